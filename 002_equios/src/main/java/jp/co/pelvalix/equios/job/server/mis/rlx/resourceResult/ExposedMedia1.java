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

/**
 * Maps one ExposedMedia element: seven string attributes plus an ordered list of
 * ExposedMedia1Sequence groups whose children are written directly inside it. Both reading and
 * writing use the element name "ExposedMedia", not the class name.
 */
public class ExposedMedia1 implements Serializable, Cloneable {

    private String amount_;
    private String class_;
    private String ID_;
    private String partIDKeys_;
    private String status_;
    private String xmlns_;
    private String xmlnsScr_;
    /**
     * Holds ExposedMedia1Sequence objects. The serializers cast and call every entry, so a null
     * entry or another type fails when written.
     */
    private List exposedMedia1Sequence_ = new ArrayList();

    
    /**
     * Default constructor
     */
    public ExposedMedia1() {
        // Attributes start as empty strings rather than null. A default instance therefore writes
        // all seven attributes, each with an empty value; only a null field is left out.
        this.amount_ = "";
        this.class_ = "";
        this.ID_ = "";
        this.partIDKeys_ = "";
        this.status_ = "";
        this.xmlns_ = "";
        this.xmlnsScr_ = "";
    }
    
    /**
     * Copy constructor
     */
    public ExposedMedia1(ExposedMedia1 argExposedMedia1) {
        this.setup(argExposedMedia1);
    }
    
    /**
     * Constructor using RStack.
     */
    public ExposedMedia1(RStack stack) {
        this.setup(stack);
    }
    
    /**
     * Constructor using Document.
     */
    public ExposedMedia1(Document document) {
        this.setup(document.getDocumentElement());
    }
    
    /**
     * Constructor using Element for an XML document.
     */
    public ExposedMedia1(Element rootElement) {
        this.setup(rootElement);
    }
    
    /**
     * Constructor using an XML file.
     */
    public ExposedMedia1(File file)
            throws IOException, SAXException, ParserConfigurationException {
        this.setup(file);
    }

    /**
     * Constructor using an XML file.
     */
    public ExposedMedia1(String fileName)
            throws IOException, SAXException, ParserConfigurationException {
        this.setup(fileName);
    }

    /**
     * Constructor using an XML file represented by a URL.
     */
    public ExposedMedia1(URL url)
            throws IOException, SAXException, ParserConfigurationException {
        this.setup(url);
    }

    /**
     * Constructor using an InputStream for an XML file.
     */
    public ExposedMedia1(InputStream in)
            throws IOException, SAXException, ParserConfigurationException {
        this.setup(in);
    }

    /**
     * Constructor using an InputSource for an XML file.
     */
    public ExposedMedia1(InputSource inputSource)
            throws IOException, SAXException, ParserConfigurationException {
        this.setup(inputSource);
    }

    /**
     * Constructor using an Reader for an XML file.
     */
    public ExposedMedia1(Reader reader)
            throws IOException, SAXException, ParserConfigurationException {
        this.setup(reader);
    }

    /**
     * Replaces this instance's state with a copy of the argument. The Strings are shared, which is
     * harmless because they are immutable. Each sequence group is cloned, so later edits to a
     * group in one object do not reach the other.
     */
    public void setup(ExposedMedia1 argExposedMedia1) {
        setAmount(argExposedMedia1.getAmount());
        setClass(argExposedMedia1.get_Class());
        setID(argExposedMedia1.getID());
        setPartIDKeys(argExposedMedia1.getPartIDKeys());
        setStatus(argExposedMedia1.getStatus());
        setXmlns(argExposedMedia1.getXmlns());
        setXmlnsScr(argExposedMedia1.getXmlnsScr());
        // Cleared first, so calling setup on an instance that already holds groups replaces them
        // instead of appending.
        this.exposedMedia1Sequence_.clear();
        int argExposedMedia1Sequence_size = argExposedMedia1.exposedMedia1Sequence_.size();
        for (int s = 0; s < argExposedMedia1Sequence_size; s++) {
            ExposedMedia1Sequence entry = argExposedMedia1.getExposedMedia1Sequence(s);
            addExposedMedia1Sequence((ExposedMedia1Sequence) entry.clone());
        }
    }
    
    /**
     * Setup using Document.
     */
    public void setup(Document document) {
        setup(document.getDocumentElement());
    }
    
    /**
     * Setup using Element for an XML document.
     */
    public void setup(Element rootElement) {
        init(rootElement);
    }
    
    /**
     * Setup using RStack.
     */
    public void setup(RStack stack) {
        // Pops the element from the caller's stack, so that stack moves past it while init reads
        // the children on its own stack.
        init(stack.popElement());
    }
    
    /**
     * Reads the attributes, then as many leading sequence groups as match. Unlike isMatch, nothing
     * checks that the children are all used, so children after the last matching group are dropped
     * without error.
     */
    private void init(Element element) {
        RStack stack = new RStack(element);
        this.amount_ = URelaxer.getAttributePropertyAsString(element, "Amount");
        this.class_ = URelaxer.getAttributePropertyAsString(element, "Class");
        this.ID_ = URelaxer.getAttributePropertyAsString(element, "ID");
        this.partIDKeys_ = URelaxer.getAttributePropertyAsString(element, "PartIDKeys");
        this.status_ = URelaxer.getAttributePropertyAsString(element, "Status");
        this.xmlns_ = URelaxer.getAttributePropertyAsString(element, "xmlns");
        this.xmlnsScr_ = URelaxer.getAttributePropertyAsString(element, "xmlns:scr");
        this.exposedMedia1Sequence_.clear();
        // ExposedMedia1Sequence.isMatch tests on a copy of the stack and leaves this stack where
        // it was.
        while (ExposedMedia1Sequence.isMatch(stack)) {
            addExposedMedia1Sequence(new ExposedMedia1Sequence(stack));
        }
    }
    
    /**
     * Returns clone of this instance.
     */
    public Object clone() {
        return new ExposedMedia1(this);
    }
    
    /**
     * Creates an XML representation and appends it to the parentNode.
     */
    public void makeElement(Node parentNode) {
        Document document;
        // Under DOM, getOwnerDocument returns null on a Document, so a Document parent is used
        // directly. This is what lets makeDocument attach the root element.
        if (parentNode instanceof Document) {
            document = (Document) parentNode;
        }
        else {
            document = parentNode.getOwnerDocument();
        }
        Element element = document.createElement("ExposedMedia");
        // A null field omits the attribute. An empty string still writes it with an empty value.
        if (this.amount_ != null) {
            URelaxer.setAttributePropertyByString(element, "Amount", this.amount_);
        }
        if (this.class_ != null) {
            URelaxer.setAttributePropertyByString(element, "Class", this.class_);
        }
        if (this.ID_ != null) {
            URelaxer.setAttributePropertyByString(element, "ID", this.ID_);
        }
        if (this.partIDKeys_ != null) {
            URelaxer.setAttributePropertyByString(element, "PartIDKeys", this.partIDKeys_);
        }
        if (this.status_ != null) {
            URelaxer.setAttributePropertyByString(element, "Status", this.status_);
        }
        if (this.xmlns_ != null) {
            URelaxer.setAttributePropertyByString(element, "xmlns", this.xmlns_);
        }
        if (this.xmlnsScr_ != null) {
            URelaxer.setAttributePropertyByString(element, "xmlns:scr", this.xmlnsScr_);
        }
        // Groups are written in list order straight into this element, so the child order in the
        // output follows the list.
        int exposedMedia1Sequence_size = this.exposedMedia1Sequence_.size();
        for (int i = 0; i < exposedMedia1Sequence_size; i++) {
            ExposedMedia1Sequence exposedMedia1Sequence = (ExposedMedia1Sequence) this.exposedMedia1Sequence_.get(i);
            exposedMedia1Sequence.makeElement(element);
        }
        // The element is attached only after its attributes and children are set.
        parentNode.appendChild(element);
    }

    /**
     * Setup using a file.
     */
    public void setup(File file)
            throws IOException, SAXException, ParserConfigurationException {
        // A File is parsed through its URL form, so it behaves like setup(URL).
        setup(file.toURL());
    }
    
    /**
     * Setup using a file.
     */
    public void setup(String fileName)
            throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(fileName, 0));
    }
    
    /**
     * Setup using an URL.
     */
    public void setup(URL url)
            throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(url, 0));
    }

    /**
     * Setup using an InputStream.
     */
    public void setup(InputStream in)
            throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(in, 0));
    }
    
    /**
     * Setup using an InputSource.
     */
    public void setup(InputSource inputSource)
            throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(inputSource, 0));
    }

    /**
     * Setup using an Reader.
     */
    public void setup(Reader reader)
            throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 0));
    }
    

    /**
     * Creates a new XML DOM Document holding this instance.
     */
    public Document makeDocument() throws
        ParserConfigurationException {
        // The new document gets this instance as its root ExposedMedia element.
        Document document = UJAXP.makeDocument();
        makeElement(document);
        return document;
    }
    
    /**
     * Gets the value of the Amount property.
     */
    public final String getAmount() {
        return this.amount_;
    }

    /**
     * Sets the value of the Amount property.
     */
    public final void setAmount(String argAmount) {
        this.amount_ = argAmount;
    }

    /**
     * Gets the value of the Class property.
     */
    public final String get_Class() {
        return this.class_;
    }

    /**
     * Sets the value of the Class property.
     */
    public final void setClass(String argClass) {
        this.class_ = argClass;
    }

    /**
     * Gets the value of the ID property.
     */
    public final String getID() {
        return this.ID_;
    }

    /**
     * Sets the value of the ID property.
     */
    public final void setID(String argID) {
        this.ID_ = argID;
    }

    /**
     * Gets the value of the PartIDKeys property.
     */
    public final String getPartIDKeys() {
        return this.partIDKeys_;
    }

    /**
     * Sets the value of the PartIDKeys property.
     */
    public final void setPartIDKeys(String argPartIDKeys) {
        this.partIDKeys_ = argPartIDKeys;
    }

    /**
     * Gets the value of the Status property.
     */
    public final String getStatus() {
        return this.status_;
    }

    /**
     * Sets the value of the Status property.
     */
    public final void setStatus(String argStatus) {
        this.status_ = argStatus;
    }

    /**
     * Gets the value of the xmlns property.
     */
    public final String getXmlns() {
        return this.xmlns_;
    }

    /**
     * Sets the value of the xmlns property.
     */
    public final void setXmlns(String argXmlns) {
        this.xmlns_ = argXmlns;
    }

    /**
     * Gets the value of the xmlns:scr property.
     */
    public final String getXmlnsScr() {
        return this.xmlnsScr_;
    }

    /**
     * Sets the value of the xmlns:scr property.
     */
    public final void setXmlnsScr(String argXmlnsScr) {
        this.xmlnsScr_ = argXmlnsScr;
    }

    /**
     * Gets all the value of the ExposedMedia1Sequence property.
     */
    public final ExposedMedia1Sequence[] getExposedMedia1Sequence() {
        // Returns a new array on each call. Replacing its slots does not change this list, but the
        // group objects are the same ones held here.
        ExposedMedia1Sequence[] result = new ExposedMedia1Sequence[this.exposedMedia1Sequence_.size()];
        return (ExposedMedia1Sequence[]) this.exposedMedia1Sequence_.toArray(result);
    }
    
    /**
     * Sets all the value of the ExposedMedia1Sequence property.
     */
    public final void setExposedMedia1Sequence(ExposedMedia1Sequence[] argExposedMedia1Sequence) {
        // The list is cleared before the array is read, so a null array leaves the list empty and
        // then throws NullPointerException. Entries are stored as given, not cloned.
        this.exposedMedia1Sequence_.clear();
        for (int i = 0; i < argExposedMedia1Sequence.length; i++) {
            addExposedMedia1Sequence(argExposedMedia1Sequence[i]);
        }
    }
    
    /**
     * Clears all the value and sets the ExposedMedia1Sequence property.
     */
    public final void setExposedMedia1Sequence(ExposedMedia1Sequence value) {
        this.exposedMedia1Sequence_.clear();
        addExposedMedia1Sequence(value);
    }
    
    /**
     * Adds one value to the ExposedMedia1Sequence property.
     */
    public final void addExposedMedia1Sequence(ExposedMedia1Sequence value) {
        this.exposedMedia1Sequence_.add(value);
    }
    
    /**
     * Adds all the values to the ExposedMedia1Sequence property.
     */
    public final void addExposedMedia1Sequence(ExposedMedia1Sequence[] argExposedMedia1Sequence) {
        for (int i = 0; i < argExposedMedia1Sequence.length; i++) {
            addExposedMedia1Sequence(argExposedMedia1Sequence[i]);
        }
    }

    /**
     * Returns the size of ExposedMedia1Sequence property.
     */
    public final int sizeExposedMedia1Sequence() {
        return this.exposedMedia1Sequence_.size();
    }

    /**
     * Gets one value from ExposedMedia1Sequence property by index.
     */
    public final ExposedMedia1Sequence getExposedMedia1Sequence(int index) {
        return (ExposedMedia1Sequence) this.exposedMedia1Sequence_.get( index);
    }

    /**
     * Sets one value for ExposedMedia1Sequence property by index.
     */
    public final void setExposedMedia1Sequence(int index, ExposedMedia1Sequence value) {
        // The index must lie within 0 to size-1. Adding by index also accepts size, which appends.
        this.exposedMedia1Sequence_.set( index, value);
    }

    /**
     * Adds one value for ExposedMedia1Sequence property by index.
     */
    public final void addExposedMedia1Sequence(int index, ExposedMedia1Sequence value) {
        this.exposedMedia1Sequence_.add( index, value);
    }

    /**
     * Removes one value from ExposedMedia1Sequence property by index.
     */
    public final void removeExposedMedia1Sequence(int index) {
        this.exposedMedia1Sequence_.remove( index);
    }

    /**
     * Removes one value from ExposedMedia1Sequence property by reference.
     */
    public final void removeExposedMedia1Sequence(ExposedMedia1Sequence value) {
        // Removes the first entry equal to the value. ExposedMedia1Sequence does not override
        // equals, so only the same object is removed.
        this.exposedMedia1Sequence_.remove( value);
    }

    /**
     * Removes all values from ExposedMedia1Sequence property.
     */
    public final void clearExposedMedia1Sequence() {
        this.exposedMedia1Sequence_.clear();
    }

    /**
     * Creates a new XML Text Document.
     */
    public String makeTextDocument() {
        StringBuffer sb = new StringBuffer();
        makeTextElement(sb);
        return new String(sb);
    }
    
    /**
     * Creates an XML Text representation and appends it to the buffer.
     */
    public void makeTextElement(StringBuffer buffer) {
        // The three makeTextElement overloads and makeElement must keep the same attribute order,
        // null rule and child order, or the text and DOM forms will differ.
        buffer.append("<ExposedMedia");
        if (this.amount_ != null) {
            buffer.append(" Amount=");
            buffer.append('"');
            // The value is written between double quotes, so it goes through escapeAttrQuot first.
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAmount())));
            buffer.append('"');
        }
        if (this.class_ != null) {
            buffer.append(" Class=");
            buffer.append('"');
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(get_Class())));
            buffer.append('"');
        }
        if (this.ID_ != null) {
            buffer.append(" ID=");
            buffer.append('"');
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            buffer.append('"');
        }
        if (this.partIDKeys_ != null) {
            buffer.append(" PartIDKeys=");
            buffer.append('"');
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPartIDKeys())));
            buffer.append('"');
        }
        if (this.status_ != null) {
            buffer.append(" Status=");
            buffer.append('"');
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
            buffer.append('"');
        }
        if (this.xmlns_ != null) {
            buffer.append(" xmlns=");
            buffer.append('"');
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlns())));
            buffer.append('"');
        }
        if (this.xmlnsScr_ != null) {
            buffer.append(" xmlns:scr=");
            buffer.append('"');
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlnsScr())));
            buffer.append('"');
        }
        // No whitespace or newline goes between tags and no XML declaration is written; the result
        // is a single fragment.
        buffer.append(">");
        int exposedMedia1Sequence_size = this.exposedMedia1Sequence_.size();
        for (int i = 0; i < exposedMedia1Sequence_size; i++) {
            ExposedMedia1Sequence exposedMedia1Sequence = (ExposedMedia1Sequence) this.exposedMedia1Sequence_.get(i);
            exposedMedia1Sequence.makeTextElement(buffer);
        }
        buffer.append("</ExposedMedia>");
    }

    /**
     * Creates an XML Text representation and appends it to the writer.
     */
    public void makeTextElement(Writer writer) throws IOException {
        writer.write("<ExposedMedia");
        if (this.amount_ != null) {
            writer.write(" Amount=");
            writer.write('"');
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAmount())));
            writer.write('"');
        }
        if (this.class_ != null) {
            writer.write(" Class=");
            writer.write('"');
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(get_Class())));
            writer.write('"');
        }
        if (this.ID_ != null) {
            writer.write(" ID=");
            writer.write('"');
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            writer.write('"');
        }
        if (this.partIDKeys_ != null) {
            writer.write(" PartIDKeys=");
            writer.write('"');
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPartIDKeys())));
            writer.write('"');
        }
        if (this.status_ != null) {
            writer.write(" Status=");
            writer.write('"');
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
            writer.write('"');
        }
        if (this.xmlns_ != null) {
            writer.write(" xmlns=");
            writer.write('"');
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlns())));
            writer.write('"');
        }
        if (this.xmlnsScr_ != null) {
            writer.write(" xmlns:scr=");
            writer.write('"');
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlnsScr())));
            writer.write('"');
        }
        writer.write(">");
        int exposedMedia1Sequence_size = this.exposedMedia1Sequence_.size();
        for (int i = 0; i < exposedMedia1Sequence_size; i++) {
            ExposedMedia1Sequence exposedMedia1Sequence = (ExposedMedia1Sequence) this.exposedMedia1Sequence_.get(i);
            exposedMedia1Sequence.makeTextElement(writer);
        }
        writer.write("</ExposedMedia>");
    }

    /**
     * Creates an XML Text representation and appends it to the printWriter.
     */
    public void makeTextElement(PrintWriter printWriter) {
        printWriter.print("<ExposedMedia");
        if (this.amount_ != null) {
            printWriter.print(" Amount=");
            printWriter.print('"');
            printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAmount())));
            printWriter.print('"');
        }
        if (this.class_ != null) {
            printWriter.print(" Class=");
            printWriter.print('"');
            printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(get_Class())));
            printWriter.print('"');
        }
        if (this.ID_ != null) {
            printWriter.print(" ID=");
            printWriter.print('"');
            printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            printWriter.print('"');
        }
        if (this.partIDKeys_ != null) {
            printWriter.print(" PartIDKeys=");
            printWriter.print('"');
            printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPartIDKeys())));
            printWriter.print('"');
        }
        if (this.status_ != null) {
            printWriter.print(" Status=");
            printWriter.print('"');
            printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getStatus())));
            printWriter.print('"');
        }
        if (this.xmlns_ != null) {
            printWriter.print(" xmlns=");
            printWriter.print('"');
            printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlns())));
            printWriter.print('"');
        }
        if (this.xmlnsScr_ != null) {
            printWriter.print(" xmlns:scr=");
            printWriter.print('"');
            printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getXmlnsScr())));
            printWriter.print('"');
        }
        printWriter.print(">");
        int exposedMedia1Sequence_size = this.exposedMedia1Sequence_.size();
        for (int i = 0; i < exposedMedia1Sequence_size; i++) {
            ExposedMedia1Sequence exposedMedia1Sequence = (ExposedMedia1Sequence) this.exposedMedia1Sequence_.get(i);
            exposedMedia1Sequence.makeTextElement(printWriter);
        }
        printWriter.print("</ExposedMedia>");
    }
    
    /**
     * Creates a part of the XML Text representation of the attributes,
     * and appends the representation to the buffer.
     */
    public void makeTextAttribute(StringBuffer buffer) {
    }
    
    /**
     * Creates a part of the XML Text representation of the attributes,
     * and appends the representation to the writer.
     */
    public void makeTextAttribute(Writer writer) throws IOException {
    }

    /**
     * Creates a part of the XML Text representation of the attributes,
     * and appends the representation to the printWriter.
     */
    public void makeTextAttribute(PrintWriter printWriter) {
    }
    
    /**
     * Returns String representation of the value of Amount property.
     */
    public String getAmountAsString() {
        return URelaxer.getString(getAmount());
    }

    /**
     * Returns String representation of the value of Class property.
     */
    public String getClassAsString() {
        return URelaxer.getString(get_Class());
    }

    /**
     * Returns String representation of the value of ID property.
     */
    public String getIDAsString() {
        return URelaxer.getString(getID());
    }

    /**
     * Returns String representation of the value of PartIDKeys property.
     */
    public String getPartIDKeysAsString() {
        return URelaxer.getString(getPartIDKeys());
    }

    /**
     * Returns String representation of the value of Status property.
     */
    public String getStatusAsString() {
        return URelaxer.getString(getStatus());
    }

    /**
     * Returns String representation of the value of xmlns property.
     */
    public String getXmlnsAsString() {
        return URelaxer.getString(getXmlns());
    }

    /**
     * Returns String representation of the value of xmlns:scr property.
     */
    public String getXmlnsScrAsString() {
        return URelaxer.getString(getXmlnsScr());
    }

    /**
     * Sets the value of the Amount property by ASCII string.
     */
    public void setAmountByString(String value) {
        setAmount(value);
    }

    /**
     * Sets the value of the Class property by ASCII string.
     */
    public void setClassByString(String value) {
        setClass(value);
    }

    /**
     * Sets the value of the ID property by ASCII string.
     */
    public void setIDByString(String value) {
        setID(value);
    }

    /**
     * Sets the value of the PartIDKeys property by ASCII string.
     */
    public void setPartIDKeysByString(String value) {
        setPartIDKeys(value);
    }

    /**
     * Sets the value of the Status property by ASCII string.
     */
    public void setStatusByString(String value) {
        setStatus(value);
    }

    /**
     * Sets the value of the xmlns property by ASCII string.
     */
    public void setXmlnsByString(String value) {
        setXmlns(value);
    }

    /**
     * Sets the value of the xmlns:scr property by ASCII string.
     */
    public void setXmlnsScrByString(String value) {
        setXmlnsScr(value);
    }

    /**
     * Returns the XML Text representation of this instance.
     */
    public String toString() {
        try {
            // Any exception while building the text falls back to Object.toString, so the failure
            // does not propagate.
            return makeTextDocument();
        }
        catch (Exception e) {
        }
        return super.toString();
    }

    /**
     * Test matching for an XML, whose root element is the specified rootElem.
     */
    public static boolean isMatch(Element rootElem) {

        if (! URelaxer.isTargetElement( rootElem, "ExposedMedia")) {
            return false;
        }
        // Checks the children against a fixed pattern. Mode 0 needs at least one group, mode 1
        // takes further groups greedily, and mode 2 succeeds only if no child is left. Example:
        // children ExposedMedia2, Media, Media, ExposedMedia2, Media form two groups and match. A
        // lone ExposedMedia2 fails, because a group is accepted only after a Media matches.
        RStack stack = new RStack(rootElem);
        int mode = 0;
        while(true) {
            switch (mode) {
            case 0:
                if (! ExposedMedia1Sequence.isMatchHungry(stack)) {
                    return false;
                }
                mode = 1;
                break;
            case 1:
                if (! ExposedMedia1Sequence.isMatchHungry(stack)) {
                    mode = 2;
                    break;
                }
                mode = 1;
                break;
            case 2:
                if (! stack.isEmptyElement()) {
                    return false;
                }
                return true;
            }
        }
    }
    
    /**
     * Match for RStack. RStack is not changed.
     */
    public static boolean isMatch(RStack stack) {
        // peekElement leaves the stack unchanged. Null means no element remains.
        Element element = stack.peekElement();
        if (element == null) {
            return false;
        }
        return isMatch(element);
    }
    
    /**
     * Checks whether the rootElement matches the class and
     * removes it from the RStack if matched.
     * Returns true if matched, false if not.
     */
    public static boolean isMatchHungry(RStack stack) {
        Element element = stack.peekElement();
        if (element == null) {
            return false;
        }
        if (isMatch(element)) {
            // The element is popped only on a match, so a failed test leaves the stack ready for
            // the caller's next alternative.
            stack.popElement();
            return true;
        }
        return false;
    }

}
