/*
 * Maps one Barcode element of the JDFSchema_3_0 namespace to a Java object whose fields hold its
 * attributes, and writes that object back out. Input of any kind (file, URL, system identifier,
 * stream, reader, InputSource, DOM node or RStack) ends in init, which reads every attribute into
 * its field. Output goes either to a DOM tree through makeElement or to markup text through the
 * three makeTextElement overloads, and all of them emit attributes in the same fixed order. A
 * single RNSContext is shared by reading and writing and supplies the namespace prefixes and
 * declarations. IsDetailEdited and IsAreaInfo are held as primitives, are written every time and
 * are demanded by isMatch; every other attribute is optional and is omitted while its field is
 * null.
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
 * Implements Cloneable, but clone never calls super.clone and goes through the copy constructor
 * instead, so a clone starts with its own fresh namespace context and no parent node. The
 * IRNSContainer and IRNode contracts are met by the rGet and rSet accessors near the end of the
 * class, and rGetRNodes reports no child nodes.
 */
public class ScrBarcode implements Serializable, Cloneable, IRNSContainer, IRNode
{
	/**
	 * Namespace context built with this object and the schema URI. init hands each parsed element
	 * to it, and makeElement and every makeTextElement take prefixes and namespace declarations
	 * from it, so reading and writing depend on the same instance. setup(ScrBarcode) does not copy
	 * it, and only rSetRNSContext replaces it.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	
	/**
	 * Primitive, unlike most attribute fields, so it has no unset state. makeElement and each text
	 * writer emit IsDetailEdited on every call, and isMatch rejects an element that lacks it.
	 */
	private boolean isDetailEdited_ = false;
	
	/**
	 * String attributes such as this one use null to mean the attribute is absent. Every writer
	 * skips a null field, so setting null removes the attribute from later output.
	 */
	private String type_;
	
	/**
	 * Null means IsAdd is absent. getIsAdd() then answers false, which looks the same as a stored
	 * false unless checkIsAdd is asked.
	 */
	private Boolean isAdd_;
	
	private String markSide_;
	
	/**
	 * Null means LineWidth is absent. The plain double getter then yields NaN, and the width_ and
	 * height_ getters below follow the same rule.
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
	
	/**
	 * Null means IsSizeLimit is absent, and getIsSizeLimit() then answers false.
	 */
	private Boolean isSizeLimit_;
	
	/**
	 * Second required flag next to isDetailEdited_. It is primitive, written on every output and
	 * demanded by isMatch.
	 */
	private boolean isAreaInfo_ = false;
	
	private String areaSize_;
	
	private Boolean isWhiteGround_;
	
	private String fontName_;
	
	private Double fontSize_;
	
	/**
	 * The only Integer-valued attribute. While it is null, getColorInfo() answers -1.
	 */
	private Integer colorInfo_;
	
	private String CMYK_;
	
	/**
	 * Null means AutoClip is absent, and getAutoClip() then answers false.
	 */
	private Boolean autoClip_;
	
	private Double escapeAmount_;
	
	private String clipBox_;
	
	private String textColorType_;
	
	private String textProcessColor_;
	
	/**
	 * Double-valued despite its colour name. It is read, written and parsed as a double like
	 * LineWidth.
	 */
	private Double textRegistrationColor_;
	
	private String outputType_;
	
	private String outputCondition_;
	
	/**
	 * Parent in the node tree. Only rSetParentRNode assigns it: neither parsing nor copying in
	 * this class touches it.
	 */
	private IRNode parentRNode_;
	
	/**
	 * Leaves every wrapper and String attribute null and both required flags false. Writing such
	 * an object still emits IsDetailEdited and IsAreaInfo, each holding its false text.
	 */
	public ScrBarcode()
	{
	}

	/**
	 * Used by clone. See setup(ScrBarcode) for which state is carried over.
	 */
	public ScrBarcode(ScrBarcode anotherObject)
	{
		this.setup(anotherObject);
	}

	/**
	 * Pops the next element off the caller's stack, so the stack has advanced by one element when
	 * this returns.
	 */
	public ScrBarcode(RStack rStack)
	{
		this.setup(rStack);
	}

	/**
	 * Reads only the root element. The Document is not kept, so changes made here are never
	 * reflected back into it.
	 */
	public ScrBarcode(Document document)
	{
		this.setup(document.getDocumentElement());
	}

	public ScrBarcode(Element element)
	{
		this.setup(element);
	}

	/**
	 * Like every parsing constructor below, this propagates IOException, SAXException or
	 * ParserConfigurationException from parsing, so on failure no object is produced.
	 */
	public ScrBarcode(File file) throws IOException, SAXException, ParserConfigurationException
	{
		this.setup(file);
	}

	/**
	 * The string is treated as an XML system identifier and is handed to the parser unchanged.
	 */
	public ScrBarcode(String systemID) throws IOException, SAXException, ParserConfigurationException
	{
		this.setup(systemID);
	}
	
	public ScrBarcode(URL url) throws IOException, SAXException, ParserConfigurationException
	{
		this.setup(url);
	}
	
	public ScrBarcode(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException
	{
		this.setup(inputStream);
	}

	public ScrBarcode(InputSource inputSource) throws IOException, SAXException, ParserConfigurationException
	{
		this.setup(inputSource);
	}

	public ScrBarcode(Reader reader) throws IOException, SAXException, ParserConfigurationException
	{
		this.setup(reader);
	}
	
	/**
	 * Copies the attribute fields one by one. The namespace context and the parent node are left
	 * as they are. Wrapper-valued attributes are read through the AsBoolean, AsDouble and
	 * AsInteger getters so that absence survives the copy. For example, if the source lacks IsAdd,
	 * getIsAddAsBoolean() returns null, the Boolean overload of setIsAdd is chosen and the copy
	 * also omits IsAdd. Copying through getIsAdd() would instead store false, and every writer
	 * would then emit IsAdd.
	 */
	public void setup(ScrBarcode anotherObject)
	{
		// Only the two required flags, this one and IsAreaInfo, are copied as primitives, since
		// they have no absent state to preserve.
		this.setIsDetailEdited(anotherObject.getIsDetailEdited());
		this.setType(anotherObject.getType());
		this.setIsAdd(anotherObject.getIsAddAsBoolean());
		this.setMarkSide(anotherObject.getMarkSide());
		this.setLineWidth(anotherObject.getLineWidthAsDouble());
		this.setWidth(anotherObject.getWidthAsDouble());
		this.setHeight(anotherObject.getHeightAsDouble());
		this.setOriginalFileName(anotherObject.getOriginalFileName());
		this.setLocalFileName(anotherObject.getLocalFileName());
		this.setLayer(anotherObject.getLayer());
		this.setTargetPageNumber(anotherObject.getTargetPageNumber());
		this.setRotate(anotherObject.getRotate());
		this.setRefAnchor(anotherObject.getRefAnchor());
		this.setAnchor(anotherObject.getAnchor());
		this.setOffset(anotherObject.getOffset());
		this.setIsSizeLimit(anotherObject.getIsSizeLimitAsBoolean());
		this.setIsAreaInfo(anotherObject.getIsAreaInfo());
		this.setAreaSize(anotherObject.getAreaSize());
		this.setIsWhiteGround(anotherObject.getIsWhiteGroundAsBoolean());
		this.setFontName(anotherObject.getFontName());
		this.setFontSize(anotherObject.getFontSizeAsDouble());
		// Passing the Integer keeps an unset ColorInfo as null. Passing the int getter would store
		// -1 as a real value.
		this.setColorInfo(anotherObject.getColorInfoAsInteger());
		this.setCMYK(anotherObject.getCMYK());
		this.setAutoClip(anotherObject.getAutoClipAsBoolean());
		this.setEscapeAmount(anotherObject.getEscapeAmountAsDouble());
		this.setClipBox(anotherObject.getClipBox());
		this.setTextColorType(anotherObject.getTextColorType());
		this.setTextProcessColor(anotherObject.getTextProcessColor());
		this.setTextRegistrationColor(anotherObject.getTextRegistrationColorAsDouble());
		this.setOutputType(anotherObject.getOutputType());
		this.setOutputCondition(anotherObject.getOutputCondition());
	}
	
	/**
	 * Works from the root element, which must be a Barcode element for the attributes to be found.
	 * init itself does not check the element name.
	 */
	public void setup(Document document)
	{
		this.setup(document.getDocumentElement());
	}

	public void setup(Element element)
	{
		this.init(element);
	}
	
	/**
	 * Consumes the top element of the stack, unlike isMatch(RStack), which only peeks. A caller
	 * that tests with isMatch and then calls this reads the same element it tested.
	 */
	public void setup(RStack rStack)
	{
		this.init(rStack.popElement());
	}
	
	/**
	 * Reassigns every attribute field from the element, so calling setup again on a populated
	 * object replaces all prior attribute values rather than merging them. The namespace context
	 * and the parent node are not reassigned here.
	 */
	private void init(Element element)
	{
		RStack e = new RStack(element);
		
		// The context receives the element before any attribute is read. The same context is later
		// consulted by makeElement and the text writers, which lets them work with the namespace
		// information the element carried.
		this.rNSContext_.declareNamespace(element);
		
		// Read through the primitive-boolean reader, so whatever the helper yields for a missing
		// IsDetailEdited becomes a definite true or false.
		this.isDetailEdited_ = URelaxer2.getAttributePropertyAsBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited");
		this.type_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type");
		// The ...Object readers fill the wrapper fields. A null result is kept as absent, and
		// every writer then skips that attribute.
		this.isAdd_ = URelaxer2.getAttributePropertyAsBooleanObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd");
		this.markSide_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide");
		// Numeric attributes go through the Double reader. Any conversion behaviour for malformed
		// text lies in the helper, not in this class.
		this.lineWidth_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth");
		this.width_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width");
		this.height_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height");
		this.originalFileName_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName");
		this.localFileName_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName");
		this.layer_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer");
		this.targetPageNumber_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber");
		this.rotate_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate");
		this.refAnchor_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor");
		this.anchor_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor");
		this.offset_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset");
		this.isSizeLimit_ = URelaxer2.getAttributePropertyAsBooleanObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit");
		// Second primitive read, matching the IsAreaInfo flag that every writer emits
		// unconditionally.
		this.isAreaInfo_ = URelaxer2.getAttributePropertyAsBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo");
		this.areaSize_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize");
		this.isWhiteGround_ = URelaxer2.getAttributePropertyAsBooleanObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround");
		this.fontName_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName");
		this.fontSize_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize");
		// The sole integer attribute, read as an Integer object so that absence stays null.
		this.colorInfo_ = URelaxer2.getAttributePropertyAsIntObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo");
		this.CMYK_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK");
		this.autoClip_ = URelaxer2.getAttributePropertyAsBooleanObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip");
		this.escapeAmount_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount");
		this.clipBox_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox");
		this.textColorType_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType");
		this.textProcessColor_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor");
		this.textRegistrationColor_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor");
		this.outputType_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType");
		this.outputCondition_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition");
		
	}
	
	/**
	 * Returns a new ScrBarcode built by the copy constructor, not a field-for-field Object.clone
	 * copy. The result has its own namespace context and a null parent.
	 */
	public Object clone()
	{
		return new ScrBarcode(this);
	}
	
	/**
	 * Builds a Barcode DOM element from the current fields and appends it as the last child of
	 * parentNode. A Document argument makes the element its root.
	 */
	public void makeElement(Node parentNode)
	{
		Document document = null;
		// A Document has no owner document, so it must be used directly as the factory. Any other
		// node yields its owner document.
		if (parentNode instanceof Document)
		{
			document = (Document) parentNode;
		}
		else
		{
			// A null parentNode fails here with a NullPointerException before anything is created.
			document = parentNode.getOwnerDocument();
		}
		// Created with the schema URI and the local name Barcode. The context then sets up
		// namespace information on the new element before any attribute is added.
		Element element = document.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Barcode");
		this.rNSContext_.setupNamespace(element);
		// Written without a null check because the field is primitive. This keeps the invariant
		// that isMatch relies on when the output is read back.
		URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", this.isDetailEdited_, this.rNSContext_);
		// From here on, each optional attribute is written only when its field is non-null, in the
		// same order the text writers use. Keep all four writers in step when adding or reordering
		// attributes.
		if (this.type_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", this.type_, this.rNSContext_);
		}
		if (this.isAdd_ != null)
		{
			URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", this.isAdd_, this.rNSContext_);
		}
		if (this.markSide_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", this.markSide_, this.rNSContext_);
		}
		if (this.lineWidth_ != null)
		{
			URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", this.lineWidth_, this.rNSContext_);
		}
		if (this.width_ != null)
		{
			URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", this.width_, this.rNSContext_);
		}
		if (this.height_ != null)
		{
			URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", this.height_, this.rNSContext_);
		}
		if (this.originalFileName_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", this.originalFileName_, this.rNSContext_);
		}
		if (this.localFileName_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", this.localFileName_, this.rNSContext_);
		}
		if (this.layer_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", this.layer_, this.rNSContext_);
		}
		if (this.targetPageNumber_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", this.targetPageNumber_, this.rNSContext_);
		}
		if (this.rotate_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", this.rotate_, this.rNSContext_);
		}
		if (this.refAnchor_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", this.refAnchor_, this.rNSContext_);
		}
		if (this.anchor_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", this.anchor_, this.rNSContext_);
		}
		if (this.offset_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", this.offset_, this.rNSContext_);
		}
		if (this.isSizeLimit_ != null)
		{
			URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", this.isSizeLimit_, this.rNSContext_);
		}
		// Unconditional, like IsDetailEdited, because the field is primitive.
		URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", this.isAreaInfo_, this.rNSContext_);
		if (this.areaSize_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", this.areaSize_, this.rNSContext_);
		}
		if (this.isWhiteGround_ != null)
		{
			URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", this.isWhiteGround_, this.rNSContext_);
		}
		if (this.fontName_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", this.fontName_, this.rNSContext_);
		}
		if (this.fontSize_ != null)
		{
			URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", this.fontSize_, this.rNSContext_);
		}
		// The Integer is passed to the int setter helper, where Java unboxes it; it cannot be null
		// here because of the check.
		if (this.colorInfo_ != null)
		{
			URelaxer2.setAttributePropertyByInt(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", this.colorInfo_, this.rNSContext_);
		}
		if (this.CMYK_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", this.CMYK_, this.rNSContext_);
		}
		if (this.autoClip_ != null)
		{
			URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", this.autoClip_, this.rNSContext_);
		}
		if (this.escapeAmount_ != null)
		{
			URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", this.escapeAmount_, this.rNSContext_);
		}
		if (this.clipBox_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", this.clipBox_, this.rNSContext_);
		}
		if (this.textColorType_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", this.textColorType_, this.rNSContext_);
		}
		if (this.textProcessColor_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", this.textProcessColor_, this.rNSContext_);
		}
		if (this.textRegistrationColor_ != null)
		{
			URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", this.textRegistrationColor_, this.rNSContext_);
		}
		if (this.outputType_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", this.outputType_, this.rNSContext_);
		}
		if (this.outputCondition_ != null)
		{
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", this.outputCondition_, this.rNSContext_);
		}
		
		// Appended only after all attributes are set, so the element joins the tree complete.
		// Appending to a Document that already has a root element is refused under DOM rules, so
		// the Document path works only on an empty document such as the one makeDocument creates.
		parentNode.appendChild(element);
	}

	/**
	 * Converts the file path to a URL and then follows the URL path, so file and URL input are
	 * parsed identically.
	 */
	public void setup(File file) throws IOException, SAXException, ParserConfigurationException
	{
		URL url = file.toURL();
		this.setup(url);
	}

	/**
	 * Each parsing setup below asks UJAXP for a Document with the same second argument and then
	 * reads the root element through setup(Document).
	 */
	public void setup(String systemID) throws IOException, SAXException, ParserConfigurationException
	{
		Document document = UJAXP.getDocument(systemID, 2);
		this.setup(document);
	}

	public void setup(URL url) throws IOException, SAXException, ParserConfigurationException
	{
		Document document = UJAXP.getDocument(url, 2);
		this.setup(document);
	}
	
	/**
	 * The stream is handed straight to the parser. This method itself neither buffers nor closes
	 * it.
	 */
	public void setup(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException
	{
		Document document = UJAXP.getDocument(inputStream, 2);
		this.setup(document);
	}

	public void setup(InputSource inputSource) throws IOException, SAXException, ParserConfigurationException
	{
		Document document = UJAXP.getDocument(inputSource, 2);
		this.setup(document);
	}

	/**
	 * Character input, so decoding is the caller's responsibility, unlike the byte-based stream
	 * and URL variants.
	 */
	public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException
	{
		Document document = UJAXP.getDocument(reader, 2);
		this.setup(document);
	}

	/**
	 * Produces a fresh Document whose root element is this Barcode. Because the document starts
	 * empty, the appendChild in makeElement succeeds.
	 */
	public Document makeDocument() throws ParserConfigurationException
	{
		Document document = UJAXP.makeDocument();
		this.makeElement(document);
		return document;
	}

	/**
	 * Exposes the live context, not a copy, so changes made through it affect later output from
	 * this object.
	 */
	public final RNSContext rGetRNSContext()
	{
		return this.rNSContext_;
	}

	/**
	 * Every makeElement and makeTextElement call after this uses the new context for prefixes and
	 * declarations. A null here makes those calls throw NullPointerException.
	 */
	public final void rSetRNSContext(RNSContext rNSContext)
	{
		this.rNSContext_ = rNSContext;
	}

	
	public final boolean getIsDetailEdited()
	{
		return this.isDetailEdited_;
	}

	
	public final void setIsDetailEdited(boolean value)
	{
		this.isDetailEdited_ = value;
	}

	
	public final String getType()
	{
		return this.type_;
	}

	
	public final void setType(String value)
	{
		this.type_ = value;
	}

	/**
	 * Collapses absence into false. Use checkIsAdd or getIsAddAsBoolean when the difference
	 * between unset and false matters.
	 */
	public boolean getIsAdd()
	{
		if (this.isAdd_ == null) return false;
		return this.isAdd_.booleanValue();
	}
	
	/**
	 * The caller-chosen fallback applies only when IsAdd is unset. A stored false is still
	 * returned as false.
	 */
	public boolean getIsAdd(boolean defaultValue)
	{
		if (this.isAdd_ == null) return defaultValue;
		return this.isAdd_.booleanValue();
	}

	/**
	 * Raw field access. Null means IsAdd is absent, and this is the getter setup(ScrBarcode) uses
	 * so that the absence is copied.
	 */
	public Boolean getIsAddAsBoolean()
	{
		return this.isAdd_;
	}	
	
	/**
	 * True exactly when IsAdd will appear in makeElement and text output.
	 */
	public boolean checkIsAdd()
	{
		return this.isAdd_ != null;
	}	
	
	/**
	 * Always leaves IsAdd present, even for false. To drop the attribute, pass a null Boolean to
	 * the other overload.
	 */
	public void setIsAdd(boolean value)
	{
		this.isAdd_ = new Boolean(value);
	}	
	/**
	 * Accepts null, which removes IsAdd from all later output.
	 */
	public void setIsAdd(Boolean value)
	{
		this.isAdd_ = value;
	}

	
	public final String getMarkSide()
	{
		return this.markSide_;
	}

	
	public final void setMarkSide(String value)
	{
		this.markSide_ = value;
	}

	/**
	 * NaN marks an unset LineWidth. NaN never equals anything, itself included, so test with
	 * checkLineWidth instead of comparing the result.
	 */
	public double getLineWidth()
	{
		if (this.lineWidth_ == null) return Double.NaN;
		return this.lineWidth_.doubleValue();
	}
	
	/**
	 * For example, getLineWidth(0.5) returns 0.5 while the field is null and the stored value
	 * otherwise, even if that value is NaN.
	 */
	public double getLineWidth(double defaultValue)
	{
		if (this.lineWidth_ == null) return defaultValue;
		return this.lineWidth_.doubleValue();
	}

	public Double getLineWidthAsDouble()
	{
		return this.lineWidth_;
	}	
	
	/**
	 * Presence test that, unlike the NaN sentinel, also works if a NaN was stored explicitly.
	 */
	public boolean checkLineWidth()
	{
		return this.lineWidth_ != null;
	}	
	
	/**
	 * Boxes the value, so the attribute becomes present even when value is NaN.
	 */
	public void setLineWidth(double value)
	{
		this.lineWidth_ = new Double(value);
	}	
	public void setLineWidth(Double value)
	{
		this.lineWidth_ = value;
	}

	/**
	 * Same NaN-for-unset rule as getLineWidth.
	 */
	public double getWidth()
	{
		if (this.width_ == null) return Double.NaN;
		return this.width_.doubleValue();
	}
	
	public double getWidth(double defaultValue)
	{
		if (this.width_ == null) return defaultValue;
		return this.width_.doubleValue();
	}

	public Double getWidthAsDouble()
	{
		return this.width_;
	}	
	
	public boolean checkWidth()
	{
		return this.width_ != null;
	}	
	
	public void setWidth(double value)
	{
		this.width_ = new Double(value);
	}	
	public void setWidth(Double value)
	{
		this.width_ = value;
	}

	/**
	 * Same NaN-for-unset rule as getLineWidth.
	 */
	public double getHeight()
	{
		if (this.height_ == null) return Double.NaN;
		return this.height_.doubleValue();
	}
	
	public double getHeight(double defaultValue)
	{
		if (this.height_ == null) return defaultValue;
		return this.height_.doubleValue();
	}

	public Double getHeightAsDouble()
	{
		return this.height_;
	}	
	
	public boolean checkHeight()
	{
		return this.height_ != null;
	}	
	
	public void setHeight(double value)
	{
		this.height_ = new Double(value);
	}	
	public void setHeight(Double value)
	{
		this.height_ = value;
	}

	
	public final String getOriginalFileName()
	{
		return this.originalFileName_;
	}

	
	public final void setOriginalFileName(String value)
	{
		this.originalFileName_ = value;
	}

	
	public final String getLocalFileName()
	{
		return this.localFileName_;
	}

	
	public final void setLocalFileName(String value)
	{
		this.localFileName_ = value;
	}

	
	public final String getLayer()
	{
		return this.layer_;
	}

	
	public final void setLayer(String value)
	{
		this.layer_ = value;
	}

	
	public final String getTargetPageNumber()
	{
		return this.targetPageNumber_;
	}

	
	public final void setTargetPageNumber(String value)
	{
		this.targetPageNumber_ = value;
	}

	
	public final String getRotate()
	{
		return this.rotate_;
	}

	
	public final void setRotate(String value)
	{
		this.rotate_ = value;
	}

	
	public final String getRefAnchor()
	{
		return this.refAnchor_;
	}

	
	public final void setRefAnchor(String value)
	{
		this.refAnchor_ = value;
	}

	
	public final String getAnchor()
	{
		return this.anchor_;
	}

	
	public final void setAnchor(String value)
	{
		this.anchor_ = value;
	}

	
	public final String getOffset()
	{
		return this.offset_;
	}

	
	public final void setOffset(String value)
	{
		this.offset_ = value;
	}

	/**
	 * Unset reads as false here, and as whatever the caller supplies in the overload below.
	 */
	public boolean getIsSizeLimit()
	{
		if (this.isSizeLimit_ == null) return false;
		return this.isSizeLimit_.booleanValue();
	}
	
	public boolean getIsSizeLimit(boolean defaultValue)
	{
		if (this.isSizeLimit_ == null) return defaultValue;
		return this.isSizeLimit_.booleanValue();
	}

	public Boolean getIsSizeLimitAsBoolean()
	{
		return this.isSizeLimit_;
	}	
	
	public boolean checkIsSizeLimit()
	{
		return this.isSizeLimit_ != null;
	}	
	
	public void setIsSizeLimit(boolean value)
	{
		this.isSizeLimit_ = new Boolean(value);
	}	
	public void setIsSizeLimit(Boolean value)
	{
		this.isSizeLimit_ = value;
	}

	
	public final boolean getIsAreaInfo()
	{
		return this.isAreaInfo_;
	}

	
	public final void setIsAreaInfo(boolean value)
	{
		this.isAreaInfo_ = value;
	}

	
	public final String getAreaSize()
	{
		return this.areaSize_;
	}

	
	public final void setAreaSize(String value)
	{
		this.areaSize_ = value;
	}

	/**
	 * Unset reads as false, the same as a stored false. checkIsWhiteGround tells the two apart.
	 */
	public boolean getIsWhiteGround()
	{
		if (this.isWhiteGround_ == null) return false;
		return this.isWhiteGround_.booleanValue();
	}
	
	public boolean getIsWhiteGround(boolean defaultValue)
	{
		if (this.isWhiteGround_ == null) return defaultValue;
		return this.isWhiteGround_.booleanValue();
	}

	public Boolean getIsWhiteGroundAsBoolean()
	{
		return this.isWhiteGround_;
	}	
	
	public boolean checkIsWhiteGround()
	{
		return this.isWhiteGround_ != null;
	}	
	
	public void setIsWhiteGround(boolean value)
	{
		this.isWhiteGround_ = new Boolean(value);
	}	
	public void setIsWhiteGround(Boolean value)
	{
		this.isWhiteGround_ = value;
	}

	
	public final String getFontName()
	{
		return this.fontName_;
	}

	
	public final void setFontName(String value)
	{
		this.fontName_ = value;
	}

	/**
	 * NaN marks an unset FontSize. See getLineWidth about comparing NaN.
	 */
	public double getFontSize()
	{
		if (this.fontSize_ == null) return Double.NaN;
		return this.fontSize_.doubleValue();
	}
	
	public double getFontSize(double defaultValue)
	{
		if (this.fontSize_ == null) return defaultValue;
		return this.fontSize_.doubleValue();
	}

	public Double getFontSizeAsDouble()
	{
		return this.fontSize_;
	}	
	
	public boolean checkFontSize()
	{
		return this.fontSize_ != null;
	}	
	
	public void setFontSize(double value)
	{
		this.fontSize_ = new Double(value);
	}	
	public void setFontSize(Double value)
	{
		this.fontSize_ = value;
	}

	/**
	 * -1 marks an unset ColorInfo, which collides with a stored -1: both setColorInfo(-1) and an
	 * absent attribute return -1 here. Only checkColorInfo or getColorInfoAsInteger separates the
	 * two cases.
	 */
	public int getColorInfo()
	{
		if (this.colorInfo_ == null) return -1;
		return this.colorInfo_.intValue();
	}
	
	public int getColorInfo(int defaultValue)
	{
		if (this.colorInfo_ == null) return defaultValue;
		return this.colorInfo_.intValue();
	}

	public Integer getColorInfoAsInteger()
	{
		return this.colorInfo_;
	}	
	
	public boolean checkColorInfo()
	{
		return this.colorInfo_ != null;
	}	
	
	public void setColorInfo(int value)
	{
		this.colorInfo_ = new Integer(value);
	}	
	public void setColorInfo(Integer value)
	{
		this.colorInfo_ = value;
	}

	
	public final String getCMYK()
	{
		return this.CMYK_;
	}

	
	public final void setCMYK(String value)
	{
		this.CMYK_ = value;
	}

	/**
	 * Unset reads as false, and a stored false gives the same answer.
	 */
	public boolean getAutoClip()
	{
		if (this.autoClip_ == null) return false;
		return this.autoClip_.booleanValue();
	}
	
	public boolean getAutoClip(boolean defaultValue)
	{
		if (this.autoClip_ == null) return defaultValue;
		return this.autoClip_.booleanValue();
	}

	public Boolean getAutoClipAsBoolean()
	{
		return this.autoClip_;
	}	
	
	public boolean checkAutoClip()
	{
		return this.autoClip_ != null;
	}	
	
	public void setAutoClip(boolean value)
	{
		this.autoClip_ = new Boolean(value);
	}	
	public void setAutoClip(Boolean value)
	{
		this.autoClip_ = value;
	}

	/**
	 * NaN marks an unset EscapeAmount.
	 */
	public double getEscapeAmount()
	{
		if (this.escapeAmount_ == null) return Double.NaN;
		return this.escapeAmount_.doubleValue();
	}
	
	public double getEscapeAmount(double defaultValue)
	{
		if (this.escapeAmount_ == null) return defaultValue;
		return this.escapeAmount_.doubleValue();
	}

	public Double getEscapeAmountAsDouble()
	{
		return this.escapeAmount_;
	}	
	
	public boolean checkEscapeAmount()
	{
		return this.escapeAmount_ != null;
	}	
	
	public void setEscapeAmount(double value)
	{
		this.escapeAmount_ = new Double(value);
	}	
	public void setEscapeAmount(Double value)
	{
		this.escapeAmount_ = value;
	}

	
	public final String getClipBox()
	{
		return this.clipBox_;
	}

	
	public final void setClipBox(String value)
	{
		this.clipBox_ = value;
	}

	
	public final String getTextColorType()
	{
		return this.textColorType_;
	}

	
	public final void setTextColorType(String value)
	{
		this.textColorType_ = value;
	}

	
	public final String getTextProcessColor()
	{
		return this.textProcessColor_;
	}

	
	public final void setTextProcessColor(String value)
	{
		this.textProcessColor_ = value;
	}

	/**
	 * NaN marks an unset TextRegistrationColor.
	 */
	public double getTextRegistrationColor()
	{
		if (this.textRegistrationColor_ == null) return Double.NaN;
		return this.textRegistrationColor_.doubleValue();
	}
	
	public double getTextRegistrationColor(double defaultValue)
	{
		if (this.textRegistrationColor_ == null) return defaultValue;
		return this.textRegistrationColor_.doubleValue();
	}

	public Double getTextRegistrationColorAsDouble()
	{
		return this.textRegistrationColor_;
	}	
	
	public boolean checkTextRegistrationColor()
	{
		return this.textRegistrationColor_ != null;
	}	
	
	public void setTextRegistrationColor(double value)
	{
		this.textRegistrationColor_ = new Double(value);
	}	
	public void setTextRegistrationColor(Double value)
	{
		this.textRegistrationColor_ = value;
	}

	
	public final String getOutputType()
	{
		return this.outputType_;
	}

	
	public final void setOutputType(String value)
	{
		this.outputType_ = value;
	}

	
	public final String getOutputCondition()
	{
		return this.outputCondition_;
	}

	
	public final void setOutputCondition(String value)
	{
		this.outputCondition_ = value;
	}


	/**
	 * Renders this element alone into a new buffer and returns its contents as a String. It is
	 * also what toString shows.
	 */
	public String makeTextDocument()
	{
		StringBuffer buffer = new StringBuffer();
		this.makeTextElement(buffer);
		return new String(buffer);
	}

	/**
	 * Writes start tag, namespace mappings, attributes and an empty end tag to the buffer, in the
	 * same attribute order as makeElement. For an object from the no-argument constructor with
	 * only setWidth(2.5) applied, the attributes come out as IsDetailEdited, then Width, then
	 * IsAreaInfo, because every other optional field is null.
	 */
	public void makeTextElement(StringBuffer buffer)
	{
		// The prefix is looked up once and reused for both the start and end tag, so the two names
		// always match.
		String namespace = this.rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

		buffer.append("<");
		URelaxer.makeQName(namespace, "Barcode", buffer);
		// Namespace declarations come right after the element name and before any attribute, as
		// XML start-tag syntax requires.
		this.rNSContext_.makeNSMappings(buffer);

		// Required flag with no null check. Boolean text needs no quote escaping, so
		// escapeAttrQuot is not applied to it.
		buffer.append(" ");
		this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", buffer);
		buffer.append("=\"");
		buffer.append(URelaxer.getString(this.getIsDetailEdited()));
		buffer.append("\"");
		
		// String attributes are escaped for the double-quote delimiter, so a value containing a
		// quote cannot end the attribute early.
		if (this.type_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getType())));
			buffer.append("\"");
		}
		
		if (this.isAdd_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", buffer);
			buffer.append("=\"");
			// Safe to use the primitive getter here: the null check above guarantees the stored
			// value, not the false fallback, is printed.
			buffer.append(URelaxer.getString(this.getIsAdd()));
			buffer.append("\"");
		}
		
		if (this.markSide_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getMarkSide())));
			buffer.append("\"");
		}
		
		if (this.lineWidth_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", buffer);
			buffer.append("=\"");
			// Inside this branch the field is non-null, so getLineWidth cannot return its NaN
			// sentinel unless NaN was stored.
			buffer.append(URelaxer.getString(this.getLineWidth()));
			buffer.append("\"");
		}
		
		if (this.width_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(this.getWidth()));
			buffer.append("\"");
		}
		
		if (this.height_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(this.getHeight()));
			buffer.append("\"");
		}
		
		if (this.originalFileName_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getOriginalFileName())));
			buffer.append("\"");
		}
		
		if (this.localFileName_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getLocalFileName())));
			buffer.append("\"");
		}
		
		if (this.layer_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getLayer())));
			buffer.append("\"");
		}
		
		if (this.targetPageNumber_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getTargetPageNumber())));
			buffer.append("\"");
		}
		
		if (this.rotate_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getRotate())));
			buffer.append("\"");
		}
		
		if (this.refAnchor_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getRefAnchor())));
			buffer.append("\"");
		}
		
		if (this.anchor_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getAnchor())));
			buffer.append("\"");
		}
		
		if (this.offset_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getOffset())));
			buffer.append("\"");
		}
		
		if (this.isSizeLimit_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(this.getIsSizeLimit()));
			buffer.append("\"");
		}
		
		// Written unconditionally, like IsDetailEdited, keeping text output acceptable to isMatch.
		buffer.append(" ");
		this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", buffer);
		buffer.append("=\"");
		buffer.append(URelaxer.getString(this.getIsAreaInfo()));
		buffer.append("\"");
		
		if (this.areaSize_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getAreaSize())));
			buffer.append("\"");
		}
		
		if (this.isWhiteGround_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(this.getIsWhiteGround()));
			buffer.append("\"");
		}
		
		if (this.fontName_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getFontName())));
			buffer.append("\"");
		}
		
		if (this.fontSize_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(this.getFontSize()));
			buffer.append("\"");
		}
		
		if (this.colorInfo_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", buffer);
			buffer.append("=\"");
			// Guarded by the null check, so the -1 sentinel of getColorInfo is printed only if -1
			// was actually stored.
			buffer.append(URelaxer.getString(this.getColorInfo()));
			buffer.append("\"");
		}
		
		if (this.CMYK_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getCMYK())));
			buffer.append("\"");
		}
		
		if (this.autoClip_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(this.getAutoClip()));
			buffer.append("\"");
		}
		
		if (this.escapeAmount_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(this.getEscapeAmount()));
			buffer.append("\"");
		}
		
		if (this.clipBox_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getClipBox())));
			buffer.append("\"");
		}
		
		if (this.textColorType_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getTextColorType())));
			buffer.append("\"");
		}
		
		if (this.textProcessColor_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getTextProcessColor())));
			buffer.append("\"");
		}
		
		if (this.textRegistrationColor_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(this.getTextRegistrationColor()));
			buffer.append("\"");
		}
		
		if (this.outputType_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getOutputType())));
			buffer.append("\"");
		}
		
		if (this.outputCondition_ != null)
		{
			buffer.append(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getOutputCondition())));
			buffer.append("\"");
		}
		
		// The element never has content: the start tag is closed and the end tag follows directly,
		// instead of a self-closing tag.
		buffer.append(">");
		buffer.append("</");
		URelaxer.makeQName(namespace, "Barcode", buffer);
		buffer.append(">");
	}

	/**
	 * Same markup as the StringBuffer overload, streamed to the writer. An IOException thrown
	 * partway leaves the earlier pieces already written, so the target may hold a truncated tag.
	 */
	public void makeTextElement(Writer writer) throws IOException
	{
		// One prefix lookup serves both tag names, exactly as in the buffer version.
		String namespace = this.rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

		writer.write("<");
		URelaxer.makeQName(namespace, "Barcode", writer);
		this.rNSContext_.makeNSMappings(writer);

		writer.write(" ");
		this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", writer);
		writer.write("=\"");
		writer.write(URelaxer.getString(this.getIsDetailEdited()));
		writer.write("\"");
		if (this.type_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getType())));
			writer.write("\"");
		}
		if (this.isAdd_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(this.getIsAdd()));
			writer.write("\"");
		}
		if (this.markSide_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getMarkSide())));
			writer.write("\"");
		}
		if (this.lineWidth_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(this.getLineWidth()));
			writer.write("\"");
		}
		if (this.width_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(this.getWidth()));
			writer.write("\"");
		}
		if (this.height_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(this.getHeight()));
			writer.write("\"");
		}
		if (this.originalFileName_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getOriginalFileName())));
			writer.write("\"");
		}
		if (this.localFileName_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getLocalFileName())));
			writer.write("\"");
		}
		if (this.layer_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getLayer())));
			writer.write("\"");
		}
		if (this.targetPageNumber_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getTargetPageNumber())));
			writer.write("\"");
		}
		if (this.rotate_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getRotate())));
			writer.write("\"");
		}
		if (this.refAnchor_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getRefAnchor())));
			writer.write("\"");
		}
		if (this.anchor_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getAnchor())));
			writer.write("\"");
		}
		if (this.offset_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getOffset())));
			writer.write("\"");
		}
		if (this.isSizeLimit_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(this.getIsSizeLimit()));
			writer.write("\"");
		}
		// Unconditional IsAreaInfo, matching the other writers.
		writer.write(" ");
		this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", writer);
		writer.write("=\"");
		writer.write(URelaxer.getString(this.getIsAreaInfo()));
		writer.write("\"");
		if (this.areaSize_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getAreaSize())));
			writer.write("\"");
		}
		if (this.isWhiteGround_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(this.getIsWhiteGround()));
			writer.write("\"");
		}
		if (this.fontName_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getFontName())));
			writer.write("\"");
		}
		if (this.fontSize_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(this.getFontSize()));
			writer.write("\"");
		}
		if (this.colorInfo_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(this.getColorInfo()));
			writer.write("\"");
		}
		if (this.CMYK_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getCMYK())));
			writer.write("\"");
		}
		if (this.autoClip_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(this.getAutoClip()));
			writer.write("\"");
		}
		if (this.escapeAmount_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(this.getEscapeAmount()));
			writer.write("\"");
		}
		if (this.clipBox_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getClipBox())));
			writer.write("\"");
		}
		if (this.textColorType_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getTextColorType())));
			writer.write("\"");
		}
		if (this.textProcessColor_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getTextProcessColor())));
			writer.write("\"");
		}
		if (this.textRegistrationColor_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(this.getTextRegistrationColor()));
			writer.write("\"");
		}
		if (this.outputType_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getOutputType())));
			writer.write("\"");
		}
		if (this.outputCondition_ != null)
		{
			writer.write(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getOutputCondition())));
			writer.write("\"");
		}
		
		// Empty content with an explicit end tag, as in the buffer version.
		writer.write(">");
		writer.write("</");
		URelaxer.makeQName(namespace, "Barcode", writer);
		writer.write(">");
	}

	/**
	 * Same markup again for a PrintWriter. PrintWriter methods do not throw IOException and
	 * instead record errors for checkError, so a failed write goes unnoticed unless the caller
	 * checks.
	 */
	public void makeTextElement(PrintWriter writer)
	{
		String namespace = this.rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

		writer.print("<");
		URelaxer.makeQName(namespace, "Barcode", writer);
		this.rNSContext_.makeNSMappings(writer);

		writer.print(" ");
		this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", writer);
		writer.print("=\"");
		writer.print(URelaxer.getString(this.getIsDetailEdited()));
		writer.print("\"");
		if (this.type_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getType())));
			writer.print("\"");
		}
		if (this.isAdd_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(this.getIsAdd()));
			writer.print("\"");
		}
		if (this.markSide_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getMarkSide())));
			writer.print("\"");
		}
		if (this.lineWidth_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(this.getLineWidth()));
			writer.print("\"");
		}
		if (this.width_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(this.getWidth()));
			writer.print("\"");
		}
		if (this.height_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(this.getHeight()));
			writer.print("\"");
		}
		if (this.originalFileName_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getOriginalFileName())));
			writer.print("\"");
		}
		if (this.localFileName_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getLocalFileName())));
			writer.print("\"");
		}
		if (this.layer_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getLayer())));
			writer.print("\"");
		}
		if (this.targetPageNumber_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getTargetPageNumber())));
			writer.print("\"");
		}
		if (this.rotate_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getRotate())));
			writer.print("\"");
		}
		if (this.refAnchor_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getRefAnchor())));
			writer.print("\"");
		}
		if (this.anchor_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getAnchor())));
			writer.print("\"");
		}
		if (this.offset_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getOffset())));
			writer.print("\"");
		}
		if (this.isSizeLimit_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(this.getIsSizeLimit()));
			writer.print("\"");
		}
		// Unconditional IsAreaInfo, keeping this overload in step with the other three writers.
		writer.print(" ");
		this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", writer);
		writer.print("=\"");
		writer.print(URelaxer.getString(this.getIsAreaInfo()));
		writer.print("\"");
		if (this.areaSize_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getAreaSize())));
			writer.print("\"");
		}
		if (this.isWhiteGround_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(this.getIsWhiteGround()));
			writer.print("\"");
		}
		if (this.fontName_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getFontName())));
			writer.print("\"");
		}
		if (this.fontSize_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(this.getFontSize()));
			writer.print("\"");
		}
		if (this.colorInfo_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(this.getColorInfo()));
			writer.print("\"");
		}
		if (this.CMYK_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getCMYK())));
			writer.print("\"");
		}
		if (this.autoClip_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(this.getAutoClip()));
			writer.print("\"");
		}
		if (this.escapeAmount_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(this.getEscapeAmount()));
			writer.print("\"");
		}
		if (this.clipBox_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getClipBox())));
			writer.print("\"");
		}
		if (this.textColorType_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getTextColorType())));
			writer.print("\"");
		}
		if (this.textProcessColor_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getTextProcessColor())));
			writer.print("\"");
		}
		if (this.textRegistrationColor_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(this.getTextRegistrationColor()));
			writer.print("\"");
		}
		if (this.outputType_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getOutputType())));
			writer.print("\"");
		}
		if (this.outputCondition_ != null)
		{
			writer.print(" ");
			this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getOutputCondition())));
			writer.print("\"");
		}
		
		// Closes with an explicit end tag, as the other writers do.
		writer.print(">");
		writer.print("</");
		URelaxer.makeQName(namespace, "Barcode", writer);
		writer.print(">");
	}


	public void makeTextAttribute(StringBuffer buffer)
	{
	}

	public void makeTextAttribute(Writer writer) throws IOException
	{
	}

	public void makeTextAttribute(PrintWriter writer)
	{
	}

	/**
	 * Each AsString getter formats the value its plain getter returns, so unset wrapper fields are
	 * rendered from their fallbacks: false for flags, NaN for doubles, -1 for ColorInfo. Absence
	 * is therefore not visible in these strings.
	 */
	public String getIsDetailEditedAsString()
	{
		return URelaxer.getString(this.getIsDetailEdited());
	}
	public String getTypeAsString()
	{
		return URelaxer.getString(this.getType());
	}
	public String getIsAddAsString()
	{
		return URelaxer.getString(this.getIsAdd());
	}
	public String getMarkSideAsString()
	{
		return URelaxer.getString(this.getMarkSide());
	}
	/**
	 * For an unset LineWidth this formats NaN, not an empty or missing value.
	 */
	public String getLineWidthAsString()
	{
		return URelaxer.getString(this.getLineWidth());
	}
	public String getWidthAsString()
	{
		return URelaxer.getString(this.getWidth());
	}
	public String getHeightAsString()
	{
		return URelaxer.getString(this.getHeight());
	}
	public String getOriginalFileNameAsString()
	{
		return URelaxer.getString(this.getOriginalFileName());
	}
	public String getLocalFileNameAsString()
	{
		return URelaxer.getString(this.getLocalFileName());
	}
	public String getLayerAsString()
	{
		return URelaxer.getString(this.getLayer());
	}
	public String getTargetPageNumberAsString()
	{
		return URelaxer.getString(this.getTargetPageNumber());
	}
	public String getRotateAsString()
	{
		return URelaxer.getString(this.getRotate());
	}
	public String getRefAnchorAsString()
	{
		return URelaxer.getString(this.getRefAnchor());
	}
	public String getAnchorAsString()
	{
		return URelaxer.getString(this.getAnchor());
	}
	public String getOffsetAsString()
	{
		return URelaxer.getString(this.getOffset());
	}
	public String getIsSizeLimitAsString()
	{
		return URelaxer.getString(this.getIsSizeLimit());
	}
	public String getIsAreaInfoAsString()
	{
		return URelaxer.getString(this.getIsAreaInfo());
	}
	public String getAreaSizeAsString()
	{
		return URelaxer.getString(this.getAreaSize());
	}
	public String getIsWhiteGroundAsString()
	{
		return URelaxer.getString(this.getIsWhiteGround());
	}
	public String getFontNameAsString()
	{
		return URelaxer.getString(this.getFontName());
	}
	public String getFontSizeAsString()
	{
		return URelaxer.getString(this.getFontSize());
	}
	/**
	 * An unset ColorInfo yields the text of -1, the same as a stored -1.
	 */
	public String getColorInfoAsString()
	{
		return URelaxer.getString(this.getColorInfo());
	}
	public String getCMYKAsString()
	{
		return URelaxer.getString(this.getCMYK());
	}
	public String getAutoClipAsString()
	{
		return URelaxer.getString(this.getAutoClip());
	}
	public String getEscapeAmountAsString()
	{
		return URelaxer.getString(this.getEscapeAmount());
	}
	public String getClipBoxAsString()
	{
		return URelaxer.getString(this.getClipBox());
	}
	public String getTextColorTypeAsString()
	{
		return URelaxer.getString(this.getTextColorType());
	}
	public String getTextProcessColorAsString()
	{
		return URelaxer.getString(this.getTextProcessColor());
	}
	public String getTextRegistrationColorAsString()
	{
		return URelaxer.getString(this.getTextRegistrationColor());
	}
	public String getOutputTypeAsString()
	{
		return URelaxer.getString(this.getOutputType());
	}
	public String getOutputConditionAsString()
	{
		return URelaxer.getString(this.getOutputCondition());
	}

	/**
	 * new Boolean(String) is true only for "true" in any letter case, so "TRUE" gives true while
	 * "yes", "1" or null give false. The Boolean is then unboxed into the primitive setter.
	 */
	public void setIsDetailEditedByString(String value)
	{
		this.setIsDetailEdited(new Boolean(value));
	}
	public void setTypeByString(String value)
	{
		this.setType(value);
	}
	/**
	 * Uses the primitive overload, so even unparseable or null text makes IsAdd present, holding
	 * false, instead of clearing it.
	 */
	public void setIsAddByString(String value)
	{
		this.setIsAdd(new Boolean(value).booleanValue());
	}
	public void setMarkSideByString(String value)
	{
		this.setMarkSide(value);
	}
	/**
	 * Double.parseDouble trims surrounding whitespace but throws NumberFormatException for text
	 * like "1,5" and NullPointerException for null. On a throw the field keeps its earlier value.
	 */
	public void setLineWidthByString(String value)
	{
		this.setLineWidth(Double.parseDouble(value));
	}
	public void setWidthByString(String value)
	{
		this.setWidth(Double.parseDouble(value));
	}
	public void setHeightByString(String value)
	{
		this.setHeight(Double.parseDouble(value));
	}
	public void setOriginalFileNameByString(String value)
	{
		this.setOriginalFileName(value);
	}
	public void setLocalFileNameByString(String value)
	{
		this.setLocalFileName(value);
	}
	public void setLayerByString(String value)
	{
		this.setLayer(value);
	}
	public void setTargetPageNumberByString(String value)
	{
		this.setTargetPageNumber(value);
	}
	public void setRotateByString(String value)
	{
		this.setRotate(value);
	}
	public void setRefAnchorByString(String value)
	{
		this.setRefAnchor(value);
	}
	public void setAnchorByString(String value)
	{
		this.setAnchor(value);
	}
	public void setOffsetByString(String value)
	{
		this.setOffset(value);
	}
	public void setIsSizeLimitByString(String value)
	{
		this.setIsSizeLimit(new Boolean(value).booleanValue());
	}
	/**
	 * Same Boolean parsing as setIsDetailEditedByString, feeding the second required flag.
	 */
	public void setIsAreaInfoByString(String value)
	{
		this.setIsAreaInfo(new Boolean(value));
	}
	public void setAreaSizeByString(String value)
	{
		this.setAreaSize(value);
	}
	public void setIsWhiteGroundByString(String value)
	{
		this.setIsWhiteGround(new Boolean(value).booleanValue());
	}
	public void setFontNameByString(String value)
	{
		this.setFontName(value);
	}
	public void setFontSizeByString(String value)
	{
		this.setFontSize(Double.parseDouble(value));
	}
	/**
	 * Integer.parseInt accepts only a whole decimal number: "12" works, while "12.0", " 12" or
	 * null throw NumberFormatException and leave colorInfo_ unchanged.
	 */
	public void setColorInfoByString(String value)
	{
		this.setColorInfo(Integer.parseInt(value));
	}
	public void setCMYKByString(String value)
	{
		this.setCMYK(value);
	}
	public void setAutoClipByString(String value)
	{
		this.setAutoClip(new Boolean(value).booleanValue());
	}
	public void setEscapeAmountByString(String value)
	{
		this.setEscapeAmount(Double.parseDouble(value));
	}
	public void setClipBoxByString(String value)
	{
		this.setClipBox(value);
	}
	public void setTextColorTypeByString(String value)
	{
		this.setTextColorType(value);
	}
	public void setTextProcessColorByString(String value)
	{
		this.setTextProcessColor(value);
	}
	public void setTextRegistrationColorByString(String value)
	{
		this.setTextRegistrationColor(Double.parseDouble(value));
	}
	public void setOutputTypeByString(String value)
	{
		this.setOutputType(value);
	}
	public void setOutputConditionByString(String value)
	{
		this.setOutputCondition(value);
	}

	/**
	 * Shows the element markup, or falls back to the Object form of class name and hash if
	 * building the text throws anything.
	 */
	public String toString()
	{
		String value = null;
		// Any exception from the helpers or the namespace context, such as a NullPointerException
		// after the context was set to null, is caught so that toString itself does not throw.
		try {
			value = this.makeTextDocument();
		} catch (Exception e)
		{
			value = super.toString();
		}
		return value;
	}
	
	/**
	 * Returns whatever rSetParentRNode last stored, and null for objects that were only parsed,
	 * constructed or cloned.
	 */
	public final IRNode rGetParentRNode()
	{
		return this.parentRNode_;
	}

	public final void rSetParentRNode(IRNode parentRNode)
	{
		this.parentRNode_ = parentRNode;
	}

	/**
	 * Barcode holds attributes only, so the node list built here stays empty and the result is
	 * always a zero-length array.
	 */
	public IRNode[] rGetRNodes()
	{
		List list = new ArrayList();
		return (IRNode[]) list.toArray(new IRNode[list.size()]);
	}


	
	/**
	 * Decides whether an element fits this class: the right namespace and local name, both
	 * required attributes present, and isEmptyElement satisfied afterwards. Optional attributes
	 * are not checked, so their presence or absence never changes the result.
	 */
	public static boolean isMatch(Element element)
	{
		boolean flag;

		// Name and namespace are checked first, so elements of any other type are rejected before
		// the required attributes are looked at.
		if (!URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Barcode"))
		{
			return false;
		}
		else
		{
			// The attribute checks run on a stack built for this call only, so the caller's own
			// stack is not advanced by testing.
			RStack rStack = new RStack(element);
			
			// IsDetailEdited is required here, which is why the writers emit it unconditionally.
			flag = URelaxer2.hasAttributeHungry(rStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited");
			if (flag == false)
			{
				return false;
			}
			
			// IsAreaInfo is the second required attribute, matching the other unconditional write.
			flag = URelaxer2.hasAttributeHungry(rStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo");
			if (flag == false)
			{
				return false;
			}
			
			// Asked only after both required attributes have been taken on the same stack, so the
			// order of these three checks is part of the test.
			flag = rStack.isEmptyElement();
			if (flag == false)
			{
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Peeks without consuming, so a caller can test the next element and then hand the same stack
	 * to the RStack constructor or setup.
	 */
	public static boolean isMatch(RStack stack)
	{
		Element targetElement = stack.peekElement();
		// An empty stack yields no element here and counts as no match instead of an error.
		if (targetElement == null) 
		{
			return false;
		}
		else
		{
			return ScrBarcode.isMatch(targetElement);
		}
	}
	/**
	 * Like isMatch(RStack), but on success it also pops the matched element, so the caller's stack
	 * advances past it. On a mismatch the stack is left untouched.
	 */
	public static boolean isMatchHungry(RStack stack)
	{
		Element targetElement = stack.peekElement();
		if (targetElement == null) 
		{
			return false;
		}
		else
		{
			if (ScrBarcode.isMatch(targetElement))
			{
				// The element is popped only after the full test has passed, so a failed test
				// never loses an element from the caller's stack.
				stack.popElement();
				return true;
			}
			else
			{
				return false;
			}
		}
	}
}
