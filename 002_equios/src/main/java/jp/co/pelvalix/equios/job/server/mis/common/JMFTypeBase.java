/*
 * Shared base for handlers of single JMF message types. Subclasses override executeCommand, gate
 * on checkLicence, then build responses from XML templates read through loadTemplateXml and
 * fileToString. On a license or processing error, createErrorResponse posts a JMF signal
 * notification over HTTP to an event recorder built from the configured IP and port. It then
 * returns a ResErrInfo whose return code, error ID and comment the caller turns into an error
 * response. Failures while reporting the event are swallowed, so the ResErrInfo is still returned,
 * and the three job lookups each read the whole job list from the configured work folder and take
 * the first summary whose queue entry ID matches.
 */
package jp.co.pelvalix.equios.job.server.mis.common;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import jp.co.pelvalix.egleg.evt.EventInformation;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.part.Comment;
import jp.co.pelvalix.egleg.jmfrw.part.Notification;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalNotification;
import jp.co.pelvalix.egleg.rapi.RapiAccessorHolder;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.egleg.utility.evt.util.TfErrorInfoProcessor;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.ResErrInfo;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.GKConstantIF;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 *
 * <p>タイトル: JMFTypeBaseクラス</p>
 */
public class JMFTypeBase implements GKConstantIF {

	/**
	 * License key checked by checkLicence through RapiAccessorHolder.hasRapi; the same key text
	 * appears in the license error message sent to the event recorder.
	 */
	private static final String LICENCE_NAME = "BASE-IF-MIS_LINK-LIC";
	/**
	 * Error key with two uses: it looks up the license error definition in the JDFLink event file,
	 * and it is sent as the error ID string in the event.
	 */
	private static final String ERROE_CODE_1 = "1";
	/**
	 * Event definition file read only by the license form of createErrorResponse; it is resolved
	 * against the error file directory when the instance is created.
	 */
	private File mCreateJDFLinkEventFile = new File(EventInformation.getErrorFileDir(), "EG_JDFLinkEvent.txt");
	/**
	 * Event definition file for the general form of createErrorResponse, looked up by the numeric
	 * error ID turned into a string.
	 */
	private File mCreateJobMngEventFile = new File(EventInformation.getErrorFileDir(), "EG_JobMngEvent.txt");
	
	/**
	 * Target of the HTTP send in registerCreateJobEvent; host and port are read from FlcConfigMap
	 * once, when the instance is built, so the value is fixed for the instance's lifetime.
	 */
	private String mEventRecorderURL = "http://" + FlcConfigMap.getIPAdress() + ':' + FlcConfigMap.getEQPortNo() + "/flc";
	
	
	/** Sender ID **/
	public static final String MIS_SENDER_ID = "JDF Creator";

	/** デバイスID **/
	public static final String DEVICE_ID = "EQUIOS_" + FlcConfigMap.getIPAdress();

	/** RESPONSE------値 **/
	public static final String RESPONSE = "Response";

	/** 制御ファイルテンプレートフォルダ **/
	public static final File TEMPLATE_FOLDER = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getTemplatesJmf());

	/**
	 * Only stored and read through isOrigin and setOrigin; nothing in this class branches on it.
	 */
	private boolean mOrigin = false;

	public JMFTypeBase() {
	}

	/**
	 * JMFメッセージを処理し、応答を返します。<br/>
	 * Each message type overrides this form or the MIME form below. The base supports no
	 * message and answers with return code 5 (not implemented).
	 * <br/>
	 * @param message 受信したメッセージ
	 * @return 応答
	 * @exception MisException 処理できない場合
	 */
	public Response executeCommand(Message message) throws MisException {
		// Error ID 80000; the null check lets a null message still produce this exception instead
		// of failing while the text is built.
		throw new MisException(80000, 5, "Message type not supported: " + (message == null ? null : message.getType()));
	}

	/**
	 * MIMEで受信したJMFメッセージを処理し、応答を返します。<br/>
	 * Types that need no MIME parts leave this form as is: it passes the message on to
	 * {@link #executeCommand(Message)}.
	 * <br/>
	 * @param mimeData 受信したMIMEデータ
	 * @param message 受信したメッセージ
	 * @return 応答
	 * @exception MisException 処理できない場合
	 */
	public Response executeCommand(MimeData mimeData, Message message) throws MisException {
		return executeCommand(message);
	}

	/**
	 * 戻り値情報を取得します。<br/>
	 * <br/>
	 * @return ResErrInfo
	 */
	protected ResErrInfo getResErrInfo() {
		// Protected so a subclass can supply its own ResErrInfo; the five-argument overload fills
		// whatever object this returns.
		return new ResErrInfo();
	}

	/**
	 * 戻り値情報を取得する。
	 * <br/>
	 * @return ResErrInfo
	 */
	protected ResErrInfo getResErrInfo(String type,
			String refID, int errorID, String commentTxt, int returnCode) {
		// Fills a fresh object in argument order; createErrorResponse passes the received message
		// ID as refID, so the response points back at the query it answers.
		ResErrInfo resErrInfo = getResErrInfo();
		resErrInfo.setMessageType(type);
		resErrInfo.setRefID(refID);
		resErrInfo.setErrorID(errorID);
		resErrInfo.setCommentTxt(commentTxt);
		resErrInfo.setReturnCode(returnCode);
		return resErrInfo;
	}

	/**
	 * boolean値を取得します.<br/>
	 * @return origin
	 */
	public boolean isOrigin() {
		return mOrigin;
	}

	/**
	 * boolean値を設定します.<br/>
	 * @param origin 設定値
	 */
	public void setOrigin(boolean origin) {
		this.mOrigin = origin;
	}

	/**
	 * テンプレートファイルからJMFメッセージのオブジェクトを作成する。
	 * <br/>
	 * @param file
	 *            制御ファイル
	 * @return obj
	 * @exception Exception
	 *                例外発生時
	 */
	public Object loadTemplateXml(File file) throws Exception {
		// The whole file is read into memory before parsing; a parse failure raises a plain
		// Exception carrying the absolute path, which KnownDevices and KnownMessages turn into
		// MisException 80000 with return code 4.
		String jdfCommand = fileToString(file);
		JMFRoot root = new JMFRoot();
		if (!root.importJMFString(jdfCommand)) {
			throw new Exception("JMF command Parse error. " + file.getAbsolutePath());
		}
		// Only the first message of the parsed template is returned; callers cast it to the
		// concrete response type they expect.
		return root.getMessageList().get(0);
	}

	/**
	 * RequestData を作成します。<br/>
	 * @param requestType       リクエストタイプ
	 * @param processType       プロセスタイプ
	 * @param targetPath        対象ファイルの絶対パス
	 * @return RequestData
	 */
	protected RequestData createRequestData(String requestType, String processType, String targetPath) {

		RequestData requestData = new RequestData();
		// The sender ID is the fixed MIS sender constant, whatever the request type.
		requestData.set_SenderID(MIS_SENDER_ID);
		// IPアドレスを取得する。
		requestData.set_SenderIP(FlcConfigMap.getIPAdress());

		//targetPathを取得する。
		String[] target = new String[1];
		// The target path is always wrapped as a one-element array, even when it is null.
		target[0] = targetPath;
		requestData.set_TargetPath(target);
		// The process type is set only when non-empty, so null or an empty string leaves it unset
		// on the request.
		if (processType != null && !processType.equals("")) {
			String[] p = new String[1];
			p[0] = processType;
			requestData.set_ProcessType(p);
		}
		requestData.set_Log(null);
		requestData.set_SearchInfo(null);
		requestData.set_EventType(null);
		requestData.set_EventTarget(null);
		requestData.set_Type(requestType);
		return requestData;
	}

	/**
	 * Fileを文字列に変換する
	 *
	 * @param file
	 * @throws IOException
	 */
	private String fileToString(File file) throws IOException {
		BufferedReader br = null;
		try {
			// No charset is given to InputStreamReader, so the file is decoded with the platform
			// default charset.
			br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			StringBuffer sb = new StringBuffer();
			// Reads one character per call until read() returns -1 at end of stream; the
			// BufferedReader keeps these single reads from reaching the file each time.
			for (int s = br.read(); s != -1; s = br.read()) {
				sb.append((char) s);
			}
			return sb.toString();
		} finally {
			// br is still null when opening the file throws; otherwise the reader is closed even
			// if reading fails.
			if (br != null) {
				br.close();
			}
		}
	}

	/**
	 * QueueEntryIDからJobのステータスを取得する。
	 * <br/>
	 * @param jobID
	 * @return String
	 */
	public String getTargetJobStatusFromJobId(String jobID) {
		// A new finder on each call, pointed at the configured work folder, so no job list is kept
		// between lookups.
		JobModelFinderServer jfServer = new JobModelFinderServer();
		jfServer.setServerWorkDir(FlcConfigMap.getWorkDir());
		JobList jobList = null;
		try {
			jobList = jfServer.findJobList();
		} catch (JobModelFinderException e) {
			// A failed read returns null, the same value as no match, so callers cannot tell the
			// two cases apart.
			return null;
		}

		for (int i = 0; i < jobList.sizeJobSummary(); i++) {
			JobSummary summary = jobList.getJobSummary(i);
			// Summaries with no queue entry ID are skipped so the equals call cannot fail on them;
			// the first match wins, so with two summaries both holding Q1 the earlier one's status
			// is returned.
			if(summary.getQueueEntryID() == null){
				continue;
			}
			if (summary.getQueueEntryID().equals(jobID)) {
				return summary.getStatus();
			}
		}
		return null;
	}

	/**
	 * QueueEntryIDからJob名を取得する。
	 * <br/>
	 * @param jobID
	 * @return String
	 */
	public String getTargetJobNameFromQueueEntryId(String jobID) {
		// Same scan as getTargetJobStatusFromJobId, returning the job name instead of the status.
		JobModelFinderServer jfServer = new JobModelFinderServer();
		jfServer.setServerWorkDir(FlcConfigMap.getWorkDir());
		JobList jobList = null;
		try {
			jobList = jfServer.findJobList();
		} catch (JobModelFinderException e) {
			return null;
		}

		for (int i = 0; i < jobList.sizeJobSummary(); i++) {
			JobSummary summary = jobList.getJobSummary(i);
			if(summary.getQueueEntryID() == null){
				continue;
			}
			if (summary.getQueueEntryID().equals(jobID)) {
				return summary.getJobName();
			}
		}
		return null;
	}

	/**
	 * QueueEntryIDからJobプロパティを取得する。
	 * <br/>
	 * @param jobID
	 * @return JobProperty
	 */
	public JobProperty getTargetJobPropertyFromQueueEntryId(String jobID) throws JobModelFinderException {
		// Only a failure to read the job list becomes null; a JobModelFinderException from
		// findJobProperty on a matching job reaches the caller.
		JobModelFinderServer jfServer = new JobModelFinderServer();
		jfServer.setServerWorkDir(FlcConfigMap.getWorkDir());
		JobList jobList = null;
		try {
			jobList = jfServer.findJobList();
		} catch (JobModelFinderException e) {
			return null;
		}

		for (int i = 0; i < jobList.sizeJobSummary(); i++) {
			JobSummary summary = jobList.getJobSummary(i);
			if(summary.getQueueEntryID() == null){
				continue;
			}
			if (summary.getQueueEntryID().equals(jobID)) {
				// The property is found by job name inside the same job list that was just read.
				JobProperty prop = jfServer.findJobProperty(jobList, summary.getJobName());
				return prop;
			}
		}
		return null;
	}

	/**
	 * ライセンスのチェックを行います。<br/>
	 * <br/>
	 * @return ライセンスが設定されていればtrue
	 */
	protected boolean checkLicence() {
		// Without the key the caller answers with the license form of createErrorResponse.
		if (!RapiAccessorHolder.hasRapi(LICENCE_NAME)) {
			return false;
		}
		return true;
	}

	/**
	 * ライセンスエラー発生時の処理<br/>
	 * エラーイベントを登録し、応答を返します。
	 * <br/>
	 * @param jmfpath
	 * @param jmftype
	 * @param remoteAddressIp
	 * @param id
	 * @return Resourceのエラーレスポンス
	 */
	protected ResErrInfo createErrorResponse(String jmfpath, String jmftype, String remoteAddressIp, String id) {

			//テンプレートファイルからエラー情報を取得
			try {
				// License errors always use key 1 from the JDFLink event file, whatever the
				// message type.
				TfErrorInfoProcessor errorInfo = null;
				errorInfo = TfErrorInfoProcessor.getServerErrorInfo(mCreateJDFLinkEventFile,
						ERROE_CODE_1, "JMFTypeBase", null);
				// The event path joins family and type, for example Query/KnownDevices, which
				// registerCreateJobEvent then prefixes with JMF/.
				registerCreateJobEvent(errorInfo, jmfpath + "/" + jmftype, remoteAddressIp, ERROE_CODE_1, "Not set the BASE-IF-MIS_LINK-LIC license.");
			} catch(Exception e){
				//イベントの登録でエラーが発生しても、あえてログ出力は行わない。
			}

			// The response carries error ID 80100, return code 2, and the caller's message ID as
			// refID.
			return getResErrInfo(jmftype, id, 80100, "License error occured.", 2);
	}

	/**
	 * エラー発生時の処理を行います。<br/>
	 * 1モジュール(JMF)の一連の処理中に発生したエラーイベントをまとめて登録を行います。<br/>
	 * また応答のエラー情報を設定するためにReturnCode、ErrorID、CommentTxtの変換をおこないます。
	 * <br/>
	 * @param jmfpath
	 * @param jmftype
	 * @param remoteAddressIp
	 * @param id
	 * @param returncode
	 * @param errorid
	 * @param commenttxt
	 * @return ResourceのJMF応答情報
	 */
	protected ResErrInfo createErrorResponse(String jmfpath, String jmftype, String remoteAddressIp,
			String id, int returncode, int errorid, String commenttxt) {

			//テンプレートファイルからエラー情報を取得
			try {
				// The definition is looked up in the job management event file by the numeric
				// error ID; for example, 80000 becomes the key "80000".
				TfErrorInfoProcessor errorInfo = TfErrorInfoProcessor.getServerErrorInfo(mCreateJobMngEventFile,
						String.valueOf(errorid), "JMFTypeBase", null);
				registerCreateJobEvent(errorInfo, jmfpath + "/" + jmftype, remoteAddressIp, String.valueOf(errorid), commenttxt);

			} catch (Exception e) {
				//イベントの登録でエラーが発生しても、あえてログ出力は行わない。
			}

			// The response keeps the caller's codes and text unchanged, whether or not the event
			// was sent.
			return getResErrInfo(jmftype, id, errorid, commenttxt, returncode);
	}

	/**
	 * エラーイベントをイベントレコーダーへ送信します。
	 * <br/>
	 * @param errorInfo
	 * @param jmfpath
	 * @param senderIp
	 * @param errorid
	 * @param message
	 */
	private void registerCreateJobEvent(TfErrorInfoProcessor errorInfo, String jmfpath,
			String senderIp, String errorid, String message) {

		try {
			// Builds an Error notification: its error ID is the definition's unique code, its
			// title is the info text, and its class is the definition's error class.
			jp.co.pelvalix.egleg.jmfrw.part.Error error = new jp.co.pelvalix.egleg.jmfrw.part.Error();
			error.setErrorID(String.valueOf(errorInfo.getUniqueCode()));

			Comment titleComment = new Comment();
			titleComment.setName(Comment.getNameValueTitle());
			titleComment.setText(errorInfo.getInfo());

			Notification notification = new Notification();
			notification.setType(jp.co.pelvalix.egleg.jmfrw.part.Error.getElementName());
			notification.setClassValue(errorInfo.getErrorClass());
			notification.setError(error);
			notification.setTitleComment(titleComment);

			Comment detailComment = null;
			// The detail and description comments are added only when the definition supplies
			// those texts.
			if (errorInfo.getOther() != null) {
				detailComment = new Comment();
				detailComment.setName(Comment.getNameValueDetail());
				detailComment.setText(errorInfo.getOther());
			}

			if (detailComment != null) {
				notification.setDetailComment(detailComment);
			}

			Comment descriptionComment = null;
			if (errorInfo.getMessage() != null) {
				descriptionComment = new Comment();
				descriptionComment.setName(Comment.getNameValueDescription());
				descriptionComment.setText(errorInfo.getMessage());
			}

			if (descriptionComment != null) {
				notification.setDescriptionComment(descriptionComment);
			}

			// Up to three additional comments, in this order: sender IP, then JMF/ plus the path,
			// then [Message]: plus the text; each is skipped when its value is null.
			if (null != senderIp) {
				Comment additionalIp = new Comment();
				additionalIp.setName(Comment.getNameValueAdditional());
				additionalIp.setText(senderIp);
				notification.addAdditionalComment(additionalIp);
			}

			if (null != jmfpath) {
				Comment comment = new Comment();
				comment.setName(Comment.getNameValueAdditional());
				comment.setText("JMF/" + jmfpath);
				notification.addAdditionalComment(comment);
			}

			if (null != message) {
				Comment additionalMessage = new Comment();
				additionalMessage.setName(Comment.getNameValueAdditional());
				additionalMessage.setText("[Message]:" + message);
				notification.addAdditionalComment(additionalMessage);
			}

			SignalNotification signalNotification = new SignalNotification();
			signalNotification.setNotification(notification);

			// The notification is wrapped in a one-message JMF root with a fixed sender ID,
			// exported as a string and posted to the event recorder.
			jp.co.pelvalix.egleg.jmfrw.JMFRoot jmfRoot = new jp.co.pelvalix.egleg.jmfrw.JMFRoot();
			jmfRoot.setSenderID("MIS Servlet");
			jmfRoot.addMessageList(signalNotification);

			PlayClient.send(jmfRoot.exportJMFString(), mEventRecorderURL);

		} catch (Exception e) {
			// Any failure here, including a null errorInfo, is logged and not rethrown, so
			// createErrorResponse still returns its ResErrInfo.
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("failed to createJobEvent", "registerCreateJobEvent", "JMFTypeBase"));
		}
	}
}
