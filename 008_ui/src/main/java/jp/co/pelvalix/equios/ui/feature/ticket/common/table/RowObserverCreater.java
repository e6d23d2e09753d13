/*
 * Tracks the row under the mouse pointer in one value shared by every table registered through
 * createObserver, and repaints that row and the previously tracked row in all of them when it
 * changes. createObserver only registers the table for repainting; the caller must add the
 * returned RowObserver as the table's mouse and motion listener. The row value and the
 * pointer-inside flag are shared by all observers of one creator, so a move in any table updates
 * the row for all.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.table;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.MouseInputListener;

/**
 * <div lang="ja">行オブザーバー作成クラス</div>
 * 
 */
public class RowObserverCreater {

    /** 各時点の値 */
    private Integer m_Value = null;

    /** 直前の値 */
    private Integer m_OldValue = null;

    /** データ保持ベクタ */
    private Vector<JTable> m_TableList = null;

    /** マウスがテーブル内にあるか */
    private boolean m_IsEntered = true;

    /** コンストラクタ */
    public RowObserverCreater() {
        m_TableList = new Vector<JTable>();
    }

    /**
     * RowObserverを作成します
     * @param table 対象テーブル
     * @return 行オブザーバーオブジェクト.
     */
    public RowObserver createObserver(JTable table) {

        if (table == null) {
            return null;
        }

        // Tables are only ever added, so each registered table is repainted on every change; a
        // table passed twice is repainted twice.
        m_TableList.addElement(table);
        return new RowObserver(table);
    }

    /**
     * @see RowObserverCreater#m_Value
     */
    public Object getValue() {
        return m_Value;
    }

    /**
     * @see RowObserverCreater#m_Value
     */
    public void setValue(Object value) {
        // Each set shifts the current value into the old slot, so repaint covers both the newly
        // hovered row and the one just left. Values that are not Integer fail the cast.
        m_OldValue = m_Value;
        m_Value = (Integer) value;
    }

    /**
     * 現在の行と直前の行を再描画します。
     */
    public void repaint() {

        if (m_Value != null) {
            repaintCellRect(m_Value);
        }
        if (m_OldValue != null) {
            repaintCellRect(m_OldValue);
        }
    }

    private void repaintCellRect(Integer value) {
        if (value == null) {
            return;
        }
        int row = value.intValue();

        for (int i = 0; i < m_TableList.size(); i++) {
            JTable table = m_TableList.elementAt(i);
            // Unions the row's first and last cells to repaint the full row strip; the same row
            // index is repainted in every registered table.
            table.repaint(table.getCellRect(row, 0, false).union(table.getCellRect(row, table.getColumnCount() - 1, false)));
        }
    }

    /**
     * 行マウスリスナー
     */
    public class RowObserver implements MouseInputListener {

        /** ターゲットテーブル */
        private JTable m_Table = null;

        /**
         * コンストラクタ
         * @param table 対象テーブル.
         */
        public RowObserver(JTable table) {
            m_Table = table;
        }

        /* (非 Javadoc)
         * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
         */
        public void mouseDragged(MouseEvent e) {
            // Swing keeps sending drag events to the pressed component after the pointer leaves
            // it; once mouseExited has cleared the row, those drags do not set it again.
            if (!m_IsEntered) {
                return;
            }
            setRowInteger(e);
        }

        /* (非 Javadoc)
         * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
         */
        public void mouseMoved(MouseEvent e) {
            setRowInteger(e);
        }

        /* (非 Javadoc)
         * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
         */
        public void mouseClicked(MouseEvent e) {}

        /* (非 Javadoc)
         * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
         */
        public void mousePressed(MouseEvent e) {}

        /* (非 Javadoc)
         * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
         */
        public void mouseReleased(MouseEvent e) {
            ;
        }

        /* (非 Javadoc)
         * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
         */
        public void mouseEntered(MouseEvent e) {
            m_IsEntered = true;
        }

        /* (非 Javadoc)
         * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
         */
        public void mouseExited(MouseEvent e) {
            m_IsEntered = false;
            clearValue();
        }

        private void setRowInteger(MouseEvent e) {
            // rowAtPoint gives -1 when the point is on no row, and that -1 is stored like any row.
            // An unchanged row skips the repaint.
            int row = m_Table.rowAtPoint(e.getPoint());
            Integer value = (Integer) getValue();
            if ((value != null) && (value.intValue() == row)) {
                return;
            }
            setValue(new Integer(row));
            repaint();
        }

        private void clearValue() {
            // A second exit with nothing tracked does no repaint.
            if (getValue() == null) {
                return;
            }
            setValue(null);
            repaint();
        }
    }
}
