/*
 * Action that sends the 180-degree turn of a fold, flipping it both up-down and left-right, to the
 * edit command manager.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;

/**
 * フレーライン展開レイアウト設定画面の上下左右反転アクションクラス
 */
public class Rotate180FoldAction extends FoldFreeLayoutAction {
	/**
	 * コンストラクタ
	 * @param commandMgr 面付コマンドマネージャ
	 */
	public Rotate180FoldAction(ImpositionEditCommandManager commandMgr) {
		// The label is read under "word.Inversion", while the key is KEY_ROTATE180_FOLD, so the
		// two names differ.
		super(commandMgr, new AuthorizationKey(), getResource().getProperty("word.Inversion"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Dispatched through interruptExecute, the same path as flip and the other rotations.
		getEditCommandMgr().interruptExecute(FoldFreeLayoutActionKey.KEY_ROTATE180_FOLD);
	}
}
