/*
 * Mark setting board for ganging. It overrides two accessory-board getters to return the ganging
 * fold accessory board and the ganging finished-area accessory board. Each one is built lazily
 * from this board's line help and cached, so the base board's code works with the ganging variants
 * through the overridden getters.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.mark.setting;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory.setting.finishedarea.GangingFinishedAreaAccessoryBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.accessory.setting.fold.GangingFoldAccessoryBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.MarkSettingBoard;

/**
 * 多面付けのマーク設定用のボードです。
 */
public class GangingMarkSettingBoard extends MarkSettingBoard
{
    private GangingFoldAccessoryBoard mFoldAccessoryBoard;
    private GangingFinishedAreaAccessoryBoard mFinishedAreaAccessoryBoard;

    /**
     * 多面付けのマーク設定用ボードのコンストラクタです。
     * @param lineHelp LineHelp
     */
    public GangingMarkSettingBoard(final LineHelp lineHelp)
    {
        super(lineHelp);
    }

    /**
     * 多面付けの折端折ラインマーク設定用ボードを取得します。
     * 
     * @return FoldAccessoryBoard
     */
    @Override
    public GangingFoldAccessoryBoard getFoldAccessoryBoard()
    {
        // Built on the first call from this board's line help, then reused. If this board was
        // created with a null LineHelp, this child receives null as well.
        if (mFoldAccessoryBoard == null)
        {
            mFoldAccessoryBoard = new GangingFoldAccessoryBoard(getLineHelp());
        }
        return mFoldAccessoryBoard;
    }

    /**
     * 多面付けの断裁マークの設定用ボードを取得します。
     * 
     * @return FinishedAreaAccessoryBoard
     */
    @Override
    public GangingFinishedAreaAccessoryBoard getFinishedAreaAccessoryBoard()
    {
        // Same lazy pattern as the fold accessory board. The same line help, possibly null, is
        // passed on, and one instance is kept per board.
        if (mFinishedAreaAccessoryBoard == null)
        {
            mFinishedAreaAccessoryBoard = new GangingFinishedAreaAccessoryBoard(getLineHelp());
        }
        return mFinishedAreaAccessoryBoard;
    }
}
