/*
 * Holds the six attribute values of a ReamWeight element: a value, its unit, a sheet count, a
 * paper size name, and the paper width and height. init reads them from an element's attributes
 * through URelaxer, and the other constructors and setup methods either copy another instance or
 * parse a source into a Document first. makeElement writes them back as DOM attributes, and the
 * makeTextElement overloads write the same attributes, in the same order, as text. The element has
 * no children, so isMatch checks only the element name and that it is empty. The AsString and
 * ByString accessors convert single fields to and from text.
 */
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
 * ReamWeight
 *
 */
public class RlxReamWeight implements Serializable, Cloneable {

    /**
     * The three numeric fields start at 0 unless set, and all three are always written by the
     * serializers.
     */
    private double value_;
    /**
     * unit_ and paperSizeName_ may be null through their setters. When either is null, that
     * attribute is left out of both DOM and text output.
     */
    private String unit_;
    private int numberOfSheets_;
    private String paperSizeName_;
    private double paperSizeWidth_;
    private double paperSizeHeight_;


    /**
     * Constructor of RlxReamWeight
     */
    public RlxReamWeight() {
        // Starting the strings at "" means a new instance writes Unit="" and PaperSizeName=""
        // instead of leaving them out.
        unit_ = "";
        paperSizeName_ = "";
    }

    /**
     * Constructor of RlxReamWeight
     *
     * @param source Object to copy
     */
    public RlxReamWeight(RlxReamWeight source) {
        // The copy constructor does not set the strings to "" first; setup overwrites all six
        // fields anyway.
        setup(source);
    }

    /**
     * Constructor of RlxReamWeight
     *
     * @param stack Stack of elements
     */
    public RlxReamWeight(RStack stack) {
        setup(stack);
    }

    /**
     * Constructor of RlxReamWeight
     *
     * @param doc Document
     */
    public RlxReamWeight(Document doc) {
        setup(doc.getDocumentElement());
    }

    /**
     * Constructor of RlxReamWeight
     *
     * @param element Root element
     */
    public RlxReamWeight(Element element) {
        setup(element);
    }

    /**
     * Constructor of RlxReamWeight
     *
     * @param file Source of Document
     */
    public RlxReamWeight(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file);
    }

    /**
     * Constructor of RlxReamWeight
     *
     * @param uri URI for Document
     */
    public RlxReamWeight(String uri) throws IOException, SAXException, ParserConfigurationException {
        setup(uri);
    }

    /**
     * Constructor of RlxReamWeight
     *
     * @param url Source of Document
     */
    public RlxReamWeight(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(url);
    }

    /**
     * Constructor of RlxReamWeight
     *
     * @param in Source of Document
     */
    public RlxReamWeight(InputStream in) throws IOException, SAXException, ParserConfigurationException {
        setup(in);
    }

    /**
     * Constructor of RlxReamWeight
     *
     * @param is Source of Document
     */
    public RlxReamWeight(InputSource is) throws IOException, SAXException, ParserConfigurationException {
        setup(is);
    }

    /**
     * Constructor of RlxReamWeight
     *
     * @param reader Source of Document
     */
    public RlxReamWeight(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }

    /**
     * setup
     *
     * @param source Object to copy
     */
    public void setup(RlxReamWeight source) {
        // Copies all six fields through the setters. Sharing the String references is fine because
        // strings are immutable.
        setValue(source.getValue());
        setUnit(source.getUnit());
        setNumberOfSheets(source.getNumberOfSheets());
        setPaperSizeName(source.getPaperSizeName());
        setPaperSizeWidth(source.getPaperSizeWidth());
        setPaperSizeHeight(source.getPaperSizeHeight());
    }

    /**
     * setup
     *
     * @param doc Document
     */
    public void setup(Document doc) {
        setup(doc.getDocumentElement());
    }

    /**
     * setup
     *
     * @param element Root element
     */
    public void setup(Element element) {
        init(element);
    }

    /**
     * setup
     *
     * @param stack Stack of elements
     */
    public void setup(RStack stack) {
        // Removes the element from the caller's stack, so the caller moves on to the next sibling.
        init(stack.popElement());
    }

    private void init(Element element) {
        RStack stack = new RStack(element);
        // These attribute names must match the ones makeElement and makeTextElement write, or a
        // write and read round trip loses the value. What comes back for a missing attribute
        // depends on URelaxer.
        value_ = URelaxer.getAttributePropertyAsDouble(element, "Value");
        unit_ = URelaxer.getAttributePropertyAsString(element, "Unit");
        numberOfSheets_ = URelaxer.getAttributePropertyAsInt(element, "NumberOfSheets");
        paperSizeName_ = URelaxer.getAttributePropertyAsString(element, "PaperSizeName");
        paperSizeWidth_ = URelaxer.getAttributePropertyAsDouble(element, "PaperSizeWidth");
        paperSizeHeight_ = URelaxer.getAttributePropertyAsDouble(element, "PaperSizeHeight");
    }

    /**
     * Returns a separate instance built by the copy constructor.
     */
    public Object clone() {
        return new RlxReamWeight(this);
    }

    /**
     * makeElement
     *
     */
    public void makeElement(Node parent) {
        // A Document parent is used directly, because DOM gives null for a Document's owner
        // document.
        Document doc;
        if (parent instanceof Document) {
            doc = (Document)parent;
        } else {
            doc = parent.getOwnerDocument();
        }
        Element element = doc.createElement("ReamWeight");
        // Attributes are written in the same order as the text serializers use. Only the two
        // string attributes are skipped when null.
        URelaxer.setAttributePropertyByDouble(element, "Value", value_);
        if (unit_ != null) {
            URelaxer.setAttributePropertyByString(element, "Unit", unit_);
        }
        URelaxer.setAttributePropertyByInt(element, "NumberOfSheets", numberOfSheets_);
        if (paperSizeName_ != null) {
            URelaxer.setAttributePropertyByString(element, "PaperSizeName", paperSizeName_);
        }
        URelaxer.setAttributePropertyByDouble(element, "PaperSizeWidth", paperSizeWidth_);
        URelaxer.setAttributePropertyByDouble(element, "PaperSizeHeight", paperSizeHeight_);
        // The finished element is appended last; if the parent is a Document, it becomes the root.
        parent.appendChild(element);
    }

    /**
     * setup
     *
     * @param file Source of Document
     */
    public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
        // File input is turned into a URL and parsed along the same path as setup(URL).
        setup(file.toURL());
    }

    /**
     * setup
     *
     * @param uri URI for Document
     */
    public void setup(String uri) throws IOException, SAXException, ParserConfigurationException {
        // Each source is parsed into a Document by UJAXP.getDocument and then read through
        // setup(Document) into init.
        setup(UJAXP.getDocument(uri, 0));
    }

    /**
     * setup
     *
     * @param url Source of Document
     */
    public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(url, 0));
    }

    /**
     * setup
     *
     * @param in Source of Document
     */
    public void setup(InputStream in) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(in, 0));
    }

    /**
     * setup
     *
     * @param is Source of Document
     */
    public void setup(InputSource is) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(is, 0));
    }

    /**
     * setup
     *
     * @param reader Source of Document
     */
    public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 0));
    }

    /**
     * makeDocument
     *
     * @return Created Document
     */
    public Document makeDocument() throws ParserConfigurationException {
        // Creates an empty document, and makeElement makes ReamWeight its root.
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    /**
     * Attribute property for Value/double
     *
     */
    public final double getValue() {
        return value_;
    }

    /**
     * Attribute property for Value/double
     *
     */
    public final void setValue(double value) {
        value_ = value;
    }

    /**
     * Attribute property for Unit/String
     *
     */
    public final String getUnit() {
        return unit_;
    }

    /**
     * Attribute property for Unit/String
     *
     */
    public final void setUnit(String unit) {
        unit_ = unit;
    }

    /**
     * Attribute property for NumberOfSheets/int
     *
     */
    public final int getNumberOfSheets() {
        return numberOfSheets_;
    }

    /**
     * Attribute property for NumberOfSheets/int
     *
     */
    public final void setNumberOfSheets(int numberOfSheets) {
        numberOfSheets_ = numberOfSheets;
    }

    /**
     * Attribute property for PaperSizeName/String
     *
     */
    public final String getPaperSizeName() {
        return paperSizeName_;
    }

    /**
     * Attribute property for PaperSizeName/String
     *
     */
    public final void setPaperSizeName(String paperSizeName) {
        paperSizeName_ = paperSizeName;
    }

    /**
     * Attribute property for PaperSizeWidth/double
     *
     */
    public final double getPaperSizeWidth() {
        return paperSizeWidth_;
    }

    /**
     * Attribute property for PaperSizeWidth/double
     *
     */
    public final void setPaperSizeWidth(double paperSizeWidth) {
        paperSizeWidth_ = paperSizeWidth;
    }

    /**
     * Attribute property for PaperSizeHeight/double
     *
     */
    public final double getPaperSizeHeight() {
        return paperSizeHeight_;
    }

    /**
     * Attribute property for PaperSizeHeight/double
     *
     */
    public final void setPaperSizeHeight(double paperSizeHeight) {
        paperSizeHeight_ = paperSizeHeight;
    }

    /**
     * makeTextDocument
     *
     * @return Document of String
     */
    public String makeTextDocument() {
        // The StringBuffer overload does the work; this only wraps its result.
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }

    /**
     * makeTextElement
     *
     */
    public void makeTextElement(StringBuffer buffer) {
        // Only the string attributes pass through escapeAttrQuot, so a quote in unit or paper size
        // name cannot end the attribute early. Numbers are written with URelaxer.getString, the
        // same format the AsString getters use. For example, with unit_ null the output runs from
        // Value straight to NumberOfSheets.
        buffer.append("<ReamWeight");
        buffer.append(" Value=\"");
        buffer.append(URelaxer.getString(getValue()));
        buffer.append("\"");
        if (unit_ != null) {
            buffer.append(" Unit=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getUnit())));
            buffer.append("\"");
        }
        buffer.append(" NumberOfSheets=\"");
        buffer.append(URelaxer.getString(getNumberOfSheets()));
        buffer.append("\"");
        if (paperSizeName_ != null) {
            buffer.append(" PaperSizeName=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPaperSizeName())));
            buffer.append("\"");
        }
        buffer.append(" PaperSizeWidth=\"");
        buffer.append(URelaxer.getString(getPaperSizeWidth()));
        buffer.append("\"");
        buffer.append(" PaperSizeHeight=\"");
        buffer.append(URelaxer.getString(getPaperSizeHeight()));
        buffer.append("\"");
        // An explicit end tag is always written, never a self-closing tag, even though the element
        // has no content.
        buffer.append(">");
        buffer.append("</ReamWeight>");
    }

    /**
     * makeTextElement
     *
     */
    public void makeTextElement(Writer buffer) throws IOException {
        // Same text as the StringBuffer overload, so changes to attributes must be made in all
        // three writers. IOException is passed on to the caller.
        buffer.write("<ReamWeight");
        buffer.write(" Value=\"");
        buffer.write(URelaxer.getString(getValue()));
        buffer.write("\"");
        if (unit_ != null) {
            buffer.write(" Unit=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getUnit())));
            buffer.write("\"");
        }
        buffer.write(" NumberOfSheets=\"");
        buffer.write(URelaxer.getString(getNumberOfSheets()));
        buffer.write("\"");
        if (paperSizeName_ != null) {
            buffer.write(" PaperSizeName=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPaperSizeName())));
            buffer.write("\"");
        }
        buffer.write(" PaperSizeWidth=\"");
        buffer.write(URelaxer.getString(getPaperSizeWidth()));
        buffer.write("\"");
        buffer.write(" PaperSizeHeight=\"");
        buffer.write(URelaxer.getString(getPaperSizeHeight()));
        buffer.write("\"");
        buffer.write(">");
        buffer.write("</ReamWeight>");
    }

    /**
     * makeTextElement
     *
     */
    public void makeTextElement(PrintWriter buffer) {
        // Same text again through a PrintWriter, which reports no IOException.
        buffer.print("<ReamWeight");
        buffer.print(" Value=\"");
        buffer.print(URelaxer.getString(getValue()));
        buffer.print("\"");
        if (unit_ != null) {
            buffer.print(" Unit=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getUnit())));
            buffer.print("\"");
        }
        buffer.print(" NumberOfSheets=\"");
        buffer.print(URelaxer.getString(getNumberOfSheets()));
        buffer.print("\"");
        if (paperSizeName_ != null) {
            buffer.print(" PaperSizeName=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPaperSizeName())));
            buffer.print("\"");
        }
        buffer.print(" PaperSizeWidth=\"");
        buffer.print(URelaxer.getString(getPaperSizeWidth()));
        buffer.print("\"");
        buffer.print(" PaperSizeHeight=\"");
        buffer.print(URelaxer.getString(getPaperSizeHeight()));
        buffer.print("\"");
        buffer.print(">");
        buffer.print("</ReamWeight>");
    }

    /**
     * makeTextAttribute
     *
     */
    public void makeTextAttribute(StringBuffer buffer) {
    }

    /**
     * makeTextAttribute
     *
     */
    public void makeTextAttribute(Writer buffer) throws IOException {
    }

    /**
     * makeTextAttribute
     *
     */
    public void makeTextAttribute(PrintWriter buffer) {
    }

    /**
     * Attribute property for Value/double
     *
     */
    public String getValueAsString() {
        // Uses the same conversion as the text serializers, so this string matches what appears in
        // the Value attribute.
        return URelaxer.getString(getValue());
    }

    /**
     * Attribute property for Unit/String
     *
     */
    public String getUnitAsString() {
        // Uses URelaxer.getString on the stored unit. What it returns for null depends on
        // URelaxer.
        return URelaxer.getString(getUnit());
    }

    /**
     * Attribute property for NumberOfSheets/int
     *
     */
    public String getNumberOfSheetsAsString() {
        return URelaxer.getString(getNumberOfSheets());
    }

    /**
     * Attribute property for PaperSizeName/String
     *
     */
    public String getPaperSizeNameAsString() {
        return URelaxer.getString(getPaperSizeName());
    }

    /**
     * Attribute property for PaperSizeWidth/double
     *
     */
    public String getPaperSizeWidthAsString() {
        return URelaxer.getString(getPaperSizeWidth());
    }

    /**
     * Attribute property for PaperSizeHeight/double
     *
     */
    public String getPaperSizeHeightAsString() {
        return URelaxer.getString(getPaperSizeHeight());
    }

    /**
     * Attribute property for Value/double
     *
     */
    public void setValueByString(String string) {
        // Double.parseDouble trims surrounding whitespace, so " 70.5 " sets 70.5. Non-numeric text
        // throws NumberFormatException, and null throws NullPointerException.
        setValue(Double.parseDouble(string));
    }

    /**
     * Attribute property for Unit/String
     *
     */
    public void setUnitByString(String string) {
        // Stored as given. A null here makes the serializers leave out Unit.
        setUnit(string);
    }

    /**
     * Attribute property for NumberOfSheets/int
     *
     */
    public void setNumberOfSheetsByString(String string) {
        // Integer.parseInt needs a plain integer: "1000" works, but "1000.0" or " 1000" throws
        // NumberFormatException, and so does null.
        setNumberOfSheets(Integer.parseInt(string));
    }

    /**
     * Attribute property for PaperSizeName/String
     *
     */
    public void setPaperSizeNameByString(String string) {
        // Stored as given. A null here makes the serializers leave out PaperSizeName.
        setPaperSizeName(string);
    }

    /**
     * Attribute property for PaperSizeWidth/double
     *
     */
    public void setPaperSizeWidthByString(String string) {
        // Parsed the same way as setValueByString: whitespace is trimmed and invalid text throws.
        setPaperSizeWidth(Double.parseDouble(string));
    }

    /**
     * Attribute property for PaperSizeHeight/double
     *
     */
    public void setPaperSizeHeightByString(String string) {
        setPaperSizeHeight(Double.parseDouble(string));
    }

    /**
     * Any failure while writing the text falls back to Object.toString.
     */
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception e) {
            return super.toString();
        }
    }

    /**
     * isMatch
     *
     * @return isMatch
     */
    static public boolean isMatch(Element element) {
        // Only the element name and the lack of child content are checked; attribute values are
        // not checked here. An element with any child content does not match.
        if (!URelaxer.isTargetElement(element, "ReamWeight")) return false;
        RStack target = new RStack(element);
        boolean $match$ = false;
        if (!target.isEmptyElement()) return false;
        return true;
    }

    /**
     * isMatch
     *
     * @return isMatch
     */
    static public boolean isMatch(RStack stack) {
        // Peeks without removing, so the stack is left unchanged. An empty stack gives false.
        Element element = stack.peekElement();
        if (element == null) return false;
        return isMatch(element);
    }

    /**
     * isMatchHungry
     *
     * @return isMatch
     */
    static public boolean isMatchHungry(RStack stack) {
        // Pops only on a match, so a caller can test for and consume an optional ReamWeight in one
        // step.
        Element element = stack.peekElement();
        if (element == null) return false;
        if (isMatch(element)) {
            stack.popElement();
            return true;
        } else {
            return false;
        }
    }

}
