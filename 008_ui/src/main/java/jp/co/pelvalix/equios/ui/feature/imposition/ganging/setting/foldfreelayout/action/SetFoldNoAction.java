/*
 * Action that starts the fold number setting command on the edit command manager, adding only its
 * label and key to the base action.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;

/**
 * フレーライン展開レイアウト設定画面のフォールドNo設定アクションクラス
 */
public class SetFoldNoAction extends FoldFreeLayoutAction {
	/**
	 * コンストラクタ
	 * @param commandMgr 面付コマンドマネージャ
	 */
	public SetFoldNoAction(ImpositionEditCommandManager commandMgr) {
		// The label comes from "word.FoldNo" through the static resource lookup that super(...)
		// arguments require.
		super(commandMgr, new AuthorizationKey(), getResource().getProperty("word.FoldNo"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Dispatched through execute, not interruptExecute, keyed by KEY_SET_FOLDNO.
		getEditCommandMgr().execute(FoldFreeLayoutActionKey.KEY_SET_FOLDNO);
	}

}
