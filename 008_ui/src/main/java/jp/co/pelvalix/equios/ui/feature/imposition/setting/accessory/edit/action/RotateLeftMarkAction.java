/*
 * Action labelled with the "word.TurnLeft" resource text that, when fired, runs the
 * KEY_LEFT_ROTATE_MARK command through the injected command manager.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager;

/**
 * マークを左に回転させるアクションです。
 * 
 */
@SuppressWarnings("serial")
public class RotateLeftMarkAction extends AccessoryLayoutAction {

	/**
	 * コンストラクタ
	 */
	public RotateLeftMarkAction() {
		super(new AuthorizationKey(),
				getResource().getProperty("word.TurnLeft"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AccessoryEditCommandManager mgr = this.getMCommandManager();
		// Without an injected manager the click is silently ignored.
		if( mgr != null){
			mgr.execute(AccessoryLayoutActionKey.KEY_LEFT_ROTATE_MARK);
		}

	}
}
