/*
 * Performs the page-assignment step of a job. It first takes its inputs from a positional argument
 * list. run() then resolves section 0 and the other sections to WebDAV URLs and locks the
 * doc-pages files. For each non-empty page assign table, it reads the section and surface files,
 * assigns pages, and writes page, section and surfacelist XML back. Page numbers assigned per
 * section number build up in a map, and section properties go into mSectionPropertyMap; both later
 * drive the Full/None/Partial status refresh for CombineSection sections and the operation log.
 * Locked files are released after each table, except the page files, which are released only after
 * the last table, and the result is reported as one ResponseDetail.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;
import jp.co.pelvalix.equios.eqimp.pageassigner.PageAssignRecord;
import jp.co.pelvalix.equios.eqimp.pageassigner.PageAssignTable;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogUtility;

/**
 * PageAssignProcResponse
 *
 */
public class PageAssignProcResponse extends PageAssignResponse {

    //クラス名
    private static final String CLASS_NAME = "PageAssignProcResponse";

    /** セクションプロパティー.
     *  セクション番号 (Integer) をキーとする SectionProperty の Map. */
    private Map<Integer, SectionProperty> mSectionPropertyMap;
    
    /** Resource */
    private String mResource = null;

    /** オペレーターID */
    private String mOperatorID = null;
    
    /** セクション0イベントのサーフェスが全て空か判別するフラグ. */
    private boolean mIsSecNEventSurfaceFilled = false;
    
    /**
     * コンストラクタ.
     */
    public PageAssignProcResponse() {
        // 処理なし
    }
    
    @Override
    public void setArgumentList(List argList) {
        // Arguments are read by position, so the first eleven entries must come in this order:
        // server URL, sender ID, sender IP, job root name, job name, product name, page assign
        // tables, temporary section URLs of the other sections, section-0 temporary section URL,
        // temporary doc list URL, section property map.
        int idx = 0;
        mServerUrl = (String) argList.get(idx++);
        mSenderID = (String) argList.get(idx++);
        mSenderIP = (String) argList.get(idx++);
        mJobRootName = (String) argList.get(idx++);
        mJobName = (String) argList.get(idx++);
        mProductName = (String) argList.get(idx++);
        mPageAssignTableList = (List) argList.get(idx++);
        mTmpSecUrlList = (List) argList.get(idx++);
        mSec0TmpSecUrl = (String) argList.get(idx++);
        mTmpDocListUrl = (String) argList.get(idx++);
        mSectionPropertyMap = (Map<Integer, SectionProperty>) argList.get(idx++);
        // The last three entries are optional and are taken in order: resource, operator ID,
        // assign condition. For example, a 12-entry list sets only mResource and leaves
        // mOperatorID null, and the operation log in run() is written only when mResource is set.
        if(idx < argList.size()) {
            mResource = (String) argList.get(idx++);
        }
        if(idx < argList.size()) {
            mOperatorID = (String) argList.get(idx++);
        }
        if(idx < argList.size()) {
            // The last entry is kept only when it is an AssignCondition; any other object in that
            // position is ignored.
            if(argList.get(idx) instanceof AssignCondition) {
                mAssignCondition = (AssignCondition)argList.get(idx);
            }
        }

        // run() sends its operation log entry to this gatekeeper URL.
        mGatekeeperUrl = mServerUrl + WebDAVFolderStructure.getDbPath();
    }

    @Override
    public void run() {

        // One progress detail is registered before any work starts, and is then moved to 20, 40,
        // 60, 80 and 100 as each table passes its steps.
        ProgressDetail progDetail = new ProgressDetail(CLASS_NAME);
        mProgressDetailList.add(progDetail);
        ResponseDetail respDetail = null;
        // All abort paths below add the page action target to this same list and attach it to the
        // abort detail they create.
        List extensionList = new ArrayList();

        // Maps each section number to the page numbers assigned in any table. After the loop it
        // selects the CombineSection surface lists to refresh and gives the pages written to the
        // operation log.
        Map<Integer, Set<Integer>> allPageNoBySectionNumber = new HashMap<Integer, Set<Integer>>();

        List<AutoPilot4Section> AutopilotPathList = new LinkedList<AutoPilot4Section>();

        List<String> sectionNameList = new LinkedList<String>();
        List<String> WebDAVAutoPilotUrlList = new LinkedList<String>();
        List<String> WebDAVTmpSecUrlList = new LinkedList<String>();
        List<String> TempSurfacePathList = new LinkedList<String>();

        try{
            //セクション名リストの作成
            mSec0SectionName = createSectionName(mSec0TmpSecUrl);
            // Section 0 always comes first, so index 0 of sectionNameList and WebDAVTmpSecUrlList
            // belongs to mSec0SectionName, and index k+1 belongs to the k-th other section.
            sectionNameList.add(mSec0SectionName);
            WebDAVTmpSecUrlList.add(mSec0TmpSecUrl);

            mSectionNameList = createSectionNameList(mTmpSecUrlList);
            sectionNameList.addAll(mSectionNameList);
            WebDAVTmpSecUrlList.addAll(mTmpSecUrlList);

            // Builds one AutoPilot4Section URL per section name, in sectionNameList order; for
            // example, section 0 plus two other sections give three URLs.
            for(int j = 0; j < sectionNameList.size(); j++) {
                WebDAVAutoPilotUrlList.add(mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + '/' + mJobRootName + '/'
                    + JobFolderStructure.getAutopilot4sectionXmlPath(mJobName, mProductName, sectionNameList.get(j)));
            }

            //AutoPilot4Section.xmlの読み込み
            AutopilotPathList = getAutopilot4section(WebDAVAutoPilotUrlList,sectionNameList);

            //一時サーフェスリスト.xmlパスリストの読み込み
            TempSurfacePathList = getTempSurfaceListPath(AutopilotPathList,sectionNameList,WebDAVTmpSecUrlList);

        } catch(Exception e){
            // A failure while preparing marks the job aborted but does not return, so the steps
            // below still run with whatever lists were built.
            respDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);
            extensionList.add(getPageActionTarget());
            respDetail.setExtensionList(extensionList);

            mStatus = JobResponseInterface.Status.ABORTED;
        }

        // This doc list URL is unlocked at the end only when a temporary doc list URL was
        // supplied.
        String WebDAVDocListUrl = mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + '/' + mJobRootName + '/'
                    + JobFolderStructure.getDoclistXmlPath(mJobName);

        String WebDAVPageUrlHead = mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + '/' + mJobRootName + '/';

        // Each entry holds a doc-pages name in slot 0 and a working URL in slot 1. Slot 0 is
        // replaced with the full WebDAV URL and slot 1 receives lockFile's result; a null slot 1
        // keeps that file out of the unlock step.
        List<String[]> pageFileDataList = getAssignFileName();
        for(String[] pageFileData : pageFileDataList){
            pageFileData[0] = WebDAVPageUrlHead + JobFolderStructure.getDocpagesXmlPath(mJobName,pageFileData[0]);

            try{
                pageFileData[1] = lockFile(pageFileData[0]);
            } catch (Exception e) {
                // A lock failure aborts the job, but the loop still tries to lock the remaining
                // page files.
                e.printStackTrace();
                respDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);
                extensionList.add(getPageActionTarget());
                respDetail.setExtensionList(extensionList);

                mStatus = JobResponseInterface.Status.ABORTED;
            }
        }
        
        // Tables are processed in list order; a null or empty table skips assignment but still
        // goes through the unlock steps at the end of the iteration.
        for(int i = 0; i < mPageAssignTableList.size(); i++){
            
            PageAssignTable pat = mPageAssignTableList.get(i);
            if (pat != null && pat.iterator().hasNext()) {
                // This loop body runs exactly once, and its break statements are how a cancel
                // skips the remaining steps of the current table.
                for(int retryCount = 0; retryCount < 1; retryCount++){
                    try{
                       //キャンセルチェック;
                        if(PHASE_CANCEL == mPhase){
                            respDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);
                            mStatus = JobResponseInterface.Status.CANCELED;
                            break;
                        }

                        List<String> entryName = new LinkedList<String>();
                        List<File> files = new LinkedList<File>();
                        Map<String, FileMapData> fileMapList = new HashMap<String,FileMapData>();

//指定したファイル群を読み込む
                        entryName.addAll(WebDAVTmpSecUrlList);
                        // Temporary section files and temporary surface list files are fetched in
                        // one call, and the same entryName order is handed to getFileMap with the
                        // files.
                        entryName.addAll(TempSurfacePathList);

                        files = getFile(entryName);

                        fileMapList = getFileMap(sectionNameList, files, entryName);
                        // The map must hold an entry for section 0. An empty surface cache list
                        // there sets mIsSecNEventSurfaceFilled, which nothing in this class resets
                        // and which updateSurfaceList passes on to updateFile.
                        FileMapData fileData = fileMapList.get(mSec0SectionName);
                        if (fileData.getSurfaceCacheFileList().isEmpty()) {
                            mIsSecNEventSurfaceFilled = true;
                        }

                        progDetail.setPercent((int) 20.00);

                        //キャンセルチェック
                        if(PHASE_CANCEL == mPhase){
                            respDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);
                            mStatus = JobResponseInterface.Status.CANCELED;
                            break;
                        }

//ページ割り当て;

                        List<String> mSurfaceCacheListInSectionNameList
                            = Collections.synchronizedList(new ArrayList<String>());
                        Map<String, DocPages> mPageDBMapList
                            = Collections.synchronizedMap(new HashMap<String, DocPages>());

                        Map<String, PropMapData> propertyMapList;
                        // Both synchronized collections are new for each table and are handed to
                        // getPropertyMapAfterCacheReadWrite. The per-section property map it
                        // returns feeds the surfacelist write and the section-property collection
                        // below.
                        propertyMapList = getPropertyMapAfterCacheReadWrite(sectionNameList, fileMapList, pat, mSurfaceCacheListInSectionNameList, mPageDBMapList);

                        progDetail.setPercent((int) 40.00);

                        //キャンセルチェック
                        if(PHASE_CANCEL == mPhase){
                            respDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);
                            mStatus = JobResponseInterface.Status.CANCELED;
                            break;
                        }

//各XMLファイルへの書き込み;

                        //page.xmlファイルへの書き込み
                        putFile(fileMapList, sectionNameList);

                        progDetail.setPercent((int) 60.00);

                        if(PHASE_CANCEL == mPhase){
                            respDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.CANCELED);
                            mStatus = JobResponseInterface.Status.CANCELED;
                            break;
                        }

                        //section.xmlファイルへの書き込み
                       
                        List<String> sName = new LinkedList<String>();
                        
                        // Section 0 alone is written through updateSectionFileWithPageOrderList.
                        // The other sections go through updateSectionFile, and only when there are
                        // any.
                        sName.add(mSec0SectionName);
                        if (!sName.isEmpty()) {
                            updateSectionFileWithPageOrderList(fileMapList, sName);    
                        }
                        
                        if (!mSectionNameList.isEmpty()) {
                            updateSectionFile(fileMapList, mSectionNameList);
                        }
                        
                        progDetail.setPercent((int) 80.00);

                        // surfacelist.xml is written for every section, using the property map and
                        // the AutoPilot4Section list built before the loop.
                        if(!sectionNameList.isEmpty()) {
                        //	surfacelist.xmlファイルへの書き込み
                        	updateSurfacelistFile(fileMapList, propertyMapList, AutopilotPathList, sectionNameList);
                        }

                        List<SectionProperty> sectionPropertyList = new LinkedList<SectionProperty>();
                        // Only sections other than section 0 are collected, and propertyMapList
                        // must contain an entry for each of their names.
                        for(int k = 0; k < mSectionNameList.size(); ++k){
                            sectionPropertyList.add((propertyMapList.get(mSectionNameList.get(k))).getSectionProperty());
                        }

                        // Every record's page number is added under each non-zero section's
                        // number. For example, sections numbered 1 and 2 with records for pages 3
                        // and 5 both get {3,5}. The sets grow across tables, and each property
                        // replaces any earlier one with the same section number in
                        // mSectionPropertyMap.
                        for(int k = 0; k < sectionPropertyList.size(); ++k){
                            Integer sectionNumber = new Integer(sectionPropertyList.get(k).getSectionNumber());
                            Set<Integer> pageNoSet = allPageNoBySectionNumber.get(sectionNumber);
                            if(null == pageNoSet){
                                pageNoSet = new HashSet<Integer>();
                                allPageNoBySectionNumber.put(sectionNumber, pageNoSet);
                            }
                            for(Iterator<PageAssignRecord> itr = pat.iterator(); itr.hasNext(); ){
                                PageAssignRecord record = itr.next();
                                pageNoSet.add(new Integer(record.getPageNo()));
                            }
                            mSectionPropertyMap.put(sectionNumber, sectionPropertyList.get(k));
                        }

                        progDetail.setPercent((int) 100.00);

                        //キャンセルチェック
                        if(PHASE_CANCEL == mPhase){
                            // A cancel that arrives after all writes only prints a message, and
                            // the status set by earlier steps stays as it is.
                            System.out.println("PageAssignProcResponse: not cancel.");
                        }
                    } catch(Exception e) {
                        // Any failure in this table's steps aborts the job; the iteration then
                        // continues with the unlock steps and the next table.
                        e.printStackTrace();
                        respDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);
                        extensionList.add(getPageActionTarget());
                        respDetail.setExtensionList(extensionList);
                        mStatus = JobResponseInterface.Status.ABORTED;
                    }
                }
            }

            //ページファイルのアンロック;
            for(String[] pageFileData : pageFileDataList) {
                // Page files stay locked across all tables. They are unlocked only during the
                // final table's iteration, and only when their lock returned a working URL.
                if(pageFileData[1] != null && i == mPageAssignTableList.size() - 1) {
                    unlockFile(pageFileData[0]);
                }
            }
                    
            //section.xmlファイルのアンロック;
            List<String> entryNameList = new LinkedList<String>();
            List<String> surfaceListPathList = new LinkedList<String>();
            try{
            	// The section.xml files of section 0 and of each other section, plus the
            	// surfacelist files, are unlocked after every table. A failure here is only
            	// printed and does not change the status.
            	entryNameList.add(mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + '/' + mJobRootName + '/'
            			+ JobFolderStructure.getSectionXmlPath(mJobName, mProductName, mSec0SectionName));
                
                for(int k = 0; k < mSectionNameList.size(); k++) {
                    entryNameList.add(mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + '/' + mJobRootName + '/'
                        + JobFolderStructure.getSectionXmlPath(mJobName, mProductName, mSectionNameList.get(k)));
                }
                

                surfaceListPathList = getSurfaceListPathList(AutopilotPathList, sectionNameList);
                entryNameList.addAll(surfaceListPathList);

                unlockFile(entryNameList);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // After all tables, each CombineSection property in mSectionPropertyMap has its surface
        // lists recomputed if any of its section pages refers to a page assigned in this run. This
        // includes entries the caller put into the map.
        Collection<SectionProperty> sectionPropertyList = mSectionPropertyMap.values();
        Iterator<SectionProperty> itr = sectionPropertyList.iterator();
        while(itr.hasNext()){
            SectionProperty prop = itr.next();
            String impositionType = prop.getImpositionType();
            if("CombineSection".equals(impositionType)){
                if(isReferdUpdatedSectionPage(prop, allPageNoBySectionNumber)){
                    updateSurfaceList(prop);
                }
            }
        }
        
        // The log is written only when a resource was supplied and at least one page number was
        // recorded.
        if(null != mResource){
            if(!allPageNoBySectionNumber.isEmpty()){
                // Only the first non-zero section is logged. Its section.xml is read again to get
                // the section number that selects the page set.
                String sectionName = (mSectionNameList.get(0)).toString();
                String sectionXmlPath = mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + '/' + mJobRootName + '/'
                        + JobFolderStructure.getSectionXmlPath(mJobName, mProductName, sectionName);

                File sectionFile = null;
                SectionProperty sectionProperty = null;
                try {
                    sectionFile = getFile(sectionXmlPath);
                    sectionProperty = readSectionProperty(sectionFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    respDetail = new ResponseDetail(CLASS_NAME, ResponseDetail.EventType.ABORTED);
                    extensionList.add(getPageActionTarget());
                    respDetail.setExtensionList(extensionList);
                    mStatus = JobResponseInterface.Status.ABORTED;
                }

                if (null != sectionProperty) {
                Integer sectionNumber = sectionProperty.getSectionNumber();
                Set<Integer> pageNoSet = allPageNoBySectionNumber.get(sectionNumber);
                // Page numbers are sorted ascending and converted to strings, so {7,2,5} becomes
                // "2","5","7". Only the first element returned by makeAdditionalInfoString goes
                // into the log data.
                Integer[] pageNoArray = pageNoSet.toArray(new Integer[0]);
                Arrays.sort(pageNoArray);

                List<String> stringPageNoList = new ArrayList<String>();
                for(int k = 0; k < pageNoArray.length; ++k){
                    stringPageNoList.add(pageNoArray[k].toString());
                }

                String[] additionalInfo = OperationLogUtility.makeAdditionalInfoString(stringPageNoList.toArray(new String[0]));
                String[] data = {mSectionNameList.get(0).toString(),additionalInfo[0]};
                String operation = "Page Assign";
                String operatorID = mOperatorID;
                // The sender ID is used as the operator when no operator ID argument was given.
                if (mOperatorID == null) {
                    operatorID = mSenderID;
                }

                mGatekeeper.writeOperationLog(
                        OperationLogConstant.OPERATION_CATEGORY_JOB,
                        mJobName,
                        sectionName,
                        mResource,
                        data,
                        operation,
                        operatorID,
                        mSenderIP,
                        mGatekeeperUrl);
                }
             }
        }
        
        if(null != mTmpDocListUrl){
            unlockFile(WebDAVDocListUrl);
        }
        
        // The phase is marked finished whatever the outcome, before the status is decided.
        mPhase = PHASE_FINISHED;

        // CANCELED and ABORTED keep the detail already built. Any other status becomes COMPLETED
        // with a NORMAL detail, and exactly one detail is appended in either case.
        if (mStatus == JobResponseInterface.Status.CANCELED ||
                mStatus == JobResponseInterface.Status.ABORTED) {
            // ステータス判定
        } else {
            respDetail = new ResponseDetail(CLASS_NAME, ResponseDetail. EventType.NORMAL);
            mStatus = JobResponseInterface.Status.COMPLETED;
        }
        mResponseDetailList.add(respDetail);
    }

    /**
     * ページ割り当て済み差し替えページが割り当て作業対象である差し替えページを参照しているか
     *
     * @param prop 配置定義
     * @param referdSectionAndPageAssignedMap 参照されている差し替えページ
     * @return 参照している場合にtrue
     */
    private boolean isReferdUpdatedSectionPage(
            SectionProperty prop,
            Map<Integer, Set<Integer>> referdSectionAndPageAssignedMap) {
        // Returns true at the first section page whose referenced section number has a recorded
        // set containing that page's order number; sections without a set are skipped. For
        // example, a page referring to section 2, order 5, matches when the map holds 2 → {3,5}.
        boolean isReferd = false;

        SectionPageSetting sectionPageSet = prop.getSectionPageSetting();
        int sectionPageSize = sectionPageSet.sizeSectionPage();
        for(int i = 0; i < sectionPageSize; ++i){
            SectionPage sectionPageData = sectionPageSet.getSectionPage(i);
            Integer targetSectionNumber = sectionPageData.getRefSectionNumber();
            Integer targetPageOrderNumber = sectionPageData.getPageOrderNumber();
            Set<Integer> targetPageOrderNumbers = referdSectionAndPageAssignedMap.get(targetSectionNumber);
            if(null != targetPageOrderNumbers){
                if(targetPageOrderNumbers.contains(targetPageOrderNumber)){
                    isReferd = true;
                    break;
                }
            }
        }

        return isReferd;
    }

    /**
     * サーフェスリスト要素にページ割り当て状況を一括更新する
     *
     * @param prop セクションプロパティ
     *
     */
    private void updateSurfaceList(SectionProperty prop) {
        // Reads the section's AutoPilot4Section file to get its page IDs. For each ID it locks the
        // extension surfacelist, recomputes every entry's assign status from this section's page
        // setting, and writes back only when some status changed; an unchanged file is simply
        // unlocked.
        String sectionName = prop.getSectionName();
        String surfaceListFileUrl = null;
        String workingSurfaceListFileUrl = null;

        SectionPageSetting sectionPageSet = prop.getSectionPageSetting();

        try {
            String AutoPilot4SectionPath = mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + '/' + mJobRootName + '/'
                    + JobFolderStructure.getAutopilot4sectionXmlPath(mJobName, mProductName, sectionName);
            File autoPilot4SectionFile = getFile(AutoPilot4SectionPath);
            List<String> pageIDList = getRefIDList(readAutoPilot4SectionXml(autoPilot4SectionFile));

            for(int i = 0; i < pageIDList.size(); ++i){
                surfaceListFileUrl = mServerUrl + WebDAVFolderStructure.getJobJobrootPath() + '/' + mJobRootName + '/'
                        + JobFolderStructure.getExtensionSurfacelistXmlPath(mJobName, mProductName, sectionName, pageIDList.get(i));

                // lockFile returns a working URL: reads and writes go through it, while unlocking
                // uses the original surfacelist URL.
                workingSurfaceListFileUrl = lockFile(surfaceListFileUrl);

                File surfaceListFile = getFile(workingSurfaceListFileUrl);
                SurfaceList surfaceList = readSurfaceList(surfaceListFile);

                boolean isUpdateSurfaceList = false;
                int surfaceListEntrySize = surfaceList.sizeSurfaceEntry();
                for(int j = 0; j < surfaceListEntrySize; ++j){
                    SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(j);
                    int[] pagesArray = getPageArrayOnSurfaceEntry(surfaceEntry);
                    // Entries with no pages listed are left untouched.
                    if(null != pagesArray){
                        String assignStatus = getAssignStatusBySectionPageSetting(sectionPageSet, pagesArray);
                        if(assignStatus.equals(surfaceEntry.getAssignStatus()) == false){
                            surfaceEntry.setAssignStatus(assignStatus);
                            isUpdateSurfaceList = true;
                        }
                    }
                }

                if(isUpdateSurfaceList){
                    writeSurfaceList(surfaceListFile, surfaceList); //surfacelist.xml
                    putFile(workingSurfaceListFileUrl, surfaceListFile); //surfacelist.xml
                    // The index of the page ID and the section-0 empty-surface flag are passed to
                    // updateFile together with the changed list.
                    updateFile(workingSurfaceListFileUrl,surfaceList, sectionName, i, mIsSecNEventSurfaceFilled);
                    // Clearing the working URL marks this file as handled, so the finally block
                    // does not unlock it again.
                    workingSurfaceListFileUrl = null;
                } else {
                    unlockFile(surfaceListFileUrl);
                    workingSurfaceListFileUrl = null;
                }
            }

        } catch (Exception e) {
            // A failure stops the remaining page IDs of this section and is only printed; it
            // leaves the job status unchanged.
            e.printStackTrace();
        } finally {
            // The working URL is still set only when an exception came between locking and
            // finishing the current file, so that file is unlocked here.
            if (null != workingSurfaceListFileUrl) {
                unlockFile(surfaceListFileUrl);
            }
        }
    }

    /**
     * サーフェスリスト要素にページ番号を配列に取得する
     *
     * @param surfaceEntry サーフェスエントリ
     *
     * @return ページ番号の配列
     */
    private int[] getPageArrayOnSurfaceEntry(SurfaceEntry surfaceEntry){
        // Parses the space-separated page list, so "3 4 7" gives {3,4,7}. A null or empty string
        // returns null, which updateSurfaceList treats as an entry to skip. A token that is not an
        // integer throws NumberFormatException.
        int[] pagesArray = null;
        String pages = surfaceEntry.getPages();
        if(null != pages && !"".equals(pages)){
            String[] pagesStringArray = pages.split(" ");
            int pagesArraySize =  pagesStringArray.length;
            pagesArray = new int[pagesArraySize];
            for(int i = 0; i < pagesArraySize; ++i){
                pagesArray[i] = Integer.parseInt(pagesStringArray[i]);
            }
        }
        return pagesArray;
    }

    /**
     * セクションページ定義から割り当て状況を取得する
     *
     * @param sectionPageSet セクションページ定義
     * @param pagesArray ページ番号の配列
     *
     * @return 割り当て状況
     */
    private String getAssignStatusBySectionPageSetting(SectionPageSetting sectionPageSet, int[] pagesArray) {
        // Both flags start true, and each matched page clears one of them: an assigned referenced
        // page clears None, and an unassigned one clears Full. For example, pages {3,4}, where
        // order 3 refers to an assigned page and order 4 does not, give Partial. When no page
        // matches any section page order, the result is Full.
        boolean isFullOnAllpages = true;
        boolean isNoneOnAllpages = true;

        int sectionPageSetSize = sectionPageSet.sizeSectionPage();

        for(int pageNumber : pagesArray){
            for(int i = 0; i < sectionPageSetSize; ++i){
                SectionPage sectionPage = sectionPageSet.getSectionPage(i);
                if(pageNumber == sectionPage.getOrder()){
                    SectionPage targetSectionPage =
                        getSectionPageInSectionPropertyMap(sectionPage.getRefSectionNumber(), sectionPage.getRefPageOrder());
                    if(isAssignedOnSectionPage(targetSectionPage)){
                        isNoneOnAllpages = false;
                    } else {
                        isFullOnAllpages = false;
                    }
                }
            }

            // Once both flags are false the result can only be Partial, so the remaining pages are
            // not examined.
            if(!isFullOnAllpages && !isNoneOnAllpages){
                break;
            }
        }

        String assignStatus = null;
        if(isFullOnAllpages){
            assignStatus = "Full";
        } else if(isNoneOnAllpages){
            assignStatus = "None";
        } else {
            assignStatus = "Partial";
        }

        return assignStatus;
    }

    /**
     * セクションページ定義が割り当てられているか
     *
     * @param sectionPage セクションページ定義
     *
     * @return 配置ページが割り当て状態である場合にtrue
     */
    private boolean isAssignedOnSectionPage(SectionPage sectionPage){
        // A section page counts as assigned when it holds at least one assigned page.
        return (0 < sectionPage.sizeAssignedPage());
    }

    /**
     * セクションページ定義を取得する
     *
     * @param sectionNumber セクション番号
     * @param pageOrder ページオーダー
     *
     * @return セクションページ定義
     */
    private SectionPage getSectionPageInSectionPropertyMap(Integer sectionNumber, Integer pageOrder) {
        // Looks up the section by number in mSectionPropertyMap and returns its first section page
        // whose order equals pageOrder. Returns null when that section is not in the map or no
        // order matches.
        SectionPage targetSectionPage = null;

        int elementNo = pageOrder.intValue();
        SectionProperty sectionProperty = mSectionPropertyMap.get(sectionNumber);
        if(null != sectionProperty){
            SectionPageSetting sectionPageSet = sectionProperty.getSectionPageSetting();
            int sectionPageSize = sectionPageSet.sizeSectionPage();
            for(int i = 0; i < sectionPageSize; ++i){
                SectionPage sectionPageData = sectionPageSet.getSectionPage(i);
                if(elementNo == sectionPageData.getOrder()){
                    targetSectionPage = sectionPageData;
                    break;
                }
            }
        }

        return targetSectionPage;
    }

}
