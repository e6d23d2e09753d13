/*
 * Callback contract for page events. Each listener declares one type code, and
 * PageEventListenerManeger forwards a PageEventData only to listeners whose getListenerType equals
 * the code passed to notify.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.PageEventData;

/**
 * ページに関する操作のイベントを受け取るリスナ
 */
public interface IPageEventListener {

	/*****************************************************************************************************
	 *  定義値群
	 ****************************************************************************************************/
	/** 選択 */
	public static final int LISTENERTYPE_SELECT = 0;
	/** アサイン */
	public static final int LISTENERTYPE_ASSIGN = 1;
	/** スワップアサイン */
	public static final int LISTENERTYPE_SWAPASSIGN = 2;
	/** マウスの位置 */
	public static final int LISTENERTYPE_MOUSELOCATE = 3;
	/** マウスクリック */
	public static final int LISTENERTYPE_MOUSECLICK = 4;

	/*****************************************************************************************************
	 *  実装メソッド群
	 ****************************************************************************************************/
	void notify(PageEventData data);

	/**
	 * The manager compares this value with == on every notify and on removal by type, so it should
	 * stay fixed while the listener is registered. Example: a listener returning 3 receives only
	 * notify(3, data) calls.
	 */
	public int getListenerType();
}
