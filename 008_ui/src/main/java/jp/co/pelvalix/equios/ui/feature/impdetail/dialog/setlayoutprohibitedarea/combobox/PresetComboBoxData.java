/*
 * Pairs a display name with a layout prohibited area list so that one preset can be an item in a
 * combo box. It also supplies one shared renderer that draws each item by its name. Selected items
 * are painted white on blue and all others black on white, so every item handed to the renderer
 * must be a PresetComboBoxData.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setlayoutprohibitedarea.combobox;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedAreaList;

/**
 * 画面表示用データを格納
 */
public class PresetComboBoxData {
	/**
	 * 選択色(青っぽい)
	 */
	public static final Color SELECT_BACKGROUND = new Color(98,155,214);

	/**
	 * 標準背景色
	 */
	public static final Color NON_SELECT_BACKGROUND = Color.WHITE;

	/** 表示名 */
	private String view;
	/** 割付禁止リスト */
	private LayoutProhibitedAreaList list;

	/** リストレンダラー */
	private static final PresetComboBoxDataListCellRenderer renderer = new PresetComboBoxDataListCellRenderer();

	/**
	 * コンストラクタ
	 * @param view 表示名
	 * @param list 割付禁止リスト
	 */
	public PresetComboBoxData(String view, LayoutProhibitedAreaList list) {
		this.view = view;
		this.list = list;
	}

	/**
	 * デフォルトコンストラクタ
	 */
	public PresetComboBoxData() {
	}

	/**
	 * 表示名をセットする
	 * @param view 表示名
	 */
	public void setView(String view) {
		this.view = view;
	}

	/**
	 * 表示名を返す
	 * @return 表示名
	 */
	public String getView() {
		return view;
	}

	/**
	 * 割付禁止リストをセットする
	 * @param list 割付禁止リスト
	 */
	public void setList(LayoutProhibitedAreaList list) {
		this.list = list;
	}

	/**
	 * 割付禁止リストを返す
	 * @return 割付禁止リスト
	 */
	public LayoutProhibitedAreaList getList() {
		return list;
	}

	/**
	 * リストレンダラーを返す
	 * @return リストレンダラー
	 */
	public static PresetComboBoxDataListCellRenderer renderer() {
		// The same static instance is returned on every call, so all combo boxes that use it share
		// one label. Each call to getListCellRendererComponent overwrites the label's text and
		// colors before it is painted.
		return renderer;
	}

	/**
	 * リストレンダラークラス
	 */
	static class PresetComboBoxDataListCellRenderer extends JLabel implements ListCellRenderer {

		/**
		* デフォルトコンストラクタ
		*/
		public PresetComboBoxDataListCellRenderer() {
			// The label must be opaque, or the background colors set for each cell would not be
			// painted, because a JLabel is transparent by default.
			setOpaque(true);
		}

		/**
		 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		public synchronized Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			PresetComboBoxData data = (PresetComboBoxData)value;
			// The cast above throws ClassCastException for any other item type. A null item throws
			// NullPointerException here, while a null view only leaves the label empty.
			setText(data.view);

			if (isSelected) {
				setForeground(Color.WHITE);
				setBackground(SELECT_BACKGROUND);
			} else {
				setForeground(Color.BLACK);
				setBackground(NON_SELECT_BACKGROUND);
			}

			// The shared label itself is returned rather than a new component.
			return this;
		}
	}
}
