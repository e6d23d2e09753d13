/*
 * A checked exception that a receiver operation throws to make JmfMessenger answer with a chosen
 * ReturnCode instead of the general error 1. The code is also kept in the message text.
 */
package jp.co.pelvalix.egleg.flc.call;

/**
 * JMFの実行に失敗した。応答のReturnCodeを持つ。
 */
public class JmfExecuteException extends Exception {

	private static final long serialVersionUID = 1L;

	/** 応答のReturnCode */
	private final int mReturnCode;

	/**
	 * @param returnCode 応答のReturnCode
	 */
	public JmfExecuteException(int returnCode) {
		super("ReturnCode=" + returnCode);
		mReturnCode = returnCode;
	}

	/** @return 応答のReturnCode */
	public int getReturnCode() {
		return mReturnCode;
	}
}
