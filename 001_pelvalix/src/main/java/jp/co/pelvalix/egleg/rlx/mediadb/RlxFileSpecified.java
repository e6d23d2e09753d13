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
 * The ICC profile, spot color,
 * please set the ICC profile or not asked in the case such as Dot Gain.
 * Please managed instance of this in such way
 * so that we do not duplicate.
 */
public class RlxFileSpecified
        implements Serializable, Cloneable {
    /**
     * Copy constructor
     *
     * @param  source  Instance to copy
     *
     */
    public RlxFileSpecified(RlxFileSpecified source) {
        // Copies all four strings from source, which must not be null. Sharing references is
        // enough because String is immutable.
        setup(source);
    }

    /**
     * RStack Constructor
     *
     * @param  target  RStack containing the target XML element
     */
    public RlxFileSpecified(RStack target) {
        // Consumes the top element of target.
        setup(target);
    }

    /**
     * Constructor Document
     *
     * @param  document Document
     */
    public RlxFileSpecified(Document document) {
        // Only the root element is read, and its name is not checked.
        setup(document.getDocumentElement());
    }

    /**
     * Constructor Element
     *
     * @param  element Element
     */
    public RlxFileSpecified(Element element) {
        setup(element);
    }

    /**
     * Constructor File
     *
     * @param  file     File to read
     */
    public RlxFileSpecified(File file)
            throws IOException, SAXException, ParserConfigurationException {
        setup(file);
    }

    /**
     * Constructor URI
     *
     * @param  uri     URI to read
     */
    public RlxFileSpecified(String uri)
            throws IOException, SAXException, ParserConfigurationException {
        setup(uri);
    }

    /**
     * Constructor URL
     *
     * @param  url     URL to read
     */
    public RlxFileSpecified(URL url)
            throws IOException, SAXException, ParserConfigurationException {
        setup(url);
    }

    /**
     * Constructor InputStream
     *
     * @param  in      InputStream to read
     */
    public RlxFileSpecified(InputStream in)
            throws IOException, SAXException, ParserConfigurationException {
        setup(in);
    }

    /**
     * Constructor InputSource
     *
     * @param  source  InputSource
     */
    public RlxFileSpecified(InputSource source)
            throws IOException, SAXException, ParserConfigurationException {
        setup(source);
    }

    /**
     * Constructor Reader
     *
     * @param  reader  Reader
     */
    public RlxFileSpecified(Reader reader)
            throws IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }


    /**
     * Constructor
     */
    public RlxFileSpecified() {
        // Only this constructor runs init0. A default instance has Classify, FilePath and
        // DescriptiveName set to empty strings and Kind null. It therefore writes those three
        // attributes and omits Kind.
        init0();
    }

    /**
     * Setup
     *
     * @param  source  Instance to copy
     */
    public void setup(RlxFileSpecified source) {
        // A null field in source stays null, so the copy omits the same attributes on output.
        setClassify(source.getClassify());
        setFilePath(source.getFilePath());
        setDescriptiveName(source.getDescriptiveName());
        setKind(source.getKind());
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
        init(target.popElement());
    }

    /**
     * Initialize
     *
     * @param  element Element
     */
    private void init(Element element) {
        RStack eStack = new RStack(element);

        // All four fields are reassigned, so values from init0 or from earlier setters do not
        // survive a read.
        classify_ = URelaxer.
                getAttributePropertyAsString(element, "Classify");

        filePath_ = URelaxer.
                getAttributePropertyAsString(element, "FilePath");

        descriptiveName_ = URelaxer.
                getAttributePropertyAsString(element, "DescriptiveName");

        kind_ = URelaxer.
                getAttributePropertyAsString(element, "Kind");
    }

    /**
     * Make a clone
     *
     * @return  a clone
     */
    public Object clone() {
        // equals and hashCode are inherited from Object, so a clone is a separate entry in any
        // collection. Avoiding duplicates, as the class description asks, depends on callers
        // comparing fields or reusing the same instance.
        return new RlxFileSpecified(this);
    }


    /**
     * Register the configuration to a document or element.
     *
     * @param  parent : element or document
     */
    public void makeElement(Node parent) {
        Document document;

        // In DOM a Document has no owner document, so it is used directly as the node factory.
        if (parent instanceof Document) {
            document = (Document)parent;
        } else {
            document = parent.getOwnerDocument();
        }

        Element element = document.createElement("FileSpecified");

        // Only null is tested, so an empty string, such as the defaults from init0, is still
        // written.
        if (classify_ != null) {
            URelaxer.setAttributePropertyByString(element, "Classify", classify_);
        }
        if (filePath_ != null) {
            URelaxer.setAttributePropertyByString(element, "FilePath", filePath_);
        }
        if (descriptiveName_ != null) {
            URelaxer.setAttributePropertyByString(element, "DescriptiveName", descriptiveName_);
        }
        if (kind_ != null) {
            URelaxer.setAttributePropertyByString(element, "Kind", kind_);
        }

        // If parent is a Document that already has a root element, DOM rejects a second one.
        parent.appendChild(element);
    }

    /**
     * Read a file
     *
     * @param  file    File instance
     */
    public void setup(File file)
            throws IOException, SAXException, ParserConfigurationException {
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
     * Type of file, such as "ParamICC", "SpotDB", "DotGain" or "DeviceLink".
     */
    private String classify_;

    /**
     * Getter : Type of file, such as "ParamICC", "SpotDB", "DotGain" or "DeviceLink".
     *
     */
    public final String getClassify() {
        // Any string is accepted. The CLASSIFY_ constants below are not enforced.
        return classify_;
    }

    /**
     * Setter : Type of file, such as "ParamICC", "SpotDB", "DotGain" or "DeviceLink".
     *
     */
    public final void setClassify(String classify) {
        classify_ = classify;
    }











    /**
     * File path (hard code)
     */
    private String filePath_;

    /**
     * Getter : File path (hard code)
     *
     */
    public final String getFilePath() {
        return filePath_;
    }

    /**
     * Setter : File path (hard code)
     *
     */
    public final void setFilePath(String filePath) {
        filePath_ = filePath;
    }











    /**
     * Name of use
     */
    private String descriptiveName_;

    /**
     * Getter : Name of use
     *
     */
    public final String getDescriptiveName() {
        return descriptiveName_;
    }

    /**
     * Setter : Name of use
     *
     */
    public final void setDescriptiveName(String descriptiveName) {
        descriptiveName_ = descriptiveName;
    }











    /**
     * Value CMYK or GRAY or the like
     */
    private String kind_;

    /**
     * Getter : Value CMYK or GRAY or the like
     *
     */
    public final String getKind() {
        return kind_;
    }

    /**
     * Setter : Value CMYK or GRAY or the like
     *
     */
    public final void setKind(String kind) {
        // Any string is accepted. KIND_CMYK and KIND_GRAY are not enforced.
        kind_ = kind;
    }














    /**
     * Make an XML document
     *
     * @return  text string of xml document
     */
    public String makeTextDocument() {
        // Example: a default instance yields Classify, FilePath and DescriptiveName attributes,
        // with no Kind attribute.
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
        buffer.append("<FileSpecified");

        if (classify_ != null) {
            buffer.append(" Classify=\"");
            // All four values are free text, so each one goes through escapeAttrQuot before being
            // placed inside the double quotes.
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getClassify())));
            buffer.append("\"");
        }

        if (filePath_ != null) {
            buffer.append(" FilePath=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getFilePath())));
            buffer.append("\"");
        }

        if (descriptiveName_ != null) {
            buffer.append(" DescriptiveName=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
            buffer.append("\"");
        }

        if (kind_ != null) {
            buffer.append(" Kind=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getKind())));
            buffer.append("\"");
        }

        // The output always has no content, which matches the isEmptyElement rule in isMatch.
        buffer.append(">");

        buffer.append("</FileSpecified>");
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
        buffer.write("<FileSpecified");

        if (classify_ != null) {
            buffer.write(" Classify=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getClassify())));
            buffer.write("\"");
        }

        if (filePath_ != null) {
            buffer.write(" FilePath=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getFilePath())));
            buffer.write("\"");
        }

        if (descriptiveName_ != null) {
            buffer.write(" DescriptiveName=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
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
     * Make an XML element
     *
     * @param buffer  PrintWriter
     */
    public void makeTextElement(PrintWriter buffer) {
        // PrintWriter does not throw on write errors. Call buffer.checkError() afterwards to
        // detect them.
        buffer.print("<FileSpecified");

        if (classify_ != null) {
            buffer.print(" Classify=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getClassify())));
            buffer.print("\"");
        }

        if (filePath_ != null) {
            buffer.print(" FilePath=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getFilePath())));
            buffer.print("\"");
        }

        if (descriptiveName_ != null) {
            buffer.print(" DescriptiveName=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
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
     * Getter : Type of file, such as "ParamICC", "SpotDB", "DotGain" or "DeviceLink".
     *
     * @return  string of classify
     */
    public String getClassifyAsString() {
        return URelaxer.getString(getClassify());
    }

    /**
     * Getter : File path (hard code)
     *
     * @return  string of filePath
     */
    public String getFilePathAsString() {
        return URelaxer.getString(getFilePath());
    }

    /**
     * Getter : Name of use
     *
     * @return  string of descriptiveName
     */
    public String getDescriptiveNameAsString() {
        return URelaxer.getString(getDescriptiveName());
    }

    /**
     * Getter : Value CMYK or GRAY or the like
     *
     * @return  string of kind
     */
    public String getKindAsString() {
        return URelaxer.getString(getKind());
    }

    /**
     * Setter : Type of file, such as "ParamICC", "SpotDB", "DotGain" or "DeviceLink".
     *
     * @param  string     Value as a string
     */
    public void setClassifyByString(String string) {
        // No check against the CLASSIFY_ constants, and null makes the attribute absent.
        setClassify(string);
    }

    /**
     * Setter : File path (hard code)
     *
     * @param  string     Value as a string
     */
    public void setFilePathByString(String string) {
        setFilePath(string);
    }

    /**
     * Setter : Name of use
     *
     * @param  string     Value as a string
     */
    public void setDescriptiveNameByString(String string) {
        setDescriptiveName(string);
    }

    /**
     * Setter : Value CMYK or GRAY or the like
     *
     * @param  string     Value as a string
     */
    public void setKindByString(String string) {
        setKind(string);
    }


    /**
     * toString for debug
     * when xml has error, return default toString()
     *
     * @return  xml text document
     */
    public String toString() {
        // If serialising throws, the default Object.toString is returned instead.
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
        // FileSpecified.
        if (!URelaxer.isTargetElement(element, "FileSpecified")) {
            return false;
        }

        RStack target = new RStack(element);
        boolean match = false;

        // This type carries attributes only, so an element with content is left for some other
        // type.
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
        // Only peeks; an exhausted stack counts as no match.
        Element element = target.peekElement();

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

        // The element is popped only on a match, so a failed test leaves the stack intact.
        if (isMatch(element)) {
            target.popElement();
            return true;
        }

        return false;
    }



    /**
     * Initialize, setup of private member
     */
    private void init0() {
        // Kind is not set here and stays null, so it is omitted on output until a value is
        // assigned.
        classify_ = "";
        filePath_ = "";
        descriptiveName_ = "";
    }






    /**
     * paramICC:
     * ICCProfile
     */
    public static final String CLASSIFY_PARAMICC = "ParamICC";

    /**
     * spotDB:
     * spot color
     */
    public static final String CLASSIFY_SPOTDB = "SpotDB";

    /**
     * dotGain:
     * dotGain
     */
    public static final String CLASSIFY_DOTGAIN = "DotGain";

    /**
     * deviceLink:
     * deviceLink
     */
    public static final String CLASSIFY_DEVICELINK = "DeviceLink";

    /**
     * CMYK
     */
    public static final String KIND_CMYK = "CMYK";

    /**
     * GRAY
     */
    public static final String KIND_GRAY = "GRAY";

}
