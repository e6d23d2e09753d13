/*
 * Clears the in-editing flag on pages of job documents stored on a WebDAV server and reports the
 * pages whose editing could not be ended. setArgumentList must run first: it stores the server
 * URL, sender, job name and page targets, and derives the jobroot folder name used in every
 * document URL. run writes one operation-log entry, then handles each target in turn through the
 * gatekeeper. For each target it locks the docpages XML, downloads the transfer copy, clears the
 * flags in setEndEditing, uploads it, requests an update and unlocks it. Progress rises by an
 * equal share per target, and a cancel phase stops the loop.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogUtility;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * EquiOSJobBody EndEditingResponse
 *
 */
public class EndEditingResponse extends AbstractJobResponse {
	/**
	 * Joins the URL segments of the docpages and doclist paths; File.separator is used only for
	 * the local job summary path.
	 */
	private static final char URL_SEPARATOR = '/';
	private static final String CLASS_NAME = "EndEditingResponse";
	private static final String HTTP_PROTOCOL = "http://";
	private String mServerUrl;
	private String mGatekeeperUrl;
	private String mSenderID;
	private String mSenderIP;
	private String mJobName;
	private String mJobrootName;
	private PageActionTarget[] mTargetArray;

	/** Operation Resource */
	private String mResource = null;

	/**
	 * Argument order is server URL, sender ID, sender IP, job name, PageActionTarget array, base
	 * folder path and an optional resource label. The base folder path is read only when a host
	 * can be cut from the URL. The resource label is always read from fixed index 6.
	 */
	@Override
	public void setArgumentList(List aArgumentList) {
		int idx = 0;
		mServerUrl = (String) aArgumentList.get(idx++);
		// Gatekeeper requests go to the server URL plus the DB path, while documents are fetched
		// directly from the server URL.
		mGatekeeperUrl = mServerUrl + WebDAVFolderStructure.getDbPath();
		mSenderID = (String) aArgumentList.get(idx++);
		mSenderIP = (String) aArgumentList.get(idx++);
		mJobName = (String) aArgumentList.get(idx++);
		mTargetArray = (PageActionTarget[]) aArgumentList.get(idx++);

		int hostStartIndex = HTTP_PROTOCOL.length();
		int hostEndIndex = mServerUrl.lastIndexOf(":");
		// Without a port, the last ':' is the scheme colon, so the host runs to the end.
		if (hostEndIndex <= hostStartIndex) {
			hostEndIndex = mServerUrl.length();
		}
		// After the adjustment above, this fails only when the URL has seven or fewer characters.
		// In that case mJobrootName stays null and the document URLs built in run contain "null".
		if (0 < hostEndIndex && hostStartIndex < hostEndIndex) {
			String baseFolderPath = (String) aArgumentList.get(idx++);
			String jobJobrootHost = mServerUrl.substring(hostStartIndex, hostEndIndex);
			String jobSummaryPath = baseFolderPath + File.separator + jobJobrootHost + File.separator + WebDAVFolderStructure.getJobSummaryPath();
			// The summary path is built with the platform separator, and any '/' from
			// WebDAVFolderStructure is converted to match, so the local file can be found on
			// either platform.
			jobSummaryPath = jobSummaryPath.replace("/", File.separator);
			mJobrootName = WebDavJobFolderStructure.getJobrootNameForClient(mJobName, jobSummaryPath);
		}

		// A seventh argument sets the label used in the operation log; run replaces a missing
		// label with "End Edit".
		if (7 <= aArgumentList.size()) {
			mResource = (String) aArgumentList.get(6);
		}
	}

	/**
	 * Requires setArgumentList to have run. The response detail gets the list of targets whose
	 * pages could not be ended, and it is CANCELED if the phase was set to cancel, otherwise
	 * NORMAL.
	 */
	public void run() {
		int pageTargetSize = mTargetArray.length;
		// Each finished target adds an equal share of 100. With 4 targets the share is 25.0,
		// giving 25, 50, 75, 100. With 3 targets the truncation shows 33, then 66.
		double oneUnitProgress = 100 / (double) pageTargetSize;
		double currentProgress = 0;

		// Progress Detail初期化
		ProgressDetail progressDetail = new ProgressDetail(CLASS_NAME);
		mProgressDetailList.add(progressDetail);

		ResponseDetail responseDetail = null;
		List endList = new ArrayList();
		GatekeeperClientAccessor gkAccessor = new GatekeeperClientAccessor();

		//OperationLogAPI用処理
		//---処理対象ページ情報取得
		List logList = new ArrayList();
		// Each requested page becomes one log entry of the form name(page). For example, "doc.xml"
		// with pages "1" and "3" gives "doc.xml(1)" and "doc.xml(3)".
		for (int i = 0; i < pageTargetSize; i++) {
			String logTitle = mTargetArray[i].getContentName();
			String[] pageArray = mTargetArray[i].getActionPageArray();
			for (int j = 0; j < pageArray.length; j++) {
				logList.add(logTitle + "(" + pageArray[j] + ")");
			}
		}
		if (null == mResource) {
			mResource = "End Edit";
		}
		// A single entry covers the whole request and is titled with the first target's content
		// name. It is written before any page is touched, so it is logged even if the edits later
		// fail or are canceled.
		gkAccessor.writeOperationLog(
				OperationLogConstant.OPERATION_CATEGORY_JOB,
				mJobName,
				mTargetArray[0].getContentName(),
				mResource,
				OperationLogUtility.makeAdditionalInfoString((String[]) logList.toArray(new String[0])),
				"End Edit",
				mSenderID,
				mSenderIP,
				mGatekeeperUrl);

		for (int i = 0; i < pageTargetSize; i++) {
			// phase=-1:キャンセル→処理をストップ
			if (PHASE_CANCEL == mPhase) {
				responseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);
				mStatus = JobResponseInterface.Status.CANCELED;
				break;
			}

			PageActionTarget pageTarget = mTargetArray[i];
			String docXmlName = pageTarget.getContentName();
			String transFileName = null;
			PageActionTarget endEditTarget = null;
			// Lock and unlock use this original path, while download, upload and update use the
			// transfer path returned by the lock.
			String docpagesPath = mServerUrl +
					WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR + mJobrootName + URL_SEPARATOR +
					JobFolderStructure.getDocpagesXmlPath(mJobName, docXmlName);

			// The order matters. The lock supplies the transfer path, and the edited file must be
			// put back before the gatekeeper is asked to apply it.
			try {
				transFileName = lockFile(docpagesPath);
				File docpagesFile = getFile(transFileName);
				endEditTarget = setEndEditing(docpagesFile, pageTarget);

				putFile(transFileName, docpagesFile);
				updateFile(transFileName, docXmlName);
			} catch (Exception e) {
				// 何らかの例外が発生した場合は、対象のページをすべてendToで返す
				e.printStackTrace();
				endEditTarget = pageTarget;
			}

			// Unlock is attempted only when the lock returned a path, so a failed lock is never
			// followed by an unlock.
			if (null != transFileName) {
				unlockFile(docpagesPath);
			}

			// A null result means every requested page was ended, or the document was undivided;
			// such a target is left out of the reply.
			if (null != endEditTarget) {
				endList.add(endEditTarget);
			}

			// 進捗状況更新
			currentProgress += oneUnitProgress;
			progressDetail.setPercent((int) currentProgress);
		}

		// responseDetail is still null only when no cancel occurred, so a completed run always
		// marks the job finished.
		if (null == responseDetail) {
			responseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.NORMAL);
			mPhase = PHASE_FINISHED;
			mStatus = JobResponseInterface.Status.COMPLETED;
		}
		// The extension list holds one PageActionTarget for each target that needs attention; it
		// is empty when all pages were ended.
		responseDetail.setExtensionList(endList);
		mResponseDetailList.add(responseDetail);
	}

	/**
	 * 処理対象docpagesが持つ画像データの編集中状態管理情報更新
	 *
	 * @param argDocpagesFile ダウンロードしたdocpagesファイル
	 * @param argTarget endTo情報を含めたPageActionTarget
	 * @return 編集終了取得できなかった場合を表す情報を含んだactionTargetインスタンス
	 * @throws Exception
	 */
	private PageActionTarget setEndEditing(File argDocpagesFile
			, PageActionTarget argTarget) throws Exception {
		// Reads the downloaded docpages, then reads the job's doclist to find the dividing mode of
		// this document by file name. With "None", every page's processing flag is cleared. With
		// "SinglePage", only the requested pages are handled: pages already not in editing are
		// added to the returned target, and the others are cleared. The file is rewritten in place
		// for run to upload. The method returns null when every requested page was being edited.
		PageActionTarget endToTarget = null;

		XMLManagerForDocPages docpagesMgr = new XMLManagerForDocPages();
		DocPages docpages = (DocPages) docpagesMgr.read(argDocpagesFile);

		// A mutable copy is needed because matched pages are removed, which lets the scan stop
		// once every requested page has been seen. Requested numbers absent from docpages are
		// neither cleared nor reported.
		List endPageList = new ArrayList(Arrays.asList(argTarget.getActionPageArray()));

		String doclistUrl = mServerUrl +
				WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR + mJobrootName + URL_SEPARATOR +
				JobFolderStructure.getDoclistXmlPath(mJobName);

		FileMgr.ReceptionFile file = FileMgr.getResource(new URL(doclistUrl));
		XMLManagerForDocList manager = new XMLManagerForDocList();
		DocList doclist = (DocList) manager.read(file);
		DocSummary[] summaryArray = doclist.getDocSummaryArray();

		// If no summary matches the content name, the mode stays empty and the first page hits the
		// else branch. That throws, so run returns the whole target.
		String dividing = "";
		for (int i = 0; i < summaryArray.length; i++) {
			if (summaryArray[i].getFileName().equals(argTarget.getContentName())) {
				dividing = summaryArray[i].getDividing();
				break;
			}
		}

		int pageSize = docpages.sizePageProperty();
		for (int i = 0; i < pageSize; i++) {
			PageProperty pageProp = docpages.getPageProperty(i);
			if (dividing.equals("None")) {
				pageProp.setIsProcessing(false);
			} else if (dividing.equals("SinglePage")) {
				String pageNumber = pageProp.getPageNumber();
				// Page numbers are compared as strings, so "3" and "03" do not match.
				if (endPageList.contains(pageNumber)) {
					if (!pageProp.getIsProcessing()) {
						// 対象としたターゲットのページが編集中でない場合
						if (null == endToTarget) {
							endToTarget = new PageActionTarget(argTarget.getContentName());
						}
						// A non-numeric page number throws NumberFormatException here, which run
						// catches and treats as a failure of the whole target.
						endToTarget.addActionPage(Integer.parseInt(pageNumber));
					} else {
						pageProp.setIsProcessing(false);
					}

					// 処理対象のページか否かを判断するのに使う
					endPageList.remove(pageNumber);
					// 全て処理し終わったら処理を終了
					if (endPageList.isEmpty()) {
						break;
					}
				}
			} else {
				LoggerHolder.getLogger().warning(
						new LogMessage("Illegal Diving", "setEndEditing(File, PageActionTarget)", CLASS_NAME));
				throw new Exception();
			}
		}
		// The write happens only after all pages are scanned, so an exception part-way leaves the
		// downloaded file unwritten.
		docpagesMgr.write(docpages, argDocpagesFile);

		return endToTarget;
	}

	/**
	 * 処理対象ファイルのロック
	 *
	 * @param argOriginalPath ロックするファイルのオリジナルパス
	 * @return 転送ファイルのパス
	 */
	private String lockFile(String argOriginalPath) throws Exception {
		// Sends a Lock request for the original path, records the returned locks through
		// addUserLocks, and returns the first temporary path as the transfer URL.
		RequestData requestData = createRequestDataSeed("Lock", argOriginalPath);
		ResponseData responseData = mGatekeeper.gatekeeperAccessor(requestData, mGatekeeperUrl);
		addUserLocks(responseData);
		return responseData.getM_TmpPath()[0];
	}

	/**
	 * 処理対象ファイルの更新
	 *
	 * @param argOriginalPath アップデートするファイルのオリジナルパス
	 */
	private void updateFile(String argOriginalPath, String argContentName) throws Exception {
		// run passes the transfer path here, together with the content name as the event target. A
		// "Failed" status throws, so run returns the whole target as not ended.
		RequestData requestData = createRequestDataSeed("Update", argOriginalPath);
		requestData.set_ProcessType(new String[]{"Overwrite"});
		requestData.set_EventType(new String[]{"update_docpages_param"});
		requestData.set_EventTarget(new String[]{argContentName});
		ResponseData respnseDatae = mGatekeeper.gatekeeperAccessor(requestData, mGatekeeperUrl);
		if ("Failed".equals(respnseDatae.getM_Status())) {
			String errMsg = "return failed from gatekeeper";
			LoggerHolder.getLogger().error(new LogMessage(
					errMsg, "updateFile", CLASS_NAME));
			throw new IllegalStateException(errMsg);
		}
	}

	/**
	 * 処理対象ファイルのアンロック
	 *
	 * @param argOriginalPath アンロックするファイルのオリジナルパス
	 */
	private void unlockFile(String argOriginalPath) {
		// Never throws, so one failed unlock neither stops the remaining targets nor changes the
		// result; failures are only logged.
		RequestData requestData = createRequestDataSeed("Unlock", argOriginalPath);
		try {
			ResponseData resData = mGatekeeper.gatekeeperAccessor(requestData, mGatekeeperUrl);
			if ("Failed".equals(resData.getM_Status())) {
				LoggerHolder.getLogger().warning(new LogMessage(
						"return failed from gatekeeper", "unlockFile", CLASS_NAME));
			}
		} catch (Exception e) {
			// アンロックで例外が発生しても警告のみで処理を続ける
			LoggerHolder.getLogger().warning(new LogMessage("caught Exception by Gatekeeper",
					"unlockFile", CLASS_NAME));
		}
	}

	/**
	 * Gatekeeperに投げるRequestDataの生成
	 *
	 * @param argOperation 操作種別の文字列
	 * @param argTargetPath 対象ファイルのオリジナルパス(転送ファイルではない)
	 * @return 生成したRequestDataインスタンス
	 */
	private RequestData createRequestDataSeed(String argOperation, String argTargetPath) {
		// Sender ID and IP come from the arguments, so setArgumentList must have run before any
		// gatekeeper call.
		RequestData requestData = new RequestData();
		requestData.set_SenderID(mSenderID);
		requestData.set_SenderIP(mSenderIP);
		requestData.set_Type(argOperation);
		requestData.set_TargetPath(new String[]{argTargetPath});
		return requestData;
	}

	/**
	 * 指定URLからFileオブジェクトを取得する
	 *
	 * @param argPath ファイルのURLパス
	 * @return 取得したFileオブジェクト
	 * @throws Exception
	 */
	private File getFile(String argPath) throws Exception {
		// Downloads the resource at the URL and returns the received copy; the caller edits this
		// copy before uploading it with putFile.
		FileMgr.ReceptionFile rcvFile = FileMgr.getResource(new URL(argPath));
		return rcvFile;
	}

	/**
	 * 指定URLへFileオブジェクトをPUTする。
	 *
	 * @param argPath PUT先のURLパス
	 * @param argFile 送信ファイル
	 * @throws Exception
	 */
	private void putFile(String argPath, File argFile) throws Exception {
		// A false result is turned into an exception so run treats the target as failed instead of
		// continuing to the update.
		boolean result = FileMgr.putResource(new URL(argPath), argFile, true);
		if (!result) {
			throw new IllegalStateException("failed to put resource");
		}
	}
}
