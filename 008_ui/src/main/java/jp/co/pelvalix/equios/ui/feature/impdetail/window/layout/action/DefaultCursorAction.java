/*
 * Returns the selected layout frame to its default cursor and refreshes its menu and drawing. With
 * no selected frame it changes nothing, not even the radio group state.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWRadioAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutFrame;

public class DefaultCursorAction extends JFWRadioAction {
	public DefaultCursorAction(String name) {
		super(name, 301);
	}
	public DefaultCursorAction(String name, Icon icon) {
		super(name, icon, 301);
	}

	public void actionPerformed(ActionEvent e) {
		LayoutFrame frame = (LayoutFrame)LayoutActionMap.getLayoutWindow().getSelectedFrame();
		if (frame == null) {
			return;
		}
		// The group is updated before this action clears its own selection.
		updateGroupAction();
		setSelected(false);
		frame.setDefaultCursor();
		frame.updateMenu();
		frame.repaint();
	}
}
