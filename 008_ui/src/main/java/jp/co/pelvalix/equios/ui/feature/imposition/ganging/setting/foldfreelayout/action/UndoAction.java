/*
 * Action that sends the undo request to the edit command manager and pairs with the redo action on
 * the same dispatch path.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;

/**
 * フレーライン設定画面の元に戻すアクションクラス
 */
public class UndoAction extends FoldFreeLayoutAction {
	/**
	 * コンストラクタ
	 * @param commandMgr 面付コマンドマネージャ
	 */
	public UndoAction(ImpositionEditCommandManager commandMgr) {
        // The label comes from "word.FreeLayout.Undo" through the static getResource, since no
        // instance exists yet.
        super(commandMgr, new AuthorizationKey(), getResource().getProperty("word.FreeLayout.Undo"));
    }

	/**
	 * {@inheritDoc}
	 */
    public void actionPerformed(ActionEvent e) {
    	// Dispatched through interruptExecute with KEY_UNDO; as in the redo action, it has no
    	// @Override but still implements actionPerformed.
    	getEditCommandMgr().interruptExecute(FoldFreeLayoutActionKey.KEY_UNDO);
    }
}
