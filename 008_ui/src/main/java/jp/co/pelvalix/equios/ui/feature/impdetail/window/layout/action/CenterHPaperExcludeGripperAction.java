/*
 * Runs one centering command on the selected layout document and reports failures in dialogs. The
 * action passes "Paper", 4 and true to centerObject, then calls
 * LayoutActionMap.setProviderToRecipient only when centering returns normally. A ServiceException
 * is shown with its own content, and any other exception is shown with the generic
 * "msg.err.UnexceptedError" text.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

public class CenterHPaperExcludeGripperAction extends JFWAction {
	public CenterHPaperExcludeGripperAction(String name) {
		// Both constructors pass the same 40512 to JFWAction, so the icon is the only difference
		// between them.
		super(name, 40512);
	}
	public CenterHPaperExcludeGripperAction(String name,Icon icon) {
		super(name, icon,40512);
	}
	public void actionPerformed(ActionEvent e) {
		Dialog dialog = SystemManager.window().getDialog();
		try {
			ILayoutDocument doc =
				SystemManager.window().getSelectDocument();
			doc.centerObject("Paper", 4,true);
			LayoutActionMap.setProviderToRecipient();
		} catch(ServiceException ex) {
			SystemManager.message().showErrorMessageDialog(
					dialog,
					ex,
					"title.Error.Alignment");
		} catch(Exception ex) {
			SystemManager.message().showErrorMessageDialog(
					dialog,
					"title.Error.Alignment",
					"msg.err.UnexceptedError");
		}
	}
}
