/*
 * Holds the four optional attributes of an empty Cut element in one XML namespace and converts
 * them between XML and Java fields. A file, URI, URL, stream, input source or reader is parsed
 * into a DOM document, and init reads that document's root element; an Element or the top of an
 * RStack can also be read directly. Output goes either into a DOM tree through makeElement or into
 * markup text through the three makeTextElement overloads, and all of them use the shared
 * namespace context for prefixes and mappings. A null field means the attribute is absent, and
 * every output path leaves that attribute out. The static isMatch methods let a caller test an
 * element, or the top of an RStack, before building an object from it.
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

public class ScrCut implements Serializable, Cloneable, IRNSContainer, IRNode {
    /**
     * Created for each instance with this object and the schema namespace. init adds the
     * declarations found on the parsed element, and every serializer asks this context for
     * prefixes and mapping declarations.
     */
    private RNSContext rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

    /**
     * Null when the StartPosition attribute is absent, and each output method then leaves the
     * attribute out. The same holds for the other three attribute fields.
     */
    private String startPosition_;

    private String workingPath_;

    private String workingDirection_;

    /**
     * Kept as an Integer so that absence (null) differs from every number, including -1, which
     * getProcIndex returns when the value is absent.
     */
    private Integer procIndex_;

    public ScrCut() {
    }

    /**
     * Copies only the four attribute values from source. The namespace context and parent node are
     * not copied, so the copy has its own fresh context and a null parent.
     */
    public ScrCut(ScrCut source) {
        setup(source);
    }

    /**
     * Consumes the top element of the stack, because setup(RStack) pops it.
     */
    public ScrCut(RStack rStack) {
        setup(rStack);
    }

    public ScrCut(Document document) {
        setup(document.getDocumentElement());
    }

    public ScrCut(Element element) {
        setup(element);
    }

    public ScrCut(File file) throws IOException, SAXException, ParserConfigurationException {
        setup(file);
    }

    public ScrCut(String uri) throws IOException, SAXException, ParserConfigurationException {
        setup(uri);
    }

    public ScrCut(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(url);
    }

    public ScrCut(InputStream is) throws IOException, SAXException, ParserConfigurationException {
        setup(is);
    }

    public ScrCut(InputSource is) throws IOException, SAXException, ParserConfigurationException {
        setup(is);
    }

    public ScrCut(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }

    /**
     * Assigns each attribute, nulls included, so the values already on this object are overwritten
     * rather than merged. ProcIndex is read as an Integer so that an absent value stays null
     * instead of becoming -1.
     */
    public void setup(ScrCut source) {
        setStartPosition(source.getStartPosition());
        setWorkingPath(source.getWorkingPath());
        setWorkingDirection(source.getWorkingDirection());
        setProcIndex(source.getProcIndexAsInteger());
    }

    public void setup(Document document) {
        setup(document.getDocumentElement());
    }

    public void setup(Element element) {
        init(element);
    }

    /**
     * Pops the element, so the stack moves past this Cut. isMatch(RStack) only peeks, which makes
     * it the check to run first.
     */
    public void setup(RStack rStack) {
        init(rStack.popElement());
    }

    /**
     * Each field is assigned whatever the helper returns, so any earlier value is replaced in
     * every case.
     */
    private void init(Element element) {
        RStack rStack = new RStack(element);

        // Records the element's namespace declarations in the shared context, which makeElement
        // and makeTextElement later consult.
        rNSContext_.declareNamespace(element);

        // The labeled loop runs its body exactly once, and the break at its end leaves it.
        AUTO_REST:
        for (;;) {
            startPosition_ = URelaxer.getAttributePropertyAsString(element, "StartPosition");

            workingPath_ = URelaxer.getAttributePropertyAsString(element, "WorkingPath");

            workingDirection_ = URelaxer.getAttributePropertyAsString(element, "WorkingDirection");

            // ProcIndex is looked up in the schema namespace, unlike the three unqualified
            // attributes above.
            procIndex_ = URelaxer2.getAttributePropertyAsIntObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ProcIndex");

            break AUTO_REST;
        }
    }

    /**
     * Builds the copy through the copy constructor. The result shares the String and Integer
     * values but not the namespace context or the parent.
     */
    public Object clone() {
        return new ScrCut(this);
    }

    /**
     * When node is a Document, the new element is appended to the document itself. Otherwise it is
     * created in node's owner document and appended as node's last child.
     */
    public void makeElement(Node node) {
        Document document;
        if (node instanceof Document)
            document = (Document)node;
        else
            document = node.getOwnerDocument();

        Element element = document.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Cut");
        // Namespace setup runs before any attribute is set, and the qualified ProcIndex attribute
        // is also passed the context.
        rNSContext_.setupNamespace(element);

        AUTO_REST:
        for (;;) {
            if (startPosition_ != null)
                URelaxer.setAttributePropertyByString(element, "StartPosition", startPosition_);

            if (workingPath_ != null)
                URelaxer.setAttributePropertyByString(element, "WorkingPath", workingPath_);

            if (workingDirection_ != null)
                URelaxer.setAttributePropertyByString(element, "WorkingDirection", workingDirection_);

            if (procIndex_ != null)
                URelaxer2.setAttributePropertyByInt(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ProcIndex", procIndex_, rNSContext_);

            break AUTO_REST;
        }

        // The element is appended only after all attributes are set, so it enters the tree
        // complete.
        node.appendChild(element);
    }

    public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
        // Converts the file to a URL and parses it through the URL overload.
        setup(file.toURL());
    }

    public void setup(String uri) throws IOException, SAXException, ParserConfigurationException {
        // Parses the whole source into a document and reads its root element, with no isMatch
        // check on that element.
        setup(UJAXP.getDocument(uri, 2));
    }

    public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(url, 2));
    }

    public void setup(InputStream is) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(is, 2));
    }

    public void setup(InputSource is) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(is, 2));
    }

    public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 2));
    }

    /**
     * Creates a new document whose root is the Cut element built by makeElement.
     */
    public Document makeDocument() throws ParserConfigurationException {
        Document document = UJAXP.makeDocument();
        makeElement(document);
        return document;
    }

    /**
     * @return rNSContext
     */
    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }

    /**
     * @param context 
     */
    public final void rSetRNSContext(RNSContext context) {
        // Replacing the context changes the prefixes and namespace mappings used by every later
        // makeElement and makeTextElement call.
        rNSContext_ = context;
    }

    public final String getStartPosition() {
        return startPosition_;
    }

    public final void setStartPosition(String startPosition) {
        startPosition_ = startPosition;
    }

    public final String getWorkingPath() {
        return workingPath_;
    }

    public final void setWorkingPath(String workingPath) {
        workingPath_ = workingPath;
    }

    public final String getWorkingDirection() {
        return workingDirection_;
    }

    public final void setWorkingDirection(String workingDirection) {
        workingDirection_ = workingDirection;
    }

    // Returns -1 when the attribute is absent.
    public int getProcIndex() {
        if (procIndex_ == null)
            return -1;
        return procIndex_.intValue();
    }

    /**
     * Lets the caller choose the fallback. For example, getProcIndex(0) returns 0 when the
     * attribute is absent and 7 when it holds 7.
     */
    public int getProcIndex(int ifnull) {
        if (procIndex_ == null)
            return ifnull;
        return procIndex_.intValue();
    }

    public Integer getProcIndexAsInteger() {
        return procIndex_;
    }

    public boolean checkProcIndex() {
        return procIndex_ != null;
    }

    public void setProcIndex(int procIndex) {
        procIndex_ = new Integer(procIndex);
    }

    public void setProcIndex(Integer procIndex) {
        procIndex_ = procIndex;
    }

    /**
     * Serializes into a fresh StringBuffer and returns its contents, and toString relies on it.
     */
    public String makeTextDocument() {
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }

    /**
     * Writes a start tag with the prefixed name, the namespace mappings and the attributes,
     * followed at once by an explicit end tag. The prefix is looked up once so that both tags use
     * the same name. With all four values set, the attributes appear in the order StartPosition,
     * WorkingPath, WorkingDirection, ProcIndex.
     */
    public void makeTextElement(StringBuffer buffer) {
        String prefix;

        prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        buffer.append("<");
        URelaxer.makeQName(prefix, "Cut", buffer);
        rNSContext_.makeNSMappings(buffer);
        AUTO_REST:
        for (;;) {
            if (startPosition_ != null) {
                buffer.append(" ");
                // An empty namespace URI gives an unqualified attribute name.
                rNSContext_.makeQName("", "StartPosition", buffer);
                buffer.append("=");
                buffer.append("\"");
                // The text value is escaped for a double-quoted attribute. ProcIndex below is
                // numeric and is written without escaping.
                buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getStartPosition())));
                buffer.append("\"");
            }

            if (workingPath_ != null) {
                buffer.append(" ");
                rNSContext_.makeQName("", "WorkingPath", buffer);
                buffer.append("=");
                buffer.append("\"");
                buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkingPath())));
                buffer.append("\"");
            }

            if (workingDirection_ != null) {
                buffer.append(" ");
                rNSContext_.makeQName("", "WorkingDirection", buffer);
                buffer.append("=");
                buffer.append("\"");
                buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkingDirection())));
                buffer.append("\"");
            }

            if (procIndex_ != null) {
                buffer.append(" ");
                // ProcIndex is qualified with the schema namespace, which matches how init reads
                // it.
                rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ProcIndex", buffer);
                buffer.append("=");
                buffer.append("\"");
                // getProcIndex cannot return the -1 fallback here, because the null check above
                // has already passed.
                buffer.append(URelaxer.getString(getProcIndex()));
                buffer.append("\"");
            }

            break AUTO_REST;
        }
        buffer.append(">");
        buffer.append("</");
        URelaxer.makeQName(prefix, "Cut", buffer);
        buffer.append(">");
    }

    /**
     * Produces the same output as the StringBuffer version but writes it straight to the writer.
     * An IOException from the writer propagates and can leave a partly written element behind.
     */
    public void makeTextElement(Writer writer) throws IOException {
        String prefix;

        prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.write("<");
        URelaxer.makeQName(prefix, "Cut", writer);
        rNSContext_.makeNSMappings(writer);
        AUTO_REST:
        for (;;) {
            if (startPosition_ != null) {
                writer.write(" ");
                rNSContext_.makeQName("", "StartPosition", writer);
                writer.write("=");
                writer.write("\"");
                writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getStartPosition())));
                writer.write("\"");
            }

            if (workingPath_ != null) {
                writer.write(" ");
                rNSContext_.makeQName("", "WorkingPath", writer);
                writer.write("=");
                writer.write("\"");
                writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkingPath())));
                writer.write("\"");
            }

            if (workingDirection_ != null) {
                writer.write(" ");
                rNSContext_.makeQName("", "WorkingDirection", writer);
                writer.write("=");
                writer.write("\"");
                writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkingDirection())));
                writer.write("\"");
            }

            if (procIndex_ != null) {
                writer.write(" ");
                rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ProcIndex", writer);
                writer.write("=");
                writer.write("\"");
                writer.write(URelaxer.getString(getProcIndex()));
                writer.write("\"");
            }

            break AUTO_REST;
        }
        writer.write(">");
        writer.write("</");
        URelaxer.makeQName(prefix, "Cut", writer);
        writer.write(">");
    }

    /**
     * PrintWriter version of the same output. PrintWriter does not throw IOException, so write
     * errors show only through its checkError method.
     */
    public void makeTextElement(PrintWriter writer) {
        String prefix;

        prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.print("<");
        URelaxer.makeQName(prefix, "Cut", writer);
        rNSContext_.makeNSMappings(writer);

        AUTO_REST:
        for (;;) {
            if (startPosition_ != null) {
                writer.print(" ");
                rNSContext_.makeQName("", "StartPosition", writer);
                writer.print("=");
                writer.print("\"");
                writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getStartPosition())));
                writer.print("\"");
            }

            if (workingPath_ != null) {
                writer.print(" ");
                rNSContext_.makeQName("", "WorkingPath", writer);
                writer.print("=");
                writer.print("\"");
                writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkingPath())));
                writer.print("\"");
            }

            if (workingDirection_ != null) {
                writer.print(" ");
                rNSContext_.makeQName("", "WorkingDirection", writer);
                writer.print("=");
                writer.print("\"");
                writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkingDirection())));
                writer.print("\"");
            }

            if (procIndex_ != null) {
                writer.print(" ");
                rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ProcIndex", writer);
                writer.print("=");
                writer.print("\"");
                writer.print(URelaxer.getString(getProcIndex()));
                writer.print("\"");
            }

            break AUTO_REST;
        }
        writer.print(">");
        writer.print("</");
        URelaxer.makeQName(prefix, "Cut", writer);
        writer.print(">");
    }

    /**
     * Writes nothing, because all of Cut's attributes are written inside makeTextElement. The two
     * overloads below do the same.
     */
    public void makeTextAttribute(StringBuffer buffer) {

    }

    public void makeTextAttribute(Writer writer) throws IOException {

    }

    public void makeTextAttribute(PrintWriter writer) {

    }

    public String getStartPositionAsString() {
        return URelaxer.getString(getStartPosition());
    }

    public String getWorkingPathAsString() {
        return URelaxer.getString(getWorkingPath());
    }

    public String getWorkingDirectionAsString() {
        return URelaxer.getString(getWorkingDirection());
    }

    /**
     * Goes through getProcIndex(), so an absent attribute is converted as -1 instead of as null.
     */
    public String getProcIndexAsString() {
        return URelaxer.getString(getProcIndex());
    }

    public void setStartPositionByString(String string) {
        setStartPosition(string);
    }

    public void setWorkingPathByString(String string) {
        setWorkingPath(string);
    }

    public void setWorkingDirectionByString(String string) {
        setWorkingDirection(string);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric text such as "3a", and
     * the current value then stays unchanged. "12" stores 12.
     */
    public void setProcIndexByString(String string) {
        setProcIndex(Integer.parseInt(string));
    }

    /**
     * Falls back to Object.toString if serialization throws.
     */
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception exception) {}

        return super.toString();
    }

    /**
     * Set only through rSetParentRNode. Parsing and copying leave it as it is, so a clone starts
     * with null.
     */
    private IRNode parentRNode_;

    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }

    public final void rSetParentRNode(IRNode parentRNode) {
        parentRNode_ = parentRNode;
    }

    // Cut has no child nodes, so this is always empty.
    public IRNode[] rGetRNodes() {
        List list = new ArrayList();
        return (IRNode[])list.toArray(new IRNode[list.size()]);
    }

    /**
     * Accepts only an element in the schema namespace with local name Cut for which the RStack
     * built over it reports isEmptyElement.
     */
    public static boolean isMatch(Element _element) {
        if (!URelaxer2.isTargetElement(_element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Cut"))
            return false;

        RStack rStack = new RStack(_element);
        if (!rStack.isEmptyElement())
            return false;

        return true;
    }

    /**
     * Only peeks, so the stack is unchanged, and a null top element yields false.
     */
    public static boolean isMatch(RStack rStack) {
        Element element = rStack.peekElement();
        if (element == null)
            return false;

        return isMatch(element);
    }

    /**
     * Consumes the element on a match and leaves the stack unchanged otherwise, without building a
     * ScrCut. When the attribute values are needed, the RStack constructor should be used instead.
     */
    public static boolean isMatchHungry(RStack rStack) {
        Element element = rStack.peekElement();
        if (element == null)
            return false;

        if (isMatch(element)) {
            rStack.popElement();
            return true;
        }

        return false;
    }
}
