/*
 * Setting model for this feature; it adds nothing to SettingModel and is created by the manager's
 * constructor.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.plate;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

/**
 * 
 * PlateAccessoryのモデルです
 * 
 */
public class PlateAccessoryModel extends SettingModel {

	/**
	 * コンストラクタ
	 */
	public PlateAccessoryModel() {
		super();
	}
}
