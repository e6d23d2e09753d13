package jp.co.pelvalix.egleg.rlx.procjobrecord;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element PartProgress of ProcJobRecord.xml: one process part, its type and status, and the page
 * orders it handled (space separated).
 */
public class RlxPartProgress {
	/** The element read, kept whole. */
	private Element element_;

	public RlxPartProgress(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		element_ = element;
	}

	/**
	 * @return the ID attribute, or null when absent
	 */
	public final String getID() {
		return URelaxer.getAttributePropertyAsString(element_, "ID");
	}

	/**
	 * @return the ProcessID attribute, or null when absent
	 */
	public final String getProcessID() {
		return URelaxer.getAttributePropertyAsString(element_, "ProcessID");
	}

	/**
	 * @return the ProcessType attribute, or null when absent
	 */
	public final String getProcessType() {
		return URelaxer.getAttributePropertyAsString(element_, "ProcessType");
	}

	/**
	 * @return the ProcessSubType attribute, or null when absent
	 */
	public final String getProcessSubType() {
		return URelaxer.getAttributePropertyAsString(element_, "ProcessSubType");
	}

	/**
	 * @return the ProcessSubType attribute, or "" when absent
	 */
	public final String getProcessSubTypeAsString() {
		return URelaxer.getString(getProcessSubType());
	}

	/**
	 * @return the Status attribute, or null when absent
	 */
	public final String getStatus() {
		return URelaxer.getAttributePropertyAsString(element_, "Status");
	}

	/**
	 * @return the PageOrder attribute, or null when absent
	 */
	public final String getPageOrder() {
		return URelaxer.getAttributePropertyAsString(element_, "PageOrder");
	}

	/**
	 * @return the TicketPath attribute, or null when absent
	 */
	public final String getTicketPath() {
		return URelaxer.getAttributePropertyAsString(element_, "TicketPath");
	}
}
