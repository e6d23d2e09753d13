/*
 * Setting-board action bound to the dialog view's print settings board, which the parent
 * SettingAction handles.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action;

import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;

/**
 * [印刷用設定]テキストリンクボタンのActionイベント処理。<br>
 *
 */
public class PrintSettingAction extends SettingAction {

    /**
     * コンストラクタ。
     *
     * @param frame
     */
    public PrintSettingAction(ImpSettingEditDlg frame) {
        super(frame, frame.getView().getPrintBoard());
    }

}
