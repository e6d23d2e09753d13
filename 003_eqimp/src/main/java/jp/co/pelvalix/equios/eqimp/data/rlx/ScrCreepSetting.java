/*
 * Holds the attributes of one empty CreepSetting element in a fixed namespace and converts it
 * between XML sources, DOM nodes and text. Every parsing path ends in init, which reads each
 * attribute into a field. On the way out, makeElement builds a DOM element and the makeTextElement
 * overloads write tag text to a StringBuffer, Writer or PrintWriter. Both output paths take
 * prefixes from the shared rNSContext_, skip string attributes that are null, and always write
 * IsSetting and the three doubles. The static isMatch methods test whether an element fits before
 * it is read.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ScrCreepSetting implements java.io.Serializable, java.lang.Cloneable, IRNSContainer, IRNode {
  /**
   * Used for both reading and writing. init passes the parsed element to it, and makeElement and
   * the text writers take prefixes and namespace mappings from it. Each new object, clones
   * included, gets its own context from this initializer unless rSetRNSContext replaces it.
   */
  private RNSContext rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
  /* attribute ID */
  private java.lang.String ID_;
  /* attribute IsSetting */
  private boolean isSetting_ = false;
  /* attribute CreepType */
  private java.lang.String creepType_;
  /* attribute Direction */
  private java.lang.String direction_ = "DirectionOfSpine";
  /* attribute InitialCreep */
  private double initialCreep_ = 0.0;
  /* attribute InitialPosition */
  private double initialPosition_ = 0.0;
  /* attribute TotalDistance */
  private double totalDistance_ = 0.0;
  /* attribute CreepAmount */
  private java.lang.String creepAmount_;
  /* attribute CreepMethod */
  private java.lang.String creepMethod_;

  /**
   * Keeps the field defaults: IsSetting false, Direction "DirectionOfSpine", the three doubles
   * 0.0, and the other strings null, so they are not written out.
   */
  public ScrCreepSetting() {
  }

  public ScrCreepSetting(ScrCreepSetting n) {
    setup(n);
  }

  /**
   * Consumes the top element of the stack, because setup pops it. init does not check the
   * element's name, so call isMatch(RStack) first if the element may be of another type.
   */
  public ScrCreepSetting(RStack rstack) {
    setup(rstack);
  }

  /**
   * Only the root element of the document is read.
   */
  public ScrCreepSetting(Document document) {
    setup(document.getDocumentElement());
  }

  public ScrCreepSetting(Element element) {
    setup(element);
  }

  /**
   * The file is turned into a URL and parsed through setup(URL). Parser and I/O failures reach the
   * caller as the declared exceptions.
   */
  public ScrCreepSetting(java.io.File file) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(file);
  }

  public ScrCreepSetting(java.lang.String url) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(url);
  }

  public ScrCreepSetting(java.net.URL url) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(url);
  }

  public ScrCreepSetting(java.io.InputStream in) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(in);
  }

  public ScrCreepSetting(org.xml.sax.InputSource in) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(in);
  }

  public ScrCreepSetting(java.io.Reader reader) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(reader);
  }

  /**
   * Copies the values as stored, so a CreepAmount or CreepMethod unset in the source stays unset
   * here and is not written out. The namespace context and parent node are not copied.
   */
  public void setup(ScrCreepSetting n) {
    setID(n.getID());
    setIsSetting(n.getIsSetting());
    setCreepType(n.getCreepType());
    setDirection(n.getDirection());
    setInitialCreep(n.getInitialCreep());
    setInitialPosition(n.getInitialPosition());
    setTotalDistance(n.getTotalDistance());
    setCreepAmount(n.creepAmount_);
    setCreepMethod(n.creepMethod_);
  }

  public void setup(Document document) {
    setup(document.getDocumentElement());
  }

  public void setup(Element element) {
    init(element);
  }

  public void setup(RStack rstack) {
    init(rstack.popElement());
  }

  /**
   * Every field is assigned, Direction and the numbers included, so field defaults and earlier
   * values are replaced by whatever the helper returns for each attribute. Neither the element
   * name nor the presence of required attributes is checked here.
   */
  private void init(Element element) {
    new RStack(element);
    rNSContext_.declareNamespace(element);
    /* attribute ID */
    ID_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ID");
    /* attribute IsSetting */
    isSetting_ = URelaxer2.getAttributePropertyAsBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSetting");
    /* attribute CreepType */
    creepType_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepType");
    /* attribute Direction */
    direction_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Direction");
    /* attribute InitialCreep */
    initialCreep_ = URelaxer2.getAttributePropertyAsDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InitialCreep");
    /* attribute InitialPosition */
    initialPosition_ = URelaxer2.getAttributePropertyAsDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InitialPosition");
    /* attribute TotalDistance */
    totalDistance_ = URelaxer2.getAttributePropertyAsDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TotalDistance");
    /* attribute CreepAmount */
    creepAmount_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepAmount");
    /* attribute CreepMethod */
    creepMethod_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepMethod");
  }

  /**
   * Built through the copy constructor instead of Object.clone, so the copy has its own fields and
   * starts with a fresh namespace context.
   */
  public java.lang.Object clone() {
    return new ScrCreepSetting(this);
  }

  /* make */

  public void makeElement(Node node) {
    Document document;
    // Accepts a Document or any node inside one. The owner document creates the new element, which
    // is then appended under the given node.
    if (node instanceof Document) { document = (Document) node; } else { document = node.getOwnerDocument(); }
    Element element = document.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepSetting");
    // Namespace declarations are set on the element before any attribute. String attributes follow
    // only when non-null, but IsSetting and the three doubles are always set, so defaults such as
    // false and 0.0 appear in the output.
    rNSContext_.setupNamespace(element);
    /* attribute ID */
    if (ID_ != null) {
      URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ID", ID_, rNSContext_);
    }
    /* attribute IsSetting */
    URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSetting", isSetting_, rNSContext_);
    /* attribute CreepType */
    if (creepType_ != null) {
      URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepType", creepType_, rNSContext_);
    }
    /* attribute Direction */
    if (direction_ != null) {
      URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Direction", direction_, rNSContext_);
    }
    /* attribute InitialCreep */
    URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InitialCreep", initialCreep_, rNSContext_);
    /* attribute InitialPosition */
    URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InitialPosition", initialPosition_, rNSContext_);
    /* attribute TotalDistance */
    URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TotalDistance", totalDistance_, rNSContext_);
    /* attribute CreepAmount */
    if (creepAmount_ != null) {
      // The raw field is tested, not getCreepAmount, so the getter defaults "SpecifyValue" and
      // "ShiftPosition" are never written for an unset value.
      URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepAmount", creepAmount_, rNSContext_);
    }
    /* attribute CreepMethod */
    if (creepMethod_ != null) {
      URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepMethod", creepMethod_, rNSContext_);
    }
    // Appending happens after all attributes are set. If node is a Document that already has a
    // root element, DOM refuses a second element child with a DOMException.
    node.appendChild(element);
  }

  public void setup(java.io.File file) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(file.toURL());
  }

  public void setup(java.lang.String url) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    // Parses the source into a Document, then goes through setup(Document) to the root element and
    // init.
    setup(UJAXP.getDocument(url, 2));
  }

  public void setup(java.net.URL url) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(UJAXP.getDocument(url, 2));
  }

  public void setup(java.io.InputStream in) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(UJAXP.getDocument(in, 2));
  }

  public void setup(org.xml.sax.InputSource in) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(UJAXP.getDocument(in, 2));
  }

  public void setup(java.io.Reader reader) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
    setup(UJAXP.getDocument(reader, 2));
  }

  /**
   * A fresh document is used, so the element becomes its root.
   */
  public Document makeDocument() throws javax.xml.parsers.ParserConfigurationException {
    Document document;
    document = UJAXP.makeDocument();
    makeElement(document);
    return document;
  }

  /* accessor */

  public final RNSContext rGetRNSContext() {
    return rNSContext_;
  }

  public final void rSetRNSContext(RNSContext rNSContext) {
    // Later parsing and output use the new context's prefixes. Passing null makes every reader and
    // writer here fail with a NullPointerException.
    rNSContext_ = rNSContext;
  }

  public final java.lang.String getID() {
    return ID_;
  }

  public final void setID(java.lang.String ID) {
    ID_ = ID;
  }

  public final boolean getIsSetting() {
    return isSetting_;
  }

  public final void setIsSetting(boolean isSetting) {
    isSetting_ = isSetting;
  }

  public final java.lang.String getCreepType() {
    return creepType_;
  }

  public final void setCreepType(java.lang.String creepType) {
    creepType_ = creepType;
  }

  public final java.lang.String getDirection() {
    // Returns the raw field with no fallback. After parsing, it holds whatever was read for
    // Direction, not the initializer default.
    return direction_;
  }

  public final void setDirection(java.lang.String direction) {
    direction_ = direction;
  }

  public final double getInitialCreep() {
    return initialCreep_;
  }

  public final void setInitialCreep(double initialCreep) {
    initialCreep_ = initialCreep;
  }

  public final double getInitialPosition() {
    return initialPosition_;
  }

  public final void setInitialPosition(double initialPosition) {
    initialPosition_ = initialPosition;
  }

  public final double getTotalDistance() {
    return totalDistance_;
  }

  public final void setTotalDistance(double totalDistance) {
    totalDistance_ = totalDistance;
  }

  public final java.lang.String getCreepAmount() {
    // An unset value reads as "SpecifyValue" here, yet it is not written by makeElement or
    // makeTextElement. Calling setCreepAmount(null) returns the field to this unset state.
    if (creepAmount_ == null) {
      return "SpecifyValue";
    } else {
      return creepAmount_;
    }
  }

  public final void setCreepAmount(java.lang.String creepAmount) {
    creepAmount_ = creepAmount;
  }

  public final java.lang.String getCreepMethod() {
    // Same pattern as getCreepAmount: null reads as "ShiftPosition" but stays out of the output.
    if (creepMethod_ == null) {
      return "ShiftPosition";
    } else {
      return creepMethod_;
    }
  }

  public final void setCreepMethod(java.lang.String creepMethod) {
    creepMethod_ = creepMethod;
  }

  /* to document */

  public java.lang.String makeTextDocument() {
    // Only the element itself is produced; no XML declaration is added in front.
    StringBuffer buf = new StringBuffer();
    makeTextElement(buf);
    return new java.lang.String(buf);
  }

  public void makeTextElement(StringBuffer buf) {
    java.lang.String prefix;
    // The prefix is looked up once and reused for the start and end tags so that the two match.
    prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    buf.append("<");
    URelaxer.makeQName(prefix, "CreepSetting", buf);
    // Namespace mappings held by the context are written inside the start tag, before the
    // attributes.
    rNSContext_.makeNSMappings(buf);
    /* attribute ID */
    if (ID_ != null) {
      buf.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ID", buf);
      buf.append("=\"");
      // String values are passed through escapeAttrQuot because they sit inside double quotes. The
      // boolean and double values below are written without that step.
      buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      buf.append("\"");
    }
    /* attribute IsSetting */
    buf.append(" ");
    rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSetting", buf);
    buf.append("=\"");
    buf.append(URelaxer.getString(getIsSetting()));
    buf.append("\"");
    /* attribute CreepType */
    if (creepType_ != null) {
      buf.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepType", buf);
      buf.append("=\"");
      buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCreepType())));
      buf.append("\"");
    }
    /* attribute Direction */
    if (direction_ != null) {
      buf.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Direction", buf);
      buf.append("=\"");
      buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDirection())));
      buf.append("\"");
    }
    /* attribute InitialCreep */
    buf.append(" ");
    rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InitialCreep", buf);
    buf.append("=\"");
    buf.append(URelaxer.getString(getInitialCreep()));
    buf.append("\"");
    /* attribute InitialPosition */
    buf.append(" ");
    rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InitialPosition", buf);
    buf.append("=\"");
    buf.append(URelaxer.getString(getInitialPosition()));
    buf.append("\"");
    /* attribute TotalDistance */
    buf.append(" ");
    rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TotalDistance", buf);
    buf.append("=\"");
    buf.append(URelaxer.getString(getTotalDistance()));
    buf.append("\"");
    /* attribute CreepAmount */
    if (creepAmount_ != null) {
      buf.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepAmount", buf);
      buf.append("=\"");
      // Reached only when the field is non-null, so the getter returns the stored value here,
      // never its default.
      buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCreepAmount())));
      buf.append("\"");
    }
    /* attribute CreepMethod */
    if (creepMethod_ != null) {
      buf.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepMethod", buf);
      buf.append("=\"");
      buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCreepMethod())));
      buf.append("\"");
    }
    // The element is always written empty: the start tag is followed at once by the end tag, with
    // no child content.
    buf.append(">");
    buf.append("</");
    URelaxer.makeQName(prefix, "CreepSetting", buf);
    buf.append(">");
  }

  /**
   * Mirrors the StringBuffer version attribute for attribute. Writes happen one piece at a time,
   * so an IOException from the writer can leave a partial tag behind.
   */
  public void makeTextElement(java.io.Writer out) throws java.io.IOException {
    java.lang.String prefix;
    prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    out.write("<");
    URelaxer.makeQName(prefix, "CreepSetting", out);
    rNSContext_.makeNSMappings(out);
    /* attribute ID */
    if (ID_ != null) {
      out.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ID", out);
      out.write("=\"");
      out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      out.write("\"");
    }
    /* attribute IsSetting */
    out.write(" ");
    rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSetting", out);
    out.write("=\"");
    out.write(URelaxer.getString(getIsSetting()));
    out.write("\"");
    /* attribute CreepType */
    if (creepType_ != null) {
      out.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepType", out);
      out.write("=\"");
      out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCreepType())));
      out.write("\"");
    }
    /* attribute Direction */
    if (direction_ != null) {
      out.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Direction", out);
      out.write("=\"");
      out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDirection())));
      out.write("\"");
    }
    /* attribute InitialCreep */
    out.write(" ");
    rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InitialCreep", out);
    out.write("=\"");
    out.write(URelaxer.getString(getInitialCreep()));
    out.write("\"");
    /* attribute InitialPosition */
    out.write(" ");
    rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InitialPosition", out);
    out.write("=\"");
    out.write(URelaxer.getString(getInitialPosition()));
    out.write("\"");
    /* attribute TotalDistance */
    out.write(" ");
    rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TotalDistance", out);
    out.write("=\"");
    out.write(URelaxer.getString(getTotalDistance()));
    out.write("\"");
    /* attribute CreepAmount */
    if (creepAmount_ != null) {
      out.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepAmount", out);
      out.write("=\"");
      out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCreepAmount())));
      out.write("\"");
    }
    /* attribute CreepMethod */
    if (creepMethod_ != null) {
      out.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepMethod", out);
      out.write("=\"");
      out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCreepMethod())));
      out.write("\"");
    }
    out.write(">");
    out.write("</");
    URelaxer.makeQName(prefix, "CreepSetting", out);
    out.write(">");
  }

  /**
   * PrintWriter does not throw IOException. Write errors are only recorded in the writer, and
   * callers can see them through checkError.
   */
  public void makeTextElement(java.io.PrintWriter out) {
    java.lang.String prefix;
    prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    out.print("<");
    URelaxer.makeQName(prefix, "CreepSetting", out);
    rNSContext_.makeNSMappings(out);
    /* attribute ID */
    if (ID_ != null) {
      out.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ID", out);
      out.print("=\"");
      out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      out.print("\"");
    }
    /* attribute IsSetting */
    out.print(" ");
    rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSetting", out);
    out.print("=\"");
    out.print(URelaxer.getString(getIsSetting()));
    out.print("\"");
    /* attribute CreepType */
    if (creepType_ != null) {
      out.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepType", out);
      out.print("=\"");
      out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCreepType())));
      out.print("\"");
    }
    /* attribute Direction */
    if (direction_ != null) {
      out.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Direction", out);
      out.print("=\"");
      out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDirection())));
      out.print("\"");
    }
    /* attribute InitialCreep */
    out.print(" ");
    rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InitialCreep", out);
    out.print("=\"");
    out.print(URelaxer.getString(getInitialCreep()));
    out.print("\"");
    /* attribute InitialPosition */
    out.print(" ");
    rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InitialPosition", out);
    out.print("=\"");
    out.print(URelaxer.getString(getInitialPosition()));
    out.print("\"");
    /* attribute TotalDistance */
    out.print(" ");
    rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TotalDistance", out);
    out.print("=\"");
    out.print(URelaxer.getString(getTotalDistance()));
    out.print("\"");
    /* attribute CreepAmount */
    if (creepAmount_ != null) {
      out.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepAmount", out);
      out.print("=\"");
      out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCreepAmount())));
      out.print("\"");
    }
    /* attribute CreepMethod */
    if (creepMethod_ != null) {
      out.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepMethod", out);
      out.print("=\"");
      out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCreepMethod())));
      out.print("\"");
    }
    out.print(">");
    out.print("</");
    URelaxer.makeQName(prefix, "CreepSetting", out);
    out.print(">");
  }

  public void makeTextAttribute(StringBuffer buf) {
  }

  public void makeTextAttribute(java.io.Writer out) throws java.io.IOException {
  }

  public void makeTextAttribute(java.io.PrintWriter out) {
  }

  /* to string */

  public java.lang.String getIDAsString() {
    return URelaxer.getString(getID());
  }

  public java.lang.String getIsSettingAsString() {
    return URelaxer.getString(getIsSetting());
  }

  public java.lang.String getCreepTypeAsString() {
    return URelaxer.getString(getCreepType());
  }

  public java.lang.String getDirectionAsString() {
    return URelaxer.getString(getDirection());
  }

  public java.lang.String getInitialCreepAsString() {
    return URelaxer.getString(getInitialCreep());
  }

  public java.lang.String getInitialPositionAsString() {
    return URelaxer.getString(getInitialPosition());
  }

  public java.lang.String getTotalDistanceAsString() {
    return URelaxer.getString(getTotalDistance());
  }

  public java.lang.String getCreepAmountAsString() {
    // Returns the default text "SpecifyValue" when unset, even though the output omits the
    // attribute in that case.
    return URelaxer.getString(getCreepAmount());
  }

  public java.lang.String getCreepMethodAsString() {
    // Returns "ShiftPosition" when unset, the same as getCreepMethod.
    return URelaxer.getString(getCreepMethod());
  }

  /* from string */

  public void setIDByString(java.lang.String ID) {
    setID(ID);
  }

  public void setIsSettingByString(java.lang.String isSetting) {
    // Boolean(String) yields true only for "true" in any letter case. "yes", "1" and null all give
    // false.
    setIsSetting((new Boolean(isSetting)).booleanValue());
  }

  public void setCreepTypeByString(java.lang.String creepType) {
    setCreepType(creepType);
  }

  public void setDirectionByString(java.lang.String direction) {
    setDirection(direction);
  }

  public void setInitialCreepByString(java.lang.String initialCreep) {
    // Double.parseDouble turns "2.5" into 2.5 and allows surrounding whitespace. It throws
    // NumberFormatException for text such as "abc" and NullPointerException for null, and in both
    // cases the field keeps its old value.
    setInitialCreep(Double.parseDouble(initialCreep));
  }

  public void setInitialPositionByString(java.lang.String initialPosition) {
    setInitialPosition(Double.parseDouble(initialPosition));
  }

  public void setTotalDistanceByString(java.lang.String totalDistance) {
    setTotalDistance(Double.parseDouble(totalDistance));
  }

  public void setCreepAmountByString(java.lang.String creepAmount) {
    setCreepAmount(creepAmount);
  }

  public void setCreepMethodByString(java.lang.String creepMethod) {
    setCreepMethod(creepMethod);
  }

  public java.lang.String toString() {
    try {
      // Any exception while building the text falls back to Object's form, the class name and hash
      // code.
      return makeTextDocument();
    } catch (java.lang.Exception exception) {
      return super.toString();
    }
  }

  /**
   * Set only through rSetParentRNode. Nothing in this class assigns it during parsing.
   */
  private IRNode parentRNode_;

  public final IRNode rGetParentRNode() {
    return parentRNode_;
  }

  public final void rSetParentRNode(IRNode parentRNode) {
    parentRNode_ = parentRNode;
  }

  public IRNode[] rGetRNodes() {
    // The list is never filled, so the result is always a zero-length array: this element has no
    // child nodes.
    java.util.List list = new java.util.ArrayList();
    return (IRNode[])list.toArray(new IRNode[list.size()]);
  }

  public static boolean isMatch(Element element) {
    // The element's namespace and local name are checked before any attribute.
    if (!URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepSetting")) {
      return false;
    }
    // Uses its own stack over the element, so the attribute checks below never touch a caller's
    // stack. IsSetting, Direction, InitialCreep, InitialPosition and TotalDistance must each be
    // present.
    RStack rstack = new RStack(element);
    /* attribute IsSetting */
    if (!URelaxer2.hasAttributeHungry(rstack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSetting")) {
      return false;
    }
    /* attribute Direction */
    if (!URelaxer2.hasAttributeHungry(rstack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Direction")) {
      return false;
    }
    /* attribute InitialCreep */
    if (!URelaxer2.hasAttributeHungry(rstack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InitialCreep")) {
      return false;
    }
    /* attribute InitialPosition */
    if (!URelaxer2.hasAttributeHungry(rstack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InitialPosition")) {
      return false;
    }
    /* attribute TotalDistance */
    if (!URelaxer2.hasAttributeHungry(rstack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TotalDistance")) {
      return false;
    }
    // After the five required attributes, the element must also report empty to the stack. ID,
    // CreepType, CreepAmount and CreepMethod are not tested here.
    if (!rstack.isEmptyElement()) {
      return false;
    }
    return true;
  }

  public static boolean isMatch(RStack rstack) {
    // Peeks without removing. When the stack holds no element, the result is false.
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
      // The stack is popped only on a match, so after a failed test the same element is still
      // there for the next candidate type.
      rstack.popElement();
      return true;
    }
    return false;
  }

}
