/*
 * Opens a modal SetupGUIDialog over the SystemManager dialog, using the inherited m_SynchroFlag to
 * stop a second one from opening while the first is shown.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setupgui.SetupGUIDialog;

public class ChangeGUIAction extends JFWAction {
	public ChangeGUIAction(String name) {
		super(name, 7011);
	}
	public ChangeGUIAction(String name,Icon icon) {
		super(name, icon,7011);
	}
	public void actionPerformed(ActionEvent e) {
		SetupGUIDialog dialog;
		Dialog parent = SystemManager.window().getDialog();
		// setVisible(true) on a modal dialog blocks until it closes. The flag therefore stays set
		// for as long as the dialog is up, and repeat triggers return here.
		if (m_SynchroFlag) {
			return;
		}
		m_SynchroFlag = true;
		try{
			dialog = new SetupGUIDialog(parent);
			dialog.setModal(true);
			dialog.setVisible(true);
		} catch(Exception except) {
			// The exception is dropped without a message, and the finally block still clears the
			// flag.
			return;
		} finally {
			m_SynchroFlag = false;
		}
	}
}
