/*
 * Holds a ProcessJob element's four text attributes: ID, Name, Category and Submission. setup
 * reads them from a DOM element and makeTextElement writes them back as an empty element. As an
 * IRlxEventSourceChoice it is one form an event source can take. The no-argument constructor
 * leaves all four fields null until the setters or setup fill them.
 */
package jp.co.pelvalix.egleg.rlx.eventlog;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element ProcessJob of an event source: the proc job the event came from.
 */
public class RlxProcessJob implements Serializable, IRlxEventSourceChoice {
	private String iD_;
	private String name_;
	private String category_;
	private String submission_;

	public RlxProcessJob() {
	}

	public RlxProcessJob(Element element) {
		setup(element);
	}

	/**
	 * Each call assigns all four fields, so calling setup again on another element replaces every
	 * earlier value.
	 */
	public void setup(Element element) {
		iD_ = URelaxer.getAttributePropertyAsString(element, "ID");
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		category_ = URelaxer.getAttributePropertyAsString(element, "Category");
		submission_ = URelaxer.getAttributePropertyAsString(element, "Submission");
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

	public final String getCategory() {
		return category_;
	}

	public final void setCategory(String category) {
		category_ = category;
	}

	public final String getSubmission() {
		return submission_;
	}

	public final void setSubmission(String submission) {
		submission_ = submission;
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<ProcessJob");
		// An attribute is written only when its field is not null, and the order is ID, Name,
		// Category, Submission. For example, with only Name set to x, the output is an empty
		// ProcessJob element carrying Name="x" alone.
		if (iD_ != null) {
			buffer.append(" ID=\"").append(URelaxer.escapeAttrQuot(iD_)).append('"');
		}
		if (name_ != null) {
			buffer.append(" Name=\"").append(URelaxer.escapeAttrQuot(name_)).append('"');
		}
		if (category_ != null) {
			buffer.append(" Category=\"").append(URelaxer.escapeAttrQuot(category_)).append('"');
		}
		if (submission_ != null) {
			buffer.append(" Submission=\"").append(URelaxer.escapeAttrQuot(submission_)).append('"');
		}
		buffer.append(">");
		buffer.append("</ProcessJob>");
	}
}
