/*
 * Places a new fold by mouse. execute opens fold placement: it shows the split pane's left side,
 * presses the toolbar button, makes the fold panel editable, updates the gap panel and navigation
 * text, and enables the page-cell select tool. cancel reverses those steps. While this command is
 * current, notify acts only on a mouse release. It reads the DisposeFoldCommandData, checks the
 * fold catalog (a web catalog check, or a no-device check when the printing method is NO_DEVICE),
 * saves undo, inserts the fold at the first pre-fold position, moves folds to any auto layout
 * positions and applies. Enabled only while the overlap index is 1.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;
import jp.co.pelvalix.equios.eqimp.ifc.data.FoldDetailInfo;
import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.edit.DisposeFoldCommandData;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.setting.layout.listener.FoldCatalogListTableMouseListener;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.navi.NaviType;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaOperationPanel;

/**
 * 折配置コマンドクラス
 */
public class DisposeFoldCommand extends AbstractFoldCommand {

    /**
     * Stored by notify; the methods shown do not read it again.
     */
    SelectEditTargetData mTargetData = null;

    @Override
    public void cancel(ImpositionEditCommandManager manager) {
        
        manager.setToolBarButtonState(getName(), false);
        manager.getFoldPanel().setEditable(false);
        //丁合配置設定の表示ペインを非表示
        if(manager.isEditing() && manager.getWorkAreaPanel().getOverlapNumberPanel().getModel().getOverlapIndex() == 1){
            AnimationSplitPane splitPane = getMainSplitPane(manager);
            if(splitPane != null){
                splitPane.setVisibleLeft(false);
            }
        }

        // ページセル選択ツールボタンの活性化・非活性化
        WorkAreaOperationPanel workAreaOperationPanel = manager.getWorkAreaPanel().getWorkAreaOperationPanel();
        if(workAreaOperationPanel.getToggleBtnPageCellSelectTool().isSelected()){
            // If the page-cell tool is active, clicking the select tool switches to it before the
            // page-cell tool is disabled below.
            workAreaOperationPanel.getToggleBtnSelectTool().doClick();
        }
        // Disabling the tool also hides the grid in both work areas.
        setPageCellSelectToolEnabled(manager,false);
        
        if (manager.getNaviManager() != null) {
            manager.getNaviManager().changeNaviText(NaviType.PLEASE_CMD);
        }

    }

    @Override
    public void execute(ImpositionEditCommandManager manager) {
        // Does nothing while the overlap index is not 1.
        if(isEnabled(manager) == false){
            return;
        }
        //丁合配置設定の表示ペインを表示
        AnimationSplitPane splitPane = getMainSplitPane(manager);
        if(splitPane != null){
            splitPane.setVisibleLeft(true);
        }
        
        manager.setToolBarButtonState(getName(),true);
        manager.getFoldPanel().setEditable(true);

        //折のGapパネルの表示更新
        manager.updateFoldGapPanelVisible();
        
        //ナビゲーション表示更新
        if (manager.getNaviManager() != null) {
            WorkAreaOperationPanel workAreaOperationPanel = manager.getWorkAreaPanel().getWorkAreaOperationPanel();
            // The navigation text follows the page-cell tool toggle: PAGECELL when it is selected,
            // FOLD_ADD otherwise.
            manager.getNaviManager().changeNaviText(workAreaOperationPanel.getToggleBtnPageCellSelectTool().isSelected()? NaviType.PAGECELL:NaviType.FOLD_ADD);
        }
        
        // ページセル選択ツールの活性化
        setPageCellSelectToolEnabled(manager,true);
    }

    @Override
    public String getName() {
        return "Dispose Fold";
    }

    @Override
    public void notify(ImpositionEditCommandManager manager,
            SelectEditTargetData targetData) {

        // The button state is refreshed for every event, before the event type is filtered.
        UpdateToolBarButtonEnable(manager, targetData);
        this.mTargetData = targetData;

        //イベント種別による処理の振り分け
        switch ( targetData.getEventType() ) {
            case MouseReleased :
                //何もしない
                break;
            default :
                return;
        }
        
        // Placement runs only when this command is the manager's current one, matched by name.
        if(manager.getCmdName() == null || !manager.getCmdName().equals(getName())){
            return;
        }
        // Assumes an event that reaches this point carries DisposeFoldCommandData.
        DisposeFoldCommandData commandData =  (DisposeFoldCommandData)targetData.getObjEditCommandData();
        //折情報取得
        FoldDetailInfo foldDetailInfo = commandData.getMFoldDetailInfo();
        if(foldDetailInfo == null){
            return;
        }
        
        // 印刷方式がデバイス無しの場合
        boolean withoutPrintUI = false;
        // eqImpositionService情報取得
        EQImpositionService pequiosservice = manager.getMEQImpositionService();
        if (PressConst.PrintingMethod.NO_DEVICE.equals(manager
                .getSignatureData().getPrintSettingData().getPrintingMethod())) {
            withoutPrintUI = true;
        }
        // 折カタログ情報取得
        FoldCatalogData foldCatalog = commandData.getMFoldDetailInfo().getSheetSettingData().getFoldCatalog();
        // A failed check returns before undo is saved, so nothing is recorded or inserted.
        if (!withoutPrintUI) {
            // 折カタログ情報のチェック
            if (FoldCatalogListTableMouseListener.checkWebFoldCatalog(manager.getEventPanel(),
                    foldCatalog, manager.getSignatureData(), pequiosservice) == false) {
                return;
            }
        }else{
            //デバイス無し時のチェック
            if (FoldCatalogListTableMouseListener.checkOnNoDevice(manager.getEventPanel(),manager.getSignatureData())==false) {
                return;
            }
        }

        // アンドゥ情報の保存
        manager.saveUndo(ImpositonEditCommandKey.UndoType.File, false);

        // 面付IDから折配置
        pequiosservice.insertFold(manager.getMTargetSignatureID(), foldDetailInfo,commandData.getPreFoldPosition(0));
        
        //AutoLayout処理
        if(commandData.getAutoLayoutPositionNum() > 0 ){
            pequiosservice.moveFold(manager.getMTargetSignatureID(), commandData.getAutoLayoutPositionList());
        }
        //アプライ含む、再描画処理
        manager.execApplyAction();
        
    }

    /**
     * ボタンの使用可否の切り替え
     * @param manager
     * @param targetData
     */
    private void UpdateToolBarButtonEnable(ImpositionEditCommandManager manager, SelectEditTargetData targetData){
        manager.setToolBarButtonEnable(getName(), isEnabled(manager));
    }

    @Override
    boolean isPopupMenuEnabled(ImpositionEditCommandManager manager){
        return isEnabled(manager);
    }
    
    /**
     * 使用可否の取得
     * @param manager
     * @return true:使用可  false:使用不可
     */
    private boolean isEnabled(ImpositionEditCommandManager manager){
        
        int overlapIndex = manager.getWorkAreaPanel().getOverlapNumberPanel().getModel().getOverlapIndex();
        if (overlapIndex != 1) {
            //束表示中は使用不可
            return false;
        }
        return true;
    }
}
