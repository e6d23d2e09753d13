/*
 * Table model base that keeps column names in its own list and lets subclasses announce row
 * changes with explicit insert or update events instead of a full table refresh.
 */
package jp.co.pelvalix.equios.ui.common.bean.table;

import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * ソートせずにModelを更新するための、AbstractTableModel拡張.
 *
 */
public abstract class AbstractTableModelEx extends AbstractTableModel {


	ArrayList<String> mColumnNameList = new ArrayList<String>();

	public int getColumnCount() {
		if (mColumnNameList == null) {
			mColumnNameList = new ArrayList<String>();
		}
		return mColumnNameList.size();
	}

	public String getColumnName(int columnIndex) {
		return mColumnNameList.get(columnIndex);
	}


	public void addColumn(String columnName) {
		if (mColumnNameList == null) {
			mColumnNameList = new ArrayList<String>();
		}
		mColumnNameList.add(columnName);
		// Each added column fires a structure change, so listening views rebuild their columns
		// every time.
		fireTableStructureChanged();
	}


	public void notifyAddRow() {
		// Signals a single inserted row at the last index, so call it after appending exactly one
		// row.
		fireTableChanged(new TableModelEvent(this, this.getRowCount() -1, this.getRowCount() -1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
	}

	public void notifyDataUpdate() {
		fireTableChanged(new TableModelEvent(this, 0, this.getRowCount() -1, TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
	}
	
	/**
	 * ColumnもRowもモデルのものとは違う場合を排除するメソッド
	 * @param row
	 * @param column
	 * @return
	 */
	public boolean checkValuePosition(int row, int column){
		
		// Only upper bounds are checked; negative indexes still return true.
		if(row >= getRowCount()){
			return false;
		}
		
		if(column >= getColumnCount()){
			return false;
		}
		
		return true;
	}
}
