/*
 * Carries a table source plus a row and column, which JFWTableCellEditor reads to find the element
 * to edit without a mouse event.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table;

import java.util.EventObject;

/**
 * テーブルに対するイベントオブジェクトです。
 * 
 */
public class JFWTableEventObject extends EventObject {
	
	public JFWTableEventObject(Object source) {
		super(source);
	}

	public JFWTableEventObject(Object source, int row, int column) {
		super(source);
		setRow(row);
		setColumn(column);
	}

	/**
	 * These initializers run before either constructor body, so a position that is never set stays
	 * -1.
	 */
	private int mRow = -1;
	private int mColumn = -1;

	public void setRow(int row) { this.mRow = row; }
	public void setColumn(int column) { this.mColumn = column; }

	public int getRow() { return this.mRow; }
	public int getColumn() { return this.mColumn; }
}
