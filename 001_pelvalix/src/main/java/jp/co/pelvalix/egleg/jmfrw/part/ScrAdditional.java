/*
 * Reads and writes the scr:Additional element, whose optional Message attribute is its only data.
 * Since the attribute is optional, the element is always valid.
 */
package jp.co.pelvalix.egleg.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

/**
 * イベントの追加メッセージ(scr:Additional)。
 */
public class ScrAdditional extends PartElement {
	private static final String ELEMENT_NAME = "Additional";
	private static final String ATTRIBUTE_MESSAGE = "Message";

	private String mMessage;

	/** @return 要素名(接頭辞 scr: を除く) */
	public static String getElementName() {
		return ELEMENT_NAME;
	}

	public String getMessage() {
		return mMessage;
	}

	public void setMessage(String value) {
		mMessage = value;
	}

	@Override
	public boolean parse(KElement element) {
		// A missing Message becomes null, and build then leaves the attribute out.
		mMessage = element.HasAttribute(ATTRIBUTE_MESSAGE) ? element.GetAttribute(ATTRIBUTE_MESSAGE) : null;
		return isValid();
	}

	@Override
	public boolean build(KElement parent) {
		if (!isValid()) {
			return false;
		}
		// The element is created in the scr namespace with the prefix from JMFUtility;
		// ScrEventBody finds it by local name plus that namespace URI.
		KElement element = parent.AppendElement(JMFUtility.getScrNamespacePrefix() + ":" + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());
		if (null != mMessage) {
			element.SetAttribute(ATTRIBUTE_MESSAGE, mMessage);
		}
		return true;
	}

	@Override
	public boolean isValid() {
		// The element is always valid, so parse and build succeed even with no Message.
		return true;
	}
}
