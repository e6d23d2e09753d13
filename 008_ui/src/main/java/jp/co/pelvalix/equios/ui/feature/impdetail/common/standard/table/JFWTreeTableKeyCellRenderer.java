/*
 * Renders the key column of a tree table. It sets the cell panel's depth, expandable marker and
 * expanded state from the tree node and the table. The base renderer then fills the panel, and the
 * text is colored by the node's edited state.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWTreeTable;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.panel.CellPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.panel.NodeCellPanel;

/**
 * 木構造テーブルの項目セルレンダラクラス.<br>
 */
public class JFWTreeTableKeyCellRenderer extends JFWTableCellRenderer {

	private Insets mInsets;

	public Component getTableCellRendererComponent(JTable aTable,
			Object aValue, boolean aIsSelected, boolean aHasFocus,
			int aRowIndex, int aColumnIndex) {
		int state = 0;
		NodeCellPanel panel = (NodeCellPanel) getCellPanel();

		if (aValue instanceof TreeNode) {
			TreeNode node = (TreeNode) aValue;
			int floor = getFloor(node);
			panel.setFloor(floor);
			panel.setNode(!node.isLeaf());
			if (aValue instanceof IElement) {
				panel.setExpand(((JFWTreeTable) aTable)
						.isExpanded((IElement) aValue));

			}
			if (aValue instanceof AttributeKeyNode) {
				state = ((AttributeKeyNode) aValue).getEditedState();
			}

		} else {
			// Values that are not tree nodes are drawn as leaves and keep state 0, so their text
			// is black.
			panel.setNode(false);
		}

		NodeCellPanel pnCell = (NodeCellPanel) super
				.getTableCellRendererComponent(aTable, aValue, aIsSelected,
						aHasFocus, aRowIndex, aColumnIndex);

		// 編集状態に応じて文字色を変える
		switch (state) {
		// Edited states 1, 2 and 4 map to red, pink and blue; any other value, including the
		// default 0, is drawn black.
		case 1:
			pnCell.setFGColor(Color.RED);
			break;
		case 2:
			pnCell.setFGColor(Color.PINK);
			break;
		case 4:
			pnCell.setFGColor(Color.BLUE);
			break;
		default:
			pnCell.setFGColor(Color.BLACK);
			break;

		}
		return pnCell;
	}

	/** 木の階層を取得する */
	private int getFloor(TreeNode aNode) {
		// Counts the node and all its ancestors, so a root has depth 1 and its child depth 2.
		if (aNode == null) {
			return 0;
		}
		return 1 + getFloor(aNode.getParent());
	}

	protected CellPanel createCellPanel() {
		return new NodeCellPanel();
	}
}
