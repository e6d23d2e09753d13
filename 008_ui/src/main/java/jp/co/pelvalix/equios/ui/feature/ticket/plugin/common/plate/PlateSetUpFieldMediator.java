package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * 入力フィールドの値を検証し、スライダに反映します。
 */

public class PlateSetUpFieldMediator implements FocusListener {

	private static final String ERR_MIN = "0";
	private static final String ERR_MAX = "100";

	private PlateSetUpDlgView m_View;
	private JSlider m_Sld;

	/**
	 * Creates a new PlateSetUpFieldMediator object.
	 * 
	 * @param v ビュー
	 * @param s スライダコンポーネント
	 */
	public PlateSetUpFieldMediator(PlateSetUpDlgView v, JSlider s) {
		m_View = v;
		m_Sld = s;
	}

	/**
	 * Called when focus gained
	 * 
	 * @param e フォーカスイベント
	 */
	public void focusGained(FocusEvent e) {
	}

	/**
	 * 入力フィールドからフォーカスがはなれた場合に動作 
	 * ・フィールド内の文字列が数字に変換不可能な場合 =0としてフィールド内を更新 
	 * ・文字列が100より大きい場合 =100としてフィールド内を更新 
	 * ・文字列が0より小さい場合 =0としてフィールド内を更新 
	 * ・フィールド内をすべて選択状態にする 
	 * 
	 * @param e フォーカスイベント
	 */
	public void focusLost(FocusEvent e) {

		// A temporary focus loss, such as switching windows, is ignored, so the text stays
		// unvalidated until a real focus change.
		if (e.isTemporary()) {
			return;
		}

		if (e.getComponent() instanceof JTextField) {
			JTextField tf = (JTextField) e.getComponent();
			String str = tf.getText();

			Float f = null;

			// Non-numeric text becomes "0". Numbers are clamped, so "150" becomes "100" and "-5"
			// becomes "0". In-range decimals are kept in the field.
			if (isNumber(str)) {
				f = Float.valueOf(str);
			} else {
				tf.setText(ERR_MIN);
				tf.selectAll();
				f = Float.valueOf(ERR_MIN);
			}

			if (f.compareTo(Float.valueOf(ERR_MAX)) > 0) {
				tf.setText(ERR_MAX);
			}

			if (f.compareTo(Float.valueOf(ERR_MIN)) < 0) {
				tf.setText(ERR_MIN);
			}

			// The slider reads the clamped text and truncates it, so "33.9" gives 33.
			m_Sld.setValue(Float.valueOf(tf.getText()).intValue());
			tf.selectAll();
			m_View.updateColorPallet();
		}
	}

	/**
	 * 文字列が数値に変換可能かどうか確認します。<p>
	 * 
	 * @param index 文字列
	 */
	private boolean isNumber(String index) {
		try {
			Double dbl = new Double(index);
		} catch (NumberFormatException ne) {
			return false;
		}
		return true;
	}

}
