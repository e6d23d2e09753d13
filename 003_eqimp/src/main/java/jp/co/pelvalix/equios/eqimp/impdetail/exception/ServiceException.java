package jp.co.pelvalix.equios.eqimp.impdetail.exception;

/**
 * 補処理系の外部に送出される例外クラス。
 *
 */
public class ServiceException extends Exception implements CoreError, UIError {

	/** 第一要因 */
	private int mPrimaryID = -1;
	/** 第二要因 */
	private int mSecondaryID = -1;
	/** 第一要因msgkey*/
	private String primaryMessageKey = "";
	/** 第二要因msgkey*/
	private String secondaryMessageKey = "";
	/** 第二要因msgkeyで使用するキー*/
	private String[] paramKeys;
	/** 第二要因msgkeyで使用するパラメータの値*/
	private String[] paramValues;
	/** エラーメッセージ */
	private String mMessage = "";

	/**
	 * コンストラクタ.
	 *
	 * @param message エラーメッセージ
	 */
	public ServiceException(String message) {
		// Only a plain message is known, so the primary ID becomes UNEXPECTED_ERR (10) and the
		// secondary stays -1.
		super("ServiceException: " + message);
		mPrimaryID = UNEXPECTED_ERR;

		// A null message leaves mMessage at "". No constructor sets it to null, so getMessage
		// never returns null.
		if (message != null) {
			mMessage = message;
		}
	}

	/**
	 * コンストラクタ.
	 *
	 * @param primaryID 第一要因ID
	 * @param secondaryID 第二要因ID
	 * @param message エラーメッセージ
	 */
	public ServiceException(int primaryID, int secondaryID, String message) {
		super("ServiceException: " + primaryID);
		mPrimaryID = primaryID;
		mSecondaryID = secondaryID;

		if (message != null) {
			mMessage = message;
		}
	}

	/**
	 * コンストラクタ.
	 *
	 * @param primaryID 第一要因ID
	 * @param message エラーメッセージ
	 */
	public ServiceException(int primaryID, String message) {
		super("ServiceException: " + primaryID);
		mPrimaryID = primaryID;
		mSecondaryID = -1;

		if (message != null) {
			mMessage = message;
		}
	}

	/**
	 * コンストラクタ
	 * @param primaryMessageKey 第一要因msgkey
	 * @param secondaryMessageKey 第二要因msgkey
	 */
	public ServiceException(String primaryMessageKey,
			String secondaryMessageKey) {
		this(primaryMessageKey, secondaryMessageKey, null);
	}

	/**
	 * コンストラクタ
	 * @param primaryMessageKey 第一要因msgkey
	 * @param secondaryMessageKey 第二要因msgkey
	 * @param paramValues 第二要因msgkeyで使用するパラメータの値
	 */
	public ServiceException(String primaryMessageKey,
			String secondaryMessageKey, String[] paramValues) {
		// Key-based constructors leave both IDs at -1 and the message at "", so callers tell these
		// exceptions apart by their keys.
		super("ServiceException: " + primaryMessageKey);
		this.primaryMessageKey = primaryMessageKey;
		this.secondaryMessageKey = secondaryMessageKey;
		this.paramKeys = null;
		// Arrays are kept and later returned by reference, so later changes by the caller show
		// through the getters.
		this.paramValues = paramValues;
	}

	/**
	 * コンストラクタ
	 * @param primaryMessageKey 第一要因msgkey
	 * @param secondaryMessageKey 第二要因msgkey
	 * @param paramKeys 第二要因msgkeyで使用するキー
	 * @param paramValues 第二要因msgkeyで使用するパラメータの値
	 */
	public ServiceException(String primaryMessageKey,
			String secondaryMessageKey, String[] paramKeys, String[] paramValues) {
		super("ServiceException: " + primaryMessageKey);
		this.primaryMessageKey = primaryMessageKey;
		this.secondaryMessageKey = secondaryMessageKey;
		this.paramKeys = paramKeys;
		this.paramValues = paramValues;
	}

	/**
	 * @return 第一要因
	 */
	public int getPrimaryID() {
		return mPrimaryID;
	}

	/**
	 * @return 第二要因
	 */
	public int getSecondaryID() {
		return mSecondaryID;
	}

	/**
	 * Replaces Throwable's detail message, so toString and stack traces show mMessage rather than
	 * the "ServiceException: " text passed to super.
	 */
	@Override
	public String getMessage() {
		return mMessage;
	}

	/**
	 * 第一要因msgkeyの取得
	 *
	 * @return 第一要因msgkey
	 */
	public String getPrimaryMessageKey() {
		return primaryMessageKey;
	}

	/**
	 * 第二要因msgkeyの取得
	 *
	 * @return 第二要因msgkey
	 */
	public String getSecondaryMessageKey() {
		return secondaryMessageKey;
	}

	/**
	 * 第二要因msgkeyで使用するキーの取得
	 *
	 * @return 第二要因msgkeyで使用するキー
	 */
	public String[] getParamKeys() {
		return paramKeys;
	}

	/**
	 * 第二要因msgkeyで使用するパラメータの値の取得
	 *
	 * @return 第二要因msgkeyで使用するパラメータの値
	 */
	public String[] getParamValues() {
		return paramValues;
	}

}
