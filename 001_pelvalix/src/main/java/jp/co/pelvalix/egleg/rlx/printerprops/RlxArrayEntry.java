package jp.co.pelvalix.egleg.rlx.printerprops;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Element ArrayEntry: one setting of an ArrayParam and its default value.
 */
public class RlxArrayEntry implements Serializable {
	private String name_;
	private String defaultValue_;

	public RlxArrayEntry(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		defaultValue_ = URelaxer.getAttributePropertyAsString(element, "DefaultValue");
	}

	/**
	 * @return the Name attribute, or null when absent
	 */
	public final String getName() {
		return name_;
	}

	/**
	 * @return the DefaultValue attribute, or null when absent
	 */
	public final String getDefaultValue() {
		return defaultValue_;
	}

	/**
	 * True when the element is a ArrayEntry whose children are all taken in order.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer.isTargetElement(element, "ArrayEntry")) {
			return false;
		}
		return true;
	}

	/**
	 * Looks at the next element without taking it.
	 */
	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}

	/**
	 * Takes the next element only when it matches.
	 */
	public static boolean isMatchHungry(RStack stack) {
		if (!isMatch(stack)) {
			return false;
		}
		stack.popElement();
		return true;
	}
}
