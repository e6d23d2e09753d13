/*
 * Handles a JMF ResumeQueueEntry command. After a licence check it resolves the queue entry ID to
 * a JobProperty and accepts only a job that is held and not aborted. It clears the job's hold in
 * memory and writes the changed property back through the GK servlet. isHeld both tests and
 * changes the MISInfo hold, so the property handed to updateProperty is already resumed.
 * updateProperty releases a lock this host already holds on the job XML, then performs Lock, a
 * write to the temporary file, and Update with "Overwrite". Failures become error responses, not
 * exceptions.
 */
package jp.co.pelvalix.equios.job.server.mis.command;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandResumeQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.ResErrInfo;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.part.Comment;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseResumeQueueEntry;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.server.mis.common.JMFTypeBase;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.LockInfo;
import jp.co.pelvalix.equios.unit.gk.common.LockMemory;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 指定したジョブを再開するクラス.
 *
 */
public class ResumeQueueEntry extends JMFTypeBase {
	/**
	 * コマンドを実行する.
	 * @param mimedata Mimeファイルデータ
	 * @param message JMFメッセージ
	 * @return Responseデータ
	 * @throws MisException 例外
	 */
	public Response executeCommand(MimeData mimedata, Message message) throws MisException {
		boolean vCheckLicense = checkLicence();
		if (!vCheckLicense) {
			ResErrInfo returnErrorInfo = createErrorResponse(message.getFamily(), message.getType(), message
					.getScrSenderIP(), message.getID());
			return makeErrorResponse((CommandResumeQueueEntry) message, returnErrorInfo);
		}
		
		// The cast assumes the message is a CommandResumeQueueEntry; another Message type would
		// throw ClassCastException here and in the licence branch above.
		CommandResumeQueueEntry resumeCmd = ((CommandResumeQueueEntry) message);
		//QueueEntryIDの取得
		String id = resumeCmd.getQueueEntryDef().getQueueEntryID();
		// jobIDがnullのときエラーレスポンスで返す
		if (id == null) {
			// errorCode:656
			return makeErrorResponse(resumeCmd, getResErrInfo(message.getType(), message.getID(),
					656, "Queue entry not in queue list.", 5));
		}
		// The ID is set on the MIME data before lookup, so it is recorded even if the lookup
		// fails.
		mimedata.setQueueEntryID(id);
		JobProperty jprop = null;
		try {
			jprop = getTargetJobPropertyFromQueueEntryId(id);
		} catch (JobModelFinderException e) {
			// errorCode:2
			return makeErrorResponse(resumeCmd, getResErrInfo(message.getType(),
					message.getID(), 2, "Internal error(" + e.getMessage() + ")",
					2));
		}       
		//JobPropertyがnull、中止済み、または保持されていない時エラーレスポンスを返す
		if (jprop == null || (isAborted(jprop)) || (!isHeld(jprop))) {
			// errorCode:655
			return makeErrorResponse(resumeCmd, getResErrInfo(message.getType(), message
					.getID(), 655, "Command cannot handle in current status.",
					5));
		}
		
		// By this point isHeld has already set the hold to "None" on jprop; the short-circuit
		// order above means this happens only for a non-null job that is not aborted. For the
		// reply, "Completed" becomes "Waiting", "InProgress" becomes "Running", and other non-null
		// values pass unchanged.
		String status = getTargetJobStatusFromJobId(id);
		if (status == null) {
			// errorCode:656
			return makeErrorResponse(resumeCmd, getResErrInfo(message.getType(), message
					.getID(), 656, "Queue entry not in queue list.",
					5));
		} else if (status.equals("Waiting") || status.equals("Completed")) {
			status = "Waiting";
		} else if (status.equals("InProgress")) {
			status = "Running";
		}		
		// モデルの処理
		return updateProperty(jprop, message, resumeCmd, status);
	}
	
	/**
	 * 中止済み判定.
	 * @param jprop JobProperty
	 * @return 中止済みの場合「true」、以外の場合「false」
	 */
    private boolean isAborted(JobProperty jprop) {
        MISInfo mifo = jprop.getMISInfo();
        if (mifo != null) {
            // A missing MISInfo counts as not aborted.
            return mifo.isAborted();
        } else {
            return false;
        }
    }
	
	/**
	 * 保持済み判定.
	 * ジョブのMISInfo部に保持済み（Held）が設定されている場合は「true」。
	 * その場合、保持設定を解除（None）する。
	 * @param jprop JobProperty
	 * @return 保持済みの場合「true」、以外の場合「false」
	 */
	private boolean isHeld(JobProperty jprop) {
	    MISInfo mifo = jprop.getMISInfo();
	    if (mifo != null) {
	        String abort = mifo.getHold();
	        // Setting the hold to "None" changes only the in-memory MISInfo; it reaches the job
	        // XML when updateProperty writes jprop. A missing MISInfo or any other hold value
	        // counts as not held.
	        if (abort.equals("Held")) {
	            mifo.setHold("None");
	            return true;
	        }
	    }
	    return false;
	}
	
	/**
	 * 指定されたJobPropertyをGK経由でジョブXMLに上書きする.
	 * @param jprop 更新対象となるJobProperyのインスタンス
	 * @param message JMFメッセージ
	 * @param resumeCmd コマンドインスタンス
	 * @param status キューエントリのステータス
	 * @return 設定したステータスを含むResponseResumeQueueEntry
	 */
	private Response updateProperty(JobProperty jprop, Message message,
	        CommandResumeQueueEntry resumeCmd, String status) {
		//ロック呼び出し
		String jobxmlpath = JobFolderStructure.getJobXmlPath(jprop.getJobName());
		File jobxml = new File(WorkJobFolderStructure.getJobrootFolderPath(jprop.getJobName()),
				jobxmlpath);
		//すでにロックされている場合は先にロックを解除する
		List lockMemory = LockMemory.getLockMemory();
		// A lock counts as this host's own when its user IP equals "JDF Creator@" plus the
		// configured IP address and its path equals the job XML's absolute path.
		String localIp = "JDF Creator@" + FlcConfigMap.getIPAdress();
		// Only the first matching lock is released before the loop breaks; a failed unlock returns
		// error 657 without attempting the Lock.
		for (int i = 0; i < lockMemory.size(); i++) {
			LockInfo lockInfo = ((LockInfo) lockMemory.get(i));
			if (localIp.equals(lockInfo.getUserIP())
					&& jobxml.getAbsolutePath().equals(lockInfo.getLockPath())) {
				//すでにこのProjectでロックされていた場合はロックを解除する
				ResponseData response = GKServlet.doActionDirect(createRequestData(
						"Unlock", "", jobxml.getAbsolutePath()));
				if (response.getM_Status().equals("Failed")) {
					LoggerHolder.getLogger().error(
							new LogMessage("Failed to unlock. : " + jobxml.getAbsolutePath(),
									"updateProperty()",
									"ResumeQueueEntry"));
					String msg[] = response.getM_Reason();
					// errorCode:657
					return makeErrorResponse(resumeCmd, getResErrInfo(message.getType(),
							message.getID(), 657, msg[0], 2));
				}
				break;
			}
		}
		
		// Lock returns the temporary file path that the write and the Update below operate on.
		ResponseData response = GKServlet.doActionDirect(createRequestData(
				"Lock", "", jobxml.getAbsolutePath()));
		if (response.getM_Status().equals("Failed")) {
			LoggerHolder.getLogger().error(
					new LogMessage("Failed to lock. : " + jobxml.getAbsolutePath(),
							"updateProperty()",
							"ResumeQueueEntry"));
			String msg[] = response.getM_Reason();
			// errorCode:657
			return makeErrorResponse(resumeCmd, getResErrInfo(message.getType(),
					message.getID(), 657, msg[0],
					2));
		}
		//ロックで得た一時ファイルのパス
		String tmpJobPropPath = response.getM_TmpPath()[0];
		
		//一時ファイルにJobPropertyを書き込む
		XMLManagerForJob xmlManager = new XMLManagerForJob();
		try {
			// The JobProperty with its hold cleared is serialized into the temporary file; on
			// IOException the lock is released and error 2 is returned.
			xmlManager.write(jprop, new File(tmpJobPropPath));
		} catch (IOException e) {
			GKServlet.doActionDirect(createRequestData("Unlock", "",
					jobxml.getAbsolutePath()));
			// errorCode:2
			return makeErrorResponse(resumeCmd, getResErrInfo(message.getType(), message
					.getID(), 2, "Internal error(" + e.getMessage() + ")",
					2));
		}
		//上書きモードでgk呼び出し
		response = GKServlet.doActionDirect(createRequestData("Update",
				"Overwrite", tmpJobPropPath));
		// On a failed Overwrite update the lock is released before replying with the first GK
		// reason under code 657.
		if (response.getM_Status().equals("Failed")) {
			GKServlet.doActionDirect(createRequestData("Unlock", "",
					jobxml.getAbsolutePath()));
			LoggerHolder.getLogger().error(
					new LogMessage("Failed to update. : " + tmpJobPropPath, 
							"updateProperty()",
							"ResumeQueueEntry"));
			String msg[] = response.getM_Reason();
			// errorCode:657
			return makeErrorResponse(resumeCmd, getResErrInfo(message.getType(), message
					.getID(), 657, msg[0], 2));
		}
		
		// Success replies with the status mapped in executeCommand; unlike removal, the job folder
		// is left in place.
		return makeResponse(resumeCmd, status);
	}

	/**
	 * 正常なレスポンスを生成する.
	 * @param resumeCmd コマンドインスタンス
	 * @param status キューエントリのステータス
	 * @return 正常なレスポンス
	 */
	private Response makeResponse(CommandResumeQueueEntry resumeCmd, String status) {
		// The success response reports the device ID and the mapped queue entry status.
		ResponseResumeQueueEntry response =           
			(ResponseResumeQueueEntry) resumeCmd.makeResponse();
		// ResponseQueueEntryDefのQueueElementのDeviceIDに設定する
		response.getQueue().setDeviceID(DEVICE_ID);
		// ResponseQueueEntryDefのQueueElementのStatusに設定する
		response.getQueue().setStatus(status);
		return response;
	}

	/**
	 * エラーレスポンスを作成する.
	 * @param resumeCmd コマンドのインスタンス
	 * @param errorinfo エラー情報のインスタンス
	 * @return エラーレスポンス
	 */
	private Response makeErrorResponse(CommandResumeQueueEntry resumeCmd, ResErrInfo errorinfo) {
		Comment comment = null;
		// Error replies clear the Queue part and carry an "Error" notification with a
		// "Description" comment and the error ID, plus the RefID and return code from ResErrInfo.
		Response response = resumeCmd.makeResponse();

		//Queue部だけnullとする
		((ResponseResumeQueueEntry) response).setQueue(null);

		Notification notification = new Notification();
		notification.setClassValue("Error");
		notification.setType("Error");

		comment = new Comment();
		comment.setName("Description");
		comment.setText(errorinfo.getCommentTxt());

		jp.co.pelvalix.equios.form.jmfEx.part.Error error = new jp.co.pelvalix.equios.form.jmfEx.part.Error();
		error.setErrorID(String.valueOf(errorinfo.getErrorID()));

		notification.setError(error);
		notification.setTitleComment(comment);
		response.setRefID(errorinfo.getRefID());
		((ResponseResumeQueueEntry) response).setNotification(notification);
		response.setReturnCode(errorinfo.getReturnCode());

		return response;
	}	
}
