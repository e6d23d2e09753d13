/*
 * Holds the attributes of one SpineMark element in the schema namespace and converts them to and
 * from XML. Each parsing route (Element, Document, RStack, file, URI, URL, stream, InputSource,
 * Reader) ends in init, which fills every attribute field from the element. The output routes are
 * makeElement and makeDocument for DOM, and the three makeTextElement overloads for text. Optional
 * attributes live in wrapper fields where null means absent, so they are left out of the output,
 * while IsDetailEdited and IsAreaInfo are primitives and are always written. The RNSContext filled
 * during init supplies the prefix and namespace mappings used later on output, and the static
 * isMatch methods test whether an element fits this class before a caller builds one.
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
 * The class has no child nodes, so all of its state is the 26 attribute fields, the namespace
 * context and an optional parent link. Copying goes through the copy constructor and not through
 * Object.clone.
 */
public class ScrSpineMark implements Serializable,
		Cloneable, IRNSContainer, IRNode {
	/**
	 * The context is created per instance with this object and the schema namespace, before any
	 * constructor body runs, so every setup path can use it. Copies do not share it: each new
	 * instance gets its own, and only rSetRNSContext replaces it.
	 */
	private RNSContext rNSContext_ = new RNSContext(this,
			"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	/**
	 * This is a primitive, so it has no absent state: it is false until set and is written on
	 * every output path.
	 */
	private boolean isDetailEdited_;
	/**
	 * For String fields, null means the attribute is absent, and every output path skips it. An
	 * empty string is still written.
	 */
	private String type_;
	/**
	 * For Boolean wrappers, null means absent. The boolean getters turn null into false or a given
	 * default, and checkIsAdd tells the two cases apart.
	 */
	private Boolean isAdd_;
	private String markSide_;
	/**
	 * For Double wrappers, null means absent. The primitive getters report it as NaN unless the
	 * caller passes a default.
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
	 * This is a primitive like isDetailEdited_, and makeElement and all three makeTextElement
	 * overloads write it unconditionally.
	 */
	private boolean isAreaInfo_;
	private String areaSize_;
	private Boolean isWhiteGround_;
	private String fontName_;
	private Double fontSize_;
	/**
	 * This is the only Integer-valued attribute. An absent value reads as -1 from getColorInfo(),
	 * so checkColorInfo is needed to tell absence from a stored -1.
	 */
	private Integer colorInfo_;
	private String CMYK_;
	private Boolean autoClip_;
	private Double escapeAmount_;
	private String clipBox_;

	/**
	 * The two primitives are set to their Java defaults. All wrapper and String fields start null,
	 * so a fresh object serializes only IsDetailEdited and IsAreaInfo, both false.
	 */
	public ScrSpineMark() {
		isDetailEdited_ = false;
		isAreaInfo_ = false;
	}

	/**
	 * Builds an independent copy through setup(ScrSpineMark). The copy gets its own fresh
	 * namespace context and no parent link.
	 */
	public ScrSpineMark(ScrSpineMark paramItem) {
		setup(paramItem);
	}

	/**
	 * Takes the next element off the stack through setup(RStack), so the caller's stack has moved
	 * past it when this returns.
	 */
	public ScrSpineMark(RStack rs) {
		setup(rs);
	}

	/**
	 * Only the document's root element is read, and any other content of the document is ignored.
	 */
	public ScrSpineMark(Document doc) {
		setup(doc.getDocumentElement());
	}

	public ScrSpineMark(Element elem) {
		setup(elem);
	}

	/**
	 * The file, URI, URL, stream, InputSource and Reader constructors all parse into a Document
	 * first. Parser and I/O failures surface as the declared exceptions, and no object is
	 * produced.
	 */
	public ScrSpineMark(File file) throws java.io.IOException, SAXException,
			ParserConfigurationException {
		setup(file);
	}

	public ScrSpineMark(String uri) throws java.io.IOException, SAXException,
			ParserConfigurationException {
		setup(uri);
	}

	public ScrSpineMark(URL url) throws java.io.IOException, SAXException,
			ParserConfigurationException {
		setup(url);
	}

	public ScrSpineMark(InputStream is) throws java.io.IOException,
			SAXException, ParserConfigurationException {
		setup(is);
	}

	public ScrSpineMark(InputSource is) throws java.io.IOException,
			SAXException, ParserConfigurationException {
		setup(is);
	}

	public ScrSpineMark(Reader reader) throws java.io.IOException,
			SAXException, ParserConfigurationException {
		setup(reader);
	}

	/**
	 * Copies all 26 attribute fields through the getters. The wrapper fields go through the
	 * As-Boolean, As-Double and As-Integer getters so that null, meaning absent, is carried over
	 * instead of turning into false, NaN or -1. A null source throws NullPointerException at the
	 * first getter.
	 */
	public void setup(ScrSpineMark paramItem) {
		setIsDetailEdited(paramItem.getIsDetailEdited());
		setType(paramItem.getType());
		// Using getIsAdd() here instead would turn an absent IsAdd into an explicit false on the
		// copy, which would then be written out.
		setIsAdd(paramItem.getIsAddAsBoolean());
		setMarkSide(paramItem.getMarkSide());
		// The same reasoning applies to every numeric field: getLineWidth() would copy NaN as a
		// present value rather than leaving it absent.
		setLineWidth(paramItem.getLineWidthAsDouble());
		setWidth(paramItem.getWidthAsDouble());
		setHeight(paramItem.getHeightAsDouble());
		setOriginalFileName(paramItem.getOriginalFileName());
		setLocalFileName(paramItem.getLocalFileName());
		setLayer(paramItem.getLayer());
		setTargetPageNumber(paramItem.getTargetPageNumber());
		setRotate(paramItem.getRotate());
		setRefAnchor(paramItem.getRefAnchor());
		setAnchor(paramItem.getAnchor());
		setOffset(paramItem.getOffset());
		setIsSizeLimit(paramItem.getIsSizeLimitAsBoolean());
		// IsAreaInfo is a primitive on both sides, so the plain getter loses nothing.
		setIsAreaInfo(paramItem.getIsAreaInfo());
		setAreaSize(paramItem.getAreaSize());
		setIsWhiteGround(paramItem.getIsWhiteGroundAsBoolean());
		setFontName(paramItem.getFontName());
		setFontSize(paramItem.getFontSizeAsDouble());
		// Going through getColorInfoAsInteger keeps an absent colour absent, where getColorInfo()
		// would copy a real -1.
		setColorInfo(paramItem.getColorInfoAsInteger());
		setCMYK(paramItem.getCMYK());
		setAutoClip(paramItem.getAutoClipAsBoolean());
		setEscapeAmount(paramItem.getEscapeAmountAsDouble());
		setClipBox(paramItem.getClipBox());
	}

	/**
	 * Every Document route, including those of the parsing overloads, ends here and then in init
	 * with the root element.
	 */
	public void setup(Document doc) {
		setup(doc.getDocumentElement());
	}

	public void setup(Element elem) {
		init(elem);
	}

	/**
	 * The stack is popped, not peeked. Calling isMatchHungry first would already have removed the
	 * element, and this call would then take the one after it.
	 */
	public void setup(RStack rs) {
		Element elem = rs.popElement();
		init(elem);
	}

	/**
	 * Resets every attribute field from elem. All 26 fields are assigned on each call, so reusing
	 * an object through setup does not mix old attribute values with new ones. The parent link and
	 * the context object itself are not replaced.
	 */
	private void init(Element elem) {
		RStack rs = new RStack(elem);
		// The element goes to this object's RNSContext before any attribute is read. That same
		// context later supplies the prefix and mappings for makeElement and makeTextElement, so
		// output follows what was registered here.
		rNSContext_.declareNamespace(elem);
		// Primitive reads go into the two always-present booleans. The object-valued reads below
		// go into wrapper fields that can hold null for absence.
		isDetailEdited_ = URelaxer2.getAttributePropertyAsBoolean(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited");
		type_ = URelaxer2.getAttributePropertyAsString(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type");
		// IsAdd, IsSizeLimit, IsWhiteGround and AutoClip are read as Boolean objects, so they keep
		// the difference between absent and false that the boolean getters hide.
		isAdd_ = URelaxer2.getAttributePropertyAsBooleanObject(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd");
		markSide_ = URelaxer2.getAttributePropertyAsString(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide");
		lineWidth_ = URelaxer2.getAttributePropertyAsDoubleObject(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth");
		width_ = URelaxer2.getAttributePropertyAsDoubleObject(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width");
		height_ = URelaxer2.getAttributePropertyAsDoubleObject(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height");
		originalFileName_ = URelaxer2.getAttributePropertyAsString(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName");
		localFileName_ = URelaxer2.getAttributePropertyAsString(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName");
		layer_ = URelaxer2.getAttributePropertyAsString(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer");
		targetPageNumber_ = URelaxer2.getAttributePropertyAsString(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber");
		rotate_ = URelaxer2.getAttributePropertyAsString(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate");
		refAnchor_ = URelaxer2.getAttributePropertyAsString(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor");
		anchor_ = URelaxer2.getAttributePropertyAsString(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor");
		offset_ = URelaxer2.getAttributePropertyAsString(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset");
		isSizeLimit_ = URelaxer2.getAttributePropertyAsBooleanObject(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit");
		// IsAreaInfo is read into a primitive and has no absent state, which matches makeElement
		// writing it unconditionally.
		isAreaInfo_ = URelaxer2.getAttributePropertyAsBoolean(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo");
		areaSize_ = URelaxer2.getAttributePropertyAsString(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize");
		isWhiteGround_ = URelaxer2.getAttributePropertyAsBooleanObject(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround");
		fontName_ = URelaxer2.getAttributePropertyAsString(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName");
		fontSize_ = URelaxer2.getAttributePropertyAsDoubleObject(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize");
		// ColorInfo is the only attribute read as an Integer object.
		colorInfo_ = URelaxer2.getAttributePropertyAsIntObject(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo");
		CMYK_ = URelaxer2.getAttributePropertyAsString(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK");
		autoClip_ = URelaxer2.getAttributePropertyAsBooleanObject(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip");
		escapeAmount_ = URelaxer2.getAttributePropertyAsDoubleObject(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount");
		clipBox_ = URelaxer2.getAttributePropertyAsString(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox");
	}

	/**
	 * Returns a copy made by the copy constructor, so the result has a new namespace context and
	 * no parent, and Object.clone is never called.
	 */
	public java.lang.Object clone() {
		return new ScrSpineMark(this);
	}

	/**
	 * Builds a SpineMark DOM element from the current fields and appends it as the last child of
	 * node. Optional attributes are written only when non-null, in the same order the text writers
	 * use.
	 */
	public void makeElement(Node node) {
		Document doc;
		// A Document has no owner document, so it is used directly. For any other node, the new
		// element is created in the document that owns node.
		if (node instanceof Document) {
			doc = (Document) node;
		} else {
			doc = node.getOwnerDocument();
		}
		// The element is created with the schema namespace, so its namespace URI does not depend
		// on the prefix the context supplies.
		Element elem = doc.createElementNS(
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SpineMark");
		// The context is applied to the new element before any attribute is set, so attribute
		// names can use the namespace information the context holds.
		rNSContext_.setupNamespace(elem);
		// IsDetailEdited is written without a null check because it is a primitive, and the same
		// holds for IsAreaInfo further down.
		URelaxer2.setAttributePropertyByBoolean(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited",
				isDetailEdited_, rNSContext_);
		// Each optional attribute follows the same pattern: a null field is skipped, so an
		// attribute read as absent in init stays absent on output.
		if (type_ != null) {
			URelaxer2.setAttributePropertyByString(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", type_,
					rNSContext_);
		}
		if (isAdd_ != null) {
			URelaxer2.setAttributePropertyByBoolean(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd",
					isAdd_, rNSContext_);
		}
		if (markSide_ != null) {
			URelaxer2.setAttributePropertyByString(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide",
					markSide_, rNSContext_);
		}
		if (lineWidth_ != null) {
			URelaxer2.setAttributePropertyByDouble(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth",
					lineWidth_, rNSContext_);
		}
		if (width_ != null) {
			URelaxer2.setAttributePropertyByDouble(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width",
					width_, rNSContext_);
		}
		if (height_ != null) {
			URelaxer2.setAttributePropertyByDouble(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height",
					height_, rNSContext_);
		}
		if (originalFileName_ != null) {
			URelaxer2.setAttributePropertyByString(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"OriginalFileName", originalFileName_, rNSContext_);
		}
		if (localFileName_ != null) {
			URelaxer2.setAttributePropertyByString(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"LocalFileName", localFileName_, rNSContext_);
		}
		if (layer_ != null) {
			URelaxer2.setAttributePropertyByString(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer",
					layer_, rNSContext_);
		}
		if (targetPageNumber_ != null) {
			URelaxer2.setAttributePropertyByString(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"TargetPageNumber", targetPageNumber_, rNSContext_);
		}
		if (rotate_ != null) {
			URelaxer2.setAttributePropertyByString(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate",
					rotate_, rNSContext_);
		}
		if (refAnchor_ != null) {
			URelaxer2.setAttributePropertyByString(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor",
					refAnchor_, rNSContext_);
		}
		if (anchor_ != null) {
			URelaxer2.setAttributePropertyByString(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor",
					anchor_, rNSContext_);
		}
		if (offset_ != null) {
			URelaxer2.setAttributePropertyByString(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset",
					offset_, rNSContext_);
		}
		if (isSizeLimit_ != null) {
			URelaxer2.setAttributePropertyByBoolean(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit",
					isSizeLimit_, rNSContext_);
		}
		// IsAreaInfo is always written, so every element made here carries it and IsDetailEdited,
		// the two attributes that isMatch requires.
		URelaxer2.setAttributePropertyByBoolean(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo",
				isAreaInfo_, rNSContext_);
		if (areaSize_ != null) {
			URelaxer2.setAttributePropertyByString(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize",
					areaSize_, rNSContext_);
		}
		if (isWhiteGround_ != null) {
			URelaxer2.setAttributePropertyByBoolean(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"IsWhiteGround", isWhiteGround_, rNSContext_);
		}
		if (fontName_ != null) {
			URelaxer2.setAttributePropertyByString(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName",
					fontName_, rNSContext_);
		}
		if (fontSize_ != null) {
			URelaxer2.setAttributePropertyByDouble(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize",
					fontSize_, rNSContext_);
		}
		// ColorInfo is the only attribute written with the int setter. A stored -1 is written like
		// any other value.
		if (colorInfo_ != null) {
			URelaxer2.setAttributePropertyByInt(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo",
					colorInfo_, rNSContext_);
		}
		if (CMYK_ != null) {
			URelaxer2.setAttributePropertyByString(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK",
					CMYK_, rNSContext_);
		}
		if (autoClip_ != null) {
			URelaxer2.setAttributePropertyByBoolean(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip",
					autoClip_, rNSContext_);
		}
		if (escapeAmount_ != null) {
			URelaxer2.setAttributePropertyByDouble(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"EscapeAmount", escapeAmount_, rNSContext_);
		}
		if (clipBox_ != null) {
			URelaxer2.setAttributePropertyByString(elem,
					"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox",
					clipBox_, rNSContext_);
		}
		// Appending comes last, so a failure while building the attributes leaves node unchanged.
		// When node is a Document that already has a root element, the DOM rejects a second
		// element child here.
		node.appendChild(elem);
	}

	/**
	 * Converts the file to a URL and parses it through setup(URL).
	 */
	public void setup(File file) throws java.io.IOException, SAXException,
			ParserConfigurationException {
		setup(file.toURL());
	}

	public void setup(String uri) throws java.io.IOException, SAXException,
			ParserConfigurationException {
		// The integer argument is passed to UJAXP for every parsing route in this class. The
		// resulting Document goes through setup(Document) to init.
		setup(UJAXP.getDocument(uri, 2));
	}

	public void setup(URL url) throws java.io.IOException, SAXException,
			ParserConfigurationException {
		setup(UJAXP.getDocument(url, 2));
	}

	public void setup(InputStream is) throws java.io.IOException,
			SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(is, 2));
	}

	public void setup(InputSource is) throws java.io.IOException,
			SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(is, 2));
	}

	public void setup(Reader reader) throws java.io.IOException,
			SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(reader, 2));
	}

	/**
	 * Creates an empty document, lets makeElement add this element as its root, and returns it.
	 */
	public Document makeDocument() throws ParserConfigurationException {
		Document doc = UJAXP.makeDocument();
		makeElement(doc);
		return doc;
	}

	/**
	 * Exposes the live context object, so changes a caller makes to it affect this instance's
	 * later output.
	 */
	public final RNSContext rGetRNSContext() {
		return this.rNSContext_;
	}

	/**
	 * Replaces the context used for prefixes and mappings on later output. It does not re-register
	 * the namespaces taken from the parsed element.
	 */
	public final void rSetRNSContext(RNSContext nsContext) {
		this.rNSContext_ = nsContext;
	}

	public final boolean getIsDetailEdited() {
		return isDetailEdited_;
	}

	public final void setIsDetailEdited(boolean value) {
		isDetailEdited_ = value;
	}

	public final String getType() {
		return type_;
	}

	public final void setType(String value) {
		type_ = value;
	}

	/**
	 * An absent IsAdd reads as false here, the same as an explicit false. Use checkIsAdd or
	 * getIsAddAsBoolean to tell them apart.
	 */
	public boolean getIsAdd() {
		if (isAdd_ == null) {
			return false;
		} else {
			return isAdd_.booleanValue();
		}
	}

	/**
	 * Returns defaultValue only when the attribute is absent. A stored false is still returned as
	 * false.
	 */
	public boolean getIsAdd(boolean defaultValue) {
		if (isAdd_ == null) {
			return defaultValue;
		} else {
			return isAdd_.booleanValue();
		}
	}

	/**
	 * This is the raw wrapper, with null meaning absent. It is the getter the copy constructor
	 * uses.
	 */
	public Boolean getIsAddAsBoolean() {
		return isAdd_;
	}

	public boolean checkIsAdd() {
		return isAdd_ != null;
	}

	/**
	 * Boxing the value marks the attribute as present, so it is written even when false.
	 */
	public void setIsAdd(boolean value) {
		isAdd_ = new Boolean(value);
	}

	/**
	 * Passing null clears the attribute, and every output path then omits it.
	 */
	public void setIsAdd(Boolean value) {
		isAdd_ = value;
	}

	public final String getMarkSide() {
		return markSide_;
	}

	public final void setMarkSide(String value) {
		markSide_ = value;
	}

	/**
	 * NaN is returned only when the attribute is absent. Because NaN is never equal to itself,
	 * callers must test it with Double.isNaN or checkLineWidth rather than ==.
	 */
	public double getLineWidth() {
		if (lineWidth_ == null) {
			return Double.NaN;
		} else {
			return lineWidth_.doubleValue();
		}
	}

	/**
	 * For example, getLineWidth(0.5) returns 0.5 when LineWidth is absent and the stored value,
	 * such as 2.0, otherwise.
	 */
	public double getLineWidth(double defaultValue) {
		if (lineWidth_ == null) {
			return defaultValue;
		} else {
			return lineWidth_.doubleValue();
		}
	}

	public Double getLineWidthAsDouble() {
		return lineWidth_;
	}

	public boolean checkLineWidth() {
		return lineWidth_ != null;
	}

	public void setLineWidth(double value) {
		lineWidth_ = new Double(value);
	}

	/**
	 * Passing null clears the attribute. A boxed NaN passed in counts as present and is written
	 * out.
	 */
	public void setLineWidth(Double value) {
		lineWidth_ = value;
	}

	/**
	 * Width, Height, FontSize and EscapeAmount follow the LineWidth pattern: NaN when absent, or
	 * the given default.
	 */
	public double getWidth() {
		if (width_ == null) {
			return Double.NaN;
		} else {
			return width_.doubleValue();
		}
	}

	public double getWidth(double defaultValue) {
		if (width_ == null) {
			return defaultValue;
		} else {
			return width_.doubleValue();
		}
	}

	public Double getWidthAsDouble() {
		return width_;
	}

	public boolean checkWidth() {
		return width_ != null;
	}

	public void setWidth(double value) {
		width_ = new Double(value);
	}

	public void setWidth(Double value) {
		width_ = value;
	}

	public double getHeight() {
		if (height_ == null) {
			return Double.NaN;
		} else {
			return height_.doubleValue();
		}
	}

	public double getHeight(double defaultValue) {
		if (height_ == null) {
			return defaultValue;
		} else {
			return height_.doubleValue();
		}
	}

	public Double getHeightAsDouble() {
		return height_;
	}

	public boolean checkHeight() {
		return height_ != null;
	}

	public void setHeight(double value) {
		height_ = new Double(value);
	}

	public void setHeight(Double value) {
		height_ = value;
	}

	public final String getOriginalFileName() {
		return originalFileName_;
	}

	public final void setOriginalFileName(String value) {
		originalFileName_ = value;
	}

	public final String getLocalFileName() {
		return localFileName_;
	}

	public final void setLocalFileName(String value) {
		localFileName_ = value;
	}

	public final String getLayer() {
		return layer_;
	}

	public final void setLayer(String value) {
		layer_ = value;
	}

	public final String getTargetPageNumber() {
		return targetPageNumber_;
	}

	public final void setTargetPageNumber(String value) {
		targetPageNumber_ = value;
	}

	public final String getRotate() {
		return rotate_;
	}

	public final void setRotate(String value) {
		rotate_ = value;
	}

	public final String getRefAnchor() {
		return refAnchor_;
	}

	public final void setRefAnchor(String value) {
		refAnchor_ = value;
	}

	public final String getAnchor() {
		return anchor_;
	}

	public final void setAnchor(String value) {
		anchor_ = value;
	}

	public final String getOffset() {
		return offset_;
	}

	public final void setOffset(String value) {
		offset_ = value;
	}

	/**
	 * An absent IsSizeLimit reads as false here, the same as an explicit false. checkIsSizeLimit
	 * tells them apart.
	 */
	public boolean getIsSizeLimit() {
		if (isSizeLimit_ == null) {
			return false;
		} else {
			return isSizeLimit_.booleanValue();
		}
	}

	public boolean getIsSizeLimit(boolean defaultValue) {
		if (isSizeLimit_ == null) {
			return defaultValue;
		} else {
			return isSizeLimit_.booleanValue();
		}
	}

	public Boolean getIsSizeLimitAsBoolean() {
		return isSizeLimit_;
	}

	public boolean checkIsSizeLimit() {
		return isSizeLimit_ != null;
	}

	public void setIsSizeLimit(boolean value) {
		isSizeLimit_ = new Boolean(value);
	}

	public void setIsSizeLimit(Boolean value) {
		isSizeLimit_ = value;
	}

	/**
	 * There is no check method for this field, because the primitive is always present.
	 */
	public final boolean getIsAreaInfo() {
		return isAreaInfo_;
	}

	public final void setIsAreaInfo(boolean value) {
		isAreaInfo_ = value;
	}

	public final String getAreaSize() {
		return areaSize_;
	}

	public final void setAreaSize(String value) {
		areaSize_ = value;
	}

	public boolean getIsWhiteGround() {
		if (isWhiteGround_ == null) {
			return false;
		} else {
			return isWhiteGround_.booleanValue();
		}
	}

	public boolean getIsWhiteGround(boolean defaultValue) {
		if (isWhiteGround_ == null) {
			return defaultValue;
		} else {
			return isWhiteGround_.booleanValue();
		}
	}

	public Boolean getIsWhiteGroundAsBoolean() {
		return isWhiteGround_;
	}

	public boolean checkIsWhiteGround() {
		return isWhiteGround_ != null;
	}

	public void setIsWhiteGround(boolean value) {
		isWhiteGround_ = new Boolean(value);
	}

	public void setIsWhiteGround(Boolean value) {
		isWhiteGround_ = value;
	}

	public final String getFontName() {
		return fontName_;
	}

	public final void setFontName(String value) {
		fontName_ = value;
	}

	public double getFontSize() {
		if (fontSize_ == null) {
			return Double.NaN;
		} else {
			return fontSize_.doubleValue();
		}
	}

	public double getFontSize(double defaultValue) {
		if (fontSize_ == null) {
			return defaultValue;
		} else {
			return fontSize_.doubleValue();
		}
	}

	public Double getFontSizeAsDouble() {
		return fontSize_;
	}

	public boolean checkFontSize() {
		return fontSize_ != null;
	}

	public void setFontSize(double value) {
		fontSize_ = new Double(value);
	}

	public void setFontSize(Double value) {
		fontSize_ = value;
	}

	/**
	 * -1 marks an absent ColorInfo. A stored -1 returns the same value, so checkColorInfo is the
	 * only way to tell them apart.
	 */
	public int getColorInfo() {
		if (colorInfo_ == null) {
			return -1;
		} else {
			return colorInfo_.intValue();
		}
	}

	/**
	 * For example, getColorInfo(0) returns 0 when absent and the stored number otherwise,
	 * including a stored -1.
	 */
	public int getColorInfo(int defaultValue) {
		if (colorInfo_ == null) {
			return defaultValue;
		} else {
			return colorInfo_.intValue();
		}
	}

	public Integer getColorInfoAsInteger() {
		return colorInfo_;
	}

	public boolean checkColorInfo() {
		return colorInfo_ != null;
	}

	/**
	 * Boxing the value marks ColorInfo as present, so even -1 is then written by every output
	 * path.
	 */
	public void setColorInfo(int value) {
		colorInfo_ = new Integer(value);
	}

	public void setColorInfo(Integer value) {
		colorInfo_ = value;
	}

	public final String getCMYK() {
		return CMYK_;
	}

	public final void setCMYK(String value) {
		CMYK_ = value;
	}

	/**
	 * An absent AutoClip reads as false, the same pattern as IsAdd and IsWhiteGround.
	 */
	public boolean getAutoClip() {
		if (autoClip_ == null) {
			return false;
		} else {
			return autoClip_.booleanValue();
		}
	}

	public boolean getAutoClip(boolean defaultValue) {
		if (autoClip_ == null) {
			return defaultValue;
		} else {
			return autoClip_.booleanValue();
		}
	}

	public Boolean getAutoClipAsBoolean() {
		return autoClip_;
	}

	public boolean checkAutoClip() {
		return autoClip_ != null;
	}

	public void setAutoClip(boolean value) {
		autoClip_ = new Boolean(value);
	}

	public void setAutoClip(Boolean value) {
		autoClip_ = value;
	}

	public double getEscapeAmount() {
		if (escapeAmount_ == null) {
			return Double.NaN;
		} else {
			return escapeAmount_.doubleValue();
		}
	}

	public double getEscapeAmount(double defaultValue) {
		if (escapeAmount_ == null) {
			return defaultValue;
		} else {
			return escapeAmount_.doubleValue();
		}
	}

	public Double getEscapeAmountAsDouble() {
		return escapeAmount_;
	}

	public boolean checkEscapeAmount() {
		return escapeAmount_ != null;
	}

	public void setEscapeAmount(double value) {
		escapeAmount_ = new Double(value);
	}

	public void setEscapeAmount(Double value) {
		escapeAmount_ = value;
	}

	public final String getClipBox() {
		return clipBox_;
	}

	public final void setClipBox(String value) {
		clipBox_ = value;
	}

	/**
	 * Serializes into a fresh StringBuffer through makeTextElement. The result holds only this
	 * element, with no XML declaration.
	 */
	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);
	}

	/**
	 * Writes the element as text: the start tag with namespace mappings, the attributes in the
	 * same order as makeElement, then an immediate end tag. The Writer and PrintWriter overloads
	 * emit the same text and must be changed together with this one.
	 */
	public void makeTextElement(StringBuffer buffer) {
		// The prefix is looked up once and reused for both the start tag and the end tag, so the
		// two always match.
		String prefix = rNSContext_
				.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		buffer.append("<");
		URelaxer.makeQName(prefix, "SpineMark", buffer);
		// Namespace mappings come straight after the element name and before the first attribute,
		// so the attributes that follow can use their prefixes.
		rNSContext_.makeNSMappings(buffer);
		buffer.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"IsDetailEdited", buffer);
		buffer.append("=\"");
		// Boolean and numeric values are written without quote escaping. String values below go
		// through escapeAttrQuot so that a quote inside a value cannot end the attribute early.
		buffer.append(URelaxer.getString(getIsDetailEdited()));
		buffer.append("\"");
		// The null test is on the field, not on the getter, so absent attributes are skipped
		// instead of written as false, NaN or -1.
		if (type_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Type", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			buffer.append("\"");
		}
		if (isAdd_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"IsAdd", buffer);
			buffer.append("=\"");
			// getIsAdd() runs only after the field is known to be non-null, so the false default
			// is never written for an absent IsAdd.
			buffer.append(URelaxer.getString(getIsAdd()));
			buffer.append("\"");
		}
		if (markSide_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"MarkSide", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer
					.getString(getMarkSide())));
			buffer.append("\"");
		}
		if (lineWidth_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"LineWidth", buffer);
			buffer.append("=\"");
			// Because of the null test above, this is the stored number and never the NaN that
			// stands for absence.
			buffer.append(URelaxer.getString(getLineWidth()));
			buffer.append("\"");
		}
		if (width_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Width", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getWidth()));
			buffer.append("\"");
		}
		if (height_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Height", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getHeight()));
			buffer.append("\"");
		}
		if (originalFileName_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"OriginalFileName", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer
					.getString(getOriginalFileName())));
			buffer.append("\"");
		}
		if (localFileName_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"LocalFileName", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer
					.getString(getLocalFileName())));
			buffer.append("\"");
		}
		if (layer_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Layer", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
			buffer.append("\"");
		}
		if (targetPageNumber_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"TargetPageNumber", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer
					.getString(getTargetPageNumber())));
			buffer.append("\"");
		}
		if (rotate_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Rotate", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())));
			buffer.append("\"");
		}
		if (refAnchor_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"RefAnchor", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer
					.getString(getRefAnchor())));
			buffer.append("\"");
		}
		if (anchor_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Anchor", buffer);
			buffer.append("=\"");
			buffer
					.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
			buffer.append("\"");
		}
		if (offset_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Offset", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			buffer.append("\"");
		}
		if (isSizeLimit_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"IsSizeLimit", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getIsSizeLimit()));
			buffer.append("\"");
		}
		// IsAreaInfo has no null test, matching makeElement, so the text form also always carries
		// both required attributes.
		buffer.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"IsAreaInfo", buffer);
		buffer.append("=\"");
		buffer.append(URelaxer.getString(getIsAreaInfo()));
		buffer.append("\"");
		if (areaSize_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"AreaSize", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
			buffer.append("\"");
		}
		if (isWhiteGround_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"IsWhiteGround", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getIsWhiteGround()));
			buffer.append("\"");
		}
		if (fontName_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"FontName", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer
					.getString(getFontName())));
			buffer.append("\"");
		}
		if (fontSize_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"FontSize", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getFontSize()));
			buffer.append("\"");
		}
		// As with the other optional attributes, an absent colour is skipped rather than written
		// as -1.
		if (colorInfo_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"ColorInfo", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getColorInfo()));
			buffer.append("\"");
		}
		if (CMYK_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"CMYK", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())));
			buffer.append("\"");
		}
		if (autoClip_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"AutoClip", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getAutoClip()));
			buffer.append("\"");
		}
		if (escapeAmount_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"EscapeAmount", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getEscapeAmount()));
			buffer.append("\"");
		}
		if (clipBox_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"ClipBox", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())));
			buffer.append("\"");
		}
		// The element has no content, yet it is closed with a separate end tag instead of a
		// self-closing tag.
		buffer.append(">");
		buffer.append("</");
		URelaxer.makeQName(prefix, "SpineMark", buffer);
		buffer.append(">");
	}

	/**
	 * This overload emits the same text as the StringBuffer one but writes straight to the writer.
	 * An IOException from any write stops partway, leaving a partial start tag already in the
	 * writer.
	 */
	public void makeTextElement(Writer writer) throws IOException {
		String prefix = rNSContext_
				.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		// Every attribute block here mirrors the StringBuffer version line for line, and any
		// attribute added there needs the same block here.
		writer.write("<");
		URelaxer.makeQName(prefix, "SpineMark", writer);
		rNSContext_.makeNSMappings(writer);
		writer.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"IsDetailEdited", writer);
		writer.write("=\"");
		writer.write(URelaxer.getString(getIsDetailEdited()));
		writer.write("\"");
		if (type_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Type", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			writer.write("\"");
		}
		if (isAdd_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"IsAdd", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getIsAdd()));
			writer.write("\"");
		}
		if (markSide_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"MarkSide", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer
					.getString(getMarkSide())));
			writer.write("\"");
		}
		if (lineWidth_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"LineWidth", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getLineWidth()));
			writer.write("\"");
		}
		if (width_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Width", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getWidth()));
			writer.write("\"");
		}
		if (height_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Height", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getHeight()));
			writer.write("\"");
		}
		if (originalFileName_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"OriginalFileName", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer
					.getString(getOriginalFileName())));
			writer.write("\"");
		}
		if (localFileName_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"LocalFileName", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer
					.getString(getLocalFileName())));
			writer.write("\"");
		}
		if (layer_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Layer", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
			writer.write("\"");
		}
		if (targetPageNumber_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"TargetPageNumber", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer
					.getString(getTargetPageNumber())));
			writer.write("\"");
		}
		if (rotate_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Rotate", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())));
			writer.write("\"");
		}
		if (refAnchor_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"RefAnchor", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer
					.getString(getRefAnchor())));
			writer.write("\"");
		}
		if (anchor_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Anchor", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
			writer.write("\"");
		}
		if (offset_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Offset", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			writer.write("\"");
		}
		if (isSizeLimit_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"IsSizeLimit", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getIsSizeLimit()));
			writer.write("\"");
		}
		writer.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"IsAreaInfo", writer);
		writer.write("=\"");
		writer.write(URelaxer.getString(getIsAreaInfo()));
		writer.write("\"");
		if (areaSize_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"AreaSize", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
			writer.write("\"");
		}
		if (isWhiteGround_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"IsWhiteGround", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getIsWhiteGround()));
			writer.write("\"");
		}
		if (fontName_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"FontName", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer
					.getString(getFontName())));
			writer.write("\"");
		}
		if (fontSize_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"FontSize", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getFontSize()));
			writer.write("\"");
		}
		if (colorInfo_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"ColorInfo", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getColorInfo()));
			writer.write("\"");
		}
		if (CMYK_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"CMYK", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())));
			writer.write("\"");
		}
		if (autoClip_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"AutoClip", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getAutoClip()));
			writer.write("\"");
		}
		if (escapeAmount_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"EscapeAmount", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getEscapeAmount()));
			writer.write("\"");
		}
		if (clipBox_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"ClipBox", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())));
			writer.write("\"");
		}
		// The end tag is built from the same prefix as the start tag.
		writer.write(">");
		writer.write("</");
		URelaxer.makeQName(prefix, "SpineMark", writer);
		writer.write(">");
	}

	/**
	 * This overload produces the same text as the other two. PrintWriter.print does not throw
	 * IOException, so output errors are not reported here and must be checked through the
	 * printer's checkError.
	 */
	public void makeTextElement(PrintWriter printer) {
		String prefix = rNSContext_
				.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		printer.print("<");
		URelaxer.makeQName(prefix, "SpineMark", printer);
		rNSContext_.makeNSMappings(printer);
		printer.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"IsDetailEdited", printer);
		printer.print("=\"");
		printer.print(URelaxer.getString(getIsDetailEdited()));
		printer.print("\"");
		if (type_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Type", printer);
			printer.print("=\"");
			printer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			printer.print("\"");
		}
		if (isAdd_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"IsAdd", printer);
			printer.print("=\"");
			printer.print(URelaxer.getString(getIsAdd()));
			printer.print("\"");
		}
		if (markSide_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"MarkSide", printer);
			printer.print("=\"");
			printer.print(URelaxer.escapeAttrQuot(URelaxer
					.getString(getMarkSide())));
			printer.print("\"");
		}
		if (lineWidth_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"LineWidth", printer);
			printer.print("=\"");
			printer.print(URelaxer.getString(getLineWidth()));
			printer.print("\"");
		}
		if (width_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Width", printer);
			printer.print("=\"");
			printer.print(URelaxer.getString(getWidth()));
			printer.print("\"");
		}
		if (height_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Height", printer);
			printer.print("=\"");
			printer.print(URelaxer.getString(getHeight()));
			printer.print("\"");
		}
		if (originalFileName_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"OriginalFileName", printer);
			printer.print("=\"");
			printer.print(URelaxer.escapeAttrQuot(URelaxer
					.getString(getOriginalFileName())));
			printer.print("\"");
		}
		if (localFileName_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"LocalFileName", printer);
			printer.print("=\"");
			printer.print(URelaxer.escapeAttrQuot(URelaxer
					.getString(getLocalFileName())));
			printer.print("\"");
		}
		if (layer_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Layer", printer);
			printer.print("=\"");
			printer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
			printer.print("\"");
		}
		if (targetPageNumber_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"TargetPageNumber", printer);
			printer.print("=\"");
			printer.print(URelaxer.escapeAttrQuot(URelaxer
					.getString(getTargetPageNumber())));
			printer.print("\"");
		}
		if (rotate_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Rotate", printer);
			printer.print("=\"");
			printer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())));
			printer.print("\"");
		}
		if (refAnchor_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"RefAnchor", printer);
			printer.print("=\"");
			printer.print(URelaxer.escapeAttrQuot(URelaxer
					.getString(getRefAnchor())));
			printer.print("\"");
		}
		if (anchor_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Anchor", printer);
			printer.print("=\"");
			printer
					.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
			printer.print("\"");
		}
		if (offset_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"Offset", printer);
			printer.print("=\"");
			printer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			printer.print("\"");
		}
		if (isSizeLimit_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"IsSizeLimit", printer);
			printer.print("=\"");
			printer.print(URelaxer.getString(getIsSizeLimit()));
			printer.print("\"");
		}
		// IsAreaInfo is written without a null test, as in the other two writers.
		printer.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
				"IsAreaInfo", printer);
		printer.print("=\"");
		printer.print(URelaxer.getString(getIsAreaInfo()));
		printer.print("\"");
		if (areaSize_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"AreaSize", printer);
			printer.print("=\"");
			printer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
			printer.print("\"");
		}
		if (isWhiteGround_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"IsWhiteGround", printer);
			printer.print("=\"");
			printer.print(URelaxer.getString(getIsWhiteGround()));
			printer.print("\"");
		}
		if (fontName_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"FontName", printer);
			printer.print("=\"");
			printer.print(URelaxer.escapeAttrQuot(URelaxer
					.getString(getFontName())));
			printer.print("\"");
		}
		if (fontSize_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"FontSize", printer);
			printer.print("=\"");
			printer.print(URelaxer.getString(getFontSize()));
			printer.print("\"");
		}
		if (colorInfo_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"ColorInfo", printer);
			printer.print("=\"");
			printer.print(URelaxer.getString(getColorInfo()));
			printer.print("\"");
		}
		if (CMYK_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"CMYK", printer);
			printer.print("=\"");
			printer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())));
			printer.print("\"");
		}
		if (autoClip_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"AutoClip", printer);
			printer.print("=\"");
			printer.print(URelaxer.getString(getAutoClip()));
			printer.print("\"");
		}
		if (escapeAmount_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"EscapeAmount", printer);
			printer.print("=\"");
			printer.print(URelaxer.getString(getEscapeAmount()));
			printer.print("\"");
		}
		if (clipBox_ != null) {
			printer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
					"ClipBox", printer);
			printer.print("=\"");
			printer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())));
			printer.print("\"");
		}
		// The same empty element with an explicit end tag is produced here as in the other two
		// writers.
		printer.print(">");
		printer.print("</");
		URelaxer.makeQName(prefix, "SpineMark", printer);
		printer.print(">");
	}

	/**
	 * Emits nothing, because all of this element's attributes are written inside makeTextElement.
	 * The Writer and PrintWriter overloads below behave the same way.
	 */
	public void makeTextAttribute(StringBuffer buffer) {
	}

	public void makeTextAttribute(Writer writer) throws IOException {
	}

	public void makeTextAttribute(PrintWriter printer) {
	}

	/**
	 * The As-String getters format what the primitive getters return, so they never show whether
	 * an attribute is absent.
	 */
	public String getIsDetailEditedAsString() {
		return URelaxer.getString(getIsDetailEdited());
	}

	public String getTypeAsString() {
		return URelaxer.getString(getType());
	}

	/**
	 * When IsAdd is absent, this formats the false default, the same text an explicit false
	 * produces.
	 */
	public String getIsAddAsString() {
		return URelaxer.getString(getIsAdd());
	}

	public String getMarkSideAsString() {
		return URelaxer.getString(getMarkSide());
	}

	/**
	 * When LineWidth is absent, this formats NaN rather than signalling absence. The same holds
	 * for Width, Height, FontSize and EscapeAmount.
	 */
	public String getLineWidthAsString() {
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

	/**
	 * When ColorInfo is absent, this formats -1, the same as a stored -1.
	 */
	public String getColorInfoAsString() {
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

	/**
	 * The Boolean(String) constructor yields true only for "true" in any letter case. Any other
	 * text, including null, stores false.
	 */
	public void setIsDetailEditedByString(String value) {
		setIsDetailEdited(new Boolean(value).booleanValue());
	}

	public void setTypeByString(String value) {
		setType(value);
	}

	/**
	 * The parsed value is boxed, so any input, even null, marks IsAdd as present and it will be
	 * written.
	 */
	public void setIsAddByString(String value) {
		setIsAdd(new Boolean(value).booleanValue());
	}

	public void setMarkSideByString(String value) {
		setMarkSide(value);
	}

	/**
	 * Double.parseDouble throws NumberFormatException on unparseable text and NullPointerException
	 * on null. In either case the field keeps its previous value.
	 */
	public void setLineWidthByString(String value) {
		// Text such as "NaN" parses to a present NaN value, which is then written out despite
		// looking like the absent marker.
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
		setIsSizeLimit(new Boolean(value).booleanValue());
	}

	/**
	 * IsAreaInfo is a primitive, so "yes" or null simply stores false.
	 */
	public void setIsAreaInfoByString(String value) {
		setIsAreaInfo(new Boolean(value).booleanValue());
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
		setFontSize(Double.parseDouble(value));
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null, blank or out-of-range text such as
	 * "2147483648", leaving ColorInfo unchanged.
	 */
	public void setColorInfoByString(String value) {
		setColorInfo(Integer.parseInt(value));
	}

	public void setCMYKByString(String value) {
		setCMYK(value);
	}

	public void setAutoClipByString(String value) {
		setAutoClip(new Boolean(value).booleanValue());
	}

	public void setEscapeAmountByString(String value) {
		setEscapeAmount(Double.parseDouble(value));
	}

	public void setClipBoxByString(String value) {
		setClipBox(value);
	}

	/**
	 * Returns the text form from makeTextDocument. If building it throws any exception, Object's
	 * default form is returned instead, so toString itself does not throw.
	 */
	public String toString() {
		try {
			return makeTextDocument();
		} catch (Exception e) {
			return super.toString();
		}
	}

	/**
	 * This is the parent link in the node tree. None of the setup paths, the copy constructor or
	 * clone set it, so it stays null unless rSetParentRNode is called.
	 */
	private IRNode parentRNode_;

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	/**
	 * Only records the parent. The parent's own children are not changed here.
	 */
	public final void rSetParentRNode(IRNode parent) {
		this.parentRNode_ = parent;
	}

	/**
	 * SpineMark has no child nodes, so this always returns an empty array, never null.
	 */
	public IRNode[] rGetRNodes() {
		List nodes = new ArrayList();
		return (IRNode[]) nodes.toArray(new IRNode[nodes.size()]);
	}

	/**
	 * Decides whether elem can be read as a SpineMark. Its name and namespace must match, it must
	 * carry IsDetailEdited and IsAreaInfo, and the stack built from it must then report empty. No
	 * other attribute is required.
	 */
	public static boolean isMatch(Element elem) {
		// A name or namespace mismatch returns false before any stack is built.
		if (!URelaxer2.isTargetElement(elem,
				"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SpineMark"))
			return false;
		// Both attribute checks work on this one stack, and isEmptyElement is asked only after
		// both have run, so the order of these steps determines the result.
		RStack rs = new RStack(elem);
		boolean done0 = false;
		{
			// A missing IsDetailEdited rejects the element at once, and IsAreaInfo is not checked.
			if (!done0
					&& !URelaxer2.hasAttributeHungry(rs,
							"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
							"IsDetailEdited"))
				return false;
			done0 = true;
		}
		boolean done1 = false;
		{
			// IsAreaInfo is the second required attribute. makeElement and the text writers always
			// emit it, so their output passes this check.
			if (!done1
					&& !URelaxer2.hasAttributeHungry(rs,
							"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
							"IsAreaInfo"))
				return false;
			done1 = true;
		}
		// The final answer is whatever the stack reports once the two required attributes have
		// been checked.
		return rs.isEmptyElement();
	}

	/**
	 * Peeks without popping, so the stack is unchanged whatever the result. An empty stack, where
	 * peekElement gives null, returns false.
	 */
	public static boolean isMatch(RStack rs) {
		// Because nothing is popped here, a following new ScrSpineMark(rs) can pop and read the
		// same element.
		Element elem = rs.peekElement();
		if (elem != null) {
			return isMatch(elem);
		} else {
			return false;
		}
	}

	/**
	 * Behaves like isMatch(RStack), except that on a match the element is popped. After a true
	 * result, the caller must not also build the object from rs, because that would pop the next
	 * element.
	 */
	public static boolean isMatchHungry(RStack rs) {
		Element elem = rs.peekElement();
		if (elem != null) {
			if (isMatch(elem)) {
				// The element is removed only on success, so a failed test leaves the stack as it
				// was for other candidate types.
				rs.popElement();
				return true;
			}
		}
		// This is reached both when the stack is empty and when the top element does not match.
		return false;
	}

}
