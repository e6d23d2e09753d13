/*
 * Applies the results of a finished task to a job's model files: doclist.xml and the docpages.xml
 * of each affected document. setProcess2JobModel locks doclist.xml through GKServlet and reads the
 * working copy returned by the lock. It splits the processing job record into per-file results
 * and, for each file listed in doclist, locks and reads its docpages.xml, fills it through
 * setDocument, and sends it back with an Update request. It then updates doclist.xml the same way.
 * setDocument handles three kinds of step (input or polished input, trapping, PageRIP), and the
 * instance fields hold the job and the loaded models for one call, so they are only meaningful
 * while setProcess2JobModel runs.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxProcJobRecord;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.egleg.utility.tfa.util.ParamFile;
import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.form.file.color.ColorTable;
import jp.co.pelvalix.equios.form.file.pdfinfo.BoundsBoxInfo;
import jp.co.pelvalix.equios.form.file.pdfinfo.ColorObject;
import jp.co.pelvalix.equios.form.file.pdfinfo.FileTypeState;
import jp.co.pelvalix.equios.form.file.pdfinfo.InfoFileLoader;
import jp.co.pelvalix.equios.form.file.pdfinfo.InfoFileLoaderInterface;
import jp.co.pelvalix.equios.form.file.pdfinfo.LayerInfo;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoPage;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoPageResource;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoResource;
import jp.co.pelvalix.equios.form.file.pdfinfo.PdfInfoSummary;
import jp.co.pelvalix.equios.form.file.pdfinfo.info.InfoConverter;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.Rectangle;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.FileInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PreviewImage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.job.flight.progress.manager.ProgressManagerInterface;
import jp.co.pelvalix.equios.job.flight.progress.status.type.parts.ProcJobXMLReader;
import jp.co.pelvalix.equios.job.flight.progress.status.type.thumb.CreateThumbnail;
import jp.co.pelvalix.equios.job.flight.progress.status.type.thumb.ThumbnailRequestQueue;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.UnitConverter;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * タスク実行結果を、JOBモデル(doclist.xml / docpages.xml)に反映するための共通処理。<br>
 */
abstract public class Task2JobModel {
    /**
     * Used as the class label in every log message and as the requester name in each GK request.
     */
    private static final String CLASS_NAME = "Task2JobModel";
	
    /**
     * Set at the start of setProcess2JobModel; used to build model paths, to cut job-relative
     * paths in updateDocPages_FileInfo and to name thumbnail requests.
     */
    private String mJobName = null;
    /**
     * Job root in the work area; makePathDocList, makePathDocPages and writeJobEaColorTable all
     * build their paths from it, so it must be set before any of them runs.
     */
    private String mWorkJobPath = null;    
    
    /** doclist.xmlのmodel。 */
    private DocList mDocList = null;
    /**
     * Path of the working copy GK returned when doclist.xml was locked, not the locked path
     * itself; readDocList and writeDocList both use it.
     */
    private String mPathDocList = null;
    
    /** 処理している文書のdocpages.xmlのmodel */
    private DocPages mDocPages = null;
    /**
     * Working-copy path of the docpages.xml now being edited; it is replaced for each document in
     * the setProcess2JobModel loop.
     */
    private String mPathDocPages = null;
    
    /** EQJobSetupへの参照 */
    private EQJobSetup mEQJobSetup = null;
    
    /** ProgressEntry */
    protected ProgressEntry mProgressEntry = null;
    
    protected ProgressManagerInterface mUpdateManager = null;
    
    /**
     * コンストラクタ。
     */
    public Task2JobModel() {
        // The setup singleton supplies the thumbnail resolution, the initial page-count limit and
        // the thumbnail thresholds used below.
        mEQJobSetup = EQJobSetup.getInstance();
    }
    
    /**
     * 処理結果も保存しておかないといけないプロセスか否か。
     * @param procesStepService ProcessStep
     * @param procesSubStepService subProcessStep
     * @return true or false
     */
    protected boolean isRecoveryProceess(String procesStepService,
                    String procesSubStepService) {
     // PwInput matches with any sub step; PdfTrap matches only with an empty sub step; PwPDFOutput
     // matches only with the PwPageRIP sub step. All comparisons are exact and case-sensitive.
     if (procesStepService.equals("scr:PwInput")) return true;
     if (procesStepService.equals("scr:PdfTrap")
            && procesSubStepService.equals(""))
            return true;
     if (procesStepService.equals("scr:PwPDFOutput")
            && procesSubStepService.equals("scr:PwPageRIP"))
            return true;
     return false;
    }
    
    
    /**
     * 指定されたXMLに記述されているタスク実行結果を元に、該当JOB情報を更新する。
     * @param processStepService ProcessStep
     * @param taskId タスクID
     * @param jobName JOB名
     * @throws Exception
     */
    protected void setProcess2JobModel(String processStepService, String taskId, String jobName) throws Exception {
    	final String METHOD_NAME = "setProcess2JobModel(String, String, String)";
    	 LoggerHolder.getLogger().verbose(
                 new LogMessage(
                         "## start check input ticket process ##",
                         METHOD_NAME, CLASS_NAME));
    	 // A status of 1 means the matching lock is held and must be released in finally; 0 means
    	 // nothing is held. They are declared outside try so finally can read them.
    	 String syncLockPath = null;
    	 String tmpLockPath = null;
    	 int tmpLockStatus = 0, syncLockStatus = 0;
    	 
        try {        	
        	mJobName = jobName;  
			// Must be set before makePathDocList, because that path is built from it.
			mWorkJobPath = WorkJobFolderStructure.getJobrootFolderPath(jobName);
			
			RequestData reqTmpLock = null;
			RequestData reqLock = null;
            ResponseData resTmpLock = null;
            ResponseData resLock = null;
            RequestData reqUpdate = null;
            ResponseData resUpdate = null;
			
            // Dereferences mProgressEntry, so a subclass must set it before calling this method.
            RlxProcJobRecord procJobRecord = ProcJobXMLReader.readProcJobRecord(
            		mProgressEntry.getProcessingHostIP(),
            		processStepService);
            
            // doclist.xmlをロックし、GKが用意した作業用ファイルを編集対象とする。
        	syncLockPath = makePathDocList();
            // Lock request on the real doclist path; on success the response also carries the
            // working-copy path to edit.
            reqLock = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                                          "Lock", new String[] { syncLockPath }, null, null, null, null, null, null);            
            resLock = GKServlet.doActionDirect(reqLock);            
            // A failed doclist lock aborts the whole update by throwing; syncLockStatus is still
            // 0, so finally sends no unlock.
            if (!"Succeed".equals(resLock.getM_Status())) {
                 LoggerHolder.getLogger().error(
                         new LogMessage("failed to lock : "
                         		+ syncLockPath,
                                 METHOD_NAME, CLASS_NAME));
                 throw new Exception("failed to lock");
            }
            // Set only after a successful lock, so any later exception makes finally release it.
            syncLockStatus = 1;
            // Only the first returned working path is used; all doclist edits and writes go to
            // this copy.
            mPathDocList = resLock.getM_TmpPath()[0];
            // readDocList logs and returns null when the working copy cannot be read.
            mDocList = readDocList();
            
            // The map key is compared with DocSummary file names, so it identifies the document
            // each result belongs to.
            Map<String, ProcJobRecordAnalyzer.ProcJobInfo> procJobInfoMap = 
            		new ProcJobRecordAnalyzer().analyze(jobName, taskId, procJobRecord);
            
            for (Map.Entry<String, ProcJobRecordAnalyzer.ProcJobInfo> entry : procJobInfoMap.entrySet()) {
                // Results for files not listed in doclist are skipped before any docpages lock is
                // taken.
                int docIndex = indexOfDocSummary(entry.getKey());
                if (docIndex == -1)
                    continue;
                
                // 処理している文書のdocpages.xmlをロックし、作業用ファイルを編集対象とする。
                tmpLockPath = makePathDocPages(docIndex);
                // Each document's docpages.xml is locked separately while the doclist lock is
                // still held.
                reqTmpLock = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                        "Lock", new String[] { tmpLockPath }, null, null, null, null, null, null);     
                resTmpLock = GKServlet.doActionDirect(reqTmpLock);              
                // Unlike the doclist lock, a failed docpages lock skips only this document and the
                // loop goes on.
                if (!"Succeed".equals(resTmpLock.getM_Status())) {
                     LoggerHolder.getLogger().error(
                             new LogMessage("failed to lock : "
                             		+ tmpLockPath,
                                     METHOD_NAME, CLASS_NAME));
                     continue;
                }
                tmpLockStatus = 1;
                mPathDocPages = resTmpLock.getM_TmpPath()[0];
                // readDocPages gives an empty DocPages when the working copy is not an existing
                // file.
                mDocPages = readDocPages(docIndex);
                                
                // タスク処理で、FileInfo, PreviewImage, Attributeについてupdateする
                // doclist自体のupdateについても行う
                ProcJobRecordAnalyzer.ProcJobInfo procJobInfo = entry.getValue();
                            
                // 派生ファイル数が0の場合、ファイル管理情報の登録をせずに処理を完了する。
                if(procJobInfo.getOutputFileCount() == 0){
                    // With no output files, the document is unlocked at once without any Update,
                    // and the flag is cleared so finally does not unlock it again.
                    reqTmpLock = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                            "Unlock", new String[] { tmpLockPath }, null, null, null, null, null, null);
                    GKServlet.doActionDirect(reqTmpLock);
                    tmpLockStatus = 0;
                    continue;                
                }
                
                // setDocument edits mDocPages and mDocList and writes both working copies before
                // the Update below sends them.
                setDocument(processStepService, procJobInfo, docIndex);
                
                // 文書ごとのモデルファイルを保存。
        		File f = new File(tmpLockPath);
                // The mode depends on whether the real docpages file (the lock path, not the
                // working copy) exists: "Overwrite" if it does, "Append" if this document has no
                // docpages.xml yet.
                String updMode = "Append";
                if (f.isFile())
                	updMode = "Overwrite";
            	reqTmpLock = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                        "Update", new String[] { mPathDocPages }, new String[] {updMode}, null, null, null, null, null);
				resTmpLock = GKServlet.doActionDirect(reqTmpLock);
                // After a successful Update no Unlock is sent, just as for doclist below where
                // success skips the unlock; after a failure the lock is released here and the
                // failure is only logged.
                if (!"Succeed".equals(resTmpLock.getM_Status())) {
                	reqTmpLock = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                            "Unlock", new String[] { tmpLockPath }, null, null, null, null, null, null);
                    GKServlet.doActionDirect(reqTmpLock);
                	LoggerHolder.getLogger().error(
                            new LogMessage("failed to update : "
                            		+ tmpLockPath,
                                    METHOD_NAME, CLASS_NAME));
                }
                // Cleared after both outcomes, because either the Update or the explicit Unlock
                // above has already dealt with the lock.
                tmpLockStatus = 0;
            }
            
            // ここでdoclistを保存            
            reqUpdate = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                    "Update", new String[] { mPathDocList }, new String[] { "Overwrite" },
                    	null, null, null, new String[] {"synchronize"}, new String[] {"optionaljoblist.xml"});
            // The doclist Update uses Overwrite plus the "synchronize" option with
            // optionaljoblist.xml. On failure syncLockStatus stays 1, so finally sends the unlock.
            resUpdate = GKServlet.doActionDirect(reqUpdate);            
            if ("Succeed".equals(resUpdate.getM_Status())) {
                // 更新に成功したのでロック開放処理をスキップ
                syncLockStatus = 0;
            } else {
                LoggerHolder.getLogger().error(
                        new LogMessage("failed to update : "
                        		+ syncLockPath,
                                METHOD_NAME, CLASS_NAME));
            }
            
        } catch (Exception e) {
            // Any failure is logged and rethrown; finally still releases whatever locks the flags
            // mark as held.
            LoggerHolder.getLogger().error(
                    new LogMessage("The exception was generated while processing it.",
                            METHOD_NAME, CLASS_NAME));
            throw e;
        }finally {
        	// 取得したままのロックを開放する。
        	if (tmpLockStatus != 0) {
				// Reached when an exception, for example from setDocument, left a docpages lock
				// held between its lock and its Update.
				RequestData unLockTmp = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                        "Unlock", new String[] { tmpLockPath }, null, null, null, null, null, null);
				GKServlet.doActionDirect(unLockTmp);
        	}
        	if (syncLockStatus != 0) {
        		RequestData unLock = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                        "Unlock", new String[] { syncLockPath }, null, null, null, null, null, null);
                GKServlet.doActionDirect(unLock);
            }
        }

        // Only logged when no exception was thrown.
        LoggerHolder.getLogger().verbose(
                new LogMessage("## end check input ticket process ##",
                        METHOD_NAME, CLASS_NAME));        
        
    }// end of setProcess2JobModel

    /**
     * タスクプロセス処理に応じてFileInfo, PreviewImage, Attributeの各項目について更新を行う
     *
     * @param procesStepService 処理しているプロセスステップ。
     * @param procJobInfo {@link ProcJobRecordAnalyzer.ProcJobInfo} 処理しているジョブレコードから生成した、ジョブに関する情報。
     * @param docIndex doclist.xmlにおいて処理しているドキュメントのindex番号。
     * @throws Exception
     */
    private void setDocument(String procesStepService, ProcJobRecordAnalyzer.ProcJobInfo procJobInfo, int docIndex) throws Exception {
	String fileName = procJobInfo.getInputFileName();

	// Only these three kinds of result change the models; any other ProcJobInfo leaves both files
	// untouched.
	if (procJobInfo.isInput() || procJobInfo.isPolishedIn()) {
		// With "SinglePage" dividing, each page has its own output file keyed by page index;
		// otherwise output 0 holds all pages.
		boolean bDividing = "SinglePage".equals(mDocList.getDocSummary(docIndex).getDividing());
		
		InfoFileLoader infoFileLoader = new InfoFileLoader();
		InfoFileLoaderInterface.PdfInfoFileErrorCode errCode = 
					infoFileLoader.load(new File(procJobInfo.getInputResultFolder(), procJobInfo.getInputFileName()));
		
		// When the info file cannot be loaded, the method returns silently; the caller still sends
		// the unchanged docpages working copy with an Update.
		if(errCode != InfoFileLoaderInterface.PdfInfoFileErrorCode.OK) {
			return;
		}
		
		PdfInfoSummary summary = infoFileLoader.getPdfInfoSummary();		
		PdfInfoResource resource = infoFileLoader.getPdfInfoResource();
		
		int nTotalPage = summary.getPageNum();				 
		
		// 必要なページ数分のPagePropertyを追加する。
		int nPage = getNPage(nTotalPage, bDividing);
        // Grows the page list up to nPage entries and never shrinks it, so pages already present
        // beyond nPage are kept.
        for(int index = mDocPages.sizePageProperty(); index < nPage; index++){
			PageProperty pageProperty = new PageProperty(mDocPages);
			mDocPages.addPageProperty(pageProperty);
        }

		// サムネイル作成を依頼する。
		int thumbNPage = getThumbNPage(nTotalPage, bDividing);
		// In single-page mode this takes the first thumbNPage output files in entry-set order, so
		// it needs at least that many outputs or iterator.next throws.
		if (bDividing) {
            Iterator<Map.Entry<Integer, File>> iterator = procJobInfo.getOutputFileEntrySet().iterator();
            ArrayList<File> outputFileList = new ArrayList<File>();
            for (int index = 0; index < thumbNPage; index++) {
                Map.Entry<Integer, File> fileEntry = iterator.next();
                outputFileList.add(fileEntry.getValue());
            }
            ThumbnailRequestQueue.getInstance().execute(new CreateThumbnail(mJobName, fileName, outputFileList));
        } else {
            ThumbnailRequestQueue thumbnailQueue = ThumbnailRequestQueue.getInstance();
            File outputFile = procJobInfo.getOutputFile(0);
            // Example: 30 pages with a threshold of 20 gives the range "1-20"; with 10 pages
            // thumbNPage equals the total and the whole file is requested.
            if (thumbNPage == nTotalPage) {
                // サムネイルを最後のページまで作成する。
                thumbnailQueue.execute(new CreateThumbnail(mJobName, fileName, outputFile));
            } else {
                // サムネイルを途中のページまで作成する。
                thumbnailQueue.execute(new CreateThumbnail(mJobName, fileName, outputFile, "1-" + thumbNPage));
            }
        }
		
		int pagePropertyLen = mDocPages.sizePageProperty();
		if (nPage > pagePropertyLen) {
			for(int index = 0; index < (nPage - pagePropertyLen); index++){
				PageProperty pageProperty = new PageProperty(mDocPages);
				mDocPages.addPageProperty(pageProperty);
			}				
		}
		
		// 元のJDFから回転指定を取得する。
		int defaultRotate = getRotationAtt(
                ProcJobXMLReader.readOriginalJDF(mProgressEntry.getProcessingHostIP(), procesStepService));
		
		// The default output file for non-divided documents; in single-page mode it is replaced
		// for each referenced page.
		File outputFile = procJobInfo.getOutputFile(0);
		
		// Each resource groups the pages that share one page-info record; its reference list holds
		// PageProperty indices, and updateDocPagesForInput skips indices beyond the current list.
		for (PdfInfoPageResource pageResource : resource.getResourceList()) {
			
			// リソースを参照している各ページに情報を反映する。
			int[] refList = pageResource.getRefPageList();						
			PdfInfoPage pageInfo = pageResource.getPageInfo();

			for(int k=0; k < refList.length;k++) {
                if (bDividing) {
                    outputFile = procJobInfo.getOutputFile(refList[k]);
                }
				updateDocPagesForInput(bDividing, procesStepService, docIndex, fileName, nTotalPage, refList[k], pageInfo, outputFile, defaultRotate);
			}
		}
		
		// The docpages working copy is written before the doclist is changed.
		writeDocPages();
	
		// readResultTXT_CONDITION returns 1 whenever the result file is missing or unreadable, and
		// 1 is the value that sets allOK below.
		int resultTxtCondition 
			= readResultTXT_CONDITION(procJobInfo.getResultFile(mJobName));
		
		boolean allOK = false;
		// Only CONDITION 1 makes allOK true; 0, 2, 3, 4 and every other value make it false.
		switch (resultTxtCondition) {
		case 0:
		case 4:
			allOK = false;					
			break;
		case 1:
			allOK = true;
			break;
		case 2:
			allOK = false;
			break;
		case 3:
			allOK = false;
			break;
		default:
			allOK = false;
			break;
		}
		
		// Only a plain input result is also checked for missing fonts and for the OPI flag; a
		// polished input keeps the result-file verdict.
		if (procJobInfo.isInput()) {						
			PdfInfoPage globalPageInfo = summary.getPageInfo();
			if (!globalPageInfo.isAllFontExist()){
				allOK = false;
			}					
			if (!globalPageInfo.isOPIImage()) {
				allOK = false;
			}					
		}
		
		// docList内の情報を変更する。
		updateDocList(docIndex, nTotalPage, summary.getPageInfo(), allOK,
					nPage == nTotalPage, defaultRotate);
	} else if (procJobInfo.isTRP()) { 	

		boolean bUpdate = false;				
		// Each output file is keyed by its page index and recorded with the type "Trapped".
		for (Map.Entry<Integer, File> fileEntry : procJobInfo.getOutputFileEntrySet()) {
			boolean isUpdate = updateDocPages_FileInfo(procesStepService, fileName, fileEntry.getKey(), fileEntry.getValue(), "Trapped");
			// Once any page reports an update, bUpdate stays true for the rest of the loop.
			bUpdate = bUpdate == false ? isUpdate : bUpdate;
		}
		
		// The docpages write and the doclist timestamp happen only if at least one page's FileInfo
		// was replaced.
		if (bUpdate) {
			writeDocPages();
						
			DocSummary docSummary = this.mDocList.getDocSummary(docIndex);
			docSummary.setLastUpdate(System.currentTimeMillis());
			
			writeDocList();
		}
		
	} else if(procJobInfo.isPageRIP()) {

		// PageRIP結果のinfoファイルからDocPages情報を埋め、DocList情報も更新する。
		boolean bUpdate = false;				
		// True until the first page whose FileInfo is replaced, so only that page's offset is
		// considered.
		boolean bPageWidth = true;
		
		InfoConverter converter = new InfoConverter();

		// For each output, the page info is read from the file with the same path and the
		// extension changed to "info"; a load failure is rethrown and ends setProcess2JobModel.
		for (Map.Entry<Integer, File> fileEntry : procJobInfo.getOutputFileEntrySet()) {
            int refPageIndex = fileEntry.getKey().intValue();
            File outputFile = fileEntry.getValue();
            try {
                String infoFilePath = outputFile.getAbsolutePath();
                converter.load(new File(FileOperation.replaceFileExt(infoFilePath, "info")));
            } catch (Exception e) {
                e.printStackTrace();
                LoggerHolder.getLogger().error(
                        new LogMessage("PageRIP info File load Error.", "setDocument()",
                                CLASS_NAME));
                throw e;
            }
            PdfInfoPage pageInfo = converter.getResult();

			// The type comes from the page's file-type state and falls back to "OutlinePDF-adv".
			String pageInfoType = getPageType("OutlinePDF-adv", pageInfo);
			boolean isUpdate = updateDocPages_FileInfo(procesStepService, fileName, refPageIndex, outputFile, pageInfoType);
			bUpdate = bUpdate == false ? isUpdate : bUpdate;

			// Attributes and offset are only taken from pages whose FileInfo was actually
			// replaced.
			if (isUpdate) {
				updateDocPages_Attributes(refPageIndex, pageInfo);
				
				if (bPageWidth) {
					// オフセットは最初に更新されたページのものだけを使う。
					double[] offset  = new double[2];
					offset[0] = UnitConverter.mmToPt(pageInfo.getPSIOffsetX());
					offset[1] = UnitConverter.mmToPt(pageInfo.getPSIOffsetY());
					// The offset is stored only when the converted X plus Y is positive, for
					// example both 0 leaves the existing origin; either way the flag is cleared so
					// later pages are not checked.
					if (offset[0] + offset[1] > 0.0) {
						DocSummary docSummary = this.mDocList.getDocSummary(docIndex);
						docSummary.setOffsetOrigin(new XYPair(offset[0], offset[1]));						
						
						// ここでdoclistを保存
						writeDocList();
					}
					bPageWidth = false;
				}
			}
		}
		
		if (bUpdate) {
			writeDocPages();

			DocSummary docSummary = this.mDocList.getDocSummary(docIndex);
			docSummary.setLastUpdate(System.currentTimeMillis());
							
			// ここでdoclistを保存
			writeDocList();
		}
	}
    }// end setDocument
    
    /**
     * PurifiedPDF and OutlinePDF map to "OutlinePDF-adv" and PolishedPagePDF maps to "Polished".
     * Any other type, or no file-type state, returns defaultType ("Polished" from the input path,
     * "OutlinePDF-adv" from PageRIP).
     */
    private String getPageType(String defaultType,  PdfInfoPage pageInfo) {
    	String type = defaultType;
    	FileTypeState state = pageInfo.getFileTypeState();
        if (state != null) {
        	String fileType = state.getType();
            if (fileType.equals("PurifiedPDF")) {
            	type = "OutlinePDF-adv";
            } else if (fileType.equals("PolishedPagePDF")) {
            	type = "Polished";
            } else if (fileType.equals("OutlinePDF")) {
            	type = "OutlinePDF-adv";
            }
        }
        return type;
    }

    /**
     * DocList更新
     * @param docIndex
     * @param nTotalPage
     * @param pageInfo
     * @param ALLOK
     * @param isAllPages
     * @param defaultRotate
     */
    private void updateDocList(int docIndex, int nTotalPage, PdfInfoPage pageInfo, boolean ALLOK,
                    boolean isAllPages, int defaultRotate) {
    	
    	// Copies the document-wide values from the summary page info into the document's
    	// DocSummary.
    	DocSummary docSummary = this.mDocList.getDocSummary(docIndex);    
		docSummary.setNPages(nTotalPage);
		docSummary.setCustomRotate(defaultRotate);
		docSummary.setHasLayerInfo(pageInfo.getLayerInfoList().length > 0);
		docSummary.setHasAllPageInfo(isAllPages);
    	
    	// Keyed by color name, so a repeated spot name keeps only its last CMYK values.
    	HashMap<String, ColorInfo> eaColorTable = new HashMap<String, ColorInfo>();
		
		ColorObject[] colorInfos = pageInfo.getColorObjectList();
		// A null color list counts as having no colors.
		int cLen = null == colorInfos ? 0 : colorInfos.length;
		// 特色はEAカラーテーブル用に色名とCMYK値(0.0～1.0)を集める。
		for (int cIndex = 0; cIndex < cLen; cIndex++) {
			String colorName = colorInfos[cIndex].getName();
			// Every color object, spot or not, becomes a ColorEntry on the summary; only spot
			// colors also go into the EA table.
			ColorEntry colorEntry = new ColorEntry(mDocList);
			colorEntry.setColorName(colorName);
			docSummary.addColorEntry(colorEntry);
			
			// Builds "name c m y k" with each channel divided by 255, for example {255, 0, 51, 0}
			// becomes "Name 1.0 0.0 0.2 0.0".
			if ("Spot".equals(colorInfos[cIndex].getType())) {
				StringBuffer sb = new StringBuffer();
				sb.append(colorName);
				int[] cmyk = colorInfos[cIndex].getCMYK();
				for (int j = 0; j < cmyk.length; j++) {
					sb.append(" ");
					sb.append(((double)cmyk[j])/(255.0));
				}
				eaColorTable.put(colorName,
						new ColorInfo(sb.toString()));
			}
		}
		docSummary.setFontSolved(pageInfo.isAllFontExist());
		docSummary.setOPISolved(pageInfo.isOPIImage());

		docSummary.setPreflightResult(ALLOK);
		
		double[] pageSize = pageInfo.getPageSize();
		// Page size and origin offset are held in millimetres by the info file and stored in
		// points.
		docSummary.setPageSize(new XYPair(UnitConverter.mmToPt(pageSize[0]),
				UnitConverter.mmToPt(pageSize[1])));
		docSummary.setOffsetOrigin(new XYPair(UnitConverter.mmToPt(pageInfo.getPSIOffsetX()), 
				UnitConverter.mmToPt(pageInfo.getPSIOffsetY())));
		
		docSummary.setOriginBox(pageInfo.getPDFSelectBoxString());

		// Marks the document as analyzed and stamps it before the doclist working copy is written.
		docSummary.setLastUpdate(System.currentTimeMillis());
		docSummary.setIsAnalyzed(true);
		
		// この時点でドキュメントの情報DocListを出力.
		writeDocList();								
		
		// The template-wide table is updated first, then the job's own table; each only when at
		// least one spot color was found.
		if (eaColorTable.size() > 0) {
			writeGlobalEaColorTable(eaColorTable);
		}

		if (eaColorTable.size() > 0) {
			writeJobEaColorTable(eaColorTable);
		}

    }
	
    /**
     * テンプレート側のEA_ColorTable.txtに特色を追加する。
     * @param colorUs 追加する特色
     */
    private void writeGlobalEaColorTable(HashMap<String, ColorInfo> colorUs) {
        // Table under the templates ticket path in the shared work directory, not inside the job
        // folder.
        File eaColorFile = new File(FlcConfigMap.getWorkDir(), WorkFolderStructure.getTemplatesTicketPath() + "/EA_ColorTable.txt");
        ColorTable colorTable = null;
        try {
    		// If the file cannot be parsed, the error is logged and nothing is written.
    		colorTable = new ColorTable(eaColorFile);
    	} catch (IOException e) {
    		e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("EA_ColorTable.txt Parse Error : " + eaColorFile.getAbsolutePath(), "writeGlobalEaColorTable", CLASS_NAME));
           return;
		}

    	// Adds every collected spot color; how an existing name is handled depends on
    	// ColorTable.addColorInfo.
    	ColorInfo[] keySet = colorUs.values().toArray(new ColorInfo[0]);    			
    	for (int i =0; i < keySet.length; i++) {
    		if( colorTable != null){  		    
    			colorTable.addColorInfo(keySet[i]); 	
    	    }
    	}
    	
    	// Unlike the job table, the template table also gets entries named "?" and "*" with all
    	// CMYK values at 0.0.
    	if( colorTable != null){          		            			
          	colorTable.addColorInfo(new jp.co.pelvalix.equios.form.file.color.ColorInfo("? 0.0 0.0 0.0 0.0"));
          	colorTable.addColorInfo(new jp.co.pelvalix.equios.form.file.color.ColorInfo("* 0.0 0.0 0.0 0.0"));
         }
    	
    	try {
    		// Writes the table back; a write failure is only logged and not passed on.
    		colorTable.update();
    	} catch (IOException e)	 {
    		e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("EA_ColorTable.txt Update Error : " + eaColorFile.getAbsolutePath(), "writeGlobalEaColorTable", CLASS_NAME));
    	}
    }
    
    /**
     * ジョブ側のEA_ColorTable.txtに特色を追加する。
     * @param colorUs 追加する特色
     */
    private void writeJobEaColorTable(HashMap<String, ColorInfo> colorUs) {
        
        // Same steps as writeGlobalEaColorTable, but on the job's own table under the job root and
        // without the "?" and "*" entries.
        File eaColorFile = new File(mWorkJobPath, JobFolderStructure.getEA_ColorTableTxtPath(mJobName));
        ColorTable colorTable = null;
        try {
    		colorTable = new ColorTable(eaColorFile);
    	} catch (IOException e) {
    		e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("EA_ColorTable.txt Parse Error : " + eaColorFile.getAbsolutePath(), "writeJobEaColorTable", CLASS_NAME));
            return;
		}

    	ColorInfo[] keySet = colorUs.values().toArray(new ColorInfo[0]);	    
    	for (int i =0; i < keySet.length; i++) {
    		if( colorTable != null){  
    			colorTable.addColorInfo(keySet[i]); 	
    	    }
    	}
    	
    	try {
    		colorTable.update();
    	} catch (IOException e)	 {
    		e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("EA_ColorTable.txt Update Error : " + eaColorFile.getAbsolutePath(), "writeJobEaColorTable", CLASS_NAME));
    	}
    	
    }
    
    private void updateDocPagesForInput(boolean bDividing, String procesStepService, int docIndex, String fileName, int nTotalPage, int pageIndex, PdfInfoPage pageInfo, File outputFile, int defaultRotateValue) {
        // Pages beyond the current PageProperty list get no attributes, preview or FileInfo.
        if (mDocPages.sizePageProperty() <= pageIndex) {
            // 該当pageのPagePropertyが存在しない。
            return;
        }
        // Must run before the preview name is built, because it sets the page number used in that
        // name.
        updateDocPages_Attributes(pageIndex, pageInfo);
			
		// プレビュー画像の登録
        PreviewImage preview = new PreviewImage(mDocPages);
		preview.setRoughImage("");
		preview.setRoughResolution(0);
		preview.setFineImage("");
		preview.setFineResolution(0);
		
        // Example: output "doc.pdf" at index 2 gets page number "3", so the image is
        // "doc.pdf.3.png".
        String fileImage = outputFile.getName()
                        + "."
                        + mDocPages.getPageProperty(pageIndex)
                                        .getPageNumber() + ".png";
		// singlepageの場合、対象ファイルは常に1ページなのでページ番号は1とする。
		if (bDividing) {				
			// Each single-page output file holds one page, so its image always uses page number 1,
			// for example "p5.pdf.1.png".
			fileImage = outputFile.getName() + ".1.png";
		}

		preview.setRoughImage(fileImage);
		preview.setRoughResolution(this.mEQJobSetup.getThumbnailRoughResolution());
		mDocPages.getPageProperty(pageIndex).setPreviewImage(preview);
		
		// The rotation from the JDF input process is applied to every page this method updates.
		mDocPages.getPageProperty(pageIndex).setCustomRotate(defaultRotateValue);				
		
        // Input results default to the type "Polished" unless the page's file-type state maps to
        // another type.
        updateDocPages_FileInfo(procesStepService, fileName, pageIndex, outputFile, getPageType("Polished", pageInfo));
    }
    /**
     * JDFの入力プロセスにあるPDFCorrectionParamsのRotation属性から回転値を取得する。
     * @param recipeRoot
     * @return 回転値。取得できない場合は0。
     */
    private int getRotationAtt(RecipeRoot recipeRoot) {
		
		// Scans processes in order and returns from the first PDFCorrectionParams resource found
		// in an input process; with no such resource the result is 0.
		RecipeProcess[] rootProcess = recipeRoot.getProcessChildren();
		
		for (int processIndex = 0; processIndex < rootProcess.length; processIndex++) {
			if (ProcessTypeChecker.isInputProcess(rootProcess[processIndex])) {
				RecipeResource[] resources = rootProcess[processIndex].getResources();
				for (int index = 0; index < resources.length; index++) {
					RecipeResource resource = resources[index];
					if ("scr:PDFCorrectionParams".equals(resource.getType()))	{
						// Strips the first "Rotate" from the attribute, so "Rotate90" becomes
						// "90"; an empty result gives 0.
						String rotate = resource.getAttribute("Rotation").replaceFirst("Rotate", "");
						if(rotate.length() == 0  || "".equals(rotate)) {
							return 0;
						}
						
						try {
							// Turns the value into its complement within a full turn: 90 gives
							// 270, 270 gives 90 and 0 gives 0. A non-numeric value gives 0.
							return (360 - Integer.parseInt(rotate)) % 360;
						} catch (NumberFormatException e) {
							e.printStackTrace();
							return 0;
						}
					}
				}
			}
		}
		
		return 0;
		
	}

    /**
     * 処理しているPageIndexに対してpdfPropertyに格納されるものの属性値を更新。
     * @param pageIndex ドキュメントのページ番号 (0インデックス)
     * @param pageInfo pdf2xmlより生成したPdfInfoPage
     */
    private void updateDocPages_Attributes(int pageIndex, PdfInfoPage pageInfo) {
        if (mDocPages.sizePageProperty() <= pageIndex) {
            // 該当pageのPagePropertyが存在しない。
            return;
        }

		// The stored page number is one-based, so index 0 becomes "1".
		mDocPages.getPageProperty(pageIndex).setPageNumber(Integer.toString(pageIndex + 1));
		double[] size = pageInfo.getPageSize();
		// A size whose width plus height is 0 is ignored and the existing page size is kept.
		if((size[0] + size[1]) != 0.0) {
			mDocPages.getPageProperty(pageIndex).setPageSize(new XYPair(UnitConverter.mmToPt(size[0]), UnitConverter.mmToPt(size[1])));
		}
		
		// Each box is copied in the order of its four values; a box missing from the info keeps
		// the page's existing value.
		BoundsBoxInfo boundsbox = pageInfo.getMediaBox();
		if (boundsbox != null) {
			double[] box = boundsbox.getBox();
			mDocPages.getPageProperty(pageIndex).setMediaBox(
					new Rectangle(box[0], box[1], box[2], box[3]));
		}
		boundsbox = pageInfo.getBleedBox();
		if (boundsbox != null) {
			double[] box = boundsbox.getBox();
			mDocPages.getPageProperty(pageIndex).setBleedBox(
					new Rectangle(box[0], box[1], box[2], box[3]));
		}
		boundsbox = pageInfo.getTrimBox();
		if (boundsbox != null) {
			double[] box = boundsbox.getBox();
			mDocPages.getPageProperty(pageIndex).setTrimBox(
					new Rectangle(box[0], box[1], box[2], box[3]));
		}
		boundsbox = pageInfo.getCropBox();
		if (boundsbox != null) {
			double[] box = boundsbox.getBox();
			mDocPages.getPageProperty(pageIndex).setCropBox(
					new Rectangle(box[0], box[1], box[2], box[3]));
		}
		
		// Color entries are appended to those the page already holds and are not cleared first.
		ColorObject[] colorInfos = pageInfo.getColorObjectList();
		for (int cIndex = 0; colorInfos != null && cIndex < colorInfos.length; cIndex++) {
			ColorEntry colorEntry = new ColorEntry(mDocPages);
			colorEntry.setColorName(colorInfos[cIndex].getName());
			mDocPages.getPageProperty(pageIndex).addColorEntry(colorEntry);
		}

        // fontsolved, opisolvedは未解決の場合のみ更新する。
        if (!mDocPages.getPageProperty(pageIndex).getFontSolved())  {
            mDocPages.getPageProperty(pageIndex).setFontSolved(pageInfo.isAllFontExist());
        }	
        if (!mDocPages.getPageProperty(pageIndex).getOPISolved())  {
            mDocPages.getPageProperty(pageIndex).setOPISolved(pageInfo.isOPIImage());
        }
		
		// レイヤー情報
		PageProperty pageProp = mDocPages.getPageProperty(pageIndex);
		// Layers are appended; a layer whose control attribute is BASE becomes "Base", and every
		// other layer becomes "Version".
		LayerInfo[] layerInfos = pageInfo.getLayerInfoList();
		for (int lIndex = 0; lIndex < layerInfos.length; lIndex++) {		
			LayerInfo layerInfo = layerInfos[lIndex];
			
			jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo dLayerInfo 
				= new jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo(mDocPages);
			dLayerInfo.setLayerName(layerInfo.getName());				
			dLayerInfo.setHexUnicode(layerInfo.getHexUnicode());
			
			String layerType = "Version";
			if (layerInfo.getControlAttribute() == LayerInfo.LayerControlAttribute.BASE) {
				layerType = "Base";
			} 
			
			dLayerInfo.setLayerType(layerType);
			dLayerInfo.setIsVisible(layerInfo.isInitialState());
			
			pageProp.addLayerInfo(dLayerInfo);
		}
		
		// Rotation is only written when positive, so 0 keeps any earlier value.
		if (pageInfo.getRotate() > 0) {
			mDocPages.getPageProperty(pageIndex).setRotate(pageInfo.getRotate());
		}
    }// end updateDocPages_Attributes
    
	/**
	 * 指定された処理の処理結果としてDocPages.xmlのFileInfo情報を更新する。
	 *
	 * @param procesStepService
	 *            処理しているプロセスステップ。
	 * @param inputFileName 入力ファイル名。
	 * @param pageIndex PageProperty配列における対象ページのIndex.（０インデックス)
     * @param outputFile 更新対象となる処理結果ファイル。
	 * @param docPageType FileInfoに設定する種別
	 * @return 更新した場合true
	 */
	private boolean updateDocPages_FileInfo(String procesStepService, String inputFileName,
	                            int pageIndex, File outputFile, String docPageType) {
		
		// Returns false without a change when the page index is beyond the list or the page entry
		// is null.
		if (mDocPages.sizePageProperty() <= pageIndex) {				
			// 該当pageのPagePropertyが存在しない。
			return false;
		}

		PageProperty pageProperty = mDocPages.getPageProperty(pageIndex);
		if (pageProperty == null) {
		    return false;
		}
		
		int currentFilePtr = pageProperty.sizeFileInfo();
		// If the page's last FileInfo already has the type OutlinePDF-adv, it is kept and later
		// results for this page are ignored.
		if (currentFilePtr > 0 && pageProperty.getFileInfo(currentFilePtr - 1).getType()
				.equals("OutlinePDF-adv")) {
			// すでにOutlinePDF-advで登録済み
			return false;
		}
		
		FileInfo fileInfo = new FileInfo(mDocPages);
						
		// A null or empty type leaves the FileInfo type unset.
		if(docPageType == null) docPageType = "";
		if (docPageType.length() > 0) {
			fileInfo.setType(docPageType);
		}
		
		// ジョブフォルダからの相対パスを求める。
		String filePath = outputFile.getAbsolutePath().replace(File.separatorChar, '/');
		String jobKey = "/" + mJobName + "/";
		int indexJobName = filePath.indexOf(jobKey);
		if (-1 == indexJobName) {
		    LoggerHolder.getLogger().error(
                    new LogMessage(
                            "not found the job-name in the path : " + outputFile.getAbsolutePath(),
                            "updateDocPages_FileInfo", CLASS_NAME));
            return false;
		}
		
		filePath = filePath.substring(indexJobName + jobKey.length());
		fileInfo.setJobPath(filePath);
						
		fileInfo.setProcessLink(procesStepService);
		
		File file;				
		file = outputFile;
		// Size and time come from the output file now, so they reflect the file as the task left
		// it.
		fileInfo.setSize(file.length());
				
		fileInfo.setLastUpdate(System.currentTimeMillis());

		// 既存のFileInfoは削除して置き換える。
		pageProperty.clearFileInfo();
		pageProperty.addFileInfo(fileInfo);
		
		return true;
	}
    
/**
     * doclist.xmlを読み込む。
     * @return　DocListオブジェクト
     */
    private DocList readDocList() { 
        // Every read or parse error is logged and the method returns null.
        DocList docList = null;

        XMLManagerForDocList xmlManager = new XMLManagerForDocList();
        try {
            docList = (DocList) xmlManager.read(new File(mPathDocList));
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("ParserConfigurationException Error : "
                            + mPathDocList, "readDocList()", CLASS_NAME));
        } catch (SAXException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("SAXException Error : " + mPathDocList,
                            "readDocList()", CLASS_NAME));
        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException Error : " + mPathDocList,
                            "readDocList()", CLASS_NAME));            
        }
        return docList;
    }
    
    /**
     * DocPagesを読み込む。ファイルがない場合は新規のDocPagesを返す。
     * @param docIndex
     * @return  DocPagesオブジェクト
     */
    private DocPages readDocPages(int docIndex) { 
        DocPages docPages = null;
        
        // A missing working copy gives a new empty DocPages; a read or parse error gives null
        // after logging.
        boolean bFileExists = new File(mPathDocPages).isFile();
        if(bFileExists == false) {
            return new DocPages();
        }
        
        XMLManagerForDocPages xmlManager = new XMLManagerForDocPages();
        try {
            
            docPages = (DocPages) xmlManager.read(new File(mPathDocPages));
            
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("ParserConfigurationException Error : "
                            + mPathDocPages, "readDocPages()", CLASS_NAME));
        } catch (SAXException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("SAXException Error : " + mPathDocPages,
                            "readDocPages()", CLASS_NAME));
        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException Error : " + mPathDocPages,
                            "readDocPages()", CLASS_NAME));
        }
        return docPages;
    }
    
    /**
     * DocListを書き込む。
     */
    private void writeDocList() { 
        // Writes to the working copy only; GK's Update request later applies it, and an
        // IOException is only logged.
        XMLManagerForDocList xmlManager = new XMLManagerForDocList();
        try {
            xmlManager.write(mDocList, new File(mPathDocList));           
        }  catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException Error : " + mPathDocList,
                            "writeDocList()", CLASS_NAME));            
        } 
    }
    
    /**
     * DocPagesを書き込む。
     */
    private void writeDocPages() {
        
        // Like writeDocList, it writes the working copy and only logs an IOException.
        XMLManagerForDocPages xmlManager = new XMLManagerForDocPages();
        try {
            
            xmlManager.write(mDocPages, new File(mPathDocPages));
            
        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException Error : " + mPathDocPages,
                            "readDocPages()", CLASS_NAME));            
        }
    }
    
    /**
     * 入力ResultTxtから、CONDITIONの値を取得する
     * @param resultFile
     * @return　CONDITIONの値。取得できない場合は1。
     */
	private int readResultTXT_CONDITION(File resultFile) {

		// Every failure path returns 1, the same value as a real CONDITION of 1.
		if (resultFile == null) {
			LoggerHolder.getLogger().error(
					new LogMessage("Result.txt is null.",
							"readResultTXT_CONDITION(File)", CLASS_NAME));
			return 1;
		}
		
		if (!resultFile.isFile()) {
			LoggerHolder.getLogger().error(
					new LogMessage("Result.txt not exists. :"
							+ resultFile.getAbsolutePath(),
							"readResultTXT_CONDITION(File)", CLASS_NAME));
			return 1;
		}
		
		int CONDITION = -1;
		try {
			ParamFile readFile = ParamFile.load(resultFile);
			// The value is read from the "**CONDITION" key of the result parameter file.
			String condition = readFile.getProperty("**CONDITION");

			if (condition == null) { // Key未定義
				LoggerHolder.getLogger().error(
						new LogMessage("unkwown CONDITION [" + condition
								+ "]:" + resultFile.getAbsolutePath(),
								"readResultTXT_CONDITION(File)", CLASS_NAME));
				return 1;
			}

			// 前後のダブルクォートを除去する。
			if (condition.startsWith("\"")) {
				condition = condition.substring(1);
			}

			if (condition.endsWith("\""))
				condition = condition.substring(0, condition.length() - 1);

			try {
				CONDITION = Integer.parseInt(condition.trim());
			} catch (NumberFormatException e) {
				LoggerHolder.getLogger().error(
						new LogMessage("unkwown CONDITION [" + condition
								+ "]:" + resultFile.getAbsolutePath(),
								"readResultTXT_CONDITION(File)", CLASS_NAME));
				return 1;
			}
		} catch (Exception e) {			
			LoggerHolder.getLogger().error(
					new LogMessage(e.getMessage(),
							"readResultTXT_CONDITION(File)", CLASS_NAME));
			return 1;
		}
		
		return CONDITION;

	}
    
    /**
     * 指定された名称のfileNameを持っているDocSummaryのindex番号を返す。
     * @param fileName 
     * @return index番号。 見つからない場合は-1。
     */
    private int indexOfDocSummary(String fileName){
        // Linear scan with an exact, case-sensitive name match; the first match wins and -1 means
        // no document has that name.
        for(int i = 0, m = this.mDocList.sizeDocSummary(); i<m; i++){
            if(this.mDocList.getDocSummary(i).getFileName().equals(fileName)){
                return i;
            }
        }
        return -1;
    }// end indexOfDocSummary
    
    /**
     * ProgressEntryの状態が終了状態かの判定
     * @param progressEntry
     * @return
     */
    protected boolean isFinishedProcessJobProgress(ProgressEntry progressEntry) {
        Set<String> finishedSet = new HashSet<String>();
        finishedSet.add("Completed");
        finishedSet.add("Aborted");
        finishedSet.add("Canceled");            
        
        // Only the exact statuses Completed, Aborted and Canceled count as finished.
        if (finishedSet.contains(progressEntry.getStatus()))
            return true;

        return false;        
    }

    
    /**
     * doclist.xmlのパスを作成する。
     */
    private String makePathDocList() {
        StringBuffer  sb = new StringBuffer();
        // Joins the job root and the doclist path relative to the job; the relative part comes
        // from JobFolderStructure.
        sb.append(mWorkJobPath)
            .append(File.separator)
            .append(JobFolderStructure.getDoclistXmlPath(mJobName));
        // Turns every '/' into the platform separator, so a mixed path such as
        // "C:\work\JOB1/doclist.xml" comes out uniform on Windows.
        return sb.toString().replace('/', File.separatorChar);
    }

    /**
     * docpages.xmlのパスを作成する。
     */
    private String makePathDocPages(int docIndex) {
        StringBuffer sb = new StringBuffer();
        // Needs mDocList to be loaded, since the document's file name is taken from its
        // DocSummary.
        sb.append(mWorkJobPath)
            .append(File.separator)
            .append(JobFolderStructure.getDocpagesXmlPath(mJobName, mDocList
                            .getDocSummary(docIndex).getFileName()));
        return sb.toString().replace('/', File.separatorChar);
    }
    
    /**
     * 処理結果を通知しないといけないプロセスか否か。
     * @param procesStepService ProcessStep
     * @return true or false
     */
    protected boolean isNotifyReturnQueueEntryProceess(String procesStepService) {
        // Exact match against three step names only; any other step, sub steps included, returns
        // false.
        if (procesStepService.equals("scr:PwInput")
                || procesStepService.equals("scr:InkjetRendering")
                || procesStepService.equals("scr:DigitalPrinting")
                ) {
         return true;
        } else {
            return false;
        }
    }
    
    /**
     * 処理オブジェクトDocPagesに設定する、Property要素数を返却する。
     * シングルページの場合は総ページ数、それ以外はVariableInitialPageCountを上限とする。
     * @param totalPage printJobの総ページ数
     * @param isSinglePage singlePage指定か
     * @return PageProperty要素数
     */
    private int getNPage(int totalPage, boolean isSinglePage) {
		// Example: 250 pages with a limit of 100 gives 100 entries for a variable document but 250
		// for a single-page one.
		return isSinglePage ? totalPage :
				Math.min(totalPage, this.mEQJobSetup.getVariableInitialPageCount());
    }
    
    /**
     * サムネイルを何ページ目まで生成するかを返す。<br>
     * シングルページの場合はThumbnailThresholdValueを、<br>
     * それ以外の場合はThumnailThresholdForVariableを上限とする。<br>
     * @param totalPage ページ総数
     * @param isSinglePage シングルページ指定か
     * @return サムネイルを生成するページ数
     */
    private int getThumbNPage(int totalPage, boolean isSinglePage) {
		// Example: 250 pages with a single-page threshold of 50 gives 50 thumbnails; with 30 pages
		// it gives 30.
		return Math.min(totalPage,
				isSinglePage ? this.mEQJobSetup.getThumbnailThresholdValue() :
					this.mEQJobSetup.getThumnailThresholdForVariable());
    }

    
}
