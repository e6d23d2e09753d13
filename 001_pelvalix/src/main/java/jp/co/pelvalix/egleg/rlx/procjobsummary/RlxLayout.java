package jp.co.pelvalix.egleg.rlx.procjobsummary;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element Layout of a proc job summary: one layout file.
 */
public class RlxLayout {
	/** The element read, kept whole. */
	private Element element_;

	public RlxLayout(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		element_ = element;
	}

	/**
	 * @return the FileName attribute, or null when absent
	 */
	public final String getFileName() {
		return URelaxer.getAttributePropertyAsString(element_, "FileName");
	}
}
