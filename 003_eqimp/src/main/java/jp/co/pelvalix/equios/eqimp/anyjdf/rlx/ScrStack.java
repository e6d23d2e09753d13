/*
 * Maps an empty namespaced "Stack" XML element to an object that holds two optional string
 * attributes, and writes it back out as DOM or as text. Every constructor first creates a fresh
 * namespace context and then calls a setup overload. That overload copies the two values from
 * another instance, reads them from a DOM element through init, or builds a Document from a file,
 * URL, stream, source or reader with UJAXP and uses its root element. Output goes through
 * makeElement for DOM or through the makeTextElement overloads for text. The static isMatch checks
 * let a caller test, or consume, the next element of an RStack before building an instance.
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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ScrStack
implements Serializable, Cloneable,
		IRNSContainer, IRNode
{
	/**
	 * Created in every constructor before setup runs, because init and all output methods call
	 * into it.
	 */
	private RNSContext rNSContext_;
	/**
	 * A null value means the attribute is absent, and every output path then omits it.
	 */
	private String logicalStackOrd_;
	private String scrConsumePage_;

	/**
	 * Set only through rSetParentRNode; no constructor or setup assigns it.
	 */
	private IRNode parentRNode_;

    public ScrStack(){
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	}


	/**
	 * The copy gets a new namespace context rather than the base's, and its parent link stays
	 * null; only the two attribute strings are copied.
	 */
	public ScrStack(ScrStack base) {
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(base);
	}

	public ScrStack(RStack base) {
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(base);
	}

	public ScrStack(Document document){
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(document.getDocumentElement());
	}

	public ScrStack(Element element){
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(element);
	}

	public ScrStack(File file)
		throws IOException,
		SAXException, ParserConfigurationException{
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(file);
	}

	public ScrStack(String systemId)
		throws IOException,
		SAXException, ParserConfigurationException{
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(systemId);
	}

	public ScrStack(URL url)
		throws IOException,
		SAXException, ParserConfigurationException
	{
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(url);
	}

	public ScrStack(InputStream inputStream)
		throws IOException,
		SAXException, ParserConfigurationException{
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(inputStream);
	}

	public ScrStack(InputSource is)
		throws IOException,
		SAXException, ParserConfigurationException{
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(is);
	}

	public ScrStack(Reader reader)
		throws IOException,
		SAXException, ParserConfigurationException{
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(reader);
	}

	/**
	 * Copies the two string references, so base must not be null.
	 */
	public void setup(ScrStack base) {
		setLogicalStackOrd(base.getLogicalStackOrd());
		setScrConsumePage(base.getScrConsumePage());
	}

	public void setup(Document document) {
		Element element = document.getDocumentElement();
		setup(element);
	}

	public void setup(Element element) {
		init(element);
	}

	/**
	 * Pops the element off the stack, which advances it by one even if the element turns out not
	 * to match; isMatch or isMatchHungry is the way to check first.
	 */
	public void setup(RStack base) {
		Element element = base.popElement();
		init(element);
	}

	private void init(Element element) {
		new RStack(element);
		// Namespaces are declared before the attributes are read, and ConsumePage is looked up in
		// the schema namespace, while LogicalStackOrd is looked up without one.
		rNSContext_.declareNamespace(element);
		logicalStackOrd_ = URelaxer.getAttributePropertyAsString(element, "LogicalStackOrd");
		scrConsumePage_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ConsumePage");
	}

	public Object clone() {
		return new ScrStack(this);
	}

	public void makeElement(Node parent) {
		// The parent may be the Document itself, in which case the new element becomes its root,
		// or any node inside a document.
		Document document = (parent instanceof Document)? (Document)parent: parent.getOwnerDocument();
		Element self = document.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Stack");
		rNSContext_.setupNamespace(self);
		if (logicalStackOrd_ != null) {
			URelaxer.setAttributePropertyByString(self, "LogicalStackOrd", logicalStackOrd_);
		}
		if (scrConsumePage_ != null) {
			URelaxer2.setAttributePropertyByString(self, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ConsumePage", scrConsumePage_, rNSContext_);
		}
		// The child is appended only after its attributes are set, so the parent never holds a
		// half-built element.
		parent.appendChild(self);
	}

	public void setup(File file)
		throws IOException,
		SAXException, ParserConfigurationException
	{
		// Converts the file to a URL and reuses the URL path, so file and URL input are parsed the
		// same way.
		setup(file.toURL());
	}

	public void setup(String systemId)
		throws IOException,
		SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(systemId, 2));
	}

	public void setup(URL url)
		throws IOException,
		SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(url, 2));
	}

	public void setup(InputStream inputStream)
		throws IOException,
		SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(inputStream, 2));
	}

	public void setup(InputSource is)
		throws IOException,
		SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(is, 2));
	}

	public void setup(Reader reader)
		throws IOException,
		SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(reader, 2));
	}

	/**
	 * Builds a new empty document and lets makeElement append this object as its root.
	 */
	public Document makeDocument()
		throws ParserConfigurationException
	{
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

	public final String getLogicalStackOrd() {
		return logicalStackOrd_;
	}

	public final void setLogicalStackOrd(String value) {
		logicalStackOrd_ = value;
	}

	public final String getScrConsumePage() {
		return scrConsumePage_;
	}

	public final void setScrConsumePage(String value) {
		scrConsumePage_ = value;
	}

	/**
	 * Collects the StringBuffer overload's output into one string.
	 */
	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);
	}

	/**
	 * Writes a start tag, the namespace mappings, and any non-null attributes, then closes the tag
	 * at once because Stack has no content. With LogicalStackOrd "1" and ConsumePage null, the
	 * output is the prefixed Stack start tag with LogicalStackOrd="1", followed directly by the
	 * matching end tag.
	 */
	public void makeTextElement(StringBuffer buffer) {
		String p0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		buffer.append("<");
		URelaxer.makeQName(p0, "Stack", buffer);
		rNSContext_.makeNSMappings(buffer);
		if (logicalStackOrd_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("", "LogicalStackOrd", buffer);
			buffer.append("=\"");
			// Attribute values are quote-escaped so that a value containing a double quote cannot
			// end the attribute early.
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLogicalStackOrd())));
			buffer.append("\"");
		}
		if (scrConsumePage_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ConsumePage", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getScrConsumePage())));
			buffer.append("\"");
		}
		buffer.append(">");
		buffer.append("</");
		URelaxer.makeQName(p0, "Stack", buffer);
		buffer.append(">");
	}

	/**
	 * Emits the same text as the StringBuffer overload, so a change to one of the three overloads
	 * must be copied to the others.
	 */
	public void makeTextElement(Writer writer)
		throws IOException{
		String p0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		writer.write("<");
		URelaxer.makeQName(p0, "Stack", writer);
		rNSContext_.makeNSMappings(writer);
		if (logicalStackOrd_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("", "LogicalStackOrd", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLogicalStackOrd())));
			writer.write("\"");
		}
		if (scrConsumePage_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ConsumePage", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getScrConsumePage())));
			writer.write("\"");
		}
		writer.write(">");
		writer.write("</");
		URelaxer.makeQName(p0, "Stack", writer);
		writer.write(">");
	}

	/**
	 * PrintWriter does not throw IOException, which is why this overload declares none.
	 */
	public void makeTextElement(PrintWriter writer) {
		String p0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		writer.print("<");
		URelaxer.makeQName(p0, "Stack", writer);
		rNSContext_.makeNSMappings(writer);
		if (logicalStackOrd_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("", "LogicalStackOrd", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLogicalStackOrd())));
			writer.print("\"");
		}
		if (scrConsumePage_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ConsumePage", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getScrConsumePage())));
			writer.print("\"");
		}
		writer.print(">");
		writer.print("</");
		URelaxer.makeQName(p0, "Stack", writer);
		writer.print(">");
	}

	/**
	 * Left empty because the attributes are written inside the makeTextElement overloads.
	 */
	public void makeTextAttribute(StringBuffer buffer) {
	}

	public void makeTextAttribute(Writer writer)
		throws IOException{
	}

	public void makeTextAttribute(PrintWriter writer){
	}

	public String getLogicalStackOrdAsString() {
		return URelaxer.getString(getLogicalStackOrd());
	}

	public String getScrConsumePageAsString() {
		return URelaxer.getString(getScrConsumePage());
	}

	public void setLogicalStackOrdByString(String value) {
		setLogicalStackOrd(value);
	}

	public void setScrConsumePageByString(String value) {
		setScrConsumePage(value);
	}

	/**
	 * If text generation throws, toString falls back to Object's default instead of propagating
	 * the exception.
	 */
	public String toString() {
		try {
			return makeTextDocument();
		} catch (Exception exception) {
		}
		return super.toString();
	}

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode value) {
		parentRNode_ = value;
	}

	/**
	 * The list is never filled, so the result is always an empty array: a Stack has no child
	 * nodes.
	 */
	public IRNode[] rGetRNodes() {
		List list = new ArrayList();
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/**
	 * A match needs both the Stack name in the schema namespace and an RStack over the element
	 * that reports empty, so an element that has children is rejected.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Stack")) {
			return false;
		}
		RStack innerElements = new RStack(element);
		if (!innerElements.isEmptyElement()) {
			return false;
		}
		return true;
	}

	/**
	 * Peeks without consuming; when the stack has no next element, the result is false.
	 */
	public static boolean isMatch(RStack innerElements) {
		Element element = innerElements.peekElement();
		if (element == null) {
			return false;
		}
		return isMatch(element);
	}

	/**
	 * Pops the element only on a match, so on failure the stack is left unchanged for the next
	 * candidate to test.
	 */
	public static boolean isMatchHungry(RStack innerElements) {
		Element element = innerElements.peekElement();
		if (element == null) {
			return false;
		}
		if (isMatch(element)) {
			innerElements.popElement();
			return true;
		}
		return false;
	}
	
}
