/*
 * Turns a table header into one whose version column titles can be selected and renamed in place.
 * The constructor replaces every column from the third on with an EditableHeaderTableColumn.
 * updateUI installs EditableHeaderUI, whose mouse handler calls setSelectedColumn and then
 * editCellAt. editCellAt places the column's header editor over the header or over the first table
 * row, and registers this object as its CellEditorListener. editingStopped then checks the typed
 * name, writes it to the column and the VersioningPlanTableModel, and removeEditor takes the
 * editor down. Columns whose names are in the set passed to setOriginalVersionNames are never
 * editable.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultCellEditor;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.swc.util.PathSolver;

/**
 * ヘッダ編集クラス
 *
 *
 */
@SuppressWarnings("serial")
class EditableHeader extends JTableHeader implements CellEditorListener {
    /**
     * Row argument that prepareEditor passes to getTableCellEditorComponent; being negative, it
     * never matches a real table row.
     */
    private final int headerRow = -10;
    /**
     * View index of the column being edited; editCellAt sets it and removeEditor resets it to -1.
     */
    private transient int editingColumn;
    /**
     * Editor currently active, or null when nothing is being edited; isEditing reports exactly
     * this.
     */
    private transient TableCellEditor cellEditor;
    /**
     * Component returned by prepareEditor; it is a child of the header while editing and
     * removeEditor removes it.
     */
    private transient Component editorComp;
    private LangResource mResource = LangResourceHolder
            .getResource("/feature/versioning/versioning.res");
    /**
     * System resource that supplies the InvalidLayerNameCharacter list used in editingStopped.
     */
    private SysResource mSysResource = SysResourceHolder.getResource("feature/versioning/versioning.res");
    /**
     * View index of the highlighted version column, or -1 when none; EditableHeaderRenderer
     * compares against it to draw the selection.
     */
    private int mSelectedColumn = -1;
    private List<ColumnSelectionListener> mListeners = new ArrayList<ColumnSelectionListener>();
    /**
     * Header names that isCellEditable refuses to edit; null means no name is protected.
     */
    private Set<String> mOriginalColumns;

    /**
     * Columns are replaced only here, so any column added to the model later stays a plain
     * TableColumn.
     */
    public EditableHeader(TableColumnModel cm) {
        super(cm);
        cellEditor = null;
        recreateTableColumn(cm);
    }

    /**
     * Installs the custom UI so that mouse presses go through EditableHeaderUI's handler and
     * header cells use EditableHeaderRenderer.
     */
    @Override
    public void updateUI() {
        setUI(new EditableHeaderUI());
        resizeAndRepaint();
        invalidate();
    }

    /**
     * Replaces each column from index 2 onward with an EditableHeaderTableColumn copy and leaves
     * the first two untouched. All copies are made before any removal, then the old columns are
     * removed, then the copies are appended, so order is kept. With 5 columns, 2, 3 and 4 are
     * removed and re-added as 2, 3, 4 behind 0 and 1.
     */
    protected void recreateTableColumn(TableColumnModel columnModel) {
        int n = columnModel.getColumnCount();
        EditableHeaderTableColumn[] newCols = new EditableHeaderTableColumn[n];
        TableColumn[] oldCols = new TableColumn[n];
        for (int i = 2; i < n; ++i) {
            oldCols[i] = columnModel.getColumn(i);
            newCols[i] = new EditableHeaderTableColumn();
            newCols[i].copyValues(oldCols[i]);
        }
        for (int i = 2; i < n; ++i) {
            columnModel.removeColumn(oldCols[i]);
        }
        for (int i = 2; i < n; ++i) {
            columnModel.addColumn(newCols[i]);
        }
    }

    /**
     * Starts editing with no triggering event and puts the editor over the header cell.
     */
    public boolean editCellAt(int index) {
        return editCellAt(index, null, false);
    }

    public boolean editCellAt(int index, EventObject e, boolean isLayer) {
        // An edit already in progress must commit first; if it cannot be stopped, the new edit is
        // refused.
        if (cellEditor != null && !cellEditor.stopCellEditing()) {
            return false;
        }
        if (!isCellEditable(index)) {
            return false;
        }
        TableCellEditor editor = getCellEditor(index);
        // The editor may reject the triggering event. A DefaultCellEditor built on a text field
        // needs a click count of 2 from a mouse event and accepts a null event, so a single press
        // does not start editing here.
        if (editor != null && editor.isCellEditable(e)) {
            editorComp = prepareEditor(editor, index);
            Rectangle cellRect = null;
            // In layer mode the editor covers the first table row instead of the header. A zero
            // height falls back to the row height, and 4 pixels are added: a row height of 20
            // gives an editor 24 pixels tall.
            if (isLayer) {
                cellRect = table.getCellRect(0, index, true);
                if (cellRect.height == 0) {
                    cellRect.height = table.getRowHeight();
                }
                cellRect.height += 4;
            } else {
                cellRect = getHeaderRect(index);
            }
            editorComp.setBounds(cellRect);
            add(editorComp);
            editorComp.validate();
            // Focus and select-all wait until the current event is done, so the editor is added
            // and validated first. Selecting all lets typing replace the old name.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    editorComp.requestFocus();
                    if (editorComp instanceof JTextField) {
                        ((JTextField) editorComp).selectAll();
                    }
                }
            });
            // setCellEditor registers this header as a listener, so editingStopped and
            // editingCanceled arrive here.
            setCellEditor(editor);
            setEditingColumn(index);
            editor.addCellEditorListener(this);
            return true;
        }
        return false;
    }

    /**
     * Blocks protected header names first, then allows editing only for version columns whose
     * EditableHeaderTableColumn flag is set. The flag is read from the column whose position
     * equals the model index.
     */
    public boolean isCellEditable(int index) {
        int modelColumn = columnModel.getColumn(index).getModelIndex();
        if (mOriginalColumns != null && mOriginalColumns.contains(columnModel.getColumn(index).getHeaderValue().toString())) {
            return false;
        }
        if (isVersionColumn(modelColumn)) {
            return ((EditableHeaderTableColumn) columnModel.getColumn(modelColumn)).isHeaderEditable();
        }
        return false;
    }

    /**
     * Returns the header editor of the column whose position equals the given column's model
     * index; the cast requires that column to be an EditableHeaderTableColumn.
     */
    public TableCellEditor getCellEditor(int index) {
        int modelColumn = columnModel.getColumn(index).getModelIndex();
        return ((EditableHeaderTableColumn) columnModel.getColumn(modelColumn)).getHeaderEditor();
    }

    /**
     * Moves this listener from the old editor to the new one; passing null only detaches it.
     */
    public void setCellEditor(TableCellEditor newEditor) {
        TableCellEditor oldEditor = cellEditor;
        cellEditor = newEditor;
        if (oldEditor != null && oldEditor instanceof TableCellEditor) {
            oldEditor.removeCellEditorListener(this);
        }
        if (newEditor != null && newEditor instanceof TableCellEditor) {
            newEditor.addCellEditorListener(this);
        }

        // For a DefaultCellEditor, losing focus cancels the edit, and any exception thrown while
        // cancelling is swallowed. A new focus listener is attached on every such call.
        if (cellEditor instanceof DefaultCellEditor) {
            ((DefaultCellEditor) cellEditor).getComponent().addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent fe) {
                    try {
                        editingCanceled(new ChangeEvent(((DefaultCellEditor) cellEditor).getComponent()));
                    } catch (Exception e) {
                        // others error
                    }
                }
            });
        }
    }

    /**
     * Builds the editor component from the column's current header value, with selected set to
     * true.
     */
    public Component prepareEditor(TableCellEditor editor, int index) {
        Object value = columnModel.getColumn(index).getHeaderValue();
        boolean isSelected = true;
        int row = headerRow;
        Component comp = editor.getTableCellEditorComponent(getTable(), value, isSelected, row, index);
        if (comp instanceof JComponent) {
            JComponent jComp = (JComponent) comp;
            // Focus traversal out of the editor goes back to the header.
            jComp.setNextFocusableComponent(this);
        }
        return comp;
    }

    public TableCellEditor getCellEditor() {
        return cellEditor;
    }

    public Component getEditorComponent() {
        return editorComp;
    }

    public void setEditingColumn(int aColumn) {
        editingColumn = aColumn;
    }

    public int getEditingColumn() {
        return editingColumn;
    }

    /**
     * Does nothing when no edit is active.
     */
    public void removeEditor() {
        TableCellEditor editor = getCellEditor();
        if (editor != null) {
            editor.removeCellEditorListener(this);
            requestFocus();
            remove(editorComp);
            int index = getEditingColumn();
            // The header rectangle is taken before the editing column is reset to -1, so the
            // repaint covers the cell that was being edited.
            Rectangle cellRect = getHeaderRect(index);
            setCellEditor(null);
            setEditingColumn(-1);
            editorComp = null;
            repaint(cellRect);
        }
    }

    public boolean isEditing() {
        return (cellEditor == null) ? false : true;
    }

    @Override
    public void editingStopped(ChangeEvent e) {
        TableCellEditor editor = getCellEditor();
        if (editor != null) {
            Object value = editor.getCellEditorValue();
            int index = getEditingColumn();
            // Forbidden characters are the InvalidLayerNameCharacter system property plus
            // PathSolver.BACK_SLASH and PathSolver.EN_MARK.
            String invalidCharacter = mSysResource.getPropertyString("InvalidLayerNameCharacter") + PathSolver.BACK_SLASH + PathSolver.EN_MARK;
            // A blank or whitespace-only name is rejected.
            if (value.toString().trim().length() == 0) {
                MessageUtil.showErrorMessage(null, mResource.getProperty("msg.err.headername.empty"));
                editor.cancelCellEditing();
                return;
            }
            if (StringUtil.isContainInvalidChar(value.toString(), invalidCharacter)) {
                MessageUtil.showErrorMessage(null, MessageUtil.replaceParameter(mResource.getProperty("msg.err.invalid.character"), StringUtil.toDisableTags(StringUtil.getOnlyOneByteCharacter(mSysResource.getPropertyString("InvalidLayerNameCharacter"))) + PathSolver.EN_MARK));
                editor.cancelCellEditing();
                return;
            }

            // Compares trimmed lower-case text against every other column, including the first
            // two. Renaming to " v1 " while another header is "V1" is rejected, since both become
            // "v1".
            for (int i = 0; i < columnModel.getColumnCount(); i++) {
                if (i != index) {
                    String duplicateValue = columnModel.getColumn(i).getHeaderValue().toString().trim().toLowerCase();
                    if (value.toString().trim().toLowerCase().equals(duplicateValue)) {
                        MessageUtil.showErrorMessage(null, mResource.getProperty("msg.err.headername.duplicate"));
                        editor.cancelCellEditing();
                        return;
                    }
                }
            }
            // The old name is read before the header is overwritten, so the model receives both
            // the old and the new name.
            String oldColumnName = columnModel.getColumn(index).getHeaderValue().toString();
            columnModel.getColumn(index).setHeaderValue(value);
            ((VersioningPlanTableModel) table.getModel()).changeHeaderValue(oldColumnName, value.toString());
            removeEditor();
        }
    }

    @Override
    public void editingCanceled(ChangeEvent e) {
        removeEditor();
    }

    /**
     * Anything that is not a version column clears the selection to -1. Listeners are notified on
     * every call, even when the index is unchanged, and then the header repaints so the renderer
     * shows the new highlight.
     */
    void setSelectedColumn(int selectedColumn) {
        if (isVersionColumn(selectedColumn)) {
            this.mSelectedColumn = selectedColumn;
        } else {
            this.mSelectedColumn = -1;
        }
        for (ColumnSelectionListener listener : mListeners) {
            listener.columnSelectionChanged();
        }
        repaint();
    }

    /**
     * @return 選択中カラムのインデックス
     */
    public int getSelectedColumnIndex() {
        return mSelectedColumn;
    }

    /**
     * @param index カラムインデックス
     * @return バージョンカラムかどうか
     */
    private boolean isVersionColumn(int index) {
        // A column counts as a version column unless its identifier equals the localized
        // TargetPageNo or BaseFile word. This includes columns 0 and 1 when their identifiers
        // differ from both.
        return !mResource.getProperty("word.TargetPageNo").equals(columnModel.getColumn(index).getIdentifier())
            && !mResource.getProperty("word.BaseFile").equals(columnModel.getColumn(index).getIdentifier());
    }

    void addColumnSelectionListener(ColumnSelectionListener listener) {
        mListeners.add(listener);
    }

    /**
     * Stores the set by reference, so later changes to it affect isCellEditable directly.
     */
    void setOriginalVersionNames(Set<String> originalVersionNames) {
        mOriginalColumns = originalVersionNames;
    }
}
