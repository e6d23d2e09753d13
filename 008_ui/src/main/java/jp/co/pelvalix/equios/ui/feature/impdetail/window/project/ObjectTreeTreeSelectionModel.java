/*
 * Selection model for ObjectTreeTree that changes only the rule deciding whether an element's
 * selection is reflected.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.project;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree.JFWTreeSelectionModel;

/**
 * 
 * オブジェクトツリーの選択モデル
 *
 */
public class ObjectTreeTreeSelectionModel extends JFWTreeSelectionModel {

    /**
     * An ObjectTreeNode that holds an object, or any other element, gets the inherited decision.
     */
    @Override
    protected boolean isReflectElementSelection(IElement element) {
        // オブジェクトを持たないノードの場合は、常に選択状態を反映する
        if(element instanceof ObjectTreeNode && ((ObjectTreeNode)element).getFWObject() == null) {
            return true;
        }
        return super.isReflectElementSelection(element);
    }

}
