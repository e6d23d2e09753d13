/*
 * Shows a modal error dialog titled with the ticket resource's "word.Error" text and a single OK
 * button, returning the index of the clicked button or -1 when the window is closed.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message;

import java.awt.Component;
import java.awt.HeadlessException;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * ErrorOKOptionメッセージダイアログ
 *
 */
public class ErrorOKOptionMessageDialog extends UIMessageDialog {


	
	/**
	 * ErrorOKOptionメッセージ表示
	 * @param parentComponent メッセージ表示元のコンポーネント
	 * @param message メッセージ内容
	 * @return OK選択時0、その他1、ダイアログクローズ時-1
	 * @throws HeadlessException グラフィック環境が構築されていなかった場合
	 */
	public int showDlg(Component parentComponent, Object message) throws HeadlessException {
		
		UIMessageDialogParameter lParam = new UIMessageDialogParameter();	// メッセージダイアログパラメータ
		
		try {
			
			// Arguments are evaluated left to right, so getOKOptnOptions fills the parameter
			// object's button array before getDeftInitialValue reads its first entry.
			return JOptionPane.showOptionDialog(parentComponent,
					message,
					LangResourceHolder.getResource("/feature/ticket/ticket.res").getProperty("word.Error"),
					lParam.getOKOptnOptnType(),
					lParam.getErrMsgType(),
					lParam.getDeftIcon(),
					lParam.getOKOptnOptions(),
					lParam.getDeftInitialValue()
					);		
			
		} catch (HeadlessException e) {
			
			throw e;
			
		}
		
	}

}
