/*
 * Renders the value column of a tree table. A value whose key node is expanded is drawn empty, and
 * the icon is removed when the table is not editable. The label text is colored by the value's
 * edited state.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ValueElement;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWTable;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWTreeTable;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.panel.CellPanel;

/** 木構造テーブルの値セルレンダラクラス. */
public class JFWTreeTableValueCellRenderer extends JFWTableCellRenderer {

	public Component getTableCellRendererComponent(JTable aTable,
			Object aValue, boolean aIsSelected, boolean aHasFocus,
			int aRowIndex, int aColumnIndex) {

		int state = 0;
		if (aValue instanceof ValueElement) {
			@SuppressWarnings("rawtypes")
			AttributeKeyNode attrNode = (AttributeKeyNode) ((ValueElement) aValue)
					.getKeyElement();
			// When the key node is expanded, the cell is drawn with a null value, and its text
			// stays black because the state is then not read.
			if (((JFWTreeTable) aTable).isExpanded(attrNode)) {
				aValue = null;
			}
			if (aValue != null && attrNode != null) {
				state = ((ValueElement) aValue).getEditedState();
			}
		}

		CellPanel panel = (CellPanel) super.getTableCellRendererComponent(
				aTable, aValue, aIsSelected, aHasFocus, aRowIndex, aColumnIndex);

		// セルが編集可能でないときはアイコンを削除
		if (!((JFWTable) aTable).isEditable()) {
			panel.setIcon(null);
		}

		// CellPanel内のJLabelコンポーネントを取得する。
		JLabel label = panel.getLblText();

		// 編集状態に応じて文字色を変える
		switch (state) {
		// Same color mapping as the key column: 1 red, 2 pink, 4 blue, and any other state black.
		case 1:
			label.setForeground(Color.RED);
			break;
		case 2:
			label.setForeground(Color.PINK);
			break;
		case 4:
			label.setForeground(Color.BLUE);
			break;
		default:
			label.setForeground(Color.BLACK);
			break;
		}

		return panel;
	}

	protected CellPanel createCellPanel() {
		CellPanel cpResult = new CellPanel();
		// The value panel is created without a border.
		cpResult.setBorder(null);
		return cpResult;
	}
}
