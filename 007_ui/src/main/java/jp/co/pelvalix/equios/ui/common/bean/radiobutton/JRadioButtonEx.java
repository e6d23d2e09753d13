package jp.co.pelvalix.equios.ui.common.bean.radiobutton;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;

/**
 * JRadioButton 背景透過対応版
 *
 */
public class JRadioButtonEx extends JRadioButton {
	/**
	 * コンストラクタ
	 */
	public JRadioButtonEx() {
		super();
		init();
	}

	/**
	 * コンストラクタ
	 * @param icon アイコン
	 */
	public JRadioButtonEx(Icon icon) {
		super(icon);
		init();
	}

	/**
	 * コンストラクタ
	 * @param a action
	 */
	public JRadioButtonEx(Action a) {
		super(a);
		init();
	}

	/**
	 * コンストラクタ
	 * @param icon アイコン
	 * @param selected 選択状態
	 */
	public JRadioButtonEx(Icon icon, boolean selected) {
		super(icon,selected);
		init();
	}

	/**
	 * コンストラクタ
	 * @param text
	 */
	public JRadioButtonEx(String text) {
		super(text);
		init();
	}

	/**
	 * コンストラクタ
	 * @param text
	 * @param selected
	 */
	public JRadioButtonEx(String text, boolean selected) {
		super(text,selected);
		init();
	}

	/**
	 * コンストラクタ
	 * @param text
	 * @param icon
	 */
	public JRadioButtonEx(String text, Icon icon) {
		super(text,icon);
		init();
	}

	/**
	 * コンストラクタ
	 * @param text
	 * @param icon
	 * @param selected
	 */
	public JRadioButtonEx(String text, Icon icon, boolean selected) {
		super(text,icon,selected);
		init();
	}

	/**
	 * 初期化(透過対応)
	 */
	private void init() {
		// Every constructor calls this after super, so the parent's background shows through
		// whichever constructor is used.
		setOpaque(false);
	}

}
