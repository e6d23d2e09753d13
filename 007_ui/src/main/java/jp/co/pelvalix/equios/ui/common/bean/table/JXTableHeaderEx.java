package jp.co.pelvalix.equios.ui.common.bean.table;

import java.awt.event.MouseEvent;
import java.io.Serializable;

import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.JXTableHeader;
import org.jdesktop.swingx.table.TableColumnExt;

/**
 * JXTreeTable のHeader拡張クラス
 *
 */
public class JXTableHeaderEx extends JXTableHeader {

	/**
	 * コンストラクタ<br>
	 * ColumnModel指定
	 * @param model ColumnModel
	 */
	public JXTableHeaderEx(TableColumnModel model) {
		super(model);
	}

	/**
	 * HeaderListener登録
	 */
	protected void installHeaderListener() {
        // The listener is created and registered only once, so a repeated call does not add the
        // mouse handlers twice.
        if (mHeaderListener == null) {
            mHeaderListener = new HeaderListener();
            addMouseListener(mHeaderListener);
            addMouseMotionListener(mHeaderListener);
        }
    }

	/**
	 * 位置固定カラムのドラッグ中カラムをNullに設定
	 */
	@Override
	public TableColumn getDraggedColumn() {
		// Returning null for a fixed-position column means the header never drags it. This applies
		// only when the table is a JXTreeTableEx; other tables get the inherited result.
		TableColumn ret = super.getDraggedColumn();
		if(ret != null && ret instanceof TableColumnExt
				&& getTable() instanceof JXTreeTableEx
				&& ((JXTreeTableEx)getTable()).getTableCustum().isFixedPositionColumn(ret)) {
			ret = null;
		}
		return ret;
	}

    /**
     * Searches the column model for the given column and returns its
     * view index, or -1 if not found.
     */
    private int getViewIndexForColumn(TableColumn aColumn) {
        // A null column means nothing is cached; -1 tells the caller to skip packing.
        if (aColumn == null) return -1;
        TableColumnModel columnModel = getColumnModel();
        for (int column = 0; column < columnModel.getColumnCount(); column++) {
            // Columns are matched by identity, not equals, against the current view order.
            if (columnModel.getColumn(column) == aColumn) {
                return column;
            }
        }
        return -1;
    }

    /**
     * HeaderListener実装
     *
     */
    private class HeaderListener implements MouseInputListener, Serializable  {

        // cache the resizing column for click on resize border
        private TableColumn cachedResizingColumn;

        public void mouseClicked(MouseEvent e) {
            if (shouldIgnore(e)) {
                return;
            }
            // A click counts as a border click only if press or release cached a resizing column.
            if (isInResizeRegion(e)) {
                doResize(e);
            } else {
                doSort(e);
            }
        }

        private boolean shouldIgnore(MouseEvent e) {
            // Clicks other than the left button, and any click on a disabled table, do nothing.
            return !SwingUtilities.isLeftMouseButton(e) || !table.isEnabled();
        }

        /**
         * Called on mouse clicked in the header outside the resizing border.
         * 
         * First checks for resetting the default sortOrder, if matches returns. Second 
         * checks for toggeling the current sort order, if matches returns. 
         * 
         *
         *
         * @param e the mouseEvent representing a clicked
         *       outside a resize border.
         */
        private void doSort(MouseEvent e) {
            // The reset gesture is checked before the toggle gesture, so it wins when both match.
            JXTable xTable = getXTable();
            if (!xTable.isSortable())
                return;
            // we can do all sorting by ourselves
            if (getSortGestureRecognizer().isResetSortOrderGesture(e)) {
                xTable.resetSortOrder();
                repaint();
            } else if (getSortGestureRecognizer().isToggleSortOrderGesture(e)) {
                int column = columnAtPoint(e.getPoint());
                // columnAtPoint gives -1 when the point is outside every column, and then nothing
                // is toggled.
                if (column >= 0) {
                    xTable.toggleSortOrder(column);
                }
                // The cache is cleared so a later click is not taken as a border click.
                uncacheResizingColumn();
                repaint();
            }
            
        }

        /**
         * Called on mouse clicked on the resize border.
         * 
         * Implementation resizes the table column(s) on double click, does nothing
         * else.
         * 
         * @param e the mouseEvent representing a clicked
         *       in the resize border.
         */
        private void doResize(MouseEvent e) {
            // Only a double click on the border acts: the column is packed to its preferred width
            // plus a margin of 5.
            if (e.getClickCount() != 2) return;
            // not really sure what should happen ... for MS mimic pack to preferred width in xtable
            // if event on column in resize position
            // BasicTableHeaderUI has some stale state
            int viewColumn = getViewIndexForColumn(cachedResizingColumn);
            if (viewColumn >= 0) {
                getXTable().packColumn(viewColumn, 5);
            }
            uncacheResizingColumn();
        }

        /**
         * A drag is a resize or a move rather than a click, so any cached column is dropped.
         */
        public void mouseDragged(MouseEvent e) {
            // very strange behaviour of the HeaderUI
            // draggedDistance is updated on mouseDragged and cleaned on
            // mouseReleased
            // no access, no notification!
            uncacheResizingColumn();
        }

        public void mouseReleased(MouseEvent e) {
            // The column is cached on both press and release so it outlives the header UI clearing
            // its resizing column on release.
            cacheResizingColumn(e);
        }

        public void mousePressed(MouseEvent e) {
            cacheResizingColumn(e);
        }

        /**
         * Tricky: need to cache the columnResizingColumn here: it will be 
         * reset to null on mouseRelease.
         * @param e
         */
        private void cacheResizingColumn(MouseEvent e) {
            // this seems flawed: might have the cachedResizingColumn
            // even if the event is in the unresizable border of the column
            // ??? really don't identify the area we are in?
            if (!getSortGestureRecognizer().isSortOrderGesture(e)) return;
            // getResizingColumn is non-null only while the header UI is treating the pointer as on
            // a border.
            TableColumn column = getResizingColumn();
            if (column != null) {
                // the column got mixed up at some point
                // - here we are against visibleColumns
                cachedResizingColumn = column; 
            }
        }

        private void uncacheResizingColumn() {
            cachedResizingColumn = null;
        }

        private boolean isInResizeRegion(MouseEvent e) {
            // this is complicated:
            // - HeaderUI keeps tack of the resizing when dragged or click
            // - first click of a doouble is on the border
            // myself has the last access: ask here. Not supposed to work across
            // updates on MouseEvents
            return cachedResizingColumn != null;
        }

        public void mouseEntered(MouseEvent e) {
            // not needed
        }

        public void mouseExited(MouseEvent e) {
            // Leaving the header discards the cache so the next click starts fresh.
            uncacheResizingColumn();
        }

        public void mouseMoved(MouseEvent e) {
            // not needed
        }

    }

    /**
     * Null until installHeaderListener runs.
     */
    private MouseInputListener mHeaderListener;
}
