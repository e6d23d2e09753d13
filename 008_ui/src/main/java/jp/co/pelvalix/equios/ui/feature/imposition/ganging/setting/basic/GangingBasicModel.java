/*
 * Empty SettingModel subclass that gives the ganging basic manager its own model type.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.basic;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

public class GangingBasicModel extends SettingModel {

}
