package jp.co.pelvalix.egleg.rlx.procjobrecord;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element ProgressLink of ProcJobRecord.xml: the output file a part (LinkID) made from the page.
 */
public class RlxProgressLink {
	/** The element read, kept whole. */
	private Element element_;

	public RlxProgressLink(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		element_ = element;
	}

	/**
	 * @return the LinkID attribute, or null when absent
	 */
	public final String getLinkID() {
		return URelaxer.getAttributePropertyAsString(element_, "LinkID");
	}

	/**
	 * @return the OutputFile attribute, or null when absent
	 */
	public final String getOutputFile() {
		return URelaxer.getAttributePropertyAsString(element_, "OutputFile");
	}
}
