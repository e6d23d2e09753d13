/*
 * Tree-table node that shows its children in a sorted order without moving them in the underlying
 * child list. sort fills an index array that maps view position to model position, using a stable
 * merge sort whose comparisons read column values from the children. getChildAt and getIndex
 * translate through that array while both the sortable and sorted flags are set. canSort decides
 * whether a sort is allowed, and reset returns to model order by clearing the sorted flag.
 */
package jp.co.pelvalix.equios.ui.common.bean.table;

import java.text.Collator;
import java.util.Comparator;

import javax.swing.tree.TreeNode;

import org.jdesktop.swingx.decorator.SortOrder;
import org.jdesktop.swingx.treetable.AbstractMutableTreeTableNode;
import org.jdesktop.swingx.treetable.TreeTableNode;

public abstract class AbstractSortableTreeTableNode extends AbstractMutableTreeTableNode {

	private boolean sortable = true;
	private boolean sorted = false;

	/**
	 * Entry i is the model index of the child shown at view position i; it is meaningful only
	 * while sorted is true.
	 */
	private int mSortedIndexList[];
	private int mColumnIndex = -1;
	private SortOrder mSortOrder;
	private Comparator<Object> mComparator;

	private Collator collator = Collator.getInstance();

	/**
	 * コンストラクタ.
	 */
	public AbstractSortableTreeTableNode() {
		super();
	}

	/**
	 * コンストラクタ.
	 * @param userObject
	 */
	public AbstractSortableTreeTableNode(Object userObject) {
		super(userObject);
	}

	/**
	 * コンストラクタ.
	 * @param userObject
	 * @param allowsChildren
	 */
	public AbstractSortableTreeTableNode(Object userObject,
			boolean allowsChildren) {
		super(userObject, allowsChildren);
	}


	public AbstractSortableTreeTableNode(boolean sortable, Object userObject) {
		super(userObject);
		this.sortable = sortable;
	}

	/**
	 * index番目のTreeTableNodeを返します.ソートされている場合
	 * ソートされた状態でのindex番目のNodeを返します.
	 */
	@Override
	public TreeTableNode getChildAt(int index) {
		if (sortable && sorted) {
			TreeTableNode node = super.getChildAt(convertRowIndexToView(index));
			return node;
		}
		else {
			return super.getChildAt(index);
		}
	}

	/**
	 * childの順番を返します.ソートされている場合,ソートされた状態での順番を返します.
	 */
	public int getIndex(TreeNode child) {
		int modelIndex = children.indexOf(child);
		// Finds the view position by a linear search of the index array; a child that is not
		// present gives -1 from indexOf and is returned unchanged.
		if (sortable && sorted && modelIndex >= 0 && modelIndex < mSortedIndexList.length) {
			for (int i = 0; i < mSortedIndexList.length; i++) {
				if (mSortedIndexList[i] == modelIndex) {
					return i;
				}
			}
		}
		return modelIndex;
	}

	/**
	 * モデル順のインデックスをビュー順のインデックスに変換.
	 * ソートされていなかった場合は何もせずに返します.
	 * @param index
	 */
	public int convertRowIndexToView(int index) {
		if (sorted) {
			// -1 and indexes past the end of the array are passed through unmapped.
			if (index == -1 || index >= mSortedIndexList.length) {
				return index;
			}

			return mSortedIndexList[index];
		}
		else {
			return index;
		}
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}
	/**
	 * このNodeと子ノードがソートできるかどうかを返します.
	 * @param columnName
	 * @return
	 */
	protected boolean canSort(String columnName) {
		return true;
	}

	/**
	 * ソートを行います.
	 * @param
	 */
	protected void sort(int columnIndex, SortOrder sortOrder, Comparator<Object> comparator) {
		setSortColumnIndex(columnIndex);
		setSortOrder(sortOrder);
		setComparator(comparator);

		int childCount = getChildCount();
		// With no children there is nothing to map, so the node falls back to model order.
		if (childCount == 0) {
			sorted = false;
			return;
		}

		// The identity mapping is set before merging so that getChildAt, which compare uses, reads
		// children in model order even when sorted is still true from an earlier sort.
		mSortedIndexList = new int[childCount];
		for (int i = 0; i < childCount; i++) {
			mSortedIndexList[i] = i;
		}

		int idx2[] = new int[childCount];
		for (int i = 0; i < childCount; i++) {
			idx2[i] = i;
		}

		// The clone serves as the second buffer; the merge sort alternates between the two arrays
		// and leaves the final order in idx2.
		sort(idx2.clone(), idx2, 0, idx2.length);
		for (int i =0; i < idx2.length; i++) {
			mSortedIndexList[i] = idx2[i];
		}
		sorted = true;
	}

	void reset() {
		sorted = false;
	}
	boolean isSorted() {
		return sorted;
	}

	/**
	 * ソート可能かどうかを返します.
	 *
	 * @return
	 */
	boolean canSort(int columnIndex) {
		if (!sortable || !this.getAllowsChildren()) {
			return false;
		}

		if (getChildCount() == 0) {
			return false;
		}

		boolean canSort = true;
		// Column 0 needs only at least one child; any other column can be sorted only when every
		// child is a leaf.
		if (columnIndex != 0) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i).getChildCount() != 0) {
					canSort = false;
					break;
				}
			}
		}

		return canSort;
	}

	private void sort(int src[], int dest[], int low, int high) {
		int length = high - low;

		if (length < 2) {
			return;
		}

		int middle = (low + high) >> 1;

		sort(dest, src, low, middle);
		sort(dest, src, middle, high);

		int destLow  = low;
		int destHigh = middle;

		// Runs shorter than four are always merged; longer runs are copied straight when the last
		// left element does not compare after the first right one, since the halves are then
		// already in order. Ties take the left element, so equal values keep model order: rows 0
		// and 1 with equal values stay [0, 1].
		if ((length < 4) || (compare(src[middle - 1], src[middle]) > 0)) {
			for (int i = low; i < high; i++) {
				if ((destHigh >= high)
					|| ((destLow < middle)
						&& (compare(src[destLow], src[destHigh]) <= 0))) {
					dest[i] = src[destLow++];
				} else {
					dest[i] = src[destHigh++];
				}
			}
		} else {
			for (int i = low; i< high; i++) {
				dest[i] = src[i];
			}
		}
	}

	/**
	 * ソート時に2つのNodeを比較します.
	 * ソート順が降順の場合は結果を反転します.
	 *
	 * @param row1
	 * @param row2
	 * @return 比較結果
	 */
	private int compare(int row1, int row2) {
		int result = compare(row1, row2, getSortColumnIndex());
		// Descending order negates the result, which also moves null values from first to last.
		return (getSortOrder().isAscending()) ? result : -result;
	}

	private int compare(int row1, int row2, int sortCol) {
		Object o1 = getChildAt(row1).getValueAt(sortCol);
		Object o2 = getChildAt(row2).getValueAt(sortCol);

		// Nulls sort before any value. After that a supplied comparator wins, then the Collator
		// for two Strings, then Comparable when one value is an instance of the other's class, and
		// finally the Collator on toString.
		if (o1 == null && o2 == null) {
			return 0;
		}
		else if (o1 == null) {
			return -1;
		}
		else if (o2 == null) {
			return 1;
		}

		if (getComparator() != null) {
			return getComparator().compare(o1, o2);
		}

		if (o1.getClass() == String.class && o2.getClass() == String.class) {
			return collator.compare((String)o1, (String)o2);
		}

		if (o1.getClass().isInstance(o2) && o1 instanceof Comparable) {
			return ((Comparable)o1).compareTo(o2);
		}
		if (o2.getClass().isInstance(o1) && o2 instanceof Comparable) {
			return -((Comparable)o2).compareTo(o1);
		}

		// fallback to string comparison
		return collator.compare(o1.toString(), o2.toString());
	}

	private void setSortColumnIndex(int index) {
	   mColumnIndex = index;
	}
	private int getSortColumnIndex() {

		return mColumnIndex;
	}
	private void setSortOrder(SortOrder sortOrder) {

		mSortOrder = sortOrder;
	}
	private SortOrder getSortOrder() {

		return mSortOrder;
	}
	private void setComparator(Comparator<Object> comparator) {

		mComparator = comparator;
	}
	private Comparator<Object> getComparator() {

		return mComparator;
	}
}
