/*
 * Pairs a display string with a string value for combo box entries, and supplies one shared
 * renderer that draws such entries. toString returns the display string, so a combo box shows the
 * label even without the renderer. The renderer casts each list value to ComboBoxData, so it
 * belongs only on combo boxes whose items are all of this type.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * コンボボックス用の汎用データモデル
 *
 */
public class ComboBoxData {

	// コンボボックス背景色(選択時)
	public final static Color SELECT_BACKGROUND = new Color(98, 155, 214);

	// コンボボックス背景色(非選択時)
	public final static Color NON_SELECT_BACKGROUND = Color.WHITE;

	// 表示文字列
	private String view = null;

	// 値
	private String value = null;

	// レンダラ
	private static final ComboBoxDataListCellRenderer renderer
		= new ComboBoxDataListCellRenderer();

	/**
	 * コンストラクタ
	 */
	public ComboBoxData() {
		super();
	}

	/**
	 * コンストラクタ
	 *
	 * @param view
	 * @param value
	 */
	public ComboBoxData(final String view, final String value) {
		super();
		this.view = view;
		this.value = value;
	}

	/**
	 * 表示文字列を設定します
	 *
	 * @param view 表示文字列
	 */
	public void view(final String view) {
		this.view = view;
	}

	/**
	 * 表示文字列を取得します
	 *
	 * @return
	 */
	public String view() {
		return view;
	}

	/**
	 * 値を設定します
	 *
	 * @param value
	 */
	public void value(final String value) {
		this.value = value;
	}

	/**
	 * 値を取得します
	 *
	 * @return
	 */
	public String value() {
		return value;
	}

	/**
	 * 表示文字列を返します
	 */
	public String toString() {
		// Returns the display string, which is null after the no-argument constructor until
		// view(String) is called.
		return view;
	}

	/**
	 * このクラスのエントリに対する汎用レンダラを取得します
	 *
	 * @return
	 */
	public static ComboBoxDataListCellRenderer renderer() {
		// The one static instance is returned to every caller, so combo boxes that install it
		// share the same label component.
		return renderer;
	}


	/**
	 * コンボボックス用の汎用レンダラ
	 *
	 */
	static class ComboBoxDataListCellRenderer
		extends JLabel implements ListCellRenderer {

		/**
		 * コンストラクタ
		 */
		public ComboBoxDataListCellRenderer() {
			super();
			// JLabel is not opaque by default, and without this the background colours set during
			// rendering would not be painted.
			setOpaque(true);
		}

		/**
		 * 描画を行います
		 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		public synchronized Component getListCellRendererComponent(
				final JList list, final Object value, final int index,
				final boolean isSelected, final boolean cellHasFocus) {
			// The value is cast without a check, so an item of another type throws
			// ClassCastException, and a null value fails when its view is read.
			final ComboBoxData data = (ComboBoxData)value;

			// 値をセットする
			this.setText(data.view);

			// 背景色を設定する
			if (isSelected == true) {
				this.setForeground(Color.WHITE);
				this.setBackground(ComboBoxData.SELECT_BACKGROUND);
			} else {
				this.setForeground(Color.BLACK);
				this.setBackground(ComboBoxData.NON_SELECT_BACKGROUND);
			}

			return this;
		}
	}
}
