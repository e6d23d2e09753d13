/*
 * Supplies a list UI delegate that replaces the hit-testing and mouse handling of BasicListUI.
 * locationToIndex first rejects points outside the list's own size. It then refreshes the base
 * layout state and passes the point to a lazily created UIModel, which turns x/y into a row and
 * column and then into a model index according to the layout orientation. UIModel reads the base
 * delegate's cellHeight, cellWidth and cellHeights, so maybeUpdateLayoutState must run before it.
 * The mouse handler asks the list for that index, and holds a plain press on an already selected
 * item back until release.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.common.standard.list;

import java.awt.ComponentOrientation;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicListUI;

import jp.co.pelvalix.equios.ui.feature.impdetail.common.util.UiUtil;

/**
 * リスト用UIデリゲートクラス
 */
public class JFWListUI extends BasicListUI {

	/**
	 * Created on first use by getUIModel and then reused, so it keeps the list that was current at
	 * that moment.
	 */
	private UIModel mUIModel = null;

	@Override
	protected MouseInputListener createMouseInputListener() {
		// Swaps in MouseInputHandler2 so that a press on a selected item is handled at release
		// instead of at press.
		return new MouseInputHandler2();
	}

	@Override
	public int locationToIndex(JList list, Point location) {
		// Points outside the list's width and height return -1, so clicks there select nothing.
		if (!isList(list, location)) {
			return -1;
		}else {
			// Refreshes the base fields cellHeight, cellWidth and cellHeights, which UIModel reads
			// directly.
			maybeUpdateLayoutState();
			return getUIModel().getModelIndex(location);
		}
	}

	private UIModel getUIModel() {
		if (mUIModel == null) {
			mUIModel = createUIModel(list);
		}
		return mUIModel;
	}

	/**
	 * Called once, from getUIModel; a subclass can override it to supply its own model.
	 */
	protected UIModel createUIModel(JList list) {
		return new UIModel(list);
	}

	private boolean isList(JList jlist, Point hitPoint) {
		if (jlist == null || hitPoint == null) {
			return false;
		}
		Rectangle bounds = jlist.getBounds();
		// Both edges are inclusive, so a 100 px wide list accepts x from 0 to 100.
		if ((0 <= hitPoint.x && hitPoint.x <= bounds.width)
				&& (0 <= hitPoint.y && hitPoint.y <= bounds.height)) {
			return true;
		}
		return false;
	}

	/**
	 * リストのレイアウト状態を表すモデルクラス
	 *
	 */
	protected class UIModel {
		/**
		 * Both counts are -1 until updateState runs, and they are recomputed on every index
		 * lookup.
		 */
		private int mColumnCount = -1;
		private int mRowsPerColumn = -1;
		private JList mList = null;

		public UIModel(JList list) {
			mList = list;
		}

		private int getModelIndex(Point location) {
			return getModelIndex(convertLocationToRow(location.x, location.y),
					convertLocationToColumn(location.x, location.y));
		}

		/**
		 * Maps a row and column to a model index. With VERTICAL_WRAP and 4 rows per column, row 2
		 * in column 1 gives 1*4+2 = 6. With HORIZONTAL_WRAP and 3 columns, row 2 in column 1 gives
		 * 2*3+1 = 7. A plain VERTICAL list uses the row alone.
		 */
		private int getModelIndex(int row, int column) {
			updateState();
			int size = mList.getModel().getSize() - 1;

			int index = 0;
			switch (mList.getLayoutOrientation()) {
			case JList.VERTICAL_WRAP:
				// A row past the last row of a column is clamped to that last row, so with 4 rows
				// per column, row 9 is treated as row 3.
				int rowTmp = Math.min(row, mRowsPerColumn - 1);
				int cellTmp = (column * mRowsPerColumn);
				index = cellTmp + rowTmp;
				break;
			case JList.HORIZONTAL_WRAP:
				int cellTmp2 = (row * mColumnCount);
				index = cellTmp2 + column;
				break;
			case JList.VERTICAL:
			default:
				index = row;
				break;
			}

			// An index past the last item, such as a click in the empty tail of the final column,
			// becomes -1; an empty model makes size -1, so every location gives -1.
			if(index < 0 || index > size) {
				index = -1;
			}

			return index;
		}

		private int convertLocationToRow(int x, int y) {
			Insets insets = mList.getInsets();
			// Without a positive cell height, the row is found from the base delegate's per-row
			// heights, or is 0 when there are none.
			int row = (cellHeight > 0) ? (y - insets.top) / cellHeight : 0;
			// With variable heights the loop subtracts each row's height until the offset falls
			// inside one; with heights 10, 30 and 10 and an offset of 35, it stops at row 1.
			if (cellHeight <= 0 && cellHeights != null) {
				int offset = y - insets.top;
				while (row < cellHeights.length && offset >= cellHeights[row]) {
					offset -= cellHeights[row];
					row++;
				}
			}
			return row;
		}

		/**
		 * Returns 0 for VERTICAL lists or without a cell width. Right-to-left lists count from the
		 * right edge: with a width of 200, a right inset of 0, a cell width of 50 and x = 160,
		 * (200-160)/50 = 0 is the rightmost column.
		 */
		private int convertLocationToColumn(int x, int y) {
			if (cellWidth <= 0) {
				return 0;
			}else {
				if (mList.getLayoutOrientation() == JList.VERTICAL) {
					return 0;
				}else {
					Insets insets = mList.getInsets();
					int column = 0;

					ComponentOrientation orientation = mList
							.getComponentOrientation();
					boolean leftToRight = orientation.isLeftToRight();
					if (leftToRight) {
						column = (x - insets.left) / cellWidth;
					}else {
						int listWidth = mList.getWidth();
						column = (listWidth - x - insets.right) / cellWidth;
					}
					return column;
				}
			}
		}

		/**
		 * ListのLayoutOrientationによって行数、列数を求める
		 *
		 */
		private void updateState() {
			ListModel model = mList.getModel();
			int size = model.getSize();
			int[] cellHeights = getCellHeights();
			Insets insets = mList.getInsets();

			if (size == 0) {
				mColumnCount = 0;
				mRowsPerColumn = 0;
			}

			// Without a visible row count or a wrap orientation, one column holds every item.
			mRowsPerColumn = size;
			int layoutOrientation = mList.getLayoutOrientation();
			int cellHeight = 0;

			// A fixed cell height wins; otherwise the tallest measured cell is used.
			if (mList.getFixedCellHeight() != -1) {
				cellHeight = mList.getFixedCellHeight();
			}else if (cellHeights.length > 0) {
				cellHeight = cellHeights[cellHeights.length - 1];
				for (int i = cellHeights.length - 2; i >= 0; i--) {
					cellHeight = Math.max(cellHeight, cellHeights[i]);
				}
			}

			// A positive visible row count takes precedence over the orientation; columns are the
			// ceiling of size over rows, so 10 items with 4 visible rows give 2 plus 1 = 3
			// columns.
			if (mList.getVisibleRowCount() > 0) {
				mRowsPerColumn = mList.getVisibleRowCount();
				mColumnCount = Math.max(1, size / mRowsPerColumn);
				if (size > 0 && size > mRowsPerColumn) {
					if ((size % mRowsPerColumn) != 0) {
						mColumnCount++;
					}
				}
			} else if (layoutOrientation == JList.VERTICAL_WRAP) {

				// The rows per column are the usable height divided by the cell height; a 100 px
				// inner height with 30 px cells gives 3 rows, and 10 items then need 4 columns.
				if (cellHeight != 0) {
					int maxCellHeight = (mList.getHeight() - insets.top - insets.bottom);
					mRowsPerColumn = Math.max(1, maxCellHeight / cellHeight);
					mColumnCount = Math.max(1, size / mRowsPerColumn);

					if (size > 0 && size > mRowsPerColumn) {
						if ((size % mRowsPerColumn) != 0) {
							mColumnCount++;
						}
					}
				}

			}else if (layoutOrientation == JList.HORIZONTAL_WRAP) {

				// The columns are the inner width over the cell width, at least 1, and the rows
				// are the ceiling of size over columns; 10 items in 3 columns give 4 rows.
				if (cellWidth > 0 && mList.getWidth() > 0) {
					int maxCellWidth = (mList.getWidth() - insets.left - insets.right);
					mColumnCount = Math.max(1, maxCellWidth / cellWidth);
					mRowsPerColumn = size / mColumnCount;
					if ((size % mColumnCount) > 0) {
						mRowsPerColumn++;
					}
				}
			}
		}

		/**
		 * Measures each item's preferred height by rendering it unselected and unfocused. The
		 * array is allocated only when there is no fixed cell height, so it is null otherwise, and
		 * updateState checks the fixed height before reading it.
		 */
		private int[] getCellHeights() {
			int fixedCellHeight = mList.getFixedCellHeight();
			int fixedCellWidth = mList.getFixedCellWidth();
			int[] cellHeights = null;

			if (fixedCellHeight == -1) {
				cellHeights = new int[mList.getModel().getSize()];
			}

			if (fixedCellWidth == -1 || fixedCellHeight == -1) {
				ListModel model = mList.getModel();
				int size = model.getSize();
				ListCellRenderer rend = mList.getCellRenderer();

				if (rend != null) {
					// Renders every item on each call, so the cost grows with the model size.
					for (int i = 0; i < size; i++) {
						Object value = model.getElementAt(i);
						Dimension cellSize = rend.getListCellRendererComponent(
								mList, value, i, false, false)
								.getPreferredSize();
						if (fixedCellHeight == -1) {
							cellHeights[i] = cellSize.height;
						}
					}
				}else {
					if (cellHeights == null) {
						cellHeights = new int[size];
					}
					for (int i = 0; i < size; i++) {
						cellHeights[i] = 0;
					}
				}
			}
			return cellHeights;
		}
	}

	/**
	 * A plain press on a selected item is stored and replayed at release, so dragging from a
	 * selection leaves the selection unchanged.
	 */
	protected class MouseInputHandler2 extends MouseInputHandler {
		private boolean selectedOnPress;
		private MouseEvent mMousePressedEvent = null;

		protected MouseInputHandler2() {
			super();
		}

		public void mousePressed(MouseEvent e) {
			// The index may be -1 for points outside the list; isSelectedIndex(-1) is false, so
			// such presses take the normal path.
			int index = list.locationToIndex(e.getPoint());
			boolean isSelectedIndex = list.isSelectedIndex(index);
			if (isSelectedIndex && !UiUtil.isCtrlDown(e)) {
				// 選択済の場合
				// ただし,Ctrl-Click は除く
				// →mousePressed() では何もせず、mouseRelease() で処理を行う
				mMousePressedEvent = e;
			}else {
				// A press already consumed elsewhere is left to be handled as a selection at
				// release.
				if (e.isConsumed()) {
					selectedOnPress = false;
				}else {
					selectedOnPress = true;
					adjustFocusAndSelection(e);
				}
			}
		}

		public void mouseReleased(MouseEvent e) {
			if (mMousePressedEvent != null) {
				// Replays the held press through the base handler, which applies the ordinary
				// selection for that point.
				super.mousePressed(mMousePressedEvent);
				mMousePressedEvent = null;
			}

			// Ends the adjusting sequence that the press started, but only for the left button.
			if (selectedOnPress) {
				if (!SwingUtilities.isLeftMouseButton(e)) {
					return;
				}
				list.setValueIsAdjusting(false);
			} else {
				adjustFocusAndSelection(e);
			}
		}

		public void mouseDragged(MouseEvent e) {
			// Dropping the held press means the release after a drag does not reselect anything.
			if (mMousePressedEvent != null) {
				mMousePressedEvent = null;
			}
		}

		/**
		 * Handles left-button presses on an enabled list: Ctrl toggles one item, Shift extends
		 * from the anchor, and otherwise a single item is selected. valueIsAdjusting is true only
		 * for presses, so listeners get a final event at release.
		 */
		protected void adjustFocusAndSelection(MouseEvent e) {
			if (!SwingUtilities.isLeftMouseButton(e)) {
				return;
			}

			if (!list.isEnabled()) {
				return;
			}

			if (!list.hasFocus() && list.isRequestFocusEnabled()) {
				list.requestFocus();
			}

			int index = list.locationToIndex(e.getPoint());
			if (index != -1) {
				boolean adjusting = (e.getID() == MouseEvent.MOUSE_PRESSED);
				list.setValueIsAdjusting(adjusting);
				int anchorIndex = list.getAnchorSelectionIndex();
				if (UiUtil.isCtrlDown(e)) {
					if (list.isSelectedIndex(index)) {
						list.removeSelectionInterval(index, index);
					}else {
						list.addSelectionInterval(index, index);
					}
				}else if (e.isShiftDown() && anchorIndex != -1) {
					list.setSelectionInterval(anchorIndex, index);
				}else {
					list.setSelectionInterval(index, index);
				}
			}
		}
	}
}
