/*
 * Runs one received JMF Query by choosing the handler for its message type and returning that
 * handler's response. invoke first appends a Received entry to the JMF log and then dispatches on
 * the type string. It copies identifying values from the query into the shared MimeData: the queue
 * entry ID, or for NewJDF the job ID, part ID and looked-up job name. Last, it records the receive
 * history and updates the log status. _Message, _MimeData and mLogWriter come from JMFExecutor.
 */
package jp.co.pelvalix.equios.job.server.mis.query;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.mis.JMFExecutor;
import jp.co.pelvalix.equios.form.jmfEx.mis.history.ReceivedJMF;
import jp.co.pelvalix.equios.form.jmfEx.mis.history.SaveJmfLog;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.part.NewJDFQuParams;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueEntryDef;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueFilter;
import jp.co.pelvalix.equios.form.jmfEx.part.ResourceQuParams;
import jp.co.pelvalix.equios.form.jmfEx.part.StatusQuParams;
import jp.co.pelvalix.equios.form.jmfEx.query.QueryNewJDF;
import jp.co.pelvalix.equios.form.jmfEx.query.QueryQueueStatus;
import jp.co.pelvalix.equios.form.jmfEx.query.QueryResource;
import jp.co.pelvalix.equios.form.jmfEx.query.QueryStatus;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;

/**
 * <p>
 * タイトル: ExecuteQuery
 * </p>
 * <p>
 * 説明: Query実行処理クラス。
 * </p>
 */
public class ExecuteQuery extends JMFExecutor {

	/**
	 * ExecuteQuery<br/>
	 * @param mimeData MimeData
	 * @param saveJmfLog SaveJmfLog
	 */
	public ExecuteQuery(MimeData mimeData, SaveJmfLog saveJmfLog) {
		super(mimeData, saveJmfLog);
	}

	/**
	 * 1JMF分の処理を行う。
	 *
	 * jp.co.pelvalix.equios.form.jmfEx.mis.JMFExecutor#invoke()
	 * @return Object<br/>
	 * @throws Exception Exception
	 */
	protected Object invoke() throws Exception {

		// The same ReceivedJMF object is written before dispatch and passed to updateJmfLogStatus
		// afterwards, so both log calls receive one object.
		ReceivedJMF receivedJmf = new ReceivedJMF();
		writeJmfLog(receivedJmf);

		// Types are compared case-sensitively; a type matching no branch leaves response null, and
		// that null is still recorded in the history and returned.
		String jmfType = _Message.getType();
		Response response = null;

		boolean isJmfCorrect = false;

		//Resourceを実行する。
		if (jmfType.equals("Resource")) {
			Resource res = new Resource();
			// Resource is the only type given the MimeData, through the two-argument
			// executeCommand.
			response = res.executeCommand(_MimeData, _Message);
			QueryResource command = (QueryResource) _Message;
			ResourceQuParams param = command.getResourceQuParams();
			// The queue entry ID from the query parameters is stored on the shared MimeData after
			// the response is built.
			_MimeData.setQueueEntryID(param.getQueueEntryID());
			isJmfCorrect = true;
		}
		//QueueStatusを実行する。
		else if (jmfType.equals("QueueStatus")) {
			QueueStatus qs = new QueueStatus();
			response = qs.executeCommand(_Message);
			QueryQueueStatus command = (QueryQueueStatus) _Message;
			QueueFilter queueFilter = command.getQueueFilter();
			// Only the first QueueEntryDef's ID is stored; with no filter or no definitions, the
			// MimeData value is left as it was.
			if (queueFilter != null) {
				QueueEntryDef[] entries = queueFilter.getQueueEntryDef();
				if (entries != null) {
					_MimeData.setQueueEntryID(entries[0].getQueueEntryID());
				}
			}
			isJmfCorrect = true;
		}
		//KnownDevicesを実行する。
		else if (jmfType.equals("KnownDevices")) {
			KnownDevices kd = new KnownDevices();
			response = kd.executeCommand(_Message);
			isJmfCorrect = true;
		}
		//KnownMessagesを実行する。
		else if (jmfType.equals("KnownMessages")) {
			KnownMessages km = new KnownMessages();
			response = km.executeCommand(_Message);
			isJmfCorrect = true;
		}
		//SubmissionMethodsを実行する。
		else if (jmfType.equals("SubmissionMethods")) {
			SubmissionMethods sm = new SubmissionMethods();
			response = sm.executeCommand(_Message);
			isJmfCorrect = true;
		}
		//NewJDFを実行する。
		else if (jmfType.equals("NewJDF")) {
			NewJDF nj = new NewJDF();
			response = nj.executeCommand(_Message);
			QueryNewJDF command = (QueryNewJDF)_Message;
			NewJDFQuParams param = command.getNewJDFQuParams();
			String jobid = param.getJobID();
			String jobname = null;
			// The job name comes from scanning the current job list for the first summary whose
			// job ID equals the query's; with no match it stays null.
			JobModelFinderServer jfServer = new JobModelFinderServer();
			jfServer.setServerWorkDir(FlcConfigMap.getWorkDir());
			JobList jobList = null;
			// Unlike the JMFTypeBase lookups, a failure to read the job list here is not caught
			// and leaves invoke as an exception.
			jobList = jfServer.findJobList();
			for (int k = 0; k < jobList.sizeJobSummary(); k++) {
				if (jobList.getJobSummary(k).getJobID().equals(jobid)) {
					jobname = jobList.getJobSummary(k).getJobName();
					break;
				}
			}
			_MimeData.setJobName(jobname);
			_MimeData.setJobID(param.getJobID());
			_MimeData.setJobPartID(param.getJobPartID());
			isJmfCorrect = true;
		}
		//Statusを実行する。
		else if (jmfType.equals("Status")) {
			Status st = new Status();
			response = st.executeCommand(_Message);
			isJmfCorrect = true;

			// Here the queue entry ID is taken after isJmfCorrect is set; the order has no effect
			// because the flag is not read later.
			QueryStatus command = (QueryStatus)_Message;
			StatusQuParams statusQuParams = command.getStatusQuParams();
			_MimeData.setQueueEntryID(statusQuParams.getQueueEntryID());
		}

		// History is recorded for every type, after the handler has run and the MimeData has been
		// updated.
		createRecieveJmfHistory(response, jmfType, false);
		updateJmfLogStatus(receivedJmf);

		return response;
	}

	/**
	 * JMFの種別を返す<br/>
	 *
	 * @see jp.co.pelvalix.equios.form.jmfEx.mis.JMFExecutor#getJMFType()
	 *
	 * @return "Query"<br/>
	 */
	protected String getJMFType() {
		// Marks this executor as the one for the Query family.
		return "Query";
	}

	/**
	 * Query JmfLog出力コマンド<br/>
	 *
	 * @param receivedJmf
	 *            ReceivedJMF<br/>
	 */
	protected void writeJmfLog(ReceivedJMF receivedJmf) {

		// A query carries no JDF, so the JDF file field is fixed to none; the type, family, sender
		// and current time fill in the rest before the entry is appended.
		receivedJmf.setJDFFile("none");
		receivedJmf.setJMFType(_Message.getType());
		receivedJmf.setMessageType(_Message.getFamily());
		receivedJmf.setProcessStatus("Received");
		receivedJmf.setSenderID(_MimeData.getSenderID());
		receivedJmf.setTimeStamp(JMFUtility.getTimeString(System.currentTimeMillis()));
		mLogWriter.appendReceivedJMF(receivedJmf);
	}
}
