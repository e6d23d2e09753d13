/*
 * Converts a CIP4-namespace Signature element, holding one scr attribute and a list of Sheet
 * children, to a Java object and back. init reads SignatureIndex and then builds a Sheet from each
 * leading Sheet child. Each Sheet reads its own Media and surfaces in turn. makeElement and
 * makeTextElement write the attribute and then each sheet's subtree in list order. addSheet links
 * every stored sheet back to this signature as its parent.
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
 * Binding for the Signature element of the imposition JDF. Null attributes are left out of every output form.
 */
public class Signature implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * Holds the namespace context that supplies the prefix of SignatureIndex and the mappings
	 * written in the start tag.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	private String scrSignatureIndex_;
	/**
	 * Holds Sheet objects in document order, in a raw List that is cast on each read.
	 */
	private List sheet_ = new ArrayList();
	private IRNode parentRNode_;

	public Signature() {
	}

	public Signature(Signature source) {
		setup(source);
	}

	public Signature(RStack stack) {
		setup(stack);
	}

	public Signature(Element element) {
		setup(element);
	}

	public Signature(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file.toURI().toURL(), 2).getDocumentElement());
	}

	public Signature(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		// Parses the stream and binds its root element, without any check that the root is a
		// Signature.
		setup(UJAXP.getDocument(in, 2).getDocumentElement());
	}

	/**
	 * Copies the attributes and deep-copies the children through clone.
	 */
	public void setup(Signature source) {
		// The attribute string is shared. The sheets are cloned so that the copy owns a separate
		// tree.
		scrSignatureIndex_ = source.scrSignatureIndex_;
		clearSheet();
		for (int i = 0; i < source.sizeSheet(); i++) {
			// Sheet's copy constructor clones its own Media and surfaces, so the whole subtree is
			// duplicated, not only the list.
			addSheet((Sheet)source.getSheet(i).clone());
		}
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		// Popping advances the parent's stack past this element.
		init(stack.popElement());
	}

	/**
	 * Children are read in document order while one of the child types matches; the first other element ends the loop.
	 */
	private void init(Element element) {
		RStack stack = new RStack(element);
		rNSContext_.declareNamespace(element);
		scrSignatureIndex_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SignatureIndex");
		// Clearing first means reading into a used object leaves only the sheets just read.
		sheet_.clear();
		// Reading stops at the first child that is not a matching Sheet. Any Sheet after such a
		// child is not read.
		while (true) {
			if (Sheet.isMatch(stack)) {
				// The Sheet constructor pops the child it reads, which advances this loop.
				addSheet(new Sheet(stack));
			} else {
				break;
			}
		}
	}

	public Object clone() {
		return new Signature(this);
	}

	public void makeElement(Node node) {
		Document document = node instanceof Document ? (Document)node : node.getOwnerDocument();
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "Signature");
		rNSContext_.setupNamespace(element);
		if (scrSignatureIndex_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SignatureIndex", scrSignatureIndex_, rNSContext_);
		}
		for (int i = 0; i < sheet_.size(); i++) {
			((Sheet)sheet_.get(i)).makeElement(element);
		}
		// The new element is attached only after all sheets have been written into it.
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

	public final String getScrSignatureIndex() {
		return scrSignatureIndex_;
	}

	public final void setScrSignatureIndex(String value) {
		scrSignatureIndex_ = value;
	}

	/**
	 * Returns a fresh array over the same Sheet objects.
	 */
	public final Sheet[] getSheet() {
		return (Sheet[])sheet_.toArray(new Sheet[sheet_.size()]);
	}

	/**
	 * Replaces the whole list. Each entry must be non-null, because addSheet sets its parent link.
	 */
	public final void setSheet(Sheet[] values) {
		clearSheet();
		for (int i = 0; i < values.length; i++) {
			addSheet(values[i]);
		}
	}

	public final void setSheet(Sheet value) {
		clearSheet();
		addSheet(value);
	}

	public final void addSheet(Sheet value) {
		sheet_.add(value);
		// Makes this signature the sheet's parent. A sheet moved here from another signature stays
		// in that signature's list as well.
		value.rSetParentRNode(this);
	}

	public final void addSheet(Sheet[] values) {
		for (int i = 0; i < values.length; i++) {
			addSheet(values[i]);
		}
	}

	public final int sizeSheet() {
		return sheet_.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to sizeSheet()-1.
	 */
	public final Sheet getSheet(int index) {
		return (Sheet)sheet_.get(index);
	}

	public final void clearSheet() {
		// Removed sheets keep their parent link pointing at this signature.
		sheet_.clear();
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
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buffer.append("<");
		URelaxer.makeQName(prefix, "Signature", buffer);
		rNSContext_.makeNSMappings(buffer);
		if (scrSignatureIndex_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SignatureIndex", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrSignatureIndex_)));
			buffer.append("\"");
		}
		buffer.append(">");
		// Each sheet writes its full subtree between this element's start and end tags, in list
		// order.
		for (int i = 0; i < sheet_.size(); i++) {
			((Sheet)sheet_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</");
		URelaxer.makeQName(prefix, "Signature", buffer);
		buffer.append(">");
	}

	public void makeTextElement(Writer writer) throws IOException {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		writer.write(buffer.toString());
	}

	public void makeTextElement(PrintWriter writer) {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		writer.print(buffer.toString());
	}

	public String toString() {
		// Serialising the whole tree happens on every call.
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
		// Sheets are the only child kind, so the result lists them in order.
		list.addAll(sheet_);
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Matches the element by name; its content must consist of the child types only.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "Signature")) {
			return false;
		}
		RStack stack = new RStack(element);
		// Each pass pops one Sheet whose whole subtree is valid. The first invalid or foreign
		// child ends the loop and leaves that child on the stack.
		while (Sheet.isMatchHungry(stack)) {
		}
		// Succeeds only when every child was a valid Sheet. A Signature with no children also
		// matches, if the stack then reports it empty.
		return stack.isEmptyElement();
	}

	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}

	public static boolean isMatchHungry(RStack stack) {
		if (isMatch(stack)) {
			// The element is consumed only when the match succeeds.
			stack.popElement();
			return true;
		}
		return false;
	}
}
