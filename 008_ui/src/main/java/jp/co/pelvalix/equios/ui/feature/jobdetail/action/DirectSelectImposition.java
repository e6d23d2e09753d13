/*
 * Opens imposition selection for the one section selected in a JobDetailFrame. actionPerformed
 * closes operation dialogs, switches to the layout view, stores the section name and starts
 * JobPropertyImpManager.selectImposition with a final action. When the upload finishes, that final
 * action sends an "ImpositionPreparation:Completed" status event for the stored section through
 * the gatekeeper, then forces a refresh of all job data. The update watchers are suspended during
 * the action and resumed afterwards.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.util.Set;

import javax.swing.Action;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.ui.common.jobmodel.JobModel;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobproperty.collaborator.operation.workflow.output.imposition.JobPropertyImpManager;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 直接編集(Select Imposition)の実行を行います。
 * 
 *
 */
public class DirectSelectImposition extends AbstractAuthorizedAction {

	/** JobDetailFrame */
	private JobDetailFrame mFrame;
	
	/** ステータス送信セクション名 */
	private String mSectionName;
	
	/**
	 * コンストラクタ
	 * @param frame <code>JobDetailFrame</code>
	 */
	public DirectSelectImposition(JobDetailFrame frame) {
		// The imposition-select function key lets the authorization base class control this
		// action; the label has three periods added, and the tooltip does not.
		super(
				FunctionKeys.getFunction_Job_Imposition_Select(),
				LangResourceHolder.getResource(
						"/feature/jobdetail/jobdetail.res")
						.getPropertyAdd3Period("word.SelectImposition"));
		putValue(Action.SHORT_DESCRIPTION,
				LangResourceHolder.getResource(
						"/feature/jobdetail/jobdetail.res").getProperty(
						"word.SelectImposition"));
		mFrame = frame;
	}

	/* 非Javadoc
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --",
						"actionPerformed(ActionEvent)", "DirectSelectImposition"));
		mFrame.closeAllOperationDialog();
		
		// 各種WatcherをWatch処理停止状態に変更
		UpdateWatcherManager.getInstance().suspendAll();
		// レイアウトボタンをクリック
		mFrame.getView().getOperationBar().getTglBtnLayout().doClick();

		// One final-action instance is created before the selection check and handed to the
		// manager.
		JobUploadFinalAction ufa = new JobUploadFinalAction();

		Set<String> sder = mFrame.getSelectedSectionNames();
		// The manager runs only when exactly one section is selected; otherwise the run only
		// closes dialogs and clicks the layout button.
		if (sder.size() == 1) {
		for(String sectionName : sder){
			// The section name is stored so that updateJobStatus, called later from the final
			// action, targets this section.
			mSectionName = sectionName;
			JobPropertyImpManager imp = new JobPropertyImpManager(mFrame, 
					mFrame.getJobDetailRepository().getJobModel(), sectionName);
			imp.setUploadFinalAction(ufa);
			imp.selectImposition();
		}
		}
		
		// 各種WatcherをWatch処理開始状態に変更
		UpdateWatcherManager.getInstance().resumeAll();

		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --",
						"actionPerformed(ActionEvent)", "DirectSelectImposition"));
	}
	
	/**
	 * セクションのステータス"ImpositionPreparation:Completed"の更新イベントを送信する。
	 * 
	 * @return 応答データ
	 * @throws Exception
	 *             例外
	 */
	private ResponseData updateJobStatus() throws Exception {
		RequestData request = new RequestData();

		request.set_SenderID(ClientRepository.getInstance().getLoginInfo().getUserID());
		request.set_SenderIP(InetAddress.getLocalHost()
				.getHostAddress());

		JobModel jm = mFrame.getJobDetailRepository().getJobModel();
		
		String jobPath = jm.getJobProperty().getJobRoot() + "/";
		// The target path is the job root plus "/" plus the section XML path for the job, its
		// product and mSectionName.
		request.set_TargetPath(new String[] {
				jobPath + JobFolderStructure.getSectionXmlPath(
				jm.getJobProperty().getJobName(),
				jm.getProductProperty().getProductName(), mSectionName) });
		request.set_ProcessType(new String[] { "event" });
		request.set_EventType(new String[] {"update_section_status"});
		
		// For a job named "J1", the event target becomes
		// "JobName:J1/ImpositionPreparation:Completed".
		request.set_EventTarget(new String[] {
				"JobName:"
						+ jm.getJobProperty().getJobName()
						+ "/"
						+ "ImpositionPreparation:Completed" });
		request.set_Type("Update");

		GatekeeperClientAccessor ruser = new GatekeeperClientAccessor();
		// The request is sent to the client's target URL followed by the WebDAV database path.
		ResponseData res = ruser.gatekeeperAccessor(request,
				ClientRepository.getInstance().getTargetURL()
							+ WebDAVFolderStructure
									.getDbPath()
				);

		return res;
	}

	/**
	 * ジョブのアップロードが終了した際に呼び出される FinalAction 
	 *
	 */
	private class JobUploadFinalAction implements FinalAction {

		/**
		 * Runs after the upload ends: it sends the section status event and then reloads all job
		 * data.
		 */
		public void actionFinal() {
			LoggerHolder.getLogger().verbose(
					new LogMessage("-- begin --",
							"actionFinal()", "DirectSelectImposition"));

			// A failed status event only prints its stack trace, so the refresh below still runs.
			try {
				updateJobStatus();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mFrame.getJobDetailRepository().getJobWatcher().updateForciblyAll(
					true, true);
			
			LoggerHolder.getLogger().verbose(
					new LogMessage("-- end --",
							"actionFinal()", "DirectSelectImposition"));
		}
	}
}
