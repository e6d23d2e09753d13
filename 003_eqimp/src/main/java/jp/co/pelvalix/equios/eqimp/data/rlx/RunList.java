/*
 * Maps one empty RunList element in the CIP4 JDF 1.1 namespace to an object with ID, Class, Status
 * and an optional integer NPage, and serializes it back. Parsed input of any form is reduced to a
 * DOM element and read by init. Output goes to a DOM node through makeElement or to text through
 * the three makeTextElement overloads. NPage is held as a nullable Integer, so absence is kept
 * apart from every number, and each writer skips null fields. The RNSContext field collects the
 * namespaces declared on the input element and supplies the prefix and mappings used when writing.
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

public class RunList implements Serializable, Cloneable, IRNSContainer, IRNode {
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	private String ID_;
	/**
	 * This default and the Status default hold only until init or setup(RunList) runs, since both
	 * assign these fields. A default-constructed object therefore keeps "Parameter" as its Class.
	 */
	private String attClass_ = "Parameter";
	private String status_ = "Available";
	/**
	 * Null means NPage is absent. getNPage maps that to -1, and getNPage(def) maps it to the
	 * caller's default.
	 */
	private Integer nPage_;
	private IRNode parentRNode_;

	public RunList() {
		ID_ = "";
	}
	public RunList(RunList src) {
		setup(src);
	}
	public RunList(RStack iRStack) {
		setup(iRStack);
	}
	public RunList(Document document) {
		setup(document.getDocumentElement());
	}
	public RunList(Element element) {
		setup(element);
	}
	public RunList(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(file);
	}
	public RunList(String uri) throws IOException, SAXException, ParserConfigurationException { 
		setup(uri);
	}
	public RunList(URL url) throws IOException, SAXException, ParserConfigurationException {
		setup(url);
	}
	public RunList(InputStream inStream) throws IOException, SAXException, ParserConfigurationException {
		setup(inStream);
	}
	public RunList(InputSource source) throws IOException, SAXException, ParserConfigurationException {
		setup(source);
	}
	public RunList(Reader reader) throws IOException, SAXException, ParserConfigurationException {
		setup(reader);
	}
	/**
	 * Copies NPage through getNPageAsInteger rather than getNPage, so an absent value stays null
	 * instead of becoming the number -1, which every writer would then output.
	 */
	public void setup(RunList src) {
		setID(src.getID());
		setAttClass(src.getAttClass());
		setStatus(src.getStatus());
		setNPage(src.getNPageAsInteger());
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
	 * Every field, including the Class and Status defaults, is overwritten with what the element
	 * yields. NPage is read through the Integer-object reader to match the nullable field.
	 */
	private void init(Element element) {
		RStack iRStack = new RStack(element);
		rNSContext_.declareNamespace(element);
		ID_ = URelaxer.getAttributePropertyAsString(element, "ID");
		attClass_ = URelaxer.getAttributePropertyAsString(element, "Class");
		status_ = URelaxer.getAttributePropertyAsString(element, "Status");
		nPage_ = URelaxer.getAttributePropertyAsIntObject(element, "NPage");
	}
	/**
	 * Built through the copy constructor, so the clone has the same four values but its own
	 * namespace context and no parent node.
	 */
	public Object clone() {
		return new RunList(this);
	}
	public void makeElement(Node node) {
		Document document;
		if (node instanceof Document) {
			document = (Document) node;
		} else {
			document = node.getOwnerDocument();
		}
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "RunList");
		rNSContext_.setupNamespace(element);
		// Null fields are omitted and empty strings are still written. NPage is written through
		// the int setter, and only when it is set.
		if (ID_ != null) {
			URelaxer.setAttributePropertyByString(element, "ID", ID_);
		}
		if (attClass_ != null) {
			URelaxer.setAttributePropertyByString(element, "Class", attClass_);
		}
		if (status_ != null) {
			URelaxer.setAttributePropertyByString(element, "Status", status_);
		}
		if (nPage_ != null) {
			URelaxer.setAttributePropertyByInt(element, "NPage", nPage_);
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
	public final String getID() {
		return ID_;
	}
	public final void setID(String value) {
		ID_ = value;
	}
	public final String getAttClass() {
		return attClass_;
	}
	public final void setAttClass(String value) {
		attClass_ = value;
	}
	public final String getStatus() {
		return status_;
	}
	public final void setStatus(String value) {
		status_ = value;
	}
	/**
	 * Returns -1 when NPage is absent. For example, after setNPage(12) this gives 12, and after
	 * setNPage((Integer) null) it gives -1. Use checkNPage to tell a real -1 from absence.
	 */
	public int getNPage() {
		return (nPage_ == null ? -1 : nPage_.intValue());
	}
	public int getNPage(int def) {
		return (nPage_ == null ? def : nPage_.intValue());
	}
	public Integer getNPageAsInteger() {
		return nPage_;
	}
	public boolean checkNPage() {
		return nPage_ != null;
	}
	/**
	 * Boxes the primitive, so after this call checkNPage is true. To clear NPage, pass null to the
	 * Integer overload.
	 */
	public void setNPage(int value) {
		nPage_ = new Integer(value);
	}
	public void setNPage(Integer value) {
		nPage_ = value;
	}
	public String makeTextDocument() {
		StringBuffer buf = new StringBuffer();
		makeTextElement(buf);
		return new String(buf);
	}
	/**
	 * Emits ID, Class, Status and NPage in that order, each only when non-null, then an immediate
	 * end tag because RunList has no content here. String values pass through escapeAttrQuot, and
	 * NPage is written without it. The Writer and PrintWriter overloads repeat this sequence and
	 * must be kept in step.
	 */
	public void makeTextElement(StringBuffer buf) {
		String qName = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buf.append("<");
		URelaxer.makeQName(qName, "RunList", buf);
		rNSContext_.makeNSMappings(buf);
		if (ID_ != null) {
			buf.append(" ");
			{
				rNSContext_.makeQName("", "ID", buf);
			}
			buf.append("=");
			buf.append("\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			buf.append("\"");
		}
		if (attClass_ != null) {
			buf.append(" ");
			{
				rNSContext_.makeQName("", "Class", buf);
			}
			buf.append("=");
			buf.append("\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAttClass())));
			buf.append("\"");
		}
		if (status_ != null) {
			buf.append(" ");
			{
				rNSContext_.makeQName("", "Status", buf);
			}
			buf.append("=");
			buf.append("\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
			buf.append("\"");
		}
		if (nPage_ != null) {
			buf.append(" ");
			{
				rNSContext_.makeQName("", "NPage", buf);
			}
			buf.append("=");
			buf.append("\"");
			// The null case was excluded above, so the -1 that getNPage returns for absence never
			// reaches the output.
			buf.append(URelaxer.getString(getNPage()));
			buf.append("\"");
		}
		buf.append(">");
		buf.append("</");
		URelaxer.makeQName(qName, "RunList", buf);
		buf.append(">");
	}
	public void makeTextElement(Writer w) throws IOException {
		String qName = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		w.write("<");
		URelaxer.makeQName(qName, "RunList", w);
		rNSContext_.makeNSMappings(w);
		if (ID_ != null) {
			w.write(" ");
			{
				rNSContext_.makeQName("", "ID", w);
			}
			w.write("=");
			w.write("\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			w.write("\"");
		}
		if (attClass_ != null) {
			w.write(" ");
			{
				rNSContext_.makeQName("", "Class", w);
			}
			w.write("=");
			w.write("\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAttClass())));
			w.write("\"");
		}
		if (status_ != null) {
			w.write(" ");
			{
				rNSContext_.makeQName("", "Status", w);
			}
			w.write("=");
			w.write("\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
			w.write("\"");
		}
		if (nPage_ != null) {
			w.write(" ");
			{
				rNSContext_.makeQName("", "NPage", w);
			}
			w.write("=");
			w.write("\"");
			w.write(URelaxer.getString(getNPage()));
			w.write("\"");
		}
		w.write(">");
		w.write("</");
		URelaxer.makeQName(qName, "RunList", w);
		w.write(">");
	}
	public void makeTextElement(PrintWriter out) {
		String qName = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		out.print("<");
		URelaxer.makeQName(qName, "RunList", out);
		rNSContext_.makeNSMappings(out);
		if (ID_ != null) {
			out.print(" ");
			{
				rNSContext_.makeQName("", "ID", out);
			}
			out.print("=");
			out.print("\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			out.print("\"");
		}
		if (attClass_ != null) {
			out.print(" ");
			{
				rNSContext_.makeQName("", "Class", out);
			}
			out.print("=");
			out.print("\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAttClass())));
			out.print("\"");
		}
		if (status_ != null) {
			out.print(" ");
			{
				rNSContext_.makeQName("", "Status", out);
			}
			out.print("=");
			out.print("\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
			out.print("\"");
		}
		if (nPage_ != null) {
			out.print(" ");
			{
				rNSContext_.makeQName("", "NPage", out);
			}
			out.print("=");
			out.print("\"");
			out.print(URelaxer.getString(getNPage()));
			out.print("\"");
		}
		out.print(">");
		out.print("</");
		URelaxer.makeQName(qName, "RunList", out);
		out.print(">");
	}
	public void makeTextAttribute(StringBuffer out) {}
	public void makeTextAttribute(Writer w) throws IOException {}
	public void makeTextAttribute(PrintWriter out) {}
	public String getIDAsString() {
		return URelaxer.getString(getID());
	}
	public String getAttClassAsString() {
		return URelaxer.getString(getAttClass());
	}
	public String getStatusAsString() {
		return URelaxer.getString(getStatus());
	}
	/**
	 * When NPage is absent, this passes -1 from getNPage to URelaxer.getString. Call checkNPage
	 * first to distinguish absence.
	 */
	public String getNPageAsString() {
		return URelaxer.getString(getNPage());
	}
	public void setIDByString(String s) {
		setID(s);
	}
	public void setAttClassByString(String s) {
		setAttClass(s);
	}
	public void setStatusByString(String s) {
		setStatus(s);
	}
	public void setNPageByString(String s) {
		// Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
		// leaving NPage unchanged. For example, "12" sets 12, while "12.0" or "" throws.
		setNPage(Integer.parseInt(s));
	}
	/**
	 * If building the text throws an Exception, this falls back to Object.toString.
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
	 * Requires the element to be RunList in the JDF namespace. It then runs the ID, Class and
	 * Status checks in that order on a new RStack over the element, and requires that stack to
	 * report an empty element. The first failing check returns false.
	 */
	public static boolean isMatch(Element element) {
		if (! URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "RunList"))
			return false;
		RStack iRStack = new RStack(element);
		if (! URelaxer.hasAttributeHungry(iRStack, "ID"))
			return false;
		if (! URelaxer.hasAttributeHungry(iRStack, "Class"))
			return false;
		if (! URelaxer.hasAttributeHungry(iRStack, "Status"))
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
	 * A null peek returns false. The element is popped only when it matches, so a rejected element
	 * stays on top of the stack.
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
