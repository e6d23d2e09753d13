/*
 * Builds the basic-settings board for the free-form layout. The constructor creates a
 * FreeLayoutBasicManager over the panel from getBasicPanel and registers it as the board's simple
 * setting manager. The panel is made lazily with the board's line help, so it exists only after
 * the superclass constructor has run. The public constructor always uses ID; subclasses can pass
 * their own id through the protected one.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.basic;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.basic.BasicBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.basic.BasicModel;

/**
 * フリーフォームレイアウトの基本設定ボード
 *
 */
public class FreeLayoutBasicBoard extends AbstractImpositionSettingBoard implements BasicBoard {

    /** ID */
    public static final String ID = "FreeLayoutBasic";

    /** 基本条件設定のマネージャ */
    private FreeLayoutBasicManager mBasicManager;

    /** 基本条件設定のパネル */
    protected FreeLayoutBasicPanel mBaicPanel;

    /**
     * コンストラクタ
     *
     * @param modeType Advance/SimpleMode
     * @param closeButton Close button
     */
    public FreeLayoutBasicBoard(BasicModel.MODE modeType, AbstractButton closeButton) {
        // Chains to the protected constructor with the fixed board ID, so every board made this
        // way shares that identifier.
        this(ID, modeType, closeButton);
    }

    /**
     * コンストラクタ
     *
     * @param id id String
     * @param modeType Advanced/SimpleMode
     * @param closeButton Close button
     */
    protected FreeLayoutBasicBoard(String id, BasicModel.MODE modeType, AbstractButton closeButton) {
        super(id, closeButton);

        setOpaque(true);

        // Calling getBasicPanel here creates the panel, so the manager and later callers of
        // getBasicPanel get the same instance.
        mBasicManager = new FreeLayoutBasicManager(modeType, getBasicPanel());
        this.setSimpleSettingManager(mBasicManager);
    }

    public FreeLayoutBasicManager getBasicManager() {
        return mBasicManager;
    }

    public FreeLayoutBasicPanel getBasicPanel() {
        // Lazy creation: the first call comes from the constructor, and later calls return the
        // stored panel instead of building a new one.
        if (mBaicPanel == null) {
            mBaicPanel = new FreeLayoutBasicPanel(this.getLineHelp());
        }
        return mBaicPanel;
    }
}
