package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.sub;

import javax.swing.JDialog;

/**
 * サブダイアログ表示管理クラス<br>
 * サブダイアログの排他制御を行う<br>
 * サブダイアログは常に1種類のみ表示
 *
 */
public class SubDialogManager {

	/** 現在表示中のダイアログ */
	JDialog mCurrentDlg = null;

	/**
	 * 現在表示中のダイアログ非表示、表示中のサブダイアログの（インスタンス）を変更。
	 * @param newDlg 新しく表示するダイアログ
	 * @return 表示中のダイアログ
	 */
	public JDialog setCurrentDlg(JDialog newDlg) {

		// ダイアログが同一の場合、非表示にしない
		if (mCurrentDlg != null && newDlg != null && mCurrentDlg.equals(newDlg)) {

			// Passing the dialog already shown keeps it visible instead of hiding the one the
			// caller is about to show.
			return mCurrentDlg;
		}
		
		// 表示中のダイアログがある場合、非表示に設定
		if (mCurrentDlg != null) {
			
			// Passing null hides the current dialog and leaves none recorded; a new dialog is not
			// shown here.
			mCurrentDlg.setVisible(false);
		}
		
		// 表示中のダイアログを更新
		mCurrentDlg = newDlg;
		
		return mCurrentDlg;
	}
	
	/**
	 * 現在表示中のダイアログを取得
	 * @return 表示中のダイアログ
	 */
	public JDialog getCurrentDlg() {

		return mCurrentDlg;
	}

}
