/*
 * Holds the two string attributes of an ICCPreset XML element, DescriptiveName and ID, and
 * converts them to and from XML. Every parsing path (file, URI, URL, stream, reader, input source
 * or Document) ends in setup(Element), which reads both attributes through URelaxer. A file is
 * first turned into a URL; the other inputs are parsed into a Document by UJAXP and handed on as
 * its root element. Output goes either to DOM through makeElement and makeDocument, or to text
 * through the makeTextElement overloads. The static isMatch methods let a caller test an element,
 * or the top of an RStack, before building an instance from it.
 */
package jp.co.pelvalix.egleg.rlx.mediadb;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RlxICCPreset implements java.io.Serializable, Cloneable {
  private String descriptiveName_;
  private String ID_;
  /**
   * Starts both attributes as empty strings rather than null, so a fresh instance writes
   * DescriptiveName="" and ID="" instead of leaving them out.
   */
  public RlxICCPreset() {
    descriptiveName_ = "";
    ID_ = "";
  }
  public RlxICCPreset(RlxICCPreset source) {
    setup(source);
  }
  public RlxICCPreset(RStack stack) {
    setup(stack);
  }
  public RlxICCPreset(Document doc) {
    setup(doc.getDocumentElement());
  }
  public RlxICCPreset(Element element) {
    setup(element);
  }
  public RlxICCPreset(java.io.File file) throws IOException, SAXException, ParserConfigurationException {
    setup(file);
  }
  public RlxICCPreset(String uri) throws IOException, SAXException, ParserConfigurationException {
    setup(uri);
  }
  public RlxICCPreset(java.net.URL url) throws IOException, SAXException, ParserConfigurationException {
    setup(url);
  }
  public RlxICCPreset(InputStream in) throws IOException, SAXException, ParserConfigurationException {
    setup(in);
  }
  public RlxICCPreset(InputSource is) throws IOException, SAXException, ParserConfigurationException {
    setup(is);
  }
  public RlxICCPreset(Reader reader) throws IOException, SAXException, ParserConfigurationException {
    setup(reader);
  }
  /**
   * Copies the string references; strings are immutable, so neither instance can change the other
   * through them, and a null in the source stays null here.
   */
  public void setup(RlxICCPreset source) {
    setDescriptiveName(source.getDescriptiveName());
    setID(source.getID());
  }
  public void setup(Document doc) {
    setup(doc.getDocumentElement());
  }
  public void setup(Element element) {
    init(element);
  }
  /**
   * Pops the element off the stack, so afterwards the caller's stack has moved past it; use
   * isMatch first to check what is on top.
   */
  public void setup(RStack stack) {
    init(stack.popElement());
  }
  /**
   * Overwrites both fields from the element's attributes; what a missing attribute yields is
   * decided by URelaxer.getAttributePropertyAsString.
   */
  private void init(Element element) {
    RStack substack = new RStack(element);
    descriptiveName_ = URelaxer.getAttributePropertyAsString(element, "DescriptiveName");
    ID_ = URelaxer.getAttributePropertyAsString(element, "ID");
  }
  /**
   * Returns an independent instance built by the copy constructor rather than by Object.clone.
   */
  public Object clone() {
    return new RlxICCPreset(this);
  }
  /**
   * Accepts a Document or a node inside one and appends the new element as parent's last child;
   * under DOM rules a Document that already has a root element rejects a second one.
   */
  public void makeElement(Node parent) {
    Document doc = (parent instanceof Document)? (Document)parent: parent.getOwnerDocument();
    Element element = doc.createElement("ICCPreset");
    // A null field leaves the attribute out entirely, while an empty string still writes it.
    if (null != descriptiveName_) {
      URelaxer.setAttributePropertyByString(element, "DescriptiveName", descriptiveName_);
    }
    if (null != ID_) {
      URelaxer.setAttributePropertyByString(element, "ID", ID_);
    }
    parent.appendChild(element);
  }
  public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
    setup(file.toURL());
  }
  public void setup(String uri) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(uri, 0));
  }
  public void setup(java.net.URL url) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(url, 0));
  }
  public void setup(InputStream in) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(in, 0));
  }
  public void setup(InputSource is) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(is, 0));
  }
  public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(reader, 0));
  }
  public Document makeDocument() throws ParserConfigurationException {
    Document doc = UJAXP.makeDocument();
    makeElement(doc);
    return doc;
  }
  public final String getDescriptiveName() {
    return descriptiveName_;
  }
  public final void setDescriptiveName(String descriptiveName) {
    descriptiveName_ = descriptiveName;
  }
  public final String getID() {
    return ID_;
  }
  public final void setID(String ID) {
    ID_ = ID;
  }
  public String makeTextDocument() {
    StringBuffer buf = new StringBuffer();
    makeTextElement(buf);
    return new String(buf);
  }
  /**
   * With ID set to null, only the DescriptiveName attribute is written, its value run through
   * URelaxer.getString and URelaxer.escapeAttrQuot. The element is always an explicit start and
   * end tag with no content. The Writer and PrintWriter overloads emit the same text for the same
   * state.
   */
  public void makeTextElement(StringBuffer buf) {
    buf.append("<ICCPreset");
    if (null != descriptiveName_) {
      buf.append(" DescriptiveName=\"");
      buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
      buf.append("\"");
    }
    if (null != ID_) {
      buf.append(" ID=\"");
      buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      buf.append("\"");
    }
    buf.append(">");buf.append("</ICCPreset>");
  }
  public void makeTextElement(Writer buf) throws IOException {
    buf.write("<ICCPreset");
    if (null != descriptiveName_) {
      buf.write(" DescriptiveName=\"");
      buf.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
      buf.write("\"");
    }
    if (null != ID_) {
      buf.write(" ID=\"");
      buf.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      buf.write("\"");
    }
    buf.write(">");buf.write("</ICCPreset>");
  }
  public void makeTextElement(PrintWriter buf) {
    buf.print("<ICCPreset");
    if (null != descriptiveName_) {
      buf.print(" DescriptiveName=\"");
      buf.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
      buf.print("\"");
    }
    if (null != ID_) {
      buf.print(" ID=\"");
      buf.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
      buf.print("\"");
    }
    buf.print(">");buf.print("</ICCPreset>");
  }
public void makeTextAttribute(StringBuffer buf) {}
public void makeTextAttribute(Writer buf) throws IOException {}
public void makeTextAttribute(PrintWriter buf) {}
  public String getDescriptiveNameAsString() {
    return URelaxer.getString(getDescriptiveName());
  }
  public String getIDAsString() {
    return URelaxer.getString(getID());
  }
  public void setDescriptiveNameByString(String string) {
    setDescriptiveName(string);
  }
  public void setIDByString(String string) {
    setID(string);
  }
  /**
   * Falls back to Object's identity string if building the text throws an exception.
   */
  public String toString() {
    try {
      return makeTextDocument();
    } catch (Exception e) {
      return super.toString();
    }
  }
  /**
   * Returns true only when URelaxer.isTargetElement accepts the element as ICCPreset and the
   * RStack over it reports isEmptyElement; the attribute values are not checked.
   */
  public static boolean isMatch(Element element) {
    if (!URelaxer.isTargetElement(element, "ICCPreset")) {
      return false;
    }
    RStack substack = new RStack(element);
    boolean $match$ = false;
    if (!substack.isEmptyElement()) {
      return false;
    }
    return true;
  }
  public static boolean isMatch(RStack substack) {
    Element tmpElement = substack.peekElement();
    if (tmpElement == null) return false;
    return isMatch(tmpElement);
  }
  /**
   * Works like isMatch(RStack) but pops the element on success, so a true result also consumes it;
   * on false the stack is unchanged.
   */
  public static boolean isMatchHungry(RStack substack) {
    Element tmpElement = substack.peekElement();
    if (tmpElement == null) return false;
    if (isMatch(tmpElement)) {
      substack.popElement();
      return true;
    }
    return false;
  }
}
