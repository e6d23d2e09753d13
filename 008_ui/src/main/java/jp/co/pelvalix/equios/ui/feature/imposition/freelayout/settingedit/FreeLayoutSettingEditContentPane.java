/*
 * Assembles the setting boards of the free layout editing dialog and gives them to a
 * SettingBoardManager. In fold editing the manager holds the print, free layout, accessory setting
 * and accessory layout boards; otherwise it holds only the basic board. Each board is built lazily
 * and linked to its toggle button from FreeLayoutSettingBoardSelectBar. getToolBar maps a board ID
 * to the edit toolbar shown above that board.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.settingedit;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoard;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoardManager;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.basic.FreeLayoutBasicBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.FreeLayoutBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.basic.BasicModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditContentPane;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditModel;

/**
 * 面付け編集（自由レイアウト）ダイアログのContentPaneです。
 * ImpSettingEditContentPaneを継承しています。
 */
public class FreeLayoutSettingEditContentPane extends ImpSettingEditContentPane {

    // ---------------------------- managers
    private SettingBoardManager mSettingBoardManager;

    // ---------------------------- components
    private FreeLayoutBasicBoard mBasicBoard;
    private PrintBoard mPrintBoard;
    private FreeLayoutBoard mFreeLayoutBoard;
    private FreeLayoutSettingBoardSelectBar mSettingBoardSelectBar;

    /**
     * インスタンスを生成します。
     * 
     * @param model   面付け編集モデル
     * @param guiPropKey    GUIプロパティのキー
     * @param editFold   原紙を編集する場合、true
     */
    public FreeLayoutSettingEditContentPane(ImpSettingEditModel model, String guiPropKey, boolean editFold) {
        // editFold is set only here, so the board set and the select bar's buttons are fixed for
        // the life of the pane.
        super(model, guiPropKey, editFold);
    }

    /**
     * SettingBoardManagerを取得します。
     * 
     * @return    SettingBoardManager
     */
    @Override
    public SettingBoardManager getSettingBoardManager() {
        if (mSettingBoardManager == null) {
            // The manager is built once with the boards in this order: print, free layout,
            // accessory setting, accessory layout.
            if (isEditFold()) {
                mSettingBoardManager = new SettingBoardManager(new SettingBoard[] { getPrintBoard(),
                                                                                    getFreeLayoutBoard(),
                                                                                    getAccessorySettingBoard(),
                                                                                    getAccessoryLayoutBoard() });
            } else {
                mSettingBoardManager = new SettingBoardManager(new SettingBoard[] { getBasicBoard() });
            }
        }
        return mSettingBoardManager;
    }

    /**
     * 「基本設定」SettingBoardを取得します。
     * 
     * @return 「基本設定」SettingBoard
     */
    @Override
    public FreeLayoutBasicBoard getBasicBoard() {
        if (mBasicBoard == null) {
            // Built in EDIT_BASIC mode and linked to the select bar's basic toggle button.
            mBasicBoard = new FreeLayoutBasicBoard(BasicModel.MODE.EDIT_BASIC,
                                                   getSettingBoardSelectBar().getTglBtnBasicSet());
        }
        return mBasicBoard;
    }

    /**
     * 「印刷設定」SettingBoardを取得します。
     * 
     * @return 「印刷設定」SettingBoard
     */
    @Override
    public PrintBoard getPrintBoard() {
        if (mPrintBoard == null) {
            // The print board and the free layout board both receive the model's imposition
            // service and the same work area panel.
            mPrintBoard = new PrintBoard(getModel().getEQImpositionService(),
                                         getSettingBoardSelectBar().getTglBtnPrintSet(), getWorkAreaPanel());
        }
        return mPrintBoard;
    }

    /**
     * 「レイアウト設定」SettingBoardを取得します。
     * 
     * @return  「レイアウト設定」SettingBoard
     */
    public FreeLayoutBoard getFreeLayoutBoard() {
        if (mFreeLayoutBoard == null) {
            // Also passes the inherited mGuiPropKey to the layout board.
            mFreeLayoutBoard = new FreeLayoutBoard(getModel().getEQImpositionService(),
                                                   getSettingBoardSelectBar().getTglBtnFreeLayoutSet(),
                                                   getWorkAreaPanel(), mGuiPropKey);
        }
        return mFreeLayoutBoard;
    }

    /**
     * SettingBoardを切り替えるためのSelectBarを取得します。
     * 
     * @return    SettingBoardを切り替えるためのSelectBar
     */
    @Override
    public FreeLayoutSettingBoardSelectBar getSettingBoardSelectBar() {
        if (mSettingBoardSelectBar == null) {
            mSettingBoardSelectBar = new FreeLayoutSettingBoardSelectBar(isEditFold());
        }
        return mSettingBoardSelectBar;
    }

    /**
     * 指定したIDのSettingBoardの上部に表示するToolBarを取得します。
     * 
     * @return 　指定したIDのSettingBoardの上部に表示するToolBar
     */
    @Override
    public JComponent getToolBar(String id) {
        // Each comparison calls a board getter, which builds that board if needed. For example,
        // asking about the free layout board's ID first evaluates getBasicBoard and getPrintBoard,
        // so both exist afterward even in fold editing.
        if (id == null) {
            return null;
        } else if (id.equals(getBasicBoard().getID())) {
            // 「基本設定」選択時
            return null;
        } else if (id.equals(getPrintBoard().getID())) {
            // 「印刷設定」選択時
            return null;
        } else if (id.equals(getFreeLayoutBoard().getID())) {
            // 「レイアウト設定」選択時
            return getFreeLayoutBoard().getToolBarMgr().getEditToolBar();
        } else if (id.equals(getAccessorySettingBoard().getID())) {
            // 「付属物設定」選択時
            return null;
        } else if (id.equals(getAccessoryLayoutBoard().getID())) {
            // 「付属物配置」選択時
            return getAccessoryLayoutBoard().getToolBarMgr().getEditToolBar();
        }
        // An ID that matches none of the boards gets no toolbar.
        return null;
    }
}
