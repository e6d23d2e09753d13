/*
 * Switches the layout window to its front surface, then has revalidate schedule a new layout and
 * repaint schedule a redraw of the window. No selection check or error handling surrounds these
 * calls.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutWindow;

public class FrontSurfaceAction extends JFWAction {
	public FrontSurfaceAction(String name) {
		super(name, 3071);
	}
	public FrontSurfaceAction(String name,Icon icon) {
		super(name,icon,3071);
	}
	public void actionPerformed(ActionEvent e) {
		LayoutWindow win = LayoutActionMap.getLayoutWindow();
		win.setFrontSurface();
		win.revalidate();
		win.repaint();
	}
}
