package jp.co.pelvalix.equios.job.pilot.brain;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.auto.synchroModel.SynchronizeModelUpdater;
import jp.co.pelvalix.equios.job.body.logic.AssignAppointCreator;
import jp.co.pelvalix.equios.job.body.logic.AssignAppointInformation;
import jp.co.pelvalix.equios.job.body.logic.PostPressWorkFlow;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.XMLManagerForAutoAssign;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.XMLManagerForOptionalJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.JobBrainInterface;
import jp.co.pelvalix.equios.unit.gk.automation.synchronizeModel.SynchronizeModelSignal;
import jp.co.pelvalix.equios.unit.gk.automation.synchronizeModel.SynchronizeModelSignalData;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.StrUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * ジョブデータに対する機能を提供する
 *
 */
public class JobBrain implements JobBrainInterface
{
	/**
	 * Runs the synchronize updater in this thread, without going through the servlet. Any
	 * exception gives false.
	 */
	private boolean updatePageOrderList(String xmlPath) {
        boolean book = true;
        
        try {
        	SynchronizeModelSignalData sigData = new SynchronizeModelSignalData();
        	sigData.setSourcePath(xmlPath);
        	// Only pageorderlist.xml is named as the event target, so the updater is asked to
        	// synchronize that one file from xmlPath.
        	sigData.setEventTarget(new String[] {"pageorderlist.xml"});
        	SynchronizeModelSignal signal = new SynchronizeModelSignal(sigData);
        	SynchronizeModelUpdater work = new SynchronizeModelUpdater();
    		work.signalReceive(signal);
    	} catch (Exception e) {
    		book = false;
    		e.printStackTrace();
    	}
        
        return book;
	}

	/**
	 * 自動割り当て用割り当て範囲を取得する。<br>
	 * 
	 * @param jobFilePath ジョブxmlのパス
	 * @param pageOrderList ページオーダーリスト
	 * @param surfaceName 面名
	 * @return 割り当て範囲
	 */
    private synchronized int[] getAssignRangeForPageOrderNumber(String jobFilePath, PageOrderList pageOrderList,  String surfaceName) {
        // -1 in either slot means unspecified. The array is returned as {-1, -1} when the lock
        // fails or reading throws.
        int[] range = new int[2];
        range[0] = -1;
        range[1] = -1;

        // The job directory is three levels above the given job xml. Its name is the job ID and
        // its parent is the root that the autoassign path is resolved against. The job xml must
        // therefore sit at least three folders deep, or getParentFile returns null here.
        File jobDir = (new File(jobFilePath)).getParentFile().getParentFile().getParentFile();// 指定パスの3階層上のディレクトリ
        String jobID = jobDir.getName();
        String jobDirPath = jobDir.getParent();
        File autoassignF = new File(jobDirPath, JobFolderStructure.getAutoassignXmlPath(jobID, surfaceName));
        
        String path = autoassignF.getAbsolutePath();
        String methodName = "getAssignRange(String,String)";
        
        // ロック
        RequestData reqData = new RequestData("JobBrain", FlcConfigMap
                .getIPAdress(), "Lock", new String[] {path}, null,
                null, null, null, null, null);
        ResponseData resData = GKServlet.doActionDirect(reqData);
        if (!"Succeed".equals(resData.getM_Status())) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to lock : " + path, methodName, "JobBrain"));
            return range;
        }
        // The lock answer names a temporary copy. All reading and writing goes through that copy,
        // not through path.
        String tmpPath = resData.getM_TmpPath()[0];
        File tmpFile = new File(tmpPath);
        
        XMLManagerForAutoAssign manager = new XMLManagerForAutoAssign();
        try 
        {
            AutoAssignOpt opt = (AutoAssignOpt) manager.read(tmpFile);
            String assignClassification = opt.getAssignClassification();
            // A missing classification is treated as "Section", so older files without the
            // attribute still work.
            if(assignClassification == null)
            {
                // 過去バージョンとの兼ね合いにより、null時も見る
            	assignClassification = "Section";
            }
            
            // sectionの場合
            if(assignClassification.equals("Section"))
            {
                String pageRangeStr = opt.getTargetPageRange();
                if(pageRangeStr != null &&  !pageRangeStr.equals(""))
                {
                    // "null", an empty token or "-1" means an open end and leaves -1. For example,
                    // "3 10" gives {3, 10}. A value with a single token fails in the debug log
                    // before any element is set, so the exception handler returns {-1, -1}.
                    String[] tmpRangeStr = pageRangeStr.split(" ");
                    LoggerHolder.getLogger().debug(new LogMessage(
                            "specified assign range : " + tmpRangeStr[0] + ", " + tmpRangeStr[1], methodName, "JobBrain"));
                    if (tmpRangeStr[0].equals("null") || tmpRangeStr[0].equals("") ||tmpRangeStr[0].equals("-1")){
                        range[0] = -1;
                    } else {
                        range[0] = Integer.parseInt(tmpRangeStr[0]);
                    }
                    if (tmpRangeStr[1].equals("null") || tmpRangeStr[1].equals("") ||tmpRangeStr[1].equals("-1")){
                        range[1] = -1;
                    } else {
                        range[1] = Integer.parseInt(tmpRangeStr[1]);
                    }
                }
            } 
            else if(assignClassification.equals("Nomble"))
            {
                // nombleの場合
                String targetNomble = opt.getTargetNomble();
                Integer nombleAssignLength = opt.getNombleAssignLength();
                AssignAppointInformation assignInfo = AssignAppointCreator.createAssignAppointForNomble(pageOrderList, targetNomble, nombleAssignLength, null);
                range[0] = assignInfo.getOrderNumber();
                // The end is inclusive. With order number 5 and 4 assign pages, the range is 5 to
                // 8.
                range[1] = assignInfo.getOrderNumber() + assignInfo.getAssignPageNumber() - 1;
                LoggerHolder.getLogger().notice(new LogMessage("assign range from nomble : " + range[0] + ", " + range[1], methodName, "JobBrain"));
            }

            LoggerHolder.getLogger().notice(new LogMessage("assign range : " + range[0] + ", " + range[1], methodName, "JobBrain"));
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("failed to write : " + tmpPath, methodName, "JobBrain"));
        }

        // アンロック
        reqData = new RequestData("JobBrain", FlcConfigMap
                     .getIPAdress(), "Unlock", new String[] {path}, null, null,
                 null, null, null, null);
         // Unlock runs after success or after a caught exception, because the catch above swallows
         // every exception.
         resData = GKServlet.doActionDirect(reqData);
        

        return range;
    }

    /**
     * 自動割り当て用割り当て範囲を更新する。<br>
     * 
     * @param jobFilePath ジョブxmlのパス
     * @param surfaceName 面名
     * @param startPageOrderNumber 開始ページオーダー番号
     * @param endPageOrderNumber 終了ページオーダー番号
     */
    private synchronized void updateAssignRange(String jobFilePath,  String surfaceName, int startPageOrderNumber, int endPageOrderNumber) {
        File jobDir = (new File(jobFilePath)).getParentFile().getParentFile().getParentFile();// 指定パスの3階層上のディレクトリ
        String jobID = jobDir.getName();
        String jobDirPath = jobDir.getParent();
        File autoassignF = new File(jobDirPath, JobFolderStructure.getAutoassignXmlPath(jobID, surfaceName));
        
        String path = autoassignF.getAbsolutePath();
        String methodName = "updateAssignRange(String,String,int,int)";
        
        // falseのままならば最後にアンロックする
        boolean keepLocked = false;
        
        // ロック
        RequestData reqData = new RequestData("JobBrain", FlcConfigMap
                .getIPAdress(), "Lock", new String[] {path}, null,
                null, null, null, null, null);
        ResponseData resData = GKServlet.doActionDirect(reqData);
        if (!"Succeed".equals(resData.getM_Status())) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to lock : " + path, methodName, "JobBrain"));
            return;
        }
        String tmpPath = resData.getM_TmpPath()[0];
        File tmpFile = new File(tmpPath);
        
        // もし指定範囲が無ければ
        // ->余程変わりがない限り一回設定された値のまま変更はなし
        boolean isUpdate = false;
        
        XMLManagerForAutoAssign manager = new XMLManagerForAutoAssign();
        try 
        {
            AutoAssignOpt opt = (AutoAssignOpt) manager.read(tmpFile);
            String assignClassification = opt.getAssignClassification();
            // A missing classification is treated as "Section", as in
            // getAssignRangeForPageOrderNumber.
            if(assignClassification == null)
            {
                // 過去バージョンとの兼ね合いにより、null時も見る
            	assignClassification = "Section";
            }
            
            // sectionの場合
            if(assignClassification.equals("Section"))
            {
                String pageRangeStr = opt.getTargetPageRange();
                if(pageRangeStr != null &&  !pageRangeStr.equals(""))
                {
                    // The range is stored as "start end", separated by one space. If only the end
                    // is unset, isUpdate ends false, so the file value is kept for the start and
                    // the caller's value fills the end. For example, "4 -1" with arguments 1 and
                    // 20 is rewritten as "4 20". If only the start is unset, "-1 9" with arguments
                    // 1 and 20 becomes "1 9".
                    String[] tmpRangeStr = pageRangeStr.split(" ");
                    if (tmpRangeStr[0].equals("null") || tmpRangeStr[0].equals("") ||tmpRangeStr[0].equals("-1")){
                        isUpdate = false;
                    } else {
                        startPageOrderNumber = Integer.parseInt(tmpRangeStr[0]);
                        isUpdate = true;
                    }
                    if (tmpRangeStr[1].equals("null") || tmpRangeStr[1].equals("") ||tmpRangeStr[1].equals("-1")){
                        isUpdate = false;
                    } else {
                        endPageOrderNumber = Integer.parseInt(tmpRangeStr[1]);
                    }
                }
            } 
            else if(assignClassification.equals("Nomble"))
            {
                // nombleの場合
                String targetNomble = opt.getTargetNomble();
                Integer nombleAssignLength = opt.getNombleAssignLength();
                // A nomble setting counts as present only with a non-empty target and a positive
                // length. Otherwise the caller's page range is written over the stored one.
                if(targetNomble != null && 
                		!targetNomble.equals("") && 
                		nombleAssignLength!= null &&
                		nombleAssignLength.intValue() > 0)
                {
                	//値があるので変更しない
                    isUpdate = true;
                }
            }
            
            // The file is written only when no complete range was stored. A stored complete range
            // or a complete nomble setting stays as it is.
            if(!isUpdate)
            {
            	// 現在の範囲で設定
            	opt.setTargetPageRange(startPageOrderNumber +  " " + endPageOrderNumber);
            	LoggerHolder.getLogger().notice(new LogMessage("update assign range : " + startPageOrderNumber + ", " + endPageOrderNumber, methodName, "JobBrain"));
            	// 書き込み
                manager.write(opt, tmpFile);
                // 書き戻し
                reqData = createRequestDataSeed();
                reqData.set_Type("Update");
                reqData.set_ProcessType(new String[] {"Overwrite"});
                reqData.set_TargetPath(new String[]{tmpPath});
                try {
                    ResponseData response = GKServlet.doActionDirect(reqData);
                    if(!"Succeed".equals(response.getM_Status()))
                    {
                        LoggerHolder.getLogger().error(new LogMessage("failed to update: " + path, methodName, "JobBrain"));
                        keepLocked = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoggerHolder.getLogger().error(new LogMessage("failed to update " + tmpPath + " by exception", methodName, "JobBrain"));
                    keepLocked = false;
                }
            }
            else
            {
                LoggerHolder.getLogger().debug(new LogMessage("assign range was not updated.", methodName, "JobBrain"));
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("failed to write : " + tmpPath, methodName, "JobBrain"));
            keepLocked = false;
        }
        
        if(!keepLocked)
        {
            // アンロック
            reqData = new RequestData("JobBrain", FlcConfigMap
                         .getIPAdress(), "Unlock", new String[] {path}, null, null,
                     null, null, null, null);
            resData = GKServlet.doActionDirect(reqData);
        }
    }


	private void 
	registerFlexibleSectionEvent(String eventName, String originPropertyName, String originValue, String xmlFilePath) {
    	// ------イベントに割り当てるイベント発令者情報の作成
    	EventOriginInfo originInfo = createEventOriginInfo(originPropertyName, originValue);
    	
    	// ------イベント登録
    	registerEvent(eventName, 
    			new String[] {xmlFilePath}, originInfo);
	}
		
	
	/**
	 * Returns the temporary copy path after a successful lock. Returns null on failure or on a
	 * null answer.
	 */
	private String lockFile(String path) {
	    String lockedPath = null;
	    RequestData reqData = new RequestData("JobBrain", 
	        FlcConfigMap.getIPAdress(), "Lock", 
	        new String[]{path}, null, null, null, null, null, null);
	    ResponseData resData = GKServlet.doActionDirect(reqData);
	    
	    if(null != resData && "Succeed".equals(resData.getM_Status()) ) {
	        lockedPath = resData.getM_TmpPath()[0];
	    }
	    
	    return lockedPath;
	}

	private boolean updateFiles(Set<String> filePathSet) {
		// Every path in the set gets its own "Overwrite" entry, so both arrays have the same
		// length. An empty set sends empty arrays.
		int size = filePathSet.size();
		String[] opts = new String[size];
		for (int i = 0; i < size; i++) {
			opts[i] = "Overwrite";
		}
		
	    RequestData reqData = new RequestData("JobBrain", 
	    		FlcConfigMap.getIPAdress(), "Update", 
	    		filePathSet.toArray(new String[0]), opts, null, null, null, null, null);
	    ResponseData resData = GKServlet.doActionDirect(reqData);
	    
	    return (null != resData && "Succeed".equals(resData.getM_Status()));
	}

	/**
	 * The unlock answer is not checked.
	 */
	private void unlockFiles(Set<String> filePathSet) {
	    RequestData reqData = new RequestData("JobBrain", 
	    		FlcConfigMap.getIPAdress(), "Unlock", 
	    		filePathSet.toArray(new String[0]), null, null, null, null, null, null);
	    GKServlet.doActionDirect(reqData);
	}

	/**
	 * SectionPropertyをXMLファイルに書き込む。
	 * 
	 * @param sectionProperty SectionPropertyオブジェクト
	 * @param filePath 書き込むファイルパス
	 */
	private void writeSectionXml(SectionProperty sectionProperty, String filePath) {
	    File file = new File(filePath);
	    XMLManagerForSection xmlManager = new XMLManagerForSection();
	    // An IOException is only logged, so the caller cannot tell whether the write succeeded.
	    try {
			xmlManager.write(sectionProperty, file);
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(
					"caught IOException : " + filePath, 
                    "writeSectionXml(SectionProperty,String)", "JobBrain"));
		} // try - catch 
	}
	
	/**
	 * AutopilotForSectionをXMLファイルに書き込む。
	 * 
	 * @param autoPilot4Section AutoPilotForSectionオブジェクト
	 * @param filePath 書き込むファイルパス
	 */
	private void writeAutopilot4sectionXml(AutoPilot4Section autoPilot4Section, String filePath) {
	    File file = new File(filePath);
	    XMLManagerForAutoPilot4Section xmlManager = new XMLManagerForAutoPilot4Section();
	    try {
	    	// An IOException is only logged, so the caller cannot tell whether the write
	    	// succeeded.
	    	xmlManager.write(autoPilot4Section, file);
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(
					"caught IOException : " + filePath, 
                    "writeAutopilot4sectionXml(AutoPilot4Section,String)", "JobBrain"));
		} // try - catch 
	}
	
	
	/**
	 * pageorderlist.xmlの更新を行わせる。
	 * 
     * <p>
     * pageorderlist.xmlのシンクロをリクエストする。
     * 
     * @param filePath 同期リクエストファイルパス
     * @return 同期のリクエストが無事発行されたら、trueを返す
	 */
	private boolean requestUpdatePageOrderList(String filePath) {
        // The "event" process type with "synchronize" and pageorderlist.xml asks the server to
        // resynchronize that list. It does not overwrite filePath.
        RequestData reqData = new RequestData("JobBrain", 
            FlcConfigMap.getIPAdress(), "Update", 
            new String[]{filePath}, 
            new String[]{"event"}, 
            null, null, null, new String[]{"synchronize"}, 
            new String[]{"pageorderlist.xml"});
        ResponseData resData = GKServlet.doActionDirect(reqData);
        
	    return (null != resData && "Succeed".equals(resData.getM_Status()));
	}

	private boolean updatePostPress(String _sectionName , String _postPressDirPath){
		boolean book = true;
		try{
			// The post-press xml is loaded from the folder, renamed to the section name and saved
			// back to the same folder. Any exception gives false.
			String _postpressXmlPath = _postPressDirPath + File.separator + PostPressWorkFlow.POSTPRESS;
			PostPressWorkFlow a_postpress = new PostPressWorkFlow();
			a_postpress.loadPostPressFromFile(_postpressXmlPath);
			a_postpress.updateSectionName(_sectionName);
			a_postpress.savePostPress(_postPressDirPath);
		} catch (Exception e){
			e.printStackTrace();
			book = false;
		}
		return book;
	}
	
	private String getOptionalJobXMLPath(String docpagesXMLFilePath) {
		String _af = getJobRootPath(docpagesXMLFilePath);
        
		// The root prefix is compared case-insensitively. A path outside the root gives null.
		if (!docpagesXMLFilePath.toLowerCase().startsWith(_af.toLowerCase())) {
			return null;
		}
		
		// The job ID is the first folder after the root. This assumes the root ends with a
		// separator. A path with no separator after the job folder makes indexOf return -1, and
		// substring throws.
		String _jobID = docpagesXMLFilePath.substring(_af.length());
	    int _delimPos = _jobID.indexOf(File.separatorChar);
	    _jobID = _jobID.substring(0, _delimPos);

		String _optionalJobXMLPath = _af + JobFolderStructure.getOptionalJobXml(_jobID);
		// The returned path uses backslashes only.
		_optionalJobXMLPath = _optionalJobXMLPath.replace("/",  "\\");
		return _optionalJobXMLPath;
	}
	
	/**
	 * Returns null when the path is outside the root, the lock fails or doclist.xml cannot be
	 * read. Returns an empty list when the doc list has no summaries.
	 */
	private List<String> getDocPagesXMLPathList(String docpagesXMLFilePath) {
		
		List<String> _ret = new ArrayList<String>();
		
		// doclist.xmlを読み込む
		RequestData _message = null;
		ResponseData _responseData = null;
		
		// 該当xmlファイルのルートフォルダ
		String _af = getJobRootPath(docpagesXMLFilePath);
		
		if (!docpagesXMLFilePath.toLowerCase().startsWith(_af.toLowerCase())) {
			return null;
		}
		
        // The job ID is extracted the same way as in getOptionalJobXMLPath, with the same
        // precondition on separators.
        String _jobID = docpagesXMLFilePath.substring(_af.length());
        int _delimPos = _jobID.indexOf(File.separatorChar);
        _jobID = _jobID.substring(0, _delimPos);

		String _doclistXMLPath = _af + File.separatorChar + JobFolderStructure.getDoclistXmlPath(_jobID);
		_doclistXMLPath = _doclistXMLPath.replace("/",  "\\");
		
        _message = new RequestData("JobBrain", FlcConfigMap
                .getIPAdress(), "Lock", new String[] {
        		_doclistXMLPath}, null, null, null, null,
                null, null);
        ResponseData resData = GKServlet.doActionDirect(_message);
        
        if (!"Succeed".equals(resData.getM_Status())) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to lock : " + _doclistXMLPath, "receivePolishedCompleted(DocList,String,String)", "JobBrain"));
            return null;
        }
		
		// doclist.xml is read at its own path while it is locked. It is unlocked on both the null
		// and the success path.
		DocList _pDoclist = readDoclistXml(_doclistXMLPath);
		
		if (null == _pDoclist) {
	        _message = new RequestData("JobBrain", FlcConfigMap
	                .getIPAdress(), "Unlock", new String[] {
	        		_doclistXMLPath}, null, null, null, null,
	                null, null);
	        _responseData = GKServlet.doActionDirect(_message);
	        return null;
		}
		

		// docpages.xmlのパスを登録
		int _e = _pDoclist.sizeDocSummary();
		String _fn = null;
		String _newDocpagesXMLPath = null;
		for (int _i=0; _i<_e; _i++) {
			_fn = _pDoclist.getDocSummary(_i).getFileName();
			_newDocpagesXMLPath = _af + JobFolderStructure.getDocpagesXmlPath(_jobID, _fn);
			_newDocpagesXMLPath = _newDocpagesXMLPath.replace("/",  "\\");
			
			_ret.add(_newDocpagesXMLPath);
		}
		

        _message = new RequestData("JobBrain", FlcConfigMap
                .getIPAdress(), "Unlock", new String[] {
        		_doclistXMLPath}, null, null, null, null,
                null, null);
        _responseData = GKServlet.doActionDirect(_message);

		
		return _ret;
	}
	
	private OptionalJobProperty readOptionalJobXML(String path) {
		File file = new File(path);
		OptionalJobProperty _ret = null;
		XMLManagerForOptionalJob xmlManager = new XMLManagerForOptionalJob();
		// Returns null on any read or parse failure. Callers treat null as a signal to unlock and
		// return.
		try {
			_ret = (OptionalJobProperty) xmlManager.read(file);
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(
	                "caught IOException : " + file, "readOptionalJobXML(String)", "JobBrain"));
		} catch (ParserConfigurationException e) {
			LoggerHolder.getLogger().error(new LogMessage(
	                "caught ParserConfigurationException : " + e.getMessage(), "readOptionalJobXML(String)", "JobBrain"));
		} catch (SAXException e) {
			LoggerHolder.getLogger().error(new LogMessage(
	                "caught SAXException : " + e.getMessage(), "readOptionalJobXML(String)", "JobBrain"));
		} // try - catch
		return _ret;
	}
	
	private void writeOptionalJobXML(OptionalJobProperty optionalJobProperty, String path) {
		File file = new File(path);
		XMLManagerForOptionalJob xmlManager = new XMLManagerForOptionalJob();
		try {
			// An IOException is only logged, so the caller goes on to copy back whatever the
			// temporary file holds.
			xmlManager.write(optionalJobProperty, file);
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(
					"caught IOException : " + path, 
                    "writeSurfacelistXml(OptionalJobProperty,String)", "JobBrain"));
		} // try - catch 
	}


	private void updatePageApproveStatusOptionalJobXml(String pageImageFilePath) {

		// False あり、もしくは1つでもreject があればTrue Falseを返すことができる
		boolean isWaitingApprove = false;
		boolean isPageRejected = false;
		
		// The flags are combined over every docpages.xml of the job. Waiting means the page is
		// waiting and still "None"; rejected means "Rejected".
		List<String> _docpagesXMLPathList = getDocPagesXMLPathList(pageImageFilePath);
		if (_docpagesXMLPathList != null) {
			for (String docpagesXMLPath : _docpagesXMLPathList) {
			    // ロック
			    RequestData reqData = new RequestData("JobBrain", FlcConfigMap
			            .getIPAdress(), "Lock", new String[] {docpagesXMLPath}, null,
			            null, null, null, null, null);
			    ResponseData resData = GKServlet.doActionDirect(reqData);
			    if (!"Succeed".equals(resData.getM_Status())) {
			        LoggerHolder.getLogger().error(new LogMessage(
			                "failed to lock : " + docpagesXMLPath, "receivePolishedCompleted(OptionalJobProperty,String,String)", "JobBrain"));
			        // A failed lock or a failed read returns at once. The flags gathered so far
			        // are then not written to the optional job xml.
			        return;
			    }
			    
				DocPages _docPages = readDocpagesXml(docpagesXMLPath);

				if (null == _docPages) {
					// アンロック
				    reqData = new RequestData("JobBrain", FlcConfigMap
				            .getIPAdress(), "Unlock", new String[] {docpagesXMLPath}, null,
				            null, null, null, null, null);
				    resData = GKServlet.doActionDirect(reqData);
					return;
				}


				
				// 承認待ち状態の変更
				int _sizePages = _docPages.sizePageProperty();
				PageProperty _pageProperty;
				for (int i = 0; i < _sizePages; i++) {
					_pageProperty = _docPages.getPageProperty(i);
					if (_pageProperty.getIsWaiting() && _pageProperty.getApprove().equals("None")) {
						isWaitingApprove = true;
					} else if (_pageProperty.getApprove().equals("Rejected")) {
						isPageRejected = true;
					}
				}
			    // アンロック
			    reqData = new RequestData("JobBrain", FlcConfigMap
			            .getIPAdress(), "Unlock", new String[] {docpagesXMLPath}, null,
			            null, null, null, null, null);
			    resData = GKServlet.doActionDirect(reqData);
			}
		}
		
		String _optionalJobXMLPath = getOptionalJobXMLPath(pageImageFilePath);
		if (_optionalJobXMLPath != null) {
			updateApprovePageStatusOptionalJobXml(_optionalJobXMLPath, isWaitingApprove, isPageRejected);
		}
	}
	
	
	
	
	
	private void updateApprovePageStatusOptionalJobXml(String optionalJobXMLPath, boolean isWaitingApprove, boolean isPageRejected) {

		RequestData _message = null;
		ResponseData _responseData = null;
		
		// lock
        _message = new RequestData("JobBrain", FlcConfigMap
                .getIPAdress(), "Lock", new String[] {
                		optionalJobXMLPath}, null, null, null, null,
                null, null);
        _responseData = GKServlet.doActionDirect(_message);
        if (!"Succeed".equals(_responseData
                .getM_Status())) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed to lock : "
                            + optionalJobXMLPath, "receivePolishedCompleted(OptionalJobProperty,String,String)", "JobBrain"));
            return;
        }
		// Work is done on the temporary copy returned by the lock. The original optionalJobXMLPath
		// is used only for Lock and Unlock.
		String _tmpPath = _responseData.getM_TmpPath()[0];
		
		// オブジェクトを作成
		OptionalJobProperty _pOptionalJobProperty = readOptionalJobXML(_tmpPath);
		
		if (null == _pOptionalJobProperty) {
			// unlock
	        _message = new RequestData("JobBrain", FlcConfigMap
	                .getIPAdress(), "Unlock", new String[] {
	                		optionalJobXMLPath}, null, null, null, null,
	                null, null);
	        _responseData = GKServlet.doActionDirect(_message);
			return;
		}

		// 承認待ち状態の変更
		_pOptionalJobProperty.setWaitApprovePage(isWaitingApprove);
		// 差し戻し状態の変更
		_pOptionalJobProperty.setIsRejectedPage(isPageRejected);
		
		// xmlファイル更新
		writeOptionalJobXML(_pOptionalJobProperty, _tmpPath);
		
		// xmlファイルを書き戻す
	    _message = new RequestData("JobBrain", 
	    		FlcConfigMap.getIPAdress(), "Update", 
	    		new String[] {_tmpPath}, new String[] {"Overwrite"}, 
	    		null, null, null, new String[] {"synchronize"}, new String[] {"optionaljoblist.xml"});
	    // The temporary copy is copied back with Overwrite and flagged for synchronizing
	    // optionaljoblist.xml. The unlock below runs whatever this answer is.
	    _responseData = GKServlet.doActionDirect(_message);
	    
		// unlock
        _message = new RequestData("JobBrain", FlcConfigMap
                .getIPAdress(), "Unlock", new String[] {
                		optionalJobXMLPath}, null, null, null, null,
                null, null);
        _responseData = GKServlet.doActionDirect(_message);
	    
		return;
	}
	
	

	/**
	 * Gathers waiting and rejected flags over all surface entries of all given lists. An empty
	 * list leaves both flags false.
	 */
	private void updateApproveSurfaceStatusOptionalJobXml(String pageImageFilePath, List<SurfaceList> surfaceLists) {
		// False あり、もしくは1つでもreject があればTrue Falseを返すことができる
		boolean isWaitingApprove = false;
		boolean isRejected = false;
		
		SurfaceEntry _surfaceEntry = null;
		int _size = 0;
		for (SurfaceList surfaceList : surfaceLists) {
			_size = surfaceList.sizeSurfaceEntry();
			for (int i = 0; i < _size; i++) {
				_surfaceEntry = surfaceList.getSurfaceEntry(i);
				if (_surfaceEntry.getIsWaiting() && _surfaceEntry.getApprove().equals("None")) {
					isWaitingApprove = true;
				} else if (_surfaceEntry.getApprove().equals("Rejected")) {
					isRejected = true;
				}

				
				// A rejected approval-waiting page also marks the surface state as rejected, even
				// when the entry itself is not rejected.
				if (_surfaceEntry.sizeApprovalWaitingPage() > 0) {
					for (int _sizeI=0; _sizeI<_surfaceEntry.sizeApprovalWaitingPage(); _sizeI++) {
						if (StrUtil.isEqual(_surfaceEntry.getApprovalWaitingPage(_sizeI).getApprove(), "Rejected")) {
							isRejected = true;
						}
					}
				}
				
			}
		}
		updateApproveSurfaceStatusOptionalJobXml(pageImageFilePath, isWaitingApprove, isRejected);
	}
}
