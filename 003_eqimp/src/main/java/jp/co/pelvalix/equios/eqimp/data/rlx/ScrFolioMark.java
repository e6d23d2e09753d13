/*
 * Holds the attributes of one empty FolioMark element in a single namespace and moves them between
 * XML sources, DOM trees and markup text. Data comes in through a constructor or a setup overload.
 * A source is parsed into a Document, and init then reads the root element's attributes into
 * thirty-one fields while the namespace context records its declarations. Data goes out through
 * makeElement, which builds a DOM element under a given parent, or through the three
 * makeTextElement overloads, which write the same attributes as markup. Two flags are primitives
 * and are always written; every other attribute is held as an object, where null means absent and
 * the writers skip it. The static isMatch methods test an element's shape before a caller builds
 * an object from it.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Every instance stands for an element with attributes only. Both text writers close the tag at
 * once, and rGetRNodes reports no child nodes.
 */
public class ScrFolioMark implements java.io.Serializable, Cloneable,
		IRNSContainer, IRNode {
	/**
	 * This namespace context belongs to the instance. The initializer below creates it before any
	 * constructor body runs, so setup can use it right away. init declares the parsed element's
	 * namespaces into it, and makeElement and every text writer take prefixes and qualified names
	 * from this same object.
	 */
	private RNSContext rNSContext_;
	{
		rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	}
	/**
	 * This flag is a primitive, so unlike the boxed attributes it has no absent state. Both
	 * makeElement and the text writers always emit it.
	 */
	private boolean isDetailEdited_;
	private String type_;
	/**
	 * Boxed flags like this one use null for an absent attribute. getIsAdd turns null into false,
	 * so only checkIsAdd or getIsAddAsBoolean can tell an absent IsAdd from a stored false.
	 */
	private Boolean isAdd_;
	private String markSide_;
	/**
	 * Boxed numbers use null for absent. Their primitive getters return Double.NaN in that case,
	 * and the writers skip a null field rather than writing the NaN.
	 */
	private Double lineWidth_;
	private Double width_;
	private Double height_;
	private String originalFileName_;
	private String localFileName_;
	private String layer_;
	private String targetPageNumber_;
	private String rotate_;
	private String refAnchor_;
	private String anchor_;
	private String offset_;
	private Boolean isSizeLimit_;
	/**
	 * This is the second primitive flag. Like isDetailEdited_, it is always written and has no
	 * check method.
	 */
	private boolean isAreaInfo_;
	private String areaSize_;
	private Boolean isWhiteGround_;
	private String fontName_;
	private Double fontSize_;
	/**
	 * ColorInfo is the only integer attribute. Its primitive getter returns -1 when the attribute
	 * is absent.
	 */
	private Integer colorInfo_;
	private String CMYK_;
	private Boolean autoClip_;
	private Double escapeAmount_;
	private String clipBox_;
	private String textColorType_;
	private String textProcessColor_;
	private Double textRegistrationColor_;
	private String outputType_;
	private String outputCondition_;

	{
		// Both primitive flags start false. A fresh object, or one built by the default
		// constructor, therefore holds false for both required attributes until a setter or setup
		// changes them.
		isDetailEdited_ = false;
		isAreaInfo_ = false;
	}

	/**
	 * This back reference is set only through rSetParentRNode. Parsing never assigns it, so an
	 * object built by any constructor starts with it null.
	 */
	private IRNode parentRNode_;

	/**
	 * Every boxed attribute is left null and both flags false. Writing such an object gives an
	 * element that carries only IsDetailEdited and IsAreaInfo besides the namespace mappings.
	 */
	public ScrFolioMark() {
	}

	public ScrFolioMark(
			ScrFolioMark src) {
		// Copies the attribute fields of src through setup(ScrFolioMark). The new object keeps the
		// namespace context it got from its own initializer.
		setup(src);
	}

	public ScrFolioMark(RStack rstack) {
		// This consumes the top element of the stack, because setup(RStack) pops it. The caller's
		// stack is one element shorter afterwards.
		setup(rstack);
	}

	public ScrFolioMark(Document document) {
		// Only the root element of the document is read. A null document fails with
		// NullPointerException before any field is set.
		setup(document.getDocumentElement());
	}

	public ScrFolioMark(Element element) {
		setup(element);
	}

	public ScrFolioMark(File file) throws java.io.IOException,
			org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		// The file, system id, URL, stream, input source and reader constructors all parse a whole
		// document before reading its root. A parse failure therefore surfaces as one of the
		// declared exceptions, and the constructor returns no object.
		setup(file);
	}

	public ScrFolioMark(String systemId) throws java.io.IOException,
			org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		setup(systemId);
	}

	public ScrFolioMark(URL url) throws java.io.IOException,
			org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		setup(url);
	}

	public ScrFolioMark(InputStream input) throws java.io.IOException,
			org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		setup(input);
	}

	public ScrFolioMark(InputSource is) throws java.io.IOException,
			org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		setup(is);
	}

	public ScrFolioMark(Reader reader) throws java.io.IOException,
			org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		setup(reader);
	}

	/**
	 * Copying goes through the getters that return the stored object, so an absent optional
	 * attribute, boolean, number or string, stays absent in the copy.
	 */
	public void setup(ScrFolioMark src) {
		// Every field is overwritten, with null where src has an absent attribute. Calling setup
		// on an object already in use therefore replaces its state rather than merging into it.
		// Only attribute fields are copied: the namespace context and parent node of this object
		// stay as they were.
		setIsDetailEdited(src.getIsDetailEdited());
		setType(src.getType());
		// The AsBoolean and AsDouble getters are used here on purpose. getIsAdd or getLineWidth
		// would turn an absent value into false or NaN, and the setter would then store it as a
		// present attribute that the writers emit.
		setIsAdd(src.getIsAddAsBoolean());
		setMarkSide(src.getMarkSide());
		setLineWidth(src.getLineWidthAsDouble());
		setWidth(src.getWidthAsDouble());
		setHeight(src.getHeightAsDouble());
		setOriginalFileName(src.getOriginalFileName());
		setLocalFileName(src.getLocalFileName());
		setLayer(src.getLayer());
		setTargetPageNumber(src.getTargetPageNumber());
		setRotate(src.getRotate());
		setRefAnchor(src.getRefAnchor());
		setAnchor(src.getAnchor());
		setOffset(src.getOffset());
		setIsSizeLimit(src.getIsSizeLimitAsBoolean());
		setIsAreaInfo(src.getIsAreaInfo());
		setAreaSize(src.getAreaSize());
		setIsWhiteGround(src.getIsWhiteGroundAsBoolean());
		setFontName(src.getFontName());
		setFontSize(src.getFontSizeAsDouble());
		// getColorInfoAsInteger keeps an absent ColorInfo as null. getColorInfo would turn it into
		// a stored -1.
		setColorInfo(src.getColorInfoAsInteger());
		setCMYK(src.getCMYK());
		setAutoClip(src.getAutoClipAsBoolean());
		setEscapeAmount(src.getEscapeAmountAsDouble());
		setClipBox(src.getClipBox());
		setTextColorType(src.getTextColorType());
		setTextProcessColor(src.getTextProcessColor());
		setTextRegistrationColor(src.getTextRegistrationColorAsDouble());
		setOutputType(src.getOutputType());
		setOutputCondition(src.getOutputCondition());
	}

	public void setup(Document document) {
		// The Document and Element forms differ from setup(RStack) only in where the element comes
		// from. All three end in init.
		setup(document.getDocumentElement());
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack rstack) {
		// popElement removes the element from the caller's stack before init reads it. Calling
		// this after isMatchHungry has already popped the match would read the next element
		// instead.
		init(rstack.popElement());
	}

	private void init(Element element) {
		new RStack(element);
		// The element's namespace declarations go into this object's context before any attribute
		// is read. The writers later take prefixes from the same context, so the element is
		// written back under the mappings it was read with.
		rNSContext_.declareNamespace(element);
		// Each attribute is looked up by namespace URI and local name, not by prefix. The two
		// primitive flags use the plain boolean read. The other attributes use the object reads,
		// and a null result leaves the field marking that attribute absent for every getter and
		// writer.
		isDetailEdited_ = URelaxer2.getAttributePropertyAsBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited");
		type_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type");
		isAdd_ = URelaxer2.getAttributePropertyAsBooleanObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd");
		markSide_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide");
		lineWidth_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth");
		width_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width");
		height_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height");
		originalFileName_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName");
		localFileName_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName");
		layer_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer");
		targetPageNumber_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber");
		rotate_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate");
		refAnchor_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor");
		anchor_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor");
		offset_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset");
		isSizeLimit_ = URelaxer2.getAttributePropertyAsBooleanObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit");
		// IsAreaInfo is read as a primitive like IsDetailEdited, because those two are the
		// attributes isMatch requires.
		isAreaInfo_ = URelaxer2.getAttributePropertyAsBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo");
		areaSize_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize");
		isWhiteGround_ = URelaxer2.getAttributePropertyAsBooleanObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround");
		fontName_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName");
		fontSize_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize");
		// ColorInfo is read as an Integer object. Its absent state is therefore null, not the -1
		// that getColorInfo reports.
		colorInfo_ = URelaxer2.getAttributePropertyAsIntObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo");
		CMYK_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK");
		autoClip_ = URelaxer2.getAttributePropertyAsBooleanObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip");
		escapeAmount_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount");
		clipBox_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox");
		textColorType_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType");
		textProcessColor_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor");
		textRegistrationColor_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor");
		outputType_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType");
		outputCondition_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition");
	}

	/**
	 * Builds a fresh object through the copy constructor instead of Object.clone. The copy gets
	 * its own namespace context from the instance initializer, and its parent node stays null.
	 */
	public Object clone() {
		return new ScrFolioMark(this);
	}

	public void makeElement(org.w3c.dom.Node parentNode) {
		Document document;
		// A Document has no owner document, since getOwnerDocument returns null for it, so it is
		// used directly. This is what lets makeDocument pass a new empty Document and get
		// FolioMark as its root element.
		if (parentNode instanceof Document) {
			document = (Document) parentNode;
		} else {
			document = parentNode.getOwnerDocument();
		}
		// The element is created in the schema namespace with the plain local name. The namespace
		// context is then applied to it with setupNamespace before any attribute is added.
		Element element = document.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FolioMark");
		rNSContext_.setupNamespace(element);
		// IsDetailEdited and IsAreaInfo are set unconditionally. Every other attribute is set only
		// when its field is non-null, so an attribute that was absent on input stays absent in the
		// output.
		URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", isDetailEdited_, rNSContext_);
		if (null != type_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", type_, rNSContext_);
		}
		if (null != isAdd_) {
			URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", isAdd_, rNSContext_);
		}
		if (null != markSide_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", markSide_, rNSContext_);
		}
		if (null != lineWidth_) {
			// Numeric attributes are tested for null, not for NaN. A value stored through
			// setLineWidth(Double.NaN) is non-null and is therefore written.
			URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", lineWidth_, rNSContext_);
		}
		if (null != width_) {
			URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", width_, rNSContext_);
		}
		if (null != height_) {
			URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", height_, rNSContext_);
		}
		if (null != originalFileName_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", originalFileName_, rNSContext_);
		}
		if (null != localFileName_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", localFileName_, rNSContext_);
		}
		if (null != layer_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", layer_, rNSContext_);
		}
		if (null != targetPageNumber_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", targetPageNumber_, rNSContext_);
		}
		if (null != rotate_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", rotate_, rNSContext_);
		}
		if (null != refAnchor_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", refAnchor_, rNSContext_);
		}
		if (null != anchor_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", anchor_, rNSContext_);
		}
		if (null != offset_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", offset_, rNSContext_);
		}
		if (null != isSizeLimit_) {
			URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", isSizeLimit_, rNSContext_);
		}
		// IsAreaInfo is set between IsSizeLimit and AreaSize, the same position it holds in the
		// field list and in both text writers.
		URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", isAreaInfo_, rNSContext_);
		if (null != areaSize_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", areaSize_, rNSContext_);
		}
		if (null != isWhiteGround_) {
			URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", isWhiteGround_, rNSContext_);
		}
		if (null != fontName_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", fontName_, rNSContext_);
		}
		if (null != fontSize_) {
			URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", fontSize_, rNSContext_);
		}
		if (null != colorInfo_) {
			// ColorInfo goes through the int setter, matching the integer read in init.
			URelaxer2.setAttributePropertyByInt(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", colorInfo_, rNSContext_);
		}
		if (null != CMYK_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", CMYK_, rNSContext_);
		}
		if (null != autoClip_) {
			URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", autoClip_, rNSContext_);
		}
		if (null != escapeAmount_) {
			URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", escapeAmount_, rNSContext_);
		}
		if (null != clipBox_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", clipBox_, rNSContext_);
		}
		if (null != textColorType_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", textColorType_, rNSContext_);
		}
		if (null != textProcessColor_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", textProcessColor_, rNSContext_);
		}
		if (null != textRegistrationColor_) {
			URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", textRegistrationColor_, rNSContext_);
		}
		if (null != outputType_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", outputType_, rNSContext_);
		}
		if (null != outputCondition_) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", outputCondition_, rNSContext_);
		}
		// The element is appended only after all its attributes are on it, and it goes after any
		// children the parent already has. If the parent is a Document that already has a root
		// element, DOM rejects a second root with a DOMException.
		parentNode.appendChild(element);
	}

	public void setup(File file) throws java.io.IOException,
			org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		// File input is turned into a URL and parsed through the URL overload, so files and URLs
		// are read the same way.
		setup(file.toURL());
	}

	public void setup(String systemId) throws java.io.IOException,
			org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		// All five parsing overloads pass the same second argument to UJAXP.getDocument. Keep them
		// matching when changing one, so that every source is parsed alike.
		Document document = UJAXP.getDocument(systemId, 2);
		setup(document);
	}

	public void setup(URL url) throws java.io.IOException,
			org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		// After parsing, the URL path joins the Document path, so only the document's root element
		// is read.
		Document document = UJAXP.getDocument(url, 2);
		setup(document);
	}

	public void setup(InputStream input) throws java.io.IOException,
			org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		// Stream input is parsed in full before setup(Document) reads anything. A stream that
		// fails part way raises the declared exception before any field changes.
		Document document = UJAXP.getDocument(input, 2);
		setup(document);
	}

	public void setup(InputSource is) throws java.io.IOException,
			org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		// InputSource input follows the same path: parse first, then read the root element.
		Document document = UJAXP.getDocument(is, 2);
		setup(document);
	}

	public void setup(Reader reader) throws java.io.IOException,
			org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
		// Character input from a Reader is parsed the same way before the root is read.
		Document document = UJAXP.getDocument(reader, 2);
		setup(document);
	}

	public Document makeDocument() throws javax.xml.parsers.ParserConfigurationException {
		// An empty document is created, and makeElement adds FolioMark as its root. Only the
		// exception from creating the document is declared.
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	public final RNSContext rGetRNSContext() {
		// This returns the live context, not a copy. Changes made through it affect how this
		// object is read and written.
		return rNSContext_;
	}

	public final void rSetRNSContext(RNSContext rNSContext) {
		// The given context is stored by reference and replaces the one from the initializer. If
		// several nodes share it, a declaration made by one is seen by all. A null context makes
		// init, makeElement, makeTextElement and toString's markup fail with NullPointerException.
		rNSContext_ = rNSContext;
	}

	public final boolean getIsDetailEdited() {
		// This is the primitive flag, so there is no absent case to test.
		return isDetailEdited_;
	}

	public final void setIsDetailEdited(boolean isDetailEdited) {
		isDetailEdited_ = isDetailEdited;
	}

	public final String getType() {
		return type_;
	}

	public final void setType(String type) {
		type_ = type;
	}

	public boolean getIsAdd() {
		// An absent IsAdd gives false, the same as a stored false. For example, an element without
		// IsAdd and one with a false IsAdd both return false here; checkIsAdd tells them apart.
		if (null == isAdd_) {
			return false;
		}
		return isAdd_.booleanValue();
	}

	public boolean getIsAdd(boolean defaultValue) {
		// The caller's default is returned only when the attribute is absent. A stored false is
		// still returned as false.
		if (null == isAdd_) {
			return defaultValue;
		}
		return isAdd_.booleanValue();
	}

	public Boolean getIsAddAsBoolean() {
		// This returns the stored object, null when absent. It is what setup(ScrFolioMark) copies
		// so that absence survives.
		return isAdd_;
	}

	public boolean checkIsAdd() {
		// This is true whenever a Boolean is stored, including a stored false.
		return (null != isAdd_);
	}

	public void setIsAdd(boolean isAdd) {
		// The primitive is wrapped, so after this call checkIsAdd is true even for false, and the
		// writers emit IsAdd.
		isAdd_ = new Boolean(isAdd);
	}

	public void setIsAdd(Boolean isAdd) {
		// Passing null clears the attribute, so makeElement and the text writers omit it.
		isAdd_ = isAdd;
	}

	public final String getMarkSide() {
		// String attributes have no default. This returns null when MarkSide is absent.
		return markSide_;
	}

	public final void setMarkSide(String markSide) {
		markSide_ = markSide;
	}

	public double getLineWidth() {
		if (null == lineWidth_) {
			// NaN stands for an absent line width. NaN compares unequal to everything, itself
			// included, so a test such as getLineWidth() == x can never detect absence; use
			// checkLineWidth or getLineWidth(0.0), which returns 0.0 when absent.
			return Double.NaN;
		}
		return lineWidth_.doubleValue();
	}

	public double getLineWidth(double defaultValue) {
		if (null == lineWidth_) {
			return defaultValue;
		}
		return lineWidth_.doubleValue();
	}

	public Double getLineWidthAsDouble() {
		return lineWidth_;
	}

	public boolean checkLineWidth() {
		return (null != lineWidth_);
	}

	public void setLineWidth(double lineWidth) {
		// Any double is stored as present here, including NaN. checkLineWidth is then true,
		// although getLineWidth returns the same NaN as for an absent value.
		lineWidth_ = new Double(lineWidth);
	}

	public void setLineWidth(Double lineWidth) {
		// A null Double clears LineWidth, and the writers then omit it.
		lineWidth_ = lineWidth;
	}

	public double getWidth() {
		if (null == width_) {
			// This follows the same NaN rule as getLineWidth: use checkWidth rather than comparing
			// the result.
			return Double.NaN;
		}
		return width_.doubleValue();
	}

	public double getWidth(double defaultValue) {
		if (null == width_) {
			return defaultValue;
		}
		return width_.doubleValue();
	}

	public Double getWidthAsDouble() {
		return width_;
	}

	public boolean checkWidth() {
		return (null != width_);
	}

	public void setWidth(double width) {
		width_ = new Double(width);
	}

	public void setWidth(Double width) {
		width_ = width;
	}

	public double getHeight() {
		if (null == height_) {
			// This follows the same NaN rule for Height: test checkHeight before trusting the
			// number.
			return Double.NaN;
		}
		return height_.doubleValue();
	}

	public double getHeight(double defaultValue) {
		if (null == height_) {
			return defaultValue;
		}
		return height_.doubleValue();
	}

	public Double getHeightAsDouble() {
		return height_;
	}

	public boolean checkHeight() {
		return (null != height_);
	}

	public void setHeight(double height) {
		height_ = new Double(height);
	}

	public void setHeight(Double height) {
		height_ = height;
	}

	public final String getOriginalFileName() {
		return originalFileName_;
	}

	public final void setOriginalFileName(String originalFileName) {
		originalFileName_ = originalFileName;
	}

	public final String getLocalFileName() {
		return localFileName_;
	}

	public final void setLocalFileName(String localFileName) {
		localFileName_ = localFileName;
	}

	public final String getLayer() {
		return layer_;
	}

	public final void setLayer(String layer) {
		layer_ = layer;
	}

	public final String getTargetPageNumber() {
		return targetPageNumber_;
	}

	public final void setTargetPageNumber(String targetPageNumber) {
		targetPageNumber_ = targetPageNumber;
	}

	public final String getRotate() {
		return rotate_;
	}

	public final void setRotate(String rotate) {
		rotate_ = rotate;
	}

	public final String getRefAnchor() {
		return refAnchor_;
	}

	public final void setRefAnchor(String refAnchor) {
		refAnchor_ = refAnchor;
	}

	public final String getAnchor() {
		return anchor_;
	}

	public final void setAnchor(String anchor) {
		anchor_ = anchor;
	}

	public final String getOffset() {
		return offset_;
	}

	public final void setOffset(String offset) {
		offset_ = offset;
	}

	public boolean getIsSizeLimit() {
		// An absent IsSizeLimit reads as false. Only checkIsSizeLimit separates that from a stored
		// false.
		if (null == isSizeLimit_) {
			return false;
		}
		return isSizeLimit_.booleanValue();
	}

	public boolean getIsSizeLimit(boolean defaultValue) {
		if (null == isSizeLimit_) {
			return defaultValue;
		}
		return isSizeLimit_.booleanValue();
	}

	public Boolean getIsSizeLimitAsBoolean() {
		return isSizeLimit_;
	}

	public boolean checkIsSizeLimit() {
		return (null != isSizeLimit_);
	}

	public void setIsSizeLimit(boolean isSizeLimit) {
		isSizeLimit_ = new Boolean(isSizeLimit);
	}

	public void setIsSizeLimit(Boolean isSizeLimit) {
		isSizeLimit_ = isSizeLimit;
	}

	public final boolean getIsAreaInfo() {
		// This primitive flag always holds a value. There is no check or AsBoolean form for it,
		// and setup copies it directly.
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

	public boolean getIsWhiteGround() {
		// An absent IsWhiteGround reads as false, as with the other boxed flags.
		if (null == isWhiteGround_) {
			return false;
		}
		return isWhiteGround_.booleanValue();
	}

	public boolean getIsWhiteGround(boolean defaultValue) {
		if (null == isWhiteGround_) {
			return defaultValue;
		}
		return isWhiteGround_.booleanValue();
	}

	public Boolean getIsWhiteGroundAsBoolean() {
		return isWhiteGround_;
	}

	public boolean checkIsWhiteGround() {
		return (null != isWhiteGround_);
	}

	public void setIsWhiteGround(boolean isWhiteGround) {
		isWhiteGround_ = new Boolean(isWhiteGround);
	}

	public void setIsWhiteGround(Boolean isWhiteGround) {
		isWhiteGround_ = isWhiteGround;
	}

	public final String getFontName() {
		return fontName_;
	}

	public final void setFontName(String fontName) {
		fontName_ = fontName;
	}

	public double getFontSize() {
		// An absent FontSize reads as NaN. getFontSize(12.0), for example, returns 12.0 only when
		// the attribute is absent.
		if (null == fontSize_) {
			return Double.NaN;
		}
		return fontSize_.doubleValue();
	}

	public double getFontSize(double defaultValue) {
		if (null == fontSize_) {
			return defaultValue;
		}
		return fontSize_.doubleValue();
	}

	public Double getFontSizeAsDouble() {
		return fontSize_;
	}

	public boolean checkFontSize() {
		return (null != fontSize_);
	}

	public void setFontSize(double fontSize) {
		fontSize_ = new Double(fontSize);
	}

	public void setFontSize(Double fontSize) {
		fontSize_ = fontSize;
	}

	public int getColorInfo() {
		if (null == colorInfo_) {
			// An absent ColorInfo reads as -1, which is also a value that can be stored.
			// setColorInfo(-1) and a missing attribute give the same result here, so use
			// checkColorInfo or getColorInfoAsInteger when the difference matters.
			return (-1);
		}
		return colorInfo_.intValue();
	}

	public int getColorInfo(int defaultValue) {
		if (null == colorInfo_) {
			return defaultValue;
		}
		return colorInfo_.intValue();
	}

	public Integer getColorInfoAsInteger() {
		return colorInfo_;
	}

	public boolean checkColorInfo() {
		return (null != colorInfo_);
	}

	public void setColorInfo(int colorInfo) {
		// The int is wrapped, so a stored -1 still counts as present for checkColorInfo and the
		// writers.
		colorInfo_ = new Integer(colorInfo);
	}

	public void setColorInfo(Integer colorInfo) {
		colorInfo_ = colorInfo;
	}

	public final String getCMYK() {
		return CMYK_;
	}

	public final void setCMYK(String CMYK) {
		this.CMYK_ = CMYK;
	}

	public boolean getAutoClip() {
		// An absent AutoClip reads as false.
		if (null == autoClip_) {
			return false;
		}
		return autoClip_.booleanValue();
	}

	public boolean getAutoClip(boolean defaultValue) {
		if (null == autoClip_) {
			return defaultValue;
		}
		return autoClip_.booleanValue();
	}

	public Boolean getAutoClipAsBoolean() {
		return autoClip_;
	}

	public boolean checkAutoClip() {
		return (null != autoClip_);
	}

	public void setAutoClip(boolean autoClip) {
		autoClip_ = new Boolean(autoClip);
	}

	public void setAutoClip(Boolean autoClip) {
		autoClip_ = autoClip;
	}

	public double getEscapeAmount() {
		// An absent EscapeAmount reads as NaN. Test checkEscapeAmount before doing arithmetic with
		// it, since NaN spreads through any sum or product.
		if (null == escapeAmount_) {
			return Double.NaN;
		}
		return escapeAmount_.doubleValue();
	}

	public double getEscapeAmount(double defaultValue) {
		if (null == escapeAmount_) {
			return defaultValue;
		}
		return escapeAmount_.doubleValue();
	}

	public Double getEscapeAmountAsDouble() {
		return escapeAmount_;
	}

	public boolean checkEscapeAmount() {
		return (null != escapeAmount_);
	}

	public void setEscapeAmount(double escapeAmount) {
		escapeAmount_ = new Double(escapeAmount);
	}

	public void setEscapeAmount(Double escapeAmount) {
		escapeAmount_ = escapeAmount;
	}

	public final String getClipBox() {
		return clipBox_;
	}

	public final void setClipBox(String clipBox) {
		clipBox_ = clipBox;
	}

	public final String getTextColorType() {
		return textColorType_;
	}

	public final void setTextColorType(String textColorType) {
		textColorType_ = textColorType;
	}

	public final String getTextProcessColor() {
		return textProcessColor_;
	}

	public final void setTextProcessColor(String textProcessColor) {
		textProcessColor_ = textProcessColor;
	}

	public double getTextRegistrationColor() {
		// An absent TextRegistrationColor reads as NaN, although its other forms are plain
		// numbers.
		if (null == textRegistrationColor_) {
			return Double.NaN;
		}
		return textRegistrationColor_.doubleValue();
	}

	public double getTextRegistrationColor(double defaultValue) {
		if (null == textRegistrationColor_) {
			return defaultValue;
		}
		return textRegistrationColor_.doubleValue();
	}

	public Double getTextRegistrationColorAsDouble() {
		return textRegistrationColor_;
	}

	public boolean checkTextRegistrationColor() {
		return (null != textRegistrationColor_);
	}

	public void setTextRegistrationColor(double textRegistrationColor) {
		textRegistrationColor_ = new Double(textRegistrationColor);
	}

	public void setTextRegistrationColor(Double textRegistrationColor) {
		textRegistrationColor_ = textRegistrationColor;
	}

	public final String getOutputType() {
		return outputType_;
	}

	public final void setOutputType(String outputType) {
		outputType_ = outputType;
	}

	public final String getOutputCondition() {
		return outputCondition_;
	}

	public final void setOutputCondition(String outputCondition) {
		outputCondition_ = outputCondition;
	}

	public String makeTextDocument() {
		// The whole element is built in memory through the StringBuffer overload. The result
		// starts at the FolioMark start tag and has no XML declaration in front of it.
		StringBuffer out = new StringBuffer();
		makeTextElement(out);
		return new String(out);
	}

	public void makeTextElement(StringBuffer out) {
		// The prefix is looked up once and used for both the start and end tags, so the two always
		// carry the same qualified name.
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		out.append("<");
		URelaxer.makeQName(prefix, "FolioMark", out);
		// The namespace declarations held by the context are written right after the element name,
		// before any attribute.
		rNSContext_.makeNSMappings(out);
		out.append(" ");
		// Attribute names are qualified through the context as well, so each attribute gets
		// whatever prefix the context maps to the schema namespace.
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", out);
		out.append("=\"");
		// Boolean and numeric values are appended without escaping. Every string value passes
		// through escapeAttrQuot before it goes between the double quotes.
		out.append(URelaxer.getString(getIsDetailEdited()));
		out.append("\"");
		if (type_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			out.append("\"");
		}
		if (isAdd_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", out);
			out.append("=\"");
			out.append(URelaxer.getString(getIsAdd()));
			out.append("\"");
		}
		if (markSide_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())));
			out.append("\"");
		}
		if (lineWidth_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", out);
			out.append("=\"");
			// Because of the null check above, getLineWidth returns the stored value here and
			// never its NaN default for absence.
			out.append(URelaxer.getString(getLineWidth()));
			out.append("\"");
		}
		if (width_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", out);
			out.append("=\"");
			out.append(URelaxer.getString(getWidth()));
			out.append("\"");
		}
		if (height_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", out);
			out.append("=\"");
			out.append(URelaxer.getString(getHeight()));
			out.append("\"");
		}
		if (originalFileName_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileName())));
			out.append("\"");
		}
		if (localFileName_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileName())));
			out.append("\"");
		}
		if (layer_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
			out.append("\"");
		}
		if (targetPageNumber_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTargetPageNumber())));
			out.append("\"");
		}
		if (rotate_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())));
			out.append("\"");
		}
		if (refAnchor_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())));
			out.append("\"");
		}
		if (anchor_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
			out.append("\"");
		}
		if (offset_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			out.append("\"");
		}
		if (isSizeLimit_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", out);
			out.append("=\"");
			out.append(URelaxer.getString(getIsSizeLimit()));
			out.append("\"");
		}
		// IsAreaInfo is written unconditionally, in the same place as in makeElement, so the DOM
		// and text forms list attributes in one order.
		out.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", out);
		out.append("=\"");
		out.append(URelaxer.getString(getIsAreaInfo()));
		out.append("\"");
		if (areaSize_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
			out.append("\"");
		}
		if (isWhiteGround_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", out);
			out.append("=\"");
			out.append(URelaxer.getString(getIsWhiteGround()));
			out.append("\"");
		}
		if (fontName_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())));
			out.append("\"");
		}
		if (fontSize_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", out);
			out.append("=\"");
			out.append(URelaxer.getString(getFontSize()));
			out.append("\"");
		}
		if (colorInfo_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", out);
			out.append("=\"");
			// Inside this null check getColorInfo returns the stored int, so -1 appears in the
			// text only when -1 was actually stored.
			out.append(URelaxer.getString(getColorInfo()));
			out.append("\"");
		}
		if (CMYK_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())));
			out.append("\"");
		}
		if (autoClip_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", out);
			out.append("=\"");
			out.append(URelaxer.getString(getAutoClip()));
			out.append("\"");
		}
		if (escapeAmount_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", out);
			out.append("=\"");
			out.append(URelaxer.getString(getEscapeAmount()));
			out.append("\"");
		}
		if (clipBox_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())));
			out.append("\"");
		}
		if (textColorType_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTextColorType())));
			out.append("\"");
		}
		if (textProcessColor_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTextProcessColor())));
			out.append("\"");
		}
		if (textRegistrationColor_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", out);
			out.append("=\"");
			out.append(URelaxer.getString(getTextRegistrationColor()));
			out.append("\"");
		}
		if (outputType_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputType())));
			out.append("\"");
		}
		if (outputCondition_ != null) {
			out.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", out);
			out.append("=\"");
			out.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputCondition())));
			out.append("\"");
		}
		// The start tag is closed and the end tag follows at once, so the element is always
		// written with no content. An object with every optional field null gives a start tag that
		// carries only the namespace mappings, IsDetailEdited and IsAreaInfo, followed by the end
		// tag.
		out.append(">");
		out.append("</");
		URelaxer.makeQName(prefix, "FolioMark", out);
		out.append(">");
	}

	public void makeTextElement(java.io.Writer out)
			throws java.io.IOException {
		// This Writer form produces the same output attribute for attribute; keep the three
		// overloads in step when adding an attribute. It writes straight to the destination, so an
		// IOException part way leaves a partial start tag there.
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		out.write("<");
		URelaxer.makeQName(prefix, "FolioMark", out);
		rNSContext_.makeNSMappings(out);
		out.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", out);
		out.write("=\"");
		out.write(URelaxer.getString(getIsDetailEdited()));
		out.write("\"");
		if (type_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", out);
			out.write("=\"");
			// Strings are escaped for the double-quote delimiter here, exactly as in the
			// StringBuffer form.
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			out.write("\"");
		}
		if (isAdd_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", out);
			out.write("=\"");
			out.write(URelaxer.getString(getIsAdd()));
			out.write("\"");
		}
		if (markSide_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())));
			out.write("\"");
		}
		if (lineWidth_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", out);
			out.write("=\"");
			out.write(URelaxer.getString(getLineWidth()));
			out.write("\"");
		}
		if (width_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", out);
			out.write("=\"");
			out.write(URelaxer.getString(getWidth()));
			out.write("\"");
		}
		if (height_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", out);
			out.write("=\"");
			out.write(URelaxer.getString(getHeight()));
			out.write("\"");
		}
		if (originalFileName_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileName())));
			out.write("\"");
		}
		if (localFileName_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileName())));
			out.write("\"");
		}
		if (layer_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
			out.write("\"");
		}
		if (targetPageNumber_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTargetPageNumber())));
			out.write("\"");
		}
		if (rotate_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())));
			out.write("\"");
		}
		if (refAnchor_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())));
			out.write("\"");
		}
		if (anchor_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
			out.write("\"");
		}
		if (offset_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			out.write("\"");
		}
		if (isSizeLimit_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", out);
			out.write("=\"");
			out.write(URelaxer.getString(getIsSizeLimit()));
			out.write("\"");
		}
		// IsAreaInfo has no null check here either, and it keeps the shared attribute order.
		out.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", out);
		out.write("=\"");
		out.write(URelaxer.getString(getIsAreaInfo()));
		out.write("\"");
		if (areaSize_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
			out.write("\"");
		}
		if (isWhiteGround_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", out);
			out.write("=\"");
			out.write(URelaxer.getString(getIsWhiteGround()));
			out.write("\"");
		}
		if (fontName_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())));
			out.write("\"");
		}
		if (fontSize_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", out);
			out.write("=\"");
			out.write(URelaxer.getString(getFontSize()));
			out.write("\"");
		}
		if (colorInfo_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", out);
			out.write("=\"");
			out.write(URelaxer.getString(getColorInfo()));
			out.write("\"");
		}
		if (CMYK_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())));
			out.write("\"");
		}
		if (autoClip_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", out);
			out.write("=\"");
			out.write(URelaxer.getString(getAutoClip()));
			out.write("\"");
		}
		if (escapeAmount_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", out);
			out.write("=\"");
			out.write(URelaxer.getString(getEscapeAmount()));
			out.write("\"");
		}
		if (clipBox_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())));
			out.write("\"");
		}
		if (textColorType_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTextColorType())));
			out.write("\"");
		}
		if (textProcessColor_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTextProcessColor())));
			out.write("\"");
		}
		if (textRegistrationColor_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", out);
			out.write("=\"");
			out.write(URelaxer.getString(getTextRegistrationColor()));
			out.write("\"");
		}
		if (outputType_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputType())));
			out.write("\"");
		}
		if (outputCondition_ != null) {
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputCondition())));
			out.write("\"");
		}
		// The element is closed empty, matching the StringBuffer form.
		out.write(">");
		out.write("</");
		URelaxer.makeQName(prefix, "FolioMark", out);
		out.write(">");
	}

	public void makeTextElement(PrintWriter out) {
		// This PrintWriter form mirrors the other two. PrintWriter methods do not throw
		// IOException, so a failed write shows up only through out.checkError().
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		out.print("<");
		URelaxer.makeQName(prefix, "FolioMark", out);
		rNSContext_.makeNSMappings(out);
		out.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", out);
		out.print("=\"");
		out.print(URelaxer.getString(getIsDetailEdited()));
		out.print("\"");
		if (type_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			out.print("\"");
		}
		if (isAdd_ != null) {
			// Boxed flags are printed from the primitive getter after the null check, so the
			// stored value is printed, never the false default.
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", out);
			out.print("=\"");
			out.print(URelaxer.getString(getIsAdd()));
			out.print("\"");
		}
		if (markSide_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())));
			out.print("\"");
		}
		if (lineWidth_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", out);
			out.print("=\"");
			out.print(URelaxer.getString(getLineWidth()));
			out.print("\"");
		}
		if (width_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", out);
			out.print("=\"");
			out.print(URelaxer.getString(getWidth()));
			out.print("\"");
		}
		if (height_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", out);
			out.print("=\"");
			out.print(URelaxer.getString(getHeight()));
			out.print("\"");
		}
		if (originalFileName_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileName())));
			out.print("\"");
		}
		if (localFileName_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileName())));
			out.print("\"");
		}
		if (layer_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
			out.print("\"");
		}
		if (targetPageNumber_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTargetPageNumber())));
			out.print("\"");
		}
		if (rotate_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())));
			out.print("\"");
		}
		if (refAnchor_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())));
			out.print("\"");
		}
		if (anchor_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
			out.print("\"");
		}
		if (offset_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			out.print("\"");
		}
		if (isSizeLimit_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", out);
			out.print("=\"");
			out.print(URelaxer.getString(getIsSizeLimit()));
			out.print("\"");
		}
		out.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", out);
		out.print("=\"");
		out.print(URelaxer.getString(getIsAreaInfo()));
		out.print("\"");
		if (areaSize_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
			out.print("\"");
		}
		if (isWhiteGround_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", out);
			out.print("=\"");
			out.print(URelaxer.getString(getIsWhiteGround()));
			out.print("\"");
		}
		if (fontName_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())));
			out.print("\"");
		}
		if (fontSize_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", out);
			out.print("=\"");
			out.print(URelaxer.getString(getFontSize()));
			out.print("\"");
		}
		if (colorInfo_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", out);
			out.print("=\"");
			out.print(URelaxer.getString(getColorInfo()));
			out.print("\"");
		}
		if (CMYK_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())));
			out.print("\"");
		}
		if (autoClip_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", out);
			out.print("=\"");
			out.print(URelaxer.getString(getAutoClip()));
			out.print("\"");
		}
		if (escapeAmount_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", out);
			out.print("=\"");
			out.print(URelaxer.getString(getEscapeAmount()));
			out.print("\"");
		}
		if (clipBox_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())));
			out.print("\"");
		}
		if (textColorType_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTextColorType())));
			out.print("\"");
		}
		if (textProcessColor_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTextProcessColor())));
			out.print("\"");
		}
		if (textRegistrationColor_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", out);
			out.print("=\"");
			out.print(URelaxer.getString(getTextRegistrationColor()));
			out.print("\"");
		}
		if (outputType_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputType())));
			out.print("\"");
		}
		if (outputCondition_ != null) {
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", out);
			out.print("=\"");
			out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputCondition())));
			out.print("\"");
		}
		// The element is closed empty, like the other two forms.
		out.print(">");
		out.print("</");
		URelaxer.makeQName(prefix, "FolioMark", out);
		out.print(">");
	}

	public void makeTextAttribute(StringBuffer out) {
	}

	public void makeTextAttribute(java.io.Writer out)
			throws java.io.IOException {
	}

	public void makeTextAttribute(PrintWriter out) {
	}

	public String getIsDetailEditedAsString() {
		// The primitive flag is always present, so this string never stands for an absent
		// attribute.
		return URelaxer.getString(getIsDetailEdited());
	}

	public String getTypeAsString() {
		return URelaxer.getString(getType());
	}

	public String getIsAddAsString() {
		// An absent IsAdd comes out as the string form of false, through getIsAdd's default. Use
		// checkIsAdd first when absence matters.
		return URelaxer.getString(getIsAdd());
	}

	public String getMarkSideAsString() {
		return URelaxer.getString(getMarkSide());
	}

	public String getLineWidthAsString() {
		// An absent line width hands NaN to URelaxer.getString. Check checkLineWidth first if NaN
		// text must not reach the caller.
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
		// An absent IsSizeLimit is rendered as false, exactly like a stored false.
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
		// An absent FontSize is rendered from NaN, not skipped.
		return URelaxer.getString(getFontSize());
	}

	public String getColorInfoAsString() {
		// An absent ColorInfo is rendered from -1, the same text as a stored -1.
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
		// An absent TextRegistrationColor is rendered from NaN.
		return URelaxer.getString(getTextRegistrationColor());
	}

	public String getOutputTypeAsString() {
		return URelaxer.getString(getOutputType());
	}

	public String getOutputConditionAsString() {
		return URelaxer.getString(getOutputCondition());
	}

	public void setIsDetailEditedByString(String value) {
		// new Boolean(String) is true only for "true" in any letter case. Input such as "yes", "1"
		// or null gives false rather than an error. The Boolean is then unboxed into the primitive
		// setter.
		setIsDetailEdited(new Boolean(value));
	}

	public void setTypeByString(String value) {
		// String setters store the text unchanged. A null value makes the attribute absent again.
		setType(value);
	}

	public void setIsAddByString(String value) {
		// Unlike setIsAdd(Boolean), this form cannot make IsAdd absent. Any input, null included,
		// stores a non-null Boolean, so the writers then always emit IsAdd.
		setIsAdd(new Boolean(value).booleanValue());
	}

	public void setMarkSideByString(String value) {
		setMarkSide(value);
	}

	public void setLineWidthByString(String value) {
		// Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3", "NaN"
		// and "Infinity". A null value throws NullPointerException and text that is not a number
		// throws NumberFormatException; either way the old value stays in place.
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
		// Any text other than a case-insensitive "true" stores a present false for IsSizeLimit.
		setIsSizeLimit(new Boolean(value).booleanValue());
	}

	public void setIsAreaInfoByString(String value) {
		// The Boolean built from the text is unboxed into the primitive setter, so IsAreaInfo
		// becomes true only for "true" in any case.
		setIsAreaInfo(new Boolean(value));
	}

	public void setAreaSizeByString(String value) {
		setAreaSize(value);
	}

	public void setIsWhiteGroundByString(String value) {
		setIsWhiteGround(new Boolean(value).booleanValue());
	}

	public void setFontNameByString(String value) {
		setFontName(value);
	}

	public void setFontSizeByString(String value) {
		// The same parseDouble rules apply: "12.5" stores 12.5, while "12pt" throws
		// NumberFormatException and leaves the old font size.
		setFontSize(Double.parseDouble(value));
	}

	public void setColorInfoByString(String value) {
		// Integer.parseInt accepts only an optional sign and decimal digits. "12.0" or " 12"
		// therefore throws NumberFormatException, as does null, and the old value stays when it
		// throws.
		setColorInfo(Integer.parseInt(value));
	}

	public void setCMYKByString(String value) {
		setCMYK(value);
	}

	public void setAutoClipByString(String value) {
		// Any text other than a case-insensitive "true" stores a present false for AutoClip.
		setAutoClip(new Boolean(value).booleanValue());
	}

	public void setEscapeAmountByString(String value) {
		setEscapeAmount(Double.parseDouble(value));
	}

	public void setClipBoxByString(String value) {
		setClipBox(value);
	}

	public void setTextColorTypeByString(String value) {
		setTextColorType(value);
	}

	public void setTextProcessColorByString(String value) {
		setTextProcessColor(value);
	}

	public void setTextRegistrationColorByString(String value) {
		// This follows the parseDouble rules. A parsed "NaN" is stored as present even though
		// getTextRegistrationColor cannot tell it from absence.
		setTextRegistrationColor(Double.parseDouble(value));
	}

	public void setOutputTypeByString(String value) {
		setOutputType(value);
	}

	public void setOutputConditionByString(String value) {
		// The value is stored unchanged. Escaping happens only when the text writers emit it.
		setOutputCondition(value);
	}

	public String toString() {
		try {
			// This returns the full markup from makeTextDocument. Any exception on the way, such
			// as NullPointerException from a null namespace context, falls back to Object's
			// class-and-hash form instead of propagating.
			return makeTextDocument();
		} catch (Exception e) {
		}
		return super.toString();
	}

	public final IRNode rGetParentRNode() {
		// This returns whatever rSetParentRNode last stored, or null if it was never called.
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode parentRNode) {
		// The reference is stored as given. This class does not link itself into the parent's
		// children.
		parentRNode_ = parentRNode;
	}

	public IRNode[] rGetRNodes() {
		// A new empty list is converted on each call, so callers get a fresh zero-length array.
		// This node has no child nodes to report, which matches the empty element written by the
		// text writers.
		List children = new ArrayList();
		return (IRNode[]) children.toArray(new IRNode[children.size()]);
	}

	public static boolean isMatch(Element element) {
		// The test fails at once when the element is not FolioMark in the schema namespace, before
		// any stack is built.
		if (!URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FolioMark")) {
			return false;
		}
		// This stack is local to the check and built over the element itself, so the hungry
		// attribute tests work on it and not on any stack the caller holds.
		RStack rstack = new RStack(element);
		// Only IsDetailEdited and IsAreaInfo are tested by name. An element that lacks either one
		// does not match, whatever other attributes it carries.
		if (!URelaxer2.hasAttributeHungry(rstack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited")) {
			return false;
		}
		if (!URelaxer2.hasAttributeHungry(rstack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo")) {
			return false;
		}
		// A match also needs the local stack to report an empty element after both required
		// attributes have been tested.
		if (!rstack.isEmptyElement()) {
			return false;
		}
		return true;
	}

	public static boolean isMatch(RStack rstack) {
		// This looks at the top element without popping it, so the stack is unchanged whatever the
		// result. When peekElement gives null there is nothing to test, and the answer is no
		// match.
		Element element = rstack.peekElement();
		if (element == null) {
			return false;
		}
		return isMatch(element);
	}

	public static boolean isMatchHungry(RStack rstack) {
		Element element = rstack.peekElement();
		if (element == null) {
			return false;
		}
		if (isMatch(element)) {
			// The element is popped only on success, so a failed test leaves it on the stack for
			// another type's check. After a true result, the matched element is already gone, so
			// setup(RStack) would pop the next one.
			rstack.popElement();
			return true;
		}
		return false;
	}
}
