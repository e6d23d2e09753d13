/*
 * Handles a remove-queue-entry command by finding the job whose ID matches the requested entry and
 * deleting it through a series of GKServlet requests. The entry ID is mapped to a job name through
 * the in-memory job list, and from that name the path of the job's XML file is built. execute then
 * runs fixed steps in order: write an operation log, check that the queue directory can be locked,
 * lock the job, send an Update/Remove request, and delete the directory holding the job XML. A
 * failing step stops the sequence and fills the response through makeErrorResponse with return
 * code 2; success sets return code 0.
 */
package jp.co.pelvalix.equios.job.server.jet.command;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandRemoveQueueEntry;
import jp.co.pelvalix.equios.form.jmfrw.part.Comment;
import jp.co.pelvalix.equios.form.jmfrw.part.Notification;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseRemoveQueueEntry;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * RemoveQueueEntryコマンドの実行クラス
 *
 *
 */
public class RemoveQueueEntry {
	/**
	 * コマンド
	 */
	private CommandRemoveQueueEntry mRemoveQueueEntry = null;
	
	/** クラス名 */
	private static final String CLASS_NAME = "RemoveQueueEntry";
	
	/**	 * コンストラクタ	 
	 * @param removeQueueEntry removeQueueEntry
	 */
	public RemoveQueueEntry(CommandRemoveQueueEntry removeQueueEntry) {
		// Every later step reads the queue entry ID and the sender IP from this command, so
		// execute depends on it being set.
		mRemoveQueueEntry = removeQueueEntry;
	}
	
	/**	 * コマンド実行	 
	 * @return Response
	 */
	public Response execute() {	
		/* RemoveQueueEntryレスポンス */
		ResponseRemoveQueueEntry removeQueueEntryResponse
			= (ResponseRemoveQueueEntry) mRemoveQueueEntry.makeResponse();
		
		/* JobIDを取得する */
		String targetID = mRemoveQueueEntry.getQueueEntryDef().getQueueEntryID();
		
		/* JobIDと一致するジョブを取得する */
		File jobFolder = findTargetJob(targetID);
		// findTargetJob returns null only when no job-list summary carries this ID; otherwise it
		// builds a File from paths without checking that it exists, so an unknown ID is the only
		// case rejected here.
		if (jobFolder == null) {
			/* ジョブが存在しない場合はエラー */
			makeErrorResponse(removeQueueEntryResponse, 
					201, "There is not a job that is specified.");		
			return removeQueueEntryResponse;
		}
				
		try {
			//操作ログ
			String data = "Issue remove job instruction.";
			// The same linear scan is repeated here only to label the operation log, and the log
			// is written before any lock, so it is recorded even when removal later fails.
			String jobName = getJobName(targetID);
			GKServlet.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_JOB, 
					jobName, null, 
					"eqlog.Printer.JobDelete", null, data, "Printer",mRemoveQueueEntry.getScrSenderIP());				
			
			/* Queueがロックをかけられるかチェックする。 */
			String queuePath = jobFolder.getParent();
			// jobFolder is really the job XML file, so its parent is the directory that holds it;
			// checkCanLock locks and at once unlocks that directory, and any failure or exception
			// there is reported as locked.
			if (!checkCanLock(queuePath)) {
				/* Queueにロックがかけられない場合はエラー */
				LoggerHolder.getLogger().error(new LogMessage("Failed lock : " + queuePath,
										"execute()", CLASS_NAME));
				makeErrorResponse(removeQueueEntryResponse, 
						204, "job is locked.");		
				return removeQueueEntryResponse;
			}
			
			/* ジョブのロックをかける */
			String jobPath = jobFolder.getAbsolutePath();
			RequestData gkRequest = createRequestData(jobPath, "Lock", null, null, null);
			// The lock response is kept because its first temporary path is the target of the
			// removal request that follows.
			ResponseData gkResponse = GKServlet.doActionDirect(gkRequest, 0 /* timeout=0 */);
			if (!"Succeed".equals(gkResponse.getM_Status())) {
				/* ジョブにロックがかけられない場合 */
				LoggerHolder.getLogger().error(new LogMessage("Failed lock : " + jobPath,
							"execute()", CLASS_NAME));
				makeErrorResponse(removeQueueEntryResponse, 
						204, "job is locked.");		
				return removeQueueEntryResponse;
			}
			
			/* ジョブを削除する */
			String targetPath = gkResponse.getM_TmpPath()[0];
			// Update with ProcessType Remove goes to the temporary path returned by the lock, not
			// to jobPath; after it succeeds, the directory holding the job XML is deleted from
			// disk.
			gkRequest = createRequestData(targetPath, "Update", "Remove", null, null);
			gkResponse = GKServlet.doActionDirect(gkRequest);
			// On a failed removal the lock on jobPath is released with Unlock before the 101 error
			// is returned, and that unlock response is not checked.
			if (!"Succeed".equals(gkResponse.getM_Status())) {
				/* ジョブ削除に失敗した場合 */
				LoggerHolder.getLogger().error(new LogMessage("Failed update : " + jobPath,
						"execute()", CLASS_NAME));
				
				/* ロックを解除する */
				gkRequest = createRequestData(jobPath, "Unlock", null, null, null);
				gkResponse = GKServlet.doActionDirect(gkRequest);
				
				makeErrorResponse(removeQueueEntryResponse, 
						101, "Internal error occured.");		
				return removeQueueEntryResponse;				
			}
			
			/* ジョブフォルダ削除 */
			FileOperation.DeleteDirectory(jobFolder.getParentFile().getAbsolutePath());
			
		} catch (Exception e) {
			/* 例外が発生した場合(内部エラー) */
			makeErrorResponse(removeQueueEntryResponse, 
					101, "Internal error occured.");		
			// Any exception from logging, a GK request or the directory deletion ends here as
			// internal error 101.
			return removeQueueEntryResponse;
		}
		
		/* 実行結果を設定 */
		removeQueueEntryResponse.setReturnCode(0);
		// Return code 0 marks success; every error path sets 2 through makeErrorResponse instead.
		return removeQueueEntryResponse;	
	}

	/**
	 * IDと一致するJobFileを取得する。<br>
	 * 
	 * @param targetID IDデータ
	 * @return File JobFile(jobxx.xml)
	 */
	private File findTargetJob(String targetID) {
		File file = null;
		
		// Without a job name there is no path to build, so the method returns null and execute
		// answers error 201.
		String jobName = getJobName(targetID);
		if (jobName != null) {
			String jobFileName = JobFolderStructure.getJobXmlPath(jobName);
			String jobPath = WorkJobFolderStructure.getJobrootFolderPath(jobName);
			// The result is the job XML inside the job root folder; execute relies on its parent
			// being the directory to lock and delete.
			file = new File(jobPath,jobFileName);
		}
		return file;
	}	
	
	/**
	 * JobIDからJobNameを取得する。
	 * 
	 * @param jobID JobID
	 * @return JobName
	 */
	private String getJobName(String jobID) {
		String jobName = null;
		
		/* joblistを取得 */
		JobList joblist = JobListMemory.getJoblistMemory();
		
		// Linear scan of the shared in-memory job list: the first summary whose ID equals jobID
		// wins, and null is returned when none matches.
		int size = joblist.sizeJobSummary();
		for (int i = 0; i < size; i++) {
			JobSummary jobSummary = joblist.getJobSummary(i);		
			// Summaries with a null or empty ID are skipped so they can never match.
			if (jobSummary.getJobID() == null) {
				continue;
			}
			
			if (jobSummary.getJobID().equals("")) {
				continue;
			}
			if (jobID.equals(jobSummary.getJobID())) {
				jobName = jobSummary.getJobName();
				break;
			}
		}
		return jobName;
	}
	
	/**
	 * RequestDataを生成する。
	 * 
	 * @param targetPath TargetPath
	 * @param type Type
	 * @param processType ProcessType
	 * @param eventType EventType
	 * @param eventTarget EventTarget
	 * @return RequestData
	 */
	private RequestData createRequestData(String targetPath, String type,
			String processType, String eventType, String[] eventTarget) {
		
		RequestData request = new RequestData();
		
		/* SenderID */
		String senderID = "JDF Creator";
		// Every request built here carries the same fixed sender ID plus this host's IP taken from
		// FlcConfigMap.
		request.set_SenderID(senderID);

		/* SenderIP */
		String senderIP = FlcConfigMap.getIPAdress();
		request.set_SenderIP(senderIP);
		
		/* TargetPath */
		String[] targetPathArray = new String[1];
		targetPathArray[0] = targetPath;
		// The target is always sent as a one-element array.
		request.set_TargetPath(targetPathArray);
	
		/* ProcessType */
		if ("Update".equals(type)) {
			// ProcessType is filled only for Update requests, for example Update with Remove gives
			// {"Remove"}; Lock and Unlock send null.
			String[] processTypeArray = new String[1];
			processTypeArray[0] = processType;
			request.set_ProcessType(processTypeArray);
		} else {
			request.set_ProcessType(null);
		}
		
		/* Logは設定しない */
		request.set_Log(null);
		/* SearchInfo設定しない */
		request.set_SearchInfo(null);
		
		/* EventType/EventTarget */
		int eventCnt = (eventTarget == null) ? 0 : eventTarget.length;
		// One copy of eventType is added per event target so both arrays line up, e.g. targets {a,
		// b} with type X give EventType {X, X}; every caller in this class passes null targets, so
		// both fields become null.
		List<String> eventTypeList = new ArrayList<String>();
		for (int i = 0; i < eventCnt; i++) {
			eventTypeList.add(eventType);
		}

		if (eventCnt == 0) {
			request.set_EventType(null);
		} else {
			String[] ec = new String[0];
			ec = eventTypeList.toArray(ec);
			request.set_EventType(ec);
		}
		if (eventCnt == 0) {
			request.set_EventTarget(null);
		} else {
			request.set_EventTarget(eventTarget);
		}
		
		/* Type */
		request.set_Type(type);
		
		return request;
	}
	
	/**
	 * エラーレスポンスを作成する。
	 * @param res			Response
	 * @param errid			ErrorID
	 * @param errstr		ErrorString
	 */
	private void makeErrorResponse(ResponseRemoveQueueEntry res, int errid, String errstr) {
		
		// Errorをセットする
		Notification notification = new Notification();
		// Builds an Error-class notification with the numeric ID as a string and the message as a
		// comment, then sets return code 2.
		notification.set_Class("Error");
		res.setNotification(notification);
		
		jp.co.pelvalix.equios.form.jmfrw.part.Error err = new jp.co.pelvalix.equios.form.jmfrw.part.Error();
		err.setErrorID(String.valueOf(errid));
		notification.setError(err);
		
		// Commentをセットする
		Comment com = new Comment();
		com.setText(errstr);
		notification.setComment(com);

		// 実行結果を設定
		res.setReturnCode(2);
	}
	
	/**
	 * ディレクトリに対してロックがかけられるか判定する。
	 * 
	 * @param targetPath パス
	 * @return 正否
	 */
	private boolean checkCanLock(String targetPath) {
		
		// Starts false, so a null response, a status other than Succeed, or a swallowed exception
		// all report the directory as not lockable.
		boolean ret = false;
		LoggerHolder.getLogger().verbose(new LogMessage("check lock status : " + targetPath,
							"checkLockStatus(String)", CLASS_NAME));
		
		String[] eventTarget = null;
		try {
			RequestData request = createRequestData(targetPath, "Lock",
													null, null, eventTarget);
			ResponseData response;
			response = GKServlet.doActionDirect(request, 0 /* timeout=0 */);
			if (response != null &&
				"Succeed".equals(response.getM_Status())) {
				// The probe lock is released at once; the Unlock response is not checked, so the
				// result reflects only whether the lock succeeded.
				ret = true;
				
				/* ロック解除する */
				request = createRequestData(targetPath, "Unlock",
						null, null, eventTarget);
				response = GKServlet.doActionDirect(request, 0 /* timeout=0 */);	
			}

		} catch (Exception e) {
			// Exceptionは握りつぶす
			e.printStackTrace();
		}
		
		return ret;
	}
}
