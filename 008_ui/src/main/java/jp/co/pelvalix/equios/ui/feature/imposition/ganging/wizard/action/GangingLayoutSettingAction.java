/*
 * Action bound to the layout board of the ganging wizard view. All of its behaviour comes from the
 * base SettingAction; this class only chooses the board.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.action;

import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.GangingWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.SettingAction;

/**
 * GangingLayoutSettingActionクラス<br>
 * 面付け設定ボード用のアクションクラス<br>
 *
 */
public class GangingLayoutSettingAction extends SettingAction {
	/**
	 * コンストラクタ<br>
	 * @param dlg 設定ウィザードダイアログ
	 */
	public GangingLayoutSettingAction(final GangingWizardDlg dlg) {
		super(dlg, dlg.getView().getLayoutBoard());
	}
}
