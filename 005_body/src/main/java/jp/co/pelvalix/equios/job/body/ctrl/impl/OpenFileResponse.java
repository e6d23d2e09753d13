/*
 * Opens one page of a job document in an external application and marks on the server that the
 * page is being worked on. setArgumentList must run first: it stores the server URL, job,
 * document, page, user and optional flags, and derives the job root name from a local scan-save
 * folder. run then locks docpages.xml through the gatekeeper, sets isProcessing on the page or
 * pages, writes an operation log, picks the newest file of the page through jobrootlink.xml and
 * hands it to ExternalApplicationSelector. On failure, or on a cancel while editing has not ended,
 * it locks again and clears isProcessing; in every case it adds one ResponseDetail and settles
 * mStatus.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.XMLManagerForJobRootLink;
import jp.co.pelvalix.equios.unit.external.ExternalApplicationSelector;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 *<p>
 * <overview>
 * Job Controller のレスポンスクラスです。
 * </overview>
 *</p>
 */
public class OpenFileResponse extends AbstractJobResponse {

	/**
	 * Class name passed to every LogMessage so log lines can be traced to this response.
	 */
	private static final String CLASS_NAME = "OpenFileResponse";

	// http
	private static final String HTTP_PROTOCOL = "http://";
	// パス区切り文字。
	public static final String PATH_SEPARATOR = "/";
	/**
	 * rootServerのURL
	 */
	protected String mServerUrl = null;
	/**
	 * ジョブ名
	 */
	protected String mJobName = null;
	/**
	 * 文書名
	 */
	protected String mDocumentName = null;
	/**
	 * ページ番号
	 */
	protected String mPageNumber = null;
	/**
	 * ジョブルート名
	 */
	protected String mJobrootName = null;
	/**
	 * ユーザ名
	 */
	protected String mUserID = null;
	/**
	 * ユーザIPアドレス
	 */
	protected String mUserIP = null;
	/**
	 * Resource(OperationLog用)
	 */
	private String mResource = null;
	// 編集が終了しているかどうか。
	private boolean isEndEditting;
	/**
	 * Controllerから情報が渡されるので格納し、同時に業務処理を行う。
	 *
	 * @param pArgumentList Controllerより渡される情報
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse#setArgumentList(java.util.List)
	 */
	@Override
	public void setArgumentList(List pArgumentList) {

		// API第一引数の妥当性チェック
		if (7 > (null == pArgumentList ? 0 : pArgumentList.size())) {
			// 不正の場合、例外を送出
			throw new IllegalArgumentException("short arguments");
		}

		// リスト0番目
		mServerUrl = (String)pArgumentList.get(0);
		// リスト1番目
		mJobName = (String)pArgumentList.get(1);
		// リスト2番目
		mDocumentName = (String)pArgumentList.get(2);
		// リスト3番目
		mPageNumber = (String)pArgumentList.get(3);
		// リスト4番目
		int httpLength = HTTP_PROTOCOL.length();
		int idxPort = mServerUrl.lastIndexOf(":");
		// Without a port, the last ':' is the scheme colon, so the host runs to the end.
		if (idxPort <= httpLength) {
			idxPort = mServerUrl.length();
		}
		if(0 < idxPort && httpLength < idxPort){
			// Index 4 is the local scan-save folder under which the server name and the job
			// summary path are appended.
			String scanSaveFolder = (String)pArgumentList.get(4);
			String serverName = mServerUrl.substring(httpLength, idxPort);
			StringBuffer saveFolder = new StringBuffer();
			saveFolder.append(scanSaveFolder).append(File.separator);
			saveFolder.append(serverName).append(File.separator);
			saveFolder.append(WebDAVFolderStructure.getJobSummaryPath());
			// The WebDAV-style summary path uses "/", so it is turned into the local separator
			// before the folder is looked up on disk.
			String saveFolderLocal = saveFolder.toString().replace(PATH_SEPARATOR, File.separator);
			mJobrootName = WebDavJobFolderStructure.getJobrootNameForClient(mJobName, saveFolderLocal);
		}
		// リスト5番目
		mUserID = (String)pArgumentList.get(5);
		// リスト6番目
		mUserIP = (String)pArgumentList.get(6);
		// リスト7番目(あれば)
		if (8 <= pArgumentList.size()) {
			// Index 7 is optional; when absent mResource stays null and run substitutes "Open
			// File" for the operation log.
			mResource = (String)pArgumentList.get(7);
		}

		// リスト8番目(あれば)
		if (9 <= pArgumentList.size())
		{
			// Index 8 is optional and unboxed to a primitive; when absent isEndEditting stays
			// false, so a cancel in run is always rolled back.
			this.isEndEditting = (Boolean)pArgumentList.get(8);
		}

	}

	/**
	 * AbstractJobResponseのrunメソッドを実装する。<br>
	 * 指定ファイルを開く。
	 *
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse#run()
	 */
	public void run() {
		// Method name used in this method's log messages.
		String method = "run()";
		// レスポンスタイプ
		ResponseDetail.EventType resType = ResponseDetail.EventType.NORMAL;
		// Assigned only in finally, so one ResponseDetail is added whether the open succeeded,
		// failed or was cancelled.
		ResponseDetail resDetail;
		// オープン結果
		int openFileResult = -1;
		try {
			// docpages.xmlをロックをかける
			String docpagesPath = mServerUrl
				+ WebDAVFolderStructure.getJobJobrootPath()
				+ PATH_SEPARATOR
				+ mJobrootName
				+ PATH_SEPARATOR
				+ JobFolderStructure.getDocpagesXmlPath(mJobName, mDocumentName);
			ResponseData lockResponseData = lockFile(docpagesPath);
			if(null == lockResponseData || "Failed".equals(lockResponseData.getM_Status())){
				// docpages.xmlがロック出来なかった場合
				LoggerHolder.getLogger().warning(new LogMessage("It failed to lock docpages.xml : TargetePath = " + docpagesPath,
						method, CLASS_NAME));
				// Jumps to the catch block, which marks the response ABORTED; nothing was changed
				// yet, so no unlock is needed.
				throw new Exception();
			}

			// ロックしたdocpages.xmlのisProcessingをtrueに変更する。
			// docpages.xmlの更新処理は、dividingがnoneかsinglepageで処理が変わる。
			// noneの場合はisProcessingを自身のページすべて変更する(true)
			// singlepageの場合は自身のページのisProcessingを変更する。
			String targetPagePath = lockResponseData.getM_TmpPath()[0];
			// Returns the last page property visited, or null when upload or gatekeeper
			// notification failed; its FileInfo list decides which file gets opened.
			PageProperty pageProperty = updateDocpagesXml(targetPagePath,mPageNumber,true);
			if(null == pageProperty){
				// docpages.xmlの変更に失敗した場合
				//アンロックを行う
				unlockFile(docpagesPath);
				// The lock taken above is released first because this path never reaches the
				// rollback further down.
				throw new Exception();
			}
			// 操作ログを出力
			GatekeeperClientAccessor gk = new GatekeeperClientAccessor();
			String fileName = mDocumentName;
			String[] targets = {mDocumentName + "(" + mPageNumber + ")"};
			// Resourceが渡されなかった場合はデフォルト値を設定
			if(mResource == null){
				// The default is stored in the field, so it also holds for later reads of
				// mResource.
				mResource = "Open File";
			}
			// The log goes to the server's database URI, with the target written as document name
			// plus page in parentheses, e.g. "a.pdf(3)".
			gk.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_JOB,
					mJobName,
					fileName,
					mResource,
					targets,
					"Open File",
					mUserID,
					mUserIP,
					mServerUrl + WebDAVFolderStructure.getDbPath());
			// 対象ファイルを外部アプリケーションで開く
			String targetPath = getOpenFilePath(pageProperty);
			// A null path means jobrootlink.xml had no matching job root or no file had a
			// timestamp; the result then stays -1 and is handled as a failure.
			if(null != targetPath){
				openFileResult = ExternalApplicationSelector.openFile(targetPath);
			}
			// -1:失敗、3:キャンセル
			if(openFileResult == -1
				|| (openFileResult == 3 && !isEndEditting))
			{
				// docpages.xmlをロックをかける
				lockResponseData = lockFile(docpagesPath);
				// The rollback only runs when the second lock succeeds; otherwise isProcessing
				// stays true on the server and only the log shows it.
				if(null != lockResponseData && "Succeed".equals(lockResponseData.getM_Status())){
					// docpages.xmlのisProcessingをfalseに変更する。
					pageProperty = updateDocpagesXml(lockResponseData.getM_TmpPath()[0], mPageNumber,false);
					// Unlock only when the update failed; a successful update leaves the lock to
					// the gatekeeper Update notification sent inside updateDocpagesXml.
					if(null == pageProperty){
						// アンロックを行う
						unlockFile(docpagesPath);
					}
				}
				if(openFileResult == -1)
				{
					LoggerHolder.getLogger().warning(new LogMessage("OpenFileResult is failed : TargetFilePath = " + targetPath,
							method, CLASS_NAME));
					// Thrown after the rollback so the catch block marks the response ABORTED; a
					// cancel (3) does not throw and is handled in finally.
					throw new Exception();
				}

			}

		} catch (Exception e) {
			// Every failure in the try block ends here, so the detail created in finally carries
			// ABORTED.
			resType = ResponseDetail.EventType.ABORTED;
			// ステータス設定
			mStatus = JobResponseInterface.Status.ABORTED;
			LoggerHolder.getLogger().error(new LogMessage("OpenFile failed : TargetJobName = " + mJobName, method, CLASS_NAME));

		}finally
		{
			// Only a still-running response becomes COMPLETED, so an ABORTED set in the catch
			// block is kept.
			if (mStatus == JobResponseInterface.Status.RUNNING)
			{
				mStatus = JobResponseInterface.Status.COMPLETED;
			}
			// The detail is built with the event type known at this point; the cancel branch below
			// changes resType afterwards, so the cancel is reported through mStatus and the
			// "CancelMount" extension.
			resDetail = new ResponseDetail(mJobName, resType);
			mResponseDetailList.add(resDetail);

			// Result 3 is a cancel: the response ends ABORTED without an exception and mPhase is
			// left unchanged, unlike the other results.
			if ( openFileResult == 3 )
			{
				// キャンセルされた場合はAbortedとする。
				resType = ResponseDetail.EventType.ABORTED;
				// ステータス設定
				mStatus = JobResponseInterface.Status.ABORTED;

				List<String> exList = new ArrayList<String>();
				exList.add( "CancelMount" );
				resDetail.setExtensionList( exList );
			}
			else
			{
				// 2:読み取り専用で開いた
				if (openFileResult == 2)
				{
					// Result 2 means the file was opened read-only; the response still completes,
					// with "ReadingOnlyPermission" attached for the caller.
					List<String> exList = new ArrayList<String>();
					exList.add("ReadingOnlyPermission");
					resDetail.setExtensionList(exList);
				}
				// Marks the response finished for every result except a cancel.
				mPhase = PHASE_FINISHED;
			}
		}
	}
	/**
	 * ファイルオープンする際のパスを設定する。
	 * @param pPageProperty
	 * @return
	 */
	private String getOpenFilePath(PageProperty pPageProperty)
	{
		// Method name used in this method's log messages.
		String method = "getOpenFilePath(PageProperty)";
		String targetFilePath = null;
		// jobrootlink.xml lives under the job summary path and maps each job root URL to a UNC
		// folder.
		String jobRootLinkUrl = mServerUrl
			+ WebDAVFolderStructure.getJobSummaryPath()
			+ PATH_SEPARATOR
			+ JobFolderStructure.getJobRootLinkXml();
		FileMgr.ReceptionFile jobRootLinkXML = null;
		JobRootLink jobRootLink = null;
		String jobRootDirPath = null;
		// ジョブオーダフォルダのローカルフォルダへのパス取得を実現する処理。
		// URL部分の一致するUNCを参照パスとする。

		try {
			// http経由でRemoteに存在するjobrootlink.xmlファイルを読み込みローカルにオブジェクトとして保持する
			jobRootLinkXML = FileMgr.getResource(new URL(jobRootLinkUrl));
			// Returns null on parse or I/O errors, which is turned into an exception so the catch
			// block handles both cases the same way.
			jobRootLink = readJobRootLinkXML(jobRootLinkXML);
			if(null == jobRootLink){
				throw new Exception();
			}
		}catch(Exception e){
			LoggerHolder.getLogger().warning(new LogMessage("It failed to read jobrootlink.xml.",
					method, CLASS_NAME));
			// Null here makes run skip the external open and treat the result as a failure.
			return null;
		}

		// The first entry whose URL ends in the job root name wins, e.g. a URL ending "/R1"
		// matches mJobrootName "R1"; later duplicates are ignored.
		for(int i = 0; i < jobRootLink.sizeJobRootEntry(); i++)
		{
			JobRootEntry jobRootEntry = jobRootLink.getJobRootEntry(i);
			String urlEntry = jobRootEntry.getUrl();
			// /より前の文字列を削除(ジョブルート名のみを取り出す)
			String entryJobRootName = urlEntry.substring(urlEntry.lastIndexOf('/') + 1);
			// ジョブルート名を検索して、一致したらUNCパス取得
			if (entryJobRootName.equals(mJobrootName))
			{
				jobRootDirPath = jobRootEntry.getUnc();
				break;
			}
		} // for i
		// No matching entry leaves targetFilePath null after logging.
		if(null == jobRootDirPath) {
			LoggerHolder.getLogger().warning(new LogMessage("JobRootPath is null. ",
					"getOpenFilePathList()", CLASS_NAME));
		}
		else
		{
			// ジョブルートパスの取得
			jobRootDirPath +=  "\\" + mJobName + "\\";
			// ページの番号を検索し、タイムスタンプが一番大きいファイルのjobpathを代入
			long lastModifiedTimes = 0L;
			// ファイルリストを検索し、タイムスタンプが一番大きいファイルのjobpathを代入
			for(int i = 0; i < pPageProperty.sizeFileInfo(); i++){
				FileInfo fInfo = pPageProperty.getFileInfo(i);
				long lastModifiedTime = fInfo.getLastUpdate();
				if(lastModifiedTime > lastModifiedTimes){
					// The job path uses "/" and is joined to the UNC job folder with "\", e.g.
					// "pages/p1.pdf" becomes "<unc>\<job>\pages\p1.pdf".
					targetFilePath = jobRootDirPath + fInfo.getJobPath().replace('/', '\\');
					lastModifiedTimes = lastModifiedTime;
				}
			}
		}
		return targetFilePath;
	}
	/**
	 * jobrootlink.xmlをJobRootLinkオブジェクトに変換する<br>
	 *
	 * @param pJobRootLinkXML jobrootlink.xmlのローカルキャッシュファイルオブジェクト
	 * @return JobRootLink
	 */
	private static JobRootLink readJobRootLinkXML(File pJobRootLinkXML) {

		XMLManager rootLinkXmlManager = new XMLManagerForJobRootLink();
		// Null when reading fails, as getDataObject returns null after logging.
		return (JobRootLink)getDataObject(rootLinkXmlManager, pJobRootLinkXML);
	}
	/**
	 * XmlファイルをDocpagesオブジェクトに変換する<br>
	 *
	 * @param pDocpagesXML docpages.xmlのローカルキャッシュファイルオブジェクト
	 * @return DocPages
	 */
	private static DocPages readDocPagesXML(File pDocpagesXML) {
		XMLManager docpagesXmlManager = new XMLManagerForDocPages();
		// Null when reading fails; updateDocpagesXml would then fail on the first access and pass
		// the exception up to run.
		return (DocPages) getDataObject(docpagesXmlManager, pDocpagesXML);
	}

	/**
	 * Shared reader: returns the parsed object, or null after printing and logging a SAX, parser
	 * configuration or I/O error; other exceptions still propagate.
	 */
	private static DataObjectInterface getDataObject(XMLManager xmlManager, File targetXML)
	{
		DataObjectInterface dataObject = null;
		try {
			dataObject = xmlManager.read(targetXML);
		} catch (SAXException e1) {
			e1.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
				"caught SAXException : " + targetXML.getPath(),
				"getDataObject(XMLManager,File)",
				CLASS_NAME)
			);
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
				"caught ParserConfigurationException : " + targetXML.getPath(),
				"getDataObject(XMLManager,File)",
				CLASS_NAME)
			);
		} catch (IOException e1) {
			e1.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
				"caught IOException : " + targetXML.getPath(),
				"getDataObject(XMLManager,File)",
				CLASS_NAME)
			);
		}
		return dataObject;
	}
	/**
	 * Downloads the page file at the given URL, sets isProcessing according to the document's
	 * dividing mode, uploads it and notifies the gatekeeper; returns the last page property
	 * visited, or null when upload or notification failed.
	 */
	private PageProperty updateDocpagesXml(String pTargetPagePath, String pPageNumber, boolean pIsPageProcessed) throws Exception{
		PageProperty pageProperty = null;
		// ページ情報を更新する。
		FileMgr.ReceptionFile targetPageFile = FileMgr.getResource(new URL(pTargetPagePath));
		DocPages docPages = readDocPagesXML(targetPageFile);
		// DoclistのDividingを取得
		String doclistUrl = mServerUrl
				+ WebDAVFolderStructure.getJobJobrootPath()
				+ PATH_SEPARATOR
				+ mJobrootName
				+ PATH_SEPARATOR
				+ JobFolderStructure.getDoclistXmlPath(mJobName);
		// The doclist is read from the server's job root directly, not from a locked copy, and its
		// parse errors propagate instead of being swallowed as in readDocPagesXML.
		FileMgr.ReceptionFile docListXML = FileMgr.getResource(new URL(doclistUrl));
		DocList docList = (DocList) new XMLManagerForDocList().read(docListXML);
		// Dividingを取得
		String dividing = "";
		DocSummary[] docSummaryList = docList.getDocSummaryArray();
		// Docsummaryの取得
		for(int i = 0; i < docSummaryList.length; i++){
			DocSummary docSummary = docSummaryList[i];
			// File names are compared exactly; the first matching summary decides the dividing
			// mode.
			if(docSummary.getFileName().equals(mDocumentName)){
				dividing = docSummary.getDividing();
				break;
			}
		}
		// Dividingで処理を分岐する。
		for(int i = 0; i < docPages.sizePageProperty(); i++){
			pageProperty = docPages.getPageProperty(i);
			// For "None" every page is updated, so the returned property is the document's last
			// page, not necessarily mPageNumber.
			if(dividing.equals("None")){
				// noneの場合は全ページのisProcessingを設定する
				pageProperty.setIsProcessing(pIsPageProcessed);
			}else if(dividing.equals("SinglePage")){
				// singlepageの場合は自身のページのみisProcessingを設定する。
				if(pPageNumber.equals(pageProperty.getPageNumber())){
					// For "SinglePage" the loop stops at the matching page; when none matches,
					// every page is left unchanged and the last one is still returned.
					pageProperty.setIsProcessing(pIsPageProcessed);
					break;
				}
			}else{
				// singlepageとnone以外は例外を送出する
				LoggerHolder.getLogger().warning(new LogMessage("Illegal Diving",
						"updateDocpagesXml(String,String)", CLASS_NAME));
				// Any other dividing value, including the empty default, aborts the update before
				// anything is written.
				throw new Exception();
			}
		}

		XMLManager docpagesXmlManager = new XMLManagerForDocPages();
		// The edited pages are written into the local cache file first, then uploaded to the same
		// URL.
		docpagesXmlManager.write(docPages, targetPageFile);
		// docpages.xmlをアップロードし、成功した場合は更新を通知する
		boolean updated = FileMgr.putResource(new URL(pTargetPagePath), targetPageFile, true);
		ResponseData pageResponseData = null;
		if(updated){
			pageResponseData = notifyUpdateDocpagesXml(pTargetPagePath);
		}
		// A null response covers both a failed upload, where no notification is sent, and a
		// gatekeeper exception.
		if(null == pageResponseData || "Failed".equals(pageResponseData.getM_Status())){

			LoggerHolder.getLogger().warning(new LogMessage("It failed to update docpages.xml : TargetePath = " + pTargetPagePath,
					"updateDocpagesXml(String,String)", CLASS_NAME));
			pageProperty = null;
		}
		return pageProperty;
	}
	/**
	 * gatekeeperに変更通知をおこなう
	 * @param pTargetPath
	 * @return
	 */
	private ResponseData notifyUpdateDocpagesXml(String pTargetPath){
		// 公開情報XMLの更新
		ResponseData responseData = null;
		// Update request with Overwrite process type and the "update_docpages_param" event,
		// targeted at the document name, sent to the server's database URI.
		RequestData requestTmp = createRequestDataSeed("Update",pTargetPath);
		String[] processTypes = new String[1];
		processTypes[0] = "Overwrite";
		requestTmp.set_ProcessType(processTypes);
		// EventTypeの設定
		String eventTypes[] = new String[1];
		eventTypes[0] = "update_docpages_param";
		requestTmp.set_EventType(eventTypes);
		// EventTargetの設定
		String eventTargets[] = new String[1];
		eventTargets[0] = mDocumentName;
		requestTmp.set_EventTarget(eventTargets);
		String targetDbUri = mServerUrl + WebDAVFolderStructure.getDbPath();
		try{
			responseData = mGatekeeper.gatekeeperAccessor(requestTmp, targetDbUri);
			// A "Failed" status is only logged; the caller checks the status again.
			if("Failed".equals(responseData.getM_Status())){
				LoggerHolder.getLogger().warning(new LogMessage("return failed from gatekeeper",
						"notifyUpdateDoclistXml()", CLASS_NAME));
			}

		}catch(Exception e){
			LoggerHolder.getLogger().warning(new LogMessage("caught Exception by Gatekeeper",
					"notifyUpdateDoclistXml()", CLASS_NAME));
		}
		// Null when the gatekeeper call threw.
		return responseData;
	}
	/**
	 * [docpages.xml]をロックをする<br>
	 * @param pTargetPath ロック対象のUri
	 * @return ResponseData
	 */
	private ResponseData lockFile(String pTargetPath){
		ResponseData responseData = null;
		// Lock request for the given path; the response also carries the temporary path that run
		// edits.
		RequestData requestTmp = createRequestDataSeed("Lock",pTargetPath);
		String targetDbUri = mServerUrl + WebDAVFolderStructure.getDbPath();
		try{
			responseData = mGatekeeper.gatekeeperAccessor(requestTmp, targetDbUri);
			// The response is handed to addUserLocks of the base class before being returned.
			addUserLocks(responseData);
		}catch(Exception e){
			LoggerHolder.getLogger().error(new LogMessage("lock failed.",
					"lockFile(String)", CLASS_NAME));
		}
		// Null when the gatekeeper call threw; run treats null like a "Failed" status.
		return responseData;
	}
	/**
	 * [docpages.xml(*)]更新したdocpages.xmlを更新する<br>
	 * @param pTargetPath ロック対象のUri
	 * @return ResponseData
	 */
	private ResponseData updateFile(String pTargetPath){
		ResponseData responseData = null;
		// Update request with Overwrite process type; unlike notifyUpdateDocpagesXml it sets no
		// event type or event target.
		RequestData requestTmp = createRequestDataSeed("Update",pTargetPath);
		String[] processType = new String[1];
		processType[0] = "Overwrite";
		requestTmp.set_ProcessType(processType);
		String targetDbUri = mServerUrl + WebDAVFolderStructure.getDbPath();
		try{
			responseData = mGatekeeper.gatekeeperAccessor(requestTmp, targetDbUri);
		}catch(Exception e){
			LoggerHolder.getLogger().error(new LogMessage("update failed.",
					"updateFile(String)", CLASS_NAME));
		}
		// Null when the gatekeeper call threw.
		return responseData;
	}
	/**
	 * [docpages.xml]をアンロックをする<br>
	 * @param pTargetPath アンロック対象のUri
	 */
	private void unlockFile(String pTargetPath){
		// The result is only logged, so callers cannot tell whether the unlock succeeded.
		RequestData requestTmp = createRequestDataSeed("Unlock",pTargetPath);
		ResponseData responseData;
		try{
			String targetDbUri = mServerUrl + WebDAVFolderStructure.getDbPath();
			responseData = mGatekeeper.gatekeeperAccessor(requestTmp, targetDbUri);
			if("Failed".equals(responseData.getM_Status())){
				LoggerHolder.getLogger().warning(new LogMessage("return failed from gatekeeper",
						"unlockFile(String)", CLASS_NAME));
			}
		}catch(Exception e){
			LoggerHolder.getLogger().warning(new LogMessage("caught Exception by Gatekeeper",
					"unlockFile(String)", CLASS_NAME));
		}
	}
	/**
	 * Gatekeeper に要求するパラメータデータの簡易生成メソッド.<br>
	 *
	 * @param pType Gatekeeperにリクエストを送るときに渡す処理決定情報。<br>
	 * <br>
	 * Lock:ファイル操作スタートを通知する<br>
	 * Unlock:ファイル操作中止を通知する<br>
	 * Update:ファイル更新操作終了、更新情報の通知<br>
	 * @param pTargetPath ターゲットとなるファイルのパス。
	 * @return RequestData 処理決定情報オブジェクト。
	 */
	private RequestData createRequestDataSeed(String pType,String pTargetPath){
		// Sender ID and IP come from setArgumentList, so requests built before it runs carry null
		// senders.
		RequestData requestTmp = new RequestData();
		requestTmp.set_SenderID(mUserID);
		requestTmp.set_SenderIP(mUserIP);
		requestTmp.set_Type(pType);

		// The gatekeeper takes an array of targets; this helper always sends exactly one.
		String targetPath[] = new String[1];
		targetPath[0] = pTargetPath;
		requestTmp.set_TargetPath(targetPath);

		return requestTmp;

	}
}
