/*
 * Converts one XML element with local name Media to a Java object and back. Every input form
 * (file, URL, stream, reader, DOM node or element stack) comes down to a DOM Element. init copies
 * nine string attributes from it and gathers nested ScrMediaPlate and ScrMediaPaper children into
 * two lists, and each child stores this object as its parent node. Output goes to a DOM tree
 * through makeElement, or to text through the makeTextElement overloads, which write the
 * attributes in a fixed order and then every plate child followed by every paper child. The static
 * isMatch methods test an element against this shape without building an object, and one namespace
 * context is used by the reading path and by each writing path.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Copies are made by the copy constructor, not by Object.clone, so cloning never throws
 * CloneNotSupportedException and always copies the whole child tree.
 */
public class ScrMediaPlate implements Serializable, Cloneable,
    IRNSContainer, IRNode {

  /**
   * A new context is built for each instance from this object and the element namespace. init
   * updates it from the element it reads, and both writing paths take prefixes and namespace
   * mappings from it. The copy constructor therefore starts with this fresh context, not the
   * source's.
   */
  private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
  /**
   * Set by whichever container adds this object through its add or set methods; nothing in this
   * class sets it for itself, so a top-level object keeps null.
   */
  private IRNode parentRNode_;
  /**
   * Attribute values are kept as raw strings with no parsing or range checks. Null means the
   * attribute is absent, and it is then left out of DOM and text output alike.
   */
  private java.lang.String mediaType_;
  private java.lang.String dimension_;
  private java.lang.String mediaAnchor_;
  private java.lang.String brand_;
  /**
   * ID is the only attribute isMatch requires. The no-argument constructor sets it to an empty
   * string, so a fresh object still writes ID="" instead of leaving the attribute out.
   */
  private java.lang.String ID_;
  private java.lang.String plateName_;
  private java.lang.String gutterSize_;
  private java.lang.String centerOffset_;
  private java.lang.String invalidArea_;
  /**
   * Children of each kind are kept in insertion order. A null can be stored, because the add and
   * set methods only skip the parent link for null and never refuse it.
   */
  private List scrMediaPlate_;
  private List scrMediaPaper_;

  {
    // The instance initializer runs before every constructor body, so each setup path can rely on
    // both lists existing and starting empty.
    scrMediaPlate_ = new ArrayList();
    scrMediaPaper_ = new ArrayList();
  }

  /**
   * Builds an empty Media with no children and only the empty ID set.
   */
  public ScrMediaPlate() {
    ID_ = "";
  }

  /**
   * Pops the element on top of the stack and reads from it, so the caller's stack moves past that
   * element.
   */
  public ScrMediaPlate(RStack s) {
    setup(s);
  }

  public ScrMediaPlate(Document document) {
    // Reads from the document's root element; any other top-level content is ignored.
    setup(document.getDocumentElement());
  }

  public ScrMediaPlate(Element element) {
    setup(element);
  }

  public ScrMediaPlate(File file)
      throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    // Parses the file by way of its URL. Parse and I/O failures propagate as the declared
    // exceptions and no object is produced.
    setup(file);
  }

  public ScrMediaPlate(java.lang.String uri)
      throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(uri);
  }

  public ScrMediaPlate(URL url)
      throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(url);
  }

  public ScrMediaPlate(InputStream inputStream)
      throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(inputStream);
  }

  public ScrMediaPlate(InputSource inputSource)
      throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(inputSource);
  }

  public ScrMediaPlate(Reader reader)
      throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(reader);
  }

  public ScrMediaPlate(ScrMediaPlate rScrMediaPlate) {
    // Deep copy: the new object gets its own child lists holding clones, so later edits to either
    // tree's child lists do not reach the other.
    setup(rScrMediaPlate);
  }

  /**
   * All nine attribute strings are copied by reference, which is harmless because strings are
   * immutable. Both child lists are rebuilt from clones of the source's children. Example: a
   * source holding two plates and one paper gives two new plate copies followed by one paper copy,
   * each with this object as parent. This object's own parent link and namespace context are not
   * taken from the source.
   */
  public void setup(ScrMediaPlate rScrMediaPlate) {
    setMediaType(rScrMediaPlate.getMediaType());
    setDimension(rScrMediaPlate.getDimension());
    setMediaAnchor(rScrMediaPlate.getMediaAnchor());
    setBrand(rScrMediaPlate.getBrand());
    setID(rScrMediaPlate.getID());
    setPlateName(rScrMediaPlate.getPlateName());
    setGutterSize(rScrMediaPlate.getGutterSize());
    setCenterOffset(rScrMediaPlate.getCenterOffset());
    setInvalidArea(rScrMediaPlate.getInvalidArea());
    // Clearing first means that calling setup on an object that already holds children replaces
    // them instead of appending to them.
    scrMediaPlate_.clear();
    {
      int size$ = rScrMediaPlate.scrMediaPlate_.size();
      for (int i$ = 0; i$ < size$; i$++) {
        // clone goes back through this same method on a new object, so nested plates are copied to
        // any depth. Adding through addScrMediaPlate makes this object each copy's parent.
        addScrMediaPlate((ScrMediaPlate) rScrMediaPlate.getScrMediaPlate(i$).clone());
      }
    }
    scrMediaPaper_.clear();
    {
      int size$ = rScrMediaPlate.scrMediaPaper_.size();
      for (int i$ = 0; i$ < size$; i$++) {
        // Each paper copy comes from ScrMediaPaper's own clone and is linked here as parent by
        // addScrMediaPaper.
        addScrMediaPaper((ScrMediaPaper) rScrMediaPlate.getScrMediaPaper(i$).clone());
      }
    }
  }

  public void setup(Document document) {
    setup(document.getDocumentElement());
  }

  public void setup(Element element) {
    // Reading a DOM element involves only init; the caller's element is not changed.
    init(element);
  }

  public void setup(RStack s) {
    // The element is removed from the caller's stack before it is read, so no later match on that
    // stack sees it again.
    Element element = s.popElement();
    init(element);
  }

  /**
   * Attributes are read straight from the element. A separate RStack over the element serves only
   * to walk its children. The four plain attributes go through URelaxer by local name. The five
   * extension attributes go through URelaxer2 with the second namespace URI, so an attribute of
   * the same local name in another namespace is a different attribute here.
   */
  private void init(Element element) {
    RStack s = new RStack(element);
    // The context is updated from this element before any child is read, which keeps it in step
    // with the element just parsed for later output.
    rNSContext_.declareNamespace(element);

    mediaType_ = URelaxer.getAttributePropertyAsString(element, "MediaType");
    dimension_ = URelaxer.getAttributePropertyAsString(element, "Dimension");
    mediaAnchor_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MediaAnchor");
    brand_ = URelaxer.getAttributePropertyAsString(element, "Brand");
    ID_ = URelaxer.getAttributePropertyAsString(element, "ID");
    plateName_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PlateName");
    gutterSize_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GutterSize");
    centerOffset_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CenterOffset");
    invalidArea_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InvalidArea");
    // Both slots use the * count, so zero children of either kind is still a match.
    RInterleave i$ = new RInterleave(s);

    // PATTERN {(ScrMediaPlate*,ScrMediaPaper*)}

    i$.addElementSlot(ScrMediaPlate.class, "*");
    i$.addElementSlot(ScrMediaPaper.class, "*");
    // The lists are replaced only on a match. If the children do not fit, both lists keep their
    // previous contents, which for a newly built object means they stay empty.
    if (i$.isMatch()) {
      // The array setters clear each list first and link every child to this object as its parent.
      setScrMediaPlate( (ScrMediaPlate[]) i$.getPropertyList(ScrMediaPlate.class));
      setScrMediaPaper( (ScrMediaPaper[]) i$.getPropertyList(ScrMediaPaper.class));
    }
  }

  public Object clone() {
    // Returns a full copy built by the copy constructor, including cloned children.
    return new ScrMediaPlate(this);
  }

  /**
   * Builds a new Media element in the namespace-aware form, fills it, and appends it as
   * parentNode's last child. A Document is used directly as the factory, and any other node
   * supplies its owner document.
   */
  public void makeElement(Node parentNode) {
    Document document;
    if (parentNode instanceof Document) {
      document = (Document) parentNode;
    }
    else {
      document = parentNode.getOwnerDocument();
    }
    Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1",
                                               "Media");
    // The context sets up the new element's namespace before any attribute is added.
    rNSContext_.setupNamespace(element);

    // Each null attribute is skipped, so only values that were read or set appear on the element.
    if (mediaType_ != null) {
      URelaxer.setAttributePropertyByString(element, "MediaType", mediaType_);
    }
    if (dimension_ != null) {
      URelaxer.setAttributePropertyByString(element, "Dimension", dimension_);
    }
    if (mediaAnchor_ != null) {
      // Extension attributes go through URelaxer2 with their namespace URI and this object's
      // context. Plain attributes use URelaxer with neither.
      URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MediaAnchor", mediaAnchor_, rNSContext_);
    }
    if (brand_ != null) {
      URelaxer.setAttributePropertyByString(element, "Brand", brand_);
    }
    if (ID_ != null) {
      URelaxer.setAttributePropertyByString(element, "ID", ID_);
    }
    if (plateName_ != null) {
      URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PlateName", plateName_, rNSContext_);
    }
    if (gutterSize_ != null) {
      URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GutterSize", gutterSize_, rNSContext_);
    }
    if (centerOffset_ != null) {
      URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CenterOffset", centerOffset_, rNSContext_);
    }
    if (invalidArea_ != null) {
      URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InvalidArea", invalidArea_, rNSContext_);
    }
    {
      // Each child builds and appends its own element under the new one by the same method, so the
      // whole subtree is built recursively. Plates always come before papers, whatever order they
      // had in the input.
      int size$ = scrMediaPlate_.size();
      for (int i$ = 0; i$ < size$; i$++) {
        ( (ScrMediaPlate) scrMediaPlate_.get(i$)).makeElement(element);
      }
    }
    {
      int size$ = scrMediaPaper_.size();
      for (int i$ = 0; i$ < size$; i$++) {
        ( (ScrMediaPaper) scrMediaPaper_.get(i$)).makeElement(element);
      }
    }
    // The element is attached only after its attributes and children are complete.
    parentNode.appendChild(element);
  }

  public void setup(File file)
      throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    // Turns the file into a URL and reuses the URL overload.
    setup(file.toURL());
  }

  public void setup(java.lang.String uri)
      throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    // Every parsing overload passes its input to UJAXP.getDocument with the same second argument
    // and then reads the root element through setup(Document).
    setup(UJAXP.getDocument(uri, 2));
  }

  public void setup(URL url)
      throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(UJAXP.getDocument(url, 2));
  }

  public void setup(InputStream inputStream)
      throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(UJAXP.getDocument(inputStream, 2));
  }

  public void setup(InputSource inputSource)
      throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(UJAXP.getDocument(inputSource, 2));
  }

  public void setup(Reader reader)
      throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(UJAXP.getDocument(reader, 2));
  }

  /**
   * A fresh document from UJAXP gets this object's element as its root, through the Document
   * branch of makeElement.
   */
  public Document makeDocument()
      throws javax.xml.parsers.ParserConfigurationException {
    Document document = UJAXP.makeDocument();
    makeElement(document);
    return document;
  }

  /**
   * Returns the live context, not a copy, so changes made through it affect all later output of
   * this object.
   */
  public final RNSContext rGetRNSContext() {
    return rNSContext_;
  }

  /**
   * Replaces the context used by init and by all write methods of this object; the children keep
   * their own contexts.
   */
  public final void rSetRNSContext(RNSContext nsc) {
    rNSContext_ = nsc;
  }

  /**
   * attr = property
   * @return java.lang.String
   */
  public final java.lang.String getMediaType() {
    return mediaType_;
  }

  /**
   * attr = property
   * @param mediaType_ new java.lang.String
   */
  public final void setMediaType(java.lang.String mediaType_) {
    // No check is made. Passing null removes MediaType from later DOM and text output.
    this.mediaType_ = mediaType_;
  }

  /**
   * attr = property
   * @return java.lang.String
   */
  public final java.lang.String getDimension() {
    return dimension_;
  }

  /**
   * attr = property
   * @param dimension_ new java.lang.String
   */
  public final void setDimension(java.lang.String dimension_) {
    this.dimension_ = dimension_;
  }

  /**
   * attr = property
   * @return java.lang.String
   */
  public final java.lang.String getMediaAnchor() {
    return mediaAnchor_;
  }

  /**
   * attr = property
   * @param mediaAnchor_ new java.lang.String
   */
  public final void setMediaAnchor(java.lang.String mediaAnchor_) {
    this.mediaAnchor_ = mediaAnchor_;
  }

  /**
   * attr = property
   * @return java.lang.String
   */
  public final java.lang.String getBrand() {
    return brand_;
  }

  /**
   * attr = property
   * @param brand_ new java.lang.String
   */
  public final void setBrand(java.lang.String brand_) {
    this.brand_ = brand_;
  }

  /**
   * attr = property
   * @return java.lang.String
   */
  public final java.lang.String getID() {
    return ID_;
  }

  /**
   * attr = property
   * @param ID_ new java.lang.String
   */
  public final void setID(java.lang.String ID_) {
    // Setting null leaves ID out of the output. An element written that way then fails isMatch,
    // which requires ID.
    this.ID_ = ID_;
  }

  /**
   * attr = property
   * @return java.lang.String
   */
  public final java.lang.String getPlateName() {
    return plateName_;
  }

  /**
   * attr = property
   * @param plateName_ new java.lang.String
   */
  public final void setPlateName(java.lang.String plateName_) {
    this.plateName_ = plateName_;
  }

  /**
   * attr = property
   * @return java.lang.String
   */
  public final java.lang.String getGutterSize() {
    return gutterSize_;
  }

  /**
   * attr = property
   * @param gutterSize_ new java.lang.String
   */
  public final void setGutterSize(java.lang.String gutterSize_) {
    this.gutterSize_ = gutterSize_;
  }

  /**
   * attr = property
   * @return java.lang.String
   */
  public final java.lang.String getCenterOffset() {
    return centerOffset_;
  }

  /**
   * attr = property
   * @param centerOffset_ new java.lang.String
   */
  public final void setCenterOffset(java.lang.String centerOffset_) {
    this.centerOffset_ = centerOffset_;
  }

  /**
   * attr = property
   * @return java.lang.String
   */
  public final java.lang.String getInvalidArea() {
    return invalidArea_;
  }

  /**
   * attr = property
   * @param invalidArea_ new java.lang.String
   */
  public final void setInvalidArea(java.lang.String invalidArea_) {
    this.invalidArea_ = invalidArea_;
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPlate
   * @return ScrMediaPlate[]
   */
  public final ScrMediaPlate[] getScrMediaPlate() {
    // Each call returns a new array sized to the list. Changing the array does not change the
    // list, but the child objects themselves are shared.
    ScrMediaPlate[] a = new ScrMediaPlate[scrMediaPlate_.size()];
    return (ScrMediaPlate[]) scrMediaPlate_.toArray(a);
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPlate
   * @param s new ScrMediaPlate[]
   */
  public final void setScrMediaPlate(ScrMediaPlate[] s) {
    // Replaces the list with the array's entries in order. The list is cleared before the array is
    // touched, so a null array throws NullPointerException with the list already emptied.
    scrMediaPlate_.clear();
    for (int i$ = 0; i$ < s.length; i$++) {
      addScrMediaPlate(s[i$]);
    }
    // addScrMediaPlate has already linked each non-null entry. This loop links every entry again
    // and dereferences each one, so a null entry throws NullPointerException here after it was
    // added.
    for (int i$ = 0; i$ < s.length; i$++) {
      s[i$].rSetParentRNode(this);
    }
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPlate
   * @param x new ScrMediaPlate
   */
  public final void setScrMediaPlate(ScrMediaPlate x) {
    // The single-child form leaves exactly one entry, x, even when x is null.
    scrMediaPlate_.clear();
    addScrMediaPlate(x);
    if (x != null) {
      x.rSetParentRNode(this);
    }
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPlate
   * @param x new ScrMediaPlate
   */
  public final void addScrMediaPlate(ScrMediaPlate x) {
    // Appends at the end with no duplicate check. Adding one object twice stores it twice, and it
    // is then written twice.
    scrMediaPlate_.add(x);
    if (x != null) {
      x.rSetParentRNode(this);
    }
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPlate
   * @param s new ScrMediaPlate[]
   */
  public final void addScrMediaPlate(ScrMediaPlate[] s) {
    // Same as the array setter but without clearing, so existing children stay in front of the new
    // ones.
    for (int i$ = 0; i$ < s.length; i$++) {
      addScrMediaPlate(s[i$]);
    }
    for (int i$ = 0; i$ < s.length; i$++) {
      s[i$].rSetParentRNode(this);
    }
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPlate
   * @return int
   */
  public final int sizeScrMediaPlate() {
    return scrMediaPlate_.size();
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPlate
   * @param idx int
   * @return ScrMediaPlate
   */
  public final ScrMediaPlate getScrMediaPlate(int idx) {
    // The backing list is an ArrayList, so an idx outside 0 to size minus 1 throws
    // IndexOutOfBoundsException.
    return (ScrMediaPlate) scrMediaPlate_.get(idx);
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPlate
   * @param idx int
   * @param x new ScrMediaPlate
   */
  public final void setScrMediaPlate(int idx, ScrMediaPlate x) {
    // Replaces the entry at idx, which must already exist. The replaced child keeps its parent
    // link.
    scrMediaPlate_.set(idx, x);
    if (x != null) {
      x.rSetParentRNode(this);
    }
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPlate
   * @param idx int
   * @param x new ScrMediaPlate
   */
  public final void addScrMediaPlate(int idx, ScrMediaPlate x) {
    // idx may equal the current size to append. Later entries shift up by one, so with three
    // plates, adding at 1 moves the old entries 1 and 2 to 2 and 3.
    scrMediaPlate_.add(idx, x);
    if (x != null) {
      x.rSetParentRNode(this);
    }
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPlate
   * @param idx int
   */
  public final void removeScrMediaPlate(int idx) {
    // Later entries shift down by one. The removed child's parent link is left unchanged.
    scrMediaPlate_.remove(idx);
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPlate
   * @param x ScrMediaPlate
   */
  public final void removeScrMediaPlate(ScrMediaPlate x) {
    // Removes only the first entry equal to x. ScrMediaPlate does not override equals, so this
    // means the same object, and a missing x changes nothing.
    scrMediaPlate_.remove(x);
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPlate
   */
  public final void clearScrMediaPlate() {
    // Empties the list without touching the removed children's parent links.
    scrMediaPlate_.clear();
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPaper
   * @return ScrMediaPaper[]
   */
  public final ScrMediaPaper[] getScrMediaPaper() {
    ScrMediaPaper[] a = new ScrMediaPaper[scrMediaPaper_.size()];
    return (ScrMediaPaper[]) scrMediaPaper_.toArray(a);
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPaper
   * @param s new ScrMediaPaper[]
   */
  public final void setScrMediaPaper(ScrMediaPaper[] s) {
    // Paper children follow the same rules as the plate methods above: clear first, then add and
    // link each entry.
    scrMediaPaper_.clear();
    for (int i$ = 0; i$ < s.length; i$++) {
      addScrMediaPaper(s[i$]);
    }
    for (int i$ = 0; i$ < s.length; i$++) {
      s[i$].rSetParentRNode(this);
    }
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPaper
   * @param x new ScrMediaPaper
   */
  public final void setScrMediaPaper(ScrMediaPaper x) {
    scrMediaPaper_.clear();
    addScrMediaPaper(x);
    if (x != null) {
      x.rSetParentRNode(this);
    }
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPaper
   * @param x new ScrMediaPaper
   */
  public final void addScrMediaPaper(ScrMediaPaper x) {
    // Appends with no duplicate check and sets the parent link only for a non-null paper.
    scrMediaPaper_.add(x);
    if (x != null) {
      x.rSetParentRNode(this);
    }
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPaper
   * @param s new ScrMediaPaper[]
   */
  public final void addScrMediaPaper(ScrMediaPaper[] s) {
    for (int i$ = 0; i$ < s.length; i$++) {
      addScrMediaPaper(s[i$]);
    }
    for (int i$ = 0; i$ < s.length; i$++) {
      s[i$].rSetParentRNode(this);
    }
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPaper
   * @return int
   */
  public final int sizeScrMediaPaper() {
    return scrMediaPaper_.size();
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPaper
   * @param idx int
   * @return ScrMediaPaper
   */
  public final ScrMediaPaper getScrMediaPaper(int idx) {
    // Same index bounds as the plate list, since both lists are ArrayLists.
    return (ScrMediaPaper) scrMediaPaper_.get(idx);
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPaper
   * @param idx int
   * @param x new ScrMediaPaper
   */
  public final void setScrMediaPaper(int idx, ScrMediaPaper x) {
    scrMediaPaper_.set(idx, x);
    if (x != null) {
      x.rSetParentRNode(this);
    }
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPaper
   * @param idx int
   * @param x new ScrMediaPaper
   */
  public final void addScrMediaPaper(int idx, ScrMediaPaper x) {
    scrMediaPaper_.add(idx, x);
    if (x != null) {
      x.rSetParentRNode(this);
    }
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPaper
   * @param idx int
   */
  public final void removeScrMediaPaper(int idx) {
    scrMediaPaper_.remove(idx);
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPaper
   * @param x ScrMediaPaper
   */
  public final void removeScrMediaPaper(ScrMediaPaper x) {
    // Removes the first entry that the paper's equals method matches; the other entries keep their
    // order.
    scrMediaPaper_.remove(x);
  }

  /**
   * pattern = group, particle = *, term = ScrMediaPaper
   */
  public final void clearScrMediaPaper() {
    scrMediaPaper_.clear();
  }

  /**
   * The result is this element alone, with no XML declaration, because the text comes only from
   * makeTextElement.
   */
  public String makeTextDocument() {
    StringBuffer sb = new StringBuffer();
    makeTextElement(sb);
    return new String(sb);
  }

  public void makeTextElement(StringBuffer sb) {
    // The prefix is looked up once and used for both the start and end tag, so the two names
    // always agree.
    String prefix$ = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
    sb.append("<");
    URelaxer.makeQName(prefix$, "Media", sb);
    // Namespace mappings are written inside the start tag right after the name and before any
    // attribute.
    rNSContext_.makeNSMappings(sb);

    // attr

    if (mediaType_ != null) {
      // Attributes always come in this order: MediaType, Dimension, MediaAnchor, Brand, ID,
      // PlateName, GutterSize, CenterOffset, InvalidArea, whatever their order in the input. Each
      // value passes through URelaxer.getString and then escapeAttrQuot before it is placed
      // between double quotes.
      sb.append(" ");
      rNSContext_.makeQName("", "MediaType", sb);
      sb.append("=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaType())));
      sb.append("\"");
    }

    // attr

    if (dimension_ != null) {
      sb.append(" ");
      rNSContext_.makeQName("", "Dimension", sb);
      sb.append("=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDimension())));
      sb.append("\"");
    }

    // attr

    if (mediaAnchor_ != null) {
      sb.append(" ");
      // Extension attribute names are qualified through the context with their namespace URI,
      // while plain attributes pass an empty namespace.
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MediaAnchor", sb);
      sb.append("=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaAnchor())));
      sb.append("\"");
    }

    // attr

    if (brand_ != null) {
      sb.append(" ");
      rNSContext_.makeQName("", "Brand", sb);
      sb.append("=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getBrand())));
      sb.append("\"");
    }

    // attr

    if (ID_ != null) {
      sb.append(" ");
      rNSContext_.makeQName("", "ID", sb);
      sb.append("=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      sb.append("\"");
    }

    // attr

    if (plateName_ != null) {
      sb.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PlateName", sb);
      sb.append("=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPlateName())));
      sb.append("\"");
    }

    // attr

    if (gutterSize_ != null) {
      sb.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GutterSize", sb);
      sb.append("=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getGutterSize())));
      sb.append("\"");
    }

    // attr

    if (centerOffset_ != null) {
      sb.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CenterOffset", sb);
      sb.append("=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCenterOffset())));
      sb.append("\"");
    }

    // attr

    if (invalidArea_ != null) {
      sb.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InvalidArea", sb);
      sb.append("=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getInvalidArea())));
      sb.append("\"");
    }
    // The start tag is closed with > and a separate end tag follows later. So an object with no
    // children still yields a start and end tag pair, never a self-closing tag.
    sb.append(">");

    // group = {(ScrMediaPlate*,ScrMediaPaper*)}
    {
      // Plates are written first and papers second, each child writing itself recursively into the
      // same buffer.
      int size$ = scrMediaPlate_.size();
      for (int i$ = 0; i$ < size$; i$++) {
        ( (ScrMediaPlate) scrMediaPlate_.get(i$)).makeTextElement(sb);
      }
    }
    {
      int size$ = scrMediaPaper_.size();
      for (int i$ = 0; i$ < size$; i$++) {
        ( (ScrMediaPaper) scrMediaPaper_.get(i$)).makeTextElement(sb);
      }
    }

    sb.append("</");
    URelaxer.makeQName(prefix$, "Media", sb);
    sb.append(">");
  }

  /**
   * Produces the same text as the StringBuffer version, written straight to w. An IOException from
   * the writer stops the method partway and leaves an incomplete element in the writer.
   */
  public void makeTextElement(Writer w)
      throws java.io.IOException {
    String prefix$ = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
    w.write("<");
    URelaxer.makeQName(prefix$, "Media", w);
    rNSContext_.makeNSMappings(w);

    // attr

    if (mediaType_ != null) {
      w.write(" ");
      rNSContext_.makeQName("", "MediaType", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaType())));
      w.write("\"");
    }

    // attr

    if (dimension_ != null) {
      w.write(" ");
      rNSContext_.makeQName("", "Dimension", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDimension())));
      w.write("\"");
    }

    // attr

    if (mediaAnchor_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MediaAnchor", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaAnchor())));
      w.write("\"");
    }

    // attr

    if (brand_ != null) {
      w.write(" ");
      rNSContext_.makeQName("", "Brand", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getBrand())));
      w.write("\"");
    }

    // attr

    if (ID_ != null) {
      w.write(" ");
      rNSContext_.makeQName("", "ID", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      w.write("\"");
    }

    // attr

    if (plateName_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PlateName", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPlateName())));
      w.write("\"");
    }

    // attr

    if (gutterSize_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GutterSize", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getGutterSize())));
      w.write("\"");
    }

    // attr

    if (centerOffset_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CenterOffset", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCenterOffset())));
      w.write("\"");
    }

    // attr

    if (invalidArea_ != null) {
      w.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InvalidArea", w);
      w.write("=\"");
      w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getInvalidArea())));
      w.write("\"");
    }
    w.write(">");

    // group = {(ScrMediaPlate*,ScrMediaPaper*)}
    {
      int size$ = scrMediaPlate_.size();
      for (int i$ = 0; i$ < size$; i$++) {
        ( (ScrMediaPlate) scrMediaPlate_.get(i$)).makeTextElement(w);
      }
    }
    {
      int size$ = scrMediaPaper_.size();
      for (int i$ = 0; i$ < size$; i$++) {
        ( (ScrMediaPaper) scrMediaPaper_.get(i$)).makeTextElement(w);
      }
    }

    w.write("</");
    URelaxer.makeQName(prefix$, "Media", w);
    w.write(">");
  }

  /**
   * Produces the same text again for a PrintWriter. Its print methods do not throw IOException, so
   * write errors show only through the writer's own error state.
   */
  public void makeTextElement(PrintWriter pw) {
    String prefix$ = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
    pw.print("<");
    URelaxer.makeQName(prefix$, "Media", pw);
    rNSContext_.makeNSMappings(pw);

    // attr

    if (mediaType_ != null) {
      pw.print(" ");
      rNSContext_.makeQName("", "MediaType", pw);
      pw.print("=\"");
      pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaType())));
      pw.print("\"");
    }

    // attr

    if (dimension_ != null) {
      pw.print(" ");
      rNSContext_.makeQName("", "Dimension", pw);
      pw.print("=\"");
      pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDimension())));
      pw.print("\"");
    }

    // attr

    if (mediaAnchor_ != null) {
      pw.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MediaAnchor", pw);
      pw.print("=\"");
      pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaAnchor())));
      pw.print("\"");
    }

    // attr

    if (brand_ != null) {
      pw.print(" ");
      rNSContext_.makeQName("", "Brand", pw);
      pw.print("=\"");
      pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getBrand())));
      pw.print("\"");
    }

    // attr

    if (ID_ != null) {
      pw.print(" ");
      rNSContext_.makeQName("", "ID", pw);
      pw.print("=\"");
      pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      pw.print("\"");
    }

    // attr

    if (plateName_ != null) {
      pw.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PlateName", pw);
      pw.print("=\"");
      pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPlateName())));
      pw.print("\"");
    }

    // attr

    if (gutterSize_ != null) {
      pw.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GutterSize", pw);
      pw.print("=\"");
      pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getGutterSize())));
      pw.print("\"");
    }

    // attr

    if (centerOffset_ != null) {
      pw.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CenterOffset", pw);
      pw.print("=\"");
      pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCenterOffset())));
      pw.print("\"");
    }

    // attr

    if (invalidArea_ != null) {
      pw.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InvalidArea", pw);
      pw.print("=\"");
      pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getInvalidArea())));
      pw.print("\"");
    }
    pw.print(">");

    // group = {(ScrMediaPlate*,ScrMediaPaper*)}
    {
      int size$ = scrMediaPlate_.size();
      for (int i$ = 0; i$ < size$; i$++) {
        ( (ScrMediaPlate) scrMediaPlate_.get(i$)).makeTextElement(pw);
      }
    }
    {
      int size$ = scrMediaPaper_.size();
      for (int i$ = 0; i$ < size$; i$++) {
        ( (ScrMediaPaper) scrMediaPaper_.get(i$)).makeTextElement(pw);
      }
    }

    pw.print("</");
    URelaxer.makeQName(prefix$, "Media", pw);
    pw.print(">");
  }

  /**
   * Writes nothing. This element's attributes are written only from inside makeTextElement.
   */
  public void makeTextAttribute(StringBuffer sb) {
  }

  public void makeTextAttribute(Writer w)
      throws java.io.IOException {
  }

  public void makeTextAttribute(PrintWriter pw) {
  }

  public String getMediaTypeAsString() {
    // The AsString getters apply URelaxer.getString to the stored value, the same conversion the
    // text writers use.
    return URelaxer.getString(getMediaType());
  }

  public String getDimensionAsString() {
    return URelaxer.getString(getDimension());
  }

  public String getMediaAnchorAsString() {
    return URelaxer.getString(getMediaAnchor());
  }

  public String getBrandAsString() {
    return URelaxer.getString(getBrand());
  }

  public String getIDAsString() {
    return URelaxer.getString(getID());
  }

  public String getPlateNameAsString() {
    return URelaxer.getString(getPlateName());
  }

  public String getGutterSizeAsString() {
    return URelaxer.getString(getGutterSize());
  }

  public String getCenterOffsetAsString() {
    return URelaxer.getString(getCenterOffset());
  }

  public String getInvalidAreaAsString() {
    return URelaxer.getString(getInvalidArea());
  }

  public void setMediaTypeByString(String v) {
    // The ByString setters store the string unchanged, exactly as the plain setters do.
    setMediaType(v);
  }

  public void setDimensionByString(String v) {
    setDimension(v);
  }

  public void setMediaAnchorByString(String v) {
    setMediaAnchor(v);
  }

  public void setBrandByString(String v) {
    setBrand(v);
  }

  public void setIDByString(String v) {
    setID(v);
  }

  public void setPlateNameByString(String v) {
    setPlateName(v);
  }

  public void setGutterSizeByString(String v) {
    setGutterSize(v);
  }

  public void setCenterOffsetByString(String v) {
    setCenterOffset(v);
  }

  public void setInvalidAreaByString(String v) {
    setInvalidArea(v);
  }

  /**
   * Returns the serialized element text. If serialization throws, the exception is discarded and
   * Object's class-name-and-hash form is returned instead.
   */
  public String toString() {
    try {
      return makeTextDocument();
    }
    catch (Exception ex) {}
    return super.toString();
  }

  public final IRNode rGetParentRNode() {
    return parentRNode_;
  }

  public final void rSetParentRNode(IRNode parent) {
    parentRNode_ = parent;
  }

  /**
   * Builds a fresh array of direct children only, plates first and then papers. Grandchildren are
   * not included, and editing the array does not change this object.
   */
  public IRNode[] rGetRNodes() {
    List a = new ArrayList();
    a.addAll(scrMediaPlate_);
    a.addAll(scrMediaPaper_);
    return (IRNode[]) a.toArray(new IRNode[a.size()]);
  }

  /**
   * Checks, without building an object, that the element has the Media name in the expected
   * namespace and carries an ID attribute. It also checks that nothing is left on the stack once
   * the child pattern has consumed what it accepts. Example: a Media element without ID fails at
   * the attribute check whatever its children are.
   */
  public static boolean isMatch(Element element) {
    if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "Media")) {
      return false;
    }
    RStack s$ = new RStack(element);

    // attr

    if (!URelaxer.hasAttributeHungry(s$, "ID")) {
      return false;
    }

    // PATTERN {(ScrMediaPlate*,ScrMediaPaper*)}

    RInterleave i$;

    i$ = new RInterleave(s$);
    i$.addElementSlot(ScrMediaPlate.class, "*");
    i$.addElementSlot(ScrMediaPaper.class, "*");
    // consumes the matching child elements from the stack
    i$.isMatch();

    // Anything still on the stack means content that the pattern did not account for, so the
    // element is rejected.
    if (!s$.isEmptyElement()) {
      return false;
    }
    return true;
  }

  /**
   * Only peeks, so the caller's stack is unchanged whether or not the element matches. An empty
   * stack gives false.
   */
  public static boolean isMatch(RStack s) {
    Element element;
    if ( (element = s.peekElement()) == null) {
      return false;
    }
    return isMatch(element);
  }

  /**
   * Pops the element only when it matches. A failed test leaves the stack as it was, so another
   * pattern can be tried on the same element.
   */
  public static boolean isMatchHungry(RStack s) {
    Element element;
    if ( (element = s.peekElement()) == null) {
      return false;
    }
    if (isMatch(element)) {
      s.popElement();
      return true;
    }
    else {
      return false;
    }
  }
}
