/*
 * Keeps an ordered list of RlxParamSpecified entries that stands for one PrintProcess element, and
 * converts between that list and XML. Every way of building it (DOM element, document, RStack,
 * file, URI, URL, stream, reader) ends in init, which reads the element's leading ParamSpecified
 * children in order. It writes back out through makeElement for DOM or makeTextElement for text,
 * and each child writes itself in list order. The static isMatch methods check that an element is
 * a PrintProcess whose children are all ParamSpecified, without building an object.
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
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * PrintProcess
 *
 */
public class RlxPrintProcess implements Serializable, Cloneable {

    /**
     * Entries are kept in document order, and the serializers write them in that order. Nothing
     * checks entries for null, but every serializer calls a method on each entry, so all entries
     * must be non-null before output.
     */
    private List paramSpecified_ = new ArrayList();

    /**
     * Constructor of RlxPrintProcess
     */
    public RlxPrintProcess() {
    }

    /**
     * Constructor of RlxPrintProcess
     *
     * @param source Object to copy
     */
    public RlxPrintProcess(RlxPrintProcess source) {
        // Copies go through setup, which clones each entry, so the new object does not share
        // ParamSpecified instances with the source.
        setup(source);
    }

    /**
     * Constructor of RlxPrintProcess
     *
     * @param stack Stack of elements
     */
    public RlxPrintProcess(RStack stack) {
        // Takes the top element off the caller's stack, so the caller's next read moves on to the
        // following sibling.
        setup(stack);
    }

    /**
     * Constructor of RlxPrintProcess
     *
     * @param doc Document
     */
    public RlxPrintProcess(Document doc) {
        // Only the root element is read; anything outside it is ignored.
        setup(doc.getDocumentElement());
    }

    /**
     * Constructor of RlxPrintProcess
     *
     * @param element Root element
     */
    public RlxPrintProcess(Element element) {
        setup(element);
    }

    /**
     * Constructor of RlxPrintProcess
     *
     * @param file Source of Document
     */
    public RlxPrintProcess(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file);
    }

    /**
     * Constructor of RlxPrintProcess
     *
     * @param uri URI for Document
     */
    public RlxPrintProcess(String uri) throws IOException, SAXException, ParserConfigurationException {
        setup(uri);
    }

    /**
     * Constructor of RlxPrintProcess
     *
     * @param url Source of Document
     */
    public RlxPrintProcess(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(url);
    }

    /**
     * Constructor of RlxPrintProcess
     *
     * @param in Source of Document
     */
    public RlxPrintProcess(InputStream in) throws IOException, SAXException, ParserConfigurationException {
        setup(in);
    }

    /**
     * Constructor of RlxPrintProcess
     *
     * @param is Source of Document
     */
    public RlxPrintProcess(InputSource is) throws IOException, SAXException, ParserConfigurationException {
        setup(is);
    }

    /**
     * Constructor of RlxPrintProcess
     *
     * @param reader Source of Document
     */
    public RlxPrintProcess(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }

    /**
     * setup
     *
     * @param source Object to copy
     */
    public void setup(RlxPrintProcess source) {
        // Clearing first makes setup replace the current contents instead of appending to them.
        // The cast is needed because clone returns Object.
        paramSpecified_.clear();
        int length = source.paramSpecified_.size();
        for (int i = 0; i < length; i++) {
            addParamSpecified((RlxParamSpecified)source.getParamSpecified(i).clone());
        }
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
        // popElement, unlike the peekElement used by isMatch, removes the element, so this
        // consumes it from the caller's stack.
        init(stack.popElement());
    }

    /**
     * Wraps the element's children in a fresh RStack and collects consecutive matching
     * ParamSpecified children. The loop stops at the first child that fails isMatch, so it depends
     * on the RlxParamSpecified constructor removing what it reads. Any children after that point
     * are not read here; only isMatch rejects them.
     */
    private void init(Element element) {
        RStack stack = new RStack(element);
        paramSpecified_.clear();
        while (RlxParamSpecified.isMatch(stack)) {
            addParamSpecified(new RlxParamSpecified(stack));
        }
    }

    /**
     * Returns a copy made by the copy constructor, not by Object.clone.
     */
    public Object clone() {
        return new RlxPrintProcess(this);
    }

    /**
     * makeElement
     *
     */
    public void makeElement(Node parent) {
        // A Document's getOwnerDocument returns null under DOM, so a Document parent must be used
        // directly; otherwise the new node comes from the parent's owner document.
        Document doc;
        if (parent instanceof Document) {
            doc = (Document)parent;
        } else {
            doc = parent.getOwnerDocument();
        }
        Element element = doc.createElement("PrintProcess");
        int length = paramSpecified_.size();
        for (int i = 0; i < length; i++) {
            RlxParamSpecified value = (RlxParamSpecified) paramSpecified_.get(i);
            value.makeElement(element);
        }
        // The element is attached only after all children have been added, so a parent Document
        // gets a complete root.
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
        // Each source type is parsed into a Document by UJAXP.getDocument and then read through
        // setup(Document).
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
        // Builds a new empty document, and makeElement makes PrintProcess its root.
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    /**
     * Property for ParamSpecified
     *
     */
    public final RlxParamSpecified[] getParamSpecified() {
        // The array has exactly the list's size, so toArray fills and returns it. Changing the
        // array does not change the list, but the entries themselves are shared.
        RlxParamSpecified[] array = new RlxParamSpecified[paramSpecified_.size()];
        return (RlxParamSpecified[]) paramSpecified_.toArray(array);
    }

    /**
     * Property for ParamSpecified
     *
     */
    public final void setParamSpecified(RlxParamSpecified[] paramSpecified) {
        // Replaces the whole list. A null array throws NullPointerException after the list has
        // already been cleared.
        paramSpecified_.clear();
        for (int i = 0; i < paramSpecified.length; i++) {
            addParamSpecified(paramSpecified[i]);
        }
    }

    /**
     * Property for ParamSpecified
     *
     */
    public final void setParamSpecified(RlxParamSpecified paramSpecified) {
        paramSpecified_.clear();
        addParamSpecified(paramSpecified);
    }

    /**
     * Property for ParamSpecified
     *
     */
    public final void addParamSpecified(RlxParamSpecified paramSpecified) {
        paramSpecified_.add(paramSpecified);
    }

    /**
     * Property for ParamSpecified
     *
     */
    public final void addParamSpecified(RlxParamSpecified[] paramSpecified) {
        for (int i = 0; i < paramSpecified.length; i++) {
            addParamSpecified(paramSpecified[i]);
        }
    }

    /**
     * Property for ParamSpecified
     *
     */
    public final int sizeParamSpecified() {
        return paramSpecified_.size();
    }

    /**
     * Property for ParamSpecified
     *
     */
    public final RlxParamSpecified getParamSpecified(int index) {
        // Index must be in 0..size-1, otherwise ArrayList throws IndexOutOfBoundsException.
        return (RlxParamSpecified)paramSpecified_.get(index);
    }

    /**
     * Property for ParamSpecified
     *
     */
    public final void setParamSpecified(int index, RlxParamSpecified paramSpecified) {
        paramSpecified_.set(index, paramSpecified);
    }

    /**
     * Property for ParamSpecified
     *
     */
    public final void addParamSpecified(int index, RlxParamSpecified paramSpecified) {
        paramSpecified_.add(index, paramSpecified);
    }

    /**
     * Property for ParamSpecified
     *
     */
    public final void removeParamSpecified(int index) {
        paramSpecified_.remove(index);
    }

    /**
     * Property for ParamSpecified
     *
     */
    public final void removeParamSpecified(RlxParamSpecified paramSpecified) {
        // Removes only the first entry that is equal by equals; a missing entry leaves the list
        // unchanged.
        paramSpecified_.remove(paramSpecified);
    }

    /**
     * Property for ParamSpecified
     *
     */
    public final void clearParamSpecified() {
        paramSpecified_.clear();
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
        // PrintProcess has no attributes, so the start tag is closed at once. An empty list gives
        // "<PrintProcess></PrintProcess>".
        buffer.append("<PrintProcess");
        buffer.append(">");
        int length = paramSpecified_.size();
        for (int i = 0; i < length; i++) {
            RlxParamSpecified value = (RlxParamSpecified)paramSpecified_.get(i);
            value.makeTextElement(buffer);
        }
        buffer.append("</PrintProcess>");
    }

    /**
     * makeTextElement
     *
     */
    public void makeTextElement(Writer buffer) throws IOException {
        // Same output as the StringBuffer overload. Any IOException from the writer or a child is
        // passed on to the caller.
        buffer.write("<PrintProcess");
        buffer.write(">");
        int length = paramSpecified_.size();
        for (int i = 0; i < length; i++) {
            RlxParamSpecified value = (RlxParamSpecified)paramSpecified_.get(i);
            value.makeTextElement(buffer);
        }
        buffer.write("</PrintProcess>");
    }

    /**
     * makeTextElement
     *
     */
    public void makeTextElement(PrintWriter buffer) {
        // Same output again. PrintWriter reports no IOException, so nothing is thrown here.
        buffer.print("<PrintProcess");
        buffer.print(">");
        int length = paramSpecified_.size();
        for (int i = 0; i < length; i++) {
            RlxParamSpecified value = (RlxParamSpecified)paramSpecified_.get(i);
            value.makeTextElement(buffer);
        }
        buffer.print("</PrintProcess>");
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
        // Children are consumed greedily as ParamSpecified. The element matches only if nothing is
        // left afterward. For example, two ParamSpecified children followed by one other child
        // gives false.
        if (!URelaxer.isTargetElement(element, "PrintProcess")) return false;
        RStack target = new RStack(element);
        boolean $match$ = false;
        while(RlxParamSpecified.isMatchHungry(target)) {
            $match$ = true;
        }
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
        // Pops only on a match, so callers can loop on it to consume every matching element in a
        // row.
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
