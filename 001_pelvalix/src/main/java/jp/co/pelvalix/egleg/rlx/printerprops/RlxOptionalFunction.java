package jp.co.pelvalix.egleg.rlx.printerprops;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Element OptionalFunction: an optional unit of the printer and whether it is there (Availability,
 * e.g. "Installed").
 */
public class RlxOptionalFunction implements Serializable, IRlxPrinterPropsChoice {
	private String name_;
	private String availability_;

	public RlxOptionalFunction(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		availability_ = URelaxer.getAttributePropertyAsString(element, "Availability");
	}

	/**
	 * @return the Name attribute, or null when absent
	 */
	public final String getName() {
		return name_;
	}

	/**
	 * @return the Availability attribute, or null when absent
	 */
	public final String getAvailability() {
		return availability_;
	}

	/**
	 * True when the next element of the stack is a OptionalFunction; the stack is not moved.
	 */
	public static boolean isMatch(RStack stack) {
		return URelaxer.isTargetElement(stack.peekElement(), "OptionalFunction");
	}
}
