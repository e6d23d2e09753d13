/*
 * Action that opens the page setting command through the edit command manager; label, tooltip and
 * enable rule come from the base action.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;

/**
 * フレーライン設定画面のページ設定アクションクラス
 */
public class PageSettingAction extends FoldFreeLayoutAction {
	/**
	 * コンストラクタ
	 * @param commandMgr 面付コマンドマネージャ
	 */
	public PageSettingAction(ImpositionEditCommandManager commandMgr) {
		// The label is read under "word.LayoutPageSetting", while the key sent is
		// KEY_PAGE_SETTING.
		super(commandMgr, new AuthorizationKey(), getResource().getProperty("word.LayoutPageSetting"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Dispatched through execute, like the copy, move, gap and fold number actions.
		getEditCommandMgr().execute(FoldFreeLayoutActionKey.KEY_PAGE_SETTING);
	}
}
