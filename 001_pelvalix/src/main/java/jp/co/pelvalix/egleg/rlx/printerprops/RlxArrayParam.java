package jp.co.pelvalix.egleg.rlx.printerprops;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Element ArrayParam: a named group of printer settings (ArrayEntry), each with a default value.
 */
public class RlxArrayParam implements Serializable, IRlxPrinterPropsChoice {
	private String name_;
	/** Holds RlxArrayEntry objects only. */
	private List arrayEntry_ = new ArrayList();

	public RlxArrayParam(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		RStack stack = new RStack(element);
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		arrayEntry_.clear();
		while (RlxArrayEntry.isMatch(stack)) {
			arrayEntry_.add(new RlxArrayEntry(stack));
		}
	}

	/**
	 * @return the Name attribute, or null when absent
	 */
	public final String getName() {
		return name_;
	}

	public final RlxArrayEntry[] getArrayEntry() {
		return (RlxArrayEntry[])arrayEntry_.toArray(new RlxArrayEntry[arrayEntry_.size()]);
	}

	/**
	 * True when the element is a ArrayParam whose children are all taken in order.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer.isTargetElement(element, "ArrayParam")) {
			return false;
		}
		RStack target = new RStack(element);
		while (RlxArrayEntry.isMatchHungry(target)) {
		}
		return target.isEmptyElement();
	}

	/**
	 * Looks at the next element without taking it.
	 */
	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}
}
