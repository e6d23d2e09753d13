/*
 * Setting model for the ganging layout. Its only addition is a navigation manager built with
 * GangingNaviResourceGetter, which the board later passes to the edit command manager.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.layout;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.GangingNaviResourceGetter;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviManager;

/**
 * 連動レイアウト設定モデル
 *
 */
public class GangingLayoutModel extends SettingModel {

	/**
	 * コンストラクタ
	 */
	public GangingLayoutModel() {
		super(new NaviManager(new GangingNaviResourceGetter()));
	}
}
