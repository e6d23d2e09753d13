/*
 * Handles OK in the ganging imposition editor. It reads the signature error type from the
 * imposition service, asks every registered editor listener whether saving is allowed, confirms
 * warnings with the user, then saves and closes the dialog with an OK return code. Any failed
 * check ends the action without saving. A failed save shows an error and refreshes the dialog's
 * error display instead of closing. enabled() keeps the button off in view mode, when there are no
 * fold pairs, or when nothing has been modified.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.action;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpErrorNumber;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgListener;
import jp.co.pelvalix.equios.ui.feature.imposition.action.OKAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ギャンギング面付編集 OKボタンを制御するAction<br />
 * <br />
 */
public class GangingImpOKAction extends OKAction {

    /**
     * ギャンギング面付編集 OKボタンを制御するAction<br />
     *
     * @param frame 面付編集ダイアログ
     */
    public GangingImpOKAction(ImpositionEditDlg frame) {
        super(frame);
    }

    /**
     * 実行メソッド<br />
     *
     * @param ev アクション発生源
     */
    @Override
    public void actionPerformed(final ActionEvent ev) {

        LoggerHolder.getLogger().notice(
                new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "OKAction"));

        // 面付Service
        EQImpositionService baseService = this.mFrame.getEQImpositionService();
        // 折丁のエラー種別
        int errCode = baseService.getImpositionErrorData().getSigErrorType();

        // エラーがある場合は処理を中断
        if (EQImpErrorNumber.hasError(errCode)) {
            // Errors block saving outright, and this message offers only an OK button.
            JOptionPaneEx.showExDialog(this.mFrame.getView(), this.mResource.getProperty("msg.err.ImpDocError"),
                    JOptionPane.ERROR_MESSAGE, -1, this.mResource.getProperty("word.Error"), false, false,
                    JOptionPaneEx.TEXT_OK, null);
            return;
        }

        // 保存できないリスナがある場合は処理を中断
        for (ImpositionEditDlgListener listener : mFrame.getImpositionEditDlgListeners()) {
            // The first listener that refuses stops both the loop and the action silently: no
            // message is shown here and the end log line is skipped.
            if (!listener.canSave()) {
                return;
            }
        }

        // 警告は、NG選択時、処理を中断
        if (EQImpErrorNumber.hasWarning(errCode)) {
            // Warnings block saving only when the answer is not YES_OPTION; any other result,
            // including closing the dialog, cancels.
            if (JOptionPaneEx.showExDialog(this.mFrame.getView(), this.mResource.getProperty("msg.war.ImpDocWarning"),
                    JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION, this.mResource
                            .getProperty("word.Warning"), false, false, JOptionPaneEx.TEXT_NO, null) != JOptionPane.YES_OPTION) {
                return;
            }
        }

        // 面付の保存
        if (!this.saveImposition(baseService)) {

            // The failure message is shown first; afterwards the dialog's error display is
            // refreshed and the dialog stays open.
            JOptionPaneEx.showExDialog(this.mFrame.getView(), this.mResource.getProperty("msg.err.FailedSaveImposition"),
                    JOptionPane.ERROR_MESSAGE, -1, this.mResource.getProperty("word.Error"), false, false,
                    JOptionPaneEx.TEXT_OK, null);

            // The error data is read from the service again after the failed save rather than
            // reusing errCode from the start.
            this.mFrame.updateErrorInfo(baseService.getImpositionErrorData());

        } else {
            // The return code is set before close, so anything that reads it after closing sees
            // OK.
            this.mFrame.setReturnCode(IImpEditor.RETURN.OK);
            this.mFrame.close();
        }

        LoggerHolder.getLogger().notice(
                new LogMessage("-- end --", "actionPerformed(ActionEvent)", "OKAction"));
    }

    /**
     * イベント起動の不能・可能の判定<br />
     *
     * @return true - 可能
     */
    @Override
    protected boolean enabled() {
        if (this.mFrame == null) {
            // With no dialog this returns true, whereas the basic settings and sheet create
            // actions disable in that case.
            return true;
        }

        // VIEWモード時は動作不能
        if (this.mFrame.getMode() == IImpEditor.MODE.VIEW) {
            return false;
        }
        // 折丁がない場合は不能
        List fpairDatas = this.mFrame.getEQImpositionService().getFoldPairDataList();
        // A null or empty fold pair list means there are no signatures to save.
        if (fpairDatas == null || fpairDatas.size() == 0) {
            return false;
        }
        // 編集なければ不能
        if (!this.mFrame.getEQImpositionService().isModify()) {
            // Without a modification recorded in the service, there is nothing new to save.
            return false;
        }

        return true;
    }

}
