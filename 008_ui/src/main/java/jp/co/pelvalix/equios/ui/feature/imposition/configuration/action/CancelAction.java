/*
 * Handles the dialog's Cancel button: it calls load() on the shared ImpositionConfiguration
 * instance and then hides the dialog.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.configuration.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.eqimp.ifc.data.config.ImpositionConfiguration;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.ImpositionConfigurationDlg;

/**
 * Cancelボタン
 */
public class CancelAction extends AbstractAuthorizedAction {
    /**
     * Dialog to hide; when null, only load() runs.
     */
    ImpositionConfigurationDlg mDialog;

    public CancelAction(ImpositionConfigurationDlg dlg) {
        super(new AuthorizationKey(), ImpositionConfigActionKey.KEY_CANCEL);
        mDialog = dlg;
    }

    public void actionPerformed(ActionEvent e) {
        System.err.println("CancelAction!");
        ImpositionConfiguration.getInstance().load();
        if (mDialog != null) mDialog.setVisible(false);
    }
}
