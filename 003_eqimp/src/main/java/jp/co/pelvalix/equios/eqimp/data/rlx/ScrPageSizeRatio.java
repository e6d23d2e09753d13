/*
 * Maps a PageSizeRatio element in the JDFSchema_3_0 namespace to a Java object holding four
 * optional attributes (From, LinePosition, Scale, AdjustmentSize), and writes that object back
 * out. XML enters through the constructors and setup overloads. These parse files, URLs, strings,
 * streams or readers into a DOM document, descend to its root element and end in init, which reads
 * the attributes and records the element's namespace declarations in rNSContext_. Output goes
 * either to a DOM node through makeElement or to text through the makeTextElement overloads, and
 * each of these emits only attributes whose field is non-null. The static isMatch methods let a
 * caller test an element or an RStack before building an instance.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.util.ArrayList;
import java.util.List;

public class ScrPageSizeRatio implements java.io.Serializable, Cloneable,
  IRNSContainer, IRNode
{
  /**
   * Namespace context shared by init, which fills it through declareNamespace, and by every maker,
   * which takes the element prefix and the start-tag namespace mappings from it.
   * setup(ScrPageSizeRatio) does not copy it, so a copy keeps the context created by this
   * initializer.
   */
  private RNSContext rNSContext_
   = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

  // Attributes
  private String from_;
  /**
   * A null field means the attribute is absent. The primitive getters then return -1 for
   * LinePosition and NaN for Scale and AdjustmentSize, while the makers skip null fields entirely.
   */
  private Integer linePosition_;
  private Double scale_;
  private Double adjustmentSize_;

  // 親となる論理構造
  private IRNode parentRNode_;

  //////////
  // Empty constructor
  public ScrPageSizeRatio()
   {
  }

  //////////
  // Copy constructor
  public ScrPageSizeRatio(ScrPageSizeRatio scrPageSizeRatio)
   {
    setup(scrPageSizeRatio);
  }

  //////////
  // Intruder
  public ScrPageSizeRatio(RStack rStack)
   {
    setup(rStack);
  }

  //////////
  // Converter
  public ScrPageSizeRatio(org.w3c.dom.Document document)
   {
    setup(document.getDocumentElement());
  }

  //////////
  // Converter
  public ScrPageSizeRatio(org.w3c.dom.Element element)
   {
    setup(element);
  }

  //////////
  // Converter
  public ScrPageSizeRatio(java.io.File file)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    setup(file);
  }

  //////////
  // Converter
  public ScrPageSizeRatio(String in)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    setup(in);
  }

  //////////
  // Converter
  public ScrPageSizeRatio(java.net.URL url)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    setup(url);
  }

  //////////
  // Converter
  public ScrPageSizeRatio(java.io.InputStream in)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    setup(in);
  }

  //////////
  // Converter
  public ScrPageSizeRatio(org.xml.sax.InputSource in)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    setup(in);
  }

  //////////
  // Converter
  public ScrPageSizeRatio(java.io.Reader in)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    setup(in);
  }

  //////////
  // Copy setup
  public void setup(ScrPageSizeRatio scrPageSizeRatio)
   {
    // Copies through the boxed getters so that an absent attribute stays null. Going through
    // getLinePosition() instead would turn a missing value into -1, which the makers would then
    // write out as a real attribute. The namespace context and the parent node are not copied.
    setFrom(scrPageSizeRatio.getFrom());
    setLinePosition(scrPageSizeRatio.getLinePositionAsInteger());
    setScale(scrPageSizeRatio.getScaleAsDouble());
    setAdjustmentSize(scrPageSizeRatio.getAdjustmentSizeAsDouble());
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
    // Pops the stack's current element before initialising from it, so the caller's stack moves
    // past this element.
    init(rStack.popElement());
  }

  //////////
  // Common initialization
  private void init(org.w3c.dom.Element element)
   {
    new RStack(element);

    // Namespace declarations are recorded before any attribute is read, so the context holds the
    // source element's declarations for later output.
    rNSContext_.declareNamespace(element);
    // From is looked up without a namespace, while the three numeric attributes below are looked
    // up by the JDFSchema_3_0 URI. The text makers keep the same split when they write the names.
    from_ = URelaxer
     .getAttributePropertyAsString(element, "From");
    linePosition_ = URelaxer2
     .getAttributePropertyAsIntObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LinePosition");
    scale_ = URelaxer2
     .getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Scale");
    adjustmentSize_ = URelaxer2
     .getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AdjustmentSize");
  }

  //////////
  // Clone method
  public Object clone()
   {
    // Cloning goes through the copy constructor rather than Object.clone. The copy gets the four
    // attribute values but its own RNSContext and no parent node.
    return new ScrPageSizeRatio(this);
  }

  //////////
  // Converter
  public void makeElement(org.w3c.dom.Node node)
   {
    org.w3c.dom.Document document;
    // A Document has no owner document, so when the target is the document itself it is used
    // directly. For any other node, the element is created in that node's owner document and then
    // appended to the node.
    if (node instanceof org.w3c.dom.Document)
      document = (org.w3c.dom.Document) node;
    else document = node.getOwnerDocument();

    org.w3c.dom.Element element = document.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageSizeRatio");

    rNSContext_.setupNamespace(element);
    if (from_ != null)
      URelaxer
       .setAttributePropertyByString(element, "From", from_);
    if (linePosition_ != null)
      URelaxer2
       .setAttributePropertyByInt(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LinePosition", linePosition_, rNSContext_);
    if (scale_ != null)
      URelaxer2
       .setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Scale", scale_, rNSContext_);
    if (adjustmentSize_ != null)
      URelaxer2
       .setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AdjustmentSize", adjustmentSize_, rNSContext_);

    node.appendChild(element);
  }

  //////////
  // Converter
  public void setup(java.io.File in)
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
    // element. The string, URL, stream, InputSource and Reader overloads all share this path and
    // pass parse failures on as the declared exceptions.
    setup(UJAXP
     .getDocument(in, 2));
  }

  //////////
  // Converter
  public void setup(java.net.URL in)
    throws java.io.IOException,
      org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
   {
    setup(UJAXP
     .getDocument(in, 2));
  }

  //////////
  // Converter
  public void setup(java.io.InputStream in)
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
  // From
  public final String getFrom()
   {
    return from_;
  }
  public final void setFrom(String from)
   {
    from_ = from;
  }
  // LinePosition
  public int getLinePosition()
   {
    // -1 stands for "unset" here, so a stored LinePosition of -1 cannot be told apart from an
    // absent one through this getter. checkLinePosition or getLinePositionAsInteger tell the two
    // apart.
    if (linePosition_ == null) return -1;
    return linePosition_.intValue();
  }
  public int getLinePosition(int linePosition)
   {
    // Returns the caller's default when the attribute is unset. For example, getLinePosition(0)
    // gives 0 with no attribute and gives 5 after setLinePosition(5).
    if (linePosition_ == null) return linePosition;
    return linePosition_.intValue();
  }
  public Integer getLinePositionAsInteger()
   {
    return linePosition_;
  }
  public boolean checkLinePosition()
   {
    return linePosition_ != null;
  }
  public void setLinePosition(int linePosition)
   {
    linePosition_ = new Integer(linePosition);
  }
  public void setLinePosition(Integer linePosition)
   {
    linePosition_ = linePosition;
  }
  // Scale
  public double getScale()
   {
    // NaN marks an unset Scale. Test for it with checkScale, because NaN never compares equal to
    // itself.
    if (scale_ == null) return Double.NaN;
    return scale_.doubleValue();
  }
  public double getScale(double scale)
   {
    if (scale_ == null) return scale;
    return scale_.doubleValue();
  }
  public Double getScaleAsDouble()
   {
    return scale_;
  }
  public boolean checkScale()
   {
    return scale_ != null;
  }
  public void setScale(double scale)
   {
    scale_ = new Double(scale);
  }
  public void setScale(Double scale)
   {
    scale_ = scale;
  }
  // AdjustmentSize
  public double getAdjustmentSize()
   {
    // Uses the same NaN convention as getScale; test for it with checkAdjustmentSize.
    if (adjustmentSize_ == null) return Double.NaN;
    return adjustmentSize_.doubleValue();
  }
  public double getAdjustmentSize(double adjustmentSize)
   {
    if (adjustmentSize_ == null) return adjustmentSize;
    return adjustmentSize_.doubleValue();
  }
  public Double getAdjustmentSizeAsDouble()
   {
    return adjustmentSize_;
  }
  public boolean checkAdjustmentSize()
   {
    return adjustmentSize_ != null;
  }
  public void setAdjustmentSize(double adjustmentSize)
   {
    adjustmentSize_ = new Double(adjustmentSize);
  }
  public void setAdjustmentSize(Double adjustmentSize)
   {
    adjustmentSize_ = adjustmentSize;
  }

  //////////
  // Maker
  public String makeTextDocument()
   {
    // Collects the output of the StringBuffer maker into a String.
    StringBuffer out = new StringBuffer();
    makeTextElement(out);
    return new String(out);
  }

  //////////
  // Maker
  public void makeTextElement(StringBuffer out)
   {
    String prfx;
    // The element prefix is looked up in rNSContext_ by the JDFSchema_3_0 URI, so it depends on
    // what the constructor and declareNamespace put into that context.
    prfx = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    out.append("<");
    URelaxer
     .makeQName(prfx, "PageSizeRatio", out);
    // Namespace mappings are written straight after the element name and before any attribute,
    // inside the start tag.
    rNSContext_.makeNSMappings(out);
    if (from_ != null)
     {
      out.append(" ");
      rNSContext_.makeQName("", "From", out);
      out.append("=\"");
      // Only From is passed through escapeAttrQuot. The numeric attributes are written from their
      // string form without escaping.
      out.append(URelaxer
       .escapeAttrQuot(URelaxer
        .getString(getFrom())));
      out.append("\"");
    }
    if (linePosition_ != null)
     {
      out.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LinePosition", out);
      out.append("=\"");
      // The null check above guards this write, so the -1 default of getLinePosition never reaches
      // the output.
      out.append(URelaxer
       .getString(getLinePosition()));
      out.append("\"");
    }
    if (scale_ != null)
     {
      out.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Scale", out);
      out.append("=\"");
      out.append(URelaxer
       .getString(getScale()));
      out.append("\"");
    }
    if (adjustmentSize_ != null)
     {
      out.append(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AdjustmentSize", out);
      out.append("=\"");
      out.append(URelaxer
       .getString(getAdjustmentSize()));
      out.append("\"");
    }
    // The element has no content: the start tag is closed and the end tag follows immediately.
    out.append(">");

    out.append("</");
    URelaxer
     .makeQName(prfx, "PageSizeRatio", out);
    out.append(">");
  }

  //////////
  // Maker
  public void makeTextElement(java.io.Writer out)
    throws java.io.IOException
   {
    String prfx;
    prfx = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    // Writer variant of the StringBuffer maker, with the same attribute order and null checks. Any
    // IOException from the writer is passed on to the caller.
    out.write("<");
    URelaxer
     .makeQName(prfx, "PageSizeRatio", out);
    rNSContext_.makeNSMappings(out);
    if (from_ != null)
     {
      out.write(" ");
      rNSContext_.makeQName("", "From", out);
      out.write("=\"");
      out.write(URelaxer
       .escapeAttrQuot(URelaxer
        .getString(getFrom())));
      out.write("\"");
    }
    if (linePosition_ != null)
     {
      out.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LinePosition", out);
      out.write("=\"");
      out.write(URelaxer
       .getString(getLinePosition()));
      out.write("\"");
    }
    if (scale_ != null)
     {
      out.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Scale", out);
      out.write("=\"");
      out.write(URelaxer
       .getString(getScale()));
      out.write("\"");
    }
    if (adjustmentSize_ != null)
     {
      out.write(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AdjustmentSize", out);
      out.write("=\"");
      out.write(URelaxer
       .getString(getAdjustmentSize()));
      out.write("\"");
    }
    out.write(">");

    out.write("</");
    URelaxer
     .makeQName(prfx, "PageSizeRatio", out);
    out.write(">");
  }

  //////////
  // Maker
  public void makeTextElement(java.io.PrintWriter out)
   {
    String prfx;
    prfx = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    // PrintWriter variant. PrintWriter does not throw IOException, so write errors show up only
    // through its checkError.
    out.print("<");
    URelaxer
     .makeQName(prfx, "PageSizeRatio", out);
    rNSContext_.makeNSMappings(out);
    if (from_ != null)
     {
      out.print(" ");
      rNSContext_.makeQName("", "From", out);
      out.print("=\"");
      out.print(URelaxer
       .escapeAttrQuot(URelaxer
        .getString(getFrom())));
      out.print("\"");
    }
    if (linePosition_ != null)
     {
      out.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LinePosition", out);
      out.print("=\"");
      out.print(URelaxer
       .getString(getLinePosition()));
      out.print("\"");
    }
    if (scale_ != null)
     {
      out.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Scale", out);
      out.print("=\"");
      out.print(URelaxer
       .getString(getScale()));
      out.print("\"");
    }
    if (adjustmentSize_ != null)
     {
      out.print(" ");
      rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AdjustmentSize", out);
      out.print("=\"");
      out.print(URelaxer
       .getString(getAdjustmentSize()));
      out.print("\"");
    }
    out.print(">");

    out.print("</");
    URelaxer
     .makeQName(prfx, "PageSizeRatio", out);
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
  public String getFromAsString()
   {
    return URelaxer.getString(getFrom());
  }
  public String getLinePositionAsString()
   {
    // Goes through getLinePosition, so an unset value gives the string form of -1. Likewise, the
    // Scale and AdjustmentSize string getters give the string form of NaN when their field is
    // unset.
    return URelaxer.getString(getLinePosition());
  }
  public String getScaleAsString()
   {
    return URelaxer.getString(getScale());
  }
  public String getAdjustmentSizeAsString()
   {
    return URelaxer.getString(getAdjustmentSize());
  }

  //////////
  public void setFromByString(String from)
   {
    setFrom(from);
  }
  public void setLinePositionByString(String linePosition)
   {
    // Integer.parseInt throws NumberFormatException for null or non-integer text such as "1.5";
    // "12" stores 12.
    setLinePosition(Integer.parseInt(linePosition));
  }
  public void setScaleByString(String scale)
   {
    // Double.parseDouble throws NullPointerException for null and NumberFormatException for
    // unparsable text; "0.5" stores 0.5.
    setScale(Double.parseDouble(scale));
  }
  public void setAdjustmentSizeByString(String adjustmentSize)
   {
    setAdjustmentSize(Double.parseDouble(adjustmentSize));
  }

  //////////
  // Dump method
  public String toString()
   {
    try
     {
      // Any exception while building the text falls back to Object.toString, so toString itself
      // does not throw.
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
    // This element has no child nodes: the list stays empty and callers always receive a
    // zero-length array.
    List rNodes = new ArrayList();
    return (IRNode[])
     rNodes.toArray(new IRNode[rNodes.size()]);
  }

  //////////
  // Access logical items
  public static boolean isMatch(org.w3c.dom.Element element)
   {
    // To match, the element must be PageSizeRatio in the JDFSchema_3_0 namespace and must then
    // pass isEmptyElement on a fresh RStack built over it.
    if (!URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageSizeRatio"))
      return false;
    RStack rStack = new RStack(element);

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
    // A stack whose peekElement returns null never matches.
    org.w3c.dom.Element element = rStack.peekElement();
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
