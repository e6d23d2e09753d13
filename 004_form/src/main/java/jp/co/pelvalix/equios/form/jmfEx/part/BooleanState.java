/*
 * Converts a BooleanState element to fields and back. parse copies Name and DescriptiveName, turns
 * DefaultValue and Editable into Booleans when they are non-empty, and takes scr:TargetSides and
 * Availability only when the element has them. build appends a new BooleanState child under the
 * given element and writes the same set of attributes. Both depend on isValid, which needs Name
 * and DescriptiveName to be non-null.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import org.cip4.jdflib.core.KElement;

public class BooleanState extends PartElement {

	private static final String ELEMENT_NAME = "BooleanState";

	private static final String ATTRIBUTE_NAME = "Name";
	private static final String ATTRIBUTE_DESCRIPTIVENAME = "DescriptiveName";
	private static final String ATTRIBUTE_DEFAULTVALUE = "DefaultValue";
	private static final String ATTRIBUTE_EDITABLE = "Editable";
	private static final String ATTRIBUTE_TARGETSIDES = "scr:TargetSides";
	private static final String ATTRIBUTE_AVAILABILITY = "Availability";

	private String mName;

	private String mDescriptiveName;

	private Boolean mDefaultValue;

	private Boolean mEditable;

	private String mTargetSides;

	private String mAvailability;

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public boolean parse(KElement element) {
		this.setName(element.getAttribute(ATTRIBUTE_NAME));
		this.setDescriptiveName(element.getAttribute(ATTRIBUTE_DESCRIPTIVENAME));

		String defaultValue = element.getAttribute(ATTRIBUTE_DEFAULTVALUE);
		if (defaultValue != null && !defaultValue.equals("")) {
			// new Boolean(String) gives true only for "true" in any letter case, so "TRUE" becomes
			// true while "yes" or "1" become false instead of failing.
			this.setDefaultValue(new Boolean(defaultValue));
		}

		String editable = element.getAttribute(ATTRIBUTE_EDITABLE);
		if (editable != null && !editable.equals("")) {
			this.setEditable(new Boolean(editable));
		}

		// parse never clears fields, so when an optional attribute is absent the field keeps
		// whatever it held before; on a fresh object that is null and build then omits it.
		if (element.hasAttribute(ATTRIBUTE_TARGETSIDES)) {
			this.setTargetSides(element.getAttribute(ATTRIBUTE_TARGETSIDES));
		}

		if (element.hasAttribute(ATTRIBUTE_AVAILABILITY)) {
			this.setAvailability(element.getAttribute(ATTRIBUTE_AVAILABILITY));
		}

		return isValid();
	}

	public boolean build(KElement element) {

		// Returning before appendElement leaves the parent untouched when Name or DescriptiveName
		// is missing.
		if (!this.isValid()) {
			return false;
		}

		KElement booleanStateelement = element.appendElement(ELEMENT_NAME);

		booleanStateelement.appendAttribute(ATTRIBUTE_NAME, this.getName(), null, null, false);
		booleanStateelement
				.appendAttribute(ATTRIBUTE_DESCRIPTIVENAME, this.getDescriptiveName(), null, null, false);

		// Optional attributes are written only when set, so a round trip through parse and build
		// keeps absent attributes absent; Boolean.toString writes them back as "true" or "false".
		if (this.getDefaultValue() != null) {
			booleanStateelement.appendAttribute(ATTRIBUTE_DEFAULTVALUE,
					this.getDefaultValue().toString(), null, null, false);
		}

		if (this.getEditable() != null) {
			booleanStateelement.appendAttribute(ATTRIBUTE_EDITABLE,
					this.getEditable().toString(), null, null, false);
		}

		if (this.getTargetSides() != null) {
			booleanStateelement.appendAttribute(ATTRIBUTE_TARGETSIDES,
					this.getTargetSides(), null, null, false);
		}

		if (this.getAvailability() != null) {
			booleanStateelement.appendAttribute(ATTRIBUTE_AVAILABILITY,
					this.getAvailability(), null, null, false);
		}

		return true;
	}

	public boolean isValid() {

		return this.getName() != null &&
				this.getDescriptiveName() != null;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public String getDescriptiveName() {
		return mDescriptiveName;
	}

	public void setDescriptiveName(String descriptiveName) {
		this.mDescriptiveName = descriptiveName;
	}

	public Boolean getDefaultValue() {
		return mDefaultValue;
	}

	public void setDefaultValue(Boolean defaultValue) {
		this.mDefaultValue = defaultValue;
	}

	public Boolean getEditable() {
		return mEditable;
	}

	public void setEditable(Boolean editable) {
		this.mEditable = editable;
	}

	public void setTargetSides(String targetSides) {
		this.mTargetSides = targetSides;
	}

	public String getTargetSides() {
		return mTargetSides;
	}

	public String getAvailability() {
		return mAvailability;
	}

	public void setAvailability(String availability) {
		this.mAvailability = availability;
	}
}
