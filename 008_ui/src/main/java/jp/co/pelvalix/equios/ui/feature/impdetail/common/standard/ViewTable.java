/*
 * Extends JTable so that the space a scroll pane leaves below the data is drawn as extra blank
 * rows. With AUTO_RESIZE_OFF, the space to the right is drawn as a fixed 3000-pixel blank column
 * that is kept last in the column model. getRowCount adds rows computed from the enclosing scroll
 * pane's height, while getValueAt, setValueAt and selectAll use superGetRowCount and the blank
 * column's identifier to keep padding cells out of the model. Each validate pass first adds or
 * removes the blank column in fillColumn, then lets Swing lay out, then recomputes the scroll-bar
 * policies through the shared TableScrollPaneObserver. The constructors install the cursor-row
 * colors, a mouse row observer and a header listener that sizes a column to its content on a
 * border double-click, and the nested ColumnInfoStoreLoader reorders and resizes columns from
 * Hashtables and rewrites one bracketed section of a text file through a temporary file.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.BoundedRangeModel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.MouseInputListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.RowObserverCreater;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.TableScrollPaneObserver;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.ViewTableColumnModel;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.ViewTableHeader;

/**
 * 標準的(Standard)なテーブルクラスです.<br>
 * 余白をブランク列・ブランク行で埋めて表示します.
 *
 */
public class ViewTable extends JTable {

    /** 空文字キーの代わりに書き出すキー. */
    private static final String ID_KARAMOJI = "ViewTable.KARAMOJI";

    /** 列識別用ID.(ブランク領域の列であることを表す) */
    public final static String ID_BLANK_COLUMN = "BlankColumn";

    /** 選択文字色. */
    public static final Color SELECTION_FOREGROUND = Color.WHITE;

    /** 選択背景色. */
    public static final Color SELECTION_BACKGROUND = new Color(98, 155, 214);

    /** カーソル行文字色. */
    public static final Color CURSOR_ROW_FOREGROUND = Color.black;

    /** カーソル行背景色. */
    public static final Color CURSOR_ROW_BACKGROUND = new Color(203, 203, 203);

    /** カーソル行文字色.<br>
     * 初期化時に、CURSOR_ROW_FOREGROUND スタティック変数と同じ値が設定されます。 */
    private Color m_CursorRowForeGround = null;

    /** カーソル行背景色.<br>
     * 初期化時に、CURSOR_ROW_BACKGROUND スタティック変数と同じ値が設定されます。 */
    private Color m_CursorRowBackGround = null;

    /** スクロールペインオブザーバー.<br>
     * JScrollPaneに対する処理を遮蔽します。 */
    private TableScrollPaneObserver m_ScrollPaneObserver = null;

    /** テーブル(の本体)に、マウスが移動、クリックされたことを補足するためのリスナー.<br>
     * このフィールドの値が null であれば、リスナーは設定されていません。<br>
     */
    private MouseInputListener m_RowObserverListener = null;

    /** マウス位置の行を取得します。<br>
     * カレント位置の行以外をクリック時にその行を選択したり<br>
     * カレント行かどうか定義等をします。
     */
    private RowObserverCreater m_RowObserver = null;

    /** 残り領域を動的に各行で埋める。<br>
     * デフォルトは true です。<br>
     * 例えば、テーブルが 20 行までの領域を持ち、実際には 10 行の場合、10 行以下の領域を空白セルで埋める。
     */
    private boolean m_FillRowMode = true;

    /** End Keyの同時押しを無視する */
    private boolean mProcessKeyEventFlg = false;

    /** End Keyが押されたかどうかのフラグ。true:押された。false:押されてない。<br> */
    private boolean mPressEndKey = false;

    /** コンストラクタ */
    public ViewTable() {
        // Every constructor runs initialize() only after the JTable constructor returns; by then
        // JTable has already called the overridden createDefaultTableHeader and, unless a column
        // model was passed in, createDefaultColumnModel.
        super();
        // Field initializers such as m_FillRowMode = true run between super() and this call, so
        // any override reached from inside the JTable constructor sees the field defaults (false,
        // null) instead.
        initialize();
    }

    public ViewTable(TableModel dm) {
        super(dm);
        initialize();
    }

    /**
     * A column model passed here is used as given, so the blank-column handling then works on that
     * model rather than on a ViewTableColumnModel.
     */
    public ViewTable(TableModel dm, TableColumnModel cm) {
        super(dm, cm);
        initialize();
    }

    public ViewTable(TableModel dm, TableColumnModel cm, ListSelectionModel sm) {
        super(dm, cm, sm);
        initialize();
    }

    /**
     * JTable builds a model of numRows by numColumns from these counts; getRowCount still adds
     * padding rows on top of numRows.
     */
    public ViewTable(int numRows, int numColumns) {
        super(numRows, numColumns);
        initialize();
    }

    public ViewTable(Vector rowData, Vector columnNames) {
        super(rowData, columnNames);
        initialize();
    }

    public ViewTable(Object[][] rowData, Object[] columnNames) {
        super(rowData, columnNames);
        initialize();
    }

    /**
     * Keeps the blank column last: it is taken out, JTable appends the new column, and the blank
     * column is added back behind it. Each pass raises the blank column's model index by one, for
     * example from 3 to 4, so after n added columns it has grown by n.
     */
    @Override
    public void addColumn(TableColumn aColumn) {

        // ブランクカラムを解除.
        TableColumn blankCol = null;
        try {
            // When no column has ID_BLANK_COLUMN, blankCol stays null and the new column is simply
            // appended with no reordering.
            blankCol = getColumn(ID_BLANK_COLUMN);
        } catch (IllegalArgumentException e) {
            // getColumn で見つからない時は、
            // 例外を返す仕様になっている。
            // ダミーカラムはかならず最後になければならないので、
            // まずは削除。
        }
        if (blankCol != null) {
            removeColumn(blankCol);
        }

        // 置き換える.
        super.addColumn(aColumn);

        // ブランクカラムを復活.
        if (blankCol != null) {
            blankCol.setModelIndex(blankCol.getModelIndex() + 1);
            // This re-enters the override, but the blank column is out of the model at that
            // moment, so the lookup fails and the call goes straight to JTable.addColumn, which
            // appends it last.
            addColumn(blankCol);
        }
    }

    // *********************************************************

    @Override
    protected void processKeyEvent(KeyEvent e) {
        /* ENDキー２回同時押しを無視する */
        if (e.getKeyCode() == KeyEvent.VK_END) {
            // The two flags alternate on every event whose key code is VK_END. For a press and
            // release, the KEY_PRESSED event sets mPressEndKey and the toggle, and the
            // KEY_RELEASED event only clears the toggle, so one event per press arms the END
            // handling in changeSelection.
            if (mProcessKeyEventFlg) {
                mProcessKeyEventFlg = false;
            } else {
                mPressEndKey = true;
                mProcessKeyEventFlg = true;
            }
        }
        // The event is always passed on, so the table's key bindings still run and can reach
        // changeSelection while mPressEndKey is set.
        super.processKeyEvent(e);
    }

    /**
     * JTable calls this with the row index first and the column index second. Because getRowCount
     * includes padding rows, the requested row can lie in the padding. Such a request clears the
     * selection, unless mPressEndKey is set, in which case it is clamped to the last model row.
     * Example: with 10 model rows and 5 padding rows, a request for row 14 selects row 9 after
     * END, and clears the selection otherwise.
     */
    @Override
    public void changeSelection(int direction_up, int direction_down,
            boolean toggle, boolean extend) {
        /* 現在のテーブルの行数 */
        int count = superGetRowCount();

        if (count <= direction_up) {
            if (!mPressEndKey) {
                /* END キーを押下以外の場合は全行選択を解除 */
                clearSelection();
                return;
            }
            /* ENDキー押下時は最終行を選択 */
            direction_up = count - 1;
        }
        // The END flag is consumed by the first selection change that gets this far, so later
        // requests for padding rows clear the selection again.
        mPressEndKey = false;

        super.changeSelection(direction_up, direction_down, toggle, extend);
    }

    // *********************************************************

    /**
     * カーソル行文字色
     * @return カーソル行文字色
     */
    public Color getCursorRowForeground() {
        return m_CursorRowForeGround;
    }

    /**
     * カーソル行背景色
     * @return カーソル行背景色
     */
    public Color getCursorRowBackground() {
        return m_CursorRowBackGround;
    }

    /**
     * モデルの行数にブランク行数を加えた行数を返します。<br>
     * 列が無い場合は、モデルの行数を返します。
     */
    @Override
    public int getRowCount() {

        // ブランク行数.
        int blankCnt = 0;
        // トータル行数.
        int totalRowCnt = 0;

        // テーブルが表す行数.
        int modelRowCnt = superGetRowCount();
        // With no columns there are no padding rows, so the count is the model's. Otherwise, for
        // example, 10 model rows plus 8 padding rows give 18, and JTable paints, hit-tests and
        // navigates over all 18.
        if (getColumnCount() <= 0) {
            return modelRowCnt;
        }

        // ブランク行数を取得.
        blankCnt = getBlankRowCnt();
        // モデルの行数と、ブランク分の行数の合計を返す.
        totalRowCnt = modelRowCnt + blankCnt;

        return totalRowCnt;
    }

    /**
     * 指定列の推奨幅を取得します。<br>
     * @param column 列
     * @return 推奨幅
     */
    public int getPreferredWidth(TableColumn column) {

        // Takes the larger of the header renderer's preferred width and the widest cell in the
        // column. Example: a header of 80 pixels and a widest cell of 120 pixels give 120; with an
        // empty model the cell width is 0 and the header width is used.
        int modifiedWidth = 0;
        int headerWidth = 0;
        int cellWidth = 0;

        headerWidth = getPreferredHeaderWidth(
                column.getHeaderRenderer(), column.getHeaderValue());
        // The model index is passed because getPreferredCellWidth reads values straight from the
        // TableModel, bypassing the padding checks in getValueAt.
        cellWidth = getPreferredCellWidth(
                column.getCellRenderer(), column.getModelIndex());

        modifiedWidth = (headerWidth < cellWidth) ? cellWidth : headerWidth;
        return modifiedWidth;
    }

    /**
     * 指定列の推奨幅を取得します。<br>
     * 見つからない場合は 0 を返します。
     * @param identifier 列の識別用ID
     * @return 推奨幅
     */
    public int getPreferredWidth(String identifier) {

        // 指定された ID の列.
        TableColumn hitCol = null;

        // An unknown identifier makes getColumn throw IllegalArgumentException; catching it lets
        // this form return 0 instead of failing.
        try {
            hitCol = getColumn(identifier);
        } catch (IllegalArgumentException e) {

            // getColumn で見つからない時は、例外を返す仕様になっている。
            hitCol = null;
        }

        // 見つからない場合は、0を返す.
        if (hitCol == null) {
            return 0;
        }

        // 推奨幅に戻す
        return getPreferredWidth(hitCol);
    }

    /**
     * 指定のセルの値を取得します。<br>
     * モデルの行数を超える行、及びブランクカラムの場合は null を返します。<br>
     *
     * @param row 行
     * @param column 列
     * @return 値
     */
    @Override
    public Object getValueAt(int row, int column) {

        // モデル上の列.
        int modelCol = 0;
        // 見つかった列モデル
        TableColumn hitColumn = null;

        // モデル上の行を超えていれば、null.
        if (superGetRowCount() <= row) {
            // Rows at or past the model row count are padding rows and have no data, so renderers
            // receive null for them.
            return null;
        }

        // ターゲットとなる列は生存しているか？.
        hitColumn = getModelIndexColumn(column);
        if (hitColumn == null) {
            return null;
        }

        // ブランクカラムか？.
        if (isBlankColumn((String) hitColumn.getIdentifier())) {
            return null;
        }

        // ブランクカラム以外であれば、値を取得する.
        modelCol = column;
        return super.getValueAt(row, modelCol);
    }

    /**
     * アイテムの選択/非選択を制御するために使用することができます。<br>
     * @return アイテムの選択/非選択を制御
     */
    public RowObserverCreater getEagleRowObserver() {
        return m_RowObserver;
    }

    /**
     * カーソルがあたっている行を取得します。<br>
     * オブザーバーが無い場合は null を返します。<br>
     * @return カーソルがあたっている行
     */
    public Object getCursorRow() {
        // Returns whatever the installed observer's getValue reports; without an observer it
        // returns null.
        return (isEagleRowObserver()) ? m_RowObserver.getValue() : null;
    }

    /**
     * ブランクカラムを除いた列幅の合計と、推奨高さを返します。<br>
     * @return ビューポートの推奨サイズ
     */
    @Override
    public Dimension getPreferredScrollableViewportSize() {

        Dimension viewportSize = null;
        int totalWidth = 0;

        // Skipping the blank column matters because it is 3000 pixels wide, and counting it would
        // add that filler to the requested viewport width. The height comes from the table's own
        // preferred size.
        for (TableColumn col : getColumns()) {
            // ブランクカラムは飛ばす.
            if (isBlankColumn((String) col.getIdentifier())) {
                continue;
            }
            totalWidth += col.getWidth();
        }

        viewportSize = new Dimension(totalWidth, getPreferredSize().height);

        return viewportSize;
    }

    /**
     * 指定された列に対応する矩形を返します。
     * ただし、高さはデータが表示されているビューポートの高さです。<br>
     * @param identifier ビュー上の列の Identifier
     * @return 矩形
     * <br>
     * @see TableColumn#getIdentifier()<br>
     * @see TableColumn#getModelIndex()<br>
     */
    public Rectangle getColumnRect(String identifier) {

        // 引数が不正の場合は null を返す.
        if (identifier == null) {
            // Each of these early returns yields null, and repaintColumn then paints nothing.
            return null;
        }
        if (!isShowing()) {
            return null;
        }
        if (!isVisible()) {
            return null;
        }
        if (getRowCount() == 0) {
            return null;
        }

        Rectangle visibleRect = null;
        // 矩形.
        Rectangle cellRect = null;
        // 返却用矩形.
        Rectangle resultRect = null;
        TableColumn hitColumn = null;

        visibleRect = getVisibleRect();
        if (visibleRect == null) {
            return null;
        }

        // 対象となる列を得る.
        hitColumn = getColumn(identifier);
        if (hitColumn == null) {
            return null;
        }

        // 列に関係するデータ X 座標, 幅を取得.
        cellRect = getCellRect(0, convertColumnIndexToView(
                hitColumn.getModelIndex()), false);

        // 表示されている高さも含めて幅を調整.
        resultRect = new Rectangle(cellRect.x, visibleRect.y,
                cellRect.width, visibleRect.height);

        return resultRect;
    }

    @Override
    protected JTableHeader createDefaultTableHeader() {
        // JTable creates the header during construction, before initialize() adds the resize
        // listener to it.
        return new ViewTableHeader(getColumnModel());
    }

    /**
     * ブランクセル用のヘッダーレンダー作成. null になるようにする為、オーバライド用にメソッド化.
     * @return ブランクセル用のヘッダーレンダー作成
     */
    protected TableCellRenderer createBlankHeaderRenderer() {
        // Returning null makes the blank header fall back to the table header's default renderer;
        // a subclass overrides this to draw it differently. Each new BlankColumn calls this once.
        return null;
    }

    /**
     * ブランクセル用のセルレンダー作成. null になるようにする為、オーバライド用にメソッド化.
     * @return ブランクセル用のセルレンダー作成
     */
    protected TableCellRenderer createBlankCellRenderer() {
        // With a null cell renderer JTable uses its default renderer for the column class, and
        // because getValueAt returns null for the blank column, that renderer shows no text.
        return null;
    }

    @Override
    protected TableColumnModel createDefaultColumnModel() {
        // Supplies the column model that JTable creates when none is passed to the constructor.
        return new ViewTableColumnModel();
    }

    /**
     * アイテムの選択/非選択を制御するために使用することができます。<br>
     */
    protected void createRowObserver() {
        // installEagleRowObserver() installs whatever this leaves in m_RowObserver, so a subclass
        // can supply its own RowObserverCreater by overriding it.
        m_RowObserver = new RowObserverCreater();
    }

    /**
     * JScrollPaneに対する処理を遮蔽します。
     * @return ScrollPaneに対する処理を遮蔽
     */
    protected TableScrollPaneObserver getScrollPaneObserver() {
        return m_ScrollPaneObserver;
    }

    /**
     * createRowObserver()でオブザーバーを生成し、<br>
     * installEagleRowObserver()でテーブルに設定します。<br>
     * <br>
     * これを呼ぶことで、<br>
     * m_RowObserverListener,m_RowObserver にインスタンスをセットします。<br>
     */
    protected void installEagleRowObserver() {
        // initialize reaches this through setRowObserver(true), so every table starts with an
        // observer. Calling it again replaces the previous observer, because the one-argument form
        // uninstalls first.
        createRowObserver();
        installEagleRowObserver(m_RowObserver);
    }

    // *********************************************************

    /**
     * JScrollPaneに対する処理を遮蔽します。<br>
     * null の場合は何もしません。
     * @param observer ScrollPaneに対する処理を遮蔽
     */
    protected void setScrollPaneObserver(
            TableScrollPaneObserver observer) {
        // A null argument leaves the current observer in place; this also happens when
        // setScrollPaneObserver(JScrollPane) is given null.
        if (observer == null) {
            return;
        }
        m_ScrollPaneObserver = observer;
    }

    /**
     * アイテムの選択/非選択を制御するために使用されるオブジェクトの制御を解除します。<br>
     */
    protected void uninstallEagleRowObserver() {
        // The same listener object was registered as both a mouse listener and a mouse-motion
        // listener, so it is removed from both. Clearing m_RowObserver with it makes
        // isEagleRowObserver return false and getCursorRow return null. If no listener was
        // installed, nothing is cleared.
        if (m_RowObserverListener != null) {
            removeMouseListener(m_RowObserverListener);
            removeMouseMotionListener(m_RowObserverListener);
            m_RowObserverListener = null;
            m_RowObserver = null;
        }
    }

    @Override
    protected void validateTree() {
        // The blank column is added or removed before Swing lays out the children, and the
        // scroll-bar policies are set afterwards from the resulting sizes. When validate() reaches
        // this through Container.validate, fillColumn and changeScrollBarPolicy can run a second
        // time in the same pass.
        fillColumn();
        super.validateTree();
        changeScrollBarPolicy();
    }

    /**
     * 垂直・水平スクロールバーのポリシーを変更します。<br>
     * <code>getAutoResizeMode()</code>が<code>AUTO_RESIZE_OFF</code>のときは
     * ブランク列の有無により水平スクロールバーのポリシーを変更し、<br>
     * それ以外のときはスクロールバーのポリシーを元に戻します。
     */
    private void changeScrollBarPolicy() {

        // 垂直スクロールバーのポリシー変更.
        changeVerticalScrollBarPolicy();

        // With auto-resize on, JTable fits the columns to the viewport width, and
        // resetScrollBarPolicy is called on the observer. With AUTO_RESIZE_OFF, the horizontal
        // policy depends on whether the blank column is present. Without an observer the
        // auto-resize branch does nothing more.
        if (getAutoResizeMode() != AUTO_RESIZE_OFF) {
            // 水平スクロールバーのポリシー変更.
            TableScrollPaneObserver observer =
                getScrollPaneObserver();
            if (observer == null) {
                return;
            }
            observer.resetScrollBarPolicy();
        } else {
            try {
                // Failures are printed and swallowed so that a layout pass is not aborted by the
                // policy change.
                changeHorizontalScrollBarPolicy();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 垂直スクロールバーのポリシーを変更します。
     */
    private void changeVerticalScrollBarPolicy() {

        // The vertical bar may be hidden only when the padding rows outnumber the rows taken up by
        // the horizontal bar's height plus one row margin per padding row.
        JScrollBar scrollBar = null;
        BoundedRangeModel model = null;
        // 余っている行数.
        int lackRowCount = 0;
        // 水平スクロールバーが行の描画領域を侵食する場合の行数
        int lackUsableRowCount = 0;
        // ブランク領域.
        int blankRegion = 0;
        // ブランク行数.
        int blankRowCnt = 0;
        // 行サイズ.
        int rowSize = getRowHeight();
        // この領域は無いといけない、水平スクロールバーの高さ.
        int scrollBarHeight = getHorizontalScrollBarHeight();
        // 垂直スクロールバーを隠すポリシーフラグ.
        boolean unnecessaryLackPolicy = false;

        // ブランク領域取得.
        blankRowCnt = getBlankRowCnt();
        // Example: a row height of 16, a 17-pixel horizontal bar, a row margin of 1 and 5 padding
        // rows give 17 + 5 = 22 pixels. That covers 22 / 16 = 1 row with remainder 6, rounded up
        // to 2, so 5 - 2 = 3 rows remain and the bar is hidden. With 2 padding rows, 19 pixels
        // cover 2 rows, 0 remain, and the bar stays.
        blankRegion = scrollBarHeight
                + (getRowMargin() * blankRowCnt);
        // 侵食される行数を求める.
        lackUsableRowCount = blankRegion / rowSize;
        // JTable rejects row heights below 1, so rowSize is never zero in this division.
        if (blankRegion % rowSize != 0) {
            // 表示してみても行を表示しきれない場合は、
            // 行数を足す.
            lackUsableRowCount++;
        }
        lackRowCount = blankRowCnt - lackUsableRowCount;

        // ブランク行が侵食される行数より多ければ、垂直スクロールバーは不要.
        if (lackRowCount < 0) {
            lackRowCount = 0;
        }
        // Only a strictly positive remainder hides the bar; the clamp above turns any negative
        // difference into 0.
        if (lackRowCount > 0) {
            unnecessaryLackPolicy = true;
        }
        // スクロールペインのポリシーを適用.
        TableScrollPaneObserver observer =
            getScrollPaneObserver();
        if (observer != null) {
            // The decision is handed to the observer; without one, only the scroll-bar model below
            // is adjusted.
            observer.setHideVerticalScrollPanePolicy(
                    unnecessaryLackPolicy);
        }

        // スクロールバーのモデルを取得.
        try {
            // Outside a JScrollPane, getVerticalScrollBar returns null and the resulting
            // NullPointerException is caught below, leaving the scroll bar untouched. When hiding,
            // the maximum collapses onto the minimum so there is no range to scroll; otherwise the
            // range is the table's preferred height.
            scrollBar = getVerticalScrollBar();
            model = scrollBar.getModel();
            if (unnecessaryLackPolicy) {
                model.setMaximum(model.getMinimum());
            } else {
                model.setMaximum(getPreferredSize().height);
            }
        } catch (NullPointerException e) {
            model = null;
        }

    }

    /**
     * 水平スクロールバーのポリシーを変更します。<br>
     * ブランク列があれば、水平スクロールバーを隠します。<br>
     * ＜前提＞<br>
     * <ul>
     * <li>getAutoResizeMode() == 0</li>
     * </ul>
     */
    private void changeHorizontalScrollBarPolicy() {

        // 水平スクロールバーのポリシー変更.
        TableScrollPaneObserver observer =
            getScrollPaneObserver();
        // Without an observer the horizontal policy is left alone.
        if (observer == null) {
            return;
        }
        TableColumn hitColumn = null;
        try {
            hitColumn = getColumn(ID_BLANK_COLUMN);
        } catch (IllegalArgumentException e) {
            // getColumn で見つからない時は、例外を返す仕様になっている。
            hitColumn = null;
        }

        // The blank column exists only when the real columns are narrower than the viewport, so
        // the horizontal bar is hidden exactly then; scrolling would only reveal the 3000-pixel
        // filler.
        observer.setHideHorizontalScrollPanePolicy(hitColumn != null);

    }

    /**
     * 幅に余白があり<code>AUTO_RESIZE_OFF</code>の場合は、BlankColumnの列を設けます。<br>
     * それ以外の場合は、BlankColumnの列を外します。<br>
     * <code>AUTO_RESIZE_OFF</code>の場合は、テーブルサイズと列幅を更新します。
     */
    private void fillColumn() {

        // 全カラムの幅を取得.
        int totalColumnWidth = 0;
        // ViewPort幅.
        int viewPortWidth = 0;
        // 自動リサイズモード.
        int autoResizeMode = 0;

        // totalColumnWidth 取得.
        totalColumnWidth = totalValidColumnWidth();

        // ViewPort幅を取得.
        viewPortWidth = getViewPortWidth();

        // Example: with AUTO_RESIZE_OFF, real columns totalling 300 pixels in a 500-pixel viewport
        // get the blank column, while at 600 pixels, or in any auto-resize mode, it is removed.
        // Outside a viewport the width is 0, so the blank column is always removed.
        autoResizeMode = getAutoResizeMode();

        // 幅が余ったら、BlankColumnの列を設ける.
        if (totalColumnWidth < viewPortWidth
                && AUTO_RESIZE_OFF == autoResizeMode) {
            try {
                installBlankColumn();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            unInstallBlankColumn();
        }

        if (AUTO_RESIZE_OFF == autoResizeMode) {
            // The table takes its preferred size so its width follows the column set just changed,
            // and then the column widths are recomputed. Both steps happen only in AUTO_RESIZE_OFF
            // mode.
            setSize(getPreferredSize());

            try {
                // 各カラム幅更新.
                sizeColumnsToFit(AUTO_RESIZE_OFF);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * ブランクセルのフィル行数を取得します。<br>
     * @return フィル行数
     */
    private int getBlankRowCnt() {

        // モデルの行数.
        int modelRowCnt = 0;
        // ブランク領域.
        int blankRegion = 0;
        // フィルする行数.
        int fillRowCnt = 0;
        // 行サイズ.
        int rowSize = getRowHeight();

        // With fill mode off there are no padding rows, and changeVerticalScrollBarPolicy then
        // never hides the vertical bar.
        if (!isFillRowMode()) {
            return 0;
        }

        // モデルの行数を取得.
        modelRowCnt = superGetRowCount();

        // 行数の幅-モデルの行数の幅＝＞(マイナスなら、すでに満杯と判断し)0行と、
        // そうでなければ、(幅は行単位なので)幅をもとに、フィル行数を出す。
        blankRegion = getScrollPaneHeight()
                + getHorizontalScrollBarHeight()
                - (getValidTotalRowHeight() + (getRowMargin() * modelRowCnt));
        // Example: a 300-pixel scroll pane with a 20-pixel header leaves 280, and a 17-pixel
        // horizontal bar brings it to 297. Ten rows of 16 pixels with a row margin of 1 use 170,
        // so 127 pixels remain. The bar's preferred height is counted whether or not the bar is
        // shown.
        if (blankRegion <= 0) {
            return 0;
        }

        // 127 / 16 is 7 with remainder 15, which is rounded up below to 8, so the last padding row
        // can extend past the viewport edge.
        fillRowCnt = blankRegion / rowSize;

        if (blankRegion % rowSize != 0) {
            // 表示してみても行を表示しきれない場合は、
            // 行数を足す.
            fillRowCnt++;
        }
        return fillRowCnt;
    }

    /**
     * 列モデルの全てのカラムを配列で返します。
     * @return 全てのカラム
     */
    private TableColumn[] getColumns() {

        // テーブルカラムモデル.
        TableColumnModel colModel = null;
        // テーブルカラムリスト.
        List<TableColumn> columnList = null;
        // テーブルカラム配列.
        TableColumn[] columnArray = null;

        // テーブルカラムモデルを取得.
        colModel = getColumnModel();

        // The columns are copied into a new array in view order, so the for-each loop in
        // getPreferredScrollableViewportSize is not affected by later changes to the column model.
        columnList = new ArrayList<TableColumn>();
        for (int i = 0; i < colModel.getColumnCount(); i++) {
            TableColumn column = colModel.getColumn(i);
            columnList.add(column);
        }

        // 一次元配列に直す.
        columnArray = new TableColumn[columnList.size()];

        // 配列コピー.
        for (int i = 0; i < columnArray.length; i++) {
            columnArray[i] = columnList.get(i);
        }

        return columnArray;
    }

    /**
     * 行のトータルの高さを取得します。
     * @return 行のトータルの高さ
     */
    private int getValidTotalRowHeight() {

        // トータル行高さ.
        int totalRowHeight = 0;

        int rowCount = superGetRowCount();
        for (int i = 0; i < rowCount; i++) {
            // Summing per-row heights lets rows with their own height count correctly; this loop
            // walks every model row each time getRowCount is called.
            totalRowHeight += getRowHeight(i);
        }

        return totalRowHeight;
    }

    /**
     * スクロールペインの高さを取得します。<br>
     * ヘッダー部の高さを除いた値です。<br>
     * @return スクロールペインの高さ
     */
    private int getScrollPaneHeight() {
        JScrollPane scrollPane = null;
        // スクロールペインの高さ.
        int scrollPaneHeight = 0;

        // Without an enclosing scroll pane the height is 0, and the horizontal bar height is 0 as
        // well, so getBlankRowCnt yields no padding rows.
        scrollPane = getScrollPane();
        if (scrollPane == null) {
            return 0;
        }

        // ヘッダー部を除く高さを取得.
        scrollPaneHeight = scrollPane.getHeight() - getTableHeaderHeight();

        return scrollPaneHeight;
    }

    /**
     * ヘッダー部高さを取得します。
     * @return 高さ
     */
    private int getTableHeaderHeight() {
        JTableHeader header = null;
        header = getTableHeader();
        // getTableHeader must not return null while the table is inside a scroll pane, because its
        // height is read here without a check.
        return header.getHeight();
    }

    /**
     * スクロールペインを取得します。
     * @return JScrollPane
     */
    private JScrollPane getScrollPane() {
        JScrollPane scrollPane = null;
        // Walks up through all ancestors and takes the nearest JScrollPane, so the table need not
        // be its direct child.
        Container parent = getParent();
        while (parent != null) {
            if (parent instanceof JScrollPane) {
                scrollPane = (JScrollPane) parent;
                break;
            }
            parent = parent.getParent();
        }
        return scrollPane;
    }

    /**
     * ビューポートを取得します。
     * @return JViewport
     */
    private JViewport getViewPort() {
        JViewport viewPort = null;
        // The same upward walk finds the nearest JViewport, whose width fillColumn compares with
        // the column widths.
        Container parent = getParent();
        while (parent != null) {
            if (parent instanceof JViewport) {
                viewPort = (JViewport) parent;
                break;
            }
            parent = parent.getParent();
        }
        return viewPort;
    }

    /**
     * ViewPort幅を取得します。
     * @return ViewPort幅
     */
    private int getViewPortWidth() {

        // ビューポート幅.
        int viewPortWidth = 0;
        // ビューポート.
        JViewport viewPort = null;

        viewPort = getViewPort();
        if (viewPort == null) {
            return 0;
        }

        viewPortWidth = viewPort.getWidth();

        return viewPortWidth;
    }

    /**
     * （垂直）スクロールバーを取得します。
     * @return JScrollBar
     */
    private JScrollBar getVerticalScrollBar() {
        JScrollPane scrollPane = null;
        JScrollBar verticalScrollBar = null;

        scrollPane = getScrollPane();
        if (scrollPane == null) {
            return null;
        }

        verticalScrollBar = scrollPane.getVerticalScrollBar();

        return verticalScrollBar;
    }

    /**
     * （垂直）スクロールバーを表示しているかどうかのフラグを取得します。
     * @return 垂直スクロールバーの表示の有無
     */
    private boolean isShowVerticalScrollBar() {
        JScrollBar verticalScrollBar = null;
        verticalScrollBar = getVerticalScrollBar();
        if (verticalScrollBar == null) {
            return false;
        }
        // isShowing stays false until the bar is visible in a displayed hierarchy, so
        // scrollRectToVisible does nothing while the table is off screen.
        return verticalScrollBar.isShowing();
    }

    /**
     * 水平スクロールバーを取得します。
     * @return JScrollBar
     */
    private JScrollBar getHorizontalScrollBar() {
        JScrollPane scrollPane = null;
        JScrollBar horiScrollBar = null;
        scrollPane = getScrollPane();
        if (scrollPane == null) {
            return null;
        }
        horiScrollBar = scrollPane.getHorizontalScrollBar();
        return horiScrollBar;
    }

    /**
     * 水平スクロールバーの高さを取得します。
     * @return スクロールバーの高さ
     */
    private int getHorizontalScrollBarHeight() {

        // JScrollPane.水平スクロールバーの高さ.
        int horizontalScrollBarHeight = 0;
        // JScrollPane.水平スクロールバー.
        JScrollBar horiScrollBar = null;

        horiScrollBar = getHorizontalScrollBar();
        if (horiScrollBar == null) {
            return 0;
        }

        // The preferred height is used rather than the current one, so the value is the same
        // whether the bar is shown or hidden.
        horizontalScrollBarHeight = horiScrollBar.getPreferredSize().height;

        return horizontalScrollBarHeight;
    }

    /**
     * ヘッダー部幅を取得します。<br>
     * @param cellRenderer セルレンダー
     * @param value 値
     * @return ヘッダー部幅
     */
    private int getPreferredHeaderWidth(TableCellRenderer cellRenderer, Object value) {

        TableCellRenderer tableColRenderer = cellRenderer;
        // レンダラが無い場合は、ヘッダーのデフォルトレンダラを使う.
        if (tableColRenderer == null) {
            // A header without its own renderer uses the header's default renderer. If that is
            // also null, or the renderer returns no component, a fixed width of 15 is returned.
            tableColRenderer = getTableHeader().getDefaultRenderer();
            if (tableColRenderer == null) {
                return 15;
            }
        }

        // The header value is rendered unselected and without focus, at row 0 and column 0.
        Component comp = tableColRenderer.getTableCellRendererComponent(
                this, value, false, false, 0, 0);
        if (comp == null) {
            return 15;
        }
        return comp.getPreferredSize().width;
    }

    /**
     * 指定された列モデルの適正な幅を検索します。これはすべてのセルの適正幅から最大のものを選んで返します。<br>
     * 行数が大きい場合、実行に時間がかかる場合があります。<br>
     * @param cellRenderer セルレンダー
     * @param column 列
     * @return 適正な幅
     */
    private int getPreferredCellWidth(TableCellRenderer cellRenderer, int column) {

        // 一時データ.
        Component comp = null;
        // 幅.
        int avtWidth = 0;

        // セルレンダラ.
        TableCellRenderer r = null;
        // テーブルモデル.
        TableModel m = null;

        r = cellRenderer;
        if (r == null) {
            // Falls back to the table's default renderer for Object; 15 is returned only when even
            // that is missing.
            r = getDefaultRenderer(Object.class);
            if (r == null) {
                return 15;
            }
        }

        m = this.getModel();

        // 各行の幅の取得(最大値を返す).
        int rowCount = superGetRowCount();
        // Every model row is rendered once, so the cost grows with the row count; padding rows are
        // excluded because the loop stops at superGetRowCount. An empty model gives 0. The
        // renderer must return a component, because its preferred size is read without a null
        // check.
        for (int i = 0; i < rowCount; i++) {

            comp = r.getTableCellRendererComponent(this,
                   m.getValueAt(i, column), false, false, i, column);
            int rowWidth = comp.getPreferredSize().width;

            if (avtWidth < rowWidth) {
                avtWidth = rowWidth;
            }
        }

        return avtWidth;
    }

    /**
     * インデックスに対応するカラムを取得します。<br>
     * @param modelIndex インデックス
     * @return 該当するカラム
     */
    private TableColumn getModelIndexColumn(int modelIndex) {
        TableColumnModel colModel = null;

        colModel = getColumnModel();
        // colModel.getColumn takes a view position, so the argument is used as one.
        return colModel.getColumn(modelIndex);
    }

    /**
     * マウス位置の行を取得するためのリスナーを設けます。<br>
     * カレント位置の行以外をクリック時にその行を選択したり、<br>
     * カレント行かどうか定義等をします。<br>
     * 既存のオブザーバーは解除されます。<br>
     *
     * @param listener アイテムの選択/非選択を制御
     */
    public void installEagleRowObserver(RowObserverCreater listener) {

        // 既存がある場合は、解除する.
        uninstallEagleRowObserver();

        // A null listener still removes the current observer, so this call also serves to
        // uninstall.
        if (listener == null) {
            return;
        }

        // 設定開始.
        m_RowObserver = listener;
        // The observer builds its listener for this table, and the same object is registered for
        // clicks and for motion so that uninstallEagleRowObserver can remove both.
        m_RowObserverListener = m_RowObserver.createObserver(this);
        addMouseListener(m_RowObserverListener);
        addMouseMotionListener(m_RowObserverListener);
    }

    /**
     * フィールドに値が入っているなら trueを返します。
     * @return フィールドに値が入っているなら true.
     */
    public boolean isEagleRowObserver() {
        if (m_RowObserver != null) {
            return true;
        }
        return false;
    }

    /**
     * 残り領域を動的に各行で埋めるか否かを返します.<br>
     * @return 残り領域を動的に各行で埋めるか否か
     */
    public boolean isFillRowMode() {
        return m_FillRowMode;
    }

    /**
     * 列を再描画します。
     * @param identifier 対応する列の Identifier
     * @see ViewTable#getColumnRect(String)
     */
    public void repaintColumn(String identifier) {

        // 列の矩形.
        Rectangle columnRect = null;

        // A null rectangle, returned for a null identifier, a table that is not showing or
        // visible, or zero rows, means nothing is repainted.
        columnRect = getColumnRect(identifier);
        if (columnRect != null) {
            repaint(columnRect);
        }

    }

    /**
     * ブランク行を除き全選択します。<br>
     */
    @Override
    public void selectAll() {

        // 最終行を選択.
        int row = -1;

        // 編集を停止(表セルが編集状態の時、全選択されると表セルの表示状態がおかしくなる.)
        if (isEditing()) {
            removeEditor();
        }

        // 最終行を選択.
        row = superGetRowCount();
        // Only model rows are selected: with 10 model rows and 6 padding rows the interval is 0 to
        // 9, whereas JTable's selectAll would span getRowCount. An empty model leaves the
        // selection unchanged.
        if (row == 0) {
            return;
        }
        setRowSelectionInterval(0, row - 1);
    }

    /**
     * 行オブザーバーを設定・解除します。<br>
     * @param set true なら設定、false なら解除
     */
    public void setRowObserver(boolean set) {
        // true builds a fresh observer through createRowObserver and replaces any installed one;
        // false removes it.
        if (set) {
            installEagleRowObserver();
        } else {
            uninstallEagleRowObserver();
        }
    }

    /**
     * 指定のレコード、フィールドに値を設定します。<br>
     * @param aValue 値
     * @param row 行
     * @param column 列
     */
    @Override
    public void setValueAt(Object aValue, int row, int column) {

        // モデル上の列.
        int modelCol = 0;
        // 見つけた列モデル.
        TableColumn hitColumn = null;

        // モデル上の行を超えていれば、スルー.
        if (superGetRowCount() <= row) {
            // Writes to padding rows and to the blank column are dropped silently, as in
            // getValueAt, so the model never receives those indexes.
            return;
        }

        // ターゲットとなる列は生存しているか？.
        hitColumn = getModelIndexColumn(column);
        if (hitColumn == null) {
            return;
        }

        // ブランクカラムか？.
        if (isBlankColumn((String) hitColumn.getIdentifier())) {
            return;
        }

        // ブランクカラム以外であれば、値を設定する.
        modelCol = column;
        // As in getValueAt, JTable converts the view column to the model column.
        super.setValueAt(aValue, row, modelCol);

    }

    /**
     * カーソル行文字色
     * @param cursorRowForeGround カーソル行文字色
     */
    public void setCursorRowForeground(Color cursorRowForeGround) {
        m_CursorRowForeGround = cursorRowForeGround;
    }

    /**
     * カーソル行背景色
     * @param cursorRowBackground カーソル行背景色
     */
    public void setCursorRowBackground(Color cursorRowBackground) {
        m_CursorRowBackGround = cursorRowBackground;
    }

    /**
     * ターゲットとなる<code>JScrollPane</code>に対する処理を遮蔽します。<br>
     * 既存のオブザーバーのスクロールバーポリシーは元に戻します。<br>
     * @param pane JScrollPane
     */
    public void setScrollPaneObserver(JScrollPane pane) {

        TableScrollPaneObserver observer = null;

        // 既存の observer. これが解除対象.
        observer = getScrollPaneObserver();
        if (observer != null) {
            observer.resetScrollBarPolicy();
        }

        if (pane == null) {
            observer = null;
        } else {
            // The new observer is built around the given pane; changeScrollBarPolicy uses it on
            // the next validate pass.
            observer = new TableScrollPaneObserver(pane);
        }
        setScrollPaneObserver(observer);
    }

    /**
     * 残り領域を動的に各行で埋めるか否かをセットします.<br>
     * @param isFillRowMode 残り領域を動的に各行で埋めるか否か
     */
    public void setFillRowMode(boolean isFillRowMode) {
        // The new mode takes effect the next time getRowCount or a validate pass runs; this setter
        // triggers neither.
        m_FillRowMode = isFillRowMode;
    }

    /**
     * 垂直方向にのみスクロールします。<br>
     * 垂直スクロールバーが表示されていない場合は何もしません。
     */
    @Override
    public void scrollRectToVisible(Rectangle aRect) {

        // スクロールペインのビューポート矩形.
        Rectangle visibleRect = null;
        // スクロールペインのクリックした列のエリア.
        Rectangle paneRect = null;

        // VerticalScrollBarが表示されていなければ何もしない.
        if (!isShowVerticalScrollBar()) {
            // While no vertical bar is showing, requests are ignored entirely, including any
            // horizontal part.
            return;
        }
        visibleRect = getVisibleRect();

        // x座標は現在の表示位置のまま、再設定.
        paneRect = new Rectangle(aRect);
        // The x is pinned to the current view, so scrolling requested through this method, such as
        // JTable's scroll to a selected cell, only moves vertically. Example: a request at x 500
        // while the view starts at x 100 is passed on with x 100.
        paneRect.x = visibleRect.x;
        super.scrollRectToVisible(paneRect);
    }

    /**
     * スーパークラスの scrollRectToVisible を呼び出します。
     * ( 指定された矩形が JViewport に完全に見えるようにコンポーネントをスクロールします。)
     * @param aRect 矩形
     */
    public void superScrollRectToVisible(Rectangle aRect) {
        // Lets callers scroll horizontally, which the override above never does.
        super.scrollRectToVisible(aRect);
    }

    /**
     * 指定されたテーブル座標系に対して、セル座標系の座標ポイントを返します。<br>
     * 第１引数の座標が、セル上にない場合は null。<br>
     * @param p テーブル座標系
     * @return セル座標系の座標ポイント
     */
    public Point toCellPoint(Point p) {

        if (p == null) {
            return null;
        }

        // マウス位置から、行・列算出.
        int y = rowAtPoint(p);
        // Both return -1 outside the table, but padding rows still have indexes because rowAtPoint
        // counts them through getRowCount.
        int x = columnAtPoint(p);
        if (y == -1 || x == -1) {
            return null;
        }

        // その行の座標y軸の始点取得.
        int startY = y * getRowHeight();

        // その列の座標x軸の始点取得.
        int startX = 0;
        Enumeration<TableColumn> colEnum = getColumnModel().getColumns();
        int colNo = 0;
        // Sums the widths of the columns before column x in view order. Example: widths 100 and 80
        // with x = 1 give startX 100, so p.x 130 gives cellX 30.
        while (colEnum.hasMoreElements() && colNo < x) {
            startX += colEnum.nextElement().getWidth();
            colNo++;
        }

        // マウスからセル座標系のY座標を算出.
        int cellY = p.y - startY;

        // マウスからセル座標系のX座標を算出.
        int cellX = p.x - startX;

        return new Point(cellX, cellY);
    }

    /**
     * ブランク列の設定、検証、スクロールバーポリシーの変更を行います。<br>
     * 各処理の例外は出力して処理を続行します。
     */
    @Override
    public void validate() {
        // Each step has its own try block, so a failure while adding the blank column does not
        // stop layout, and a layout failure does not stop the scroll-bar update.
        try {
            fillColumn();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            super.validate();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            changeScrollBarPolicy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * ブランク列を設け、最後の位置に移動します。
     */
    private void installBlankColumn() {

        // テーブルカラムモデル.
        TableColumnModel colModel = null;
        // ブランク.
        TableColumn blankColumn = null;
        // ブランク列の位置.
        int allotMaxColIndex = 0;

        // テーブルカラムモデルを取得.
        colModel = getColumnModel();

        // ブランク列があるか確認.
        try {
            // This first lookup is unsynchronized; only when it fails is the lookup repeated under
            // synchronized (this) before a column is created.
            blankColumn = getColumn(ID_BLANK_COLUMN);
        } catch (IllegalArgumentException e) {
            // getColumn で見つからない時は、例外を返す仕様になっている。
            // これは想定内なので、何もしない。
            blankColumn = null;
        }

        // ブランク列を生成.
        if (blankColumn == null) {

            synchronized (this) {

                try {
                    blankColumn = getColumn(ID_BLANK_COLUMN);
                } catch (IllegalArgumentException e) {
                    // getColumn で見つからない時は、例外を返す仕様になっている。
                    // 無ければ、空カラムを作る。
                    blankColumn = null;
                }

                // 空でブランク列を生成.
                if (blankColumn == null) {
                    // A new BlankColumn gets model index 0 from TableColumn's no-argument
                    // constructor, so this class recognises it by its identifier. addColumn here
                    // runs the override, which finds no blank column and simply appends it.
                    blankColumn = new BlankColumn();
                    addColumn(blankColumn);
                }
            }
        }

        // ブランク列の位置を取得.
        allotMaxColIndex =
            colModel.getColumnIndex(blankColumn.getIdentifier());

        // ブランクカラムを最後に移動.
        colModel.moveColumn(allotMaxColIndex, colModel.getColumnCount() - 1);

    }

    /**
     * headerのリサイズマウスイベントリスナーを追加します.<br>
     *
     */
    private void installHeaderListener() {

        // テーブルヘッダ.
        JTableHeader header = null;
        MouseListener listener = null;

        header = getTableHeader();
        // The listener is attached to the header that exists now; a header set later with
        // setTableHeader does not get it.
        listener = new HeaderResizeMouseListener(this);

        header.addMouseListener(listener);
    }

    /**
     * initialize.
     */
     private void initialize() {
        // Runs after JTable's constructor, so the header already exists when its listener is
        // added, and the cursor-row colors start at the CURSOR_ROW_ constants.
        installColors();
        setRowObserver(true);
        installHeaderListener();

        setGridColor(Color.GRAY);
    }

    /**
     * カラーを挿入します。
     */
    private void installColors() {

        // 選択文字色設定.
        setSelectionForeground(SELECTION_FOREGROUND);

        // 選択背景色設定.
        setSelectionBackground(SELECTION_BACKGROUND);

        // カーソル行文字色設定.
        setCursorRowForeground(CURSOR_ROW_FOREGROUND);

        // カーソル行背景色設定.
        setCursorRowBackground(CURSOR_ROW_BACKGROUND);
    }

    /**
     * 指定された列がブランクカラムか否か.<br>
     * @param identifier 列名
     * @return ブランクカラムか否か
     */
    private boolean isBlankColumn(String identifier) {
        // A null identifier is never treated as the blank column.
        return isEquals(ID_BLANK_COLUMN, identifier);
    }

    /**
     * 値が一致するか否か.<br>
     * @param target 比較対象
     * @param value 値
     * @return 一致するか否か
     */
    private boolean isEquals(String target, String value) {
        // Either side being null gives false; for two Strings, compareTo returning 0 is the same
        // as equals.
        if (target == null) {
            return false;
        }
        if (value == null) {
            return false;
        }
        return target.compareTo(value) == 0;
    }

    /**
     * super.getRowCount()を返します。(ブランク行を含みません。).
     * @return 行数
     */
    public int superGetRowCount() {
        // Row indexes at or above this value are padding rows; the class uses this count wherever
        // model data is read, written, measured or selected.
        return super.getRowCount();
    }

    /**
     * ブランクカラムを除いた列幅の合計を返します.
     * @return トータルカラム幅
     */
    private int totalValidColumnWidth() {

        // TableColumnのカラム数.
        int columnCount = 0;
        // ターゲットカラム.
        TableColumn column = null;
        // 全カラムの幅.
        int totalColmnWidth = 0;
        // テーブルカラムModel.
        TableColumnModel columnModel = null;

        // 列があれば、幅を計算する.
        columnModel = getColumnModel();
        // Sums the current widths of all non-blank columns; fillColumn compares the result with
        // the viewport width.
        columnCount = columnModel.getColumnCount();

        for (int i = 0; i < columnCount; i++) {

            column = columnModel.getColumn(i);

            // ブランクカラムは飛ばす
            if (isBlankColumn((String) column.getIdentifier())) {
                continue;
            }

            totalColmnWidth += column.getWidth();
        }

        return totalColmnWidth;
    }

    /**
     * ブランク列を外します。
     */
    private void unInstallBlankColumn() {
        // ブランク.
        TableColumn blankColumn = null;

        try {
            // A missing blank column is the normal case here and leaves the table unchanged.
            blankColumn = getColumn(ID_BLANK_COLUMN);
        } catch (IllegalArgumentException e) {
            // getColumn で見つからない時は、例外を返す仕様になっている。
            // ブランクカラムが見つからないほうがよいんで、
            // 例外が起きても何もしない。
            blankColumn = null;
        }

        // カラムを見つかれば、削除.
        if (blankColumn == null) {
            return;
        }
        // removeColumn detaches the column from the column model only; the TableModel is not
        // touched.
        removeColumn(blankColumn);
    }

    // ------------------------------------------------

    /**
     * ブランク列クラスです。<br>
     *
     */
    private class BlankColumn extends TableColumn {

        /**
         * コンストラクタ.
         */
        public BlankColumn() {
            super();

            // Minimum, maximum and preferred width are all 3000, so the width stays 3000 however
            // the columns are resized, and it covers any leftover viewport width up to that size.
            setMaxWidth(3000);
            setMinWidth(3000);
            setPreferredWidth(3000);
            setWidth(3000);
            setHeaderValue("");
            // Code that needs to recognise this column tests only this identifier; the header text
            // is empty.
            setIdentifier(ID_BLANK_COLUMN);
            // The renderers come from the outer table's overridable factories, so a ViewTable
            // subclass controls how blank cells and the blank header are painted.
            setCellRenderer(createBlankCellRenderer());
            setHeaderRenderer(createBlankHeaderRenderer());

        }
    }

    /**
     * <code>ViewTable</code>のヘッダの列境界を、<br>
     * ダブルクリックすることで、最適な幅を得る リスナークラス.<br>
     *
     */
    private class HeaderResizeMouseListener implements MouseListener {

        /** テーブル. */
        private ViewTable m_Table = null;

        /*
         * (非 Javadoc)
         * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
         */
        public void mouseClicked(MouseEvent e) {

            // テーブルヘッダ.
            JTableHeader header = null;
            // 実テーブル.
            ViewTable table = null;
            // 選択列.
            int columnNo = 0;
            Point p = null;

            // 2クリックしなかったらスルー.
            if (e.getClickCount() != 2) {
                // Only double-clicks are handled; any other click count returns here.
                return;
            }

            // 列サイズ変更時の座標でないならスルー.
            header = (JTableHeader) e.getComponent();
            // Swing's standard header UI shows the east-west resize cursor while the pointer is
            // over a column border, so this check limits the action to double-clicks on a border.
            // The cast holds because the listener is added only to the table header.
            if (header.getCursor().getType()
                    != Cursor.E_RESIZE_CURSOR) {
                return;
            }

            // テーブルを取得.
            table = getTable();

            // 境界の左側の列を対象とするため、4ピクセル左の位置で列を求める.
            p = new Point(e.getPoint());
            // Example: a double-click on a border at x 201 is tested at x 197, which lies in the
            // column to the left of that border.
            p.x = p.x - 4;

            // 選択列.
            columnNo = table.columnAtPoint(p);

            // 推奨幅にする.
            resizeToPreferredWidth(columnNo);
        }

        /**
         * 特に担当なし.
         * @param e マウスイベント
         */
        public void mousePressed(MouseEvent e) {
          // 特に担当なし.
        }

        /**
         * 特に担当なし.
         * @param e マウスイベント
         */
        public void mouseReleased(MouseEvent e) {
          // 特に担当なし.
        }

        /**
         * 特に担当なし.
         * @param e マウスイベント
         */
        public void mouseEntered(MouseEvent e) {
          // 特に担当なし.
        }

        /**
         * 特に担当なし.
         * @param e マウスイベント
         */
        public void mouseExited(MouseEvent e) {
          // 特に担当なし.
        }

        /**
         * コンストラクタ.
         * @param table テーブル
         */
        public HeaderResizeMouseListener(ViewTable table) {
            // Keeps the table so the handler can look up and resize its columns.
            super();
            setTable(table);
        }

        /**
         * テーブルを返します。<br>
         * @return テーブル
         */
        private ViewTable getTable() {
            return m_Table;
        }

        /**
         * テーブルカラムモデルを取得します。
         * @return テーブルのカラムモデル
         */
        private TableColumnModel getColumnModel() {
            TableColumnModel columnModel = null;
            columnModel = getTable().getColumnModel();
            return columnModel;
        }

        /**
         * 指定された列がブランクカラムか否か.<br>
         * @param identifier 列名
         * @return ブランクカラムか否か
         */
        private boolean isBlankColumn(String identifier) {
            return isEquals(ID_BLANK_COLUMN, identifier);
        }

        /**
         * 値が一致するか否か.<br>
         * @param target 比較対象
         * @param value 値
         * @return 一致するか否か
         */
        private boolean isEquals(String target, String value) {
            if (target == null) {
                return false;
            }
            if (value == null) {
                return false;
            }
            return target.compareTo(value) == 0;
        }

        /**
         * 推奨幅にします。<br>
         * @param columnNo 列
         */
        private void resizeToPreferredWidth(int columnNo) {

            // テーブルカラムモデル.
            TableColumnModel colModel = null;
            // テーブル.
            ViewTable table = null;
            // 選択列モデル.
            TableColumn selectColumn = null;
            // PreferredWidth.
            int preferredWidth = -1;

            // The blank column is left alone further down, since its width is fixed at 3000.
            colModel = getColumnModel();
            table = getTable();

            // 選択列を取得.
            selectColumn = colModel.getColumn(columnNo);

            // 選択された列が、ブランクカラムの場合、何もしない.
            if (isBlankColumn((String) selectColumn.getIdentifier())) {
                return;
            }

            // The column margin is added to the content width, for example 120 + 1 = 121. Setting
            // both the preferred width and the current width makes the change visible at once.
            preferredWidth = table.getPreferredWidth(selectColumn);
            preferredWidth += colModel.getColumnMargin();
            selectColumn.setPreferredWidth(preferredWidth);
            selectColumn.setWidth(preferredWidth);

            // テーブルサイズ再設定.
            table.setSize(table.getPreferredSize());
            // As in fillColumn, the table size follows its columns and the widths are recomputed,
            // so the table grows or shrinks with the resized column.
            table.sizeColumnsToFit(AUTO_RESIZE_OFF);

        }

        /**
         * テーブルを設定します。
         * @param table ViewTable
         */
        private void setTable(ViewTable table) {
            m_Table = table;
        }
    }
    // ------------------------------------------------

    /**
     * 列の配置順序・幅の保存と復元を行うクラスです。<br>
     *
     */
    protected class ColumnInfoStoreLoader {

        // 格納キー.
        /** 配置順序情報.(のタグ). */
        private static final String TAG_VIEW_INDEX = ".ViewIndex";

        /** 幅情報.(のタグ). */
        private static final String TAG_WIDTH = ".Width";

        /** 推奨幅情報.(のタグ). */
        private static final String TAG_PRE_WIDTH = ".PreferredWidth";

        /**
         * 指定の名前が配列に存在するか、調べます。<br>
         * @param lang 列名配列
         * @param target 名前
         * @return 存在するか否か
         */
        private boolean contain(String[] lang, String target) {
            // True when target occurs anywhere in lang; a null lang or a null target gives false.
            return (indexOf(lang, target) != -1);
        }

        /**
         * ArrayListをその型のArrayに変換します。<br>
         * @param list ArrayList
         * @param array 変換するArray
         */
        private void copy(ArrayList list, Object[] array) {
            // Copies the first array.length elements, so the list must hold at least that many.
            for (int i = 0; i < array.length; i++) {
                array[i] = list.get(i);
            }
        }

        /**
         * 画面上の表示順に、列の識別用IDを取得します。<br>
         * ブランクカラムは含みません。<br>
         * @param table JTable
         * @return 画面上の表示順に、列の識別用ID
         */
        private String[] getColumnNamesToViewOrder(JTable table) {
            // カラムモデル.
            TableColumnModel columnModel = null;
            // カラム数.
            int columnCount = 0;
            // リスト.
            List<String> nameList = null;
            // 名前リスト.
            String[] names = null;
            // 名前.
            String name = null;
            // カラム.
            TableColumn column = null;

            // TableColumnのカラム数.
            columnModel = table.getColumnModel();
            // Collects identifiers in the current view order without the blank column; this is the
            // base list that stored orders are checked against.
            columnCount = columnModel.getColumnCount();

            nameList = new ArrayList<String>();
            for (int i = 0; i < columnCount; i++) {
                // An out-of-range index stops the scan, keeping the names gathered so far.
                try {
                    column = columnModel.getColumn(i);
                    if (column != null) {
                        name = (String) column.getIdentifier();
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    break;
                }

                // Null identifiers are skipped.
                if (name == null) {
                    continue;
                }

                // ブランクカラムをはずす.
                if (isBlankColumn(name)) {
                    continue;
                }

                nameList.add(name);
            }

            // 名前リストの元となる値取得.
            names = new String[nameList.size()];
            copy((ArrayList) nameList, names);

            return names;
        }

        /**
         * 前回の画面での表示順(索引順)の名前を取得します。<br>
         * @param properties プロパティ
         * @return 前回の画面での表示順(索引順)の名前
         */
        private String[] getLastColumnNamesToViewOrder(Hashtable properties) {
            // 名前.
            String name = null;
            // 値.
            String value = null;
            // キー列挙.
            Enumeration colKeyEnum = null;
            // 名前リスト.
            String[] names = null;

            // The Hashtable maps each identifier to its stored view index as a String, and the
            // result has one slot per entry. Example: {"A" = "1", "B" = "0"} gives ["B", "A"].
            colKeyEnum = properties.keys();
            names = new String[properties.size()];

            while (colKeyEnum.hasMoreElements()) {

                name = (String) colKeyEnum.nextElement();

                if (name == null) {
                    continue;
                }

                value = (String) properties.get(name);

                if (value == null) {
                    continue;
                }

                try {
                    // Stored indexes must be the numbers 0 to n-1. A gap leaves a null slot, and
                    // an index of n or more throws ArrayIndexOutOfBoundsException, which is not
                    // caught here; only a non-numeric value is printed and skipped.
                    names[Integer.parseInt(value)] = name;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            return names;
        }

        /**
         * インデックスを返します。<br>
         * @param lang 列名配列
         * @param target ターゲット
         * @return インデックス
         */
        private int indexOf(String[] lang, String target) {
            // Returns the first matching position using isEquals, so null entries never match.
            if (lang == null) {
                return -1;
            }
            for (int i = 0; i < lang.length; i++) {
                if (isEquals(lang[i], target)) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * プロパティを指定ファイルのカテゴリに書き出します。<br>
         * テンポラリファイルに書き出した後、元のファイルと置き換えます。<br>
         * @param path パス
         * @param category タグ
         * @param properties プロパティ
         */
        private void writeProperties(String path,
                String category, Hashtable properties) {

            // 読み書き対象.
            File fileIO = null;
            // テンポラリファイル.
            File tempFileIO = null;
            // 読み込みクラス.
            BufferedReader inputStream = null;
            // 書き込みクラス.
            BufferedWriter outputStream = null;
            // 読み込み値.
            String reads = null;
            // 中身.
            String[] content = null;
            // 最終書き込み位置.
            int bottomFlag = 0;
            // カテゴリ内フラグ.
            boolean insideCategory = false;

            // トータルな項目数分の文字列配列取得.
            content = convertToString(properties);
            // The file is copied into path plus ".temp", with the target category's entries
            // replaced, and the finally block swaps the temp file in. Each entry is one line of
            // key, tab, "=", tab, value, as built by convertToString.
            try {

                // File取得.
                fileIO = new File(path);
                tempFileIO = new File(path + ".temp");
                // createNewFile creates an empty file only when none exists, so a first write
                // reads an empty original and ends with just the appended section. An existing
                // temp file is truncated when FileWriter opens it.
                tempFileIO.createNewFile();
                fileIO.createNewFile();

                // BufferedReader取得.
                inputStream = new BufferedReader(new FileReader(fileIO));

                // BufferedWriter取得.
                outputStream = new BufferedWriter(new FileWriter(tempFileIO));

                // FileReader decodes with the platform default charset. Each line is copied,
                // dropped or replaced depending on whether the last tag line seen named the
                // category.
                while ((reads = inputStream.readLine()) != null) {

                    // カテゴリであるなら、記憶をつけて終わる.
                    if (isTag(reads)) {

                        // A tag line belongs to the category when the category text appears
                        // anywhere in it, so "[Table1]" also matches the category "Table". Tag
                        // lines themselves are always copied.
                        if (reads.indexOf(category) != -1) {
                            insideCategory = true;
                        } else {
                            insideCategory = false;
                        }

                        outputStream.write(reads);
                        outputStream.write("\r\n");

                    } else {

                        // Lines under other tags, or before the first tag, are copied unchanged.
                        if (insideCategory == false) {
                            outputStream.write(reads);
                            outputStream.write("\r\n");
                        } else {
                            // 対象カテゴリ内の既存行は捨て、
                            // 新しい項目を一度だけ出力する.
                            for (; bottomFlag < content.length; bottomFlag++) {
                                // The first data line inside the category writes all new entries
                                // and leaves bottomFlag at content.length, so that line and every
                                // later old line of the section are dropped, and the entries
                                // appear once.
                                outputStream.write(content[bottomFlag]);
                                outputStream.write("\r\n");
                            }
                        }
                    }
                }

                // 対象カテゴリの項目を書けていなければ、末尾にカテゴリごと追加する.
                if (insideCategory == false && bottomFlag < content.length) {

                    // Example: the category "Cols" with one entry A = 0 appends two empty lines,
                    // then "[Cols]", then the line for A. Every line ends in CR LF whatever the
                    // platform.
                    outputStream.write("\r\n");
                    outputStream.write("\r\n");
                    outputStream.write("[" + category + "]");
                    outputStream.write("\r\n");

                    for (; bottomFlag < content.length; bottomFlag++) {
                        outputStream.write(content[bottomFlag]);
                        outputStream.write("\r\n");
                    }
                }
            } catch (IOException e) {
                // An I/O error is printed, and the finally block still runs the close and swap
                // steps.
                e.printStackTrace();
            } finally {
                try {
                    // The original is deleted and the temp file is renamed to its name. If the
                    // writer was never opened, close throws a NullPointerException, the catch ends
                    // the method, and neither file is deleted or renamed.
                    outputStream.close();
                    inputStream.close();

                    fileIO.delete();
                    tempFileIO.renameTo(fileIO);
                } catch (Exception e2) {
                    // おわるだけ.
                }
            }
        }

        /**
         * プロパティを文字列に変換します。<br>
         * @param properties プロパティ
         * @return 文字列
         */
        private String[] convertToString(Hashtable properties) {

            // リスト.
            List<String> list = null;
            // 名前リスト.
            String[] names = null;
            // キー.
            String key = null;
            // 行.
            String line = null;
            // キー列挙.
            Enumeration colKeyEnum = null;

            list = new ArrayList<String>();

            // Hashtable holds no null keys or values, but keys and values must be Strings for the
            // casts. Entries come out in the Hashtable's enumeration order, not sorted.
            colKeyEnum = properties.keys();

            while (colKeyEnum.hasMoreElements()) {

                key = (String) colKeyEnum.nextElement();

                // A zero-length key is written under ID_KARAMOJI so that each line has a name
                // before the separator.
                if (key.length() == 0) {
                    line = ID_KARAMOJI
                         + "\t" + "=" + "\t" + (String) properties.get(key);
                } else {
                    line = key
                         + "\t" + "=" + "\t" + (String) properties.get(key);
                }
                list.add(line);
            }

            // 名前リストの元となる値取得.
            names = new String[list.size()];
            copy((ArrayList) list, names);

            return names;
        }

        /**
         * タグか否かを判定します。<br>
         * 「[」と「]」を含む行をタグとする<br>
         * @param content 中身
         * @return タグか否か
         */
        private boolean isTag(String content) {
            if (content == null) {
                return false;
            }
            // The brackets may appear anywhere and in either order, so any line containing both
            // characters, including a data line, is treated as a tag.
            if ((content.indexOf("[") != -1) && (content.indexOf("]") != -1)) {
                return true;
            }
            return false;
        }

        /**
         * 指定の順に列を並べ、残りの列をその後ろに並べます。
         * @param table テーブル
         * @param preColumnViewNames 現在の表示順の列の識別用ID
         * @param destColumnViewNames 画面上の表示用、列の識別用ID（名前）
         */
        private void swapAllColumns(JTable table,
                String[] preColumnViewNames, String[] destColumnViewNames) {

            // 前テーブルカラムモデル.
            TableColumnModel colModel = null;
            // 最後をスワッピング配列.
            List<TableColumn> lastSwapColList = null;
            // 残りカラム配列.
            List<TableColumn> restColColList = null;
            // カラムモデル.
            TableColumn column = null;

            // Both lists must be non-null, but only the destination list decides the order. Every
            // name in destColumnViewNames must be an identifier in the table, because getColumn
            // throws for unknown ones; updateViewIndex trims the list first for this.
            if (preColumnViewNames == null) {
                return;
            }
            if (destColumnViewNames == null) {
                return;
            }

            colModel = table.getColumnModel();

            lastSwapColList = new ArrayList<TableColumn>();
            restColColList = new ArrayList<TableColumn>();
            for (int i = 0; i < destColumnViewNames.length; i++) {
                column = table.getColumn(destColumnViewNames[i]);
                lastSwapColList.add(column);
            }

            // 指定の列をすべて外す.
            for (int i = 0; i < lastSwapColList.size(); i++) {
                colModel.removeColumn(lastSwapColList.get(i));
            }

            // 残りの列を後ろから外して積む.
            for (int i = colModel.getColumnCount() - 1; 0 <= i; i--) {
                // The remaining columns are collected from the last position backwards and
                // re-added in that collected order, so they end up reversed after the listed
                // columns. Example: columns A, B, C, D with the list [C] become C, D, B, A.
                restColColList.add(colModel.getColumn(i));
                colModel.removeColumn(colModel.getColumn(i));
            }

            // 指定の列を順に追加する.
            for (int i = 0; i < lastSwapColList.size(); i++) {
                // The listed columns are appended first in list order, and the collected rest
                // follows.
                colModel.addColumn(lastSwapColList.get(i));
            }

            for (int i = 0; i < restColColList.size(); i++) {
                colModel.addColumn(restColColList.get(i));
            }
        }

        /**
         * 出力側の列名のうち、基準側にも存在するもののみを配列として返します。<br>
         * @param baseViewNames 基準列名
         * @param destViewNames 出力列名
         * @return 両方に存在する列名の配列
         */
        private String[] trimDestViewList(
                String[] baseViewNames, String[] destViewNames) {

            // 更新リスト.
            List<String> updatedItemList = null;
            // 更新名前リスト.
            String[] updatedItemNames = null;
            // カラム識別名.
            String columnName = null;

            // A null base list returns the destination list unfiltered, null entries included.
            if (baseViewNames == null) {
                return destViewNames;
            }
            if (destViewNames == null) {
                return destViewNames;
            }

            // 基準側に存在する列名のみリストに追加する.
            updatedItemList = new ArrayList<String>();
            // Keeps the destination order. Example: base [A, B, C] and destination [C, X, A, null]
            // give [C, A]; null slots left by getLastColumnNamesToViewOrder never match and are
            // dropped.
            for (int i = 0; i < destViewNames.length; i++) {
                columnName = destViewNames[i];
                if (contain(baseViewNames, columnName)) {
                    updatedItemList.add(columnName);
                }
            }

            // 名前リストの元となる値取得.
            updatedItemNames = new String[updatedItemList.size()];
            copy((ArrayList) updatedItemList, updatedItemNames);

            return updatedItemNames;
        }

        /**
         * 配置順序をテーブルに反映させます。<br>
         * @param scrollPane テーブル
         * @param lastViewIndex 最後の画面表示
         */
        private void updateViewIndex(
                JTable scrollPane, Hashtable lastViewIndex) {

            // 現在の表示順の列名.
            String[] preColumnViewNames = null;
            // 画面上の表示用、列の識別用ID（名前）.
            String[] destColumnViewNames = null;

            // Takes the current order without the blank column and the stored order from the
            // Hashtable, trims the stored order to names still present, then applies it through
            // swapAllColumns. A null Hashtable leaves the columns unchanged.
            if (lastViewIndex == null) {
                return;
            }

            // 現在の画面上の表示順の列名を取得.
            preColumnViewNames = getColumnNamesToViewOrder(scrollPane);

            // 前回の画面での表示順を取得.
            destColumnViewNames = getLastColumnNamesToViewOrder(lastViewIndex);

            // 現在の列に無いカラム名を排除する.
            destColumnViewNames = trimDestViewList(
                    preColumnViewNames, destColumnViewNames);

            // 列をスワップする.
            swapAllColumns(scrollPane,
                    preColumnViewNames, destColumnViewNames);
        }


        /**
         * 幅をテーブルに反映させます。<br>
         * @param scrollPane テーブル
         * @param lastSize 前回サイズ
         * @param lastPreSize 前回推奨サイズ
         */
        private void updateWidth(JTable scrollPane,
                Hashtable lastSize, Hashtable lastPreSize) {
            // カラムモデル.
            TableColumnModel columnModel = null;
            // テーブルカラム.
            TableColumn column = null;
            // カラム数.
            int columnCount = 0;

            columnModel = scrollPane.getColumnModel();

            // TableColumnのカラム数.
            columnCount = columnModel.getColumnCount();

            // Each column, in current view order, gets its stored widths looked up by identifier;
            // an out-of-range index stops the loop.
            for (int i = 0; i < columnCount; i++) {
                try {
                    column = columnModel.getColumn(i);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                    break;
                }
                updateWidth(column, lastSize, lastPreSize);
            }
        }

        /**
         * 列に幅を反映させます。<br>
         * @param cal 列
         * @param lastSize 前回サイズ
         * @param lastPreSize 前回推奨サイズ
         */
        private void updateWidth(
                TableColumn cal, Hashtable lastSize, Hashtable lastPreSize) {

            // 列名.
            String name = null;
            // サイズ.
            String size = null;
            // サイズ推奨.
            String preSize = null;

            // Nothing is applied unless the column, both Hashtables and the column's identifier
            // are non-null.
            if (cal == null) {
                return;
            }

            if (lastSize == null) {
                return;
            }

            if (lastPreSize == null) {
                return;
            }

            name = (String) cal.getIdentifier();
            if (name == null) {
                return;
            }

            try {
                // 幅を復元.
                size = (String) lastSize.get(name);
                // TableColumn clamps setWidth and setPreferredWidth to the column's minimum and
                // maximum. Because both values share one try block, a non-numeric width is printed
                // and the preferred width is then skipped too.
                if (size != null) {
                    cal.setWidth(Integer.parseInt(size));
                }

                // 推奨幅を復元.
                preSize = (String) lastPreSize.get(name);
                if (preSize != null) {
                    cal.setPreferredWidth(Integer.parseInt(preSize));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
