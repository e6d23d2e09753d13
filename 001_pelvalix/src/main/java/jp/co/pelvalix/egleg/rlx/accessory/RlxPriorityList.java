package jp.co.pelvalix.egleg.rlx.accessory;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element PriorityList of the default accessory file: the accessory preset that applies when its
 * JdfParams condition matches.
 */
public class RlxPriorityList implements Serializable {
	private String accessoryPreset_;
	private RlxJdfParams jdfParams_;

	public RlxPriorityList(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		accessoryPreset_ = URelaxer.getAttributePropertyAsString(element, "AccessoryPreset");
		RStack stack = new RStack(element);
		jdfParams_ = RlxJdfParams.isMatch(stack) ? new RlxJdfParams(stack) : null;
	}

	/**
	 * @return the AccessoryPreset attribute, or null when absent
	 */
	public final String getAccessoryPreset() {
		return accessoryPreset_;
	}

	/**
	 * @return the JdfParams child, or null when absent
	 */
	public final RlxJdfParams getJdfParams() {
		return jdfParams_;
	}

	/**
	 * Looks at the next element without taking it.
	 */
	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && URelaxer.isTargetElement(element, "PriorityList");
	}
}
