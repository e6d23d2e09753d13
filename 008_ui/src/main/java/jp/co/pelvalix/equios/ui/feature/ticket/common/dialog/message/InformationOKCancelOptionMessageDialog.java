/*
 * Shows a modal information dialog titled with the ticket resource's "word.Confirmation" text and
 * OK and Cancel buttons, returning 0 for OK, 1 for Cancel and -1 when the window is closed.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message;

import java.awt.Component;
import java.awt.HeadlessException;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * InformationOKCancelOptionメッセージダイアログ
 *
 */
public class InformationOKCancelOptionMessageDialog extends UIMessageDialog {


	
	/**
	 * InformationOKCancelOptionメッセージ表示
	 * @param parentComponent メッセージ表示元のコンポーネント
	 * @param message メッセージ内容
	 * @return OK選択時0、Cancel選択時1、ダイアログクローズ時-1
	 * @throws HeadlessException グラフィック環境が構築されていなかった場合
	 */
	public int showDlg(Component parentComponent, Object message) throws HeadlessException {
		
		UIMessageDialogParameter lParam = new UIMessageDialogParameter();	// メッセージダイアログパラメータ
		
		try {
			
			// The options getter must be evaluated before getDeftInitialValue, which reads the
			// first entry of the array just built, so OK is the initially selected button.
			return JOptionPane.showOptionDialog(parentComponent,
					message,
					LangResourceHolder.getResource(
							"/feature/ticket/ticket.res").getProperty("word.Confirmation"),
					lParam.getOKCnclOptnOptnType(),
					lParam.getInfrMsgType(),
					lParam.getDeftIcon(),
					lParam.getOKCnclOptnOptions(),
					lParam.getDeftInitialValue()
					);
			
		} catch (HeadlessException e) {
			
			throw e;
			
		}
		
	}

}
