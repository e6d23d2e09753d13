/*
 * Holds the Name of a Media element: parse copies the Name attribute from a KElement, and build
 * appends a Media child with that attribute to a parent. isValid accepts every state, so both
 * succeed whatever Name holds, including null.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class Media extends PartElement {

	private static final String ELEMENT_NAME = "Media";

	private static final String ATTRINUTE_NAME = "Name";

	private String mName;

	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getName() {
		return mName;
	}

	public void setName(String s) {
		mName = s;
	}

	public boolean parse(KElement elem) {

		// --- required
		mName = elem.GetAttribute(ATTRINUTE_NAME);

		return isValid();
	}

	public boolean build(KElement parent) {

		if (!isValid()) {
			return false;
		}

		KElement media = parent.AppendElement(ELEMENT_NAME);
		media.AppendAttribute(ATTRINUTE_NAME, mName);

		return true;
	}

	public boolean isValid() {
		return true;
	}

}
