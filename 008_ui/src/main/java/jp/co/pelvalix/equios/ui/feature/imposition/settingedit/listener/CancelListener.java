/*
 * Handles the Cancel button: hides the dialog's error message, tells every registered setting
 * board listener about the cancel, records CANCEL as the return code and then sends the dialog a
 * window-closing event.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.settingedit.listener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoardListener;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;

/**
 * 
 * <p>
 * キャンセルボタン押下時の処理
 *
 */
public class CancelListener implements ActionListener {

    /** 設定値編集ダイアログ */
    private ImpSettingEditDlg mImpSettingEditDlg = null;

    /**
     * コンストラクタ.
     * <p>
     *
     * @param impSettingEditDlg 設定値編集ダイアログ
     */
    public CancelListener(ImpSettingEditDlg impSettingEditDlg) {
        mImpSettingEditDlg = impSettingEditDlg;
    }
    /**
     * {@inheritDoc}
     * <p><p>
     * 保存せずにダイアログを終了する.
     */
    public void actionPerformed(ActionEvent e) {
        mImpSettingEditDlg.getView().getDlgErrorMessage().setVisible(false);
        // イベント通知
        for (SettingBoardListener listener : mImpSettingEditDlg.getView()
                .getListSettingBoradListner()) {
            listener.notifyCancel();
        }
        mImpSettingEditDlg.setReturnCode(ImpSettingEditDlg.RETURN.CANCEL);
        // The return code is set first so code handling the closing event reads CANCEL; closing
        // goes through the same event path as the window's close box.
        mImpSettingEditDlg.dispatchEvent(new WindowEvent(mImpSettingEditDlg, WindowEvent.WINDOW_CLOSING));
    }
}
