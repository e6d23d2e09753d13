/*
 * Holds the placement record for one page and converts it to and from an element through
 * JobModelUtility. The record covers the source document and page number, proof settings, layout
 * origin, spread data, offsets, scaling, rotation and assignment status, and may have
 * ColorEntryList and PDFBasePoint children. Public setters store a value and raise the shared
 * update manager's flag, while parseElement and appendChild fill the object without raising it.
 * makeTextElement always writes some attributes, adds the optional ones only when they are set,
 * and nests the children between the opening and closing strings.
 */
package jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist;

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

public class AssignedInfo  implements DataObjectInterface {
	public static final String ELEMENT_NAME = "AssignedInfo";
	public static final String EMPTY_ASSIGNED = "EmptyAssigned";
	
	private static final String ATTRIBUTE_NAME_DOCUMENT_NAME			= "DocumentName";
	private static final String ATTRIBUTE_NAME_PAGE_NUMBER				= "PageNumber";
	private static final String ATTRIBUTE_NAME_PAGE_PROOF_COUNT			= "PageProofCount";
	private static final String ATTRIBUTE_NAME_PAGE_PROOF_CHECKING		= "PageProofChecking";

	private static final String ATTRIBUTE_NAME_LAYOUT_ORIGIN			= "LayoutOrigin";

	private static final String ATTRIBUTE_NAME_IS_SPREADED				= "IsSpreaded";
	private static final String ATTRIBUTE_NAME_OTHER_SPREADED_PAGE		= "OtherSpreadedPage";

	private static final String ATTRIBUTE_NAME_BASE_OFFSET				= "BaseOffset";
	private static final String ATTRIBUTE_NAME_MODIFIED_BASE_OFFSET		= "ModifiedBaseOffset";

	private static final String ATTRIBUTE_NAME_COORDINATED_OFFSET		= "CoordinatedOffset";

	private static final String ATTRIBUTE_NAME_ASSIGN_STATUS			= "AssignStatus";
	private static final String ATTRIBUTE_NAME_IS_UNOUTPUTTED_PAGE		= "IsUnoutputtedPage";
	private static final String ATTRIBUTE_NAME_SCALING					= "Scaling";
	private static final String ATTRIBUTE_NAME_CUSTOMROTATE				= "CustomRotate";
	
	/**
	 * These are the values meant for PageProofChecking, but the setter and the parser accept any
	 * string and never check against them.
	 */
	public static final String TPAGE_PROOF_CHECKING_OK				= "OK";
	public static final String TPAGE_PROOF_CHECKING_NO_YET			= "NotYet";
	public static final String TPAGE_PROOF_CHECKING_NOT_CHECK		= "NotCheck";

	public static final String LAYOUT_ORIGIN_LOWWR_LEFT			= "LowerLeft";
	public static final String LAYOUT_ORIGIN_CENTER				= "Center";
	public static final String LAYOUT_ORIGIN_UPPER_LEFT			= "UpperLeft";

	/**
	 * These are the values for AssignStatus, and like the other string constants here they are not
	 * enforced on set or on parse.
	 */
	public static final String ASSIGN_STATUS_NOT_ASSIGEND		= "NotAssigned";
	public static final String ASSIGN_STATUS_RESERVED			= "Reserved";
	public static final String ASSIGN_STATUS_ASSIGNED			= "Assigned";
	public static final String ASSIGN_STATUS_BLANK			    = "Blank";
	
	/**
	 * These are the codes for OtherSpreadedPage, and no code here checks that a stored value is
	 * one of them.
	 */
	public static final int	OTHER_SPREADED_PAGE_NONE			= 0;
	public static final int	OTHER_SPREADED_PAGE_FRONT			= 1;
	public static final int	OTHER_SPREADED_PAGE_MIDDLE			= 2;
	public static final int	OTHER_SPREADED_PAGE_BACK			= 3;
	public static final int	OTHER_SPREADED_PAGE_COVER_FRONT		= 11;
	public static final int	OTHER_SPREADED_PAGE_COVER_BACK		= 13;
	/**
	 * These are the values for CustomRotate, but setCustomRotate and parseElement store any int.
	 */
	public static final int	ROTATE_0     = 0;
	public static final int	ROTATE_90    = 90;
	public static final int	ROTATE_180   = 180;
	public static final int	ROTATE_270   = 270;
	
	private String			mDocumentName			= null;
	private int				mPageNumber				= 0;
	/**
	 * The default of 1 applies only until parseElement runs, because parsing always overwrites it
	 * from the PageProofCount attribute.
	 */
	private int				mPageProofCount			= 1;
	/**
	 * This must be non-null before serialising, because it is written unconditionally and
	 * Properties rejects null values.
	 */
	private String			mPageProofChecking		= null;
	private String			mLayoutOrigin			= null;

	/**
	 * In the boxed Boolean, Integer and XYPair fields, null means absent. makeTextElement leaves
	 * such a field out, and parseElement leaves it unchanged when its attribute is missing.
	 */
	private Boolean			mIsSpreaded				= null;
	private Integer			mOtherSpreadedPage		= null;

	private XYPair			mBaseOffset				= null;

	private Boolean			mModifiedBaseOffset		= null;

	private XYPair			mCoordinatedOffset		= null;
	/**
	 * Like PageProofChecking, this is always written, so it must be set before makeTextElement is
	 * called.
	 */
	private String			mAssignStatus			= null;
	/**
	 * This is primitive, so it is always written, and parsing an element without IsUnoutputtedPage
	 * keeps the current value, which is false on a new object.
	 */
	private boolean			mIsUnoutputtedPage		= false;

	/**
	 * These are optional children, and if either one is present the written element becomes a
	 * container with a closing string.
	 */
	private ColorEntryList		mColorEntryList		= null;
	private PDFBasePoint		mPDFBasePoint		= null;
	/**
	 * A new object writes a Scaling of 1.0 by 1.0 unless the value is parsed or set, and setting
	 * null drops the attribute from the output.
	 */
	private XYPair				mScaling			= new XYPair(1.0, 1.0);
	private int                 mCustomRotate       = ROTATE_0;
	
	/**
	 * This is the update manager passed in by the caller; setters here only ever set its flag to
	 * true and never clear it.
	 */
	private UpdateManagerInterface mUpdateManager = null;

	public AssignedInfo(UpdateManagerInterface updateManager) {
		mUpdateManager	= updateManager;
	}
	/**
	 * Each field has a private base setter, used by parseElement, that changes the value without
	 * touching the update flag, and a public setter that also marks the model as updated.
	 */
	private void setDocumentNameBase(String name) {
		mDocumentName = name;
	}
	public void setDocumentName(String name) {
		setDocumentNameBase(name);
		mUpdateManager.setIsUpdate(true);
	}
	public String getDocumentName() {
		return mDocumentName;
	}
	private void setPageNumberBase(int pageNumber) {
		mPageNumber = pageNumber;
	}
	public void setPageNumber(int pageNumber) {
		setPageNumberBase(pageNumber);
		mUpdateManager.setIsUpdate(true);
	}
	public int getPageNumber() {
		return mPageNumber;
	}
	private void setPageProofCountBase(int pageProof) {
		mPageProofCount = pageProof;
	}
	public void setPageProofCount(int pageProof) {
		setPageProofCountBase(pageProof);
		mUpdateManager.setIsUpdate(true);
	}
	public int getPageProofCount() {
		return mPageProofCount;
	}
	private void setPageProofCheckingBase(String pageProof) {
		mPageProofChecking = pageProof;
	}
	public void setPageProofChecking(String pageProof) {
		setPageProofCheckingBase(pageProof);
		mUpdateManager.setIsUpdate(true);
	}
	public String getPageProofChecking() {
		return mPageProofChecking;
	}

	private void setLayoutOriginBase(String layoutOrigin) {
		mLayoutOrigin = layoutOrigin;
	}
	public void setLayoutOrigin(String layoutOrigin) {
		setLayoutOriginBase(layoutOrigin);
		mUpdateManager.setIsUpdate(true);
	}
	public String getLayoutOrigin() {
		return mLayoutOrigin;
	}

	private void setIsSpreadedBase(Boolean isSpreaded) {
		mIsSpreaded = isSpreaded;
	}
	public void setIsSpreaded(Boolean isSpreaded) {
		setIsSpreadedBase(isSpreaded);
		mUpdateManager.setIsUpdate(true);
	}
	public Boolean getIsSpreaded() {
		return mIsSpreaded;
	}

	private void setOtherSpreadedPageBase(Integer otherSpreadedPage) {
		mOtherSpreadedPage = otherSpreadedPage;
	}
	public void setOtherSpreadedPage(Integer otherSpreadedPage) {
		setOtherSpreadedPageBase(otherSpreadedPage);
		mUpdateManager.setIsUpdate(true);
	}
	public Integer getOtherSpreadedPage() {
		return mOtherSpreadedPage;
	}
	
	private void setBaseOffsetBase(XYPair baseOffset) {
		mBaseOffset = baseOffset;
	}
	
	public void setBaseOffset(XYPair baseOffset) {
		setBaseOffsetBase(baseOffset);
		mUpdateManager.setIsUpdate(true);
	}
	
	public XYPair getBaseOffset() {
		return mBaseOffset;
	}
	
	private void setModifiedBaseOffsetBase(Boolean modifiedBaseOffset) {
		mModifiedBaseOffset = modifiedBaseOffset;
	}
	public void setModifiedBaseOffset(Boolean modifiedBaseOffset) {
		setModifiedBaseOffsetBase(modifiedBaseOffset);
		mUpdateManager.setIsUpdate(true);
	}
	public Boolean getModifiedBaseOffset() {
		return mModifiedBaseOffset;
	}
	
	private void setCoordinatedOffsetBase(XYPair coordinatedOffset) {
		mCoordinatedOffset = coordinatedOffset;
	}
	public void setCoordinatedOffset(XYPair coordinatedOffset) {
		setCoordinatedOffsetBase(coordinatedOffset);
		mUpdateManager.setIsUpdate(true);
	}
	public XYPair getCoordinatedOffset() {
		return mCoordinatedOffset;
	}
	
	private void setAssignStatusBase(String assignStatus) {
		mAssignStatus = assignStatus;
	}
	public void setAssignStatus(String assignStatus) {
		setAssignStatusBase(assignStatus);
		mUpdateManager.setIsUpdate(true);
	}
	public String getAssignStatus() {
		return mAssignStatus;
	}
	
	private void setColorEntryListBase(ColorEntryList cel) {
		mColorEntryList = cel;
	}
	public void setColorEntryList(ColorEntryList cel) {
		setColorEntryListBase(cel);
		mUpdateManager.setIsUpdate(true);
	}
	public ColorEntryList getColorEntryList() {
		return mColorEntryList;
	}
	
	private void setPDFBasePointBase(PDFBasePoint pp) {
		mPDFBasePoint = pp;
	}
	public void setPDFBasePoint(PDFBasePoint pp) {
		setPDFBasePointBase(pp);
		mUpdateManager.setIsUpdate(true);
	}
	public PDFBasePoint getPDFBasePoint() {
		return mPDFBasePoint;
	}
	
	private void setIsUnoutputtedPageBase(boolean isUnoutputtedPage) {
		mIsUnoutputtedPage = isUnoutputtedPage;
	}
	
	public void setIsUnoutputtedPage(boolean isUnoutputtedPage) {
		setIsUnoutputtedPageBase(isUnoutputtedPage);
		mUpdateManager.setIsUpdate(true);
	}
	
	public boolean getIsUnoutputtedPage() {
		return mIsUnoutputtedPage;
	}

	private void setScalingBase(XYPair scaling) {
		mScaling = scaling;
	}
	
	public void setScaling(XYPair scaling) {
		setScalingBase(scaling);
		mUpdateManager.setIsUpdate(true);
	}
	
	public XYPair getScaling() {
		return mScaling;
	}
	
	private void setCustomRotateBase(int angle) {
	    mCustomRotate = angle;
	}
	
	public void setCustomRotate(int angle) {
	    setCustomRotateBase(angle);
	    mUpdateManager.setIsUpdate(true);
	}
	
	public int getCustomRotate() {
	    return mCustomRotate;
	}
	

	public String makeTextElement() throws IOException {
		StringWriter writer = new StringWriter();
		makeTextElement(writer);
		return writer.toString();
	}
	
	public void makeTextElement(Writer writer) throws IOException {
		Properties atrib = new Properties();
		// DocumentName is written through JobModelUtility.convertString, while parseElement stores
		// the attribute without that call.
		atrib.setProperty(ATTRIBUTE_NAME_DOCUMENT_NAME,			JobModelUtility.convertString(mDocumentName));
		atrib.setProperty(ATTRIBUTE_NAME_PAGE_NUMBER,			Integer.toString(mPageNumber));
		atrib.setProperty(ATTRIBUTE_NAME_PAGE_PROOF_COUNT,		Integer.toString(mPageProofCount));
		// PageProofChecking and AssignStatus are written unconditionally, so a null in either
		// makes Properties throw a NullPointerException.
		atrib.setProperty(ATTRIBUTE_NAME_PAGE_PROOF_CHECKING,	mPageProofChecking);

		// From here on, each optional attribute is added only when its field is non-null, so an
		// unset value is left out rather than written as empty text.
		if(mLayoutOrigin != null) {
			atrib.setProperty(ATTRIBUTE_NAME_LAYOUT_ORIGIN,	mLayoutOrigin);
		}
		if (mIsSpreaded != null) {
			atrib.setProperty(ATTRIBUTE_NAME_IS_SPREADED, Boolean.toString(mIsSpreaded));
		}

		if (mOtherSpreadedPage != null) {
			atrib.setProperty(ATTRIBUTE_NAME_OTHER_SPREADED_PAGE, mOtherSpreadedPage.toString());
		}
		if (mBaseOffset != null) {
			atrib.setProperty(ATTRIBUTE_NAME_BASE_OFFSET,	mBaseOffset.getXYPair());
		}
		if (mModifiedBaseOffset != null) {
			atrib.setProperty(ATTRIBUTE_NAME_MODIFIED_BASE_OFFSET,	Boolean.toString(mModifiedBaseOffset));
		}
		
		if (mCoordinatedOffset != null) {
			atrib.setProperty(ATTRIBUTE_NAME_COORDINATED_OFFSET,	mCoordinatedOffset.getXYPair());
		}
		atrib.setProperty(ATTRIBUTE_NAME_ASSIGN_STATUS,	mAssignStatus);
		atrib.setProperty(ATTRIBUTE_NAME_IS_UNOUTPUTTED_PAGE, Boolean.toString(mIsUnoutputtedPage));
		
		if (mScaling != null) {
			atrib.setProperty(ATTRIBUTE_NAME_SCALING, mScaling.getXYPair());
		}
		
		atrib.setProperty(ATTRIBUTE_NAME_CUSTOMROTATE, Integer.toString(mCustomRotate));
		
		// The element needs a closing string when at least one child exists; with neither child,
		// only array[0] is written.
		boolean isChild = ((mColorEntryList != null) || (mPDFBasePoint != null));

		String[] array = JobModelUtility.createElementString(ELEMENT_NAME,atrib,isChild);
		
        try {
			writer.write(array[0]);
	        // Children are written in a fixed order, the color list before the base point, between
	        // array[0] and array[1].
	        if(isChild) {
	        	// either child may be absent
	        	if (mColorEntryList != null) {
	        		mColorEntryList.makeTextElement(writer);
	        	}
	        	if (mPDFBasePoint != null) {
	        		mPDFBasePoint.makeTextElement(writer);
	        	}
	        	
	        	writer.write(array[1]);
	        }
        } catch (IOException e) {
            // The failure is logged and rethrown, so callers still receive it, and part of the
            // element may already be in the Writer.
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "IOException\uff1awriting Writer failed",
                            "makeTextElement(Writer)",
                            ELEMENT_NAME
                            )
                    );
            throw e;
        }
	}

	public void parseElement(Properties atrib) {
		// DocumentName, PageNumber, PageProofCount, PageProofChecking and AssignStatus are read
		// unconditionally. A missing PageNumber or PageProofCount makes Integer.parseInt throw
		// NumberFormatException, whereas a missing string simply stores null.
		setDocumentNameBase(atrib.getProperty(ATTRIBUTE_NAME_DOCUMENT_NAME));
		setPageNumberBase(Integer.parseInt(atrib.getProperty(ATTRIBUTE_NAME_PAGE_NUMBER)));
		setPageProofCountBase(Integer.parseInt(atrib.getProperty(ATTRIBUTE_NAME_PAGE_PROOF_COUNT)));
		setPageProofCheckingBase(atrib.getProperty(ATTRIBUTE_NAME_PAGE_PROOF_CHECKING));
		
		// Optional attributes are applied only when present, so a missing one keeps the field's
		// current value, for example a Scaling of 1.0 by 1.0 on a new object.
		String layoutOrigin = atrib.getProperty(ATTRIBUTE_NAME_LAYOUT_ORIGIN);
		if (layoutOrigin != null) {
			setLayoutOriginBase(layoutOrigin);
		}
		
		String isSpreaded = atrib.getProperty(ATTRIBUTE_NAME_IS_SPREADED);
		if (isSpreaded != null) {
			// Boolean.valueOf treats any text other than a case-insensitive "true" as false, so an
			// IsSpreaded of "yes" is stored as false.
			setIsSpreadedBase(Boolean.valueOf(isSpreaded));
		}

		String otherSpreadedPage = atrib.getProperty(ATTRIBUTE_NAME_OTHER_SPREADED_PAGE);
		if (otherSpreadedPage != null) {
			setOtherSpreadedPageBase(Integer.valueOf(otherSpreadedPage));
		}
		
		String baseOffset = atrib.getProperty(ATTRIBUTE_NAME_BASE_OFFSET);
		if (baseOffset != null) {
			setBaseOffsetBase(new XYPair(baseOffset));
		}
		
		String modifiedBaseOffset  = atrib.getProperty(ATTRIBUTE_NAME_MODIFIED_BASE_OFFSET);
		if (modifiedBaseOffset != null) {
			setModifiedBaseOffsetBase(Boolean.valueOf(modifiedBaseOffset));
		}
		String coordinatedOffset = atrib.getProperty(ATTRIBUTE_NAME_COORDINATED_OFFSET);
		if (coordinatedOffset != null) {
			setCoordinatedOffsetBase(new XYPair(coordinatedOffset));
		}
		
		setAssignStatusBase(atrib.getProperty(ATTRIBUTE_NAME_ASSIGN_STATUS));

		String isUnoutputtedPage = atrib.getProperty(ATTRIBUTE_NAME_IS_UNOUTPUTTED_PAGE);
		if (null != isUnoutputtedPage) {
		    setIsUnoutputtedPageBase(Boolean.parseBoolean(isUnoutputtedPage));
		}

		String scaling = atrib.getProperty(ATTRIBUTE_NAME_SCALING);
		if (null != scaling) {
			setScalingBase(new XYPair(scaling));
		}
		
        String customRotate = atrib.getProperty(ATTRIBUTE_NAME_CUSTOMROTATE);
        if (customRotate != null) { 
            // The Integer.valueOf result is unboxed into the int field, and non-numeric text
            // throws NumberFormatException.
            setCustomRotateBase(Integer.valueOf(customRotate));
        }
	}

	/**
	 * The child is stored directly, without raising the update flag. A second child of the same
	 * type replaces the first, and objects of any other type are ignored.
	 */
	public void appendChild(DataObjectInterface doi) {
        if (doi instanceof ColorEntryList) {
            mColorEntryList = (ColorEntryList)doi;
        } else if (doi instanceof PDFBasePoint) {
            mPDFBasePoint = (PDFBasePoint)doi;
        }
	}
	
	
}
