/*
 * Table look-and-feel with a custom mouse handler. A plain press on an already selected row is
 * held back until release and dropped if the mouse drags first, so a multi-row selection survives
 * a press that starts a drag. Other presses select at once. Clicks that start a cell editor are
 * forwarded to the component inside the editor.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.table;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.CellEditor;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicTableUI;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

public class JFWTableUI extends BasicTableUI {

	/* (非 Javadoc)
	 * @see javax.swing.plaf.basic.BasicTableUI#createMouseInputListener()
	 */
	protected MouseInputListener createMouseInputListener() {
		return new MouseInputHandler2();
	}
	
	protected class MouseInputHandler2 extends MouseInputHandler {

		private Component dispatchComponent;

		private boolean selectedOnPress;
		private MouseEvent mMousePressedEvent = null;

		/* (非 Javadoc)
		 * @see javax.swing.plaf.basic.BasicTableUI.MouseInputHandler#mousePressed(java.awt.event.MouseEvent)
		 */
		public void mousePressed(MouseEvent e) {
			int row = table.rowAtPoint(e.getPoint());
			if (table.getSelectionModel().isSelectedIndex(row)) {
				if (!UiUtil.isCtrlDown(e)) {
					// The held press is replayed through the standard handler by mouseReleased, or
					// discarded by mouseDragged.
					mMousePressedEvent = e;
					return;
				}
			}
			if (e.isConsumed()) {
				selectedOnPress = false;
			} else {
				selectedOnPress = true;
				adjustFocusAndSelection(e);
			}

		}

		/* (非 Javadoc)
		 * @see javax.swing.plaf.basic.BasicTableUI.MouseInputHandler#mouseReleased(java.awt.event.MouseEvent)
		 */
		public void mouseReleased(MouseEvent e) {

			if (mMousePressedEvent != null) {
				super.mousePressed(mMousePressedEvent);
				mMousePressedEvent = null;
			}

			if (selectedOnPress) {

				if (shouldIgnore(e)) {
					return;
				}

				repostEvent(e);
				dispatchComponent = null;
				setValueIsAdjusting(false);

			} else {
				// A consumed press selected nothing, so the selection is applied on release
				// instead.
				adjustFocusAndSelection(e);
			}
		}

		/* (非 Javadoc)
		 * @see javax.swing.plaf.basic.BasicTableUI.MouseInputHandler#mouseDragged(java.awt.event.MouseEvent)
		 */
		public void mouseDragged(MouseEvent e) {

			if (mMousePressedEvent != null) {
				mMousePressedEvent = null;
			}

		}

		protected void adjustFocusAndSelection(MouseEvent e) {

			if (shouldIgnore(e)) {
				return;
			}
			Point p = e.getPoint();
			int row = table.rowAtPoint(p);
			int column = table.columnAtPoint(p);

			if (column == -1 || row == -1) {
				return;
			}

			// When editing starts on the clicked cell, the event is forwarded to the deepest
			// editor component under the pointer, so that component reacts to the same click.
			if (table.editCellAt(row, column, e)) {
				setDispatchComponent(e);
				repostEvent(e);
			} else if (table.isRequestFocusEnabled()) {
				table.requestFocus();
			}

			CellEditor editor = table.getCellEditor();
			if (editor == null || editor.shouldSelectCell(e)) {
				// The selection is marked as adjusting during a press and closed on release; Ctrl
				// toggles the row and Shift extends the selection.
				setValueIsAdjusting(e.getID() == MouseEvent.MOUSE_PRESSED);
				table.changeSelection(row, column, UiUtil.isCtrlDown(e),
						e.isShiftDown());
			}
		}

		/**
		 * Only unconsumed left-button events on an enabled table are handled.
		 */
		private boolean shouldIgnore(MouseEvent e) {
			return e.isConsumed()
					|| (!SwingUtilities.isLeftMouseButton(e) || !table
							.isEnabled());
		}

		private boolean repostEvent(MouseEvent e) {
			// Nothing is forwarded unless a target component was found and the table is still
			// editing.
			if (dispatchComponent == null || !table.isEditing()) {
				return false;
			}
			MouseEvent e2 = SwingUtilities.convertMouseEvent(table, e, dispatchComponent);
			dispatchComponent.dispatchEvent(e2);
			return true;
		}

		private void setValueIsAdjusting(boolean flag) {
			table.getSelectionModel().setValueIsAdjusting(flag);
			table.getColumnModel().getSelectionModel().setValueIsAdjusting(flag);
		}

		private void setDispatchComponent(MouseEvent e) {
			Component editorComponent = table.getEditorComponent();
			Point p = e.getPoint();
			Point p2 = SwingUtilities.convertPoint(table, p, editorComponent);
			dispatchComponent = SwingUtilities.getDeepestComponentAt(editorComponent, p2.x, p2.y);
		}
	}
}
