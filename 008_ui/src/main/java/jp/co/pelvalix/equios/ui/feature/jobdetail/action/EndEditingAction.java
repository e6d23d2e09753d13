/*
 * Ends PDF editing for the selected pages on the job detail screen that are still marked as
 * processing. actionPerformed has PageActionTargetCreator collect those pages through an arbiter.
 * Only if some pages are found does endEditing build a positional argument list and submit the
 * end-editing request. A DefaultJobResponseWatcher then follows the response and shows dialogs on
 * failure. Its final action forces the job watcher to update "product".
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.PageActionTargetArbiter;
import jp.co.pelvalix.equios.ui.feature.jobdetail.util.PageActionTargetCreator;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * [ページ編集終了]アクション
 * <P>[PDF表示]で編集中になった選択ページの編集を終了する。</P>
 */
public class EndEditingAction extends AbstractAuthorizedAction {

	private JobDetailFrame mFrame;

	/**
	 * This field is not used in the constructor, because an instance field cannot be read before
	 * super() returns, so the constructor looks up the same resource itself.
	 */
	private LangResource mResource = LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

	/**
	 * コンストラクタ
	 *
	 * @param frame ジョブ詳細画面
	 */
	public EndEditingAction(JobDetailFrame frame) {
		super(FunctionKeys.getFunction_Job_Other_ReleaseEditPDF(),
				LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.EndEditing"));
		putValue(SHORT_DESCRIPTION,
				LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.EndEditing"));
		mFrame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "EndEditingAction"));
		// 選択ページのうち、編集中のページが対象
		PageActionTargetCreator creator = new PageActionTargetCreator(mFrame,
				new PageActionTargetArbiter() {
					public boolean isTarget(PageProperty pageProperty) {
						// Pages not in processing state are left out, so a selection of pages that
						// are not being edited sends nothing.
						return pageProperty.getIsProcessing();
					}
				});
		creator.fillTargetData();
		PageActionTarget[] targets = creator.getPageActionTaragetArray();
		// With no target pages, no request is made and no message appears.
		if (targets.length != 0) {
			endEditing(targets);
		}
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)", "EndEditingAction"));
	}

	/**
	 * 編集終了を要求し、その結果を表示する
	 *
	 * @param targets 対象ページ
	 */
	private void endEditing(PageActionTarget[] targets) {
		// The arguments are positional, in the order EndEditingResponse reads them.
		List paramList = new ArrayList();
		paramList.add(ClientRepository.getInstance().getTargetURL());
		paramList.add(ClientRepository.getInstance().getLoginInfo().getUserID());
		try {
			paramList.add(InetAddress.getLocalHost().getHostAddress());
		} catch (UnknownHostException e) {
			e.printStackTrace();
			// If the local host cannot be resolved, the address slot holds null, so the list keeps
			// its length and every later argument keeps its position.
			paramList.add(null);
		}
		paramList.add(mFrame.getJobDetailRepository().getJobProperty().getJobName());
		paramList.add(targets);
		paramList.add(ClientConfigMap.getWorkDirChache());
		// The last argument is a log key string, passed as it stands.
		paramList.add("eqlog.Job.Other.ReleaseEditPDF");

		AbstractJobResponse response = (AbstractJobResponse) JobController.getJobController()
				.executeEndEditingAsync(paramList);
		DefaultJobResponseWatcher watcher = new DefaultJobResponseWatcher(mFrame,
				mResource.getProperty("word.EndEditing"));
		// Dialogs are turned on for both the aborted case and the completed-with-details case, and
		// each case gets its own message.
		watcher.setReasonInAborted(mResource.getProperty("msg.err.FailedTo.EndEditing"));
		watcher.setShowDialogInAborted(true);
		watcher.setReasonInCompletedAndHasDetail(mResource.getProperty("msg.err.HasFailed.EndEditing"));
		watcher.setShowDialogInCompletedAndHasDetail(true);
		watcher.setFinalAction(new FinalAction() {
			public void actionFinal() {
				mFrame.getJobDetailRepository().getJobWatcher().updateForcibly("product", true);
			}
		});
		watcher.setResponse(response);
		// Every setting, the response included, is made before start(), so the watcher runs with
		// all of them in place.
		watcher.start();
	}
}
