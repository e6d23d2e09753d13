/*
 * Holds one Section of a FinishDirection: its ID and SectionType attributes and its Process
 * children in order. It is built from the parent's RStack and reads its own children with a new
 * RStack. It writes itself, then each Process, into the parent's buffer.
 */
package jp.co.pelvalix.egleg.rlx.finishdirection;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Element Section of a FinishDirection: the post-press processes of one section, in order.
 */
public class Section {
	private String iD_;
	private String sectionType_;
	/** Holds Process objects only. */
	private List process_ = new ArrayList();

	public Section() {
	}

	public Section(RStack stack) {
		// Takes the element from the parent's stack so that the parent's loop reaches the next
		// sibling.
		setup(stack.popElement());
	}

	public void setup(Element element) {
		iD_ = URelaxer.getAttributePropertyAsString(element, "ID");
		sectionType_ = URelaxer.getAttributePropertyAsString(element, "SectionType");
		RStack stack = new RStack(element);
		// Cleared so that a repeated setup replaces the processes. Reading then stops at the first
		// child that is not a Process.
		process_.clear();
		while (Process.isMatch(stack)) {
			process_.add(new Process(stack));
		}
	}

	public final String getID() {
		return iD_;
	}

	public final void setID(String value) {
		iD_ = value;
	}

	public final String getSectionType() {
		return sectionType_;
	}

	public final void setSectionType(String value) {
		sectionType_ = value;
	}

	public final Process[] getProcess() {
		return (Process[])process_.toArray(new Process[process_.size()]);
	}

	public final void addProcess(Process value) {
		process_.add(value);
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<Section");
		if (iD_ != null) {
			buffer.append(" ID=\"");
			buffer.append(URelaxer.escapeAttrQuot(iD_));
			buffer.append("\"");
		}
		if (sectionType_ != null) {
			buffer.append(" SectionType=\"");
			buffer.append(URelaxer.escapeAttrQuot(sectionType_));
			buffer.append("\"");
		}
		buffer.append(">");
		// An empty list gives an empty element. For example, with only ID "1" set, the output is
		// an empty Section element carrying ID="1".
		for (int i = 0; i < process_.size(); i++) {
			((Process)process_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</Section>");
	}

	/**
	 * True when the next element of the stack is a Section; the stack is not moved.
	 */
	public static boolean isMatch(RStack stack) {
		return URelaxer.isTargetElement(stack.peekElement(), "Section");
	}
}
