/*
 * Handles a SubmitQueueEntry JMF command that arrives with MIME data. executeCommand checks the
 * licence and stores the MIME data, which makeResponse later reads. It creates the job through a
 * JobCreateIF, then checks that the MIME data's JMF parses. It answers with a QueueEntry for the
 * new submission and a Queue listing every stored job that has a queue entry ID. Exceptions are
 * mapped to error responses. Both response builders return null for any message type other than
 * SubmitQueueEntry.
 */
package jp.co.pelvalix.equios.job.server.mis.command;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandSubmitQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.ResErrInfo;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.part.Comment;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.part.Queue;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseSubmitQueueEntry;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.JobCreateIF;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.ptr.JobCreateForPTR;
import jp.co.pelvalix.equios.job.server.mis.common.JMFTypeBase;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * SubmitQueueEntryクラス<br>
 * 
 */
public class SubmitQueueEntry extends JMFTypeBase {
	
	/** CName. */
	private static final String CNAME = "SubmitQueueEntry";
	
	/** MimeDataオブジェクト */
    protected MimeData mMimeData = null;
	
	/** JobCreateIFオブジェクト. */
	protected JobCreateIF mJobCreateIF = null;

	/**
	 *  コンストラクタ
	 */
	public SubmitQueueEntry() {
		super();
	}
	
	/**
	 * [機能概要] コマンドを実行し、結果をレスポンスで返す<br>
	 * （MimeDataを引数として持っているMethod）<br>
	 */
	public Response executeCommand(MimeData mimeData, Message msg) {
		// 1.Licenceチェック
		if (!checkLicence()) {
			// The licence is checked before mMimeData is stored, so a refused call leaves the
			// field unchanged.
			ResErrInfo errInfo = createErrorResponse(
						msg.getFamily(), msg.getType(), msg.getScrSenderIP(), msg.getID());
			return makeErrorResponse(msg, errInfo);
		}
		// Objectにセット
	    this.mMimeData = mimeData;
	    
	    // Stays null until makeResponse returns; the catch blocks use it to choose the RefID.
	    Response response = null;
	    
		try {
			// 2.Jobを生成する
	        createJob(mimeData, msg);
            // 3. MimeDataのJMFをインポートしてみる
            JMFRoot root = new JMFRoot();
            // importJMFString reports failure by returning false; that case gives return code 4
            // and error 603.
            boolean result = root.importJMFString(mMimeData.getJmf());
            if (!result) {
                // JMFのインポートに失敗した場合エラーを返す
                return makeErrorResponse(msg, createErrorResponse(msg.getFamily(),
                        msg.getType(), msg.getScrSenderIP(), msg.getID(), 
                        4, 
                        603, "Could not parse Request JMF"));
            }
            // 4. Responseを作成する。
			response = makeResponse(msg);
			return response;
		} catch (MisException me) {
		    // Uses the response's RefID when one was built; otherwise it falls back to the
		    // incoming message ID.
		    String refID = "";
		    if (response != null) {
		        refID = response.getRefID();
		    } else {
		        refID = msg.getID();
		    }
			// A MisException keeps its own return code and message and is tagged with error 80001.
			return makeErrorResponse(msg, createErrorResponse(
						msg.getFamily(), msg.getType(), msg.getScrSenderIP(), refID,
						me.getReturnCode(), 80001, me.getMessage()));
		} catch (Exception e) {
		    String refID = "";
            if (response != null) {
                refID = response.getRefID();
            } else {
                refID = msg.getID();
            }
			// Any other exception becomes return code 2 with error 80003 and a fixed text.
			return makeErrorResponse(msg, createErrorResponse(
						msg.getFamily(), msg.getType(), msg.getScrSenderIP(), refID,
						2, 
						80003, "Internal error occured."));
		}
	}
	
	/**
	 * [機能概要] Jobを作成する<br>
	 * @throws MisException
	 * @param  mimeData
	 * @param  msg
	 */
	protected void createJob(MimeData mimeData, Message msg) throws MisException {
	    // Jobを生成する
	    try {
            // create(true) decides the origin flag. A MisException also clears the flag and is
            // then rethrown, so executeCommand turns it into an error response.
            if (getJobCreateIF(mimeData, msg).create(true)) {
                // create成功時はtrueをSet
                setOrigin(true);
            } else {
                // それ以外はfalseをSet
                setOrigin(false);
            }
        } catch (MisException me) {
            LoggerHolder.getLogger().warning(new LogMessage(
                "Failed to create Job.", "createJob(MimeData)", CNAME));
            setOrigin(false);
            throw me;
        }
	}

	/**
	 * [機能概要] Jobを作成するImplementation<br>
	 * @param  mimeData
	 * @param  msg
	 * @return JobCreateIF
	 */
	protected JobCreateIF getJobCreateIF(MimeData mimeData, Message msg) {
		// Created lazily once per instance and reused afterwards, so mimeData and msg only take
		// effect on the first call; subclasses can override this to supply another implementation.
		if (mJobCreateIF == null) {
			mJobCreateIF = JobCreateForPTR.getInstance(mimeData, msg);
		}
		return mJobCreateIF;
	}
	
    /**
     * [機能概要] Responceを作成する<br>
     * @param msg
     * @return Response
     */
	protected Response makeResponse(Message msg) {
		Response response = null;
		// Only SubmitQueueEntry messages get a response; any other type returns null.
		if (msg.getType().equals("SubmitQueueEntry")) {
			response = ((CommandSubmitQueueEntry)msg).makeResponse();
			
			// QueueEntry の情報を設定する
			QueueEntry queueEntry = ((ResponseSubmitQueueEntry)response).getQueueEntry();
			// The new entry takes its JobID and QueueEntryID from the stored MIME data, with
			// priority 1, status Waiting, and the current time in milliseconds.
			queueEntry.setJobID(mMimeData.getJobID());
			queueEntry.setPriority(1);
			queueEntry.setStatus("Waiting");
			queueEntry.setQueueEntryID(mMimeData.getQueueEntryID());
			queueEntry.setSubmissionTime(System.currentTimeMillis());
			// Queueの情報を設定する。
			Queue que = ((ResponseSubmitQueueEntry)response).getQueue();
			que.setStatus("Running");
			// The device ID is "EQUIOS_" followed by the configured IP address, the same form
			// createQueueEntry uses.
			que.setDeviceID("EQUIOS_" + FlcConfigMap.getIPAdress());
			//Jobを取得してQueueを作成する
			JobModelFinderServer finder = new JobModelFinderServer();
		    finder.setServerWorkDir(FlcConfigMap.getWorkDir());
			try {
				// Jobs with a null or empty QueueEntryID are skipped. A JobModelFinderException is
				// only logged, and the response is still returned with whatever entries were added
				// before it.
				JobList jobList = finder.findJobList();
				for (int i = 0; i < jobList.sizeJobSummary(); i++) {
					JobSummary jobSummary = jobList.getJobSummary(i);
					if (jobSummary.getQueueEntryID() == null 
							|| jobSummary.getQueueEntryID().equals("")) {
						//queueEntryが設定されていないJobは対象外
						continue;
					}
					JobProperty jobProp = finder.findJobProperty(jobList, jobSummary.getJobName());
					QueueEntry qe = createQueueEntry(jobSummary, jobProp);
					que.addQueueEntry(qe);
				}
			} catch (JobModelFinderException e) {
				LoggerHolder.getLogger().warning(new LogMessage(
						"Failed load joblist.xml.", "makeResponse(Message)", CNAME));
			}
		}
		return response;
	}
	
	/**
     * [機能概要] エラー用Responceを作成する。<br>
     * @param msg
     * @param errorInfo
     * @return Response
     */
	private Response makeErrorResponse(Message msg, ResErrInfo errorInfo) {
		Response response = null;
		if (msg.getType().equals("SubmitQueueEntry")) {
			// The QueueEntry and Queue are removed so that the error response carries only the
			// Notification, RefID and return code.
			response = ((CommandSubmitQueueEntry)msg).makeResponse();
			((ResponseSubmitQueueEntry)response).setQueueEntry(null);
			((ResponseSubmitQueueEntry)response).setQueue(null);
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
	         ((ResponseSubmitQueueEntry)response).setNotification(notification);
	         response.setReturnCode(errorInfo.getReturnCode());
		}
		return response;
	}
	
	/**
	 * Queueを作成する。
	 * @param jobSummary
	 * @param jobProp
	 * @return QueueEntry
	 */
	protected QueueEntry createQueueEntry(JobSummary jobSummary, JobProperty jobProp) {
		// Copies one job summary into a queue entry. For example, status "InProgress" with
		// priority "High" gives status "Running" and priority 50. Other statuses pass through as
		// they are. "Normal" maps to 1 and "Top" to 100, and any other priority value leaves
		// setPriority uncalled.
		QueueEntry qe = new QueueEntry();

		qe.setJobID(jobSummary.getJobID());
		qe.setQueueEntryID(jobSummary.getQueueEntryID());
		
		if (jobSummary.getStatus().equals("InProgress")) {
			// InProgress は Running として返す
			qe.setStatus("Running");
		} else {
			qe.setStatus(jobSummary.getStatus());
		}

		qe.setSubmissionTime(jobSummary.getStartDate());
		qe.setDescriptiveName(jobSummary.getJobName());
		qe.setDeviceID("EQUIOS_" + FlcConfigMap.getIPAdress());
		if (jobSummary.getPriority().equals("High")) {
			qe.setPriority(50);
		} else if(jobSummary.getPriority().equals("Normal")) {
			qe.setPriority(1);
		} else if(jobSummary.getPriority().equals("Top")) {
			qe.setPriority(100);
		}
		
		// The JobPartID comes from the job property rather than from the summary.
		qe.setJobPartID(jobProp.getJobPartID());
		return qe;
	}
}
