package jp.co.pelvalix.egleg.rlx.finishdirectionlist;

import org.w3c.dom.Element;

/**
 * Element SectionLink: a section of the job that a finish direction takes.
 */
public class SectionLink {
	private String sectionName_;

	public SectionLink() {
	}

	public SectionLink(RStack stack) {
		setup(stack.popElement());
	}

	public void setup(Element element) {
		sectionName_ = URelaxer.getAttributePropertyAsString(element, "SectionName");
	}

	public final String getSectionName() {
		return sectionName_;
	}

	public final void setSectionName(String value) {
		sectionName_ = value;
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<SectionLink");
		if (sectionName_ != null) {
			buffer.append(" SectionName=\"");
			buffer.append(URelaxer.escapeAttrQuot(sectionName_));
			buffer.append("\"");
		}
		buffer.append(">");
		buffer.append("</SectionLink>");
	}

	/**
	 * True when the next element of the stack is a SectionLink; the stack is not moved.
	 */
	public static boolean isMatch(RStack stack) {
		return URelaxer.isTargetElement(stack.peekElement(), "SectionLink");
	}
}
