package jp.co.pelvalix.equios.job.body.ctrl.model;

/**
 * JobImporterで使う例外です。
 */
public class LegacyJobImporterException extends Exception {

	/**
	 * シリアルIDです。
	 */
	private static final long serialVersionUID = -6783657984704353340L;

	/**
	 * エラーコードです。
	 */
	private String mErrorCode = "";

	/**
	 * デフォルトコンストラクタです。
	 */
	public LegacyJobImporterException() {
	}

	/**
	 * コンストラクタです。
	 * 
	 * @param inPeErrorCode エラーコード
	 */
	public LegacyJobImporterException(final String inPeErrorCode) {
		// Only the error code is recorded. The message and cause stay unset.
		setErrorCode(inPeErrorCode);
	}

	/**
	 * コンストラクタです。
	 * 
	 * @param inPeErrorCode エラーコード
	 * @param inMessage エラーメッセージ
	 * @param inThrowable 例外
	 */
	public LegacyJobImporterException(final String inPeErrorCode,
			final String inMessage, final Throwable inThrowable) {
		super(inMessage, inThrowable);
		setErrorCode(inPeErrorCode);
	}

	/**
	 * コンストラクタです。
	 * 
	 * @param inPeErrorCode エラーコード
	 * @param inMessage エラーメッセージ
	 */
	public LegacyJobImporterException(final String inPeErrorCode,
			final String inMessage) {
		super(inMessage);
		setErrorCode(inPeErrorCode);
	}

	/**
	 * コンストラクタです。
	 * 
	 * @param inPeErrorCode エラーコード
	 * @param inThrowable 例外
	 */
	public LegacyJobImporterException(final String inPeErrorCode,
			final Throwable inThrowable) {
		super(inThrowable);
		setErrorCode(inPeErrorCode);
	}

	/**
	 * コンストラクタです。
	 * 
	 * @param inThrowable 例外
	 */
	public LegacyJobImporterException(final Throwable inThrowable) {
		// The error code keeps its initial empty string here and in the no-argument constructor.
		// getErrorCode() returns null only if a null code was passed explicitly.
		super(inThrowable);
	}

	/**
	 * エラーコードを取得します。
	 * @return エラーコード
	 */
	public String getErrorCode() {
		return mErrorCode;
	}

	/**
	 * エラーコードを設定します。
	 * @param inPeErrorCode エラーコード
	 */
	public void setErrorCode(final String inPeErrorCode) {
		mErrorCode = inPeErrorCode;
	}

}
