/*
 * Callback contract for a SelectEditTargetData; EditTargetSelectEventListenerManager calls notify
 * on each registered implementation with the same data object.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;

public interface IEditTargetSelectEventListener {

	/*****************************************************************************************************
	 *  実装メソッド群
	 ****************************************************************************************************/
	public void notify(SelectEditTargetData data);
}
