/*
 * Listens for focus changes and shows a message dialog over the custom-setting panel when focus
 * moves between components of the same window.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;

public class CustomSettingFocusListener  implements FocusListener {

	@Override
	public void focusGained(FocusEvent e) {
		if (isWindowSwitch(e)) {
			return;
		}
		JOptionPane.showMessageDialog(WindowUpdateManager.getCustomSettingPanel() , "hello");
	}

	@Override
	public void focusLost(FocusEvent e) {
		if (isWindowSwitch(e)) {
			return;
		}
		JOptionPane.showMessageDialog(WindowUpdateManager.getCustomSettingPanel() , "bibi");
	}

	/**
	 * A change counts as a window switch when it is temporary, has no opposite component, or the
	 * opposite component sits in another window. Both handlers skip those changes.
	 */
	private static boolean isWindowSwitch(FocusEvent e) {
		Component opposite = e.getOppositeComponent();
		return e.isTemporary() || opposite == null
				|| SwingUtilities.getWindowAncestor(opposite) != SwingUtilities.getWindowAncestor(e.getComponent());
	}

}
