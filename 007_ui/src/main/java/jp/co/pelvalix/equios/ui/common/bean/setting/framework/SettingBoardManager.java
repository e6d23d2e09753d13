/*
 * Coordinates a set of setting boards by checking and updating their parameters through each
 * board's manager and reporting problems in one shared error dialog. The update methods run in a
 * fixed order: first the board currently being edited, then a validation pass over every board
 * that is valid and opened, then every board's additionalCheck, and only when all of these pass
 * are parameters pushed. Each validation method clears the dialog before refilling it, so the
 * dialog shows the results of the most recent validation call. The dialog is created on first use,
 * attached to the first top-level Window found among the boards. The OnSave variants follow the
 * same order but also merge save-time errors into the regular ones.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.framework;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.bean.dialog.ErrorMessageDialog;

/**
 * 設定画面ボードマネージャ クラスです。
 */

public class SettingBoardManager {

	/** 設定画面ボード */
	private SettingBoard[] mSettingBoards;
	/** エラーメッセージダイアログ */
	private ErrorMessageDialog mDlgErrorMessage;
	// === Constructor ===================================================================
	/**
	 * 設定画面ボードオブジェクトを設定し、 {@link SettingBoardManager}を構築します。
	 * 
	 * @param settingBoards
	 *            設定画面ボードオブジェクト配列
	 */
	public SettingBoardManager(final SettingBoard... settingBoards) {
		// The array is stored as passed; update() later replaces the field with a new array rather
		// than changing the caller's array.
		this.mSettingBoards = settingBoards;
	}

	// === Methods ===================================================================
	/**
	 * 設定画面ボードオブジェクトを取得します。
	 * 
	 * @return 設定画面ボードオブジェクト配列
	 */
	public SettingBoard[] getSettingBoards() {
		return this.mSettingBoards;
	}

	/**
	 * 設定画面ボードを更新します。
	 */
	public void update() {
		// A null array is left as it is; the other methods loop over the array without this check.
		if (this.mSettingBoards != null) {
			final List<SettingBoard> list = new ArrayList<SettingBoard>();
			for (final SettingBoard board : this.mSettingBoards) {
				// Only boards whose manager reports isValid survive; with boards A, B and C where
				// B is invalid, the array becomes [A, C] and C's index changes from 2 to 1.
				if (board.getManager().isValid()) {
					list.add(board);
				}
			}
			// The zero-length array only gives the element type, so toArray allocates a new array
			// of the exact size.
			this.mSettingBoards = list
					.toArray(new SettingBoard[] {});
		}
	}

	/**
	 * パラメータを更新します。
	 * 
	 * @return 更新結果(正常時 : <code>true</code>, 異常時 : <code>false</code>)
	 */
	public boolean updateParams() {
		// カレント編集画面のパラメーター更新
		if (!this.updateParam(this.getCurrentBoard())) {
			// A failure on the current board stops here, before any other board is checked or
			// updated; a null current board counts as success.
			return false;
		}
		// 検証チェック
		if (!this.validationAll()) {
			// validationAll has just refilled the dialog with the errors of every opened board, so
			// showing it lists all of them together.
			this.getDlgErrorMessage().setVisible(true);
			return false;
		} else {
			this.getDlgErrorMessage().setVisible(false);
		}
		// 追加チェック
		for (final SettingBoard board : this.mSettingBoards) {
			// Every board is checked, including boards that are not opened; the first false aborts
			// without showing the dialog.
			if (!board.getManager().additionalCheck()) {
				return false;
			}
		}
		// 各オブジェクト処理
		for (final SettingBoard board : this.mSettingBoards) {
			if (board.isBoardValid() && board.isOpened()) {
				// The current board was already pushed inside updateParam above, so it can be
				// pushed again here if it is valid and opened.
				board.updateParam();
			}
		}
		return true;
	}

	/**
	 * 保存時パラメータを更新します。
	 * 
	 * @return 更新結果(正常時 : <code>true</code>, 異常時 : <code>false</code>)
	 */
	public boolean updateParamsOnSave() {
		// カレント編集画面のパラメーター更新
		if (!this.updateParamOnSave(this.getCurrentBoard())) {
			return false;
		}
		// 検証チェック
		if (!this.validationAllOnSave()) {
			this.getDlgErrorMessage().setVisible(true);
			return false;
		} else {
			this.getDlgErrorMessage().setVisible(false);
		}
		// 追加チェック
		for (final SettingBoard board : this.mSettingBoards) {
			if (!board.getManager().additionalCheck()) {
				return false;
			}
		}
		// 各オブジェクト処理
		for (final SettingBoard board : this.mSettingBoards) {
			if (board.isBoardValid() && board.isOpened()) {
				// Unlike updateParams, this path calls the manager's updateParam directly instead
				// of the board's.
				board.getManager().updateParam();
			}
		}
		return true;
	}

	/**
	 * 引数の編集画面パラメータを更新します。
	 * 
	 * @param board
	 *            編集画面ボードオブジェクト
	 * @return 更新結果
	 */
	public boolean updateParam(final SettingBoard board) {
		// With no current board there is nothing to check, so any visible error dialog is hidden
		// and the call succeeds.
		if (board == null) {
			this.getDlgErrorMessage().setVisible(false);
			return true;
		}
		if (!this.validation(board)) {
			this.getDlgErrorMessage().setVisible(true);
			return false;
		} else {
			this.getDlgErrorMessage().setVisible(false);
		}
		if (!board.getManager().additionalCheck()) {
			return false;
		}
		// An exception from the manager is printed and turned into false, and the dialog stays
		// hidden because validation has already passed.
		try {
			board.getManager().updateParam();
		} catch (final Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 引数の編集画面保存時パラメータを更新します。
	 * 
	 * @param board
	 *            編集画面ボードオブジェクト
	 * @return 更新結果
	 */
	public boolean updateParamOnSave(final SettingBoard board) {
		if (board == null) {
			this.getDlgErrorMessage().setVisible(false);
			return true;
		}
		// validationOnSave checks the merged save-time and regular error list for this board.
		if (!this.validationOnSave(board)) {
			this.getDlgErrorMessage().setVisible(true);
			return false;
		} else {
			this.getDlgErrorMessage().setVisible(false);
		}
		if (!board.getManager().additionalCheck()) {
			return false;
		}
		try {
			board.getManager().updateParam();
		} catch (final Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * すべての編集画面を検証します。
	 * 
	 * @return 検証結果(異常時 :<code>false</code>. 正常時 :<code>true</code>)
	 */
	public boolean validationAll() {
		// Clearing first keeps messages from an earlier call from surviving into this result.
		this.getDlgErrorMessage().clear();

		for (final SettingBoard board : this.mSettingBoards) {
			// Boards that are skipped keep whatever hasError flag they had from an earlier
			// validation.
			if (board.isBoardValid() && board.isOpened()) {
				final ArrayList<String> errors = board.getManager().getErrors();
				// The flag recorded here is what getErrorSettingBoards reads later.
				board.setHasError(!errors.isEmpty());
				if (!errors.isEmpty()) {
					this.getDlgErrorMessage().setMessage(
							board.getManager().getName(), errors);
				}
			}
		}
		// The result comes from whether the dialog holds any message, so any board with errors
		// makes the whole check fail.
		if (this.getDlgErrorMessage().hasErrors()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * すべての編集画面を保存時に検証します。
	 * 
	 * @return 検証結果(異常時 :<code>false</code>. 正常時 :<code>true</code>)
	 */
	public boolean validationAllOnSave() {
		this.getDlgErrorMessage().clear();

		for (final SettingBoard board : this.mSettingBoards) {
			if (board.isBoardValid() && board.isOpened()) {
				final ArrayList<String> errors = this.getErrorsOnSave(board);
				if (errors != null && !errors.isEmpty()) {
					this.getDlgErrorMessage().setMessage(
							board.getManager().getName(), errors);
				}
			}
		}
		if (this.getDlgErrorMessage().hasErrors()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 単一編集画面を検証します。
	 * 
	 * @param board
	 *            検証対象の編集画面
	 * @return 検証結果(異常時 :<code>false</code>. 正常時 :<code>true</code>)
	 */
	public boolean validation(final SettingBoard board) {
		this.getDlgErrorMessage().clear();
		if (board != null) {
			final ArrayList<String> errors = board.getManager().getErrors();
			board.setHasError(!errors.isEmpty());
			if (!errors.isEmpty()) {
				this.getDlgErrorMessage().setMessage(
						board.getManager().getName(), errors);
			}
		}
		if (this.getDlgErrorMessage().hasErrors()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 単一編集画面を保存時に検証します。
	 * 
	 * @param board
	 *            検証対象の編集画面
	 * @return 検証結果(異常時 :<code>false</code>. 正常時 :<code>true</code>)
	 */
	public boolean validationOnSave(final SettingBoard board) {
		this.getDlgErrorMessage().clear();

		// A null board yields a null list, so the method returns true with the dialog cleared.
		final ArrayList<String> errors = this.getErrorsOnSave(board);
		if (errors != null && !errors.isEmpty()) {
			this.getDlgErrorMessage().setMessage(
					board.getManager().getName(), errors);
		}
		if (this.getDlgErrorMessage().hasErrors()) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * パラメータ入力時にエラーリストを取得します。
	 * @param board 設定画面ボード
	 * @return エラーリスト
	 */
	private ArrayList<String> getErrorsOnSave(final SettingBoard board) {
		// Save-time errors come first and regular errors are appended to that same list; for
		// example, save ["a"] and regular ["b"] give ["a", "b"]. The board's error flag reflects
		// the merged list.
		if (board != null) {
			//パラメータ入力時の保存用バリデーション
			final ArrayList<String> errorsOnSave = board.getManager()
					.getErrorsOnSave();
			//パラメータ入力時のエラー取得
			final ArrayList<String> errors = board.getManager().getErrors();
			if (!errors.isEmpty()) {
				//保存用バリデーション結果にマージする
				errorsOnSave.addAll(errors);
			}
			board.setHasError(!errorsOnSave.isEmpty());
			return errorsOnSave;
		}
		return null;
	}

	/**
	 * エラーダイアログを取得します。
	 * @return エラーダイアログ
	 */
	public ErrorMessageDialog getDlgErrorMessage() {
		// If the owner window is neither a Frame nor a Dialog, or no board has a window yet, the
		// field stays null, null is returned, and creation is tried again on the next call.
		if (this.mDlgErrorMessage == null) {
			if (this.getOwnerWindow() instanceof Frame) {
				this.mDlgErrorMessage = new ErrorMessageDialog(
						(Frame) this.getOwnerWindow());
			} else if (this.getOwnerWindow() instanceof Dialog) {
				this.mDlgErrorMessage = new ErrorMessageDialog(
						(Dialog) this.getOwnerWindow());
			}
		}
		return this.mDlgErrorMessage;
	}

	/**
	 * オーナーウィンドウを取得します。
	 * @return オーナーウィンドウ
	 */
	private Window getOwnerWindow() {
		// Boards are tried in array order, each first by its own top-level ancestor and then by
		// its manager panel's ancestor; the first Window found is used.
		for (int i = 0; i < this.mSettingBoards.length; i++) {
			final Container container = this.mSettingBoards[i]
					.getTopLevelAncestor();
			if (container instanceof Window) {
				return (Window) container;
			}
			final Container manager = this.mSettingBoards[i].getManager()
					.getSimpleSettingPanel().getTopLevelAncestor();
			if (manager instanceof Window) {
				return (Window) manager;
			}
		}
		return null;
	}

	/**
	 * 編集中の画面を取得します。
	 * @return 編集中の画面
	 */
	public SettingBoard getCurrentBoard() {
		// Returns the first board whose isOpening is true, or null when none is.
		for (final SettingBoard board : this.getSettingBoards()) {
			if (board.isOpening()) {
				return board;
			}
		}
		return null;
	}

	/**
	 * IDに合致する画面を取得します。
	 * @param id ID
	 * @return IDに合致する画面
	 */
	public SettingBoard getSettingBoard(final String id) {
		for (final SettingBoard board : this.getSettingBoards()) {
			// Compares with getID().equals, so the first board with a matching ID wins.
			if (board.getID().equals(id)) {
				return board;
			}
		}
		return null;
	}

	/**
	 * 現在の編集画面のパラメータを更新します。
	 * @return 更新結果
	 */
	public boolean updateCurrentParam() {
		return this.updateParam(this.getCurrentBoard());
	}

	/**
	 * インデックスを取得します。
	 * @param settingBoard 編集画面
	 * @return インデックス
	 */
	public int indexOfSettingBoard(final SettingBoard settingBoard) {
		for (int i = 0; i < this.getSettingBoards().length; i++) {
			// Matches by equals, so the first equal board is reported; -1 means the board is not
			// in the array.
			if (this.getSettingBoards()[i].equals(settingBoard)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * エラーのある画面リストを取得します。
	 * @return エラーのある画面リスト
	 */
	public SettingBoard[] getErrorSettingBoards() {
		final List<SettingBoard> list = new ArrayList<SettingBoard>();
		for (int i = 0; i < this.getSettingBoards().length; i++) {
			// Relies on the hasError flags set during the last validation; boards that have never
			// been validated are taken as they stand.
			if (this.getSettingBoards()[i].hasError()) {
				list.add(this.getSettingBoards()[i]);
			}
		}
		return list.toArray(new SettingBoard[] {});
	}

	/**
	 * 画面の後処理を行います。
	 * @param settingBoard 後処理を行う画面
	 */
	@SuppressWarnings("deprecation")
	public void postProcessingUpdatePram(final SettingBoard settingBoard) {
		// A null board is ignored; otherwise the call goes straight to the board's manager.
		if (settingBoard == null) {
			return;
		}
		settingBoard.getManager().postProcessingUpdatePram();
	}
}
