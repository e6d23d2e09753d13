package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.toolbar;

import java.util.List;

import javax.swing.JMenuItem;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IComponentInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IReappear;

/**
 * ツールバーインターフェースクラスです。<BR>
 */
public interface IToolBar extends IReappear{

	/**
	 * メニューアイテムのリストを返します。<BR>
	 * 
	 * @return メニューアイテムのリスト
	 */
	public List getMenuItemList();

	/**
	 * 初期化<BR>
	 */
	public void init();

	/**
	 * 指定グループのボタンの状態を確認して設定する。<BR>
	 * 
	 * @param groupid グループのID
	 */
	public void checkGroupButtun(int groupid);

	/**
	 * 指定グループのボタンを更新する。<BR>
	 * 
	 * @param groupid グループのID
	 */
	public void updateGroupButton(int groupid);

	/**
	 * コンポーネント設定情報でツールバーをカスタマイズする。<BR>
	 * 
	 * @param compinfo コンポーネント設定情報
	 */
	public void setCustomize(IComponentInfo compinfo);

	/**
	 * 指定タイプでツールバーを更新する。<BR>
	 * 
	 * @param type アップデートタイプ
	 */
	public void updateToolBar(int type);

	/**
	 * ツールバー設定ダイアログを表示する。
	 */
	public void showToolBarDialog();


	/**
	 * ツールバーの表示・非表示フラグを設定する。<BR>
	 * 
	 * @param showflg 表示フラグ
	 */
	public void setVisible(boolean showflg);


	/**
	 * ツールバーを更新する。<BR>
	 */
	public void update();


	/**
	 * 指定したメニューアイテムに応じてツールバーの表示を設定する。<BR>
	 * 
	 * @param _menuitem メニューアイテム
	 */
	public void setToolBarVisible(JMenuItem _menuitem);


	/**
	 * ツールバーメニューの表示・非表示フラグを設定する。<BR>
	 * 
	 * @param showflg 表示フラグ
	 */
	public void setToolBarMenuVisible(boolean showflg);

}
