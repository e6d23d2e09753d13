/*
 * Holds one ProgressEntry XML element: string, boolean, int and long attributes plus three ordered
 * child lists of ProcessProgressEntry, SourceIndex and EventEntry. It can write all of these out
 * as XML text and refill the attributes from a parsed Properties map. Public setters report each
 * change to the update manager through setIsUpdate, and the public child-list methods go through
 * the lists' addUpdate, setUpdate, removeUpdate and clearUpdate. parseElement and appendChild
 * instead fill the object through the private Base setters and plain list adds. makeTextElement
 * turns the fields into a Properties map, has JobModelUtility build the element's start and end
 * text, and writes the children between them.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.progress;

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
 * 「ProgressEntry」要素クラス
 *
 */
@SuppressWarnings("unchecked")
public class ProgressEntry implements DataObjectInterface {

    /**
     * 要素名
     */
    public static final String ELEMENT_NAME      = "ProgressEntry";

    /**
     * 属性名
     */
    private static final String ATTRIBUTE_NAME_SOURCE_TYPE = "SourceType";
    /**
     * Each attribute-name constant is the key used both when makeTextElement fills the Properties
     * map and when parseElement reads it back. Changing one changes both the written attribute and
     * the one accepted on input.
     */
    private static final String ATTRIBUTE_NAME_SOURCE_SECTION_NAME = "SourceSectionName";
    private static final String ATTRIBUTE_NAME_SOURCE_NAME = "SourceName";
    private static final String ATTRIBUTE_NAME_TICKET_NAME = "TicketName";
    private static final String ATTRIBUTE_NAME_WAIT_AFTER_PROCESS_JOB = "WaitAfterProcessJob";
    private static final String ATTRIBUTE_NAME_TICKET_TYPE = "TicketType";
    private static final String ATTRIBUTE_NAME_AMOUNT_TYPES = "AmountTypes";
    private static final String ATTRIBUTE_NAME_PROCESS_JOB_ID = "ProcessJobID";
    private static final String ATTRIBUTE_NAME_STATUS = "Status";
    private static final String ATTRIBUTE_NAME_PROGRESS_DEGREE = "ProgressDegree";
    private static final String ATTRIBUTE_NAME_APPROVAL_WAITING_COUNT = "ApprovalWaitingCount";
    private static final String ATTRIBUTE_NAME_START_DATE = "StartDate";
    private static final String ATTRIBUTE_NAME_END_DATE = "EndDate";
    private static final String ATTRIBUTE_NAME_COMMENT = "Comment";
    private static final String ATTRIBUTE_NAME_TICKET_RECORD = "TicketRecord";
    private static final String ATTRIBUTE_NAME_PROCESSING_HOST_IP = "ProcessingHostIP";
    private static final String ATTRIBUTE_NAME_QUEUE_HOST_IP = "QueueHostIP";
    private static final String ATTRIBUTE_NAME_QUEUE_ENTRY_ID = "QueueEntryID";
    private static final String ATTRIBUTE_NAME_JOB_ID = "JobID";
    private static final String ATTRIBUTE_NAME_JOB_PART_ID = "JobPartID";
    
    /**
     * These three keys are public, unlike the others. Their attributes are optional: each is
     * written only when its field is non-null and read only when the key is present.
     */
    public static final String ATTRIBUTE_NAME_SOURCE_PRODUCT_NAME="SourceProductName";
    public static final String ATTRIBUTE_NAME_OUTPUT_WORK_FLOW_PART_REF_ID="OutputWorkFlowPartRefID";
    public static final String ATTRIBUTE_NAME_IGNORE_AUTO_PILOT="IgnoreAutoPilot";
    /**
     * ProcessingSystem is written only when non-null, but parseElement always assigns it, so an
     * input without this key resets the field to null.
     */
    private static final String ATTRIBUTE_NAME_PROCESSING_SYSTEM = "ProcessingSystem";

    /**
     * 「SourceType」属性の値
     */
    public static final String SOURCE_TYPE_DOCUMENT = "Document";
    /**
     * These are the known SourceType values. The setter and parser accept any string, so nothing
     * here limits the field to this set.
     */
    public static final String SOURCE_TYPE_DOCUMENT_PAGE = "DocumentPage";
    public static final String SOURCE_TYPE_ORDER_PAGE = "OrderPage";
    public static final String SOURCE_TYPE_ASSIGNED_PAGE = "AssignedPage";
    public static final String SOURCE_TYPE_SECTION = "Section";
    public static final String SOURCE_TYPE_SHEET = "Sheet";
    public static final String SOURCE_TYPE_SURFACE = "Surface";
    public static final String SOURCE_TYPE_TESTPRINT = "TestPrint";

    /**
     * 「Status」属性の値
     */
    public static final String STATUS_SETUP = "Setup";
    /**
     * Status values. Only STATUS_IN_PROGRESS is compared anywhere in this class, and that happens
     * in isWaitingApproval against each child entry's status.
     */
    public static final String STATUS_ACTIVE = "Active";
    /** 保留中：ホールド中を除く */
    public static final String STATUS_READY = "Ready";
    public static final String STATUS_IN_PROGRESS = "InProgress";
    public static final String STATUS_COMPLETED = "Completed";
    public static final String STATUS_ABORTED = "Aborted";
    public static final String STATUS_CANCELED = "Canceled";
    public static final String STATUS_UNKNOWN = "Unknown";
    public static final String STATUS_HELD = "Held";
    
    /**
     * 「AmountTypes」属性の値
     */
    public static final String AMOUNT_TYPES_PAGE_PROOFING = "PageProofing";
    /**
     * The four isAmountTypes_Includes checks search for these names as substrings of the single
     * AmountTypes string, so one attribute can carry several of them.
     */
    public static final String AMOUNT_TYPES_IMP_PROOFING  = "ImpositionProofing";
    public static final String AMOUNT_TYPES_PLATE_MAKING  = "PlateMaking";
    public static final String AMOUNT_TYPES_DIG_PRT       = "DigitalPrinting";
    
    /**
     * 「TicketType」属性の値
     */
    public static final String TICKET_TYPE_INPUT          = "Input";
    /**
     * TICKET_TYPE_UNKNOWN is the starting value of mTicketType. As with the other value lists,
     * setters and the parser do not check against these constants.
     */
    public static final String TICKET_TYPE_OUTPUT         = "Output";
    public static final String TICKET_TYPE_PAGE_PROOF     = "PageProof";
    public static final String TICKET_TYPE_IMPOSED_PROOF  = "ImposedProof";
    public static final String TICKET_TYPE_PLATEMAKING    = "PlateMaking";
    public static final String TICKET_TYPE_FINAL_OUTPUT   = "FinalOutput";
    public static final String TICKET_TYPE_UNKNOWN        = "Unknown";
    
    /**
     * 抽象構文属性
     */
    private String mSourceType = null;
    /**
     * SourceSectionName is optional on output. A null here means the attribute is left out, rather
     * than written.
     */
    private String mSourceSectionName = null;
    private String mSourceName = null;
    private String mTicketName = null;
    /**
     * Written as the text "true" or "false" by Boolean.toString. On input, any text other than a
     * case-insensitive "true" becomes false.
     */
    private boolean mWaitAfterProcessJob = false;
    
    /**
     * The defaults of mTicketType, mAmountTypes, mStatus and the host, queue and job fields are
     * non-null, so a freshly built entry can be written. A setter or parseElement can still store
     * null in them.
     */
    private String mTicketType = TICKET_TYPE_UNKNOWN;
    /**
     * An empty string makes every isAmountTypes_Includes check return false until a value is set.
     */
    private String mAmountTypes = "";
    
    private String mProcessJobID = null;
    /**
     * The literal has the same value as STATUS_SETUP.
     */
    private String mStatus = "Setup";
    /**
     * Stored and written as given, with no range check. Integer.toString produces the written
     * text, and Integer.parseInt reads it back.
     */
    private int mProgressDegree = 0;
    /**
     * isWaitingApproval treats any value below 1 as not waiting, so 0 and negative counts mean the
     * same there.
     */
    private int mApprovalWaitingCount = 0;
    /**
     * Both dates default to 0, which is written as "0". Their unit is whatever callers pass in;
     * this class only converts them with Long.toString and Long.parseLong.
     */
    private long mStartDate = 0;
    private long mEndDate = 0;
    private String mComment = null;
    
    /** ticketRecord */
    private String mTicketRecord = "";
    
    /** processingHostIP */
    private String mProcessingHostIP = "";
    
    /** queueHostIP */
    private String mQueueHostIP = "";
    
    /** QueueEntryID */
    private String mQueueEntryID = "";
    
    /** JobID */
    private String mJobID = "";
    
    /** JobPartID */
    private String mJobPartID = "";
  
    /**
     * The three fields below stay null until set or parsed, and null means the attribute is
     * absent. mIgnoreAutoPilot is a Boolean, not a boolean, so that "absent" stays distinct from
     * false.
     */
    private String mSourceProductName=null;
    private String mOutputWorkFlowPartRefID=null;
    private Boolean mIgnoreAutoPilot=null;
    
    private String mProcessingSystem = null;
    
    /**
     * 子要素
     */
    private JOBArrayList<ProcessProgressEntry> mProcessProgressEntry = null;
    /**
     * The three child lists are created once in the constructor and never replaced. Every method
     * here uses them without a null check.
     */
    private JOBArrayList<SourceIndex> mSourceIndex = null;
    private JOBArrayList<EventEntry> mEventEntry = null;
    
    /**
     * 最新参照チェック
     */
    private UpdateManagerInterface mUpdateManager = null;
    
    /**
     * コンストラクタ
     */
    public ProgressEntry(UpdateManagerInterface updateManager) {
        // The same manager goes to the field and to all three lists, so attribute changes and list
        // changes report to the same place until setUpdateManager is called.
        mUpdateManager = updateManager;
        
        mProcessProgressEntry = new JOBArrayList<ProcessProgressEntry>(mUpdateManager);
        mSourceIndex = new JOBArrayList<SourceIndex>(mUpdateManager);
        mEventEntry = new JOBArrayList<EventEntry>(mUpdateManager);
    }

    /**
     * Updateの管理クラスの設定
     *
     * @param   updateManager   Updateの管理クラス
     * @return  なし
     */
    public void setUpdateManager(UpdateManagerInterface updateManager) {
        // Only the field used by setIsUpdate is replaced. The child lists built in the constructor
        // are not rebuilt and keep the manager they were given then.
        mUpdateManager = updateManager;
    }
    
    /**
     * 更新有無の登録
     *
     * @param   なし
     * @return  なし
     */
    private void setIsUpdate() {
        // With no manager set, public setters still change the field, but no update is reported
        // anywhere.
        if (mUpdateManager != null) mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * <code>ProcessProgressEntry</code>要素の追加
     *
     * @param   processProgressEntry 追加要素のインスタンス
     * @return  なし
     */
    public void addProcessProgressEntry(ProcessProgressEntry processProgressEntry) {
        // Unlike appendChild, which uses the list's plain add, this goes through addUpdate.
        mProcessProgressEntry.addUpdate(processProgressEntry);
    }
    /**
     * The index follows the list's positional insert rules, so it must lie between 0 and the
     * current size.
     */
    public void addProcessProgressEntry (int index, ProcessProgressEntry processProgressEntry) {
    	mProcessProgressEntry.addUpdate(index, processProgressEntry);
    }
    
    /**
     * <code>ProcessProgressEntry</code>要素の取得
     *
     * @param   index 取得要素のindex
     * @return  取得要素のインスタンス
     */
    public ProcessProgressEntry getProcessProgressEntry(int index) {
        // A plain read through get, with no update reported. An index outside 0 to size minus one
        // fails as the list defines.
        return mProcessProgressEntry.get(index);
    }
    
	/**
	 * Returns whatever the list's setUpdate returns for that position.
	 */
	public ProcessProgressEntry setProcessProgressEntry(int index, ProcessProgressEntry processProgressEntry ) {
		return mProcessProgressEntry.setUpdate(index, processProgressEntry);		
	}
	
	public ProcessProgressEntry removeProcessProgressEntry(int index) {
		return mProcessProgressEntry.removeUpdate(index);
	}    
    
	public void clearProcessProgressEntry() {
		mProcessProgressEntry.clearUpdate();
	}
	
    /**
     * makeTextElement uses this size, together with the other two, to decide whether the element
     * has children.
     */
    public int sizeProcessProgressEntry() {
        return mProcessProgressEntry.size();
    }
    
    /**
     * <code>SourceIndex</code>要素の追加
     *
     * @param   sourceIndex 追加要素のインスタンス
     * @return  なし
     */
    public void addSourceIndex(SourceIndex sourceIndex) {
        // Goes through addUpdate, while appendChild adds SourceIndex children with the plain add.
        mSourceIndex.addUpdate(sourceIndex);
    }
    public void addSourceIndex (int index, SourceIndex sourceIndex) {
    	mSourceIndex.addUpdate(index, sourceIndex);
    }
    
    /**
     * <code>SourceIndex</code>要素の取得
     *
     * @param   index 取得要素のindex
     * @return  取得要素のインスタンス
     */
    public SourceIndex getSourceIndex(int index) {
        return mSourceIndex.get(index);
    }
    
	/**
	 * Replaces the element at the index through setUpdate and returns the list's result.
	 */
	public SourceIndex setSourceIndex(int index, SourceIndex sourceIndex) {
		return mSourceIndex.setUpdate(index, sourceIndex);
	}
	
	public SourceIndex removeSourceIndex(int index) {
		return mSourceIndex.removeUpdate(index);
	}
	
	/**
	 * Empties the list through clearUpdate. If all three lists end up empty, the next
	 * makeTextElement writes no closing part.
	 */
	public void clearSourceIndex() {
		mSourceIndex.clearUpdate();
	}
    
    public int sizeSourceIndex() {
        return mSourceIndex.size();
    }
    
    /**
     * <code>EventEntry</code>要素の追加
     *
     * @param   eventEntry 追加要素のインスタンス
     * @return  なし
     */
    public void addEventEntry(EventEntry eventEntry) {
        // EventEntry children are always written after every ProcessProgressEntry and SourceIndex,
        // whatever order they were added in.
        mEventEntry.addUpdate(eventEntry);
    }
    public void addEventEntry (int index, EventEntry eventEntry) {
    	mEventEntry.addUpdate(index, eventEntry);
    }
    
    /**
     * <code>EventEntry</code>要素の取得
     *
     * @param   index 取得要素のindex
     * @return  取得要素のインスタンス
     */
    public EventEntry getEventEntry(int index) {
        return mEventEntry.get(index);
    }
    
	public EventEntry setEventEntry(int index, EventEntry eventEntry) {
		return mEventEntry.setUpdate(index, eventEntry);
	}    
    
	public EventEntry removeEventEntry(int index) {
		return mEventEntry.removeUpdate(index);
	}
    
	public void clearEventEntry() {
		mEventEntry.clearUpdate();
	}
	
    public int sizeEventEntry() {
        return mEventEntry.size();
    }
    
    /**
     * 「SourceType」属性の設定(更新用) 
     *
     * @param   sourceType 設定パラメータ
     * @return  なし
     */
    private void setSourceTypeBase(String sourceType) {
        // Each Base setter only assigns the field. parseElement uses these so loading attributes
        // does not report an update, while the public setter adds setIsUpdate.
        mSourceType = sourceType;
    }
    /**
     * 「SourceType」属性の設定
     *
     * @param   sourceType 設定パラメータ
     * @return  なし
     */
    public void setSourceType(String sourceType) {
        // The field is assigned before setIsUpdate, so whatever the manager does on the update
        // flag already sees the new value.
        setSourceTypeBase(sourceType);
        setIsUpdate();
    }
    
    /**
     * 「SourceType」属性の値の取得
     *
     * @param   なし
     * @return  「SourceType」属性の値
     */
    public String getSourceType() {
        return mSourceType;
    }

    /**
     * 「SourceSectionName」属性の設定(更新用) 
     *
     * @param   sourceSectionName 設定パラメータ
     * @return  なし
     */
    private void setSourceSectionNameBase(String sourceSectionName) {
        mSourceSectionName = sourceSectionName;
    }
    /**
     * 「SourceSectionName」属性の設定
     *
     * @param   sourceSectionName 設定パラメータ
     * @return  なし
     */
    public void setSourceSectionName(String sourceSectionName) {
        setSourceSectionNameBase(sourceSectionName);
        setIsUpdate();
    }
    
    /**
     * 「SourceSectionName」属性の値の取得
     *
     * @param   なし
     * @return  「SourceSectionName」属性の値
     */
    public String getSourceSectionName() {
        return mSourceSectionName;
    }

    /**
     * 「SourceName」属性の設定(更新用) 
     *
     * @param   sourceName 設定パラメータ
     * @return  なし
     */
    private void setSourceNameBase(String sourceName) {
        mSourceName = sourceName;
    }
    /**
     * 「SourceName」属性の設定
     *
     * @param   sourceName 設定パラメータ
     * @return  なし
     */
    public void setSourceName(String sourceName) {
        setSourceNameBase(sourceName);
        setIsUpdate();
    }
    
    /**
     * 「SourceName」属性の値の取得
     *
     * @param   なし
     * @return  「SourceName」属性の値
     */
    public String getSourceName() {
        return mSourceName;
    }

    /**
     * 「TicketName」属性の設定(更新用) 
     *
     * @param   ticketName 設定パラメータ
     * @return  なし
     */
    private void setTicketNameBase(String ticketName) {
        mTicketName = ticketName;
    }
    /**
     * 「TicketName」属性の設定
     *
     * @param   ticketName 設定パラメータ
     * @return  なし
     */
    public void setTicketName(String ticketName) {
        setTicketNameBase(ticketName);
        setIsUpdate();
    }
    
    /**
     * 「TicketName」属性の値の取得
     *
     * @param   なし
     * @return  「TicketName」属性の値
     */
    public String getTicketName() {
        return mTicketName;
    }

    /**
     * 「WaitAfterProcessJob」属性の設定(更新用) 
     *
     * @param   waitAfterProcessJob 設定パラメータ
     * @return  なし
     */
    private void setWaitAfterProcessJobBase(boolean waitAfterProcessJob) {
        mWaitAfterProcessJob = waitAfterProcessJob;
    }
    /**
     * 「WaitAfterProcessJob」属性の設定
     *
     * @param   waitAfterProcessJob 設定パラメータ
     * @return  なし
     */
    public void setWaitAfterProcessJob(boolean waitAfterProcessJob) {
        setWaitAfterProcessJobBase(waitAfterProcessJob);
        setIsUpdate();
    }
    
    /**
     * 「WaitAfterProcessJob」属性の値の取得
     *
     * @param   なし
     * @return  「WaitAfterProcessJob」属性の値
     */
    public boolean getWaitAfterProcessJob() {
        return mWaitAfterProcessJob;
    }
    
    /**
     * 「TicketType」属性の設定(更新用) 
     *
     * @param   ticketType 設定パラメータ
     * @return  なし
     */
    private void setTicketTypeBase(String ticketType) {
        // No check against the TICKET_TYPE constants; any string, including null, is stored.
        mTicketType = ticketType;
    }
    /**
     * 「TicketType」属性の設定
     *
     * @param   ticketType 設定パラメータ
     * @return  なし
     */
    public void setTicketType(String ticketType) {
        setTicketTypeBase(ticketType);
        setIsUpdate();
    }
    
    /**
     * 「TicketType」属性の値の取得
     *
     * @param   なし
     * @return  「TicketType」属性の値
     */
    public String getTicketType() {
        return mTicketType;
    }
    
    /**
     * 「AmountTypes」属性の設定(更新用) 
     *
     * @param   amountTypes 設定パラメータ
     * @return  なし
     */
    private void setAmountTypesBase(String amountTypes) {
        // A null stored here is allowed by the includes checks, which test for it, but
        // makeTextElement puts this field into Properties without a check.
        mAmountTypes = amountTypes;
    }
    /**
     * 「AmountTypes」属性の設定
     *
     * @param   amountTypes 設定パラメータ
     * @return  なし
     */
    public void setAmountTypes(String amountTypes) {
        setAmountTypesBase(amountTypes);
        setIsUpdate();
    }
    
    /**
     * 「AmountTypes」属性の値の取得
     *
     * @param   なし
     * @return  「AmountTypes」属性の値
     */
    public String getAmountTypes() {
        return mAmountTypes;
    }
    
    /**
     * AmountTypesは指定のAMOUNT_TYPESを含むか
     *
     * @param なし
     * @return true：含む false：含まない
     */
    public boolean isAmountTypes_Includes_PageProofing() {
        // Guards against the null that setAmountTypes or parseElement can store, since indexOf on
        // null would throw.
        if (null == mAmountTypes) {
            return false;
        }
        // Any substring match counts: for "PageProofing PlateMaking" indexOf finds "PageProofing"
        // at 0, so this returns true, while for "ImpositionProofing" it returns -1 and false.
        return mAmountTypes.indexOf(AMOUNT_TYPES_PAGE_PROOFING) > -1;
    }
    
    /**
     * AmountTypesは指定のAMOUNT_TYPESを含むか
     *
     * @param なし
     * @return true：含む false：含まない
     */
    public boolean isAmountTypes_Includes_ImpositionProofing() {
        if (null == mAmountTypes) {
            return false;
        }
        // Same substring test for "ImpositionProofing". For "PageProofing DigitalPrinting" indexOf
        // gives -1, so this is false.
        return mAmountTypes.indexOf(AMOUNT_TYPES_IMP_PROOFING) > -1;
    }
    
    /**
     * AmountTypesは指定のAMOUNT_TYPESを含むか
     *
     * @param なし
     * @return true：含む false：含まない
     */
    public boolean isAmountTypes_Includes_PlateMaking() {
        if (null == mAmountTypes) {
            return false;
        }
        // Same test for "PlateMaking". Note that TICKET_TYPE_PLATEMAKING has the same text but
        // belongs to a different attribute.
        return mAmountTypes.indexOf(AMOUNT_TYPES_PLATE_MAKING) > -1;
    }
    
    /**
     * AmountTypesは指定のAMOUNT_TYPESを含むか
     *
     * @param なし
     * @return true：含む false：含まない
     */
    public boolean isAmountTypes_Includes_DigitalPrinting() {
        if (null == mAmountTypes) {
            return false;
        }
        // Same test for "DigitalPrinting". With the default empty string, indexOf returns -1 and
        // the result is false.
        return mAmountTypes.indexOf(AMOUNT_TYPES_DIG_PRT) > -1;
    }
    
    /**
     * 「ProcessJobID」属性の設定(更新用) 
     *
     * @param   processJobID 設定パラメータ
     * @return  なし
     */
    private void setProcessJobIDBase(String processJobID) {
        // A plain assignment. The default of mProcessJobID is null, so a caller must set it before
        // makeTextElement.
        mProcessJobID = processJobID;
    }
    /**
     * 「ProcessJobID」属性の設定
     *
     * @param   processJobID 設定パラメータ
     * @return  なし
     */
    public void setProcessJobID(String processJobID) {
        setProcessJobIDBase(processJobID);
        setIsUpdate();
    }
    
    /**
     * 「ProcessJobID」属性の値の取得
     *
     * @param   なし
     * @return  「ProcessJobID」属性の値
     */
    public String getProcessJobID() {
        return mProcessJobID;
    }

    /**
     * 「Status」属性の設定(更新用) 
     *
     * @param   status 設定パラメータ
     * @return  なし
     */
    private void setStatusBase(String status) {
        mStatus = status;
    }
    /**
     * 「Status」属性の設定
     *
     * @param   status 設定パラメータ
     * @return  なし
     */
    public void setStatus(String status) {
        // Any string is accepted. isWaitingApproval does not read this entry's own status, only
        // those of its ProcessProgressEntry children.
        setStatusBase(status);
        setIsUpdate();
    }
    
    /**
     * 「Status」属性の値の取得
     *
     * @param   なし
     * @return  「Status」属性の値
     */
    public String getStatus() {
        return mStatus;
    }

    /**
     * 「ProgressDegree」属性の設定(更新用) 
     *
     * @param   progressDegree 設定パラメータ
     * @return  なし
     */
    private void setProgressDegreeBase(int progressDegree) {
        mProgressDegree = progressDegree;
    }
    /**
     * 「ProgressDegree」属性の設定
     *
     * @param   progressDegree 設定パラメータ
     * @return  なし
     */
    public void setProgressDegree(int progressDegree) {
        setProgressDegreeBase(progressDegree);
        setIsUpdate();
    }
    
    /**
     * 「ProgressDegree」属性の値の取得
     *
     * @param   なし
     * @return  「ProgressDegree」属性の値
     */
    public int getProgressDegree() {
        return mProgressDegree;
    }

    /**
     * 「ApprovalWaitingCount」属性の設定(更新用) 
     *
     * @param   approvalWaitingCount 設定パラメータ
     * @return  なし
     */
    private void setApprovalWaitingCountBase(int approvalWaitingCount) {
        mApprovalWaitingCount = approvalWaitingCount;
    }
    /**
     * 「ApprovalWaitingCount」属性の設定
     *
     * @param   approvalWaitingCount 設定パラメータ
     * @return  なし
     */
    public void setApprovalWaitingCount(int approvalWaitingCount) {
        // Stored as given. A positive value is the first condition isWaitingApproval needs before
        // it checks the children.
        setApprovalWaitingCountBase(approvalWaitingCount);
        setIsUpdate();
    }
    
    /**
     * 「ApprovalWaitingCount」属性の値の取得
     *
     * @param   なし
     * @return  「ApprovalWaitingCount」属性の値
     */
    public int getApprovalWaitingCount() {
        return mApprovalWaitingCount;
    }

    /**
     * 「StartDate」属性の設定(更新用) 
     *
     * @param   startDate 設定パラメータ
     * @return  なし
     */
    private void setStartDateBase(long startDate) {
        mStartDate = startDate;
    }
    /**
     * 「StartDate」属性の設定
     *
     * @param   startDate 設定パラメータ
     * @return  なし
     */
    public void setStartDate(long startDate) {
        // Written as Long.toString(startDate), so a value of 0 is written as "0" rather than
        // omitted.
        setStartDateBase(startDate);
        setIsUpdate();
    }
    
    /**
     * 「StartDate」属性の値の取得
     *
     * @param   なし
     * @return  「StartDate」属性の値
     */
    public long getStartDate() {
        return mStartDate;
    }

    /**
     * 「EndDate」属性の設定(更新用) 
     *
     * @param   endDate 設定パラメータ
     * @return  なし
     */
    private void setEndDateBase(long endDate) {
        mEndDate = endDate;
    }
    /**
     * 「EndDate」属性の設定
     *
     * @param   endDate 設定パラメータ
     * @return  なし
     */
    public void setEndDate(long endDate) {
        setEndDateBase(endDate);
        setIsUpdate();
    }
    
    /**
     * 「EndDate」属性の値の取得
     *
     * @param   なし
     * @return  「EndDate」属性の値
     */
    public long getEndDate() {
        return mEndDate;
    }

    /**
     * 「Comment」属性の設定(更新用) 
     *
     * @param   comment 設定パラメータ
     * @return  なし
     */
    private void setCommentBase(String comment) {
        mComment = comment;
    }
    /**
     * 「Comment」属性の設定
     *
     * @param   comment 設定パラメータ
     * @return  なし
     */
    public void setComment(String comment) {
        setCommentBase(comment);
        setIsUpdate();
    }
    
    /**
     * 「Comment」属性の値の取得
     *
     * @param   なし
     * @return  「Comment」属性の値
     */
    public String getComment() {
        return mComment;
    }

    /**
     * 「TicketRecord」属性の設定(更新用) 
     *
     * @param   ticketRecord 設定パラメータ
     * @return  なし
     */
    private void setTicketRecordBase(String ticketRecord) {
        mTicketRecord = ticketRecord;
    }
    /**
     * 「TicketRecord」属性の設定
     *
     * @param   ticketRecord 設定パラメータ
     * @return  なし
     */
    public void setTicketRecord(String ticketRecord) {
        setTicketRecordBase(ticketRecord);
        setIsUpdate();
    }
    
    /**
     * 「TicketRecord」属性の値の取得
     *
     * @param   なし
     * @return  「TicketRecord」属性の値
     */
    public String getTicketRecord() {
        return mTicketRecord;
    }
    /**
     * 「processingHostIP」属性の設定(更新用)
     *
     * @param   processingHostIP 設定パラメータ
     * @return  なし
     */
    private void setProcessingHostIPBase(String processingHostIP) {
        // Like the other IP and ID fields, this starts as an empty string and is written
        // unconditionally by makeTextElement.
        this.mProcessingHostIP = processingHostIP;
    }

    /**
     * 「ProcessingHostIP」属性の設定
     *
     * @param   processingHostIP 設定パラメータ
     * @return  なし
     */
    public void setProcessingHostIP(String processingHostIP) {
        setProcessingHostIPBase(processingHostIP);
        setIsUpdate();
    }

    /**
     * 「ProcessingHostIP」属性の値の取得
     *
     * @param   なし
     * @return  ProcessingHostIP
     */
    public String getProcessingHostIP() {
        return mProcessingHostIP;
    }
    /**
     * 「queueHostIP」属性の設定(更新用)
     *
     * @param   queueHostIP 設定パラメータ
     * @return  なし
     */
    private void setQueueHostIPBase(String queueHostIP) {
        this.mQueueHostIP = queueHostIP;
    }

    /**
     * 「QueueHostIP」属性の設定
     *
     * @param   queueHostIP 設定パラメータ
     * @return  なし
     */
    public void setQueueHostIP(String queueHostIP) {
        setQueueHostIPBase(queueHostIP);
        setIsUpdate();
    }

    /**
     * 「QueueHostIP」属性の値の取得
     *
     * @param   なし
     * @return  QueueHostIP
     */
    public String getQueueHostIP() {
        return mQueueHostIP;
    }
    /**
     * 「QueueEntryID」属性の設定(更新用)
     *
     * @param   queueEntryID 設定パラメータ
     * @return  なし
     */
    private void setQueueEntryIDBase(String queueEntryID) {
        this.mQueueEntryID = queueEntryID;
    }

    /**
     * 「QueueEntryID」属性の設定
     *
     * @param   queueEntryID 設定パラメータ
     * @return  なし
     */
    public void setQueueEntryID(String queueEntryID) {
        setQueueEntryIDBase(queueEntryID);
        setIsUpdate();
    }

    /**
     * 「QueueEntryID」属性の値の取得
     *
     * @param   なし
     * @return  QueueEntryID
     */
    public String getQueueEntryID() {
        return mQueueEntryID;
    }
    /**
     * 「jobID」属性の設定(更新用)
     *
     * @param   jobID 設定パラメータ
     * @return  なし
     */
    private void setJobIDBase(String jobID) {
        this.mJobID = jobID;
    }

    /**
     * 「JobID」属性の設定
     *
     * @param   jobID 設定パラメータ
     * @return  なし
     */
    public void setJobID(String jobID) {
        setJobIDBase(jobID);
        setIsUpdate();
    }

    /**
     * 「JobID」属性の値の取得
     *
     * @param   なし
     * @return  JobID
     */
    public String getJobID() {
        return mJobID;
    }
    /**
     * 「jobPartID」属性の設定(更新用)
     *
     * @param   jobPartID 設定パラメータ
     * @return  なし
     */
    private void setJobPartIDBase(String jobPartID) {
        this.mJobPartID = jobPartID;
    }

    /**
     * 「JobPartID」属性の設定
     *
     * @param   jobPartID 設定パラメータ
     * @return  なし
     */
    public void setJobPartID(String jobPartID) {
        setJobPartIDBase(jobPartID);
        setIsUpdate();
    }

    /**
     * 「JobPartID」属性の値の取得
     *
     * @param   なし
     * @return  JobPartID
     */
    public String getJobPartID() {
        return mJobPartID;
    }
    
    /**
     * The optional-attribute setters below follow the same pattern: Base assigns only, and the
     * public setter also reports an update.
     */
    private void setSourceProductNameBase(String sourceProductName) {
        mSourceProductName = sourceProductName;
    }
    public void setSourceProductName(String sourceProductName) {
        setSourceProductNameBase(sourceProductName);
        setIsUpdate();
    }
    public String getSourceProductName() {
        return mSourceProductName;
    }    
    
    private void setOutputWorkFlowPartRefIDBase(String outputWorkFlowPartRefID) {
        mOutputWorkFlowPartRefID=outputWorkFlowPartRefID;
    }
    public void setOutputWorkFlowPartRefID(String outputWorkFlowPartRefID) {
        setOutputWorkFlowPartRefIDBase(outputWorkFlowPartRefID);
        setIsUpdate();
    }
    public String getOutputWorkFlowPartRefID() {
        return mOutputWorkFlowPartRefID;
    }
    
    private void setIgnoreAutoPilotBase(Boolean ignoreAutoPilot) {
        mIgnoreAutoPilot=ignoreAutoPilot;
    }
    /**
     * Passing null clears the value, and makeTextElement then omits IgnoreAutoPilot. Passing FALSE
     * writes "false".
     */
    public void setIgnoreAutoPilot(Boolean ignoreAutoPilot) {
        setIgnoreAutoPilotBase(ignoreAutoPilot);
        setIsUpdate();
    }
    public Boolean getIgnoreAutoPilot() {
        return mIgnoreAutoPilot;
    }

    private void setProcessingSystemBase(String processingSystem) {
        mProcessingSystem = processingSystem;
    }

    public void setProcessingSystem(String processingSystem) {
        setProcessingSystemBase(processingSystem);
        setIsUpdate();
    }

    public String getProcessingSystem() {
        return mProcessingSystem;
    }
    
    /**
     * 文字列出力
     *
     * @param   なし
     * @return  被説明オブジェクトの文字列
     * @throws  IOException 文字列作成に失敗した場合
     */
    public String makeTextElement()
    	throws IOException
    {
        // Collects the whole element, children included, in memory and returns it as one string.
        // IOException from the Writer overload propagates unchanged.
        StringWriter writer = new StringWriter();
        makeTextElement((Writer)writer);
        return writer.toString();
    }

    /**
     * JDFオブジェクト文字列出力
     *
     * @param   writer ストリームライタ
     * @return  なし
     * @throws  IOException 文字列作成に失敗した場合
     */
    public void makeTextElement(Writer writer) 
    	throws IOException
    {
        // isChild is false only when all three lists are empty. It is passed to
        // createElementString and also decides whether elementString[1] is written.
        boolean isChild = true;
        String[] elementString = null;
        
        if ((mProcessProgressEntry.size() == 0)
        &&  (mSourceIndex.size() == 0)
        &&  (mEventEntry.size() == 0)) isChild = false;
        
        // 「抽象構文」を構築
        Properties prop = new Properties();
        
        // Properties rejects null values with NullPointerException. Every field put here without a
        // null check must therefore be non-null, including SourceType, ProcessJobID, Status,
        // TicketType, AmountTypes and the host, queue and job fields.
        prop.setProperty(ATTRIBUTE_NAME_SOURCE_TYPE, mSourceType);
        // SourceSectionName is optional: when null, the key is simply not put into the map.
        if (mSourceSectionName != null) {
            prop.setProperty(ATTRIBUTE_NAME_SOURCE_SECTION_NAME, mSourceSectionName);
        }
        // Only SourceName, TicketName and Comment pass through JobModelUtility.convertString; the
        // other string fields go into the map as stored.
        prop.setProperty(ATTRIBUTE_NAME_SOURCE_NAME, JobModelUtility.convertString(mSourceName));
        prop.setProperty(ATTRIBUTE_NAME_TICKET_NAME, JobModelUtility.convertString(mTicketName));
        // Numbers and booleans are turned to text here, and parseElement reverses each conversion
        // with the matching parse method.
        prop.setProperty(ATTRIBUTE_NAME_WAIT_AFTER_PROCESS_JOB, Boolean.toString(mWaitAfterProcessJob));
        // mProcessJobID starts as null and is put without a check, so it must have been set or
        // parsed before this point.
        prop.setProperty(ATTRIBUTE_NAME_PROCESS_JOB_ID, mProcessJobID);
        prop.setProperty(ATTRIBUTE_NAME_STATUS, mStatus);
        prop.setProperty(ATTRIBUTE_NAME_PROGRESS_DEGREE, Integer.toString(mProgressDegree));
        prop.setProperty(ATTRIBUTE_NAME_APPROVAL_WAITING_COUNT, Integer.toString(mApprovalWaitingCount));
        prop.setProperty(ATTRIBUTE_NAME_START_DATE, Long.toString(mStartDate));
        prop.setProperty(ATTRIBUTE_NAME_END_DATE, Long.toString(mEndDate));
        prop.setProperty(ATTRIBUTE_NAME_COMMENT, JobModelUtility.convertString(mComment));
        // These have non-null defaults, but parseElement assigns them straight from
        // prop.getProperty, so an input missing one of these keys leaves null here.
        prop.setProperty(ATTRIBUTE_NAME_TICKET_TYPE, mTicketType);
        prop.setProperty(ATTRIBUTE_NAME_AMOUNT_TYPES, mAmountTypes);
        prop.setProperty(ATTRIBUTE_NAME_TICKET_RECORD, mTicketRecord);
        prop.setProperty(ATTRIBUTE_NAME_PROCESSING_HOST_IP, mProcessingHostIP);
        prop.setProperty(ATTRIBUTE_NAME_QUEUE_HOST_IP, mQueueHostIP);
        prop.setProperty(ATTRIBUTE_NAME_QUEUE_ENTRY_ID, mQueueEntryID);
        prop.setProperty(ATTRIBUTE_NAME_JOB_ID, mJobID);
        prop.setProperty(ATTRIBUTE_NAME_JOB_PART_ID, mJobPartID);
        
        // The optional attributes are added only when set, so a null field produces no attribute
        // rather than an empty one.
        if(mSourceProductName!=null)
            prop.setProperty(ATTRIBUTE_NAME_SOURCE_PRODUCT_NAME, mSourceProductName);
        
        if(mOutputWorkFlowPartRefID!=null)
            prop.setProperty(ATTRIBUTE_NAME_OUTPUT_WORK_FLOW_PART_REF_ID, mOutputWorkFlowPartRefID);
        
        // The null check matters because Boolean.toString takes a primitive, and unboxing a null
        // Boolean would throw.
        if(mIgnoreAutoPilot!=null)
            prop.setProperty(ATTRIBUTE_NAME_IGNORE_AUTO_PILOT, Boolean.toString(mIgnoreAutoPilot));
        
        if (null != mProcessingSystem) {
            prop.setProperty(ATTRIBUTE_NAME_PROCESSING_SYSTEM,mProcessingSystem);
        }
        
        // elementString[0] is the start text and elementString[1] the end text, built from the map
        // and the isChild flag.
        elementString = JobModelUtility.createElementString(ELEMENT_NAME, prop, isChild);
        // A write failure inside this block is logged and rethrown. Anything written before the
        // failure stays in the writer.
        try {
            // 要素部のXML文字列：開始部
            writer.write(elementString[0]);

            // 子要素のXML文字列：存在する分だけ繰り返す
            for (int index = 0; index < mProcessProgressEntry.size(); index++) 
                mProcessProgressEntry.get(index).makeTextElement(writer);
           
            // Children are written grouped by type in a fixed order, ProcessProgressEntry, then
            // SourceIndex, then EventEntry, so output order across types does not follow insertion
            // order.
            for (int index = 0; index < mSourceIndex.size(); index++) 
                mSourceIndex.get(index).makeTextElement(writer);
           
            for (int index = 0; index < mEventEntry.size(); index++) 
                mEventEntry.get(index).makeTextElement(writer);

            // 要素部のXML文字列：終了部
            if (isChild) writer.write(elementString[1]);
            
    	} catch(IOException ie) {
            // The exception is printed, logged with the element name, then rethrown, so callers
            // such as the String overload still see the failure.
            ie.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("IOException：" + "writing Writer failed", "makeTextElement(Writer)", ELEMENT_NAME));
            throw ie;
    	}
    }
    
    /**
     * <code>ProgressEntry</code>要素の解析
     *
     * @param   prop 属性
     * @return  なし
     */
    public void parseElement(Properties prop) {
        // 「抽象構文」に設定
        setSourceTypeBase(prop.getProperty(ATTRIBUTE_NAME_SOURCE_TYPE));
        // SourceSectionName is optional. When the key is absent, the current value is kept instead
        // of being replaced with null.
        String sourceSectionName = prop.getProperty(ATTRIBUTE_NAME_SOURCE_SECTION_NAME);
        if (sourceSectionName != null) {
            setSourceSectionNameBase(sourceSectionName);
        }
        // Required string attributes are assigned straight from getProperty, so a missing key
        // stores null in the field.
        setSourceNameBase(prop.getProperty(ATTRIBUTE_NAME_SOURCE_NAME));
        setTicketNameBase(prop.getProperty(ATTRIBUTE_NAME_TICKET_NAME));
        // Boolean.parseBoolean returns false for null or any text other than a case-insensitive
        // "true", so a missing key reads as false.
        setWaitAfterProcessJobBase(Boolean.parseBoolean(prop.getProperty(ATTRIBUTE_NAME_WAIT_AFTER_PROCESS_JOB)));
        setProcessJobIDBase(prop.getProperty(ATTRIBUTE_NAME_PROCESS_JOB_ID));
        setStatusBase(prop.getProperty(ATTRIBUTE_NAME_STATUS));
        // Integer.parseInt throws NumberFormatException on null or non-numeric text.
        // ProgressDegree, ApprovalWaitingCount, StartDate and EndDate must therefore be present
        // and numeric, and fields assigned before a failure keep their new values.
        setProgressDegreeBase(Integer.parseInt(prop.getProperty(ATTRIBUTE_NAME_PROGRESS_DEGREE)));
        setApprovalWaitingCountBase(Integer.parseInt(prop.getProperty(ATTRIBUTE_NAME_APPROVAL_WAITING_COUNT)));
        // Long.parseLong has the same requirement: missing or non-numeric StartDate or EndDate
        // text throws, and the remaining fields are left as they were.
        setStartDateBase(Long.parseLong(prop.getProperty(ATTRIBUTE_NAME_START_DATE)));
        setEndDateBase(Long.parseLong(prop.getProperty(ATTRIBUTE_NAME_END_DATE)));
        setCommentBase(prop.getProperty(ATTRIBUTE_NAME_COMMENT));
        // A missing key replaces the TICKET_TYPE_UNKNOWN default with null, which makeTextElement
        // would then pass to Properties.
        setTicketTypeBase(prop.getProperty(ATTRIBUTE_NAME_TICKET_TYPE));
        setAmountTypesBase(prop.getProperty(ATTRIBUTE_NAME_AMOUNT_TYPES));
        setTicketRecordBase(prop.getProperty(ATTRIBUTE_NAME_TICKET_RECORD));
        setProcessingHostIPBase(prop.getProperty(ATTRIBUTE_NAME_PROCESSING_HOST_IP));
        setQueueHostIPBase(prop.getProperty(ATTRIBUTE_NAME_QUEUE_HOST_IP));
        setQueueEntryIDBase(prop.getProperty(ATTRIBUTE_NAME_QUEUE_ENTRY_ID));
        setJobIDBase(prop.getProperty(ATTRIBUTE_NAME_JOB_ID));
        setJobPartIDBase(prop.getProperty(ATTRIBUTE_NAME_JOB_PART_ID));
        
        // The optional attributes are only assigned when present, so parsing into an existing
        // object keeps earlier values for absent keys.
        String sourceProductName = prop.getProperty(ATTRIBUTE_NAME_SOURCE_PRODUCT_NAME);
        if(sourceProductName!=null)
        {
            setSourceProductNameBase(sourceProductName);
        }
        
        String outputWorkFlowPartRefID = prop.getProperty(ATTRIBUTE_NAME_OUTPUT_WORK_FLOW_PART_REF_ID);
        if(outputWorkFlowPartRefID!=null)
        {
            setOutputWorkFlowPartRefIDBase(outputWorkFlowPartRefID);
        }
        
        String ignoreAutoPilot = prop.getProperty(ATTRIBUTE_NAME_IGNORE_AUTO_PILOT);
        if(ignoreAutoPilot!=null)
        {
            // Boolean.valueOf gives TRUE only for a case-insensitive "true"; any other present
            // text becomes FALSE, not null.
            setIgnoreAutoPilotBase(Boolean.valueOf(ignoreAutoPilot));
        }

        // Unlike the optional attributes above, ProcessingSystem is assigned even when absent,
        // which sets it to null.
        setProcessingSystemBase(prop.getProperty(ATTRIBUTE_NAME_PROCESSING_SYSTEM));
    }
    
    /**
     * <code>DataObjectInterface</code>の実装<br />
     * このデータオブジェクトに指定したオブジェクトを追加します.<br />
     * 
     * <p>
     * 引数のオブジェクトの型に応じた子要素リストに追加します.<br />
     * 対象外の型のオブジェクトは無視されます.
     * </p>
     */
    public void appendChild(DataObjectInterface obj) {
        // Children are routed by runtime type into the matching list with the plain add. Any other
        // type, and null, which fails every instanceof, is ignored without error.
        if (obj instanceof ProcessProgressEntry) {
            mProcessProgressEntry.add((ProcessProgressEntry)obj);
        } 
        else if (obj instanceof SourceIndex) {
            mSourceIndex.add((SourceIndex)obj);
        } 
        else if (obj instanceof EventEntry) {
            mEventEntry.add((EventEntry)obj);
        }
    }
    
    
    /**
     * 承認待ちを判断する.
     *
     * @return	true:承認待ち false:承認待ちでない
     */
	public boolean isWaitingApproval() {
		// A count of 0 or below means no approval is pending, so the children are not examined.
		if (1 > getApprovalWaitingCount()) {
			return false;
		}

		// The size is read once before looping. One child whose status equals "InProgress" is
		// enough to return false; the constant is on the left, so a null child status does not
		// throw.
		for (int i = 0, size = sizeProcessProgressEntry(); i < size; i++) {
			// InProgress ?
			if (STATUS_IN_PROGRESS.equals(
					getProcessProgressEntry(i).getStatus())) {
				return false;
			}
		}

		// Reached only with a positive count and no child in progress. For example, a count of 2
		// with children "Completed" and "Ready" returns true, and with no children at all it also
		// returns true.
		return true;
	}
    
}
