/*
 * Holds the four attribute values of one GutterInformation element in the schema namespace and
 * moves them between XML and Java objects. Parsing enters through a File, InputStream, Element or
 * RStack and ends in init, which reads the attributes and passes the element to this object's own
 * namespace context. Output runs back out either as a DOM element through makeElement or as text
 * through makeTextElement, and both take their names and prefixes from that same context. The
 * element has no child nodes here, and the static isMatch methods let a parent parser test the
 * next element on a stack before binding it.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.rlx;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Binding for the scr:GutterInformation element of the imposition JDF. Null attributes are left out of every output form.
 */
public class ScrGutterInformation implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * Each instance creates its own context with itself as owner; the copy constructor and clone
	 * do not carry it over, so a copy starts with a fresh context unless rSetRNSContext replaces
	 * it.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	/**
	 * Values are kept as the raw attribute text, with no numeric parsing of Width or WhiteMargin;
	 * null marks an unset value.
	 */
	private String scrGutterType_;
	private String scrLocation_;
	private String scrWidth_;
	private String scrWhiteMargin_;
	/**
	 * Within this class only rSetParentRNode assigns this field, so it stays null after parsing or
	 * copying.
	 */
	private IRNode parentRNode_;

	public ScrGutterInformation() {
	}

	public ScrGutterInformation(ScrGutterInformation source) {
		setup(source);
	}

	public ScrGutterInformation(RStack stack) {
		setup(stack);
	}

	public ScrGutterInformation(Element element) {
		setup(element);
	}

	public ScrGutterInformation(File file) throws IOException, SAXException, ParserConfigurationException {
		// The file is turned into a URL before parsing, and its root element is bound directly;
		// init reads attributes from that root without checking its name.
		setup(UJAXP.getDocument(file.toURI().toURL(), 2).getDocumentElement());
	}

	public ScrGutterInformation(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 2).getDocumentElement());
	}

	/**
	 * Copies the attributes and deep-copies the children through clone.
	 */
	public void setup(ScrGutterInformation source) {
		// Only the four attribute fields are copied; the parent link and the namespace context of
		// this instance are left as they are.
		scrGutterType_ = source.scrGutterType_;
		scrLocation_ = source.scrLocation_;
		scrWidth_ = source.scrWidth_;
		scrWhiteMargin_ = source.scrWhiteMargin_;
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		// This consumes the next element on the caller's stack, so callers check it with
		// isMatch(stack) first; afterwards the stack points past it.
		init(stack.popElement());
	}

	/**
	 * Children are read in document order while one of the child types matches; the first other element ends the loop.
	 */
	private void init(Element element) {
		RStack stack = new RStack(element);
		// The element is handed to the context before the attributes are read; the same context
		// later supplies prefixes and mappings to both output methods.
		rNSContext_.declareNamespace(element);
		scrGutterType_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GutterType");
		scrLocation_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Location");
		scrWidth_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width");
		scrWhiteMargin_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "WhiteMargin");
	}

	public Object clone() {
		return new ScrGutterInformation(this);
	}

	public void makeElement(Node node) {
		// When given a Document, the new element becomes its root; any other node supplies its
		// owner document and becomes the parent.
		Document document = node instanceof Document ? (Document)node : node.getOwnerDocument();
		Element element = document.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GutterInformation");
		rNSContext_.setupNamespace(element);
		if (scrGutterType_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GutterType", scrGutterType_, rNSContext_);
		}
		if (scrLocation_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Location", scrLocation_, rNSContext_);
		}
		if (scrWidth_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", scrWidth_, rNSContext_);
		}
		if (scrWhiteMargin_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "WhiteMargin", scrWhiteMargin_, rNSContext_);
		}
		node.appendChild(element);
	}

	public Document makeDocument() throws ParserConfigurationException {
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}

	public final void rSetRNSContext(RNSContext context) {
		rNSContext_ = context;
	}

	public final String getScrGutterType() {
		return scrGutterType_;
	}

	public final void setScrGutterType(String value) {
		scrGutterType_ = value;
	}

	public final String getScrLocation() {
		return scrLocation_;
	}

	public final void setScrLocation(String value) {
		scrLocation_ = value;
	}

	public final String getScrWidth() {
		return scrWidth_;
	}

	public final void setScrWidth(String value) {
		scrWidth_ = value;
	}

	public final String getScrWhiteMargin() {
		return scrWhiteMargin_;
	}

	public final void setScrWhiteMargin(String value) {
		scrWhiteMargin_ = value;
	}

	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);
	}

	/**
	 * Null attributes are left out; the element is always written with an end tag.
	 */
	public void makeTextElement(StringBuffer buffer) {
		// The prefix is looked up once so that the start tag and the end tag carry the same name.
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		buffer.append("<");
		URelaxer.makeQName(prefix, "GutterInformation", buffer);
		rNSContext_.makeNSMappings(buffer);
		if (scrGutterType_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GutterType", buffer);
			buffer.append("=\"");
			// The value goes between double quotes, so it passes through escapeAttrQuot first.
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrGutterType_)));
			buffer.append("\"");
		}
		if (scrLocation_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Location", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrLocation_)));
			buffer.append("\"");
		}
		if (scrWidth_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrWidth_)));
			buffer.append("\"");
		}
		if (scrWhiteMargin_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "WhiteMargin", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrWhiteMargin_)));
			buffer.append("\"");
		}
		// No content is written, but the start tag is closed and the end tag follows at once; with
		// only GutterType set to A, the text is the start name, the mappings, GutterType="A", then
		// the closing tag.
		buffer.append(">");
		buffer.append("</");
		URelaxer.makeQName(prefix, "GutterInformation", buffer);
		buffer.append(">");
	}

	public void makeTextElement(Writer writer) throws IOException {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		// The element is built fully in memory and then written in one call; an IOException from
		// the writer reaches the caller.
		writer.write(buffer.toString());
	}

	public void makeTextElement(PrintWriter writer) {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		writer.print(buffer.toString());
	}

	public String toString() {
		return makeTextDocument();
	}

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode node) {
		parentRNode_ = node;
	}

	public IRNode[] rGetRNodes() {
		// Nothing is added to the list, so each call returns a new zero-length array.
		List list = new ArrayList();
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Matches the element by name; its content must consist of the child types only.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GutterInformation")) {
			return false;
		}
		// A matching name is not enough: the result also depends on RStack reporting this
		// element's content as empty.
		RStack stack = new RStack(element);
		return stack.isEmptyElement();
	}

	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}

	public static boolean isMatchHungry(RStack stack) {
		if (isMatch(stack)) {
			// The matched element is removed and not bound; when the result is false the stack is
			// unchanged, because isMatch only peeks.
			stack.popElement();
			return true;
		}
		return false;
	}
}
