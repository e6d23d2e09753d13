/*
 * Maps an Event XML element to and from a Java object holding two string attributes, Type and
 * Target. Every input form reaches a DOM element and ends in init, which reads just those two
 * attributes. Output goes to a DOM node through makeElement or to text through three parallel
 * makeTextElement overloads. The static isMatch methods accept an Event only when
 * RStack.isEmptyElement reports nothing inside it.
 */
package jp.co.pelvalix.equios.unit.gk.common.rlx;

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

/**
 * 略称 : Event
 * Eventタグ
 * <PRE>
 * <!ELEMENT Event (#PCDATA)>
 * <!ATTLIST Event
 * Type CDATA #IMPLIED
 * Target CDATA #IMPLIED
 * >
 * </PRE>
 */
public class RlxEvent implements Serializable, Cloneable {

	/**
	 * Uses empty strings, not null, so a fresh event still writes both attributes, with empty
	 * values.
	 */
	public RlxEvent() {
		type_ = "";
		target_ = "";
	}

	public RlxEvent(final RlxEvent event) {
		setup(event);
	}

	public RlxEvent(final RStack stack) {
		setup(stack);
	}

	public RlxEvent(final org.w3c.dom.Document document) {
		setup(document.getDocumentElement());
	}

	public RlxEvent(final org.w3c.dom.Element element) {
		setup(element);
	}

	public RlxEvent(final File file)
	  	throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		setup(file);
	}

	public RlxEvent(final String url)
		throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		setup(url);
	}

	public RlxEvent(final URL url)
	  	throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		setup(url);
	}

	public RlxEvent(final InputStream in)
	  	throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		setup(in);
	}

	public RlxEvent(final InputSource is)
	  	throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		setup(is);
	}

	public RlxEvent(final Reader reader)
	  	throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		setup(reader);
	}

	/**
	 * Copies the two string references; the source is not changed.
	 */
	public void setup(final RlxEvent event) {
		this.setType(event.getType());
		this.setTarget(event.getTarget());
	}

	public void setup(final org.w3c.dom.Document document) {
		setup(document.getDocumentElement());
	}

	public void setup(final org.w3c.dom.Element element) {
		init(element);
	}

	/**
	 * Pops the Event off the caller's stack, moving the caller past this element.
	 */
	public void setup(final RStack stack) {
		final org.w3c.dom.Element element = stack.popElement();
		init(element);
	}

	/**
	 * The attribute values come from URelaxer.getAttributePropertyAsString on elem.
	 */
	private void init(final org.w3c.dom.Element elem) {

		final RStack stack = new RStack(elem);

		type_ = URelaxer.getAttributePropertyAsString(elem, "Type");

		target_ = URelaxer.getAttributePropertyAsString(elem, "Target");
	}

	public Object clone() {
		return new RlxEvent(this);
	}

	/**
	 * node may be the Document itself or a node inside one. The element is filled in before it is
	 * appended, and a null field produces no attribute.
	 */
	public void makeElement(final Node node) {
		Document document;
		if (node instanceof Document) {
			document = (Document) node;
		}
		else {
			document = node.getOwnerDocument();
		}
		Element elem = document.createElement("Event");

		if (type_ != null) {
			URelaxer.setAttributePropertyByString(elem, "Type", type_);
		}

		if (target_ != null) {
			URelaxer.setAttributePropertyByString(elem, "Target", target_);
		}

		node.appendChild(elem);
	}

	public void setup(final File file)
	  	throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		// Converts the file to a URL and parses it through the URL overload.
		setup(file.toURL());
	}

	public void setup(final String url)
	  	throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(url, 0));
	}

	public void setup(final URL url)
	  	throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(url, 0));
	}

	public void setup(final InputStream in)
	  	throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(in, 0));
	}

	public void setup(final InputSource is)
	  	throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(is, 0));
	}

	public void setup(final Reader reader)
	  	throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(reader, 0));
	}

	/**
	 * Creates a document with this Event as its root element.
	 */
	public Document makeDocument()
		throws ParserConfigurationException
	{
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	public final java.lang.String getType() {
		return type_;
	}

	public final void setType(final java.lang.String type) {
		this.type_ = type;
	}

	public final java.lang.String getTarget() {
		return target_;
	}

	public final void setTarget(final java.lang.String target) {
		this.target_ = target;
	}

	public String makeTextDocument() {
		final StringBuffer sbuf = new StringBuffer();
		makeTextElement(sbuf);
		return new String(sbuf);
	}

	/**
	 * Writes an Event with no body, so the end tag follows ">" at once. For example, with target
	 * null only the Type attribute appears between "<Event" and ">".
	 */
	public void makeTextElement(final java.lang.StringBuffer sbuf) {
		sbuf.append("<Event");

		if (type_ != null) {
			sbuf.append(" Type=" + "\"");
			sbuf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			sbuf.append("\"");
		}

		if (target_ != null) {
			sbuf.append(" Target=" + "\"");
			sbuf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTarget())));
			sbuf.append("\"");
		}

		sbuf.append(">");

		sbuf.append("</Event>");

	}

	/**
	 * Produces the same text as the StringBuffer version but sends it to a Writer, so I/O errors
	 * reach the caller.
	 */
	public void makeTextElement(final java.io.Writer wtr)
		throws java.io.IOException
	{
		wtr.write("<Event");

		if (type_ != null) {
			wtr.write(" Type=" + "\"");
			wtr.write(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			wtr.write("\"");
		}

		if (target_ != null) {
			wtr.write(" Target=" + "\"");
			wtr.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTarget())));
			wtr.write("\"");
		}

		wtr.write(">");

		wtr.write("</Event>");

	}

	/**
	 * PrintWriter records write errors instead of throwing them, so callers who need to know about
	 * failure must call checkError.
	 */
	public void makeTextElement(final java.io.PrintWriter wtr)
	{
		wtr.print("<Event");

		if (type_ != null) {
			wtr.print(" Type=" + "\"");
			wtr.print(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			wtr.print("\"");
		}

		if (target_ != null) {
			wtr.print(" Target=" + "\"");
			wtr.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTarget())));
			wtr.print("\"");
		}

		wtr.print(">");

		wtr.print("</Event>");

	}

	/**
	 * Writes nothing, because Event adds no attributes to an enclosing start tag.
	 */
	public void makeTextAttribute(final java.lang.StringBuffer sbuf) {
	}

	public void makeTextAttribute(final java.io.Writer wtr)
		throws java.io.IOException
	{
	}

	public void makeTextAttribute(final java.io.PrintWriter wtr) {
	}

	public java.lang.String getTypeAsString() {
		return URelaxer.getString(getType());
	}

	public java.lang.String getTargetAsString() {
		return URelaxer.getString(getTarget());
	}

	public void setTypeByString(final java.lang.String type) {
		setType(type);
	}

	public void setTargetByString(final java.lang.String target) {
		setTarget(target);
	}

	/**
	 * Returns Object's identity string if building the text throws.
	 */
	public String toString() {
		try {
			return makeTextDocument();
		}
		catch (Exception e) {
			return super.toString();
		}
	}

	/**
	 * True only when elem is named Event and isEmptyElement reports nothing inside it.
	 */
	public static boolean isMatch(final org.w3c.dom.Element elem) {
//
// Element:
//
		if (! URelaxer.isTargetElement(elem, "Event")) {
			return false;
		}
//
// Children:
//
		int st = 0;

//
// No children.
//
		RStack stack = new RStack(elem);
		if (! stack.isEmptyElement()) {
			return false;
		}
		return true;
	}

	/**
	 * Only peeks, so the stack is not moved.
	 */
	public static boolean isMatch(final RStack stackOrig) {
		org.w3c.dom.Element elem = stackOrig.peekElement();
		if (elem == null) {
			return false;
		}
		return isMatch(elem);
	}

	/**
	 * Pops the element only when it matches, and leaves the stack as it was on failure.
	 */
	public static boolean isMatchHungry(final RStack stackOrig) {
		org.w3c.dom.Element elem = stackOrig.peekElement();
		if (elem == null) {
			return false;
		}
		if (isMatch(elem)) {
			stackOrig.popElement();
			return true;
		}
		return false;
	}

	/**
	 * A null field leaves its attribute out of both kinds of output.
	 */
	private String type_;

	private String target_;
}
