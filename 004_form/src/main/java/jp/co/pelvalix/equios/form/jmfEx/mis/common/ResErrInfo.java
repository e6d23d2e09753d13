/*
 * Mutable holder for the parts of an error response: message type, reference ID, error ID, comment
 * text, return code and family. It contains no logic. The int fields start at 0 and the String
 * fields at null until they are set. getReturnCode and setReturnCode read and write the field
 * named mRetCode.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.common;

public class ResErrInfo {
	

	private String   mMessageType;
	private String   mRefID;
	private int      mErrorID;
	private String   mCommentTxt;
	private int      mRetCode;
	private String   mFamily;

	
	
	public String getMessageType() {
		return mMessageType;
	}

	public void setMessageType(String pMessageType) {
		mMessageType = pMessageType;
	}
	
	public String getRefID() {
		return mRefID;
	}

	public void setRefID(String pRefID) {
		mRefID = pRefID;
	}
	
	public int getErrorID() {
		return mErrorID;
	}

	public void setErrorID(int pErrorID) {
		mErrorID = pErrorID;
	}
	
	public String getCommentTxt() {
		return mCommentTxt;
	}

	public void setCommentTxt(String pCommentTxt) {
		mCommentTxt = pCommentTxt;
	}
	
	public int getReturnCode() {
		return mRetCode;
	}

	public void setReturnCode(int pRetCode) {
		mRetCode = pRetCode;
	}
	
	public String getFamily() {
		return mFamily;
	}

	public void setFamily(String pFamily) {
		mFamily = pFamily;
	}

}
