/*
 * Adds to every JMF signal message the refID attribute, naming the query the signal answers.
 */
package jp.co.pelvalix.egleg.jmfrw.signal;

import jp.co.pelvalix.egleg.jmfrw.common.Message;

/**
 * JMFのシグナル
 */
public abstract class Signal extends Message {

	/** 応答元のクエリのID(refID 属性) */
	private String mRefID;

	public String getRefID() {
		return mRefID;
	}

	public void setRefID(String refID) {
		mRefID = refID;
	}
}
