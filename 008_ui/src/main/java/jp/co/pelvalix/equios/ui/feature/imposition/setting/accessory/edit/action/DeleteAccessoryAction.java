/*
 * Action labelled with the "word.Delete" resource text that, when fired, runs the
 * KEY_DELETE_ACCESSORY command through the injected command manager.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command.AccessoryEditCommandManager;

/**
 * 付属物レイアウトペイン上で選択中の付属物を削除するアクションです。
 * 
 */
@SuppressWarnings("serial")
public class DeleteAccessoryAction extends AccessoryLayoutAction {
	/**
	 * コンストラクタ
	 */
	public DeleteAccessoryAction() {
		super(new AuthorizationKey(), getResource()
				.getProperty("word.Delete"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		AccessoryEditCommandManager mgr = this.getMCommandManager();
		// Without an injected manager the click is silently ignored.
		if( mgr != null){
			mgr.execute(AccessoryLayoutActionKey.KEY_DELETE_ACCESSORY);
		}
	}
}
