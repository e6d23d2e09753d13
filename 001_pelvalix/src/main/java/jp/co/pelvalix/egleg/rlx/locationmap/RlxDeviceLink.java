package jp.co.pelvalix.egleg.rlx.locationmap;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element DeviceLink of the location map: a group's reference (rRef) to a device ID, and whether
 * that device is the one selected for the group.
 */
public class RlxDeviceLink implements Serializable {
	private String rRef_;
	private boolean selected_;

	public RlxDeviceLink(Element element) {
		setup(element);
	}

	public RlxDeviceLink(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		rRef_ = URelaxer.getAttributePropertyAsString(element, "rRef");
		selected_ = URelaxer.getAttributePropertyAsBoolean(element, "Selected");
	}

	/**
	 * @return the rRef attribute (the ID of the linked device), or null when absent
	 */
	public final String getRRef() {
		return rRef_;
	}

	/**
	 * @return the Selected attribute, false when absent
	 */
	public final boolean getSelected() {
		return selected_;
	}

	/**
	 * True when the element is a DeviceLink element.
	 */
	public static boolean isMatch(Element element) {
		return URelaxer.isTargetElement(element, "DeviceLink");
	}

	/**
	 * Looks at the next element without taking it.
	 */
	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}
}
