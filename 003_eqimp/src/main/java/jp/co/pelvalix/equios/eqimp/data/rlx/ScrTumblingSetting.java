/*
 * Maps a TumblingSetting element in one fixed namespace to an object that holds an ID string,
 * three boolean flags and a DividePage integer. Input from a file, URL, stream, reader, string or
 * DOM node is parsed into a Document, and init reads the Document's root element into the fields.
 * makeElement builds a DOM element back from the fields, and the makeTextElement overloads write
 * the same element as markup text. Both output paths take their namespace prefix and declarations
 * from the RNSContext field, so replacing that context changes how the names are written. The
 * static isMatch methods test whether an element has this shape without building an object.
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

public class ScrTumblingSetting implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * Each instance gets its own context, bound to it. setup(ScrTumblingSetting) does not copy it,
	 * so a copy keeps its own fresh context.
	 */
	private RNSContext rNSContext_ =
		new RNSContext(
			this,
			"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	/**
	 * ID is the only attribute that can be left out of the output: makeElement and makeTextElement
	 * both skip it while it is null.
	 */
	private String ID_;
	private boolean isSetting_ = false;
	/**
	 * The primitive fields keep these defaults until a setup call overwrites them. The no-argument
	 * constructor leaves them unchanged.
	 */
	private int dividePage_ = 0;
	private boolean isBackToBranchPage_ = false;
	private boolean isBranchToBack_ = false;
	/**
	 * A containing node sets this link through rSetParentRNode. Neither setup nor clone copies it.
	 */
	private IRNode parentRNode_;

	public ScrTumblingSetting() {
	}

	/**
	 * Copies the five values from the source object through the setters.
	 */
	public ScrTumblingSetting(ScrTumblingSetting object) {
		setup(object);
	}

	/**
	 * Reads the element on top of the stack and pops it, so the stack moves past this element.
	 */
	public ScrTumblingSetting(RStack stack) {
		setup(stack);
	}

	public ScrTumblingSetting(Document document) {
		setup(document.getDocumentElement());
	}

	public ScrTumblingSetting(Element element) {
		setup(element);
	}

	public ScrTumblingSetting(File file)
		throws IOException, SAXException, ParserConfigurationException {
		setup(file);
	}

	public ScrTumblingSetting(String string)
		throws IOException, SAXException, ParserConfigurationException {
		setup(string);
	}

	public ScrTumblingSetting(URL url)
		throws IOException, SAXException, ParserConfigurationException {
		setup(url);
	}

	public ScrTumblingSetting(InputStream inputStream)
		throws IOException, SAXException, ParserConfigurationException {
		setup(inputStream);
	}

	public ScrTumblingSetting(InputSource inputSource)
		throws IOException, SAXException, ParserConfigurationException {
		setup(inputSource);
	}

	public ScrTumblingSetting(Reader reader)
		throws IOException, SAXException, ParserConfigurationException {
		setup(reader);
	}

	/**
	 * Copies only the five attribute values. The source's namespace context and parent link are
	 * not carried over.
	 */
	public void setup(ScrTumblingSetting object) {
		setID(object.getID());
		setIsSetting(object.getIsSetting());
		setDividePage(object.getDividePage());
		setIsBackToBranchPage(object.getIsBackToBranchPage());
		setIsBranchToBack(object.getIsBranchToBack());
	}

	public void setup(Document document) {
		setup(document.getDocumentElement());
	}

	public void setup(Element element) {
		init(element);
	}

	/**
	 * Unlike setup(Element), this consumes the stack's top element, which lets a parent read its
	 * children in order.
	 */
	public void setup(RStack stack) {
		Element element = stack.popElement();
		init(element);
	}

	/**
	 * Declares the element's namespaces in the context before reading anything. It then reads each
	 * attribute from the fixed namespace into its field, using the URelaxer2 helper that matches
	 * the field's type.
	 */
	private void init(Element element) {
		new RStack(element);
		rNSContext_.declareNamespace(element);
		ID_ =
			URelaxer2.getAttributePropertyAsString(
				element,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"ID");
		isSetting_ =
			URelaxer2
				.getAttributePropertyAsBoolean(
					element,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"IsSetting");
		dividePage_ =
			URelaxer2.getAttributePropertyAsInt(
				element,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"DividePage");
		isBackToBranchPage_ =
			URelaxer2
				.getAttributePropertyAsBoolean(
					element,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"IsBackToBranchPage");
		isBranchToBack_ =
			URelaxer2
				.getAttributePropertyAsBoolean(
					element,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"IsBranchToBack");
	}

	/**
	 * Builds a new instance with the copy constructor. The copy shares only the ID reference, and
	 * Strings are immutable.
	 */
	public Object clone() {
		return new ScrTumblingSetting(this);
	}

	/**
	 * Accepts either a Document or a node inside one. getOwnerDocument returns null for a Document
	 * itself, which is why that case has its own branch.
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
				"TumblingSetting");
		// Namespace setup runs before any attribute is set, because each attribute setter is
		// handed this same context.
		rNSContext_.setupNamespace(element);
		if (ID_ != null) {
			URelaxer2
				.setAttributePropertyByString(
					element,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"ID",
					ID_,
					rNSContext_);
		}
		// The four primitive attributes are always written, even when they still hold their
		// defaults of false or 0.
		URelaxer2
			.setAttributePropertyByBoolean(
				element,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"IsSetting",
				isSetting_,
				rNSContext_);
		URelaxer2
			.setAttributePropertyByInt(
				element,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"DividePage",
				dividePage_,
				rNSContext_);
		URelaxer2
			.setAttributePropertyByBoolean(
				element,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"IsBackToBranchPage",
				isBackToBranchPage_,
				rNSContext_);
		URelaxer2
			.setAttributePropertyByBoolean(
				element,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"IsBranchToBack",
				isBranchToBack_,
				rNSContext_);
		// The element is appended only after all its attributes are set. For the empty Document
		// from makeDocument, this makes it the root.
		node.appendChild(element);
	}

	/**
	 * Converts the file to a URL and parses it through the URL overload.
	 */
	public void setup(File file)
		throws IOException, SAXException, ParserConfigurationException {
		setup(file.toURL());
	}

	/**
	 * Each parsing overload builds a Document with UJAXP. setup(Document) then passes the root
	 * element on to setup(Element).
	 */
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

	/**
	 * Creates an empty Document and lets makeElement add this element as its only child.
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
	 * After a replacement, the DOM and text output use the new context's prefix and namespace
	 * declarations.
	 */
	public final void rSetRNSContext(RNSContext namespaceContext) {
		rNSContext_ = namespaceContext;
	}

	public final String getID() {
		return ID_;
	}

	public final void setID(String ID) {
		this.ID_ = ID;
	}

	public final boolean getIsSetting() {
		return isSetting_;
	}

	public final void setIsSetting(boolean isSetting) {
		this.isSetting_ = isSetting;
	}

	public final int getDividePage() {
		return dividePage_;
	}

	public final void setDividePage(int dividePage) {
		this.dividePage_ = dividePage;
	}

	public final boolean getIsBackToBranchPage() {
		return isBackToBranchPage_;
	}

	public final void setIsBackToBranchPage(boolean isBackToBranchPage) {
		this.isBackToBranchPage_ = isBackToBranchPage;
	}

	public final boolean getIsBranchToBack() {
		return isBranchToBack_;
	}

	public final void setIsBranchToBack(boolean isBranchToBack) {
		this.isBranchToBack_ = isBranchToBack;
	}

	/**
	 * Builds the whole markup in a StringBuffer through makeTextElement and returns it as a
	 * String.
	 */
	public String makeTextDocument() {
		StringBuffer stringBuffer = new StringBuffer();
		makeTextElement(stringBuffer);
		return new String(stringBuffer);
	}

	/**
	 * Writes the open tag with its namespace mappings, then the attributes, then an explicit close
	 * tag; the element never has content. Only ID goes through escapeAttrQuot, because the other
	 * values come from booleans and an int.
	 */
	public void makeTextElement(StringBuffer stringBuffer) {
		String prefix =
			rNSContext_.getPrefixByUri(
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		// The prefix is looked up once and used for both the open and the close tag, so the two
		// names match.
		stringBuffer.append("<");
		URelaxer.makeQName(prefix, "TumblingSetting", stringBuffer);
		rNSContext_.makeNSMappings(stringBuffer);
		if (ID_ != null) {
			stringBuffer.append(" ");
			rNSContext_
				.makeQName(
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"ID",
					stringBuffer);
			stringBuffer.append("=\"");
			stringBuffer.append(
				URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			stringBuffer.append("\"");
		}
		stringBuffer.append(" ");
		rNSContext_
			.makeQName(
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"IsSetting",
				stringBuffer);
		stringBuffer.append("=\"");
		stringBuffer.append(URelaxer.getString(getIsSetting()));
		stringBuffer.append("\"");
		stringBuffer.append(" ");
		rNSContext_
			.makeQName(
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"DividePage",
				stringBuffer);
		stringBuffer.append("=\"");
		stringBuffer.append(URelaxer.getString(getDividePage()));
		stringBuffer.append("\"");
		stringBuffer.append(" ");
		rNSContext_
			.makeQName(
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"IsBackToBranchPage",
				stringBuffer);
		stringBuffer.append("=\"");
		stringBuffer.append(URelaxer.getString(getIsBackToBranchPage()));
		stringBuffer.append("\"");
		stringBuffer.append(" ");
		rNSContext_
			.makeQName(
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"IsBranchToBack",
				stringBuffer);
		stringBuffer.append("=\"");
		stringBuffer.append(URelaxer.getString(getIsBranchToBack()));
		stringBuffer.append("\"");
		// The open and close tags are written back to back rather than as one self-closing tag.
		stringBuffer.append(">");
		stringBuffer.append("</");
		URelaxer.makeQName(prefix, "TumblingSetting", stringBuffer);
		stringBuffer.append(">");
	}

	/**
	 * Produces the same output as the StringBuffer overload, but writes it straight to the writer.
	 * An IOException from the writer propagates to the caller.
	 */
	public void makeTextElement(Writer writer) throws IOException
	{
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		writer.write("<");
		URelaxer.makeQName(prefix, "TumblingSetting", writer);
		rNSContext_.makeNSMappings(writer);
		if (ID_ != null)
		{
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ID", writer);
			writer.write("=");
			writer.write("\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			writer.write("\"");
		}
		writer.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSetting", writer);
		writer.write("=");
		writer.write("\"");
		writer.write(URelaxer.getString(getIsSetting()));
		writer.write("\"");
		writer.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "DividePage", writer);
		writer.write("=");
		writer.write("\"");
		writer.write(URelaxer.getString(getDividePage()));
		writer.write("\"");
		writer.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsBackToBranchPage", writer);
		writer.write("=");
		writer.write("\"");
		writer.write(URelaxer.getString(getIsBackToBranchPage()));
		writer.write("\"");
		writer.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsBranchToBack", writer);
		writer.write("=");
		writer.write("\"");
		writer.write(URelaxer.getString(getIsBranchToBack()));
		writer.write("\"");
		writer.write(">");
		writer.write("</");
		URelaxer.makeQName(prefix, "TumblingSetting", writer);
		writer.write(">");
	}

	/**
	 * Produces the same output on a PrintWriter. A PrintWriter reports write errors through its
	 * error flag instead of throwing.
	 */
	public void makeTextElement(PrintWriter writer)
	{
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		writer.print("<");
		URelaxer.makeQName(prefix, "TumblingSetting", writer);
		rNSContext_.makeNSMappings(writer);
		if (ID_ != null)
		{
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ID", writer);
			writer.print("=");
			writer.print("\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			writer.print("\"");
		}
		writer.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSetting", writer);
		writer.print("=");
		writer.print("\"");
		writer.print(URelaxer.getString(getIsSetting()));
		writer.print("\"");
		writer.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "DividePage", writer);
		writer.print("=");
		writer.print("\"");
		writer.print(URelaxer.getString(getDividePage()));
		writer.print("\"");
		writer.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsBackToBranchPage", writer);
		writer.print("=");
		writer.print("\"");
		writer.print(URelaxer.getString(getIsBackToBranchPage()));
		writer.print("\"");
		writer.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsBranchToBack", writer);
		writer.print("=");
		writer.print("\"");
		writer.print(URelaxer.getString(getIsBranchToBack()));
		writer.print("\"");
		writer.print(">");
		writer.print("</");
		URelaxer.makeQName(prefix, "TumblingSetting", writer);
		writer.print(">");
	}

	/**
	 * makeTextElement already writes all of this element's attributes, so these attribute-only
	 * writers emit nothing.
	 */
	public void makeTextAttribute(StringBuffer stringBuffer) {
	}

	public void makeTextAttribute(Writer writer) throws IOException
	{
	}

	public void makeTextAttribute(PrintWriter writer) {
	}

	/**
	 * Each AsString getter turns its field into text with URelaxer.getString, the same conversion
	 * makeTextElement uses for attribute values.
	 */
	public String getIDAsString() {
		return URelaxer.getString(getID());
	}

	public String getIsSettingAsString() {
		return URelaxer.getString(getIsSetting());
	}

	public String getDividePageAsString() {
		return URelaxer.getString(getDividePage());
	}

	public String getIsBackToBranchPageAsString() {
		return URelaxer.getString(getIsBackToBranchPage());
	}

	public String getIsBranchToBackAsString() {
		return URelaxer.getString(getIsBranchToBack());
	}

	public void setIDByString(String string) {
		setID(string);
	}

	/**
	 * new Boolean(string) gives true only for "true" in any letter case. "yes", "1", "" and null
	 * all set the flag to false.
	 */
	public void setIsSettingByString(String string) {
		setIsSetting((new Boolean(string)).booleanValue());
	}

	/**
	 * Integer.parseInt turns "12" into 12. For null, "" or "1.5" it throws NumberFormatException,
	 * and the field keeps its old value.
	 */
	public void setDividePageByString(String string) {
		setDividePage((Integer.parseInt(string)));
	}

	public void setIsBackToBranchPageByString(String string) {
		setIsBackToBranchPage((new Boolean(string)).booleanValue());
	}

	public void setIsBranchToBackByString(String string) {
		setIsBranchToBack((new Boolean(string)).booleanValue());
	}

	/**
	 * Returns the markup text. If building it throws any exception, it falls back to Object's
	 * class-name-and-hash form.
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
	 * This element has no child nodes, so the returned array is always empty.
	 */
	public IRNode[] rGetRNodes() {
		List list = new ArrayList();
		return (IRNode[]) list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Checks the element name and namespace first, then four attributes on a stack built over the
	 * element. The ID attribute is not among the checks, so whether it is present does not change
	 * the result.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer2
			.isTargetElement(
				element,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"TumblingSetting")) {
			return false;
		}
		RStack rStack = new RStack(element);
		if (!URelaxer2
			.hasAttributeHungry(
				rStack,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"IsSetting")) {
			return false;
		}
		if (!URelaxer2
			.hasAttributeHungry(
				rStack,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"DividePage")) {
			return false;
		}
		if (!URelaxer2
			.hasAttributeHungry(
				rStack,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"IsBackToBranchPage")) {
			return false;
		}
		if (!URelaxer2
			.hasAttributeHungry(
				rStack,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"IsBranchToBack")) {
			return false;
		}
		// Rejects the element if the stack reports anything left over after the attribute checks.
		if (!rStack.isEmptyElement()) {
			return false;
		}
		return true;
	}

	/**
	 * Peeks without consuming, so the caller's stack is unchanged whatever the result. An empty
	 * stack, which gives a null top, returns false.
	 */
	public static boolean isMatch(RStack rStack) {
		Element element = rStack.peekElement();
		if (element == null) {
			return false;
		}
		return isMatch(element);
	}

	/**
	 * Pops the top element only on a match, so a failed test leaves the stack in place for the
	 * next candidate type.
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
