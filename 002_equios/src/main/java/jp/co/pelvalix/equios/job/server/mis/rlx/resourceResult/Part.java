/*
 * Holds two string attributes, SheetName and Side, for an element that carries no children, and
 * moves them between XML input, DOM nodes and markup text. Every constructor and setup overload
 * ends in init, which reads only those two attributes. makeElement and the makeTextElement
 * overloads write them back on a single element with nothing inside. The static isMatch methods
 * accept a Part element only when it has no children.
 */
package jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Part implements Serializable, Cloneable {

	/**
	 * Null leaves the SheetName attribute out of all output.
	 */
	private String sheetName_;

	/**
	 * Null leaves the Side attribute out of all output; independent of sheetName_.
	 */
	private String side_;

	/**
	 * Both attributes start as empty strings, which are not null and so are still passed on when
	 * written.
	 */
	public Part() {
		this.sheetName_ = "";
		this.side_ = "";

	}

	public Part(Part argument) {
		this.setup(argument);
	}

	public Part(RStack rstack) {
		this.setup(rstack);
	}

	public Part(Document document) {
		this.setup(document.getDocumentElement());
	}

	public Part(Element element) {
		this.setup(element);
	}

	public Part(File argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	public Part(String argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	public Part(URL argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	public Part(InputStream argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	public Part(InputSource argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	public Part(Reader argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument);
	}

	/**
	 * Copies both attribute references; there is no child list to clone.
	 */
	public void setup(Part argument) {
		this.setSheetName(argument.getSheetName());
		this.setSide(argument.getSide());
	}

	public void setup(Document document) {
		this.setup(document.getDocumentElement());
	}

	public void setup(Element element) {
		this.init(element);
	}

	/**
	 * Pops the element it reads, advancing the caller's RStack past this Part.
	 */
	public void setup(RStack rstack) {
		this.init(rstack.popElement());
	}

	/**
	 * Reads only the two attributes; child elements, if any, are not looked at here.
	 */
	private void init(Element element) {
		RStack rstack = new RStack(element);
		this.sheetName_ = URelaxer.getAttributePropertyAsString(element, "SheetName");
		this.side_ = URelaxer.getAttributePropertyAsString(element, "Side");
	}

	public Object clone() {
		return new Part(this);
	}

	public void makeElement(Node parent) {
		Document document = null;
		// A Document parent serves as its own factory, since DOM reports no owner document for it;
		// this is how makeDocument makes the Part element the root.
		if (parent instanceof Document) {
			document = (Document)parent;
		} else {
			document = parent.getOwnerDocument();
		}
		Element element = document.createElement("Part");
		// Each attribute is checked for null separately, so either, both or neither may appear.
		if (this.sheetName_ != null) {
			URelaxer.setAttributePropertyByString(element, "SheetName", this.sheetName_);
		}
		if (this.side_ != null) {
			URelaxer.setAttributePropertyByString(element, "Side", this.side_);
		}
		// The element is attached only after both attributes are set on it.
		parent.appendChild(element);
	}

	public void setup(File argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(argument.toURL());
	}

	public void setup(String argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(UJAXP.getDocument(argument,
				0));
	}

	public void setup(URL argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(UJAXP.getDocument(argument,
				0));
	}

	public void setup(InputStream argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(UJAXP.getDocument(argument,
				0));
	}

	public void setup(InputSource argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(UJAXP.getDocument(argument,
				0));
	}

	public void setup(Reader argument)
			throws IOException, SAXException, ParserConfigurationException {
		this.setup(UJAXP.getDocument(argument,
				0));
	}

	public Document makeDocument() throws ParserConfigurationException {
		Document document = UJAXP.makeDocument();
		this.makeElement(document);
		return document;
	}

	public final String getSheetName() {
		return this.sheetName_;
	}

	public final void setSheetName(String sheetName) {
		this.sheetName_ = sheetName;
	}

	public final String getSide() {
		return this.side_;
	}

	public final void setSide(String side) {
		this.side_ = side;
	}

	public String makeTextDocument() {
		StringBuffer stringBuffer = new StringBuffer();
		this.makeTextElement(stringBuffer);
		return new String(stringBuffer);
	}

	/**
	 * The three makeTextElement overloads produce the same text and must change together. Each
	 * non-null attribute is passed through escapeAttrQuot and quoted, SheetName before Side.
	 */
	public void makeTextElement(StringBuffer stringBuffer) {
		stringBuffer.append("<Part");
		if (this.sheetName_ != null) {
			stringBuffer.append(" SheetName=\"");
			stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getSheetName())));
			stringBuffer.append("\"");
		}
		if (this.side_ != null) {
			stringBuffer.append(" Side=\"");
			stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getSide())));
			stringBuffer.append("\"");
		}
		stringBuffer.append(">");
		// Written as an open tag immediately followed by the close tag, not as a self-closing tag.
		stringBuffer.append("</Part>");
	}

	public void makeTextElement(Writer writer) throws IOException {
		writer.write("<Part");
		if (this.sheetName_ != null) {
			writer.write(" SheetName=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getSheetName())));
			writer.write("\"");
		}
		if (this.side_ != null) {
			writer.write(" Side=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getSide())));
			writer.write("\"");
		}
		writer.write(">");
		writer.write("</Part>");
	}

	/**
	 * PrintWriter output reports errors only through checkError, not by throwing.
	 */
	public void makeTextElement(PrintWriter printWriter) {
		printWriter.print("<Part");
		if (this.sheetName_ != null) {
			printWriter.print(" SheetName=\"");
			printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getSheetName())));
			printWriter.print("\"");
		}
		if (this.side_ != null) {
			printWriter.print(" Side=\"");
			printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getSide())));
			printWriter.print("\"");
		}
		printWriter.print(">");
		printWriter.print("</Part>");
	}

	public void makeTextAttribute(StringBuffer stringBuffer) {
	}

	public void makeTextAttribute(Writer writer) throws IOException {
	}

	public void makeTextAttribute(PrintWriter printWriter) {
	}

	public String getSheetNameAsString() {
		return URelaxer.getString(this.getSheetName());
	}

	public String getSideAsString() {
		return URelaxer.getString(this.getSide());
	}

	public void setSheetNameByString(String string) {
		this.setSheetName(string);
	}

	public void setSideByString(String string) {
		this.setSide(string);
	}

	/**
	 * Falls back to Object.toString if building the text throws.
	 */
	public String toString() {
		try {
			return this.makeTextDocument();
		} catch (Exception e) {
			return super.toString();
		}
	}

	/**
	 * Requires URelaxer.isTargetElement for Part and then rstack.isEmptyElement() straight away,
	 * so a Part with any child that makes isEmptyElement false is rejected.
	 */
	public static boolean isMatch(Element element) {
		if (! URelaxer.isTargetElement(element, "Part")) {return false;}
		RStack rstack = new RStack(element);
		if (! rstack.isEmptyElement()) {return false;}
		return true;
	}

	/**
	 * Peeks without popping, so the element stays for the constructor that reads it; a null top
	 * element means no match.
	 */
	public static boolean isMatch(RStack rstack) {
		Element element;
		element = rstack.peekElement();
		if (element == null) {return false;}
		return isMatch(element);
	}

	/**
	 * Pops only when the top element matches, so a caller can step over several Part elements in a
	 * row.
	 */
	public static boolean isMatchHungry(RStack rstack) {
		Element element;
		element = rstack.peekElement();
		if (element == null) {return false;}
		if (isMatch(element)) {
			rstack.popElement();
			return true;
		}
		return false;
	}

}
