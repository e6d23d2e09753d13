/*
 * Renders a cell holding color names as a row of color icons and, when spot colors exist, shows
 * their count as text. The value is turned into a list of names and passed to ColorInfoAnalyzer,
 * and the analyzer's icon array is wrapped in a MultiImageIcon. A new JLabel is returned that
 * copies the foreground, background and border produced by the parent renderer, so selection
 * colors and the base class's left padding still apply.
 */
package jp.co.pelvalix.equios.ui.common.bean.table.renderer;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;

import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.equios.ui.common.bean.icon.MultiImageIcon;
import jp.co.pelvalix.equios.ui.common.util.ColorInfoAnalyzer;

/**
 * カラー情報表示用レンダラー。
 *
 */
public class ColorInfoRenderer extends DefaultTableRendererEx {

	/* (非 Javadoc)
	 * @see org.jdesktop.swingx.renderer.DefaultTableRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// The parent is called only to obtain selection-aware colors and the padded border to
		// copy; its component itself is not returned.
		JComponent comp = (JComponent)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		ColorInfoAnalyzer analyzer = null;
		MultiImageIcon colorIcon = null;

		if(value != null){
			List<String> colorNames = new ArrayList<String>();
			if(value instanceof ColorEntry[]){
				for(ColorEntry tmpEntry : (ColorEntry[])value){
					colorNames.add(tmpEntry.getColorName());
				}
			}else if(value instanceof List<?>){
				// A List is taken to contain Strings. Any other value type leaves the list empty,
				// so the analyzer gets no names.
				colorNames = (List<String>)value;
			}
			// The names are turned into an array because ColorInfoAnalyzer's constructor takes a
			// String[].
			String[] tmpColorNames = colorNames.toArray(new String[colorNames.size()]);
			analyzer = new ColorInfoAnalyzer(tmpColorNames);
			colorIcon = new MultiImageIcon(5, analyzer.getIconArray());
		}

		// 返却オブジェクトのセットアップ
		JLabel lblComponent = new JLabel();
		// A new label is built on every call; it is opaque so that the copied background is
		// painted.
		lblComponent.setOpaque(true);
		lblComponent.setForeground(comp.getForeground());
		lblComponent.setBackground(comp.getBackground());
		lblComponent.setBorder(comp.getBorder());

		// The icon is null when the value is null, which leaves the cell blank apart from its
		// colors.
		lblComponent.setIcon(colorIcon);

		// 特色がある場合はその数を表示する
		if( analyzer != null && analyzer.getSpotColorNum() > 0 ){
			lblComponent.setText(String.valueOf(analyzer.getSpotColorNum()));
		}

		return lblComponent;
	}
}
