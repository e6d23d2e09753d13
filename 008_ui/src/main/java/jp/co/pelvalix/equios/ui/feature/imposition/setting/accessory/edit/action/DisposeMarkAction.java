/*
 * Action labelled with the "word.AddAccessory" resource text that, when fired, runs the
 * KEY_DISPOSE_MARK command through the injected command manager.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager;

/**
 * 付属物グループに所属付属物を追加するアクションです。
 * 
 */
@SuppressWarnings("serial")
public class DisposeMarkAction extends AccessoryLayoutAction {

	/**
	 * コンストラクタ
	 */
	public DisposeMarkAction() {
		super(new AuthorizationKey(),
				getResource().getProperty("word.AddAccessory"));

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AccessoryEditCommandManager mgr = this.getMCommandManager();
		// Without an injected manager the click is silently ignored.
		if( mgr != null){
			mgr.execute(AccessoryLayoutActionKey.KEY_DISPOSE_MARK);
		}
	}
}
