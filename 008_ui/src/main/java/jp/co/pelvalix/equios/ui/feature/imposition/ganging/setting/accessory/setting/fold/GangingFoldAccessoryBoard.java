/*
 * Fold-guide board for ganged imposition that swaps in a GangingFoldAccessoryManager, built on
 * first request around the board's fold panel, so the ganging visibility rules and save logic
 * apply to that panel.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory.setting.fold;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold.FoldAccessoryBoard;

/**
 * ガング_折ガイド設定ボードです。
 *
 */
public class GangingFoldAccessoryBoard extends FoldAccessoryBoard {

	private GangingFoldAccessoryManager mFoldAccessoryManager = null;

	/**
	 * コンストラクタ
	 */
	public GangingFoldAccessoryBoard(AbstractButton tab) {
		super(tab);

	}

	/**
	 * コンストラクタ
	 */
	public GangingFoldAccessoryBoard(LineHelp lineHelp) {
		super(lineHelp);
	}

	/**
	 * 折ガイド設定マネジャーを取得する
	 * @return 折ガイド設定マネジャー
	 */
	@Override
	public GangingFoldAccessoryManager getFoldAccessoryManager() {
		if(mFoldAccessoryManager == null) {
			// The manager's constructor hides controls as soon as it runs when the panel is a
			// FoldAccessoryPanel, so the first call to this getter is when those controls
			// disappear.
			mFoldAccessoryManager = new GangingFoldAccessoryManager(getFoldAccessoryPanel());
		}

		return mFoldAccessoryManager;
	}

}
