/*
 * Centers objects in the selected layout document with centerObject("Plate", 5, false), then calls
 * LayoutActionMap.setProviderToRecipient. Among these centering actions, the string is Paper or
 * Plate, the number is 4 or 5, and the flag is true only for the exclude-gripper ones; this class
 * uses Plate, 5 and false. Exceptions end in error dialogs titled "title.Error.Alignment".
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

public class CenterVPlateAction extends JFWAction {
	public CenterVPlateAction(String name) {
		super(name, 40541);
	}
	public CenterVPlateAction(String name,Icon icon) {
		super(name, icon,40541);
	}
	public void actionPerformed(ActionEvent e) {
		Dialog dialog = SystemManager.window().getDialog();
		try {
			ILayoutDocument doc =
				SystemManager.window().getSelectDocument();
			doc.centerObject("Plate", 5,false);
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
