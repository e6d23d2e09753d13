/*
 * Holds a LogFile record, an optional Type attribute and an ordered list of Log children, and
 * converts it to and from XML. The File, String, URL, stream, source and reader forms of setup
 * build a DOM Document via UJAXP. They then run init on the document's root element. init reads
 * Type and builds Log objects for as long as Log.isMatch accepts the next element. Output mirrors
 * Log: makeElement nests each Log's DOM element under a LogFile element, and the makeTextElement
 * overloads write the outer tags and hand each child to Log.makeTextElement on the same buffer or
 * writer.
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

public class LogFile implements Serializable, Cloneable {

    private String type_;

    /**
     * Holds Log objects in document order; getLog(int) returns the stored object itself, so
     * changes to it show in this LogFile.
     */
    private List log_ = new ArrayList();

    public LogFile() {

        // Only Type is set; the Log list starts empty through its field initializer.
        type_ = "";
    }

    public LogFile(LogFile logFile) {

        setup(logFile);
    }

    public LogFile(RStack stack) {

        setup(stack);
    }

    public LogFile(Document document) {

        setup(document.getDocumentElement());
    }

    public LogFile(Element element) {

        setup(element);
    }

    public LogFile(File file) throws IOException, SAXException,
            ParserConfigurationException {

        setup(file);
    }

    public LogFile(String text) throws IOException, SAXException,
            ParserConfigurationException {

        setup(text);
    }

    public LogFile(URL url) throws IOException, SAXException,
            ParserConfigurationException {

        setup(url);
    }

    public LogFile(InputStream stream) throws IOException, SAXException,
            ParserConfigurationException {

        setup(stream);
    }

    public LogFile(InputSource source) throws IOException, SAXException,
            ParserConfigurationException {

        setup(source);
    }

    public LogFile(Reader reader) throws IOException, SAXException,
            ParserConfigurationException {

        setup(reader);
    }

    public void setup(LogFile logFile) {

        this.setType(logFile.getType());

        // Clears first, then clones each Log, so the copy owns independent Log objects and LogInfo
        // lists, not shared references.
        log_.clear();
        int size = logFile.sizeLog();
        for (int cnt = 0; cnt < size; cnt++) {
            addLog((Log) logFile.getLog(cnt).clone());
        }
    }

    public void setup(Document document) {

        setup(document.getDocumentElement());
    }

    public void setup(Element element) {

        init(element);
    }

    public void setup(RStack stack) {

        // Pops the LogFile element off the caller's stack, advancing it.
        init(stack.popElement());
    }

    private void init(Element element) {

        RStack rs = new RStack(element);

        type_ = URelaxer.getAttributePropertyAsString(element, "Type");
        // Clearing makes a repeated setup replace the entries rather than append to them.
        log_.clear();
        // Log.isMatch only peeks, and the Log(RStack) constructor pops the element it reads, which
        // is what advances rs; parsing stops quietly at the first element that is not a complete
        // Log.
        while (Log.isMatch(rs)) {
            addLog(new Log(rs));
        }

    }

    public Object clone() {

        // A deep copy, because setup(LogFile) clones every Log.
        return new LogFile(this);
    }

    public void makeElement(Node node) {

        Document owner = (node instanceof Document) ? (Document) (node)
                : node.getOwnerDocument();
        // Accepts a Document or a node within one; every Log is appended under the new element
        // before that element is attached to node.
        Element elem = owner.createElement("LogFile");
        if (type_ != null)
            URelaxer.setAttributePropertyByString(elem, "Type", type_);

        int size = sizeLog();
        for (int cnt = 0; cnt < size; cnt++) {
            getLog(cnt).makeElement(elem);
        }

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
        // Appending directly to the new Document makes the LogFile element its root.
        makeElement(ret);
        return ret;
    }

    public final String getType() {

        return type_;
    }

    public final void setType(String type) {

        type_ = type;
    }

    public final Log[] getLog() {

        Log[] tmp = new Log[log_.size()];
        // The array is new, but its elements are the stored Log objects, not copies.
        return (Log[]) log_.toArray(tmp);
    }

    public final void setLog(Log[] logs) {

        // Stores the given Logs by reference in array order, replacing all previous entries; they
        // are not cloned.
        log_.clear();
        for (int cnt = 0; cnt < logs.length; cnt++) {
            addLog(logs[cnt]);
        }
    }

    public final void setLog(Log log) {

        log_.clear();
        addLog(log);
    }

    public final void addLog(Log log) {

        log_.add(log);
    }

    public final void addLog(Log[] logs) {

        for (int cnt = 0; cnt < logs.length; cnt++) {
            addLog(logs[cnt]);
        }
    }

    public final int sizeLog() {

        return log_.size();
    }

    public final Log getLog(int index) {

        return (Log) log_.get(index);
    }

    public final void setLog(int index, Log log) {

        log_.set(index, log);
    }

    public final void addLog(int index, Log log) {

        log_.add(index, log);
    }

    public final void removeLog(int index) {

        log_.remove(index);
    }

    public final void removeLog(Log log) {

        // Log defines no equals, so List.remove finds only this same instance and removes its
        // first occurrence.
        log_.remove(log);
    }

    public final void clearLog() {

        log_.clear();
    }

    public String makeTextDocument() {

        StringBuffer sb = new StringBuffer();
        makeTextElement(sb);
        return new String(sb);
    }

    public void makeTextElement(StringBuffer buffer) {

        buffer.append("<LogFile");
        if (type_ != null) {
            buffer.append(" Type=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
            buffer.append("\"");
        }

        // An empty list yields just the opening and closing LogFile tags, with Type written when
        // it is non-null.
        buffer.append(">");

        int size;
        size = sizeLog();
        for (int cnt = 0; cnt < size; cnt++) {
            // Each child writes its complete Log markup into the same buffer, so children appear
            // nested in list order.
            getLog(cnt).makeTextElement(buffer);
        }

        buffer.append("</LogFile>");
    }

    public void makeTextElement(Writer writer) throws IOException {

        writer.write("<LogFile");
        if (type_ != null) {
            writer.write(" Type=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
            writer.write("\"");
        }

        writer.write(">");

        int size;
        size = sizeLog();
        for (int cnt = 0; cnt < size; cnt++) {
            // An IOException from any child stops the output part-way and propagates to the
            // caller.
            getLog(cnt).makeTextElement(writer);
        }

        writer.write("</LogFile>");
    }

    public void makeTextElement(PrintWriter writer) {

        writer.print("<LogFile");
        if (type_ != null) {
            writer.print(" Type=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
            writer.print("\"");
        }

        writer.print(">");

        int size;
        size = sizeLog();
        for (int cnt = 0; cnt < size; cnt++) {
            // Children print to the same PrintWriter, which records rather than throws any I/O
            // error.
            getLog(cnt).makeTextElement(writer);
        }

        writer.print("</LogFile>");
    }

    public void makeTextAttribute(StringBuffer buffer) {

    }

    public void makeTextAttribute(Writer writer) throws IOException {

    }

    public void makeTextAttribute(PrintWriter writer) {

    }

    public String getTypeAsString() {

        return URelaxer.getString(getType());
    }

    public void setTypeByString(String value) {

        setType(value);
    }

    public String toString() {

        try {
            // Any exception while building the text falls back to Object.toString, so toString
            // itself does not throw from here.
            return makeTextDocument();
        } catch (Exception ex) {

        }
        return super.toString();
    }

    public static boolean isMatch(Element element) {

        if (!URelaxer.isTargetElement(element, "LogFile")) {
            return false;
        }

        // Matches a LogFile holding zero or more Log elements and nothing else, so an empty
        // LogFile matches. isMatchHungry pops each complete Log, and any leftover element, such as
        // a Log without LogInfo, leaves the stack non-empty and fails the check.
        RStack rs = new RStack(element);
        int cnt;

        cnt = 0;

        while (Log.isMatchHungry(rs)) {

            cnt++;
        }

        if (!rs.isEmptyElement()) {
            return false;
        }
        return true;
    }

    public static boolean isMatch(RStack stack) {

        Element child = stack.peekElement();
        if (child == null)
            return false;
        return isMatch(child);
    }

    public static boolean isMatchHungry(RStack stack) {

        Element child = stack.peekElement();
        if (child == null)
            return false;
        // Pops only on a match, so a failed test leaves the stack for the caller to try something
        // else.
        if (isMatch(child)) {
            stack.popElement();
            return true;
        }
        return false;
    }

}
