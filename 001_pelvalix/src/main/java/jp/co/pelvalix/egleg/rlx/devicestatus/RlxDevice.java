package jp.co.pelvalix.egleg.rlx.devicestatus;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element Device of the device status file: a device's name and status.
 */
public class RlxDevice {
	/** The element read, kept whole. */
	private Element element_;

	public RlxDevice(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		element_ = element;
	}

	/**
	 * @return the Name attribute, or null when absent
	 */
	public final String getName() {
		return URelaxer.getAttributePropertyAsString(element_, "Name");
	}

	/**
	 * @return the Status attribute, or null when absent
	 */
	public final String getStatus() {
		return URelaxer.getAttributePropertyAsString(element_, "Status");
	}
}
