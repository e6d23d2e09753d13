package jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.managerdialog;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.AbstractTicketDialog;

/**
 * チケット管理(共通管理モード)のダイアログクラス <br>
 */
public class GlobalTicketManagerDialog extends AbstractTicketDialog {

	/**
	 * コンストラクタ
	 * @param owner オーナのダイアログ
	 * @param globalDialogNo ダイアログNo
	 * @param targetDirectoryURLHolder 転送先ディレクトリURL保持オブジェクト
	 */
	public GlobalTicketManagerDialog(JDialog owner, int globalDialogNo,
			TargetDirectoryURLHolder targetDirectoryURLHolder) {
		// The panel is built before the dialog and handed to it. Its property key comes from
		// globalDialogNo, so each dialog number gets a distinct key.
		super(owner, new GlobalTicketManagerPanel(globalDialogNo, targetDirectoryURLHolder));
	}

	/**
	 * コンストラクタ
	 * @param owner オーナのフレーム
	 * @param globalDialogNo ダイアログNo
	 * @param targetDirectoryURLHolder 転送先ディレクトリURL保持オブジェクト
	 */
	public GlobalTicketManagerDialog(JFrame owner, int globalDialogNo,
			TargetDirectoryURLHolder targetDirectoryURLHolder) {
		super(owner, new GlobalTicketManagerPanel(globalDialogNo, targetDirectoryURLHolder));
	}
	
	/**
	 * ダイアログのタイトルを返す
	 * @return ダイアログのタイトル
	 */
	protected String getDialogTitle() {
		// Only the resource key differs between page and print tickets. No job name is appended,
		// unlike the job dialog.
		return isDealPageTicket() ? 
			getPanel().getLangResource().getProperty("word.Manager.Global.PageProcess") // Page Global Print Process //$NON-NLS-1$
			: getPanel().getLangResource().getProperty("word.Manager.Global.PrintProcess"); //$NON-NLS-1$
	}
}
