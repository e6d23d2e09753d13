/*
 * Renders a table cell that holds a list of process IDs as a row of icons, one label per entry,
 * each icon looked up through PluginIconInfos. The superclass renderer is called only to get the
 * selection-aware background, which the new panel and its labels copy. A fresh panel is built on
 * every call, and the table's row height is raised to fit it.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list;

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
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.common.util.PluginIconInfos;

/**
 *
 * チケットのワークフローレンダラー
 *
 */
class WorkflowRenderer extends DefaultTableRendererEx {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		JComponent rtn = (JComponent)comp;

		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel,BoxLayout.X_AXIS));
		panel.setBackground(rtn.getBackground());
		panel.setBorder(new EmptyBorder(0, 5, 0, 5));
		panel.setOpaque(true);

		// Any value that is not a list yields an empty panel; a null entry still adds a blank
		// label and spacer, so it keeps its slot in the row.
		if(value != null && value instanceof List) {
			List<?> iconList = (List<?>)value;
			for(int i = 0; i < iconList.size(); i++) {
				final JLabel lbl = new JLabel();
				lbl.setBackground(rtn.getBackground());
				lbl.setBorder(BorderFactory.createEmptyBorder());
				lbl.setHorizontalAlignment(SwingConstants.CENTER);
				lbl.setOpaque(true);
				if(iconList.get(i) != null) {
					lbl.setIcon(getProcessIcon(iconList.get(i).toString()));
				}
				panel.add(lbl);
				panel.add(Box.createHorizontalStrut(5));
			}
			// The height only ever grows, and setRowHeight(int) applies to every row, so one long
			// workflow makes all rows taller.
			if(table.getRowHeight() < panel.getPreferredSize().height) {
				table.setRowHeight(panel.getPreferredSize().height);
			}
		}

		return panel;
	}

	private PluginIconInfos.PluginIconInfo getPluginIconInfo(String processId) {
		return PluginIconInfos.getInstance().getPluginIconInfo(processId);
	}

	private Icon getProcessIcon(String processId) {
		// Returns null when no plugin info is registered for the ID, which leaves the label
		// without an icon.
		return getPluginIconInfo(processId) == null ? null : getPluginIconInfo(processId).getProgressIcon();
	}

}
