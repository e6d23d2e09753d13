package jp.co.pelvalix.equios.job.body.model.impl.xml.section;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Properties;

import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.JobModelUtility;
import jp.co.pelvalix.equios.job.body.model.base.UpdateManagerInterface;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * This class is a element object for AssignedPage element.
 */
public class AssignedPage implements DataObjectInterface {
	/** Name attribute of this element. */
	public static final String ELEMENT_NAME = "AssignedPage";
	/** Internal parameters SourceJobName. */
	private static final String ATTRIBUTE_NAME_SOURCE_JOB_NAME = "SourceJobName";
	/** Internal parameters SourceJobRoot. */
	private static final String ATTRIBUTE_NAME_SOURCE_JOB_ROOT = "SourceJobRoot";
	/** Internal parameters DocumentName. */
	private static final String ATTRIBUTE_NAME_DOCUMENT_NAME = "DocumentName";
	/** Internal parameters PageNumber. */
	private static final String ATTRIBUTE_NAME_PAGE_NUMBER = "PageNumber";
	/** Internal parameters LayoutOrigin. */
	private static final String ATTRIBUTE_NAME_LAYOUT_ORIGIN = "LayoutOrigin";
	/** Internal parameters AutoCalcOffset. */
	private static final String ATTRIBUTE_NAME_AUTO_CALC_OFFSET = "AutoCalcOffset";
	/** Internal parameters Offset. */
	private static final String ATTRIBUTE_NAME_OFFSET = "Offset";
	/** Internal parameters IsBlankPage. */
	private static final String ATTRIBUTE_NAME_IS_BLANK_PAGE = "IsBlankPage";
	/** Internal parameters IsSpreaded. */
	private static final String ATTRIBUTE_NAME_IS_SPREADED = "IsSpreaded";
	/** Internal parameters OtherSpreadedPage. */
	private static final String ATTRIBUTE_NAME_OTHER_SPREADED_PAGE = "OtherSpreadedPage";
	/** Internal parameters IsBasePage. */
	private static final String ATTRIBUTE_NAME_IS_BASE_PAGE = "IsBasePage";
	/** Internal parameters Scaling. */
	private static final String ATTRIBUTE_NAME_SCALING = "Scaling";
	/** Internal parameters CustomRotate. */
	private static final String ATTRIBUTE_NAME_CUSTOMROTATE = "CustomRotate";
	/** Internal parameters SpreadOrigin. */
	private static final String ATTRIBUTE_NAME_SPREAD_ORIGIN = "SpreadOrigin";

	/** LayoutOrigin:Constant value :Lower left */
	public static final String LAYOUT_ORIGIN_LOWER_LEFT = "LowerLeft";
	/** LayoutOrigin:Constant Value :Center */
	public static final String LAYOUT_ORIGIN_CENTER = "Center";
	/** LayoutOrigin:Constant value :Upper left */
	public static final String LAYOUT_ORIGIN_UPPER_LEFT = "UpperLeft";

	/** Constant value of rotation angle : 0. */
	public static final int ROTATE_0 = 0;
	/** Constant value of rotation angle : 90. */
	public static final int ROTATE_90 = 90;
	/** Constant value of rotation angle : 180. */
	public static final int ROTATE_180 = 180;
	/** Constant value of rotation angle : 270. */
	public static final int ROTATE_270 = 270;

	/** SpreadOrigin:Constant value : Top left */
	public static final String SPREAD_ORIGIN_TOP_LEFT = "TopLeft";
	/** SpreadOrigin:Constant value : Center */
	public static final String SPREAD_ORIGIN_CENTER = "Center";
	/** SpreadOrigin:Constant value : Bottom right */
	public static final String SPREAD_ORIGIN_BOTTOM_RIGHT = "BottomRight";
	/** SpreadOrigin:Constant value : Both ends */
	public static final String SPREAD_ORIGIN_BOTH_ENDS = "BothEnds";

	/** Internal parameters. */
	private String mSourceJobName = null;
	/** Internal parameters. */
	private String mSourceJobRoot = null;
	/** Internal parameters. */
	private String mDocumentName = null;
	/** Internal parameters. */
	private int mPageNumber = 0;
	/** Internal parameters. */
	private String mLayoutOrigin = null;
	/** Internal parameters. */
	private XYPair mAutoCalcOffset = null;
	/** Internal parameters. */
	private XYPair mOffset = null;
	/** Internal parameters. */
	private boolean mIsBlankPage = false;
	/** Internal parameters. */
	private Boolean mIsSpreaded = null;
	/** Internal parameters. */
	private Integer mOtherSpreadedPage = null;
	/** Internal parameters. */
	private Boolean mIsBasePage = null;
	/** Internal parameters. */
	private XYPair mScaling = new XYPair(1.0, 1.0);
	/** Internal Attribute. */
	private int mCustomRotate = 0;
	/** Internal parameters. */
	private String mSpreadOrigin = null;

	/** Update flag management class. */
	private UpdateManagerInterface mUpdateManager = null;

	/**
	 * Constructor
	 * @param um Update flag management class
	 */
	public AssignedPage(UpdateManagerInterface um) {
		// Every public setter calls setIsUpdate on this manager, so um must not be null or the
		// first public setter throws NullPointerException. The fields still hold their declared
		// defaults here.
		mUpdateManager = um;
	}

// SourceJobName

	/**
	 * Internal setter.
	 * <p>SourceJobName
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param str
	 */
	private void setSourceJobNameBase(String str) {
		// The *Base setters only assign and never raise the update flag. parseElement uses them so
		// that loading an element does not mark the model as changed.
		mSourceJobName = str;
	}

	/**
	 * Setter.
	 * <p>SourceJobName
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param str
	 */
	public void setSourceJobName(String str) {
		// The update flag is raised on every call, even when the new value equals the old one.
		setSourceJobNameBase(str);

		// Flag update
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter.
	 * <p>SourceJobName
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @return
	 */
	public String getSourceJobName() {
		return mSourceJobName;
	}

// SourceJobRoot

	/**
	 * Internal setter.
	 * <p>SourceJobRoot
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param str
	 */
	private void setSourceJobRootBase(String str) {
		mSourceJobRoot = str;
	}

	/**
	 * Setter.
	 * <p>SourceJobRoot
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param str
	 */
	public void setSourceJobRoot(String str) {
		setSourceJobRootBase(str);

		// Flag update
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter.
	 * <p>SourceJobRoot
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @return
	 */
	public String getSourceJobRoot() {
		return mSourceJobRoot;
	}

// DocumentName

	/**
	 * Internal setter.
	 * <p>DocumentName
	 * </p><p>
	 * </p><p>1
	 * </p>
	 * @param str
	 */
	private void setDocumentNameBase(String str) {
		mDocumentName = str;
	}

	/**
	 * Setter.
	 * <p>DocumentName
	 * </p><p>
	 * </p><p>1
	 * </p>
	 * @param str
	 */
	public void setDocumentName(String str) {
		setDocumentNameBase(str);

		// Flag update
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter.
	 * <p>DocumentName
	 * </p><p>
	 * </p><p>1
	 * </p>
	 * @return
	 */
	public String getDocumentName() {
		return mDocumentName;
	}

// PageNumber

	/**
	 * Internal setter.
	 * <p>PageNumber
	 * </p><p>
	 * </p><p>1
	 * </p>
	 * @param num
	 */
	private void setPageNumberBase(int num) {
		mPageNumber = num;
	}

	/**
	 * Setter.
	 * <p>PageNumber
	 * </p><p>
	 * </p><p>1
	 * </p>
	 * @param num
	 */
	public void setPageNumber(int num) {
		setPageNumberBase(num);

		// Flag update
		mUpdateManager.setIsUpdate(true);
	}


	/**
	 * Getter.
	 * <p>PageNumber
	 * </p><p>
	 * </p><p>1
	 * </p>
	 * @return
	 */
	public int getPageNumber() {
		return mPageNumber;
	}

// LayoutOrigin

	/**
	 * Internal setter.
	 * <p>LayoutOrigin
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param str
	 */
	private void setLayoutOriginBase(String str) {
		mLayoutOrigin = str;
	}

	/**
	 * Setter.
	 * <p>LayoutOrigin
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param str
	 */
	public void setLayoutOrigin(String str) {
		setLayoutOriginBase(str);

		// Flag update
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter.
	 * <p>LayoutOrigin
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @return
	 */
	public String getLayoutOrigin() {
		return mLayoutOrigin;
	}

// AutoCalcOffset

	/**
	 * Internal setter.
	 * <p>AutoCalcOffset
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param axy
	 */
	private void setAutoCalcOffsetBase(XYPair axy) {
		mAutoCalcOffset = axy;
	}

	/**
	 * Setter.
	 * <p>AutoCalcOffset
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param axy
	 */
	public void setAutoCalcOffset(XYPair axy) {
		setAutoCalcOffsetBase(axy);

		// Flag update
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter.
	 * <p>AutoCalcOffset
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @return
	 */
	public XYPair getAutoCalcOffset() {
		return mAutoCalcOffset;
	}

// Offset

	/**
	 * Internal setter.
	 * <p>Offset
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param axy
	 */
	private void setOffsetBase(XYPair axy) {
		mOffset = axy;
	}

	/**
	 * Setter.
	 * <p>Offset
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param axy
	 */
	public void setOffset(XYPair axy) {
		setOffsetBase(axy);

		// Flag update
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter.
	 * <p>Offset
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @return
	 */
	public XYPair getOffset() {
		return mOffset;
	}

// IsBlankPage

	/**
	 * Internal setter.
	 * <p>IsBlankPage
	 * </p><p>
	 * </p><p>1
	 * </p>
	 * @param bln
	 */
	private void setIsBlankPageBase(boolean bln) {
		mIsBlankPage = bln;
	}

	/**
	 * Setter.
	 * <p>IsBlankPage
	 * </p><p>
	 * </p><p>1
	 * </p>
	 * @param bln
	 */
	public void setIsBlankPage(boolean bln) {
		setIsBlankPageBase(bln);

		// Flag update
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter.
	 * <p>IsBlankPage
	 * </p><p>
	 * </p><p>1
	 * </p>
	 * @return
	 */
	public boolean getIsBlankPage() {
		return mIsBlankPage;
	}

// IsSpreaded

	/**
	 * Internal setter.
	 * <p>IsSpreaded
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param bln
	 */
	private void setIsSpreadedBase(Boolean bln) {
		mIsSpreaded = bln;
	}

	/**
	 * Setter.
	 * <p>IsSpreaded
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param bln
	 */
	public void setIsSpreaded(Boolean bln) {
		setIsSpreadedBase(bln);

		// Flag update
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter.
	 * <p>IsSpreaded
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @return
	 */
	public Boolean getIsSpreaded() {
		return mIsSpreaded;
	}

// OtherSpreadedPage

	/**
	 * Internal setter.
	 * <p>OtherSpreadedPage
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param inte
	 */
	private void setOtherSpreadedPageBase(Integer inte) {
		mOtherSpreadedPage = inte;
	}

	/**
	 * Setter.
	 * <p>OtherSpreadedPage
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param inte
	 */
	public void setOtherSpreadedPage(Integer inte) {
		setOtherSpreadedPageBase(inte);

		// Flag update
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter.
	 * <p>OtherSpreadedPage
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @return
	 */
	public Integer getOtherSpreadedPage() {
		return mOtherSpreadedPage;
	}

// IsBasePage

	/**
	 * Internal setter.
	 * <p>IsBasePage
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param bln
	 */
	private void setIsBasePageBase(Boolean bln) {
		mIsBasePage = bln;
	}

	/**
	 * Setter.
	 * <p>IsBasePage
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param bln
	 */
	public void setIsBasePage(Boolean bln) {
		setIsBasePageBase(bln);

		// Flag update
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter.
	 * <p>IsBasePage
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @return
	 */
	public Boolean getIsBasePage() {
		return mIsBasePage;
	}

// Scaling

	/**
	 * Internal setter.
	 * <p>Scaling
	 * </p><p>Scale ratio(X,Y)
	 * </p><p>0..1
	 * </p>
	 * @param axy
	 */
	private void setScalingBase(XYPair axy) {
		// Scaling starts as (1.0, 1.0), so it is written on output even if never set. Passing null
		// here makes makeTextElement leave the Scaling attribute out.
		mScaling = axy;
	}

	/**
	 * Setter.
	 * <p>Scaling
	 * </p><p>Scale ratio(X,Y)
	 * </p><p>0..1
	 * </p>
	 * @param axy
	 */
	public void setScaling(XYPair axy) {
		setScalingBase(axy);

		// Flag update
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter.
	 * <p>Scaling
	 * </p><p>Scale ratio(X,Y)
	 * </p><p>0..1
	 * </p>
	 * @return
	 */
	public XYPair getScaling() {
		return mScaling;
	}

// CustomRotate

	/**
	 * Internal setter.
	 * @param numb Rotate angle
	 */
	private void setCustomRotateBase(int numb) {
		// Any int is stored. Nothing limits the value to the ROTATE_ constants.
		mCustomRotate = numb;
	}

	/**
	 * Setter.
	 * @param numb Rotate angle
	 */
	public void setCustomRotate(int numb) {
		setCustomRotateBase(numb);
		// Same as the other public setters, the update flag is raised after the value is stored.
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter.
	 * @return Rotate angle
	 */
	public int getCustomRotate() {
		return mCustomRotate;
	}

// SpreadOrigin

	/**
	 * Internal setter.
	 * <p>SpreadOrigin
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param str
	 */
	private void setSpreadOriginBase(String str) {
		mSpreadOrigin = str;
	}

	/**
	 * Setter.
	 * <p>SpreadOrigin
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @param str
	 */
	public void setSpreadOrigin(String str) {
		setSpreadOriginBase(str);

		// Flag update
		mUpdateManager.setIsUpdate(true);
	}

	/**
	 * Getter.
	 * <p>SpreadOrigin
	 * </p><p>
	 * </p><p>0..1
	 * </p>
	 * @return
	 */
	public String getSpreadOrigin() {
		return mSpreadOrigin;
	}

	/**
	 * Obtain XML character string of this element.
	 * [tag except child element]
	 * @return Created XML character string
	 * @throws IOException StringWriterIOException
	 */
	public String makeTextElement() throws IOException {
		// Builds the text in memory from the Writer overload, so an IOException is not expected
		// from a StringWriter.
		StringWriter sw = new StringWriter();
		makeTextElement(sw);
		return sw.toString();
	}

	/**
	 * Write XML character string of this element.
	 * [tag except child element]
	 * @param w Destination Writer
	 * @throws IOException Writer.write() exception
	 */
	public void makeTextElement(Writer w) throws IOException {

		// Properties is a hash table, so the order of the setProperty calls below does not fix the
		// order of attributes in the output. setProperty rejects a null value with
		// NullPointerException, which is why optional fields are checked for null first.
		Properties prop = new Properties();

		if (mSourceJobName != null) {
			prop.setProperty(
					ATTRIBUTE_NAME_SOURCE_JOB_NAME,
					mSourceJobName);
		}
		if (mSourceJobRoot != null) {
			prop.setProperty(
					ATTRIBUTE_NAME_SOURCE_JOB_ROOT,
					mSourceJobRoot);
		}
		// DocumentName, PageNumber, IsBlankPage and CustomRotate are always written. DocumentName
		// may be null after parsing, so it goes through JobModelUtility.convertString rather than
		// being set directly.
		prop.setProperty(
				ATTRIBUTE_NAME_DOCUMENT_NAME,
				JobModelUtility.convertString(mDocumentName));
		prop.setProperty(
				ATTRIBUTE_NAME_PAGE_NUMBER,
				Integer.toString(mPageNumber));
		if (mLayoutOrigin != null) {
			prop.setProperty(
					ATTRIBUTE_NAME_LAYOUT_ORIGIN,
					mLayoutOrigin);
		}
		if (mAutoCalcOffset != null) {
			prop.setProperty(
					ATTRIBUTE_NAME_AUTO_CALC_OFFSET,
					mAutoCalcOffset.getXYPair());
		}
		if (mOffset != null) {
			prop.setProperty(
					ATTRIBUTE_NAME_OFFSET,
					mOffset.getXYPair());
		}
		prop.setProperty(
				ATTRIBUTE_NAME_IS_BLANK_PAGE,
				Boolean.toString(mIsBlankPage));
		if (mIsSpreaded != null) {
			prop.setProperty(
					ATTRIBUTE_NAME_IS_SPREADED,
					mIsSpreaded.toString());
		}
		if (mOtherSpreadedPage != null) {
			prop.setProperty(
					ATTRIBUTE_NAME_OTHER_SPREADED_PAGE,
					mOtherSpreadedPage.toString());
		}
		if (mIsBasePage != null) {
			prop.setProperty(
					ATTRIBUTE_NAME_IS_BASE_PAGE,
					mIsBasePage.toString());
		}
		// Scaling is non-null by default and is only left out after setScaling(null).
		if (mScaling != null) {
			prop.setProperty(
					ATTRIBUTE_NAME_SCALING,
					mScaling.getXYPair());
		}
		prop.setProperty(
				ATTRIBUTE_NAME_CUSTOMROTATE,
				Integer.toString(mCustomRotate));
		if (mSpreadOrigin != null) {
			prop.setProperty(
					ATTRIBUTE_NAME_SPREAD_ORIGIN,
					mSpreadOrigin);
		}

		// false is passed because this element never writes child elements, so only sary[0] is
		// used.
		String[] sary = JobModelUtility.createElementString(
				ELEMENT_NAME,
				prop,
				false);
		try {
			w.write(sary[0]);
		} catch(IOException e) {
			// The failure is logged and then rethrown, so callers still see the IOException.
			e.printStackTrace();
			LoggerHolder.getLogger().error(new LogMessage(
					"IOException：writing Writer failed",
					"makeTextElement(Writer)",
					ELEMENT_NAME));
			throw e;
		}

	}

	/*
	 * (non-Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#parseElement(java.util.Properties)
	 */
	public void parseElement(Properties prop) {

		// Attribute reading:SourceJobName
		String tmpStr = prop.getProperty(ATTRIBUTE_NAME_SOURCE_JOB_NAME);
		if (tmpStr != null) {
			setSourceJobNameBase(tmpStr);
		}

		// Attribute reading:SourceJobRoot
		tmpStr = prop.getProperty(ATTRIBUTE_NAME_SOURCE_JOB_ROOT);
		if (tmpStr != null) {
			setSourceJobRootBase(tmpStr);
		}

		// Attribute reading:DocumentName
		tmpStr = prop.getProperty(
				ATTRIBUTE_NAME_DOCUMENT_NAME);
		// DocumentName is assigned without a null check. If the attribute is absent, any earlier
		// value is replaced by null.
		setDocumentNameBase(tmpStr);

		// Attribute reading:PageNumber
		tmpStr = prop.getProperty(ATTRIBUTE_NAME_PAGE_NUMBER);
		// Integer.parseInt throws NumberFormatException when PageNumber is absent or not an
		// integer. The fields parsed before this line keep their new values.
		setPageNumberBase(Integer.parseInt(tmpStr));

		// Attribute reading:LayoutOrigin
		tmpStr = prop.getProperty(ATTRIBUTE_NAME_LAYOUT_ORIGIN);
		// Unlike the other optional attributes, LayoutOrigin is overwritten with null when absent
		// instead of keeping its prior value.
		setLayoutOriginBase(tmpStr);

		// Attribute reading:AutoCalcOffset
		tmpStr = prop.getProperty(ATTRIBUTE_NAME_AUTO_CALC_OFFSET);
		if (tmpStr != null) {
			setAutoCalcOffsetBase(new XYPair(tmpStr));
		}

		// Attribute reading:Offset
		tmpStr = prop.getProperty(ATTRIBUTE_NAME_OFFSET);
		if (tmpStr != null) {
			setOffsetBase(new XYPair(tmpStr));
		}

		// Attribute reading:IsBlankPage
		tmpStr = prop.getProperty(ATTRIBUTE_NAME_IS_BLANK_PAGE);
		// Boolean.parseBoolean yields true only for "true", ignoring case. An absent or other
		// value gives false, so a missing IsBlankPage reads as false.
		setIsBlankPageBase(Boolean.parseBoolean(tmpStr));

		// Attribute reading:IsSpreaded
		tmpStr = prop.getProperty(ATTRIBUTE_NAME_IS_SPREADED);
		if (tmpStr != null) {
			// The same rule applies here: "TRUE" gives true, while "yes" or "1" gives false.
			setIsSpreadedBase(Boolean.valueOf(tmpStr));
		}

		// Attribute reading:OtherSpreadedPage
		tmpStr = prop.getProperty(ATTRIBUTE_NAME_OTHER_SPREADED_PAGE);
		if (tmpStr != null) {
			// Integer.valueOf throws NumberFormatException on non-integer text. Parsing stops here
			// and the later attributes are not read.
			setOtherSpreadedPageBase(Integer.valueOf(tmpStr));
		}

		// Attribute reading:IsBasePage
		tmpStr = prop.getProperty(ATTRIBUTE_NAME_IS_BASE_PAGE);
		if (tmpStr != null) {
			setIsBasePageBase(Boolean.valueOf(tmpStr));
		}

		// Attribute reading:Scaling
		tmpStr = prop.getProperty(ATTRIBUTE_NAME_SCALING);
		if (tmpStr != null) {
			setScalingBase(new XYPair(tmpStr));
		}

		// Attribute reading:CustomRotate
		tmpStr = prop.getProperty(ATTRIBUTE_NAME_CUSTOMROTATE);
		if (tmpStr != null) {
			// The Integer is unboxed into the int setter. Non-integer text throws
			// NumberFormatException.
			setCustomRotateBase(Integer.valueOf(tmpStr));
		}

		// Attribute reading:SpreadOrigin
		tmpStr = prop.getProperty(ATTRIBUTE_NAME_SPREAD_ORIGIN);
		if (tmpStr != null) {
			setSpreadOriginBase(tmpStr);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface#appendChild(jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface)
	 */
	public void appendChild(DataObjectInterface doi) {
		// This element takes no children, and any object passed in is ignored.
		;//Nothing
	}
}
