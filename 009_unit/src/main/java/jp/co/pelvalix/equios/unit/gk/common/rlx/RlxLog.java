/*
 * Holds the content of one Log XML element: eight string attributes, an ordered list of Additional
 * child texts, an optional Message text and an ordered list of LogInfo child texts. An instance is
 * filled by copying another RlxLog, by reading a DOM element, or by first parsing a file, URI,
 * URL, stream, InputSource or reader into a Document through UJAXP and then reading its root
 * element. It is written back either as a DOM element appended to a parent node or as markup text
 * sent to a StringBuffer, Writer or PrintWriter. Every writer emits the attributes first, then the
 * Additional, Message and LogInfo children, which is the order the static isMatch methods accept.
 */
package jp.co.pelvalix.equios.unit.gk.common.rlx;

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

public class RlxLog implements Serializable, Cloneable, IRlxCommandChoice, IRlxResponseChoice {
    /**
     * Each of these eight strings maps to one attribute of Log; null means the attribute is
     * absent, and every writer skips a null attribute instead of emitting an empty one.
     */
    private String type_;
    private String senderID_;
    private String senderIP_;
    private String date_;
    private String operationCategory_;
    private String jobName_;
    private String operatedObject_;
    private String title_;
    /**
     * Ordered texts of the Additional children; duplicates and order are kept as added, and init
     * replaces this list object with the one returned by URelaxer.
     */
    private List additional_ = new ArrayList();
    /**
     * Null means no Message child is written.
     */
    private String message_;
    /**
     * Ordered texts of the LogInfo children, handled exactly like additional_.
     */
    private List logInfo_ = new ArrayList();

    /**
     * Leaves all eight attributes and the message null and both lists empty, so toString on a
     * fresh instance gives "<Log></Log>".
     */
    public RlxLog() {
    }

    /**
     * The list contents go through arrays into this object's own lists, so later adds or removes
     * on either object do not affect the other; the strings themselves are shared.
     */
    public RlxLog(RlxLog rlx) {
        setup(rlx);
    }

    /**
     * Consumes the next element of the stack through setup(RStack).
     */
    public RlxLog(RStack stack) {
        setup(stack);
    }

    /**
     * Only the document's root element is read.
     */
    public RlxLog(Document doc) {
        setup(doc.getDocumentElement());
    }

    public RlxLog(Element elem) {
        setup(elem);
    }

    /**
     * Parse errors propagate from the constructor, so no half-built instance is returned.
     */
    public RlxLog(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file);
    }

    public RlxLog(String uri) throws IOException, SAXException, ParserConfigurationException {
        setup(uri);
    }

    public RlxLog(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(url);
    }

    public RlxLog(InputStream ins) throws IOException, SAXException, ParserConfigurationException {
        setup(ins);
    }

    public RlxLog(InputSource source) throws IOException, SAXException, ParserConfigurationException {
        setup(source);
    }

    public RlxLog(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }

    /**
     * Each getter for a list builds a new array before the matching setter clears the list, so
     * even setup(this) leaves the lists unchanged: for additional_ = ["a"], getAdditional returns
     * {"a"}, the setter clears and re-adds "a".
     */
    public void setup(RlxLog rlx) {
        setType(rlx.getType());
        setSenderID(rlx.getSenderID());
        setSenderIP(rlx.getSenderIP());
        setDate(rlx.getDate());
        setOperationCategory(rlx.getOperationCategory());
        setJobName(rlx.getJobName());
        setOperatedObject(rlx.getOperatedObject());
        setTitle(rlx.getTitle());
        setAdditional(rlx.getAdditional());
        setMessage(rlx.getMessage());
        setLogInfo(rlx.getLogInfo());
    }

    public void setup(Document doc) {
        setup(doc.getDocumentElement());
    }

    public void setup(Element elem) {
        init(elem);
    }

    /**
     * Pops one element from the caller's stack, so the stack has moved past it when this returns.
     */
    public void setup(RStack stack) {
        init(stack.popElement());
    }

    /**
     * 要素から生成する処理を共通化するため、この関数にする。
     */
    private void init(Element elem) {
        // The three child reads share this one stack and run in the order Additional, Message,
        // LogInfo, the same order isMatch accepts and the writers emit; keep that order when
        // adding children.
        RStack stack = new RStack(elem);
        this.setType(URelaxer.getAttributePropertyAsString(elem, "Type"));
        this.setSenderID(URelaxer.getAttributePropertyAsString(elem, "SenderID"));
        this.setSenderIP(URelaxer.getAttributePropertyAsString(elem, "SenderIP"));
        this.setDate(URelaxer.getAttributePropertyAsString(elem, "Date"));
        this.setOperationCategory(URelaxer.getAttributePropertyAsString(elem, "OperationCategory"));
        this.setJobName(URelaxer.getAttributePropertyAsString(elem, "JobName"));
        this.setOperatedObject(URelaxer.getAttributePropertyAsString(elem, "OperatedObject"));
        this.setTitle(URelaxer.getAttributePropertyAsString(elem, "Title"));
        // Assigned directly rather than through setAdditional, so the field now refers to the list
        // URelaxer returns and not the one created at construction.
        this.additional_ = URelaxer.getElementPropertyAsStringListByStack(stack, "Additional");
        this.setMessage(URelaxer.getElementPropertyAsStringByStack(stack, "Message"));
        this.logInfo_ = URelaxer.getElementPropertyAsStringListByStack(stack, "LogInfo");
    }

    /**
     * クローンします。
     */
    public Object clone() {
        // Goes through the copy constructor instead of Object.clone, so the copy gets its own
        // lists and does not share them with this instance.
        return new RlxLog(this);
    }

    /**
     * The parent may be a Document or any node inside one; the new Log element is created from the
     * matching owner document so it can be appended to the parent.
     */
    public void makeElement(Node parent) {
        Document doc;
        if (parent instanceof Document) {
            doc = (Document) parent;
        } else {
            doc = parent.getOwnerDocument();
        }
        // Attributes are set only when non-null, so a null field produces no attribute at all
        // rather than an empty one.
        Element elem = doc.createElement("Log");
        if (this.type_ != null) {
            URelaxer.setAttributePropertyByString(elem, "Type", this.type_);
        }

        if (this.senderID_ != null) {
            URelaxer.setAttributePropertyByString(elem, "SenderID", this.senderID_);
        }

        if (this.senderIP_ != null) {
            URelaxer.setAttributePropertyByString(elem, "SenderIP", this.senderIP_);
        }

        if (this.date_ != null) {
            URelaxer.setAttributePropertyByString(elem, "Date", this.date_);
        }

        if (this.operationCategory_ != null) {
            URelaxer.setAttributePropertyByString(elem, "OperationCategory",
                    this.operationCategory_);
        }

        if (this.jobName_ != null) {
            URelaxer.setAttributePropertyByString(elem, "JobName", this.jobName_);
        }

        if (this.operatedObject_ != null) {
            URelaxer.setAttributePropertyByString(elem, "OperatedObject", this.operatedObject_);
        }

        if (this.title_ != null) {
            URelaxer.setAttributePropertyByString(elem, "Title", this.title_);
        }

        // The list is passed even when empty; both lists are handed to URelaxer unconditionally,
        // while Message is skipped when null.
        URelaxer.setElementPropertyByStringList(elem, "Additional", this.additional_);

        if (this.message_ != null) {
            URelaxer.setElementPropertyByString(elem, "Message", this.message_);
        }

        URelaxer.setElementPropertyByStringList(elem, "LogInfo", this.logInfo_);

        // The element is attached as the parent's last child only after it is fully built; under
        // DOM rules, appending a second root to a Document that already has one raises a
        // DOMException.
        parent.appendChild(elem);
    }

    public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
        // A file is turned into a URL and parsed through the URL path.
        setup(file.toURL());
    }

    public void setup(String uri) throws IOException, SAXException, ParserConfigurationException {
        // The whole parse finishes before init runs, so if parsing throws, no field of this object
        // has been changed.
        setup(UJAXP.getDocument(uri, 0));
    }

    public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(url, 0));
    }

    public void setup(InputStream ins) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(ins, 0));
    }

    public void setup(InputSource source) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(source, 0));
    }

    public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 0));
    }

    /**
     * Starts from an empty document, so the Log element becomes its root element.
     */
    public Document makeDocument() throws ParserConfigurationException {
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    public final String getType() {
        return this.type_;
    }

    public final void setType(String t) {
        this.type_ = t;
    }

    public final String getSenderID() {
        return this.senderID_;
    }

    public final void setSenderID(String t) {
        this.senderID_ = t;
    }

    public final String getSenderIP() {
        return this.senderIP_;
    }

    public final void setSenderIP(String t) {
        this.senderIP_ = t;
    }

    public final String getDate() {
        return this.date_;
    }

    public final void setDate(String t) {
        this.date_ = t;
    }

    public final String getOperationCategory() {
        return this.operationCategory_;
    }

    public final void setOperationCategory(String t) {
        this.operationCategory_ = t;
    }

    public final String getJobName() {
        return this.jobName_;
    }

    public final void setJobName(String t) {
        this.jobName_ = t;
    }

    public final String getOperatedObject() {
        return this.operatedObject_;
    }

    public final void setOperatedObject(String t) {
        this.operatedObject_ = t;
    }

    public final String getTitle() {
        return this.title_;
    }

    public final void setTitle(String t) {
        this.title_ = t;
    }

    /**
     * Returns a new array each call; writing into it does not change the list.
     */
    public final String[] getAdditional() {
        String[] t = new String[this.additional_.size()];
        return (String[]) this.additional_.toArray(t);
    }

    /**
     * Replaces the whole list; a null array throws NullPointerException at the loop, after the
     * list has already been cleared.
     */
    public final void setAdditional(String[] t) {
        this.additional_.clear();
        for (int i = 0; i < t.length; i++) {
            addAdditional(t[i]);
        }
    }

    /**
     * Leaves exactly one entry; a null argument is stored as a null entry, since ArrayList accepts
     * null.
     */
    public final void setAdditional(String t) {
        this.additional_.clear();
        addAdditional(t);
    }

    public final void addAdditional(String t) {
        this.additional_.add(t);
    }

    public final void addAdditional(String[] t) {
        for (int i = 0; i < t.length; i++) {
            addAdditional(t[i]);
        }
    }

    public final int sizeAdditional() {
        return this.additional_.size();
    }

    /**
     * Indexed access follows ArrayList rules: an index outside 0 to size minus one throws
     * IndexOutOfBoundsException.
     */
    public final String getAdditional(int i) {
        return (String) this.additional_.get(i);
    }

    public final void setAdditional(int i, String t) {
        this.additional_.set(i, t);
    }

    /**
     * Inserts before index i and shifts later entries; i may equal the size, which appends.
     */
    public final void addAdditional(int i, String t) {
        this.additional_.add(i, t);
    }

    public final void removeAdditional(int i) {
        this.additional_.remove(i);
    }

    /**
     * Removes only the first entry equal to t, so a duplicate further on stays; this overload is
     * picked only when the argument's static type is String and not int.
     */
    public final void removeAdditional(String t) {
        this.additional_.remove(t);
    }

    public final void clearAdditional() {
        this.additional_.clear();
    }

    public final String getMessage() {
        return this.message_;
    }

    public final void setMessage(String t) {
        this.message_ = t;
    }

    /**
     * Returns a new array each call, like getAdditional.
     */
    public final String[] getLogInfo() {
        String[] t = new String[this.logInfo_.size()];
        return (String[]) this.logInfo_.toArray(t);
    }

    /**
     * Same clear-then-add behaviour as setAdditional(String[]), including the cleared list on a
     * null array.
     */
    public final void setLogInfo(String[] t) {
        this.logInfo_.clear();
        for (int i = 0; i < t.length; i++) {
            addLogInfo(t[i]);
        }
    }

    public final void setLogInfo(String t) {
        this.logInfo_.clear();
        addLogInfo(t);
    }

    public final void addLogInfo(String t) {
        this.logInfo_.add(t);
    }

    public final void addLogInfo(String[] t) {
        for (int i = 0; i < t.length; i++) {
            addLogInfo(t[i]);
        }
    }

    public final int sizeLogInfo() {
        return this.logInfo_.size();
    }

    public final String getLogInfo(int i) {
        return (String) this.logInfo_.get(i);
    }

    public final void setLogInfo(int i, String t) {
        this.logInfo_.set(i, t);
    }

    public final void addLogInfo(int i, String t) {
        this.logInfo_.add(i, t);
    }

    public final void removeLogInfo(int i) {
        this.logInfo_.remove(i);
    }

    public final void removeLogInfo(String t) {
        this.logInfo_.remove(t);
    }

    public final void clearLogInfo() {
        this.logInfo_.clear();
    }

    /**
     * Produces only the element text, with no XML declaration before it.
     */
    public String makeTextDocument() {
        StringBuffer buf = new StringBuffer();
        makeTextElement(buf);
        return new String(buf);
    }

    /**
     * Attributes come in a fixed order, then the closing bracket, then the children; an empty Log
     * is never self-closed, so a Type of "A" alone gives <Log Type="A"></Log>.
     */
    public void makeTextElement(StringBuffer buf) {
        buf.append("<Log");

        if (this.type_ != null) {
            buf.append(" Type=\"");
            // Attribute values go through escapeAttrQuot and child texts through escapeCharData,
            // each after URelaxer.getString.
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
            buf.append("\"");
        }

        if (this.senderID_ != null) {
            buf.append(" SenderID=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderID())));
            buf.append("\"");
        }

        if (this.senderIP_ != null) {
            buf.append(" SenderIP=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderIP())));
            buf.append("\"");
        }

        if (this.date_ != null) {
            buf.append(" Date=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDate())));
            buf.append("\"");
        }

        if (this.operationCategory_ != null) {
            buf.append(" OperationCategory=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOperationCategory())));
            buf.append("\"");
        }

        if (this.jobName_ != null) {
            buf.append(" JobName=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getJobName())));
            buf.append("\"");
        }

        if (this.operatedObject_ != null) {
            buf.append(" OperatedObject=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOperatedObject())));
            buf.append("\"");
        }

        if (this.title_ != null) {
            buf.append(" Title=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTitle())));
            buf.append("\"");
        }
        buf.append(">");

        // The size is read once before the loop, so the list must not change while the text is
        // being built.
        int cont_size_1 = sizeAdditional();
        for (int i = 0; i < cont_size_1; i++) {
            buf.append("<Additional>");
            buf.append(URelaxer.escapeCharData(URelaxer.getString(getAdditional(i))));
            buf.append("</Additional>");
        }

        if (this.message_ != null) {
            buf.append("<Message>");
            buf.append(URelaxer.escapeCharData(URelaxer.getString(getMessage())));
            buf.append("</Message>");
        }

        int cont_size_2 = sizeLogInfo();
        for (int i = 0; i < cont_size_2; i++) {
            buf.append("<LogInfo>");
            buf.append(URelaxer.escapeCharData(URelaxer.getString(getLogInfo(i))));
            buf.append("</LogInfo>");
        }

        buf.append("</Log>");
    }

    /**
     * Emits the same text as the StringBuffer version; an IOException stops output and propagates,
     * and text already passed to the writer is not withdrawn.
     */
    public void makeTextElement(Writer writer) throws IOException {
        writer.write("<Log");

        if (this.type_ != null) {
            writer.write(" Type=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
            writer.write("\"");
        }

        if (this.senderID_ != null) {
            writer.write(" SenderID=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderID())));
            writer.write("\"");
        }

        if (this.senderIP_ != null) {
            writer.write(" SenderIP=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderIP())));
            writer.write("\"");
        }

        if (this.date_ != null) {
            writer.write(" Date=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDate())));
            writer.write("\"");
        }

        if (this.operationCategory_ != null) {
            writer.write(" OperationCategory=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOperationCategory())));
            writer.write("\"");
        }

        if (this.jobName_ != null) {
            writer.write(" JobName=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getJobName())));
            writer.write("\"");
        }

        if (this.operatedObject_ != null) {
            writer.write(" OperatedObject=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOperatedObject())));
            writer.write("\"");
        }

        if (this.title_ != null) {
            writer.write(" Title=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTitle())));
            writer.write("\"");
        }
        writer.write(">");

        int cont_size_1 = sizeAdditional();
        for (int i = 0; i < cont_size_1; i++) {
            writer.write("<Additional>");
            writer.write(URelaxer.escapeCharData(URelaxer.getString(getAdditional(i))));
            writer.write("</Additional>");
        }

        if (this.message_ != null) {
            writer.write("<Message>");
            writer.write(URelaxer.escapeCharData(URelaxer.getString(getMessage())));
            writer.write("</Message>");
        }

        int cont_size_2 = sizeLogInfo();
        for (int i = 0; i < cont_size_2; i++) {
            writer.write("<LogInfo>");
            writer.write(URelaxer.escapeCharData(URelaxer.getString(getLogInfo(i))));
            writer.write("</LogInfo>");
        }

        writer.write("</Log>");
    }

    /**
     * PrintWriter.print never throws IOException; write failures are only recorded, and the caller
     * must call checkError on the writer to detect them.
     */
    public void makeTextElement(PrintWriter writer) {
        writer.print("<Log");

        if (this.type_ != null) {
            writer.print(" Type=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
            writer.print("\"");
        }

        if (this.senderID_ != null) {
            writer.print(" SenderID=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderID())));
            writer.print("\"");
        }

        if (this.senderIP_ != null) {
            writer.print(" SenderIP=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSenderIP())));
            writer.print("\"");
        }

        if (this.date_ != null) {
            writer.print(" Date=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDate())));
            writer.print("\"");
        }

        if (this.operationCategory_ != null) {
            writer.print(" OperationCategory=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOperationCategory())));
            writer.print("\"");
        }

        if (this.jobName_ != null) {
            writer.print(" JobName=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getJobName())));
            writer.print("\"");
        }

        if (this.operatedObject_ != null) {
            writer.print(" OperatedObject=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOperatedObject())));
            writer.print("\"");
        }

        if (this.title_ != null) {
            writer.print(" Title=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTitle())));
            writer.print("\"");
        }
        writer.print(">");

        int cont_size_1 = sizeAdditional();
        for (int i = 0; i < cont_size_1; i++) {
            writer.print("<Additional>");
            writer.print(URelaxer.escapeCharData(URelaxer.getString(getAdditional(i))));
            writer.print("</Additional>");
        }

        if (this.message_ != null) {
            writer.print("<Message>");
            writer.print(URelaxer.escapeCharData(URelaxer.getString(getMessage())));
            writer.print("</Message>");
        }

        int cont_size_2 = sizeLogInfo();
        for (int i = 0; i < cont_size_2; i++) {
            writer.print("<LogInfo>");
            writer.print(URelaxer.escapeCharData(URelaxer.getString(getLogInfo(i))));
            writer.print("</LogInfo>");
        }

        writer.print("</Log>");
    }

    /**
     * Appends nothing; all of Log's attributes are written inside makeTextElement.
     */
    public void makeTextAttribute(StringBuffer buf) {
    }

    public void makeTextAttribute(Writer writer) throws IOException {
    }

    public void makeTextAttribute(PrintWriter writer) {
    }

    /**
     * The AsString getters run each stored value through URelaxer.getString, the same conversion
     * the text writers use.
     */
    public String getTypeAsString() {
        return URelaxer.getString(getType());
    }

    public String getSenderIDAsString() {
        return URelaxer.getString(getSenderID());
    }

    public String getSenderIPAsString() {
        return URelaxer.getString(getSenderIP());
    }

    public String getDateAsString() {
        return URelaxer.getString(getDate());
    }

    public String getOperationCategoryAsString() {
        return URelaxer.getString(getOperationCategory());
    }

    public String getJobNameAsString() {
        return URelaxer.getString(getJobName());
    }

    public String getOperatedObjectAsString() {
        return URelaxer.getString(getOperatedObject());
    }

    public String getTitleAsString() {
        return URelaxer.getString(getTitle());
    }

    /**
     * Builds a new array with each entry converted by URelaxer.getString, in list order.
     */
    public String[] getAdditionalAsString() {
        int size = sizeAdditional();
        String[] strs = new String[size];
        for (int i = 0; i < size; i++) {
            strs[i] = URelaxer.getString(getAdditional(i));
        }
        return strs;
    }

    public String getAdditionalAsString(int index) {
        return URelaxer.getString(getAdditional(index));
    }

    public String getMessageAsString() {
        return URelaxer.getString(getMessage());
    }

    public String[] getLogInfoAsString() {
        int size = sizeLogInfo();
        String[] strs = new String[size];
        for (int i = 0; i < size; i++) {
            strs[i] = URelaxer.getString(getLogInfo(i));
        }
        return strs;
    }

    public String getLogInfoAsString(int index) {
        return URelaxer.getString(getLogInfo(index));
    }

    /**
     * The ByString setters store the value exactly as given, the same as the plain setters.
     */
    public void setTypeByString(String value) {
        setType(value);
    }

    public void setSenderIDByString(String value) {
        setSenderID(value);
    }

    public void setSenderIPByString(String value) {
        setSenderIP(value);
    }

    public void setDateByString(String value) {
        setDate(value);
    }

    public void setOperationCategoryByString(String value) {
        setOperationCategory(value);
    }

    public void setJobNameByString(String value) {
        setJobName(value);
    }

    public void setOperatedObjectByString(String value) {
        setOperatedObject(value);
    }

    public void setTitleByString(String value) {
        setTitle(value);
    }

    /**
     * Unlike setAdditional(String[]), an empty array leaves the list untouched: with ["x"] stored,
     * passing {} keeps ["x"], while {"a","b"} first reduces the list to ["a"] and then appends
     * "b".
     */
    public void setAdditionalByString(String[] value) {
        if (value.length > 0) {
            setAdditional(value[0]);
            for (int i = 1; i < value.length; i++) {
                addAdditional(value[i]);
            }
        }
    }

    public void setAdditionalByString(int index, String value) {
        setAdditional(index, value);
    }

    public void setMessageByString(String value) {
        setMessage(value);
    }

    /**
     * Same as setAdditionalByString: an empty array keeps the current LogInfo entries instead of
     * clearing them.
     */
    public void setLogInfoByString(String[] value) {
        if (value.length > 0) {
            setLogInfo(value[0]);
            for (int i = 1; i < value.length; i++) {
                addLogInfo(value[i]);
            }
        }
    }

    public void setLogInfoByString(int index, String value) {
        setLogInfo(index, value);
    }

    public void addAdditionalByString(String value) {
        addAdditional(value);
    }

    public void addLogInfoByString(String value) {
        addLogInfo(value);
    }

    /**
     * Any exception raised while building the text falls back to Object.toString, so toString
     * itself never throws.
     */
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception e) {
            return super.toString();
        }
    }

    /**
     * Only the element name and the order of its children are checked, not attribute values: any
     * number of Additional, then at most one Message, then any number of LogInfo.
     */
    public static boolean isMatch(Element elem) {
        if (!URelaxer.isTargetElement(elem, "Log")) {
            return false;
        } else {
            RStack stack = new RStack(elem);
            // Pops Additional children until the top of the stack is missing or is some other
            // element.
            while (true) {
                Element elem_1_1 = stack.peekElement();
                if (elem_1_1 == null || !URelaxer.isTargetElement(elem_1_1, "Additional")) {
                    break;
                }
                stack.popElement();
            }

            Element elem_1_2 = stack.peekElement();
            if (elem_1_2 == null || !URelaxer.isTargetElement(elem_1_2, "Message")) {
                // Message is optional, so when it is absent nothing is popped and the LogInfo
                // check starts at the same position.
                ;
            } else {
                stack.popElement();
            }

            Element elem_1_3;
            while ((elem_1_3 = stack.peekElement()) != null && URelaxer.isTargetElement(elem_1_3, "LogInfo")) {
                stack.popElement();
            }

            // Any child left over fails the match; with children Additional, LogInfo, Message, the
            // Message is still on the stack after the LogInfo loop, so the result is false.
            if (!stack.isEmptyElement()) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Only peeks, so the caller's stack is unchanged whether or not the element matches.
     */
    public static boolean isMatch(RStack stack) {
        Element elem = stack.peekElement();
        if (elem == null) {
            return false;
        }
        return isMatch(elem);
    }

    /**
     * このオブジェクトがスタックの先頭の要素にマッチするかどうかを調べる。
     * 
     * マッチした場合のみスタックのポップ処理を行う。
     */
    public static boolean isMatchHungry(RStack stack) {
        Element elem = stack.peekElement();
        if (elem == null) {
            return false;
        }
        // A successful match pops the Log element, so it is no longer available from this stack
        // for setup(RStack); on a failed match or an empty stack nothing is removed.
        if (isMatch(elem)) {
            stack.popElement();
            return true;
        } else {
            return false;
        }
    }
}
