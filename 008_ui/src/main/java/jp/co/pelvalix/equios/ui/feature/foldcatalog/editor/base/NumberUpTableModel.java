/*
 * Table model that listens to its own changes and refreshes the base setting panel on each one,
 * whether from a cell edit or a row change made through the model. isCellEditable limits editing
 * to columns after the first and to rows below editableRowNum.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.base;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;

/**
 * <p>
 * 折カタ 割付ページ数のTableModelクラス
 * </P>
 */

public class NumberUpTableModel extends DefaultTableModel implements TableModelListener {
    /**
     * Starts at 0, so no cell is editable until setEditableRowNum is called. Example: with 3, rows
     * 0 to 2 in columns 1 and up are editable.
     */
    private int editableRowNum;

    public NumberUpTableModel(Object[] columnNames, int rowNum) {
        super(columnNames, rowNum);
        super.addTableModelListener(this);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        if (column == 0) {
            return false;
        }

        if (row >= editableRowNum) {
            return false;
        } else {
            return true;
        }
    }

    public void setEditableRowNum(int num) {
        editableRowNum = num;
    }

    public void tableChanged(TableModelEvent event) {
        WindowUpdateManager.updateBaseSettingPanel();
    }
}
