/*
 * Wizard action for the fold accessory layout board: the constructor passes the dialog and that
 * board, taken from the dialog's view, to SettingAction.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.action;

import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.SettingAction;

/**
 * 折区付属設定　設定アクション<br>
 *<br>
 * <br>
 *
 */
public class NormalFoldAccessorySettingAction extends SettingAction {
/**
 * コンストラクター.
 *
 * @param normalWizardDlg ダイアログ
 */
    public NormalFoldAccessorySettingAction(ImpWizardDlg normalWizardDlg) {
        // Takes the general ImpWizardDlg type rather than NormalWizardDlg, since it uses only
        // getView().getAccessoryLayoutBoard().
        super(normalWizardDlg, normalWizardDlg.getView().getAccessoryLayoutBoard());
    }
}
