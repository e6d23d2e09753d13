/*
 * Reads and writes an Error element carrying one ErrorID attribute. parse stores the attribute,
 * and build appends an Error child under the given parent with that value. isValid always holds,
 * so both steps succeed whatever the ID.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class Error extends PartElement {
	
	private static final String ELEMENT_NAME = "Error";
	private static final String ATTRINUTE_ERROR_ID = "ErrorID";
	
	private String mErrorID;
	
	public static String getElementName() {
		return ELEMENT_NAME;
	}
	public String getErrorID() {
		return mErrorID;
	}
	public void setErrorID(String mErrorID) {
		this.mErrorID = mErrorID;
	}
	
	@Override
	public boolean parse(KElement element) {
		mErrorID = element.GetAttribute(ATTRINUTE_ERROR_ID);
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		
		KElement elem = parent.AppendElement(ELEMENT_NAME);
		elem.AppendAttribute(ATTRINUTE_ERROR_ID, mErrorID);
		
		return true;
	}

	@Override
	public boolean isValid() {
		return true;
	}

}
