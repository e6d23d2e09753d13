package jp.co.pelvalix.equios.ui.feature.imposition.setting.fold;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

/**
 * 折設定(折カタログの選択)のモデルクラス.<br>
 * 面付けサービスと折丁データは {@link SettingModel} が保持する。
 */
public class FoldModel extends SettingModel {
}
