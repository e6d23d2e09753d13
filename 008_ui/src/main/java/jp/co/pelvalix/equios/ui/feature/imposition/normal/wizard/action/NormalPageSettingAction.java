/*
 * Wizard action for the ledger page board: the constructor passes the dialog and that board, taken
 * from the dialog's view, to SettingAction.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.action;

import jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.NormalWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.SettingAction;

/**
 * 台帳ページ設定設定アクション<br>
 *<br>
 * <br>
 *
 */
public class NormalPageSettingAction extends SettingAction {
/**
 * コンストラクター.
 *
 * @param normalWizardDlg ダイアログ
 */
    public NormalPageSettingAction(NormalWizardDlg normalWizardDlg) {
        // The page board is looked up once here, so it must already be built in the dialog's view.
        super(normalWizardDlg, normalWizardDlg.getView().getPageBoard());
    }

}
