/*
 * Represents one Name/Value pair element. PrepareSpotInfoParams creates one of these for each
 * OptionParam child it parses and builds each in turn. parse copies both attributes, and isValid
 * requires both to be non-null, so a missing value yields false.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.resource.process.JDFColor;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

/**
 * OptionParam element
 */
public class OptionParam extends PartElement {

	private static final String ELEMENT_NAME = "OptionParam";

	private static final String ATTRIBUTE_NAME = "Name";

	private static final String ATTRIBUTE_VALUE = "Value";

	private String mName;

	private String mValue;

	private JDFColor mJDFColor;

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getValue() {
		return mValue;
	}

	public void setValue(String value) {
		mValue = value;
	}

	public boolean parse(KElement elem) {

		// --- required
		mName = elem.GetAttribute(ATTRIBUTE_NAME);
		mValue = elem.GetAttribute(ATTRIBUTE_VALUE);

		return isValid();
	}

	public boolean build(KElement parent) {

		// Checking first means nothing is appended to parent when either value is null.
		if (!isValid()) {
			return false;
		}

		KElement optionParam = parent.AppendElement(ELEMENT_NAME);
		optionParam.AppendAttribute(ATTRIBUTE_NAME, mName);
		optionParam.AppendAttribute(ATTRIBUTE_VALUE, mValue);

		return true;
	}

	/**
	 * Example: Name "x" with a null Value fails here, in parse and in build alike.
	 */
	public boolean isValid() {
		if ((mName == null) || (mValue == null)) {
			return false;
		}
		return true;
	}

}
