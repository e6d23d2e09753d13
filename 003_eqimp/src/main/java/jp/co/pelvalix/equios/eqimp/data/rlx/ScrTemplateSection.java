/*
 * Maps a TemplateSection element in the schema namespace to a Java object tree and back. Input
 * arrives as a DOM Document or Element, an RStack, or a file, URL, string, stream, source or
 * reader that UJAXP parses first, and every path ends in init. init reads three attributes and
 * then lets an RInterleave collect the child elements. Each setter and adder gives a child a back
 * link to this object through rSetParentRNode. Output goes to a DOM node through makeElement or to
 * text through the three makeTextElement variants, which all write children in one fixed order,
 * while isMatch and isMatchHungry test an element against the same shape without building an
 * object.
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

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Holds one section: the ID, SectionName and SectionIndex attributes, at most one AssemblyRef and
 * one StrippingParams, and lists of BinderySignature, Device, Media and RunList children.
 */
public class ScrTemplateSection implements Serializable, Cloneable, IRNSContainer, IRNode {
    /**
     * Created per instance from this object and the schema namespace URI. makeElement and the text
     * writers ask it for the prefix and namespace declarations to emit. The copy constructor does
     * not copy it, so a clone starts with a fresh context.
     */
    private RNSContext rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    private String ID_;
    private String sectionName_;
    private int sectionIndex_;
    private AssemblyRef assemblyRef_;
    /**
     * Raw lists: the adders accept null entries and skip only the parent link for them, and
     * serialization and rGetRNodes walk the lists in index order.
     */
    private java.util.List binderySignature_ = new java.util.ArrayList();
    private StrippingParams strippingParams_;
    private java.util.List device_ = new java.util.ArrayList();
    private java.util.List media_ = new java.util.ArrayList();
    private java.util.List runList_ = new java.util.ArrayList();
    /**
     * Back link to the containing node, set by the owner's setters and adders and read through
     * rGetParentRNode; clone does not copy it.
     */
    private IRNode parentRNode_;

    /**
     * Starts with empty strings for ID and SectionName and 0 for SectionIndex, so makeElement
     * writes all three attributes, the two strings as empty values.
     */
    public ScrTemplateSection() {
        ID_ = "";
        sectionName_ = "";
    }

    /**
     * Deep copy: field initializers first create empty lists and a new namespace context, then
     * setup copies the values and clones each child.
     */
    public ScrTemplateSection(ScrTemplateSection rNode) {
        this.setup(rNode);
    }

    public ScrTemplateSection(RStack rStack) {
        this.setup(rStack);
    }

    /**
     * The document's root element is taken as the TemplateSection element; setup(Document) does
     * the same.
     */
    public ScrTemplateSection(Document document) {
        this.setup(document.getDocumentElement());
    }

    public ScrTemplateSection(Element element) {
        this.setup(element);
    }

    /**
     * These parsing constructors build a DOM Document first and let parse or I/O failures escape
     * as the declared exceptions.
     */
    public ScrTemplateSection(File file) throws IOException, SAXException, ParserConfigurationException {
        this.setup(file);
    }

    public ScrTemplateSection(String string) throws IOException, SAXException, ParserConfigurationException {
        this.setup(string);
    }

    public ScrTemplateSection(URL uRL) throws IOException, SAXException, ParserConfigurationException {
        this.setup(uRL);
    }

    public ScrTemplateSection(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException {
        this.setup(inputStream);
    }

    public ScrTemplateSection(InputSource inputSource) throws IOException, SAXException, ParserConfigurationException {
        this.setup(inputSource);
    }

    public ScrTemplateSection(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        this.setup(reader);
    }

    /**
     * Copies the two strings by reference and the index by value, and clones every child through
     * its own clone, so the two trees share no child objects. Each list is cleared before copying,
     * so copying into a used object replaces its lists. The two single children are set only when
     * the source has one.
     */
    public void setup(ScrTemplateSection rNode) {
        this.setID(rNode.getID());
        this.setSectionName(rNode.getSectionName());
        this.setSectionIndex(rNode.getSectionIndex());
        if(rNode.assemblyRef_ != null)
            this.setAssemblyRef((AssemblyRef)rNode.getAssemblyRef().clone());
        this.binderySignature_.clear();
        for(int i = 0, iSize = rNode.binderySignature_.size(); i < iSize; i++)
            this.addBinderySignature((BinderySignature)rNode.getBinderySignature(i).clone());
        if(rNode.strippingParams_ != null)
            this.setStrippingParams((StrippingParams)rNode.getStrippingParams().clone());
        this.device_.clear();
        for(int i = 0, iSize = rNode.device_.size(); i < iSize; i++)
            this.addDevice((Device)rNode.getDevice(i).clone());
        this.media_.clear();
        for(int i = 0, iSize = rNode.media_.size(); i < iSize; i++)
            this.addMedia((Media)rNode.getMedia(i).clone());
        this.runList_.clear();
        for(int i = 0, iSize = rNode.runList_.size(); i < iSize; i++)
            this.addRunList((RunList)rNode.getRunList(i).clone());
    }

    public void setup(Document document) {
        this.setup(document.getDocumentElement());
    }

    /**
     * Reads the element directly without checking its name or shape; callers who need that check
     * use isMatch first.
     */
    public void setup(Element element) {
        this.init(element);
    }

    /**
     * Pops the element off the caller's stack, so that stack moves past it; init then reads
     * attributes and children from a new stack built on that element.
     */
    public void setup(RStack rStack) {
        this.init(rStack.popElement());
    }

    /**
     * Builds the object from one element: it records namespace declarations first, then reads the
     * three attributes, then the children.
     */
    private void init(Element element) {
        RStack rStack = new RStack(element);
        // Has to run before the qualified attribute reads, and it fills the context that later
        // supplies the prefixes written back out.
        rNSContext_.declareNamespace(element);
        // ID is read without a namespace, while SectionName and SectionIndex are read in the
        // schema namespace; makeElement and makeTextElement keep the same split.
        ID_ = URelaxer.getAttributePropertyAsString(element, "ID");
        sectionName_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionName");
        sectionIndex_ = URelaxer2.getAttributePropertyAsInt(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIndex");

        {
            // Each slot gives a child class with a cardinality marker, ? for zero or one and * for
            // any number, and the interleave gathers matching children whatever order they come
            // in.
            RInterleave rInterleave = new RInterleave(rStack);
            rInterleave.addElementSlot(AssemblyRef.class, "?");
            rInterleave.addElementSlot(BinderySignature.class, "*");
            rInterleave.addElementSlot(StrippingParams.class, "?");
            rInterleave.addElementSlot(Device.class, "*");
            rInterleave.addElementSlot(Media.class, "*");
            rInterleave.addElementSlot(RunList.class, "*");
            // Children are assigned only on a successful match; otherwise the child fields and
            // lists keep what they held before, which for a new object means null and empty.
            if(rInterleave.isMatch()) {
                this.setAssemblyRef((AssemblyRef)rInterleave.getProperty(AssemblyRef.class));
                // The list casts rely on getPropertyList returning an array of the slot's class.
                this.setBinderySignature((BinderySignature[])rInterleave.getPropertyList(BinderySignature.class));
                this.setStrippingParams((StrippingParams)rInterleave.getProperty(StrippingParams.class));
                this.setDevice((Device[])rInterleave.getPropertyList(Device.class));
                this.setMedia((Media[])rInterleave.getPropertyList(Media.class));
                this.setRunList((RunList[])rInterleave.getPropertyList(RunList.class));
            }
        }
    }

    /**
     * Returns a deep copy through the copy constructor; the copy has no parent link.
     */
    public Object clone() {
        return new ScrTemplateSection(this);
    }

    /**
     * Creates the element, fills in its attributes and children, and only then appends it, so the
     * target node receives one finished subtree.
     */
    public void makeElement(Node node) {
        Document ownerDocument = null;
        // A Document has no owner document of its own, so it serves as the factory itself.
        if (node instanceof Document)
            ownerDocument = (Document)node;
        else
            ownerDocument = node.getOwnerDocument();
        Element self = ownerDocument.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TemplateSection");
        // Namespace declarations go on the element before any attributes, so the qualified
        // attributes that follow can get prefixes.
        rNSContext_.setupNamespace(self);
        if (ID_ != null)
            URelaxer.setAttributePropertyByString(self, "ID", ID_);
        if (sectionName_ != null)
            URelaxer2.setAttributePropertyByString(self, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionName", sectionName_, rNSContext_);
        // SectionIndex is an int and is always written, 0 included, whereas a null string drops
        // its attribute.
        URelaxer2.setAttributePropertyByInt(self, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIndex", sectionIndex_, rNSContext_);
        // Children are written in a fixed order: AssemblyRef, BinderySignatures, StrippingParams,
        // Devices, Media, then RunLists, whatever their order in the source. A parse followed by a
        // rewrite can therefore regroup interleaved children.
        if (assemblyRef_ != null)
            assemblyRef_.makeElement(self);
        for(int i = 0, iSize = binderySignature_.size(); i < iSize; i++)
            ((BinderySignature)binderySignature_.get(i)).makeElement(self);
        if (strippingParams_ != null)
            strippingParams_.makeElement(self);
        for(int i = 0, iSize = device_.size(); i < iSize; i++)
            ((Device)device_.get(i)).makeElement(self);
        for(int i = 0, iSize = media_.size(); i < iSize; i++)
            ((Media)media_.get(i)).makeElement(self);
        for(int i = 0, iSize = runList_.size(); i < iSize; i++)
            ((RunList)runList_.get(i)).makeElement(self);
        node.appendChild(self);
    }

    public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
        // Converts the path to a URL and reuses the URL overload.
        this.setup(file.toURL());
    }

    public void setup(String string) throws IOException, SAXException, ParserConfigurationException {
        // Each parsing overload hands its input to UJAXP.getDocument and ends in setup(Document),
        // which takes the root element.
        this.setup(UJAXP.getDocument(string, 2));
    }

    public void setup(URL uRL) throws IOException, SAXException, ParserConfigurationException {
        this.setup(UJAXP.getDocument(uRL, 2));
    }

    public void setup(InputStream inputStream) throws IOException, SAXException, ParserConfigurationException {
        this.setup(UJAXP.getDocument(inputStream, 2));
    }

    public void setup(InputSource inputSource) throws IOException, SAXException, ParserConfigurationException {
        this.setup(UJAXP.getDocument(inputSource, 2));
    }

    public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
        this.setup(UJAXP.getDocument(reader, 2));
    }

    /**
     * Builds a new empty document through UJAXP and makes this element its root.
     */
    public Document makeDocument() throws ParserConfigurationException {
        Document document = UJAXP.makeDocument();
        this.makeElement(document);
        return document;
    }

    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }

    /**
     * Replacing the context changes the prefixes and declarations that later serialization emits.
     */
    public final void rSetRNSContext(RNSContext rNSContext) {
        rNSContext_ = rNSContext;
    }

    public final String getID() {
        return ID_;
    }

    public final void setID(String ID) {
        ID_ = ID;
    }

    public final String getSectionName() {
        return sectionName_;
    }

    public final void setSectionName(String sectionName) {
        sectionName_ = sectionName;
    }

    public final int getSectionIndex() {
        return sectionIndex_;
    }

    public final void setSectionIndex(int sectionIndex) {
        sectionIndex_ = sectionIndex;
    }

    public final AssemblyRef getAssemblyRef() {
        return assemblyRef_;
    }

    /**
     * Each child setter and adder also points the child's parent at this object, so
     * rGetParentRNode on a child leads back here; null just clears the slot.
     */
    public final void setAssemblyRef(AssemblyRef assemblyRef) {
        assemblyRef_ = assemblyRef;
        if (assemblyRef != null)
            assemblyRef.rSetParentRNode(this);
    }

    /**
     * Returns a new array sized to the list, so changing the array leaves the list alone, though
     * the elements are the same objects.
     */
    public final BinderySignature[] getBinderySignature() {
        BinderySignature[] dst = new BinderySignature[binderySignature_.size()];
        return (BinderySignature[])binderySignature_.toArray(dst);
    }

    /**
     * Replaces the whole list with the array's entries in order; an empty array leaves the list
     * empty.
     */
    public final void setBinderySignature(BinderySignature[] binderySignature) {
        binderySignature_.clear();
        for(int i = 0; i < binderySignature.length; i++)
           this.addBinderySignature(binderySignature[i]);
        for(int i = 0; i < binderySignature.length; i++)
           binderySignature[i].rSetParentRNode(this);
    }

    /**
     * Replaces the list with a single entry, which may be null.
     */
    public final void setBinderySignature(BinderySignature binderySignature) {
        binderySignature_.clear();
        this.addBinderySignature(binderySignature);
        if(binderySignature != null) binderySignature.rSetParentRNode(this);
    }

    public final void addBinderySignature(BinderySignature binderySignature) {
        binderySignature_.add(binderySignature);
        if(binderySignature != null) binderySignature.rSetParentRNode(this);
    }

    public final void addBinderySignature(BinderySignature[] binderySignature) {
        for(int i = 0; i < binderySignature.length; i++)
            this.addBinderySignature(binderySignature[i]);
        for(int i = 0; i < binderySignature.length; i++)
            binderySignature[i].rSetParentRNode(this);
    }

    public final int sizeBinderySignature() {
        return binderySignature_.size();
    }

    /**
     * Index bounds follow java.util.List, so an out-of-range index throws
     * IndexOutOfBoundsException.
     */
    public final BinderySignature getBinderySignature(int index) {
        return (BinderySignature)binderySignature_.get(index);
    }

    public final void setBinderySignature(int index, BinderySignature binderySignature) {
        binderySignature_.set(index, binderySignature);
        if(binderySignature != null) binderySignature.rSetParentRNode(this);
    }

    /**
     * Inserts at the index and shifts later entries right, and an index equal to the size appends.
     * For example, with two entries, adding at 1 puts the new one at 1 and moves the former entry
     * 1 to 2.
     */
    public final void addBinderySignature(int index, BinderySignature binderySignature) {
        binderySignature_.add(index, binderySignature);
        if(binderySignature != null) binderySignature.rSetParentRNode(this);
    }

    public final void removeBinderySignature(int index) {
        binderySignature_.remove(index);
    }

    /**
     * Removes the first entry equal to the argument; the child's parent link is not touched.
     */
    public final void removeBinderySignature(BinderySignature binderySignature) {
        binderySignature_.remove(binderySignature);
    }

    /**
     * Empties only this list; the single-child fields stay as they are.
     */
    public final void clearBinderySignature() {
        binderySignature_.clear();
    }

    public final StrippingParams getStrippingParams() {
        return strippingParams_;
    }

    /**
     * Same link rule as setAssemblyRef.
     */
    public final void setStrippingParams(StrippingParams strippingParams) {
        strippingParams_ = strippingParams;
        if (strippingParams != null)
            strippingParams.rSetParentRNode(this);
    }

    /**
     * Same copy-out behavior as getBinderySignature.
     */
    public final Device[] getDevice() {
        Device[] dst = new Device[device_.size()];
        return (Device[])device_.toArray(dst);
    }

    /**
     * The Device, Media and RunList accessors repeat the BinderySignature pattern, so a change to
     * one group usually belongs in all four.
     */
    public final void setDevice(Device[] device) {
        device_.clear();
        for(int i = 0; i < device.length; i++)
           this.addDevice(device[i]);
        for(int i = 0; i < device.length; i++)
           device[i].rSetParentRNode(this);
    }

    public final void setDevice(Device device) {
        device_.clear();
        this.addDevice(device);
        if(device != null) device.rSetParentRNode(this);
    }

    public final void addDevice(Device device) {
        device_.add(device);
        if(device != null) device.rSetParentRNode(this);
    }

    public final void addDevice(Device[] device) {
        for(int i = 0; i < device.length; i++)
            this.addDevice(device[i]);
        for(int i = 0; i < device.length; i++)
            device[i].rSetParentRNode(this);
    }

    public final int sizeDevice() {
        return device_.size();
    }

    public final Device getDevice(int index) {
        return (Device)device_.get(index);
    }

    /**
     * Replaces the entry at the index and links the new child; the replaced child keeps its old
     * parent link.
     */
    public final void setDevice(int index, Device device) {
        device_.set(index, device);
        if(device != null) device.rSetParentRNode(this);
    }

    public final void addDevice(int index, Device device) {
        device_.add(index, device);
        if(device != null) device.rSetParentRNode(this);
    }

    public final void removeDevice(int index) {
        device_.remove(index);
    }

    public final void removeDevice(Device device) {
        device_.remove(device);
    }

    public final void clearDevice() {
        device_.clear();
    }

    public final Media[] getMedia() {
        Media[] dst = new Media[media_.size()];
        return (Media[])media_.toArray(dst);
    }

    /**
     * Replaces the whole Media list with the array's entries in order.
     */
    public final void setMedia(Media[] media) {
        media_.clear();
        for(int i = 0; i < media.length; i++)
           this.addMedia(media[i]);
        for(int i = 0; i < media.length; i++)
           media[i].rSetParentRNode(this);
    }

    public final void setMedia(Media media) {
        media_.clear();
        this.addMedia(media);
        if(media != null) media.rSetParentRNode(this);
    }

    public final void addMedia(Media media) {
        media_.add(media);
        if(media != null) media.rSetParentRNode(this);
    }

    public final void addMedia(Media[] media) {
        for(int i = 0; i < media.length; i++)
            this.addMedia(media[i]);
        for(int i = 0; i < media.length; i++)
            media[i].rSetParentRNode(this);
    }

    public final int sizeMedia() {
        return media_.size();
    }

    public final Media getMedia(int index) {
        return (Media)media_.get(index);
    }

    public final void setMedia(int index, Media media) {
        media_.set(index, media);
        if(media != null) media.rSetParentRNode(this);
    }

    public final void addMedia(int index, Media media) {
        media_.add(index, media);
        if(media != null) media.rSetParentRNode(this);
    }

    public final void removeMedia(int index) {
        media_.remove(index);
    }

    public final void removeMedia(Media media) {
        media_.remove(media);
    }

    public final void clearMedia() {
        media_.clear();
    }

    public final RunList[] getRunList() {
        RunList[] dst = new RunList[runList_.size()];
        return (RunList[])runList_.toArray(dst);
    }

    /**
     * Replaces the whole RunList list with the array's entries in order.
     */
    public final void setRunList(RunList[] runList) {
        runList_.clear();
        for(int i = 0; i < runList.length; i++)
           this.addRunList(runList[i]);
        for(int i = 0; i < runList.length; i++)
           runList[i].rSetParentRNode(this);
    }

    public final void setRunList(RunList runList) {
        runList_.clear();
        this.addRunList(runList);
        if(runList != null) runList.rSetParentRNode(this);
    }

    public final void addRunList(RunList runList) {
        runList_.add(runList);
        if(runList != null) runList.rSetParentRNode(this);
    }

    public final void addRunList(RunList[] runList) {
        for(int i = 0; i < runList.length; i++)
            this.addRunList(runList[i]);
        for(int i = 0; i < runList.length; i++)
            runList[i].rSetParentRNode(this);
    }

    public final int sizeRunList() {
        return runList_.size();
    }

    public final RunList getRunList(int index) {
        return (RunList)runList_.get(index);
    }

    /**
     * Replaces the RunList at the index and links the new one.
     */
    public final void setRunList(int index, RunList runList) {
        runList_.set(index, runList);
        if(runList != null) runList.rSetParentRNode(this);
    }

    public final void addRunList(int index, RunList runList) {
        runList_.add(index, runList);
        if(runList != null) runList.rSetParentRNode(this);
    }

    public final void removeRunList(int index) {
        runList_.remove(index);
    }

    public final void removeRunList(RunList runList) {
        runList_.remove(runList);
    }

    public final void clearRunList() {
        runList_.clear();
    }

    /**
     * Builds the whole element as text in one buffer through makeTextElement(StringBuffer).
     */
    public String makeTextDocument() {
        StringBuffer buf = new StringBuffer();
        this.makeTextElement(buf);
        return new String(buf);
    }

    /**
     * Writes the start tag with the prefix found for the schema namespace, then the namespace
     * declarations, attributes, children and end tag. The prefix is looked up once, so the start
     * and end tags match.
     */
    public void makeTextElement(StringBuffer buf) {
        String sPrefixOf_http__www_screen_co_jp_JDF_JDFSchema_3_0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        buf.append("<");
        URelaxer.makeQName(sPrefixOf_http__www_screen_co_jp_JDF_JDFSchema_3_0, "TemplateSection", buf);
        rNSContext_.makeNSMappings(buf);
        // String attributes pass through escapeAttrQuot because they sit inside double quotes; the
        // index is written without escaping.
        if (ID_ != null) {
            buf.append(" ");
            // ID gets an empty namespace URI and so stays unprefixed, matching how init reads it.
            rNSContext_.makeQName("", "ID", buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getID())));
            buf.append("\"");
        }
        if (sectionName_ != null) {
            buf.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionName", buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(this.getSectionName())));
            buf.append("\"");
        }
        buf.append(" ");
        rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIndex", buf);
        buf.append("=\"");
        buf.append(URelaxer.getString(this.getSectionIndex()));
        buf.append("\"");
        buf.append(">");
        if (assemblyRef_ != null)
            assemblyRef_.makeTextElement(buf);
        for(int i = 0, iSize = binderySignature_.size(); i < iSize; i++)
            ((BinderySignature)binderySignature_.get(i)).makeTextElement(buf);
        if (strippingParams_ != null)
            strippingParams_.makeTextElement(buf);
        for(int i = 0, iSize = device_.size(); i < iSize; i++)
            ((Device)device_.get(i)).makeTextElement(buf);
        for(int i = 0, iSize = media_.size(); i < iSize; i++)
            ((Media)media_.get(i)).makeTextElement(buf);
        for(int i = 0, iSize = runList_.size(); i < iSize; i++)
            ((RunList)runList_.get(i)).makeTextElement(buf);
        buf.append("</");
        URelaxer.makeQName(sPrefixOf_http__www_screen_co_jp_JDF_JDFSchema_3_0, "TemplateSection", buf);
        buf.append(">");
    }

    /**
     * Writer version of the same output; it has to stay in step with the StringBuffer and
     * PrintWriter versions so all three produce the same text.
     */
    public void makeTextElement(Writer wtr) throws IOException {
        String sPrefixOf_http__www_screen_co_jp_JDF_JDFSchema_3_0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        wtr.write("<");
        URelaxer.makeQName(sPrefixOf_http__www_screen_co_jp_JDF_JDFSchema_3_0, "TemplateSection", wtr);
        rNSContext_.makeNSMappings(wtr);
        if (ID_ != null) {
            wtr.write(" ");
            rNSContext_.makeQName("", "ID", wtr);
            wtr.write("=\"");
            wtr.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getID())));
            wtr.write("\"");
        }
        if (sectionName_ != null) {
            wtr.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionName", wtr);
            wtr.write("=\"");
            wtr.write(URelaxer.escapeAttrQuot(URelaxer.getString(this.getSectionName())));
            wtr.write("\"");
        }
        wtr.write(" ");
        rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIndex", wtr);
        wtr.write("=\"");
        wtr.write(URelaxer.getString(this.getSectionIndex()));
        wtr.write("\"");
        wtr.write(">");
        if (assemblyRef_ != null)
            assemblyRef_.makeTextElement(wtr);
        for(int i = 0, iSize = binderySignature_.size(); i < iSize; i++)
            ((BinderySignature)binderySignature_.get(i)).makeTextElement(wtr);
        if (strippingParams_ != null)
            strippingParams_.makeTextElement(wtr);
        for(int i = 0, iSize = device_.size(); i < iSize; i++)
            ((Device)device_.get(i)).makeTextElement(wtr);
        for(int i = 0, iSize = media_.size(); i < iSize; i++)
            ((Media)media_.get(i)).makeTextElement(wtr);
        for(int i = 0, iSize = runList_.size(); i < iSize; i++)
            ((RunList)runList_.get(i)).makeTextElement(wtr);
        wtr.write("</");
        URelaxer.makeQName(sPrefixOf_http__www_screen_co_jp_JDF_JDFSchema_3_0, "TemplateSection", wtr);
        wtr.write(">");
    }

    /**
     * PrintWriter prints do not throw IOException, so this version declares none.
     */
    public void makeTextElement(PrintWriter wtr) {
        String sPrefixOf_http__www_screen_co_jp_JDF_JDFSchema_3_0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        wtr.print("<");
        URelaxer.makeQName(sPrefixOf_http__www_screen_co_jp_JDF_JDFSchema_3_0, "TemplateSection", wtr);
        rNSContext_.makeNSMappings(wtr);
        if (ID_ != null) {
            wtr.print(" ");
            rNSContext_.makeQName("", "ID", wtr);
            wtr.print("=\"");
            wtr.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getID())));
            wtr.print("\"");
        }
        if (sectionName_ != null) {
            wtr.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionName", wtr);
            wtr.print("=\"");
            wtr.print(URelaxer.escapeAttrQuot(URelaxer.getString(this.getSectionName())));
            wtr.print("\"");
        }
        wtr.print(" ");
        rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIndex", wtr);
        wtr.print("=\"");
        wtr.print(URelaxer.getString(this.getSectionIndex()));
        wtr.print("\"");
        wtr.print(">");
        if (assemblyRef_ != null)
            assemblyRef_.makeTextElement(wtr);
        for(int i = 0, iSize = binderySignature_.size(); i < iSize; i++)
            ((BinderySignature)binderySignature_.get(i)).makeTextElement(wtr);
        if (strippingParams_ != null)
            strippingParams_.makeTextElement(wtr);
        for(int i = 0, iSize = device_.size(); i < iSize; i++)
            ((Device)device_.get(i)).makeTextElement(wtr);
        for(int i = 0, iSize = media_.size(); i < iSize; i++)
            ((Media)media_.get(i)).makeTextElement(wtr);
        for(int i = 0, iSize = runList_.size(); i < iSize; i++)
            ((RunList)runList_.get(i)).makeTextElement(wtr);
        wtr.print("</");
        URelaxer.makeQName(sPrefixOf_http__www_screen_co_jp_JDF_JDFSchema_3_0, "TemplateSection", wtr);
        wtr.print(">");
    }

    /**
     * Attributes are written inside makeTextElement; these three bodies write nothing.
     */
    public void makeTextAttribute(StringBuffer buf) {
    }

    public void makeTextAttribute(Writer wtr) throws IOException {
    }

    public void makeTextAttribute(PrintWriter wtr) {
    }

    public String getIDAsString() {
        return URelaxer.getString(this.getID());
    }

    public String getSectionNameAsString() {
        return URelaxer.getString(this.getSectionName());
    }

    /**
     * Converts the int index to text through URelaxer.getString.
     */
    public String getSectionIndexAsString() {
        return URelaxer.getString(this.getSectionIndex());
    }

    public void setIDByString(String s) {
        this.setID(s);
    }

    public void setSectionNameByString(String s) {
        this.setSectionName(s);
    }

    /**
     * Follows Integer.parseInt: "12" sets 12 and "-3" sets -3, while a null, blank or non-numeric
     * string throws NumberFormatException and leaves the index unchanged.
     */
    public void setSectionIndexByString(String s) {
        this.setSectionIndex(Integer.parseInt(s));
    }

    /**
     * Returns the XML text, and if building it throws, falls back to Object's class-name-and-hash
     * string.
     */
    public String toString() {
        try {
            return this.makeTextDocument();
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
     * Lists the direct children in serialization order, skipping absent single children; with no
     * children it returns a zero-length array. List entries go in as they are.
     */
    public IRNode[] rGetRNodes() {
        java.util.List children = new java.util.ArrayList();
        if (assemblyRef_ != null)
            children.add(assemblyRef_);
        children.addAll(binderySignature_);
        if (strippingParams_ != null)
            children.add(strippingParams_);
        children.addAll(device_);
        children.addAll(media_);
        children.addAll(runList_);
        return (IRNode[])children.toArray(new IRNode[children.size()]);
    }

    /**
     * Tests the shape without building anything: first the name and namespace, then the three
     * attributes, then the child elements. The element matches only if the stack reports no
     * remaining content at the end.
     */
    public static boolean isMatch(Element element) {
        if (!URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TemplateSection"))
            return false;
        RStack rStack = new RStack(element);
        // Each attribute check returns false at once when the attribute is missing, so ID,
        // SectionName and SectionIndex are all required here, even though makeElement omits a
        // string attribute that is null.
        if (!URelaxer.hasAttributeHungry(rStack, "ID"))
            return false;
        if (!URelaxer2.hasAttributeHungry(rStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionName"))
            return false;
        if (!URelaxer2.hasAttributeHungry(rStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIndex"))
            return false;
        {
            RInterleave rInterleave = new RInterleave(rStack);
            rInterleave.addElementSlot(AssemblyRef.class, "?");
            rInterleave.addElementSlot(BinderySignature.class, "*");
            rInterleave.addElementSlot(StrippingParams.class, "?");
            rInterleave.addElementSlot(Device.class, "*");
            rInterleave.addElementSlot(Media.class, "*");
            rInterleave.addElementSlot(RunList.class, "*");
            // consumes the matching child elements from the stack
            rInterleave.isMatch();
        }
        // The interleave's own result is ignored; this emptiness test decides whether all content
        // was accounted for.
        if (!rStack.isEmptyElement())
            return false;
        return true;
    }

    /**
     * Peeks without consuming, and an empty stack gives false.
     */
    public static boolean isMatch(RStack rStack) {
        Element element = rStack.peekElement();
        if (element == null)
            return false;
        return isMatch(element);
    }

    /**
     * Works like isMatch(RStack) but pops the element on success, so the caller moves to the next
     * sibling only when this one matched.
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
