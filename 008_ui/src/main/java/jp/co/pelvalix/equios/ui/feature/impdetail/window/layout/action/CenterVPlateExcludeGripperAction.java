/*
 * Calls centerObject("Plate", 5, true) on the selected layout document and then
 * LayoutActionMap.setProviderToRecipient, showing an error dialog on any exception raised inside
 * the try.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

public class CenterVPlateExcludeGripperAction extends JFWAction {
	public CenterVPlateExcludeGripperAction(String name) {
		super(name, 40542);
	}
	public CenterVPlateExcludeGripperAction(String name,Icon icon) {
		super(name, icon,40542);
	}
	public void actionPerformed(ActionEvent e) {
		// Fetched outside the try so that both catch blocks have a parent for their dialog; an
		// exception from getDialog itself is not caught here.
		Dialog dialog = SystemManager.window().getDialog();
		try {
			ILayoutDocument doc =
				SystemManager.window().getSelectDocument();
			doc.centerObject("Plate", 5,true);
			// Reached only if centering returned without throwing.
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
