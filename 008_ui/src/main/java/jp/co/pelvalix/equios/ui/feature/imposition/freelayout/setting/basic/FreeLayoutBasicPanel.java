/*
 * Gives the free-form layout its own basic-settings panel type by passing the line help straight
 * to the normal basic panel, adding no behaviour.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.basic;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.NormalBasicPanel;

/**
 * フリーフォームレイアウトの基本設定のパネル
 */
public class FreeLayoutBasicPanel extends NormalBasicPanel {

    /**
     * コンストラクタ
     *
     * @param lineHelp LineHelp
     */
    public FreeLayoutBasicPanel(LineHelp lineHelp) {
        super(lineHelp);
    }
}
