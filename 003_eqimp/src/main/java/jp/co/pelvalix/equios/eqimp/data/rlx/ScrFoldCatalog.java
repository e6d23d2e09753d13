/*
 * Converts between an scrFoldCatalog element, which carries only an ID attribute and no child
 * elements, and a Java object. Parsed input goes through UJAXP into a DOM Document, then through
 * setup(Element) into init, which reads ID as an attribute with no namespace. Output goes to DOM
 * through makeElement and makeDocument, or to markup text through three makeTextElement overloads.
 * The static isMatch checks accept the element only if ID is present and nothing else remains on
 * the stack.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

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

public class ScrFoldCatalog implements Serializable, Cloneable, IRNSContainer, IRNode {
    
    private RNSContext rNSContext_ =
        new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    /**
     * Set to an empty string by the no-argument constructor, so the ID attribute is written even
     * when it was never assigned; only setID(null) suppresses it on output.
     */
    private String ID_;
    
    private IRNode parentRNode_;
    
    
    
    
    /**
     * Gives ID_ an empty string, not null, so a new object writes an ID attribute with an empty
     * value.
     */
    public ScrFoldCatalog() {
        this.ID_ = "";
        
    }
    
    public ScrFoldCatalog(ScrFoldCatalog instance) {
        this.setup(instance);
    }
    
    public ScrFoldCatalog(RStack stack) {
        this.setup(stack);
    }
    
    public ScrFoldCatalog(Document doc) {
        this.setup(doc.getDocumentElement());
    }
    
    public ScrFoldCatalog(Element elem) {
        this.setup(elem);
    }
    
    public ScrFoldCatalog(File file)
        throws IOException, SAXException, ParserConfigurationException
    {
        this.setup(file);
    }
    
    public ScrFoldCatalog(String systemID)
        throws IOException, SAXException, ParserConfigurationException 
    {
        this.setup(systemID);
    }
    
    public ScrFoldCatalog(URL url)
        throws IOException, SAXException, ParserConfigurationException 
    {
        this.setup(url);
    }
    
    public ScrFoldCatalog(InputStream in)
        throws IOException, SAXException, ParserConfigurationException 
    {
        this.setup(in);
    }
    
    public ScrFoldCatalog(InputSource is) 
        throws IOException, SAXException, ParserConfigurationException 
    {
        this.setup(is);
    }
    
    public ScrFoldCatalog(Reader reader) 
        throws IOException, SAXException, ParserConfigurationException 
    {
        this.setup(reader);
    }
    
    /**
     * Copies only the ID; the namespace context and the parent link are left as this object's own.
     */
    public void setup(ScrFoldCatalog instance) {
        this.setID(instance.getID());
        
    }
    
    public void setup(Document doc) {
        this.setup(doc.getDocumentElement());
    }

    public void setup(Element elem) {
        this.init(elem);
    }

    /**
     * Pops the element from the caller's stack so that sibling parsing continues past it.
     */
    public void setup(RStack stack) {
        this.init(stack.popElement());
    }
    
    /**
     * Unlike FlatningLayout, ID is read through URelaxer with no namespace URI, so only an
     * unqualified ID attribute is read.
     */
    private void init(Element elem) {
        final RStack stack = new RStack(elem);
        this.rNSContext_.declareNamespace(elem);
        this.ID_ = URelaxer.getAttributePropertyAsString(
            elem,
            "ID");
        
    }
    
    public Object clone() {
        return new ScrFoldCatalog(this);
    }
    
    /**
     * The element has no children; the ID attribute is written without a namespace, matching how
     * init reads it.
     */
    public void makeElement(Node parent) {
        Document doc =
            (parent instanceof Document)
                ? (Document)parent
                : parent.getOwnerDocument();
        Element elem = doc.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "scrFoldCatalog");
        this.rNSContext_.setupNamespace(elem);
        if (this.ID_ != null) {
            URelaxer.setAttributePropertyByString(
                elem,
                "ID", this.ID_);
        }
        parent.appendChild(elem);
    }
    
    public void setup(File file) 
        throws IOException, SAXException, ParserConfigurationException
    {
        this.setup(file.toURL());
    }
    
    /**
     * Each stream-based setup parses into a DOM Document and continues through its root element;
     * parse and I/O errors are thrown before ID_ changes.
     */
    public void setup(String systemID) 
        throws IOException, SAXException, ParserConfigurationException
    {
        this.setup(
            UJAXP.getDocument(systemID, 2));
    }
    
    public void setup(URL url) 
        throws IOException, SAXException, ParserConfigurationException
    {
        this.setup(
            UJAXP.getDocument(url, 2));
    }
    
    public void setup(InputStream in) 
        throws IOException, SAXException, ParserConfigurationException
    {
        this.setup(
            UJAXP.getDocument(in, 2));
    }
    
    public void setup(InputSource is) 
        throws IOException, SAXException, ParserConfigurationException
    {
        this.setup(
            UJAXP.getDocument(is, 2));
    }
    
    public void setup(Reader reader)
        throws IOException, SAXException, ParserConfigurationException
    {
        this.setup(
            UJAXP.getDocument(reader, 2));
    }
    
    /**
     * Builds a new document in which this catalog becomes the root element.
     */
    public Document makeDocument() 
        throws ParserConfigurationException
    {
        Document doc = UJAXP.makeDocument();
        this.makeElement(doc);
        return doc;
    }
    
    public final RNSContext rGetRNSContext() {
        return this.rNSContext_;
    }
    
    public final void rSetRNSContext(RNSContext rNSContext) {
        this.rNSContext_ = rNSContext;
    }
    
    public final String getID() {
        return this.ID_;
    }
    
    public final void setID(String ID) {
        this.ID_ = ID;
    }
    
    
    
    
    public String makeTextDocument() {
        final StringBuffer buf = new StringBuffer();
        this.makeTextElement(buf);
        return new String(buf);
    }
    
    /**
     * Writes the open tag with namespace declarations, the ID attribute if it is non-null, and
     * then an explicit closing tag. For example, a default-constructed object produces an open tag
     * with ID="" followed at once by the closing tag.
     */
    public void makeTextElement(StringBuffer buf) {
        final String prefix0 =
            this.rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        buf.append("<");
        URelaxer.makeQName(prefix0, "scrFoldCatalog", buf);
        this.rNSContext_.makeNSMappings(buf);
        if (this.ID_ != null) {
            buf.append(" ");
            // Passes an empty namespace URI, matching the unqualified ID attribute that init
            // reads.
            this.rNSContext_.makeQName("",
                "ID", buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getID())));
            buf.append("\"");
        }
        
        
        buf.append(">");
        buf.append("</");
        URelaxer.makeQName(prefix0, "scrFoldCatalog", buf);
        buf.append(">");
    }
    
    /**
     * Same markup as the StringBuffer overload; an IOException stops output partway through,
     * leaving a partial element on the writer.
     */
    public void makeTextElement(Writer writer)
        throws IOException
    {
        final String prefix0 =
            this.rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.write("<");
        URelaxer.makeQName(prefix0, "scrFoldCatalog", writer);
        this.rNSContext_.makeNSMappings(writer);
        
        if (this.ID_ != null) {
            writer.write(" ");
            this.rNSContext_.makeQName("",
                "ID", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getID())));
            writer.write("\"");
        }
        writer.write(">");
        writer.write("</");
        URelaxer.makeQName(prefix0, "scrFoldCatalog", writer);
        writer.write(">");
    }
    
    
    /**
     * PrintWriter swallows write errors, so a caller must check checkError to detect a failure.
     */
    public void makeTextElement(PrintWriter writer) {
        final String prefix0 =
            this.rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.print("<");
        URelaxer.makeQName(prefix0, "scrFoldCatalog", writer);
        this.rNSContext_.makeNSMappings(writer);
        
        if (this.ID_ != null) {
            writer.print(" ");
            this.rNSContext_.makeQName("",
                "ID", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getID())));
            writer.print("\"");
        }
        
        
        writer.print(">");
        writer.print("</");
        URelaxer.makeQName(prefix0, "scrFoldCatalog", writer);
        writer.print(">");
    }
    
    /**
     * Empty: the ID attribute is written inside makeTextElement.
     */
    public void makeTextAttribute(StringBuffer buf) {
        
    }
    
    public void makeTextAttribute(Writer writer)
        throws IOException
    {
        
    }
    
    public void makeTextAttribute(PrintWriter writer) {
        
    }
    
    
    public String getIDAsString() {
        return URelaxer.getString(this.getID());
    }
    
    
    
    public void setIDByString(String ID) {
        this.setID(ID);
    }
    
    
    /**
     * Falls back to Object.toString if building the markup throws.
     */
    public String toString() {
        try {
            return this.makeTextDocument();
        }
        catch (Exception e) {
            return super.toString();
        }
    }
    
    
    public final IRNode rGetParentRNode() {
        return this.parentRNode_;
    }
    
    public final void rSetParentRNode(IRNode value) {
        this.parentRNode_ = value;
    }
    
    
    
    /**
     * This element has no child nodes, so the result is always an empty array.
     */
    public IRNode[] rGetRNodes() {
        final List newList = new ArrayList();
        
        return (IRNode[])newList.toArray(new IRNode[newList.size()]);
    }
    
    
    /**
     * The name and namespace must match, the ID attribute must be present and is consumed from the
     * stack, and the stack must then be empty. For example, an scrFoldCatalog element without ID
     * is rejected, as is one that has any child element.
     */
    public static boolean isMatch(Element elem) {
        if (!URelaxer2.isTargetElement(elem,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "scrFoldCatalog"))
        {
            return false;
        }
        final RStack stack = new RStack(elem);
        
        if (!URelaxer.hasAttributeHungry(stack, "ID")) {
            return false;
        }
        
        
        if (!stack.isEmptyElement()) {
            return false;
        }
        
        
        return true;
    }
    
    /**
     * Peeks without popping, so the caller's stack is unchanged whatever the result.
     */
    public static boolean isMatch(RStack stack) {
        Element elem = stack.peekElement();
        if (elem == null) {
            return false;
        }
        return isMatch(elem);
    }
    
    /**
     * Pops only on a match, so a caller's loop moves forward on success and leaves a non-matching
     * element in place.
     */
    public static boolean isMatchHungry(RStack stack) {
        
        Element elem = stack.peekElement();
        if (elem == null) {
            
            return false;
        }
        
        if (isMatch(elem)) {
            stack.popElement();
            return true;
        }
        
        return false;
    }
}
