/*
 * Wraps a TicketExecutorPanel in a dialog owned by either a dialog or a frame, and titles it from
 * the panel's page-or-print mode and job name. After an execution it closes itself unless the
 * panel's keep-open checkbox is ticked. Closing hides the window rather than disposing it, so the
 * same instance and its panel can be shown again.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.executordialog;

import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.TargetDirectoryURLHolder;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.TicketButtonPanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.managerdialog.JobTicketManagerDialog;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.managerdialog.JobTicketManagerPanel;

/**
 * ジョブチケット実行ダイアログ.<br>
 * ジョブチケット一覧および実行に伴う一連の操作を行うウィンドウです。<br>
 *
 */
public class TicketExecutorDialog extends JobTicketManagerDialog {

	/**
	 * ダイアログを新規で生成します.
	 * @param owner 親ダイアログ
	 * @param type ダイアログの種別
	 * @param jobName ジョブチケット操作対象のジョブ名
	 * @param targetDirectoryURLHolder パネルの URL をあらわす情報ホルダーのインスタンス
	 */
	public TicketExecutorDialog(JDialog owner, int type, String jobName, TargetDirectoryURLHolder targetDirectoryURLHolder) {
		super(owner, new TicketExecutorPanel(type, jobName, targetDirectoryURLHolder));
		// HIDE_ON_CLOSE keeps the window and its panel alive, so the closing event sent by
		// afterExecution hides the dialog instead of disposing it.
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	/**
	 * ダイアログを新規で生成します.
	 * @param owner 親フレーム
	 * @param type ダイアログの種別
	 * @param jobName ジョブチケット操作対象のジョブ名
	 * @param targetDirectoryURLHolder パネルの URL をあらわす情報ホルダーのインスタンス
	 */
	public TicketExecutorDialog(JFrame owner, int type, String jobName, TargetDirectoryURLHolder targetDirectoryURLHolder) {
		super(owner, new TicketExecutorPanel(type, jobName, targetDirectoryURLHolder));
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	@Override
	protected String getDialogTitle() {
		// The title is the localized process word followed by the job name in parentheses, e.g. a
		// job named A gives the word plus "(A)". The cast holds because both constructors pass a
		// TicketExecutorPanel.
		String ttlPfx = null;
		if (isDealPageTicket()) {
			ttlPfx = getPanel().getLangResource().getProperty("word.Executor.PageProcess") + "(" + ((JobTicketManagerPanel) getPanel()).getJobName() + ")";
		}
		else {
			ttlPfx = getPanel().getLangResource().getProperty("word.Executor.PrintProcess") + "(" + ((JobTicketManagerPanel) getPanel()).getJobName() + ")";
		}

		return ttlPfx;
	}

	/**
	 * 実行後に呼び出されます.<br>
	 * 「実行後も閉じない」設定を反映します。<br>
	 */
	public void afterExecution() {
		// 「実行後も閉じない」が有効のときダイアログを閉じない
		if (!(((TicketButtonPanel) ((TicketExecutorPanel) getPanel()).getButtonPanel()).getChkExecContinuously().isSelected())) {
			// Posting WINDOW_CLOSING, rather than calling setVisible(false), lets registered
			// window listeners react as if the user had closed the window.
			dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		}
	}

}
