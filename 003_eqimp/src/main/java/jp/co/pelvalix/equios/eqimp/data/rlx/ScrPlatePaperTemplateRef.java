/*
 * Maps one XML element, PlatePaperTemplateRef in the JDF schema namespace, to an object holding
 * its single rRef attribute. Input from a file, URI, URL, stream, source or reader is parsed into
 * a DOM Document by UJAXP, then funnelled through setup(Element) into init, which registers
 * namespaces with the shared rNSContext_ and reads rRef. Output reverses this: makeElement builds
 * a DOM element, while the makeTextElement overloads write the same element as text, all taking
 * prefixes from rNSContext_. The static isMatch methods test whether an element has this shape
 * without building an object, and isMatchHungry also consumes it from an RStack.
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

public class ScrPlatePaperTemplateRef implements Serializable, Cloneable, IRNSContainer,
    IRNode
{

  /**
   * Namespace context bound to this object and the schema URI; init adds declarations to it, and
   * every output method reads prefixes and mappings from it, so replacing it through
   * rSetRNSContext changes all later output.
   */
  private RNSContext rNSContext_ =
    new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

  /**
   * A null value means the rRef attribute is left out of both DOM and text output.
   */
  private String rRef_;

  /**
   * Assigned only through rSetParentRNode; no constructor or setup method sets it.
   */
  private IRNode parentRNode_;

  /**
   * make <code>ScrPlatePaperTemplateRef</code> as an empty object.
   */
  public ScrPlatePaperTemplateRef()
  {

    // Starting with an empty string rather than null means output still writes an rRef attribute,
    // with an empty value.
    rRef_ = "";
  }

  public ScrPlatePaperTemplateRef(ScrPlatePaperTemplateRef object)
  {

    setup(object);
  }

  public ScrPlatePaperTemplateRef(RStack stack)
  {

    setup(stack);
  }

  public ScrPlatePaperTemplateRef(Document document)
  {

    setup(document.getDocumentElement());
  }

  public ScrPlatePaperTemplateRef(Element element)
  {

    setup(element);
  }

  public ScrPlatePaperTemplateRef(File file) throws IOException,
                                            SAXException,
                                            ParserConfigurationException
  {

    setup(file);
  }

  public ScrPlatePaperTemplateRef(String uri) throws IOException,
                                             SAXException,
                                             ParserConfigurationException
  {

    setup(uri);
  }

  public ScrPlatePaperTemplateRef(URL url) throws IOException,
                                          SAXException,
                                          ParserConfigurationException
  {

    setup(url);
  }

  public ScrPlatePaperTemplateRef(InputStream in) throws IOException,
                                                 SAXException,
                                                 ParserConfigurationException
  {

    setup(in);
  }

  public ScrPlatePaperTemplateRef(InputSource in) throws IOException,
                                                 SAXException,
                                                 ParserConfigurationException
  {

    setup(in);
  }

  public ScrPlatePaperTemplateRef(Reader in) throws IOException,
                                            SAXException,
                                            ParserConfigurationException
  {

    setup(in);
  }


  public void setup(ScrPlatePaperTemplateRef other)
  {

    // Only rRef is copied; this object keeps its own namespace context and parent link.
    setRRef(other.getRRef());
  }


  public void setup(Document document)
  {

    setup(document.getDocumentElement());
  }

  public void setup(Element element)
  {

    init(element);
  }

  public void setup(RStack stack)
  {

    // Pops the element, so the stack advances past it whether or not it fits; isMatch(RStack)
    // tests it without consuming it.
    init(stack.popElement());
  }

  private void init(Element element)
  {

    RStack stack = new RStack(element);
    // Registers the parsed element's namespace declarations with rNSContext_, which later output
    // consults.
    rNSContext_.declareNamespace(element);

    // rRef as attribute
    rRef_ =
      URelaxer2.getAttributePropertyAsString(element,
        "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "rRef");

  }

  public Object clone()
  {

    // Built through the copy constructor rather than super.clone, so the clone gets a fresh
    // namespace context and no parent.
    return new ScrPlatePaperTemplateRef(this);
  }

  public void makeElement(Node parent)
  {

    Document doc;
    // With a Document as parent the new element becomes its root; otherwise it is created in the
    // parent's owner document and added as a child.
    if (parent instanceof Document) {
      doc = (Document)parent;
    } else {
      doc = parent.getOwnerDocument();
    }

    Element element =
      doc.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
        "PlatePaperTemplateRef");

    // The namespace is set up before the attribute is added, because the attribute setter is given
    // the same context.
    rNSContext_.setupNamespace(element);

    if (rRef_ != null) {
      URelaxer2.setAttributePropertyByString(element,
        "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "rRef", rRef_,
        rNSContext_);
    }

    // The element is attached only after its attribute is in place.
    parent.appendChild(element);
  }

  public void setup(File file) throws IOException,
                              SAXException,
                              ParserConfigurationException
  {

    // The file is turned into a URL and parsed along the URL path.
    setup(file.toURL());
  }

  public void setup(String file) throws IOException,
                                SAXException,
                                ParserConfigurationException
  {

    Document document = UJAXP.getDocument(file, 2);
    setup(document);
  }

  public void setup(URL location) throws IOException,
                                 SAXException,
                                 ParserConfigurationException
  {

    Document document = UJAXP.getDocument(location, 2);
    setup(document);
  }

  public void setup(InputStream in) throws IOException,
                                   SAXException,
                                   ParserConfigurationException
  {

    Document document = UJAXP.getDocument(in, 2);
    setup(document);
  }

  public void setup(InputSource in) throws IOException,
                                   SAXException,
                                   ParserConfigurationException
  {

    Document document = UJAXP.getDocument(in, 2);
    setup(document);
  }

  public void setup(Reader in) throws IOException,
                              SAXException,
                              ParserConfigurationException
  {

    Document document = UJAXP.getDocument(in, 2);
    setup(document);
  }

  public Document makeDocument() throws ParserConfigurationException
  {

    // Because the parent passed to makeElement is a Document, the element becomes the root of the
    // new document.
    Document document = UJAXP.makeDocument();
    makeElement(document);
    return document;
  }

  public final RNSContext rGetRNSContext()
  {

    return rNSContext_;
  }

  public final void rSetRNSContext(RNSContext rnsContext)
  {

    this.rNSContext_ = rnsContext;
  }

  /** @return the rRef_ */
  public final String getRRef()
  {

    return rRef_;
  }

  /**
   * @param rRef
   *          the rRef_ to set
   */
  public final void setRRef(String rRef)
  {

    this.rRef_ = rRef;
  }


  public String makeTextDocument()
  {

    StringBuffer buf = new StringBuffer();
    makeTextElement(buf);
    // Returns only the element markup, with no XML declaration in front.
    return new String(buf);
  }

  // StringBuffer version

  public void makeTextElement(StringBuffer buf)
  {

    String prefix =
      rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    // For rRef "P1" this writes the prefixed start tag, the namespace mappings, then rRef="P1",
    // then a matching end tag.
    buf.append("<");
    URelaxer.makeQName(prefix, "PlatePaperTemplateRef", buf);
    rNSContext_.makeNSMappings(buf);
    // Attribute Elements
    if (rRef_ != null) {
      buf.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
        "rRef", buf);
      buf.append("=\"");
      // The value is converted with getString and passed through escapeAttrQuot before going
      // inside the double quotes.
      buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef())));
      buf.append("\"");
    }
    // An explicit end tag is always written, never a self-closing form, since the element has no
    // content.
    buf.append(">");
    buf.append("</");
    URelaxer.makeQName(prefix, "PlatePaperTemplateRef", buf);
    buf.append(">");
  }

  /**
   * Left empty because the only attribute is written inside makeTextElement.
   */
  public void makeTextAttribute(StringBuffer buf)
  {}

  // Writer version

  public void makeTextElement(Writer out) throws IOException
  {

    // Produces the same text as the StringBuffer version; any IOException from the writer
    // propagates to the caller.
    String prefix =
      rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    out.write("<");
    URelaxer.makeQName(prefix, "PlatePaperTemplateRef", out);
    rNSContext_.makeNSMappings(out);
    // Attribute Elements
    if (rRef_ != null) {
      out.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
        "rRef", out);
      out.write("=\"");
      out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef())));
      out.write("\"");
    }
    out.write(">");
    out.write("</");
    URelaxer.makeQName(prefix, "PlatePaperTemplateRef", out);
    out.write(">");
  }

  public void makeTextAttribute(Writer out) throws IOException
  {}

  // PrintWriter version

  public void makeTextElement(PrintWriter out)
  {

    String prefix =
      rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    // PrintWriter methods do not throw IOException, so write failures here reach the caller only
    // through the writer's own error state.
    out.print("<");
    URelaxer.makeQName(prefix, "PlatePaperTemplateRef", out);
    rNSContext_.makeNSMappings(out);
    // Attribute Elements
    if (rRef_ != null) {
      out.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
        "rRef", out);
      out.print("=\"");
      out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef())));
      out.print("\"");
    }
    out.print(">");
    out.print("</");
    URelaxer.makeQName(prefix, "PlatePaperTemplateRef", out);
    out.print(">");
  }

  public void makeTextAttribute(PrintWriter out)
  {}

  public String getRRefAsString()
  {

    return URelaxer.getString(getRRef());
  }

  public void setRRefByString(String string)
  {

    setRRef(string);
  }

  public String toString()
  {

    // If exception occurs, this method returns super-class's one.
    try {
      // Any exception during text output makes this fall back to Object.toString instead of
      // failing.
      return makeTextDocument();
    } catch (Exception ex) {
      return super.toString();
    }
  }

  public final IRNode rGetParentRNode()
  {

    return parentRNode_;
  }

  public final void rSetParentRNode(IRNode parent)
  {

    this.parentRNode_ = parent;
  }


  public IRNode[] rGetRNodes()
  {

    // This element has no child nodes, so the array is always empty.
    List nodes = new ArrayList();
    return (IRNode[])nodes.toArray(new IRNode[nodes.size()]);
  }


  public static boolean isMatch(Element element)
  {

    // An element passes only if it has this namespace and local name, carries an rRef attribute,
    // and leaves nothing else on its stack.
    if (!URelaxer2.isTargetElement(element,
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PlatePaperTemplateRef")) {
      return false;
    }

    RStack stack = new RStack(element);
    int stackSize = 0;

    // Attribute Elements

    if (!URelaxer2.hasAttributeHungry(stack,
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "rRef")) {
      return false;
    }

    // Anything left on the local stack after rRef is consumed rejects the element.
    if (!stack.isEmptyElement()) {
      return false;
    }

    return true;
  }

  public static boolean isMatch(RStack stack)
  {

    // Peeking leaves the stack unchanged, and an empty stack yields null, which gives false.
    Element element = stack.peekElement();
    if (element == null) {
      return false;
    }
    return isMatch(element);
  }

  public static boolean isMatchHungry(RStack stack)
  {

    Element element = stack.peekElement();
    if (element == null) {
      return false;
    }

    if (isMatch(element)) {
      // The element is popped only on a successful match, so a failed check leaves the stack as it
      // was.
      stack.popElement();
      return true;
    }

    return false;
  }
}
