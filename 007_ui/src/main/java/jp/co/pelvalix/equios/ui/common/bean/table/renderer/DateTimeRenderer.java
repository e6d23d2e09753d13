/*
 * Formats values with the default locale's medium date style and medium time style on top of the
 * padded base renderer. A Long of -1 is shown as an empty cell instead of a date.
 */
package jp.co.pelvalix.equios.ui.common.bean.table.renderer;

import java.awt.Component;
import java.text.SimpleDateFormat;

import javax.swing.JTable;

import org.jdesktop.swingx.renderer.FormatStringValue;

/**
 * 日時表示用レンダラー。
 *
 */
public class DateTimeRenderer extends DefaultTableRendererEx {

	/**
	 * DateTimeRenderer用コンストラクタ。
	 */
	public DateTimeRenderer() {
		super(new FormatStringValue(SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM,SimpleDateFormat.MEDIUM)));
	}

	/* (非 Javadoc)
	 * @see org.jdesktop.swingx.renderer.DefaultTableRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// Only a boxed Long -1 is blanked, by passing null up to the formatter path. Every other
		// value, including other Longs, is formatted as a date and time.
		if (value instanceof Long && value.equals(-1L)) {
			return super.getTableCellRendererComponent(table, null,
					isSelected, hasFocus, row, column);
		} else {
			return super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
		}
	}

}
