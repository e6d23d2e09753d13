/*
 * Puts a queue entry on hold. After the licence and queue entry ID checks, it loads the job model
 * and refuses jobs that are aborted, already held or still running. Otherwise it sets Hold to Held
 * and RetryNotice to Information on the MIS info and persists the model. updateProperty uses the
 * same GKServlet Lock, temp-file write and Update Overwrite sequence as AbortQueueEntry, then
 * requests Lock again; AbortQueueEntry unlocks a Held job before changing it. A job without MIS
 * info gets a success reply and nothing is written.
 */
package jp.co.pelvalix.equios.job.server.mis.command;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandHoldQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.ResErrInfo;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.part.Comment;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseHoldQueueEntry;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.server.mis.common.JMFTypeBase;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class HoldQueueEntry extends JMFTypeBase{

	@Override
	public Response executeCommand(MimeData mime, Message command) throws MisException {

		//ライセンスチェック
		if(!checkLicence()){
			// Unlike in the abort handler, the licence error details here are built from the
			// sender IP.
			ResErrInfo err = createErrorResponse(command.getFamily(),command.getType(),command.getScrSenderIP(),command.getID());
			return makeErrorResponse((CommandHoldQueueEntry)command,err);
		}
		CommandHoldQueueEntry cmd = (CommandHoldQueueEntry)command;

		//QueueEntryIDを取得
		String queueEntryID = cmd.getQueueEntryDef().getQueueEntryID();
		if(queueEntryID == null){
			ResErrInfo res = getResErrInfo(command.getType(),command.getID(),656,
					"Queue entry not in queue list.",5);
			return makeErrorResponse(cmd,res);
		}
		mime.setQueueEntryID(queueEntryID);


		//ジョブモデル取得
		JobProperty property = null;
		try {
			property = getTargetJobPropertyFromQueueEntryId(queueEntryID);
		} catch (JobModelFinderException e1) {
			ResErrInfo res = getResErrInfo(command.getType(),command.getID(),2,
					"Internal error("+e1.getMessage()+")",2);			
			return makeErrorResponse(cmd,res);
		}


		try {
			// The checks run left to right and stop at the first true one. The null test comes
			// first because each later check dereferences property. isRunning may query the
			// progress store and throw JobModelFinderException, which is reported as an internal
			// error below.
			if(property == null || isAborted(property) || isHeld(property) || isRunning(property)){
				ResErrInfo res = getResErrInfo(command.getType(),command.getID(),655,
						"Command cannot handle in current status.",5);

				return makeErrorResponse(cmd,res);
			}
		} catch (JobModelFinderException e) {
			ResErrInfo res = getResErrInfo(command.getType(),command.getID(),2,
					"Internal error("+e.getMessage()+")",2);

			return makeErrorResponse(cmd,res);
		}

		MISInfo info = property.getMISInfo();
		// With no MISInfo there is nothing to mark, so a plain success reply is sent and the job
		// file is left alone.
		if(info!=null){
			info.setHold("Held");
			info.setRetryNotice("Information");
			return updateProperty(property, command,cmd);
		}
		else{
			return makeResponse(cmd);
		}
	}
	
	//Aborted属性がtrueの場合は実行を中断する　プロパティモデルからチェックする
	private boolean isAborted(JobProperty property) {
		// A job with no MISInfo counts as not aborted.
		MISInfo info = property.getMISInfo();
		if(info != null){
			return info.isAborted();
		}
		return false;
	}

	
	//すでにHeldの場合は中断する
	private boolean isHeld(JobProperty property) {
		MISInfo info = property.getMISInfo();
		if(info!=null && info.getHold().equals("Held")){
			return true;
		}
		return false;
	}

	//処理中か判定する。
	private boolean isRunning(JobProperty property) throws JobModelFinderException {
		// A job is running if its PagePreparation is anything other than Waiting, or if any
		// progress entry found for it, read from the FlcConfigMap work directory, has at least one
		// process progress entry. For example, entry sizes 0, 0, 2 return true at the third entry.
		// A null entry array means not running.
		String preparationStatus = property.getProgress().getPagePreparation();
		if(!preparationStatus.equals("Waiting")){
			return true;
		}

		JobModelFinderServer finder = new JobModelFinderServer();
		finder.setServerWorkDir(FlcConfigMap.getWorkDir());
		ProgressEntry[] entries = finder.findProgress(property).getProgressEntryArray();
		if(entries == null){
			return false;
		}
		for(int i=0;i<entries.length;i++){
			int count = entries[i].sizeProcessProgressEntry();
			if(count != 0){
				return true;
			}
		}

		return false;
	}

	/**
	 * Follows the same persist order as the abort handler: Lock, write to the temp path from the
	 * Lock response, then Update with Overwrite. A write failure also sends Unlock before
	 * returning.
	 */
	private Response updateProperty(JobProperty property, Message command, CommandHoldQueueEntry cmd) {
		String jobFileName = JobFolderStructure.getJobXmlPath(property.getJobName());
		File jobFile = new File(WorkJobFolderStructure.getJobrootFolderPath(property.getJobName()),jobFileName);

		//Lock
		ResponseData resLock = GKServlet.doActionDirect(createRequestData("Lock", "", jobFile.getAbsolutePath()));
		if(resLock.getM_Status().equals("Failed")){
			LoggerHolder.getLogger().error(new LogMessage("Failed to lock. : "+jobFile.getAbsolutePath(), "updateProperty()", "HoldQueueEntry"));
			String[] msg = resLock.getM_Reason();
			ResErrInfo res = getResErrInfo(command.getType(),command.getID(),657,
					msg[0],2);
			return makeErrorResponse(cmd,res);
		}

		//一時ファイルにモデルを書き込む
		String tmpPath = resLock.getM_TmpPath()[0];
		XMLManagerForJob modelIO = new XMLManagerForJob();
		try {
			modelIO.write(property, new File(tmpPath));
		} catch (IOException e) {
			//Unlock
			GKServlet.doActionDirect(createRequestData("Unlock", "", jobFile.getAbsolutePath()));
			ResErrInfo res = getResErrInfo(command.getType(),command.getID(),2,
					"Internal error("+e.getMessage()+")",2);
			return makeErrorResponse(cmd,res);
		}

		//上書き
		ResponseData resUpdate = GKServlet.doActionDirect(createRequestData("Update", "Overwrite", tmpPath));
		// The lock is released when the overwrite fails.
		if(resUpdate.getM_Status().equals("Failed")){
			//Unlock
			GKServlet.doActionDirect(createRequestData("Unlock", "", jobFile.getAbsolutePath()));			
			LoggerHolder.getLogger().error(new LogMessage("Failed to update. : "+tmpPath, "updateProperty()", "HoldQueueEntry"));
			String[] msg = resUpdate.getM_Reason();
			ResErrInfo res = getResErrInfo(command.getType(),command.getID(),657,
					msg[0],2);
			return makeErrorResponse(cmd,res);
		}

		//保留中のジョブを再度Lockする
		ResponseData resRelock = GKServlet.doActionDirect(createRequestData("Lock", "", jobFile.getAbsolutePath()));
		if(resRelock.getM_Status().equals("Failed")){
			LoggerHolder.getLogger().error(new LogMessage("Failed to lock. : "+jobFile.getAbsolutePath(), "updateProperty()", "HoldQueueEntry"));
			String[] msg = resRelock.getM_Reason();
			ResErrInfo res = getResErrInfo(command.getType(),command.getID(),657,
					msg[0],2);
			return makeErrorResponse(cmd,res);
		}

		return makeResponse(cmd);
	}

	private Response makeResponse(CommandHoldQueueEntry command) {
		// The success reply is the command's plain response, with no Queue element set here,
		// unlike the abort reply.
		return (ResponseHoldQueueEntry)command.makeResponse();
	}
	
	//エラーレスポンスの作成
	private Response makeErrorResponse(CommandHoldQueueEntry command,ResErrInfo res) {
		// The error reply has the same shape as the abort handler's, except that the Queue element
		// is not cleared.
		Response error = command.makeResponse();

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

		((ResponseHoldQueueEntry)error).setNotification(notice);
		error.setReturnCode(res.getReturnCode());
		
		return error;
	}
}
