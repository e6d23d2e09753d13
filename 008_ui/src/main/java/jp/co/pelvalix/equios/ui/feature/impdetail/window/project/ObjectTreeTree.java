/*
 * Tree view of object nodes that replaces Swing's default mouse and up/down-key selection with its
 * own rules. Both event handlers shift the anchor history, let the superclass act, then call
 * selectTree to rebuild the selection. Afterwards they restore the lead path, or set it to the
 * only selected path when exactly one remains. Ctrl and Shift only extend a multi-selection when
 * the target and the previous anchor both hold an object that is neither plate nor paper and lie
 * under the same surface node; otherwise the selection usually collapses to the target.
 * updateSelection(boolean) temporarily changes which selected nodes isRemoveSelect lets go.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.project;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.FWObjectUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWPropertyProviderTree;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree.JFWTreeCellRenderer;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * オブジェクトツリーを表示するツリービュー
 *
 */
public class ObjectTreeTree extends JFWPropertyProviderTree {

    /**
     * Set only while updateSelection(boolean) runs; when true, isRemoveSelect also releases
     * selected ObjectTreeNodes whose layer type is not 9.
     */
    private boolean mRemoveSelLayerNode = false;
    
    /**
     * Anchor before the latest press or arrow step; selectTree uses it as the far end of Shift
     * ranges and for the same-surface check.
     */
    private TreePath mOldAnchorTreePath;
    /**
     * Path of the latest pressed row or arrow-key target; on the next event it becomes the old
     * anchor.
     */
    private TreePath mNewAnchorTreePath;
    
    public ObjectTreeTree() {
        super();
        // Routes every selection change through ObjectTreeTreeSelectionModel, so nodes without an
        // object always reflect their selection state.
        setSelectionModel(new ObjectTreeTreeSelectionModel());
        // 挿入ラインを表示するように設定
        setVisibleInsertLine(true);
    }
    
    /**
     * Unselected elements always count as removable. A selected element stays, except during
     * updateSelection(true), when a selected ObjectTreeNode is released unless its layer type is
     * 9; a selected element that is not an ObjectTreeNode is never released.
     */
    @Override
    protected boolean isRemoveSelect(IElement node) {
        if(node.isSelected()) {
            if(mRemoveSelLayerNode && node instanceof ObjectTreeNode) {
                // レイヤー種別 9 のノードは選択解除の対象外
                return ((ObjectTreeNode)node).getLayerType() != 9;
            }
            return false;
        }
        return true;
    }
    
    public void updateSelection(boolean changeElement) {
        mRemoveSelLayerNode = changeElement;
        // The flag is cleared right after the base updateSelection() runs, so later calls use the
        // default rule again.
        updateSelection();
        mRemoveSelLayerNode = false;
    }

    /**
     * マウスイベントをプラットフォームに依存しない形に正規化してから処理する。<br/>
     * 押下時はShift、Ctrlの状態に応じて独自の選択処理を行う。
     */
    @Override
    protected void processMouseEvent(MouseEvent e) {
        // Normalizing first means every later modifier and button check sees the platform-neutral
        // event.
        e = UiUtil.normalizeMouseEvent(e);
        
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            // Taking focus on press lets later arrow keys reach processKeyEvent.
            requestFocusInWindow();
            
            TreePath targetTreePath = getPathForLocation(e.getX(), e.getY());
            // A press outside any row skips the custom handling and falls through to the plain
            // superclass call at the end.
            if(targetTreePath != null) {
                mOldAnchorTreePath = mNewAnchorTreePath;
                mNewAnchorTreePath = targetTreePath;
                // Captured before the superclass changes anything; selectTree uses it to toggle
                // the target off with Ctrl.
                boolean contain = getSelectionModel().isPathSelected(mNewAnchorTreePath);
                Object obj = targetTreePath.getLastPathComponent();
                // v ends true only for a press without Ctrl or Shift on an element that is already
                // selected (for a non-IElement node, only the modifiers count). In that case the
                // superclass result stands and selectTree is skipped.
                boolean v = !UiUtil.isCtrlDown(e);
                v = v & !( e.isShiftDown());
                if(obj instanceof IElement) {
                    v = v & ((IElement)obj).isSelected();
                }
                
                TreePath oldleadTreePath = getLeadSelectionPath();
                
                // 親の処理に送る
                super.processMouseEvent(e);
                
                if(! v) {
                    selectTree(mNewAnchorTreePath, mOldAnchorTreePath, oldleadTreePath, contain, e.isShiftDown(), UiUtil.isCtrlDown(e), UiUtil.isRightButtonDown(e));
                }
                
                // leadTreePath を元に戻す。super.processMouseEvent() を呼ぶと leadTreePath の位置が変ってくる可能性が高い
                setLeadSelectionPath(oldleadTreePath);
                
                // 選択数が1つの場合、leadTreePathに設定してコンポーネントとツリーに最後に選択したノード情報を取れるようにする
                TreePath[] selectionPaths = getSelectionPaths();
                if(selectionPaths != null && selectionPaths.length == 1) {
                    setLeadSelectionPath(selectionPaths[0]);
                }
                return;
            }
        }

        super.processMouseEvent(e);
    }
    
    /* キー操作(上下)のツリー選択処理を独自の処理に変更
     */
    @Override
    protected void processKeyEvent(KeyEvent e) {
        int keyCode = e.getKeyCode();
        if (e.getID() == KeyEvent.KEY_PRESSED && 
                (keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_UP)) {
            
            if (UiUtil.isCtrlDown(e)) {
                // Ctrl押しながらの場合はnopにします。
                return;
            }
            
            // アンカー行を取得
            int anchorRow = getRowForPath(getAnchorSelectionPath());
            int targetRow = anchorRow;
            // Example: with no anchor, getRowForPath returns -1, so Down gives min(rowCount-1, 0)
            // = 0 and Up gives max(0, -2) = 0; in a 5-row tree, Down from row 4 stays at row 4.
            if (keyCode == KeyEvent.VK_DOWN) {
                // 下キー
                targetRow = Math.min(getRowCount() - 1, anchorRow + 1);
            } else {
                // 上キー
                targetRow = Math.max(0, anchorRow - 1);
            }
            
            mOldAnchorTreePath = mNewAnchorTreePath;
            mNewAnchorTreePath = getPathForRow(targetRow);

            // Recorded before the superclass moves the selection, for the same toggle logic as
            // mouse presses.
            boolean contain = getSelectionModel().isPathSelected(mNewAnchorTreePath);

            // Anchor and lead are swapped before the superclass runs, so its navigation, which
            // works from the lead, starts at the anchor row; afterwards the anchor moves to the
            // new target and the lead is restored.
            TreePath oldleadTreePath = getLeadSelectionPath();
            TreePath oldAnchorTreePath = getAnchorSelectionPath();
            setAnchorSelectionPath(oldleadTreePath);
            setLeadSelectionPath(oldAnchorTreePath);
            
            // 親の処理に送る
            super.processKeyEvent(e);
            
            // Right button is false because keys carry no button, and Ctrl is false because Ctrl
            // returned earlier, so this is either a Shift range or a plain replace.
            selectTree(mNewAnchorTreePath, mOldAnchorTreePath, oldleadTreePath, contain, e.isShiftDown(), UiUtil.isCtrlDown(e), false);
            setAnchorSelectionPath(mNewAnchorTreePath);
            setLeadSelectionPath(oldleadTreePath);
            
            // 選択数が1つの場合、leadTreePathに設定してコンポーネントとツリーに最後に選択したノード情報を取れるようにする
            TreePath[] selectionPaths = getSelectionPaths();
            if(selectionPaths != null && selectionPaths.length == 1) {
                setLeadSelectionPath(selectionPaths[0]);
            }
        } else {
            // 親の処理に送る
            super.processKeyEvent(e);
        }

    }
    
    /**
     * TreeNodeを選択(Shift, Ctrl押しながらの処理を追加)
     * @param targetTreePath 選択対象のパス
     * @param oldleadTreePath 前回のアンカーのパス
     * @param oldleadSelectionPath 処理前のリードのパス
     * @param contain 選択ノードが含まれているか
     * @param shiftDown Shiftが押されているか
     * @param isCtrlDown Ctrlが押されているか
     * @param isRightButtonDown 右ボタンが押されているか
     */
    private void selectTree(TreePath targetTreePath, TreePath oldleadTreePath, TreePath oldleadSelectionPath, boolean contain, boolean shiftDown, boolean isCtrlDown,
            boolean isRightButtonDown) {
        // /////////////////////////////////////////////////////
        // 選択オブジェクト更新
        // /////////////////////////////////////////////////////

        // 選択されているノード
        TreePath[] treePathList = getSelectionModel().getSelectionPaths();

        // Either object is null when its path is null or its node holds no object, which blocks
        // any Ctrl or Shift growth.
        IFWObject oldFWObject = getFWObject(oldleadTreePath);
        IFWObject targetFWObject = getFWObject(targetTreePath);
        // With Ctrl, a target that was already selected is toggled off, except on a right-button
        // press, which leaves the selection unchanged.
        if (isCtrlDown) {
            if(contain) {
                if(! isRightButtonDown) {
                    removeSelectionPath(targetTreePath);
                }
            } else {
                // Adding is allowed only when a selection exists, both objects exist and are
                // neither plate nor paper, and both paths share a surface; anything else replaces
                // the selection with the target.
                if(treePathList != null
                        && targetFWObject != null && ! FWObjectUtil.isPlate(targetFWObject) && ! FWObjectUtil.isPaper(targetFWObject)
                        && oldFWObject != null && ! FWObjectUtil.isPlate(oldFWObject) && ! FWObjectUtil.isPaper(oldFWObject) ) {

                    ObjectTreeNode oldSurface = searchSurface(oldleadTreePath);
                    ObjectTreeNode targetSurface = searchSurface(targetTreePath);
                    if(oldSurface != null && oldSurface.equals(targetSurface)) {
                        addSelectionPath(targetTreePath);
                    } else {
                        setSelectionPath(targetTreePath, treePathList);
                    }
                } else {
                    setSelectionPath(targetTreePath, treePathList);
                }
            }
        } else if (shiftDown) {
            
            if(oldleadTreePath != null
                    && targetFWObject != null && ! FWObjectUtil.isPlate(targetFWObject) && ! FWObjectUtil.isPaper(targetFWObject)
                    && oldFWObject != null && ! FWObjectUtil.isPlate(oldFWObject) && ! FWObjectUtil.isPaper(oldFWObject) ) {
                ObjectTreeNode oldSurface = searchSurface(oldleadTreePath);
                ObjectTreeNode targetSurface = searchSurface(targetTreePath);
                if(oldSurface != null && oldSurface.equals(targetSurface)) {
                    // 選択範囲の追加と解除
                    
                    // 対象のオブジェクトが未選択状態の場合、選択状態にする
                    if(! targetFWObject.isSelected()) {
                        addSelectionPath(targetTreePath);
                    }
                    
                    // Scans the selection taken before the target was added and marks paths whose
                    // object is missing, is a plate or paper, or sits under a different surface
                    // than the target.
                    List<TreePath> removePathList = new ArrayList<TreePath>();
                    TreePath selectPath;
                    for (int i = 0; i < treePathList.length; i++) {
                        // 選択ノードの中で選択可能ではなくなったものをremoveする
                        selectPath = treePathList[i];
                        ObjectTreeNode selectedNode = (ObjectTreeNode) selectPath.getLastPathComponent();
                        IFWObject selectObj = selectedNode.getFWObject();
                        ObjectTreeNode selectedSurface = ObjectTreeNodeUtil.searchSurface(selectedNode);
                        // 選択可能ではないオブジェクトを外す
                        if(selectObj == null || FWObjectUtil.isPlate(selectObj) || FWObjectUtil.isPaper(selectObj) || ! targetSurface.equals(selectedSurface)) {
                            removePathList.add(treePathList[i]);
                        }
                    }
                    
                    // lead is the lead before the event, target is the new anchor and oldlead is
                    // the previous anchor; getRowForPath gives -1 for a path that is not shown.
                    int leadTreePathY = getRowForPath(oldleadSelectionPath);
                    int targetTreePathY = getRowForPath(targetTreePath);
                    // If target and lead are both above the previous anchor, rows from just below
                    // the lower of the two down to that anchor are dropped (anchor 5, lead 2,
                    // target 3 drops rows 4 to 5). If both are below, rows from the anchor up to
                    // just above the higher of the two are dropped (anchor 2, lead 6, target 4
                    // drops rows 2 to 3). Any other layout drops no range.
                    int oldleadTreePathY = getRowForPath(oldleadTreePath);
                        
                    // 前回の選択範囲から削除
                    if(targetTreePathY < oldleadTreePathY && leadTreePathY < oldleadTreePathY) {
                        // 選択範囲が狭まった方向
                        if(leadTreePathY < targetTreePathY) {
                            // 方向 
                            // 後
                            //   |
                            // 前
                            removePathList = UiUtil.addAll(removePathList, getPathBetweenRows(targetTreePathY + 1, oldleadTreePathY));
                        } else {
                            // 方向 
                            // 前
                            //   |
                            // 後
                            removePathList = UiUtil.addAll(removePathList, getPathBetweenRows(leadTreePathY + 1, oldleadTreePathY));
                        }
                        
                    } else if(targetTreePathY > oldleadTreePathY && leadTreePathY > oldleadTreePathY) {
                        // 選択範囲か上に伸びる方向
                        if(leadTreePathY > targetTreePathY) {
                            // 方向
                            // 前
                            //   |
                            // 後
                            removePathList = UiUtil.addAll(removePathList, getPathBetweenRows(oldleadTreePathY, targetTreePathY - 1));
                        } else {
                            // 方向 
                            // 後
                            //   |
                            // 前
                            removePathList = UiUtil.addAll(removePathList, getPathBetweenRows(oldleadTreePathY, leadTreePathY - 1));
                        }
                    }

                    if(! UiUtil.isEmpty(removePathList)) {
                        removeSelectionPaths(removePathList.toArray(new TreePath[removePathList.size()]));
                    } 

                } else {
                    setSelectionPath(targetTreePath, treePathList);
                }
            } else {
                setSelectionPath(targetTreePath, treePathList);
            }
        } else {
            setSelectionPath(targetTreePath, treePathList);
        }
    }

    /**
     * Deselects every previously selected path except the target, then makes the target the
     * selection; a null or empty list goes straight to the single-path select.
     */
    private void setSelectionPath(TreePath targetTreePath, TreePath[] treePathList) {
        if(! UiUtil.isEmpty(treePathList)) {
            List<TreePath> removePathList = new ArrayList<TreePath>();
            removePathList = UiUtil.addAll(removePathList, treePathList);
            removePathList.remove(targetTreePath);
            if(! UiUtil.isEmpty(removePathList)) {
                removeSelectionPaths(removePathList.toArray(new TreePath[removePathList.size()]));
            }
        }
        setSelectionPath(targetTreePath);
    }

    /**
     * The path must end in an ObjectTreeNode, because the cast fails otherwise; ObjectTreeNodeUtil
     * finds the surface node for it.
     */
    private ObjectTreeNode searchSurface(TreePath leadTreePath) {
        ObjectTreeNode oldNode =(ObjectTreeNode) leadTreePath.getLastPathComponent();
        return ObjectTreeNodeUtil.searchSurface(oldNode);
    }

    /**
     * A null path yields null; otherwise the last component must be an ObjectTreeNode.
     */
    private IFWObject getFWObject(TreePath treePathList) {
        if(treePathList == null) {
            return null;
        }
        ObjectTreeNode node = (ObjectTreeNode)treePathList.getLastPathComponent();
        return node.getFWObject();
    }

    /**
     * Rows are painted by ObjectTreeCellRenderer instead of the base renderer.
     */
    @Override
    protected JFWTreeCellRenderer createTreeCellRenderer() {
        return new ObjectTreeCellRenderer();
    }

}
