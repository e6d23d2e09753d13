package jp.co.pelvalix.egleg.rlx.accessory;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element JdfParams of the default accessory file: the condition of a priority list (assembly
 * order, device ID, plate or not, colours). An absent attribute or "None" matches anything.
 */
public class RlxJdfParams implements Serializable {
	private String order_;
	private String deviceID_;
	private String isPlate_;
	private String colors_;

	public RlxJdfParams(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		order_ = URelaxer.getAttributePropertyAsString(element, "Order");
		deviceID_ = URelaxer.getAttributePropertyAsString(element, "DeviceID");
		isPlate_ = URelaxer.getAttributePropertyAsString(element, "IsPlate");
		colors_ = URelaxer.getAttributePropertyAsString(element, "Colors");
	}

	public final String getOrder() {
		return order_;
	}

	public final String getDeviceID() {
		return deviceID_;
	}

	public final String getIsPlate() {
		return isPlate_;
	}

	public final String getColors() {
		return colors_;
	}

	/**
	 * Looks at the next element without taking it.
	 */
	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && URelaxer.isTargetElement(element, "JdfParams");
	}
}
