/*
 * Maps an OffsetCtrlSetting element in the JDFSchema_3_0 namespace to an object holding two
 * optional string attributes, ColorName and Offset, and writes it back out. Input comes from a
 * File, URL, system id, stream, reader or InputSource, which is parsed into a Document. It can
 * also come from a Document, an Element or an RStack. All of these routes end in init, which reads
 * the two attributes. Output goes either to a DOM node through makeElement or to text through the
 * makeTextElement overloads. The shared rNSContext_ collects namespace declarations on input and
 * supplies prefixes and mappings on output, while the static isMatch methods test an element
 * before it is read.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ScrOffsetCtrlSetting implements java.io.Serializable,
        java.lang.Cloneable, IRNSContainer, IRNode {
    /**
     * Namespace context tied to this object and the schema URI. init adds the input element's
     * declarations to it, and every writer takes prefixes and mappings from it, so replacing it
     * through rSetRNSContext changes how later output is qualified.
     */
    private RNSContext rNSContext_ = new RNSContext(this,
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

    /**
     * Raw ColorName attribute text; null means the attribute is left out on output.
     */
    private java.lang.String colorName_;

    /**
     * Raw Offset attribute text, kept as a string with no numeric parsing; null means no Offset
     * attribute is written.
     */
    private java.lang.String offset_;

    /**
     * Parent in the node tree, set only through rSetParentRNode; no setup path fills it.
     */
    private IRNode parentRNode_;

    public ScrOffsetCtrlSetting() {
    }

    /**
     * Copies only the two attribute values; the new object keeps its own fresh namespace context
     * and a null parent.
     */
    public ScrOffsetCtrlSetting(ScrOffsetCtrlSetting o) {
        setup(o);
    }

    public ScrOffsetCtrlSetting(RStack s) {
        setup(s);
    }

    /**
     * Reads from the root element, so the document's root must itself be the OffsetCtrlSetting
     * element.
     */
    public ScrOffsetCtrlSetting(Document doc) {
        setup(doc.getDocumentElement());
    }

    public ScrOffsetCtrlSetting(Element element) {
        setup(element);
    }

    public ScrOffsetCtrlSetting(java.io.File file)
            throws java.io.IOException, org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(file);
    }

    public ScrOffsetCtrlSetting(String systemId) throws java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(systemId);
    }

    public ScrOffsetCtrlSetting(java.net.URL url) throws java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(url);
    }

    public ScrOffsetCtrlSetting(java.io.InputStream in)
            throws java.io.IOException, org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(in);
    }

    public ScrOffsetCtrlSetting(org.xml.sax.InputSource is)
            throws java.io.IOException, org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(is);
    }

    public ScrOffsetCtrlSetting(java.io.Reader reader)
            throws java.io.IOException, org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(reader);
    }

    /**
     * Overwrites both fields, with null where o has no value, and leaves this object's namespace
     * context and parent untouched.
     */
    public void setup(ScrOffsetCtrlSetting o) {
        setColorName(o.getColorName());
        setOffset(o.getOffset());
    }

    public void setup(Document doc) {
        setup(doc.getDocumentElement());
    }

    public void setup(Element element) {
        init(element);
    }

    /**
     * Takes the next element off the shared stack, so a caller walking siblings advances past this
     * one; check it with isMatch on the same stack first.
     */
    public void setup(RStack s) {
        init(s.popElement());
    }

    /**
     * Both element-based setup paths end here: the element's namespace declarations go into the
     * shared context, then each attribute is read by schema URI and local name.
     */
    private void init(Element element) {
        new RStack(element);
        rNSContext_.declareNamespace(element);
        colorName_ = URelaxer2.getAttributePropertyAsString(element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorName");
        offset_ = URelaxer2.getAttributePropertyAsString(element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset");
    }

    public Object clone() {
        return new ScrOffsetCtrlSetting(this);
    }

    /**
     * Accepts a Document or any node inside one, because the new element must be created by the
     * owning document; the result is appended as the last child of parent.
     */
    public void makeElement(Node parent) {
        Document doc;
        if (parent instanceof Document) {
            doc = (Document) parent;
        } else {
            doc = parent.getOwnerDocument();
        }
        Element target = doc.createElementNS(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OffsetCtrlSetting");
        // The attribute calls below also receive the context, so namespace setup on the element
        // comes first.
        rNSContext_.setupNamespace(target);
        if (colorName_ != null) {
            URelaxer2.setAttributePropertyByString(
                    target,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ColorName",
                    colorName_, rNSContext_
            );
        }

        if (offset_ != null) {
            URelaxer2.setAttributePropertyByString(
                    target,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "Offset",
                    offset_, rNSContext_
            );
        }

        parent.appendChild(target);
    }

    public void setup(java.io.File file)
            throws java.io.IOException, org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        // A file is handled through its URL, so it is parsed exactly as the URL overload parses.
        setup(file.toURL());
    }

    /**
     * Every parsing overload hands a Document to setup(Document), which uses its root element; a
     * parse failure throws before init, leaving the fields unchanged.
     */
    public void setup(String systemId) throws java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(systemId, 2));
    }

    public void setup(java.net.URL url) throws java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(url, 2));
    }

    public void setup(java.io.InputStream in) throws java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(in, 2));
    }

    public void setup(org.xml.sax.InputSource is) throws java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(is, 2));
    }

    public void setup(java.io.Reader reader) throws java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 2));
    }

    /**
     * Builds a new document whose root element is this object's element.
     */
    public Document makeDocument()
            throws javax.xml.parsers.ParserConfigurationException {
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }

    public final void rSetRNSContext(RNSContext rnsContext) {
        rNSContext_ = rnsContext;
    }

    public final java.lang.String getColorName() {
        return colorName_;
    }

    /**
     * @param colorName ÉZÉbÉg colorName
     */
    public final void setColorName(java.lang.String colorName) {
        colorName_ = colorName;
    }

    public final java.lang.String getOffset() {
        return offset_;
    }

    /**
     * @param offset ÉZÉbÉg offset
     */
    public final void setOffset(java.lang.String offset) {
        offset_ = offset;
    }

    /**
     * Builds the text form in memory; toString relies on it.
     */
    public String makeTextDocument() {
        StringBuffer buf = new StringBuffer();
        makeTextElement(buf);
        return new String(buf);
    }

    /**
     * Writes the start tag, the namespace mappings and each non-null attribute, then the end tag
     * with no content between. Example: colorName_ "Cyan" and offset_ null give a start tag
     * carrying only ColorName="Cyan", followed by the matching end tag. The element prefix is
     * looked up once, so the start and end tags agree.
     */
    public void makeTextElement(StringBuffer buf) {
        String prefix = null;
        prefix = rNSContext_
                .getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

        buf.append("<");
        URelaxer.makeQName(prefix, "OffsetCtrlSetting", buf);

        rNSContext_.makeNSMappings(buf);

        if (colorName_ != null) {
            buf.append(" ");
            rNSContext_.makeQName(
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ColorName", buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getColorName())));
            buf.append("\"");
        }

        if (offset_ != null) {
            buf.append(" ");
            rNSContext_.makeQName(
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset",
                    buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
            buf.append("\"");
        }

        buf.append(">");
        buf.append("</");
        URelaxer.makeQName(prefix, "OffsetCtrlSetting", buf);
        buf.append(">");
    }

    /**
     * Gives the same output as the StringBuffer form but writes it straight to the Writer; an
     * IOException from the writer stops output partway through.
     */
    public void makeTextElement(java.io.Writer out) throws java.io.IOException {
        String prefix = null;
        prefix = rNSContext_
                .getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

        out.write("<");
        URelaxer.makeQName(prefix, "OffsetCtrlSetting", out);

        rNSContext_.makeNSMappings(out);

        if (colorName_ != null) {
            out.write(" ");
            rNSContext_.makeQName(
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ColorName", out);
            out.write("=\"");
            out.write(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getColorName())));
            out.write("\"");
        }

        if (offset_ != null) {
            out.write(" ");
            rNSContext_.makeQName(
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset",
                    out);
            out.write("=\"");
            out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
            out.write("\"");
        }

        out.write(">");
        out.write("</");
        URelaxer.makeQName(prefix, "OffsetCtrlSetting", out);
        out.write(">");
    }

    /**
     * PrintWriter form: PrintWriter does not throw IOException, so none is declared and write
     * errors must be checked on the writer.
     */
    public void makeTextElement(java.io.PrintWriter out) {
        String prefix = null;
        prefix = rNSContext_
                .getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

        out.print("<");
        URelaxer.makeQName(prefix, "OffsetCtrlSetting", out);

        rNSContext_.makeNSMappings(out);

        if (colorName_ != null) {
            out.print(" ");
            rNSContext_.makeQName(
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ColorName", out);
            out.print("=\"");
            out.print(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getColorName())));
            out.print("\"");
        }

        if (offset_ != null) {
            out.print(" ");
            rNSContext_.makeQName(
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset",
                    out);
            out.print("=\"");
            out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
            out.print("\"");
        }

        out.print(">");
        out.print("</");
        URelaxer.makeQName(prefix, "OffsetCtrlSetting", out);
        out.print(">");
    }

    /**
     * Writes nothing; this element's attributes are emitted inside makeTextElement.
     */
    public void makeTextAttribute(StringBuffer buf) {
    }

    public void makeTextAttribute(java.io.Writer out) throws java.io.IOException {
    }

    public void makeTextAttribute(java.io.PrintWriter out) {
    }

    /**
     * Passes the stored value through URelaxer.getString; the string setters below store their
     * value unchanged.
     */
    public String getColorNameAsString() {
        return URelaxer.getString(getColorName());
    }

    public String getOffsetAsString() {
        return URelaxer.getString(getOffset());
    }

    public void setColorNameByString(String value) {
        setColorName(value);
    }

    public void setOffsetByString(String value) {
        setOffset(value);
    }

    /**
     * Falls back to the default Object form if building the text throws.
     */
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception e) {
            return super.toString();
        }
    }

    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }

    /**
     * @param node ÉZÉbÉg node
     */
    public final void rSetParentRNode(IRNode node) {
        parentRNode_ = node;
    }

    /**
     * Always returns a zero-length array because the list is never filled; this element has no
     * child nodes in the tree.
     */
    public IRNode[] rGetRNodes() {
        java.util.List ret = new java.util.ArrayList();
        return (IRNode[]) ret.toArray(new IRNode[ret.size()]);
    }

    /**
     * Accepts the element only when it has the schema namespace and local name OffsetCtrlSetting
     * and the stack built over it reports an empty element; attribute values are not checked.
     */
    public static boolean isMatch(Element target) {
        if (!URelaxer2.isTargetElement(target,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "OffsetCtrlSetting")) {
            return false;
        }
        RStack node = new RStack(target);
        int pos = 0;

        if (!node.isEmptyElement()) {
            return false;
        }

        return true;
    }

    /**
     * Returns false when the stack has no current element; peeking leaves the stack position
     * unchanged.
     */
    public static boolean isMatch(RStack node) {
        Element target = node.peekElement();
        if (target == null) {
            return false;
        }
        return isMatch(target);
    }

    /**
     * Works like isMatch but pops the element on success, so a caller parsing a sequence moves on
     * to the next one; on failure the stack is left as it was.
     */
    public static boolean isMatchHungry(RStack node) {
        Element target = node.peekElement();
        if (target == null) {
            return false;
        }

        if (isMatch(target)) {
            node.popElement();
            return true;
        }
        return false;
    }

}
