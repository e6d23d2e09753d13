/*
 * Holds one Process element of a Section: four text attributes and its Parameter children in
 * document order. A Section's setup builds it from a shared RStack, and the constructor takes that
 * stack's next element. setup then walks this element's own children with a fresh RStack.
 * makeTextElement writes the attributes, then each Parameter, into the caller's buffer, so a
 * Section can nest it.
 */
package jp.co.pelvalix.egleg.rlx.finishdirection;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Element Process of a Section: one post-press process and its parameters.
 */
public class Process {
	private String category_;
	private String activation_;
	private String assignedDevice_;
	private String gatheringSection_;
	/** Holds Parameter objects only. */
	private List parameter_ = new ArrayList();

	public Process() {
	}

	public Process(RStack stack) {
		// popElement takes this element off the parent's stack, so the parent's loop moves on to
		// the next sibling.
		setup(stack.popElement());
	}

	public void setup(Element element) {
		category_ = URelaxer.getAttributePropertyAsString(element, "Category");
		activation_ = URelaxer.getAttributePropertyAsString(element, "Activation");
		assignedDevice_ = URelaxer.getAttributePropertyAsString(element, "AssignedDevice");
		gatheringSection_ = URelaxer.getAttributePropertyAsString(element, "GatheringSection");
		RStack stack = new RStack(element);
		// The list is cleared first, so a second setup replaces the parameters instead of adding
		// to them.
		parameter_.clear();
		// Reading stops at the first child that is not a Parameter.
		while (Parameter.isMatch(stack)) {
			parameter_.add(new Parameter(stack));
		}
	}

	public final String getCategory() {
		return category_;
	}

	public final void setCategory(String value) {
		category_ = value;
	}

	public final String getActivation() {
		return activation_;
	}

	public final void setActivation(String value) {
		activation_ = value;
	}

	public final String getAssignedDevice() {
		return assignedDevice_;
	}

	public final void setAssignedDevice(String value) {
		assignedDevice_ = value;
	}

	public final String getGatheringSection() {
		return gatheringSection_;
	}

	public final void setGatheringSection(String value) {
		gatheringSection_ = value;
	}

	public final Parameter[] getParameter() {
		// Returns a new array on each call. The Parameter objects in it are the same ones the list
		// holds.
		return (Parameter[])parameter_.toArray(new Parameter[parameter_.size()]);
	}

	public final void addParameter(Parameter value) {
		parameter_.add(value);
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<Process");
		if (category_ != null) {
			buffer.append(" Category=\"");
			buffer.append(URelaxer.escapeAttrQuot(category_));
			buffer.append("\"");
		}
		if (activation_ != null) {
			buffer.append(" Activation=\"");
			buffer.append(URelaxer.escapeAttrQuot(activation_));
			buffer.append("\"");
		}
		if (assignedDevice_ != null) {
			buffer.append(" AssignedDevice=\"");
			buffer.append(URelaxer.escapeAttrQuot(assignedDevice_));
			buffer.append("\"");
		}
		if (gatheringSection_ != null) {
			buffer.append(" GatheringSection=\"");
			buffer.append(URelaxer.escapeAttrQuot(gatheringSection_));
			buffer.append("\"");
		}
		buffer.append(">");
		// Parameters come out in list order: the parsed ones first, then any added by
		// addParameter.
		for (int i = 0; i < parameter_.size(); i++) {
			((Parameter)parameter_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</Process>");
	}

	/**
	 * True when the next element of the stack is a Process; the stack is not moved.
	 */
	public static boolean isMatch(RStack stack) {
		return URelaxer.isTargetElement(stack.peekElement(), "Process");
	}
}
