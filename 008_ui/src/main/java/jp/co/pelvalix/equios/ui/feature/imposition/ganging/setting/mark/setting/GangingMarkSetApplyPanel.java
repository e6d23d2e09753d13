/*
 * Mark-apply panel for ganging. It supplies a ganging mark setting board on first request and
 * hides the "add" check box on all four reference-anchor button panels of that board. The board is
 * cached, so this adjustment is made once.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.mark.setting;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.MarkSetApplyPanel;

/**
 * 多面付けのマーク適用用のパネルです。
 */
public class GangingMarkSetApplyPanel extends MarkSetApplyPanel
{
    private GangingMarkSettingBoard mMarkSettingBoard;

    /**
     * 多面付けのマーク適用用パネルのコンストラクタです。
     * @param lineHelp LineHelp
     */
    public GangingMarkSetApplyPanel(final LineHelp lineHelp)
    {
        super(lineHelp);
    }

    /**
     * 多面付けのマーク設定用のボードを取得します。
     * 
     * @return {@link GangingMarkSettingBoard}
     */
    @Override
    public GangingMarkSettingBoard getMarkSettingBoard()
    {
        if (mMarkSettingBoard == null)
        {
            // The board is built with a null LineHelp rather than this panel's getLineHelp(),
            // unlike the other lazy getters in this package.
            mMarkSettingBoard = new GangingMarkSettingBoard(null);
            // Hides the add check box for the fold, finished-area, sheet and plate anchor panels.
            // This runs only when the board is created, and the cached instance keeps those boxes
            // hidden for later calls.
            mMarkSettingBoard.getRefAnchorSelectPanel()
                    .getFoldButtonPanel()
                    .getIsAddCheckBox()
                    .setVisible(false);
            mMarkSettingBoard.getRefAnchorSelectPanel()
                    .getFinishedAreaButtonPanel()
                    .getIsAddCheckBox()
                    .setVisible(false);
            mMarkSettingBoard.getRefAnchorSelectPanel()
                    .getSheetButtonPanel()
                    .getIsAddCheckBox()
                    .setVisible(false);
            mMarkSettingBoard.getRefAnchorSelectPanel()
                    .getPlateButtonPanel()
                    .getIsAddCheckBox()
                    .setVisible(false);
        }
        return mMarkSettingBoard;
    }

}
