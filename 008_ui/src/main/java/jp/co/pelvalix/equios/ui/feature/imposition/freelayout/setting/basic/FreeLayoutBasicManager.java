/*
 * Reuses the normal basic-settings manager, with the same mode and panel handling. It differs only
 * in reporting that its settings never affect the fold layout area accessory.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.basic;

import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.NormalBasicManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.basic.BasicModel;

/**
 * フリーフォームレイアウトの基本設定のマネージャ
 *
 */
public class FreeLayoutBasicManager extends NormalBasicManager {

    /**
     * コンストラクタ
     *
     * @param modeType Advanced/SimpleMode
     * @param basicPanel 設定パネル
     */
    public FreeLayoutBasicManager(BasicModel.MODE modeType, SimpleSettingPanel basicPanel) {
        super(modeType, basicPanel);
    }

    @Override
    public boolean isAffectFoldLayoutAreaAceesory() {
        return false;
    }
}
