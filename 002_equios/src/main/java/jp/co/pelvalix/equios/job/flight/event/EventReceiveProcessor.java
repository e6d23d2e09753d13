/*
 * Records incoming job events: runObject casts the message to a signal carrying event details,
 * reads the job list once, and hands each event to recordReceiveEventData. That method resolves
 * the event's host to an IP and finds the job whose progress.xml holds an entry with the same
 * queue entry ID and host IP. It then appends the event to that job's event log, updates its
 * optional job file, and adds an event entry to its progress file. The event log and optional job
 * file are changed through a Lock, write-to-temporary-path, Update sequence sent with
 * GKServlet.doActionDirect, and an Unlock is sent on failure paths. The event log record is built
 * in stages: setEventElement creates empty child objects that the later set methods fill by
 * position, so their call order in appendEventlog matters. appendProgressSubEvent, isOperationLog
 * and writeOperationLog are public helpers that runObject does not call; they record to
 * progress_sub.xml and to the operation log.
 */
package jp.co.pelvalix.equios.job.flight.event;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.part.ScrAdditional;
import jp.co.pelvalix.egleg.jmfrw.part.ScrDetail;
import jp.co.pelvalix.egleg.jmfrw.part.ScrDevicePublisher;
import jp.co.pelvalix.egleg.jmfrw.part.ScrEquiosJobPublisher;
import jp.co.pelvalix.egleg.jmfrw.part.ScrEventBody;
import jp.co.pelvalix.egleg.jmfrw.part.ScrEventDetails;
import jp.co.pelvalix.egleg.jmfrw.part.ScrEventHandlingOption;
import jp.co.pelvalix.egleg.jmfrw.part.ScrJobPublisher;
import jp.co.pelvalix.egleg.jmfrw.part.ScrOption;
import jp.co.pelvalix.egleg.jmfrw.part.ScrQueueEntryPublisher;
import jp.co.pelvalix.egleg.jmfrw.part.ScrReport;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalScrEventDetails;
import jp.co.pelvalix.egleg.rlx.eventlog.IRlxEventSourceChoice;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxAdditional;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxDevice;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEQUIOSJob;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEvent;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEventBody;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEventLog;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEventSource;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxHandlingOption;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxJob;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxOption;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxProcessJob;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxTask;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.EventEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntryDef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.XMLManagerForProgress;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.opelog.ServerOperationLogResource;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.IPManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * Implements JCIObjectInterface, with runObject as the entry point; every field is static final,
 * so nothing is kept between calls except what the XML files hold.
 */
public class EventReceiveProcessor implements JCIObjectInterface {

	/**
	 * Passed as the class name in every log message and as the requester name in each RequestData
	 * sent to GKServlet.
	 */
	private static final String CLASS_NAME = "EventReceiveProcessor";
	private static final String DEFAULT_XML_ENCODING = "UTF-8";
	/**
	 * Written verbatim before the serialized event log in writeEventlogFile; the encoding it
	 * declares must match DEFAULT_XML_ENCODING, which is the charset the writer actually uses.
	 */
	private static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	//	ProcessJobEventの識別子
	private static final String TYPE_PROCESS_JOB  = "ProcessJob";
	//	TaskEventの識別子
	private static final String TYPE_TASK = "Task";
	//	JobEventの識別子
	private static final String TYPE_JOB = "Job";
	//	SystemEventの識別子
	private static final String TYPE_SYSTEM = "System";
	//	EQUIOSJobの識別子
	public static final String TYPE_EQUIOS_JOB = "EQUIOSJob" ;
	//	EventStatusの識別子 (Valid)
	private static final String EVENT_STATUS_VALID = "Valid";

	//	クラス (Report)
	private static final String EVENT_LEVEL_REPORT = "Report";

	/**
	 * Host value that stands for this machine. recordReceiveEventData matches it exactly, while
	 * setEventSourceElement matches it ignoring case and also accepts the configured host name.
	 */
	private static final String LOCAL_HOST = "localhost";

	/**
	 * 受信したeventを該当するJobのEventLog、optionaljob.xml、progress.xmlに記録する
	 *
	 * @param message
	 * @return Response
	 * @throws Exception
	 */
	public Response runObject(Message message) throws Exception {
		// The cast assumes a SignalScrEventDetails; any other Message type raises
		// ClassCastException, which the last catch prints and rethrows.
		try {
			SignalScrEventDetails scrHolder = (SignalScrEventDetails)message;
			ScrEventDetails[] scrEventDetails = scrHolder.getScrEventDetails();

			// A null event array skips all work, including reading joblist.xml.
			if ( scrEventDetails != null ) {

				// joblist.xml is read once per call and the same JobList is reused for every event
				// in the batch.
				JobList jobList = this.readJobList();
				// Events are recorded in array order. An exception from one event leaves this
				// loop, so later events in the same message are not recorded.
				for (int i = 0; i < scrEventDetails.length; i++) {
					recordReceiveEventData(scrEventDetails[i], jobList);
				}
			}
		} catch (ParserConfigurationException e) {
			// Each exception type is printed and rethrown unchanged, so the caller receives the
			// original exception.
			e.printStackTrace();
			throw e;
		} catch (SAXException e) {
			e.printStackTrace();
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e ) {
			e.printStackTrace();
			throw e;
		}

		// Returns null on every normal path, so callers get no per-event result.
		return null;
	}

	/**
	 *
	 * @param event
	 * @param jobList
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 * @throws Exception
	 */
	private void recordReceiveEventData(ScrEventDetails event, JobList jobList) throws ParserConfigurationException, SAXException, IOException, Exception {
		String method = "recordReceiveEventData";

		String hostIP = null;
		String targetJob = null;
		String targetProgress = null;
		ProgressEntry targetProgressEntry = null;
		String xmlFolder = null;
		Progress progress = null;

		try {
			// Turns the event's host into the IP form compared with progress entries. The exact
			// string localhost maps to this machine's global IP from IPManager, and any other name
			// goes through DNS.
			if ( event.getHost().equals(LOCAL_HOST) ) {
				hostIP = IPManager.getInstance().getGlobaIPAddress();
			} else {
				hostIP = InetAddress.getByName(event.getHost()).getHostAddress();	// EventのHostをresolveし、IPAddressを取得する
			}
		} catch (UnknownHostException e) {
			// An unresolvable host drops only this event: it is logged and the method returns
			// without throwing, so the batch goes on.
			LoggerHolder.getLogger().error(new LogMessage("failed to resolve hostIP", method, CLASS_NAME));
			return;
		}

		XMLManagerForProgress xmlManagerProgress = new XMLManagerForProgress();
		String queueEntryID = event.getQueueEntryID();
		// Without a queue entry ID no progress entry can match, so the event is dropped with an
		// error log instead of scanning every job.
		if(queueEntryID == null){
				LoggerHolder.getLogger().error(new LogMessage("JMFSignal_ProcessJobID is null", method, CLASS_NAME));
		return;
		}

		//取得したqueueEntryIDとhostIPに該当する進捗情報があるJobを探す.
		for (int i = 0; i < jobList.sizeJobSummary(); i++) {
			// Jobs are scanned in job list order. The scan stops at the first job whose
			// progress.xml has an entry matching both the queue entry ID and the host IP, and
			// xmlFolder, targetProgress and progress keep that job's values for the writes that
			// follow.
			String jobName = jobList.getJobSummary(i).getJobName();
			String path = jobList.getJobSummary(i).getPath();
			// The job's parent folder is the path up to the separator before the job name. Example
			// with '/' as separator: path /work/jobs/JobA/job.xml and name JobA give index 10, so
			// xmlFolder is /work/jobs. Only a positive index updates xmlFolder.
			int index = path.indexOf(File.separator + jobName);
			if (0 < index) {
				xmlFolder = path.substring(0, index);
			}

			targetProgress = xmlFolder + File.separator + JobFolderStructure.getProgressXmlPath(jobName);
			// Converts any '/' coming from the structure helper to the platform separator, so the
			// path uses one separator style.
			targetProgress = targetProgress.replace('/', File.separatorChar);

			try {
				// Each candidate's progress.xml is parsed in full. A read failure is logged and
				// rethrown, which ends the search and, through runObject, the whole batch.
				progress = (Progress) xmlManagerProgress.read(new File(targetProgress));

			} catch (ParserConfigurationException e) {
				LoggerHolder.getLogger().error(new LogMessage("ParserConfigurationException: reading progress.xml failed", method, CLASS_NAME));
				throw e;
			} catch (SAXException e) {
				LoggerHolder.getLogger().error(new LogMessage("SAXException: reading progress.xml failed", method, CLASS_NAME));
				throw e;
			} catch (IOException e) {
				LoggerHolder.getLogger().error(new LogMessage("IOException: reading progress.xml failed", method, CLASS_NAME));
				throw e;
			}

			// Null means this job has no matching entry and the scan moves on to the next job.
			targetProgressEntry = searchProgressEntry(hostIP, queueEntryID, progress);
			if ( targetProgressEntry != null ) {
				targetJob = jobName;
				break;
			}
		}

		// targetJobが見つかった場合のみ以降の処理を実行
		if ( targetJob != null) {

			//EventLogの更新
			appendEventlog(event, xmlFolder + File.separator + JobFolderStructure.getEventlogXmlPath(targetJob));

			//optionaljob.xmlへlatestEventDateとlatestEventLevelを設定する
			updateOptionalJob(event, xmlFolder + File.separator + JobFolderStructure.getOptionalJobXml(targetJob));

			// Reaching this line means appendEventlog succeeded, because it throws on failure;
			// updateOptionalJob returns normally even when every attempt fails. The new entry is
			// created against the loaded progress document, filled from the event, attached to the
			// matched entry, and the whole document is written back to the file it was read from.
			EventEntry addProgressEntry = new EventEntry(progress);
			//progress_entry :: eventの情報をセット
			setProgressEntry(event , addProgressEntry);
			//progress_entry :: eventの登録
			targetProgressEntry.addEventEntry(addProgressEntry);

			//progress.xmlを更新する targetProgressEntry が指す先の情報を更新する
			xmlManagerProgress.write(progress, new File(targetProgress));
		} else {
			// A missing job is only a warning: the event is dropped and the batch continues.
			LoggerHolder.getLogger().warning(new LogMessage("targetJob is not found.", method, CLASS_NAME));
		}
	}

	/**
	 * progressEntryの配列から対応するProgressEntryを返す。なければnullを返す
	 *
	 * @param hostIP
	 * @param queueEntryID
	 * @param progress
	 * @return ProgressEntry
	 */
	private ProgressEntry searchProgressEntry(String hostIP, String queueEntryID, Progress progress) {
		// Returns null for a null ID, a null progress document, or no match. hostIP is
		// dereferenced, so it must not be null.
		ProgressEntry result = null;
		if ( ( queueEntryID == null) || (progress == null) ) {
			return result;
		}

		for (int i = 0; i < progress.sizeProgressEntry(); i++) {
			ProgressEntry progressEntry = progress.getProgressEntry(i);
			String progressQueueEntryID = progressEntry.getProcessJobID();
			String progressHostIP = progressEntry.getProcessingHostIP();

			// Both fields must match, so the same queue entry ID on another processing host counts
			// as a different entry. Calling equals on the non-null arguments makes a null field in
			// an entry simply not match.
			if (queueEntryID.equals(progressQueueEntryID) && (hostIP.equals(progressHostIP))) {
				result = progressEntry;
				break;
			}
		}

		return result;
	}

	/**
	 * EventEntryオブジェクトにeventの情報をセットする
	 *
	 * @param event
	 * @param entry
	 */
	public void setProgressEntry (ScrEventDetails event, EventEntry entry){

		// Only ID, level and host are copied into the progress entry; this method leaves the
		// event's date, title and other fields out.
		entry.setEventID(event.getEventID());
		entry.setLevel(event.getClassValue());
		entry.setHost(event.getHost());

		return;
	}

	/**
	 * EventLog.xml にevent情報を一件追加する.
	 *
	 * @param event
	 * @param xmlPath : EventLog.xmlのパス
	 * @throws IOException
	 */
	public void appendEventlog (ScrEventDetails event, String xmlPath) throws IOException, Exception {
		String method = "writeEventlog";

		RlxEventLog rlxEventLogObj = null;

		// Holds the event log path with platform separators; the same string is used for Lock,
		// Unlock and the error messages.
		String progressXmlPath  = xmlPath.replace('/', File.separatorChar);

		File xmlFile = null;
		String tmpPath = null;

		ResponseData response = null;
		//ロックをかける
		RequestData lockRequest = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
				"Lock", new String[]{progressXmlPath}, null, null, null, null, null, null );

		// The lock must succeed before anything is read. On failure nothing is held, so the method
		// only logs and throws, and the exception reaches runObject.
		response = GKServlet.doActionDirect(lockRequest);
		if(!"Succeed".equals(response.getM_Status())){
			String errorStr = "failed to lock : " + progressXmlPath;
			LoggerHolder.getLogger().error(new LogMessage(errorStr, method, CLASS_NAME));
			throw new Exception(errorStr);
		}

		// The lock response supplies a temporary path. The rebuilt log is written there and handed
		// back through the Update request instead of being written to xmlPath directly.
		tmpPath = response.getM_TmpPath()[0];
		xmlFile = new File(progressXmlPath);
		// An existing event log is parsed so the new event is added to its current events; a
		// missing file starts an empty RlxEventLog.
		if( xmlFile.exists() ) {

			String errorStr = null;
			try {

				rlxEventLogObj =  new RlxEventLog(progressXmlPath);

			} catch ( ParserConfigurationException e ) {

				rlxEventLogObj = null;
				errorStr = "ParserConfigurationException: creating RlxEventLogObj failed";
				throw e;

			} catch ( SAXException e ) {
				rlxEventLogObj = null;
				errorStr = "SAXException: creating RlxEventLogObj failed";
				throw e;

			} catch ( IOException e ) {
				rlxEventLogObj = null;
				errorStr = "IOException: creating RlxEventLogObj failed";
				throw e;

			} finally {
				// errorStr is set only in the catch blocks, so this finally sends Unlock only when
				// parsing failed, just before that exception propagates. On success the lock stays
				// held for the Update below.
				if (null != errorStr) {
					LoggerHolder.getLogger().error(new LogMessage(errorStr, method, CLASS_NAME));

					//アンロックをかける
					RequestData unlockRequest = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
							"Unlock", new String[]{progressXmlPath}, null, null, null, null, null, null );

					response = GKServlet.doActionDirect(unlockRequest);
				}
			}

		} else {

			rlxEventLogObj = new RlxEventLog();

		}

		// On every path that reaches here rlxEventLogObj is set, because a parse failure throws
		// above.
		if ( null != rlxEventLogObj) {
			try {
				//RlxEventLogオブジェクトにEventデータを登録
				RlxEvent rlxEventObj = setEventElement( event );
				setAdditionalElement( event, setEventBodyElement( event, rlxEventObj ) );
				setEventSourceChoice( event, setEventSourceElement( event, rlxEventObj ) );
				RlxHandlingOption rlxHandlingOptionObj = setHandlingOptionElement( event, rlxEventObj );
				// A null handling option means the event had none, so there are no options to
				// fill.
				if(rlxHandlingOptionObj !=null) {
					setOptionElement( event, rlxHandlingOptionObj );
				}


				// The finished event is added to the loaded or new log, and the whole document is
				// then rewritten to the temporary path.
				rlxEventLogObj.addEvent(rlxEventObj);

				//	<?xml ............... ?>の部分を除き、ヘッダもフッタもないEventLog.xml中身文字列を取得
				String textDocument = rlxEventLogObj.makeTextDocument();
				//	String textDocumentからヘッダ部を含めEventLog.xmlファイルを生成
				writeEventlogFile(tmpPath, textDocument);

				//アップロード
				RequestData updateRequest = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
						"Update", new String[]{tmpPath}, new String[]{"Force_Append"}, null, null, null, null, null );

				// The full document at tmpPath is submitted with the Force_Append option. Any
				// status other than Succeed becomes an exception, so the catch below sends Unlock.
				response = GKServlet.doActionDirect(updateRequest);
				if(!"Succeed".equals(response.getM_Status())) {
					String errorStr = "failed to update : " + progressXmlPath;
					LoggerHolder.getLogger().error(new LogMessage(errorStr, method, CLASS_NAME));
					throw new Exception(errorStr);
				}
			} catch (Exception e) {
				//アンロックをかける
				RequestData unlockRequest = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
						"Unlock", new String[]{progressXmlPath}, null, null, null, null, null, null );

				// Any failure while building, writing or uploading sends Unlock and rethrows. This
				// releases the lock on every error path after a successful parse.
				response = GKServlet.doActionDirect(unlockRequest);
				throw e;
			}
		}

	}

	/**
	 * OptionalJob.xmlにOptionalJobDataの「最新のイベント情報」を更新する
	 * 更新できなかった場合は0.1秒あけて最大10回アクセスを試みる
	 * 1回も成功しなかった場合は何もせずreturn
	 * @param event
	 * @param xmlPath
	 */
	public void updateOptionalJob (ScrEventDetails event, String xmlPath){

		final String method = "updateOptionalJob(ScrEventDetails,String)";

		//xmlManagerクラスを呼び出す。ロックをかける
		XMLManagerForOptionalJob manager = null;
		OptionalJobProperty optProperty = null;

		// Holds the optional job file path with platform separators; used for Lock, Unlock,
		// reading and messages.
		String progressXmlPath  = xmlPath.replace('/', File.separatorChar);
		File xmlFile = null;
		String tmpPath = null;

		//アップデートは既存のオプショナルジョブのみに限定されているので、忙しい場合は再アクセス（回数制限ｱﾘ）
		for (int i = 0; i < 10; i++){

			// Each attempt starts with a fresh response and property. There are up to 10 attempts,
			// and each failed one sleeps 100 ms once, so giving up costs about one second of
			// sleeping before the method returns with no error.
			ResponseData response = null;
			optProperty = null;

			//ロックをかける
			RequestData lockRequest = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
					"Lock", new String[]{progressXmlPath}, null, null, null, null, null, null );

			// A refused lock is logged, then followed by a 100 ms pause and the next attempt; no
			// Unlock is sent because nothing was locked.
			response = GKServlet.doActionDirect(lockRequest);
			if(!"Succeed".equals(response.getM_Status())){
				String errorStr = "failed to lock : " + progressXmlPath;
				LoggerHolder.getLogger().error(new LogMessage(errorStr, method, CLASS_NAME));
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}

			// The lock response's temporary path is where the updated property is written before
			// the Update request.
			tmpPath = response.getM_TmpPath()[0];

			xmlFile = new File(progressXmlPath);
			// Read errors are printed and logged but not rethrown. The finally releases the lock
			// so a later attempt can lock again, and optProperty stays null so the update block is
			// skipped.
			if( xmlFile.exists() ) {

				String errorStr = null;
				try {
					manager = new XMLManagerForOptionalJob();
					optProperty = (OptionalJobProperty)manager.read(new File(progressXmlPath));

				} catch ( ParserConfigurationException e ) {

					optProperty = null;
					errorStr = "ParserConfigurationException: creating OptionalJobProperty failed";
					System.err.println(errorStr);

				} catch ( SAXException e ) {

					optProperty = null;
					errorStr = "SAXException: creating OptionalJobProperty failed";
					System.err.println(errorStr);

				} catch ( IOException e ) {

					optProperty = null;
					errorStr = "IOException: creating OptionalJobProperty failed";
					System.err.println(errorStr);

				} finally {
					if (null != errorStr) {
						LoggerHolder.getLogger().error(new LogMessage(errorStr, method, CLASS_NAME));

						//アンロックをかける
						RequestData unlockRequest = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
								"Unlock", new String[]{progressXmlPath}, null, null, null, null, null, null );
						response = GKServlet.doActionDirect(unlockRequest);

					}
				}
			}

			// Information and Report events leave the latest event date and level as they were;
			// other levels overwrite both, with the date parsed from the event's epoch-time
			// string. Example: a Warning event with date string 12345 sets level Warning and date
			// 12345L, while a Report event changes neither.
			if (null!=optProperty) {

				//　Level が Information又はReportの場合、optionalJob.xmlにセットしない
				if (! ("Information".equals(event.getClassValue())
						|| EVENT_LEVEL_REPORT.equals(event.getClassValue())) ) {

					// 下記の情報を更新
					optProperty.setLatestEventDate(Long.parseLong(event.getDateTime()));
					optProperty.setLatestEventLevel(event.getClassValue());
				}

				// updateFlg records a successful Update. The finally sends Unlock only while it is
				// still false, which covers a failed Update, any exception here, and IsUpdate
				// reporting nothing to write. After that Unlock the loop sleeps and starts another
				// attempt.
				boolean updateFlg = false;
				try {
					//更新の必要(フラグのON)の場合のみ実行
					if (optProperty.IsUpdate()) {
						//XMLManagerForOptionalJobクラス内のwriteメソッドを呼び出す
						manager = new XMLManagerForOptionalJob();
						// The property is written to the temporary path from the lock response,
						// not to xmlPath. The Update request then also carries a synchronize
						// option naming optionaljoblist.xml.
						manager.write(optProperty, new File(tmpPath));

						//アップロード
						RequestData updateRequest = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
								"Update", new String[]{tmpPath}, new String[]{"Force_Append"}, null, null, null, new String[]{"synchronize"}, new String[]{"optionaljoblist.xml"} );

						response = GKServlet.doActionDirect(updateRequest);
						if(!"Succeed".equals(response.getM_Status())) {
							String errorStr = "failed to update : " + progressXmlPath;
							LoggerHolder.getLogger().error(new LogMessage(errorStr, method, CLASS_NAME));
							throw new Exception(errorStr);
						}

						updateFlg = true;
						// A successful Update ends the method. The return still runs the finally,
						// where a true updateFlg skips the Unlock.
						return;
					}

				} catch (Exception e) {
				} finally {
					if (!updateFlg) {
						//アンロックをかける
						RequestData unlockRequest = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
								"Unlock", new String[]{progressXmlPath}, null, null, null, null, null, null );
						response = GKServlet.doActionDirect(unlockRequest);
					}
				}
			}

			// Pause before the next attempt whenever an attempt did not return.
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Event Elementを設定します
	 * @param event
	 * @throws Exception
	 */
	private RlxEvent setEventElement( ScrEventDetails event ) throws Exception {

		String method = "setEventElement";
		RlxEvent rlxEvent = null;

		try {
			String eventID = event.getEventID();
			String host = event.getHost();
			String eventDateTime = event.getDateTime();	// EpochTime
			String level = event.getClassValue();
			String status = event.getEventStatus();

			// Creates the event together with empty body and source objects; setEventBodyElement
			// and setEventSourceElement throw if these are missing.
			rlxEvent = new RlxEvent();

			rlxEvent.setID( eventID );
			rlxEvent.setLevel( level );
			rlxEvent.setHost( host );
			// The event's date-time string is handed to RlxEvent as is; the setter does the
			// conversion.
			rlxEvent.setDateTimeByString( eventDateTime );
			// A missing or empty status is recorded as Valid, so the logged event always has a
			// status.
			if ( null == status || status.equals( "" ) ) {
				status = EVENT_STATUS_VALID;
			}
			rlxEvent.setStatus( status );

			// eventBodyとeventSourceをnewする
			rlxEvent.setEventBody( new RlxEventBody() );
			rlxEvent.setEventSource( new RlxEventSource() );

			// The report text is copied only when both the report part and its string are present.
			ScrReport report = event.getReport();
			if ( null != report ) {
				String reportStr = report.getReport();
				if ( null != reportStr ) {
					rlxEvent.setReport( reportStr );
				}
			}

			//	EventにHandlingOptionがある場合のみ、RlxHandlingOptionを生成する
			ScrEventHandlingOption scrEventHandlingOption = event.getScrEventHandlingOption();
			// A handling option object is created only when the event carries one. Otherwise
			// setHandlingOptionElement returns null, and appendEventlog then skips
			// setOptionElement.
			if ( null != scrEventHandlingOption ) {
				rlxEvent.setHandlingOption( new RlxHandlingOption() );
			}

		} catch ( Exception e ) {
			// Errors are logged with their cause and rethrown unchanged; the other builder methods
			// below follow the same pattern.
			String errorStr = "creating RlxEventObj failed :" + e;
			LoggerHolder.getLogger().error(new LogMessage(errorStr, method, CLASS_NAME));
			throw e;
		}
		return rlxEvent;
	}



	/**
	 * EventBody Elementを設定します
	 * @param event
	 * @param rlxEventObj
	 * @throws Exception
	 */
	private RlxEventBody setEventBodyElement( ScrEventDetails event, RlxEvent rlxEventObj ) throws Exception {

		String method = "setEventBodyElement";
		RlxEventBody rlxEventBody = null;

		try {

			String title = event.getTitle();
			String description = event.getDescription();
			String code = event.getCode();

			// Detail and additionals come from the optional body part. Without that part both stay
			// null, and the body gets only title, description and code.
			ScrEventBody scrEventBody = event.getScrEventBody();
			ScrDetail scrDetail = null;
			ScrAdditional[] additionals = null;
			if ( null != scrEventBody ) {
				scrDetail = scrEventBody.getScrDetail();
				additionals = scrEventBody.getScrAdditionals();
			}
			rlxEventBody = rlxEventObj.getEventBody();
			if ( null == rlxEventBody ) {
				LoggerHolder.getLogger().warning(new LogMessage("RlxEventBody is null." , method, CLASS_NAME ));
				throw new Exception( "RlxEventBody is null." );
			}

			// Title is set even when null; description is set only when present.
			rlxEventBody.setTitle( title );
			if( null != description ) {
				rlxEventBody.setDescription( description );
			}

			// scr:DetailはRlXのDetailに相当する
			if ( null != scrDetail ) {

				String detailStr = scrDetail.getDetail();
				rlxEventBody.setDetail(detailStr);
			}
			// The code is passed in string form and the setter does the conversion.
			rlxEventBody.setCodeByString( code );

			if ( null != additionals ) {

				//ScrAdditionalの個数分、RlxAdditional要素を生成
				for (int i = 0; i < additionals.length; i++) {
					// Only empty RlxAdditional placeholders are added here, one per ScrAdditional;
					// setAdditionalElement fills their messages by matching position.
					rlxEventBody.addAdditional(new RlxAdditional());
				}
			}

		} catch ( Exception e ) {
			String errorStr = "creating RlxEventBodyObj failed :" + e;
			LoggerHolder.getLogger().error(new LogMessage(errorStr, method, CLASS_NAME));
			throw e;
		}
		return rlxEventBody;
	}

	/**
	 * Additional Elementを設定します
	 * @param event
	 * @param rlxEventBodyObj
	 * @throws Exception
	 */
	private RlxAdditional[] setAdditionalElement( ScrEventDetails event, RlxEventBody rlxEventBodyObj ) throws Exception {

		String method = "setAdditionalElement";

		RlxAdditional[] rlxAdditionalArray = null;

		try {
			ScrAdditional[] additionals = null;
			String[] messageArray = null;
			ScrEventBody scrEventBody = event.getScrEventBody();
			if ( null != scrEventBody ) {
				additionals = scrEventBody.getScrAdditionals();

				if ( null != additionals ) {

					// ScrAdditionalの個数分Messageを格納する配列を生成
					messageArray = new String[additionals.length];

					// Collects each additional's message in event order, so index i here matches
					// the i-th placeholder created by setEventBodyElement.
					for ( int i = 0 ; i < additionals.length ; i++ ) {
						messageArray[i] = additionals[i].getMessage();
					}
				}
			}
			// Walks the placeholders and copies the message at the same index. Their count equals
			// the number of ScrAdditional entries, because setEventBodyElement created one
			// placeholder per entry.
			rlxAdditionalArray = rlxEventBodyObj.getAdditional();

			if (null != rlxAdditionalArray) {
				for (int i = 0; i < rlxAdditionalArray.length; i++) {
					rlxAdditionalArray[i].setMessage(messageArray[i].toString());
				}
			}

		} catch ( Exception e ) {
			String errorStr = "creating RlxEventBodyObj failed :" + e;
			LoggerHolder.getLogger().error(new LogMessage(errorStr, method, CLASS_NAME));
			throw e;
		}
		return rlxAdditionalArray;
	}

	/**
	 * EventSource Elementを設定します
	 * @param event
	 * @param rlxEventObj
	 * @throws Exception
	 */
	private RlxEventSource setEventSourceElement( ScrEventDetails event, RlxEvent rlxEventObj ) throws Exception {

		String method = "setEventSourceElement";

		RlxEventSource rlxEventSourceObj = null;
		try {

			String type = event.getEventSource();
			String subType = event.getEventSourceSub();
			rlxEventSourceObj = rlxEventObj.getEventSource();
			if ( null == rlxEventSourceObj ) {
				LoggerHolder.getLogger().warning(new LogMessage("RlxEventSource is null." , method, CLASS_NAME ));
				throw new Exception( "RlxEventSource is null." );
			}

			// Type is always set; subtype is set only when the event carries one.
			rlxEventSourceObj.setType( type );
			if( null != subType ){
				rlxEventSourceObj.setSubType( subType );
			}

			//　event種別に応じたクラスを配列に追加する
			//　TaskでsubTypeがある場合はDeviceとEQUIOSJobも追加する
			if ( type.equals( TYPE_PROCESS_JOB ) ) {

				// The child objects depend on the source type. ProcessJob gives one RlxProcessJob,
				// and Task gives RlxProcessJob and RlxTask, plus RlxDevice and RlxEQUIOSJob when
				// the subtype is non-empty. Job gives RlxJob, EQUIOSJob gives RlxEQUIOSJob, and
				// System adds none; setEventSourceChoice later fills each child.
				rlxEventSourceObj.addContent( new RlxProcessJob() );

			} else if ( type.equals( TYPE_TASK ) ) {

				rlxEventSourceObj.addContent( new RlxProcessJob() );
				rlxEventSourceObj.addContent( new RlxTask() );

				if ( null != subType && subType.length() > 0 ) {
					rlxEventSourceObj.addContent( new RlxDevice() );
					rlxEventSourceObj.addContent( new RlxEQUIOSJob() );
				}

			} else if ( type.equals( TYPE_JOB ) ) {

				rlxEventSourceObj.addContent( new RlxJob() );

			} else if ( type.equals( TYPE_EQUIOS_JOB ) ) {

				rlxEventSourceObj.addContent( new RlxEQUIOSJob() );

			} else if ( type.equals( TYPE_SYSTEM ) ) {

				//	do nothing

			} else {

				// Any other source type stops the event from being built, and through
				// appendEventlog's catch the lock is released and the append fails.
				String errorStr = "EventSourceType is illegal.";
				LoggerHolder.getLogger().warning(new LogMessage( errorStr , method, CLASS_NAME ));
				throw new Exception( "EventSourceType is illegal." );

			}

			/**
			 * hostが自分自身の場合はEQUIOS、それ以外から来た場合はTrueflowと判断
			 */

			String hostIp = event.getHost() ;
			// Decides which system processed the event. localhost in any letter case, or the
			// configured host name, maps to this machine's global IP; other names are resolved
			// through DNS, and a failed lookup leaves hostIp null.
			if (null != hostIp) {
				if ( LOCAL_HOST.equalsIgnoreCase(hostIp) || FlcConfigMap.getHostName().equalsIgnoreCase(hostIp) ) {
			   	hostIp = IPManager.getInstance().getGlobaIPAddress() ;
			   } else {
					try {
			   		hostIp = InetAddress.getByName(hostIp).getHostAddress() ;
					} catch (Exception e) {
						e.printStackTrace();
						// hostNameからIP変換で例外発生
						hostIp = null ;
					}
				}
			}
			String systemIp = FlcConfigMap.getIPAdress() ;
			// The first label is chosen when hostIp is null or equals the configured system IP,
			// and the second label otherwise. Example: host localhost becomes the global IP, and
			// if that equals the configured IP the first label is used; a host resolving to any
			// other address gets the second.
			rlxEventSourceObj.setProcessingSystem((null==hostIp || systemIp.equals(hostIp)) ? "EQUIOS" : "Trueflow" );


		} catch ( Exception e ) {
			String errorStr = "creating RlxEventSourceObj failed :" + e;
			LoggerHolder.getLogger().error(new LogMessage(errorStr, method, CLASS_NAME));
			throw e;
		}
		return rlxEventSourceObj;
	}

	/**
	 * EventSource.Choice系Elementの設定を振り分け、実際の処理は個別のメソッドで行う。
	 * @param event
	 * @param rlxEventSourceObj
	 * @throws Exception
	 */
	private IRlxEventSourceChoice[] setEventSourceChoice( ScrEventDetails event, RlxEventSource rlxEventSourceObj ) throws Exception {

		String method = "setEventSourceChoice";
		// Fills each child created by setEventSourceElement, choosing the filler by runtime type.
		// One event supplies data to all of them, so a Task event with a subtype needs queue entry
		// publisher, task fields, device publisher and ScrEquiosJobPublisher data at once.
		IRlxEventSourceChoice[] jobArray = rlxEventSourceObj.getContent();
		if (null != jobArray) {

			for (int i = 0; i < jobArray.length; i++) {
				IRlxEventSourceChoice rlxProcessJobObj = jobArray[i];
				if ( rlxProcessJobObj instanceof RlxProcessJob ) {

					//	RlxProcessJob ID Name Category Submission 設定
					setProcessElement( event, (RlxProcessJob)rlxProcessJobObj );

				} else if ( rlxProcessJobObj instanceof RlxTask ) {

					//	RlxTask ID Type SubType 設定
					setTaskElement( event, (RlxTask)rlxProcessJobObj );

				} else if ( rlxProcessJobObj instanceof RlxJob ) {

					//	RlxJob Name User Target 設定
					setJobElement( event, (RlxJob)rlxProcessJobObj );

				} else if ( rlxProcessJobObj instanceof RlxEQUIOSJob ) {

					//	RlxEQUIOSJob ID Name Root OperatorID Target 設定
					setEquiosJobElement( event, (RlxEQUIOSJob)rlxProcessJobObj );

				} else if ( rlxProcessJobObj instanceof RlxDevice ) {

					//	RlxDevice Name Host Model Type 設定
					setDeviceElement( event, (RlxDevice)rlxProcessJobObj );

				}
			}
		}
		// Returns the array obtained from getContent after its elements have been filled.
		return jobArray;
	}

	/**
	 * RlxProcessJob Elementを設定します
	 * event から 情報を取得して設定
	 * @param event
	 * @param rlxProcessJobObj
	 * @throws Exception
	 */

	private IRlxEventSourceChoice setProcessElement( ScrEventDetails event, RlxProcessJob rlxProcessJobObj ) throws Exception {

		String method = "setProcessElement";

		try {
			// The event's queue entry ID becomes the process job ID. Name, category and submission
			// come from the queue entry publisher and may each be null.
			String processJobID = event.getQueueEntryID();
			ScrQueueEntryPublisher pub = event.getScrQueueEntryPublisher();
			String name = null;
			String category = null;
			String submission = null;

			if (pub != null) {
				name =pub.getName();
				category = pub.getCategory();
				submission = pub.getSubmission();
			}

			// The publisher part is required; a null target object is rejected in the same way.
			if ((rlxProcessJobObj == null) || (pub == null) ) {
				LoggerHolder.getLogger().warning(new LogMessage("RlxProcessJobData is null." , method, CLASS_NAME ));
				throw new Exception( "RlxProcessJobData is null." );
			}

			rlxProcessJobObj.setID( processJobID );
			rlxProcessJobObj.setName( name );
			rlxProcessJobObj.setCategory( category );
			rlxProcessJobObj.setSubmission( submission );

		} catch ( Exception e ) {
			String errorStr = "creating RlxProcessJobObj failed :" + e;
			LoggerHolder.getLogger().error(new LogMessage(errorStr, method, CLASS_NAME));
			throw e;
		}

		return rlxProcessJobObj;
	}

	/**
	 * RlxTask element 設定
	 * event から 情報を取得して設定
	 * @param event
	 * @param rlxTaskObj
	 * @throws Exception
	 */
	private IRlxEventSourceChoice setTaskElement( ScrEventDetails event, RlxTask rlxTaskObj ) throws Exception {

		String method = "setTaskElement";

		try {
			String id = event.getTaskID();
			String type = event.getProcessType();
			String subType = event.getProcessSubType();

			// All three task fields are required, and any null stops the event from being logged.
			if ( ( id == null ) || (type == null) || (subType==null) ) {
				LoggerHolder.getLogger().warning(new LogMessage("RlxTaskData is null." , method, CLASS_NAME ));
				throw new Exception( "RlxTaskData is null." );
			}

			rlxTaskObj.setID( id );
			rlxTaskObj.setType( type );
			rlxTaskObj.setSubType( subType );

		} catch ( Exception e ) {
			String errorStr = "creating RlxTaskObj failed :" + e;
			LoggerHolder.getLogger().error(new LogMessage(errorStr,method, CLASS_NAME));
			throw e;
		}

		return rlxTaskObj;
	}

	/**
	 * RlxJob element 設定
	 * event から 情報を取得して設定
	 * @param event
	 * @param rlxJobObj
	 */
	private IRlxEventSourceChoice setJobElement( ScrEventDetails event, RlxJob rlxJobObj ) throws Exception {

		String method = "setJobElement";

		try {
			ScrJobPublisher publisher = event.getScrJobPublisher();
			String name = null;
			String user = null;
			String target = null;

			if (publisher != null) {
				name = publisher.getName();
				user = publisher.getUser();
				target = publisher.getTarget();
			}

			// Name, user and target must all be present; a missing publisher leaves them null and
			// fails the same check.
			if ( ( name == null ) || (user==null) || (target==null)) {
				LoggerHolder.getLogger().warning(new LogMessage("RlxJobData is null." , method, CLASS_NAME ));
				throw new Exception( "RlxJobData is null." );
			}

			rlxJobObj.setName( name );
			rlxJobObj.setUser( user );
			rlxJobObj.setTarget( target );


		} catch ( Exception e ) {
			String errorStr = "creating RlxJobObj failed :" + e;
			LoggerHolder.getLogger().error(new LogMessage(errorStr, method,  CLASS_NAME ));
			throw e;
		}

		return rlxJobObj;
	}

	/**
	 * RlxEQUIOSJob element 設定
	 * event から 情報を取得して設定
	 * @param event
	 * @param rlxEquiosJobObj
	 * @throws Exception
	 */
	private IRlxEventSourceChoice setEquiosJobElement( ScrEventDetails event, RlxEQUIOSJob rlxEquiosJobObj ) throws Exception {

		String method = "setEquiosJobElement";

		try {
			String id = null;
			String name = null;
			String root = null;
			String operatorID = null;
			String target = null;
			ScrEquiosJobPublisher publisher  = event.getScrEquiosJobPublisher();

			if (publisher != null) {
				id = publisher.getID();
				name = publisher.getName();
				root = publisher.getRoot();
				// The publisher's user field is stored as the operator of the job element.
				operatorID = publisher.getUser();
				target = publisher.getTarget();

			}

			// All five fields are required, so a missing publisher or any missing field stops the
			// event.
			if ((id == null) || (name == null) || (root == null)
					|| (operatorID == null) || (target == null)) {
				LoggerHolder.getLogger().warning(new LogMessage("RlxEQUIOSJobData is null." , method, CLASS_NAME ));
				throw new Exception("RlxEQUIOSJobData is null.");
			}

			rlxEquiosJobObj.setID(id);
			rlxEquiosJobObj.setName(name);
			rlxEquiosJobObj.setRoot(root);
			rlxEquiosJobObj.setOperator(operatorID);
			rlxEquiosJobObj.setTarget(target);

		} catch ( Exception e ) {
			String errorStr = "creating RlxEQUIOSJobObj failed :" + e;
			LoggerHolder.getLogger().error(new LogMessage(errorStr, method,  CLASS_NAME ));
			throw e;
		}

		return rlxEquiosJobObj;
	}

	/**
	 * RlxDevice  element 設定
	 * event から 情報を取得して設定
	 * @param event
	 * @param rlxDeviceObj
	 * @throws Exception
	 */
	private IRlxEventSourceChoice setDeviceElement( ScrEventDetails event, RlxDevice rlxDeviceObj ) throws Exception {

		String method = "setDeviceElement";

		try {
			String name = null;
			String host = null;
			String model = null;
			String type = null;

			ScrDevicePublisher publisher  = event.getScrDevicePublisher();
			if (publisher != null) {
				// The device's nickname is used as the device name.
				name = publisher.getNickName();
				host = publisher.getHost();
				model = publisher.getModel();
				type = publisher.getType();
			}

			// Only the name is required; host, model and type may be null and are set as they are.
			if ( name == null ) {
				LoggerHolder.getLogger().warning(new LogMessage("RlxDeviceData is null." , method, CLASS_NAME ));
				throw new Exception( "RlxDeviceData is null." );
			}

			rlxDeviceObj.setName( name );
			rlxDeviceObj.setHost( host );
			rlxDeviceObj.setModel( model );
			rlxDeviceObj.setType( type );

		} catch ( Exception e ) {
			String errorStr = "creating RlxDeviceObj failed :" + e;
			LoggerHolder.getLogger().error(new LogMessage(errorStr, method, CLASS_NAME));
			throw e;
		}

		return rlxDeviceObj;
	}

	/**
	 * HandlingOption Elementを設定します
	 * @param event
	 * @param rlxEventObj
	 * @return RlxHandlingOption
	 * @throws Exception
	 */
	private RlxHandlingOption setHandlingOptionElement( ScrEventDetails event, RlxEvent rlxEventObj ) throws Exception {

		String method = "setHandlingOptionElement";
		RlxHandlingOption rlxHandlingOptionObj = null;

		try {

			ScrEventHandlingOption scrEventHandlingOption = event.getScrEventHandlingOption();

			// -1 marks chosen and chosenDate as unset when the event has no handling option part.
			int chosen = -1;
			long chosenDate = -1;
			ScrOption[] optionArray = null;
			if ( null != scrEventHandlingOption ) {
				chosen = scrEventHandlingOption.getChosen();
				chosenDate = scrEventHandlingOption.getChosenDate();
				optionArray = scrEventHandlingOption.getScrOptions();
			}
			rlxHandlingOptionObj = rlxEventObj.getHandlingOption() ;
			if ( null != rlxHandlingOptionObj ) {

				// chosen is copied as it is, and a chosenDate of -1 is left unset.
				rlxHandlingOptionObj.setChosen( chosen );

				if(chosenDate != -1){
				rlxHandlingOptionObj.setChosenDate( chosenDate );
				}

				// A handling option without an option array is treated as an error and stops the
				// event.
				if ( null == optionArray ) {
					LoggerHolder.getLogger().warning(new LogMessage("RlxHandlingOption is null.", method, CLASS_NAME ));
					throw new Exception("RlxHandlingOption is null.");
				}

				// Adds one empty RlxOption per ScrOption; setOptionElement fills number and name
				// at the same position.
				for (int i = 0; i < optionArray.length; i++) {

					RlxOption rlxOptionObj = new RlxOption();
					rlxHandlingOptionObj.addOption(rlxOptionObj);

				}
			}

		} catch ( Exception e ) {
			String errorStr = "creating RlxHandlingOptionObj failed :" + e;
			LoggerHolder.getLogger().error(new LogMessage(errorStr, method, CLASS_NAME));
			throw e;
		}

		return rlxHandlingOptionObj;
	}

	/**
	 * Option Elementを設定します
	 * @param event
	 * @param rlxHandlingOptionObj
	 * @throws Exception
	 */
	@SuppressWarnings("unused")
	private RlxOption[] setOptionElement(ScrEventDetails event, RlxHandlingOption rlxHandlingOptionObj ) throws Exception {

		String method = "setOptionElement";
		RlxOption[] rlxOptionArray = null;

		try {

			String[] numberArray = null;
			String[] nameArray = null;
			ScrOption[] optionArray = null;
			ScrEventHandlingOption scrEventHandlingOption = event.getScrEventHandlingOption();
			if ( null != scrEventHandlingOption ) {

				optionArray = scrEventHandlingOption.getScrOptions();

				numberArray = new String[optionArray.length];
				nameArray   = new String[optionArray.length];

				// Numbers and names are collected in event order to match the placeholders created
				// by setHandlingOptionElement.
				for ( int i = 0 ; i < optionArray.length ; i++ ) {

					numberArray[i] = optionArray[i].getNumber();
					nameArray[i] = optionArray[i].getName();

				}

			}

			if ( rlxHandlingOptionObj == null ) {
				LoggerHolder.getLogger().warning(new LogMessage("RlxHandlingOption is null." , method, CLASS_NAME ));
				throw new Exception( "RlxHandlingOption is null." );
			}

			rlxOptionArray = rlxHandlingOptionObj.getOption();
			if ( rlxOptionArray == null ) {
				LoggerHolder.getLogger().warning(new LogMessage("RlxOption is null." , method, CLASS_NAME ));
				throw new Exception( "RlxOption is null." );
			}

			// Sets the number from its string form and the name for the placeholder at the same
			// index.
			for ( int i = 0 ; i < rlxOptionArray.length ; i++ ) {

				rlxOptionArray[i].setNumberByString( numberArray[i] );
				rlxOptionArray[i].setName( nameArray[i] );
			}

		} catch ( Exception e ) {
			String errorStr = "creating RlxOptionObj failed :" + e;
			LoggerHolder.getLogger().error(new LogMessage(errorStr, method, CLASS_NAME));
			throw e;
		}
		return rlxOptionArray;
	}

	/**
	 * joblist.xml を読込み、JobList クラスを返す
	 * @return JobListクラス
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	private JobList readJobList () throws ParserConfigurationException, SAXException, IOException {

		final String method = "readJobList()";
		JobList jobList = null;
		String joblistPath  = null;

		// joblist.xml sits in the summary job folder under the configured work directory. The
		// three parts are joined with the platform separator, and any '/' inside them is converted
		// on the next line.
		joblistPath  =  FlcConfigMap.getWorkDir()
							+ File.separator + WorkFolderStructure.getSummaryJobPath()
							+ File.separator + JobFolderStructure.getJoblistXml();

		joblistPath  = joblistPath.replace('/', File.separatorChar);

		XMLManagerForJobList xmlManagerJobList = new XMLManagerForJobList();

		try {
			// Any parse or read failure is printed, logged with the path, and rethrown, so
			// runObject stops before any event is recorded.
			jobList = (JobList)xmlManagerJobList.read(new File(joblistPath));

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("It failed in the analysis. : " + joblistPath , method , CLASS_NAME ));
			throw e;
		} catch (SAXException e){
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("It failed in the processing of SAX. : " + joblistPath , method , CLASS_NAME ));
			throw e;
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("It failed in reading joblist.xml. : " + joblistPath , method , CLASS_NAME ));
			throw e;
		}

		return jobList;

	}

	/**
	 * ＜?xml version=""?＞+EventLog文字列を元にEventLog.xmlファイルを作成する.
	 *
	 * @param path
	 * @param textDocument
	 * @return EventLogファイル
	 * @throws IOException
	 */
	private File writeEventlogFile(String path, String textDocument) throws IOException {
		// Creates or overwrites the file at path, writing the declaration, a line break and then
		// the document text in UTF-8.
		File result = new File(path);
		BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(result.getAbsolutePath()),DEFAULT_XML_ENCODING));

		// XML Header
		bw.write(XML_HEADER);
		bw.newLine();

		// TextDocument
		bw.write(textDocument);

		bw.flush();
		bw.close();
		// Returns the File for path; appendEventlog ignores this value.
		return result;
	}

	/**
	 * progress_sub.xmlにEventタグを1行追加する
	 * @param event
	 * @param progressSubXML
	 * @throws Exception
	 */
	synchronized public void appendProgressSubEvent(ScrEventDetails event, String progressSubXML ) throws Exception {

		// synchronized lets only one thread at a time run this method on a given instance.
		final String method = "appendProgressSubEvent()";

		/*
		 * 指定パスが progress_sub.xml である事を確認
		 */
		if (!progressSubXML.endsWith( "progress_sub.xml" ) ) {
			// Any path not ending in progress_sub.xml is rejected before the file system is
			// touched.
			String errorStr = "TargetPath is not progress_sub.xml.";
			LoggerHolder.getLogger().error(new LogMessage(errorStr,method, CLASS_NAME));
			throw new Exception(errorStr);
		}

		/*
		 * 指定パスの progress_sub.xml が存在しなければ空のProgressで作成する
		 */

		ResponseData response = null;
		File xmlFile = null;
		File tmpFile = null;

		XMLManagerForProgress xmlManager = new XMLManagerForProgress();
		xmlFile = new File(progressSubXML);
		Progress progress = null;
		// A missing file is created and filled with an empty Progress before locking, so the lock
		// and read below have a file to work on.
		if(!new File(progressSubXML).exists()){
			xmlFile.createNewFile();
			progress = new Progress();
			progress.setIsUpdate(true);
			xmlManager.write(progress, xmlFile);
		}
		//ロックをかける
		RequestData lockRequest = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
				"Lock", new String[]{progressSubXML}, null, null, null, null, null, null );

		// The lock must succeed before reading; on failure nothing is held, so the method only
		// logs and throws.
		response = GKServlet.doActionDirect(lockRequest);
		if(!"Succeed".equals(response.getM_Status())) {
			String errorStr = "failed to lock : " + progressSubXML;
			LoggerHolder.getLogger().error(new LogMessage(errorStr, method, CLASS_NAME));
			throw new Exception(errorStr);
		}

		String tmpPath = response.getM_TmpPath()[0];
		tmpFile = new File(tmpPath);
		// The current contents are read from the lock's temporary path, not from progressSubXML.
		progress = (Progress)xmlManager.read(tmpFile);

		EventEntry first = new EventEntry(progress);
		setProgressEntry(event , first);

		String queueEntryId = event.getQueueEntryID();
		int index = 0;
		// Looks for the ProgressEntryDef whose queue entry ID matches the event, adds the entry
		// and breaks. Example: three defs with a match at position 1 stop with index 1, while no
		// match ends with index 3 and causes a new def to be created below.
		for (index = 0; index < progress.sizeProgressEntryDef(); index++) {
			ProgressEntryDef def = progress.getProgressEntryDef(index);
			if(queueEntryId.equals(def.getQueueEntryID())) {
				def.addEventEntry(first);
				break;
			}
		}
		if(index >= progress.sizeProgressEntryDef()) {
			ProgressEntryDef def = new ProgressEntryDef(progress);
			def.setQueueEntryID(queueEntryId);
			def.addEventEntry(first);
			progress.addProgressEntryDef(def);
		}

		// The whole document is written back to the temporary path and then submitted with the
		// Overwrite option.
		xmlManager.write(progress, tmpFile);

		//アップロード
		RequestData uploadRequest = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
				"Update", new String[]{tmpPath}, new String[]{"Overwrite"}, null, null, null, null, null );

		response = GKServlet.doActionDirect(uploadRequest);
		// Unlock is sent only when the Update fails; a successful Update returns without an
		// explicit Unlock.
		if(!"Succeed".equals(response.getM_Status())) {
			String errorStr = "failed to update : " + progressSubXML;
			LoggerHolder.getLogger().error(new LogMessage(errorStr, method, CLASS_NAME));

			//アンロックをかける
			RequestData unlockRequest = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
					"Unlock", new String[]{progressSubXML}, null, null, null, null, null, null );

			GKServlet.doActionDirect(unlockRequest);
			throw new Exception(errorStr);
		}
	}

	/**
	 * True only for Task events with sub source Operation and process type scr:DigitalPrinting
	 * that carry ScrEquiosJobPublisher, ScrDevicePublisher and event body parts. writeOperationLog
	 * reads those three parts without null checks, so it relies on this returning true.
	 */
	public boolean isOperationLog(ScrEventDetails event){
		if(null == event){
			return false;
		}
		if(null == event.getScrEquiosJobPublisher()){
			return false;
		}
		if(null == event.getScrDevicePublisher()){
			return false;
		}
		if(null == event.getScrEventBody()){
			return false;
		}
		if(!TYPE_TASK.equals(event.getEventSource())){
			return false;
		}
		if(!"Operation".equals(event.getEventSourceSub())){
			return false;
		}
		if(!"scr:DigitalPrinting".equals(event.getProcessType())){
			return false;
		}
		return true;
	}

	public boolean writeOperationLog(ScrEventDetails event){
		// イベントから各項目を取得
		String category = OperationLogConstant.OPERATION_CATEGORY_PRINTER_JOB;
		String title = event.getScrEquiosJobPublisher().getName();
		String deviceName = event.getScrDevicePublisher().getNickName();
		// The event code is mapped to a resource key through ServerOperationLogResource, and an
		// unmapped code is logged as the raw code.
		String message = ServerOperationLogResource.getInstance().getResourceKeyByForeignKey(event.getCode());
		if(null == message){
			message = event.getCode();
		}
		String[] additionalMessages = null;
		ScrAdditional[] additions = event.getScrEventBody().getScrAdditionals();
		// A null or empty additional array gives null additionalMessages instead of an empty
		// array.
		int additionCount = null == additions ? 0:additions.length;
		if(0 != additionCount){
			additionalMessages = new String[additionCount];
			for(int index = 0; index < additionCount; index++){
				additionalMessages[index] = additions[index].getMessage();
			}
		}
		String detail = null;
		ScrDetail scrDetail = event.getScrEventBody().getScrDetail();
		if(null != scrDetail){
			detail = scrDetail.getDetail();
		}
		// The job publisher's user is logged as operator, and the device publisher's host as the
		// user IP.
		String operator = event.getScrEquiosJobPublisher().getUser();
		String userIP = event.getScrDevicePublisher().getHost();
		// ログ出力
		return GKServlet.writeOperationLog(category, title, deviceName, message, additionalMessages, detail, operator, userIP);
	}
}
