/*
 * Runs the Vertical Center arrangement. The selected document aligns its objects with code 5, and
 * then LayoutActionMap.setProviderToRecipient is called.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

/**
 * Edit | Arrangement | Vertical Centerで呼び出されるAction
 */

@SuppressWarnings("serial")
public class ArrangeCenterVAction extends JFWAction{
	
	/**
	 * コンストラクタ
	 */
	public ArrangeCenterVAction(String name) {
		// 4036 is passed to JFWAction as this action's code by both constructors.
		super(name, 4036);
	}
	
	/**
	 * コンストラクタ
	 */
	public ArrangeCenterVAction(String name, Icon icon) {
		super(name,icon,4036);
	}
	
	/**
	 * アクションの実行
	 */
	public void actionPerformed(ActionEvent e) {
		
		Dialog parent = SystemManager.window().getDialog();
		try {
			SystemManager.window().getSelectDocument().allignObject(5);
			// Reached only when allignObject completes normally.
			LayoutActionMap.setProviderToRecipient();
		} catch(ServiceException error) {
			// The dialog gets the ServiceException for known service failures; every other
			// exception falls to the generic unexpected-error message under the same Arrangement
			// title.
			SystemManager.message().showErrorMessageDialog(parent, error, "title.Error.Arrangement");
		} catch(Exception error) {
			SystemManager.message().showErrorMessageDialog(parent, "title.Error.Arrangement", "msg.err.UnexceptedError");
		}
	}
}
