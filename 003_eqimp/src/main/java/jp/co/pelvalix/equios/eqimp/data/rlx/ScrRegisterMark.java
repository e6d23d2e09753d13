/*
 * Holds the attributes of one RegisterMark element in a fixed XML namespace and converts them
 * between DOM, parsed XML sources, other instances and text. Files, URLs, streams, readers and
 * strings are parsed into a DOM Document whose root element init reads attribute by attribute,
 * while a copy reads another instance through its getters. Output goes either to a new DOM element
 * appended under a given node or to start and end tags written into a StringBuffer, Writer or
 * PrintWriter, and every path goes through the same per-instance namespace context. Two flags are
 * primitives and are always written; every other attribute is a wrapper or String that is left out
 * when null. The static isMatch methods let a caller test an element or a stack before building an
 * instance from it.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * IRNSContainer and IRNode are served by the rGet/rSet accessors near the end, and Cloneable by a
 * clone that builds a new instance through the copy setup instead of Object.clone.
 */
public class ScrRegisterMark implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * Namespace context used by makeElement and by all three makeTextElement variants, and handed
	 * each parsed element in init. The initializer below creates one per instance, and
	 * setup(ScrRegisterMark) does not copy it, so a copy or clone starts with its own fresh
	 * context.
	 */
	private RNSContext rNSContext_;
	{
		// This URI must match the one passed to every URelaxer2, makeQName and createElementNS
		// call in this class; changing it in one place only would make reading and writing look
		// for different attributes.
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	}
	/**
	 * Primitive flag with no absent state: it is always written on output, and isMatch requires
	 * the matching attribute to be present.
	 */
	private boolean isDetailEdited_;
	{
		// A fresh instance carries false until init or a setter changes it, and still writes the
		// attribute.
		isDetailEdited_ = false;
	}
	/**
	 * String attributes like this one are null when absent and are then left out of every output;
	 * no format check is made, so values pass through exactly as set or parsed.
	 */
	private java.lang.String type_;
	/**
	 * The Boolean wrapper keeps three states: null means absent and is omitted on output,
	 * otherwise true or false. getIsAdd maps null to false, so use checkIsAdd to tell absent from
	 * false.
	 */
	private java.lang.Boolean isAdd_;
	private java.lang.String markSide_;
	/**
	 * Double wrappers like this one are null when absent; their primitive getters then return NaN
	 * instead of failing.
	 */
	private java.lang.Double lineWidth_;
	private java.lang.Double width_;
	private java.lang.Double height_;
	private java.lang.String originalFileName_;
	private java.lang.String localFileName_;
	private java.lang.String layer_;
	private java.lang.String targetPageNumber_;
	private java.lang.String rotate_;
	private java.lang.String refAnchor_;
	private java.lang.String anchor_;
	private java.lang.String offset_;
	private java.lang.Boolean isSizeLimit_;
	/**
	 * Second primitive flag, handled like isDetailEdited_: always written, required by isMatch and
	 * never absent.
	 */
	private boolean isAreaInfo_;
	{
		isAreaInfo_ = false;
	}
	private java.lang.String areaSize_;
	private java.lang.Boolean isWhiteGround_;
	private java.lang.String fontName_;
	private java.lang.Double fontSize_;
	/**
	 * Null when absent; the int getter then returns -1, which cannot be told apart from an
	 * explicit -1 without checkColorInfo.
	 */
	private java.lang.Integer colorInfo_;
	private java.lang.String CMYK_;
	private java.lang.Boolean autoClip_;
	private java.lang.Double escapeAmount_;
	private java.lang.String clipBox_;

	/**
	 * Set only through rSetParentRNode and not copied by setup or clone, so a copy always starts
	 * with a null parent.
	 */
	private IRNode parentRNode_;

	/** Creates a new ScrRegisterMark */
	public ScrRegisterMark() {}
	/** Copy constructors */
	public ScrRegisterMark(ScrRegisterMark value) {
		// Copies field values through setup(ScrRegisterMark); the namespace context and parent are
		// not copied.
		setup(value);
	}
	public ScrRegisterMark(RStack stack) {
		// Pops one element from the stack, so the caller's stack advances past the element read
		// here.
		setup(stack);
	}
	public ScrRegisterMark(Document value) {
		// Reads the document's root element; nested elements are not searched.
		setup(value.getDocumentElement());
	}
	public ScrRegisterMark(Element value) {
		setup(value);
	}
	/** Constructors for XML strings. */
	public ScrRegisterMark(File input) throws IOException, SAXException, ParserConfigurationException {
		// init does not check the element's name or namespace, so attributes are read from
		// whatever root element the source has; call isMatch on the parsed element first when the
		// input might hold something else.
		setup(input);
	}
	public ScrRegisterMark(String input) throws IOException, SAXException, ParserConfigurationException {
		setup(input);
	}
	public ScrRegisterMark(URL input) throws IOException, SAXException, ParserConfigurationException {
		setup(input);
	}
	public ScrRegisterMark(java.io.InputStream input) throws IOException, SAXException, ParserConfigurationException {
		setup(input);
	}
	public ScrRegisterMark(org.xml.sax.InputSource input) throws IOException, SAXException, ParserConfigurationException {
		setup(input);
	}
	public ScrRegisterMark(Reader reader) throws IOException, SAXException, ParserConfigurationException {
		setup(reader);
	}

	/** Initializer from a RLX instance. */
	public void setup(ScrRegisterMark value) {
		// Each wrapper field is read through its AsBoolean, AsDouble or AsInteger getter and
		// passed to the wrapper setter overload, which keeps null as null. Using the primitive
		// getters instead would turn an absent LineWidth into NaN and an absent ColorInfo into -1,
		// and both would then appear on output as present.
		setIsDetailEdited(value.getIsDetailEdited());
		setType(value.getType());
		setIsAdd(value.getIsAddAsBoolean());
		setMarkSide(value.getMarkSide());
		setLineWidth(value.getLineWidthAsDouble());
		setWidth(value.getWidthAsDouble());
		setHeight(value.getHeightAsDouble());
		setOriginalFileName(value.getOriginalFileName());
		setLocalFileName(value.getLocalFileName());
		setLayer(value.getLayer());
		setTargetPageNumber(value.getTargetPageNumber());
		setRotate(value.getRotate());
		setRefAnchor(value.getRefAnchor());
		setAnchor(value.getAnchor());
		setOffset(value.getOffset());
		setIsSizeLimit(value.getIsSizeLimitAsBoolean());
		// IsAreaInfo and IsDetailEdited are primitives, so they are copied by value with no absent
		// case.
		setIsAreaInfo(value.getIsAreaInfo());
		setAreaSize(value.getAreaSize());
		setIsWhiteGround(value.getIsWhiteGroundAsBoolean());
		setFontName(value.getFontName());
		setFontSize(value.getFontSizeAsDouble());
		setColorInfo(value.getColorInfoAsInteger());
		setCMYK(value.getCMYK());
		setAutoClip(value.getAutoClipAsBoolean());
		setEscapeAmount(value.getEscapeAmountAsDouble());
		setClipBox(value.getClipBox());
	}
	/** Initializer from a DOM instance. */
	public void setup(Document value) {
		// Same as the Document constructor: only the root element is read.
		setup(value.getDocumentElement());
	}
	/** Initializer DOM Element instance. */
	public void setup(Element input) {
		// Only attributes are read; the element's children, if any, are not looked at.
		init(input);
	}

	/** Initializer from a RLX Context instance. */
	public void setup(RStack stack) {
		// The element is taken off the stack before it is read, which is why isMatchHungry must
		// not be called before this, as both would pop.
		Element element  = stack.popElement();
		init(element);
	}
	/** Internal use */
	private void init(Element input) {
		RStack stack  = new RStack(input);
		// The parsed element is given to this instance's namespace context, the same context that
		// makeElement and makeTextElement later consult for prefixes and mappings.
		rNSContext_.declareNamespace(input);
		// Every field is reassigned from the new element, so calling setup again on the same
		// instance leaves no value from an earlier setup in place. Each lookup uses the namespace
		// URI plus the local name.
		isDetailEdited_ = URelaxer2.getAttributePropertyAsBoolean(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited");
		type_ = URelaxer2.getAttributePropertyAsString(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type");
		isAdd_ = URelaxer2.getAttributePropertyAsBooleanObject(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd");
		markSide_ = URelaxer2.getAttributePropertyAsString(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide");
		lineWidth_ = URelaxer2.getAttributePropertyAsDoubleObject(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth");
		width_ = URelaxer2.getAttributePropertyAsDoubleObject(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width");
		height_ = URelaxer2.getAttributePropertyAsDoubleObject(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height");
		originalFileName_ = URelaxer2.getAttributePropertyAsString(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName");
		localFileName_ = URelaxer2.getAttributePropertyAsString(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName");
		layer_ = URelaxer2.getAttributePropertyAsString(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer");
		targetPageNumber_ = URelaxer2.getAttributePropertyAsString(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber");
		rotate_ = URelaxer2.getAttributePropertyAsString(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate");
		refAnchor_ = URelaxer2.getAttributePropertyAsString(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor");
		anchor_ = URelaxer2.getAttributePropertyAsString(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor");
		offset_ = URelaxer2.getAttributePropertyAsString(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset");
		isSizeLimit_ = URelaxer2.getAttributePropertyAsBooleanObject(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit");
		// Read as a primitive like IsDetailEdited, while the other flags above and below are read
		// as Boolean objects and may stay absent.
		isAreaInfo_ = URelaxer2.getAttributePropertyAsBoolean(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo");
		areaSize_ = URelaxer2.getAttributePropertyAsString(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize");
		isWhiteGround_ = URelaxer2.getAttributePropertyAsBooleanObject(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround");
		fontName_ = URelaxer2.getAttributePropertyAsString(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName");
		fontSize_ = URelaxer2.getAttributePropertyAsDoubleObject(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize");
		// ColorInfo is the only integer attribute and is read as an Integer object, so absence can
		// be kept as null.
		colorInfo_ = URelaxer2.getAttributePropertyAsIntObject(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo");
		CMYK_ = URelaxer2.getAttributePropertyAsString(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK");
		autoClip_ = URelaxer2.getAttributePropertyAsBooleanObject(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip");
		escapeAmount_ = URelaxer2.getAttributePropertyAsDoubleObject(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount");
		clipBox_ = URelaxer2.getAttributePropertyAsString(input, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox");
	}
	/** Cloner method. */
	public Object clone() {
		// Built through the copy constructor, so the clone gets its own new namespace context and
		// a null parent, and no CloneNotSupportedException can arise.
		return new ScrRegisterMark(this);
	}
	/** Creates a DOM node for the value. */
	public void makeElement(Node target) {
		Document document;
		// When the target is a Document, the new element becomes its root, and DOM allows only one
		// root, so that Document must still be empty. For any other node the element is created in
		// that node's owner document so that appendChild accepts it.
		if (target instanceof Document) {
			document = (Document)target;
		} else {
			document = target.getOwnerDocument();
		}
		Element element = document.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RegisterMark");
		// The namespace context is applied to the element before any attribute is set, so the
		// attribute calls below can use the prefixes it sets up.
		rNSContext_.setupNamespace(element);

		// IsDetailEdited and IsAreaInfo are written unconditionally because their fields have no
		// absent state; every other attribute is written only when non-null. These two are also
		// exactly the attributes isMatch requires, so an element built here passes those two
		// checks.
		URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", isDetailEdited_, rNSContext_);
		if (type_ != null) URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", type_, rNSContext_);
		if (isAdd_ != null) URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", isAdd_, rNSContext_);
		if (markSide_ != null) URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", markSide_, rNSContext_);
		// A LineWidth set with setLineWidth(0.25) is written here, while one never set stays null
		// and is skipped rather than written as NaN.
		if (lineWidth_ != null) URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", lineWidth_, rNSContext_);
		if (width_ != null) URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", width_, rNSContext_);
		if (height_ != null) URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", height_, rNSContext_);
		if (originalFileName_ != null) URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", originalFileName_, rNSContext_);
		if (localFileName_ != null) URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", localFileName_, rNSContext_);
		if (layer_ != null) URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", layer_, rNSContext_);
		if (targetPageNumber_ != null) URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", targetPageNumber_, rNSContext_);
		if (rotate_ != null) URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", rotate_, rNSContext_);
		if (refAnchor_ != null) URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", refAnchor_, rNSContext_);
		if (anchor_ != null) URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", anchor_, rNSContext_);
		if (offset_ != null) URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", offset_, rNSContext_);
		if (isSizeLimit_ != null) URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", isSizeLimit_, rNSContext_);
		URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", isAreaInfo_, rNSContext_);
		if (areaSize_ != null) URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", areaSize_, rNSContext_);
		if (isWhiteGround_ != null) URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", isWhiteGround_, rNSContext_);
		if (fontName_ != null) URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", fontName_, rNSContext_);
		if (fontSize_ != null) URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", fontSize_, rNSContext_);
		// ColorInfo is written only when set, so an instance whose getColorInfo returns the -1
		// default produces no ColorInfo attribute.
		if (colorInfo_ != null) URelaxer2.setAttributePropertyByInt(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", colorInfo_, rNSContext_);
		if (CMYK_ != null) URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", CMYK_, rNSContext_);
		if (autoClip_ != null) URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", autoClip_, rNSContext_);
		if (escapeAmount_ != null) URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", escapeAmount_, rNSContext_);
		if (clipBox_ != null) URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", clipBox_, rNSContext_);
		// The element is attached only after all attributes are set, so the target never holds a
		// half-built RegisterMark.
		target.appendChild(element);
	}
	/** Setters for XML strings. */
	public void setup(File source) throws IOException, SAXException, ParserConfigurationException {
		// Delegates to the URL overload, so a file is parsed the same way as any other URL.
		setup(source.toURL());
	}
	public void setup(String source) throws IOException, SAXException, ParserConfigurationException {
		// Every source overload passes the same second argument of 2 to UJAXP.getDocument, so all
		// sources are parsed alike before the Document overload takes the root element.
		setup(UJAXP.getDocument(source, 2));
	}
	public void setup(URL source) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(source, 2));
	}
	public void setup(java.io.InputStream source) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(source, 2));
	}
	public void setup(org.xml.sax.InputSource source) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(source, 2));
	}
	public void setup(Reader source) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(source, 2));
	}
	/** Makes a DOM document for the value. */
	public Document makeDocument() throws ParserConfigurationException {
		// The new document is empty, so makeElement makes the RegisterMark element its root.
		Document document = UJAXP.makeDocument();
		this.makeElement(document);
		return document;
	}

	/** Getters and setters. */
	public final RNSContext rGetRNSContext() {
		// Returns the field itself, so a caller holding it works on the very context this instance
		// writes with.
		return rNSContext_;
	}
	public final void rSetRNSContext(RNSContext value) {
		// Only the reference is stored, so one context can be shared between several nodes, and
		// the next output uses whatever context was set last.
		rNSContext_ = value;
	}
	public final boolean getIsDetailEdited() {
		return isDetailEdited_;
	}
	public final void setIsDetailEdited(boolean value) {
		isDetailEdited_ = value;
	}
	public final java.lang.String getType() {
		return type_;
	}
	public final void setType(java.lang.String value) {
		type_ = value;
	}
	/**
	 * An absent IsAdd reads as false here, the same as an explicit false. getIsAdd(true) shows the
	 * difference: absent yields true, explicit false still yields false.
	 */
	public boolean getIsAdd() {
		return (isAdd_ == null) ? false : isAdd_.booleanValue();
	}
	public boolean getIsAdd(boolean defaultValue) {
		return (isAdd_ == null) ? defaultValue : isAdd_.booleanValue();
	}
	public java.lang.Boolean getIsAddAsBoolean() {
		return isAdd_;
	}
	/**
	 * Uses the same null test that makeElement and makeTextElement use to decide whether IsAdd is
	 * written.
	 */
	public boolean checkIsAdd() {
		return isAdd_ != null;
	}
	public void setIsAdd(boolean value) {
		// The boolean overload always leaves the attribute present; passing null to the Boolean
		// overload is the only way to remove it from output.
		isAdd_ = new java.lang.Boolean(value);
	}
	public void setIsAdd(java.lang.Boolean value) {
		isAdd_ = value;
	}
	public final java.lang.String getMarkSide() {
		return markSide_;
	}
	public final void setMarkSide(java.lang.String value) {
		markSide_ = value;
	}
	public double getLineWidth() {
		// NaN marks absence. Because NaN compares unequal to itself, test with checkLineWidth or
		// Double.isNaN, not ==. A NaN set explicitly is also returned as NaN but counts as
		// present.
		return (lineWidth_ == null) ? Double.NaN : lineWidth_.doubleValue();
	}
	public double getLineWidth(double defaultValue) {
		// With nothing set, getLineWidth(0.5) returns 0.5; after setLineWidth(1.2) it returns 1.2.
		return (lineWidth_ == null) ? defaultValue : lineWidth_.doubleValue();
	}
	public java.lang.Double getLineWidthAsDouble() {
		return lineWidth_;
	}
	public boolean checkLineWidth() {
		return lineWidth_ != null;
	}
	public void setLineWidth(double value) {
		// Boxes the value so the field is non-null and LineWidth is written on output.
		lineWidth_ = new java.lang.Double(value);
	}
	/**
	 * Passing null clears LineWidth, after which it is omitted from output and getLineWidth
	 * returns NaN.
	 */
	public void setLineWidth(java.lang.Double value) {
		lineWidth_ = value;
	}
	public double getWidth() {
		// Same absence rule as LineWidth: NaN when unset.
		return (width_ == null) ? Double.NaN : width_.doubleValue();
	}
	public double getWidth(double defaultValue) {
		return (width_ == null) ? defaultValue : width_.doubleValue();
	}
	public java.lang.Double getWidthAsDouble() {
		return width_;
	}
	public boolean checkWidth() {
		return width_ != null;
	}
	public void setWidth(double value) {
		width_ = new java.lang.Double(value);
	}
	public void setWidth(java.lang.Double value) {
		width_ = value;
	}
	public double getHeight() {
		// Same absence rule as LineWidth: NaN when unset.
		return (height_ == null) ? Double.NaN : height_.doubleValue();
	}
	public double getHeight(double defaultValue) {
		return (height_ == null) ? defaultValue : height_.doubleValue();
	}
	public java.lang.Double getHeightAsDouble() {
		return height_;
	}
	public boolean checkHeight() {
		return height_ != null;
	}
	public void setHeight(double value) {
		height_ = new java.lang.Double(value);
	}
	public void setHeight(java.lang.Double value) {
		height_ = value;
	}
	public final java.lang.String getOriginalFileName() {
		return originalFileName_;
	}
	public final void setOriginalFileName(java.lang.String value) {
		originalFileName_ = value;
	}
	public final java.lang.String getLocalFileName() {
		return localFileName_;
	}
	public final void setLocalFileName(java.lang.String value) {
		localFileName_ = value;
	}
	public final java.lang.String getLayer() {
		return layer_;
	}
	public final void setLayer(java.lang.String value) {
		layer_ = value;
	}
	public final java.lang.String getTargetPageNumber() {
		return targetPageNumber_;
	}
	public final void setTargetPageNumber(java.lang.String value) {
		targetPageNumber_ = value;
	}
	public final java.lang.String getRotate() {
		return rotate_;
	}
	public final void setRotate(java.lang.String value) {
		rotate_ = value;
	}
	public final java.lang.String getRefAnchor() {
		return refAnchor_;
	}
	public final void setRefAnchor(java.lang.String value) {
		refAnchor_ = value;
	}
	public final java.lang.String getAnchor() {
		return anchor_;
	}
	public final void setAnchor(java.lang.String value) {
		anchor_ = value;
	}
	public final java.lang.String getOffset() {
		return offset_;
	}
	public final void setOffset(java.lang.String value) {
		offset_ = value;
	}
	/**
	 * Same three-state rule as IsAdd: absent reads as false, so checkIsSizeLimit is needed to tell
	 * absent from false.
	 */
	public boolean getIsSizeLimit() {
		return (isSizeLimit_ == null) ? false : isSizeLimit_.booleanValue();
	}
	public boolean getIsSizeLimit(boolean defaultValue) {
		return (isSizeLimit_ == null) ? defaultValue : isSizeLimit_.booleanValue();
	}
	public java.lang.Boolean getIsSizeLimitAsBoolean() {
		return isSizeLimit_;
	}
	public boolean checkIsSizeLimit() {
		return isSizeLimit_ != null;
	}
	public void setIsSizeLimit(boolean value) {
		isSizeLimit_ = new java.lang.Boolean(value);
	}
	public void setIsSizeLimit(java.lang.Boolean value) {
		isSizeLimit_ = value;
	}
	/**
	 * Never absent, so there is no check or default overload as there is for the wrapper flags.
	 */
	public final boolean getIsAreaInfo() {
		return isAreaInfo_;
	}
	public final void setIsAreaInfo(boolean value) {
		isAreaInfo_ = value;
	}
	public final java.lang.String getAreaSize() {
		return areaSize_;
	}
	public final void setAreaSize(java.lang.String value) {
		areaSize_ = value;
	}
	/**
	 * Same three-state rule as IsAdd: absent reads as false.
	 */
	public boolean getIsWhiteGround() {
		return (isWhiteGround_ == null) ? false : isWhiteGround_.booleanValue();
	}
	public boolean getIsWhiteGround(boolean defaultValue) {
		return (isWhiteGround_ == null) ? defaultValue : isWhiteGround_.booleanValue();
	}
	public java.lang.Boolean getIsWhiteGroundAsBoolean() {
		return isWhiteGround_;
	}
	public boolean checkIsWhiteGround() {
		return isWhiteGround_ != null;
	}
	public void setIsWhiteGround(boolean value) {
		isWhiteGround_ = new java.lang.Boolean(value);
	}
	public void setIsWhiteGround(java.lang.Boolean value) {
		isWhiteGround_ = value;
	}
	public final java.lang.String getFontName() {
		return fontName_;
	}
	public final void setFontName(java.lang.String value) {
		fontName_ = value;
	}
	public double getFontSize() {
		// Same absence rule as LineWidth: NaN when unset.
		return (fontSize_ == null) ? Double.NaN : fontSize_.doubleValue();
	}
	public double getFontSize(double defaultValue) {
		return (fontSize_ == null) ? defaultValue : fontSize_.doubleValue();
	}
	public java.lang.Double getFontSizeAsDouble() {
		return fontSize_;
	}
	public boolean checkFontSize() {
		return fontSize_ != null;
	}
	public void setFontSize(double value) {
		fontSize_ = new java.lang.Double(value);
	}
	public void setFontSize(java.lang.Double value) {
		fontSize_ = value;
	}
	public int getColorInfo() {
		// -1 marks absence, but an explicit setColorInfo(-1) reads back the same value; only
		// checkColorInfo tells the two apart.
		return (colorInfo_ == null) ? -1 : colorInfo_.intValue();
	}
	public int getColorInfo(int defaultValue) {
		// With nothing set, getColorInfo(0) returns 0; after setColorInfo(3) it returns 3.
		return (colorInfo_ == null) ? defaultValue : colorInfo_.intValue();
	}
	public java.lang.Integer getColorInfoAsInteger() {
		return colorInfo_;
	}
	public boolean checkColorInfo() {
		return colorInfo_ != null;
	}
	public void setColorInfo(int value) {
		colorInfo_ = new java.lang.Integer(value);
	}
	public void setColorInfo(java.lang.Integer value) {
		colorInfo_ = value;
	}
	public final java.lang.String getCMYK() {
		return CMYK_;
	}
	public final void setCMYK(java.lang.String value) {
		CMYK_ = value;
	}
	public boolean getAutoClip() {
		// Same three-state rule as IsAdd: absent reads as false.
		return (autoClip_ == null) ? false : autoClip_.booleanValue();
	}
	public boolean getAutoClip(boolean defaultValue) {
		return (autoClip_ == null) ? defaultValue : autoClip_.booleanValue();
	}
	public java.lang.Boolean getAutoClipAsBoolean() {
		return autoClip_;
	}
	public boolean checkAutoClip() {
		return autoClip_ != null;
	}
	public void setAutoClip(boolean value) {
		autoClip_ = new java.lang.Boolean(value);
	}
	public void setAutoClip(java.lang.Boolean value) {
		autoClip_ = value;
	}
	public double getEscapeAmount() {
		// Same absence rule as LineWidth: NaN when unset.
		return (escapeAmount_ == null) ? Double.NaN : escapeAmount_.doubleValue();
	}
	public double getEscapeAmount(double defaultValue) {
		return (escapeAmount_ == null) ? defaultValue : escapeAmount_.doubleValue();
	}
	public java.lang.Double getEscapeAmountAsDouble() {
		return escapeAmount_;
	}
	public boolean checkEscapeAmount() {
		return escapeAmount_ != null;
	}
	public void setEscapeAmount(double value) {
		escapeAmount_ = new java.lang.Double(value);
	}
	public void setEscapeAmount(java.lang.Double value) {
		escapeAmount_ = value;
	}
	public final java.lang.String getClipBox() {
		return clipBox_;
	}
	public final void setClipBox(java.lang.String value) {
		clipBox_ = value;
	}

	/** Makes a text document for the value. */
	public String makeTextDocument() {
		// The result holds only the RegisterMark element produced by the StringBuffer variant of
		// makeTextElement.
		StringBuffer buffer = new StringBuffer();
		this.makeTextElement(buffer);
		return new String(buffer);
	}
	/** Makes a text element for the value. */
	public void makeTextElement(StringBuffer buffer) {
		// Despite its name this holds the prefix the context maps to the namespace URI; makeQName
		// joins it to the local name, and the same value is reused for the closing tag so both
		// tags always match.
		String qualifiedName_ = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		buffer.append("<");
		URelaxer.makeQName(qualifiedName_, "RegisterMark", buffer);
		// Namespace mappings go right after the element name and before any attribute, since the
		// attribute names written below may use those prefixes.
		rNSContext_.makeNSMappings(buffer);
		buffer.append(" ");
		// IsDetailEdited is always written first, with no null check, matching makeElement.
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", buffer);
		buffer.append("=\"");
		buffer.append(URelaxer.getString(getIsDetailEdited()));
		buffer.append("\"");
		// String values pass through escapeAttrQuot before being placed inside the double quotes;
		// boolean and number values are written through getString without that escaping.
		if (type_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			buffer.append("\"");
		}
		if (isAdd_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", buffer);
			buffer.append("=\"");
			// Inside this null test getIsAdd always returns the stored value, never the false
			// default.
			buffer.append(URelaxer.getString(getIsAdd()));
			buffer.append("\"");
		}
		if (markSide_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())));
			buffer.append("\"");
		}
		if (lineWidth_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", buffer);
			buffer.append("=\"");
			// Inside this null test getLineWidth never substitutes NaN.
			buffer.append(URelaxer.getString(getLineWidth()));
			buffer.append("\"");
		}
		if (width_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getWidth()));
			buffer.append("\"");
		}
		if (height_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getHeight()));
			buffer.append("\"");
		}
		if (originalFileName_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileName())));
			buffer.append("\"");
		}
		if (localFileName_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileName())));
			buffer.append("\"");
		}
		if (layer_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
			buffer.append("\"");
		}
		if (targetPageNumber_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTargetPageNumber())));
			buffer.append("\"");
		}
		if (rotate_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())));
			buffer.append("\"");
		}
		if (refAnchor_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())));
			buffer.append("\"");
		}
		if (anchor_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
			buffer.append("\"");
		}
		if (offset_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			buffer.append("\"");
		}
		if (isSizeLimit_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getIsSizeLimit()));
			buffer.append("\"");
		}
		// IsAreaInfo is written unconditionally, between IsSizeLimit and AreaSize, the same place
		// it has in makeElement; the attribute order is fixed by the order of these blocks.
		buffer.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", buffer);
		buffer.append("=\"");
		buffer.append(URelaxer.getString(getIsAreaInfo()));
		buffer.append("\"");
		if (areaSize_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
			buffer.append("\"");
		}
		if (isWhiteGround_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getIsWhiteGround()));
			buffer.append("\"");
		}
		if (fontName_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())));
			buffer.append("\"");
		}
		if (fontSize_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getFontSize()));
			buffer.append("\"");
		}
		if (colorInfo_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", buffer);
			buffer.append("=\"");
			// Inside this null test getColorInfo never substitutes -1.
			buffer.append(URelaxer.getString(getColorInfo()));
			buffer.append("\"");
		}
		if (CMYK_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())));
			buffer.append("\"");
		}
		if (autoClip_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getAutoClip()));
			buffer.append("\"");
		}
		if (escapeAmount_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getEscapeAmount()));
			buffer.append("\"");
		}
		if (clipBox_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())));
			buffer.append("\"");
		}
		// The element has no content, so the start tag closed with '>' is followed at once by the
		// end tag instead of a self-closing form.
		buffer.append(">");
		buffer.append("</");
		URelaxer.makeQName(qualifiedName_, "RegisterMark", buffer);
		buffer.append(">");
	}
	/** Makes a text element for the value. */
	public void makeTextElement(Writer writer) throws IOException {
		// This variant repeats the StringBuffer variant step for step but writes to a Writer and
		// passes its IOException on. Each of the three variants, makeElement and init lists the
		// attributes on its own, so adding or renaming an attribute means changing all five.
		String qualifiedName_ = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		writer.write("<");
		URelaxer.makeQName(qualifiedName_, "RegisterMark", writer);
		rNSContext_.makeNSMappings(writer);
		writer.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", writer);
		writer.write("=\"");
		writer.write(URelaxer.getString(getIsDetailEdited()));
		writer.write("\"");
		// Same condition and escaping as the StringBuffer variant; output order must stay
		// identical across the variants.
		if (type_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			writer.write("\"");
		}
		if (isAdd_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getIsAdd()));
			writer.write("\"");
		}
		if (markSide_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())));
			writer.write("\"");
		}
		if (lineWidth_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getLineWidth()));
			writer.write("\"");
		}
		if (width_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getWidth()));
			writer.write("\"");
		}
		if (height_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getHeight()));
			writer.write("\"");
		}
		if (originalFileName_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileName())));
			writer.write("\"");
		}
		if (localFileName_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileName())));
			writer.write("\"");
		}
		if (layer_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
			writer.write("\"");
		}
		if (targetPageNumber_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTargetPageNumber())));
			writer.write("\"");
		}
		if (rotate_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())));
			writer.write("\"");
		}
		if (refAnchor_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())));
			writer.write("\"");
		}
		if (anchor_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
			writer.write("\"");
		}
		if (offset_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			writer.write("\"");
		}
		if (isSizeLimit_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getIsSizeLimit()));
			writer.write("\"");
		}
		// IsAreaInfo is always written here too, as in the other output paths.
		writer.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", writer);
		writer.write("=\"");
		writer.write(URelaxer.getString(getIsAreaInfo()));
		writer.write("\"");
		if (areaSize_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
			writer.write("\"");
		}
		if (isWhiteGround_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getIsWhiteGround()));
			writer.write("\"");
		}
		if (fontName_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())));
			writer.write("\"");
		}
		if (fontSize_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getFontSize()));
			writer.write("\"");
		}
		if (colorInfo_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getColorInfo()));
			writer.write("\"");
		}
		if (CMYK_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())));
			writer.write("\"");
		}
		if (autoClip_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getAutoClip()));
			writer.write("\"");
		}
		if (escapeAmount_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getEscapeAmount()));
			writer.write("\"");
		}
		if (clipBox_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())));
			writer.write("\"");
		}
		// Start tag closed and end tag written at once, as the element has no content.
		writer.write(">");
		writer.write("</");
		URelaxer.makeQName(qualifiedName_, "RegisterMark", writer);
		writer.write(">");
	}
	/** Makes a text element for the value. */
	public void makeTextElement(PrintWriter writer) {
		// PrintWriter methods do not throw IOException; a failed write only shows through the
		// writer's checkError, so this variant declares no exception.
		String qualifiedName_ = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		writer.print("<");
		URelaxer.makeQName(qualifiedName_, "RegisterMark", writer);
		rNSContext_.makeNSMappings(writer);
		writer.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", writer);
		writer.print("=\"");
		writer.print(URelaxer.getString(getIsDetailEdited()));
		writer.print("\"");
		// Same condition and escaping as the StringBuffer variant.
		if (type_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			writer.print("\"");
		}
		if (isAdd_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getIsAdd()));
			writer.print("\"");
		}
		if (markSide_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())));
			writer.print("\"");
		}
		if (lineWidth_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getLineWidth()));
			writer.print("\"");
		}
		if (width_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getWidth()));
			writer.print("\"");
		}
		if (height_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getHeight()));
			writer.print("\"");
		}
		if (originalFileName_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileName())));
			writer.print("\"");
		}
		if (localFileName_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileName())));
			writer.print("\"");
		}
		if (layer_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
			writer.print("\"");
		}
		if (targetPageNumber_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTargetPageNumber())));
			writer.print("\"");
		}
		if (rotate_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())));
			writer.print("\"");
		}
		if (refAnchor_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())));
			writer.print("\"");
		}
		if (anchor_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
			writer.print("\"");
		}
		if (offset_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			writer.print("\"");
		}
		if (isSizeLimit_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getIsSizeLimit()));
			writer.print("\"");
		}
		// IsAreaInfo is always written, as in the other output paths.
		writer.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", writer);
		writer.print("=\"");
		writer.print(URelaxer.getString(getIsAreaInfo()));
		writer.print("\"");
		if (areaSize_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
			writer.print("\"");
		}
		if (isWhiteGround_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getIsWhiteGround()));
			writer.print("\"");
		}
		if (fontName_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())));
			writer.print("\"");
		}
		if (fontSize_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getFontSize()));
			writer.print("\"");
		}
		if (colorInfo_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getColorInfo()));
			writer.print("\"");
		}
		if (CMYK_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())));
			writer.print("\"");
		}
		if (autoClip_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getAutoClip()));
			writer.print("\"");
		}
		if (escapeAmount_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getEscapeAmount()));
			writer.print("\"");
		}
		if (clipBox_ != null) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())));
			writer.print("\"");
		}
		// Start tag closed and end tag written at once, as the element has no content.
		writer.print(">");
		writer.print("</");
		URelaxer.makeQName(qualifiedName_, "RegisterMark", writer);
		writer.print(">");
	}
	/** Makes a text attribute for the value. */
	public void makeTextAttribute(StringBuffer buffer) {
	}
	/** Implementation of the makeTextAttribute method. */
	public void makeTextAttribute(Writer writer) throws IOException {
	}
	/** Implementation of the makeTextAttribute method. */
	public void makeTextAttribute(PrintWriter writer) {
	}
	/**
	 * Every AsString getter feeds the primitive or String getter into URelaxer.getString, so the
	 * defaults of those getters carry into the text.
	 */
	public String getIsDetailEditedAsString() {
		return URelaxer.getString(getIsDetailEdited());
	}
	public String getTypeAsString() {
		// An absent Type is passed to getString as null.
		return URelaxer.getString(getType());
	}
	public String getIsAddAsString() {
		// An absent IsAdd passes false, so this string does not tell absent from explicit false;
		// use checkIsAdd for that.
		return URelaxer.getString(getIsAdd());
	}
	public String getMarkSideAsString() {
		return URelaxer.getString(getMarkSide());
	}
	public String getLineWidthAsString() {
		// An absent LineWidth reaches getString as NaN, not null, so check checkLineWidth first
		// when absence matters.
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
		// An absent IsSizeLimit passes false, as with IsAdd.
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
		// An absent FontSize reaches getString as NaN.
		return URelaxer.getString(getFontSize());
	}
	public String getColorInfoAsString() {
		// An absent ColorInfo reaches getString as -1.
		return URelaxer.getString(getColorInfo());
	}
	public String getCMYKAsString() {
		return URelaxer.getString(getCMYK());
	}
	public String getAutoClipAsString() {
		return URelaxer.getString(getAutoClip());
	}
	public String getEscapeAmountAsString() {
		// An absent EscapeAmount reaches getString as NaN.
		return URelaxer.getString(getEscapeAmount());
	}
	public String getClipBoxAsString() {
		return URelaxer.getString(getClipBox());
	}
	public void setIsDetailEditedByString(String value) {
		// new Boolean(String) is true only for "true" in any letter case, so "TRUE" gives true
		// while "yes", "1" or null give false; the result is unboxed into the primitive setter.
		setIsDetailEdited(new java.lang.Boolean(value));
	}
	public void setTypeByString(String value) {
		// String attributes are stored as given, with no parsing; a null clears the attribute.
		setType(value);
	}
	public void setIsAddByString(String value) {
		// Always makes IsAdd present: even a null string stores false rather than clearing the
		// attribute.
		setIsAdd(new java.lang.Boolean(value).booleanValue());
	}
	public void setMarkSideByString(String value) {
		setMarkSide(value);
	}
	public void setLineWidthByString(String value) {
		// "0.25" stores 0.25 and "NaN" stores a present NaN; a non-numeric string throws
		// NumberFormatException and null throws NullPointerException, leaving the field unchanged.
		setLineWidth(Double.parseDouble(value));
	}
	public void setWidthByString(String value) {
		setWidth(Double.parseDouble(value));
	}
	public void setHeightByString(String value) {
		setHeight(Double.parseDouble(value));
	}
	public void setOriginalFileNameByString(String value) {
		setOriginalFileName(value);
	}
	public void setLocalFileNameByString(String value) {
		setLocalFileName(value);
	}
	public void setLayerByString(String value) {
		setLayer(value);
	}
	public void setTargetPageNumberByString(String value) {
		setTargetPageNumber(value);
	}
	public void setRotateByString(String value) {
		setRotate(value);
	}
	public void setRefAnchorByString(String value) {
		setRefAnchor(value);
	}
	public void setAnchorByString(String value) {
		setAnchor(value);
	}
	public void setOffsetByString(String value) {
		setOffset(value);
	}
	public void setIsSizeLimitByString(String value) {
		// Like setIsAddByString, always makes IsSizeLimit present, with false for anything but
		// "true" in any case.
		setIsSizeLimit(new java.lang.Boolean(value).booleanValue());
	}
	public void setIsAreaInfoByString(String value) {
		// The Boolean object is unboxed into the primitive setter, so "True" gives true and any
		// other string gives false.
		setIsAreaInfo(new java.lang.Boolean(value));
	}
	public void setAreaSizeByString(String value) {
		setAreaSize(value);
	}
	public void setIsWhiteGroundByString(String value) {
		setIsWhiteGround(new java.lang.Boolean(value).booleanValue());
	}
	public void setFontNameByString(String value) {
		setFontName(value);
	}
	public void setFontSizeByString(String value) {
		// Parsed like LineWidth: bad or null input throws before the field is touched.
		setFontSize(Double.parseDouble(value));
	}
	public void setColorInfoByString(String value) {
		// "7" stores 7; "7.0", "" or a value outside the int range throws NumberFormatException,
		// and the field keeps its old value.
		setColorInfo(Integer.parseInt(value));
	}
	public void setCMYKByString(String value) {
		setCMYK(value);
	}
	public void setAutoClipByString(String value) {
		// Always makes AutoClip present, true only for "true" in any letter case.
		setAutoClip(new java.lang.Boolean(value).booleanValue());
	}
	public void setEscapeAmountByString(String value) {
		// Parsed like LineWidth: bad or null input throws before the field is touched.
		setEscapeAmount(Double.parseDouble(value));
	}
	public void setClipBoxByString(String value) {
		setClipBox(value);
	}

	public String toString() {
		String s;
		try {
			// Uses the text form of the element; any exception while building it falls back to
			// Object.toString, so toString itself does not throw from here.
			s = makeTextDocument();
		} catch(Exception ex) {
			s = super.toString();
		}
		return s;
	}

	public final IRNode rGetParentRNode() {
		// Set only by rSetParentRNode; nothing in this class sets it while parsing or copying.
		return parentRNode_;
	}
	public final void rSetParentRNode(IRNode value) {
		parentRNode_ = value;
	}
	public IRNode[] rGetRNodes() {
		// The list is never filled, so this always returns a zero-length array: a RegisterMark has
		// no child nodes in this model.
		java.util.List list = new java.util.ArrayList();
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/** Judges if an element is matched to this data type. */
	public static boolean isMatch(Element element) {
		// Rejects at once any element whose namespace or local name differs from the RegisterMark
		// element in this URI.
		if (!URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RegisterMark")) {
			return false;
		}
		// A fresh stack over this element, so the checks below do not touch any stack the caller
		// holds.
		RStack stack = new RStack(element);
		// IsDetailEdited and IsAreaInfo are the only attributes required here, matching the two
		// that every output path writes unconditionally.
		if (!URelaxer2.hasAttributeHungry(stack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited")) {
			return false;
		}
		if (!URelaxer2.hasAttributeHungry(stack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo")) {
			return false;
		}
		// After the required attribute checks, the stack must report the element empty for a
		// match.
		if (!stack.isEmptyElement()) {
			return false;
		}
		return true;
	}
	/** Judges if an element is matched to this data type. */
	public static boolean isMatch(RStack stack) {
		// Only peeks: a true result leaves the element on the stack, so new ScrRegisterMark(stack)
		// can then pop and read it.
		Element element = stack.peekElement();
		// An empty stack yields null here and is treated as no match.
		if (element == null) {
			return false;
		}
		return isMatch(element);
	}
	/** Judges if an element is matched to this data type. */
	public static boolean isMatchHungry(RStack stack) {
		// Pops the element only on a match and leaves the stack untouched otherwise. Do not follow
		// a true result with new ScrRegisterMark(stack), since that constructor pops again and
		// would take the next element.
		Element element  = stack.peekElement();
		if (element == null) {
			return false;
		} else {
			if (isMatch(element)) {
				stack.popElement();
				return true;
			}
		}
		return false;
	}
}
