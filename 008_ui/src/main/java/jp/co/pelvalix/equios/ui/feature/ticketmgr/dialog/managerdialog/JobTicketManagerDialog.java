package jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.managerdialog;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.AbstractTicketDialog;

/**
 * チケット管理(ジョブ管理モード)のダイアログクラス <br>
 */
public class JobTicketManagerDialog extends AbstractTicketDialog {

	/**
	 * コンストラクタ
	 * @param owner オーナのフレーム
	 * @param jobTicketManagerDialogNo ダイアログNo
	 * @param jobName ジョブ名
	 * @param targetDirectoryURLHolder 転送先ディレクトリURL保持オブジェクト
	 */
	public JobTicketManagerDialog(JFrame owner, int jobTicketManagerDialogNo, String jobName,
			TargetDirectoryURLHolder targetDirectoryURLHolder) {
		// The panel is built before the dialog. Its job name is fixed here and read back for the
		// title.
		super(owner, new JobTicketManagerPanel(jobTicketManagerDialogNo, jobName, targetDirectoryURLHolder));
		init();
	}
	
	/**
	 * コンストラクタ
	 * @param owner オーナのダイアログ
	 * @param jobTicketManagerDialogNo ダイアログNo
	 * @param jobName ジョブ名
	 * @param targetDirectoryURLHolder 転送先ディレクトリURL保持オブジェクト
	 */
	public JobTicketManagerDialog(JDialog owner, int jobTicketManagerDialogNo, String jobName,
			TargetDirectoryURLHolder targetDirectoryURLHolder) {
		super(owner, new JobTicketManagerPanel(jobTicketManagerDialogNo, jobName, targetDirectoryURLHolder));
		init();
	}
	
	/**
	 * コンストラクタ
	 * @param owner オーナのダイアログ
	 * @param panel バックエンドパネルのインスタンス
	 */
	public JobTicketManagerDialog(JDialog owner, AbstractDirectoryManagerPanel panel) {
		super(owner, panel);
		init();
	}
	
	/**
	 * コンストラクタ
	 * @param owner オーナのフレーム
	 * @param panel バックエンドパネルのインスタンス
	 */
	public JobTicketManagerDialog(JFrame owner, AbstractDirectoryManagerPanel panel) {
		super(owner, panel);
		init();
	}
	
	/**
	 * 初期化を行う
	 */
	private void init() {
		// Runs after super, once getPanel() holds the panel. The panel-taking constructors must be
		// given a JobTicketManagerPanel, since the title casts to it.
		setTitle(getDialogTitle());
	}

	/* (for internal use only)
	 * @see jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.AbstractTicketDialog#getDialogTitle()
	 */
	protected String getDialogTitle() {
		// The job name is appended in parentheses, e.g. job "A" gives the resource text followed
		// by "(A)". A null name shows as "(null)".
		return isDealPageTicket() ? 
				// Page Job Print Process
				getPanel().getLangResource().getProperty("word.Manager.Job.PageProcess")
				+ "(" + ((JobTicketManagerPanel) getPanel()).getJobName() + ")" //$NON-NLS-1$ //$NON-NLS-2$
				// Job Print Process 
				: getPanel().getLangResource().getProperty("word.Manager.Job.PrintProcess")
				+ "(" + ((JobTicketManagerPanel) getPanel()).getJobName() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
