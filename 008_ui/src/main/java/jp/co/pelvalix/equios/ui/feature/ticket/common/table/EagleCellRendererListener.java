package jp.co.pelvalix.equios.ui.feature.ticket.common.table;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Cellのレンダラを設定する際のリスナー
 * @see EagleCellRenderer
 */
public interface EagleCellRendererListener {

	/**
	 * このメソッドを定義し、特定のコンポーネントを返す
	 * @param table JTable
	 * @param value Object
	 * @param isSelected boolean
	 * @param hasFocus boolean
	 * @param row int
	 * @param column int
	 * @return Component
	 */
	public Component getComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ,Object cursorRow);
	
	/**
	 * Width the component needs for this value. getPrefferdCellWidth calls it with column 0 and a
	 * null cursor row.
	 */
	public int getPreferredWidth(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ,Object cursorRow);
	
}
