/*
 * Action labelled with the "word.Property" resource text that, when fired, runs the
 * KEY_ACCESSORY_SETTING command through the injected command manager.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager;

/**
 * 付属物レイアウトペイン上で付属物設定を実行するアクションです。
 * 
 */
@SuppressWarnings("serial")
public class AccessorySettingAction extends AccessoryLayoutAction {
	/**
	 * コンストラクタ
	 */
	public AccessorySettingAction() {
		super(new AuthorizationKey(),
				getResource().getProperty("word.Property"));

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AccessoryEditCommandManager mgr = this.getMCommandManager();
		// Without an injected manager the click is silently ignored.
		if( mgr != null){
			mgr.execute(AccessoryLayoutActionKey.KEY_ACCESSORY_SETTING);
		}
	}
}
