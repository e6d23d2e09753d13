/*
 * Builds the basic-settings board for ganging imposition. The constructor registers the board
 * under ID with its group button, then init makes it opaque and installs the basic manager as its
 * setting manager. Asking for the manager first creates the panel, which receives the board's line
 * help so the panel can register its field help texts there.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.basic;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.basic.BasicBoard;

public class GangingBasicBoard extends AbstractImpositionSettingBoard implements BasicBoard {

    private GangingBasicManager mBasicManager;

    private GangingBasicPanel mBaicPanel;

    public static final String ID = "GangingBasic";

    public GangingBasicBoard(AbstractButton groupButton) {
        super(ID, groupButton);
        init();
    }

    private void init() {
        setOpaque(true);
        setSimpleSettingManager(getBasicManager());
    }

    public GangingBasicManager getBasicManager() {
        if (mBasicManager == null) {
            mBasicManager = new GangingBasicManager(getBasicPanel());
        }
        return mBasicManager;
    }

    public GangingBasicPanel getBasicPanel() {
        if (mBaicPanel == null) {
            mBaicPanel = new GangingBasicPanel(getLineHelp());
        }
        return mBaicPanel;
    }

}
