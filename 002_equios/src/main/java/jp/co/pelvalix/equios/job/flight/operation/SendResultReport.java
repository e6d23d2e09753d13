/*
 * Answers a result-report command by gathering a job's process results, writing them into the
 * job's JDF, and, for output type "0", returning a ReturnQueueEntry JMF to the MIS. The job
 * property XML is locked through the gatekeeper servlet, which hands back a temp copy; all reads
 * and writes go through that copy, an Update action copies it back, and Unlock always runs in the
 * finally block. For process type "0", each section's start, end and total time, and its paper and
 * plate counts, are collected from the process-job result folders, Progress.xml and the JDF
 * tickets. The ProcessJobID-to-work-type map is shared state: createAmoutTypeMap must fill it
 * before the time and count helpers read it.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;
import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxPartProgress;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxProcJobRecord;
import jp.co.pelvalix.egleg.rlx.procjobsummary.RlxProcJobSummary;
import jp.co.pelvalix.egleg.rlx.procjobsummary.RlxProcessSummary;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.MisConfigUtil;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandReturnQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.history.SendJmfListCreator;
import jp.co.pelvalix.equios.form.jmfEx.part.ReturnQueueEntryParams;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrResultReport;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrResultReportParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrResultReport;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.SendJMF;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.XMLManagerForProgress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.server.mis.SendDataToMIS;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.MISJdfParser;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.MISJdfParserIF;
import jp.co.pelvalix.equios.job.server.mis.common.JdfLib;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.net.http.urlsol.NoURLSolverException;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.net.http.urlsol.URLTransferException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.JDFParser;
import org.cip4.jdflib.core.JDFResourceLink;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;
import org.cip4.jdflib.node.JDFNode;
import org.cip4.jdflib.pool.JDFResourceLinkPool;
import org.cip4.jdflib.pool.JDFResourcePool;
import org.xml.sax.SAXException;

/**
 * ResultReportコマンドを処理し、MISへReturnQueueEntryを返却します。<br>
 * 
 */
public class SendResultReport implements JCIObjectInterface {

	/** 自分のクラス名文字列 */
	private static final String CLASS_NAME = "SendResultReport";
	/** ResourceResults.xmlのファイル名 */
	private static final String RESOURCE_FILE_NAME = "ResourceResults.xml";
	/** メディアタイプの用紙出力を示す文字列 */
	private static final String MEDIA_TYPE_PAPER = "Paper";
	/** メディアタイプの刷版出力を示す文字列 */
	private static final String MEDIA_TYPE_PLATE = "Plate";
	/** プロセスXMLのファイル名 */
	private static final String PROCJOB_SUMMARY_XML = "ProcJobSummary.xml";
	/**  JDFのファイル名 */
	private static final String JDF_NAME	= "Jdf.xml";
	/**  入稿処理を意味する文字列 */
	private static final String PROCESS_INPUT			= "INPUT";
	/**  用紙出力処理を意味する文字列 */
	private static final String PROCESS_PAPER			= "Paper";
	/**  刷版出力処理を意味する文字列 */
	private static final String PROCESS_PLATE			= "Plate";
	/**  不明を意味する文字列  */
	private static final String PROCESS_UNKNOWN		    = "UNKNOWN";
    /** プロセスJOB RECORDXMLのファイル名 */
    private static final String PROC_JOB_RECORD_XML = "ProcJobRecord.xml";
    /** チケットのフォルダ名 */
    private static final String TICKET_DIR = "ticket";
    

    
    /** ページプルーフ校正の作業種別を表す正規表現*/
    private static final String WORKTYPE_PAGE_PROOFING = ".*PageProofing.*";
    /** 面付けプルーフ校正の作業種別を表す正規表現*/
    private static final String WORKTYPE_IMPOSITION_PROOFING = ".*ImpositionProofing.*";
    /** 刷版出力校正の作業種別を表す正規表現*/
    private static final String WORKTYPE_PLATE_MAKING = ".*PlateMaking.*";
	
////// プロセス種別の解析に使用する文字列定義
	/**
	 * PWがproductionIntentとして処理したプロセスを表す
	 */
	public static final String RES_PWPDFOUTPUT = "scr:PwPDFOutput";
	
	/**
	 * PWがprepressIntentとして処理したプロセスを表す
	 */
	public static final String RES_PDFRENDERING = "scr:PdfRendering";
	
	/**
	 * SCRがプロセス記録をするときのプロセスを表す
	 */
	public static final String RES_PDFSCREENING = "scr:PdfScreening";
	
	/**
	 * SCRが刷版出力として処理したプロセスを表す 
	 */
	public static final String RES_DOTTIFFRECORDING = "scr:DotTiffRecording";
	
	/**
	 * SCRがProofとして処理したプロセスを表す
	 */
	public static final String RES_PROOFPDF = "scr:ProofPDF";
	
	/**
	 * SCRが入稿として処理したプロセスを表す
	 */
	public static final String RES_SCRPWINPUT = "scr:PwInput";
	
	/**
	 * ProcessJobIDとAmountTypeのマップ
	 */
	Map mPJID_AmType_Map = null;

	/**
	 * MISへの返却コマンドServerレスポンスを生成して返却します。<br>
	 * 
	 * @param pMessage
	 *            処理命令
	 * @return 処理結果
	 */
	@SuppressWarnings("unchecked")
	public Response runObject(Message pMessage) throws Exception {

		// The message must be a CommandScrResultReport; any other type fails this cast before a
		// lock is taken.
		CommandScrResultReport command = (CommandScrResultReport) pMessage;

		ScrResultReportParams params = command.getScrResultReportParams();
		// processType "0" turns on result collection and the JobProperty update; outputType "0"
		// turns on sending to the MIS, while "1" sends nothing.
		String jobName = params.getJobName();
		String processType = params.getProcessType();
		String outputType = params.getOutputType();

		// レスポンス初期化
		ResponseScrResultReport res = (ResponseScrResultReport)command.makeResponse();
		
		// Job Property XML読込
		JobProperty jobProp = null;
		// One manager is used both to read the temp copy and to write it back before the Update
		// action.
		XMLManagerForJob xmlMgr = new XMLManagerForJob();
		File jobFile = getJobPropertyXMLPath(jobName);
		// This absolute path is the key for both the Lock and Unlock requests, so the two must use
		// the same string.
		String jobFilePath = jobFile.getAbsolutePath();

		String tmpPath = null;
		ResponseData lockRes = null;
		ResponseData updateRes = null;
		// The Lock action returns a temp copy of the file; the real JobProperty.xml changes only
		// through the later Update action.
		lockRes = GKServlet.doActionDirect(new RequestData(CLASS_NAME

		, FlcConfigMap.getIPAdress(), "Lock", new String[] { jobFilePath }
		, null, null, null, null, null, null));
		// A failed lock returns null at once and skips Unlock, since no lock was taken.
		if(!"Succeed".equals(lockRes.getM_Status())){
			LoggerHolder.getLogger().error(
					new LogMessage("failed to lock : " + jobFilePath,
							"runObject(Message)", CLASS_NAME));
			return null;
		}
		// 戻ってきたtempファイルのOpen
		tmpPath = lockRes.getM_TmpPath()[0];
		// The first returned temp path is the working copy for every read and write below.
		File tmpFile = new File(tmpPath);

		// These are declared outside the try because the send step after the finally block needs
		// them; a non-null errLogMsg marks failure.
		String queueEntryID = null;
		String targetURL = null;
		File jdfFile 	 = null;
		String errLogMsg = null;
		try {
			// Job Property XMLを読み込み
			jobProp = (JobProperty) xmlMgr.read(tmpFile);

			
			// Only output type "0" needs a MIS destination, so the queue entry ID and return URL
			// are looked up before any process work.
			if (outputType.equals("0")) {

				// QueueEntryIDの取得
				queueEntryID = getQueueEntryID(jobProp);

				// 返却先URLの取得
				targetURL = getReturnQueueEntryURL(jobProp);

				// どちらかが取得できない場合はエラーを記録する
				if (null == queueEntryID || null == targetURL) {

					// A missing ID or URL is logged, and processing still goes on to result
					// collection.
					LoggerHolder.getLogger().error(
							new LogMessage("send to mis failed result report. queueEntryID = " + queueEntryID +" targetURL: " + targetURL,
									"runObject(Message)", CLASS_NAME));
					res.setReturnCode(-1);
				}
			}

			// JDF(Jdf.xml)のPath取得
			String jdfPath = getJDFPath(jobName);

			// Kept outside the try because the MIME attachment and its file name are built from it
			// after the lock is released.
			jdfFile = new File(jdfPath);

			// Process types other than "0" skip both result collection and the JobProperty write,
			// so no Update request is sent.
			if (processType.equals("0")) {

				// ProcessInfoの取得
				ProcessInfo[] pInfo = getSectionInfo(jobName, jobProp);

				// 各PartIDのプロセス実績を収集
				int pnum = 0;
				// getSectionInfo returns null when a product XML cannot be read; pnum then stays 0
				// and the collection loop does not run.
				if (pInfo != null) {
					pnum = pInfo.length;
				}

				for(int i = 0; i < pnum; i++) {
					// Each section gets the total section count so the input process time can be
					// split among sections, e.g. with pnum 4 an 8000 ms input adds 2000 ms to
					// each.
					pInfo[i] = autoCollectProcessInfo(jobName, pInfo[i], pnum);
				}
				// JDFへの反映
				JdfLib.reflectProcessInfo(jdfFile, pInfo);

				MISInfo misInfo = jobProp.getMISInfo();

				// A job with no MISInfo gets a new one with empty strings, false flags and entry
				// date -1, so every field has a value when it is written.
				if (misInfo == null) {
					misInfo = new MISInfo(jobProp);

					misInfo.setCutting("");
					misInfo.setCreatedImposition("");
					misInfo.setDigital(false);
					misInfo.setEntryDate(-1);
					misInfo.setFolding("");
					misInfo.setHold("");
					misInfo.setICSVersion("");
					misInfo.setJdfFileName("");
					misInfo.setJDFType("");
					misInfo.setMaxVersion("");
					misInfo.setMisSystemID("");
					misInfo.setNumUpdate("");
					misInfo.setPreview("");
					misInfo.setPrepress(false);
					misInfo.setPreviewMIS("");
					misInfo.setPriority("");
					misInfo.setQueueEntryID("");
					misInfo.setVersion("");
				}

				// ResultReport送信日時の更新
				misInfo.setSendDate(new Date().getTime());

				jobProp.setMISInfo(misInfo);

				// The change goes to the temp copy first; the Update action with "Overwrite" then
				// replaces JobProperty.xml with it.
				xmlMgr.write(jobProp, tmpFile);

				// templファイルをJobProperty.xmlファイルに上書きする。
				updateRes = GKServlet.doActionDirect(new RequestData(CLASS_NAME

				, FlcConfigMap.getIPAdress(), "Update", new String[] { tmpPath }
				, new String[] { "Overwrite" }, null, null, null, null, null));

				// A failed Update sets errLogMsg, so the finally block logs it and returns null,
				// and nothing is sent to the MIS.
				if (!"Succeed".equals(updateRes.getM_Status())) {
					errLogMsg = "failed to update : " + jobFilePath;
				}

			}
		} catch (IOException e) {
			// Each catch only records a message; logging and the null return happen in the finally
			// block after the unlock.
			errLogMsg = "caught IOException : " + tmpFile.getAbsolutePath();
		} catch (ParserConfigurationException e) {
			errLogMsg = "caught ParserConfigurationException : "
					+ e.getMessage();
		} catch (SAXException e) {
			errLogMsg = "caught SAXException : " + e.getMessage();
		} catch(Exception e){
			errLogMsg = "internal error occured.: " + e.getMessage();
		} finally {
			// Unlock runs on every path after a successful lock, releasing the lock taken by the
			// Lock request.
			GKServlet.doActionDirect(new RequestData(CLASS_NAME

			, FlcConfigMap.getIPAdress(), "Unlock"

			, new String[] { jobFilePath }
			, null, null, null, null, null, null));
			// 処理に失敗した場合はエラーメッセージを出力してnullを返す。
			if (null != errLogMsg) {
				LoggerHolder.getLogger().error(
						new LogMessage(errLogMsg, "runObject(Message)",
								CLASS_NAME));
				// Returning from finally ends the call with null once the lock has been released.
				return null;
			}
		}

		// outputTypeによって返却先Typeを選択
		if (outputType.equals("0")) {

			// 返却処理方式設定の取得
			int returnProcessMode = getReturnProcessMode();

			// CIDとメサージID生成
			// MessageID用もしくはCID用に生成
			final SimpleDateFormat SDF = new SimpleDateFormat("yyMMddHHmmss");
			// The yyMMddHHmmss stamp in the default time zone serves as the message ID and, in
			// mode 1, as the Content-ID that the JMF refers to with "cid:".
			SDF.setTimeZone(TimeZone.getDefault());
			String messageID = SDF.format(new Date()).toString();

			// ReturnQueueEntryJMF送信文字列生成
			String jmfUTF8 = createReturnQueueEntryJMF(messageID, jdfFile,
					returnProcessMode, jobName, jobProp);

			// 送信ログ保存用。
			InputStream response = null;
			// Stays 0 if no send branch sets it; it is then recorded in the send log as is.
			int responseCode = 0;

			// 返却処理方式が0か1の場合
			if (returnProcessMode == 0|| returnProcessMode == 1) { 
				// BASE64等のエンコード方式を設定
				int mimeEncodeType = getMimeEncodeType();
				// Configured values 0 to 4 map to base64, 7bit, 8bit, binary and uuencode; any
				// other value falls back to base64.
				String encodeType = null;

				if (mimeEncodeType == 0) { // BASE64の場合
					encodeType = "base64";
				} else if (mimeEncodeType == 1) { // -7-bit の場合
					encodeType = "7bit";
				} else if (mimeEncodeType == 2) { // -8-bit の場合
					encodeType = "8bit";
				} else if (mimeEncodeType == 3) { // -binary の場合
					encodeType = "binary";
				} else if (mimeEncodeType == 4) { // -Uuencode の場合
					encodeType = "uuencode";
				} else { // 設定値がそれ以外の場合はBASE64とする
					encodeType = "base64";
				}

				// ReturnQueueEntryJMF送信文字列部分
				MimeBodyPart jmfPart = new MimeBodyPart();
				// setText stores the JMF as UTF-8 text, and the header set next replaces its text
				// content type with the JMF media type.
				jmfPart.setText(jmfUTF8, "UTF-8");
				jmfPart.setHeader("Content-Type",
						"application/vnd.cip4-jmf+xml");
				jmfPart.setHeader("Content-Transfer-Encoding", encodeType);

				// JDFファイル添付部分
				MimeBodyPart jdfPart = new MimeBodyPart();
				FileDataSource ds = new FileDataSource(jdfFile);
				DataHandler dh = new DataHandler(ds);
				jdfPart.setDataHandler(dh);
				jdfPart.setHeader("Content-Type", "application/vnd.cip4-jdf+xml");
				jdfPart.setHeader("Content-Transfer-Encoding", encodeType);
				// The Content-ID wraps the message ID in angle brackets; in mode 1 the JMF URL
				// "cid:" plus the same ID points at this part.
				jdfPart.setHeader("Content-ID", "<" + messageID + ">");
				// The name is encoded with MimeUtility.encodeWord so non-ASCII names fit in the
				// header; in mode 0 the JMF URL is built the same way, so the two match.
				jdfPart.setFileName(MimeUtility.encodeWord(ds.getName()));

				// MultipartにJMFとJDFを組み込む
				MimeMultipart multiPart =  new MimeMultipart();
				// multipart/related ties the JMF root part, added first, to the JDF part it refers
				// to.
				multiPart.setSubType("related");
				multiPart.addBodyPart(jmfPart);
				multiPart.addBodyPart(jdfPart);

				// ResultReport生成、送信
				SendDataToMIS sendData = new SendDataToMIS();
				// The multipart form passes the queue entry ID along with the body; the response
				// stream and HTTP code are read from the sender.
				response = sendData.sendMIS(targetURL, multiPart, queueEntryID);
				responseCode = sendData.getResponseCode();
			// 返却処理方式が0か1でない場合
			}else{
				// ResultReport生成、送信
				SendDataToMIS sendData  = new SendDataToMIS();
				// Plain JMF form: the job name is passed in place of the queue entry ID.
				response = sendData.sendMIS(targetURL, jmfUTF8, jobName);
				responseCode = sendData.getResponseCode();
			}



			// 送信ログを保存する
			SendJmfListCreator.saveLog(jobName, jmfUTF8, "application/vnd.cip4-jmf+xml",
					targetURL, "", responseCode);

			// An HTTP code outside 200 to 299 is logged as an error, and the response built below
			// is returned either way.
			String result = null;
			if (responseCode < 200 || responseCode >= 300) {
				result = "Error ResponseCode."
						+ "[" + responseCode + "]";

				LoggerHolder.getLogger().error(
								new LogMessage(result, "+"
										+ "runObject(Message)", CLASS_NAME));

			} else {
				// A successful response body is read line by line in the platform charset, with
				// each line plus a newline appended to result, and then closed.
				BufferedReader br = new BufferedReader(
						new InputStreamReader(response));
				result = new String("");
				String text = null;
				while ((text = br.readLine()) != null) {
					result += text + "\n";
				}
				br.close();
			}

		} else if (outputType.equals("1")) {
			// 出力方式が1の時
		}

		// CommandReturnQueueEntryServerレスポンス生成
		// レスポンスの必須項目を設定
		res.setRefID("Dummy");
		// The response type is fixed to ReturnQueueEntry with return code 0 and a fixed RefID.
		res.setType("ReturnQueueEntry");
		res.setReturnCode(0);

		// Serverレスポンスを返却
		return res;
	}

	/**
	 * Job Property XML の File 取得
	 * 
	 * @param pJobName
	 *            ジョブ名
	 * @return ファイルオブジェクト
	 */
	private File getJobPropertyXMLPath(String pJobName) {

		// The job XML path is relative and is resolved against the working job root folder.
		String jobPropertyXmlPath = JobFolderStructure
				.getJobXmlPath(pJobName);

		File jobrootFolderPath = new File(WorkJobFolderStructure
				.getJobrootFolderPath(pJobName));
		return new File(jobrootFolderPath, jobPropertyXmlPath);
	}

	/**
	 * Product Property XML の File 取得
	 * 
	 * @param pJobName
	 *            ジョブ名
	 * @param pProductName
	 *            プロダクト名
	 * @return ファイルオブジェクト
	 */
	private File getProductXMLPath(String pJobName, String pProductName) {
		// Same scheme as the job XML: a relative product path resolved under the working job root.
		String propertyXmlPath = JobFolderStructure.getProductXmlPath(
				pJobName, pProductName);

		File jobrootFolderPath = new File(WorkJobFolderStructure
				.getJobrootFolderPath(pJobName));
		return new File(jobrootFolderPath, propertyXmlPath);
	}

	/**
	 * QueueEntryIDの取得
	 * 
	 * @param pJobProp
	 *            JobProperty
	 * @return QueueEntryID
	 */
	private String getQueueEntryID(JobProperty pJobProp) {
		// ジョブ管理XMLより、MISInfoに登録されたQueueEntryIDを取得
		return pJobProp.getMISInfo().getQueueEntryID();
	}

	/**
	 * 返却先URLの取得
	 * 
	 * @param pJobProp
	 *            JobProperty
	 * @return URL
	 */
	private String getReturnQueueEntryURL(JobProperty pJobProp) {
		// Returns the URL of the first SendJMF entry whose type is "CommandReturnQueueEntry", or
		// null when none matches or the list is empty.
		MISInfo misInfo = pJobProp.getMISInfo();

		int size = misInfo.sizeSendJMFInfo();
		String url = null;
		for (int i = 0; i < size; i++) {
			SendJMF sendJmf = misInfo.getSendJMF(i);

			if (sendJmf.getJMFType().equals("CommandReturnQueueEntry")) {
				url = sendJmf.getURL();

				return url;
			}
		}

		return null;
	}

	/**
	 * JDF(Jdf.xml)のPath取得
	 * 
	 * @param pJobName
	 *            ジョブ名
	 * @return jdfのPath
	 */
	private String getJDFPath(String pJobName) {
		// The result is <job root>/<JDF folder>/Jdf.xml as an absolute path.
		String jdfPath = JobFolderStructure.getJdfPath(pJobName);

		File jobRootFolder = new File(WorkJobFolderStructure
				.getJobrootFolderPath(pJobName));
		File jdfFolder = new File(jobRootFolder, jdfPath);
		File jdfFile = new File(jdfFolder, JDF_NAME);

		return jdfFile.getAbsolutePath();
	}

	/**
	 * ReturnQueueEntryJMF送信文字列生成
	 * 
	 * @param pMessageID
	 *            メッセージID
	 * @param pJdfFile
	 *            JDFファイル
	 * @param pReturnProcessMode
	 *            返却処理方式
	 * @param pJobName
	 *            ジョブ名
	 * @param jobProp
	 *            JobPropertyのオブジェクト
	 * @return JMF送信文字列
	 * @throws UnsupportedEncodingException
	 *             サーポートされていない文字コードの指定
	 */
	private String createReturnQueueEntryJMF(String pMessageID, File pJdfFile,
			int pReturnProcessMode, String pJobName, JobProperty jobProp)
			throws UnsupportedEncodingException {

		// Jdf.xmlのパスを設定
		String jdfPath = JobFolderStructure.getJdfPath(pJobName);
		// Rebuilds the same Jdf.xml path on its own; it is used for the completed-ID scan and, in
		// modes above 1, for the public URL.
		File jobRootFolder = new File(WorkJobFolderStructure
				.getJobrootFolderPath(pJobName));
		File jdfFolder = new File(jobRootFolder, jdfPath);
		File jdfFile = new File(jdfFolder, JDF_NAME);

		// ReturnQueueEntryJMF作成
		CommandReturnQueueEntry commandReturnQueueEntry = new CommandReturnQueueEntry();
		ReturnQueueEntryParams returnQueueEntryParams = new ReturnQueueEntryParams();

		// MISInfoからCancelとAbortの情報を収得
		MISInfo misInfo = jobProp.getMISInfo();
		// The aborted flag decides both which prepress IDs are listed and whether they go into the
		// Aborted or the Completed field.
		boolean isCancel = misInfo.isAborted();

		// Jdf.xmlから完了ステータスのProcessJdf抽出
		String completedIDs = getCompletedPrepressJDF(jdfFile, isCancel);

		// For example, IDs "a b" on an aborted job go into Aborted; on any other job only
		// completed prepress IDs go into Completed.
		if (isCancel) {
			returnQueueEntryParams.setAborted(completedIDs);
		} else {
			returnQueueEntryParams.setCompleted(completedIDs);
		}

		// url登録
		if (pReturnProcessMode == 0) {

			// Mode 0 uses the bare encoded file name, the same value given to the attachment, so
			// the MIS can match the two.
			FileDataSource ds = new FileDataSource(pJdfFile);
			String fName = MimeUtility.encodeWord(ds.getName());
			returnQueueEntryParams.setURL(fName);

		} else if (pReturnProcessMode == 1) {

			// Mode 1 refers to the attached part by its Content-ID, which is the message ID.
			String cid = pMessageID;

			returnQueueEntryParams.setURL("cid:" + cid);
		} else {
			// Other modes publish Jdf.xml through the URL solver; the URL is null if no solver or
			// mapping is available.
			String url = localToUrl(jdfFile.getAbsolutePath());
			returnQueueEntryParams.setURL(url);
		}

		// QueueID登録
		String queueID = jobProp.getMISInfo().getQueueEntryID();
		// The queue entry ID is the same MISInfo value used to find the return destination.
		returnQueueEntryParams.setQueueEntryID(queueID);

		// JMF作成
		commandReturnQueueEntry.setReturnQueueEntryParams(returnQueueEntryParams);
		JMFRoot jmf = new JMFRoot();
		// The sender ID is a fixed prefix joined to this server's IP address, which is also used
		// as the sender name.
		jmf.setSenderID("EQUIOS_" + FlcConfigMap.getIPAdress());
		jmf.setScrSenderName(FlcConfigMap.getIPAdress());
		jmf.addMessageList(commandReturnQueueEntry);

		// 送信文字列生成
		return jmf.exportJMFString();
	}

	/**
	 * Jdf.xml内の完了済み(キャンセル時は全て)のプリプレスJDFのIDを空白区切りで取得
	 * 
	 * @param pJdfFile
	 *            JdfのFile
	 * @param pIsCancel
	 *            キャンセルの有無
	 * @return IDリスト文字列
	 */
	private String getCompletedPrepressJDF(File pJdfFile, boolean pIsCancel) {

		// 完了済みIDの格納リスト
		List compIds = new ArrayList();

		MISJdfParserIF parser = new MISJdfParser(pJdfFile);

		IFJdfRootEx root = null;

		try {
			root = parser.load();
		} catch (MisException e) {
		}

		// Only the root's Product-type child JDFs are scanned.
		IFJdfProcessEx[] productJdf = root.getTypeProductChildJdf();

		// 変数宣言
		IFJdfProcessEx procJdfEx = null;
		IFJdfProcessEx[] ppJdf = null;

		// jdf.xml内のProductJdfループ開始
		for (int i = 0; i < productJdf.length; i++) {
			procJdfEx = productJdf[i];

			// CategoryにPrePressを含む場合のみチェック
			if (procJdfEx.hasCategoryPrePress()) {
				// PrepressJdf取得
				ppJdf = procJdfEx.getCategoryPrePressChildJdf();

				// On cancel the first prepress child is listed whatever its status; otherwise only
				// a Status of exactly "Completed" counts.
				if (pIsCancel) {
					String id = ppJdf[0].getID();
					compIds.add(id);
				} else {
					String status = ppJdf[0].getAttribute("Status");

					if (status.equals("Completed")) {
						String id = ppJdf[0].getID();
						compIds.add(id);
					}
				}
			}// ifループ終了
		}// forループ終了

		String ret = null;
		// IDs are joined with single spaces, e.g. "P1" and "P2" give "P1 P2"; with no IDs the
		// result stays null.
		for (int i = 0; i < compIds.size(); i++) {
			if (i == 0) {
				ret = (String) compIds.get(i);
			} else {
				ret += " " + (String) compIds.get(i);
			}
		}

		return ret;
	}

	/**
	 * 返却処理方式設定の取得
	 * 
	 * @return 返却処理方式設定
	 */
	private int getReturnProcessMode() {
		// Selects how the JDF reaches the MIS: 0 by file name, 1 by Content-ID, any other value by
		// public URL.
		return MisConfigUtil.getReturnQueueEntryMode();
	}

	/**
	 * エンコード方式部分
	 * 
	 * @return エンコード方式(0～4)
	 */
	private int getMimeEncodeType() {
		// The value is mapped to a MIME transfer encoding in runObject; values outside 0 to 4
		// become base64 there.
		return MisConfigUtil.getReturnQueueEntryEncoding();
	}

	/**
	 * ProcessInfo取得処理<br>
	 * JobProperty.xmlから取得したsectionのJobPartIDを設定したProcessInfoを取得します。
	 * 
	 * @param jobName ジョブ名
	 * @param pJobProperty JobProperty.xmlの読込結果
	 * @return ProcessInfoの配列
	 */
	private ProcessInfo[] getSectionInfo(String jobName,
			JobProperty pJobProperty) {

		// Starts as null and grows per product, so a job with no product links returns null.
		ProcessInfo[] pInfo = null;

		// Products are read in link order; a read error on any one logs and returns null for the
		// whole job, dropping sections already gathered.
		int productAmount = pJobProperty.sizeProductLink();
		for (int productIndex = 0; productIndex < productAmount; productIndex++) {
			String productName = pJobProperty.getProductLink(productIndex).getProductName();

			ProductProperty pProp = null;
			XMLManagerForProduct pXmlMgr = new XMLManagerForProduct();
			File productXMLPath = getProductXMLPath(jobName, productName);
			try {
				pProp = (ProductProperty) pXmlMgr.read(productXMLPath);
			} catch (IOException e) {
				LoggerHolder.getLogger().error(
						new LogMessage("caught IOException : "
								+ productXMLPath.getAbsolutePath(),
								"getSectionInfo(String)", CLASS_NAME));
				return null;
			} catch (ParserConfigurationException e) {
				LoggerHolder.getLogger().error(
						new LogMessage("caught ParserConfigurationException : "
								+ e.getMessage(), "getSectionInfo(String)",
								CLASS_NAME));
				return null;
			} catch (SAXException e) {
				LoggerHolder.getLogger().error(
						new LogMessage("caught SAXException : " + e.getMessage()
								, "getSectionInfo(String)", CLASS_NAME));
				return null;
			}

			final int AMOUNT = pProp.sizeSectionLink();

			// The array grows by each product's section count; e.g. product A with 2 sections and
			// B with 3 give length 2, then 5, with A's entries copied into 0–1 and B's filled at
			// 2–4.
			ProcessInfo[] prevInfo = pInfo;
			int base = (prevInfo == null) ? 0 : prevInfo.length;
			pInfo = new ProcessInfo[base + AMOUNT];
			if (prevInfo != null) {
				System.arraycopy(prevInfo, 0, pInfo, 0, base);
			}
			XMLManagerForSection pSectionXmlMgr = new XMLManagerForSection();

			String jobrootFolder = WorkJobFolderStructure.getJobrootFolderPath(jobName);
			// Slashes in the configured root path are turned into the platform separator before it
			// is used as a parent folder.
			File jobRootFolderFile = new File(jobrootFolder.replace('/', File.separatorChar));

			for (int i = base; i < base + AMOUNT; i++) {
				pInfo[i] = new ProcessInfo();
				// i - base turns the global index back into the section's index within the current
				// product.
				String sectionName = pProp.getSectionLink(i - base).getSectionName();
				SectionProperty sectionProp = readSectionXML(pSectionXmlMgr
						, jobRootFolderFile, jobName, productName, sectionName);

				// PartIDの設定
				pInfo[i].setJobPartID(sectionProp.getJobPartID());				
			}
		}

		return pInfo;
	}

	/**
	 * Section Property XML の File読み込み
	 * 
	 * @param pMgr			SectionXmlManager
	 * @param pRootPath		フォルダName
	 * @param pJobName		JobName
	 * @param pProductName	ProductName
	 * @param pSectionName	SectionName
	 * @return Sectionの設定値読み込み結果
	 */
	private static SectionProperty readSectionXML(XMLManagerForSection pMgr

	, File pRootPath, String pJobName, String pProductName, String pSectionName) {

		// The section XML path is relative to the job root, with slashes changed to the platform
		// separator.
		SectionProperty prop = (SectionProperty) getDataObject(pMgr

		, new File(pRootPath,  JobFolderStructure.getSectionXmlPath(pJobName, pProductName

		, pSectionName).replace('/',File.separatorChar)));
		return prop;
	}

	/**
	 * XMLファイルを読み込み、読み込み結果のオブジェクトを取得
	 * @param pMgr	マネージャー
	 * @param pFile	ファイル
	 * @return		読み込み結果
	 */
	private static DataObjectInterface getDataObject(XMLManager pMgr,
			File pFile) {

		// Returns null when the read throws any of the three caught exceptions; each is printed
		// and logged with the file path.
		DataObjectInterface obj = null;

		try {
			obj = pMgr.read(pFile);
		} catch (SAXException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("caught SAXException : " + pFile.getPath(), "getDataObject(XMLManager,File)", CLASS_NAME));
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(
				new LogMessage("caught ParserConfigurationException : " + pFile.getPath(), "getDataObject(XMLManager,File)", CLASS_NAME));
		} catch (IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("caught IOException : " + pFile.getPath(), "getDataObject(XMLManager,File)", CLASS_NAME));
		}

		return obj;
	}

	/**
	 * プロセス実績収集処理<br>
	 * ProcessJobIDとAmountTypeのマップを作成し、処理時間と出力枚数・刷版枚数を
	 * ProcessInfoに設定して返す。
	 * @param pJobName_I ジョブ名
	 * @param pProcInfo_IO 設定対象とするProcessInfoの入力値。
	 * @param pPartIdSize_I PartIDの個数
	 * @return プロセス実績を付加したProcessInfo
	 */
	private ProcessInfo autoCollectProcessInfo(String pJobName_I, ProcessInfo pProcInfo_IO, int pPartIdSize_I) {
		// The map must be rebuilt first, because getProcessResult classifies processes through it
		// and getResultReport walks its keys.
		createAmoutTypeMap(pJobName_I);
		getProcessResult(pJobName_I, pProcInfo_IO, pPartIdSize_I);
		getResultReport(pJobName_I, pProcInfo_IO);
		return pProcInfo_IO;
	}


	/**
	 * 所要時間、各工程の開始時間、各工程の終了時間を
	 * ProcessJobの実績フォルダから取得してpProcInfoに設定する
	 * 
	 * @param pJobName ジョブ名
	 * @param pProcInfo ProcessInfo
	 * @param pPartIdSize PartID数
	 */
	private void getProcessResult(String pJobName, ProcessInfo pProcInfo, int pPartIdSize) {
		// The three lists are shared by every folder scan below, so times from all matching
		// folders end up in one set per section.
		List processTimeList = new ArrayList();
		List sTimeList = new ArrayList();
		List eTimeList = new ArrayList();
		ProcessTimsParam params = new ProcessTimsParam();
		params.setProcessTimeList(processTimeList);
		params.setSTimeList(sTimeList);
		params.setETimeList(eTimeList);

		// ProcessJob IDフォルダーを取得する。
		String jobFolder = getProcessResultsPath(pJobName);
		// When the process-job results folder is missing, the section's start, end and total times
		// are left unset.
		if (!new File(jobFolder).exists()) {
			return;
		}
		File jobFolderFile = new File(jobFolder);
		// Each first-level subfolder is scanned for an INPUT folder and a folder named after this
		// section's JobPartID.
		File[] targetFolderFiles = getJobPartIDFolders(jobFolderFile);

		for (int i=0; i<targetFolderFiles.length; i++) {
			File[] allfiles = getJobPartIDFolders(targetFolderFiles[i]);

			// INPUT results are collected for every section, then this section's own part folder
			// is added to the same lists.
			params = getProcessResult(allfiles, params, PROCESS_INPUT);

			params = getProcessResult(allfiles, params, pProcInfo.getJobPartID());
		}
		// The earliest start and latest end are taken from the sorted lists, then the per-process
		// durations are summed.
		setProcessStartTime2ProcessInfo(pProcInfo, params.getSTimeList());
		setProcessEndTime2ProcessInfo(pProcInfo, params.getETimeList());		
		setProcessTotalTime2ProcessInfo(pProcInfo, params.getProcessTimeList(), pPartIdSize); 		
		pProcInfo.setProcessTime(params.getProcessTimeList());
	}

	/**
	 * ディレクトの下JobParitID種別のフォルダーを取得する。
	 * @param file 対象のディレクトリ
	 * @return 配下のフォルダの配列
	 */
	private File[] getJobPartIDFolders(File file) {
		List resultList = new ArrayList();
		// Only directories are kept; plain files in the folder are skipped.
		File[] files = file.listFiles();
		for (File f : files) {
			if (f.isDirectory()) {
				resultList.add(f);
			}
		}
		return (File[]) resultList.toArray(new File[0]); 			
	}

	/**
	 * 指定の工程種別に属するフォルダを取得する
	 * @param files フォルダ種別のfile集合
	 * @param targetProcess 対象となる工程種別名
	 * @return 対象工程のFile. 無い場合、nullが戻る。
	 */
	private File getTargetFolder(File[] files, String targetProcess) {
		File targetFile = null;
		for(File f: files) {
			// The name must match exactly, and the first matching directory is returned.
			if (f.isDirectory() && targetProcess.equals(f.getName())) {
				targetFile = f;
				break;
			}
		}
		return targetFile; 
	}

	/**
	 * 各工程の所要時間取得して、ProcessTimsParamのprocessTimeListに設定する
	 * 
	 * @param pTargetFiles ppjid種別のFile　
	 * @param targetProcess 対象となる工程種別名
	 * @return 各工程の所要時間、各工程の開始時間、各工程の終了時間をセットした結果
	 */
	private ProcessTimsParam getProcessResult(File[] pTargetFiles, ProcessTimsParam params, String targetProcess) {
		// When no folder has the target name, params is returned unchanged.
		File targetFile = getTargetFolder(pTargetFiles, targetProcess);
		if (null == targetFile) {
			return params;
		}

		File[] allTargetFiles = targetFile.listFiles();
		return setTime2ProcessTimeList(allTargetFiles, params, targetProcess);			
	}

	/**
	 * 各工程の所要時間を、paramのprocessTimeListに設定する
	 * @param allfiles 各ProcessJobID種別のディレクトリファイル集合
	 * @param targetProcess 処理品目
	 * @param params プロセス時間、工程開始時間、終了時間を格納するリスト 
	 * @return 各工程の所要時間を格納した、params
	 */
	private ProcessTimsParam setTime2ProcessTimeList(File[] allfiles, ProcessTimsParam params, String targetProcess) {
		List sTimeList = params.getSTimeList();
		List eTimeList = params.getETimeList();
		List processTimeList = params.getProcessTimeList();

		// Each subfolder is one process job, and only the first ProcJobSummary.xml found in it is
		// read, through the break below.
		for(File f: allfiles) {
			if(!f.isDirectory()) {
				continue;
			}
			File[] fileList = f.listFiles();
			for (File resultfile :  fileList) {
				if (resultfile.getName().equals(PROCJOB_SUMMARY_XML)) {
					ProcessTimeDetailParam detailParam = getProccessTime(resultfile);
					// Start and end times are added to lists that stay parallel to
					// processTimeList; the detail is named after the folder searched ("INPUT" or
					// the part ID), apart from its process type.
					sTimeList.add(Long.valueOf(detailParam.getProcessStartTime()));
					eTimeList.add(Long.valueOf(detailParam.getProcessEndTime()));	
					detailParam.setProcessName(targetProcess);
					params.setSTimeList(sTimeList);
					params.setETimeList(eTimeList);
					processTimeList.add(detailParam);
					break;
				}
			}			
		}
		return params;
	}


	/**
	 * 各ProcessJobの実績フォルダのフルパスを取得します<br>
	 * 
	 * @param pJobName ジョブ名
	 * @return 各ProcessJobの実績XMLファイルが置かれているディレクトリのフルパス
	 */
	private String getProcessResultsPath (String pJobName) {
		// Gives the absolute results folder: the job's process-job path resolved under the working
		// job root.
		String processResultsPath = JobFolderStructure.getJobProcessJobPath(pJobName);
		String jobrootFolderPath = WorkJobFolderStructure.getJobrootFolderPath(pJobName);
		return new File(jobrootFolderPath, processResultsPath).getAbsolutePath();
	}

	/**
	 * 各プロセスの開始、完了タイム及び、処理品目を取得する。
	 * @param xmlFile 各種プロセス結果ファイル
	 * @return 各種プロセスの処理品目、開始時間、完了時間を設定した結果
	 */
	private ProcessTimeDetailParam getProccessTime(File xmlFile) {
		ProcessTimeDetailParam params = new ProcessTimeDetailParam();

		// プロセス時間を取得する
        RlxProcJobSummary rlxProcJobSummary = getRlxProcJobSummary(xmlFile);

		// Index 0 holds the submission time and index 1 the completion time of the process job.
		long[] processTime = new long[2];
		processTime[0] = rlxProcJobSummary.getSubmission().getDateTime();
		processTime[1] = rlxProcJobSummary.getCompletion().getDateTime();

        RlxProcessSummary[] procSummary = rlxProcJobSummary.getWorkflow().getProcessSummary();
        // Summaries are checked in order. DotTiffRecording means Plate and stops the loop. PwInput
        // means INPUT and stops it. Screening, PwPDFOutput or rendering with an empty subtype, or
        // rendering with subtype ProofPDF, means Paper without stopping, so a later entry can
        // still set Plate or INPUT.
        for (int i = 0; i < procSummary.length; i++ ) {
            // 刷版出力SCRDotTiffRecording
        	if (RES_DOTTIFFRECORDING.equals(procSummary[i].getType())) {
        		params.setProcessType(PROCESS_PLATE);
        		break;
        	} else if ((RES_PDFSCREENING.equals(procSummary[i].getType())&& "".equals(procSummary[i].getSubType()))
        		|| (RES_PWPDFOUTPUT.equals(procSummary[i].getType()) && "".equals(procSummary[i].getSubType()))
        		|| (RES_PDFRENDERING.equals(procSummary[i].getType())&& RES_PROOFPDF.equals(procSummary[i].getSubType()))
        		|| (RES_PDFRENDERING.equals(procSummary[i].getType())&&  "".equals(procSummary[i].getSubType()))) {
            	// With no map built, these output processes count as paper without looking up the
            	// work type.
            	if (mPJID_AmType_Map == null) {
            		params.setProcessType(PROCESS_PAPER);
            		break;
            	}
        	    // The summary's entry ID is looked up as a ProcessJobID; a work type containing
        	    // PlateMaking makes it Plate, and a missing or other work type makes it Paper.
        	    String entryID = rlxProcJobSummary.getEntryID();
				String amountType = (String)mPJID_AmType_Map.get(entryID);
                if (amountType != null && amountType.matches(WORKTYPE_PLATE_MAKING)) {
                	// 刷版出力SCRの刷版校正処理
                	params.setProcessType(PROCESS_PLATE);
                	break;
                }
                // その他(PageProofing,ImpositionProofing,　及び不明の作業種別)なら用紙出力とする。
                params.setProcessType(PROCESS_PAPER);
        	} else if (RES_SCRPWINPUT.equals(procSummary[i].getType())) {
        		// 入稿処理
        		params.setProcessType(PROCESS_INPUT);
        		break;
        	}
        }
        // When no summary entry matches a known process, the type is UNKNOWN, so later code always
        // finds a non-null type.
        if (null == params.getProcessType()) {
        	params.setProcessType(PROCESS_UNKNOWN);
        }
		params.setProcessStartTime(processTime[0]);
		params.setProcessEndTime(processTime[1]);
		return params;
	}

	/**
	 * RlxProcJobSummaryの作成<br>
	 * @param pRes 対象のFile
	 * @return Summaryオブジェクト
	 */
	private RlxProcJobSummary getRlxProcJobSummary(File pRes) {
        RlxProcJobSummary rlxProcJobSummary = null;
		try {
			// Any parse or open failure is printed, and null is returned.
			rlxProcJobSummary = new RlxProcJobSummary(new FileInputStream(pRes));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rlxProcJobSummary;
	}

	/**
	 * ProcessInfoのprocessStartTime属性値を設定する<br>
	 * @param pProcInfo_IO 対象のProcessInfo
	 * @param pProcJobSummary ProcessJobSummary
	 */
	private void setProcessStartTime2ProcessInfo(ProcessInfo pProcInfo_IO
									, List<Long> pProcJobSummary )  {
		// Sorting ascending puts the earliest start first, e.g. [300, 100, 200] gives 100.
		Collections.sort(pProcJobSummary);
		int size = pProcJobSummary == null ? 0: pProcJobSummary.size();
		// An empty list leaves the start time unset.
		if (size != 0) {
			pProcInfo_IO.setProcessStartTime(String.valueOf(pProcJobSummary.get(0).longValue()));	
		}
	}

	/**
	 * ProcessInfoのprocessEndTime属性値を設定する<br>
	 * @param pProcInfo_IO 対象のProcessInfo
	 * @param pProcJobSummary ProcessJobSummary
	 */
	private void setProcessEndTime2ProcessInfo(ProcessInfo pProcInfo_IO
											, List<Long> pProcJobSummary ) {
		// After an ascending sort the last element is the latest end, e.g. [300, 100, 200] gives
		// 300.
		Collections.sort(pProcJobSummary);
		int size = pProcJobSummary == null ? 0: pProcJobSummary.size();
		if (size != 0)
			pProcInfo_IO.setProcessEndTime(String.valueOf(pProcJobSummary.get(size -1).longValue()));	
	}


	/**
	 * ProcessInfoのprocessTotalTime属性値を設定する<br>
	 * @param pProcInfo_IO 対象のProcessInfo
	 * @param pProcJobSummary ProcessJobSummary
	 * @param pPartIdNums パーティションidの個数
	 */
	private void setProcessTotalTime2ProcessInfo(ProcessInfo pProcInfo_IO
									, List<ProcessTimeDetailParam> pProcJobSummary, int pPartIdNums) {
		  
		int size = pProcJobSummary == null ? 0: pProcJobSummary.size();
		long totalSpentTime =0;

		for (int i =0; i<size; i++) {
			ProcessTimeDetailParam timeParam = pProcJobSummary.get(i);
			long proStartTime = timeParam.getProcessStartTime();
			long proEndTime = timeParam.getProcessEndTime();
			long processTotalSpentTime = 0;
			long processSpenTime= 0;
			// Input time is shared among sections by integer division, e.g. 10000 ms over 3
			// sections adds 3333; every other type adds its full end-minus-start.
			if (timeParam.getProcessType().equals(PROCESS_INPUT)) {
				// 入稿の場合partid個数で割る
				processSpenTime = proEndTime - proStartTime;
				processTotalSpentTime = processSpenTime/pPartIdNums;  				
			} else {
				processTotalSpentTime = proEndTime - proStartTime;
			}
			// Overwritten on every pass, so the ProcessInfo ends up with the type of the last
			// listed process.
			pProcInfo_IO.setProcessType(timeParam.getProcessType());
			totalSpentTime += processTotalSpentTime;
		}		
		pProcInfo_IO.setProcessTotalTime(String.valueOf(totalSpentTime));
	}

	/**
	 * Per-call tally of plate and paper sheets, summed across process jobs in getResultReport.
	 */
	final class OutputCounts {
		public int mPlateCount = 0;
		public int mPaperCount = 0;

		public void OutputConuts() {}
	}

	/**
	 * ProcessJobIDとAmountTypeのマップを作成する
	 * Progress.xmlの完了・中断・キャンセル済みのエントリのうち、
	 * 校正・刷版系の作業種別か記録プロセスを持つものを登録する
	 */
	private void createAmoutTypeMap(String pJobName) {
		// A fresh map replaces the previous one on each call, so entries from an earlier section
		// are not carried over.
		mPJID_AmType_Map = new HashMap<String, String>();
		if (mPJID_AmType_Map == null) {
			return;
		}

		XMLManagerForProgress progManager = new XMLManagerForProgress();

		try {
			File progressXMLFile = getProgressXMLPath(pJobName);
			// A missing Progress.xml leaves the map empty rather than null, so counts later come
			// out as 0 and output processes are classed as paper.
			if (!progressXMLFile.exists()) {
				LoggerHolder.getLogger().error(
						new LogMessage("failed load progress.xml "
								+ pJobName + ".", "preCheck", CLASS_NAME));
				return;
			}

			Progress progress = (Progress) progManager.read(progressXMLFile);
			OutputCounts oc = new OutputCounts();
			ProgressEntry progEntry;
			int progSize = progress.sizeProgressEntry();

			for (int i = 0; i < progSize; i++) {

				progEntry = progress.getProgressEntry(i);

				// Only finished entries count: Completed, Aborted or Canceled, compared
				// case-sensitively.
				if (progEntry.getStatus().equals(
						"Completed")
						|| progEntry.getStatus().equals(
								"Aborted")
						|| progEntry.getStatus().equals(
								"Canceled")) {

					String amountType = progEntry.getAmountTypes();
					String procEntryId = progEntry.getProcessJobID();
					// An entry is kept if its work type contains PageProofing, ImpositionProofing
					// or PlateMaking, or if it has a DotTiffRecording process; it is keyed by
					// ProcessJobID.
					if(amountType.matches(WORKTYPE_PAGE_PROOFING) || amountType.matches(WORKTYPE_IMPOSITION_PROOFING) || amountType.matches(WORKTYPE_PLATE_MAKING) || hasRecordProcess(progEntry)) {
						mPJID_AmType_Map.put(procEntryId, amountType);
					}
				}
			}

		}catch(Exception e) {
			// Any failure is printed, and the map keeps the entries added before it.
			e.printStackTrace();
		}
	}
	/**
	 * OutputCountsの各項目を合計し、ProcessInfoに設定する。
	 * @param pJobName ジョブ名
	 * @param pProcInfo ProcessInfo
	 */
	private void getResultReport(String pJobName, ProcessInfo pProcInfo) {
		XMLManagerForProgress progManager = new XMLManagerForProgress();

		try {
			if (mPJID_AmType_Map == null) {
				return;
			}

			OutputCounts oc = new OutputCounts();
			// Each registered ProcessJobID is counted separately, and its paper and plate sheets
			// are added into one tally.
			Iterator it = mPJID_AmType_Map.keySet().iterator();
			while (it.hasNext()) {
				String ppjid = (String)(it.next());

				OutputCounts outPutCnt = getOutputCount(pJobName, pProcInfo, ppjid, (String)mPJID_AmType_Map.get(ppjid));
				// A null result means no work type, no results folder, or no folder for this part
				// and ProcessJobID, and that job adds nothing.
				if (null == outPutCnt) {
					continue;
				}
				oc.mPaperCount += outPutCnt.mPaperCount;
				oc.mPlateCount += outPutCnt.mPlateCount;

			}
			if (null != oc) {
				// The paper total becomes the proof count and the plate total the plate count, as
				// decimal strings; e.g. 3 and 2 give "3" and "2".
				pProcInfo.setProofCount(String.valueOf(oc.mPaperCount));
				pProcInfo.setPlateCount(String.valueOf(oc.mPlateCount));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * ProcessProgressEntryにDotTiffRecordingプロセスがあるか否かをチェックする。<br>
	 * @param pPrgEntry 対象のProgressEntry
	 * @return DotTiffRecordingプロセスの有無true or false
	 */
	private boolean hasRecordProcess(ProgressEntry pPrgEntry) {
		if (pPrgEntry == null) {
			return false;
		}
		int recProSize = pPrgEntry.sizeProcessProgressEntry();
		for(int i = 0; i< recProSize; i++) {
			// The process type is compared without case, so any casing of DotTiffRecording counts.
			if (RES_DOTTIFFRECORDING.equalsIgnoreCase(pPrgEntry.getProcessProgressEntry(i).getType())) {
				return true;
			}
		}
		return false;
	}




	/**
	 * 引数の作業種別に対する、チケット内を検索し、出力枚数または
	 * 刷版枚数を返す。
	 * @param pJobName ジョブ名
	 * @param pProcInfo ProcessInfo
	 * @param ppjid ProcessJobID
	 * @param pWorkType 作業種別
	 * @return 出力枚数または刷版枚数
	 */
	private OutputCounts getOutputCount(String pJobName, ProcessInfo pProcInfo, String ppjid, String pWorkType) {

		// PlateCount,PaperCount初期設定
		OutputCounts outputCount = new OutputCounts();

		try {
			// A null work type returns null, so getResultReport skips this ProcessJobID.
			if (pWorkType == null) {
				return null;
			} 
			// ProcessJob IDフォルダーを取得する。
			String jobFolder = getProcessResultsPath(pJobName);
			File jobFolderFile = new File(jobFolder);
			if (!jobFolderFile.exists()) {
				return null;
			}

			File targetFolderFile = null;
			File[] targetFolderFiles = getJobPartIDFolders(jobFolderFile);
			String partID = pProcInfo.getJobPartID();

			// Each first-level folder is tried as <folder>\<partID>\<ProcessJobID>, joined with
			// backslashes, and the first that exists is used.
			for (int i=0; i<targetFolderFiles.length; i++) {
				File jobIdFile = targetFolderFiles[i];
				jobFolder = jobIdFile.getPath();
				File file = new File(jobFolder + "\\" + partID + "\\" + ppjid);
				if (file.exists()) {
					targetFolderFile = file;
					break;
				}
			}

			if (null == targetFolderFile) {
				LoggerHolder.getLogger().warning(
						new LogMessage("failed to find Processjob result. Processjob ID: " + ppjid, "getOutputCount(String,ProcessInfo,String)",
						 CLASS_NAME));
				return null;
			}
			// ProcessJobRecord.xmlを解析し各プロセスの出力結果を確認
			RlxProcJobRecord procJobRecord = new RlxProcJobRecord(targetFolderFile + "\\" + PROC_JOB_RECORD_XML);
			RlxPartProgress[] partProgress = procJobRecord.getProgressRecord().getPartProgress();

			for (RlxPartProgress progRes :partProgress) {
				// 処理が正常完了しているものに対して処理
				if("Completed".equalsIgnoreCase(progRes.getStatus())) {
					// 刷版出力の場合
					if (RES_DOTTIFFRECORDING.equals(progRes.getProcessType())) {
						String ticketName = progRes.getID();

						File recordingTicket = new File(targetFolderFile.getPath() + "\\" + TICKET_DIR + "\\" + ticketName + ".jdf");
						// チケットから出力枚数を取得
						int count = getOutputCountFromRecTicket(recordingTicket);
						outputCount.mPlateCount += count;

					// 面付刷版出力の場合
					// PdfScreeningには面付刷版出力の出力ファイル生成も含まれているためProofPdfと区別する必要あり
					} else if(RES_PDFSCREENING.equals(progRes.getProcessType())&& "".equals(progRes.getProcessSubTypeAsString())) {
						String ticketName = progRes.getID();
						File screenResultTicket = new File(targetFolderFile.getPath() + "\\" + TICKET_DIR + "\\" + ticketName + ".jdf");

						// Screening with an empty subtype counts the output RunList entries of its
						// ticket, as plates when the work type contains PlateMaking and as paper
						// otherwise.
						int count = getOutputCountFromDotTiffTicket(screenResultTicket);
						if (pWorkType.matches(WORKTYPE_PLATE_MAKING)) {
							outputCount.mPlateCount += count;
						} else {
							outputCount.mPaperCount += count;
						}

				    // 用紙出力の場合
					} else if (RES_PWPDFOUTPUT.equals(progRes.getProcessType()) && "".equals( progRes.getProcessSubTypeAsString())
						|| (RES_PDFRENDERING.equals(progRes.getProcessType()) && RES_PROOFPDF.equals(progRes.getProcessSubTypeAsString()))
						|| (RES_PDFRENDERING.equals(progRes.getProcessType()) &&"".equals(progRes.getProcessSubTypeAsString()))	) {
						// 作業種別が刷版出力なら刷版枚数、それ以外は用紙枚数にカウント
						if(pWorkType.matches( WORKTYPE_PLATE_MAKING) ){
							// Each completed rendering or PDF output record adds exactly one
							// sheet, without reading a ticket.
							outputCount.mPlateCount++;
						}else{
							outputCount.mPaperCount++;
						}

					}
				}
			}

		}catch(Exception e) {
			// A failure is printed, and the counts gathered so far are still returned.
			e.printStackTrace();
		}
		return outputCount;
	}


	/**
	 * 記録チケットから出力枚数を取得する<br>
	 * RunListの数とscr:CopyNumの積を出力枚数とする。
	 * 取得出来なかった場合 は0を返す
	 * @param ticketFile 解析対象のチケットファイル
	 * @return 出力枚数
	 */
	private int getOutputCountFromRecTicket(File ticketFile) {
		JDFParser parser = new JDFParser();
		JDFDoc jdfDoc = null;

		// 解析できない場合0を返す
		jdfDoc = parser.parseFile(ticketFile);
		// A ticket that cannot be parsed gives 0 sheets.
		if (jdfDoc == null) {
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed to parse ticket. doc is null.",
							"getOutputCountFromTicket(String)", CLASS_NAME));
			return 0;
		}

		JDFNode jdfNode = jdfDoc.getJDFRoot();
		if (jdfNode == null) {
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed to parse ticket. jdfNode is null.",
							"getOutputCountFromTicket(String)", CLASS_NAME));
			return 0;
		}

		int instCnt = 1;
		int outputCnt = 0;
		// リソースからRunリストを探してRunの数を取得
		JDFResourcePool resourcePool = jdfNode.getResourcePool();
		// Runs are the child elements of the RunList nested inside the RunList resource; e.g. 4
		// runs with CopyNum "2" give 8.
		KElement runLstRes = resourcePool.getElement("RunList").getElement("RunList");
		int runSize = runLstRes.getChildElementArray().length;

		try {
			// A missing params element or a non-numeric CopyNum lands in the catch, and the
			// multiplier stays 1.
			String copyNum = (resourcePool.getElement("scr:DotTiffRecordingParams")).getAttribute("scr:CopyNum");
			if (copyNum != null && copyNum != "" ) {
				instCnt = Integer.parseInt(copyNum);
			} else {
				instCnt = 1;
			}
		} catch (Exception e) {
			instCnt = 1;
		}
		return runSize * instCnt;

	}

	/**
	 * チケットから出力枚数を取得する<br>
	 * 取得出来なかった場合 は0を返す
	 * @param ticketFile 解析対象のチケットファイル
	 * @return 出力枚数
	 */
	private int getOutputCountFromDotTiffTicket(File ticketFile) {
		JDFParser parser = new JDFParser();
		JDFDoc jdfDoc = null;

		// 解析できない場合0を返す
		jdfDoc = parser.parseFile(ticketFile);
		if (jdfDoc == null) {
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed to parse ticket. doc is null.",
							"getOutputCountFromTicket(String)", CLASS_NAME));
			return 0;
		}
		JDFNode jdfNode = jdfDoc.getJDFRoot();
		if (jdfNode == null) {
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed to parse ticket. jdfNode is null.",
							"getOutputCountFromTicket(String)", CLASS_NAME));
			return 0;
		}

		int outputCnt = 0;

		// 出力先のRunListIDを取得
		JDFResourceLinkPool resLnkPool = jdfNode.getResourceLinkPool();
		String runlstID = null;		
		// The rRef of the last resource link with Usage "Output", compared without case, names the
		// RunList to count.
		if (resLnkPool != null) {
			VElement resLinkVElement = resLnkPool.getChildElementVector(null,
					null);
			for (int i = 0; i < resLinkVElement.size(); i++) {
				JDFResourceLink resLink = (JDFResourceLink) resLinkVElement
						.get(i);
				if (resLink.getAttribute("Usage").equalsIgnoreCase("Output")) {
					runlstID = resLink.getAttribute("rRef");
				}
			}
		}
		if (runlstID == null) {
			LoggerHolder
					.getLogger()
					.warning(
							new LogMessage(
									"Failed to get Runlist(Usege=\"Output\").",
									"getOutputCountFromTicket(String)",
									CLASS_NAME));
			return 0;
		}
		// リソースから出力先のRunListを探す
		JDFResourcePool resPool = jdfNode.getResourcePool();
		KElement element = null;
		VElement resVElement = resPool.getChildElementVector(null, null);
		// The resource whose ID matches, compared without case, is used; if several match, the
		// last one wins.
		for (int i = 0; i < resVElement.size(); i++) {
			KElement elem = resVElement.get(i);
			if (elem.getAttribute("ID").equalsIgnoreCase(runlstID)) {
				element = elem;
			}
		}
		if (element == null) {
			LoggerHolder.getLogger().warning(
					new LogMessage("Failed to get Runlist resource.",
							"getOutputCountFromTicket(String)", CLASS_NAME));
			return 0;
		}
		KElement runLst = element.getElement("RunList");
		// The sheet count is the number of child elements of the nested RunList, e.g. 6 children
		// give 6.
		outputCnt = runLst.getChildElementArray().length;
		return outputCnt;
	}

	/**
	 * Progress XMLの File 取得
	 *
	 * @param pJobName
	 *            ジョブ名
	 * @return ファイルオブジェクト
	 */
	private File getProgressXMLPath(String pJobName) {
		String pgressXmlPath = JobFolderStructure.getProgressXmlPath(pJobName);

		// Progress.xml is resolved under the working job root, like the other job files.
		return new File(WorkJobFolderStructure
				.getJobrootFolderPath(pJobName), pgressXmlPath);
	}

	/**
	 * ローカルファイルをURLに変換.
	 * @param pLocalPath ローカルパス
	 * @return URL(公開パス)
	 */
	protected String localToUrl(String pLocalPath) {
        URL publicURL = null;
        try {

            File file = new File(pLocalPath);
            // The URL solver maps the local file to a public URL; a missing solver or a failed
            // mapping is logged as a warning, and null is returned.
            publicURL = URLSolverHolder.getURLPathSolver().toPublicURL(file);
        } catch (NoURLSolverException e) {
            LoggerHolder.getLogger().warning(
                    new LogMessage("Failed : URLSolverHolder.getURLPathSolver()", "localToUrl", CLASS_NAME));
        } catch (URLTransferException e) {
            LoggerHolder.getLogger().warning(
                    new LogMessage("Failed : URLPathSolver.toPublicURL()", "localToUrl", CLASS_NAME));
        }
        return null == publicURL ? null : publicURL.toString();
    }



}
