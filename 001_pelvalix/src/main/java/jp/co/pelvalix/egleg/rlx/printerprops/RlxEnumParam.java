package jp.co.pelvalix.egleg.rlx.printerprops;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Element EnumParam: a printer parameter with a list of allowed values (EnumEntry).
 */
public class RlxEnumParam implements Serializable, IRlxPrinterPropsChoice {
	private String name_;
	/** Holds RlxEnumEntry objects only. */
	private List enumEntry_ = new ArrayList();

	public RlxEnumParam(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		RStack stack = new RStack(element);
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		enumEntry_.clear();
		while (RlxEnumEntry.isMatch(stack)) {
			enumEntry_.add(new RlxEnumEntry(stack));
		}
	}

	/**
	 * @return the Name attribute, or null when absent
	 */
	public final String getName() {
		return name_;
	}

	public final RlxEnumEntry[] getEnumEntry() {
		return (RlxEnumEntry[])enumEntry_.toArray(new RlxEnumEntry[enumEntry_.size()]);
	}

	/**
	 * True when the element is a EnumParam whose children are all taken in order.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer.isTargetElement(element, "EnumParam")) {
			return false;
		}
		RStack target = new RStack(element);
		while (RlxEnumEntry.isMatchHungry(target)) {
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
