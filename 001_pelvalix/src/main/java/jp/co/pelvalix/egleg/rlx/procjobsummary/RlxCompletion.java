package jp.co.pelvalix.egleg.rlx.procjobsummary;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element Completion of a proc job summary: when the proc job completed (milliseconds).
 */
public class RlxCompletion {
	/** The element read, kept whole. */
	private Element element_;

	public RlxCompletion(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		element_ = element;
	}

	/**
	 * @return the DateTime attribute (0 when absent)
	 */
	public final long getDateTime() {
		return URelaxer.getAttributePropertyAsLong(element_, "DateTime");
	}
}
