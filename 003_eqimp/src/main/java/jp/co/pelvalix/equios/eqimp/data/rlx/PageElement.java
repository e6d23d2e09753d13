/*
 * Holds one PageElement node in the CIP4 JDF 1.1 namespace, made of five optional attributes and
 * an ordered list of nested PageElement children, and converts it between XML and objects. Parsing
 * runs from a file, URL, stream, reader, string or DOM document through UJAXP into a DOM Element.
 * init then reads the attributes and pulls matching child elements off an RStack, building each
 * child recursively. Output runs the other way: makeElement builds DOM nodes and the
 * makeTextElement overloads write markup text, each descending into the children in list order.
 * Both directions use the shared namespace context, and each non-null child added through the add
 * and set methods gets this object recorded as its parent.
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

/**
 * Implements IRNode so a tree of these can be walked through rGetRNodes and rGetParentRNode, and
 * IRNSContainer so the namespace context used for output can be read or replaced.
 */
public class PageElement implements Serializable, Cloneable, IRNSContainer, IRNode {


    /**
     * Namespace context bound to this node and the JDF 1.1 namespace URI. init declares the
     * namespaces found on the parsed element into it, and the writers take prefixes and mappings
     * from it. It changes only through rSetRNSContext, and the copy constructor does not carry it
     * over.
     */
    private RNSContext rNSContext_ = new RNSContext(this,
        "http://www.CIP4.org/JDFSchema_1_1");


    private String contentDataRef_;


    /**
     * Kept as a boxed Integer so that an absent attribute stays null and is left out on output,
     * instead of being written as a default number.
     */
    private Integer contentListIndex_;


    private String elementPages_;


    private String contentType_;


    private String relativeBox_;


    /**
     * Ordered child nodes, raw-typed but filled only with PageElement or null by the add and set
     * methods; this order is the order the children are written back out.
     */
    private List pageElement_ = new ArrayList();


    /**
     * Container this node was last added to; set by the parent's add and set methods and read by
     * tree walkers through rGetParentRNode.
     */
    private IRNode parentRNode_;

    public PageElement() {
        super();
    } // ctor

    public PageElement(PageElement rNode) {
        super();
        setup(rNode);
    } // ctor

    /**
     * Consumes the next element from the caller's stack, so that stack moves past this node; init
     * relies on this to step through sibling children.
     */
    public PageElement(RStack rStack) {
        super();
        setup(rStack);
    } // ctor

    public PageElement(Document document) {
        super();
        setup(document.getDocumentElement());
    } // ctor

    public PageElement(Element element) {
        super();
        setup(element);
    } // ctor

    public PageElement(File file) throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(file);
    } // ctor

    public PageElement(String string) throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(string);
    } // ctor

    public PageElement(URL url) throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(url);
    } // ctor

    public PageElement(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(inputStream);
    } // ctor

    public PageElement(InputSource inputSource) throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(inputSource);
    } // ctor

    public PageElement(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(reader);
    } // ctor

    /**
     * Copies the attribute values, then clones each child through clone, which runs this same copy
     * path, so the whole subtree is duplicated rather than shared. The namespace context and the
     * parent link are not copied. Clearing the list first makes this usable on a node that already
     * has children.
     */
    public void setup(PageElement rNode) {
        setContentDataRef(rNode.getContentDataRef());
        setContentListIndex(rNode.getContentListIndexAsInteger());
        setElementPages(rNode.getElementPages());
        setContentType(rNode.getContentType());
        setRelativeBox(rNode.getRelativeBox());
        pageElement_.clear();
        for (int i0 = 0, size0 = rNode.pageElement_.size(); i0 < size0; i0++) {
            addPageElement((PageElement) (rNode.getPageElement(i0)).clone());
        } // for
    } // setup

    public void setup(Document document) {
        setup(document.getDocumentElement());
    } // setup

    public void setup(Element element) {
        init(element);
    } // setup

    /**
     * Pops rather than peeks, so the element is taken off the stack before it is parsed; init
     * checks isMatch first, so the popped element is a PageElement.
     */
    public void setup(RStack rStack) {
        init(rStack.popElement());
    } // setup

    /**
     * Builds a fresh stack over this element so that reading children does not disturb the
     * caller's stack. Attribute reads go through URelaxer, and ContentListIndex comes back as an
     * Integer object so a missing attribute can stay null.
     */
    private void init(Element element) {
        RStack rStack = new RStack(element);
        rNSContext_.declareNamespace(element);
        contentDataRef_ = URelaxer.getAttributePropertyAsString(element, "ContentDataRef");
        contentListIndex_ = URelaxer.getAttributePropertyAsIntObject(element, "ContentListIndex");
        elementPages_ = URelaxer.getAttributePropertyAsString(element, "ElementPages");
        contentType_ = URelaxer.getAttributePropertyAsString(element, "ContentType");
        relativeBox_ = URelaxer.getAttributePropertyAsString(element, "RelativeBox");
        // Children are read again from scratch. The loop stops at the first child that is not a
        // matching PageElement, and no later children are read into this object.
        pageElement_.clear();
        while (PageElement.isMatch(rStack)) {
            // Each new PageElement pops its own element and parses its own subtree recursively,
            // and addPageElement records this node as its parent.
            addPageElement(new PageElement(rStack));
        } // while
    } // init

    /**
     * Returns a deep copy built by the copy constructor instead of Object.clone, so copies never
     * share child lists.
     */
    public Object clone() {
        return new PageElement(this);
    } // clone

    public void makeElement(Node node) {
        Document document;
        // A Document has no owner document, so it is used directly; any other node supplies its
        // owner, so the new element is created in the same document it is later appended to.
        if (node instanceof Document) {
            document = (Document) node;
        } else {
            document = node.getOwnerDocument();
        }
        Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "PageElement");
        rNSContext_.setupNamespace(element);
        // Only non-null attributes are set, so a value that was absent on input stays absent on
        // output.
        if (contentDataRef_ != null) {
            URelaxer.setAttributePropertyByString(element, "ContentDataRef", contentDataRef_);
        }
        if (contentListIndex_ != null) {
            URelaxer.setAttributePropertyByInt(element, "ContentListIndex", contentListIndex_);
        }
        if (elementPages_ != null) {
            URelaxer.setAttributePropertyByString(element, "ElementPages", elementPages_);
        }
        if (contentType_ != null) {
            URelaxer.setAttributePropertyByString(element, "ContentType", contentType_);
        }
        if (relativeBox_ != null) {
            URelaxer.setAttributePropertyByString(element, "RelativeBox", relativeBox_);
        }
        // Children are appended to the new element before that element is attached, keeping their
        // list order.
        for (int i0 = 0, size0 = pageElement_.size(); i0 < size0; i0++) {
            ((PageElement) pageElement_.get(i0)).makeElement(element);
        }
        node.appendChild(element);
    } // makeElement

    public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
        // Converts the file to a URL and parses it through the URL overload.
        setup(file.toURL());
    } // setup

    public void setup(String string) throws IOException, SAXException, ParserConfigurationException {
        // Each text source is parsed through UJAXP into a Document and then handled by
        // setup(Document); parse failures come out as the declared exceptions.
        setup(UJAXP.getDocument(string, 2));
    } // setup

    public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(url, 2));
    } // setup

    public void setup(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(inputStream, 2));
    } // setup

    public void setup(InputSource inputSource) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(inputSource, 2));
    } // setup

    public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 2));
    } // setup

    /**
     * Creates a new empty document and appends this node to it as the root element through
     * makeElement.
     */
    public Document makeDocument() throws ParserConfigurationException {
        Document document = UJAXP.makeDocument();
        makeElement(document);
        return document;
    } // makeDocument

    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    } // rGetRNSContext

    public final void rSetRNSContext(RNSContext rNSContext) {
        this.rNSContext_ = rNSContext;
    } // rSetRNSContext

    public final String getContentDataRef() {
        return contentDataRef_;
    }

    public final void setContentDataRef(String contentDataRef) {
        this.contentDataRef_ = contentDataRef;
    }

    /**
     * Returns -1 when the attribute is absent, which looks the same as a stored -1; use
     * checkContentListIndex or the Integer getter to tell the two apart. For example, with no
     * attribute this returns -1, while getContentListIndex(0) returns 0.
     */
    public int getContentListIndex() { if( contentListIndex_ == null) return -1; return contentListIndex_ ; }

    public int getContentListIndex( int init0) { if( contentListIndex_ == null) return init0; return contentListIndex_ ; }

    public Integer getContentListIndexAsInteger() { return contentListIndex_ ; }

    public boolean checkContentListIndex() { return contentListIndex_ != null; }

    /**
     * Boxes the primitive, so checkContentListIndex is true after this call; the Integer overload
     * can set the field back to null to drop the attribute.
     */
    public void setContentListIndex(int rawContentListIndex) { contentListIndex_ = new Integer(rawContentListIndex) ; }

    public void setContentListIndex(Integer rawContentListIndex) { contentListIndex_ = rawContentListIndex ; }

    public final String getElementPages() {
        return elementPages_;
    }

    public final void setElementPages(String elementPages) {
        this.elementPages_ = elementPages;
    }

    public final String getContentType() {
        return contentType_;
    }

    public final void setContentType(String contentType) {
        this.contentType_ = contentType;
    }

    public final String getRelativeBox() {
        return relativeBox_;
    }

    public final void setRelativeBox(String relativeBox) {
        this.relativeBox_ = relativeBox;
    }

    /**
     * Returns a new array holding the list's entries, so changing the array does not change the
     * children, though the PageElement objects themselves are shared.
     */
    public final PageElement[] getPageElement() {
        PageElement[] result = new PageElement[pageElement_.size()];
        return (PageElement[]) pageElement_.toArray(result);
    }

    /**
     * Replaces all children with the array's entries in order and sets each child's parent to this
     * node.
     */
    public final void setPageElement(PageElement[] elements) {
        pageElement_.clear();
        for (int i0 = 0; i0 < elements.length; i0++) {
            addPageElement(elements[i0]);
        }
        for (int i0 = 0; i0 < elements.length; i0++) {
            elements[i0].rSetParentRNode(this);
        }
    }

    /**
     * Replaces all children with one; passing null leaves a list holding a single null entry
     * rather than an empty list.
     */
    public final void setPageElement(PageElement element) {
        pageElement_.clear();
        addPageElement(element);
        if (element != null) {
            element.rSetParentRNode(this);
        }
    }

    public final void addPageElement(PageElement element) {
        // Appends at the end; a null argument is stored but gets no parent link.
        pageElement_.add(element);
        if (element != null) {
            element.rSetParentRNode(this);
        }
    }

    public final void addPageElement(PageElement[] elements) {
        for (int i0 = 0; i0 < elements.length; i0++) {
            addPageElement(elements[i0]);
        }
        for (int i0 = 0; i0 < elements.length; i0++) {
            elements[i0].rSetParentRNode(this);
        }
    }

    public final int sizePageElement() {
        return pageElement_.size();
    }

    /**
     * Indexes straight into the list, so an index outside 0 to sizePageElement()-1 throws
     * IndexOutOfBoundsException.
     */
    public final PageElement getPageElement(int index) {
        return (PageElement) pageElement_.get(index);
    }

    public final void setPageElement(int index, PageElement element) {
        // Overwrites the child at an index that must already exist; a non-null replacement gets
        // this node as its parent.
        pageElement_.set(index, element);
        if (element != null) {
            element.rSetParentRNode(this);
        }
    }

    public final void addPageElement(int index, PageElement element) {
        // Inserts at index and shifts later children up by one; index may equal sizePageElement()
        // to append. For example, with three children, index 1 makes the new child second and
        // moves the old second child to index 2.
        pageElement_.add(index, element);
        if (element != null) {
            element.rSetParentRNode(this);
        }
    }

    public final void removePageElement(int index) {
        pageElement_.remove(index);
    }

    public final void removePageElement(PageElement element) {
        // Removes the first entry equal to the argument; PageElement does not override equals
        // here, so the match is by identity.
        pageElement_.remove(element);
    }

    public final void clearPageElement() {
        pageElement_.clear();
    }

    /**
     * Collects the whole subtree as markup text in a buffer and returns it as a String; no XML
     * declaration is added.
     */
    public String makeTextDocument() {
        StringBuffer stringBuffer = new StringBuffer();
        makeTextElement(stringBuffer);
        return new String(stringBuffer);
    } // makeTextDocument

    /**
     * Writes the start tag with the prefix mapped to the JDF namespace and the context's namespace
     * mappings, then each non-null attribute in a fixed order, then the children, then the end
     * tag. String attributes go through escapeAttrQuot so a quote character inside a value cannot
     * end the attribute early. An end tag is written even when there are no children.
     */
    public void makeTextElement(StringBuffer stringBuffer) {
            String namespaceURI0 = "http://www.CIP4.org/JDFSchema_1_1";
            String prefix0 = rNSContext_.getPrefixByUri(namespaceURI0);
            stringBuffer.append("<");
            URelaxer.makeQName(prefix0, "PageElement", stringBuffer);
            rNSContext_.makeNSMappings(stringBuffer);
            if (contentDataRef_ != null) {
                stringBuffer.append(" ");
                rNSContext_.makeQName("", "ContentDataRef", stringBuffer);
                stringBuffer.append("=\"");
                stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getContentDataRef())));
                stringBuffer.append("\"");
            }
           // Guarded on the field rather than the getter, because getContentListIndex returns -1
           // for an absent value and that value would otherwise be written out. The number is
           // written without escaping.
           if (contentListIndex_ != null) {
            stringBuffer.append(" ");
            rNSContext_.makeQName("", "ContentListIndex", stringBuffer);
            stringBuffer.append("=\"");
            stringBuffer.append(URelaxer.getString(getContentListIndex()));
            stringBuffer.append("\"");
          } // if
            if (elementPages_ != null) {
                stringBuffer.append(" ");
                rNSContext_.makeQName("", "ElementPages", stringBuffer);
                stringBuffer.append("=\"");
                stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getElementPages())));
                stringBuffer.append("\"");
            }
            if (contentType_ != null) {
                stringBuffer.append(" ");
                rNSContext_.makeQName("", "ContentType", stringBuffer);
                stringBuffer.append("=\"");
                stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getContentType())));
                stringBuffer.append("\"");
            }
            if (relativeBox_ != null) {
                stringBuffer.append(" ");
                rNSContext_.makeQName("", "RelativeBox", stringBuffer);
                stringBuffer.append("=\"");
                stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRelativeBox())));
                stringBuffer.append("\"");
            }
            stringBuffer.append(">");
            for (int i0 = 0, size0 = pageElement_.size(); i0 < size0; i0++) {
                ((PageElement) pageElement_.get(i0)).makeTextElement(stringBuffer);
            }
            // Reuses prefix0 from the start tag so the start and end names match.
            stringBuffer.append("</");
            URelaxer.makeQName(prefix0, "PageElement", stringBuffer);
            stringBuffer.append(">");
    } // makeTextElement

    /**
     * Writes the same output as the StringBuffer version straight to the writer; an IOException
     * from the writer propagates and can leave a partly written element behind.
     */
    public void makeTextElement(Writer writer) throws IOException {
            String namespaceURI0 = "http://www.CIP4.org/JDFSchema_1_1";
            String prefix0 = rNSContext_.getPrefixByUri(namespaceURI0);
            writer.write("<");
            URelaxer.makeQName(prefix0, "PageElement", writer);
            rNSContext_.makeNSMappings(writer);
            if (contentDataRef_ != null) {
                writer.write(" ");
                rNSContext_.makeQName("", "ContentDataRef", writer);
                writer.write("=\"");
                writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getContentDataRef())));
                writer.write("\"");
            }
           if (contentListIndex_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "ContentListIndex", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getContentListIndex()));
            writer.write("\"");
          } // if
            if (elementPages_ != null) {
                writer.write(" ");
                rNSContext_.makeQName("", "ElementPages", writer);
                writer.write("=\"");
                writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getElementPages())));
                writer.write("\"");
            }
            if (contentType_ != null) {
                writer.write(" ");
                rNSContext_.makeQName("", "ContentType", writer);
                writer.write("=\"");
                writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getContentType())));
                writer.write("\"");
            }
            if (relativeBox_ != null) {
                writer.write(" ");
                rNSContext_.makeQName("", "RelativeBox", writer);
                writer.write("=\"");
                writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRelativeBox())));
                writer.write("\"");
            }
            writer.write(">");
            for (int i0 = 0, size0 = pageElement_.size(); i0 < size0; i0++) {
                ((PageElement) pageElement_.get(i0)).makeTextElement(writer);
            }
            writer.write("</");
            URelaxer.makeQName(prefix0, "PageElement", writer);
            writer.write(">");
    } // makeTextElement

    /**
     * Writes the same output again for a PrintWriter. PrintWriter does not throw IOException, so
     * write errors show only in its own error state, read through checkError.
     */
    public void makeTextElement(PrintWriter printWriter) {
            String namespaceURI0 = "http://www.CIP4.org/JDFSchema_1_1";
            String prefix0 = rNSContext_.getPrefixByUri(namespaceURI0);
            printWriter.print("<");
            URelaxer.makeQName(prefix0, "PageElement", printWriter);
            rNSContext_.makeNSMappings(printWriter);
            if (contentDataRef_ != null) {
                printWriter.print(" ");
                rNSContext_.makeQName("", "ContentDataRef", printWriter);
                printWriter.print("=\"");
                printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getContentDataRef())));
                printWriter.print("\"");
            }
           if (contentListIndex_ != null) {
            printWriter.print(" ");
            rNSContext_.makeQName("", "ContentListIndex", printWriter);
            printWriter.print("=\"");
            printWriter.print(URelaxer.getString(getContentListIndex()));
            printWriter.print("\"");
          } // if
            if (elementPages_ != null) {
                printWriter.print(" ");
                rNSContext_.makeQName("", "ElementPages", printWriter);
                printWriter.print("=\"");
                printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getElementPages())));
                printWriter.print("\"");
            }
            if (contentType_ != null) {
                printWriter.print(" ");
                rNSContext_.makeQName("", "ContentType", printWriter);
                printWriter.print("=\"");
                printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getContentType())));
                printWriter.print("\"");
            }
            if (relativeBox_ != null) {
                printWriter.print(" ");
                rNSContext_.makeQName("", "RelativeBox", printWriter);
                printWriter.print("=\"");
                printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRelativeBox())));
                printWriter.print("\"");
            }
            printWriter.print(">");
            for (int i0 = 0, size0 = pageElement_.size(); i0 < size0; i0++) {
                ((PageElement) pageElement_.get(i0)).makeTextElement(printWriter);
            }
            printWriter.print("</");
            URelaxer.makeQName(prefix0, "PageElement", printWriter);
            printWriter.print(">");
    } // makeTextElement

    /**
     * makeTextElement writes all of this node's attributes inline, so these attribute-only writers
     * emit nothing.
     */
    public void makeTextAttribute(StringBuffer stringBuffer) {
    }

    public void makeTextAttribute(Writer writer) throws IOException {
    }

    public void makeTextAttribute(PrintWriter printWriter) {
    }

    public String getContentDataRefAsString() {
        return URelaxer.getString(getContentDataRef());
    } // getContentDataRefAsString

    /**
     * Goes through the int getter, so an absent index is turned into text from -1 rather than
     * reported as missing.
     */
    public String getContentListIndexAsString() {
        return URelaxer.getString(getContentListIndex());
    } // getContentListIndexAsString

    public String getElementPagesAsString() {
        return URelaxer.getString(getElementPages());
    } // getElementPagesAsString

    public String getContentTypeAsString() {
        return URelaxer.getString(getContentType());
    } // getContentTypeAsString

    public String getRelativeBoxAsString() {
        return URelaxer.getString(getRelativeBox());
    } // getRelativeBoxAsString

    public void setContentDataRefByString(String arg) {
        setContentDataRef(arg);
    } // setContentDataRefByString

    public void setContentListIndexByString(String arg) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text; "12"
        // stores 12 and marks the attribute as set.
        setContentListIndex(Integer.parseInt(arg));
    } // setContentListIndexByString

    public void setElementPagesByString(String arg) {
        setElementPages(arg);
    } // setElementPagesByString

    public void setContentTypeByString(String arg) {
        setContentType(arg);
    } // setContentTypeByString

    public void setRelativeBoxByString(String arg) {
        setRelativeBox(arg);
    } // setRelativeBoxByString

    /**
     * Serializes the subtree as text; if that throws, it falls back to Object's class-and-hash
     * form so toString itself does not fail.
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

    public final void rSetParentRNode(IRNode rNode) {
        parentRNode_ = rNode;
    }

    /**
     * Copies the children into a new array, so callers can walk the tree without changing this
     * node's list; null entries are kept.
     */
    public IRNode[] rGetRNodes() {
        List<Object> rNodes = new ArrayList<Object>();
        rNodes.addAll(pageElement_);
        return rNodes.toArray(new IRNode[rNodes.size()]);
    }

    /**
     * Accepts an element only if it is a PageElement in the JDF namespace and the stack's
     * isEmptyElement check succeeds after every nested matching PageElement child has been
     * consumed. Each child check calls this method again, so the whole subtree is checked, not
     * just the top element.
     */
    public static boolean isMatch(Element element) {
        if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "PageElement")) {
            return false;
        }
        RStack rStack = new RStack(element);
        boolean matched;
        // Loops until isMatchHungry finds nothing more to take; continue jumps to the while test,
        // which is true after a match.
        do {
            matched = false;
            if (isMatchHungry(rStack)) {
                matched = true;
                continue;
            }
        } while (matched);
        if (!rStack.isEmptyElement()) {
            return false;
        } // if
        return true;
    } // isMatch

    /**
     * Peeks without consuming, so init can test the next child and leave it on the stack for the
     * constructor to pop.
     */
    public static boolean isMatch(RStack rStack) {
        Element element = rStack.peekElement();
        if (element == null) {
            return false;
        }
        return isMatch(element);
    } // isMatch

    /**
     * Consumes the element only when it matches, so a failed check leaves the stack unchanged for
     * the caller.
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
    } // isMatchHungry

} // class
