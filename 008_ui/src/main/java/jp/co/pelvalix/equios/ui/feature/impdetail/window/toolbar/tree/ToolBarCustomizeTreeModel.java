/*
 * Passes the given root straight to DefaultTreeModel, adding no behavior of its own.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.toolbar.tree;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * ToolBarカスタマイズツリーモデルクラスです。<br>
 */
public class ToolBarCustomizeTreeModel extends DefaultTreeModel {

	/**
	 * コンストラクタ
	 */
	public ToolBarCustomizeTreeModel(TreeNode root) {
		super(root);

	}

}
