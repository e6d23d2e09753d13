/*
 * Copies a section of the job shown in the frame by delegating to a SectionManager. Before the
 * copy, all operation dialogs are closed and automatic updates are suspended. Updates are resumed
 * as soon as copySection returns. The manager is given a final action that forces the frame's job
 * watcher to refresh the product once the job upload completes.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.section.SectionManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * セクションコピーのAction
 */
public class CopySectionAction extends AbstractAuthorizedAction {

	/**
	 * Frame whose section is copied and whose job watcher is refreshed after the upload.
	 */
	private JobDetailFrame mFrame;

	// コンストラクタ
	// （フレームを取得する）
	public CopySectionAction(JobDetailFrame frame) {
		// A new AuthorizationKey is passed rather than a specific function key.
		super(new AuthorizationKey(), LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getProperty("word.CopySection"));

		putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getProperty("word.CopySection"));
		mFrame = frame;
	}

	// 実行
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "CopySectionAction"));

		//全ての操作用ダイアログを閉じる
		mFrame.closeAllOperationDialog();

		//自動更新の一時停止
		UpdateWatcherManager.getInstance().suspendAll();

		// A new manager is built on each invocation, so the final action has to be set on it
		// before copySection is called.
		SectionManager manager = new SectionManager();
		manager.setUploadFinalAction(new JobUploadFinalAction());
		manager.copySection(mFrame);

		//自動更新の再開
		UpdateWatcherManager.getInstance().resumeAll();

		LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "CopySectionAction"));
	}

	/**
	 * ジョブアップロード完了時のジョブ詳細の処理
	 */
	private class JobUploadFinalAction implements FinalAction {

		/**
		 * Uses the outer action's mFrame, so the refresh targets the same frame the copy started
		 * from.
		 */
		public void actionFinal() {
			LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionFinal()", "CopySectionAction"));

			mFrame.getJobDetailRepository().getJobWatcher().updateForcibly("product", true);

			LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionFinal()", "CopySectionAction"));
		}
	}
}
