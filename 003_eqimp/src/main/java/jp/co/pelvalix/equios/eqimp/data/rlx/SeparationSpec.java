/*
 * Maps an XML element named SeparationSpec to a single optional Name attribute and back, following
 * the same path as ScrUnit. The constructors delegate to setup overloads. Parsed input reaches
 * init, which registers namespaces in rNSContext_ and reads Name. makeElement, makeDocument and
 * the makeTextElement overloads write the element back out, as DOM nodes or as text. Unlike the
 * element itself, which is namespace-qualified, Name is read, set and printed with no namespace.
 * The static isMatch methods test an element or the top of an RStack.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * インクなどの分版指定名<br/>
 */
public class SeparationSpec implements Serializable,
Cloneable, IRNSContainer, IRNode {
	// NameSpace Context

	private RNSContext rNSContext_ = new RNSContext(this,
			"http://www.CIP4.org/JDFSchema_1_1");

	// SeperationSpec ( ) + Attributes

	private String name_;

	// Make Items

	public SeparationSpec() {
	}

	/**
	 * Copies only Name; the copy keeps its own RNSContext and starts with no parent node.
	 */
	public SeparationSpec(SeparationSpec obj) {
		setup(obj);
	}

	/**
	 * Pops its element from the stack through setup(RStack), consuming it.
	 */
	public SeparationSpec(RStack rStack) {
		setup(rStack);
	}

	public SeparationSpec(Document document) {
		setup(document.getDocumentElement());
	}

	public SeparationSpec(Element element) {
		setup(element);
	}

	public SeparationSpec(File file) throws IOException, SAXException,
	ParserConfigurationException {
		setup(file);
	}

	public SeparationSpec(String filespec) throws IOException, SAXException,
	ParserConfigurationException {
		setup(filespec);
	}

	public SeparationSpec(URL url) throws IOException, SAXException,
	ParserConfigurationException {
		setup(url);
	}

	public SeparationSpec(InputStream in) throws IOException, SAXException,
	ParserConfigurationException {
		setup(in);
	}

	public SeparationSpec(InputSource source) throws IOException, SAXException,
	ParserConfigurationException {
		setup(source);
	}

	public SeparationSpec(Reader reader) throws IOException, SAXException,
	ParserConfigurationException {
		setup(reader);
	}

	// Make

	public void setup(SeparationSpec obj) {
		setName(obj.getName());
	}

	public void setup(Document document) {
		setup(document.getDocumentElement());
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack rStack) {
		init(rStack.popElement());
	}

	// setvalue

	private void init(Element element) {
		RStack rStack = new RStack(element);

		// Namespace declarations are registered before Name is read, so that output later reuses
		// the same prefixes.
		rNSContext_.declareNamespace(element);

		// Name is looked up by its local name only, with no namespace URI, although the element
		// itself is namespace-qualified.
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
	}

	// clone & create

	public Object clone() {
		// Built through the copy constructor, so the clone gets a fresh RNSContext and no parent.
		return (new SeparationSpec(this));
	}

	public void makeElement(Node node) {
		// Accepts a Document or any node inside one; for a Document, the new element becomes its
		// root.
		Document document = (node instanceof Document) ? (Document) node : node
				.getOwnerDocument();
		Element element = document.createElementNS(
				"http://www.CIP4.org/JDFSchema_1_1", "SeparationSpec");
		rNSContext_.setupNamespace(element);

		// A null name is skipped, so no empty Name attribute is created.
		if (getName() != null) {
			// The attribute is set without a namespace, matching how init reads it.
			URelaxer.setAttributePropertyByString(element, "Name",
					name_);
		}

		node.appendChild(element);
	}

	// setup

	public void setup(File file) throws IOException, SAXException,
	ParserConfigurationException {
		// Converts the file to a URL and follows the URL path.
		setup(file.toURL());
	}

	public void setup(String filespec) throws IOException, SAXException,
	ParserConfigurationException {
		// Parses into a Document, then goes through setup(Document) and the document element to
		// init.
		setup(UJAXP.getDocument(filespec, 2));
	}

	public void setup(URL url) throws IOException, SAXException,
	ParserConfigurationException {
		setup(UJAXP.getDocument(url, 2));
	}

	public void setup(InputStream in) throws IOException, SAXException,
	ParserConfigurationException {
		setup(UJAXP.getDocument(in, 2));
	}

	public void setup(InputSource source) throws IOException, SAXException,
	ParserConfigurationException {
		setup(UJAXP.getDocument(source, 2));
	}

	public void setup(Reader reader) throws IOException, SAXException,
	ParserConfigurationException {
		setup(UJAXP.getDocument(reader, 2));
	}

	public Document makeDocument() throws ParserConfigurationException {
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	// RNS

	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}

	public final void rSetRNSContext(RNSContext rNSContext) {
		// Replacing the context changes the prefixes and mappings used by all later output.
		rNSContext_ = rNSContext;
	}

	// Field getter & setter

	/**
	 * nameを取得します。
	 * @return Nameの値
	 */
	public final String getName() {
		return name_;
	}

	/**
	 * nameを設定します。
	 * @param name nameの値
	 */
	public final void setName(String name) {
		name_ = name;
	}

	// Make Text

	public String makeTextDocument() {
		StringBuffer sb = new StringBuffer();
		makeTextElement(sb);
		return (new String(sb));
	}

	public void makeTextElement(StringBuffer sb) {
		String prefix = rNSContext_
				.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		sb.append("<");
		URelaxer.makeQName(prefix, "SeparationSpec", sb);
		rNSContext_.makeNSMappings(sb);
		if (name_ != null) {
			sb.append(" ");
			// Passes an empty namespace URI, matching the unqualified way Name is read and set
			// elsewhere in this class.
			rNSContext_.makeQName("", "Name", sb);
			sb.append("=");
			sb.append("\"");
			// Quotes in the name are escaped, so the attribute value cannot end early.
			sb.append(URelaxer.escapeAttrQuot(getNameAsString()));
			sb.append("\"");
		}
		// allowEmpty
		sb.append(">");
		sb.append("</");
		URelaxer.makeQName(prefix, "SeparationSpec", sb);
		sb.append(">");
	}

	/**
	 * Produces the same text as the StringBuffer form, but writes it to a Writer and passes any
	 * IOException on to the caller.
	 */
	public void makeTextElement(Writer outstream) throws IOException {
		String prefix = rNSContext_
				.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		outstream.write("<");
		URelaxer.makeQName(prefix, "SeparationSpec", outstream);
		rNSContext_.makeNSMappings(outstream);
		if (name_ != null) {
			outstream.write(" ");
			rNSContext_.makeQName("", "Name", outstream);
			outstream.write("=");
			outstream.write("\"");
			outstream.write(URelaxer.escapeAttrQuot(getNameAsString()));
			outstream.write("\"");
		}
		// allowEmpty
		outstream.write(">");
		outstream.write("</");
		URelaxer.makeQName(prefix, "SeparationSpec", outstream);
		outstream.write(">");
	}

	/**
	 * PrintWriter.print does not throw; write failures show only through checkError.
	 */
	public void makeTextElement(PrintWriter outstream) {
		String prefix = rNSContext_
				.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		outstream.print("<");
		URelaxer.makeQName(prefix, "SeparationSpec", outstream);
		rNSContext_.makeNSMappings(outstream);
		if (name_ != null) {
			outstream.print(" ");
			rNSContext_.makeQName("", "Name", outstream);
			outstream.print("=");
			outstream.print("\"");
			outstream.print(URelaxer.escapeAttrQuot(getNameAsString()));
			outstream.print("\"");
		}
		// allowEmpty
		outstream.print(">");
		outstream.print("</");
		URelaxer.makeQName(prefix, "SeparationSpec", outstream);
		outstream.print(">");
	}

	/**
	 * All three makeTextAttribute overloads write nothing; Name is emitted only inside
	 * makeTextElement.
	 */
	public void makeTextAttribute(StringBuffer sb) {
	}

	public void makeTextAttribute(Writer outstream) throws IOException {
	}

	public void makeTextAttribute(PrintWriter outstream) {
	}

	public String getNameAsString() {
		return (URelaxer.getString(getName()));
	}

	public void setNameByString(String data) {
		// Stores the text unchanged, null included, with no parsing or check.
		setName(data);
	}

	public String toString() {
		try {
			// Falls back to Object.toString if building the text throws.
			return (makeTextDocument());
		} catch (Exception e) {
			return (super.toString());
		}
	}

	// IRNode

	private IRNode parentRNode_;

	public final IRNode rGetParentRNode() {
		return (parentRNode_);
	}

	public final void rSetParentRNode(IRNode parent) {
		parentRNode_ = parent;
	}

	/**
	 * Returns a new empty array on each call, because this element has no child nodes.
	 */
	public IRNode[] rGetRNodes() {
		List rNodes = new ArrayList();
		return ((IRNode[]) rNodes.toArray(new IRNode[rNodes.size()]));
	}

	// Is Match

	public static boolean isMatch(Element element) {
		// Both the namespace and the local name SeparationSpec must match, and an RStack built
		// over the element must then report isEmptyElement.
		if (!URelaxer2.isTargetElement(element,
				"http://www.CIP4.org/JDFSchema_1_1", "SeparationSpec")) {
			return (false);
		}
		RStack rStack = new RStack(element);

		if (!rStack.isEmptyElement()) {
			return (false);
		}
		return (true);
	}

	/**
	 * Only peeks at the top element; an empty stack, where the peek gives null, yields false.
	 */
	public static boolean isMatch(RStack rStack) {
		Element element = rStack.peekElement();

		if (element == null) {
			return (false);
		} else {
			return (SeparationSpec.isMatch(element));
		}
	}

	/**
	 * Pops the element only on a match, so a failed test leaves the stack unchanged.
	 */
	public static boolean isMatchHungry(RStack rStack) {
		Element element = rStack.peekElement();

		if (element == null) {
			return (false);
		} else if (SeparationSpec.isMatch(element)) {
			rStack.popElement();
			return (true);
		} else {
			return (false);
		}
	}
}
