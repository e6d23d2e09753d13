/*
 * Maps a MediaRef element in the CIP4 JDF schema namespace, whose single rRef attribute is held as
 * a String, to a Java object and back. Parsed input from any of the sources reaches init, which
 * reads rRef. Output goes to a DOM node through makeElement or to text through three matching
 * makeTextElement overloads. The static isMatch methods accept only an element that has rRef and
 * nothing left after it, and they leave the caller's RStack unchanged.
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

public class MediaRef implements Serializable, Cloneable, IRNSContainer, IRNode {

	/**
	 * Created per instance for the CIP4 URI; init records the element's namespaces here and output
	 * draws prefixes from it.
	 */
	private RNSContext rNSContext_ =
		new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	private String rRef_;
	private IRNode parentRNode_;

	/**
	 * A fresh object therefore writes rRef="" rather than leaving the attribute out.
	 */
	public MediaRef() {
		rRef_ = "";
	}

	/**
	 * Copies only rRef; the namespace context is new and the parent link stays null.
	 */
	public MediaRef(MediaRef x) {
		setup(x);
	}

	/**
	 * Pops the top element from the stack and reads it.
	 */
	public MediaRef(RStack rIn) {
		setup(rIn);
	}

	public MediaRef(Document x) {
		setup(x.getDocumentElement());
	}

	public MediaRef(Element x) {
		setup(x);
	}

	public MediaRef(File x) throws IOException, SAXException, ParserConfigurationException {
		setup(x);
	}

	public MediaRef(String x) throws IOException, SAXException, ParserConfigurationException {
		setup(x);
	}

	public MediaRef(URL x) throws IOException, SAXException, ParserConfigurationException {
		setup(x);
	}

	public MediaRef(InputStream x) throws IOException, SAXException, ParserConfigurationException {
		setup(x);
	}

	public MediaRef(InputSource x) throws IOException, SAXException, ParserConfigurationException {
		setup(x);
	}

	public MediaRef(Reader x) throws IOException, SAXException, ParserConfigurationException {
		setup(x);
	}

	public void setup(MediaRef x) {
		setRRef(x.getRRef());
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
	 * rRef is read without a namespace, and a missing attribute overwrites the previous value.
	 */
	private void init(Element rElement) {
		RStack rIn = new RStack(rElement);
		rNSContext_.declareNamespace(rElement);
		rRef_ = URelaxer.getAttributePropertyAsString(rElement, "rRef");
	}

	/**
	 * A new object through the copy constructor, so it shares no mutable state with this one.
	 */
	public Object clone() {
		return new MediaRef(this);
	}

	/**
	 * Uses the Document itself when given one, otherwise the parent's owner document, to create
	 * the element.
	 */
	public void makeElement(Node parent) {
		Document document;
		if (parent instanceof Document) {
			document = (Document) parent;
		} else {
			document = parent.getOwnerDocument();
		}
		Element rElement =
			document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "MediaRef");
		rNSContext_.setupNamespace(rElement);
		// A null rRef is left out of the element entirely.
		if (rRef_ != null) {
			URelaxer.setAttributePropertyByString(rElement, "rRef", rRef_);
		}
		// Appending to a Document makes this the root, so the target Document must be empty.
		parent.appendChild(rElement);
	}

	/**
	 * Turns the file into a URL and defers to the URL overload.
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
	 * Returns a new Document whose root is this MediaRef.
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
	 * Replacing the context after setup drops the namespaces init declared on the old one.
	 */
	public final void rSetRNSContext(RNSContext x) {
		rNSContext_ = x;
	}

	public final String getRRef() {
		return rRef_;
	}

	public final void setRRef(String x) {
		rRef_ = x;
	}

	public String makeTextDocument() {
		StringBuffer rOut = new StringBuffer();
		makeTextElement(rOut);
		return new String(rOut);
	}

	/**
	 * Emits an empty element, e.g. rRef "M1" gives the start tag with rRef="M1" followed at once
	 * by the matching end tag.
	 */
	public void makeTextElement(StringBuffer rOut) {
		String nsPrefix0 = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		rOut.append("<"); URelaxer.makeQName(nsPrefix0, "MediaRef", rOut);
		rNSContext_.makeNSMappings(rOut);
		if (rRef_ != null) {
			// An empty URI keeps rRef unprefixed, matching how init reads it.
			rOut.append(" "); rNSContext_.makeQName("", "rRef", rOut);
			rOut.append("=\""); rOut.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef()))); rOut.append("\"");
		}
		rOut.append(">");
		rOut.append("</"); URelaxer.makeQName(nsPrefix0, "MediaRef", rOut); rOut.append(">");
	}

	/**
	 * Writer version of the same output; any change to the markup must be made in all three
	 * overloads.
	 */
	public void makeTextElement(Writer rOut) throws IOException {
		String nsPrefix0 = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		rOut.write("<"); URelaxer.makeQName(nsPrefix0, "MediaRef", rOut);
		rNSContext_.makeNSMappings(rOut);
		if (rRef_ != null) {
			rOut.write(" "); rNSContext_.makeQName("", "rRef", rOut);
			rOut.write("=\""); rOut.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef()))); rOut.write("\"");
		}
		rOut.write(">");
		rOut.write("</"); URelaxer.makeQName(nsPrefix0, "MediaRef", rOut); rOut.write(">");
	}

	public void makeTextElement(PrintWriter rOut) {
		String nsPrefix0 = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		rOut.print("<"); URelaxer.makeQName(nsPrefix0, "MediaRef", rOut);
		rNSContext_.makeNSMappings(rOut);
		if (rRef_ != null) {
			rOut.print(" "); rNSContext_.makeQName("", "rRef", rOut);
			rOut.print("=\""); rOut.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef()))); rOut.print("\"");
		}
		rOut.print(">");
		rOut.print("</"); URelaxer.makeQName(nsPrefix0, "MediaRef", rOut); rOut.print(">");
	}

	public void makeTextAttribute(StringBuffer rOut) {
	}

	public void makeTextAttribute(Writer rOut) throws IOException {
	}

	public void makeTextAttribute(PrintWriter rOut) {
	}

	/**
	 * Applies the same conversion that the text output uses.
	 */
	public String getRRefAsString() {
		return URelaxer.getString(getRRef());
	}

	public void setRRefByString(String x) {
		setRRef(x);
	}

	/**
	 * Returns the default Object text if building the markup throws.
	 */
	public String toString() {
		try {
			return makeTextDocument();
		} catch (Exception x) {
			return super.toString();
		}
	}

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode x) {
		parentRNode_ = x;
	}

	/**
	 * Nothing is ever added, so this always returns a zero-length array.
	 */
	public IRNode[] rGetRNodes() {
		List rNodes = new ArrayList();
		return (IRNode[]) rNodes.toArray(new IRNode[rNodes.size()]);
	}

	/**
	 * Builds its own RStack from the element, leaving any caller's stack untouched.
	 */
	public static boolean isMatch(Element rElement) {
		if (!URelaxer2.isTargetElement(rElement, "http://www.CIP4.org/JDFSchema_1_1", "MediaRef")) return false;
		RStack rIn = new RStack(rElement);
		int _n = 0;
		// rRef
		if (!URelaxer.hasAttributeHungry(rIn, "rRef")) return false;
		_n += 1;
		// Fails if anything remains on the element after rRef is taken.
		if (!rIn.isEmptyElement()) return false;
		return true;
	}

	public static boolean isMatch(RStack rIn) {
		Element e = rIn.peekElement();
		if (e != null) {
			return isMatch(e);
		}
		return false;
	}

	/**
	 * Consumes the element only on a successful match.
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
