/*
 * Callback contract through which PageCellSelectEventListenerManager reports a page cell selection
 * as an index array plus a Rectangle, with the same two objects for every listener.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener;

import java.awt.Rectangle;

public interface IPageCellSelectEventListener {

	/*****************************************************************************************************
	 *  実装メソッド群
	 ****************************************************************************************************/

	/**
	 * ページセルの選択時を通知します。
	 * @param pageCellIndices
	 * @param rectangle
	 */
	public void notfiySelected(int[] pageCellIndices, Rectangle rectangle);
}
