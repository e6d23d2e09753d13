/*
 * Handles Up and Down arrow keys in a CMYK text field. Each press steps the integer value by one
 * within 0..100, writes it back to the field, moves the matching slider and refreshes the swatch.
 * Other keys, and text that is not an integer such as "12.5" or an empty field, are ignored.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * CMYK値をスライダと同期するコントローラです。<p>
 */
public class PlateSetUpFieldCtrl extends KeyAdapter {
	private static final Integer MIN_COLOR = new Integer(0);
	private static final Integer MAX_COLOR = new Integer(100);

	protected JSlider m_Sld;
	protected PlateSetUpDlgView m_View;

	/**
	 * コンストラクタです。<p>
	 * 
	 * @param view ビュー
	 * @param sld スライダコンポーネント
	 */
	public PlateSetUpFieldCtrl(PlateSetUpDlgView view, JSlider sld) {
		m_View = view;
		m_Sld = sld;
	}

	/**
	 * キー押下イベントをトラップし、スライダに反映します。<p>
	 * 
	 * @param e キー押下イベント
	 */
	public void keyPressed(KeyEvent e) {
		super.keyPressed(e);

		// Assumes the listener is registered only on a JTextField, as the view does.
		JTextField fld = (JTextField) e.getSource();
		int keyCode = e.getKeyCode();
		int value = 0;

		// Fieldの値を取得
		String index = fld.getText();

		//整数でなければreturn
		if (!(isNumber(index))) {
			return;
		}

		//上下カーソルでの値増加
		if (KeyEvent.VK_UP == keyCode) {

			// 値の取得
			value = Integer.valueOf(index);

			// 加算
			value++;

			// At 100, Up yields 101 and the method returns without changing anything; Down stops
			// at 0 the same way.
			if (MAX_COLOR.intValue() < value) {
				return;
			}

			// フィールド値変更
			fld.setText(Integer.toString(value));

		} else if (KeyEvent.VK_DOWN == keyCode) {
			// 値の取得
			value = Integer.valueOf(index);

			// 減算
			value--;

			if (MIN_COLOR.intValue() > value) {
				return;
			}
			// フィールド値変更
			fld.setText(Integer.toString(value));

		} else {
			return;
		}

		//KeyEventがあった場合は必ずスライドバーに反映させる。
		m_Sld.setValue(value);
		// The swatch is recomputed from the field text, not from the slider.
		m_View.updateColorPallet();
	}

	/**
	 * 文字列が整数値に変換可能かどうか確認します。<p>
	 * 
	 * @param index 文字列
	 */
	private boolean isNumber(String index) {

		try {
			// Integer parsing rejects decimals, so a field showing "45.7" does not react to the
			// arrow keys.
			Integer itg = Integer.valueOf(index);
		} catch (NumberFormatException ne) {
			return false;
		}
		return true;
	}

}
