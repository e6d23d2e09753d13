/*
 * JTable for the prohibited-area dialog that refuses to end an edit while a
 * UnitTextField2CellEditor reports a bad value, which keeps the editor open. Its setValueAt routes
 * writes by column: a position edit also writes the base position column, offset and width are
 * written as given, and any other column is ignored.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setlayoutprohibitedarea.table;

import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.ViewTable;

public class SetLayoutProhibitedAreaTable extends ViewTable {

	/**
	 * コンストラクタ
	 * @param dm TableModel
	 */
	public SetLayoutProhibitedAreaTable(DefaultTableModel dm) {
		super(dm);
	}

	/**
	 * Lets a caller commit the current edit without an event; it does nothing when no cell is
	 * being edited.
	 */
	public void editingStopped() {
		if (isEditing()) {
			editingStopped(new ChangeEvent(getCellEditor()));
		}
		return;
	}

	/**
	 * セルエディター停止時にセルの値が適切ではない場合、
	 * セルエディターからフォーカスが抜けないようにする。(現在はユニットテキストのみ)
	 * @param e ChangeEvent
	 */
	@Override
	public void editingStopped(ChangeEvent e) {

		if (isEditing()) {
			// The editor to check is found through the selected cell.
			int col = getSelectedColumn();
			int row = getSelectedRow();

			//UnitTextField2をエディッタとしているセルの場合に値チェックを行う
			if (col != -1 || row != -1) {
				TableCellEditor cellEditor = getCellEditor(row,col);
				if ( cellEditor instanceof UnitTextField2CellEditor ) {
					if ( !((UnitTextField2CellEditor)cellEditor).checkValue() ) {
						// Returning before super.editingStopped keeps the editor active and leaves
						// the value uncommitted.
						return;
					}
				}
			}

			super.editingStopped(e);
		}
	}

	/** 列数を取得 */
	public int getColumnCount() {
		return super.getColumnCount();
	}

	public int getRowCount() {
		return super.superGetRowCount();
	}

	/**
	 * 代表項目を変更した場合は、基準位置も同じ値を設定します。
	 * @param aValue Object
	 * @param row int
	 * @param column int
	 */
	public void setValueAt(Object aValue, int row, int column) {

		switch(column) {
			case ProhibitedAreaRowData.COLINDEX_POSITION:
				// 代表項目を変更した場合、基準位置も同じ値を設定します。
				super.setValueAt(aValue, row, column);
				// The same value is written to base position, so the two columns stay equal in the
				// display model and, through the model's setValueAt, in the row data too.
				super.setValueAt(aValue, row, ProhibitedAreaRowData.COLINDEX_BASEPOSITION);
				break;
			case ProhibitedAreaRowData.COLINDEX_OFFSET:
			case ProhibitedAreaRowData.COLINDEX_WIDTH:
				super.setValueAt(aValue, row, column);
				break;
		}
	}
}
