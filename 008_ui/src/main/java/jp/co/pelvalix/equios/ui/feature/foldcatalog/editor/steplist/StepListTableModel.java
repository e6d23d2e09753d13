package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.steplist;

import javax.swing.table.DefaultTableModel;

/**
 * This class to define unable to edit the contents of the StepList table.
 * 
 */
@SuppressWarnings("serial")
public class StepListTableModel extends DefaultTableModel {

	/**
	 * The panel passes 0 here, so the table starts with no rows.
	 */
	public StepListTableModel(Object[] columnNames, int rowCount) {
		super(columnNames, rowCount);
	}

	/**
	 * Do not allow the editing of cells.
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
		// The table only displays data. Rows change only through StepListViewManager adding and
		// removing them.
		return false;
	}

}
