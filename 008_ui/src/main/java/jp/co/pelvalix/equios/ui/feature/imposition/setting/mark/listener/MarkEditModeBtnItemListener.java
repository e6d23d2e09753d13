/*
 * Reacts when the mark edit-mode toggle becomes selected. It gives the layout board's work area
 * the board's object selector and its toolbar popup menu, and then clears the page selection.
 * Deselect events are ignored, so leaving the mode must be handled elsewhere.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkLayoutBoard;

/**
 * マークエデイットモードボタンのアイテムリスナー
 */
public class MarkEditModeBtnItemListener implements ItemListener {

	private MarkLayoutBoard mMarkLayoutBoard;

	/**
	 * コンストラクタ。
	 *
	 * @param mdlb マークレイアウトボード
	 */
	public MarkEditModeBtnItemListener(MarkLayoutBoard mdlb) {
		mMarkLayoutBoard = mdlb;
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see
	 * java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		// The order matters: the selector and menu are swapped first, and only then is the
		// existing page selection cleared.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			mMarkLayoutBoard.getWorkAreaPanel()
					.setSelector(mMarkLayoutBoard.getFWObjectSelector());
			mMarkLayoutBoard.getWorkAreaPanel().setPopupMenu(mMarkLayoutBoard.getToolBarMgr());
			mMarkLayoutBoard.getWorkAreaPanel().clearPageSelection();
		}
	}
}
