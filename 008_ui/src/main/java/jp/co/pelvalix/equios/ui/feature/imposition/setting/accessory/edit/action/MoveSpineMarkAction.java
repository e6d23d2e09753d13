/*
 * Action labelled with the "word.MoveSpineMark" resource text that, when fired, runs the
 * KEY_MOVE_SPINEMARK command through the injected command manager.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager;

/**
 * スパインマークの位置を移動するアクションです。
 * 
 */
@SuppressWarnings("serial")
public class MoveSpineMarkAction extends AccessoryLayoutAction {

	/**
	 * コンストラクタ
	 */
	public MoveSpineMarkAction() {
		super(new AuthorizationKey(),
				getResource().getProperty("word.MoveSpineMark"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AccessoryEditCommandManager mgr = this.getMCommandManager();
		// Without an injected manager the click is silently ignored.
		if( mgr != null){
			mgr.execute(AccessoryLayoutActionKey.KEY_MOVE_SPINEMARK);
		}
	}
}
