/*
 * Tracks the table row under the mouse and repaints that row in every table registered with the
 * same creator. Each observer writes the hovered row into the creator's shared current value and
 * keeps the previous one. repaint then redraws both rows in all tables, so the tables redraw the
 * same row index together.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table;

import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.MouseInputListener;

/**
 * テーブルのマウスが乗っている行を監視するリスナを生成するクラス.<br>
 */
public class RowObserverCreater {

	/**
	 * Current and previous hovered row; null means no row is tracked.
	 */
	private Integer m_Value = null;
	private Integer m_OldValue = null;
	private Vector m_TableList = null;

	/**
	 * Shared by all observers, so leaving any table stops drag updates for every table until the
	 * mouse enters one again.
	 */
	private boolean m_IsEntered = true;

	/** コンストラクタ */
	public RowObserverCreater() {

		m_TableList = new Vector();
	}

	/** テーブルを追加し、リスナを生成する */
	public RowObserver createObserver(JTable aTable) {

		if (aTable == null) {
			return null;
		}
		m_TableList.addElement(aTable);
		return new RowObserver(aTable);
	}

	/** 現在値を取得する */
	public Object getValue() {

		return m_Value;
	}

	/** 現在値を設定する */
	public void setValue(Object aValue) {

		m_OldValue = m_Value;
		// Accepts only an Integer or null; any other value fails the cast.
		m_Value = (Integer) aValue;

	}

	/** 新旧の行を再描画させる */
	public void repaint() {

		if (m_Value != null) {
			repaintCellRect(m_Value);
		}

		if (m_OldValue != null) {
			repaintCellRect(m_OldValue);
		}
	}

	/** 指定行を再描画させる */
	private void repaintCellRect(Integer aValue) {

		if (aValue == null) {
			return;
		}

		int row = aValue.intValue();
		for (int i = 0; i < m_TableList.size(); i++) {
			JTable table = (JTable) m_TableList.elementAt(i);
			// Repaints the span from the row's first cell to its last, which covers the whole row
			// width.
			table.repaint(table.getCellRect(row, 0, false).union(
					table.getCellRect(row, table.getColumnCount() - 1, false)));
		}
	}

	/** マウスが乗っている行を監視するリスナ */
	public class RowObserver implements MouseInputListener {
		private JTable m_Table = null;

		/** コンストラクタ */
		public RowObserver(JTable aTable) {

			m_Table = aTable;
		}

		/** ドラッグした時に呼び出される */
		public void mouseDragged(MouseEvent e) {

			if (m_IsEntered) {
				setRowInteger(e);
			}
		}

		/** マウスが移動した時に呼び出される */
		public void mouseMoved(MouseEvent e) {

			setRowInteger(e);
		}

		/** テーブルエリア内に入った時に呼び出される */
		public void mouseEntered(MouseEvent e) {

			m_IsEntered = true;
		}

		/** テーブルエリア外に出た時に呼び出される */
		public void mouseExited(MouseEvent e) {

			m_IsEntered = false;
			clearValue();
		}

		/** ボタンを押した時に呼び出される */
		public void mousePressed(MouseEvent e) {

		}

		/** クリックを離した時に呼び出される */
		public void mouseReleased(MouseEvent e) {

		}

		/** クリックした時に呼び出される */
		public void mouseClicked(MouseEvent e) {

		}

		/** マウスが乗っている行を取得し、設定する */
		private void setRowInteger(MouseEvent e) {

			int row = m_Table.rowAtPoint(e.getPoint());
			Integer value = (Integer) getValue();
			// Movement within the same row does nothing, so repaints happen only when the row
			// changes; moving from row 2 to row 5 repaints rows 5 and 2 in every table.
			if (value != null && value.intValue() == row) {
				return;
			}
			RowObserverCreater.this.setValue(new Integer(row));
			RowObserverCreater.this.repaint();
		}

		/** クリアする */
		private void clearValue() {

			Object value = getValue();
			if (value == null) {
				return;
			}
			RowObserverCreater.this.setValue(null);
			RowObserverCreater.this.repaint();
		}
	}
}
