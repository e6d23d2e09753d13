/*
 * Centers objects in the selected layout document through centerObject with "Plate", 4 and true,
 * then passes the change on through LayoutActionMap.setProviderToRecipient. Errors are caught and
 * shown as dialogs rather than rethrown.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

public class CenterHPlateExcludeGripperAction extends JFWAction {
	public CenterHPlateExcludeGripperAction(String name) {
		super(name, 40532);
	}
	public CenterHPlateExcludeGripperAction(String name,Icon icon) {
		super(name, icon,40532);
	}
	public void actionPerformed(ActionEvent e) {
		Dialog dialog = SystemManager.window().getDialog();
		try {
			ILayoutDocument doc =
				SystemManager.window().getSelectDocument();
			doc.centerObject("Plate", 4,true);
			// Skipped when centerObject throws, because control jumps straight to a catch block,
			// so only a completed centering is passed on.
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
