/*
 * Runs the Bottom arrangement. It asks the currently selected document to align its objects with
 * code 1 and then calls LayoutActionMap.setProviderToRecipient.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

/**
 * Edit | Arrangement | Bottomで呼び出されるAction
 */
@SuppressWarnings("serial")
public class ArrangeBottomAction extends JFWAction {

	/**
	 * コンストラクタ
	 */
	public ArrangeBottomAction(String name) {
		// 4034 is the action code handed to JFWAction; both constructors pass the same code.
		super(name, 4034);
	}

	/**
	 * コンストラクタ
	 */
	public ArrangeBottomAction(String name, Icon icon) {
		super(name, icon, 4034);
	}

	/**
	 * アクションの実行
	 */
	public void actionPerformed(ActionEvent e) {
                
		Dialog parent = SystemManager.window().getDialog();
		try {
			SystemManager.window().getSelectDocument().allignObject(1);
			// Runs only if allignObject returned without throwing.
			LayoutActionMap.setProviderToRecipient();
		} catch(ServiceException error) {
			// A ServiceException is shown with its own content under the Arrangement error title;
			// any other exception gets the generic unexpected-error message instead.
			SystemManager.message().showErrorMessageDialog(parent, error, "title.Error.Arrangement");
		} catch(Exception error) {
			SystemManager.message().showErrorMessageDialog(parent, "title.Error.Arrangement", "msg.err.UnexceptedError");
		}
	}

}
