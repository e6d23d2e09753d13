/*
 * Holds one ColorBar element of the JDF schema namespace as typed fields, and converts it between
 * DOM, parsed XML sources and text markup. XML input of any kind is parsed into a DOM Document,
 * reduced to its root element, and handed to init, which reads every attribute into a field.
 * Output goes the other way: makeElement builds a DOM element, and the makeTextElement overloads
 * write the same attributes as a start tag followed at once by its end tag. IsDetailEdited and
 * IsAreaInfo are primitive booleans and are always written. Every other attribute is a nullable
 * field and is written only when it is set. The static isMatch methods test an element without
 * building an object.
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

/**
 * Acts as a leaf node with no children: rGetRNodes returns an empty array, and the only link to
 * other nodes is the parent reference set through rSetParentRNode. Fields are not synchronized, so
 * one instance should not be read and mutated from several threads at once.
 */
public class ScrColorBar implements Serializable, Cloneable, IRNSContainer, IRNode {

  /**
   * Namespace context used on both paths. init records the element's namespace declarations in it,
   * and every output method takes prefixes and namespace mappings from it. A new instance,
   * including a clone, gets its own context built around itself by this initializer.
   */
  private RNSContext rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

  /**
   * One of the two primitive attributes. It cannot be absent, so it defaults to false here and
   * appears in every output form.
   */
  private boolean isDetailEdited_ = false;

  private String type_;

  /**
   * Nullable Boolean, so it has three states: null means the attribute is absent and is left out
   * of output, while TRUE and FALSE are written. The same pattern holds for isSizeLimit_,
   * isWhiteGround_ and autoClip_.
   */
  private Boolean isAdd_;

  private String markSide_;

  /**
   * Nullable Double; null means absent. The primitive getter turns null into NaN. The same holds
   * for width_, height_, fontSize_, escapeAmount_ and textRegistrationColor_.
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
   * Second primitive attribute. Like isDetailEdited_, it defaults to false and is always emitted.
   * isMatch requires it to be present in any element it accepts.
   */
  private boolean isAreaInfo_ = false;

  private String areaSize_;

  private Boolean isWhiteGround_;

  private String fontName_;

  private Double fontSize_;

  /**
   * The only Integer-valued attribute. getColorInfo() reports a null value as -1.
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

  /**
   * Back-reference to the enclosing node. It is set only through rSetParentRNode, and the copy
   * path does not carry it over.
   */
  private IRNode parentRNode_;

  /**
   * Leaves every nullable attribute null and both primitives false. If serialized as it stands,
   * the element carries only IsDetailEdited and IsAreaInfo.
   */
  public ScrColorBar() {
  }

  /**
   * Copy constructor. Field values are taken from __o through setup(ScrColorBar); the namespace
   * context and parent link are not taken.
   */
  public ScrColorBar(ScrColorBar __o) {
    setup(__o);
  }

  /**
   * Takes its data from the element popped off __s, so the stack moves past that element.
   */
  public ScrColorBar(RStack __s) {
    setup(__s);
  }

  /**
   * Uses the document's root element as the ColorBar element.
   */
  public ScrColorBar(org.w3c.dom.Document __d) {
    setup(__d);
  }

  /**
   * Reads the attributes of __e directly; the element is not checked against isMatch first.
   */
  public ScrColorBar(org.w3c.dom.Element __e) {
    setup(__e);
  }

  /**
   * Parses the file through its URL. I/O, parser configuration and SAX errors propagate, and the
   * object is left only partly set up if one is thrown.
   */
  public ScrColorBar(File __f) throws IOException,
      org.xml.sax.SAXException,
      javax.xml.parsers.ParserConfigurationException {
    setup(__f);
  }

  /**
   * Parses the string through UJAXP.getDocument, as the other source overloads do, and then reads
   * the root element.
   */
  public ScrColorBar(String __s) throws IOException,
      org.xml.sax.SAXException,
      javax.xml.parsers.ParserConfigurationException {
    setup(__s);
  }

  public ScrColorBar(URL __u) throws IOException,
      org.xml.sax.SAXException,
      javax.xml.parsers.ParserConfigurationException {
    setup(__u);
  }

  public ScrColorBar(InputStream __i) throws IOException,
      org.xml.sax.SAXException,
      javax.xml.parsers.ParserConfigurationException {
    setup(__i);
  }

  public ScrColorBar(org.xml.sax.InputSource __i) throws IOException,
      org.xml.sax.SAXException,
      javax.xml.parsers.ParserConfigurationException {
    setup(__i);
  }

  public ScrColorBar(Reader __r) throws IOException,
      org.xml.sax.SAXException,
      javax.xml.parsers.ParserConfigurationException {
    setup(__r);
  }

  /**
   * Copies every attribute field from __o by calling this object's setters. Strings and boxed
   * values end up shared between the two objects. Those types are immutable, so later changes to
   * one object do not show in the other. rNSContext_ and parentRNode_ are not copied.
   */
  public void setup(ScrColorBar __o) {
    // The primitive attribute is copied by value. There is no absent state to keep.
    setIsDetailEdited(__o.getIsDetailEdited());
    setType(__o.getType());
    // The AsBoolean getter is used because it returns the raw field. getIsAdd() would turn null
    // into false, and the copy would then emit IsAdd where the source had none.
    setIsAdd(__o.getIsAddAsBoolean());
    setMarkSide(__o.getMarkSide());
    // AsDouble getters keep null as null. Using getLineWidth() here would store NaN, which
    // setLineWidth(double) boxes into a present value.
    setLineWidth(__o.getLineWidthAsDouble());
    setWidth(__o.getWidthAsDouble());
    setHeight(__o.getHeightAsDouble());
    setOriginalFileName(__o.getOriginalFileName());
    setLocalFileName(__o.getLocalFileName());
    setLayer(__o.getLayer());
    setTargetPageNumber(__o.getTargetPageNumber());
    setRotate(__o.getRotate());
    setRefAnchor(__o.getRefAnchor());
    setAnchor(__o.getAnchor());
    setOffset(__o.getOffset());
    setIsSizeLimit(__o.getIsSizeLimitAsBoolean());
    setIsAreaInfo(__o.getIsAreaInfo());
    setAreaSize(__o.getAreaSize());
    setIsWhiteGround(__o.getIsWhiteGroundAsBoolean());
    setFontName(__o.getFontName());
    setFontSize(__o.getFontSizeAsDouble());
    // The AsInteger getter keeps null as null. getColorInfo() would turn an absent value into a
    // stored -1, which would then be written out.
    setColorInfo(__o.getColorInfoAsInteger());
    setCMYK(__o.getCMYK());
    setAutoClip(__o.getAutoClipAsBoolean());
    setEscapeAmount(__o.getEscapeAmountAsDouble());
    setClipBox(__o.getClipBox());
    setTextColorType(__o.getTextColorType());
    setTextProcessColor(__o.getTextProcessColor());
    setTextRegistrationColor(__o.getTextRegistrationColorAsDouble());
    setOutputType(__o.getOutputType());
    setOutputCondition(__o.getOutputCondition());
  }

  /**
   * Reads the root element only. The rest of the document, including any siblings of the root, is
   * ignored.
   */
  public void setup(org.w3c.dom.Document __d) {
    setup(__d.getDocumentElement());
  }

  /**
   * Every parse path (Document, RStack, File, String, URL, stream, InputSource, Reader) ends in
   * init through this method or setup(RStack).
   */
  public void setup(org.w3c.dom.Element __e) {
    init(__e);
  }

  /**
   * Consumes the next element on the stack. Callers that only want to test an element first should
   * use isMatch(RStack), which peeks without popping.
   */
  public void setup(RStack __s) {
    init(__s.popElement());
  }

  /**
   * Overwrites every attribute field from __e, so values set before this call are replaced. A
   * nullable field becomes whatever the object readers return when its attribute is missing.
   */
  private void init(org.w3c.dom.Element __e) {
    new RStack(__e);
    // Declares the element's namespaces into rNSContext_ before any attribute is read. The same
    // context is then used to write prefixes on output, so a parsed object tends to reuse its
    // input's namespace mappings.
    rNSContext_.declareNamespace(__e);
    // Read with the primitive reader, because this field cannot hold null; the same goes for
    // IsAreaInfo below.
    isDetailEdited_ = URelaxer2.getAttributePropertyAsBoolean(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited");
    type_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type");
    // The Object readers (BooleanObject, DoubleObject, IntObject) are used for optional attributes
    // so that their result can be stored in a nullable field.
    isAdd_ = URelaxer2.getAttributePropertyAsBooleanObject(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd");
    markSide_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide");
    lineWidth_ = URelaxer2.getAttributePropertyAsDoubleObject(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth");
    width_ = URelaxer2.getAttributePropertyAsDoubleObject(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width");
    height_ = URelaxer2.getAttributePropertyAsDoubleObject(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height");
    originalFileName_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName");
    localFileName_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName");
    layer_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer");
    targetPageNumber_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber");
    rotate_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate");
    refAnchor_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor");
    anchor_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor");
    offset_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset");
    isSizeLimit_ = URelaxer2.getAttributePropertyAsBooleanObject(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit");
    isAreaInfo_ = URelaxer2.getAttributePropertyAsBoolean(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo");
    areaSize_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize");
    isWhiteGround_ = URelaxer2.getAttributePropertyAsBooleanObject(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround");
    fontName_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName");
    fontSize_ = URelaxer2.getAttributePropertyAsDoubleObject(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize");
    // ColorInfo is the one attribute read as an integer object. Its text must be acceptable to
    // URelaxer2's int conversion.
    colorInfo_ = URelaxer2.getAttributePropertyAsIntObject(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo");
    CMYK_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK");
    autoClip_ = URelaxer2.getAttributePropertyAsBooleanObject(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip");
    escapeAmount_ = URelaxer2.getAttributePropertyAsDoubleObject(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount");
    clipBox_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox");
    textColorType_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType");
    textProcessColor_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor");
    textRegistrationColor_ = URelaxer2.getAttributePropertyAsDoubleObject(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor");
    outputType_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType");
    outputCondition_ = URelaxer2.getAttributePropertyAsString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition");
  }

  @Override
  public Object clone() {
    // Cloning goes through the copy constructor rather than Object.clone. The clone therefore has
    // its own fresh namespace context and no parent, while the field values are shared as
    // setup(ScrColorBar) describes.
    return new ScrColorBar(this);
  }

  /**
   * Appends a new ColorBar element, with one attribute per set field, as the last child of __n.
   * __n may be a Document or any node that has an owner document.
   */
  public void makeElement(org.w3c.dom.Node __n) {
    org.w3c.dom.Document __d;
    // A Document has no owner document of its own, so it must serve as the factory itself. For any
    // other node, its owner document creates the element.
    if (__n instanceof org.w3c.dom.Document) {
      __d = (org.w3c.dom.Document)__n;
    } else {
      __d = __n.getOwnerDocument();
    }
    // The element is created in the schema namespace. The prefix comes from the mappings that
    // rNSContext_ sets up on the next line.
    org.w3c.dom.Element __e = __d.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorBar");
    // Namespace setup happens before any attribute is added, so every attribute call below can use
    // the same context to name its attribute.
    rNSContext_.setupNamespace(__e);
    // Written with no null check, since the primitive field always holds a value; the same applies
    // to IsAreaInfo.
    URelaxer2.setAttributePropertyByBoolean(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", isDetailEdited_, rNSContext_);
    // Each optional attribute is added only when its field is non-null. An object read from an
    // element without Type therefore writes an element without Type.
    if (type_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", type_, rNSContext_);
    // Boxed values are unboxed before writing. The null check in this statement is what keeps
    // booleanValue() from throwing.
    if (isAdd_ != null) URelaxer2.setAttributePropertyByBoolean(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", isAdd_.booleanValue(), rNSContext_);
    if (markSide_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", markSide_, rNSContext_);
    if (lineWidth_ != null) URelaxer2.setAttributePropertyByDouble(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", lineWidth_.doubleValue(), rNSContext_);
    if (width_ != null) URelaxer2.setAttributePropertyByDouble(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", width_.doubleValue(), rNSContext_);
    if (height_ != null) URelaxer2.setAttributePropertyByDouble(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", height_.doubleValue(), rNSContext_);
    if (originalFileName_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", originalFileName_, rNSContext_);
    if (localFileName_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", localFileName_, rNSContext_);
    if (layer_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", layer_, rNSContext_);
    if (targetPageNumber_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", targetPageNumber_, rNSContext_);
    if (rotate_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", rotate_, rNSContext_);
    if (refAnchor_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", refAnchor_, rNSContext_);
    if (anchor_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", anchor_, rNSContext_);
    if (offset_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", offset_, rNSContext_);
    if (isSizeLimit_ != null) URelaxer2.setAttributePropertyByBoolean(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", isSizeLimit_.booleanValue(), rNSContext_);
    // Always present, as IsDetailEdited is. isMatch insists on both, so output from this method
    // always carries the two attributes it checks for.
    URelaxer2.setAttributePropertyByBoolean(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", isAreaInfo_, rNSContext_);
    if (areaSize_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", areaSize_, rNSContext_);
    if (isWhiteGround_ != null) URelaxer2.setAttributePropertyByBoolean(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", isWhiteGround_.booleanValue(), rNSContext_);
    if (fontName_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", fontName_, rNSContext_);
    if (fontSize_ != null) URelaxer2.setAttributePropertyByDouble(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", fontSize_.doubleValue(), rNSContext_);
    if (colorInfo_ != null) URelaxer2.setAttributePropertyByInt(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", colorInfo_.intValue(), rNSContext_);
    if (CMYK_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", CMYK_, rNSContext_);
    if (autoClip_ != null) URelaxer2.setAttributePropertyByBoolean(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", autoClip_.booleanValue(), rNSContext_);
    if (escapeAmount_ != null) URelaxer2.setAttributePropertyByDouble(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", escapeAmount_.doubleValue(), rNSContext_);
    if (clipBox_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", clipBox_, rNSContext_);
    if (textColorType_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", textColorType_, rNSContext_);
    if (textProcessColor_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", textProcessColor_, rNSContext_);
    if (textRegistrationColor_ != null) URelaxer2.setAttributePropertyByDouble(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", textRegistrationColor_.doubleValue(), rNSContext_);
    if (outputType_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", outputType_, rNSContext_);
    if (outputCondition_ != null) URelaxer2.setAttributePropertyByString(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", outputCondition_, rNSContext_);
    // The element is attached only after all attributes are set. If __n is a Document that already
    // has a root element, DOM rules reject this second root.
    __n.appendChild(__e);
  }

  /**
   * A File is turned into a URL and parsed through setup(URL).
   */
  public void setup(File __f) throws IOException,
      org.xml.sax.SAXException,
      javax.xml.parsers.ParserConfigurationException {
    setup(__f.toURL());
  }

  /**
   * Each stream-like source is parsed into a Document with UJAXP.getDocument(…, 2) and then read
   * like any other Document. The same second argument is passed in every overload.
   */
  public void setup(String __s) throws IOException,
      org.xml.sax.SAXException,
      javax.xml.parsers.ParserConfigurationException {
    setup(UJAXP.getDocument(__s, 2));
  }

  public void setup(URL __u) throws IOException,
      org.xml.sax.SAXException,
      javax.xml.parsers.ParserConfigurationException {
    // Parser exceptions from UJAXP propagate unchanged, and no field is assigned until parsing has
    // succeeded.
    setup(UJAXP.getDocument(__u, 2));
  }

  public void setup(InputStream __i) throws IOException,
      org.xml.sax.SAXException,
      javax.xml.parsers.ParserConfigurationException {
    setup(UJAXP.getDocument(__i, 2));
  }

  public void setup(org.xml.sax.InputSource __i) throws IOException,
      org.xml.sax.SAXException,
      javax.xml.parsers.ParserConfigurationException {
    setup(UJAXP.getDocument(__i, 2));
  }

  public void setup(Reader __r) throws IOException,
      org.xml.sax.SAXException,
      javax.xml.parsers.ParserConfigurationException {
    setup(UJAXP.getDocument(__r, 2));
  }

  /**
   * Builds a new empty Document and makes the ColorBar element its root. It throws only if UJAXP
   * cannot create a Document.
   */
  public org.w3c.dom.Document makeDocument() throws javax.xml.parsers.ParserConfigurationException {
    org.w3c.dom.Document __d = UJAXP.makeDocument();
    makeElement(__d);
    return __d;
  }

  public final RNSContext rGetRNSContext() {
    return rNSContext_;
  }

  /**
   * Replaces the context used by all later output methods. A context shared with another node
   * makes both write the same prefixes.
   */
  public final void rSetRNSContext(RNSContext c) {
    rNSContext_ = c;
  }

  public final boolean getIsDetailEdited() {
    return isDetailEdited_;
  }

  public final void setIsDetailEdited(boolean v) {
    isDetailEdited_ = v;
  }

  public final String getType() {
    return type_;
  }

  public final void setType(String ss) {
    type_ = ss;
  }

  /**
   * Absent is reported as false, so false here cannot tell "absent" from "explicitly false".
   * checkIsAdd or getIsAddAsBoolean can make that distinction.
   */
  public boolean getIsAdd() {
    if (isAdd_ == null) return false;
    return isAdd_.booleanValue();
  }

  /**
   * Returns df only when the attribute is absent. For example, with isAdd_ null, getIsAdd(true)
   * gives true; with isAdd_ FALSE, it gives false.
   */
  public boolean getIsAdd(boolean df) {
    if (isAdd_ == null) return df;
    return isAdd_.booleanValue();
  }

  public Boolean getIsAddAsBoolean() {
    return isAdd_;
  }

  /**
   * True exactly when IsAdd will be written by makeElement and makeTextElement.
   */
  public boolean checkIsAdd() {
    return isAdd_ != null;
  }

  /**
   * Boxes the value, so the attribute becomes present even when v is false.
   */
  public void setIsAdd(boolean v) {
    isAdd_ = new Boolean(v);
  }

  /**
   * Passing null removes the attribute from later output.
   */
  public void setIsAdd(Boolean v) {
    isAdd_ = v;
  }

  public final String getMarkSide() {
    return markSide_;
  }

  public final void setMarkSide(String ss) {
    markSide_ = ss;
  }

  /**
   * Absent is reported as NaN. Because NaN compares unequal to everything, itself included, test
   * presence with checkLineWidth rather than comparing the result.
   */
  public double getLineWidth() {
    if (lineWidth_ == null) return Double.NaN;
    return lineWidth_.doubleValue();
  }

  /**
   * For example, with lineWidth_ null, getLineWidth(0.5) returns 0.5. Once 2.0 is stored, it
   * returns 2.0 whatever df is.
   */
  public double getLineWidth(double df) {
    if (lineWidth_ == null) return df;
    return lineWidth_.doubleValue();
  }

  public Double getLineWidthAsDouble() {
    return lineWidth_;
  }

  public boolean checkLineWidth() {
    return lineWidth_ != null;
  }

  /**
   * Stores even NaN or infinite values as present. Those are then written out as whatever
   * URelaxer.getString gives for them.
   */
  public void setLineWidth(double v) {
    lineWidth_ = new Double(v);
  }

  public void setLineWidth(Double v) {
    lineWidth_ = v;
  }

  /**
   * Follows the same rules as getLineWidth: NaN when absent, so presence is tested with
   * checkWidth.
   */
  public double getWidth() {
    if (width_ == null) return Double.NaN;
    return width_.doubleValue();
  }

  public double getWidth(double df) {
    if (width_ == null) return df;
    return width_.doubleValue();
  }

  public Double getWidthAsDouble() {
    return width_;
  }

  public boolean checkWidth() {
    return width_ != null;
  }

  public void setWidth(double v) {
    width_ = new Double(v);
  }

  public void setWidth(Double v) {
    width_ = v;
  }

  /**
   * Follows the same rules as getLineWidth: NaN when absent, so presence is tested with
   * checkHeight.
   */
  public double getHeight() {
    if (height_ == null) return Double.NaN;
    return height_.doubleValue();
  }

  public double getHeight(double df) {
    if (height_ == null) return df;
    return height_.doubleValue();
  }

  public Double getHeightAsDouble() {
    return height_;
  }

  public boolean checkHeight() {
    return height_ != null;
  }

  public void setHeight(double v) {
    height_ = new Double(v);
  }

  public void setHeight(Double v) {
    height_ = v;
  }

  public final String getOriginalFileName() {
    return originalFileName_;
  }

  public final void setOriginalFileName(String ss) {
    originalFileName_ = ss;
  }

  public final String getLocalFileName() {
    return localFileName_;
  }

  public final void setLocalFileName(String ss) {
    localFileName_ = ss;
  }

  public final String getLayer() {
    return layer_;
  }

  public final void setLayer(String ss) {
    layer_ = ss;
  }

  public final String getTargetPageNumber() {
    return targetPageNumber_;
  }

  public final void setTargetPageNumber(String ss) {
    targetPageNumber_ = ss;
  }

  public final String getRotate() {
    return rotate_;
  }

  public final void setRotate(String ss) {
    rotate_ = ss;
  }

  public final String getRefAnchor() {
    return refAnchor_;
  }

  public final void setRefAnchor(String ss) {
    refAnchor_ = ss;
  }

  public final String getAnchor() {
    return anchor_;
  }

  public final void setAnchor(String ss) {
    anchor_ = ss;
  }

  public final String getOffset() {
    return offset_;
  }

  public final void setOffset(String ss) {
    offset_ = ss;
  }

  /**
   * Absent reads as false; checkIsSizeLimit tells absent apart from an explicit false.
   */
  public boolean getIsSizeLimit() {
    if (isSizeLimit_ == null) return false;
    return isSizeLimit_.booleanValue();
  }

  public boolean getIsSizeLimit(boolean df) {
    if (isSizeLimit_ == null) return df;
    return isSizeLimit_.booleanValue();
  }

  public Boolean getIsSizeLimitAsBoolean() {
    return isSizeLimit_;
  }

  public boolean checkIsSizeLimit() {
    return isSizeLimit_ != null;
  }

  public void setIsSizeLimit(boolean v) {
    isSizeLimit_ = new Boolean(v);
  }

  public void setIsSizeLimit(Boolean v) {
    isSizeLimit_ = v;
  }

  /**
   * There is no check or boxed variant, because this attribute always has a value.
   */
  public final boolean getIsAreaInfo() {
    return isAreaInfo_;
  }

  public final void setIsAreaInfo(boolean v) {
    isAreaInfo_ = v;
  }

  public final String getAreaSize() {
    return areaSize_;
  }

  public final void setAreaSize(String ss) {
    areaSize_ = ss;
  }

  /**
   * Absent reads as false; use checkIsWhiteGround to tell whether IsWhiteGround will be written.
   */
  public boolean getIsWhiteGround() {
    if (isWhiteGround_ == null) return false;
    return isWhiteGround_.booleanValue();
  }

  public boolean getIsWhiteGround(boolean df) {
    if (isWhiteGround_ == null) return df;
    return isWhiteGround_.booleanValue();
  }

  public Boolean getIsWhiteGroundAsBoolean() {
    return isWhiteGround_;
  }

  public boolean checkIsWhiteGround() {
    return isWhiteGround_ != null;
  }

  public void setIsWhiteGround(boolean v) {
    isWhiteGround_ = new Boolean(v);
  }

  public void setIsWhiteGround(Boolean v) {
    isWhiteGround_ = v;
  }

  public final String getFontName() {
    return fontName_;
  }

  public final void setFontName(String ss) {
    fontName_ = ss;
  }

  /**
   * Absent reads as NaN, as getLineWidth does.
   */
  public double getFontSize() {
    if (fontSize_ == null) return Double.NaN;
    return fontSize_.doubleValue();
  }

  public double getFontSize(double df) {
    if (fontSize_ == null) return df;
    return fontSize_.doubleValue();
  }

  public Double getFontSizeAsDouble() {
    return fontSize_;
  }

  public boolean checkFontSize() {
    return fontSize_ != null;
  }

  public void setFontSize(double v) {
    fontSize_ = new Double(v);
  }

  public void setFontSize(Double v) {
    fontSize_ = v;
  }

  /**
   * Absent reads as -1, which cannot be told apart from a stored -1; checkColorInfo is the
   * reliable presence test.
   */
  public int getColorInfo() {
    if (colorInfo_ == null) return -1;
    return colorInfo_.intValue();
  }

  /**
   * For example, with colorInfo_ null, getColorInfo(0) returns 0; with colorInfo_ 3, it returns 3.
   */
  public int getColorInfo(int df) {
    if (colorInfo_ == null) return df;
    return colorInfo_.intValue();
  }

  public Integer getColorInfoAsInteger() {
    return colorInfo_;
  }

  public boolean checkColorInfo() {
    return colorInfo_ != null;
  }

  public void setColorInfo(int v) {
    colorInfo_ = new Integer(v);
  }

  public void setColorInfo(Integer v) {
    colorInfo_ = v;
  }

  public final String getCMYK() {
    return CMYK_;
  }

  public final void setCMYK(String ss) {
    CMYK_ = ss;
  }

  /**
   * Absent reads as false; checkAutoClip tells whether AutoClip is set.
   */
  public boolean getAutoClip() {
    if (autoClip_ == null) return false;
    return autoClip_.booleanValue();
  }

  public boolean getAutoClip(boolean df) {
    if (autoClip_ == null) return df;
    return autoClip_.booleanValue();
  }

  public Boolean getAutoClipAsBoolean() {
    return autoClip_;
  }

  public boolean checkAutoClip() {
    return autoClip_ != null;
  }

  public void setAutoClip(boolean v) {
    autoClip_ = new Boolean(v);
  }

  public void setAutoClip(Boolean v) {
    autoClip_ = v;
  }

  /**
   * Absent reads as NaN, as getLineWidth does; use checkEscapeAmount for presence.
   */
  public double getEscapeAmount() {
    if (escapeAmount_ == null) return Double.NaN;
    return escapeAmount_.doubleValue();
  }

  public double getEscapeAmount(double df) {
    if (escapeAmount_ == null) return df;
    return escapeAmount_.doubleValue();
  }

  public Double getEscapeAmountAsDouble() {
    return escapeAmount_;
  }

  public boolean checkEscapeAmount() {
    return escapeAmount_ != null;
  }

  public void setEscapeAmount(double v) {
    escapeAmount_ = new Double(v);
  }

  public void setEscapeAmount(Double v) {
    escapeAmount_ = v;
  }

  public final String getClipBox() {
    return clipBox_;
  }

  public final void setClipBox(String ss) {
    clipBox_ = ss;
  }

  public final String getTextColorType() {
    return textColorType_;
  }

  public final void setTextColorType(String ss) {
    textColorType_ = ss;
  }

  public final String getTextProcessColor() {
    return textProcessColor_;
  }

  public final void setTextProcessColor(String ss) {
    textProcessColor_ = ss;
  }

  /**
   * Absent reads as NaN. The value is stored as a number, while the other text color settings are
   * strings.
   */
  public double getTextRegistrationColor() {
    if (textRegistrationColor_ == null) return Double.NaN;
    return textRegistrationColor_.doubleValue();
  }

  public double getTextRegistrationColor(double df) {
    if (textRegistrationColor_ == null) return df;
    return textRegistrationColor_.doubleValue();
  }

  public Double getTextRegistrationColorAsDouble() {
    return textRegistrationColor_;
  }

  public boolean checkTextRegistrationColor() {
    return textRegistrationColor_ != null;
  }

  public void setTextRegistrationColor(double v) {
    textRegistrationColor_ = new Double(v);
  }

  public void setTextRegistrationColor(Double v) {
    textRegistrationColor_ = v;
  }

  public final String getOutputType() {
    return outputType_;
  }

  public final void setOutputType(String ss) {
    outputType_ = ss;
  }

  public final String getOutputCondition() {
    return outputCondition_;
  }

  public final void setOutputCondition(String ss) {
    outputCondition_ = ss;
  }

  /**
   * Renders the element into a StringBuffer through makeTextElement and returns the result.
   * toString relies on this.
   */
  public String makeTextDocument() {
    StringBuffer s = new StringBuffer();
    makeTextElement(s);
    return new String(s);
  }

  /**
   * Writes the element as markup: namespace mappings, then the attributes in field order, then a
   * start tag closed at once by an end tag, since the element has no content. The Writer and
   * PrintWriter overloads write the same text in the same order, so a change to one should be made
   * to all three.
   */
  public void makeTextElement(StringBuffer s) {
    // The prefix is looked up once and used for both the start and end tag names, so the two tags
    // always match.
    String p = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    s.append("<");
    URelaxer.makeQName(p, "ColorBar", s);
    // Namespace declarations come right after the element name and before any attribute that may
    // use a prefix from them.
    rNSContext_.makeNSMappings(s);
    {
      // Written with no null check, since the field is primitive; this matches the DOM path in
      // makeElement.
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", s);
      s.append("=\"");
      s.append(URelaxer.getString(getIsDetailEdited()));
      s.append("\"");
    }
    // String values pass through URelaxer.escapeAttrQuot before they are put between the double
    // quotes. Boolean and numeric attributes below are written straight from URelaxer.getString.
    if (type_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
      s.append("\"");
    }
    // The null check guards presence, and getIsAdd then supplies the unboxed value. Absent
    // attributes are left out, never written as false.
    if (isAdd_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", s);
      s.append("=\"");
      s.append(URelaxer.getString(getIsAdd()));
      s.append("\"");
    }
    if (markSide_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())));
      s.append("\"");
    }
    // The null check means getLineWidth never reaches its NaN fallback here. Only stored values
    // are written, NaN included if NaN was stored.
    if (lineWidth_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", s);
      s.append("=\"");
      s.append(URelaxer.getString(getLineWidth()));
      s.append("\"");
    }
    if (width_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", s);
      s.append("=\"");
      s.append(URelaxer.getString(getWidth()));
      s.append("\"");
    }
    if (height_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", s);
      s.append("=\"");
      s.append(URelaxer.getString(getHeight()));
      s.append("\"");
    }
    if (originalFileName_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileName())));
      s.append("\"");
    }
    if (localFileName_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileName())));
      s.append("\"");
    }
    if (layer_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
      s.append("\"");
    }
    if (targetPageNumber_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTargetPageNumber())));
      s.append("\"");
    }
    if (rotate_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())));
      s.append("\"");
    }
    if (refAnchor_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())));
      s.append("\"");
    }
    if (anchor_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
      s.append("\"");
    }
    if (offset_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
      s.append("\"");
    }
    if (isSizeLimit_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", s);
      s.append("=\"");
      s.append(URelaxer.getString(getIsSizeLimit()));
      s.append("\"");
    }
    {
      // Always written, matching makeElement and the attributes isMatch requires.
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", s);
      s.append("=\"");
      s.append(URelaxer.getString(getIsAreaInfo()));
      s.append("\"");
    }
    if (areaSize_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
      s.append("\"");
    }
    if (isWhiteGround_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", s);
      s.append("=\"");
      s.append(URelaxer.getString(getIsWhiteGround()));
      s.append("\"");
    }
    if (fontName_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())));
      s.append("\"");
    }
    if (fontSize_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", s);
      s.append("=\"");
      s.append(URelaxer.getString(getFontSize()));
      s.append("\"");
    }
    // Guarded by the null check, so the -1 fallback of getColorInfo is never written for an absent
    // value.
    if (colorInfo_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", s);
      s.append("=\"");
      s.append(URelaxer.getString(getColorInfo()));
      s.append("\"");
    }
    if (CMYK_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())));
      s.append("\"");
    }
    if (autoClip_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", s);
      s.append("=\"");
      s.append(URelaxer.getString(getAutoClip()));
      s.append("\"");
    }
    if (escapeAmount_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", s);
      s.append("=\"");
      s.append(URelaxer.getString(getEscapeAmount()));
      s.append("\"");
    }
    if (clipBox_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())));
      s.append("\"");
    }
    if (textColorType_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTextColorType())));
      s.append("\"");
    }
    if (textProcessColor_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTextProcessColor())));
      s.append("\"");
    }
    if (textRegistrationColor_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", s);
      s.append("=\"");
      s.append(URelaxer.getString(getTextRegistrationColor()));
      s.append("\"");
    }
    if (outputType_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputType())));
      s.append("\"");
    }
    if (outputCondition_ != null) {
      s.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", s);
      s.append("=\"");
      s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputCondition())));
      s.append("\"");
    }
    // The start tag is closed and the end tag follows straight away, with nothing in between.
    s.append(">");
    s.append("</");
    URelaxer.makeQName(p, "ColorBar", s);
    s.append(">");
  }

  /**
   * Writes the same markup as the StringBuffer overload. An IOException from w stops output
   * part-way and leaves a partial tag in the target.
   */
  public void makeTextElement(Writer w) throws IOException {
    String p = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    w.write("<");
    URelaxer.makeQName(p, "ColorBar", w);
    rNSContext_.makeNSMappings(w);
    {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", w);
      w.write("=\"");
      w.write(URelaxer.getString(getIsDetailEdited()));
      w.write("\"");
    }
    if (type_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
      w.write("\"");
    }
    if (isAdd_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", w);
      w.write("=\"");
      w.write(URelaxer.getString(getIsAdd()));
      w.write("\"");
    }
    if (markSide_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())));
      w.write("\"");
    }
    if (lineWidth_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", w);
      w.write("=\"");
      w.write(URelaxer.getString(getLineWidth()));
      w.write("\"");
    }
    if (width_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", w);
      w.write("=\"");
      w.write(URelaxer.getString(getWidth()));
      w.write("\"");
    }
    if (height_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", w);
      w.write("=\"");
      w.write(URelaxer.getString(getHeight()));
      w.write("\"");
    }
    if (originalFileName_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileName())));
      w.write("\"");
    }
    if (localFileName_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileName())));
      w.write("\"");
    }
    if (layer_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
      w.write("\"");
    }
    if (targetPageNumber_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTargetPageNumber())));
      w.write("\"");
    }
    if (rotate_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())));
      w.write("\"");
    }
    if (refAnchor_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())));
      w.write("\"");
    }
    if (anchor_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
      w.write("\"");
    }
    if (offset_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
      w.write("\"");
    }
    if (isSizeLimit_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", w);
      w.write("=\"");
      w.write(URelaxer.getString(getIsSizeLimit()));
      w.write("\"");
    }
    {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", w);
      w.write("=\"");
      w.write(URelaxer.getString(getIsAreaInfo()));
      w.write("\"");
    }
    if (areaSize_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
      w.write("\"");
    }
    if (isWhiteGround_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", w);
      w.write("=\"");
      w.write(URelaxer.getString(getIsWhiteGround()));
      w.write("\"");
    }
    if (fontName_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())));
      w.write("\"");
    }
    if (fontSize_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", w);
      w.write("=\"");
      w.write(URelaxer.getString(getFontSize()));
      w.write("\"");
    }
    if (colorInfo_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", w);
      w.write("=\"");
      w.write(URelaxer.getString(getColorInfo()));
      w.write("\"");
    }
    if (CMYK_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())));
      w.write("\"");
    }
    if (autoClip_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", w);
      w.write("=\"");
      w.write(URelaxer.getString(getAutoClip()));
      w.write("\"");
    }
    if (escapeAmount_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", w);
      w.write("=\"");
      w.write(URelaxer.getString(getEscapeAmount()));
      w.write("\"");
    }
    if (clipBox_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())));
      w.write("\"");
    }
    if (textColorType_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTextColorType())));
      w.write("\"");
    }
    if (textProcessColor_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTextProcessColor())));
      w.write("\"");
    }
    if (textRegistrationColor_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", w);
      w.write("=\"");
      w.write(URelaxer.getString(getTextRegistrationColor()));
      w.write("\"");
    }
    if (outputType_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputType())));
      w.write("\"");
    }
    if (outputCondition_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputCondition())));
      w.write("\"");
    }
    w.write(">");
    w.write("</");
    URelaxer.makeQName(p, "ColorBar", w);
    w.write(">");
  }

  /**
   * Writes the same markup as the other overloads. PrintWriter does not throw IOException, so
   * write failures must be detected by the caller through w.checkError().
   */
  public void makeTextElement(PrintWriter w) {
    String p = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    w.print("<");
    URelaxer.makeQName(p, "ColorBar", w);
    rNSContext_.makeNSMappings(w);
    {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", w);
      w.print("=\"");
      w.print(URelaxer.getString(getIsDetailEdited()));
      w.print("\"");
    }
    if (type_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
      w.print("\"");
    }
    if (isAdd_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", w);
      w.print("=\"");
      w.print(URelaxer.getString(getIsAdd()));
      w.print("\"");
    }
    if (markSide_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())));
      w.print("\"");
    }
    if (lineWidth_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", w);
      w.print("=\"");
      w.print(URelaxer.getString(getLineWidth()));
      w.print("\"");
    }
    if (width_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", w);
      w.print("=\"");
      w.print(URelaxer.getString(getWidth()));
      w.print("\"");
    }
    if (height_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", w);
      w.print("=\"");
      w.print(URelaxer.getString(getHeight()));
      w.print("\"");
    }
    if (originalFileName_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileName())));
      w.print("\"");
    }
    if (localFileName_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileName())));
      w.print("\"");
    }
    if (layer_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
      w.print("\"");
    }
    if (targetPageNumber_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTargetPageNumber())));
      w.print("\"");
    }
    if (rotate_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())));
      w.print("\"");
    }
    if (refAnchor_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())));
      w.print("\"");
    }
    if (anchor_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
      w.print("\"");
    }
    if (offset_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
      w.print("\"");
    }
    if (isSizeLimit_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", w);
      w.print("=\"");
      w.print(URelaxer.getString(getIsSizeLimit()));
      w.print("\"");
    }
    {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", w);
      w.print("=\"");
      w.print(URelaxer.getString(getIsAreaInfo()));
      w.print("\"");
    }
    if (areaSize_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())));
      w.print("\"");
    }
    if (isWhiteGround_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", w);
      w.print("=\"");
      w.print(URelaxer.getString(getIsWhiteGround()));
      w.print("\"");
    }
    if (fontName_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())));
      w.print("\"");
    }
    if (fontSize_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", w);
      w.print("=\"");
      w.print(URelaxer.getString(getFontSize()));
      w.print("\"");
    }
    if (colorInfo_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", w);
      w.print("=\"");
      w.print(URelaxer.getString(getColorInfo()));
      w.print("\"");
    }
    if (CMYK_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())));
      w.print("\"");
    }
    if (autoClip_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", w);
      w.print("=\"");
      w.print(URelaxer.getString(getAutoClip()));
      w.print("\"");
    }
    if (escapeAmount_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", w);
      w.print("=\"");
      w.print(URelaxer.getString(getEscapeAmount()));
      w.print("\"");
    }
    if (clipBox_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())));
      w.print("\"");
    }
    if (textColorType_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTextColorType())));
      w.print("\"");
    }
    if (textProcessColor_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTextProcessColor())));
      w.print("\"");
    }
    if (textRegistrationColor_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", w);
      w.print("=\"");
      w.print(URelaxer.getString(getTextRegistrationColor()));
      w.print("\"");
    }
    if (outputType_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputType())));
      w.print("\"");
    }
    if (outputCondition_ != null) {
      w.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", w);
      w.print("=\"");
      w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputCondition())));
      w.print("\"");
    }
    w.print(">");
    w.print("</");
    URelaxer.makeQName(p, "ColorBar", w);
    w.print(">");
  }

  /**
   * Writes nothing. Every ColorBar attribute is already written inside makeTextElement's start
   * tag.
   */
  public void makeTextAttribute(StringBuffer s) {
  }

  public void makeTextAttribute(Writer w) throws IOException {
  }

  public void makeTextAttribute(PrintWriter w) {
  }

  /**
   * The AsString getters convert through the primitive getters. An absent attribute is therefore
   * given to URelaxer.getString as false, NaN or -1 rather than as null, and cannot be told apart
   * from a stored value by its string.
   */
  public String getIsDetailEditedAsString() {
    return URelaxer.getString(getIsDetailEdited());
  }

  public String getTypeAsString() {
    return URelaxer.getString(getType());
  }

  public String getIsAddAsString() {
    return URelaxer.getString(getIsAdd());
  }

  public String getMarkSideAsString() {
    return URelaxer.getString(getMarkSide());
  }

  /**
   * Goes through getLineWidth, so an absent value is converted from NaN.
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
   * Goes through getColorInfo, so an absent value is converted from -1.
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

  /**
   * new Boolean(String) is true only for "true" in any letter case. Any other text, null included,
   * sets false. For example, "TRUE" gives true, and "yes" or "1" give false.
   */
  public void setIsDetailEditedByString(String s) {
    setIsDetailEdited(new Boolean(s));
  }

  public void setTypeByString(String s) {
    setType(s);
  }

  /**
   * Follows the same parsing rule as above, and the attribute always becomes present, even when
   * the text is not recognised.
   */
  public void setIsAddByString(String s) {
    setIsAdd(new Boolean(s).booleanValue());
  }

  public void setMarkSideByString(String s) {
    setMarkSide(s);
  }

  /**
   * Double.parseDouble throws NumberFormatException for text it cannot parse and
   * NullPointerException for null; the field is then left unchanged. For example, "1.5" stores 1.5
   * and "NaN" stores NaN.
   */
  public void setLineWidthByString(String s) {
    setLineWidth(Double.parseDouble(s));
  }

  public void setWidthByString(String s) {
    setWidth(Double.parseDouble(s));
  }

  public void setHeightByString(String s) {
    setHeight(Double.parseDouble(s));
  }

  public void setOriginalFileNameByString(String s) {
    setOriginalFileName(s);
  }

  public void setLocalFileNameByString(String s) {
    setLocalFileName(s);
  }

  public void setLayerByString(String s) {
    setLayer(s);
  }

  public void setTargetPageNumberByString(String s) {
    setTargetPageNumber(s);
  }

  public void setRotateByString(String s) {
    setRotate(s);
  }

  public void setRefAnchorByString(String s) {
    setRefAnchor(s);
  }

  public void setAnchorByString(String s) {
    setAnchor(s);
  }

  public void setOffsetByString(String s) {
    setOffset(s);
  }

  /**
   * Malformed text silently becomes false rather than failing, unlike the numeric setters.
   */
  public void setIsSizeLimitByString(String s) {
    setIsSizeLimit(new Boolean(s).booleanValue());
  }

  public void setIsAreaInfoByString(String s) {
    setIsAreaInfo(new Boolean(s).booleanValue());
  }

  public void setAreaSizeByString(String s) {
    setAreaSize(s);
  }

  public void setIsWhiteGroundByString(String s) {
    setIsWhiteGround(new Boolean(s).booleanValue());
  }

  public void setFontNameByString(String s) {
    setFontName(s);
  }

  public void setFontSizeByString(String s) {
    setFontSize(Double.parseDouble(s));
  }

  /**
   * Integer.parseInt accepts only an optionally signed decimal integer. For example, "12" stores
   * 12, while "12.0", " 12" or null throw NumberFormatException and leave the field unchanged.
   */
  public void setColorInfoByString(String s) {
    setColorInfo(Integer.parseInt(s));
  }

  public void setCMYKByString(String s) {
    setCMYK(s);
  }

  public void setAutoClipByString(String s) {
    setAutoClip(new Boolean(s).booleanValue());
  }

  public void setEscapeAmountByString(String s) {
    setEscapeAmount(Double.parseDouble(s));
  }

  public void setClipBoxByString(String s) {
    setClipBox(s);
  }

  public void setTextColorTypeByString(String s) {
    setTextColorType(s);
  }

  public void setTextProcessColorByString(String s) {
    setTextProcessColor(s);
  }

  /**
   * The text must parse as a double, since this attribute is numeric. For example, "0.5" stores
   * 0.5.
   */
  public void setTextRegistrationColorByString(String s) {
    setTextRegistrationColor(Double.parseDouble(s));
  }

  public void setOutputTypeByString(String s) {
    setOutputType(s);
  }

  public void setOutputConditionByString(String s) {
    setOutputCondition(s);
  }

  /**
   * Returns the element's markup. If rendering throws, for example because the namespace context
   * cannot supply a prefix, it falls back to Object's class-and-hash string instead of propagating
   * the exception.
   */
  @Override
  public String toString() {
    try {
      return makeTextDocument();
    } catch (Exception e) {
      return super.toString();
    }
  }

  public final IRNode rGetParentRNode() {
    return parentRNode_;
  }

  /**
   * Only records the link; this node is not added to the parent's children.
   */
  public final void rSetParentRNode(IRNode node) {
    parentRNode_ = node;
  }

  /**
   * The list is never filled, so the result is always an empty array.
   */
  public IRNode[] rGetRNodes() {
    List < IRNode > l = new ArrayList < IRNode > ();
    return l.toArray(new IRNode[l.size()]);
  }

  /**
   * Accepts an element only when it is a ColorBar in the schema namespace, carries both
   * IsDetailEdited and IsAreaInfo, and passes the empty-element check on a stack built from it.
   * Optional attributes are not checked, so an element whose numeric text would fail conversion in
   * init can still match.
   */
  public static boolean isMatch(org.w3c.dom.Element __e) {
    if (! URelaxer2.isTargetElement(__e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorBar")) return false;
    RStack __s = new RStack(__e);
    {
      int __rs_0 = 0;
      // Each required-attribute test is run on the stack __s, in this order, and the first failure
      // rejects the element.
      if (! URelaxer2.hasAttributeHungry(__s, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited")) return false;
      __rs_0 = 1;
      if (! URelaxer2.hasAttributeHungry(__s, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo")) return false;
      __rs_0 = 2;
      // Checked last, after both required attributes have been tested on the stack; an element
      // that fails here is rejected.
      if (! __s.isEmptyElement()) return false;
    }
    return true;
  }

  /**
   * Looks at the top element without popping it, so the stack is unchanged whatever the result. An
   * empty stack, where peek returns null, gives false.
   */
  public static boolean isMatch(RStack __s) {
    org.w3c.dom.Element __e = __s.peekElement();
    if (__e == null) return false;
    return isMatch(__e);
  }

  /**
   * Pops the top element only when it matches, so a caller can test several element types in turn
   * without losing its place on a failed match.
   */
  public static boolean isMatchHungry(RStack __s) {
    org.w3c.dom.Element __e = __s.peekElement();
    if (__e == null) return false;
    if (isMatch(__e)) {
      __s.popElement();
      return true;
    }
    return false;
  }

}
