/*
 * Holds the summary attributes of one document in a job's document list and converts them to and
 * from an XML-style element whose attributes are carried in a Properties map. makeTextElement
 * writes the scalar fields as attributes, then writes the nested FileInfo element and each
 * ColorEntry between the start and end tags. parseElement reads the same attribute keys back into
 * the fields. Every public setter also raises the shared update manager's change flag. The private
 * Base setters that parseElement uses leave that flag alone, so loading a document does not count
 * as an edit.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.doclist;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JOBArrayList;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 
 * Job DocListデータ
 * 
 */
public class DocSummary implements DataObjectInterface {

	/**
	 * <b>ELEMENT_NAME</b> : String型 , 値 = "DocSummary"
	 */
	public static final String ELEMENT_NAME = "DocSummary";

	/**
	 * <b>ATTRIBUTE_NAME_XXX</b> : String型 , 値 = 属性名
	 */
	private static final String ATTRIBUTE_NAME_FILE_NAME =
		"FileName";
	/**
	 * Each key here is used both by makeTextElement when writing and by parseElement when reading,
	 * so renaming one changes the element format in both directions at once.
	 */
	private static final String ATTRIBUTE_NAME_INPUT_COLOR_SPEC_NAME =
		"InputColorSpecName";
	private static final String ATTRIBUTE_NAME_SETTING_FILE_PATH =
		"SettingFilePath";
	private static final String ATTRIBUTE_NAME_SHORT_INPUT_PROCESS =
		"ShortInputProcess";
	private static final String ATTRIBUTE_NAME_UNIFIED_COLOR_SPACE =
        "UnifiedColorSpace";
	private static final String ATTRIBUTE_NAME_FORMAT_TYPE =
        "FormatType";
	private static final String ATTRIBUTE_NAME_NPAGES =
        "NPages";
	private static final String ATTRIBUTE_NAME_HAS_ALL_PAGE_INFO =
        "HasAllPageInfo";
	private static final String ATTRIBUTE_NAME_VARIABLE_SETTING =
        "VariableSetting";
	private static final String ATTRIBUTE_NAME_STATUS =
        "Status";
	private static final String ATTRIBUTE_NAME_CONFORMANCE =
        "Conformance";
	private static final String ATTRIBUTE_NAME_FONT_SOLVED =
        "FontSolved";
	private static final String ATTRIBUTE_NAME_OPI_SOLVED =
        "OPISolved";
	private static final String ATTRIBUTE_NAME_PREFLIGHT_RESULT =
        "PreflightResult";
    private static final String ATTRIBUTE_NAME_PAGE_SIZE =
        "PageSize";
	private static final String ATTRIBUTE_NAME_ORIGIN_BOX =
        "OriginBox";
	private static final String ATTRIBUTE_NAME_OFFSET_ORIGIN =
        "OffsetOrigin";
	private static final String ATTRIBUTE_NAME_DIVIDING =
        "Dividing";
	private static final String ATTRIBUTE_NAME_IS_ANALYZED =
        "IsAnalyzed";
	private static final String ATTRIBUTE_NAME_HAS_VERSIONINGPLAN =
		"HasVersioningPlan";
	private static final String ATTRIBUTE_NAME_HAS_LAYERINFO =
		"HasLayerInfo";
	private static final String ATTRIBUTE_NAME_IMPORT_DATE =
		"ImportDate";
	private static final String ATTRIBUTE_NAME_LAST_UPDATE =
        "LastUpdate";
	private static final String ATTRIBUTE_NAME_TOTAL_RECORDS =
        "TotalRecords";
	/**
	 * The key actually written and read is the singular "VariableType", whatever the constant's
	 * own name says.
	 */
	private static final String ATTRIBUTE_NAME_VARIABLE_TYPES =
        "VariableType";
	private static final String ATTRIBUTE_NAME_IS_VARIABLE_LENGTH =
        "IsVariableLength";

    /**
     * CustomRotate is written on every serialization, including its default of 0, unlike most
     * optional attributes.
     */
    private static final String ATTRIBUTE_NAME_CUSTOM_ROTATE =
        "CustomRotate";
	
	/**
	 * <b>VARIABLE_TYPE_XXX</b> : String型 , 値 = 可変印刷タイプ
	 */
    public static final String VARIABLE_TYPE_PDF_WITH_VT = "PDFwithVT";
    /**
     * setVariableType stores any string; these constants are not checked against by this class.
     */
    public static final String VARIABLE_TYPE_PDF_PLUS_VT = "PDFplusVT";
	
	/**
	 * <b>FORMAT_TYPE_XXX</b> : String型 , 値 = フォーマットタイプ
	 */
	public static final String FORMAT_TYPE_PS = "PS";
	public static final String FORMAT_TYPE_PDF= "PDF";

	
	/**
	 * <b>VARIABLE_SETTING_XXX</b> : String型 , 値 = 可変処理
	 */
	public static final String VARIABLE_SETTING_NONE = "None";
	/**
	 * setVariableSetting accepts any string, so these values are a convention for callers rather
	 * than a rule enforced here.
	 */
	public static final String VARIABLE_SETTING_AUTO = "Auto";
	public static final String VARIABLE_SETTING_MANUAL = "Manual";
	
	
	/**
	 * <b>ORIGIN_BOX_XXX</b> : String型 , 値 = 原点BOX
	 */
	public static final String ORIGIN_BOX_MEDIA_BOX = "MediaBox";
	public static final String ORIGIN_BOX_BLEED_BOX = "BleedBox";
	public static final String ORIGIN_BOX_TRIM_BOX = "TrimBox";
	
	
	/**
     * <b>DIVING_XXX</b> : String型 , 値 = 分割設定
	 */
    public static final String DIVING_NONE = "None";
    /**
     * setDividing is not checked against these values; any string, including null, is stored as
     * given.
     */
    public static final String DIVING_SINGLE_PAGE = "SinglePage";
    public static final String DIVING_BLOCK = "Block";
	
	
	/**
	 * <b>STATUS_XXX</b> : String型 , 値 = 入力ステータス
	 */
	public static final String STATUS_READY = "Ready";
	/**
	 * setStatus accepts any string; Status is written without a null check, so a value must be set
	 * before makeTextElement.
	 */
	public static final String STATUS_INPROGRESS = "InProgress";

	/**
	 * <b>ROTATE_XXX</b> : int型 , 値 = 回転角度
	 */
	public static final int ROTATE_0   =   0;
	/**
	 * setCustomRotate does not restrict its argument to these four angles; any int, such as 45 or
	 * -90, is stored and written as is.
	 */
	public static final int ROTATE_90  =  90;
	public static final int ROTATE_180 = 180;
	public static final int ROTATE_270 = 270;

	/**
	 * <b>mXXX</b> : XXX型 , 値 = XXX
	 */
	private String mFileName = null;
	private String mInputColorSpecName = null;
	private String mSettingFilePath = null;
	/**
	 * A primitive, so ShortInputProcess has no "unset" state and is always written as "true" or
	 * "false".
	 */
	private boolean mShortInputProcess = false;
	private String mUnifiedColorSpace = null;
	private String mFormatType = null;
	/**
	 * Wrapper types that start as null mean "not set": makeTextElement leaves their attributes out
	 * until a value is given.
	 */
	private Integer mNPages = null;
	private Boolean mHasAllPageInfo = null;
	private String mVariableSetting = null;
	private String mStatus = null;
	private String mConformance = null;
	private Boolean mFontSolved = null;
	private Boolean mOPISolved = null;
	private Boolean mPreflightResult = null;
	private XYPair mPageSize = null;
	private String mOriginBox = null;
	private XYPair mOffsetOrigin = null;
	private String mDividing = null;
	/**
	 * Declared as Boolean but starting at false and set only through boolean parameters, so it is
	 * never null and its attribute is written on each serialization.
	 */
	private Boolean mHasVersioningPlan = false;
	private Boolean mHasLayerInfo = false;
	/**
	 * Both timestamps default to 0 and are always written, so an unset date serializes as "0".
	 */
	private long mImportDate = 0;
	private long mLastUpdate = 0;
	private boolean mIsAnalyzed = false;
	/**
	 * Created in the constructor and replaced wholesale by appendChild when a FileInfo child
	 * element is parsed.
	 */
	private FileInfo mFileInfo = null;
	private JOBArrayList<ColorEntry> mColorEntryList = null;
	private Integer mTotalRecords = null;
	private String mVariableType = null;
	/**
	 * Stays null until setIsVariableLength is called; getIsVariableLength maps null to false,
	 * while makeTextElement omits the attribute.
	 */
	private Boolean mIsVariableLength = null;
	private int mCustomRotate = 0;

	/**
	 * mUpdateManager
	 */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * コンストラクタ
	 * @param updateManager UpdateManager
	 */
	public DocSummary(UpdateManagerInterface updateManager) {
		// The same update manager is handed to the child FileInfo and to the ColorEntry list, so
		// this object and its children share it.
		mUpdateManager = updateManager;
		mFileInfo = new FileInfo(updateManager);
		mColorEntryList = new JOBArrayList<ColorEntry>(updateManager);
	}
	
	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setFileNameBase(String fileName) {
		// Base setters only assign the field; parseElement relies on this so that reading stored
		// data does not mark the model as changed.
		mFileName = fileName;
	}
	
	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setFileName(String fileName) {
		setFileNameBase(fileName);
		// The change flag is raised after storing, even when the new value equals the old one or
		// is null.
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public String getFileName() {
		return mFileName;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setInputColorSpecNameBase(String inputColorSpecName) {
		mInputColorSpecName = inputColorSpecName;
	}
	
	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setInputColorSpecName(String inputColorSpecName) {
		setInputColorSpecNameBase(inputColorSpecName);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public String getInputColorSpecName() {
		return mInputColorSpecName;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setSettingFilePathBase(String settingFilePath) {
		mSettingFilePath = settingFilePath;
	}
	
	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setSettingFilePath(String settingFilePath) {
		setSettingFilePathBase(settingFilePath);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public String getSettingFilePath() {
		return mSettingFilePath;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setUnifiedColorSpaceBase(String unifiedColorSpace) {
		mUnifiedColorSpace = unifiedColorSpace;
	}
	
    /**
     * <b>setXxxBase</b> : mXxxをセットする
     */
    private void setShortInputProcessBase(boolean shortInputProcess) {
        mShortInputProcess = shortInputProcess;
    }
    
    /**
     * <b>setXxx</b> : mXxxをセットする
     */
    public void setShortInputProcess(boolean shortInputProcess) {
        setShortInputProcessBase(shortInputProcess);
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * <b>getXxx</b> : mXxxを取得する
     */
    public boolean getShortInputProcess() {
        return mShortInputProcess;
    }

    /**
     * <b>setXxx</b> : mXxxをセットする
     */
    public void setUnifiedColorSpace(String unifiedColorSpace) {
        setUnifiedColorSpaceBase(unifiedColorSpace);
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * <b>getXxx</b> : mXxxを取得する
     */
    public String getUnifiedColorSpace() {
        return mUnifiedColorSpace;
    }

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setFormatTypeBase(String formatType) {
		mFormatType = formatType;
	}
	
	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setFormatType(String formatType) {
		setFormatTypeBase(formatType);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public String getFormatType() {
		return mFormatType;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setNPagesBase(Integer nPages) {
		mNPages = nPages;
	}
	
	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setNPages(Integer nPages) {
		// Passing null clears the page count, after which the NPages attribute is dropped from the
		// output.
		setNPagesBase(nPages);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public Integer getNPages() {
		return mNPages;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setHasAllPageInfoBase(Boolean hasAllPageInfo) {
		mHasAllPageInfo = hasAllPageInfo;
	}
	
	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setHasAllPageInfo(Boolean hasAllPageInfo) {
		setHasAllPageInfoBase(hasAllPageInfo);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public Boolean getHasAllPageInfo() {
		return mHasAllPageInfo;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setVariableSettingBase(String variableSetting) {
		mVariableSetting = variableSetting;
	}
	
	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setVariableSetting(String variableSetting) {
		setVariableSettingBase(variableSetting);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public String getVariableSetting() {
		return mVariableSetting;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setStatusBase(String status) {
		mStatus = status;
	}
	
	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setStatus(String status) {
		setStatusBase(status);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public String getStatus() {
		return mStatus;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setConformanceBase(String conformance) {
		mConformance = conformance;
	}
	
	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setConformance(String conformance) {
		setConformanceBase(conformance);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public String getConformance() {
		return mConformance;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setFontSolvedBase(Boolean fontSolved) {
		mFontSolved = fontSolved;
	}
	
	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setFontSolved(Boolean fontSolved) {
		setFontSolvedBase(fontSolved);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public Boolean getFontSolved() {
		return mFontSolved;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setOPISolvedBase(Boolean opiSolved) {
		mOPISolved = opiSolved;
	}
	
	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setOPISolved(Boolean opiSolved) {
		setOPISolvedBase(opiSolved);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public Boolean getOPISolved() {
		return mOPISolved;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setPreflightResultBase(Boolean preflightResult) {
		mPreflightResult = preflightResult;
	}
	
	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setPreflightResult(Boolean preflightResult) {
		setPreflightResultBase(preflightResult);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public Boolean getPreflightResult() {
		return mPreflightResult;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setPageSizeBase(XYPair pageSize) {
		mPageSize = pageSize;
	}

	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setPageSize(XYPair pageSize) {
		setPageSizeBase(pageSize);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public XYPair getPageSize() {
		return mPageSize;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setOriginBoxBase(String originBox) {
		mOriginBox = originBox;
	}

	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setOriginBox(String originBox) {
		setOriginBoxBase(originBox);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public String getOriginBox() {
		return mOriginBox;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setOffsetOriginBase(XYPair offsetOrigin) {
		mOffsetOrigin = offsetOrigin;
	}

	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setOffsetOrigin(XYPair offsetOrigin) {
		// OffsetOrigin must be non-null before makeTextElement runs, because serialization calls
		// getXYPair on it without a check.
		setOffsetOriginBase(offsetOrigin);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public XYPair getOffsetOrigin() {
		return mOffsetOrigin;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setDividingBase(String dividing) {
		mDividing = dividing;
	}

	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setDividing(String dividing) {
		setDividingBase(dividing);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public String getDividing() {
		return mDividing;
	}

	/**
	 * <b>getXXX</b> : mXXXを取得
	 */
	public FileInfo getFileInfo() {
		// Returns the held FileInfo itself, so callers edit it through its own methods rather than
		// through a setter here.
		return mFileInfo;
	}
	
	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setHasVersioningPlanBase(boolean hasVersioningPlan) {
		mHasVersioningPlan = hasVersioningPlan;
	}
	
	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setHasVersioningPlan(boolean hasVersioningPlan) {
		// The boolean argument is boxed into the Boolean field, which is why this field can never
		// become null.
		setHasVersioningPlanBase(hasVersioningPlan);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public boolean getHasVersioningPlan() {
		return mHasVersioningPlan;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setHasLayerInfoBase(boolean hasLayerInfo) {
		mHasLayerInfo = hasLayerInfo;
	}
	
	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setHasLayerInfo(boolean hasLayerInfo) {
		setHasLayerInfoBase(hasLayerInfo);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public boolean getHasLayerInfo() {
		return mHasLayerInfo;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setImportDateBase(long importDate) {
		mImportDate = importDate;
	}

	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setImportDate(long importDate) {
		setImportDateBase(importDate);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public long getImportDate() {
		return mImportDate;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setLastUpdateBase(long lastUpdate) {
		mLastUpdate = lastUpdate;
	}

	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setLastUpdate(long lastUpdate) {
		setLastUpdateBase(lastUpdate);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public long getLastUpdate() {
		return mLastUpdate;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setIsAnalyzedBase(boolean isAnalyzed) {
		mIsAnalyzed = isAnalyzed;
	}

	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setIsAnalyzed(boolean isAnalyzed) {
		setIsAnalyzedBase(isAnalyzed);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public boolean getIsAnalyzed() {
		return mIsAnalyzed;
	}

	/**
	 * <b>addXxx</b> : mXxxListに要素を追加する
	 */
	public void addColorEntry(ColorEntry colorEntry) {
		// Goes through addUpdate on the list, unlike appendChild, which uses plain add while
		// parsing.
		mColorEntryList.addUpdate(colorEntry);
	}
	
	/**
	 * <b>addXxx</b> : mXxxListに要素を追加する
	 */
	public void addColorEntry(int index, ColorEntry colorEntry) {
		// The index follows list insertion rules, so an index outside 0 to size is left to the
		// list to reject.
		mColorEntryList.addUpdate(index, colorEntry);
	}
	
	/**
	 * <b>getXxx</b> : mXxxListを取得する
	 */
	public ColorEntry getColorEntry(int index) {
		return mColorEntryList.get(index);
	}
	
	/**
	 * <b>setXxx</b> : mXxxListをセットする
	 */
	public void setColorEntry(int index, ColorEntry colorEntry) {
		mColorEntryList.setUpdate(index, colorEntry);
	}

	/**
	 * <b>removeXxx</b> : mXxxListから要素を削除する
	 */
	public ColorEntry removeColorEntry(int index) {
		// Returns the entry that was removed, so a caller can move it elsewhere.
		return mColorEntryList.removeUpdate(index);
	}
	
	/**
	 * <b>clearXxx</b> : mXxxListをクリアする
	 */
	public void clearColorEntry() {
		mColorEntryList.clearUpdate();
	}

	/**
	 * <b>sizeXxx</b> : mXxxListのサイズを取得する
	 */
	public int sizeColorEntry() {
		return mColorEntryList.size();
	}
	
	/**
	 * <b>toArrayXxx</b> : mXxxListを配列化する
	 */
	public ColorEntry[] toArrayColorEntry() {
		// Returns null rather than an empty array when there are no entries: with 0 entries the
		// caller gets null, with 2 entries an array of length 2.
		return (0 == sizeColorEntry() ? null :
			mColorEntryList.toArray(new ColorEntry[0]));
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setTotalRecordsBase(Integer totalRecords) {
		mTotalRecords = totalRecords;
	}

	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setTotalRecords(Integer totalRecords) {
		setTotalRecordsBase(totalRecords);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public Integer getTotalRecords() {
		return mTotalRecords;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setVariableTypeBase(String variableType) {
		mVariableType = variableType;
	}
	
	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setVariableType(String variableType) {
		setVariableTypeBase(variableType);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する
	 */
	public String getVariableType() {
		return mVariableType;
	}

	/**
	 * <b>setXxxBase</b> : mXxxをセットする
	 */
	private void setIsVariableLengthBase(boolean isVariableLength) {
		mIsVariableLength = isVariableLength;
	}

	/**
	 * <b>setXxx</b> : mXxxをセットする
	 */
	public void setIsVariableLength(boolean isVariableLength) {
		setIsVariableLengthBase(isVariableLength);
		mUpdateManager.setIsUpdate(true);
	}
	
	/**
	 * <b>getXxx</b> : mXxxを取得する（未設定の場合はfalse）
	 */
	public boolean getIsVariableLength() {
		// Maps the unset state to false, so a document that never had the attribute reads the same
		// as one explicitly set to false.
		return mIsVariableLength != null && mIsVariableLength;
	}

	/**
	 * テキストエレメントを作成する
	 * @return XMLエレメントBODY部
	 * @throws IOException
	 */
	public String makeTextElement() throws IOException {
		// Collects the element into a StringWriter and returns its text; the Writer overload does
		// all the work.
		StringWriter writer = new StringWriter();
		makeTextElement(writer);
		return writer.toString();
	}

	
	/**
	 * テキストエレメントを作成する
	 * @param writer Writer
	 * @throws IOException
	 */
	public void makeTextElement(Writer writer) throws IOException {
		// Attributes are gathered into a Properties map first and turned into start and end tag
		// text at the end, before any child element is written.
		Properties properties = new Properties();
		// FileName is always passed through convertString, even when unset, so the attribute is
		// present on every serialization.
		properties.setProperty(ATTRIBUTE_NAME_FILE_NAME,
				JobModelUtility.convertString(mFileName));
		if (mInputColorSpecName != null) {
			properties.setProperty(ATTRIBUTE_NAME_INPUT_COLOR_SPEC_NAME,
						mInputColorSpecName);
		}
		if (mSettingFilePath != null) {
			properties.setProperty(ATTRIBUTE_NAME_SETTING_FILE_PATH,
						mSettingFilePath);
		}
		// Boolean.toString gives the lower-case words "true" or "false", which parseElement reads
		// back with parseBoolean.
		properties.setProperty(ATTRIBUTE_NAME_SHORT_INPUT_PROCESS,
		        Boolean.toString(mShortInputProcess));
        if (mUnifiedColorSpace != null) {
		properties.setProperty(ATTRIBUTE_NAME_UNIFIED_COLOR_SPACE,
		            mUnifiedColorSpace);
		}
		if(mFormatType !=null){
			properties.setProperty(ATTRIBUTE_NAME_FORMAT_TYPE,
				mFormatType);
		}
		// Only written when set; a count of 12 becomes the attribute text "12", which parseElement
		// turns back into 12 with parseInt.
		if(mNPages != null){
			properties.setProperty(ATTRIBUTE_NAME_NPAGES,
				Integer.toString(mNPages));
		}
		if(mHasAllPageInfo != null){
			properties.setProperty(ATTRIBUTE_NAME_HAS_ALL_PAGE_INFO,
				Boolean.toString(mHasAllPageInfo));
		}
		// VariableSetting and Status are written without a null check; Properties is a Hashtable
		// and rejects null values with a NullPointerException, so both must be set before
		// serializing.
		properties.setProperty(ATTRIBUTE_NAME_VARIABLE_SETTING,
				mVariableSetting);
		properties.setProperty(ATTRIBUTE_NAME_STATUS,
				mStatus);
		if(mConformance != null){
			properties.setProperty(ATTRIBUTE_NAME_CONFORMANCE,
				JobModelUtility.convertString(mConformance));
		}
		if(mFontSolved != null){
			properties.setProperty(ATTRIBUTE_NAME_FONT_SOLVED,
				Boolean.toString(mFontSolved));
		}
		if (mOPISolved != null) {
			properties.setProperty(ATTRIBUTE_NAME_OPI_SOLVED,
				Boolean.toString(mOPISolved));
		}
		if (mPreflightResult != null) {
			properties.setProperty(ATTRIBUTE_NAME_PREFLIGHT_RESULT,
				Boolean.toString(mPreflightResult));
		}
		if(mPageSize != null){
			properties.setProperty(ATTRIBUTE_NAME_PAGE_SIZE,
				mPageSize.getXYPair());
		}
		// OriginBox and Dividing below follow the same rule: they must be non-null when this
		// method runs.
		properties.setProperty(ATTRIBUTE_NAME_ORIGIN_BOX,
				mOriginBox);
		// Requires mOffsetOrigin to have been set, either by setOffsetOrigin or by parseElement.
		properties.setProperty(ATTRIBUTE_NAME_OFFSET_ORIGIN,
			mOffsetOrigin.getXYPair());
		properties.setProperty(ATTRIBUTE_NAME_DIVIDING,
				mDividing);
		// Both of these checks always pass, because the fields start as false and are only ever
		// given boxed boolean values.
		if (mHasVersioningPlan != null) {
			properties.setProperty(ATTRIBUTE_NAME_HAS_VERSIONINGPLAN,
					Boolean.toString(mHasVersioningPlan));
		}
		if (mHasLayerInfo != null) {
			properties.setProperty(ATTRIBUTE_NAME_HAS_LAYERINFO,
					Boolean.toString(mHasLayerInfo));
		}
		// Timestamps are written as plain decimal longs, so an import time of 1000 becomes "1000".
		properties.setProperty(ATTRIBUTE_NAME_IMPORT_DATE,
				Long.toString(mImportDate));
		properties.setProperty(ATTRIBUTE_NAME_LAST_UPDATE,
				Long.toString(mLastUpdate));
		properties.setProperty(ATTRIBUTE_NAME_IS_ANALYZED,
				Boolean.toString(mIsAnalyzed));
		if(mTotalRecords != null){
			properties.setProperty(ATTRIBUTE_NAME_TOTAL_RECORDS,
			    Integer.toString(mTotalRecords));
		}
		if(mVariableType != null){
			properties.setProperty(ATTRIBUTE_NAME_VARIABLE_TYPES,
					mVariableType);
		}
		if(mIsVariableLength != null){
			properties.setProperty(ATTRIBUTE_NAME_IS_VARIABLE_LENGTH, 
					Boolean.toString(mIsVariableLength));
		}
        // Written whatever its value, so a round trip through parseElement always restores the
        // rotation.
        properties.setProperty(ATTRIBUTE_NAME_CUSTOM_ROTATE,
                Integer.toString(mCustomRotate));
		
		// Elementのテキストを作成する
		String[] textElementStringArray =
        		JobModelUtility.createElementString(
        				ELEMENT_NAME, properties, true);
        
		// Write order: start tag, then the FileInfo element, then each ColorEntry, then the end
		// tag. Child elements must come between the two halves returned by createElementString.
		try {
			
			// Elementタグ開始部分の書き込み
			writer.write(textElementStringArray[0]);
			
			// FileInfoの書き込み
			mFileInfo.makeTextElement(writer);
			
			//ColorEntryの書き込み
			int len = mColorEntryList.size();
			// Entries are written in list order, so their order after a round trip matches the
			// order they were added or parsed in.
			for (int index = 0; index < len; index++) {
				mColorEntryList.get(index).makeTextElement(writer);
			}
			
			// Elementタグ終了部分の書き込み
			writer.write(textElementStringArray[1]);
		} catch (IOException ioe) {
			// On failure the error is printed and logged, then rethrown; whatever part of the
			// element was already written stays in the writer.
			ioe.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("IOException\uff1awriting Writer failed",
							"makeTextElement(Writer)", ELEMENT_NAME));
			throw ioe;
		}
	}
	
	/**
	 * <b>parseXxx</b> : エレメントのテキストをパースし属性情報を取得する
	 * @param properties 属性情報
	 */
	public void parseElement(Properties properties) {
	// FileName
		setFileNameBase(properties.getProperty
				(ATTRIBUTE_NAME_FILE_NAME));
	// InputColorSpecName
		String value = properties.getProperty
				(ATTRIBUTE_NAME_INPUT_COLOR_SPEC_NAME);
		// Optional attributes only overwrite a field when present, so parsing into a reused object
		// keeps its earlier value for any attribute that is missing. FileName, VariableSetting,
		// Status, OriginBox, Dividing and IsAnalyzed are always overwritten, with null or false
		// when absent.
		if (value != null) {
			setInputColorSpecNameBase(value);
		}
	// SettingFilePath
		value = properties.getProperty
				(ATTRIBUTE_NAME_SETTING_FILE_PATH);
		if (value != null) {
			setSettingFilePathBase(value);
		}
    // shortInputProcess
        setShortInputProcessBase(
        		Boolean.parseBoolean(
        	            properties.getProperty(ATTRIBUTE_NAME_SHORT_INPUT_PROCESS)));
    // UnifiedColorSpace
        value = properties.getProperty
                (ATTRIBUTE_NAME_UNIFIED_COLOR_SPACE);
        // ShortInputProcess, read just above, is never left unchanged: parseBoolean gives false
        // for a missing value and for anything but a case-insensitive "true".
        if (value != null) {
            setUnifiedColorSpaceBase(value);
        }
	// Format Type
		value = properties.getProperty
				(ATTRIBUTE_NAME_FORMAT_TYPE);
		if(value != null){
			setFormatTypeBase(value);
		}
	// NPages
		value = properties.getProperty
				(ATTRIBUTE_NAME_NPAGES);
		if(value != null){
			// A non-numeric value such as "twelve" makes parseInt throw NumberFormatException,
			// which ends parsing with the fields read so far already set.
			setNPagesBase(Integer.parseInt(value));
		}
	// HasAllPageInfo
		value = properties.getProperty
				(ATTRIBUTE_NAME_HAS_ALL_PAGE_INFO);
		if(value != null){
			// parseBoolean treats "TRUE" and "true" alike as true, and any other text such as
			// "yes" as false.
			setHasAllPageInfoBase(Boolean.parseBoolean(value));
		}
	// VariableSetting
		setVariableSettingBase(properties.getProperty
				(ATTRIBUTE_NAME_VARIABLE_SETTING));
	// Status
		setStatusBase(properties.getProperty
				(ATTRIBUTE_NAME_STATUS));
	// Conformance
		value = properties.getProperty
				(ATTRIBUTE_NAME_CONFORMANCE);
		if(value != null){
			setConformanceBase(value);
		}
	// FontSolved
		value = properties.getProperty
				(ATTRIBUTE_NAME_FONT_SOLVED);
		if(value != null){
			setFontSolvedBase(Boolean.parseBoolean(value));
		}
	// OPISolved
		value = properties.getProperty
				(ATTRIBUTE_NAME_OPI_SOLVED);
		if (value != null) {
			setOPISolvedBase(Boolean.parseBoolean(value));
		}
	// PreflightResult
		value = properties.getProperty
				(ATTRIBUTE_NAME_PREFLIGHT_RESULT);
		if (value != null) {
			setPreflightResultBase(Boolean.parseBoolean(value));
		}
	// PageSize
		value = properties.getProperty
				(ATTRIBUTE_NAME_PAGE_SIZE);
		if(value != null){
			// The page size is only rebuilt from text when the attribute exists; otherwise the
			// current XYPair reference is kept.
			setPageSizeBase(new XYPair(value));
		}
	// HasVersioningPlan
		value = properties.getProperty
				(ATTRIBUTE_NAME_HAS_VERSIONINGPLAN);
		// When the attribute is absent, the field keeps its current value, which for a freshly
		// built object is false.
		if (value != null) {
			setHasVersioningPlanBase(Boolean.parseBoolean(value));
		}
	// HasLayerInfo
		value = properties.getProperty
				(ATTRIBUTE_NAME_HAS_LAYERINFO);
		if (value != null) {
			setHasLayerInfoBase(Boolean.parseBoolean(value));
		}
	// OriginBox
		setOriginBoxBase(properties.getProperty
				(ATTRIBUTE_NAME_ORIGIN_BOX));
	// OffsetOrigin
		setOffsetOriginBase(new XYPair(properties.getProperty
				(ATTRIBUTE_NAME_OFFSET_ORIGIN)));
	// Dividing
		setDividingBase(properties.getProperty
				(ATTRIBUTE_NAME_DIVIDING));
	// ImportDate
		setImportDateBase(Long.parseLong(properties.getProperty
				(ATTRIBUTE_NAME_IMPORT_DATE)));
	// LastUpdate
		setLastUpdateBase(Long.parseLong(properties.getProperty
				(ATTRIBUTE_NAME_LAST_UPDATE)));
	// IsAnalyzed
		setIsAnalyzedBase(Boolean.parseBoolean(properties.getProperty
				(ATTRIBUTE_NAME_IS_ANALYZED)));
	// TotalRecords
		value = properties.getProperty
				(ATTRIBUTE_NAME_TOTAL_RECORDS);
		// The ImportDate and LastUpdate attributes read just above are required: parseLong throws
		// NumberFormatException for a missing or non-numeric value, leaving this object only
		// partly filled.
		if(value != null){
			setTotalRecordsBase(Integer.parseInt(value));
		}
	// VariableType
		value = properties.getProperty
				(ATTRIBUTE_NAME_VARIABLE_TYPES);
		if(value != null){
			setVariableTypeBase(value);
		}
	// IsVariableLength
	    value = properties.getProperty
				(ATTRIBUTE_NAME_IS_VARIABLE_LENGTH);
		// Once the attribute is present, the field stops being null, so makeTextElement will write
		// it back on the next serialization.
		if(value != null){
			setIsVariableLengthBase(Boolean.parseBoolean(value));
		}
    // CustomRotate
        value = properties.getProperty
                (ATTRIBUTE_NAME_CUSTOM_ROTATE);
        // When CustomRotate is absent, the current rotation is kept, which is 0 on a new object.
        if (value != null) {
            setCustomRotate(Integer.parseInt(value));
        }
	}
	
	/**
	 * アペンダブルエレメントを追加する
	 * @param dataObject DataObjectInterface
	 */
	public void appendChild(DataObjectInterface dataObject) {
		// A parsed FileInfo replaces the one made in the constructor. A ColorEntry is appended to
		// the end of the list, and any other child type is ignored.
		if (dataObject instanceof FileInfo) {
			mFileInfo = (FileInfo)dataObject;
		} else if (dataObject instanceof ColorEntry) {
			mColorEntryList.add((ColorEntry)dataObject);
		} 
	}

    /**
     * <b>setXxxBase</b> : mXxxをセットする
     */
    private void setCustomRotateBase(int customRotate) {
        mCustomRotate = customRotate;
    }
    
    /**
     * <b>setXxx</b> : mXxxをセットする
     */
    public void setCustomRotate(int customRotate) {
        // Any int is accepted and stored; the ROTATE constants are not checked.
        setCustomRotateBase(customRotate);
        mUpdateManager.setIsUpdate(true);
    }
    
    /**
     * <b>getXxx</b> : mXxxを取得する
     */
    public int getCustomRotate() {
        return mCustomRotate;
    }

}
