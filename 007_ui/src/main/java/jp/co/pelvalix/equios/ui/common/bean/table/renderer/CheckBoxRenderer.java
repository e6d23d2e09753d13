/*
 * Draws a boolean cell as a centered check box that is itself the renderer component. It is
 * restyled on each call to follow the table's enabled state, selection colors and cell focus. The
 * table argument is cast to JXTable, so this renderer only works in a JXTable.
 */
package jp.co.pelvalix.equios.ui.common.bean.table.renderer;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;

/**
 * <p>
 * テーブルセル用チェックボックステーブルセルレンダラ。
 * </p>
 */
public class CheckBoxRenderer extends JCheckBox implements TableCellRenderer {

	/**
	 * Border used for cells without focus; cells with focus get the look-and-feel focus highlight
	 * border instead.
	 */
	private final Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

	/**
	 * コンストラクタ。
	 */
	public CheckBoxRenderer () {
		super();
		setHorizontalAlignment(JCheckBox.CENTER);
		// A JCheckBox does not paint its border unless told to, so without this the focus border
		// would never show.
		setBorderPainted(true);
		// Opaque so that the background set on each call actually fills the cell.
		setOpaque(true);
	}

	/* (非 Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		 JXTable xTable = (JXTable)table;

		// テーブルがイネーブルならば、選択が有効
		this.setEnabled(xTable.isEnabled());

		if (isSelected) {
			this.setForeground(xTable.getSelectionForeground());
			this.setBackground(xTable.getSelectionBackground());
		}else{
			this.setForeground(xTable.getForeground());
			this.setBackground(xTable.getBackground());
		}

		// Null or false shows unchecked. A non-null value that is not a Boolean throws
		// ClassCastException.
		this.setSelected((value != null && ((Boolean)value).booleanValue()));

        if (hasFocus) {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        } else {
            setBorder(noFocusBorder);
        }
		return this;
	}
}
