/*
 * Holds one set of search keys, five text values and two long values, and converts it to and from
 * an XML element named SearchKeys that carries each key as an attribute. Every way in (file, URL,
 * system id, stream, reader, input source, DOM document, element or RStack) ends in init, which
 * reads the attributes off one element; text sources are first parsed into a Document through
 * UJAXP. Going out, makeElement builds a DOM element under a given node, while the makeTextElement
 * overloads write the same element as text to a buffer, Writer or PrintWriter. Text keys are
 * written only when non-null, while both long values are always written. The static isMatch
 * methods test whether an element has this shape, and isMatchHungry also removes it from an RStack
 * when it does.
 */
package jp.co.pelvalix.equios.job.server.mis.rlx.procJobLog;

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
 * Cloning goes through the copy constructor, so a clone gets the same String references and long
 * values as the original, and later setter calls on one do not affect the other.
 */
public class SearchKeys implements Serializable, Cloneable
{
    /**
     * Text keys may become null through the setters or init; every output method skips a null text
     * key instead of writing it.
     */
    private String name_;
    private String category_;
    private String onlyLog_;
    /**
     * Both long fields start at 0 unless set, because the no-argument constructor does not assign
     * them, and they are always emitted.
     */
    private long submissionDateTime_;
    private String status_;
    private String file_;
    private long endDateTime_;

    /**
     * Starting the text keys as empty strings rather than null means a fresh instance writes all
     * seven attributes, with the text ones empty.
     */
    public SearchKeys() {
        name_ = "";
        category_ = "";
        onlyLog_ = "";
        status_ = "";
        file_ = "";
    }

    /**
     * Copies field by field through setup(SearchKeys); a null argument raises NullPointerException
     * at the first getter call.
     */
    public SearchKeys(SearchKeys url) {
        setup(url);
    }

    /**
     * Reads whichever element rstack.popElement() returns; see setup(RStack).
     */
    public SearchKeys(RStack rstack) {
        setup(rstack);
    }

    public SearchKeys(Document document) {
        setup(document.getDocumentElement());
    }

    public SearchKeys(Element e) {
        setup(e);
    }

    /**
     * These source-based constructors parse the input into a DOM document first and pass on the
     * parser's IOException, SAXException or ParserConfigurationException.
     */
    public SearchKeys(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file);
    }

    public SearchKeys(String systemId) throws IOException, SAXException, ParserConfigurationException {
        setup(systemId);
    }

    public SearchKeys(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(url);
    }

    public SearchKeys(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException {
        setup(inputStream);
    }

    public SearchKeys(InputSource is) throws IOException, SAXException, ParserConfigurationException {
        setup(is);
    }

    public SearchKeys(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }

    /**
     * Goes through the final setters, so a subclass cannot change how a copy is taken.
     */
    public void setup(SearchKeys o) {
        setName(o.getName());
        setCategory(o.getCategory());
        setOnlyLog(o.getOnlyLog());
        setSubmissionDateTime(o.getSubmissionDateTime());
        setStatus(o.getStatus());
        setFile(o.getFile());
        setEndDateTime(o.getEndDateTime());
    }

    /**
     * Only the root element is read, so the document's root must itself be the SearchKeys element.
     */
    public void setup(Document document) {
        setup(document.getDocumentElement());
    }

    public void setup(Element e) {
        init(e);
    }

    /**
     * The element is taken off the stack before reading, so after this call the stack no longer
     * offers it to the next reader.
     */
    public void setup(RStack rstack) {
        Element e = rstack.popElement();
        init(e);
    }

    /**
     * Overwrites all seven fields from the element's attributes, each looked up by its exact
     * attribute name; what a missing attribute yields is decided by URelaxer. Only attributes are
     * read, never child nodes.
     */
    private void init(Element e1) {
        RStack rstack = new RStack(e1);

        name_ = URelaxer.getAttributePropertyAsString(e1, "Name");

        category_ = URelaxer.getAttributePropertyAsString(e1, "Category");

        onlyLog_ = URelaxer.getAttributePropertyAsString(e1, "OnlyLog");

        // The two date-time keys use the long accessor, so their attribute text must be something
        // URelaxer can turn into a long.
        submissionDateTime_ = URelaxer.getAttributePropertyAsLong(e1, "SubmissionDateTime");

        status_ = URelaxer.getAttributePropertyAsString(e1, "Status");

        file_ = URelaxer.getAttributePropertyAsString(e1, "File");

        endDateTime_ = URelaxer.getAttributePropertyAsLong(e1, "EndDateTime");
    }

    @Override
    public Object clone() {
        return new SearchKeys(this);
    }

    /**
     * Accepts either a Document or a node inside one: for a Document the new element becomes its
     * root, and DOM rejects the append if that document already has a root element.
     */
    public void makeElement(Node parent) {
        Document document;

        if (parent instanceof Document) {
            document = (Document) parent;
        } else {
            document = parent.getOwnerDocument();
        }

        // The tag name must stay equal to the one isMatch checks, or written elements will not
        // match when read back.
        Element e1 = document.createElement("SearchKeys");

        // A null text key leaves its attribute out; reading such an element back then depends on
        // how URelaxer treats the absent attribute.
        if (name_ != null) {
            URelaxer.setAttributePropertyByString(e1, "Name", name_);
        }

        if (category_ != null) {
            URelaxer.setAttributePropertyByString(e1, "Category", category_);
        }

        if (onlyLog_ != null) {
            URelaxer.setAttributePropertyByString(e1, "OnlyLog", onlyLog_);
        }

        // Long keys have no null state, so they are set unconditionally.
        URelaxer.setAttributePropertyByLong(e1, "SubmissionDateTime", submissionDateTime_);

        if (status_ != null) {
            URelaxer.setAttributePropertyByString(e1, "Status", status_);
        }

        if (file_ != null) {
            URelaxer.setAttributePropertyByString(e1, "File", file_);
        }

        URelaxer.setAttributePropertyByLong(e1, "EndDateTime", endDateTime_);

        // The element is attached only after all attributes are set, so the parent never holds a
        // half-built element.
        parent.appendChild(e1);
    }

    /**
     * Converts the file to a URL and takes the URL path.
     */
    public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file.toURL());
    }

    /**
     * Each text source is parsed by UJAXP.getDocument and then read from its root through
     * setup(Document).
     */
    public void setup(String systemId) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(systemId, 0));
    }

    public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(url, 0));
    }

    public void setup(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(inputStream, 0));
    }

    public void setup(InputSource is) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(is, 0));
    }

    public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 0));
    }

    /**
     * Produces a new document whose root is this object's element.
     */
    public Document makeDocument() throws ParserConfigurationException {

        Document document = UJAXP.makeDocument();

        makeElement(document);

        return document;
    }

    public final String getName() {
        return name_;
    }

    public final void setName(String name) {
        this.name_ = name;
    }

    public final String getCategory() {
        return category_;
    }

    public final void setCategory(String category) {
        this.category_ = category;
    }

    public final String getOnlyLog() {
        return onlyLog_;
    }

    public final void setOnlyLog(String onlyLog) {
        this.onlyLog_ = onlyLog;
    }

    public final long getSubmissionDateTime() {
        return submissionDateTime_;
    }

    public final void setSubmissionDateTime(long submissionDateTime) {
        this.submissionDateTime_ = submissionDateTime;
    }

    public final String getStatus() {
        return status_;
    }

    public final void setStatus(String status) {
        this.status_ = status;
    }

    public final String getFile() {
        return file_;
    }

    public final void setFile(String file) {
        this.file_ = file;
    }

    public final long getEndDateTime() {
        return endDateTime_;
    }

    public final void setEndDateTime(long endDateTime) {
        this.endDateTime_ = endDateTime;
    }

    /**
     * Returns only the element text, with no XML declaration, in the same attribute order as
     * makeElement.
     */
    public String makeTextDocument() {
        StringBuffer sbuf = new StringBuffer();
        makeTextElement(sbuf);
        return new String(sbuf);
    }

    /**
     * Attribute order is Name, Category, OnlyLog, SubmissionDateTime, Status, File, EndDateTime;
     * for example, with only Name and Status non-null the output carries Name, SubmissionDateTime,
     * Status and EndDateTime in that order. Text values pass through escapeAttrQuot before being
     * placed between double quotes, while the long values skip that step.
     */
    public void makeTextElement(StringBuffer sbuf) {
        sbuf.append("<SearchKeys");

        if (name_ != null) {
            sbuf.append(" ");
            sbuf.append("Name");
            sbuf.append("=\"");
            sbuf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getName())));
            sbuf.append("\"");
        }

        if (category_ != null) {
            sbuf.append(" ");
            sbuf.append("Category");
            sbuf.append("=\"");
            sbuf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCategory())));
            sbuf.append("\"");
        }

        if (onlyLog_ != null) {
            sbuf.append(" ");
            sbuf.append("OnlyLog");
            sbuf.append("=\"");
            sbuf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOnlyLog())));
            sbuf.append("\"");
        }

        sbuf.append(" ");
        sbuf.append("SubmissionDateTime");
        sbuf.append("=\"");
        sbuf.append(URelaxer.getString(getSubmissionDateTime()));
        sbuf.append("\"");

        if (status_ != null) {
            sbuf.append(" ");
            sbuf.append("Status");
            sbuf.append("=\"");
            sbuf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
            sbuf.append("\"");
        }

        if (file_ != null) {
            sbuf.append(" ");
            sbuf.append("File");
            sbuf.append("=\"");
            sbuf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getFile())));
            sbuf.append("\"");
        }

        sbuf.append(" ");
        sbuf.append("EndDateTime");
        sbuf.append("=\"");
        sbuf.append(URelaxer.getString(getEndDateTime()));
        sbuf.append("\"");

        // The element is always closed with an explicit end tag and has no content.
        sbuf.append(">");

        sbuf.append("</SearchKeys>");
    }

    /**
     * Writes the same text as the StringBuffer version piece by piece; an IOException from the
     * writer stops partway, leaving a partial element already written.
     */
    public void makeTextElement(Writer writer) throws IOException {
        writer.write("<SearchKeys");

        if (name_ != null) {
            writer.write(" ");
            writer.write("Name");
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getName())));
            writer.write("\"");
        }

        if (category_ != null) {
            writer.write(" ");
            writer.write("Category");
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCategory())));
            writer.write("\"");
        }

        if (onlyLog_ != null) {
            writer.write(" ");
            writer.write("OnlyLog");
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOnlyLog())));
            writer.write("\"");
        }

        writer.write(" ");
        writer.write("SubmissionDateTime");
        writer.write("=\"");
        writer.write(URelaxer.getString(getSubmissionDateTime()));
        writer.write("\"");

        if (status_ != null) {
            writer.write(" ");
            writer.write("Status");
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
            writer.write("\"");
        }

        if (file_ != null) {
            writer.write(" ");
            writer.write("File");
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getFile())));
            writer.write("\"");
        }

        writer.write(" ");
        writer.write("EndDateTime");
        writer.write("=\"");
        writer.write(URelaxer.getString(getEndDateTime()));
        writer.write("\"");

        writer.write(">");

        writer.write("</SearchKeys>");
    }

    /**
     * PrintWriter swallows I/O errors, so a caller must use checkError to learn whether this
     * output failed.
     */
    public void makeTextElement(PrintWriter writer) {
        writer.print("<SearchKeys");

        if (name_ != null) {
            writer.print(" ");
            writer.print("Name");
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getName())));
            writer.print("\"");
        }

        if (category_ != null) {
            writer.print(" ");
            writer.print("Category");
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCategory())));
            writer.print("\"");
        }

        if (onlyLog_ != null) {
            writer.print(" ");
            writer.print("OnlyLog");
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOnlyLog())));
            writer.print("\"");
        }

        writer.print(" ");
        writer.print("SubmissionDateTime");
        writer.print("=\"");
        writer.print(URelaxer.getString(getSubmissionDateTime()));
        writer.print("\"");

        if (status_ != null) {
            writer.print(" ");
            writer.print("Status");
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
            writer.print("\"");
        }

        if (file_ != null) {
            writer.print(" ");
            writer.print("File");
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getFile())));
            writer.print("\"");
        }

        writer.print(" ");
        writer.print("EndDateTime");
        writer.print("=\"");
        writer.print(URelaxer.getString(getEndDateTime()));
        writer.print("\"");

        writer.print(">");

        writer.print("</SearchKeys>");
    }

    public void makeTextAttribute(StringBuffer sbuf) {
    }

    public void makeTextAttribute(Writer writer) throws IOException {
    }

    public void makeTextAttribute(PrintWriter writer) {
    }

    /**
     * Each AsString getter delegates to URelaxer.getString, which handles both the text keys and
     * the long ones.
     */
    public String getNameAsString() {
        return URelaxer.getString(getName());
    }

    public String getCategoryAsString() {
        return URelaxer.getString(getCategory());
    }

    public String getOnlyLogAsString() {
        return URelaxer.getString(getOnlyLog());
    }

    public String getSubmissionDateTimeAsString() {
        return URelaxer.getString(getSubmissionDateTime());
    }

    public String getStatusAsString() {
        return URelaxer.getString(getStatus());
    }

    public String getFileAsString() {
        return URelaxer.getString(getFile());
    }

    public String getEndDateTimeAsString() {
        return URelaxer.getString(getEndDateTime());
    }

    /**
     * Text setters store the value unchanged, including null.
     */
    public void setNameByString(String value) {
        setName(value);
    }

    public void setCategoryByString(String value) {
        setCategory(value);
    }

    public void setOnlyLogByString(String value) {
        setOnlyLog(value);
    }

    /**
     * Long.parseLong accepts an optional sign and decimal digits, so "1700000000000" is stored,
     * while null, "", "1.5" or any value beyond the long range throws NumberFormatException and
     * leaves the field unchanged.
     */
    public void setSubmissionDateTimeByString(String value) {
        setSubmissionDateTime(Long.parseLong(value));
    }

    public void setStatusByString(String value) {
        setStatus(value);
    }

    public void setFileByString(String value) {
        setFile(value);
    }

    public void setEndDateTimeByString(String value) {
        setEndDateTime(Long.parseLong(value));
    }

    /**
     * If building the text throws, falls back to Object's class-name-and-hash form so toString
     * itself does not throw.
     */
    @Override
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception e) {
            return super.toString();
        }
    }

    /**
     * Matches only when URelaxer accepts the element under the name SearchKeys and an RStack built
     * over it reports isEmptyElement; attribute values are not checked here.
     */
    public static boolean isMatch(Element e1) {
        if (URelaxer.isTargetElement(e1, "SearchKeys") == false) return false;

        RStack rstack = new RStack(e1);
        int _count = 0;

        if (rstack.isEmptyElement() == false) return false;

        return true;
    }

    /**
     * Looks at the top element without removing it; an empty peek result gives false.
     */
    public static boolean isMatch(RStack rstack_) {
        Element e1 = rstack_.peekElement();
        if (e1 == null) return false;

        return isMatch(e1);
    }

    /**
     * Pops only on a match, so a failed test leaves the stack as it was for trying another element
     * type.
     */
    public static boolean isMatchHungry(RStack rstack_) {
        Element e1 = rstack_.peekElement();
        if (e1 == null) return false;

        if (isMatch(e1)) {
            rstack_.popElement();
            return true;
        } else {
            return false;
        }
    }
}
