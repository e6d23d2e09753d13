/*
 * Checked exception that carries two integer codes along with its message: an error code and a
 * return code. The constructor sets both, and the setters can change them afterwards.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.common;

public class MisException extends Exception{
	
	private int mErrorCode = 0;
	private int mReturnCode = 0;
	
	public MisException(int pErrorCode, int pReturnCode, String str){
		super(str);
		mErrorCode = pErrorCode;
		mReturnCode = pReturnCode;
	}
	
	public int getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(int pErrorCode) {
		mErrorCode = pErrorCode;
	}

	public int getReturnCode() {
		return mReturnCode;
	}

	public void setReturnCode(int pReturnCode) {
		mReturnCode = pReturnCode;
	}
}
