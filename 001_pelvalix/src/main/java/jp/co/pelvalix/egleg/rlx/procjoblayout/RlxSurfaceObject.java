package jp.co.pelvalix.egleg.rlx.procjoblayout;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element SurfaceObject of a proc job layout: one side of a sheet and its pages.
 */
public class RlxSurfaceObject {
	/** The element read, kept whole. */
	private Element element_;

	public RlxSurfaceObject(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		element_ = element;
	}

	/**
	 * @return the SheetID attribute (0 when absent)
	 */
	public final int getSheetID() {
		return URelaxer.getAttributePropertyAsInt(element_, "SheetID");
	}

	/**
	 * @return the Side attribute, or null when absent
	 */
	public final String getSide() {
		return URelaxer.getAttributePropertyAsString(element_, "Side");
	}

	/**
	 * @return the PageObject children, in document order
	 */
	public final RlxPageObject[] getPageObject() {
		Element[] children = UDOM.getChildren(element_, "PageObject");
		RlxPageObject[] result = new RlxPageObject[children.length];
		for (int i = 0; i < children.length; i++) {
			result[i] = new RlxPageObject(children[i]);
		}
		return result;
	}

	public final RlxPageObject getPageObject(int index) {
		return new RlxPageObject(UDOM.getChildren(element_, "PageObject")[index]);
	}

	public final int sizePageObject() {
		return UDOM.getChildren(element_, "PageObject").length;
	}
}
