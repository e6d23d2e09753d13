/*
 * Stores IPageEventListener instances in one list and routes events by type. notify compares the
 * given code with each listener's getListenerType and calls only the listeners that match, in
 * registration order. Listeners can be removed one at a time, all at once, or by type.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.PageEventData;

/**
 * ページに関するイベントリスナを管理
 */
public class PageEventListenerManeger {

	/*****************************************************************************************************
	 *  メンバ変数
	 ****************************************************************************************************/

	/** ページに関するリスナのリスト */
	private List<IPageEventListener> mListenerList = new ArrayList<IPageEventListener>();

	/*****************************************************************************************************
	 *  publicメソッド群
	 ****************************************************************************************************/

	/**
	 * リスナの登録を行います。
	 * @param listener
	 */
	public void entryPageEventListener(IPageEventListener listener){
		// There is no duplicate check, so a listener registered twice receives each matching event
		// twice.
		mListenerList.add(listener);
	}

	/**
	 * リスナの登録削除を行います。
	 * @param listener
	 */
	public void removePageEventListener(IPageEventListener listener){
		// Only the first equal entry is removed. An unregistered listener leaves the list
		// unchanged.
		if(mListenerList.contains(listener)){
			mListenerList.remove(listener);
		}
	}

	/**
	 * リスナをすべて削除します。
	 */
	public void removeAllPageEventListener(){
		mListenerList.clear();
	}

	/**
	 * 　指定タイプのリスナを削除します。
	 * @param listenerType
	 */
	public void removePageEventListener(int listenerType) {
		// Removal goes through the iterator's own remove, which keeps the walk valid while several
		// listeners of one type are dropped in a single pass.
		for(Iterator<IPageEventListener> it = mListenerList.iterator(); it.hasNext();){
			IPageEventListener listener = it.next();
			if(listener.getListenerType() == listenerType){
				it.remove();
			}
		}
	}

	/**
	 * ページに関するリスナをすべて解除します。
	 */
	public void clearPageEventListener(){
		// Does the same as removeAllPageEventListener.
		mListenerList.clear();
	}

	/**
	 *　イベント通知を行います。
	 * @param listenerType
	 * @param data
	 */
	public void notify(int listenerType, PageEventData data){
		// Example: with listeners of types 0, 3 and 0 registered, notify(0, data) calls the first
		// and third and skips the second. A type code with no listener makes the call do nothing.
		for(int i = 0 ;i < mListenerList.size();i++){
			IPageEventListener listener = mListenerList.get(i);
			if(listener.getListenerType() == listenerType){
				listener.notify(data);
			}
		}
	}
}
