/*
 * Maps one AreaInfoForFolio element in the class's schema namespace to a Java object and back.
 * Input can be a file, URI, URL, stream, reader, InputSource, DOM document, DOM element or RStack,
 * and every form ends in init, which reads three attributes into fields. IsAreaInfo is a
 * primitive, while AreaSize and IsWhiteGround may stay null to mark absence. Output goes to a DOM
 * tree through makeElement or makeDocument, or to text through three makeTextElement overloads
 * that write a start tag and close it at once. The namespace context made in each constructor must
 * exist before any setup call and any output, since init and every writer use it.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class AreaInfoForFolio implements Serializable, Cloneable, IRNSContainer, IRNode {
	
	/**
	 * This is a primitive, so it has no absent state: init overwrites it from the element, and
	 * every output path writes it as the IsAreaInfo attribute, false for a no-argument instance.
	 */
	private boolean isAreaInfo_;
	
	/**
	 * Null means the AreaSize attribute is absent; makeElement and the makeTextElement overloads
	 * then leave it out rather than writing an empty value.
	 */
	private String areaSize_;
	
	/**
	 * Holds three states: null means IsWhiteGround is absent and is omitted on output;
	 * getIsWhiteGround reports false for that case, and checkIsWhiteGround tells absence apart
	 * from an explicit false.
	 */
	private Boolean isWhiteGround_;
	
	/**
	 * Supplies the prefix and namespace mappings used by every output method, so it must be set
	 * before init or any writer runs.
	 */
	private RNSContext rNSContext_;
	
	/**
	 * Only rSetParentRNode changes this; neither parsing nor copying sets it, so a fresh or cloned
	 * instance has no parent.
	 */
	private IRNode parentRNode_;
	/**
	 * Leaves IsAreaInfo false and both optional attributes absent.
	 */
	public AreaInfoForFolio() {
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	}
	
	public AreaInfoForFolio(java.io.File file) throws java.io.IOException, SAXException, ParserConfigurationException {
		// The context is built before setup because init calls declareNamespace on it; with the
		// order reversed that call would throw a NullPointerException.
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(file);
	}
	
	public AreaInfoForFolio(String uri) throws java.io.IOException, org.xml.sax.SAXException, ParserConfigurationException {
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(uri);
	}
	
	public AreaInfoForFolio(java.io.InputStream inputStream) throws java.io.IOException, SAXException, ParserConfigurationException {
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(inputStream);
	}
	
	public AreaInfoForFolio(org.xml.sax.InputSource inputSource) throws java.io.IOException, SAXException, ParserConfigurationException {
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(inputSource);
	}
	
	public AreaInfoForFolio(java.net.URL url) throws java.io.IOException, SAXException, ParserConfigurationException {
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(url);
	}
	
	public AreaInfoForFolio(java.io.Reader reader) throws java.io.IOException, SAXException, ParserConfigurationException {
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(reader);
	}
	
	/**
	 * Copies only the attribute values; the copy gets its own new namespace context and no parent
	 * node.
	 */
	public AreaInfoForFolio(AreaInfoForFolio _r) {
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(_r);
	}
	
	/**
	 * IsWhiteGround is copied as the Boolean object, so an absent value stays absent instead of
	 * becoming false.
	 */
	public void setup(AreaInfoForFolio _r) {
		setIsAreaInfo(_r.getIsAreaInfo());
		setAreaSize(_r.getAreaSize());
		setIsWhiteGround(_r.getIsWhiteGroundAsBoolean());
	}
	
	public AreaInfoForFolio(org.w3c.dom.Document document) {
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(document.getDocumentElement());
	}
	
	public AreaInfoForFolio(org.w3c.dom.Element element) {
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(element);
	}
	
	public AreaInfoForFolio(RStack rStack) {
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		setup(rStack);
	}
	
	public void setup(org.w3c.dom.Document document) {
		setup(document.getDocumentElement());
	}
	
	public void setup(org.w3c.dom.Element element) {
		init(element);
	}
	
	/**
	 * Pops the top element without checking it, so a caller unsure of the input should test first
	 * with isMatch(RStack), which only peeks.
	 */
	public void setup(RStack rStack) {
		init(rStack.popElement());
	}
	
	private void init(org.w3c.dom.Element element) {
		RStack rStack = new RStack(element);
		rNSContext_.declareNamespace(element);
		isAreaInfo_ = URelaxer2.getAttributePropertyAsBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo");
		areaSize_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize");
		// Read as an object rather than a primitive so the field can hold null, which the output
		// methods treat as absent.
		isWhiteGround_ = URelaxer2.getAttributePropertyAsBooleanObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround");
	}
	
	/**
	 * Goes through the copy constructor, so the copy shares the immutable String and Boolean
	 * values but not the namespace context or the parent.
	 */
	public Object clone() {
		return new AreaInfoForFolio(this);
	}
	
	public void makeElement(org.w3c.dom.Node parentNode) {
		org.w3c.dom.Document ownerDocument;
		// A Document parent serves as its own owner; any other node supplies its owner document to
		// create the element, which is then appended as the parent's last child.
		if(parentNode instanceof org.w3c.dom.Document) {
			ownerDocument = (org.w3c.dom.Document)parentNode;
		} else {
			ownerDocument = parentNode.getOwnerDocument();
		}
		org.w3c.dom.Element element = ownerDocument.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaInfoForFolio");
		rNSContext_.setupNamespace(element);
		// IsAreaInfo is written unconditionally; the two optional attributes follow only when
		// their fields are non-null.
		URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", isAreaInfo_, rNSContext_);
		if(areaSize_!=null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", areaSize_, rNSContext_);
		}
		if(isWhiteGround_!=null) {
			URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", isWhiteGround_.booleanValue(), rNSContext_);
		}
		parentNode.appendChild(element);
	}
	
	public void setup(java.io.File file) throws java.io.IOException, SAXException, ParserConfigurationException {
		// A file is turned into a URL and parsed the same way as a URL.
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
	
	/**
	 * Builds a new empty document and makes this element its root through makeElement.
	 */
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
	
	public final boolean getIsAreaInfo() {
		return isAreaInfo_;
	}
	
	public final void setIsAreaInfo(boolean isAreaInfo) {
		isAreaInfo_ = isAreaInfo;
	}
	
	public final String getAreaSize() {
		return areaSize_;
	}
	
	public final void setAreaSize(String areaSize) {
		areaSize_ = areaSize;
	}
	
	/**
	 * An absent IsWhiteGround reads as false here; use checkIsWhiteGround or
	 * getIsWhiteGroundAsBoolean to tell absent from false.
	 */
	public boolean getIsWhiteGround() {
		if(isWhiteGround_==null) {
			return false;
		}
		return isWhiteGround_.booleanValue();
	}
	
	/**
	 * For example, with the field null, getIsWhiteGround(true) returns true while
	 * getIsWhiteGround() returns false.
	 */
	public boolean getIsWhiteGround(boolean default_) {
		if(isWhiteGround_==null) {
			return default_;
		}
		return isWhiteGround_.booleanValue();
	}
	
	public Boolean getIsWhiteGroundAsBoolean() {
		return isWhiteGround_;
	}
	
	/**
	 * Reports presence only, not value: an explicit false still returns true.
	 */
	public boolean checkIsWhiteGround() {
		if(isWhiteGround_==null) {
			return false;
		}
		return true;
	}
	
	public void setIsWhiteGround(boolean isWhiteGround) {
		isWhiteGround_ = new Boolean(isWhiteGround);
	}
	
	public void setIsWhiteGround(Boolean isWhiteGround) {
		isWhiteGround_ = isWhiteGround;
	}
	
	public String makeTextDocument() {
		StringBuffer buf = new StringBuffer();
		makeTextElement(buf);
		return new String(buf);
	}
	
	/**
	 * Writes a start tag with namespace mappings and attributes, followed at once by the end tag
	 * with nothing between. For example, IsAreaInfo true with both optional fields null yields a
	 * tag whose only attribute is IsAreaInfo.
	 */
	public void makeTextElement(StringBuffer buf) {
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		buf.append("<");
		URelaxer.makeQName(prefix, "AreaInfoForFolio", buf);
		rNSContext_.makeNSMappings(buf);
		buf.append(' ');
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", buf);
		buf.append("=\"");
		buf.append(URelaxer.getString(getIsAreaInfo()));
		buf.append("\"");
		if(areaSize_!=null) {
			buf.append(' ');
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", buf);
			buf.append("=\"");
			// Only AreaSize passes through escapeAttrQuot; the two boolean attributes come from
			// URelaxer.getString on a boolean and are written as they are.
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
			buf.append("\"");
		}
		if(isWhiteGround_!=null) {
			buf.append(' ');
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", buf);
			buf.append("=\"");
			// The null check above means this writes the stored value, never the false that
			// getIsWhiteGround returns for absence.
			buf.append(URelaxer.getString(getIsWhiteGround()));
			buf.append("\"");
		}
		buf.append(">");
		buf.append("</");
		URelaxer.makeQName(prefix, "AreaInfoForFolio", buf);
		buf.append(">");
	}
	
	/**
	 * Same markup as the StringBuffer overload sent to a Writer; write failures propagate to the
	 * caller as IOException.
	 */
	public void makeTextElement(Writer writer) throws IOException {
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		writer.write("<");
		URelaxer.makeQName(prefix, "AreaInfoForFolio", writer);
		rNSContext_.makeNSMappings(writer);
		writer.write(' ');
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", writer);
		writer.write("=\"");
		writer.write(URelaxer.getString(getIsAreaInfo()));
		writer.write("\"");
		if(areaSize_!=null) {
			writer.write(' ');
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
			writer.write("\"");
		}
		if(isWhiteGround_!=null) {
			writer.write(' ');
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getIsWhiteGround()));
			writer.write("\"");
		}
		writer.write(">");
		writer.write("</");
		URelaxer.makeQName(prefix, "AreaInfoForFolio", writer);
		writer.write(">");
	}
	
	/**
	 * Same markup again for a PrintWriter, which reports no IOException to the caller.
	 */
	public void makeTextElement(PrintWriter printWriter) {
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		printWriter.print("<");
		URelaxer.makeQName(prefix, "AreaInfoForFolio", printWriter);
		rNSContext_.makeNSMappings(printWriter);
		printWriter.print(' ');
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", printWriter);
		printWriter.print("=\"");
		printWriter.print(URelaxer.getString(getIsAreaInfo()));
		printWriter.print("\"");
		if(areaSize_!=null) {
			printWriter.print(' ');
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", printWriter);
			printWriter.print("=\"");
			printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
			printWriter.print("\"");
		}
		if(isWhiteGround_!=null) {
			printWriter.print(' ');
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", printWriter);
			printWriter.print("=\"");
			printWriter.print(URelaxer.getString(getIsWhiteGround()));
			printWriter.print("\"");
		}
		printWriter.print(">");
		printWriter.print("</");
		URelaxer.makeQName(prefix, "AreaInfoForFolio", printWriter);
		printWriter.print(">");
	}
	
	public void makeTextAttribute(StringBuffer buf) {
	}
	
	public void makeTextAttribute(Writer writer) throws IOException {
	}
	
	public void makeTextAttribute(PrintWriter printWriter) {
	}
	
	public String getIsAreaInfoAsString() {
		return URelaxer.getString(getIsAreaInfo());
	}
	
	public String getAreaSizeAsString() {
		return URelaxer.getString(getAreaSize());
	}
	
	public String getIsWhiteGroundAsString() {
		return URelaxer.getString(getIsWhiteGround());
	}
	
	/**
	 * new Boolean(String) is true only for "true" in any letter case, so "1", "yes" or null all
	 * set false.
	 */
	public void setIsAreaInfoByString(String isAreaInfo) {
		setIsAreaInfo((new Boolean(isAreaInfo)).booleanValue());
	}
	
	public void setAreaSizeByString(String areaSize) {
		setAreaSize(areaSize);
	}
	
	/**
	 * Always stores a non-null Boolean, so after this call IsWhiteGround is present on output even
	 * when the string was null or not "true".
	 */
	public void setIsWhiteGroundByString(String isWhiteGround) {
		setIsWhiteGround((new Boolean(isWhiteGround)).booleanValue());
	}
	
	/**
	 * make alias for <code>makeTextDocument()</code>.
	 */
	public String toString() {
		// Any exception during text generation falls back to Object.toString instead of leaving
		// this method.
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
	 * <code>element</code> が <code>AreaInfoForFolio</code> の条件を満たすかどうかを調べます。
	 * このクラスに対応するスキーマ定義を <a href="http://www.pelvalix.co.jp/JDF/JDFSchema_3_0">http://www.pelvalix.co.jp/JDF/JDFSchema_3_0</a> とします。
	 * <code>element</code> が条件を満たすなら<code>true</code>を、満たさないなら<code>false</code>を返します。
	 * @param element 検査対象の<code>Element</code>
	 */
	public static boolean isMatch(org.w3c.dom.Element element) {
		// Rejects an element whose namespace or local name differs before looking at its
		// attributes.
		if(!URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaInfoForFolio")) {
			return false;
		}
		RStack rStack = new RStack(element);
		int matched = 0;
		// IsAreaInfo is required for a match; the hungry check takes it from the stack before the
		// emptiness test below.
		if(!URelaxer2.hasAttributeHungry(rStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo"))
			return false;
		matched ++;
		// Once IsAreaInfo has been taken, the stack must report the element empty, or the element
		// is rejected.
		if(!rStack.isEmptyElement()) {
			return false;
		}
		return true;
	}

	/**
	 * <code>rStack</code> の先頭要素が <code>AreaInfoForFolio</code> の条件を満たすかどうかを調べます。
	 * このクラスに対応するスキーマ定義を <a href="http://www.pelvalix.co.jp/JDF/JDFSchema_3_0">http://www.pelvalix.co.jp/JDF/JDFSchema_3_0</a> とします。
	 * <code>rStack</code> の先頭要素が条件を満たすなら<code>true</code>を、満たさないなら<code>false</code>を返します。
	 * @param rStack 検査対象の<code>RStack</code>
	 */
	public static boolean isMatch(RStack rStack) {
		// Peeks without popping, so the stack is unchanged whatever the result; an empty stack
		// yields false.
		org.w3c.dom.Element element = rStack.peekElement();
		if(element==null) return false;
		return isMatch(element);
	}
	
	/**
	 * <code>rStack</code> の先頭要素が <code>AreaInfoForFolio</code> の条件を満たすかどうかを調べ、
	 * 条件を満たすならスタックをポップします。
	 * このクラスに対応するスキーマ定義を <a href="http://www.pelvalix.co.jp/JDF/JDFSchema_3_0">http://www.pelvalix.co.jp/JDF/JDFSchema_3_0</a> とします。
	 * <code>rStack</code> の先頭要素が条件を満たすなら<code>true</code>を、満たさないなら<code>false</code>を返します。
	 * @param rStack 検査対象の<code>RStack</code>
	 */
	public static boolean isMatchHungry(RStack rStack) {
		org.w3c.dom.Element element = rStack.peekElement();
		if(element==null) return false;
		// Pops only on a match, leaving the stack as it was for the next candidate when the test
		// fails.
		if(isMatch(element)) {
		 	rStack.popElement();
		 	return true;
		} else {
		 	return false;
		}
	}
	
}
