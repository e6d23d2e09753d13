/*
 * Finished-area guide manager for ganged imposition that is bound to the given setting panel and
 * adds no behavior of its own; its setParam override only delegates to the base class.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory.setting.finishedarea;

import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SimpleSettingPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.finishedarea.FinishedAreaAccessoryManager;

/**
 * 仕上がり領域ガイドマネージャーです。
 * 
 *
 */
public class GangingFinishedAreaAccessoryManager extends FinishedAreaAccessoryManager {

	/**
	 * コンストラクタ
	 * @param simpleSettingPanel 設定パネル
	 */
	public GangingFinishedAreaAccessoryManager(SimpleSettingPanel simpleSettingPanel) {
		super(simpleSettingPanel);
	}

	/**
	 * 付帯情報のコントロールに情報を設定します。
	 */
	@Override
	public void setParam(){
		super.setParam();
	}

}
