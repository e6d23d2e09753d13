/*
 * Mirrors the five string attributes of an EQUIOSJob element. setup fills every field from a DOM
 * element, the setters change fields one at a time, and makeTextElement writes them back. It is
 * one of the kinds an RlxEventSource keeps in its mixed content list.
 */
package jp.co.pelvalix.egleg.rlx.eventlog;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element EQUIOSJob of an event source: the job of this system the event belongs to.
 */
public class RlxEQUIOSJob implements Serializable, IRlxEventSourceChoice {
	private String iD_;
	private String name_;
	private String root_;
	private String operator_;
	private String target_;

	public RlxEQUIOSJob() {
	}

	public RlxEQUIOSJob(Element element) {
		setup(element);
	}

	/**
	 * Every field is reassigned, so reusing the object for another element leaves no value from
	 * the previous one; an absent attribute gives null.
	 */
	public void setup(Element element) {
		iD_ = URelaxer.getAttributePropertyAsString(element, "ID");
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		root_ = URelaxer.getAttributePropertyAsString(element, "Root");
		operator_ = URelaxer.getAttributePropertyAsString(element, "Operator");
		target_ = URelaxer.getAttributePropertyAsString(element, "Target");
	}

	public final String getID() {
		return iD_;
	}

	public final void setID(String iD) {
		iD_ = iD;
	}

	public final String getName() {
		return name_;
	}

	public final void setName(String name) {
		name_ = name;
	}

	public final String getRoot() {
		return root_;
	}

	public final void setRoot(String root) {
		root_ = root;
	}

	public final String getOperator() {
		return operator_;
	}

	public final void setOperator(String operator) {
		operator_ = operator;
	}

	public final String getTarget() {
		return target_;
	}

	public final void setTarget(String target) {
		target_ = target;
	}

	/**
	 * Output order is always ID, Name, Root, Operator, Target, and null fields are omitted. With
	 * only ID "7" and Target "t" set, the result is <EQUIOSJob ID="7" Target="t"></EQUIOSJob>.
	 */
	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<EQUIOSJob");
		if (iD_ != null) {
			buffer.append(" ID=\"").append(URelaxer.escapeAttrQuot(iD_)).append('"');
		}
		if (name_ != null) {
			buffer.append(" Name=\"").append(URelaxer.escapeAttrQuot(name_)).append('"');
		}
		if (root_ != null) {
			buffer.append(" Root=\"").append(URelaxer.escapeAttrQuot(root_)).append('"');
		}
		if (operator_ != null) {
			buffer.append(" Operator=\"").append(URelaxer.escapeAttrQuot(operator_)).append('"');
		}
		if (target_ != null) {
			buffer.append(" Target=\"").append(URelaxer.escapeAttrQuot(target_)).append('"');
		}
		buffer.append(">");
		buffer.append("</EQUIOSJob>");
	}
}
