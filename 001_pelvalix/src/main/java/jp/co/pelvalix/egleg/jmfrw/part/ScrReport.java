/*
 * Wraps a single optional Report string as a scr:Report element; parse stores null when the
 * attribute is absent, isValid accepts every state, and build appends the element with the
 * attribute only when the value is non-null.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

/**
 * イベントの報告(scr:Report)。
 */
public class ScrReport extends PartElement {
	private static final String ELEMENT_NAME = "Report";
	private static final String ATTRIBUTE_REPORT = "Report";

	private String mReport;

	/** @return 要素名(接頭辞 scr: を除く) */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getReport() {
		return mReport;
	}

	public void setReport(String value) {
		mReport = value;
	}

	@Override
	public boolean parse(KElement element) {
		mReport = element.HasAttribute(ATTRIBUTE_REPORT) ? element.GetAttribute(ATTRIBUTE_REPORT) : null;
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		KElement element = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
		if (null != mReport) {
			element.SetAttribute(ATTRIBUTE_REPORT, mReport);
		}
		return true;
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
