/*
 * Holds the attributes of one Accessories element in a fixed XML namespace, and converts between
 * that element and Java fields; the element has no child content. Input enters through the
 * constructors and setup overloads. Those that parse (File, URL, system ID, stream, InputSource,
 * Reader) build a Document with UJAXP, take its root element and pass it to init, which reads each
 * attribute into a field through URelaxer2. Getters and setters then edit the fields. makeElement
 * and makeDocument rebuild a DOM element, and the makeTextElement overloads write the same element
 * as markup text. The single rNSContext_ is shared by reading and by both kinds of output to
 * declare and prefix the namespace.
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
 * ファイルの添付指示
 *
 */
public class ScrAccessories
	implements Serializable, Cloneable, IRNSContainer, IRNode
{
	// namespace context
	// =====================================================================================
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");


	// =====================================================================================
	// ATTRIBUTE IsDetailEdited
	// 初期値はfalseとする
	private boolean isDetailEdited_ = false;

	// =====================================================================================
	// ATTRIBUTE Type
	private String type_ = null;

	// =====================================================================================
	// ATTRIBUTE IsAdd
	private Boolean isAdd_ = null;

	// =====================================================================================
	// ATTRIBUTE MarkSide
	private String markSide_ = null;

	// =====================================================================================
	// ATTRIBUTE LineWidth
	private Double lineWidth_ = null;

	// =====================================================================================
	// ATTRIBUTE Width
	private Double width_ = null;

	// =====================================================================================
	// ATTRIBUTE Height
	private Double height_ = null;

	// =====================================================================================
	// ATTRIBUTE OriginalFileName
	private String originalFileName_ = null;

	// =====================================================================================
	// ATTRIBUTE LocalFileName
	private String localFileName_ = null;

	// =====================================================================================
	// ATTRIBUTE Layer
	private String layer_ = null;

	// =====================================================================================
	// ATTRIBUTE TargetPageNumber
	private String targetPageNumber_ = null;

	// =====================================================================================
	// ATTRIBUTE Rotate
	private String rotate_ = null;

	// =====================================================================================
	// ATTRIBUTE RefAnchor
	private String refAnchor_ = null;

	// =====================================================================================
	// ATTRIBUTE Anchor
	private String anchor_ = null;

	// =====================================================================================
	// ATTRIBUTE Offset
	private String offset_ = null;

	// =====================================================================================
	// ATTRIBUTE IsSizeLimit
	private Boolean isSizeLimit_ = null;

	// =====================================================================================
	// ATTRIBUTE IsAreaInfo
	// 初期値はfalseとする
	private boolean isAreaInfo_ = false;

	// =====================================================================================
	// ATTRIBUTE AreaSize
	private String areaSize_ = null;

	// =====================================================================================
	// ATTRIBUTE IsWhiteGround
	private Boolean isWhiteGround_ = null;

	// =====================================================================================
	// ATTRIBUTE FontName
	private String fontName_ = null;

	// =====================================================================================
	// ATTRIBUTE FontSize
	private Double fontSize_ = null;

	// =====================================================================================
	// ATTRIBUTE ColorInfo
	private Integer colorInfo_ = null;

	// =====================================================================================
	// ATTRIBUTE CMYK
	private String CMYK_ = null;

	// =====================================================================================
	// ATTRIBUTE AutoClip
	private Boolean autoClip_ = null;

	// =====================================================================================
	// ATTRIBUTE EscapeAmount
	private Double escapeAmount_ = null;

	// =====================================================================================
	// ATTRIBUTE ClipBox
	private String clipBox_ = null;

	// =====================================================================================
	// ATTRIBUTE TextColorType
	private String textColorType_ = null;

	// =====================================================================================
	// ATTRIBUTE TextProcessColor
	private String textProcessColor_ = null;

	// =====================================================================================
	// ATTRIBUTE TextRegistrationColor
	private Double textRegistrationColor_ = null;

	// =====================================================================================
	// ATTRIBUTE OutputType
	private String outputType_ = null;

	// =====================================================================================
	// ATTRIBUTE OutputCondition
	private String outputCondition_ = null;




	// parent node
	// =====================================================================================
	private IRNode parentRNode_;


	// =====================================================================================
	// CONSTRUCTOR
	// =====================================================================================
	public ScrAccessories() {
	}

	/**
	 * Copy constructor. It delegates to setup(ScrAccessories), so the new object gets the source's
	 * attribute values but keeps its own fresh RNSContext and a null parent node. clone relies on
	 * this constructor.
	 */
	public ScrAccessories(ScrAccessories source) {
		setup(source);
	}

	/**
	 * Takes its element from the stack through setup(RStack), which pops it. If a caller has
	 * already consumed the element with isMatchHungry, passing the same stack here pops a second
	 * element instead of the one that matched.
	 */
	public ScrAccessories(RStack stack) {
		setup(stack);
	}

	/**
	 * Uses only the root element of the document. The root is read as an Accessories element
	 * without any check of its name or namespace; isMatch is the method that performs that check.
	 */
	public ScrAccessories(Document doc) {
		final Element e = doc.getDocumentElement();
		setup(e);
	}

	/**
	 * Reads attributes straight from the given element with no name or namespace check. A caller
	 * that is not sure what the element is should test it with isMatch first.
	 */
	public ScrAccessories(Element e) {
		setup(e);
	}

	/**
	 * Each parsing constructor forwards to the setup overload of the same parameter type. All of
	 * those overloads end in setup(Document), so the I/O, SAX and parser-configuration exceptions
	 * declared here come from that parse.
	 */
	public ScrAccessories(File file)
		throws IOException, SAXException, ParserConfigurationException
	{
		// setup(File) turns the file into a URL, so a file is parsed exactly as a URL would be.
		setup(file);
	}

	public ScrAccessories(String systemID)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(systemID);
	}

	public ScrAccessories(URL url)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(url);
	}

	/**
	 * The stream is handed to setup(InputStream), which parses it before any field is touched.
	 */
	public ScrAccessories(InputStream stream)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(stream);
	}

	public ScrAccessories(InputSource is)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(is);
	}

	/**
	 * The Reader variant also parses fully first and only then reads the root element.
	 */
	public ScrAccessories(Reader reader)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(reader);
	}




	// =====================================================================================
	// OPERATION
	// =====================================================================================

	public void setup(ScrAccessories source) {
		// Copies every attribute through the getters that return the stored object
		// (getIsAddAsBoolean, getLineWidthAsDouble and so on), so an absent attribute stays null
		// in the copy. Using getIsAdd() here instead would turn an unset IsAdd into false, and the
		// copy would then emit IsAdd="false", which the source never had. A null source throws
		// NullPointerException at this first getter call.
		setIsDetailEdited(source.getIsDetailEdited());
		setType(source.getType());
		// IsAdd, IsSizeLimit, IsWhiteGround and AutoClip are passed as Boolean objects, so the
		// setIsAdd(Boolean) overload is chosen and null survives the copy unchanged.
		setIsAdd(source.getIsAddAsBoolean());
		setMarkSide(source.getMarkSide());
		// For the Double attributes, getLineWidth() would return NaN for an unset value, and
		// setLineWidth(double) would then store that NaN as a present attribute. Copying the
		// Double object keeps absence as null.
		setLineWidth(source.getLineWidthAsDouble());
		setWidth(source.getWidthAsDouble());
		setHeight(source.getHeightAsDouble());
		setOriginalFileName(source.getOriginalFileName());
		setLocalFileName(source.getLocalFileName());
		setLayer(source.getLayer());
		setTargetPageNumber(source.getTargetPageNumber());
		setRotate(source.getRotate());
		setRefAnchor(source.getRefAnchor());
		setAnchor(source.getAnchor());
		setOffset(source.getOffset());
		setIsSizeLimit(source.getIsSizeLimitAsBoolean());
		// IsAreaInfo, like IsDetailEdited on the first line, is a primitive, so it is copied as a
		// plain value and is present in both objects whatever the source held.
		setIsAreaInfo(source.getIsAreaInfo());
		setAreaSize(source.getAreaSize());
		setIsWhiteGround(source.getIsWhiteGroundAsBoolean());
		setFontName(source.getFontName());
		setFontSize(source.getFontSizeAsDouble());
		// ColorInfo is copied as an Integer for the same reason as the Doubles. getColorInfo()
		// would turn an unset value into -1, and the copy would then write ColorInfo="-1".
		setColorInfo(source.getColorInfoAsInteger());
		setCMYK(source.getCMYK());
		setAutoClip(source.getAutoClipAsBoolean());
		setEscapeAmount(source.getEscapeAmountAsDouble());
		setClipBox(source.getClipBox());
		setTextColorType(source.getTextColorType());
		setTextProcessColor(source.getTextProcessColor());
		setTextRegistrationColor(source.getTextRegistrationColorAsDouble());
		setOutputType(source.getOutputType());
		// The namespace context and the parent node are left out of this copy on purpose of the
		// code path: only attribute fields are set here, so the target keeps the context and
		// parent it already had.
		setOutputCondition(source.getOutputCondition());
	}

	public void setup(Document doc) {
		// Only the document element is read. Comments, processing instructions and anything else
		// outside the root are ignored.
		final Element e = doc.getDocumentElement();
		setup(e);
	}

	public void setup(Element e)  {
		// setup(Element) adds nothing to init, so every public way of reading an element ends in
		// the same init.
		init(e);
	}

	public void setup(RStack stack)  {
		// Pops rather than peeks, so after this call the stack no longer offers this element.
		// isMatch(RStack) peeks without consuming, which makes it the check to run before calling
		// this.
		final Element e = stack.popElement();
		init(e);
	}

	/**
	 * Overwrites every attribute field from e, including fields already set, so calling any setup
	 * on an object that is already in use replaces its whole state. A value is not kept just
	 * because e lacks that attribute. The namespace context first records the declarations found
	 * on e, and that same rNSContext_ is later used by makeElement and by makeTextElement when
	 * names are qualified. IsDetailEdited and IsAreaInfo are read with the primitive-boolean
	 * reader, so they always end up true or false. The other flags are stored as Boolean objects
	 * and can therefore hold null.
	 */
	private void init(Element e)  {
		new RStack(e);

		// namespace
		rNSContext_.declareNamespace(e);
		// =====================================================================================
		// IsDetailEdited
		isDetailEdited_ = URelaxer2.getAttributePropertyAsBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited");
		// =====================================================================================
		// Type
		type_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type");
		// =====================================================================================
		// IsAdd
		isAdd_ = URelaxer2.getAttributePropertyAsBooleanObject(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd");
		// =====================================================================================
		// MarkSide
		markSide_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide");
		// =====================================================================================
		// LineWidth
		lineWidth_ = URelaxer2.getAttributePropertyAsDoubleObject(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth");
		// =====================================================================================
		// Width
		width_ = URelaxer2.getAttributePropertyAsDoubleObject(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width");
		// =====================================================================================
		// Height
		height_ = URelaxer2.getAttributePropertyAsDoubleObject(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height");
		// =====================================================================================
		// OriginalFileName
		originalFileName_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName");
		// =====================================================================================
		// LocalFileName
		localFileName_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName");
		// =====================================================================================
		// Layer
		layer_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer");
		// =====================================================================================
		// TargetPageNumber
		targetPageNumber_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber");
		// =====================================================================================
		// Rotate
		rotate_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate");
		// =====================================================================================
		// RefAnchor
		refAnchor_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor");
		// =====================================================================================
		// Anchor
		anchor_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor");
		// =====================================================================================
		// Offset
		offset_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset");
		// =====================================================================================
		// IsSizeLimit
		isSizeLimit_ = URelaxer2.getAttributePropertyAsBooleanObject(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit");
		// =====================================================================================
		// IsAreaInfo
		isAreaInfo_ = URelaxer2.getAttributePropertyAsBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo");
		// =====================================================================================
		// AreaSize
		areaSize_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize");
		// =====================================================================================
		// IsWhiteGround
		isWhiteGround_ = URelaxer2.getAttributePropertyAsBooleanObject(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround");
		// =====================================================================================
		// FontName
		fontName_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName");
		// =====================================================================================
		// FontSize
		fontSize_ = URelaxer2.getAttributePropertyAsDoubleObject(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize");
		// =====================================================================================
		// ColorInfo
		colorInfo_ = URelaxer2.getAttributePropertyAsIntObject(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo");
		// =====================================================================================
		// CMYK
		CMYK_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK");
		// =====================================================================================
		// AutoClip
		autoClip_ = URelaxer2.getAttributePropertyAsBooleanObject(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip");
		// =====================================================================================
		// EscapeAmount
		escapeAmount_ = URelaxer2.getAttributePropertyAsDoubleObject(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount");
		// =====================================================================================
		// ClipBox
		clipBox_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox");
		// =====================================================================================
		// TextColorType
		textColorType_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType");
		// =====================================================================================
		// TextProcessColor
		textProcessColor_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor");
		// =====================================================================================
		// TextRegistrationColor
		textRegistrationColor_ = URelaxer2.getAttributePropertyAsDoubleObject(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor");
		// =====================================================================================
		// OutputType
		outputType_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType");
		// =====================================================================================
		// OutputCondition
		outputCondition_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition");

	}


	/**
	 * clone
	 */
	public Object clone() {
		// Builds the copy through the copy constructor rather than Object.clone, so no
		// CloneNotSupportedException can occur. The copy gets a new RNSContext and a null parent
		// instead of sharing the original's. The String, Boolean, Double and Integer values are
		// shared references, but those types are immutable, so changing the copy cannot alter the
		// original.
		return new ScrAccessories(this);
	}

	/**
	 * makeElement
	 */
	public void makeElement(Node parent) {
		// document
		Document doc;
		// In DOM a Document has no owner document, since getOwnerDocument returns null for it. So
		// when the parent is itself a Document, as in makeDocument, the parent is used directly as
		// the element factory.
		if (parent instanceof Document) {
			doc = (Document)parent;
		} else {
			// For any other parent node, the element is created by that node's own document. DOM
			// requires this before appendChild will accept the new element.
			doc = parent.getOwnerDocument();
		}

		// The element is created with the namespace URI and the local name Accessories.
		// rNSContext_.setupNamespace then adds namespace declarations before any attribute is
		// written, so attribute names can be resolved against them.
		final Element e = doc.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Accessories");

		// namespaces
		rNSContext_.setupNamespace(e);

		// =====================================================================================
		// IsDetailEdited
		URelaxer2.setAttributePropertyByBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", isDetailEdited_, rNSContext_);
		// =====================================================================================
		// Type
		if (type_ != null) {
			// From here on, each optional attribute is written only when its field is non-null, so
			// an attribute absent on input stays absent on output. IsDetailEdited above and
			// IsAreaInfo further down are written in every case because their fields are
			// primitives.
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", type_, rNSContext_);
		}
		// =====================================================================================
		// IsAdd
		if (isAdd_ != null) {
			// Because of the null check, only an explicitly stored true or false reaches the
			// writer. An IsAdd never set, or set to null, produces no attribute at all.
			URelaxer2.setAttributePropertyByBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", isAdd_, rNSContext_);
		}
		// =====================================================================================
		// MarkSide
		if (markSide_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", markSide_, rNSContext_);
		}
		// =====================================================================================
		// LineWidth
		if (lineWidth_ != null) {
			// Only null counts as absent for the Double attributes. A value stored through
			// setLineWidth(Double.NaN) is non-null and is therefore written like any other number.
			URelaxer2.setAttributePropertyByDouble(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", lineWidth_, rNSContext_);
		}
		// =====================================================================================
		// Width
		if (width_ != null) {
			URelaxer2.setAttributePropertyByDouble(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", width_, rNSContext_);
		}
		// =====================================================================================
		// Height
		if (height_ != null) {
			// Width and Height are written independently. No range check happens in this class, so
			// a negative or zero value is emitted as stored.
			URelaxer2.setAttributePropertyByDouble(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", height_, rNSContext_);
		}
		// =====================================================================================
		// OriginalFileName
		if (originalFileName_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", originalFileName_, rNSContext_);
		}
		// =====================================================================================
		// LocalFileName
		if (localFileName_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", localFileName_, rNSContext_);
		}
		// =====================================================================================
		// Layer
		if (layer_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", layer_, rNSContext_);
		}
		// =====================================================================================
		// TargetPageNumber
		if (targetPageNumber_ != null) {
			// TargetPageNumber is a String field, so whatever text it holds is written as is. No
			// numeric conversion happens on the way out.
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", targetPageNumber_, rNSContext_);
		}
		// =====================================================================================
		// Rotate
		if (rotate_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", rotate_, rNSContext_);
		}
		// =====================================================================================
		// RefAnchor
		if (refAnchor_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", refAnchor_, rNSContext_);
		}
		// =====================================================================================
		// Anchor
		if (anchor_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", anchor_, rNSContext_);
		}
		// =====================================================================================
		// Offset
		if (offset_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", offset_, rNSContext_);
		}
		// =====================================================================================
		// IsSizeLimit
		if (isSizeLimit_ != null) {
			URelaxer2.setAttributePropertyByBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", isSizeLimit_, rNSContext_);
		}
		// =====================================================================================
		// IsAreaInfo
		URelaxer2.setAttributePropertyByBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", isAreaInfo_, rNSContext_);
		// =====================================================================================
		// AreaSize
		if (areaSize_ != null) {
			// AreaSize is written whenever it is non-null, whatever IsAreaInfo holds. The two
			// attributes are not tied to each other anywhere in this class.
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", areaSize_, rNSContext_);
		}
		// =====================================================================================
		// IsWhiteGround
		if (isWhiteGround_ != null) {
			URelaxer2.setAttributePropertyByBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", isWhiteGround_, rNSContext_);
		}
		// =====================================================================================
		// FontName
		if (fontName_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", fontName_, rNSContext_);
		}
		// =====================================================================================
		// FontSize
		if (fontSize_ != null) {
			URelaxer2.setAttributePropertyByDouble(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", fontSize_, rNSContext_);
		}
		// =====================================================================================
		// ColorInfo
		if (colorInfo_ != null) {
			// ColorInfo is the only integer attribute and uses the Int writer. A stored -1 is
			// written like any other value, even though getColorInfo() also returns -1 for an
			// unset field.
			URelaxer2.setAttributePropertyByInt(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", colorInfo_, rNSContext_);
		}
		// =====================================================================================
		// CMYK
		if (CMYK_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", CMYK_, rNSContext_);
		}
		// =====================================================================================
		// AutoClip
		if (autoClip_ != null) {
			URelaxer2.setAttributePropertyByBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", autoClip_, rNSContext_);
		}
		// =====================================================================================
		// EscapeAmount
		if (escapeAmount_ != null) {
			URelaxer2.setAttributePropertyByDouble(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", escapeAmount_, rNSContext_);
		}
		// =====================================================================================
		// ClipBox
		if (clipBox_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", clipBox_, rNSContext_);
		}
		// =====================================================================================
		// TextColorType
		if (textColorType_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", textColorType_, rNSContext_);
		}
		// =====================================================================================
		// TextProcessColor
		if (textProcessColor_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", textProcessColor_, rNSContext_);
		}
		// =====================================================================================
		// TextRegistrationColor
		if (textRegistrationColor_ != null) {
			// TextRegistrationColor goes through the Double writer, although the two neighbouring
			// text-colour attributes are written as Strings.
			URelaxer2.setAttributePropertyByDouble(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", textRegistrationColor_, rNSContext_);
		}
		// =====================================================================================
		// OutputType
		if (outputType_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", outputType_, rNSContext_);
		}
		// =====================================================================================
		// OutputCondition
		if (outputCondition_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", outputCondition_, rNSContext_);
		}
		// The element is attached only after all its attributes are set, so the parent receives it
		// complete. If the parent is a Document that already has a root element, DOM refuses a
		// second root and this appendChild throws a DOMException.
		parent.appendChild(e);
	}

	/**
	 * Converts the file to a URL and reuses setup(URL), so files and URLs share one parsing path.
	 */
	public void setup(File file)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(file.toURL());
	}

	public void setup(String systemID)
		throws IOException, SAXException, ParserConfigurationException
	{
		// Parsing finishes before setup(Document) runs. If UJAXP.getDocument throws, no field of
		// this object has been changed yet, and the old attribute values remain. The same order
		// holds for every parsing overload below.
		final Document doc = UJAXP.getDocument(systemID, 2);
		setup(doc);
	}

	public void setup(URL url)
		throws IOException, SAXException, ParserConfigurationException
	{
		// For a URL, the document is fetched and parsed by UJAXP.getDocument before its root
		// element is read.
		final Document doc = UJAXP.getDocument(url, 2);
		setup(doc);
	}

	public void setup(InputStream stream)
		throws IOException, SAXException, ParserConfigurationException
	{
		final Document doc = UJAXP.getDocument(stream, 2);
		setup(doc);
	}

	public void setup(InputSource is)
		throws IOException, SAXException, ParserConfigurationException
	{
		// An InputSource can carry a byte stream, a character stream or a system ID. Whichever it
		// holds is passed to the parser unchanged.
		final Document doc = UJAXP.getDocument(is, 2);
		setup(doc);
	}

	public void setup(Reader reader)
		throws IOException, SAXException, ParserConfigurationException
	{
		final Document doc = UJAXP.getDocument(reader, 2);
		setup(doc);
	}

	public Document makeDocument()
		throws ParserConfigurationException
	{
		// A new empty Document from UJAXP.makeDocument receives this element as its root. Because
		// the parent passed to makeElement is the document itself, makeElement takes its Document
		// branch.
		Document doc = UJAXP.makeDocument();
		makeElement(doc);
		// The returned document holds exactly one element, with no children, and carries only the
		// attributes that are present in this object.
		return doc;
	}




	// =====================================================================================
	// ACCESSOR
	// =====================================================================================
	// namespace context
	/**
	 * rGetRNSContext
	 */
	public final RNSContext rGetRNSContext() {
		// Returns the live context, not a copy. Changes made through it affect later makeElement
		// and makeTextElement output of this object.
		return rNSContext_;
	}

	/**
	 * rSetRNSContext
	 */
	public final void rSetRNSContext(RNSContext nsc) {
		// Replaces the context used for every later namespace declaration and prefix. init writes
		// into whichever context is current, so a context set before setup receives the parsed
		// declarations.
		rNSContext_ = nsc;
	}




	// =====================================================================================
	// ACCESSOR
	// ATTRIBUTE IsDetailEdited
	/**
	 * getIsDetailEdited
	 */
	public final boolean getIsDetailEdited() {
		// IsDetailEdited always holds a definite value, so there is no check method for it.
		// isMatch also rejects an element that lacks this attribute.
		return isDetailEdited_;
	}

	/**
	 * setIsDetailEdited
	 */
	public final void setIsDetailEdited(boolean f) {
		// Whatever is set here is written by makeElement and by all three makeTextElement
		// overloads, because the field has no absent state.
		isDetailEdited_ = f;
	}



	// ACCESSOR
	// ATTRIBUTE Type
	/**
	 * getType
	 */
	public final String getType() {
		return type_;
	}

	/**
	 * setType
	 */
	public final void setType(String str) {
		// Passing null clears the attribute: makeElement and the text writers skip Type while it
		// is null. The same holds for every String attribute setter in this class.
		type_ = str;
	}



	// ACCESSOR
	// ATTRIBUTE IsAdd
	/**
	 * getIsAdd
	 */
	public boolean getIsAdd() {
		// An absent IsAdd reads as false, the same as an explicit false. Use checkIsAdd or
		// getIsAddAsBoolean to tell the two apart, for example before copying.
		if (isAdd_ == null) {
			return false;
		}
		return isAdd_.booleanValue();
	}

	/**
	 * getIsAdd
	 */
	public boolean getIsAdd(boolean dft) {
		// dft is returned only when IsAdd is absent. A stored false still wins over
		// getIsAdd(true).
		if (isAdd_ == null) {
			return dft;
		}
		return isAdd_.booleanValue();
	}

	/**
	 * getIsAddAsBoolean
	 */
	public Boolean getIsAddAsBoolean() {
		// Returns the stored object itself, null when absent. setup(ScrAccessories) uses this
		// getter so that the copy keeps the attribute absent.
		return isAdd_;
	}

	/**
	 * checkIsAdd
	 */
	public boolean checkIsAdd() {
		// True exactly when makeElement and the text writers will emit IsAdd.
		return isAdd_ != null;
	}

	/**
	 * setIsAdd
	 */
	public void setIsAdd(boolean f) {
		// Always makes the attribute present, even for false. Only setIsAdd((Boolean)null) removes
		// it again.
		isAdd_ = new Boolean(f);
	}

	/**
	 * setIsAdd
	 */
	public void setIsAdd(Boolean f) {
		isAdd_ = f;
	}



	// ACCESSOR
	// ATTRIBUTE MarkSide
	/**
	 * getMarkSide
	 */
	public final String getMarkSide() {
		return markSide_;
	}

	/**
	 * setMarkSide
	 */
	public final void setMarkSide(String str) {
		markSide_ = str;
	}



	// ACCESSOR
	// ATTRIBUTE LineWidth
	/**
	 * getLineWidth
	 */
	public double getLineWidth() {
		// An absent LineWidth reads as NaN, so test the result with Double.isNaN, because NaN ==
		// NaN is false. A NaN stored through setLineWidth(Double.NaN) looks the same here, but
		// checkLineWidth still reports it as present.
		if (lineWidth_ == null) {
			return Double.NaN;
		}
		return lineWidth_.doubleValue();
	}

	/**
	 * getLineWidth
	 */
	public double getLineWidth(double dft) {
		// For example, getLineWidth(0.5) returns 0.5 when LineWidth is unset and returns the
		// stored value, say 1.2, when it is set.
		if (lineWidth_ == null) {
			return dft;
		}
		return lineWidth_.doubleValue();
	}

	/**
	 * getLineWidthAsDouble
	 */
	public Double getLineWidthAsDouble() {
		// Returns null when absent. This is the form setup(ScrAccessories) copies, so the copy
		// never acquires a NaN attribute.
		return lineWidth_;
	}

	/**
	 * checkLineWidth
	 */
	public boolean checkLineWidth() {
		return lineWidth_ != null;
	}

	/**
	 * setLineWidth
	 */
	public void setLineWidth(double v) {
		// Boxes v, so the attribute becomes present. Passing NaN stores NaN, and that value is
		// then written out, because only null counts as absent.
		lineWidth_ = new Double(v);
	}

	/**
	 * setLineWidth
	 */
	public void setLineWidth(Double v) {
		// Passing null removes LineWidth from all later output.
		lineWidth_ = v;
	}



	// ACCESSOR
	// ATTRIBUTE Width
	/**
	 * getWidth
	 */
	public double getWidth() {
		// Width follows the same rule as LineWidth: NaN when absent, and no range or sign check
		// when set.
		if (width_ == null) {
			return Double.NaN;
		}
		return width_.doubleValue();
	}

	/**
	 * getWidth
	 */
	public double getWidth(double dft) {
		if (width_ == null) {
			return dft;
		}
		return width_.doubleValue();
	}

	/**
	 * getWidthAsDouble
	 */
	public Double getWidthAsDouble() {
		return width_;
	}

	/**
	 * checkWidth
	 */
	public boolean checkWidth() {
		return width_ != null;
	}

	/**
	 * setWidth
	 */
	public void setWidth(double v) {
		width_ = new Double(v);
	}

	/**
	 * setWidth
	 */
	public void setWidth(Double v) {
		width_ = v;
	}



	// ACCESSOR
	// ATTRIBUTE Height
	/**
	 * getHeight
	 */
	public double getHeight() {
		// Height also reads as NaN when absent. A caller computing an area from Width and Height
		// gets NaN if either one is missing.
		if (height_ == null) {
			return Double.NaN;
		}
		return height_.doubleValue();
	}

	/**
	 * getHeight
	 */
	public double getHeight(double dft) {
		if (height_ == null) {
			return dft;
		}
		return height_.doubleValue();
	}

	/**
	 * getHeightAsDouble
	 */
	public Double getHeightAsDouble() {
		return height_;
	}

	/**
	 * checkHeight
	 */
	public boolean checkHeight() {
		return height_ != null;
	}

	/**
	 * setHeight
	 */
	public void setHeight(double v) {
		height_ = new Double(v);
	}

	/**
	 * setHeight
	 */
	public void setHeight(Double v) {
		height_ = v;
	}



	// ACCESSOR
	// ATTRIBUTE OriginalFileName
	/**
	 * getOriginalFileName
	 */
	public final String getOriginalFileName() {
		return originalFileName_;
	}

	/**
	 * setOriginalFileName
	 */
	public final void setOriginalFileName(String str) {
		originalFileName_ = str;
	}



	// ACCESSOR
	// ATTRIBUTE LocalFileName
	/**
	 * getLocalFileName
	 */
	public final String getLocalFileName() {
		return localFileName_;
	}

	/**
	 * setLocalFileName
	 */
	public final void setLocalFileName(String str) {
		localFileName_ = str;
	}



	// ACCESSOR
	// ATTRIBUTE Layer
	/**
	 * getLayer
	 */
	public final String getLayer() {
		return layer_;
	}

	/**
	 * setLayer
	 */
	public final void setLayer(String str) {
		layer_ = str;
	}



	// ACCESSOR
	// ATTRIBUTE TargetPageNumber
	/**
	 * getTargetPageNumber
	 */
	public final String getTargetPageNumber() {
		// TargetPageNumber is kept as text, not as a number, so any string is accepted here. It is
		// written back unchanged apart from escaping of double quotes in the attribute value.
		return targetPageNumber_;
	}

	/**
	 * setTargetPageNumber
	 */
	public final void setTargetPageNumber(String str) {
		targetPageNumber_ = str;
	}



	// ACCESSOR
	// ATTRIBUTE Rotate
	/**
	 * getRotate
	 */
	public final String getRotate() {
		// Rotate is stored as text too. No angle is parsed or normalised in this class.
		return rotate_;
	}

	/**
	 * setRotate
	 */
	public final void setRotate(String str) {
		rotate_ = str;
	}



	// ACCESSOR
	// ATTRIBUTE RefAnchor
	/**
	 * getRefAnchor
	 */
	public final String getRefAnchor() {
		return refAnchor_;
	}

	/**
	 * setRefAnchor
	 */
	public final void setRefAnchor(String str) {
		refAnchor_ = str;
	}



	// ACCESSOR
	// ATTRIBUTE Anchor
	/**
	 * getAnchor
	 */
	public final String getAnchor() {
		return anchor_;
	}

	/**
	 * setAnchor
	 */
	public final void setAnchor(String str) {
		anchor_ = str;
	}



	// ACCESSOR
	// ATTRIBUTE Offset
	/**
	 * getOffset
	 */
	public final String getOffset() {
		// Offset is free text. Whatever format it carries is left to the code that reads it.
		return offset_;
	}

	/**
	 * setOffset
	 */
	public final void setOffset(String str) {
		offset_ = str;
	}



	// ACCESSOR
	// ATTRIBUTE IsSizeLimit
	/**
	 * getIsSizeLimit
	 */
	public boolean getIsSizeLimit() {
		// An absent IsSizeLimit reads as false, as IsAdd does. checkIsSizeLimit tells absence
		// apart from an explicit false.
		if (isSizeLimit_ == null) {
			return false;
		}
		return isSizeLimit_.booleanValue();
	}

	/**
	 * getIsSizeLimit
	 */
	public boolean getIsSizeLimit(boolean dft) {
		if (isSizeLimit_ == null) {
			return dft;
		}
		return isSizeLimit_.booleanValue();
	}

	/**
	 * getIsSizeLimitAsBoolean
	 */
	public Boolean getIsSizeLimitAsBoolean() {
		return isSizeLimit_;
	}

	/**
	 * checkIsSizeLimit
	 */
	public boolean checkIsSizeLimit() {
		return isSizeLimit_ != null;
	}

	/**
	 * setIsSizeLimit
	 */
	public void setIsSizeLimit(boolean f) {
		// Boxing makes IsSizeLimit present even for false, so makeElement will then write it.
		isSizeLimit_ = new Boolean(f);
	}

	/**
	 * setIsSizeLimit
	 */
	public void setIsSizeLimit(Boolean f) {
		isSizeLimit_ = f;
	}



	// ACCESSOR
	// ATTRIBUTE IsAreaInfo
	/**
	 * getIsAreaInfo
	 */
	public final boolean getIsAreaInfo() {
		// IsAreaInfo is a primitive like IsDetailEdited, so it has no absent state. isMatch also
		// requires this attribute on the element.
		return isAreaInfo_;
	}

	/**
	 * setIsAreaInfo
	 */
	public final void setIsAreaInfo(boolean f) {
		isAreaInfo_ = f;
	}



	// ACCESSOR
	// ATTRIBUTE AreaSize
	/**
	 * getAreaSize
	 */
	public final String getAreaSize() {
		return areaSize_;
	}

	/**
	 * setAreaSize
	 */
	public final void setAreaSize(String str) {
		areaSize_ = str;
	}



	// ACCESSOR
	// ATTRIBUTE IsWhiteGround
	/**
	 * getIsWhiteGround
	 */
	public boolean getIsWhiteGround() {
		// An absent IsWhiteGround reads as false. getIsWhiteGroundAsBoolean keeps null for
		// absence.
		if (isWhiteGround_ == null) {
			return false;
		}
		return isWhiteGround_.booleanValue();
	}

	/**
	 * getIsWhiteGround
	 */
	public boolean getIsWhiteGround(boolean dft) {
		if (isWhiteGround_ == null) {
			return dft;
		}
		return isWhiteGround_.booleanValue();
	}

	/**
	 * getIsWhiteGroundAsBoolean
	 */
	public Boolean getIsWhiteGroundAsBoolean() {
		return isWhiteGround_;
	}

	/**
	 * checkIsWhiteGround
	 */
	public boolean checkIsWhiteGround() {
		return isWhiteGround_ != null;
	}

	/**
	 * setIsWhiteGround
	 */
	public void setIsWhiteGround(boolean f) {
		isWhiteGround_ = new Boolean(f);
	}

	/**
	 * setIsWhiteGround
	 */
	public void setIsWhiteGround(Boolean f) {
		isWhiteGround_ = f;
	}



	// ACCESSOR
	// ATTRIBUTE FontName
	/**
	 * getFontName
	 */
	public final String getFontName() {
		return fontName_;
	}

	/**
	 * setFontName
	 */
	public final void setFontName(String str) {
		fontName_ = str;
	}



	// ACCESSOR
	// ATTRIBUTE FontSize
	/**
	 * getFontSize
	 */
	public double getFontSize() {
		// An absent FontSize reads as NaN. No unit or range is enforced by this class.
		if (fontSize_ == null) {
			return Double.NaN;
		}
		return fontSize_.doubleValue();
	}

	/**
	 * getFontSize
	 */
	public double getFontSize(double dft) {
		if (fontSize_ == null) {
			return dft;
		}
		return fontSize_.doubleValue();
	}

	/**
	 * getFontSizeAsDouble
	 */
	public Double getFontSizeAsDouble() {
		return fontSize_;
	}

	/**
	 * checkFontSize
	 */
	public boolean checkFontSize() {
		return fontSize_ != null;
	}

	/**
	 * setFontSize
	 */
	public void setFontSize(double v) {
		fontSize_ = new Double(v);
	}

	/**
	 * setFontSize
	 */
	public void setFontSize(Double v) {
		fontSize_ = v;
	}



	// ACCESSOR
	// ATTRIBUTE ColorInfo
	/**
	 * getColorInfo
	 */
	public int getColorInfo() {
		// An absent ColorInfo reads as -1, which cannot be told apart here from a stored -1.
		// checkColorInfo and getColorInfoAsInteger can tell them apart.
		if (colorInfo_ == null) {
			return -1;
		}
		return colorInfo_.intValue();
	}

	/**
	 * getColorInfo
	 */
	public int getColorInfo(int dft) {
		// With dft, for example getColorInfo(0) returns 0 when ColorInfo is unset and the stored
		// value, say 3, when it is set.
		if (colorInfo_ == null) {
			return dft;
		}
		return colorInfo_.intValue();
	}

	/**
	 * getColorInfoAsInteger
	 */
	public Integer getColorInfoAsInteger() {
		return colorInfo_;
	}

	/**
	 * checkColorInfo
	 */
	public boolean checkColorInfo() {
		return colorInfo_ != null;
	}

	/**
	 * setColorInfo
	 */
	public void setColorInfo(int v) {
		// Boxes v with new Integer, so every call makes the attribute present, including a call
		// with -1.
		colorInfo_ = new Integer(v);
	}

	/**
	 * setColorInfo
	 */
	public void setColorInfo(Integer v) {
		colorInfo_ = v;
	}



	// ACCESSOR
	// ATTRIBUTE CMYK
	/**
	 * getCMYK
	 */
	public final String getCMYK() {
		return CMYK_;
	}

	/**
	 * setCMYK
	 */
	public final void setCMYK(String str) {
		CMYK_ = str;
	}



	// ACCESSOR
	// ATTRIBUTE AutoClip
	/**
	 * getAutoClip
	 */
	public boolean getAutoClip() {
		// An absent AutoClip reads as false. getAutoClip(true) gives true only when the attribute
		// is missing.
		if (autoClip_ == null) {
			return false;
		}
		return autoClip_.booleanValue();
	}

	/**
	 * getAutoClip
	 */
	public boolean getAutoClip(boolean dft) {
		if (autoClip_ == null) {
			return dft;
		}
		return autoClip_.booleanValue();
	}

	/**
	 * getAutoClipAsBoolean
	 */
	public Boolean getAutoClipAsBoolean() {
		return autoClip_;
	}

	/**
	 * checkAutoClip
	 */
	public boolean checkAutoClip() {
		return autoClip_ != null;
	}

	/**
	 * setAutoClip
	 */
	public void setAutoClip(boolean f) {
		autoClip_ = new Boolean(f);
	}

	/**
	 * setAutoClip
	 */
	public void setAutoClip(Boolean f) {
		autoClip_ = f;
	}



	// ACCESSOR
	// ATTRIBUTE EscapeAmount
	/**
	 * getEscapeAmount
	 */
	public double getEscapeAmount() {
		// An absent EscapeAmount reads as NaN, as the other Double attributes do.
		if (escapeAmount_ == null) {
			return Double.NaN;
		}
		return escapeAmount_.doubleValue();
	}

	/**
	 * getEscapeAmount
	 */
	public double getEscapeAmount(double dft) {
		if (escapeAmount_ == null) {
			return dft;
		}
		return escapeAmount_.doubleValue();
	}

	/**
	 * getEscapeAmountAsDouble
	 */
	public Double getEscapeAmountAsDouble() {
		return escapeAmount_;
	}

	/**
	 * checkEscapeAmount
	 */
	public boolean checkEscapeAmount() {
		return escapeAmount_ != null;
	}

	/**
	 * setEscapeAmount
	 */
	public void setEscapeAmount(double v) {
		escapeAmount_ = new Double(v);
	}

	/**
	 * setEscapeAmount
	 */
	public void setEscapeAmount(Double v) {
		escapeAmount_ = v;
	}



	// ACCESSOR
	// ATTRIBUTE ClipBox
	/**
	 * getClipBox
	 */
	public final String getClipBox() {
		return clipBox_;
	}

	/**
	 * setClipBox
	 */
	public final void setClipBox(String str) {
		clipBox_ = str;
	}



	// ACCESSOR
	// ATTRIBUTE TextColorType
	/**
	 * getTextColorType
	 */
	public final String getTextColorType() {
		return textColorType_;
	}

	/**
	 * setTextColorType
	 */
	public final void setTextColorType(String str) {
		textColorType_ = str;
	}



	// ACCESSOR
	// ATTRIBUTE TextProcessColor
	/**
	 * getTextProcessColor
	 */
	public final String getTextProcessColor() {
		return textProcessColor_;
	}

	/**
	 * setTextProcessColor
	 */
	public final void setTextProcessColor(String str) {
		textProcessColor_ = str;
	}



	// ACCESSOR
	// ATTRIBUTE TextRegistrationColor
	/**
	 * getTextRegistrationColor
	 */
	public double getTextRegistrationColor() {
		// TextRegistrationColor is a Double while TextColorType and TextProcessColor are Strings.
		// When absent it reads as NaN.
		if (textRegistrationColor_ == null) {
			return Double.NaN;
		}
		return textRegistrationColor_.doubleValue();
	}

	/**
	 * getTextRegistrationColor
	 */
	public double getTextRegistrationColor(double dft) {
		if (textRegistrationColor_ == null) {
			return dft;
		}
		return textRegistrationColor_.doubleValue();
	}

	/**
	 * getTextRegistrationColorAsDouble
	 */
	public Double getTextRegistrationColorAsDouble() {
		return textRegistrationColor_;
	}

	/**
	 * checkTextRegistrationColor
	 */
	public boolean checkTextRegistrationColor() {
		return textRegistrationColor_ != null;
	}

	/**
	 * setTextRegistrationColor
	 */
	public void setTextRegistrationColor(double v) {
		textRegistrationColor_ = new Double(v);
	}

	/**
	 * setTextRegistrationColor
	 */
	public void setTextRegistrationColor(Double v) {
		textRegistrationColor_ = v;
	}



	// ACCESSOR
	// ATTRIBUTE OutputType
	/**
	 * getOutputType
	 */
	public final String getOutputType() {
		return outputType_;
	}

	/**
	 * setOutputType
	 */
	public final void setOutputType(String str) {
		outputType_ = str;
	}



	// ACCESSOR
	// ATTRIBUTE OutputCondition
	/**
	 * getOutputCondition
	 */
	public final String getOutputCondition() {
		return outputCondition_;
	}

	/**
	 * setOutputCondition
	 */
	public final void setOutputCondition(String str) {
		// Passing null clears OutputCondition, so the text writers and makeElement skip it.
		outputCondition_ = str;
	}




	// =====================================================================================
	// ACCESSOR
	// =====================================================================================
	// DOCUMENT TO TEXT
	/**
	 * makeTextDocument
	 */
	public String makeTextDocument() {
		// Builds the whole text into a StringBuffer through makeTextElement(StringBuffer). No XML
		// declaration is added; the result is only the element itself.
		StringBuffer buf = new StringBuffer();
		makeTextElement(buf);
		return new String(buf);
	}

	// ELEMENT TO TEXT
	public void makeTextElement(StringBuffer buf) {
		// namespace prefix
		final String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

		// =====================================================================================
		// <Accessories ...
		buf.append("<");
		// The prefix is looked up once before the start tag and reused for the end tag, so both
		// tags carry the same qualified name.
		URelaxer.makeQName(prefix, "Accessories", buf);

		// namespace declaration 
		rNSContext_.makeNSMappings(buf);

		// attributes
		// =====================================================================================
		// IsDetailEdited
		buf.append(" ");
		// IsDetailEdited is written unconditionally because its field is a primitive. Attribute
		// names are qualified through rNSContext_.makeQName with the same namespace URI as the
		// element.
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", buf);
		buf.append("=\"");
		// Boolean and numeric values go through URelaxer.getString without escapeAttrQuot, while
		// String values below are escaped. Only free text can contain a double quote that would
		// end the attribute early.
		buf.append(URelaxer.getString(getIsDetailEdited()));
		buf.append("\"");
		// =====================================================================================
		// Type
		if (type_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", buf);
			buf.append("=\"");
			// Text attributes pass through URelaxer.escapeAttrQuot. This way a double quote inside
			// a value, a file name for example, does not close the attribute value that is wrapped
			// in double quotes here.
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			buf.append("\"");
		}
		// =====================================================================================
		// IsAdd
		if (isAdd_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", buf);
			buf.append("=\"");
			// Because of the null check, getIsAdd() here always returns the stored value, never
			// its false default.
			buf.append(URelaxer.getString(getIsAdd()));
			buf.append("\"");
		}
		// =====================================================================================
		// MarkSide
		if (markSide_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())));
			buf.append("\"");
		}
		// =====================================================================================
		// LineWidth
		if (lineWidth_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", buf);
			buf.append("=\"");
			// Likewise, the NaN default of getLineWidth is never reached here. A stored NaN,
			// however, is still written through URelaxer.getString.
			buf.append(URelaxer.getString(getLineWidth()));
			buf.append("\"");
		}
		// =====================================================================================
		// Width
		if (width_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", buf);
			buf.append("=\"");
			buf.append(URelaxer.getString(getWidth()));
			buf.append("\"");
		}
		// =====================================================================================
		// Height
		if (height_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", buf);
			buf.append("=\"");
			buf.append(URelaxer.getString(getHeight()));
			buf.append("\"");
		}
		// =====================================================================================
		// OriginalFileName
		if (originalFileName_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileName())));
			buf.append("\"");
		}
		// =====================================================================================
		// LocalFileName
		if (localFileName_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileName())));
			buf.append("\"");
		}
		// =====================================================================================
		// Layer
		if (layer_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
			buf.append("\"");
		}
		// =====================================================================================
		// TargetPageNumber
		if (targetPageNumber_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTargetPageNumber())));
			buf.append("\"");
		}
		// =====================================================================================
		// Rotate
		if (rotate_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())));
			buf.append("\"");
		}
		// =====================================================================================
		// RefAnchor
		if (refAnchor_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())));
			buf.append("\"");
		}
		// =====================================================================================
		// Anchor
		if (anchor_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
			buf.append("\"");
		}
		// =====================================================================================
		// Offset
		if (offset_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			buf.append("\"");
		}
		// =====================================================================================
		// IsSizeLimit
		if (isSizeLimit_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", buf);
			buf.append("=\"");
			buf.append(URelaxer.getString(getIsSizeLimit()));
			buf.append("\"");
		}
		// =====================================================================================
		// IsAreaInfo
		buf.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", buf);
		buf.append("=\"");
		// IsAreaInfo is written in every case, like IsDetailEdited, so each text form carries both
		// required attributes that isMatch looks for.
		buf.append(URelaxer.getString(getIsAreaInfo()));
		buf.append("\"");
		// =====================================================================================
		// AreaSize
		if (areaSize_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
			buf.append("\"");
		}
		// =====================================================================================
		// IsWhiteGround
		if (isWhiteGround_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", buf);
			buf.append("=\"");
			buf.append(URelaxer.getString(getIsWhiteGround()));
			buf.append("\"");
		}
		// =====================================================================================
		// FontName
		if (fontName_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())));
			buf.append("\"");
		}
		// =====================================================================================
		// FontSize
		if (fontSize_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", buf);
			buf.append("=\"");
			buf.append(URelaxer.getString(getFontSize()));
			buf.append("\"");
		}
		// =====================================================================================
		// ColorInfo
		if (colorInfo_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", buf);
			buf.append("=\"");
			// Guarded by the null check, so the -1 default of getColorInfo never appears unless -1
			// was actually stored.
			buf.append(URelaxer.getString(getColorInfo()));
			buf.append("\"");
		}
		// =====================================================================================
		// CMYK
		if (CMYK_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())));
			buf.append("\"");
		}
		// =====================================================================================
		// AutoClip
		if (autoClip_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", buf);
			buf.append("=\"");
			buf.append(URelaxer.getString(getAutoClip()));
			buf.append("\"");
		}
		// =====================================================================================
		// EscapeAmount
		if (escapeAmount_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", buf);
			buf.append("=\"");
			buf.append(URelaxer.getString(getEscapeAmount()));
			buf.append("\"");
		}
		// =====================================================================================
		// ClipBox
		if (clipBox_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())));
			buf.append("\"");
		}
		// =====================================================================================
		// TextColorType
		if (textColorType_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTextColorType())));
			buf.append("\"");
		}
		// =====================================================================================
		// TextProcessColor
		if (textProcessColor_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTextProcessColor())));
			buf.append("\"");
		}
		// =====================================================================================
		// TextRegistrationColor
		if (textRegistrationColor_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", buf);
			buf.append("=\"");
			buf.append(URelaxer.getString(getTextRegistrationColor()));
			buf.append("\"");
		}
		// =====================================================================================
		// OutputType
		if (outputType_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputType())));
			buf.append("\"");
		}
		// =====================================================================================
		// OutputCondition
		if (outputCondition_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputCondition())));
			buf.append("\"");
		}
		// The start tag is closed and the end tag follows at once, so the element is written as an
		// empty pair rather than as a self-closing tag. Nothing goes between the tags because the
		// element has no children.
		buf.append(">");
		// 終了タグ
		buf.append("</");
		URelaxer.makeQName(prefix, "Accessories", buf);
		buf.append(">");
	}

	// ELEMENT TO TEXT
	public void makeTextElement(Writer writer) throws IOException {
		// namespace prefix
		final String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

		// =====================================================================================
		// <Accessories ...
		writer.write("<");
		// Follows the same sequence as the StringBuffer version, but writes straight to the
		// Writer. An IOException stops output midway and leaves a partial tag in the writer.
		URelaxer.makeQName(prefix, "Accessories", writer);

		// namespace declaration 
		rNSContext_.makeNSMappings(writer);

		// attributes
		// =====================================================================================
		// IsDetailEdited
		writer.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", writer);
		writer.write("=\"");
		// As in the StringBuffer version, boolean and number text is written without quote
		// escaping.
		writer.write(URelaxer.getString(getIsDetailEdited()));
		writer.write("\"");
		// =====================================================================================
		// Type
		if (type_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", writer);
			writer.write("=\"");
			// String values are escaped for double quotes before being written, exactly as in the
			// StringBuffer version.
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			writer.write("\"");
		}
		// =====================================================================================
		// IsAdd
		if (isAdd_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getIsAdd()));
			writer.write("\"");
		}
		// =====================================================================================
		// MarkSide
		if (markSide_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())));
			writer.write("\"");
		}
		// =====================================================================================
		// LineWidth
		if (lineWidth_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getLineWidth()));
			writer.write("\"");
		}
		// =====================================================================================
		// Width
		if (width_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getWidth()));
			writer.write("\"");
		}
		// =====================================================================================
		// Height
		if (height_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getHeight()));
			writer.write("\"");
		}
		// =====================================================================================
		// OriginalFileName
		if (originalFileName_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileName())));
			writer.write("\"");
		}
		// =====================================================================================
		// LocalFileName
		if (localFileName_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileName())));
			writer.write("\"");
		}
		// =====================================================================================
		// Layer
		if (layer_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
			writer.write("\"");
		}
		// =====================================================================================
		// TargetPageNumber
		if (targetPageNumber_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTargetPageNumber())));
			writer.write("\"");
		}
		// =====================================================================================
		// Rotate
		if (rotate_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())));
			writer.write("\"");
		}
		// =====================================================================================
		// RefAnchor
		if (refAnchor_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())));
			writer.write("\"");
		}
		// =====================================================================================
		// Anchor
		if (anchor_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
			writer.write("\"");
		}
		// =====================================================================================
		// Offset
		if (offset_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			writer.write("\"");
		}
		// =====================================================================================
		// IsSizeLimit
		if (isSizeLimit_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getIsSizeLimit()));
			writer.write("\"");
		}
		// =====================================================================================
		// IsAreaInfo
		writer.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", writer);
		writer.write("=\"");
		writer.write(URelaxer.getString(getIsAreaInfo()));
		writer.write("\"");
		// =====================================================================================
		// AreaSize
		if (areaSize_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
			writer.write("\"");
		}
		// =====================================================================================
		// IsWhiteGround
		if (isWhiteGround_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getIsWhiteGround()));
			writer.write("\"");
		}
		// =====================================================================================
		// FontName
		if (fontName_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())));
			writer.write("\"");
		}
		// =====================================================================================
		// FontSize
		if (fontSize_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getFontSize()));
			writer.write("\"");
		}
		// =====================================================================================
		// ColorInfo
		if (colorInfo_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getColorInfo()));
			writer.write("\"");
		}
		// =====================================================================================
		// CMYK
		if (CMYK_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())));
			writer.write("\"");
		}
		// =====================================================================================
		// AutoClip
		if (autoClip_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getAutoClip()));
			writer.write("\"");
		}
		// =====================================================================================
		// EscapeAmount
		if (escapeAmount_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getEscapeAmount()));
			writer.write("\"");
		}
		// =====================================================================================
		// ClipBox
		if (clipBox_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())));
			writer.write("\"");
		}
		// =====================================================================================
		// TextColorType
		if (textColorType_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTextColorType())));
			writer.write("\"");
		}
		// =====================================================================================
		// TextProcessColor
		if (textProcessColor_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTextProcessColor())));
			writer.write("\"");
		}
		// =====================================================================================
		// TextRegistrationColor
		if (textRegistrationColor_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getTextRegistrationColor()));
			writer.write("\"");
		}
		// =====================================================================================
		// OutputType
		if (outputType_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputType())));
			writer.write("\"");
		}
		// =====================================================================================
		// OutputCondition
		if (outputCondition_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputCondition())));
			writer.write("\"");
		}
		// The closing sequence matches the StringBuffer version, so all three overloads produce
		// the same text for the same state.
		writer.write(">");
		// 終了タグ
		writer.write("</");
		URelaxer.makeQName(prefix, "Accessories", writer);
		writer.write(">");
	}

	// ELEMENT TO TEXT
	public void makeTextElement(PrintWriter writer) {
		// namespace prefix
		final String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

		// =====================================================================================
		// <Accessories ...
		writer.print("<");
		// Mirrors the other two overloads. PrintWriter does not throw on I/O errors, so failures
		// show only through writer.checkError() afterwards.
		URelaxer.makeQName(prefix, "Accessories", writer);

		// namespace declaration 
		rNSContext_.makeNSMappings(writer);

		// attributes
		// =====================================================================================
		// IsDetailEdited
		writer.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", writer);
		writer.print("=\"");
		writer.print(URelaxer.getString(getIsDetailEdited()));
		writer.print("\"");
		// =====================================================================================
		// Type
		if (type_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			writer.print("\"");
		}
		// =====================================================================================
		// IsAdd
		if (isAdd_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getIsAdd()));
			writer.print("\"");
		}
		// =====================================================================================
		// MarkSide
		if (markSide_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())));
			writer.print("\"");
		}
		// =====================================================================================
		// LineWidth
		if (lineWidth_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getLineWidth()));
			writer.print("\"");
		}
		// =====================================================================================
		// Width
		if (width_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getWidth()));
			writer.print("\"");
		}
		// =====================================================================================
		// Height
		if (height_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getHeight()));
			writer.print("\"");
		}
		// =====================================================================================
		// OriginalFileName
		if (originalFileName_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileName())));
			writer.print("\"");
		}
		// =====================================================================================
		// LocalFileName
		if (localFileName_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileName())));
			writer.print("\"");
		}
		// =====================================================================================
		// Layer
		if (layer_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
			writer.print("\"");
		}
		// =====================================================================================
		// TargetPageNumber
		if (targetPageNumber_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTargetPageNumber())));
			writer.print("\"");
		}
		// =====================================================================================
		// Rotate
		if (rotate_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())));
			writer.print("\"");
		}
		// =====================================================================================
		// RefAnchor
		if (refAnchor_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())));
			writer.print("\"");
		}
		// =====================================================================================
		// Anchor
		if (anchor_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
			writer.print("\"");
		}
		// =====================================================================================
		// Offset
		if (offset_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			writer.print("\"");
		}
		// =====================================================================================
		// IsSizeLimit
		if (isSizeLimit_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getIsSizeLimit()));
			writer.print("\"");
		}
		// =====================================================================================
		// IsAreaInfo
		writer.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", writer);
		writer.print("=\"");
		// IsAreaInfo is always printed here too, so output from this overload still has both
		// required attributes.
		writer.print(URelaxer.getString(getIsAreaInfo()));
		writer.print("\"");
		// =====================================================================================
		// AreaSize
		if (areaSize_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
			writer.print("\"");
		}
		// =====================================================================================
		// IsWhiteGround
		if (isWhiteGround_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getIsWhiteGround()));
			writer.print("\"");
		}
		// =====================================================================================
		// FontName
		if (fontName_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())));
			writer.print("\"");
		}
		// =====================================================================================
		// FontSize
		if (fontSize_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getFontSize()));
			writer.print("\"");
		}
		// =====================================================================================
		// ColorInfo
		if (colorInfo_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getColorInfo()));
			writer.print("\"");
		}
		// =====================================================================================
		// CMYK
		if (CMYK_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())));
			writer.print("\"");
		}
		// =====================================================================================
		// AutoClip
		if (autoClip_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getAutoClip()));
			writer.print("\"");
		}
		// =====================================================================================
		// EscapeAmount
		if (escapeAmount_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getEscapeAmount()));
			writer.print("\"");
		}
		// =====================================================================================
		// ClipBox
		if (clipBox_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())));
			writer.print("\"");
		}
		// =====================================================================================
		// TextColorType
		if (textColorType_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTextColorType())));
			writer.print("\"");
		}
		// =====================================================================================
		// TextProcessColor
		if (textProcessColor_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTextProcessColor())));
			writer.print("\"");
		}
		// =====================================================================================
		// TextRegistrationColor
		if (textRegistrationColor_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getTextRegistrationColor()));
			writer.print("\"");
		}
		// =====================================================================================
		// OutputType
		if (outputType_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputType())));
			writer.print("\"");
		}
		// =====================================================================================
		// OutputCondition
		if (outputCondition_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputCondition())));
			writer.print("\"");
		}
		// The start tag is closed and the end tag written immediately, giving the same empty pair
		// as the other overloads.
		writer.print(">");
		// 終了タグ
		writer.print("</");
		URelaxer.makeQName(prefix, "Accessories", writer);
		writer.print(">");
	}

	// ATTRIBUTE TO TEXT
	/**
	 * makeTextAttribute
	 */
	public void makeTextAttribute(StringBuffer buf) {
	}

	/**
	 * makeTextAttribute
	 */
	public void makeTextAttribute(Writer writer) throws IOException {
	}

	/**
	 * makeTextAttribute
	 */
	public void makeTextAttribute(PrintWriter writer) {
	}


	// =====================================================================================
	// ACCESSOR
	// PRIMITIVES PROPERTY TO STRING
	public String getIsDetailEditedAsString() {
		// IsDetailEdited is always present, so this text is always that of a real stored value.
		return URelaxer.getString(getIsDetailEdited());
	}

	public String getTypeAsString() {
		return URelaxer.getString(getType());
	}

	public String getIsAddAsString() {
		// Each AsString method for an optional attribute goes through the primitive getter, so an
		// absent value becomes its default before conversion. An unset IsAdd gives the text for
		// false, an unset LineWidth the text for NaN and an unset ColorInfo the text for -1. Use
		// the check methods to tell absence apart.
		return URelaxer.getString(getIsAdd());
	}

	public String getMarkSideAsString() {
		return URelaxer.getString(getMarkSide());
	}

	public String getLineWidthAsString() {
		// An unset LineWidth yields the string form of NaN here, not an empty string.
		return URelaxer.getString(getLineWidth());
	}

	public String getWidthAsString() {
		return URelaxer.getString(getWidth());
	}

	public String getHeightAsString() {
		return URelaxer.getString(getHeight());
	}

	public String getOriginalFileNameAsString() {
		return URelaxer.getString(getOriginalFileName());
	}

	public String getLocalFileNameAsString() {
		return URelaxer.getString(getLocalFileName());
	}

	public String getLayerAsString() {
		return URelaxer.getString(getLayer());
	}

	public String getTargetPageNumberAsString() {
		return URelaxer.getString(getTargetPageNumber());
	}

	public String getRotateAsString() {
		return URelaxer.getString(getRotate());
	}

	public String getRefAnchorAsString() {
		return URelaxer.getString(getRefAnchor());
	}

	public String getAnchorAsString() {
		return URelaxer.getString(getAnchor());
	}

	public String getOffsetAsString() {
		return URelaxer.getString(getOffset());
	}

	public String getIsSizeLimitAsString() {
		return URelaxer.getString(getIsSizeLimit());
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

	public String getFontNameAsString() {
		return URelaxer.getString(getFontName());
	}

	public String getFontSizeAsString() {
		return URelaxer.getString(getFontSize());
	}

	public String getColorInfoAsString() {
		// An unset ColorInfo yields the text of -1 here.
		return URelaxer.getString(getColorInfo());
	}

	public String getCMYKAsString() {
		return URelaxer.getString(getCMYK());
	}

	public String getAutoClipAsString() {
		return URelaxer.getString(getAutoClip());
	}

	public String getEscapeAmountAsString() {
		return URelaxer.getString(getEscapeAmount());
	}

	public String getClipBoxAsString() {
		return URelaxer.getString(getClipBox());
	}

	public String getTextColorTypeAsString() {
		return URelaxer.getString(getTextColorType());
	}

	public String getTextProcessColorAsString() {
		return URelaxer.getString(getTextProcessColor());
	}

	public String getTextRegistrationColorAsString() {
		return URelaxer.getString(getTextRegistrationColor());
	}

	public String getOutputTypeAsString() {
		return URelaxer.getString(getOutputType());
	}

	public String getOutputConditionAsString() {
		return URelaxer.getString(getOutputCondition());
	}




	// =====================================================================================
	// ACCESSOR
	// STRING TO PRIMITIVES PROPERTY
	public void setIsDetailEditedByString(String str) {
		// new Boolean(str) is true only when str equals "true" ignoring case. "TRUE" gives true,
		// while "yes", "1" and null all give false. No exception is thrown for unexpected text.
		setIsDetailEdited(new Boolean(str).booleanValue());
	}

	public void setTypeByString(String str) {
		// String attributes are stored exactly as given, so null text clears the attribute.
		setType(str);
	}

	public void setIsAddByString(String str) {
		// Unlike setIsAdd(Boolean), this always makes IsAdd present: even null text stores false,
		// and the attribute will then be written.
		setIsAdd(new Boolean(str).booleanValue());
	}

	public void setMarkSideByString(String str) {
		setMarkSide(str);
	}

	public void setLineWidthByString(String str) {
		// Double.parseDouble accepts forms such as "1.5", "1e2" and "NaN". It throws
		// NumberFormatException for text such as "abc" and NullPointerException for null. On
		// failure the old value is kept, because the setter is never reached.
		setLineWidth(Double.parseDouble(str));
	}

	public void setWidthByString(String str) {
		setWidth(Double.parseDouble(str));
	}

	public void setHeightByString(String str) {
		setHeight(Double.parseDouble(str));
	}

	public void setOriginalFileNameByString(String str) {
		setOriginalFileName(str);
	}

	public void setLocalFileNameByString(String str) {
		setLocalFileName(str);
	}

	public void setLayerByString(String str) {
		setLayer(str);
	}

	public void setTargetPageNumberByString(String str) {
		setTargetPageNumber(str);
	}

	public void setRotateByString(String str) {
		setRotate(str);
	}

	public void setRefAnchorByString(String str) {
		setRefAnchor(str);
	}

	public void setAnchorByString(String str) {
		setAnchor(str);
	}

	public void setOffsetByString(String str) {
		setOffset(str);
	}

	public void setIsSizeLimitByString(String str) {
		setIsSizeLimit(new Boolean(str).booleanValue());
	}

	public void setIsAreaInfoByString(String str) {
		// IsAreaInfo is primitive, so any text other than a case-insensitive "true" simply sets it
		// to false.
		setIsAreaInfo(new Boolean(str).booleanValue());
	}

	public void setAreaSizeByString(String str) {
		setAreaSize(str);
	}

	public void setIsWhiteGroundByString(String str) {
		setIsWhiteGround(new Boolean(str).booleanValue());
	}

	public void setFontNameByString(String str) {
		setFontName(str);
	}

	public void setFontSizeByString(String str) {
		setFontSize(Double.parseDouble(str));
	}

	public void setColorInfoByString(String str) {
		// Integer.parseInt needs a plain decimal int. "12" works, but "12.0", a value past
		// 2147483647, or null throws NumberFormatException, and the old ColorInfo stays.
		setColorInfo(Integer.parseInt(str));
	}

	public void setCMYKByString(String str) {
		setCMYK(str);
	}

	public void setAutoClipByString(String str) {
		// "false", "no" and null all store false, and AutoClip then becomes present in the output.
		setAutoClip(new Boolean(str).booleanValue());
	}

	public void setEscapeAmountByString(String str) {
		setEscapeAmount(Double.parseDouble(str));
	}

	public void setClipBoxByString(String str) {
		setClipBox(str);
	}

	public void setTextColorTypeByString(String str) {
		setTextColorType(str);
	}

	public void setTextProcessColorByString(String str) {
		setTextProcessColor(str);
	}

	public void setTextRegistrationColorByString(String str) {
		// TextRegistrationColor parses with Double.parseDouble and fails the same way as the other
		// Double setters.
		setTextRegistrationColor(Double.parseDouble(str));
	}

	public void setOutputTypeByString(String str) {
		setOutputType(str);
	}

	public void setOutputConditionByString(String str) {
		// Plain assignment, like every String setter in this class; no trimming or validation is
		// applied.
		setOutputCondition(str);
	}


	// =====================================================================================
	// ACCESSOR
	// TO STRING
	/**
	 * toString
	 */
	public String toString() {
		try {
			// Returns the markup from makeTextDocument. If building it throws any Exception,
			// Object.toString is used instead, so a failure while writing the text does not escape
			// toString.
			return makeTextDocument();
		} catch (Exception e) {
			return super.toString();
		}
	}

	// ACCESSOR
	// TREE

	/**
	 * rGetParentRNode
	 */
	public final IRNode rGetParentRNode() {
		// Nothing in this class sets the parent node. The copy constructor and clone leave it
		// null, so a copy must be attached to its tree again.
		return parentRNode_;
	}

	/**
	 * rSetParentRNode
	 */
	public final void rSetParentRNode(IRNode parent) {
		// Whoever places this node in a tree sets the parent here. The field is not used when
		// reading or writing the element.
		parentRNode_ = parent;
	}

	/**
	 * rGetRNodes
	 */
	public IRNode[] rGetRNodes() {
		// Always an empty array, because Accessories has no child nodes. A new array is made on
		// each call.
		List list = new ArrayList();
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}


	// =====================================================================================
	// PREDICATOR
	// =====================================================================================
	public static boolean isMatch(Element e) {
		// The element's name and namespace are checked first, so elements of other types are
		// rejected before any attribute is looked at.
		if (!URelaxer2.isTargetElement(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Accessories")) {
			return false;
		}
		int status = 0;
		// A fresh RStack over e is used, so any stack the caller holds is not moved by these
		// checks.
		final RStack stack = new RStack(e);
		// attribute IsDetailEdited
		if (!URelaxer2.hasAttributeHungry(stack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited")) {
			// IsDetailEdited must be present. Every other attribute of this element is optional
			// for a match.
			return false;
		}
		status = 1;
		// attribute IsAreaInfo
		if (!URelaxer2.hasAttributeHungry(stack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo")) {
			// IsAreaInfo is the second required attribute. These two are exactly the fields kept
			// as primitives, which always have a value to write.
			return false;
		}
		status = 1;
		// リーフ要素
		if (!stack.isEmptyElement()) {
			// A false result from isEmptyElement rejects the match. This class has no fields to
			// hold child content.
			return false;
		}
		return true;
	}

	public static boolean isMatch(RStack stack) {
		// Peeks without popping, so the stack is unchanged whatever the result. A null top
		// element, as on an exhausted stack, is no match.
		Element e = stack.peekElement();
		if (e == null) {
			return false;
		}
		return isMatch(e);
	}

	/**
	 * Combines the check with consumption: the element is popped only when it matches.
	 */
	public static boolean isMatchHungry(RStack stack) {
		Element e = stack.peekElement();
		if (e == null) {
			return false;
		}
		if (isMatch(e)) {
			// Only a match is consumed. On false the element stays on top, so the caller can try
			// another type against it.
			stack.popElement();
			return true;
		}
		return false;
	}
}
