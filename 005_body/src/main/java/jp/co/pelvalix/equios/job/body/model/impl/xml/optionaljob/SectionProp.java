/*
 * Holds the settings of one section (name, sheet range, printer, imposition type, page assignment,
 * print style, blank flag, resolution, speed mode, media, page count and total sheets) as the
 * attributes of one XML element with no children. Every attribute is optional in both directions:
 * parseElement assigns only the keys that are present, converting IsBlank to Boolean and PageNum
 * and TotalSheet to Integer, and makeTextElement writes only the fields that are not null. Loading
 * goes through private Base setters that leave the update manager alone, while the public setters
 * also mark it updated. Print style, page assignment and imposition type start with defaults, so
 * they appear in the output even if they were never parsed or set.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * makeTextElement takes the tag name from the package-private getElementName() rather than from
 * the constant directly.
 */
public class SectionProp implements DataObjectInterface {

	/** 要素名 */
	static final String ELEMENT_NAME = "SectionProp";
	/**
	 * @return 出力する要素名
	 */
	String getElementName(){ return ELEMENT_NAME; }

	/**　属性名　*/
	private static final String ATTRIBUTE_NAME_SECTION_NAME = "SectionName";
	private static final String ATTRIBUTE_NAME_EXECUTABLE_SHEET_RANGE = "ExecutableSheetRange";
	private static final String ATTRIBUTE_NAME_PRINTER_NAME = "PrinterName";
	private static final String ATTRIBUTE_NAME_IMPOSITION_TYPE = "ImpositionType";
	/**
	 * isCutAndStack compares against CutAndStack, but no method here checks that a parsed or set
	 * imposition type is one of these values.
	 */
	public static final String ENUM_IMPOSITION_TYPE_NORMAL = "Normal";
	public static final String ENUM_IMPOSITION_TYPE_FREE_LAYOUT = "FreeLayout";
	public static final String ENUM_IMPOSITION_TYPE_COMBINE_SECTION = "CombineSection";
	public static final String ENUM_IMPOSITION_TYPE_CUT_AND_STACK = "CutAndStack";
	public static final String ENUM_IMPOSITION_TYPE_NONE = "None";
	private static final String ATTRIBUTE_NAME_PAGE_ASSIGN_METHOD = "PageAssignMethod";
	/**
	 * The string "Normal" is used both here and for the imposition type, so the two fields can
	 * hold the same text with different meanings.
	 */
	public static final String ENUM_PAGE_ASSIGN_METHOD_NORMAL = "Normal";
	public static final String ENUM_PAGE_ASSIGN_METHOD_SIMPLE_VARIABLE = "SimpleVariable";
	private static final String ATTRIBUTE_NAME_PRINT_STYLE = "PrintStyle";
	public static final String ENUM_PRINT_STYLE_BOTH = "Both";
	public static final String ENUM_PRINT_STYLE_FRONT = "Front";
	/**
	 * IsBlank is optional, and it is parsed so that only "true" (in any case) gives true; any
	 * other text, such as "yes", becomes false and is written back as "false".
	 */
	private static final String ATTRIBUTE_NAME_IS_BLANK = "IsBlank";//任意(boolean)
	private static final String ATTRIBUTE_NAME_RESOLUTION = "Resolution";//任意
	private static final String ATTRIBUTE_NAME_SPEED_MODE = "SpeedMode";
	private static final String ATTRIBUTE_NAME_MEDIA_NAME = "MediaName";
	/**
	 * PageNum and TotalSheet are optional integers, and text that is not a decimal integer makes
	 * parseElement throw NumberFormatException.
	 */
	private static final String ATTRIBUTE_NAME_PAGE_NUM = "PageNum";//任意(int)
	private static final String ATTRIBUTE_NAME_TOTAL_SHEET = "TotalSheet";//任意(int)
	
	/**　パラメータ値を保持する変数　*/
	private String mSectionName;
	private String mExecutableSheetRange;
	private String mPrinterName;
	/**
	 * These three defaults survive parsing whenever their attribute is absent, and they are
	 * written out unless a setter has put null in them.
	 */
	private String mPrintStyle = SectionProp.ENUM_PRINT_STYLE_BOTH;
	private String mPageAssignMethod = SectionProp.ENUM_PAGE_ASSIGN_METHOD_NORMAL;
	private String mImpositionType = SectionProp.ENUM_IMPOSITION_TYPE_NORMAL;
	/**
	 * The remaining fields start as null and produce no attribute until they are parsed or set.
	 */
	private Boolean mIsBlank;
	private String mResolution;
	private String mSpeedMode;
	private String mMediaName;
	private Integer mPageNum;
	private Integer mTotalSheet;
	
	/**　管理クラスを保持する変数　*/
	private UpdateManagerInterface mUpdateManager = null;

	/**　コンストラクタ　*/
	public SectionProp(UpdateManagerInterface manager){
		super();
		// The manager is stored without a check, and each public setter calls it; parsing and
		// writing do not use it.
		mUpdateManager = manager;
	}

	/*　set/get/is メソッド　*/
    private void setSectionNameBase(String sectionName){
        // The Base setters only assign the field, which lets parseElement load values without
        // raising the update flag.
        mSectionName = sectionName;
    }
    public void setSectionName(String sectionName) {
        setSectionNameBase(sectionName);
        // Each public setter raises the flag even when the value is unchanged, and it accepts
        // null, which removes that attribute from later output.
        mUpdateManager.setIsUpdate(true);
    }
    public String getSectionName() {
        return mSectionName;
    }
    private void setExecutableSheetRangeBase(String executableSheetRange){
        mExecutableSheetRange = executableSheetRange;
    }
    public void setExecutableSheetRange(String executableSheetRange) {
        setExecutableSheetRangeBase(executableSheetRange);
        mUpdateManager.setIsUpdate(true);
    }
    public String getExecutableSheetRange() {
        return mExecutableSheetRange;
    }
    private void setPrinterNameBase(String printerName){
        mPrinterName = printerName;
    }
    public void setPrinterName(String printerName) {
        setPrinterNameBase(printerName);
        mUpdateManager.setIsUpdate(true);
    }
    public String getPrinterName() {
        return mPrinterName;
    }
    private void setIsBlankBase(Boolean isBlank){
        mIsBlank = isBlank;
    }
    public void setIsBlank(Boolean isBlank) {
        setIsBlankBase(isBlank);
        mUpdateManager.setIsUpdate(true);
    }
    public Boolean getIsBlank() {
        return mIsBlank;
    }
    private void setImpositionTypeBase(String impositionType){
        mImpositionType = impositionType;
    }
    public void setImpositionType(String impositionType) {
        setImpositionTypeBase(impositionType);
        mUpdateManager.setIsUpdate(true);
    }
    public String getImpositionType() {
        return mImpositionType;
    }
    private void setPageAssignMethodBase(String pageAssignMethod){
        mPageAssignMethod = pageAssignMethod;
    }
    public void setPageAssignMethod(String pageAssignMethod) {
        setPageAssignMethodBase(pageAssignMethod);
        mUpdateManager.setIsUpdate(true);
    }
    public String getPageAssignMethod() {
        return mPageAssignMethod;
    }
    private void setPrintStyleBase(String printStyle){
        mPrintStyle = printStyle;
    }
    public void setPrintStyle(String printStyle) {
    	setPrintStyleBase(printStyle);
        mUpdateManager.setIsUpdate(true);
    }
    public String getPrintStyle() {
        return mPrintStyle;
    }
    private void setResolutionBase(String resolution){
        mResolution = resolution;
    }
    public void setResolution(String resolution) {
        setResolutionBase(resolution);
        mUpdateManager.setIsUpdate(true);
    }
    public String getResolution() {
        return mResolution;
    }
    private void setSpeedModeBase(String speedMode){
        mSpeedMode = speedMode;
    }
    public void setSpeedMode(String speedMode) {
        setSpeedModeBase(speedMode);
        mUpdateManager.setIsUpdate(true);
    }
    public String getSpeedMode() {
        return mSpeedMode;
    }
    private void setMediaNameBase(String MediaName){
        mMediaName = MediaName;
    }
    public void setMediaName(String MediaName) {
        setMediaNameBase(MediaName);
        mUpdateManager.setIsUpdate(true);
    }
    public String getMediaName() {
        return mMediaName;
    }
    private void setPageNumBase(Integer pageNum){
        mPageNum = pageNum;
    }
    public void setPageNum(Integer pageNum) {
        setPageNumBase(pageNum);
        mUpdateManager.setIsUpdate(true);
    }
    public Integer getPageNum() {
        return mPageNum;
    }
    private void setTotalSheetBase(Integer totalSheet){
        mTotalSheet = totalSheet;
    }
    public void setTotalSheet(Integer totalSheet) {
        setTotalSheetBase(totalSheet);
        mUpdateManager.setIsUpdate(true);
    }
    public Integer getTotalSheet() {
        return mTotalSheet;
    }
    
    
	/*　interfaceクラスのメソッドオーバーライド  */
	public void parseElement(Properties p_property) {
		// Each key is looked up twice, once to test for it and once to read it; an absent key
		// keeps the previous value or the default.
		if (p_property.getProperty(ATTRIBUTE_NAME_SECTION_NAME) != null) {
		    setSectionNameBase(p_property.getProperty(ATTRIBUTE_NAME_SECTION_NAME));
		}
		if (p_property.getProperty(ATTRIBUTE_NAME_EXECUTABLE_SHEET_RANGE) != null) {
		    setExecutableSheetRangeBase(p_property.getProperty(ATTRIBUTE_NAME_EXECUTABLE_SHEET_RANGE));
		}
		if (p_property.getProperty(ATTRIBUTE_NAME_PRINTER_NAME) != null) {
		    setPrinterNameBase(p_property.getProperty(ATTRIBUTE_NAME_PRINTER_NAME));
		}
		if (p_property.getProperty(ATTRIBUTE_NAME_IMPOSITION_TYPE) != null) {
		    setImpositionTypeBase(p_property.getProperty(ATTRIBUTE_NAME_IMPOSITION_TYPE));
		}
		if (p_property.getProperty(ATTRIBUTE_NAME_PAGE_ASSIGN_METHOD) != null) {
		    setPageAssignMethodBase(p_property.getProperty(ATTRIBUTE_NAME_PAGE_ASSIGN_METHOD));
		}
		if (p_property.getProperty(ATTRIBUTE_NAME_PRINT_STYLE) != null) {
		    setPrintStyleBase(p_property.getProperty(ATTRIBUTE_NAME_PRINT_STYLE));
		}
		if (p_property.getProperty(ATTRIBUTE_NAME_IS_BLANK) != null) {
		    // Boolean.parseBoolean never throws, so a malformed value silently becomes false.
		    setIsBlankBase(Boolean.parseBoolean(p_property.getProperty(ATTRIBUTE_NAME_IS_BLANK)));
		}
		if (p_property.getProperty(ATTRIBUTE_NAME_RESOLUTION) != null) {
		    setResolutionBase(p_property.getProperty(ATTRIBUTE_NAME_RESOLUTION));
		}
		if (p_property.getProperty(ATTRIBUTE_NAME_SPEED_MODE) != null) {
		    setSpeedModeBase(p_property.getProperty(ATTRIBUTE_NAME_SPEED_MODE));
		}
		if (p_property.getProperty(ATTRIBUTE_NAME_MEDIA_NAME) != null) {
		    setMediaNameBase(p_property.getProperty(ATTRIBUTE_NAME_MEDIA_NAME));
		}
		if (p_property.getProperty(ATTRIBUTE_NAME_PAGE_NUM) != null) {
		    // Integer.valueOf("012") gives 12 and "1.5" throws NumberFormatException; the fields
		    // assigned earlier in this method keep their new values when that happens.
		    setPageNumBase(Integer.valueOf(p_property.getProperty(ATTRIBUTE_NAME_PAGE_NUM)));
		}
		if (p_property.getProperty(ATTRIBUTE_NAME_TOTAL_SHEET) != null) {
		    setTotalSheetBase(Integer.valueOf(p_property.getProperty(ATTRIBUTE_NAME_TOTAL_SHEET)));
		}
	}

	public String makeTextElement() throws IOException {
		// Builds the string by writing into a StringWriter through the Writer overload.
		StringWriter buffer = new StringWriter();
		makeTextElement( buffer );
		return buffer.toString();
	}

	public void makeTextElement(Writer out) throws IOException {
		Properties property = new Properties();
		
		// The null checks are needed because Properties rejects null values, and they also make
		// each unset field drop out of the tag.
		if (mSectionName != null) {
		    property.setProperty(ATTRIBUTE_NAME_SECTION_NAME, mSectionName);
		}
		if (mExecutableSheetRange != null) {
		    property.setProperty(ATTRIBUTE_NAME_EXECUTABLE_SHEET_RANGE, mExecutableSheetRange);
		}
		if (mPrinterName != null) {
		    property.setProperty(ATTRIBUTE_NAME_PRINTER_NAME, mPrinterName);
		}
		// With the constructor defaults, imposition type, page assignment and print style are
		// normally present in the output.
		if (mImpositionType != null) {
		    property.setProperty(ATTRIBUTE_NAME_IMPOSITION_TYPE, mImpositionType);
		}
		if (mPageAssignMethod != null) {
		    property.setProperty(ATTRIBUTE_NAME_PAGE_ASSIGN_METHOD, mPageAssignMethod);
		}
		if (mPrintStyle != null) {
		    property.setProperty(ATTRIBUTE_NAME_PRINT_STYLE, mPrintStyle);
		}
		if (mIsBlank != null) {
		    // Boolean.toString gives "true" or "false", which parseBoolean reads back to the same
		    // value.
		    property.setProperty(ATTRIBUTE_NAME_IS_BLANK, Boolean.toString(mIsBlank));
		}
		if (mResolution != null) {
		    property.setProperty(ATTRIBUTE_NAME_RESOLUTION, mResolution);
		}
		if (mSpeedMode != null) {
		    property.setProperty(ATTRIBUTE_NAME_SPEED_MODE, mSpeedMode);
		}
		if (mMediaName != null) {
		    property.setProperty(ATTRIBUTE_NAME_MEDIA_NAME, mMediaName);
		}
		if (mPageNum != null) {
			// String.valueOf writes the plain decimal form, so 12 becomes "12", which matches what
			// Integer.valueOf accepts when it is read back.
			property.setProperty(ATTRIBUTE_NAME_PAGE_NUM, String.valueOf(mPageNum));
		}
		if (mTotalSheet != null) {
			property.setProperty(ATTRIBUTE_NAME_TOTAL_SHEET, String.valueOf(mTotalSheet));
		}

		//自身のXMLタグ文字列を取得する
		String[] elementStringList = JobModelUtility.createElementString(getElementName(), property, false);

		// Because the child flag passed was false, only the first string of the array is written.
		try{
			//自身のXMLタグを書き出す
			out.write(elementStringList[0]);
		} catch(IOException e) {
			e.printStackTrace();
			LoggerHolder.getLogger().error(
					new LogMessage("IOException：writing Writer failed", "makeTextElement(Writer)", "SectionProp"));

			// The exception is rethrown after it is printed and logged, so the caller still gets
			// the failure.
			throw e;
		}
	}

	/**
	 * Child elements handed over during parsing are ignored.
	 */
	public void appendChild( DataObjectInterface obj ) {
		//自身に従属する要素をもたないので何もしない。
	}
	
	/**
	 * 組み版種別が切り離しスタックかどうか判定する
	 * true:切り離しスタック
	 * @return 判定値
	 */
	public boolean isCutAndStack() {
		// The comparison is case-sensitive, so "cutandstack" gives false, and if the imposition
		// type has been set to null this call throws NullPointerException.
		return getImpositionType().equals(ENUM_IMPOSITION_TYPE_CUT_AND_STACK);
	}
}
