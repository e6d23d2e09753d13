/*
 * Sets the whole selection in one step: while the new indices are added one by one, selection
 * events are suppressed, and then a single event is fired that covers both the old and the new
 * range.
 */
package jp.co.pelvalix.equios.ui.common.bean.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListSelectionModel;

/**
 * 選択状態を一括変更可能な拡張リスト選択モデル。<br>
 * 一括変更時はイベントを発火しない。
 */
public class ListSelectionModelEx extends DefaultListSelectionModel {
	/** 一括変更時true */
	private boolean mIsSelecting = false;

	/**
	 * 指定行を一括選択<br>
	 * selectionバッファに紐づく
	 * @param list 選択行リスト
	 */
	public void setSelection(List<Integer> list) {
		int min = getMinSelectionIndex();
		int max = getMaxSelectionIndex();
		// This removal runs before the flag is set, so it fires its own event as usual.
		this.removeSelectionInterval(min, max);
		// A null list only clears the selection and fires no extra event.
		if (list != null) {
			mIsSelecting = true;
			for (int i : list) {
				this.addSelectionInterval(i, i);
			}
			mIsSelecting = false;
			// The range covers both the old and the new extent: an old selection of 2–5 replaced
			// by {1, 9} gives 1–9.
			int firstIndex = Math.min(getMinSelectionIndex(), min);
			int lastIndex = Math.max(getMaxSelectionIndex(), max);
			boolean isAdjusting = getValueIsAdjusting();
			fireValueChanged(firstIndex, lastIndex, isAdjusting); // 最後に一回だけイベント発火
		}
	}

	/**
	 * 指定行を一括選択<br>
	 * selectionバッファに紐づく
	 * @param indices 選択行
	 */
	public void setSelection(int[] indices) {
		List<Integer> list = new ArrayList<Integer>();
		for (int i : indices) {
			list.add(i);
		}
		setSelection(list);
	}

	@Override
	protected void fireValueChanged(int firstIndex, int lastIndex, boolean isAdjusting) {
		// While the flag is set, every event from the add calls is dropped.
		if (mIsSelecting) {
			return;
		}
		super.fireValueChanged(firstIndex, lastIndex, isAdjusting);
	}

}
