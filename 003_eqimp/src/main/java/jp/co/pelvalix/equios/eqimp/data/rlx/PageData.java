/*
 * Maps one PageData element of the schema namespace hard-coded in this class to a Java object. It
 * holds twenty-three attributes, eighteen strings and five booleans, plus two ordered child lists
 * of PageElement and SeparationSpec objects. Reading goes through the setup overloads: the file,
 * URL, stream, reader, input-source and system-ID forms parse into a DOM Document, the Document
 * form takes its root element, and every path ends in init, which reads the attributes and gathers
 * children through RInterleave. Writing goes the other way: makeElement builds DOM nodes under a
 * given parent, makeDocument wraps that in a new Document, and the three makeTextElement overloads
 * emit the same markup as text, recursing into each child. Each add or set of a non-null child
 * points that child's parent back at this object, and rNSContext_ supplies the namespace
 * declarations and the element prefix used on output.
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

public class PageData implements Serializable, Cloneable, IRNSContainer, IRNode {

    /**
     * Namespace bookkeeping bound to this node and the schema URI. init hands it the declarations
     * found on the parsed element, makeElement applies it to each new DOM element, and the text
     * writers take the element prefix and the xmlns mappings from it. Each instance, copies
     * included, starts with its own fresh context, because neither setup(PageData) nor clone
     * transfers it.
     */
    private RNSContext rNSContext_ = new RNSContext(this,
                    "http://www.CIP4.org/JDFSchema_1_1");

    /**
     * The string attribute fields below are written out only when non-null. makeElement and all
     * three text writers skip a null one, so setting a field to null removes that attribute from
     * any later output.
     */
    private String assemblyIDs_; // Attribute
    private String catalogID_; // Attribute
    private String catalogDetails_; // Attribute
    private String foldOutPages_; // Attribute
    /**
     * The five boolean attribute fields start false and have no null state. makeElement and the
     * text writers always write them, so a false value appears as an explicit attribute in the
     * output even when nobody set it.
     */
    private boolean hasBleeds_;       // Attribute
    { hasBleeds_ = false ; }
    private boolean isBlank_; // Attribute
    { isBlank_ = false ; }
    private boolean isPrintable_;     // Attribute
    { isPrintable_ = false ; }
    private boolean isTrapped_;       // Attribute
    { isTrapped_ = false ; }
    private String jobID_; // Attribute
    private String pageFormat_; // Attribute
    private String pageIndex_; // Attribute
    private String pageLabel_; // Attribute
    private String pageLabelPrefix_; // Attribute
    private String pageLabelSuffix_; // Attribute
    private String pageStatus_; // Attribute
    private String productID_; // Attribute
    private String sourceTrimBox_; // Attribute
    private String sourceBleedBox_; // Attribute
    private String sourceClipBox_; // Attribute
    private boolean template_;    // Attribute
    { template_ = false ; }
    private String elementColorParams_; // Attribute
    private String imageCompressionParams_; // Attribute
    private String screeningParams_; // Attribute

    /**
     * Child lists, each kept in insertion order. A null passed to an add or set method is stored
     * as an entry like any other value. Both lists are created here and afterwards are only
     * cleared or refilled, never replaced, so the fields themselves are never null.
     */
    private List pageElement_ = new ArrayList(); // Element
    private List separationSpec_ = new ArrayList(); // Element

    /**
     * Owning node, assigned only through rSetParentRNode. No constructor or setup method sets it,
     * so it is null for a new or cloned instance until a parent adds this object.
     */
    private IRNode parentRNode_;      // ParentRNode

    /**
     * Creates an empty instance: string attributes null, booleans false, and both child lists
     * empty.
     */
    public PageData() {
            super();
    }

    /**
     * Deep-copies source through setup(PageData). The new object has its own namespace context, no
     * parent, and cloned children.
     */
    public PageData(final PageData source) {
            super();
            setup(source);
    }

    /**
     * Consumes the top element of rStack and fills this object from it (see setup(RStack)).
     */
    public PageData(final RStack rStack) {
            super();
            setup(rStack);
    }

    /**
     * Fills this object from the document's root element. The root's name is not checked on this
     * path; only isMatch checks it.
     */
    public PageData(final Document document) {
            super();
            setup(document);
    }

    /**
     * Reads the given element in place; no stack is consumed.
     */
    public PageData(final Element element) {
            super();
            setup(element);
    }

    /**
     * The parsing constructors delegate to the matching setup overload. An I/O, SAX or parser
     * configuration failure therefore escapes the constructor, and no instance is produced.
     */
    public PageData(final File file) throws IOException, SAXException, ParserConfigurationException {
            super();
            setup(file);
    }

    public PageData(final String systemID) throws IOException, SAXException, ParserConfigurationException {
            super();
            setup(systemID);
    }

    public PageData(final URL url) throws IOException, SAXException, ParserConfigurationException {
            super();
            setup(url);
    }

    public PageData(final InputStream byteStream) throws IOException, SAXException, ParserConfigurationException {
            super();
            setup(byteStream);
    }

    public PageData(final InputSource inputSource) throws IOException, SAXException, ParserConfigurationException {
            super();
            setup(inputSource);
    }

    public PageData(final Reader reader) throws IOException, SAXException, ParserConfigurationException {
            super();
            setup(reader);
    }

    /**
     * Copies all twenty-three attributes from node through its getters and this object's setters,
     * then replaces both child lists with clones of node's children. Afterwards the two objects
     * share no child objects, and each clone's parent is this. For example, a source with three
     * PageElement children gives this object three new PageElement clones in the same order. The
     * namespace context and parent reference are not copied. Passing this object itself empties
     * both lists, because each list is cleared before the source's size is read.
     */
    public void setup(final PageData node) {
            setAssemblyIDs(node.getAssemblyIDs());
            setCatalogID(node.getCatalogID());
            setCatalogDetails(node.getCatalogDetails());
            setFoldOutPages(node.getFoldOutPages());
            setHasBleeds(node.getHasBleeds());
            setIsBlank(node.getIsBlank());
            setIsPrintable(node.getIsPrintable());
            setIsTrapped(node.getIsTrapped());
            setJobID(node.getJobID());
            setPageFormat(node.getPageFormat());
            setPageIndex(node.getPageIndex());
            setPageLabel(node.getPageLabel());
            setPageLabelPrefix(node.getPageLabelPrefix());
            setPageLabelSuffix(node.getPageLabelSuffix());
            setPageStatus(node.getPageStatus());
            setProductID(node.getProductID());
            setSourceTrimBox(node.getSourceTrimBox());
            setSourceBleedBox(node.getSourceBleedBox());
            setSourceClipBox(node.getSourceClipBox());
            setTemplate(node.getTemplate());
            setElementColorParams(node.getElementColorParams());
            setImageCompressionParams(node.getImageCompressionParams());
            setScreeningParams(node.getScreeningParams());
            // The list is cleared first so children from an earlier parse or copy do not remain.
            // Each child is attached through addPageElement, which also sets its parent to this.
            pageElement_.clear();
            for (int i = 0, size = node.pageElement_.size(); i < size; i += 1)
                addPageElement((PageElement) node.getPageElement(i).clone());
            // Same replacement for the SeparationSpec children, again cloned one by one in source
            // order.
            separationSpec_.clear();
            for (int i = 0, size = node.separationSpec_.size(); i < size; i += 1)
                addSeparationSpec((SeparationSpec) node.getSeparationSpec(i).clone());
    }

    /**
     * Only the root element is read. Nodes outside it in the Document, such as top-level comments,
     * are ignored.
     */
    public void setup(final Document document) {
            setup(document.getDocumentElement());
    }

    /**
     * Unlike setup(RStack), this reads the element directly and takes nothing from a caller-owned
     * stack.
     */
    public void setup(final Element element) {
            init(element);
    }

    /**
     * Pops the element at the top of the caller's stack, so after this call the stack has moved
     * past it. isMatch(RStack) can test that element beforehand without consuming it.
     */
    public void setup(final RStack rStack) {
            init(rStack.popElement());
    }

    /**
     * Overwrites this object's state from element. It builds a private RStack over the element,
     * and the interleave at the end takes child elements from that stack. init itself does not
     * check the element's name or namespace.
     */
    private void init(final Element element) {
        final RStack rStack = new RStack(element);
        // Hands the input element's namespace declarations to the context, which the output
        // methods later consult for prefixes and xmlns mappings.
        rNSContext_.declareNamespace(element);
        // Each attribute field is assigned, not merged, so calling setup again on an existing
        // object replaces every earlier attribute value.
        assemblyIDs_ = URelaxer.getAttributePropertyAsString(element, "AssemblyIDs");
        catalogID_ = URelaxer.getAttributePropertyAsString(element, "CatalogID");
        catalogDetails_ = URelaxer.getAttributePropertyAsString(element, "CatalogDetails");
        foldOutPages_ = URelaxer.getAttributePropertyAsString(element, "FoldOutPages");
        // The boolean helper returns a primitive, so these five fields always end with a definite
        // true or false after a parse.
        hasBleeds_ = URelaxer.getAttributePropertyAsBoolean(element, "HasBleeds");
        isBlank_ = URelaxer.getAttributePropertyAsBoolean(element, "IsBlank");
        isPrintable_ = URelaxer.getAttributePropertyAsBoolean(element, "IsPrintable");
        isTrapped_ = URelaxer.getAttributePropertyAsBoolean(element, "IsTrapped");
        jobID_ = URelaxer.getAttributePropertyAsString(element, "JobID");
        pageFormat_ = URelaxer.getAttributePropertyAsString(element, "PageFormat");
        pageIndex_ = URelaxer.getAttributePropertyAsString(element, "PageIndex");
        pageLabel_ = URelaxer.getAttributePropertyAsString(element, "PageLabel");
        pageLabelPrefix_ = URelaxer.getAttributePropertyAsString(element, "PageLabelPrefix");
        pageLabelSuffix_ = URelaxer.getAttributePropertyAsString(element, "PageLabelSuffix");
        pageStatus_ = URelaxer.getAttributePropertyAsString(element, "PageStatus");
        productID_ = URelaxer.getAttributePropertyAsString(element, "ProductID");
        sourceTrimBox_ = URelaxer.getAttributePropertyAsString(element, "SourceTrimBox");
        sourceBleedBox_ = URelaxer.getAttributePropertyAsString(element, "SourceBleedBox");
        sourceClipBox_ = URelaxer.getAttributePropertyAsString(element, "SourceClipBox");
        template_ = URelaxer.getAttributePropertyAsBoolean(element, "Template");
        elementColorParams_ = URelaxer.getAttributePropertyAsString(element, "ElementColorParams");
        imageCompressionParams_ = URelaxer.getAttributePropertyAsString(element, "ImageCompressionParams");
        screeningParams_ = URelaxer.getAttributePropertyAsString(element, "ScreeningParams");
        // One slot is registered per child class, each with the "*" marker. The interleave then
        // hands back the collected children grouped by class.
        final RInterleave rInterleave = new RInterleave(rStack);
        rInterleave.addElementSlot(PageElement.class, "*");
        rInterleave.addElementSlot(SeparationSpec.class, "*");
        // The lists are replaced only when the interleave matches. Otherwise both keep whatever
        // they held before this call, which for a new object is nothing.
        if (rInterleave.isMatch()) {
            // setPageElement(array) clears the list, keeps the interleave's order, and sets each
            // child's parent to this.
            setPageElement((PageElement[]) rInterleave.getPropertyList(PageElement.class));
            setSeparationSpec((SeparationSpec[]) rInterleave.getPropertyList(SeparationSpec.class));
        }
    }

    /**
     * Returns a deep copy through the copy constructor instead of Object.clone, so the child lists
     * are new and hold cloned children. No CloneNotSupportedException can arise here.
     */
    public Object clone() {
            return new PageData(this);
    }

    /**
     * Builds this node as a new DOM element in the parent's document and appends it to parent as
     * its last child. parent may be a Document, in which case the element becomes its root, as in
     * makeDocument. Otherwise parent may be any node that belongs to a document.
     */
    public void makeElement(final Node parent) {
        // A Document's getOwnerDocument is null, so a Document parent is used directly, while any
        // other node supplies its owner.
        final Document document = (parent instanceof Document
                                        ? (Document) parent : parent.getOwnerDocument());
        final Element element = document.createElementNS(
                        "http://www.CIP4.org/JDFSchema_1_1", "PageData");
        // Applies the context's namespace declarations to the new element before any attribute is
        // added.
        rNSContext_.setupNamespace(element);
        // String attributes are set only when non-null; the four booleans that follow and Template
        // are set unconditionally.
        if (assemblyIDs_ != null)
        URelaxer.setAttributePropertyByString(element, "AssemblyIDs", assemblyIDs_);
        if (catalogID_ != null)
        URelaxer.setAttributePropertyByString(element, "CatalogID", catalogID_);
        if (catalogDetails_ != null)
        URelaxer.setAttributePropertyByString(element, "CatalogDetails", catalogDetails_);
        if (foldOutPages_ != null)
        URelaxer.setAttributePropertyByString(element, "FoldOutPages", foldOutPages_);
        // Booleans are always written, so an element built from a new object carries HasBleeds,
        // IsBlank, IsPrintable, IsTrapped and Template, all false.
        URelaxer.setAttributePropertyByBoolean(element, "HasBleeds", hasBleeds_);
        URelaxer.setAttributePropertyByBoolean(element, "IsBlank", isBlank_);
        URelaxer.setAttributePropertyByBoolean(element, "IsPrintable", isPrintable_);
        URelaxer.setAttributePropertyByBoolean(element, "IsTrapped", isTrapped_);
        if (jobID_ != null)
        URelaxer.setAttributePropertyByString(element, "JobID", jobID_);
        if (pageFormat_ != null)
        URelaxer.setAttributePropertyByString(element, "PageFormat", pageFormat_);
        if (pageIndex_ != null)
        URelaxer.setAttributePropertyByString(element, "PageIndex", pageIndex_);
        if (pageLabel_ != null)
        URelaxer.setAttributePropertyByString(element, "PageLabel", pageLabel_);
        if (pageLabelPrefix_ != null)
        URelaxer.setAttributePropertyByString(element, "PageLabelPrefix", pageLabelPrefix_);
        if (pageLabelSuffix_ != null)
        URelaxer.setAttributePropertyByString(element, "PageLabelSuffix", pageLabelSuffix_);
        if (pageStatus_ != null)
        URelaxer.setAttributePropertyByString(element, "PageStatus", pageStatus_);
        if (productID_ != null)
        URelaxer.setAttributePropertyByString(element, "ProductID", productID_);
        if (sourceTrimBox_ != null)
        URelaxer.setAttributePropertyByString(element, "SourceTrimBox", sourceTrimBox_);
        if (sourceBleedBox_ != null)
        URelaxer.setAttributePropertyByString(element, "SourceBleedBox", sourceBleedBox_);
        if (sourceClipBox_ != null)
        URelaxer.setAttributePropertyByString(element, "SourceClipBox", sourceClipBox_);
        URelaxer.setAttributePropertyByBoolean(element, "Template", template_);
        if (elementColorParams_ != null)
        URelaxer.setAttributePropertyByString(element, "ElementColorParams", elementColorParams_);
        if (imageCompressionParams_ != null)
        URelaxer.setAttributePropertyByString(element, "ImageCompressionParams", imageCompressionParams_);
        if (screeningParams_ != null)
        URelaxer.setAttributePropertyByString(element, "ScreeningParams", screeningParams_);
        // Children are built inside this element before it is attached to parent: every
        // PageElement first, then every SeparationSpec. An input ordered PageElement,
        // SeparationSpec, PageElement is therefore written back as PageElement, PageElement,
        // SeparationSpec.
        for (int i = 0, size = pageElement_.size(); i < size; i += 1)
            ((PageElement) pageElement_.get(i)).makeElement(element);
        for (int i = 0, size = separationSpec_.size(); i < size; i += 1)
            ((SeparationSpec) separationSpec_.get(i)).makeElement(element);
        // The element is attached only after its attributes and children are complete, so parent
        // receives the finished subtree in a single append.
        parent.appendChild(element);
    }

    /**
     * Converts the file to a URL and parses through setup(URL).
     */
    public void setup(final File file) throws IOException, SAXException, ParserConfigurationException {
            setup(file.toURL());
    }

    /**
     * Parses the resource named by systemID into a Document with UJAXP, then reads its root
     * element through setup(Document). The second argument 2 is the same value every parsing
     * overload passes.
     */
    public void setup(final String systemID) throws IOException, SAXException, ParserConfigurationException {
            setup(UJAXP.getDocument(systemID, 2));
    }

    /**
     * Same path as the system-ID form, with the URL as the parse source.
     */
    public void setup(final URL url) throws IOException, SAXException, ParserConfigurationException {
            setup(UJAXP.getDocument(url, 2));
    }

    /**
     * Parses the bytes into a Document, then reads its root element through setup(Document).
     */
    public void setup(final InputStream byteStream) throws IOException, SAXException, ParserConfigurationException {
            setup(UJAXP.getDocument(byteStream, 2));
    }

    /**
     * Same parse-then-read path, taking the source through SAX's InputSource.
     */
    public void setup(final InputSource inputSource) throws IOException, SAXException, ParserConfigurationException {
            setup(UJAXP.getDocument(inputSource, 2));
    }

    /**
     * Same parse-then-read path for character input.
     */
    public void setup(final Reader reader) throws IOException, SAXException, ParserConfigurationException {
            setup(UJAXP.getDocument(reader, 2));
    }

    /**
     * Creates an empty Document and lets makeElement append this node to it, so the result has
     * PageData as its document element.
     */
    public Document makeDocument() throws ParserConfigurationException {
        final Document document = UJAXP.makeDocument();
        makeElement(document);
        return document;
    }

    /**
     * Returns the live context, not a copy, so changes made through it affect every later output
     * call.
     */
    public final RNSContext rGetRNSContext() {
            return rNSContext_;
    }

    /**
     * Replacing the context changes the prefix and namespace declarations used by later
     * makeElement and makeTextElement calls.
     */
    public final void rSetRNSContext(final RNSContext rNSContext) {
            rNSContext_ = rNSContext;
    }

//
// Attribute Properties
//

    public final String getAssemblyIDs() {
            return assemblyIDs_;
    }

    /**
     * The attribute setters store the value as given, with no validation. Setting a string
     * attribute to null makes every output method omit it.
     */
    public final void setAssemblyIDs(final String assemblyIDs) {
            assemblyIDs_ = assemblyIDs;
    }

    public final String getCatalogID() {
            return catalogID_;
    }

    public final void setCatalogID(final String catalogID) {
            catalogID_ = catalogID;
    }

    public final String getCatalogDetails() {
            return catalogDetails_;
    }

    public final void setCatalogDetails(final String catalogDetails) {
            catalogDetails_ = catalogDetails;
    }

    public final String getFoldOutPages() {
            return foldOutPages_;
    }

    public final void setFoldOutPages(final String foldOutPages) {
            foldOutPages_ = foldOutPages;
    }

    /**
     * The boolean getters return false on a new object, since the fields start false.
     */
    public final boolean getHasBleeds() {
            return hasBleeds_;
    }

    public final void setHasBleeds(final boolean hasBleeds) {
            hasBleeds_ = hasBleeds;
    }

    public final boolean getIsBlank() {
            return isBlank_;
    }

    public final void setIsBlank(final boolean isBlank) {
            isBlank_ = isBlank;
    }

    public final boolean getIsPrintable() {
            return isPrintable_;
    }

    public final void setIsPrintable(final boolean isPrintable) {
            isPrintable_ = isPrintable;
    }

    public final boolean getIsTrapped() {
            return isTrapped_;
    }

    public final void setIsTrapped(final boolean isTrapped) {
            isTrapped_ = isTrapped;
    }

    public final String getJobID() {
            return jobID_;
    }

    public final void setJobID(final String jobID) {
            jobID_ = jobID;
    }

    public final String getPageFormat() {
            return pageFormat_;
    }

    public final void setPageFormat(final String pageFormat) {
            pageFormat_ = pageFormat;
    }

    public final String getPageIndex() {
            return pageIndex_;
    }

    public final void setPageIndex(final String pageIndex) {
            pageIndex_ = pageIndex;
    }

    public final String getPageLabel() {
            return pageLabel_;
    }

    public final void setPageLabel(final String pageLabel) {
            pageLabel_ = pageLabel;
    }

    public final String getPageLabelPrefix() {
            return pageLabelPrefix_;
    }

    public final void setPageLabelPrefix(final String pageLabelPrefix) {
            pageLabelPrefix_ = pageLabelPrefix;
    }

    public final String getPageLabelSuffix() {
            return pageLabelSuffix_;
    }

    public final void setPageLabelSuffix(final String pageLabelSuffix) {
            pageLabelSuffix_ = pageLabelSuffix;
    }

    public final String getPageStatus() {
            return pageStatus_;
    }

    public final void setPageStatus(final String pageStatus) {
            pageStatus_ = pageStatus;
    }

    public final String getProductID() {
            return productID_;
    }

    public final void setProductID(final String productID) {
            productID_ = productID;
    }

    public final String getSourceTrimBox() {
            return sourceTrimBox_;
    }

    public final void setSourceTrimBox(final String sourceTrimBox) {
            sourceTrimBox_ = sourceTrimBox;
    }

    public final String getSourceBleedBox() {
            return sourceBleedBox_;
    }

    public final void setSourceBleedBox(final String sourceBleedBox) {
            sourceBleedBox_ = sourceBleedBox;
    }

    public final String getSourceClipBox() {
            return sourceClipBox_;
    }

    public final void setSourceClipBox(final String sourceClipBox) {
            sourceClipBox_ = sourceClipBox;
    }

    public final boolean getTemplate() {
            return template_;
    }

    public final void setTemplate(final boolean template) {
            template_ = template;
    }

    public final String getElementColorParams() {
            return elementColorParams_;
    }

    public final void setElementColorParams(final String elementColorParams) {
            elementColorParams_ = elementColorParams;
    }

    public final String getImageCompressionParams() {
            return imageCompressionParams_;
    }

    public final void setImageCompressionParams(final String imageCompressionParams) {
            imageCompressionParams_ = imageCompressionParams;
    }

    public final String getScreeningParams() {
            return screeningParams_;
    }

    public final void setScreeningParams(final String screeningParams) {
            screeningParams_ = screeningParams;
    }

//
// Relaxed Element Properties
//

    public final PageElement[] getPageElement() {
            // Returns a new array sized to the list, so changing the array does not change this
            // object. The PageElement objects themselves are shared, not copied.
            PageElement[] pageElement = new PageElement[pageElement_.size()];
            return (PageElement[]) pageElement_.toArray(pageElement);
    }

    /**
     * Replaces all children with the array's entries in order, and each entry's parent is set to
     * this. An empty array just empties the list.
     */
    public final void setPageElement(final PageElement[] pageElement) {
            pageElement_.clear();
            for (int i = 0; i < pageElement.length; i += 1)
                addPageElement(pageElement[i]);
            for (int i = 0; i < pageElement.length; i += 1)
                pageElement[i].rSetParentRNode(this);
    }

    /**
     * Replaces the list with exactly this one entry. Passing null leaves a list of size one
     * holding null, not an empty list.
     */
    public final void setPageElement(final PageElement pageElement) {
            pageElement_.clear();
            addPageElement(pageElement);
            if (pageElement != null)
                pageElement.rSetParentRNode(this);
    }

    /**
     * Appends at the end. A non-null child's parent becomes this, and a null is stored without any
     * parent update.
     */
    public final void addPageElement(final PageElement pageElement) {
            pageElement_.add(pageElement);
            if (pageElement != null)
                pageElement.rSetParentRNode(this);
    }

    /**
     * Appends each entry in order after the existing children, unlike setPageElement(array), which
     * clears the list first.
     */
    public final void addPageElement(final PageElement[] pageElement) {
            for (int i = 0; i < pageElement.length; i += 1)
                addPageElement(pageElement[i]);
            for (int i = 0; i < pageElement.length; i += 1)
                pageElement[i].rSetParentRNode(this);
    }

    /**
     * Counts every stored entry, including null entries added through the add or set methods.
     */
    public final int sizePageElement() {
            return pageElement_.size();
    }

    /**
     * The index follows List rules: it runs from 0 to sizePageElement() - 1, and any other value
     * throws IndexOutOfBoundsException.
     */
    public final PageElement getPageElement(final int index) {
            return ((PageElement) pageElement_.get(index));
    }

    /**
     * Overwrites the entry at index. The replaced child's parent reference is left as it was,
     * since nothing here resets it.
     */
    public final void setPageElement(final int index, final PageElement pageElement) {
            pageElement_.set(index, pageElement);
            if (pageElement != null)
                pageElement.rSetParentRNode(this);
    }

    /**
     * Inserts at index and shifts later entries up by one; index may equal sizePageElement() to
     * append. With three children, index 1 makes the new child second and the old second child
     * third.
     */
    public final void addPageElement(final int index, final PageElement pageElement) {
            pageElement_.add(index, pageElement);
            if (pageElement != null)
                pageElement.rSetParentRNode(this);
    }

    /**
     * Removes by position and shifts later entries down. The removed child's parent reference is
     * left unchanged.
     */
    public final void removePageElement(final int index) {
            pageElement_.remove(index);
    }

    /**
     * Removes only the first entry equal to pageElement under equals. If none matches, the list is
     * unchanged.
     */
    public final void removePageElement(final PageElement pageElement) {
            pageElement_.remove(pageElement);
    }

    /**
     * Empties the list without touching the children's parent references.
     */
    public final void clearPageElement() {
            pageElement_.clear();
    }

    /**
     * Same copy-out behaviour as getPageElement(): the array is new, but the SeparationSpec
     * objects are shared.
     */
    public final SeparationSpec[] getSeparationSpec() {
            SeparationSpec[] separationSpec = new SeparationSpec[separationSpec_.size()];
            return (SeparationSpec[]) separationSpec_.toArray(separationSpec);
    }

    /**
     * Clears the list, then adds each entry in order. An empty array leaves no SeparationSpec
     * children.
     */
    public final void setSeparationSpec(final SeparationSpec[] separationSpec) {
            separationSpec_.clear();
            for (int i = 0; i < separationSpec.length; i += 1)
                addSeparationSpec(separationSpec[i]);
            for (int i = 0; i < separationSpec.length; i += 1)
                separationSpec[i].rSetParentRNode(this);
    }

    /**
     * Replaces the list with one entry; a null argument is stored as that single entry.
     */
    public final void setSeparationSpec(final SeparationSpec separationSpec) {
            separationSpec_.clear();
            addSeparationSpec(separationSpec);
            if (separationSpec != null)
                separationSpec.rSetParentRNode(this);
    }

    /**
     * Appends at the end and sets the parent of a non-null entry to this.
     */
    public final void addSeparationSpec(final SeparationSpec separationSpec) {
            separationSpec_.add(separationSpec);
            if (separationSpec != null)
                separationSpec.rSetParentRNode(this);
    }

    /**
     * Appends without clearing, unlike setSeparationSpec(array).
     */
    public final void addSeparationSpec(final SeparationSpec[] separationSpec) {
            for (int i = 0; i < separationSpec.length; i += 1)
                addSeparationSpec(separationSpec[i]);
            for (int i = 0; i < separationSpec.length; i += 1)
                separationSpec[i].rSetParentRNode(this);
    }

    public final int sizeSeparationSpec() {
            return separationSpec_.size();
    }

    /**
     * The index must lie between 0 and sizeSeparationSpec() - 1, or List throws
     * IndexOutOfBoundsException.
     */
    public final SeparationSpec getSeparationSpec(final int index) {
            return ((SeparationSpec) separationSpec_.get(index));
    }

    /**
     * Replacing an entry leaves the old child's parent reference pointing at this.
     */
    public final void setSeparationSpec(final int index, final SeparationSpec separationSpec) {
            separationSpec_.set(index, separationSpec);
            if (separationSpec != null)
                separationSpec.rSetParentRNode(this);
    }

    /**
     * The insert position follows List.add(int, Object): index may run from 0 to
     * sizeSeparationSpec() inclusive.
     */
    public final void addSeparationSpec(final int index, final SeparationSpec separationSpec) {
            separationSpec_.add(index, separationSpec);
            if (separationSpec != null)
                separationSpec.rSetParentRNode(this);
    }

    /**
     * Removes by position; the removed child keeps its parent reference.
     */
    public final void removeSeparationSpec(final int index) {
            separationSpec_.remove(index);
    }

    /**
     * Removes only the first equal entry; a value not in the list is ignored.
     */
    public final void removeSeparationSpec(final SeparationSpec separationSpec) {
            separationSpec_.remove(separationSpec);
    }

    public final void clearSeparationSpec() {
            separationSpec_.clear();
    }

    /**
     * Serializes this subtree to a string through the StringBuffer writer. The result holds only
     * the PageData element and its children; no XML declaration is added here.
     */
    public String makeTextDocument() {
            StringBuffer buffer = new StringBuffer();
            makeTextElement(buffer);
            return new String(buffer);
    }

    /**
     * Writes this element as text. The output is the start tag with its qualified name, the
     * context's namespace mappings, the attributes in a fixed order, the children, and then the
     * end tag. The tag is never self-closed, so an element with no children still gets separate
     * start and end tags. Attribute names are built with an empty prefix argument, while the
     * element name uses the prefix the context maps to the schema URI.
     */
    public void makeTextElement(final StringBuffer buffer) {
        // The prefix is looked up once and used for both the start and end tags, so the two names
        // match.
        final String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        buffer.append("<");
        URelaxer.makeQName(prefix, "PageData", buffer);
        rNSContext_.makeNSMappings(buffer);
        // Each string attribute is written only when non-null. Its value goes through
        // escapeAttrQuot because it is placed inside double quotes.
        if (assemblyIDs_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "AssemblyIDs", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAssemblyIDs())));
            buffer.append("\"");
        }
        if (catalogID_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "CatalogID", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCatalogID())));
            buffer.append("\"");
        }
        if (catalogDetails_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "CatalogDetails", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCatalogDetails())));
            buffer.append("\"");
        }
        if (foldOutPages_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "FoldOutPages", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getFoldOutPages())));
            buffer.append("\"");
        }
        // The boolean attributes are always written, and their text from URelaxer.getString is
        // appended without escapeAttrQuot.
        buffer.append(" ");
        rNSContext_.makeQName("", "HasBleeds", buffer);
        buffer.append("=\"");
        buffer.append(URelaxer.getString(getHasBleeds()));
        buffer.append("\"");
        buffer.append(" ");
        rNSContext_.makeQName("", "IsBlank", buffer);
        buffer.append("=\"");
        buffer.append(URelaxer.getString(getIsBlank()));
        buffer.append("\"");
        buffer.append(" ");
        rNSContext_.makeQName("", "IsPrintable", buffer);
        buffer.append("=\"");
        buffer.append(URelaxer.getString(getIsPrintable()));
        buffer.append("\"");
        buffer.append(" ");
        rNSContext_.makeQName("", "IsTrapped", buffer);
        buffer.append("=\"");
        buffer.append(URelaxer.getString(getIsTrapped()));
        buffer.append("\"");
        if (jobID_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "JobID", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getJobID())));
            buffer.append("\"");
        }
        if (pageFormat_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "PageFormat", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPageFormat())));
            buffer.append("\"");
        }
        if (pageIndex_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "PageIndex", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPageIndex())));
            buffer.append("\"");
        }
        if (pageLabel_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "PageLabel", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPageLabel())));
            buffer.append("\"");
        }
        if (pageLabelPrefix_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "PageLabelPrefix", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPageLabelPrefix())));
            buffer.append("\"");
        }
        if (pageLabelSuffix_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "PageLabelSuffix", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPageLabelSuffix())));
            buffer.append("\"");
        }
        if (pageStatus_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "PageStatus", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPageStatus())));
            buffer.append("\"");
        }
        if (productID_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "ProductID", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getProductID())));
            buffer.append("\"");
        }
        if (sourceTrimBox_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "SourceTrimBox", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSourceTrimBox())));
            buffer.append("\"");
        }
        if (sourceBleedBox_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "SourceBleedBox", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSourceBleedBox())));
            buffer.append("\"");
        }
        if (sourceClipBox_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "SourceClipBox", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSourceClipBox())));
            buffer.append("\"");
        }
        // Template is written unconditionally, like the other booleans, between SourceClipBox and
        // ElementColorParams in the fixed attribute order.
        buffer.append(" ");
        rNSContext_.makeQName("", "Template", buffer);
        buffer.append("=\"");
        buffer.append(URelaxer.getString(getTemplate()));
        buffer.append("\"");
        if (elementColorParams_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "ElementColorParams", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getElementColorParams())));
            buffer.append("\"");
        }
        if (imageCompressionParams_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "ImageCompressionParams", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getImageCompressionParams())));
            buffer.append("\"");
        }
        if (screeningParams_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("", "ScreeningParams", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getScreeningParams())));
            buffer.append("\"");
        }
        // The start tag closes here even when both child lists are empty.
        buffer.append(">");
        // Children are written in the same grouped order as makeElement: every PageElement, then
        // every SeparationSpec. Each child writes its own complete element into the same buffer.
        for (int i = 0, size = pageElement_.size(); i < size; i += 1)
            ((PageElement) pageElement_.get(i)).makeTextElement(buffer);
        for (int i = 0, size = separationSpec_.size(); i < size; i += 1)
            ((SeparationSpec) separationSpec_.get(i)).makeTextElement(buffer);
        // Closes with the same qualified name as the start tag.
        buffer.append("</");
        URelaxer.makeQName(prefix, "PageData", buffer);
        buffer.append(">");
    }

    /**
     * Produces the same sequence as the StringBuffer version, written straight to writer. An
     * IOException from any write stops output part way and leaves a partial element in the writer.
     */
    public void makeTextElement(final Writer writer) throws IOException {
        final String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        writer.write("<");
        URelaxer.makeQName(prefix, "PageData", writer);
        rNSContext_.makeNSMappings(writer);
        if (assemblyIDs_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "AssemblyIDs", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAssemblyIDs())));
            writer.write("\"");
        }
        if (catalogID_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "CatalogID", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCatalogID())));
            writer.write("\"");
        }
        if (catalogDetails_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "CatalogDetails", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCatalogDetails())));
            writer.write("\"");
        }
        if (foldOutPages_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "FoldOutPages", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getFoldOutPages())));
            writer.write("\"");
        }
        writer.write(" ");
        rNSContext_.makeQName("", "HasBleeds", writer);
        writer.write("=\"");
        writer.write(URelaxer.getString(getHasBleeds()));
        writer.write("\"");
        writer.write(" ");
        rNSContext_.makeQName("", "IsBlank", writer);
        writer.write("=\"");
        writer.write(URelaxer.getString(getIsBlank()));
        writer.write("\"");
        writer.write(" ");
        rNSContext_.makeQName("", "IsPrintable", writer);
        writer.write("=\"");
        writer.write(URelaxer.getString(getIsPrintable()));
        writer.write("\"");
        writer.write(" ");
        rNSContext_.makeQName("", "IsTrapped", writer);
        writer.write("=\"");
        writer.write(URelaxer.getString(getIsTrapped()));
        writer.write("\"");
        if (jobID_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "JobID", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getJobID())));
            writer.write("\"");
        }
        if (pageFormat_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "PageFormat", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPageFormat())));
            writer.write("\"");
        }
        if (pageIndex_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "PageIndex", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPageIndex())));
            writer.write("\"");
        }
        if (pageLabel_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "PageLabel", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPageLabel())));
            writer.write("\"");
        }
        if (pageLabelPrefix_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "PageLabelPrefix", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPageLabelPrefix())));
            writer.write("\"");
        }
        if (pageLabelSuffix_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "PageLabelSuffix", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPageLabelSuffix())));
            writer.write("\"");
        }
        if (pageStatus_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "PageStatus", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPageStatus())));
            writer.write("\"");
        }
        if (productID_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "ProductID", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getProductID())));
            writer.write("\"");
        }
        if (sourceTrimBox_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "SourceTrimBox", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSourceTrimBox())));
            writer.write("\"");
        }
        if (sourceBleedBox_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "SourceBleedBox", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSourceBleedBox())));
            writer.write("\"");
        }
        if (sourceClipBox_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "SourceClipBox", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSourceClipBox())));
            writer.write("\"");
        }
        writer.write(" ");
        rNSContext_.makeQName("", "Template", writer);
        writer.write("=\"");
        writer.write(URelaxer.getString(getTemplate()));
        writer.write("\"");
        if (elementColorParams_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "ElementColorParams", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getElementColorParams())));
            writer.write("\"");
        }
        if (imageCompressionParams_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "ImageCompressionParams", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getImageCompressionParams())));
            writer.write("\"");
        }
        if (screeningParams_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("", "ScreeningParams", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getScreeningParams())));
            writer.write("\"");
        }
        writer.write(">");
        for (int i = 0, size = pageElement_.size(); i < size; i += 1)
            ((PageElement) pageElement_.get(i)).makeTextElement(writer);
        for (int i = 0, size = separationSpec_.size(); i < size; i += 1)
            ((SeparationSpec) separationSpec_.get(i)).makeTextElement(writer);
        writer.write("</");
        URelaxer.makeQName(prefix, "PageData", writer);
        writer.write(">");
    }

    /**
     * Produces the same output as the other two overloads. PrintWriter does not throw IOException,
     * so a failed write shows up only through the writer's checkError method.
     */
    public void makeTextElement(final PrintWriter writer) {
        final String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        writer.print("<");
        URelaxer.makeQName(prefix, "PageData", writer);
        rNSContext_.makeNSMappings(writer);
        if (assemblyIDs_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "AssemblyIDs", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAssemblyIDs())));
            writer.print("\"");
        }
        if (catalogID_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "CatalogID", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCatalogID())));
            writer.print("\"");
        }
        if (catalogDetails_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "CatalogDetails", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCatalogDetails())));
            writer.print("\"");
        }
        if (foldOutPages_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "FoldOutPages", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getFoldOutPages())));
            writer.print("\"");
        }
        writer.print(" ");
        rNSContext_.makeQName("", "HasBleeds", writer);
        writer.print("=\"");
        writer.print(URelaxer.getString(getHasBleeds()));
        writer.print("\"");
        writer.print(" ");
        rNSContext_.makeQName("", "IsBlank", writer);
        writer.print("=\"");
        writer.print(URelaxer.getString(getIsBlank()));
        writer.print("\"");
        writer.print(" ");
        rNSContext_.makeQName("", "IsPrintable", writer);
        writer.print("=\"");
        writer.print(URelaxer.getString(getIsPrintable()));
        writer.print("\"");
        writer.print(" ");
        rNSContext_.makeQName("", "IsTrapped", writer);
        writer.print("=\"");
        writer.print(URelaxer.getString(getIsTrapped()));
        writer.print("\"");
        if (jobID_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "JobID", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getJobID())));
            writer.print("\"");
        }
        if (pageFormat_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "PageFormat", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPageFormat())));
            writer.print("\"");
        }
        if (pageIndex_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "PageIndex", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPageIndex())));
            writer.print("\"");
        }
        if (pageLabel_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "PageLabel", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPageLabel())));
            writer.print("\"");
        }
        if (pageLabelPrefix_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "PageLabelPrefix", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPageLabelPrefix())));
            writer.print("\"");
        }
        if (pageLabelSuffix_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "PageLabelSuffix", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPageLabelSuffix())));
            writer.print("\"");
        }
        if (pageStatus_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "PageStatus", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPageStatus())));
            writer.print("\"");
        }
        if (productID_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "ProductID", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getProductID())));
            writer.print("\"");
        }
        if (sourceTrimBox_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "SourceTrimBox", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSourceTrimBox())));
            writer.print("\"");
        }
        if (sourceBleedBox_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "SourceBleedBox", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSourceBleedBox())));
            writer.print("\"");
        }
        if (sourceClipBox_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "SourceClipBox", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSourceClipBox())));
            writer.print("\"");
        }
        writer.print(" ");
        rNSContext_.makeQName("", "Template", writer);
        writer.print("=\"");
        writer.print(URelaxer.getString(getTemplate()));
        writer.print("\"");
        if (elementColorParams_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "ElementColorParams", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getElementColorParams())));
            writer.print("\"");
        }
        if (imageCompressionParams_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "ImageCompressionParams", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getImageCompressionParams())));
            writer.print("\"");
        }
        if (screeningParams_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("", "ScreeningParams", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getScreeningParams())));
            writer.print("\"");
        }
        writer.print(">");
        for (int i = 0, size = pageElement_.size(); i < size; i += 1)
            ((PageElement) pageElement_.get(i)).makeTextElement(writer);
        for (int i = 0, size = separationSpec_.size(); i < size; i += 1)
            ((SeparationSpec) separationSpec_.get(i)).makeTextElement(writer);
        writer.print("</");
        URelaxer.makeQName(prefix, "PageData", writer);
        writer.print(">");
    }

//
// Utility
//

    public void makeTextAttribute(final StringBuffer buffer) {
            // no PCData
    }

    // no PCData
    public void makeTextAttribute(final Writer writer) throws IOException {}
    // no PCData
    public void makeTextAttribute(final PrintWriter writer) {}

    /**
     * The AsString getters pass the raw field through URelaxer.getString, the same conversion the
     * text writers apply to attribute values, but without quote escaping.
     */
    public String getAssemblyIDsAsString() {
            return URelaxer.getString(getAssemblyIDs());
    }

    public String getCatalogIDAsString() {
            return URelaxer.getString(getCatalogID());
    }

    public String getCatalogDetailsAsString() {
            return URelaxer.getString(getCatalogDetails());
    }

    public String getFoldOutPagesAsString() {
            return URelaxer.getString(getFoldOutPages());
    }

    /**
     * For the boolean attributes this gives exactly the value text that the writers put in the
     * output.
     */
    public String getHasBleedsAsString() {
            return URelaxer.getString(getHasBleeds());
    }

    public String getIsBlankAsString() {
            return URelaxer.getString(getIsBlank());
    }

    public String getIsPrintableAsString() {
            return URelaxer.getString(getIsPrintable());
    }

    public String getIsTrappedAsString() {
            return URelaxer.getString(getIsTrapped());
    }

    public String getJobIDAsString() {
            return URelaxer.getString(getJobID());
    }

    public String getPageFormatAsString() {
            return URelaxer.getString(getPageFormat());
    }

    public String getPageIndexAsString() {
            return URelaxer.getString(getPageIndex());
    }

    public String getPageLabelAsString() {
            return URelaxer.getString(getPageLabel());
    }

    public String getPageLabelPrefixAsString() {
            return URelaxer.getString(getPageLabelPrefix());
    }

    public String getPageLabelSuffixAsString() {
            return URelaxer.getString(getPageLabelSuffix());
    }

    public String getPageStatusAsString() {
            return URelaxer.getString(getPageStatus());
    }

    public String getProductIDAsString() {
            return URelaxer.getString(getProductID());
    }

    public String getSourceTrimBoxAsString() {
            return URelaxer.getString(getSourceTrimBox());
    }

    public String getSourceBleedBoxAsString() {
            return URelaxer.getString(getSourceBleedBox());
    }

    public String getSourceClipBoxAsString() {
            return URelaxer.getString(getSourceClipBox());
    }

    public String getTemplateAsString() {
            return URelaxer.getString(getTemplate());
    }

    public String getElementColorParamsAsString() {
            return URelaxer.getString(getElementColorParams());
    }

    public String getImageCompressionParamsAsString() {
            return URelaxer.getString(getImageCompressionParams());
    }

    public String getScreeningParamsAsString() {
            return URelaxer.getString(getScreeningParams());
    }

    /**
     * The ByString setters for string attributes just forward to the plain setters; only the
     * boolean ones convert.
     */
    public void setAssemblyIDsByString(final String assemblyIDs) {
            setAssemblyIDs(assemblyIDs);
    }

    public void setCatalogIDByString(final String catalogID) {
            setCatalogID(catalogID);
    }

    public void setCatalogDetailsByString(final String catalogDetails) {
            setCatalogDetails(catalogDetails);
    }

    public void setFoldOutPagesByString(final String foldOutPages) {
            setFoldOutPages(foldOutPages);
    }

    /**
     * new Boolean(String) is true only when the text equals "true" ignoring case. So "TRUE" sets
     * true, while "yes", "1" or null set false. No exception is thrown for unrecognised text.
     */
    public void setHasBleedsByString(final String hasBleeds) {
            setHasBleeds(new Boolean(hasBleeds));
    }

    public void setIsBlankByString(final String isBlank) {
            setIsBlank(new Boolean(isBlank));
    }

    public void setIsPrintableByString(final String isPrintable) {
            setIsPrintable(new Boolean(isPrintable));
    }

    public void setIsTrappedByString(final String isTrapped) {
            setIsTrapped(new Boolean(isTrapped));
    }

    public void setJobIDByString(final String jobID) {
            setJobID(jobID);
    }

    public void setPageFormatByString(final String pageFormat) {
            setPageFormat(pageFormat);
    }

    public void setPageIndexByString(final String pageIndex) {
            setPageIndex(pageIndex);
    }

    public void setPageLabelByString(final String pageLabel) {
            setPageLabel(pageLabel);
    }

    public void setPageLabelPrefixByString(final String pageLabelPrefix) {
            setPageLabelPrefix(pageLabelPrefix);
    }

    public void setPageLabelSuffixByString(final String pageLabelSuffix) {
            setPageLabelSuffix(pageLabelSuffix);
    }

    public void setPageStatusByString(final String pageStatus) {
            setPageStatus(pageStatus);
    }

    public void setProductIDByString(final String productID) {
            setProductID(productID);
    }

    public void setSourceTrimBoxByString(final String sourceTrimBox) {
            setSourceTrimBox(sourceTrimBox);
    }

    public void setSourceBleedBoxByString(final String sourceBleedBox) {
            setSourceBleedBox(sourceBleedBox);
    }

    public void setSourceClipBoxByString(final String sourceClipBox) {
            setSourceClipBox(sourceClipBox);
    }

    /**
     * Same parsing as the other boolean ByString setters: anything but a case-insensitive "true"
     * gives false.
     */
    public void setTemplateByString(final String template) {
            setTemplate(new Boolean(template));
    }

    public void setElementColorParamsByString(final String elementColorParams) {
            setElementColorParams(elementColorParams);
    }

    public void setImageCompressionParamsByString(final String imageCompressionParams) {
            setImageCompressionParams(imageCompressionParams);
    }

    public void setScreeningParamsByString(final String screeningParams) {
            setScreeningParams(screeningParams);
    }

    /**
     * Returns the serialized markup, so printing this object shows the whole subtree. If
     * serialization throws any exception, for example from a child's own output, it falls back to
     * Object's class-name-and-hash form.
     */
    public String toString() {
            try {
                return makeTextDocument();
            } catch (Exception e) {
                return super.toString();
            }
    }

//
// IRNode Interface
//

    public final IRNode rGetParentRNode() {
            // The parent set by the node that added this one; null for a new or cloned object.
            return parentRNode_;
    }

    public final void rSetParentRNode(final IRNode parentRNode) {
            parentRNode_ = parentRNode;
    }

    /**
     * Returns the children as a fresh array, every PageElement entry first and then every
     * SeparationSpec entry, including any null entries stored in the lists. Attributes are not
     * nodes and do not appear.
     */
    public IRNode[] rGetRNodes() {
        final List list = new ArrayList();
        list.addAll(pageElement_);
        list.addAll(separationSpec_);
        // The target array is created as IRNode[], which is why the cast of the result succeeds.
        return (IRNode[]) list.toArray(new IRNode[list.size()]);
    }

    /**
     * Tests whether element has the shape of a PageData element without building an object. The
     * name and namespace must match, and each of the five boolean attributes must be accepted by
     * hasAttributeHungry. Once the interleave has taken the children it accepts, the stack must
     * report nothing left. String attributes are not checked. The test runs on its own RStack, so
     * it never consumes anything from a caller's stack.
     */
    public static boolean isMatch(final Element element) {
        // Rejects at once when the element's name or namespace differs, before any attribute is
        // examined.
        if (!URelaxer2.isTargetElement(element,
                        "http://www.CIP4.org/JDFSchema_1_1", "PageData")) return false;
        // The attribute checks and the interleave below all take from this private stack. The
        // method returns false at the first boolean attribute that hasAttributeHungry rejects, so
        // later checks are skipped.
        final RStack rStack = new RStack(element);
        final int step = 0;
        // match attributes
        if (!URelaxer.hasAttributeHungry(rStack, "HasBleeds"))
            return false;
        if (!URelaxer.hasAttributeHungry(rStack, "IsBlank"))
            return false;
        if (!URelaxer.hasAttributeHungry(rStack, "IsPrintable"))
            return false;
        if (!URelaxer.hasAttributeHungry(rStack, "IsTrapped"))
            return false;
        if (!URelaxer.hasAttributeHungry(rStack, "Template"))
            return false;
        // match elements
        final int step$_ = 0;
        // match RInterleave
        final RInterleave rInterleave = new RInterleave(rStack);
        // Lets the interleave take PageElement and SeparationSpec children from the stack. Its own
        // result is not used directly; only what it consumed matters, checked by isEmptyElement
        // below.
        rInterleave.addElementSlot(PageElement.class, "*");
        rInterleave.addElementSlot(SeparationSpec.class, "*");
        if (rInterleave.isMatch()) {
            final int step$prime = 0;
        }
        // Anything the attribute checks and the interleave left on the stack makes the element a
        // non-match.
        if (!rStack.isEmptyElement()) return false;
        return true;
    }

    /**
     * Peeks without popping, so the caller's stack is unchanged whatever the result. An empty
     * stack gives false.
     */
    public static boolean isMatch(final RStack rStack) {
        final Element element = rStack.peekElement();
        if (element == null) return false;
        return isMatch(element);
    }

    /**
     * Works like isMatch(RStack) but pops the element when it matches. The caller's stack moves
     * past a matched PageData and stays where it was after a failed check.
     */
    public static boolean isMatchHungry(final RStack rStack) {
        final Element element = rStack.peekElement();
        if (element == null) return false;
        if (isMatch(element)) {
            // The pop happens only after the full check has passed, so a rejected element is still
            // on top for the caller to try against another type.
            rStack.popElement();
            return true;
        }
        return false;
    }

}
