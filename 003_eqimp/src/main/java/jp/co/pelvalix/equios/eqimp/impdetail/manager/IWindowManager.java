package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import java.awt.Component;
import java.awt.Dialog;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.mainpanel.IMainPanel;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu.IMenuBar;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IAnchorInfoProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IFWUIModule;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentCtrler;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentEditor;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentListener;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutObjectProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutObjectRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPartsDocumentCtrler;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPartsDocumentListener;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPartsObjectProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyProvider;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPropertyRecipient;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.toolbar.IToolBar;

/**
 * ウィンドウ上の各オブジェクトを管理し、
 * 各々が相互連携できる機能を提供します。
 *
 */
public interface IWindowManager {

	/**
	 * [Main機能]
	 * メインフレームのWindow情報を出力
	 */
	IFWUIModule[] getWindowList();

	/**
	 * [Main機能]
	 * ダイアログオブジェクトを取得
	 */
	Dialog getDialog();

	/**
	 * [Main機能]
	 * レイアウト文書提供者を出力
	 */
	ILayoutDocumentProvider[] getLayoutDocumentProvider();

	/**
	 * [Main機能]
	 * レイアウト文書編集要求者を出力
	 */
	ILayoutDocumentRecipient[] getLayoutDocumentRecipient();

	/**
	 * [Main機能]
	 * レイアウト文書管理要求者を出力
	 */
	ILayoutDocumentCtrler[] getLayoutDocumentCtrler();

	/**
	 * [Main機能]
	 * レイアウト文書編集者を出力
	 */
	ILayoutDocumentEditor[] getLayoutDocumentEditor();

	/**
	 * [Main機能]
	 * レイアウト要素提供者を出力
	 */
	ILayoutObjectProvider[] getLayoutObjectProvider();

	/**
	 * [Main機能]
	 * レイアウト要素編集要求者を出力
	 */
	ILayoutObjectRecipient[] getLayoutObjectRecipient();

	/**
	 * [Main機能]
	 * レイアウト文書変更通知の受信機能
	 */
	ILayoutDocumentListener[] getLayoutDocumentListener();

	/**
	 * [Main機能]
	 * レイアウト文書変更を通知する機能
	 */
	void notifyLayoutDocumentListener(Object source, ILayoutDocument[] documents, int kind);

	/**
	 * [Main機能]
	 * 部品文書変更通知の受信機能
	 */
	IPartsDocumentListener[] getPartsDocumentListener();

	/**
	 * [Main機能]
	 * 部品文書変更を通知する機能
	 */
	void notifyPartsDocumentListener(Object source, PartsDocument[] documents, int kind);

	/**
	 * [Main機能]
	 * プロパティ提供機能
	 */
	IPropertyProvider[] getPropertyProvider();

	/**
	 * [Main機能]
	 * プロパティ編集要求機能
	 */
	IPropertyRecipient[] getPropertyRecipient();

	/**
	 * [Main機能]
	 * 部品要素提供機能
	 */
	IPartsObjectProvider[] getPartsObjectProvider();

	/**
	 * [Main機能]
	 * 部品要素編集機能
	 */
	IPartsDocumentCtrler[] getPartsDocumentCtrler();

	/**
	 * [Main機能]
	 * アンカー提供機能
	 */
	IAnchorInfoProvider[] getAnchorInfoProvider();

	/**
	 * [Main機能]
	 * メインメニューを取得する
	 */
	IMenuBar getMainMenu();

	/**
	 * [Main機能]
	 * メインパネルを取得する。
	 */
	IMainPanel getMainPanel();

	/**
	 * [Main機能]
	 * ツールバーの情報を取得する。
	 */
	IToolBar getToolBarPanel();

	/**
	 * [Main機能]
	 * 選択状態のレイアウト文書を取得する
	 */
	ILayoutDocument getSelectDocument();

	/**
	 * 選択状態のレイアウト文書を設定する
	 */
	void setSelectDocument(ILayoutDocument selectDocument);

	/**
	 * メインパネルに追加したいComponentオブジェクトを格納する
	 */
	void addComponent(Component component);

	/**
	 * GUIレイアウト情報を読み込む。（固定GUI情報の読み込み）
	 */
	void loadGUI();

	/**
	 * GUIレイアウト情報を読み込む。（指定コンポーネントのexportしたGUI情報の読み込み）
	 * @param panel
	 */
	void loadGUI(Component panel);

	/**
	 * GUIレイアウト情報をファイル出力します。
	 */
	public void saveGUI();

	/**
	 * 指定したファイル名で、GUIレイアウト情報をファイル出力します。
	 * 
	 * @param layoutName GUIレイアウトのファイル名
	 */
	public void saveGUI(String layoutName);

	/**
	 *	ウィンドウオブジェクト全体を最新状態にします。
	 *	<p>
	 */
	public void updateAllWindows();

	/**
	 * 処理状態をDocumentに応じて変化させる。<br>
	 * Documentが変更される時ユーザの文書選択状態に応じて、
	 * 処理状態を変化させる。<br>
	 *
	 */
	void changeGUI(String docId);

	/**
	 * ウィンドウがアクティブになった事を通知します．<br>
	 </p>
	 *  @param window アクティブウィンドウ(not null)
	 *
	 *	@return <li>none
	 */
	void notifyActived(IFWUIModule window);

	/**
	 * 全ウィンドウに状態を反映します。
	 */
	void reflectAllWindow();
}
