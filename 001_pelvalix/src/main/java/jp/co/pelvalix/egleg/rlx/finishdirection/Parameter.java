package jp.co.pelvalix.egleg.rlx.finishdirection;

import org.w3c.dom.Element;

/**
 * Element Parameter of a Process: a name and its value.
 */
public class Parameter {
	private String name_;
	private String value_;

	public Parameter() {
	}

	public Parameter(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		value_ = URelaxer.getAttributePropertyAsString(element, "Value");
	}

	public final String getName() {
		return name_;
	}

	public final void setName(String value) {
		name_ = value;
	}

	public final String getValue() {
		return value_;
	}

	public final void setValue(String value) {
		value_ = value;
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<Parameter");
		if (name_ != null) {
			buffer.append(" Name=\"");
			buffer.append(URelaxer.escapeAttrQuot(name_));
			buffer.append("\"");
		}
		if (value_ != null) {
			buffer.append(" Value=\"");
			buffer.append(URelaxer.escapeAttrQuot(value_));
			buffer.append("\"");
		}
		buffer.append(">");
		buffer.append("</Parameter>");
	}

	/**
	 * True when the next element of the stack is a Parameter; the stack is not moved.
	 */
	public static boolean isMatch(RStack stack) {
		return URelaxer.isTargetElement(stack.peekElement(), "Parameter");
	}
}
