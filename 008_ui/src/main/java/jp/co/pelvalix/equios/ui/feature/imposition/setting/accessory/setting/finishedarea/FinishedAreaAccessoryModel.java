/*
 * Declares no members of its own, so it behaves exactly as SettingModel.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.finishedarea;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

public class FinishedAreaAccessoryModel extends SettingModel {
}
