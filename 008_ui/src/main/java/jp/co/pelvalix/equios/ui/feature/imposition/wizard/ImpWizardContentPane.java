/*
 * Builds the content pane of the imposition preview wizard dialog. A base panel holds an operation
 * bar above a main panel, with a button panel on the east. The main panel stacks a toolbar and
 * navi panel above a horizontal split: the card-based setting area on the left, and on the right a
 * vertical split of the work-area preview over the imposition info board. Each subpanel is built
 * lazily by its getter, and init() builds the whole tree from the constructor, so subclass
 * overrides of the abstract getters run before the subclass's own field initializers.
 * showCardPanel switches the setting board and its toolbar, installEditTool moves edit tools
 * between boards, and divider positions are kept in GUI properties chosen by the constructor's
 * key.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.wizard;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.CardPanel;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoard;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoardManager;
import jp.co.pelvalix.equios.ui.common.design.GraySplitPaneUI;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpMainFrame;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpositionInfoBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.basic.BasicBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ApplyCommand;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.DetailEditableBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkEditBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkLayoutBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.print.PrintBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.EditableWorkAreaPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.action.ApplyAction;

/**
 * 面付け面作成プレビューのダイアログの内容ペインクラス
 */
public abstract class ImpWizardContentPane extends JPanel implements ImpMainFrame, ApplyCommand {

    /** ディバイダーの位置 キー */
    public static final String KEY_SEPARATOR_V = "WizardPrev.vertical";
    /**
     * Key for the horizontal divider, read when the split pane is built, read again by
     * restoreGUIInfo and written by saveGUIInfo; the vertical key is only read when its split pane
     * is built.
     */
    public static final String KEY_SEPARATOR_H = "WizardPrev.Horizontal";

    /**
     * Built once by getCenterBasePanel, with the operation bar to the north and the main panel in
     * the center.
     */
    private JPanel mCenterBasePanel;

    /** ディバイダーサイズ */
    public static final int SPLITPANE_DIVIDER_SIZE = 13;

    /** ディバイダ位置の初期値 */
    public static final int SEPARATOR_H_DEFAULT_LOCATION = 495;
    /**
     * Pixel positions passed as the fallback values to the GUI property lookups for the two
     * dividers.
     */
    public static final int SEPARATOR_V_DEFAULT_LOCATION = 555;

    /** 面付け面プレビュー */
    protected WorkAreaPanel mWorkAreaPanel;

    /** メインのパネル コントローラ設定エリア、面付け面プレビュー、面付情報を含む */
    private JPanel mMainPanel;

    /** 水平方向のスプリットペーン 左 コントローラ設定エリア 右 面付け面プレビューと面付け情報 */
    private AnimationSplitPane mHorizontalSplitPane;

    /** 垂直方向のスプリットペーン 上段 面付け面プレビュー 下段 面付け情報<br> */
    private JSplitPane mVerticalSplitPane;

    /**
     * Its apply button's action is cast to ApplyAction by installEditTool and applyParam.
     */
    private ImpWizardButtonPanel mButtonPanel;

    /**
     * Lower half of the vertical split, under the work-area preview.
     */
    private ImpositionInfoBoard mImpositionInfoBoard;

    /** モデルのインターフェース */
    private ImpWizardModel mModel;

    /** {@link #getToolBar(String)}から得たツールバー
     * 表示するカードが切り替わったときに更新される
     */
    private JComponent mToolBar;

    /** ナビパネルとツールバーを含むパネル */
    private JPanel mTopPanel;
    /**
     * Given to every SettingModel passed to initSettingBoard as its navi viewer, so all boards
     * report to this one panel.
     */
    private NaviPanel mNaviPanel;

    /**
     * Selects the GUIProperties instance that getGUIProp returns.
     */
    private String mGUIPropKey;

    /** メインパネルを最大化している場合はtrue */
    private boolean mIsMaximaizeMainPanel = false;


    /**
     * The key is stored before init() because building the split panes and work area reads
     * getGUIProp.
     */
    public ImpWizardContentPane(ImpWizardModel model, final String key) {
        mGUIPropKey = key;
        mModel = model;
        init();
    }


    /**
     * Adding the center base panel creates the operation bar, top panel, split panes and setting
     * area in one pass; the button panel is created last.
     */
    private void init() {
        setOpaque(true);
        setLayout(new BorderLayout());
        add(getCenterBasePanel(), BorderLayout.CENTER);
        add(getButtonPanel(), BorderLayout.EAST);
    }

    /**
     * 操作パネルとメインパネルを含むベースパネルを返す。
     * @return プレビュー面と設定エリアを含むパネル
     */
    public JPanel getCenterBasePanel() {
        // Lazy creation makes repeated calls return the same instance, so the panel is never added
        // twice.
        if(mCenterBasePanel == null) {
            mCenterBasePanel = new JPanel(new BorderLayout());
            mCenterBasePanel.add(getOperationBar(), BorderLayout.NORTH);
            mCenterBasePanel.add(getMainPanel(), BorderLayout.CENTER);
        }
        return mCenterBasePanel;
    }


    /**
     * メインパネルを返す。
     * @return プレビュー面と設定エリアを含むパネル
     */
    public JPanel getMainPanel() {
        // The top panel is added first, which calls getToolBar(null) before any card has been
        // shown.
        if (mMainPanel == null) {
            mMainPanel = new JPanel(new BorderLayout());
            mMainPanel.add(getTopPanel(), BorderLayout.NORTH);
            mMainPanel.add(getHorizontalSplitPane(), BorderLayout.CENTER);
        }
        return mMainPanel;
    }

    /**
     * 設定エリアと面付け面プレビュー側を左右に分けるスプリットペーンを返す。
     * @return 水平方向左右分割のスプリットペーン
     */
    public AnimationSplitPane getHorizontalSplitPane() {
        if (mHorizontalSplitPane == null) {
            mHorizontalSplitPane = new AnimationSplitPane(JSplitPane.HORIZONTAL_SPLIT);
            mHorizontalSplitPane.setUI(new GraySplitPaneUI());
            // The stored divider position, or 495 when nothing is stored for the key.
            mHorizontalSplitPane.setDividerLocation(getGUIProp().getPropertyInt(KEY_SEPARATOR_H, SEPARATOR_H_DEFAULT_LOCATION));	// 初期値を設定する
            mHorizontalSplitPane.setDividerSize(SPLITPANE_DIVIDER_SIZE);
            mHorizontalSplitPane.setBorder(BorderFactory.createEmptyBorder());
            mHorizontalSplitPane.add(getSettingAreaPanel());
            mHorizontalSplitPane.add(getVerticalSplitPane());
            // The one-touch arrows let the user collapse the setting area; the vertical split
            // turns them off.
            mHorizontalSplitPane.setOneTouchExpandable(true);
        }
        return mHorizontalSplitPane;
    }

    /**
     * 面付け面プレビューと面付け情報を上下に分けるスプリットペーンを返す。
     * @return 垂直方向上下分割のスプリットペーン
     */
    public JSplitPane getVerticalSplitPane(){
        if (mVerticalSplitPane == null) {
            mVerticalSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            mVerticalSplitPane.setUI(new GraySplitPaneUI());
            mVerticalSplitPane.setDividerLocation(getGUIProp().getPropertyInt(KEY_SEPARATOR_V, SEPARATOR_V_DEFAULT_LOCATION));			// 初期値を設定する
            mVerticalSplitPane.setDividerSize(SPLITPANE_DIVIDER_SIZE);
            mVerticalSplitPane.setBorder(BorderFactory.createEmptyBorder());
            // A resize weight of 1 gives all extra height to the preview, so the info board keeps
            // its height when the dialog grows.
            mVerticalSplitPane.setResizeWeight(1);
            mVerticalSplitPane.add(getWorkAreaPanel());
            mVerticalSplitPane.add(getImpositionInfoBoard());
            mVerticalSplitPane.setOneTouchExpandable(false);
        }
        return mVerticalSplitPane;
    }

    public WorkAreaPanel getWorkAreaPanel() {
        if(mWorkAreaPanel == null) {
            mWorkAreaPanel = new EditableWorkAreaPanel(getGUIProp(),true);
            // ウィザードでは選択ツールは使わない
            mWorkAreaPanel.getWorkAreaOperationPanel().getToggleBtnSelectTool().setVisible(false);
        }
        return mWorkAreaPanel;
    }

    /**
     * Returns the toolbar for a setting card key, or for no card when the key is null; a null
     * result means no toolbar row is shown.
     */
    public abstract JComponent getToolBar(final String key);

    public abstract ImpWizardOperationBar getOperationBar();

    public ImpWizardButtonPanel getButtonPanel() {
        if (mButtonPanel == null) {
            mButtonPanel = new ImpWizardButtonPanel();
        }
        return mButtonPanel;
    }

    public ImpositionInfoBoard getImpositionInfoBoard() {
        if (mImpositionInfoBoard == null) {
            mImpositionInfoBoard = new ImpositionInfoBoard();
        }
        return mImpositionInfoBoard;
    }

    /**
     * 各編集ボードの編集ボードが表示される場合に表示するツールバーとナビパネルを含むパネルを返す。
     * @return ツールバーとナビパネルを含むパネル
     */
    public JPanel getTopPanel() {
        if (mTopPanel == null) {
            mTopPanel = new JPanel(new BorderLayout());
            mToolBar = getToolBar(null);	// キー未指定時のツールバーを表示する
            if (mToolBar != null) {
                mTopPanel.add(mToolBar, BorderLayout.NORTH);
            }
            mTopPanel.add(getNaviPanel());
        }
        return mTopPanel;
    }

    /**
     * 各編集ボードが表示される場合に表示するナビパネルを返す。
     * @return ナビパネル
     */
    public NaviPanel getNaviPanel() {
        if (mNaviPanel == null) {
            mNaviPanel = new NaviPanel();
        }
        return mNaviPanel;
    }

    /**
     * 各編集ボード間を切替える。
     * @param key キー
     */
    public void showCardPanel(final String key) {
        // The card is switched first; the toolbar row is then replaced only when the new toolbar
        // differs from the current one.
        getSettingAreaPanel().show(key);
        final JComponent toolBar = getToolBar(key);

        // If the same toolbar instance is returned for two keys, nothing is removed or re-laid
        // out; if both are null, the condition still holds but only mToolBar and the layout are
        // refreshed.
        if(toolBar == null || mToolBar == null || !toolBar.equals(mToolBar)) {
            if(mToolBar != null) {
                getTopPanel().remove(mToolBar);
            }
            if(toolBar != null) {
                getTopPanel().add(toolBar,BorderLayout.NORTH);
                // Made visible explicitly because maximizeMainPanel hides whatever toolbar was
                // current at that time.
                toolBar.setVisible(true);
            }
            mToolBar = toolBar;
            // Changing the children of a displayed container needs validate and repaint before the
            // new toolbar appears.
            getMainPanel().validate();
            getMainPanel().repaint();
        }
    }

    /**
     * モデルを取得する。<br>
     * @return モデル
     */
    public ImpWizardModel getModel() {
        return mModel;
    }

    /**
     * 設定ボードで面付用データを編集している場合にtrue
     */
    public boolean isSeetingSignatureData() {
        // Stops at the first opened board from index 1 upward; with zero or one board the result
        // is false.
        boolean result = false;
        SettingBoard[] settingBoards = getSettingBoardManager().getSettingBoards();
        for(int i = 1; i < settingBoards.length; i++) {	// インデックス0のボードは対象外
            if(settingBoards[i].isOpened()) {	// オープン状態のボードがある
                result = true;
                break;
            }
        }
        return result;
    }

    protected void initSettingBoard(final SettingModel settingModel) {
        // Connects a board's setting model to the shared navi panel and to the wizard model's
        // service, update checker and signature data, so all boards work on the same data.
        settingModel.getNaviManager().setNaviViewer(getNaviPanel());
        settingModel.setEQImpositionService(getModel().getEQImpositionService());
        settingModel.setDlgItemUpdateChecker(getModel().getDlgItemUpdateChecker());
        settingModel.setSignatureData(getModel().getSignatureData());
    }

    /**
     * 設定エリアのパネルを取得する。<br>
     * @return 設定エリアのパネル
     */
    public abstract CardPanel getSettingAreaPanel();

    public abstract SettingBoardManager getSettingBoardManager();

    /**
     * 切替え後のボードに編集ツールを組み込み、切替え前のボードから外す。
     * @param newBoard　切替え後のボード
     * @param oldBoard　切替え前のボード
     */
    public void installEditTool(final SettingBoard newBoard, final SettingBoard oldBoard) {
        // Nothing changes when the same board is selected again; the new board's tools are
        // installed before the old board's are removed.
        if(newBoard != oldBoard) {
            if(newBoard instanceof DetailEditableBoard) {
                ((DetailEditableBoard)newBoard).installEditTool((ApplyAction)getButtonPanel().getBtnApply().getAction());
            } else {
                // For a board without detail editing, the popup menu is cleared, the select tool
                // stays hidden and the hand tool is clicked, leaving the preview in pan mode.
                getWorkAreaPanel().setPopupMenu(null);

                getWorkAreaPanel().getWorkAreaOperationPanel().getToggleBtnSelectTool().setVisible(false);
                getWorkAreaPanel().getWorkAreaOperationPanel().getToggleBtnHand().doClick();
            }
            if(oldBoard instanceof DetailEditableBoard) {
                ((DetailEditableBoard)oldBoard).uninstallEditTool();
            }
        }
    }

    /**
     * 水平方向のディバイダ位置をGUIプロパティから取得して反映する。
     */
    public void restoreGUIInfo() {
        // Uses the same key and default as the split pane's creation, so restoring with nothing
        // stored gives 495.
        getHorizontalSplitPane().setDividerLocation(getGUIProp().getSeparatorLocation(KEY_SEPARATOR_H,SEPARATOR_H_DEFAULT_LOCATION));
    }

    public void saveGUIInfo() {
        // Stores the current horizontal divider under the same key that restoreGUIInfo reads.
        getGUIProp().setSeparatorLocation(KEY_SEPARATOR_H,getHorizontalSplitPane().getDividerLocation2());
    }

    /**
     * Looked up again on every call by the key given to the constructor.
     */
    protected GUIProperties getGUIProp() {
        return GUIPropHolder.getGUIProp(mGUIPropKey);
    }

    /**
     * パネルを最大化/最小化する
     * @param max 大きくする場合はtrue
     */
    public void maximizeMainPanel(final boolean max) {
        // Hides the toolbar, operation bar and button panel; the navi panel and both split panes
        // stay visible, and validate re-lays out the remaining space.
        mIsMaximaizeMainPanel = max;
        if(mToolBar != null) {
            mToolBar.setVisible(!mIsMaximaizeMainPanel);
        }
        getOperationBar().setVisible(!mIsMaximaizeMainPanel);
        getButtonPanel().setVisible(!mIsMaximaizeMainPanel);
        validate();
    }


    public boolean isMaximizeMainPanel() {
        return mIsMaximaizeMainPanel;
    }


    /**
     * 適用ボタン押下時の挙動
     */
    @Override
    public boolean applyParam(final boolean checkError) {
        // Returns the apply action's result, or true when the apply button has no action.
        ApplyAction action = (ApplyAction)getButtonPanel().getBtnApply().getAction();
        if(action != null) {
            return action.applyParam(checkError);
        }
        return true;
    }


    /**
     * Board accessors supplied by the subclass that builds the setting area.
     */
    public abstract BasicBoard getBasicBoard();

    public abstract PrintBoard getPrintBoard();

    public abstract MarkEditBoard getMarkEditBoard();

    public abstract MarkLayoutBoard getAccessoryLayoutBoard();

}
