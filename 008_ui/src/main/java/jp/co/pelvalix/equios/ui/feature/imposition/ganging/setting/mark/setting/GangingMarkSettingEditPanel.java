/*
 * Edit-target setting panel for ganging. It mirrors the apply panel's setup: it lazily creates a
 * ganging mark setting board and hides the "add" check box on the board's fold, finished-area,
 * sheet and plate anchor panels. The board is then cached, so that setup runs once per panel.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.mark.setting;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.MarkSettingEditPanel;

/**
 * 多面付けの編集対象を切り替えListパネルの編集対象切替⇒設定パネルです。
 */
public class GangingMarkSettingEditPanel extends MarkSettingEditPanel
{
    private GangingMarkSettingBoard mMarkSettingBoard;

    /**
     * 多面付けの編集対象を切り替えListパネルの編集対象切替⇒設定パネルのコンストラクタです。
     * 
     * @param lineHelp LineHelp
     */
    public GangingMarkSettingEditPanel(final LineHelp lineHelp)
    {
        super(lineHelp);
    }

    /**
     * 多面付けのマーク設定ボードを取得します。
     * 
     * @return MarkSettingBoard
     */
    @Override
    public GangingMarkSettingBoard getMarkSettingBoard()
    {
        if (mMarkSettingBoard == null)
        {
            // As in the apply panel, the board is created with a null LineHelp instead of this
            // panel's line help.
            mMarkSettingBoard = new GangingMarkSettingBoard(null);
            // The four add check boxes are hidden only when the board is created. Because the
            // instance is cached, they stay hidden for every later call.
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
