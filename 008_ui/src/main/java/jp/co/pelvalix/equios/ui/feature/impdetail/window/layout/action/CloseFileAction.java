/*
 * Closes the layout window's selected frame by calling its default close action, and does nothing
 * when no frame is selected.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutFrame;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutWindow;

public class CloseFileAction extends JFWAction {
	public CloseFileAction(String name) {
		super(name, 103);
	}
	public CloseFileAction(String name, Icon icon) {
		super(name, icon, 103);
	}
	public void actionPerformed(ActionEvent e) {
		LayoutWindow win =
			LayoutActionMap.getLayoutWindow();
		// There is no exception handling, so anything thrown by the cast or by the close call
		// reaches the caller.
		LayoutFrame frame = (LayoutFrame)win.getSelectedFrame();
		if (frame == null) {
			return;
		}
		frame.doDefaultCloseAction();
	}

}
