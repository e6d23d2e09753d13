/*
 * Keeps a Swing table whose cell values and per-row selectability live in an array of
 * EagleCellRenderer objects, one per model column, kept in step with a DefaultTableModel that
 * tracks the rows. Columns and rows are added, inserted, moved and deleted through both structures
 * together, and getValueAt reads from the renderer of the model column. When filling is on and the
 * table has a parent, fill() pads the table with unselectable blank rows up to the parent's height
 * and trims surplus ones; every row beyond the valid-row count recorded by upDateTable() counts as
 * blank. Callers bracket bulk changes with startEdit() and upDateTable(), since while editing both
 * fill() and selection changes are skipped. A mouse listener built by an EagleRowObserverCreater
 * is installed at construction, and an optional ScrollPaneObserver is told whether to hide the
 * vertical bar.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * アイコンヘッドのテーブルを実現するクラス<BR>
 * 
 */
public class EagleTable extends JTable {

  /** 選択時の文字色 */
  public static final Color SELECTION_FOREGROUND = Color.WHITE;

  /** 選択時の背景色 */
  public static final Color SELECTION_BACKGROUND = new Color(98, 155, 214);

  /** 選択不可時の文字色 */
  public static final Color SELECTION_FOREGROUND_EX = Color.black;

  /** 選択不可時の背景色 */
  public static final Color SELECTION_BACKGROUND_EX = new Color(203, 203, 203);

  /** ダミーコンポーネント */
  public static final JPanel NULL = new JPanel();

  /** ダミーヘッダコンポーネント */
  public static final BlankLabel BLANK = new BlankLabel();

  /** 自動フィルのON/OFF */
  private boolean m_IsFill = true;

  /** 空行選択フラグ */
  private boolean m_SelBlank = false;

  /** 編集中フラグ */
  private boolean m_IsEdit = false;

  /** 選択状態ロックのON/OFF */
  private boolean m_IsSelLock = false;

  /** セルレンダリングを保持するクラス */
  private EagleCellRenderer[] m_CellRenderer = null;

  /** セルレンダリングリスナー */
  private EagleCellRendererListener m_CellRendererListener = null;

  /** EagleRowObserverを保持するフィールド */
  private EagleRowObserverCreater m_RowObserver = null;

  /** EagleRowObserverを保持するフィールド */
  private MouseInputListener m_RowObserverListener = null;

  /** 選択時に使用する文字色フィールド */
  private Color m_SelExFore = null;

  /** 選択時に使用する背景色フィールド */
  private Color m_SelExBack = null;

  /** ScrollPaneObserverを保持するフィールド */
  private ScrollPaneObserver m_ScrollPaneObserver = null;

  /** 編集対象となる列IDを保持するフィールド */
  private Vector<String> m_EditableColumnID = null;

  /** 有効行を保持するフィールド */
  private int m_ValidRowCnt = 0;

  /**
   * コンストラクタ
   */
  public EagleTable() {
    // Starting with an empty array lets the length-driven loops in addRow, deleteRow and fill run
    // before any column exists.
    m_CellRenderer = new EagleCellRenderer[0];

    // The model, selection model and column model are replaced with the Default implementations,
    // because later methods cast to exactly these types.
    DefaultTableModel model = new DefaultTableModel();
    setModel( model );

    DefaultListSelectionModel selmodel = new DefaultListSelectionModel();
    setSelectionModel( selmodel );

    DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    setColumnModel( columnModel );

    // Installs the default row observer, so mouse and motion events reach a listener from the
    // first paint onward.
    setEagleRowObserver( true );

    setSelectionForeground( SELECTION_FOREGROUND );
    setSelectionBackground( SELECTION_BACKGROUND );
    setSelectionExForeground( SELECTION_FOREGROUND_EX );
    setSelectionExBackground( SELECTION_BACKGROUND_EX );

    // With auto-resize off each column keeps the width given when it was added, which
    // getColumnRelative and getCellLocationOnTable sum up.
    setAutoResizeMode( JTable.AUTO_RESIZE_OFF );

  }

  /**
   * EagleRowObserverを組み込みを行う。<BR>
   * 対応する{@link EagleRowObserverCreater}が存在しない場合は、処理は無効と成る。<BR>
   * 
   * @param creater EagleRowObserverCreater
   */
  public void installEagleRowObserver(EagleRowObserverCreater creater) {
    // Any current listener pair is removed first, so at most one pair is registered; a null
    // creater therefore leaves the table with no observer.
    uninstallEagleRowObserver();
    if (creater == null) {
      return;
    }
    m_RowObserver = creater;
    // The creater builds a listener bound to this table, and the same object is registered for
    // both click and motion events.
    m_RowObserverListener = m_RowObserver.createObserver( this );
    addMouseListener( m_RowObserverListener );
    addMouseMotionListener( m_RowObserverListener );
  }

  /**
   * 垂直スクローバーが存在する場合以外は、処理は無効となる。<BR>
   */
  @Override
  public void scrollRectToVisible(Rectangle aRect) {
    // Scroll requests are dropped unless the vertical bar of the observed scroll pane is showing;
    // with no ScrollPaneObserver set this is never true, so the table never scrolls itself.
    if (this.isShowVerticalScroll() == true) {
      super.scrollRectToVisible( aRect );
    }
  }

  /**
   * 対象の{@link EagleRowObserverCreater}を取得する。<BR>
   * 
   * @return EagleRowObserverCreater
   */
  public EagleRowObserverCreater getEagleRowObserver() {
    return m_RowObserver;
  }

  /**
   * 選択行の文字色を設定する。<BR>
   * 推奨動作ではない為、通常の使用の場合、本メソッドを呼ぶことはない。<BR>
   * 
   * @param color Color
   */
  public void setSelectionExForeground(Color color) {
    m_SelExFore = color;
  }

  /**
   * 選択行の背景色を設定する。<BR>
   * 推奨動作ではない為、通常の使用の場合、本メソッドを呼ぶことはない。<BR>
   * 
   * @param color Color
   */
  public void setSelectionExBackground(Color color) {
    m_SelExBack = color;
  }

  /**
   * 選択行が非選択の場合の、文字色を取得する。<BR>
   * 
   * @return Color
   */
  public Color getSelectionExForeground() {
    return m_SelExFore;
  }

  /**
   * 選択行が非選択の場合の、背景色を取得する。<BR>
   * 
   * @return Color
   */
  public Color getSelectionExBackground() {
    return m_SelExBack;
  }

  /**
   * EagleRowObserverのインストールを行うか、アンインストールを行うか、設定を行う。<BR>
   * <P>
   * イベントの取得・移譲を行い、行単位での処理を可能にする。<BR>
   * その為、このテーブルの足りない部分を補う事が出来る。<BR>
   * <BR>
   * 
   * @param effect trueで有効化
   */
  public void setEagleRowObserver(boolean effect) {
    // True builds a fresh default creater through installEagleRowObserver(); false removes the
    // listeners and clears the creater.
    if (effect == true) {
      installEagleRowObserver();
    } else {
      uninstallEagleRowObserver();
    }
  }

  /**
   * EagleRowObserverが有効か取得する。<BR>
   * 
   * @return true 有効の場合
   */
  public boolean isEagleRowObserver() {
    // Stays true from installation until uninstallEagleRowObserver clears the creater.
    return m_RowObserver != null;
  }

  /**
   * このテーブルの行とイメージアイコンの列情報を削除する。<BR>
   * 
   */
  public void deleteAll() {
    // Removes every row, then every column, and finally resets the model to zero rows and zero
    // columns.
    int rowcount = 0;
    int r = 0;
    DefaultTableModel model = (DefaultTableModel) getModel();
    rowcount = model.getRowCount();

    m_CellRenderer = new EagleCellRenderer[0];
    // Row 0 is removed rowcount times, because each removal shifts the remaining rows up.
    for (r = 0; r < rowcount; ++r) {
      model.removeRow( 0 );
    }

    TableColumnModel selmodel = getColumnModel();
    Enumeration<?> iter = selmodel.getColumns(); // 現在のテーブル列を取得
    TableColumn tc = null;
    while (iter.hasMoreElements() == true) {
      tc = (TableColumn) iter.nextElement();
      selmodel.removeColumn( tc );
    }

    // Resetting the data vector leaves the model with no columns, so later rows are tracked only
    // by count.
    model.setDataVector( new Object[0][0], new Object[0] );
    // The renderer array is emptied again, so a column added afterwards starts at model index 0.
    m_CellRenderer = new EagleCellRenderer[0];
  }

  /**
   * このテーブルの列情報のみを削除する。<BR>
   * 
   */
  public void deleteCellAll() {
    // Removes all rows and clears the values held by every renderer, while the columns themselves
    // stay in place.
    int i = 0;
    int r = 0;
    DefaultTableModel model = null;
    DefaultListSelectionModel slsmodel = null;
    ListSelectionListener[] listenrs = null;
    int max = m_CellRenderer.length;

    // With no rows the method returns early, so the renderers are not cleared in that case.
    if (getRowCount() == 0) {
      return;
    }

    // Selection listeners are detached during the removals so they are not notified once per
    // removed row, then reattached in their original order.
    slsmodel = (DefaultListSelectionModel) getSelectionModel();
    listenrs = slsmodel.getListeners( ListSelectionListener.class );

    for (i = 0; i < listenrs.length; ++i) {
      slsmodel.removeListSelectionListener( listenrs[i] );
    }

    model = (DefaultTableModel) getModel();
    r = model.getRowCount();
    // Rows are removed from the last one upward, so the indexes still to be removed stay valid.
    for (; --r >= 0;) {
      model.removeRow( r );
    }

    for (i = 0; i < max; ++i) {
      m_CellRenderer[i].deleteAll();
    }

    for (i = 0; i < listenrs.length; ++i) {
      slsmodel.addListSelectionListener( listenrs[i] );
    }

    listenrs = null;
    slsmodel = null;
    model = null;
  }

  /**
   * 列情報を削除する。<BR>
   * 
   * @param index 削除対象の列位置
   */
  public void deleteColumn(int index) {
    // The index is checked against the view column count, but it is then used as a position in the
    // renderer array.
    if ((index < 0) || (index >= getColumnCount())) {
      return;
    }

    TableColumn tc = null;
    int i = 0;
    int n = 0;
    String key = null;
    EagleCellRenderer[] list = null;

    // The renderer's title is the key given to getColumn, which finds the column whose identifier
    // equals it.
    key = m_CellRenderer[index].getTitle(); // マッチング
    list = new EagleCellRenderer[m_CellRenderer.length - 1];

    // On reaching the removed slot, n is stepped back once, so every later renderer moves one slot
    // left; with four renderers and index 1 the new array holds old entries 0, 2 and 3.
    for (i = 0; i < m_CellRenderer.length; ++i) {
      if (index != i) {
        list[n] = m_CellRenderer[i];
      } else {
        n -= 1;
        index = -1;
      }
      ++n;
    }
    m_CellRenderer = list;

    DefaultTableColumnModel model = null;
    model = (DefaultTableColumnModel) getColumnModel();
    tc = getColumn( key );
    model.removeColumn( tc );

    // Every remaining column whose model index was above the removed one is shifted down by one,
    // keeping model indexes equal to renderer positions; removing index 1 from 0..3 turns 2 and 3
    // into 1 and 2.
    i = tc.getModelIndex();
    Enumeration<?> iter = model.getColumns();
    while (iter.hasMoreElements() == true) {
      tc = (TableColumn) iter.nextElement();
      if (tc.getModelIndex() > i) {
        tc.setModelIndex( tc.getModelIndex() - 1 );
      }
    }

    tc = null;
    list = null;
    key = null;
    model = null;
  }

  /**
   * 列情報を追加する。<BR>
   * イメージアイコン用の<CODE>Component</CODE>を設定する。<BR>
   * 
   * @param rowvals 追加分の行情報
   * @param rowsels 選択可否（LengthはrowValsと同値）
   * @param id 識別ID
   * @param headcomp イメージ用のヘッダー
   * @param width 列幅
   * @param listener セルレンダリングリスナー
   */
  public void addColumn(Object[] rowvals, boolean[] rowsels, String id, Component headcomp, int width, EagleCellRendererListener listener) {
    // The header component is wrapped in an EagleHeaderRenderer before the general overload is
    // used.
    EagleHeaderRenderer head = null;
    head = createHeaderRenderer( headcomp );
    addColumn( rowvals, rowsels, id, width, head, listener );
  }

  /**
   * 列情報を追加する。<BR>
   * 
   * @param rowvals 追加分の行情報
   * @param rowsels 選択可否（LengthはrowValsと同値）
   * @param id 識別ID
   * @param width 列幅
   * @param header ヘッダ描画
   * @param listener セルレンダリングリスナー
   */
  public void addColumn(Object[] rowvals, boolean[] rowsels, String id, int width, EagleHeaderRenderer header, EagleCellRendererListener listener) {
    EagleCellRenderer cel = null;
    EagleCellRenderer[] list = null;
    TableColumn added = null;
    int copysize = 0;
    int n = 0;

    cel = null;
    list = null;
    added = null;

    // Both arrays are resized to the current row count, with missing entries null or false and
    // extra entries dropped; with 3 rows and a one-element rowvals the values become [v0, null,
    // null].
    rowvals = createValidRowValue( rowvals );
    rowsels = createValidRowSelection( rowsels );

    // The column count taken before the addition becomes the new column's position.
    cel = new EagleCellRenderer( this, id, getColumnCount(), width );
    cel.setValue( rowvals, rowsels );
    cel.setHeaderRenderer( header );
    cel.setRendererListener( listener );

    copysize = m_CellRenderer.length;
    list = new EagleCellRenderer[copysize + 1];
    // n is still 0 here, so the whole old array is copied and the new renderer goes into the last
    // slot.
    System.arraycopy( m_CellRenderer, n, list, 0, m_CellRenderer.length );
    list[copysize] = cel;
    m_CellRenderer = list;

    // The new column's model index is the current column count, which matches the renderer's slot
    // while each renderer has exactly one column; the renderer also serves as the column's cell
    // renderer, and id becomes the identifier used by getColumn and isCellEditable.
    added = new TableColumn( getColumnCount(), width, cel, null );
    added.setHeaderRenderer( cel.getHeaderRenderer() );
    added.setIdentifier( id );
    addColumn( added );

    rowvals = null;
    rowsels = null;
  }

  /**
   * 列情報を追加する。<BR>
   * イメージアイコン用の<CODE>Component</CODE>を設定する。<BR>
   * <B>註： このメソッドは、{@link #setCellRendererListener(EagleCellRendererListener)}で設定した<CODE>CellRendererListener</CODE>がセルに適用されます。<BR>
   * 
   * @param rowvals 追加分の行情報
   * @param rowsels 選択可否（LengthはrowValsと同値）
   * @param id 識別ID
   * @param headcomp イメージ用のヘッダ
   * @param width 列幅
   */
  public void addColumn(Object[] rowvals, boolean[] rowsels, String id, Component headcomp, int width) {
    // The table-wide listener set by setCellRendererListener is applied to the new column's cells.
    addColumn( rowvals, rowsels, id, headcomp, width, getCellRendererListener() );
  }

  /**
   * 列情報を追加する。<BR>
   * 
   * @param identifier 列識別名
   * @param header ヘッダ用Component
   * @param width 列幅
   */
  public void addColumn(String identifier, Component header, int width) {
    addColumn( null, null, identifier, header, width );
  }

  /**
   * 列情報を追加する。<BR>
   * 幅は15に固定。<BR>
   * 
   * @param identifier 列識別名
   * @param headcomp ヘッダ用Component
   */
  public void addColumn(String identifier, Component headcomp) {
    // Every column added through this overload is 15 pixels wide.
    addColumn( null, null, identifier, headcomp, 15 );
  }

  /**
   * 列情報を挿入する。<BR>
   * なお、データがヘッダーと異なる場合、関連後の挙動は未定義（未検証）となる。<BR>
   * 
   * @param rowvals 追加分の行情報
   * @param rowsels 選択可否（LengthはrowValsと同値）
   * @param added 追加分の列情報
   * @param index 挿入位置(0始まり、押し出す形)
   * @param view 画面位置(0始まり、押し出す形)
   */
  public void insertColumn(Object[] rowvals, boolean[] rowsels, TableColumn added, int index, int view) {
    EagleCellRenderer newcel = null;
    EagleCellRenderer[] list = null;

    newcel = null;
    list = null;

    rowvals = createValidRowValue( rowvals );
    rowsels = createValidRowSelection( rowsels );

    // A renderer already attached to the column is reused; otherwise a new one is built, titled
    // and headed with the column identifier, which must then be a String for the cast to succeed.
    if (added.getCellRenderer() instanceof EagleCellRenderer) {

      newcel = (EagleCellRenderer) added.getCellRenderer();

    } else {

      newcel = new EagleCellRenderer( this, (String) added.getIdentifier(), getColumnCount(), added.getWidth() );
      newcel.setHeaderRenderer( createHeaderRenderer( new JLabel( (String) added.getIdentifier() ) ) );
      newcel.setRendererListener( getCellRendererListener() );

    }

    // The reused renderer's old values are cleared before the padded values are set.
    newcel.deleteAll();
    newcel.setValue( rowvals, rowsels );

    int copysize = 0;
    copysize = m_CellRenderer.length;
    list = new EagleCellRenderer[copysize + 1];
    // index must lie between 0 and the renderer count, or arraycopy throws; with three renderers
    // and index 1 the new array becomes [r0, new, r1, r2].
    System.arraycopy( m_CellRenderer, 0, list, 0, index );
    list[index] = newcel;
    System.arraycopy( m_CellRenderer, index, list, index + 1, m_CellRenderer.length - index );
    m_CellRenderer = list;

    TableColumnModel model = getColumnModel();
    Enumeration<?> enu = model.getColumns();
    // Existing columns at or above index are shifted up by one, while the added column, not yet in
    // the model, keeps whatever model index it already carries.
    while (enu.hasMoreElements() == true) {
      TableColumn obj = (TableColumn) enu.nextElement();
      if (obj.getModelIndex() >= index) {
        obj.setModelIndex( obj.getModelIndex() + 1 );
      }
    }

    model.addColumn( added );
    // The column is appended at the end of the view and then moved to the requested view position.
    model.moveColumn( getColumnCount() - 1, view );

    rowvals = null;
    rowsels = null;
    newcel = null;
    list = null;
  }

  /**
   * 行情報を削除する。<BR>
   * 
   * @param viewrow 削除行
   */
  public void deleteRow(int viewrow) {
    // The same index is used for the renderers and the model, so view rows and model rows are
    // treated as identical here.
    if ((viewrow < 0) || (getRowCount() <= viewrow)) {
      return;
    }

    for (int i = 0; i < m_CellRenderer.length; ++i) {
      m_CellRenderer[i].deleteRowValue( viewrow );
    }

    DefaultTableModel model = (DefaultTableModel) getModel();
    model.removeRow( viewrow );
  }

  /**
   * 行情報を移動する。<BR>
   * 
   * @param fromrow 移動行情報位置
   * @param torow 移動先位置
   */
  public void moveRowData(int fromrow, int torow) {
    if ((fromrow < 0) || (getRowCount() < fromrow)) {
      return;
    }
    if ((torow < 0) || (getRowCount() < torow)) {
      return;
    }
    if (fromrow == torow) {
      return;
    }

    Object fromval = null;
    boolean fromsel = false;
    EagleCellRenderer[] cells = null;
    int i = 0;

    synchronized (this) {

      DefaultTableModel model = (DefaultTableModel) getModel();
      // The model row is moved first, then each renderer moves its value and selectability the
      // same way by deleting and re-inserting at torow.
      model.moveRow( fromrow, fromrow, torow );

      cells = getCellRenderers();
      // Moving row 0 to 2 in [a, b, c, d] deletes a to give [b, c, d], then inserts it at 2 to
      // give [b, c, a, d], which matches the model's moveRow result.
      for (i = 0; i < cells.length; ++i) {
        fromval = cells[i].getRowValue( fromrow );
        fromsel = cells[i].isSelection( fromrow );
        cells[i].deleteRowValue( fromrow );
        cells[i].insertRowValue( fromval, fromsel, torow );
      }
    }

    fromval = null;
    fromsel = false;
    cells = null;
  }

  /**
   * 行情報を追加する。<BR>
   * 
   * @param rowVal 追加分行情報
   * @param rowSel 選択可否（LengthはrowValsと同値）
   */
  public void addRow(Object[] rowVal, boolean rowSel) {
    EagleCellRenderer cellRenderer = null;
    int i = 0;

    // A null row gives every renderer a null value, while a non-null row must hold at least one
    // entry per renderer; rowSel applies to every cell of the new row.
    if (rowVal == null) {

      for (i = 0; i < m_CellRenderer.length; ++i) {
        cellRenderer = m_CellRenderer[i];
        cellRenderer.addRowValue( null, rowSel );
      }

    } else {

      for (i = 0; i < m_CellRenderer.length; ++i) {
        cellRenderer = m_CellRenderer[i];
        cellRenderer.addRowValue( rowVal[i], rowSel );
      }

    }

    DefaultTableModel model = (DefaultTableModel) getModel();
    // The model row is added after the renderers so that getRowCount grows, which drives
    // validation, filling and selection checks.
    model.addRow( rowVal );

    cellRenderer = null;
  }

  /**
   * 行情報を追加する。<BR>
   * 選択可能設定を行う。<BR>
   * 
   * @param rowVal 追加分の行情報
   */
  public void addRow(Object[] rowVal) {
    addRow( rowVal, true );
  }

  @Override
  public int rowAtPoint(Point point) {

    // A null point gives -1, the same value used for a miss.
    int rtn = -1;
    if (point == null) {
      return rtn;
    }
    rtn = rowAtPoint( point.y );

    return rtn;
  }

  /**
   * 座標から行数を取得する。<BR>
   * 
   * @param y y座標
   * @return int 行数
   */
  public int rowAtPoint(int y) {
    if (y < 0) {
      return -1;
    }

    int rtn = 0;
    int height = 0;
    int col = 0;

    // The row is found by dividing y by the fixed row height, with row margins ignored; at height
    // 20 and y 45 the remainder is 5 and the row is (45 - 5) / 20 = 2.
    height = getRowHeight();
    col = y % height;
    rtn = ((y - col) / height);
    // Only results above the row count become -1, so a point just below the last row yields
    // getRowCount() itself.
    rtn = (getRowCount() < rtn) ? -1 : rtn;

    return rtn;
  }

  /**
   * EagleRowObserverで、取得済みのカーソル下位にある行データを取得する。<BR>
   * 
   * @return EagleRowObserverが無効の場合、NULLを返す。
   */
  public Object getCursorRow() {
    // The value comes from the creater's last captured cursor row.
    return (isEagleRowObserver() == true) ? m_RowObserver.getValue() : null;
  }

  /**
   * 新規追加や列作成時に利用するリスナを設定する。<BR>
   * 
   * @param listener リスナ
   */
  public void setCellRendererListener(EagleCellRendererListener listener) {
    m_CellRendererListener = listener;
  }

  /**
   * 設定されている<CODE>CellRendererListener</CODE>を取得する。<BR>
   * 
   * @return EagleCellRendererListener（CellRendererListener）
   */
  public EagleCellRendererListener getCellRendererListener() {
    return m_CellRendererListener;
  }

  /**
   * 管理している<CODE>EagleCellRenderer</CODE>を取得する。<BR>
   * 
   * @return EagleCellRendererの配列
   */
  public EagleCellRenderer[] getCellRenderers() {
    return m_CellRenderer;
  }

  /**
   * 対象位置の値を取得する。<BR>
   * 規定外のテーブル位置である場合、値は<CODE>NULL</CODE>が返る。<BR>
   */
  @Override
  public Object getValueAt(int row, int column) {
    Object rtn = null;
    // Rows or columns at or past the counts give null instead of an exception.
    if (getRowCount() <= row) {
      return rtn;
    }
    if (getColumnCount() <= column) {
      return rtn;
    }

    // The view column is converted to the model index that orders the renderer array. Negative
    // indexes are not checked here.
    rtn = getCellRenderers()[convertColumnIndexToModel( column )].getRowValue( row );

    return rtn;
  }

  /**
   * 指定された場所のセルレンダラーを取得する。<BR>
   * 
   * @param row 行数
   * @param column 列数
   * @return Component
   */
  public Component getRenderer(int row, int column) {
    // -1, the miss value from rowAtPoint and columnAtPoint, gives null.
    if ((row == -1) || (column == -1)) {
      return null;
    }
    if (getRowCount() <= row) {
      return null;
    }
    if (getColumnCount() <= column) {
      return null;
    }

    return getCellRenderers()[convertColumnIndexToModel( column )].getRowRenderer( row );
  }

  /**
   * 親Java標準のTableのgetValueAtを実行する。<BR>
   * なお、実システムのgetValueAtの利用に関しては、事前に{@link #getCellRenderers()}で
   * 対象の列が含まれているか否かを確認しなければならない。<BR>
   * 
   * @param row 行数
   * @param column 列数
   * @return Object 設定された行の値
   */
  public Object superGetValueAt(int row, int column) {
    // This reads the DefaultTableModel through JTable, bypassing the renderer lookup in the
    // override above.
    return super.getValueAt( row, column );
  }

  /**
   * 編集可否を設定
   * 
   * @param id デフォルトfalse
   */
  public void addEditableColumn(String id) {
    // A null id is ignored, and the list is created only on first use.
    if (id == null) {
      return;
    }
    if (m_EditableColumnID == null) {
      m_EditableColumnID = new Vector<String>();
    }
    // The loop body returns on its first pass, so it acts as a duplicate check and each id is
    // stored once.
    for (; m_EditableColumnID.contains( id ) == true;) {
      return;
    }
    m_EditableColumnID.addElement( id );
  }

  @Override
  public boolean isCellEditable(int row, int column) {
    // Editability is decided by column identifier, so with no registered ids no cell is editable.
    if (m_EditableColumnID == null) {
      return false;
    }

    // column is a view index, so the identifier comes from the column currently displayed at that
    // position.
    TableColumn tbc = getColumnModel().getColumn( column );
    boolean res = m_EditableColumnID.contains( tbc.getIdentifier() );

    tbc = null;
    return res;
  }

  /**
   * マウスの位置の相対位置を取得する。<BR>
   * 
   * @param pos マウス座標
   * @return Point マウスの相対位置
   */
  public Point getRelativeMousePoint(Point pos) {
    if (pos == null) {
      return null;
    }

    // The result is the offset inside the cell under the point: x within its column and y within
    // its row.
    int x = getColumnRelative( pos.x );
    int y = getRowRelative( pos.y );
    return new Point( x, y );

  }

  /**
   * セルのテーブル上での絶対位置を取得する。<BR>
   * 
   * @param pos 絶対座標
   * @return Point セルのテーブル上での絶対位置
   */
  public Point getCellLocationOnTable(Point pos) {

    if (pos == null) {
      return null;
    }

    // The cell's top-left is found by summing the widths of the view columns to its left and
    // multiplying the row by the fixed row height; with widths 15 and 40, column 2 and row 3 at
    // height 20 give (55, 60).
    int row = rowAtPoint( pos );
    int col = columnAtPoint( pos );
    int height = getRowHeight();
    int x = 0;
    int y = 0;

    // A point outside any row or column gives null.
    if ((row == -1) || (col == -1)) {
      return null;
    }

    TableColumnModel model = getColumnModel();

    for (int column = 0; column < col; column++) {
      x += model.getColumn( column ).getWidth();
    }

    y = row * height;

    return new Point( x, y );
  }

  /**
   * 更新可能として処理を開始させる。<BR>
   */
  public void startEdit() {
    // Until upDateTable runs, fill() and changeSelection do nothing.
    m_IsEdit = true;
  }

  /**
   * テーブルの表示を更新させる。<BR>
   * 有効データの行数が、現在の設定値に置かれる。<BR>
   * なお、自動フィルを使用しない場合は、処理が有効為ないため注意する。<BR>
   */
  public void upDateTable() {
    // Every row present now, including any blank rows still in the table, is counted as valid;
    // fill() then treats only rows beyond this count as blank.
    setValidRowCount( getRowCount() );
    m_IsEdit = false;
    fill();
    Container comp = null;
    comp = getParent();
    if (comp != null) {
      // Validating the parent lays the container out again with the new table size.
      comp.validate();
    }
  }

  /**
   * データ量に応じて、バーのON/OFF、空行の追加/削除を行う。<BR>
   * <P>
   * 表示領域に対して行が不足する場合は空行を追加し、
   * 余る場合は最後の空行から削除を行う。<BR>
   * その後、スクロールバーの表示状態をオブザーバーに通知する。<BR>
   * </P>
   */
  public void fill() {
    // Filling is skipped while editing, when filling is off, and without a parent, because the
    // parent's height is the target.
    if (m_IsEdit == true) {
      return;
    }
    if (m_IsFill == false) {
      return;
    }
    if (getParent() == null) {
      return;
    }

    Dimension dimen = null;
    int width = 0;
    int height = 0;

    // Blank rows are added first, then surplus blank rows removed, and an index exception from
    // either step is ignored so that resizing still follows.
    try {
      fillUpBlankRows();
      deleteRemainsBlankRows();
    } catch (ArrayIndexOutOfBoundsException aioobe) {
    }

    // The table is resized to its preferred size, which reflects the new row count, only when the
    // size differs.
    dimen = getPreferredSize();
    width = dimen.width;
    height = dimen.height;

    if ((getWidth() != width) || (getHeight() != height)) {
      setSize( dimen );
    }

    // The observer's hide-vertical setting receives the negation of isRequestHorizontalScrollBar,
    // so the bar may show when no blank rows exist.
    observerIsBLank( isRequestHorizontalScrollBar() != true );

    dimen = null;
  }

  /**
   * 自動フィルのON/OFF制御を行う。<BR>
   * なお、初期値では自動フィルは有効となっている。<BR>
   * 
   * @param effect trueで有効化
   */
  public void setFill(boolean effect) {
    m_IsFill = effect;
    // Turning filling off removes the blank rows at once; removeBlankRowData stops as soon as no
    // blank rows remain.
    if (m_IsFill == false) {
      removeFill();
    }
  }

  /**
   * 親Javaの標準のvalidateを呼ぶ。<BR>
   * フィルが有効な場合は、最後に{@link #fill()}を呼ぶ。<BR>
   */
  @Override
  public void validate() {
    // Filling after every validation pass re-pads the table whenever the layout changes.
    super.validate();
    fill();
  }

  /**
   * 無効セルの選択を有効にする。<BR>
   * 初期値では無効となっている。<BR>
   * 
   * @param effect trueで有効化
   */
  public void setSelectedBlank(boolean effect) {
    m_SelBlank = effect;
  }

  /**
   * 無効セルを選択するかどうか取得する。<BR>
   * 
   * @return true 空行も含めて選択可能の場合
   */
  public boolean isSelectedBlank() {
    return m_SelBlank;
  }

  /**
   * !!! 設計外動作 指定された行と列のセルが選択されるように、選択項目を変更する。<BR>
   * 引数の toggle が false と extend が false の場合、 現在の選択状態は解除される。<BR>
   * 指定されたセルが編集可能な場合、編集モードに入る。これは拡張選択キーよる場合、または toggle の引数が false の場合のみ有効で、キーの押下は、選択以外のキー押下によるものとなる。<BR>
   * extend も toggle も false の場合、編集モードを終了する。<BR>
   * 
   * @param row 選択位置行
   * @param column 選択位置列
   * @param toggle true の場合は選択値を切り替え、false の場合は、選択値を設定
   * @param extend true の場合は列を拡張し、false の場合は新しい範囲を開始
   */
  public void changeSelection(int row, int column, boolean toggle, boolean extend) {
    // Selection is refused while editing, while locked, and for rows or columns at or past the
    // counts.
    if (m_IsEdit == true) {
      return;
    }
    if (m_IsSelLock == true) {
      return;
    }
    if (getRowCount() <= row) {
      return;
    }
    if (getColumnCount() <= column) {
      return;
    }
    // When blank selection is allowed, the selectability check is skipped; otherwise a cell whose
    // renderer marks the row unselectable, such as a blank row added with false, cannot be
    // selected.
    if (isSelectedBlank() == true) {
    } else if (m_CellRenderer[convertColumnIndexToModel( column )].isSelection( row ) == false) {
      return;
    }
    super.changeSelection( row, column, toggle, extend );
  }

  /**
   * 選択状態をロックする。<BR>
   * ロックの有効化は、任意の選択に優先する。<BR>
   * なお、プログラムでの選択等は行う事が出来る。<BR>
   * 本メソッドは、ユーザーの選択行為のみ排除することを保証する。<BR>
   * 
   * @param lock trueでLockをかける
   */
  public void setSelectionLock(boolean lock) {
    m_IsSelLock = lock;
  }

  /**
   * もし、選択のロックがかかっている場合は、処理を行わない。<BR>
   * ロックがかかっていない場合のみ、処理が実行される。<BR>
   */
  public void clearSelection() {
    // Under a lock the current selection is kept, including against calls from the table's own UI.
    if (m_IsSelLock == true) {
      return;
    }
    super.clearSelection();
  }

  /**
   * {@link ScrollPaneObserver}を設定する。<BR>
   * 
   * @param pane 監視対象のJScrollPane
   */
  public void setScrollPaneObserver(JScrollPane pane) {
    // A null pane is ignored and leaves any existing observer in place.
    if (pane == null) {
      return;
    }
    setScrollPaneObserver( new ScrollPaneObserver( pane ) );
  }

  /**
   * 行情報を削除する。<BR>
   * <P>
   * 以下のようなアルゴリズムで行を削除する。<BR>
   * １）テーブルの行数が 0 の場合。<BR>
   * テーブルのモデルの行数が 0 の場合、処理を無視する。<BR>
   * ２）テーブルの行数より、指定行に大きくなる場合。<BR>
   * 指定されている、viewRow が テーブルの行数より大きくなる場合、処理を無視する。<BR>
   * ３）テーブルのモデルから、引数の閾値を削除する。<BR>
   * <B>なお、このメソッドは、Blankデータの削除に使用する為、ユーザー定義の削除にはバグ要因となる可能性がある。<B><BR>
   * </P>
   * 
   * @param view 削除対象の行（表示位置に依る）
   */
  protected void removeRow(int view) {
    // Unlike deleteRow, the model row is removed before the renderer values; fill uses this to
    // strip blank rows.
    if (getRowCount() == 0) {
      return;
    }

    if (getRowCount() <= view) {
      return;
    }

    int size = m_CellRenderer.length;
    DefaultTableModel model = (DefaultTableModel) getModel();
    model.removeRow( view );

    for (int index = 0; index < size; ++index) {
      m_CellRenderer[index].deleteRowValue( view );
    }
  }

  /**
   * {@link ScrollPaneObserver}を設定する。<BR>
   * 
   * @param observer スクロールオブザーバー
   */
  protected void setScrollPaneObserver(ScrollPaneObserver observer) {
    // A null observer is ignored, so an observer once set cannot be cleared through this method.
    if (observer == null) {
      return;
    }
    m_ScrollPaneObserver = observer;
  }

  /**
   * ScrollPaneObserverを取得する。<BR>
   * 
   * @return ScrollPaneObserver
   */
  protected ScrollPaneObserver getScrollPaneObserver() {
    return m_ScrollPaneObserver;
  }

  /**
   * テーブルヘッダを生成する。<BR>
   * 
   * @return EagleTableHeader
   */
  protected JTableHeader createDefaultTableHeader() {
    // JTable calls this during setup, so every table gets an EagleTableHeader.
    return new EagleTableHeader();
  }

  /**
   * EagleRowObserverを生成する。<BR>
   * 
   */
  protected void createEagleRowObserver() {
    // This is the factory used by installEagleRowObserver() and can be overridden to supply
    // another creater.
    m_RowObserver = new EagleRowObserverCreater();
  }

  /**
   * イベントの取得・移譲を行うEagleRowObserverのインストールを行う。<BR>
   */
  protected void installEagleRowObserver() {
    createEagleRowObserver();
    // The creater is passed as the argument before the uninstall step inside clears the field, so
    // it is stored again afterwards.
    installEagleRowObserver( m_RowObserver ); // 単一のインストールのみ
  }

  /**
   * {@link EagleRowObserverCreater}を開放する。<BR>
   * 
   */
  protected void uninstallEagleRowObserver() {
    // The creater field is cleared only when a listener was installed.
    if (m_RowObserverListener != null) { // このTableは一つのRowObserverで処理がまかなえる。
      removeMouseListener( m_RowObserverListener );
      removeMouseMotionListener( m_RowObserverListener );
      m_RowObserverListener = null;
      m_RowObserver = null;
    }
  }

  /**
   * ヘッダーに描画するEagleHeaderRendererを生成する。<BR>
   * 
   * @param head ヘッドコンポーネント
   * @return EagleHeaderRenderer
   */
  protected EagleHeaderRenderer createHeaderRenderer(Component head) {
    EagleHeaderRenderer header = null;
    header = new EagleHeaderRenderer();
    // The given component becomes the header content drawn for the column.
    header.setHeader( head );
    return header;
  }

  /**
   * 親Java標準のvalidateTreeを実行する。<BR>
   * フィルが有効な場合は、最後に{@link #fill()}を呼ぶ。<BR>
   */
  @Override
  protected void validateTree() {
    super.validateTree();
    fill();
  }

  /**
   * マウス座標のy座標からY軸の相対位置を取得し、 row の値を設定する。
   * 
   * @param wy マウスのY軸座標
   */
  private int getRowRelative(int wy) {
    // A negative y gives -1.
    int rtn = -1;
    if (wy < 0) {
      return rtn;
    }

    int row = wy;
    int length = getRowCount();

    int height = getRowHeight();
    // Each step subtracts the row height plus the row margin when horizontal lines are shown; at
    // height 20 with no lines, 45 leaves 5.
    if (getShowHorizontalLines() == true) {
      height += getRowMargin();
    }
    // The loop runs at most once per row, so a y below the last row returns whatever is left past
    // all rows.
    for (int c = 0; c < length; ++c) {
      row -= height;
      if (row < 0) {
        row += height;
        break;
      }
    }

    rtn = row;
    return rtn;
  }

  /**
   * 追加リストに空行を追加する。<BR>
   * 一行だけの追加となる。<BR>
   * 
   */
  private void addBlankRow() {
    // A blank row has null values and cannot be selected.
    addRow( null, false );
  }

  /**
   * テーブルの最後から、引数の空行の数を削除する。<BR>
   * 
   * @param delnum 削除行数
   */
  private void removeBlankRowData(int delnum) {
    int rowcount = 0;
    int row = 0;
    DefaultTableModel model = null;
    DefaultListSelectionModel selectmodel = null;
    ListSelectionListener[] lsls = null;

    // Nothing is removed without columns, without rows, or with a non-positive count.
    if (getColumnCount() == 0) {
      return;
    }

    if (getRowCount() == 0) {
      return;
    }

    if (delnum <= 0) { // 欠損行が０のため、空行の削除は行わない。
      return;
    }

    // Selection listeners are detached while rows are removed and reattached afterwards.
    selectmodel = (DefaultListSelectionModel) getSelectionModel();
    lsls = selectmodel.getListeners( ListSelectionListener.class );
    for (int i = 0; i < lsls.length; ++i) {
      selectmodel.removeListSelectionListener( lsls[i] );
    }

    model = (DefaultTableModel) getModel();
    rowcount = model.getRowCount(); // 有効範囲内で処理を行う。
    if (rowcount == 0) {
      return;
    }

    // The count is capped at the model's row count.
    if (rowcount < delnum) {
      delnum = rowcount;
    }

    row = rowcount - 1;
    // Rows are removed from the bottom up until the count runs out or no blank rows remain; with 5
    // valid rows of 9 and delnum 6, four rows are removed.
    for (; (delnum > 0) && (isNoBlankData() == false); --row) {
      removeRow( row ); // テーブルモデルから削除
      --delnum;
    }

    for (int i = 0; i < lsls.length; ++i) {
      selectmodel.addListSelectionListener( lsls[i] );
    }

    lsls = null;
    selectmodel = null;
    model = null;
  }

  /**
   * 空データの状態を示すオブザーバーに通知する。<BR>
   * 
   * @param bled 空データ
   */
  private void observerIsBLank(boolean bled) {

    if (m_ScrollPaneObserver == null) {
      return;
    }
    // True hides the vertical bar; nothing happens without an observer.
    m_ScrollPaneObserver.setHideVerticalScrollPanePolicy( bled );
  }

  /**
   * 自動フィルが無効な場合に、このテーブルに加えられた無効データを削除する。<BR>
   * 
   */
  private void removeFill() {
    // Passing the full row count removes every blank row, since removal stops once none remain.
    removeBlankRowData( getRowCount() );
  }

  /**
   * 空行が存在しないか判定する。<BR>
   * 
   * @return true (空行が存在しない場合)<BR>
   */
  private boolean isNoBlankData() {
    boolean rtn = false;
    int total = 0;

    // Blank rows are those beyond the valid-row count set by upDateTable.
    total = getBlankRowCount();
    rtn = (total == 0);
    return rtn;
  }

  /**
   * 追加リストからセットにより追加された有効記録行数を取得する。<BR>
   * 
   * @return int 有効記録行数
   */
  private int getValidRowCount() {
    return m_ValidRowCnt;
  }

  /**
   * 追加リストからセットにより追加された有効記録行数を設定する。<BR>
   * 
   * @param cnt 有効記録行数
   */
  private void setValidRowCount(int cnt) {
    m_ValidRowCnt = cnt;
  }

  /**
   * 垂直バーが表示されているか確認する。<BR>
   * 
   * @return true (垂直バー（スクローバー）が表示されている場合)<BR>
   */
  private boolean isShowVerticalScroll() {
    boolean rtn = false;
    JScrollBar vscroll = null;

    // Without a ScrollPaneObserver no bar is found, and the result is false.
    vscroll = getVerticalScrollBar();
    if (vscroll == null) {
      return rtn;
    }

    rtn = vscroll.isShowing();
    vscroll = null;

    return rtn;
  }

  /**
   * テーブルのオーナーであるスクローパーへのアクセスのための参照を取得する。<BR>
   * 
   * @return JScrollPane スクローパーへの参照
   */
  private JScrollPane getObserverScrollPane() {
    JScrollPane pane = null;
    ScrollPaneObserver observer = null;

    observer = getScrollPaneObserver();
    if (observer == null) {
      return pane;
    }

    // The scroll pane is reached only through the observer, never through the parent chain.
    pane = observer.getScrollPane();

    return pane;
  }

  /**
   * 行の値を作成する。<BR>
   * 
   * @param rowvals 表全ての行が無い場合、無い行はNullとなる
   * @return Object[]
   */
  private Object[] createValidRowValue(Object[] rowvals) {
    Object[] rtn = null;
    int size = 0;
    // The result always has one entry per current row; with 3 rows and rowvals [a] it is [a, null,
    // null].
    size = getRowCount();
    rtn = new Object[size];

    if (rowvals != null) {
      for (int row = 0; row < size; ++row) {
        if (row >= rowvals.length) {
          rtn[row] = null;
        } else {
          rtn[row] = rowvals[row];
        }
      }

    } else {
      for (int row = 0; row < size; ++row) {
        rtn[row] = null;
      }
    }

    return rtn;
  }

  /**
   * 選別した行リストを作成する。<BR>
   * 
   * @param rowsels 表全ての行が無い場合、無い行はfalseとなる
   * @return boolean[]
   */
  private boolean[] createValidRowSelection(boolean[] rowsels) {
    boolean[] rtn = null;
    int size = 0;
    size = getRowCount();
    // Missing entries become false, so cells of a new column cannot be selected unless given true.
    rtn = new boolean[size];

    if (rowsels != null) {
      for (int row = 0; row < size; ++row) {
        if (row >= rowsels.length) {
          rtn[row] = false;
        } else {

          rtn[row] = rowsels[row];
        }
      }

    } else {
      for (int row = 0; row < size; ++row) {
        rtn[row] = false;
      }
    }

    return rtn;
  }

  /**
   * マウスのx座標から、相対位置（列Model位置）を算出する。<BR>
   * 
   * @param wx マウスの座標
   * @return int 列内での相対位置
   */
  private int getColumnRelative(int wx) {
    // Unlike getRowRelative, a negative x gives 0.
    int rtn = 0;
    if (wx < 0) {
      return rtn;
    }
    int col = wx;
    int size = getColumnCount();
    int width = 0;

    TableColumnModel model = getColumnModel();
    // View columns are walked left to right, subtracting widths until the offset falls inside one;
    // with widths 15 and 40, x 30 gives 15.
    for (int c = 0; c < size; ++c) {
      width = model.getColumn( c ).getWidth();
      col -= width;
      if (col < 0) {
        col += width;
        break;
      }
    }

    rtn = col;
    return rtn;
  }

  /**
   * このテーブルを内包するオーナーコンテナを取得する。
   * 
   * @return Container オーナーコンテナ
   */
  private Container getOwnerContainer() {
    Container con = null;
    con = getParent();

    // The result is simply the parent, which may be null.
    return (con == null) ? null : con;
  }

  /**
   * 削除可能な残りの空行の数を取得する。<BR>
   * 
   * @return 空行数
   */
  private int getRemainsBlankCount() {
    int remains = 0;
    int blankCount = getBlankRowCount();
    int blankHeights = getRemainsBlankHeight();
    int height = getRowHeight();
    // Whole rows in the overflow are counted, less one when a partial row remains: an overflow of
    // 40 at height 20 gives 2, and 50 gives 1. The result is capped at the number of blank rows.
    remains = ((blankHeights / height) - ((blankHeights % height != 0) ? 1 : 0));
    return (blankCount < remains) ? blankCount : remains;
  }

  /**
   * 空行の数を取得する。
   * 
   * @return 空行の数
   */
  private int getBlankRowCount() {
    int count = 0;
    // The count is rows beyond the valid-row count, so it stays 0 until rows are added after
    // upDateTable.
    count = getRowCount() - getValidRowCount();
    return count;
  }

  /**
   * 表示高さを超えている行の高さを取得する。<BR>
   * 
   * @return 超過分の高さ
   */
  private int getRemainsBlankHeight() {
    int rtn = 0;
    int height = 0;
    int record = 0;
    // The overflow is the total row height minus the parent's full height, never below 0.
    height = getVisibleHeight();
    record = getTotalRowHeight();
    rtn = record - height;
    return (rtn < 0) ? 0 : rtn;
  }

  /**
   * 不足行の数を取得する。<BR>
   * 
   * @return 不足行の数
   */
  private int getDeficiencyRowCount() {
    int score = 0;
    int deficiency = 0;
    int row = 0;
    int height = 0;
    int blankHeight = 0;

    // A gap below the rows is rounded up to whole rows: 50 pixels at height 20 gives 2 + 1 = 3,
    // and an exact 40 gives 2.
    score = getVisibleHeight() - getTotalRowHeight();
    blankHeight = score;
    height = getRowHeight();
    if (blankHeight < 0) {
      return 0;
    }

    row = 1;
    if (blankHeight % height == 0) {
      row = 0;
    }

    deficiency = (((score / height) + row));

    return deficiency;
  }

  /**
   * オーナーの実際の表示高さを取得する。<BR>
   * 
   * @return オーナーの高さ
   */
  private int getOwnerHeight() {
    Container com = null;
    int height = 0;
    // The parent must exist here; fill checks this before any height is computed.
    com = getOwnerContainer();
    height = com.getHeight();
    return height;
  }

  /**
   * 表示高さを取得する。<BR>
   * 
   * @return 可視高さ
   */
  private int getVisibleHeight() {
    int visibleheight = 0;
    visibleheight = getOwnerHeight();
    return visibleheight;
  }

  /**
   * 水平バーの高さを取得する。<BR>
   * 
   * @return 水平バーの高さ
   */
  private int getHorizontalScrollBarHeight() {
    JScrollBar vscroll = null;
    int height = 0;
    // Without an observer or bar the height counts as 0.
    vscroll = getHorizontalScrollBar();
    if (vscroll == null) {
      return height;
    }
    height = vscroll.getHeight();
    return height;
  }

  /**
   * 水平バーの参照を取得する。<BR>
   * 
   * @return 水平バーの参照
   */
  private JScrollBar getHorizontalScrollBar() {
    JScrollBar scrollBar = null;
    JScrollPane pane = null;
    pane = getObserverScrollPane();
    if (pane == null) {
      return scrollBar;
    }
    scrollBar = pane.getHorizontalScrollBar();

    return scrollBar;
  }

  /**
   * 垂直バーの参照を取得する。<BR>
   * 
   * @return 垂直バーの参照
   */
  private JScrollBar getVerticalScrollBar() {
    JScrollBar scrollBar = null;
    JScrollPane pane = null;
    pane = getObserverScrollPane();
    if (pane == null) {
      return scrollBar;
    }
    scrollBar = pane.getVerticalScrollBar();

    return scrollBar;
  }

  /**
   * 有効レコードの合計高さを取得する。<BR>
   * 
   * @return レコードの合計高さ
   */
  private int getTotalValidRowHeight() {
    int row = 0;
    int total = 0;
    int length = 0;
    length = getValidRowCount();
    // Only the first valid rows are summed, using per-row heights.
    for (; row < length; ++row) {
      total += getRowHeight( row );
    }
    return total;
  }

  /**
   * 全行の合計高さを取得する。<BR>
   * 
   * @return レコードの合計高さ
   */
  private int getTotalRowHeight() {
    int row = 0;
    int total = 0;
    int length = getRowCount();
    for (; row < length; ++row) {
      total += getRowHeight( row );
    }

    return total;

  }

  /**
   * 不足行の数を計算して空行を追加する。<BR>
   * 
   */
  private void fillUpBlankRows() {
    int deficiency = 0;
    int remains = 0;

    // Each missing row is added through addBlankRow; with no deficiency nothing is added.
    deficiency = getDeficiencyRowCount();
    remains = getRemainsBlankCount();

    if (deficiency == 0) {
      return;
    }

    if (remains == deficiency) { // 欠損分と全く同値
      return;
    }

    for (int row = 0; row < deficiency; ++row) {
      addBlankRow();
    }
  }

  /**
   * 行の下に残る、空行を削除する。<BR>
   * 
   */
  private void deleteRemainsBlankRows() {
    int delcount = 0;
    // Only the removable blank count from getRemainsBlankCount is deleted.
    delcount = getRemainsBlankCount();

    if (delcount <= 0) {
      return;
    }

    removeBlankRowData( delcount );
  }

  /**
   * スクローバーの表示・非表示取得する。
   * 
   * @return スクローバーの表示・非表示
   */
  private boolean isRequestHorizontalScrollBar() {
    boolean rtn = false;
    // Without blank rows the result is true; otherwise it is true when all rows are shorter than
    // valid rows plus header plus horizontal bar, so 130 against 100 + 20 + 15 gives true.
    if (isNoBlankData() == true) {
      return true;
    }
    int total = 0;
    int valid = 0;
    int header = 0;
    int scroll = 0;

    valid = getTotalValidRowHeight();
    header = getTableHeader().getHeight();
    scroll = getHorizontalScrollBarHeight();

    total = getTotalRowHeight();
    rtn = (total < (valid + header + scroll));

    return rtn;
  }

}
