/*
 * Keeps one sort column and order and applies them by walking the whole tree, asking each
 * AbstractSortableTreeTableNode to sort or reset its children. setTreeTable links the JXTreeTable
 * that supplies column comparators and whose expanded paths are saved and restored around each
 * sort. Each public setter ends in setSortOrder, which runs sort.
 */
package jp.co.pelvalix.equios.ui.common.bean.table;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

import org.jdesktop.swingx.JXTreeTable;
import org.jdesktop.swingx.decorator.SortOrder;
import org.jdesktop.swingx.table.TableColumnExt;
import org.jdesktop.swingx.treetable.TreeTableNode;

/**
 * ソート可能なTreeTableのモデルです.<br>
 * ソートは {@link AbstractSortableTreeTableNode} の各ノードが子ノードの表示順として保持し、
 * 展開状態を保ったままツリーに反映します.
 */
public class SortableTreeTableModel extends DefaultTreeTableModelEx implements TreeExpansionListener {

	/** ソートカラム(モデルのインデックス、未ソートは -1) */
	private int mSortColumn = -1;

	/** ソート順 */
	private SortOrder mSortOrder = SortOrder.UNSORTED;

	/** このモデルを表示するTreeTable */
	private JXTreeTable mTreeTable;

	/**
	 * コンストラクタ
	 * @param root ルートノード
	 * @param columnIdentifiers カラム名
	 */
	public SortableTreeTableModel(TreeTableNode root, List<?> columnIdentifiers) {
		super();
		setColumnIdentifiers(columnIdentifiers);
		setRoot(root);
	}

	/**
	 * このモデルを表示するTreeTableを設定します
	 * @param treeTable TreeTable
	 */
	public void setTreeTable(JXTreeTable treeTable) {
		// Until this is set, sorts use a null comparator and the expansion state is not kept.
		mTreeTable = treeTable;
	}

	public int getSortColumnIndex() {
		return mSortColumn;
	}

	public SortOrder getSortOrder() {
		return mSortOrder;
	}

	/**
	 * ソート順を設定してソートします
	 * @param order ソート順
	 */
	public void setSortOrder(SortOrder order) {
		mSortOrder = order;
		sort();
	}

	/**
	 * ソート順を反転してソートします(未ソートの場合は昇順)
	 */
	public void toggleSortOrder() {
		// UNSORTED and DESCENDING both go to ASCENDING; only ASCENDING goes to DESCENDING.
		setSortOrder(mSortOrder == SortOrder.ASCENDING ? SortOrder.DESCENDING : SortOrder.ASCENDING);
	}

	/**
	 * ソートカラムを設定し、昇順でソートします
	 * @param column ソートカラム(モデルのインデックス)
	 */
	public void setSortColumn(int column) {
		mSortColumn = column;
		setSortOrder(SortOrder.ASCENDING);
	}

	/**
	 * カラム名とソート順を設定してソートします
	 * @param columnName カラム名
	 * @param order ソート順
	 */
	public void setSortOptions(String columnName, SortOrder order) {
		// If no column has that name, -1 stays and the sort resets every node. With duplicate
		// names the first one wins.
		mSortColumn = -1;
		for (int i = 0; i < getColumnCount(); i++) {
			if (getColumnName(i).equals(columnName)) {
				mSortColumn = i;
				break;
			}
		}
		setSortOrder(order);
	}

	/**
	 * 現在のソートカラム・ソート順で全ノードをソートし、ツリーに反映します
	 */
	private void sort() {
		// Expanded paths are taken before the structure-changed event, which can collapse the
		// tree, and are expanded again afterward.
		List<TreePath> expanded = getExpandedPaths();
		sortNode(getRoot());
		modelSupport.fireTreeStructureChanged(new TreePath(getRoot()));
		if (mTreeTable != null) {
			for (TreePath path : expanded) {
				mTreeTable.expandPath(path);
			}
		}
	}

	/**
	 * ノードとその子孫をソートします
	 * @param node ノード
	 */
	private void sortNode(TreeTableNode node) {
		if (node instanceof AbstractSortableTreeTableNode) {
			AbstractSortableTreeTableNode sortable = (AbstractSortableTreeTableNode) node;
			// A column of -1, or an order whose isSorted is false, puts the node back to its reset
			// order.
			if (mSortColumn < 0 || !mSortOrder.isSorted()) {
				sortable.reset();
			} else if (sortable.canSort(mSortColumn) && sortable.canSort(getColumnName(mSortColumn))) {
				sortable.sort(mSortColumn, mSortOrder, getComparator());
			}
		}
		for (int i = 0; i < node.getChildCount(); i++) {
			sortNode(node.getChildAt(i));
		}
	}

	/**
	 * ソートカラムに設定されたComparatorを返します
	 * @return Comparator(無い場合は null)
	 */
	@SuppressWarnings("unchecked")
	private Comparator<Object> getComparator() {
		if (mTreeTable == null) {
			return null;
		}
		// The comparator belongs to the view column. A model column that is not in the view gives
		// -1 and no comparator.
		int view = mTreeTable.convertColumnIndexToView(mSortColumn);
		if (view < 0) {
			return null;
		}
		TableColumnExt column = mTreeTable.getColumnExt(view);
		return column == null ? null : (Comparator<Object>) column.getComparator();
	}

	/**
	 * 展開されているパスを返します
	 * @return 展開されているパス
	 */
	private List<TreePath> getExpandedPaths() {
		List<TreePath> list = new ArrayList<TreePath>();
		if (mTreeTable != null) {
			Enumeration<?> e = mTreeTable.getExpandedDescendants(new TreePath(getRoot()));
			// The null check covers getExpandedDescendants returning null when the root is not
			// expanded.
			while (e != null && e.hasMoreElements()) {
				list.add((TreePath) e.nextElement());
			}
		}
		return list;
	}

	/**
	 * 何もしません(ソートはソート条件の変更時に全ノードに対して行います)
	 * @param event イベント
	 */
	public void treeExpanded(TreeExpansionEvent event) {
	}

	/**
	 * 何もしません
	 * @param event イベント
	 */
	public void treeCollapsed(TreeExpansionEvent event) {
	}
}
