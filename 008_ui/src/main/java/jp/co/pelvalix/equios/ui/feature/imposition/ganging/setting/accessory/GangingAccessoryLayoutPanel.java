/*
 * Ganged-imposition version of the accessory layout panel. Its two board getters are overridden so
 * the inherited panel logic gets the ganging setting board and the ganging edit board instead of
 * the generic ones. Each board is built on the first call to its getter and reused after that.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory.edit.GangingAccessoryEditBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory.setting.GangingAccessorySettingBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.AccessoryLayoutPanel;

/**
 * ガング面付用 付帯情報マーク配置設定パネルクラスです。<br>
 *
 */
public class GangingAccessoryLayoutPanel extends AccessoryLayoutPanel {

	private GangingAccessorySettingBoard mAccessorySettingBoard = null;

	private GangingAccessoryEditBoard mAccessoryEditBoard = null;

	/**
	 * コンストラクタ
	 */
	public GangingAccessoryLayoutPanel(LineHelp lineHelp) {
		super(lineHelp);
	}

	/**
	 * 付帯情報・マーク設定パネルを取得する
	 * @return 付帯情報・マーク設定パネル
	 */
	@Override
	public GangingAccessorySettingBoard getAccessorySettingBoard(){
		// The narrower return type of this override lets callers use methods specific to the
		// ganging board without casting.
		if(mAccessorySettingBoard == null){
			mAccessorySettingBoard = new GangingAccessorySettingBoard(getLineHelp());
		}

		return mAccessorySettingBoard;
	}

	/**
	 * 付帯情報編集パネルを取得する
	 * @return 付帯情報編集パネル
	 */
	@Override
	public GangingAccessoryEditBoard getAccessoryEditBoard(){
		if(mAccessoryEditBoard == null){
			mAccessoryEditBoard = new GangingAccessoryEditBoard(getLineHelp());
		}

		return mAccessoryEditBoard;
	}
}
