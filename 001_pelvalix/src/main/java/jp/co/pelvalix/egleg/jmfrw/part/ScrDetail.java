/*
 * Reads and writes the scr:Detail element, whose single optional attribute has the same name as
 * the element. Since the attribute is optional, the element is always valid.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

/**
 * イベントの詳細(scr:Detail)。
 */
public class ScrDetail extends PartElement {
	private static final String ELEMENT_NAME = "Detail";
	/**
	 * The attribute name matches the element's local name, so the written form is scr:Detail with
	 * a Detail attribute.
	 */
	private static final String ATTRIBUTE_DETAIL = "Detail";

	private String mDetail;

	/** @return 要素名(接頭辞 scr: を除く) */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getDetail() {
		return mDetail;
	}

	public void setDetail(String value) {
		mDetail = value;
	}

	@Override
	public boolean parse(KElement element) {
		// A missing attribute becomes null; parse still succeeds.
		mDetail = element.HasAttribute(ATTRIBUTE_DETAIL) ? element.GetAttribute(ATTRIBUTE_DETAIL) : null;
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		// The element is created in the scr namespace, which ScrEventBody uses to find it again
		// when parsing.
		KElement element = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
		if (null != mDetail) {
			element.SetAttribute(ATTRIBUTE_DETAIL, mDetail);
		}
		return true;
	}

	@Override
	public boolean isValid() {
		// The element is always valid, so build always appends an element.
		return true;
	}
}
