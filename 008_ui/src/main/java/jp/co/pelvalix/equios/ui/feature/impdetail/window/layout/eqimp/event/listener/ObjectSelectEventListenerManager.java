/*
 * Holds IObjectSelectEventListener instances in registration order and passes each
 * SelectObjectData to all of them through notify.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectObjectData;

public class ObjectSelectEventListenerManager {

	/*****************************************************************************************************
	 *  メンバ変数
	 ****************************************************************************************************/
	private List<IObjectSelectEventListener> mListenerList = new ArrayList<IObjectSelectEventListener>();

	/*****************************************************************************************************
	 *  publicメソッド群
	 ****************************************************************************************************/

	/**
	 * リスナを登録します。
	 * @param listener
	 */
	public void entryObjectSelectEventListener(IObjectSelectEventListener listener){
		// There is no duplicate check here, so a listener added twice receives each notify twice.
		mListenerList.add(listener);
	}

	/**
	 * リスナを削除します。
	 * @param listener
	 */
	public void removeObjectSelectEventListener(IObjectSelectEventListener listener){
		// remove drops only the first equal entry, so a listener added twice is still registered
		// once after one call.
		if(mListenerList.contains(listener)){
			mListenerList.remove(listener);
		}
	}

	/**
	 * リスナをすべて削除します。
	 */
	public void removeAllObjectSelectEventListener(){
		mListenerList.clear();
	}

	/**
	 * リスナをすべて解除します。
	 */
	public void clearObjectSelectEventListener(){
		// Does the same as removeAllObjectSelectEventListener.
		mListenerList.clear();
	}

	/**
	 * 登録されたリスナへ通知します。
	 * @param data
	 */
	public void notify(SelectObjectData data){
		// The enhanced for loop walks the ArrayList iterator, so adding or removing listeners from
		// inside a callback can throw ConcurrentModificationException.
		for(IObjectSelectEventListener listener : mListenerList){
			listener.notify(data);
		}
	}
}
