/*
 * Column model that refuses to reorder when either the moved column or the column at the
 * destination index has the identifier "BlankColumn", so placeholder columns keep their places;
 * all other moves go to the standard model.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * 表示用テーブルの列のモデル.
 */
public class ViewTableColumnModel extends DefaultTableColumnModel {
	public ViewTableColumnModel(){
		super();
	}

	/**
	 * 代替要素を除いて、列の並びを移動する.
	 */
	public void moveColumn(int columnIndex, int newIndex) {
		TableColumn sourceColumn = null;
		TableColumn targetColumn = null;
		// Both checks call getColumn, so an index out of range raises an exception before any
		// move.
		if( ViewTableColumnModel.this.isBlankColumn(getColumn(columnIndex))){
			return;
		}
		if( ViewTableColumnModel.this.isBlankColumn(getColumn(newIndex))){
			return;
		}
		super.moveColumn(columnIndex, newIndex);
	}

	/**
	 * 引数のテーブルの列が代替要素か否かを返す.
	 * 
	 * @param col 判定対象.
	 * @return col が代替要素であればtrue、そうでなければfalse
	 */
	private boolean isBlankColumn(TableColumn col){
		String headerValue = null;
		if( col != null ){
			// getIdentifier falls back to the header value when no identifier is set, so a header
			// of "BlankColumn" also marks a blank column.
			headerValue = (String)col.getIdentifier();
		}
		
		return isBlankColumn(headerValue);
	}

	/**
	 * header.equals("BlankColumn") の場合はtrueを返す.
	 */
	private boolean isBlankColumn(String header){
		return isEquals("BlankColumn", header);
	}
	
	/**
	 * 引数の文字列が等しければtrueを返す.
	 */
	private boolean isEquals(String a, String b){
		// Null on either side counts as unequal, so a column with neither identifier nor header
		// value is never treated as blank.
		if( a == null ){
			return false;
		}
		if( b == null ){
			return false;
		}
		
		return (a.compareTo(b) == 0);
	}
}
