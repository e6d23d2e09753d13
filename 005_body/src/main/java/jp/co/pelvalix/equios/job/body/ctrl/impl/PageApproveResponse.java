/*
 * Approves or unapproves pages, listed per page group, by editing each group's DocPages.xml
 * through the gatekeeper. setArgumentList must run first. It fixes the server and gatekeeper URLs,
 * the sender identity, the targets and the approve value, and resolves the jobroot name from the
 * job summary. run then optionally writes an operation log. For each target it locks the XML,
 * downloads it, rewrites page approve values in setApprove, uploads it, asks the gatekeeper to
 * update its record and unlocks it, raising progress by an equal share per target. Pages left
 * unchanged and targets that failed are collected into the response detail's extension list.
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
 * A class to approve Page.
 * 
 */
public class PageApproveResponse extends AbstractJobResponse {


	/**
	 * Separator for WebDAV URLs. It is also the character swapped for File.separatorChar when the
	 * job summary URL is turned into a local path.
	 */
	private static final char URL_SEPARATOR = '/';
	
	
	/**
	 * クラス名
	 */
	private static final String CLASS_NAME = "PageApproveResponse";

	/**
	 * プロトコル
	 */
	private static final String HTTP_PROTOCOL = "http://";
	
	/**
	 * サーバーurl
	 * server url
	 */
	private String mServerUrl;
	
	/**
	 * gatekeeper url
	 */
	private String mGatekeeperUrl;

	
	/**
	 * 環境依存のプロセスID
	 */
	private String mSenderID;
	
	/**
	 * IPアドレス
	 */
	private String mSenderIP;

	/**
	 * ジョブ名
	 */
	private String mJobName;
	
	/**
	 * ジョブルート名
	 */
	private String mJobrootName;
	
	/**
	 * ページ承認対象
	 */
	private PageActionTarget[] mPageApproveTargetArray;

	/**
	 * ログ表示用状態
	 */
	private String mResource = null;
	
	
	/**
	 * 承認情報
	 */
	private String mApprove;
	
	
    /**
     * 引数の設定
     * @see jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse#setArgumentList(java.util.List)
     */
    @Override
    public void setArgumentList(List argument_list_p) {
        // Arguments are positional: 0 server URL, 1 sender ID, 2 sender IP, 3 job name, 4
        // PageActionTarget array, 5 approve value, 6 workgroup top (read only when a host is
        // found) and 7 an optional log resource.
        int index = 0;
        mServerUrl = (String) argument_list_p.get(index++);
        mGatekeeperUrl = mServerUrl + WebDAVFolderStructure.getDbPath();
        mSenderID   = (String) argument_list_p.get(index++);
        mSenderIP   = (String) argument_list_p.get(index++);
        mJobName    = (String) argument_list_p.get(index++);
        mPageApproveTargetArray = (PageActionTarget[])  argument_list_p.get(index++);
        mApprove    = (String) argument_list_p.get(index++);
        
		int headerLength = HTTP_PROTOCOL.length();
		int footerLength = mServerUrl.lastIndexOf(":");
		
		// Without a port, the last ':' is the scheme colon at 4, which is below 7. Then the
		// host runs to the end of the server URL.
		if( footerLength <= headerLength ) {
			footerLength = mServerUrl.length();
		}
		if( 0 < footerLength && headerLength < footerLength ) {
	        String workgroupTop     = (String) argument_list_p.get(index++);

			String ip    	 = mServerUrl.substring(headerLength,footerLength);
			// Builds the local path workgroupTop/host/job summary path and converts every '/' to
			// the platform separator before the jobroot name is looked up for this job.
			String jobsummaryUrl = workgroupTop + File.separator + ip + File.separator + WebDAVFolderStructure.getJobSummaryPath();
			jobsummaryUrl = jobsummaryUrl.replace(URL_SEPARATOR, File.separatorChar);
			
			mJobrootName = WebDavJobFolderStructure.getJobrootNameForClient( mJobName, jobsummaryUrl);
		}

		// Index 7 is read by position whether or not index 6 was consumed above. A non-null value
		// turns on operation logging in run.
		if( 8 <= argument_list_p.size()) {
			mResource = (String) argument_list_p.get(7);
		}

    }
    
    /**
     * 実行
     */
    public void run() {
    	
		// Progress rises by 100/targetCount per target and is truncated by the int cast when
		// stored. With 4 targets the stored percentages are 25, 50, 75 and 100.
		int targetCount = mPageApproveTargetArray.length;
		
		double oneTime = (double)100/(double)targetCount;
		double progressValue = 0;
		
		ProgressDetail progressDetail = new ProgressDetail(CLASS_NAME);
		mProgressDetailList.add(progressDetail);
		
		
		ResponseDetail responseDetail = null;

		// Holds, for each target, a PageActionTarget naming the pages setApprove left unchanged,
		// or the whole target when its processing threw. Targets with nothing to report add
		// nothing.
		List successPageActionList = new ArrayList();

		/* ログ出力 */
		if( null != mResource ) {
			// The log needs at least one target, because the first target's content name is used
			// as the base name. The additional info lists every page as group(page), for example
			// "A(3)".
			GatekeeperClientAccessor gatekeeperAccess = new GatekeeperClientAccessor();
			String basePageGroupName = mPageApproveTargetArray[0].getContentName();
			List pageGroupList = new ArrayList();
			for (int i = 0; i < targetCount; i++) {
				String pageGroupName = mPageApproveTargetArray[i].getContentName();
				String[] pageActionArray = mPageApproveTargetArray[i].getActionPageArray();
				for (int j = 0; j < pageActionArray.length; j++) {
					pageGroupList.add(pageGroupName+"("+pageActionArray[j]+")");
				}
			}
			
			if( null == mResource )	mResource = "Page Approve";
			gatekeeperAccess.writeOperationLog(
						OperationLogConstant.OPERATION_CATEGORY_JOB,
						mJobName,
						basePageGroupName,
						mResource,
						OperationLogUtility.makeAdditionalInfoString((String[])pageGroupList.toArray(new String[]{})),
						"Page Approve",
						mSenderID,
						mSenderIP,
						mGatekeeperUrl
					);
		}


		for (int i = 0; i < targetCount; i++) {
			// Cancellation is checked before each target, so a target already started runs to the
			// end. On cancel the remaining targets are skipped, and the CANCELED detail stops the
			// completion branch below from running, so mPhase is left unchanged.
			if( PHASE_CANCEL == mPhase ) {
				responseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);
				mStatus = JobResponseInterface.Status.CANCELED;
				break;
			}

			PageActionTarget pageActionTarget = mPageApproveTargetArray[i];
			String pageGroupName = pageActionTarget.getContentName();
			PageActionTarget targetPageApprove = null;

			// lock対象のDocPages.xml
			String docPagesURL = mServerUrl
				+ WebDAVFolderStructure.getJobJobrootPath() + URL_SEPARATOR + mJobrootName
				+ URL_SEPARATOR + JobFolderStructure.getDocpagesXmlPath(mJobName, pageGroupName);

			String tmpDocPagesURL = null;
			
			// The lock yields the temporary URL used for the download, the upload and the update
			// request. Any exception from these steps is caught, so the loop moves on to the next
			// target.
			try {
				// DocPages.xmlをlockする
				tmpDocPagesURL = lockFile(docPagesURL);
				
				// DocPages.xmlを取得する
				File docPagesFile = getFile(tmpDocPagesURL);
				
				// DocPages.xmlの更新
				targetPageApprove = setApprove(docPagesFile, pageActionTarget);
				
				// DocPages.xmlの置き換え
				putFile(tmpDocPagesURL, docPagesFile);
				
				// DocPages.xmlの更新処理
				// DB上のファイル情報更新のため
				updateFile(tmpDocPagesURL);
			} catch (Exception e) {
				e.printStackTrace();

				// A failure at any step reports the whole requested target, with all its pages, as
				// not applied.
				targetPageApprove = pageActionTarget;
			}

			// DocPages.xmlのunlock処理
			if( null != tmpDocPagesURL ) unlockFile(docPagesURL);

			// setApprove returns null when no requested page was skipped, so fully applied targets
			// are not listed. The unlock above runs only when the lock returned a path, and it
			// uses the original URL, not the temporary one.
			if( null != targetPageApprove ) {
				successPageActionList.add( targetPageApprove );
			}

			// 進捗率を取得
			progressValue =  progressValue + oneTime;
			progressDetail.setPercent((int) progressValue);
		}

		// レスポンスデータ
		if (null == responseDetail) {
			// Reached only without cancellation. The run counts as completed even if some targets
			// failed, because failures appear only in the extension list.
			responseDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.NORMAL);
			mPhase = PHASE_FINISHED;
			mStatus = JobResponseInterface.Status.COMPLETED;
		}
		// The extension list is attached to both the normal and the canceled detail.
		responseDetail.setExtensionList(successPageActionList);
		mResponseDetailList.add(responseDetail);
    }
    
    
	/**
	 * Reads the DocPages XML and sets mApprove on each requested page unless the rule below skips
	 * it. It writes the whole document back to the same file, even when nothing changed, and
	 * returns the skipped pages as a new PageActionTarget for the same content, or null if none
	 * were skipped.
	 */
	private PageActionTarget setApprove(
			File docPagesFile, PageActionTarget pageActionTarget) throws Exception {

		PageActionTarget successTargetPageAction = null;
		
		// xmlmanagerのインスタンス化
		XMLManagerForDocPages xmlManagerForDocPages = new XMLManagerForDocPages();
		
		// DocPages.xmlを読み込む
		DocPages docPages = (DocPages) xmlManagerForDocPages.read(docPagesFile);

		// A mutable copy of the requested page numbers. Entries are removed as they are matched so
		// the scan can stop early, and numbers with no matching page are ignored.
		List pageNoList = new ArrayList( Arrays.asList( pageActionTarget.getActionPageArray() ) );
		
		int pagePropertySize = docPages.sizePageProperty();
		for (int i = 0; i < pagePropertySize; i++) {
			PageProperty pageProperty = docPages.getPageProperty(i);
			
			String pageNo = pageProperty.getPageNumber();
			
			if( pageNoList.contains(pageNo) ) {
				String approve = pageProperty.getApprove();
				// Worked cases: a page approved "A" with request "B" is skipped; a page "None"
				// with request "B" is set to "B"; a waiting page with request "None" is skipped; a
				// non-waiting approved page with request "None" is reset to "None".
				boolean isFlip = pageProperty.getIsWaiting();

				// 承認済みページの再承認、待機中ページの承認解除は行わない
				if( (!"None".equals(approve) && !"None".equals(mApprove)) || (isFlip && "None".equals(mApprove)) ) {
					if( null ==  successTargetPageAction ) {
						successTargetPageAction = new PageActionTarget(pageActionTarget.getContentName());
					}
					// Page numbers must parse as integers here. A NumberFormatException aborts the
					// target, and run then reports it whole.
					successTargetPageAction.addActionPage(Integer.parseInt(pageNo));
				} else {
					pageProperty.setApprove(mApprove);
				}

				// remove(Object) drops one occurrence, so a page number requested twice keeps the
				// list non-empty and the scan runs to the end.
				pageNoList.remove(pageNo);
				if( pageNoList.isEmpty() ) break;
			}
		}
		
		// xmlリソースファイル生成
		xmlManagerForDocPages.write(docPages, docPagesFile);
		
		return successTargetPageAction;
	}
	
	
    /**
     * 指定されたファイルをロックする
     * 
     * @param targetUrlStr_p ロック対象のURL
     * @return ロックしたファイルのURL
     * @throws Exception
     */
    private String lockFile( String targetUrlStr_p ) throws Exception {

        // Only the first temporary path in the response is used, since one target path is sent.
        // addUserLocks receives the response before the path is read.
        RequestData requestData = createRequestDataSeed("Lock", targetUrlStr_p);

        ResponseData responseData = mGatekeeper.gatekeeperAccessor(requestData, mGatekeeperUrl);

        addUserLocks(responseData);

        String[] resultData = responseData.getM_TmpPath();
        return resultData[0];
    }
    
    
    /**
     * Sends an Update request on the temporary URL with process type Overwrite, event approve_page
     * and the approve value as event target. A "Failed" status is logged and thrown, so run treats
     * the target as failed.
     */
    private void updateFile( String targetUrlStr_p ) throws Exception  {
    	RequestData requestData = createRequestDataSeed("Update", targetUrlStr_p);
    	
    	String[] processType = { "Overwrite" };
    	requestData.set_ProcessType(processType);
    
    	String[] evtType = { "approve_page" };
    	requestData.set_EventType(evtType);
    	
    	String[] evtTarget = { mApprove };
    	requestData.set_EventTarget(evtTarget);
    	
    	ResponseData responseData = mGatekeeper.gatekeeperAccessor(requestData, mGatekeeperUrl);
    	
    	if ("Failed".equals(responseData.getM_Status())) {
			String message = "return failed from gatekeeper";
			LoggerHolder.getLogger().error(new LogMessage(message, "updateFile", CLASS_NAME));
			throw new IllegalStateException(message);
    	}
    }
    

    /**
     * @param targetUrlStr_p
     */
    private void unlockFile( String targetUrlStr_p ) {

        // A "Failed" status and any exception are both only logged as warnings; neither reaches
        // the caller.
        RequestData requestData = createRequestDataSeed("Unlock", targetUrlStr_p);

        try {
		    ResponseData responseData = mGatekeeper.gatekeeperAccessor(requestData, mGatekeeperUrl);
			
		    if ("Failed".equals(responseData.getM_Status())) {
				LoggerHolder.getLogger().warning(new LogMessage("return failed from gatekeeper", "unlockFile", CLASS_NAME));
		    }
		    // responseDataが取得できなかった場合Bodyを止めないようにする
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(new LogMessage("caught Exception by Gatekeeper", "unlockFile", CLASS_NAME));
		}    
    }
	
	
    /**
     * Create a seed for RequestData.
     * 
     * @param type_p
     * @param targetUrlStr_p
     * @return RequestData
     */
    private RequestData createRequestDataSeed(String type_p, String targetUrlStr_p) {
    	
    	// Every request carries this response's sender ID and IP and a target path array of one
    	// element.
    	RequestData requestData = new RequestData();
    	
    	requestData.set_SenderID(mSenderID);
    	requestData.set_SenderIP(mSenderIP);
    	requestData.set_Type(type_p);
    	String[] targetPath = {targetUrlStr_p};
    	requestData.set_TargetPath(targetPath);
    	
    	return requestData;
    }
    
    /**
     * 指定したURLからファイルを取得します。
     * @param url_p ファイルを保持するURL
     * @return File 取得したファイル
     * @throws Exception ファイル取得に失敗しました。
     */
    private File getFile(String url_p) throws Exception {
        // The string must be a well-formed URL; otherwise the MalformedURLException propagates as
        // the declared Exception.
        File file = FileMgr.getResource(new URL(url_p));
        return file;
    }

    /**
     * 指定したファイルを置き換えます。
     * @param url_p ファイルを保持するURL
     * @param file_p 置き換え対象のファイル
     * @throws Exception ファイル置き換えに失敗しました。
     */
    private void putFile(String url_p, File file_p) throws Exception {
        // The true flag is passed through to FileMgr.putResource. A false result becomes an
        // exception, so run reports the target as failed.
        boolean putResourceFlag = FileMgr.putResource(new URL(url_p), file_p, true);
        if (!putResourceFlag) {
    		String message = "failed to put resource";
            throw new IllegalStateException(message);
        }
    }


}
