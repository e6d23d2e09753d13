/*
 * Reads a FinishDirection document into four text attributes and a list of Section objects. Each
 * Section reads its Process children, and each Process reads its Parameter children. Reading goes
 * top down: setup walks the child elements with an RStack and hands it to each Section
 * constructor, which takes its own element. Writing mirrors this: makeTextElement writes the
 * attributes that are not null, then asks each Section to append itself to the same buffer.
 */
package jp.co.pelvalix.egleg.rlx.finishdirection;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Element FinishDirection: one finish direction (FinishDirection.xml in its folder under postpress):
 * the sections of a post-press job and the processes each runs.
 */
public class FinishDirection {
	private String name_;
	private String type_;
	private String builtIn_;
	private String needSectionNum_;
	/** Holds Section objects only. */
	private List section_ = new ArrayList();

	public FinishDirection() {
	}

	/**
	 * Reads the file; throws if it cannot be read or is not well-formed XML.
	 */
	public FinishDirection(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file, 0).getDocumentElement());
	}

	public FinishDirection(String path) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(path, 0).getDocumentElement());
	}

	public void setup(Element element) {
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		type_ = URelaxer.getAttributePropertyAsString(element, "Type");
		builtIn_ = URelaxer.getAttributePropertyAsString(element, "BuiltIn");
		needSectionNum_ = URelaxer.getAttributePropertyAsString(element, "NeedSectionNum");
		RStack stack = new RStack(element);
		// The list is cleared before reading, so calling setup again replaces the sections rather
		// than adding to them.
		section_.clear();
		// Reading stops at the first child that is not a Section. isMatch only peeks, and the
		// Section constructor is what takes the element.
		while (Section.isMatch(stack)) {
			section_.add(new Section(stack));
		}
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

	public final String getBuiltIn() {
		return builtIn_;
	}

	public final void setBuiltIn(String value) {
		builtIn_ = value;
	}

	public final String getNeedSectionNum() {
		return needSectionNum_;
	}

	public final void setNeedSectionNum(String value) {
		needSectionNum_ = value;
	}

	/**
	 * Returns a new array on each call, so changing the array does not change the list. The
	 * Section objects in it are the same ones the list holds.
	 */
	public final Section[] getSection() {
		return (Section[])section_.toArray(new Section[section_.size()]);
	}

	public final void addSection(Section value) {
		section_.add(value);
	}

	/**
	 * The element as XML text, without an XML declaration.
	 */
	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return buffer.toString();
	}

	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<FinishDirection");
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
		if (builtIn_ != null) {
			buffer.append(" BuiltIn=\"");
			buffer.append(URelaxer.escapeAttrQuot(builtIn_));
			buffer.append("\"");
		}
		if (needSectionNum_ != null) {
			buffer.append(" NeedSectionNum=\"");
			buffer.append(URelaxer.escapeAttrQuot(needSectionNum_));
			buffer.append("\"");
		}
		buffer.append(">");
		// Sections are written in list order between the tags. For example, with Name "A" and no
		// sections, the result is an empty FinishDirection element carrying Name="A".
		for (int i = 0; i < section_.size(); i++) {
			((Section)section_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</FinishDirection>");
	}
}
