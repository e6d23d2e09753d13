/*
 * Holds the two string attributes of a ParamSpecified element, Classify and Value, and converts
 * them between DOM elements, parsed XML sources and XML text. Every parsing constructor and setup
 * overload ends in init(Element), which reads the two attributes. File, URI, URL, stream,
 * InputSource and Reader inputs are first parsed into a Document by UJAXP, and then the root
 * element of that Document is read. Output goes to a DOM node through makeElement or to text
 * through makeTextElement, and each writer leaves out any attribute whose field is null. The
 * static isMatch methods test whether an element, or the element on top of an RStack, has this
 * element's shape, and isMatchHungry also pops it on success.
 */
package jp.co.pelvalix.egleg.rlx.defprofile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * ParamSpecifiedクラス
 *
 */
public class RlxParamSpecified implements Serializable, Cloneable {
	/** CLASSIFY:Resolution */
	public static final String CLASSIFY_RESOLUTION = "Resolution";
	/** CLASSIFY:SpeedMode */
	public static final String CLASSIFY_SPEED = "SpeedMode";
	/** CLASSIFY:TargetSides */
	public static final String CLASSIFY_TARGETSIDES = "TargetSides";
	/** CLASSIFY:SPM */
	public static final String CLASSIFY_SPM = "SPM";

/* <inner data> */

	/**
	 * ClassifyフィールドオブジェクトはURI:　のElementAttributeProperty
	 */
	private String classify_; // String

	/**
	 * ValueフィールドオブジェクトはURI:　のElementAttributeProperty
	 */
	private String value_; // String

/* </inner data> */

/* <inner data initialize> */

	public RlxParamSpecified() {
	/**
	 * 構造要素orTextProperty,AttributePropertyを初期化する。
	 */
		super();
		// Both fields start as empty strings rather than null, so a default instance still writes
		// both attributes, each with an empty value.
		classify_ = "";
		value_ = "";

	}

	/**
	 * Copy constructor used by clone; the copy is shallow only in that it shares the immutable
	 * String values.
	 */
	public RlxParamSpecified(RlxParamSpecified src) {
		super();
		setup(src);
	}

	/**
	 * Reads the element that setup(RStack) pops, so building from a stack advances that stack by
	 * one element.
	 */
	public RlxParamSpecified(RStack stack) {
		super();
		setup(stack);
	}

	public RlxParamSpecified(Document doc) {
		super();
		setup(doc.getDocumentElement());
	}

	public RlxParamSpecified(Element element) {
		super();
		setup(element);
	}

	public RlxParamSpecified(File file) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(file);
	}

	public RlxParamSpecified(String uri) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(uri);
	}

	public RlxParamSpecified(URL url) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(url);
	}

	public RlxParamSpecified(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(in);
	}

	public RlxParamSpecified(InputSource is) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(is);
	}

	public RlxParamSpecified(Reader reader) throws IOException, SAXException, ParserConfigurationException {
		super();
		setup(reader);
	}

	public void setup(RlxParamSpecified src) {
		setClassify(src.getClassify());
		setValue(src.getValue());

	}

	public void setup(Document doc) {
		setup(doc.getDocumentElement());
	}

	public void setup(Element element) {
		init(element);
	}

	/**
	 * Consumes the top element of the stack. RlxPrintCondition.init relies on this to move its
	 * parsing loop forward after isMatch has only peeked.
	 */
	public void setup(RStack stack) {
		init(stack.popElement());
	}

	/**
	 * Overwrites both fields with whatever URelaxer.getAttributePropertyAsString returns for the
	 * element, including its result for an absent attribute.
	 */
	private void init(Element element) {
		RStack stack = new RStack(element);

		classify_ = URelaxer.getAttributePropertyAsString(element, "Classify");
		value_ = URelaxer.getAttributePropertyAsString(element, "Value");	
	}

	public Object clone() {
		return new RlxParamSpecified(this);
	}

	/**
	 * A DOM Document returns null from getOwnerDocument, so a Document parent must be used
	 * directly. The new element is appended as the parent's last child.
	 */
	public void makeElement(Node parent) {
		Document doc;
		if (parent instanceof Document) {
			doc = (Document)parent;
		} else {
			doc = parent.getOwnerDocument();
		}

		Element element = doc.createElement("ParamSpecified");

		// A null field is omitted, while an empty string is written as an attribute with an empty
		// value.
		if (classify_!=null) URelaxer.setAttributePropertyByString(element, "Classify", classify_); 
		if (value_!=null) URelaxer.setAttributePropertyByString(element, "Value", value_); 

		parent.appendChild(element);
	}

	public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
		// The file is turned into a URL and then parsed like any other URL source.
		setup(file.toURL());
	}

	public void setup(String uri) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(uri, 0));
	}

	public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(url, 0));
	}

	public void setup(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 0));
	}

	public void setup(InputSource is) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(is, 0));
	}

	public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(reader, 0));
	}

	/**
	 * Creates a fresh document, and makeElement appends this object as its root element.
	 */
	public Document makeDocument() throws ParserConfigurationException {
		Document doc = UJAXP.makeDocument();
		this.makeElement(doc);
		return doc;
	}

/* </inner data initialize> */

/* <accessor> */

	/**
	 * ClassifyフィールドオブジェクトはURI:　のElementAttributeProperty値を取得する。<BR>attribute:Classify
	 */
	public final String getClassify() { // String
		return classify_;
	}

	/**
	 *  ClassifyフィールドオブジェクトはURI:　のElementAttributeProperty値を設定する。<BR>attribute:Classify
	 */
	public final void setClassify(String classify) { // String
		classify_ = classify;
	}

	/**
	 * ValueフィールドオブジェクトはURI:　のElementAttributeProperty値を取得する。<BR>attribute:Value
	 */
	public final String getValue() { // String
		return value_;
	}

	/**
	 *  ValueフィールドオブジェクトはURI:　のElementAttributeProperty値を設定する。<BR>attribute:Value
	 */
	public final void setValue(String value) { // String
		value_ = value;
	}

/* </accessor> */

/* <text output> */

	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);

	}

	/**
	 * Writes an empty start and end tag pair with the attributes that are set. For example,
	 * Classify "SPM" with Value null gives <ParamSpecified Classify="SPM"></ParamSpecified>. Each
	 * value goes through URelaxer.escapeAttrQuot before it is put between double quotes. The
	 * Writer and PrintWriter overloads emit the same text and must be kept in step with this one.
	 */
	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<ParamSpecified");
		if (classify_ != null) {
				buffer.append(" Classify=\"");
				buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getClassify()))); // String
				buffer.append("\"");
		}
		if (value_ != null) {
				buffer.append(" Value=\"");
				buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getValue()))); // String
				buffer.append("\"");
		}
		buffer.append(">");

		buffer.append("</ParamSpecified>");
	}

	/**
	 * Same text as the StringBuffer overload; any IOException from the Writer propagates to the
	 * caller.
	 */
	public void makeTextElement(Writer buffer) throws IOException {
		buffer.write("<ParamSpecified");
		if (classify_ != null) {
				buffer.write(" Classify=\"");
				buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getClassify()))); // String
				buffer.write("\"");
		}
		if (value_ != null) {
				buffer.write(" Value=\"");
				buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getValue()))); // String
				buffer.write("\"");
		}
		buffer.write(">");

		buffer.write("</ParamSpecified>");
	}

	/**
	 * PrintWriter does not throw IOException, so write failures here show up only through its
	 * checkError flag.
	 */
	public void makeTextElement(PrintWriter buffer) {
		buffer.print("<ParamSpecified");
		if (classify_ != null) {
				buffer.print(" Classify=\"");
				buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getClassify()))); // String
				buffer.print("\"");
		}
		if (value_ != null) {
				buffer.print(" Value=\"");
				buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getValue()))); // String
				buffer.print("\"");
		}
		buffer.print(">");

		buffer.print("</ParamSpecified>");
	}

	public void makeTextAttribute(StringBuffer buffer) {
	}

	public void makeTextAttribute(Writer buffer) throws IOException {
	}

	public void makeTextAttribute(PrintWriter buffer) {
	}

/* </text output> */

/* <string> */
	/**
	 * ClassifyフィールドオブジェクトはURI:　のElementAttributeProperty値をString値に設定して取得する。
	 */
	public String getClassifyAsString() {
		return URelaxer.getString(getClassify());
	}

	/**
	 * ValueフィールドオブジェクトはURI:　のElementAttributeProperty値をString値に設定して取得する。
	 */
	public String getValueAsString() {
		return URelaxer.getString(getValue());
	}

/* </string> */

/* <set data as string> */
	public void setClassifyByString(String string) {
		setClassify(string);
	}

	public void setValueByString(String string) {
		setValue(string);
	}

/* </set data as string> */

	public String toString() {
		// Any exception while building the text falls back to Object.toString instead of reaching
		// the caller.
		try {
			return makeTextDocument();
		} catch (Exception e) {
			return super.toString();
		}
	}

	/**
	 * Returns true only when URelaxer.isTargetElement accepts the name ParamSpecified and an
	 * RStack built over the element reports isEmptyElement. Attribute values are not checked.
	 */
	public static boolean isMatch(Element element) {
	/**
	 * このクラスと関連するDTDに相当するタグ構造と一致するか
	 */
		if (!URelaxer.isTargetElement(element, "ParamSpecified")) return false;

		RStack stack = new RStack(element);

		boolean isMatch = false;

		if (!stack.isEmptyElement()) return false;

		return true;
	}

	/**
	 * Only peeks, so the stack is left unchanged. An empty stack, where peekElement gives null,
	 * counts as no match.
	 */
	public static boolean isMatch(RStack parent) {
		Element element = parent.peekElement();
		if (element == null) return false;
		return isMatch(element);
	}

	/**
	 * Pops the element only on a match, so a caller can loop while this returns true and stop at
	 * the first element that does not fit.
	 */
	public static boolean isMatchHungry(RStack parent) {
		Element element = parent.peekElement();
		if (element == null) return false;

		if (isMatch(element)) {
			parent.popElement();
			return true;
		}

		return false;
	}
}
