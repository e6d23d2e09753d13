/*
 * Undoes the last change to the selected layout document through the document manager, keyed by
 * its document ID. It then updates the window menu, if shown, and refreshes the property values.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

/**
 * １手戻しのアクションクラスです。
 * 
 *
 */
public class UndoAction extends JFWAction {

	/**
	 * コンストラクタです
	 * 
	 * @param name メニューionに設定する文字列
	 */
	public UndoAction(String name) {
		super(name, 201);
	}

	/**
	 * コンストラクタです
	 * 
	 * @param name メニューionに設定する文字列
	 * @param icon ツールバーアイコンに設定するアイコンオブジェクト
	 */
	public UndoAction(String name, Icon icon) {
		super(name, icon, 201);
	}

	/**
	 * GUIをクリックした時の処理です
	 * <p>選択ドキュメントを一つ前の状態にもどします。<br />
	 * ウィンドウメニュー表示中はメニューを更新します。</p>
	 */
	@Override
	public void actionPerformed(ActionEvent event)    {

		ILayoutDocument oldDoc = SystemManager.window().getSelectDocument();
		try {
			// A ServiceException is only printed, and the menu and property refresh below still
			// run.
			SystemManager.document().undo(oldDoc.getDocID());
		} catch (ServiceException e) {
			e.printStackTrace();
		}

		if(SystemManager.menu().isShowWindowMenu()){
			// The selection is read again after the undo, so changeWindowMenu receives the
			// document as it was before and as it is now.
			ILayoutDocument newDoc = SystemManager.window().getSelectDocument();
			SystemManager.menu().changeWindowMenu(oldDoc, newDoc);
		}

		LayoutActionMap.setProviderToRecipient();
	}

}
