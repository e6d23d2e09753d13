/*
 * Handles the Close button by notifying every registered setting board listener of the close,
 * storing CLOSE as the dialog's return code and posting a window-closing event to the dialog.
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
 * 閉じるボタン押下時の処理
 *
 */
public class CloseListener implements ActionListener {

    /** 設定値編集ダイアログ */
    private ImpSettingEditDlg mImpSettingEditDlg = null;

    /**
     * コンストラクタ.
     * <p>
     *
     * @param impSettingEditDlg 設定値編集ダイアログ
     */
    public CloseListener(ImpSettingEditDlg impSettingEditDlg) {
        mImpSettingEditDlg = impSettingEditDlg;
    }
    /**
     * {@inheritDoc}
     * <p><p>
     * 閉じるボタンを押す時、終了する.
     */
    public void actionPerformed(ActionEvent e) {
        // イベント通知
        for (SettingBoardListener listener : mImpSettingEditDlg.getView()
                .getListSettingBoradListner()) {
            listener.notifyClose();
        }

        mImpSettingEditDlg.setReturnCode(ImpSettingEditDlg.RETURN.CLOSE);
        // Dispatched after the return code is stored, so window-closing handling sees CLOSE;
        // unlike cancel, the error message is left as it is.
        mImpSettingEditDlg.dispatchEvent(new WindowEvent(mImpSettingEditDlg, WindowEvent.WINDOW_CLOSING));
    }
}
