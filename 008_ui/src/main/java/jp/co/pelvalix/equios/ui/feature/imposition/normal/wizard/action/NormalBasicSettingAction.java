/*
 * Wizard action for the basic settings board: the constructor passes the dialog and that board,
 * taken from the dialog's view, to SettingAction.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.action;

import jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.NormalWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.SettingAction;

/**
 * 基本設定設定アクション<br>
 *<br>
 * <br>
 *
 */
public class NormalBasicSettingAction extends SettingAction {
/**
 * コンストラクター.
 *
 * @param normalWizardDlg ダイアログ
 */
    public NormalBasicSettingAction(NormalWizardDlg normalWizardDlg) {
        // The board is read from the dialog's view at construction, so the view must already exist
        // when this action is created.
        super(normalWizardDlg, normalWizardDlg.getView().getBasicBoard());
        // Of the shown normal-wizard setting actions, only this one sets its enabled state
        // explicitly in the constructor.
        this.setEnabled(true);
    }
}
