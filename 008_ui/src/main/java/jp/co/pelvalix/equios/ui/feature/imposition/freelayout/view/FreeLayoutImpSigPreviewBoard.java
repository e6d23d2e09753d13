/*
 * Preview board for free layout. It reuses MainBoard and returns a free-layout-specific settings
 * info board in place of the inherited one.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.view;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.infomation.FreeLayoutImpSettingInfoBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.MainBoard;

/**
 *
 * 面付けダイアログにおけるGUIの見た目を初期化します。<br>
 *
 */
public class FreeLayoutImpSigPreviewBoard extends MainBoard {

	/** シートの設定情報を表示するボード */
	private FreeLayoutImpSettingInfoBoard 	mSettingInfoBoard;

    /**
     * コンストラクタ
     * @param prop プロパティ
     */
    public FreeLayoutImpSigPreviewBoard (GUIProperties prop) {
        super(prop);
    }

    @Override
    public FreeLayoutImpSettingInfoBoard getSettingInfoBoard() {
        // The info board is created on the first request and stored, so later callers get the same
        // instance.
        if (mSettingInfoBoard == null) {
			mSettingInfoBoard = new FreeLayoutImpSettingInfoBoard();
		}
        return mSettingInfoBoard;
    }

}
