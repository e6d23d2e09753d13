/*
 * Models a FileSpecified XML element that holds four string attributes, Classify, FilePath,
 * DescriptiveName and Kind, and no children, and converts it to and from DOM trees and XML text.
 * Every parsing source becomes a Document through UJAXP and is passed through setup(Element) to
 * init, which copies the four attributes. makeElement and the makeTextElement overloads write back
 * each attribute that is not null, always in the order Classify, FilePath, DescriptiveName, Kind.
 * Static isMatch methods check a candidate element, and the class constants give the Classify and
 * Kind values the code names.
 */
package jp.co.pelvalix.egleg.rlx.defprofile;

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

public class RlxFileSpecified implements Serializable, Cloneable {

    /**
     * A null field means its attribute is left out on output, while an empty string is still
     * written as an attribute.
     */
    private String classify_;
    private String filePath_;
    private String descriptiveName_;
    private String kind_;

    /**
     * kind_ is not set here and stays null, so a new default instance writes Classify, FilePath
     * and DescriptiveName but no Kind attribute.
     */
    public RlxFileSpecified() {
        classify_ = "";
        filePath_ = "";
        descriptiveName_ = "";
    }

    /**
     * The copy shares the source's String references; because Strings cannot change, later setter
     * calls on either object do not affect the other.
     */
    public RlxFileSpecified(RlxFileSpecified source) {
        setup(source);
    }

    public RlxFileSpecified(RStack stack) {
        setup(stack);
    }

    public RlxFileSpecified(Document doc) {
        setup(doc.getDocumentElement());
    }

    public RlxFileSpecified(Element element) {
        setup(element);
    }

    public RlxFileSpecified(File file) throws IOException, SAXException,
            ParserConfigurationException {
        setup(file);
    }

    public RlxFileSpecified(String uri) throws IOException, SAXException,
            ParserConfigurationException {
        setup(uri);
    }

    public RlxFileSpecified(URL url) throws IOException, SAXException,
            ParserConfigurationException {
        setup(url);
    }

    public RlxFileSpecified(InputStream in) throws IOException, SAXException,
            ParserConfigurationException {
        setup(in);
    }

    public RlxFileSpecified(InputSource is) throws IOException, SAXException,
            ParserConfigurationException {
        setup(is);
    }

    public RlxFileSpecified(Reader reader) throws IOException, SAXException,
            ParserConfigurationException {
        setup(reader);
    }

    /**
     * Copies all four values through the setters, nulls included, so a missing attribute stays
     * missing in the copy.
     */
    public void setup(RlxFileSpecified source) {
        setClassify(source.getClassify());
        setFilePath(source.getFilePath());
        setDescriptiveName(source.getDescriptiveName());
        setKind(source.getKind());
    }

    public void setup(Document doc) {
        setup(doc.getDocumentElement());
    }

    public void setup(Element element) {
        init(element);
    }

    /**
     * Takes the caller's next element with popElement, moving the stack forward by one.
     */
    public void setup(RStack stack) {
        init(stack.popElement());
    }

    /**
     * Only attributes are read, and a missing attribute gives whatever
     * getAttributePropertyAsString returns for it; child elements are not read.
     */
    private void init(Element element) {
        RStack stack = new RStack(element);
        classify_ = URelaxer.getAttributePropertyAsString(element, "Classify");
        filePath_ = URelaxer.getAttributePropertyAsString(element, "FilePath");
        descriptiveName_ = URelaxer.getAttributePropertyAsString(element,
                "DescriptiveName");
        kind_ = URelaxer.getAttributePropertyAsString(element, "Kind");
    }

    /**
     * Uses the copy constructor, so the clone carries the same four values.
     */
    public Object clone() {
        return new RlxFileSpecified(this);
    }

    /**
     * When parent is a Document it creates the element; otherwise parent's owner document does, so
     * the element always belongs to the same document as parent.
     */
    public void makeElement(Node parent) {
        Document doc;

        if (parent instanceof Document)
            doc = (Document) parent;
        else
            doc = parent.getOwnerDocument();

        Element element = doc.createElement("FileSpecified");

        if (classify_ != null)
            URelaxer.setAttributePropertyByString(element, "Classify",
                    classify_);

        if (filePath_ != null)
            URelaxer.setAttributePropertyByString(element, "FilePath",
                    filePath_);

        if (descriptiveName_ != null)
            URelaxer.setAttributePropertyByString(element, "DescriptiveName",
                    descriptiveName_);

        if (kind_ != null)
            URelaxer.setAttributePropertyByString(element, "Kind", kind_);

        parent.appendChild(element);
    }

    public void setup(File file) throws IOException, SAXException,
            ParserConfigurationException {
        // The file is turned into a URL and then parsed the same way as setup(URL).
        setup(file.toURL());
    }

    public void setup(String uri) throws IOException, SAXException,
            ParserConfigurationException {
        // The parsed document is reduced to its root element through setup(Document).
        setup(UJAXP.getDocument(uri, 0));
    }

    public void setup(URL url) throws IOException, SAXException,
            ParserConfigurationException {
        setup(UJAXP.getDocument(url, 0));
    }

    public void setup(InputStream in) throws IOException, SAXException,
            ParserConfigurationException {
        setup(UJAXP.getDocument(in, 0));
    }

    public void setup(InputSource is) throws IOException, SAXException,
            ParserConfigurationException {
        setup(UJAXP.getDocument(is, 0));
    }

    public void setup(Reader reader) throws IOException, SAXException,
            ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 0));
    }

    /**
     * Returns a new document whose root is this FileSpecified element.
     */
    public Document makeDocument() throws ParserConfigurationException {
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    public final String getClassify() {
        return classify_;
    }

    public final void setClassify(String classify) {
        classify_ = classify;
    }

    public final String getFilePath() {
        return filePath_;
    }

    public final void setFilePath(String filePath) {
        filePath_ = filePath;
    }

    public final String getDescriptiveName() {
        return descriptiveName_;
    }

    public final void setDescriptiveName(String descriptiveName) {
        descriptiveName_ = descriptiveName;
    }

    /**
     * Can return null, for example on an instance made by the default constructor.
     */
    public final String getKind() {
        return kind_;
    }

    public final void setKind(String kind) {
        kind_ = kind;
    }

    public String makeTextDocument() {
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }

    /**
     * Writes an open and close tag pair with no content, never a self-closed tag; with all four
     * fields null the result is <FileSpecified></FileSpecified>.
     */
    public void makeTextElement(StringBuffer buffer) {
        buffer.append("<FileSpecified");

        if (classify_ != null) {
            buffer.append(" Classify=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getClassify())));
            buffer.append("\"");
        }

        if (filePath_ != null) {
            buffer.append(" FilePath=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getFilePath())));
            buffer.append("\"");
        }

        if (descriptiveName_ != null) {
            buffer.append(" DescriptiveName=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getDescriptiveName())));
            buffer.append("\"");
        }

        if (kind_ != null) {
            buffer.append(" Kind=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getKind())));
            buffer.append("\"");
        }

        buffer.append(">");
        buffer.append("</FileSpecified>");
    }

    /**
     * Same output as the StringBuffer form; an IOException from the writer stops the output
     * partway.
     */
    public void makeTextElement(Writer buffer) throws IOException {
        buffer.write("<FileSpecified");

        if (classify_ != null) {
            buffer.write(" Classify=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getClassify())));
            buffer.write("\"");
        }

        if (filePath_ != null) {
            buffer.write(" FilePath=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getFilePath())));
            buffer.write("\"");
        }

        if (descriptiveName_ != null) {
            buffer.write(" DescriptiveName=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getDescriptiveName())));
            buffer.write("\"");
        }

        if (kind_ != null) {
            buffer.write(" Kind=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getKind())));
            buffer.write("\"");
        }

        buffer.write(">");
        buffer.write("</FileSpecified>");
    }

    /**
     * Same output again; PrintWriter does not throw, so write errors show only through its
     * checkError.
     */
    public void makeTextElement(PrintWriter buffer) {
        buffer.print("<FileSpecified");

        if (classify_ != null) {
            buffer.print(" Classify=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getClassify())));
            buffer.print("\"");
        }

        if (filePath_ != null) {
            buffer.print(" FilePath=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getFilePath())));
            buffer.print("\"");
        }

        if (descriptiveName_ != null) {
            buffer.print(" DescriptiveName=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getDescriptiveName())));
            buffer.print("\"");
        }

        if (kind_ != null) {
            buffer.print(" Kind=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getKind())));
            buffer.print("\"");
        }

        buffer.print(">");
        buffer.print("</FileSpecified>");
    }

    /**
     * Writes nothing, because all four attributes are written by makeTextElement.
     */
    public void makeTextAttribute(StringBuffer buffer) {
    }

    public void makeTextAttribute(Writer buffer) throws IOException {
    }

    public void makeTextAttribute(PrintWriter buffer) {
    }

    /**
     * The AsString getters pass the stored value through URelaxer.getString, which makeTextElement
     * also applies before escaping.
     */
    public String getClassifyAsString() {
        return URelaxer.getString(getClassify());
    }

    public String getFilePathAsString() {
        return URelaxer.getString(getFilePath());
    }

    public String getDescriptiveNameAsString() {
        return URelaxer.getString(getDescriptiveName());
    }

    public String getKindAsString() {
        return URelaxer.getString(getKind());
    }

    /**
     * The ByString setters store the string exactly as the plain setters do.
     */
    public void setClassifyByString(String string) {
        setClassify(string);
    }

    public void setFilePathByString(String string) {
        setFilePath(string);
    }

    public void setDescriptiveNameByString(String string) {
        setDescriptiveName(string);
    }

    public void setKindByString(String string) {
        setKind(string);
    }

    /**
     * Any exception while building the text falls back to Object's default toString.
     */
    public String toString() {
        String s;

        try {
            s = makeTextDocument();
        } catch (Exception e) {
            s = super.toString();
        }

        return s;
    }

    /**
     * Passes only a FileSpecified element whose child stack reports isEmptyElement, so any child
     * element rejects it; attributes are not checked, so an element with no Classify still
     * matches.
     */
    public static boolean isMatch(Element element) {
        if (!URelaxer.isTargetElement(element, "FileSpecified"))
            return false;

        RStack target = new RStack(element);
        boolean _MATCH_ = false;

        if (!target.isEmptyElement())
            return false;

        return true;
    }

    /**
     * Only peeks, so the stack is not changed; an empty stack gives a null element and false.
     */
    public static boolean isMatch(RStack stack) {
        Element element = stack.peekElement();

        if (element == null)
            return false;
        else
            return isMatch(element);
    }

    /**
     * Pops only on a match, so a failed test leaves the caller's stack unchanged.
     */
    public static boolean isMatchHungry(RStack stack) {
        Element element = stack.peekElement();

        if (element == null)
            return false;

        if (isMatch(element)) {
            stack.popElement();
            return true;
        } else {
            return false;
        }

    }

    /**
     * Classify values named by the code; setClassify and init accept any string and do not check
     * against these.
     */
    public static final String CLASSIFY_PARAMICC = "ParamICC";
    public static final String CLASSIFY_SPOTDB = "SpotDB";
    public static final String CLASSIFY_DOTGAIN = "DotGain";
    public static final String CLASSIFY_DEVICELINK = "DeviceLink";
    /**
     * Kind values named by the code; setKind and init accept any string, and a null kind leaves
     * the attribute out.
     */
    public static final String KIND_CMYK = "CMYK";
    public static final String KIND_GRAY = "GRAY";
}
