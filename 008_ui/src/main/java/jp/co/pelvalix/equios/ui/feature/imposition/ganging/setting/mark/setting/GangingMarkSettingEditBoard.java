/*
 * Edit-target switching board for ganging, registered under the ID "GangingMarkSettingEdit". It
 * passes that ID and the line help to the base board and supplies the ganging edit panel. That
 * panel is created on first request and reused.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.mark.setting;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.setting.MarkSettingEditBoard;

/**
 * 多面付けの編集対象を切り替えListパネルの編集対象切替⇒設定ボードです。
 */
public class GangingMarkSettingEditBoard extends MarkSettingEditBoard
{
    public static final String ID = "GangingMarkSettingEdit";

    private GangingMarkSettingEditPanel mMarkSettingEditPanel;

    /**
     * 多面付けの編集対象を切り替えListパネルの編集対象切替⇒設定ボードのコンストラクタです。
     * 
     * @param lineHelp LineHelp
     */
    public GangingMarkSettingEditBoard(final LineHelp lineHelp)
    {
        super(ID, lineHelp);
    }

    /**
     * 多面付けの編集対象を切り替えListパネルの編集対象切替⇒設定パネルを取得します。
     * 
     * @return {@link GangingMarkSettingEditPanel}
     */
    @Override
    public GangingMarkSettingEditPanel getMarkSettingEditPanel()
    {
        // Created once from this board's line help and cached. All later calls return that same
        // panel.
        if (mMarkSettingEditPanel == null)
        {
            mMarkSettingEditPanel = new GangingMarkSettingEditPanel(getLineHelp());
        }
        return mMarkSettingEditPanel;
    }
}
