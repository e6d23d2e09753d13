/*
 * Copies the selected document's objects through copyObject, then refreshes the layout window menu
 * and repaints the SystemManager dialog. Unlike the cut and centering actions, it does not call
 * LayoutActionMap.setProviderToRecipient. A ServiceException is shown with its own content under
 * "title.Error.Copy", and other exceptions get the generic message.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutWindow;

public class CopyAction extends JFWAction {
	public CopyAction(String name) {
		super(name, 204);
	}
	public CopyAction(String name,Icon icon) {
		super(name, icon,204);
	}
	public void actionPerformed(ActionEvent e) {
		Dialog dialog = SystemManager.window().getDialog();
		try {
			LayoutWindow window = LayoutActionMap.getLayoutWindow();
			ILayoutDocument doc =
				SystemManager.window().getSelectDocument();
			doc.copyObject();
			// The menu refresh and the repaint run only after copyObject returns normally; if it
			// throws, neither happens.
			window.updateMenu();
			dialog.repaint();
		} catch(ServiceException ex) {
			SystemManager.message().showErrorMessageDialog(
				dialog,
				ex,"title.Error.Copy");
		} catch(Exception ex) {
			SystemManager.message().showErrorMessageDialog(
					dialog,
					"title.Error.Copy",
					"msg.err.UnexceptedError");
		}
	}
}
