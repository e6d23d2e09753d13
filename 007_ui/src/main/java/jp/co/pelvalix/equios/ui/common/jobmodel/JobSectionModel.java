/*
 * Lazily loads and caches the data for one section of a product: its section properties, its
 * autopilot settings, the surface list and an opened imposition service. Each item is fetched
 * through the job model finder in a bounded retry loop. The selected output-workflow part ID links
 * these items. Loading the autopilot data selects part 0, or null when there are no parts, unless
 * the current selection is still in range. Changing the part drops the cached surface list and
 * imposition service so they reload for the new part. getSectionProperty loads the autopilot data
 * first. Surface list and imposition are only returned when the imposition folder exists in the
 * local cache.
 */
package jp.co.pelvalix.equios.ui.common.jobmodel;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionInterface;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionPath;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderInterface;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.ui.common.jobmodel.util.JobModelUtil;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class JobSectionModel {
    
    private String mSectionName;

    private SectionProperty mSectionProperty;
    
    private SurfaceList mSurfaceList;
    private EQImpositionService mEQimpositionService;
    
    private JobModelFinderInterface mJobModelFinderInterface;
    private JobModel mJobModel;
    private JobProductModel mJobProductModel;
    private AutoPilot4Section mAutoPilot4Section;
    
    /**
     * Null means no output-workflow part is selected; while it is null, getSurfaceList and
     * getImposiService return null.
     */
    private Integer mCurrentOWPartsID = null;

    /**
     * Created on first use from the product's property and reused for every surface list and
     * imposition folder lookup.
     */
    private OutputWorkflowCtrl mOWfCtrl;

    /**
     * Every retry loop runs this value plus one attempts; with a value of 3 there are up to 4
     * attempts. A failed attempt waits FILEREAD_RETRYINTERVAL milliseconds before the next one,
     * and the final attempt waits too.
     */
    private static final int FILEREAD_RETRYNUM = SysResourceHolder.getResource(
            "common/common.res").getPropertyInt("ReadFile.Retry.Num");
    private static final int FILEREAD_RETRYINTERVAL = SysResourceHolder.getResource(
        "common/common.res").getPropertyInt("ReadFile.Retry.Interval");

    /**
     * コンストラクタ
     * @param jobModel
     * @param jpModel
     * @param sectionName
     */
    public JobSectionModel(JobModel jobModel, JobProductModel jpModel, String sectionName) {
        mJobModel = jobModel;
        mJobProductModel = jpModel;
        mSectionName = sectionName;
    }

	/**
	 * EQMarrage用データをクリアする
	 */
	public void clearEQImpositionService() {
		// The held service's data is cleared before the reference is dropped, so a later
		// getImposiService opens a fresh one.
		if (mEQimpositionService != null) {
			mEQimpositionService.clear();
		}
		mEQimpositionService = null;
	}
    
    /**
     * SectionPropertyをクリアする
     */
    public void clearSectionProperty(){
        mSectionProperty = null;
    }

    /**
     * AutoPilot4Sectionをクリアする
     */
    public void clearAutoPilot4Section(){
        mAutoPilot4Section = null;
    }
    
    /**
     * SurfaceListデータをクリアする
     */
    public void clearSurfacelist(){
        mSurfaceList = null;
    }
    
    /**
     * SectionPropertyを取得する
     */
    public SectionProperty getSectionProperty() {
        if(mSectionProperty == null) {
			// Loads the autopilot data first, which can set the default output-workflow part. The
			// result is discarded; only the side effect is wanted.
			getAutoPilot4Section();
        	// Both a null result and a finder exception count as a failed attempt. If all attempts
        	// fail, the field stays null and the next call starts the retries again.
        	for(int iLoop = 0; iLoop <= FILEREAD_RETRYNUM; iLoop++){
				try {
					mSectionProperty = getJobModelFinder().findSectionProperty(mJobProductModel
							.getProductProperty(), mSectionName);
					if (mSectionProperty != null) {
                        if(iLoop > 0) {
                            // Logs only when success needed retries; iLoop is the number of
                            // retries used.
                            LoggerHolder.getLogger().notice(new LogMessage((iLoop) + "回目のリトライでsection.xmlの読み込みに成功！", 
                                    "getSectionProperty()", "JobProductModel"));
                        }
                        break;
					}
				}
				catch (JobModelFinderException e) {
					// The stack trace is printed only for the last attempt, so transient failures
					// stay silent.
					if(iLoop == FILEREAD_RETRYNUM) e.printStackTrace();
				}
				try {
					Thread.sleep(FILEREAD_RETRYINTERVAL);
				}
				catch (InterruptedException e) {}
        	}
          }
        return mSectionProperty;
    }
    
    /**
     * AutoPilot4Sectionを取得する
     */
    public AutoPilot4Section getAutoPilot4Section() {
        if(mAutoPilot4Section == null) {
            for(int iLoop = 0; iLoop <= FILEREAD_RETRYNUM; iLoop++){
                try {
                	mAutoPilot4Section = getJobModelFinder().findAutoPilot4Section(mJobProductModel
                            .getProductProperty(), mSectionName);
                    if (mAutoPilot4Section != null) {
                        if(iLoop > 0) {
                            LoggerHolder.getLogger().notice(new LogMessage((iLoop) + "回目のリトライでautopilot4section.xmlの読み込みに成功！", 
                            		"getAutoPilot4Section()", "JobSectionModel"));
                        }
                      //リファレンス構造変化のときは、読み込みなおす。
                      //構造が変えている場合はFolderNameなどが変わる可能性があるのでcurrentOWPartID選択自体クリア
                        int outputWFRef = mAutoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef();
                        // A selection inside the new range is kept. For example, part 2 with 3
                        // references stays selected. With 2 references it falls through and is
                        // reset to part 0.
                        if(mCurrentOWPartsID != null
                            && outputWFRef > getCurrentOWPartsID().intValue()) break;
                        //0圧番を選択しておく
                        if(0 < outputWFRef) {
                            // setCurrentOWPartsID also clears the cached surface list and
                            // imposition service.
                            setCurrentOWPartsID(0);
                        } else {
                            // With no parts, the surface list and the imposition both become
                            // unavailable.
                            setCurrentOWPartsID(null);
                        }
                        
                        break;
                    }
                }
                catch (JobModelFinderException e) {
                    if(iLoop == FILEREAD_RETRYNUM) e.printStackTrace();
                }
                try {
                    Thread.sleep(FILEREAD_RETRYINTERVAL);
                }
                catch (InterruptedException e) {}
            }
          }
        return mAutoPilot4Section;
    }
    
    /**
     * SurfaceListを取得する
     */
    public SurfaceList getSurfaceList() {
        // This check loads the section property, and through it the autopilot data, which may set
        // the part ID. That is why the null test on the part ID comes after it.
        if(!isExistsImposition()){
            return null;
        }
        if(mCurrentOWPartsID == null) {
            return null;
        }
        
        if(mSurfaceList == null) {
            for(int iLoop = 0; iLoop <= FILEREAD_RETRYNUM; iLoop++){
                try {
                    // A null list name for the current part counts as a failed attempt and is
                    // retried like a finder error.
                    String listName = getOutputWorkflowCtrl().getSurfacelist(mSectionName, mCurrentOWPartsID);
                    if (listName != null) {
                        // The surface list is resolved relative to the section property, which
                        // getSectionProperty may load here.
                        mSurfaceList = getJobModelFinder().findSurfaceList(getSectionProperty(), listName);
                        if (mSurfaceList != null) {
                            if(iLoop > 0) {
                                LoggerHolder.getLogger().notice(new LogMessage((iLoop) + "回目のリトライでsurfacelist.xmlの読み込みに成功！", 
                                        "getSurfaceList()", "JobProductModel"));
                            }
                            break;
                        }
                    }
                }
                catch (JobModelFinderException e) {
                    if(iLoop == FILEREAD_RETRYNUM) e.printStackTrace();
                }
                try {
                    Thread.sleep(FILEREAD_RETRYINTERVAL);
                }
                catch (InterruptedException e) {}
            }
        }
        return mSurfaceList;
    }

    /**
     * 面付け情報取得
     */
    public EQImpositionService getImposiService() {
        if(!isExistsImposition()){
            return null;
        }
        if(mCurrentOWPartsID == null) {
            return null;
        }
        
        // Opened once and cached until the part changes or a clear method runs.
        if(mEQimpositionService == null) {
            if(mSectionName == null) {
                return null;
            }
            // Folder name for the current part; null means this part has no imposition.
            String imposiFolder = getOutputWorkflowCtrl().getImpositionFolder(mSectionName, mCurrentOWPartsID);
            if(imposiFolder == null) {
                return null;
            }
            String impPath = JobFolderStructure.getProductSectionImpPath(
                    mJobModel.getJobProperty().getJobName(),
                    mJobProductModel.getProductProperty().getProductName(),
                    mSectionName, imposiFolder);
            EQImpositionPath eqPath;
            try {
                // The job root plus the section-relative imposition path forms a URL. FileMgr maps
                // it to its local cache location. Any exception is printed and gives null, leaving
                // the field unset so a later call tries again.
                URL impURL = new URL(mJobModel.getJobProperty().getJobRoot() + "/" + impPath);
                eqPath = new EQImpositionPath(
                        FileMgr.getCachePath(impURL),
                        0,
                        mJobModel.getJobProperty().getJobRoot(),
                        mJobModel.getJobProperty().getJobName(),
                        mJobProductModel.getProductProperty().getProductName(),
                        mSectionName,
                        this.getSectionProperty().getSectionNumber());
                mEQimpositionService = EQImpositionInterface.openImposition(eqPath);
            }
            catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return mEQimpositionService;
    }

    /**
     * 出力圧番を設定する
     * @param parts 出力圧番
     */
    public void setCurrentOWPartsID(Integer parts) {
        // Only the data that depends on the part is invalidated; the section property and
        // autopilot data stay cached.
        mCurrentOWPartsID = parts;
        clearSurfacelist();
        clearEQImpositionService();
    }
    
    /**
     * 現在の出力圧番を取得する
     * 圧版のタイプやフォルダ名が変化する場合は
     * setCurrentOWPartsIDで圧番を変更するとともに、
     * 呼び出し側でそれぞれのデータをgetselectOutputworkflowPartsで取得すること
     * @return　現在選択されている出力圧番
     */
    public Integer getCurrentOWPartsID() {
        return mCurrentOWPartsID;
    }
    
    /**
     * JobModelFinderを取得する
     */
    private JobModelFinderInterface getJobModelFinder() {
        // Created once from the job controller, using the client's server list, and shared by all
        // three finder lookups.
        if (mJobModelFinderInterface == null) {
            mJobModelFinderInterface = JobController.getJobController()
                    .getJobModelFinder(ClientRepository.getInstance().getServerInfoList());
        }
        return mJobModelFinderInterface;
    }

    /**
     * 刷版ファイル存在チェック
     * @return true:存在する false:存在しない
     */
    private boolean isExistsImposition() {
        
        // Can trigger loading of the section property and autopilot data.
        SectionProperty sectionProperty = getSectionProperty();
        if(sectionProperty == null) {
            return false;
        }
        
        if(mCurrentOWPartsID == null){
            return false;
        }

        // This is the same folder lookup as in getImposiService, but here the folder is checked on
        // the local file system instead of through a URL.
        String imposiFolder = getOutputWorkflowCtrl().getImpositionFolder(mSectionName, mCurrentOWPartsID);
        if(imposiFolder == null) {
            return false;
        }
        
        // Existence is checked in the local cache: the job root's cache folder / section
        // imposition path.
        String impPath = getJobRootPath(mJobModel.getJobRootName()) +
        File.separator + 
        JobFolderStructure.getProductSectionImpPath(
                mJobModel.getJobProperty().getJobName(),
                mJobProductModel.getProductProperty().getProductName(),
                sectionProperty.getSectionName(), imposiFolder);
        File f = new File(impPath);
        // Only existence is checked; a file and a directory both pass.
        if(!f.exists())
        {
            return false;
        }

        return true;
    }
    
    /**
     * Resolves the local cache folder for the job root held by the job property.
     */
    private String getJobRootPath(String jobRootName) {
        // the cache folder that the job root's files are fetched to
        return JobModelUtil.getCachePath(mJobModel.getJobProperty().getJobRoot(), false);
    }
    
    private OutputWorkflowCtrl getOutputWorkflowCtrl() {
        if(mOWfCtrl == null) {
            mOWfCtrl = new OutputWorkflowCtrl(mJobProductModel.getProductProperty());
        }
        return mOWfCtrl;
    }
    
    /**
     * Drops the imposition service, section property and surface list. The autopilot data and part
     * ID are kept, so the next getters reload these items for the same part.
     */
    public void clear(){
    	clearEQImpositionService();
    	clearSectionProperty();
    	clearSurfacelist();
    }
}
