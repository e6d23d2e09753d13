/*
 * Maps one LayoutElement element to an object and back; the element has one optional attribute in
 * an extension namespace and at most one FileSpec child. Parsing goes through init, which reads
 * the attribute by namespace and local name and then any FileSpec children. makeElement writes a
 * DOM subtree and makeTextElement writes XML text, each writing the attribute before the child. A
 * FileSpec attached through setFileSpec gets this object as its parent node, and clone makes a
 * deep copy through the copy constructor.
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
 * Binding for the LayoutElement element of the imposition JDF. Null attributes are left out of every output form.
 */
public class LayoutElement implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * Exists before any constructor body runs, so init can record declarations into it;
	 * setup(LayoutElement) does not copy it.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	private String scrMarkType_;
	/**
	 * Null when the element has no FileSpec child.
	 */
	private FileSpec fileSpec_;
	private IRNode parentRNode_;

	public LayoutElement() {
	}

	public LayoutElement(LayoutElement source) {
		setup(source);
	}

	public LayoutElement(RStack stack) {
		setup(stack);
	}

	public LayoutElement(Element element) {
		setup(element);
	}

	public LayoutElement(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file.toURI().toURL(), 2).getDocumentElement());
	}

	public LayoutElement(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 2).getDocumentElement());
	}

	/**
	 * Copies the attributes and deep-copies the children through clone.
	 */
	public void setup(LayoutElement source) {
		scrMarkType_ = source.scrMarkType_;
		// The FileSpec is cloned, not shared, so later edits to either object stay separate.
		if (source.fileSpec_ != null) {
			setFileSpec((FileSpec)source.fileSpec_.clone());
		}
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		// Pops the element from the caller's stack, so the caller moves on to the next sibling.
		init(stack.popElement());
	}

	/**
	 * Children are read in document order while one of the child types matches; the first other element ends the loop.
	 */
	private void init(Element element) {
		RStack stack = new RStack(element);
		rNSContext_.declareNamespace(element);
		// Read by namespace and local name, so any prefix used in the source works.
		scrMarkType_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkType");
		// Reset first, so setup on a used object does not keep an old FileSpec.
		fileSpec_ = null;
		while (true) {
			// Several FileSpec children in a row are accepted, and each replaces the one before,
			// so only the last is kept.
			if (FileSpec.isMatch(stack)) {
				setFileSpec(new FileSpec(stack));
			} else {
				break;
			}
		}
	}

	public Object clone() {
		return new LayoutElement(this);
	}

	public void makeElement(Node node) {
		// getOwnerDocument returns null for a Document, so a Document passed in is used directly.
		Document document = node instanceof Document ? (Document)node : node.getOwnerDocument();
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "LayoutElement");
		rNSContext_.setupNamespace(element);
		if (scrMarkType_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkType", scrMarkType_, rNSContext_);
		}
		if (fileSpec_ != null) {
			// The child goes inside the new element before that element is attached to node.
			fileSpec_.makeElement(element);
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

	public final String getScrMarkType() {
		return scrMarkType_;
	}

	public final void setScrMarkType(String value) {
		scrMarkType_ = value;
	}

	public final FileSpec getFileSpec() {
		return fileSpec_;
	}

	public final void setFileSpec(FileSpec value) {
		fileSpec_ = value;
		if (value != null) {
			value.rSetParentRNode(this);
		}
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
		// Looked up once so the start and end tags use the same name.
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buffer.append("<");
		URelaxer.makeQName(prefix, "LayoutElement", buffer);
		rNSContext_.makeNSMappings(buffer);
		if (scrMarkType_ != null) {
			buffer.append(" ");
			// The attribute name is qualified through the context, not written as a plain name.
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkType", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrMarkType_)));
			buffer.append("\"");
		}
		buffer.append(">");
		if (fileSpec_ != null) {
			fileSpec_.makeTextElement(buffer);
		}
		buffer.append("</");
		URelaxer.makeQName(prefix, "LayoutElement", buffer);
		buffer.append(">");
	}

	public void makeTextElement(Writer writer) throws IOException {
		// Built fully in memory, then written in one call; an IOException from the writer goes to
		// the caller.
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		writer.write(buffer.toString());
	}

	public void makeTextElement(PrintWriter writer) {
		// PrintWriter does not throw IOException, so none is declared here.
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
		// The result is either empty or holds just the FileSpec.
		List list = new ArrayList();
		if (fileSpec_ != null) {
			list.add(fileSpec_);
		}
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Matches the element by name; its content must consist of the child types only.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "LayoutElement")) {
			return false;
		}
		RStack stack = new RStack(element);
		// Empty body: each isMatchHungry call pops a FileSpec itself, so any number of them may
		// come before the leftover content is checked.
		while (FileSpec.isMatchHungry(stack)) {
		}
		return stack.isEmptyElement();
	}

	public static boolean isMatch(RStack stack) {
		// Peeks only; the caller's stack changes only through isMatchHungry.
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}

	public static boolean isMatchHungry(RStack stack) {
		if (isMatch(stack)) {
			stack.popElement();
			return true;
		}
		return false;
	}
}
