/*
 * Renders table cells that hold MultiSelectCellDataWithIcon. It takes the icon-and-text label
 * built by the cell data, then applies the table's enabled state, selection colours and focus
 * border. Any other value yields no component.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;

/**
 * 다수의 선택시의 용(아이콘 표시용) 테이블셀 렌더러
 *
 */
public class MultiSelectTableCellWithIconRenderer implements TableCellRenderer {

	/** 포커스가 없을 때의 border */
	private final Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		if (value != null && (value instanceof MultiSelectCellDataWithIcon)) {
			MultiSelectCellDataWithIcon cell = (MultiSelectCellDataWithIcon) value;
			// getLabel builds a new JLabel on every call, so these colour and border changes never
			// carry over to other cells.
			JLabel label = cell.getLabel();
			label.setOpaque(true);

			// The table must be a JXTable, or this cast throws ClassCastException.
			JXTable xtable = (JXTable) table;
			//활성/비활성
			label.setEnabled(xtable.isEnabled());
			//선택 중은 선택 색상
			if (isSelected) {
				label.setForeground(xtable.getSelectionForeground());
				label.setBackground(xtable.getSelectionBackground());
			} else {
				label.setForeground(xtable.getForeground());
				label.setBackground(xtable.getBackground());
			}

			if (hasFocus) {
				//포커스가 있는 셀의 틀
				label.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			} else {
				// Unfocused cells get a 1-pixel empty border.
				label.setBorder(noFocusBorder);
			}
			return label;
		} else {
			// Returns null for a null value or any other type, leaving the table nothing to paint
			// for that cell.
			return null;
		}
	}

}
