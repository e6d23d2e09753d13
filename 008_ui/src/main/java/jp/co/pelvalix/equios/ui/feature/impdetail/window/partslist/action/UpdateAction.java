/*
 * Refreshes the parts list on request under a wait cursor: it ends any cell edit, rebuilds the
 * view and moves focus back to the list area.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.action;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.feature.impdetail.window.partslist.IPartsListWindowAccessor;

/**
 * 更新ボタン動作アクションです。
 * 
 */
public class UpdateAction extends PartsListAction {

	/** 更新アクションのための定数です。 */
	public static final String ACTION_UPDATE = "ACTION_UPDATE";

	/**
	 * 更新アクションです。
	 * @param owner オーナーコンポーネント
	 * @param accessor ファイルリストビューアクセサ
	 */
	public UpdateAction(Component owner, IPartsListWindowAccessor accessor) {
		super("更新", 305, owner, accessor);
	}

	/**
	 * {@inheritDoc}
	 */
	public void syncActionPerformed(ActionEvent e) {

		// 処理中はマウスカーソルを待機状態にします。
		Window window = SwingUtilities.getWindowAncestor(getOwner());
		Cursor orgCursor = window.getCursor();
		try {
			// editingStopped comes before updateView so that a cell edit in progress is ended
			// before the list is rebuilt; the finally block restores the original cursor even if a
			// step throws.
			window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			// 編集状態の場合は編集を終了させます。
			editingStopped(true);
			// リストを更新します。
			updateView();
			// リストエリアにフォーカスを移します。
			requestFocusListArea();
		} finally {
			window.setCursor(orgCursor);
		}
	}
}
