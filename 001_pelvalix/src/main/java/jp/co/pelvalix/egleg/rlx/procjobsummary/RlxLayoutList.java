package jp.co.pelvalix.egleg.rlx.procjobsummary;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element LayoutList of a proc job summary: the layout files, and the primary one.
 */
public class RlxLayoutList {
	/** The element read, kept whole. */
	private Element element_;

	public RlxLayoutList(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		element_ = element;
	}

	/**
	 * @return the Primary attribute, or null when absent
	 */
	public final String getPrimary() {
		return URelaxer.getAttributePropertyAsString(element_, "Primary");
	}

	/**
	 * @return the Layout children, in document order
	 */
	public final RlxLayout[] getLayout() {
		Element[] children = UDOM.getChildren(element_, "Layout");
		RlxLayout[] result = new RlxLayout[children.length];
		for (int i = 0; i < children.length; i++) {
			result[i] = new RlxLayout(children[i]);
		}
		return result;
	}

	public final RlxLayout getLayout(int index) {
		return new RlxLayout(UDOM.getChildren(element_, "Layout")[index]);
	}

	public final int sizeLayout() {
		return UDOM.getChildren(element_, "Layout").length;
	}
}
