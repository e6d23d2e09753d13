/*
 * Shows a modal warning dialog titled with "word.Warning" and a single OK button, returning 0 when
 * it is clicked or -1 when the window is closed.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message;

import java.awt.Component;
import java.awt.HeadlessException;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * WarningOKOptionメッセージダイアログ
 *
 */
public class WarningOKOptionMessageDialog extends UIMessageDialog {


	
	/**
	 * WarningOKOptionメッセージ表示
	 * @param parentComponent メッセージ表示元のコンポーネント
	 * @param message メッセージ内容
	 * @return OK選択時0、その他1、ダイアログクローズ時-1
	 * @throws HeadlessException グラフィック環境が構築されていなかった場合
	 */
	public int showDlg(Component parentComponent, Object message) throws HeadlessException {
		
		UIMessageDialogParameter lParam = new UIMessageDialogParameter();	// メッセージダイアログパラメータ
		
		try {
			
			// The options getter must run before getDeftInitialValue, which reads index 0 of the
			// array it stores; reordering them would read a null array and throw
			// NullPointerException.
			return JOptionPane.showOptionDialog(parentComponent,
					message,
					LangResourceHolder.getResource(
							"/feature/ticket/ticket.res").getProperty("word.Warning"),
					lParam.getOKOptnOptnType(),
					lParam.getWargMsgType(),
					lParam.getDeftIcon(),
					lParam.getOKOptnOptions(),
					lParam.getDeftInitialValue()
					);		 
			
		} catch (HeadlessException e) {
			
			throw e;
			
		}
		
	}

}
