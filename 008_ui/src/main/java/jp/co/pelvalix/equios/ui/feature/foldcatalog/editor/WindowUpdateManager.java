/*
 * Holds static references to the fold catalog editor's panels and scroll panes, each registered
 * through a setter, and gives event handlers static entry points to resize, repaint and refresh
 * them after an edit. The shared treeViewSelect value decides which card of the CardLayout setting
 * panel is shown and which item the function tree selects; for fold setting, the holder's
 * layer-edit mode picks between the layer and work views. Methods such as updateNew,
 * updateStartEdit, updateEndEdit and updateDragAndDrop dereference panels without null checks, so
 * those panels must be registered before the methods are called, while updateStep and the resize
 * methods skip anything still null. Shared flags and tree labels, loaded from resources once at
 * class initialization, are kept here too.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor;

import java.awt.CardLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.base.BaseSettingPanel;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.catalogpreview.CatalogPreviewPanel;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview.CustomSettingPanel;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.flatview.FlatViewPanel;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview2.LayerView2Panel;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.preview.PreviewPanel;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.steplist.StepListViewPanel;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.workview.WorkViewPanel;

/**
 * <p>
 * 折カタ編集画面のパネル更新管理します。
 * </P>
 */

public class WindowUpdateManager {
    /**
     * Starts true; only stored and returned here, for other editor code to read through
     * getCanUpdateBaseSetting.
     */
    private static boolean canUpdateBaseSetting = true;

    /**
     * Starts false; read and written only through getCanSaveFreeProgress and
     * setCanSaveFreeProgress.
     */
    private static boolean canSaveFreeProcess = false;
    
    private static FoldCatalogEditorDialog foldEditCatalogDlg = null;
    
    //カスタムシート画面更新
    public static String customView = "CustomView";
    private static JScrollPane customSettingScrollPane = null;
    /**
     * Tree labels are looked up from the resource bundle once, when the class is initialized, and
     * their getters return them unchanged.
     */
    private static String treeNodeCustomSheetLabel = FoldCatalogEditorUtils
            .getResourceString("word.FoldCatalogEditor.CustomSheet");
    private static CustomSettingPanel customSettingView;
    //折カタ編集画面更新
    public static String baseSetting = "BaseSetting";
    /**
     * Card names passed to CardLayout.show in showDetailView, as is customView above; each must
     * equal the constraint the view was added to settingPanel with, because show does nothing for
     * an unknown name.
     */
    public static String workView = "WorkView"; // 展開
    public static String layerView = "LayerView"; // レイヤ別
    public static String flatView = "FlatView";
    public static String stepList = "StepList";
    private static String treeRootLabel = FoldCatalogEditorUtils
            .getResourceString("word.FoldCatalog");
    private static String treeNodeBasicSettingLabel = FoldCatalogEditorUtils
            .getResourceString("word.BasicSetting");
    private static String treeNodeFoldeSettingLabel = FoldCatalogEditorUtils
            .getResourceString("word.FoldCatalogEditor.FoldSetting");
    private static String treeNodeSizeAdjustmentLabel = FoldCatalogEditorUtils
            .getResourceString("word.FoldCatalogEditor.PageSizeAdjustment");
    /**
     * Current tree item; starts at BASESETTING, and showDetailView and selectTreeItem both read
     * it, so it must be set before either is called.
     */
    private static TreeSelectType treeViewSelect = TreeSelectType.BASESETTING;
    private static BaseSettingPanel baseSettingPanel; //基本設定画面
    private static PreviewPanel previewPanel = null; //プレビュー画面
    private static JScrollPane previewScrollPane = null;

    private static CatalogPreviewPanel catalogPreviewPanel = null; //折カタプレビュー画面
    private static WorkViewPanel workViewPanel = null; //展開画面
    private static JScrollPane workViewScrollPane = null;

    private static FlatViewPanel flatViewPanel = null; //フラット画面
    private static JScrollPane flatViewScrollPane = null;
    private static JScrollPane catalogPreviewScrollPane = null;
    private static LayerView2Panel layerViewPanel = null;
    private static StepListViewPanel stepListPanel = null;
    /**
     * Must use a CardLayout, since showDetailView casts its layout; while it is null,
     * showDetailView does nothing.
     */
    private static JPanel settingPanel = null;
    private static FoldCatalogFunctionTreePanel functionTreePanel;
    private static FoldCatalogEditorPanel mainPanel = null;

    /**
     * One value per function tree item; showDetailView maps each to a card, and FOLDSETTING to one
     * of two cards.
     */
    public enum TreeSelectType {
        BASESETTING, FOLDSETTING, PAGESIZE, CUSTOMSHEET;
    }

    /**
     * Resizes the work, flat, catalog preview and preview views against their scroll panes, then
     * repaints five panels; the resize steps skip unregistered panels but the repaints do not, so
     * all five panels must be set first.
     */
    public static void updateNew() {
        updateWorkViewResize();
        updateFlatViewResize();
        updateCatalogPreviewResize();
        updatePreviewResize();
        previewPanel.repaint();
        workViewPanel.repaint();
        layerViewPanel.repaint();
        stepListPanel.repaint();
        catalogPreviewPanel.repaint();
    }

    public static void updateSheetNum() {
        if (baseSettingPanel != null) {
            baseSettingPanel.updateSheetNum();
        }
    }

    public static void updateBaseSettingPanel() {
        if (baseSettingPanel != null) {
            baseSettingPanel.updateStep();
            baseSettingPanel.updateAppryButton();
        }
    }

    public static void updateBaseSettingPrintType() {
        if (baseSettingPanel != null) {
            baseSettingPanel.updatePrintType();
        }
    }

    /**
     * Enters fold-setting editing: the selection is changed before selectTreeItem and
     * showDetailView because both read it, then every view is resized and repainted, and both the
     * base setting panel and the step list reload the current step.
     */
    public static void updateStartEdit() {
        treeViewSelect = TreeSelectType.FOLDSETTING;
        selectTreeItem();
        showDetailView();

        updateWorkViewResize();
        updateFlatViewResize();
        updateCatalogPreviewResize();
        updatePreviewResize();
        previewPanel.repaint();
        catalogPreviewPanel.repaint();
        workViewPanel.repaint();
        layerViewPanel.repaint();
        stepListPanel.repaint();
        baseSettingPanel.updateStep();
        stepListPanel.updateStep();
    }

    /**
     * Leaves fold-setting editing by showing the flat view card for PAGESIZE, repainting four
     * views, refreshing the base setting panel and putting the step list back into base mode.
     */
    public static void updateEndEdit() {
        treeViewSelect = TreeSelectType.PAGESIZE;
        showDetailView();
        previewPanel.repaint();
        catalogPreviewPanel.repaint();
        workViewPanel.repaint();
        layerViewPanel.repaint();
        updateBaseSettingPanel();
        stepListPanel.updateBaseMode();
    }

    /**
     * General refresh after a step change; each panel access is null-checked, so it can run before
     * every panel is registered. Only the work view and the preview are resized here, not the flat
     * or catalog preview views.
     */
    public static void updateStep() {
        updateWorkViewResize();
        updatePreviewResize();

        if (previewPanel != null) {
            previewPanel.repaint();
        }

        if (catalogPreviewPanel != null) {
            catalogPreviewPanel.repaint();
        }

        if (workViewPanel != null) {
            workViewPanel.repaint();
        }

        if (layerViewPanel != null) {
            layerViewPanel.repaint();
        }

        if (stepListPanel != null) {
            stepListPanel.repaint();
        }

        updateBaseSettingPanel();

        if (stepListPanel != null) {
            stepListPanel.updateStep();
        }
        // Chooses the card again, so a change of the holder's layer-edit mode while FOLDSETTING is
        // selected switches between the work and layer views.
        showDetailView();

        // Runs after the other refreshes and is skipped while no main panel is registered.
        if (mainPanel != null) {
            mainPanel.updateOKButton();
        }
    }

    /**
     * Each resize method below hands a view its registered scroll pane and does nothing while that
     * view is unregistered.
     */
    public static void updatePreviewResize() {
        if (previewPanel != null) {
            previewPanel.resize(previewScrollPane);
        }
    }

    public static void updateWorkViewResize() {
        if (workViewPanel != null) {
            workViewPanel.resize(workViewScrollPane);
        }
    }

    public static void updateFlatViewResize() {
        if (flatViewPanel != null) {
            flatViewPanel.resize(flatViewScrollPane);
        }
    }

    public static void updateCatalogPreviewResize() {
        if (catalogPreviewPanel != null) {
            catalogPreviewPanel.resize(catalogPreviewScrollPane);
        }
    }

    /**
     * Delegates to updateStep, which also re-runs showDetailView, so a layer edit gets the same
     * resize, repaint and card selection as a step change.
     */
    public static void updateEditLayer() {
        updateStep();
    }

    /**
     * Repaints only the layer view, which must be registered.
     */
    public static void updateDragAndDrop() {
        layerViewPanel.repaint();
    }

    /**
     * Does nothing until settingPanel is registered. Example: with treeViewSelect FOLDSETTING and
     * the holder in layer-edit mode, the layer view is flagged for update and its card shown;
     * outside layer-edit mode the work view card is shown instead.
     */
    public static void showDetailView() {
        if (settingPanel != null) {
            CardLayout cl = (CardLayout) (settingPanel.getLayout());
            if (treeViewSelect == TreeSelectType.BASESETTING) {
                cl.show(settingPanel, baseSetting);
            } else if (treeViewSelect == TreeSelectType.FOLDSETTING) {
                if (FoldCatalogHolder.getInstance().isEditLayer()) {
                    layerViewPanel.setUpdateFlag(true);
                    cl.show(settingPanel, layerView);
                } else {
                    cl.show(settingPanel, workView);
                }
            } else if (treeViewSelect == TreeSelectType.PAGESIZE) {
                cl.show(settingPanel, flatView);
            } else if (treeViewSelect == TreeSelectType.CUSTOMSHEET){
                cl.show(settingPanel, customView);
            }
        }
    }

    /**
     * ツリーの項目選択を行います。
     */
    public static void selectTreeItem() {
        // functionTreePanel is not null-checked, so setFunctionTreePanel must have been called
        // first.
        functionTreePanel.itemSelect(treeViewSelect);
    }

    /**
     * The setters below only store the reference; nothing is resized or repainted until one of the
     * update methods runs.
     */
    public static void setLayerViewPanel(LayerView2Panel panel) {
        layerViewPanel = panel;
    }

    public static void setPreviewPanel(PreviewPanel panel) {
        previewPanel = panel;
    }

    public static void setCatalogPreviewPanel(CatalogPreviewPanel panel) {
        catalogPreviewPanel = panel;
    }

    public static void setWorkViewPanel(WorkViewPanel panel) {
        workViewPanel = panel;
    }

    public static void setWorkViewScrollPane(JScrollPane pane) {
        workViewScrollPane = pane;
    }

    public static void setFlatViewPanel(FlatViewPanel panel) {
        flatViewPanel = panel;
    }

    public static void setFlatViewScrollPane(JScrollPane pane) {
        flatViewScrollPane = pane;
    }

    public static void setCatalogPreviewScrollPane(JScrollPane pane) {
        catalogPreviewScrollPane = pane;
    }

    public static void setStepListPanel(StepListViewPanel panel) {
        stepListPanel = panel;
    }

    public static void setPreviewScrollPane(JScrollPane scrollPane) {
        previewScrollPane = scrollPane;
    }

    public static void setBaseSettingPanel(BaseSettingPanel panel) {
        baseSettingPanel = panel;
    }

    public static BaseSettingPanel getBaseSettingPanel() {
        return baseSettingPanel;
    }

    public static JPanel getSettingPanel() {
        return settingPanel;
    }

    public static void setSettingPanel(JPanel panel) {
        settingPanel = panel;
    }

    public static TreeSelectType getTreeViewSelect() {
        return treeViewSelect;
    }

    /**
     * Only stores the value; the visible card changes when showDetailView is next called.
     */
    public static void setTreeViewSelect(TreeSelectType select) {
        treeViewSelect = select;
    }

    public static String getTreeRootLabel() {
        return treeRootLabel;
    }

    public static String getTreeNodeBasicSettingLabel() {
        return treeNodeBasicSettingLabel;
    }

    public static String getTreeNodeFoldeSettingLabel() {
        return treeNodeFoldeSettingLabel;
    }

    public static String getTreeNodeSizeAdjustmentLabel() {
        return treeNodeSizeAdjustmentLabel;
    }

    public static void setFunctionTreePanel(FoldCatalogFunctionTreePanel panel) {
        functionTreePanel = panel;
    }

    public static void setMainPanel(FoldCatalogEditorPanel panel) {
        mainPanel = panel;
    }

    public static void setCanUpdateBaseSetting(boolean can) {
        canUpdateBaseSetting = can;
    }

    public static boolean getCanUpdateBaseSetting() {
        return canUpdateBaseSetting;
    }
    
    public static void setFoldEditCatalogDlg(FoldCatalogEditorDialog dlg){
    	foldEditCatalogDlg = dlg;
    }
    
    public static FoldCatalogEditorDialog getFoldEditCatalogDlg(){
    	return foldEditCatalogDlg;
    }
    
    public static String getTreeNodeCustomSheetLabel() {
        return treeNodeCustomSheetLabel;
    }
    
    public static CustomSettingPanel getCustomSettingPanel() {
        return customSettingView;
    }
    
    public static void setCustomSettingPanel(CustomSettingPanel panel) {
        customSettingView = panel;
    }

    public static void setCustomSettingScrollPane(JScrollPane pane) {
        customSettingScrollPane = pane;
    }
    
    /**
     * Neither updateNew nor updateStep calls this, so the custom sheet view has to be resized
     * through this method separately.
     */
    public static void updateCustomSettingViewResize() {
        if (customSettingView != null) {
            customSettingView.resize(customSettingScrollPane);
        }
    }
    
    public static JScrollPane getCustomSettingScrollPane() {
        return customSettingScrollPane;
    }
    /**
     * 自由処理を保存できるかどうかのフラグを返します。
     * 
     * @return 保存可否のフラグ
     */
    public static boolean getCanSaveFreeProgress() {
    	return canSaveFreeProcess;
    }
    
    /**
     * 自由処理を保存できるかどうかのフラグをセットします。
     * 
     * @param flag 保存可否のフラグ
     */
    public static void setCanSaveFreeProgress(boolean flag) {
    	canSaveFreeProcess = flag;
    }
}
