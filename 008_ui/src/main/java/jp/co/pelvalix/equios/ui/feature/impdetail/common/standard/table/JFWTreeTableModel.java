/*
 * Table model for a tree table that records which elements are expanded in a list kept beside the
 * row data. setExpandedState and setExpandNodeList change only that list and leave the view
 * refresh to the caller. expandAllNode and clearExpandNode also rebuild the visible rows through
 * updateView.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;
import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;

public class JFWTreeTableModel extends JFWTableModel {

	private List/* <IElement> */mExpandNodeList;

	public JFWTreeTableModel() {
		super();
		initialize();
	}

	public JFWTreeTableModel(AbstractTableModel aModel) {
		super(aModel);
		initialize();
	}

	public JFWTreeTableModel(int aRowCount, int aColCount) {
		super(aRowCount, aColCount);
		initialize();
	}

	public JFWTreeTableModel(Vector aDataVector, int aColCount) {
		super(aDataVector, aColCount);
		initialize();
	}

	public JFWTreeTableModel(Object[] aNewData, int aColCount) {
		super(aNewData, aColCount);
		initialize();
	}

	public JFWTreeTableModel(Vector aDataVector, Vector aColumnIdentifiers) {
		super(aDataVector, aColumnIdentifiers);
		initialize();
	}

	public JFWTreeTableModel(Object[][] aDataVector, Object[] aColumnIdentifiers) {
		super(aDataVector, aColumnIdentifiers);
		initialize();
	}

	private void initialize() {

		mExpandNodeList = new ArrayList();

	}

	/**
	 * The list never gains a duplicate through this method, because membership is checked with
	 * equals first.
	 */
	public void setExpandedState(IElement aElement, boolean aIsExpanded) {

		if (aIsExpanded) {
			if (!isExpanded(aElement)) {
				mExpandNodeList.add(aElement);
			}
		} else {
			if (isExpanded(aElement)) {
				mExpandNodeList.remove(aElement);
			}
		}
	}

	public boolean isExpanded(IElement aElement) {

		return mExpandNodeList.contains(aElement);
	}

	/**
	 * Takes the root from cell (0, 0), not from the main column, and expands it and every non-leaf
	 * IElement below it. An empty model, or a root that is not both a TreeNode and an IElement,
	 * changes nothing.
	 */
	public void expandAllNode() {

		if (getRowCount() > 0) {
			Object value = getValueAt(0, 0);
			if (value instanceof TreeNode && value instanceof IElement) {
				TreeNode node = (TreeNode) value;
				setExpandedState((IElement) node, true);
				expandSubNode(node);
				updateView();
			}
		}
	}

	private void expandSubNode(TreeNode aTreeNode) {
		Enumeration enu = aTreeNode.children();
		while (enu.hasMoreElements()) {
			TreeNode node = (TreeNode) enu.nextElement();
			if (!node.isLeaf() && node instanceof IElement) {
				setExpandedState((IElement) node, true);
				expandSubNode(node);
			}
		}
		return;
	}

	public void clearExpandNode() {
		mExpandNodeList.clear();
		updateView();
	}

	/**
	 * Stores the given list itself, so later changes made by either side are shared.
	 */
	public void setExpandNodeList(List aList) {
		mExpandNodeList = aList;
	}

	/**
	 * @return mExpandNodeList
	 */
	public List getExpandNodeList() {
		return mExpandNodeList;
	}
}
