/*
 * Holds one NumberState element's attributes as plain strings and moves them between a KElement
 * and this object. parse copies Name and DescriptiveName as read, takes AllowedValueMax,
 * AllowedValueMin and CurrentValue only when they are non-null and non-empty, and returns isValid.
 * build writes nothing unless isValid holds; it then appends a NumberState child with the required
 * pair and whichever optional values are set. No value is converted to a number or range-checked,
 * so a minimum above the maximum is kept as given.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

public class NumberState extends PartElement {
	
	private static final String ELEMENT_NAME = "NumberState";
	private static final String ATTRIBUTE_NAME = "Name";
	private static final String ATTRIBUTE_DESCRIPTIVENAME = "DescriptiveName";
	private static final String ATTRIBUTE_ALLOWEDVALUEMAX = "AllowedValueMax";
	private static final String ATTRIBUTE_ALLOWEDVALUEMIN = "AllowedValueMin";
	private static final String ATTRIBUTE_CURRENTVALUE = "CurrentValue";

	private String mName;
	private String mDescriptiveName;
	private String mAllowedValueMax;
	private String mAllowedValueMin;
	private String mCurrentValue;
	
	public static String getElementName() {
		return ELEMENT_NAME;
	}
	
	@Override
	public boolean parse(KElement element) {
		// Name and DescriptiveName are stored even when null or empty, so a re-parse on a reused
		// object replaces any earlier values; isValid then decides whether the element is
		// acceptable.
		this.setName(element.getAttribute(ATTRIBUTE_NAME));
		this.setDescriptiveName(element.getAttribute(ATTRIBUTE_DESCRIPTIVENAME));
		String sAttribute;
		sAttribute = element.getAttribute(ATTRIBUTE_ALLOWEDVALUEMAX);
		// An empty or missing optional value leaves the field untouched, so on a reused object an
		// earlier value survives a re-parse.
		if(sAttribute != null && !sAttribute.equals("")){
			this.setAllowedValueMax(sAttribute);
		}
		sAttribute = element.getAttribute(ATTRIBUTE_ALLOWEDVALUEMIN);
		if(sAttribute != null && !sAttribute.equals("")){
			this.setAllowedValueMin(sAttribute);
		}
		sAttribute = element.getAttribute(ATTRIBUTE_CURRENTVALUE);
		if(sAttribute != null && !sAttribute.equals("")){
			this.setCurrentValue(sAttribute);
		}
		// Only the null checks in isValid count here, so an element with an empty Name still
		// parses successfully.
		return isValid();
	}
	
	@Override
	public boolean build(KElement element) {
		// An invalid object appends no child, so the target element is left exactly as it was.
		if (!isValid()) {
			return false;
		}
		KElement numberStateElem = element.appendElement(ELEMENT_NAME);
		numberStateElem.appendAttribute(ATTRIBUTE_NAME, this.getName(), null, null, false);
		numberStateElem.appendAttribute(ATTRIBUTE_DESCRIPTIVENAME, this.getDescriptiveName(), null, null, false);
		// Optional values are written only when set; because parse skips empty strings, a parsed
		// element is written back without gaining empty attributes.
		if(this.getAllowedValueMax() != null){
			numberStateElem.appendAttribute(ATTRIBUTE_ALLOWEDVALUEMAX, this.getAllowedValueMax(), null, null, false);
		}
		if(this.getAllowedValueMin() != null){
			numberStateElem.appendAttribute(ATTRIBUTE_ALLOWEDVALUEMIN, this.getAllowedValueMin(), null, null, false);
		}
		if(this.getCurrentValue() != null){
			numberStateElem.appendAttribute(ATTRIBUTE_CURRENTVALUE, this.getCurrentValue(), null, null, false);
		}
		return true;
	}
	
	@Override
	public boolean isValid() {
		boolean validation = true;
		// Valid only when both Name and DescriptiveName are non-null; the three optional values
		// play no part.
		if (this.getName() == null) {
			validation = false;
		}
		if (this.getDescriptiveName() == null) {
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

	public String getDescriptiveName() {
		return mDescriptiveName;
	}

	public void setDescriptiveName(String mDescriptiveName) {
		this.mDescriptiveName = mDescriptiveName;
	}

	public String getAllowedValueMax() {
		return mAllowedValueMax;
	}

	public void setAllowedValueMax(String mAllowedValueMax) {
		this.mAllowedValueMax = mAllowedValueMax;
	}

	public String getAllowedValueMin() {
		return mAllowedValueMin;
	}

	public void setAllowedValueMin(String mAllowedValueMin) {
		this.mAllowedValueMin = mAllowedValueMin;
	}

	public String getCurrentValue() {
		return mCurrentValue;
	}

	public void setCurrentValue(String mCurrentValue) {
		this.mCurrentValue = mCurrentValue;
	}

}
