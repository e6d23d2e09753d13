package jp.co.pelvalix.egleg.rlx.finisherprops;

import jp.co.pelvalix.egleg.rlx.base.RStack;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element ParameterProps: one parameter (Name) and its default value (DefaultValue).
 */
public class ParameterProps {
	private String name_;
	private String defaultValue_;

	public ParameterProps(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		defaultValue_ = URelaxer.getAttributePropertyAsString(element, "DefaultValue");
	}

	public final String getName() {
		return name_;
	}

	public final String getDefaultValue() {
		return defaultValue_;
	}

	/**
	 * True when the next element of the stack is a ParameterProps; the stack is not moved.
	 */
	public static boolean isMatch(RStack stack) {
		return URelaxer.isTargetElement(stack.peekElement(), "ParameterProps");
	}
}
