/*
 * Reads and writes one ColorBarInfo XML element that has two attributes, AutoClip (boolean) and
 * EscapeAmount (double), both in the class's schema namespace, and no child content. Every input
 * form (file, file name, URL, stream, InputSource, reader) is parsed through UJAXP into a DOM
 * Document, then passed through setup(Element) into init, which reads both attributes. The copy
 * constructor copies the two fields instead. Output goes to a DOM tree through makeElement or
 * makeDocument, or to text through the three makeTextElement overloads, all taking prefixes from
 * the shared rNSContext_. The static isMatch methods let a caller test whether an element has this
 * shape before building an object from it.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.Serializable;

/**
 * <p>ColorBarInfo element with the required attributes AutoClip and EscapeAmount and no content.</p>
 */
@SuppressWarnings("unused")

public class ColorBarInfo implements Serializable, Cloneable, IRNSContainer, IRNode {

    /**
     * Field initializers run before any constructor body, so every instance, a copy included,
     * starts with its own fresh context bound to itself rather than the source's.
     */
    private RNSContext rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

    public ColorBarInfo() {
        // EscapeAmount keeps Java's default of 0.0, so a default-built object holds false and 0.0.
        autoClip_ = false;
    }

    /**
     * <p>copyコンストラクタ</p>
     */

    public ColorBarInfo(ColorBarInfo src) {
        // Copies only the two attribute values; the new object keeps its own namespace context and
        // starts with no parent node.
        setup(src);
    }

    public ColorBarInfo(RStack rs) {
        // Takes the element off the top of rs, so the caller's stack moves past it.
        setup(rs);
    }

    public ColorBarInfo(org.w3c.dom.Document doc) {
        setup(doc.getDocumentElement());
    }

    public ColorBarInfo(org.w3c.dom.Element elem) {
        setup(elem);
    }

    public ColorBarInfo(java.io.File file)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(file);
    }

    public ColorBarInfo(String fileName)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(fileName);
    }

    public ColorBarInfo(java.net.URL url)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(url);
    }

    public ColorBarInfo(java.io.InputStream inputStream)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(inputStream);
    }

    public ColorBarInfo(org.xml.sax.InputSource inputSource)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(inputSource);
    }

    public ColorBarInfo(java.io.Reader reader)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(reader);
    }

    /**
     * Both values are primitives, so nothing stays shared with src after the copy.
     */
    public void setup(ColorBarInfo src) {
        setAutoClip(src.getAutoClip());
        setEscapeAmount(src.getEscapeAmount());
    }

    public void setup(org.w3c.dom.Document doc) {
        setup(doc.getDocumentElement());
    }

    public void setup(org.w3c.dom.Element elem) {
        init(elem);
    }

    public void setup(RStack rs) {
        // Pops rather than peeks, with no check on what is on top; isMatch(rs) peeks at the same
        // element without removing it and can be used to check it first.
        init(rs.popElement());
    }

    private void init(org.w3c.dom.Element elem) {
        RStack rs = new RStack(elem);
        // Hands the element to the namespace context before the attributes are read; makeElement
        // and makeTextElement later take their prefixes from this same context.
        rNSContext_.declareNamespace(elem);
        if (true) {
            // Both attributes are looked up by this namespace URI plus local name, not by plain
            // attribute name.
            autoClip_ = URelaxer2.getAttributePropertyAsBoolean(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip");
        }
        if (true) {
            escapeAmount_ = URelaxer2.getAttributePropertyAsDouble(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount");
        }
    }

    public Object clone() {
        // The copy constructor is enough here because the class holds only primitive values.
        return new ColorBarInfo(this);
    }

    // makeElement

    public void makeElement(org.w3c.dom.Node node) {
        // Under DOM rules getOwnerDocument returns null for a Document, so a Document is used
        // directly; otherwise the new element is created in node's document and appended as node's
        // last child.
        org.w3c.dom.Document doc;
        if (node instanceof org.w3c.dom.Document) {
            doc = (org.w3c.dom.Document) node;
        } else {
            doc = node.getOwnerDocument();
        }
        org.w3c.dom.Element elem = doc.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorBarInfo");
        // Runs before the attribute setters, which are given the same context.
        rNSContext_.setupNamespace(elem);
        if (true) {
            URelaxer2.setAttributePropertyByBoolean(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", autoClip_,
                rNSContext_);
        }
        if (true) {
            URelaxer2.setAttributePropertyByDouble(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", escapeAmount_,
                rNSContext_);
        }
        node.appendChild(elem);
    }

    public void setup(java.io.File file)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(file.toURL());
    }

    public void setup(String fileName)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        // Parse errors surface as the declared exceptions before setup(Document) runs, so the
        // current field values stay as they were.
        setup(UJAXP.getDocument(fileName, 2));
    }

    public void setup(java.net.URL url)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(url, 2));
    }

    public void setup(java.io.InputStream inputStream)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(inputStream, 2));
    }

    public void setup(org.xml.sax.InputSource inputSource)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(inputSource, 2));
    }

    public void setup(java.io.Reader reader)
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 2));
    }

    public org.w3c.dom.Document makeDocument() throws javax.xml.parsers.ParserConfigurationException {
        // Creates an empty Document and makes this element its root through makeElement's Document
        // branch.
        org.w3c.dom.Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    // RNSContext

    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }

    public final void rSetRNSContext(RNSContext rNSContext) {
        // Replacing the context changes the prefixes and namespace mappings used by every later
        // makeElement and makeTextElement call.
        rNSContext_ = rNSContext;
    }

    private boolean autoClip_;

    public final boolean getAutoClip() {
        return autoClip_;
    }

    public final void setAutoClip(boolean autoClip) {
        autoClip_ = autoClip;
    }

    private double escapeAmount_;

    public final double getEscapeAmount() {
        return escapeAmount_;
    }

    public final void setEscapeAmount(double escapeAmount) {
        escapeAmount_ = escapeAmount;
    }

    // makeTextDocument

    public String makeTextDocument() {
        // Collects the text form in memory; makeTextElement(StringBuffer) does the work.
        StringBuffer sb = new StringBuffer();
        makeTextElement(sb);
        return new String(sb);
    }

    public void makeTextElement(StringBuffer sb) {
        // The element prefix is looked up once and used for both the start tag and the end tag, so
        // the two always match; attribute names go through the context's makeQName separately.
        String a__prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        sb.append("<");
        URelaxer.makeQName(a__prefix, "ColorBarInfo", sb);
        rNSContext_.makeNSMappings(sb);
        if (true) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", sb);
            sb.append("=\"");
            sb.append(URelaxer.getString(getAutoClip()));
            sb.append("\"");
        }
        if (true) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", sb);
            sb.append("=\"");
            sb.append(URelaxer.getString(getEscapeAmount()));
            sb.append("\"");
        }
        // The start tag is closed and the end tag follows at once, because the element has no
        // content; a self-closing tag is never produced.
        sb.append(">");
        sb.append("</");
        URelaxer.makeQName(a__prefix, "ColorBarInfo", sb);
        sb.append(">");
    }

    /**
     * Produces the same output as the StringBuffer version, streamed to a Writer; IOExceptions
     * from the writer propagate. The three makeTextElement overloads must be changed together to
     * keep their output identical.
     */
    public void makeTextElement(java.io.Writer writer) throws java.io.IOException {
        String a__prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.write("<");
        URelaxer.makeQName(a__prefix, "ColorBarInfo", writer);
        rNSContext_.makeNSMappings(writer);
        if (true) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getAutoClip()));
            writer.write("\"");
        }
        if (true) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getEscapeAmount()));
            writer.write("\"");
        }
        writer.write(">");
        writer.write("</");
        URelaxer.makeQName(a__prefix, "ColorBarInfo", writer);
        writer.write(">");
    }

    /**
     * PrintWriter variant; PrintWriter does not throw on write errors, so a caller must check
     * failures through the writer.
     */
    public void makeTextElement(java.io.PrintWriter writer) {
        String a__prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.print("<");
        URelaxer.makeQName(a__prefix, "ColorBarInfo", writer);
        rNSContext_.makeNSMappings(writer);
        if (true) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getAutoClip()));
            writer.print("\"");
        }
        if (true) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getEscapeAmount()));
            writer.print("\"");
        }
        writer.print(">");
        writer.print("</");
        URelaxer.makeQName(a__prefix, "ColorBarInfo", writer);
        writer.print(">");
    }

    // TextAttribute

    public void makeTextAttribute(StringBuffer sb) {
    }

    /**
     * This overload and the other two makeTextAttribute overloads write nothing; both attributes
     * are written inside makeTextElement.
     */
    public void makeTextAttribute(java.io.Writer writer) throws java.io.IOException {
    }

    public void makeTextAttribute(java.io.PrintWriter writer) {
    }

    // ValueString

    public String getAutoClipAsString() {
        return URelaxer.getString(getAutoClip());
    }

    public String getEscapeAmountAsString() {
        return URelaxer.getString(getEscapeAmount());
    }

    public void setAutoClipByString(String v) {
        // new Boolean(v) gives true only when v equals "true", ignoring case; any other text, null
        // included, gives false without an error. For example, "yes" sets false.
        setAutoClip(new Boolean(v).booleanValue());
    }

    public void setEscapeAmountByString(String v) {
        // Stricter than the boolean setter: Double.parseDouble throws NumberFormatException on
        // text such as "abc" and NullPointerException on null, and the field is left unchanged.
        setEscapeAmount(Double.parseDouble(v));
    }

    public String toString() {
        try {
            // Any exception while building the text falls back to Object's default string form.
            return makeTextDocument();
        } catch (Exception ex) {
            return super.toString();
        }
    }

    // IRNode

    private IRNode parentRNode_;

    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }

    public final void rSetParentRNode(IRNode parentRNode) {
        parentRNode_ = parentRNode;
    }

    public IRNode[] rGetRNodes() {
        // The element has no child nodes, so the list stays empty and an empty array is returned.
        java.util.List myList = new java.util.ArrayList();
        return (IRNode[]) myList.toArray(new IRNode[myList.size()]);
    }

    // isMatch

    public static boolean isMatch(org.w3c.dom.Element elem) {
        // Checks run in order on a stack built from elem: namespace and local name, then AutoClip,
        // then EscapeAmount, then rs.isEmptyElement(). The first check that fails returns false.
        if (!URelaxer2.isTargetElement(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorBarInfo")) {
            return false;
        }
        RStack rs = new RStack(elem);
        if (!URelaxer2.hasAttributeHungry(rs, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip")) {
            return false;
        }
        if (!URelaxer2.hasAttributeHungry(rs, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount")) {
            return false;
        }
        if (!rs.isEmptyElement()) {
            return false;
        }
        return true;
    }

    public static boolean isMatch(RStack rs) {
        // Only peeks, so rs is unchanged whatever the result; an empty stack gives false.
        org.w3c.dom.Element elem = rs.peekElement();
        if (elem == null) {
            return false;
        } else {
            return isMatch(elem);
        }
    }

    public static boolean isMatchHungry(RStack rs) {
        org.w3c.dom.Element elem = rs.peekElement();
        if (elem == null) {
            return false;
        } else if (isMatch(elem)) {
            // Removes the element only after it has matched, so a failed check leaves rs
            // untouched.
            rs.popElement();
            return true;
        } else {
            return false;
        }
    }

}
