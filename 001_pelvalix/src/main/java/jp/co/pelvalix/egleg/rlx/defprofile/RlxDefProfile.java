/*
 * Models a DefProfile XML element that has a Name attribute and an ordered list of
 * RlxPrintCondition children, and converts between that model, DOM trees and XML text. Each
 * parsing entry point (file, URI, URL, stream, InputSource or reader) is parsed into a Document by
 * UJAXP and then passed through setup(Element) into init. init reads Name and takes matching child
 * elements off an RStack. Output runs the other way: makeElement builds DOM nodes and the
 * makeTextElement overloads write markup, each handing child output to RlxPrintCondition in list
 * order, while the static isMatch methods test an element's shape without building an object.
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
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class RlxDefProfile implements Serializable, Cloneable {

    private String name_;
    /**
     * Each constructor creates this list before calling setup, because every setup path calls
     * clear or add on it and would otherwise hit a NullPointerException.
     */
    private List printCondition_;

    public RlxDefProfile() {
        printCondition_ = new ArrayList();
        // An empty name is still written as a Name attribute by makeElement and makeTextElement;
        // only a null name, set through setName(null), leaves the attribute out.
        name_ = "";
    }

    /**
     * Through setup(source) the new list holds clone() results of the source's print conditions
     * rather than the same references.
     */
    public RlxDefProfile(RlxDefProfile source) {
        printCondition_ = new ArrayList();
        setup(source);
    }

    public RlxDefProfile(RStack stack) {
        printCondition_ = new ArrayList();
        setup(stack);
    }

    public RlxDefProfile(Document doc) {
        printCondition_ = new ArrayList();
        setup(doc.getDocumentElement());
    }

    public RlxDefProfile(Element element) {
        printCondition_ = new ArrayList();
        setup(element);
    }

    public RlxDefProfile(File file) throws IOException, SAXException,
            ParserConfigurationException {
        printCondition_ = new ArrayList();
        setup(file);
    }

    public RlxDefProfile(String uri) throws IOException, SAXException,
            ParserConfigurationException {
        printCondition_ = new ArrayList();
        setup(uri);
    }

    public RlxDefProfile(URL url) throws IOException, SAXException,
            ParserConfigurationException {
        printCondition_ = new ArrayList();
        setup(url);
    }

    public RlxDefProfile(InputStream in) throws IOException, SAXException,
            ParserConfigurationException {
        printCondition_ = new ArrayList();
        setup(in);
    }

    public RlxDefProfile(InputSource is) throws IOException, SAXException,
            ParserConfigurationException {
        printCondition_ = new ArrayList();
        setup(is);
    }

    public RlxDefProfile(Reader reader) throws IOException, SAXException,
            ParserConfigurationException {
        printCondition_ = new ArrayList();
        setup(reader);
    }

    public void setup(RlxDefProfile source) {
        setName(source.getName());
        // Clearing first means calling setup on an existing profile replaces its conditions
        // instead of adding to them.
        printCondition_.clear();
        int size = source.printCondition_.size();

        for (int i = 0; i < size; i++)
            addPrintCondition((RlxPrintCondition) source
                    .getPrintCondition(i).clone());

    }

    public void setup(Document doc) {
        setup(doc.getDocumentElement());
    }

    public void setup(Element element) {
        init(element);
    }

    /**
     * Takes the stack's next element with popElement, so the caller's stack moves forward by
     * exactly one element.
     */
    public void setup(RStack stack) {
        init(stack.popElement());
    }

    /**
     * The name is read first, then the list is cleared so reparsing does not keep old entries;
     * parsing stops at the first child that is not a print condition, and any children after it
     * are not read.
     */
    private void init(Element element) {
        RStack stack = new RStack(element);
        name_ = URelaxer.getAttributePropertyAsString(element, "Name");
        printCondition_.clear();

        // The loop ends only when isMatch fails, so it moves forward only because each
        // RlxPrintCondition(stack) constructor takes its element off the stack.
        while (RlxPrintCondition.isMatch(stack))
            addPrintCondition(new RlxPrintCondition(stack));

    }

    /**
     * Uses the copy constructor, so the clone gets its own list of cloned conditions.
     */
    public Object clone() {
        return new RlxDefProfile(this);
    }

    /**
     * When parent is a Document it creates the element and the element becomes its child;
     * otherwise parent's owner document creates it, so the new element always belongs to the same
     * document as parent.
     */
    public void makeElement(Node parent) {
        Document doc;

        if (parent instanceof Document)
            doc = (Document) parent;
        else
            doc = parent.getOwnerDocument();

        Element element = doc.createElement("DefProfile");

        if (name_ != null)
            URelaxer.setAttributePropertyByString(element, "Name", name_);

        // Child elements are built inside the new element, in list order, before that element is
        // attached to parent.
        int size = printCondition_.size();

        for (int i = 0; i < size; i++) {
            Object value = printCondition_.get(i);
            ((RlxPrintCondition) value).makeElement(element);
        }

        parent.appendChild(element);
    }

    public void setup(File file) throws IOException, SAXException,
            ParserConfigurationException {
        // The file is turned into a URL and then follows the same parse path as setup(URL).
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
     * Returns a new document whose root is this profile's DefProfile element.
     */
    public Document makeDocument() throws ParserConfigurationException {
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    public final String getName() {
        return name_;
    }

    public final void setName(String name) {
        name_ = name;
    }

    /**
     * Returns a new array on each call, so reordering it leaves the list alone; its elements are
     * the same objects held in the list.
     */
    public final RlxPrintCondition[] getPrintCondition() {
        RlxPrintCondition array[] = new RlxPrintCondition[printCondition_
                .size()];
        return (RlxPrintCondition[]) printCondition_
                .toArray(array);
    }

    /**
     * The list is cleared before the loop, so a null array empties the profile and then throws
     * NullPointerException on the length check.
     */
    public final void setPrintCondition(RlxPrintCondition printCondition[]) {
        printCondition_.clear();

        for (int i = 0; i < printCondition.length; i++)
            addPrintCondition(printCondition[i]);

    }

    public final void setPrintCondition(RlxPrintCondition printCondition) {
        printCondition_.clear();
        addPrintCondition(printCondition);
    }

    public final void addPrintCondition(RlxPrintCondition printCondition) {
        printCondition_.add(printCondition);
    }

    /**
     * ここで追加する時は配列にして追加します。
     *
     */
    public final void addPrintCondition(RlxPrintCondition printCondition[]) {
        // Appends the array's entries in array order after the existing ones, without clearing
        // first.
        for (int i = 0; i < printCondition.length; i++)
            addPrintCondition(printCondition[i]);

    }

    public final int sizePrintCondition() {
        return printCondition_.size();
    }

    /**
     * Indexes follow java.util.List, so an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public final RlxPrintCondition getPrintCondition(int index) {
        return (RlxPrintCondition) printCondition_.get(index);
    }

    public final void setPrintCondition(int index,
            RlxPrintCondition printCondition) {
        printCondition_.set(index, printCondition);
    }

    /**
     * Inserts at index and shifts later entries back by one; an index equal to
     * sizePrintCondition() appends.
     */
    public final void addPrintCondition(int index,
            RlxPrintCondition printCondition) {
        printCondition_.add(index, printCondition);
    }

    public final void removePrintCondition(int index) {
        printCondition_.remove(index);
    }

    /**
     * Removes only the first entry that is equal to the argument, and does nothing if there is
     * none.
     */
    public final void removePrintCondition(RlxPrintCondition printCondition) {
        printCondition_.remove(printCondition);
    }

    public final void clearPrintCondition() {
        printCondition_.clear();
    }

    public String makeTextDocument() {
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }

    /**
     * Always writes an explicit closing tag and never a self-closed element; for example, a null
     * name and no conditions give <DefProfile></DefProfile>.
     */
    public void makeTextElement(StringBuffer buffer) {
        buffer.append("<DefProfile");

        if (name_ != null) {
            buffer.append(" Name=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getName())));
            buffer.append("\"");
        }

        buffer.append(">");
        int size = printCondition_.size();

        for (int i = 0; i < size; i++) {
            Object value = printCondition_.get(i);
            ((RlxPrintCondition) value).makeTextElement(buffer);
        }

        buffer.append("</DefProfile>");
    }

    /**
     * Same output as the StringBuffer form; an IOException from the writer or from a child stops
     * the output partway.
     */
    public void makeTextElement(Writer buffer) throws IOException {
        buffer.write("<DefProfile");

        if (name_ != null) {
            buffer.write(" Name=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getName())));
            buffer.write("\"");
        }

        buffer.write(">");
        int size = printCondition_.size();

        for (int i = 0; i < size; i++) {
            Object value = printCondition_.get(i);
            ((RlxPrintCondition) value).makeTextElement(buffer);
        }

        buffer.write("</DefProfile>");
    }

    /**
     * Same output again; PrintWriter does not throw here, so write errors surface only through its
     * checkError.
     */
    public void makeTextElement(PrintWriter buffer) {
        buffer.print("<DefProfile");

        if (name_ != null) {
            buffer.print(" Name=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer
                    .getString(getName())));
            buffer.print("\"");
        }

        buffer.print(">");
        int size = printCondition_.size();

        for (int i = 0; i < size; i++) {
            Object value = printCondition_.get(i);
            ((RlxPrintCondition) value).makeTextElement(buffer);
        }

        buffer.print("</DefProfile>");
    }

    /**
     * Writes nothing, because the only attribute, Name, is written by makeTextElement itself.
     */
    public void makeTextAttribute(StringBuffer buffer) {
    }

    public void makeTextAttribute(Writer buffer) throws IOException {
    }

    public void makeTextAttribute(PrintWriter buffer) {
    }

    public String getNameAsString() {
        return URelaxer.getString(getName());
    }

    public void setNameByString(String string) {
        setName(string);
    }

    /**
     * Any exception while building the text falls back to Object's default class-and-hash string.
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
     * Accepts zero or more print-condition children, but only when target reports isEmptyElement
     * after they are matched, so any other child rejects the element.
     */
    public static boolean isMatch(Element element) {
        if (!URelaxer.isTargetElement(element, "DefProfile"))
            return false;

        RStack target = new RStack(element);
        boolean _MATCH_ = false;

        // The loop body only sets a flag; progress comes from isMatchHungry popping each matching
        // child.
        while (RlxPrintCondition.isMatchHungry(target)) {
            _MATCH_ = true;
        }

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
     * Pops only on a match, so a failed test leaves the stack unchanged and the caller can try
     * another element type.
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
}
