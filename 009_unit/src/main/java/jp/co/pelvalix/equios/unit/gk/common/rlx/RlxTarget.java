/*
 * Maps a Target XML element, with optional Path and Type attributes and one content choice, to and
 * from Java objects. Reading starts from a File, URI string, URL, stream, InputSource or Reader.
 * UJAXP parses the input into a Document, and init then works on its root Element, reading the
 * attributes and picking the content from Reason, Temporary or TargetRef in that order. Writing
 * goes either to a DOM node through makeElement, which hands the content to the chosen choice's
 * own makeElement, or to text through the makeTextElement overloads. The static isMatch methods
 * let a parent test an element before building a RlxTarget from it.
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
 * RlxTarget
 *
 */

@SuppressWarnings({"all"})
public class RlxTarget implements Serializable, Cloneable {

    private String path_;

    private String type_;

    /**
     * Content
     */
    private IRlxTargetChoice content_;

    /**
     * Constructor
     */
    public RlxTarget() {

        // Path starts non-null here, so a fresh object serializes with a Path attribute; the other
        // constructors take path_ from the source object or element instead.
        path_ =  "";

    }

    public RlxTarget(RlxTarget obj){
        setup(obj);
    }

    // Pops the current element off the caller's stack, so the stack moves past this Target; the
    // Element and Document constructors leave any stack untouched.
    public RlxTarget(RStack stack){
        setup(stack);
    }

    public RlxTarget(Document doc){
        setup(doc.getDocumentElement());
    }

    public RlxTarget(Element elem){
        setup(elem);
    }

    public RlxTarget(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file);
    }

    public RlxTarget(String uriStr) throws IOException, SAXException, ParserConfigurationException {
        setup(uriStr);
    }

    public RlxTarget(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(url);
    }

    public RlxTarget(InputStream is) throws IOException, SAXException, ParserConfigurationException {
        setup(is);
    }

    public RlxTarget(InputSource si) throws IOException, SAXException, ParserConfigurationException {
        setup(si);
    }

    public RlxTarget(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }

    // Copies field by field. The strings can be shared because they are immutable, but the content
    // is cloned so the copy and the source can be changed independently. When the source has no
    // content, content_ is left as it was, which is null for a new object built through the copy
    // constructor.
    public void setup(RlxTarget obj){
        setPath(obj.getPath());
        setType(obj.getType());
        if(obj.content_ != null)setContent((IRlxTargetChoice)obj.getContent().clone());
    }

    public void setup(Document doc){
        setup(doc.getDocumentElement());
    }

    public void setup(Element elem){
        init(elem);
    }

    public void setup(RStack stack){
        init(stack.popElement());
    }

    // Each attribute is read with URelaxer from the element itself, while the children are
    // inspected through a fresh RStack built on that element.
    private void init(Element elem){
        RStack stack = new RStack(elem);
        path_ = URelaxer.getAttributePropertyAsString(elem, "Path");
        type_ = URelaxer.getAttributePropertyAsString(elem, "Type");
        // The first choice whose isMatch accepts the stack wins, tested in the order Reason,
        // Temporary, TargetRef; if none matches, content_ is not set.
        if(RlxReason.isMatch(stack)){
            setContent(new RlxReason(stack));
        }
        else if(RlxTemporary.isMatch(stack)){
            setContent(new RlxTemporary(stack));
        }
        else if(RlxTargetRef.isMatch(stack)){
            setContent(new RlxTargetRef(stack));
        }
    }

    // Deep copy through the copy constructor, so the content choice is cloned too rather than
    // shared.
    public Object clone(){
        return new RlxTarget(this);
    }

    // Accepts either a Document, where the new Target becomes a child of the document itself, or
    // any other node, whose owner document creates the element. The element is appended as the
    // parent's last child only after its attributes and content are in place.
    public void makeElement(Node parent){
        Document doc;
        if(parent instanceof Document) doc = (Document)parent;
        else doc = parent.getOwnerDocument();
        Element elem = doc.createElement("Target");
        if(path_ != null){
            URelaxer.setAttributePropertyByString(elem, "Path", path_);
        }
        if(type_ != null){
            URelaxer.setAttributePropertyByString(elem, "Type", type_);
        }
        if(content_ != null){
            content_.makeElement(elem);
        }
        parent.appendChild(elem);
    }

    // Files go through the URL overload, so every file, string, URL, stream, InputSource and
    // Reader input ends in setup(Document) and then init on the root element.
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

    // Builds a new document whose root is this Target, by passing the empty document as the parent
    // to makeElement.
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

    public final String getType(){
        return type_;
    }

    public final void setType(String type){
        type_ = type;
    }

    public final IRlxTargetChoice getContent(){
        return content_;
    }

    public final void setContent(IRlxTargetChoice content){
        content_ = content;
    }

    public String makeTextDocument(){

        StringBuffer buf = new StringBuffer();
        makeTextElement(buf);
        return new String(buf);

    }

    // The content gets two calls: makeTextAttribute before the closing bracket of the start tag,
    // and makeTextElement between the tags. For example, Path "a", no Type and a Temporary content
    // with Path "t" gives <Target Path="a"><Temporary Path="t"></Temporary></Target>. The Writer
    // and PrintWriter overloads write the same text in the same order.
    public void makeTextElement(StringBuffer buf){
        buf.append("<Target");
        if(path_ != null){
            buf.append(" Path=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPath())));
            buf.append("\"");
        }
        if(type_ != null){
            buf.append(" Type=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
            buf.append("\"");
        }
        if(content_ != null) content_.makeTextAttribute(buf);
        buf.append(">");
        if(content_ != null) content_.makeTextElement(buf);
        buf.append("</Target>");
    }

    public void makeTextElement(Writer writer) throws IOException {
        writer.write("<Target");
        if(path_ != null){
            writer.write(" Path=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPath())));
            writer.write("\"");
        }
        if(type_ != null){
            writer.write(" Type=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
            writer.write("\"");
        }
        if(content_ != null) content_.makeTextAttribute(writer);
        writer.write(">");
        if(content_ != null) content_.makeTextElement(writer);
        writer.write("</Target>");
    }

    public void makeTextElement(PrintWriter writer) {
        writer.print("<Target");
        if(path_ != null){
            writer.print(" Path=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPath())));
            writer.print("\"");
        }
        if(type_ != null){
            writer.print(" Type=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
            writer.print("\"");
        }
        if(content_ != null) content_.makeTextAttribute(writer);
        writer.print(">");
        if(content_ != null) content_.makeTextElement(writer);
        writer.print("</Target>");
    }

    public void makeTextAttribute(StringBuffer buf){
    }

    public void makeTextAttribute(Writer writer) throws IOException {
    }

    public void makeTextAttribute(PrintWriter writer) {
    }

    public String getPathAsString(){
        return URelaxer.getString(getPath());
    }

    public String getTypeAsString(){
        return URelaxer.getString(getType());
    }

    public void setPathByString(String value){
        setPath(value);
    }

    public void setTypeByString(String value){
        setType(value);
    }

    // Falls back to Object's default text if building the markup throws, so toString itself does
    // not pass the exception on.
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
     * Checks whether the element is a Target element whose children are fully consumed by the content choices.
     */
    public static boolean isMatch(Element elem){
        // Accepts only when the element is a Target and, after at most one content choice has
        // consumed its children, the stack over those children reports isEmptyElement. A Target
        // holding a Temporary followed by an unmatched extra child is therefore rejected.
        if(!URelaxer.isTargetElement(elem, "Target")) return false;
        RStack stack = new RStack(elem);
        // The branches have empty bodies because only the side effect matters: the first hungry
        // match pops the children it accepts, and the else chain stops later choices from
        // consuming as well.
        if(RlxReason.isMatchHungry(stack));
        else if(RlxTemporary.isMatchHungry(stack));
        else if(RlxTargetRef.isMatchHungry(stack));
        if(!stack.isEmptyElement()) return false;
        return true;
    }

    // Peeks without popping, so the caller's stack is unchanged whatever the result; a stack with
    // no element to peek gives false.
    public static boolean isMatch(RStack stack){
        Element elem = stack.peekElement();
        if(elem == null) return false;
        return isMatch(elem);
    }

    /**
     * Like isMatch, but pops the matched element from the stack.
     */
    public static boolean isMatchHungry(RStack stack){
        // Pops only on success, so a failed probe leaves the stack where it was for the next
        // alternative.
        Element elem = stack.peekElement();
        if(elem == null) return false;
        if(isMatch(elem)){
            stack.popElement();
            return true;
        }
        return false;
    }

}
