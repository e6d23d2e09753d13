/*
 * Handles an incoming JMF signal: invoke records a "Received" entry in the JMF history log,
 * dispatches on the message type, then updates that same entry's status. Resource signals go to
 * AppendResourceResult. QueueEntryStatus signals trigger ImportProcJobLog to fetch and save
 * process job logs. The other recognised types save nothing here.
 */
package jp.co.pelvalix.equios.job.server.mis.signal;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.JMFExecutor;
import jp.co.pelvalix.equios.form.jmfEx.mis.history.ReceivedJMF;
import jp.co.pelvalix.equios.form.jmfEx.mis.history.SaveJmfLog;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.signal.SignalNotification;
import jp.co.pelvalix.equios.form.jmfEx.signal.SignalQueueEntryStatus;
import jp.co.pelvalix.equios.form.jmfEx.signal.SignalResource;
import jp.co.pelvalix.equios.job.server.mis.signal.procjoblog.ImportProcJobLog;
import jp.co.pelvalix.equios.job.server.mis.signal.resourceresult.AppendResourceResult;

/**
 * mis server process of signal.
 * 
 *
 */
public class ExecuteSignal extends JMFExecutor
{
	/**
	 * constructor
	 * 
	 * @param mimeData
	 * @param logWriter
	 */
	public ExecuteSignal(MimeData mimeData, SaveJmfLog logWriter)
	{
		super(mimeData, logWriter);
	}

	/**
	 * process signal
	 * 
	 * @return null
	 * @throws Exception
	 */
	protected Object invoke() throws Exception
	{
		// The same ReceivedJMF object is written before dispatch and passed to updateJmfLogStatus
		// afterwards, so the status update applies to this entry.
		ReceivedJMF receivedLog = new ReceivedJMF();
		writeJmfLog(receivedLog);

		String type = _Message.getType();

		// Types are matched exactly and case-sensitively; an unrecognised type gets no handling,
		// but its log entry is still written and updated.
		if (type.equals("Resource")) {
			executeResource(_Message);
		} else if (type.equals("Status")) {
			// Status signals need no processing
		} else if (type.equals("QueueEntryStatus")) {
			executeQueueEntryStatus(_Message);
		} else if (type.equals("scr:ProcJobEntry")) {
			executeProcJobEntry();
		} else if (type.equals("Notification")) {
			executeNotification();
		}

		updateJmfLogStatus(receivedLog);

		return null;
	}

	/**
	 * return the type of this object.
	 * 
	 * @return JMF type
	 */
	protected String getJMFType()
	{
		return "Signal";
	}
	
	/**
	 * write log
	 * @param log
	 */
	protected void writeJmfLog(ReceivedJMF log)
	{	
		log.setJDFFile("none");
		log.setJMFType(_Message.getType());
		log.setMessageType(_Message.getFamily());
		log.setProcessStatus("Received");
		log.setSenderID(_MimeData.getSenderID());
		log.setTimeStamp(JMFUtility.getTimeString(System.currentTimeMillis()));
		mLogWriter.appendReceivedJMF(log);
	}

	/**
	 * save resource message.
	 * 
	 * @param message
	 */
	private void executeResource(Message message)
	{
		SignalResource resource = (SignalResource)message;

		new AppendResourceResult().executeAppend(resource, _MimeData);
	}
	/**
	 * save queueentrystatus message.
	 * 
	 * @param message
	 */
	private void executeQueueEntryStatus(Message message)
	{
		QueueEntry entry = ((SignalQueueEntryStatus)(Object)message).getQueueEntry();
		// The sender name from the MIME data is passed as the server address that ImportProcJobLog
		// substitutes into its HTTP URLs.
		String sender = _MimeData.getScrSenderName();
		String jobID = entry.getProcessJobID();
		// TF+Serverからプロセスログを取得して保存する
		ImportProcJobLog procJobLog = new ImportProcJobLog();
		// set runs the whole search and save on this thread, including up to 25 HTTP log lookups
		// when no entry matches; its boolean result is not used here.
		procJobLog.set(jobID, sender);
	}

	/**
	 * executeProcJobEntry
	 */
	private void executeProcJobEntry()
	{
		//TODO: implement.
	}

	/**
	 * executeNotification
	 */
	private void executeNotification()
	{
		new SignalNotification().getFamily();
	}
}
