/*
 * Renders cells of a JFWTable as one shared CellPanel showing an IElement's icon, text and
 * tooltip, then colors it. The table's isSelectedAllColumn picks one of two schemes: full-row
 * coloring with striped rows, or highlighting only the column at getMainColumnIndex. Both schemes
 * treat a cell as selected when it is selected or is the table's drop target node. They use the
 * selection colors only while the table has real or virtual focus or is editing.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table;

import java.awt.Color;
import java.awt.Component;
import java.io.Serializable;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWTable;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.panel.CellPanel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

public class JFWTableCellRenderer implements TableCellRenderer, Serializable, ILogicalAge {
	/**
	 * One panel is reused for every cell, so each call must reset every property it shows.
	 */
	private CellPanel mCellPanel = null;
	private static final Color STRIPE_BACKGROUND = new Color( 247, 247, 247);
    private static final Color MAIN_COLUMN_BACKGROUND = new Color( 247, 247, 247);
	protected static final Color SELECT_BACKGROUND_NOT_FOCUS = new Color( 236, 233, 216);
	private String mLogicalAge = null;


	public JFWTableCellRenderer() {
		setLogicalAge( "GENERAL");
	}

	public void setLogicalAge( String logicalage){
		this.mLogicalAge = logicalage;
	}

	public String getLogicalAge(){
		return this.mLogicalAge;
	}

	public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		CellPanel panel = getCellPanel();

		if( value instanceof IElement){
			IElement element = (IElement)value;
			panel.setIcon( getIcon( element));
			// Text and tooltip pass through UiUtil.convertToLocale. If that throws, the raw
			// strings are shown instead.
			try {
				panel.setText( UiUtil.convertToLocale( element.getText()));
				panel.setToolTipText(UiUtil.convertToLocale( element.getToolTipText()));
			} catch (Exception e) {
				panel.setText( element.getText());
				panel.setToolTipText( element.getToolTipText());
			}
		}
		else{
			panel.setIcon( null);
			// Other values show their toString, or an empty string for null, with no icon.
			panel.setText ( ( value == null ) ? "" : value.toString() );
		}
		panel.setFont(table.getFont());

		// The table must be a JFWTable, since it is cast here.
		if (((JFWTable) table).isSelectedAllColumn()) {
			setGroundAllSelectedColumn(table, value, isSelected, hasFocus, row, column, panel);
		} else {
			setGroundMainSelectedColumn(table, value, isSelected, hasFocus, row, column, panel);
		}
		return panel;
	}

	private void setGroundAllSelectedColumn(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column, CellPanel panel) {

	    JLabel lbl = panel.getLblText();
        // In this scheme the label is transparent and the panel carries the background, though the
        // label background is still set.
        lbl.setOpaque( false);

		Color foreground, background;

		foreground = table.getSelectionForeground();
		background = table.getSelectionBackground();
		Color foreground2,
              background2,
              backgroundStriped = getStripeBackground();

		foreground2 = table.getForeground();
		background2 = table.getBackground();
		JFWTable t_table = (JFWTable)table;
		// セルが選択されている場合
		if( isSelected|| isDropTagetNode(t_table, value)) {
			// フォーカスを得ている場合
			if( hasFocus( table) || t_table.hasFocusVirtually()) {
				panel.setForeground( foreground);
				panel.setBackground( background);
				lbl.setForeground(foreground);
			}else {
				panel.setForeground( foreground2);
                // Selected but unfocused cells keep the normal foreground on
                // SELECT_BACKGROUND_NOT_FOCUS.
                panel.setBackground( SELECT_BACKGROUND_NOT_FOCUS);
                lbl.setForeground(foreground2);
			}
			lbl.setBackground( background);
		} else {
			// 通常の色（奇数行は縞模様の背景）
			lbl.setForeground( foreground2);
			panel.setForeground( foreground2);
			// Row 3 gives 3 % 2 = 1 and so STRIPE_BACKGROUND, while row 2 takes the table
			// background.
			if( row % 2 == 0) {
				lbl.setBackground(background2);
				panel.setBackground(background2);
			} else {
				lbl.setBackground(backgroundStriped);
				panel.setBackground(backgroundStriped);
			}
		}
	}

	private void setGroundMainSelectedColumn(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column, CellPanel panel) {

	    JLabel lbl = panel.getLblText();
		int newColumnIndex = ((JFWTable) table).getMainColumnIndex();
		// Here the label is opaque, so its own background shows inside the panel.
		lbl.setOpaque( true);

		Color foreground,
		      background,
		      ground2_ForeColor,
		      ground2_BackColor,
		      groundMainColor,
		      foreground2,
		      background2;

		// 選択色
		foreground = table.getSelectionForeground();
		background = table.getSelectionBackground();

		// 選択色（フォーカスは得ていない）
		ground2_ForeColor = SELECT_BACKGROUND_NOT_FOCUS;
        ground2_BackColor = MAIN_COLUMN_BACKGROUND;

		// メイン列の色
		groundMainColor = MAIN_COLUMN_BACKGROUND;

		// デフォルト色
		foreground2 = table.getForeground();
		background2 = table.getBackground();
		// メイン列か？
		if( column == newColumnIndex) {
			JFWTable t_table = (JFWTable)table;
			// セルが選択されている場合
			if( isSelected|| isDropTagetNode(t_table, value)) {
				// フォーカスを得ている場合
				if( hasFocus( t_table) || t_table.hasFocusVirtually()) {
					lbl.setForeground( foreground);
					lbl.setBackground( background);
				} else {
					lbl.setForeground( foreground2);
					lbl.setBackground( ground2_ForeColor);
				}
			} else {
				// 通常の色
				lbl.setForeground( foreground2);
				lbl.setBackground( ground2_BackColor);
			}
			// The main column's panel takes MAIN_COLUMN_BACKGROUND in every state. Only the label
			// changes with selection.
			panel.setForeground( foreground2);
			panel.setBackground( groundMainColor);
		} else {
			// All other columns use the table's default colors whatever the selection.
			lbl.setForeground( foreground2);
			lbl.setBackground( background2);
			panel.setForeground( foreground2);
			panel.setBackground( background2);
		}
	}


	protected boolean isDropTagetNode(JFWTable table, Object node) {

	    if (table != null && node != null) {
	        // Compares by identity, not by equals.
	        return table.getDropTargetNode() == node;
	    }
	    return false;
	}

private boolean hasFocus( JTable table) {
	if( table == null) return false;
	// Editing counts as focus, so a selected row keeps the focused colors while its cell editor is
	// open. The table must be a JFWTable.
	return (table.hasFocus() || table.isEditing() || ((JFWTable)table).hasFocusVirtually());
}

protected Icon getIcon( IElement element) {
	if( element == null) return null;
	return element.getIcon( this);
}

/**
 * Subclasses can override this to change the stripe color.
 */
protected Color getStripeBackground(){
    return STRIPE_BACKGROUND;
}

public CellPanel getCellPanel() {
	if( this.mCellPanel == null) {
		this.mCellPanel = createCellPanel();
	}
	return this.mCellPanel;
}

protected CellPanel createCellPanel() {
	return new CellPanel();
}
}
