/*
 * Action bound to the accessory layout board of the dialog view, used for mark editing. Each time
 * it runs, it sets itself on the operation bar's accessory menu button and then delegates to the
 * base action.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.GangingWizardOperationBar;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.SettingAction;

/**
 * GangingMarkEditSettingActionクラス<br>
 * マーク編集ボード用のアクションクラス<br>
 *
 */
public class GangingMarkEditSettingAction extends SettingAction {
	/**
	 * コンストラクタ<br>
	 * @param dlg 設定ウィザードダイアログ
	 */
	public GangingMarkEditSettingAction(final ImpWizardDlg dlg) {
		super(dlg, dlg.getView().getAccessoryLayoutBoard());
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		// Requires the ganging operation bar. This button is shared with the accessory setting
		// action, so the action that ran last decides what the button holds.
		GangingWizardOperationBar operBar = (GangingWizardOperationBar)mWizardDlg.getView().getOperationBar();
		operBar.getTglBtnAccessorySet().setAction(this);
		super.actionPerformed(ae);
	}
}
