/*
 * Centers objects in the selected layout document with centerObject("Plate", 4, false), then calls
 * LayoutActionMap.setProviderToRecipient. The false flag is the only difference from the
 * exclude-gripper Plate variant, which passes true with the same 4. Failures appear as error
 * dialogs titled "title.Error.Alignment". The dialog parent is fetched before the try so that both
 * handlers can use it.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

public class CenterHPlateAction extends JFWAction {
	public CenterHPlateAction(String name) {
		super(name, 40531);
	}
	public CenterHPlateAction(String name,Icon icon) {
		super(name, icon,40531);
	}
	public void actionPerformed(ActionEvent e) {
		Dialog dialog = SystemManager.window().getDialog();
		try {
			ILayoutDocument doc =
				SystemManager.window().getSelectDocument();
			doc.centerObject("Plate", 4,false);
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
