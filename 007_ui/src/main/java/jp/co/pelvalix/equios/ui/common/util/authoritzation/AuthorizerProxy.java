package jp.co.pelvalix.equios.ui.common.util.authoritzation;

import java.util.ArrayList;

/**
 * (非)権限チェックのためのクラス。
 */
public class AuthorizerProxy {
	private static AuthorizerProxy mSingleton;
	private ArrayList<Authorizable> mList;

	/**
	 * 唯一のインスタンスを返します。
	 * @return 唯一のインスタンス
	 */
	public static AuthorizerProxy getInstance() {
		return mSingleton;
	}

	static {
		// Created when the class loads, so getInstance never returns null.
		mSingleton = new AuthorizerProxy();
	}

	/**
	 * インスタンスを生成します。
	 * このクラスは唯一のインスタンスのみ使用されます。
	 */
	private AuthorizerProxy() {
		super();

		mList = new ArrayList<Authorizable>();
		// UserGroupAuthorizer is the only check. With an empty list every key would be usable.
		mList.add(new UserGroupAuthorizer());
	}

	/**
	 * 権限があるかをチェックします。
	 * 全{@link Authorizable}の {@link Authorizable#isUsable(AuthorizationKey)} メソッドを実行し、
	 * 一つでもfalseが返ってくるとfalseを返します。
	 * 機能キー名が null または空文字のときはチェックせず true を返します。
	 *
	 * @param authorizationKey 権限チェック用キー
	 * @return すべて true のとき、戻り値は true
	 */
	public boolean isUsable(AuthorizationKey authorizationKey) {
		for (Authorizable authorizer : mList) {
			// A null, empty or blank name such as "  " skips every authorizer and yields true. The
			// key itself must not be null.
			if (authorizationKey.getFunctionKeyName() != null
					&& authorizationKey.getFunctionKeyName().trim().length() != 0) {
				if (!authorizer.isUsable(authorizationKey)) {
					return false;
				}
			}
		}

		return true;
	}
}
