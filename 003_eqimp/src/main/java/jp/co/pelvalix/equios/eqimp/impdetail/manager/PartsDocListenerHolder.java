/*
 * Holds a static list of parts document listeners shared by all callers and forwards each notify
 * call to all of them in registration order. Duplicates are kept and receive each event twice, and
 * only clear removes entries.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IPartsDocumentListener;

/**
 * ドキュメントからの変更を受け取るリスナを保持する.
 */
public class PartsDocListenerHolder {

	private static List mListenerList = new ArrayList();

	/**
	 * イベントリスナーの登録
	 * 
	 * @param listener
	 *            イベントリスナ
	 */
	protected static void addListener(IPartsDocumentListener listener) {

		if (mListenerList != null) {
			mListenerList.add(listener);
		}
	}

	/**
	 * イベントリスナーの登録
	 * 
	 * @param inArrayListener
	 *            イベントリスナ
	 */
	public static void addListener(IPartsDocumentListener[] inArrayListener) {

		// A null array adds nothing.
		int lCount = (null == inArrayListener) ? 0 : inArrayListener.length;

		for (int i = 0; i < lCount; i++) {
			addListener(inArrayListener[i]);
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
	 * @param inDocs
	 *            変更が通知されたドキュメントズ
	 * @param inType
	 *            PartsDocEvent クラスのイベントタイプ
	 */
	protected static void notify(PartsDocument[] inDocs, int inType) {

		SystemManager.log().debug("inNotifyType = " + inType,
				"notify(PartsDocument[],int)", "PartsDocListenerHolder");

		// 設定されたすべてのリスナーへイベントを通知
		int lCount = (null == mListenerList) ? 0 : mListenerList.size();

		// Delivery is synchronous, and an exception thrown by one listener skips the remaining
		// ones.
		for (int i = 0; i < lCount; i++) {

			((IPartsDocumentListener) mListenerList.get(i)).notify(inDocs,
					inType);
		}
	}
}
