/*
 * Deletes a section from the job shown in a JobDetailFrame. The action suspends every update
 * watcher and passes the work to a new SectionManager. That manager is given a final action that
 * forces a refresh of the job's "product" data once its upload finishes. The watchers are resumed
 * after delSection returns.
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
 * セクションを削除するアクションです。
 * 
 *
 */
public class DeleteSectionAction extends AbstractAuthorizedAction {

	/** JobDetailFrame */
	private JobDetailFrame mFrame;
	
	/**
	 * コンストラクタ
	 * @param frame <code>JobDetailFrame</code>
	 */
	public DeleteSectionAction(JobDetailFrame frame) {
		// An empty AuthorizationKey is passed instead of a function key, and the resource word is
		// read twice, once for the label and once for the tooltip.
		super(new AuthorizationKey(), LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getProperty(
				"word.deleteSection"));
		putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getProperty(
				"word.deleteSection"));
		mFrame = frame;
	}
	
	/* 非Javadoc
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --",
						"actionPerformed(ActionEvent)", "DeleteSectionAction"));
		mFrame.closeAllOperationDialog();
		
		// 各種WatcherをWatch処理停止状態に変更
		UpdateWatcherManager.getInstance().suspendAll();
		
        SectionManager sm = new SectionManager();
        // The final action is registered before delSection runs, so it is already in place when
        // the upload completes.
        sm.setUploadFinalAction(new JobUploadFinalAction());
		sm.delSection(mFrame);
		
		// 各種WatcherをWatch処理開始状態に変更
		UpdateWatcherManager.getInstance().resumeAll();
		
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --",
						"actionPerformed(ActionEvent)", "DeleteSectionAction"));
	}
	
	/**
	 * ジョブのアップロードが終了した際に呼び出される FinalAction 
	 *
	 */
	private class JobUploadFinalAction implements FinalAction {

		/**
		 * This method forces the "product" data to be reloaded so that the frame shows the section
		 * list without the deleted section.
		 */
		public void actionFinal() {
			LoggerHolder.getLogger().verbose(
					new LogMessage("-- begin --",
							"actionFinal()", "DeleteSectionAction"));

			// product を強制更新する。
			mFrame.getJobDetailRepository().getJobWatcher().updateForcibly("product", true);
			
			LoggerHolder.getLogger().verbose(
					new LogMessage("-- end --",
							"actionFinal()", "DeleteSectionAction"));
		}
	}
}
