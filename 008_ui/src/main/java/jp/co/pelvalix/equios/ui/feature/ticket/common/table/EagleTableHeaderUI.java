/*
 * Header UI delegate that adds its own mouse listener for column drag resizing, governed by the
 * EagleTableHeader's resizing mode, alongside the standard listeners. A press within three pixels
 * of a column's right border stores that column through superSetResizingColumn. Each drag turns
 * pointer movement into a mode-specific width change and advances the remembered x only by the
 * change actually applied. A double-click on a border sizes the column to its renderer's preferred
 * width. Release clears the stored column and repaints the top-level container, and storing the
 * column is what stops the header re-fitting during a drag.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.table;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * <div lang="ja">カラム幅拡将UIクラス</div>
 * 
 */
public class EagleTableHeaderUI extends BasicTableHeaderUI {


    /**
     * カラム幅リサイズリスナー
     */
    private MouseInputListener m_ResizeListener = null;

    //*******************************************************************************
    // コンストラクタ
    //*******************************************************************************
    /** コンストラクタ */
    public EagleTableHeaderUI() {

        super();
    }

    /**
     * Installs the event listeners for the UI delegate.
     * 
     * @see javax.swing.plaf.basic.BasicTableHeaderUI#installListeners()
     */
    protected void installListeners() {
        // The standard listeners stay installed; this listener is added after them on both the
        // mouse and motion channels, and uninstallListeners removes the same instance.
        super.installListeners();
        m_ResizeListener = createResizeColumnListener();
        header.addMouseListener(m_ResizeListener);
        header.addMouseMotionListener(m_ResizeListener);
    }

    /**
     * @see javax.swing.plaf.basic.BasicTableHeaderUI#uninstallListeners()
     */
    protected void uninstallListeners() {
        super.uninstallListeners();
        header.removeMouseListener(m_ResizeListener);
        header.removeMouseMotionListener(m_ResizeListener);
        m_ResizeListener = null;
    }

    /**
     * Casts the installed header, so this delegate only works on an EagleTableHeader; any other
     * header fails here during installation.
     */
    protected MouseInputListener createResizeColumnListener() {
        return new ResizeColumnListener((EagleTableHeader) this.header);
    }

    public class ResizeColumnListener extends MouseInputAdapter {
        /** ヘッダークラス */
        private EagleTableHeader m_Header = null;

        /** 直前のマウスのx座標 */
        private int m_LastMouseX = 0;

        /** コンストラクタ */
        public ResizeColumnListener(EagleTableHeader header) {
            m_Header = header;
        }

        /** マウスプレスイヴェント処理 */
        public void mousePressed(MouseEvent e) {
            // Each press starts a fresh gesture: the anchor x is reset and any stored column is
            // cleared before hit-testing, so a press away from a border leaves no column stored.
            m_LastMouseX = e.getPoint().x;
            m_Header.superSetResizingColumn(null);
            TableColumn resizingColumn = getResizingColumn(e.getPoint());
            // カラムがない、またはリサイズ不可の場合処理しない
            if (isResize(resizingColumn)) {
                m_Header.superSetResizingColumn(resizingColumn);
            }
        }

        /** マウスドラッグイヴェント処理 */
        public void mouseDragged(MouseEvent e) {

            // No width change while a column is being dragged to a new position.
            if (m_Header.getDraggedColumn() != null) {
                return;
            }
            // カラム幅変更ｘ移動距離
            int diff = e.getPoint().x - m_LastMouseX;
            // カラムを取得
            TableColumn resizingColumn = m_Header.superGetResizingColumn();
            // Nothing to do without a stored column or without horizontal movement. Afterwards the
            // anchor moves only by the change the mode applied, so distance lost to a width limit
            // carries into the next event: anchor 100, pointer 130, column able to grow only 10,
            // anchor becomes 110, and the next event at 135 asks for 25.
            if ((resizingColumn == null) || (diff == 0)) {
                return;
            }
            // カラムサイズ変更
            diff = sizeColumsToFit(resizingColumn, diff);
            // カラム幅更新
            m_LastMouseX += diff;
        }

        /** マウスクリックイヴェント処理 */
        public void mouseClicked(MouseEvent e) {

            // Ignored while a column is being reordered; a double-click counts only when the
            // header shows the east-west resize cursor, that is, over a border.
            if (m_Header.getDraggedColumn() != null) {
                return;
            }
            // ダブルクリック(カーソルがリサイズ表示の場合実行)
            if (e.getClickCount() >= 2 && (m_Header.getCursor().getType() == Cursor.E_RESIZE_CURSOR)) {
                TableColumn resizingColumn = getResizingColumn(e.getPoint());
                if (resizingColumn == null) {
                    return;
                }
                EagleTable table = (EagleTable) header.getTable();
                // Finds the column's view index by identifier (first match) and converts it to the
                // model index, because the table's renderer array is indexed by model column.
                int modelIndex = table.convertColumnIndexToModel(table.getColumnModel().getColumnIndex(resizingColumn.getIdentifier()));
                // Any failure, such as an index outside the renderer array or a null renderer,
                // leaves the width unchanged. The requested change is preferred cell width plus
                // column margin minus current width: preferred 80, margin 1 and width 120 ask for
                // -39, which still goes through the mode rules.
                try {
                    EagleCellRenderer ecell = table.getCellRenderers()[modelIndex];
                    // 現在のサイズを取得
                    int size = resizingColumn.getWidth();
                    // マージンを取得
                    int margin = m_Header.getColumnModel().getColumnMargin();
                    // カラム幅を設定
                    sizeColumsToFit(resizingColumn, ecell.getPrefferdCellWidth() + margin - size);
                } catch (Exception e1) {
                    // 無処理
                }
            }
        }

        /** マウスリリースイヴェント処理 */
        public void mouseReleased(MouseEvent e) {
            // カラム幅リセット
            m_Header.superSetResizingColumn(null);
            // With the stored column cleared just above, the header's validate and validateTree
            // resume fitting from the next layout.
            m_LastMouseX = 0;

            // コンポーネント再描画処理
            Container container = m_Header.getParent();
            if (container == null) {
                return;
            }
            // Climbs to the outermost container so the whole window is repainted after the drag.
            while (container.getParent() != null) {
                container = container.getParent();
            }
            container.repaint();
        }

        /**
         * カラムのリサイズ可否の判定
         * 
         * @param column カラムオブジェクト.
         * @return リサイズ可否.
         */
        private boolean isResize(TableColumn column) {
            // A column qualifies only if it exists, the header allows resizing, the column is
            // resizable, and its minimum and maximum differ, since a fixed-width column cannot
            // change.
            boolean result = true;
            if (column == null || !(m_Header.getResizingAllowed()) || !(column.getResizable())) {
                result = false;
            } else {
                if (column.getMinWidth() == column.getMaxWidth()) {
                    result = false;
                }
            }
            return result;
        }

        /**
         * @param loc location
         * @return resizing column.
         */
        private TableColumn getResizingColumn(Point loc) {
            if (loc == null) {
                return (TableColumn) null;
            }
            TableColumnModel cm = m_Header.getColumnModel();

            int column1;
            int column2;
            int column3;
            // The three lookups happen under the model's lock so they see the same column layout.
            synchronized (cm) {
                column1 = cm.getColumnIndexAtX(loc.x - 3);
                column2 = cm.getColumnIndexAtX(loc.x);
                column3 = cm.getColumnIndexAtX(loc.x + 3);
            }
            // All three samples in one column means the point is not near a border, so none is
            // returned; otherwise the column at x-3, left of the border, is chosen. Example:
            // columns spanning 0-99 and 100-199, x=98 samples 0, 0 and 1 and returns column 0,
            // while x=50 returns none. Near the left edge x-3 lies outside any column and yields
            // -1, so none.
            column1 = (column1 == column2 && column1 == column3 ? -1 : column1);
            return (column1 != -1 ? m_Header.getColumnModel().getColumn(column1) : (TableColumn) null);
        }


        /**
         * カラム幅リサイズ
         * 
         * @param column カラムオブジェクト
         * @param diff カラム移動距離
         * @return カラム移動距離
         */
        private int sizeColumsToFit(TableColumn column, int diff) {
            int result = 0;

            // Each mode returns the width change actually applied, which the drag handler adds to
            // its anchor; a zero request returns 0 at once.
            if (diff == 0) {
                return result;
            }

            switch (m_Header.getResizingMode()) {
            case EagleTableHeader.MIN_SIZE_VISIBLE_RECT:
                // VisibleRect以下の場合
                result = setMinHeaderSizetoVR(column, diff);
                break;
            case EagleTableHeader.MAX_SIZE_VISIBLE_RECT:
                // VisibleRectを超える場合
                result = setMaxHeaderSizetoVR(column, diff);
                break;
            case EagleTableHeader.PROGRESS_HEADER_TABLE:
                result = setSizeProgressTable(column, diff);
                break;
            case EagleTableHeader.DEFAULT:
            default:
                result = setDefault(column, diff);
                break;
            }
            return result;
        }

        /**
         * 組み込みレンダラ時の処理
         * @param column カラムオブジェクト
         * @param diff カラム移動距離
         * @return カラム移動距離
         */
        private int setDefault(TableColumn column, int diff) {
            int result = 0;
            if (column == null) {
                return result;
            }
            // TableColumn.setWidth clamps to the column's minimum and maximum, so the returned
            // change can be smaller than asked: width 50, minimum 30 and diff -40 give width 30
            // and a result of -20. Other columns are not adjusted.
            int oldWidth = column.getWidth();
            int newWidth = oldWidth + diff;
            // 右の列のサイズの調整無し
            column.setWidth(newWidth);
            column.setPreferredWidth(column.getWidth());
            result = column.getWidth() - oldWidth;
            return result;
        }

        /**
         * スクロールペインの幅を超えないようにカラム幅を変更します。
         * @param column カラムオブジェクト
         * @param diff カラム移動距離
         * @return カラム移動距離
         */
        private int setSizeProgressTable(TableColumn column, int diff) {
            int result = 0;
            if (column == null || diff == 0) {
                return result;
            }
            // Growth is limited to the room left in the scroll pane after the inset: scroll width
            // 600, inset 10 and column total 560 give 30 free, so a drag of +50 grows by 30. When
            // the columns already exceed that width, the negative free amount is applied instead,
            // and shrinking passes straight through. The header's parent must be a JScrollPane for
            // the cast.
            if (diff > 0) {
                JScrollPane scroll = (JScrollPane) EagleTableHeaderUI.this.header.getParent();
                int hwidth = scroll.getWidth();
                int cwidth = m_Header.getColumnModel().getTotalColumnWidth();

                int w = hwidth - m_Header.getHeaderInset();
                int freeWidth = w - cwidth;
                if (freeWidth == 0) {
                    return result;
                } else if (freeWidth < diff) {
                    result = setDefault(column, freeWidth);
                    return result;
                } else {
                    result = setDefault(column, diff);
                    return result;
                }
            } else {
                result = setDefault(column, diff);
                return result;
            }
        }

        /**
         * VisibleRect以下の場合の処理
         * @param column カラムオブジェクト
         * @param diff カラム移動距離
         * @return カラム移動距離
         */
        private int setMinHeaderSizetoVR(TableColumn column, int diff) {
            int result = 0;
            if (column == null || diff == 0) {
                return result;
            }
            // ヘッダの表示域を取得
            int width = EagleTableHeaderUI.this.header.getVisibleRect().width;
            // A shrink that would take the total below the visible header width is cut so the
            // total lands on that width: visible 500, total 520 and diff -30 shrink by 20 only. If
            // the total is already narrower, the column grows to close the gap. Otherwise the full
            // change is applied with clamping.
            if (diff < 0 && width > (m_Header.getColumnModel().getTotalColumnWidth() + diff)) {
                // 表示領域に対し縮小
                result = setDefault(column, width - m_Header.getColumnModel().getTotalColumnWidth());
                return result;
            }
            int d = 0;
            int temp = column.getWidth() + diff;
            // The result is the change reported by setDefault.
            int d1 = setDefault(column, diff);
            d = temp - column.getWidth();
            return result = d1;
        }

        /**
         * VisibleRectを超える場合の処理
         * @param column カラムオブジェクト
         * @param diff カラム移動距離
         * @return カラム移動距離
         */
        private int setMaxHeaderSizetoVR(TableColumn column, int diff) {
            int result = 0;
            if (column == null) {
                return result;
            }
            int oldWidth = column.getWidth();
            int newWidth = oldWidth + diff;

            // 左列のカラムサイズを変更
            column.setWidth(newWidth);
            column.setPreferredWidth(column.getWidth());
            int diff1 = newWidth - column.getWidth();
            // サイズ調整後のカラムのサイズ
            int newColumnWidth = column.getWidth();
            int res = newColumnWidth - oldWidth;
            // temp below equals the amount the column actually changed by: width 50, minimum 30
            // and diff -40 leave it at 30 with diff1 -20, res -20 and temp 20. A change of zero
            // returns at once.
            if (res == 0) {
                return result = res;
            }

            // カラムサイズ移動距離をPositive値に変換
            int absDiff = diff < 0 ? -diff : diff;
            int accountWidth = 0;
            int index = 0;
            // 右端から順に参照するカラム
            TableColumn nextColumn = null;
            // カラムモデル取得
            TableColumnModel tcm = EagleTableHeaderUI.this.header.getColumnModel();
            // 右側のカラムで調整する幅
            int temp = absDiff - Math.abs(diff1);

            if (diff <= 0) {
                // ************************************************************
                // --カラム幅が縮小処理の場合
                // ************************************************************
                // 右端のカラムから順に、最大幅までの余裕領域で調整幅を吸収する

                // --参照するカラムのインデックス取得
                int columnIndex = EagleTableHeaderUI.this.header.getColumnModel().getColumnCount() - 1;
                // On a shrink, columns from the right end grow up to their maximums until temp is
                // absorbed, handing the freed width back. If every column is at its maximum, the
                // remainder is left.
                while (temp != 0 && columnIndex != -1) {
                    nextColumn = tcm.getColumn(columnIndex);
                    index = nextColumn.getMaxWidth() - nextColumn.getWidth(); // 右端の余裕領域の大きさ
                    // 右端の余裕領域が当列の大きさより大きい場合
                    if (index >= (temp)) {
                        nextColumn.setWidth(nextColumn.getWidth() + temp);
                        nextColumn.setPreferredWidth(nextColumn.getWidth());
                        temp = 0;
                        break;
                    } else {
                        nextColumn.setWidth(nextColumn.getWidth() + index);
                        nextColumn.setPreferredWidth(nextColumn.getWidth());
                        temp -= index;
                        columnIndex--;
                        continue;
                    }
                }
            } else {
                // ************************************************************
                // --カラム幅が拡張処理の場合
                // ************************************************************
                // 右端のカラムから順に、最小幅までの余裕領域で調整幅を吸収する

                // --参照するカラムのインデックス取得
                int columnIndex = m_Header.getColumnModel().getColumnCount() - 1;
                // On a growth, columns from the right end shrink down to their minimums to pay for
                // it. Example: A and B at 100 with minimum 20, dragging A by +30 grows A to 130
                // and B, the last column, shrinks to 70, returning 30.
                while (temp != 0 && columnIndex != -1) {

                    nextColumn = tcm.getColumn(columnIndex);
                    index = nextColumn.getMinWidth(); // 右端のカラム幅(最小)確保領域の大きさ
                    accountWidth = nextColumn.getWidth() - index; // 右端の余裕領域の大きさ

                    // If the dragged column itself is reached, what it gives back is subtracted
                    // from the result: dragging the last column by +30 grows it to 130 and shrinks
                    // it back, returning 0 so the drag anchor does not move.
                    if (nextColumn.equals(column)) {
                        // 変更対象のカラム自身が縮小される分は移動距離から差し引く
                        res -= Math.min(accountWidth, temp);
                    }
                    if (accountWidth >= temp) {
                        // 右端の余裕領域が当列の大きさより大きい場合
                        nextColumn.setWidth(nextColumn.getWidth() - temp);
                        nextColumn.setPreferredWidth(nextColumn.getWidth());
                        temp = 0;
                        break;
                    } else {
                        nextColumn.setWidth(nextColumn.getWidth() - accountWidth);
                        nextColumn.setPreferredWidth(nextColumn.getWidth());
                        temp -= accountWidth;
                        columnIndex--;
                        continue;
                    }
                }

            }
            result = res;
            return result;
        }
    }
}
