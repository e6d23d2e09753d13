/*
 * Action bound to the basic settings board of the ganging wizard view. Unlike the layout and print
 * actions, its constructor explicitly enables it right after the base constructor runs.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.action;

import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.GangingWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.SettingAction;

/**
 * GangingBasicSettingActionクラス
 * 基本設定ボード用のアクションクラス
 *
 */
public class GangingBasicSettingAction extends SettingAction {
	/**
	 * コンストラクタ<br>
	 * @param dlg 設定ウィザードダイアログ
	 */
	public GangingBasicSettingAction(final GangingWizardDlg dlg) {
		super(dlg, dlg.getView().getBasicBoard());
		setEnabled(true);
	}
}
