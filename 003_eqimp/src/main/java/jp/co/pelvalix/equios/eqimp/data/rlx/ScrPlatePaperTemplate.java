/*
 * Maps a PlatePaperTemplate element in the JDFSchema_3_0 namespace to an object holding one
 * unqualified ID attribute, and writes it back out as DOM or text. Input from files, URLs,
 * strings, streams, readers, DOM nodes or an RStack ends in init, which records namespace
 * declarations in rNSContext_ and reads ID. Output goes through makeElement or the makeTextElement
 * overloads, which emit ID only when it is non-null and never write child content. The static
 * isMatch methods require the element name, an ID attribute and an empty element before a caller
 * builds an instance.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ScrPlatePaperTemplate implements java.io.Serializable, Cloneable,
  IRNSContainer, IRNode
{
  /**
   * Namespace context used by init and by all makers for the element prefix and the start-tag
   * mappings. Each instance, a clone included, keeps the context created by this initializer.
   */
  private RNSContext rNSContext_
   = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

  // Attributes
  private String ID_;

  /**
   * Parent in the logical tree. It is only stored and returned here, and setup does not copy it.
   */
  private IRNode parentRNode_;

  //////////
  // Empty constructor
  public ScrPlatePaperTemplate()
   {
    // ID_ starts non-null, so the makers emit an ID attribute even before setID is called. Setting
    // ID to null makes the makers leave the attribute out.
    ID_ = "";
  }

  //////////
  // Copy constructor
  public ScrPlatePaperTemplate(ScrPlatePaperTemplate scrPlatePaperTemplate)
   {
    // Copies only ID. The namespace context and parent node stay those of the new instance.
    setup(scrPlatePaperTemplate);
  }

  //////////
  // Intruder
  public ScrPlatePaperTemplate(RStack rStack)
   {
    setup(rStack);
  }

  //////////
  // Converter
  public ScrPlatePaperTemplate(org.w3c.dom.Document document)
   {
    setup(document.getDocumentElement());
  }

  //////////
  // Converter
  public ScrPlatePaperTemplate(org.w3c.dom.Element element)
   {
    setup(element);
  }

  //////////
  // Converter
  public ScrPlatePaperTemplate(File file)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    setup(file);
  }

  //////////
  // Converter
  public ScrPlatePaperTemplate(String in)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    setup(in);
  }

  //////////
  // Converter
  public ScrPlatePaperTemplate(URL url)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    setup(url);
  }

  //////////
  // Converter
  public ScrPlatePaperTemplate(InputStream in)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    setup(in);
  }

  //////////
  // Converter
  public ScrPlatePaperTemplate(org.xml.sax.InputSource in)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    setup(in);
  }

  //////////
  // Converter
  public ScrPlatePaperTemplate(java.io.Reader in)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    setup(in);
  }

  //////////
  // Copy setup
  public void setup(ScrPlatePaperTemplate scrPlatePaperTemplate)
   {
    setID(scrPlatePaperTemplate.getID());
  }

  //////////
  // Converter
  public void setup(org.w3c.dom.Document document)
   {
    setup(document.getDocumentElement());
  }

  //////////
  // Converter
  public void setup(org.w3c.dom.Element element)
   {
    init(element);
  }

  //////////
  // Intruder
  public void setup(RStack rStack)
   {
    // Pops the stack's current element and initialises from it, so the caller's stack moves past
    // this element.
    init(rStack.popElement());
  }

  //////////
  // Common initialization
  private void init(org.w3c.dom.Element element)
   {
    new RStack(element);

    // Namespace declarations are recorded before ID is read, so later output can reuse them.
    rNSContext_.declareNamespace(element);
    // ID is read without a namespace, matching the unqualified ID name that the makers write.
    ID_ = URelaxer
     .getAttributePropertyAsString(element, "ID");
  }

  //////////
  // Clone method
  public Object clone()
   {
    // Cloning goes through the copy constructor, so only ID carries over.
    return new ScrPlatePaperTemplate(this);
  }

  //////////
  // Converter
  public void makeElement(org.w3c.dom.Node node)
   {
    org.w3c.dom.Document document;
    // A Document has no owner document, so the target is used directly when it is one. Otherwise
    // the element is created in the node's owner document and appended to the node.
    if (node instanceof org.w3c.dom.Document)
      document = (org.w3c.dom.Document) node;
    else document = node.getOwnerDocument();

    org.w3c.dom.Element element = document.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PlatePaperTemplate");

    rNSContext_.setupNamespace(element);
    if (ID_ != null)
      URelaxer
       .setAttributePropertyByString(element, "ID", ID_);

    node.appendChild(element);
  }

  //////////
  // Converter
  public void setup(File in)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    // The File is converted with toURL and parsed through the URL overload.
    setup(in.toURL());
  }

  //////////
  // Converter
  public void setup(String in)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    // Parses through UJAXP and hands the document to setup(Document), which descends to the root
    // element. All text, stream and URL overloads share this path and pass on parse failures.
    setup(UJAXP
     .getDocument(in, 2));
  }

  //////////
  // Converter
  public void setup(URL in)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    setup(UJAXP
     .getDocument(in, 2));
  }

  //////////
  // Converter
  public void setup(InputStream in)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    setup(UJAXP
     .getDocument(in, 2));
  }

  //////////
  // Converter
  public void setup(org.xml.sax.InputSource in)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    setup(UJAXP
     .getDocument(in, 2));
  }

  //////////
  // Converter
  public void setup(java.io.Reader in)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    setup(UJAXP
     .getDocument(in, 2));
  }

  //////////
  // Convert.Maker
  public org.w3c.dom.Document makeDocument()
    throws javax.xml.parsers.ParserConfigurationException
   {
    // Builds a new document and lets makeElement attach this element to it as the root.
    org.w3c.dom.Document document = UJAXP.makeDocument();
    makeElement(document);
    return document;
  }

  //////////
  // Context accessor
  public final RNSContext rGetRNSContext()
   {
    return rNSContext_;
  }
  public final void rSetRNSContext(RNSContext rNSContext)
   {
    rNSContext_ = rNSContext;
  }
  // ID
  public final String getID()
   {
    return ID_;
  }
  public final void setID(String ID)
   {
    ID_ = ID;
  }

  //////////
  // Maker
  public String makeTextDocument()
   {
    StringBuffer out = new StringBuffer();
    makeTextElement(out);
    return new String(out);
  }

  //////////
  // Maker
  public void makeTextElement(StringBuffer out)
   {
    String prfx;
    // The element prefix is looked up in rNSContext_ by the JDFSchema_3_0 URI.
    prfx = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    out.append("<");
    URelaxer
     .makeQName(prfx, "PlatePaperTemplate", out);
    // Namespace mappings go into the start tag before the ID attribute.
    rNSContext_.makeNSMappings(out);
    if (ID_ != null)
     {
      out.append(" ");
      rNSContext_.makeQName("", "ID", out);
      out.append("=\"");
      // ID passes through escapeAttrQuot before it is placed between the double quotes.
      out.append(URelaxer
       .escapeAttrQuot(URelaxer
        .getString(getID())));
      out.append("\"");
    }
    // No content is written: the end tag follows the start tag immediately.
    out.append(">");

    out.append("</");
    URelaxer
     .makeQName(prfx, "PlatePaperTemplate", out);
    out.append(">");
  }

  //////////
  // Maker
  public void makeTextElement(java.io.Writer out)
    throws java.io.IOException
   {
    String prfx;
    prfx = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    // Writer variant with the same steps as the StringBuffer maker; any IOException from the
    // writer is passed on.
    out.write("<");
    URelaxer
     .makeQName(prfx, "PlatePaperTemplate", out);
    rNSContext_.makeNSMappings(out);
    if (ID_ != null)
     {
      out.write(" ");
      rNSContext_.makeQName("", "ID", out);
      out.write("=\"");
      out.write(URelaxer
       .escapeAttrQuot(URelaxer
        .getString(getID())));
      out.write("\"");
    }
    out.write(">");

    out.write("</");
    URelaxer
     .makeQName(prfx, "PlatePaperTemplate", out);
    out.write(">");
  }

  //////////
  // Maker
  public void makeTextElement(java.io.PrintWriter out)
   {
    String prfx;
    prfx = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    // PrintWriter variant. Write errors do not throw here and show up only through the
    // PrintWriter's checkError.
    out.print("<");
    URelaxer
     .makeQName(prfx, "PlatePaperTemplate", out);
    rNSContext_.makeNSMappings(out);
    if (ID_ != null)
     {
      out.print(" ");
      rNSContext_.makeQName("", "ID", out);
      out.print("=\"");
      out.print(URelaxer
       .escapeAttrQuot(URelaxer
        .getString(getID())));
      out.print("\"");
    }
    out.print(">");

    out.print("</");
    URelaxer
     .makeQName(prfx, "PlatePaperTemplate", out);
    out.print(">");
  }

  //////////
  // Maker for attribute
  public void makeTextAttribute(StringBuffer out)
   {
  }

  //////////
  // Maker for attribute
  public void makeTextAttribute(java.io.Writer out)
    throws java.io.IOException
   {
  }

  //////////
  // Maker for attribute
  public void makeTextAttribute(java.io.PrintWriter out)
   {
  }

  //////////
  public String getIDAsString()
   {
    // Returns ID through URelaxer.getString, the same conversion the makers use before escaping.
    return URelaxer.getString(getID());
  }

  //////////
  public void setIDByString(String ID)
   {
    setID(ID);
  }

  //////////
  // Dump method
  public String toString()
   {
    // Any exception while building the text falls back to Object.toString, so toString does not
    // throw.
    try
     {
      return makeTextDocument();
    }catch (Exception e)
     {
      return super.toString();
    }
  }

  //////////
  // Context accessor
  public final IRNode rGetParentRNode()
   {
    return parentRNode_;
  }
  public final void rSetParentRNode(IRNode parentRNode)
   {
    parentRNode_ = parentRNode;
  }

  //////////
  // Access logical items
  public IRNode[] rGetRNodes()
   {
    // This element has no child nodes, so callers always receive a zero-length array.
    List rNodes = new ArrayList();
    return (IRNode[])
     rNodes.toArray(new IRNode[rNodes.size()]);
  }

  //////////
  // Access logical items
  public static boolean isMatch(org.w3c.dom.Element element)
   {
    // The element must first be PlatePaperTemplate in the JDFSchema_3_0 namespace before its
    // attributes and content are examined.
    if (!URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PlatePaperTemplate"))
      return false;
    RStack rStack = new RStack(element);

    // ID is required. This check runs on the same RStack that isEmptyElement inspects next, so the
    // two calls share that stack's state and run in this order.
    if (!URelaxer
     .hasAttributeHungry(rStack, "ID"))
     {
      return false;
    }

    if (!rStack.isEmptyElement())
     {
      return false;
    }
    return true;
  }

  //////////
  // Access logical items
  public static boolean isMatch(RStack rStack)
   {
    org.w3c.dom.Element element = rStack.peekElement();
    // A stack whose peekElement returns null never matches.
    if (element == null) return false;
    return isMatch(element);
  }

  //////////
  // Access logical items
  public static boolean isMatchHungry(RStack rStack)
   {
    org.w3c.dom.Element element = rStack.peekElement();
    if (element == null) return false;

    // popElement is called only after a successful match; a failed test does not pop.
    if (isMatch(element))
     {
      rStack.popElement();
      return true;
    }
    return false;
  }

}
// end of class definition
//////////
