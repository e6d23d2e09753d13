/*
 * Maps a "Record" XML element to an ordered list of MediaRecord children and back. Input from a
 * file, URI, URL, stream, reader, DOM document or element, or an RStack is turned into a DOM
 * element. init then reads MediaRecord objects from an RStack built on that element for as long as
 * MediaRecord.isMatch accepts the next entry. Output goes the other way: makeElement builds a DOM
 * "Record" element and asks each child to append itself, and the makeTextElement overloads write
 * the same shape as markup text. The static isMatch checks accept an element only if its content
 * is one or more MediaRecord entries and nothing else.
 */
package jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult;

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

public class Record implements Serializable, Cloneable {
    
    public Record() {
    }

    /**
     * The new record holds what each source child's clone() returns, in the same order, not the
     * source's own objects.
     */
    public Record(Record $instance) {
        setup($instance);
    }

    public Record(RStack $stack) {
        setup($stack);
    }

    /**
     * Reads from the document's root element; its tag name is not checked on this path.
     */
    public Record(Document xmlDocument) {
        setup(xmlDocument.getDocumentElement());
    }

    public Record(Element xmlElement) {
        setup(xmlElement);
    }

    public Record(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file);
    }   

    public Record(String uri) throws IOException, SAXException, ParserConfigurationException {
        setup(uri);
    }   

    public Record(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(url);
    }   

    public Record(InputStream in) throws IOException, SAXException, ParserConfigurationException {
        setup(in);
    }   

    public Record(InputSource in) throws IOException, SAXException, ParserConfigurationException {
        setup(in);
    }   

    public Record(Reader in) throws IOException, SAXException, ParserConfigurationException {
        setup(in);
    }   

    /**
     * Replaces this record's children with the results of clone() on each child of $instance,
     * keeping the order. The list is cleared before the source size is read, so passing this same
     * object leaves it empty.
     */
    public void setup(Record $instance) {
            mediaRecord_.clear();
            int mediaRecord__rsize = $instance.mediaRecord_.size();
            for (int mediaRecord__rcnt = 0; mediaRecord__rcnt < mediaRecord__rsize; ++mediaRecord__rcnt) {
                addMediaRecord((MediaRecord) $instance.getMediaRecord(mediaRecord__rcnt).clone());
            }
    }

    public void setup(Document xmlDocument) {
        setup(xmlDocument.getDocumentElement());
    }

    public void setup(Element xmlElement) {
        init(xmlElement);
    }

    /**
     * Takes the next element off the caller's stack with popElement, so the caller's stack moves
     * past it, and reads this record from it.
     */
    public void setup(RStack $stack) {
        init($stack.popElement());
    }

    /**
     * Builds a fresh stack on the element and collects MediaRecord objects in document order while
     * MediaRecord.isMatch accepts the next entry. Each new MediaRecord($stack) has to take its
     * entry off the stack, or this loop would not end. Entries from the first one that does not
     * match onward are not read.
     */
    private void init(Element xmlElement) {
        RStack $stack = new RStack(xmlElement);
            mediaRecord_.clear();
            while (MediaRecord.isMatch($stack)) {
                addMediaRecord(new MediaRecord($stack));
            }
    }

    /**
     * Returns a copy made by the copy constructor, so its child list is a separate list.
     */
    public Object clone() {
        return new Record(this);
    }

    /**
     * A Document parent is used directly as the element factory; for any other node its owner
     * document is used. Children are appended to the new element before that element is attached
     * to parentNode.
     */
    public void makeElement(Node parentNode) {
        Document xmlDocument;
        if (parentNode instanceof Document) xmlDocument = (Document) parentNode;
        else xmlDocument = parentNode.getOwnerDocument();
        Element xmlElement = xmlDocument.createElement("Record");
            int mediaRecord__rsize = mediaRecord_.size();
            for (int mediaRecord__rcnt = 0; mediaRecord__rcnt < mediaRecord__rsize; ++mediaRecord__rcnt) {
                ((MediaRecord) mediaRecord_.get(mediaRecord__rcnt)).makeElement(xmlElement);
            }
        parentNode.appendChild(xmlElement);
    }

    /**
     * Converts the file to a URL so that file input takes the same parsing path as URL input.
     */
    public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file.toURL());
    }   

    /**
     * Each stream-style source is parsed with UJAXP.getDocument and then read from the document's
     * root element.
     */
    public void setup(String uri) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(uri, 0));
    }   

    public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(url, 0));
    }   

    public void setup(InputStream in) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(in, 0));
    }   

    public void setup(InputSource in) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(in, 0));
    }   

    public void setup(Reader in) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(in, 0));
    }   

    /**
     * Builds a new empty document and makes a "Record" element its root.
     */
    public Document makeDocument() throws ParserConfigurationException {
        Document xmlDocument = UJAXP.makeDocument();
        makeElement(xmlDocument);
        return xmlDocument;
    }

    /**
     * Children in document order; both the DOM and the text output follow this order.
     */
    private List mediaRecord_ = new ArrayList();

    /**
     * Returns a new array of the current children; changing the array does not change the list,
     * but the elements are shared.
     */
    public final MediaRecord[] getMediaRecord() {
        MediaRecord[] array = new MediaRecord[mediaRecord_.size()];
        return (MediaRecord[]) mediaRecord_.toArray(array);
    }

    /**
     * The list is cleared before the array is read, so a null array leaves the record empty and
     * then throws NullPointerException.
     */
    public final void setMediaRecord(MediaRecord[] array) {
        mediaRecord_.clear();
        for (int i = 0; i < array.length; i++) addMediaRecord(array[i]);
    }

    public final void setMediaRecord(MediaRecord $instance) {
        mediaRecord_.clear();
        addMediaRecord($instance);
    }

    public final void addMediaRecord(MediaRecord $instance) {
        mediaRecord_.add($instance);
    }

    public final void addMediaRecord(MediaRecord[] array) {
        for (int i = 0; i < array.length; i++) addMediaRecord(array[i]);
    }

    public final int sizeMediaRecord() {
        return mediaRecord_.size();
    }

    /**
     * Follows List rules: an index outside 0 to size-1 throws IndexOutOfBoundsException.
     */
    public final MediaRecord getMediaRecord(int index) {
        return (MediaRecord) mediaRecord_.get(index);
    }

    public final void setMediaRecord(int index, MediaRecord $instance) {
        mediaRecord_.set(index, $instance);
    }

    /**
     * Inserts at index and shifts later children up by one; index may equal the size, which
     * appends.
     */
    public final void addMediaRecord(int index, MediaRecord $instance) {
        mediaRecord_.add(index, $instance);
        }

    public final void removeMediaRecord(int index) {
        mediaRecord_.remove(index);
    }

    /**
     * Removes only the first child equal to $instance by equals.
     */
    public final void removeMediaRecord(MediaRecord $instance) {
        mediaRecord_.remove($instance);
    }

    public final void clearMediaRecord() {
        mediaRecord_.clear();
    }

    public String makeTextDocument() {
        StringBuffer textDocument = new StringBuffer();
        makeTextElement(textDocument);
        return new String(textDocument);
    }

    /**
     * Writes an opening tag, each child's text, then the closing tag; with no children the result
     * is "<Record></Record>". No attributes are written.
     */
    public void makeTextElement(StringBuffer textDocument) {
        textDocument.append("<" + "Record");
        textDocument.append(">");
            int mediaRecord__rsize = mediaRecord_.size();
            for (int mediaRecord__rcnt = 0; mediaRecord__rcnt < mediaRecord__rsize; ++mediaRecord__rcnt) {
                ((MediaRecord) mediaRecord_.get(mediaRecord__rcnt)).makeTextElement(textDocument);
            }
        textDocument.append("</" + "Record" + ">");
    }

    public void makeTextElement(java.io.Writer textDocument) throws java.io.IOException {
        textDocument.write("<" + "Record");
        textDocument.write(">");
            int mediaRecord__rsize = mediaRecord_.size();
            for (int mediaRecord__rcnt = 0; mediaRecord__rcnt < mediaRecord__rsize; ++mediaRecord__rcnt) {
                ((MediaRecord) mediaRecord_.get(mediaRecord__rcnt)).makeTextElement(textDocument);
            }
        textDocument.write("</" + "Record" + ">");
    }

    public void makeTextElement(PrintWriter textDocument) {
        textDocument.print("<" + "Record");
        textDocument.print(">");
            int mediaRecord__rsize = mediaRecord_.size();
            for (int mediaRecord__rcnt = 0; mediaRecord__rcnt < mediaRecord__rsize; ++mediaRecord__rcnt) {
                ((MediaRecord) mediaRecord_.get(mediaRecord__rcnt)).makeTextElement(textDocument);
            }
        textDocument.print("</" + "Record" + ">");
    }

    /**
     * Writes nothing, because a Record has no attributes.
     */
    public void makeTextAttribute(StringBuffer textDocument) {
    }

    public void makeTextAttribute(java.io.Writer textDocument) throws java.io.IOException {
    }

    public void makeTextAttribute(PrintWriter textDocument) {
    }

    /**
     * Falls back to Object.toString if building the text throws.
     */
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception exception) {
        }
        return super.toString();
    }

    /**
     * Accepts the element only if it is a "Record" and its content is one or more MediaRecord
     * entries with nothing left over. The first isMatchHungry call fails the element when no
     * MediaRecord comes first. The loop consumes the remaining MediaRecord entries from the local
     * stack, and isEmptyElement rejects any trailing entry.
     */
    public static boolean isMatch(Element $targetElement) {
            if (! URelaxer.isTargetElement($targetElement, "Record")) return false;
            RStack $stack = new RStack($targetElement);
            boolean $mediaRecord__isMatch = false;
            if (! MediaRecord.isMatchHungry($stack)) return false;
            $mediaRecord__isMatch = true;
            while (MediaRecord.isMatchHungry($stack)) ;
            if (! $stack.isEmptyElement()) return false;
        return true;
    }

    /**
     * Looks at the next element without popping it; a null peek, meaning no element is left, gives
     * false.
     */
    public static boolean isMatch(RStack $stack) {
        Element $targetElement = $stack.peekElement();
        if ($targetElement == null) return false;
        else return isMatch($targetElement);
    }

    /**
     * Works like isMatch but pops the element when it matches, so a parent's loop can advance; on
     * no match the stack is not popped.
     */
    public static boolean isMatchHungry(RStack $stack) {
        Element $targetElement = $stack.peekElement();
        if ($targetElement == null) return false;
        if (isMatch($targetElement)) {
            $stack.popElement();
            return true;
        }
        return false;
    }

}
