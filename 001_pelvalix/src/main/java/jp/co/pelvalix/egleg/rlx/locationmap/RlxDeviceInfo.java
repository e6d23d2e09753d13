package jp.co.pelvalix.egleg.rlx.locationmap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element DeviceInfo of the location map's device pool: the devices of one device type
 * ("PrePress", "AfterProcesses" ...).
 */
public class RlxDeviceInfo implements Serializable {
	private String deviceType_;
	/** Holds RlxDevice objects only. */
	private List device_ = new ArrayList();

	public RlxDeviceInfo(Element element) {
		setup(element);
	}

	public RlxDeviceInfo(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		deviceType_ = URelaxer.getAttributePropertyAsString(element, "DeviceType");
		RStack stack = new RStack(element);
		device_.clear();
		while (RlxDevice.isMatch(stack)) {
			device_.add(new RlxDevice(stack));
		}
	}

	/**
	 * @return the DeviceType attribute, or null when absent
	 */
	public final String getDeviceType() {
		return deviceType_;
	}

	public final RlxDevice[] getDevice() {
		return (RlxDevice[])device_.toArray(new RlxDevice[device_.size()]);
	}

	public final RlxDevice getDevice(int index) {
		return (RlxDevice)device_.get(index);
	}

	/**
	 * True when the element is a DeviceInfo element.
	 */
	public static boolean isMatch(Element element) {
		return URelaxer.isTargetElement(element, "DeviceInfo");
	}

	/**
	 * Looks at the next element without taking it.
	 */
	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}
}
