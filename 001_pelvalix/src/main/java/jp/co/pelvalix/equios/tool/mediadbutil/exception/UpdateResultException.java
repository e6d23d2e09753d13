package jp.co.pelvalix.equios.tool.mediadbutil.exception;

/**
 * MediaDBアップデート結果例外クラスです。

 *
 */
public class UpdateResultException extends CoreException {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 3475986168738928424L;

	/** 結果コード保持用のフィールドです。 */
	private long mErrorCode;

	/**
	 * コンストラクタです。
	 *
	 * @param inErrorCode 例外発生時の処理結果コード
	 */
	public UpdateResultException(long inErrorCode) {
		// No message or cause is set here, so getMessage begins with "Message: null".
		mErrorCode = inErrorCode;
	}

	/**
	 * コンストラクタです。
	 *
	 * @param inErrorCode 例外発生時の処理結果コード
	 * @param inMessage 例外メッセージ
	 * @param inCause 例外原因
	 */
	public UpdateResultException(long inErrorCode, String inMessage,
			Throwable inCause) {
		super(inMessage, inCause);
		mErrorCode = inErrorCode;
	}

	/**
	 * コンストラクタです。
	 *
	 * @param inErrorCode 例外発生時の処理結果コード
	 * @param inMessage 例外メッセージ
	 */
	public UpdateResultException(long inErrorCode, String inMessage) {
		super(inMessage);
		mErrorCode = inErrorCode;
	}

	/**
	 * コンストラクタです。
	 *
	 * @param inErrorCode 例外発生時の処理結果コード
	 * @param inCause 例外原因
	 */
	public UpdateResultException(long inErrorCode, Throwable inCause) {
		super(inCause);
		mErrorCode = inErrorCode;
	}

	/**
	 * 処理結果コードを取得します。
	 *
	 * @return 処理結果コード
	 */
	public long getErrorCode() {
		return mErrorCode;
	}

	/**
	 * 処理結果コードを設定します。
	 *
	 * @param inErrorCode 処理結果コード
	 */
	public void setErrorCode(long inErrorCode) {
		// The code can be replaced after construction, so a catcher may read a different value
		// than the thrower set.
		mErrorCode = inErrorCode;
	}

}
