/*
 * Lets the user add a section to the job shown in a job detail frame. The action closes the
 * frame's operation dialogs and suspends all update watchers. It then hands the work to a new
 * SectionManager with an upload final action that forces a refresh of the "product" data, and
 * resumes the watchers afterwards.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.section.SectionManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class AddSectionAction extends AbstractAuthorizedAction {

	/**
	 * JobDetailFrame
	 */
	private JobDetailFrame mFrame;

	/**
	 * コンストラクタ
	 * @param frame JobDetailFrame
	 */
	public AddSectionAction(JobDetailFrame frame) {
		// Built with a fresh AuthorizationKey; the action name and the tooltip both come from the
		// "word.createSection" resource.
		super(new AuthorizationKey(),
				LangResourceHolder.getResource(
						"/feature/jobdetail/jobdetail.res").getProperty("word.createSection"));
		putValue(AbstractAction.SHORT_DESCRIPTION, LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getProperty("word.createSection"));

		mFrame = frame;
	}

	/**
	 * アクションイベント処理
	 * @param ev アクションイベント
	 * @see javax.swing.Action#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent ev){
		// begin
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "AddSectionAction"));

		mFrame.closeAllOperationDialog();

		// 更新をサスペンド
		UpdateWatcherManager.getInstance().suspendAll();

		SectionManager manager = new SectionManager();
		// Set before addSection so that the refresh is in place when the upload finishes.
		manager.setUploadFinalAction(new JobUploadFinalAction());
		manager.addSection(mFrame);

		// 更新をレジューム
		UpdateWatcherManager.getInstance().resumeAll();

		// end
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)", "AddSectionAction"));
	}


	/**
	 * Declared as an inner class, not a static one, so that actionFinal can reach mFrame of the
	 * enclosing action.
	 */
	private class JobUploadFinalAction implements FinalAction{

		@Override
		public void actionFinal(){
			LoggerHolder.getLogger().verbose(new LogMessage(
					"-- begin --", "actionFinal()", "DeleteSectionAction"));

			// The forced "product" update makes the job watcher reload the product data, including
			// the section just added.
			mFrame.getJobDetailRepository().getJobWatcher()
				.updateForcibly("product", true);

			LoggerHolder.getLogger().verbose(new LogMessage(
					"-- end --", "actionFinal()", "DeleteSectionAction"));

		}
	}
}
