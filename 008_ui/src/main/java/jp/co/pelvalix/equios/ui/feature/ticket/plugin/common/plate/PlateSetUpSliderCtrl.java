/*
 * Mirrors a 0 to 100 slider value into a text field and asks the dialog view to refresh its colour
 * palette, both while the slider is dragged and when arrow keys are pressed on it.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PlateSetUpSliderCtrl extends KeyAdapter implements ChangeListener {

	private static final Integer MIN_COLOR = new Integer(0);
	private static final Integer MAX_COLOR = new Integer(100);
	private JTextField m_Fld;
	private PlateSetUpDlgView m_View;

	public PlateSetUpSliderCtrl(PlateSetUpDlgView view, JTextField fld) {
		this.m_View = view;
		this.m_Fld = fld;
	}

	public void keyPressed(KeyEvent e) {

		super.keyPressed(e);
		JSlider slider = (JSlider) e.getSource();
		int code = e.getKeyCode();
		int val = slider.getValue();
		String text = Integer.toString(val);

		// Arrow keys write the value one step away and return early at the ends, so pressing Up at
		// 100 gives 101, exceeds MAX_COLOR and leaves the field untouched; other keys rewrite the
		// current value.
		if(code == e.VK_UP || code == e.VK_RIGHT || code == e.VK_KP_RIGHT){
			val++;
			if(MAX_COLOR.intValue() < val){
				return;
			}
			text = Integer.toString(val);
		}
		else if(code == e.VK_DOWN || code == e.VK_LEFT || code == e.VK_KP_LEFT){
			val--;
			if(MIN_COLOR.intValue() > val){
				return;
			}
			text = Integer.toString(val);
		}

		this.m_Fld.setText(text);
		this.m_View.updateColorPallet();
		return;
	}

	public void stateChanged(ChangeEvent e) {

		JSlider slider = (JSlider) e.getSource();
		// Only drag updates are mirrored here; changes that arrive without the adjusting flag are
		// left to keyPressed.
		if (slider.getValueIsAdjusting()) {
			String text = Integer.toString((slider.getValue()));
			this.m_Fld.setText(text);
			this.m_View.updateColorPallet();
		}
	}
}
