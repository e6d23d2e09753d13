/*
 * Wraps an element of another KElement type and returns it through k, or returns null when it was
 * built with null.
 */
package jp.co.pelvalix.egleg.ticket.jdflib;

import jp.co.pelvalix.egleg.ticket.impif.LCPLayout;

import com.heidelberg.JDFLib.core.KElement;

/**
 * 面付データのレイアウト(scr:LCPLayout 要素)
 */
public class JdfLCPLayout implements LCPLayout {

	private final KElement mElement;

	/**
	 * @param element scr:LCPLayout 要素(null可)
	 */
	public JdfLCPLayout(KElement element) {
		mElement = element;
	}

	public org.cip4.jdflib.core.KElement getElement() {
		return mElement == null ? null : mElement.k();
	}
}
