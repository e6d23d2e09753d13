/*
 * Switches the ganging wizard to the mark edit board obtained from the dialog view. On every
 * invocation, it first installs itself as the action of the operation bar's accessory menu button
 * and then runs the base behaviour.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.feature.imposition.ganging.wizard.GangingWizardOperationBar;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.SettingAction;

/**
 * GangingAccessorySettingActionクラス<br>
 * マーク設定ボード用のアクションクラス<br>
 *
 */
public class GangingAccessorySettingAction extends SettingAction {
	/**
	 * コンストラクタ<br>
	 * @param dlg 設定ウィザードダイアログ
	 */
	public GangingAccessorySettingAction(final ImpWizardDlg dlg) {
		super(dlg, dlg.getView().getMarkEditBoard());
	}

	@Override
	public void actionPerformed(final ActionEvent ae) {
		// The cast requires the dialog's operation bar to be the ganging version; any other bar
		// type throws ClassCastException. The mark edit action sets the same button, so whichever
		// action ran last owns it.
		GangingWizardOperationBar operBar = (GangingWizardOperationBar)mWizardDlg.getView().getOperationBar();
		operBar.getTglBtnAccessorySet().setAction(this);
		super.actionPerformed(ae);
	}
}
