package jp.co.pelvalix.egleg.rlx.procjoblayout;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element PageObject of a proc job layout: one page placed on a surface.
 */
public class RlxPageObject {
	/** The element read, kept whole. */
	private Element element_;

	public RlxPageObject(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		element_ = element;
	}

	/**
	 * @return the PageOrd attribute, or null when absent
	 */
	public final Integer getPageOrd() {
		return URelaxer.getAttributePropertyAsIntObject(element_, "PageOrd");
	}
}
