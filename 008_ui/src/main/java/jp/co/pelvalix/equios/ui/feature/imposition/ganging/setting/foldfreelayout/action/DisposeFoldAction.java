/*
 * Action that adds a fold by sending KEY_DISPOSE_FOLD to the edit command manager; everything
 * else, including the enable rule, is inherited.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;

/**
 * フレーライン展開レイアウト設定画面のレイアウトアサインアクションクラス
 */
public class DisposeFoldAction extends FoldFreeLayoutAction {

	/**
	 * コンストラクタ
	 * @param commandMgr コマンドマネージャ
	 */
	public DisposeFoldAction(ImpositionEditCommandManager commandMgr) {
		// The label is read under "word.AddFold", while the command key is KEY_DISPOSE_FOLD, so
		// searching by either name finds only one side.
		super(commandMgr, new AuthorizationKey(), getResource().getProperty("word.AddFold"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Dispatched through execute, the same path as copy, move, page setting, gap and fold
		// number.
		getEditCommandMgr().execute(FoldFreeLayoutActionKey.KEY_DISPOSE_FOLD);
	}
}
