/*
 * Widens a combo box's popup to fit its widest item. Just before the popup opens, the listener
 * measures every item's text, briefly enlarges the box, reopens the popup at that width, and then
 * puts the box back to its own size.
 */
package jp.co.pelvalix.equios.ui.common.bean.combobox;

import java.awt.Dimension;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * 
 *         <p>
 *         コンボボックスのサイズが変更された時コンボボックのサイズを調整する。
 *         </p>
 * 
 */
public class ComboBoxPopupMenuResizer implements PopupMenuListener {

	/** 変更中か */
	private boolean adjusting = false;

	/**
	 * コンボテーブルボックスが表示状態になった時
	 * 現在の画面サイズ以上あるか否かを確認する
	 */
	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {

		JComboBox combo = (JComboBox) e.getSource();
		Dimension popupSize = combo.getSize();

		int popupWidth = 0;
		int itemCount = combo.getItemCount();
		for (int i = 0; i < itemCount; i++) {
			// Null items count as empty text; the others are measured by toString() in the box's
			// own font.
			popupWidth = Math.max(popupWidth, SwingUtilities
					.computeStringWidth(combo.getFontMetrics(combo.getFont()),
							combo.getItemAt(i) == null ? "" : combo.getItemAt(i).toString()));
		}
        popupWidth += 15;

		// Example: a box 80 wide whose widest text is 100 gives 115, so the popup is widened; a
		// box 120 wide returns at once.
		if (popupSize.width >= popupWidth) {
			return;
		}

		// showPopup can fire this listener again, and the flag makes that nested call skip the
		// widening.
		if (!adjusting) {
			adjusting = true;
			combo.setSize(popupWidth, popupSize.height);
			combo.showPopup();
		}
		combo.setSize(popupSize);
		adjusting = false;
	}

	/**
	 * コンボテーブルボックスが非表示状態になった時
	 */
	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent arg0) {
	}

	/**
	 * コンボテーブルボックスが取消状態になった時
	 */
	@Override
	public void popupMenuCanceled(PopupMenuEvent arg0) {
	}
}
