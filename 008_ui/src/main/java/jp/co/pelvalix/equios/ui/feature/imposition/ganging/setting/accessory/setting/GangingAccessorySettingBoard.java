/*
 * Setting board for ganged accessories that overrides the fold-guide and finished-area getters so
 * the inherited board holds the ganging versions of both sub-boards. Each sub-board is built with
 * this board's help object on its first request and cached in its field for later calls.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory.setting;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory.setting.finishedarea.GangingFinishedAreaAccessoryBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory.setting.fold.GangingFoldAccessoryBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.AccessorySettingBoard;

/**
 * 付帯情報設定ボードクラスです。
 *
 */
public class GangingAccessorySettingBoard extends AccessorySettingBoard {

	private GangingFoldAccessoryBoard mFoldAccessoryBoard;
	private GangingFinishedAreaAccessoryBoard mFinishedAreaAccessoryBoard;


	/**
	 * コンストラクタ
	 */
	public GangingAccessorySettingBoard(LineHelp lineHelp) {
		super(lineHelp);

	}

	/**
	 * 折ガイドボードを取得する
	 * @return 折ガイドボード
	 */
	@Override
	public GangingFoldAccessoryBoard getFoldAccessoryBoard() {
		// When its manager is first requested, the ganging fold board builds a
		// GangingFoldAccessoryManager that hides the collation-and-closed and dump-nombre
		// controls, so those options do not appear here.
		if(mFoldAccessoryBoard == null){
			mFoldAccessoryBoard = new GangingFoldAccessoryBoard(getLineHelp());
		}
		return mFoldAccessoryBoard;
	}

	/**
	 * 仕上がり領域ガイドボードを取得する<br>
	 * @return 仕上がり領域ガイドボード
	 */
	@Override
	public GangingFinishedAreaAccessoryBoard getFinishedAreaAccessoryBoard()  {
		if(mFinishedAreaAccessoryBoard == null){
			mFinishedAreaAccessoryBoard = new GangingFinishedAreaAccessoryBoard(getLineHelp());
		}
		return mFinishedAreaAccessoryBoard;

	}
}
