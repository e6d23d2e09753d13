package jp.co.pelvalix.equios.ui.common.util.authoritzation;

/**
 * 権限チェック用インタフェース。
 */
interface Authorizable {
	/**
	 * 権限があるかをチェックします。
	 * <p>
	 * false を返した処理は無効（グレーアウト）となります。
	 *
	 * @param authorizationKey 権限チェック用キー
	 * @return 権限あり:true
	 */
	boolean isUsable(AuthorizationKey authorizationKey);
}
