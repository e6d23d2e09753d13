/*
 * Action labelled with the "word.Inversion" resource text that, when fired, runs the
 * KEY_OPPOSITE_ROTATE_MARK command through the injected command manager.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager;

/**
 * マークを反転させるアクションです。
 * 
 */
@SuppressWarnings("serial")
public class RotateOppositeMarkAction extends AccessoryLayoutAction {

	/**
	 * コンストラクタ
	 */
	public RotateOppositeMarkAction() {
		super(new AuthorizationKey(),
				getResource().getProperty("word.Inversion"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AccessoryEditCommandManager mgr = this.getMCommandManager();
		// Without an injected manager the click is silently ignored.
		if( mgr != null){
			mgr.execute(AccessoryLayoutActionKey.KEY_OPPOSITE_ROTATE_MARK);
		}
	}
}
