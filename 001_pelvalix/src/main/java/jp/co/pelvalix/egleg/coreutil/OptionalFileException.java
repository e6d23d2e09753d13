package jp.co.pelvalix.egleg.coreutil;

/**
 * オプションファイル(サーバのリスト、設定ファイル)の取得、解析に失敗したときの例外
 */
public class OptionalFileException extends Exception {

	private static final long serialVersionUID = 1L;

	/** エラーコード */
	private final int mErrorCode;

	/**
	 * コンストラクタ
	 * @param cause 原因
	 * @param errorCode エラーコード
	 */
	public OptionalFileException(Exception cause, int errorCode) {
		super("Optional file error. code=" + errorCode, cause);
		mErrorCode = errorCode;
	}

	/** @return エラーコード */
	public int getErrorCode() {
		return mErrorCode;
	}
}
