/*
 * Shows a modal information dialog titled with "word.Confirmation" whose buttons carry the Retry
 * and Cancel labels, returning 0 for Retry, 1 for Cancel and -1 when the window is closed.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message;

import java.awt.Component;
import java.awt.HeadlessException;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * InformationRetryCancelOptionメッセージダイアログ
 *
 */
public class InformationRetryCancelOptionMessageDialog extends UIMessageDialog {


	
	/**
	 * InformationRetryCancelOptionメッセージ表示
	 * @param parentComponent メッセージ表示元のコンポーネント
	 * @param message メッセージ内容
	 * @return Retry選択時0、Cancel選択時1、ダイアログクローズ時-1
	 * @throws HeadlessException グラフィック環境が構築されていなかった場合
	 */
	public int showDlg(Component parentComponent, Object message) throws HeadlessException {
		
		UIMessageDialogParameter lParam = new UIMessageDialogParameter();	// メッセージダイアログパラメータ
		
		try {
			
			// Retry becomes the initially selected button because getDeftInitialValue reads index
			// 0 of the array that getRtyCnclOptnOptions built just before it.
			return JOptionPane.showOptionDialog(parentComponent,
					message,
					LangResourceHolder.getResource(
							"/feature/ticket/ticket.res").getProperty("word.Confirmation"),
					lParam.getRtyCnclOptnOptnType(),
					lParam.getInfrMsgType(),
					lParam.getDeftIcon(),
					lParam.getRtyCnclOptnOptions(),
					lParam.getDeftInitialValue()
					);		
			
		} catch (HeadlessException e) {
			
			throw e;
			
		}
		
	}
}
