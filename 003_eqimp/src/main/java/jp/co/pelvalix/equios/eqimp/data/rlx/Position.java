/*
 * Holds the attributes of an empty, namespaced Position element and converts between that element
 * and Java values. A Position can be filled from another Position, a DOM element or document, an
 * element stack, or a parsed file, URL, stream or reader. Every parse path ends in init, which
 * records the element's namespace declarations in rNSContext_ and reads nine attributes into
 * nullable fields. The same fields are written back out either as a DOM element or as XML text,
 * and the text goes to a buffer, a writer or a print writer. A null field means the attribute is
 * absent, and each writer skips absent attributes. Static isMatch methods test whether a DOM
 * element or the top of an RStack has this shape before a caller builds one.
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

/**
 * Position has no child elements, so it serves as a leaf node. Its only state is the nine
 * attribute fields plus the namespace context and the parent link.
 */
public class Position
        implements Serializable, Cloneable, IRNSContainer, IRNode {

	/**
	 * The context is bound to this object and to the element's own namespace. Parsing adds the
	 * declarations it finds to it, and every output method takes prefixes and xmlns mappings from
	 * it. Replacing it with rSetRNSContext therefore changes how later output is prefixed.
	 */
	private RNSContext	rNSContext_		= new RNSContext(
														this,
														"http://www.CIP4.org/JDFSchema_1_1");

	private String		blockName_;

	private String		absoluteBox_;

	private String		relativeBox_;

	private String		orientation_;

	private Double		marginTop_;

	private Double		marginBottom_;

	private Double		marginLeft_;

	private Double		marginRight_;

	private String		innerAbsoluteBox_;

	/**
	 * Parsing and copying never set this link. It changes only through rSetParentRNode.
	 */
	private IRNode		parentRNode_;

	public Position() {
	}

	/**
	 * Copy constructor. It fills the new object through setup(Position), so the new object keeps
	 * its own fresh namespace context and a null parent.
	 */
	public Position(Position rpsPosition) {
		setup(rpsPosition);
	}

	/**
	 * Takes the next element off the stack, so the caller's stack moves past it.
	 */
	public Position(RStack rstack) {
		setup(rstack);
	}

	/**
	 * Only the document's root element is read.
	 */
	public Position(Document xmlDocument) {
		setup(xmlDocument.getDocumentElement());
	}

	public Position(Element xmlElement) {
		setup(xmlElement);
	}

	/**
	 * The file, name, URL, stream, source and reader constructors all parse to a DOM document
	 * first. Parse and configuration errors pass straight up to the caller.
	 */
	public Position(File rFile) throws IOException, SAXException,
			ParserConfigurationException {
		setup(rFile);
	}

	public Position(String rFilename) throws IOException, SAXException,
			ParserConfigurationException {
		setup(rFilename);
	}

	public Position(URL rURL) throws IOException, SAXException,
			ParserConfigurationException {
		setup(rURL);
	}

	public Position(InputStream rInputStream) throws IOException, SAXException,
			ParserConfigurationException {
		setup(rInputStream);
	}

	public Position(InputSource rInputSource) throws IOException, SAXException,
			ParserConfigurationException {
		setup(rInputSource);
	}

	public Position(Reader rReader) throws IOException, SAXException,
			ParserConfigurationException {
		setup(rReader);
	}

	/**
	 * Copies the nine attribute values only, and absent values stay absent, so no getter default
	 * carries into this object. The namespace context and the parent node stay this object's own.
	 */
	public void setup(Position rpsPosition) {
		setBlockName(rpsPosition.getBlockName());
		setAbsoluteBox(rpsPosition.getAbsoluteBox());
		setRelativeBox(rpsPosition.getRelativeBox());
		setOrientation(rpsPosition.orientation_);
		setMarginTop(rpsPosition.getMarginTopAsDouble());
		setMarginBottom(rpsPosition.getMarginBottomAsDouble());
		setMarginLeft(rpsPosition.getMarginLeftAsDouble());
		setMarginRight(rpsPosition.getMarginRightAsDouble());
		setInnerAbsoluteBox(rpsPosition.getInnerAbsoluteBox());
	}

	public void setup(Document xmlDocument) {
		setup(xmlDocument.getDocumentElement());
	}

	public void setup(Element xmlElement) {
		init(xmlElement);
	}

	/**
	 * popElement removes the element it reads. Callers usually check it first with
	 * isMatch(RStack), which only peeks.
	 */
	public void setup(RStack rstack) {
		init(rstack.popElement());
	}

	private void init(Element xmlElement) {
		new RStack(xmlElement);

		// Namespace declarations are recorded before any attribute is read. Prefixes declared on
		// the element are then available when this object writes itself out again.
		rNSContext_.declareNamespace(xmlElement);

		// Each of the nine fields is reassigned from the element. Any value set on this object
		// before the parse is replaced.
		blockName_ = URelaxer.getAttributePropertyAsString(xmlElement,
				"BlockName");
		absoluteBox_ = URelaxer.getAttributePropertyAsString(xmlElement,
				"AbsoluteBox");
		relativeBox_ = URelaxer.getAttributePropertyAsString(xmlElement,
				"RelativeBox");
		orientation_ = URelaxer.getAttributePropertyAsString(xmlElement,
				"Orientation");
		// The four margins are read as Double objects rather than primitives. A missing attribute
		// can then stay distinct from a real value such as 0.0.
		marginTop_ = URelaxer.getAttributePropertyAsDoubleObject(xmlElement,
				"MarginTop");
		marginBottom_ = URelaxer.getAttributePropertyAsDoubleObject(xmlElement,
				"MarginBottom");
		marginLeft_ = URelaxer.getAttributePropertyAsDoubleObject(xmlElement,
				"MarginLeft");
		marginRight_ = URelaxer.getAttributePropertyAsDoubleObject(xmlElement,
				"MarginRight");
		// Unlike the other attributes, InnerAbsoluteBox lives in a separate namespace, so it is
		// read by namespace URI and local name.
		innerAbsoluteBox_ = URelaxer2.getAttributePropertyAsString(xmlElement,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InnerAbsoluteBox");

	}

	/**
	 * Delegates to the copy constructor. Only the attribute values carry over; the namespace
	 * context and parent link do not.
	 */
	public Object clone() {
		return new Position(this);
	}

	public void makeElement(Node xmlContainer) {
		Document xmlDocument;
		// DOM's getOwnerDocument returns null when it is called on a Document itself. A Document
		// container is therefore used directly, which lets makeDocument pass an empty document
		// here.
		if (xmlContainer instanceof Document) {
			xmlDocument = (Document) xmlContainer;
		} else {
			xmlDocument = xmlContainer.getOwnerDocument();
		}

		Element xmlElement;
		xmlElement = xmlDocument.createElementNS(
				"http://www.CIP4.org/JDFSchema_1_1", "Position");
		// The recorded namespace declarations are applied to the new element before any attribute
		// is set. Prefixed attributes can then resolve against them.
		rNSContext_.setupNamespace(xmlElement);
		// Each attribute is written only when its field is non-null. Getter defaults, such as
		// Rotate0 for Orientation or NaN for a margin, never reach the output.
		if (blockName_ != null) {
			URelaxer.setAttributePropertyByString(xmlElement, "BlockName",
					blockName_);
		}
		if (absoluteBox_ != null) {
			URelaxer.setAttributePropertyByString(xmlElement, "AbsoluteBox",
					absoluteBox_);
		}
		if (relativeBox_ != null) {
			URelaxer.setAttributePropertyByString(xmlElement, "RelativeBox",
					relativeBox_);
		}
		if (orientation_ != null) {
			URelaxer.setAttributePropertyByString(xmlElement, "Orientation",
					orientation_);
		}
		if (marginTop_ != null) {
			URelaxer.setAttributePropertyByDouble(xmlElement, "MarginTop",
					marginTop_);
		}
		if (marginBottom_ != null) {
			URelaxer.setAttributePropertyByDouble(xmlElement, "MarginBottom",
					marginBottom_);
		}
		if (marginLeft_ != null) {
			URelaxer.setAttributePropertyByDouble(xmlElement, "MarginLeft",
					marginLeft_);
		}
		if (marginRight_ != null) {
			URelaxer.setAttributePropertyByDouble(xmlElement, "MarginRight",
					marginRight_);
		}
		// The namespaced attribute also receives the namespace context, so it can be given a
		// prefix for its URI.
		if (innerAbsoluteBox_ != null) {
			URelaxer2.setAttributePropertyByString(xmlElement,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"InnerAbsoluteBox", innerAbsoluteBox_, rNSContext_);
		}

		// The element is appended only after it is complete. For a Document container it becomes
		// the root, so a document that already has a root cannot take it.
		xmlContainer.appendChild(xmlElement);
	}

	/**
	 * Converts the file to a URL and reuses the URL parsing path.
	 */
	public void setup(File rFile) throws IOException, SAXException,
			ParserConfigurationException {
		setup(rFile.toURL());
	}

	/**
	 * The filename, URL, stream, source and reader overloads all pass the same second argument to
	 * UJAXP.getDocument. They then read the result through setup(Document).
	 */
	public void setup(String rFileName) throws IOException, SAXException,
			ParserConfigurationException {
		setup(UJAXP.getDocument(rFileName, 2));
	}

	public void setup(URL rURL) throws IOException, SAXException,
			ParserConfigurationException {
		setup(UJAXP.getDocument(rURL, 2));
	}

	public void setup(InputStream rInputStream) throws IOException,
			SAXException, ParserConfigurationException {
		setup(UJAXP
				.getDocument(rInputStream, 2));
	}

	public void setup(InputSource rInputSource) throws IOException,
			SAXException, ParserConfigurationException {
		setup(UJAXP
				.getDocument(rInputSource, 2));
	}

	public void setup(Reader rReader) throws IOException, SAXException,
			ParserConfigurationException {
		setup(UJAXP.getDocument(rReader,
				2));
	}

	/**
	 * Builds a new empty document whose root is this Position element.
	 */
	public Document makeDocument() throws ParserConfigurationException {
		Document xmlDocument = UJAXP.makeDocument();
		makeElement(xmlDocument);
		return xmlDocument;
	}

	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}

	/**
	 * After this call, every output method uses the given context for prefixes and namespace
	 * mappings.
	 */
	public final void rSetRNSContext(RNSContext rNSContext) {
		rNSContext_ = rNSContext;
	}

	public final String getBlockName() {
		return blockName_;
	}

	public final void setBlockName(String blockName) {
		blockName_ = blockName;
	}

	public final String getAbsoluteBox() {
		return absoluteBox_;
	}

	public final void setAbsoluteBox(String absoluteBox) {
		absoluteBox_ = absoluteBox;
	}

	public final String getRelativeBox() {
		return relativeBox_;
	}

	public final void setRelativeBox(String relativeBox) {
		relativeBox_ = relativeBox;
	}

	/**
	 * An absent orientation reads as Rotate0, but the writers still omit the attribute. A round
	 * trip therefore keeps it absent.
	 */
	public final String getOrientation() {
		if (orientation_ == null) {
			return "Rotate0";
		} else {
			return orientation_;
		}
	}

	public final void setOrientation(String orientation) {
		orientation_ = orientation;
	}

	/**
	 * Returns NaN when the margin is absent. NaN compares unequal even to itself, so test presence
	 * with checkMarginTop rather than by comparing the result.
	 */
	public double getMarginTop() {
		if (marginTop_ == null) {
			return Double.NaN;
		} else {
			return marginTop_.doubleValue();
		}
	}

	/**
	 * Returns the caller's default only when the margin is absent. For example, an absent margin
	 * with getMarginTop(0.0) gives 0.0, while a stored 12.5 gives 12.5.
	 */
	public double getMarginTop(double rDefault) {
		if (marginTop_ == null) {
			return rDefault;
		} else {
			return marginTop_.doubleValue();
		}
	}

	public Double getMarginTopAsDouble() {
		return marginTop_;
	}

	public boolean checkMarginTop() {
		return (marginTop_ != null);
	}

	/**
	 * The primitive overload always makes the margin present, even when the value is NaN.
	 */
	public void setMarginTop(double marginTop) {
		marginTop_ = new Double(marginTop);
	}

	/**
	 * Passing null clears the margin, so it is left out of all output.
	 */
	public void setMarginTop(Double marginTop) {
		marginTop_ = marginTop;
	}

	/**
	 * The bottom, left and right margins follow the same pattern as the top margin. That is: NaN
	 * when absent, an optional default, a nullable Double view, and a presence check.
	 */
	public double getMarginBottom() {
		if (marginBottom_ == null) {
			return Double.NaN;
		} else {
			return marginBottom_.doubleValue();
		}
	}

	public double getMarginBottom(double rDefault) {
		if (marginBottom_ == null) {
			return rDefault;
		} else {
			return marginBottom_.doubleValue();
		}
	}

	public Double getMarginBottomAsDouble() {
		return marginBottom_;
	}

	public boolean checkMarginBottom() {
		return (marginBottom_ != null);
	}

	public void setMarginBottom(double marginBottom) {
		marginBottom_ = new Double(marginBottom);
	}

	public void setMarginBottom(Double marginBottom) {
		marginBottom_ = marginBottom;
	}

	public double getMarginLeft() {
		if (marginLeft_ == null) {
			return Double.NaN;
		} else {
			return marginLeft_.doubleValue();
		}
	}

	public double getMarginLeft(double rDefault) {
		if (marginLeft_ == null) {
			return rDefault;
		} else {
			return marginLeft_.doubleValue();
		}
	}

	public Double getMarginLeftAsDouble() {
		return marginLeft_;
	}

	public boolean checkMarginLeft() {
		return (marginLeft_ != null);
	}

	public void setMarginLeft(double marginLeft) {
		marginLeft_ = new Double(marginLeft);
	}

	public void setMarginLeft(Double marginLeft) {
		marginLeft_ = marginLeft;
	}

	public double getMarginRight() {
		if (marginRight_ == null) {
			return Double.NaN;
		} else {
			return marginRight_.doubleValue();
		}
	}

	public double getMarginRight(double rDefault) {
		if (marginRight_ == null) {
			return rDefault;
		} else {
			return marginRight_.doubleValue();
		}
	}

	public Double getMarginRightAsDouble() {
		return marginRight_;
	}

	public boolean checkMarginRight() {
		return (marginRight_ != null);
	}

	public void setMarginRight(double marginRight) {
		marginRight_ = new Double(marginRight);
	}

	public void setMarginRight(Double marginRight) {
		marginRight_ = marginRight;
	}

	public final String getInnerAbsoluteBox() {
		return innerAbsoluteBox_;
	}

	public final void setInnerAbsoluteBox(String innerAbsoluteBox) {
		innerAbsoluteBox_ = innerAbsoluteBox;
	}

	/**
	 * Serialises into a fresh buffer and returns it as a String. toString also relies on this.
	 */
	public String makeTextDocument() {
		StringBuffer rStringBuffer;
		rStringBuffer = new StringBuffer();
		makeTextElement(rStringBuffer);
		return new String(rStringBuffer);
	}

	/**
	 * Writes the element as an empty start tag followed by an end tag, with no child content. The
	 * three makeTextElement overloads produce the same text and differ only in the target they
	 * write to.
	 */
	public void makeTextElement(StringBuffer rStringBuffer) {
		String rPrefix;
		// The prefix comes from whatever prefix the context maps to the element namespace. It is
		// looked up once and used for both the start and end tag names.
		rPrefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

		rStringBuffer.append("<");
		URelaxer.makeQName(rPrefix, "Position", rStringBuffer);
		// Namespace declarations are emitted right after the element name, ahead of any attribute
		// that may depend on them.
		rNSContext_.makeNSMappings(rStringBuffer);
		// String attributes are passed through escapeAttrQuot because they are placed inside
		// double quotes.
		if (blockName_ != null) {
			rStringBuffer.append(" ");
			rNSContext_.makeQName("", "BlockName", rStringBuffer);
			rStringBuffer.append("=\"");
			rStringBuffer.append(URelaxer.escapeAttrQuot(URelaxer
					.getString(getBlockName())));
			rStringBuffer.append("\"");
		}
		if (absoluteBox_ != null) {
			rStringBuffer.append(" ");
			rNSContext_.makeQName("", "AbsoluteBox", rStringBuffer);
			rStringBuffer.append("=\"");
			rStringBuffer.append(URelaxer.escapeAttrQuot(URelaxer
					.getString(getAbsoluteBox())));
			rStringBuffer.append("\"");
		}
		if (relativeBox_ != null) {
			rStringBuffer.append(" ");
			rNSContext_.makeQName("", "RelativeBox", rStringBuffer);
			rStringBuffer.append("=\"");
			rStringBuffer.append(URelaxer.escapeAttrQuot(URelaxer
					.getString(getRelativeBox())));
			rStringBuffer.append("\"");
		}
		// The presence test is on the raw field, although the value comes from getOrientation. The
		// Rotate0 default is therefore never written.
		if (orientation_ != null) {
			rStringBuffer.append(" ");
			rNSContext_.makeQName("", "Orientation", rStringBuffer);
			rStringBuffer.append("=\"");
			rStringBuffer.append(URelaxer.escapeAttrQuot(URelaxer
					.getString(getOrientation())));
			rStringBuffer.append("\"");
		}
		// Margin values are written without quote escaping, because they come from a present
		// number rather than free text.
		if (marginTop_ != null) {
			rStringBuffer.append(" ");
			rNSContext_.makeQName("", "MarginTop", rStringBuffer);
			rStringBuffer.append("=\"");
			rStringBuffer.append(URelaxer.getString(getMarginTop()));
			rStringBuffer.append("\"");
		}
		if (marginBottom_ != null) {
			rStringBuffer.append(" ");
			rNSContext_.makeQName("", "MarginBottom", rStringBuffer);
			rStringBuffer.append("=\"");
			rStringBuffer.append(URelaxer.getString(getMarginBottom()));
			rStringBuffer.append("\"");
		}
		if (marginLeft_ != null) {
			rStringBuffer.append(" ");
			rNSContext_.makeQName("", "MarginLeft", rStringBuffer);
			rStringBuffer.append("=\"");
			rStringBuffer.append(URelaxer.getString(getMarginLeft()));
			rStringBuffer.append("\"");
		}
		if (marginRight_ != null) {
			rStringBuffer.append(" ");
			rNSContext_.makeQName("", "MarginRight", rStringBuffer);
			rStringBuffer.append("=\"");
			rStringBuffer.append(URelaxer.getString(getMarginRight()));
			rStringBuffer.append("\"");
		}
		// This is the only attribute whose qualified name is built with a namespace URI, so it can
		// carry that namespace's prefix.
		if (innerAbsoluteBox_ != null) {
			rStringBuffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"InnerAbsoluteBox", rStringBuffer);
			rStringBuffer.append("=\"");
			rStringBuffer.append(URelaxer.escapeAttrQuot(URelaxer
					.getString(getInnerAbsoluteBox())));
			rStringBuffer.append("\"");
		}
		// The start tag always closes with an explicit end tag, never with the self-closing form.
		rStringBuffer.append(">");

		rStringBuffer.append("</");
		URelaxer.makeQName(rPrefix, "Position", rStringBuffer);
		rStringBuffer.append(">");
	}

	/**
	 * Writer version. An I/O failure from the writer propagates, possibly after part of the
	 * element has been written.
	 */
	public void makeTextElement(Writer rWriter) throws IOException {
		String rPrefix;
		rPrefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

		rWriter.write("<");
		URelaxer.makeQName(rPrefix, "Position", rWriter);
		rNSContext_.makeNSMappings(rWriter);
		if (blockName_ != null) {
			rWriter.write(" ");
			rNSContext_.makeQName("", "BlockName", rWriter);
			rWriter.write("=\"");
			rWriter.write(URelaxer.escapeAttrQuot(URelaxer
					.getString(getBlockName())));
			rWriter.write("\"");
		}
		if (absoluteBox_ != null) {
			rWriter.write(" ");
			rNSContext_.makeQName("", "AbsoluteBox", rWriter);
			rWriter.write("=\"");
			rWriter.write(URelaxer.escapeAttrQuot(URelaxer
					.getString(getAbsoluteBox())));
			rWriter.write("\"");
		}
		if (relativeBox_ != null) {
			rWriter.write(" ");
			rNSContext_.makeQName("", "RelativeBox", rWriter);
			rWriter.write("=\"");
			rWriter.write(URelaxer.escapeAttrQuot(URelaxer
					.getString(getRelativeBox())));
			rWriter.write("\"");
		}
		if (orientation_ != null) {
			rWriter.write(" ");
			rNSContext_.makeQName("", "Orientation", rWriter);
			rWriter.write("=\"");
			rWriter.write(URelaxer.escapeAttrQuot(URelaxer
					.getString(getOrientation())));
			rWriter.write("\"");
		}
		if (marginTop_ != null) {
			rWriter.write(" ");
			rNSContext_.makeQName("", "MarginTop", rWriter);
			rWriter.write("=\"");
			rWriter.write(URelaxer.getString(getMarginTop()));
			rWriter.write("\"");
		}
		if (marginBottom_ != null) {
			rWriter.write(" ");
			rNSContext_.makeQName("", "MarginBottom", rWriter);
			rWriter.write("=\"");
			rWriter.write(URelaxer.getString(getMarginBottom()));
			rWriter.write("\"");
		}
		if (marginLeft_ != null) {
			rWriter.write(" ");
			rNSContext_.makeQName("", "MarginLeft", rWriter);
			rWriter.write("=\"");
			rWriter.write(URelaxer.getString(getMarginLeft()));
			rWriter.write("\"");
		}
		if (marginRight_ != null) {
			rWriter.write(" ");
			rNSContext_.makeQName("", "MarginRight", rWriter);
			rWriter.write("=\"");
			rWriter.write(URelaxer.getString(getMarginRight()));
			rWriter.write("\"");
		}
		if (innerAbsoluteBox_ != null) {
			rWriter.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"InnerAbsoluteBox", rWriter);
			rWriter.write("=\"");
			rWriter.write(URelaxer.escapeAttrQuot(URelaxer
					.getString(getInnerAbsoluteBox())));
			rWriter.write("\"");
		}
		rWriter.write(">");

		rWriter.write("</");
		URelaxer.makeQName(rPrefix, "Position", rWriter);
		rWriter.write(">");
	}

	/**
	 * PrintWriter version. It throws no checked exception, because PrintWriter records errors
	 * internally rather than throwing them.
	 */
	public void makeTextElement(PrintWriter rPrintWriter) {
		String rPrefix;
		rPrefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

		rPrintWriter.print("<");
		URelaxer.makeQName(rPrefix, "Position", rPrintWriter);
		rNSContext_.makeNSMappings(rPrintWriter);
		if (blockName_ != null) {
			rPrintWriter.print(" ");
			rNSContext_.makeQName("", "BlockName", rPrintWriter);
			rPrintWriter.print("=\"");
			rPrintWriter.print(URelaxer.escapeAttrQuot(URelaxer
					.getString(getBlockName())));
			rPrintWriter.print("\"");
		}
		if (absoluteBox_ != null) {
			rPrintWriter.print(" ");
			rNSContext_.makeQName("", "AbsoluteBox", rPrintWriter);
			rPrintWriter.print("=\"");
			rPrintWriter.print(URelaxer.escapeAttrQuot(URelaxer
					.getString(getAbsoluteBox())));
			rPrintWriter.print("\"");
		}
		if (relativeBox_ != null) {
			rPrintWriter.print(" ");
			rNSContext_.makeQName("", "RelativeBox", rPrintWriter);
			rPrintWriter.print("=\"");
			rPrintWriter.print(URelaxer.escapeAttrQuot(URelaxer
					.getString(getRelativeBox())));
			rPrintWriter.print("\"");
		}
		if (orientation_ != null) {
			rPrintWriter.print(" ");
			rNSContext_.makeQName("", "Orientation", rPrintWriter);
			rPrintWriter.print("=\"");
			rPrintWriter.print(URelaxer.escapeAttrQuot(URelaxer
					.getString(getOrientation())));
			rPrintWriter.print("\"");
		}
		if (marginTop_ != null) {
			rPrintWriter.print(" ");
			rNSContext_.makeQName("", "MarginTop", rPrintWriter);
			rPrintWriter.print("=\"");
			rPrintWriter.print(URelaxer.getString(getMarginTop()));
			rPrintWriter.print("\"");
		}
		if (marginBottom_ != null) {
			rPrintWriter.print(" ");
			rNSContext_.makeQName("", "MarginBottom", rPrintWriter);
			rPrintWriter.print("=\"");
			rPrintWriter.print(URelaxer.getString(getMarginBottom()));
			rPrintWriter.print("\"");
		}
		if (marginLeft_ != null) {
			rPrintWriter.print(" ");
			rNSContext_.makeQName("", "MarginLeft", rPrintWriter);
			rPrintWriter.print("=\"");
			rPrintWriter.print(URelaxer.getString(getMarginLeft()));
			rPrintWriter.print("\"");
		}
		if (marginRight_ != null) {
			rPrintWriter.print(" ");
			rNSContext_.makeQName("", "MarginRight", rPrintWriter);
			rPrintWriter.print("=\"");
			rPrintWriter.print(URelaxer.getString(getMarginRight()));
			rPrintWriter.print("\"");
		}
		if (innerAbsoluteBox_ != null) {
			rPrintWriter.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"InnerAbsoluteBox", rPrintWriter);
			rPrintWriter.print("=\"");
			rPrintWriter.print(URelaxer.escapeAttrQuot(URelaxer
					.getString(getInnerAbsoluteBox())));
			rPrintWriter.print("\"");
		}
		rPrintWriter.print(">");

		rPrintWriter.print("</");
		URelaxer.makeQName(rPrefix, "Position", rPrintWriter);
		rPrintWriter.print(">");
	}

	/**
	 * These methods write nothing to their target.
	 */
	public void makeTextAttribute(StringBuffer rStringBuffer) {
	}

	public void makeTextAttribute(Writer rWriter) throws IOException {
	}

	public void makeTextAttribute(PrintWriter rPrintWriter) {
	}

	// ==================
	// Direct String Utilities:

	public String getBlockNameAsString() {
		// The AsString getters format the same values the plain getters return.
		return URelaxer.getString(getBlockName());
	}

	public String getAbsoluteBoxAsString() {
		return URelaxer.getString(getAbsoluteBox());
	}

	public String getRelativeBoxAsString() {
		return URelaxer.getString(getRelativeBox());
	}

	/**
	 * Returns Rotate0 when the orientation is absent, matching getOrientation.
	 */
	public String getOrientationAsString() {
		return URelaxer.getString(getOrientation());
	}

	/**
	 * An absent margin is passed along as NaN, since getMarginTop supplies NaN in that case.
	 */
	public String getMarginTopAsString() {
		return URelaxer.getString(getMarginTop());
	}

	public String getMarginBottomAsString() {
		return URelaxer.getString(getMarginBottom());
	}

	public String getMarginLeftAsString() {
		return URelaxer.getString(getMarginLeft());
	}

	public String getMarginRightAsString() {
		return URelaxer.getString(getMarginRight());
	}

	public String getInnerAbsoluteBoxAsString() {
		return URelaxer.getString(getInnerAbsoluteBox());
	}

	public void setBlockNameByString(String rString) {
		setBlockName(rString);
	}

	public void setAbsoluteBoxByString(String rString) {
		setAbsoluteBox(rString);
	}

	public void setRelativeBoxByString(String rString) {
		setRelativeBox(rString);
	}

	public void setOrientationByString(String rString) {
		setOrientation(rString);
	}

	/**
	 * Parses with Double.parseDouble. For example, "3.5" stores 3.5, while non-numeric text throws
	 * NumberFormatException and null throws NullPointerException. In both failure cases the stored
	 * margin stays unchanged.
	 */
	public void setMarginTopByString(String rString) {
		setMarginTop(Double.parseDouble(rString));
	}

	public void setMarginBottomByString(String rString) {
		setMarginBottom(Double.parseDouble(rString));
	}

	public void setMarginLeftByString(String rString) {
		setMarginLeft(Double.parseDouble(rString));
	}

	public void setMarginRightByString(String rString) {
		setMarginRight(Double.parseDouble(rString));
	}

	public void setInnerAbsoluteBoxByString(String rString) {
		setInnerAbsoluteBox(rString);
	}

	// ==================
	// Object Utilities:

	public String toString() {
		// Any failure while serialising falls back to Object.toString, so toString itself does not
		// throw from here.
		try {
			return makeTextDocument();
		} catch (Exception rException) {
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
	 * The list is never filled, so this always returns an empty array, in line with Position
	 * having no child nodes.
	 */
	public IRNode[] rGetRNodes() {
		List rList = new ArrayList();
		return (IRNode[]) rList.toArray(new IRNode[rList.size()]);
	}

	// ==================
	// Match Utilities:

	public static boolean isMatch(Element rElement) {
		// The check passes only for an element with the Position local name in the element
		// namespace. Anything else is rejected before the stack is built.
		if (!URelaxer2.isTargetElement(rElement,
				"http://www.CIP4.org/JDFSchema_1_1", "Position")) {
			return false;
		}

		RStack rHead = new RStack(rElement);

		int i;

		// Position has no child elements
		if (!rHead.isEmptyElement()) {
			return false;
		}

		return true;
	}

	/**
	 * Only peeks, so the stack is left unchanged whether or not the element matches.
	 */
	public static boolean isMatch(RStack rHead) {
		Element rCurrent;

		rCurrent = rHead.peekElement();
		if (rCurrent == null) {
			return false;
		}

		return isMatch(rCurrent);
	}

	/**
	 * Unlike isMatch(RStack), this consumes the element when it matches, moving the stack past it.
	 * When there is no match, the stack is left untouched.
	 */
	public static boolean isMatchHungry(RStack rHead) {
		Element rCurrent;

		rCurrent = rHead.peekElement();
		if (rCurrent == null) {
			return false;
		}

		if (isMatch(rCurrent)) {
			// This pop is the only place in the match methods that changes the caller's stack.
			rHead.popElement();
			return true;
		} else {
			return false;
		}
	}

}
