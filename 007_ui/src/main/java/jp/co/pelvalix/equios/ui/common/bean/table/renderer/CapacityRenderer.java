/*
 * Shows a byte count as whole megabytes, formatted with the default locale's number format. A unit
 * suffix from the common resource is appended, and the text is right-aligned with a 10-pixel right
 * inset. A null cell skips the division and the suffix and falls through to the plain default
 * rendering.
 */
package jp.co.pelvalix.equios.ui.common.bean.table.renderer;

import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;

import org.jdesktop.swingx.renderer.DefaultTableRenderer;
import org.jdesktop.swingx.renderer.FormatStringValue;

/**
* CapacityRenderer
*
* 容量をMB単位で右寄せ表示するレンダラー。
*
*/
public class CapacityRenderer extends DefaultTableRenderer {

	/** 右のボーダー */
	private EmptyBorder mBorder = null;

	/**
	 * Bytes per megabyte: 1024 × 1024 = 1,048,576.
	 */
	private static final long MEGA_BYTE_UNIT = 1024L * 1024L;

	/**
	 * コンストラクタ。
	 */
	public CapacityRenderer() {
		// The locale's number format is used, so a result of 1234 may show with grouping, for
		// example as 1,234.
		super(new FormatStringValue(NumberFormat.getNumberInstance()));
		init();
	}


	/* (非 Javadoc)
	 * @see org.jdesktop.swingx.renderer.DefaultTableRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Without this guard the Long cast below would fail on null, so empty cells render with no
		// number and no suffix.
		if(value == null) {
			return super.getTableCellRendererComponent(table, value,
					isSelected, hasFocus, row, column);
		}
		// The value must be a Long. Integer division truncates, so 5,767,168 bytes / 1,048,576 = 5
		// shows as 5 rather than 5.5, and anything under 1 MB shows as 0.
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, (((Long)value)/MEGA_BYTE_UNIT),
				isSelected, hasFocus, row, column);
		// The suffix is appended after formatting, so it never passes through NumberFormat.
		label.setText(label.getText()+SysResourceHolder.getCommonResource().getPropertyString("Unit.MByte"));
		label.setHorizontalAlignment(JLabel.RIGHT);
		label.setBorder(mBorder);
		return label;
	}


	/**
	 * 初期化を完了させる。
	 */
	private void init() {
		mBorder = new EmptyBorder(0,0,0,10);
	}

}
