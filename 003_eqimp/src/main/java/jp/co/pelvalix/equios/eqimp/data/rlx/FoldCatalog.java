/*
 * Maps a FoldCatalog XML element in the CIP4 JDF 1.1 namespace to a Java object and back. The
 * object holds four string attributes and an ordered list of ScrFoldCatalog children. Files, URLs,
 * streams, readers, DOM nodes and an RStack all end in init, which reads the attributes and takes
 * matching child elements off an RStack. Output goes to a DOM tree through makeElement, or to text
 * through three makeTextElement overloads that write the same markup to a StringBuffer, Writer or
 * PrintWriter. rNSContext_ is shared by the parse and output paths. isMatch checks an element's
 * shape without building an object.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class FoldCatalog
    implements Serializable, Cloneable, IRNSContainer, IRNode {
    /**
     * Namespace context built with the CIP4 URI. init passes each parsed element to
     * declareNamespace, and every output method asks this context for prefixes and xmlns mappings,
     * so parsing and writing depend on the same instance.
     */
    private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

    private String ID_;
    private String foldCatalogName_;
    private String originalFoldCatalogURL_;
    private String localFoldCatalogURL_;
    /**
     * Children in document order. makeElement and makeTextElement write them in this order, and
     * rGetRNodes exposes them as the node's children.
     */
    private List scrFoldCatalog_ = new ArrayList();
    /**
     * Set by a container's add and set methods; stays null until rSetParentRNode is called.
     */
    private IRNode parentRNode_;

    /**
     * Only ID starts as an empty string; the other three attributes stay null. So a fresh object
     * writes an ID attribute with an empty value and leaves the other three out, because output
     * skips only null fields.
     */
    public FoldCatalog() {
        ID_ = "";
    }

    /**
     * Copies the attributes and deep-copies the children through setup(FoldCatalog). The namespace
     * context and the parent link are not copied, so the copy keeps its own fresh context and a
     * null parent.
     */
    public FoldCatalog(FoldCatalog obj) {
        setup(obj);
    }

    /**
     * Pops the top element off the caller's stack, which moves the stack past it; init builds
     * ScrFoldCatalog children the same way.
     */
    public FoldCatalog(RStack stack) {
        setup(stack);
    }

    public FoldCatalog(Document document) {
        setup(document.getDocumentElement());
    }

    public FoldCatalog(Element element) {
        setup(element);
    }

    /**
     * Turned into a URL, parsed into a DOM document, and read from its root element. Parse and I/O
     * errors reach the caller unchanged.
     */
    public FoldCatalog(File file)
        throws java.io.IOException,
        org.xml.sax.SAXException,
        javax.xml.parsers.ParserConfigurationException {
        setup(file);
    }

    public FoldCatalog(String file_name)
        throws java.io.IOException,
        org.xml.sax.SAXException,
        javax.xml.parsers.ParserConfigurationException {
        setup(file_name);
    }

    public FoldCatalog(URL url)
        throws java.io.IOException,
        org.xml.sax.SAXException,
        javax.xml.parsers.ParserConfigurationException {
        setup(url);
    }

    public FoldCatalog(InputStream is)
        throws java.io.IOException,
        org.xml.sax.SAXException,
        javax.xml.parsers.ParserConfigurationException {
        setup(is);
    }

    public FoldCatalog(InputSource is)
        throws java.io.IOException,
        org.xml.sax.SAXException,
        javax.xml.parsers.ParserConfigurationException {
        setup(is);
    }

    public FoldCatalog(Reader reader)
        throws java.io.IOException,
        org.xml.sax.SAXException,
        javax.xml.parsers.ParserConfigurationException {
        setup(reader);
    }

    /**
     * Overwrites all four attributes and replaces the child list. Each child is cloned, so edits
     * to the copy's children leave obj untouched; strings are shared, which is harmless because
     * they are immutable.
     */
    public void setup(FoldCatalog obj) {
        setID(obj.getID());
        setFoldCatalogName(obj.getFoldCatalogName());
        setOriginalFoldCatalogURL(obj.getOriginalFoldCatalogURL());
        setLocalFoldCatalogURL(obj.getLocalFoldCatalogURL());
        // Clearing first makes a repeated setup replace the children rather than append to them.
        scrFoldCatalog_.clear();
        for (int i0 = 0, size0 = obj.scrFoldCatalog_.size(); i0 < size0; i0++) {
            addScrFoldCatalog((ScrFoldCatalog)obj.getScrFoldCatalog(i0).clone());
        }
    }

    public void setup(Document document) {
        setup(document.getDocumentElement());
    }

    public void setup(Element element) {
        init(element);
    }

    /**
     * Consumes the element it reads, so a parent's loop can go on with the next sibling.
     */
    public void setup(RStack stack) {
        init(stack.popElement());
    }

    /**
     * Builds a fresh RStack from the element; ScrFoldCatalog matching and construction then take
     * child elements from it in order.
     */
    private void init(Element element) {
        RStack stack = new RStack(element);
        rNSContext_.declareNamespace(element);
        // ID is read without a namespace, while the next three attributes are looked up only under
        // the second namespace URI. An unprefixed FoldCatalogName attribute would therefore not be
        // read.
        ID_ = URelaxer.getAttributePropertyAsString(element, "ID");
        
        foldCatalogName_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldCatalogName");

        originalFoldCatalogURL_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFoldCatalogURL");

        localFoldCatalogURL_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFoldCatalogURL");

        // Clearing keeps a second parse from appending to the first parse's children.
        scrFoldCatalog_.clear();
        // isMatch only peeks and the constructor pops, so the loop stops at the first child that
        // is not a ScrFoldCatalog. Children [Scr, Scr, Other] give two entries, and Other is not
        // read here.
        while (ScrFoldCatalog.isMatch(stack)) {
            addScrFoldCatalog(new ScrFoldCatalog(stack));
        }
    }

    /**
     * A deep copy through the copy constructor rather than super.clone, so the child list is a new
     * list of cloned entries.
     */
    public Object clone() {
        return new FoldCatalog(this);
    }

    /**
     * A Document has no owner document (DOM returns null), so when the parent is itself a Document
     * it is used directly.
     */
    public void makeElement(Node parent) {
        Document document = parent instanceof Document
                            ? (Document)parent
                            : parent.getOwnerDocument();
        Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "FoldCatalog");
        rNSContext_.setupNamespace(element);
        // Only null fields are skipped; an empty string is still written as an attribute.
        if (ID_ != null)
            URelaxer.setAttributePropertyByString(element, "ID", ID_);
        if (foldCatalogName_ != null)
            URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldCatalogName", foldCatalogName_, rNSContext_);
        if (originalFoldCatalogURL_ != null)
            URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFoldCatalogURL", originalFoldCatalogURL_, rNSContext_);
        if (localFoldCatalogURL_ != null)
            URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFoldCatalogURL", localFoldCatalogURL_, rNSContext_);
        // Children are attached to the new element before it is appended to parent.
        for (int i0 = 0, size0 = scrFoldCatalog_.size(); i0 < size0; i0++) {
            ((ScrFoldCatalog)scrFoldCatalog_.get(i0)).makeElement(element);
        }
        parent.appendChild(element);
    }

    public void setup(File file)
        throws java.io.IOException,
        org.xml.sax.SAXException,
        javax.xml.parsers.ParserConfigurationException {
        setup(file.toURL());
    }

    public void setup(String file_name)
        throws java.io.IOException,
        org.xml.sax.SAXException,
        javax.xml.parsers.ParserConfigurationException {
        // Every parse overload passes the same flag 2 to UJAXP.getDocument, and each then goes
        // through setup(Document) to init.
        setup(UJAXP.getDocument(file_name,
                                2));
    }

    public void setup(URL url)
        throws java.io.IOException,
        org.xml.sax.SAXException,
        javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(url, 2));
    }

    public void setup(InputStream is)
        throws java.io.IOException,
        org.xml.sax.SAXException,
        javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(is, 2));
    }

    public void setup(InputSource is)
        throws java.io.IOException,
        org.xml.sax.SAXException,
        javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(is, 2));
    }

    public void setup(Reader reader)
        throws java.io.IOException,
        org.xml.sax.SAXException,
        javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 2));
    }

    /**
     * Builds a new empty document in which this object becomes the root element.
     */
    public Document makeDocument()
        throws javax.xml.parsers.ParserConfigurationException {
        Document document = UJAXP.makeDocument();
        makeElement(document);
        return document;
    }
    public final RNSContext rGetRNSContext() { return rNSContext_; }

    /**
     * Replacing the context changes the prefixes and mappings used by every later output call.
     */
    public final void rSetRNSContext(RNSContext rNSContext) { rNSContext_ = rNSContext; }
    public final String getID() { return ID_; }

    public final void setID(String ID) { ID_ = ID; }

    public final String getFoldCatalogName() { return foldCatalogName_; }

    public final void setFoldCatalogName(String name) { foldCatalogName_ = name; }

    public final String getOriginalFoldCatalogURL() { return originalFoldCatalogURL_; }

    public final void setOriginalFoldCatalogURL(String url) { originalFoldCatalogURL_ = url; }

    public final String getLocalFoldCatalogURL() { return localFoldCatalogURL_; }

    public final void setLocalFoldCatalogURL(String url) { localFoldCatalogURL_ = url; }
    /**
     * Returns a new array, so changes to the array do not change the list. The entries are the
     * same objects as in the list, though.
     */
    public final ScrFoldCatalog[] getScrFoldCatalog() {
        ScrFoldCatalog new_array[] = new ScrFoldCatalog[scrFoldCatalog_.size()];
        return (ScrFoldCatalog[])scrFoldCatalog_.toArray(new_array);
    }

    /**
     * Replaces the whole list with the array's entries in order; addScrFoldCatalog already sets
     * each parent.
     */
    public final void setScrFoldCatalog(ScrFoldCatalog array[]) {
        scrFoldCatalog_.clear();
        int i0 = 0, size0 = array.length;
        while (i0 < size0) {
            addScrFoldCatalog(array[i0++]);
        }
        for (i0 = 0, size0 = array.length; i0 < size0; i0++) {
            
                array[i0].rSetParentRNode(this);
            
        }
    }

    /**
     * Leaves exactly one entry. With null that entry is null and no parent is set.
     */
    public final void setScrFoldCatalog(ScrFoldCatalog obj) {
        scrFoldCatalog_.clear();
        addScrFoldCatalog(obj);
        if (obj != null) {
            
                obj.rSetParentRNode(this);
            
        }
    }

    /**
     * Appends and makes this object the parent of a non-null entry; duplicates are allowed.
     */
    public final void addScrFoldCatalog(ScrFoldCatalog obj) {
        
            scrFoldCatalog_.add(obj);
        
            if (obj != null) {
            
                obj.rSetParentRNode(this);
            
        }
    }

    public final void addScrFoldCatalog(ScrFoldCatalog array[]) {
        int i0 = 0, size0 = array.length;
        while (i0 < size0) {
            addScrFoldCatalog(array[i0++]);
        }
        for (i0 = 0, size0 = array.length; i0 < size0; i0++) {
            
                array[i0].rSetParentRNode(this);
            
        }
    }

    public final int sizeScrFoldCatalog() { return scrFoldCatalog_.size(); }

    /**
     * ArrayList throws IndexOutOfBoundsException unless 0 <= i < size.
     */
    public final ScrFoldCatalog getScrFoldCatalog(int i) { return(ScrFoldCatalog)scrFoldCatalog_.get(i); }

    /**
     * Replaces the entry at i, which must already exist, and makes this object the parent of the
     * new one.
     */
    public final void setScrFoldCatalog(int i, ScrFoldCatalog obj) {
        
            scrFoldCatalog_.set(i, obj);
        
            if (obj != null) {
            
                obj.rSetParentRNode(this);
            
        }
    }

    /**
     * Inserts at i, where 0 <= i <= size, and shifts later entries up one place.
     */
    public final void addScrFoldCatalog(int i, ScrFoldCatalog obj) {
        scrFoldCatalog_.add(i, obj);
            if (obj != null) {
            
                obj.rSetParentRNode(this);
            
        }
    }

    public final void removeScrFoldCatalog(int i) {
        scrFoldCatalog_.remove(i);
    }

    /**
     * Removes only the first entry for which equals holds.
     */
    public final void removeScrFoldCatalog(ScrFoldCatalog obj) {
        scrFoldCatalog_.remove(obj);
    }

    public final void clearScrFoldCatalog() {
        scrFoldCatalog_.clear();
    }
    /**
     * The result is the element markup alone; nothing in this method adds an XML declaration.
     */
    public String makeTextDocument() {
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }

    /**
     * The prefix is looked up once and used for both tags, so the start and end names match. A
     * start tag and an end tag are always written, even with no children. With only ID "F1" set
     * and no children, the output is the start tag, the context's namespace mappings, ID="F1", a
     * closing >, and then the end tag at once.
     */
    public void makeTextElement(StringBuffer buffer) {
        String prefix = "";
        prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        buffer.append("<");
        URelaxer.makeQName(prefix, "FoldCatalog", buffer);
        rNSContext_.makeNSMappings(buffer);
        // Each value passes through getString and then escapeAttrQuot before it is placed inside
        // double quotes.
        if (ID_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "ID", buffer);
            buffer.append("=");
            buffer.append("\"");
            buffer
            .append(
                URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            buffer.append("\"");
        }
        if (foldCatalogName_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldCatalogName", buffer);
            buffer.append("=");
            buffer.append("\"");
            buffer
            .append(
                URelaxer.escapeAttrQuot(URelaxer.getString(getFoldCatalogName())));
            buffer.append("\"");
        }
        if (originalFoldCatalogURL_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFoldCatalogURL", buffer);
            buffer.append("=");
            buffer.append("\"");
            buffer
            .append(
                URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFoldCatalogURL())));
            buffer.append("\"");
        }
        if (localFoldCatalogURL_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFoldCatalogURL", buffer);
            buffer.append("=");
            buffer.append("\"");
            buffer
            .append(
                URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFoldCatalogURL())));
            buffer.append("\"");
        }
        buffer.append(">");
        for (int i0 = 0, size0 = scrFoldCatalog_.size(); i0 < size0; i0++) {
            ((ScrFoldCatalog)scrFoldCatalog_.get(i0))
            .makeTextElement(buffer);
        }
        buffer.append("</");
        URelaxer.makeQName(prefix, "FoldCatalog", buffer);
        buffer.append(">");
    }

    /**
     * The same markup as the StringBuffer version, but sent to a Writer, whose IOException reaches
     * the caller. All three overloads must be changed together to keep their output the same.
     */
    public void makeTextElement(Writer writer)
        throws java.io.IOException {
        String prefix = "";
        prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        writer.write("<");
        URelaxer.makeQName(prefix, "FoldCatalog", writer);
        rNSContext_.makeNSMappings(writer);
        if (ID_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "ID", writer);
            writer.write("=");
            writer.write("\"");
            writer
            .write(
                URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            writer.write("\"");
        }
        if (foldCatalogName_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldCatalogName", writer);
            writer.write("=");
            writer.write("\"");
            writer
            .write(
                URelaxer.escapeAttrQuot(URelaxer.getString(getFoldCatalogName())));
            writer.write("\"");
        }
        if (originalFoldCatalogURL_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFoldCatalogURL", writer);
            writer.write("=");
            writer.write("\"");
            writer
            .write(
                URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFoldCatalogURL())));
            writer.write("\"");
        }
        if (localFoldCatalogURL_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFoldCatalogURL", writer);
            writer.write("=");
            writer.write("\"");
            writer
            .write(
                URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFoldCatalogURL())));
            writer.write("\"");
        }
        writer.write(">");
        for (int i0 = 0, size0 = scrFoldCatalog_.size(); i0 < size0; i0++) {
            ((ScrFoldCatalog)scrFoldCatalog_.get(i0)).makeTextElement(writer);
        }
        writer.write("</");
        URelaxer.makeQName(prefix, "FoldCatalog", writer);
        writer.write(">");
    }

    /**
     * PrintWriter does not throw IOException, so this overload declares none, and write errors do
     * not reach the caller.
     */
    public void makeTextElement(PrintWriter writer) {
        String prefix = "";
        prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        writer.print("<");
        URelaxer.makeQName(prefix, "FoldCatalog", writer);
        rNSContext_.makeNSMappings(writer);
        if (ID_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "ID", writer);
            writer.print("=");
            writer.print("\"");
            writer
            .print(
                URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            writer.print("\"");
        }
        if (foldCatalogName_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldCatalogName", writer);
            writer.print("=");
            writer.print("\"");
            writer
            .print(
                URelaxer.escapeAttrQuot(URelaxer.getString(getFoldCatalogName())));
            writer.print("\"");
        }
        if (originalFoldCatalogURL_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFoldCatalogURL", writer);
            writer.print("=");
            writer.print("\"");
            writer
            .print(
                URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFoldCatalogURL())));
            writer.print("\"");
        }
        if (localFoldCatalogURL_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFoldCatalogURL", writer);
            writer.print("=");
            writer.print("\"");
            writer
            .print(
                URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFoldCatalogURL())));
            writer.print("\"");
        }
        writer.print(">");
        for (int i0 = 0, size0 = scrFoldCatalog_.size(); i0 < size0; i0++) {
            ((ScrFoldCatalog)scrFoldCatalog_.get(i0)).makeTextElement(writer);
        }
        writer.print("</");
        URelaxer.makeQName(prefix, "FoldCatalog", writer);
        writer.print(">");
    }

    /**
     * This element adds nothing to a parent's start tag; all its attributes are written by
     * makeTextElement.
     */
    public void makeTextAttribute(StringBuffer buffer) {}

    public void makeTextAttribute(Writer writer)
        throws java.io.IOException {}

    public void makeTextAttribute(PrintWriter writer) {}

    /**
     * Each AsString getter passes the stored value through URelaxer.getString, the same conversion
     * the text output uses.
     */
    public String getIDAsString() { return URelaxer.getString(getID()); }

    public String getFoldCatalogNameAsString() { return URelaxer.getString(getFoldCatalogName()); }

    public String getOriginalFoldCatalogURLAsString() { return URelaxer.getString(getOriginalFoldCatalogURL()); }

    public String getLocalFoldCatalogURLAsString() { return URelaxer.getString(getLocalFoldCatalogURL()); }

    /**
     * The ByString setters store the string as is, with no parsing.
     */
    public void setIDByString(String str) { setID(str); }

    public void setFoldCatalogNameByString(String str) { setFoldCatalogName(str); }

    public void setOriginalFoldCatalogURLByString(String str) { setOriginalFoldCatalogURL(str); }

    public void setLocalFoldCatalogURLByString(String str) { setLocalFoldCatalogURL(str); }
    /**
     * If serialization throws any exception, falls back to Object.toString.
     */
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception ex) {
            return super.toString();
        }
    }

    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }

    public final void rSetParentRNode(IRNode parentRNode) {
        parentRNode_ = parentRNode;
    }

    /**
     * Returns a new array of the children. Each entry must be an IRNode, or toArray throws
     * ArrayStoreException.
     */
    public IRNode[] rGetRNodes() {
        List list = new ArrayList();
        list.addAll(scrFoldCatalog_);
        return (IRNode[])list.toArray(new IRNode[list.size()]);
    }

    /**
     * Requires the FoldCatalog name in the CIP4 namespace and an ID attribute, then takes zero or
     * more ScrFoldCatalog children. After that isEmptyElement must report true, so any other
     * content rejects the element. The other three attributes are not checked.
     */
    public static boolean isMatch(Element element) {
        if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "FoldCatalog"))
            return false;
        boolean f = true;
        RStack stack = new RStack(element);

        int i0 = 0;
        if (!URelaxer.hasAttributeHungry(stack, "ID")) {
            f = false;
            return f;
        }
        for (i0 = 0; ScrFoldCatalog.isMatchHungry(stack); i0++) {
        }
        if (!stack.isEmptyElement()) {
            f = false;
            return f;
        }
        return f;
    }

    /**
     * Only peeks, so the stack is unchanged; with no element left it returns false.
     */
    public static boolean isMatch(RStack stack) {
        Element element = stack.peekElement();
        return element == null ? false : isMatch(element);
    }

    /**
     * Pops only on a match, so a parent can loop over consecutive FoldCatalog siblings and stop at
     * the first one that does not match.
     */
    public static boolean isMatchHungry(RStack stack) {
        Element element = stack.peekElement();
        if (element == null)
            return false;
        if (isMatch(element)) {
            stack.popElement();
            return true;
        }
        return false;
    }
}
