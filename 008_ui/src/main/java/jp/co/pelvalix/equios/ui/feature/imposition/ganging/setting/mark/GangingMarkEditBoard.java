/*
 * Mark-editing board for ganging, registered under the ID "GangingMarkSetting". It replaces the
 * base edit panel with the ganging variant, which is built on first request and then reused.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.mark;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkEditBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * マーク編集BOARD
 * 
 */
public class GangingMarkEditBoard extends MarkEditBoard
{
    public static final String ID = "GangingMarkSetting";

    private GangingMarkEditPanel mMarkEditPanel;

    public GangingMarkEditBoard(final EQImpositionService service,
                                final AbstractButton button,
                                final WorkAreaPanel workAreaPanel)
    {
        super(ID, service, button, workAreaPanel);
    }

    @Override
    public GangingMarkEditPanel getMarkEditPanel()
    {
        // The panel is created once, from this board's line help, and cached. Every later call
        // returns the same instance, so state entered in it survives repeated lookups.
        if (mMarkEditPanel == null)
        {
            mMarkEditPanel = new GangingMarkEditPanel(getLineHelp());
        }
        return mMarkEditPanel;
    }
}
