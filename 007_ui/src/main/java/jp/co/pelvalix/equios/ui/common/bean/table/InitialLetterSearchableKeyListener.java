/*
 * Key listener for a JTable that selects and scrolls to the first row whose value in one named
 * column starts with the typed text, ignoring case, searching from a start row and wrapping to the
 * top. Keys typed less than a second apart build up a longer prefix, while a pause starts a new
 * one-character search. The prefix, typed text and last key time persist between events.
 */
package jp.co.pelvalix.equios.ui.common.bean.table;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.table.TableModel;

/**
 * JTableを選択後にキーボードから入力された文字列を頭文字とするセルへスクロールする.
 *
 */
public class InitialLetterSearchableKeyListener extends KeyAdapter {

	private String mPrefix = "";
	private String mTypedStiring = "";
	private long mLastTime = 0L;
	private static final long TIME_FACTOR = 1000L;
	private String mTargetColumnName = "";

	/**
	 * コンストラクタ.
	 */
	public InitialLetterSearchableKeyListener(String columnName) {
		super();
		mTargetColumnName = columnName;
	}

	@Override
	public void keyTyped(KeyEvent e)  {
		JTable table = (JTable) e.getSource();
		TableModel model = table.getModel();
		if ((model.getRowCount() != 0) && !e.isAltDown() && !e.isControlDown() && !e.isMetaDown()  && !isNavigationKey(e)) {
			boolean startingFromSelection = true;

			char c = e.getKeyChar();
			long time = e.getWhen();
			int startIndex = -1;
			int[] selectionIndices = table.getSelectedRows();
			if (selectionIndices != null && selectionIndices.length > 0) {
				startIndex = selectionIndices[selectionIndices.length - 1];
			}
			// A fast repeat of the single prefix character keeps the prefix and steps one row
			// down, so pressing 'a' repeatedly cycles through rows starting with 'a'. Any other
			// fast character extends the prefix and searches from the selected row itself. After a
			// pause the search starts one row below the last selected row.
			if (time - mLastTime < TIME_FACTOR) {
				mTypedStiring += c;
				if ((mPrefix.length() == 1) && (c == mPrefix.charAt(0))) {
					// 同じ文字のみ入力の場合は次の行を選択.
					startIndex++;
				} else {
					mPrefix = mTypedStiring;
				}
			} else {
				startIndex++;
				mTypedStiring = "" + c;
				mPrefix = mTypedStiring;
			}

			mLastTime = time;
			// With no selection the start stays -1; it and any out-of-range start are reset to row
			// 0, and then no second search from the top is made.
			if (startIndex < 0 || startIndex >= model.getRowCount()) {
				startingFromSelection = false;
				startIndex = 0;
			}

			int position = getNextMatch(table, mPrefix, startIndex);
			if (position >= 0) {
				table.setRowSelectionInterval(position, position);
				table.scrollRectToVisible(table.getCellRect(position, 0, true));
			} else if (startingFromSelection) {
				position = getNextMatch(table, mPrefix, 0);
				if (position >= 0) {
					table.setRowSelectionInterval(position, position);
					table.scrollRectToVisible(table.getCellRect(position, 0, true));
				}
			}
		}

	}

    private static boolean isNavigationKey(KeyEvent event) {
        InputMap inputMap =
            ((JComponent)event.getSource()).getInputMap(
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke key = KeyStroke.getKeyStrokeForEvent(event);
        // A keystroke bound in the table's ancestor input map, such as an arrow key, is treated as
        // navigation and left to the table.
        if (inputMap != null && inputMap.get(key) != null) {
            return true;
        }
        return false;
    }

    private int getNextMatch(JTable table, String prefix, int startingRow) {
    	int column = -1;
    	for (int i = 0; i < table.getColumnCount(); i++) {
    		// If several columns share the name, the last one wins; a missing column means no
    		// match at all.
    		if (table.getColumnName(i).equals(mTargetColumnName)) {
    			column = i;
    		}
    	}
    	if (column == -1) {
    		return -1;
    	}
    	
		int max = table.getRowCount();
		for (int row = startingRow; row < max; row++) {
			Object value = table.getValueAt(row, column);
			if (value != null) {
				String text = value.toString();
				if (text.toLowerCase().startsWith(prefix.toLowerCase())) {
					return row;
				}
			}
		}
		for (int row = 0; row < startingRow; row++) {
			Object value = table.getValueAt(row, column);
			if (value != null) {
				String text = value.toString();
				if (text.toLowerCase().startsWith(prefix.toLowerCase())) {
					return row;
				}
			}
		}
		return -1;
	}

}
