/*
 * Holds the attributes of a SignatureCell element in the CIP4 JDF namespace and converts them
 * between XML and Java fields. Input comes through the constructors or setup overloads (files,
 * URLs, URI strings, streams, readers, DOM nodes or an RStack), and each path ends in init, which
 * reads every attribute into a field. Output goes either to DOM through makeElement and
 * makeDocument, or to text through three matching makeTextElement variants; both paths leave out
 * null fields and always write SectionIndex. The rNSContext_ namespace context is shared by
 * reading and by both output paths. The static isMatch methods test whether an element has the
 * required attributes before a caller builds an object from it.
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
 * SignatureCell
 */
public class SignatureCell implements Serializable, Cloneable,
    IRNSContainer, IRNode {
  
  /**
   * Namespace context built with this object and the same CIP4 URI that names the SignatureCell
   * element. init declares the element's namespaces into it, makeElement applies it to the new
   * element, and the text writers take their prefixes and namespace mappings from it.
   */
  private RNSContext  rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
  
  /**
   * attribute
   */
  private String  ID_;
  
  /**
   * attribute
   */
  private Integer numberOfRaws_;
  
  /**
   * attribute
   */
  private Integer numberOfColumn_;
  
  /**
   * attribute
   */
  private String  frontPagesList_;
  
  /**
   * attribute
   */
  private String  backPagesList_;
  
  /**
   * attribute
   */
  private String  faceCells_;
  
  /**
   * attribute
   */
  private String  orientation_;
  
  /**
   * attribute
   */
  private String  bottleAxis_;
  
  /**
   * attribute
   */
  private String  bottleAxisOffset_;
  
  /**
   * attribute
   */
  private String  bottleAngle_;
  
  /**
   * attribute
   */
  private int     sectionIndex_;
  
  /**
   * attribute
   */
  private String  sectionName_;
  
  /**
   * Link to the enclosing node, changed only through rSetParentRNode. Neither the setup methods
   * nor the copy path touch it, so a copy starts with no parent.
   */
  private IRNode           parentRNode_;
  
  
  // Constructors
  public SignatureCell() {
    // ID, FaceCells and Orientation start as empty strings rather than null. Together with
    // SectionIndex, these are the attributes isMatch requires, and being non-null makes every
    // serializer write them. All other String and Integer fields stay null, so their attributes
    // are left out, and sectionIndex_ starts at 0.
    ID_ = "";     
    faceCells_ = ""; 
    orientation_ = ""; 

  }
  
  /**
   * Field initializers run before setup, so the copy gets its own new RNSContext. The original's
   * namespace declarations and its parent node are not carried over; only the twelve attribute
   * values are.
   */
  public SignatureCell(SignatureCell argOriginal) {
    setup(argOriginal);
  }
  
  /**
   * Builds from the element on top of the stack and pops it, so the stack moves past this element.
   */
  public SignatureCell(RStack argRStack) {
    setup(argRStack);
  }
  
  /**
   * Reads the root element of an already parsed document.
   */
  public SignatureCell(Document argDocument) {
    setup(argDocument.getDocumentElement());
  }
  
  public SignatureCell(Element argElement) {
    setup(argElement);
  }
  
  /**
   * Each parsing constructor passes parse and I/O failures straight to the caller through the
   * declared exceptions.
   */
  public SignatureCell(File argFile) throws IOException, SAXException,
      ParserConfigurationException {
    setup(argFile);
  }
  
  public SignatureCell(String argUri) throws IOException, SAXException,
      ParserConfigurationException {
    setup(argUri);
  }
  
  public SignatureCell(URL argURL) throws IOException, SAXException,
      ParserConfigurationException {
    setup(argURL);
  }
  
  public SignatureCell(InputStream argInputStream) throws IOException,
      SAXException, ParserConfigurationException {
    setup(argInputStream);
  }
  
  public SignatureCell(InputSource argInputSource)
      throws IOException, SAXException, ParserConfigurationException {
    setup(argInputSource);
  }
  
  public SignatureCell(Reader argReader) throws IOException, SAXException,
      ParserConfigurationException {
    setup(argReader);
  }
  
  // Setup data
  /**
   * setup
   * 
   */
  public void setup(SignatureCell argOriginal) {
    // The AsInteger getters are used for the two numeric attributes, so an absent value stays null
    // in the copy instead of becoming the -1 that getNumberOfRaws and getNumberOfColumn return.
    // The copy shares the same String and Integer objects, which are immutable.
    setID(argOriginal.getID());
    setNumberOfRaws(argOriginal.getNumberOfRawsAsInteger());
    setNumberOfColumn(argOriginal.getNumberOfColumnAsInteger());
    setFrontPagesList(argOriginal.getFrontPagesList());
    setBackPagesList(argOriginal.getBackPagesList());
    setFaceCells(argOriginal.getFaceCells());
    setOrientation(argOriginal.getOrientation());
    setBottleAxis(argOriginal.getBottleAxis());
    setBottleAxisOffset(argOriginal.getBottleAxisOffset());
    setBottleAngle(argOriginal.getBottleAngle());
    setSectionIndex(argOriginal.getSectionIndex());
    setSectionName(argOriginal.getSectionName());
  }
  
  /**
   * setup
   * 
   */
  public void setup(Document argDocument) {
    // Only the document element is read. Any content elsewhere in the document is ignored.
    setup(argDocument.getDocumentElement());
  }
  
  /**
   * setup
   * 
   */
  public void setup(Element argElement) {
    init(argElement);
  }
  
  /**
   * setup
   * 
   */
  public void setup(RStack argRStack) {
    // popElement takes the element off the stack before it is read, so a caller going through
    // sibling elements continues with the next one. Use isMatch first if the top element might not
    // be a SignatureCell.
    init(argRStack.popElement());
  }
  
  /**
   * setup
   * 
   */
  private void init(Element argElement) {
    new RStack(argElement);
    
    // Namespaces are declared before any attribute is read. Every attribute field is then
    // overwritten, including values a constructor set earlier. NumberOfRaws and NumberOfColumn are
    // read from the second namespace URI as Integer objects, so they may end up null. The other
    // strings are read as unqualified attributes, and SectionIndex is read into the primitive int.
    rNSContext_.declareNamespace(argElement);
    
    //ID
    ID_ = URelaxer.getAttributePropertyAsString(argElement, "ID");
    
    //NumberOfRaws
    numberOfRaws_ = URelaxer2.getAttributePropertyAsIntObject(argElement,
        "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberOfRaws");
    
    //NumberOfColumn
    numberOfColumn_ = URelaxer2.getAttributePropertyAsIntObject(argElement,
        "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberOfColumn");
    
    //FrontPagesList
    frontPagesList_ = URelaxer.getAttributePropertyAsString(argElement, "FrontPagesList");
    
    //BackPagesList
    backPagesList_ = URelaxer.getAttributePropertyAsString(argElement, "BackPagesList");
    
    //FaceCells
    faceCells_ = URelaxer.getAttributePropertyAsString(argElement, "FaceCells");
    
    //Orientation
    orientation_ = URelaxer.getAttributePropertyAsString(argElement, "Orientation");
    
    //BottleAxis
    bottleAxis_ = URelaxer.getAttributePropertyAsString(argElement, "BottleAxis");
    
    //BottleAxisOffset
    bottleAxisOffset_ = URelaxer.getAttributePropertyAsString(argElement, "BottleAxisOffset");
    
    //BottleAngle
    bottleAngle_ = URelaxer.getAttributePropertyAsString(argElement, "BottleAngle");
    
    //SectionIndex
    sectionIndex_ = URelaxer.getAttributePropertyAsInt(argElement, "SectionIndex");
    
    //SectionName
    sectionName_ = URelaxer.getAttributePropertyAsString(argElement, "SectionName");
  }
  
  /**
   * clone
   * 
   */
  @Override
  public Object clone() {
    // Builds a new object through the copy constructor instead of calling super.clone, so no
    // CloneNotSupportedException can arise, and the clone gets a new namespace context.
    return new SignatureCell(this);
  }
  
  /**
   * makeElement
   * 
   */
  public void makeElement(Node argParentNode) {
    Document doc;
    // In DOM, a Document node returns null from getOwnerDocument, so a Document parent is used
    // directly; the element then becomes its root.
    if (argParentNode instanceof Document) {
      doc = (Document)argParentNode;
    } else {
      doc = argParentNode.getOwnerDocument();
    }
    
    // The element is created in the CIP4 namespace, the same URI that isMatch checks when reading.
    Element elem = doc.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "SignatureCell");
    
    // Namespace declarations from the context are applied before attributes are added, so the
    // qualified numeric attributes that follow can use those prefixes.
    rNSContext_.setupNamespace(elem);
    
    //ID
    if (ID_ != null) {
      URelaxer.setAttributePropertyByString(elem, "ID", ID_);
    }
    
    //NumberOfRaws
    if (numberOfRaws_ != null) {
      // The two numeric attributes are written with the namespace context because they belong to
      // the second namespace URI; the string attributes are written unqualified.
      URelaxer2.setAttributePropertyByInt(elem,
          "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberOfRaws", numberOfRaws_,
          rNSContext_);
    }
    
    //NumberOfColumn
    if (numberOfColumn_ != null) {
      URelaxer2.setAttributePropertyByInt(elem,
          "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberOfColumn", numberOfColumn_,
          rNSContext_);
    }
    
    //FrontPagesList
    if (frontPagesList_ != null) {
      URelaxer.setAttributePropertyByString(elem, "FrontPagesList", frontPagesList_);
    }
    
    //BackPagesList
    if (backPagesList_ != null) {
      URelaxer.setAttributePropertyByString(elem, "BackPagesList", backPagesList_);
    }
    
    //FaceCells
    if (faceCells_ != null) {
      URelaxer.setAttributePropertyByString(elem, "FaceCells", faceCells_);
    }
    
    //Orientation
    if (orientation_ != null) {
      URelaxer.setAttributePropertyByString(elem, "Orientation", orientation_);
    }
    
    //BottleAxis
    if (bottleAxis_ != null) {
      URelaxer.setAttributePropertyByString(elem, "BottleAxis", bottleAxis_);
    }
    
    //BottleAxisOffset
    if (bottleAxisOffset_ != null) {
      URelaxer.setAttributePropertyByString(elem, "BottleAxisOffset", bottleAxisOffset_);
    }
    
    //BottleAngle
    if (bottleAngle_ != null) {
      URelaxer.setAttributePropertyByString(elem, "BottleAngle", bottleAngle_);
    }
    
    //SectionIndex
    URelaxer.setAttributePropertyByInt(elem, "SectionIndex", sectionIndex_);
    
    //SectionName
    if (sectionName_ != null) {
      URelaxer.setAttributePropertyByString(elem, "SectionName", sectionName_);
    }
    
    // The element is attached to the parent only after all of its attributes are set.
    // SectionIndex, set just above, has no null guard and so always appears, even when it is 0.
    argParentNode.appendChild(elem);
  }
  
  /**
   * setup
   * 
   */
  public void setup(File argFile) throws IOException, SAXException,
      ParserConfigurationException {
    // The file is turned into a URL and parsed through the URL overload.
    setup(argFile.toURL());
  }
  
  /**
   * setup
   * 
   */
  public void setup(String argUri) throws IOException, SAXException,
      ParserConfigurationException {
    // Parsing happens before setup(Document) is called, so a parse failure throws before any field
    // changes. The object keeps its earlier values in that case.
    setup(UJAXP.getDocument(argUri, 2));
  }
  
  /**
   * setup
   * 
   */
  public void setup(URL argURL) throws IOException, SAXException,
      ParserConfigurationException {
    setup(UJAXP.getDocument(argURL, 2));
  }
  
  /**
   * setup
   * 
   */
  public void setup(InputStream argInputStream) throws IOException,
      SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(argInputStream, 2));
  }
  
  /**
   * setup
   * 
   */
  public void setup(InputSource argSource) throws IOException, SAXException,
      ParserConfigurationException {
    setup(UJAXP.getDocument(argSource, 2));
  }
  
  /**
   * setup
   * 
   */
  public void setup(Reader argReader) throws IOException, SAXException,
      ParserConfigurationException {
    setup(UJAXP.getDocument(argReader, 2));
  }
  
  // Make document
  /**
   * makeDocument
   * 
   */
  public Document makeDocument() throws ParserConfigurationException {
    // Makes a new document whose only root is this SignatureCell element.
    Document doc = UJAXP.makeDocument();
    makeElement(doc);
    return doc;
  }
  
  /**
   * Returns the live context; changes to it affect all later DOM and text output.
   */
  public final RNSContext rGetRNSContext() {
    return rNSContext_;
  }
  
  /**
   * Replacing the context changes the prefixes and namespace declarations that makeElement and the
   * makeTextElement methods write from then on.
   */
  public final void rSetRNSContext(RNSContext value) {
    rNSContext_ = value;
  }
  
  /**
   * getID
   * 
   */
  public final String getID() {
    return ID_;
  }
  
  /**
   * setID
   * 
   */
  public final void setID(String value) {
    ID_ = value;
  }
  
  /**
   * getNumberOfRaws
   * 
   */
  public int getNumberOfRaws() {
    // Returns -1 when the attribute is absent. A stored value of -1 gives the same result, so use
    // checkNumberOfRaws or getNumberOfRawsAsInteger to tell them apart.
    if (numberOfRaws_ == null) {
      return -1;
    } else {
      return numberOfRaws_.intValue();
    }
  }
  
  /**
   * getNumberOfRaws
   * 
   */
  public int getNumberOfRaws(int defaultValue) {
    // The caller chooses the fallback: when the attribute is unset, getNumberOfRaws(1) returns 1;
    // when 4 is stored, it returns 4.
    if (numberOfRaws_ == null) {
      return defaultValue;
    } else {
      return numberOfRaws_.intValue();
    }
  }
  
  /**
   * getNumberOfRawsAsInteger
   * 
   */
  public Integer getNumberOfRawsAsInteger() {
    // Returns null when absent; the copy setup relies on this to keep absence as it is.
    return numberOfRaws_;
  }
  
  /**
   * checkNumberOfRaws
   * 
   */
  public boolean checkNumberOfRaws() {
    // True exactly when makeElement and the text writers will output NumberOfRaws.
    return numberOfRaws_ != null ? true : false;
  }
  
  /**
   * setNumberOfRaws
   * 
   */
  public void setNumberOfRaws(int value) {
    numberOfRaws_ = new Integer(value);
  }
  
  /**
   * setNumberOfRaws
   * 
   */
  public void setNumberOfRaws(Integer value) {
    // Passing null removes NumberOfRaws from all later output.
    numberOfRaws_ = value;
  }
  
  /**
   * getNumberOfColumn
   * 
   */
  public int getNumberOfColumn() {
    // Same -1 sentinel for an absent NumberOfColumn as for NumberOfRaws.
    if (numberOfColumn_ == null) {
      return -1;
    } else {
      return numberOfColumn_.intValue();
    }
  }
  
  /**
   * getNumberOfColumn
   * 
   */
  public int getNumberOfColumn(int defaultValue) {
    // For example, getNumberOfColumn(2) gives 2 when unset and the stored value otherwise.
    if (numberOfColumn_ == null) {
      return defaultValue;
    } else {
      return numberOfColumn_.intValue();
    }
  }
  
  /**
   * getNumberOfColumnAsInteger
   * 
   */
  public Integer getNumberOfColumnAsInteger() {
    return numberOfColumn_;
  }
  
  /**
   * checkNumberOfColumn
   * 
   */
  public boolean checkNumberOfColumn() {
    // True exactly when NumberOfColumn will be written.
    return numberOfColumn_ != null ? true : false;
  }
  
  /**
   * setNumberOfColumn
   * 
   */
  public void setNumberOfColumn(int value) {
    numberOfColumn_ = new Integer(value);
  }
  
  /**
   * setNumberOfColumn
   * 
   */
  public void setNumberOfColumn(Integer value) {
    // Passing null removes NumberOfColumn from all later output.
    numberOfColumn_ = value;
  }
  
  /**
   * getFrontPagesList
   * 
   */
  public final String getFrontPagesList() {
    return frontPagesList_;
  }
  
  /**
   * setFrontPagesList
   * 
   */
  public final void setFrontPagesList(String value) {
    frontPagesList_ = value;
  }
  
  /**
   * getBackPagesList
   * 
   */
  public final String getBackPagesList() {
    return backPagesList_;
  }
  
  /**
   * setBackPagesList
   * 
   */
  public final void setBackPagesList(String value) {
    backPagesList_ = value;
  }
  
  /**
   * getFaceCells
   * 
   */
  public final String getFaceCells() {
    return faceCells_;
  }
  
  /**
   * setFaceCells
   * 
   */
  public final void setFaceCells(String value) {
    faceCells_ = value;
  }
  
  /**
   * getOrientation
   * 
   */
  public final String getOrientation() {
    return orientation_;
  }
  
  /**
   * setOrientation
   * 
   */
  public final void setOrientation(String value) {
    orientation_ = value;
  }
  
  /**
   * getBottleAxis
   * 
   */
  public final String getBottleAxis() {
    return bottleAxis_;
  }
  
  /**
   * setBottleAxis
   * 
   */
  public final void setBottleAxis(String value) {
    bottleAxis_ = value;
  }
  
  /**
   * getBottleAxisOffset
   * 
   */
  public final String getBottleAxisOffset() {
    return bottleAxisOffset_;
  }
  
  /**
   * setBottleAxisOffset
   * 
   */
  public final void setBottleAxisOffset(String value) {
    bottleAxisOffset_ = value;
  }
  
  /**
   * getBottleAngle
   * 
   */
  public final String getBottleAngle() {
    return bottleAngle_;
  }
  
  /**
   * setBottleAngle
   * 
   */
  public final void setBottleAngle(String value) {
    bottleAngle_ = value;
  }
  
  /**
   * getSectionIndex
   * 
   */
  public final int getSectionIndex() {
    // SectionIndex has no absent state. It is 0 unless it is read or set, and it is always
    // serialized.
    return sectionIndex_;
  }
  
  /**
   * setSectionIndex
   * 
   */
  public final void setSectionIndex(int value) {
    sectionIndex_ = value;
  }
  
  /**
   * getSectionName
   * 
   */
  public final String getSectionName() {
    return sectionName_;
  }
  
  /**
   * setSectionName
   * 
   */
  public final void setSectionName(String value) {
    sectionName_ = value;
  }
  
  /**
   * makeTextDocument
   * 
   */
  public String makeTextDocument() {
    // Collects the text from the StringBuffer variant into a String; toString uses this result.
    StringBuffer strbuf = new StringBuffer();
    makeTextElement(strbuf);
    return new String(strbuf);
  }
  
  /**
   * makeTextElement
   * 
   */
  public void makeTextElement(StringBuffer argStrBuf) {
    
    // The same prefix is used for the start tag and the end tag, so the two names always match.
    String uri = "http://www.CIP4.org/JDFSchema_1_1";
    String pref = rNSContext_.getPrefixByUri(uri);
    argStrBuf.append("<");
    URelaxer.makeQName(pref, "SignatureCell", argStrBuf);
    // Namespace mappings are written straight after the element name, ahead of all attributes.
    rNSContext_.makeNSMappings(argStrBuf);
    //ID
    if (ID_ != null) {
      // Each attribute is written only when its field is non-null, in the same order as
      // makeElement. String values go through escapeAttrQuot because they sit inside double
      // quotes.
      argStrBuf.append(" ");
      rNSContext_.makeQName("", "ID", argStrBuf);
      argStrBuf.append("=\"");
      argStrBuf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      argStrBuf.append("\"");
    }
    //NumberOfRaws
    if (numberOfRaws_ != null) {
      argStrBuf.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberOfRaws",
          argStrBuf);
      argStrBuf.append("=\"");
      // The null check above means the -1 absence value of getNumberOfRaws is never printed here.
      // Numbers are written without escaping because digits need none.
      argStrBuf.append(URelaxer.getString(getNumberOfRaws()));
      argStrBuf.append("\"");
    }
    //NumberOfColumn
    if (numberOfColumn_ != null) {
      argStrBuf.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberOfColumn",
          argStrBuf);
      argStrBuf.append("=\"");
      argStrBuf.append(URelaxer.getString(getNumberOfColumn()));
      argStrBuf.append("\"");
    }
    //FrontPagesList
    if (frontPagesList_ != null) {
      argStrBuf.append(" ");
      rNSContext_.makeQName("", "FrontPagesList", argStrBuf);
      argStrBuf.append("=\"");
      argStrBuf.append(URelaxer.escapeAttrQuot(URelaxer
          .getString(getFrontPagesList())));
      argStrBuf.append("\"");
    }
    //BackPagesList
    if (backPagesList_ != null) {
      argStrBuf.append(" ");
      rNSContext_.makeQName("", "BackPagesList", argStrBuf);
      argStrBuf.append("=\"");
      argStrBuf.append(URelaxer.escapeAttrQuot(URelaxer
          .getString(getBackPagesList())));
      argStrBuf.append("\"");
    }
    //FaceCells
    if (faceCells_ != null) {
      argStrBuf.append(" ");
      rNSContext_.makeQName("", "FaceCells", argStrBuf);
      argStrBuf.append("=\"");
      argStrBuf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getFaceCells())));
      argStrBuf.append("\"");
    }
    //Orientation
    if (orientation_ != null) {
      argStrBuf.append(" ");
      rNSContext_.makeQName("", "Orientation", argStrBuf);
      argStrBuf.append("=\"");
      argStrBuf
          .append(URelaxer.escapeAttrQuot(URelaxer.getString(getOrientation())));
      argStrBuf.append("\"");
    }
    //BottleAxis
    if (bottleAxis_ != null) {
      argStrBuf.append(" ");
      rNSContext_.makeQName("", "BottleAxis", argStrBuf);
      argStrBuf.append("=\"");
      argStrBuf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getBottleAxis())));
      argStrBuf.append("\"");
    }
    //BottleAxisOffset
    if (bottleAxisOffset_ != null) {
      argStrBuf.append(" ");
      rNSContext_.makeQName("", "BottleAxisOffset", argStrBuf);
      argStrBuf.append("=\"");
      argStrBuf.append(URelaxer.escapeAttrQuot(URelaxer
          .getString(getBottleAxisOffset())));
      argStrBuf.append("\"");
    }
    //BottleAngle
    if (bottleAngle_ != null) {
      argStrBuf.append(" ");
      rNSContext_.makeQName("", "BottleAngle", argStrBuf);
      argStrBuf.append("=\"");
      argStrBuf
          .append(URelaxer.escapeAttrQuot(URelaxer.getString(getBottleAngle())));
      argStrBuf.append("\"");
    }
    //SectionIndex
    argStrBuf.append(" ");
    rNSContext_.makeQName("", "SectionIndex", argStrBuf);
    argStrBuf.append("=\"");
    // SectionIndex has no null guard, so it is always written, with 0 when unset.
    argStrBuf.append(URelaxer.getString(getSectionIndex()));
    argStrBuf.append("\"");
    //SectionName
    if (sectionName_ != null) {
      argStrBuf.append(" ");
      rNSContext_.makeQName("", "SectionName", argStrBuf);
      argStrBuf.append("=\"");
      argStrBuf
          .append(URelaxer.escapeAttrQuot(URelaxer.getString(getSectionName())));
      argStrBuf.append("\"");
    }
    // The element never has content: the start tag is closed and the end tag follows at once.
    argStrBuf.append(">");
    
    argStrBuf.append("</");
    URelaxer.makeQName(pref, "SignatureCell", argStrBuf);
    argStrBuf.append(">");
  }
  
  /**
   * makeTextElement
   * 
   */
  public void makeTextElement(Writer argWriter) throws IOException {
    // Writes the same text as the StringBuffer variant, so any change to one of the three writers
    // must be made to all three. An IOException partway through leaves partial output in the
    // writer.
    String uri = "http://www.CIP4.org/JDFSchema_1_1";
    String pref = rNSContext_.getPrefixByUri(uri);
    argWriter.write("<");
    URelaxer.makeQName(pref, "SignatureCell", argWriter);
    rNSContext_.makeNSMappings(argWriter);
    //ID
    if (ID_ != null) {
      argWriter.write(" ");
      rNSContext_.makeQName("", "ID", argWriter);
      argWriter.write("=\"");
      argWriter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      argWriter.write("\"");
    }
    //NumberOfRaws
    if (numberOfRaws_ != null) {
      argWriter.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
          "NumberOfRaws", argWriter);
      argWriter.write("=\"");
      argWriter.write(URelaxer.getString(getNumberOfRaws()));
      argWriter.write("\"");
    }
    //NumberOfColumn
    if (numberOfColumn_ != null) {
      argWriter.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
          "NumberOfColumn", argWriter);
      argWriter.write("=\"");
      argWriter.write(URelaxer.getString(getNumberOfColumn()));
      argWriter.write("\"");
    }
    //FrontPagesList
    if (frontPagesList_ != null) {
      argWriter.write(" ");
      rNSContext_.makeQName("", "FrontPagesList", argWriter);
      argWriter.write("=\"");
      argWriter.write(URelaxer.escapeAttrQuot(URelaxer
          .getString(getFrontPagesList())));
      argWriter.write("\"");
    }
    //BackPagesList
    if (backPagesList_ != null) {
      argWriter.write(" ");
      rNSContext_.makeQName("", "BackPagesList", argWriter);
      argWriter.write("=\"");
      argWriter.write(URelaxer.escapeAttrQuot(URelaxer
          .getString(getBackPagesList())));
      argWriter.write("\"");
    }
    //FaceCells
    if (faceCells_ != null) {
      argWriter.write(" ");
      rNSContext_.makeQName("", "FaceCells", argWriter);
      argWriter.write("=\"");
      argWriter
          .write(URelaxer.escapeAttrQuot(URelaxer.getString(getFaceCells())));
      argWriter.write("\"");
    }
    //Orientation
    if (orientation_ != null) {
      argWriter.write(" ");
      rNSContext_.makeQName("", "Orientation", argWriter);
      argWriter.write("=\"");
      argWriter
          .write(URelaxer.escapeAttrQuot(URelaxer.getString(getOrientation())));
      argWriter.write("\"");
    }
    //BottleAxis
    if (bottleAxis_ != null) {
      argWriter.write(" ");
      rNSContext_.makeQName("", "BottleAxis", argWriter);
      argWriter.write("=\"");
      argWriter
          .write(URelaxer.escapeAttrQuot(URelaxer.getString(getBottleAxis())));
      argWriter.write("\"");
    }
    //BottleAxisOffset
    if (bottleAxisOffset_ != null) {
      argWriter.write(" ");
      rNSContext_.makeQName("", "BottleAxisOffset", argWriter);
      argWriter.write("=\"");
      argWriter.write(URelaxer.escapeAttrQuot(URelaxer
          .getString(getBottleAxisOffset())));
      argWriter.write("\"");
    }
    //BottleAngle
    if (bottleAngle_ != null) {
      argWriter.write(" ");
      rNSContext_.makeQName("", "BottleAngle", argWriter);
      argWriter.write("=\"");
      argWriter
          .write(URelaxer.escapeAttrQuot(URelaxer.getString(getBottleAngle())));
      argWriter.write("\"");
    }
    //SectionIndex
    argWriter.write(" ");
    rNSContext_.makeQName("", "SectionIndex", argWriter);
    argWriter.write("=\"");
    argWriter.write(URelaxer.getString(getSectionIndex()));
    argWriter.write("\"");
    //SectionName
    if (sectionName_ != null) {
      argWriter.write(" ");
      rNSContext_.makeQName("", "SectionName", argWriter);
      argWriter.write("=\"");
      argWriter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSectionName())));
      argWriter.write("\"");
    }
    argWriter.write(">");
    
    argWriter.write("</");
    URelaxer.makeQName(pref, "SignatureCell", argWriter);
    argWriter.write(">");
  }
  
  /**
   * makeTextElement
   * 
   */
  public void makeTextElement(PrintWriter argWriter) {
    // PrintWriter variant of the same output. PrintWriter does not throw IOException, so write
    // errors are found only through its checkError.
    String uri = "http://www.CIP4.org/JDFSchema_1_1";
    String pref = rNSContext_.getPrefixByUri(uri);
    argWriter.print("<");
    URelaxer.makeQName(pref, "SignatureCell", argWriter);
    rNSContext_.makeNSMappings(argWriter);
    //ID
    if (ID_ != null) {
      argWriter.print(" ");
      rNSContext_.makeQName("", "ID", argWriter);
      argWriter.print("=\"");
      argWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      argWriter.print("\"");
    }
    //NumberOfRaws
    if (numberOfRaws_ != null) {
      argWriter.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
          "NumberOfRaws", argWriter);
      argWriter.print("=\"");
      argWriter.print(URelaxer.getString(getNumberOfRaws()));
      argWriter.print("\"");
    }
    //NumberOfColumn
    if (numberOfColumn_ != null) {
      argWriter.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
          "NumberOfColumn", argWriter);
      argWriter.print("=\"");
      argWriter.print(URelaxer.getString(getNumberOfColumn()));
      argWriter.print("\"");
    }
    //FrontPagesList
    if (frontPagesList_ != null) {
      argWriter.print(" ");
      rNSContext_.makeQName("", "FrontPagesList", argWriter);
      argWriter.print("=\"");
      argWriter.print(URelaxer.escapeAttrQuot(URelaxer
          .getString(getFrontPagesList())));
      argWriter.print("\"");
    }
    //BackPagesList
    if (backPagesList_ != null) {
      argWriter.print(" ");
      rNSContext_.makeQName("", "BackPagesList", argWriter);
      argWriter.print("=\"");
      argWriter.print(URelaxer.escapeAttrQuot(URelaxer
          .getString(getBackPagesList())));
      argWriter.print("\"");
    }
    //FaceCells
    if (faceCells_ != null) {
      argWriter.print(" ");
      rNSContext_.makeQName("", "FaceCells", argWriter);
      argWriter.print("=\"");
      argWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getFaceCells())));
      argWriter.print("\"");
    }
    //Orientation
    if (orientation_ != null) {
      argWriter.print(" ");
      rNSContext_.makeQName("", "Orientation", argWriter);
      argWriter.print("=\"");
      argWriter
          .print(URelaxer.escapeAttrQuot(URelaxer.getString(getOrientation())));
      argWriter.print("\"");
    }
    //BottleAxis
    if (bottleAxis_ != null) {
      argWriter.print(" ");
      rNSContext_.makeQName("", "BottleAxis", argWriter);
      argWriter.print("=\"");
      argWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getBottleAxis())));
      argWriter.print("\"");
    }
    //BottleAxisOffset
    if (bottleAxisOffset_ != null) {
      argWriter.print(" ");
      rNSContext_.makeQName("", "BottleAxisOffset", argWriter);
      argWriter.print("=\"");
      argWriter.print(URelaxer.escapeAttrQuot(URelaxer
          .getString(getBottleAxisOffset())));
      argWriter.print("\"");
    }
    //BottleAngle
    if (bottleAngle_ != null) {
      argWriter.print(" ");
      rNSContext_.makeQName("", "BottleAngle", argWriter);
      argWriter.print("=\"");
      argWriter
          .print(URelaxer.escapeAttrQuot(URelaxer.getString(getBottleAngle())));
      argWriter.print("\"");
    }
    //SectionIndex
    argWriter.print(" ");
    rNSContext_.makeQName("", "SectionIndex", argWriter);
    argWriter.print("=\"");
    argWriter.print(URelaxer.getString(getSectionIndex()));
    argWriter.print("\"");
    //SectionName
    if (sectionName_ != null) {
      argWriter.print(" ");
      rNSContext_.makeQName("", "SectionName", argWriter);
      argWriter.print("=\"");
      argWriter
          .print(URelaxer.escapeAttrQuot(URelaxer.getString(getSectionName())));
      argWriter.print("\"");
    }
    argWriter.print(">");
    
    argWriter.print("</");
    URelaxer.makeQName(pref, "SignatureCell", argWriter);
    argWriter.print(">");
  }
  
  /**
   * makeTextAttribute
   * 
   */
  public void makeTextAttribute(StringBuffer argStrBuf) {}
  
  /**
   * makeTextAttribute
   * 
   */
  public void makeTextAttribute(Writer argWriter)
      throws IOException {}
  
  /**
   * makeTextAttribute
   * 
   */
  public void makeTextAttribute(PrintWriter argWriter) {}
  
  /**
   * getIDAsString
   * 
   */
  public String getIDAsString() {
    // The AsString getters pass each value through URelaxer.getString.
    return URelaxer.getString(getID());
  }
  
  /**
   * getNumberOfRawsAsString
   * 
   */
  public String getNumberOfRawsAsString() {
    // The conversion starts from getNumberOfRaws, so an unset value and a stored -1 give the same
    // string.
    return URelaxer.getString(getNumberOfRaws());
  }
  
  /**
   * getNumberOfColumnAsString
   * 
   */
  public String getNumberOfColumnAsString() {
    return URelaxer.getString(getNumberOfColumn());
  }
  
  /**
   * getFrontPagesListAsString
   * 
   */
  public String getFrontPagesListAsString() {
    return URelaxer.getString(getFrontPagesList());
  }
  
  /**
   * getBackPagesListAsString
   * 
   */
  public String getBackPagesListAsString() {
    return URelaxer.getString(getBackPagesList());
  }
  
  /**
   * getFaceCellsAsString
   * 
   */
  public String getFaceCellsAsString() {
    return URelaxer.getString(getFaceCells());
  }
  
  /**
   * getOrientationAsString
   * 
   */
  public String getOrientationAsString() {
    return URelaxer.getString(getOrientation());
  }
  
  /**
   * getBottleAxisAsString
   * 
   */
  public String getBottleAxisAsString() {
    return URelaxer.getString(getBottleAxis());
  }
  
  /**
   * getBottleAxisOffsetAsString
   * 
   */
  public String getBottleAxisOffsetAsString() {
    return URelaxer.getString(getBottleAxisOffset());
  }
  
  /**
   * getBottleAngleAsString
   * 
   */
  public String getBottleAngleAsString() {
    return URelaxer.getString(getBottleAngle());
  }
  
  /**
   * getSectionIndexAsString
   * 
   */
  public String getSectionIndexAsString() {
    // SectionIndex always has a value, so this always converts a stored or default int.
    return URelaxer.getString(getSectionIndex());
  }
  
  /**
   * getSectionNameAsString
   * 
   */
  public String getSectionNameAsString() {
    return URelaxer.getString(getSectionName());
  }
  
  /**
   * setIDByString
   * 
   */
  public void setIDByString(String argString) {
    setID(argString);
  }
  
  /**
   * setNumberOfRawsByString
   * 
   */
  public void setNumberOfRawsByString(String argString) {
    // Integer.parseInt throws NumberFormatException for null, empty, non-numeric or out-of-range
    // text; for example, "12" stores 12. A successful call never leaves the field null.
    setNumberOfRaws(Integer.parseInt(argString));
  }
  
  /**
   * setNumberOfColumnByString
   * 
   */
  public void setNumberOfColumnByString(String argString) {
    // Follows the same parsing rules as setNumberOfRawsByString.
    setNumberOfColumn(Integer.parseInt(argString));
  }
  
  /**
   * setFrontPagesListByString
   * 
   */
  public void setFrontPagesListByString(String argString) {
    setFrontPagesList(argString);
  }
  
  /**
   * setBackPagesListByString
   * 
   */
  public void setBackPagesListByString(String argString) {
    setBackPagesList(argString);
  }
  
  /**
   * setFaceCellsByString
   * 
   */
  public void setFaceCellsByString(String argString) {
    setFaceCells(argString);
  }
  
  /**
   * setOrientationByString
   * 
   */
  public void setOrientationByString(String argString) {
    setOrientation(argString);
  }
  
  /**
   * setBottleAxisByString
   * 
   */
  public void setBottleAxisByString(String argString) {
    setBottleAxis(argString);
  }
  
  /**
   * setBottleAxisOffsetByString
   * 
   */
  public void setBottleAxisOffsetByString(String argString) {
    setBottleAxisOffset(argString);
  }
  
  /**
   * setBottleAngleByString
   * 
   */
  public void setBottleAngleByString(String argString) {
    setBottleAngle(argString);
  }
  
  /**
   * setSectionIndexByString
   * 
   */
  public void setSectionIndexByString(String argString) {
    // Parsing errors are thrown before the field is touched, so a bad string leaves the old index
    // in place.
    setSectionIndex(Integer.parseInt(argString));
  }
  
  /**
   * setSectionNameByString
   * 
   */
  public void setSectionNameByString(String argString) {
    setSectionName(argString);
  }
  
  /**
   * toString
   * 
   */
  @Override
  public String toString() {
    // Returns the XML text. Any exception from building it is discarded and Object.toString is
    // used instead.
    try {
      return makeTextDocument();
    } catch (Exception e) {
    }
    return super.toString();
  }
  
  // For RNode
  public final IRNode rGetParentRNode() {
    return parentRNode_;
  }
  
  /**
   * The caller must maintain this link; nothing else in this class sets it.
   */
  public final void rSetParentRNode(IRNode value) {
    parentRNode_ = value;
  }
  
  /**
   * SignatureCell has no child nodes, so this always returns an empty array.
   */
  public IRNode[] rGetRNodes() {
    List rnodes = new ArrayList();
    
    return (IRNode[])rnodes.toArray(new IRNode[rnodes.size()]);
  }
  
  // Other methods
  /**
   * isMatch
   * 
   */
  public static boolean isMatch(Element argElement) {
    // The element must first be SignatureCell in the CIP4 namespace; otherwise no attribute is
    // checked.
    if (!URelaxer2.isTargetElement(argElement,
        "http://www.CIP4.org/JDFSchema_1_1", "SignatureCell"))
      return false;
    // The checks run on a new stack over the element, so the caller's stack is not changed.
    RStack stack = new RStack(argElement);
    
    //ID
    if (!URelaxer.hasAttributeHungry(stack, "ID"))
      return false;
    
    //FaceCells
    if (!URelaxer.hasAttributeHungry(stack, "FaceCells"))
      return false;
    
    //Orientation
    if (!URelaxer.hasAttributeHungry(stack, "Orientation"))
      return false;
    
    //SectionIndex
    if (!URelaxer.hasAttributeHungry(stack, "SectionIndex"))
      return false;
    
    // Only the four required attributes are checked; the optional ones are never tested. The stack
    // must then report an empty element for a match.
    if (!stack.isEmptyElement())
      return false;
    return true;
  }
  
  /**
   * isMatch
   * 
   */
  public static boolean isMatch(RStack argRStack) {
    // peekElement leaves the stack unchanged, and a null top element means no match.
    Element elem = argRStack.peekElement();
    if (elem == null)
      return false;
    return isMatch(elem);
  }
  
  /**
   * isMatchHungry
   * 
   */
  public static boolean isMatchHungry(RStack argRStack) {
    Element elem = argRStack.peekElement();
    if (elem == null)
      return false;
    if (isMatch(elem)) {
      // The element is popped only on a match, so after a failure the caller can try other element
      // types at the same position.
      argRStack.popElement();
      return true;
    }
    return false;
  }
  
}
