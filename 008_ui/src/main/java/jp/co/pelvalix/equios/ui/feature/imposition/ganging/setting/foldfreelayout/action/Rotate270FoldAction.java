/*
 * Action that asks the edit command manager to turn a fold to the right, using the base action's
 * label handling and enable rule.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;

/**
 * フレーライン展開レイアウト設定画面の右回転アクションクラス
 */
public class Rotate270FoldAction extends FoldFreeLayoutAction {
	/**
	 * コンストラクタ
	 * @param commandMgr 面付コマンドマネージャ
	 */
	public Rotate270FoldAction(ImpositionEditCommandManager commandMgr) {
		// The label comes from "word.TurnRight", while the key is KEY_ROTATE270_FOLD, so the label
		// and the key use different names.
		super(commandMgr, new AuthorizationKey(), getResource().getProperty("word.TurnRight"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Dispatched through interruptExecute, not execute, keyed by KEY_ROTATE270_FOLD.
		getEditCommandMgr().interruptExecute(FoldFreeLayoutActionKey.KEY_ROTATE270_FOLD);
	}
}
