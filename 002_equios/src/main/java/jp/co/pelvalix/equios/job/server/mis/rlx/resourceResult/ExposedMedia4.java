/*
 * Holds one ExposedMedia element, whose only content is the Separation attribute, and converts it
 * between XML and a Java object. Every XML input route ends in init, which reads the attribute
 * from one element: file, path, URL, stream, reader, SAX input source, DOM document or element, or
 * an RStack. Output goes either to DOM through makeElement and makeDocument, or to markup text
 * through the makeTextElement overloads, which write the same text for the same state. isMatch and
 * isMatchHungry let an enclosing parser test the next element, and optionally consume it, before
 * building one.
 */
package jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult;

import java.io.Serializable;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/*********************************************************************************/
/**
 * 構造体 <code>ExposedMedia</code> 要素<br>.
 */
public class ExposedMedia4
    implements Serializable, Cloneable
    {

    /*=================================================================================*/
    /* ATTRIBUTES */
    private java.lang.String separation_;

    /*=================================================================================*/
    /* CONSTRUCTOR */
    public ExposedMedia4() {
        // Only the no-argument constructor starts the field at an empty string; every other
        // constructor leaves the value to the setup call it makes.
        separation_ = "";
    }
    public ExposedMedia4(ExposedMedia4 data) {
        // clone relies on this copy constructor. Sharing the String reference is enough for an
        // independent copy because strings are immutable.
        setup(data);
    }
    public ExposedMedia4(RStack stack) {
        // The element comes off the caller's stack through setup(RStack), so that stack moves past
        // it.
        setup(stack);
    }
    public ExposedMedia4(Document doc) {
        // Only the root element of the document is read.
        setup(doc.getDocumentElement());
    }
    public ExposedMedia4(Element elem) {
        setup(elem);
    }
    public ExposedMedia4(java.io.File file)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        setup(file);
    }
    public ExposedMedia4(String path)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        setup(path);
    }
    public ExposedMedia4(java.net.URL url)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        setup(url);
    }
    public ExposedMedia4(java.io.InputStream in)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        setup(in);
    }
    public ExposedMedia4(org.xml.sax.InputSource src)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        setup(src);
    }
    public ExposedMedia4(java.io.Reader reader)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        setup(reader);
    }
  
    /*=================================================================================*/
    /*---------------------------------------------------------------------------------*/
    /* SETUP */
    /*---------------------------------------------------------------------------------*/
    public void setup(ExposedMedia4 data) {
        // Writes through the setter, so calling it on an existing instance replaces its value
        // rather than merging.
        setSeparation(data.getSeparation());
    }

    public void setup(Document doc) {
        setup(doc.getDocumentElement());
    }

    public void setup(Element elem) {
        init(elem);
    }

    public void setup(RStack stack) {
        // popElement takes the element off the caller's stack, unlike isMatch(RStack), which only
        // peeks. Test with isMatch first, because this method reads whatever element is on top.
        Element elem = stack.popElement();
        init(elem);
    }

    /*---------------------------------------------------------------------------------*/
    private void init(Element element) {

        RStack stack = new RStack(element);

        // An absent attribute becomes whatever URelaxer.getAttributePropertyAsString returns for
        // it. makeElement and the text writers leave the attribute out only when the stored value
        // is null.
        separation_
            = URelaxer.getAttributePropertyAsString(element, "Separation");

    }

    /*---------------------------------------------------------------------------------*/
    /* CLONE */
    /*---------------------------------------------------------------------------------*/
    public Object clone() {
        // Goes through the copy constructor rather than Object.clone, so no
        // CloneNotSupportedException can arise.
        return new ExposedMedia4(this);
    }

    /*---------------------------------------------------------------------------------*/
    /* MAKE NODE */
    /*---------------------------------------------------------------------------------*/
    public void makeElement(Node parent) {
        Document doc;
        // A Document's getOwnerDocument is null, so a Document must act as its own element
        // factory; any other node lends its owner document.
        if (parent instanceof org.w3c.dom.Document) {
            doc = (org.w3c.dom.Document) parent;
        } else {
            doc = parent.getOwnerDocument();
        }
        Element elem = doc.createElement("ExposedMedia");

        // A null value leaves the attribute out entirely, so it reads back as absent.
        if (separation_ != null) {
            URelaxer.setAttributePropertyByString(elem, "Separation", separation_);
        }
        // When parent is a Document, the element becomes its root; DOM allows only one root, so a
        // Document that already has one throws a DOMException.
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
        // The file is turned into a URL and read through the URL overload, so files and URLs share
        // one parsing path.
        setup(file.toURL());
    }

    /*---------------------------------------------------------------------------------*/
    public void setup(String path)
            throws java.io.IOException,
                   org.xml.sax.SAXException,
                   javax.xml.parsers.ParserConfigurationException {
        // Exceptions from UJAXP.getDocument reach the caller unchanged. If parsing fails,
        // setup(doc) is never reached and the current value stays as it was.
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
        // Builds the element into the document from UJAXP.makeDocument and returns that document
        // with the element appended as its child.
        org.w3c.dom.Document document = UJAXP.makeDocument();
        makeElement(document);
        return document;
    }

    /*=================================================================================*/
    /*---------------------------------------------------------------------------------*/
    /* ACCESSOR (ATTRIBUTE) */
    /*---------------------------------------------------------------------------------*/
    public final java.lang.String getSeparation() {
        return separation_;
    }

    /*---------------------------------------------------------------------------------*/
    public final void setSeparation(java.lang.String data) {
        separation_ = data;
    }

    /*=================================================================================*/
    /*---------------------------------------------------------------------------------*/
    /* MAKE TEXT */
    /*---------------------------------------------------------------------------------*/
    public String makeTextDocument() {
        // Example: with Separation set to Cyan the result is <ExposedMedia
        // Separation="Cyan"></ExposedMedia>; with it null the result is
        // <ExposedMedia></ExposedMedia>.
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }

    /*---------------------------------------------------------------------------------*/
    public void makeTextElement(StringBuffer buffer) {
        buffer.append("<ExposedMedia");
        if (separation_ != null) {
            buffer.append(" Separation=\"");
            // The value passes through URelaxer.getString and then escapeAttrQuot before it is
            // placed between double quotes. The Writer and PrintWriter variants take the same
            // steps.
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSeparation())));
            buffer.append("\"");
        }
        buffer.append(">");

        // An explicit start and end tag pair is always written, never a self-closing tag.
        buffer.append("</ExposedMedia>");
    }

    /*---------------------------------------------------------------------------------*/
    public void makeTextElement(java.io.Writer writer)
            throws java.io.IOException {
    
        // Produces the same text as the StringBuffer variant, but an IOException from any write
        // stops output partway, leaving a partial element in the writer.
        writer.write("<ExposedMedia");
        if (separation_ != null) {
            writer.write(" Separation=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSeparation())));
            writer.write("\"");
        }
        writer.write(">");

        writer.write("</ExposedMedia>");
    }

    /*---------------------------------------------------------------------------------*/
    public void makeTextElement(java.io.PrintWriter writer) {

        // PrintWriter reports failures through checkError instead of throwing, so this variant
        // declares no IOException.
        writer.print("<ExposedMedia");
        if (separation_ != null) {
            writer.print(" Separation=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSeparation())));
            writer.print("\"");
        }
        writer.print(">");

        writer.print("</ExposedMedia>");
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
    public java.lang.String getSeparationAsString() {
        // Applies URelaxer.getString, the same conversion the text writers use before escaping.
        return URelaxer.getString(getSeparation());
    }

    public void setSeparationByString(java.lang.String data) {
        // Stores the string unchanged, since the attribute is already held as a string.
        setSeparation(data);
    }

    /*=================================================================================*/
    /*---------------------------------------------------------------------------------*/
    /* TEXTIFY */
    /*---------------------------------------------------------------------------------*/
    public String toString() {
        // Any Exception while building the text turns into the default Object.toString result, so
        // toString does not throw one.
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
        // Rejects at once unless URelaxer.isTargetElement accepts elem as an ExposedMedia element.
        if (!URelaxer.isTargetElement(elem, "ExposedMedia")) {
            return false;
        }

        RStack stack = new RStack(elem);

    
        // If a stack built on elem is not empty, elem has content this type does not hold, so the
        // element is rejected even though its name is right.
        if (!stack.isEmptyElement()) {
            return false;
        }
        return true;
    }

    /*---------------------------------------------------------------------------------*/
    public static boolean isMatch(RStack stack) {
        // Peeks without removing, so the caller's stack is unchanged whatever the answer; a null
        // top means nothing is left to match.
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
            // Only a successful match consumes the element, so callers can loop on this method to
            // move over a run of these elements.
            stack.popElement();
            return true;
        }
        return false;
    }
  
    /*=================================================================================*/
    } /* end of class */
