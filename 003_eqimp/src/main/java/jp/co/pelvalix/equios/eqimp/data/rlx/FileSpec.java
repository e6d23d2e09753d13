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
 * Binds a FileSpec element in the JDF 1.1 namespace. URL is an unqualified attribute,
 * AssignedPageNumber is qualified by the second namespace, and the element has no child nodes.
 */
public class FileSpec implements Serializable, Cloneable, IRNSContainer, IRNode {
    private RNSContext rNSContext_;
    private String URL_;
    private Integer assignedPageNumber_;
    private IRNode parentRNode_;

    /**
     * Constructs a FileSpec.
     */
    public FileSpec() {
	// URL starts as "" rather than null, so a default instance still writes URL="" when
	// serialized. The page number starts null and is left out.
	this.rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	URL_ = "";
    }

    /**
     * Constructs a FileSpec.
     * @param obj FileSpec data object
     */
    public FileSpec(FileSpec obj) {
	this.rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	// Only URL and the page number are copied. The new object gets its own namespace context and
	// no parent node.
	setup(obj);
    }

    /**
     * Constructs a FileSpec.
     * @param rstack document object model stack
     */
    public FileSpec(RStack rstack) {
	this.rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	setup(rstack);
    }

    /**
     * Constructs a FileSpec.
     * @param doc document object model document
     */
    public FileSpec(Document doc) {
	this.rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	setup(doc.getDocumentElement());
    }

    /**
     * Constructs a FileSpec.
     * @param elem document object model element
     */
    public FileSpec(Element elem) {
	this.rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	setup(elem);
    }

    /**
     * Constructs a FileSpec.
     * @param file XML file
     * @exception IOException an I/O error occurred
     * @exception SAXException an error occurred in the sax processing
     * @exception ParserConfigurationException an error occurred in the sax parser construction
     */
    public FileSpec(File file) throws IOException, SAXException, ParserConfigurationException {
	this.rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	setup(file);
    }

    /**
     * Constructs a FileSpec.
     * @param cont xml string
     * @exception IOException an I/O error occurred
     * @exception SAXException an error occurred in the sax processing
     * @exception ParserConfigurationException an error occurred in the sax parser construction
     */
    public FileSpec(String cont) throws IOException, SAXException, ParserConfigurationException {
	this.rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	setup(cont);
    }

    /**
     * Constructs a FileSpec.
     * @param url XML URL
     * @exception IOException an I/O error occurred
     * @exception SAXException an error occurred in the sax processing
     * @exception ParserConfigurationException an error occurred in the sax parser construction
     */
    public FileSpec(URL url) throws IOException, SAXException, ParserConfigurationException {
	this.rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	setup(url);
    }

    /**
     * Constructs a FileSpec.
     * @param in xml InputStream
     * @exception IOException an I/O error occurred
     * @exception SAXException an error occurred in the sax processing
     * @exception ParserConfigurationException an error occurred in the sax parser construction
     */
    public FileSpec(InputStream in) throws IOException, SAXException, ParserConfigurationException {
	this.rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	setup(in);
    }

    /**
     * Constructs a FileSpec.
     * @param in xml InputSource
     * @exception IOException an I/O error occurred
     * @exception SAXException an error occurred in the sax processing
     * @exception ParserConfigurationException an error occurred in the sax parser construction
     */
    public FileSpec(InputSource in) throws IOException, SAXException, ParserConfigurationException {
	this.rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	setup(in);
    }

    /**
     * Constructs a FileSpec.
     * @param in xml Reader
     * @exception IOException an I/O error occurred
     * @exception SAXException an error occurred in the sax processing
     * @exception ParserConfigurationException an error occurred in the sax parser construction
     */
    public FileSpec(Reader in) throws IOException, SAXException, ParserConfigurationException {
	this.rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	setup(in);
    }

    /**
     * Setups FileSpec data object.
     * @param obj FileSpec data object
     */
    public void setup(FileSpec obj) {
	setURL(obj.getURL());
	// This goes through the Integer getter, so an absent page number in the source stays null.
	setAssignedPageNumber(obj.getAssignedPageNumberAsInteger());
    }

    /**
     * Setups document object model document.
     * @param doc document object model document
     */
    public void setup(Document doc) {
	setup(doc.getDocumentElement());
    }

    /**
     * Setups document object model element.
     * @param elem document object model element
     */
    public void setup(Element elem) {
	init(elem);
    }

    /**
     * Setups document object model stack.
     * @param rstack document object model stack
     */
    public void setup(RStack rstack) {
	// This pops the top element, so the caller's stack moves past this FileSpec.
	init(rstack.popElement());
    }

    private void init(Element elem) {
	RStack rstack = new RStack(elem);
	rNSContext_.declareNamespace(elem);
	URL_ = URelaxer.getAttributePropertyAsString(elem, "URL");
	// URL is read with no namespace. AssignedPageNumber is read only in the JDFSchema_3_0
	// namespace, so an unqualified attribute of that name is not picked up.
	assignedPageNumber_ = URelaxer2.getAttributePropertyAsIntObject(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AssignedPageNumber");
    }

    /**
     * Returns a copy of FileSpec data object.
     * @return a copy of FileSpec data object
     */
    public Object clone() {
	// Built through the copy constructor, so the clone shares neither the namespace context nor
	// the parent with this object.
	return new FileSpec(this);
    }

    /**
     * Adds document object model element.
     * @param parentNode node to which the element is appended
     */
    public void makeElement(Node parentNode) {
	Document doc;
	// A Document's getOwnerDocument() is null under DOM, so a Document parent must be used
	// directly as the element factory.
	if (parentNode instanceof Document) {
	    doc = (Document) parentNode;
	} else {
	    doc = parentNode.getOwnerDocument();
	}
	Element elem = doc.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "FileSpec");
	rNSContext_.setupNamespace(elem);

	// Null fields are left out of the output. The empty string set by the default constructor is
	// not null, so it is written.
	if (URL_ != null) {
	    URelaxer.setAttributePropertyByString(elem, "URL", URL_);
	}
	if (assignedPageNumber_ != null) {
	    // The namespace context is passed so the qualified attribute can be given a declared
	    // prefix.
	    URelaxer2.setAttributePropertyByInt(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AssignedPageNumber", assignedPageNumber_, rNSContext_);
	}
	// The element is appended last, after all attributes are set. If the parent is a Document, it
	// becomes the document element.
	parentNode.appendChild(elem);
    }

    /**
     * Setups FileSpec.
     * @param file XML file
     * @exception IOException an I/O error occurred
     * @exception SAXException an error occurred in the sax processing
     * @exception ParserConfigurationException an error occurred in the sax parser construction
     */
    public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
    setup(file.toURL());
    }

    /**
     * Setups FileSpec.
     * @param cont xml string
     * @exception IOException an I/O error occurred
     * @exception SAXException an error occurred in the sax processing
     * @exception ParserConfigurationException an error occurred in the sax parser construction
     */
    public void setup(String cont) throws IOException, SAXException, ParserConfigurationException {
	// The whole string is parsed as one document and its root element is bound.
	setup(UJAXP.getDocument(cont, 2));
    }

    /**
     * Setups FileSpec.
     * @param url XML URL
     * @exception IOException an I/O error occurred
     * @exception SAXException an error occurred in the sax processing
     * @exception ParserConfigurationException an error occurred in the sax parser construction
     */
    public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
	setup(UJAXP.getDocument(url, 2));
    }

    /**
     * Setups FileSpec.
     * @param in xml InputStream
     * @exception IOException an I/O error occurred
     * @exception SAXException an error occurred in the sax processing
     * @exception ParserConfigurationException an error occurred in the sax parser construction
     */
    public void setup(InputStream in) throws IOException, SAXException, ParserConfigurationException {
	setup(UJAXP.getDocument(in, 2));
    }

    /**
     * Setups FileSpec.
     * @param in xml InputSource
     * @exception IOException an I/O error occurred
     * @exception SAXException an error occurred in the sax processing
     * @exception ParserConfigurationException an error occurred in the sax parser construction
     */
    public void setup(InputSource in) throws IOException, SAXException, ParserConfigurationException {
	setup(UJAXP.getDocument(in, 2));
    }

    /**
     * Setups FileSpec.
     * @param in xml Reader
     * @exception IOException an I/O error occurred
     * @exception SAXException an error occurred in the sax processing
     * @exception ParserConfigurationException an error occurred in the sax parser construction
     */
    public void setup(Reader in) throws IOException, SAXException, ParserConfigurationException {
	setup(UJAXP.getDocument(in, 2));
    }

    /**
     * Makes a document object model document for FileSpec data object.
     * @return a document object model document for FileSpec data object
     * @exception ParserConfigurationException an error occurred in the sax parser construction
     */
    public Document makeDocument() throws ParserConfigurationException {
	// The new document's root becomes the FileSpec element.
	Document doc = UJAXP.makeDocument();
	makeElement(doc);
	return doc;
    }

    /**
     * Returns RNSContext data object.
     * @return a RNSContext data object
     */
    public final RNSContext rGetRNSContext() {
	return rNSContext_;
    }

    /**
     * Sets RNSContext data object.
     * @param nsContext RNSContext data object
     */
    public final void rSetRNSContext(RNSContext nsContext) {
	rNSContext_ = nsContext;
    }


    /**
     * Returns a value of URL attribute.
     * @return a value of URL attribute
     */
    public final String getURL() {
	return URL_;
    }

    /**
     * Sets a value of URL attribute.
     * @param URL a value of URL attribute
     */
    public final void setURL(String URL) {
	URL_ = URL;
    }

    /**
     * Returns a value of AssignedPageNumber attribute.
     * @return a value of AssignedPageNumber attribute
     */
    public int getAssignedPageNumber() {
	// -1 marks an absent value, so it cannot be told apart from an explicit -1. Use
	// checkAssignedPageNumber or getAssignedPageNumberAsInteger to tell them apart.
	if (assignedPageNumber_ == null) {
	    return (-1);
	}
	return assignedPageNumber_.intValue();
    }

    /**
     * Returns a value of AssignedPageNumber attribute.
     * @param null_value a return value when AssignedPageNumber attribute is null
     * @return a value of AssignedPageNumber attribute
     */
    public int getAssignedPageNumber(int null_value) {
	if (assignedPageNumber_ == null) {
	    return null_value;
	}
	return assignedPageNumber_.intValue();
    }

    /**
     * Returns a value of AssignedPageNumber attribute as Integer.
     * @return a value of AssignedPageNumber attribute as Integer
     */
    public Integer getAssignedPageNumberAsInteger() {
	return assignedPageNumber_;
    }

    /**
     * Checks whether AssignedPageNumber attribute is fixed or not.
     * @return true when AssignedPageNumber attribute is fixed, false otherwise
     */
    public boolean checkAssignedPageNumber() {
	// True exactly when the attribute is present, meaning it would be serialized.
	return (assignedPageNumber_ != null);
    }

    /**
     * Sets a value of AssignedPageNumber attribute.
     * @param AssignedPageNumber a value of AssignedPageNumber attribute
     */
    public void setAssignedPageNumber(int AssignedPageNumber) {
	assignedPageNumber_ = new Integer(AssignedPageNumber);
    }

    /**
     * Sets a value of AssignedPageNumber attribute.
     * @param AssignedPageNumber a value of AssignedPageNumber attribute
     */
    public void setAssignedPageNumber(Integer AssignedPageNumber) {
	// Passing null removes the attribute from later output.
	assignedPageNumber_ = AssignedPageNumber;
    }


    /**
     * Makes a text document for FileSpec data object.
     * @return a text document for FileSpec data object
     */
    public String makeTextDocument() {
	StringBuffer buf = new StringBuffer();
	makeTextElement(buf);
	String doc = new String(buf);
	return doc;
    }

    /**
     * Adds a text document for FileSpec data object.
     * @param buf a text document for FileSpec data object
     */
    public void makeTextElement(StringBuffer buf) {
	// The same prefix is used for the start and end tags so they match. For example, prefix "jdf"
	// gives <jdf:FileSpec ...></jdf:FileSpec>.
	String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
	buf.append("<");
	URelaxer.makeQName(prefix, "FileSpec", buf);
	// namespace declarations
	rNSContext_.makeNSMappings(buf);

	// attributes
	if (URL_ != null) {
	    buf.append(" ");
	    rNSContext_.makeQName("", "URL", buf);
	    buf.append("=\"");
	    // URL text is escaped for double quotes because it goes inside a "-quoted value. The page
	    // number is an int and needs no escaping.
	    buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getURL())));
	    buf.append("\"");
	}
	if (assignedPageNumber_ != null) {
	    buf.append(" ");
	    rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AssignedPageNumber", buf);
	    buf.append("=\"");
	    buf.append(URelaxer.getString(getAssignedPageNumber()));
	    buf.append("\"");
	}
	// An explicit end tag is always written, never a self-closing one. There is no content because
	// FileSpec holds no children.
	buf.append(">");
	buf.append("</");
	URelaxer.makeQName(prefix, "FileSpec", buf);
	buf.append(">");
    }

    /**
     * Adds a text document for FileSpec data object.
     * @param w a text document for FileSpec data object
     * @exception IOException an I/O error occurred
     */
    public void makeTextElement(Writer w) throws IOException {
	String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
	w.write("<");
	// Same output as the StringBuffer form, but written to a Writer. Any I/O failure is passed up
	// to the caller.
	URelaxer.makeQName(prefix, "FileSpec", w);
	// namespace declarations
	rNSContext_.makeNSMappings(w);

	// attributes
	if (URL_ != null) {
	    w.write(" ");
	    rNSContext_.makeQName("", "URL", w);
	    w.write("=\"");
	    w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getURL())));
	    w.write("\"");
	}
	if (assignedPageNumber_ != null) {
	    w.write(" ");
	    rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AssignedPageNumber", w);
	    w.write("=\"");
	    w.write(URelaxer.getString(getAssignedPageNumber()));
	    w.write("\"");
	}
	w.write(">");
	w.write("</");
	URelaxer.makeQName(prefix, "FileSpec", w);
	w.write(">");
    }

    /**
     * Adds a text document for FileSpec data object.
     * @param w a text document for FileSpec data object
     */
    public void makeTextElement(PrintWriter w) {
	String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
	w.print("<");
	// Same output again on a PrintWriter, which does not throw. Write errors must be checked with
	// checkError().
	URelaxer.makeQName(prefix, "FileSpec", w);
	// namespace declarations
	rNSContext_.makeNSMappings(w);

	// attributes
	if (URL_ != null) {
	    w.print(" ");
	    rNSContext_.makeQName("", "URL", w);
	    w.print("=\"");
	    w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getURL())));
	    w.print("\"");
	}
	if (assignedPageNumber_ != null) {
	    w.print(" ");
	    rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AssignedPageNumber", w);
	    w.print("=\"");
	    w.print(URelaxer.getString(getAssignedPageNumber()));
	    w.print("\"");
	}
	w.print(">");
	w.print("</");
	URelaxer.makeQName(prefix, "FileSpec", w);
	w.print(">");
    }

    /**
     * Adds a text document for FileSpec data object.
     * @param buf a text document for FileSpec data object
     */
    public void makeTextAttribute(StringBuffer buf) {
    }

    /**
     * Adds a text document for FileSpec data object.
     * @param w a text document for FileSpec data object
     * @exception IOException an I/O error occurred
     */
    public void makeTextAttribute(Writer w) throws IOException {
    }

    /**
     * Adds a text document for FileSpec data object.
     * @param w a text document for FileSpec data object
     */
    public void makeTextAttribute(PrintWriter w) {
    }

    /**
     * Returns a string representation.
     * @return a string representation
     */
    public String getURLAsString() {
	return URelaxer.getString(getURL());
    }

    /**
     * Returns a string representation.
     * @return a string representation
     */
    public String getAssignedPageNumberAsString() {
	// This formats the int getter, so an absent page number yields the text of -1, for example
	// "-1".
	return URelaxer.getString(getAssignedPageNumber());
    }

    /**
     * Sets a string representation.
     * @param value a string representation
     */
    public void setURLByString(String value) {
	setURL(value);
    }

    /**
     * Sets a string representation.
     * @param value a string representation
     */
    public void setAssignedPageNumberByString(String value) {
	// Integer.parseInt throws NumberFormatException on null, an empty string or non-digits. This
	// setter cannot clear the attribute.
	setAssignedPageNumber(Integer.parseInt(value));
    }

    /**
     * Returns a string representation.
     * @return a string representation
     */
    public String toString() {
	// Any failure during serialization falls back to Object.toString(), so toString itself does
	// not throw.
	try {
	    return makeTextDocument();
	} catch (Exception e) {
	    return super.toString();
	}
    }


    /**
     * Returns parent node.
     * @return parent node
     */
    public final IRNode rGetParentRNode() {
	return parentRNode_;
    }

    /**
     * Sets parent node.
     * @param parent parent node
     */
    public final void rSetParentRNode(IRNode parent) {
	parentRNode_ = parent;
    }

    /**
     * Returns child nodes.
     * @return child nodes
     */
    public IRNode[] rGetRNodes() {
	List list = new ArrayList();
	// Always an empty array, because FileSpec has no child nodes.
	return (IRNode[]) list.toArray(new IRNode[list.size()]);
    }

    /**
     * Checks whether the element is mached with FileSpec or not.
     * Return true if the element is mached, false otherwise.
     * @param elem the element to be checked
     * @return true if the element is mached, false otherwise
     */
    public static boolean isMatch(Element elem) {
	int nchilds = 0;
	// The element must have the FileSpec local name in the JDF 1.1 namespace.
	if (!URelaxer2.isTargetElement(elem, "http://www.CIP4.org/JDFSchema_1_1", "FileSpec"))
	    return false;
	// A fresh stack is built over the element, so the check consumes nothing from the caller's
	// stack.
	RStack rstack = new RStack(elem);
	// URL is required for a match, while AssignedPageNumber is optional.
	if (!URelaxer.hasAttributeHungry(rstack, "URL"))
	    return false;
	// After URL is taken, RStack must report the element as empty, or the match fails.
	if (!rstack.isEmptyElement())
	    return false;
	return true;
    }

    /**
     * Checks whether the stack top element is mached with FileSpec or not.
     * Return true if the stack top element is mached, false otherwise.
     * @param rstack document object model stack
     * @return true if the stack top element is mached, false otherwise
     */
    public static boolean isMatch(RStack rstack) {
	Element elem = rstack.peekElement();
	// An empty stack (no top element) is simply not a match.
	if (elem == null)
	    return false;
	return isMatch(elem);
    }

    /**
     * Checks whether the stack top element is mached with FileSpec or not.
     * Return true if the stack top element is mached, than pop stack. false otherwise.
     * @param rstack document object model stack
     * @return true if the stack top element is mached, false otherwise
     */
    public static boolean isMatchHungry(RStack rstack) {
	Element elem = rstack.peekElement();
	if (elem == null)
	    return false;
	if (isMatch(elem)) {
	    // The stack is popped only on a match. On false it is left unchanged, so the caller can
	    // try other bindings on the same element.
	    rstack.popElement();
	    return true;
	} else {
	    return false;
	}
    }


}
