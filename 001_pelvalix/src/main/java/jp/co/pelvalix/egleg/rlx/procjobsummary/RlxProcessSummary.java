package jp.co.pelvalix.egleg.rlx.procjobsummary;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element ProcessSummary of a proc job summary: one process, its type and status.
 */
public class RlxProcessSummary {
	/** The element read, kept whole. */
	private Element element_;

	public RlxProcessSummary(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		element_ = element;
	}

	/**
	 * @return the ProcID attribute, or null when absent
	 */
	public final String getProcID() {
		return URelaxer.getAttributePropertyAsString(element_, "ProcID");
	}

	/**
	 * @return the Type attribute, or null when absent
	 */
	public final String getType() {
		return URelaxer.getAttributePropertyAsString(element_, "Type");
	}

	/**
	 * @return the SubType attribute, or null when absent
	 */
	public final String getSubType() {
		return URelaxer.getAttributePropertyAsString(element_, "SubType");
	}

	/**
	 * @return the Status attribute, or null when absent
	 */
	public final String getStatus() {
		return URelaxer.getAttributePropertyAsString(element_, "Status");
	}
}
