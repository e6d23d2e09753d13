/*
 * Connects the free-layout wizard's basic settings board, taken from the dialog's view, to the
 * shared SettingAction, and switches the action on as soon as it is built.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard.action;

import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard.FreeLayoutWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.SettingAction;

/**
 * 基本設定制御用Actionクラス<br />
 * 
 */
public class FreeBasicSettingAction extends SettingAction {

    /**
     * 基本設定制御用Actionクラス<br />
     * @param wizardDlg ウィザードダイアログ
     */
    public FreeBasicSettingAction(FreeLayoutWizardDlg wizardDlg) {
        super(wizardDlg, wizardDlg.getView().getBasicBoard());
        // Unlike the layout and print actions, this one turns itself on at construction.
        this.setEnabled(true);
    }
}
