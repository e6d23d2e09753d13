/*
 * Keeps the selected row indexes of the layout view table, separately for the front side and the
 * back side, and notifies registered listeners when asked. The set methods replace an array, the
 * add and remove methods merge in or take out indexes through MathUtil, and the clear methods set
 * the array back to null, which is also its state before any selection is made. None of these
 * changes notifies anyone. After changing the selection, the caller has to call
 * dispatchSelectionEvent, which puts the current arrays into one event and hands it to every
 * listener.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.view;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.util.MathUtil;

/** <BR>
 * <BR>		レイアウトビューテーブルの選択モデル。
 * 	<BR>
 *  <BR>
 ******************************************************************/
public class LayoutViewTableSelectionModel {
	
	/** <List, LayoutViewTableSelectionListener>選択イベントリスナの一覧 */
	private List<LayoutViewTableSelectionListener> mSelectionListenerList = new ArrayList<LayoutViewTableSelectionListener>();

	/** <int[]>表面の選択されたRowindex */
	private int[] mFrontSelectionIndexs;
	
	/** <int[]>裏面の選択されたRowindex */
	private int[] mBackSelectionIndexs;
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		選択されたインデックス値を取得する。
	 * 	<BR>
	 *	@return フロントの選択された行インデックス
	 ******************************************************************/
	public int[] getFrontSelectionIndexs() {
		return mFrontSelectionIndexs;
	}

	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		選択されたindex値を設定する。
	 * 	<BR>
	 *	@param indexs 表面側の選択された面付け位置のインデックス値
	 ******************************************************************/
	public void setFrontSelectionIndexs(int[] indexs) {
		// The array reference is stored as given, so the caller should not change it afterwards.
		// No event is sent.
		mFrontSelectionIndexs = indexs;
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		選択されたindex値を設定する。
	 * 	<BR>
	 *	@param index 表面側の選択された面付け位置のインデックス値
	 ******************************************************************/
	public void setFrontSelectionIndex(int index) {
		// This replaces the whole front selection with just this one index.
		setFrontSelectionIndexs(new int[]{index});
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		選択されたインデックス値を設定する。
	 * 	<BR>
	 *	@param indexs バックの選択された行インデックス
	 ******************************************************************/
	public void setBackSelectionIndexs(int[] indexs) {
		mBackSelectionIndexs = indexs;
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		選択されたindex値を設定する。
	 * 	<BR>
	 *	@param index 裏面側の選択されたインデックス値
	 ******************************************************************/
	public void setBackSelectionIndex(int index) {
		// This replaces the whole back selection with just this one index.
		setBackSelectionIndexs(new int[]{index});
	}

	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		選択された枚葉の面付け位置のインデックスを追加する。
	 * 	<BR>
	 *	@param indexs 選択された面付け位置のインデックス値
	 ******************************************************************/
	public void addFrontSelectionIndex(int[] indexs) {
		// Whatever MathUtil.combine returns for the current array (null until something has been
		// set) and the new indexes becomes the new front selection.
		mFrontSelectionIndexs = MathUtil.combine(mFrontSelectionIndexs, indexs);
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		選択された枚葉の面付け位置のインデックスを追加する。
	 * 	<BR>
	 *	@param index 選択された面付け位置のインデックス値
	 ******************************************************************/
	public void addFrontSelectionIndex(int index) {
		addFrontSelectionIndex(new int[]{index});
	}
	

	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		選択された枚葉の面付け位置のインデックスを追加する。
	 * 	<BR>
	 *	@param indexs 選択された面付け位置のインデックス値
	 ******************************************************************/
	public void addBackSelectionIndex(int[] indexs) {
		// Whatever MathUtil.combine returns for the current back array and the new indexes becomes
		// the new back selection.
		mBackSelectionIndexs = MathUtil.combine(mBackSelectionIndexs, indexs);
	}


	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		選択された枚葉の面付け位置のインデックスを追加する。
	 * 	<BR>
	 *	@param index 選択された面付け位置のインデックス値
	 ******************************************************************/
	public void addBackSelectionIndex(int index) {
		addBackSelectionIndex(new int[]{index});
	}


	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		選択されたindex値を削除する。
	 * 	<BR>
	 *	@param index 表面側の選択された行インデックス値
	 ******************************************************************/
	public void removeFrontSelectionIndex(int index) {
		removeFrontSelectionIndex(new int[]{index});
	}


	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		選択されたindex値を削除する。
	 * 	<BR>
	 *	@param index 裏面側の選択された行インデックス値
	 ******************************************************************/
	public void removeBackSelectionIndex(int index) {
		removeBackSelectionIndex(new int[]{index});
	}

	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		選択された枚葉の行インデックスを削除する。
	 * 	<BR>
	 *	@param indexs 選択された行インデックス値
	 ******************************************************************/
	public void removeFrontSelectionIndex(int[] indexs) {
		// Whatever MathUtil.remove returns for the current array and the indexes to remove becomes
		// the new front selection.
		mFrontSelectionIndexs = MathUtil.remove(mFrontSelectionIndexs, indexs);
	}

	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		選択された枚葉の行インデックスを削除する。
	 * 	<BR>
	 *	@param indexs 選択された行インデックス値
	 ******************************************************************/
	public void removeBackSelectionIndex(int[] indexs) {
		// Whatever MathUtil.remove returns for the current array and the indexes to remove becomes
		// the new back selection.
		mBackSelectionIndexs = MathUtil.remove(mBackSelectionIndexs, indexs);
	}

	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		フロント側の選択をクリアする。
	 * 	<BR>
	 ******************************************************************/
	public void clearFrontSelection() {
		// null is also the state before any front selection is made, so getFrontSelectionIndexs
		// callers have to handle null.
		mFrontSelectionIndexs= null;
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 *		バック側の選択をクリアする。
	 * 	<BR>
	 ******************************************************************/
	public void clearBackSelection() {
		mBackSelectionIndexs = null;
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
	 * 		枚葉リストの選択変更イベントリスナを追加する。
	 * 	<BR>
	 *	@param listener リスナ
	 ******************************************************************/
	public void addLayoutViewTableSelectionListener(LayoutViewTableSelectionListener listener) {
		// The list accepts duplicates, so a listener registered twice is called twice on each
		// dispatch.
		mSelectionListenerList.add(listener);
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		枚葉リストの選択変更イベントリスナを削除する。
	 * 	<BR>
	 *	@param listener リスナ
	 ******************************************************************/
	public void removeLayoutViewTableSelectionListener(LayoutViewTableSelectionListener listener) {
		// This removes only the first registration that equals the listener; a listener added
		// twice stays registered once.
		mSelectionListenerList.remove(listener);
	}
	
	
	/***********************************************************************************************
	 * 	<BR><B>Description：</B>
	 * 		選択変更イベントをディスパッチする。
	 * 	<BR>
	 ******************************************************************/
	public void dispatchSelectionEvent() {
		
		// A new event is built for each dispatch, with this model as its source and the current
		// arrays themselves rather than copies.
		LayoutViewTableSelectionEvent event = new LayoutViewTableSelectionEvent(this);
		event.setFrontSelectionIndexs(getFrontSelectionIndexs());
		event.setBackSelectionIndexs(getBackSelectionIndexs());
		
		// Listeners are called in the order they were registered, all with the same event object.
		// An exception thrown by a listener ends the loop, so the listeners after it are not
		// called.
		for (LayoutViewTableSelectionListener listener : mSelectionListenerList) {
			listener.valueChanged(event);
		}
	}

}
