/*
 * Binds one XML element named DeviceRef, in the CIP4 JDF 1.1 namespace, to a Java object holding a
 * single string attribute, rRef. Each constructor first creates a namespace context tied to this
 * object. All but the no-argument one then pass their argument down a chain of setup overloads: a
 * File becomes a URL, and strings, URLs, streams, sources and readers become a Document through
 * UJAXP.getDocument. A Document yields its root element, and init finally reads the attribute.
 * Output runs the other way, either as a DOM element appended to a parent node or as markup text,
 * while the static isMatch methods test an element's shape without building an object.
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

public class DeviceRef
  implements Serializable, Cloneable, IRNSContainer, IRNode {
  /**
   * Shared by makeElement and every makeTextElement overload to pick the prefix and namespace
   * declarations; rSetRNSContext can replace it after construction.
   */
  private RNSContext rNSContext_;
  /**
   * Empty string after the no-argument constructor, so output then writes rRef="" rather than
   * leaving it out; only a null value suppresses the attribute.
   */
  private String rRef_;
  /**
   * Only stored and returned here; no constructor or setup method assigns it.
   */
  private IRNode parentRNode_;

  public DeviceRef() {
    rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

    rRef_ = "";
  }



  /**
   * Copies only the rRef value; the new object gets its own fresh namespace context and no parent
   * node.
   */
  public DeviceRef(DeviceRef r) {
    rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

    setup(r);
  }

  public DeviceRef(RStack stack) {
    rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

    setup(stack);
  }

  public DeviceRef(Document doc) {
    rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

    setup(doc.getDocumentElement());
  }

  public DeviceRef(Element elem) {
    rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

    setup(elem);
  }

  public DeviceRef(File file)
    throws IOException, SAXException, ParserConfigurationException {
    rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

    setup(file);
  }

  public DeviceRef(String str)
    throws IOException, SAXException, ParserConfigurationException {
    rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

    setup(str);
  }

  public DeviceRef(URL url)
    throws IOException, SAXException, ParserConfigurationException {
    rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

    setup(url);
  }

  public DeviceRef(InputStream is)
    throws IOException, SAXException, ParserConfigurationException {
    rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

    setup(is);
  }

  public DeviceRef(InputSource is)
    throws IOException, SAXException, ParserConfigurationException {
    rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

    setup(is);
  }

  public DeviceRef(Reader reader)
    throws IOException, SAXException, ParserConfigurationException {
    rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

    setup(reader);
  }

  public void makeElement(Node parent) {
    // A Document is used directly because it is its own factory, while any other node supplies its
    // owner document; the element is built with no child content.
    Document doc = (parent instanceof Document) ? (Document) parent : parent.getOwnerDocument();
    Element elem = doc.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "DeviceRef");
    rNSContext_.setupNamespace(elem);

    if (rRef_ != null) {
      URelaxer.setAttributePropertyByString(elem, "rRef", rRef_);
    }

    parent.appendChild(elem);
  }

  public void setup(File file)
    throws IOException, SAXException, ParserConfigurationException {
    // Reuses the URL path so that files and URLs are parsed the same way.
    setup(file.toURL());
  }

  public void setup(String str)
    throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(str, 2));
  }

  public void setup(URL url)
    throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(url, 2));
  }

  public void setup(InputStream is)
    throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(is, 2));
  }

  public void setup(InputSource is)
    throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(is, 2));
  }

  public void setup(Reader reader)
    throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(reader, 2));
  }

  public void setup(DeviceRef obj) {
    setRRef(obj.getRRef());
  }

  public void setup(Document rootDoc) {
    setup(rootDoc.getDocumentElement());
  }

  public void setup(Element rootElem) {
    init(rootElem);
  }

  /**
   * Takes the element with popElement, unlike isMatch(RStack), which only peeks.
   */
  public void setup(RStack rstk) {
    init(rstk.popElement());
  }

  /**
   * Namespaces declared on the root element are recorded in the context before the attribute is
   * read.
   */
  private void init(Element rootElem) {
    RStack rstk = new RStack(rootElem);

    rNSContext_.declareNamespace(rootElem);

    rRef_ = URelaxer.getAttributePropertyAsString(rootElem, "rRef");

  }

  public Object clone() {
    // Goes through the copy constructor, so the clone does not share this object's namespace
    // context.
    return new DeviceRef(this);
  }

  public Document makeDocument()
  throws ParserConfigurationException {
    Document doc = UJAXP.makeDocument();
    makeElement(doc);
    return doc;
  }

  public final RNSContext rGetRNSContext() {
    return rNSContext_;
  }

  public final void rSetRNSContext(RNSContext val) {
    rNSContext_ = val;
  }

  public final String getRRef() {
    return rRef_;
  }

  public final void setRRef(String val) {
    rRef_ = val;
  }

  public String makeTextDocument() {
    StringBuffer buf = new StringBuffer();
    makeTextElement(buf);
    return (new String(buf));
  }

  /**
   * Writes a start tag with prefix and namespace mappings, an optional rRef attribute passed
   * through escapeAttrQuot, then an explicit end tag and never an empty-element form; with rRef
   * set to D1, the start tag carries rRef="D1" and is followed directly by </DeviceRef>.
   */
  public void makeTextElement(StringBuffer buf) {
    String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

    buf.append("<");
    URelaxer.makeQName(prefix, "DeviceRef", buf);
    rNSContext_.makeNSMappings(buf);

    if (rRef_ != null) {
      buf.append(" ");

      rNSContext_.makeQName("", "rRef", buf);
      buf.append("=\"");
      buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef())));
      buf.append("\"");
    }
    buf.append(">");

    buf.append("</");
    URelaxer.makeQName(prefix, "DeviceRef", buf);
    buf.append(">");
  }

  /**
   * Same steps as the StringBuffer overload; the three overloads must be kept in step so every
   * output target gives the same markup.
   */
  public void makeTextElement(Writer sw)
  throws IOException {
    String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

    sw.write("<");
    URelaxer.makeQName(prefix, "DeviceRef", sw);
    rNSContext_.makeNSMappings(sw);

    if (rRef_ != null) {
      sw.write(" ");

      rNSContext_.makeQName("", "rRef", sw);
      sw.write("=\"");
      sw.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef())));
      sw.write("\"");
    }
    sw.write(">");

    sw.write("</");
    URelaxer.makeQName(prefix, "DeviceRef", sw);
    sw.write(">");
  }

  public void makeTextElement(PrintWriter pw) {
    String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

    pw.print("<");
    URelaxer.makeQName(prefix, "DeviceRef", pw);
    rNSContext_.makeNSMappings(pw);

    if (rRef_ != null) {
      pw.print(" ");

      rNSContext_.makeQName("", "rRef", pw);
      pw.print("=\"");
      pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef())));
      pw.print("\"");
    }
    pw.print(">");

    pw.print("</");
    URelaxer.makeQName(prefix, "DeviceRef", pw);
    pw.print(">");
  }

  /**
   * Left empty because the rRef attribute is written by makeTextElement itself.
   */
  public void makeTextAttribute(StringBuffer buf)
  {
  }

  public void makeTextAttribute(Writer sw)
    throws IOException {
  }

  public void makeTextAttribute(PrintWriter pw)
  {
  }

  public String getRRefAsString() {
    return URelaxer.getString(getRRef());
  }

  public void setRRefByString(String val) {
    setRRef(val);
  }

  public String toString() {
    // If building the text throws, falls back to Object.toString so that printing never fails.
    try {
      return makeTextDocument();
    } catch (Exception e) {
      return super.toString();
    }
  }

  public final IRNode rGetParentRNode() {
    return parentRNode_;
  }

  public final void rSetParentRNode(IRNode val) {
    parentRNode_ = val;
  }

  /**
   * DeviceRef has no child nodes, so this always returns a zero-length array.
   */
  public IRNode[] rGetRNodes() {
    List children = new ArrayList();

    IRNode[] astIRNode = new IRNode[children.size()];
    astIRNode = (IRNode[])children.toArray(astIRNode);
    return astIRNode;
  }

  /**
   * Succeeds only when three checks pass in order: the name and namespace match, the rRef
   * attribute is present, and the element then counts as empty by isEmptyElement, so child content
   * makes it fail.
   */
  public static boolean isMatch(Element elem) {
    if (!URelaxer2.isTargetElement(elem, "http://www.CIP4.org/JDFSchema_1_1", "DeviceRef")) {
      return false;
    }

    RStack rstk = new RStack(elem);
    int idx = 0;
    
    {
      if (!URelaxer.hasAttributeHungry(rstk, "rRef")) {
        return false;
      }
    }

    int cnt = 1;

    if (!rstk.isEmptyElement()) {
      return false;
    }

    return true;
  }

  public static boolean isMatch(RStack rstk) {
    // A stack with no current element is a non-match rather than an error.
    Element el = rstk.peekElement(); if (el == null) return false;
    return isMatch(el);
  }

  /**
   * On success it pops the matched element so the caller's stack moves on; on failure the stack is
   * left unchanged.
   */
  public static boolean isMatchHungry(RStack rstk) {
    Element el = rstk.peekElement(); if (el == null) return false;

    if (isMatch(el)) {
      rstk.popElement();
      return true;
    }

    return false;
  }
}
