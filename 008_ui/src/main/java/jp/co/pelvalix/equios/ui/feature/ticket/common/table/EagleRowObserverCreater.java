/*
 * Tracks which row the mouse is over and shares that row across every EagleTable registered
 * through createObserver, repainting it in all of them. Each RowObserver listens on one table:
 * mouse movement stores the row under the pointer, dragging does so only while the pointer is
 * inside, and leaving the table clears the value. setValue keeps the previous row, so repaint
 * redraws both the new row and the row just left.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.table;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.event.MouseInputListener;

/**
 * マウスの征している、行を表示するリスナー作成用クラス
 *
 */
public class EagleRowObserverCreater{

	/* [CLASS FIELDS] */
	private Integer m_Value;
	/**
	 * Row held before the latest setValue; it is used only to repaint the row just left.
	 */
	private Integer m_OldValue;
	private Vector<EagleTable> m_TableList;
	/**
	 * Starts true so that dragging updates the row even before any mouseEntered; all observers of
	 * this creator share it.
	 */
	private boolean m_IsEntered;

	/* [CONSTRUCTORS] */
	public EagleRowObserverCreater(){
		m_Value = null;
		m_OldValue = null;
		m_TableList = new Vector<EagleTable>();
		m_IsEntered = true;
	}

	/* [PUBLIC] */

	/**
	 * リスナーを作成して返す
	 * @return MouseListner
	 */
	public RowObserver createObserver(EagleTable table){

		if(table == null)
			return null;

		// Tables stay registered for the life of this creator, so every later repaint covers each
		// of them.
		m_TableList.addElement(table);

		return new RowObserver(table);
	}

	public Object getValue(){
		return m_Value;
	}
	/**
	 * The argument must be an Integer or null, because anything else fails the cast.
	 */
	public void setValue(Object addr){
		m_OldValue = m_Value;
		m_Value = (Integer)addr;
	}

	public void repaint(){
		if(m_Value != null){
			repaintCellRect(m_Value);
		}

		if(m_OldValue != null)
			repaintCellRect(m_OldValue);
	}

	private void repaintCellRect(Integer data){

		if(data == null)
			return;

		int row = data.intValue();
		Rectangle rect = null;

		for(int j = 0 ; j < m_TableList.size() ; j ++){
			EagleTable table = m_TableList.elementAt(j);
			// The repaint area spans the row from the first column to the last, e.g. row 4 of a
			// five-column table unions the rectangles of cells (4,0) and (4,4).
			rect = table.getCellRect(row, 0, false).union(table.getCellRect(row, table.getColumnCount() - 1, false));
			table.repaint(rect);
		}
	}

	/* [INNER CLASS ] */
	public class RowObserver implements MouseInputListener{

		/* [CLASS FIELDS] */
		private EagleTable m_Table;

		/* [CONSTRUCTORS] */
		public RowObserver(EagleTable table){
			super();
			m_Table = table;
		}

		/* (非 Javadoc)
		 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
		 */
		public void mouseDragged(MouseEvent e) {

			if(m_IsEntered)
				setRowInteger(e);
		}

		public void mouseMoved(MouseEvent e) {

			setRowInteger(e);
		}

		public void mouseClicked(MouseEvent e) {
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

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}

		/* (非 Javadoc)
		 * @see java.lang.Object#finalize()
		 */
		protected void finalize() throws Throwable {

			m_Table = null;
			super.finalize();
		}

		/* [PRIVATE METHODS] */

		private void setRowInteger(MouseEvent e){
			int row = m_Table.rowAtPoint(e.getPoint());

			Integer i = (Integer)getValue();

			// Only a change of row triggers setValue and repaint: moving within row 3 does
			// nothing, while moving from row 3 to row 4 repaints rows 4 and 3.
			if(i == null || i.intValue() != row){
				setValue(new Integer(row));
				repaint();
			}

		}

		/**
		 * Clears only once, so repeated exits with no stored row cause no repaint.
		 */
		private void clearValue(){

			if(getValue() != null){
				setValue(null);
				repaint();
			}
		}
	}
}
