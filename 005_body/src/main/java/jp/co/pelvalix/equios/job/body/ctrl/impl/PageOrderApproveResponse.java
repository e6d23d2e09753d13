/*
 * Applies an approval state to selected proof pages, grouped by output workflow part, by editing
 * each part's surface list XML on a WebDAV server through the gatekeeper. setArgumentList must run
 * first: it merges the requested page orders per part and works out the job root folder name. run
 * then takes each part through lock, download, edit, upload, update and unlock. It reports parts
 * with rejected or failed pages in the response detail, and writes one operation log holding every
 * page it changed.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageOrderActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.ApprovalWaitingPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogUtility;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ページ番号指定承認応答ジョブクラス.
 * 
 */
public class PageOrderApproveResponse extends AbstractJobResponse {
	
	/**
	 * URLのセパレータ.
	 */
	private static final char   URL_SEPARATOR = '/';
	
	/** クラス名. */
	private static final String CLASS_NAME    = "PageOrderApproveResponse";

	/** HTTPプロトコル. */
	private static final String HTTP_PROTOCOL = "http://";

	/** サーバURL. */
	private String mServerUrl;
	
	/** Gatekeeper URL. */
	private String mGatekeeperUrl;
	
	/** 送信元ID. */
	private String mSenderID;
	
	/** 送信元IP. */
	private String mSenderIP;
	
	/** JOB名. */
	private String mJobName;
	
	/** JOB_ROOT名. */
	private String mJobrootName;
	
	/** 製品名. */
	private String mProductName;
	
	/** ページ番号指定対象. */
	private Map<String, PageOrderActionTarget> mPageOrderActionTargetMap;
	
	/** 承認状態. */
	private String mApprove;

	/** 操作ログ. */
	private String mResource = null;

	/**
	 * 引数を設定します.
	 * 
	 * @param pArgs 引数
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setArgumentList(List pArgs) {
		
		// Argument layout: 0 server URL, 1 sender ID, 2 sender IP, 3 job name, 4 product name, 5
		// PageOrderActionTarget array, 6 approval state, 7 job summary path, and 8 an optional
		// operation log resource.
		mServerUrl = (String)pArgs.get(0);
		// Every gatekeeper call in this class (lock, update, unlock, operation log) is sent to
		// this URL.
		mGatekeeperUrl = mServerUrl + WebDAVFolderStructure.getDbPath();
		mSenderID = (String) pArgs.get(1);
		mSenderIP = (String) pArgs.get(2);
		mJobName = (String) pArgs.get(3);
		mProductName = (String) pArgs.get(4);
		
		// Keyed by output workflow part ID, so run handles each part once and progress is counted
		// per part rather than per incoming target.
		mPageOrderActionTargetMap = new HashMap<String, PageOrderActionTarget>();
		
		PageOrderActionTarget[] targets = (PageOrderActionTarget[])pArgs.get(5);
		
		for (PageOrderActionTarget target : targets) {
			
			String workflowPartID = target.getOutputWorkFlowPartID();
			PageOrderActionTarget actionTarget = mPageOrderActionTargetMap.get(workflowPartID);
			if (null == actionTarget) {
				actionTarget = new PageOrderActionTarget(workflowPartID);
				mPageOrderActionTargetMap.put(workflowPartID, actionTarget);
			}
			
			// Incoming targets that share a part ID are merged: orders [1,2] and [3] for part A
			// become a single target for A.
			actionTarget.addPageOrderAll(target.getPageOrderArray());
		}
		
		// "None" in this value changes the rules in setApprove and means updateFile sends no
		// approve_output event.
		mApprove = (String)pArgs.get(6);
		
		
		// JOB_ROOT作業フォルダ名を取得する
		// サーバのURLからホスト部分を抜き出す
		int beginIndex = HTTP_PROTOCOL.length();
		int endIndex = this.mServerUrl.lastIndexOf(":");
		// Without a port, the last ':' is the scheme colon, so the host runs to the end.
		if (endIndex <= beginIndex) {
			endIndex = this.mServerUrl.length();
		}
		// If this test fails, mJobrootName stays null and the WebDAV URLs built in run contain
		// "null" as the job root segment.
		if ((0 < endIndex) && (beginIndex < endIndex)) {
			String jobSummaryPath = (String) pArgs.get(7);
			String clientHostName = this.mServerUrl.substring(beginIndex, endIndex);
			// For example "C:/sum" with host "h" becomes the summary path, then "h", then the
			// summary folder, joined by File.separator; every '/' is also turned into the platform
			// separator.
			String jobSummaryPathForClient = (jobSummaryPath + File.separator + clientHostName + File.separator + WebDAVFolderStructure.getJobSummaryPath()).replace(
					URL_SEPARATOR, File.separator.toCharArray()[0]);
			this.mJobrootName = WebDavJobFolderStructure.getJobrootNameForClient(mJobName, jobSummaryPathForClient);
		}
		
		// The resource is optional; when it is absent, run falls back to "Proof Approve" for the
		// operation log.
		if (9 <= pArgs.size()) {
			mResource = (String) pArgs.get(8);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void run() {
		
		int orderAllLength = mPageOrderActionTargetMap.size();
		// Each part adds an equal share of 100; with 4 parts the percent goes 25, 50, 75, 100.
		double progress = (double) 100 / orderAllLength;
		double progressValue = 0;
		ProgressDetail progressDetail = new ProgressDetail(CLASS_NAME);
		mProgressDetailList.add(progressDetail);
		ResponseDetail responseDetail = null;
		
		List<PageOrderActionTarget> failList = new ArrayList<PageOrderActionTarget>();
		Map<String, List<String>> logMap = new HashMap<String, List<String>>();
		int orderArrayLength = 0;
		String jobName;
		
		for (PageOrderActionTarget target : mPageOrderActionTargetMap.values()) {
			
			// Cancellation is checked only before a part starts, so a part already in progress
			// always finishes its lock–update–unlock cycle.
			if (PHASE_CANCEL == mPhase){
				responseDetail = new ResponseDetail(CLASS_NAME,
						ResponseDetail.EventType.CANCELED);
				mStatus = JobResponseInterface.Status.CANCELED;
				break;
			}
			
			// The fixed "_" is used both as the workflow part in the surface list and autopilot
			// paths and as the prefix of the log key.
			String outputWorkFlowPartID = "_";
			PageOrderActionTarget failTarget = null;
			
			String url = mServerUrl + WebDAVFolderStructure.getJobJobrootPath()  + '/' + mJobrootName + '/' + JobFolderStructure.getExtensionSurfacelistXmlPath(mJobName, mProductName, outputWorkFlowPartID, target.getOutputWorkFlowPartID());
			String tmpPath = null;
			try {
				
				// autopilot4sectionのURLを作成します
				String autopilot4sectionUrl = mServerUrl + WebDAVFolderStructure.getJobJobrootPath()  + '/' + mJobrootName + '/' + JobFolderStructure.getAutopilot4sectionXmlPath(mJobName, mProductName, outputWorkFlowPartID);
				// The autopilot4section XML is read only to find where this part sits among the
				// output workflow part references.
				FileMgr.ReceptionFile receptionFile = FileMgr.getResource(new URL(autopilot4sectionUrl));
				AutoPilot4Section autoPilot4Section = 
					(AutoPilot4Section) (new XMLManagerForAutoPilot4Section()).read(receptionFile);
				
				// docNo is the 1-based position of the matching reference; it stays 0 if no
				// reference ID matches.
				int docNo = 0;
				
				for(int i = 0; i < autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef(); i++) {
					
					if(autoPilot4Section.getOutputWorkFlowRef().getOutputWorkFlowPartRef(i).getRefID().equals(target.getOutputWorkFlowPartID())) {
						
						docNo = i + 1;
						break;
					}
				}
				
				// Locking returns a temporary path; the download, the edited upload and the update
				// all use that path, while unlock uses the original URL.
				tmpPath = lockFile(url);
				File file = getFile(tmpPath);
				List<String> logList = new ArrayList<String>();
				failTarget = setApprove(file, target, logList);
				
				// The key has the form "_-[docNo] ", for example "_-[2] ", and its list holds the
				// signature–side strings of the pages that changed.
				logMap.put(new StringBuilder().append(outputWorkFlowPartID).append("-").append("[").append(docNo).append("] ").toString(), logList);

				putFile(tmpPath, file);
				// Update runs only after the edited file has been put back, so the gatekeeper
				// commits the new content.
				updateFile(tmpPath);
				
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception, including a failed update, marks the whole part as failed, not
				// just the requested pages.
				failTarget = target;
			}
			
			// Unlock runs whenever the lock succeeded, even if a later step threw, so a failed
			// part does not leave its file locked.
			if (null != tmpPath) {
				unlockFile(url);
			}
			
			if (null != failTarget) {
				failList.add(failTarget);
			}
			
			progressValue += progress;
			progressDetail.setPercent((int)progressValue);
			orderArrayLength++;
			
		}
		
		// Every log entry is flattened to key plus "(entry)", for example "_-[2] (S1-Front)", and
		// all of them go into one operation log record.
		if (!logMap.isEmpty()) {
			
			List<String> logList = new ArrayList<String>();
			String[] keyArray = logMap.keySet().toArray(new String[0]);
			for (int i = 0; i < keyArray.length; i++) {
				
				List<String> list = logMap.get(keyArray[i]);
				for (int j = 0; j < list.size(); j++) {
					
					logList.add(keyArray[i] + "(" + list.get(j) + ")");
				}
			}
			
			if (!logList.isEmpty()) {
				
				GatekeeperClientAccessor gatekeeperClient = new GatekeeperClientAccessor();
				// The key that comes first in the map's key set is passed as the operation log's
				// job name argument.
				jobName = keyArray[0];
				if (this.mResource == null) {
					this.mResource = "Proof Approve";
				}
				gatekeeperClient.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_JOB, this.mJobName, jobName, mResource, OperationLogUtility.makeAdditionalInfoString(logList.toArray(new String[0])), "Proof Approve",
						this.mSenderID, this.mSenderIP, this.mGatekeeperUrl);
			}
		}
		
		// A run that was never cancelled ends COMPLETED, even if some parts failed; those parts
		// are reported only through the extension list.
		if (PHASE_READY == mPhase){
			responseDetail = new ResponseDetail(CLASS_NAME,
				ResponseDetail.EventType.NORMAL);
			mPhase = PHASE_FINISHED;
			mStatus = JobResponseInterface.Status.COMPLETED;
		} else if (PHASE_CANCEL == mPhase) {
			// If cancellation arrived after every part had been processed, the job still counts as
			// COMPLETED.
			if (0 == (orderAllLength - orderArrayLength)) {
				responseDetail = new ResponseDetail(CLASS_NAME,
						ResponseDetail.EventType.NORMAL);
				mPhase = PHASE_FINISHED;
				mStatus = JobResponseInterface.Status.COMPLETED;
			} else if (null == responseDetail) {
				responseDetail = new ResponseDetail(CLASS_NAME,
						ResponseDetail.EventType.CANCELED);
				mStatus = JobResponseInterface.Status.CANCELED;
			}
		}
		
		// Each fail target carries only its part ID and its rejected orders; when an exception
		// occurred, the original target with all its orders is reported instead.
		responseDetail.setExtensionList(failList);
		mResponseDetailList.add(responseDetail);
	}

	/**
	 * 承認状態を更新します.
	 * 
	 * @param pFile     SurfaceList
	 * @param pTarget   処理対象
	 * @param pLogList  ログ格納用リスト
	 * @return          失敗した対象
	 * @throws Exception
	 */
	private PageOrderActionTarget setApprove(File pFile, PageOrderActionTarget pTarget, List<String> pLogList) throws Exception {
		
		PageOrderActionTarget failTarget = null;
		
		XMLManagerForSurfaceList xmlManager = new XMLManagerForSurfaceList();
		SurfaceList surfaceList = (SurfaceList) xmlManager.read(pFile);
		// A set of the requested orders that have not yet been handled; each order is used up by
		// the first matching page found.
		Set<Integer> pageOrderSet = new HashSet<Integer>();
		pageOrderSet.addAll(Arrays.asList(pTarget.getPageOrderArray()));
		
		int surfaceEntryCount = surfaceList.sizeSurfaceEntry();
		for(int i = 0; i < surfaceEntryCount; i++) {
			
			SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(i);
			int pageCount = surfaceEntry.sizeApprovalWaitingPage();
			for(int j = 0; j < pageCount; j++) {
				
				ApprovalWaitingPage approvalWaitingPage = surfaceEntry.getApprovalWaitingPage(j);
				Integer order = new Integer(approvalWaitingPage.getOrder());
				if(pageOrderSet.contains(order)) {
					
					String approve = approvalWaitingPage.getApprove();
					boolean isWaiting = surfaceEntry.getIsWaiting();
					
					// A page is rejected when it already has a non-"None" approval and a
					// non-"None" state is being set, or when "None" is requested while its surface
					// entry is waiting.
					if(!"None".equals(approve) && !"None".equals(mApprove)
							|| isWaiting && "None".equals(mApprove)) {
						
						if (null == failTarget) {
							failTarget = new PageOrderActionTarget(pTarget.getOutputWorkFlowPartID());
						}
						
						failTarget.addPageOrder(order);
						
					} else {
						
						// Accepted pages are logged as signature ID and side, for example
						// "S1-Front".
						approvalWaitingPage.setApprove(mApprove);
						pLogList.add(surfaceEntry.getSignatureID()+ "-" + surfaceEntry.getSide());
					}
					
					// Rejected orders are removed as well, so each requested order affects at most
					// one page; the inner loop stops once the set is empty.
					pageOrderSet.remove(order);
					
					if(pageOrderSet.isEmpty()) {
						
						break;
					}
				}
			}
		}
		
		// The file is written back even when nothing changed, so the upload in run always sends a
		// valid surface list.
		xmlManager.write(surfaceList, pFile);
		
		return failTarget;
	}

	/**
	 * ファイルをロックします.
	 * 
	 * @param pUrl  URL
	 * @return      ロックしたファイルのURL
	 * @throws Exception
	 */
	private String lockFile(String pUrl) throws Exception {

		RequestData req = createRequestDataSeed("Lock", pUrl);
		ResponseData result = mGatekeeper.gatekeeperAccessor(req, mGatekeeperUrl);

		addUserLocks(result);
		// Only the first temporary path in the response is used, because each request targets a
		// single URL.
		return result.getM_TmpPath()[0];
	}

	/**
	 * ファイルを更新します.
	 * 
	 * @param pUrl  URL
	 * @throws Exception
	 */
	private  void updateFile(String pUrl) throws Exception {

		RequestData req = createRequestDataSeed("Update", pUrl);
		String[] processType = new String[1];
		processType[0] = "Overwrite";
		req.set_ProcessType(processType);
		// The approve_output event, with the state as its target, is sent only for a real approval
		// value; a "None" reset is a plain overwrite.
		if (!"None".equals(mApprove)) {
			String[] eventType = new String[1];
			eventType[0] = "approve_output";
			req.set_EventType(eventType);
			String[] eventTarget = new String[1];
			eventTarget[0] = mApprove;
			req.set_EventTarget(eventTarget);
		}
		ResponseData result = mGatekeeper.gatekeeperAccessor(req, mGatekeeperUrl);

		// A "Failed" status is turned into an exception so that the catch in run records the part
		// as failed.
		if ("Failed".equals(result.getM_Status())) {
			String errorMessage = "return failed from gatekeeper";
			LoggerHolder.getLogger().error(
					new LogMessage(errorMessage, "updateFile", CLASS_NAME));
			throw new IllegalStateException(errorMessage);
		}

	}

	/**
	 * ファイルのロックを解除します.
	 * 
	 * @param pUrl  URL
	 */
	private void unlockFile(String pUrl) {

		RequestData req = createRequestDataSeed("Unlock", pUrl);

		// Unlock failures are only logged as warnings, so they never change the outcome of a part
		// or stop the loop.
		try {
			ResponseData result = mGatekeeper
					.gatekeeperAccessor(req, mGatekeeperUrl);

			if ("Failed".equals(result.getM_Status())) {
				LoggerHolder.getLogger().warning(
						new LogMessage("return failed from gatekeeper",
								"unlockFile", CLASS_NAME));
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("caught Exception by Gatekeeper",
							"unlockFile", CLASS_NAME));
		}
	}

	/**
	 * {@link RequestData}を生成します.
	 * 
	 * @param pType  Type
	 * @param pUrl   URL
	 * @return       {@link RequestData}
	 */
	private RequestData createRequestDataSeed(String pType, String pUrl) {

		// This builds the fields shared by Lock, Update and Unlock: sender ID and IP, the request
		// type and a single target path.
		RequestData req = new RequestData();
		req.set_SenderID(mSenderID);
		req.set_SenderIP(mSenderIP);
		req.set_Type(pType);
		String[] targetPath = new String[1];
		targetPath[0] = pUrl;
		req.set_TargetPath(targetPath);

		return req;
	}

	/**
	 * ファイルを取得します.
	 * 
	 * @param pUrl  URL
	 * @return      ファイル
	 * @throws Exception
	 */
	private File getFile(String pUrl) throws Exception {
		return FileMgr.getResource(new URL(pUrl));
	}

	/**
	 * ファイルを送信します.
	 * 
	 * @param pUrl   URL
	 * @param pFile  ファイル
	 * @throws Exception
	 */
	private void putFile(String pUrl, File pFile) throws Exception {
		// The third argument passed to putResource is true; a false return becomes an exception,
		// which fails the part in run.
		if (!FileMgr.putResource(new URL(pUrl), pFile, true)) {
			throw new IllegalStateException("failed to put resource");
		}
	}
}
