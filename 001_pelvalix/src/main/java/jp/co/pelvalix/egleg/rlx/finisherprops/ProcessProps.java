package jp.co.pelvalix.egleg.rlx.finisherprops;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element ProcessProps: the parameters of one post press category (Category).
 */
public class ProcessProps {
	private String category_;
	/** Holds ParameterProps objects only. */
	private List parameterProps_ = new ArrayList();

	public ProcessProps(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		category_ = URelaxer.getAttributePropertyAsString(element, "Category");
		RStack stack = new RStack(element);
		parameterProps_.clear();
		while (ParameterProps.isMatch(stack)) {
			parameterProps_.add(new ParameterProps(stack));
		}
	}

	public final String getCategory() {
		return category_;
	}

	public final ParameterProps[] getParameterProps() {
		return (ParameterProps[])parameterProps_.toArray(new ParameterProps[parameterProps_.size()]);
	}

	/**
	 * True when the next element of the stack is a ProcessProps; the stack is not moved.
	 */
	public static boolean isMatch(RStack stack) {
		return URelaxer.isTargetElement(stack.peekElement(), "ProcessProps");
	}
}
