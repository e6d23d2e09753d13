/*
 * Renders a table cell as a document-type icon beside the text of the cell value, using one panel
 * that is reused for every cell. Because the same panel is returned each time, every call resets
 * the colours, icon and text before returning it.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.document;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

public class PageFileCellRenderer extends JPanel implements TableCellRenderer {

	private JLabel mLblTypeIcon = new JLabel();
	private JLabel mLblDocumentName = new JLabel();

	public PageFileCellRenderer() {
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(2, 3, 2, 3));
		mLblTypeIcon.setBorder(new EmptyBorder(0, 0, 0, 2));
		add(mLblTypeIcon, BorderLayout.WEST);
		add(mLblDocumentName, BorderLayout.CENTER);
		// Opaque, so the background set for each cell is actually painted.
		setOpaque(true);
	}

	/**
	 * Picks the icon by file extension, ignoring case: "Report.PDF" gets the PDF icon and "a.ps"
	 * the PostScript one, while any other name or null gets no icon.
	 */
	private ImageIcon getDocTypeIcon(String name) {
		if (name == null) {
			return null;
		}
		if (name.toLowerCase().endsWith(".pdf")) {//$NON-NLS-1$
			return ImageLoader.getImageIcon(IconKeyCommon.FILE_PDF_16);
		} else if (name.toLowerCase().endsWith(".ps")) {//$NON-NLS-1$
			return ImageLoader.getImageIcon(IconKeyCommon.FILE_PS_16);
		} else {
			return null;
		}
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Selected cells take the table's selection colours; unselected cells use fixed black text
		// on white instead of the table's own colours.
		if (isSelected) {
			mLblDocumentName.setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			mLblDocumentName.setForeground(Color.BLACK);
			setBackground(Color.WHITE);
		}
		if (value != null) {
			mLblTypeIcon.setIcon(getDocTypeIcon(value.toString()));
			mLblDocumentName.setText(value.toString());
		} else {
			mLblTypeIcon.setIcon(null);
			mLblDocumentName.setText("");//$NON-NLS-1$
		}
		return this;
	}
}
