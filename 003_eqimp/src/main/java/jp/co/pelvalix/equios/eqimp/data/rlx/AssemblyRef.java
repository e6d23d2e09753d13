/*
 * Maps one AssemblyRef element, which carries a single rRef attribute, between XML and a Java
 * object. Every input form ends in init, which reads rRef with no namespace. Output goes to DOM
 * through makeElement or makeDocument, or to text through three makeTextElement overloads that
 * write a start tag and its end tag with nothing between. The namespace context made in each
 * constructor is needed before parsing and before any output, since init and the writers use it.
 * The static isMatch and isMatchHungry methods test the element on top of an RStack, and only the
 * latter pops it on success.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class AssemblyRef implements Serializable, Cloneable, IRNSContainer, IRNode {
	
	/**
	 * Null means rRef is absent and is left out of output; an empty string is still written as an
	 * attribute with an empty value.
	 */
	private String rRef_;
	
	private RNSContext rNSContext_;
	
	private IRNode parentRNode_;
	/**
	 * Unlike the parsing constructors, this one starts rRef as an empty string, so the attribute
	 * is written unless it is changed.
	 */
	public AssemblyRef() {
		rRef_ = "";
		// The context exists before any setup call because init and every output method use it.
		rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	}
	
	public AssemblyRef(java.io.File file) throws java.io.IOException, SAXException, ParserConfigurationException {
		rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
		setup(file);
	}
	
	public AssemblyRef(String uri) throws java.io.IOException, org.xml.sax.SAXException, ParserConfigurationException {
		rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
		setup(uri);
	}
	
	public AssemblyRef(java.io.InputStream inputStream) throws java.io.IOException, SAXException, ParserConfigurationException {
		rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
		setup(inputStream);
	}
	
	public AssemblyRef(org.xml.sax.InputSource inputSource) throws java.io.IOException, SAXException, ParserConfigurationException {
		rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
		setup(inputSource);
	}
	
	public AssemblyRef(java.net.URL url) throws java.io.IOException, SAXException, ParserConfigurationException {
		rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
		setup(url);
	}
	
	public AssemblyRef(java.io.Reader reader) throws java.io.IOException, SAXException, ParserConfigurationException {
		rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
		setup(reader);
	}
	
	/**
	 * Copies only rRef; the copy gets a fresh namespace context and no parent.
	 */
	public AssemblyRef(AssemblyRef _r) {
		rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
		setup(_r);
	}
	
	public void setup(AssemblyRef _r) {
		setRRef(_r.getRRef());
	}
	
	public AssemblyRef(org.w3c.dom.Document document) {
		rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
		setup(document.getDocumentElement());
	}
	
	public AssemblyRef(org.w3c.dom.Element element) {
		rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
		setup(element);
	}
	
	public AssemblyRef(RStack rStack) {
		rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
		setup(rStack);
	}
	
	public void setup(org.w3c.dom.Document document) {
		setup(document.getDocumentElement());
	}
	
	public void setup(org.w3c.dom.Element element) {
		init(element);
	}
	
	/**
	 * Pops the top element without checking it; call isMatch(RStack) first if the top may be
	 * another element.
	 */
	public void setup(RStack rStack) {
		init(rStack.popElement());
	}
	
	private void init(org.w3c.dom.Element element) {
		RStack rStack = new RStack(element);
		rNSContext_.declareNamespace(element);
		// Read through URelaxer by local name only, with no namespace argument, just as
		// makeElement writes it.
		rRef_ = URelaxer.getAttributePropertyAsString(element, "rRef");
	}
	
	/**
	 * Returns a new instance built by the copy constructor rather than by Object.clone.
	 */
	public Object clone() {
		return new AssemblyRef(this);
	}
	
	public void makeElement(org.w3c.dom.Node parentNode) {
		org.w3c.dom.Document ownerDocument;
		// The element is created by the parent itself when the parent is a Document, otherwise by
		// its owner document, and is then appended as the parent's last child.
		if(parentNode instanceof org.w3c.dom.Document) {
			ownerDocument = (org.w3c.dom.Document)parentNode;
		} else {
			ownerDocument = parentNode.getOwnerDocument();
		}
		org.w3c.dom.Element element = ownerDocument.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "AssemblyRef");
		rNSContext_.setupNamespace(element);
		// A null rRef leaves the attribute off, while an empty string still writes it.
		if(rRef_!=null) {
			URelaxer.setAttributePropertyByString(element, "rRef", rRef_);
		}
		parentNode.appendChild(element);
	}
	
	public void setup(java.io.File file) throws java.io.IOException, SAXException, ParserConfigurationException {
		setup(file.toURL());
	}
	
	public void setup(String uri) throws java.io.IOException, org.xml.sax.SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(uri, 2));
	}
	
	public void setup(java.net.URL url) throws java.io.IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(url, 2));
	}
	
	public void setup(java.io.InputStream inputStream) throws java.io.IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(inputStream, 2));
	}
	
	public void setup(org.xml.sax.InputSource inputSource) throws java.io.IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(inputSource, 2));
	}
	
	public void setup(java.io.Reader reader) throws java.io.IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(reader, 2));
	}
	
	public org.w3c.dom.Document makeDocument() throws ParserConfigurationException {
		org.w3c.dom.Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}
	
	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}
	
	public final void rSetRNSContext(RNSContext rNSContext) {
		rNSContext_ = rNSContext;
	}
	
	public final String getRRef() {
		return rRef_;
	}
	
	public final void setRRef(String rRef) {
		rRef_ = rRef;
	}
	
	public String makeTextDocument() {
		StringBuffer buf = new StringBuffer();
		makeTextElement(buf);
		return new String(buf);
	}
	
	/**
	 * Produces a start tag with namespace mappings and an optional rRef, closed at once by the end
	 * tag. A default-constructed instance, for example, writes rRef with an empty value.
	 */
	public void makeTextElement(StringBuffer buf) {
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buf.append("<");
		URelaxer.makeQName(prefix, "AssemblyRef", buf);
		rNSContext_.makeNSMappings(buf);
		if(rRef_!=null) {
			buf.append(' ');
			// rRef is given an empty namespace URI here, unlike the element name, which uses the
			// schema namespace.
			rNSContext_.makeQName("", "rRef", buf);
			buf.append("=\"");
			// The value goes through escapeAttrQuot before it is placed inside the double quotes.
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef())));
			buf.append("\"");
		}
		buf.append(">");
		buf.append("</");
		URelaxer.makeQName(prefix, "AssemblyRef", buf);
		buf.append(">");
	}
	
	/**
	 * Same markup as the StringBuffer overload sent to a Writer; write failures reach the caller
	 * as IOException.
	 */
	public void makeTextElement(Writer writer) throws IOException {
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		writer.write("<");
		URelaxer.makeQName(prefix, "AssemblyRef", writer);
		rNSContext_.makeNSMappings(writer);
		if(rRef_!=null) {
			writer.write(' ');
			rNSContext_.makeQName("", "rRef", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef())));
			writer.write("\"");
		}
		writer.write(">");
		writer.write("</");
		URelaxer.makeQName(prefix, "AssemblyRef", writer);
		writer.write(">");
	}
	
	/**
	 * Same markup for a PrintWriter, which reports no IOException to the caller.
	 */
	public void makeTextElement(PrintWriter printWriter) {
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		printWriter.print("<");
		URelaxer.makeQName(prefix, "AssemblyRef", printWriter);
		rNSContext_.makeNSMappings(printWriter);
		if(rRef_!=null) {
			printWriter.print(' ');
			rNSContext_.makeQName("", "rRef", printWriter);
			printWriter.print("=\"");
			printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef())));
			printWriter.print("\"");
		}
		printWriter.print(">");
		printWriter.print("</");
		URelaxer.makeQName(prefix, "AssemblyRef", printWriter);
		printWriter.print(">");
	}
	
	public void makeTextAttribute(StringBuffer buf) {
	}
	
	public void makeTextAttribute(Writer writer) throws IOException {
	}
	
	public void makeTextAttribute(PrintWriter printWriter) {
	}
	
	public String getRRefAsString() {
		return URelaxer.getString(getRRef());
	}
	
	/**
	 * Stores the string unchanged, null included, so null here removes rRef from output.
	 */
	public void setRRefByString(String rRef) {
		setRRef(rRef);
	}
	
	/**
	 * make alias for <code>makeTextDocument()</code>.
	 */
	public String toString() {
		// Falls back to Object.toString if text generation throws.
		try {
			return makeTextDocument();
		} catch(Exception e) {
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
	 * Nothing is ever added to the list, so this returns an empty array.
	 */
	public IRNode[] rGetRNodes() {
		java.util.List rNodeList = new java.util.ArrayList();
		IRNode rNodes[] = (IRNode[])rNodeList.toArray(new IRNode[rNodeList.size()]);
		return rNodes;
	}
	
	/**
	 * <code>element</code> が <code>AssemblyRef</code> の条件を満たすかどうかを調べます。
	 * このクラスに対応するスキーマ定義を <a href="http://www.CIP4.org/JDFSchema_1_1">http://www.CIP4.org/JDFSchema_1_1</a> とします。
	 * <code>element</code> が条件を満たすなら<code>true</code>を、満たさないなら<code>false</code>を返します。
	 * @param element 検査対象の<code>Element</code>
	 */
	public static boolean isMatch(org.w3c.dom.Element element) {
		// Rejects an element with the wrong namespace or local name before looking at attributes.
		if(!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "AssemblyRef")) {
			return false;
		}
		RStack rStack = new RStack(element);
		int matched = 0;
		// A match needs rRef, which the hungry check takes from the stack before the emptiness
		// test.
		if(!URelaxer.hasAttributeHungry(rStack, "rRef"))
			return false;
		matched ++;
		// If the stack does not report the element empty once rRef is taken, the element does not
		// match.
		if(!rStack.isEmptyElement()) {
			return false;
		}
		return true;
	}

	/**
	 * <code>rStack</code> の先頭要素が <code>AssemblyRef</code> の条件を満たすかどうかを調べます。
	 * このクラスに対応するスキーマ定義を <a href="http://www.CIP4.org/JDFSchema_1_1">http://www.CIP4.org/JDFSchema_1_1</a> とします。
	 * <code>rStack</code> の先頭要素が条件を満たすなら<code>true</code>を、満たさないなら<code>false</code>を返します。
	 * @param rStack 検査対象の<code>RStack</code>
	 */
	public static boolean isMatch(RStack rStack) {
		// Looks without popping; a null top element means no match.
		org.w3c.dom.Element element = rStack.peekElement();
		if(element==null) return false;
		return isMatch(element);
	}
	
	/**
	 * <code>rStack</code> の先頭要素が <code>AssemblyRef</code> の条件を満たすかどうかを調べ、
	 * 条件を満たすならスタックをポップします。
	 * このクラスに対応するスキーマ定義を <a href="http://www.CIP4.org/JDFSchema_1_1">http://www.CIP4.org/JDFSchema_1_1</a> とします。
	 * <code>rStack</code> の先頭要素が条件を満たすなら<code>true</code>を、満たさないなら<code>false</code>を返します。
	 * @param rStack 検査対象の<code>RStack</code>
	 */
	public static boolean isMatchHungry(RStack rStack) {
		org.w3c.dom.Element element = rStack.peekElement();
		if(element==null) return false;
		// Pops only when the element matches, so a failed test leaves the stack for another
		// candidate.
		if(isMatch(element)) {
		 	rStack.popElement();
		 	return true;
		} else {
		 	return false;
		}
	}
	
}
