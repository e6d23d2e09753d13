/*
 * Swaps the basic internal frame look's title bar, with its buttons, for the plain blue
 * FloatingFrameTitlePane built for the same frame.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.frame;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class FloatingFrameUI extends BasicInternalFrameUI {

	public FloatingFrameUI(JInternalFrame frame) {
		super(frame);
	}

	protected JComponent createNorthPane(JInternalFrame frame) {
		return new FloatingFrameTitlePane(frame);
	}
}
