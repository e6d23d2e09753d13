/*
 * Maps a UISetting element in one fixed namespace to an object that holds a single
 * ScrUISettingAccessory child. When parsing, a stack over the element is handed to the child's
 * constructor, which reads the child from it. On output, the UISetting tags are written around
 * whatever the child writes. The child keeps a parent link back to this object through
 * setScrAccessoriesSetting, and the static isMatch methods check the same shape without building
 * objects.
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

public class ScrUISetting implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * Each instance gets its own namespace context, and the copy path does not copy it.
	 */
	private RNSContext rNSContext_ =
		new RNSContext(
			this,
			"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	/**
	 * The only child. makeElement and the makeTextElement overloads dereference it directly, so it
	 * must be set before any output call.
	 */
	private ScrUISettingAccessory scrAccessoriesSetting_;
	private IRNode parentRNode_;

	public ScrUISetting() {
	}

	public ScrUISetting(ScrUISetting object) {
		setup(object);
	}

	public ScrUISetting(RStack stack) {
		setup(stack);
	}

	public ScrUISetting(Document document) {
		setup(document.getDocumentElement());
	}

	public ScrUISetting(Element element) {
		setup(element);
	}

	public ScrUISetting(File file)
		throws IOException, SAXException, ParserConfigurationException {
		setup(file);
	}

	public ScrUISetting(String string)
		throws IOException, SAXException, ParserConfigurationException {
		setup(string);
	}

	public ScrUISetting(URL url)
		throws IOException, SAXException, ParserConfigurationException {
		setup(url);
	}

	public ScrUISetting(InputStream inputStream)
		throws IOException, SAXException, ParserConfigurationException {
		setup(inputStream);
	}

	public ScrUISetting(InputSource inputSource)
		throws IOException, SAXException, ParserConfigurationException {
		setup(inputSource);
	}

	public ScrUISetting(Reader reader)
		throws IOException, SAXException, ParserConfigurationException {
		setup(reader);
	}

	/**
	 * Deep-copies the child with its clone, so the copy and the source do not share it. If the
	 * source's child is null, this object's child is left untouched.
	 */
	public void setup(ScrUISetting object) {
		if (object.scrAccessoriesSetting_ != null) {
			setScrAccessoriesSetting(
				(ScrUISettingAccessory) object
					.getScrAccessoriesSetting()
					.clone());
		}
	}

	public void setup(Document document) {
		setup(document.getDocumentElement());
	}

	public void setup(Element element) {
		init(element);
	}

	/**
	 * Pops the element, so the caller's stack moves past it.
	 */
	public void setup(RStack stack) {
		Element element = stack.popElement();
		init(element);
	}

	/**
	 * Declares the element's namespaces before the child is read. It then builds the child from a
	 * new stack over this element's contents, and setScrAccessoriesSetting links the child back to
	 * this object.
	 */
	private void init(Element element) {
		RStack rStack = new RStack(element);
		rNSContext_.declareNamespace(element);
		setScrAccessoriesSetting(new ScrUISettingAccessory(rStack));
	}

	public Object clone() {
		return new ScrUISetting(this);
	}

	/**
	 * Creates the UISetting element and lets the child append itself inside it. Only then is the
	 * finished element appended to node, which can be a Document or a node inside one.
	 */
	public void makeElement(Node node) {
		Document document;
		if (node instanceof Document) {
			document = (Document) node;
		} else {
			document = node.getOwnerDocument();
		}
		Element element =
			document.createElementNS(
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"UISetting");
		rNSContext_.setupNamespace(element);
		scrAccessoriesSetting_.makeElement(element);
		node.appendChild(element);
	}

	public void setup(File file)
		throws IOException, SAXException, ParserConfigurationException {
		// Follows the same chain as the other parsing overloads: file to URL, URL to Document,
		// then root element to init.
		setup(file.toURL());
	}

	public void setup(String string)
		throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(string, 2));
	}

	public void setup(URL url)
		throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(url, 2));
	}

	public void setup(InputStream inputStream)
		throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(inputStream, 2));
	}

	public void setup(InputSource inputSource)
		throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(inputSource, 2));
	}

	public void setup(Reader reader)
		throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(reader, 2));
	}

	public Document makeDocument() throws ParserConfigurationException {
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}

	public final void rSetRNSContext(RNSContext namespaceContext) {
		rNSContext_ = namespaceContext;
	}

	public final ScrUISettingAccessory getScrAccessoriesSetting() {
		return scrAccessoriesSetting_;
	}

	/**
	 * When the new child is non-null, points its parent link at this object. Passing null clears
	 * the child without touching the old child's parent link.
	 */
	public final void setScrAccessoriesSetting(
		ScrUISettingAccessory scrAccessoriesSetting) {
		this.scrAccessoriesSetting_ = scrAccessoriesSetting;
		if (scrAccessoriesSetting != null) {
			scrAccessoriesSetting.rSetParentRNode(this);
		}
	}

	public String makeTextDocument() {
		StringBuffer stringBuffer = new StringBuffer();
		makeTextElement(stringBuffer);
		return new String(stringBuffer);
	}

	/**
	 * Writes the open tag with its namespace mappings, then the child's markup, then a close tag
	 * that uses the same prefix.
	 */
	public void makeTextElement(StringBuffer stringBuffer) {
		String prefix =
			rNSContext_.getPrefixByUri(
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		stringBuffer.append("<");
		URelaxer.makeQName(prefix, "UISetting", stringBuffer);
		rNSContext_.makeNSMappings(stringBuffer);
		stringBuffer.append(">");
		scrAccessoriesSetting_.makeTextElement(stringBuffer);
		stringBuffer.append("</");
		URelaxer.makeQName(prefix, "UISetting", stringBuffer);
		stringBuffer.append(">");
	}

	public void makeTextElement(Writer writer) throws IOException
	{
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		writer.write("<");
		URelaxer.makeQName(prefix, "UISetting", writer);
		rNSContext_.makeNSMappings(writer);
		writer.write(">");
		scrAccessoriesSetting_.makeTextElement(writer);
		writer.write("</");
		URelaxer.makeQName(prefix, "UISetting", writer);
		writer.write(">");
	}

	public void makeTextElement(PrintWriter writer)
	{
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		writer.print("<");
		URelaxer.makeQName(prefix, "UISetting", writer);
		rNSContext_.makeNSMappings(writer);
		writer.print(">");
		scrAccessoriesSetting_.makeTextElement(writer);
		writer.print("</");
		URelaxer.makeQName(prefix, "UISetting", writer);
		writer.print(">");
	}

	/**
	 * UISetting has no attributes of its own, so these writers emit nothing.
	 */
	public void makeTextAttribute(StringBuffer stringBuffer) {
	}

	public void makeTextAttribute(Writer writer) throws IOException
	{
	}

	public void makeTextAttribute(PrintWriter writer) {
	}

	/**
	 * Returns the markup text, or Object's default form if building the text throws.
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

	public final void rSetParentRNode(IRNode node) {
		parentRNode_ = node;
	}

	/**
	 * Returns zero or one entry, depending on whether the child is set.
	 */
	public IRNode[] rGetRNodes() {
		List list = new ArrayList();
		if (scrAccessoriesSetting_ != null) {
			list.add(scrAccessoriesSetting_);
		}
		return (IRNode[]) list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Matches only when the name and namespace fit, the child element matches and is consumed from
	 * the stack, and nothing is left after it.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer2
			.isTargetElement(
				element,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"UISetting")) {
			return false;
		}
		RStack rStack = new RStack(element);
		if (!ScrUISettingAccessory.isMatchHungry(rStack)) {
			return false;
		}
		if (!rStack.isEmptyElement()) {
			return false;
		}
		return true;
	}

	/**
	 * Only peeks, so the caller's stack is left unchanged.
	 */
	public static boolean isMatch(RStack rStack) {
		Element element = rStack.peekElement();
		if (element == null) {
			return false;
		}
		return isMatch(element);
	}

	/**
	 * Pops the element only on a match, so a failed test leaves the stack as it was.
	 */
	public static boolean isMatchHungry(RStack rStack) {
		Element element = rStack.peekElement();
		if (element == null) {
			return false;
		}
		if (isMatch(element)) {
			rStack.popElement();
			return true;
		} else {
			return false;
		}
	}
}
