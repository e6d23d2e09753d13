/*
 * Holds the Message attribute of one Additional element: setup copies it from a DOM element, where
 * an absent attribute becomes null, and makeTextElement writes it back as an element with no
 * content.
 */
package jp.co.pelvalix.egleg.rlx.eventlog;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element Additional of EventLog.xml: one additional message of an event.
 */
public class RlxAdditional implements Serializable {
	private String message_;

	public RlxAdditional() {
	}

	public RlxAdditional(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		message_ = URelaxer.getAttributePropertyAsString(element, "Message");
	}

	public final void setMessage(String message) {
		message_ = message;
	}

	/**
	 * A null message leaves the attribute out, so the output is then just
	 * <Additional></Additional>.
	 */
	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<Additional");
		if (message_ != null) {
			buffer.append(" Message=\"").append(URelaxer.escapeAttrQuot(message_)).append('"');
		}
		buffer.append(">");
		buffer.append("</Additional>");
	}
}
