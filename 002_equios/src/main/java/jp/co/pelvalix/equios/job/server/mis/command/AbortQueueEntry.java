/*
 * Aborts a queue entry. It finds the job model from the queue entry ID, refuses jobs that are
 * missing or already finished, and marks the job's progress as Completed and its MIS info as
 * aborted. If the job is held, it clears the hold and sends Unlock. executeCommand makes these
 * checks and changes in memory, updateProperty writes the model back through the GKServlet Lock,
 * temp-file write and Update sequence, and makeResponse or makeErrorResponse builds the reply.
 * Model changes reach the job file only through updateProperty.
 */
package jp.co.pelvalix.equios.job.server.mis.command;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandAbortQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.ResErrInfo;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.part.Comment;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseAbortQueueEntry;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.server.mis.common.JMFTypeBase;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class AbortQueueEntry extends JMFTypeBase{

	@Override
	public Response executeCommand(MimeData mime, Message command) throws MisException {
		//ライセンスチェック
		if(!checkLicence()){
			// The command is cast before any check, so it must already be a
			// CommandAbortQueueEntry. The licence error details come from the base class and use
			// the sender name.
			ResErrInfo err = createErrorResponse(command.getFamily(),command.getType(),command.getScrSenderName(),command.getID());
			return makeErrorResponse((CommandAbortQueueEntry)command,err);
		}
		CommandAbortQueueEntry cmd = (CommandAbortQueueEntry)command;

		//QueueEntryIDを取得
		String queueEntryID = cmd.getQueueEntryDef().getQueueEntryID();
		// A missing queue entry ID is reported the same way as an entry that is not in the queue
		// list.
		if(queueEntryID == null){
			return makeErrorResponse(cmd,getResErrInfo(command.getType(),command.getID(),656,
					"Queue entry not in queue list.",5));
		}
		mime.setQueueEntryID(queueEntryID);

		//ジョブモデル取得
		JobProperty property = null;
		try {
			property = getTargetJobPropertyFromQueueEntryId(queueEntryID);
		} catch (JobModelFinderException e1) {
			return makeErrorResponse(cmd,getResErrInfo(command.getType(),command.getID(),2,
					"Internal error("+e1.getMessage()+")",2));
		}
		// The null test must come first because isCompleted dereferences property. isCompleted is
		// not a pure test: on an unfinished job that has MISInfo, it sets FinalOutput to Completed
		// and Aborted to true on the in-memory model. A job with no Progress, or one already
		// Completed, is refused.
		if(property == null || isCompleted(property)){
			return makeErrorResponse(cmd,getResErrInfo(command.getType(),command.getID(),655,
					"Command cannot handle in current status.",5));
		}
		
		
		boolean ishold = false;
		// isHeld also resets Hold to None. HoldQueueEntry leaves a held job's file locked, so it
		// is unlocked here before updateProperty requests its own Lock. ishold records that this
		// happened.
		if(isHeld(property)){
			//ジョブファイルパス作成
			String jobFileName = JobFolderStructure.getJobXmlPath(property.getJobName());
			File jobFile = new File(WorkJobFolderStructure.getJobrootFolderPath(property.getJobName()),jobFileName);

			//Unlock
			ResponseData resLock = GKServlet.doActionDirect(createRequestData("Unlock", "", jobFile.getAbsolutePath()));
			if(resLock.getM_Status().equals("Failed")){
				LoggerHolder.getLogger().error(new LogMessage("Failed to unlock. : "+jobFile.getAbsolutePath(), "executeCommand()", "AbortQueueEntry"));
				// Only the first reason string in the GKServlet response goes into the error text.
				String[] msg = resLock.getM_Reason();
				return makeErrorResponse(cmd,getResErrInfo(command.getType(),command.getID(),657,
						msg[0],2));
			}
			ishold = true;
		}


		//ジョブのステータスを確認する。
		String status = getTargetJobStatusFromJobId(queueEntryID);
		// The status is looked up again by queue entry ID. A null result is reported as not in the
		// queue list.
		if(status == null){
			return makeErrorResponse(cmd,getResErrInfo(command.getType(),command.getID(),656,
					"Queue entry not in queue list.",5));
		}


		// The job status is mapped to the queue status sent back. Waiting and Completed both
		// report Waiting, InProgress reports Running, and any other value passes through
		// unchanged.
		if(status.equals("Waiting") || status.equals("Completed")){
			status = "Waiting";
		}
		else if(status.equals("InProgress")){
			status = "Running";
		}
		else{
			//変化なし
		}


		//プロパティ更新
		return updateProperty(property, command,cmd,status,ishold);
	}

	/**
	 * ProgressがないかFinalOutputがCompletedの場合はtrueを返す。
	 * それ以外はFinalOutputをCompletedにし、MISInfoのAbortedをtrueにしてfalseを返す
	 * @param property
	 * @return
	 */
	private boolean isCompleted(JobProperty property) {
		Progress progress = property.getProgress();
		if(progress == null || progress.getFinalOutput().equals("Completed")){
			return true;
		}

		MISInfo misInfo = property.getMISInfo();
		if(misInfo != null){
			progress.setFinalOutput("Completed");
			misInfo.setAborted(true);
		}

		return false;
	}

	//Heldの場合はHoldをNoneに戻してtrueを返す
	private boolean isHeld(JobProperty property) {
		MISInfo misInfo = property.getMISInfo();
		if(misInfo != null && misInfo.getHold().equals("Held")){
			misInfo.setHold("None");
			return true;
		}
		return false;
	}


	/**
	 * Persists the model in a fixed order: Lock the job XML under the job root folder, write the
	 * model to the temp path the Lock response supplies, then Update with Overwrite from that temp
	 * file. Each failure after a successful Lock sends Unlock before the error is returned.
	 */
	private Response updateProperty(JobProperty property, Message command, CommandAbortQueueEntry cmd,
			String status, boolean ishold) {

		//ジョブファイルパス作成
		String jobFileName = JobFolderStructure.getJobXmlPath(property.getJobName());
		File jobFile = new File(WorkJobFolderStructure.getJobrootFolderPath(property.getJobName()),jobFileName);

		//Lock
		ResponseData resLock = GKServlet.doActionDirect(createRequestData("Lock", "", jobFile.getAbsolutePath()));
		if(resLock.getM_Status().equals("Failed")){
			LoggerHolder.getLogger().error(new LogMessage("Failed to lock. : "+jobFile.getAbsolutePath(), "updateProperty()", "AbortQueueEntry"));
			String[] msg = resLock.getM_Reason();
			return makeErrorResponse(cmd,getResErrInfo(command.getType(),command.getID(),657,
					msg[0],2));
		}


		if(ishold) {
			if(property != null && (property.getMISInfo() != null)){
				property.getMISInfo().setHold("None");
			}
		}


		//一時ファイルにモデルを書き込む
		String tmpPath = resLock.getM_TmpPath()[0];
		// The model goes to the first temp path in the Lock response, not directly to the job
		// file. The Update step then overwrites the job file from it.
		XMLManagerForJob modelIO = new XMLManagerForJob();
		try {
			modelIO.write(property, new File(tmpPath));
		} catch (IOException e) {
			//Unlock
			GKServlet.doActionDirect(createRequestData("Unlock", "", jobFile.getAbsolutePath()));
			return makeErrorResponse(cmd,getResErrInfo(command.getType(),command.getID(),2,
					"Internal error("+e.getMessage()+")",2));
		}

		//上書き
		ResponseData resUpdate = GKServlet.doActionDirect(createRequestData("Update", "Overwrite", tmpPath));
		if(resUpdate.getM_Status().equals("Failed")){			
			//Unlock
			GKServlet.doActionDirect(createRequestData("Unlock", "", jobFile.getAbsolutePath()));			
			LoggerHolder.getLogger().error(new LogMessage("Failed to update. : "+tmpPath, "updateProperty()", "AbortQueueEntry"));
			String[] msg = resUpdate.getM_Reason();
			return makeErrorResponse(cmd,getResErrInfo(command.getType(),command.getID(),657,
					msg[0],2));
		}

		return makeResponse(cmd,status);
	}


	private Response makeResponse(CommandAbortQueueEntry command, String status) {
		// The reply comes from the command, and its Queue element carries the base class's
		// DEVICE_ID and the mapped status.
		ResponseAbortQueueEntry res = (ResponseAbortQueueEntry)command.makeResponse();
		res.getQueue().setDeviceID(DEVICE_ID);
		res.getQueue().setStatus(status);
		return res;
	}

	//エラーレスポンスの作成
	private Response makeErrorResponse(CommandAbortQueueEntry command,ResErrInfo res) {
		// Error replies clear the Queue element and carry a Notification of class and type Error.
		// Its Description comment holds the error text and its Error element holds the error ID as
		// a string, while RefID and ReturnCode are copied from the ResErrInfo.
		Response error = command.makeResponse();
		((ResponseAbortQueueEntry)error).setQueue(null);

		Notification notice = new Notification();
		notice.setClassValue("Error");
		notice.setType("Error");

		Comment comment = new Comment();
		comment.setName("Description");
		comment.setText(res.getCommentTxt());

		jp.co.pelvalix.equios.form.jmfEx.part.Error err = new jp.co.pelvalix.equios.form.jmfEx.part.Error();
		err.setErrorID(String.valueOf(res.getErrorID()));
		notice.setError(err);
		notice.setTitleComment(comment);
		error.setRefID(res.getRefID());

		((ResponseAbortQueueEntry)error).setNotification(notice);
		error.setReturnCode(res.getReturnCode());
		return error;
	}

}
