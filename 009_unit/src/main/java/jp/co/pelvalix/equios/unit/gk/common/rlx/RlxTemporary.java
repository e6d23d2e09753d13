/*
 * Maps a Temporary XML element, which carries only an optional Path attribute and no child
 * elements, to and from a Java object; it serves as one content choice of a Target. Input from a
 * file, URI string, URL, stream, InputSource or Reader is parsed by UJAXP into a Document and
 * reaches init through the root element, which reads Path. Output goes to a DOM node through
 * makeElement or to markup through the makeTextElement overloads. The static isMatch methods
 * decide whether an element qualifies before one is built.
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

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * RlxTemporary
 * 
 */

@SuppressWarnings({"all"})
public class RlxTemporary implements Serializable, Cloneable, IRlxTargetChoice {

    private String path_;

    /**
     * Constructor
     */
    public RlxTemporary() {

        // Starts non-null, so a default instance still writes a Path attribute.
        path_ =  "";

    }

    public RlxTemporary(RlxTemporary obj){
        setup(obj);
    }

    public RlxTemporary(RStack stack){
        setup(stack);
    }

    public RlxTemporary(Document doc){
        setup(doc.getDocumentElement());
    }

    public RlxTemporary(Element elem){
        setup(elem);
    }

    public RlxTemporary(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file);
    }

    public RlxTemporary(String uriStr) throws IOException, SAXException, ParserConfigurationException {
        setup(uriStr);
    }

    public RlxTemporary(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(url);
    }

    public RlxTemporary(InputStream is) throws IOException, SAXException, ParserConfigurationException {
        setup(is);
    }

    public RlxTemporary(InputSource si) throws IOException, SAXException, ParserConfigurationException {
        setup(si);
    }

    public RlxTemporary(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }

    // Only Path is copied; since strings are immutable, the copy shares nothing that can change.
    public void setup(RlxTemporary obj){
        setPath(obj.getPath());
    }

    public void setup(Document doc){
        setup(doc.getDocumentElement());
    }

    public void setup(Element elem){
        init(elem);
    }

    // Pops the element, moving the caller's stack past this Temporary; setup(Element) reads the
    // same data without touching any stack.
    public void setup(RStack stack){
        init(stack.popElement());
    }

    // Only the Path attribute is read here; child content is not examined, and isMatch is where
    // children cause rejection.
    private void init(Element elem){
        RStack stack = new RStack(elem);
        path_ = URelaxer.getAttributePropertyAsString(elem, "Path");
    }

    public Object clone(){
        return new RlxTemporary(this);
    }

    // A Document parent makes this element the root; otherwise the parent's owner document creates
    // the element, which is appended as the parent's last child.
    public void makeElement(Node parent){
        Document doc;
        if(parent instanceof Document) doc = (Document)parent;
        else doc = parent.getOwnerDocument();
        Element elem = doc.createElement("Temporary");
        if(path_ != null){
            URelaxer.setAttributePropertyByString(elem, "Path", path_);
        }
        parent.appendChild(elem);
    }

    public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file.toURL());
    }

    public void setup(String uriStr) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(uriStr, 0));
    }

    public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(url, 0));
    }

    public void setup(InputStream is) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(is, 0));
    }

    public void setup(InputSource si) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(si, 0));
    }

    public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 0));
    }

    public Document makeDocument() throws ParserConfigurationException {
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    public final String getPath(){
        return path_;
    }

    public final void setPath(String path){
        path_ = path;
    }

    public String makeTextDocument(){

        StringBuffer buf = new StringBuffer();
        makeTextElement(buf);
        return new String(buf);

    }

    // Writes an explicit start and end tag with nothing between them; Path "x" yields <Temporary
    // Path="x"></Temporary> and a null path yields <Temporary></Temporary>. The Writer and
    // PrintWriter overloads emit the same text.
    public void makeTextElement(StringBuffer buf){
        buf.append("<Temporary");
        if(path_ != null){
            buf.append(" Path=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPath())));
            buf.append("\"");
        }
        buf.append(">");
        buf.append("</Temporary>");
    }

    public void makeTextElement(Writer writer) throws IOException {
        writer.write("<Temporary");
        if(path_ != null){
            writer.write(" Path=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPath())));
            writer.write("\"");
        }
        writer.write(">");
        writer.write("</Temporary>");
    }

    public void makeTextElement(PrintWriter writer) {
        writer.print("<Temporary");
        if(path_ != null){
            writer.print(" Path=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPath())));
            writer.print("\"");
        }
        writer.print(">");
        writer.print("</Temporary>");
    }

    // Left empty because Temporary adds no attributes to an enclosing start tag; RlxTarget still
    // calls it before closing its own start tag.
    public void makeTextAttribute(StringBuffer buf){
    }

    public void makeTextAttribute(Writer writer) throws IOException {
    }

    public void makeTextAttribute(PrintWriter writer) {
    }

    public String getPathAsString(){
        return URelaxer.getString(getPath());
    }

    public void setPathByString(String value){
        setPath(value);
    }

    // Catches any exception from building the markup and returns the default Object text instead.
    public String toString(){
        String result;
        try{
            result = makeTextDocument();
        }
        catch(Exception ex){
            result = super.toString();
        }
        return result;
    }

    /**
     * Checks whether the element is an empty Temporary element.
     */
    public static boolean isMatch(Element elem){
        // Requires the Temporary name and that the stack over its children reports isEmptyElement,
        // so a Temporary with a child element is rejected.
        if(!URelaxer.isTargetElement(elem, "Temporary")) return false;
        RStack stack = new RStack(elem);
        if(!stack.isEmptyElement()) return false;
        return true;
    }

    // Peeks only, so the stack is unchanged; a stack with no element to peek gives false.
    public static boolean isMatch(RStack stack){
        Element elem = stack.peekElement();
        if(elem == null) return false;
        return isMatch(elem);
    }

    /**
     * Like isMatch, but pops the matched element from the stack.
     */
    public static boolean isMatchHungry(RStack stack){
        // Pops only on success, leaving the stack in place for the next choice when the match
        // fails.
        Element elem = stack.peekElement();
        if(elem == null) return false;
        if(isMatch(elem)){
            stack.popElement();
            return true;
        }
        return false;
    }

}
