/*
 * Holds the attributes of one job-list entry in memory and converts them to and from a single XML
 * element's attribute set, with optional item children nested inside. Most public setters assign
 * through a private "Base" setter and then flag the shared update manager as changed, while
 * parseElement calls only the Base setters, so loading values from XML does not mark the model as
 * changed. makeTextElement gathers the fields into a Properties map, URL-encoding the job root,
 * and writes the element with any optional items inside it; parseElement reverses this and
 * URL-decodes the job root. Nullable boxed fields are written only once they have been set, and
 * their getters substitute fixed defaults while they are unset.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.joblist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URLDecoder;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.OptionalItem;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.OptionalItemList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljoblist.OptionalJobProperty;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Each instance is tied to the update manager given to the constructor; the tracked setters and
 * the optional-item methods call it without a null check, so the manager must be non-null before
 * any of them is used.
 */
public class JobSummary implements DataObjectInterface {
	/**
	 * Tag name handed to JobModelUtility.createElementString when the element is written.
	 */
	public static final String ELEMENT_NAME = "JobSummary";
	
	/**
	 * These keys are used both when writing attributes in makeTextElement and when reading them in
	 * parseElement, so renaming one changes the XML format in both directions at once.
	 */
	private static final String ATTRIBUTE_NAME_JOB_ID = "JobID";
	private static final String ATTRIBUTE_NAME_JOB_NAME = "JobName";
	private static final String ATTRIBUTE_NAME_JOB_ROOT = "JobRoot";
	private static final String ATTRIBUTE_NAME_PATH = "Path";
	private static final String ATTRIBUTE_NAME_AUTOMATION = "Automation";
	private static final String ATTRIBUTE_NAME_SCALE = "Scale";
	private static final String ATTRIBUTE_NAME_VARIABLE = "Variable";
	private static final String ATTRIBUTE_NAME_GANGING = "Ganging";
	private static final String ATTRIBUTE_NAME_JOB_TYPE = "JobType";
	private static final String ATTRIBUTE_NAME_PRIORITY = "Priority";
	private static final String ATTRIBUTE_NAME_COLOR_LABEL = "ColorLabel";
	private static final String ATTRIBUTE_NAME_STATUS = "Status";
	private static final String ATTRIBUTE_NAME_PROGRESS = "Progress";
	private static final String ATTRIBUTE_NAME_START_DATE = "StartDate";
	private static final String ATTRIBUTE_NAME_DUE_DATE = "DueDate";
	private static final String ATTRIBUTE_NAME_END_DATE = "EndDate";
	private static final String ATTRIBUTE_NAME_AUTHER = "Auther";
	private static final String ATTRIBUTE_NAME_CUSTOMER = "Customer";
	private static final String ATTRIBUTE_NAME_COMMENT = "Comment";
	private static final String ATTRIBUTE_NAME_KEYWORD_1 = "Keyword1";
	private static final String ATTRIBUTE_NAME_KEYWORD_2 = "Keyword2";
	private static final String ATTRIBUTE_NAME_TEMPLATE_NAME = "TemplateName";
	private static final String ATTRIBUTE_NAME_REMOTE_PROOF = "RemoteProof";
	private static final String ATTRIBUTE_NAME_QUEUEENTRY_ID = "QueueEntryID";
	private static final String ATTRIBUTE_NAME_OPTIMIZE_STATUS = "OptimizeStatus";
	
	/**
	 * Allowed OptimizeStatus values; the field starts as None, and parseElement keeps that value
	 * when the attribute is missing.
	 */
	public static final String ENUM_OPTIMIZE_STATUS_FULL = "Full";
	public static final String ENUM_OPTIMIZE_STATUS_PARTIAL = "Partial";
	public static final String ENUM_OPTIMIZE_STATUS_NONE = "None";
	
	/**
	 * Scale属性の選択肢
	 */
	public static final String ENUM_JOB_TYPE_SCALE_SIMPLE = "Simple";
	public static final String ENUM_JOB_TYPE_SCALE_MULTI_SECTION = "MultiSection";
	public static final String ENUM_JOB_TYPE_SCALE_MULTI_PRODUCT = "MultiProduct";
	
	/**
	 * Variable属性の選択肢
	 */
	public static final String ENUM_VARIABLE_NONE = "None";			// デフォルト値
	public static final String ENUM_VARIABLE_VERSIONING ="Versioning";		//バージョニング
	public static final String ENUM_VARIABLE_VARIABLE = "Variable";			// バリアブル
	
	/**
	 * JobType属性の選択肢
	 */
	public static final String ENUM_JOB_TYPE_NONE = "None";		// デフォルト値
	public static final String ENUM_JOB_TYPE_BOOK = "Book";
	public static final String ENUM_JOB_TYPE_MAGAZINE = "Magazine";
	public static final String ENUM_JOB_TYPE_LEAFLET = "Leaflet";
	public static final String ENUM_JOB_TYPE_PAMPHLET = "Pamphlet";
	public static final String ENUM_JOB_TYPE_CATALOG = "Catalog";
	public static final String ENUM_JOB_TYPE_CARD = "Card";
	public static final String ENUM_JOB_TYPE_ENVELOPE = "Envelope";
	public static final String ENUM_JOB_TYPE_FLYER = "Flyer";
	public static final String ENUM_JOB_TYPE_POSTER = "Poster";
	public static final String ENUM_JOB_TYPE_SLIP = "Slip";
	
	/**
	 * Priority属性の選択肢
	 */
	public static final String ENUM_PRIORITY_NORMAL = "Normal";
	public static final String ENUM_PRIORITY_HIGH = "High";
	public static final String ENUM_PRIORITY_TOP = "Top";
	
	/**
	 * Status属性の選択肢
	 */
	public static final String ENUM_STAUTS_WAITING = "Waiting";			// デフォルト値
	public static final String ENUM_STAUTS_INPROGRESS = "InProgress";
	public static final String ENUM_STAUTS_COMPLETED = "Completed";
	
	/**
	 * RetryNotice属性の選択肢
	 */
	private static final String ATTRIBUTE_NAME_RETRY_NOTICE = "RetryNotice";
	/**
	 * Unlike the other keys this one starts with a lowercase letter; it is written and read with
	 * exactly this spelling.
	 */
	private static final String ATTRIBUTE_FORCE_COMPLETED ="forceCompleted";
	public static final String ENUM_RETRY_NOTICE_NONE = "None";
	public static final String ENUM_RETRY_NOTICE_JDF = "JDF";
	public static final String ENUM_RETRY_NOTICE_INFORMATION = "Information";
	
	/**
	 * ForceChangedProgress属性
	 */
	private static final String ATTRIBUTE_NAME_FORCE_CHANGED_PROGRESS =
			"ForceChangedProgress";
	
	/**
	 * JobTemplateHotFolderActivation属性
	 */
	private static final String ATTRIBUTE_NAME_JOB_TEMPLATE_HOT_FOLDER_ACTIVATION =
			"JobTemplateHotFolderActivation";
	
	/**
	 * CanAutoDelete属性
	 */
	private static final String ATTRIBUTE_NAME_CAN_AUTO_DALETE =
			"CanAutoDelete";

	
	/**
	 * Starts as an empty string, but parseElement overwrites it with null when JobID is missing,
	 * and makeTextElement then leaves the JobID attribute out.
	 */
	private String mJobID = "";			// 必須
	/**
	 * Fields marked required are assigned straight from getProperty in parseElement, so a missing
	 * attribute leaves null; enum-valued ones such as mPriority, mColorLabel and mStatus are put
	 * into Properties unwrapped, and Properties rejects null values, so they must be non-null
	 * before makeTextElement runs.
	 */
	private String mJobName;			// 必須
	private String mJobRoot;			// 必須
	private String mPath;				// 必須
	/**
	 * Has no default, and makeTextElement calls toString on it, so it must be set by setAutomation
	 * or parseElement before writing; parseElement always leaves it non-null because
	 * Boolean.valueOf returns FALSE for a missing value.
	 */
	private Boolean mAutomation;	// 必須
	/**
	 * Defaults use the same literals as the ENUM constants declared above, for example "Simple"
	 * equals ENUM_JOB_TYPE_SCALE_SIMPLE.
	 */
	private String mScale = "Simple";				// 必須
	private String mVariable = "None";				// 必須
	private Boolean mGanging = false;		// 必須
	private String mJobType = "None";				// 必須
	private String mPriority;			// 必須
	private String mColorLabel;			// 必須
	private String mStatus = "Waiting";				// 必須
	/**
	 * Default is seven space-separated "Waiting" tokens, stored and written as one string.
	 */
	private String mProgress = "Waiting Waiting Waiting Waiting Waiting Waiting Waiting";		// 必須
	/**
	 * The three dates are plain longs written with Long.toString and read back with
	 * Long.parseLong, so a written value round-trips exactly.
	 */
	private long mStartDate;			// 必須
	private long mDueDate;				// 必須
	private long mEndDate;				// 必須
	private String mAuther;				// 必須
	private String mCustomer;			// 必須
	private String mComment;			// 必須
	private String mKeyword1;			// 必須
	private String mKeyword2;			// 必須
	private String mTemplateName;		// 必須
	/**
	 * Optional: written only when non-null, and parseElement resets it to null when the attribute
	 * is missing.
	 */
	private String mQueueEntryID;

	private String mRetryNotice;			// 任意
	/**
	 * Primitive, so it is always written; parseElement keeps the current value when RemoteProof is
	 * missing.
	 */
	private boolean mRemoteProof = false;			// 任意

	/**
	 * ForceChangedProgress属性
	 * Boolean型のnullデフォルト値。
	 */
	private Boolean mForceChangedProgress = null;	// 任意	
	/**
	 * JobTemplateHotFolderActivation属性
	 * Boolean型のnullデフォルト値。
	 */
	private Boolean mJobTemplateHotFolderActivation = null;	// 任意
	/**
	 * CanAutoDelete属性
	 * Boolean型のnullデフォルト値。
	 */
	private Boolean mCanAutoDelete = null;	// 任意
	
	/**
	 * Keys for the three attributes that feed the ReferenceDate, PassageDays and LastOutputDate
	 * getters.
	 */
	private static final String ATTRIBUTE_NAME_REFERENCE_DATE = "ReferenceDate";
	private static final String ATTRIBUTE_NAME_PASSAGE_DAYS = "PassageDays";
	private static final String ATTRIBUTE_NAME_LAST_OUTPUT_DATE = "LastOutputDate";
	
	/**
	 * ReferenceDate属性
	 * デフォルトはnull
	 */
	private String  mReferenceDate = null;
	/**
	 * 放置日数
	 */
	private Integer mPassageDays = null;
	/**
	 * Null means never set: the attribute is then left out of the XML and getLastOutputDate
	 * returns -1.
	 */
	private Long mLastOutputDate = null;
	/**
	 * Allowed ReferenceDate values; while mReferenceDate is null, getReferenceDate reports
	 * LastOutputDate.
	 */
	public static final String ENUM_REFERENCE_DATE_START_DATE = "StartDate";
	public static final String ENUM_REFERENCE_DATE_LAST_OUTPUT_DATE = "LastOutputDate";

	/**
	 * Not written by makeTextElement or read by parseElement, and its setter does not flag the
	 * update manager, so it lives only in memory.
	 */
	private OptionalJobProperty mOptionalJobProperty = null;
	
	/**
	 * ジョブ最適化ステータス
	 */
	private String mOptimizeStatus = ENUM_OPTIMIZE_STATUS_NONE;
	
	/**
	 * ProcessingSystem属性
	 */
	private static final String ATTRIBUTE_NAME_PROCESSING_SYSTEM = "ProcessingSystem";
	/**
	 * Allowed ProcessingSystem values; the field stays null, and the attribute is omitted, until
	 * something sets it.
	 */
	public static final String ENUM_PROCESSING_SYSTEM_EQUIOS = "EQUIOS";
	public static final String ENUM_PROCESSING_SYSTEM_TRUEFLOW = "Trueflow";
	private String mProcessingSystem = null;
	
	/**
	 * CanAutoBackup属性
	 */
	private static final String ATTRIBUTE_NAME_CAN_AUTO_BACKUP = "CanAutoBackup";
	/**
	 * Three states: null (never set, attribute omitted, getter returns false), TRUE or FALSE
	 * (attribute written).
	 */
	private Boolean mCanAutoBackup = null;
	
	
	/**
	 * WorkflowType属性
	 */
	private static final String ATTRIBUTE_NAME_WORKFLOW_TYPE = "WorkflowType";
	public static final String WORKFLOW_TYPE_NORMAL = "Normal";
	public static final String WORKFLOW_TYPE_AUTO_BRANCH = "AutoBranch";
	/**
	 * Defaults to Normal and is always written; parseElement keeps the current value when
	 * WorkflowType is missing.
	 */
	private String mWorkflowType = WORKFLOW_TYPE_NORMAL;
	
	
	
	/**
	 * IsSelectedWorkflow属性
	 */
	private static final String ATTRIBUTE_NAME_IS_SELECTED_WORKFLOW = "IsSelectedWorkflow";
	/**
	 * Primitive flag, always written; defaults to false.
	 */
	private boolean mIsSelectedWorkflow = false;
	
	
	/**
	 * UseTargetProfile属性
	 */
	private static final String ATTRIBUTE_NAME_USE_TARGETPROFILE = "UseTargetProfile";
	/**
	 * Defaults to true, unlike the other flags, and is always written.
	 */
	private boolean mUseTargetProfile = true;
	
	/**
	 * Shared change tracker; the same instance is also handed to every OptionalItemList this
	 * object creates.
	 */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * Written as the forceCompleted attribute; its setter, unlike the others, does not flag the
	 * update manager.
	 */
	private boolean mForceCompleted =false;

	/**
	 * Created in the constructor, replaced wholesale by appendChild, and recreated lazily by
	 * getOptinalItems if it is ever null.
	 */
	private	OptionalItemList		mOptionalItems;			// 任意

	
	public boolean isForceCompleted() {
		return this.mForceCompleted;
	}
	/**
	 * Sets the flag without marking the model updated; parseElement also goes through this public
	 * setter.
	 */
	public void setForceCompleted(boolean forceCompleted) {
		this.mForceCompleted = forceCompleted;
	}
	
	/**
	 * Builds the optional item list up front with the same manager, so sizeOptionalItems and
	 * getOptionalItem work on a fresh object.
	 */
	public JobSummary(UpdateManagerInterface manager) {
		mUpdateManager = manager;
		mOptionalItems = new OptionalItemList(mUpdateManager);
	}

	/**
	 * Each Base setter only assigns; the public setter of the same name adds setIsUpdate(true).
	 * parseElement uses the Base form so loaded data does not count as a change.
	 */
	private void setJobIDBase(String value) {
		mJobID = value;
	}
	public void setJobID(String value) {
		setJobIDBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getJobID() {
		return mJobID;
	}

	private void setJobNameBase(String value) {
		mJobName = value;
	}
	public void setJobName(String value) {
		setJobNameBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getJobName() {
		return mJobName;
	}

	private void setJobRootBase(String value) {
		mJobRoot = value;
	}
	/**
	 * Inverse of the URLencode step in makeTextElement: null passes through, and "a%20b" or "a+b"
	 * both decode to "a b". UTF-8 must be supported on every Java platform, so the raw-value
	 * fallback only satisfies the checked exception.
	 */
	private static String decodeJobRoot(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	/**
	 * Stores the value as given; encoding happens only when the element is written.
	 */
	public void setJobRoot(String value) {
		setJobRootBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getJobRoot() {
		return mJobRoot;
	}

	private void setPathBase(String value) {
		mPath = value;
	}
	public void setPath(String value) {
		setPathBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getPath() {
		return mPath;
	}

	private void setAutomationBase(Boolean value) {
		mAutomation = value;
	}
	public void setAutomation(Boolean value) {
		setAutomationBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public Boolean getAutomation() {
		return mAutomation;
	}

	private void setScaleBase(String value) {
		mScale = value;
	}
	public void setScale(String value) {
		setScaleBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getScale() {
		return mScale;
	}

	private void setVariableBase(String value) {
		mVariable = value;
	}
	public void setVariable(String value) {
		setVariableBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getVariable() {
		return mVariable;
	}

	private void setGangingBase(Boolean value) {
		mGanging = value;
	}
	public void setGanging(Boolean value) {
		setGangingBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public Boolean getGanging() {
		return mGanging;
	}

	private void setJobTypeBase(String value) {
		mJobType = value;
	}
	public void setJobType(String value) {
		setJobTypeBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getJobType() {
		return mJobType;
	}

	private void setPriorityBase(String value) {
		mPriority = value;
	}
	/**
	 * Delegates to the list without a null or range check; valid indexes are 0 to
	 * sizeOptionalItems() minus 1.
	 */
	public OptionalItem getOptionalItem(int index) {
		return mOptionalItems.get(index);
	}
	/**
	 * Returns 0 for a null list; makeTextElement uses this count to decide whether children are
	 * written.
	 */
	public int sizeOptionalItems() {
		return mOptionalItems==null ? 0 : mOptionalItems.size();
	}
	public void setPriority(String value) {
		setPriorityBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getPriority() {
		return mPriority;
	}

	private void setColorLabelBase(String value) {
		mColorLabel = value;
	}
	public void setColorLabel(String value) {
		setColorLabelBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getColorLabel() {
		return mColorLabel;
	}

	private void setStatusBase(String value) {
		mStatus = value;
	}
	public void setStatus(String value) {
		setStatusBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getStatus() {
		return mStatus;
	}

	private void setProgressBase(String value) {
		mProgress = value;
	}
	public void setProgress(String value) {
		setProgressBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getProgress() {
		return mProgress;
	}

	private void setStartDateBase(long value) {
		mStartDate = value;
	}
	public void setStartDate(long value) {
		setStartDateBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public long getStartDate() {
		return mStartDate;
	}

	private void setDueDateBase(long value) {
		mDueDate = value;
	}
	public void setDueDate(long value) {
		setDueDateBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public long getDueDate() {
		return mDueDate;
	}

	private void setEndDateBase(long value) {
		mEndDate = value;
	}
	public void setEndDate(long value) {
		setEndDateBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public long getEndDate() {
		return mEndDate;
	}

	private void setAutherBase(String value) {
		mAuther = value;
	}
	public void setAuther(String value) {
		setAutherBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getAuther() {
		return mAuther;
	}

	private void setCustomerBase(String value) {
		mCustomer = value;
	}
	public void setCustomer(String value) {
		setCustomerBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getCustomer() {
		return mCustomer;
	}

	private void setCommentBase(String value) {
		this.mComment = value;
	}
	public void setComment(String value) {
		setCommentBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getComment() {
		return mComment;
	}

	private void setKeyword1Base(String value) {
		mKeyword1 = value;
	}
	public void setKeyword1(String value) {
		setKeyword1Base(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getKeyword1() {
		return mKeyword1;
	}

	private void setKeyword2Base(String value) {
		mKeyword2 = value;
	}
	public void setKeyword2(String value) {
		setKeyword2Base(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getKeyword2() {
		return mKeyword2;
	}

	private void setTemplateNameBase(String value) {
		mTemplateName = value;
	}
	public void setTemplateName(String value) {
		setTemplateNameBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getTemplateName() {
		return mTemplateName;
	}

	private void setQueueEntryIDBase(String value) {
		mQueueEntryID = value;
	}
	public void setQueueEntryID(String value) {
		setQueueEntryIDBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getQueueEntryID() {
		return mQueueEntryID;
	}

	private void setRetryNoticeBase(String value) {
		mRetryNotice = value;
	}
	public void setRetryNotice(String value) {
		setRetryNoticeBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public String getRetryNotice() {
		return mRetryNotice;
	}

	private void setRemoteProofBase(boolean value) {
		mRemoteProof = value;
	}
	public void setRemoteProof(boolean value) {
		setRemoteProofBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	public boolean getRemoteProof() {
		return mRemoteProof;
	}
	
	private void setForceChangedProgressBase(boolean forceChangedProgress) {
		// Boxing makes the field non-null, so once set, even to false, the attribute is written
		// from then on.
		mForceChangedProgress = new Boolean(forceChangedProgress);
	}
	
	public void setForceChangedProgress(boolean forceChangedProgress) {
		setForceChangedProgressBase(forceChangedProgress);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * Maps unset to false, so callers cannot tell unset from false here, though makeTextElement
	 * can.
	 */
	public boolean getForceChangedProgress() {
		return (null == mForceChangedProgress) ? false
					: mForceChangedProgress.booleanValue();
	}
	
	private void setJobTemplateHotFolderActivationBase(
				boolean jobTemplateHotFolderActivation) {
		mJobTemplateHotFolderActivation =
					new Boolean(jobTemplateHotFolderActivation);
	}
	
	public void setJobTemplateHotFolderActivation(
				boolean jobTemplateHotFolderActivation) {
		setJobTemplateHotFolderActivationBase(jobTemplateHotFolderActivation);
		mUpdateManager.setIsUpdate(true);
	}
	
	public boolean getJobTemplateHotFolderActivation() {
		return (null == mJobTemplateHotFolderActivation) ? false
					: mJobTemplateHotFolderActivation.booleanValue();
	}
	
	private void setCanAutoDeleteBase(boolean canAutoDelete) {
		mCanAutoDelete = new Boolean(canAutoDelete);
	}
	
	public void setCanAutoDelete(boolean canAutoDelete) {
		setCanAutoDeleteBase(canAutoDelete);
		mUpdateManager.setIsUpdate(true);
	}
	
	public boolean getCanAutoDelete() {
		return (null == mCanAutoDelete) ? false
					: mCanAutoDelete.booleanValue();
	}
	
	
	private void setReferenceDateBase(String referenceDate) {
		mReferenceDate = referenceDate;
	}
	
	public void setReferenceDate(String referenceDate) {
		setReferenceDateBase(referenceDate);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * Falls back to LastOutputDate while unset, without storing that fallback in the field.
	 */
	public String getReferenceDate() {
		return (null == mReferenceDate) ? ENUM_REFERENCE_DATE_LAST_OUTPUT_DATE
										: mReferenceDate;
	}
	
	private void setPassageDaysBase(Integer passageDays) {
		mPassageDays = passageDays;
	}
	
	/**
	 * Accepts null, which returns the getter to its default and drops the PassageDays attribute
	 * from the output.
	 */
	public void setPassageDays(Integer passageDays) {
		setPassageDaysBase(passageDays);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * Defaults to 30 when unset; for example after parseElement reads no PassageDays, the result
	 * is 30.
	 */
	public int getPassageDays() {
		return (null == mPassageDays) ? 30 : mPassageDays.intValue();
	}
	
	private void setLastOutputDateBase(long lastOutputDate) {
		mLastOutputDate = new Long(lastOutputDate);
	}
	
	public void setLastOutputDate(long lastOutputDate) {
		setLastOutputDateBase(lastOutputDate);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * Returns -1 as the "never set" value; a stored value is returned unchanged.
	 */
	public long getLastOutputDate() {
		return (null == mLastOutputDate) ? (-1) : mLastOutputDate.longValue();
	}
	
	public OptionalJobProperty getOptionalJobProperty() {
		return mOptionalJobProperty;
	}
	
	/**
	 * Does not flag the update manager, and the value is not part of the XML.
	 */
	public void setOptionalJobProperty(OptionalJobProperty optionalJobProperty) {
		this.mOptionalJobProperty = optionalJobProperty;
	}
	
	private void setOptimizeStatusBase(String value) {
		mOptimizeStatus = value;
	}
	
	public void setOptimizeStatus(String value) {
		setOptimizeStatusBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public String getOptimizeStatus() {
		return mOptimizeStatus;
	}
	
	private void setProcessingSystemBase(String value) {
		mProcessingSystem = value;
	}
	
	public void setProcessingSystem(String value) {
		setProcessingSystemBase(value);
		mUpdateManager.setIsUpdate(true);
	}

	public String getProcessingSystem() {
		return mProcessingSystem;
	}
	
	private void setCanAutoBackupBase(boolean value) {
		mCanAutoBackup = new Boolean(value);
	}
	
	public void setCanAutoBackup(boolean value) {
		setCanAutoBackupBase(value);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * Same three-state handling as the other boxed flags: false while unset.
	 */
	public boolean getCanAutoBackup() {
		return (null == mCanAutoBackup) ? false
					: mCanAutoBackup.booleanValue();
	}
	
	
	private void setWorkflowTypeBase(String workflowType) {
		mWorkflowType = workflowType;
	}
	
	public void setWorkflowType(String workflowType) {
		setWorkflowTypeBase(workflowType);
		mUpdateManager.setIsUpdate(true);
	}
	
	public String getWorkflowType() {
		return mWorkflowType;
	}
	
	
	private void setIsSelectedWorkflowBase(boolean isSelectedWorkflow) {
		mIsSelectedWorkflow = isSelectedWorkflow;
	}
	
	public void setIsSelectedWorkflow(boolean isSelectedWorkflow) {
		setIsSelectedWorkflowBase(isSelectedWorkflow);
		mUpdateManager.setIsUpdate(true);
	}
	
	public boolean getIsSelectedWorkflow() {
		return mIsSelectedWorkflow;
	}
	
	private void setUseTargetProfileBase(boolean useTargetProfile) {
		mUseTargetProfile = useTargetProfile;
	}
	
	public void setUseTargetProfile(boolean useTargetProfile) {
		setUseTargetProfileBase(useTargetProfile);
		mUpdateManager.setIsUpdate(true);
	}
	
	public boolean getUseTargetProfile() {
		return  mUseTargetProfile ;
	}
	
	//------------------------------------------------- XML入出力

	public String makeTextElement() throws IOException {
		// Convenience form that collects the output of the Writer version into a string.
		StringWriter writer = new StringWriter();
		makeTextElement(writer);
		return writer.toString();
	}

	/**
	 * Collects attributes into Properties (required ones always, optional ones only when
	 * non-null), turns them into an opening and closing string through createElementString, and
	 * writes the optional items between the two when there are any.
	 */
	public void makeTextElement(Writer writer)
			throws IOException {
		Properties attributeList = new Properties();
		if( mJobID!=null ) {
			attributeList.setProperty(ATTRIBUTE_NAME_JOB_ID, mJobID);
		}
		// Free-text fields pass through JobModelUtility.convertString before being stored, while
		// enum-valued fields such as Scale and Status are stored unchanged.
		attributeList.setProperty(ATTRIBUTE_NAME_JOB_NAME,
				JobModelUtility.convertString(mJobName));
		// Job root is URL-encoded here and decoded by decodeJobRoot on read; any failure is logged
		// and rethrown before anything reaches the writer, so the writer is left untouched.
		try {
			attributeList.setProperty(ATTRIBUTE_NAME_JOB_ROOT,
					JobModelUtility.convertString(JobModelUtility.URLencode(mJobRoot)));
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
			LoggerHolder.getLogger().error( new LogMessage(
					"UnsupportedEncodingException" ,"makeTextElement","JobSummary" ));
			throw e;
		} catch (MalformedURLException e) {
			
			e.printStackTrace();
			LoggerHolder.getLogger().error( new LogMessage(
					"MalformedURLException" ,"makeTextElement","JobSummary" ));
			throw e;
		}
		attributeList.setProperty(ATTRIBUTE_NAME_PATH,
				JobModelUtility.convertString(mPath));
		// Throws NullPointerException if mAutomation was never set; mGanging starts as false so it
		// is safe until set to null.
		attributeList.setProperty(ATTRIBUTE_NAME_AUTOMATION,
				mAutomation.toString());
		attributeList.setProperty(ATTRIBUTE_NAME_SCALE, mScale);
		attributeList.setProperty(ATTRIBUTE_NAME_VARIABLE, mVariable);
		attributeList.setProperty(ATTRIBUTE_NAME_GANGING, mGanging.toString());
		attributeList.setProperty(ATTRIBUTE_NAME_JOB_TYPE, mJobType);
		attributeList.setProperty(ATTRIBUTE_NAME_PRIORITY, mPriority);
		attributeList.setProperty(ATTRIBUTE_NAME_COLOR_LABEL, mColorLabel);
		attributeList.setProperty(ATTRIBUTE_NAME_STATUS, mStatus);
		attributeList.setProperty(ATTRIBUTE_NAME_PROGRESS, mProgress);
		attributeList.setProperty(ATTRIBUTE_NAME_START_DATE,
				Long.toString(mStartDate));
		attributeList.setProperty(ATTRIBUTE_NAME_DUE_DATE,
				Long.toString(mDueDate));
		attributeList.setProperty(ATTRIBUTE_NAME_END_DATE,
				Long.toString(mEndDate));
		attributeList.setProperty(ATTRIBUTE_NAME_AUTHER,
				JobModelUtility.convertString(mAuther));
		attributeList.setProperty(ATTRIBUTE_NAME_CUSTOMER,
				JobModelUtility.convertString(mCustomer));
		attributeList.setProperty(ATTRIBUTE_NAME_COMMENT,
				JobModelUtility.convertString(mComment));
		attributeList.setProperty(ATTRIBUTE_NAME_KEYWORD_1,
				JobModelUtility.convertString(mKeyword1));
		attributeList.setProperty(ATTRIBUTE_NAME_KEYWORD_2,
				JobModelUtility.convertString(mKeyword2));
		attributeList.setProperty(ATTRIBUTE_NAME_TEMPLATE_NAME,
				JobModelUtility.convertString(mTemplateName));
		// QueueEntryID and RetryNotice are optional: written only when non-null, and read back as
		// null when absent, so their unset state survives a round trip.
		if (mQueueEntryID != null) {
			attributeList.setProperty(ATTRIBUTE_NAME_QUEUEENTRY_ID, mQueueEntryID);
		}
		if (mRetryNotice != null) {
			attributeList.setProperty(ATTRIBUTE_NAME_RETRY_NOTICE, mRetryNotice);
		}
		attributeList.setProperty(ATTRIBUTE_NAME_REMOTE_PROOF,
				Boolean.toString(mRemoteProof));
		// Boxed flags are written only after a setter or parseElement has given them a value,
		// which keeps "unset" distinct from "false" in the XML.
		if (null != mForceChangedProgress) {
			attributeList.setProperty(ATTRIBUTE_NAME_FORCE_CHANGED_PROGRESS,
					mForceChangedProgress.toString());
		}
		if (null != mJobTemplateHotFolderActivation) {
			attributeList.setProperty(ATTRIBUTE_NAME_JOB_TEMPLATE_HOT_FOLDER_ACTIVATION,
					mJobTemplateHotFolderActivation.toString());
		}
		if (null != mCanAutoDelete) {
			attributeList.setProperty(ATTRIBUTE_NAME_CAN_AUTO_DALETE,
					mCanAutoDelete.toString());
		}
		
		if (null != mReferenceDate) {
			attributeList.setProperty(ATTRIBUTE_NAME_REFERENCE_DATE
					, mReferenceDate.toString() );
		}
		
		if (null != mPassageDays) {
			attributeList.setProperty(ATTRIBUTE_NAME_PASSAGE_DAYS
					, mPassageDays.toString());
		}
		
		if (null != mLastOutputDate) {
			attributeList.setProperty(ATTRIBUTE_NAME_LAST_OUTPUT_DATE
					, mLastOutputDate.toString());
		}

		attributeList.setProperty(ATTRIBUTE_NAME_OPTIMIZE_STATUS, mOptimizeStatus);
		if (null != mProcessingSystem) {
			attributeList.setProperty(ATTRIBUTE_NAME_PROCESSING_SYSTEM, mProcessingSystem);
		}
		if (null != mCanAutoBackup) {
			attributeList.setProperty(ATTRIBUTE_NAME_CAN_AUTO_BACKUP, mCanAutoBackup.toString());
		}
		
		attributeList.setProperty(ATTRIBUTE_NAME_WORKFLOW_TYPE, mWorkflowType);
		attributeList.setProperty(ATTRIBUTE_NAME_IS_SELECTED_WORKFLOW,
				Boolean.toString(mIsSelectedWorkflow));
		attributeList.setProperty(ATTRIBUTE_NAME_USE_TARGETPROFILE,
				Boolean.toString(mUseTargetProfile));
		// Always written as "true" or "false".
		attributeList.setProperty( ATTRIBUTE_FORCE_COMPLETED , String.valueOf(isForceCompleted()));
		// Decides whether createElementString produces separate open and close parts with children
		// between them.
		boolean hasChild = ( sizeOptionalItems() > 0 );

		String[] element = JobModelUtility.createElementString(
				ELEMENT_NAME, attributeList, hasChild);
		try {
			writer.write(element[0]);
			// Without children only element[0] is written, so for hasChild false that string forms
			// the whole element.
			if (hasChild) {
				mOptionalItems.makeTextElement(writer);
				writer.write(element[1]);
			}
		} catch (IOException e) {
			
			// Part of the element may already be in the writer when this is reached; the exception
			// is logged and rethrown.
			e.printStackTrace();
			LoggerHolder.getLogger().error( new LogMessage(
					"IOException" ,"makeTextElement","JobSummary" ));
			throw e;
		}
	}

	/**
	 * Required attributes are overwritten even when missing (strings become null), while optional
	 * ones keep their current values when absent. A missing or non-numeric date throws
	 * NumberFormatException after the fields before it were already assigned; for example, with
	 * DueDate missing, JobID through StartDate are already set.
	 */
	public void parseElement(Properties param) {
		setJobIDBase(param.getProperty(ATTRIBUTE_NAME_JOB_ID));
		setJobNameBase(param.getProperty(ATTRIBUTE_NAME_JOB_NAME));
		// Decodes what makeTextElement encoded, so getJobRoot returns the plain path.
		setJobRootBase(decodeJobRoot(param.getProperty(ATTRIBUTE_NAME_JOB_ROOT)));
		setPathBase(param.getProperty(ATTRIBUTE_NAME_PATH));
		// Boolean.valueOf gives TRUE only for "true" in any case and FALSE for anything else,
		// including null, so Automation and Ganging are never null after parsing.
		setAutomationBase(Boolean.valueOf(param
				.getProperty(ATTRIBUTE_NAME_AUTOMATION)));
		setScaleBase(param.getProperty(ATTRIBUTE_NAME_SCALE));
		setVariableBase(param.getProperty(ATTRIBUTE_NAME_VARIABLE));
		setGangingBase(Boolean.valueOf(param.getProperty(ATTRIBUTE_NAME_GANGING)));
		setJobTypeBase(param.getProperty(ATTRIBUTE_NAME_JOB_TYPE));
		setPriorityBase(param.getProperty(ATTRIBUTE_NAME_PRIORITY));
		setColorLabelBase(param.getProperty(ATTRIBUTE_NAME_COLOR_LABEL));
		setStatusBase(param.getProperty(ATTRIBUTE_NAME_STATUS));
		setProgressBase(param.getProperty(ATTRIBUTE_NAME_PROGRESS));
		setStartDateBase(Long.parseLong(param.getProperty(ATTRIBUTE_NAME_START_DATE)));
		setDueDateBase(Long.parseLong(param.getProperty(ATTRIBUTE_NAME_DUE_DATE)));
		setEndDateBase(Long.parseLong(param.getProperty(ATTRIBUTE_NAME_END_DATE)));
		setAutherBase(param.getProperty(ATTRIBUTE_NAME_AUTHER));
		setCustomerBase(param.getProperty(ATTRIBUTE_NAME_CUSTOMER));
		setCommentBase(param.getProperty(ATTRIBUTE_NAME_COMMENT));
		setKeyword1Base(param.getProperty(ATTRIBUTE_NAME_KEYWORD_1));
		setKeyword2Base(param.getProperty(ATTRIBUTE_NAME_KEYWORD_2));
		setTemplateNameBase(param.getProperty(ATTRIBUTE_NAME_TEMPLATE_NAME));
		setQueueEntryIDBase(param.getProperty(ATTRIBUTE_NAME_QUEUEENTRY_ID));
		setRetryNoticeBase(param.getProperty(ATTRIBUTE_NAME_RETRY_NOTICE));
		// parseBoolean is likewise true only for "true" in any case; the null check keeps the
		// current value when the attribute is absent.
		String remoteProof = param.getProperty(ATTRIBUTE_NAME_REMOTE_PROOF);
		if (null != remoteProof) {
			setRemoteProofBase(Boolean.parseBoolean(remoteProof));
		}
		String forceChangedProgress =
					param.getProperty(ATTRIBUTE_NAME_FORCE_CHANGED_PROGRESS);
		if (null != forceChangedProgress) {
			setForceChangedProgressBase(Boolean.parseBoolean(forceChangedProgress));
		}
		String jobTemplateHotFolderActivation = param.getProperty(ATTRIBUTE_NAME_JOB_TEMPLATE_HOT_FOLDER_ACTIVATION);
		if (null != jobTemplateHotFolderActivation) {
			setJobTemplateHotFolderActivationBase(Boolean.parseBoolean(jobTemplateHotFolderActivation));
		}
		String canAutoDelete = param.getProperty(ATTRIBUTE_NAME_CAN_AUTO_DALETE);
		if (null != canAutoDelete) {
			setCanAutoDeleteBase(Boolean.parseBoolean(canAutoDelete));
		}
		String referenceDate = param.getProperty(ATTRIBUTE_NAME_REFERENCE_DATE);
		if (null != referenceDate) {
			setReferenceDateBase(referenceDate);
		}
		String passageDays = param.getProperty(ATTRIBUTE_NAME_PASSAGE_DAYS);
		if (null != passageDays) {
			// A non-numeric PassageDays throws NumberFormatException out of parseElement.
			setPassageDaysBase(Integer.parseInt(passageDays));
		}
		String lastOutputDate = param.getProperty(ATTRIBUTE_NAME_LAST_OUTPUT_DATE);
		if (null != lastOutputDate) {
			setLastOutputDateBase(Long.parseLong(lastOutputDate));
		}
		
		//ジョブ最適化ステータス設定
		if(null != param.getProperty(ATTRIBUTE_NAME_OPTIMIZE_STATUS)){
			setOptimizeStatusBase(param.getProperty(ATTRIBUTE_NAME_OPTIMIZE_STATUS));
		}
		
		String processingSystem = param.getProperty(ATTRIBUTE_NAME_PROCESSING_SYSTEM);
		if(null != processingSystem){
			setProcessingSystemBase(processingSystem);
		}
		String canAutoBackup = param.getProperty(ATTRIBUTE_NAME_CAN_AUTO_BACKUP);
		if(null != canAutoBackup){
			setCanAutoBackupBase(Boolean.parseBoolean(canAutoBackup));
		}
		
		String workflowType = param.getProperty(ATTRIBUTE_NAME_WORKFLOW_TYPE);
		if (null != workflowType) {
			setWorkflowTypeBase(workflowType);
		}
		
		String isSelectedWorkflow = param.getProperty(ATTRIBUTE_NAME_IS_SELECTED_WORKFLOW);
		if (null != isSelectedWorkflow) {
			setIsSelectedWorkflowBase(Boolean.parseBoolean(isSelectedWorkflow));
		}
		
		// Boolean.valueOf is unboxed into the primitive field; present but not "true" means false.
		if(null != param.getProperty(ATTRIBUTE_NAME_USE_TARGETPROFILE)){
			setUseTargetProfileBase(Boolean.valueOf(param.getProperty(ATTRIBUTE_NAME_USE_TARGETPROFILE)));
		}
		
		// Missing or empty keeps the current value; "true" in any case sets true, and any other
		// text sets false.
		String forceCompleted = param.getProperty( ATTRIBUTE_FORCE_COMPLETED );
		if(forceCompleted != null &&  !forceCompleted.equals("")){ 
			try{
				setForceCompleted( Boolean.valueOf( forceCompleted ));
			}catch(Exception ex){
				//Nop
			}
		}
	}

	/**
	 * Only an OptionalItemList is kept, and it replaces the current list entirely; any other child
	 * type is ignored.
	 */
	public void appendChild(DataObjectInterface child) {
		if (child instanceof OptionalItemList){
			mOptionalItems = (OptionalItemList) child;
		}
	}

	// オプションアイテムリスト全クリア
	public void clearOptionalItems(){
		// Goes through getOptinalItems so a null list is created before clearing, then marks the
		// model updated.
		getOptinalItems().clearOptionalItems();
		mUpdateManager.setIsUpdate(true);
	}
	
	
	// オプションアイテム追加
	public void addOptionalItem(OptionalItem value){
		// Adds to the list, creating it if needed, and marks the model updated.
		getOptinalItems().addOptionalItem(value);
		mUpdateManager.setIsUpdate(true);
	}
	/**
	 * Lazily creates the list with the shared manager, so add and clear never act on null.
	 */
	private OptionalItemList getOptinalItems(){
		if( mOptionalItems==null ) {
			mOptionalItems = new OptionalItemList(mUpdateManager);
		}
		return mOptionalItems;
	}


}
