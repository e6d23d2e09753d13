/*
 * Maps the extended Part element to an object and back. DeviceID is an unprefixed attribute, while
 * ModelName, TwoSideOption and EngineType are read and written under the prefix from
 * JMFUtility.getScrNamespacePrefix() joined by a colon. parse fills the fields and returns
 * isValid, and build appends a Part child only when DeviceID is set.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;

/**
 * JMFの後処理情報(拡張要素、Part)
 */
public class Part extends PartElement {
	private static final String ELEMENT_NAME = "Part";
	
	private static final String ATTRIBUTE_DEVICEID = "DeviceID";
	private static final String ATTRIBUTE_MODELNAME = "ModelName";
	private static final String ATTRIBUTE_TWOSIDEOPTION = "TwoSideOption";
	private static final String ATTRIBUTE_ENGINETYPE = "EngineType";
	
	private String mDeviceID;
	private String mModelName;
	/**
	 * Null means TwoSideOption was never given or set; otherwise it holds true or false.
	 */
	private Boolean mScrTwoSideOption;
	private String mScrEngineType;
	
	public static String getElementName() {
		return ELEMENT_NAME;
	}
	
	public String getDeviceID() {
		return mDeviceID;
	}
	public void setDeviceID(String mDeviceID) {
		this.mDeviceID = mDeviceID;
	}
	public String getModelName() {
		return mModelName;
	}
	public void setModelName(String mModelName) {
		this.mModelName = mModelName;
	}
	public String getScrEngineType() {
		return mScrEngineType;
	}
	public void setScrEngineType(String mScrEngineType) {
		this.mScrEngineType = mScrEngineType;
	}
	/**
	 * Returns "true", "false", or null when the option is unset.
	 */
	public String getScrTwoSideOption() {
		String twoSideOption = null;
		if(mScrTwoSideOption != null){
			twoSideOption = mScrTwoSideOption.toString();
		}
		return twoSideOption;
	}
	public void setScrTwoSideOption(boolean twoSideOption) {
		mScrTwoSideOption = new Boolean(twoSideOption);
	}

	@Override
	public boolean parse(KElement element) {
		this.mDeviceID = element.getAttribute(ATTRIBUTE_DEVICEID);
		// With a prefix p the attribute read is "p:ModelName"; build writes the same qualified
		// name, so reading and writing stay symmetric.
		this.mModelName = element.getAttribute(JMFUtility.getScrNamespacePrefix()+":"+ATTRIBUTE_MODELNAME);
		String sTwoSideOption = element.getAttribute(JMFUtility.getScrNamespacePrefix()+":"+ATTRIBUTE_TWOSIDEOPTION);
		if(sTwoSideOption != null && !sTwoSideOption.equals("")){
			// new Boolean(String) yields true only for "true" in any letter case, so a value such
			// as "yes" becomes false; an empty value leaves any earlier option in place.
			mScrTwoSideOption = new Boolean(sTwoSideOption);
		}
		this.mScrEngineType = element.getAttribute(JMFUtility.getScrNamespacePrefix()+":"+ATTRIBUTE_ENGINETYPE);
		return isValid();
	}
	
	@Override
	public boolean build(KElement element) {
		if(!this.isValid()){
			return false;
		}
		KElement partElem = element.appendElement(ELEMENT_NAME);
		partElem.appendAttribute(ATTRIBUTE_DEVICEID, mDeviceID,null,null,false);
		// ModelName and EngineType are left out when null or empty, so an absent attribute is not
		// written back as an empty one.
		if(this.mModelName != null && !this.mModelName.equals("")){
			partElem.appendAttribute(JMFUtility.getScrNamespacePrefix()+":"+ATTRIBUTE_MODELNAME, mModelName,null,null,false);
		}
		// The option is written whenever it has been set, as "true" or "false".
		if(this.mScrTwoSideOption != null && !this.mScrTwoSideOption.equals("")){
			partElem.appendAttribute(JMFUtility.getScrNamespacePrefix()+":"+ATTRIBUTE_TWOSIDEOPTION, mScrTwoSideOption.toString(),null,null,false);
		}
		if(this.mScrEngineType != null && !this.mScrEngineType.equals("")){
			partElem.appendAttribute(JMFUtility.getScrNamespacePrefix()+":"+ATTRIBUTE_ENGINETYPE, mScrEngineType,null,null,false);
		}
		return true;
	}
	
	@Override
	public boolean isValid() {
		boolean validation = true;
		// DeviceID is the only required value: null fails, but an empty string passes.
		if(this.mDeviceID == null){
			validation = false;
		}
		return validation;
	}
}
