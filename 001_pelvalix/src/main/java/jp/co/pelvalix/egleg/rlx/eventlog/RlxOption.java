/*
 * Holds one Option element's Number and Name. setup or the setters fill them from a DOM element,
 * and makeTextElement writes them back out as an empty Option element.
 */
package jp.co.pelvalix.egleg.rlx.eventlog;

import java.io.Serializable;

import jp.co.pelvalix.egleg.rlx.base.URelaxer;

import org.w3c.dom.Element;

/**
 * Element Option of EventLog.xml: one handling option (its number and name).
 */
public class RlxOption implements Serializable {
	private int number_;
	private String name_;

	public RlxOption() {
	}

	public RlxOption(Element element) {
		setup(element);
	}

	public void setup(Element element) {
		number_ = URelaxer.getAttributePropertyAsInt(element, "Number");
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
	}

	public final int getNumber() {
		return number_;
	}

	public final void setNumber(int number) {
		number_ = number;
	}

	/**
	 * Sets Number from its decimal text; throws NumberFormatException for other text.
	 */
	public final void setNumberByString(String string) {
		// trim removes the surrounding spaces first, so " 12 " sets Number to 12.
		setNumber(Integer.parseInt(string.trim()));
	}

	public final String getName() {
		return name_;
	}

	public final void setName(String name) {
		name_ = name;
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<Option");
		// Number is written every time because an int field has no null. An option whose Number
		// was never set writes 0, Java's default.
		buffer.append(" Number=\"").append(URelaxer.getString(number_)).append('"');
		if (name_ != null) {
			buffer.append(" Name=\"").append(URelaxer.escapeAttrQuot(name_)).append('"');
		}
		buffer.append(">");
		buffer.append("</Option>");
	}
}
