/*
 * Opens imposition editing for the one section selected in a JobDetailFrame. actionPerformed
 * switches the frame to the layout view, stores the section name and starts
 * JobPropertyImpManager.editImposition with a final action. When the upload finishes, that final
 * action sends an "ImpositionPreparation:Completed" status event for the stored section through
 * the gatekeeper. It then closes operation dialogs and forces a refresh of all job data.
 * setEnabled enables the action only for a single selected section, using the authorizer when that
 * section has no imposition service.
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
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizerProxy;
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
 * 直接編集(Impose Edit)の実行を行います。
 *
 */
public class DirectEditImposition extends AbstractAuthorizedAction {

	/** JobDetailFrame */
	private JobDetailFrame mFrame;

	/** ステータス送信セクション名 */
	private String mSectionName;

	/**
	 * コンストラクタ
	 *
	 * @param frame
	 *            <code>JobDetailFrame</code>
	 */
	public DirectEditImposition(JobDetailFrame frame) {
		// The menu label has three periods added, while the tooltip uses the plain word.
		super(new AuthorizationKey(), LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getPropertyAdd3Period(
				"word.EditImposition"));
		putValue(Action.SHORT_DESCRIPTION, LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getProperty(
				"word.EditImposition"));
		mFrame = frame;
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {

		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --",
						"actionPerformed(ActionEvent)", "DirectEditImposition"));

		// 各種WatcherをWatch処理停止状態に変更
		UpdateWatcherManager.getInstance().suspendAll();
		// レイアウトボタンをクリック
		mFrame.getView().getOperationBar().getTglBtnLayout().doClick();

		// Imposition editing starts only when exactly one section is selected; otherwise the run
		// only clicks the layout button.
		Set<String> sder = mFrame.getSelectedSectionNames();
		if (sder.size() == 1) {
			for (String sectionName : sder) {
				// The section name is kept in a field because updateJobStatus, which runs later
				// from the final action, needs it.
				mSectionName = sectionName;
				JobPropertyImpManager imp = new JobPropertyImpManager(mFrame,
						mFrame.getJobDetailRepository().getJobModel(),
						sectionName);
				// The final action is set before editImposition so that the status event and
				// refresh follow the upload.
				imp.setUploadFinalAction(new JobUploadFinalAction());
				imp.editImposition();
			}
		}

		// 各種WatcherをWatch処理開始状態に変更
		UpdateWatcherManager.getInstance().resumeAll();

		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --",
						"actionPerformed(ActionEvent)", "DirectEditImposition"));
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

		request.set_SenderID(ClientRepository.getInstance().getLoginInfo()
				.getUserID());
		request.set_SenderIP(InetAddress.getLocalHost()
				.getHostAddress());

		JobModel jm = mFrame.getJobDetailRepository().getJobModel();

		// The target path is the job root plus "/" plus the section XML path built from job,
		// product and section names.
		String jobPath = jm.getJobProperty().getJobRoot() + "/";
		request.set_TargetPath(new String[] {
				jobPath
						+ JobFolderStructure.getSectionXmlPath(jm
								.getJobProperty().getJobName(), jm
								.getProductProperty().getProductName(),
								mSectionName) });
		request.set_ProcessType(new String[] { "event" });
		request.set_EventType(new String[] { "update_section_status" });

		// For a job named "J1", the event target is "JobName:J1/ImpositionPreparation:Completed".
		request.set_EventTarget(new String[] { "JobName:"
				+ jm.getJobProperty().getJobName() + "/"
				+ "ImpositionPreparation:Completed" });
		request.set_Type("Update");

		GatekeeperClientAccessor ruser = new GatekeeperClientAccessor();
		// The request is sent to the client's target URL followed by the WebDAV database path.
		ResponseData res = ruser.gatekeeperAccessor(request,
				ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getDbPath());

		return res;
	}

	/*
	 * (非 Javadoc)
	 *
	 * @see javax.swing.AbstractAction#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean b) {
		// Disabling is always passed on. Enabling is decided only when a frame exists and exactly
		// one section is selected; otherwise the enabled state is left unchanged.
		if (b == false) {
			super.setEnabled(b);
		} else {
			// 権限による有効化判定

			if (mFrame != null) {

				Set<String> sder = mFrame.getSelectedSectionNames();
				if (sder.size() == 1) {

					for (String sectionName : sder) {

						// A section without an imposition service is enabled only if the
						// authorizer allows the imposition-edit function; a section with a service
						// is always enabled.
						if (mFrame.getJobDetailRepository()
								.getJobModel().getImposiService(sectionName) == null) {

							super.setEnabled(AuthorizerProxy.getInstance()
							.isUsable(
									FunctionKeys
									.getFunction_Job_Imposition_Edit()));
						} else {

							super.setEnabled(true);
						}
					}
				}
			}
		}
	}

	/**
	 * ジョブのアップロードが終了した際に呼び出される FinalAction
	 *
	 */
	private class JobUploadFinalAction implements FinalAction {

		public void actionFinal() {
			LoggerHolder.getLogger().verbose(
					new LogMessage("-- begin --",
							"actionFinal()", "DirectEditImposition"));

			// If the status event fails, its stack trace is printed and the dialogs are still
			// closed and the data refreshed.
			try {
				updateJobStatus();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// GUIを強制クローズ
			mFrame.closeAllOperationDialog();
			// Every data category of the job is forcibly reloaded after the imposition change.
			mFrame.getJobDetailRepository().getJobWatcher().updateForciblyAll(
					true, true);

			LoggerHolder.getLogger().verbose(
					new LogMessage("-- end --",
							"actionFinal()", "DirectEditImposition"));
		}
	}
}
