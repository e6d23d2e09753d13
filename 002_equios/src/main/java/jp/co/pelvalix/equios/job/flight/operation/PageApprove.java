/*
 * Applies per-page approve or reject decisions to each job's docpages XML under an exclusive lock,
 * and reports the pages it could not change. execute groups the parallel jobIds, pages and
 * approves lists by job. For each job it builds the docpages URL, locks it through the lock logic,
 * edits the locked temporary file via setApprove and pushes it back through executeUpdate. Lock,
 * unlock and update requests all carry the sender ID stored by execute and the IP read when the
 * object is created. Failures inside the per-job loop are turned into PageActionTarget entries
 * listing the affected pages rather than thrown.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WebDavJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUnLockLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.ExecuteUpdateLogic;
import jp.co.pelvalix.equios.unit.gk.service.logic.GKBaseLogic;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ページ承認更新
 */
public class PageApprove {
    
	private static final String CLASS_NAME = "PageApprove";
    
	public static final String HTTP_SCHEME = "http://";
	public static final String PATH_SEPARATOR = "/";
	
	/** IPアドレスを格納 */
	private String mIP = FlcConfigMap.getIPAdress();
	/** リクエストに使用するクライアントID */
	private String mSenderID = null;
	
	/**
	 * 処理実行
	 * @param jobName ジョブ名
	 * @param senderId リクエストに使用するクライアントID
	 * @param jobIds ジョブIDの配列
	 * @param pages ページ番号の配列
	 * @param approves ページ承認情報の配列
	 * @return ページ承認状態更新不可のページ情報
	 */
	public List<PageActionTarget> execute(
	        final String jobName
	    ,final String senderId
	    , final List<String> jobIds
	    , final List<String> pages
	    , final List<Boolean> approves)
	{	    
	    final String METHOD = "execute()";
	    
	    List<PageActionTarget> targets = new ArrayList<PageActionTarget>();
	    // Stored in a field because executeExclusiveLock, executeUnlock and executeUpdate read it
	    // when building their requests; each call to execute overwrites it.
	    this.mSenderID = senderId;
	    
	    // ジョブ毎に、対象ページ番号・承認情報をまとめる
	    Map<String, Set> arrangeData = getArrangedData(jobIds , pages , approves);
	    // Jobs are processed in HashMap key order, not in the order the IDs arrived.
	    String[] ids = arrangeData.keySet().toArray(new String[0]);

	    // PAGEAPPROVED更新
	    for(int i = 0 ; i < ids.length ; i++)
	    {
	        String jobId = ids[i];
	        // Each entry is a "page approval" string built by getArrangedData; the raw Set type is
	        // why this cast to String[] is needed.
	        String[] pageSet = (String[]) arrangeData.get(ids[i]).toArray(new String[0]);
	        // 対象ページ情報を分解
	        String[] pageArray = new String[pageSet.length];
	        String[] approveArray = new String[pageSet.length];
	        for(int j = 0 ; j < pageSet.length ; j++)
	        {
	            String[] contents = new String[2];
	            // Splits on the single space joining the pair, e.g. "12 Approved" gives page "12"
	            // and value "Approved".
	            contents = pageSet[j].split(" ");
	            pageArray[j] = contents[0];
	            approveArray[j] = contents[1];
	        }
	        // target Path
	        StringBuilder targetPathBuilder = new StringBuilder();
	        // The target is the job root URL, a slash, then the job's docpages XML path; this one
	        // URL is what gets locked, and what is unlocked on failure.
	        String jobPath = WebDavJobFolderStructure.getJobrootURLPath(jobName);
	        targetPathBuilder.append(jobPath);
	        targetPathBuilder.append(PATH_SEPARATOR);
	        targetPathBuilder.append(JobFolderStructure.getDocpagesXmlPath(jobName, jobId));
	        
	        List<String> tmpTargets = new ArrayList<String>();
	        tmpTargets.add(targetPathBuilder.toString());
	        File targetFile = null;
	        
	        List<String> tmpPaths = null;
	        // executeExclusiveLock returns the temporary paths handed back by the lock logic in
	        // the same order as tmpTargets, so index 0 below is the docpages copy to edit.
	        try {
	            // 排他ロック
	            tmpPaths = this.executeExclusiveLock(tmpTargets);
	        } catch (Exception e) {
	            // ロックできない場合は全ページを更新不可として返す
	            PageActionTarget target = new PageActionTarget(jobId);
	            // Without a lock nothing is edited, so every requested page of this job is
	            // reported back with its requested approve flag; page numbers must parse as
	            // integers here.
	            for(int count = 0 ; count < pageArray.length ; count++) {
	                target.addPageApprove(Integer.valueOf(pageArray[count]) ,
	                        "Approved".equals(approveArray[count]));
	            }
	            targets.add(target);
	            // Skips the edit and update steps for this job and moves on to the next one.
	            continue;
	        }
	        
	        // Stays null until setApprove returns a non-null conflict list; the catch uses null to
	        // decide whether it must report every requested page.
	        PageActionTarget target = null;
	        try {	            
	            // XMLファイル取得
	            targetFile = URLConverter.URLtoFile(tmpPaths.get(0));
	            // XML編集
	            target = this.setApprove(targetFile,jobId,pageArray,approveArray);
	            // 更新
	            this.executeUpdate(tmpPaths, this.isApprove(approveArray));
	            
	        }catch(Exception e) {
	            e.printStackTrace();
	            
	            // The file is edited through the temporary path, so on any failure in reading,
	            // editing or updating, the original URL is unlocked before the pages are reported.
	            LoggerHolder.getLogger().warning(
	                    new LogMessage("Failed PageApproved", METHOD, CLASS_NAME));
	            // 失敗した場合はアンロックする
			    this.executeUnlock(tmpTargets);
			    // If setApprove already produced a conflict list, that list is kept as is and only
			    // its pages are reported; otherwise all requested pages of the job are.
			    if(target == null) {
			        target = new PageActionTarget(jobId);
			        for(int count = 0 ; count < pageArray.length ; count++) {
			            target.addPageApprove(Integer.valueOf(pageArray[count]) ,
			                    "Approved".equals(approveArray[count]));
			        }
			    }
	        }finally{
	            // A job whose pages all updated without conflict adds nothing, so an empty result
	            // means every request went through.
	            if(target != null) {
	                targets.add(target);
	            }
	        }
	    }
	    
		return targets;
	}	
	
	/**
	 * ページ承認状態更新
	 * @param targetFile 対象のXMLファイル
	 * @param jobName 対象ジョブ名
	 * @param pageArray 対象ページ番号の配列
	 * @param approveArray 承認情報の配列
	 * @return ページ承認状態更新不可のページ情報
	 * @throws Exception
	 */
	private PageActionTarget setApprove(
			File targetFile
			, String jobName
			, String[] pageArray
			, String[] approveArray)
	throws Exception{
        
		PageActionTarget target = null;
		
		XMLManagerForDocPages xmlManager = new XMLManagerForDocPages();
		// Reads the whole docpages model; each PageProperty carries a page number, a current
		// approve value and a waiting flag.
		DocPages docPages = (DocPages)xmlManager.read(targetFile);
		
		List<String> pageList = new ArrayList<String>(Arrays.asList(pageArray));
		
		// Walks the stored pages, not the request, so a requested page absent from the XML is
		// neither changed nor reported.
		for(int i = 0 ; i < docPages.sizePageProperty() ; i++){
			PageProperty property = docPages.getPageProperty(i);
			String targetPageStr = property.getPageNumber();
			
			// index links the stored page to its requested value, since approveArray runs parallel
			// to pageArray; indexOf takes the first occurrence.
			int index = pageList.indexOf(targetPageStr);
			if(index != -1){
				String approve = property.getApprove();
				boolean flag = property.getIsWaiting();
				// ページ承認対象外エラー
				if(!"None".equals(approve) && !"None".equals(approveArray[index]) || flag && "None".equals(approveArray[index])){
				    if (null == target){
				        target = new PageActionTarget(jobName);
				    }
			    	// parseInt throws for a non-numeric page number, which sends the whole job
			    	// into execute's failure path, where every requested page is reported.
			    	target.addPageApprove(Integer.parseInt(targetPageStr)
							, "Approved".equals(approveArray[index]));
				}else{
				    property.setApprove(approveArray[index]);
				}
				int count = 0;
				count++;
				if(count == approveArray.length)
					break;
			}
		}
		
		// Written back even when some pages were refused, so the accepted pages of the same job
		// are still saved.
		xmlManager.write(docPages,targetFile);
				
		// Null when no page was refused.
		return target;
	}
	
	/**
     * 排他ロック
     * @param targets ロック対象
     * @return ロック後の一時パス一覧
     * @throws Exception 
     */
    private List<String> executeExclusiveLock(final List<String> targets) 
    throws Exception {
        
    	// 引数のNullチェック
		if (null == targets) {
			// A null input returns null rather than an empty list.
			return null;
		}
		
		String target = null;
		List<String> tmpLockedPath = new ArrayList<String>();
		List<String> tmpPaths = new ArrayList<String>();
		
		// i advances only after a successful lock; a failure leaves through the catch, so the same
		// target is never tried twice.
		for (int i = 0; i < targets.size();) {
			target = targets.get(i).toString();
            try {
            	GKBaseLogic baseLogic = new ExecuteLockLogic();
                String[] tmpTargets = new String[1];
                tmpTargets[0] = target;
                // Logic要求用パラメータ
        		RequestData requestData = new RequestData(this.mSenderID, this.mIP, 
        					"Lock", tmpTargets, 
							null, null, null, 
							null, null, null);
        		// Logic呼び出し
        		ResponseData responseData;
				responseData = baseLogic.execute(requestData);
				
				// Only the "Succeed" status counts; any other status is turned into an exception
				// and handled like a call failure.
				if("Succeed".equals(responseData.getM_Status())){
					tmpLockedPath.add(target);
					// Only the first temporary path of the response is kept, matching the
					// one-element request.
					tmpPaths.add(responseData.getM_TmpPath()[0]);
					i++;
				}else {
					throw new Exception();
				}
	
        } catch (Exception e) {
            // 失敗した場合、ロック解除し、例外を返す
            LoggerHolder.getLogger().warning(
        	    new LogMessage("failed executeExclusiveLock <target=" + target + "> : " + e
        			    , "executeExclusiveLock", CLASS_NAME));
            // Releases the targets already locked in this call before failing, so a partial set of
            // locks is not left held.
            this.executeUnlock(tmpLockedPath);
            throw new JobControlException("lock error", "jobLock failed : " + e);
        }
		}
        
		// One temporary path per target, in target order.
		return tmpPaths;
	}

	/**
     * ファイルのロック解除 
     * @param targets 対象ファイル一覧
     * @return true 解除成功 / false 解除失敗 
     */
    private boolean executeUnlock(final List targets) {
    	
		// 引数のNullチェック
		if (null == targets) {
		    return false;
		}
		
        boolean result = false;
		// Every target is attempted; a failure is logged and does not stop the rest.
		for (int i = 0; i < targets.size(); i++) {
		    String target = targets.get(i).toString();
		    try {
		    	GKBaseLogic baseLogic = new ExecuteUnLockLogic();
		    	String[] tmpTargets = new String[1];
                tmpTargets[0] = target;

		    	// Logic要求用パラメータ
        		RequestData requestData = new RequestData(this.mSenderID, this.mIP,
        				"Unlock", tmpTargets, 
						null, null, null,
						null, null, null);

        		ResponseData responseData = baseLogic.execute(requestData);

		    	// ResponseDataからステータスを取得
		    	if(!"Succeed".equals(responseData.getM_Status())){
		    		throw new Exception();
		    	}
		    	// result is never reset, so true means at least one unlock succeeded, not all of
		    	// them; an empty list returns false.
		    	result = true;
		    } catch (Exception e) {
		        LoggerHolder.getLogger().warning(
		        			new LogMessage("failed unlock <target=" + target + "> : " + e
        			    , "clearLock", CLASS_NAME));
		    }
		}
        return result;
    }
    
    /**
     * 更新系ロジックの実行
     * @param foldersPathArray URL形式の対象ファイルパス一覧
     * @param isApproved true 承認 / false 拒否 
     * @return true 実行成功 / false 実行失敗 
     * @throws Exception
     */
	private boolean executeUpdate(final List<String> foldersPathArray, final boolean isApproved) throws Exception {
		
		// 引数のNullチェック
		if (null == foldersPathArray) {
		    return false;
		}
		
		boolean result = false;
		// job.xmlは最後に更新する
		for (int i = 0; i < foldersPathArray.size(); i++) {
			// Moves the first path containing job.xml to the end so it is updated after the other
			// files; e.g. [a/job.xml, b/x.xml] becomes [b/x.xml, a/job.xml]. This changes the
			// caller's list, and the break keeps the moved entry from being found again.
			if(foldersPathArray.get(i).toString().indexOf("job.xml") != -1){
				String last = foldersPathArray.get(i);
				foldersPathArray.add(last);
				foldersPathArray.remove(i);
				break;
			}
		}
		String target = null;
		
		for (int i = 0; i < foldersPathArray.size(); ) {
		    target = foldersPathArray.get(i).toString();
		    try { 
		    	GKBaseLogic baseLogic = new ExecuteUpdateLogic();
		    	String[] tmpTargets = new String[1];
		    	tmpTargets[0] = target;
		    	String[] nodes = new String[1];
		    	String[] contents = new String[1];
		    	// 上書き更新
		    	String[] updateMode = new String[1];
		    	// Other files are overwritten; job.xml is sent with Force_Append instead.
		    	updateMode[0] = "Overwrite";
		    	
				// 更新の種類設定(job.xmlの場合のみ更新モードを変更)
				if(target.indexOf("job.xml") != -1){
					updateMode[0] = "Force_Append";
				}
				
		    	// approve_pageノードを更新
		    	nodes[0] = "approve_page";
		    	// Every file gets the same approve_page value: Approved if any page in the request
		    	// was approved, otherwise Rejected.
		    	contents[0] = this.getPageApproveValueString(isApproved);
		    	
                // Logic要求用パラメータ
        		RequestData requestData = new RequestData(this.mSenderID, this.mIP, 
        				"Update", tmpTargets, 
						updateMode, null, null,
						null, nodes, contents);

				ResponseData responseData = baseLogic.execute(requestData);
							    
				// 完了ステータスを格納
				if("Succeed".equals(responseData.getM_Status())){
					result = true;
					i++;
				}else {
					throw new Exception();
				}
		    } catch (Exception e) {
		        LoggerHolder.getLogger().warning(
		        			new LogMessage("failed overWriteUpdate <target=" + target + "> : " + e
        			    , "clearLock", CLASS_NAME));
		        // The first failing file stops the loop; files before it stay updated and later
		        // ones are not sent.
		        throw new JobControlException("unlock error", "jobUnlock failed : " + e);
		    }		    
		}
        // True once at least one update succeeded; an empty list gives false.
        return result;
    }	

    /**
     * ジョブ毎にページ番号・承認結果をまとめる
     * @param jobnames ジョブIDのリスト
     * @param pages ページ番号のリスト
     * @param approveds 承認結果のリスト
     * @return Key：ジョブID、Value：ページ番号＋承認結果（引数の個数が一致しない場合はnull）
     */
    private Map<String, Set> getArrangedData(final List<String> jobnames
    		, final List<String> pages , final List<Boolean> approveds) {

    	Map<String, Set> dataMap = new HashMap<String, Set>();
        // 引数の個数が一致していない場合 
		if (! (jobnames.size() == pages.size() && jobnames.size() == approveds.size())) {		   
		    // Null when the three lists differ in length.
		    return null;
		}
        
		// Example: jobs [J1, J1, J2], pages [3, 5, 1], approves [true, false, true] gives {J1: {"3
		// Approved", "5 Rejected"}, J2: {"1 Approved"}}.
		for (int i = 0; i < pages.size(); i++) {
			String jobName = jobnames.get(i);
		    String page = pages.get(i);
		    String approveStr = this.getPageApproveValueString(approveds.get(i));
		    
	    	Set<String> pageSet;
	    	
		    // 既に存在するジョブ名だった場合 
		    if (dataMap.containsKey(jobName)) {
		    	pageSet = dataMap.get(jobName);
		    	// The HashSet drops an exact duplicate page and value pair, but the same page
		    	// requested with both values keeps two entries.
		    	pageSet.add(page + " " + approveStr);
		    	
		    // 既に存在しないジョブ名だった場合 
		    } else {
		    	pageSet = new HashSet<String>();
		    	pageSet.add(page + " " + approveStr);
		        dataMap.put(jobName, pageSet);
		    }
		}
		
		return dataMap;
	}
    
    /**
     * ページ指定承認結果から ページ承認状態を取得する
     * @param approved true 承認 / false 拒否 
     * @return アプルーブ状態
     */
    private String getPageApproveValueString(final boolean approved) {
    	
        String approve = "None";
        if (approved == true){
        	// true maps to Approved and false to Rejected.
        	approve = "Approved";
        }else if(approved == false){
        	approve = "Rejected";
        }
    	return approve;
    }
    
    /**
     * 承認情報が＜Approved＞かチェック
     * @param approveArray 承認情報配列
     * @return true ＜Approved＞が含まれる / false 含まれない
     */
	private boolean isApprove( final String[] approveArray ) {
    	boolean result = false;
    	// E.g. [Rejected, Approved] gives true; an empty array gives false.
    	for(int i = 0 ; i < approveArray.length ; i++){
    		if( "Approved".equals(approveArray[i])){
    			result = true;
    		}
    	}
    	return result;
    }
    
}
