package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.sheet;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

/**
 * フィルム設定モデル
 *
 */
public class SheetAccessoryModel extends SettingModel {
}
