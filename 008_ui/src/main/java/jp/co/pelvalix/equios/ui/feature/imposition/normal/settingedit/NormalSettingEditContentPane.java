/*
 * Content pane of the standard-type setting edit dialog, which lazily creates each setting board
 * and the selection bar and joins them. Each board is built with the matching toggle button taken
 * from the single cached NormalSettingBoardSelectBar. getSettingBoardManager collects the boards
 * in the same order the bar lists its buttons. The edit-fold flag decides both sets: print, page,
 * fold and the two accessory boards when editing folds, and only the basic board otherwise.
 * getToolBar maps a board ID to its tool bar, which only the accessory layout board supplies.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.settingedit;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoard;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoardManager;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.basic.NormalBasicBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.page.NormalPageBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.basic.BasicModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.page.PageBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditContentPane;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditModel;

/**
 * 標準タイプの面付け設定編集画面です.<br>
 */
public class NormalSettingEditContentPane extends ImpSettingEditContentPane {

    /** 設定画面管理クラス */
    private SettingBoardManager mSettingBoardManager;

    /** 基本設定画面 */
    private NormalBasicBoard mBasicBoard;

    /** 印刷設定画面 */
    private PrintBoard mPrintBoard;

    /** ページ設定画面 */
    private PageBoard mPageBoard;

    /** 折り設定画面 */
    private NormalFoldLayoutBoard mFoldLayoutBoard;

    /** 設定画面選択バー */
    private NormalSettingBoardSelectBar mSettingBoardSelectBar;

    /**
     * コンストラクタです.<br>
     * 
     * @param model       : 面付け設定編集モデル
     * @param boardId     : 設定編集画面のID
     * @param settingEditModel : 折り設定を編集する場合true
     */
    public NormalSettingEditContentPane(ImpSettingEditModel model, String boardId,boolean settingEditModel) {
        super(model, boardId, settingEditModel);
    }

    /**
     * 設定画面管理クラスを返します.<br>
     * 
     * @return 設定画面管理クラス
     */
    @Override
    public SettingBoardManager getSettingBoardManager() {
        // Built once, so the edit mode seen at the first call fixes the board set for the life of
        // the pane.
        if (mSettingBoardManager == null) {
            if (isEditFold()) {
                // The board order here is the same as the button order in
                // NormalSettingBoardSelectBar.getSettingBoardButtons.
                mSettingBoardManager = new SettingBoardManager(new SettingBoard[] {
                        getPrintBoard(), getPageBoard(), getFoldBoard(),
                        getAccessorySettingBoard(),getAccessoryLayoutBoard()
                });
            } else {
                mSettingBoardManager = new SettingBoardManager(new SettingBoard[] {
                        getBasicBoard()
                });
            }
        }
        return mSettingBoardManager;
    }

    /**
     * 基本設定画面を返します.<br>
     * 
     * @return 基本設定画面
     */
    @Override
    public NormalBasicBoard getBasicBoard() {
        if (mBasicBoard == null) {
            // The basic board opens in EDIT_BASIC mode and is tied to the bar's basic setting
            // button.
            mBasicBoard = new NormalBasicBoard(BasicModel.MODE.EDIT_BASIC, getSettingBoardSelectBar().getTglBtnBasicSet());
        }
        return mBasicBoard;
    }

    /**
     * 印刷設定画面を返します.<br>
     * 
     * @return 印刷設定画面
     */
    @Override
    public PrintBoard getPrintBoard() {
        if (mPrintBoard == null) {
            // The print board shares the model's imposition service and the pane's work area
            // panel.
            mPrintBoard = new PrintBoard(getModel().getEQImpositionService(),
                        getSettingBoardSelectBar().getTglBtnPrintSet(),
                        getWorkAreaPanel());
        }
        return mPrintBoard;
    }

    /**
     * ページ設定画面を返します.<br>
     * 
     * @return ページ設定画面
     */
    public PageBoard getPageBoard() {
        if (mPageBoard == null) {
            mPageBoard = new NormalPageBoard(getSettingBoardSelectBar().getTglBtnPageSet());
        }
        return mPageBoard;
    }

    /**
     * 折り設定画面を返します.<br>
     * 
     * @return 折り設定画面
     */
    public NormalFoldLayoutBoard getFoldBoard() {
        if (mFoldLayoutBoard == null) {
            // Along with the service and the fold button, the fold board also gets the model's
            // dialog item update checker.
            mFoldLayoutBoard = new NormalFoldLayoutBoard(getModel().getEQImpositionService(),
                getSettingBoardSelectBar().getTglBtnFoldSet(), getModel().getDlgItemUpdateChecker());
        }
        return mFoldLayoutBoard;
    }

    /**
     * 設定画面選択用ボタンを含むバーを返します.<br>
     * 
     * @return 設定画面選択用ボタンを含むバー
     */
    @Override
    public NormalSettingBoardSelectBar getSettingBoardSelectBar() {
        if (mSettingBoardSelectBar == null) {
            // The bar is built with the pane's edit-fold flag, so the bar and the board manager
            // choose matching sets.
            mSettingBoardSelectBar = new NormalSettingBoardSelectBar(isEditFold());
        }
        return mSettingBoardSelectBar;
    }

    /**
     * ツールバーを返します.<br>
     * 
     * @param id ツールバーID
     * @return ツールバー
     */
    @Override
    public JComponent getToolBar(String id) {
        // A null ID has no tool bar, and every ID other than the accessory layout board's also
        // gives null.
        if (id == null) {
            return null;
        }
        // 基本設定はツールバーなし
        if (id.equals(getBasicBoard().getID())) {
            return null;
        }
        // 印刷設定はツールバーなし
        if (id.equals(getPrintBoard().getID())) {
        	return null;
        }
        // 付属物設定はツールバーなし
        if (id.equals(getAccessorySettingBoard().getID())) {
        	return null;
        }
        // 付属物配置ツールバー
        if (id.equals(getAccessoryLayoutBoard().getID())) {
        	return getAccessoryLayoutBoard().getToolBarMgr().getEditToolBar();
        }
        return null;
    }
}
