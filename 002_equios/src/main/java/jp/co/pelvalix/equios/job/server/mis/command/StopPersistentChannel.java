/*
 * Handles a StopPersistentChannel JMF command by turning off signal sending for one job and saving
 * that change to its job.xml. executeCommand checks the licence, scans the job list for the JobID
 * in the command, and clears the send flag on the job's SignalStatus and SignalResource entries.
 * It then saves through GKServlet in a fixed order: Lock the job.xml path, write the job to the
 * temp path that Lock returns, then Update with Overwrite. An Update failure or IOException sends
 * Unlock. Every failure returns a response built by makeErrorResponse; success returns the plain
 * command response.
 */
package jp.co.pelvalix.equios.job.server.mis.command;

import java.io.File;
import java.io.IOException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandStopPersistentChannel;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.ResErrInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.Comment;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseStopPersistentChannel;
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
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class StopPersistentChannel extends JMFTypeBase {

	private static final String ELEMENT_NAME = "StopPersistentChannel";
	
	public Response executeCommand(Message msg) {
		//Licenceチェック
		if (!checkLicence()) {
		    // A failed licence check builds its error info through the base class from the
		    // message's family, type, sender IP and ID. The cast at the next line assumes the
		    // message is a CommandStopPersistentChannel.
		    ResErrInfo errInfo = createErrorResponse(msg.getFamily(), msg.getType(), msg.getScrSenderIP(), msg.getID());
		    return makeErrorResponse((CommandStopPersistentChannel)msg, errInfo);
		}
			
		CommandStopPersistentChannel jmfMsg = (CommandStopPersistentChannel)msg;
		// The JobID comes from the command's StopPersChParams; a null ID is answered with the same
		// 654 not-found error as an unknown ID.
		String jobId = jmfMsg.getStopPersChParams().getJobID();
		if (jobId == null) {
		    return makeErrorResponse(jmfMsg,
		            getResErrInfo(msg.getType(), msg.getID(), 654, "The Job which is the assigned JobID in JMF was not found.", 5));
		}
		
		
		// Declared outside the try so the IOException handler can rebuild the job.xml path and
		// unlock it.
		String jobName = null;
		try{
			JobModelFinderServer finder = new JobModelFinderServer();
			finder.setServerWorkDir(FlcConfigMap.getWorkDir());
			JobProperty targteJobProp = null;
			JobList jobList = finder.findJobList();
			// Linear scan; the first summary whose JobID matches supplies both the property and
			// the job name, and the loop stops there.
			for (int i=0; i<jobList.sizeJobSummary(); i++) {
			    JobSummary summary = jobList.getJobSummary(i);
			    if (summary.getJobID().equals(jobId)) {
			        targteJobProp = finder.findJobProperty(jobList, summary.getJobName());
			        jobName = summary.getJobName();
			        break;
			    }
            }
			
			// Reached when no summary matched, so jobName is still null here.
			if (targteJobProp == null) {
	              return makeErrorResponse(jmfMsg,
	                      getResErrInfo(msg.getType(), msg.getID(), 654, "The Job which is the assigned JobID in JMF was not found.", 5));
			}
			
			MISInfo misInfo = targteJobProp.getMISInfo();
			if (misInfo != null) {
	            // Each SignalStatus or SignalResource entry must still be sending. If one is
	            // already stopped the command answers 655 and nothing is written to disk, though
	            // entries cleared earlier in this loop stay cleared in memory.
	            for (int i = 0; i < misInfo.sizeSendJMFInfo(); i++) {
	                SendJMF sendJMFInfo = misInfo.getSendJMF(i);
	                //SignalStatus / SignalResource の送信を停止する
	                if (sendJMFInfo.getJMFType().equals("SignalStatus") || sendJMFInfo.getJMFType().equals("SignalResource")) {
	                    if (!sendJMFInfo.getSendSignal()) {
	                        return makeErrorResponse(jmfMsg,
	                                getResErrInfo(msg.getType(), msg.getID(), 655, "Command cannot handle in current status.", 5));
	                    }
	                    sendJMFInfo.setSendSignal(false);
	                }
	            }
			}
	      //job.xml をロック
	      String relPath = JobFolderStructure.getJobXmlPath(jobName);
	      // job.xml under the job's root folder; this absolute path is the target of both Lock and
	      // Unlock.
	      File jobFolder = new File(WorkJobFolderStructure.getJobrootFolderPath(jobName), relPath);
	      ResponseData resDataLock = GKServlet.doActionDirect(
	          createRequestData("Lock", "", jobFolder.getAbsolutePath()));
	      // If Lock fails, nothing has been written yet and no Unlock is sent; the first reason
	      // string becomes the error comment.
	      if (resDataLock.getM_Status().equals("Failed")) {
	        LoggerHolder.getLogger().error(
	            new LogMessage("Failed to lock. : " + jobFolder.getAbsolutePath(),
	                "executeCommand()", ELEMENT_NAME));
	        return makeErrorResponse(
	            jmfMsg,
	            getResErrInfo(msg.getType(), msg.getID(),
                657, resDataLock.getM_Reason()[0],
                2));
	      }
	      
	      //jobデータファイルを上書保存する       
	      String[] paths = resDataLock.getM_TmpPath();
			// The edited property goes to the first temp path from Lock, not to job.xml itself;
			// the Update call then applies that temp file.
			XMLManagerForJob manager = new XMLManagerForJob();
	      manager.write(targteJobProp, new File(paths[0]));
	      
	      ResponseData resDataUpdate = GKServlet.doActionDirect(
	          createRequestData("Update", "Overwrite", paths[0]));
	      // If Update fails, the lock taken above is released before the 657 error is returned.
	      if (resDataUpdate.getM_Status().equals("Failed")) {
	        //Updateに失敗した場合ロックを解除する。
	        GKServlet.doActionDirect(
	          createRequestData("Unlock", "", jobFolder.getAbsolutePath()));
	        //エラー
	        LoggerHolder.getLogger().error(
	        	new LogMessage("Failed to update. : " + paths[0],
	        	"executeCommand()", ELEMENT_NAME));
	        return makeErrorResponse(
	          jmfMsg,
	          getResErrInfo(msg.getType(), msg.getID(),
	          657, resDataUpdate.getM_Reason()[0],
	          2));
	      }
	      
		}catch(JobModelFinderException e){
			// Covers failures of the finder lookups; this handler sends no Unlock.
			LoggerHolder.getLogger().error(new LogMessage("Failed load job.xml" + e.getMessage(),"makeResponse()",ELEMENT_NAME));
			return makeErrorResponse(jmfMsg,
			        getResErrInfo(msg.getType(), msg.getID(), 657, "Failed to load job.xml.", 2));
		}catch(IOException e){
	        // Rebuilds the same path as the Lock step so that Unlock names the same file.
	        String relPath = JobFolderStructure.getJobXmlPath(jobName);
	        File jobFolder = new File(WorkJobFolderStructure.getJobrootFolderPath(jobName), relPath);
	          GKServlet.doActionDirect(
	              createRequestData("Unlock", "", jobFolder.getAbsolutePath()));

			LoggerHolder.getLogger().error(new LogMessage("Failed save job.xml" + e.getMessage(),"makeResponse()",ELEMENT_NAME));
			return makeErrorResponse(jmfMsg,
			        getResErrInfo(msg.getType(), msg.getID(), 657, "Failed to save job.xml.", 2));
		}
		
		// The success response carries no notification.
		return makeResponse(jmfMsg);
	}
	
	/**
	 * Responceを作成する。<br>
	 * 
	 * @param msg
	 * @return Response
	 */
	private Response makeResponse(CommandStopPersistentChannel msg) {
		// Returns the response object that the command creates for itself, with no extra fields
		// set.
		ResponseStopPersistentChannel response = (ResponseStopPersistentChannel)msg.makeResponse();
		return response;
	}
	/**
	 * エラー用Responceを作成する。<br>
	 * 
	 * @param msg
	 * @param errorInfo
	 * @return Response
	 */
	private Response makeErrorResponse(CommandStopPersistentChannel msg, ResErrInfo errorInfo) {
		ResponseStopPersistentChannel response = null;
		// Wraps the error in a Notification of class and type Error, with a Description comment
		// and the numeric error ID as text. For example, an unknown JobID gives ErrorID "654" and
		// return code 5, and the RefID is taken from errorInfo.
		response = (ResponseStopPersistentChannel)msg.makeResponse();
		// Notificationエレメント作成
		Notification notification = new Notification();
		notification.setClassValue("Error");
		notification.setType("Error");
		
		// Comment要素設定
		Comment comment = new Comment();
		comment.setName("Description");
		comment.setText(errorInfo.getCommentTxt());
		
		// Error要素設定
		jp.co.pelvalix.equios.form.jmfEx.part.Error error = new jp.co.pelvalix.equios.form.jmfEx.part.Error();
		error.setErrorID(String.valueOf(errorInfo.getErrorID()));
		notification.setError(error);
		notification.setTitleComment(comment);
		response.setRefID(errorInfo.getRefID());
		response.setNotification(notification);
		response.setReturnCode(errorInfo.getReturnCode());
		return response;
	}
	
}
