package jp.co.pelvalix.egleg.imposition.layoutcreator.exception;

/**
 * 面付の配置(Layout)を作れなかったときの例外
 */
public class LayoutCreatorException extends Exception {

	private static final long serialVersionUID = 1L;

	/** エラーコード */
	private final int mErrorCode;

	/**
	 * @param message メッセージ
	 * @param errorCode エラーコード
	 */
	public LayoutCreatorException(String message, int errorCode) {
		super(message);
		mErrorCode = errorCode;
	}

	/** @return エラーコード */
	public int getErrorCode() {
		return mErrorCode;
	}
}
