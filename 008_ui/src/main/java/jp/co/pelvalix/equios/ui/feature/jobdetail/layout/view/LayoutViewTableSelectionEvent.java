/*
 * Carries one selection change of the layout view table: the row indexes selected on the front
 * side and on the back side, each as an int array that may be null. The constructor takes only the
 * source. The two arrays are set afterwards through the setters, and the getters return the very
 * arrays that were stored, so listeners see whatever the sender put in. toString writes both lists
 * as readable text.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.view;

import java.util.EventObject;

/** <BR>
 * <BR>		レイアウトビューテーブルの選択イベント。
 * 	<BR>
 *  <BR>
 ******************************************************************/
public class LayoutViewTableSelectionEvent extends EventObject {
	
	private static final long serialVersionUID = -2828725039814907048L;

	/** <int[]>表面の選択されたRowindex */
	private int[] mFrontSelectionIndexs;
	
	/** <int[]>裏面の選択されたRowindex */
	private int[] mBackSelectionIndexs;
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		コンストラクタ。
	 * 	<BR>
	 *	@param source イベント発生元
	 ******************************************************************/
	public LayoutViewTableSelectionEvent(Object source) {
		super(source);
	}
	

	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		選択されたインデックス値を設定する。
	 * 	<BR>
	 * 	<BR>
	 * 	@param frontSelectionIndexs 表面側の選択されたインデックス値
	 ******************************************************************/
	public void setFrontSelectionIndexs(int[] frontSelectionIndexs) {
		// The array reference is stored without copying, so later changes the sender makes to the
		// same array are visible through the event.
		mFrontSelectionIndexs = frontSelectionIndexs;
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		選択されたindex値を取得する。
	 * 	<BR>
	 *	@return 面付け情報の行インデックス
	 ******************************************************************/
	public int[] getFrontSelectionIndexs() {
		return mFrontSelectionIndexs;
	}


	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		選択されたインデックス値を設定する。
	 * 	<BR>
	 * 	<BR>
	 * 	@param backSelectionIndexs 裏面側の選択されたインデックス値
	 ******************************************************************/
	public void setBackSelectionIndexs(int[] backSelectionIndexs) {
		mBackSelectionIndexs = backSelectionIndexs;
	}
	

	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		選択されたindex値を取得する。
	 * 	<BR>
	 *	@return 面付け情報の行インデックス
	 ******************************************************************/
	public int[] getBackSelectionIndexs() {
		return mBackSelectionIndexs;
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		イベントの情報を出力する。
	 * 	<BR>
	 ******************************************************************/
	public String toString() {
		// For front indexes {1, 2} and back indexes {4}, the result is "Front:1, 2", then a
		// newline, then "back:4". A null array writes only its label.
		StringBuffer sb = new StringBuffer();
		
		sb.append("Front:");
		int[] rowIndexList = this.getFrontSelectionIndexs();
		for ( int i = 0; rowIndexList != null && i < rowIndexList.length; i++ ) {
			// A separator is added after every element except the last, so the list has no
			// trailing comma.
			sb.append(rowIndexList[i] + ((i < rowIndexList.length - 1)? ", " : ""));
		}
		sb.append("\n");

		sb.append("back:");
		rowIndexList = this.getBackSelectionIndexs();
		for ( int i = 0; rowIndexList != null && i < rowIndexList.length; i++ ) {
			sb.append(rowIndexList[i] + ((i < rowIndexList.length - 1)? ", " : ""));
		}
		
		return sb.toString();
	}

}
