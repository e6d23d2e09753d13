/*
 * Maps a MarkSet element in the schema namespace to a Java object and back, holding four string
 * attributes (MarkSetName, WorkStyle, Comment, FileVersion) and an ordered list of
 * ScrUISettingAccessory children. Parsing enters through the constructors or setup overloads:
 * files, URIs, streams and readers become a DOM Document, and every path ends in init, which reads
 * the attributes and consumes child elements from an RStack. Output goes either to DOM through
 * makeElement and makeDocument, or to XML text through the three makeTextElement variants, and the
 * shared RNSContext supplies prefixes for both. Children added through the add and set methods get
 * this object as their parent node. An enclosing parser can call isMatch to test whether an
 * element has this shape before building one.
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

public class ScrMarkSet implements Serializable, Cloneable, IRNSContainer, IRNode {
    /**
     * Namespace context bound to this object. init declares the prefixes it finds while parsing,
     * and the writers read prefixes and xmlns mappings from it, so replacing it through
     * rSetRNSContext changes how later output is qualified.
     */
    private RNSContext rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    private String markSetName_;
    private String workStyle_;
    private String comment_;
    /**
     * The default lasts only until init overwrites it, so a freshly built empty object writes
     * FileVersion="1.00".
     */
    private String fileVersion_ = "1.00";
    /**
     * Raw list of ScrUISettingAccessory in document order. The typed accessors cast on read, so
     * only that type may go in, while the add methods accept null entries.
     */
    private List scrUISettingAccessory_ = new ArrayList();
    /**
     * Filled only through rSetParentRNode, by whatever node adopts this one; nothing in this class
     * sets it for itself.
     */
    private IRNode parentRNode_;
    
    /**
     * Empty strings rather than null make makeElement and makeTextElement write all four
     * attributes, for example as MarkSetName="".
     */
    public ScrMarkSet() {
        markSetName_ = "";
        workStyle_ = "";
        comment_ = "";
    }
    
    /**
     * The field initializers give the copy its own fresh namespace context and no parent, and then
     * setup copies the attributes and clones each child.
     */
    public ScrMarkSet(ScrMarkSet other) {
        setup(other);
    }
    
    /**
     * Consumes the top element of the caller's stack, as setup(RStack) pops it.
     */
    public ScrMarkSet(RStack rStack) {
        setup(rStack);
    }
    
    public ScrMarkSet(Document document) {
        setup(document.getDocumentElement());
    }
    
    public ScrMarkSet(Element element) {
        setup(element);
    }
    
    public ScrMarkSet(File file) throws
            IOException, SAXException, ParserConfigurationException {
        setup(file);
    }
    
    public ScrMarkSet(String uri) throws
            IOException, SAXException, ParserConfigurationException {
        setup(uri);
    }
    
    public ScrMarkSet(URL url) throws
            IOException, SAXException, ParserConfigurationException {
        setup(url);
    }
    
    public ScrMarkSet(InputStream inputStream) throws
            IOException, SAXException, ParserConfigurationException {
        setup(inputStream);
    }
    
    public ScrMarkSet(InputSource inputSource) throws
            IOException, SAXException, ParserConfigurationException {
        setup(inputSource);
    }
    
    public ScrMarkSet(Reader reader) throws
            IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }
    
    /**
     * Strings are shared because they are immutable, but each child is cloned and re-parented to
     * this object, so edits to the copy's children never reach the source. Clearing first lets
     * this run on an object that already holds children. The namespace context and the parent are
     * not copied.
     */
    public void setup(ScrMarkSet other) {
        setMarkSetName(other.getMarkSetName());
        setWorkStyle(other.getWorkStyle());
        setComment(other.getComment());
        setFileVersion(other.getFileVersion());
        scrUISettingAccessory_.clear();
        int size = other.scrUISettingAccessory_.size();
        for (int i = 0; i < size; i++) {
            addScrUISettingAccessory(
                    (ScrUISettingAccessory)other.getScrUISettingAccessory(i).clone());
        }
    }
    
    public void setup(Document document) {
        setup(document.getDocumentElement());
    }
    
    /**
     * Reads the element without touching any stack the caller owns; setup(RStack), by contrast,
     * pops.
     */
    public void setup(Element element) {
        init(element);
    }
    
    /**
     * Popping moves a parent parser's stack past this MarkSet. This performs no validation, so
     * callers check isMatch(rStack) first when the shape is in doubt.
     */
    public void setup(RStack rStack) {
        init(rStack.popElement());
    }
    
    /**
     * The local RStack walks this element's own children in order, while the attributes are read
     * straight from the element.
     */
    private void init(Element element) {
        RStack rStack = new RStack(element);
        // Namespaces are declared before anything is read so that the context can reproduce the
        // same prefixes on output.
        rNSContext_.declareNamespace(element);
        markSetName_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSetName");
        workStyle_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "WorkStyle");
        comment_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Comment");
        fileVersion_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FileVersion");
        // The loop stops at the first child that is not a ScrUISettingAccessory, and any children
        // after it are not read. Each construction has to advance rStack; otherwise isMatch would
        // keep returning true.
        scrUISettingAccessory_.clear();
        while (ScrUISettingAccessory.isMatch(rStack)) {
            addScrUISettingAccessory(new ScrUISettingAccessory(rStack));
        }
    }
    
    /**
     * Delegates to the copy constructor, so the clone never shares the list and holds its own
     * copies of the children.
     */
    public Object clone() {
        return new ScrMarkSet(this);
    }
    
    /**
     * When node is a Document, the new element becomes its root; otherwise the element is created
     * in node's owner document and appended as node's last child. Null attributes are left out,
     * and empty ones are written with an empty value.
     */
    public void makeElement(Node node) {
        Document document;
        if (node instanceof Document) {
            document = (Document)node;
        } else {
            document = node.getOwnerDocument();
        }
        Element element = document.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSet");
        // The namespace setup comes first because each attribute write below takes the context as
        // an argument.
        rNSContext_.setupNamespace(element);
        if (markSetName_ != null) {
            URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSetName", markSetName_, rNSContext_);
        }
        if (workStyle_ != null) {
            URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "WorkStyle", workStyle_, rNSContext_);
        }
        if (comment_ != null) {
            URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Comment", comment_, rNSContext_);
        }
        if (fileVersion_ != null) {
            URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FileVersion", fileVersion_, rNSContext_);
        }
        // Children are built inside element, in list order, before element is attached to node. A
        // null entry makes this loop throw.
        int size = scrUISettingAccessory_.size();
        for (int i = 0; i < size; i++) {
            ((ScrUISettingAccessory)scrUISettingAccessory_.get(i)).makeElement(element);
        }
        node.appendChild(element);
    }
    
    public void setup(File file) throws
            IOException, SAXException, ParserConfigurationException {
        // Turns the file into a URL and reuses the URL path.
        setup(file.toURL());
    }
    
    public void setup(String uri) throws
            IOException, SAXException, ParserConfigurationException {
        // Every URI, URL, stream, source and reader overload parses with UJAXP.getDocument and
        // then runs through setup(Document) into init. If parsing throws, setup(Document) is never
        // reached and the fields keep their earlier values.
        setup(UJAXP.getDocument(uri, 2));
    }
    
    public void setup(URL url) throws
            IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(url, 2));
    }
    
    public void setup(InputStream inputStream) throws
            IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(inputStream, 2));
    }
    
    public void setup(InputSource inputSource) throws
            IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(inputSource, 2));
    }
    
    public void setup(Reader reader) throws
            IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 2));
    }
    
    public Document makeDocument() throws
            ParserConfigurationException {
        // init is never called on this path; the MarkSet element becomes the root of a fresh
        // document.
        Document document = UJAXP.makeDocument();
        makeElement(document);
        return document;
    }
    
    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }
    
    public final void rSetRNSContext(RNSContext rNSContext) {
        rNSContext_ = rNSContext;
    }
    
    public final String getMarkSetName() {
        return markSetName_;
    }
    
    public final void setMarkSetName(String markSetName) {
        markSetName_ = markSetName;
    }
    
    public final String getWorkStyle() {
        return workStyle_;
    }
    
    public final void setWorkStyle(String workStyle) {
        workStyle_ = workStyle;
    }
    
    public final String getComment() {
        return comment_;
    }
    
    public final void setComment(String comment) {
        comment_ = comment;
    }
    
    public final String getFileVersion() {
        return fileVersion_;
    }
    
    public final void setFileVersion(String fileVersion) {
        fileVersion_ = fileVersion;
    }
    
    /**
     * Returns a new array on each call. Replacing entries in the array leaves the list unchanged,
     * but the elements are the same objects.
     */
    public final ScrUISettingAccessory[] getScrUISettingAccessory() {
        ScrUISettingAccessory[] result = new ScrUISettingAccessory[scrUISettingAccessory_.size()];
        return (ScrUISettingAccessory[])scrUISettingAccessory_.toArray(result);
    }
    
    /**
     * Clears the list and then appends in array order. A null array throws NullPointerException
     * only after the list has already been cleared.
     */
    public final void setScrUISettingAccessory(ScrUISettingAccessory[] scrUISettingAccessory) {
        scrUISettingAccessory_.clear();
        for (int i = 0; i < scrUISettingAccessory.length; i++) {
            addScrUISettingAccessory(scrUISettingAccessory[i]);
        }
        for (int i = 0; i < scrUISettingAccessory.length; i++) {
            scrUISettingAccessory[i].rSetParentRNode(this);
        }
    }
    
    /**
     * Replaces the whole list with one entry, so passing null leaves a list that holds one null,
     * not an empty list.
     */
    public final void setScrUISettingAccessory(ScrUISettingAccessory scrUISettingAccessory) {
        scrUISettingAccessory_.clear();
        addScrUISettingAccessory(scrUISettingAccessory);
        if (scrUISettingAccessory != null) {
            scrUISettingAccessory.rSetParentRNode(this);
        }
    }
    
    /**
     * Appends at the end and links the child back to this object. A null is stored as it is, and a
     * later makeElement or makeTextElement call will then fail on it.
     */
    public final void addScrUISettingAccessory(ScrUISettingAccessory scrUISettingAccessory) {
        scrUISettingAccessory_.add(scrUISettingAccessory);
        if (scrUISettingAccessory != null) {
            scrUISettingAccessory.rSetParentRNode(this);
        }
    }
    
    /**
     * Appends after the existing entries, unlike the array setter, which clears first.
     */
    public final void addScrUISettingAccessory(ScrUISettingAccessory[] scrUISettingAccessory) {
        for (int i = 0; i < scrUISettingAccessory.length; i++) {
            addScrUISettingAccessory(scrUISettingAccessory[i]);
        }
        for (int i = 0; i < scrUISettingAccessory.length; i++) {
            scrUISettingAccessory[i].rSetParentRNode(this);
        }
    }
    
    public final int sizeScrUISettingAccessory() {
        return scrUISettingAccessory_.size();
    }
    
    /**
     * Throws IndexOutOfBoundsException for an index outside 0..size-1.
     */
    public final ScrUISettingAccessory getScrUISettingAccessory(int index) {
        return (ScrUISettingAccessory)scrUISettingAccessory_.get(index);
    }
    
    /**
     * Replaces the entry in place, and the child it displaces keeps its parent link. The index
     * must lie in 0..size-1.
     */
    public final void setScrUISettingAccessory(int index, ScrUISettingAccessory scrUISettingAccessory) {
        scrUISettingAccessory_.set(index, scrUISettingAccessory);
        if (scrUISettingAccessory != null) {
            scrUISettingAccessory.rSetParentRNode(this);
        }
    }
    
    /**
     * An index equal to size appends; the later entries shift right by one.
     */
    public final void addScrUISettingAccessory(int index, ScrUISettingAccessory scrUISettingAccessory) {
        scrUISettingAccessory_.add(index, scrUISettingAccessory);
        if (scrUISettingAccessory != null) {
            scrUISettingAccessory.rSetParentRNode(this);
        }
    }
    
    /**
     * The removed child keeps its parent link.
     */
    public final void removeScrUISettingAccessory(int index) {
        scrUISettingAccessory_.remove(index);
    }
    
    /**
     * Matches with equals and removes only the first matching entry; nothing happens if there is
     * no match.
     */
    public final void removeScrUISettingAccessory(ScrUISettingAccessory scrUISettingAccessory) {
        scrUISettingAccessory_.remove(scrUISettingAccessory);
    }
    
    public final void clearScrUISettingAccessory() {
        scrUISettingAccessory_.clear();
    }
    
    /**
     * Builds the whole subtree as one string, using the same steps as the Writer and PrintWriter
     * variants.
     */
    public String makeTextDocument() {
        StringBuffer buf = new StringBuffer();
        makeTextElement(buf);
        return new String(buf);
    }
    
    /**
     * Always writes an explicit start tag and end tag, even with no children, and never a
     * self-closing tag. The prefix is looked up once so that both tags carry the same qualified
     * name.
     */
    public void makeTextElement(StringBuffer buf) {
        String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        buf.append("<");
        URelaxer.makeQName(prefix, "MarkSet", buf);
        // The context's xmlns declarations go right after the tag name, before any attribute.
        rNSContext_.makeNSMappings(buf);
        if (markSetName_ != null) {
            buf.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSetName", buf);
            buf.append("=\"");
            // Values pass through getString and then escapeAttrQuot because they are wrapped in
            // double quotes.
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSetName())));
            buf.append("\"");
        }
        if (workStyle_ != null) {
            buf.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "WorkStyle", buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkStyle())));
            buf.append("\"");
        }
        if (comment_ != null) {
            buf.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Comment", buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getComment())));
            buf.append("\"");
        }
        if (fileVersion_ != null) {
            buf.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FileVersion", buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getFileVersion())));
            buf.append("\"");
        }
        buf.append(">");
        // Children are written between the two tags, in list order.
        int size = scrUISettingAccessory_.size();
        for (int i = 0; i < size; i++) {
            ((ScrUISettingAccessory)scrUISettingAccessory_.get(i)).makeTextElement(buf);
        }
        buf.append("</");
        URelaxer.makeQName(prefix, "MarkSet", buf);
        buf.append(">");
    }
    
    /**
     * Mirrors makeTextElement(StringBuffer) step for step, so a change to attribute order or
     * escaping must be made in all three variants to keep their output identical. An IOException
     * from the writer stops the method partway, leaving a partial element written.
     */
    public void makeTextElement(Writer writer) throws
            IOException {
        String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.write("<");
        URelaxer.makeQName(prefix, "MarkSet", writer);
        rNSContext_.makeNSMappings(writer);
        if (markSetName_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSetName", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSetName())));
            writer.write("\"");
        }
        if (workStyle_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "WorkStyle", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkStyle())));
            writer.write("\"");
        }
        if (comment_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Comment", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getComment())));
            writer.write("\"");
        }
        if (fileVersion_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FileVersion", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getFileVersion())));
            writer.write("\"");
        }
        writer.write(">");
        int size = scrUISettingAccessory_.size();
        for (int i = 0; i < size; i++) {
            ((ScrUISettingAccessory)scrUISettingAccessory_.get(i)).makeTextElement(writer);
        }
        writer.write("</");
        URelaxer.makeQName(prefix, "MarkSet", writer);
        writer.write(">");
    }
    
    /**
     * Same output through a PrintWriter, which records write errors in its own error flag instead
     * of throwing.
     */
    public void makeTextElement(PrintWriter printWriter) {
        String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        printWriter.print("<");
        URelaxer.makeQName(prefix, "MarkSet", printWriter);
        rNSContext_.makeNSMappings(printWriter);
        if (markSetName_ != null) {
            printWriter.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSetName", printWriter);
            printWriter.print("=\"");
            printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSetName())));
            printWriter.print("\"");
        }
        if (workStyle_ != null) {
            printWriter.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "WorkStyle", printWriter);
            printWriter.print("=\"");
            printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkStyle())));
            printWriter.print("\"");
        }
        if (comment_ != null) {
            printWriter.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Comment", printWriter);
            printWriter.print("=\"");
            printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getComment())));
            printWriter.print("\"");
        }
        if (fileVersion_ != null) {
            printWriter.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FileVersion", printWriter);
            printWriter.print("=\"");
            printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getFileVersion())));
            printWriter.print("\"");
        }
        printWriter.print(">");
        int size = scrUISettingAccessory_.size();
        for (int i = 0; i < size; i++) {
            ((ScrUISettingAccessory)scrUISettingAccessory_.get(i)).makeTextElement(printWriter);
        }
        printWriter.print("</");
        URelaxer.makeQName(prefix, "MarkSet", printWriter);
        printWriter.print(">");
    }
    
    public void makeTextAttribute(StringBuffer buf) {
        // dummy
    }
    
    public void makeTextAttribute(Writer writer) throws
            IOException {
        // dummy
    }
    
    public void makeTextAttribute(PrintWriter printWriter) {
        // dummy
    }
    
    /**
     * The AsString getters convert through URelaxer.getString, while the ByString setters below
     * store the string unchanged.
     */
    public String getMarkSetNameAsString() {
        return URelaxer.getString(getMarkSetName());
    }
    
    public String getWorkStyleAsString() {
        return URelaxer.getString(getWorkStyle());
    }
    
    public String getCommentAsString() {
        return URelaxer.getString(getComment());
    }
    
    public String getFileVersionAsString() {
        return URelaxer.getString(getFileVersion());
    }
    
    public void setMarkSetNameByString(String markSetName) {
        setMarkSetName(markSetName);
    }
    
    public void setWorkStyleByString(String workStyle) {
        setWorkStyle(workStyle);
    }
    
    public void setCommentByString(String comment) {
        setComment(comment);
    }
    
    public void setFileVersionByString(String fileVersion) {
        setFileVersion(fileVersion);
    }
    
    /**
     * If building the text fails, for example on a null child entry, this returns Object.toString
     * instead of throwing.
     */
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception e) {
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
     * Snapshot of the children as generic nodes in list order; null entries come out as null.
     */
    public IRNode[] rGetRNodes() {
        List result = new ArrayList();
        result.addAll(scrUISettingAccessory_);
        return (IRNode[])result.toArray(new IRNode[result.size()]);
    }
    
    /**
     * Checks the structure without building an object. The element must be MarkSet in the schema
     * namespace, carry all four attributes and have at least one ScrUISettingAccessory child, and
     * the stack must report it empty once the attributes and matching children are taken.
     */
    public static boolean isMatch(Element element) {
        if (!URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSet")) {
            return false;
        }
        RStack rStack = new RStack(element);
        // Each do-while(false) block runs once: a match breaks out to the next check, and anything
        // else returns false.
        do {
            if (URelaxer2.hasAttributeHungry(rStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSetName")) {
                break;
            }
            return false;
        } while (false);
        do {
            if (URelaxer2.hasAttributeHungry(rStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "WorkStyle")) {
                break;
            }
            return false;
        } while (false);
        do {
            if (URelaxer2.hasAttributeHungry(rStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Comment")) {
                break;
            }
            return false;
        } while (false);
        do {
            if (URelaxer2.hasAttributeHungry(rStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FileVersion")) {
                break;
            }
            return false;
        } while (false);
        // The first accessory child is required, so a MarkSet without one fails here, although
        // init would accept it and leave the list empty.
        do {
            if (ScrUISettingAccessory.isMatchHungry(rStack)) {
                break;
            }
            return false;
        } while (false);
        // Takes further accessories until one fails to match. With two children, the block above
        // takes the first, this loop takes the second, and the third call returns false.
        boolean loop = true;
        while (loop) {
            loop = ScrUISettingAccessory.isMatchHungry(rStack);
        }
        // Rejects the element unless the stack reports it empty after the checks above.
        if (!rStack.isEmptyElement()) {
            return false;
        }
        return true;
    }
    
    /**
     * Only peeks, so the stack is unchanged whatever the result; an exhausted stack gives false.
     */
    public static boolean isMatch(RStack rStack) {
        Element element = rStack.peekElement();
        if (element == null) {
            return false;
        }
        return isMatch(element);
    }
    
    /**
     * Pops the element only when it matches, so a parent can loop over consecutive MarkSet
     * siblings.
     */
    public static boolean isMatchHungry(RStack rStack) {
        Element element = rStack.peekElement();
        if (element == null) {
            return false;
        }
        if (isMatch(element)) {
            rStack.popElement();
            return true;
        }
        return false;
    }
}
