/*
 * Holds the eight attributes of a MISDetails XML element as strings and converts between that
 * element and this object. Every parsing entry point (files, URLs, text, streams, readers,
 * InputSource, Document, Element, RStack) ends in init, which reads each attribute from one
 * element. Output goes the other way, either as a DOM element built by makeElement or as markup
 * text from the makeTextElement overloads, which write the same attributes in the same order. The
 * element carries no content: isMatch accepts it only when its name matches and an RStack over it
 * reports empty. A null field is left out of every output form.
 */
package jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult;

import java.io.File;
import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds only String fields, so serialization needs nothing extra; clone goes through the copy
 * constructor rather than Object.clone.
 */
public class MISDetails implements Serializable, Cloneable {

/**
 * Each field backs the attribute of the same name; null means "omit from output", and init
 * overwrites all eight when an element is read.
 */
private String costType_;
private String deviceOperationMode_;
private String ID_;
private String status_;
private String workType_;
private String workTypeDetails_;
private String xmlns_;
private String xmlnsScr_;
  /**
   * Starts every field as an empty string rather than null, so an object built this way writes all
   * eight attributes.
   */
  public MISDetails() {
    costType_ = "";
    deviceOperationMode_ = "";
    ID_ = "";
    status_ = "";
    workType_ = "";
    workTypeDetails_ = "";
    xmlns_ = "";
    xmlnsScr_ = "";
  }
  /**
   * Copies field references from targetObject; Strings are immutable, so the two objects cannot
   * affect each other through these fields. A null targetObject throws NullPointerException at the
   * first getter call.
   */
  public MISDetails(MISDetails targetObject) {
    setup(targetObject);
  }
  /**
   * Consumes the next element from rstack; see setup(RStack) for the lack of a name check.
   */
  public MISDetails(RStack rstack) {
    setup(rstack);
  }
  public MISDetails(Document document) {
    setup(document.getDocumentElement());
  }
  public MISDetails(Element element) {
    setup(element);
  }
  /**
   * Parses the file as XML and reads its root element; parse and I/O failures surface as the
   * declared exceptions.
   */
  public MISDetails(File file)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(file);
  }
  public MISDetails(String elementText)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(elementText);
  }
  public MISDetails(java.net.URL elementURL)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(elementURL);
  }
  public MISDetails(java.io.InputStream elementStream)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(elementStream);
  }
  public MISDetails(org.xml.sax.InputSource elementInputSrc)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(elementInputSrc);
  }
  public MISDetails(java.io.Reader elementReader)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(elementReader);
  }

  /**
   * Copies through the setters, so nulls are copied too and the result matches targetObject field
   * for field.
   */
  public void setup(MISDetails targetObject)
  {
    setCostType(targetObject.getCostType());
    setDeviceOperationMode(targetObject.getDeviceOperationMode());
    setID(targetObject.getID());
    setStatus(targetObject.getStatus());
    setWorkType(targetObject.getWorkType());
    setWorkTypeDetails(targetObject.getWorkTypeDetails());
    setXmlns(targetObject.getXmlns());
    setXmlnsScr(targetObject.getXmlnsScr());
  }
  public void setup(Document document)
  {
    setup(document.getDocumentElement());
  }
  /**
   * Every DOM-based path ends here, and because init replaces all eight fields, calling setup on
   * an existing object discards its earlier values.
   */
  public void setup(Element element)
  {
    init(element);
  }
  public void setup(RStack rstack)
  {
    // popElement removes the element from rstack before it is read, and nothing here checks its
    // name, so use isMatch(RStack) first when the next element may be of another kind.
    init(rstack.popElement());
  }

private void init(Element topElement)
{
  RStack rstack;
  rstack = new RStack(topElement);
  // Attribute names are matched exactly, including the namespace-declaration names xmlns and
  // xmlns:scr read last.
  costType_ = URelaxer.getAttributePropertyAsString(topElement,"CostType");
  deviceOperationMode_ = URelaxer.getAttributePropertyAsString(topElement,"DeviceOperationMode");
  ID_ = URelaxer.getAttributePropertyAsString(topElement,"ID");
  status_ = URelaxer.getAttributePropertyAsString(topElement,"Status");
  workType_ = URelaxer.getAttributePropertyAsString(topElement,"WorkType");
  workTypeDetails_ = URelaxer.getAttributePropertyAsString(topElement,"WorkTypeDetails");
  xmlns_ = URelaxer.getAttributePropertyAsString(topElement,"xmlns");
  xmlnsScr_ = URelaxer.getAttributePropertyAsString(topElement,"xmlns:scr");
}

  public Object clone() {
    return (Object)(new MISDetails(this));
  }

  /**
   * Appends a new MISDetails element as the last child of topNode. Under DOM rules a Document
   * holds only one element child, so passing a Document that already has a root element makes
   * appendChild throw a DOMException.
   */
  public void makeElement(Node topNode)
  {
    Document document;
    // The element must be created by the Document that owns topNode; a node from another document
    // would be rejected by appendChild.
    if (topNode instanceof Document)
        document = (Document) topNode;
    else
        document = topNode.getOwnerDocument();
    Element element = document.createElement("MISDetails");
    // Null fields are skipped, so a null attribute is absent from the element rather than written
    // empty.
    if (costType_ != null) URelaxer.setAttributePropertyByString(element,"CostType",costType_);
    if (deviceOperationMode_ != null) URelaxer.setAttributePropertyByString(element,"DeviceOperationMode",deviceOperationMode_);
    if (ID_ != null) URelaxer.setAttributePropertyByString(element,"ID",ID_);
    if (status_ != null) URelaxer.setAttributePropertyByString(element,"Status",status_);
    if (workType_ != null) URelaxer.setAttributePropertyByString(element,"WorkType",workType_);
    if (workTypeDetails_ != null) URelaxer.setAttributePropertyByString(element,"WorkTypeDetails",workTypeDetails_);
    if (xmlns_ != null) URelaxer.setAttributePropertyByString(element,"xmlns",xmlns_);
    if (xmlnsScr_ != null) URelaxer.setAttributePropertyByString(element,"xmlns:scr",xmlnsScr_);
    topNode.appendChild(element);
  }
  /**
   * Turns the file into a URL and shares the URL parsing path.
   */
  public void setup(File file)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(file.toURL());
  }

  public void setup(String xmlText)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    // The parsed result goes to setup(Document), so only the root element's attributes are read;
    // the second argument is 0 in every parsing overload here.
    setup(UJAXP.getDocument(xmlText, 0));
  }
  public void setup(java.net.URL xmlURL)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(UJAXP.getDocument(xmlURL, 0));
  }
  public void setup(java.io.InputStream xmlStream)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(UJAXP.getDocument(xmlStream, 0));
  }
  public void setup(org.xml.sax.InputSource xmlInputSrc)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(UJAXP.getDocument(xmlInputSrc, 0));
  }
  public void setup(java.io.Reader xmlReader)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(UJAXP.getDocument(xmlReader, 0));
  }
  /**
   * Gets a Document from UJAXP, appends this object's element to it through makeElement, and
   * returns it.
   */
  public Document makeDocument()
    throws javax.xml.parsers.ParserConfigurationException
  {
    Document d;
    d = UJAXP.makeDocument();
    makeElement(d);
    return d;
  }

  public final String getCostType() {
    return costType_;
  }
  public final void setCostType(String value) {
    costType_ = value;
  }
  public final String getDeviceOperationMode() {
    return deviceOperationMode_;
  }
  public final void setDeviceOperationMode(String value) {
    deviceOperationMode_ = value;
  }
  public final String getID() {
    return ID_;
  }
  public final void setID(String value) {
    ID_ = value;
  }
  public final String getStatus() {
    return status_;
  }
  public final void setStatus(String value) {
    status_ = value;
  }
  public final String getWorkType() {
    return workType_;
  }
  public final void setWorkType(String value) {
    workType_ = value;
  }
  public final String getWorkTypeDetails() {
    return workTypeDetails_;
  }
  public final void setWorkTypeDetails(String value) {
    workTypeDetails_ = value;
  }
  public final String getXmlns() {
    return xmlns_;
  }
  public final void setXmlns(String value) {
    xmlns_ = value;
  }
  public final String getXmlnsScr() {
    return xmlnsScr_;
  }
  public final void setXmlnsScr(String value) {
    xmlnsScr_ = value;
  }

  /**
   * Renders into a new StringBuffer, producing the same markup as makeTextElement(StringBuffer).
   */
  public String makeTextDocument()
  {
    StringBuffer sb;
    sb = new StringBuffer();
    makeTextElement(sb);
    return new String(sb);
  }

  /**
   * Writes a start tag, then the non-null attributes in the fixed order CostType,
   * DeviceOperationMode, ID, Status, WorkType, WorkTypeDetails, xmlns, xmlns:scr, then an end tag
   * right after, so the element is never self-closing and has no content. With only ID set and
   * every other field null, the output starts with <MISDetails ID=" and ends with "></MISDetails>.
   */
  public void makeTextElement(StringBuffer sb)
  {
    sb.append("<"+"MISDetails");
    if (costType_ != null)
    {
      sb.append(" "+"CostType"+"=\"");
      // The null test reads the field, but the value is read through the final getter, which
      // returns that same field; it passes through getString and escapeAttrQuot before being put
      // between double quotes.
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCostType())));
      sb.append("\"");
    }
    if (deviceOperationMode_ != null)
    {
      sb.append(" "+"DeviceOperationMode"+"=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDeviceOperationMode())));
      sb.append("\"");
    }
    if (ID_ != null)
    {
      sb.append(" "+"ID"+"=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      sb.append("\"");
    }
    if (status_ != null)
    {
      sb.append(" "+"Status"+"=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
      sb.append("\"");
    }
    if (workType_ != null)
    {
      sb.append(" "+"WorkType"+"=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkType())));
      sb.append("\"");
    }
    if (workTypeDetails_ != null)
    {
      sb.append(" "+"WorkTypeDetails"+"=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkTypeDetails())));
      sb.append("\"");
    }
    if (xmlns_ != null)
    {
      sb.append(" "+"xmlns"+"=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlns())));
      sb.append("\"");
    }
    if (xmlnsScr_ != null)
    {
      sb.append(" "+"xmlns:scr"+"=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlnsScr())));
      sb.append("\"");
    }
    sb.append(">");

    sb.append("</"+"MISDetails"+">");
  }

  /**
   * Same markup and attribute order, written straight to writer; an IOException partway through
   * leaves the markup already written in the writer.
   */
  public void makeTextElement(java.io.Writer writer)
    throws java.io.IOException
  {
    writer.write("<"+"MISDetails");
    if (costType_ != null)
    {
      writer.write(" "+"CostType"+"=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCostType())));
      writer.write("\"");
    }
    if (deviceOperationMode_ != null)
    {
      writer.write(" "+"DeviceOperationMode"+"=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDeviceOperationMode())));
      writer.write("\"");
    }
    if (ID_ != null)
    {
      writer.write(" "+"ID"+"=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      writer.write("\"");
    }
    if (status_ != null)
    {
      writer.write(" "+"Status"+"=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
      writer.write("\"");
    }
    if (workType_ != null)
    {
      writer.write(" "+"WorkType"+"=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkType())));
      writer.write("\"");
    }
    if (workTypeDetails_ != null)
    {
      writer.write(" "+"WorkTypeDetails"+"=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkTypeDetails())));
      writer.write("\"");
    }
    if (xmlns_ != null)
    {
      writer.write(" "+"xmlns"+"=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlns())));
      writer.write("\"");
    }
    if (xmlnsScr_ != null)
    {
      writer.write(" "+"xmlns:scr"+"=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlnsScr())));
      writer.write("\"");
    }
    writer.write(">");

    writer.write("</"+"MISDetails"+">");
  }

  /**
   * Same output through a PrintWriter, which does not throw on write errors, so callers must use
   * checkError to find out about failures.
   */
  public void makeTextElement(java.io.PrintWriter writer)
  {
    writer.print("<"+"MISDetails");
    if (costType_ != null)
    {
      writer.print(" "+"CostType"+"=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCostType())));
      writer.print("\"");
    }
    if (deviceOperationMode_ != null)
    {
      writer.print(" "+"DeviceOperationMode"+"=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDeviceOperationMode())));
      writer.print("\"");
    }
    if (ID_ != null)
    {
      writer.print(" "+"ID"+"=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      writer.print("\"");
    }
    if (status_ != null)
    {
      writer.print(" "+"Status"+"=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
      writer.print("\"");
    }
    if (workType_ != null)
    {
      writer.print(" "+"WorkType"+"=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkType())));
      writer.print("\"");
    }
    if (workTypeDetails_ != null)
    {
      writer.print(" "+"WorkTypeDetails"+"=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkTypeDetails())));
      writer.print("\"");
    }
    if (xmlns_ != null)
    {
      writer.print(" "+"xmlns"+"=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlns())));
      writer.print("\"");
    }
    if (xmlnsScr_ != null)
    {
      writer.print(" "+"xmlns:scr"+"=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlnsScr())));
      writer.print("\"");
    }
    writer.print(">");

    writer.print("</"+"MISDetails"+">");
  }

  public void makeTextAttribute(StringBuffer sb)
  {
  }

  public void makeTextAttribute(java.io.Writer writer)
    throws java.io.IOException
  {
  }

  public void makeTextAttribute(java.io.PrintWriter writer)
  {
  }

  /**
   * Each AsString getter passes the raw field through URelaxer.getString; each ByString setter
   * below stores its value unchanged.
   */
  public String getCostTypeAsString()
  {
    return(URelaxer.getString(getCostType()));
  }
  public String getDeviceOperationModeAsString()
  {
    return(URelaxer.getString(getDeviceOperationMode()));
  }
  public String getIDAsString()
  {
    return(URelaxer.getString(getID()));
  }
  public String getStatusAsString()
  {
    return(URelaxer.getString(getStatus()));
  }
  public String getWorkTypeAsString()
  {
    return(URelaxer.getString(getWorkType()));
  }
  public String getWorkTypeDetailsAsString()
  {
    return(URelaxer.getString(getWorkTypeDetails()));
  }
  public String getXmlnsAsString()
  {
    return(URelaxer.getString(getXmlns()));
  }
  public String getXmlnsScrAsString()
  {
    return(URelaxer.getString(getXmlnsScr()));
  }
  public void setCostTypeByString(String value)
  {
    setCostType(value);
  }
  public void setDeviceOperationModeByString(String value)
  {
    setDeviceOperationMode(value);
  }
  public void setIDByString(String value)
  {
    setID(value);
  }
  public void setStatusByString(String value)
  {
    setStatus(value);
  }
  public void setWorkTypeByString(String value)
  {
    setWorkType(value);
  }
  public void setWorkTypeDetailsByString(String value)
  {
    setWorkTypeDetails(value);
  }
  public void setXmlnsByString(String value)
  {
    setXmlns(value);
  }
  public void setXmlnsScrByString(String value)
  {
    setXmlnsScr(value);
  }

  /**
   * Falls back to Object.toString if rendering throws any exception.
   */
  public String toString()
  {
    try {
        return makeTextDocument();
    } catch (Exception e) {
        return super.toString();
    }
  }

  /**
   * Attribute values are not checked here. Only the element name is tested through
   * isTargetElement, and an RStack built over the element must report isEmptyElement, so an
   * element with content that the RStack counts is rejected.
   */
  public static boolean isMatch(Element element)
  {
    RStack _rstack;
    int _count = 0;
    if (!URelaxer.isTargetElement(element,"MISDetails")) return(false);
    _rstack = new RStack(element);
    if (!_rstack.isEmptyElement()) return(false);
    return(true);
  }
  /**
   * Peeks without consuming; an exhausted stack, where peekElement returns null, gives false.
   */
  public static boolean isMatch(RStack rstack)
  {
    Element element;
    element = rstack.peekElement();
    if (element == null) return(false);
    return(isMatch(element));
  }
  /**
   * Like isMatch(RStack), but pops the element when it matches and leaves the stack untouched when
   * it doesn't.
   */
  public static boolean isMatchHungry(RStack rstack)
  {
    Element element;
    element = rstack.peekElement();
    if (element == null) return(false);
    if (isMatch(element))
    {
      rstack.popElement();
      return(true);
    }
    else
      return(false);
  }

}
