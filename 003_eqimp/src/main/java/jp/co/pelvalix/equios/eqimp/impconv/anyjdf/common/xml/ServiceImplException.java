package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml;

/**
 * レイアウトJDFの読み書きで起きた失敗を、エラー番号とともに伝える例外。
 */
public class ServiceImplException extends Exception {

	private static final long serialVersionUID = 1L;

	/** エラー番号 */
	private final int mErrorCode;

	/**
	 * コンストラクタ
	 * @param errorCode エラー番号
	 */
	public ServiceImplException(int errorCode) {
		this(errorCode, "error " + errorCode);
	}

	/**
	 * コンストラクタ
	 * @param errorCode エラー番号
	 * @param message 詳細
	 */
	public ServiceImplException(int errorCode, String message) {
		super(message);
		mErrorCode = errorCode;
	}

	/**
	 * エラー番号を返します。
	 * @return エラー番号
	 */
	public int getErrorCode() {
		return mErrorCode;
	}
}
