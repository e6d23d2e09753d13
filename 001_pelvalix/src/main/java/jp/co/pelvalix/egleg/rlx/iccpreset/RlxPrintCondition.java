/*
 * Holds a PrintCondition XML element as two ordered lists of child entries, file-specified and
 * param-specified, and converts it between DOM, object and text form. Input from a file, URI, URL,
 * stream, reader or InputSource is parsed into a Document by UJAXP, and then the root element is
 * walked with an RStack. That walk reads the run of matching file entries first and the run of
 * param entries after it. Output builds DOM nodes under a parent, or writes the same tags as text,
 * with file entries always before param entries.
 */
package jp.co.pelvalix.egleg.rlx.iccpreset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Cloning goes through the copy constructor rather than Object.clone, so a clone gets its own
 * lists and cloned children.
 */
public class RlxPrintCondition implements
    java.io.Serializable, Cloneable
{
    public RlxPrintCondition() {
    }

    /**
     * Makes a deep copy: each child of the source is cloned, so the two objects share no entries.
     */
    public RlxPrintCondition(RlxPrintCondition source) {
        this();
        setup(source);
    }

    /**
     * Takes the next element off the caller's stack, so that stack moves one element past this
     * PrintCondition.
     */
    public RlxPrintCondition(RStack stack) {
        this();
        setup(stack);
    }

    /**
     * Only the document's root element is read; it is treated as the PrintCondition.
     */
    public RlxPrintCondition(Document doc) {
        this();
        setup(doc.getDocumentElement());
    }

    public RlxPrintCondition(Element element) {
        this();
        setup(element);
    }

    /**
     * Parse and I/O failures propagate unchanged, and the object is then not constructed.
     */
    public RlxPrintCondition(java.io.File file)
        throws java.io.IOException, SAXException,
               ParserConfigurationException {
        this();
        setup(file);
    }

    public RlxPrintCondition(String uri)
        throws java.io.IOException, SAXException,
               ParserConfigurationException {
        this();
        setup(uri);
    }

    public RlxPrintCondition(java.net.URL url)
        throws java.io.IOException, SAXException,
               ParserConfigurationException {
        this();
        setup(url);
    }

    public RlxPrintCondition(java.io.InputStream istream)
        throws java.io.IOException, SAXException,
               ParserConfigurationException {
        this();
        setup(istream);
    }

    public RlxPrintCondition(InputSource isrc)
        throws java.io.IOException, SAXException,
               ParserConfigurationException {
        this();
        setup(isrc);
    }

    public RlxPrintCondition(java.io.Reader reader)
        throws java.io.IOException, SAXException,
               ParserConfigurationException {
        this();
        setup(reader);
    }

    /**
     * Replaces all current content. The lists are cleared first, then refilled with clones of the
     * source's entries in the same order.
     */
    public void setup(RlxPrintCondition source) {
        fileSpecified_.clear();
        for (int i = 0, size = source.fileSpecified_.size(); i < size; i++) {
            addFileSpecified((RlxFileSpecified) (source.getFileSpecified(i).clone()));
        }
        paramSpecified_.clear();
        for (int i = 0, size = source.paramSpecified_.size(); i < size; i++) {
            addParamSpecified((RlxParamSpecified) (source.getParamSpecified(i).clone()));
        }
    }

    public void setup(Document doc) {
        setup(doc.getDocumentElement());
    }

    public void setup(Element element) {
        init(element);
    }

    /**
     * Pops rather than peeks, so after this call the caller's stack is positioned after the
     * consumed element.
     */
    public void setup(RStack stack) {
        init(stack.popElement());
    }

    /**
     * Does not check the element's own name. A fresh stack walks the children: first every child
     * accepted by RlxFileSpecified.isMatch is read, then param children are read from where that
     * loop stopped. Each constructor is given the stack and is responsible for advancing it;
     * otherwise the loop would not end.
     */
    private void init(Element element) {
        RStack s = new RStack(element);
        // Clearing here makes setup a full replacement rather than an append when it is called on
        // an object that already has content.
        fileSpecified_.clear();
        while (RlxFileSpecified.isMatch(s)) {
            addFileSpecified(new RlxFileSpecified(s));
        }
        paramSpecified_.clear();
        while (RlxParamSpecified.isMatch(s)) {
            addParamSpecified(new RlxParamSpecified(s));
        }
    }

    /**
     * Returns a deep copy, because the copy constructor clones every child entry.
     */
    public Object clone() {
        return new RlxPrintCondition(this);
    }

    /**
     * The parent may be a Document itself; the new element then becomes that document's root.
     * Otherwise the parent's owner document is used to create nodes.
     */
    public void makeElement(Node parent) {
        Document doc;
        if (parent instanceof Document) {
            doc = (Document) parent;
        } else {
            doc = parent.getOwnerDocument();
        }

        Element element = doc.createElement("PrintCondition");

        // <element ref="RlxFileSpecified" minOccurs="0" maxOccurs="unbounded"/>
        for (int i = 0, size = fileSpecified_.size(); i < size; i++) {
            RlxFileSpecified value = (RlxFileSpecified) (fileSpecified_.get(i));
            value.makeElement(element);
        }

        // <element ref="RlxParamSpecified" minOccurs="0" maxOccurs="unbounded"/>
        for (int i = 0, size = paramSpecified_.size(); i < size; i++) {
            RlxParamSpecified value = (RlxParamSpecified) (paramSpecified_.get(i));
            value.makeElement(element);
        }

        // The element is attached only after all of its children have been added to it.
        parent.appendChild(element);
    }

    /*
     *
     *  I/O Utility
     *
     ***********************************************************************************/

    public void setup(java.io.File file)
        throws java.io.IOException, SAXException,
               ParserConfigurationException {
        // The path is converted to a URL, so a file takes the same parse route as a URL.
        setup(file.toURL());
    }

    public void setup(String uri)
        throws java.io.IOException, SAXException,
               ParserConfigurationException {
        // The URI is handed to UJAXP to build a Document, and the root element then goes through
        // the DOM setup.
        setup(UJAXP.getDocument(uri, 0));
    }

    public void setup(java.net.URL url)
        throws java.io.IOException, SAXException,
               ParserConfigurationException {
        setup(UJAXP.getDocument(url, 0));
    }

    public void setup(java.io.InputStream istream)
        throws java.io.IOException, SAXException,
               ParserConfigurationException {
        setup(UJAXP.getDocument(istream, 0));
    }

    public void setup(InputSource isrc)
        throws java.io.IOException, SAXException,
               ParserConfigurationException {
        setup(UJAXP.getDocument(isrc, 0));
    }

    public void setup(java.io.Reader reader)
        throws java.io.IOException, SAXException,
               ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 0));
    }

    /**
     * Creates a fresh empty document. Because makeElement sees a Document as the parent,
     * PrintCondition becomes its root element.
     */
    public Document makeDocument()
        throws ParserConfigurationException {
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    /**
     * Returns a new array on each call, so changing the array does not change the list. The
     * entries are the stored objects themselves, though, so changing an entry does affect this
     * object.
     */
    public final RlxFileSpecified[] getFileSpecified() {
        RlxFileSpecified array[] = new RlxFileSpecified[fileSpecified_.size()];
        return (RlxFileSpecified[]) (fileSpecified_.toArray(array));
    }

    /**
     * Replaces the whole list. A null array throws NullPointerException at length after the list
     * has already been cleared. Null entries are stored as given.
     */
    public final void setFileSpecified(RlxFileSpecified[] fileSpecified) {
        fileSpecified_.clear();
        for (int i = 0; i < fileSpecified.length; i++) {
            addFileSpecified(fileSpecified[i]);
        }
    }

    /**
     * Afterwards the list holds exactly this one entry.
     */
    public final void setFileSpecified(RlxFileSpecified fileSpecified) {
        fileSpecified_.clear();
        addFileSpecified(fileSpecified);
    }

    public final void addFileSpecified(RlxFileSpecified fileSpecified) {
        fileSpecified_.add(fileSpecified);
    }

    public final void addFileSpecified(RlxFileSpecified fileSpecified[]) {
        for (int i = 0; i < fileSpecified.length; i++) {
            addFileSpecified(fileSpecified[i]);
        }
    }

    public final int sizeFileSpecified() {
        return fileSpecified_.size();
    }

    /**
     * ArrayList throws IndexOutOfBoundsException unless 0 <= index < size.
     */
    public final RlxFileSpecified getFileSpecified(int index) {
        return (RlxFileSpecified) (fileSpecified_.get(index));
    }

    public final void setFileSpecified(int index, RlxFileSpecified fileSpecified) {
        fileSpecified_.set(index, fileSpecified);
    }

    /**
     * Inserts and shifts later entries right. Index may equal size, which appends; with 2 entries,
     * index 2 adds a third.
     */
    public final void addFileSpecified(int index, RlxFileSpecified fileSpecified) {
        fileSpecified_.add(index, fileSpecified);
    }

    public final void removeFileSpecified(int index) {
        fileSpecified_.remove(index);
    }

    /**
     * Removes only the first entry equal to the argument, found by a linear scan; nothing happens
     * if there is none.
     */
    public final void removeFileSpecified(RlxFileSpecified fileSpecified) {
        fileSpecified_.remove(fileSpecified);  // cost ...
    }

    public final void clearFileSpecified() {
        fileSpecified_.clear();
    }

    /**
     * Same copying rule as getFileSpecified: the array is new, but its entries are the stored
     * objects.
     */
    public final RlxParamSpecified[] getParamSpecified() {
        RlxParamSpecified array[] = new RlxParamSpecified[paramSpecified_.size()];
        return (RlxParamSpecified[]) (paramSpecified_.toArray(array));
    }

    /**
     * Clears the list before reading the array, so a null array leaves the list empty and then
     * throws.
     */
    public final void setParamSpecified(RlxParamSpecified[] paramSpecified) {
        paramSpecified_.clear();
        for (int i = 0; i < paramSpecified.length; i++) {
            addParamSpecified(paramSpecified[i]);
        }
    }

    public final void setParamSpecified(RlxParamSpecified paramSpecified) {
        paramSpecified_.clear();
        addParamSpecified(paramSpecified);
    }

    public final void addParamSpecified(RlxParamSpecified paramSpecified) {
        paramSpecified_.add(paramSpecified);
    }

    public final void addParamSpecified(RlxParamSpecified paramSpecified[]) {
        for (int i = 0; i < paramSpecified.length; i++) {
            addParamSpecified(paramSpecified[i]);
        }
    }

    public final int sizeParamSpecified() {
        return paramSpecified_.size();
    }

    public final RlxParamSpecified getParamSpecified(int index) {
        return (RlxParamSpecified) (paramSpecified_.get(index));
    }

    public final void setParamSpecified(int index, RlxParamSpecified paramSpecified) {
        paramSpecified_.set(index, paramSpecified);
    }

    public final void addParamSpecified(int index, RlxParamSpecified paramSpecified) {
        paramSpecified_.add(index, paramSpecified);
    }

    public final void removeParamSpecified(int index) {
        paramSpecified_.remove(index);
    }

    public final void removeParamSpecified(RlxParamSpecified paramSpecified) {
        // Removes the first equal entry only; duplicates further on stay in the list.
        paramSpecified_.remove(paramSpecified);  // cost ...
    }

    public final void clearParamSpecified() {
        paramSpecified_.clear();
    }

    /**
     * Yields just the element text, with no XML declaration; any escaping is up to the child
     * entries' own text methods.
     */
    public String makeTextDocument() {
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }

    /**
     * Mirrors makeElement's order: file entries, then param entries, between the open and close
     * tags. An empty object produces "<PrintCondition></PrintCondition>".
     */
    public void makeTextElement(StringBuffer buffer) {
        buffer.append("<");
        buffer.append("PrintCondition");
        buffer.append(">");

        // <element ref="RlxFileSpecified" minOccurs="0" maxOccurs="unbounded"/>
        for (int i = 0, size = fileSpecified_.size(); i < size; i++) {
            RlxFileSpecified value = (RlxFileSpecified) (fileSpecified_.get(i));
            value.makeTextElement(buffer);
        }

        // <element ref="RlxParamSpecified" minOccurs="0" maxOccurs="unbounded"/>
        for (int i = 0, size = paramSpecified_.size(); i < size; i++) {
            RlxParamSpecified value = (RlxParamSpecified) (paramSpecified_.get(i));
            value.makeTextElement(buffer);
        }

        buffer.append("</");
        buffer.append("PrintCondition");
        buffer.append(">");
    }

    /**
     * Same output as the StringBuffer form. Write errors surface as IOException, possibly after
     * part of the text has been written.
     */
    public void makeTextElement(java.io.Writer buffer)
        throws java.io.IOException {
        buffer.write("<");
        buffer.write("PrintCondition");
        buffer.write(">");

        // <element ref="RlxFileSpecified" minOccurs="0" maxOccurs="unbounded"/>
        for (int i = 0, size = fileSpecified_.size(); i < size; i++) {
            RlxFileSpecified value = (RlxFileSpecified) (fileSpecified_.get(i));
            value.makeTextElement(buffer);
        }

        // <element ref="RlxParamSpecified" minOccurs="0" maxOccurs="unbounded"/>
        for (int i = 0, size = paramSpecified_.size(); i < size; i++) {
            RlxParamSpecified value = (RlxParamSpecified) (paramSpecified_.get(i));
            value.makeTextElement(buffer);
        }

        buffer.write("</");
        buffer.write("PrintCondition");
        buffer.write(">");
    }

    /**
     * PrintWriter does not throw on write errors; callers must use checkError to detect them.
     */
    public void makeTextElement(java.io.PrintWriter buffer) {
        buffer.print("<");
        buffer.print("PrintCondition");
        buffer.print(">");

        // <element ref="RlxFileSpecified" minOccurs="0" maxOccurs="unbounded"/>
        for (int i = 0, size = fileSpecified_.size(); i < size; i++) {
            RlxFileSpecified value = (RlxFileSpecified) (fileSpecified_.get(i));
            value.makeTextElement(buffer);
        }

        // <element ref="RlxParamSpecified" minOccurs="0" maxOccurs="unbounded"/>
        for (int i = 0, size = paramSpecified_.size(); i < size; i++) {
            RlxParamSpecified value = (RlxParamSpecified) (paramSpecified_.get(i));
            value.makeTextElement(buffer);
        }

        buffer.print("</");
        buffer.print("PrintCondition");
        buffer.print(">");
    }

    /**
     * PrintCondition has no attributes, so the three attribute writers produce nothing.
     */
    public void makeTextAttribute(StringBuffer buffer) {
    }

    public void makeTextAttribute(java.io.Writer buffer)
        throws java.io.IOException {
    }

    public void makeTextAttribute(java.io.PrintWriter buffer) {
    }

    /*
     *
     *  object method
     *
     ***********************************************************************************/

    public String toString() {
        // Any failure while building the text, for example from a child entry, falls back to
        // Object's default string instead of propagating.
        try {
            return makeTextDocument();
        }
        catch (Exception e) {
            return super.toString();
        }
    }

    /**
     * Returns true if the element is a PrintCondition whose children are
     * FileSpecified elements followed by ParamSpecified elements, and nothing else.
     */
    public static boolean isMatch(Element element) {
        // The name check comes first, so a non-PrintCondition element is rejected without walking
        // its children.
        if (!URelaxer.isTargetElement(element, "PrintCondition")) {
            return false;
        }
        // The stack walks this element's children, and each successful hungry match consumes one
        // child.
        RStack stack = new RStack(element);
        boolean result = false;
        // The loop body runs once and ends at the break. The inner loops take every leading file
        // child, then every param child after them.
        for (;;) {
            /*
             * greedy
             */
            while (RlxFileSpecified.isMatchHungry(stack)) {
                result = true;
            }
            while (RlxParamSpecified.isMatchHungry(stack)) {
                result = true;
            }
            break;
        }
        // The element matches only when both runs consumed every child. Children file, param leave
        // the stack empty and match; param, file leave the file child behind and fail. A
        // PrintCondition with no children matches.
        if (!stack.isEmptyElement()) {
            return false;
        }
        return true;
    }

    public static boolean isMatch(RStack stack) {
        // Peeks without consuming, so a check leaves the stack where it was; null means no element
        // remains.
        Element element = stack.peekElement();
        if (element == null) {
            return false;
        }
        return isMatch(element);
    }

    /**
     * Consumes the element only when it matches, so a failed check leaves the stack unchanged for
     * the caller's next alternative.
     */
    public static boolean isMatchHungry(RStack stack) {
        Element element = stack.peekElement();
        if (element == null) {
            return false;
        }
        if (isMatch(element)) {
            stack.popElement();
            return true;
        }
        return false;
    }

    // Members.
    // <element ref="RlxFileSpecified" minOccurs="0" maxOccurs="unbounded"/>
    private List fileSpecified_ = new ArrayList();
    // <element ref="RlxParamSpecified" minOccurs="0" maxOccurs="unbounded"/>
    private List paramSpecified_ = new ArrayList();
}
