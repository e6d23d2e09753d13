/*
 * Renders an IconAndCheckBoxData cell as a panel with an optional icon on the left and a check box
 * on the right; the panel itself is the returned component. The data's status code decides whether
 * the box is checked and whether the data's icon is shown. Any other value hides the box and shows
 * no icon. Colors follow the selection state and the border follows focus. The table argument must
 * be a JXTable.
 */
package jp.co.pelvalix.equios.ui.common.bean.table.renderer;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.JXTable;

/**
 * <p>
 * 共通のテーブルセル用アイコンとチェックボックステーブルセルレンダラ。<br>
 * </p>
 * 
 */
public class IconAndCheckBoxRenderer extends JPanel implements TableCellRenderer {

	/**
	 * Border for cells without focus; focused cells get the look-and-feel highlight border.
	 */
	private final Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

	/**
	 * Created lazily by getCheckBox and getIconLabel. The constructor calls both, so they exist
	 * before any rendering happens.
	 */
	private JCheckBox mCheckBox;
	private JLabel mIconLabel;

	/**
	 * コンストラクタ。
	 */
	public IconAndCheckBoxRenderer() {
		super();
		this.setLayout(new BorderLayout());
		// The check box is placed on the right (EAST) and the icon label on the left (WEST).
		this.add(this.getCheckBox(), BorderLayout.EAST);
		this.add(this.getIconLabel(), BorderLayout.WEST);
		this.setOpaque(true);
	}

	/* (非 Javadoc)
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		 JXTable xTable = (JXTable)table;

		 // テーブルがイネーブルならば、選択が有効
		 this.getCheckBox().setEnabled(xTable.isEnabled());
		// These defaults are reset on every call because the same panel renders every cell; a
		// previous row's check state or icon would otherwise carry over.
		boolean isCheckON = false;
		Icon cellIcon = null;

		// The null test is already covered by instanceof. Any other value, including null, takes
		// the else branch and hides the check box.
		if(value != null && value instanceof IconAndCheckBoxData){
			this.getCheckBox().setVisible(true);
			// CHECK_OFF keeps both defaults; CHECK_ON checks the box; CHECK_OFF_ICON shows the
			// icon unchecked; CHECK_ON_ICON does both. An unknown code behaves like CHECK_OFF, but
			// the box stays visible.
			switch(((IconAndCheckBoxData)value).getStatus()){
			case IconAndCheckBoxData.CHECK_OFF:				
				break;
			case IconAndCheckBoxData.CHECK_ON:
				isCheckON = true;
				break;
			case IconAndCheckBoxData.CHECK_OFF_ICON:
				cellIcon = ((IconAndCheckBoxData)value).getIcon();
				break;
			case IconAndCheckBoxData.CHECK_ON_ICON:
				isCheckON = true;
				cellIcon = ((IconAndCheckBoxData)value).getIcon();
				break;
			default:
				break;
			}

		}else{
			this.getCheckBox().setVisible(false);
		}

		if (isSelected) {
			this.setForeground(xTable.getSelectionForeground());
			this.setBackground(xTable.getSelectionBackground());
		}else{
			this.setForeground(xTable.getForeground());
			this.setBackground(xTable.getBackground());
		}

		// This runs after the branch, so a hidden box is still reset to unchecked and the label's
		// icon is cleared to null.
		this.getCheckBox().setSelected(isCheckON);
		this.getIconLabel().setIcon(cellIcon);

		if (hasFocus) {
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
		} else {
			setBorder(noFocusBorder);
		}

		return this;
	}

	/**
	 * @return checkBox
	 */
	private JCheckBox getCheckBox() {
		// Creates the component on first use and returns the same instance afterwards.
		if( mCheckBox == null ){
			mCheckBox = new JCheckBox();
		}

		return mCheckBox;
	}

	/**
	 * @return iconLabel
	 */
	private JLabel getIconLabel() {
		if( mIconLabel == null ){
			mIconLabel = new JLabel();
		}

		return mIconLabel;
	}

}
