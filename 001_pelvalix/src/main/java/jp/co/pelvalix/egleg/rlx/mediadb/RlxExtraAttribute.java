package jp.co.pelvalix.egleg.rlx.mediadb;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The purpose of this class is to define extra attributes.
 * Paper transport length when a roll is used etc., perforated,
 * it is stored in a metric such as select punching or pass through crease.
 */
public class RlxExtraAttribute
        implements Serializable, Cloneable {
    /**
     * Copy constructor
     *
     * @param  source  Instance to copy
     *
     */
    public RlxExtraAttribute(RlxExtraAttribute source) {
        // Copies every field from source, which must not be null. Absent fields stay absent in the
        // copy instead of taking the defaults of the primitive getters.
        setup(source);
    }

    /**
     * RStack Constructor
     *
     * @param  target  RStack containing the target XML element
     */
    public RlxExtraAttribute(RStack target) {
        // Consumes the top element of target, so the caller's stack is one element shorter
        // afterwards.
        setup(target);
    }

    /**
     * Constructor Document
     *
     * @param  document Document
     */
    public RlxExtraAttribute(Document document) {
        // Only the root element is read. Its name is not checked against isMatch, so its
        // attributes are taken whatever the element is called.
        setup(document.getDocumentElement());
    }

    /**
     * Constructor Element
     *
     * @param  element Element
     */
    public RlxExtraAttribute(Element element) {
        setup(element);
    }

    /**
     * Constructor File
     *
     * @param  file     File to read
     */
    public RlxExtraAttribute(File file)
            throws IOException, SAXException, ParserConfigurationException {
        // The whole input is parsed into a DOM before any field is read. Parse and I/O failures
        // propagate as the declared exceptions, and no instance is produced.
        setup(file);
    }

    /**
     * Constructor URI
     *
     * @param  uri     URI to read
     */
    public RlxExtraAttribute(String uri)
            throws IOException, SAXException, ParserConfigurationException {
        setup(uri);
    }

    /**
     * Constructor URL
     *
     * @param  url     URL to read
     */
    public RlxExtraAttribute(URL url)
            throws IOException, SAXException, ParserConfigurationException {
        setup(url);
    }

    /**
     * Constructor InputStream
     *
     * @param  in      InputStream to read
     */
    public RlxExtraAttribute(InputStream in)
            throws IOException, SAXException, ParserConfigurationException {
        setup(in);
    }

    /**
     * Constructor InputSource
     *
     * @param  source  InputSource
     */
    public RlxExtraAttribute(InputSource source)
            throws IOException, SAXException, ParserConfigurationException {
        setup(source);
    }

    /**
     * Constructor Reader
     *
     * @param  reader  Reader
     */
    public RlxExtraAttribute(Reader reader)
            throws IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }


    /**
     * Constructor
     */
    public RlxExtraAttribute() {
    }

    /**
     * Setup
     *
     * @param  source  Instance to copy
     */
    public void setup(RlxExtraAttribute source) {
        // The boxed getters carry null (absent) across. With the primitive getters an absent
        // RollLength would become NaN and an absent flag would become false, and makeElement would
        // then write them out.
        setRollLength(source.getRollLengthAsDouble());
        setPerforated(source.getPerforatedAsBoolean());
        setPunched(source.getPunchedAsBoolean());
        setPrePrinted(source.getPrePrintedAsBoolean());
        setMarked(source.getMarkedAsBoolean());
        // Strings are immutable, so sharing the reference with source is enough.
        setMarkOffset(source.getMarkOffset());
    }

    /**
     * Setup Document
     *
     * @param  document Document
     */
    public void setup(Document document) {
        setup(document.getDocumentElement());
    }

    /**
     * Setup Element
     *
     * @param  element Element
     */
    public void setup(Element element) {
        init(element);
    }

    /**
     * Setup RStack
     *
     * @param  target  RStack containing the target XML element
     */
    public void setup(RStack target) {
        // popElement removes the element from the caller's stack, unlike isMatch(RStack), which
        // only peeks.
        init(target.popElement());
    }

    /**
     * Initialize
     *
     * @param  element Element
     */
    private void init(Element element) {
        RStack eStack = new RStack(element);

        // Every field is reassigned here. A second setup call therefore replaces all values,
        // including any set through setters beforehand.
        rollLength_ = URelaxer.
                getAttributePropertyAsDoubleObject(element, "RollLength");

        perforated_ = URelaxer.
                getAttributePropertyAsBooleanObject(element, "Perforated");

        punched_ = URelaxer.
                getAttributePropertyAsBooleanObject(element, "Punched");

        prePrinted_ = URelaxer.
                getAttributePropertyAsBooleanObject(element, "PrePrinted");

        marked_ = URelaxer.
                getAttributePropertyAsBooleanObject(element, "Marked");

        // MarkOffset is kept as the attribute text. No numeric check is made, despite the unit in
        // its description.
        markOffset_ = URelaxer.
                getAttributePropertyAsString(element, "MarkOffset");
    }

    /**
     * Make a clone
     *
     * @return  a clone
     */
    public Object clone() {
        // The copy constructor is used instead of Object.clone, so no CloneNotSupportedException
        // can arise. The Double and Boolean fields are shared, which is enough because both types
        // are immutable.
        return new RlxExtraAttribute(this);
    }


    /**
     * Register the configuration to a document or element.
     *
     * @param  parent : element or document
     */
    public void makeElement(Node parent) {
        Document document;

        // In DOM a Document has no owner document, so it must be used directly as the node
        // factory.
        if (parent instanceof Document) {
            document = (Document)parent;
        } else {
            document = parent.getOwnerDocument();
        }

        // The element is created by the parent's own document so that appendChild accepts it. DOM
        // rejects a node that belongs to another document.
        Element element = document.createElement("ExtraAttribute");

        // Null fields are left out entirely, so after a round trip absent stays distinct from
        // false or NaN.
        if (rollLength_ != null) {
            URelaxer.setAttributePropertyByDouble(element, "RollLength", rollLength_);
        }
        if (perforated_ != null) {
            URelaxer.setAttributePropertyByBoolean(element, "Perforated", perforated_);
        }
        if (punched_ != null) {
            URelaxer.setAttributePropertyByBoolean(element, "Punched", punched_);
        }
        if (prePrinted_ != null) {
            URelaxer.setAttributePropertyByBoolean(element, "PrePrinted", prePrinted_);
        }
        if (marked_ != null) {
            URelaxer.setAttributePropertyByBoolean(element, "Marked", marked_);
        }
        if (markOffset_ != null) {
            URelaxer.setAttributePropertyByString(element, "MarkOffset", markOffset_);
        }

        // If parent is a Document that already has a root element, DOM rejects a second one.
        // makeDocument therefore starts from a fresh document.
        parent.appendChild(element);
    }

    /**
     * Read a file
     *
     * @param  file    File instance
     */
    public void setup(File file)
            throws IOException, SAXException, ParserConfigurationException {
        // Reads through the URL overload rather than opening the file here.
        setup(file.toURL());
    }

    /**
     * Read a file
     *
     * @param  uri     URI
     */
    public void setup(String uri)
            throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(uri, 0));
    }

    /**
     * Read from URL
     *
     * @param  url     URL
     */
    public void setup(URL url)
            throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(url, 0));
    }

    /**
     * Read from InputStream
     *
     * @param  in      InputStream
     */
    public void setup(InputStream in)
            throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(in, 0));
    }

    /**
     * Read from InputSource
     *
     * @param  source InputSource
     */
    public void setup(InputSource source)
            throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(source, 0));
    }

    /**
     * Read from Reader
     *
     * @param  reader  Reader
     */
    public void setup(Reader reader)
            throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 0));
    }

    /**
     * Make a document
     *
     * @return document
     */
    public Document makeDocument() throws ParserConfigurationException {
        Document document = UJAXP.makeDocument();
        this.makeElement(document);
        return document;
    }







    /**
     * Length when roll is used [unit: m]
     * If omitted, the continuous feed length marks.
     */
    private Double rollLength_;

    /**
     * Getter : Length when roll is used [unit: m]
     * If omitted, the continuous feed length marks.
     *
     */
    public double getRollLength() {
        // NaN signals absence. NaN compares unequal to everything, itself included, so test with
        // checkRollLength or Double.isNaN, never with ==.
        if (rollLength_ == null) {
            return Double.NaN;
        }
        return rollLength_.doubleValue();
    }

    /**
     * Getter : Length when roll is used [unit: m]
     * If omitted, the continuous feed length marks.
     *
     * @param  default_value : default value (element lacking)
     */
    public double getRollLength(double default_value) {
        // Example: with RollLength absent, getRollLength(0.0) returns 0.0 while getRollLength()
        // returns NaN.
        if (rollLength_ == null) {
            return default_value;
        }
        return rollLength_.doubleValue();
    }

    /**
     * Getter : Length when roll is used [unit: m]
     * If omitted, the continuous feed length marks.
     *
     * @return Double instance and null when element is missing
     */
    public Double getRollLengthAsDouble() {
        return rollLength_;
    }


    /**
     * Check the existence of a RollLength attribute
     *
     */
    public boolean checkRollLength() {
        return (rollLength_ != null);
    }

    /**
     * Setter : Length when roll is used [unit: m]
     * If omitted, the continuous feed length marks.
     *
     */
    public void setRollLength(double rollLength) {
        // Any value, NaN included, makes the attribute present for checkRollLength and for output.
        rollLength_ = new Double(rollLength);
    }

    /**
     * Setter : Length when roll is used [unit: m]
     * If omitted, the continuous feed length marks.
     *
     * @param rollLength : Double instance and null when element is missing
     */
    public void setRollLength(Double rollLength) {
        // null makes the attribute absent again, so it is omitted on output.
        rollLength_ = rollLength;
    }











    /**
     * Perforated or not
     */
    private Boolean perforated_;

    /**
     * Getter : Perforated or not
     *
     */
    public boolean getPerforated() {
        // An absent flag reads as false, the same as an explicit false. Use checkPerforated or
        // getPerforatedAsBoolean to tell the two apart. The other three flags behave the same way.
        if (perforated_ == null) {
            return false;
        }
        return perforated_.booleanValue();
    }

    /**
     * Getter : Perforated or not
     *
     * @param  default_value : default value (element lacking)
     */
    public boolean getPerforated(boolean default_value) {
        if (perforated_ == null) {
            return default_value;
        }
        return perforated_.booleanValue();
    }

    /**
     * Getter : Perforated or not
     *
     * @return Boolean instance and null when element is missing
     */
    public Boolean getPerforatedAsBoolean() {
        return perforated_;
    }


    /**
     * Check the existence of a Perforated attribute
     *
     */
    public boolean checkPerforated() {
        return (perforated_ != null);
    }

    /**
     * Setter : Perforated or not
     *
     */
    public void setPerforated(boolean perforated) {
        perforated_ = new Boolean(perforated);
    }

    /**
     * Setter : Perforated or not
     *
     * @param perforated : Boolean instance and null when element is missing
     */
    public void setPerforated(Boolean perforated) {
        perforated_ = perforated;
    }











    /**
     * Punched or not
     */
    private Boolean punched_;

    /**
     * Getter : Punched or not
     *
     */
    public boolean getPunched() {
        if (punched_ == null) {
            return false;
        }
        return punched_.booleanValue();
    }

    /**
     * Getter : Punched or not
     *
     * @param  default_value : default value (element lacking)
     */
    public boolean getPunched(boolean default_value) {
        if (punched_ == null) {
            return default_value;
        }
        return punched_.booleanValue();
    }

    /**
     * Getter : Punched or not
     *
     * @return Boolean instance and null when element is missing
     */
    public Boolean getPunchedAsBoolean() {
        return punched_;
    }


    /**
     * Check the existence of a Punched attribute
     *
     */
    public boolean checkPunched() {
        return (punched_ != null);
    }

    /**
     * Setter : Punched or not
     *
     */
    public void setPunched(boolean punched) {
        punched_ = new Boolean(punched);
    }

    /**
     * Setter : Punched or not
     *
     * @param punched : Boolean instance and null when element is missing
     */
    public void setPunched(Boolean punched) {
        punched_ = punched;
    }











    /**
     * Pre-printed or not
     */
    private Boolean prePrinted_;

    /**
     * Getter : Pre-printed or not
     *
     */
    public boolean getPrePrinted() {
        if (prePrinted_ == null) {
            return false;
        }
        return prePrinted_.booleanValue();
    }

    /**
     * Getter : Pre-printed or not
     *
     * @param  default_value : default value (element lacking)
     */
    public boolean getPrePrinted(boolean default_value) {
        if (prePrinted_ == null) {
            return default_value;
        }
        return prePrinted_.booleanValue();
    }

    /**
     * Getter : Pre-printed or not
     *
     * @return Boolean instance and null when element is missing
     */
    public Boolean getPrePrintedAsBoolean() {
        return prePrinted_;
    }


    /**
     * Check the existence of a PrePrinted attribute
     *
     */
    public boolean checkPrePrinted() {
        return (prePrinted_ != null);
    }

    /**
     * Setter : Pre-printed or not
     *
     */
    public void setPrePrinted(boolean prePrinted) {
        prePrinted_ = new Boolean(prePrinted);
    }

    /**
     * Setter : Pre-printed or not
     *
     * @param prePrinted : Boolean instance and null when element is missing
     */
    public void setPrePrinted(Boolean prePrinted) {
        prePrinted_ = prePrinted;
    }











    /**
     * Marked or not. If true, design so that you can query the mark length.
     */
    private Boolean marked_;

    /**
     * Getter : Marked or not. If true, design so that you can query the mark length.
     *
     */
    public boolean getMarked() {
        if (marked_ == null) {
            return false;
        }
        return marked_.booleanValue();
    }

    /**
     * Getter : Marked or not. If true, design so that you can query the mark length.
     *
     * @param  default_value : default value (element lacking)
     */
    public boolean getMarked(boolean default_value) {
        if (marked_ == null) {
            return default_value;
        }
        return marked_.booleanValue();
    }

    /**
     * Getter : Marked or not. If true, design so that you can query the mark length.
     *
     * @return Boolean instance and null when element is missing
     */
    public Boolean getMarkedAsBoolean() {
        return marked_;
    }


    /**
     * Check the existence of a Marked attribute
     *
     */
    public boolean checkMarked() {
        return (marked_ != null);
    }

    /**
     * Setter : Marked or not. If true, design so that you can query the mark length.
     *
     */
    public void setMarked(boolean marked) {
        marked_ = new Boolean(marked);
    }

    /**
     * Setter : Marked or not. If true, design so that you can query the mark length.
     *
     * @param marked : Boolean instance and null when element is missing
     */
    public void setMarked(Boolean marked) {
        marked_ = marked;
    }











    /**
     * Offset to mark position [unit: mm]
     * If there is no position included, will be undefined this paramater.
     */
    private String markOffset_;

    /**
     * Getter : Offset to mark position [unit: mm]
     * If there is no position included, will be undefined this paramater.
     *
     */
    public final String getMarkOffset() {
        // Unlike the length and flag getters, there is no default here: an absent MarkOffset comes
        // back as null.
        return markOffset_;
    }

    /**
     * Setter : Offset to mark position [unit: mm]
     * If there is no position included, will be undefined this paramater.
     *
     */
    public final void setMarkOffset(String markOffset) {
        markOffset_ = markOffset;
    }














    /**
     * Make an XML document
     *
     * @return  text string of xml document
     */
    public String makeTextDocument() {
        // Example: an instance built with the no-argument constructor has every field null and
        // yields "<ExtraAttribute></ExtraAttribute>".
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }

    /**
     * Make an XML element
     *
     *  @param buffer  StringBuffer
     */
    public void makeTextElement(StringBuffer buffer) {
        // The three makeTextElement overloads and makeElement must write the same attribute names
        // under the same null checks. Change them together.
        buffer.append("<ExtraAttribute");

        if (rollLength_ != null) {
            buffer.append(" RollLength=\"");
            // The null check above guarantees a stored value, so the NaN that getRollLength
            // returns for absence is never written.
            buffer.append(URelaxer.getString(getRollLength()));
            buffer.append("\"");
        }

        if (perforated_ != null) {
            buffer.append(" Perforated=\"");
            buffer.append(URelaxer.getString(getPerforated()));
            buffer.append("\"");
        }

        if (punched_ != null) {
            buffer.append(" Punched=\"");
            buffer.append(URelaxer.getString(getPunched()));
            buffer.append("\"");
        }

        if (prePrinted_ != null) {
            buffer.append(" PrePrinted=\"");
            buffer.append(URelaxer.getString(getPrePrinted()));
            buffer.append("\"");
        }

        if (marked_ != null) {
            buffer.append(" Marked=\"");
            buffer.append(URelaxer.getString(getMarked()));
            buffer.append("\"");
        }

        if (markOffset_ != null) {
            buffer.append(" MarkOffset=\"");
            // Only MarkOffset is free text, so only it goes through escapeAttrQuot before being
            // placed inside the double quotes. Numbers and booleans are written as getString
            // produces them.
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkOffset())));
            buffer.append("\"");
        }

        // The output is always a start tag and an end tag with no content. This matches isMatch,
        // which accepts only elements that pass isEmptyElement.
        buffer.append(">");

        buffer.append("</ExtraAttribute>");
    }

    /**
     * Make an XML element
     *
     * @param buffer  Writer
     */
    public void makeTextElement(Writer buffer)
            throws IOException {
        // Writer failures propagate as IOException. A failure midway leaves a partial element
        // already written.
        buffer.write("<ExtraAttribute");

        if (rollLength_ != null) {
            buffer.write(" RollLength=\"");
            buffer.write(URelaxer.getString(getRollLength()));
            buffer.write("\"");
        }

        if (perforated_ != null) {
            buffer.write(" Perforated=\"");
            buffer.write(URelaxer.getString(getPerforated()));
            buffer.write("\"");
        }

        if (punched_ != null) {
            buffer.write(" Punched=\"");
            buffer.write(URelaxer.getString(getPunched()));
            buffer.write("\"");
        }

        if (prePrinted_ != null) {
            buffer.write(" PrePrinted=\"");
            buffer.write(URelaxer.getString(getPrePrinted()));
            buffer.write("\"");
        }

        if (marked_ != null) {
            buffer.write(" Marked=\"");
            buffer.write(URelaxer.getString(getMarked()));
            buffer.write("\"");
        }

        if (markOffset_ != null) {
            buffer.write(" MarkOffset=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkOffset())));
            buffer.write("\"");
        }

        buffer.write(">");

        buffer.write("</ExtraAttribute>");
    }

    /**
     * Make an XML element
     *
     * @param buffer  PrintWriter
     */
    public void makeTextElement(PrintWriter buffer) {
        // PrintWriter does not throw on write errors. Call buffer.checkError() afterwards to
        // detect them.
        buffer.print("<ExtraAttribute");

        if (rollLength_ != null) {
            buffer.print(" RollLength=\"");
            buffer.print(URelaxer.getString(getRollLength()));
            buffer.print("\"");
        }

        if (perforated_ != null) {
            buffer.print(" Perforated=\"");
            buffer.print(URelaxer.getString(getPerforated()));
            buffer.print("\"");
        }

        if (punched_ != null) {
            buffer.print(" Punched=\"");
            buffer.print(URelaxer.getString(getPunched()));
            buffer.print("\"");
        }

        if (prePrinted_ != null) {
            buffer.print(" PrePrinted=\"");
            buffer.print(URelaxer.getString(getPrePrinted()));
            buffer.print("\"");
        }

        if (marked_ != null) {
            buffer.print(" Marked=\"");
            buffer.print(URelaxer.getString(getMarked()));
            buffer.print("\"");
        }

        if (markOffset_ != null) {
            buffer.print(" MarkOffset=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkOffset())));
            buffer.print("\"");
        }

        buffer.print(">");

        buffer.print("</ExtraAttribute>");
    }

    /**
     * Make an XML text of the attributes (nothing is output)
     *
     * @param buffer  StringBuffer
     */
    public void makeTextAttribute(StringBuffer buffer) {
    }

    /**
     * Make an XML text of the attributes (nothing is output)
     *
     * @param buffer  Writer
     */
    public void makeTextAttribute(Writer buffer)
            throws IOException {
    }

    /**
     * Make an XML text of the attributes (nothing is output)
     *
     * @param buffer  PrintWriter
     */
    public void makeTextAttribute(PrintWriter buffer) {
    }


    /**
     * Getter : Length when roll is used [unit: m]
     * If omitted, the continuous feed length marks.
     *
     * @return  string of rollLength
     */
    public String getRollLengthAsString() {
        // An absent RollLength is passed on as NaN.
        return URelaxer.getString(getRollLength());
    }

    /**
     * Getter : Perforated or not
     *
     * @return  string of perforated
     */
    public String getPerforatedAsString() {
        // An absent flag is rendered as false here, so this string cannot tell absent from false.
        return URelaxer.getString(getPerforated());
    }

    /**
     * Getter : Punched or not
     *
     * @return  string of punched
     */
    public String getPunchedAsString() {
        return URelaxer.getString(getPunched());
    }

    /**
     * Getter : Pre-printed or not
     *
     * @return  string of prePrinted
     */
    public String getPrePrintedAsString() {
        return URelaxer.getString(getPrePrinted());
    }

    /**
     * Getter : Marked or not. If true, design so that you can query the mark length.
     *
     * @return  string of marked
     */
    public String getMarkedAsString() {
        return URelaxer.getString(getMarked());
    }

    /**
     * Getter : Offset to mark position [unit: mm]
     * If there is no position included, will be undefined this paramater.
     *
     * @return  string of markOffset
     */
    public String getMarkOffsetAsString() {
        return URelaxer.getString(getMarkOffset());
    }

    /**
     * Setter : Length when roll is used [unit: m]
     * If omitted, the continuous feed length marks.
     *
     * @param  string     Value as a string
     */
    public void setRollLengthByString(String string) {
        // Throws NumberFormatException for text that is not a number and NullPointerException for
        // null. The field is unchanged in either case.
        setRollLength(Double.parseDouble(string));
    }

    /**
     * Setter : Perforated or not
     *
     * @param  string     Value as a string
     */
    public void setPerforatedByString(String string) {
        // new Boolean(String) is true only for "true" in any letter case. null, "yes" or "1" all
        // store false rather than leaving the attribute absent.
        setPerforated((new Boolean(string)).booleanValue());
    }

    /**
     * Setter : Punched or not
     *
     * @param  string     Value as a string
     */
    public void setPunchedByString(String string) {
        setPunched((new Boolean(string)).booleanValue());
    }

    /**
     * Setter : Pre-printed or not
     *
     * @param  string     Value as a string
     */
    public void setPrePrintedByString(String string) {
        setPrePrinted((new Boolean(string)).booleanValue());
    }

    /**
     * Setter : Marked or not. If true, design so that you can query the mark length.
     *
     * @param  string     Value as a string
     */
    public void setMarkedByString(String string) {
        setMarked((new Boolean(string)).booleanValue());
    }

    /**
     * Setter : Offset to mark position [unit: mm]
     * If there is no position included, will be undefined this paramater.
     *
     * @param  string     Value as a string
     */
    public void setMarkOffsetByString(String string) {
        // No check is made here, and null makes the attribute absent.
        setMarkOffset(string);
    }


    /**
     * toString for debug
     * when xml has error, return default toString()
     *
     * @return  xml text document
     */
    public String toString() {
        // If serialising throws, the default Object.toString is returned instead, so debug output
        // does not fail.
        try {
            return makeTextDocument();
        } catch (Exception ex) {
        }

        return super.toString();
    }


    /**
     * Whether matches a target element or not
     *
     * @param element Target element
     *
     * @return result (if false, then not target data)
     */
    public static boolean isMatch(Element element) {
        // The name is tested first, so isEmptyElement is consulted only for elements named
        // ExtraAttribute.
        if (!URelaxer.isTargetElement(element, "ExtraAttribute")) {
            return false;
        }

        RStack target = new RStack(element);
        boolean match = false;

        // This type carries attributes only, so an element with content is left for some other
        // type to claim.
        if (!target.isEmptyElement()) {
            return false;
        }

        return true;
    }

    /**
     * Whether matches a target element or not
     *
     * @param target  RStack containing the target XML element
     *
     * @return result (if false, then not target data)
     */
    public static boolean isMatch(RStack target) {
        // Only peeks; the stack is unchanged whatever the result.
        Element element = target.peekElement();

        // An exhausted stack counts as no match rather than an error.
        if (element == null) {
            return false;
        }

        return isMatch(element);
    }

    /**
     * Whether matches a target element or not
     * This method pops an element on RStack.
     *
     * @param target  RStack containing the target XML element
     *
     * @return result (if false, then not target data)
     */
    public static boolean isMatchHungry(RStack target) {
        Element element = target.peekElement();

        if (element == null) {
            return false;
        }

        // The element is popped only on a match, so a failed test leaves the stack intact for the
        // next candidate type.
        if (isMatch(element)) {
            target.popElement();
            return true;
        }

        return false;
    }

}
