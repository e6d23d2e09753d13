/*
 * Makes whichever registered button has focus the root pane's default button, and restores the
 * given default button when any listened button loses focus. One instance listens on the default
 * button and on every button added through addButton.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JRootPane;

/**
 * フォーカスが外れた場合のデフォルトボタン設定用リスナ
 *
 */
public class DefaultButtonInstaller implements FocusListener
{
	/**
	 * Holds only buttons passed to addButton; the default button is not added, so its focusGained
	 * leaves the root pane unchanged.
	 */
	private List buttons = null;
	private JRootPane rootPane = null;
	private JButton defaultButton = null;

	public DefaultButtonInstaller(JRootPane rootPane, JButton defaultButton) {
		this.rootPane = rootPane;
		this.defaultButton = defaultButton;
		defaultButton.addFocusListener(this);
		buttons = new ArrayList();
	}

	public void addButton(JButton button) {
		buttons.add(button);
		button.addFocusListener(this);
	}

	public void focusGained(FocusEvent e) {
		JButton button = (JButton)e.getComponent();
		if (buttons.contains(button)) {
			rootPane.setDefaultButton(button);
		}
	}

	/**
	 * フォーカスが外れた時はデフォルトボタンを元に戻す。
	 * @param e フォーカスイベント
	 */
	public void focusLost(FocusEvent e) {
		// Runs whenever any listened button loses focus, including the default button itself.
		rootPane.setDefaultButton(defaultButton);
	}
}
