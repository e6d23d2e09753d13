/*
 * Runs one received JMF command and returns the JMF response for it, working on the _Message and
 * _MimeData fields inherited from JMFExecutor. invoke logs the receipt, picks a handler, local
 * conversion code or nothing according to the message type, and then records history, the log
 * status and the job's RetryNotice. For submit and resubmit, getJDFPath first writes the JDF and
 * attached files to disk, taken from MIME parts or from the URL in the command.
 * mergeAdditionalSubmissionParams then copies RunList page data from an additional JDF into the
 * main one. RetryNotice changes go through a lock, edit and update cycle on the job file, which is
 * found through joblist.xml by queue entry ID.
 */
package jp.co.pelvalix.equios.job.server.mis.command;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.mail.MessagingException;
import javax.mail.internet.MimeUtility;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceLinkEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandResubmitQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandStopPersistentChannel;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandSubmitQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandSuspendQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.mis.JMFExecutor;
import jp.co.pelvalix.equios.form.jmfEx.mis.history.ReceivedJMF;
import jp.co.pelvalix.equios.form.jmfEx.mis.history.SaveJmfLog;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.DSMimeBodyPart;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.StrLib;
import jp.co.pelvalix.equios.form.jmfEx.part.QueueSubmissionParams;
import jp.co.pelvalix.equios.form.jmfEx.part.ResubmissionParams;
import jp.co.pelvalix.equios.form.jmfEx.part.ScrAdditionalSubmissionParams;
import jp.co.pelvalix.equios.form.jmfEx.part.ScrBackupJobParams;
import jp.co.pelvalix.equios.form.jmfEx.part.ScrRestoreJobParams;
import jp.co.pelvalix.equios.form.jmfEx.part.StopPersChParams;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseSuspendQueueEntry;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrBackupJob;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrRestoreJob;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobProcessResult;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrBackupJob;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrRestoreJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.flight.operation.BackupJob;
import jp.co.pelvalix.equios.job.flight.operation.RestoreJob;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUnLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUpdateLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.GKBaseLogic;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.cip4.jdflib.core.KElement;

/**
 * Each instance handles one received message. The received MIME data and the log writer go to the
 * base class, and every method here reads the message state through the inherited fields.
 */
public class ExecuteCommand extends JMFExecutor{

	/** クラス名 */
	private static final String CLASS_NAME = "ExecuteCommand";

	/**
	 * Hands both arguments unchanged to the base class. mLogWriter, which writeJmfLog appends to,
	 * is an inherited field.
	 */
	public ExecuteCommand(MimeData mimedata,SaveJmfLog logWriter){
		super(mimedata,logWriter);
	}

	/**
	 * Steps run in a fixed order: log the receipt, dispatch on the message type, and then, unless
	 * the message came from an RC file, record the response history, update the log status and
	 * reset RetryNotice where the branch asked for it.
	 */
	@Override
	protected Object invoke() throws Exception {

		// response stays null for Status, QueueEntryStatus, scr:ProcJobEntry, Notification and any
		// unlisted type, and that null is returned. origin is passed to the history record. isRe
		// marks the branches whose job RetryNotice must be reset once the command has run.
		Response response = null;
		boolean origin = false;
		boolean isRe = false;
		ReceivedJMF revJmf = new ReceivedJMF();


		// The receipt is logged before any handler runs, so the command shows in the log even if a
		// handler throws. The same revJmf object is later updated with the outcome.
		this.writeJmfLog(revJmf);

		String type = _Message.getType();
		if(type.equals("SubmitQueueEntry")){
			// On a retry execution getJDFPath is not called, and RetrySubmitQueueEntry handles the
			// message for submit and resubmit alike.
			if(_MimeData.isRetryJmfExecute()){
				RetrySubmitQueueEntry subQueueEntry = new RetrySubmitQueueEntry();
				response = subQueueEntry.executeCommand(_MimeData,_Message);
				origin = subQueueEntry.isOrigin();
			}else{

				//URLからJDFファイルを取得し、_MimeDataにセットする。
				getJDFPath();

				// getJDFPath has just stored the JDF path, the input files and the content IDs on
				// _MimeData, and the handler receives that object.
				SubmitQueueEntry subQueueEntry = new SubmitQueueEntry();
				response = subQueueEntry.executeCommand(_MimeData,_Message);
				origin = subQueueEntry.isOrigin();
			}
		}else if(type.equals("ResubmitQueueEntry")){

			if(_MimeData.isRetryJmfExecute()){
				RetrySubmitQueueEntry subQueueEntry = new RetrySubmitQueueEntry();
				response = subQueueEntry.executeCommand(_MimeData,_Message);
				origin = subQueueEntry.isOrigin();
			}else{

				//URLからJDFファイルを取得し、_MimeDataにセットする。
				getJDFPath();

				// For a resubmission getJDFPath has also copied the queue entry ID from
				// ResubmissionParams into _MimeData.
				ResubmitQueueEntry rsbQueueEntry = new ResubmitQueueEntry();
				response = rsbQueueEntry.executeCommand(_MimeData,_Message);
				origin = rsbQueueEntry.isOrigin();
			}
		}else if(type.equals("Status") || type.equals("QueueEntryStatus") || type.equals("scr:ProcJobEntry")){

		}else if( type.equals("Notification")) {

		}else if(type.equals("AbortQueueEntry")){

			// Abort, Remove and Resume set isRe without checking the return code, so RetryNotice
			// is reset after each of them whatever the outcome.
			AbortQueueEntry abortQueueEntry = new AbortQueueEntry();
			response = abortQueueEntry.executeCommand(_MimeData,_Message);
			origin = false;
			isRe = true;
		}else if(type.equals("HoldQueueEntry")){

			// Hold resets RetryNotice before it runs, using the queue entry ID already held in
			// _MimeData. It asks for a second reset afterwards only when the hold returned a
			// non-zero code.
			updateRetryNotice(_MimeData.getQueueEntryID());

			HoldQueueEntry holdQueueEntry = new HoldQueueEntry();
			response = holdQueueEntry.executeCommand(_MimeData,_Message);

			origin = false;

			if(response.getReturnCode()!=0){
				isRe = true;
			}

		}else if(type.equals("RemoveQueueEntry")){

			RemoveQueueEntry removeQueueEntry = new RemoveQueueEntry();
			response = removeQueueEntry.executeCommand(_MimeData,_Message);
			origin = false;
			isRe = true;

		}else if(type.equals("ResumeQueueEntry")){

			ResumeQueueEntry resumeQueueEntry = new ResumeQueueEntry();
			response = resumeQueueEntry.executeCommand(_MimeData,_Message);
			origin = false;
			isRe = true;

		}else if(type.equals("SuspendQueueEntry")){

			// Suspend is answered here without a handler. The raw JMF is parsed again, its first
			// message is cast to the suspend command, and the response is built with an empty
			// DeviceID and Status. If the import fails, response stays null and isRe stays false.
			JMFRoot root = new JMFRoot();
			if(root.importJMFString(_MimeData.getJmf())){
				CommandSuspendQueueEntry suspendQueueEntry = (CommandSuspendQueueEntry)root.getMessageList().get(0);
				ResponseSuspendQueueEntry responseSuspendQueueEntry = (ResponseSuspendQueueEntry)suspendQueueEntry.makeResponse();
				responseSuspendQueueEntry.getQueue().setDeviceID("");
				responseSuspendQueueEntry.getQueue().setStatus("");
				response = responseSuspendQueueEntry;
				// The queue entry ID is copied from the command so that the later RetryNotice
				// update targets that entry.
				_MimeData.setQueueEntryID(suspendQueueEntry.getQueueEntryDef().getQueueEntryID());
				origin = false;
				isRe = true;
			}

		}else if(type.equals("StopPersistentChannel")){

			// StopPersistentChannel receives only the message. The queue entry ID for the
			// RetryNotice update comes from its StopPersChParams.
			StopPersistentChannel stopPersistentChannel = new StopPersistentChannel();
			response = stopPersistentChannel.executeCommand(_Message);
			StopPersChParams params = ((CommandStopPersistentChannel)_Message).getStopPersChParams();
			_MimeData.setQueueEntryID(params.getQueueEntryID());

			origin = stopPersistentChannel.isOrigin();
			isRe = true;
		} else if (type.equals("scr:BackupJob")) {
			// Backup converts the received command into the jmfrw type that BackupJob consumes,
			// runs it, and converts the jmfrw response back. origin and isRe stay false.
			CommandScrBackupJob scrBackupJob = null;
			scrBackupJob = convertBackupCommand();

			BackupJob prc = new BackupJob();
			ResponseScrBackupJob backupResp =(ResponseScrBackupJob) prc.runObject(scrBackupJob);
			response = convertBackupResponse(backupResp);
		} else if (type.equals("scr:RestoreJob")) {
			// Restore follows the same convert, run and convert-back pattern as backup. It does
			// not set the job name or job ID on _MimeData.
			CommandScrRestoreJob scrRestoreJob = null;
			scrRestoreJob = convertRestoreCommand();

			RestoreJob prc = new RestoreJob();
			ResponseScrRestoreJob restoreResp =(ResponseScrRestoreJob) prc.runObject(scrRestoreJob);
			response = convertRestoreResponse(restoreResp);
		}

		//RCファイルによる受信じゃない場合
		if(!_MimeData.is_RcFile()){
			//リトライによるJMFコマンド実行じゃない場合
			if(!_MimeData.isRetryJmfExecute()){
				//レスポンスのヒストリを登録
				this.createRecieveJmfHistory(response,type,origin);
			}

			//コマンドのヒストリに処理結果(ReturnCode)を登録
			revJmf.setJobName(_MimeData.getJobName());
			// revJmf is the object logged on receipt. It now receives the job name from _MimeData,
			// which convertBackupCommand sets for backup jobs, and the log entry is updated with
			// the result.
			this.updateJmfLogStatus(revJmf);

			//RetryNoticeの変更が必要な場合
			if(isRe){
				//RetryNoticeを変更する
				this.updateRetryNotice(_MimeData.getQueueEntryID());
			}
		}
		// Null for types without a handler and for a suspend whose JMF failed to import.
		return response;
	}

	/**
	 * Copies each field of the received scr:BackupJob command, including its five backup
	 * parameters, into a new jmfrw command. It also stores the job name and command ID on
	 * _MimeData, where invoke later reads the job name for the log update.
	 */
	private CommandScrBackupJob convertBackupCommand() {
		CommandScrBackupJob scrBack;
		CommandScrBackupJob command = new CommandScrBackupJob();

		jp.co.pelvalix.equios.form.jmfEx.command.CommandScrBackupJob commandEx = (jp.co.pelvalix.equios.form.jmfEx.command.CommandScrBackupJob)_Message;

		ScrBackupJobParams params = commandEx.getScrBackupJobParams();
		jp.co.pelvalix.equios.form.jmfrw.part.ScrBackupJobParams part = new jp.co.pelvalix.equios.form.jmfrw.part.ScrBackupJobParams();

		part.setBackUpFolderPath(params.getBackUpFolderPath());
		part.setIsDeletedAfterBackUp(params.getIsDeletedAfterBackUp());
		part.setIsOptimize(params.getIsOptimize());
		part.setIsPacking(params.getIsPacking());
		part.setJobName(params.getJobName());

		command.setFamily(commandEx.getFamily());
		command.setID(commandEx.getID());
		command.setScrBackupJobParams(part);
		command.setScrSenderIP(commandEx.getScrSenderIP());
		command.setScrSenderName(commandEx.getScrSenderName());
		command.setType(commandEx.getType());
		scrBack = command;

		_MimeData.setJobName(params.getJobName());
		_MimeData.setJobID(commandEx.getID());
		return scrBack;
	}


	/**
	 * Converts BackupJob's jmfrw response back into the jmfEx type that invoke returns. The header
	 * fields and return code are copied.
	 */
	private Response convertBackupResponse(ResponseScrBackupJob resp){
		jp.co.pelvalix.equios.form.jmfEx.response.ResponseScrBackupJob response = new jp.co.pelvalix.equios.form.jmfEx.response.ResponseScrBackupJob();
		ScrJobProcessResult result = new ScrJobProcessResult();
		jp.co.pelvalix.equios.form.jmfEx.part.ScrJobProcessResult part = new jp.co.pelvalix.equios.form.jmfEx.part.ScrJobProcessResult();
		result = resp.getScrJobProcessResult();
		// When no process result is present, the returned response carries no ScrJobProcessResult
		// at all, not an empty one. Only the error reason ID and the job name are copied.
		if (result != null) {
			part.setErrorReasonID(result.getErrorReasonID());
			part.setJobName(result.getJobName());
			response.setScrJobProcessResult(part);
		}

		response.setFamily(resp.getFamily());
		response.setID(resp.getID());
		response.setRefID(resp.getRefID());
		response.setReturnCode(resp.getReturnCode());
		response.setScrSenderIP(resp.getScrSenderIP());
		response.setScrSenderName(resp.getScrSenderName());
		response.setType(resp.getType());
		return response;
	}

	/**
	 * Same field-by-field copy as convertBackupCommand, for the five restore parameters. It leaves
	 * _MimeData unchanged.
	 */
	private CommandScrRestoreJob convertRestoreCommand() {
		CommandScrRestoreJob scrBack = new CommandScrRestoreJob();

		jp.co.pelvalix.equios.form.jmfEx.command.CommandScrRestoreJob commandEx = (jp.co.pelvalix.equios.form.jmfEx.command.CommandScrRestoreJob)_Message;

		ScrRestoreJobParams params = commandEx.getScrRestoreJobParams();
		jp.co.pelvalix.equios.form.jmfrw.part.ScrRestoreJobParams part = new jp.co.pelvalix.equios.form.jmfrw.part.ScrRestoreJobParams();

		part.setRestoreJobFolderPath(params.getRestoreJobFolderPath());
		part.setJobName(params.getJobName());
		part.setJobRoot(params.getJobRoot());
		part.setRestoreJobID(params.getRestoreJobID());
		part.setRestoreJobName(params.getRestoreJobName());

		scrBack.setFamily(commandEx.getFamily());
		scrBack.setID(commandEx.getID());
		scrBack.setScrRestoreJobParams(part);
		scrBack.setScrSenderIP(commandEx.getScrSenderIP());
		scrBack.setScrSenderName(commandEx.getScrSenderName());
		scrBack.setType(commandEx.getType());

		return scrBack;
	}


	/**
	 * Mirror of convertBackupResponse for restore. The process result is attached only when
	 * present.
	 */
	private Response convertRestoreResponse(ResponseScrRestoreJob resp){
		jp.co.pelvalix.equios.form.jmfEx.response.ResponseScrRestoreJob response = new jp.co.pelvalix.equios.form.jmfEx.response.ResponseScrRestoreJob();
		ScrJobProcessResult result = new ScrJobProcessResult();
		jp.co.pelvalix.equios.form.jmfEx.part.ScrJobProcessResult part = new jp.co.pelvalix.equios.form.jmfEx.part.ScrJobProcessResult();
		result = resp.getScrJobProcessResult();
		if (result != null) {
			part.setErrorReasonID(result.getErrorReasonID());
			part.setJobName(result.getJobName());
			response.setScrJobProcessResult(part);
		}

		response.setFamily(resp.getFamily());
		response.setID(resp.getID());
		response.setRefID(resp.getRefID());
		response.setReturnCode(resp.getReturnCode());
		response.setScrSenderIP(resp.getScrSenderIP());
		response.setScrSenderName(resp.getScrSenderName());
		response.setType(resp.getType());
		return response;
	}

	/**
	 * JDFのファイルのパスを取得する。URLによって、内部フォルダから取得または、サーバーから取得する。
	 */
	private void getJDFPath() throws MessagingException,IOException,Exception{

		String jdfFilePath = null;
		// Directory for the dumped MIME parts: workDir/temp/jdf/ plus a random long from 0 to
		// 9999998. For example, Math.random() = 0.5 gives 4999999 after truncation.
		String jdfPath = FlcConfigMap.getWorkDir() + "/temp/jdf/" + (long)(Math.random() * 9999999);



		String urlPath = null;
		String addUrlPath = null;

		// The MIME branch dumps every part to disk. The non-MIME branch downloads from the
		// command's URL.
		if(_MimeData.isMime()){
			//MIMEで受け取った場合

			//一時的のパートの中身を取得
			DSMimeBodyPart bodyPart = _MimeData.getMimeBodyPart();
			// Body part 1 is read as a MIME entity in its own right, to test whether it holds an
			// internally structured multipart.
			InputStream content = bodyPart.getBodyPart(1).getInputStream();
			DSMimeBodyPart mime = new DSMimeBodyPart(content);

			int start = 1;

		    //先頭がMultiPartでboundaryを含むMimeTagが存在する場合は、Internal strcture MIMEと判断する。
            //また、簡単なMultipart形式(MIMETAGが存在しないケース)の場合は元のBodyPartを使い、2番目のパートから処理する
            if (mime.isMimeType("multipart/*") && mime.getContentType().toLowerCase().indexOf("boundary") >= 0) {
            	// When part 1 is itself multipart with a boundary parameter, its own parts are
            	// walked from index 0. Otherwise the outer body part is walked from index 1,
            	// skipping part 0.
            	bodyPart = mime;
            	start = 0;
            }
            // The stream can be closed once its content has been parsed into mime.
            content.close();

		    int partCount = bodyPart.getCount();

		    Vector<String> inputFiles = new Vector<String>();
		    Vector<String> contentIDs = new Vector<String>();
		    // Both parameter objects are null when the message is of the other type. Each cid
		    // comparison below then short-circuits to false.
		    QueueSubmissionParams submitParam = (_Message instanceof CommandSubmitQueueEntry) ? ((CommandSubmitQueueEntry)_Message).getQueueSubmissionParams() : null;
		    ScrAdditionalSubmissionParams scrSubParams = submitParam != null ? submitParam.getScrAdditionalSubmissionParams() : null;
		    ResubmissionParams resubParams = (_Message instanceof CommandResubmitQueueEntry) ? ((CommandResubmitQueueEntry)_Message).getResubmissionParams() : null;
		    if (resubParams != null) {
		    	_MimeData.setQueueEntryID(resubParams.getQueueEntryID());
		    }
		    String jdfAdditionalFilePath = null;
		    // Each part is written to disk first and then classified. A main JDF match is tested
		    // first, then an additional JDF match, and anything else becomes an input file.
		    for(int i = start; i < partCount; i++){
		    	String partFilePath = dumpPart(bodyPart.getBodyPart(i),jdfPath);
		    	String contentID = bodyPart.getBodyPart(i).getContentID();

		    	// A URL such as "cid:jdf01" splits to "jdf01", which is compared with the part's
		    	// content ID after StrLib.delEnc. Parts matched as the main or the additional JDF
		    	// are not added to inputFiles or contentIDs.
		    	if ((submitParam != null && submitParam.getURL().startsWith("cid:") && submitParam.getURL().split(":")[1].equals(StrLib.delEnc(contentID)))
		    			|| (resubParams != null && resubParams.getURL().startsWith("cid:") && resubParams.getURL().split(":")[1].equals(StrLib.delEnc(contentID)))) {
		    		jdfFilePath = partFilePath;
		    	} else 	if (scrSubParams != null && scrSubParams.getURL().startsWith("cid:") && scrSubParams.getURL().split(":")[1].equals(StrLib.delEnc(contentID))) {
		    		jdfAdditionalFilePath = partFilePath;
		    	} else {
		    		inputFiles.add(partFilePath);

			    	// contentIDs stays index-aligned with inputFiles. A part without a content ID
			    	// contributes an empty string, and a present one is MIME-decoded.
			    	String enc_contentID = "";
			    	if(contentID != null){
			    		enc_contentID = MimeUtility.decodeText(StrLib.delEnc(contentID));
			    	}
			    	contentIDs.add(enc_contentID);
		    	}
		    }

		    // Both the outer body part and the parsed inner entity are closed after all parts have
		    // been dumped.
		    _MimeData.getMimeBodyPart().close();
		    mime.close();

		    _MimeData.setInputFiles(inputFiles.toArray(new String[0]));
		    _MimeData.setContentIDs(contentIDs.toArray(new String[0]));

		    // Returns early with a warning when no additional JDF or no main JDF part was found.
		    mergeAdditionalSubmissionParams(jdfAdditionalFilePath, jdfFilePath);
		} else {

			// For any other message type urlPath stays null, and getJDFFileFromURL then logs and
			// returns null.
			if (_Message.getType().equals("SubmitQueueEntry")) {
				QueueSubmissionParams submitParam =
						((CommandSubmitQueueEntry)_Message).getQueueSubmissionParams();
				urlPath = submitParam.getURL();

				ScrAdditionalSubmissionParams scrSubParams = submitParam.getScrAdditionalSubmissionParams();
				if (scrSubParams != null) {
					addUrlPath = scrSubParams.getURL();
				}
			} else if (_Message.getType().equals("ResubmitQueueEntry")){
				ResubmissionParams resubParams =
						((CommandResubmitQueueEntry)_Message).getResubmissionParams();
				urlPath = resubParams.getURL();
				String queueEntryID = resubParams.getQueueEntryID();
				_MimeData.setQueueEntryID(queueEntryID);
			}
			// addUrlPath may be null, in which case no additional JDF is fetched and the merge
			// returns early.
			jdfFilePath = getJDFFileFromURL(urlPath);

			String jdfAdditionalFilePath = getJDFFileFromURL(addUrlPath);
			mergeAdditionalSubmissionParams(jdfAdditionalFilePath,jdfFilePath);
		}

		_MimeData.setJdfFilePath(jdfFilePath);
	}

	/**
	 * MimeBodyPartからファイルを出力する。
	 * @param part Partを指定する。
	 * @return 出力されたファイルのパスを返す。
	 */
	private String dumpPart(DSMimeBodyPart part,String path_dir)throws Exception{

		// outFile stays "" when the part is skipped because of its disposition.
		String outFile = "";
		String out_filename = null;
		String str_pg = "";
		boolean blDump = false;
		// Suffix counter for name collisions. It starts at 1, so the first renamed copy gets _1.
		int hit_cnt = 1;

		//ファイル名が無い場合のデフォルトファイル名に付加する連番
	    int file_i = 1;


		// A multipart part is handled recursively, and every subpart is dumped into the same
		// directory. outFile ends as the result of the last subpart, which is "" if that one was
		// skipped.
		if (part.isMimeType("multipart/*"))
		{// パートがマルチパートの場合、抽出処理呼び出し
			DSMimeBodyPart mmp = part;
			int partCount = mmp.getCount();
			for (int i = 0;i < partCount; i++)
			{
				outFile = dumpPart(mmp.getBodyPart(i),path_dir);
			}
		}
		else
		{// パートがマルチパートではない場合
			blDump = true;
		}

		if (blDump)
		{//抽出対象の場合
			String disp = null;

			try
		    {
				// A disposition that cannot be read counts as none, so the part is still dumped.
				disp = part.getDisposition();
		    }
		    catch (Exception e)
		    {
		    	disp = null;
		    }

			// Only parts with no disposition, attachment or inline are written. Any other
			// disposition leaves outFile as "".
			if ((disp == null) || disp.equalsIgnoreCase("attachment")
					|| disp.equalsIgnoreCase("inline"))
			{
				String fn = null;

				try
			    {
					fn = part.getFileName();
			    }
			    catch (Exception e)
			    {
			    	fn = null;
			    }

				if (fn != null)
				{
					// The name is decoded twice, first as a MIME encoded word and then URL-decoded
					// as UTF-8. For example "a%20b.jdf" becomes "a b.jdf".
					out_filename = URLDecoder.decode(MimeUtility.decodeText(fn),"UTF-8");
				}
				else //ファイル名が無い場合は Content-ID、それも無い場合は連番付きのデフォルトファイル名を使う
				{
					String contentId = part.getContentID();
					if (contentId != null) {
						out_filename = MimeUtility.decodeText(StrLib.delEnc(contentId));
					} else {
						// file_i is a local that starts at 1, so every call that reaches this line
						// yields "file-1" (str_pg is ""). Repeats are then renamed by the
						// collision loop.
						out_filename = "file-" + file_i++ + str_pg;
					}
				}

				// StrLib.chkfileName runs before the split, so the base name and extension come
				// from the checked name.
				out_filename = StrLib.chkfileName(out_filename);
				// ファイル名をベース名と拡張子に分割する
				String[] tmpArray = out_filename.split("\\.");
				String baseName = "";
				String extension = "";

		    	// The last dot separates the extension. "a.b.jdf" gives baseName "a.b" and
		    	// extension "jdf", while "README" gives baseName "README" and no extension.
		    	baseName = tmpArray[0];
		    	if(tmpArray.length > 1 ){
		    		for(int i=1;tmpArray.length-1>i;i++){
			    		baseName= baseName + "." + tmpArray[i];
			    	}

		    		extension = tmpArray[tmpArray.length-1];
		    	}

				//ファイル名を指定し、同じファイル名だった場合の処理
				File file = new File(path_dir,out_filename);
				// Existing files are never overwritten. If "a.b.jdf" exists, the next name tried
				// is "a.b_1.jdf", then "a.b_2.jdf", and "README" becomes "README_1".
				while(file.isFile()){
					out_filename = baseName+"_"+Integer.toString(hit_cnt);
					if(!extension.equals("")){
						out_filename = out_filename+"."+extension;
					}
					hit_cnt++;
					file = new File(path_dir,out_filename);
				}

				//目的のディレクトリ・ファイルの作成
				file = new File(path_dir,out_filename);
				(file.getParentFile()).mkdirs();

				// mkdirs has just created path_dir, which may not yet exist for the first part of
				// a request.
				OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
			    InputStream is = part.getInputStream();

			    outFile = file.getAbsolutePath();

			    byte[] buf = new byte[2048];
		    	int len;
			    // Copies in 2048-byte chunks until read returns -1, then closes both streams.
			    while( (len=is.read(buf,0,buf.length) ) > -1){
			    	os.write(buf,0,len);
			    }

				is.close();
				os.close();
			}
		}
		return outFile;
	}

	/**
	 * MIME・非MIMEシーケンスを表す名称を返す。
	 * @return JMFタイプを返す。
	 */
	@Override
	protected String getJMFType() {
		// Constant label identifying this executor as the command sequence.
		return "Command";
	}

	/**
	 * 受け取ったJMFのヒストリファイルを作成・保存する。
	 * @param revJmf ReceivedJMFクラス。
	 */
	@Override
	protected void writeJmfLog(ReceivedJMF revJmf) {

		// The JDFFile field records the transport, "mime" or "http", not a file path.
		if(_MimeData.isMime()){
			revJmf.setJDFFile("mime");
		}else{
			revJmf.setJDFFile("http");
		}

		String type = _Message.getType();

		revJmf.setJMFType(type);
		String messageType = _Message.getFamily();
		revJmf.setMessageType(messageType);
		// Recorded as Received here. invoke later calls updateJmfLogStatus on the same object
		// after the command has run.
		revJmf.setProcessStatus("Received");
		revJmf.setSenderID(_MimeData.getSenderID());

		String time = JMFUtility.getTimeString(System.currentTimeMillis());
		revJmf.setTimeStamp(time);

		mLogWriter.appendReceivedJMF(revJmf);

	}

	/**
	 * RetryNoticeの設定を更新する
	 * @param queueEntryID 更新対象のQueueEntryID
	 */
	protected void updateRetryNotice(String queueEntryID){
		try{
			String jobPath = getJobXmlPathToQueueEntryID(queueEntryID);
			// Null when the ID is null, joblist.xml cannot be read, no summary has that ID, or the
			// job folder is missing. Nothing is locked in those cases.
			if (jobPath == null) return;

			//ロック
			String[] paths = new String[1];
			paths[0] = new File(jobPath).getAbsolutePath();
			// The edit is done on the temporary path that the lock returns. ExecuteUpdateLogic is
			// then asked to overwrite with that file.
			String[] tmpPaths = executeLock(paths);


			//読み込み
			JobProperty xmlJob = null;
			File jobXmlFile = new File(tmpPaths[0]);
			XMLManagerForJob xmlml = new XMLManagerForJob();
			try {
				xmlJob = (JobProperty) xmlml.read(jobXmlFile);
			} catch (Exception e) {
				// On a read or write failure the method logs and returns before the update step.
				LoggerHolder.getLogger().warning(new LogMessage("Failed to load Job.xml", "updateRetryNotice()", CLASS_NAME));
				return;
			}
			// Only jobs whose director type is MIS get RetryNotice set to Information. Other jobs
			// still go through the update step unchanged.
			if (xmlJob.getDirectorType().equals("MIS")) {
				xmlJob.getMISInfo().setRetryNotice("Information");
				try {
					xmlml.write(xmlJob, jobXmlFile);
				} catch (IOException e) {
					LoggerHolder.getLogger().warning(new LogMessage("Failed to load Job.xml", "updateRetryNotice()", CLASS_NAME));
					return;
				}
			}

			//アップデート
			boolean result = executeUpdateJobXml(tmpPaths[0]);

			// An explicit unlock is sent only when the update reports failure.
			if (!result) {
				executeUnlock(paths);
			}
		}catch(Exception e){
			// Every exception, including one from locking, is logged as a warning and swallowed,
			// so invoke carries on and returns its response.
			LoggerHolder.getLogger().warning(new LogMessage("Failed to load Job.xml", "updateRetryNotice()", CLASS_NAME));
		}
	}

    /**
    * GateKeeperロック
    *
    * @return ロックした一時ファイルのパス。失敗した場合は null
    */
    protected String[] executeLock(String[] targetPaths) {
    	//GateKeeperにリクエスト
    	GKBaseLogic logic = new ExecuteLockLogic();
    	// Lock request for the given paths, sent under the client name "JDF Creator" with this
    	// server's IP and the server role.
    	RequestData request = new RequestData("JDF Creator",FlcConfigMap.getIPAdress(),
    			"Lock", targetPaths, null, "server", null, null, null, null);
    	ResponseData response = logic.execute(request);

    	// A Failed status means exclusive access was not obtained, and null is returned instead of
    	// temporary paths.
    	if("Failed".equals(response.getM_Status())){
    		//ステータス取得エラーの場合、排他をかけられなかったので処理を継続することができない
    		//エラー処理をしてメソッドの処理を抜ける。
    		LoggerHolder.getLogger().error(new LogMessage("GKBaseLogic execute Lock Error.", "executeLock(String)", CLASS_NAME));

    		return null;
    	}

    	// Temporary file paths from GateKeeper, which callers edit in place of the originals.
    	return response.getM_TmpPath();
    }

    /**
     * GateKeeperアンロック
     */
     protected void executeUnlock(String[] targetPaths) {
     	//GateKeeperにリクエスト
     	GKBaseLogic logic = new ExecuteUnLockLogic();
     	// Unlock failures are only logged and never reported to the caller.
     	RequestData request = new RequestData("JDF Creator",FlcConfigMap.getIPAdress(),
     			"Unlock", targetPaths, null, "server", null, null, null, null);
     	ResponseData response = logic.execute(request);

     	if("Failed".equals(response.getM_Status())){
     		LoggerHolder.getLogger().error(new LogMessage("GKBaseLogic execute Lock Error.", "executeLock(String)", CLASS_NAME));
     	}
     }

    /**
    * GateKeeperJobXml更新
    *
    * @return 更新に成功した場合は true
    */
    protected boolean executeUpdateJobXml(String targetPaths) {

    	GKBaseLogic updateLogic = new ExecuteUpdateLogic();
    	String[] overWrite = new String[1];
        // The single Overwrite option is paired with the single target path wrapped into a
        // one-element array.
        overWrite[0] = "Overwrite";

        String[] targetPaths2 = new String[1];
        targetPaths2[0] = targetPaths;
        RequestData updatereq = new RequestData("JDF Creator",FlcConfigMap.getIPAdress(),
            		"Update", targetPaths2, overWrite, "server", null, null, null, null);

        ResponseData updateres = updateLogic.execute(updatereq);

        // Failed maps to false. Any other status counts as success.
        if("Failed".equals(updateres.getM_Status())){
        	LoggerHolder.getLogger().error(new LogMessage("GKBaseLogic execute Update Error.", "executeCommand()", CLASS_NAME));
        	return false;
        }
        return true;
    }

    /**
     * キューエントリIDで指定したジョブのJobXmlのフルパスを取得します。
     *
     * @param processGUID キューエントリIDです。
     * @return 取得したキューエントリの JobXml のフルパスを返します。取得できなかった場合は null を返します。
     */
    public static String getJobXmlPathToQueueEntryID(String processGUID){
    	// A null queue entry ID returns null before joblist.xml is read.
    	if (processGUID == null) {
    		return null;
    	}

    	String targetGuid = null;

    	// JobListロード
    	JobList joblist = readJobListXml(getJobXMLFile());
    	if(joblist == null){
    		return null;
    	}

    	JobSummary[] jobsAll = joblist.getJobSummaryArray();
    	// A list with no summaries is treated as empty, and the loop does not run.
    	int jobcount = jobsAll == null ? 0 : jobsAll.length;

    	// リストの中からキューエントリIDでジョブを選別
    	for ( int cnt = 0; cnt < jobcount; cnt++ ) {
    		JobSummary summary = jobsAll[cnt];
    		// The loop does not break, so the last matching summary wins. With two summaries for
    		// ID "Q1" named J1 and J2, J2 is used.
    		if ( processGUID.equals(summary.getQueueEntryID()) ) {
    			targetGuid = summary.getJobName();
    		}
    	}

    	//JobXmlのフルパスを返す
    	if ( targetGuid != null ) {
    		// The job name from the summary is resolved to a Job.xml path under the jobs
    		// directory.
    		return getJobXmlPath(targetGuid);
    	}

    	return null;
    }

    /**
     * ジョブ名に対応する JobXml のフルパスを取得します。
     *
     * @param jobGUID ジョブ名です。
     * @return JobXml のフルパスを返します。見つからない場合は null を返します。
     */
    private static String getJobXmlPath(String jobGUID){
    	// Jobs live under workDir, in the folder given by WorkFolderStructure.getJobPath, with one
    	// subfolder per job name.
    	String tempString = WorkFolderStructure.getJobPath();
    	File saveDir = new File(FlcConfigMap.getWorkDir(), tempString);
    	File joblist = new File(saveDir, jobGUID);

    	// そもそも存在しない場合は null
    	if ( !joblist.exists() ) {
    		// The job folder is checked, not the XML file itself, so a present folder with no XML
    		// file still yields a path.
    		return null;
    	}

    	// JobFolderStructure supplies the XML file's path relative to the jobs directory.
    	String xmlString = JobFolderStructure.getJobXmlPath(jobGUID);
    	return new File(saveDir, xmlString).getAbsolutePath();
    }

    /**
     * joblist.xml を読み込みます。
     *
     * @param joblist 読み込む joblist.xml です。
     * @return 読み込んだJobListオブジェクトを返します。読み込みに失敗した場合は null を返します。
     */
    private static JobList readJobListXml(File joblist){
    	JobList jobList = null;
    	XMLManagerForJobList xmlml = new XMLManagerForJobList();

    	try {
    		jobList = (JobList) xmlml.read(joblist);
    	} catch (Exception e) {
    		// 読み込めない場合はNULL
    		e.printStackTrace();
    		// A read failure is printed and returned as null, and callers treat that as no job
    		// found.
    		return null;
    	}
    	return jobList;
    }

    /**
     * joblist.xml ファイルを取得します。
     *
     * @return File joblist.xml です。
     */
    private static File getJobXMLFile(){
    	String workDir = FlcConfigMap.getWorkDir();
    	String joblistXmlName = JobFolderStructure.getJoblistXml();
    	String temp = WorkFolderStructure.getSummaryJobPath();

    	// Path is workDir, then the summary folder, then the joblist file name.
    	return new File(workDir, temp + "/" + joblistXmlName);
    }


//  リモートJDFに対応するために、JDFファイルのパス取得
  	private String getJDFFileFromURL(String pathURL)
  	{
  		// A null or empty URL returns null with a warning, for example when no additional JDF URL
  		// was given.
  		if (pathURL == null || pathURL.equals("")) {
  			LoggerHolder.getLogger().warning(new LogMessage("The input URL is blank or null", "getFileFromURL()", CLASS_NAME));
  			return null;
  		}

  		// Random base path. The download is saved as base plus ".jdf", and any multipart parts are
  		// dumped into a directory named after the same base.
  		String destStr = FlcConfigMap.getWorkDir() + "/temp/jdf/" + (long)(Math.random() * 9999999);
  		String pathName = null;

  		// The scheme test finds the text anywhere in the string. A URL containing none of http:,
  		// https:, ftp: or file: is not fetched, and null is returned.
  		if (pathURL.indexOf("http:") >= 0 || pathURL.indexOf("https:") >= 0 || pathURL.indexOf("ftp:") >= 0 || pathURL.indexOf("file:") >= 0) {

  			InputStream inStream = null;
  			FileOutputStream outStream = null;
  			File dest = null;
  			DSMimeBodyPart bodyPart = null;

  			try {

  				URL fileURL = null;
  				fileURL = new URL(pathURL);

  				inStream = fileURL.openStream() ;
  				String filePath = fileURL.getFile();
  				String filename = "";
  				if (filePath.lastIndexOf("/") >= 0){
  					filename = filePath.substring(filePath.lastIndexOf("/") +1);
  				}
  				// pathName is set before the copy, so if reading fails partway the path of the
  				// opened file is still returned.
  				dest = new File(destStr + ".jdf");
  				outStream = new FileOutputStream(dest);
  				pathName = dest.getAbsolutePath();

  				// データを書き込む
  				byte[] by = new byte[8192];
  				int len = 0;
  				// Copies the whole stream in 8192-byte chunks.
  				while ((len=inStream.read(by,0,by.length))>-1){
  					outStream.write(by,0,len);
  				}

  				outStream.flush();

  			} catch (FileNotFoundException e) {
  				String message = "FileNotFoundException." + e.getMessage();
  				LoggerHolder.getLogger().warning(new LogMessage(message, "+getFileFromURL()", CLASS_NAME));
  			} catch (IOException e) {
  				String message = "FileNotFoundException." + e.getMessage();
  				LoggerHolder.getLogger().warning(new LogMessage(message, "+getFileFromURL()", CLASS_NAME));
  			} catch (Exception e) {
  				String message = "Exception." + e.getMessage();
  				LoggerHolder.getLogger().warning(new LogMessage(message, "+getFileFromURL()", CLASS_NAME));
  			} finally {
  				try {
  					if(outStream != null) {
  						outStream.close();
  					}
  					if(inStream != null) {
  						inStream.close();
  					}
  				}catch (Exception e){
  					String message = "Exception." + e.getMessage();
  					LoggerHolder.getLogger().warning(new LogMessage(message, "+getFileFromURL()", CLASS_NAME));
  				}
  			}

  			/* 以下、マルチパート対応 */
  			InputStream contIs = null;

  			try{
  				// The downloaded file is parsed again as MIME to find out whether it is a
  				// multipart package rather than a bare JDF.
  				contIs = new FileInputStream(dest);
  				bodyPart = new DSMimeBodyPart(contIs);

  				// Only a multipart with a boundary parameter is split. Otherwise pathName stays
  				// the downloaded file.
  				if (bodyPart.isMimeType("multipart/*") && bodyPart.getContentType().toLowerCase().indexOf("boundary") >= 0 ){
  					String returnStr = "";	//　出力ファイル名称

  					System.out.println("\nurl multipart/*\n");

  					DSMimeBodyPart mmp = bodyPart;
  					int partCount = mmp.getCount();
  					// Each part is dumped into the base directory. The last part whose name ends
  					// in "jdf" in any case, or whose content type is the CIP4 JDF type, replaces
  					// pathName. For example "order.JDF" matches.
  					for (int i = 0; i < partCount; i++) {
  						returnStr = dumpPart(mmp.getBodyPart(i), destStr);

  						// 拡張子または contentType でJDFファイルを判断する
  						if (returnStr.substring(returnStr.length() - 3).toLowerCase().equals("jdf") || mmp.getBodyPart(i).getContentType().equals("application/vnd.cip4-jdf+xml")) {
  							pathName = returnStr;
  						}
  					}
  				}
  			} catch (FileNotFoundException e) {
  				String message = "FileNotFoundException." + e.getMessage();
  				LoggerHolder.getLogger().warning(new LogMessage(message, "+getFileFromURL()", CLASS_NAME));
  			} catch (IOException e) {
  				String message = "FileNotFoundException." + e.getMessage();
  				LoggerHolder.getLogger().warning(new LogMessage(message, "+getFileFromURL()", CLASS_NAME));
  			} catch (Exception e) {
  				String message = "Exception." + e;
  				LoggerHolder.getLogger().warning(new LogMessage(message, "+getFileFromURL()", CLASS_NAME));
  			} finally {
  				if (contIs != null) {
  					try {
  						contIs.close();
  					} catch(Exception e){
  						String message = "Exception." + e.getMessage();
  						LoggerHolder.getLogger().warning(new LogMessage(message, "+getFileFromURL()", CLASS_NAME));
  					}
  				}
  				// Closed after the input stream. Any exception from this close is not caught here.
  				if (bodyPart != null) {
  					bodyPart.close();
  				}
  			}
  		}

  		return pathName;
  	}

    /**
     * Copies page data from the additional JDF (first argument) into the main JDF (second
     * argument). RunList IDs are the link between them: a value collected under a RunList ID in
     * the additional file is applied only to the main file's RunList with the same ID.
     */
    private static void mergeAdditionalSubmissionParams(String sourceJdf,  String destJdf){
    	// Either path missing ends the merge with a warning and no change to any file.
    	if (sourceJdf == null || sourceJdf.equals("")) {
			LoggerHolder.getLogger().warning(new LogMessage("Destination JDF file is invalid",
					"+mergeAdditionalSubmissionParams(...)", CLASS_NAME));
			return;
		} else if (destJdf == null || destJdf.equals("")) {
			LoggerHolder.getLogger().warning(new LogMessage("Source JDF file is invalid",
					"+mergeAdditionalSubmissionParams(...)", CLASS_NAME));
			return;
		} else {
			//読み込み:
			//  追加JDFのProductノードから、RunListの先頭子要素(PageListRef)とPageListリソースを
			//  RunListのIDごとに取得する

			//書き込み:
			//  JDF内のPrePressPreparationでInputとして指定されたRunListに、
			//  取得したPageListRefとPageListを反映する

			Map<String, IFJdfElementEx> additinalRunListElementMap = new HashMap<String, IFJdfElementEx>();
			Map<String, IFJdfResourceEx> additinalPageListElementMap = new HashMap<String, IFJdfResourceEx>();

			if (sourceJdf != null) {
				try {
					JdfRootEx sourceRoot = new JdfRootEx(new File(sourceJdf));
					IFJdfProcessEx[] topJdfArray = sourceRoot.getChildJdf();
					int topLength = topJdfArray == null ? 0 : topJdfArray.length;
					for (int j = 0; j < topLength; j++) {
						IFJdfProcessEx topJdf = topJdfArray[j];
						// Only top-level child JDF nodes of type Product are read from the
						// additional file.
						if (topJdf.getType() != null &&  topJdf.getType().equals("Product")) {
							IFJdfResourceEx[] prodResources = topJdf.getResources();
							if (prodResources != null && prodResources.length > 0) {
								String refRunListId = null;
								IFJdfResourceEx pageListElement = null;
								IFJdfElementEx runListElement = null;

								// Within one Product the last RunList and the last PageList win.
								// The RunList's first child element is kept as the PageListRef
								// source.
								for (IFJdfResourceEx resource : prodResources) {
									if (resource.isRunList()) {
										refRunListId = resource.getID();

										IFJdfElementEx[] children = resource.getChildElements();
										if (children != null && children.length > 0) {
											runListElement = children[0];
										}

									} else if (resource.isPageList()){
										pageListElement = resource;
									}
								}

								// The first Product seen for a RunList ID wins, and later Products
								// with the same ID are ignored.
								if (refRunListId != null) {
									if (!additinalRunListElementMap.containsKey(refRunListId) && runListElement != null) {
										additinalRunListElementMap.put(refRunListId, runListElement);
									}

									if (!additinalPageListElementMap.containsKey(refRunListId) && pageListElement != null) {
										additinalPageListElementMap.put(refRunListId, pageListElement);
									}
								}
							}
						}
					}

				} catch (IOException e) {
					LoggerHolder.getLogger().warning(new LogMessage("Processing file " + sourceJdf + " failed. Because " + e.getMessage(),
							"+mergeAdditionalSubmissionParams(...)", CLASS_NAME));
					// An unreadable additional JDF ends the merge with nothing written.
					return;
				}
			}

			// The main JDF is opened only when both a PageListRef source and a PageList were
			// collected.
			if ( additinalRunListElementMap.size() > 0 && additinalPageListElementMap.size() > 0) {

				List<String> inputList = new ArrayList<String>();
				try {
					JdfRootEx sourceRoot = new JdfRootEx(new File(destJdf));

					IFJdfProcessEx[] topJdfArray = sourceRoot.getChildJdf();

					int topLength = topJdfArray == null ? 0 : topJdfArray.length;
					for (int i = 0; i < topLength; i++) {
						IFJdfProcessEx topJdf = topJdfArray[i];
						// Walks Product nodes, then PrePress category children, then their child
						// nodes of type PrePressPreparation. All names are compared
						// case-insensitively.
						IFJdfProcessEx[] childJdf = topJdf.getCategoryPrePressChildJdf();
						int childLength = childJdf == null ? 0 : childJdf.length;
						if (childLength > 0) {
							for (IFJdfProcessEx jdf : childJdf) {
								if ( "PrePress".equalsIgnoreCase(jdf.getCategory())) {
									 IFJdfProcessEx[] jdfChilds = jdf.getChildJdf();
									 int jdfChildNum = jdfChilds == null ? 0 : jdfChilds.length;
									 if (jdfChildNum > 0) {
										 for (int k = 0; k < jdfChildNum; k++) {
											IFJdfProcessEx processNode = jdfChilds[k];
											 if ("PrePressPreparation".equalsIgnoreCase(processNode.getTypes())) {
												 IFJdfResourceLinkEx[]  linkArray =  processNode.getResourceLink();
												 if (linkArray != null && linkArray.length > 0) {
													 for (IFJdfResourceLinkEx link : linkArray) {
														 if (link.isRunListLink()) {

															 // Only RunList links with Usage exactly "Input" are
															 // collected, and their refIDs name the RunLists to
															 // update.
															 if ("Input".equals(link.getAttribute("Usage")) ) {
																 String refID = link.getRefID();
																 inputList.add(refID);
															 }
														 }
													 }
												 }
											 }
										}
									 }
								}
							}
						}
					}

					if (inputList.size() > 0) {

						boolean isDestUpdated = false;

						// Every resource in the main JDF is scanned, and only RunLists named by an
						// input link are changed.
						IFJdfResourceEx[] resourceArray = sourceRoot.getAllResources();
						int resourceArrayLength = resourceArray == null ? 0 : resourceArray.length;
						if (resourceArrayLength > 0) {
							for (int j = 0; j < resourceArrayLength; j++) {
								IFJdfResourceEx resource = resourceArray[j];
								if (resource.isRunList()) {
									String refID = resource.getID();
									if (refID != null && inputList.contains(refID)) {

										// A PageListRef is created or retargeted unless one
										// already has rRef equal, case-insensitively, to this
										// RunList's own ID. pageListRef ends as the last
										// PageListRef seen before that match.
										boolean  isCreatePageListRef = true;
										IFJdfElementEx pageListRef = null;
										IFJdfElementEx[] childArray = resource.getChildElements();
										if (childArray != null && childArray.length > 0) {
											for (IFJdfElementEx element : childArray) {
												if (element.getNodeName().equalsIgnoreCase("PageListRef")) {
													pageListRef = element;
													String rRef = element.getAttribute("rRef");
													if (rRef != null && rRef.equalsIgnoreCase(refID)) {
														isCreatePageListRef = false;
														break;
													}
												}
											}
										}

										// When none is present a new child named like the source
										// element is added. Otherwise the last PageListRef found
										// is retargeted. Only the rRef attribute is copied in
										// either case.
										if (isCreatePageListRef && additinalRunListElementMap.containsKey(refID)) {
											IFJdfElementEx runListClone = additinalRunListElementMap.get(refID);
											if (pageListRef == null) {
												resource.addChild(runListClone.getNodeName()).setAttribute("rRef",runListClone.getAttribute("rRef"));
											} else {
												pageListRef.setAttribute("rRef", runListClone.getAttribute("rRef"));
											}

											isDestUpdated = true;
										}

										// 既存のPageListを追加JDFのPageListで置き換える
										if (additinalPageListElementMap.containsKey(refID)) {

											// PageList replacement works on the RunList's parent
											// resource node. If there is no parent, this step is
											// skipped for the RunList.
											KElement parentElement = resource.getParentResourceNode_KElement();
											if (parentElement != null) {

												isDestUpdated = true;

												IFJdfResourceEx  pageListEx = additinalPageListElementMap.get(refID);

												KElement existedListElement = null;
												KElement[] childElementArray = parentElement.getChildElementArray();
												if (childElementArray != null && childElementArray.length > 0 ) {
													for (KElement element : childElementArray) {
														if (element.getNodeName().equalsIgnoreCase("PageList")) {
															// Only the first PageList child of the parent is
															// removed.
															existedListElement = element;
															break;
														}
													}
												}

												if (existedListElement != null) {
													parentElement.removeChild(existedListElement);
												}

												// The new PageList copies the source's attributes
												// and its direct children with their attributes.
												// Deeper descendants are not copied.
												KElement pageListEx_new = parentElement.appendElement(pageListEx.getNodeName());
												Map<String, String> attributeMap = pageListEx.getAttributeMap();
												if (attributeMap != null && attributeMap.size() > 0) {
													for (String key : attributeMap.keySet()) {
														pageListEx_new.setAttribute(key, attributeMap.get(key));
													}
												}

												IFJdfElementEx[] pages_old = pageListEx.getChildElements();
												if (pages_old !=null && pages_old.length > 0) {
													for (IFJdfElementEx child : pages_old) {
														KElement newChild =  pageListEx_new.appendElement(child.getNodeName());
														Map<String, String> attributeMap_child = child.getAttributeMap();
														if (attributeMap_child != null && attributeMap_child.size() > 0) {
															for (String key : attributeMap_child.keySet()) {
																newChild.setAttribute(key, attributeMap_child.get(key));
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}

						try {
							// The main file is rewritten only if a PageListRef or a PageList
							// changed. Write errors are logged without being rethrown.
							if (isDestUpdated) {
								sourceRoot.flushTo(new File(destJdf));
								LoggerHolder.getLogger().warning(new LogMessage("Update jdf file " + destJdf + " successfully",
										"+mergeAdditionalSubmissionParams(...)", CLASS_NAME));
							}
						} catch(Exception e) {
							LoggerHolder.getLogger().warning(new LogMessage("Failed to update JDF file " + destJdf,
									"+mergeAdditionalSubmissionParams(...)", CLASS_NAME));
						}
					}
				} catch (IOException e) {
					LoggerHolder.getLogger().warning(new LogMessage("Processing file " + sourceJdf + " failed. Because " + e.getMessage(),
							"+mergeAdditionalSubmissionParams(...)", CLASS_NAME));
				}
			} else {
				// When either map is empty, the merge logs a warning and leaves the main JDF
				// unchanged.
				LoggerHolder.getLogger().warning(new LogMessage("Do not find out element PageListRef or element PageList",
						"+mergeAdditionalSubmissionParams(...)", CLASS_NAME));
				return;
			}
		}

    }

}
