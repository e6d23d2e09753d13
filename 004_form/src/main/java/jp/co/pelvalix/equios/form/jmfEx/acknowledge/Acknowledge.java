package jp.co.pelvalix.equios.form.jmfEx.acknowledge;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;

/**
 * Acknowledge
 */
abstract public class Acknowledge extends Message {

	/**
	 * ReturnCode
	 */
	private int mReturnCode;

	/**
	 * RefID
	 */
	private String mRefID;

	/**
	 * return the ReturnCode
	 * @return ReturnCode
	 */
	public int getReturnCode() {
		// Returned as stored, with no range check.
		return mReturnCode;
	}

	/**
	 * set the ReturnCode
	 * @param returnCode
	 *            ReturnCode
	 */
	public void setReturnCode(int returnCode) {
		mReturnCode = returnCode;
	}

	/**
	 * return the RefID
	 * @return RefID
	 */
	public String getRefID() {
		return mRefID;
	}

	/**
	 * set the RefID
	 * @param refID
	 *            RefID
	 */
	public void setRefID(String refID) {
		// Stored as given, so null is kept and returned unchanged.
		mRefID = refID;
	}
}
