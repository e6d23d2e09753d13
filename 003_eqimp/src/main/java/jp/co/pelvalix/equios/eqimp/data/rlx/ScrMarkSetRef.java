package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * MarkSetRef要素。
 * 
 */
public class ScrMarkSetRef
  implements java.io.Serializable, java.lang.Cloneable, IRNSContainer, IRNode {

    ////////////////////////////////////////////////////////////////////////////
    //  Static Fields                                                         //
    //                                                                        //
    ////////////////////////////////////////////////////////////////////////////
    // Namespace
    private static String NS = "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0";

    // rRef
    private static String CA_RREF = "rRef";


    ////////////////////////////////////////////////////////////////////////////
    //  Instance Fields                                                       //
    //                                                                        //
    ////////////////////////////////////////////////////////////////////////////
    private RNSContext rNSContext_ = new RNSContext(this, NS);
    /**
     * Holds the rRef attribute. Null leaves the attribute out of both DOM and text output. Any
     * non-null value, including an empty one, is written.
     */
    private String rRef_;

    // for RNode
    private IRNode parentRNode_;


    ////////////////////////////////////////////////////////////////////////////
    //  Constructors                                                          //
    //                                                                        //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Construct and initialize object.
     */
    public ScrMarkSetRef() {
        // Because this value is not null, a new object writes rRef on output. Call setRRef(null)
        // to leave the attribute out.
        rRef_ = "";
    }

    /**
     * Construct and copy object.
     * @param rootOld Source object
     */
    public ScrMarkSetRef(ScrMarkSetRef rootOld) {
        // Only rRef is copied. This object keeps the namespace context from its own field
        // initializer and starts with no parent node.
        setup(rootOld);
    }

    /**
     * Construct object from RStack.
     * @param stack Source RStack
     */
    public ScrMarkSetRef(RStack stack) {
        // This takes the top element off the caller's stack, so the stack moves past this element.
        setup(stack);
    }

    /**
     * Construct object from DOM.
     * @param document Source DOM document
     */
    public ScrMarkSetRef(org.w3c.dom.Document document) {
        setup(document);
    }

    /**
     * Construct object from DOM.
     * @param element Source DOM element
     */
    public ScrMarkSetRef(org.w3c.dom.Element element) {
        setup(element);
    }

    /**
     * Construct object from XML file.
     * @param file Source XML file
     * @exception javax.xml.parsers.ParserConfigurationException Parser configuration error
     * @exception java.io.IOException I/O error
     * @exception org.xml.sax.SAXException XML parsing error
     */
    public ScrMarkSetRef(java.io.File file)
      throws javax.xml.parsers.ParserConfigurationException,
      java.io.IOException,
      org.xml.sax.SAXException {
        setup(file);
    }

    /**
     * Construct object from XML document.
     * @param xmlDocument Source XML document
     * @exception javax.xml.parsers.ParserConfigurationException Parser configuration error
     * @exception java.io.IOException I/O error
     * @exception org.xml.sax.SAXException XML parsing error
     */
    public ScrMarkSetRef(String xmlDocument)
      throws javax.xml.parsers.ParserConfigurationException,
      java.io.IOException,
      org.xml.sax.SAXException {
        setup(xmlDocument);
    }

    /**
     * Construct object from XML file.
     * @param url Source XML URL
     * @exception javax.xml.parsers.ParserConfigurationException Parser configuration error
     * @exception java.io.IOException I/O error
     * @exception org.xml.sax.SAXException XML parsing error
     */
    public ScrMarkSetRef(java.net.URL url)
      throws javax.xml.parsers.ParserConfigurationException,
      java.io.IOException,
      org.xml.sax.SAXException {
        setup(url);
    }

    /**
     * Construct object from InputStream.
     * @param inputStream Source InputStream
     * @exception javax.xml.parsers.ParserConfigurationException Parser configuration error
     * @exception java.io.IOException I/O error
     * @exception org.xml.sax.SAXException XML parsing error
     */
    public ScrMarkSetRef(java.io.InputStream inputStream)
      throws javax.xml.parsers.ParserConfigurationException,
      java.io.IOException,
      org.xml.sax.SAXException {
        setup(inputStream);
    }

    /**
     * Construct object from InputSource.
     * @param inputSource Source InputSource
     * @exception javax.xml.parsers.ParserConfigurationException Parser configuration error
     * @exception java.io.IOException I/O error
     * @exception org.xml.sax.SAXException XML parsing error
     */
    public ScrMarkSetRef(org.xml.sax.InputSource inputSource)
      throws javax.xml.parsers.ParserConfigurationException,
      java.io.IOException,
      org.xml.sax.SAXException {
        setup(inputSource);
    }

    /**
     * Construct object from Reader.
     * @param reader Source Reader
     * @exception javax.xml.parsers.ParserConfigurationException Parser configuration error
     * @exception java.io.IOException I/O error
     * @exception org.xml.sax.SAXException XML parsing error
     */
    public ScrMarkSetRef(java.io.Reader reader)
      throws javax.xml.parsers.ParserConfigurationException,
      java.io.IOException,
      org.xml.sax.SAXException {
        setup(reader);
    }


    ////////////////////////////////////////////////////////////////////////////
    //  Setup Methods                                                         //
    //                                                                        //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Copy object.
     * @param rootOld Source object
     */
    public void setup(ScrMarkSetRef rootOld) {
        // The String reference is shared, which is harmless because String is immutable. The
        // namespace context and parent node are not taken from rootOld.
        setRRef(rootOld.getRRef());
    }

    /**
     * Copy object from DOM document.
     * @param document Source DOM document
     */
    public void setup(org.w3c.dom.Document document) {
        // The document's root element is read without any check of its name.
        setup(document.getDocumentElement());
    }

    /**
     * Copy object from DOM element.
     * @param element Source DOM element
     */
    public void setup(org.w3c.dom.Element element) {
        init(element);
    }

    /**
     * Copy object from RStack.
     * @param stack Source RStack
     */
    public void setup(RStack stack) {
        // popElement removes the element from the caller's stack. isMatch(stack) only peeks, so it
        // can decide beforehand whether this element belongs here.
        init(stack.popElement());
    }

    /**
     * Copy object from DOM element.
     * @param elementRoot Source DOM element
     */
    private void init(org.w3c.dom.Element elementRoot) {
        RStack stack = new RStack(elementRoot);

        // This runs before the attribute is read, on the same context that makeElement and the
        // text writers later use.
        rNSContext_.declareNamespace(elementRoot);

        // Any earlier value is overwritten. The element name is not checked here; only isMatch
        // requires both the MarkSetRef name and the rRef attribute.
        rRef_
          = URelaxer2
            .getAttributePropertyAsString(elementRoot, NS, CA_RREF);
    }

    /**
     * Maketh object copy.
     * @return object clone.
     */
    public java.lang.Object clone() {
        // This goes through the copy constructor rather than Object.clone. The copy therefore gets
        // its own namespace context and no parent node.
        return new ScrMarkSetRef(this);
    }

    /**
     * Make DOM element of this object and append it to the node.
     * @param node Target parent node
     */
    public void makeElement(org.w3c.dom.Node node) {
        org.w3c.dom.Document document;
        // In DOM, a Document has no owner document, so it is used directly. Any other node
        // supplies the document that creates the new element.
        if (node instanceof org.w3c.dom.Document) {
            document = (org.w3c.dom.Document)node;
        } else {
            document = node.getOwnerDocument();
        }

        // own
        org.w3c.dom.Element element = document.createElementNS(NS
                                                               , "MarkSetRef");
        // This is set up before the attribute is added, so the attribute is written with the
        // context's namespace mapping in place.
        rNSContext_.setupNamespace(element);

        // attributes
        if (rRef_ != null) {
            URelaxer2
              .setAttributePropertyByString(element, NS, CA_RREF, rRef_, rNSContext_);
        }

        // The element is appended only once it is complete, so the parent never holds a half-built
        // element.
        node.appendChild(element);
    }


    ////////////////////////////////////////////////////////////////////////////
    //  Setup Overload Methods                                                //
    //                                                                        //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Read and copy object from XML file.
     * @param file Source XML file
     * @exception javax.xml.parsers.ParserConfigurationException Parser configuration error
     * @exception java.io.IOException I/O error
     * @exception org.xml.sax.SAXException XML parsing error
     */
    public void setup(java.io.File file)
      throws javax.xml.parsers.ParserConfigurationException,
      java.io.IOException,
      org.xml.sax.SAXException {
        // This is routed through the URL overload, so every file, string and stream input ends in
        // setup(Document).
        setup(file.toURL());
    }

    /**
     * Read and copy object from XML document.
     * @param xmlDocument Source XML document
     * @exception javax.xml.parsers.ParserConfigurationException Parser configuration error
     * @exception java.io.IOException I/O error
     * @exception org.xml.sax.SAXException XML parsing error
     */
    public void setup(String xmlDocument)
      throws javax.xml.parsers.ParserConfigurationException,
      java.io.IOException,
      org.xml.sax.SAXException {
        // Parsing is delegated to UJAXP, and the root element of the result is then read as this
        // object.
        setup(UJAXP.getDocument(xmlDocument, 2));
    }

    /**
     * Read and copy object from XML file.
     * @param url Source XML URL
     * @exception javax.xml.parsers.ParserConfigurationException Parser configuration error
     * @exception java.io.IOException I/O error
     * @exception org.xml.sax.SAXException XML parsing error
     */
    public void setup(java.net.URL url)
      throws javax.xml.parsers.ParserConfigurationException,
      java.io.IOException,
      org.xml.sax.SAXException {
        setup(UJAXP.getDocument(url, 2));
    }

    /**
     * Read and copy object from InputStream.
     * @param inputStream Source InputStream
     * @exception javax.xml.parsers.ParserConfigurationException Parser configuration error
     * @exception java.io.IOException I/O error
     * @exception org.xml.sax.SAXException XML parsing error
     */
    public void setup(java.io.InputStream inputStream)
      throws javax.xml.parsers.ParserConfigurationException,
      java.io.IOException,
      org.xml.sax.SAXException {
        setup(UJAXP.getDocument(inputStream, 2));
    }

    /**
     * Read and copy object from InputSource.
     * @param inputSource Source InputSource
     * @exception javax.xml.parsers.ParserConfigurationException Parser configuration error
     * @exception java.io.IOException I/O error
     * @exception org.xml.sax.SAXException XML parsing error
     */
    public void setup(org.xml.sax.InputSource inputSource)
      throws javax.xml.parsers.ParserConfigurationException,
      java.io.IOException,
      org.xml.sax.SAXException {
        setup(UJAXP.getDocument(inputSource, 2));
    }

    /**
     * Read and copy object from XML Reader.
     * @param reader Source reader
     * @exception javax.xml.parsers.ParserConfigurationException Parser configuration error
     * @exception java.io.IOException I/O error
     * @exception org.xml.sax.SAXException XML parsing error
     */
    public void setup(java.io.Reader reader)
      throws javax.xml.parsers.ParserConfigurationException,
      java.io.IOException,
      org.xml.sax.SAXException {
        setup(UJAXP.getDocument(reader, 2));
    }

    /**
     * Make DOM document from this object.
     * @return Maked DOM document
     * @exception javax.xml.parsers.ParserConfigurationException Parser configuration error
     */
    public org.w3c.dom.Document makeDocument()
      throws javax.xml.parsers.ParserConfigurationException {
        // The new document gets this element as its root.
        org.w3c.dom.Document document
                       = UJAXP.makeDocument();
        makeElement(document);

        return document;
    }


    ////////////////////////////////////////////////////////////////////////////
    //  Field Accessor Methods                                                //
    //                                                                        //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Return rNSContext_
     * @return rNSContext_
     */
    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }


    /**
     * Set rNSContext_
     * @param rNSContext new namespace context
     */
    public final void rSetRNSContext(RNSContext rNSContext) {
        // This replaces the context used for all later DOM and text output of this object.
        rNSContext_ = rNSContext;
    }



    ////////////////////////////////////////////////////////////////////////////
    //  Attribute - getter/setter                                             //
    //                                                                        //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Return rRef_ (rRef)
     * @return rRef_
     */
    public final String getRRef() {
        return rRef_;
    }

    /**
     * Set rRef_ (rRef)
     * @param rRef Source object
     */
    public final void setRRef(String rRef) {
        // Null is accepted and makes the output omit rRef.
        rRef_ = rRef;
    }



    ////////////////////////////////////////////////////////////////////////////
    //  Text Converter Methods                                                //
    //                                                                        //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Make XML text document.
     * @return Maked XML text document.
     */
    public String makeTextDocument() {
        StringBuffer buf = new StringBuffer();
        makeTextElement(buf);

        // The result holds only the element itself, with no XML declaration before it.
        return new String(buf);
    }

    /**
     * Make XML text and append buf. The buf is not reinit.
     * @param buf Append target StringBuffer
     */
    public void makeTextElement(StringBuffer buf) {
        // The same prefix is used for the start and end tag, so the two names always match.
        String tag = rNSContext_.getPrefixByUri(NS);

        buf.append("<");
        URelaxer.makeQName(tag, "MarkSetRef", buf);
        // Namespace mappings go into the start tag ahead of the attribute that may rely on them.
        rNSContext_.makeNSMappings(buf);


        if (rRef_ != null) {
            buf.append(" ");
            rNSContext_.makeQName(NS, "rRef", buf);
            buf.append("=\"");
            // The value sits between double quotes, so it is escaped for that quoting before it is
            // written.
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef())));
            buf.append("\"");
        }
        // The element has no content, but it is written as an explicit start and end tag pair
        // rather than as a self-closing tag.
        buf.append(">");
        buf.append("</");
        URelaxer.makeQName(tag, "MarkSetRef", buf);
        buf.append(">");
    }

    /**
     * Make XML text and write it to the writer.
     * @param writer Append target Writer
     * @throws IOException 
     */
    public void makeTextElement(Writer writer) throws IOException {
        // This gives the same output as the StringBuffer variant. An IOException part way through
        // leaves partial text in the writer.
        String tag = rNSContext_.getPrefixByUri(NS);

        writer.write("<");
        URelaxer.makeQName(tag, "MarkSetRef", writer);
        rNSContext_.makeNSMappings(writer);

        if (rRef_ != null) {
            writer.write(" ");
            rNSContext_.makeQName(NS, "rRef", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef())));
            writer.write("\"");
        }
        writer.write(">");
        writer.write("</");
        URelaxer.makeQName(tag, "MarkSetRef", writer);
        writer.write(">");
    }

    /**
     * Make XML text and print by PrintWriter
     * @param writer Target PrintWriter
     */
    public void makeTextElement(PrintWriter writer) {

        // This gives the same output as the other variants. PrintWriter does not throw on write
        // failures, so callers must check checkError.
        String tag = rNSContext_.getPrefixByUri(NS);

        writer.print("<");
        URelaxer.makeQName(tag, "MarkSetRef", writer);
        rNSContext_.makeNSMappings(writer);

        if (rRef_ != null) {
            writer.print(" ");
            rNSContext_.makeQName(NS, "rRef", writer);
            writer.print("=\"");
            writer.print(URelaxer
              .escapeAttrQuot(URelaxer.getString(getRRef())));
            writer.print("\"");
        }
        writer.print(">");
        writer.print("</");
        URelaxer.makeQName(tag, "MarkSetRef", writer);
        writer.print(">");
    }

    /**
     * Make XML atributes text and append buf. The buf is not reinit.
     * This method is for Attribute connected to AttributeGroup.
     * @param buf Append target StringBuffer
     */
    public void makeTextAttribute(StringBuffer buf) {
    }

    /**
     * Make XML atributes text and append stream. The stream is not reinit.
     * This method is for Attribute connected to AttributeGroup.
     * @param writer Append target Writer
     * @throws IOException 
     */
    public void makeTextAttribute(Writer writer) throws IOException {
    }

    /**
     * Make XML atributes text and print by PrintWriter.
     * This method is for Attribute connected to AttributeGroup.
     * @param writer Target PrintWriter
     */
    public void makeTextAttribute(PrintWriter writer) {
    }


    ////////////////////////////////////////////////////////////////////////////
    //  String Converter Methods                                              //
    //                                                                        //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Return rRef_ (rRef) as String 
     * @return rRef_ (rRef)
     */
    public String getRRefAsString() {
        // This is the same value the text output writes: getRRef passed through
        // URelaxer.getString.
        return URelaxer.getString(getRRef());
    }

    /**
     * @param newValue
     */
    public void setRRefByString(String newValue) {
        // No conversion is done, and the value is stored as given, null included.
        setRRef(newValue);
    }


    ////////////////////////////////////////////////////////////////////////////
    //  Object Converter Methods                                              //
    //                                                                        //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Return the text document below this.
     * @return The text document
     */
    public String toString() {
        String retVal;
        try {
            retVal = makeTextDocument();
        }
        catch (Exception e) {
            // Any failure while building the text falls back to the default Object form, so
            // toString does not throw from serialization.
            retVal = super.toString();
        }
        return retVal;
    }


    ////////////////////////////////////////////////////////////////////////////
    //  IRNode Methods                                                        //
    //                                                                        //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Get the parent RNode.
     * @return parent RNode
     */
    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }

    /**
     * Sets parent RNode.
     */
    public final void rSetParentRNode(IRNode parentRNode) {
        parentRNode_ = parentRNode;
    }

    /**
     * Get the child RNodes.
     * @return child RNodes. It is array of 0 long when there is no RNode. Never the null reference
     */
    public IRNode[] rGetRNodes() {
        // This element has no child nodes, so the result is always an empty array.
        List nodeList = new ArrayList();

        return (IRNode[])nodeList.toArray(new IRNode[nodeList.size()]);
    }

    /**
     * Return whether it is juxtaposed with either of object example.
     * @param elementRoot DOM element of the root which checks
     * @return It is true if it is juxtaposed with either of object example.
     */
    public static boolean isMatch(org.w3c.dom.Element elementRoot) {
        if (!URelaxer2
          .isTargetElement(elementRoot, NS, "MarkSetRef")) {
            return false;
        }

        // A separate stack over the element is used, so checking never changes the caller's stack.
        RStack stack = new RStack(elementRoot);

        // The rRef attribute is required; an element without it does not match.
        if (!URelaxer2
          .hasAttributeHungry(stack, NS, CA_RREF)) {
            return false;
        }
        // Once the attribute is consumed, nothing else may remain, so an element with child
        // content is rejected.
        if (!stack.isEmptyElement()) {
            return false;
        }

        return true;
    }

    /**
     * Judge whether juxtaposed with means RStack is an arbitrary example.
     * @param stack The object to judge RStack.
     */
    public static boolean isMatch(RStack stack) {
        // This only peeks, and the stack is not changed.
        org.w3c.dom.Element element = stack.peekElement();

        // With no element on top of the stack, there is no match.
        if (element == null) {
            return false;
        }
        return isMatch(element);
    }

    /**
     * It is judged and proceeded by RStack whether it is juxtaposed with means either of object example.
     * @param stack RStack to be used
     * @return It is true if it is juxtaposed with either of object example.
     */
    public static boolean isMatchHungry(RStack stack) {
        org.w3c.dom.Element element = stack.peekElement();

        if (element == null) {
            return false;
        }

        if (isMatch(element)) {
            // The element is removed only on a match. On failure the stack is left as it was.
            stack.popElement();
            return true;
        }

        return false;
    }

}
