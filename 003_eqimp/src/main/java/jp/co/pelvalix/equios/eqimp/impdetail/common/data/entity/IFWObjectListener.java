/*
 * Callback for document changes: notify receives the changed IFWObject and a type code from the
 * inherited DocumentNotifyType.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.DocumentNotifyType;

public interface IFWObjectListener extends DocumentNotifyType {
	/**
	 * Document更新イベントの通知.
	 * 
	 * @param obj
	 *            更新のあったエンティティ。Eventの種類によっては、nullとなる。
	 * @param type
	 *            Eventの種類
	 */
	public void notify(IFWObject obj, int type);

}
