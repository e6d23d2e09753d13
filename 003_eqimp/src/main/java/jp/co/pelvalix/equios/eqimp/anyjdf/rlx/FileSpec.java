/*
 * Binds one FileSpec element of the JDF namespace to two unqualified string attributes, Class and
 * URL. An instance is read from a DOM element, an RStack, a file, a stream or another instance,
 * and written back as a DOM element or as XML text. The namespace context records declarations on
 * read and supplies the prefix and mappings on write. The element has no child nodes, so
 * rGetRNodes is always empty and isMatch accepts only an element with empty content.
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
 * Binding for the FileSpec element of the imposition JDF. Null attributes are left out of every output form.
 */
public class FileSpec implements Serializable, Cloneable, IRNSContainer, IRNode {
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	/**
	 * Holds the Class attribute, which is read and written under that name.
	 */
	private String attClass_;
	private String uRL_;
	private IRNode parentRNode_;

	public FileSpec() {
	}

	public FileSpec(FileSpec source) {
		setup(source);
	}

	/**
	 * Takes the next element off the stack, so the caller's stack moves past it.
	 */
	public FileSpec(RStack stack) {
		setup(stack);
	}

	public FileSpec(Element element) {
		setup(element);
	}

	public FileSpec(File file) throws IOException, SAXException, ParserConfigurationException {
		// The root element of the parsed file is read as a FileSpec without any name check.
		setup(UJAXP.getDocument(file.toURI().toURL(), 2).getDocumentElement());
	}

	public FileSpec(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 2).getDocumentElement());
	}

	/**
	 * Copies the attributes and deep-copies the children through clone.
	 */
	public void setup(FileSpec source) {
		// Only the two attributes are copied. The copy keeps its own namespace context and has no
		// parent.
		attClass_ = source.attClass_;
		uRL_ = source.uRL_;
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		init(stack.popElement());
	}

	/**
	 * Children are read in document order while one of the child types matches; the first other element ends the loop.
	 */
	private void init(Element element) {
		RStack stack = new RStack(element);
		rNSContext_.declareNamespace(element);
		attClass_ = URelaxer.getAttributePropertyAsString(element, "Class");
		// The URL value is kept as the raw attribute string; it is not parsed or resolved here.
		uRL_ = URelaxer.getAttributePropertyAsString(element, "URL");
	}

	public Object clone() {
		return new FileSpec(this);
	}

	public void makeElement(Node node) {
		Document document = node instanceof Document ? (Document)node : node.getOwnerDocument();
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "FileSpec");
		rNSContext_.setupNamespace(element);
		// Null fields are skipped, but an empty string is still written as an empty attribute.
		if (attClass_ != null) {
			URelaxer.setAttributePropertyByString(element, "Class", attClass_);
		}
		if (uRL_ != null) {
			URelaxer.setAttributePropertyByString(element, "URL", uRL_);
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

	public final String getAttClass() {
		return attClass_;
	}

	public final void setAttClass(String value) {
		attClass_ = value;
	}

	public final String getURL() {
		return uRL_;
	}

	public final void setURL(String value) {
		uRL_ = value;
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
		// One prefix lookup serves both the start and the end tag.
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buffer.append("<");
		URelaxer.makeQName(prefix, "FileSpec", buffer);
		rNSContext_.makeNSMappings(buffer);
		if (attClass_ != null) {
			buffer.append(" ");
			buffer.append("Class");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(attClass_)));
			buffer.append("\"");
		}
		if (uRL_ != null) {
			buffer.append(" ");
			buffer.append("URL");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(uRL_)));
			buffer.append("\"");
		}
		// Nothing is written between the tags. With only URL set, the output is the start tag with
		// the mappings and the URL attribute, followed at once by the end tag.
		buffer.append(">");
		buffer.append("</");
		URelaxer.makeQName(prefix, "FileSpec", buffer);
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
		return makeTextDocument();
	}

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode node) {
		parentRNode_ = node;
	}

	public IRNode[] rGetRNodes() {
		// Always returns an empty array, because FileSpec has no child nodes.
		List list = new ArrayList();
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Matches the element by name; its content must consist of the child types only.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "FileSpec")) {
			return false;
		}
		RStack stack = new RStack(element);
		// No child type is consumed first, so the match succeeds only when the stack over the
		// content reports nothing left.
		return stack.isEmptyElement();
	}

	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}

	public static boolean isMatchHungry(RStack stack) {
		// The element is popped only on a match; otherwise the stack is left unchanged.
		if (isMatch(stack)) {
			stack.popElement();
			return true;
		}
		return false;
	}
}
