package jp.co.pelvalix.egleg.rlx.finisherlist;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element FinisherEntry: one finishing device (Name) and the post press categories it can do
 * (Categories, separated by white space, e.g. "Gatherer Trimmer").
 */
public class FinisherEntry {
	private String name_;
	private String categories_;

	public FinisherEntry(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		categories_ = URelaxer.getAttributePropertyAsString(element, "Categories");
	}

	public final String getName() {
		return name_;
	}

	public final String getCategories() {
		return categories_;
	}

	/**
	 * True when the next element of the stack is a FinisherEntry; the stack is not moved.
	 */
	public static boolean isMatch(RStack stack) {
		return URelaxer.isTargetElement(stack.peekElement(), "FinisherEntry");
	}
}
