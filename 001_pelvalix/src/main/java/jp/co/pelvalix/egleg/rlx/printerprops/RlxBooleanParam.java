package jp.co.pelvalix.egleg.rlx.printerprops;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Element BooleanParam: a printer parameter that is on or off (Value "true" or "false").
 */
public class RlxBooleanParam implements Serializable, IRlxPrinterPropsChoice {
	private String name_;
	private String value_;

	public RlxBooleanParam(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		value_ = URelaxer.getAttributePropertyAsString(element, "Value");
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
	 * True when the next element of the stack is a BooleanParam; the stack is not moved.
	 */
	public static boolean isMatch(RStack stack) {
		return URelaxer.isTargetElement(stack.peekElement(), "BooleanParam");
	}
}
