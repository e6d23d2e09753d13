/*
 * Read-only, word-wrapped, transparent five-row text area that shows the help text passed to
 * mouseEntered; mouseExited does nothing, so the last text stays until another component is
 * entered.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.ticket;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTextArea;

import jp.co.pelvalix.equios.ui.feature.ticket.common.help.SimpleHelpListener;

/**
 * チケット編集の簡易ヘルプラベル
 *
 */
public class SimpleHelpArea extends JTextArea implements SimpleHelpListener {
	
	/**
	 * A zero minimum size lets layouts shrink the area fully instead of keeping room for its five
	 * rows.
	 */
	public static final Dimension MINIMUM_SIZE = new Dimension(0, 0);
	
	SimpleHelpArea() {
		super();
		this.setRows(5);
		this.setMinimumSize(MINIMUM_SIZE);
		this.setOpaque(false);
		this.setEditable(false);
		this.setLineWrap(true);
		this.setWrapStyleWord(true);
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.ticket.common.help.SimpleHelpListener#mouseEntered(java.awt.Component, java.lang.String)
	 */
	public void mouseEntered(Component src, String text){
		this.setText(text);
		updateUI();
	}
	
	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.ticket.common.help.SimpleHelpListener#mouseExited(java.awt.Component)
	 */
	public void mouseExited(Component src){

	}
}
