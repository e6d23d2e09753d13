package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

import org.jdesktop.swingx.renderer.DefaultTableRenderer;

/**
 * 다수의 선택 시의 용의 테이블 셀 렌더러
 * 다른 설정이 있는 경우 전경색을 바꾼다.
 *
 */
public class MultiSelectTableCellRenderer extends DefaultTableRenderer {

	/** 다른 설정이 있는 경우의 전경색 */
	public static final Color COLOR_DIFF = Color.RED;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// Null and other value types go to the default path unchanged.
		if (value != null && (value instanceof MultiSelectCellData)) {
			MultiSelectCellData cell = (MultiSelectCellData) value;
			// The wrapper is unwrapped so the default renderer formats the display value itself.
			Component comp = super.getTableCellRendererComponent(table,
					cell.getValue(), isSelected, hasFocus, row, column);
			// Red foreground marks a cell whose multi-selection holds differing settings.
			if (cell.hasDiffObject()) {
				comp.setForeground(COLOR_DIFF);

			}
			return comp;

		} else {
			//MultiSelectCellData 이외는 기본 렌더링합니다.
			return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
	}
}
