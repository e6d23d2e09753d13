/*
 * Keeps IPageCellSelectEventListener instances and forwards each page cell selection to all of
 * them in the order they were added. The selection arrives as an int array of cell indices and a
 * Rectangle.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

public class PageCellSelectEventListenerManager {

	/*****************************************************************************************************
	 *  メンバ変数
	 ****************************************************************************************************/

	/** ページセル選択リスナリスト */
	private List<IPageCellSelectEventListener> mPageCellSelectEventListenerList
		= new ArrayList<IPageCellSelectEventListener>();

	/*****************************************************************************************************
	 *  publicメソッド群
	 ****************************************************************************************************/

	/**
	 * リスナ追加
	 * @param listener
	 */
	public void add(IPageCellSelectEventListener listener) {
		// There is no duplicate check, so the same listener added twice is called twice per
		// notify.
		mPageCellSelectEventListenerList.add(listener);
	}

	/**
	 * リスナ削除
	 * @param listener
	 */
	public void remove(IPageCellSelectEventListener listener) {
		// Removes only the first equal entry. Removing a listener that is not registered leaves
		// the list unchanged.
		mPageCellSelectEventListenerList.remove(listener);
	}

	/**
	 * リスナ全削除
	 */
	public void removeAll() {
		mPageCellSelectEventListenerList.clear();
	}

	/**
	 * リスナを呼び出します。
	 * @param pageCellIndices
	 * @param rectangle
	 */
	public void notify(int[] pageCellIndices, Rectangle rectangle){
		// Every listener gets the same array and Rectangle references, so a change one listener
		// makes to either is seen by the listeners after it.
		for(int i=0; i<mPageCellSelectEventListenerList.size(); i++){
			mPageCellSelectEventListenerList.get(i).notfiySelected(pageCellIndices, rectangle);
		}
	}
}
