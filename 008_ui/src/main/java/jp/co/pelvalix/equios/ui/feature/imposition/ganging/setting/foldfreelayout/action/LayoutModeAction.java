/*
 * Action that sends the layout mode request to the edit command manager. Its enable rule adds one
 * check to the base rule: it is disabled when the current print settings use reverse stripping.
 * Because setEnabled calls enabled(), this override takes effect whenever setEnabled(true) is
 * called.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;

/**
 * フレーライン設定画面のレイアウトモードアクションクラス
 */
public class LayoutModeAction extends FoldFreeLayoutAction {

	/**
	 * コンストラクタ
	 * @param commandMgr コマンドマネージャ
	 */
	public LayoutModeAction(ImpositionEditCommandManager commandMgr) {
		// The label is read under "word.FreeLayout.AutoMode" through the static resource lookup.
		super(commandMgr, new AuthorizationKey(), getResource().getProperty("word.FreeLayout.AutoMode"));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Dispatched through interruptExecute with KEY_LAYOUTMODE.
		getEditCommandMgr().interruptExecute(FoldFreeLayoutActionKey.KEY_LAYOUTMODE);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean enabled() {

		// A null manager or null print setting data skips the reverse stripping check, and the
		// base rule decides.
		if (getEditCommandMgr() != null) {
			// PrintSettingDataを取得
			PrintSettingData data = getEditCommandMgr().getPrintSettingData();
			if (data != null) {
				// リバースストリッピングの場合は無効
				if (data.isReverseStripping()) {
					// Reverse stripping disables the action before the maximized-panel check, so
					// setEnabled(true) passes false to the base in this case.
					return false;
				}
			}
		}

		// Otherwise the base rule applies, so a maximized main panel still disables the action.
		return super.enabled();
	}

}
