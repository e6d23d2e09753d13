/*
 * Keeps one static list of layout document listeners shared by all callers and passes each
 * notification to them in registration order. Adding the same listener twice makes it receive
 * every event twice, and removeListener drops only the first occurrence.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.ILayoutDocumentListener;

/**
 * レイアウトドキュメントリスナマネージャー
 */
public class LayoutDocListenerHolder implements Serializable {

	/**
	 * 登録済みのイベントリスナー
	 */
	private static List mListenerList = new ArrayList();

	/**
	 * イベントリスナーの登録
	 * 
	 * @param	inListener	イベントリスナ
	 */
	protected static void addListener(ILayoutDocumentListener inListener) {

		if(mListenerList != null) {
			mListenerList.add(inListener);
		}
	}

	/**
	 * イベントリスナーの登録
	 * 
	 * @param	inArrayListener	イベントリスナ
	 */
	public static void addListener(ILayoutDocumentListener[] inArrayListener) {

		// A null array counts as empty and adds nothing.
		int lCount = (null == inArrayListener) ? 0 : inArrayListener.length;
		for(int i = 0; i < lCount; i ++) {
			addListener(inArrayListener[i]);
		}
	}

	/**
	 * イベントリスナーの削除
	 * 
	 * @param	inListener	イベントリスナ
	 */
	public static void removeListener(ILayoutDocumentListener inListener) {

		if(mListenerList != null) {
			mListenerList.remove(inListener);
		}
	}

	/**
	 * イベントリスナーの全削除
	 */
	public static void clear() {
		mListenerList.clear();
	}

	/**
	 * ドキュメントの変更を通知
	 * 
	 * @param 	inDocs	変更が通知されたドキュメントズ
	 * @param	inType	イベントタイプ
	 */
	protected static void notify(ILayoutDocument[] inDocs, int inType) {

		SystemManager.log().debug(
				"inNotifyType = " + inType, "notify(LayoutDocument[],int)",
				"LayoutDocListenerHolder");

		// 設定されたすべてのリスナーへイベントを通知
		int lCount = (null == mListenerList) ? 0 : mListenerList.size();

		// Listeners are called on the caller's thread, and an exception from one stops delivery to
		// the listeners after it.
		for(int i = 0; i < lCount; i ++) {
			((ILayoutDocumentListener)mListenerList.get(i)).notify(inDocs, inType);
		}
	}
}
