/*
 * Shows a modal warning dialog titled with the ticket resource's "word.Warning" text and OK and
 * Cancel buttons, returning 0 for OK, 1 for Cancel and -1 when the window is closed.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message;

import java.awt.Component;
import java.awt.HeadlessException;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * WarningOKCancelOptionメッセージダイアログ
 *
 */
public class WarningOKCancelOptionMessageDialog extends UIMessageDialog {


	
	/**
	 * WarningOKCancelOptionメッセージ表示
	 * @param parentComponent メッセージ表示元のコンポーネント
	 * @param message メッセージ内容
	 * @return OK選択時0、Cancel選択時1、ダイアログクローズ時-1
	 * @throws HeadlessException グラフィック環境が構築されていなかった場合
	 */
	public int showDlg(Component parentComponent, Object message) throws HeadlessException {
		
		UIMessageDialogParameter lParam = new UIMessageDialogParameter();	// メッセージダイアログパラメータ
		
		try {
			
			// Because getDeftIcon yields null, JOptionPane draws the look-and-feel's warning icon
			// for WARNING_MESSAGE, and OK is preselected as index 0 of the options array.
			return JOptionPane.showOptionDialog(parentComponent,
					message,
					LangResourceHolder.getResource(
							"/feature/ticket/ticket.res").getProperty("word.Warning"),
					lParam.getOKCnclOptnOptnType(),
					lParam.getWargMsgType(),
					lParam.getDeftIcon(),
					lParam.getOKCnclOptnOptions(),
					lParam.getDeftInitialValue()
					);		 
			
		} catch (HeadlessException e) {
			
			throw e;
			
		}
		
	}

}
