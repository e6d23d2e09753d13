/*
 * Action that asks the shared edit command manager to run the fold copy command, adding only its
 * label and command key to the base fold layout action.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;

/**
 * フォルド割り付け画面のコピーアクションクラス
 */
public class CopyFoldAction extends FoldFreeLayoutAction {
	/**
	 * コンストラクタ
	 * @param commandMgr 面付コマンドマネージャ
	 */
	public CopyFoldAction(ImpositionEditCommandManager commandMgr) {
		// The label comes from the static getResource, because an instance method cannot be called
		// inside the super argument list; the same text also becomes the tooltip.
		super(commandMgr, new AuthorizationKey(), getResource().getProperty("word.FoldCopy"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Dispatched through execute with KEY_COPY_FOLD; a null manager would throw here, since
		// the call has no null check.
		getEditCommandMgr().execute(FoldFreeLayoutActionKey.KEY_COPY_FOLD);
	}

}
