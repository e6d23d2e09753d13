/*
 * Calls centerObject("Paper", 5, true) on the selected layout document, then
 * LayoutActionMap.setProviderToRecipient, and reports failures in error dialogs parented to
 * SystemManager's dialog.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

public class CenterVPaperExcludeGripperAction extends JFWAction {
	public CenterVPaperExcludeGripperAction(String name) {
		super(name, 40522);
	}
	public CenterVPaperExcludeGripperAction(String name,Icon icon) {
		super(name, icon,40522);
	}
	public void actionPerformed(ActionEvent e) {
		Dialog dialog = SystemManager.window().getDialog();
		// getSelectDocument sits inside the try. A failure there, including a null document that
		// causes a NullPointerException on the next call, ends in the generic error dialog.
		try {
			ILayoutDocument doc =
				SystemManager.window().getSelectDocument();
			// Differs from the plain vertical Paper action only in the true flag; both pass
			// "Paper" with 5.
			doc.centerObject("Paper", 5,true);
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
