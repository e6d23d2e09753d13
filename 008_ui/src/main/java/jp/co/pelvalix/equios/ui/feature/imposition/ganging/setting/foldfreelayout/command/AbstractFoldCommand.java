/*
 * Base class for the fold-editing commands. It provides shared helpers that subclasses call from
 * execute, cancel and notify. It keeps a command's popup-menu Action in step with the subclass's
 * isPopupMenuEnabled and finds the split pane that encloses the fold panel. It also clears the
 * event panel's simulation drawing and works out which side (front, back or both) the selected
 * folds lie on, by comparing each fold's area with the event panel's unlocated center point. It
 * also switches the page-cell select tool and the grids of both work areas on or off, and reads
 * strings from the imposition language resource.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.divider.AnimationSplitPane;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.MathUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.FreeLayoutEventPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data.SelectEditTargetData;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkArea;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaOperationPanel;

public abstract class AbstractFoldCommand implements ImpositionEditCommand {

    /**
     * Side of a fold selection; BOTH is also the answer when a fold's area straddles the center or
     * when selected folds disagree.
     */
    public static enum SIDE{
        BOTH,
        FRONT,
        BACK
    };
    
    /**
     * ポップアップメニューの使用可否の設定
     * @param manager
     */
    public void popupMenuEnabled(ImpositionEditCommandManager manager){
        // The Action is looked up by getName(), so a subclass name must match the key the manager
        // registered; when no Action is found nothing changes.
        Action command = manager.getCommandAction(getName());
        if(command != null){
            command.setEnabled(isPopupMenuEnabled(manager));
        }
    }
    
    /**
     * ポップアップメニューの使用可否
     * @param manager
     * @return true:使用可  false:使用不可
     */
    abstract boolean isPopupMenuEnabled(ImpositionEditCommandManager manager);

    /**
     * 丁合配置設定の分割ペインを取得
     * @param manager 面付コマンドマネージャー
     * @return 分割ペイン
     */
    protected AnimationSplitPane getMainSplitPane(ImpositionEditCommandManager manager){
        if(manager == null || manager.getFoldPanel() == null){
            return null;
        }
        // Walks up the Swing parent chain from the fold panel; the result is null when the panel
        // is not inside an AnimationSplitPane, so callers null-check it.
        return (AnimationSplitPane)SwingUtilities.getAncestorOfClass(AnimationSplitPane.class, manager.getFoldPanel());
    }

    /**
     * シュミレーション情報をクリア
     * @param manager 面付コマンドマネージャー
     */
    protected void clearSimulationInfo(ImpositionEditCommandManager manager){
        if(manager == null){
            return;
        }
        FreeLayoutEventPanel panel =  manager.getEventPanel();
        if(panel == null){
            return;
        }
        panel.clearSimulationInfo();
        // Repaint after clearing so the removed simulation drawing disappears at once.
        panel.repaint();
    }

    /**
     * 両面の折選択済みかを判定
     * 
     * @return
     */
    protected boolean isSelectedBothSideOfFold(SelectEditTargetData data) {

        // data must be non-null; a null or empty selection list skips the loop and yields false.
        List<?> list = data.getSelectObjectList();
        for (int i = 0; list != null && i < list.size(); i++) {
            Object object = list.get(i);
            if (object instanceof RefFold) {
                RefFold fold = (RefFold) object;
                // A fold counts as selected on both sides when its connected object, the fold on
                // the opposite side, is in the same selection list.
                if(list.contains(fold.getConnectObject())){
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 選択した折の面を取得
     * (機能停止となっているselectEditTargetDataの現在の面で取得)
     * @param manager
     * @param selectEditTargetData
     * @return 選択された折の面
     */
    protected SIDE getSelectedFoldSide(ImpositionEditCommandManager manager,SelectEditTargetData selectEditTargetData){
        Point2D centerPt = manager.getEventPanel().calcUnlocationCenterLP();
        if(centerPt == null){ //折が無い場合
            // With no unlocated center there is nothing to compare against, so the panel's current
            // face decides.
            return (manager.getEventPanel().isFront()) ? SIDE.FRONT : SIDE.BACK;
        }
        
        // Stays null when no RefFold is selected, and null is then returned.
        SIDE result = null;
        List<?> list = selectEditTargetData.getSelectObjectList();
        for (int i = 0; list != null && i < list.size(); i++) {
            Object object = list.get(i);
            if (object instanceof RefFold) {
                // Only RefFold entries are judged; other selected objects are skipped.
                SIDE side = calcSideOnWorkAndTumbleOrTurn((IFWObject)object,manager.getEventPanel(),centerPt);
                
                //作業/裏断ち＆折選択済み
                if(result == null){
                    result = side;
                }
                // The first fold fixes the side; a later fold on another side, or any fold judged
                // BOTH, returns BOTH at once. Example: FRONT, FRONT gives FRONT; FRONT, BACK gives
                // BOTH.
                if(result != side || result == SIDE.BOTH){
                    return SIDE.BOTH;
                }
            }
        }
        return result;        
    }

    /**
     * 作業/裏断ち＆折選択済みの面を判定
     * (機能停止となっているselectEditTargetDataの現在の面で取得)
     * 
     * @return
     */
    private SIDE calcSideOnWorkAndTumbleOrTurn(IFWObject object,FreeLayoutEventPanel eventPanel,Point2D unlockCenterPt) {

        boolean isWorkAndBack = eventPanel.isWorkAndBack();
        int layoutBasePtType = eventPanel.getCurrentPaper().getFoldLayoutBasePtType();
        boolean isFront = eventPanel.isFront();
        // Filled either with the fold's own area or, for other objects, with the area including
        // bleed.
        Rectangle2D.Double rect2d = new Rectangle2D.Double();
        if (object instanceof RefFold) {
            RefFold fold = (RefFold) object;
            fold.getFoldAbsArea(rect2d);
        }else{ //折以外の場合は、裁ち領域とする
            object.getAbsAreaIncludeBleed(rect2d);
        }
        //作業/裏断ちの場合
        if (isWorkAndBack) {
            // Work-and-back compares X: a center at or right of the area's right edge gives the
            // current face, and a center at or left of its left edge gives the opposite face.
            // Example: center x=500 and area 100..300, on the front, gives FRONT.
            if (MathUtil.nearlyCompare(unlockCenterPt.getX(), rect2d.getMaxX()) >= 0 ) {
                return isFront ? SIDE.FRONT : SIDE.BACK;//右端の折
            } else if (MathUtil.nearlyCompare(unlockCenterPt.getX(), rect2d.x) <= 0) {
                return isFront ? SIDE.BACK : SIDE.FRONT;//左端の折
            }
        //タンブル/天地断ち
        }else{//タンブル/天地断ちの場合
            // Tumble compares Y: a center at or above the area's top gives the opposite face and a
            // center at or below its bottom gives the current face. A layout base point type of 5
            // swaps the two results.
            if (MathUtil.nearlyCompare(unlockCenterPt.getY(), rect2d.y) <= 0) {//天地断ちの場合は逆
                return (5 == layoutBasePtType) ? (isFront ? SIDE.FRONT : SIDE.BACK) : (isFront ? SIDE.BACK : SIDE.FRONT);//上端の折
            } else if (MathUtil.nearlyCompare(unlockCenterPt.getY(), rect2d.getMaxY()) >= 0) {//天地断ちの場合は逆
                return (5 == layoutBasePtType) ? (isFront ? SIDE.BACK : SIDE.FRONT) : (isFront ? SIDE.FRONT : SIDE.BACK);//下端の折
            }
        }

        // Reached when the center lies inside the area's span on the compared axis.
        return SIDE.BOTH;
    }

    /**
     * リソースキーをもとにリソースの値を取得
     * @param key リソースキー
     * @return 値
     */
    protected String getResource(String key){
        return getResource().getProperty(key);
    }

    /**
     * リソースを取得
     * @return
     */
    protected LangResource getResource() {
        // The resource is fetched by its fixed path on every call; nothing is cached here.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

    /**
     * ページセル選択ツールボタンを変更
     * @param manager 面付コマンドマネージャ
     * @param isEnabled 使用可フラグ
     */
    protected void setPageCellSelectToolEnabled(ImpositionEditCommandManager manager,boolean isEnabled){
        WorkAreaOperationPanel panel = manager.getWorkAreaPanel().getWorkAreaOperationPanel();
        JToggleButtonExAction action = panel.getToggleBtnPageCellSelectTool();
        action.setEnabled(isEnabled);
        // The grid shows only if the tool is enabled and its toggle is selected; front and back
        // are set together so both work areas agree.
        boolean isGridVisible = isEnabled && action.isSelected();
        setGridVisible(manager,true,isGridVisible);
        setGridVisible(manager,false,isGridVisible);
    }
    
    /**
     * グリッドの表示切り替え
     * @param manager
     * @param isFront
     * @param isVisible
     */
    protected void setGridVisible(ImpositionEditCommandManager manager,boolean isFront,boolean isVisible){
        WorkArea workArea = isFront ? manager.getWorkAreaPanel().getFrontWorkArea() : manager.getWorkAreaPanel().getBackWorkArea();
        // Assumes the manager's work area panel and the whole chain down to the layout event panel
        // are non-null.
        workArea.getLayoutScrollPane().getLayeredPane().getLayoutEventPanel().setGridVisible(isVisible);
        workArea.repaint();
    }
}
