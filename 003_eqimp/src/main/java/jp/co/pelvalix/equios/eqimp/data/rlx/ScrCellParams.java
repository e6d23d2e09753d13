/*
 * Holds one CellParams element from the schema namespace as a Java object and converts it between
 * DOM, parsed XML sources and markup text. Reading runs from the constructors or setup overloads
 * through UJAXP to a DOM Document, then to its root element and init. init copies each attribute
 * into a boxed field and uses an RInterleave to collect ScrOffsetCtrlSetting and
 * ScrExposureCtrlSetting children into two lists. Writing runs the other way: makeElement builds a
 * DOM element and the makeTextElement overloads print markup, each emitting only non-null
 * attributes, then all offset children before all exposure children. A null field means the
 * attribute is absent, so presence survives a read, copy and write cycle, and each non-null child
 * added through the list methods gets this object as its parent node.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class ScrCellParams implements Serializable, Cloneable, IRNSContainer, IRNode {

    /**
     * init records the read element's namespace declarations here, and makeElement and every
     * makeTextElement overload take their prefix, qualified names and namespace mappings from it.
     * Swapping it through rSetRNSContext changes how all later output is prefixed.
     */
    private RNSContext rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    /**
     * Kept as raw text with no parsing; null means the CellIndex attribute is absent, and every
     * writer checks for null before emitting it.
     */
    private String cellIndex_;
    /**
     * Boxed so that absence differs from false: null means no IsSeparatedSetting attribute. The
     * plain getter folds null into false, while checkIsSeparatedSetting and
     * getIsSeparatedSettingAsBoolean still tell the two cases apart.
     */
    private Boolean isSeparatedSetting_;
    /**
     * Free text like cellIndex_; in text output it goes through escapeAttrQuot, unlike the numeric
     * and boolean attributes.
     */
    private String trimSize_;
    /**
     * Every Double field from here down follows one rule: null marks an absent attribute, the
     * plain getter turns null into NaN, the defaulted getter turns it into the caller's value, and
     * makeElement and makeTextElement skip it.
     */
    private Double bleedHead_;
    private Double bleedFoot_;
    private Double bleedSpine_;
    private Double bleedFace_;
    private Double trimHead_;
    private Double trimFoot_;
    private Double spine_;
    private Double trimFace_;
    private Double frontOverfold_;
    private Double backOverfold_;
    private Double millingDepth_;
    private Double cutWidthHead_;
    private Double cutWidthFoot_;
    /**
     * Read from and written to the attribute Creep_BindingEdge, with an underscore that the Java
     * name drops; creepJogEdge_ pairs with Creep_JogEdge the same way.
     */
    private Double creepBindingEdge_;
    private Double creepJogEdge_;
    /**
     * Same absent-versus-false rule as isSeparatedSetting_, with its own check method and boxed
     * getter.
     */
    private Boolean isSinglePage_;
    /**
     * Raw List of ScrOffsetCtrlSetting children, cast on each read. List order is output order,
     * and all of these are written before any exposure setting.
     */
    private List scrOffsetCtrlSetting_ = new ArrayList();
    /**
     * Kept apart from the offset list; on output these always follow every offset child, so the
     * written element never mixes the two kinds.
     */
    private List scrExposureCtrlSetting_ = new ArrayList();
    /**
     * Stays null until rSetParentRNode is called; rGetParentRNode hands it back unchanged.
     */
    private IRNode parentRNode_;

    /**
     * Leaves every attribute absent and both child lists empty, so makeTextDocument on a fresh
     * object yields only a start tag with its namespace mappings and an end tag.
     */
    public ScrCellParams() {
    }

    /**
     * Used by clone; the child lists of the new object are its own ArrayLists, filled with the
     * results of each child's clone() rather than the source's references.
     */
    public ScrCellParams(final ScrCellParams in) {
        setup(in);
    }

    /**
     * Pops the next element off the caller's stack before reading it, so the stack is left
     * positioned after this element.
     */
    public ScrCellParams(final RStack stack) {
        setup(stack);
    }

    /**
     * Reads only the document's root element; nothing else in the document is looked at.
     */
    public ScrCellParams(final Document document) {
        setup(document.getDocumentElement());
    }

    public ScrCellParams(final Element element) {
        setup(element);
    }

    /**
     * The file is turned into a URL and parsed from there; a parse or I/O failure propagates
     * before init runs, so no field has been touched yet.
     */
    public ScrCellParams(final java.io.File file) throws java.io.IOException, SAXException, ParserConfigurationException {
        setup(file);
    }

    /**
     * The string is handed to UJAXP.getDocument as a file name; this and the URL, stream,
     * InputSource and Reader constructors below all parse through the same call with the same
     * second argument, then read the root element.
     */
    public ScrCellParams(final String fileName) throws java.io.IOException, SAXException, ParserConfigurationException {
        setup(fileName);
    }

    public ScrCellParams(final java.net.URL url) throws java.io.IOException, SAXException, ParserConfigurationException {
        setup(url);
    }

    public ScrCellParams(final java.io.InputStream in) throws java.io.IOException, SAXException, ParserConfigurationException {
        setup(in);
    }

    public ScrCellParams(final org.xml.sax.InputSource inputSource) throws java.io.IOException, SAXException, ParserConfigurationException {
        setup(inputSource);
    }

    public ScrCellParams(final java.io.Reader reader) throws java.io.IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }

    /**
     * Copies through the boxed getters, so absent values stay absent: on the copy checkX() answers
     * as on the source, and makeElement leaves out what the source leaves out. The copy keeps its
     * own namespace context, not the source's.
     */
    public void setup(final ScrCellParams in) {
        setCellIndex(in.getCellIndex());
        setIsSeparatedSetting(in.getIsSeparatedSettingAsBoolean());
        setTrimSize(in.getTrimSize());
        setBleedHead(in.getBleedHeadAsDouble());
        setBleedFoot(in.getBleedFootAsDouble());
        setBleedSpine(in.getBleedSpineAsDouble());
        setBleedFace(in.getBleedFaceAsDouble());
        setTrimHead(in.getTrimHeadAsDouble());
        setTrimFoot(in.getTrimFootAsDouble());
        setSpine(in.getSpineAsDouble());
        setTrimFace(in.getTrimFaceAsDouble());
        setFrontOverfold(in.getFrontOverfoldAsDouble());
        setBackOverfold(in.getBackOverfoldAsDouble());
        setMillingDepth(in.getMillingDepthAsDouble());
        setCutWidthHead(in.getCutWidthHeadAsDouble());
        setCutWidthFoot(in.getCutWidthFootAsDouble());
        setCreepBindingEdge(in.getCreepBindingEdgeAsDouble());
        setCreepJogEdge(in.getCreepJogEdgeAsDouble());
        setIsSinglePage(in.getIsSinglePageAsBoolean());
        // Clearing first makes setup replace rather than append when this object already holds
        // children. Each clone is added through addScrOffsetCtrlSetting, which makes this object
        // the clone's parent.
        scrOffsetCtrlSetting_.clear();
        for (int __i = 0, __n = in.scrOffsetCtrlSetting_.size(); __i < __n; __i++) {
            final ScrOffsetCtrlSetting item = in.getScrOffsetCtrlSetting(__i);
            addScrOffsetCtrlSetting((ScrOffsetCtrlSetting)item.clone());
        }
        // Same replace-then-clone step for the exposure list; it runs independently of the offset
        // list and leaves its order alone.
        scrExposureCtrlSetting_.clear();
        for (int __i = 0, __n = in.scrExposureCtrlSetting_.size(); __i < __n; __i++) {
            final ScrExposureCtrlSetting item = in.getScrExposureCtrlSetting(__i);
            addScrExposureCtrlSetting((ScrExposureCtrlSetting)item.clone());
        }
    }

    /**
     * Delegates to the root element, matching the Document constructor.
     */
    public void setup(final Document document) {
        setup(document.getDocumentElement());
    }

    /**
     * Re-reading into a used object overwrites every attribute field, but the child lists change
     * only when the interleave in init matches, so old children can survive a failed match.
     */
    public void setup(final Element element) {
        init(element);
    }

    /**
     * The element is popped, not peeked, so callers walking a stack of siblings advance past it.
     */
    public void setup(final RStack stack) {
        final Element element = stack.popElement();
        init(element);
    }

    /**
     * Reads in a fixed order: namespace declarations, then all attributes, then child elements.
     * Each attribute field is assigned unconditionally, so an earlier value is never kept;
     * whatever URelaxer2 returns for a missing attribute becomes the new value.
     */
    private void init(final Element element) {
        // A new stack built from this element feeds the interleave below; it is separate from any
        // stack the caller passed to setup.
        final RStack stack = new RStack(element);
        // Declarations are recorded before anything else, so the context already holds this
        // element's prefixes when the object is later written out.
        rNSContext_.declareNamespace(element);
        // Attributes are looked up by the schema namespace URI plus local name; CellIndex and
        // TrimSize are kept as strings, the two flags as Boolean objects and the rest as Double
        // objects.
        cellIndex_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CellIndex");
        isSeparatedSetting_ = URelaxer2.getAttributePropertyAsBooleanObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparatedSetting");
        trimSize_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimSize");
        bleedHead_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedHead");
        bleedFoot_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedFoot");
        bleedSpine_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedSpine");
        bleedFace_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedFace");
        trimHead_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimHead");
        trimFoot_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimFoot");
        spine_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Spine");
        trimFace_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimFace");
        frontOverfold_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FrontOverfold");
        backOverfold_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BackOverfold");
        millingDepth_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MillingDepth");
        cutWidthHead_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CutWidthHead");
        cutWidthFoot_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CutWidthFoot");
        creepBindingEdge_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Creep_BindingEdge");
        creepJogEdge_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Creep_JogEdge");
        isSinglePage_ = URelaxer2.getAttributePropertyAsBooleanObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSinglePage");

        // Both slots use the "*" pattern for their child type. The lists are replaced only when
        // isMatch succeeds, and then both are replaced together.
        final RInterleave interleave = new RInterleave(stack);
            interleave.addElementSlot(ScrOffsetCtrlSetting.class, "*");
            interleave.addElementSlot(ScrExposureCtrlSetting.class, "*");
        if (interleave.isMatch()) {
            // getPropertyList returns the collected children for one class, cast here to the typed
            // array; the setter clears the list and parents each child to this object.
            setScrOffsetCtrlSetting((ScrOffsetCtrlSetting[])interleave.getPropertyList(ScrOffsetCtrlSetting.class));
            setScrExposureCtrlSetting((ScrExposureCtrlSetting[])interleave.getPropertyList(ScrExposureCtrlSetting.class));
        }
    }

    /**
     * Goes through the copy constructor instead of Object.clone, so the clone gets fresh lists and
     * cloned children rather than a shallow field copy. Attribute boxes are shared, and since
     * Double, Boolean and String are immutable the two objects still cannot affect each other
     * through them.
     */
    @Override
    public Object clone() {
        return (Object)new ScrCellParams(this);
    }

    /**
     * Appends one new CellParams element as the last child of node. Attributes go on in a fixed
     * order and only when non-null, then each child setting appends its own element under the new
     * one, offset settings first. The new element is attached to node only once it is complete.
     */
    public void makeElement(final Node node) {
        final Document document;
        // Under DOM a Document has no owner document, so it must supply itself; any other node
        // gives the document that creates the new element.
        if (node instanceof Document) {
            document = (Document)node;
        } else {
            document = node.getOwnerDocument();
        }
        final Element element = document.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CellParams");
        // Namespace setup runs before the first attribute is added, and each attribute setter
        // afterwards receives the same context.
        rNSContext_.setupNamespace(element);
        if (cellIndex_ != null) {
            URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CellIndex", cellIndex_, rNSContext_);
        }
        if (isSeparatedSetting_ != null) {
            // Boolean attributes are written through their own setter, which gets the box itself
            // rather than a primitive.
            URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparatedSetting", isSeparatedSetting_, rNSContext_);
        }
        if (trimSize_ != null) {
            URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimSize", trimSize_, rNSContext_);
        }
        if (bleedHead_ != null) {
            // Double attributes go through setAttributePropertyByDouble; the getter's NaN fallback
            // never reaches this output because absent values are skipped by the null check.
            URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedHead", bleedHead_, rNSContext_);
        }
        if (bleedFoot_ != null) {
            URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedFoot", bleedFoot_, rNSContext_);
        }
        if (bleedSpine_ != null) {
            URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedSpine", bleedSpine_, rNSContext_);
        }
        if (bleedFace_ != null) {
            URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedFace", bleedFace_, rNSContext_);
        }
        if (trimHead_ != null) {
            URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimHead", trimHead_, rNSContext_);
        }
        if (trimFoot_ != null) {
            URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimFoot", trimFoot_, rNSContext_);
        }
        if (spine_ != null) {
            URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Spine", spine_, rNSContext_);
        }
        if (trimFace_ != null) {
            URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimFace", trimFace_, rNSContext_);
        }
        if (frontOverfold_ != null) {
            URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FrontOverfold", frontOverfold_, rNSContext_);
        }
        if (backOverfold_ != null) {
            URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BackOverfold", backOverfold_, rNSContext_);
        }
        if (millingDepth_ != null) {
            URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MillingDepth", millingDepth_, rNSContext_);
        }
        if (cutWidthHead_ != null) {
            URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CutWidthHead", cutWidthHead_, rNSContext_);
        }
        if (cutWidthFoot_ != null) {
            URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CutWidthFoot", cutWidthFoot_, rNSContext_);
        }
        if (creepBindingEdge_ != null) {
            URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Creep_BindingEdge", creepBindingEdge_, rNSContext_);
        }
        if (creepJogEdge_ != null) {
            URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Creep_JogEdge", creepJogEdge_, rNSContext_);
        }
        if (isSinglePage_ != null) {
            URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSinglePage", isSinglePage_, rNSContext_);
        }
        // Offset settings are appended before exposure settings, each through its own makeElement
        // with the new element as parent. Example: two offsets and one exposure give children in
        // the order offset, offset, exposure.
        for (int i = 0, size = scrOffsetCtrlSetting_.size(); i < size; i++) {
            getScrOffsetCtrlSetting(i).makeElement(element);
        }
        for (int i = 0, size = scrExposureCtrlSetting_.size(); i < size; i++) {
            getScrExposureCtrlSetting(i).makeElement(element);
        }

        node.appendChild(element);
    }

    /**
     * Goes through File.toURL and the URL overload, so file input and URL input parse the same
     * way.
     */
    public void setup(final java.io.File file) throws java.io.IOException, SAXException, ParserConfigurationException {
        final java.net.URL url = file.toURL();
        setup(url);
    }

    /**
     * The second argument to UJAXP.getDocument is the same in every parse overload here; changing
     * it in one place alone would make file, URL, stream, InputSource and Reader input behave
     * differently.
     */
    public void setup(final String fileName) throws java.io.IOException, SAXException, ParserConfigurationException {
        final Document document = UJAXP.getDocument(fileName, 2);
        setup(document);
    }

    public void setup(final java.net.URL url) throws java.io.IOException, SAXException, ParserConfigurationException {
        final Document document = UJAXP.getDocument(url, 2);
        setup(document);
    }

    public void setup(final java.io.InputStream in) throws java.io.IOException, SAXException, ParserConfigurationException {
        final Document document = UJAXP.getDocument(in, 2);
        setup(document);
    }

    public void setup(final org.xml.sax.InputSource inputSource) throws java.io.IOException, SAXException, ParserConfigurationException {
        final Document document = UJAXP.getDocument(inputSource, 2);
        setup(document);
    }

    public void setup(final java.io.Reader reader) throws java.io.IOException, SAXException, ParserConfigurationException {
        final Document document = UJAXP.getDocument(reader, 2);
        setup(document);
    }

    /**
     * The new document has no root until makeElement runs; passing the Document itself takes
     * makeElement's Document branch, so the CellParams element becomes the document element.
     */
    public Document makeDocument() throws ParserConfigurationException {
        final Document document = UJAXP.makeDocument();
        makeElement(document);
        return document;
    }

    /**
     * Returns the live context, not a copy; changes made through it affect this object's later
     * output.
     */
    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }

    /**
     * Replaces the context used by all later reads and writes; a context handed to several objects
     * is then shared by all of them.
     */
    public final void rSetRNSContext(final RNSContext rNSContext) {
        this.rNSContext_ = rNSContext;
    }

    public final String getCellIndex() {
        return cellIndex_;
    }

    public final void setCellIndex(final String cellIndex) {
        cellIndex_ = cellIndex;
    }

    /**
     * Absent and explicit false both give false here. Example: no attribute gives false and
     * IsSeparatedSetting="false" also gives false, so use checkIsSeparatedSetting when the
     * difference matters.
     */
    public boolean getIsSeparatedSetting() {
        if (isSeparatedSetting_ == null) {
            return false;
        } else {
            return (isSeparatedSetting_.booleanValue());
        }
    }

    /**
     * The default applies only when the attribute is absent. Example: getIsSeparatedSetting(true)
     * gives true with no attribute but false when the attribute was read as false.
     */
    public boolean getIsSeparatedSetting(final boolean defaultValue) {
        if (isSeparatedSetting_ == null) {
            return defaultValue;
        } else {
            return (isSeparatedSetting_.booleanValue());
        }
    }

    /**
     * Raw box including null; setup(ScrCellParams) copies through this so absence carries over.
     */
    public Boolean getIsSeparatedSettingAsBoolean() {
        return isSeparatedSetting_;
    }

    public boolean checkIsSeparatedSetting() {
        return (isSeparatedSetting_ != null);
    }

    /**
     * Always makes the attribute present, even for false; the Boolean overload with null is the
     * way to remove it.
     */
    public void setIsSeparatedSetting(final boolean isSeparatedSetting) {
        isSeparatedSetting_ = new Boolean(isSeparatedSetting);
    }

    /**
     * Null removes the attribute from all later output, since every writer skips a null field.
     */
    public void setIsSeparatedSetting(final Boolean isSeparatedSetting) {
        isSeparatedSetting_ = isSeparatedSetting;
    }

    public final String getTrimSize() {
        return trimSize_;
    }

    public final void setTrimSize(final String trimSize) {
        trimSize_ = trimSize;
    }

    /**
     * Absent gives NaN, and NaN never equals itself, so test with Double.isNaN or checkBleedHead.
     * A stored NaN and an absent value look the same here; only checkBleedHead separates them.
     */
    public double getBleedHead() {
        if (bleedHead_ == null) {
            return Double.NaN;
        } else {
            return (bleedHead_.doubleValue());
        }
    }

    /**
     * Example: with no BleedHead, getBleedHead(0.0) gives 0.0; with BleedHead read as 3, it gives
     * 3.0 whatever the default.
     */
    public double getBleedHead(final double defaultValue) {
        if (bleedHead_ == null) {
            return defaultValue;
        } else {
            return (bleedHead_.doubleValue());
        }
    }

    /**
     * Returns the box itself, null when absent; the copy in setup(ScrCellParams) relies on this.
     */
    public Double getBleedHeadAsDouble() {
        return bleedHead_;
    }

    public boolean checkBleedHead() {
        return (bleedHead_ != null);
    }

    /**
     * Wraps the primitive so the attribute becomes present; any double, NaN included, is stored as
     * given.
     */
    public void setBleedHead(final double bleedHead) {
        bleedHead_ = new Double(bleedHead);
    }

    /**
     * Passing null marks BleedHead absent again.
     */
    public void setBleedHead(final Double bleedHead) {
        bleedHead_ = bleedHead;
    }

    public double getBleedFoot() {
        if (bleedFoot_ == null) {
            return Double.NaN;
        } else {
            return (bleedFoot_.doubleValue());
        }
    }

    public double getBleedFoot(final double defaultValue) {
        if (bleedFoot_ == null) {
            return defaultValue;
        } else {
            return (bleedFoot_.doubleValue());
        }
    }

    public Double getBleedFootAsDouble() {
        return bleedFoot_;
    }

    public boolean checkBleedFoot() {
        return (bleedFoot_ != null);
    }

    public void setBleedFoot(final double bleedFoot) {
        bleedFoot_ = new Double(bleedFoot);
    }

    public void setBleedFoot(final Double bleedFoot) {
        bleedFoot_ = bleedFoot;
    }

    public double getBleedSpine() {
        if (bleedSpine_ == null) {
            return Double.NaN;
        } else {
            return (bleedSpine_.doubleValue());
        }
    }

    public double getBleedSpine(final double defaultValue) {
        if (bleedSpine_ == null) {
            return defaultValue;
        } else {
            return (bleedSpine_.doubleValue());
        }
    }

    public Double getBleedSpineAsDouble() {
        return bleedSpine_;
    }

    public boolean checkBleedSpine() {
        return (bleedSpine_ != null);
    }

    public void setBleedSpine(final double bleedSpine) {
        bleedSpine_ = new Double(bleedSpine);
    }

    public void setBleedSpine(final Double bleedSpine) {
        bleedSpine_ = bleedSpine;
    }

    public double getBleedFace() {
        if (bleedFace_ == null) {
            return Double.NaN;
        } else {
            return (bleedFace_.doubleValue());
        }
    }

    public double getBleedFace(final double defaultValue) {
        if (bleedFace_ == null) {
            return defaultValue;
        } else {
            return (bleedFace_.doubleValue());
        }
    }

    public Double getBleedFaceAsDouble() {
        return bleedFace_;
    }

    public boolean checkBleedFace() {
        return (bleedFace_ != null);
    }

    public void setBleedFace(final double bleedFace) {
        bleedFace_ = new Double(bleedFace);
    }

    public void setBleedFace(final Double bleedFace) {
        bleedFace_ = bleedFace;
    }

    public double getTrimHead() {
        if (trimHead_ == null) {
            return Double.NaN;
        } else {
            return (trimHead_.doubleValue());
        }
    }

    public double getTrimHead(final double defaultValue) {
        if (trimHead_ == null) {
            return defaultValue;
        } else {
            return (trimHead_.doubleValue());
        }
    }

    public Double getTrimHeadAsDouble() {
        return trimHead_;
    }

    public boolean checkTrimHead() {
        return (trimHead_ != null);
    }

    public void setTrimHead(final double trimHead) {
        trimHead_ = new Double(trimHead);
    }

    public void setTrimHead(final Double trimHead) {
        trimHead_ = trimHead;
    }

    public double getTrimFoot() {
        if (trimFoot_ == null) {
            return Double.NaN;
        } else {
            return (trimFoot_.doubleValue());
        }
    }

    public double getTrimFoot(final double defaultValue) {
        if (trimFoot_ == null) {
            return defaultValue;
        } else {
            return (trimFoot_.doubleValue());
        }
    }

    public Double getTrimFootAsDouble() {
        return trimFoot_;
    }

    public boolean checkTrimFoot() {
        return (trimFoot_ != null);
    }

    public void setTrimFoot(final double trimFoot) {
        trimFoot_ = new Double(trimFoot);
    }

    public void setTrimFoot(final Double trimFoot) {
        trimFoot_ = trimFoot;
    }

    /**
     * An absent Spine reads as NaN, so arithmetic with it yields NaN rather than throwing.
     */
    public double getSpine() {
        if (spine_ == null) {
            return Double.NaN;
        } else {
            return (spine_.doubleValue());
        }
    }

    public double getSpine(final double defaultValue) {
        if (spine_ == null) {
            return defaultValue;
        } else {
            return (spine_.doubleValue());
        }
    }

    public Double getSpineAsDouble() {
        return spine_;
    }

    public boolean checkSpine() {
        return (spine_ != null);
    }

    public void setSpine(final double spine) {
        spine_ = new Double(spine);
    }

    public void setSpine(final Double spine) {
        spine_ = spine;
    }

    public double getTrimFace() {
        if (trimFace_ == null) {
            return Double.NaN;
        } else {
            return (trimFace_.doubleValue());
        }
    }

    public double getTrimFace(final double defaultValue) {
        if (trimFace_ == null) {
            return defaultValue;
        } else {
            return (trimFace_.doubleValue());
        }
    }

    public Double getTrimFaceAsDouble() {
        return trimFace_;
    }

    public boolean checkTrimFace() {
        return (trimFace_ != null);
    }

    public void setTrimFace(final double trimFace) {
        trimFace_ = new Double(trimFace);
    }

    public void setTrimFace(final Double trimFace) {
        trimFace_ = trimFace;
    }

    public double getFrontOverfold() {
        if (frontOverfold_ == null) {
            return Double.NaN;
        } else {
            return (frontOverfold_.doubleValue());
        }
    }

    public double getFrontOverfold(final double defaultValue) {
        if (frontOverfold_ == null) {
            return defaultValue;
        } else {
            return (frontOverfold_.doubleValue());
        }
    }

    public Double getFrontOverfoldAsDouble() {
        return frontOverfold_;
    }

    public boolean checkFrontOverfold() {
        return (frontOverfold_ != null);
    }

    public void setFrontOverfold(final double frontOverfold) {
        frontOverfold_ = new Double(frontOverfold);
    }

    public void setFrontOverfold(final Double frontOverfold) {
        frontOverfold_ = frontOverfold;
    }

    public double getBackOverfold() {
        if (backOverfold_ == null) {
            return Double.NaN;
        } else {
            return (backOverfold_.doubleValue());
        }
    }

    public double getBackOverfold(final double defaultValue) {
        if (backOverfold_ == null) {
            return defaultValue;
        } else {
            return (backOverfold_.doubleValue());
        }
    }

    public Double getBackOverfoldAsDouble() {
        return backOverfold_;
    }

    public boolean checkBackOverfold() {
        return (backOverfold_ != null);
    }

    public void setBackOverfold(final double backOverfold) {
        backOverfold_ = new Double(backOverfold);
    }

    public void setBackOverfold(final Double backOverfold) {
        backOverfold_ = backOverfold;
    }

    public double getMillingDepth() {
        if (millingDepth_ == null) {
            return Double.NaN;
        } else {
            return (millingDepth_.doubleValue());
        }
    }

    /**
     * Example: with MillingDepth absent, getMillingDepth(2.5) returns 2.5 while getMillingDepth()
     * returns NaN.
     */
    public double getMillingDepth(final double defaultValue) {
        if (millingDepth_ == null) {
            return defaultValue;
        } else {
            return (millingDepth_.doubleValue());
        }
    }

    public Double getMillingDepthAsDouble() {
        return millingDepth_;
    }

    public boolean checkMillingDepth() {
        return (millingDepth_ != null);
    }

    public void setMillingDepth(final double millingDepth) {
        millingDepth_ = new Double(millingDepth);
    }

    public void setMillingDepth(final Double millingDepth) {
        millingDepth_ = millingDepth;
    }

    public double getCutWidthHead() {
        if (cutWidthHead_ == null) {
            return Double.NaN;
        } else {
            return (cutWidthHead_.doubleValue());
        }
    }

    public double getCutWidthHead(final double defaultValue) {
        if (cutWidthHead_ == null) {
            return defaultValue;
        } else {
            return (cutWidthHead_.doubleValue());
        }
    }

    public Double getCutWidthHeadAsDouble() {
        return cutWidthHead_;
    }

    public boolean checkCutWidthHead() {
        return (cutWidthHead_ != null);
    }

    public void setCutWidthHead(final double cutWidthHead) {
        cutWidthHead_ = new Double(cutWidthHead);
    }

    public void setCutWidthHead(final Double cutWidthHead) {
        cutWidthHead_ = cutWidthHead;
    }

    public double getCutWidthFoot() {
        if (cutWidthFoot_ == null) {
            return Double.NaN;
        } else {
            return (cutWidthFoot_.doubleValue());
        }
    }

    public double getCutWidthFoot(final double defaultValue) {
        if (cutWidthFoot_ == null) {
            return defaultValue;
        } else {
            return (cutWidthFoot_.doubleValue());
        }
    }

    public Double getCutWidthFootAsDouble() {
        return cutWidthFoot_;
    }

    public boolean checkCutWidthFoot() {
        return (cutWidthFoot_ != null);
    }

    public void setCutWidthFoot(final double cutWidthFoot) {
        cutWidthFoot_ = new Double(cutWidthFoot);
    }

    public void setCutWidthFoot(final Double cutWidthFoot) {
        cutWidthFoot_ = cutWidthFoot;
    }

    public double getCreepBindingEdge() {
        if (creepBindingEdge_ == null) {
            return Double.NaN;
        } else {
            return (creepBindingEdge_.doubleValue());
        }
    }

    public double getCreepBindingEdge(final double defaultValue) {
        if (creepBindingEdge_ == null) {
            return defaultValue;
        } else {
            return (creepBindingEdge_.doubleValue());
        }
    }

    public Double getCreepBindingEdgeAsDouble() {
        return creepBindingEdge_;
    }

    public boolean checkCreepBindingEdge() {
        return (creepBindingEdge_ != null);
    }

    public void setCreepBindingEdge(final double creepBindingEdge) {
        creepBindingEdge_ = new Double(creepBindingEdge);
    }

    public void setCreepBindingEdge(final Double creepBindingEdge) {
        creepBindingEdge_ = creepBindingEdge;
    }

    public double getCreepJogEdge() {
        if (creepJogEdge_ == null) {
            return Double.NaN;
        } else {
            return (creepJogEdge_.doubleValue());
        }
    }

    public double getCreepJogEdge(final double defaultValue) {
        if (creepJogEdge_ == null) {
            return defaultValue;
        } else {
            return (creepJogEdge_.doubleValue());
        }
    }

    public Double getCreepJogEdgeAsDouble() {
        return creepJogEdge_;
    }

    public boolean checkCreepJogEdge() {
        return (creepJogEdge_ != null);
    }

    public void setCreepJogEdge(final double creepJogEdge) {
        creepJogEdge_ = new Double(creepJogEdge);
    }

    public void setCreepJogEdge(final Double creepJogEdge) {
        creepJogEdge_ = creepJogEdge;
    }

    /**
     * Same false-for-absent rule as getIsSeparatedSetting; checkIsSinglePage separates absent from
     * false.
     */
    public boolean getIsSinglePage() {
        if (isSinglePage_ == null) {
            return false;
        } else {
            return (isSinglePage_.booleanValue());
        }
    }

    public boolean getIsSinglePage(final boolean defaultValue) {
        if (isSinglePage_ == null) {
            return defaultValue;
        } else {
            return (isSinglePage_.booleanValue());
        }
    }

    public Boolean getIsSinglePageAsBoolean() {
        return isSinglePage_;
    }

    public boolean checkIsSinglePage() {
        return (isSinglePage_ != null);
    }

    /**
     * Makes IsSinglePage present even for false, so it is written as an attribute from then on.
     */
    public void setIsSinglePage(final boolean isSinglePage) {
        isSinglePage_ = new Boolean(isSinglePage);
    }

    public void setIsSinglePage(final Boolean isSinglePage) {
        isSinglePage_ = isSinglePage;
    }

    /**
     * Copies the list into a new array sized to it; the array belongs to the caller, but its
     * entries are the same child objects, so changing an entry's state changes this object's
     * child.
     */
    public final ScrOffsetCtrlSetting[] getScrOffsetCtrlSetting() {
        final ScrOffsetCtrlSetting[] item = new ScrOffsetCtrlSetting[scrOffsetCtrlSetting_.size()];
        return ((ScrOffsetCtrlSetting[])scrOffsetCtrlSetting_.toArray(item));
    }

    /**
     * Clears, then appends in array order, parenting each child to this object. An empty array
     * leaves the list empty; a null array throws NullPointerException at its length after the list
     * has already been cleared.
     */
    public final void setScrOffsetCtrlSetting(final ScrOffsetCtrlSetting[] scrOffsetCtrlSetting) {
        scrOffsetCtrlSetting_.clear();
        for (int i = 0; i < scrOffsetCtrlSetting.length; i++) {
            addScrOffsetCtrlSetting(scrOffsetCtrlSetting[i]);
        }
        for (int i = 0; i < scrOffsetCtrlSetting.length; i++) {
            scrOffsetCtrlSetting[i].rSetParentRNode(this);
        }
    }

    /**
     * Leaves exactly one entry: the list is cleared and the argument appended, so any previous
     * children are dropped.
     */
    public final void setScrOffsetCtrlSetting(final ScrOffsetCtrlSetting scrOffsetCtrlSetting) {
        scrOffsetCtrlSetting_.clear();
        addScrOffsetCtrlSetting(scrOffsetCtrlSetting);
        if (scrOffsetCtrlSetting != null) {
            scrOffsetCtrlSetting.rSetParentRNode(this);
        }
    }

    /**
     * Appends at the end and makes this object the child's parent; List.add does not look for an
     * existing entry, so the same child can appear twice.
     */
    public final void addScrOffsetCtrlSetting(final ScrOffsetCtrlSetting scrOffsetCtrlSetting) {
        scrOffsetCtrlSetting_.add(scrOffsetCtrlSetting);
        if (scrOffsetCtrlSetting != null) {
            scrOffsetCtrlSetting.rSetParentRNode(this);
        }
    }

    /**
     * Unlike the array setter, keeps existing children and appends after them in array order.
     */
    public final void addScrOffsetCtrlSetting(final ScrOffsetCtrlSetting[] scrOffsetCtrlSetting) {
        for (int i = 0; i < scrOffsetCtrlSetting.length; i++) {
            addScrOffsetCtrlSetting(scrOffsetCtrlSetting[i]);
        }
        for (int i = 0; i < scrOffsetCtrlSetting.length; i++) {
            scrOffsetCtrlSetting[i].rSetParentRNode(this);
        }
    }

    public final int sizeScrOffsetCtrlSetting() {
        return scrOffsetCtrlSetting_.size();
    }

    /**
     * The index must satisfy 0 <= i < sizeScrOffsetCtrlSetting(); otherwise List.get throws
     * IndexOutOfBoundsException.
     */
    public final ScrOffsetCtrlSetting getScrOffsetCtrlSetting(final int i) {
        return (ScrOffsetCtrlSetting)scrOffsetCtrlSetting_.get(i);
    }

    /**
     * Replaces an entry that must already exist at i; only the new child's parent is set, and the
     * replaced child keeps whatever parent it had.
     */
    public final void setScrOffsetCtrlSetting(final int i, final ScrOffsetCtrlSetting scrOffsetCtrlSetting) {
        scrOffsetCtrlSetting_.set(i, scrOffsetCtrlSetting);
        if (scrOffsetCtrlSetting != null) {
            scrOffsetCtrlSetting.rSetParentRNode(this);
        }
    }

    /**
     * Inserts at i and shifts later entries up; i may equal the size to append. Example: with two
     * entries, index 1 puts the new child between them.
     */
    public final void addScrOffsetCtrlSetting(final int i, final ScrOffsetCtrlSetting scrOffsetCtrlSetting) {
        scrOffsetCtrlSetting_.add(i, scrOffsetCtrlSetting);
        if (scrOffsetCtrlSetting != null) {
            scrOffsetCtrlSetting.rSetParentRNode(this);
        }
    }

    /**
     * Removes by position and shifts later entries down; the removed child's parent reference
     * stays as it was.
     */
    public final void removeScrOffsetCtrlSetting(final int i) {
        scrOffsetCtrlSetting_.remove(i);
    }

    /**
     * Removes the first entry equal to the argument under equals, or nothing if none matches. An
     * int argument selects the positional overload above, a child object selects this one.
     */
    public final void removeScrOffsetCtrlSetting(final ScrOffsetCtrlSetting scrOffsetCtrlSetting) {
        scrOffsetCtrlSetting_.remove(scrOffsetCtrlSetting);
    }

    /**
     * Empties the list; the removed children keep their parent reference.
     */
    public final void clearScrOffsetCtrlSetting() {
        scrOffsetCtrlSetting_.clear();
    }

    /**
     * Same copy-out behaviour as the offset array getter: a new array holding the same child
     * objects.
     */
    public final ScrExposureCtrlSetting[] getScrExposureCtrlSetting() {
        final ScrExposureCtrlSetting[] item = new ScrExposureCtrlSetting[scrExposureCtrlSetting_.size()];
        return ((ScrExposureCtrlSetting[])scrExposureCtrlSetting_.toArray(item));
    }

    /**
     * Same clear, append and parent steps as the offset array setter; the offset list is left
     * untouched.
     */
    public final void setScrExposureCtrlSetting(final ScrExposureCtrlSetting[] scrExposureCtrlSetting) {
        scrExposureCtrlSetting_.clear();
        for (int i = 0; i < scrExposureCtrlSetting.length; i++) {
            addScrExposureCtrlSetting(scrExposureCtrlSetting[i]);
        }
        for (int i = 0; i < scrExposureCtrlSetting.length; i++) {
            scrExposureCtrlSetting[i].rSetParentRNode(this);
        }
    }

    public final void setScrExposureCtrlSetting(final ScrExposureCtrlSetting scrExposureCtrlSetting) {
        scrExposureCtrlSetting_.clear();
        addScrExposureCtrlSetting(scrExposureCtrlSetting);
        if (scrExposureCtrlSetting != null) {
            scrExposureCtrlSetting.rSetParentRNode(this);
        }
    }

    public final void addScrExposureCtrlSetting(final ScrExposureCtrlSetting scrExposureCtrlSetting) {
        scrExposureCtrlSetting_.add(scrExposureCtrlSetting);
        if (scrExposureCtrlSetting != null) {
            scrExposureCtrlSetting.rSetParentRNode(this);
        }
    }

    public final void addScrExposureCtrlSetting(final ScrExposureCtrlSetting[] scrExposureCtrlSetting) {
        for (int i = 0; i < scrExposureCtrlSetting.length; i++) {
            addScrExposureCtrlSetting(scrExposureCtrlSetting[i]);
        }
        for (int i = 0; i < scrExposureCtrlSetting.length; i++) {
            scrExposureCtrlSetting[i].rSetParentRNode(this);
        }
    }

    public final int sizeScrExposureCtrlSetting() {
        return scrExposureCtrlSetting_.size();
    }

    /**
     * Same bounds rule as the offset getter: 0 <= i < sizeScrExposureCtrlSetting().
     */
    public final ScrExposureCtrlSetting getScrExposureCtrlSetting(final int i) {
        return (ScrExposureCtrlSetting)scrExposureCtrlSetting_.get(i);
    }

    public final void setScrExposureCtrlSetting(final int i, final ScrExposureCtrlSetting scrExposureCtrlSetting) {
        scrExposureCtrlSetting_.set(i, scrExposureCtrlSetting);
        if (scrExposureCtrlSetting != null) {
            scrExposureCtrlSetting.rSetParentRNode(this);
        }
    }

    /**
     * Insertion changes only this list's order; on output exposure children still come after every
     * offset child.
     */
    public final void addScrExposureCtrlSetting(final int i, final ScrExposureCtrlSetting scrExposureCtrlSetting) {
        scrExposureCtrlSetting_.add(i, scrExposureCtrlSetting);
        if (scrExposureCtrlSetting != null) {
            scrExposureCtrlSetting.rSetParentRNode(this);
        }
    }

    public final void removeScrExposureCtrlSetting(final int i) {
        scrExposureCtrlSetting_.remove(i);
    }

    /**
     * Removes the first equal entry, and does nothing if the argument is not in the list.
     */
    public final void removeScrExposureCtrlSetting(final ScrExposureCtrlSetting scrExposureCtrlSetting) {
        scrExposureCtrlSetting_.remove(scrExposureCtrlSetting);
    }

    public final void clearScrExposureCtrlSetting() {
        scrExposureCtrlSetting_.clear();
    }

    /**
     * Renders into a fresh StringBuffer via makeTextElement; the result starts directly with the
     * element's start tag, with no XML declaration before it.
     */
    public String makeTextDocument() {
        final StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
    }

    /**
     * The prefix for the schema namespace is looked up once and reused for the end tag, so start
     * and end names match. Namespace mappings follow the element name, then each non-null
     * attribute as a space, qualified name and quoted value. Start and end tags are always written
     * separately, even with no children: with no attributes and no children the result is the
     * start tag, its mappings, ">" and the end tag.
     */
    public void makeTextElement(final StringBuffer buffer) {
        final String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        buffer.append("<");
        URelaxer.makeQName(prefix, "CellParams", buffer);
        rNSContext_.makeNSMappings(buffer);
        if (cellIndex_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CellIndex", buffer);
            buffer.append("=\"");
            // String attributes pass through escapeAttrQuot before going inside the double quotes;
            // the boolean and numeric attributes below are written without it.
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCellIndex())));
            buffer.append("\"");
        }
        if (isSeparatedSetting_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparatedSetting", buffer);
            buffer.append("=\"");
            // The null check above means the primitive getter's false fallback is never what gets
            // printed.
            buffer.append(URelaxer.getString(getIsSeparatedSetting()));
            buffer.append("\"");
        }
        if (trimSize_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimSize", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTrimSize())));
            buffer.append("\"");
        }
        if (bleedHead_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedHead", buffer);
            buffer.append("=\"");
            // Formatted by URelaxer.getString(double); getBleedHead's NaN fallback cannot appear
            // here because the field is known to be non-null.
            buffer.append(URelaxer.getString(getBleedHead()));
            buffer.append("\"");
        }
        if (bleedFoot_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedFoot", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getBleedFoot()));
            buffer.append("\"");
        }
        if (bleedSpine_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedSpine", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getBleedSpine()));
            buffer.append("\"");
        }
        if (bleedFace_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedFace", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getBleedFace()));
            buffer.append("\"");
        }
        if (trimHead_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimHead", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getTrimHead()));
            buffer.append("\"");
        }
        if (trimFoot_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimFoot", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getTrimFoot()));
            buffer.append("\"");
        }
        if (spine_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Spine", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getSpine()));
            buffer.append("\"");
        }
        if (trimFace_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimFace", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getTrimFace()));
            buffer.append("\"");
        }
        if (frontOverfold_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FrontOverfold", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getFrontOverfold()));
            buffer.append("\"");
        }
        if (backOverfold_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BackOverfold", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getBackOverfold()));
            buffer.append("\"");
        }
        if (millingDepth_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MillingDepth", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getMillingDepth()));
            buffer.append("\"");
        }
        if (cutWidthHead_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CutWidthHead", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getCutWidthHead()));
            buffer.append("\"");
        }
        if (cutWidthFoot_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CutWidthFoot", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getCutWidthFoot()));
            buffer.append("\"");
        }
        if (creepBindingEdge_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Creep_BindingEdge", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getCreepBindingEdge()));
            buffer.append("\"");
        }
        if (creepJogEdge_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Creep_JogEdge", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getCreepJogEdge()));
            buffer.append("\"");
        }
        if (isSinglePage_ != null) {
            buffer.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSinglePage", buffer);
            buffer.append("=\"");
            buffer.append(URelaxer.getString(getIsSinglePage()));
            buffer.append("\"");
        }
        // The start tag closes before the children, which write into the same buffer through their
        // own makeTextElement, offset settings first.
        buffer.append(">");
        for (int i = 0, size = scrOffsetCtrlSetting_.size(); i < size; i++) {
            getScrOffsetCtrlSetting(i).makeTextElement(buffer);
        }
        for (int i = 0, size = scrExposureCtrlSetting_.size(); i < size; i++) {
            getScrExposureCtrlSetting(i).makeTextElement(buffer);
        }
        // The end tag reuses the prefix computed at the start.
        buffer.append("</");
        URelaxer.makeQName(prefix, "CellParams", buffer);
        buffer.append(">");
    }

    /**
     * Writes the same markup as the StringBuffer variant straight to the writer. An IOException
     * from the writer or from a child stops output midway, so the writer may already hold part of
     * the element.
     */
    public void makeTextElement(final java.io.Writer writer) throws java.io.IOException {
        final String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.write("<");
        URelaxer.makeQName(prefix, "CellParams", writer);
        rNSContext_.makeNSMappings(writer);
        if (cellIndex_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CellIndex", writer);
            writer.write("=\"");
            // Escaped as in the buffer variant; only CellIndex and TrimSize get this treatment.
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCellIndex())));
            writer.write("\"");
        }
        if (isSeparatedSetting_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparatedSetting", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getIsSeparatedSetting()));
            writer.write("\"");
        }
        if (trimSize_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimSize", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTrimSize())));
            writer.write("\"");
        }
        if (bleedHead_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedHead", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getBleedHead()));
            writer.write("\"");
        }
        if (bleedFoot_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedFoot", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getBleedFoot()));
            writer.write("\"");
        }
        if (bleedSpine_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedSpine", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getBleedSpine()));
            writer.write("\"");
        }
        if (bleedFace_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedFace", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getBleedFace()));
            writer.write("\"");
        }
        if (trimHead_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimHead", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getTrimHead()));
            writer.write("\"");
        }
        if (trimFoot_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimFoot", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getTrimFoot()));
            writer.write("\"");
        }
        if (spine_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Spine", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getSpine()));
            writer.write("\"");
        }
        if (trimFace_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimFace", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getTrimFace()));
            writer.write("\"");
        }
        if (frontOverfold_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FrontOverfold", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getFrontOverfold()));
            writer.write("\"");
        }
        if (backOverfold_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BackOverfold", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getBackOverfold()));
            writer.write("\"");
        }
        if (millingDepth_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MillingDepth", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getMillingDepth()));
            writer.write("\"");
        }
        if (cutWidthHead_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CutWidthHead", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getCutWidthHead()));
            writer.write("\"");
        }
        if (cutWidthFoot_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CutWidthFoot", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getCutWidthFoot()));
            writer.write("\"");
        }
        if (creepBindingEdge_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Creep_BindingEdge", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getCreepBindingEdge()));
            writer.write("\"");
        }
        if (creepJogEdge_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Creep_JogEdge", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getCreepJogEdge()));
            writer.write("\"");
        }
        if (isSinglePage_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSinglePage", writer);
            writer.write("=\"");
            writer.write(URelaxer.getString(getIsSinglePage()));
            writer.write("\"");
        }
        // Children write to the same Writer, so their IOExceptions propagate out of this method.
        writer.write(">");
        for (int i = 0, size = scrOffsetCtrlSetting_.size(); i < size; i++) {
            getScrOffsetCtrlSetting(i).makeTextElement(writer);
        }
        for (int i = 0, size = scrExposureCtrlSetting_.size(); i < size; i++) {
            getScrExposureCtrlSetting(i).makeTextElement(writer);
        }
        writer.write("</");
        URelaxer.makeQName(prefix, "CellParams", writer);
        writer.write(">");
    }

    /**
     * PrintWriter.print never throws IOException; write failures are only recorded in the
     * PrintWriter and show through checkError, which the caller has to consult to detect them.
     */
    public void makeTextElement(final java.io.PrintWriter writer) {
        final String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.print("<");
        URelaxer.makeQName(prefix, "CellParams", writer);
        rNSContext_.makeNSMappings(writer);
        if (cellIndex_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CellIndex", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCellIndex())));
            writer.print("\"");
        }
        if (isSeparatedSetting_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparatedSetting", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getIsSeparatedSetting()));
            writer.print("\"");
        }
        if (trimSize_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimSize", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTrimSize())));
            writer.print("\"");
        }
        if (bleedHead_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedHead", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getBleedHead()));
            writer.print("\"");
        }
        if (bleedFoot_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedFoot", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getBleedFoot()));
            writer.print("\"");
        }
        if (bleedSpine_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedSpine", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getBleedSpine()));
            writer.print("\"");
        }
        if (bleedFace_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedFace", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getBleedFace()));
            writer.print("\"");
        }
        if (trimHead_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimHead", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getTrimHead()));
            writer.print("\"");
        }
        if (trimFoot_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimFoot", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getTrimFoot()));
            writer.print("\"");
        }
        if (spine_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Spine", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getSpine()));
            writer.print("\"");
        }
        if (trimFace_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimFace", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getTrimFace()));
            writer.print("\"");
        }
        if (frontOverfold_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FrontOverfold", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getFrontOverfold()));
            writer.print("\"");
        }
        if (backOverfold_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BackOverfold", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getBackOverfold()));
            writer.print("\"");
        }
        if (millingDepth_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MillingDepth", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getMillingDepth()));
            writer.print("\"");
        }
        if (cutWidthHead_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CutWidthHead", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getCutWidthHead()));
            writer.print("\"");
        }
        if (cutWidthFoot_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CutWidthFoot", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getCutWidthFoot()));
            writer.print("\"");
        }
        if (creepBindingEdge_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Creep_BindingEdge", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getCreepBindingEdge()));
            writer.print("\"");
        }
        if (creepJogEdge_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Creep_JogEdge", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getCreepJogEdge()));
            writer.print("\"");
        }
        if (isSinglePage_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSinglePage", writer);
            writer.print("=\"");
            writer.print(URelaxer.getString(getIsSinglePage()));
            writer.print("\"");
        }
        // Children print through their PrintWriter overload, so the whole tree goes through one
        // writer.
        writer.print(">");
        for (int i = 0, size = scrOffsetCtrlSetting_.size(); i < size; i++) {
            getScrOffsetCtrlSetting(i).makeTextElement(writer);
        }
        for (int i = 0, size = scrExposureCtrlSetting_.size(); i < size; i++) {
            getScrExposureCtrlSetting(i).makeTextElement(writer);
        }
        writer.print("</");
        URelaxer.makeQName(prefix, "CellParams", writer);
        writer.print(">");
    }

    /**
     * Writes nothing; all attributes are produced inside makeTextElement, so the three
     * makeTextAttribute overloads leave their buffer or writer unchanged.
     */
    public void makeTextAttribute(final StringBuffer buffer) {
    }

    public void makeTextAttribute(final java.io.Writer writer) throws java.io.IOException {
    }

    public void makeTextAttribute(final java.io.PrintWriter writer) {
    }

    /**
     * Reads through getCellIndex, so an absent CellIndex reaches URelaxer.getString as null.
     */
    public String getCellIndexAsString() {
        return URelaxer.getString(getCellIndex());
    }

    /**
     * Built from the primitive getter, so an absent flag and false give the same string;
     * checkIsSeparatedSetting tells them apart.
     */
    public String getIsSeparatedSettingAsString() {
        return URelaxer.getString(getIsSeparatedSetting());
    }

    public String getTrimSizeAsString() {
        return URelaxer.getString(getTrimSize());
    }

    /**
     * Built from getBleedHead(), so an absent value is formatted from NaN rather than skipped; the
     * other Double AsString getters below behave the same way.
     */
    public String getBleedHeadAsString() {
        return URelaxer.getString(getBleedHead());
    }

    public String getBleedFootAsString() {
        return URelaxer.getString(getBleedFoot());
    }

    public String getBleedSpineAsString() {
        return URelaxer.getString(getBleedSpine());
    }

    public String getBleedFaceAsString() {
        return URelaxer.getString(getBleedFace());
    }

    public String getTrimHeadAsString() {
        return URelaxer.getString(getTrimHead());
    }

    public String getTrimFootAsString() {
        return URelaxer.getString(getTrimFoot());
    }

    public String getSpineAsString() {
        return URelaxer.getString(getSpine());
    }

    public String getTrimFaceAsString() {
        return URelaxer.getString(getTrimFace());
    }

    public String getFrontOverfoldAsString() {
        return URelaxer.getString(getFrontOverfold());
    }

    public String getBackOverfoldAsString() {
        return URelaxer.getString(getBackOverfold());
    }

    public String getMillingDepthAsString() {
        return URelaxer.getString(getMillingDepth());
    }

    public String getCutWidthHeadAsString() {
        return URelaxer.getString(getCutWidthHead());
    }

    public String getCutWidthFootAsString() {
        return URelaxer.getString(getCutWidthFoot());
    }

    public String getCreepBindingEdgeAsString() {
        return URelaxer.getString(getCreepBindingEdge());
    }

    public String getCreepJogEdgeAsString() {
        return URelaxer.getString(getCreepJogEdge());
    }

    public String getIsSinglePageAsString() {
        return URelaxer.getString(getIsSinglePage());
    }

    /**
     * The two string attributes are stored as given; a null argument makes the attribute absent.
     */
    public void setCellIndexByString(final String cellIndex) {
        setCellIndex(cellIndex);
    }

    /**
     * Boolean.valueOf(String) yields true only for "true" in any letter case; anything else, null
     * included, yields false and still marks the attribute present. Example: "TRUE" gives true,
     * "yes" gives false.
     */
    public void setIsSeparatedSettingByString(final String isSeparatedSetting) {
        setIsSeparatedSetting(Boolean.valueOf(isSeparatedSetting).booleanValue());
    }

    public void setTrimSizeByString(final String trimSize) {
        setTrimSize(trimSize);
    }

    /**
     * Double.parseDouble trims surrounding whitespace and throws NumberFormatException for
     * unreadable text or NullPointerException for null; in those cases the field keeps its old
     * value, since the setter is never reached. Example: " 3.5 " stores 3.5.
     */
    public void setBleedHeadByString(final String bleedHead) {
        setBleedHead(Double.parseDouble(bleedHead));
    }

    public void setBleedFootByString(final String bleedFoot) {
        setBleedFoot(Double.parseDouble(bleedFoot));
    }

    public void setBleedSpineByString(final String bleedSpine) {
        setBleedSpine(Double.parseDouble(bleedSpine));
    }

    public void setBleedFaceByString(final String bleedFace) {
        setBleedFace(Double.parseDouble(bleedFace));
    }

    public void setTrimHeadByString(final String trimHead) {
        setTrimHead(Double.parseDouble(trimHead));
    }

    public void setTrimFootByString(final String trimFoot) {
        setTrimFoot(Double.parseDouble(trimFoot));
    }

    public void setSpineByString(final String spine) {
        setSpine(Double.parseDouble(spine));
    }

    public void setTrimFaceByString(final String trimFace) {
        setTrimFace(Double.parseDouble(trimFace));
    }

    public void setFrontOverfoldByString(final String frontOverfold) {
        setFrontOverfold(Double.parseDouble(frontOverfold));
    }

    public void setBackOverfoldByString(final String backOverfold) {
        setBackOverfold(Double.parseDouble(backOverfold));
    }

    public void setMillingDepthByString(final String millingDepth) {
        setMillingDepth(Double.parseDouble(millingDepth));
    }

    public void setCutWidthHeadByString(final String cutWidthHead) {
        setCutWidthHead(Double.parseDouble(cutWidthHead));
    }

    public void setCutWidthFootByString(final String cutWidthFoot) {
        setCutWidthFoot(Double.parseDouble(cutWidthFoot));
    }

    public void setCreepBindingEdgeByString(final String creepBindingEdge) {
        setCreepBindingEdge(Double.parseDouble(creepBindingEdge));
    }

    /**
     * Accepts whatever Double.parseDouble accepts, including "NaN" and "Infinity", which then
     * count as present values.
     */
    public void setCreepJogEdgeByString(final String creepJogEdge) {
        setCreepJogEdge(Double.parseDouble(creepJogEdge));
    }

    /**
     * Same parsing as setIsSeparatedSettingByString: any text other than a case-insensitive "true"
     * stores false.
     */
    public void setIsSinglePageByString(final String isSinglePage) {
        setIsSinglePage(Boolean.valueOf(isSinglePage).booleanValue());
    }

    /**
     * Returns the full markup; if building it throws an Exception, it falls back to
     * Object.toString, so rendering problems do not escape from toString.
     */
    @Override
    public String toString() {
        try {
            return makeTextDocument();
        } catch (final Exception e) {
            return super.toString();
        }
    }

    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }

    public final void rSetParentRNode(final IRNode parentRNode) {
        this.parentRNode_ = parentRNode;
    }

    /**
     * Returns a new array with all offset children followed by all exposure children, the same
     * order the writers use; changing the array leaves both lists as they are.
     */
    public IRNode[] rGetRNodes() {
        final List list = new ArrayList();
        list.addAll(scrOffsetCtrlSetting_);
        list.addAll(scrExposureCtrlSetting_);
        return (IRNode[])list.toArray(new IRNode[list.size()]);
    }

    /**
     * Tests an element without reading it into an object. Attributes play no part; only the
     * element's name, its namespace and its children decide.
     */
    public static boolean isMatch(final Element factoryElement) {
        // The name and namespace test runs first, so elements of other types are rejected without
        // building a stack or an interleave.
        if (!URelaxer2.isTargetElement(factoryElement, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CellParams")) {
            return false;
        }
        // The stack is local, so the check does not consume anything from a caller's stack.
        final RStack factoryStack = new RStack(factoryElement);
        // the interleave consumes child elements; only an emptied stack counts as a match
        isMatchWork(factoryStack);
        if (factoryStack.isEmptyElement()) {
            return true;
        }
        return false;
    }

    /**
     * Peeks without popping, so the stack is unchanged whether or not the next element matches; a
     * null peek result gives false.
     */
    public static boolean isMatch(final RStack factoryStack) {
        final Element factoryElement = factoryStack.peekElement();
        if (factoryElement == null) {
            return false;
        } else {
            return isMatch(factoryElement);
        }
    }

    /**
     * Consumes the element only on a match, so after a false result a caller can try another type
     * on the same stack. Example: a stack headed by a matching CellParams element loses that
     * element and the call returns true.
     */
    public static boolean isMatchHungry(final RStack factoryStack) {
        final Element factoryElement = factoryStack.peekElement();
        if (factoryElement == null) {
            return false;
        } else if (isMatch(factoryElement)) {
            factoryStack.popElement();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Registers the same two slots with the same patterns as init, so the check accepts the child
     * structure that init reads. A new child type has to be added here and in init together, or
     * isMatch and init will disagree.
     */
    private static boolean isMatchWork(final RStack factoryStack) {
        boolean matched = false;

        final RInterleave interleave = new RInterleave(factoryStack);
            interleave.addElementSlot(ScrOffsetCtrlSetting.class, "*");
            interleave.addElementSlot(ScrExposureCtrlSetting.class, "*");
        if (interleave.isMatch()) {
            matched = true;
        }

        return matched;
    }
}
