/*
 * Main mark panel for ganging. It overrides the two board accessors so they return ganging
 * subclasses, using covariant return types so callers need no casts. Each board is built lazily
 * from this panel's line help and cached in its field, so repeated calls share one instance.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.mark;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.mark.setting.GangingMarkSetApplyBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.mark.setting.GangingMarkSettingEditBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkEditPanel;

/**
 * 多面付けのマーク付けメインパネルです。
 * 
 */
public class GangingMarkEditPanel extends MarkEditPanel
{
    private GangingMarkSettingEditBoard mMarkSettingEditBoard;
    private GangingMarkSetApplyBoard mMarkSetApplyBoard;

    /**
     * 多面付けのマーク付けメインパネルのコンストラクタです。
     * 
     * @param lineHelp LineHelp
     */
    public GangingMarkEditPanel(final LineHelp lineHelp)
    {
        super(lineHelp);
    }

    /**
     * 多面付けのマーク編集ボードを取得します。
     * 
     * @return {@link GangingMarkSettingEditBoard}
     */
    @Override
    public GangingMarkSettingEditBoard getMarkSettingEditBoard()
    {
        // Built on the first call and reused afterwards. Every caller therefore edits the same
        // setting board.
        if (mMarkSettingEditBoard == null)
        {
            mMarkSettingEditBoard = new GangingMarkSettingEditBoard(getLineHelp());
        }
        return mMarkSettingEditBoard;
    }

    /**
     * 多面付けのマーク適用ボードを取得します。
     * 
     * @return {@link GangingMarkSetApplyBoard}
     */
    @Override
    public GangingMarkSetApplyBoard getMarkSetApplyBoard()
    {
        // Lazily built in the same way as the setting board above. One apply board exists per
        // panel.
        if (mMarkSetApplyBoard == null)
        {
            mMarkSetApplyBoard = new GangingMarkSetApplyBoard(getLineHelp());
        }
        return mMarkSetApplyBoard;
    }
}
