/*
 * Holds one FinishDirectionEntry of a FinishDirectionList: its ID, Name and Type attributes, plus
 * the SectionLink children that name the sections it takes. A FinishDirectionList builds it from
 * its RStack, and the constructor takes the next element. setup then reads the SectionLink
 * children with a new RStack over this element. makeTextElement writes the attributes that are not
 * null, then each link, into the caller's buffer.
 */
package jp.co.pelvalix.egleg.rlx.finishdirectionlist;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Element FinishDirectionEntry: one finish direction of the list and the sections linked to it.
 */
public class FinishDirectionEntry {
	private String iD_;
	private String name_;
	private String type_;
	/** Holds SectionLink objects only. */
	private List sectionLink_ = new ArrayList();

	public FinishDirectionEntry() {
	}

	public FinishDirectionEntry(RStack stack) {
		// popElement moves the parent's stack on, so the parent's isMatch loop next sees the
		// following sibling.
		setup(stack.popElement());
	}

	public void setup(Element element) {
		iD_ = URelaxer.getAttributePropertyAsString(element, "ID");
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		type_ = URelaxer.getAttributePropertyAsString(element, "Type");
		RStack stack = new RStack(element);
		// Cleared so that a repeated setup replaces the links. Reading stops at the first child
		// that is not a SectionLink.
		sectionLink_.clear();
		while (SectionLink.isMatch(stack)) {
			sectionLink_.add(new SectionLink(stack));
		}
	}

	public final String getID() {
		return iD_;
	}

	public final void setID(String value) {
		iD_ = value;
	}

	public final String getName() {
		return name_;
	}

	public final void setName(String value) {
		name_ = value;
	}

	public final String getType() {
		return type_;
	}

	public final void setType(String value) {
		type_ = value;
	}

	public final SectionLink[] getSectionLink() {
		return (SectionLink[])sectionLink_.toArray(new SectionLink[sectionLink_.size()]);
	}

	public final void addSectionLink(SectionLink value) {
		sectionLink_.add(value);
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<FinishDirectionEntry");
		if (iD_ != null) {
			buffer.append(" ID=\"");
			buffer.append(URelaxer.escapeAttrQuot(iD_));
			buffer.append("\"");
		}
		if (name_ != null) {
			buffer.append(" Name=\"");
			buffer.append(URelaxer.escapeAttrQuot(name_));
			buffer.append("\"");
		}
		if (type_ != null) {
			buffer.append(" Type=\"");
			buffer.append(URelaxer.escapeAttrQuot(type_));
			buffer.append("\"");
		}
		buffer.append(">");
		// Links come out in list order. For example, an entry with ID "x" and one link named "s"
		// writes a FinishDirectionEntry carrying ID="x" that wraps one SectionLink carrying
		// SectionName="s".
		for (int i = 0; i < sectionLink_.size(); i++) {
			((SectionLink)sectionLink_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</FinishDirectionEntry>");
	}

	/**
	 * True when the next element of the stack is a FinishDirectionEntry; the stack is not moved.
	 */
	public static boolean isMatch(RStack stack) {
		return URelaxer.isTargetElement(stack.peekElement(), "FinishDirectionEntry");
	}
}
