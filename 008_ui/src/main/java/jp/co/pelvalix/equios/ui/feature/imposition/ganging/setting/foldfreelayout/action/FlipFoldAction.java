/*
 * Action that sends the left-right flip request for a fold to the edit command manager, with label
 * and enable rule handled by the base action.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;

/**
 * フレーライン展開レイアウト設定画面の左右反転アクションクラス
 */
public class FlipFoldAction extends FoldFreeLayoutAction {
	/**
	 * コンストラクタ
	 * @param commandMgr 面付コマンドマネージャ
	 */
	public FlipFoldAction(ImpositionEditCommandManager commandMgr) {
		// The label comes from the "word.Flip" resource key through the static getResource, which
		// the constructor needs before the instance exists.
		super(commandMgr, new AuthorizationKey(), getResource().getProperty("word.Flip"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Dispatched through interruptExecute, not execute, keyed by KEY_FLIP_FOLD; the manager
		// decides what that key does.
		getEditCommandMgr().interruptExecute(FoldFreeLayoutActionKey.KEY_FLIP_FOLD);
	}
}
