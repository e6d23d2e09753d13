/*
 * Connects the free-layout wizard's print settings board, taken from the dialog's view, to the
 * shared SettingAction. Like the layout action and unlike the basic settings action, it does not
 * enable itself after construction.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard.action;

import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard.FreeLayoutWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.SettingAction;

/**
 * 印刷設定制御用Actionクラス<br />
 * 
 */
public class FreePrintSettingAction extends SettingAction {

    /**
     * 印刷設定制御用Actionクラス<br />
     * @param wizardDlg ウィザードダイアログ
     */
    public FreePrintSettingAction(FreeLayoutWizardDlg wizardDlg) {
        super(wizardDlg, wizardDlg.getView().getPrintBoard());
    }

}
