/*
 * Converts between a FlatningLayout element in the JDF schema namespace and a Java object holding
 * two optional string attributes, ID and LayoutType, and an ordered list of Surface children.
 * Input parsed from a file, URL, stream, reader or system ID goes through UJAXP into a DOM
 * Document, then through setup(Element) into init, which reads the attributes and builds Surface
 * objects from the element's children. Output goes either to DOM through makeElement and
 * makeDocument, or to markup text through three makeTextElement overloads that emit the same
 * structure to a StringBuffer, Writer or PrintWriter. The add and set methods make this object the
 * parent of each non-null Surface they store, and rGetRNodes returns the surfaces as this node's
 * children. The static isMatch checks decide whether an element has this shape before it is
 * parsed.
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

public class ScrFlatningLayout implements Serializable, Cloneable, IRNSContainer, IRNode {
    
    /**
     * Namespace context bound to this node; init records the namespaces declared on the parsed
     * element, and the output methods ask it for the prefix and namespace declarations. Replacing
     * it through rSetRNSContext changes the prefixes written.
     */
    private RNSContext rNSContext_ =
        new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    private String ID_;
    private String layoutType_;
    /**
     * Untyped list of Surface objects; its order is the order in which children are written by
     * makeElement and the makeTextElement methods.
     */
    private List surface_ = new ArrayList();
    
    /**
     * Parent node assigned by an enclosing container through rSetParentRNode; it stays null for an
     * object built on its own, and neither setup(instance) nor clone sets it.
     */
    private IRNode parentRNode_;
    
    
    
    
    /**
     * ID and LayoutType start null, so neither attribute is written until set, and the surface
     * list starts empty.
     */
    public ScrFlatningLayout() {
    }
    
    public ScrFlatningLayout(ScrFlatningLayout instance) {
        this.setup(instance);
    }
    
    public ScrFlatningLayout(RStack stack) {
        this.setup(stack);
    }
    
    public ScrFlatningLayout(Document doc) {
        this.setup(doc.getDocumentElement());
    }
    
    public ScrFlatningLayout(Element elem) {
        this.setup(elem);
    }
    
    public ScrFlatningLayout(File file)
        throws IOException, SAXException, ParserConfigurationException
    {
        this.setup(file);
    }
    
    public ScrFlatningLayout(String systemID)
        throws IOException, SAXException, ParserConfigurationException 
    {
        this.setup(systemID);
    }
    
    public ScrFlatningLayout(URL url)
        throws IOException, SAXException, ParserConfigurationException 
    {
        this.setup(url);
    }
    
    public ScrFlatningLayout(InputStream in)
        throws IOException, SAXException, ParserConfigurationException 
    {
        this.setup(in);
    }
    
    public ScrFlatningLayout(InputSource is) 
        throws IOException, SAXException, ParserConfigurationException 
    {
        this.setup(is);
    }
    
    public ScrFlatningLayout(Reader reader) 
        throws IOException, SAXException, ParserConfigurationException 
    {
        this.setup(reader);
    }
    
    /**
     * Strings are shared, which is harmless because they are immutable, but each Surface is
     * cloned, so later edits to either object's surfaces do not reach the other; addSurface makes
     * this object the parent of each clone. The namespace context is not copied, and this object
     * keeps its own.
     */
    public void setup(ScrFlatningLayout instance) {
        this.setID(instance.getID());
        this.setLayoutType(instance.getLayoutType());
        this.surface_.clear();
        for (int i = 0, size = instance.surface_.size(); i < size; i++) {
            this.addSurface(
                (Surface)instance.getSurface(i).clone());
        }
    }
    
    public void setup(Document doc) {
        this.setup(doc.getDocumentElement());
    }

    public void setup(Element elem) {
        this.init(elem);
    }

    /**
     * Pops the element from the caller's stack, so a caller looping over sibling elements moves
     * past this one.
     */
    public void setup(RStack stack) {
        this.init(stack.popElement());
    }
    
    /**
     * A fresh RStack is built over elem so that Surface.isMatch and new Surface(stack) work on
     * this element's content. The loop stops at the first entry that does not match Surface.
     */
    private void init(Element elem) {
        final RStack stack = new RStack(elem);
        // Declares elem's namespaces before the attributes are read, so later output can reuse the
        // prefixes found in the input.
        this.rNSContext_.declareNamespace(elem);
        this.ID_ = URelaxer2.getAttributePropertyAsString(
            elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
            "ID");
        this.layoutType_ = URelaxer2.getAttributePropertyAsString(
                            elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                            "LayoutType");
        // Clearing first makes a repeated setup on an existing object replace its surfaces instead
        // of appending to them.
        this.surface_.clear();
        while (Surface.isMatch(stack)) {
            this.addSurface(new Surface(stack));
        }
    }
    
    public Object clone() {
        return new ScrFlatningLayout(this);
    }
    
    /**
     * When parent is the Document itself, the new element becomes its root; otherwise the element
     * is created in parent's owner document. Null attributes are omitted, and each Surface appends
     * its own child element in list order.
     */
    public void makeElement(Node parent) {
        Document doc =
            (parent instanceof Document)
                ? (Document)parent
                : parent.getOwnerDocument();
        Element elem = doc.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FlatningLayout");
        this.rNSContext_.setupNamespace(elem);
        if (this.ID_ != null) {
            URelaxer2.setAttributePropertyByString(
                elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "ID", this.ID_, this.rNSContext_);
        }
        if (this.layoutType_ != null) {
            URelaxer2.setAttributePropertyByString(
                elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                 "LayoutType", this.layoutType_, this.rNSContext_);
        }
        for (int i = 0, size = this.surface_.size(); i < size; i++) {
            ((Surface)this.surface_.get(i)).makeElement(elem);
        }
        // The element is attached only after its attributes and children are complete.
        parent.appendChild(elem);
    }
    
    public void setup(File file) 
        throws IOException, SAXException, ParserConfigurationException
    {
        // Converts the file to a URL and parses it through the URL overload.
        this.setup(file.toURL());
    }
    
    /**
     * Every stream-based setup parses into a DOM Document and continues through setup(Document),
     * which uses the root element. Parse and I/O errors are thrown to the caller before any field
     * changes.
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
     * Builds a new empty document in which this layout becomes the root element.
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
    
    
    
    
    public final String getLayoutType() {
        return this.layoutType_;
    }
    
    public final void setLayoutType(String layoutType) {
        this.layoutType_ = layoutType;
    }
    
    
    
    
    /**
     * Returns a new array on each call, so changing the array does not change the list, but the
     * Surface objects in it are shared.
     */
    public final Surface[] getSurface() {
        final Surface[] value = new Surface[this.surface_.size()];
        return (Surface[])this.surface_.toArray(value);
    }
    
    /**
     * Replaces all current surfaces with the array's entries in array order; an empty array leaves
     * the list empty.
     */
    public final void setSurface(Surface[] value) {
        this.surface_.clear();
        final int size = value.length;
        for (int i = 0; i < size; i++) {
            this.addSurface(value[i]);
        }
        for (int i = 0; i < size; i++) {
            value[i].rSetParentRNode(this);
        }
    }
    
    /**
     * Replaces the whole list with this single entry; a null value is stored as a single null
     * entry and gets no parent.
     */
    public final void setSurface(Surface value) {
        this.surface_.clear();
        this.addSurface(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }
    
    public final void addSurface(Surface value) {
        this.surface_.add(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }
    
    /**
     * Appends to the existing surfaces, unlike setSurface(Surface[]), which clears them first.
     */
    public final void addSurface(Surface[] value) {
        final int size = value.length;
        for (int i = 0; i < size; i++) {
            this.addSurface(value[i]);
        }
        for (int i = 0; i < size; i++) {
            value[i].rSetParentRNode(this);
        }
    }
    
    public final int sizeSurface() {
        return this.surface_.size();
    }
    
    /**
     * Delegates to List.get, so an index outside 0..sizeSurface()-1 throws
     * IndexOutOfBoundsException.
     */
    public final Surface getSurface(int index) {
        return (Surface)this.surface_.get(index);
    }
    
    public final void setSurface(int index, Surface value) {
        this.surface_.set(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }
    
    public final void addSurface(int index, Surface value) {
        this.surface_.add(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }
    
    public final void removeSurface(int index) {
        this.surface_.remove(index);
    }
    
    /**
     * Removes only the first entry equal to value under Surface's equals; the list is unchanged if
     * no entry is equal.
     */
    public final void removeSurface(Surface value) {
        this.surface_.remove(value);
    }
    
    public final void clearSurface() {
        this.surface_.clear();
    }
    
    
    /**
     * Builds the complete markup in memory by way of the StringBuffer overload.
     */
    public String makeTextDocument() {
        final StringBuffer buf = new StringBuffer();
        this.makeTextElement(buf);
        return new String(buf);
    }
    
    /**
     * Emits the open tag with the namespace declarations from the context, the non-null attributes
     * with quotes escaped, each surface's markup, and an explicit closing tag. With no attributes
     * and no surfaces the result is an empty open and close tag pair, never a self-closing tag.
     */
    public void makeTextElement(StringBuffer buf) {
        final String prefix0 =
            this.rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        buf.append("<");
        URelaxer.makeQName(prefix0, "FlatningLayout", buf);
        this.rNSContext_.makeNSMappings(buf);
        if (this.ID_ != null) {
            buf.append(" ");
            this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "ID", buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getID())));
            buf.append("\"");
        }
        
        if (this.layoutType_ != null) {
            buf.append(" ");
            this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                                "LayoutType", buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getLayoutType())));
            buf.append("\"");
        }
        
        
        buf.append(">");
        for (int i = 0, size = this.surface_.size(); i < size; i++) {
            ((Surface)this.surface_.get(i)).makeTextElement(buf);
        }
        
        buf.append("</");
        URelaxer.makeQName(prefix0, "FlatningLayout", buf);
        buf.append(">");
    }
    
    /**
     * Streams the same markup as the StringBuffer overload; an IOException stops output partway
     * through, leaving a partial element on the writer.
     */
    public void makeTextElement(Writer writer)
        throws IOException
    {
        final String prefix0 =
            this.rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.write("<");
        URelaxer.makeQName(prefix0, "FlatningLayout", writer);
        this.rNSContext_.makeNSMappings(writer);
        
        if (this.ID_ != null) {
            writer.write(" ");
            this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "ID", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getID())));
            writer.write("\"");
        }
        
        
        
        if (this.layoutType_ != null) {
            writer.write(" ");
            this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                            "LayoutType", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getLayoutType())));
            writer.write("\"");
        }
        writer.write(">");
        for (int i = 0, size = this.surface_.size(); i < size; i++) {
            ((Surface)this.surface_.get(i)).makeTextElement(writer);
        }
        
        writer.write("</");
        URelaxer.makeQName(prefix0, "FlatningLayout", writer);
        writer.write(">");
    }
    
    
    /**
     * PrintWriter does not throw on write errors, so a caller must use checkError to find out
     * whether output failed.
     */
    public void makeTextElement(PrintWriter writer) {
        final String prefix0 =
            this.rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.print("<");
        URelaxer.makeQName(prefix0, "FlatningLayout", writer);
        this.rNSContext_.makeNSMappings(writer);
        
        if (this.ID_ != null) {
            writer.print(" ");
            this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "ID", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getID())));
            writer.print("\"");
        }
        
        
        
        if (this.layoutType_ != null) {
            writer.print(" ");
            this.rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                                "LayoutType", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getLayoutType())));
            writer.print("\"");
        }
        writer.print(">");
        for (int i = 0, size = this.surface_.size(); i < size; i++) {
            ((Surface)this.surface_.get(i)).makeTextElement(writer);
        }
        
        writer.print("</");
        URelaxer.makeQName(prefix0, "FlatningLayout", writer);
        writer.print(">");
    }
    
    /**
     * Empty: the attributes are written inside makeTextElement, so these methods add nothing.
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
    
    
    public String getLayoutTypeAsString() {
        return URelaxer.getString(this.getLayoutType());
    }
    
    
    
    
    public void setIDByString(String ID) {
        this.setID(ID);
    }
    
    
    public void setLayoutTypeByString(String layoutType) {
        this.setLayoutType(layoutType);
    }
    
    
    /**
     * Falls back to Object.toString if building the markup throws, so toString itself does not
     * throw.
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
     * Returns a new array holding the surfaces as this node's children; the typed array passed to
     * toArray makes the cast to IRNode[] valid.
     */
    public IRNode[] rGetRNodes() {
        final List newList = new ArrayList();
        
        newList.addAll(this.surface_);
        
        return (IRNode[])newList.toArray(new IRNode[newList.size()]);
    }
    
    
    /**
     * Accepts elem only if its name and namespace match, at least one Surface is consumed from its
     * content, and nothing remains on the stack afterward. For example, a FlatningLayout with no
     * Surface children leaves counter0 at 0 and is rejected. The ID and LayoutType attributes are
     * not checked here.
     */
    public static boolean isMatch(Element elem) {
        if (!URelaxer2.isTargetElement(elem,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FlatningLayout"))
        {
            return false;
        }
        final RStack stack = new RStack(elem);
        
        {
            int counter0 = 0;
            while (Surface.isMatchHungry(stack)) { counter0++; }
            if (!(1 <= counter0)) {
                return false;
            }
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
     * element for the next check.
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
