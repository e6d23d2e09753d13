/*
 * A Swing table that shows the parts-tree nodes of the parts list window and connects its input to
 * the window's IPartsListWindowAccessor. That accessor supplies the selection model, the popup
 * menu and view refreshes. Overrides of the mouse and key handlers request focus, filter shortcut
 * keys and trigger repaints. A drag support subclass drags the selected nodes, tracks the node
 * under the pointer as the drop target, picks cursors and moves the selection into a folder on
 * drop. The renderer and editor share the table's icon logic, and the editor renames a part.
 * Selection is read both from the accessor's PartsListModel and from the table's own selected
 * rows.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.DirectoryPartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.PartsTreeNode;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.IAnchorInfoProvider;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWPropertyProviderTable;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWTable;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JLabelTextField;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableCellEditor;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableCellRenderer;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableEventObject;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * 部品表ウインドの部品表テーブルクラス<br/>
 * <br/>
 */
public class PartsListTable extends JFWPropertyProviderTable {

    /*
     * アクセサ
     */
    private IPartsListWindowAccessor mAccessor = null;
    /*
     * KeyEventフラグ
     * (falseなら処理しない, trueなら処理)
     * ショートカットを2回押したときのみ処理
     */
    private boolean mProcessKeyEventFlg = false;
    /** Macでのキー設定対応用 スーパクラスで操作を行うと2つの問題起きるためその対応 */
    private boolean mPressEndKey = false;

    /**
     * リストを初期化
     * @param indexs 列位置
     * @param accessor アクセサ
     * @wbp.parser.constructor
     */
    public PartsListTable(Vector indexs, IPartsListWindowAccessor accessor) {
        // The accessor is stored by initialize only after the superclass constructor returns, so
        // mAccessor is still null during the superclass constructor.
        super(null, indexs);
        initialize(accessor);
    }

    /**
     * リストの初期化
     */
    private void initialize(IPartsListWindowAccessor accessor) {
        // アクセサ
        setAccessor(accessor);
        // Mouseリスナ
        addMouseListener(new ListClickedListener());

        setSelectedAllColumn(false);

        // Names the table with the same "DetailList" constant that PartsListWindowComponentInfo
        // defines for the detail list mode.
        setName(PartsListWindowComponentInfo.LISTMODE_DETAIL);
        // JTableの行のマージンを無くします。
        setRowMargin(0);

        // カラムの幅のマージン
        TableColumnModel model = getColumnModel();
        // Columns get two pixels of horizontal spacing, while the row margin set above is zero so
        // rows touch.
        model.setColumnMargin(2);
    }

    /**
     * マウスイベントFW処理
     * @param e イベント
     */
    protected void processMouseEvent(MouseEvent e) {
        int id = e.getID();
        // Focus is requested on press before the superclass handles the event, so the shortcuts
        // filtered in processKeyEvent reach this table right after a click.
        if(id == MouseEvent.MOUSE_PRESSED) {
            requestFocusInWindow();
        }
        super.processMouseEvent(e);
    }

    /**
     * キーイベント処理をオーバライド
     */
    protected void processKeyEvent(KeyEvent e) {
        int code = e.getKeyCode();
        // Only the listed keys are filtered; every other key goes straight to the superclass.
        switch (code) {
        case KeyEvent.VK_TAB:
        case KeyEvent.VK_UP:
        case KeyEvent.VK_DOWN:
        case KeyEvent.VK_A:
        case KeyEvent.VK_BACK_SLASH:
        case KeyEvent.VK_HOME:
        case KeyEvent.VK_END:
        case KeyEvent.VK_PAGE_DOWN:
        case KeyEvent.VK_PAGE_UP:

            //Macでのキー設定対応用 Ctrlを押されていない場合
            if (code != KeyEvent.VK_A && code != KeyEvent.VK_BACK_SLASH) {
                // Navigation keys held with Ctrl return without calling the superclass, so
                // Ctrl+Tab, Ctrl+Up, Ctrl+End and the like are swallowed by this table.
                if (UiUtil.isCtrlDown(e)) {
                    return;
                }
            }
            else {
                // Ctrl+A and Ctrl+\ work the other way round: without Ctrl they return here, so a
                // plain A or backslash never reaches the superclass.
                if (!UiUtil.isCtrlDown(e)) {
                    return;
                }
            }
            //フラグ(mProcessKeyEventFlg)が立っていたら
            if (mProcessKeyEventFlg) {
                //フラグを0にする
                mProcessKeyEventFlg = false;
                // The flag alternates on each matching event that passes the Ctrl check: the first
                // sets it, the second clears it and runs this branch. A key press and its release
                // are two events, and key-typed events carry VK_UNDEFINED and do not match, so
                // this branch typically runs on the release. There, Ctrl+\ clears the selection
                // and the window is repainted except for the list view.
                if (code == KeyEvent.VK_BACK_SLASH) {
                    clearSelection();
                }
                //部品表ウインドの画面を再描画します。
                getAccessor().repaintExcludesListView();
            }
            else {
                //フラグを立てる
                mProcessKeyEventFlg = true;
            }
        }
        // 基底呼び出し
        super.processKeyEvent(e);
    }

    /*
      * リストにて、下矢印キーが押下された際に発生するイベントをIndexの取得前に処理します。
      */
     public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {

         // When mPressEndKey is set, the requested row is replaced with the last row (for 10 rows,
         // index 9) and the flag is cleared, so the override applies to one selection change only.
         if(mPressEndKey) {
             //スーパークラスのメソッドでは表の一番上に選択範囲が動くのでこちらで調整
             rowIndex = superGetRowCount() - 1;
             mPressEndKey = false;
         }
         super.changeSelection(rowIndex, columnIndex, toggle, extend);
     }

    /**
     * 部品表リストiconを返却します。
     * @param element Object
     * @return Icon 部品表リストのIcon
     */
    protected Icon getIcon(IElement element) {
        // Elements that PartsListWindowUtil reports as cut are drawn with their disabled icon; the
        // renderer and editor below both delegate here, so a cut part keeps that icon while being
        // edited.
        if (PartsListWindowUtil.isCutting(element)) {
            return element.getDisabledIcon(this);
        }
        else {
            return element.getIcon(this);
        }
    }

    //----------------------------------------------------------------------
    // private
    // 表の構築メソッド
    //----------------------------------------------------------------------
    /**
     * 部品表ウインドアクセサのセッター
     * @param aAccessor アクセサ
     */
    private void setAccessor(IPartsListWindowAccessor aAccessor) {
        mAccessor = aAccessor;
    }

    /**
     * 部品表ウインドアクセサのゲッター
     * @return 部品表ウインドアクセサ
     */
    private IPartsListWindowAccessor getAccessor() {
        return mAccessor;
    }

    /**
     * セル編集を開始します。
     */
    public void editCell() {
        Vector selects = getAccessor().getPartsListModel().getSelectNodes();
        // Editing starts only when exactly one node is selected in the model; no selection or
        // several selected nodes return without effect.
        if (UiUtil.isEmpty(selects) || selects.size() != 1) {
            return;
        }
        boolean updateFlg = true;
        PartsTreeNode node = (PartsTreeNode) selects.get(0);
        // 最終更新者に自分が指定されていないか？
        updateFlg = PartsListWindowUtil.update(node, this, true);
        // When PartsListWindowUtil.update returns false for the node, the view is reloaded and no
        // editor opens.
        if (!updateFlg) {
            // 画面の再読み込みを行う。
            updateView();
            return;
        }

        int[] selectRows = getSelectedRows();
        if (UiUtil.isEmpty(selectRows)) {
            return;
        }
        int row = selectRows[0];
        // The editor opens in the main column of the first selected table row. A
        // JFWTableEventObject is passed instead of a mouse event, while the editor model below
        // declines edits started by mouse events.
        int col = getMainColumnIndex();
        editCellAt(row, col, new JFWTableEventObject(this, row, col));
    }

    /**
     * マウス位置から部品表ツリーノードを取得します。
     * @param point マウス位置
     * @return PartsTreeNode 部品表ツリーノード
     */
    private PartsTreeNode getPartsTreeNode(Point point) {
        // 対象列インデックス取得
        int column_index = getMainColumnIndex();

        int row_index = this.rowAtPoint(point);
        // Only the main column yields a node; a point over any other column returns null, which
        // mouseReleased treats as a release over empty space.
        if (this.columnAtPoint(point) != column_index) {
            return null;
        }

        // rowAtPoint returns -1 below the last row; any exception getValueAt throws for such a row
        // is caught and reported as null, as is a value that is not a PartsTreeNode.
        try {
            Object st_object = this.getValueAt(row_index, column_index);
            if (!(st_object instanceof PartsTreeNode)) {
                return null;
            }
            return (PartsTreeNode) st_object;
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * 処理をオーバライドさせるために、MovableListDragSupportを返却します。
     * @return MovableListDragSupport
     */
    protected MovableListDragSupport createMovableListDragSupport() {
        return new MovableListDragSupport() {
            /* (non-Javadoc)
             * @see java.awt.dnd.DragGestureListener#dragGestureRecognized(java.awt.dnd.DragGestureEvent)
             */
            public void dragGestureRecognized(DragGestureEvent mousedrag) {
                MouseEvent mouseevent = (MouseEvent) mousedrag.getTriggerEvent();
                // Only a left-button gesture starts a drag, and any open cell editor is stopped
                // before the drag proceeds.
                if (!SwingUtilities.isLeftMouseButton(mouseevent)) {
                    return;
                }
                Component componet = mousedrag.getComponent();
                if (!(componet instanceof PartsListTable)) {
                    return;
                }
                // セルの編集状態を停止します。
                editingStopped();

                PartsListTable jtable = (PartsListTable) componet;
                // マウスポイントに部品表ツリーノードを取得します。
                Point point = mouseevent.getPoint();
                // The node under the pointer only gates the drag; the transferred data is built
                // from every selected node, not just this one.
                PartsTreeNode partstreenode = jtable.getPartsTreeNode(point);
                if (partstreenode == null) {
                    return;
                }
                // 最終更新者に自分が指定されていないか？
                Vector selectNodes = getAccessor().getPartsListModel().getSelectNodes();
                // Permission is checked for the whole selection; on refusal the view is refreshed
                // and the drag is abandoned.
                boolean updateFlg = PartsListWindowUtil.update(selectNodes, SystemManager.window().getDialog(), false);
                if (!updateFlg) {
                    //データの更新をします。
                    getAccessor().updateView();
                    return;
                }
                IAnchorInfoProvider[] anchorProvider = SystemManager.window().getAnchorInfoProvider();
                // Anchor insertion needs exactly one anchor info provider; with none or several
                // the drag does not start.
                if (anchorProvider == null || anchorProvider.length != 1) {
                    return;
                }
                // Modifier keys pick the insert anchor mode. Alt+Shift is tested first because the
                // Shift-only and Alt-only branches would otherwise capture it; for example, Shift
                // alone gives BACK_FACE and no modifier gives NONE.
                if (mouseevent.isAltDown() && mouseevent.isShiftDown()) {
                    anchorProvider[0].setInsertAnchorMode(IAnchorInfoProvider.INSERT_ANCHOR_MODE_POINT_AND_BACK_FACE);
                }
                else if (mouseevent.isShiftDown()) {
                    anchorProvider[0].setInsertAnchorMode(IAnchorInfoProvider.INSERT_ANCHOR_MODE_BACK_FACE);
                }
                else if (mouseevent.isAltDown()) {
                    anchorProvider[0].setInsertAnchorMode(IAnchorInfoProvider.INSERT_ANCHOR_MODE_POINT);
                }
                else {
                    anchorProvider[0].setInsertAnchorMode(IAnchorInfoProvider.INSERT_ANCHOR_MODE_NONE);
                }
                // マウスカーソルを設定します。
                Cursor cursor = PartsListWindowUtil.getProhibitionCursor();
                // The drag begins with the prohibition cursor and a 1x1 drag image; draging
                // replaces the cursor as the pointer moves, and this object also receives the drag
                // source events.
                jtable.setCursor(cursor);
                //ドラッグ用の転送データを作成します。
                PartsListWindowUtil.InsertFWObjectTransferable transferable = PartsListWindowUtil.createInsertFWObjectTransferable(selectNodes);
                //ドラッグを開始します。
                mousedrag.startDrag(cursor, jtable.createImage(1, 1), new Point(0, 0), transferable, this);
                //DnDペインターを表示します。
                getDDPainter().dragStart(point);
            }
            /* (non-Javadoc)
             * @see java.awt.dnd.DragSourceListener#dragOver(java.awt.dnd.DragSourceDragEvent)
             */
            public void dragOver(DragSourceDragEvent e) {
                // dragOver and dragExit share draging; on exit the flag is true, so the cursor
                // comes from the pointed node instead of from the transferred data.
                draging(e, false);
            }

            /* (non-Javadoc)
             * @see java.awt.dnd.DragSourceListener#dragExit(java.awt.dnd.DragSourceEvent)
             */
            public void dragExit(DragSourceEvent e) {
                draging(e, true);
            }

            /* (non-Javadoc)
             * @see java.awt.dnd.DragSourceListener#dragDropEnd(java.awt.dnd.DragSourceDropEvent)
             */
            public void dragDropEnd(DragSourceDropEvent e) {
                DragSourceContext context = e.getDragSourceContext();
                Component component = context.getComponent();
                if (!(component instanceof PartsListTable)) {
                    return;
                }
                PartsListTable table = (PartsListTable) component;
                IPartsListWindowAccessor accessor = getAccessor();
                // The drop target was last set by draging from the node under the pointer; it is
                // null when the pointer rested outside the rows or the main column.
                PartsTreeNode dragTreeNode = (PartsTreeNode) table.getDropTargetNode();
                if (dragTreeNode !=  null) {
                    // 移動先がフォルダの場合「移動」
                    if (PartsListWindowUtil.isFolder(dragTreeNode)) {
                        PartsListModel model = accessor.getPartsListModel();
                        List selects = model.getSelectNodes();
                        // Dropping onto a folder that is itself among the selected nodes moves
                        // nothing, so a folder is not moved into itself; the view is repainted
                        // either way.
                        if (!selects.contains(dragTreeNode)) {
                            // 部品表ウインドの移動をします。
                            PartsListWindowUtil.move(selects, dragTreeNode, model.getCurrentListNodes(), PartsListTable.this);
                        }
                        // 部品表ウインドの再描画をします。
                        accessor.repaintView();
                    }
                }
                // ＤｎＤペインターを非表示にします。
                getDDPainter().dragEnd();
                // マウスカーソルを元に戻します。
                table.setCursor(PartsListWindowUtil.getDefaultCursor());
                // Cleanup runs whether or not a move happened: the painter is hidden, the default
                // cursor restored and the drop target cleared.
                table.setDropTargetNode(null);
                IAnchorInfoProvider[] anchorProvider = SystemManager.window().getAnchorInfoProvider();
                if (anchorProvider == null || anchorProvider.length != 1) {
                    return;
                }
                // The anchor mode set at drag start is reset to NONE, but only when exactly one
                // provider exists.
                anchorProvider[0].setInsertAnchorMode(IAnchorInfoProvider.INSERT_ANCHOR_MODE_NONE);
            }
            /**
             * ドラッグ処理をします。
             * @param e ドラッグ位置イベント
             * @param flag 非表示処理フラグ(true:非表示, false:非表示処理しない)
             */
            private void draging(DragSourceEvent e, boolean flag) {
                DragSourceContext dscontext = e.getDragSourceContext();
                Component component = dscontext.getComponent();
                if (!(component instanceof PartsListTable)) {
                    return;
                }
                PartsListTable table = (PartsListTable) component;
                // ドロップターゲットのCursorを変更します。
                DDPainter painter = getDDPainter();
                // The drag location is turned into a mouse motion event for the table and
                // forwarded to it, so the table's motion handling follows the drag.
                MouseEvent mouseevent = createMouseMotionEvent(e.getLocation(), table);
                // ドロップターゲットへマウスモーションイベントを送ります。
                fireMouseMotionEvnet(mouseevent, table);
                Point point = mouseevent.getPoint();
                // ポイントされるノードを取得します。
                PartsTreeNode partstreenode = table.getPartsTreeNode(point);
                // ドロップターゲットを設定します。
                table.setDropTargetNode(partstreenode);
                // Each drag event overwrites the drop target, setting it to null over empty space
                // or columns other than the main one.
                Cursor cursor;
                // On exit, or when isTable holds for the point, the cursor depends on the pointed
                // node; otherwise it depends on the dragged data.
                if (flag || isTable(point)) {
                    // カーソルを取得します。
                    cursor = getDragExitCursor(partstreenode);
                }
                else {
                    // カーソルを取得します。
                    cursor = getDragOverCursor(dscontext.getTransferable());
                }
                // カーソルを変更します。
                dscontext.setCursor(cursor);
                // ＤｎＤペインターのカーソルを設定します。
                painter.setCursor(cursor);
                // ＤｎＤペインターを描画します。
                painter.repaint(point);
            }
            /**
             * 選択されている場合、trueを返します。
             * @param node ノード
             * @return 選択されている場合true
             */
            private boolean isSelected(PartsTreeNode node) {
                Vector selects = getAccessor().getPartsListModel().getSelectNodes();
                // A null node or an empty selection counts as not selected.
                if (UiUtil.isEmpty(selects) || node == null) {
                    return false;
                }
                return selects.contains(node);
            }
            /**
             * カーソルを返します。(dragExitの場合のカーソル設定です。)
             * @param node ポイントされるノード
             * @return カーソル
             */
            private Cursor getDragExitCursor(PartsTreeNode node) {
                // Only an unselected folder shows the default cursor, matching dragDropEnd, which
                // moves nodes only into a folder outside the selection.
                if (PartsListWindowUtil.isFolder(node) && !isSelected(node)) {
                    return PartsListWindowUtil.getDefaultCursor();
                }
                return PartsListWindowUtil.getProhibitionCursor();
            }
            /**
             * カーソルを返します。(dragOver処理状態のカーソル設定です。)
             * @param transferable モデル
             * @return カーソル
             */
            private Cursor getDragOverCursor(Transferable transferable) {
                IFWObject[] objects = PartsListWindowUtil.getInsertObjects(transferable);
                // Exactly one dragged object is required; for example, two selected parts always
                // show the prohibition cursor here.
                if (UiUtil.isEmpty(objects) || objects.length != 1) {
                    return PartsListWindowUtil.getProhibitionCursor();
                }
                // The move-drop cursor appears only when that object is not a
                // DirectoryPartsTreeNode and PartsListWindowUtil accepts it for the layout window.
                if (!(objects[0] instanceof DirectoryPartsTreeNode) && PartsListWindowUtil.isInsertObjectLayoutWindow(objects[0])) {
                    return DragSource.DefaultMoveDrop;
                }
                return PartsListWindowUtil.getProhibitionCursor();
            }
        };
    }

    /**
     * テーブルセルレンダラーを返却します。
     * @return テーブルセルレンダラー
     */
    protected TableCellRenderer createJFWTableCellRenderer() {
        return new JFWTableCellRenderer() {
            protected Icon getIcon(IElement element) {
                return PartsListTable.this.getIcon(element);
            }
            /* (non-Javadoc)
             * @see jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table.JFWTableCellRenderer#isDropTagetNode(jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.JFWTable, java.lang.Object)
             */
            protected boolean isDropTagetNode(JFWTable table, Object value) {
                // A cell is marked as a drop target only when the superclass agrees and the value
                // is a folder node, the same kind of node dragDropEnd moves into.
                if (!super.isDropTagetNode(table, value)) {
                    return false;
                }
                if (!(value instanceof PartsTreeNode)) {
                    return false;
                }
                PartsTreeNode node = (PartsTreeNode) value;
                return PartsListWindowUtil.isFolder(node);
            }
        };
    }

    /**
     * テーブルセルエディタを返却します。
     * @return テーブルセルエディタ
     */
    protected TableCellEditor createJFWTableCellEditor() {
        return new JFWTableCellEditor(this) {
            protected Icon getIcon(IElement element) {
                return PartsListTable.this.getIcon(element);
            }
            protected EditorModel createEditorModel() {
                return new EditorModel() {
                    protected boolean isCellEditable(MouseEvent mouseevent, IElement element) {
                        // Mouse events never start editing through this model.
                        return false;
                    }
                    public Object getCellEditorValue() {
                        JComponent component = getEditor();
                        IElement element = getElement();
                        // Other elements, or an editor that is not a JLabelTextField, fall back to
                        // the superclass value.
                        if (!(element instanceof PartsTreeNode) || !(component instanceof JLabelTextField)) {
                            return super.getCellEditorValue();
                        }

                        PartsTreeNode node = (PartsTreeNode) element;
                        JLabelTextField labelField = (JLabelTextField) component;
                        // ファイル名の変更
                        boolean update = PartsListWindowUtil.renamePartsDoc(node, labelField.getTextFiled().getText(),
                                getAccessor().getPartsListModel().getFWObjectPlgInfo().getExtensions(), SystemManager.window().getDialog());
                        // 名前が変更されなかった場合は元の状態に設定
                        if (!update) {
                            // renamePartsDoc receives the typed text, the extensions from the
                            // model's plug-in info and the dialog; if it reports no change, the
                            // cell text is reset to the node's stored name. The element itself is
                            // returned in both cases.
                            element.setText(node.property().name());
                        }
                        return element;
                    }
                    protected JLabelTextField createJLabelTextField() {
                        JLabelTextField labelField = super.createJLabelTextField();
                        // Five pixels of left padding inset the edit text.
                        Border border = new EmptyBorder(0, 5, 0, 0);
                        labelField.setBorder(border);
                        return labelField;
                    }
                };
            }
        };
    }

    /**
     * 部品表リスト クリックリスナー
     */
    private class ListClickedListener extends MouseAdapter {
        /*
         * (non-Javadoc)
         *
         * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
         */
        public void mousePressed(MouseEvent e) {
          getAccessor().repaintView();
        }

        /*
         * (non-Javadoc)
         *
         * @see java.awt.event.MouseAdapter#mouseReleased(java.awt.event.MouseEvent)
         */
        public void mouseReleased(MouseEvent e) {
            IPartsListWindowAccessor accessor = getAccessor();
            // マウスポイントが保持しているノードを取得する。
            PartsTreeNode node = getPartsTreeNode(e.getPoint());

            if (node == null) {
                // Releasing over no node (empty space or a column other than the main one) clears
                // the selection, whichever button was used.
                clearSelection();
            }

            // 右クリックの場合
            if (UiUtil.isRightButtonDown(e)) {
                // セルの編集状態を停止します。
                editingStopped();

                // マウスカーソルが上に存在するノードが選択されていない場合
                List selects = accessor.getPartsListModel().getSelectNodes();
                // A right click on an unselected node replaces the selection with that node so the
                // popup acts on it; a right click on an already selected node keeps a
                // multi-selection.
                if (node != null && !selects.contains(node)) {
                    // 選択状態を解除
                    clearSelection();
                    node.setSelected(true);
                }
                accessor.repaintView();
                // コンテキストメニューを表示します。
                JPopupMenu popupMenu = accessor.getPopupMenu();
                // The popup opens at the click position unless it is already showing; the window
                // is repainted after every release, right click or not.
                if (popupMenu != null && !popupMenu.isShowing()) {
                    popupMenu.show(e.getComponent(), e.getX(), e.getY());
                }
            }
            accessor.repaintView();
        }

        /*
         * (non-Javadoc)
         *
         * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
         */
        public void mouseClicked(MouseEvent e) {
            // Any click count of two or more with the left button qualifies, so a triple click
            // fires the action again.
            if((e.getClickCount() >= 2 && e.getButton() == MouseEvent.BUTTON1)) {
                getAccessor().listDoubleClickedAction();
            }
        }
    };
}
