/*
 * Wizard action for the fold layout board: the constructor passes the dialog and that board, taken
 * from the dialog's view, to SettingAction.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.action;

import jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.NormalWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.SettingAction;

/**
 * 折区設定設定アクション<br>
 *<br>
 * <br>
 *
 */
public class NormalFoldSettingAction extends SettingAction {
/**
 * コンストラクター.
 *
 * @param normalWizardDlg ダイアログ
 */
    public NormalFoldSettingAction(NormalWizardDlg normalWizardDlg) {
        // The view must exist before this action is built; unlike the basic settings action, no
        // enabled state is set here.
        super(normalWizardDlg, normalWizardDlg.getView().getFoldLayoutBoard());
    }
}
