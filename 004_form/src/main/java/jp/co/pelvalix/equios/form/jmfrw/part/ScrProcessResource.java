/*
 * Maps a ProcessResource element in the scr namespace to four string fields and back. parse copies
 * the ResourceID, SignatureName, SheetName and Side attributes into the fields, and build writes
 * them out as a new child of a given parent. Both steps go through isValid, which needs only a
 * non-null ResourceID, so the other three fields may be null.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrProcessResource extends PartElement
{
	private static final String ELEMENT_NAME		  = "ProcessResource";
	
	private static final String ATTRIBUTE_RESOURCE_ID		= "ResourceID";
	private static final String ATTRIBUTE_SIGNATURE_NAME	= "SignatureName";
	private static final String ATTRIBUTE_SHEET_NAME		= "SheetName";
	private static final String ATTRIBUTE_SIDE				= "Side";
	
	/**
	 * Null until set or parsed, and the only field isValid checks.
	 */
	private String mResourceID = null;
	private String mSignatureName = null;
	private String mSheetName = null;
	private String mSide = null;

	public String getResourceID()
	{
		return mResourceID;
	}

	public void setResourceID(String id)
	{
		mResourceID = id;
	}

	public String getSignatureName()
	{
		return mSignatureName;
	}

	public void setSignatureName(String signatureName)
	{
		mSignatureName = signatureName;
	}

	public String getSheetName()
	{
		return mSheetName;
	}
	
	public void setSheetName(String sheetName)
	{
		mSheetName = sheetName;
	}

	public String getSide()
	{
		return mSide;
	}

	public void setSide(String side)
	{
		mSide = side;
	}
	
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	@Override
	public boolean parse(KElement element) {
		this.setResourceID(element.GetAttribute(ATTRIBUTE_RESOURCE_ID));
		this.setSignatureName(element.GetAttribute(ATTRIBUTE_SIGNATURE_NAME));
		this.setSheetName(element.GetAttribute(ATTRIBUTE_SHEET_NAME));
		this.setSide(element.GetAttribute(ATTRIBUTE_SIDE));
		return this.isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!this.isValid()) {
			return false;
		}
		KElement rtn = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ':' + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
		rtn.AppendAttribute(ATTRIBUTE_RESOURCE_ID, mResourceID);
		rtn.AppendAttribute(ATTRIBUTE_SIGNATURE_NAME, mSignatureName);
		rtn.AppendAttribute(ATTRIBUTE_SHEET_NAME, mSheetName);
		rtn.AppendAttribute(ATTRIBUTE_SIDE, mSide);
		return true;
	}

	@Override
	public boolean isValid()
	{
		boolean checkFlag;
		if (null == mResourceID) {
			checkFlag = false;
		} else {
			checkFlag = true;
		}
		return checkFlag;
	}

}
