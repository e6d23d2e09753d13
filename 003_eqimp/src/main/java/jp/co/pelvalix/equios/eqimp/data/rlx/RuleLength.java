/*
 * Maps a single empty RuleLength element in the CIP4 JDF 1.1 namespace to an object holding two
 * string attributes, DDESCutType and Length, and turns it back into XML. Input can arrive as a
 * file, URI, URL, stream, reader, DOM document, element or RStack. Sources that need parsing
 * become a DOM Document through UJAXP, and every input path ends in init, which reads both
 * attributes from the element. Output goes to a DOM node through makeElement or to text through
 * makeTextElement, and in both a null attribute is left out. The RNSContext field links the two
 * directions: init records the element's namespaces in it, and the writers take their prefix and
 * mappings from it.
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

public class RuleLength implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * Each instance creates its own context with itself and the JDF namespace. A copy made by the
	 * copy constructor gets a fresh context rather than the source's. rSetRNSContext can replace
	 * the context later.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	private String dDESCutType_;
	private String length_;
	private IRNode parentRNode_;

	public RuleLength() {
		// The no-argument form starts both attributes as empty strings, not null, so a fresh
		// object still writes both attributes.
		dDESCutType_ = "";
		length_ = "";
	}
	public RuleLength(RuleLength src) {
		setup(src);
	}
	public RuleLength(RStack iRStack) {
		setup(iRStack);
	}
	public RuleLength(Document document) {
		setup(document.getDocumentElement());
	}
	public RuleLength(Element element) {
		setup(element);
	}
	public RuleLength(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(file);
	}
	public RuleLength(String uri) throws IOException, SAXException, ParserConfigurationException { 
		setup(uri);
	}
	public RuleLength(URL url) throws IOException, SAXException, ParserConfigurationException {
		setup(url);
	}
	public RuleLength(InputStream inStream) throws IOException, SAXException, ParserConfigurationException {
		setup(inStream);
	}
	public RuleLength(InputSource source) throws IOException, SAXException, ParserConfigurationException {
		setup(source);
	}
	public RuleLength(Reader reader) throws IOException, SAXException, ParserConfigurationException {
		setup(reader);
	}
	/**
	 * Copies only the two attribute values. The namespace context and parent node of src are not
	 * taken over.
	 */
	public void setup(RuleLength src) {
		setDDESCutType(src.getDDESCutType());
		setLength(src.getLength());
	}
	public void setup(Document document) {
		setup(document.getDocumentElement());
	}
	public void setup(Element element) {
		init(element);
	}
	public void setup(RStack iRStack) {
		// Pops the top element off the caller's stack and reads it without first testing it with
		// isMatch.
		Element element = iRStack.popElement();
		init(element);
	}
	/**
	 * Overwrites both fields with whatever the element yields. Namespaces declared on the element
	 * are recorded first, into the same context that the writers later consult.
	 */
	private void init(Element element) {
		RStack iRStack = new RStack(element);
		rNSContext_.declareNamespace(element);
		dDESCutType_ = URelaxer.getAttributePropertyAsString(element, "DDESCutType");
		length_ = URelaxer.getAttributePropertyAsString(element, "Length");
	}
	public Object clone() {
		return new RuleLength(this);
	}
	/**
	 * If node is a Document, the new element becomes its direct child. For any other node, that
	 * node's owner document creates the element, and it is then appended to the node.
	 */
	public void makeElement(Node node) {
		Document document;
		if (node instanceof Document) {
			document = (Document) node;
		} else {
			document = node.getOwnerDocument();
		}
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "RuleLength");
		rNSContext_.setupNamespace(element);
		// Null fields are omitted, while empty strings are still written as attributes.
		if (dDESCutType_ != null) {
			URelaxer.setAttributePropertyByString(element, "DDESCutType", dDESCutType_);
		}
		if (length_ != null) {
			URelaxer.setAttributePropertyByString(element, "Length", length_);
		}
		node.appendChild(element);
	}
	public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
		// Converts the file to a URL and parses through the URL overload, so both share one parse
		// path.
		URL url = file.toURL();
		setup(url);
	}
	public void setup(String uri) throws IOException, SAXException, ParserConfigurationException {
		Document document = UJAXP.getDocument(uri, 2);
		setup(document);
	}
	public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
		Document document = UJAXP.getDocument(url, 2);
		setup(document);
	}
	public void setup(InputStream inStream) throws IOException, SAXException, ParserConfigurationException {
		Document document = UJAXP.getDocument(inStream, 2);
		setup(document);
	}
	public void setup(InputSource source) throws IOException, SAXException, ParserConfigurationException {
		Document document = UJAXP.getDocument(source, 2);
		setup(document);
	}
	public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
		Document document = UJAXP.getDocument(reader, 2);
		setup(document);
	}
	public Document makeDocument() throws ParserConfigurationException {
		// Builds a new empty document and makes this element its root through makeElement.
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}
	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}
	public final void rSetRNSContext(RNSContext value) {
		rNSContext_ = value;
	}
	public final String getDDESCutType() {
		return dDESCutType_;
	}
	public final void setDDESCutType(String value) {
		dDESCutType_ = value;
	}
	public final String getLength() {
		return length_;
	}
	public final void setLength(String value) {
		length_ = value;
	}
	public String makeTextDocument() {
		StringBuffer buf = new StringBuffer();
		makeTextElement(buf);
		return new String(buf);
	}
	/**
	 * Writes a start tag with the namespace mappings and the non-null attributes, then closes it
	 * at once because the element has no content. Attribute values go through escapeAttrQuot. The
	 * Writer and PrintWriter overloads below emit the same sequence and must be changed together.
	 */
	public void makeTextElement(StringBuffer buf) {
		String qName = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buf.append("<");
		URelaxer.makeQName(qName, "RuleLength", buf);
		rNSContext_.makeNSMappings(buf);
		if (dDESCutType_ != null) {
			buf.append(" ");
			{
				rNSContext_.makeQName("", "DDESCutType", buf);
			}
			buf.append("=");
			buf.append("\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDDESCutType())));
			buf.append("\"");
		}
		if (length_ != null) {
			buf.append(" ");
			{
				rNSContext_.makeQName("", "Length", buf);
			}
			buf.append("=");
			buf.append("\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLength())));
			buf.append("\"");
		}
		buf.append(">");
		buf.append("</");
		URelaxer.makeQName(qName, "RuleLength", buf);
		buf.append(">");
	}
	public void makeTextElement(Writer w) throws IOException {
		String qName = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		w.write("<");
		URelaxer.makeQName(qName, "RuleLength", w);
		rNSContext_.makeNSMappings(w);
		if (dDESCutType_ != null) {
			w.write(" ");
			{
				rNSContext_.makeQName("", "DDESCutType", w);
			}
			w.write("=");
			w.write("\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDDESCutType())));
			w.write("\"");
		}
		if (length_ != null) {
			w.write(" ");
			{
				rNSContext_.makeQName("", "Length", w);
			}
			w.write("=");
			w.write("\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLength())));
			w.write("\"");
		}
		w.write(">");
		w.write("</");
		URelaxer.makeQName(qName, "RuleLength", w);
		w.write(">");
	}
	public void makeTextElement(PrintWriter out) {
		String qName = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		out.print("<");
		URelaxer.makeQName(qName, "RuleLength", out);
		rNSContext_.makeNSMappings(out);
		if (dDESCutType_ != null) {
			out.print(" ");
			{
				rNSContext_.makeQName("", "DDESCutType", out);
			}
			out.print("=");
			out.print("\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDDESCutType())));
			out.print("\"");
		}
		if (length_ != null) {
			out.print(" ");
			{
				rNSContext_.makeQName("", "Length", out);
			}
			out.print("=");
			out.print("\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLength())));
			out.print("\"");
		}
		out.print(">");
		out.print("</");
		URelaxer.makeQName(qName, "RuleLength", out);
		out.print(">");
	}
	public void makeTextAttribute(StringBuffer out) {}
	public void makeTextAttribute(Writer w) throws IOException {}
	public void makeTextAttribute(PrintWriter out) {}
	public String getDDESCutTypeAsString() {
		return URelaxer.getString(getDDESCutType());
	}
	public String getLengthAsString() {
		return URelaxer.getString(getLength());
	}
	public void setDDESCutTypeByString(String s) {
		setDDESCutType(s);
	}
	public void setLengthByString(String s) {
		setLength(s);
	}
	/**
	 * If building the text throws an Exception, this falls back to Object.toString, so that
	 * failure does not escape toString.
	 */
	public String toString() {
		try {
			return makeTextDocument();
		} catch (Exception e) {
			return super.toString();
		}
	}
	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}
	public final void rSetParentRNode(IRNode parentRNode) {
		parentRNode_ = parentRNode;
	}
	/**
	 * No children are collected, so this always returns an empty array.
	 */
	public IRNode rGetRNodes()[] {
		List list = new ArrayList();
		return (IRNode[]) list.toArray(new IRNode[list.size()]);
	}
	/**
	 * Returns true only if URelaxer2 accepts the element as RuleLength in the JDF namespace, both
	 * attribute checks pass on a new RStack over the element, and that stack then reports an empty
	 * element. The first failed step returns false.
	 */
	public static boolean isMatch(Element element) {
		if (! URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "RuleLength"))
			return false;
		RStack iRStack = new RStack(element);
		if (! URelaxer.hasAttributeHungry(iRStack, "DDESCutType"))
			return false;
		if (! URelaxer.hasAttributeHungry(iRStack, "Length"))
			return false;
		if (! iRStack.isEmptyElement()) {
			return false;
		}
		return true;
	}
	public static boolean isMatch(RStack iRStack) {
		Element element = iRStack.peekElement();
		if (element == null)
			return false;
		return isMatch(element);
	}
	/**
	 * A null peek returns false. The peeked element is popped only on a match, so a rejected
	 * element stays on top of the stack.
	 */
	public static boolean isMatchHungry(RStack iRStack) {
		Element element = iRStack.peekElement();
		if (element == null)
			return false;
		if (isMatch(element)) {
			iRStack.popElement();
			return true;
		}
		return false;
	}
}
