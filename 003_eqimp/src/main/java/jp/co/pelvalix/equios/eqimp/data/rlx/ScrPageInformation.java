/*
 * Converts one PageInformation XML element in the schema namespace into a Java object and back
 * again. Reading starts at a constructor or a setup overload. Files, URLs, strings, streams and
 * readers are first parsed into a DOM Document, and its root Element then goes to init. init
 * records namespace declarations, reads the ID, PageNumber and PageNumberInPage attributes, and
 * takes the optional FileSpec and ScrAssignedInformation children. Writing runs the other way:
 * makeElement builds DOM output and the makeTextElement overloads build text, and both write
 * attributes first and then children in the same fixed order. The static isMatch methods test an
 * element against the expected shape without building an object.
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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class ScrPageInformation implements Serializable, Cloneable, IRNSContainer, IRNode {

    /**
     * Namespace context owned by this object and created with the schema namespace URI. init fills
     * it from the parsed element, and every writer asks it for prefixes and mapping declarations.
     * Replacing it through rSetRNSContext therefore changes how later output is qualified.
     */
    private RNSContext rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    private String ID_;
    /**
     * Null means the attribute is absent. The int getters then return -1 or a caller default, and
     * every writer skips the attribute.
     */
    private Integer pageNumber_;
    private Integer pageNumberInPage_;
    private FileSpec fileSpec_;
    private ScrAssignedInformation scrAssignedInformation_;
    /**
     * Set by the owning node, in the same way that setFileSpec and setScrAssignedInformation here
     * set this object as the parent of their children.
     */
    private IRNode parentRNode_;

    /**
     * Only this constructor starts ID_ as an empty string. Because the writers emit ID whenever it
     * is non-null, a freshly made object serializes with an ID attribute whose value is empty.
     */
    public ScrPageInformation() {
        super();
        this.ID_ = "";
    }

    /**
     * Used by clone. The copy gets its own fresh namespace context, because
     * setup(ScrPageInformation) does not copy rNSContext_.
     */
    public ScrPageInformation(ScrPageInformation _ScrPageInformation) {
        super();
        setup(_ScrPageInformation);
    }

    public ScrPageInformation(RStack _RStack) {
        super();
        setup(_RStack);
    }

    public ScrPageInformation(Document _Document) {
        super();
        setup(_Document.getDocumentElement());
    }

    public ScrPageInformation(Element _Element) {
        super();
        setup(_Element);
    }

    public ScrPageInformation(File _File) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        super();
        setup(_File);
    }

    public ScrPageInformation(String _String) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        super();
        setup(_String);
    }

    public ScrPageInformation(URL _URL) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        super();
        setup(_URL);
    }

    public ScrPageInformation(InputStream _InputStream) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        super();
        setup(_InputStream);
    }

    public ScrPageInformation(InputSource _InputSource) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        super();
        setup(_InputSource);
    }

    public ScrPageInformation(Reader _Reader) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        super();
        setup(_Reader);
    }

    /**
     * String and Integer values are immutable, so sharing them is enough. The children are cloned
     * instead, and the setters make this object their parent, so the copy and the source own
     * separate subtrees. If the source lacks a child, this object keeps whatever child it already
     * had.
     */
    public void setup(ScrPageInformation _ScrPageInformation) {
        setID(_ScrPageInformation.getID());
        setPageNumber(_ScrPageInformation.getPageNumberAsInteger());
        setPageNumberInPage(_ScrPageInformation.getPageNumberInPageAsInteger());
        if (_ScrPageInformation.fileSpec_ != null) {
            setFileSpec((FileSpec)_ScrPageInformation.getFileSpec().clone());
        }
        if(_ScrPageInformation.scrAssignedInformation_ != null) {
            setScrAssignedInformation((ScrAssignedInformation)_ScrPageInformation.getScrAssignedInformation().clone());
        }
    }

    public void setup(Document _Document) {
        setup(_Document.getDocumentElement());
    }

    public void setup(Element _Element) {
        init(_Element);
    }

    /**
     * Pops the element off the stack, so after construction the caller's stack has moved past this
     * PageInformation element.
     */
    public void setup(RStack _RStack) {
        init(_RStack.popElement());
    }

    /**
     * The RStack wraps the element so that RInterleave can walk its children.
     */
    private void init(Element eThis) {
        RStack sW = new RStack(eThis);

        {
            // Namespace declarations on the element are recorded into the context before any
            // attribute is read.
            rNSContext_.declareNamespace(eThis);
        }
        {
            // ID is read without a namespace, while both page numbers are read qualified by the
            // schema namespace. The Integer results are stored as they are, and checkPageNumber
            // and checkPageNumberInPage later report whether each one was set.
            ID_ = URelaxer.getAttributePropertyAsString(eThis, "ID");
            pageNumber_ = URelaxer2.getAttributePropertyAsIntObject(eThis, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageNumber");
            pageNumberInPage_ = URelaxer2.getAttributePropertyAsIntObject(eThis, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageNumberInPage");
        }
        {
            // The two slots accept FileSpec and ScrAssignedInformation children in either order.
            // The children are assigned only when the interleave matches. Otherwise both child
            // fields keep their previous values, which are null for a new object.
            RInterleave sI = new RInterleave(sW);
            sI.addElementSlot(FileSpec.class, "");
            sI.addElementSlot(ScrAssignedInformation.class, "");
            if (sI.isMatch()) {
                setFileSpec((FileSpec)sI.getProperty(FileSpec.class));
                setScrAssignedInformation((ScrAssignedInformation)sI.getProperty(ScrAssignedInformation.class));
            }

        }

    }

    /**
     * Builds the clone with the copy constructor rather than super.clone, so the children are
     * deep-cloned through setup(ScrPageInformation).
     */
    public Object clone() {
        ScrPageInformation that_ = new ScrPageInformation(this);

        return(that_);
    }

    /**
     * Accepts either a Document or any other node. A Document has no owner document in DOM, so it
     * is used directly. The new element is appended as the last child of _Node.
     */
    public void makeElement(Node _Node) {
        Document doc_ = null;
        if (_Node instanceof Document) {
            doc_ = (Document)_Node;
        } else {
            doc_ = _Node.getOwnerDocument();
        }
        Element eThis = doc_.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageInformation");

        // The namespace context prepares the element before attributes are added, so the
        // namespaced page-number attributes can be qualified through the same context.
        rNSContext_.setupNamespace(eThis);

        {
            if (ID_ != null) {
                URelaxer.setAttributePropertyByString(eThis, "ID", ID_);
            }
            if (pageNumber_ != null) {
                URelaxer2.setAttributePropertyByInt(eThis, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageNumber", pageNumber_, rNSContext_);
            }
            if (pageNumberInPage_ != null) {
                URelaxer2.setAttributePropertyByInt(eThis, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageNumberInPage", pageNumberInPage_, rNSContext_);
            }
        }
        {
            // Children are written after the attributes, with FileSpec before
            // ScrAssignedInformation. The text writers use this same order, and it matches the
            // order of rGetRNodes.
            if (fileSpec_ != null) {
                fileSpec_.makeElement(eThis);
            }
            if (scrAssignedInformation_ != null) {
                scrAssignedInformation_.makeElement(eThis);
            }
        }

        _Node.appendChild(eThis);
    }

    public void setup(File _File) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        // Converts the file to a URL and continues through the URL overload.
        setup(_File.toURL());
    }

    public void setup(String _String) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(_String, 2));
    }

    public void setup(URL _URL) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(_URL, 2));
    }

    public void setup(InputStream _InputStream) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(_InputStream, 2));
    }

    public void setup(InputSource _InputSource) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(_InputSource, 2));
    }

    public void setup(Reader _Reader) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException {
        setup(UJAXP.getDocument(_Reader, 2));
    }

    /**
     * Produces a new Document whose root element is this PageInformation.
     */
    public Document makeDocument() throws javax.xml.parsers.ParserConfigurationException {
        Document _Document = UJAXP.makeDocument();
        makeElement(_Document);
        return(_Document);
    }

    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }

    public final void rSetRNSContext(RNSContext rNSContext) {
        rNSContext_ = rNSContext;
    }

    public final String getID() {
        return ID_;
    }

    public final void setID(String ID) {
        ID_ = ID;
    }

    /**
     * Returns -1 when the attribute is absent, so a stored -1 cannot be told apart from a missing
     * value. To make that distinction, use checkPageNumber or getPageNumberAsInteger, which return
     * false and null respectively when the value is absent.
     */
    public int getPageNumber() {
        if (pageNumber_ == null) {
            return -1;
        }
        return pageNumber_;
    }

    public int getPageNumber(int defaultValue) {
        if (pageNumber_ == null) {
            return defaultValue;
        }
        return pageNumber_;
    }

    public Integer getPageNumberAsInteger() {
        return pageNumber_;
    }

    public boolean checkPageNumber() {
        return(pageNumber_ != null);
    }

    public void setPageNumber(int primitive) {
        // Boxes the primitive, so checkPageNumber returns true afterwards even for -1.
        pageNumber_ = new Integer(primitive);
    }

    public void setPageNumber(Integer pageNumber) {
        pageNumber_ = pageNumber;
    }

    public int getPageNumberInPage() {
        if (pageNumberInPage_ == null) {
            return -1;
        }
        return pageNumberInPage_;
    }

    public int getPageNumberInPage(int defaultValue) {
        if (pageNumberInPage_ == null) {
            return defaultValue;
        }
        return pageNumberInPage_;
    }

    public Integer getPageNumberInPageAsInteger() {
        return pageNumberInPage_;
    }

    public boolean checkPageNumberInPage() {
        return(pageNumberInPage_ != null);
    }

    public void setPageNumberInPage(int primitive) {
        pageNumberInPage_ = new Integer(primitive);
    }

    public void setPageNumberInPage(Integer pageNumberInPage) {
        pageNumberInPage_ = pageNumberInPage;
    }

    public final FileSpec getFileSpec() {
        return fileSpec_;
    }

    /**
     * Passing null clears the field but leaves the previous child's parent link untouched.
     */
    public final void setFileSpec(FileSpec fileSpec) {
        fileSpec_ = fileSpec;
        if(fileSpec != null) {
            fileSpec.rSetParentRNode(this);
        }
    }

    public final ScrAssignedInformation getScrAssignedInformation() {
        return scrAssignedInformation_;
    }

    public final void setScrAssignedInformation(ScrAssignedInformation scrAssignedInformation) {
        scrAssignedInformation_ = scrAssignedInformation;
        if(scrAssignedInformation != null) {
            scrAssignedInformation.rSetParentRNode(this);
        }
    }

    public String makeTextDocument() {
        StringBuffer buf = new StringBuffer();
        makeTextElement(buf);
        return(new String(buf));
    }

    /**
     * The prefix is looked up once and reused for the start and end tags so the two names always
     * agree. Namespace mappings are written right after the element name, ahead of the attributes.
     * Only ID goes through escapeAttrQuot. Page numbers are written as decimal text, so a
     * PageNumber of 3 appears as PageNumber="3" under the context's prefix.
     */
    public void makeTextElement(StringBuffer buf) {
        String p = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

        buf.append("<");
        URelaxer.makeQName(p, "PageInformation", buf);

        rNSContext_.makeNSMappings(buf);

        if (ID_ != null) {
            buf.append(" ");
            rNSContext_.makeQName("", "ID", buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getID())));
            buf.append("\"");
        }
        if (pageNumber_ != null) {
            buf.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageNumber", buf);
            buf.append("=\"");
            // The null guard above means the -1 sentinel is never substituted here. Only a value
            // that was actually stored gets written.
            buf.append(URelaxer.getString(this.getPageNumber()));
            buf.append("\"");
        }
        if (pageNumberInPage_ != null) {
            buf.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageNumberInPage", buf);
            buf.append("=\"");
            buf.append(URelaxer.getString(this.getPageNumberInPage()));
            buf.append("\"");
        }
        buf.append(">");
        // Children append themselves to the same buffer, nested inside this element's start and
        // end tags.
        if (fileSpec_ != null) {
            fileSpec_.makeTextElement(buf);
        }
        if (scrAssignedInformation_ != null) {
            scrAssignedInformation_.makeTextElement(buf);
        }

        buf.append("</");
        URelaxer.makeQName(p, "PageInformation", buf);
        buf.append(">");
    }

    /**
     * Emits the same sequence as the StringBuffer overload. Any IOException from the writer
     * propagates, so output may be left partly written.
     */
    public void makeTextElement(Writer wtr) throws java.io.IOException {
        String p = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

        wtr.write("<");
        URelaxer.makeQName(p, "PageInformation", wtr);

        rNSContext_.makeNSMappings(wtr);

        if (ID_ != null) {
            wtr.write(" ");
            rNSContext_.makeQName("", "ID", wtr);
            wtr.write("=\"");
            wtr.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getID())));
            wtr.write("\"");
        }
        if (pageNumber_ != null) {
            wtr.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageNumber", wtr);
            wtr.write("=\"");
            wtr.write(URelaxer.getString(this.getPageNumber()));
            wtr.write("\"");
        }
        if (pageNumberInPage_ != null) {
            wtr.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageNumberInPage", wtr);
            wtr.write("=\"");
            wtr.write(URelaxer.getString(this.getPageNumberInPage()));
            wtr.write("\"");
        }
        wtr.write(">");
        if (fileSpec_ != null) {
            fileSpec_.makeTextElement(wtr);
        }
        if (scrAssignedInformation_ != null) {
            scrAssignedInformation_.makeTextElement(wtr);
        }

        wtr.write("</");
        URelaxer.makeQName(p, "PageInformation", wtr);
        wtr.write(">");
    }

    /**
     * PrintWriter does not throw IOException, and write failures appear only through its
     * checkError method, so this overload reports no errors to the caller.
     */
    public void makeTextElement(PrintWriter wtr) {
        String p = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

        wtr.print("<");
        URelaxer.makeQName(p, "PageInformation", wtr);

        rNSContext_.makeNSMappings(wtr);
        if (ID_ != null) {
            wtr.print(" ");
            rNSContext_.makeQName("", "ID", wtr);
            wtr.print("=\"");
            wtr.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getID())));
            wtr.print("\"");
        }
        if (pageNumber_ != null) {
            wtr.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageNumber", wtr);
            wtr.print("=\"");
            wtr.print(URelaxer.getString(this.getPageNumber()));
            wtr.print("\"");
        }
        if (pageNumberInPage_ != null) {
            wtr.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageNumberInPage", wtr);
            wtr.print("=\"");
            wtr.print(URelaxer.getString(this.getPageNumberInPage()));
            wtr.print("\"");
        }
        wtr.print(">");

        if (fileSpec_ != null) {
            fileSpec_.makeTextElement(wtr);
        }
        if (scrAssignedInformation_ != null) {
            scrAssignedInformation_.makeTextElement(wtr);
        }

        wtr.print("</");
        URelaxer.makeQName(p, "PageInformation", wtr);
        wtr.print(">");
    }

    /**
     * All three makeTextAttribute overloads write nothing. This element's attributes are produced
     * inside makeTextElement instead.
     */
    public void makeTextAttribute(StringBuffer buffer) {
    }

    public void makeTextAttribute(Writer writer) throws IOException {
    }

    public void makeTextAttribute(PrintWriter writer) {
    }

    public String getIDAsString() {
        return URelaxer.getString(getID());
    }

    /**
     * Goes through getPageNumber, so an absent page number yields the text form of -1 rather than
     * null.
     */
    public String getPageNumberAsString() {
        return URelaxer.getString(getPageNumber());
    }

    public String getPageNumberInPageAsString() {
        return URelaxer.getString(getPageNumberInPage());
    }

    public void setIDByString(String param) {
        setID(param);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric input. For example,
     * "12" stores 12, while "x" throws and leaves the field unchanged.
     */
    public void setPageNumberByString(String param) {
        setPageNumber(Integer.parseInt(param));
    }

    public void setPageNumberInPageByString(String param) {
        setPageNumberInPage(Integer.parseInt(param));
    }

    /**
     * If text generation throws, the exception is swallowed and the default Object representation
     * is returned instead.
     */
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception e) {}
        return super.toString();
    }

    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }

    public final void rSetParentRNode(IRNode value) {
        parentRNode_ = value;
    }

    /**
     * Lists only the children that are present, in fixed order. The result is an empty array when
     * neither child is set.
     */
    public IRNode[] rGetRNodes() {
        List<IRNode> list = new ArrayList<IRNode>();

        if (fileSpec_ != null) {
            list.add(fileSpec_);
        }
        if (scrAssignedInformation_ != null) {
            list.add(scrAssignedInformation_);
        }
        return list.toArray(new IRNode[list.size()]);
    }

    /**
     * The element must have the right namespace and local name. The ID attribute must be present
     * and is consumed by the hungry check. The children must satisfy the same interleave that init
     * uses. PageNumber and PageNumberInPage are not checked here.
     */
    public static boolean isMatch(Element eThis) {
        if (URelaxer2.isTargetElement(eThis, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageInformation") == false) {
            return false;
        }
        RStack sW = new RStack(eThis);

        {
            if (URelaxer.hasAttributeHungry(sW, "ID") == false) {
                return false;
            }

        }
        {
            RInterleave sI = new RInterleave(sW);

            sI.addElementSlot(FileSpec.class, "");
            sI.addElementSlot(ScrAssignedInformation.class, "");

            if (sI.isMatch()) {
            } else {
                return false;
            }

            // After the attribute and child checks, the stack must report the element fully
            // consumed. An unexpected extra child therefore makes the match fail.
            if (! sW.isEmptyElement()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Peeks without consuming anything. An empty stack, where no element is on top, gives false.
     */
    public static boolean isMatch(RStack _RStack) {
        Element eThis = _RStack.peekElement();
        if (eThis == null) {
            return false;
        }
        return isMatch(eThis);
    }

    /**
     * Pops the element only when it matches. On failure the stack is left unchanged, so a caller
     * can test another type against the same element.
     */
    public static boolean isMatchHungry(RStack _RStack) {
        Element eThis = _RStack.peekElement();
        if (eThis == null) {
            return false;
        }
        if (isMatch(eThis)) {
            _RStack.popElement();
            return true;
        }
        return false;
    }
}
