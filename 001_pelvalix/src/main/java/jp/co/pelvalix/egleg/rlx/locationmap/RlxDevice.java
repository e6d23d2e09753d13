package jp.co.pelvalix.egleg.rlx.locationmap;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element Device of the location map: one device (its ID, name, IP address and URL).
 */
public class RlxDevice implements Serializable {
	private String id_;
	private String deviceName_;
	private String ipAddress_;
	private String url_;

	public RlxDevice(Element element) {
		setup(element);
	}

	public RlxDevice(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		id_ = URelaxer.getAttributePropertyAsString(element, "ID");
		deviceName_ = URelaxer.getAttributePropertyAsString(element, "DeviceName");
		ipAddress_ = URelaxer.getAttributePropertyAsString(element, "IPAddress");
		url_ = URelaxer.getAttributePropertyAsString(element, "URL");
	}

	/**
	 * @return the ID attribute, or null when absent
	 */
	public final String getID() {
		return id_;
	}

	/**
	 * @return the DeviceName attribute, or null when absent
	 */
	public final String getDeviceName() {
		return deviceName_;
	}

	/**
	 * @return the IPAddress attribute, or null when absent
	 */
	public final String getIPAddress() {
		return ipAddress_;
	}

	/**
	 * @return the URL attribute, or null when absent
	 */
	public final String getURL() {
		return url_;
	}

	/**
	 * True when the element is a Device element.
	 */
	public static boolean isMatch(Element element) {
		return URelaxer.isTargetElement(element, "Device");
	}

	/**
	 * Looks at the next element without taking it.
	 */
	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}
}
