/*
 * Holds the MISInfo element of a job model: about twenty attributes plus an ordered list of
 * SendJMF children, read from a Properties map and written back as element text. Each attribute
 * has a public setter that stores the value through a private ...Base setter and then calls
 * setIsUpdate(true) on the update manager, while parseElement calls only the Base setters, so
 * loading does not raise that flag. Six string attributes (JDFType, CreatedImposition, Folding,
 * Cutting, Preview, PreviewMIS) are also turned into int codes by their Base setters.
 * makeTextElement(Writer) writes the start text, then each SendJMF child, then the end text when
 * children exist; the no-argument form collects the same output as a String.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.job;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * MIS情報
 */
public class MISInfo implements DataObjectInterface {

	/* ------------------------------------------------------------------------
	 * 定数
	 * ------------------------------------------------------------------------ */

	/** タグ名：MISInfo */
	public static final String ELEMENT_NAME = "MISInfo";
	/** 属性名(Version) */
	private static final String ATTRIBUTE_NAME_VERSION = "Version";
	/** 属性名(MaxVersion) */
	private static final String ATTRIBUTE_NAME_MAXVERSION = "MaxVersion";
	/** 属性名(ICSVersions) */
	private static final String ATTRIBUTE_NAME_ICSVERSIONS = "ICSVersions";
	/** 属性名(QueueEntryID) */
	private static final String ATTRIBUTE_NAME_QUEUEENTRYID = "QueueEntryID";
	/** 属性名(SendDate) */
	private static final String ATTRIBUTE_NAME_SENDDATE = "SendDate";
	/** 属性名(EntryDate) */
	private static final String ATTRIBUTE_NAME_ENTRYDATE = "EntryDate";
	/** 属性名(MisSystemID) */
	private static final String ATTRIBUTE_NAME_MISSYSTEMID = "MisSystemID";
	/** 属性名(Hold) */
	private static final String ATTRIBUTE_NAME_HOLD = "Hold";
	/** 属性名(Priority) */
	private static final String ATTRIBUTE_NAME_PRIORITY = "Priority";
	/** 属性名(JDFType) */
	private static final String ATTRIBUTE_NAME_JDFTYPE = "JDFType";
	/** 属性名(JdfFimeName) */
	private static final String ATTRIBUTE_NAME_JDFFILENAME = "JdfFimeName";
	/** 属性名(NumUpdate) */
	private static final String ATTRIBUTE_NAME_NUMUPDATE = "NumUpdate";
	/** 属性名(CreatedImposition) */
	private static final String ATTRIBUTE_NAME_CREATEDIMPOSITION = "CreatedImposition";
	/** 属性名(IsFolding) */
	private static final String ATTRIBUTE_NAME_IS_FOLDING = "IsFolding";
	/** 属性名(IsCutting) */
	private static final String ATTRIBUTE_NAME_IS_CUTTING = "IsCutting";
	/** 属性名(IsPreview) */
	private static final String ATTRIBUTE_NAME_IS_PREVIEW = "IsPreview";
	/** 属性名(IsPreviewMIS) */
	private static final String ATTRIBUTE_NAME_IS_PREVIEWMIS = "IsPreviewMIS";
	/** 属性名(IsPrePress) */
	private static final String ATTRIBUTE_NAME_IS_PREPRESS = "IsPrePress";
	/** 属性名(IsDigitalPrint) */
	private static final String ATTRIBUTE_NAME_IS_DIGITALPRINT = "IsDigitalPrint";
	/** 属性名(RetryNotice) */
	private static final String ATTRIBUTE_NAME_RETRY_NOTICE = "RetryNotice";
	/** 属性名(Aborted) */
	private static final String ATTRIBUTE_NAME_ABORTED = "Aborted";

	/** 値(RetryNotice:None) */
	public static final String ENUM_RETRY_NOTICE_NONE = "None";
	/** 値(RetryNotice:JDF) */
	public static final String ENUM_RETRY_NOTICE_JDF = "JDF";
	/** 値(RetryNotice:Information) */
	public static final String ENUM_RETRY_NOTICE_INFORMATION = "Information";

	/* ------------------------------------------------------------------------
	 * インスタンス変数
	 * ------------------------------------------------------------------------ */

	/** 送信JMF情報 */
	private JOBArrayList<SendJMF> mSendJMF = null;
	/** Version */
	private String mVersion;
	/** MaxVersion */
	private String mMaxVersion;
	/** ICSVersion */
	private String mICSVersion;
	/** QueueEntryID */
	private String mQueueEntryID;
	/** SendDate */
	private long mSendDate;
	/** EntryDate */
	private long mEntryDate;
	/** MisSystemID */
	private String mMisSystemID;
	/** Hold */
	private String mHold;
	/** Priority */
	private String mPriority;
	/** JDFType */
	private String mJDFType;
	/** JDFType(Enum) */
	private int mEnumJDFType;
	/** JdfFimeName */
	private String mJdfFileName;
	/** NumUpdate */
	private String mNumUpdate;
	/** CreatedImposition */
	private String mCreatedImposition;
	/** CreatedImposition(Enum) */
	private int mEnumCreatedImposition;
	/** Folding */
	private String mFolding;
	/** Folding(Enum) */
	private int mEnumIsFolding;
	/** Cutting */
	private String mCutting;
	/** Cutting(Enum) */
	private int mEnumIsCutting;
	/** Preview */
	private String mPreview;
	/** Preview(Enum) */
	private int mEnumIsPreview;
	/** PreviewMIS */
	private String mPreviewMIS;
	/** PreviewMIS(Enum) */
	private int mEnumIsPreviewMIS;
	/** Prepress */
	private boolean mPrepress;
	/** Digital */
	private boolean mDigital;
	/** リトライ通知 */
	private String mRetryNotice;
	/** アボート */
	private boolean mAborted;

	/** 値(JDFType:Intent) */
	public static final int ENUM_NINTENT_NUM = 0;
	/** 値(JDFType:IntentSection) */
	public static final int ENUM_INTENT_SECTION_NUM = 1;
	/** 値(JDFType:Single) */
	public static final int ENUM_SINGLE_NUM = 2;

	/** 値(CreatedImposition:None) */
	public static final int ENUM_NONE_NUM = 0;
	/** 値(CreatedImposition:Error) */
	public static final int ENUM_ERROR_NUM = 1;
	/** 値(CreatedImposition:Brief) */
	public static final int ENUM_BRIEF_NUM = 2;
	/** 値(CreatedImposition:Full) */
	public static final int ENUM_FULL_NUM = 3;

	/** 値(Folding:None) */
	public static final int ENUM_FOLDING_NONE_NUM = 0;
	/** 値(Folding:Brief) */
	public static final int ENUM_FOLDING_BRIEF_NUM = 1;
	/** 値(Folding:Full) */
	public static final int ENUM_FOLDING_FULL_NUM = 2;

	/** 値(Cutting:None) */
	public static final int ENUM_CUTTING_NONE_NUM = 0;
	/** 値(Cutting:Brief) */
	public static final int ENUM_CUTTING_BRIEF_NUM = 1;
	/** 値(Cutting:Full) */
	public static final int ENUM_CUTTING_FULL_NUM = 2;

	/** 値(Preview:None) */
	public static final int ENUM_PREVIEW_NONE_NUM = 0;
	/** 値(Preview:Available) */
	public static final int ENUM_PREVIEW_AVAILABLE_NUM = 1;
	/** 値(Preview:Imposition) */
	public static final int ENUM_PREVIEW_IMPOSITION_NUM = 2;

	/** 値(PreviewMIS:None) */
	public static final int ENUM_PREVIEWMIS_NONE_NUM = 0;
	/** 値(PreviewMIS:Page) */
	public static final int ENUM_PREVIEWMIS_PAGE_NUM = 1;
	/** 値(PreviewMIS:Imposition) */
	public static final int ENUM_PREVIEWMIS_IMPOSITION_NUM = 2;

	/** 値(JDFType:Intent) */
	public static final String ENUM_JDF_TYPE_INTENT = "Intent";
	/** 値(JDFType:IntentSection) */
	public static final String ENUM_JDF_TYPE_INTENTSECTION = "IntentSection";
	/** 値(JDFType:Single) */
	public static final String ENUM_JDF_TYPE_SINGLE = "Single";
	/** 値(JDFType:All) */
	public static final String ENUM_JDF_TYPE_ALL = "All";

	/** 値(CreatedImposition:None) */
	public static final String ENUM_CREATEDIMPOSITION_NONE = "None";
	/** 値(CreatedImposition:Error) */
	public static final String ENUM_CREATEDIMPOSITION_ERROR = "Error";
	/** 値(CreatedImposition:Brief) */
	public static final String ENUM_CREATEDIMPOSITION_BRIEF = "Brief";
	/** 値(CreatedImposition:Full) */
	public static final String ENUM_CREATEDIMPOSITION_FULL = "Full";
	/** 値(CreatedImposition:PartError) */
	public static final String ENUM_CREATEDIMPOSITION_PARTERROR = "PartError";

	/** 値(Folding:None) */
	public static final String ENUM_IS_FOLDING_NONE = "None";
	/** 値(Folding:Brief) */
	public static final String ENUM_IS_FOLDING_BRIEF = "Brief";
	/** 値(Folding:Full) */
	public static final String ENUM_IS_FOLDING_FULL = "Full";

	/** 値(Cutting:None) */
	public static final String ENUM_IS_CUTTING_NONE = "None";
	/** 値(Cutting:Brief) */
	public static final String ENUM_IS_CUTTING_BRIEF = "Brief";
	/** 値(Cutting:Full) */
	public static final String ENUM_IS_CUTTING_FULL = "Full";

	/** 値(Preview:None) */
	public static final String ENUM_PREVIEW_NONE = "None";
	/** 値(Preview:Available) */
	public static final String ENUM_PREVIEW_AVAILABLE = "Available";
	/** 値(Preview:Imposition) */
	public static final String ENUM_PREVIEW_IMPOSITION = "Imposition";

	/** 値(PreviewMIS:None) */
	public static final String ENUM_PREVIEWMIS_NONE = "None";
	/** 値(PreviewMIS:Page) */
	public static final String ENUM_PREVIEWMIS_PAGE = "Page";
	/** 値(PreviewMIS:Imposition) */
	public static final String ENUM_PREVIEWMIS_IMPOSITION = "Imposition";

	/** 値(Hold:None) */
	public static final String ENUM_HOLD_NONE = "None";
	/** 値(Hold:Suspended) */
	public static final String ENUM_HOLD_SUSPENDED = "Suspended";
	/** 値(Hold:Held) */
	public static final String ENUM_HOLD_HELD = "Held";

	/** JDFUpdate用更新管理 */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * コンストラクタ
	 *
	 * @param rootUpdateManager
	 *            this生存期間中のRootDataObjectへの参照
	 */
	public MISInfo(RootDataObjectInterface rootUpdateManager) {
		super();

		// The same root is also handed to the SendJMF list below, so attribute setters and list
		// edits start out reporting to one object; setUpdateManager later changes only this field,
		// not the list's reference.
		mUpdateManager = rootUpdateManager;

		// 子要素を初期化
		mSendJMF = new JOBArrayList<SendJMF>(rootUpdateManager);
	}

	/**
	 * CreatedImposition属性取得
	 *
	 * @return string
	 */
	public String getCreatedImposition() {
		return mCreatedImposition;
	}

	/**
	 * CreatedImposition属性設定
	 *
	 * @param string
	 *            CreatedImposition
	 */
	public void setCreatedImposition(String string) {
		// Every public setter follows this order: store through the Base setter, then flag the
		// update. The manager must be non-null here or the flag call throws NullPointerException.
		this.setCreatedImpositionBase(string);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * CreatedImposition属性設定（基底）
	 *
	 * @param string
	 *            CreatedImposition
	 */
	private void setCreatedImpositionBase(String string) {
		this.mCreatedImposition = string;
		// The string and its int code are always set together, so getMEnumCreatedImposition stays
		// in step with getCreatedImposition for mapped values; for example, "Brief" stores the
		// text and sets the code to 2.
		this.setEnumCreatedImpositionBase(string);
	}

	/**
	 * CreatedImpositionのenum値(int値)取得
	 *
	 * @return int
	 */
	public int getMEnumCreatedImposition() {
		// Returns 0 (None) until a mapped value has been set, because an int field starts at 0; an
		// unmapped value such as "PartError" does not change it.
		return mEnumCreatedImposition;
	}

	/**
	 * CreatedImpositionのenum値(int値)設定
	 *
	 * @param string
	 *            CreatedImpositionのenum値（String）
	 */
	private void setEnumCreatedImpositionBase(String string) {

		// string must be non-null, since equals is called on it. Only None, Error, Brief and Full
		// are mapped, to 0 to 3. "PartError" or any other text leaves the previous code in place:
		// setting "Full" (3) and then "PartError" keeps 3.
		if (string.equals(ENUM_CREATEDIMPOSITION_NONE)) {
			this.mEnumCreatedImposition = ENUM_NONE_NUM;

		} else if (string.equals(ENUM_CREATEDIMPOSITION_ERROR)) {
			this.mEnumCreatedImposition = ENUM_ERROR_NUM;

		} else if (string.equals(ENUM_CREATEDIMPOSITION_BRIEF)) {
			this.mEnumCreatedImposition = ENUM_BRIEF_NUM;

		} else if (string.equals(ENUM_CREATEDIMPOSITION_FULL)) {
			this.mEnumCreatedImposition = ENUM_FULL_NUM;
		}
	}


	/**
	 * Cutting属性取得
	 *
	 * @return string
	 */
	public String getCutting() {
		return mCutting;
	}

	/**
	 * Cutting属性設定
	 *
	 * @param string
	 *            Cutting
	 */
	public void setCutting(String string) {
		// Raises the update flag even when the new value equals the old one; no comparison is
		// made.
		this.setCuttingBase(string);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Cutting属性設定（基底）
	 *
	 * @param string
	 *            Cutting
	 */
	private void setCuttingBase(String string) {
		this.mCutting = string;
		// Keeps mEnumIsCutting in step with the stored text for the three mapped values.
		this.setEnumIsCuttingBase(string);
	}

	/**
	 * Cuttingのenum値(int値)取得
	 *
	 * @return int
	 */
	public int getMEnumIsCutting() {
		// Starts at 0 (None) on a fresh object and changes only when None, Brief or Full is
		// stored.
		return mEnumIsCutting;
	}

	/**
	 * Cuttingのenum値(int値)設定
	 *
	 * @param string
	 *            Cutting
	 */
	private void setEnumIsCuttingBase(String string) {

		// Maps None, Brief and Full to 0, 1 and 2; any other text keeps the earlier code, and a
		// null string throws NullPointerException at this first equals.
		if (string.equals(ENUM_IS_CUTTING_NONE)) {
			this.mEnumIsCutting = ENUM_CUTTING_NONE_NUM;

		} else if (string.equals(ENUM_IS_CUTTING_BRIEF)) {
			this.mEnumIsCutting = ENUM_CUTTING_BRIEF_NUM;

		} else if (string.equals(ENUM_IS_CUTTING_FULL)) {
			this.mEnumIsCutting = ENUM_CUTTING_FULL_NUM;
		}
	}


	/**
	 * IsDigitalPrint属性取得
	 *
	 * @return boolean
	 */
	public boolean getIsDigital() {
		// Reads the IsDigitalPrint attribute; false until it is set or parsed.
		return mDigital;
	}

	/**
	 * IsDigitalPrint属性設定
	 *
	 * @param flag
	 *            IsDigitalPrint
	 */
	public void setDigital(boolean flag) {
		this.setDigitalBase(flag);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * IsDigitalPrint属性設定（基底）
	 *
	 * @param flag
	 *            IsDigitalPrint
	 */
	private void setDigitalBase(boolean flag) {
		this.mDigital = flag;
	}

	/**
	 * EntryDate属性取得
	 *
	 * @return long
	 */
	public long getEntryDate() {
		return mEntryDate;
	}

	/**
	 * EntryDate属性設定
	 *
	 * @param date
	 *            EntryDate
	 */
	public void setEntryDate(long date) {
		// The date is kept as a plain long and written back with Long.toString, so any value
		// round-trips exactly through makeTextElement and parseElement; no unit or range is
		// checked.
		this.setEntryDateBase(date);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * EntryDate属性設定
	 *
	 * @param entryDate
	 *            EntryDate
	 */
	private void setEntryDateBase(long entryDate) {
		this.mEntryDate = entryDate;
	}





	/**
	 * Hold属性取得
	 *
	 * @return string
	 */
	public String getHold() {
		return mHold;
	}

	/**
	 * Hold属性設定
	 *
	 * @param string
	 *            Hold
	 */
	public void setHold(String string) {
		// Hold is stored as given. It is not checked against the ENUM_HOLD_ constants, and no int
		// code is kept for it.
		this.setHoldBase(string);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Hold属性設定（基底）
	 *
	 * @param string
	 *            Hold
	 */
	private void setHoldBase(String string) {
		this.mHold = string;
	}

	/**
	 * Folding属性取得
	 *
	 * @return string
	 */
	public String getFolding() {
		return mFolding;
	}

	/**
	 * Folding属性設定
	 *
	 * @param string
	 *            Folding
	 */
	public void setFolding(String string) {
		this.setFoldingBase(string);
		// As with the other setters, the text is stored and the int code derived before the update
		// flag is raised.
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Folding属性設定（基底）
	 *
	 * @param string
	 *            Folding
	 */
	private void setFoldingBase(String string) {
		this.mFolding = string;
		// Derives mEnumIsFolding from the same string; a null here throws in the mapping step
		// after the field has already been assigned.
		this.setEnumIsFoldingBase(string);
	}

	/**
	 * Foldingのenum値(int値)取得
	 *
	 * @return int
	 */
	public int getMEnumIsFolding() {
		// Returns 0 (None) on a fresh object; unmapped text leaves the last mapped code.
		return mEnumIsFolding;
	}

	/**
	 * Foldingのenum値(int値)設定
	 *
	 * @param string
	 *            Folding
	 */
	private void setEnumIsFoldingBase(String string) {

		// Maps None, Brief and Full to 0, 1 and 2; for example, "Full" gives 2. Other text leaves
		// the code unchanged, and null throws NullPointerException.
		if (string.equals(ENUM_IS_FOLDING_NONE)) {
			this.mEnumIsFolding = ENUM_FOLDING_NONE_NUM;

		} else if (string.equals(ENUM_IS_FOLDING_BRIEF)) {
			this.mEnumIsFolding = ENUM_FOLDING_BRIEF_NUM;

		} else if (string.equals(ENUM_IS_FOLDING_FULL)) {
			this.mEnumIsFolding = ENUM_FOLDING_FULL_NUM;
		}
	}


	/**
	 * ICSVersion属性取得
	 *
	 * @return string
	 */
	public String getICSVersion() {
		return mICSVersion;
	}

	/**
	 * ICSVersion属性設定
	 *
	 * @param string
	 *            ICSVersion
	 */
	public void setICSVersion(String string) {
		// This field is read and written under the attribute name ICSVersions, although the field
		// and accessors use the singular form.
		this.setICSVersionBase(string);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * ICSVersion属性設定
	 *
	 * @param string
	 *            ICSVersion
	 */
	private void setICSVersionBase(String string) {
		this.mICSVersion = string;
	}

	/**
	 * JdfFileName属性取得
	 *
	 * @return string
	 */
	public String getJdfFileName() {
		return mJdfFileName;
	}

	/**
	 * JdfFileName属性設定
	 *
	 * @param string
	 *            JdfFileName
	 */
	public void setJdfFileName(String string) {
		// Stored and serialised under the attribute key JdfFimeName, both in parseElement and in
		// makeTextElement, so the two directions use the same key.
		this.setJdfFileNameBase(string);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * JdfFileName属性設定（基底）
	 *
	 * @param string
	 *            JdfFileName
	 */
	private void setJdfFileNameBase(String string) {
		this.mJdfFileName = string;
	}

	/**
	 * JDFType属性取得
	 *
	 * @return string
	 */
	public String getJDFType() {
		return mJDFType;
	}

	/**
	 * JDFType属性設定
	 *
	 * @param string
	 *            JDFType
	 */
	public void setJDFType(String string) {
		this.setJDFTypeBase(string);
		// Raises the update flag after both the text and its int code are stored.
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * JDFType属性設定（基底）
	 *
	 * @param string
	 *            JDFType
	 */
	private void setJDFTypeBase(String string) {
		this.mJDFType = string;
		// Derives mEnumJDFType from the same string, so a null value throws after mJDFType has
		// been assigned.
		this.setEnumJDFTypeBase(string);
	}

	/**
	 * JDFTypeのenum値(int値)取得
	 *
	 * @return int
	 */
	public int getMEnumJDFType() {
		// Returns 0 (Intent) on a fresh object, as int fields start at 0.
		return mEnumJDFType;
	}

	/**
	 * JDFTypeのenum値(int値)設定
	 *
	 * @param string
	 *            JDFType
	 */
	private void setEnumJDFTypeBase(String string) {

		// Intent, IntentSection and Single map to 0, 1 and 2. "All" has a string constant but no
		// mapping, so setting "Single" (2) and then "All" keeps 2.
		if (string.equals(ENUM_JDF_TYPE_INTENT)) {
			this.mEnumJDFType = ENUM_NINTENT_NUM;

		} else if (string.equals(ENUM_JDF_TYPE_INTENTSECTION)) {
			this.mEnumJDFType = ENUM_INTENT_SECTION_NUM;

		} else if (string.equals(ENUM_JDF_TYPE_SINGLE)) {
			this.mEnumJDFType = ENUM_SINGLE_NUM;
		}
	}

	/**
	 * MaxVersion属性取得
	 *
	 * @return string
	 */
	public String getMaxVersion() {
		return mMaxVersion;
	}

	/**
	 * MaxVersion属性設定
	 *
	 * @param string
	 *            MaxVersion
	 */
	public void setMaxVersion(String string) {
		this.setMaxVersionBase(string);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * MaxVersion属性設定
	 *
	 * @param string
	 *            MaxVersion
	 */
	private void setMaxVersionBase(String string) {
		this.mMaxVersion = string;
	}

	/**
	 * MisSystemID属性取得
	 *
	 * @return string
	 */
	public String getMisSystemID() {
		return mMisSystemID;
	}

	/**
	 * MisSystemID属性設定
	 *
	 * @param string
	 *            MisSystemID
	 */
	public void setMisSystemID(String string) {
		this.setMisSystemIDBase(string);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * MisSystemID属性設定（基底）
	 *
	 * @param string
	 *           MisSystemID
	 */
	private void setMisSystemIDBase(String string) {
		this.mMisSystemID = string;
	}

	/**
	 * NumUpdate属性取得
	 *
	 * @return string
	 */
	public String getNumUpdate() {
		return mNumUpdate;
	}

	/**
	 * NumUpdate属性設定
	 *
	 * @param string
	 *            NumUpdate
	 */
	public void setNumUpdate(String string) {
		// NumUpdate is kept as text; no numeric parsing or range check happens here.
		this.setNumUpdateBase(string);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * NumUpdate属性設定（基底）
	 *
	 * @param string
	 *            NumUpdate
	 */
	private void setNumUpdateBase(String string) {
		this.mNumUpdate = string;
	}

	/**
	 * IsPrePress属性取得
	 *
	 * @return boolean
	 */
	public boolean isPrepress() {
		// Backed by the IsPrePress attribute; parsed with Boolean.valueOf and written with
		// Boolean.toString.
		return mPrepress;
	}

	/**
	 * IsPrePress属性設定
	 *
	 * @param flag
	 *            Prepress
	 */
	public void setPrepress(boolean flag) {
		this.setPrepressBase(flag);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Prepress属性設定（基底）
	 *
	 * @param flag
	 *            Prepress
	 */
	private void setPrepressBase(boolean flag) {
		this.mPrepress = flag;
	}

	/**
	 * Preview属性取得
	 *
	 * @return string
	 */
	public String getPreview() {
		return mPreview;
	}

	/**
	 * Preview属性設定
	 *
	 * @param string
	 *            Preview
	 */
	public void setPreview(String string) {
		// Stores the text and its code, then raises the update flag.
		this.setPreviewBase(string);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Preview属性設定（基底）
	 *
	 * @param string
	 *            Preview
	 */
	private void setPreviewBase(String string) {
		this.mPreview = string;
		// Keeps mEnumIsPreview in step with the stored text for None, Available and Imposition.
		this.setEnumIsPreviewBase(string);
	}

	/**
	 * Previewのenum値(int値)取得
	 *
	 * @return int
	 */
	public int getMEnumIsPreview() {
		// Returns 0 (None) until Available or Imposition is stored.
		return mEnumIsPreview;
	}

	/**
	 * Previewのenum値(int値)設定
	 *
	 * @param string
	 *            Preview
	 */
	private void setEnumIsPreviewBase(String string) {

		// Maps None, Available and Imposition to 0, 1 and 2; other text leaves the code as it was,
		// and null throws NullPointerException.
		if (string.equals(ENUM_PREVIEW_NONE)) {
			this.mEnumIsPreview = ENUM_PREVIEW_NONE_NUM;

		} else if (string.equals(ENUM_PREVIEW_AVAILABLE)) {
			this.mEnumIsPreview = ENUM_PREVIEW_AVAILABLE_NUM;

		} else if (string.equals(ENUM_PREVIEW_IMPOSITION)) {
			this.mEnumIsPreview = ENUM_PREVIEW_IMPOSITION_NUM;
		}
	}


	/**
	 * PreviewMIS属性取得
	 *
	 * @return string
	 */
	public String getPreviewMIS() {
		return mPreviewMIS;
	}

	/**
	 * PreviewMIS属性設定
	 *
	 * @param string
	 *            PreviewMIS
	 */
	public void setPreviewMIS(String string) {
		this.setPreviewMISBase(string);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * PreviewMIS属性設定（基底）
	 *
	 * @param string
	 *            PreviewMIS
	 */
	private void setPreviewMISBase(String string) {
		this.mPreviewMIS = string;
		// Derives mEnumIsPreviewMIS from the same string.
		this.setEnumIsPreviewMISBase(string);
	}

	/**
	 * PreviewMISのenum値(int値)取得
	 *
	 * @return int
	 */
	public int getMEnumIsPreviewMIS() {
		return mEnumIsPreviewMIS;
	}

	/**
	 * PreviewMISのenum値(int値)設定
	 *
	 * @param string
	 *            PreviewMIS
	 */
	private void setEnumIsPreviewMISBase(String string) {

		// Maps None, Page and Imposition to 0, 1 and 2. The Imposition code here is 2, matching
		// the Preview mapping, but the two codes are held in separate fields.
		if (string.equals(ENUM_PREVIEWMIS_NONE)) {
			this.mEnumIsPreviewMIS = ENUM_PREVIEWMIS_NONE_NUM;

		} else if (string.equals(ENUM_PREVIEWMIS_PAGE)) {
			this.mEnumIsPreviewMIS = ENUM_PREVIEWMIS_PAGE_NUM;

		} else if (string.equals(ENUM_PREVIEWMIS_IMPOSITION)) {
			this.mEnumIsPreviewMIS = ENUM_PREVIEWMIS_IMPOSITION_NUM;
		}
	}

	/**
	 * Priority属性取得
	 *
	 * @return string
	 */
	public String getPriority() {
		return mPriority;
	}

	/**
	 * Priority属性設定
	 *
	 * @param string
	 *            Priority
	 */
	public void setPriority(String string) {
		// Priority is stored as text; no numeric conversion or range check is made.
		this.setPriorityBase(string);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Priority属性設定（基底）
	 *
	 * @param string
	 *            Priority
	 */
	private void setPriorityBase(String string) {
		this.mPriority = string;
	}

	/**
	 * QueueEntryID属性取得
	 *
	 * @return string
	 */
	public String getQueueEntryID() {
		return mQueueEntryID;
	}

	/**
	 * QueueEntryID属性設定
	 *
	 * @param string
	 *            QueueEntryID
	 */
	public void setQueueEntryID(String string) {
		// Stored as given; its uniqueness is not checked in this class.
		this.setQueueEntryIDBase(string);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * QueueEntryID属性設定（基底）
	 *
	 * @param string
	 *            QueueEntryID
	 */
	private void setQueueEntryIDBase(String string) {
		this.mQueueEntryID = string;
	}

	/**
	 * SendDate属性取得
	 *
	 * @return long
	 */
	public long getSendDate() {
		return mSendDate;
	}

	/**
	 * SendDate属性設定
	 *
	 * @param date
	 *            SendDate
	 */
	public void setSendDate(long date) {
		this.setSendDateBase(date);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * SendDate属性設定
	 *
	 * @param sendDate
	 *            SendDate
	 */
	private void setSendDateBase(long sendDate) {
		this.mSendDate = sendDate;
	}

	/**
	 * Version属性取得
	 *
	 * @return string
	 */
	public String getVersion() {
		return mVersion;
	}

	/**
	 * Version属性設定
	 *
	 * @param string
	 *            Version
	 */
	public void setVersion(String string) {
		this.setVersionBase(string);
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Version属性設定
	 *
	 * @param string
	 *            Version
	 */
	private void setVersionBase(String string) {
		this.mVersion = string;
	}

	/**
	 * JDFUpadte用Manager取得
	 *
	 * @return UpdateManagerInterface JDFUpadte用Manager
	 */
	public UpdateManagerInterface getUpdateManager() {
		return mUpdateManager;
	}

	/**
	 * JDFUpadte用Manager設定
	 *
	 * @param manager
	 *            JDFUpadte用Manager
	 */
	public void setUpdateManager(UpdateManagerInterface manager) {
		// Only redirects the update flag raised by this object's setters. The SendJMF list keeps
		// the root it received in the constructor.
		mUpdateManager = manager;
	}


    /**
     * リトライ通知設定（基底）
     * @param string
     */
    private void setRetryNoticeBase(String string) {
		// Not checked against the ENUM_RETRY_NOTICE_ values. Null is allowed here and makes
		// makeTextElement leave the RetryNotice attribute out.
		this.mRetryNotice = string;
    }

    /**
     * リトライ通知設定
     * @param string
     */
	public void setRetryNotice(String string){
		setRetryNoticeBase(string);
		// This setter calls the manager without the this. prefix, but it flags the update in the
		// same way as the others.
		mUpdateManager.setIsUpdate(true);
	}

    /**
     * 現在のリトライ通知設定を取得
     * @return mRetryNotice
     */
	public String getRetryNotice() {
		return this.mRetryNotice;
	}

	/**
	 * SendJMF子要素追加
	 *
	 * @param info
	 *            SendJMF情報
	 */
	public void addSendJMF(SendJMF info) {
		// Goes through the list's addUpdate path, whereas appendChild, which is used when building
		// from parsed input, uses plain add.
		mSendJMF.addUpdate(info);
	}

	/**
	 * SendJMF子要素追加
	 *
	 * @param index
	 *            index
	 * @param info
	 *            SendJMF情報
	 */
	public void addSendJMF(int index, SendJMF info) {
		// The index-based insert also goes through addUpdate and keeps the list order that
		// makeTextElement writes children in.
		mSendJMF.addUpdate(index, info);
	}

	/**
	 * SendJMF子要素取得
	 *
	 * @param index
	 *            index
	 * @return SendJMF情報
	 */
	public SendJMF getSendJMF(int index) {
		return mSendJMF.get(index);
	}

	/**
	 * SendJMF子要素更新
	 *
	 * @param index
	 *            index
	 * @param info
	 *            SendJMF情報
	 * @return SendJMF情報
	 */
	public SendJMF setSendJMF(int index, SendJMF info) {
		return mSendJMF.setUpdate(index, info);
	}

	/**
	 * SendJMF子要素削除
	 *
	 * @param index
	 *            index
	 * @return SendJMF情報
	 */
	public SendJMF removeSendJMF(int index) {
		return mSendJMF.removeUpdate(index);
	}

	/**
	 * SendJMF子要素クリア
	 */
	public void clearSendJMF() {
		mSendJMF.clearUpdate();
	}

	/**
	 * SendJMFサイズ取得
	 *
	 * @return SendJMFサイズ
	 */
	public int sizeSendJMFInfo() {
		// Its result also decides in makeTextElement whether the end text is written.
		return mSendJMF.size();
	}

	/**
	 * Aborted取得
	 *
	 * @return 中断状態
	 */
	public boolean isAborted() {
		return mAborted;
	}

	/**
	 * 中断状態を設定する。
	 *
	 * @param flag
	 *            中断状態
	 */
	public void setAborted(boolean flag) {
		this.setAbortedBase(flag);
		// Stores the flag and then raises the update, like the other setters.
		this.mUpdateManager.setIsUpdate(true);
	}

	/**
	 * 中断状態を設定する。
	 *
	 * @param flag
	 *            中断状態
	 */
	private void setAbortedBase(boolean flag) {
		this.mAborted = flag;
	}


	@Override
	public void parseElement(Properties properties) {

		// Only Base setters are called, so filling the object from parsed attributes never raises
		// the update flag. getProperty returns null for any absent attribute.
		setVersionBase(properties.getProperty(ATTRIBUTE_NAME_VERSION));
		setMaxVersionBase(properties.getProperty(ATTRIBUTE_NAME_MAXVERSION));
		setICSVersionBase(properties.getProperty(ATTRIBUTE_NAME_ICSVERSIONS));
		setQueueEntryIDBase(properties.getProperty(ATTRIBUTE_NAME_QUEUEENTRYID));

		// SendDate and EntryDate are required: Long.parseLong throws NumberFormatException on null
		// or non-numeric text, leaving the object partly filled with the attributes already set
		// above.
		String value = properties.getProperty(ATTRIBUTE_NAME_SENDDATE);
		setSendDateBase(Long.parseLong(value));

		value = properties.getProperty(ATTRIBUTE_NAME_ENTRYDATE);
		setEntryDateBase(Long.parseLong(value));

		setMisSystemIDBase(properties.getProperty(ATTRIBUTE_NAME_MISSYSTEMID));
		setHoldBase(properties.getProperty(ATTRIBUTE_NAME_HOLD));
		setPriorityBase(properties.getProperty(ATTRIBUTE_NAME_PRIORITY));
		// The enum-mapping Base setters call equals on the value, so a missing JDFType,
		// CreatedImposition, IsFolding, IsCutting, IsPreview or IsPreviewMIS attribute throws
		// NullPointerException here.
		setJDFTypeBase(properties.getProperty(ATTRIBUTE_NAME_JDFTYPE));
		setJdfFileNameBase(properties.getProperty(ATTRIBUTE_NAME_JDFFILENAME));
		setNumUpdateBase(properties.getProperty(ATTRIBUTE_NAME_NUMUPDATE));
		setCreatedImpositionBase(
				properties.getProperty(ATTRIBUTE_NAME_CREATEDIMPOSITION));
		setFoldingBase(properties.getProperty(ATTRIBUTE_NAME_IS_FOLDING));
		setCuttingBase(properties.getProperty(ATTRIBUTE_NAME_IS_CUTTING));
		setPreviewBase(properties.getProperty(ATTRIBUTE_NAME_IS_PREVIEW));
		setPreviewMISBase(properties.getProperty(ATTRIBUTE_NAME_IS_PREVIEWMIS));
		// Boolean.valueOf gives true only for "true" in any letter case; a missing or other value
		// gives false, so these three flags never fail to parse.
		setPrepressBase(Boolean.valueOf(properties.getProperty(ATTRIBUTE_NAME_IS_PREPRESS)));
		setDigitalBase(Boolean.valueOf(properties.getProperty(ATTRIBUTE_NAME_IS_DIGITALPRINT)));
		// RetryNotice may be absent, which leaves the field null.
		setRetryNoticeBase(properties.getProperty(ATTRIBUTE_NAME_RETRY_NOTICE));
		setAbortedBase(Boolean.valueOf(properties.getProperty(ATTRIBUTE_NAME_ABORTED)));
	}

	@Override
	public String makeTextElement() throws IOException {

		// Renders into an in-memory StringWriter through the Writer overload and returns the
		// collected text.
		StringWriter result = new StringWriter();

		try {
			makeTextElement(result);

		} catch (IOException ioex) {
			// The Writer overload has already printed and logged the same exception before
			// rethrowing it, so a failure is reported twice before it reaches the caller.
			ioex.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage("IOException",
					"makeTextElement", ELEMENT_NAME));
			throw ioex;
		}

		String contentElement = result.toString();
		return contentElement;
	}

	@Override
	public void makeTextElement(Writer writer) throws IOException {

		// Properties rejects null values, so every String field except mRetryNotice must be set,
		// for example by parseElement, before this call, or setProperty throws
		// NullPointerException. The dates and booleans are always written, using their toString
		// forms.
		Properties attr = new Properties();
		attr.setProperty(ATTRIBUTE_NAME_VERSION, mVersion);
		attr.setProperty(ATTRIBUTE_NAME_MAXVERSION, mMaxVersion);
		attr.setProperty(ATTRIBUTE_NAME_ICSVERSIONS, mICSVersion);
		attr.setProperty(ATTRIBUTE_NAME_QUEUEENTRYID, mQueueEntryID);
		attr.setProperty(ATTRIBUTE_NAME_SENDDATE, Long.toString(mSendDate));
		attr.setProperty(ATTRIBUTE_NAME_ENTRYDATE, Long.toString(mEntryDate));
		attr.setProperty(ATTRIBUTE_NAME_MISSYSTEMID, mMisSystemID);
		attr.setProperty(ATTRIBUTE_NAME_HOLD, mHold);
		attr.setProperty(ATTRIBUTE_NAME_PRIORITY, mPriority);
		attr.setProperty(ATTRIBUTE_NAME_JDFTYPE, mJDFType);
		attr.setProperty(ATTRIBUTE_NAME_JDFFILENAME, mJdfFileName);
		attr.setProperty(ATTRIBUTE_NAME_NUMUPDATE, mNumUpdate);
		attr.setProperty(ATTRIBUTE_NAME_CREATEDIMPOSITION, mCreatedImposition);
		attr.setProperty(ATTRIBUTE_NAME_IS_FOLDING, mFolding);
		attr.setProperty(ATTRIBUTE_NAME_IS_CUTTING, mCutting);
		attr.setProperty(ATTRIBUTE_NAME_IS_PREVIEW, mPreview);
		attr.setProperty(ATTRIBUTE_NAME_IS_PREVIEWMIS, mPreviewMIS);
		attr.setProperty(ATTRIBUTE_NAME_IS_PREPRESS, Boolean.toString(mPrepress));
		attr.setProperty(ATTRIBUTE_NAME_IS_DIGITALPRINT, Boolean.toString(mDigital));
		// RetryNotice is the only attribute left out when unset.
		if (mRetryNotice != null) {
			attr.setProperty(ATTRIBUTE_NAME_RETRY_NOTICE, mRetryNotice);
		}
		attr.setProperty(ATTRIBUTE_NAME_ABORTED, Boolean.toString(mAborted));

		// 値無しでのMISInfoタグ作成
		String[] childElement = null;
		// hasChild tells createElementString whether the element has content. The returned array
		// is used below with the start text at index 0 and the end text at index 1.
		boolean hasChild = (mSendJMF.size() != 0);
		String[] contentElement =JobModelUtility.createElementString(ELEMENT_NAME, attr, hasChild);

		try {
			// MISInfoタグの開始タグ出力
			writer.write(contentElement[0]);

			// 子要素出力
			for (int i = 0; i < mSendJMF.size(); i++) {
				// Each child writes itself straight into the same writer, in list order, between
				// the start and end text.
				mSendJMF.get(i).makeTextElement(writer);
			}

			// With no SendJMF entries, only the start text is written; the end text is written
			// only when children exist.
			if (hasChild) {
				// MISInfoタグの終了タグ出力
				writer.write(contentElement[1]);
			}
		} catch (IOException ioex) {
			ioex.printStackTrace();
			// Logs the failure under this element's name and rethrows it unchanged.
			LoggerHolder.getLogger().error(new LogMessage("IOException",
					"makeTextElement", ELEMENT_NAME));
			throw ioex;
		}
	}

	/** {@inheritDoc} */
	@Override
	public void appendChild(DataObjectInterface child) {
		// Called while building the tree from parsed input. Only SendJMF children are kept, and
		// any other child type is ignored without error.
		if (child instanceof SendJMF) {
			mSendJMF.add((SendJMF) child);
		}
	}
}
