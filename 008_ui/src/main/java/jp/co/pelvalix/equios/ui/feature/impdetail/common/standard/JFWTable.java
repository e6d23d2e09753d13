/*
 * Specialises a Swing table so that its row selection mirrors the selected flag of the element
 * held in a main column, and adds input checking before edits end, main-column-only selection,
 * column widths loaded from strings and a drag preview. initialize installs the table's own UI,
 * renderer, model, selection model and cell editors, then calls updateView, the common refresh
 * path that refreshes the model and rebuilds the row selection from each row's element. Editing
 * ends only when the JFWTableCellEditor accepts its value, and each accepted edit is followed by
 * updateView. changeSelection and key bindings follow the main-column-only mode, and the main
 * column is held as a TableColumn so it survives column reordering. DDPainter puts itself in as
 * the root pane's glass pane between dragStart and dragEnd, which must be called in that order,
 * and draws the selected rows' icons and text near the pointer.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DragSourceMotionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jp.co.pelvalix.equios.eqimp.impdetail.common.ILogicalAge;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.ImageUtil;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableCellEditor;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableCellRenderer;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableHeader;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableSelectionModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableUI;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * JTableの特化クラス。テーブルの標準的な機能を実装しています。<br />
 * 
 */
public class JFWTable extends ViewTable implements ILogicalAge {

    /**
     * 選択時の文字色
     */
    private static final Color SELECT_FOREGROUND = new Color(255, 255, 255);

    /**
     * 選択時の背景色
     */
    private static final Color SELECT_BACKGROUND = new Color(98, 155, 214);

    /**
     * DD時のテーブル文字色(DDPainterで使う)
     */
    protected static final Color DRAG_TEXT_FOREGROUND = new Color(0, 0, 0, 128);

    /**
     * メインカラム
     */
    private TableColumn mMainColumn = null;

    /**
     * true:メインカラムではなく、すべてのカラムが選択される。<br>
     * false:メインカラムのみ選択される。
     */
    private boolean mSelectedAllColumn = true;

    /**
     * 編集不可のカラムを指定
     */
    int[] mEditableFalseColumn = null;

    /**
     * 編集可能な場合はtrue
     */
    boolean mEditable = true;

    /**
     * このテーブルがフォーカスを持っていれば、true
     */
    private boolean mHasFocusVirtually = false;

    /**
     * DropTargetのノード(ツリーの場合)またはオブジェクト
     */
    private Object mDropTargetNode = null;

    /**
     * DDPainter
     */
    private DDPainter mDDPainter = null;

    /**
     * コンストラクタ
     */
    public JFWTable() {
        // Runs after the implicit superclass constructor, so initialize finds whatever model and
        // selection model the superclass already built and wraps or keeps them.
        initialize();
    }

    /**
     * コンストラクタ
     * 
     * @param tableModel
     *            テーブルモデル
     * 
     * @see javax.swing.JTable#JTable(TableModel)
     */
    public JFWTable(JFWTableModel tableModel) {
        // The model passed here is already a JFWTableModel, so getJFWTableModel in initialize
        // keeps it instead of wrapping it, and only links it back to this table.
        super(tableModel);
        initialize();
    }

    /**
     * コンストラクタ
     * 
     * @param tableModel
     *            テーブルモデル
     * @param columnModel
     *            カラムモデル
     * 
     * @see javax.swing.JTable#JTable(TableModel, TableColumnModel)
     */
    public JFWTable(JFWTableModel tableModel, TableColumnModel columnModel) {
        super(tableModel, columnModel);
        initialize();
    }

    /**
     * コンストラクタ
     * 
     * @param tableModel
     *            テーブルモデル
     * @param columnModel
     *            カラムモデル
     * @param selectionModel
     *            選択モデル
     * 
     * @see javax.swing.JTable#JTable(TableModel, TableColumnModel,
     *      ListSelectionModel)
     */
    public JFWTable(JFWTableModel tableModel, TableColumnModel columnModel,
            JFWTableSelectionModel selectionModel) {
        // Because the selection model is already a JFWTableSelectionModel,
        // getJFWTableSelectionModel keeps this instance rather than creating a new one.
        super(tableModel, columnModel, selectionModel);
        initialize();
    }

    /**
     * コンストラクタ
     * 
     * @param rowCount
     *            行数
     * @param columnCount
     *            列数
     * 
     * @see javax.swing.JTable#JTable(int, int)
     */
    public JFWTable(int rowCount, int columnCount) {
        // The superclass builds a default model here; initialize then wraps it in a JFWTableModel,
        // which requires it to be an AbstractTableModel.
        super(rowCount, columnCount);
        initialize();
    }

    /**
     * コンストラクタ
     * 
     * @param dataVector
     *            以下の形式で格納されたオブジェクトのベクター<br>
     * 
     *            <pre>
     *            dataVector = new Vector();
     *            dataVector.add(new Vector(N));
     *            :
     *            </pre>
     * 
     *            データのみで構成されているのでテーブルヘッダは別オブジェクトに格納したものをそのまま適用してください。
     * @param columnIdentifiers
     *            フィールドインデクスに対するテーブルヘッダの文字列
     * 
     * @see javax.swing.JTable#JTable(Vector, Vector)
     */
    public JFWTable(Vector dataVector, Vector columnIdentifiers) {
        // The superclass builds a default model from these vectors, which initialize wraps in a
        // JFWTableModel like any other non-JFW model.
        super(dataVector, columnIdentifiers);
        initialize();
    }

    /**
     * コンストラクタ
     * 
     * @param data
     *            以下の形式で格納されたオブジェクトの配列<br>
     * 
     *            <pre>
     *            rowData = new Object[][] { { ... }, { ... }, :}
     *            </pre>
     * 
     *            データのみで構成されているのでテーブルヘッダは別オブジェクトに格納したものをそのまま適用してください。
     * @param columnNames
     *            配列(要素数は列数)。この順番でテーブルヘッダを表示します。
     * 
     * @see javax.swing.JTable#JTable(Object[][], Object[])
     */
    public JFWTable(Object[][] data, Object[] columnNames) {
        // As with the vector constructor, the array data ends up in a superclass-built model that
        // initialize wraps.
        super(data, columnNames);
        initialize();
    }

    /**
     * 初期化
     */
    private void initialize() {
        // UI生成
        setUI(createJFWTableUI());

        // セルレンダラのセットアップ
        setDefaultRenderer(Object.class, createJFWTableCellRenderer());

        // テーブルモデルのセットアップ
        setModel(getJFWTableModel());

        // 選択モデルのセットアップ
        setSelectionModel(getJFWTableSelectionModel());

        // セルエディタのセットアップ
        TableCellEditor editor = createJFWTableCellEditor();
        // Runs after setModel so the loop sees the columns the column model holds at this point;
        // every one of them gets this single shared editor instance, whereas columns added later
        // through addColumn each get a fresh one.
        Enumeration e = getColumnModel().getColumns();
        while (e.hasMoreElements()) {
            ((TableColumn) e.nextElement()).setCellEditor(editor);
        }

        // 選択
        setSelectionForeground(SELECT_FOREGROUND);
        // These colours are what the renderer receives from the table for selected cells.
        setSelectionBackground(SELECT_BACKGROUND);

        // 自動リサイズ無し
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        // 表示視点年代を設定
        setLogicalAge("GENERAL");

        // 罫線表示なし
        setShowHorizontalLines(false);
        // Both grid line directions are turned off, so cells are separated only by the renderer's
        // own painting.
        setShowVerticalLines(false);

        // 行の高さ20固定
        setRowHeight(20);

        // フォント設定
        setFont(SystemManager.font().getDefaultFont());
        // The header is a separate component with its own font, so it is set here as well to match
        // the cells.
        getTableHeader().setFont(SystemManager.font().getDefaultFont());

        // DDのセットアップ
        // このテーブルをドラッグsourceにするよう設定
        DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(
                this, DnDConstants.ACTION_MOVE,
                createMovableListDragSupport());
        // フォーカスサイクルルート
        setFocusCycleRoot(true);

        // FocusListener登録
        addFocusListener(new FocusAdapter() {

            /*
             * (非 Javadoc)
             * 
             * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
             */
            public void focusLost(FocusEvent e) {

                // A temporary focus loss, such as focus moving to a popup or another window, keeps
                // the virtual focus flag true, so the table can still paint as focused until focus
                // leaves for good.
                if (!e.isTemporary()) {
                    // 一時的なフォーカスロスではなければフォーカスなし
                    mHasFocusVirtually = false;
                }

                // 再表示
                JFWTable.this.repaint();
            }

            /*
             * (非 Javadoc)
             * 
             * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
             */
            public void focusGained(FocusEvent e) {
                // フォーカスあり
                mHasFocusVirtually = true;

                // 再表示
                JFWTable.this.repaint();
            }
        });

        // TABキーにDownキーと同じ動作を割り当てる。
        InputMap inputMap = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Tab is bound to whatever action Down already has in this input map, so Tab moves to the
        // next row instead of the next cell; processKeyBinding treats both keys the same way at
        // the last row.
        inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), inputMap
                .get(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0)));

        // 表示関連更新
        updateView();
    }

    /**
     * UI作成
     * 
     * @return JFWTableUI
     * 
     */
    protected JFWTableUI createJFWTableUI() {
        // Factory hook called first in initialize; a subclass can override it to install a
        // different JFWTableUI.
        return new JFWTableUI();
    }

    /**
     * JFWTableCellEditor作成
     * 
     * @return JFWTableCellEditor オブジェクト
     * 
     */
    protected TableCellEditor createJFWTableCellEditor() {
        // Called once in initialize for the shared editor and again for each column passed to
        // addColumn, including those the superclass adds while building columns.
        return new JFWTableCellEditor(this);
    }

    /**
     * JFWTableCellRenderer作成
     * 
     * @return JFWTableCellRenderer オブジェクト
     * 
     */
    protected TableCellRenderer createJFWTableCellRenderer() {
        // Must return a JFWTableCellRenderer, because setLogicalAge casts the Object renderer to
        // that type.
        return new JFWTableCellRenderer();
    }

    /*
     * (非 Javadoc)
     * 
     * @see javax.swing.JTable#createDefaultTableHeader()
     */
    protected JTableHeader createDefaultTableHeader() {
        // The superclass calls this to build the header, so the header works on this table's
        // column model.
        return new JFWTableHeader(getColumnModel());
    }

    /**
     * DD用ペインターの作成
     * 
     * @return DDPainter オブジェクト
     */
    protected DDPainter createDDPainter() {
        // Called lazily by getDDPainter, so an override is used for the first drag and reused
        // afterwards.
        return new DDPainter(this);
    }

    /**
     * 現在編集中のセルのセルエディタを返す。編集中のセルがなければ<code>null</code>を返す。
     * 
     * @return 現在編集中のセルのセルエディタ。編集中のセルがなければ<code>null</code>
     */
    public TableCellEditor getEditingCellEditor() {
        // When no cell is being edited the editing row and column are -1, for which the column
        // lookup throws; the catch turns that, and any other failure, into null.
        try {
            return getCellEditor(getEditingRow(), getEditingColumn());
        } catch (Exception exp) {
            return null;
        }
    }

    /**
     * テーブルの表示更新の際は全て、まずこのメソッドを呼び出します。 モデルを更新し、各行の選択状態を要素の選択状態に合わせて設定し直します。
     * 
     */
    public void updateView() {
        // 変換
        JFWTableModel model = (JFWTableModel) getModel();
        // Both casts need the JFW model types that initialize installs; setting a model of another
        // type later makes them throw ClassCastException.
        JFWTableSelectionModel selectionModel = (JFWTableSelectionModel) getSelectionModel();

        // モデルの更新
        model.updateView();

        // 選択状態のクリア
        selectionModel.setCanChangedSelects(false);
        // Clearing first means that afterwards the selection holds exactly the rows whose element
        // reports isSelected; the flag is switched back on after the loop.
        selectionModel.clearSelection();

        // 全行分のループで選択状態のチェックを行い
        // 選択されている行を選択状態にする
        Vector dataVector = model.getDataVector();
        // Rows are walked in data-vector order and each index is used directly as the selection
        // index. Example: five rows whose elements at rows 1 and 3 report isSelected give the
        // intervals [1,1] and [3,3]. The element is read by model column index because the data
        // vector is laid out by model columns; without a main column, column 0 is used.
        int rowCount = dataVector.size();
        for (int row = 0; row < rowCount; ++row) {

            // データ取得
            Object data = ((Vector) dataVector.get(row))
                    .get(getMainColumnModelIndex());

            // 選択判定
            if (data instanceof IElement) {

                // 選択されてた場合は選択状態の追加
                if (((IElement) data).isSelected()) {
                    // Rows whose cell is not an IElement are never selected by this loop.
                    selectionModel.addSelectionInterval(row, row);
                }
            }
        }
        // Turned back on only after the whole loop, so the selection is rebuilt in one pass with
        // the flag off.
        selectionModel.setCanChangedSelects(true);

        // 再表示
        repaint();
    }

    /**
     * 指定した配列にテーブルの内容を反映させます。 また、反映後のテーブル表示更新関連の処理も行います。
     * 
     * @param rowData
     *            以下の形式で格納されたオブジェクトの配列<br>
     * 
     *            <pre>
     *              rowData = new Object[][] { { ... }, { ... }, : }
     *            </pre>
     */
    public void updateView(Object[][] rowData) {

        // ベクターへ変換し反映する。
        updateView(UiUtil.convertToVector(rowData));
    }

    /**
     * 指定したベクターにテーブルの内容を反映させます。 また、反映後のテーブル表示更新関連の処理も行います。
     * 
     * @param dataVector
     *            以下の形式で格納されたオブジェクトのベクター<br>
     * 
     *            <pre>
     *              Vector dataVector=new Vector();
     *              dataVector.add(new Vector(N));
     *              :
     *            </pre>
     */
    public void updateView(Vector dataVector) {

        // モデルに対してベクターをセットする
        ((JFWTableModel) getModel()).setDataVector(dataVector);

        // 更新処理
        updateView();
    }

    /**
     * テーブルなら<code>true</code>を返す。
     * 
     * @param p
     *            絶対座標を表す点
     * @return テーブルなら<code>true</code>
     */
    public boolean isTable(Point p) {
        // The point is handed unchanged to getDeepestComponentAt on the parent, which reads it in
        // the parent's coordinate space; the result is true for any JFWTable found there, not only
        // this one.
        Component c = SwingUtilities.getDeepestComponentAt(getParent(), p.x,
                p.y);
        if (c instanceof JFWTable) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 表示上、このテーブルがフォーカスを持っているとみなすか否かを返す。
     * 
     * @return フォーカスを持っているとみなす場合はtrue
     */
    public boolean hasFocusVirtually() {
        // Set by the focus listener in initialize: true on any focus gain, false only on a
        // permanent focus loss.
        return mHasFocusVirtually;
    }

    /**
     * 編集停止
     */
    public void editingStopped() {

        // 編集中の場合のみ、編集停止処理
        if (isEditing()) {
            // The ChangeEvent carries the current editor as its source and goes through the
            // overload below, so the input check still applies.
            editingStopped(new ChangeEvent(getEditingCellEditor()));
        }
    }

    /**
     * 入力値のチェックを行い、正常値の場合のみ編集を停止して表示を更新する。
     * 
     * @param e
     *            The <code>ChangeEvent</code>
     * @see javax.swing.CellEditor#stopCellEditing()
     * @see javax.swing.CellEditor#cancelCellEditing()
     * @see javax.swing.CellEditor#addCellEditorListener(CellEditorListener)
     */
    public void editingStopped(ChangeEvent e) {
        // 入力値が正常値かどうかを再確認
        if (!((JFWTableCellEditor) getCellEditor()).checkInputValue()) {
            // Returning here leaves the editor open with its current text, so the value is neither
            // stored in the model nor followed by updateView.
            return;
        }

        // 自動反映
        super.editingStopped(e);

        // 表示更新
        updateView();
    }

    /**
     * カラム幅を設定します。
     * 
     * @param widths
     *            各カラムの幅を示す文字配列
     */
    public void updateWidth(String[] widths) {

        // A null array leaves every column width as it is.
        if (widths == null) {
            return;
        }

        TableColumnModel columnModel = getColumnModel();
        // Widths are matched to columns by view position, so reordering columns changes which
        // width each one gets.
        int cnt = columnModel.getColumnCount();

        // 各カラムについて
        for (int idx = 0; idx < cnt; idx++) {
            TableColumn column = null;
            try {
                column = columnModel.getColumn(idx);
                // A column whose identifier is "BlankColumn" keeps its width, but its array entry
                // is still used up. Example: columns A, BlankColumn, B with widths
                // {"80","10","120"} give A 80 and B 120, and "10" is ignored. A non-numeric entry
                // throws NumberFormatException, which this method does not catch.
                if (!column.getIdentifier().equals("BlankColumn")) {
                    // JTableの本カラムの幅の設定には下記2つのメソッドを用いる。
                    int width = Integer.parseInt(widths[idx]);

                    // Both the preferred and the current width are set; with auto-resize off the
                    // current width is what is shown, and the preferred width keeps later layout
                    // from moving it back.
                    column.setPreferredWidth(width);
                    column.setWidth(width);
                }

            } catch (ArrayIndexOutOfBoundsException e) {
                // この例外が発生しているときはGUIProperty_org.xmlの内容に不足があるのでログを出力
                SystemManager.log().thrown("GUIProperty_org.xml is illegal.",
                        e);
                // An array shorter than the column count is logged and the loop stops. Example:
                // four columns and three widths set the first three columns, and the fourth keeps
                // its width.
                break;
            }
        }
    }

    /**
     * メインカラムを設定する。
     * 
     * @param column
     *            メインカラムのindex
     */
    public void setMainColumnIndex(int column) {
        try {
            // The TableColumn object is stored, not the index, so the main column stays the same
            // after columns are reordered. An index out of range is logged and the previous main
            // column is kept.
            mMainColumn = getColumnModel().getColumn(column);
        } catch (ArrayIndexOutOfBoundsException exp) {
            // 指定されたインデックスのカラムがないので、ログを出力
            SystemManager.log().thrown(exp);
        }
    }

    /**
     * スクロールバーの位置を開始位置にする。
     * 
     * @param isHorizontal
     *            水平スクロールバーの場合true、垂直の場合false。
     */
    public void scrollStartPosition(boolean isHorizontal) {
        // Does nothing when no scroll bar can be found.
        JScrollBar bar = getScrollBar(isHorizontal);
        if (bar != null) {
            // Zero is the top or left end of the scroll range.
            bar.setValue(0);
            // Lays the table out again after the scroll position changes.
            validate();
        }
    }

    /**
     * スクロールバーの位置を終了位置にする。
     * 
     * @param isHorizontal
     *            水平スクロールバーの場合true、垂直の場合false。
     */
    public void scrollEndPosition(boolean isHorizontal) {
        // Does nothing when no scroll bar can be found.
        JScrollBar bar = getScrollBar(isHorizontal);
        if (bar != null) {
            // The scroll bar's range model limits the value to maximum minus visible extent, so
            // passing the maximum lands at the bottom or right end.
            bar.setValue(bar.getMaximum());
            validate();
        }
    }

    /**
     * 水平又は垂直のスクロールバーを取得する。<br> 取得できない場合はnullを返す。
     * 
     * @param isHorizontal
     *            水平スクロールバーの場合true、垂直の場合false。
     */
    private JScrollBar getScrollBar(boolean isHorizontal) {
        // 参照するObserverからJScrollPaneを取得
        JScrollPane pane = getScrollPaneObserver().getScrollPane();
        // With no scroll pane from the observer, both scrollStartPosition and scrollEndPosition
        // become no-ops.
        if (pane == null) {
            // 取得できない場合はnullを返す
            return null;
        }

        // JScrollBarを取得
        JScrollBar bar = (isHorizontal) ? pane.getHorizontalScrollBar() : pane
                .getVerticalScrollBar();
        return bar;
    }

    /**
     * メインカラムのみ選択可か否かを設定する。
     * 
     * @param isSelectedAll
     *            メインカラムのみ選択の場合はfalse、すべてのカラムを選択する場合はtrue。
     */
    public void setSelectedAllColumn(boolean isSelectedAll) {
        // Read by changeSelection and processKeyBinding; false makes them limit selection and
        // arrow-key handling to the main column.
        mSelectedAllColumn = isSelectedAll;
    }

    /**
     * メインカラムのみ選択可の場合はfalse、すべてのカラムを選択する場合はtrue。
     * 
     * @return メインカラムのみ選択の場合はfalse、すべてのカラムを選択する場合はtrue。
     */
    public boolean isSelectedAllColumn() {
        return mSelectedAllColumn;
    }

    /**
     * テーブル編集可否の設定を行います
     * 
     * @param editable
     *            編集可能の場合はtrue
     */
    public void setEditable(boolean editable) {
        // Only stored here; within this class it is read back only through isEditable.
        mEditable = editable;
    }

    /**
     * テーブル編集不可のカラムを設定します
     * 
     * @param column
     *            編集不可のカラム
     */
    public void setEditableFalseColumn(int[] column) {
        // The array is stored by reference, so later changes to the caller's array show through
        // getEditableFalseColumn.
        mEditableFalseColumn = column;
    }

    /**
     * テーブルの編集可否を返します
     * 
     * @return 編集可能の場合はtrue
     */
    public boolean isEditable() {
        return mEditable;
    }

    /**
     * テーブルの編集不可のカラムを返します
     * 
     * @return 編集不可のカラム
     */
    public int[] getEditableFalseColumn() {
        // Returns the same array instance that was set, not a copy.
        return mEditableFalseColumn;
    }

    /**
     * メインカラムの表示上のカラムインデックスを取得する。
     * 
     * @return メインカラムのカラムインデックス。設定されていなければ0を返す。
     */
    public int getMainColumnIndex() {
        // The view position is looked up by identifier each time, so it follows column moves.
        // Example: a main column dragged from view position 0 to 2 gives 2 here, while
        // getMainColumnModelIndex keeps giving its model index. The lookup throws
        // IllegalArgumentException if the identifier is no longer in the column model.
        return (getMainColumn() == null) ? 0 : getColumnModel()
                .getColumnIndex(getMainColumn().getIdentifier());
    }

    /**
     * メインカラムを設定済みか否かを返す。
     */
    public boolean isSettingMainColumn() {
        // True once setMainColumnIndex has been given a valid index.
        return (getMainColumn() != null);
    }

    /**
     * メインカラムのカラムモデルインデックスを取得する。
     * 
     * @return メインカラムのカラムモデルインデックス。設定されていなければ0を返す。
     */
    public int getMainColumnModelIndex() {

        // メインカラムが未設定の場合は0返し
        return (getMainColumn() == null) ? 0 : getMainColumn().getModelIndex();
    }

    /**
     * DropTargetのノード(ツリーの場合)またはオブジェクトを設定する。
     * 
     * @param node
     *            設定するDropTargetのノード(ツリーの場合)またはオブジェクト
     */
    public void setDropTargetNode(Object node) {
        // Only stored; nothing in this class reads it except getDropTargetNode.
        mDropTargetNode = node;
    }

    /**
     * DropTargetのノード(ツリーの場合)またはオブジェクトを取得する。
     * 
     * @return 現在設定されているDropTargetのノード(ツリーの場合)またはオブジェクト
     */
    public Object getDropTargetNode() {
        return mDropTargetNode;
    }

    /**
     * DD用ペインターを取得する。<br>
     * 初回呼び出し時に生成する。
     * 
     * @return DDPainter マルチドラッグ用グラスペイン
     */
    protected DDPainter getDDPainter() {

        // Created on first use and then reused for every later drag, so its saved glass pane and
        // drag state carry over between drags.
        if (mDDPainter == null) {

            // 初回の場合
            mDDPainter = createDDPainter();
        }

        return mDDPainter;
    }

    /**
     * メインカラムを取得する。
     * 
     * @return 設定されているメインカラム。未設定ならnullを返す。
     */
    private TableColumn getMainColumn() {
        return mMainColumn;
    }

    /**
     * 表示視点年代を設定します。
     * 
     * @param logicalAge
     *            表示視点年代
     */
    public void setLogicalAge(String logicalAge) {
        ((JFWTableCellRenderer) getDefaultRenderer(Object.class))
                .setLogicalAge(logicalAge);
    }

    /**
     * IElementFilterを追加します。
     * 
     * @param filter
     *            IElementFilter
     */
    public void addElementFilter(IElementFilter filter) {
        ((JFWTableModel) getModel()).addElementFilter(filter);
    }

    /**
     * IElementFilterを取得します。
     * 
     * @param index
     *            IElementFilterのあるインデックス
     * @return IElementFilter
     */
    public IElementFilter getElementFilter(int index) {
        // Index range and behaviour are whatever JFWTableModel defines.
        return ((JFWTableModel) getModel()).getElementFilter(index);
    }

    /**
     * IElementFilterの数を取得します。
     * 
     * @return IElementFilterの数
     */
    public int getElementFilterCount() {
        // Delegated to the model, so it counts the filters held there.
        return ((JFWTableModel) getModel()).getElementFilterCount();
    }

    /**
     * IElementFilterを削除します。
     * 
     * @param index
     *            削除するIElementFilterのインデックス
     */
    public void removeElementFilter(int index) {
        ((JFWTableModel) getModel()).removeElementFilter(index);
    }

    /**
     * IElementFilterを削除します。
     * 
     * @param filter
     *            削除するIElementFilter
     */
    public void remobeElementFilter(IElementFilter filter) {
        ((JFWTableModel) getModel()).removeElementFilter(filter);
    }

    /**
     * 表示視点年代を取得
     * 
     * @return 表示視点年代
     */
    public String getLogicalAge() {
        // Casts to ILogicalAge rather than the renderer class; the renderer set in initialize
        // satisfies both.
        return ((ILogicalAge) getDefaultRenderer(Object.class)).getLogicalAge();
    }

    /*
     * (非 Javadoc)
     * 
     * @see javax.swing.JTable#addColumn(javax.swing.table.TableColumn)
     */
    public void addColumn(TableColumn aColumn) {

        // Each added column gets its own new editor; a null column is passed on to the superclass
        // unchanged.
        if (aColumn != null) {
            aColumn.setCellEditor(createJFWTableCellEditor());
        }
        // スーパークラスの処理も呼んでおく。
        super.addColumn(aColumn);
    }

    /**
     * JFWTableModelオブジェクトを取得します。
     * 
     * @return getModel()の戻り値がJFWTableModel以外の場合は、<br>
     *         getModel()の戻り値をJFWTableModelオブジェクトにして返却します。
     */
    protected TableModel getJFWTableModel() {

        // The current model is reused when it already is a JFWTableModel; otherwise it is wrapped.
        TableModel rtn = null;
        TableModel model = getModel();
        if (model instanceof JFWTableModel) {
            rtn = (JFWTableModel) model;
        } else {
            // The cast requires the existing model to be an AbstractTableModel; any other
            // TableModel type makes it throw ClassCastException.
            rtn = new JFWTableModel((AbstractTableModel) model);
        }

        // このテーブルをTableModelに登録
        JFWTableModel jFWTableModel = (JFWTableModel) rtn;
        // Done for both branches, so a model passed to a constructor is linked to this table too.
        jFWTableModel.setTable(this);
        return rtn;
    }

    /**
     * JFWTableSelectionModelオブジェクトを取得します。
     * 
     * @return getSelectionModel()の戻り値がJFWTableSelectionModel以外の場合は、<br>
     *         新しいJFWTableSelectionModelオブジェクトを返却します。
     */
    protected ListSelectionModel getJFWTableSelectionModel() {

        // Unlike the table model, an existing non-JFW selection model is not wrapped; a new
        // JFWTableSelectionModel bound to this table replaces it.
        ListSelectionModel rtn = null;
        ListSelectionModel selectionModel = getSelectionModel();
        if (selectionModel instanceof JFWTableSelectionModel) {
            rtn = (JFWTableSelectionModel) selectionModel;
        } else {
            rtn = new JFWTableSelectionModel(this);
        }

        return rtn;
    }

    /**
     * DD機能のCallBack受け皿をnewする。
     * 
     * @return MovableListDragSupport オブジェクト
     */
    protected MovableListDragSupport createMovableListDragSupport() {
        // Called once in initialize; the returned listener is registered as the drag gesture
        // listener for move actions.
        return new MovableListDragSupport();
    }

    /**
     * フォーカスがあるセルか否かを返す
     * 
     * @param row
     *            行
     * @param cloumn
     *            列
     * @return フォーカスがある場合はtrue
     */
    private boolean hasFocus(int row, int cloumn) {

        // True only when both the row and column anchor indices equal the given cell and this
        // table is the actual focus owner, not just the virtual one. Example: row anchor 4, column
        // anchor 1 and real focus give true only for (4, 1).
        boolean isFocuss = false;
        int rowIndex = getSelectionModel().getAnchorSelectionIndex();
        boolean rowFocus = (rowIndex == row) ? true : false;
        int columnIndex = getColumnModel().getSelectionModel()
                .getAnchorSelectionIndex();
        boolean columnFocus = (columnIndex == cloumn) ? true : false;
        if (rowFocus && columnFocus && this.isFocusOwner()) {
            isFocuss = true;
        }

        return isFocuss;
    }

    /**
     * スーパークラスのプロセスキーバインド処理を呼び出します。
     * 
     * @param ks
     *            キーストローク
     * @param e
     *            キーイベント
     * @param condition
     *            コンディション
     * @param pressed
     *            pressed状態
     * @return 処理が定義されている場合はtrue
     * @see javax.swing.JComponent#processKeyBinding(javax.swing.KeyStroke,
     *      java.awt.event.KeyEvent, int, boolean)
     */
    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e,
            int condition, boolean pressed) {

        // メインカラムのみ選択の場合は左右キーを処理しない。
        if (!isSelectedAllColumn()) {

            // This block runs only in main-column-only mode; in all-columns mode every key goes
            // straight to the superclass.
            int code = e.getKeyCode();
            if (code ==(KeyEvent.VK_LEFT) || code == (KeyEvent.VK_RIGHT)) {
                // Returning false leaves left and right unhandled by this table, so the key can
                // reach other bindings instead of moving the column selection.
                return false;
            } else if (code == (KeyEvent.VK_DOWN) || code == (KeyEvent.VK_TAB)) {

                // テーブルの最後の行でDownキーやTABキーを入力されたら、その入力を取り除く。
                int count = superGetRowCount();
                int index = getSelectionModel().getLeadSelectionIndex();
                if (count - 1 == index) {
                    // Returning true consumes the key at the last row so it does nothing. Example:
                    // ten rows with lead row 9 give count - 1 == 9, and Down or Tab is swallowed.
                    // The check does not look at pressed, so press and release are both swallowed.
                    return true;
                }
            }
        }

        // Captured before the superclass handles the key, because its action may move the
        // selection while the editor stays open.
        int editingRow = getEditingRow();
        boolean result = super.processKeyBinding(ks, e, condition, pressed);

        // 編集中は編集行を選択状態に保つ。
        if (isEditing() && editingRow >= 0) {
            // Puts the selection back on the row being edited. Example: editing row 3, a key that
            // moves the selection to row 4 while editing continues is followed by selecting row 3
            // again.
            getSelectionModel().setSelectionInterval(editingRow, editingRow);
        }

        return result;
    }

    /**
     * セルの選択状態を変更します。 メインカラムのみ選択の設定でメインカラム以外が指定された場合は選択を解除する。
     * 
     * @param rowIndex
     *            指定する行インデックス
     * @param columnIndex
     *            指定する列インデックス
     * @param toggle
     *            選択状態を反転する場合はtrue
     * @param extend
     *            選択範囲を拡張する場合はtrue
     * @see javax.swing.JTable#changeSelection(int, int, boolean, boolean)
     */
    public void changeSelection(int rowIndex, int columnIndex, boolean toggle,
            boolean extend) {

        // すべてのカラムが選択可能、あるいはメインカラムが指定されたら、
        // 指定されたセルの選択状態を変更します。
        if (isSelectedAllColumn() || columnIndex == getMainColumnIndex()) {
            // Keyboard navigation also goes through this method, so both clicks and keys on a
            // non-main column in main-column-only mode clear the whole selection.
            super.changeSelection(rowIndex, columnIndex, toggle, extend);
        } else {
            // それ以外は選択状態を解除する。
            clearSelection();
        }
    }

    /*
     * (非 Javadoc)
     * 
     * @see javax.swing.JComponent#processKeyEvent(java.awt.event.KeyEvent)
     */
    protected void processKeyEvent(KeyEvent e) {
        // Hands every key event to the superclass unchanged.
        super.processKeyEvent(e);
    }

    /**
     * テーブル内のマウスイベント制御を行います。 編集中の入力値が不正な場合はマウス押下を処理しません。
     * 
     * @param e
     *            Mouseイベント
     * 
     * @see java.awt.Component#processMouseEvent(java.awt.event.MouseEvent)
     */
    protected void processMouseEvent(MouseEvent e) {

        // All later checks and the superclass call use the normalized event, not the original.
        MouseEvent yNewE = UiUtil.normalizeMouseEvent(e);
        // Only presses are checked; releases, clicks and other mouse events go straight to the
        // superclass.
        if (yNewE.getID() == MouseEvent.MOUSE_PRESSED) {
            // 編集中にセルや他コンポーネントを選択した場合の処理
            if (isEditing()) {

                // 入力値が不正な場合はイベントを伝播させない
                JFWTableCellEditor tableEditor = (JFWTableCellEditor) getCellEditor();
                // On an invalid value the press is dropped before the superclass sees it, so it
                // neither moves the selection nor starts editing another cell, and the editor
                // keeps focus.
                if (!tableEditor.checkInputValue()) {

                    return;
                }
            }
            // Asked for before the superclass handles the press, so the table takes focus even
            // when the press starts editing.
            requestFocusInWindow();
        }
        // Reached for every event except a press dropped because of an invalid value.
        super.processMouseEvent(yNewE);
    }

    /*
     * (非 Javadoc)
     * 
     * @see javax.swing.JTable#editCellAt(int, int,
     *      java.util.EventObject)
     * @see MouseEvent
     */
    public boolean editCellAt(int row, int columns, EventObject e) {

        // The superclass result is returned as is, but the text selection and focus steps below
        // run whether or not editing actually started.
        boolean st = super.editCellAt(row, columns, e);

        // 編集コンポーネントを取得する。
        JFWTableCellEditor editor = (JFWTableCellEditor) getCellEditor(row,
                columns);
        // The cast requires each column's editor to be a JFWTableCellEditor, which initialize and
        // addColumn set up.
        Component component = editor.getTableCellEditorComponent(this,
                getValueAt(row, columns), false, row, columns);

        // テキストフィールドの要素はすべて選択させる。
        if (component instanceof JLabelTextField) {
            // A JLabelTextField is unwrapped to its inner text field so the text-field steps below
            // apply to it.
            component = ((JLabelTextField) component).getTextFiled();
        }
        // Selecting all the text lets the first keystroke replace the whole value.
        if (component instanceof JTextField) {
            ((JTextField) component).selectAll();
        }

        if (component != null) {
            // Focus goes to the editor component so typing goes to it rather than to the table.
            component.requestFocus();
        }

        return st;
    }

    /**
     * JTableヘルパクラス<br>
     * DD中の要素をグラスペインに描画する
     * 
     */
    protected class DDPainter extends JComponent {

        /**
         * ダイアログ
         */
        private RootPaneContainer mDialog;

        /**
         * テーブル
         */
        private JFWTable mTable;

        /**
         * マウスポインタ
         */
        private Point mMousePoint;

        /**
         * DD中か否か
         */
        private boolean mDragging = false;

        /**
         * 古いグラスペイン
         */
        private Component mOldGlassPane;

        /**
         * パス情報配列
         */
        private PathInfo[] mPathInfos;

        /**
         * ルートペイン座標
         */
        private Point mRootPaneScrnLocation;

        /**
         * コンストラクタ
         * 
         * @param theTable
         *            テーブル
         */
        public DDPainter(JFWTable theTable) {
            // Stores the table first; its font is then copied so the dragged text matches the
            // cells.
            setTable(theTable);

            // フォント設定
            setFont(theTable.getFont());

            // 透明にする
            setOpaque(false);
        }

        /**
         * DD開始処理
         * 
         * @param mousePoint
         *            マウスポインタ
         */
        public void dragStart(Point mousePoint) {

            // ドラッグ中なら何もせず終わる
            if (isDragging()) {

                // Without this guard a second call would save the painter itself as the old glass
                // pane, and dragEnd could not put the original back.
                return;
            }

            SystemManager.log().debug("call dragStart().", "dragStart",
                    this.getClass());

            // The table passed to the constructor, the only one this painter draws for.
            JFWTable table = getTable();

            // テーブルのルートウィンドウを取得
            RootPaneContainer dialog = (RootPaneContainer) getRootWindow(table);

            // グラスペインにこのオブジェクトを配置
            JRootPane rootPane = dialog.getRootPane();
            // Saved so dragEnd can restore the same dialog's root pane.
            setDialog(dialog);
            // Kept before replacing it, so dragEnd can put the previous glass pane back.
            setOldGlassPane(rootPane.getGlassPane());

            // The painter is non-opaque, so the window content stays visible beneath it.
            rootPane.setGlassPane(this);
            rootPane.getGlassPane().setVisible(true);

            // Set before the path infos, so any dragStart call from here on returns at the guard.
            setDragging(true);

            // 移動情報の生成
            setPathInfos(createPathInfos(table, mousePoint));

            // 座標の設定
            // 17ドット下にずらした座標をルートペイン座標とする
            Point p = getLocation();
            // p starts as the painter's location, is moved 17 down and converted to screen
            // coordinates; paint subtracts it from the pointer, which leaves the preview's net
            // offset.
            p.y += 17;
            // Converts relative to the painter, giving the screen position used by paint and the
            // clip rectangle.
            SwingUtilities.convertPointToScreen(p, this);
            // Used by paint and repaint(Point) to turn screen points into glass-pane coordinates.
            setRootPaneScrnLocation(p);
        }

        /**
         * パス情報を生成する。
         * 
         * @param table
         *            テーブル
         * @param mousePoint
         *            マウスポインタ
         * 
         * @return パス情報
         */
        protected PathInfo[] createPathInfos(JFWTable table, Point mousePoint) {

            // Selected rows are view row indices, the same space that getValueAt and getCellRect
            // use later.
            int[] selectedRows = table.getSelectedRows();
            // Returning null makes paint draw nothing for this drag.
            if (UiUtil.isEmpty(selectedRows)) {

                // 選択されていないときはnullを返す。
                return null;
            }

            // マウスポインタの位置を取得
            int rowIndex = table.rowAtPoint(mousePoint);
            // Uses the main column when one is set, so the preview is built from that column
            // whichever column the pointer is over.
            int colIndex;
            if (table.isSettingMainColumn()) {

                // 設定されている場合はそのインデックスをとる。
                colIndex = table.getMainColumnIndex();
            } else {

                // 未設定の場合はマウスポインタの位置を元に、列インデックスをとる。
                colIndex = table.columnAtPoint(mousePoint);
            }
            // Top-left of the cell under the pointer in the chosen column; each row's offset is
            // measured from this point.
            Point location = table.getCellRect(rowIndex, colIndex, false)
                    .getLocation();

            // 選択行の数だけループして、パス情報リストを作成
            PathInfo[] information = new PathInfo[selectedRows.length];
            // One entry per selected row, in selection order; entries stay null for rows whose
            // cell is not an IElement.
            for (int idx = 0; idx < selectedRows.length; idx++) {
                information[idx] = createPathInfo(table, selectedRows[idx],
                        colIndex, location);
            }

            // Example: with 20-pixel rows, selected rows 2, 3 and 5 and the pointer on row 3, the
            // offsets come out as y -20, 0 and 40.
            return information;
        }

        /**
         * PathInfoを生成する。<br>
         * 
         * @param table
         *            テーブル
         * @param row
         *            行インデックス
         * @param col
         *            カラムインデックス
         * 
         * @param location
         *            パスインフォ表示の基準位置
         * @return PathInfo
         */
        private PathInfo createPathInfo(JFWTable table, int row, int col,
                Point location) {

            // パス元情報のデータはメインカラム
            Object value = table.getValueAt(row,
                    table.isSettingMainColumn() ? table.getMainColumnIndex()
                            : 0);
            // A cell that is not an IElement gives no entry, and paint skips it.
            if (!(value instanceof IElement)) {

                return null;
            }

            IElement bank = (IElement) value;

            // 半透明の画像を作成
            Image image = null;
            // The cast requires the element's icon to be an ImageIcon; a null icon leaves the
            // image null and the text is drawn alone.
            ImageIcon icon = (ImageIcon) bank.getIcon(table);
            if (icon != null) {
                // The icon image and the value 55 are passed to ImageUtil.createPermeateImage, and
                // the result replaces the plain icon in the preview.
                image = ImageUtil.createPermeateImage(icon.getImage(), 55);
                image.flush();
            }

            // 表示位置
            Point pt = table.getCellRect(row, col, false).getLocation();

            // Offset of this row's cell from the anchor cell; the column is the same, so x is 0
            // and y is a whole number of rows.
            PathInfo information = new PathInfo(image, bank.getText(), pt.x
                    - location.x, pt.y - location.y);
            return information;
        }

        /**
         * DDが完了した場合
         */
        public void dragEnd() {

            // Needs a dragStart before it, which sets the dialog and the saved glass pane used
            // below.
            SystemManager.log().debug("call dragEnd().", "dragEnd",
                    this.getClass());

            // レイアウトを元に戻す
            RootPaneContainer dialog = getDialog();
            // Puts back the glass pane that dragStart saved.
            dialog.getRootPane().setGlassPane(getOldGlassPane());
            // The restored pane is hidden whether or not it was visible before the drag.
            dialog.getRootPane().getGlassPane().setVisible(false);
            // Cleared so the next dragStart passes its guard.
            setDragging(false);

            // DDペインター初期化
            setMousePoint(null);
        }

        /**
         * ドラッグ中の要素のアイコンとテキストを描画する
         * 
         * @param g
         *            グラフィックス
         */
        public void paint(Graphics g) {

            // Needs a point from repaint(Point) and path infos; without either, nothing is drawn.
            Point point = getMousePoint();
            if (point == null || getPathInfos() == null) {

                return;
            }

            JFWTable table = getTable();
            Point rootPaneScrnLocation = getRootPaneScrnLocation();

            // スクリーン座標をグラスペイン座標に変換
            Point tmpPoint = calcScreenPoint(getMousePoint(), table);
            // Example: with the 17 added in dragStart, x ends 10 pixels left of the pointer and y
            // ends 10 pixels above it, since -17 + 7 = -10.
            int x = tmpPoint.x - rootPaneScrnLocation.x - 10;
            int y = tmpPoint.y - rootPaneScrnLocation.y + 7;

            // このクラスのペイントできる範囲を設定。
            Rectangle rect = calcClipRect(table.getParent(),
                    rootPaneScrnLocation);
            // Limits drawing to the rectangle of the table's parent, so the preview does not spill
            // outside the visible table area.
            g.clipRect(rect.x, rect.y, rect.width, rect.height);

            // テキストキャラクタの高さ情報取得
            FontMetrics metrics = getFontMetrics(getFont());
            int aimAscent = metrics.getAscent();
            // One semi-transparent colour is used for every row's text.
            g.setColor(DRAG_TEXT_FOREGROUND);

            PathInfo[] infos = getPathInfos();
            for (int idx = 0; idx < infos.length; idx++) {

                // Null entries come from rows without an IElement.
                if (infos[idx] == null) {
                    continue;
                }

                // Each row is drawn at its offset from the anchor cell, so the preview keeps the
                // selected rows' spacing.
                int aimX = x + infos[idx].getRelativeLocation().x;
                int aimY = y + infos[idx].getRelativeLocation().y;

                // アイコンと文字列のバランスとる
                Image image = infos[idx].getIcon();
                // A missing image counts as 0 wide and 0 high, so the text starts at aimX + 3.
                int hIcon = (image == null) ? 0 : image.getHeight(this);
                int wIcon = (image == null) ? 0 : image.getWidth(this);
                int maxHeight = Math.max(hIcon, aimAscent);
                // Example: a 16-pixel icon and ascent 12 give maxHeight 16 and centerLine aimY +
                // 8, so the icon is drawn at aimY and the text baseline at aimY + 8 - 6 + 12 =
                // aimY + 14, with both centred on the same line.
                int centerLine = aimY + (maxHeight / 2);

                // 画像表示
                int aimGraphicsY = centerLine - (hIcon / 2);
                if (image != null) {
                    // Drawn with the painter as observer, so a later image update repaints this
                    // component.
                    g.drawImage(image, aimX, aimGraphicsY, this);
                }

                // 文字表示
                // 文字列の起点はベースライン
                int aimStringGraphicsY = centerLine - (aimAscent / 2)
                        + aimAscent;
                // Text starts 3 pixels right of the icon, at the baseline worked out above.
                g
                        .drawString(infos[idx].getText(),
                                aimX + wIcon + 3, aimStringGraphicsY);
            }
        }

        /**
         * スクリーン座標を取得
         * 
         * @param point
         *            基準座標
         * @param component
         *            座標を持つコンポーネント
         * @return スクリーン座標
         */
        private Point calcScreenPoint(Point point, Component component) {
            // A copy is converted, because the conversion changes the Point it is given and the
            // caller's point must stay as it is.
            Point tmpPoint = new Point(point);
            SwingUtilities.convertPointToScreen(tmpPoint, component);
            return tmpPoint;
        }

        /**
         * パスインフォ表示予定のクリップ領域矩形を取得。
         * 
         * @param c
         *            座標を持つコンポーネント
         * @param point
         *            基準座標
         * @return クリップ領域矩形
         */
        private Rectangle calcClipRect(Component c, Point point) {

            // The component's location is converted as if it were in the component's own
            // coordinate space, giving a screen point for the clip.
            Point tmpPoint = calcScreenPoint(c.getLocation(), c);

            Dimension dim = c.getSize();

            // 座標整合性
            int x = tmpPoint.x - point.x;
            int y = tmpPoint.y - point.y;

            // 領域生成
            Rectangle clipRect = new Rectangle(x, y, dim.width, dim.height);
            return clipRect;
        }

        /**
         * マウスポインタを設定し、クリップ領域のみ再描画を行う
         * 
         * @param mousePoint
         *            マウスポインタ
         */
        public void repaint(Point mousePoint) {
            // The point must be in table coordinates, because paint converts it from the table.
            setMousePoint(mousePoint);
            // Only the clip rectangle is repainted, the same area paint limits itself to.
            repaint(calcClipRect(getTable().getParent(),
                    getRootPaneScrnLocation()));
        }

        /**
         * ルートウィンドウの取得
         * 
         * @param component
         *            コンポーネント
         * @return Window
         */
        private Window getRootWindow(Container component) {

            // Reaching the top of the hierarchy without a Window gives null.
            if (component == null) {

                return null;
            }

            if (component instanceof Window) {

                return (Window) component;
            }

            // Climbs one parent at a time until a Window is found.
            return getRootWindow(component.getParent());
        }

        /**
         * マウスポインタの設定
         * 
         * @param mousePoint
         *            設定するマウスポインタ
         */
        private void setMousePoint(Point mousePoint) {
            // Set to null by dragEnd, which stops paint drawing until a new point arrives.
            mMousePoint = mousePoint;
        }

        /**
         * ダイアログの設定
         * 
         * @param dialog
         *            設定するダイアログ
         */
        private void setDialog(RootPaneContainer dialog) {
            mDialog = dialog;
        }

        /**
         * テーブルの設定
         * 
         * @param table
         *            設定するテーブル
         */
        private void setTable(JFWTable table) {
            mTable = table;
        }

        /**
         * DD中か否かの設定
         * 
         * @param dragging
         *            DD中か否か
         */
        private void setDragging(boolean dragging) {
            mDragging = dragging;
        }

        /**
         * 古いグラスペインの設定
         * 
         * @param glassPane
         *            設定する古いグラスペイン
         */
        private void setOldGlassPane(Component glassPane) {
            mOldGlassPane = glassPane;
        }

        /**
         * パス情報配列の設定
         * 
         * @param infos
         *            設定するパス情報配列
         */
        private void setPathInfos(PathInfo[] infos) {
            mPathInfos = infos;
        }

        /**
         * ルートペイン座標の設定
         * 
         * @param point
         *            設定するルートペイン座標
         */
        private void setRootPaneScrnLocation(Point point) {
            mRootPaneScrnLocation = point;
        }

        /**
         * マウスポインタの取得。
         * 
         * @return マウスポインタ
         */
        private Point getMousePoint() {
            return mMousePoint;
        }

        /**
         * ダイアログの取得
         * 
         * @return ダイアログ
         */
        private RootPaneContainer getDialog() {
            return mDialog;
        }

        /**
         * テーブルの取得
         * 
         * @return テーブル
         */
        private JFWTable getTable() {
            return mTable;
        }

        /**
         * DD中か否かの取得
         * 
         * @return DD中か否か
         */
        private boolean isDragging() {
            return mDragging;
        }

        /**
         * 古いグラスペインの取得
         * 
         * @return 古いグラスペイン
         */
        private Component getOldGlassPane() {
            return mOldGlassPane;
        }

        /**
         * パス情報配列の取得
         * 
         * @return パス情報配列
         */
        private PathInfo[] getPathInfos() {
            return mPathInfos;
        }

        /**
         * ルートペイン座標の取得
         * 
         * @return ルートペイン座標
         */
        private Point getRootPaneScrnLocation() {
            return mRootPaneScrnLocation;
        }

        /**
         * パス情報
         * 
         */
        protected class PathInfo {

            /**
             * アイコン
             */
            private Image mIcon;

            /**
             * テキスト
             */
            private String mText;

            /**
             * 相対場所
             */
            private Point mRelativeLocation;

            /**
             * コンストラクタ
             * 
             * @param icon
             *            アイコン
             * @param text
             *            テキスト
             * @param x
             *            x座標
             * @param y
             *            y座標
             */
            public PathInfo(Image icon, String text, int x, int y) {
                mIcon = icon;
                mText = text;
                // The offset is copied into a new Point, so it is independent of the caller's
                // values.
                mRelativeLocation = new Point(x, y);
            }

            /**
             * アイコンを取得します。
             * 
             * @return アイコン
             */
            public Image getIcon() {
                return mIcon;
            }

            /**
             * テキストを取得します。
             * 
             * @return テキスト
             */
            public String getText() {
                return mText;
            }

            /**
             * 相対場所を取得します。
             * 
             * @return 相対場所
             */
            public Point getRelativeLocation() {
                return mRelativeLocation;
            }
        }
    }

    /**
     * DDリスナ
     */
    protected class MovableListDragSupport implements DragGestureListener,
            DragSourceListener, DragSourceMotionListener {

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.dnd.DragGestureListener#dragGestureRecognized(java.awt.dnd.DragGestureEvent)
         */
        public void dragGestureRecognized(DragGestureEvent e) {
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.dnd.DragSourceListener#dragEnter(java.awt.dnd.DragSourceDragEvent)
         */
        public void dragEnter(DragSourceDragEvent e) {
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.dnd.DragSourceListener#dragOver(java.awt.dnd.DragSourceDragEvent)
         */
        public void dragOver(DragSourceDragEvent e) {
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.dnd.DragSourceListener#dropActionChanged(java.awt.dnd.DragSourceDragEvent)
         */
        public void dropActionChanged(DragSourceDragEvent event) {
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.dnd.DragSourceListener#dragDropEnd(java.awt.dnd.DragSourceDropEvent)
         */
        public void dragDropEnd(DragSourceDropEvent dsde) {
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.dnd.DragSourceListener#dragExit(java.awt.dnd.DragSourceEvent)
         */
        public void dragExit(DragSourceEvent dse) {
        }

        /*
         * (非 Javadoc)
         * 
         * @see java.awt.dnd.DragSourceMotionListener#dragMouseMoved(java.awt.dnd.DragSourceDragEvent)
         */
        public void dragMouseMoved(DragSourceDragEvent event) {
        }

        /**
         * マウスドラッグイベントを生成する
         * 
         * @param p
         *            ポインタ座標
         * @param component
         *            コンポーネント
         * @return マウスドラッグイベント
         */
        protected MouseEvent createMouseMotionEvent(final Point p,
                final Component component) {

            // スクリーン座標からコンポーネントの相対座標へ変換
            SwingUtilities.convertPointFromScreen(p, component);

            // イベント生成
            MouseEvent mouseEvent = new MouseEvent(component,
                    MouseEvent.MOUSE_DRAGGED, 0, 0, p.x, p.y, 1, false);

            // convertPointFromScreen changes p itself, so after this call the caller's point is in
            // component coordinates. The event has no modifiers, time 0, click count 1 and no
            // popup trigger.
            return mouseEvent;
        }

        /**
         * コンポーネントに登録してあるマウスモーションリスナにイベントを伝える
         * 
         * @param mouseEvent
         *            マウスイベント
         * @param component
         *            コンポーネント
         */
        protected void fireMouseMotionEvnet(final MouseEvent mouseEvent,
                final Component component) {

            // 対応するコンポーネントでMouseMotionEvnetに関心のあるリスナを取得
            MouseMotionListener[] chList = component.getMouseMotionListeners();

            // イベント発生
            for (int idx = 0; chList != null && idx < chList.length; idx++) {
                // Listeners are called directly and in array order, without going through the
                // event queue; each receives the same event object.
                MouseMotionListener listener = chList[idx];
                // Only mouseDragged is called, never mouseMoved.
                listener.mouseDragged(mouseEvent);
            }
        }
    }
}
