/*
 * Deletes the selected folds through EQImpositionService. notify stores the latest selection and
 * refreshes the toolbar button. execute turns each selected RefFold into a PreFoldPosition, saves
 * undo, calls deleteFold for the target signature, then applies, redraws and moves the auto
 * layout. The command is enabled only when at least one object is selected and the overlap index
 * is 1.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.PreFoldPosition;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;

/**
 * 折削除コマンドクラス
 */
public class DeleteFoldCommand extends AbstractFoldCommand {

    /**
     * Selection from the last notify; it stays null until notify runs, which keeps the command
     * disabled.
     */
    SelectEditTargetData mTargetData = null;
    @Override
    public void cancel(ImpositionEditCommandManager manager) {
        // Cancel has nothing to undo, so it only refreshes the button state.
        UpdateToolBarButtonEnable(manager, mTargetData);
    }

    @Override
    public void execute(ImpositionEditCommandManager manager) {
        // Checked again so a stale button or menu press cannot delete when no longer allowed.
        if(isEnabled(manager,mTargetData) == false){
            return;
        }
        // eqImpositionService情報取得
        EQImpositionService pequiosservice = manager.getMEQImpositionService();
        if (pequiosservice == null) {
            return;
        }
        
        // Objects that are not RefFold are skipped; if none remain, an empty list is passed to
        // deleteFold.
        List<PreFoldPosition>vlList = new ArrayList<PreFoldPosition>();
        for (int i = 0; i < mTargetData.getSelectObjectNum(); i++) {
            IFWObject fwobj = mTargetData.getSelectObject(i);
        
            if(fwobj instanceof RefFold){
                RefFold ref = (RefFold)fwobj;
                //RefFoldを下位レイヤーのPreFoldPositionに渡す。
                PreFoldPosition pos = new PreFoldPosition();
                // Sheet setting number and repeat index are narrowed to int for PreFoldPosition.
                pos.setFoldIndex((int) ref.getMSheetSettingNo());
                pos.setRepeatIndex((int) ref.getMRepeatIndex());
                // The front fold's ID is always sent: for a back fold its connected front fold's
                // ID is used, so selecting both sides of one fold yields two positions with the
                // same ID.
                pos.setRefFoldID(ref.isFront() ? ref.getAttID() : ref.getConnectObject().getAttID());
                vlList.add(pos);
                
            }
        }

        // アンドゥ情報の保存
        manager.saveUndo(ImpositonEditCommandKey.UndoType.File, false);

        // 折削除(複数対応)
        pequiosservice.deleteFold(manager.getMTargetSignatureID(),vlList);
        
        //アプライ含む、再描画処理
        manager.execApplyAction();
        //AutoLayout移動処理
        manager.moveAutoLayout();
    }

    @Override
    public String getName() {
        return "Delete Fold";
    }

    @Override
    public void notify(ImpositionEditCommandManager manager, SelectEditTargetData targetData) {
        this.mTargetData = targetData;
        UpdateToolBarButtonEnable(manager, mTargetData);
    }
    
    /**
     * ボタンの使用可否の切り替え
     * @param manager
     * @param targetData
     */
    private void UpdateToolBarButtonEnable(ImpositionEditCommandManager manager, SelectEditTargetData targetData){
        manager.setToolBarButtonEnable(getName(), isEnabled(manager, targetData));
    }

    @Override
    boolean isPopupMenuEnabled(ImpositionEditCommandManager manager){
        return isEnabled(manager, mTargetData);
    }
    
    /**
     * 使用可否の取得
     * @param manager
     * @param targetData
     * @return true:使用可  false:使用不可
     */
    private boolean isEnabled(ImpositionEditCommandManager manager,SelectEditTargetData targetData){
        
        int overlapIndex = manager.getWorkAreaPanel().getOverlapNumberPanel().getModel().getOverlapIndex();
        // An overlap index other than 1 disables the command, as does an empty or missing
        // selection.
        if (targetData == null || targetData.getSelectObjectNum() < 1 || overlapIndex != 1 ) {
            //束表示中は使用不可
            return false;
        }
        return true;
    }
}
