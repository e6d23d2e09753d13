/*
 * Holds one StrippingParams element of the CIP4 JDF namespace as a Java object and converts it
 * between DOM, files, streams and XML text. The object carries fourteen attribute properties
 * (strings, two nullable doubles and one nullable boolean) and eight ordered lists of typed child
 * nodes. Input goes through the setup overloads, which parse to a DOM Document and end in init;
 * init reads every attribute and lets an RInterleave sort the child elements into the lists.
 * Output goes back through makeElement for DOM and the three makeTextElement overloads for text,
 * each writing only non-null attributes and then the children list by list. Every add or set of a
 * child makes this object its parent node, and the static isMatch methods check an element's shape
 * without building an object.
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
 * Implements the node interfaces so a tree of these objects can be walked down through rGetRNodes
 * and up through rGetParentRNode; clone is served by the copy constructor, not by Object.clone, so
 * every copy is deep.
 */
public class StrippingParams
    implements Serializable, Cloneable, IRNSContainer, IRNode {
    /**
     * Namespace context bound to this object and the CIP4 JDF URI. init declares a parsed
     * element's namespaces into it, and all writers ask it for the element prefix, the namespace
     * mappings and the attribute qualified names. The copy constructor does not copy it, so a copy
     * starts with its own fresh context.
     */
    private RNSContext rNSContext_ =
        new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
    private String assemblyIDs_;
    private String sectionList_;
    private String sheetNameFormat_;
    private String sheetNameTemplate_;
    /**
     * Nullable so that an absent attribute can be told apart from a number; the primitive getters
     * map null to NaN or to a supplied default, and the writers skip it when null.
     */
    private Double innermostShingling_;
    private Double outermostShingling_;
    private String ID_;
    /**
     * This default holds only for objects not built from XML: init assigns whatever the Class
     * attribute lookup yields, replacing it.
     */
    private String attClass_ = "Parameter";
    private String partsIDKeys_;
    private String partIDKeys_;
    private String workStyle_;
    /**
     * Three states: null means the extension attribute is absent, so it is neither written nor
     * reported by checkIsGanging, while getIsGanging reads it as false.
     */
    private Boolean isGanging_;
    private String externalImpositionTemplate_;
    /**
     * Like attClass_, this default survives only until init or setup(StrippingParams) assigns the
     * field.
     */
    private String status_ = "Available";
    /**
     * Each child list is a raw List whose entries must be of the type its accessors name; the
     * getters and writers cast on read, and the writers and the copy call a method on each entry,
     * so a null entry makes them throw NullPointerException.
     */
    private List binderySignatureRef_ = new ArrayList();
    private List paramsSignature_ = new ArrayList();
    private List paramsSheet_ = new ArrayList();
    private List paramsBinderySignature_ = new ArrayList();
    private List stripMark_ = new ArrayList();
    private List scrUISettingAccessory_ = new ArrayList();
    private List mediaRef_ = new ArrayList();
    private List deviceRef_ = new ArrayList();
    /**
     * Set from outside by whichever container adds this object; nothing in this class points it at
     * itself, and the copy constructor leaves it null.
     */
    private IRNode parentRNode_;

    public StrippingParams() {
        super();
        // A blank object keeps the field defaults for Class and Status, sets ID to a non-null
        // string so the writers emit it, and leaves every other attribute null and every list
        // empty.
        ID_ = "";
    }

    /**
     * Copy constructor; see setup(StrippingParams) for what is carried over and what is not.
     */
    public StrippingParams(final StrippingParams obj) {
        super();
        setup(obj);
    }

    /**
     * Pops the top element from the caller's stack and reads it, so the stack has moved past that
     * element afterwards.
     */
    public StrippingParams(final RStack stack) {
        super();
        setup(stack);
    }

    /**
     * Reads the document's root element; the root's name is not checked, because init accepts any
     * element.
     */
    public StrippingParams(final Document doc) {
        super();
        setup(doc.getDocumentElement());
    }

    public StrippingParams(final Element el) {
        super();
        setup(el);
    }

    /**
     * Each parsing constructor turns its source into a DOM Document through the matching setup
     * overload and reads the root, letting parser, configuration and I/O exceptions pass through
     * unchanged.
     */
    public StrippingParams(final File fileIn)
        throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(fileIn);
    }

    public StrippingParams(final String uriIn)
        throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(uriIn);
    }

    public StrippingParams(final URL urlIn)
        throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(urlIn);
    }

    public StrippingParams(final InputStream is)
        throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(is);
    }

    public StrippingParams(final InputSource src)
        throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(src);
    }

    public StrippingParams(final Reader reader)
        throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(reader);
    }

    /**
     * Deep-copies obj into this object: attributes go through the getters, children through their
     * own clone methods, and each clone is re-parented to this by the add methods. The namespace
     * context and parent node are not copied. Every child list of obj must be free of null
     * entries, because clone is called on each one.
     */
    public void setup(final StrippingParams obj) {
        //setup
        setAssemblyIDs(obj.getAssemblyIDs());
        setSectionList(obj.getSectionList());
        setSheetNameFormat(obj.getSheetNameFormat());
        setSheetNameTemplate(obj.getSheetNameTemplate());
        // Uses the boxed getter so an absent value stays null; getInnermostShingling() would give
        // NaN and the copy would then hold a present NaN that the writers emit.
        setInnermostShingling(obj.getInnermostShinglingAsDouble());
        setOutermostShingling(obj.getOutermostShinglingAsDouble());
        setID(obj.getID());
        setAttClass(obj.getAttClass());
        setPartsIDKeys(obj.getPartsIDKeys());
        setPartIDKeys(obj.getPartIDKeys());
        // Reads the field rather than getWorkStyle, so an absent WorkStyle stays null in the copy
        // instead of becoming the "WorkAndBack" default, which would then be written out as if it
        // had been given.
        setWorkStyle(obj.workStyle_);
        // Same reason as the shingling values: getIsGanging() would turn an absent flag into a
        // stored false, and the copy would then write IsGanging="false".
        setIsGanging(obj.getIsGangingAsBoolean());
        setExternalImpositionTemplate(obj.getExternalImpositionTemplate());
        setStatus(obj.getStatus());
        //children
        binderySignatureRef_.clear();
        // The size is read after the clear above, so obj must not be this object: the clear would
        // empty the source first and the copy would end with no children.
        for (int i = 0, size = obj.binderySignatureRef_.size(); i < size; i++) {
            addBinderySignatureRef(
                (BinderySignatureRef)obj.getBinderySignatureRef(i).clone());
        }
        paramsSignature_.clear();
        for (int i = 0, size = obj.paramsSignature_.size(); i < size; i++) {
            addParamsSignature(
                (ParamsSignature)obj.getParamsSignature(i).clone());
        }
        paramsSheet_.clear();
        for (int i = 0, size = obj.paramsSheet_.size(); i < size; i++) {
            addParamsSheet((ParamsSheet)obj.getParamsSheet(i).clone());
        }
        paramsBinderySignature_.clear();
        for (int i = 0, size = obj.paramsBinderySignature_.size();
            i < size; i++) {
            addParamsBinderySignature(
                (ParamsBinderySignature)obj.getParamsBinderySignature(
                i).clone());
        }
        stripMark_.clear();
        for (int i = 0, size = obj.stripMark_.size(); i < size; i++) {
            addStripMark((StripMark)obj.getStripMark(i).clone());
        }
        scrUISettingAccessory_.clear();
        for (int i = 0, size = obj.scrUISettingAccessory_.size();
            i < size; i++) {
            addScrUISettingAccessory(
                (ScrUISettingAccessory)obj.getScrUISettingAccessory(
                i).clone());
        }
        mediaRef_.clear();
        for (int i = 0, size = obj.mediaRef_.size(); i < size; i++) {
            addMediaRef((MediaRef)obj.getMediaRef(i).clone());
        }
        deviceRef_.clear();
        for (int i = 0, size = obj.deviceRef_.size(); i < size; i++) {
            addDeviceRef((DeviceRef)obj.getDeviceRef(i).clone());
        }
    }

    public void setup(final Document doc) {
        setup(doc.getDocumentElement());
    }

    public void setup(final Element el) {
        init(el);
    }

    /**
     * Popping rather than peeking is what lets a parent reader walk its child stack element by
     * element; isMatch(RStack) only peeks, so the usual order is isMatch(stack) first, then this.
     */
    public void setup(final RStack stack) {
        init(stack.popElement());
    }

    /**
     * Fills this object from el in a fixed order: namespace declarations into the context, then
     * all fourteen attributes, then the child elements. Every attribute field is assigned, so a
     * reused object loses its earlier values and its Class and Status defaults. The element's own
     * name and required attributes are not checked here; only isMatch does that.
     */
    private void init(final Element el) {
        //temp obj for child element
        RStack stack;
        //stack
        stack = new RStack(el);
        //namespace
        rNSContext_.declareNamespace(el);
        //attribute
        assemblyIDs_ =
            URelaxer.getAttributePropertyAsString(el, "AssemblyIDs");
        sectionList_ =
            URelaxer.getAttributePropertyAsString(el, "SectionList");
        sheetNameFormat_ =
            URelaxer.getAttributePropertyAsString(el, "SheetNameFormat");
        sheetNameTemplate_ =
            URelaxer.getAttributePropertyAsString(el, "SheetNameTemplate");
        innermostShingling_ =
            URelaxer.getAttributePropertyAsDoubleObject(el,
            "InnermostShingling");
        outermostShingling_ =
            URelaxer.getAttributePropertyAsDoubleObject(el,
            "OutermostShingling");
        ID_ = URelaxer.getAttributePropertyAsString(el, "ID");
        attClass_ = URelaxer.getAttributePropertyAsString(el, "Class");
        partsIDKeys_ =
            URelaxer.getAttributePropertyAsString(el, "PartsIDKeys");
        partIDKeys_ =
            URelaxer.getAttributePropertyAsString(el, "PartIDKeys");
        workStyle_ =
            URelaxer.getAttributePropertyAsString(el, "WorkStyle");
        // The only namespaced attribute: it is looked up under the extension namespace URI given
        // here through URelaxer2, while all the others are read unqualified through URelaxer.
        isGanging_ =
            URelaxer2.getAttributePropertyAsBooleanObject(el,
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsGanging");
        externalImpositionTemplate_ =
            URelaxer.getAttributePropertyAsString(el,
            "ExternalImpositionTemplate");
        status_ = URelaxer.getAttributePropertyAsString(el, "Status");
        //element
        {
            // Children are stored per class, one slot per class, all registered with the same "*"
            // marker. When written back they come out grouped in the order of these slots, so an
            // input that mixes child classes is reordered on output.
            RInterleave rinterleave;
            rinterleave = new RInterleave(stack);
            rinterleave.addElementSlot(BinderySignatureRef.class,
                "*");
            rinterleave.addElementSlot(ParamsSignature.class,
                "*");
            rinterleave.addElementSlot(ParamsSheet.class,
                "*");
            rinterleave.addElementSlot(ParamsBinderySignature.class,
                "*");
            rinterleave.addElementSlot(StripMark.class,
                "*");
            rinterleave.addElementSlot(ScrUISettingAccessory.class,
                "*");
            rinterleave.addElementSlot(MediaRef.class,
                "*");
            rinterleave.addElementSlot(DeviceRef.class,
                "*");
            // When the interleave does not match, no list is touched: a fresh object keeps empty
            // lists and a reused one keeps its old children, even though the attributes above were
            // already replaced.
            if (rinterleave.isMatch()) {
                // The array setters clear each list, add the matched entries and make this their
                // parent.
                setBinderySignatureRef((BinderySignatureRef[])
                    rinterleave.getPropertyList(BinderySignatureRef.class));
                setParamsSignature((ParamsSignature[])
                    rinterleave.getPropertyList(ParamsSignature.class));
                setParamsSheet((ParamsSheet[])
                    rinterleave.getPropertyList(ParamsSheet.class));
                setParamsBinderySignature((ParamsBinderySignature[])
                    rinterleave.getPropertyList(ParamsBinderySignature.class));
                setStripMark((StripMark[])
                    rinterleave.getPropertyList(StripMark.class));
                setScrUISettingAccessory((ScrUISettingAccessory[])
                    rinterleave.getPropertyList(ScrUISettingAccessory.class));
                setMediaRef((MediaRef[])
                    rinterleave.getPropertyList(MediaRef.class));
                setDeviceRef((DeviceRef[])
                    rinterleave.getPropertyList(DeviceRef.class));
            }
        }
    }

    @Override
    public Object clone() {
        // Delegates to the copy constructor, so the result has deep-copied children, a fresh
        // namespace context and no parent node.
        return new StrippingParams(this);
    }

    /**
     * Builds a DOM element for this object and appends it as the last child of parent. When parent
     * is a Document the element is created there and becomes its child; for any other node it is
     * created in parent's owner document, which appendChild requires.
     */
    public void makeElement(final Node parent) {
        Document doc;
        //doc or delegation of doc
        if (parent instanceof Document) {
            doc = (Document)parent;
        } else {
            doc = parent.getOwnerDocument();
        }
        //element
        Element el =
            doc.createElementNS("http://www.CIP4.org/JDFSchema_1_1",
            "StrippingParams");
        // Applies the namespace context to the new element before any attribute or child is added
        // to it.
        rNSContext_.setupNamespace(el);
        //attribute
        if (assemblyIDs_ != null) {
            URelaxer.setAttributePropertyByString(el, "AssemblyIDs",
                assemblyIDs_);
        }
        if (sectionList_ != null) {
            URelaxer.setAttributePropertyByString(el, "SectionList",
                sectionList_);
        }
        if (sheetNameFormat_ != null) {
            URelaxer.setAttributePropertyByString(el, "SheetNameFormat",
                sheetNameFormat_);
        }
        if (sheetNameTemplate_ != null) {
            URelaxer.setAttributePropertyByString(el, "SheetNameTemplate",
                sheetNameTemplate_);
        }
        // The boxed value is passed on; the null test keeps an absent number from being written as
        // anything.
        if (innermostShingling_ != null) {
            URelaxer.setAttributePropertyByDouble(el,
                "InnermostShingling", innermostShingling_);
        }
        if (outermostShingling_ != null) {
            URelaxer.setAttributePropertyByDouble(el,
                "OutermostShingling", outermostShingling_);
        }
        if (ID_ != null) {
            URelaxer.setAttributePropertyByString(el, "ID", ID_);
        }
        if (attClass_ != null) {
            URelaxer.setAttributePropertyByString(el, "Class", attClass_);
        }
        if (partsIDKeys_ != null) {
            URelaxer.setAttributePropertyByString(el, "PartsIDKeys",
                partsIDKeys_);
        }
        if (partIDKeys_ != null) {
            URelaxer.setAttributePropertyByString(el, "PartIDKeys",
                partIDKeys_);
        }
        // Tests the field, not getWorkStyle, so the "WorkAndBack" default is never written when
        // the attribute was absent.
        if (workStyle_ != null) {
            URelaxer.setAttributePropertyByString(el, "WorkStyle",
                workStyle_);
        }
        // Written in the extension namespace and given the context, unlike the unqualified
        // attributes around it.
        if (isGanging_ != null) {
            URelaxer2.setAttributePropertyByBoolean(el,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsGanging",
                isGanging_, rNSContext_);
        }
        if (externalImpositionTemplate_ != null) {
            URelaxer.setAttributePropertyByString(el,
                "ExternalImpositionTemplate", externalImpositionTemplate_);
        }
        if (status_ != null) {
            URelaxer.setAttributePropertyByString(el, "Status", status_);
        }
        // Children are emitted list by list in this fixed class order, the same order used by the
        // three text writers and by rGetRNodes.
        for (int i = 0, size = binderySignatureRef_.size(); i < size; i++) {
            ((BinderySignatureRef)binderySignatureRef_.get(i)).makeElement(el);
        }
        for (int i = 0, size = paramsSignature_.size(); i < size; i++) {
            ((ParamsSignature)paramsSignature_.get(i)).makeElement(el);
        }
        for (int i = 0, size = paramsSheet_.size(); i < size; i++) {
            ((ParamsSheet)paramsSheet_.get(i)).makeElement(el);
        }
        for (int i = 0, size = paramsBinderySignature_.size(); i < size; i++) {
            ((ParamsBinderySignature)paramsBinderySignature_.get(i)).makeElement(el);
        }
        for (int i = 0, size = stripMark_.size(); i < size; i++) {
            ((StripMark)stripMark_.get(i)).makeElement(el);
        }
        for (int i = 0, size = scrUISettingAccessory_.size(); i < size; i++) {
            ((ScrUISettingAccessory)scrUISettingAccessory_.get(i)).makeElement(el);
        }
        for (int i = 0, size = mediaRef_.size(); i < size; i++) {
            ((MediaRef)mediaRef_.get(i)).makeElement(el);
        }
        for (int i = 0, size = deviceRef_.size(); i < size; i++) {
            ((DeviceRef)deviceRef_.get(i)).makeElement(el);
        }
        // Appending only after the element is complete means that if any child's makeElement
        // throws, parent receives nothing.
        parent.appendChild(el);
    }

    public void setup(final File fileIn)
        throws IOException, SAXException, ParserConfigurationException {
        // Converts the file to a URL and parses through the URL overload.
        setup(fileIn.toURL());
    }

    public void setup(final String uriIn)
        throws IOException, SAXException, ParserConfigurationException {
        // Hands the string to the parser helper as a URI; the second argument is the same value in
        // every parsing overload of this class.
        setup(UJAXP.getDocument(uriIn, 2));
    }

    public void setup(final URL urlIn)
        throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(urlIn, 2));
    }

    public void setup(final InputStream is)
        throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(is, 2));
    }

    public void setup(final InputSource src)
        throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(src, 2));
    }

    public void setup(final Reader reader)
        throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 2));
    }

    public Document makeDocument()
        throws ParserConfigurationException {
        // Creates a new document and lets makeElement append this object to it as a child, built
        // from the object's current state.
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }

    /**
     * Replacing the context changes the prefixes and mappings used by every later write, and a
     * later init declares into whichever context is set.
     */
    public final void rSetRNSContext(final RNSContext rNSContext) {
        rNSContext_ = rNSContext;
    }

    public final String getAssemblyIDs() {
        return assemblyIDs_;
    }

    public final void setAssemblyIDs(final String value) {
        assemblyIDs_ = value;
    }

    public final String getSectionList() {
        return sectionList_;
    }

    public final void setSectionList(final String value) {
        sectionList_ = value;
    }

    public final String getSheetNameFormat() {
        return sheetNameFormat_;
    }

    public final void setSheetNameFormat(final String value) {
        sheetNameFormat_ = value;
    }

    public final String getSheetNameTemplate() {
        return sheetNameTemplate_;
    }

    public final void setSheetNameTemplate(final String value) {
        sheetNameTemplate_ = value;
    }

    /**
     * Returns NaN when the attribute is absent, so test with checkInnermostShingling rather than
     * comparing the result: NaN compares unequal to every value, itself included.
     */
    public double getInnermostShingling() {
        if (innermostShingling_ == null) {
            return Double.NaN;
        } else {
            return innermostShingling_.doubleValue();
        }
    }

    /**
     * Example: with the attribute absent, getInnermostShingling(0.0) returns 0.0; with it set to
     * 1.5, the default is ignored and 1.5 is returned.
     */
    public double getInnermostShingling(final double defaultValue) {
        if (innermostShingling_ == null) {
            return defaultValue;
        } else {
            return innermostShingling_.doubleValue();
        }
    }

    public Double getInnermostShinglingAsDouble() {
        return innermostShingling_;
    }

    public boolean checkInnermostShingling() {
        return innermostShingling_ != null;
    }

    /**
     * Boxes the value, so the attribute becomes present; a NaN passed here is stored as present
     * and written.
     */
    public void setInnermostShingling(final double value) {
        innermostShingling_ = new Double(value);
    }

    /**
     * Passing null marks the attribute absent again, which drops it from all output.
     */
    public void setInnermostShingling(final Double value) {
        innermostShingling_ = value;
    }

    /**
     * Same NaN-for-absent rule as getInnermostShingling.
     */
    public double getOutermostShingling() {
        if (outermostShingling_ == null) {
            return Double.NaN;
        } else {
            return outermostShingling_.doubleValue();
        }
    }

    /**
     * Example: absent gives the supplied default, so getOutermostShingling(2.0) returns 2.0 until
     * a value is set.
     */
    public double getOutermostShingling(final double defaultValue) {
        if (outermostShingling_ == null) {
            return defaultValue;
        } else {
            return outermostShingling_.doubleValue();
        }
    }

    public Double getOutermostShinglingAsDouble() {
        return outermostShingling_;
    }

    public boolean checkOutermostShingling() {
        return outermostShingling_ != null;
    }

    public void setOutermostShingling(final double value) {
        outermostShingling_ = new Double(value);
    }

    /**
     * Passing null removes the attribute from output; the primitive overload above can only make
     * it present.
     */
    public void setOutermostShingling(final Double value) {
        outermostShingling_ = value;
    }

    public final String getID() {
        return ID_;
    }

    public final void setID(final String value) {
        ID_ = value;
    }

    public final String getAttClass() {
        return attClass_;
    }

    public final void setAttClass(final String value) {
        attClass_ = value;
    }

    public final String getPartsIDKeys() {
        return partsIDKeys_;
    }

    public final void setPartsIDKeys(final String value) {
        partsIDKeys_ = value;
    }

    public final String getPartIDKeys() {
        return partIDKeys_;
    }

    public final void setPartIDKeys(final String value) {
        partIDKeys_ = value;
    }

    /**
     * Substitutes "WorkAndBack" for an absent value on read only; the field stays null and no
     * writer emits it.
     */
    public final String getWorkStyle() {
        if (workStyle_ == null) {
            return "WorkAndBack";
        } else {
            return workStyle_;
        }
    }

    public final void setWorkStyle(final String value) {
        workStyle_ = value;
    }

    /**
     * An absent flag reads as false; use checkIsGanging or getIsGangingAsBoolean to tell an absent
     * flag from an explicit false.
     */
    public boolean getIsGanging() {
        if (isGanging_ == null) {
            return false;
        } else {
            return isGanging_.booleanValue();
        }
    }

    /**
     * Example: absent, getIsGanging(true) returns true; once set to false it returns false
     * whatever the default.
     */
    public boolean getIsGanging(final boolean defaultValue) {
        if (isGanging_ == null) {
            return defaultValue;
        } else {
            return isGanging_.booleanValue();
        }
    }

    public Boolean getIsGangingAsBoolean() {
        return isGanging_;
    }

    public boolean checkIsGanging() {
        return isGanging_ != null;
    }

    /**
     * Always leaves the flag present, so even false is then written as an attribute.
     */
    public void setIsGanging(final boolean value) {
        isGanging_ = new Boolean(value);
    }

    /**
     * Null clears the flag so it is no longer written.
     */
    public void setIsGanging(final Boolean value) {
        isGanging_ = value;
    }

    public final String getExternalImpositionTemplate() {
        return externalImpositionTemplate_;
    }

    public final void setExternalImpositionTemplate(final String value) {
        externalImpositionTemplate_ = value;
    }

    public final String getStatus() {
        return status_;
    }

    public final void setStatus(final String value) {
        status_ = value;
    }

    /**
     * Returns a new array filled from the list; changing the array does not change the list, but
     * the child objects are shared, not copied.
     */
    public final BinderySignatureRef[] getBinderySignatureRef() {
        BinderySignatureRef[] array = new BinderySignatureRef[
                binderySignatureRef_.size()];
        return (BinderySignatureRef[])binderySignatureRef_.toArray(array);
    }

    /**
     * Replaces the whole list and makes this the parent of every entry. Neither the array nor its
     * entries may be null: the second loop calls each entry, so a null entry throws
     * NullPointerException after all entries, the null included, were already added.
     */
    public final void setBinderySignatureRef(
        final BinderySignatureRef[] array) {
        binderySignatureRef_.clear();
        for (int i = 0; i < array.length; i++) {
            addBinderySignatureRef(array[i]);
        }
        for (int i = 0; i < array.length; i++) {
            (array[i]).rSetParentRNode(this);
        }
    }

    /**
     * Single-value setter: afterwards the list has exactly one entry, and a null value leaves it
     * holding one null entry rather than empty.
     */
    public final void setBinderySignatureRef(final BinderySignatureRef value) {
        binderySignatureRef_.clear();
        addBinderySignatureRef(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    /**
     * Appends at the end; duplicates are allowed, so the same object can sit in the list more than
     * once.
     */
    public final void addBinderySignatureRef(
        final BinderySignatureRef value) {
        binderySignatureRef_.add(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    /**
     * Appends after the existing entries, under the same null rule as the array setter.
     */
    public final void addBinderySignatureRef(
        final BinderySignatureRef[] array) {
        for (int i = 0; i < array.length; i++) {
            addBinderySignatureRef(array[i]);
        }
        for (int i = 0; i < array.length; i++) {
            (array[i]).rSetParentRNode(this);
        }
    }

    public final int sizeBinderySignatureRef() {
        return binderySignatureRef_.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to size minus one, as the backing
     * ArrayList does.
     */
    public final BinderySignatureRef getBinderySignatureRef(final int index) {
        return (BinderySignatureRef)binderySignatureRef_.get(index);
    }

    /**
     * Replaces the entry at index; the child that was there keeps this as its parent.
     */
    public final void setBinderySignatureRef(
        final int index, final BinderySignatureRef value) {
        binderySignatureRef_.set(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    /**
     * Inserts before the entry now at index; an index equal to the size appends, a larger one
     * throws.
     */
    public final void addBinderySignatureRef(
        final int index, final BinderySignatureRef value) {
        binderySignatureRef_.add(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    /**
     * Removal does not reset the removed child's parent node.
     */
    public final void removeBinderySignatureRef(final int index) {
        binderySignatureRef_.remove(index);
    }

    /**
     * Removes only the first entry equal to value by the child's equals; nothing happens if none
     * is equal.
     */
    public final void removeBinderySignatureRef(
        final BinderySignatureRef value) {
        binderySignatureRef_.remove(value);
    }

    public final void clearBinderySignatureRef() {
        binderySignatureRef_.clear();
    }

    /**
     * Snapshot of the ParamsSignature list, under the same sharing rule as
     * getBinderySignatureRef().
     */
    public final ParamsSignature[] getParamsSignature() {
        ParamsSignature[] array = new ParamsSignature[
                paramsSignature_.size()];
        return (ParamsSignature[])paramsSignature_.toArray(array);
    }

    /**
     * Replace-and-reparent setter; as with the BinderySignatureRef version, a null array or null
     * entry throws after the list was already changed.
     */
    public final void setParamsSignature(
        final ParamsSignature[] array) {
        paramsSignature_.clear();
        for (int i = 0; i < array.length; i++) {
            addParamsSignature(array[i]);
        }
        for (int i = 0; i < array.length; i++) {
            (array[i]).rSetParentRNode(this);
        }
    }

    /**
     * Leaves exactly one entry, which may be null.
     */
    public final void setParamsSignature(final ParamsSignature value) {
        paramsSignature_.clear();
        addParamsSignature(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addParamsSignature(
        final ParamsSignature value) {
        paramsSignature_.add(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addParamsSignature(
        final ParamsSignature[] array) {
        for (int i = 0; i < array.length; i++) {
            addParamsSignature(array[i]);
        }
        for (int i = 0; i < array.length; i++) {
            (array[i]).rSetParentRNode(this);
        }
    }

    public final int sizeParamsSignature() {
        return paramsSignature_.size();
    }

    public final ParamsSignature getParamsSignature(final int index) {
        return (ParamsSignature)paramsSignature_.get(index);
    }

    public final void setParamsSignature(
        final int index, final ParamsSignature value) {
        paramsSignature_.set(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addParamsSignature(
        final int index, final ParamsSignature value) {
        paramsSignature_.add(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    /**
     * Index removal; the removed child keeps its parent pointer.
     */
    public final void removeParamsSignature(final int index) {
        paramsSignature_.remove(index);
    }

    public final void removeParamsSignature(
        final ParamsSignature value) {
        paramsSignature_.remove(value);
    }

    public final void clearParamsSignature() {
        paramsSignature_.clear();
    }

    /**
     * Snapshot array; editing it does not touch the list.
     */
    public final ParamsSheet[] getParamsSheet() {
        ParamsSheet[] array = new ParamsSheet[
                paramsSheet_.size()];
        return (ParamsSheet[])paramsSheet_.toArray(array);
    }

    /**
     * Clears, adds and reparents; entries must be non-null for the second loop.
     */
    public final void setParamsSheet(
        final ParamsSheet[] array) {
        paramsSheet_.clear();
        for (int i = 0; i < array.length; i++) {
            addParamsSheet(array[i]);
        }
        for (int i = 0; i < array.length; i++) {
            (array[i]).rSetParentRNode(this);
        }
    }

    /**
     * Leaves exactly one entry, null included.
     */
    public final void setParamsSheet(final ParamsSheet value) {
        paramsSheet_.clear();
        addParamsSheet(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addParamsSheet(
        final ParamsSheet value) {
        paramsSheet_.add(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addParamsSheet(
        final ParamsSheet[] array) {
        for (int i = 0; i < array.length; i++) {
            addParamsSheet(array[i]);
        }
        for (int i = 0; i < array.length; i++) {
            (array[i]).rSetParentRNode(this);
        }
    }

    public final int sizeParamsSheet() {
        return paramsSheet_.size();
    }

    public final ParamsSheet getParamsSheet(final int index) {
        return (ParamsSheet)paramsSheet_.get(index);
    }

    /**
     * Replaces in place; the replaced child is not detached from this.
     */
    public final void setParamsSheet(
        final int index, final ParamsSheet value) {
        paramsSheet_.set(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addParamsSheet(
        final int index, final ParamsSheet value) {
        paramsSheet_.add(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void removeParamsSheet(final int index) {
        paramsSheet_.remove(index);
    }

    public final void removeParamsSheet(
        final ParamsSheet value) {
        paramsSheet_.remove(value);
    }

    public final void clearParamsSheet() {
        paramsSheet_.clear();
    }

    /**
     * Snapshot array of the ParamsBinderySignature children, sharing the child objects.
     */
    public final ParamsBinderySignature[] getParamsBinderySignature() {
        ParamsBinderySignature[] array = new ParamsBinderySignature[
                paramsBinderySignature_.size()];
        return (ParamsBinderySignature[])paramsBinderySignature_.toArray(array);
    }

    /**
     * Clears and refills; used by init with the interleave's matched array.
     */
    public final void setParamsBinderySignature(
        final ParamsBinderySignature[] array) {
        paramsBinderySignature_.clear();
        for (int i = 0; i < array.length; i++) {
            addParamsBinderySignature(array[i]);
        }
        for (int i = 0; i < array.length; i++) {
            (array[i]).rSetParentRNode(this);
        }
    }

    /**
     * One-entry result even for a null value.
     */
    public final void setParamsBinderySignature(
        final ParamsBinderySignature value) {
        paramsBinderySignature_.clear();
        addParamsBinderySignature(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addParamsBinderySignature(
        final ParamsBinderySignature value) {
        paramsBinderySignature_.add(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addParamsBinderySignature(
        final ParamsBinderySignature[] array) {
        for (int i = 0; i < array.length; i++) {
            addParamsBinderySignature(array[i]);
        }
        for (int i = 0; i < array.length; i++) {
            (array[i]).rSetParentRNode(this);
        }
    }

    public final int sizeParamsBinderySignature() {
        return paramsBinderySignature_.size();
    }

    public final ParamsBinderySignature getParamsBinderySignature(
        final int index) {
        return (ParamsBinderySignature)paramsBinderySignature_.get(index);
    }

    public final void setParamsBinderySignature(
        final int index, final ParamsBinderySignature value) {
        paramsBinderySignature_.set(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addParamsBinderySignature(
        final int index, final ParamsBinderySignature value) {
        paramsBinderySignature_.add(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void removeParamsBinderySignature(final int index) {
        paramsBinderySignature_.remove(index);
    }

    public final void removeParamsBinderySignature(
        final ParamsBinderySignature value) {
        paramsBinderySignature_.remove(value);
    }

    /**
     * Clearing leaves each former child's parent pointer unchanged.
     */
    public final void clearParamsBinderySignature() {
        paramsBinderySignature_.clear();
    }

    /**
     * Snapshot array of the StripMark children.
     */
    public final StripMark[] getStripMark() {
        StripMark[] array = new StripMark[
                stripMark_.size()];
        return (StripMark[])stripMark_.toArray(array);
    }

    /**
     * Replace-and-reparent; null array or entries throw partway.
     */
    public final void setStripMark(
        final StripMark[] array) {
        stripMark_.clear();
        for (int i = 0; i < array.length; i++) {
            addStripMark(array[i]);
        }
        for (int i = 0; i < array.length; i++) {
            (array[i]).rSetParentRNode(this);
        }
    }

    /**
     * Leaves exactly one entry, null included.
     */
    public final void setStripMark(final StripMark value) {
        stripMark_.clear();
        addStripMark(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addStripMark(
        final StripMark value) {
        stripMark_.add(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addStripMark(
        final StripMark[] array) {
        for (int i = 0; i < array.length; i++) {
            addStripMark(array[i]);
        }
        for (int i = 0; i < array.length; i++) {
            (array[i]).rSetParentRNode(this);
        }
    }

    public final int sizeStripMark() {
        return stripMark_.size();
    }

    public final StripMark getStripMark(final int index) {
        return (StripMark)stripMark_.get(index);
    }

    public final void setStripMark(
        final int index, final StripMark value) {
        stripMark_.set(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addStripMark(
        final int index, final StripMark value) {
        stripMark_.add(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void removeStripMark(final int index) {
        stripMark_.remove(index);
    }

    public final void removeStripMark(
        final StripMark value) {
        stripMark_.remove(value);
    }

    public final void clearStripMark() {
        stripMark_.clear();
    }

    /**
     * Snapshot array of the ScrUISettingAccessory children.
     */
    public final ScrUISettingAccessory[] getScrUISettingAccessory() {
        ScrUISettingAccessory[] array = new ScrUISettingAccessory[
                scrUISettingAccessory_.size()];
        return (ScrUISettingAccessory[])scrUISettingAccessory_.toArray(array);
    }

    /**
     * Clears and refills; entries must be non-null.
     */
    public final void setScrUISettingAccessory(
        final ScrUISettingAccessory[] array) {
        scrUISettingAccessory_.clear();
        for (int i = 0; i < array.length; i++) {
            addScrUISettingAccessory(array[i]);
        }
        for (int i = 0; i < array.length; i++) {
            (array[i]).rSetParentRNode(this);
        }
    }

    /**
     * Leaves exactly one entry, null included.
     */
    public final void setScrUISettingAccessory(final ScrUISettingAccessory value) {
        scrUISettingAccessory_.clear();
        addScrUISettingAccessory(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addScrUISettingAccessory(
        final ScrUISettingAccessory value) {
        scrUISettingAccessory_.add(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addScrUISettingAccessory(
        final ScrUISettingAccessory[] array) {
        for (int i = 0; i < array.length; i++) {
            addScrUISettingAccessory(array[i]);
        }
        for (int i = 0; i < array.length; i++) {
            (array[i]).rSetParentRNode(this);
        }
    }

    public final int sizeScrUISettingAccessory() {
        return scrUISettingAccessory_.size();
    }

    public final ScrUISettingAccessory getScrUISettingAccessory(final int index) {
        return (ScrUISettingAccessory)scrUISettingAccessory_.get(index);
    }

    public final void setScrUISettingAccessory(
        final int index, final ScrUISettingAccessory value) {
        scrUISettingAccessory_.set(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addScrUISettingAccessory(
        final int index, final ScrUISettingAccessory value) {
        scrUISettingAccessory_.add(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void removeScrUISettingAccessory(final int index) {
        scrUISettingAccessory_.remove(index);
    }

    public final void removeScrUISettingAccessory(
        final ScrUISettingAccessory value) {
        scrUISettingAccessory_.remove(value);
    }

    public final void clearScrUISettingAccessory() {
        scrUISettingAccessory_.clear();
    }

    /**
     * Snapshot array of the MediaRef children.
     */
    public final MediaRef[] getMediaRef() {
        MediaRef[] array = new MediaRef[
                mediaRef_.size()];
        return (MediaRef[])mediaRef_.toArray(array);
    }

    /**
     * Clears and refills with reparenting; entries must be non-null.
     */
    public final void setMediaRef(
        final MediaRef[] array) {
        mediaRef_.clear();
        for (int i = 0; i < array.length; i++) {
            addMediaRef(array[i]);
        }
        for (int i = 0; i < array.length; i++) {
            (array[i]).rSetParentRNode(this);
        }
    }

    /**
     * Leaves exactly one entry, null included.
     */
    public final void setMediaRef(final MediaRef value) {
        mediaRef_.clear();
        addMediaRef(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addMediaRef(
        final MediaRef value) {
        mediaRef_.add(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addMediaRef(
        final MediaRef[] array) {
        for (int i = 0; i < array.length; i++) {
            addMediaRef(array[i]);
        }
        for (int i = 0; i < array.length; i++) {
            (array[i]).rSetParentRNode(this);
        }
    }

    public final int sizeMediaRef() {
        return mediaRef_.size();
    }

    public final MediaRef getMediaRef(final int index) {
        return (MediaRef)mediaRef_.get(index);
    }

    public final void setMediaRef(
        final int index, final MediaRef value) {
        mediaRef_.set(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addMediaRef(
        final int index, final MediaRef value) {
        mediaRef_.add(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void removeMediaRef(final int index) {
        mediaRef_.remove(index);
    }

    public final void removeMediaRef(
        final MediaRef value) {
        mediaRef_.remove(value);
    }

    public final void clearMediaRef() {
        mediaRef_.clear();
    }

    /**
     * Snapshot array of the DeviceRef children, the last group in output order.
     */
    public final DeviceRef[] getDeviceRef() {
        DeviceRef[] array = new DeviceRef[
                deviceRef_.size()];
        return (DeviceRef[])deviceRef_.toArray(array);
    }

    /**
     * Clears and refills; entries must be non-null.
     */
    public final void setDeviceRef(
        final DeviceRef[] array) {
        deviceRef_.clear();
        for (int i = 0; i < array.length; i++) {
            addDeviceRef(array[i]);
        }
        for (int i = 0; i < array.length; i++) {
            (array[i]).rSetParentRNode(this);
        }
    }

    /**
     * Leaves exactly one entry, null included.
     */
    public final void setDeviceRef(final DeviceRef value) {
        deviceRef_.clear();
        addDeviceRef(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addDeviceRef(
        final DeviceRef value) {
        deviceRef_.add(value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addDeviceRef(
        final DeviceRef[] array) {
        for (int i = 0; i < array.length; i++) {
            addDeviceRef(array[i]);
        }
        for (int i = 0; i < array.length; i++) {
            (array[i]).rSetParentRNode(this);
        }
    }

    public final int sizeDeviceRef() {
        return deviceRef_.size();
    }

    public final DeviceRef getDeviceRef(final int index) {
        return (DeviceRef)deviceRef_.get(index);
    }

    public final void setDeviceRef(
        final int index, final DeviceRef value) {
        deviceRef_.set(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void addDeviceRef(
        final int index, final DeviceRef value) {
        deviceRef_.add(index, value);
        if (value != null) {
            value.rSetParentRNode(this);
        }
    }

    public final void removeDeviceRef(final int index) {
        deviceRef_.remove(index);
    }

    public final void removeDeviceRef(
        final DeviceRef value) {
        deviceRef_.remove(value);
    }

    public final void clearDeviceRef() {
        deviceRef_.clear();
    }

    /**
     * Builds the text form in a fresh buffer through makeTextElement; unlike makeDocument, no DOM
     * document or parser setup is involved.
     */
    public String makeTextDocument() {
        StringBuffer sb;
        sb = new StringBuffer();
        makeTextElement(sb);
        return new String(sb);
    }

    /**
     * Writes this element and its children as XML text into sb. The element prefix is looked up
     * once and used for both the start and end tag, and the context's namespace mappings follow
     * the name. Each present attribute is written as a space, its qualified name, an equals sign
     * and a quoted value; string values pass through escapeAttrQuot, while the shingling numbers
     * and the ganging flag are converted with getString and written unescaped.
     */
    public void makeTextElement(final StringBuffer sb) {
        String prefix =
            rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        //element start
        sb.append("<");
        URelaxer.makeQName(prefix, "StrippingParams", sb);
        // Namespace declarations go right after the element name and before any attribute.
        rNSContext_.makeNSMappings(sb);
        //attribute value
        if (assemblyIDs_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "AssemblyIDs", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(
                URelaxer.getString(getAssemblyIDs())));
            sb.append("\"");
        }
        if (sectionList_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "SectionList", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(
                URelaxer.getString(getSectionList())));
            sb.append("\"");
        }
        if (sheetNameFormat_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "SheetNameFormat", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(
                URelaxer.getString(getSheetNameFormat())));
            sb.append("\"");
        }
        if (sheetNameTemplate_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "SheetNameTemplate", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(
                URelaxer.getString(getSheetNameTemplate())));
            sb.append("\"");
        }
        // Uses the primitive getter; because of the null check, NaN appears here only if a NaN was
        // stored explicitly.
        if (innermostShingling_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "InnermostShingling", sb);
            sb.append("=\"");
            sb.append(URelaxer.getString(getInnermostShingling()));
            sb.append("\"");
        }
        if (outermostShingling_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "OutermostShingling", sb);
            sb.append("=\"");
            sb.append(URelaxer.getString(getOutermostShingling()));
            sb.append("\"");
        }
        if (ID_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "ID", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(
                URelaxer.getString(getID())));
            sb.append("\"");
        }
        if (attClass_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "Class", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(
                URelaxer.getString(getAttClass())));
            sb.append("\"");
        }
        if (partsIDKeys_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "PartsIDKeys", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(
                URelaxer.getString(getPartsIDKeys())));
            sb.append("\"");
        }
        if (partIDKeys_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "PartIDKeys", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(
                URelaxer.getString(getPartIDKeys())));
            sb.append("\"");
        }
        // getWorkStyle returns the field itself here, since this branch runs only when the field
        // is non-null.
        if (workStyle_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "WorkStyle", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(
                URelaxer.getString(getWorkStyle())));
            sb.append("\"");
        }
        // Qualified with the extension namespace URI, so the context chooses its prefix.
        if (isGanging_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsGanging", sb);
            sb.append("=\"");
            sb.append(URelaxer.getString(getIsGanging()));
            sb.append("\"");
        }
        if (externalImpositionTemplate_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "ExternalImpositionTemplate", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(
                URelaxer.getString(getExternalImpositionTemplate())));
            sb.append("\"");
        }
        if (status_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "Status", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(
                URelaxer.getString(getStatus())));
            sb.append("\"");
        }
        // The start tag is always followed by a separate end tag, even with every list empty; a
        // default-built object gives a start tag with ID, Class and Status followed directly by
        // the end tag.
        sb.append(">");
        // Each child appends its own text, in the same class order as makeElement.
        for (int i = 0, size = binderySignatureRef_.size(); i < size; i++) {
            ((BinderySignatureRef)binderySignatureRef_.get(i)).makeTextElement(sb);
        }
        for (int i = 0, size = paramsSignature_.size(); i < size; i++) {
            ((ParamsSignature)paramsSignature_.get(i)).makeTextElement(sb);
        }
        for (int i = 0, size = paramsSheet_.size(); i < size; i++) {
            ((ParamsSheet)paramsSheet_.get(i)).makeTextElement(sb);
        }
        for (int i = 0, size = paramsBinderySignature_.size(); i < size; i++) {
            ((ParamsBinderySignature)paramsBinderySignature_.get(i)).makeTextElement(sb);
        }
        for (int i = 0, size = stripMark_.size(); i < size; i++) {
            ((StripMark)stripMark_.get(i)).makeTextElement(sb);
        }
        for (int i = 0, size = scrUISettingAccessory_.size(); i < size; i++) {
            ((ScrUISettingAccessory)scrUISettingAccessory_.get(i)).makeTextElement(sb);
        }
        for (int i = 0, size = mediaRef_.size(); i < size; i++) {
            ((MediaRef)mediaRef_.get(i)).makeTextElement(sb);
        }
        for (int i = 0, size = deviceRef_.size(); i < size; i++) {
            ((DeviceRef)deviceRef_.get(i)).makeTextElement(sb);
        }
        //element end
        sb.append("</");
        URelaxer.makeQName(prefix, "StrippingParams", sb);
        sb.append(">");
    }

    /**
     * Same output as the StringBuffer version, streamed to out; an IOException from out stops
     * writing partway, leaving a partial element in the stream.
     */
    public void makeTextElement(final Writer out)
        throws IOException {
        String prefix =
            rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        //element start
        out.write("<");
        URelaxer.makeQName(prefix, "StrippingParams", out);
        rNSContext_.makeNSMappings(out);
        //attribute value
        if (assemblyIDs_ != null) {
            out.write(" ");
            rNSContext_.makeQName("", "AssemblyIDs", out);
            out.write("=\"");
            out.write(URelaxer.escapeAttrQuot(
                URelaxer.getString(getAssemblyIDs())));
            out.write("\"");
        }
        if (sectionList_ != null) {
            out.write(" ");
            rNSContext_.makeQName("", "SectionList", out);
            out.write("=\"");
            out.write(URelaxer.escapeAttrQuot(
                URelaxer.getString(getSectionList())));
            out.write("\"");
        }
        if (sheetNameFormat_ != null) {
            out.write(" ");
            rNSContext_.makeQName("", "SheetNameFormat", out);
            out.write("=\"");
            out.write(URelaxer.escapeAttrQuot(
                URelaxer.getString(getSheetNameFormat())));
            out.write("\"");
        }
        if (sheetNameTemplate_ != null) {
            out.write(" ");
            rNSContext_.makeQName("", "SheetNameTemplate", out);
            out.write("=\"");
            out.write(URelaxer.escapeAttrQuot(
                URelaxer.getString(getSheetNameTemplate())));
            out.write("\"");
        }
        if (innermostShingling_ != null) {
            out.write(" ");
            rNSContext_.makeQName("", "InnermostShingling", out);
            out.write("=\"");
            out.write(URelaxer.getString(getInnermostShingling()));
            out.write("\"");
        }
        if (outermostShingling_ != null) {
            out.write(" ");
            rNSContext_.makeQName("", "OutermostShingling", out);
            out.write("=\"");
            out.write(URelaxer.getString(getOutermostShingling()));
            out.write("\"");
        }
        if (ID_ != null) {
            out.write(" ");
            rNSContext_.makeQName("", "ID", out);
            out.write("=\"");
            out.write(URelaxer.escapeAttrQuot(
                URelaxer.getString(getID())));
            out.write("\"");
        }
        if (attClass_ != null) {
            out.write(" ");
            rNSContext_.makeQName("", "Class", out);
            out.write("=\"");
            out.write(URelaxer.escapeAttrQuot(
                URelaxer.getString(getAttClass())));
            out.write("\"");
        }
        if (partsIDKeys_ != null) {
            out.write(" ");
            rNSContext_.makeQName("", "PartsIDKeys", out);
            out.write("=\"");
            out.write(URelaxer.escapeAttrQuot(
                URelaxer.getString(getPartsIDKeys())));
            out.write("\"");
        }
        if (partIDKeys_ != null) {
            out.write(" ");
            rNSContext_.makeQName("", "PartIDKeys", out);
            out.write("=\"");
            out.write(URelaxer.escapeAttrQuot(
                URelaxer.getString(getPartIDKeys())));
            out.write("\"");
        }
        if (workStyle_ != null) {
            out.write(" ");
            rNSContext_.makeQName("", "WorkStyle", out);
            out.write("=\"");
            out.write(URelaxer.escapeAttrQuot(
                URelaxer.getString(getWorkStyle())));
            out.write("\"");
        }
        if (isGanging_ != null) {
            out.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsGanging", out);
            out.write("=\"");
            out.write(URelaxer.getString(getIsGanging()));
            out.write("\"");
        }
        if (externalImpositionTemplate_ != null) {
            out.write(" ");
            rNSContext_.makeQName("", "ExternalImpositionTemplate", out);
            out.write("=\"");
            out.write(URelaxer.escapeAttrQuot(
                URelaxer.getString(getExternalImpositionTemplate())));
            out.write("\"");
        }
        if (status_ != null) {
            out.write(" ");
            rNSContext_.makeQName("", "Status", out);
            out.write("=\"");
            out.write(URelaxer.escapeAttrQuot(
                URelaxer.getString(getStatus())));
            out.write("\"");
        }
        out.write(">");
        for (int i = 0, size = binderySignatureRef_.size(); i < size; i++) {
            ((BinderySignatureRef)binderySignatureRef_.get(i)).makeTextElement(out);
        }
        for (int i = 0, size = paramsSignature_.size(); i < size; i++) {
            ((ParamsSignature)paramsSignature_.get(i)).makeTextElement(out);
        }
        for (int i = 0, size = paramsSheet_.size(); i < size; i++) {
            ((ParamsSheet)paramsSheet_.get(i)).makeTextElement(out);
        }
        for (int i = 0, size = paramsBinderySignature_.size(); i < size; i++) {
            ((ParamsBinderySignature)paramsBinderySignature_.get(i)).makeTextElement(out);
        }
        for (int i = 0, size = stripMark_.size(); i < size; i++) {
            ((StripMark)stripMark_.get(i)).makeTextElement(out);
        }
        for (int i = 0, size = scrUISettingAccessory_.size(); i < size; i++) {
            ((ScrUISettingAccessory)scrUISettingAccessory_.get(i)).makeTextElement(out);
        }
        for (int i = 0, size = mediaRef_.size(); i < size; i++) {
            ((MediaRef)mediaRef_.get(i)).makeTextElement(out);
        }
        for (int i = 0, size = deviceRef_.size(); i < size; i++) {
            ((DeviceRef)deviceRef_.get(i)).makeTextElement(out);
        }
        //element end
        out.write("</");
        URelaxer.makeQName(prefix, "StrippingParams", out);
        out.write(">");
    }

    /**
     * Same output again for a PrintWriter, whose print methods do not throw but record errors for
     * checkError.
     */
    public void makeTextElement(final PrintWriter out) {
        String prefix =
            rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        //element start
        out.print("<");
        URelaxer.makeQName(prefix, "StrippingParams", out);
        rNSContext_.makeNSMappings(out);
        //attribute value
        if (assemblyIDs_ != null) {
            out.print(" ");
            rNSContext_.makeQName("", "AssemblyIDs", out);
            out.print("=\"");
            out.print(URelaxer.escapeAttrQuot(
                URelaxer.getString(getAssemblyIDs())));
            out.print("\"");
        }
        if (sectionList_ != null) {
            out.print(" ");
            rNSContext_.makeQName("", "SectionList", out);
            out.print("=\"");
            out.print(URelaxer.escapeAttrQuot(
                URelaxer.getString(getSectionList())));
            out.print("\"");
        }
        if (sheetNameFormat_ != null) {
            out.print(" ");
            rNSContext_.makeQName("", "SheetNameFormat", out);
            out.print("=\"");
            out.print(URelaxer.escapeAttrQuot(
                URelaxer.getString(getSheetNameFormat())));
            out.print("\"");
        }
        if (sheetNameTemplate_ != null) {
            out.print(" ");
            rNSContext_.makeQName("", "SheetNameTemplate", out);
            out.print("=\"");
            out.print(URelaxer.escapeAttrQuot(
                URelaxer.getString(getSheetNameTemplate())));
            out.print("\"");
        }
        if (innermostShingling_ != null) {
            out.print(" ");
            rNSContext_.makeQName("", "InnermostShingling", out);
            out.print("=\"");
            out.print(URelaxer.getString(getInnermostShingling()));
            out.print("\"");
        }
        if (outermostShingling_ != null) {
            out.print(" ");
            rNSContext_.makeQName("", "OutermostShingling", out);
            out.print("=\"");
            out.print(URelaxer.getString(getOutermostShingling()));
            out.print("\"");
        }
        if (ID_ != null) {
            out.print(" ");
            rNSContext_.makeQName("", "ID", out);
            out.print("=\"");
            out.print(URelaxer.escapeAttrQuot(
                URelaxer.getString(getID())));
            out.print("\"");
        }
        if (attClass_ != null) {
            out.print(" ");
            rNSContext_.makeQName("", "Class", out);
            out.print("=\"");
            out.print(URelaxer.escapeAttrQuot(
                URelaxer.getString(getAttClass())));
            out.print("\"");
        }
        if (partsIDKeys_ != null) {
            out.print(" ");
            rNSContext_.makeQName("", "PartsIDKeys", out);
            out.print("=\"");
            out.print(URelaxer.escapeAttrQuot(
                URelaxer.getString(getPartsIDKeys())));
            out.print("\"");
        }
        if (partIDKeys_ != null) {
            out.print(" ");
            rNSContext_.makeQName("", "PartIDKeys", out);
            out.print("=\"");
            out.print(URelaxer.escapeAttrQuot(
                URelaxer.getString(getPartIDKeys())));
            out.print("\"");
        }
        if (workStyle_ != null) {
            out.print(" ");
            rNSContext_.makeQName("", "WorkStyle", out);
            out.print("=\"");
            out.print(URelaxer.escapeAttrQuot(
                URelaxer.getString(getWorkStyle())));
            out.print("\"");
        }
        if (isGanging_ != null) {
            out.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsGanging", out);
            out.print("=\"");
            out.print(URelaxer.getString(getIsGanging()));
            out.print("\"");
        }
        if (externalImpositionTemplate_ != null) {
            out.print(" ");
            rNSContext_.makeQName("", "ExternalImpositionTemplate", out);
            out.print("=\"");
            out.print(URelaxer.escapeAttrQuot(
                URelaxer.getString(getExternalImpositionTemplate())));
            out.print("\"");
        }
        if (status_ != null) {
            out.print(" ");
            rNSContext_.makeQName("", "Status", out);
            out.print("=\"");
            out.print(URelaxer.escapeAttrQuot(
                URelaxer.getString(getStatus())));
            out.print("\"");
        }
        out.print(">");
        for (int i = 0, size = binderySignatureRef_.size(); i < size; i++) {
            ((BinderySignatureRef)binderySignatureRef_.get(i)).makeTextElement(out);
        }
        for (int i = 0, size = paramsSignature_.size(); i < size; i++) {
            ((ParamsSignature)paramsSignature_.get(i)).makeTextElement(out);
        }
        for (int i = 0, size = paramsSheet_.size(); i < size; i++) {
            ((ParamsSheet)paramsSheet_.get(i)).makeTextElement(out);
        }
        for (int i = 0, size = paramsBinderySignature_.size(); i < size; i++) {
            ((ParamsBinderySignature)paramsBinderySignature_.get(i)).makeTextElement(out);
        }
        for (int i = 0, size = stripMark_.size(); i < size; i++) {
            ((StripMark)stripMark_.get(i)).makeTextElement(out);
        }
        for (int i = 0, size = scrUISettingAccessory_.size(); i < size; i++) {
            ((ScrUISettingAccessory)scrUISettingAccessory_.get(i)).makeTextElement(out);
        }
        for (int i = 0, size = mediaRef_.size(); i < size; i++) {
            ((MediaRef)mediaRef_.get(i)).makeTextElement(out);
        }
        for (int i = 0, size = deviceRef_.size(); i < size; i++) {
            ((DeviceRef)deviceRef_.get(i)).makeTextElement(out);
        }
        //element end
        out.print("</");
        URelaxer.makeQName(prefix, "StrippingParams", out);
        out.print(">");
    }

    public void makeTextAttribute(final StringBuffer sb) {
    }

    public void makeTextAttribute(final Writer out)
        throws IOException {
    }

    public void makeTextAttribute(final PrintWriter out) {
    }

    /**
     * The AsString getters pass the typed getter's result through URelaxer.getString, so the read
     * defaults apply: an absent WorkStyle gives "WorkAndBack", an absent shingling value the
     * conversion of NaN, and an absent flag that of false.
     */
    public String getAssemblyIDsAsString() {
        return URelaxer.getString(getAssemblyIDs());
    }

    public String getSectionListAsString() {
        return URelaxer.getString(getSectionList());
    }

    public String getSheetNameFormatAsString() {
        return URelaxer.getString(getSheetNameFormat());
    }

    public String getSheetNameTemplateAsString() {
        return URelaxer.getString(getSheetNameTemplate());
    }

    /**
     * Converts the primitive getter's result, so an absent value is converted from NaN rather than
     * reported as absent.
     */
    public String getInnermostShinglingAsString() {
        return URelaxer.getString(getInnermostShingling());
    }

    public String getOutermostShinglingAsString() {
        return URelaxer.getString(getOutermostShingling());
    }

    public String getIDAsString() {
        return URelaxer.getString(getID());
    }

    public String getAttClassAsString() {
        return URelaxer.getString(getAttClass());
    }

    public String getPartsIDKeysAsString() {
        return URelaxer.getString(getPartsIDKeys());
    }

    public String getPartIDKeysAsString() {
        return URelaxer.getString(getPartIDKeys());
    }

    public String getWorkStyleAsString() {
        return URelaxer.getString(getWorkStyle());
    }

    /**
     * Uses getIsGanging(), so absent and false give the same text.
     */
    public String getIsGangingAsString() {
        return URelaxer.getString(getIsGanging());
    }

    public String getExternalImpositionTemplateAsString() {
        return URelaxer.getString(getExternalImpositionTemplate());
    }

    public String getStatusAsString() {
        return URelaxer.getString(getStatus());
    }

    /**
     * The ByString setters for string attributes store the value unchanged, null included.
     */
    public void setAssemblyIDsByString(final String value) {
        setAssemblyIDs(value);
    }

    public void setSectionListByString(final String value) {
        setSectionList(value);
    }

    public void setSheetNameFormatByString(final String value) {
        setSheetNameFormat(value);
    }

    public void setSheetNameTemplateByString(final String value) {
        setSheetNameTemplate(value);
    }

    /**
     * Parses with Double.parseDouble: "1.5" stores 1.5 and surrounding whitespace is ignored,
     * while a non-numeric string throws NumberFormatException and null throws
     * NullPointerException, leaving the field unchanged.
     */
    public void setInnermostShinglingByString(final String value) {
        setInnermostShingling(Double.parseDouble(value));
    }

    public void setOutermostShinglingByString(final String value) {
        setOutermostShingling(Double.parseDouble(value));
    }

    public void setIDByString(final String value) {
        setID(value);
    }

    public void setAttClassByString(final String value) {
        setAttClass(value);
    }

    public void setPartsIDKeysByString(final String value) {
        setPartsIDKeys(value);
    }

    public void setPartIDKeysByString(final String value) {
        setPartIDKeys(value);
    }

    public void setWorkStyleByString(final String value) {
        setWorkStyle(value);
    }

    /**
     * new Boolean(value) is true only for "true" in any letter case, so "yes", "1" and null all
     * store false; the flag is always left present.
     */
    public void setIsGangingByString(final String value) {
        setIsGanging((new Boolean(value)).booleanValue());
    }

    public void setExternalImpositionTemplateByString(final String value) {
        setExternalImpositionTemplate(value);
    }

    public void setStatusByString(final String value) {
        setStatus(value);
    }

    @Override
    public String toString() {
        // Falls back to Object's identity string if building the text throws, for example on a
        // null child entry, so printing the object never fails.
        try {
            return makeTextDocument();
        } catch (Exception e) {
            return super.toString();
        }
    }

    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }

    /**
     * Called by a container's add and set methods; this class does not check that the new parent
     * actually holds it.
     */
    public final void rSetParentRNode(final IRNode rnode) {
        parentRNode_ = rnode;
    }

    /**
     * Returns a new array of all children, list by list in the same class order as output; null
     * entries in a list are copied into it as well.
     */
    public IRNode[] rGetRNodes() {
        List list = new ArrayList();
        list.addAll(binderySignatureRef_);
        list.addAll(paramsSignature_);
        list.addAll(paramsSheet_);
        list.addAll(paramsBinderySignature_);
        list.addAll(stripMark_);
        list.addAll(scrUISettingAccessory_);
        list.addAll(mediaRef_);
        list.addAll(deviceRef_);
        return (IRNode[])list.toArray(new IRNode[list.size()]);
    }

    /**
     * Checks, without building an object, that el is a CIP4 StrippingParams element carrying ID,
     * Class and Status and no child left over after the interleave. This is stricter than init,
     * which accepts any element and any missing attribute.
     */
    public static boolean isMatch(final Element el) {
        if (!URelaxer2.isTargetElement(el, "http://www.CIP4.org/JDFSchema_1_1",
            "StrippingParams")) {
            return false;
        }
        RStack stack = new RStack(el);
        //attribute
        if (!URelaxer.hasAttributeHungry(stack, "ID")) {
            return false;
        }
        if (!URelaxer.hasAttributeHungry(stack, "Class")) {
            return false;
        }
        if (!URelaxer.hasAttributeHungry(stack, "Status")) {
            return false;
        }
        //element
        RInterleave rinterleave;
        rinterleave = new RInterleave(stack);
        rinterleave.addElementSlot(BinderySignatureRef.class,
            "*");
        rinterleave.addElementSlot(ParamsSignature.class,
            "*");
        rinterleave.addElementSlot(ParamsSheet.class,
            "*");
        rinterleave.addElementSlot(ParamsBinderySignature.class,
            "*");
        rinterleave.addElementSlot(StripMark.class,
            "*");
        rinterleave.addElementSlot(ScrUISettingAccessory.class,
            "*");
        rinterleave.addElementSlot(MediaRef.class,
            "*");
        rinterleave.addElementSlot(DeviceRef.class,
            "*");
        // consumes the matching child elements from the stack
        rinterleave.isMatch();
        // Only a stack reported empty after the interleave counts as a match, so any child the
        // interleave did not take fails the check.
        if (!stack.isEmptyElement()) {
            return false;
        }
        return true;
    }

    /**
     * Peeks, so the stack is unchanged whatever the result; a stack with no element gives false.
     */
    public static boolean isMatch(final RStack stack) {
        Element el = stack.peekElement();
        if (el == null) {
            return false;
        }
        return isMatch(el);
    }

    /**
     * Pops the element only on a match, so after true the caller's stack has moved past it;
     * constructing from the same stack afterwards would pop and read the next element instead, so
     * use isMatch(RStack) before the RStack constructor.
     */
    public static boolean isMatchHungry(final RStack stack) {
        Element el = stack.peekElement();
        if (el == null) {
            return false;
        } else if (isMatch(el)) {
            stack.popElement();
            return true;
        } else {
            return false;
        }
    }
}
