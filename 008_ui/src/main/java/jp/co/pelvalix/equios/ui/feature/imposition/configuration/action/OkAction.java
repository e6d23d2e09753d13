/*
 * Handles the dialog's OK button. It calls updateAccessoryOrder on the plate, sheet, finished-area
 * and fold order settings of the shared ImpositionConfiguration. Then it calls save() and hides
 * the dialog if one was given.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.configuration.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.eqimp.ifc.data.config.ImpositionConfiguration;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.ImpositionConfigurationDlg;

/**
 * OKボタン
 */
public class OkAction extends AbstractAuthorizedAction {
    /**
     * Dialog to hide after saving; null skips hiding.
     */
    ImpositionConfigurationDlg mDialog;

    public OkAction(ImpositionConfigurationDlg dlg) {
        super(new AuthorizationKey(), ImpositionConfigActionKey.KEY_OK);
        mDialog = dlg;
    }

    public void actionPerformed(ActionEvent e) {
        System.err.println("OkAction!");
        ImpositionConfiguration impositionConfiguration = ImpositionConfiguration.getInstance();
        impositionConfiguration.getmAccessoryConfiguration().getPlateAccessoryOrderSetting().updateAccessoryOrder();
        impositionConfiguration.getmAccessoryConfiguration().getSheetAccessoryOrderSetting().updateAccessoryOrder();
        impositionConfiguration.getmAccessoryConfiguration().getMFinishedAreaAccessoryOrderSetting().updateAccessoryOrder();
        impositionConfiguration.getmAccessoryConfiguration().getMFoldAccessoryOrderSetting().updateAccessoryOrder();
        // save() comes after the four updates, so whatever they change is already in place when
        // the configuration is saved.
        impositionConfiguration.save();
        if (mDialog != null) mDialog.setVisible(false);
    }
}
