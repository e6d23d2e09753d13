/*
 * Renders a ColorInfo cell as a color icon beside its display name, built on the padded label from
 * the base renderer. Other values keep the base rendering.
 */
package jp.co.pelvalix.equios.ui.common.bean.table.renderer;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;

import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.ui.common.util.ColorInfoUtil;

/**
 * 版名情報表示用レンダラー。
 *
 */
public class PlateNameTableCellRenderer extends DefaultTableRendererEx {

	/* (非 Javadoc)
	 * @see org.jdesktop.swingx.renderer.DefaultTableRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// The cast relies on the base renderer's component being a JLabel.
		JLabel lbl = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Puts a 10-pixel gap between the icon and the name.
		lbl.setIconTextGap(10);

		if(value instanceof ColorInfo){

			ColorInfo colorInfo = (ColorInfo)value;

			// The icon height is the label's preferred height minus 2 pixels, measured before the
			// icon and name are set, so the icon fits within the row.
			Icon icon = ColorInfoUtil.getIcon(colorInfo, lbl.getPreferredSize().height - 2);

			lbl.setIcon(icon);
			// The same icon is used when the table is disabled, so the color is not greyed out.
			lbl.setDisabledIcon(icon);
			lbl.setText(ColorInfoUtil.getDisplayColorName(colorInfo));
		}

		return lbl;
	}

}
