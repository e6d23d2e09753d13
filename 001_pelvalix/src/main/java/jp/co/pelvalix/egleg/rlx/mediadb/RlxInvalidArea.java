/*
 * Holds the four double attributes of an InvalidArea XML element, Up, Down, Right and Left, and
 * converts them to and from XML. All parsing paths converge on setup(Element). A file becomes a
 * URL; URIs, URLs, streams, readers and input sources are parsed into a Document by UJAXP; the
 * root element is then read attribute by attribute through URelaxer. Output goes either to DOM
 * through makeElement and makeDocument, or to text through the makeTextElement overloads. The
 * static isMatch and isMatchHungry methods test an element or the top of an RStack, so a caller
 * can decide whether to build an instance from it.
 */
package jp.co.pelvalix.egleg.rlx.mediadb;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RlxInvalidArea implements java.io.Serializable, Cloneable {
  /**
   * Primitive fields cannot be null, so each starts at 0.0 and is always written by makeElement
   * and makeTextElement.
   */
  private double up_;
  private double down_;
  private double right_;
  private double left_;
  /**
   * Leaves all four sides at 0.0.
   */
  public RlxInvalidArea() {
  }
  public RlxInvalidArea(RlxInvalidArea source) {
    setup(source);
  }
  public RlxInvalidArea(RStack stack) {
    setup(stack);
  }
  public RlxInvalidArea(Document doc) {
    setup(doc.getDocumentElement());
  }
  public RlxInvalidArea(Element element) {
    setup(element);
  }
  public RlxInvalidArea(java.io.File file) throws IOException, SAXException, ParserConfigurationException {
    setup(file);
  }
  public RlxInvalidArea(String uri) throws IOException, SAXException, ParserConfigurationException {
    setup(uri);
  }
  public RlxInvalidArea(java.net.URL url) throws IOException, SAXException, ParserConfigurationException {
    setup(url);
  }
  public RlxInvalidArea(InputStream in) throws IOException, SAXException, ParserConfigurationException {
    setup(in);
  }
  public RlxInvalidArea(InputSource is) throws IOException, SAXException, ParserConfigurationException {
    setup(is);
  }
  public RlxInvalidArea(Reader reader) throws IOException, SAXException, ParserConfigurationException {
    setup(reader);
  }
  /**
   * Copies all four values, so a later change to either instance does not affect the other.
   */
  public void setup(RlxInvalidArea source) {
    setUp(source.getUp());
    setDown(source.getDown());
    setRight(source.getRight());
    setLeft(source.getLeft());
  }
  public void setup(Document doc) {
    setup(doc.getDocumentElement());
  }
  public void setup(Element element) {
    init(element);
  }
  /**
   * Consumes the element on top of the stack, so afterwards the stack points past it.
   */
  public void setup(RStack stack) {
    init(stack.popElement());
  }
  /**
   * Replaces all four sides at once; how a missing or non-numeric attribute converts is left to
   * URelaxer.getAttributePropertyAsDouble.
   */
  private void init(Element element) {
    RStack substack = new RStack(element);
    up_ = URelaxer.getAttributePropertyAsDouble(element, "Up");
    down_ = URelaxer.getAttributePropertyAsDouble(element, "Down");
    right_ = URelaxer.getAttributePropertyAsDouble(element, "Right");
    left_ = URelaxer.getAttributePropertyAsDouble(element, "Left");
  }
  /**
   * Builds the copy through the copy constructor instead of Object.clone.
   */
  public Object clone() {
    return new RlxInvalidArea(this);
  }
  /**
   * Works with a Document or any node in one and appends the element as the last child; a Document
   * that already has a root element rejects another under DOM rules.
   */
  public void makeElement(Node parent) {
    Document doc = (parent instanceof Document)? (Document)parent: parent.getOwnerDocument();
    Element element = doc.createElement("InvalidArea");
    // Unlike ICCPreset's string attributes, there is no null check, so all four attributes are
    // written every time.
    URelaxer.setAttributePropertyByDouble(element, "Up", up_);
    URelaxer.setAttributePropertyByDouble(element, "Down", down_);
    URelaxer.setAttributePropertyByDouble(element, "Right", right_);
    URelaxer.setAttributePropertyByDouble(element, "Left", left_);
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
  public final double getUp() {
    return up_;
  }
  public final void setUp(double up) {
    up_ = up;
  }
  public final double getDown() {
    return down_;
  }
  public final void setDown(double down) {
    down_ = down;
  }
  public final double getRight() {
    return right_;
  }
  public final void setRight(double right) {
    right_ = right;
  }
  public final double getLeft() {
    return left_;
  }
  public final void setLeft(double left) {
    left_ = left;
  }
  public String makeTextDocument() {
    StringBuffer buf = new StringBuffer();
    makeTextElement(buf);
    return new String(buf);
  }
  /**
   * Appends one InvalidArea element with four attributes in the order Up, Down, Right, Left, each
   * value formatted by URelaxer.getString, and an empty body. For example, with Up set to 1.5 the
   * other three sides still appear with their 0.0 values. The Writer and PrintWriter overloads
   * emit the same text.
   */
  public void makeTextElement(StringBuffer buf) {
    buf.append("<InvalidArea");
    buf.append(" Up=\"");
    buf.append(URelaxer.getString(getUp()));
    buf.append("\"");
    buf.append(" Down=\"");
    buf.append(URelaxer.getString(getDown()));
    buf.append("\"");
    buf.append(" Right=\"");
    buf.append(URelaxer.getString(getRight()));
    buf.append("\"");
    buf.append(" Left=\"");
    buf.append(URelaxer.getString(getLeft()));
    buf.append("\"");
    buf.append(">");buf.append("</InvalidArea>");
  }
  public void makeTextElement(java.io.Writer buf) throws java.io.IOException {
    buf.write("<InvalidArea");
    buf.write(" Up=\"");
    buf.write(URelaxer.getString(getUp()));
    buf.write("\"");
    buf.write(" Down=\"");
    buf.write(URelaxer.getString(getDown()));
    buf.write("\"");
    buf.write(" Right=\"");
    buf.write(URelaxer.getString(getRight()));
    buf.write("\"");
    buf.write(" Left=\"");
    buf.write(URelaxer.getString(getLeft()));
    buf.write("\"");
    buf.write(">");buf.write("</InvalidArea>");
  }
  public void makeTextElement(java.io.PrintWriter buf) {
    buf.print("<InvalidArea");
    buf.print(" Up=\"");
    buf.print(URelaxer.getString(getUp()));
    buf.print("\"");
    buf.print(" Down=\"");
    buf.print(URelaxer.getString(getDown()));
    buf.print("\"");
    buf.print(" Right=\"");
    buf.print(URelaxer.getString(getRight()));
    buf.print("\"");
    buf.print(" Left=\"");
    buf.print(URelaxer.getString(getLeft()));
    buf.print("\"");
    buf.print(">");buf.print("</InvalidArea>");
  }
public void makeTextAttribute(StringBuffer buf) {}
public void makeTextAttribute(java.io.Writer buf) throws java.io.IOException {}
public void makeTextAttribute(java.io.PrintWriter buf) {}
  public String getUpAsString() {
    return URelaxer.getString(getUp());
  }
  public String getDownAsString() {
    return URelaxer.getString(getDown());
  }
  public String getRightAsString() {
    return URelaxer.getString(getRight());
  }
  public String getLeftAsString() {
    return URelaxer.getString(getLeft());
  }
  /**
   * Double.parseDouble accepts text such as "1.5" or "-2e3" and trims surrounding whitespace. It
   * throws NumberFormatException on other text and NullPointerException on null, leaving the field
   * unchanged.
   */
  public void setUpByString(String string) {
    setUp(Double.parseDouble(string));
  }
  public void setDownByString(String string) {
    setDown(Double.parseDouble(string));
  }
  public void setRightByString(String string) {
    setRight(Double.parseDouble(string));
  }
  public void setLeftByString(String string) {
    setLeft(Double.parseDouble(string));
  }
  /**
   * Returns Object's default string only if building the text throws an exception.
   */
  public String toString() {
    try {
      return makeTextDocument();
    } catch (Exception e) {
      return super.toString();
    }
  }
  /**
   * Returns true only when URelaxer.isTargetElement accepts the element as InvalidArea and the
   * RStack over it reports isEmptyElement; the numeric attributes are not checked here.
   */
  public static boolean isMatch(Element element) {
    if (!URelaxer.isTargetElement(element, "InvalidArea")) {
      return false;
    }
    RStack substack = new RStack(element);
    boolean $match$ = false;
    if (!substack.isEmptyElement()) {
      return false;
    }
    return true;
  }
  /**
   * Peeks without popping, so the stack is the same afterwards; an empty top gives false.
   */
  public static boolean isMatch(RStack substack) {
    Element tmpElement = substack.peekElement();
    if (tmpElement == null) return false;
    return isMatch(tmpElement);
  }
  /**
   * Pops only on a match, so a false result leaves the stack as it was for the next candidate
   * type.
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
