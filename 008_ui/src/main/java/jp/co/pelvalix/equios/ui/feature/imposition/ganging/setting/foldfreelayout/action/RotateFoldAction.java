/*
 * Action that asks the edit command manager to turn a fold to the left; only the label and key
 * differ from the other rotations.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;

/**
 * フレーライン展開レイアウト設定画面の左回転アクションクラス
 */
public class RotateFoldAction extends FoldFreeLayoutAction {
	/**
	 * コンストラクタ
	 * @param commandMgr 面付コマンドマネージャ
	 */
	public RotateFoldAction(ImpositionEditCommandManager commandMgr) {
		// The label is read under "word.TurnLeft", while the key sent is KEY_ROTATE_FOLD.
		super(commandMgr, new AuthorizationKey(), getResource().getProperty("word.TurnLeft"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Dispatched through interruptExecute, like the 180-degree and right-turn actions.
		getEditCommandMgr().interruptExecute(FoldFreeLayoutActionKey.KEY_ROTATE_FOLD);
	}

}
