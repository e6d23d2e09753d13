/*
 * Holds a Task element's ID, Type and SubType strings. setup reads them from a DOM element and
 * makeTextElement writes them back. As an IRlxEventSourceChoice it is one form an event source can
 * take.
 */
package jp.co.pelvalix.egleg.rlx.eventlog;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element Task of an event source: the task the event came from.
 */
public class RlxTask implements Serializable, IRlxEventSourceChoice {
	private String iD_;
	private String type_;
	private String subType_;

	public RlxTask() {
	}

	public RlxTask(Element element) {
		setup(element);
	}

	/**
	 * Assigns all three fields on each call, so a repeated setup replaces earlier values.
	 */
	public void setup(Element element) {
		iD_ = URelaxer.getAttributePropertyAsString(element, "ID");
		type_ = URelaxer.getAttributePropertyAsString(element, "Type");
		subType_ = URelaxer.getAttributePropertyAsString(element, "SubType");
	}

	public final String getID() {
		return iD_;
	}

	public final void setID(String iD) {
		iD_ = iD;
	}

	public final String getType() {
		return type_;
	}

	public final void setType(String type) {
		type_ = type;
	}

	public final void setSubType(String subType) {
		subType_ = subType;
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<Task");
		// Null fields are left out, and the attribute order is ID, Type, SubType. For example,
		// with only Type set to x, the output is an empty Task element carrying Type="x" alone.
		if (iD_ != null) {
			buffer.append(" ID=\"").append(URelaxer.escapeAttrQuot(iD_)).append('"');
		}
		if (type_ != null) {
			buffer.append(" Type=\"").append(URelaxer.escapeAttrQuot(type_)).append('"');
		}
		if (subType_ != null) {
			buffer.append(" SubType=\"").append(URelaxer.escapeAttrQuot(subType_)).append('"');
		}
		buffer.append(">");
		buffer.append("</Task>");
	}
}
