/*
 * TableColumn that also holds a header editor and a flag saying whether its header may be edited;
 * EditableHeader reads both in isCellEditable and getCellEditor. A new column gets a text-field
 * editor and is editable. copyValues clones an existing column's settings into one so that it can
 * replace that column.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * ヘッダ編集可能なテーブルカラム
 *
 *
 */
class EditableHeaderTableColumn extends TableColumn {
    private TableCellEditor headerEditor;
    private boolean isHeaderEditable;

    public EditableHeaderTableColumn() {
        setHeaderEditor(createDefaultHeaderEditor());
        isHeaderEditable = true;
    }

    public void setHeaderEditor(TableCellEditor headerEditor) {
        this.headerEditor = headerEditor;
    }

    public TableCellEditor getHeaderEditor() {
        return headerEditor;
    }

    public void setHeaderEditable(boolean isHeaderEditable) {
        this.isHeaderEditable = isHeaderEditable;
    }

    public boolean isHeaderEditable() {
        return isHeaderEditable;
    }

    /**
     * Copies fields directly and keeps this column's own header editor and editable flag. The
     * preferred width goes through the setter, which clamps it to minWidth and to the maxWidth
     * held at that moment; maxWidth is copied afterwards.
     */
    public void copyValues(TableColumn oldColumn) {
        modelIndex = oldColumn.getModelIndex();
        identifier = oldColumn.getIdentifier();
        width = oldColumn.getWidth();
        minWidth = oldColumn.getMinWidth();
        setPreferredWidth(oldColumn.getPreferredWidth());
        maxWidth = oldColumn.getMaxWidth();
        headerRenderer = oldColumn.getHeaderRenderer();
        headerValue = oldColumn.getHeaderValue();
        cellRenderer = oldColumn.getCellRenderer();
        cellEditor = oldColumn.getCellEditor();
        isResizable = oldColumn.getResizable();
    }

    /**
     * Called from the constructor, so an override runs before subclass fields are initialised.
     */
    protected TableCellEditor createDefaultHeaderEditor() {
        return new DefaultCellEditor(new JTextField());
    }
}
