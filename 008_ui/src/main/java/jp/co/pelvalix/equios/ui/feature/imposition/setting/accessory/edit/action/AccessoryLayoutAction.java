/*
 * Base class for the Swing actions of the accessory layout pane. Each subclass passes an
 * authorization key and a label up to this constructor. When fired, a subclass hands a command key
 * to the shared AccessoryEditCommandManager, which must first be injected through
 * setMCommandManager.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager;

/**
 * 付属物レイアウトペイン用のアクションクラスです。
 * 
 */
@SuppressWarnings("serial")
public abstract class AccessoryLayoutAction extends AbstractAuthorizedAction {
	/** コマンドマネージャ */
	private AccessoryEditCommandManager mCommandManager = null;

	/**
	 * コンストラクタ
	 * @param authorizationKey
	 *            権限に必要なキー
	 * @param name
	 *            アクションに与える名前。アクションに連動するボタン等にも表示されます。
	 */
	public AccessoryLayoutAction(AuthorizationKey authorizationKey,String name) {
		super(authorizationKey,name);
		// The label is also set as the short description, so the tooltip shows the same text as
		// the button.
		putValue(SHORT_DESCRIPTION,name);
	}

	/**
	 * リソースを取得する。
	 * @return リソース
	 */
	protected static LangResource getResource(){
		// This is static so that subclass constructors can call it inside their super(...)
		// arguments, where instance methods are not yet usable.
		return LangResourceHolder.getResource("/feature/imposition/imposition.res");
	}

	public AccessoryEditCommandManager getMCommandManager() {
		// Stays null until setMCommandManager is called, and every subclass shown skips execution
		// while it is null.
		return mCommandManager;
	}

	public void setMCommandManager(AccessoryEditCommandManager mCommandManager) {
		this.mCommandManager = mCommandManager;
	}
}
