/*
 * Holds the Class and MediaType attributes of a Media XML element as strings and converts between
 * that element and this object. Every parsing entry point ends in init, which reads both
 * attributes from one element. makeElement builds a DOM element and the makeTextElement overloads
 * write matching markup text. Only elements named Media for which an RStack reports empty pass
 * isMatch, and a null field is left out of all output.
 */
package jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult;

import java.io.File;
import java.io.Serializable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Media implements Serializable, Cloneable {

/**
 * Backs the Class attribute. Its getter is named get_Class because Object.getClass() is final and
 * cannot be redeclared to return a String.
 */
private String class_;
private String mediaType_;
  /**
   * Starts both fields as empty strings rather than null, so a default object writes both
   * attributes.
   */
  public Media() {
    class_ = "";
    mediaType_ = "";
  }
  /**
   * Copies references to immutable Strings, so the copy and the source stay independent; a null
   * argument throws NullPointerException.
   */
  public Media(Media targetObject) {
    setup(targetObject);
  }
  public Media(RStack rstack) {
    setup(rstack);
  }
  public Media(Document document) {
    setup(document.getDocumentElement());
  }
  public Media(Element element) {
    setup(element);
  }
  public Media(File file)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(file);
  }
  public Media(String elementText)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(elementText);
  }
  public Media(java.net.URL elementURL)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(elementURL);
  }
  public Media(java.io.InputStream elementStream)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(elementStream);
  }
  public Media(org.xml.sax.InputSource elementInputSrc)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(elementInputSrc);
  }
  public Media(java.io.Reader elementReader)
    throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
  {
    setup(elementReader);
  }

  public void setup(Media targetObject)
  {
    setClass(targetObject.get_Class());
    setMediaType(targetObject.getMediaType());
  }
  public void setup(Document document)
  {
    setup(document.getDocumentElement());
  }
  public void setup(Element element)
  {
    init(element);
  }
  public void setup(RStack rstack)
  {
    // Pops the element from rstack without checking its name, so use isMatch(RStack) first when
    // the next element may be of another kind.
    init(rstack.popElement());
  }

private void init(Element topElement)
{
  RStack rstack;
  rstack = new RStack(topElement);
  // init overwrites both fields, so running setup again discards earlier values.
  class_ = URelaxer.getAttributePropertyAsString(topElement,"Class");
  mediaType_ = URelaxer.getAttributePropertyAsString(topElement,"MediaType");
}

  public Object clone() {
    return (Object)(new Media(this));
  }

  /**
   * Creates the element in the Document owning topNode, or in topNode itself when it is a
   * Document, and appends it last. Appending to a Document that already has a root element throws
   * a DOMException under DOM rules.
   */
  public void makeElement(Node topNode)
  {
    Document document;
    if (topNode instanceof Document)
        document = (Document) topNode;
    else
        document = topNode.getOwnerDocument();
    Element element = document.createElement("Media");
    // A null field is skipped, leaving the attribute out instead of writing it empty.
    if (class_ != null) URelaxer.setAttributePropertyByString(element,"Class",class_);
    if (mediaType_ != null) URelaxer.setAttributePropertyByString(element,"MediaType",mediaType_);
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
    // Only the root element of the parsed document is read, through setup(Document).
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
   * Gets a Document from UJAXP, appends this object's element through makeElement, and returns it.
   */
  public Document makeDocument()
    throws javax.xml.parsers.ParserConfigurationException
  {
    Document d;
    d = UJAXP.makeDocument();
    makeElement(d);
    return d;
  }

  public final String get_Class() {
    return class_;
  }
  public final void setClass(String value) {
    class_ = value;
  }
  public final String getMediaType() {
    return mediaType_;
  }
  public final void setMediaType(String value) {
    mediaType_ = value;
  }

  public String makeTextDocument()
  {
    StringBuffer sb;
    sb = new StringBuffer();
    makeTextElement(sb);
    return new String(sb);
  }

  /**
   * Writes Class and then MediaType, skipping nulls, with an end tag right after the start tag, so
   * the element is never self-closing and has no content.
   */
  public void makeTextElement(StringBuffer sb)
  {
    sb.append("<"+"Media");
    if (class_ != null)
    {
      sb.append(" "+"Class"+"=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(get_Class())));
      sb.append("\"");
    }
    if (mediaType_ != null)
    {
      sb.append(" "+"MediaType"+"=\"");
      sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaType())));
      sb.append("\"");
    }
    sb.append(">");

    sb.append("</"+"Media"+">");
  }

  /**
   * Same markup written to writer; an IOException partway through leaves the markup already
   * written in the writer.
   */
  public void makeTextElement(java.io.Writer writer)
    throws java.io.IOException
  {
    writer.write("<"+"Media");
    if (class_ != null)
    {
      writer.write(" "+"Class"+"=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(get_Class())));
      writer.write("\"");
    }
    if (mediaType_ != null)
    {
      writer.write(" "+"MediaType"+"=\"");
      writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaType())));
      writer.write("\"");
    }
    writer.write(">");

    writer.write("</"+"Media"+">");
  }

  /**
   * PrintWriter does not throw on write errors, so callers must use checkError to find out about
   * failures.
   */
  public void makeTextElement(java.io.PrintWriter writer)
  {
    writer.print("<"+"Media");
    if (class_ != null)
    {
      writer.print(" "+"Class"+"=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(get_Class())));
      writer.print("\"");
    }
    if (mediaType_ != null)
    {
      writer.print(" "+"MediaType"+"=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaType())));
      writer.print("\"");
    }
    writer.print(">");

    writer.print("</"+"Media"+">");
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

  public String getClassAsString()
  {
    return(URelaxer.getString(get_Class()));
  }
  public String getMediaTypeAsString()
  {
    return(URelaxer.getString(getMediaType()));
  }
  public void setClassByString(String value)
  {
    setClass(value);
  }
  public void setMediaTypeByString(String value)
  {
    setMediaType(value);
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
   * Attribute values are not checked. The element name must pass isTargetElement, and an RStack
   * over the element must report isEmptyElement.
   */
  public static boolean isMatch(Element element)
  {
    RStack _rstack;
    int _count = 0;
    if (!URelaxer.isTargetElement(element,"Media")) return(false);
    _rstack = new RStack(element);
    if (!_rstack.isEmptyElement()) return(false);
    return(true);
  }
  /**
   * Peeks only; a null from peekElement, meaning nothing is left on the stack, gives false.
   */
  public static boolean isMatch(RStack rstack)
  {
    Element element;
    element = rstack.peekElement();
    if (element == null) return(false);
    return(isMatch(element));
  }
  /**
   * Pops the element only when it matches, so a failed check leaves the stack as it was.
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
