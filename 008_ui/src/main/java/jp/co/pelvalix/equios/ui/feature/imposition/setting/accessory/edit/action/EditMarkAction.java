/*
 * Action labelled with the "word.AccessoryList" resource text that, when fired, runs the
 * KEY_EDIT_MARK command through the injected command manager.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager;

/**
 * 付属物グループの付属物リストダイアログを開くアクションです。
 * 
 */
@SuppressWarnings("serial")
public class EditMarkAction extends AccessoryLayoutAction {

	/**
	 * コンストラクタ
	 */
	public EditMarkAction() {
		super(new AuthorizationKey(),
				getResource().getProperty("word.AccessoryList"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AccessoryEditCommandManager mgr = this.getMCommandManager();
		// Without an injected manager the click is silently ignored.
		if( mgr != null){
			mgr.execute(AccessoryLayoutActionKey.KEY_EDIT_MARK);
		}
	}
}
