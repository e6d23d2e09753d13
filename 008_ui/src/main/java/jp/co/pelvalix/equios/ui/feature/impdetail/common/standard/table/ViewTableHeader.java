/*
 * Table header that blocks drag-reordering of placeholder columns: when a drag would start on a
 * column whose identifier is "BlankColumn", the dragged column is cleared instead. It uses the
 * same string test as the column model in this package, which separately refuses moves onto such
 * columns.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 表示用テーブルのヘッダ.
 */
public class ViewTableHeader extends JTableHeader {
	public ViewTableHeader(){
		super();
	}
	public ViewTableHeader(TableColumnModel model){
		super(model);
	}

	/**
	 * 代替カラムはドラッグできない.
	 */
	public void setDraggedColumn(TableColumn col){
		// Passing null to the parent, rather than only returning, also clears any column still
		// recorded as dragged.
		if( ViewTableHeader.this.isBlankColumn(col)){
			// 代替カラムはドラッグできない.
			super.setDraggedColumn(null);
			return ;
		}

		// 代替カラムでなければドラッグしてよい.
		super.setDraggedColumn(col);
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
			// A null column reaches the string check as null and is not blank, so clearing the
			// drag with null takes the normal branch.
			headerValue = (String)col.getIdentifier();
		}
		
		return isBlankColumn(headerValue);
	}

	/**
	 * header が代替カラムを示す場合にtrueを返す.
	 * header.equals("BlankColumn")と等価.
	 */
	private boolean isBlankColumn(String header){

		return isEquals("BlankColumn", header);
	}
	
	/**
	 * 引数の文字列が等しければtrueを返す.
	 */
	private boolean isEquals(String a, String b){
		if( a == null ){
			return false;
		}
		if( b == null ){
			return false;
		}
		
		return (a.compareTo(b) == 0);
	}
}
