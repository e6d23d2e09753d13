package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public abstract class UtilMenuItem extends JMenuItem {
	public UtilMenuItem(String title) {
		super(title);

		// Each item registers exactly one listener when it is created. Every action is forwarded
		// to the subclass's selectMenu.
		super.addActionListener(new SelectMenuListner(this));
	}

	/**
	 * Select the menu.
	 * 
	 * @param e
	 *            Action event
	 */
	protected abstract void selectMenu(ActionEvent e);

	// Action selected menu
	private class SelectMenuListner implements ActionListener {

		private UtilMenuItem menuItem;

		public SelectMenuListner(UtilMenuItem menuItem) {
			this.menuItem = menuItem;
		}

		/**
		 * Select the menu.
		 * 
		 * @param e
		 *            Action event
		 */
		public void actionPerformed(ActionEvent e) {
			// The event is passed on unchanged.
			menuItem.selectMenu(e);
		}
	}
}
