package jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message;

import java.awt.Component;

/**
 * UIメッセージダイアログ呼び出しクラス
 *
 */
public abstract class UIMessageDialog {
	

	/**
	 * 65535 lies outside the button indices 0 to 2 and the -1 these dialogs return.
	 */
	public static int UPDATE_OPTION = 0xffff;
	
	/**
	 * ダイアログ表示
	 * @param parentComponent メッセージ表示元のコンポーネント
	 * @param message メッセージ内容
	 * @return 各ダイアログの戻り値（ボタン選択時）
	 */
	public abstract int showDlg(Component parentComponent , Object message);
	
}
