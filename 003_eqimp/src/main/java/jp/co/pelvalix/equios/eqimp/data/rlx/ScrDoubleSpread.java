/*
 * Maps one DoubleSpread element of the schema namespace used throughout to a bean with three
 * optional attributes: two booleans and one string. Each field is null when its attribute is
 * absent, and every writer skips null fields, so an absent attribute stays absent on output.
 * Parsing overloads for files, URIs, URLs, streams, readers and input sources build a DOM
 * Document, then go through the Document and Element forms of setup to init. A stack overload pops
 * the element and also reaches init, while the copy overload copies values instead. makeElement
 * writes a DOM node, and makeTextElement writes markup to a StringBuffer, Writer or PrintWriter.
 * Both writers use the shared rNSContext_ for prefixes and namespace declarations.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ScrDoubleSpread
    implements Serializable, Cloneable, IRNSContainer, IRNode
{
    /**
     * Built with this object as owner. init adds the namespaces declared on a parsed element to
     * it, and every writer asks it for prefixes. rSetRNSContext replaces it outright.
     */
    private RNSContext rNSContext_ = new RNSContext(this,
      "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    /**
     * Null means absent. The no-argument getter then reports false, and checkIsDoubleSpread tells
     * absent apart from an explicit false.
     */
    private Boolean isDoubleSpread_;
    private String anchorOfSpread_;
    private Boolean isDoubleSpreadOfCover_;


    /**
     * Set only through rSetParentRNode and returned by rGetParentRNode. Nothing else in this class
     * reads it.
     */
    private IRNode parentRNode_;


    public ScrDoubleSpread()
    {
    }


    public ScrDoubleSpread(ScrDoubleSpread element)
    {
        // Copies only the three attribute values. The new object keeps its own fresh namespace
        // context and a null parent.
        setup(element);
    }


    public ScrDoubleSpread(RStack stack)
    {
        setup(stack);
    }


    public ScrDoubleSpread(org.w3c.dom.Document document)
    {
        // Reads the root element, the same path as setup(Document).
        setup(document.getDocumentElement());
    }


    public ScrDoubleSpread(org.w3c.dom.Element element)
    {
        setup(element);
    }


    public ScrDoubleSpread(java.io.File file)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(file);
    }


    public ScrDoubleSpread(String uri)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(uri);
    }


    public ScrDoubleSpread(java.net.URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(url);
    }


    public ScrDoubleSpread(java.io.InputStream stream)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(stream);
    }


    public ScrDoubleSpread(org.xml.sax.InputSource inputSource)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(inputSource);
    }


    public ScrDoubleSpread(java.io.Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(reader);
    }


    public void setup(ScrDoubleSpread element)
    {
        // Uses the AsBoolean getters so a null source value stays null here instead of turning
        // into false.
        setIsDoubleSpread(element.getIsDoubleSpreadAsBoolean());
        setAnchorOfSpread(element.getAnchorOfSpread());
        setIsDoubleSpreadOfCover(element.getIsDoubleSpreadOfCoverAsBoolean());
    }


    public void setup(org.w3c.dom.Document document)
    {
        setup(document.getDocumentElement());
    }


    public void setup(org.w3c.dom.Element element)
    {
        init(element);
    }


    public void setup(RStack stack)
    {
        // Popping, rather than peeking, moves the caller's stack past this element.
        init(stack.popElement());
    }


    private void init(org.w3c.dom.Element element)
    {
        RStack stack = new RStack(element);
        // Records the element's namespace declarations so that later output can reuse the same
        // prefixes.
        rNSContext_.declareNamespace(element);
        isDoubleSpread_ = URelaxer2.getAttributePropertyAsBooleanObject(element,
          "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
          "IsDoubleSpread");
        anchorOfSpread_ = URelaxer2.getAttributePropertyAsString(element,
          "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
          "AnchorOfSpread");
        isDoubleSpreadOfCover_ = URelaxer2.getAttributePropertyAsBooleanObject(element,
          "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
          "IsDoubleSpreadOfCover");
    }



    public Object clone()
    {
        // Builds through the copy constructor instead of super.clone, so the clone does not share
        // the namespace context or the parent link.
        return new ScrDoubleSpread(this);
    }


    public void makeElement(org.w3c.dom.Node parentNode)
    {
        org.w3c.dom.Document document;
        // A Document passed as parent is used directly, because getOwnerDocument returns null on a
        // Document node.
        if(parentNode instanceof org.w3c.dom.Document)
        {
            document = (org.w3c.dom.Document) parentNode;
        }
        else
        {
            document = parentNode.getOwnerDocument();
        }
        org.w3c.dom.Element element = document.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
          "DoubleSpread");
        // Prefix setup happens before any attribute is added, so the attributes are qualified
        // against it.
        rNSContext_.setupNamespace(element);
        // Writes the attribute only when it is set. Unset attributes are left off the element.
        if(isDoubleSpread_ != null)
        {
            URelaxer2.setAttributePropertyByBoolean(element,
              "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
              "IsDoubleSpread",
              isDoubleSpread_,
              rNSContext_);
        }
        if(anchorOfSpread_ != null)
        {
            URelaxer2.setAttributePropertyByString(element,
              "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
              "AnchorOfSpread",
              anchorOfSpread_,
              rNSContext_);
        }
        if(isDoubleSpreadOfCover_ != null)
        {
            URelaxer2.setAttributePropertyByBoolean(element,
              "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
              "IsDoubleSpreadOfCover",
              isDoubleSpreadOfCover_,
              rNSContext_);
        }
        // When the parent is a Document, the new element becomes its root. A DOM Document accepts
        // only one element child, so a second call on the same document fails.
        parentNode.appendChild(element);
    }


    public void setup(java.io.File file)
        throws IOException, SAXException, ParserConfigurationException
    {
        // Turns the file into a URL and reuses the URL path.
        setup(file.toURL());
    }


    public void setup(String uri)
        throws IOException, SAXException, ParserConfigurationException
    {
        // Parses the URI into a Document, then reads that document's root element.
        setup(UJAXP.getDocument(uri, 2));
    }


    public void setup(java.net.URL url)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(UJAXP.getDocument(url, 2));
    }


    public void setup(java.io.InputStream stream)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(UJAXP.getDocument(stream, 2));
    }


    public void setup(org.xml.sax.InputSource inputSource)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(UJAXP.getDocument(inputSource, 2));
    }


    public void setup(java.io.Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        setup(UJAXP.getDocument(reader, 2));
    }


    public org.w3c.dom.Document makeDocument()
        throws ParserConfigurationException
    {
        // Starts from a new empty document, so the element becomes its root without clashing.
        org.w3c.dom.Document document = UJAXP.makeDocument();
        makeElement(document);
        return document;
    }


    public final RNSContext rGetRNSContext()
    {
        return rNSContext_;
    }


    public final void rSetRNSContext(RNSContext rNSContext)
    {
        rNSContext_ = rNSContext;
    }


    public boolean getIsDoubleSpread()
    {
        // An absent value reads as false. Use the nullAlt overload to pick another default.
        if(isDoubleSpread_ == null)
        {
            return false;
        }
        return isDoubleSpread_.booleanValue();
    }


    public boolean getIsDoubleSpread(boolean nullAlt)
    {
        if(isDoubleSpread_ == null)
        {
            return nullAlt;
        }
        return isDoubleSpread_.booleanValue();
    }


    public Boolean getIsDoubleSpreadAsBoolean()
    {
        return isDoubleSpread_;
    }


    public boolean checkIsDoubleSpread()
    {
        return isDoubleSpread_ != null;
    }


    public void setIsDoubleSpread(boolean v)
    {
        isDoubleSpread_ = new Boolean(v);
    }


    public void setIsDoubleSpread(Boolean v)
    {
        isDoubleSpread_ = v;
    }


    public final String getAnchorOfSpread()
    {
        return anchorOfSpread_;
    }


    public final void setAnchorOfSpread(String v)
    {
        anchorOfSpread_ = v;
    }


    public boolean getIsDoubleSpreadOfCover()
    {
        // Same rule as getIsDoubleSpread: absent reads as false unless nullAlt is given.
        if(isDoubleSpreadOfCover_ == null)
        {
            return false;
        }
        return isDoubleSpreadOfCover_.booleanValue();
    }


    public boolean getIsDoubleSpreadOfCover(boolean nullAlt)
    {
        if(isDoubleSpreadOfCover_ == null)
        {
            return nullAlt;
        }
        return isDoubleSpreadOfCover_.booleanValue();
    }


    public Boolean getIsDoubleSpreadOfCoverAsBoolean()
    {
        return isDoubleSpreadOfCover_;
    }


    public boolean checkIsDoubleSpreadOfCover()
    {
        return isDoubleSpreadOfCover_ != null;
    }


    public void setIsDoubleSpreadOfCover(boolean v)
    {
        isDoubleSpreadOfCover_ = new Boolean(v);
    }


    public void setIsDoubleSpreadOfCover(Boolean v)
    {
        isDoubleSpreadOfCover_ = v;
    }


    public String makeTextDocument()
    {
        StringBuffer sb = new StringBuffer();
        makeTextElement(sb);
        return new String(sb);
    }


    public void makeTextElement(StringBuffer sb)
    {
        // The prefix is looked up once and used for both the opening and closing tag, so the two
        // names always match.
        String pfx = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        sb.append("<");
        URelaxer.makeQName(pfx, "DoubleSpread", sb);
        // The context's namespace declarations are written straight after the element name, ahead
        // of the attributes.
        rNSContext_.makeNSMappings(sb);
        if(isDoubleSpread_ != null)
        {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
              "IsDoubleSpread",
              sb);
            sb.append("=\"");
            // The boolean is written unescaped because it becomes a fixed word, not free text.
            sb.append(URelaxer.getString(getIsDoubleSpread()));
            sb.append("\"");
        }
        if(anchorOfSpread_ != null)
        {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
              "AnchorOfSpread",
              sb);
            sb.append("=\"");
            // The anchor is free text inside double quotes, so it is escaped; a raw quote in the
            // value would otherwise end the attribute early.
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchorOfSpread())));
            sb.append("\"");
        }
        if(isDoubleSpreadOfCover_ != null)
        {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
              "IsDoubleSpreadOfCover",
              sb);
            sb.append("=\"");
            sb.append(URelaxer.getString(getIsDoubleSpreadOfCover()));
            sb.append("\"");
        }
        // The element has no content, so a separate closing tag follows at once.
        sb.append(">");
        sb.append("</");
        URelaxer.makeQName(pfx, "DoubleSpread", sb);
        sb.append(">");
    }


    /**
     * Produces the same text as the StringBuffer form. An IOException partway through leaves
     * partial output in the writer.
     */
    public void makeTextElement(Writer writer)
        throws IOException
    {
        String pfx = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.write("<");
        URelaxer.makeQName(pfx, "DoubleSpread", writer);
        rNSContext_.makeNSMappings(writer);
        if(isDoubleSpread_ != null)
        {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
              "IsDoubleSpread",
              writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getIsDoubleSpread()));
            writer.write("\"");
        }
        if(anchorOfSpread_ != null)
        {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
              "AnchorOfSpread",
              writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchorOfSpread())));
            writer.write("\"");
        }
        if(isDoubleSpreadOfCover_ != null)
        {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
              "IsDoubleSpreadOfCover",
              writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getIsDoubleSpreadOfCover()));
            writer.write("\"");
        }
        writer.write(">");
        writer.write("</");
        URelaxer.makeQName(pfx, "DoubleSpread", writer);
        writer.write(">");
    }


    /**
     * PrintWriter methods do not throw IOException; callers must use checkError to find write
     * failures.
     */
    public void makeTextElement(PrintWriter writer)
    {
        String pfx = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.print("<");
        URelaxer.makeQName(pfx, "DoubleSpread", writer);
        rNSContext_.makeNSMappings(writer);
        if(isDoubleSpread_ != null)
        {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
              "IsDoubleSpread",
              writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getIsDoubleSpread()));
            writer.print("\"");
        }
        if(anchorOfSpread_ != null)
        {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
              "AnchorOfSpread",
              writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchorOfSpread())));
            writer.print("\"");
        }
        if(isDoubleSpreadOfCover_ != null)
        {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
              "IsDoubleSpreadOfCover",
              writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getIsDoubleSpreadOfCover()));
            writer.print("\"");
        }
        writer.print(">");
        writer.print("</");
        URelaxer.makeQName(pfx, "DoubleSpread", writer);
        writer.print(">");
    }


    public void makeTextAttribute(StringBuffer sb)
    {
    }


    public void makeTextAttribute(Writer writer)
        throws IOException
    {
    }


    public void makeTextAttribute(PrintWriter writer)
    {
    }


    /**
     * Absent becomes the string form of false, the same as an explicit false.
     */
    public String getIsDoubleSpreadAsString()
    {
        return URelaxer.getString(getIsDoubleSpread());
    }


    public String getAnchorOfSpreadAsString()
    {
        // Passes the stored string, which may be null, to URelaxer.getString.
        return URelaxer.getString(getAnchorOfSpread());
    }


    public String getIsDoubleSpreadOfCoverAsString()
    {
        return URelaxer.getString(getIsDoubleSpreadOfCover());
    }


    public void setIsDoubleSpreadByString(String v)
    {
        // Boolean(String) yields true only for "true" in any letter case. "yes", "1" or null all
        // give false, so this setter always leaves the field non-null.
        setIsDoubleSpread((new Boolean(v)).booleanValue());
    }


    public void setAnchorOfSpreadByString(String v)
    {
        setAnchorOfSpread(v);
    }


    public void setIsDoubleSpreadOfCoverByString(String v)
    {
        // Same parsing as setIsDoubleSpreadByString: for example "TRUE" gives true and "on" gives
        // false.
        setIsDoubleSpreadOfCover((new Boolean(v)).booleanValue());
    }


    /**
     * Uses the element markup as the string form and falls back to Object's identity string if
     * building the text throws.
     */
    public String toString()
    {
        try
        {
            return makeTextDocument();
        }
        catch(Exception e)
        {
        }
        return super.toString();
    }


    public final IRNode rGetParentRNode()
    {
        return parentRNode_;
    }


    public final void rSetParentRNode(IRNode parent)
    {
        parentRNode_ = parent;
    }


    /**
     * The element has no child nodes, so this returns a zero-length array.
     */
    public IRNode[] rGetRNodes()
    {
        java.util.List rnodes = new java.util.ArrayList();
        return(IRNode[]) rnodes.toArray(new IRNode[rnodes.size()]);
    }


    public static boolean isMatch(org.w3c.dom.Element element)
    {
        // The element must have the schema namespace and the local name DoubleSpread.
        if(!URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "DoubleSpread"))
        {
            return false;
        }
        RStack stack = new RStack(element);
        // An element that the stack does not see as empty is rejected. Attribute values are not
        // checked here.
        if(!stack.isEmptyElement())
        {
            return false;
        }
        return true;
    }


    public static boolean isMatch(RStack stack)
    {
        // Peeks without consuming, so the stack is unchanged whatever the result.
        org.w3c.dom.Element element = stack.peekElement();
        if(element == null)
        {
            return false;
        }
        return isMatch(element);
    }


    /**
     * Consumes the element only on a match, so a failed test leaves the stack for the next
     * candidate type.
     */
    public static boolean isMatchHungry(RStack stack)
    {
        org.w3c.dom.Element element = stack.peekElement();
        if(element == null)
        {
            return false;
        }
        if(isMatch(element))
        {
            stack.popElement();
            return true;
        }
        return false;
    }
}
