/*
 * Shows information dialogs for the ticket screens: showDlg offers a single OK button under the
 * "word.Confirmation" title and returns 0 when it is clicked or -1 when the window is closed,
 * while showErrorMessage hands an error text to JOptionPaneEx under a title taken from the common
 * resource file.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message;

import java.awt.Component;
import java.awt.HeadlessException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * InformationOKOptionメッセージダイアログ
 *
 */
public class InformationOKOptionMessageDialog extends UIMessageDialog {


	
	/**
	 * InformationOKOptionメッセージ表示
	 * @param parentComponent メッセージ表示元のコンポーネント
	 * @param message メッセージ内容
	 * @return OK選択時0、その他1、ダイアログクローズ時-1
	 * @throws HeadlessException グラフィック環境が構築されていなかった場合
	 */
	public int showDlg(Component parentComponent, Object message) throws HeadlessException {
		
		UIMessageDialogParameter lParam = new UIMessageDialogParameter();	// メッセージダイアログパラメータ
		
		try {
			
			// With one option the only button index is 0, and the options getter runs before
			// getDeftInitialValue so the array it reads is already set.
			return JOptionPane.showOptionDialog(parentComponent,
					message,
					LangResourceHolder.getResource(
							"/feature/ticket/ticket.res").getProperty("word.Confirmation"),
					lParam.getOKOptnOptnType(),
					lParam.getInfrMsgType(),
					lParam.getDeftIcon(),
					lParam.getOKOptnOptions(),
					lParam.getDeftInitialValue()
					);		
			
		} catch (HeadlessException e) {
			
			throw e;
			
		}
		
	}

	/**
	 * エラーメッセージ表示
	 * @param parentComponent メッセージ表示元のダイアログ
	 * @param message メッセージ内容
	 */
	public void showErrorMessage(JDialog parentComponent, String message){
		
		// The title comes from /common/common.res rather than the ticket resource, and the message
		// type passed is ERROR_MESSAGE.
		JOptionPaneEx.showExDialog(parentComponent,
						message,
						JOptionPane.ERROR_MESSAGE,
						-1,
						LangResourceHolder.getResource("/common/common.res").getProperty("word.Error"),
						false,
						false,
						null,
						null);
		
	}
}
