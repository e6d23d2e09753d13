/*
 * Hands the shared SettingAction the ganging dialog together with the layout board taken from that
 * dialog's view, so the inherited setting logic acts on that board.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.settingedit.action;

import jp.co.pelvalix.equios.ui.feature.imposition.ganging.settingedit.GangingSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action.SettingAction;

/**
 * 面付け結果設定用のアクションクラス(GANG)
 *
 */
public class GangingLayoutSettingAction extends SettingAction {

    /**
     * コンストラクタ
     * @param dialog ダイアログ
     */
    public GangingLayoutSettingAction(final GangingSettingEditDlg dialog) {
        super(dialog, dialog.getView().getGangingLayoutBoard());
    }

}
