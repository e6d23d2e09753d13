/*
 * Cancel button action of the accessory order dialog: it records CANCEL as the dialog's return
 * code and hides the dialog, so the code that showed the dialog can read the code once the dialog
 * is no longer visible.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg.ChangeAccessoryOrderDialog;

/**
 * 「アクセサリ重なり順変更」ダイアログのキャンセルボタンのアクションを保持するクラス
 */
public class CancelAction extends AbstractAuthorizedAction {
    
    ChangeAccessoryOrderDialog mDialog;
    
    public CancelAction(ChangeAccessoryOrderDialog dialog) {
        super(new AuthorizationKey(), AccessoryOrderActionKey.KEY_CANCEL);
        this.mDialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        System.err.println("CancelAction!");
        // Set before hiding, so the code is already in place when the dialog closes.
        mDialog.setMReturnCode(ChangeAccessoryOrderDialog.RETURN_CODE.CANCEL);
        mDialog.setVisible(false);
    }
}
