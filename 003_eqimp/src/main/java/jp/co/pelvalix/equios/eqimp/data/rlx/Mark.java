/*
 * Maps one namespaced Mark XML element, with an unqualified ID attribute and two
 * namespace-qualified URL attributes, to a Java object and back. Input from a file, URL, stream,
 * reader, string or DOM node ends up in init, which reads the three attributes. Output goes either
 * to a DOM node through makeElement or to text through the makeTextElement overloads. The three
 * overloads write the same markup, so a change to one has to be made in all of them. The static
 * isMatch methods test whether an element has this shape without changing the caller's RStack.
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

public class Mark implements Serializable, Cloneable, IRNSContainer, IRNode {

	/**
	 * Built per instance for this object's schema URI; init declares the element's namespaces on
	 * it, and both DOM and text output take prefixes from it.
	 */
	private RNSContext rNSContext_ =
		new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	private String ID_;
	private String originalMarkURL_;
	private String localMarkURL_;
	private IRNode parentRNode_;

	/**
	 * Leaves both URL fields null, so output for a fresh object carries an empty ID attribute and
	 * no URL attributes.
	 */
	public Mark() {
		ID_ = "";
	}

	/**
	 * Copy constructor, also used by clone.
	 */
	public Mark(Mark x) {
		setup(x);
	}

	/**
	 * Consumes the top element of the stack through setup(RStack).
	 */
	public Mark(RStack rIn) {
		setup(rIn);
	}

	public Mark(Document x) {
		setup(x.getDocumentElement());
	}

	public Mark(Element x) {
		setup(x);
	}

	public Mark(File x) throws IOException, SAXException, ParserConfigurationException {
		setup(x);
	}

	public Mark(String x) throws IOException, SAXException, ParserConfigurationException {
		setup(x);
	}

	public Mark(URL x) throws IOException, SAXException, ParserConfigurationException {
		setup(x);
	}

	public Mark(InputStream x) throws IOException, SAXException, ParserConfigurationException {
		setup(x);
	}

	public Mark(InputSource x) throws IOException, SAXException, ParserConfigurationException {
		setup(x);
	}

	public Mark(Reader x) throws IOException, SAXException, ParserConfigurationException {
		setup(x);
	}

	/**
	 * Copies only the three attribute values; the copy keeps its own new namespace context and a
	 * null parent link.
	 */
	public void setup(Mark x) {
		setID(x.getID());
		setOriginalMarkURL(x.getOriginalMarkURL());
		setLocalMarkURL(x.getLocalMarkURL());
	}

	public void setup(Document x) {
		setup(x.getDocumentElement());
	}

	public void setup(Element x) {
		init(x);
	}

	public void setup(RStack rIn) {
		init(rIn.popElement());
	}

	/**
	 * Each call overwrites all three fields, so an attribute missing from the element replaces
	 * whatever value the object held before.
	 */
	private void init(Element rElement) {
		RStack rIn = new RStack(rElement);
		rNSContext_.declareNamespace(rElement);
		// ID is read with no namespace, while the two URL attributes below are looked up under the
		// schema URI.
		ID_ = URelaxer.getAttributePropertyAsString(rElement, "ID");
		originalMarkURL_ = URelaxer2.getAttributePropertyAsString(rElement, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalMarkURL");
		localMarkURL_ = URelaxer2.getAttributePropertyAsString(rElement, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalMarkURL");
	}

	/**
	 * A deep copy in effect, since the three fields are immutable Strings.
	 */
	public Object clone() {
		return new Mark(this);
	}

	/**
	 * A Document has no owner document, so it is used directly; any other node supplies its owner
	 * document for creating the element.
	 */
	public void makeElement(Node parent) {
		Document document;
		if (parent instanceof Document) {
			document = (Document) parent;
		} else {
			document = parent.getOwnerDocument();
		}
		Element rElement =
			document.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Mark");
		rNSContext_.setupNamespace(rElement);
		// A null field is left out of the element rather than written as an empty attribute.
		if (ID_ != null) {
			URelaxer.setAttributePropertyByString(rElement, "ID", ID_);
		}
		if (originalMarkURL_ != null) {
			URelaxer2.setAttributePropertyByString(rElement, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalMarkURL", originalMarkURL_, rNSContext_);
		}
		if (localMarkURL_ != null) {
			URelaxer2.setAttributePropertyByString(rElement, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalMarkURL", localMarkURL_, rNSContext_);
		}
		// With a Document as parent the element becomes its root, so this suits only an empty
		// Document such as the one makeDocument creates.
		parent.appendChild(rElement);
	}

	/**
	 * Converts the file to a URL and parses it through the URL overload.
	 */
	public void setup(File x) throws IOException, SAXException, ParserConfigurationException {
		setup(x.toURL());
	}

	public void setup(String x) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(x, 2));
	}

	public void setup(URL x) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(x, 2));
	}

	public void setup(InputStream x) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(x, 2));
	}

	public void setup(InputSource x) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(x, 2));
	}

	public void setup(Reader x) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(x, 2));
	}

	/**
	 * Builds a new empty Document and makes this Mark its root element.
	 */
	public Document makeDocument() throws ParserConfigurationException {
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}

	/**
	 * Anything init declared on the old context no longer affects output once it is replaced.
	 */
	public final void rSetRNSContext(RNSContext x) {
		rNSContext_ = x;
	}

	public final String getID() {
		return ID_;
	}

	public final void setID(String x) {
		ID_ = x;
	}

	public final String getOriginalMarkURL() {
		return originalMarkURL_;
	}

	public final void setOriginalMarkURL(String x) {
		originalMarkURL_ = x;
	}

	public final String getLocalMarkURL() {
		return localMarkURL_;
	}

	public final void setLocalMarkURL(String x) {
		localMarkURL_ = x;
	}

	public String makeTextDocument() {
		StringBuffer rOut = new StringBuffer();
		makeTextElement(rOut);
		return new String(rOut);
	}

	/**
	 * Writes the element with no content, e.g. ID "m1" and LocalMarkURL "a.pdf" give an open tag
	 * with ID="m1" and the prefixed LocalMarkURL="a.pdf", then a matching close tag.
	 */
	public void makeTextElement(StringBuffer rOut) {
		String nsPrefix0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		rOut.append("<"); URelaxer.makeQName(nsPrefix0, "Mark", rOut);
		// Namespace declarations come right after the element name so they sit inside the start
		// tag ahead of the attributes.
		rNSContext_.makeNSMappings(rOut);
		if (ID_ != null) {
			// An empty URI keeps ID unprefixed, matching how init reads it.
			rOut.append(" "); rNSContext_.makeQName("", "ID", rOut);
			rOut.append("=\""); rOut.append(URelaxer.escapeAttrQuot(URelaxer.getString(getID()))); rOut.append("\"");
		}
		if (originalMarkURL_ != null) {
			rOut.append(" "); rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalMarkURL", rOut);
			rOut.append("=\""); rOut.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalMarkURL()))); rOut.append("\"");
		}
		if (localMarkURL_ != null) {
			rOut.append(" "); rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalMarkURL", rOut);
			rOut.append("=\""); rOut.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalMarkURL()))); rOut.append("\"");
		}
		// The start tag is closed and the end tag follows at once, because Mark has no child
		// content.
		rOut.append(">");
		rOut.append("</"); URelaxer.makeQName(nsPrefix0, "Mark", rOut); rOut.append(">");
	}

	/**
	 * Same output as the StringBuffer overload, written to a Writer, which can throw IOException.
	 */
	public void makeTextElement(Writer rOut) throws IOException {
		String nsPrefix0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		rOut.write("<"); URelaxer.makeQName(nsPrefix0, "Mark", rOut);
		rNSContext_.makeNSMappings(rOut);
		if (ID_ != null) {
			rOut.write(" "); rNSContext_.makeQName("", "ID", rOut);
			rOut.write("=\""); rOut.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID()))); rOut.write("\"");
		}
		if (originalMarkURL_ != null) {
			rOut.write(" "); rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalMarkURL", rOut);
			rOut.write("=\""); rOut.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalMarkURL()))); rOut.write("\"");
		}
		if (localMarkURL_ != null) {
			rOut.write(" "); rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalMarkURL", rOut);
			rOut.write("=\""); rOut.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalMarkURL()))); rOut.write("\"");
		}
		rOut.write(">");
		rOut.write("</"); URelaxer.makeQName(nsPrefix0, "Mark", rOut); rOut.write(">");
	}

	/**
	 * Same output again for a PrintWriter, which reports errors through its own state rather than
	 * exceptions.
	 */
	public void makeTextElement(PrintWriter rOut) {
		String nsPrefix0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		rOut.print("<"); URelaxer.makeQName(nsPrefix0, "Mark", rOut);
		rNSContext_.makeNSMappings(rOut);
		if (ID_ != null) {
			rOut.print(" "); rNSContext_.makeQName("", "ID", rOut);
			rOut.print("=\""); rOut.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID()))); rOut.print("\"");
		}
		if (originalMarkURL_ != null) {
			rOut.print(" "); rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalMarkURL", rOut);
			rOut.print("=\""); rOut.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalMarkURL()))); rOut.print("\"");
		}
		if (localMarkURL_ != null) {
			rOut.print(" "); rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalMarkURL", rOut);
			rOut.print("=\""); rOut.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalMarkURL()))); rOut.print("\"");
		}
		rOut.print(">");
		rOut.print("</"); URelaxer.makeQName(nsPrefix0, "Mark", rOut); rOut.print(">");
	}

	public void makeTextAttribute(StringBuffer rOut) {
	}

	public void makeTextAttribute(Writer rOut) throws IOException {
	}

	public void makeTextAttribute(PrintWriter rOut) {
	}

	/**
	 * Applies the same conversion that the text output uses for the stored value.
	 */
	public String getIDAsString() {
		return URelaxer.getString(getID());
	}

	public String getOriginalMarkURLAsString() {
		return URelaxer.getString(getOriginalMarkURL());
	}

	public String getLocalMarkURLAsString() {
		return URelaxer.getString(getLocalMarkURL());
	}

	public void setIDByString(String x) {
		setID(x);
	}

	public void setOriginalMarkURLByString(String x) {
		setOriginalMarkURL(x);
	}

	public void setLocalMarkURLByString(String x) {
		setLocalMarkURL(x);
	}

	/**
	 * Falls back to the default Object text if serialisation throws, so toString itself does not
	 * throw.
	 */
	public String toString() {
		try {
			return makeTextDocument();
		} catch (Exception x) {
			return super.toString();
		}
	}

	/**
	 * Set only through rSetParentRNode; setup and clone never change it.
	 */
	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode x) {
		parentRNode_ = x;
	}

	/**
	 * The list is never filled, so the result is always a zero-length array.
	 */
	public IRNode[] rGetRNodes() {
		List rNodes = new ArrayList();
		return (IRNode[]) rNodes.toArray(new IRNode[rNodes.size()]);
	}

	/**
	 * Works on a fresh RStack built from the element, so the caller's stack is not touched.
	 */
	public static boolean isMatch(Element rElement) {
		if (!URelaxer2.isTargetElement(rElement, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Mark")) return false;
		RStack rIn = new RStack(rElement);
		int _n = 0;
		// ID
		if (!URelaxer.hasAttributeHungry(rIn, "ID")) return false;
		_n += 1;
		// After ID is taken, the element must report nothing left; anything further makes the
		// match fail.
		if (!rIn.isEmptyElement()) return false;
		return true;
	}

	/**
	 * Only peeks at the stack, unlike setup(RStack), which pops.
	 */
	public static boolean isMatch(RStack rIn) {
		Element e = rIn.peekElement();
		if (e != null) {
			return isMatch(e);
		}
		return false;
	}

	/**
	 * Pops the element only when it matches, so a failed test leaves the stack as it was.
	 */
	public static boolean isMatchHungry(RStack rIn) {
		Element e = rIn.peekElement();
		if (e != null) {
			if (isMatch(e)) {
				rIn.popElement();
				return true;
			}
		}
		return false;
	}
}
