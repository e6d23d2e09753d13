package jp.co.pelvalix.egleg.rlx.printerprops;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Element EnumEntry: one allowed value of an EnumParam. LinkingArrayParam names the ArrayParam
 * that holds the defaults belonging to this value; LinkingEnumParam and LinkingFixedParam name
 * (separated by spaces) the EnumParams and FixedParams that apply with this value.
 */
public class RlxEnumEntry implements Serializable {
	private String name_;
	private String value_;
	private String linkingArrayParam_;
	private String linkingEnumParam_;
	private String linkingFixedParam_;

	public RlxEnumEntry(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		value_ = URelaxer.getAttributePropertyAsString(element, "Value");
		linkingArrayParam_ = URelaxer.getAttributePropertyAsString(element, "LinkingArrayParam");
		linkingEnumParam_ = URelaxer.getAttributePropertyAsString(element, "LinkingEnumParam");
		linkingFixedParam_ = URelaxer.getAttributePropertyAsString(element, "LinkingFixedParam");
	}

	/**
	 * @return the Name attribute, or null when absent
	 */
	public final String getName() {
		return name_;
	}

	/**
	 * @return the Value attribute, or null when absent
	 */
	public final String getValue() {
		return value_;
	}

	/**
	 * @return the LinkingArrayParam attribute, or null when absent
	 */
	public final String getLinkingArrayParam() {
		return linkingArrayParam_;
	}

	/**
	 * @return the LinkingEnumParam attribute, or null when absent
	 */
	public final String getLinkingEnumParam() {
		return linkingEnumParam_;
	}

	/**
	 * @return the LinkingFixedParam attribute, or null when absent
	 */
	public final String getLinkingFixedParam() {
		return linkingFixedParam_;
	}

	/**
	 * True when the element is a EnumEntry whose children are all taken in order.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer.isTargetElement(element, "EnumEntry")) {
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
