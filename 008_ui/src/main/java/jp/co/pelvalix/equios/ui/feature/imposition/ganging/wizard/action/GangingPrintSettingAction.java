/*
 * Action bound to the print count board of the ganging wizard view. All of its behaviour comes
 * from the base SettingAction; this class only chooses the board.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.action;

import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.GangingWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.SettingAction;

/**
 * GangingPrintSettingActionクラス(集約面付け版)<br>
 * 印刷本数設定ボード用のアクションクラス<br>
 *
 */
public class GangingPrintSettingAction extends SettingAction {
	/**
	 * コンストラクタ<br>
	 * @param dlg 設定ウィザードダイアログ
	 */
	public GangingPrintSettingAction(final GangingWizardDlg dlg) {
		super(dlg, dlg.getView().getPrintBoard());
	}
}
