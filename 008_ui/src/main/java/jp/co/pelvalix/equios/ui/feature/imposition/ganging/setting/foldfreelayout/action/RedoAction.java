/*
 * Action that sends the redo request to the edit command manager; its enabled state follows only
 * the base rule.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;

/**
 * フォルドフリーレイアウト設定画面のやり直しアクションクラス
 */
public class RedoAction extends FoldFreeLayoutAction {
	/**
	 * コンストラクタ
	 * @param commandMgr 面付コマンドマネージャ
	 */
	public RedoAction(ImpositionEditCommandManager commandMgr) {
        // The label comes from "word.FreeLayout.Redo" through the static resource lookup needed
        // inside super(...).
        super(commandMgr, new AuthorizationKey(), getResource().getProperty("word.FreeLayout.Redo"));
    }

	/**
	 * {@inheritDoc}
	 */
    public void actionPerformed(ActionEvent e) {
    	// Dispatched through interruptExecute with KEY_REDO; the method has no @Override, but it
    	// still implements the ActionListener method.
    	getEditCommandMgr().interruptExecute(FoldFreeLayoutActionKey.KEY_REDO);
    }
}
