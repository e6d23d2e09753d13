/*
 * Runs the Horizontal Center alignment by calling centerObject on the selected document with
 * "Paper", 4 and false. LayoutActionMap.setProviderToRecipient is called after it.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

/**
 * Edit | Alignment |Horizontal Centerで呼び出されるAction
 */
@SuppressWarnings("serial")
public class CenterHPaperAction extends JFWAction {
	
	/**
	 * コンストラクタ
	 */
	public CenterHPaperAction(String name) {
		// Both constructors pass 40511 to JFWAction as the action code.
		super(name, 40511);
	}
	
	/**
	 * コンストラクタ
	 */
	public CenterHPaperAction(String name, Icon icon) {
		super(name,icon,40511);
	}
	
	/**
	 * アクションの実行
	 */
	public void actionPerformed(ActionEvent e) {
            
		Dialog parent = SystemManager.window().getDialog();
		try {
			SystemManager.window().getSelectDocument().centerObject("Paper", 4, false);
			// Runs only if centerObject returned without throwing.
			LayoutActionMap.setProviderToRecipient();
		}catch(ServiceException error){
			// Unlike the Arrangement actions, errors here use the Alignment title: a
			// ServiceException is shown as is, and anything else shows the unexpected-error
			// message.
			SystemManager.message().showErrorMessageDialog(parent, error, "title.Error.Alignment");
		}catch(Exception error){
			SystemManager.message().showErrorMessageDialog(parent, "title.Error.Alignment", "msg.err.UnexceptedError");
		}
	}
}
