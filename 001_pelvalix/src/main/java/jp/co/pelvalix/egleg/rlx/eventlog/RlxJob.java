/*
 * Mirrors a Job element's Name, User and Target attributes. setup sets all three from a DOM
 * element, with null for an absent attribute, and makeTextElement writes them back. It is one of
 * the kinds RlxEventSource keeps in its content list.
 */
package jp.co.pelvalix.egleg.rlx.eventlog;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element Job of an event source: the job (name, user and target) the event came from.
 */
public class RlxJob implements Serializable, IRlxEventSourceChoice {
	private String name_;
	private String user_;
	private String target_;

	public RlxJob() {
	}

	public RlxJob(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		user_ = URelaxer.getAttributePropertyAsString(element, "User");
		target_ = URelaxer.getAttributePropertyAsString(element, "Target");
	}

	public final String getName() {
		return name_;
	}

	public final void setName(String name) {
		name_ = name;
	}

	public final String getUser() {
		return user_;
	}

	public final void setUser(String user) {
		user_ = user;
	}

	public final String getTarget() {
		return target_;
	}

	public final void setTarget(String target) {
		target_ = target;
	}

	/**
	 * Attributes are written in the order Name, User, Target, with null fields left out: only User
	 * "u" set yields <Job User="u"></Job>.
	 */
	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<Job");
		if (name_ != null) {
			buffer.append(" Name=\"").append(URelaxer.escapeAttrQuot(name_)).append('"');
		}
		if (user_ != null) {
			buffer.append(" User=\"").append(URelaxer.escapeAttrQuot(user_)).append('"');
		}
		if (target_ != null) {
			buffer.append(" Target=\"").append(URelaxer.escapeAttrQuot(target_)).append('"');
		}
		buffer.append(">");
		buffer.append("</Job>");
	}
}
