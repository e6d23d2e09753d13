/*
 * Action that passes the fold delete request to the edit command manager; the label, tooltip and
 * enable rule come from the base fold layout action.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;

/**
 * フレー展開レイアウト設定画面のフォルド削除アクションクラス
 */
public class DeleteFoldAction extends FoldFreeLayoutAction {

	/**
	 * コンストラクタ
	 * @param commandMgr コマンドマネージャ
	 */
	public DeleteFoldAction(ImpositionEditCommandManager commandMgr) {
		// The button text is read from the imposition resource under "word.Delete" before the
		// instance exists, so only the static lookup can be used here.
		super(commandMgr, new AuthorizationKey(), getResource().getProperty("word.Delete"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Dispatched through interruptExecute, not execute, like flip, rotate, undo and redo,
		// keyed by KEY_DELETE_FOLD.
		getEditCommandMgr().interruptExecute(FoldFreeLayoutActionKey.KEY_DELETE_FOLD);
	}
}
