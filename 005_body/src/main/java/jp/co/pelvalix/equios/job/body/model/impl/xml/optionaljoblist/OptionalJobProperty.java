/*
 * Holds the attributes and child elements of one OptionalJobProperty XML element and converts them
 * to and from that element. Reading goes through parseElement, which fills attributes from a
 * Properties map mostly through the "Base" setters, and appendChild, which attaches
 * ProcessProgress, JobDetail and SectionProp children. The public setters pair each assignment
 * with setIsUpdate(true) on the UpdateManagerInterface given at construction, and the two child
 * lists are built with that same manager. Writing rebuilds a Properties map from the fields,
 * applies defaults for some attributes, and streams the start string, the children in a fixed
 * order, and the end string; OptionalJobList writes each of its entries this way and afterwards
 * sets its own update flag to false.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * OptionalJobProperty
 */
public class OptionalJobProperty implements DataObjectInterface {

    /**
     * Name of element
     */
    public static final String ELEMENT_NAME = "OptionalJobProperty";

    /**
     * Attribute names used as Properties keys both when parseElement reads and when
     * makeTextElement writes, so each key must match the XML attribute name exactly on both paths
     * or the value is silently lost on one side.
     */
    private static final String ATTRIBUTE_NAME_JOB_ID = "JobID";
    private static final String ATTRIBUTE_NAME_IS_ACTIVE = "IsActive";
    private static final String ATTRIBUTE_NAME_LAST_PROCESSED_CATEGORY = "LastProcessedCategory";
    private static final String ATTRIBUTE_NAME_RUNNING_CATEGORY = "RunningCategory";
    private static final String ATTRIBUTE_NAME_PROCESSED_FILES = "ProcessedFiles";
    private static final String ATTRIBUTE_NAME_PROCESSED_PAGES = "ProcessedPages";
    
    /** RIP処理が完了している状態 */
    public static final String ENUM_LAST_PROCESSED_CATEGORY_INPUT  = "Input";

    /** Pageの編集後の状態 */
    public static final String ENUM_LAST_PROCESSED_CATEGORY_PAGE = "Page";
    
    /** RIP処理が完了し、Proof状態にある状態。 */
    public static final String ENUM_LAST_PROCESSED_CATEGORY_PROOF = "Proof";
        
    /** RIP処理が完了、底付けがなされていない状態。 */
    public static final String ENUM_LAST_PROCESSED_CATEGORY_RIP = "RIP";

    /** 全ての処理が完了した状態。 */
    public static final String ENUM_LAST_PROCESSED_CATEGORY_OUTPUT = "Output";

    /**
     * Disk-space attributes are optional on both paths: parseElement only assigns them when
     * present, and makeTextElement leaves them out when the field is null.
     */
    private static final String ATTRIBUTE_NAME_USING_DISK_SPASE = "UsingDiskSpace";
    private static final String ATTRIBUTE_NAME_INPUT_FILE_SPACE = "InputFileSpace";
    public static final String ATTRIBUTE_NAME_INTERIM_DISK_SPACE = "InterimDiskSpace";

    /**
     * Date and event attributes, also optional on both paths; the two dates are read with
     * Long.parseLong and written with Long.toString, so they round-trip as plain decimal numbers.
     */
    private static final String ATTRIBUTE_NAME_LAST_UPDATE_DATE = "LastUpdateDate";
    private static final String ATTRIBUTE_NAME_LATEST_EVENT_DATE = "LatestEventDate";
    private static final String ATTRIBUTE_NAME_LATEST_EVENT_LEVEL = "LatestEventLevel";


    /** ページ内のヒットが承認待ちの場合に"True"が設定されます。 */
    public static final String ATTRIBUTE_NAME_WAIT_APPROVE_PAGE  = "WaitApprovePage";
    /** ページ内のヒットに却下がある場合に"True"が設定されます。 */
    public static final String ATTRIBUTE_NAME_IS_REJECTED_PAGE   = "IsRejectedPage";
    /** 面付けに承認待ちヒットが含まれている場合に"True"が設定されます。 */ 
    public static final String ATTRIBUTE_NAME_WAIT_APPROVE_SURFACE = "WaitApproveSurface";
    /** 面付けに却下ヒットがある場合に"True"が設定されます。 */
    public static final String ATTRIBUTE_NAME_IS_REJECTED_SURFACE  = "IsRejectedSurface";
    

    // Attribute of OptionalJobProperty
    private String mJobID;
    /**
     * Boxed types let null mean "not set"; makeTextElement writes defaults for some of these when
     * null (IsActive as false, ProcessedFiles and ProcessedPages as 0) and leaves out the two
     * categories.
     */
    private Boolean mIsActive;
    private String mLastProcessedCategory;
    private String mRunningCategory;
    private Integer mProcessedFiles;
    private Integer mProcessedPages;
    
    /**
     * Null until set or parsed; a null value drops the attribute from the written element instead
     * of writing a default.
     */
    private Long mUsingDiskSpace = null;
    private Long mInputFileSpace = null;
    private Long mInterimDiskSpace;
    private Long mLastUpdateDate = null;

    // Element of OptionalJobProperty
    private JOBArrayList<ProcessProgress> mProcessProgress = null;
    
    /**
     * At most one JobDetail child is held; appendChild replaces any earlier one instead of
     * collecting several.
     */
    private JobDetail mJobDetail = null;
    
    /**
     * Written after all ProcessProgress children and the JobDetail, so the output order is every
     * ProcessProgress, then JobDetail if any, then every SectionProp.
     */
    private JOBArrayList<SectionProp> mSectionProp = null;
    
    private String mLatestEventLevel;
    private Long mLatestEventDate;
    

    /** ページ内のヒットが承認待ちの場合に"True"が設定されます。 */
    private Boolean mWaitApprovePage;
    /** ページ内のヒットに却下がある場合に"True"が設定されます。 */
    private Boolean mIsRejectedPage;
    /** 面付けに承認待ちヒットが含まれている場合に"True"が設定されます。 */ 
    private Boolean mWaitApproveSurface;
    /** 面付けに却下ヒットがある場合に"True"が設定されます。 */
    private Boolean mIsRejectedSurface;

    /**
     * Each public single-field setter without the Base suffix, including setJobDetail, calls
     * setIsUpdate(true) on this object; the four public Base setters do not.
     */
    private UpdateManagerInterface mUpdateManager = null;

    /**
     * Creates new OptionalJobProperty
     * @param updateManager UpdateManagerInterface
     */
    public OptionalJobProperty(UpdateManagerInterface updateManager) {
        this.mUpdateManager = updateManager;
        // Both child lists get the same manager as this object, so list edits and attribute edits
        // are tied to one UpdateManagerInterface.
        this.mProcessProgress = new JOBArrayList<ProcessProgress>(updateManager);
        this.mSectionProp     = new JOBArrayList<SectionProp>(updateManager);
    }

    /**
     * Set JobID.
     * @param jobID JobID
     */
    private void setJobIDBase(String jobID) {
        // Assigns without touching the update manager; parseElement uses this form so loading a
        // JobID does not call setIsUpdate.
        this.mJobID = jobID;
    }

    /**
     * Set JobID.
     * @param jobID JobID
     */
    public void setJobID(String jobID) {
        // The field is assigned first and the manager flagged after, so the flag is raised only
        // once the new value is in place.
        this.setJobIDBase(jobID);
        this.mUpdateManager.setIsUpdate(true);
    }

    /**
     * Get JobID.
     * @return JobID String
     */
    public String getJobID() {
        // makeTextElement fails with an IOException while this is null, and OptionalJobList looks
        // entries up by calling equals on this value, so a JobID should be set before the entry is
        // written or searched.
        return this.mJobID;
    }

    /**
     * Set IsActive.
     * @param isActive IsActive
     */
    private void setIsActiveBase(Boolean isActive) {
        this.mIsActive = isActive;
    }

    /**
     * Set IsActive.
     * @param isActive isActive
     */
    public void setIsActive(Boolean isActive) {
        this.setIsActiveBase(isActive);
        this.mUpdateManager.setIsUpdate(true);
    }

    /**
     * Get IsActive.
     * @return IsActive
     */
    public Boolean getIsActive() {
        // May be null before parsing or after setIsActive(null); makeTextElement then writes
        // IsActive as false, but this getter still returns null.
        return this.mIsActive;
    }

    /**
     * Set LastProcessedCategory.
     * @param lastProcCat LastProcessedCategory
     */
    private void setLastProcessedCategoryBase(String lastProcCat) {
        this.mLastProcessedCategory = lastProcCat;
    }

    /**
     * Set LastProcessedCategory.
     * @param lastProcCat LastProcessedCategory
     */
    public void setLastProcessedCategory(String lastProcCat) {
        this.setLastProcessedCategoryBase(lastProcCat);
        this.mUpdateManager.setIsUpdate(true);
    }

    /**
     * Get LastProcessedCategory.
     * @return LastProcessedCategory
     */
    public String getLastProcessedCategory() {
        // Any string is accepted; nothing here checks it against the ENUM_LAST_PROCESSED_CATEGORY
        // constants.
        return this.mLastProcessedCategory;
    }

    /**
     * Set RunningCategory.
     * @param lastProcCat RunningCategory
     */
    private void setRunningCategoryBase(String lastProcCat) {
        this.mRunningCategory = lastProcCat;
    }

    /**
     * Set RunningCategory.
     * @param lastProcCat RunningCategory
     */
    public void setRunningCategory(String lastProcCat) {
        this.setRunningCategoryBase(lastProcCat);
        this.mUpdateManager.setIsUpdate(true);
    }

    /**
     * Get RunningCategory.
     * @return RunningCategory
     */
    public String getRunningCategory() {
        // Written only when non-null; parseElement leaves it unchanged when the attribute is
        // absent, so a reused object keeps an older value.
        return this.mRunningCategory;
    }



    /**
     * Set ProcessedFiles.
     * @param processedFiles ProcessedFiles
     */
    private void setProcessedFilesBase(Integer processedFiles) {
        this.mProcessedFiles = processedFiles;
    }

    /**
     * Set ProcessedFiles.
     * @param processedFiles ProcessedFiles
     */
    public void setProcessedFiles(Integer processedFiles) {
        this.setProcessedFilesBase(processedFiles);
        this.mUpdateManager.setIsUpdate(true);
    }

    /**
     * Get ProcessedFiles.
     * @return ProcessedFiles
     */
    public Integer getProcessedFiles() {
        // Null only before parseElement or after setProcessedFiles(null); parseElement stores 0
        // when the attribute is missing.
        return this.mProcessedFiles;
    }

    /**
     * Set ProcessedPages.
     * @param processedPages ProcessedPages
     */
    private void setProcessedPagesBase(Integer processedPages) {
        this.mProcessedPages = processedPages;
    }

    /**
     * Set ProcessedPages.
     * @param processedPages ProcessedPages
     */
    public void setProcessedPages(Integer processedPages) {
        this.setProcessedPagesBase(processedPages);
        this.mUpdateManager.setIsUpdate(true);
    }

    /**
     * Get ProcessedPages.
     * @return ProcessedPages
     */
    public Integer getProcessedPages() {
        // Same rule as ProcessedFiles: a missing attribute is parsed as 0 and a null field is
        // written as "0".
        return this.mProcessedPages;
    }


    /**
     * Set UsingDiskSpace.
     * @param usingDiskSpace UsingDiskSpace
     */
    private void setUsingDiskSpaceBase(Long usingDiskSpace) {
        this.mUsingDiskSpace = usingDiskSpace;
    }

    /**
     * Set UsingDiskSpace.
     * @param usingDiskSpace UsingDiskSpace
     */
    public void setUsingDiskSpace(Long usingDiskSpace) {
        this.setUsingDiskSpaceBase(usingDiskSpace);
        this.mUpdateManager.setIsUpdate(true);
    }

    /**
     * Get UsingDiskSpace.
     * @return UsingDiskSpace
     */
    public Long getUsingDiskSpace() {
        // Returns null when the attribute was absent; unlike the counts, no zero default is
        // applied on either path.
        return this.mUsingDiskSpace;
    }

    /**
     * Set InputFileSpace.
     * @param inputFileSpace InputFileSpace
     */
    private void setInputFileSpaceBase(Long inputFileSpace) {
        this.mInputFileSpace = inputFileSpace;
    }

    /**
     * Set InputFileSpace.
     * @param inputFileSpace InputFileSpace
     */
    public void setInputFileSpace(Long inputFileSpace) {
        this.setInputFileSpaceBase(inputFileSpace);
        this.mUpdateManager.setIsUpdate(true);
    }

    /**
     * Get InputFileSpace.
     * @return InputFileSpace
     */
    public Long getInputFileSpace() {
        // Null means the InputFileSpace attribute was not present or not set.
        return this.mInputFileSpace;
    }

    /**
     * Set InterimDiskSpace.
     * @param interimDiskSpace InterimDiskSpace
     */
    private void setInterimDiskSpaceBase(Long interimDiskSpace) {
        this.mInterimDiskSpace = interimDiskSpace;
    }

    /**
     * Set InterimDiskSpace.
     * @param interimDiskSpace InterimDiskSpace
     */
    public void setInterimDiskSpace(Long interimDiskSpace) {
        this.setInterimDiskSpaceBase(interimDiskSpace);
        this.mUpdateManager.setIsUpdate(true);
    }

    /**
     * Get InterimDiskSpace.
     * @return InterimDiskSpace
     */
    public Long getInterimDiskSpace() {
        // Its attribute name constant is public, but reading and writing follow the same optional
        // rule as the other disk-space values.
        return this.mInterimDiskSpace;
    }




    /**
     * Set WaitApprovePage.
     * @param waitApprovePage WaitApprovePage
     */
    public void setWaitApprovePage(Boolean waitApprovePage) {
        // The approval and rejection flags keep the same pattern, but their Base setters are
        // public, so outside callers can change them without flagging the manager.
        this.setWaitApprovePageBase(waitApprovePage);
        this.mUpdateManager.setIsUpdate(true);
    }
    /**
     * @param waitApprovePage WaitApprovePage
     */
    public void setWaitApprovePageBase(Boolean waitApprovePage) {
        // parseElement uses this form; no setIsUpdate call is made.
        this.mWaitApprovePage = waitApprovePage;
    }
    /**
     * @return WaitApprovePage
     */
    public Boolean getWaitApprovePage() {
        // Null when never set; makeTextElement writes it as false, so a null and an explicit false
        // produce the same output.
        return this.mWaitApprovePage;
    }

    /**
     * Set IsRejectedPage.
     * @param isRejectedPage IsRejectedPage
     */
    public void setIsRejectedPage(Boolean isRejectedPage) {
        this.setIsRejectedPageBase(isRejectedPage);
        this.mUpdateManager.setIsUpdate(true);
    }
    /**
     * @param isRejectedPage IsRejectedPage
     */
    public void setIsRejectedPageBase(Boolean isRejectedPage) {
        this.mIsRejectedPage = isRejectedPage;
    }
    /**
     * @return IsRejectedPage
     */
    public Boolean getIsRejectedPage() {
        // Null when never set, and written as false in that case.
        return this.mIsRejectedPage;
    }

    /**
     * Set WaitApproveSurface.
     * @param waitApproveSurface WaitApproveSurface
     */
    public void setWaitApproveSurface(Boolean waitApproveSurface) {
        this.setWaitApproveSurfaceBase(waitApproveSurface);
        this.mUpdateManager.setIsUpdate(true);
    }
    /**
     * @param waitApproveSurface WaitApproveSurface
     */
    public void setWaitApproveSurfaceBase(Boolean waitApproveSurface) {
        this.mWaitApproveSurface = waitApproveSurface;
    }
    /**
     * @return WaitApproveSurface
     */
    public Boolean getWaitApproveSurface() {
        // Null when never set, and written as false in that case.
        return this.mWaitApproveSurface;
    }

    /**
     * Set IsRejectedSurface.
     * @param isRejectedSurface IsRejectedSurface
     */
    public void setIsRejectedSurface(Boolean isRejectedSurface) {
        this.setIsRejectedSurfaceBase(isRejectedSurface);
        this.mUpdateManager.setIsUpdate(true);
    }
    /**
     * @param isRejectedSurface IsRejectedSurface
     */
    public void setIsRejectedSurfaceBase(Boolean isRejectedSurface) {
        this.mIsRejectedSurface = isRejectedSurface;
    }
    /**
     * @return IsRejectedSurface
     */
    public Boolean getIsRejectedSurface() {
        // Null when never set, and written as false in that case.
        return this.mIsRejectedSurface;
    }


    /**
     * Append ProcessProgress as a member of OptionalJobProperty.
     * @param progress ProcessProgress
     */
    public void addProcessProgress(ProcessProgress progress) {
        // Goes through addUpdate, unlike appendChild, which uses plain add while children are
        // being attached from parsed input.
        this.mProcessProgress.addUpdate(progress);

    }

    /**
     * Get specified ProcessProgress with serial number.
     * @param index index
     * @return ProcessProgress
     */
    public ProcessProgress getProcessProgress(int index) {
        // The index is passed straight to the list, so a value outside 0..size()-1 fails there
        // rather than returning null.
        return this.mProcessProgress.get(index);
    }

    /**
     * Set ProcessProgress instance with specified serial number.
     * @param index index
     * @param prog ProcessProgress
     * @return ProcessProgress
     */
    public ProcessProgress setProcessProgress(int index, ProcessProgress prog) {
        // Returns whatever setUpdate returns for the replaced slot; the index rules are the
        // list's.
        return this.mProcessProgress.setUpdate(index, prog);
    }

    /**
     * Remove ProcessProgress instance with specified serial number.
     * @param index index
     * @return ProcessProgress
     */
    public ProcessProgress removeProcessProgress(int index) {
        // Later entries shift down by one, so indexes held by callers change after a removal.
        return this.mProcessProgress.removeUpdate(index);
    }

    /**
     * Remove all ProcessProgress instances.
     */
    public void clearProcessProgress() {
        // Empties the list; makeTextElement then writes no ProcessProgress children and, if
        // JobDetail and SectionProp are also absent, no end string.
        this.mProcessProgress.clearUpdate();
    }

    /**
     * Get count number of ProcessProgress.
     * @return int
     */
    public int sizeProcessProgress() {
        // One of the three counts that decide in makeTextElement whether the element has children.
        return this.mProcessProgress.size();
    }

    /**
     * Set JobDetail.
     * @param jobDetail JobDetail
     */
    private void setJobDetailBase(JobDetail jobDetail) {
        this.mJobDetail = jobDetail;
    }

    /**
     * Set JobDetail.
     * @param jobDetail JobDetail
     */
    public void setJobDetail(JobDetail jobDetail) {
        // Setting null removes the JobDetail child from the next output but still flags the
        // manager.
        this.setJobDetailBase(jobDetail);
        this.mUpdateManager.setIsUpdate(true);
    }

    /**
     * Get JobDetail.
     * @return JobDetail
     */
    public JobDetail getJobDetail() {
        // Null unless set or attached through appendChild.
        return this.mJobDetail;
    }

    /**
     * Set LastUpdateDate.
     * @param jModTime LastUpdateDate
     */
    private void setLastUpdateDateBase(Long jModTime) {
        this.mLastUpdateDate = jModTime;
    }

    /**
     * Set LastUpdateDate.
     * @param jModTime LastUpdateDate
     */
    public void setLastUpdateDate(Long jModTime) {
        // Value is stored as given and written with Long.toString; no range or null check is made.
        this.setLastUpdateDateBase(jModTime);
        this.mUpdateManager.setIsUpdate(true);
    }

    /**
     * Get LastUpdateDate.
     * @return LastUpdateDate
     */
    public Long getLastUpdateDate() {
        return this.mLastUpdateDate;
    }

    /**
     * Append SectionProp as a member of OptionalJobProperty.
     * @param sectionProp SectionProp
     */
    public void addSectionProp(SectionProp sectionProp) {
        // Like addProcessProgress, this goes through addUpdate rather than the plain add used by
        // appendChild.
        this.mSectionProp.addUpdate(sectionProp);

    }

    /**
     * Get specified SectionProp with serial number.
     * @param index index
     * @return SectionProp
     */
    public SectionProp getSectionProp(int index) {
        // Same index rules as getProcessProgress.
        return this.mSectionProp.get(index);
    }

    /**
     * Set SectionProp instance with specified serial number.
     * @param index index
     * @param prop SectionProp
     * @return SectionProp
     */
    public SectionProp setSectionProp(int index, SectionProp prop) {
        return this.mSectionProp.setUpdate(index, prop);
    }

    /**
     * Remove SectionProp instance with specified serial number.
     * @param index index
     * @return SectionProp
     */
    public SectionProp removeSectionProp(int index) {
        // Later SectionProp entries shift down by one after a removal.
        return this.mSectionProp.removeUpdate(index);
    }

    /**
     * Remove all SectionProp instances.
     */
    public void clearSectionProp() {
        // Empties the list through clearUpdate rather than a plain clear.
        this.mSectionProp.clearUpdate();
    }

    /**
     * Get count number of SectionProp.
     * @return int
     */
    public int sizeSectionProp() {
        // Non-zero size is enough to make makeTextElement write child content and the end string.
        return this.mSectionProp.size();
    }

    /**
     * @return Returns the latestEventDate.
     */
    public Long getLatestEventDate() {
        // Null when the attribute was absent at parse time and never set.
        return mLatestEventDate;
    }

    /**
     * @param latestEventDate The latestEventDate to set.
     */
    private void setLatestEventDateBase(Long latestEventDate) {
        this.mLatestEventDate = latestEventDate;
    }

    /**
     * @param latestEventDate The latestEventDate to set.
     */
    public void setLatestEventDate(Long latestEventDate) {
        // Flags the manager like the other public setters; parseElement also calls this form.
        this.setLatestEventDateBase(latestEventDate);
        this.mUpdateManager.setIsUpdate(true);
    }

    /**
     * @return Returns the latestEventLevel.
     */
    public String getLatestEventLevel() {
        // Any string is accepted; nothing restricts the level to a fixed set of values.
        return mLatestEventLevel;
    }

    /**
     * @param latestEventLevel The latestEventLevel to set.
     */
    private void setLatestEventLevelBase(String latestEventLevel) {
        this.mLatestEventLevel = latestEventLevel;
    }

    /**
     * @param latestEventLevel The latestEventLevel to set.
     */
    public void setLatestEventLevel(String latestEventLevel) {
        // Flags the manager like the other public setters; parseElement also calls this form.
        this.setLatestEventLevelBase(latestEventLevel);
        this.mUpdateManager.setIsUpdate(true);
    }

    /**
     * It is implementation of parseElement().
     * @param prop Properties
     */
    public void parseElement(Properties prop) {

        // No null check: an absent JobID leaves the field null, which makeTextElement later
        // rejects.
        this.setJobIDBase(prop.getProperty(ATTRIBUTE_NAME_JOB_ID));
        // Boolean.parseBoolean returns true only for "true" in any letter case, so a missing or
        // other value gives false, never null; IsActive is therefore always non-null after
        // parsing.
        this.setIsActiveBase(Boolean.parseBoolean(prop.getProperty(ATTRIBUTE_NAME_IS_ACTIVE)));
        // Optional strings are only assigned when present, so an absent attribute keeps whatever
        // value the field already had.
        if (prop.getProperty(ATTRIBUTE_NAME_LAST_PROCESSED_CATEGORY) != null) {
            this.setLastProcessedCategoryBase(prop.getProperty(ATTRIBUTE_NAME_LAST_PROCESSED_CATEGORY));
        }
        if (prop.getProperty(ATTRIBUTE_NAME_RUNNING_CATEGORY) != null) {
            this.setRunningCategoryBase(prop.getProperty(ATTRIBUTE_NAME_RUNNING_CATEGORY));
        }


        // A missing attribute stores 0, e.g. ProcessedFiles="12" gives 12 and no attribute gives
        // 0; Integer.parseInt throws NumberFormatException for a non-numeric value such as "" and
        // that is not caught here.
        if (prop.getProperty(ATTRIBUTE_NAME_PROCESSED_FILES) != null) {
            this.setProcessedFilesBase(Integer.parseInt(prop.getProperty(ATTRIBUTE_NAME_PROCESSED_FILES)));
        } else {
            this.setProcessedFilesBase(0);
        }

        if (prop.getProperty(ATTRIBUTE_NAME_PROCESSED_PAGES) != null) {
            this.setProcessedPagesBase(Integer.parseInt(prop.getProperty(ATTRIBUTE_NAME_PROCESSED_PAGES)));
        } else {
            this.setProcessedPagesBase(0);
        }


        // Long.parseLong has the same NumberFormatException behaviour; absent disk-space and date
        // values stay as they were.
        if (prop.getProperty(ATTRIBUTE_NAME_USING_DISK_SPASE) != null) {
            this.setUsingDiskSpaceBase(Long.parseLong(prop.getProperty(ATTRIBUTE_NAME_USING_DISK_SPASE)));
        }
        if (prop.getProperty(ATTRIBUTE_NAME_INPUT_FILE_SPACE) != null) {
            this.setInputFileSpaceBase(Long.parseLong(prop.getProperty(ATTRIBUTE_NAME_INPUT_FILE_SPACE)));
        }
        if (prop.getProperty(ATTRIBUTE_NAME_INTERIM_DISK_SPACE) != null) {
            this.setInterimDiskSpaceBase(Long.parseLong(prop.getProperty(ATTRIBUTE_NAME_INTERIM_DISK_SPACE)));
        }
        if (prop.getProperty(ATTRIBUTE_NAME_LAST_UPDATE_DATE) != null) {
            this.setLastUpdateDateBase(Long.parseLong(prop.getProperty(ATTRIBUTE_NAME_LAST_UPDATE_DATE)));
        }
        if (prop.getProperty(ATTRIBUTE_NAME_LATEST_EVENT_DATE) != null) {
            // Unlike the other attributes, this step and the next call the public setters, so a
            // present LatestEventDate or LatestEventLevel also calls setIsUpdate(true) during
            // parsing.
            this.setLatestEventDate(Long.parseLong(prop.getProperty(ATTRIBUTE_NAME_LATEST_EVENT_DATE)));
        }
        if (prop.getProperty(ATTRIBUTE_NAME_LATEST_EVENT_LEVEL) != null) {
            this.setLatestEventLevel(prop.getProperty(ATTRIBUTE_NAME_LATEST_EVENT_LEVEL));
        }

        // The four approval flags are parsed only when present, so an absent one stays null here
        // yet is still written as false.
        if (prop.getProperty(ATTRIBUTE_NAME_WAIT_APPROVE_PAGE) != null) {
            this.setWaitApprovePageBase(Boolean.parseBoolean(prop.getProperty(ATTRIBUTE_NAME_WAIT_APPROVE_PAGE)));
        }

        if (prop.getProperty(ATTRIBUTE_NAME_IS_REJECTED_PAGE) != null) {
            this.setIsRejectedPageBase(Boolean.parseBoolean(prop.getProperty(ATTRIBUTE_NAME_IS_REJECTED_PAGE)));
        }

        if (prop.getProperty(ATTRIBUTE_NAME_WAIT_APPROVE_SURFACE) != null) {
            this.setWaitApproveSurfaceBase(Boolean.parseBoolean(prop.getProperty(ATTRIBUTE_NAME_WAIT_APPROVE_SURFACE)));
        }

        if (prop.getProperty(ATTRIBUTE_NAME_IS_REJECTED_SURFACE) != null) {
            this.setIsRejectedSurfaceBase(Boolean.parseBoolean(prop.getProperty(ATTRIBUTE_NAME_IS_REJECTED_SURFACE)));
        }

    }

    /**
     * Make the text of this element.
     * @return TextElement
     * @throws IOException IOException
     */
    public String makeTextElement() throws IOException {
        // No logging here; the Writer form logs its own failures and the exception passes through
        // unchanged.
        StringWriter sw = new StringWriter();
        this.makeTextElement(sw);
        return sw.toString();
    }

    /**
     * SystemBody-Job-JobList-OptionalJobPropertyタグを生成するメソッド。<br />
     * 必須の情報を持っていない場合はこの要素は生成しない。
     * @param out Writer
     * @throws IOException IOException
     */
    public void makeTextElement(Writer out) throws IOException {

        // A fresh map per call carries only this element's attributes into createElementString.
        Properties prop = new Properties();

        // JobID is the only required attribute: without it the error is logged and an IOException
        // thrown before anything is written to out.
        if (this.mJobID != null) {
            prop.setProperty(ATTRIBUTE_NAME_JOB_ID, this.mJobID);
        } else {
//メソッド名、インタフェース名はここで書き込む
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "Failed make element.(JobID is null.)",
                            "makeTextElement",
                            OptionalJobProperty.ELEMENT_NAME));
            throw new IOException("Failed make element.(JobID is null.)");
        }

        // IsActive, ProcessedFiles, ProcessedPages and the four approval flags always appear in
        // the output, while categories, disk spaces, dates and event level are omitted when null.
        // For example JobID "J1" with no other fields yields JobID=J1, IsActive=false,
        // ProcessedFiles=0, ProcessedPages=0 and the four flags false.
        if (this.mIsActive != null) {
            prop.setProperty(ATTRIBUTE_NAME_IS_ACTIVE, Boolean.toString(this.mIsActive.booleanValue()));
        } else {
            prop.setProperty(ATTRIBUTE_NAME_IS_ACTIVE, Boolean.toString(false));
        }

        if (this.mLastProcessedCategory != null) {
            prop.setProperty(ATTRIBUTE_NAME_LAST_PROCESSED_CATEGORY, this.mLastProcessedCategory);
        }

        if (this.mRunningCategory != null) {
            prop.setProperty(ATTRIBUTE_NAME_RUNNING_CATEGORY, this.mRunningCategory);
        }

        // Integer.toString on the unboxed value; a null count is written as "0" rather than left
        // out.
        if (this.mProcessedFiles != null) {
            prop.setProperty(ATTRIBUTE_NAME_PROCESSED_FILES, Integer.toString(this.mProcessedFiles.intValue()));
        } else {
            prop.setProperty(ATTRIBUTE_NAME_PROCESSED_FILES, Integer.toString(0));
        }

        if (this.mProcessedPages != null) {
            prop.setProperty(ATTRIBUTE_NAME_PROCESSED_PAGES, Integer.toString(this.mProcessedPages.intValue()));
        } else {
            prop.setProperty(ATTRIBUTE_NAME_PROCESSED_PAGES, Integer.toString(0));
        }


        // Each optional numeric attribute is added only when its field is non-null.
        if (this.mUsingDiskSpace != null) {
            prop.setProperty(ATTRIBUTE_NAME_USING_DISK_SPASE, Long.toString(this.mUsingDiskSpace.longValue()));
        }
        if (this.mInputFileSpace != null) {
            prop.setProperty(ATTRIBUTE_NAME_INPUT_FILE_SPACE, Long.toString(this.mInputFileSpace.longValue()));
        }
        if (this.mInterimDiskSpace != null) {
            prop.setProperty(ATTRIBUTE_NAME_INTERIM_DISK_SPACE, Long.toString(this.mInterimDiskSpace.longValue()));
        }
        if (this.mLastUpdateDate != null) {
            prop.setProperty(ATTRIBUTE_NAME_LAST_UPDATE_DATE, Long.toString(this.mLastUpdateDate.longValue()));
        }
        if (this.mLatestEventDate != null) {
            prop.setProperty(ATTRIBUTE_NAME_LATEST_EVENT_DATE, Long.toString(mLatestEventDate.longValue()));
        }
        if (this.mLatestEventLevel != null) {
            prop.setProperty(ATTRIBUTE_NAME_LATEST_EVENT_LEVEL, this.mLatestEventLevel);
        }


        if (this.mWaitApprovePage != null) {
            prop.setProperty(ATTRIBUTE_NAME_WAIT_APPROVE_PAGE, Boolean.toString(this.mWaitApprovePage.booleanValue()));
        } else {
            prop.setProperty(ATTRIBUTE_NAME_WAIT_APPROVE_PAGE, Boolean.toString(false));
        }

        if (this.mIsRejectedPage != null) {
            prop.setProperty(ATTRIBUTE_NAME_IS_REJECTED_PAGE, Boolean.toString(this.mIsRejectedPage.booleanValue()));
        } else {
            prop.setProperty(ATTRIBUTE_NAME_IS_REJECTED_PAGE, Boolean.toString(false));
        }

        if (this.mWaitApproveSurface != null) {
            prop.setProperty(ATTRIBUTE_NAME_WAIT_APPROVE_SURFACE, Boolean.toString(this.mWaitApproveSurface.booleanValue()));
        } else {
            prop.setProperty(ATTRIBUTE_NAME_WAIT_APPROVE_SURFACE, Boolean.toString(false));
        }

        if (this.mIsRejectedSurface != null) {
            prop.setProperty(ATTRIBUTE_NAME_IS_REJECTED_SURFACE, Boolean.toString(this.mIsRejectedSurface.booleanValue()));
        } else {
            prop.setProperty(ATTRIBUTE_NAME_IS_REJECTED_SURFACE, Boolean.toString(false));
        }

        boolean flg = false;
        
        // True when at least one child will be written; createElementString receives it to choose
        // the form of the start string, and only then is the end string written.
        flg = (mProcessProgress.size() != 0)
            || (mJobDetail != null)
            || (mSectionProp.size() != 0);

        // Index 0 is the start string and index 1 the end string; when flg is false only index 0
        // is written, so the childless form depends on what createElementString returns for false.
        String[] startAndEnd = JobModelUtility.createElementString(ELEMENT_NAME, prop, flg);

        try {
            out.write(startAndEnd[0]);

            // Children go out in a fixed order on the same writer: every ProcessProgress, then
            // JobDetail if present, then every SectionProp, each through its own makeTextElement.
            if (flg == true) {
                // ProcessProgress
                for (int i = 0; i < mProcessProgress.size(); i++) {
                    mProcessProgress.get(i).makeTextElement(out);
                }

                // JobDetail
                if (mJobDetail != null) {
                    mJobDetail.makeTextElement(out);
                }

                // SectionProp
                for (int i = 0; i < mSectionProp.size(); i++) {
                    mSectionProp.get(i).makeTextElement(out);
                }

                // The end string is written only after every child succeeded; a failure inside a
                // child skips it.
                out.write(startAndEnd[1]);
            }

        } catch (IOException e) {
            // Prints the stack trace and logs before rethrowing the same exception; output already
            // sent to out stays there and no end string is added here, whereas OptionalJobList
            // writes its end string in its catch block.
            e.printStackTrace();
//メソッド名、インタフェース名はここで書き込む
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "IOException",
                            "makeTextElement",
                            OptionalJobProperty.ELEMENT_NAME));
            throw e;
        }
    }

    /**
     * It is implementation of appendChild().
     * @param dataObj DataObjectInterface
     */
    public void appendChild(DataObjectInterface dataObj) {
        // The add calls and the direct field assignment below bypass addUpdate and setJobDetail,
        // so this method itself makes no setIsUpdate call. Objects of any other type are ignored
        // without error.
        if(dataObj instanceof ProcessProgress){
            this.mProcessProgress.add((ProcessProgress)dataObj);
        } else if(dataObj instanceof JobDetail){
            // A second JobDetail replaces the first, so only the last one attached is written.
            this.mJobDetail = (JobDetail)dataObj;
        } else if(dataObj instanceof SectionProp){
            this.mSectionProp.add((SectionProp)dataObj);
        }
    }

}
