/*
 * Draws a plain title strip for an internal frame: opaque blue with a one-pixel black line along
 * its bottom edge, and no title text or buttons.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.frame;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

public class FloatingFrameTitlePane extends JPanel {

	JInternalFrame mInternalFrame;

	public FloatingFrameTitlePane(JInternalFrame frame) {

		mInternalFrame = frame;

		setOpaque(true);
		setBackground(new Color(0x00, 0x54, 0xE3));
		setBorder(
				BorderFactory.createMatteBorder(0, 0, 1, 0, Color.BLACK));

	}

	/**
	 * Always asks for a height of 13 pixels, so the strip stays thin whatever the frame holds.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(10, 13);
	}

}
