/*
 * Renders a list cell whose value is a ColorInfo as a colour swatch icon followed by the display
 * colour name, with a five-pixel left border and a ten-pixel icon gap; any other value keeps the
 * default renderer's text.
 */
package jp.co.pelvalix.equios.ui.common.bean.list.renderer;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.ui.common.util.ColorInfoUtil;

public class PlateNameListCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		setBorder(new EmptyBorder(0, 5, 0, 0));
		setIconTextGap(10);

		if(value instanceof ColorInfo) {
			ColorInfo color = (ColorInfo) value;
			// The swatch is two pixels shorter than the cell's preferred height, which is measured
			// after the default renderer has set the text.
			Icon icon = ColorInfoUtil.getIcon(color , getPreferredSize().height -2);
			// プレート名に色を設定
			setIcon(icon);
			setDisabledIcon(icon);

			// プレート名に色名を表示
			setText(ColorInfoUtil.getDisplayColorName(color));
		}
		return this;
	}

}
