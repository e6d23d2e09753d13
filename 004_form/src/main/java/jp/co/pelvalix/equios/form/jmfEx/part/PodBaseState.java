/*
 * Shared parsing for capability state elements. Subclasses supply only an element name and, if
 * needed, a separator for AllowedValueList. parse reads Name, HasDefault, DefaultValue, MinOccurs
 * and MaxOccurs, splits AllowedValueList into trimmed items, and takes MinValue and MaxValue from
 * the first two items. There is no build override, so build returns PartElement's false.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import org.cip4.jdflib.core.KElement;

/**
 * プロダクションデバイス属性定義(PodXXXState)系要素の抽象親クラス
 */
public abstract class PodBaseState extends PartElement {

	private static final String SPACE = " ";
	
	private static final String ATTRIBUTE_NAME = "Name";
	private static final String ATTRIBUTE_HASDEFAULT = "HasDefault";
	private static final String ATTRIBUTE_DEFAULTVALUE = "DefaultValue";
	private static final String ATTRIBUTE_ALLOWEDVALUELIST = "AllowedValueList";
	private static final String ATTRIBUTE_MINOCCURS = "MinOccurs";
	private static final String ATTRIBUTE_MAXOCCURS = "MaxOccurs";
	
	private String mName;
	private Boolean mHasDefault;
	private List<String> mAllowedValueList;
	private String mMinOccurs;
	private String mMaxOccurs;
	private String mDefaultValue;
	private String mMinValue;
	private String mMaxValue;
	
	/**
	 * Static methods are hidden rather than overridden, so each subclass declares its own
	 * getElementName and callers must name the concrete class; this base version returns null.
	 */
	public static String getElementName() {
		return null;
	}
	
	@Override
	public boolean parse(KElement element) {
		this.setName(element.getAttribute(ATTRIBUTE_NAME));
		String sAttribute
		 = element.getAttribute(ATTRIBUTE_HASDEFAULT);
		if(sAttribute != null && !"".equals(sAttribute)){
				// HasDefault stays null when the attribute is absent or empty; otherwise new
				// Boolean gives true only for "true" in any letter case.
				this.setHasDefault(new Boolean(sAttribute));
		}
		this.setDefaultValue(element.getAttribute(ATTRIBUTE_DEFAULTVALUE));
		this.setAllowedValueList(this.createAllowedValueList(element.getAttribute(ATTRIBUTE_ALLOWEDVALUELIST)));
		this.setMinOccurs(element.getAttribute(ATTRIBUTE_MINOCCURS));
		this.setMaxOccurs(element.getAttribute(ATTRIBUTE_MAXOCCURS));
		// Min and max are taken by position. For "1 100" MinValue is "1" and MaxValue is "100";
		// for "5" MaxValue is null; with no list both are null. This step must run after
		// setAllowedValueList, because it reads the list back.
		this.setMinValue(this.getValue(this.getAllowedValueList(), "0"));
		this.setMaxValue(this.getValue(this.getAllowedValueList(), "1"));
		return isValid();
	}
	
	@Override
	public boolean isValid() {
		boolean validation = true;
		if(this.getName() == null){
			validation = false;
		}
		return validation;
	}

	
	public String getName() {
		return mName;
	}

	public void setName(String mName) {
		this.mName = mName;
	}

	public Boolean isHasDefault() {
		return mHasDefault;
	}

	public void setHasDefault(Boolean mHasDefault) {
		this.mHasDefault = mHasDefault;
	}

	public List<String> getAllowedValueList() {
		return mAllowedValueList;
	}

	public void setAllowedValueList(List<String> mAllowedValueList) {
		this.mAllowedValueList = mAllowedValueList;
	}

	public String getMinOccurs() {
		return mMinOccurs;
	}

	public void setMinOccurs(String mMinOccurs) {
		this.mMinOccurs = mMinOccurs;
	}

	public String getMaxOccurs() {
		return mMaxOccurs;
	}

	public void setMaxOccurs(String mMaxOccurs) {
		this.mMaxOccurs = mMaxOccurs;
	}
	
	/**
	 * Returns null, not an empty list, for a null or empty string.
	 */
	private List<String> createAllowedValueList(String sList){
		List<String> allowedValueList = null;
		if(sList != null && !"".equals(sList)){
			allowedValueList = new ArrayList<String>();
			String[] values
			 = sList.split(this.getAllowedValueListSeparator());
			for(int vCounter = 0; vCounter < values.length; vCounter++){
				allowedValueList.add(values[vCounter].trim());
			}
		}
		return allowedValueList;
	}
	/**
	 * Subclasses may override this to change how AllowedValueList is split; the returned value is
	 * used as a regular expression.
	 */
	protected String getAllowedValueListSeparator(){
		return SPACE;
	}
	
	public String getMinValue() {
		return mMinValue;
	}

	public void setMinValue(String mMinValue) {
		this.mMinValue = mMinValue;
	}

	public String getMaxValue() {
		return mMaxValue;
	}

	public void setMaxValue(String mMaxValue) {
		this.mMaxValue = mMaxValue;
	}

	public void setDefaultValue(String mDefaultValue) {
		this.mDefaultValue = mDefaultValue;
	}

	public String getDefaultValue() {
		return mDefaultValue;
	}

	/**
	 * Parses the index text and returns the item at that position, or null when the list is null
	 * or too short.
	 */
	private String getValue(List<String> list,String sIndex){
		String value = null;
		if(sIndex != null && !"".equals(sIndex)){
			int index = Integer.parseInt(sIndex);
			if(list != null && list.size() > index){
				value = list.get(index);
			}
		}
		return value;
	}

}
