/*
 * Renders a table cell holding a list of plugin class names as a row of icons, the first showing
 * its end icon and later ones their progress icon. The base renderer is called only to copy its
 * background color, and the row height grows to fit the icons.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail;

import java.awt.Component;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.util.PluginIconInfos;

/**
 * 「割り当て・編集・出力」カラムで表示させる renderer
 * 
 * 
 */
class PageProcessWorkflowRenderer extends DefaultTableRendererEx {

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// Used only for its selection-aware background, which is copied to the panel and to each
		// label.
		JComponent renderer = (JComponent) super
				.getTableCellRendererComponent(table, value, isSelected,
						hasFocus, row, column);

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.setBackground(renderer.getBackground());
		panel.setBorder(new EmptyBorder(0, 5, 0, 5));
		panel.setOpaque(true);

		// Any value that is not a list yields an empty panel.
		if (value != null && value instanceof List) {
			// 設定情報に従いPanelにJLabelを加えていく
			List<Object> infos = (List) value;
			for (int i = 0; i < infos.size(); i++) {
				JLabel label = new JLabel();
				label.setBackground(renderer.getBackground());
				label.setBorder(BorderFactory.createEmptyBorder());
				label.setHorizontalAlignment(JLabel.CENTER);
				label.setOpaque(true);
				// A null entry still gets a blank label, keeping the later icons in their places.
				if (infos.get(i) != null) {
					label
							.setIcon(getPluginIcon(infos.get(i).toString(),
									i > 0));
				}
				panel.add(label);
				panel.add(Box.createHorizontalStrut(5));
			}

			// Only ever raises the height, and setRowHeight applies to every row, so the tallest
			// cell rendered so far sets the height of all rows.
			if (table.getRowHeight() < panel.getPreferredSize().height) {
				table.setRowHeight(panel.getPreferredSize().height);
			}
		}

		return panel;
	}

	/**
	 * Looks up icons by class name; an unknown name gives no icon.
	 */
	private Icon getPluginIcon(String className, boolean isProgress) {
		PluginIconInfos.PluginIconInfo info = PluginIconInfos.getInstance().getPluginIconInfo(
				className);
		if (info != null) {
			return isProgress ? info.getProgressIcon() : info.getEndIcon();
		}
		return null;
	}
}
