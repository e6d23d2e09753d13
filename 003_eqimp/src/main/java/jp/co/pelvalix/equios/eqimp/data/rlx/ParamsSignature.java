/*
 * Maps one StrippingParams XML element to a Java object and back again. Twelve attributes live in
 * nullable fields: nine have no namespace and three belong to a second, extension namespace.
 * Eleven lists hold the child nodes, and one of those lists holds nested instances of this same
 * class. For reading, input from a file, URL, stream or reader is parsed by UJAXP into a DOM
 * Document; init then reads the attributes and lets an RInterleave collect the children into the
 * lists. For writing, makeElement builds DOM nodes and the makeTextElement variants build text;
 * both emit only non-null attributes and write children grouped list by list, with the shared
 * namespace context supplying prefixes. The static isMatch methods test an element against this
 * class without building an object.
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
 * Serializable and Cloneable are declared, and clone() is overridden to return a deep copy through
 * the copy constructor. IRNSContainer is met by the two namespace-context accessors, and IRNode is
 * met by the parent link and rGetRNodes. Together they let a tree of these nodes be walked both
 * upward and downward.
 */
public class ParamsSignature implements Serializable, Cloneable, IRNSContainer, IRNode {

  // //////////////////////////////////////////////////////////////////
  //
  // Property
  //

  private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

  /**
   * Every attribute field is null when the attribute is absent. makeElement and all three
   * makeTextElement variants skip null fields, so setting a field to null is how an attribute is
   * left out of the output.
   */
  private String assemblyIDs_;

  private String sectionList_;

  private String sheetNameFormat_;

  private String sheetNameTemplate_;

  /**
   * The shingling values are boxed so that absence can be told apart from a value. The primitive
   * getters map null to Double.NaN. For example, with no InnermostShingling attribute,
   * getInnermostShingling() gives NaN while getInnermostShingling(0.5) gives 0.5.
   */
  private Double innermostShingling_;

  private Double outermostShingling_;

  /**
   * This is the one attribute that isMatch requires. The no-argument constructor sets it to the
   * empty string, so a newly built instance writes an empty SignatureName attribute rather than
   * leaving it out.
   */
  private String signatureName_;

  private String workStyle_;

  /**
   * The boxed integers use -1 as the absent value in their primitive getters, in the same way the
   * shingling fields use NaN.
   */
  private Integer stackDepth_;

  /**
   * This field and the two fold numbers below are read and written by namespace URI and local name
   * through URelaxer2, and the namespace context is passed in when they are written. The nine
   * attributes above are handled by local name alone.
   */
  private Integer printRun_;

  private Integer foldNumberInSection_;

  private Integer foldNumberInDocument_;

  /**
   * Each child list holds instances of one child class only, and every read casts to that class.
   * Output keeps the order within each list, but children are grouped by list, in the order these
   * fields are declared, not in the order they appeared in the source XML.
   */
  private List binderySignatureRef_ = new ArrayList();

  /**
   * This list holds children of this same class, so makeElement, makeTextElement, clone and
   * rGetRNodes recurse through any nested signatures.
   */
  private List paramsSignature_ = new ArrayList();

  private List paramsSheet_ = new ArrayList();

  private List paramsBinderySignature_ = new ArrayList();

  private List stripMark_ = new ArrayList();

  private List scrUISettingAccessory_ = new ArrayList();

  private List mediaRef_ = new ArrayList();

  private List deviceRef_ = new ArrayList();

  private List platePaperTemplateRef_ = new ArrayList();

  private List scrPlatePaperTemplateRef_ = new ArrayList();

  private List scrMarkPreset_ = new ArrayList();

  /**
   * The parent link is set when a parent container's add or set methods call rSetParentRNode. It
   * stays null for an instance built directly, and removing this node from a parent's list does
   * not reset it.
   */
  private IRNode parentRNode_;

  // //////////////////////////////////////////////////////////////////
  //
  // Constructor
  //

  public ParamsSignature() {
    super();
    // Only the no-argument path gives SignatureName a default. Every other constructor takes the
    // value from its source instead.
    signatureName_ = "";
  }

  public ParamsSignature(ParamsSignature src) {
    super();
    // Delegates to setup(ParamsSignature), which copies the attribute values and clones each
    // child, so each child in the new object is a clone of the source's child. The new object
    // keeps its own namespace context, created by the field initializer, rather than the source's
    // context.
    setup(src);
  }

  public ParamsSignature(RStack stack) {
    super();
    // Consumes one element from the caller's stack, because setup(RStack) pops it. The stack has
    // moved past that element once this constructor returns.
    setup(stack);
  }

  public ParamsSignature(Document document) {
    super();
    // Reads only the document's root element.
    setup(document.getDocumentElement());
  }

  public ParamsSignature(Element element) {
    super();
    setup(element);
  }

  public ParamsSignature(File file) throws IOException, SAXException, ParserConfigurationException {
    super();
    // The file, URI, URL, stream, InputSource and Reader constructors all parse into a DOM
    // Document first and then read its root. A parse failure surfaces as the declared IOException,
    // SAXException or ParserConfigurationException before any attribute is read.
    setup(file);
  }

  public ParamsSignature(String uri) throws IOException, SAXException, ParserConfigurationException {
    super();
    setup(uri);
  }

  public ParamsSignature(URL url) throws IOException, SAXException, ParserConfigurationException {
    super();
    setup(url);
  }

  public ParamsSignature(InputStream istream) throws IOException, SAXException,
      ParserConfigurationException {
    super();
    setup(istream);
  }

  public ParamsSignature(InputSource is) throws IOException, SAXException, ParserConfigurationException {
    super();
    setup(is);
  }

  public ParamsSignature(Reader reader) throws IOException, SAXException, ParserConfigurationException {
    super();
    setup(reader);
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Setup
  //

  public void setup(ParamsSignature src) {
    // Overwrites every attribute with the source's value, including null, so a property absent in
    // src becomes absent here as well. The AsDouble and AsInteger getters are used so that null
    // passes through unchanged. The primitive getters would instead turn an absent value into NaN
    // or -1 and make it present in the copy.
    setAssemblyIDs(src.getAssemblyIDs());
    setSectionList(src.getSectionList());
    setSheetNameFormat(src.getSheetNameFormat());
    setSheetNameTemplate(src.getSheetNameTemplate());
    setInnermostShingling(src.getInnermostShinglingAsDouble());
    setOutermostShingling(src.getOutermostShinglingAsDouble());
    setSignatureName(src.getSignatureName());
    setWorkStyle(src.getWorkStyle());
    setStackDepth(src.getStackDepthAsInteger());
    setPrintRun(src.getPrintRunAsInteger());
    setFoldNumberInSection(src.getFoldNumberInSectionAsInteger());
    setFoldNumberInDocument(src.getFoldNumberInDocumentAsInteger());
    // Each list is cleared before copying, so calling setup(src) on an existing object replaces
    // its children instead of appending to them. Each source child is cloned, and the add method
    // re-parents the clone to this object. For example, a source holding three bindery signature
    // refs yields three clones in the same order.
    binderySignatureRef_.clear();
    int sizeOfBinderySignatureRef = src.binderySignatureRef_.size();
    for (int i = 0; i < sizeOfBinderySignatureRef; i++) {
      addBinderySignatureRef((BinderySignatureRef) (src.getBinderySignatureRef(i))
          .clone());
    }
    paramsSignature_.clear();
    int sizeOfParamsSignature = src.paramsSignature_.size();
    for (int i = 0; i < sizeOfParamsSignature; i++) {
      // Nested signatures are copied recursively through clone(), which builds a new
      // ParamsSignature from each one. A deep tree is therefore copied depth-first.
      addParamsSignature((ParamsSignature) src.getParamsSignature(i).clone());
    }
    paramsSheet_.clear();
    int sizeOfParamsSheet = src.paramsSheet_.size();
    for (int i = 0; i < sizeOfParamsSheet; i++) {
      addParamsSheet((ParamsSheet) src.getParamsSheet(i).clone());
    }
    paramsBinderySignature_.clear();
    int sizeOfParamsBinderySignature = src.paramsBinderySignature_.size();
    for (int i = 0; i < sizeOfParamsBinderySignature; i++) {
      addParamsBinderySignature((ParamsBinderySignature) (src
          .getParamsBinderySignature(i)).clone());
    }
    stripMark_.clear();
    int sizeOfStripMark = src.stripMark_.size();
    for (int i = 0; i < sizeOfStripMark; i++) {
      addStripMark((StripMark) src.getStripMark(i).clone());
    }
    scrUISettingAccessory_.clear();
    int sizeOfScrUISettingAccessory = src.scrUISettingAccessory_.size();
    for (int i = 0; i < sizeOfScrUISettingAccessory; i++) {
      addScrUISettingAccessory((ScrUISettingAccessory) (src
          .getScrUISettingAccessory(i)).clone());
    }
    mediaRef_.clear();
    int sizeOfMediaRef = src.mediaRef_.size();
    for (int i = 0; i < sizeOfMediaRef; i++) {
      addMediaRef((MediaRef) src.getMediaRef(i).clone());
    }
    deviceRef_.clear();
    int sizeOfDeviceRef = src.deviceRef_.size();
    for (int i = 0; i < sizeOfDeviceRef; i++) {
      addDeviceRef((DeviceRef) src.getDeviceRef(i).clone());
    }
    platePaperTemplateRef_.clear();
    int sizeOfPlatePaperTemplateRef = src.platePaperTemplateRef_.size();
    for (int i = 0; i < sizeOfPlatePaperTemplateRef; i++) {
      addPlatePaperTemplateRef((PlatePaperTemplateRef) (src
          .getPlatePaperTemplateRef(i)).clone());
    }
    scrPlatePaperTemplateRef_.clear();
    int sizeOfScrPlatePaperTemplateRef = src.scrPlatePaperTemplateRef_.size();
    for (int i = 0; i < sizeOfScrPlatePaperTemplateRef; i++) {
      addScrPlatePaperTemplateRef((ScrPlatePaperTemplateRef) (src
          .getScrPlatePaperTemplateRef(i)).clone());
    }
    scrMarkPreset_.clear();
    int sizeOfScrMarkPreset = src.scrMarkPreset_.size();
    for (int i = 0; i < sizeOfScrMarkPreset; i++) {
      addScrMarkPreset((ScrMarkPreset) src.getScrMarkPreset(i).clone());
    }
  }

  public void setup(Document document) {
    setup(document.getDocumentElement());
  }

  public void setup(Element element) {
    init(element);
  }

  /**
   * Pops the element off the caller's stack before reading it. setup(Element) and the Document
   * path leave every stack untouched.
   */
  public void setup(RStack stack) {
    Element element = stack.popElement();
    init(element);
  }

  /**
   * Attributes are read first and children second. The children are read through a new RStack
   * built over this element, so the caller's stack is never touched here.
   */
  private void init(Element element) {
    RStack stack = new RStack(element);
    // The element is handed to the namespace context before anything is read. This same context
    // object is the one makeElement and the makeTextElement methods later query for prefixes.
    rNSContext_.declareNamespace(element);
    // Each field is assigned directly from the attribute lookup. Calling setup again on an
    // existing object therefore overwrites the earlier values instead of merging with them.
    assemblyIDs_ = URelaxer.getAttributePropertyAsString(element, "AssemblyIDs");
    sectionList_ = URelaxer.getAttributePropertyAsString(element, "SectionList");
    sheetNameFormat_ = URelaxer.getAttributePropertyAsString(element, "SheetNameFormat");
    sheetNameTemplate_ = URelaxer.getAttributePropertyAsString(element, "SheetNameTemplate");
    innermostShingling_ = URelaxer.getAttributePropertyAsDoubleObject(element, "InnermostShingling");
    outermostShingling_ = URelaxer.getAttributePropertyAsDoubleObject(element, "OutermostShingling");
    signatureName_ = URelaxer.getAttributePropertyAsString(element, "SignatureName");
    workStyle_ = URelaxer.getAttributePropertyAsString(element, "WorkStyle");
    stackDepth_ = URelaxer.getAttributePropertyAsIntObject(element, "StackDepth");
    // These three attributes are looked up by namespace URI and local name through URelaxer2,
    // unlike the nine above, which are looked up by local name only.
    printRun_ = URelaxer2.getAttributePropertyAsIntObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
        "PrintRun");
    foldNumberInSection_ = URelaxer2.getAttributePropertyAsIntObject(element,
        "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInSection");
    foldNumberInDocument_ = URelaxer2.getAttributePropertyAsIntObject(element,
        "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInDocument");
    // The interleave gets one slot for each of the eleven child classes, all marked the same way,
    // and collects the matching children by class. Adding a child type means adding a slot here,
    // in isMatch, in both output paths, in setup(src) and in rGetRNodes.
    RInterleave interleave = new RInterleave(stack);
    interleave.addElementSlot(BinderySignatureRef.class, "*");
    interleave.addElementSlot(ParamsSignature.class, "*");
    interleave.addElementSlot(ParamsSheet.class, "*");
    interleave.addElementSlot(ParamsBinderySignature.class, "*");
    interleave.addElementSlot(StripMark.class, "*");
    interleave.addElementSlot(ScrUISettingAccessory.class, "*");
    interleave.addElementSlot(MediaRef.class, "*");
    interleave.addElementSlot(DeviceRef.class, "*");
    interleave.addElementSlot(PlatePaperTemplateRef.class, "*");
    interleave.addElementSlot(ScrPlatePaperTemplateRef.class, "*");
    interleave.addElementSlot(ScrMarkPreset.class, "*");
    // Lists are replaced only when the interleave reports a match; otherwise each list keeps what
    // it held before, which for a newly built object is nothing. Each array setter clears its list
    // and re-parents the new children to this object.
    if (interleave.isMatch()) {
      setBinderySignatureRef((BinderySignatureRef[]) interleave
          .getPropertyList(BinderySignatureRef.class));
      setParamsSignature((ParamsSignature[]) interleave
          .getPropertyList(ParamsSignature.class));
      setParamsSheet((ParamsSheet[]) interleave.getPropertyList(ParamsSheet.class));
      setParamsBinderySignature((ParamsBinderySignature[]) interleave
          .getPropertyList(ParamsBinderySignature.class));
      setStripMark((StripMark[]) interleave.getPropertyList(StripMark.class));
      setScrUISettingAccessory((ScrUISettingAccessory[]) interleave
          .getPropertyList(ScrUISettingAccessory.class));
      setMediaRef((MediaRef[]) interleave.getPropertyList(MediaRef.class));
      setDeviceRef((DeviceRef[]) interleave.getPropertyList(DeviceRef.class));
      setPlatePaperTemplateRef((PlatePaperTemplateRef[]) interleave
          .getPropertyList(PlatePaperTemplateRef.class));
      setScrPlatePaperTemplateRef((ScrPlatePaperTemplateRef[]) interleave
          .getPropertyList(ScrPlatePaperTemplateRef.class));
      setScrMarkPreset((ScrMarkPreset[]) interleave.getPropertyList(ScrMarkPreset.class));
    }
  }

  /**
   * Returns a deep copy built by the copy constructor rather than by Object.clone, so the result
   * has its own lists and cloned children. The parent link is not copied and stays null in the
   * copy.
   */
  public Object clone() {
    return new ParamsSignature(this);
  }

  // //////////////////////////////////////////////////////////////////
  //
  // makeDocument
  //

  public void makeElement(Node parentNode) {
    Document document;
    // A Document parent receives the new element as its root. Any other node supplies its owner
    // document, so the element belongs to the same tree. Under standard DOM rules, appending a
    // second root to a Document that already has one fails with a DOMException.
    if (parentNode instanceof Document) {
      document = (Document) parentNode;
    } else {
      document = parentNode.getOwnerDocument();
    }
    // The element name written here is StrippingParams in the default namespace, which is the same
    // name isMatch checks for.
    Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "StrippingParams");
    // The namespace context is applied to the element before any attribute is set. The same
    // context is passed again to the three extension-namespace setters below.
    rNSContext_.setupNamespace(element);
    // Each attribute is written only when its field is non-null. An empty string or a stored -1 is
    // still written. For example, after setStackDepth(-1) the StackDepth attribute appears, even
    // though getStackDepth() also returns -1 when nothing is stored.
    if (assemblyIDs_ != null) {
      URelaxer.setAttributePropertyByString(element, "AssemblyIDs", assemblyIDs_);
    }
    if (sectionList_ != null) {
      URelaxer.setAttributePropertyByString(element, "SectionList", sectionList_);
    }
    if (sheetNameFormat_ != null) {
      URelaxer.setAttributePropertyByString(element, "SheetNameFormat", sheetNameFormat_);
    }
    if (sheetNameTemplate_ != null) {
      URelaxer.setAttributePropertyByString(element, "SheetNameTemplate", sheetNameTemplate_);
    }
    if (innermostShingling_ != null) {
      URelaxer.setAttributePropertyByDouble(element, "InnermostShingling", innermostShingling_);
    }
    if (outermostShingling_ != null) {
      URelaxer.setAttributePropertyByDouble(element, "OutermostShingling", outermostShingling_);
    }
    if (signatureName_ != null) {
      URelaxer.setAttributePropertyByString(element, "SignatureName", signatureName_);
    }
    if (workStyle_ != null) {
      URelaxer.setAttributePropertyByString(element, "WorkStyle", workStyle_);
    }
    if (stackDepth_ != null) {
      URelaxer.setAttributePropertyByInt(element, "StackDepth", stackDepth_);
    }
    if (printRun_ != null) {
      // The namespace context is passed so that URelaxer2 can qualify this attribute with the
      // extension namespace.
      URelaxer2.setAttributePropertyByInt(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
          "PrintRun", printRun_, rNSContext_);
    }
    if (foldNumberInSection_ != null) {
      URelaxer2.setAttributePropertyByInt(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
          "FoldNumberInSection", foldNumberInSection_, rNSContext_);
    }
    if (foldNumberInDocument_ != null) {
      URelaxer2.setAttributePropertyByInt(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
          "FoldNumberInDocument", foldNumberInDocument_, rNSContext_);
    }
    // Children are appended list by list in a fixed order. For example, with mediaRef_ holding
    // [M1, M2] and stripMark_ holding [S], the output is S, M1, M2, however the two lists were
    // filled.
    int sizeOfBinderySignatureRef = binderySignatureRef_.size();
    for (int i = 0; i < sizeOfBinderySignatureRef; i++) {
      ((BinderySignatureRef) binderySignatureRef_.get(i)).makeElement(element);
    }
    int sizeOfParamsSignature = paramsSignature_.size();
    for (int i = 0; i < sizeOfParamsSignature; i++) {
      ((ParamsSignature) paramsSignature_.get(i)).makeElement(element);
    }
    int sizeOfParamsSheet = paramsSheet_.size();
    for (int i = 0; i < sizeOfParamsSheet; i++) {
      ((ParamsSheet) paramsSheet_.get(i)).makeElement(element);
    }
    int sizeOfParamsBinderySignature = paramsBinderySignature_.size();
    for (int i = 0; i < sizeOfParamsBinderySignature; i++) {
      ((ParamsBinderySignature) paramsBinderySignature_.get(i)).makeElement(element);
    }
    int sizeOfStripMark = stripMark_.size();
    for (int i = 0; i < sizeOfStripMark; i++) {
      ((StripMark) stripMark_.get(i)).makeElement(element);
    }
    int sizeOfScrUISettingAccessory = scrUISettingAccessory_.size();
    for (int i = 0; i < sizeOfScrUISettingAccessory; i++) {
      ((ScrUISettingAccessory) scrUISettingAccessory_.get(i)).makeElement(element);
    }
    int sizeOfMediaRef = mediaRef_.size();
    for (int i = 0; i < sizeOfMediaRef; i++) {
      ((MediaRef) mediaRef_.get(i)).makeElement(element);
    }
    int sizeOfDeviceRef = deviceRef_.size();
    for (int i = 0; i < sizeOfDeviceRef; i++) {
      ((DeviceRef) deviceRef_.get(i)).makeElement(element);
    }
    int sizeOfPlatePaperTemplateRef = platePaperTemplateRef_.size();
    for (int i = 0; i < sizeOfPlatePaperTemplateRef; i++) {
      ((PlatePaperTemplateRef) platePaperTemplateRef_.get(i)).makeElement(element);
    }
    int sizeOfScrPlatePaperTemplateRef = scrPlatePaperTemplateRef_.size();
    for (int i = 0; i < sizeOfScrPlatePaperTemplateRef; i++) {
      ((ScrPlatePaperTemplateRef) scrPlatePaperTemplateRef_.get(i)).makeElement(element);
    }
    int sizeOfScrMarkPreset = scrMarkPreset_.size();
    for (int i = 0; i < sizeOfScrMarkPreset; i++) {
      ((ScrMarkPreset) scrMarkPreset_.get(i)).makeElement(element);
    }
    // The element is attached only after all attributes and children are built. If an exception
    // occurs partway through, parentNode is left unchanged.
    parentNode.appendChild(element);
  }

  public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
    // Converts the file to a URL and follows the URL path, so local files and remote resources are
    // parsed the same way.
    setup(file.toURL());
  }

  public void setup(String uri) throws IOException, SAXException, ParserConfigurationException {
    // The String is passed to UJAXP.getDocument as a URI. All of the stream-style readers pass the
    // same second argument and then read the resulting Document's root through setup(Document).
    setup(UJAXP.getDocument(uri, 2));
  }

  public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(url, 2));
  }

  public void setup(InputStream istream) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(istream, 2));
  }

  public void setup(InputSource is) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(is, 2));
  }

  public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(reader, 2));
  }

  public Document makeDocument() throws ParserConfigurationException {
    // Builds a new Document with this element as its root, so repeated calls give independent
    // documents.
    Document document = UJAXP.makeDocument();
    makeElement(document);
    return document;
  }

  // //////////////////////////////////////////////////////////////////
  //
  // IRNSContainer
  //

  public final RNSContext rGetRNSContext() {
    // Returns the live context object, not a copy, so changes made through it show up in later
    // output of this element.
    return rNSContext_;
  }

  public final void rSetRNSContext(RNSContext property) {
    // Replacing the context changes which prefixes later makeElement and makeTextElement calls
    // produce for this element.
    rNSContext_ = property;
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: AssemblyIDs
  //

  public final String getAssemblyIDs() {
    return assemblyIDs_;
  }

  /**
   * The String setters store the reference as given. Null removes the attribute from the output,
   * while an empty string keeps it as an empty value.
   */
  public final void setAssemblyIDs(String property) {
    assemblyIDs_ = property;
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: SectionList
  //

  public final String getSectionList() {
    return sectionList_;
  }

  public final void setSectionList(String property) {
    sectionList_ = property;
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: SheetNameFormat
  //

  public final String getSheetNameFormat() {
    return sheetNameFormat_;
  }

  public final void setSheetNameFormat(String property) {
    sheetNameFormat_ = property;
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: SheetNameTemplate
  //

  public final String getSheetNameTemplate() {
    return sheetNameTemplate_;
  }

  public final void setSheetNameTemplate(String property) {
    sheetNameTemplate_ = property;
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: InnermostShingling
  //

  public double getInnermostShingling() {
    // NaN stands for an absent value. Because NaN never equals itself, test with
    // checkInnermostShingling() or Double.isNaN rather than with ==.
    if (innermostShingling_ == null) {
      return Double.NaN;
    }
    return innermostShingling_.doubleValue();
  }

  public double getInnermostShingling(double defaultValue) {
    // For example, with no value stored, getInnermostShingling(1.0) returns 1.0; with 2.5 stored,
    // it returns 2.5.
    if (innermostShingling_ == null) {
      return defaultValue;
    }
    return innermostShingling_.doubleValue();
  }

  /**
   * Returns null when absent. setup(ParamsSignature) uses this form so that absence survives
   * copying.
   */
  public Double getInnermostShinglingAsDouble() {
    return innermostShingling_;
  }

  public boolean checkInnermostShingling() {
    // True exactly when a Double is stored, including a stored NaN.
    return (innermostShingling_ != null) ? true : false;
  }

  public void setInnermostShingling(double property) {
    // Boxes the primitive. After setInnermostShingling(Double.NaN) the attribute therefore counts
    // as present and is written, even though getInnermostShingling() cannot tell it apart from an
    // absent value.
    innermostShingling_ = new Double(property);
  }

  public void setInnermostShingling(Double property) {
    // Passing null removes the attribute.
    innermostShingling_ = property;
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: OutermostShingling
  //

  public double getOutermostShingling() {
    // Follows the same rule as InnermostShingling: NaN when absent, so use
    // checkOutermostShingling() to test for presence.
    if (outermostShingling_ == null) {
      return Double.NaN;
    }
    return outermostShingling_.doubleValue();
  }

  public double getOutermostShingling(double defaultValue) {
    if (outermostShingling_ == null) {
      return defaultValue;
    }
    return outermostShingling_.doubleValue();
  }

  public Double getOutermostShinglingAsDouble() {
    return outermostShingling_;
  }

  public boolean checkOutermostShingling() {
    return (outermostShingling_ != null) ? true : false;
  }

  public void setOutermostShingling(double property) {
    outermostShingling_ = new Double(property);
  }

  public void setOutermostShingling(Double property) {
    outermostShingling_ = property;
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: SignatureName
  //

  public final String getSignatureName() {
    return signatureName_;
  }

  public final void setSignatureName(String property) {
    signatureName_ = property;
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: WorkStyle
  //

  public final String getWorkStyle() {
    return workStyle_;
  }

  public final void setWorkStyle(String property) {
    workStyle_ = property;
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: StackDepth
  //

  public int getStackDepth() {
    if (stackDepth_ == null) {
      // -1 marks an absent StackDepth. A stored -1 looks the same here, so use checkStackDepth()
      // or getStackDepthAsInteger() wherever -1 could be a real value.
      return -1;
    }
    return stackDepth_.intValue();
  }

  public int getStackDepth(int defaultValue) {
    // For example, with no StackDepth, getStackDepth(1) returns 1; with StackDepth 4 stored, it
    // returns 4.
    if (stackDepth_ == null) {
      return defaultValue;
    }
    return stackDepth_.intValue();
  }

  public Integer getStackDepthAsInteger() {
    return stackDepth_;
  }

  public boolean checkStackDepth() {
    return (stackDepth_ != null) ? true : false;
  }

  public void setStackDepth(int property) {
    // Boxes the value, so the attribute becomes present even when the value is -1.
    stackDepth_ = new Integer(property);
  }

  public void setStackDepth(Integer property) {
    stackDepth_ = property;
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: PrintRun
  //

  public int getPrintRun() {
    // Uses the same -1 rule as StackDepth. checkPrintRun() is the reliable presence test.
    if (printRun_ == null) {
      return -1;
    }
    return printRun_.intValue();
  }

  public int getPrintRun(int defaultValue) {
    if (printRun_ == null) {
      return defaultValue;
    }
    return printRun_.intValue();
  }

  public Integer getPrintRunAsInteger() {
    return printRun_;
  }

  public boolean checkPrintRun() {
    return (printRun_ != null) ? true : false;
  }

  public void setPrintRun(int property) {
    printRun_ = new Integer(property);
  }

  public void setPrintRun(Integer property) {
    printRun_ = property;
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: FoldNumberInSection
  //

  public int getFoldNumberInSection() {
    // -1 means absent here too, so checkFoldNumberInSection() separates a stored -1 from an absent
    // value.
    if (foldNumberInSection_ == null) {
      return -1;
    }
    return foldNumberInSection_.intValue();
  }

  public int getFoldNumberInSection(int defaultValue) {
    if (foldNumberInSection_ == null) {
      return defaultValue;
    }
    return foldNumberInSection_.intValue();
  }

  public Integer getFoldNumberInSectionAsInteger() {
    return foldNumberInSection_;
  }

  public boolean checkFoldNumberInSection() {
    return (foldNumberInSection_ != null) ? true : false;
  }

  public void setFoldNumberInSection(int property) {
    foldNumberInSection_ = new Integer(property);
  }

  public void setFoldNumberInSection(Integer property) {
    foldNumberInSection_ = property;
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: FoldNumberInDocument
  //

  public int getFoldNumberInDocument() {
    // The same -1 rule applies to the number in the document.
    if (foldNumberInDocument_ == null) {
      return -1;
    }
    return foldNumberInDocument_.intValue();
  }

  public int getFoldNumberInDocument(int defaultValue) {
    if (foldNumberInDocument_ == null) {
      return defaultValue;
    }
    return foldNumberInDocument_.intValue();
  }

  public Integer getFoldNumberInDocumentAsInteger() {
    return foldNumberInDocument_;
  }

  public boolean checkFoldNumberInDocument() {
    return (foldNumberInDocument_ != null) ? true : false;
  }

  public void setFoldNumberInDocument(int property) {
    foldNumberInDocument_ = new Integer(property);
  }

  public void setFoldNumberInDocument(Integer property) {
    foldNumberInDocument_ = property;
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: BinderySignatureRef
  //

  public final BinderySignatureRef[] getBinderySignatureRef() {
    // Returns a new array sized to the list, so changing the array does not change the list. The
    // elements in it are the live child objects.
    BinderySignatureRef[] result = new BinderySignatureRef[binderySignatureRef_.size()];
    return (BinderySignatureRef[]) binderySignatureRef_.toArray(result);
  }

  public final void setBinderySignatureRef(BinderySignatureRef[] array) {
    // Clears the list first, then adds each element and sets its parent link, so the array's
    // contents fully replace the old list. An empty array leaves the list empty.
    binderySignatureRef_.clear();
    for (int i = 0; i < array.length; i++) {
      addBinderySignatureRef(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final void setBinderySignatureRef(BinderySignatureRef ref) {
    // Replaces the whole list with this single child. A null argument leaves a list holding one
    // null entry rather than an empty list, so clearBinderySignatureRef is the call that empties
    // it.
    binderySignatureRef_.clear();
    addBinderySignatureRef(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addBinderySignatureRef(BinderySignatureRef ref) {
    // Appends at the end. Duplicates are kept, so adding the same object twice makes it appear
    // twice in the output.
    binderySignatureRef_.add(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addBinderySignatureRef(BinderySignatureRef[] array) {
    for (int i = 0; i < array.length; i++) {
      addBinderySignatureRef(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final int sizeBinderySignatureRef() {
    return binderySignatureRef_.size();
  }

  public final BinderySignatureRef getBinderySignatureRef(int index) {
    return (BinderySignatureRef) binderySignatureRef_.get(index);
  }

  public final void setBinderySignatureRef(int index, BinderySignatureRef ref) {
    // Replaces the entry in place, and the old child keeps its parent link to this object. The
    // index must be between 0 and size-1, otherwise List.set throws IndexOutOfBoundsException.
    binderySignatureRef_.set(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addBinderySignatureRef(int index, BinderySignatureRef ref) {
    // The index may equal size, which appends. Later children shift up by one; for example, adding
    // X at 0 to [A, B] gives [X, A, B].
    binderySignatureRef_.add(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void removeBinderySignatureRef(int index) {
    // Removes by position and shifts later children down by one. The removed child's parent link
    // is left as it was.
    binderySignatureRef_.remove(index);
  }

  public final void removeBinderySignatureRef(BinderySignatureRef ref) {
    // Removes only the first entry equal to ref under its equals method. A ref that is not in the
    // list is ignored.
    binderySignatureRef_.remove(ref);
  }

  public final void clearBinderySignatureRef() {
    binderySignatureRef_.clear();
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: ParamsSignature
  //

  public final ParamsSignature[] getParamsSignature() {
    ParamsSignature[] result = new ParamsSignature[paramsSignature_.size()];
    return (ParamsSignature[]) paramsSignature_.toArray(result);
  }

  public final void setParamsSignature(ParamsSignature[] array) {
    // Each nested signature given here becomes a child of this one and is re-parented. If an
    // instance already sits in another parent's list, only its parent link moves; it stays in that
    // other list as well.
    paramsSignature_.clear();
    for (int i = 0; i < array.length; i++) {
      addParamsSignature(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final void setParamsSignature(ParamsSignature ref) {
    paramsSignature_.clear();
    addParamsSignature(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addParamsSignature(ParamsSignature ref) {
    paramsSignature_.add(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addParamsSignature(ParamsSignature[] array) {
    for (int i = 0; i < array.length; i++) {
      addParamsSignature(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final int sizeParamsSignature() {
    return paramsSignature_.size();
  }

  public final ParamsSignature getParamsSignature(int index) {
    return (ParamsSignature) paramsSignature_.get(index);
  }

  public final void setParamsSignature(int index, ParamsSignature ref) {
    paramsSignature_.set(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addParamsSignature(int index, ParamsSignature ref) {
    paramsSignature_.add(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void removeParamsSignature(int index) {
    paramsSignature_.remove(index);
  }

  /**
   * No equals override appears in this class, so this removes the first entry that is the same
   * object as ref.
   */
  public final void removeParamsSignature(ParamsSignature ref) {
    paramsSignature_.remove(ref);
  }

  public final void clearParamsSignature() {
    paramsSignature_.clear();
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: ParamsSheet
  //

  public final ParamsSheet[] getParamsSheet() {
    ParamsSheet[] result = new ParamsSheet[paramsSheet_.size()];
    return (ParamsSheet[]) paramsSheet_.toArray(result);
  }

  public final void setParamsSheet(ParamsSheet[] array) {
    paramsSheet_.clear();
    for (int i = 0; i < array.length; i++) {
      addParamsSheet(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final void setParamsSheet(ParamsSheet ref) {
    paramsSheet_.clear();
    addParamsSheet(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addParamsSheet(ParamsSheet ref) {
    paramsSheet_.add(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addParamsSheet(ParamsSheet[] array) {
    for (int i = 0; i < array.length; i++) {
      addParamsSheet(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final int sizeParamsSheet() {
    return paramsSheet_.size();
  }

  public final ParamsSheet getParamsSheet(int index) {
    return (ParamsSheet) paramsSheet_.get(index);
  }

  public final void setParamsSheet(int index, ParamsSheet ref) {
    paramsSheet_.set(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addParamsSheet(int index, ParamsSheet ref) {
    paramsSheet_.add(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void removeParamsSheet(int index) {
    paramsSheet_.remove(index);
  }

  public final void removeParamsSheet(ParamsSheet ref) {
    paramsSheet_.remove(ref);
  }

  public final void clearParamsSheet() {
    paramsSheet_.clear();
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: ParamsBinderySignature
  //

  public final ParamsBinderySignature[] getParamsBinderySignature() {
    ParamsBinderySignature[] result = new ParamsBinderySignature[paramsBinderySignature_.size()];
    return (ParamsBinderySignature[]) paramsBinderySignature_.toArray(result);
  }

  public final void setParamsBinderySignature(ParamsBinderySignature[] array) {
    paramsBinderySignature_.clear();
    for (int i = 0; i < array.length; i++) {
      addParamsBinderySignature(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final void setParamsBinderySignature(ParamsBinderySignature ref) {
    paramsBinderySignature_.clear();
    addParamsBinderySignature(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addParamsBinderySignature(ParamsBinderySignature ref) {
    paramsBinderySignature_.add(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addParamsBinderySignature(ParamsBinderySignature[] array) {
    for (int i = 0; i < array.length; i++) {
      addParamsBinderySignature(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final int sizeParamsBinderySignature() {
    return paramsBinderySignature_.size();
  }

  /**
   * The index must be between 0 and size-1. The cast holds for every entry added through these
   * typed methods.
   */
  public final ParamsBinderySignature getParamsBinderySignature(int index) {
    return (ParamsBinderySignature) paramsBinderySignature_.get(index);
  }

  public final void setParamsBinderySignature(int index, ParamsBinderySignature ref) {
    paramsBinderySignature_.set(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addParamsBinderySignature(int index, ParamsBinderySignature ref) {
    paramsBinderySignature_.add(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void removeParamsBinderySignature(int index) {
    paramsBinderySignature_.remove(index);
  }

  public final void removeParamsBinderySignature(ParamsBinderySignature ref) {
    paramsBinderySignature_.remove(ref);
  }

  public final void clearParamsBinderySignature() {
    paramsBinderySignature_.clear();
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: StripMark
  //

  public final StripMark[] getStripMark() {
    StripMark[] result = new StripMark[stripMark_.size()];
    return (StripMark[]) stripMark_.toArray(result);
  }

  public final void setStripMark(StripMark[] array) {
    stripMark_.clear();
    for (int i = 0; i < array.length; i++) {
      addStripMark(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final void setStripMark(StripMark ref) {
    stripMark_.clear();
    addStripMark(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addStripMark(StripMark ref) {
    stripMark_.add(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  /**
   * Appends without clearing, unlike setStripMark(StripMark[]). For example, [A] plus {B, C} gives
   * [A, B, C].
   */
  public final void addStripMark(StripMark[] array) {
    for (int i = 0; i < array.length; i++) {
      addStripMark(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final int sizeStripMark() {
    return stripMark_.size();
  }

  public final StripMark getStripMark(int index) {
    return (StripMark) stripMark_.get(index);
  }

  public final void setStripMark(int index, StripMark ref) {
    stripMark_.set(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addStripMark(int index, StripMark ref) {
    stripMark_.add(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void removeStripMark(int index) {
    stripMark_.remove(index);
  }

  public final void removeStripMark(StripMark ref) {
    stripMark_.remove(ref);
  }

  public final void clearStripMark() {
    stripMark_.clear();
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: ScrUISettingAccessory
  //

  public final ScrUISettingAccessory[] getScrUISettingAccessory() {
    ScrUISettingAccessory[] result = new ScrUISettingAccessory[scrUISettingAccessory_.size()];
    return (ScrUISettingAccessory[]) scrUISettingAccessory_.toArray(result);
  }

  /**
   * init calls this with the interleave's array for this class, replacing whatever the list held
   * before.
   */
  public final void setScrUISettingAccessory(ScrUISettingAccessory[] array) {
    scrUISettingAccessory_.clear();
    for (int i = 0; i < array.length; i++) {
      addScrUISettingAccessory(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final void setScrUISettingAccessory(ScrUISettingAccessory ref) {
    scrUISettingAccessory_.clear();
    addScrUISettingAccessory(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addScrUISettingAccessory(ScrUISettingAccessory ref) {
    scrUISettingAccessory_.add(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addScrUISettingAccessory(ScrUISettingAccessory[] array) {
    for (int i = 0; i < array.length; i++) {
      addScrUISettingAccessory(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final int sizeScrUISettingAccessory() {
    return scrUISettingAccessory_.size();
  }

  public final ScrUISettingAccessory getScrUISettingAccessory(int index) {
    return (ScrUISettingAccessory) scrUISettingAccessory_.get(index);
  }

  public final void setScrUISettingAccessory(int index, ScrUISettingAccessory ref) {
    scrUISettingAccessory_.set(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addScrUISettingAccessory(int index, ScrUISettingAccessory ref) {
    scrUISettingAccessory_.add(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void removeScrUISettingAccessory(int index) {
    scrUISettingAccessory_.remove(index);
  }

  public final void removeScrUISettingAccessory(ScrUISettingAccessory ref) {
    scrUISettingAccessory_.remove(ref);
  }

  public final void clearScrUISettingAccessory() {
    scrUISettingAccessory_.clear();
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: MediaRef
  //

  public final MediaRef[] getMediaRef() {
    MediaRef[] result = new MediaRef[mediaRef_.size()];
    return (MediaRef[]) mediaRef_.toArray(result);
  }

  public final void setMediaRef(MediaRef[] array) {
    mediaRef_.clear();
    for (int i = 0; i < array.length; i++) {
      addMediaRef(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  /**
   * A null ref leaves the list with one null entry, as in the other single-ref setters.
   */
  public final void setMediaRef(MediaRef ref) {
    mediaRef_.clear();
    addMediaRef(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addMediaRef(MediaRef ref) {
    mediaRef_.add(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addMediaRef(MediaRef[] array) {
    for (int i = 0; i < array.length; i++) {
      addMediaRef(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final int sizeMediaRef() {
    return mediaRef_.size();
  }

  public final MediaRef getMediaRef(int index) {
    return (MediaRef) mediaRef_.get(index);
  }

  public final void setMediaRef(int index, MediaRef ref) {
    mediaRef_.set(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addMediaRef(int index, MediaRef ref) {
    mediaRef_.add(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void removeMediaRef(int index) {
    mediaRef_.remove(index);
  }

  public final void removeMediaRef(MediaRef ref) {
    mediaRef_.remove(ref);
  }

  public final void clearMediaRef() {
    mediaRef_.clear();
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: DeviceRef
  //

  public final DeviceRef[] getDeviceRef() {
    DeviceRef[] result = new DeviceRef[deviceRef_.size()];
    return (DeviceRef[]) deviceRef_.toArray(result);
  }

  public final void setDeviceRef(DeviceRef[] array) {
    deviceRef_.clear();
    for (int i = 0; i < array.length; i++) {
      addDeviceRef(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final void setDeviceRef(DeviceRef ref) {
    deviceRef_.clear();
    addDeviceRef(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addDeviceRef(DeviceRef ref) {
    deviceRef_.add(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addDeviceRef(DeviceRef[] array) {
    for (int i = 0; i < array.length; i++) {
      addDeviceRef(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final int sizeDeviceRef() {
    return deviceRef_.size();
  }

  public final DeviceRef getDeviceRef(int index) {
    return (DeviceRef) deviceRef_.get(index);
  }

  public final void setDeviceRef(int index, DeviceRef ref) {
    deviceRef_.set(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addDeviceRef(int index, DeviceRef ref) {
    deviceRef_.add(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void removeDeviceRef(int index) {
    deviceRef_.remove(index);
  }

  public final void removeDeviceRef(DeviceRef ref) {
    deviceRef_.remove(ref);
  }

  public final void clearDeviceRef() {
    deviceRef_.clear();
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: PlatePaperTemplateRef
  //

  public final PlatePaperTemplateRef[] getPlatePaperTemplateRef() {
    PlatePaperTemplateRef[] result = new PlatePaperTemplateRef[platePaperTemplateRef_.size()];
    return (PlatePaperTemplateRef[]) platePaperTemplateRef_.toArray(result);
  }

  /**
   * init fills this list through this setter, which re-parents every child to this object.
   */
  public final void setPlatePaperTemplateRef(PlatePaperTemplateRef[] array) {
    platePaperTemplateRef_.clear();
    for (int i = 0; i < array.length; i++) {
      addPlatePaperTemplateRef(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final void setPlatePaperTemplateRef(PlatePaperTemplateRef ref) {
    platePaperTemplateRef_.clear();
    addPlatePaperTemplateRef(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addPlatePaperTemplateRef(PlatePaperTemplateRef ref) {
    platePaperTemplateRef_.add(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addPlatePaperTemplateRef(PlatePaperTemplateRef[] array) {
    for (int i = 0; i < array.length; i++) {
      addPlatePaperTemplateRef(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final int sizePlatePaperTemplateRef() {
    return platePaperTemplateRef_.size();
  }

  public final PlatePaperTemplateRef getPlatePaperTemplateRef(int index) {
    return (PlatePaperTemplateRef) platePaperTemplateRef_.get(index);
  }

  public final void setPlatePaperTemplateRef(int index, PlatePaperTemplateRef ref) {
    platePaperTemplateRef_.set(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addPlatePaperTemplateRef(int index, PlatePaperTemplateRef ref) {
    platePaperTemplateRef_.add(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void removePlatePaperTemplateRef(int index) {
    platePaperTemplateRef_.remove(index);
  }

  public final void removePlatePaperTemplateRef(PlatePaperTemplateRef ref) {
    platePaperTemplateRef_.remove(ref);
  }

  public final void clearPlatePaperTemplateRef() {
    platePaperTemplateRef_.clear();
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: ScrPlatePaperTemplateRef
  //

  public final ScrPlatePaperTemplateRef[] getScrPlatePaperTemplateRef() {
    ScrPlatePaperTemplateRef[] result = new ScrPlatePaperTemplateRef[scrPlatePaperTemplateRef_.size()];
    return (ScrPlatePaperTemplateRef[]) scrPlatePaperTemplateRef_.toArray(result);
  }

  public final void setScrPlatePaperTemplateRef(ScrPlatePaperTemplateRef[] array) {
    scrPlatePaperTemplateRef_.clear();
    for (int i = 0; i < array.length; i++) {
      addScrPlatePaperTemplateRef(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final void setScrPlatePaperTemplateRef(ScrPlatePaperTemplateRef ref) {
    scrPlatePaperTemplateRef_.clear();
    addScrPlatePaperTemplateRef(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addScrPlatePaperTemplateRef(ScrPlatePaperTemplateRef ref) {
    scrPlatePaperTemplateRef_.add(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addScrPlatePaperTemplateRef(ScrPlatePaperTemplateRef[] array) {
    for (int i = 0; i < array.length; i++) {
      addScrPlatePaperTemplateRef(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final int sizeScrPlatePaperTemplateRef() {
    return scrPlatePaperTemplateRef_.size();
  }

  public final ScrPlatePaperTemplateRef getScrPlatePaperTemplateRef(int index) {
    return (ScrPlatePaperTemplateRef) scrPlatePaperTemplateRef_.get(index);
  }

  public final void setScrPlatePaperTemplateRef(int index, ScrPlatePaperTemplateRef ref) {
    scrPlatePaperTemplateRef_.set(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addScrPlatePaperTemplateRef(int index, ScrPlatePaperTemplateRef ref) {
    scrPlatePaperTemplateRef_.add(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void removeScrPlatePaperTemplateRef(int index) {
    scrPlatePaperTemplateRef_.remove(index);
  }

  public final void removeScrPlatePaperTemplateRef(ScrPlatePaperTemplateRef ref) {
    scrPlatePaperTemplateRef_.remove(ref);
  }

  /**
   * Empties the list without resetting the parent links of the removed children.
   */
  public final void clearScrPlatePaperTemplateRef() {
    scrPlatePaperTemplateRef_.clear();
  }

  // //////////////////////////////////////////////////////////////////
  //
  // Property: ScrMarkPreset
  //

  public final ScrMarkPreset[] getScrMarkPreset() {
    ScrMarkPreset[] result = new ScrMarkPreset[scrMarkPreset_.size()];
    return (ScrMarkPreset[]) scrMarkPreset_.toArray(result);
  }

  public final void setScrMarkPreset(ScrMarkPreset[] array) {
    scrMarkPreset_.clear();
    for (int i = 0; i < array.length; i++) {
      addScrMarkPreset(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final void setScrMarkPreset(ScrMarkPreset ref) {
    scrMarkPreset_.clear();
    addScrMarkPreset(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addScrMarkPreset(ScrMarkPreset ref) {
    scrMarkPreset_.add(ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addScrMarkPreset(ScrMarkPreset[] array) {
    for (int i = 0; i < array.length; i++) {
      addScrMarkPreset(array[i]);
    }
    for (int i = 0; i < array.length; i++) {
      array[i].rSetParentRNode(this);
    }
  }

  public final int sizeScrMarkPreset() {
    return scrMarkPreset_.size();
  }

  public final ScrMarkPreset getScrMarkPreset(int index) {
    return (ScrMarkPreset) scrMarkPreset_.get(index);
  }

  public final void setScrMarkPreset(int index, ScrMarkPreset ref) {
    scrMarkPreset_.set(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void addScrMarkPreset(int index, ScrMarkPreset ref) {
    scrMarkPreset_.add(index, ref);
    if (ref != null) {
      ref.rSetParentRNode(this);
    }
  }

  public final void removeScrMarkPreset(int index) {
    scrMarkPreset_.remove(index);
  }

  public final void removeScrMarkPreset(ScrMarkPreset ref) {
    scrMarkPreset_.remove(ref);
  }

  public final void clearScrMarkPreset() {
    scrMarkPreset_.clear();
  }

  // //////////////////////////////////////////////////////////////////
  //
  // toString
  //

  public String makeTextDocument() {
    // Serializes to a String without building a DOM. The text matches what the Writer and
    // PrintWriter variants produce.
    StringBuffer buffer = new StringBuffer();
    makeTextElement(buffer);
    return new String(buffer);
  }

  public void makeTextElement(StringBuffer buffer) {
    // The element prefix is looked up in the context each time, so the same object can print
    // StrippingParams with or without a prefix depending on that context. The closing tag reuses
    // this prefix, which keeps the start and end tags paired.
    String prefix_Default = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
    buffer.append("<");
    URelaxer.makeQName(prefix_Default, "StrippingParams", buffer);
    // Namespace declarations come right after the element name, before any attribute.
    rNSContext_.makeNSMappings(buffer);
    if (assemblyIDs_ != null) {
      buffer.append(" ");
      // An empty namespace URI gives an unprefixed attribute name.
      rNSContext_.makeQName("", "AssemblyIDs", buffer);
      buffer.append("=");
      buffer.append("\"");
      // String values are passed through escapeAttrQuot before being placed between the double
      // quotes. The numeric values further down are written without this step.
      buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAssemblyIDs())));
      buffer.append("\"");
    }
    if (sectionList_ != null) {
      buffer.append(" ");
      rNSContext_.makeQName("", "SectionList", buffer);
      buffer.append("=");
      buffer.append("\"");
      buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSectionList())));
      buffer.append("\"");
    }
    if (sheetNameFormat_ != null) {
      buffer.append(" ");
      rNSContext_.makeQName("", "SheetNameFormat", buffer);
      buffer.append("=");
      buffer.append("\"");
      buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameFormat())));
      buffer.append("\"");
    }
    if (sheetNameTemplate_ != null) {
      buffer.append(" ");
      rNSContext_.makeQName("", "SheetNameTemplate", buffer);
      buffer.append("=");
      buffer.append("\"");
      buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameTemplate())));
      buffer.append("\"");
    }
    if (innermostShingling_ != null) {
      buffer.append(" ");
      rNSContext_.makeQName("", "InnermostShingling", buffer);
      buffer.append("=");
      buffer.append("\"");
      // Numbers are formatted by URelaxer.getString. The null check above ensures the NaN or -1
      // value used for absence is never printed for an absent attribute.
      buffer.append(URelaxer.getString(getInnermostShingling()));
      buffer.append("\"");
    }
    if (outermostShingling_ != null) {
      buffer.append(" ");
      rNSContext_.makeQName("", "OutermostShingling", buffer);
      buffer.append("=");
      buffer.append("\"");
      buffer.append(URelaxer.getString(getOutermostShingling()));
      buffer.append("\"");
    }
    if (signatureName_ != null) {
      buffer.append(" ");
      rNSContext_.makeQName("", "SignatureName", buffer);
      buffer.append("=");
      buffer.append("\"");
      buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSignatureName())));
      buffer.append("\"");
    }
    if (workStyle_ != null) {
      buffer.append(" ");
      rNSContext_.makeQName("", "WorkStyle", buffer);
      buffer.append("=");
      buffer.append("\"");
      buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkStyle())));
      buffer.append("\"");
    }
    if (stackDepth_ != null) {
      buffer.append(" ");
      rNSContext_.makeQName("", "StackDepth", buffer);
      buffer.append("=");
      buffer.append("\"");
      buffer.append(URelaxer.getString(getStackDepth()));
      buffer.append("\"");
    }
    if (printRun_ != null) {
      buffer.append(" ");
      // Passing the extension namespace URI makes the context supply its prefix for this attribute
      // name.
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PrintRun", buffer);
      buffer.append("=");
      buffer.append("\"");
      buffer.append(URelaxer.getString(getPrintRun()));
      buffer.append("\"");
    }
    if (foldNumberInSection_ != null) {
      buffer.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInSection",
          buffer);
      buffer.append("=");
      buffer.append("\"");
      buffer.append(URelaxer.getString(getFoldNumberInSection()));
      buffer.append("\"");
    }
    if (foldNumberInDocument_ != null) {
      buffer.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInDocument",
          buffer);
      buffer.append("=");
      buffer.append("\"");
      buffer.append(URelaxer.getString(getFoldNumberInDocument()));
      buffer.append("\"");
    }
    // The start tag is closed with > even when there are no children. An empty instance therefore
    // prints as a start and end tag pair, never as a self-closing tag.
    buffer.append(">");
    // Children follow in the same fixed list order that makeElement uses.
    int sizeOfBinderySignatureRef = binderySignatureRef_.size();
    for (int i = 0; i < sizeOfBinderySignatureRef; i++) {
      ((BinderySignatureRef) binderySignatureRef_.get(i)).makeTextElement(buffer);
    }
    int sizeOfParamsSignature = paramsSignature_.size();
    for (int i = 0; i < sizeOfParamsSignature; i++) {
      ((ParamsSignature) paramsSignature_.get(i)).makeTextElement(buffer);
    }
    int sizeOfParamsSheet = paramsSheet_.size();
    for (int i = 0; i < sizeOfParamsSheet; i++) {
      ((ParamsSheet) paramsSheet_.get(i)).makeTextElement(buffer);
    }
    int sizeOfParamsBinderySignature = paramsBinderySignature_.size();
    for (int i = 0; i < sizeOfParamsBinderySignature; i++) {
      ((ParamsBinderySignature) paramsBinderySignature_.get(i)).makeTextElement(buffer);
    }
    int sizeOfStripMark = stripMark_.size();
    for (int i = 0; i < sizeOfStripMark; i++) {
      ((StripMark) stripMark_.get(i)).makeTextElement(buffer);
    }
    int sizeOfScrUISettingAccessory = scrUISettingAccessory_.size();
    for (int i = 0; i < sizeOfScrUISettingAccessory; i++) {
      ((ScrUISettingAccessory) scrUISettingAccessory_.get(i)).makeTextElement(buffer);
    }
    int sizeOfMediaRef = mediaRef_.size();
    for (int i = 0; i < sizeOfMediaRef; i++) {
      ((MediaRef) mediaRef_.get(i)).makeTextElement(buffer);
    }
    int sizeOfDeviceRef = deviceRef_.size();
    for (int i = 0; i < sizeOfDeviceRef; i++) {
      ((DeviceRef) deviceRef_.get(i)).makeTextElement(buffer);
    }
    int sizeOfPlatePaperTemplateRef = platePaperTemplateRef_.size();
    for (int i = 0; i < sizeOfPlatePaperTemplateRef; i++) {
      ((PlatePaperTemplateRef) platePaperTemplateRef_.get(i)).makeTextElement(buffer);
    }
    int sizeOfScrPlatePaperTemplateRef = scrPlatePaperTemplateRef_.size();
    for (int i = 0; i < sizeOfScrPlatePaperTemplateRef; i++) {
      ((ScrPlatePaperTemplateRef) scrPlatePaperTemplateRef_.get(i)).makeTextElement(buffer);
    }
    int sizeOfScrMarkPreset = scrMarkPreset_.size();
    for (int i = 0; i < sizeOfScrMarkPreset; i++) {
      ((ScrMarkPreset) scrMarkPreset_.get(i)).makeTextElement(buffer);
    }
    buffer.append("</");
    URelaxer.makeQName(prefix_Default, "StrippingParams", buffer);
    buffer.append(">");
  }

  public void makeTextElement(java.io.Writer writer) throws IOException {
    // Produces the same output as the StringBuffer form, written straight to the Writer. An
    // IOException from any write stops output partway and leaves a partial element in the Writer.
    String prefix_Default = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
    writer.write("<");
    URelaxer.makeQName(prefix_Default, "StrippingParams", writer);
    rNSContext_.makeNSMappings(writer);
    if (assemblyIDs_ != null) {
      writer.write(" ");
      rNSContext_.makeQName("", "AssemblyIDs", writer);
      writer.write("=");
      writer.write("\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAssemblyIDs())));
      writer.write("\"");
    }
    if (sectionList_ != null) {
      writer.write(" ");
      rNSContext_.makeQName("", "SectionList", writer);
      writer.write("=");
      writer.write("\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSectionList())));
      writer.write("\"");
    }
    if (sheetNameFormat_ != null) {
      writer.write(" ");
      rNSContext_.makeQName("", "SheetNameFormat", writer);
      writer.write("=");
      writer.write("\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameFormat())));
      writer.write("\"");
    }
    if (sheetNameTemplate_ != null) {
      writer.write(" ");
      rNSContext_.makeQName("", "SheetNameTemplate", writer);
      writer.write("=");
      writer.write("\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameTemplate())));
      writer.write("\"");
    }
    if (innermostShingling_ != null) {
      writer.write(" ");
      rNSContext_.makeQName("", "InnermostShingling", writer);
      writer.write("=");
      writer.write("\"");
      writer.write(URelaxer.getString(getInnermostShingling()));
      writer.write("\"");
    }
    if (outermostShingling_ != null) {
      writer.write(" ");
      rNSContext_.makeQName("", "OutermostShingling", writer);
      writer.write("=");
      writer.write("\"");
      writer.write(URelaxer.getString(getOutermostShingling()));
      writer.write("\"");
    }
    if (signatureName_ != null) {
      writer.write(" ");
      rNSContext_.makeQName("", "SignatureName", writer);
      writer.write("=");
      writer.write("\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSignatureName())));
      writer.write("\"");
    }
    if (workStyle_ != null) {
      writer.write(" ");
      rNSContext_.makeQName("", "WorkStyle", writer);
      writer.write("=");
      writer.write("\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkStyle())));
      writer.write("\"");
    }
    if (stackDepth_ != null) {
      writer.write(" ");
      rNSContext_.makeQName("", "StackDepth", writer);
      writer.write("=");
      writer.write("\"");
      writer.write(URelaxer.getString(getStackDepth()));
      writer.write("\"");
    }
    if (printRun_ != null) {
      writer.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PrintRun", writer);
      writer.write("=");
      writer.write("\"");
      writer.write(URelaxer.getString(getPrintRun()));
      writer.write("\"");
    }
    if (foldNumberInSection_ != null) {
      writer.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInSection",
          writer);
      writer.write("=");
      writer.write("\"");
      writer.write(URelaxer.getString(getFoldNumberInSection()));
      writer.write("\"");
    }
    if (foldNumberInDocument_ != null) {
      writer.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInDocument",
          writer);
      writer.write("=");
      writer.write("\"");
      writer.write(URelaxer.getString(getFoldNumberInDocument()));
      writer.write("\"");
    }
    writer.write(">");
    int sizeOfBinderySignatureRef = binderySignatureRef_.size();
    for (int i = 0; i < sizeOfBinderySignatureRef; i++) {
      ((BinderySignatureRef) binderySignatureRef_.get(i)).makeTextElement(writer);
    }
    int sizeOfParamsSignature = paramsSignature_.size();
    for (int i = 0; i < sizeOfParamsSignature; i++) {
      ((ParamsSignature) paramsSignature_.get(i)).makeTextElement(writer);
    }
    int sizeOfParamsSheet = paramsSheet_.size();
    for (int i = 0; i < sizeOfParamsSheet; i++) {
      ((ParamsSheet) paramsSheet_.get(i)).makeTextElement(writer);
    }
    int sizeOfParamsBinderySignature = paramsBinderySignature_.size();
    for (int i = 0; i < sizeOfParamsBinderySignature; i++) {
      ((ParamsBinderySignature) paramsBinderySignature_.get(i)).makeTextElement(writer);
    }
    int sizeOfStripMark = stripMark_.size();
    for (int i = 0; i < sizeOfStripMark; i++) {
      ((StripMark) stripMark_.get(i)).makeTextElement(writer);
    }
    int sizeOfScrUISettingAccessory = scrUISettingAccessory_.size();
    for (int i = 0; i < sizeOfScrUISettingAccessory; i++) {
      ((ScrUISettingAccessory) scrUISettingAccessory_.get(i)).makeTextElement(writer);
    }
    int sizeOfMediaRef = mediaRef_.size();
    for (int i = 0; i < sizeOfMediaRef; i++) {
      ((MediaRef) mediaRef_.get(i)).makeTextElement(writer);
    }
    int sizeOfDeviceRef = deviceRef_.size();
    for (int i = 0; i < sizeOfDeviceRef; i++) {
      ((DeviceRef) deviceRef_.get(i)).makeTextElement(writer);
    }
    int sizeOfPlatePaperTemplateRef = platePaperTemplateRef_.size();
    for (int i = 0; i < sizeOfPlatePaperTemplateRef; i++) {
      ((PlatePaperTemplateRef) platePaperTemplateRef_.get(i)).makeTextElement(writer);
    }
    int sizeOfScrPlatePaperTemplateRef = scrPlatePaperTemplateRef_.size();
    for (int i = 0; i < sizeOfScrPlatePaperTemplateRef; i++) {
      ((ScrPlatePaperTemplateRef) scrPlatePaperTemplateRef_.get(i)).makeTextElement(writer);
    }
    int sizeOfScrMarkPreset = scrMarkPreset_.size();
    for (int i = 0; i < sizeOfScrMarkPreset; i++) {
      ((ScrMarkPreset) scrMarkPreset_.get(i)).makeTextElement(writer);
    }
    writer.write("</");
    URelaxer.makeQName(prefix_Default, "StrippingParams", writer);
    writer.write(">");
  }

  public void makeTextElement(java.io.PrintWriter writer) {
    // PrintWriter reports write errors through checkError instead of throwing, which is why this
    // variant declares no IOException. Callers must check the writer to find out whether writing
    // failed.
    String prefix_Default = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
    writer.print("<");
    URelaxer.makeQName(prefix_Default, "StrippingParams", writer);
    rNSContext_.makeNSMappings(writer);
    if (assemblyIDs_ != null) {
      writer.print(" ");
      rNSContext_.makeQName("", "AssemblyIDs", writer);
      writer.print("=");
      writer.print("\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAssemblyIDs())));
      writer.print("\"");
    }
    if (sectionList_ != null) {
      writer.print(" ");
      rNSContext_.makeQName("", "SectionList", writer);
      writer.print("=");
      writer.print("\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSectionList())));
      writer.print("\"");
    }
    if (sheetNameFormat_ != null) {
      writer.print(" ");
      rNSContext_.makeQName("", "SheetNameFormat", writer);
      writer.print("=");
      writer.print("\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameFormat())));
      writer.print("\"");
    }
    if (sheetNameTemplate_ != null) {
      writer.print(" ");
      rNSContext_.makeQName("", "SheetNameTemplate", writer);
      writer.print("=");
      writer.print("\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameTemplate())));
      writer.print("\"");
    }
    if (innermostShingling_ != null) {
      writer.print(" ");
      rNSContext_.makeQName("", "InnermostShingling", writer);
      writer.print("=");
      writer.print("\"");
      writer.print(URelaxer.getString(getInnermostShingling()));
      writer.print("\"");
    }
    if (outermostShingling_ != null) {
      writer.print(" ");
      rNSContext_.makeQName("", "OutermostShingling", writer);
      writer.print("=");
      writer.print("\"");
      writer.print(URelaxer.getString(getOutermostShingling()));
      writer.print("\"");
    }
    if (signatureName_ != null) {
      writer.print(" ");
      rNSContext_.makeQName("", "SignatureName", writer);
      writer.print("=");
      writer.print("\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSignatureName())));
      writer.print("\"");
    }
    if (workStyle_ != null) {
      writer.print(" ");
      rNSContext_.makeQName("", "WorkStyle", writer);
      writer.print("=");
      writer.print("\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkStyle())));
      writer.print("\"");
    }
    if (stackDepth_ != null) {
      writer.print(" ");
      rNSContext_.makeQName("", "StackDepth", writer);
      writer.print("=");
      writer.print("\"");
      writer.print(URelaxer.getString(getStackDepth()));
      writer.print("\"");
    }
    if (printRun_ != null) {
      writer.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PrintRun", writer);
      writer.print("=");
      writer.print("\"");
      writer.print(URelaxer.getString(getPrintRun()));
      writer.print("\"");
    }
    if (foldNumberInSection_ != null) {
      writer.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInSection",
          writer);
      writer.print("=");
      writer.print("\"");
      writer.print(URelaxer.getString(getFoldNumberInSection()));
      writer.print("\"");
    }
    if (foldNumberInDocument_ != null) {
      writer.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInDocument",
          writer);
      writer.print("=");
      writer.print("\"");
      writer.print(URelaxer.getString(getFoldNumberInDocument()));
      writer.print("\"");
    }
    writer.print(">");
    int sizeOfBinderySignatureRef = binderySignatureRef_.size();
    for (int i = 0; i < sizeOfBinderySignatureRef; i++) {
      ((BinderySignatureRef) binderySignatureRef_.get(i)).makeTextElement(writer);
    }
    int sizeOfParamsSignature = paramsSignature_.size();
    for (int i = 0; i < sizeOfParamsSignature; i++) {
      ((ParamsSignature) paramsSignature_.get(i)).makeTextElement(writer);
    }
    int sizeOfParamsSheet = paramsSheet_.size();
    for (int i = 0; i < sizeOfParamsSheet; i++) {
      ((ParamsSheet) paramsSheet_.get(i)).makeTextElement(writer);
    }
    int sizeOfParamsBinderySignature = paramsBinderySignature_.size();
    for (int i = 0; i < sizeOfParamsBinderySignature; i++) {
      ((ParamsBinderySignature) paramsBinderySignature_.get(i)).makeTextElement(writer);
    }
    int sizeOfStripMark = stripMark_.size();
    for (int i = 0; i < sizeOfStripMark; i++) {
      ((StripMark) stripMark_.get(i)).makeTextElement(writer);
    }
    int sizeOfScrUISettingAccessory = scrUISettingAccessory_.size();
    for (int i = 0; i < sizeOfScrUISettingAccessory; i++) {
      ((ScrUISettingAccessory) scrUISettingAccessory_.get(i)).makeTextElement(writer);
    }
    int sizeOfMediaRef = mediaRef_.size();
    for (int i = 0; i < sizeOfMediaRef; i++) {
      ((MediaRef) mediaRef_.get(i)).makeTextElement(writer);
    }
    int sizeOfDeviceRef = deviceRef_.size();
    for (int i = 0; i < sizeOfDeviceRef; i++) {
      ((DeviceRef) deviceRef_.get(i)).makeTextElement(writer);
    }
    int sizeOfPlatePaperTemplateRef = platePaperTemplateRef_.size();
    for (int i = 0; i < sizeOfPlatePaperTemplateRef; i++) {
      ((PlatePaperTemplateRef) platePaperTemplateRef_.get(i)).makeTextElement(writer);
    }
    int sizeOfScrPlatePaperTemplateRef = scrPlatePaperTemplateRef_.size();
    for (int i = 0; i < sizeOfScrPlatePaperTemplateRef; i++) {
      ((ScrPlatePaperTemplateRef) scrPlatePaperTemplateRef_.get(i)).makeTextElement(writer);
    }
    int sizeOfScrMarkPreset = scrMarkPreset_.size();
    for (int i = 0; i < sizeOfScrMarkPreset; i++) {
      ((ScrMarkPreset) scrMarkPreset_.get(i)).makeTextElement(writer);
    }
    writer.print("</");
    URelaxer.makeQName(prefix_Default, "StrippingParams", writer);
    writer.print(">");
  }

  /**
   * Writes nothing, because all of this element's attributes are emitted inside makeTextElement.
   */
  public void makeTextAttribute(StringBuffer buffer) {
  }

  public void makeTextAttribute(java.io.Writer writer) throws IOException {
  }

  public void makeTextAttribute(java.io.PrintWriter writer) {
  }

  public String getAssemblyIDsAsString() {
    // The String forms pass the stored value, which may be null, to URelaxer.getString.
    return URelaxer.getString(getAssemblyIDs());
  }

  public String getSectionListAsString() {
    return URelaxer.getString(getSectionList());
  }

  public String getSheetNameFormatAsString() {
    return URelaxer.getString(getSheetNameFormat());
  }

  public String getSheetNameTemplateAsString() {
    return URelaxer.getString(getSheetNameTemplate());
  }

  public String getInnermostShinglingAsString() {
    // The numeric forms format the primitive getter's result. An absent value is therefore
    // formatted from NaN or -1 instead of being returned as null.
    return URelaxer.getString(getInnermostShingling());
  }

  public String getOutermostShinglingAsString() {
    return URelaxer.getString(getOutermostShingling());
  }

  public String getSignatureNameAsString() {
    return URelaxer.getString(getSignatureName());
  }

  public String getWorkStyleAsString() {
    return URelaxer.getString(getWorkStyle());
  }

  public String getStackDepthAsString() {
    return URelaxer.getString(getStackDepth());
  }

  public String getPrintRunAsString() {
    return URelaxer.getString(getPrintRun());
  }

  public String getFoldNumberInSectionAsString() {
    return URelaxer.getString(getFoldNumberInSection());
  }

  public String getFoldNumberInDocumentAsString() {
    return URelaxer.getString(getFoldNumberInDocument());
  }

  public void setAssemblyIDsByString(String property) {
    // The String setters delegate directly, so null removes the attribute just as with
    // setAssemblyIDs.
    setAssemblyIDs(property);
  }

  public void setSectionListByString(String property) {
    setSectionList(property);
  }

  public void setSheetNameFormatByString(String property) {
    setSheetNameFormat(property);
  }

  public void setSheetNameTemplateByString(String property) {
    setSheetNameTemplate(property);
  }

  public void setInnermostShinglingByString(String property) {
    // Double.parseDouble trims surrounding whitespace and throws NumberFormatException on other
    // invalid text and NullPointerException on null. When it throws, the field keeps its old
    // value.
    setInnermostShingling(Double.parseDouble(property));
  }

  public void setOutermostShinglingByString(String property) {
    setOutermostShingling(Double.parseDouble(property));
  }

  public void setSignatureNameByString(String property) {
    setSignatureName(property);
  }

  public void setWorkStyleByString(String property) {
    setWorkStyle(property);
  }

  public void setStackDepthByString(String property) {
    // Integer.parseInt does not trim, so " 3" throws NumberFormatException while "3" stores 3.
    // Null also throws NumberFormatException, and when it throws the field keeps its old value.
    setStackDepth(Integer.parseInt(property));
  }

  public void setPrintRunByString(String property) {
    setPrintRun(Integer.parseInt(property));
  }

  public void setFoldNumberInSectionByString(String property) {
    setFoldNumberInSection(Integer.parseInt(property));
  }

  public void setFoldNumberInDocumentByString(String property) {
    setFoldNumberInDocument(Integer.parseInt(property));
  }

  public String toString() {
    // Any exception raised while building the text falls back to Object.toString, so this method
    // never throws from serialization.
    try {
      return makeTextDocument();
    } catch (Exception e) {
      return super.toString();
    }
  }

  // //////////////////////////////////////////////////////////////////
  //
  // IRNode
  //

  public final IRNode rGetParentRNode() {
    return parentRNode_;
  }

  public final void rSetParentRNode(IRNode parentNode) {
    // Only records the link; it does not add this node to the parent's lists.
    parentRNode_ = parentNode;
  }

  public IRNode[] rGetRNodes() {
    // Flattens the eleven child lists into one new array, in the order makeElement writes them.
    // Any null entries are copied too, and the nodes in the array are the live children.
    List nodeList = new ArrayList();
    nodeList.addAll(binderySignatureRef_);
    nodeList.addAll(paramsSignature_);
    nodeList.addAll(paramsSheet_);
    nodeList.addAll(paramsBinderySignature_);
    nodeList.addAll(stripMark_);
    nodeList.addAll(scrUISettingAccessory_);
    nodeList.addAll(mediaRef_);
    nodeList.addAll(deviceRef_);
    nodeList.addAll(platePaperTemplateRef_);
    nodeList.addAll(scrPlatePaperTemplateRef_);
    nodeList.addAll(scrMarkPreset_);
    return (IRNode[]) nodeList.toArray(new IRNode[nodeList.size()]);
  }

  public static boolean isMatch(Element element) {
    // Tests an element against this class without building an object. The name and namespace must
    // match, SignatureName must be present, and the final check of the private stack must pass.
    if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "StrippingParams"))
      return false;
    // Uses a private stack over the element so the caller's stack is not changed. Only
    // isMatchHungry consumes anything from the caller.
    RStack stack = new RStack(element);
    int nestedMatchCount = 0;
    // SignatureName is the only attribute checked here; every other attribute may be absent
    // without affecting the match.
    if (!URelaxer.hasAttributeHungry(stack, "SignatureName"))
      return false;
    int matchCount = 1;
    // The slots are registered exactly as in init.
    RInterleave interleave = new RInterleave(stack);
    interleave.addElementSlot(BinderySignatureRef.class, "*");
    interleave.addElementSlot(ParamsSignature.class, "*");
    interleave.addElementSlot(ParamsSheet.class, "*");
    interleave.addElementSlot(ParamsBinderySignature.class, "*");
    interleave.addElementSlot(StripMark.class, "*");
    interleave.addElementSlot(ScrUISettingAccessory.class, "*");
    interleave.addElementSlot(MediaRef.class, "*");
    interleave.addElementSlot(DeviceRef.class, "*");
    interleave.addElementSlot(PlatePaperTemplateRef.class, "*");
    interleave.addElementSlot(ScrPlatePaperTemplateRef.class, "*");
    interleave.addElementSlot(ScrMarkPreset.class, "*");
    if (interleave.isMatch()) {
      int interleaveMatchCount = 1;
    }
    // The returned result rests on this last check of the private stack, made after the attribute
    // and child steps above. The interleave's own result does not decide it.
    if (!stack.isEmptyElement())
      return false;
    return true;
  }

  public static boolean isMatch(RStack stack) {
    // Looks at the next element without consuming it. A null, meaning no element is left, is no
    // match.
    Element element = stack.peekElement();
    if (element == null)
      return false;
    return isMatch(element);
  }

  public static boolean isMatchHungry(RStack stack) {
    // Consumes the element only on success, so a failed test leaves the stack ready for the next
    // candidate class.
    Element element = stack.peekElement();
    if (element == null)
      return false;
    if (isMatch(element)) {
      stack.popElement();
      return true;
    }
    return false;
  }
}
