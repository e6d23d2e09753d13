package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.tree;

import javax.swing.tree.TreeNode;

/**
 * Listener consulted by JFWTreeEventManager; a false from any registered listener vetoes the drag
 * or drop.
 */
public interface JFWTreeDragDropListener {

	/**
	 * ドロップ時
	 * @param newParent 対象要素
	 * @param dragNodes ドラッグ対象要素
	 */
	void drop(TreeNode newParent, TreeNode[] dragNodes);

	/**
	 * ドロップできるかを返す.
	 * @param newParent 対象要素
	 * @param dragNodes ドラッグ対象要素
	 */
	boolean canDrop(TreeNode newParent, TreeNode[] dragNodes);

	/**
	 * ドラッグできるかを返す.
	 * @param dragNodes ドラッグ対象要素
	 * @return ドラッグできる場合は true
	 */
	boolean canDrag(TreeNode[] dragNodes);

	/**
	 * ドラッグできるかを返す.
	 * @param dragNode ドラッグ対象要素
	 * @return ドラッグできる場合は true
	 */
	boolean canDrag(TreeNode dragNode);
}
