/*
 * Mark-apply board for ganging. It only swaps in the ganging apply panel, which is built lazily
 * from this board's line help and then cached.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.mark.setting;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.MarkSetApplyBoard;

/**
 * 多面付けのマーク適用用のボードです。
 * 
 */
public class GangingMarkSetApplyBoard extends MarkSetApplyBoard
{
    private GangingMarkSetApplyPanel mMarkSetApplyPanel;

    /**
     * 多面付けのマーク適用用ボードのコンストラクタです。
     * 
     * @param lineHelp LineHelp
     */
    public GangingMarkSetApplyBoard(final LineHelp lineHelp)
    {
        super(lineHelp);
    }

    /**
     * 多面付けのマーク適用用パネルを取得します。
     * 
     * @return {@link GangingMarkSetApplyPanel}
     */
    @Override
    public GangingMarkSetApplyPanel getMarkSetApplyPanel()
    {
        // Created once and reused. Callers that get the panel at different times all see the same
        // instance and its state.
        if (mMarkSetApplyPanel == null)
        {
            mMarkSetApplyPanel = new GangingMarkSetApplyPanel(getLineHelp());
        }
        return mMarkSetApplyPanel;
    }
}
