/*
 * Binds one Nombre element in the schema namespace to six string fields and turns it back into
 * XML. An instance is filled either by copying another instance or by parsing, where every path
 * ends in init reading the attributes of a single element. Output goes either into a DOM tree
 * through makeElement or into text through makeTextElement. makeDocument, toString and the Writer
 * variants are thin wrappers over these two methods. The namespace context created with the object
 * is shared by parsing and by both output paths, and the static match methods let a parent parser
 * decide whether the next element on its stack belongs here.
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
 * Binding for the scr:Nombre element of the imposition JDF. Null attributes are left out of every output form.
 */
public class ScrNombre implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * One context per instance, owned by this object; copying an instance does not transfer it,
	 * and rSetRNSContext is the only way to swap it.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	/**
	 * Each field holds attribute text unchanged; a rotation such as "90" stays the string "90" and
	 * is never checked as a number.
	 */
	private String scrClipBox_;
	private String scrOffset_;
	private String scrPageLocation_;
	private String scrPositionX_;
	private String scrPositionY_;
	private String scrRotateDeg_;
	/**
	 * This is set only through rSetParentRNode and is not copied by setup(ScrNombre).
	 */
	private IRNode parentRNode_;

	public ScrNombre() {
	}

	public ScrNombre(ScrNombre source) {
		setup(source);
	}

	public ScrNombre(RStack stack) {
		setup(stack);
	}

	public ScrNombre(Element element) {
		setup(element);
	}

	public ScrNombre(File file) throws IOException, SAXException, ParserConfigurationException {
		// The File is converted to a URL for parsing; whatever the root element is, its attributes
		// are read under the Nombre names without checking the element name.
		setup(UJAXP.getDocument(file.toURI().toURL(), 2).getDocumentElement());
	}

	public ScrNombre(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 2).getDocumentElement());
	}

	/**
	 * Copies the attributes and deep-copies the children through clone.
	 */
	public void setup(ScrNombre source) {
		// All six attribute fields are assigned from source; the context and the parent link of
		// this object are not touched.
		scrClipBox_ = source.scrClipBox_;
		scrOffset_ = source.scrOffset_;
		scrPageLocation_ = source.scrPageLocation_;
		scrPositionX_ = source.scrPositionX_;
		scrPositionY_ = source.scrPositionY_;
		scrRotateDeg_ = source.scrRotateDeg_;
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		// Pops the element, so the caller's stack advances by one; an RStack that holds a
		// different element at its top is still read without any name check.
		init(stack.popElement());
	}

	/**
	 * Children are read in document order while one of the child types matches; the first other element ends the loop.
	 */
	private void init(Element element) {
		RStack stack = new RStack(element);
		// Registers the element with the context before any attribute is read; the context later
		// decides the prefixes used on output.
		rNSContext_.declareNamespace(element);
		// Each lookup uses the schema namespace URI together with the local name, one call per
		// field in declaration order.
		scrClipBox_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox");
		scrOffset_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset");
		scrPageLocation_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageLocation");
		scrPositionX_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PositionX");
		scrPositionY_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PositionY");
		scrRotateDeg_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RotateDeg");
	}

	public Object clone() {
		// This uses the copy constructor rather than Object.clone, so the result has a newly
		// created context and a null parent.
		return new ScrNombre(this);
	}

	public void makeElement(Node node) {
		// A Document parameter makes the element the document root; for other nodes the owner
		// document creates it and the node becomes its parent.
		Document document = node instanceof Document ? (Document)node : node.getOwnerDocument();
		Element element = document.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Nombre");
		// The context is applied to the element before the attributes, and each attribute setter
		// is given the same context.
		rNSContext_.setupNamespace(element);
		if (scrClipBox_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", scrClipBox_, rNSContext_);
		}
		if (scrOffset_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", scrOffset_, rNSContext_);
		}
		if (scrPageLocation_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageLocation", scrPageLocation_, rNSContext_);
		}
		if (scrPositionX_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PositionX", scrPositionX_, rNSContext_);
		}
		if (scrPositionY_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PositionY", scrPositionY_, rNSContext_);
		}
		if (scrRotateDeg_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RotateDeg", scrRotateDeg_, rNSContext_);
		}
		// The element is attached only after all six checks, as the last child of node.
		node.appendChild(element);
	}

	public Document makeDocument() throws ParserConfigurationException {
		// Starts from an empty document so that makeElement attaches this element as its root.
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

	public final String getScrClipBox() {
		return scrClipBox_;
	}

	public final void setScrClipBox(String value) {
		scrClipBox_ = value;
	}

	public final String getScrOffset() {
		return scrOffset_;
	}

	public final void setScrOffset(String value) {
		scrOffset_ = value;
	}

	public final String getScrPageLocation() {
		return scrPageLocation_;
	}

	public final void setScrPageLocation(String value) {
		scrPageLocation_ = value;
	}

	public final String getScrPositionX() {
		return scrPositionX_;
	}

	public final void setScrPositionX(String value) {
		scrPositionX_ = value;
	}

	public final String getScrPositionY() {
		return scrPositionY_;
	}

	public final void setScrPositionY(String value) {
		scrPositionY_ = value;
	}

	public final String getScrRotateDeg() {
		return scrRotateDeg_;
	}

	public final void setScrRotateDeg(String value) {
		scrRotateDeg_ = value;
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
		// The prefix is resolved once and reused for both tags, so the two names cannot differ.
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		buffer.append("<");
		URelaxer.makeQName(prefix, "Nombre", buffer);
		rNSContext_.makeNSMappings(buffer);
		if (scrClipBox_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", buffer);
			buffer.append("=\"");
			// getString then escapeAttrQuot prepares the value to sit between the double quotes
			// that are appended around it.
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrClipBox_)));
			buffer.append("\"");
		}
		if (scrOffset_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrOffset_)));
			buffer.append("\"");
		}
		if (scrPageLocation_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageLocation", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrPageLocation_)));
			buffer.append("\"");
		}
		if (scrPositionX_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PositionX", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrPositionX_)));
			buffer.append("\"");
		}
		if (scrPositionY_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PositionY", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrPositionY_)));
			buffer.append("\"");
		}
		if (scrRotateDeg_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RotateDeg", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrRotateDeg_)));
			buffer.append("\"");
		}
		// The start tag is closed and immediately followed by the end tag, so the text never uses
		// the self-closing form; with only RotateDeg set to 90, the output is the tag name, the
		// mappings, RotateDeg="90", then the end tag.
		buffer.append(">");
		buffer.append("</");
		URelaxer.makeQName(prefix, "Nombre", buffer);
		buffer.append(">");
	}

	public void makeTextElement(Writer writer) throws IOException {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		// The string is built completely before the single write; a failing writer throws
		// IOException to the caller.
		writer.write(buffer.toString());
	}

	public void makeTextElement(PrintWriter writer) {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		// PrintWriter.print does not throw; write errors are recorded for the caller to read
		// through checkError.
		writer.print(buffer.toString());
	}

	public String toString() {
		// Printing or concatenating the object yields its XML text.
		return makeTextDocument();
	}

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode node) {
		parentRNode_ = node;
	}

	public IRNode[] rGetRNodes() {
		List list = new ArrayList();
		// The list stays empty, so the result is always a fresh array of length zero.
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Matches the element by name; its content must consist of the child types only.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Nombre")) {
			return false;
		}
		RStack stack = new RStack(element);
		// Besides the name, the element must be one that RStack reports as empty.
		return stack.isEmptyElement();
	}

	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		// Peeking leaves the stack unchanged; an exhausted stack gives null and therefore false.
		return element != null && isMatch(element);
	}

	public static boolean isMatchHungry(RStack stack) {
		if (isMatch(stack)) {
			// This consumes the matched element without binding it to an object.
			stack.popElement();
			return true;
		}
		return false;
	}
}
