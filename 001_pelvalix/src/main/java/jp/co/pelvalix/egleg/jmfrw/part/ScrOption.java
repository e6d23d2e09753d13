/*
 * Represents one choosable option, scr:Option, with a number and a name kept as strings;
 * ScrEventHandlingOption creates and parses one of these for each Option child it finds.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

/**
 * イベントの対処の選択肢(scr:Option): 番号と名前。
 */
public class ScrOption extends PartElement {
	private static final String ELEMENT_NAME = "Option";
	private static final String ATTRIBUTE_NUMBER = "Number";
	private static final String ATTRIBUTE_NAME = "Name";

	private String mNumber;
	private String mName;

	/** @return 要素名(接頭辞 scr: を除く) */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getNumber() {
		return mNumber;
	}

	public void setNumber(String value) {
		mNumber = value;
	}

	public String getName() {
		return mName;
	}

	public void setName(String value) {
		mName = value;
	}

	@Override
	public boolean parse(KElement element) {
		// An absent attribute becomes null, and build skips null fields, so an attribute missing
		// on input is also missing on output; isValid accepts every state, so parse returns true
		// for any element.
		mNumber = element.HasAttribute(ATTRIBUTE_NUMBER) ? element.GetAttribute(ATTRIBUTE_NUMBER) : null;
		mName = element.HasAttribute(ATTRIBUTE_NAME) ? element.GetAttribute(ATTRIBUTE_NAME) : null;
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		KElement element = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
		if (null != mNumber) {
			element.SetAttribute(ATTRIBUTE_NUMBER, mNumber);
		}
		if (null != mName) {
			element.SetAttribute(ATTRIBUTE_NAME, mName);
		}
		return true;
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
