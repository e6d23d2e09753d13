/*
 * Connects the free-layout wizard's fold and stacking-order board, taken from the dialog's view,
 * to the shared SettingAction. Unlike the basic settings action, it does not call setEnabled after
 * construction, so its enabled state is whatever SettingAction leaves.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard.action;

import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard.FreeLayoutWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.SettingAction;

/**
 * 折り・重ね順設定制御用Actionクラス<br />
 */
public class FreeLayoutSettingAction extends SettingAction {

    /**
     * 折り・重ね順設定制御用Actionクラス<br />
     * @param dlg ウィザードダイアログ
     */
    public FreeLayoutSettingAction(FreeLayoutWizardDlg dlg) {
        super(dlg, dlg.getView().getLayoutBoard());
    }
}
