/*
 * Action that starts the gap setting command on the edit command manager; label, tooltip and
 * enable rule come from the base action.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;

/**
 * フレーライン設定画面のギャップ設定アクションクラス
 */
public class SetGapFreeLayoutAction extends FoldFreeLayoutAction {
	/**
	 * コンストラクタ
	 * @param commandMgr 面付コマンドマネージャ
	 */
	public SetGapFreeLayoutAction(ImpositionEditCommandManager commandMgr) {
		// The label is read under "word.setGap", a lower-case key unlike most others here, so the
		// exact spelling must match the resource.
		super(commandMgr, new AuthorizationKey(), getResource().getProperty("word.setGap"));

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Dispatched through execute with KEY_SET_GAP.
		getEditCommandMgr().execute(FoldFreeLayoutActionKey.KEY_SET_GAP);
	}
}
