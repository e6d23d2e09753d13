/*
 * Answers each permission check by passing the key's function name to
 * CommonAccountReader.getInstance().isUsable and returning its verdict unchanged.
 */
package jp.co.pelvalix.equios.ui.common.util.authoritzation;

import jp.co.pelvalix.equios.client.sysinfo.CommonAccountReader;

/**
 * ユーザーの権限チェック処理を行うためのクラス。
 */
class UserGroupAuthorizer implements Authorizable {
	/**
	 * 権限があるかをチェックします。
	 *
	 * @param key 権限チェック用キー
	 * @return 権限あり:true
	 */
	public boolean isUsable(AuthorizationKey key) {
		return CommonAccountReader.getInstance().isUsable(key.getFunctionKeyName());
	}
}
