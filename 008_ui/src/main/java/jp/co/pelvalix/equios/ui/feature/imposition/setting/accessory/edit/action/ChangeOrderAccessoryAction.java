/*
 * Action labelled with the "word.ChangeAcsOrder" resource text that, when fired, runs the
 * KEY_CHANGE_ORDER command through the injected command manager.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager;

/**
 * 付属物レイアウトペイン上で付属物順変更ダイアログを開くアクションです。
 * 
 */
@SuppressWarnings("serial")
public class ChangeOrderAccessoryAction extends AccessoryLayoutAction {

	/**
	 * コンストラクタ
	 */
	public ChangeOrderAccessoryAction() {
		super(new AuthorizationKey(),
				getResource().getProperty("word.ChangeAcsOrder"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AccessoryEditCommandManager mgr = this.getMCommandManager();
		// Without an injected manager the click is silently ignored.
		if( mgr != null){
			mgr.execute(AccessoryLayoutActionKey.KEY_CHANGE_ORDER);
		}
	}
}
