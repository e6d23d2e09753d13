/*
 * Cuts the selected objects from the current layout document through cutObject, then refreshes the
 * layout window's menu, repaints that window and calls LayoutActionMap.setProviderToRecipient.
 * Failures are reported in dialogs titled "title.Error.Cut": ServiceException content is shown
 * directly, and any other exception becomes the generic message.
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

public class CutAction extends JFWAction {
	public CutAction(String name) {
		super(name, 203);
	}
	public CutAction(String name,Icon icon) {
		super(name, icon,203);
	}
	public void actionPerformed(ActionEvent e) {
		Dialog dialog = SystemManager.window().getDialog();
		try {
			LayoutWindow window =
				LayoutActionMap.getLayoutWindow();
			ILayoutDocument doc =
				SystemManager.window().getSelectDocument();
			doc.cutObject();
			window.updateMenu();
			// Repaints the layout window, whereas CopyAction repaints the SystemManager dialog.
			window.repaint();
			LayoutActionMap.setProviderToRecipient();
		} catch(ServiceException ex) {
			SystemManager.message().showErrorMessageDialog(
				dialog,
				ex,"title.Error.Cut");
		} catch(Exception ex) {
			SystemManager.message().showErrorMessageDialog(
					dialog,
					"title.Error.Cut",
					"msg.err.UnexceptedError");
		}
	}
}
