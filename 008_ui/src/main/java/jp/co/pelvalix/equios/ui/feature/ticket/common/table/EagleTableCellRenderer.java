/*
 * Keeps one column's row values and per-row selection flags in two parallel arrays, and renders a
 * row by passing its value to an EagleCellRendererListener. setValue or deleteAll must run before
 * any method that reads the arrays. addRowValue, insertRowValue and deleteRowValue rebuild both
 * arrays together so that their lengths match. Without a listener, or for a row past the end,
 * rendering yields EagleTable.NULL.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.table;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Tableの延長線上のクラス
 */
public class EagleTableCellRenderer implements TableCellRenderer{
	
	
	/* [CLASS FIELDS] */	
	
	private EagleTable m_Table;
	private int m_Column;	
	/**
	 * Parallel to m_IsRowSelection: entry i of each array belongs to row i, and both stay null
	 * until setValue or deleteAll runs.
	 */
	private Object[] m_RowValue;		
	private boolean[] m_IsRowSelection;
	private String m_Title;				//　タイトル名	
	
	/**
	 * Supplies both the rendered component and each row's preferred width; without it, every row
	 * renders as EagleTable.NULL and the preferred width is 0.
	 */
	private EagleCellRendererListener m_Listener;	
	
	/* [CONSTRUCTORS] */	
	public EagleTableCellRenderer(EagleTable table, String title, int column){
		
		super();
		
		m_Table = null;
		m_Column = 0;
		m_Title = null;
		
		m_RowValue = null;			
		m_IsRowSelection = null;
		
		m_Listener = null;
		
		m_Table = table;
		m_Title = title;
		m_Column = column;
	}
	
	
	/* [PUBLIC] */
	
	public String getTitle(){
		
		return m_Title;
	}
	
	/**
	 * 値を取得する
	 * @param row
	 * @return Object
	 */
	public Object getRowValue(int row){
		
		Object object = null;
		
		Object[] v = getValueList();
		// Indexes outside 0 to length-1 return null instead of throwing.
		if(0 <= row && v.length > row )
			object = v[row];
		else
			return null;
		
		return object;
	}
	
	/* [PRIVATE] */
	
	private Object[] getValueList(){
		return m_RowValue; 
	}
	
	private boolean[] getIsSelectionList(){
		return m_IsRowSelection;
	}
	
	/* [PUBLIC] */	
	
	/**
	 * レコードが"予定選択されている" : true <br>
	 * 　　"予定選択されていない"  : false
	 * @param row
	 * @return boolean
	 */
	public boolean isSelection(int row){
		
		boolean[] boo = getIsSelectionList();
		
		if(0 <= row && boo.length > row )
			return boo[row];
		else
			return false;
	}
	
	
	/** 特定の行のRendererに設定するリスナーを設定する
	 * @param listener EagleCellRendererListener
	 */
	public void setRendererListener(EagleCellRendererListener listener){
		
		m_Listener = listener;
	}
	
	/**
	 * リスナーを返す
	 *
	 */
	public EagleCellRendererListener getRendererListener(){
		
		return m_Listener;
	}

	
	/* (非 Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		//デフォルトの返値
		Component defaultRet = EagleTable.NULL;
		
		// Rows at or past the stored count get the default component before the listener is asked.
		if(row >= getValueList().length)
			return defaultRet;
		
		if(m_Listener != null){			
			
			return m_Listener.getComponent(table, getRowValue(row), isSelected, hasFocus, row, column, ((EagleTable)table).getCursorRow());
		}	
		
		
		return defaultRet;
	}
	
	
	public Component getRowRenderer(int row){
		
		// Renders a row outside any table event, with no selection or focus; row must lie within
		// the stored values.
		return getTableCellRendererComponent(m_Table, m_RowValue[row], false, false, row, m_Column);
	}
	
	/**
	 * 値を削除する。
	 * @param row
	 */
	public void deleteRowValue(int row){
		
		Object copy = null;
		Object[] def = null;
		boolean[] bol = null;
		
		
		Object[] v = getValueList();
		boolean[] boo = getIsSelectionList();
		
		// Copies the entries around the removed row, e.g. deleting row 1 from [a, b, c] copies [a]
		// and then [c] into [a, c]; an out-of-range row leaves both arrays unchanged.
		if(0 <= row && v.length > row ){
							
			//値更新
			def = new Object[v.length - 1];	
			bol = new boolean[v.length - 1];
			
			System.arraycopy(v, 0, def, 0, row);
			System.arraycopy(v, row + 1, def, row ,v.length - row - 1);
						
			System.arraycopy(boo, 0, bol, 0, row);
			System.arraycopy(boo, row + 1, bol, row ,boo.length - row - 1);
						
			m_RowValue = def;
			m_IsRowSelection = bol;
			
		}else
			return ;
	}
	
	public void deleteAll(){
		
		m_RowValue  = new Object[0];			
		m_IsRowSelection = new boolean[0];
	}
		
	
	/**
	 * 値を設定する
	 * @param object
	 * @param row
	 */	
	public void setValueAt(Object object, int row){
		
		Object[] v = getValueList();		
		if(0 <= row && v.length > row ){
			
			v[row] = object;
			
		}else
			return;	
		
	}	
	
	/**
	 * 値、選択情報をセットする
	 * @param data
	 * @param isSelection
	 */	
	public void setValue(Object[] data, boolean[] isSelection){
		
		// Both arrays are kept as passed, so setValueAt and setSelection write into the caller's
		// arrays; addRowValue and insertRowValue read the flags by value index, so the flags array
		// must be at least as long as the values array.
		m_RowValue  = data;			
		m_IsRowSelection = isSelection;
	}
	
	/**
	 * 選択情報を設定する
	 * @param isSelect
	 * @param row
	 */	
	public void setSelection(boolean isSelect, int row){
		
		Object copy = null;
		Object[] def = null;		
		
		boolean[] boo = getIsSelectionList();
		
		
		if(0 <= row && boo.length > row )
			boo[row] = isSelect;
		else
			return;	
		
	}
	
	public void addRowValue(Object value, boolean isSelection){
		
		Object[] copy1 = null;
		boolean[] copy2 = null;
		Object[] def = null;
		boolean[] bol = null;
		
		
		Object[] v = getValueList();		
		boolean[] boo = getIsSelectionList();
		
						
		//値更新	
		int l = v.length;
		// Both copies grow by one, and the new value and flag go in the last slot, e.g. [a, b]
		// becomes [a, b, x].
		copy1 = new Object[l + 1];
		copy2 = new boolean[l + 1];
		
		for(int j = 0 ; j < l ; j ++){
			copy1[j] = v[j];
			copy2[j] = boo[j];
		}	
		
				
		copy1[copy1.length - 1] = value;
		copy2[copy2.length - 1] = isSelection;
				
		m_RowValue = copy1;
		m_IsRowSelection = copy2;
	}
	
	
	/**
	 * 配列の指定位置に値を挿入する
	 * @param value　挿入する値
	 * @param isSelection　挿入する選択値
	 * @param index　挿入位置
	 * (注意)index = 1で2番目(一番目のインデックスは0)
	 */
	public void insertRowValue(Object value, boolean isSelection, int index){
		
		boolean[] insertValue = null;
		Object[] orgValue = null;
		
		Object[] getValueList = null;		
		boolean[] getIsSelectionList = null;
		
		int getLength = 0;
		int currentNum = 0;
		int setValueNum = 0;		
		int setStartIndex = 0;	
		
		
		getValueList = getValueList();		
		getIsSelectionList = getIsSelectionList();
		
		//取得データ数
		getLength = getValueList.length;
		
		//登録データ数
		setValueNum = getLength + 1;
		
		//値更新用配列
		orgValue = new Object[setValueNum];
		insertValue = new boolean[setValueNum];				
		
		
		//指定インデックスが配列データ数以上の場合
		if(getLength <= index){
			
			// An index at or past the current length appends instead, e.g. index 5 on three rows
			// adds a fourth row at the end.
			addRowValue(value, isSelection);
			return;
		}
		
	
		
		//配列作成
		for(int j = 0 ; j < getLength ; j ++){
			
			// The new entry is written before the row that was at index, which shifts that row and
			// every later row up by one; e.g. inserting x at 1 into [a, b, c] gives [a, x, b, c].
			if(j == index){
				orgValue[setStartIndex] = value;
				insertValue[setStartIndex] = isSelection;
				setStartIndex++;
			}
			
			orgValue[setStartIndex] = getValueList[j];
			insertValue[setStartIndex] = getIsSelectionList[j];
			
			//スタート位置
			setStartIndex++;
		}
		
		m_RowValue = orgValue;
		m_IsRowSelection = insertValue;
		
	}
	
	/**
	 * レコード数を取得する
	 * @return int 0以上(無ければ０を返す) 
	 */
	public int getRowCount(){
		
		// Requires the value array to be set; after deleteAll it returns 0.
		return m_RowValue.length ;
	}	
		
		
	
	
	/**
	 * レコードに設定されている文字の最大幅
	 */	
	public int getPrefferdCellWidth() {
		
		EagleCellRendererListener listener = getRendererListener();		
		int rowCount = getRowCount();
		
		int rowWidth = 0;
		int max = 0;
		
		
		
		if(listener == null)
			return 0;
	
		if(rowCount != 0 ){
		
			for(int j = 0 ; j < rowCount ; j ++){												
				
				// Measures each row with no selection, no focus, column 0 and a null cursor row,
				// and keeps the largest result; e.g. widths of 30, 72 and 55 give 72.
				rowWidth = listener.getPreferredWidth(m_Table, getRowValue(j), false, false, j, 0, null);
				
				if(max < rowWidth)
					max = rowWidth;
			}
		}
		return max ;
	}	
	
}
