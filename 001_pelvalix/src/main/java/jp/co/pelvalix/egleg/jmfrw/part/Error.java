/*
 * Reads and writes an Error element whose only data is the ErrorID attribute. An element is valid
 * only when that ID is present.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

/**
 * 通知のエラー(Error): エラーの番号(ErrorID)。
 */
public class Error extends PartElement {
	private static final String ELEMENT_NAME = "Error";
	private static final String ATTRIBUTE_ERROR_ID = "ErrorID";

	private String mErrorID;

	/** @return 要素名 */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getErrorID() {
		return mErrorID;
	}

	public void setErrorID(String errorID) {
		mErrorID = errorID;
	}

	@Override
	public boolean parse(KElement element) {
		// A missing attribute becomes null, and isValid then makes parse return false.
		mErrorID = element.HasAttribute(ATTRIBUTE_ERROR_ID) ? element.GetAttribute(ATTRIBUTE_ERROR_ID) : null;
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		// No element is appended when the ID is missing, so the parent is left unchanged.
		if (!isValid()) {
			return false;
		}
		parent.AppendElement(ELEMENT_NAME).SetAttribute(ATTRIBUTE_ERROR_ID, mErrorID);
		return true;
	}

	@Override
	public boolean isValid() {
		// Only a null ID is rejected; an empty string counts as valid.
		return null != mErrorID;
	}
}
