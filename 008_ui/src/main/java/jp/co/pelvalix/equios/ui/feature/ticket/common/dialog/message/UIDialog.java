package jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message;

import java.awt.Component;

/**
 * UIメッセージダイアログ呼び出しラッパークラス
 *
 */
public class UIDialog {
	/**
	 * ユーザーにダイアログで戻り値を返す
	 * @param Dialog 表示するメッセージダイアログ
	 * @param parentComponent メッセージ表示元のコンポーネント
	 * @param message メッセージ内容
	 * @return ダイアログ戻り値（各ダイアログ毎）
	 */
	public static int showDlg(UIMessageDialog Dialog, Component parentComponent, Object message) {
        // Returns exactly what the given dialog returns; a null dialog throws
        // NullPointerException.
        return Dialog.showDlg(parentComponent, message);
    }
}
