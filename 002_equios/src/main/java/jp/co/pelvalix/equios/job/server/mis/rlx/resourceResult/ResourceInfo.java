/*
 * Maps a "ResourceInfo" XML element to a list of ResourceInfoSequence groups and back. Whatever
 * the source, input ends up as a DOM element. init walks that element's content with an RStack and
 * cuts it into groups, each a run of MISDetails entries followed by a run of ExposedMedia1
 * entries. makeElement and the makeTextElement overloads write a "ResourceInfo" element whose
 * content is the groups' entries in order, with no wrapper per group. The static isMatch checks
 * accept an element only when its content starts with a complete group.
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

public class ResourceInfo implements Serializable, Cloneable {
    
    public ResourceInfo() {
    }

    /**
     * The copy holds what each group's clone() returns, in the same order.
     */
    public ResourceInfo(ResourceInfo $instance) {
        setup($instance);
    }

    public ResourceInfo(RStack $stack) {
        setup($stack);
    }

    /**
     * The root element is read as it is; its tag name is not checked.
     */
    public ResourceInfo(Document xmlDocument) {
        setup(xmlDocument.getDocumentElement());
    }

    public ResourceInfo(Element xmlElement) {
        setup(xmlElement);
    }

    public ResourceInfo(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file);
    }   

    public ResourceInfo(String uri) throws IOException, SAXException, ParserConfigurationException {
        setup(uri);
    }   

    public ResourceInfo(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(url);
    }   

    public ResourceInfo(InputStream in) throws IOException, SAXException, ParserConfigurationException {
        setup(in);
    }   

    public ResourceInfo(InputSource in) throws IOException, SAXException, ParserConfigurationException {
        setup(in);
    }   

    public ResourceInfo(Reader in) throws IOException, SAXException, ParserConfigurationException {
        setup(in);
    }   

    /**
     * Clears first, then adds each source group's clone. Called with this same object it leaves
     * the list empty, because the source size is read after the clear.
     */
    public void setup(ResourceInfo $instance) {
            resourceInfoSequence_.clear();
            int resourceInfoSequence__rsize = $instance.resourceInfoSequence_.size();
            for (int resourceInfoSequence__rcnt = 0; resourceInfoSequence__rcnt < resourceInfoSequence__rsize; ++resourceInfoSequence__rcnt) {
                addResourceInfoSequence((ResourceInfoSequence) $instance.getResourceInfoSequence(resourceInfoSequence__rcnt).clone());
            }
    }

    public void setup(Document xmlDocument) {
        setup(xmlDocument.getDocumentElement());
    }

    public void setup(Element xmlElement) {
        init(xmlElement);
    }

    /**
     * Consumes one element from the caller's stack with popElement and fills this object from it.
     */
    public void setup(RStack $stack) {
        init($stack.popElement());
    }

    /**
     * Splits the element's content into groups. For content MISDetails, MISDetails, ExposedMedia1,
     * MISDetails, ExposedMedia1, the first ResourceInfoSequence.isMatch succeeds, and the new
     * group takes the two MISDetails and one ExposedMedia1, stopping at the next MISDetails. The
     * second round takes the last pair, and the loop ends when no MISDetails is left. Content that
     * does not begin a full group stops the loop and is not read.
     */
    private void init(Element xmlElement) {
        RStack $stack = new RStack(xmlElement);
            resourceInfoSequence_.clear();
            while (ResourceInfoSequence.isMatch($stack)) {
                addResourceInfoSequence(new ResourceInfoSequence($stack));
            }
    }

    /**
     * Returns a copy made by the copy constructor.
     */
    public Object clone() {
        return new ResourceInfo(this);
    }

    /**
     * A Document parent is used as the factory itself; other nodes use their owner document. Each
     * group appends its entries straight into the new element, which is attached to parentNode
     * last.
     */
    public void makeElement(Node parentNode) {
        Document xmlDocument;
        if (parentNode instanceof Document) xmlDocument = (Document) parentNode;
        else xmlDocument = parentNode.getOwnerDocument();
        Element xmlElement = xmlDocument.createElement("ResourceInfo");
            int resourceInfoSequence__rsize = resourceInfoSequence_.size();
            for (int resourceInfoSequence__rcnt = 0; resourceInfoSequence__rcnt < resourceInfoSequence__rsize; ++resourceInfoSequence__rcnt) {
                ((ResourceInfoSequence) resourceInfoSequence_.get(resourceInfoSequence__rcnt)).makeElement(xmlElement);
            }
        parentNode.appendChild(xmlElement);
    }

    /**
     * The file is turned into a URL and parsed like any other URL.
     */
    public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file.toURL());
    }   

    /**
     * Each text or stream source goes through UJAXP.getDocument and is then read from the
     * document's root element.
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
     * Returns a new document whose root is this object's "ResourceInfo" element.
     */
    public Document makeDocument() throws ParserConfigurationException {
        Document xmlDocument = UJAXP.makeDocument();
        makeElement(xmlDocument);
        return xmlDocument;
    }

    /**
     * Groups in document order; both output paths write them in this order.
     */
    private List resourceInfoSequence_ = new ArrayList();

    /**
     * Fills a new array sized to the list, so later changes to the list do not show in it.
     */
    public final ResourceInfoSequence[] getResourceInfoSequence() {
        ResourceInfoSequence[] array = new ResourceInfoSequence[resourceInfoSequence_.size()];
        return (ResourceInfoSequence[]) resourceInfoSequence_.toArray(array);
    }

    /**
     * Clears before reading the array, so a null array throws NullPointerException after the list
     * is already empty.
     */
    public final void setResourceInfoSequence(ResourceInfoSequence[] array) {
        resourceInfoSequence_.clear();
        for (int i = 0; i < array.length; i++) addResourceInfoSequence(array[i]);
    }

    public final void setResourceInfoSequence(ResourceInfoSequence $instance) {
        resourceInfoSequence_.clear();
        addResourceInfoSequence($instance);
    }

    public final void addResourceInfoSequence(ResourceInfoSequence $instance) {
        resourceInfoSequence_.add($instance);
    }

    public final void addResourceInfoSequence(ResourceInfoSequence[] array) {
        for (int i = 0; i < array.length; i++) addResourceInfoSequence(array[i]);
    }

    public final int sizeResourceInfoSequence() {
        return resourceInfoSequence_.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index below 0 or at or past the size.
     */
    public final ResourceInfoSequence getResourceInfoSequence(int index) {
        return (ResourceInfoSequence) resourceInfoSequence_.get(index);
    }

    public final void setResourceInfoSequence(int index, ResourceInfoSequence $instance) {
        resourceInfoSequence_.set(index, $instance);
    }

    /**
     * Index may run from 0 to the size inclusive; groups after it shift up by one.
     */
    public final void addResourceInfoSequence(int index, ResourceInfoSequence $instance) {
        resourceInfoSequence_.add(index, $instance);
        }

    public final void removeResourceInfoSequence(int index) {
        resourceInfoSequence_.remove(index);
    }

    /**
     * Removes the first group equal to $instance by equals; nothing changes if there is none.
     */
    public final void removeResourceInfoSequence(ResourceInfoSequence $instance) {
        resourceInfoSequence_.remove($instance);
    }

    public final void clearResourceInfoSequence() {
        resourceInfoSequence_.clear();
    }

    public String makeTextDocument() {
        StringBuffer textDocument = new StringBuffer();
        makeTextElement(textDocument);
        return new String(textDocument);
    }

    /**
     * Groups write only their entries. With groups [MISDetails A, ExposedMedia1 B] and [MISDetails
     * C, ExposedMedia1 D], the output is the opening tag, then A, B, C, D, then the closing tag.
     * An empty list gives "<ResourceInfo></ResourceInfo>".
     */
    public void makeTextElement(StringBuffer textDocument) {
        textDocument.append("<" + "ResourceInfo");
        textDocument.append(">");
            int resourceInfoSequence__rsize = resourceInfoSequence_.size();
            for (int resourceInfoSequence__rcnt = 0; resourceInfoSequence__rcnt < resourceInfoSequence__rsize; ++resourceInfoSequence__rcnt) {
                ((ResourceInfoSequence) resourceInfoSequence_.get(resourceInfoSequence__rcnt)).makeTextElement(textDocument);
            }
        textDocument.append("</" + "ResourceInfo" + ">");
    }

    /**
     * Gives the same output as the StringBuffer form, written to the Writer; any IOException from
     * the writer passes to the caller.
     */
    public void makeTextElement(java.io.Writer textDocument) throws java.io.IOException {
        textDocument.write("<" + "ResourceInfo");
        textDocument.write(">");
            int resourceInfoSequence__rsize = resourceInfoSequence_.size();
            for (int resourceInfoSequence__rcnt = 0; resourceInfoSequence__rcnt < resourceInfoSequence__rsize; ++resourceInfoSequence__rcnt) {
                ((ResourceInfoSequence) resourceInfoSequence_.get(resourceInfoSequence__rcnt)).makeTextElement(textDocument);
            }
        textDocument.write("</" + "ResourceInfo" + ">");
    }

    public void makeTextElement(PrintWriter textDocument) {
        textDocument.print("<" + "ResourceInfo");
        textDocument.print(">");
            int resourceInfoSequence__rsize = resourceInfoSequence_.size();
            for (int resourceInfoSequence__rcnt = 0; resourceInfoSequence__rcnt < resourceInfoSequence__rsize; ++resourceInfoSequence__rcnt) {
                ((ResourceInfoSequence) resourceInfoSequence_.get(resourceInfoSequence__rcnt)).makeTextElement(textDocument);
            }
        textDocument.print("</" + "ResourceInfo" + ">");
    }

    /**
     * Writes nothing, as ResourceInfo carries no attributes.
     */
    public void makeTextAttribute(StringBuffer textDocument) {
    }

    public void makeTextAttribute(java.io.Writer textDocument) throws java.io.IOException {
    }

    public void makeTextAttribute(PrintWriter textDocument) {
    }

    /**
     * If building the text throws, Object.toString is returned instead.
     */
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception exception) {
        }
        return super.toString();
    }

    /**
     * Requires a "ResourceInfo" element whose content opens with a complete group and leaves
     * nothing on the stack. Each ResourceInfoSequence.isMatchHungry call that succeeds has taken
     * one group off the local stack. If the content starts with ExposedMedia1, the first call
     * fails and the element is rejected.
     */
    public static boolean isMatch(Element $targetElement) {
            if (! URelaxer.isTargetElement($targetElement, "ResourceInfo")) return false;
            RStack $stack = new RStack($targetElement);
            boolean $resourceInfoSequence__isMatch = false;
            if (! ResourceInfoSequence.isMatchHungry($stack)) return false;
            $resourceInfoSequence__isMatch = true;
            while (ResourceInfoSequence.isMatchHungry($stack)) ;
            if (! $stack.isEmptyElement()) return false;
        return true;
    }

    /**
     * Looks at the next element without popping it; when there is none the result is false.
     */
    public static boolean isMatch(RStack $stack) {
        Element $targetElement = $stack.peekElement();
        if ($targetElement == null) return false;
        else return isMatch($targetElement);
    }

    /**
     * Pops the element only when it matches, letting an enclosing loop move on; otherwise the
     * stack is not popped.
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
