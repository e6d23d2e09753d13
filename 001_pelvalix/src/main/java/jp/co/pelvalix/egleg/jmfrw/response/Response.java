/*
 * Base for JMF response messages that adds a reference ID and a return code to Message;
 * ResponseSubmitQueueEntry uses isSuccess to decide whether its payload is required.
 */
package jp.co.pelvalix.egleg.jmfrw.response;

import jp.co.pelvalix.egleg.jmfrw.common.Message;

/**
 * JMFのレスポンス。ReturnCode は設定されるまで0(成功)です。
 */
public abstract class Response extends Message {

	/** 成功を表すリターンコード */
	public static final int RETURN_CODE_SUCCESS = 0;

	private int mReturnCode = RETURN_CODE_SUCCESS;

	private String mRefID;

	public int getReturnCode() {
		return mReturnCode;
	}

	public void setReturnCode(int returnCode) {
		mReturnCode = returnCode;
	}

	public String getRefID() {
		return mRefID;
	}

	public void setRefID(String refID) {
		mRefID = refID;
	}

	/** @return 成功(ReturnCode が0)か */
	public boolean isSuccess() {
		return RETURN_CODE_SUCCESS == mReturnCode;
	}
}
