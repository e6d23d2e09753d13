/*
 * Maps a Command XML element to and from a Java object that holds three string attributes and one
 * child content, chosen from Log, SearchInfo or CommandSequence. Input can be a file, URL, stream,
 * reader, DOM document, element or an RStack of elements. Every path reaches a DOM element and
 * ends in init, which reads the attributes and picks the content by asking each choice's isMatch
 * in turn. Output goes to a DOM node through makeElement or to text through three parallel
 * makeTextElement overloads. The static isMatch methods let a parent test whether an element is a
 * valid Command before building it.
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
 * 略称 : Command
 * 名前 : コマンド
 * Commandタグ
 * <PRE>
 * <!ELEMENT Command (Log | SearchInfo | CommandSequence)>
 * <!ATTLIST Command
 * SenderID CDATA #IMPLIED
 * SenderIP CDATA #IMPLIED
 * Type CDATA #IMPLIED
 * >
 * </PRE>
 */
public class RlxCommand implements Serializable, Cloneable {

	/**
	 * Defaults the attributes to empty strings rather than null, so a fresh command still writes
	 * all three attributes, with empty values; content stays null and is left out.
	 */
	public RlxCommand() {
		senderID_ = "";
		senderIP_ = "";
		type_ = "";
	}

	public RlxCommand(final RlxCommand command) {
		setup(command);
	}

	public RlxCommand(final RStack stack) {
		setup(stack);
	}

	public RlxCommand(final org.w3c.dom.Document document) {
		setup(document.getDocumentElement());
	}

	public RlxCommand(final org.w3c.dom.Element element) {
		setup(element);
	}

	public RlxCommand(final File file)
	  	throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		setup(file);
	}

	public RlxCommand(final String url)
		throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		setup(url);
	}

	public RlxCommand(final URL url)
	  	throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		setup(url);
	}

	public RlxCommand(final InputStream in)
	  	throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		setup(in);
	}

	public RlxCommand(final InputSource is)
	  	throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		setup(is);
	}

	public RlxCommand(final Reader reader)
	  	throws IOException, org.xml.sax.SAXException, ParserConfigurationException
	{
		setup(reader);
	}

	/**
	 * Copies the attribute references and gives this command a clone of the source content, so the
	 * two do not share a content object; a null content in the source leaves this command's
	 * content as it was.
	 */
	public void setup(final RlxCommand command) {
		this.setSenderID(command.getSenderID());
		this.setSenderIP(command.getSenderIP());
		this.setType(command.getType());
		if (command.content_ != null) {
			this.setContent((IRlxCommandChoice) ((command.getContent())).clone());
		}
	}

	public void setup(final org.w3c.dom.Document document) {
		setup(document.getDocumentElement());
	}

	public void setup(final org.w3c.dom.Element element) {
		init(element);
	}

	/**
	 * Pops the Command element off the caller's stack, moving the caller past it; the children are
	 * then read from a new stack built on that element.
	 */
	public void setup(final RStack stack) {
		final org.w3c.dom.Element element = stack.popElement();
		init(element);
	}

	private void init(final org.w3c.dom.Element elem) {

		// The choice classes peek at and pop from this stack, so it must be built on elem for them
		// to see Command's children.
		final RStack stack = new RStack(elem);

		senderID_ = URelaxer.getAttributePropertyAsString(elem, "SenderID");

		senderIP_ = URelaxer.getAttributePropertyAsString(elem, "SenderIP");

		type_ = URelaxer.getAttributePropertyAsString(elem, "Type");

		// Choices are tried in the order Log, SearchInfo, CommandSequence, and the first match
		// wins; if none matches, content keeps its earlier value, which is null on a new object.
		// CommandSequence has no element of its own, so its Targets and Log are read straight from
		// this stack.
		if (RlxLog.isMatch(stack)) {
			setContent(new RlxLog(stack));
		}
		else if (RlxSearchInfo.isMatch(stack)) {
			setContent(new RlxSearchInfo(stack));
		}
		else if (RlxCommandSequence.isMatch(stack)) {
			setContent(new RlxCommandSequence(stack));
		}
	}

	/**
	 * Builds the copy through the copy constructor, so the content is cloned too.
	 */
	public Object clone() {
		return new RlxCommand(this);
	}

	/**
	 * Accepts either a Document or any node inside one, and creates the element from the owning
	 * document. The element is appended to node only after its attributes and content are filled
	 * in.
	 */
	public void makeElement(final Node node) {
		Document document;
		if (node instanceof Document) {
			document = (Document) node;
		}
		else {
			document = node.getOwnerDocument();
		}
		Element elem = document.createElement("Command");

		if (senderID_ != null) {
			URelaxer.setAttributePropertyByString(elem, "SenderID", senderID_);
		}

		if (senderIP_ != null) {
			URelaxer.setAttributePropertyByString(elem, "SenderIP", senderIP_);
		}

		if (type_ != null) {
			URelaxer.setAttributePropertyByString(elem, "Type", type_);
		}

		// The content writes its own elements into elem; a CommandSequence adds its Targets and
		// Log here directly, with no wrapper element.
		if (content_ != null) {
			content_.makeElement(elem);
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
		// Parses the text as a URL into a DOM document and reads the root element as the Command.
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
	 * Gives a new document this command as its root, because makeElement appends to the document
	 * node.
	 */
	public Document makeDocument()
		throws ParserConfigurationException
	{
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	public final java.lang.String getSenderID() {
		return senderID_;
	}

	public final void setSenderID(final java.lang.String senderID) {
		this.senderID_ = senderID;
	}

	public final java.lang.String getSenderIP() {
		return senderIP_;
	}

	public final void setSenderIP(final java.lang.String senderIP) {
		this.senderIP_ = senderIP;
	}

	public final java.lang.String getType() {
		return type_;
	}

	public final void setType(final java.lang.String type) {
		this.type_ = type;
	}

	public final IRlxCommandChoice getContent() {
		return content_;
	}

	public final void setContent(final IRlxCommandChoice content) {
		this.content_ = content;
	}

	public String makeTextDocument() {
		final StringBuffer sbuf = new StringBuffer();
		makeTextElement(sbuf);
		return new String(sbuf);
	}

	/**
	 * Writes the start tag with its attributes, then lets the content add attributes before the
	 * tag is closed with ">", then the content's child elements, then the end tag. Attribute
	 * values pass through getString and escapeAttrQuot before being quoted. The Writer and
	 * PrintWriter overloads repeat these steps and must produce the same text.
	 */
	public void makeTextElement(final java.lang.StringBuffer sbuf) {
		sbuf.append("<Command");

		if (senderID_ != null) {
			sbuf.append(" SenderID=" + "\"");
			sbuf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderID())));
			sbuf.append("\"");
		}

		if (senderIP_ != null) {
			sbuf.append(" SenderIP=" + "\"");
			sbuf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderIP())));
			sbuf.append("\"");
		}

		if (type_ != null) {
			sbuf.append(" Type=" + "\"");
			sbuf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			sbuf.append("\"");
		}

		// Called before ">" so that a choice can place attributes on the Command start tag.
		if (content_ != null) {
			content_.makeTextAttribute(sbuf);
		}
		sbuf.append(">");

		if (content_ != null) {
			content_.makeTextElement(sbuf);
		}
		sbuf.append("</Command>");

	}

	public void makeTextElement(final java.io.Writer wtr)
		throws java.io.IOException
	{
		wtr.write("<Command");

		if (senderID_ != null) {
			wtr.write(" SenderID=" + "\"");
			wtr.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderID())));
			wtr.write("\"");
		}

		if (senderIP_ != null) {
			wtr.write(" SenderIP=" + "\"");
			wtr.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderIP())));
			wtr.write("\"");
		}

		if (type_ != null) {
			wtr.write(" Type=" + "\"");
			wtr.write(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			wtr.write("\"");
		}

		if (content_ != null) {
			content_.makeTextAttribute(wtr);
		}
		wtr.write(">");

		if (content_ != null) {
			content_.makeTextElement(wtr);
		}
		wtr.write("</Command>");

	}

	public void makeTextElement(final java.io.PrintWriter wtr)
	{
		wtr.print("<Command");

		if (senderID_ != null) {
			wtr.print(" SenderID=" + "\"");
			wtr.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderID())));
			wtr.print("\"");
		}

		if (senderIP_ != null) {
			wtr.print(" SenderIP=" + "\"");
			wtr.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderIP())));
			wtr.print("\"");
		}

		if (type_ != null) {
			wtr.print(" Type=" + "\"");
			wtr.print(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			wtr.print("\"");
		}

		if (content_ != null) {
			content_.makeTextAttribute(wtr);
		}
		wtr.print(">");

		if (content_ != null) {
			content_.makeTextElement(wtr);
		}
		wtr.print("</Command>");

	}

	/**
	 * Writes nothing, because Command adds no attributes to an enclosing start tag.
	 */
	public void makeTextAttribute(final java.lang.StringBuffer sbuf) {
	}

	public void makeTextAttribute(final java.io.Writer wtr)
		throws java.io.IOException
	{
	}

	public void makeTextAttribute(final java.io.PrintWriter wtr) {
	}

	public java.lang.String getSenderIDAsString() {
		return URelaxer.getString(getSenderID());
	}

	public java.lang.String getSenderIPAsString() {
		return URelaxer.getString(getSenderIP());
	}

	public java.lang.String getTypeAsString() {
		return URelaxer.getString(getType());
	}

	public void setSenderIDByString(final java.lang.String senderID) {
		setSenderID(senderID);
	}

	public void setSenderIPByString(final java.lang.String senderIP) {
		setSenderIP(senderIP);
	}

	public void setTypeByString(final java.lang.String type) {
		setType(type);
	}

	/**
	 * If building the text throws, returns Object's identity string instead of passing the
	 * exception on.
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
	 * True only when elem is a Command whose children are exactly one Log, SearchInfo or
	 * CommandSequence with nothing left over. State 0 tries each choice, consumes it on success
	 * and moves to state 1, where the loop stops. For example, a Command holding one Log matches.
	 * A Command holding two Logs consumes the first, leaves the second behind and fails the
	 * isEmptyElement check.
	 */
	public static boolean isMatch(final org.w3c.dom.Element elem) {
//
// Element:
//
		if (! URelaxer.isTargetElement(elem, "Command")) {
			return false;
		}
//
// Children:
//
		int st = 0;

		RStack stack = new RStack(elem);
		while (true) {
			switch (st) {
			case 0:
				if (RlxLog.isMatchHungry(stack)) {
					st = 1;
					continue;
				}
				else if (RlxSearchInfo.isMatchHungry(stack)) {
					st = 1;
					continue;
				}
				if (RlxCommandSequence.isMatchHungry(stack)) {
					st = 1;
					continue;
				}
				break;
			case 1:
				break;
			}
			break;
		}
		// Any child not consumed above makes the element invalid.
		if (! stack.isEmptyElement()) {
			return false;
		}
		return true;
	}

	/**
	 * Only peeks, so the caller's stack is unchanged whatever the result.
	 */
	public static boolean isMatch(final RStack stackOrig) {
		org.w3c.dom.Element elem = stackOrig.peekElement();
		if (elem == null) {
			return false;
		}
		return isMatch(elem);
	}

	/**
	 * Pops the element only on a match, so a failed test leaves the stack in place for the next
	 * alternative.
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
	 * A null attribute field is left out of both the DOM output and the text output, while an
	 * empty string is still written.
	 */
	private String senderID_;

	private String senderIP_;

	private String type_;

	/**
	 * The single child choice, or null when no choice matched.
	 */
	private IRlxCommandChoice content_;
}
