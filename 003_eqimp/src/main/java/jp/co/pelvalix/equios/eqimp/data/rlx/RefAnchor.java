/*
 * Maps one empty XML element named RefAnchor, in the schema namespace the class hard-codes, onto a
 * Java object that holds three optional string attributes, and writes it back out. Input comes
 * through the setup overloads: file, URI, URL, stream, source and reader inputs are parsed into a
 * Document by UJAXP and reduced to its root element. init then reads the attributes and records
 * the element's namespace declarations in the per-instance namespace context. Output goes either
 * to a DOM tree (makeElement) or to text through three makeTextElement overloads that produce the
 * same markup for different sinks. Static isMatch methods test an element or stack top without
 * consuming it, while isMatchHungry pops it on a match.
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
 * A leaf node: it has no child nodes, and its state is only the three attribute strings, a parent
 * link and a namespace context.
 */
public class RefAnchor implements Serializable, Cloneable, IRNSContainer, IRNode {
  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////
  ////////
  ////////  コンストラクタ
  ////////
  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////

  public RefAnchor() {
    // Leaves all three attributes null, so makeElement and makeTextElement write a bare element
    // with no attributes.
    super();
  }

  /**
   * Copies only the three attribute values; the parent link is not copied and the new object keeps
   * its own freshly initialised namespace context.
   */
  public RefAnchor(final RefAnchor rrRefAnchorToCopy) {
    super();
    setup(rrRefAnchorToCopy);
  }

  public RefAnchor(final RStack rrStack) {
    super();
    // Pops the top element of the stack, so the caller's stack advances by one element.
    setup(rrStack);
  }

  public RefAnchor(final Document rrDocument) {
    super();
    setup(rrDocument);
  }

  public RefAnchor(final Element rrElement) {
    super();
    setup(rrElement);
  }

  public RefAnchor(final File rrFileToParse) throws IOException, SAXException, ParserConfigurationException {
    super();
    // The parsing constructors let parser and I/O failures propagate as checked exceptions.
    setup(rrFileToParse);
  }

  public RefAnchor(final String rrUriToParse) throws IOException, SAXException, ParserConfigurationException {
    super();
    setup(rrUriToParse);
  }

  public RefAnchor(final URL rrUrlToParse) throws IOException, SAXException, ParserConfigurationException {
    super();
    setup(rrUrlToParse);
  }

  public RefAnchor(final InputStream rrIStreamToParse) throws IOException, SAXException, ParserConfigurationException {
    super();
    setup(rrIStreamToParse);
  }

  public RefAnchor(final InputSource rrInputSourceToParse) throws IOException, SAXException, ParserConfigurationException {
    super();
    setup(rrInputSourceToParse);
  }

  public RefAnchor(final Reader rrReaderToParse) throws IOException, SAXException, ParserConfigurationException {
    super();
    setup(rrReaderToParse);
  }

  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////
  ////////
  ////////  セットアップ用メソッド
  ////////
  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////

  public void setup(final RefAnchor rrRefAnchorToCopy) {
    // The three setters overwrite whatever values this instance already held; the namespace
    // context of the source object is not carried over.
    setAnchor(rrRefAnchorToCopy.getAnchor());
    setAnchorType(rrRefAnchorToCopy.getAnchorType());
    setRRef(rrRefAnchorToCopy.getRRef());
  }

  public void setup(final Document rrDocument) {
    // Only the root element is read, and nothing here checks that the root really is a RefAnchor
    // element.
    setup(rrDocument.getDocumentElement());
  }

  public void setup(final Element rrElement) {
    init(rrElement);
  }

  public void setup(final RStack rrStack) {
    // isMatch(RStack) peeks without popping, so it can test the top element before this call
    // consumes it.
    init(rrStack.popElement());
  }

  private void init(final Element rrElement) {
    RStack rrStack = new RStack(rrElement);
    // The element's namespace declarations go into the same context that makeElement and
    // makeTextElement consult later.
    rNSContext_.declareNamespace(rrElement);
    // Each attribute is looked up by its unprefixed local name on the given element.
    anchor_ = URelaxer.getAttributePropertyAsString(rrElement, "Anchor");
    anchorType_ = URelaxer.getAttributePropertyAsString(rrElement, "AnchorType");
    rRef_ = URelaxer.getAttributePropertyAsString(rrElement, "rRef");
  }

  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////
  ////////
  ////////  Cloneable準拠
  ////////
  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////

  public Object clone() {
    // Builds the clone through the copy constructor instead of Object.clone, so
    // CloneNotSupportedException cannot arise.
    return new RefAnchor(this);
  }

  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////
  ////////
  ////////   make Element
  ////////
  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////

  public void makeElement(Node parent) {
    Document rrDocument;
    // The parent may be a Document itself, as makeDocument passes, or any other node, in which
    // case its owner document creates the element.
    if(parent instanceof Document) {
      rrDocument = (Document)parent;
    } else {
      rrDocument = parent.getOwnerDocument();
    }
    Element rrElement = rrDocument.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "RefAnchor");
    rNSContext_.setupNamespace(rrElement);
    // A null field is omitted rather than written as an empty attribute, so an attribute absent on
    // input stays absent on output.
    if(anchor_ != null) {
      URelaxer.setAttributePropertyByString(rrElement, "Anchor", anchor_);
    }
    if(anchorType_ != null) {
      URelaxer.setAttributePropertyByString(rrElement, "AnchorType", anchorType_);
    }
    if(rRef_ != null) {
      URelaxer.setAttributePropertyByString(rrElement, "rRef", rRef_);
    }
    // The new element becomes the last child of the parent, or the document element when the
    // parent is an empty Document.
    parent.appendChild(rrElement);
  }

  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////
  ////////
  ////////  ユーティリティメソッド
  ////////
  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////

  public void setup(final File rrFileToParse) throws IOException, SAXException, ParserConfigurationException {
    // A File is first turned into a URL and then parsed through the URL overload.
    setup(rrFileToParse.toURL());
  }

  public void setup(final String rrUriToParse) throws IOException, SAXException, ParserConfigurationException {
    // Every parsing overload goes through UJAXP.getDocument to a Document and then into
    // setup(Document), so all inputs share one read path.
    setup(UJAXP.getDocument(rrUriToParse, 2));
  }

  public void setup(final URL rrUrlToParse) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(rrUrlToParse, 2));
  }

  public void setup(final InputStream rrIStreamToParse) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(rrIStreamToParse, 2));
  }

  public void setup(final InputSource rrInputSourceToParse) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(rrInputSourceToParse, 2));
  }

  public void setup(final Reader rrReaderToParse) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(rrReaderToParse, 2));
  }

  public Document makeDocument() throws ParserConfigurationException {
    // Produces a new document whose only element is this RefAnchor.
    Document doc = UJAXP.makeDocument();
    makeElement(doc);
    return(doc);
  }

  public final RNSContext rGetRNSContext() {
    return(rNSContext_);
  }

  public final void rSetRNSContext(final RNSContext rrRNSContext) {
    // Replacing the context changes the prefix and namespace mappings used by later text output.
    rNSContext_ = rrRNSContext;
  }

  public final java.lang.String getAnchor() {
    return(anchor_);
  }

  public final void setAnchor(final java.lang.String value) {
    anchor_ = value;
  }

  public final java.lang.String getAnchorType() {
    return(anchorType_);
  }

  public final void setAnchorType(final java.lang.String value) {
    anchorType_ = value;
  }

  public final java.lang.String getRRef() {
    return(rRef_);
  }

  public final void setRRef(final java.lang.String value) {
    rRef_ = value;
  }

  public String makeTextDocument() {
    // Only the element is written; no XML declaration is added in front of it.
    StringBuffer rrStringBuffer = new StringBuffer();
    makeTextElement(rrStringBuffer);
    return(new String(rrStringBuffer));
  }

  public void makeTextElement(StringBuffer parent) {
    // The same prefix is used for both the start and end tag, so the two names match.
    java.lang.String prefix_ = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
    // begin tag
    parent.append("<");
    URelaxer.makeQName(prefix_, "RefAnchor", parent);
    // emit ns mappings
    rNSContext_.makeNSMappings(parent);
    // emit attribute Anchor
    if(anchor_ != null) {
      parent.append(" ");
      // Attribute names are qualified with an empty namespace URI.
      rNSContext_.makeQName("", "Anchor", parent);
      parent.append("=");
      parent.append("\"");
      // The value goes through URelaxer.getString and escapeAttrQuot before being enclosed in
      // double quotes; with only anchor_ set, the start tag carries exactly one attribute.
      parent.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
      parent.append("\"");
    }
    // emit attribute AnchorType
    if(anchorType_ != null) {
      parent.append(" ");
      rNSContext_.makeQName("", "AnchorType", parent);
      parent.append("=");
      parent.append("\"");
      parent.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchorType())));
      parent.append("\"");
    }
    // emit attribute rRef
    if(rRef_ != null) {
      parent.append(" ");
      rNSContext_.makeQName("", "rRef", parent);
      parent.append("=");
      parent.append("\"");
      parent.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef())));
      parent.append("\"");
    }
    // The element has no content, so the end tag follows the start tag directly instead of a
    // self-closing form.
    parent.append(">");
    parent.append("</");
    URelaxer.makeQName(prefix_, "RefAnchor", parent);
    parent.append(">");
  }

  /**
   * Writes exactly the same markup as the StringBuffer version, and any IOException from the
   * writer propagates to the caller.
   */
  public void makeTextElement(Writer parent) throws IOException {
    java.lang.String prefix_ = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
    // begin tag
    parent.write("<");
    URelaxer.makeQName(prefix_, "RefAnchor", parent);
    // emit ns mappings
    rNSContext_.makeNSMappings(parent);
    // emit attribute Anchor
    if(anchor_ != null) {
      parent.write(" ");
      rNSContext_.makeQName("", "Anchor", parent);
      parent.write("=");
      parent.write("\"");
      parent.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
      parent.write("\"");
    }
    // emit attribute AnchorType
    if(anchorType_ != null) {
      parent.write(" ");
      rNSContext_.makeQName("", "AnchorType", parent);
      parent.write("=");
      parent.write("\"");
      parent.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchorType())));
      parent.write("\"");
    }
    // emit attribute rRef
    if(rRef_ != null) {
      parent.write(" ");
      rNSContext_.makeQName("", "rRef", parent);
      parent.write("=");
      parent.write("\"");
      parent.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef())));
      parent.write("\"");
    }
    parent.write(">");
    parent.write("</");
    URelaxer.makeQName(prefix_, "RefAnchor", parent);
    parent.write(">");
  }

  /**
   * Same markup again; PrintWriter.print does not throw, so write errors show up only through the
   * writer's own error state.
   */
  public void makeTextElement(PrintWriter parent) {
    java.lang.String prefix_ = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
    // begin tag
    parent.print("<");
    URelaxer.makeQName(prefix_, "RefAnchor", parent);
    // emit ns mappings
    rNSContext_.makeNSMappings(parent);
    // emit attribute Anchor
    if(anchor_ != null) {
      parent.print(" ");
      rNSContext_.makeQName("", "Anchor", parent);
      parent.print("=");
      parent.print("\"");
      parent.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
      parent.print("\"");
    }
    // emit attribute AnchorType
    if(anchorType_ != null) {
      parent.print(" ");
      rNSContext_.makeQName("", "AnchorType", parent);
      parent.print("=");
      parent.print("\"");
      parent.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchorType())));
      parent.print("\"");
    }
    // emit attribute rRef
    if(rRef_ != null) {
      parent.print(" ");
      rNSContext_.makeQName("", "rRef", parent);
      parent.print("=");
      parent.print("\"");
      parent.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef())));
      parent.print("\"");
    }
    parent.print(">");
    parent.print("</");
    URelaxer.makeQName(prefix_, "RefAnchor", parent);
    parent.print(">");
  }

  /**
   * Does nothing: every attribute is already written by makeTextElement.
   */
  public void makeTextAttribute(StringBuffer parent) {
  }

  public void makeTextAttribute(Writer parent) throws IOException {
  }

  public void makeTextAttribute(PrintWriter parent) {
  }

  public java.lang.String getAnchorAsString() {
    // The AsString getters route the stored value through URelaxer.getString rather than returning
    // the field directly.
    return(URelaxer.getString(getAnchor()));
  }

  public java.lang.String getAnchorTypeAsString() {
    return(URelaxer.getString(getAnchorType()));
  }

  public java.lang.String getRRefAsString() {
    return(URelaxer.getString(getRRef()));
  }

  public void setAnchorByString(final java.lang.String rrVal) {
    // The ByString setters store the value unchanged, since all three attributes are kept as
    // strings.
    setAnchor(rrVal);
  }

  public void setAnchorTypeByString(final java.lang.String rrVal) {
    setAnchorType(rrVal);
  }

  public void setRRefByString(final java.lang.String rrVal) {
    setRRef(rrVal);
  }

  public String toString() {
    // Falls back to Object's identity string if text generation throws any exception.
    try {
      return makeTextDocument();
    } catch(Exception rrEx) {
      return super.toString();
    }
  }

  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////
  ///////////IRNode実装用メソッド//////////////////////////////
  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////

  public final IRNode rGetParentRNode() {
    // The parent link is set only through rSetParentRNode; nothing in this class assigns it.
    return(parentRNode_);
  }

  public final void rSetParentRNode(final IRNode rrParentRNode) {
    parentRNode_ = rrParentRNode;
  }

  public IRNode[] rGetRNodes() {
    // Always returns an empty array, since this element has no child nodes.
    List childrenVec_ = new ArrayList();
    return (IRNode[])childrenVec_.toArray(new IRNode[childrenVec_.size()]);
  }

  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////
  ////////
  ////////   直接の子要素存在場所判定
  ////////
  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////

  public static boolean isMatch(Element rrElement) {
    // Rejects any element whose namespace and local name are not this schema's RefAnchor.
    if(!URelaxer2.isTargetElement(rrElement, "http://www.CIP4.org/JDFSchema_1_1", "RefAnchor")) return(false);
    int rrIndex = 0;
    RStack rrStack = new RStack(rrElement);
    //empty
    if(!rrStack.isEmptyElement()) {
      return false;
    }
    return(true);
  }

  public static boolean isMatch(RStack rrStack) {
    // peekElement does not consume the element, and a null result (no element left) means no
    // match.
    Element rrElement = rrStack.peekElement();
    if(rrElement == null) {
      return(false);
    } else {
      return(isMatch(rrElement));
    }
  }

  public static boolean isMatchHungry(RStack rrStack) {
    Element rrElement = rrStack.peekElement();
    if(rrElement == null) {
      return(false);
    } else {
      // The stack is popped only on a match; on a mismatch it is left unchanged, so the caller can
      // try other element types.
      if(isMatch(rrElement)) {
        rrStack.popElement();
        return(true);
      } else {
        return(false);
      }
    }
  }

  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////
  ////////
  ////////   プロパティ
  ////////
  ///////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////

  private IRNode parentRNode_;
  /**
   * Each instance gets its own context, bound to itself and to the schema namespace, and init and
   * the output methods both use it.
   */
  private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
  /**
   * A null value means the attribute is absent, and both output paths skip it.
   */
  private java.lang.String anchor_;
  private java.lang.String anchorType_;
  private java.lang.String rRef_;

}
