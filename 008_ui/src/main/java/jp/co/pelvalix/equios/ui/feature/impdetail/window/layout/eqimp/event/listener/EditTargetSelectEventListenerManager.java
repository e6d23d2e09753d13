/*
 * Keeps an ordered list of IEditTargetSelectEventListener instances and passes each
 * SelectEditTargetData to them in registration order. Registration skips a listener that is
 * already in the list, so each listener is called at most once per notify. All listeners receive
 * the same data object.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;

public class EditTargetSelectEventListenerManager {

	/*****************************************************************************************************
	 *  メンバ変数
	 ****************************************************************************************************/
	private List<IEditTargetSelectEventListener> mListenerList = new ArrayList<IEditTargetSelectEventListener>();

	/*****************************************************************************************************
	 *  publicメソッド群
	 ****************************************************************************************************/

	/**
	 * リスナを登録します。登録済みのリスナは追加しません。
	 * @param listener
	 */
	public void entryObjectSelectEventListener(IEditTargetSelectEventListener listener){
		// contains compares with equals, so a listener equal to one already registered is not
		// added a second time.
		if(mListenerList.contains(listener)){
			return;
		}
		mListenerList.add(listener);
	}

	/**
	 * リスナを削除します。
	 * @param listener
	 */
	public void removeObjectSelectEventListener(IEditTargetSelectEventListener listener){
		// Removing a listener that was never registered does nothing.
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
		// Does the same as removeAllObjectSelectEventListener: both empty the whole list.
		mListenerList.clear();
	}

	/**
	 * 登録されたリスナへ通知します。
	 * @param data
	 */
	public void notify(SelectEditTargetData data){
		// The size is read again on each pass, so a listener added from inside a callback is also
		// reached in the same round.
		for(int i=0; i<mListenerList.size(); i++){
			mListenerList.get(i).notify(data);
		}
	}
}
