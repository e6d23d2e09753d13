package jp.co.pelvalix.egleg.rlx.printerprops;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Element NumericParam: a printer parameter with a numeric range (Min, Max).
 */
public class RlxNumericParam implements Serializable, IRlxPrinterPropsChoice {
	private String name_;
	private String min_;
	private String max_;

	public RlxNumericParam(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		min_ = URelaxer.getAttributePropertyAsString(element, "Min");
		max_ = URelaxer.getAttributePropertyAsString(element, "Max");
	}

	/**
	 * @return the Name attribute, or null when absent
	 */
	public final String getName() {
		return name_;
	}

	/**
	 * @return the Min attribute, or null when absent
	 */
	public final String getMin() {
		return min_;
	}

	/**
	 * @return the Max attribute, or null when absent
	 */
	public final String getMax() {
		return max_;
	}

	/**
	 * True when the next element of the stack is a NumericParam; the stack is not moved.
	 */
	public static boolean isMatch(RStack stack) {
		return URelaxer.isTargetElement(stack.peekElement(), "NumericParam");
	}
}
