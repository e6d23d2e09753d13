/*
 * Inserts the selected list node through the window accessor. This happens only when exactly one
 * node is selected and that node is not a DirectoryPartsTreeNode; an empty selection, a multiple
 * selection or a folder does nothing.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Vector;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.DirectoryPartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.IPartsListWindowAccessor;

/**
 * インサートキー操作リスナ<BR>
 * <BR>
 */
public class InsertAction extends PartsListAction {

    /**
     * 各種設定を持ったアクションを構築します。<BR>
     * 
     * @param key
     * @param owner
     * @param accessor
     */
    public InsertAction(String key, Component owner, IPartsListWindowAccessor accessor) {
        super(key, -1, owner, accessor);
    }

    @Override
    public void syncActionPerformed(ActionEvent e) {
        Vector nodes = getPartsListModel().getSelectNodes();
        // ノードが未選択、または、複数選択なら、アクション不可
        if (UiUtil.isEmpty(nodes) || nodes.size() != 1) {
            // 単一選択のときのみ処理を実行
            return;
        }

        PartsTreeNode f = (PartsTreeNode) nodes.get(0);

        // Folders are rejected here as well as in PartsListActionMap, which leaves insert disabled
        // for a single folder selection.
        if (f instanceof DirectoryPartsTreeNode) {
            // フォルダは除外
            return;
        }

        // インサート
        insertNode(f);
    }

}
