/*
 * Setting-board action bound to the dialog view's basic settings board, which the parent
 * SettingAction handles.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action;

import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;

/**
 * 基本設定ボードを表示するActionイベント処理。<br>
 *
 */
public class BasicSettingAction extends SettingAction {

    /**
     * コンストラクタ。
     *
     * @param frame
     */
    public BasicSettingAction(ImpSettingEditDlg frame) {
        super(frame, frame.getView().getBasicBoard());
    }

}
