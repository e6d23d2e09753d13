package jp.co.pelvalix.equios.ui.common.util.authoritzation;

import javax.swing.AbstractAction;

/**
 * 権限チェックを行えるようにしたAction。
 */
public abstract class AbstractAuthorizedAction extends AbstractAction {
	private AuthorizationKey mKey;

	/**
	 * コンストラクタ
	 * @param key 権限チェック用キー
	 */
	public AbstractAuthorizedAction(AuthorizationKey key) {
		super();
		// mKey must be assigned before setEnabled runs, because the overridden setEnabled reads
		// it.
		mKey = key;

		setEnabled(AuthorizerProxy.getInstance().isUsable(mKey));
	}

	/**
	 * コンストラクタ
	 * @param key 権限チェック用キー
	 * @param name 名称
	 */
	public AbstractAuthorizedAction(AuthorizationKey key, String name) {
		super(name);
		mKey = key;

		setEnabled(AuthorizerProxy.getInstance().isUsable(mKey));
	}


	/**
	 * このアクションが有効かそうでないかを指定します。
	 * このコンポーネントが有効になっていて権限チェックに成功すれば AbstractButton は、
	 * ユーザが適切な動作を行った場合には、アクションイベントを開始します。
	 * このコンポーネントを無効にすると、それに関連しているメニュー項目やツールバーボタンも無効になります。
	 * @param newValue true の場合は有効、false の場合は無効
	 */
	@Override
	public void setEnabled(boolean newValue){
		// Only enabling is gated by permission, so callers can always disable. Each enable asks
		// for the permission again.
		if(newValue){
			newValue = AuthorizerProxy.getInstance().isUsable(mKey);
		}
		super.setEnabled(newValue);
	}
}
