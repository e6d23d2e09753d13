/*
 * Models a JMF element, which has six string attributes and an ordered list of Signal children,
 * and converts it between XML and Java objects. Every XML input route ends in init: file, path,
 * URL, stream, reader, SAX input source, document, element or RStack. init reads the attributes,
 * then builds Signal objects for as long as Signal.isMatch accepts the next child. Output runs the
 * other way: makeElement and the makeTextElement overloads write the attributes in a fixed order,
 * then have each Signal write itself inside the JMF element. The static isMatch methods check a
 * candidate element without building anything.
 */
package jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult;

import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/*********************************************************************************/
/**
 * 構造体 <code>JMF</code> 要素<br>.
 */
public class JMF
    implements java.io.Serializable, Cloneable
    {

    /*=================================================================================*/
    /* ATTRIBUTES */
    private java.lang.String senderID_;
    private java.lang.String timeStamp_;
    private java.lang.String version_;
    /**
     * The prefix is part of the literal name scr:SenderName, which is used for both lookup and
     * output.
     */
    private java.lang.String scrSenderName_;
    /**
     * Namespace declarations are kept as ordinary attributes: xmlns_ and xmlnsScr_ are read and
     * written under the literal names xmlns and xmlns:scr, just as SenderID is.
     */
    private java.lang.String xmlns_;
    private java.lang.String xmlnsScr_;
    /**
     * Created with each instance, so every constructor starts with an empty, non-null list. Output
     * emits children in list order.
     */
    private java.util.List/*<Signal>*/ signal_ = new java.util.ArrayList();

    /*=================================================================================*/
    /* CONSTRUCTOR */
    public JMF() {
        // Only this constructor starts the attributes at empty strings; the other constructors
        // leave them to setup.
        senderID_ = "";
        timeStamp_ = "";
        version_ = "";
        scrSenderName_ = "";
        xmlns_ = "";
        xmlnsScr_ = "";
    }
    public JMF(JMF data) {
        // Backs clone, and deep-copies the Signal list through setup(JMF).
        setup(data);
    }
    public JMF(RStack stack) {
        setup(stack);
    }
    public JMF(Document doc) {
        setup(doc.getDocumentElement());
    }
    public JMF(Element elem) {
        setup(elem);
    }
    public JMF(java.io.File file)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        setup(file);
    }
    public JMF(String path)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        setup(path);
    }
    public JMF(java.net.URL url)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        setup(url);
    }
    public JMF(java.io.InputStream in)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        setup(in);
    }
    public JMF(org.xml.sax.InputSource src)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        setup(src);
    }
    public JMF(java.io.Reader reader)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        setup(reader);
    }
  
    /*=================================================================================*/
    /*---------------------------------------------------------------------------------*/
    /* SETUP */
    /*---------------------------------------------------------------------------------*/
    public void setup(JMF data) {
        setSenderID(data.getSenderID());
        setTimeStamp(data.getTimeStamp());
        setVersion(data.getVersion());
        setScrSenderName(data.getScrSenderName());
        setXmlns(data.getXmlns());
        setXmlnsScr(data.getXmlnsScr());
        // Clearing first makes setup replace the list rather than append to it. If data is this
        // same instance, the clear empties the list before the loop reads it, so no signals
        // remain.
        signal_.clear();
        for (int i = 0; i < data.signal_.size(); i++) {
            // Each Signal is cloned, so later edits to the source's signals do not reach this
            // copy. clone returns Object, hence the cast.
            addSignal((Signal) (data.getSignal(i).clone()));
        }
    }

    public void setup(Document doc) {
        setup(doc.getDocumentElement());
    }

    public void setup(Element elem) {
        init(elem);
    }

    public void setup(RStack stack) {
        // Pops this JMF element off the caller's stack. Its children are then read from a new
        // stack built inside init, not from the caller's.
        Element elem = stack.popElement();
        init(elem);
    }

    /*---------------------------------------------------------------------------------*/
    private void init(Element element) {

        // A separate stack over this element's children drives the Signal loop below.
        RStack stack = new RStack(element);

        // Attributes are read by their literal names. An absent one gets whatever
        // URelaxer.getAttributePropertyAsString yields, and output later leaves an attribute out
        // only if its value is null.
        senderID_
            = URelaxer.getAttributePropertyAsString(element, "SenderID");

        timeStamp_
            = URelaxer.getAttributePropertyAsString(element, "TimeStamp");

        version_
            = URelaxer.getAttributePropertyAsString(element, "Version");

        scrSenderName_
            = URelaxer.getAttributePropertyAsString(element, "scr:SenderName");

        xmlns_
            = URelaxer.getAttributePropertyAsString(element, "xmlns");

        xmlnsScr_
            = URelaxer.getAttributePropertyAsString(element, "xmlns:scr");

        // The loop stops at the first child that Signal.isMatch rejects, and new Signal(stack) has
        // to consume the matched child or the loop would keep seeing it. Example: children Signal,
        // Signal, X give two signals and leave X unread; no Signal children give an empty list.
        signal_.clear();
        while (Signal.isMatch(stack)) {
            addSignal(new Signal(stack));
        }
    }

    /*---------------------------------------------------------------------------------*/
    /* CLONE */
    /*---------------------------------------------------------------------------------*/
    public Object clone() {
        // The result has its own Signal list with cloned entries, and Object.clone is never
        // called.
        return new JMF(this);
    }

    /*---------------------------------------------------------------------------------*/
    /* MAKE NODE */
    /*---------------------------------------------------------------------------------*/
    public void makeElement(Node parent) {
        Document doc;
        // A Document is its own factory because its getOwnerDocument is null; any other parent
        // lends its owner document.
        if (parent instanceof org.w3c.dom.Document) {
            doc = (org.w3c.dom.Document) parent;
        } else {
            doc = parent.getOwnerDocument();
        }
        Element elem = doc.createElement("JMF");

        // Each attribute is set only when non-null, in the order SenderID, TimeStamp, Version,
        // scr:SenderName, xmlns, xmlns:scr.
        if (senderID_ != null) {
            URelaxer.setAttributePropertyByString(elem, "SenderID", senderID_);
        }

        if (timeStamp_ != null) {
            URelaxer.setAttributePropertyByString(elem, "TimeStamp", timeStamp_);
        }

        if (version_ != null) {
            URelaxer.setAttributePropertyByString(elem, "Version", version_);
        }

        if (scrSenderName_ != null) {
            URelaxer.setAttributePropertyByString(elem, "scr:SenderName", scrSenderName_);
        }

        // The namespace declarations go through the same setter as ordinary attributes on an
        // element made with createElement.
        if (xmlns_ != null) {
            URelaxer.setAttributePropertyByString(elem, "xmlns", xmlns_);
        }

        if (xmlnsScr_ != null) {
            URelaxer.setAttributePropertyByString(elem, "xmlns:scr", xmlnsScr_);
        }

        // Signals are attached to elem before elem is attached to parent, and each child is
        // created from the same owner document.
        for (int i = 0; i < signal_.size(); i++) {
            ((Signal) signal_.get(i)).makeElement(elem);
        }

        // When parent is a Document, this element becomes its root; a Document that already has a
        // root element refuses a second one with a DOMException.
        parent.appendChild(elem);
    }
  
    /*=================================================================================*/
    /*---------------------------------------------------------------------------------*/
    /* IMPORT */
    /*---------------------------------------------------------------------------------*/
    public void setup(java.io.File file)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        // Reads the file through its URL, so file and URL input share one parsing path.
        setup(file.toURL());
    }

    /*---------------------------------------------------------------------------------*/
    public void setup(String path)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        // Parse exceptions from UJAXP.getDocument pass to the caller. When parsing fails,
        // setup(doc) is never reached and the current attributes and signals stay as they were.
        Document doc = UJAXP.getDocument(path, 0);
        setup(doc);
    }

    /*---------------------------------------------------------------------------------*/
    public void setup(URL url)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        Document doc = UJAXP.getDocument(url, 0);
        setup(doc);
    }

    /*---------------------------------------------------------------------------------*/
    public void setup(java.io.InputStream in)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        Document doc = UJAXP.getDocument(in, 0);
        setup(doc);
    }

    /*---------------------------------------------------------------------------------*/
    public void setup(org.xml.sax.InputSource src)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        Document doc = UJAXP.getDocument(src, 0);
        setup(doc);
    }

    /*---------------------------------------------------------------------------------*/
    public void setup(java.io.Reader reader)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        Document doc = UJAXP.getDocument(reader, 0);
        setup(doc);
    }

    /*=================================================================================*/
    /*---------------------------------------------------------------------------------*/
    /* EXPORT */
    /*---------------------------------------------------------------------------------*/
    public org.w3c.dom.Document makeDocument()
            throws javax.xml.parsers.ParserConfigurationException {
        // makeElement appends the JMF element to the document that UJAXP.makeDocument supplies,
        // and that document is returned.
        org.w3c.dom.Document document = UJAXP.makeDocument();
        makeElement(document);
        return document;
    }

    /*=================================================================================*/
    /*---------------------------------------------------------------------------------*/
    /* ACCESSOR (ATTRIBUTE) */
    /*---------------------------------------------------------------------------------*/
    public final java.lang.String getSenderID() {
        return senderID_;  
    }

    /*---------------------------------------------------------------------------------*/
    public final void setSenderID(java.lang.String data) {
        senderID_ = data;
    }

    /*---------------------------------------------------------------------------------*/
    public final java.lang.String getTimeStamp() {
        return timeStamp_;  
    }

    /*---------------------------------------------------------------------------------*/
    public final void setTimeStamp(java.lang.String data) {
        timeStamp_ = data;
    }

    /*---------------------------------------------------------------------------------*/
    public final java.lang.String getVersion() {
        return version_;  
    }

    /*---------------------------------------------------------------------------------*/
    public final void setVersion(java.lang.String data) {
        version_ = data;
    }

    /*---------------------------------------------------------------------------------*/
    public final java.lang.String getScrSenderName() {
        return scrSenderName_;  
    }

    /*---------------------------------------------------------------------------------*/
    public final void setScrSenderName(java.lang.String data) {
        scrSenderName_ = data;
    }

    /*---------------------------------------------------------------------------------*/
    public final java.lang.String getXmlns() {
        return xmlns_;  
    }

    /*---------------------------------------------------------------------------------*/
    public final void setXmlns(java.lang.String data) {
        xmlns_ = data;
    }

    /*---------------------------------------------------------------------------------*/
    public final java.lang.String getXmlnsScr() {
        return xmlnsScr_;  
    }

    /*---------------------------------------------------------------------------------*/
    public final void setXmlnsScr(java.lang.String data) {
        xmlnsScr_ = data;
    }

    /*=================================================================================*/
    /*---------------------------------------------------------------------------------*/
    /* ACCESSOR (ELEMENT) */
    /*---------------------------------------------------------------------------------*/
    public final Signal[] getSignal() {
        // The array is sized to the list, so toArray fills that array and returns it. It holds the
        // same Signal objects, so editing one changes this JMF, while replacing an array slot does
        // not.
        Signal[] data = new Signal[signal_.size()];
        return (Signal[]) signal_.toArray(data);
    }

    /*---------------------------------------------------------------------------------*/
    public final void setSignal(Signal[] data) {
        // Replaces the whole list with the array's entries in order. A null array throws
        // NullPointerException after the list has already been cleared.
        signal_.clear();
        for (int i = 0; i < data.length; i++) {
            addSignal(data[i]);
        }
    }

    /*---------------------------------------------------------------------------------*/
    public final void setSignal(Signal data) {
        // Leaves exactly one entry, data.
        signal_.clear();
        addSignal(data);
    }

    /*---------------------------------------------------------------------------------*/
    public final void addSignal(Signal data) {
        // Appends without checks, so a null entry is stored. makeElement and the text writers call
        // methods on every entry and throw NullPointerException when they reach it.
        signal_.add(data);
    }

    /*---------------------------------------------------------------------------------*/
    public final void addSignal(Signal[] data) {
        for (int i = 0; i < data.length; i++) {
            addSignal(data[i]);
        }
    }

    /*---------------------------------------------------------------------------------*/
    public final int sizeSignal() {
        return signal_.size();  
    }

    /*---------------------------------------------------------------------------------*/
    public final Signal getSignal(int num) {
        // A valid num runs from 0 to sizeSignal() minus one; anything else throws
        // IndexOutOfBoundsException.
        return (Signal) signal_.get(num);  
    }

    /*---------------------------------------------------------------------------------*/
    public final void setSignal(int num, Signal data) {
        signal_.set(num, data);
    }

    /*---------------------------------------------------------------------------------*/
    public final void addSignal(int num, Signal data) {
        // Unlike setSignal(int, Signal), num may equal sizeSignal(). With two signals,
        // addSignal(2, s) appends while setSignal(2, s) throws.
        signal_.add(num, data);
    }

    /*---------------------------------------------------------------------------------*/
    public final void removeSignal(int num) {
        // Later entries shift down by one: removing index 0 from [a, b, c] leaves [b, c], with b
        // now at index 0.
        signal_.remove(num);
    }

    /*---------------------------------------------------------------------------------*/
    public final void removeSignal(Signal data) {
        // Removes only the first entry that List.remove(Object) finds equal to data; with no
        // match, the list is unchanged.
        signal_.remove(data);
    }

    /*---------------------------------------------------------------------------------*/
    public final void clearSignal() {
        signal_.clear();
    }

    /*=================================================================================*/
    /*---------------------------------------------------------------------------------*/
    /* MAKE TEXT */
    /*---------------------------------------------------------------------------------*/
    public String makeTextDocument() {
        // Example: SenderID S1 and TimeStamp T1 set, the other attributes null and no signals give
        // <JMF SenderID="S1" TimeStamp="T1"></JMF>.
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }

    /*---------------------------------------------------------------------------------*/
    public void makeTextElement(StringBuffer buffer) {
        buffer.append("<JMF");
        if (senderID_ != null) {
            buffer.append(" SenderID=\"");
            // Each value passes through URelaxer.getString and escapeAttrQuot before it is placed
            // inside double quotes. Every attribute takes these steps, in all three writer
            // variants.
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderID())));
            buffer.append("\"");
        }
        if (timeStamp_ != null) {
            buffer.append(" TimeStamp=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTimeStamp())));
            buffer.append("\"");
        }
        if (version_ != null) {
            buffer.append(" Version=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getVersion())));
            buffer.append("\"");
        }
        if (scrSenderName_ != null) {
            buffer.append(" scr:SenderName=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getScrSenderName())));
            buffer.append("\"");
        }
        if (xmlns_ != null) {
            buffer.append(" xmlns=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlns())));
            buffer.append("\"");
        }
        if (xmlnsScr_ != null) {
            buffer.append(" xmlns:scr=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlnsScr())));
            buffer.append("\"");
        }
        buffer.append(">");

        // Children follow the > that closes the start tag, each written by Signal.makeTextElement
        // into the same buffer, before the end tag.
        for (int i = 0; i < signal_.size(); i++) {
            ((Signal) signal_.get(i)).makeTextElement(buffer);
        }
        buffer.append("</JMF>");
    }

    /*---------------------------------------------------------------------------------*/
    public void makeTextElement(java.io.Writer writer)
            throws java.io.IOException {
    
        // Produces the same text as the StringBuffer variant; an IOException from any write stops
        // output partway, leaving a partial element in the writer.
        writer.write("<JMF");
        if (senderID_ != null) {
            writer.write(" SenderID=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderID())));
            writer.write("\"");
        }
        if (timeStamp_ != null) {
            writer.write(" TimeStamp=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTimeStamp())));
            writer.write("\"");
        }
        if (version_ != null) {
            writer.write(" Version=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getVersion())));
            writer.write("\"");
        }
        if (scrSenderName_ != null) {
            writer.write(" scr:SenderName=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getScrSenderName())));
            writer.write("\"");
        }
        if (xmlns_ != null) {
            writer.write(" xmlns=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlns())));
            writer.write("\"");
        }
        if (xmlnsScr_ != null) {
            writer.write(" xmlns:scr=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlnsScr())));
            writer.write("\"");
        }
        writer.write(">");

        for (int i = 0; i < signal_.size(); i++) {
            ((Signal) signal_.get(i)).makeTextElement(writer);
        }
        writer.write("</JMF>");
    }

    /*---------------------------------------------------------------------------------*/
    public void makeTextElement(java.io.PrintWriter writer) {

        // PrintWriter does not throw on I/O failure, so errors show up only through the writer's
        // checkError.
        writer.print("<JMF");
        if (senderID_ != null) {
            writer.print(" SenderID=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderID())));
            writer.print("\"");
        }
        if (timeStamp_ != null) {
            writer.print(" TimeStamp=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTimeStamp())));
            writer.print("\"");
        }
        if (version_ != null) {
            writer.print(" Version=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getVersion())));
            writer.print("\"");
        }
        if (scrSenderName_ != null) {
            writer.print(" scr:SenderName=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getScrSenderName())));
            writer.print("\"");
        }
        if (xmlns_ != null) {
            writer.print(" xmlns=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlns())));
            writer.print("\"");
        }
        if (xmlnsScr_ != null) {
            writer.print(" xmlns:scr=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlnsScr())));
            writer.print("\"");
        }
        writer.print(">");

        for (int i = 0; i < signal_.size(); i++) {
            ((Signal) signal_.get(i)).makeTextElement(writer);
        }
        writer.print("</JMF>");
    }

    /*---------------------------------------------------------------------------------*/
    public void makeTextAttribute(StringBuffer buffer) {

    }

    /*---------------------------------------------------------------------------------*/
    public void makeTextAttribute(java.io.Writer writer)
            throws java.io.IOException {
    
    }

    /*---------------------------------------------------------------------------------*/
    public void makeTextAttribute(java.io.PrintWriter writer) {

    }

    /*=================================================================================*/
    /*---------------------------------------------------------------------------------*/
    /* ACCESSOR */
    /*---------------------------------------------------------------------------------*/
    public java.lang.String getSenderIDAsString() {
        // The AsString getters apply URelaxer.getString, the same conversion the text writers use
        // before escaping.
        return URelaxer.getString(getSenderID());
    }

    public java.lang.String getTimeStampAsString() {
        return URelaxer.getString(getTimeStamp());
    }

    public java.lang.String getVersionAsString() {
        return URelaxer.getString(getVersion());
    }

    public java.lang.String getScrSenderNameAsString() {
        return URelaxer.getString(getScrSenderName());
    }

    public java.lang.String getXmlnsAsString() {
        return URelaxer.getString(getXmlns());
    }

    public java.lang.String getXmlnsScrAsString() {
        return URelaxer.getString(getXmlnsScr());
    }

    public void setSenderIDByString(java.lang.String data) {
        // The ByString setters store the string unchanged, because every attribute is already held
        // as a string.
        setSenderID(data);
    }

    public void setTimeStampByString(java.lang.String data) {
        setTimeStamp(data);
    }

    public void setVersionByString(java.lang.String data) {
        setVersion(data);
    }

    public void setScrSenderNameByString(java.lang.String data) {
        setScrSenderName(data);
    }

    public void setXmlnsByString(java.lang.String data) {
        setXmlns(data);
    }

    public void setXmlnsScrByString(java.lang.String data) {
        setXmlnsScr(data);
    }

    /*=================================================================================*/
    /*---------------------------------------------------------------------------------*/
    /* TEXTIFY */
    /*---------------------------------------------------------------------------------*/
    public String toString() {
        // Any Exception while building the text, such as one raised at a null Signal entry, turns
        // into the default Object.toString result.
        try {
            return makeTextDocument();
        } catch (Exception e) {
            return super.toString();
        }
    }

    /*=================================================================================*/
    /*---------------------------------------------------------------------------------*/
    /* ANALYZE */
    /*---------------------------------------------------------------------------------*/
    public static boolean isMatch(Element elem) {
        // Rejects at once unless URelaxer.isTargetElement accepts elem as a JMF element.
        if (!URelaxer.isTargetElement(elem, "JMF")) {
            return false;
        }

        // A new stack over elem's children lets the check consume children without touching any
        // stack the caller holds.
        RStack stack = new RStack(elem);

        // At least one Signal child is required, and it must come first; for example, children X,
        // Signal fail here.
        if (!Signal.isMatchHungry(stack)) {
            return false;
        }
        // The loop ends at the first child that is not a Signal, or when no children remain.
        while (Signal.isMatchHungry(stack)) {
            // consume the remaining Signal elements
        }
        // Anything left after the run of Signals makes the whole element fail; for example,
        // children Signal, Signal, X fail.
        if (!stack.isEmptyElement()) {
            return false;
        }
        return true;
    }

    /*---------------------------------------------------------------------------------*/
    public static boolean isMatch(RStack stack) {
        // Peeks without consuming, so the caller's stack is the same whatever the answer; a null
        // top gives false.
        Element elem = stack.peekElement();
        if (elem == null) {
            return false;
        }
        return isMatch(elem);
    }

    /*---------------------------------------------------------------------------------*/
    public static boolean isMatchHungry(RStack stack) {
        Element elem = stack.peekElement();
        if (elem == null) {
            return false;
        }
        if (isMatch(elem)) {
            // Only a match consumes the element, so a caller can test for an optional JMF element
            // without losing one that fails.
            stack.popElement();
            return true;
        }
        return false;
    }

    /*=================================================================================*/
    } /* end of class */
