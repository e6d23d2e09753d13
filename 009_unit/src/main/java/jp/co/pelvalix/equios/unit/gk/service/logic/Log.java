/*
 * Holds one Log record in memory and converts it to and from XML: sender ID, sender IP, date and
 * event as optional attributes, plus an ordered list of LogInfo strings. Each parsing entry point
 * (file, text, URL, stream, source, reader) first turns its input into a DOM Document through
 * UJAXP. It then reaches init through setup(Element), which reads the attributes with URelaxer and
 * collects LogInfo from an RStack built on the element. Output runs the other way: makeElement
 * builds DOM nodes, and the makeTextElement overloads write the same element structure as text.
 * The static isMatch methods let a parent such as LogFile test whether the next element is a Log
 * before consuming it.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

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

public class Log implements Serializable, Cloneable {

    private String senderID_;

    private String senderIP_;

    private String date_;

    private String event_;

    /**
     * Kept in insertion order and may hold duplicates or nulls; each instance starts with its own
     * list, so the copy constructor fills a fresh list instead of sharing the source's.
     */
    private List logInfo_ = new ArrayList();

    public Log() {

        // event_ stays null here, so a new Log emits no Event attribute until setEvent is called,
        // while SenderID, SenderIP and Date are written as empty attributes.
        senderID_ = "";
        senderIP_ = "";
        date_ = "";
    }

    public Log(Log log) {

        setup(log);
    }

    /**
     * Consumes the next element from the stack, which is what moves LogFile's parse loop past each
     * Log it builds.
     */
    public Log(RStack stack) {

        setup(stack);
    }

    public Log(Document document) {

        setup(document.getDocumentElement());
    }

    public Log(Element element) {

        setup(element);
    }

    public Log(File file) throws IOException, SAXException,
            ParserConfigurationException {

        setup(file);
    }

    public Log(String text) throws IOException, SAXException,
            ParserConfigurationException {

        setup(text);
    }

    public Log(URL url) throws IOException, SAXException,
            ParserConfigurationException {

        setup(url);
    }

    public Log(InputStream stream) throws IOException, SAXException,
            ParserConfigurationException {

        setup(stream);
    }

    public Log(InputSource source) throws IOException, SAXException,
            ParserConfigurationException {

        setup(source);
    }

    public Log(Reader reader) throws IOException, SAXException,
            ParserConfigurationException {

        setup(reader);
    }

    public void setup(Log log) {

        // Copies the four attribute strings, then the LogInfo entries through a fresh array;
        // setLogInfo clears this list and re-adds each string, so the two Logs do not share a list
        // afterwards.
        this.setSenderID(log.getSenderID());
        this.setSenderIP(log.getSenderIP());
        this.setDate(log.getDate());
        this.setEvent(log.getEvent());

        this.setLogInfo(log.getLogInfo());
    }

    public void setup(Document document) {

        setup(document.getDocumentElement());
    }

    public void setup(Element element) {

        init(element);
    }

    public void setup(RStack stack) {

        // popElement advances the caller's stack; isMatch(RStack), by contrast, only peeks.
        init(stack.popElement());
    }

    private void init(Element element) {

        // The stack is built on this element and is used only to gather the LogInfo strings below.
        RStack rs = new RStack(element);

        senderID_ = URelaxer.getAttributePropertyAsString(element, "SenderID");
        senderIP_ = URelaxer.getAttributePropertyAsString(element, "SenderIP");
        date_ = URelaxer.getAttributePropertyAsString(element, "Date");
        event_ = URelaxer.getAttributePropertyAsString(element, "Event");

        // Replaces the list object outright, so any LogInfo entries held before setup are
        // discarded rather than merged.
        logInfo_ = URelaxer
                .getElementPropertyAsStringListByStack(rs, "LogInfo");
    }

    public Object clone() {

        // Goes through the copy constructor, so the clone's LogInfo list is independent of this
        // one.
        return new Log(this);
    }

    public void makeElement(Node node) {

        // Accepts either a Document or any node inside one; the new element is created in the
        // owning document and appended as the last child of node.
        Document owner = (node instanceof Document) ? (Document) (node)
                : node.getOwnerDocument();
        Element elem = owner.createElement("Log");
        // Null attributes are omitted entirely, while empty strings are still written as
        // attributes.
        if (senderID_ != null)
            URelaxer.setAttributePropertyByString(elem, "SenderID", senderID_);
        if (senderIP_ != null)
            URelaxer.setAttributePropertyByString(elem, "SenderIP", senderIP_);
        if (date_ != null)
            URelaxer.setAttributePropertyByString(elem, "Date", date_);
        if (event_ != null)
            URelaxer.setAttributePropertyByString(elem, "Event", event_);

        URelaxer.setElementPropertyByStringList(elem, "LogInfo", logInfo_);

        node.appendChild(elem);
    }

    public void setup(File file) throws IOException, SAXException,
            ParserConfigurationException {

        // The File is turned into a URL and parsed through the URL path.
        setup(file.toURL());
    }

    public void setup(String text) throws IOException, SAXException,
            ParserConfigurationException {

        setup(UJAXP.getDocument(text, 0));
    }

    public void setup(URL url) throws IOException, SAXException,
            ParserConfigurationException {

        setup(UJAXP.getDocument(url, 0));
    }

    public void setup(InputStream stream) throws IOException, SAXException,
            ParserConfigurationException {

        setup(UJAXP.getDocument(stream, 0));
    }

    public void setup(InputSource source) throws IOException, SAXException,
            ParserConfigurationException {

        setup(UJAXP.getDocument(source, 0));
    }

    public void setup(Reader reader) throws IOException, SAXException,
            ParserConfigurationException {

        setup(UJAXP.getDocument(reader, 0));
    }

    public Document makeDocument() throws ParserConfigurationException {

        Document ret = UJAXP.makeDocument();
        // Appending directly to the new Document makes the Log element its root.
        makeElement(ret);
        return ret;
    }

    public final String getSenderID() {

        return senderID_;
    }

    public final void setSenderID(String senderID) {

        senderID_ = senderID;
    }

    public final String getSenderIP() {

        return senderIP_;
    }

    public final void setSenderIP(String senderIP) {

        senderIP_ = senderIP;
    }

    public final String getDate() {

        return date_;
    }

    public final void setDate(String date) {

        date_ = date;
    }

    public final String getEvent() {

        return event_;
    }

    public final void setEvent(String event) {

        event_ = event;
    }

    public final String[] getLogInfo() {

        // toArray fills a new array sized to the list, so changing the returned array does not
        // change the stored entries.
        String[] tmp = new String[logInfo_.size()];
        return (String[]) logInfo_.toArray(tmp);
    }

    public final void setLogInfo(String[] values) {

        // Clearing first leaves the list holding exactly the given values in order; an empty array
        // empties it.
        logInfo_.clear();
        for (int cnt = 0; cnt < values.length; cnt++) {
            addLogInfo(values[cnt]);
        }
    }

    public final void setLogInfo(String value) {

        // Leaves a one-element list, even when value is null.
        logInfo_.clear();

        addLogInfo(value);

    }

    public final void addLogInfo(String value) {

        logInfo_.add(value);
    }

    public final void addLogInfo(String[] values) {

        for (int cnt = 0; cnt < values.length; cnt++) {
            addLogInfo(values[cnt]);
        }
    }

    public final int sizeLogInfo() {

        return logInfo_.size();
    }

    public final String getLogInfo(int index) {

        // Index must be in 0..sizeLogInfo()-1, or the list throws IndexOutOfBoundsException.
        return (String) logInfo_.get(index);
    }

    public final void setLogInfo(int index, String value) {

        logInfo_.set(index, value);
    }

    public final void addLogInfo(int index, String value) {

        // Inserts before the entry at index and shifts later entries up; index may equal
        // sizeLogInfo() to append.
        logInfo_.add(index, value);
    }

    public final void removeLogInfo(int index) {

        // Removes by position; with an int argument Java picks this overload, not the String one
        // below.
        logInfo_.remove(index);
    }

    public final void removeLogInfo(String value) {

        // Removes only the first entry equal to value; nothing changes if none matches.
        logInfo_.remove(value);
    }

    public final void clearLogInfo() {

        logInfo_.clear();
    }

    public String makeTextDocument() {

        // Builds the whole element through the StringBuffer overload; for a new Log with one entry
        // the shape is <Log SenderID="" SenderIP="" Date=""><LogInfo>…</LogInfo></Log>.
        StringBuffer sb = new StringBuffer();
        makeTextElement(sb);
        return new String(sb);
    }

    public void makeTextElement(StringBuffer buffer) {

        // Attribute values pass through escapeAttrQuot and LogInfo text through escapeCharData;
        // the Writer and PrintWriter overloads emit the same sequence and must be changed in step
        // with this one.
        buffer.append("<Log");
        if (senderID_ != null) {
            buffer.append(" SenderID=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getSenderID())));
            buffer.append("\"");
        }
        if (senderIP_ != null) {
            buffer.append(" SenderIP=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getSenderIP())));
            buffer.append("\"");
        }
        if (date_ != null) {
            buffer.append(" Date=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDate())));
            buffer.append("\"");
        }
        if (event_ != null) {
            buffer.append(" Event=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getEvent())));
            buffer.append("\"");
        }
        buffer.append(">");

        int size;
        size = sizeLogInfo();
        // Writes one LogInfo element per entry in list order; with no entries only the opening and
        // closing Log tags are written.
        for (int cnt = 0; cnt < size; cnt++) {
            buffer.append("<LogInfo>");
            buffer.append(URelaxer.escapeCharData(URelaxer
                    .getString(getLogInfo(cnt))));
            buffer.append("</LogInfo>");
        }

        buffer.append("</Log>");
    }

    public void makeTextElement(Writer writer) throws IOException {

        // Write failures surface as IOException part-way, so the writer may already hold partial
        // markup.
        writer.write("<Log");
        if (senderID_ != null) {
            writer.write(" SenderID=\"");
            writer.write(URelaxer
                    .escapeAttrQuot(URelaxer.getString(getSenderID())));
            writer.write("\"");
        }
        if (senderIP_ != null) {
            writer.write(" SenderIP=\"");
            writer.write(URelaxer
                    .escapeAttrQuot(URelaxer.getString(getSenderIP())));
            writer.write("\"");
        }
        if (date_ != null) {
            writer.write(" Date=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDate())));
            writer.write("\"");
        }
        if (event_ != null) {
            writer.write(" Event=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getEvent())));
            writer.write("\"");
        }
        writer.write(">");

        int size;
        size = sizeLogInfo();
        for (int cnt = 0; cnt < size; cnt++) {
            writer.write("<LogInfo>");
            writer.write(URelaxer.escapeCharData(URelaxer
                    .getString(getLogInfo(cnt))));
            writer.write("</LogInfo>");
        }

        writer.write("</Log>");
    }

    public void makeTextElement(PrintWriter writer) {

        // PrintWriter swallows I/O errors, so a caller must check the writer's error state to
        // detect a failed write.
        writer.print("<Log");
        if (senderID_ != null) {
            writer.print(" SenderID=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getSenderID())));
            writer.print("\"");
        }
        if (senderIP_ != null) {
            writer.print(" SenderIP=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getSenderIP())));
            writer.print("\"");
        }
        if (date_ != null) {
            writer.print(" Date=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDate())));
            writer.print("\"");
        }
        if (event_ != null) {
            writer.print(" Event=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getEvent())));
            writer.print("\"");
        }
        writer.print(">");

        int size;
        size = sizeLogInfo();
        for (int cnt = 0; cnt < size; cnt++) {
            writer.print("<LogInfo>");
            writer.print(URelaxer.escapeCharData(URelaxer
                    .getString(getLogInfo(cnt))));
            writer.print("</LogInfo>");
        }

        writer.print("</Log>");
    }

    public void makeTextAttribute(StringBuffer buffer) {

    }

    public void makeTextAttribute(Writer writer) throws IOException {

    }

    public void makeTextAttribute(PrintWriter writer) {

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

    public String getEventAsString() {

        return URelaxer.getString(getEvent());
    }

    public String[] getLogInfoAsString() {

        int size = sizeLogInfo();
        String[] tmp = new String[size];
        for (int cnt = 0; cnt < size; cnt++) {
            tmp[cnt] = URelaxer.getString(getLogInfo(cnt));
        }
        return tmp;
    }

    public String getLogInfoAsString(int index) {

        return URelaxer.getString(getLogInfo(index));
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

    public void setEventByString(String value) {

        setEvent(value);
    }

    public void setLogInfoByString(String[] values) {

        // With an empty array the current entries stay untouched, unlike setLogInfo(String[]);
        // otherwise the first value replaces the list and the rest are appended.
        if (values.length > 0) {
            setLogInfo(values[0]);
            for (int cnt = 1; cnt < values.length; cnt++) {
                addLogInfo(values[cnt]);
            }
        }
    }

    public void setLogInfoByString(int index, String value) {

        setLogInfo(index, value);
    }

    public void addLogInfoByString(String value) {

        addLogInfo(value);
    }

    public String toString() {

        // Any exception while building the text falls back to Object.toString, so toString itself
        // does not throw from here.
        try {
            return makeTextDocument();
        } catch (Exception ex) {

        }
        return super.toString();
    }

    public static boolean isMatch(Element element) {

        // Accepts only a Log element whose stack holds one or more LogInfo elements and nothing
        // else: two LogInfo children give true, while an empty Log or a non-LogInfo first or
        // trailing element gives false.
        if (!URelaxer.isTargetElement(element, "Log")) {
            return false;
        }

        RStack rs = new RStack(element);
        int cnt;
        Element child;
        Element currentElement;

        child = rs.popElement();
        // At least one LogInfo is required, so an empty stack fails at once.
        if (child == null)
            return false;
        currentElement = child;
        cnt = 1;
        if (!URelaxer.isTargetElement(currentElement, "LogInfo")) {
            return false;
        }

        // Consumes consecutive LogInfo elements; it stops at the first other element, which then
        // leaves the stack non-empty and fails the check below.
        while ((child = rs.peekElement()) != null
                && URelaxer.isTargetElement(child, "LogInfo")) {
            rs.popElement();
            cnt++;
        }

        if (!rs.isEmptyElement()) {
            return false;
        }
        return true;
    }

    public static boolean isMatch(RStack stack) {

        // Only peeks, leaving the stack unchanged whatever the result.
        Element child = stack.peekElement();
        if (child == null)
            return false;
        return isMatch(child);
    }

    public static boolean isMatchHungry(RStack stack) {

        Element child = stack.peekElement();
        if (child == null)
            return false;
        // Pops only on a match, so a caller can loop on this to consume consecutive Log elements
        // and stop at the first non-match.
        if (isMatch(child)) {
            stack.popElement();
            return true;
        }
        return false;
    }

}
