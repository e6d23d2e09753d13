/*
 * Maps an XML element named Unit in a fixed schema namespace to Java fields and back; the element
 * carries two optional attributes, Type (text) and Point_per_Inch (number), and a null field means
 * the attribute is absent. Every constructor hands off to a setup overload. The file, URL, stream
 * and reader forms first parse a Document through UJAXP and then reach init, which registers
 * namespace declarations in rNSContext_ and reads both attributes. Output runs the other way:
 * makeElement and makeDocument build DOM nodes, and the makeTextElement overloads write the same
 * element as text, all taking prefixes and mappings from the shared rNSContext_. The static
 * isMatch and isMatchHungry methods test an element, or the top of an RStack, before it is
 * consumed.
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

/**
 * 単位定義クラス
 */
public class ScrUnit implements Serializable, Cloneable, IRNSContainer, IRNode {

    // NameSpace Context

    private RNSContext rNSContext_ = new RNSContext(this,
        "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

    // ScrUnit ( ) + Attributes

    private String type_;
    /**
     * Kept as a boxed Double so that null can mean the attribute is absent; getPointPerInch()
     * turns that into NaN, and getPointPerInch(double) turns it into the caller's default.
     */
    private Double pointPerInch_;

    // Make Items

    public ScrUnit() {
    }

    /**
     * Copies Type and the Point_per_Inch reference. The new object keeps its own freshly built
     * RNSContext and has no parent node.
     */
    public ScrUnit(ScrUnit obj) {
        setup(obj);
    }

    /**
     * Takes its element from the stack through setup(RStack), which pops it, so the stack is one
     * element shorter afterwards.
     */
    public ScrUnit(RStack rStack) {
        setup(rStack);
    }

    public ScrUnit(Document document) {
        setup(document.getDocumentElement());
    }

    public ScrUnit(Element element) {
        setup(element);
    }

    public ScrUnit(File file)
        throws IOException, SAXException, ParserConfigurationException {
        setup(file);
    }

    public ScrUnit(String filespec)
        throws IOException, SAXException, ParserConfigurationException {
        setup(filespec);
    }

    public ScrUnit(URL url)
        throws IOException, SAXException, ParserConfigurationException {
        setup(url);
    }

    public ScrUnit(InputStream in)
        throws IOException, SAXException, ParserConfigurationException {
        setup(in);
    }

    public ScrUnit(InputSource source)
        throws IOException, SAXException, ParserConfigurationException {
        setup(source);
    }

    public ScrUnit(Reader reader)
        throws IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }

    // Make

    public void setup(ScrUnit obj) {
        setType(obj.getType());
        // Uses the boxed getter so that an absent value stays null instead of becoming NaN through
        // getPointPerInch().
        setPointPerInch(obj.getPointPerInchAsDouble());
    }

    public void setup(Document document) {
        setup(document.getDocumentElement());
    }

    public void setup(Element element) {
        init(element);
    }

    public void setup(RStack rStack) {
        init(rStack.popElement());
    }

    // setvalue

    private void init(Element element) {
        RStack rStack = new RStack(element);

        // Registers the element's namespace declarations before the attributes are read; the same
        // context later supplies the prefixes and mappings used when writing.
        rNSContext_.declareNamespace(element);

        // Both attributes are looked up qualified by the schema namespace, unlike SeparationSpec,
        // whose Name attribute is read unqualified.
        type_ = URelaxer2.getAttributePropertyAsString(element,
                                                       "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                                                       "Type");
        pointPerInch_ = URelaxer2.getAttributePropertyAsDoubleObject(element,
                                                       "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                                                       "Point_per_Inch");
    }

    // clone & create

    public Object clone() {
        // Builds the clone through the copy constructor rather than Object.clone, so the clone has
        // its own RNSContext and no parent.
        return (new ScrUnit(this));
    }

    public void makeElement(Node node) {
        // Accepts a Document or any node inside one; for a Document, the new Unit element becomes
        // its root when appended at the end.
        Document document = (node instanceof Document) ?
            (Document)node : node.getOwnerDocument();
        Element element
            = document.createElementNS(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Unit");
        rNSContext_.setupNamespace(element);

        // Null fields are skipped, so an absent value produces no attribute at all rather than an
        // empty one.
        if (getType() != null) {
            URelaxer2.setAttributePropertyByString(element,
                                                   "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                                                   "Type",
                                                   type_,
                                                   rNSContext_);
        }

        if (pointPerInch_ != null) {
            URelaxer2.setAttributePropertyByDouble(element,
                                                   "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                                                   "Point_per_Inch",
                                                   getPointPerInchAsDouble(),
                                                   rNSContext_);
        }

        // The element is appended only after all its attributes have been set.
        node.appendChild(element);
    }

    // setup

    public void setup(File file)
        throws IOException, SAXException, ParserConfigurationException {
        // Converts the file to a URL and follows the URL path.
        setup(file.toURL());
    }

    public void setup(String filespec)
        throws IOException, SAXException, ParserConfigurationException {
        // Each stream-like overload parses into a Document, then goes through setup(Document), the
        // document element and init.
        setup(UJAXP.getDocument(filespec, 2));
    }

    public void setup(URL url)
        throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(url, 2));
    }

    public void setup(InputStream in)
        throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(in, 2));
    }

    public void setup(InputSource source)
        throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(source, 2));
    }

    public void setup(Reader reader)
        throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 2));
    }

    public Document makeDocument() throws ParserConfigurationException {
        Document document = UJAXP.makeDocument();
        // Starts from a new empty document, so the Unit element becomes its root.
        makeElement(document);
        return document;
    }

    // RNS

    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }

    /**
     * Replacing the context changes the prefixes and mappings used by every later makeElement and
     * makeTextElement call.
     */
    public final void rSetRNSContext(RNSContext rNSContext) {
        rNSContext_ = rNSContext;
    }

    // Field getter & setter

    /**
     * typeを取得します。
     * @return Typeの値
     */
    public final String getType() {
        return type_;
    }

    /**
     * typeを設定します。
     * @param type typeの値
     */
    public final void setType(String type) {
        type_ = type;
    }

    /**
     * Point_per_Inchを取得します。値がなければNaNを返します。
     * @return Point_per_inchの値
     */
    public double getPointPerInch() {
        // Example: for an element without Point_per_Inch, this returns NaN, getPointPerInch(10.0)
        // returns 10.0 and checkPointPerInch() returns false.
        if (pointPerInch_ == null) {
            return (Double.NaN);
        }
        return (pointPerInch_);
    }
    /**
     * Point_per_Inchを取得します。
     * @param defaultValue デフォルト値
     * @return Point_per_Inchの値
     */
    public double getPointPerInch(double defaultValue) {
        if (pointPerInch_ == null) {
            return (defaultValue);
        }
        return (pointPerInch_);
    }
    public Double getPointPerInchAsDouble() {
        return(pointPerInch_);
    }
    /**
     * Point_per_Inchのデータが存在すればTRUEを返します。
     * @return Point_per_Inchのデータが存在すればTRUE
     */
    public boolean checkPointPerInch() {
        if (pointPerInch_ == null) {
            return (false);
        }
        return (true);
    }
    /**
     * Point_per_Inchを設定します。
     * @param pointPerInch Point_per_Inchの値
     */
    public void setPointPerInch(double pointPerInch) {
        // Always stores a non-null value; to mark the attribute absent again, use the Double
        // overload with null.
        pointPerInch_ = new Double(pointPerInch);
    }
    public void setPointPerInch(Double xPointPerInch) {
        pointPerInch_ = xPointPerInch;
    }

    // Make Text

    public String makeTextDocument() {
        StringBuffer sb = new StringBuffer();
        makeTextElement(sb);
        return(new String(sb));
    }

    public void makeTextElement(StringBuffer sb) {
        // The prefix is fetched once and reused for both the start tag and the end tag, so the two
        // names always match.
        String prefix = rNSContext_.getPrefixByUri(
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        sb.append("<");
        URelaxer.makeQName(prefix, "Unit", sb);
        // Namespace mappings are written right after the element name, before any attribute.
        rNSContext_.makeNSMappings(sb);
        if (type_ != null) {
            sb.append(" ");
            // The attribute name is qualified with the schema namespace through the context,
            // matching how init reads it.
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", sb);
            sb.append("=");
            sb.append("\"");
            // The Type text is escaped for quotes, so a value containing a double quote cannot end
            // the attribute early.
            sb.append(URelaxer.escapeAttrQuot(getTypeAsString()));
            sb.append("\"");
        }
        if (pointPerInch_ != null) {
            sb.append(" ");
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Point_per_Inch", sb);
            sb.append("=");
            sb.append("\"");
            // Reached only when the field is non-null, so an absent value is never written as NaN.
            sb.append(getPointPerInchAsString());
            sb.append("\"");
        }
        // allowEmpty
        sb.append(">");
        sb.append("</");
        URelaxer.makeQName(prefix, "Unit", sb);
        sb.append(">");
    }

    /**
     * Produces the same text as the StringBuffer form, but writes it to a Writer and passes any
     * IOException on to the caller.
     */
    public void makeTextElement(Writer outstream) throws IOException {
        String prefix = rNSContext_.getPrefixByUri(
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        outstream.write("<");
        URelaxer.makeQName(prefix, "Unit", outstream);
        rNSContext_.makeNSMappings(outstream);
        if (type_ != null) {
            outstream.write(" ");
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", outstream);
            outstream.write("=");
            outstream.write("\"");
            outstream.write(URelaxer.escapeAttrQuot(getTypeAsString()));
            outstream.write("\"");
        }
        if (pointPerInch_ != null) {
            outstream.write(" ");
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Point_per_Inch", outstream);
            outstream.write("=");
            outstream.write("\"");
            outstream.write(getPointPerInchAsString());
            outstream.write("\"");
        }
        // allowEmpty
        outstream.write(">");
        outstream.write("</");
        URelaxer.makeQName(prefix, "Unit", outstream);
        outstream.write(">");
    }

    /**
     * The PrintWriter form declares no IOException, because PrintWriter.print does not throw;
     * write failures show only through checkError.
     */
    public void makeTextElement(PrintWriter outstream) {
        String prefix = rNSContext_.getPrefixByUri(
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        outstream.print("<");
        URelaxer.makeQName(prefix, "Unit", outstream);
        rNSContext_.makeNSMappings(outstream);
        if (type_ != null) {
            outstream.print(" ");
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", outstream);
            outstream.print("=");
            outstream.print("\"");
            outstream.print(URelaxer.escapeAttrQuot(getTypeAsString()));
            outstream.print("\"");
        }
        if (pointPerInch_ != null) {
            outstream.print(" ");
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Point_per_Inch", outstream);
            outstream.print("=");
            outstream.print("\"");
            outstream.print(getPointPerInchAsString());
            outstream.print("\"");
        }
        // allowEmpty
        outstream.print(">");
        outstream.print("</");
        URelaxer.makeQName(prefix, "Unit", outstream);
        outstream.print(">");
    }

    /**
     * All three makeTextAttribute overloads write nothing; this element's attributes are emitted
     * only inside makeTextElement.
     */
    public void makeTextAttribute(StringBuffer sb) {
    }

    public void makeTextAttribute(Writer outstream) throws IOException {
    }

    public void makeTextAttribute(PrintWriter outstream) {
    }

    public String getTypeAsString() {
        return (URelaxer.getString(getType()));
    }
    public String getPointPerInchAsString() {
        // Goes through the primitive getter, so an absent value becomes NaN before it is
        // formatted.
        return (URelaxer.getString(getPointPerInch()));
    }

    public void setTypeByString(String data) {
        setType(data);
    }
    public void setPointPerInchByString(String data) {
        // Double.parseDouble throws NumberFormatException on text that is not a number and
        // NullPointerException on null; for example, "1.5" stores 1.5.
        setPointPerInch(Double.parseDouble(data));
    }

    public String toString() {
        try {
            // Any exception while building the text falls back to Object.toString.
            return (makeTextDocument());
        } catch (Exception e) {
            return (super.toString());
        }
    }

    // IRNode

    private IRNode parentRNode_;

    public final IRNode rGetParentRNode() {
        return (parentRNode_);
    }

    public final void rSetParentRNode(IRNode parent) {
        parentRNode_ = parent;
    }

    /**
     * Returns a new empty array on each call, because a Unit element has no child nodes.
     */
    public IRNode[] rGetRNodes() {
        List rNodes = new ArrayList();
        return ((IRNode[])rNodes.toArray(new IRNode[rNodes.size()]));
    }

    // Is Match

    public static boolean isMatch(Element element) {
        // Both the namespace and the local name Unit must match, and an RStack built over the
        // element must then report isEmptyElement.
        if (!URelaxer2.isTargetElement(element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Unit")) {
            return (false);
        }
        RStack rStack = new RStack(element);

        if (!rStack.isEmptyElement()) {
            return (false);
        }
        return (true);
    }

    /**
     * Only peeks at the top element, so the stack is unchanged; an empty stack, where the peek
     * gives null, yields false.
     */
    public static boolean isMatch(RStack rStack) {
        Element element = rStack.peekElement();

        if (element == null) {
            return (false);
        } else {
            return (ScrUnit.isMatch(element));
        }
    }

    /**
     * Pops the element only after a successful match, so a failed test leaves the stack as it was.
     */
    public static boolean isMatchHungry(RStack rStack) {
        Element element = rStack.peekElement();

        if (element == null) {
            return (false);
        } else if (ScrUnit.isMatch(element)) {
            rStack.popElement();
            return (true);
        } else {
            return (false);
        }
    }

}
