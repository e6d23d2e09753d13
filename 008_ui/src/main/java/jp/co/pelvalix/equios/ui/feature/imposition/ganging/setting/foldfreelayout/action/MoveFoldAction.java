/*
 * Action that starts the fold move command on the edit command manager, adding only its label and
 * key to the base fold layout action.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;

/**
 * フレーライン展開レイアウト設定画面のレイアウト移動アクションクラス
 */
public class MoveFoldAction extends FoldFreeLayoutAction {
	/**
	 * コンストラクタ
	 * @param commandMgr 面付コマンドマネージャ
	 */
	public MoveFoldAction(ImpositionEditCommandManager commandMgr) {
		// The label comes from "word.FreeLayout.Move"; the static getResource is needed because
		// the instance does not exist yet.
		super(commandMgr, new AuthorizationKey(), getResource().getProperty("word.FreeLayout.Move"));

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Dispatched through execute, not interruptExecute, keyed by KEY_MOVE_FOLD.
		getEditCommandMgr().execute(FoldFreeLayoutActionKey.KEY_MOVE_FOLD);
	}

}
