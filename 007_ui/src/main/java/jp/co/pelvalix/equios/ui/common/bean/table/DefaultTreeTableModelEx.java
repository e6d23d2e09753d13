/*
 * Tree-table model that lets callers change the node structure without firing an event per node
 * and then announce the changes in one batch. insertNodeIntoNoFire and removeNodeFromParentNoFire
 * change nodes silently, while fireChildrenAdded and fireChildrenRemoved build one event covering
 * every child from a start index to the end. removeNodes combines both by firing the removal first
 * and then trimming the children.
 */
package jp.co.pelvalix.equios.ui.common.bean.table;

import java.util.List;

import javax.swing.tree.TreePath;

import org.jdesktop.swingx.treetable.DefaultMutableTreeTableNode;
import org.jdesktop.swingx.treetable.DefaultTreeTableModel;
import org.jdesktop.swingx.treetable.MutableTreeTableNode;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * TreeTableのイベント発火拡張クラス.
 *
 */
public class DefaultTreeTableModelEx extends DefaultTreeTableModel {

	public DefaultTreeTableModelEx(DefaultMutableTreeTableNode root,List<String> columnIdentifiers) {
		super(root, columnIdentifiers);	
	}

	public DefaultTreeTableModelEx() {
		super();
	}

	/**
	 * ノードの追加をします.イベント発火はしません.
	 *
	 * @param child
	 * @param parent
	 * @param index
     */
	public void insertNodeIntoNoFire(MutableTreeTableNode child, MutableTreeTableNode parent, int index) {
		parent.insert(child, index);
	}

	/**
	 * ノードの削除をします.イベント発火はしません.
	 *
	 * @param node
	 */
	public void removeNodeFromParentNoFire(MutableTreeTableNode node) {
        MutableTreeTableNode parent = (MutableTreeTableNode)node.getParent();

        if (parent == null) {
            // A root or detached node has no parent to remove it from, so this is rejected.
            throw new IllegalArgumentException("node does not have a parent.");
        }
        node.removeFromParent();
	}

	/**
	 * keepCountで指定した残すノード数 (0～children.size())までのノードを削除します.
	 *
	 * @param parent
	 * @param keepCount
     */
	public void removeNodes(MutableTreeTableNode parent, int keepCount) {
        if (parent == null) {
            throw new IllegalArgumentException("node does not have a parent.");
        }
		int removeCount = parent.getChildCount() - keepCount;
		// 削除数が0または指定数が子ノードの数より大きい場合.
		if (removeCount <= 0) {
			return;
		}

        // The event is built while the children to be removed are still attached, because it reads
        // them through getChildAt. Example: 5 children with keepCount 2 give removeCount 3, one
        // event for indexes 2 to 4, then removal of the children at 4, 3 and 2.
        fireChildrenRemoved(parent, keepCount);

        for (int i = removeCount - 1; 0 <= i ; i--) {
    		removeNodeFromParentNoFire((MutableTreeTableNode)parent.getChildAt(parent.getChildCount() - 1));
        }
	}

	/**
	 * ツリーノード追加のイベントを一括でParentから追加されたnode全てにイベントを発火します.<br>
	 * 子ノードが大量に追加された場合などでパフォーマンス向上が可能です.<br>
	 * 使い方は node.insert(..) をループでイベント放置のまま行い、最後に本メソッドで一括イベント発火させます.
	 *
	 * @param treeNode
	 * @param startIndex
     */
	public void fireChildrenAdded(TreeTableNode treeNode, int startIndex) {
		// Every child from startIndex to the end is reported as new, so call this after appending
		// children at the end with insertNodeIntoNoFire.
		int len = treeNode.getChildCount() - startIndex;

		int[] indices = new int[len];
		Object[] children = new Object[len];
		for (int i = 0; i < len; i++) {
			indices[i] = i + startIndex;
			children[i] = treeNode.getChildAt(i + startIndex);
		}

		TreePath path = new TreePath(getPathToRoot(treeNode));

		modelSupport.fireChildrenAdded(path, indices, children);

		// ツリー構造変更を一度だけ発火します
		modelSupport.fireTreeStructureChanged(path);
	}	

	/**
	 * startIndex以降の子ノード全てについて、ツリーノード削除のイベントを一括で発火します.
	 *
	 * @param treeNode
	 * @param startIndex
     */
	public void fireChildrenRemoved(TreeTableNode treeNode, int startIndex) {
		if (startIndex < 0) {
			return;
		}

		int len = treeNode.getChildCount() - startIndex;
		// A startIndex equal to the child count gives a length of 0, and an event with empty
		// arrays is still fired.
		if (len < 0) {
			return;
		}

		int[] indices = new int[len];
		Object[] children = new Object[len];
		for (int i = 0; i < len; i++) {
			indices[i] = i + startIndex;
			children[i] = treeNode.getChildAt(i + startIndex);
		}

		TreePath path = new TreePath(getPathToRoot(treeNode));

		modelSupport.fireChildrenRemoved(path, indices, children);

	}
	public void test(TreePath path){
		modelSupport.firePathLeafStateChanged(path);
	}
}
