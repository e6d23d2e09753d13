/*
 * Renders the mark category tree nodes. A node whose user object is a String is treated as a
 * message key and drawn as its localized text, while every other value passes through unchanged.
 * The open, closed and leaf icons are cleared on each call, so nodes are drawn without icons.
 */
package jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.collaborator.category;

import java.awt.Component;

import javax.swing.JTree;

import jp.co.pelvalix.equios.ui.common.bean.table.DefaultTreeCellRendererEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;

/**
 * MarkManagerのカテゴリ木のセルレンダラー.
 * 
 */
public class CategoryTreeCellRenderer extends DefaultTreeCellRendererEx {

    /*
     * (非 Javadoc)
     * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {

        // ユーザーオブジェクトをメッセージリソース用のキーとして利用し、文字列に変換
        if (value instanceof DefaultMutableTreeTableNode) {
            DefaultMutableTreeTableNode node = (DefaultMutableTreeTableNode) value;
            Object o = node.getUserObject();
            if (o instanceof String) {
                String key = (String) o;
                // ユーザオブジェクトの変換用のメッセージリソースを取得
                LangResource res = getResource();
                o = res.getProperty(key);
                // Only the value passed to the superclass is replaced, and the node keeps its key,
                // so code that reads column 0 of the tree table still gets the raw key.
                value = o;
            }
        }

        // アイコンは一旦設定しない
        setOpenIcon(null);
        setClosedIcon(null);
        setLeafIcon(null);

        // 他は設定どおりに表示する
        return super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    }

    /**
     * LangResourceを取得します.
     * 
     * @return LangResource
     */
    private LangResource getResource() {
        // Keys are looked up in the imposition resource, not in the imposition-manager resource
        // that CategoryTreePanel uses.
        LangResource res = LangResourceHolder.getResource("/feature/imposition/imposition.res");
        return res;
    }

}
