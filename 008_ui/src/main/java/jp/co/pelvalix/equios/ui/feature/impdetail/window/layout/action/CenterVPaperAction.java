/*
 * Centers objects in the selected layout document through centerObject("Paper", 5, false); the 5
 * sets it apart from the Paper variants that pass 4. After a normal return it calls
 * LayoutActionMap.setProviderToRecipient. A ServiceException is displayed using the exception
 * itself, while any other exception is replaced by the generic message key. Only an exception from
 * getDialog, which runs before the try, escapes actionPerformed.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

public class CenterVPaperAction extends JFWAction {
	public CenterVPaperAction(String name) {
		super(name, 40521);
	}
	public CenterVPaperAction(String name,Icon icon) {
		super(name, icon,40521);
	}
	public void actionPerformed(ActionEvent e) {
		Dialog dialog = SystemManager.window().getDialog();
		try {
			ILayoutDocument doc =
				SystemManager.window().getSelectDocument();
			doc.centerObject("Paper", 5,false);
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
