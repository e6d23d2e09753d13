/*
 * Action labelled with the "word.MoveAccessory" resource text that, when fired, runs the
 * KEY_MOVE_MARK command through the injected command manager.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager;

/**
 * マークの位置を移動するアクションです。
 * 
 */
@SuppressWarnings("serial")
public class MoveMarkAction extends AccessoryLayoutAction {

	/**
	 * コンストラクタ
	 */
	public MoveMarkAction() {
		super(new AuthorizationKey(),
				getResource().getProperty("word.MoveAccessory"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AccessoryEditCommandManager mgr = this.getMCommandManager();
		// Without an injected manager the click is silently ignored.
		if( mgr != null){
			mgr.execute(AccessoryLayoutActionKey.KEY_MOVE_MARK);
		}
	}
}
