/*
 * Handles the Apply button of the imposition settings dialog. It checks whether flattening the
 * current signature would exceed the memory limit, asks the user to confirm if it would, and then
 * applies the settings while the dialog stays open. Nothing happens while the main panel is
 * maximized. A successful apply clears the dialog's change tracker, so the settings count as
 * unchanged afterwards.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.FocusManager;

import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * [適用]ボタンのActionイベント処理。<br>
 * <br>
 * ボタンを押下した場合、適用処理を行う。<br>
 */
public class ApplyAction extends AbstractAuthorizedAction {

    /**
     * Instance fields are set only after the super constructor returns, so the super call in the
     * constructor fetches the same resource directly instead of using this field.
     */
    private LangResource mResource = LangResourceHolder.getResource("/feature/imposition/imposition.res");
    private ImpSettingEditDlg mFrame;

    /**
     * コンストラクタ。
     *
     * @param frame
     */
    public ApplyAction(ImpSettingEditDlg frame) {
        super(new AuthorizationKey(),
              LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Apply"));
        putValue(SHORT_DESCRIPTION, mResource.getProperty("word.Apply"));

        mFrame = frame;
    }

    /**
     * {@inheritDoc}<br>
     */
    public void actionPerformed(ActionEvent e) {
        LoggerHolder.getLogger().notice(new LogMessage("-- begin --",
            "actionPerformed(ActionEvent)", "ApplyAction"));

        // メインパネルが最大化表示の場合は何もしない
        if(mFrame.isMaximizeMainPanel()){
            // Returning here also skips the end log entry.
            return;
        }

        // フォーカスがJTextFieldValidationの場合は、フォーカスを一旦外す。
        Component com = FocusManager.getCurrentManager().getFocusOwner();
        // A validation text field that still owns focus receives a synthetic focus-lost event, so
        // it runs its focus-lost handling before the settings are read below.
        if(com instanceof JTextFieldValidation){
            com.dispatchEvent(new FocusEvent(com, FocusEvent.FOCUS_LOST));
        }

        // Stays null when the model holds no signature data, and checkFlattingSize then receives
        // null. Otherwise the array wraps the single signature.
        SignatureData[] signatureDataArray = null;
        if (mFrame.getModel().getSignatureData() != null) {
            signatureDataArray = new SignatureData[1];
            signatureDataArray[0] = mFrame.getModel().getSignatureData();
        }

        // A true result shows the warning. A dialog result of 1 stops here, and any other result
        // goes on to apply.
        if (mFrame.getModel().getEQImpositionService().checkFlattingSize(signatureDataArray)) {
            // 展開時に最大所定メモリサイズを超えた場合は警告を発行
            int ret = JOptionPaneEx.showExDialog(
                    mFrame,
                    LangResourceHolder.getResource("/feature/imposition/imposition.res")
                            .getProperty("msg.err.MaxFlattingMemorySize"),
                    2,
                    0,
                    mResource.getProperty("word.Warning"),
                    false,
                    false,
                    "",
                    null);
            if (ret == 1) {
                return;
            }
        }

        // 設定値の反映・展開
        if (mFrame.applyParam(false)) {
            // 更新チェック状態をクリア
            mFrame.getDlgItemUpdateChecker().setChange(false);
        }

        // logging
        LoggerHolder.getLogger().notice(new LogMessage("-- end --",
            "actionPerformed(ActionEvent)", "ApplyAction"));
    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void setEnabled(boolean flag) {
        // enabled() returns true, so the flag passes through unchanged.
        super.setEnabled(flag && enabled());
    }

    /**
     * 当Actionが有効かどうかを判定する。<br>
     *
     * @return true...有効
     */
    private boolean enabled() {
        return true;
    }

}
