package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * NumberUpRatio要素。
 * 
 */
public class ScrNumberUpRatio
  implements java.io.Serializable, java.lang.Cloneable, IRNSContainer, IRNode {

    ////////////////////////////////////////////////////////////////////////////
    //  Static Fields                                                         //
    //                                                                        //
    ////////////////////////////////////////////////////////////////////////////
    // Namespace
    private static String NS = "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0";


    ////////////////////////////////////////////////////////////////////////////
    //  Instance Fields                                                       //
    //                                                                        //
    ////////////////////////////////////////////////////////////////////////////
    private RNSContext rNSContext_ = new RNSContext(this, NS);
    /**
     * Holds the ScrPageSizeRatio children in document order. Entries added through the add and set
     * methods get this object as their parent. Null entries are accepted and stored.
     */
    private List scrPageSizeRatio_ = new ArrayList();

    // for RNode
    private IRNode parentRNode_;


    ////////////////////////////////////////////////////////////////////////////
    //  Constructors                                                          //
    //                                                                        //
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Construct and initialize object.
     */
    public ScrNumberUpRatio() {
    }

    /**
     * Construct and copy object.
     * @param rootOld Source object
     */
    public ScrNumberUpRatio(ScrNumberUpRatio rootOld) {
        // This makes a deep copy: each child is cloned, so the copy and the source never share
        // ScrPageSizeRatio objects. The namespace context and parent node are not copied.
        setup(rootOld);
    }

    /**
     * Construct object from RStack.
     * @param stack Source RStack
     */
    public ScrNumberUpRatio(RStack stack) {
        // This takes the top element off the caller's stack.
        setup(stack);
    }

    /**
     * Construct object from DOM.
     * @param document Source DOM document
     */
    public ScrNumberUpRatio(org.w3c.dom.Document document) {
        setup(document);
    }

    /**
     * Construct object from DOM.
     * @param element Source DOM element
     */
    public ScrNumberUpRatio(org.w3c.dom.Element element) {
        setup(element);
    }

    /**
     * Construct object from XML file.
     * @param file Source XML file
     * @exception javax.xml.parsers.ParserConfigurationException Parser configuration error
     * @exception java.io.IOException I/O error
     * @exception org.xml.sax.SAXException XML parsing error
     */
    public ScrNumberUpRatio(java.io.File file)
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
    public ScrNumberUpRatio(String xmlDocument)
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
    public ScrNumberUpRatio(java.net.URL url)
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
    public ScrNumberUpRatio(java.io.InputStream inputStream)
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
    public ScrNumberUpRatio(org.xml.sax.InputSource inputSource)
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
    public ScrNumberUpRatio(java.io.Reader reader)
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
    public void setup(ScrNumberUpRatio rootOld) {
        // Existing children are dropped first, so the result holds exactly the source's children.
        scrPageSizeRatio_.clear();
        for (int i = 0, s = rootOld.scrPageSizeRatio_.size(); i < s; i++) {
            // Each clone is added through addScrPageSizeRatio, which makes this object its parent.
            addScrPageSizeRatio((ScrPageSizeRatio)rootOld.getScrPageSizeRatio(i)
              .clone());
        }
    }

    /**
     * Copy object from DOM document.
     * @param document Source DOM document
     */
    public void setup(org.w3c.dom.Document document) {
        // The root element is read without any check of its name.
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
        // popElement takes the element off the caller's stack. isMatch(stack) only peeks and can
        // be used first.
        init(stack.popElement());
    }

    /**
     * Copy object from DOM element.
     * @param elementRoot Source DOM element
     */
    private void init(org.w3c.dom.Element elementRoot) {
        // Child elements are read from this private stack, not from any stack the caller holds.
        RStack stack = new RStack(elementRoot);

        rNSContext_.declareNamespace(elementRoot);

        // scrPageSizeRatio*
        scrPageSizeRatio_.clear();
        // isMatch only peeks, so the loop depends on the ScrPageSizeRatio(RStack) constructor
        // taking the child off the stack. Reading stops at the first child that does not match,
        // and anything after it is ignored. Zero children are accepted here, although isMatch
        // requires at least one.
        while (ScrPageSizeRatio.isMatch(stack)) {
            addScrPageSizeRatio(new ScrPageSizeRatio(stack));
        }
    }

    /**
     * Maketh object copy.
     * @return object clone.
     */
    public java.lang.Object clone() {
        // This makes a deep copy through the copy constructor. The children are cloned, and the
        // copy has no parent node.
        return new ScrNumberUpRatio(this);
    }

    /**
     * Make DOM element of this object and append it to the node.
     * @param node Target parent node
     */
    public void makeElement(org.w3c.dom.Node node) {
        org.w3c.dom.Document document;
        // In DOM, a Document has no owner document, so it is used directly.
        if (node instanceof org.w3c.dom.Document) {
            document = (org.w3c.dom.Document)node;
        } else {
            document = node.getOwnerDocument();
        }

        // own
        org.w3c.dom.Element element = document.createElementNS(NS
                                                               , "NumberUpRatio");
        // This is done before the children are added under the element, so its namespace setup is
        // already in place for them.
        rNSContext_.setupNamespace(element);


        // contents ScrPageSizeRatio*
        for (int i = 0, s = scrPageSizeRatio_.size(); i < s; i++) {
            ((ScrPageSizeRatio)scrPageSizeRatio_.get(i)).makeElement(element);
        }

        // The element is appended only after all its children are in place.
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
        // This is routed through the URL overload, so every input form ends in setup(Document).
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
        // Parsing is delegated to UJAXP, and the root element of the result is read as this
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
        org.w3c.dom.Document document
                       = UJAXP.makeDocument();
        // The new document gets this element as its root.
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


    /**
     * @return ScrPageSizeRatio[]
     */
    public final ScrPageSizeRatio[] getScrPageSizeRatio() {
        // A new array is returned each time. Changing the array does not change this list, but its
        // entries are the same child objects.
        return (ScrPageSizeRatio[])scrPageSizeRatio_.toArray(new ScrPageSizeRatio[scrPageSizeRatio_
          .size()]);
    }

    /**
     * @param newValue
     */
    public final void setScrPageSizeRatio(ScrPageSizeRatio[] newValue) {
        // All children are replaced by the array's entries, in array order.
        scrPageSizeRatio_.clear();
        for (int i = 0; i < newValue.length; i++) {
            addScrPageSizeRatio(newValue[i]);
        }
        // Set parent node.
        for (int i = 0; i < newValue.length; i++) {
            newValue[i].rSetParentRNode(this);
        }
    }

    /**
     * @param newValue
     */
    public final void setScrPageSizeRatio(ScrPageSizeRatio newValue) {
        // The list ends with exactly one entry. Passing null leaves one null entry rather than an
        // empty list.
        scrPageSizeRatio_.clear();
        addScrPageSizeRatio(newValue);
        if (newValue != null) newValue.rSetParentRNode(this);

    }

    /**
     * @param newValue
     */
    public final void addScrPageSizeRatio(ScrPageSizeRatio newValue) {
        // The new child is appended at the end. Null is stored as is and simply gets no parent.
        scrPageSizeRatio_.add(newValue);
        if (newValue != null) newValue.rSetParentRNode(this);

    }

    /**
     * @param newValue
     */
    public final void addScrPageSizeRatio(ScrPageSizeRatio[] newValue) {
        // The array's entries are appended in order after the existing children.
        for (int i = 0; i < newValue.length; i++) {
            addScrPageSizeRatio(newValue[i]);
        }
        // Set parent node.
        for (int i = 0; i < newValue.length; i++) {
            newValue[i].rSetParentRNode(this);
        }
    }

    /**
     * @return int
     */
    public final int sizeScrPageSizeRatio() {
        // Null entries are counted too.
        return scrPageSizeRatio_.size();
    }

    /**
     * @param idx
     * @return ScrPageSizeRatio
     */
    public final ScrPageSizeRatio getScrPageSizeRatio(int idx) {
        // This throws IndexOutOfBoundsException unless idx is in 0..size-1.
        return (ScrPageSizeRatio)scrPageSizeRatio_.get(idx);
    }

    /**
     * @param idx
     * @param newValue
     */
    public final void setScrPageSizeRatio(int idx, ScrPageSizeRatio newValue) {
        // This replaces the entry at idx, which must be in 0..size-1.
        scrPageSizeRatio_.set(idx, newValue);

        if (newValue != null) newValue.rSetParentRNode(this);
    }

    /**
     * @param idx
     * @param newValue
     */
    public final void addScrPageSizeRatio(int idx, ScrPageSizeRatio newValue) {
        // This inserts before the entry at idx. idx may equal size, which appends.
        scrPageSizeRatio_.add(idx, newValue);

        if (newValue != null) newValue.rSetParentRNode(this);
    }

    /**
     * @param idx
     */
    public final void removeScrPageSizeRatio(int idx) {
        // Later entries shift down by one.
        scrPageSizeRatio_.remove(idx);
    }

    /**
     * @param value
     */
    public final void removeScrPageSizeRatio(ScrPageSizeRatio value) {
        // This removes the first entry equal to value, and does nothing if there is none.
        scrPageSizeRatio_.remove(value);
    }

    public final void clearScrPageSizeRatio() {
        // After this, text and DOM output still write an empty NumberUpRatio element, which
        // isMatch would not accept.
        scrPageSizeRatio_.clear();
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

        return new String(buf);
    }

    /**
     * Make XML text and append buf. The buf is not reinit.
     * @param buf Append target StringBuffer
     */
    public void makeTextElement(StringBuffer buf) {
        String tag = rNSContext_.getPrefixByUri(NS);

        buf.append("<");
        URelaxer.makeQName(tag, "NumberUpRatio", buf);
        rNSContext_.makeNSMappings(buf);


        // The start tag is closed before the children. With no children, the start tag is directly
        // followed by the end tag.
        buf.append(">");

        // ScrPageSizeRatio*
        for (int i = 0, s = scrPageSizeRatio_.size(); i < s; i++) {
            ((ScrPageSizeRatio)scrPageSizeRatio_.get(i)).makeTextElement(buf);
        }

        buf.append("</");
        URelaxer.makeQName(tag, "NumberUpRatio", buf);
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
        URelaxer.makeQName(tag, "NumberUpRatio", writer);
        rNSContext_.makeNSMappings(writer);

        writer.write(">");

        // ScrPageSizeRatio*
        for (int i = 0, s = scrPageSizeRatio_.size(); i < s; i++) {
            ((ScrPageSizeRatio)scrPageSizeRatio_.get(i)).makeTextElement(writer);
        }

        writer.write("</");
        URelaxer.makeQName(tag, "NumberUpRatio", writer);
        writer.write(">");
    }

    /**
     * Make XML text and print by PrintWriter
     * @param writer Target PrintWriter
     */
    public void makeTextElement(PrintWriter writer) {

        // PrintWriter does not throw on write failures, so callers must check checkError.
        String tag = rNSContext_.getPrefixByUri(NS);

        writer.print("<");
        URelaxer.makeQName(tag, "NumberUpRatio", writer);
        rNSContext_.makeNSMappings(writer);

        writer.print(">");

        // ScrPageSizeRatio*
        for (int i = 0, s = scrPageSizeRatio_.size(); i < s; i++) {
            ((ScrPageSizeRatio)scrPageSizeRatio_.get(i)).makeTextElement(writer);
        }

        writer.print("</");
        URelaxer.makeQName(tag, "NumberUpRatio", writer);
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
        List nodeList = new ArrayList();
        // Children are returned in list order, and null entries appear as null in the array.
        nodeList.addAll(scrPageSizeRatio_);

        return (IRNode[])nodeList.toArray(new IRNode[nodeList.size()]);
    }

    /**
     * Return whether it is juxtaposed with either of object example.
     * @param elementRoot DOM element of the root which checks
     * @return It is true if it is juxtaposed with either of object example.
     */
    public static boolean isMatch(org.w3c.dom.Element elementRoot) {
        if (!URelaxer2
          .isTargetElement(elementRoot, NS, "NumberUpRatio")) {
            return false;
        }

        // A private stack is used, so the caller's stack is not changed by checking.
        RStack stack = new RStack(elementRoot);


        // scrPageSizeRatio+
        if (!ScrPageSizeRatio.isMatchHungry(stack)) {
            // At least one ScrPageSizeRatio child is required here, unlike init, which accepts
            // none.
            return false;
        }
        // This consumes the remaining ScrPageSizeRatio children. The body is empty because
        // isMatchHungry advances the stack itself.
        while (ScrPageSizeRatio.isMatchHungry(stack)) {}

        // Anything left over rejects the whole element. For example, another element before or
        // between the children stops the loop early and leaves content behind.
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
