package jp.co.pelvalix.equios.ui.common.util.authoritzation;

/**
 * 権限チェック用キー。
 */
public class AuthorizationKey {
	/** 機能キー名 */
	private String mFunctionKeyName;

	/**
	 * コンストラクタ
	 */
	public AuthorizationKey() {
		// Leaves the key name null, and AuthorizerProxy treats such a key as always usable.
		super();
	}

	/**
	 * コンストラクタ
	 * @param functionKeyName 機能キー名
	 */
	public AuthorizationKey(String functionKeyName) {
		super();
		mFunctionKeyName = functionKeyName;
	}

	/**
	 * @return mFunctionKeyName
	 */
	public String getFunctionKeyName() {
		return mFunctionKeyName;
	}
}
