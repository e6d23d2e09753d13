/*
 * Callback contract for a SelectObjectData; ObjectSelectEventListenerManager calls notify on every
 * registered implementation in order, all with the same instance.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectObjectData;

public interface IObjectSelectEventListener {

	/*****************************************************************************************************
	 *  実装メソッド群
	 ****************************************************************************************************/
	public void notify(SelectObjectData data);
}
