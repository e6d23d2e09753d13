/*
 * Answers a JMF status query about jobs in the server work directory, taking one of four paths
 * after a licence check. With a subscription, it adds or re-enables a SignalStatus entry in the
 * job's MIS information and, when that entry changed, saves job.xml through the GK servlet: lock,
 * write to a temporary file, then update, sending an unlock if the write or update fails. Without
 * a subscription, a query with no job ID gets a plain response. A job ID alone is answered from
 * the job list, and adding a job part ID also selects the matching process in the job's Jdf.xml.
 * Each lookup creates its own JobModelFinderServer, so no state is kept between calls.
 */
package jp.co.pelvalix.equios.job.server.mis.query;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.ResErrInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.StatusQuParams;
import jp.co.pelvalix.equios.form.jmfEx.query.QueryStatus;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.SendJMF;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.server.mis.common.JMFTypeBase;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Status
 * 
 */
public class Status extends JMFTypeBase {
	/**
	 * Class tag passed to every log message written here.
	 */
	private static final String CLASS_NAME = "Status";

	/**
	 * コマンドを実行します。<br>
	 * 
	 * @see jp.co.pelvalix.equios.job.server.request.JMFTypeIF#executeCommand(jp.co.pelvalix.equios.form.jmfEx.common.Message)
	 */
	@Override
	public Response executeCommand(Message message)
			throws MisException {
		// ライセンスチェック
		if (!checkLicence()) {
			// On licence failure the base class supplies the return code, error ID and text, and
			// these become the query's own error response, so nothing else is processed.
			ResErrInfo resErrInfo = createErrorResponse(message.getFamily(), message.getType(), message.getScrSenderIP(), message.getID());
			return ((QueryStatus) message).makeErrorResponse(resErrInfo.getReturnCode(), resErrInfo.getErrorID(), resErrInfo.getCommentTxt());
		}

		Response response = null;
		// The cast throws ClassCastException for any message that is not a QueryStatus.
		QueryStatus queryStatus = (QueryStatus) message;
		StatusQuParams quParams = queryStatus.getStatusQuParams();

		// Subscriptionあり
		if (queryStatus.getSubscription() != null) {
			try {
				response = updateSendJmf(queryStatus);
			} catch (JobModelFinderException e) {
				LoggerHolder.getLogger().error(new LogMessage("Failed find model.." + e.getMessage(), "executeCommand()", CLASS_NAME));
				// A finder failure while handling a subscription becomes an internal-error
				// response instead of propagating out of executeCommand.
				return queryStatus.makeErrorResponse(2, 100, "Internal error occurred.");
			}

		// JobIDなし
		} else if (quParams.getJobID() == null || quParams.getJobID().equals("")) {
			// No job ID means a generic response with no job-specific detail.
			response = ((QueryStatus) message).makeResponse();

		// JobPartIDあり
		} else if (quParams.getJobPartID() != null && !quParams.getJobPartID().equals("")) {
			response = makeResponseWithJobPartId(queryStatus, quParams.getJobID(), quParams.getJobPartID());

		// JobPartIDなし
		} else {
			response = makeResponseWithoutJobPartId(queryStatus, quParams.getJobID());
		}

		return response;
	}

	/**
	 * JobPartIDなし&JobIDあり
	 * 
	 * @param queryStatus
	 * @param jobID
	 * @return
	 */
	private Response makeResponseWithoutJobPartId(QueryStatus queryStatus, String jobID) {
		Response response = null;

		// モデル読み込み
		JobModelFinderServer server = new JobModelFinderServer();
		// The finder reads from the configured work directory, which must be set before
		// findJobList is called.
		server.setServerWorkDir(FlcConfigMap.getWorkDir());

		JobList jobList = null;
		JobProperty jobProperty = null;
		String status = null;
		Long startTime = null;

		StatusQuParams stQuParams = queryStatus.getStatusQuParams();
		try {
			jobList = server.findJobList();

			// Linear scan in which the first summary with a matching job ID wins, so duplicate IDs
			// resolve to the earliest entry; status and start date come from the summary, not from
			// the job property.
			for (int i = 0; i < jobList.sizeJobSummary(); i++) {
				if (jobList.getJobSummary(i).getJobID().equals(jobID)) {
					jobProperty = server.findJobProperty(jobList, jobList.getJobSummary(i).getJobName());
					status = jobList.getJobSummary(i).getStatus();
					startTime = jobList.getJobSummary(i).getStartDate();
					break;
				}
			}
			// jobProperty is still null both when no summary matched and when the finder found
			// nothing for the matched name, and both cases answer "JobID not found".
			if (jobProperty == null) {
				LoggerHolder.getLogger().error(new LogMessage("Not found target job.(" + jobID + ")", "makeResponseWithoutJobPartId()", CLASS_NAME));
				return queryStatus.makeErrorResponse(103, 646, "JobID not found.");
			}

			// レスポンス作成
			response = queryStatus.makeDetailResponse(jobID, null, stQuParams.getQueueEntryID(), status, startTime);

		} catch (JobModelFinderException e) {
			LoggerHolder.getLogger().error(new LogMessage("Failed find model.." + e.getMessage(), "makeResponseWithoutJobPartId()", CLASS_NAME));
			return queryStatus.makeErrorResponse(2, 100, "Internal error occured");
		}
		return response;
	}

	/**
	 * JobPartIDあり&JobIDあり
	 * 
	 * @param queryStatus
	 * @param jobID
	 * @param jobPartID
	 * @return
	 */
	private Response makeResponseWithJobPartId(QueryStatus queryStatus, String jobID, String jobPartID) {
		Response response = null;

		// モデル読み込み
		JobModelFinderServer server = new JobModelFinderServer();
		server.setServerWorkDir(FlcConfigMap.getWorkDir());

		JobList jobList = null;
		String targetJobName = null;
		Long startTime = null;

		StatusQuParams stQuParams = queryStatus.getStatusQuParams();
		// 指定したJobIDに対応するジョブ名を取得
		try {
			jobList = server.findJobList();

			// Only the job name and start date are taken from the list here; the status is read
			// later from the JDF process.
			for (int i = 0; i < jobList.sizeJobSummary(); i++) {
				if (jobList.getJobSummary(i).getJobID().equals(jobID)) {
					targetJobName = jobList.getJobSummary(i).getJobName();
					startTime = jobList.getJobSummary(i).getStartDate();
					break;
				}
			}
			if (targetJobName == null) {
				LoggerHolder.getLogger().error(new LogMessage("Not found target jobName.(" + targetJobName + ")", "makeResponseWithJobPartId()", CLASS_NAME));
				return queryStatus.makeErrorResponse(2, 100, "Not found target JobName.(" + targetJobName + ")");
			}

			// Jdf.xmlのフルパス
			String jobXmlFolderPath = JobFolderStructure.getJdfPath(targetJobName);
			File jobXmlFile = new File(WorkJobFolderStructure.getJobrootFolderPath(targetJobName), jobXmlFolderPath);
			jobXmlFile = new File(jobXmlFile, "Jdf.xml");

			IFJdfRootEx jdfRoot = null;

			try {
				FileInputStream is = new FileInputStream(jobXmlFile);
				// A missing file raises FileNotFoundException, a subclass of IOException, and so
				// becomes an internal-error response.
				jdfRoot = new JdfRootEx(is);
			} catch (IOException e) {
				LoggerHolder.getLogger().error(new LogMessage("Failed to load Jdf.xml." + e.getMessage(), "makeResponseWithJobPartId()", CLASS_NAME));
				return queryStatus.makeErrorResponse(2, 100, "Internal error occured");
			}

			// メモリ上のJobPartIDとレスポンス準備
			JdfProcessEx jdfProcess = null;
			// Every JDF node is checked; nodes with no job part ID or a different one are skipped,
			// and the first match returns at once with its own status.
			JdfProcessEx[] jdfArray = jdfRoot.getAllJDF();
			for (int i = 0; i < jdfArray.length; i++) {
				jdfProcess = jdfArray[i];
				String jdfID = jdfProcess.getJobPartID();
				String status = null;
				if (jdfID == null || !jdfID.equals(jobPartID)) {
					continue;
				}
				status = jdfProcess.getStatus();

				// レスポンス作成
				response = queryStatus.makeDetailResponse(jobID, jobPartID, stQuParams.getQueueEntryID(), status, startTime);
				return response;
			}

		} catch (JobModelFinderException e) {
			LoggerHolder.getLogger().error(new LogMessage("Failed find model.." + e.getMessage(), "makeResponseWithJobPartId()", CLASS_NAME));
			return queryStatus.makeErrorResponse(2, 100, "Internal error occured");

		}
		// Reached only when no node matched, because a match returns inside the loop.
		if (response == null) {
			// 該当なし
			response = queryStatus.makeErrorResponse(104, 100, "Does not apply to JobPartID");
		}
		return response;
	}

	/**
	 * Subscription付きstatusコマンド
	 * 
	 * @param queryStatus
	 * @return
	 */
	private Response updateSendJmf(QueryStatus queryStatus) throws JobModelFinderException {
		Response response = null;
		String jobID = queryStatus.getStatusQuParams().getJobID();
		// A subscription with no job ID is rejected before the finder is touched.
		if (jobID == null || jobID.equals("")) {
			LoggerHolder.getLogger().error(new LogMessage("Not found target job.(" + jobID + ")", "updateSendJmf()", CLASS_NAME));
			return queryStatus.makeErrorResponse(103, 646, "JobID not found.");
		}

		// モデル読み込み
		JobModelFinderServer server = new JobModelFinderServer();
		server.setServerWorkDir(FlcConfigMap.getWorkDir());

		JobList jobList = null;
		JobProperty jobProperty = null;
		String targetJobName = null;

		// 指定したJobIDに対応するジョブ名を取得
		try {
			jobList = server.findJobList();
			for (int i = 0; i < jobList.sizeJobSummary(); i++) {
				JobSummary summary = jobList.getJobSummary(i);
				// JOBIDのチェック
				if (summary.getJobID().equals(jobID)) {
					targetJobName = summary.getJobName();
					break;
				}
			}
			if (targetJobName == null) {
				LoggerHolder.getLogger().error(new LogMessage("Not found target job.(" + jobID + ")", "updateSendJmf()", CLASS_NAME));
				return queryStatus.makeErrorResponse(103, 646, "JobID not found.");
			}
			// The property is loaded by name from the same job list that was just searched.
			jobProperty = server.findJobProperty(jobList, targetJobName);

			if (jobProperty == null) {
				LoggerHolder.getLogger().error(new LogMessage("Not found target job.(" + jobID + ")", "updateSendJmf()", CLASS_NAME));
				return queryStatus.makeErrorResponse(103, 646, "JobID not found.");
			}
			MISInfo misInfo = jobProperty.getMISInfo();
			if (misInfo == null) {
				LoggerHolder.getLogger().error(new LogMessage("Not found target job.(" + jobID + ")", "updateSendJmf()", CLASS_NAME));
				return queryStatus.makeErrorResponse(103, 646, "JobID not found.");
			}

			// 該当JobでSignalStatusのJMFが存在するかチェック
			boolean exist = false;
			// Only the first SignalStatus entry is examined: its URL is replaced by the
			// subscription URL when they differ, and exist is set either way.
			for (int i = 0; i < misInfo.sizeSendJMFInfo(); i++) {
				SendJMF sendJmf = jobProperty.getMISInfo().getSendJMF(i);
				if (sendJmf.getJMFType().equals("SignalStatus")) {
					// 存在する場合
					if (!sendJmf.getURL().equals(queryStatus.getSubscription().getURL())) {
						sendJmf.setURL(queryStatus.getSubscription().getURL());
						exist = true; // URL上書き
					} else {
						exist = true; // 変更なし＆同じ
					}
					break;
				}
			}

			// 更新が存在するか期待するフラグ
			boolean isUpdate = false;

			// 存在しない場合
			if (!exist) {
				// SignalStatusのJMFを作成
				SendJMF sendJMF = new SendJMF(jobProperty);
				// New entry: RefID is the incoming query ID, the URL is the subscription's, and
				// sending is switched on; it is added to the MIS information and flagged for
				// saving.
				sendJMF.setJMFType("SignalStatus");
				sendJMF.setRefID(queryStatus.getID());
				sendJMF.setURL(queryStatus.getSubscription().getURL());
				sendJMF.setSendSignal(true);
				jobProperty.getMISInfo().addSendJMF(sendJMF);
				isUpdate = true;

			} else {
				// 既存SignalStatusでSendSignalがfalseものに対しtrueを設定
				for (int i = 0; i < misInfo.sizeSendJMFInfo(); i++) {
					SendJMF sendJmf = jobProperty.getMISInfo().getSendJMF(i);
					if (sendJmf.getJMFType().equals("SignalStatus")) {
						if (sendJmf.getSendSignal() == false) {
							// 既存クエリをtrueに設定する。
							sendJmf.setSendSignal(true);
							isUpdate = true;
						}
					}
				}

			}

			// 更新が存在する場合
			if (isUpdate) {
				// 対象ジョブの更新規制をかける
				String jobXmlFolderPath = JobFolderStructure.getJobXmlPath(jobProperty.getJobName());
				File jobXmlFile = new File(WorkJobFolderStructure.getJobrootFolderPath(jobProperty.getJobName()), jobXmlFolderPath);

				RequestData     actionData = createRequestData(jobXmlFile.getAbsolutePath(),
						"Lock", null, null, null);
				ResponseData lockTo = GKServlet.doActionDirect(actionData);
				if (!"Succeed".equals(lockTo.getM_Status())) {
					LoggerHolder.getLogger().error(
							new LogMessage("Failed lock : " + jobXmlFile.getAbsolutePath(), "updateSendJmf()", CLASS_NAME));
					return queryStatus.makeErrorResponse(2, 657, "Failed lock : " + jobXmlFile.getAbsolutePath());
				}
				// The first temporary path in the lock reply is where the new job.xml content is
				// written.
				String jobXmlTmpFile = lockTo.getM_TmpPath()[0];

				// GKの中で作成した仮ファイルに対して保存する
				XMLManagerForJob xml = new XMLManagerForJob();
				// job.xmlの内容を更新
				try {
					// The property is written to the temporary file, not to job.xml itself; on
					// IOException an unlock is sent and its reply is not checked.
					xml.write(jobProperty, new File(jobXmlTmpFile));
				} catch (IOException e) {
					LoggerHolder.getLogger().error(
							new LogMessage("Failed write job.xml : " + jobXmlTmpFile, "updateSendJmf()", CLASS_NAME));
					actionData = createRequestData(jobXmlFile.getAbsolutePath(),
							"Unlock", null, null, null);
					GKServlet.doActionDirect(actionData);
					return queryStatus.makeErrorResponse(2, 657, "Failed write job.xml : " + jobXmlTmpFile);
				}

				// 更新
				actionData = createRequestData(lockTo.getM_TmpPath()[0],
						"Update", "Overwrite", null, null);
				ResponseData updateTo = GKServlet.doActionDirect(actionData);

				// 更新に失敗する場合ロック解除
				if (!"Succeed".equals(updateTo.getM_Status())) {
					LoggerHolder.getLogger().error(
							new LogMessage("Failed update : " + jobXmlFile.getAbsolutePath(), "updateSendJmf()", CLASS_NAME));

					// The unlock names the original job.xml path, as the lock did.
					actionData = createRequestData(jobXmlFile.getAbsolutePath(),
							"Unlock", null, null, null);
					GKServlet.doActionDirect(actionData);
					return queryStatus.makeErrorResponse(2, 657, "Failed update : " + jobXmlFile.getAbsolutePath());
				}
			}


			// 成功
			return queryStatus.makeResponse();

		} catch (JobModelFinderException e) {
			// Rethrown so executeCommand turns it into an internal-error response.
			throw e;
		}
	}

	/**
	 * Builds a GK request for a single target path; a process type is set only for the "Update"
	 * action. One copy of event is added per element of target, so target {"a","b"} with event "E"
	 * gives event types {"E","E"} and targets {"a","b"}. A null or empty target leaves both arrays
	 * null, which is what every call here produces.
	 */
	private RequestData createRequestData(String targetPath, String action,
			String process, String event,
			String[] target) {
		RequestData requestData = new RequestData();

		// Every request carries this fixed sender ID and the configured IP address.
		requestData.set_SenderID("JDF Creator");
		requestData.set_SenderIP(FlcConfigMap.getIPAdress());

		// TargetPath
		String[] targetPaths = new String[1];
		targetPaths[0] = targetPath;
		requestData.set_TargetPath(targetPaths);

		// ProcessType
		if ("Update".equals(action)) {
			String[] processTypes = new String[1];
			processTypes[0] = process;
			requestData.set_ProcessType(processTypes);
		} else {
			requestData.set_ProcessType(null);
		}

		// Log
		requestData.set_Log(null);

		// SearchInfo
		requestData.set_SearchInfo(null);

		// EventType, EventTarget
		String[] eventTargets = target;

		int size = (eventTargets == null) ? 0 : eventTargets.length;
		List<String> eventList = new ArrayList<String>();
		for (int i = 0; i < size; i++) {
			eventList.add(event);
		}

		if (size == 0) {
			requestData.set_EventType(null);
		} else {
			requestData.set_EventType(eventList.toArray(new String[0]));
		}
		if (size == 0) {
			requestData.set_EventTarget(null);
		} else {
			requestData.set_EventTarget(eventTargets);
		}

		requestData.set_Type(action);

		return requestData;
	}

}
