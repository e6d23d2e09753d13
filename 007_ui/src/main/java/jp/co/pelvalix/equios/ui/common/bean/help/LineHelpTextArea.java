/*
 * Read-only, transparent, word-wrapping text area five rows tall that shows the help string it is
 * handed, replacing the previous one.
 */
package jp.co.pelvalix.equios.ui.common.bean.help;

import java.awt.Dimension;

import javax.swing.JTextArea;

public class LineHelpTextArea extends JTextArea {
	public LineHelpTextArea(){
		super();
		setRows(5);
		setMinimumSize(new Dimension(0, 0));
		setOpaque(false);
		setEditable(false);
		setLineWrap(true);
		setWrapStyleWord(true);
	}

	public void showHelpText(String helpText) {
		setText(helpText);
		updateUI();
	}
}
