package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.printprocess;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.bean.combobox.JComboBoxObject;
import jp.co.pelvalix.equios.ui.common.bean.table.AbstractTableModelEx;

/**
 * バリアブルPageSelectorのテーブルモデル<br>
 * Table Model of the Variable Page Selector
  */
class VariablePageRangeTableModel extends AbstractTableModelEx {
	
	private List<PageRangeRecord> mRows = new ArrayList<PageRangeRecord>();
	
	private boolean mPageEditable;
	private boolean mFileNameEditable;
	/**
	 * ページの編集可否を設定します<br>
	 * Set the editing availability of the page
	 * @param flg boolean
	 */
	void setPageEditable(boolean flg) {
		mPageEditable = flg;
	}
	/**
	 * ファイル名の編集可否を設定します<br>
	 * Set the editing availability of the file name
	 * @param flg boolean
	 */
	
	public void setFileNameEditable(boolean flg) {
		mFileNameEditable = flg;
	}
	/** 
	 * 設定をチェックして正しい値を返す<br>
	 * Check the setting and return a correct value
	 * @return boolean 有効/無効
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		// Columns are identified by the resource key that getColumnName() returns. A null name is
		// never editable.
		String colName = getColumnName(column);
		if (colName == null) {
			return false;
		}
		// Start and End share one editable flag.
		if (colName.equals("word.Start")
				|| colName.equals("word.End")) {
			return mPageEditable;
		} else if (colName.equals("word.FileName")) {
			return  mFileNameEditable;
		} else {
			return false;
		}
	}

	/**
	 * 全行数を返す<br>
	 * Return the number of total rows
	 * @return int 行数
	 */
	public int getRowCount() {
		return mRows.size();
	}

	/**
	 * 指定座標の値を返す<br>
	 * Return the value of the specified coordinate
	 * @return Object 値 
	 */	
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Rows at or beyond the row count return null instead of throwing.
		if (rowIndex >= mRows.size()) {
			return null;
		}
		String colName = getColumnName(columnIndex);
		if (colName == null) {
			return null;
		}
		PageRangeRecord row = mRows.get(rowIndex);
		// The "_" column never holds a value.
		if (colName.equals("_")) {
			return null;
		}
		else if (colName.equals("word.FileName")) {
			return row.getFileName();
		}
		else if (colName.equals("word.Start")) {
			return row.getStartPage();
		}
		else if (colName.equals("word.End")) {
			return row.getEndPage();
		}
		return null;
	}

	/**
	 * 行をクリアします<br>
	 * Clear the row
	 */
	void clear() {
		mRows.clear();
		
		fireTableDataChanged();
	}
	
	/**
	 * 指定位置に指定行を挿入します。<br>
	 * Insert the specified line at the specified position
	 * @param rec の行
	 * @param loc 挿入位置
	 */
    void add(PageRangeRecord rec, int loc) {
    	// loc must be between 0 and the row count, otherwise the list throws
    	// IndexOutOfBoundsException.
    	mRows.add(loc, rec);
    	fireTableDataChanged();
	}
    
    /**
     * 指定行を削除します<br>
     * Delete the specified row
     * @param rows 対象行
     */
    void remove(int[] rows) {
    	// The indexes are boxed so Arrays.sort can take a Comparator, which an int[] cannot.
    	Integer[] indexes = new Integer[rows.length];
    	for (int i=0; i<rows.length; i++) {
    		indexes[i] = rows[i];
    	}
    	// 後ろの行から削除するため降順に並べる
    	Arrays.sort(indexes, new Comparator<Integer>() {
			public int compare(Integer o1, Integer o2) {
				return -1*o1.compareTo(o2);
			}
		});
    	// Removing {1,3} in ascending order would first shift old row 3 to index 2. Removing 3
    	// before 1 avoids this.
    	for (int i=0; i<indexes.length; i++) {
    		// intValue() selects remove(int index) and not remove(Object).
    		mRows.remove(indexes[i].intValue());
    	}
    	fireTableDataChanged();
	}
    /**
     * 指定インデックスの座標を取得します<br>
     * Get the coordinate of the specified index 
     * @param index インデックス
     * @return ページレンジレコード
     */
    PageRangeRecord getRecord(final int index) {
    	// An index at or beyond the row count returns null.
    	if (mRows.size() <= index) {
    		return null;
    	}
    	return mRows.get(index);
    }
    
    /**
     * 対象となる行を移動します<br>
     * Move the target line
     * @param rows 対象行
     * @param isUp フラグ
     */
    void move(int[] rows, boolean isUp) {
    	if (rows == null || rows.length == 0) {
    		return;
    	}
    	if (isUp) {
        	// Rows are swapped in ascending order. For example, {2,3} swaps 2↔1 then 3↔2, so the
        	// block moves up one row and keeps its order. rows[0] must be at least 1.
        	for (int i=0; i<rows.length; i++) {
        		int toIndex = rows[i];
        		int fromIndex = toIndex - 1;
        		Collections.swap(mRows, toIndex, fromIndex);
        	}
    	}
    	else {
        	// Rows are swapped from last to first. For example, {2,3} swaps 3↔4 then 2↔3. The last
        	// selected row must be below the final row.
        	for (int i=rows.length -1 ; 0 <= i; i--) {
        		int fromIndex = rows[i];
        		int toIndex = fromIndex + 1;
        		Collections.swap(mRows, fromIndex, toIndex);
        	}
    	}
    	fireTableDataChanged();
    }
	
	/**
	 * 指定された値を座標にセットします<br>
	 * Set the specified value to the cordinate
	 * @param object オブジェクト
	 * @param rowIndex 行数
	 * @param columnIndex 列数
	 */	
	public void setValueAt(Object object, int rowIndex, int columnIndex) {
		if (rowIndex >= mRows.size()) {
			return;
		}
		String colName = getColumnName(columnIndex);
		if (colName == null) {
			return;
		}
		PageRangeRecord row = mRows.get(rowIndex);
		if (colName.equals("word.FileName")) {
			// Only a String or a JComboBoxObject changes the name. Other values are ignored, but a
			// change is still fired.
			if (object instanceof String) {
				row.setFileName((String)object);
			}
			if (object instanceof JComboBoxObject) {
				row.setFileName(((JComboBoxObject)object).getValue());
			}
		} else if (colName.equals("word.Start")) {
			// Null or "" leaves the page unchanged. Other text must parse as an integer, or new
			// Integer throws NumberFormatException.
			if (object != null && !"".equals(object)) {
				row.setStartPage(new Integer(object.toString()));
			}
		} else if (colName.equals("word.End")) {
			if (object != null && !"".equals(object)) {
				row.setEndPage(new Integer(object.toString()));
			}
		} 
		
		// Every edit fires a full data change, not a single-cell update.
		fireTableDataChanged();
	}

}
