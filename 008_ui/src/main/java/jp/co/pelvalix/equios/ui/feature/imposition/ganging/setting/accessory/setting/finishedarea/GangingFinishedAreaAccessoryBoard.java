/*
 * Finished-area guide board for ganged imposition whose only change is to supply a
 * GangingFinishedAreaAccessoryManager. It keeps both base constructors, one taking a tab button
 * and one taking a help object.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory.setting.finishedarea;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.finishedarea.FinishedAreaAccessoryBoard;

/**
 * 仕上がり領域ガイド設定ボードです。
 *
 */
public class GangingFinishedAreaAccessoryBoard extends FinishedAreaAccessoryBoard {
	private GangingFinishedAreaAccessoryManager mManager = null;

	/**
	 * コンストラクタ
	 * @param tab 自身が表示されるＪTab
	 */
	public GangingFinishedAreaAccessoryBoard(AbstractButton tab) {
		super(tab);
	}

	/**
	 * コンストラクタ
	 */
	public GangingFinishedAreaAccessoryBoard(LineHelp lineHelp) {
		super(lineHelp);
	}


	/**
	 * 仕上がりガイド設定マネジャーを取得する
	 * @return 仕上がりガイド設定マネージャー
	 */
	@Override
	public GangingFinishedAreaAccessoryManager getFinishedAreaAccessoryManager() {
		if(mManager == null) {
			// The manager is created on first request around the panel from
			// getFinishedAreaAccessoryPanel and then reused, so every caller works with one
			// manager bound to that panel.
			mManager = new GangingFinishedAreaAccessoryManager(getFinishedAreaAccessoryPanel());
		}

		return mManager;
	}

}
