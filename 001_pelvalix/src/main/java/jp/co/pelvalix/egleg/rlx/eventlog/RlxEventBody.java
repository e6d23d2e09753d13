/*
 * Reads an EventBody element into three string fields, an int Code and a list of RlxAdditional
 * messages, and writes it back as XML. setup fills the fields and rebuilds the list from the
 * Additional children in document order. addAdditional appends to the same list, and
 * makeTextElement writes the attributes and then each message in list order.
 */
package jp.co.pelvalix.egleg.rlx.eventlog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element EventBody of EventLog.xml: the title, description, detail and code of an event, and its
 * additional messages.
 */
public class RlxEventBody implements Serializable {
	private String title_;
	private String description_;
	private String detail_;
	private int code_;
	/** Holds RlxAdditional objects only. */
	private List additional_ = new ArrayList();

	public RlxEventBody() {
	}

	public RlxEventBody(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		title_ = URelaxer.getAttributePropertyAsString(element, "Title");
		description_ = URelaxer.getAttributePropertyAsString(element, "Description");
		detail_ = URelaxer.getAttributePropertyAsString(element, "Detail");
		code_ = URelaxer.getAttributePropertyAsInt(element, "Code");
		// The list is emptied before it is filled, so calling setup twice does not pile up the
		// messages of both elements.
		additional_.clear();
		Element[] additionalElements = UDOM.getChildren(element, "Additional");
		for (int i = 0; i < additionalElements.length; i++) {
			additional_.add(new RlxAdditional(additionalElements[i]));
		}
	}

	public final String getTitle() {
		return title_;
	}

	public final void setTitle(String title) {
		title_ = title;
	}

	public final String getDescription() {
		return description_;
	}

	public final void setDescription(String description) {
		description_ = description;
	}

	public final String getDetail() {
		return detail_;
	}

	public final void setDetail(String detail) {
		detail_ = detail;
	}

	public final int getCode() {
		return code_;
	}

	public final void setCode(int code) {
		code_ = code;
	}

	/**
	 * Sets Code from its decimal text; throws NumberFormatException for other text.
	 */
	public final void setCodeByString(String string) {
		// The text is trimmed and parsed as a decimal int: " 7 " sets 7, while "7.5" or text
		// beyond the int range throws NumberFormatException.
		setCode(Integer.parseInt(string.trim()));
	}

	public final RlxAdditional[] getAdditional() {
		// Each call returns a new array, so changing the array does not alter this body, but the
		// RlxAdditional objects in it are the ones held here.
		return (RlxAdditional[])additional_.toArray(new RlxAdditional[additional_.size()]);
	}

	public final void addAdditional(RlxAdditional additional) {
		additional_.add(additional);
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<EventBody");
		if (title_ != null) {
			buffer.append(" Title=\"").append(URelaxer.escapeAttrQuot(title_)).append('"');
		}
		if (description_ != null) {
			buffer.append(" Description=\"").append(URelaxer.escapeAttrQuot(description_)).append('"');
		}
		if (detail_ != null) {
			buffer.append(" Detail=\"").append(URelaxer.escapeAttrQuot(detail_)).append('"');
		}
		// Code is written unconditionally, since an int field has no absent state.
		buffer.append(" Code=\"").append(URelaxer.getString(code_)).append('"');
		buffer.append(">");
		for (int i = 0; i < additional_.size(); i++) {
			((RlxAdditional)additional_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</EventBody>");
	}
}
