package jp.co.pelvalix.equios.ui.feature.imposition.ganging.settingedit.action;

import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action.ImpSettingEditActionKey;

/**
 * 面付け編集ダイアログ用アクション定義インタフェース(GANG)
 *
 */
public interface GangingSettingEditActionKey extends ImpSettingEditActionKey{

    /** 面付け結果設定 */
    public static final String KEY_SETTING_LAYOUT = "Layout.Setting";
}
