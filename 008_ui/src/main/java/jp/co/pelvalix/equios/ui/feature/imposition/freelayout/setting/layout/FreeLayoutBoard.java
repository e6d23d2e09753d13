/*
 * Hosts the free-form layout settings and the editing tools on the work area. The constructor
 * stores the GUI key, builds a FreeLayoutManager over the lazily created FreeLayoutPanel and work
 * area, registers it, then adds the listeners. installSubEditTool starts the manager's edit
 * command session and sets up the select tools, and uninstallEditTool ends that session and clears
 * the page-cell selection. The same edit command manager also serves the toolbar, the close button
 * and finalize.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout;

import javax.swing.AbstractButton;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FWObjectSelector;
import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.FreeLayoutObjectSelector;
import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener.LayoutPageSizeDirectionChangeListener;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener.OverlapChangeListener;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command.ImpositionEditCommandManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ApplyCommand;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.DetailEditableBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ToolBarMgr;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaOperationPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * フリーフォームレイアウトのレイアウト設定のボード
 *
 */
public class FreeLayoutBoard extends DetailEditableBoard {

    /** ID */
    public static final String ID = "FreeLayout";

    /** Layout正面、背面設定のマネージャ*/
    private FreeLayoutManager mLayoutManager;

    /** Layout設定のパネル */
    private FreeLayoutPanel mLayoutPanel;

    /** ページサイズ・方向 変更リスナー */
    private LayoutPageSizeDirectionChangeListener mPageSizeDirectionChangeListener;

    /** GUI情報登録キー */
    private String mGUIPropKey;

    /**
     * コンストラクタ
     *
     * @param service 面付けサービス
     * @param closeButton 閉じるボタン
     * @param workAreaPanel WorkAreaPanel
     * @param guiPropKey GUI情報登録キー
     */
    public FreeLayoutBoard(EQImpositionService service, AbstractButton closeButton, WorkAreaPanel workAreaPanel, String guiPropKey) {
        super(ID, closeButton, workAreaPanel);
        // Must be set before getLayoutPanel is first called on the next lines, because the panel
        // is built with this key; assigned later, the panel would get a null key.
        mGUIPropKey = guiPropKey;
        setOpaque(true);

        mLayoutManager = new FreeLayoutManager(service, getLayoutPanel(), workAreaPanel);

        this.setSimpleSettingManager(mLayoutManager);
        // Runs last because the page size/direction listener takes the layout manager, which is
        // only assigned on the line above.
        installListeners();
    }

    /**
     * レイアウト設定のマネージャを取得する。
     *
     * @return the mLayoutManager
     */
    public FreeLayoutManager getLayoutManager() {
        return mLayoutManager;
    }

    /**
     * レイアウト設定のパネル取得する。
     *
     * @return the mLayoutPanel
     */
    public FreeLayoutPanel getLayoutPanel() {
        if (mLayoutPanel == null) {
            mLayoutPanel = new FreeLayoutPanel(this.getLineHelp(), mGUIPropKey);
        }
        return mLayoutPanel;
    }

    @Override
    public void finalize() {
        // Saves the panel's GUI state before the edit session is ended.
        getLayoutPanel().saveGUIInfo();
        getLayoutManager().getEditCommandManager().endEdit();
    }

    @Override
    public ToolBarMgr getToolBarMgr() {
        // The toolbar belongs to the edit command manager, so it follows whatever session that
        // manager holds.
        return getLayoutManager().getEditCommandManager().getFoldEditToolBarManager();
    }

    @Override
    public FWObjectSelector getFWObjectSelector() {
        // Returns a fresh selector on each call, so no selector state is kept between calls.
        return new FreeLayoutObjectSelector();
    }

    @Override
    protected void installSubEditTool(ApplyCommand applyCommand) {

        ImpositionEditCommandManager commandManager = getLayoutManager().getEditCommandManager();
        WorkAreaOperationPanel workOpePanel = getWorkAreaPanel().getWorkAreaOperationPanel();
        // The work area and navi manager are handed to the command manager before startEdit, and
        // the apply command and gap parameter after it.
        commandManager.setWorkAreaPanel(getWorkAreaPanel());
        commandManager.setNaviManager(getManager().getSettingModel().getNaviManager());
        commandManager.startEdit();
        commandManager.setApplyCommand(applyCommand);
        commandManager.setSetGapParam(getLayoutPanel().getGapPanel().getSetGapParam());

        // 画面のモードにあわせてボタンの表示/非表示を切り替える
        workOpePanel.getToggleBtnSelectTool().setVisible(true);
        workOpePanel.getToggleBtnPageCellSelectTool().setVisible(true);

        // 活字の時だけ、ページセレクトモードにする
        if (getLayoutManager().getModel().getSignatureData().getFoldNum() == 0) {
            workOpePanel.getToggleBtnPageCellSelectTool().doClick();
            if (!workOpePanel.getToggleBtnPageCellSelectTool().isSelected()) {
                workOpePanel.getToggleBtnPageCellSelectTool().doClick();
            }
        }

        // The general select tool is clicked after the page-cell branch, so it is the last tool
        // activated, and then the page selection is cleared.
        workOpePanel.getToggleBtnSelectTool().doClick();
        // ページ選択を全て解除する
        getWorkAreaPanel().clearPageSelection();

        // 裏返し設定の場合。レイアウトモードを解除する。
        if (commandManager.getPrintSettingData().isReverseStripping()) {
            AbstractButton btnLayoutMode = commandManager.getToolBarButton("Layout Mode");
            if (btnLayoutMode.isSelected()) {
                btnLayoutMode.doClick();
            }
        }
        // レイアウトモードボタンを選択可能にする。
        commandManager.getCommandAction("Layout Mode").setEnabled(true);

        // 裏返し設定の場合にも、ドロップのリスナーを追加する
        FreeLayoutEventPanel[] eventPanels = commandManager.getAllEventPanel();
        // getAllEventPanel may return null, so the loop is guarded. Otherwise each event panel
        // gets the fold drop listener, including in the reverse-stripping case.
        if (eventPanels != null) {
            for (FreeLayoutEventPanel panel : eventPanels) {
                panel.setFoldDropTargetListener();
            }
        }

    }

    @Override
    public void uninstallEditTool() {
        // Ends the edit session first, then hides the page-cell tool shown during install. It
        // clears the page-cell selection on the current work area's event panel, which the cast
        // requires to be a FreeLayoutEventPanel.
        getLayoutManager().getEditCommandManager().endEdit();

        getWorkAreaPanel().getWorkAreaOperationPanel().getToggleBtnPageCellSelectTool().setVisible(false);
        FreeLayoutEventPanel eventPanel = (FreeLayoutEventPanel) getWorkAreaPanel()
                .getCurrentWorkArea()
                .getLayoutScrollPane()
                .getLayeredPane()
                .getLayoutEventPanel();
        eventPanel.getPageCellSelector().clearSelection(true);
    }

    /**
     * リスナの追加を行う
     */
    private void installListeners() {

        // ページ・方向のイベントを追加する
        getLayoutPanel().getPageSizePanel().addPageSizeChangeListener(getPageSizeDirectionChangeListener());
        getLayoutPanel().getPageDirectionPanel().addPageDirectionChangeListener(getPageSizeDirectionChangeListener());

        // 重なり変更イベントをつける。
        getWorkAreaPanel().getOverlapNumberPanel().addOverlapNumChangeListener(new OverlapChangeListener(this));
    }

    /**
     * ページサイズ・方向の変更で呼ばれるリスナ
     *
     * @return LayoutPageSizeDirectionChangeListener
     */
    private LayoutPageSizeDirectionChangeListener getPageSizeDirectionChangeListener() {

        // Created once and cached, so the same listener instance is registered on both the page
        // size and page direction panels.
        if (mPageSizeDirectionChangeListener == null) {
            mPageSizeDirectionChangeListener = new LayoutPageSizeDirectionChangeListener(
                    getLayoutManager(),
                    getLayoutPanel().getPageDirectionPanel(),
                    getLayoutPanel().getPageSizePanel(),
                    getWorkAreaPanel());
        }
        return mPageSizeDirectionChangeListener;
    }

    @Override
    public void notifyClose() {
        super.notifyClose();

        // フリーフォームの時は、サムネイルの分割をなくす。
        AnimationSplitPane split = getMainSplitPane();
        // The main split pane may be absent, so this is guarded. When present, its left side is
        // made visible again on close.
        if (split != null) {
            split.setVisibleLeft(true);
        }
    }

    @Override
    protected void processCloseButtonClicked() {
        super.processCloseButtonClicked();

        // After the superclass handles the click, the edit command manager's execute is called
        // with a null argument.
        getLayoutManager().getEditCommandManager().execute(null);
    }

    /**
     * Always true, so closing the settings panel is allowed in every state of this board.
     */
    protected boolean isCloseSettingPanelEnabled() {
        return true;
    }

    @Override
    protected boolean isNaviVisible() {
        // Always true, so the navigation stays visible for this board.
        return true;
    }
}
