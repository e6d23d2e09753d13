/*
 * Maps one XML element, written as StrippingParams in the JDF 1.1 namespace, to a mutable Java
 * object and back again. Input from a file, URL, URI string, stream, reader, DOM node or element
 * stack goes through a setup overload into init. init reads twenty attributes: nine without a
 * namespace and eleven in a second namespace. An RInterleave then sorts the child elements into
 * thirteen typed lists. Output runs the other way: makeElement builds a DOM subtree, and three
 * makeTextElement overloads write the same markup as text. Each writer emits only non-null
 * attributes, then the children list by list in one fixed order. Every child added through the
 * list mutators gets this object as its parent node, and rNSContext_ supplies the namespace
 * prefixes used on input and output.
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
 * Relaxer JDF ParamsSheet.
 */
public class ParamsSheet
    implements
        Serializable,
        Cloneable,
        IRNSContainer,
        IRNode
{

    /** Namespace/prefix manager. */
    private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
    /** Attribute property AssemblyIDs. */
    private String assemblyIDs_;
    /** Attribute property SectionList. */
    private String sectionList_;
    /** Attribute property SheetNameFormat. */
    private String sheetNameFormat_;
    /** Attribute property SheetNameTemplate. */
    private String sheetNameTemplate_;
    /** Attribute property InnermostShingling. */
    private Double innermostShingling_;
    /** Attribute property OutermostShingling. */
    private Double outermostShingling_;
    /** Attribute property SheetName. */
    private String sheetName_;
    /** Attribute property WorkStyle. */
    private String workStyle_;
    /** Attribute property StackDepth. */
    private Integer stackDepth_;
    /** Attribute property NumberInFold. */
    private Integer numberInFold_;
    /** Attribute property FoldNumberInSection. */
    private Integer foldNumberInSection_;
    /** Attribute property FoldNumberInDocument. */
    private Integer foldNumberInDocument_;
    /** Attribute property SurfaceNumberOfSection. */
    private Integer surfaceNumberOfSection_;
    /** Attribute property SurfaceNumberOfDoc. */
    private Integer surfaceNumberOfDoc_;
    /** Attribute property CellGrid. */
    private String cellGrid_;
    /** Attribute property IsVertical. */
    private String isVertical_;
    /** Attribute property MarginBox. */
    private String marginBox_;
    /** Attribute property MarginBleed. */
    private String marginBleed_;
    /** Attribute property PrinttingMethod. */
    private String printtingMethod_;
    /** Attribute property IsClipFinishedArea. */
    private String isClipFinishedArea_;
    /** Element property BinderySignatureRef. */
    private List binderySignatureRef_ = new ArrayList();
    /** Element property ParamsSignature. */
    private List paramsSignature_ = new ArrayList();
    /** Element property ParamsSheet. */
    private List paramsSheet_ = new ArrayList();
    /** Element property ParamsBinderySignature. */
    private List paramsBinderySignature_ = new ArrayList();
    /** Element property StripMark. */
    private List stripMark_ = new ArrayList();
    /** Element property ScrUISettingAccessory. */
    private List scrUISettingAccessory_ = new ArrayList();
    /** Element property MediaRef. */
    private List mediaRef_ = new ArrayList();
    /** Element property DeviceRef. */
    private List deviceRef_ = new ArrayList();
    /** Element property PlatePaperTemplateRef. */
    private List platePaperTemplateRef_ = new ArrayList();
    /** Element property ScrPlatePaperTemplateRef. */
    private List scrPlatePaperTemplateRef_ = new ArrayList();
    /** Element property ScrMarkPreset. */
    private List scrMarkPreset_ = new ArrayList();
    /** Element property Position. */
    private List position_ = new ArrayList();
    /** Element property StripCellParams. */
    private List stripCellParams_ = new ArrayList();
    /** Parent relaxer node. */
    private IRNode parentRNode_;

    /** Constructor. */
    public ParamsSheet() {
        // SheetName is the only attribute given a starting value, and it is an empty string rather
        // than null. As a result, a default-built object writes a SheetName attribute from
        // makeElement and from every makeTextElement overload even if no setter runs. isMatch
        // returns false for an element without SheetName, so output from a fresh instance still
        // carries the one attribute that check demands. Every other attribute starts null and is
        // left out of output, and all thirteen child lists start empty.
        sheetName_ = "";
    }

    /**
     * Copy constructor.
     */
    public ParamsSheet(ParamsSheet src) {
        // The field initializers run before setup, so the copy starts with its own empty lists and
        // its own new RNSContext; setup then fills attributes and deep-copies children from src.
        // Unlike the no-argument constructor, SheetName is not preset here; it takes whatever src
        // holds, null included. A null src throws NullPointerException at the first getter call
        // inside setup.
        setup(src);
    }

    /**
     * Constructor using element stack.
     */
    public ParamsSheet(RStack stack) {
        // setup pops the element off the caller's stack, so after construction that element is no
        // longer on top. Callers that are unsure what the top element is can test it first with
        // isMatch(RStack), which only peeks.
        setup(stack);
    }

    /**
     * Constructor using DOM document.
     */
    public ParamsSheet(Document document) {
        // Starts from the document's root element, so a parsed document whose root is the
        // StrippingParams element can be passed in directly.
        setup(document.getDocumentElement());
    }

    /**
     * Constructor using DOM element.
     */
    public ParamsSheet(Element element) {
        // Reads attributes and children straight from the given element; nothing is popped from
        // any stack the caller owns.
        setup(element);
    }

    /**
     * Constructor using File.
     */
    public ParamsSheet(File file) throws
            IOException,
            SAXException,
            ParserConfigurationException {

        // The File is turned into a URL and then follows the URL path. Parse failures surface as
        // the declared exceptions from the constructor, so the caller never receives a half-built
        // object.
        setup(file);
    }

    /**
     * Constructor using URI.
     */
    public ParamsSheet(String uri) throws
            IOException,
            SAXException,
            ParserConfigurationException {

        // The string is passed unchanged to UJAXP.getDocument, so it must be something that helper
        // can open. The parsed root element then initializes the object through init.
        setup(uri);
    }

    /**
     * Constructor using URL.
     */
    public ParamsSheet(URL url) throws
            IOException,
            SAXException,
            ParserConfigurationException {

        // Loads and parses the resource behind the URL, then initializes from the resulting
        // document's root element.
        setup(url);
    }

    /**
     * Constructor using InputStream.
     */
    public ParamsSheet(InputStream is) throws
            IOException,
            SAXException,
            ParserConfigurationException {

        // The caller owns the stream. It is handed to UJAXP.getDocument, and the document's root
        // element then initializes this object.
        setup(is);
    }

    /**
     * Constructor using InputSource.
     */
    public ParamsSheet(InputSource is) throws
            IOException,
            SAXException,
            ParserConfigurationException {

        // An InputSource lets the caller attach a system ID or encoding to the byte or character
        // input. Parsing and initialization then follow the same route as the InputStream
        // constructor.
        setup(is);
    }

    /**
     * Constructor using Reader.
     */
    public ParamsSheet(Reader reader) throws
            IOException,
            SAXException,
            ParserConfigurationException {

        // The Reader supplies characters that are already decoded. They are parsed into a document
        // whose root element initializes the object.
        setup(reader);
    }

    /**
     * Initialize by the copy constructor.
     */
    public void setup(ParamsSheet src) {
        // Copies the state of src into this object. Attributes are copied by reference through the
        // public accessors; Strings and boxed numbers are immutable, so sharing them does not link
        // the two objects. The thirteen child lists are copied deeply, further down.
        setAssemblyIDs(src.getAssemblyIDs());
        setSectionList(src.getSectionList());
        setSheetNameFormat(src.getSheetNameFormat());
        setSheetNameTemplate(src.getSheetNameTemplate());
        // The boxed getter is used instead of getInnermostShingling(), which turns an absent value
        // into NaN. Passing that NaN to the double setter would box it, and the copy would then
        // write an InnermostShingling attribute where the source wrote none. The same reasoning
        // applies to OutermostShingling on the next line.
        setInnermostShingling(src.getInnermostShinglingAsDouble());
        setOutermostShingling(src.getOutermostShinglingAsDouble());
        setSheetName(src.getSheetName());
        setWorkStyle(src.getWorkStyle());
        // The Integer getters are used for the same reason. getStackDepth() maps absence to -1,
        // and setStackDepth(-1) would store a real value. For example, a source with no StackDepth
        // would gain StackDepth with value -1 in the copy. Every integer attribute down to
        // SurfaceNumberOfDoc relies on this.
        setStackDepth(src.getStackDepthAsInteger());
        setNumberInFold(src.getNumberInFoldAsInteger());
        setFoldNumberInSection(src.getFoldNumberInSectionAsInteger());
        setFoldNumberInDocument(src.getFoldNumberInDocumentAsInteger());
        setSurfaceNumberOfSection(src.getSurfaceNumberOfSectionAsInteger());
        setSurfaceNumberOfDoc(src.getSurfaceNumberOfDocAsInteger());
        setCellGrid(src.getCellGrid());
        setIsVertical(src.getIsVertical());
        setMarginBox(src.getMarginBox());
        setMarginBleed(src.getMarginBleed());
        setPrinttingMethod(src.getPrinttingMethod());
        setIsClipFinishedArea(src.getIsClipFinishedArea());
        // Each list is cleared before it is filled, so calling setup(src) on an object that
        // already has children replaces them instead of appending. The loop bound is read once
        // from src's field, so src's list must not change while the copy runs.
        binderySignatureRef_.clear();
        int binderySignatureRefCount_ = src.binderySignatureRef_.size();
        for (
            int looper0 = 0;
            looper0 < binderySignatureRefCount_;
            looper0 += 1
        ) {
            // clone() returns a fresh BinderySignatureRef, and addBinderySignatureRef sets that
            // clone's parent to this object; the source's own children keep pointing at the
            // source. A null entry in src's list throws NullPointerException at the clone call.
            addBinderySignatureRef((BinderySignatureRef)src.getBinderySignatureRef(looper0).clone());
        }
        paramsSignature_.clear();
        int paramsSignatureCount_ = src.paramsSignature_.size();
        for (
            int looper0 = 0;
            looper0 < paramsSignatureCount_;
            looper0 += 1
        ) {
            // ParamsSignature children are deep-copied the same way. For example, a source holding
            // two entries yields two new objects at indexes 0 and 1, each parented to this copy
            // and sharing nothing with the source entries.
            addParamsSignature((ParamsSignature)src.getParamsSignature(looper0).clone());
        }
        paramsSheet_.clear();
        int paramsSheetCount_ = src.paramsSheet_.size();
        for (
            int looper0 = 0;
            looper0 < paramsSheetCount_;
            looper0 += 1
        ) {
            // Nested ParamsSheet children are cloned through this same copy method, so the copy
            // recurses down the whole tree of sheets. No ParamsSheet object anywhere in that tree
            // is shared between source and copy.
            addParamsSheet((ParamsSheet)src.getParamsSheet(looper0).clone());
        }
        paramsBinderySignature_.clear();
        int paramsBinderySignatureCount_ = src.paramsBinderySignature_.size();
        for (
            int looper0 = 0;
            looper0 < paramsBinderySignatureCount_;
            looper0 += 1
        ) {
            // The cast after clone() needs the child's clone to return an object of its own class;
            // if it returned anything else, a ClassCastException would stop the copy part-way,
            // with earlier lists already filled.
            addParamsBinderySignature((ParamsBinderySignature)src.getParamsBinderySignature(looper0).clone());
        }
        stripMark_.clear();
        int stripMarkCount_ = src.stripMark_.size();
        for (
            int looper0 = 0;
            looper0 < stripMarkCount_;
            looper0 += 1
        ) {
            addStripMark((StripMark)src.getStripMark(looper0).clone());
        }
        scrUISettingAccessory_.clear();
        int scrUISettingAccessoryCount_ = src.scrUISettingAccessory_.size();
        for (
            int looper0 = 0;
            looper0 < scrUISettingAccessoryCount_;
            looper0 += 1
        ) {
            addScrUISettingAccessory((ScrUISettingAccessory)src.getScrUISettingAccessory(looper0).clone());
        }
        mediaRef_.clear();
        int mediaRefCount_ = src.mediaRef_.size();
        for (
            int looper0 = 0;
            looper0 < mediaRefCount_;
            looper0 += 1
        ) {
            // Each list keeps its order: index i in src becomes index i here. This is also the
            // order in which makeElement and the text writers emit them, so a copy serializes the
            // same way as its source.
            addMediaRef((MediaRef)src.getMediaRef(looper0).clone());
        }
        deviceRef_.clear();
        int deviceRefCount_ = src.deviceRef_.size();
        for (
            int looper0 = 0;
            looper0 < deviceRefCount_;
            looper0 += 1
        ) {
            addDeviceRef((DeviceRef)src.getDeviceRef(looper0).clone());
        }
        platePaperTemplateRef_.clear();
        int platePaperTemplateRefCount_ = src.platePaperTemplateRef_.size();
        for (
            int looper0 = 0;
            looper0 < platePaperTemplateRefCount_;
            looper0 += 1
        ) {
            addPlatePaperTemplateRef((PlatePaperTemplateRef)src.getPlatePaperTemplateRef(looper0).clone());
        }
        scrPlatePaperTemplateRef_.clear();
        int scrPlatePaperTemplateRefCount_ = src.scrPlatePaperTemplateRef_.size();
        for (
            int looper0 = 0;
            looper0 < scrPlatePaperTemplateRefCount_;
            looper0 += 1
        ) {
            addScrPlatePaperTemplateRef((ScrPlatePaperTemplateRef)src.getScrPlatePaperTemplateRef(looper0).clone());
        }
        scrMarkPreset_.clear();
        int scrMarkPresetCount_ = src.scrMarkPreset_.size();
        for (
            int looper0 = 0;
            looper0 < scrMarkPresetCount_;
            looper0 += 1
        ) {
            addScrMarkPreset((ScrMarkPreset)src.getScrMarkPreset(looper0).clone());
        }
        position_.clear();
        int positionCount_ = src.position_.size();
        for (
            int looper0 = 0;
            looper0 < positionCount_;
            looper0 += 1
        ) {
            addPosition((Position)src.getPosition(looper0).clone());
        }
        stripCellParams_.clear();
        int stripCellParamsCount_ = src.stripCellParams_.size();
        for (
            int looper0 = 0;
            looper0 < stripCellParamsCount_;
            looper0 += 1
        ) {
            // rNSContext_ and parentRNode_ are not copied. The copy keeps the RNSContext from its
            // own field initializer, and it has no parent until some container adds it. Namespace
            // mappings gathered while src was parsed are therefore not present in the copy's
            // context.
            addStripCellParams((StripCellParams)src.getStripCellParams(looper0).clone());
        }
    }

    public void setup(Document document) {
        // Hands the root element on. Every stream, reader, URL and file setup method reaches init
        // through this overload once its document is parsed.
        setup(document.getDocumentElement());
    }

    public void setup(Element element) {
        // Goes straight to init without resetting anything first. All twenty attribute fields are
        // overwritten, but the child lists are replaced only if the interleave matches. Calling
        // this on an object that is already in use can therefore leave its old children in place.
        init(element);
    }

    public void setup(RStack stack) {
        // Consumes the top element of the caller's stack and parses it, so the stack no longer has
        // that element on top afterwards.
        init(stack.popElement());
    }

    /**
     * Initialize using DOM. Internal only.
     */
    private void init(Element element) {
        // A new RStack is built over element, and the interleave below walks that stack.
        // rNSContext_.declareNamespace receives the element before any attribute is read. The same
        // context object later drives setupNamespace, makeNSMappings and the prefix lookups on
        // output, so it is the state that input and output share.
        RStack stack = new RStack(element);
        rNSContext_.declareNamespace(element);
        // Each assignment overwrites its field with whatever the helper returns. Re-running init
        // on an object that is already in use therefore replaces every attribute, including a
        // SheetName that was set before.
        assemblyIDs_ = URelaxer.getAttributePropertyAsString(element, "AssemblyIDs");
        sectionList_ = URelaxer.getAttributePropertyAsString(element, "SectionList");
        sheetNameFormat_ = URelaxer.getAttributePropertyAsString(element, "SheetNameFormat");
        sheetNameTemplate_ = URelaxer.getAttributePropertyAsString(element, "SheetNameTemplate");
        // The two shingling values are read as Double objects rather than primitives, so the field
        // can stay null. The getters then turn null into NaN or a caller's fallback.
        innermostShingling_ = URelaxer.getAttributePropertyAsDoubleObject(element, "InnermostShingling");
        outermostShingling_ = URelaxer.getAttributePropertyAsDoubleObject(element, "OutermostShingling");
        sheetName_ = URelaxer.getAttributePropertyAsString(element, "SheetName");
        workStyle_ = URelaxer.getAttributePropertyAsString(element, "WorkStyle");
        // StackDepth is the last attribute read without a namespace; it is held as an Integer
        // object so that absence stays distinct from any number.
        stackDepth_ = URelaxer.getAttributePropertyAsIntObject(element, "StackDepth");
        // This and the ten reads after it pass the second namespace URI as well as the local name,
        // through URelaxer2 rather than URelaxer. The writers emit the same eleven attributes with
        // that URI, so a read and its matching write must use the same URI.
        numberInFold_ = URelaxer2.getAttributePropertyAsIntObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberInFold");
        foldNumberInSection_ = URelaxer2.getAttributePropertyAsIntObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInSection");
        foldNumberInDocument_ = URelaxer2.getAttributePropertyAsIntObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInDocument");
        surfaceNumberOfSection_ = URelaxer2.getAttributePropertyAsIntObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SurfaceNumberOfSection");
        surfaceNumberOfDoc_ = URelaxer2.getAttributePropertyAsIntObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SurfaceNumberOfDoc");
        // From CellGrid on, the namespaced attributes are kept as raw strings without parsing, so
        // whatever text the element carries is stored as given and written back out.
        cellGrid_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CellGrid");
        isVertical_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsVertical");
        marginBox_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarginBox");
        marginBleed_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarginBleed");
        printtingMethod_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PrinttingMethod");
        isClipFinishedArea_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsClipFinishedArea");
        // All thirteen child classes are registered as slots on one RInterleave over the element's
        // stack, each with the repeat marker "*". The interleave collects children into one
        // property list per class. Children of different classes that were mixed in the input come
        // out grouped by class, and their relative order is lost.
        RInterleave interleave = new RInterleave(stack);
        interleave.addElementSlot(BinderySignatureRef.class, "*");
        interleave.addElementSlot(ParamsSignature.class, "*");
        interleave.addElementSlot(ParamsSheet.class, "*");
        interleave.addElementSlot(ParamsBinderySignature.class, "*");
        interleave.addElementSlot(StripMark.class, "*");
        interleave.addElementSlot(ScrUISettingAccessory.class, "*");
        interleave.addElementSlot(MediaRef.class, "*");
        interleave.addElementSlot(DeviceRef.class, "*");
        interleave.addElementSlot(PlatePaperTemplateRef.class, "*");
        interleave.addElementSlot(ScrPlatePaperTemplateRef.class, "*");
        interleave.addElementSlot(ScrMarkPreset.class, "*");
        interleave.addElementSlot(Position.class, "*");
        interleave.addElementSlot(StripCellParams.class, "*");
        // The lists are replaced only when the interleave reports a match. Otherwise every list
        // keeps its earlier contents, which for a freshly constructed object means empty.
        if (interleave.isMatch()) {
            // Each list setter clears its list, appends the parsed children and sets their parent
            // to this object. The casts assume getPropertyList returns an array typed to the
            // slot's class.
            setBinderySignatureRef((BinderySignatureRef[])interleave.getPropertyList(BinderySignatureRef.class));
            setParamsSignature((ParamsSignature[])interleave.getPropertyList(ParamsSignature.class));
            setParamsSheet((ParamsSheet[])interleave.getPropertyList(ParamsSheet.class));
            setParamsBinderySignature((ParamsBinderySignature[])interleave.getPropertyList(ParamsBinderySignature.class));
            setStripMark((StripMark[])interleave.getPropertyList(StripMark.class));
            setScrUISettingAccessory((ScrUISettingAccessory[])interleave.getPropertyList(ScrUISettingAccessory.class));
            setMediaRef((MediaRef[])interleave.getPropertyList(MediaRef.class));
            setDeviceRef((DeviceRef[])interleave.getPropertyList(DeviceRef.class));
            setPlatePaperTemplateRef((PlatePaperTemplateRef[])interleave.getPropertyList(PlatePaperTemplateRef.class));
            setScrPlatePaperTemplateRef((ScrPlatePaperTemplateRef[])interleave.getPropertyList(ScrPlatePaperTemplateRef.class));
            setScrMarkPreset((ScrMarkPreset[])interleave.getPropertyList(ScrMarkPreset.class));
            setPosition((Position[])interleave.getPropertyList(Position.class));
            setStripCellParams((StripCellParams[])interleave.getPropertyList(StripCellParams.class));
        }
    }

    /**
     * Create a cloned copy.
     * @return The cloned copy.
     */
    public Object clone() {
        // Makes a deep copy through the copy constructor instead of Object.clone. Children are
        // cloned recursively, the result has no parent and a fresh RNSContext, and no
        // CloneNotSupportedException can arise.
        return (new ParamsSheet(this));
    }

    /**
     * Creates an element of object.
     * @param parent The node the element is appended to.
     */
    public void makeElement(Node parent) {
        Element element;
        Document document;
        // When parent is a Document it serves as the element factory itself. For any other node,
        // the owner document creates the element, so parent must already belong to a document.
        // Under the DOM rules, a Document parent that already has a root element will refuse the
        // appendChild at the end.
        if (parent instanceof Document) {
            document = (Document)parent;
        } else {
            document = parent.getOwnerDocument();
        }
        // The element is named StrippingParams in the JDF 1.1 namespace, not after the class.
        // isMatch checks the same local name and URI, so the two must change together.
        element = document.createElementNS(
            "http://www.CIP4.org/JDFSchema_1_1",
            "StrippingParams"
        );
        // Namespace setup on the new element comes before any attribute. The namespaced attribute
        // calls below are given the same rNSContext_.
        rNSContext_.setupNamespace(element);
        // Attributes with null fields are skipped entirely rather than written empty. An empty
        // string, as in the default SheetName, is still written.
        if (assemblyIDs_ != null) {
            URelaxer.setAttributePropertyByString(element, "AssemblyIDs", assemblyIDs_);
        }
        if (sectionList_ != null) {
            URelaxer.setAttributePropertyByString(element, "SectionList", sectionList_);
        }
        if (sheetNameFormat_ != null) {
            URelaxer.setAttributePropertyByString(element, "SheetNameFormat", sheetNameFormat_);
        }
        if (sheetNameTemplate_ != null) {
            URelaxer.setAttributePropertyByString(element, "SheetNameTemplate", sheetNameTemplate_);
        }
        if (innermostShingling_ != null) {
            // The shingling values are unboxed and written through the double helper; a NaN that
            // was stored explicitly would be passed on like any other value.
            URelaxer.setAttributePropertyByDouble(element, "InnermostShingling", innermostShingling_.doubleValue());
        }
        if (outermostShingling_ != null) {
            URelaxer.setAttributePropertyByDouble(element, "OutermostShingling", outermostShingling_.doubleValue());
        }
        if (sheetName_ != null) {
            URelaxer.setAttributePropertyByString(element, "SheetName", sheetName_);
        }
        if (workStyle_ != null) {
            URelaxer.setAttributePropertyByString(element, "WorkStyle", workStyle_);
        }
        if (stackDepth_ != null) {
            // Integer attributes are written only when their field is non-null, so the -1 returned
            // by getStackDepth for an unset field never reaches the output.
            URelaxer.setAttributePropertyByInt(element, "StackDepth", stackDepth_.intValue());
        }
        if (numberInFold_ != null) {
            // Extension attributes pass the second namespace URI together with rNSContext_, which
            // the helper uses to qualify the attribute name. All eleven such writes follow this
            // form, down to IsClipFinishedArea.
            URelaxer2.setAttributePropertyByInt(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberInFold", numberInFold_.intValue(), rNSContext_);
        }
        if (foldNumberInSection_ != null) {
            URelaxer2.setAttributePropertyByInt(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInSection", foldNumberInSection_.intValue(), rNSContext_);
        }
        if (foldNumberInDocument_ != null) {
            URelaxer2.setAttributePropertyByInt(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInDocument", foldNumberInDocument_.intValue(), rNSContext_);
        }
        if (surfaceNumberOfSection_ != null) {
            URelaxer2.setAttributePropertyByInt(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SurfaceNumberOfSection", surfaceNumberOfSection_.intValue(), rNSContext_);
        }
        if (surfaceNumberOfDoc_ != null) {
            URelaxer2.setAttributePropertyByInt(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SurfaceNumberOfDoc", surfaceNumberOfDoc_.intValue(), rNSContext_);
        }
        if (cellGrid_ != null) {
            URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CellGrid", cellGrid_, rNSContext_);
        }
        if (isVertical_ != null) {
            URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsVertical", isVertical_, rNSContext_);
        }
        if (marginBox_ != null) {
            URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarginBox", marginBox_, rNSContext_);
        }
        if (marginBleed_ != null) {
            URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarginBleed", marginBleed_, rNSContext_);
        }
        if (printtingMethod_ != null) {
            URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PrinttingMethod", printtingMethod_, rNSContext_);
        }
        if (isClipFinishedArea_ != null) {
            URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsClipFinishedArea", isClipFinishedArea_, rNSContext_);
        }
        // Children are written list by list in the order of the fields, which matches the slot
        // order in init and the order in rGetRNodes. Each child builds its own element and appends
        // it to this element. A null entry in a list throws NullPointerException at the
        // makeElement call.
        int binderySignatureRefCount_ = binderySignatureRef_.size();
        for (
            int looper0 = 0;
            looper0 < binderySignatureRefCount_;
            looper0 += 1
        ) {
            ((BinderySignatureRef)binderySignatureRef_.get(looper0)).makeElement(element);
        }
        int paramsSignatureCount_ = paramsSignature_.size();
        for (
            int looper0 = 0;
            looper0 < paramsSignatureCount_;
            looper0 += 1
        ) {
            ((ParamsSignature)paramsSignature_.get(looper0)).makeElement(element);
        }
        // Each nested ParamsSheet writes another StrippingParams element inside this one. For
        // example, a sheet holding one nested sheet produces two levels of StrippingParams in the
        // DOM.
        int paramsSheetCount_ = paramsSheet_.size();
        for (
            int looper0 = 0;
            looper0 < paramsSheetCount_;
            looper0 += 1
        ) {
            ((ParamsSheet)paramsSheet_.get(looper0)).makeElement(element);
        }
        int paramsBinderySignatureCount_ = paramsBinderySignature_.size();
        for (
            int looper0 = 0;
            looper0 < paramsBinderySignatureCount_;
            looper0 += 1
        ) {
            ((ParamsBinderySignature)paramsBinderySignature_.get(looper0)).makeElement(element);
        }
        int stripMarkCount_ = stripMark_.size();
        for (
            int looper0 = 0;
            looper0 < stripMarkCount_;
            looper0 += 1
        ) {
            ((StripMark)stripMark_.get(looper0)).makeElement(element);
        }
        int scrUISettingAccessoryCount_ = scrUISettingAccessory_.size();
        for (
            int looper0 = 0;
            looper0 < scrUISettingAccessoryCount_;
            looper0 += 1
        ) {
            ((ScrUISettingAccessory)scrUISettingAccessory_.get(looper0)).makeElement(element);
        }
        int mediaRefCount_ = mediaRef_.size();
        for (
            int looper0 = 0;
            looper0 < mediaRefCount_;
            looper0 += 1
        ) {
            ((MediaRef)mediaRef_.get(looper0)).makeElement(element);
        }
        int deviceRefCount_ = deviceRef_.size();
        for (
            int looper0 = 0;
            looper0 < deviceRefCount_;
            looper0 += 1
        ) {
            ((DeviceRef)deviceRef_.get(looper0)).makeElement(element);
        }
        int platePaperTemplateRefCount_ = platePaperTemplateRef_.size();
        for (
            int looper0 = 0;
            looper0 < platePaperTemplateRefCount_;
            looper0 += 1
        ) {
            ((PlatePaperTemplateRef)platePaperTemplateRef_.get(looper0)).makeElement(element);
        }
        int scrPlatePaperTemplateRefCount_ = scrPlatePaperTemplateRef_.size();
        for (
            int looper0 = 0;
            looper0 < scrPlatePaperTemplateRefCount_;
            looper0 += 1
        ) {
            ((ScrPlatePaperTemplateRef)scrPlatePaperTemplateRef_.get(looper0)).makeElement(element);
        }
        int scrMarkPresetCount_ = scrMarkPreset_.size();
        for (
            int looper0 = 0;
            looper0 < scrMarkPresetCount_;
            looper0 += 1
        ) {
            ((ScrMarkPreset)scrMarkPreset_.get(looper0)).makeElement(element);
        }
        int positionCount_ = position_.size();
        for (
            int looper0 = 0;
            looper0 < positionCount_;
            looper0 += 1
        ) {
            ((Position)position_.get(looper0)).makeElement(element);
        }
        // StripCellParams children come last, so in the output they always follow every other kind
        // of child, whatever their position in the parsed input.
        int stripCellParamsCount_ = stripCellParams_.size();
        for (
            int looper0 = 0;
            looper0 < stripCellParamsCount_;
            looper0 += 1
        ) {
            ((StripCellParams)stripCellParams_.get(looper0)).makeElement(element);
        }
        // The element is fully built, with its attributes and children, before it is attached.
        // parent therefore gains one complete subtree in a single appendChild call, and nothing
        // partial is left behind if a child fails first.
        parent.appendChild(element);
    }

    /**
     * Initialize on a given File.
     */
    public void setup(File file) throws
            IOException,
            SAXException,
            ParserConfigurationException {

        // File.toURL builds the URL from the file's path; from there the URL overload does the
        // parsing.
        setup(file.toURL());
    }

    /**
     * Initialize on a given URI.
     */
    public void setup(String uri) throws
            IOException,
            SAXException,
            ParserConfigurationException {

        // Every source-specific overload passes the same second argument, 2, to UJAXP.getDocument,
        // so all input kinds are parsed alike. The resulting document then goes through
        // setup(Document).
        setup(UJAXP.getDocument(uri, 2));
    }

    /**
     * Initialize on a given URL.
     */
    public void setup(URL url) throws
            IOException,
            SAXException,
            ParserConfigurationException {

        // Same route as the URI string, starting from a URL object.
        setup(UJAXP.getDocument(url, 2));
    }

    /**
     * Initialize on a given InputStream.
     */
    public void setup(InputStream is) throws
            IOException,
            SAXException,
            ParserConfigurationException {

        // The stream is read to its end by the parser here. The caller keeps ownership of the
        // stream and is responsible for closing it.
        setup(UJAXP.getDocument(is, 2));
    }

    /**
     * Initialize on a given InputSource.
     */
    public void setup(InputSource is) throws
            IOException,
            SAXException,
            ParserConfigurationException {

        // Routes the InputSource through the same parse call and then the same root-element
        // initialization as the other sources.
        setup(UJAXP.getDocument(is, 2));
    }

    /**
     * Initialize on a given Reader.
     */
    public void setup(Reader reader) throws
            IOException,
            SAXException,
            ParserConfigurationException {

        // The Reader goes through the same parse call. The caller keeps ownership of the Reader,
        // as with the stream overload.
        setup(UJAXP.getDocument(reader, 2));
    }

    /**
     * Makes a new DOM document on the object.
     */
    public Document makeDocument() throws
            ParserConfigurationException {

        // Creates an empty document and calls makeElement with the document itself as parent, so
        // the StrippingParams element becomes the document's root element.
        Document document = UJAXP.makeDocument();
        makeElement(document);
        return (document);
    }

    public final RNSContext rGetRNSContext() {
        // Returns the live context rather than a copy, so prefix changes made through it affect
        // later output from this object.
        return (rNSContext_);
    }

    public final void rSetRNSContext(RNSContext rNSContext) {
        // Stores the given context by reference. Nodes passed the same instance share one set of
        // prefix mappings, and the context built by the constructor is dropped.
        rNSContext_ = rNSContext;
    }

    public final String getAssemblyIDs() {
        // Returns null when the attribute is absent, the same state in which every writer leaves
        // AssemblyIDs out.
        return (assemblyIDs_);
    }

    public final void setAssemblyIDs(String assemblyIDs) {
        // Passing null removes AssemblyIDs from all output, because every writer skips null
        // fields. No format check is made on the text.
        assemblyIDs_ = assemblyIDs;
    }

    public final String getSectionList() {
        return (sectionList_);
    }

    public final void setSectionList(String sectionList) {
        // SectionList is kept as the raw attribute text; nothing here splits it into separate
        // entries.
        sectionList_ = sectionList;
    }

    public final String getSheetNameFormat() {
        // Like the other string attributes, SheetNameFormat is stored and written back without any
        // parsing.
        return (sheetNameFormat_);
    }

    public final void setSheetNameFormat(String sheetNameFormat) {
        sheetNameFormat_ = sheetNameFormat;
    }

    public final String getSheetNameTemplate() {
        return (sheetNameTemplate_);
    }

    public final void setSheetNameTemplate(String sheetNameTemplate) {
        // SheetNameTemplate is stored as given and escaped only when written as text.
        sheetNameTemplate_ = sheetNameTemplate;
    }

    /**
     * NaN stands for absence here, but setInnermostShingling(double) can also store NaN. Only
     * checkInnermostShingling tells an absent value from a stored NaN.
     */
    public double getInnermostShingling() {
        if (innermostShingling_ == null) {
            return (Double.NaN);
        } else {
            return (innermostShingling_.doubleValue());
        }
    }

    /**
     * Returns the caller's value when the field is null. For example, getInnermostShingling(0.0)
     * gives 0.0 when the attribute is unset and 1.5 when 1.5 is stored.
     */
    public double getInnermostShingling(double allbackValue) {
        if (innermostShingling_ == null) {
            return (allbackValue);
        } else {
            return (innermostShingling_.doubleValue());
        }
    }

    /**
     * Returns the boxed value, or null when the attribute is absent; the copy method relies on
     * this form to carry absence across.
     */
    public Double getInnermostShinglingAsDouble() {
        return (innermostShingling_);
    }

    /**
     * true exactly when the attribute will be written by makeElement and the text writers.
     */
    public boolean checkInnermostShingling() {
        return (innermostShingling_ != null);
    }

    public void setInnermostShingling(double innermostShingling) {
        // Always stores a value, so after this call the attribute is present even if the argument
        // is NaN.
        innermostShingling_ = new Double(innermostShingling);
    }

    public void setInnermostShingling(Double innermostShingling) {
        // Accepts null, which clears the attribute so it is left out of output.
        innermostShingling_ = innermostShingling;
    }

    /**
     * Uses the same NaN rule as the innermost value: NaN for an unset field, and
     * checkOutermostShingling to tell it from a stored NaN.
     */
    public double getOutermostShingling() {
        if (outermostShingling_ == null) {
            return (Double.NaN);
        } else {
            return (outermostShingling_.doubleValue());
        }
    }

    /**
     * Falls back to allbackValue only when the field is null; for example, with 2.0 stored,
     * getOutermostShingling(0.0) returns 2.0.
     */
    public double getOutermostShingling(double allbackValue) {
        if (outermostShingling_ == null) {
            return (allbackValue);
        } else {
            return (outermostShingling_.doubleValue());
        }
    }

    public Double getOutermostShinglingAsDouble() {
        return (outermostShingling_);
    }

    public boolean checkOutermostShingling() {
        return (outermostShingling_ != null);
    }

    public void setOutermostShingling(double outermostShingling) {
        outermostShingling_ = new Double(outermostShingling);
    }

    public void setOutermostShingling(Double outermostShingling) {
        // Pass null to drop OutermostShingling from the output.
        outermostShingling_ = outermostShingling;
    }

    public final String getSheetName() {
        // Returns the empty string for a default-built object that was never set, null for a copy
        // of a source without SheetName, and otherwise the stored text.
        return (sheetName_);
    }

    public final void setSheetName(String sheetName) {
        // Setting null leaves SheetName out of every writer's output. isMatch returns false for an
        // element without SheetName, so that output would then fail isMatch.
        sheetName_ = sheetName;
    }

    public final String getWorkStyle() {
        return (workStyle_);
    }

    public final void setWorkStyle(String workStyle) {
        // WorkStyle is free text here; no set of allowed values is enforced.
        workStyle_ = workStyle;
    }

    /**
     * -1 stands for absence, so a StackDepth actually stored as -1 reads the same; checkStackDepth
     * tells them apart. For example, unset gives -1, and after setStackDepth(4) the result is 4.
     */
    public int getStackDepth() {
        if (stackDepth_ == null) {
            return (-1);
        } else {
            return (stackDepth_.intValue());
        }
    }

    /**
     * Returns allbackValue only when the field is null; a stored 0 comes back as 0, not as the
     * fallback.
     */
    public int getStackDepth(int allbackValue) {
        if (stackDepth_ == null) {
            return (allbackValue);
        } else {
            return (stackDepth_.intValue());
        }
    }

    public Integer getStackDepthAsInteger() {
        // Returns the boxed value, or null when absent; this is what the copy method uses so that
        // absence is preserved.
        return (stackDepth_);
    }

    public boolean checkStackDepth() {
        return (stackDepth_ != null);
    }

    public void setStackDepth(int stackDepth) {
        // Always stores a value, so StackDepth becomes present even if the argument equals the -1
        // used for absence.
        stackDepth_ = new Integer(stackDepth);
    }

    public void setStackDepth(Integer stackDepth) {
        stackDepth_ = stackDepth;
    }

    /**
     * NumberInFold follows the same -1-for-absent rule as StackDepth, but it is read and written
     * in the second namespace.
     */
    public int getNumberInFold() {
        if (numberInFold_ == null) {
            return (-1);
        } else {
            return (numberInFold_.intValue());
        }
    }

    /**
     * Uses the fallback form; for example, getNumberInFold(1) returns 1 when unset and 3 when 3 is
     * stored.
     */
    public int getNumberInFold(int allbackValue) {
        if (numberInFold_ == null) {
            return (allbackValue);
        } else {
            return (numberInFold_.intValue());
        }
    }

    public Integer getNumberInFoldAsInteger() {
        return (numberInFold_);
    }

    public boolean checkNumberInFold() {
        // true exactly when the namespaced NumberInFold attribute will be written.
        return (numberInFold_ != null);
    }

    public void setNumberInFold(int numberInFold) {
        numberInFold_ = new Integer(numberInFold);
    }

    public void setNumberInFold(Integer numberInFold) {
        numberInFold_ = numberInFold;
    }

    /**
     * Returns -1 when FoldNumberInSection is unset; use checkFoldNumberInSection when -1 could be
     * a stored value.
     */
    public int getFoldNumberInSection() {
        if (foldNumberInSection_ == null) {
            return (-1);
        } else {
            return (foldNumberInSection_.intValue());
        }
    }

    public int getFoldNumberInSection(int allbackValue) {
        if (foldNumberInSection_ == null) {
            return (allbackValue);
        } else {
            return (foldNumberInSection_.intValue());
        }
    }

    public Integer getFoldNumberInSectionAsInteger() {
        return (foldNumberInSection_);
    }

    public boolean checkFoldNumberInSection() {
        return (foldNumberInSection_ != null);
    }

    public void setFoldNumberInSection(int foldNumberInSection) {
        foldNumberInSection_ = new Integer(foldNumberInSection);
    }

    public void setFoldNumberInSection(Integer foldNumberInSection) {
        foldNumberInSection_ = foldNumberInSection;
    }

    /**
     * FoldNumberInDocument uses the same sentinel and fallback pair as the other integer
     * attributes.
     */
    public int getFoldNumberInDocument() {
        if (foldNumberInDocument_ == null) {
            return (-1);
        } else {
            return (foldNumberInDocument_.intValue());
        }
    }

    public int getFoldNumberInDocument(int allbackValue) {
        if (foldNumberInDocument_ == null) {
            return (allbackValue);
        } else {
            return (foldNumberInDocument_.intValue());
        }
    }

    public Integer getFoldNumberInDocumentAsInteger() {
        return (foldNumberInDocument_);
    }

    public boolean checkFoldNumberInDocument() {
        return (foldNumberInDocument_ != null);
    }

    public void setFoldNumberInDocument(int foldNumberInDocument) {
        foldNumberInDocument_ = new Integer(foldNumberInDocument);
    }

    public void setFoldNumberInDocument(Integer foldNumberInDocument) {
        foldNumberInDocument_ = foldNumberInDocument;
    }

    /**
     * Returns -1 when SurfaceNumberOfSection is unset; a stored value is returned unchanged.
     */
    public int getSurfaceNumberOfSection() {
        if (surfaceNumberOfSection_ == null) {
            return (-1);
        } else {
            return (surfaceNumberOfSection_.intValue());
        }
    }

    public int getSurfaceNumberOfSection(int allbackValue) {
        if (surfaceNumberOfSection_ == null) {
            return (allbackValue);
        } else {
            return (surfaceNumberOfSection_.intValue());
        }
    }

    public Integer getSurfaceNumberOfSectionAsInteger() {
        return (surfaceNumberOfSection_);
    }

    public boolean checkSurfaceNumberOfSection() {
        return (surfaceNumberOfSection_ != null);
    }

    public void setSurfaceNumberOfSection(int surfaceNumberOfSection) {
        surfaceNumberOfSection_ = new Integer(surfaceNumberOfSection);
    }

    public void setSurfaceNumberOfSection(Integer surfaceNumberOfSection) {
        surfaceNumberOfSection_ = surfaceNumberOfSection;
    }

    public int getSurfaceNumberOfDoc() {
        // Same -1 convention for SurfaceNumberOfDoc. The text writers call this getter only after
        // a null check, so the sentinel never appears in output.
        if (surfaceNumberOfDoc_ == null) {
            return (-1);
        } else {
            return (surfaceNumberOfDoc_.intValue());
        }
    }

    public int getSurfaceNumberOfDoc(int allbackValue) {
        if (surfaceNumberOfDoc_ == null) {
            return (allbackValue);
        } else {
            return (surfaceNumberOfDoc_.intValue());
        }
    }

    public Integer getSurfaceNumberOfDocAsInteger() {
        return (surfaceNumberOfDoc_);
    }

    public boolean checkSurfaceNumberOfDoc() {
        return (surfaceNumberOfDoc_ != null);
    }

    public void setSurfaceNumberOfDoc(int surfaceNumberOfDoc) {
        surfaceNumberOfDoc_ = new Integer(surfaceNumberOfDoc);
    }

    public void setSurfaceNumberOfDoc(Integer surfaceNumberOfDoc) {
        // Accepts null, which clears SurfaceNumberOfDoc.
        surfaceNumberOfDoc_ = surfaceNumberOfDoc;
    }

    public final String getCellGrid() {
        // CellGrid is kept as the raw text of the namespaced attribute; nothing here splits it
        // into rows or columns.
        return (cellGrid_);
    }

    public final void setCellGrid(String cellGrid) {
        cellGrid_ = cellGrid;
    }

    public final String getIsVertical() {
        // IsVertical is held as a String, not a boolean, so any text read from input survives a
        // round trip unchanged.
        return (isVertical_);
    }

    public final void setIsVertical(String isVertical) {
        isVertical_ = isVertical;
    }

    public final String getMarginBox() {
        // MarginBox is stored and written back as raw attribute text.
        return (marginBox_);
    }

    public final void setMarginBox(String marginBox) {
        marginBox_ = marginBox;
    }

    public final String getMarginBleed() {
        // MarginBleed is raw text, like MarginBox.
        return (marginBleed_);
    }

    public final void setMarginBleed(String marginBleed) {
        marginBleed_ = marginBleed;
    }

    public final String getPrinttingMethod() {
        // The accessor keeps the attribute's spelling, PrinttingMethod, which is also the name
        // used when reading and writing.
        return (printtingMethod_);
    }

    public final void setPrinttingMethod(String printtingMethod) {
        printtingMethod_ = printtingMethod;
    }

    public final String getIsClipFinishedArea() {
        // IsClipFinishedArea is held as text for the same reason as IsVertical.
        return (isClipFinishedArea_);
    }

    public final void setIsClipFinishedArea(String isClipFinishedArea) {
        isClipFinishedArea_ = isClipFinishedArea;
    }

    public final BinderySignatureRef[] getBinderySignatureRef() {
        // Returns a new array sized to the list. The array holds the live child objects, so
        // changing an element of it changes this object's children, while replacing array slots
        // does not touch the list.
        BinderySignatureRef[] binderySignatureRef = new BinderySignatureRef[binderySignatureRef_.size()];
        return ((BinderySignatureRef[])binderySignatureRef_.toArray(binderySignatureRef));
    }

    public final void setBinderySignatureRef(BinderySignatureRef[] binderySignatureRef) {
        // Clears the list, then appends each entry through addBinderySignatureRef, which already
        // sets the parent of non-null entries. The second pass then calls rSetParentRNode on every
        // entry: a null entry throws NullPointerException there after the list has taken it, and a
        // null array throws after the list has been cleared.
        binderySignatureRef_.clear();
        for (
            int looper0 = 0;
            looper0 < binderySignatureRef.length;
            looper0 += 1
        ) {
            addBinderySignatureRef(binderySignatureRef[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < binderySignatureRef.length;
            looper0 += 1
        ) {
            binderySignatureRef[looper0].rSetParentRNode(this);
        }
    }

    public final void setBinderySignatureRef(BinderySignatureRef binderySignatureRef) {
        // Clears the list, then appends the one argument; a null argument is stored as a one-entry
        // list rather than emptying it. clearBinderySignatureRef is the call that empties the
        // list.
        binderySignatureRef_.clear();
        addBinderySignatureRef(binderySignatureRef);
        if (binderySignatureRef != null) {
            binderySignatureRef.rSetParentRNode(this);
        }
    }

    public final void addBinderySignatureRef(BinderySignatureRef binderySignatureRef) {
        // Appends to the end of the list. Duplicates are allowed, so the same object added twice
        // is written twice.
        binderySignatureRef_.add(binderySignatureRef);
        if (binderySignatureRef != null) {
            binderySignatureRef.rSetParentRNode(this);
        }
    }

    public final void addBinderySignatureRef(BinderySignatureRef[] binderySignatureRef) {
        // Appends every entry after the existing ones, without clearing. For example, a list of
        // two plus an array of three gives five entries, with the new ones at indexes 2 to 4.
        for (
            int looper0 = 0;
            looper0 < binderySignatureRef.length;
            looper0 += 1
        ) {
            addBinderySignatureRef(binderySignatureRef[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < binderySignatureRef.length;
            looper0 += 1
        ) {
            binderySignatureRef[looper0].rSetParentRNode(this);
        }
    }

    public final int sizeBinderySignatureRef() {
        // The count of entries, null entries included.
        return (binderySignatureRef_.size());
    }

    public final BinderySignatureRef getBinderySignatureRef(int pos) {
        // Throws IndexOutOfBoundsException unless 0 <= pos < size.
        return ((BinderySignatureRef)binderySignatureRef_.get(pos));
    }

    public final void setBinderySignatureRef(int pos, BinderySignatureRef binderySignatureRef) {
        // Replaces the entry at pos, which must lie in 0..size-1. The replaced child's parent link
        // is left as it was.
        binderySignatureRef_.set(pos, binderySignatureRef);
        if (binderySignatureRef != null) {
            binderySignatureRef.rSetParentRNode(this);
        }
    }

    public final void addBinderySignatureRef(int pos, BinderySignatureRef binderySignatureRef) {
        // Inserts at pos (0..size) and shifts later entries up by one. For example, adding at 0 to
        // a list [a, b] gives [new, a, b].
        binderySignatureRef_.add(pos, binderySignatureRef);
        if (binderySignatureRef != null) {
            binderySignatureRef.rSetParentRNode(this);
        }
    }

    public final void removeBinderySignatureRef(int pos) {
        // Shifts later entries down by one. The removed child still holds this object as its
        // parent.
        binderySignatureRef_.remove(pos);
    }

    public final void removeBinderySignatureRef(BinderySignatureRef binderySignatureRef) {
        // Removes only the first entry equal to the argument, using List.remove(Object); does
        // nothing if no entry matches.
        binderySignatureRef_.remove(binderySignatureRef);
    }

    public final void clearBinderySignatureRef() {
        // Empties the list without resetting the removed children's parent links.
        binderySignatureRef_.clear();
    }

    public final ParamsSignature[] getParamsSignature() {
        // Returns a new array whose elements are the live ParamsSignature children, in list order.
        ParamsSignature[] paramsSignature = new ParamsSignature[paramsSignature_.size()];
        return ((ParamsSignature[])paramsSignature_.toArray(paramsSignature));
    }

    public final void setParamsSignature(ParamsSignature[] paramsSignature) {
        // Replaces all ParamsSignature children. Each entry is appended and parented to this
        // object; a null entry passes the append but throws in the second pass.
        paramsSignature_.clear();
        for (
            int looper0 = 0;
            looper0 < paramsSignature.length;
            looper0 += 1
        ) {
            addParamsSignature(paramsSignature[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < paramsSignature.length;
            looper0 += 1
        ) {
            paramsSignature[looper0].rSetParentRNode(this);
        }
    }

    public final void setParamsSignature(ParamsSignature paramsSignature) {
        // A single ParamsSignature argument becomes the whole list; null gives a list holding one
        // null entry.
        paramsSignature_.clear();
        addParamsSignature(paramsSignature);
        if (paramsSignature != null) {
            paramsSignature.rSetParentRNode(this);
        }
    }

    public final void addParamsSignature(ParamsSignature paramsSignature) {
        // Appends and, for a non-null entry, sets this object as its parent; the writers emit
        // entries in this list order.
        paramsSignature_.add(paramsSignature);
        if (paramsSignature != null) {
            paramsSignature.rSetParentRNode(this);
        }
    }

    public final void addParamsSignature(ParamsSignature[] paramsSignature) {
        // Appends the array's entries after the current ones; the list is not cleared first.
        for (
            int looper0 = 0;
            looper0 < paramsSignature.length;
            looper0 += 1
        ) {
            addParamsSignature(paramsSignature[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < paramsSignature.length;
            looper0 += 1
        ) {
            paramsSignature[looper0].rSetParentRNode(this);
        }
    }

    public final int sizeParamsSignature() {
        return (paramsSignature_.size());
    }

    public final ParamsSignature getParamsSignature(int pos) {
        return ((ParamsSignature)paramsSignature_.get(pos));
    }

    public final void setParamsSignature(int pos, ParamsSignature paramsSignature) {
        // Replaces at pos without touching the old entry's parent link; pos must be an existing
        // index.
        paramsSignature_.set(pos, paramsSignature);
        if (paramsSignature != null) {
            paramsSignature.rSetParentRNode(this);
        }
    }

    public final void addParamsSignature(int pos, ParamsSignature paramsSignature) {
        // Inserts at pos, so pos may equal size to append; anything beyond that throws
        // IndexOutOfBoundsException.
        paramsSignature_.add(pos, paramsSignature);
        if (paramsSignature != null) {
            paramsSignature.rSetParentRNode(this);
        }
    }

    public final void removeParamsSignature(int pos) {
        // Removes by index and shifts the rest down; the removed object's parent link is not
        // reset.
        paramsSignature_.remove(pos);
    }

    public final void removeParamsSignature(ParamsSignature paramsSignature) {
        // Removes the first matching entry by equals, if any.
        paramsSignature_.remove(paramsSignature);
    }

    public final void clearParamsSignature() {
        paramsSignature_.clear();
    }

    public final ParamsSheet[] getParamsSheet() {
        // Returns the nested sheets as a new array; each one is a live ParamsSheet that can hold
        // its own nested sheets.
        ParamsSheet[] paramsSheet = new ParamsSheet[paramsSheet_.size()];
        return ((ParamsSheet[])paramsSheet_.toArray(paramsSheet));
    }

    public final void setParamsSheet(ParamsSheet[] paramsSheet) {
        // Replaces the nested sheets and sets this object as each one's parent; as with every
        // list, a null array or null entry throws after the list has already changed.
        paramsSheet_.clear();
        for (
            int looper0 = 0;
            looper0 < paramsSheet.length;
            looper0 += 1
        ) {
            addParamsSheet(paramsSheet[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < paramsSheet.length;
            looper0 += 1
        ) {
            paramsSheet[looper0].rSetParentRNode(this);
        }
    }

    public final void setParamsSheet(ParamsSheet paramsSheet) {
        paramsSheet_.clear();
        addParamsSheet(paramsSheet);
        if (paramsSheet != null) {
            paramsSheet.rSetParentRNode(this);
        }
    }

    public final void addParamsSheet(ParamsSheet paramsSheet) {
        // A nested sheet added here is written as a StrippingParams element inside this one, third
        // among the child groups.
        paramsSheet_.add(paramsSheet);
        if (paramsSheet != null) {
            paramsSheet.rSetParentRNode(this);
        }
    }

    public final void addParamsSheet(ParamsSheet[] paramsSheet) {
        // Appends nested sheets in array order without removing the existing ones.
        for (
            int looper0 = 0;
            looper0 < paramsSheet.length;
            looper0 += 1
        ) {
            addParamsSheet(paramsSheet[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < paramsSheet.length;
            looper0 += 1
        ) {
            paramsSheet[looper0].rSetParentRNode(this);
        }
    }

    public final int sizeParamsSheet() {
        return (paramsSheet_.size());
    }

    public final ParamsSheet getParamsSheet(int pos) {
        return ((ParamsSheet)paramsSheet_.get(pos));
    }

    public final void setParamsSheet(int pos, ParamsSheet paramsSheet) {
        // Replaces the nested sheet at pos; the old sheet keeps its parent link.
        paramsSheet_.set(pos, paramsSheet);
        if (paramsSheet != null) {
            paramsSheet.rSetParentRNode(this);
        }
    }

    public final void addParamsSheet(int pos, ParamsSheet paramsSheet) {
        paramsSheet_.add(pos, paramsSheet);
        if (paramsSheet != null) {
            paramsSheet.rSetParentRNode(this);
        }
    }

    public final void removeParamsSheet(int pos) {
        // Removing a nested sheet shifts the later ones down; for example, removing index 0 of
        // [s1, s2] leaves [s2].
        paramsSheet_.remove(pos);
    }

    public final void removeParamsSheet(ParamsSheet paramsSheet) {
        paramsSheet_.remove(paramsSheet);
    }

    public final void clearParamsSheet() {
        paramsSheet_.clear();
    }

    public final ParamsBinderySignature[] getParamsBinderySignature() {
        // Returns a new array of the live ParamsBinderySignature children, in list order.
        ParamsBinderySignature[] paramsBinderySignature = new ParamsBinderySignature[paramsBinderySignature_.size()];
        return ((ParamsBinderySignature[])paramsBinderySignature_.toArray(paramsBinderySignature));
    }

    public final void setParamsBinderySignature(ParamsBinderySignature[] paramsBinderySignature) {
        // Clears and refills the list, setting each entry's parent; an empty array simply leaves
        // the list empty.
        paramsBinderySignature_.clear();
        for (
            int looper0 = 0;
            looper0 < paramsBinderySignature.length;
            looper0 += 1
        ) {
            addParamsBinderySignature(paramsBinderySignature[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < paramsBinderySignature.length;
            looper0 += 1
        ) {
            paramsBinderySignature[looper0].rSetParentRNode(this);
        }
    }

    public final void setParamsBinderySignature(ParamsBinderySignature paramsBinderySignature) {
        paramsBinderySignature_.clear();
        addParamsBinderySignature(paramsBinderySignature);
        if (paramsBinderySignature != null) {
            paramsBinderySignature.rSetParentRNode(this);
        }
    }

    public final void addParamsBinderySignature(ParamsBinderySignature paramsBinderySignature) {
        // Appends and parents the entry; the writers emit this group fourth.
        paramsBinderySignature_.add(paramsBinderySignature);
        if (paramsBinderySignature != null) {
            paramsBinderySignature.rSetParentRNode(this);
        }
    }

    public final void addParamsBinderySignature(ParamsBinderySignature[] paramsBinderySignature) {
        // Appends all the entries, keeping what is already in the list.
        for (
            int looper0 = 0;
            looper0 < paramsBinderySignature.length;
            looper0 += 1
        ) {
            addParamsBinderySignature(paramsBinderySignature[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < paramsBinderySignature.length;
            looper0 += 1
        ) {
            paramsBinderySignature[looper0].rSetParentRNode(this);
        }
    }

    public final int sizeParamsBinderySignature() {
        return (paramsBinderySignature_.size());
    }

    public final ParamsBinderySignature getParamsBinderySignature(int pos) {
        return ((ParamsBinderySignature)paramsBinderySignature_.get(pos));
    }

    public final void setParamsBinderySignature(int pos, ParamsBinderySignature paramsBinderySignature) {
        // Replaces by index; pos must be in 0..size-1.
        paramsBinderySignature_.set(pos, paramsBinderySignature);
        if (paramsBinderySignature != null) {
            paramsBinderySignature.rSetParentRNode(this);
        }
    }

    public final void addParamsBinderySignature(int pos, ParamsBinderySignature paramsBinderySignature) {
        paramsBinderySignature_.add(pos, paramsBinderySignature);
        if (paramsBinderySignature != null) {
            paramsBinderySignature.rSetParentRNode(this);
        }
    }

    public final void removeParamsBinderySignature(int pos) {
        // Removes by index; the removed entry keeps its parent link.
        paramsBinderySignature_.remove(pos);
    }

    public final void removeParamsBinderySignature(ParamsBinderySignature paramsBinderySignature) {
        paramsBinderySignature_.remove(paramsBinderySignature);
    }

    public final void clearParamsBinderySignature() {
        paramsBinderySignature_.clear();
    }

    public final StripMark[] getStripMark() {
        // Returns a new array of the live StripMark children.
        StripMark[] stripMark = new StripMark[stripMark_.size()];
        return ((StripMark[])stripMark_.toArray(stripMark));
    }

    public final void setStripMark(StripMark[] stripMark) {
        // Replaces the StripMark list; for example, passing an array of two leaves exactly those
        // two, parented to this object.
        stripMark_.clear();
        for (
            int looper0 = 0;
            looper0 < stripMark.length;
            looper0 += 1
        ) {
            addStripMark(stripMark[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < stripMark.length;
            looper0 += 1
        ) {
            stripMark[looper0].rSetParentRNode(this);
        }
    }

    public final void setStripMark(StripMark stripMark) {
        stripMark_.clear();
        addStripMark(stripMark);
        if (stripMark != null) {
            stripMark.rSetParentRNode(this);
        }
    }

    public final void addStripMark(StripMark stripMark) {
        // Appends a StripMark; the writers emit this group fifth.
        stripMark_.add(stripMark);
        if (stripMark != null) {
            stripMark.rSetParentRNode(this);
        }
    }

    public final void addStripMark(StripMark[] stripMark) {
        // Appends several StripMark entries in array order.
        for (
            int looper0 = 0;
            looper0 < stripMark.length;
            looper0 += 1
        ) {
            addStripMark(stripMark[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < stripMark.length;
            looper0 += 1
        ) {
            stripMark[looper0].rSetParentRNode(this);
        }
    }

    public final int sizeStripMark() {
        return (stripMark_.size());
    }

    public final StripMark getStripMark(int pos) {
        return ((StripMark)stripMark_.get(pos));
    }

    public final void setStripMark(int pos, StripMark stripMark) {
        // Replaces the StripMark at pos; the old entry's parent is not reset.
        stripMark_.set(pos, stripMark);
        if (stripMark != null) {
            stripMark.rSetParentRNode(this);
        }
    }

    public final void addStripMark(int pos, StripMark stripMark) {
        stripMark_.add(pos, stripMark);
        if (stripMark != null) {
            stripMark.rSetParentRNode(this);
        }
    }

    public final void removeStripMark(int pos) {
        // Removes the StripMark at pos and shifts later entries down.
        stripMark_.remove(pos);
    }

    public final void removeStripMark(StripMark stripMark) {
        stripMark_.remove(stripMark);
    }

    public final void clearStripMark() {
        stripMark_.clear();
    }

    public final ScrUISettingAccessory[] getScrUISettingAccessory() {
        // Returns a new array of the live ScrUISettingAccessory children.
        ScrUISettingAccessory[] scrUISettingAccessory = new ScrUISettingAccessory[scrUISettingAccessory_.size()];
        return ((ScrUISettingAccessory[])scrUISettingAccessory_.toArray(scrUISettingAccessory));
    }

    public final void setScrUISettingAccessory(ScrUISettingAccessory[] scrUISettingAccessory) {
        // Replaces the ScrUISettingAccessory list and parents each entry to this object.
        scrUISettingAccessory_.clear();
        for (
            int looper0 = 0;
            looper0 < scrUISettingAccessory.length;
            looper0 += 1
        ) {
            addScrUISettingAccessory(scrUISettingAccessory[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < scrUISettingAccessory.length;
            looper0 += 1
        ) {
            scrUISettingAccessory[looper0].rSetParentRNode(this);
        }
    }

    public final void setScrUISettingAccessory(ScrUISettingAccessory scrUISettingAccessory) {
        scrUISettingAccessory_.clear();
        addScrUISettingAccessory(scrUISettingAccessory);
        if (scrUISettingAccessory != null) {
            scrUISettingAccessory.rSetParentRNode(this);
        }
    }

    public final void addScrUISettingAccessory(ScrUISettingAccessory scrUISettingAccessory) {
        // Appends one entry; the writers emit this group sixth.
        scrUISettingAccessory_.add(scrUISettingAccessory);
        if (scrUISettingAccessory != null) {
            scrUISettingAccessory.rSetParentRNode(this);
        }
    }

    public final void addScrUISettingAccessory(ScrUISettingAccessory[] scrUISettingAccessory) {
        for (
            int looper0 = 0;
            looper0 < scrUISettingAccessory.length;
            looper0 += 1
        ) {
            addScrUISettingAccessory(scrUISettingAccessory[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < scrUISettingAccessory.length;
            looper0 += 1
        ) {
            scrUISettingAccessory[looper0].rSetParentRNode(this);
        }
    }

    public final int sizeScrUISettingAccessory() {
        return (scrUISettingAccessory_.size());
    }

    public final ScrUISettingAccessory getScrUISettingAccessory(int pos) {
        return ((ScrUISettingAccessory)scrUISettingAccessory_.get(pos));
    }

    public final void setScrUISettingAccessory(int pos, ScrUISettingAccessory scrUISettingAccessory) {
        // Replaces by index without clearing the old entry's parent.
        scrUISettingAccessory_.set(pos, scrUISettingAccessory);
        if (scrUISettingAccessory != null) {
            scrUISettingAccessory.rSetParentRNode(this);
        }
    }

    public final void addScrUISettingAccessory(int pos, ScrUISettingAccessory scrUISettingAccessory) {
        scrUISettingAccessory_.add(pos, scrUISettingAccessory);
        if (scrUISettingAccessory != null) {
            scrUISettingAccessory.rSetParentRNode(this);
        }
    }

    public final void removeScrUISettingAccessory(int pos) {
        // Removes by index; pos must be in range or IndexOutOfBoundsException is thrown.
        scrUISettingAccessory_.remove(pos);
    }

    public final void removeScrUISettingAccessory(ScrUISettingAccessory scrUISettingAccessory) {
        scrUISettingAccessory_.remove(scrUISettingAccessory);
    }

    public final void clearScrUISettingAccessory() {
        scrUISettingAccessory_.clear();
    }

    public final MediaRef[] getMediaRef() {
        // Returns a new array of the live MediaRef children.
        MediaRef[] mediaRef = new MediaRef[mediaRef_.size()];
        return ((MediaRef[])mediaRef_.toArray(mediaRef));
    }

    public final void setMediaRef(MediaRef[] mediaRef) {
        // Replaces the MediaRef list; the same object passed twice ends up in the list twice.
        mediaRef_.clear();
        for (
            int looper0 = 0;
            looper0 < mediaRef.length;
            looper0 += 1
        ) {
            addMediaRef(mediaRef[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < mediaRef.length;
            looper0 += 1
        ) {
            mediaRef[looper0].rSetParentRNode(this);
        }
    }

    public final void setMediaRef(MediaRef mediaRef) {
        mediaRef_.clear();
        addMediaRef(mediaRef);
        if (mediaRef != null) {
            mediaRef.rSetParentRNode(this);
        }
    }

    public final void addMediaRef(MediaRef mediaRef) {
        // Appends a MediaRef; the writers emit this group seventh.
        mediaRef_.add(mediaRef);
        if (mediaRef != null) {
            mediaRef.rSetParentRNode(this);
        }
    }

    public final void addMediaRef(MediaRef[] mediaRef) {
        for (
            int looper0 = 0;
            looper0 < mediaRef.length;
            looper0 += 1
        ) {
            addMediaRef(mediaRef[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < mediaRef.length;
            looper0 += 1
        ) {
            mediaRef[looper0].rSetParentRNode(this);
        }
    }

    public final int sizeMediaRef() {
        return (mediaRef_.size());
    }

    public final MediaRef getMediaRef(int pos) {
        return ((MediaRef)mediaRef_.get(pos));
    }

    public final void setMediaRef(int pos, MediaRef mediaRef) {
        // Replaces the MediaRef at pos.
        mediaRef_.set(pos, mediaRef);
        if (mediaRef != null) {
            mediaRef.rSetParentRNode(this);
        }
    }

    public final void addMediaRef(int pos, MediaRef mediaRef) {
        mediaRef_.add(pos, mediaRef);
        if (mediaRef != null) {
            mediaRef.rSetParentRNode(this);
        }
    }

    public final void removeMediaRef(int pos) {
        // Removes the MediaRef at pos; its parent link stays pointing here.
        mediaRef_.remove(pos);
    }

    public final void removeMediaRef(MediaRef mediaRef) {
        mediaRef_.remove(mediaRef);
    }

    public final void clearMediaRef() {
        mediaRef_.clear();
    }

    public final DeviceRef[] getDeviceRef() {
        // Returns a new array of the live DeviceRef children.
        DeviceRef[] deviceRef = new DeviceRef[deviceRef_.size()];
        return ((DeviceRef[])deviceRef_.toArray(deviceRef));
    }

    public final void setDeviceRef(DeviceRef[] deviceRef) {
        // Replaces the DeviceRef list and parents each entry.
        deviceRef_.clear();
        for (
            int looper0 = 0;
            looper0 < deviceRef.length;
            looper0 += 1
        ) {
            addDeviceRef(deviceRef[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < deviceRef.length;
            looper0 += 1
        ) {
            deviceRef[looper0].rSetParentRNode(this);
        }
    }

    public final void setDeviceRef(DeviceRef deviceRef) {
        deviceRef_.clear();
        addDeviceRef(deviceRef);
        if (deviceRef != null) {
            deviceRef.rSetParentRNode(this);
        }
    }

    public final void addDeviceRef(DeviceRef deviceRef) {
        // Appends a DeviceRef; the writers emit this group eighth.
        deviceRef_.add(deviceRef);
        if (deviceRef != null) {
            deviceRef.rSetParentRNode(this);
        }
    }

    public final void addDeviceRef(DeviceRef[] deviceRef) {
        for (
            int looper0 = 0;
            looper0 < deviceRef.length;
            looper0 += 1
        ) {
            addDeviceRef(deviceRef[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < deviceRef.length;
            looper0 += 1
        ) {
            deviceRef[looper0].rSetParentRNode(this);
        }
    }

    public final int sizeDeviceRef() {
        return (deviceRef_.size());
    }

    public final DeviceRef getDeviceRef(int pos) {
        return ((DeviceRef)deviceRef_.get(pos));
    }

    public final void setDeviceRef(int pos, DeviceRef deviceRef) {
        // Replaces by index; the previous entry's parent link is left unchanged.
        deviceRef_.set(pos, deviceRef);
        if (deviceRef != null) {
            deviceRef.rSetParentRNode(this);
        }
    }

    public final void addDeviceRef(int pos, DeviceRef deviceRef) {
        deviceRef_.add(pos, deviceRef);
        if (deviceRef != null) {
            deviceRef.rSetParentRNode(this);
        }
    }

    public final void removeDeviceRef(int pos) {
        // Removes by index and shifts the rest down.
        deviceRef_.remove(pos);
    }

    public final void removeDeviceRef(DeviceRef deviceRef) {
        deviceRef_.remove(deviceRef);
    }

    public final void clearDeviceRef() {
        deviceRef_.clear();
    }

    public final PlatePaperTemplateRef[] getPlatePaperTemplateRef() {
        // Returns a new array of the live PlatePaperTemplateRef children.
        PlatePaperTemplateRef[] platePaperTemplateRef = new PlatePaperTemplateRef[platePaperTemplateRef_.size()];
        return ((PlatePaperTemplateRef[])platePaperTemplateRef_.toArray(platePaperTemplateRef));
    }

    public final void setPlatePaperTemplateRef(PlatePaperTemplateRef[] platePaperTemplateRef) {
        // Replaces the PlatePaperTemplateRef list and sets each entry's parent.
        platePaperTemplateRef_.clear();
        for (
            int looper0 = 0;
            looper0 < platePaperTemplateRef.length;
            looper0 += 1
        ) {
            addPlatePaperTemplateRef(platePaperTemplateRef[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < platePaperTemplateRef.length;
            looper0 += 1
        ) {
            platePaperTemplateRef[looper0].rSetParentRNode(this);
        }
    }

    public final void setPlatePaperTemplateRef(PlatePaperTemplateRef platePaperTemplateRef) {
        platePaperTemplateRef_.clear();
        addPlatePaperTemplateRef(platePaperTemplateRef);
        if (platePaperTemplateRef != null) {
            platePaperTemplateRef.rSetParentRNode(this);
        }
    }

    public final void addPlatePaperTemplateRef(PlatePaperTemplateRef platePaperTemplateRef) {
        // Appends an entry; the writers emit this group ninth.
        platePaperTemplateRef_.add(platePaperTemplateRef);
        if (platePaperTemplateRef != null) {
            platePaperTemplateRef.rSetParentRNode(this);
        }
    }

    public final void addPlatePaperTemplateRef(PlatePaperTemplateRef[] platePaperTemplateRef) {
        for (
            int looper0 = 0;
            looper0 < platePaperTemplateRef.length;
            looper0 += 1
        ) {
            addPlatePaperTemplateRef(platePaperTemplateRef[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < platePaperTemplateRef.length;
            looper0 += 1
        ) {
            platePaperTemplateRef[looper0].rSetParentRNode(this);
        }
    }

    public final int sizePlatePaperTemplateRef() {
        return (platePaperTemplateRef_.size());
    }

    public final PlatePaperTemplateRef getPlatePaperTemplateRef(int pos) {
        return ((PlatePaperTemplateRef)platePaperTemplateRef_.get(pos));
    }

    public final void setPlatePaperTemplateRef(int pos, PlatePaperTemplateRef platePaperTemplateRef) {
        // Replaces the entry at pos, which must be an existing index.
        platePaperTemplateRef_.set(pos, platePaperTemplateRef);
        if (platePaperTemplateRef != null) {
            platePaperTemplateRef.rSetParentRNode(this);
        }
    }

    public final void addPlatePaperTemplateRef(int pos, PlatePaperTemplateRef platePaperTemplateRef) {
        platePaperTemplateRef_.add(pos, platePaperTemplateRef);
        if (platePaperTemplateRef != null) {
            platePaperTemplateRef.rSetParentRNode(this);
        }
    }

    public final void removePlatePaperTemplateRef(int pos) {
        // Removes by index; the removed entry keeps its parent link.
        platePaperTemplateRef_.remove(pos);
    }

    public final void removePlatePaperTemplateRef(PlatePaperTemplateRef platePaperTemplateRef) {
        platePaperTemplateRef_.remove(platePaperTemplateRef);
    }

    public final void clearPlatePaperTemplateRef() {
        platePaperTemplateRef_.clear();
    }

    public final ScrPlatePaperTemplateRef[] getScrPlatePaperTemplateRef() {
        // Returns a new array of the live ScrPlatePaperTemplateRef children, kept in a list
        // separate from PlatePaperTemplateRef.
        ScrPlatePaperTemplateRef[] scrPlatePaperTemplateRef = new ScrPlatePaperTemplateRef[scrPlatePaperTemplateRef_.size()];
        return ((ScrPlatePaperTemplateRef[])scrPlatePaperTemplateRef_.toArray(scrPlatePaperTemplateRef));
    }

    public final void setScrPlatePaperTemplateRef(ScrPlatePaperTemplateRef[] scrPlatePaperTemplateRef) {
        // Replaces the ScrPlatePaperTemplateRef list and parents each entry.
        scrPlatePaperTemplateRef_.clear();
        for (
            int looper0 = 0;
            looper0 < scrPlatePaperTemplateRef.length;
            looper0 += 1
        ) {
            addScrPlatePaperTemplateRef(scrPlatePaperTemplateRef[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < scrPlatePaperTemplateRef.length;
            looper0 += 1
        ) {
            scrPlatePaperTemplateRef[looper0].rSetParentRNode(this);
        }
    }

    public final void setScrPlatePaperTemplateRef(ScrPlatePaperTemplateRef scrPlatePaperTemplateRef) {
        scrPlatePaperTemplateRef_.clear();
        addScrPlatePaperTemplateRef(scrPlatePaperTemplateRef);
        if (scrPlatePaperTemplateRef != null) {
            scrPlatePaperTemplateRef.rSetParentRNode(this);
        }
    }

    public final void addScrPlatePaperTemplateRef(ScrPlatePaperTemplateRef scrPlatePaperTemplateRef) {
        // Appends an entry; the writers emit this group tenth, right after PlatePaperTemplateRef.
        scrPlatePaperTemplateRef_.add(scrPlatePaperTemplateRef);
        if (scrPlatePaperTemplateRef != null) {
            scrPlatePaperTemplateRef.rSetParentRNode(this);
        }
    }

    public final void addScrPlatePaperTemplateRef(ScrPlatePaperTemplateRef[] scrPlatePaperTemplateRef) {
        for (
            int looper0 = 0;
            looper0 < scrPlatePaperTemplateRef.length;
            looper0 += 1
        ) {
            addScrPlatePaperTemplateRef(scrPlatePaperTemplateRef[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < scrPlatePaperTemplateRef.length;
            looper0 += 1
        ) {
            scrPlatePaperTemplateRef[looper0].rSetParentRNode(this);
        }
    }

    public final int sizeScrPlatePaperTemplateRef() {
        return (scrPlatePaperTemplateRef_.size());
    }

    public final ScrPlatePaperTemplateRef getScrPlatePaperTemplateRef(int pos) {
        return ((ScrPlatePaperTemplateRef)scrPlatePaperTemplateRef_.get(pos));
    }

    public final void setScrPlatePaperTemplateRef(int pos, ScrPlatePaperTemplateRef scrPlatePaperTemplateRef) {
        // Replaces by index.
        scrPlatePaperTemplateRef_.set(pos, scrPlatePaperTemplateRef);
        if (scrPlatePaperTemplateRef != null) {
            scrPlatePaperTemplateRef.rSetParentRNode(this);
        }
    }

    public final void addScrPlatePaperTemplateRef(int pos, ScrPlatePaperTemplateRef scrPlatePaperTemplateRef) {
        scrPlatePaperTemplateRef_.add(pos, scrPlatePaperTemplateRef);
        if (scrPlatePaperTemplateRef != null) {
            scrPlatePaperTemplateRef.rSetParentRNode(this);
        }
    }

    public final void removeScrPlatePaperTemplateRef(int pos) {
        // Removes by index and shifts later entries down.
        scrPlatePaperTemplateRef_.remove(pos);
    }

    public final void removeScrPlatePaperTemplateRef(ScrPlatePaperTemplateRef scrPlatePaperTemplateRef) {
        scrPlatePaperTemplateRef_.remove(scrPlatePaperTemplateRef);
    }

    public final void clearScrPlatePaperTemplateRef() {
        scrPlatePaperTemplateRef_.clear();
    }

    public final ScrMarkPreset[] getScrMarkPreset() {
        // Returns a new array of the live ScrMarkPreset children.
        ScrMarkPreset[] scrMarkPreset = new ScrMarkPreset[scrMarkPreset_.size()];
        return ((ScrMarkPreset[])scrMarkPreset_.toArray(scrMarkPreset));
    }

    public final void setScrMarkPreset(ScrMarkPreset[] scrMarkPreset) {
        // Replaces the ScrMarkPreset list and parents each entry.
        scrMarkPreset_.clear();
        for (
            int looper0 = 0;
            looper0 < scrMarkPreset.length;
            looper0 += 1
        ) {
            addScrMarkPreset(scrMarkPreset[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < scrMarkPreset.length;
            looper0 += 1
        ) {
            scrMarkPreset[looper0].rSetParentRNode(this);
        }
    }

    public final void setScrMarkPreset(ScrMarkPreset scrMarkPreset) {
        scrMarkPreset_.clear();
        addScrMarkPreset(scrMarkPreset);
        if (scrMarkPreset != null) {
            scrMarkPreset.rSetParentRNode(this);
        }
    }

    public final void addScrMarkPreset(ScrMarkPreset scrMarkPreset) {
        // Appends an entry; the writers emit this group eleventh.
        scrMarkPreset_.add(scrMarkPreset);
        if (scrMarkPreset != null) {
            scrMarkPreset.rSetParentRNode(this);
        }
    }

    public final void addScrMarkPreset(ScrMarkPreset[] scrMarkPreset) {
        for (
            int looper0 = 0;
            looper0 < scrMarkPreset.length;
            looper0 += 1
        ) {
            addScrMarkPreset(scrMarkPreset[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < scrMarkPreset.length;
            looper0 += 1
        ) {
            scrMarkPreset[looper0].rSetParentRNode(this);
        }
    }

    public final int sizeScrMarkPreset() {
        return (scrMarkPreset_.size());
    }

    public final ScrMarkPreset getScrMarkPreset(int pos) {
        return ((ScrMarkPreset)scrMarkPreset_.get(pos));
    }

    public final void setScrMarkPreset(int pos, ScrMarkPreset scrMarkPreset) {
        // Replaces the entry at pos; the old entry keeps its parent link.
        scrMarkPreset_.set(pos, scrMarkPreset);
        if (scrMarkPreset != null) {
            scrMarkPreset.rSetParentRNode(this);
        }
    }

    public final void addScrMarkPreset(int pos, ScrMarkPreset scrMarkPreset) {
        scrMarkPreset_.add(pos, scrMarkPreset);
        if (scrMarkPreset != null) {
            scrMarkPreset.rSetParentRNode(this);
        }
    }

    public final void removeScrMarkPreset(int pos) {
        // Removes by index.
        scrMarkPreset_.remove(pos);
    }

    public final void removeScrMarkPreset(ScrMarkPreset scrMarkPreset) {
        scrMarkPreset_.remove(scrMarkPreset);
    }

    public final void clearScrMarkPreset() {
        scrMarkPreset_.clear();
    }

    public final Position[] getPosition() {
        // Returns a new array of the live Position children.
        Position[] position = new Position[position_.size()];
        return ((Position[])position_.toArray(position));
    }

    public final void setPosition(Position[] position) {
        // Replaces the Position list; for example, an array of three gives indexes 0 to 2, all
        // parented to this object.
        position_.clear();
        for (
            int looper0 = 0;
            looper0 < position.length;
            looper0 += 1
        ) {
            addPosition(position[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < position.length;
            looper0 += 1
        ) {
            position[looper0].rSetParentRNode(this);
        }
    }

    public final void setPosition(Position position) {
        position_.clear();
        addPosition(position);
        if (position != null) {
            position.rSetParentRNode(this);
        }
    }

    public final void addPosition(Position position) {
        // Appends a Position; the writers emit this group twelfth.
        position_.add(position);
        if (position != null) {
            position.rSetParentRNode(this);
        }
    }

    public final void addPosition(Position[] position) {
        for (
            int looper0 = 0;
            looper0 < position.length;
            looper0 += 1
        ) {
            addPosition(position[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < position.length;
            looper0 += 1
        ) {
            position[looper0].rSetParentRNode(this);
        }
    }

    public final int sizePosition() {
        return (position_.size());
    }

    public final Position getPosition(int pos) {
        return ((Position)position_.get(pos));
    }

    public final void setPosition(int pos, Position position) {
        // Replaces the Position at pos.
        position_.set(pos, position);
        if (position != null) {
            position.rSetParentRNode(this);
        }
    }

    public final void addPosition(int pos, Position position) {
        position_.add(pos, position);
        if (position != null) {
            position.rSetParentRNode(this);
        }
    }

    public final void removePosition(int pos) {
        // Removes the Position at pos and shifts the rest down.
        position_.remove(pos);
    }

    public final void removePosition(Position position) {
        position_.remove(position);
    }

    public final void clearPosition() {
        position_.clear();
    }

    public final StripCellParams[] getStripCellParams() {
        // Returns a new array of the live StripCellParams children.
        StripCellParams[] stripCellParams = new StripCellParams[stripCellParams_.size()];
        return ((StripCellParams[])stripCellParams_.toArray(stripCellParams));
    }

    public final void setStripCellParams(StripCellParams[] stripCellParams) {
        // Replaces the StripCellParams list and parents each entry.
        stripCellParams_.clear();
        for (
            int looper0 = 0;
            looper0 < stripCellParams.length;
            looper0 += 1
        ) {
            addStripCellParams(stripCellParams[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < stripCellParams.length;
            looper0 += 1
        ) {
            stripCellParams[looper0].rSetParentRNode(this);
        }
    }

    public final void setStripCellParams(StripCellParams stripCellParams) {
        stripCellParams_.clear();
        addStripCellParams(stripCellParams);
        if (stripCellParams != null) {
            stripCellParams.rSetParentRNode(this);
        }
    }

    public final void addStripCellParams(StripCellParams stripCellParams) {
        // Appends an entry; the writers emit this group last.
        stripCellParams_.add(stripCellParams);
        if (stripCellParams != null) {
            stripCellParams.rSetParentRNode(this);
        }
    }

    public final void addStripCellParams(StripCellParams[] stripCellParams) {
        for (
            int looper0 = 0;
            looper0 < stripCellParams.length;
            looper0 += 1
        ) {
            addStripCellParams(stripCellParams[looper0]);
        }
        for (
            int looper0 = 0;
            looper0 < stripCellParams.length;
            looper0 += 1
        ) {
            stripCellParams[looper0].rSetParentRNode(this);
        }
    }

    public final int sizeStripCellParams() {
        return (stripCellParams_.size());
    }

    public final StripCellParams getStripCellParams(int pos) {
        return ((StripCellParams)stripCellParams_.get(pos));
    }

    public final void setStripCellParams(int pos, StripCellParams stripCellParams) {
        // Replaces by index; pos must be in 0..size-1.
        stripCellParams_.set(pos, stripCellParams);
        if (stripCellParams != null) {
            stripCellParams.rSetParentRNode(this);
        }
    }

    public final void addStripCellParams(int pos, StripCellParams stripCellParams) {
        stripCellParams_.add(pos, stripCellParams);
        if (stripCellParams != null) {
            stripCellParams.rSetParentRNode(this);
        }
    }

    public final void removeStripCellParams(int pos) {
        // Removes by index; the removed entry's parent link is not reset.
        stripCellParams_.remove(pos);
    }

    public final void removeStripCellParams(StripCellParams stripCellParams) {
        stripCellParams_.remove(stripCellParams);
    }

    public final void clearStripCellParams() {
        // Empties the last child list; the former children are not re-parented.
        stripCellParams_.clear();
    }

    /**
     * Make XML text document string.
     */
    public String makeTextDocument() {
        // The result is exactly what makeTextElement writes. No XML declaration is added, so the
        // string starts with the element's opening tag.
        StringBuffer result = new StringBuffer();
        makeTextElement(result);
        return (new String(result));
    }

    /**
     * Make XML element text.
     * @param result The result buffer.
     */
    public void makeTextElement(StringBuffer result) {
        // The prefix for the JDF 1.1 URI is looked up once and reused for the closing tag, so the
        // opening and closing names always match even if the context changes while the children
        // are written.
        String qPrefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        result.append("<");
        URelaxer.makeQName(qPrefix, "StrippingParams", result);
        // Namespace declarations are written right after the element name and before any
        // attribute, as a start tag requires.
        rNSContext_.makeNSMappings(result);
        // Each unqualified attribute is written with makeQName and an empty string as the URI
        // argument. The extension attributes further down pass the second namespace URI instead.
        if (assemblyIDs_ != null) {
            result.append(" ");
            rNSContext_.makeQName("", "AssemblyIDs", result);
            result.append("=\"");
            // String values go through escapeAttrQuot before being placed between the double
            // quotes. The numeric attributes below are written without that call.
            result.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAssemblyIDs())));
            result.append("\"");
        }
        if (sectionList_ != null) {
            result.append(" ");
            rNSContext_.makeQName("", "SectionList", result);
            result.append("=\"");
            result.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSectionList())));
            result.append("\"");
        }
        if (sheetNameFormat_ != null) {
            result.append(" ");
            rNSContext_.makeQName("", "SheetNameFormat", result);
            result.append("=\"");
            result.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameFormat())));
            result.append("\"");
        }
        if (sheetNameTemplate_ != null) {
            result.append(" ");
            rNSContext_.makeQName("", "SheetNameTemplate", result);
            result.append("=\"");
            result.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameTemplate())));
            result.append("\"");
        }
        if (innermostShingling_ != null) {
            result.append(" ");
            rNSContext_.makeQName("", "InnermostShingling", result);
            result.append("=\"");
            // The field is known to be non-null here, so getInnermostShingling() cannot return its
            // NaN placeholder; a NaN that was stored explicitly would still be formatted by
            // URelaxer.getString.
            result.append(URelaxer.getString(getInnermostShingling()));
            result.append("\"");
        }
        if (outermostShingling_ != null) {
            result.append(" ");
            rNSContext_.makeQName("", "OutermostShingling", result);
            result.append("=\"");
            result.append(URelaxer.getString(getOutermostShingling()));
            result.append("\"");
        }
        if (sheetName_ != null) {
            result.append(" ");
            rNSContext_.makeQName("", "SheetName", result);
            result.append("=\"");
            result.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetName())));
            result.append("\"");
        }
        if (workStyle_ != null) {
            result.append(" ");
            rNSContext_.makeQName("", "WorkStyle", result);
            result.append("=\"");
            result.append(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkStyle())));
            result.append("\"");
        }
        if (stackDepth_ != null) {
            result.append(" ");
            rNSContext_.makeQName("", "StackDepth", result);
            result.append("=\"");
            // Likewise, the null check above keeps the -1 placeholder for an unset StackDepth out
            // of the text.
            result.append(URelaxer.getString(getStackDepth()));
            result.append("\"");
        }
        // Extension attributes pass the second namespace URI to makeQName, so each one is written
        // with that namespace's prefix from rNSContext_.
        if (numberInFold_ != null) {
            result.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberInFold", result);
            result.append("=\"");
            result.append(URelaxer.getString(getNumberInFold()));
            result.append("\"");
        }
        if (foldNumberInSection_ != null) {
            result.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInSection", result);
            result.append("=\"");
            result.append(URelaxer.getString(getFoldNumberInSection()));
            result.append("\"");
        }
        if (foldNumberInDocument_ != null) {
            result.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInDocument", result);
            result.append("=\"");
            result.append(URelaxer.getString(getFoldNumberInDocument()));
            result.append("\"");
        }
        if (surfaceNumberOfSection_ != null) {
            result.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SurfaceNumberOfSection", result);
            result.append("=\"");
            result.append(URelaxer.getString(getSurfaceNumberOfSection()));
            result.append("\"");
        }
        if (surfaceNumberOfDoc_ != null) {
            result.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SurfaceNumberOfDoc", result);
            result.append("=\"");
            result.append(URelaxer.getString(getSurfaceNumberOfDoc()));
            result.append("\"");
        }
        if (cellGrid_ != null) {
            result.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CellGrid", result);
            result.append("=\"");
            // CellGrid and the other string attributes in the second namespace are escaped just
            // like the unqualified ones.
            result.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCellGrid())));
            result.append("\"");
        }
        if (isVertical_ != null) {
            result.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsVertical", result);
            result.append("=\"");
            result.append(URelaxer.escapeAttrQuot(URelaxer.getString(getIsVertical())));
            result.append("\"");
        }
        if (marginBox_ != null) {
            result.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarginBox", result);
            result.append("=\"");
            result.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMarginBox())));
            result.append("\"");
        }
        if (marginBleed_ != null) {
            result.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarginBleed", result);
            result.append("=\"");
            result.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMarginBleed())));
            result.append("\"");
        }
        if (printtingMethod_ != null) {
            result.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PrinttingMethod", result);
            result.append("=\"");
            result.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPrinttingMethod())));
            result.append("\"");
        }
        if (isClipFinishedArea_ != null) {
            result.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsClipFinishedArea", result);
            result.append("=\"");
            result.append(URelaxer.escapeAttrQuot(URelaxer.getString(getIsClipFinishedArea())));
            result.append("\"");
        }
        // The start tag is always closed with a separate ">", and the end tag below is always
        // written. An object with no children therefore produces an opening tag directly followed
        // by a closing tag, never a self-closing one.
        result.append(">");
        // Children are written recursively in the same group order as makeElement, each appending
        // its own markup to the same buffer.
        int binderySignatureRefCount_ = binderySignatureRef_.size();
        for (
            int looper0 = 0;
            looper0 < binderySignatureRefCount_;
            looper0 += 1
        ) {
            ((BinderySignatureRef)binderySignatureRef_.get(looper0)).makeTextElement(result);
        }
        int paramsSignatureCount_ = paramsSignature_.size();
        for (
            int looper0 = 0;
            looper0 < paramsSignatureCount_;
            looper0 += 1
        ) {
            ((ParamsSignature)paramsSignature_.get(looper0)).makeTextElement(result);
        }
        // Nested sheets produce nested StrippingParams text at this point, each with its own
        // namespace mappings and prefix lookup.
        int paramsSheetCount_ = paramsSheet_.size();
        for (
            int looper0 = 0;
            looper0 < paramsSheetCount_;
            looper0 += 1
        ) {
            ((ParamsSheet)paramsSheet_.get(looper0)).makeTextElement(result);
        }
        int paramsBinderySignatureCount_ = paramsBinderySignature_.size();
        for (
            int looper0 = 0;
            looper0 < paramsBinderySignatureCount_;
            looper0 += 1
        ) {
            ((ParamsBinderySignature)paramsBinderySignature_.get(looper0)).makeTextElement(result);
        }
        int stripMarkCount_ = stripMark_.size();
        for (
            int looper0 = 0;
            looper0 < stripMarkCount_;
            looper0 += 1
        ) {
            ((StripMark)stripMark_.get(looper0)).makeTextElement(result);
        }
        int scrUISettingAccessoryCount_ = scrUISettingAccessory_.size();
        for (
            int looper0 = 0;
            looper0 < scrUISettingAccessoryCount_;
            looper0 += 1
        ) {
            ((ScrUISettingAccessory)scrUISettingAccessory_.get(looper0)).makeTextElement(result);
        }
        int mediaRefCount_ = mediaRef_.size();
        for (
            int looper0 = 0;
            looper0 < mediaRefCount_;
            looper0 += 1
        ) {
            ((MediaRef)mediaRef_.get(looper0)).makeTextElement(result);
        }
        int deviceRefCount_ = deviceRef_.size();
        for (
            int looper0 = 0;
            looper0 < deviceRefCount_;
            looper0 += 1
        ) {
            ((DeviceRef)deviceRef_.get(looper0)).makeTextElement(result);
        }
        int platePaperTemplateRefCount_ = platePaperTemplateRef_.size();
        for (
            int looper0 = 0;
            looper0 < platePaperTemplateRefCount_;
            looper0 += 1
        ) {
            ((PlatePaperTemplateRef)platePaperTemplateRef_.get(looper0)).makeTextElement(result);
        }
        int scrPlatePaperTemplateRefCount_ = scrPlatePaperTemplateRef_.size();
        for (
            int looper0 = 0;
            looper0 < scrPlatePaperTemplateRefCount_;
            looper0 += 1
        ) {
            ((ScrPlatePaperTemplateRef)scrPlatePaperTemplateRef_.get(looper0)).makeTextElement(result);
        }
        int scrMarkPresetCount_ = scrMarkPreset_.size();
        for (
            int looper0 = 0;
            looper0 < scrMarkPresetCount_;
            looper0 += 1
        ) {
            ((ScrMarkPreset)scrMarkPreset_.get(looper0)).makeTextElement(result);
        }
        int positionCount_ = position_.size();
        for (
            int looper0 = 0;
            looper0 < positionCount_;
            looper0 += 1
        ) {
            ((Position)position_.get(looper0)).makeTextElement(result);
        }
        int stripCellParamsCount_ = stripCellParams_.size();
        for (
            int looper0 = 0;
            looper0 < stripCellParamsCount_;
            looper0 += 1
        ) {
            ((StripCellParams)stripCellParams_.get(looper0)).makeTextElement(result);
        }
        // Closes the element with the qPrefix found at the start.
        result.append("</");
        URelaxer.makeQName(qPrefix, "StrippingParams", result);
        result.append(">");
    }

    /**
     * Make element text to a Writer.
     */
    public void makeTextElement(Writer result) throws IOException {
        // The Writer version produces the same text as the StringBuffer version. An IOException
        // from any write stops it part-way and leaves partial markup in the writer.
        String qPrefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        result.write("<");
        URelaxer.makeQName(qPrefix, "StrippingParams", result);
        rNSContext_.makeNSMappings(result);
        if (assemblyIDs_ != null) {
            result.write(" ");
            rNSContext_.makeQName("", "AssemblyIDs", result);
            result.write("=\"");
            // Escaping is the same as in the buffer version, so the two outputs match character
            // for character.
            result.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAssemblyIDs())));
            result.write("\"");
        }
        if (sectionList_ != null) {
            result.write(" ");
            rNSContext_.makeQName("", "SectionList", result);
            result.write("=\"");
            result.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSectionList())));
            result.write("\"");
        }
        if (sheetNameFormat_ != null) {
            result.write(" ");
            rNSContext_.makeQName("", "SheetNameFormat", result);
            result.write("=\"");
            result.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameFormat())));
            result.write("\"");
        }
        if (sheetNameTemplate_ != null) {
            result.write(" ");
            rNSContext_.makeQName("", "SheetNameTemplate", result);
            result.write("=\"");
            result.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameTemplate())));
            result.write("\"");
        }
        if (innermostShingling_ != null) {
            result.write(" ");
            rNSContext_.makeQName("", "InnermostShingling", result);
            result.write("=\"");
            result.write(URelaxer.getString(getInnermostShingling()));
            result.write("\"");
        }
        if (outermostShingling_ != null) {
            result.write(" ");
            rNSContext_.makeQName("", "OutermostShingling", result);
            result.write("=\"");
            result.write(URelaxer.getString(getOutermostShingling()));
            result.write("\"");
        }
        if (sheetName_ != null) {
            result.write(" ");
            rNSContext_.makeQName("", "SheetName", result);
            result.write("=\"");
            result.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetName())));
            result.write("\"");
        }
        if (workStyle_ != null) {
            result.write(" ");
            rNSContext_.makeQName("", "WorkStyle", result);
            result.write("=\"");
            result.write(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkStyle())));
            result.write("\"");
        }
        if (stackDepth_ != null) {
            result.write(" ");
            rNSContext_.makeQName("", "StackDepth", result);
            result.write("=\"");
            // As in the buffer version, the null check keeps the -1 placeholder out of the output.
            result.write(URelaxer.getString(getStackDepth()));
            result.write("\"");
        }
        if (numberInFold_ != null) {
            result.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberInFold", result);
            result.write("=\"");
            result.write(URelaxer.getString(getNumberInFold()));
            result.write("\"");
        }
        if (foldNumberInSection_ != null) {
            result.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInSection", result);
            result.write("=\"");
            result.write(URelaxer.getString(getFoldNumberInSection()));
            result.write("\"");
        }
        if (foldNumberInDocument_ != null) {
            result.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInDocument", result);
            result.write("=\"");
            result.write(URelaxer.getString(getFoldNumberInDocument()));
            result.write("\"");
        }
        if (surfaceNumberOfSection_ != null) {
            result.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SurfaceNumberOfSection", result);
            result.write("=\"");
            result.write(URelaxer.getString(getSurfaceNumberOfSection()));
            result.write("\"");
        }
        if (surfaceNumberOfDoc_ != null) {
            result.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SurfaceNumberOfDoc", result);
            result.write("=\"");
            result.write(URelaxer.getString(getSurfaceNumberOfDoc()));
            result.write("\"");
        }
        if (cellGrid_ != null) {
            result.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CellGrid", result);
            result.write("=\"");
            result.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCellGrid())));
            result.write("\"");
        }
        if (isVertical_ != null) {
            result.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsVertical", result);
            result.write("=\"");
            result.write(URelaxer.escapeAttrQuot(URelaxer.getString(getIsVertical())));
            result.write("\"");
        }
        if (marginBox_ != null) {
            result.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarginBox", result);
            result.write("=\"");
            result.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMarginBox())));
            result.write("\"");
        }
        if (marginBleed_ != null) {
            result.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarginBleed", result);
            result.write("=\"");
            result.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMarginBleed())));
            result.write("\"");
        }
        if (printtingMethod_ != null) {
            result.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PrinttingMethod", result);
            result.write("=\"");
            result.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPrinttingMethod())));
            result.write("\"");
        }
        if (isClipFinishedArea_ != null) {
            result.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsClipFinishedArea", result);
            result.write("=\"");
            result.write(URelaxer.escapeAttrQuot(URelaxer.getString(getIsClipFinishedArea())));
            result.write("\"");
        }
        // Ends the start tag before the children write to the same Writer.
        result.write(">");
        // Each child writes directly to the same Writer, in the fixed group order.
        int binderySignatureRefCount_ = binderySignatureRef_.size();
        for (
            int looper0 = 0;
            looper0 < binderySignatureRefCount_;
            looper0 += 1
        ) {
            ((BinderySignatureRef)binderySignatureRef_.get(looper0)).makeTextElement(result);
        }
        int paramsSignatureCount_ = paramsSignature_.size();
        for (
            int looper0 = 0;
            looper0 < paramsSignatureCount_;
            looper0 += 1
        ) {
            ((ParamsSignature)paramsSignature_.get(looper0)).makeTextElement(result);
        }
        int paramsSheetCount_ = paramsSheet_.size();
        for (
            int looper0 = 0;
            looper0 < paramsSheetCount_;
            looper0 += 1
        ) {
            ((ParamsSheet)paramsSheet_.get(looper0)).makeTextElement(result);
        }
        int paramsBinderySignatureCount_ = paramsBinderySignature_.size();
        for (
            int looper0 = 0;
            looper0 < paramsBinderySignatureCount_;
            looper0 += 1
        ) {
            ((ParamsBinderySignature)paramsBinderySignature_.get(looper0)).makeTextElement(result);
        }
        int stripMarkCount_ = stripMark_.size();
        for (
            int looper0 = 0;
            looper0 < stripMarkCount_;
            looper0 += 1
        ) {
            ((StripMark)stripMark_.get(looper0)).makeTextElement(result);
        }
        int scrUISettingAccessoryCount_ = scrUISettingAccessory_.size();
        for (
            int looper0 = 0;
            looper0 < scrUISettingAccessoryCount_;
            looper0 += 1
        ) {
            ((ScrUISettingAccessory)scrUISettingAccessory_.get(looper0)).makeTextElement(result);
        }
        int mediaRefCount_ = mediaRef_.size();
        for (
            int looper0 = 0;
            looper0 < mediaRefCount_;
            looper0 += 1
        ) {
            ((MediaRef)mediaRef_.get(looper0)).makeTextElement(result);
        }
        int deviceRefCount_ = deviceRef_.size();
        for (
            int looper0 = 0;
            looper0 < deviceRefCount_;
            looper0 += 1
        ) {
            ((DeviceRef)deviceRef_.get(looper0)).makeTextElement(result);
        }
        int platePaperTemplateRefCount_ = platePaperTemplateRef_.size();
        for (
            int looper0 = 0;
            looper0 < platePaperTemplateRefCount_;
            looper0 += 1
        ) {
            ((PlatePaperTemplateRef)platePaperTemplateRef_.get(looper0)).makeTextElement(result);
        }
        int scrPlatePaperTemplateRefCount_ = scrPlatePaperTemplateRef_.size();
        for (
            int looper0 = 0;
            looper0 < scrPlatePaperTemplateRefCount_;
            looper0 += 1
        ) {
            ((ScrPlatePaperTemplateRef)scrPlatePaperTemplateRef_.get(looper0)).makeTextElement(result);
        }
        int scrMarkPresetCount_ = scrMarkPreset_.size();
        for (
            int looper0 = 0;
            looper0 < scrMarkPresetCount_;
            looper0 += 1
        ) {
            ((ScrMarkPreset)scrMarkPreset_.get(looper0)).makeTextElement(result);
        }
        int positionCount_ = position_.size();
        for (
            int looper0 = 0;
            looper0 < positionCount_;
            looper0 += 1
        ) {
            ((Position)position_.get(looper0)).makeTextElement(result);
        }
        int stripCellParamsCount_ = stripCellParams_.size();
        for (
            int looper0 = 0;
            looper0 < stripCellParamsCount_;
            looper0 += 1
        ) {
            ((StripCellParams)stripCellParams_.get(looper0)).makeTextElement(result);
        }
        // Closes with the prefix looked up at the start of this method.
        result.write("</");
        URelaxer.makeQName(qPrefix, "StrippingParams", result);
        result.write(">");
    }

    /**
     * Make element text to a PrintWriter.
     */
    public void makeTextElement(PrintWriter result) {
        // The PrintWriter version is the same again. PrintWriter methods do not throw IOException;
        // a write failure only sets the writer's error flag, which the caller can read with
        // checkError.
        String qPrefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        result.print("<");
        URelaxer.makeQName(qPrefix, "StrippingParams", result);
        rNSContext_.makeNSMappings(result);
        if (assemblyIDs_ != null) {
            result.print(" ");
            rNSContext_.makeQName("", "AssemblyIDs", result);
            result.print("=\"");
            // Values are escaped exactly as in the other two text writers, so all three stay
            // interchangeable.
            result.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAssemblyIDs())));
            result.print("\"");
        }
        if (sectionList_ != null) {
            result.print(" ");
            rNSContext_.makeQName("", "SectionList", result);
            result.print("=\"");
            result.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSectionList())));
            result.print("\"");
        }
        if (sheetNameFormat_ != null) {
            result.print(" ");
            rNSContext_.makeQName("", "SheetNameFormat", result);
            result.print("=\"");
            result.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameFormat())));
            result.print("\"");
        }
        if (sheetNameTemplate_ != null) {
            result.print(" ");
            rNSContext_.makeQName("", "SheetNameTemplate", result);
            result.print("=\"");
            result.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameTemplate())));
            result.print("\"");
        }
        if (innermostShingling_ != null) {
            result.print(" ");
            rNSContext_.makeQName("", "InnermostShingling", result);
            result.print("=\"");
            result.print(URelaxer.getString(getInnermostShingling()));
            result.print("\"");
        }
        if (outermostShingling_ != null) {
            result.print(" ");
            rNSContext_.makeQName("", "OutermostShingling", result);
            result.print("=\"");
            result.print(URelaxer.getString(getOutermostShingling()));
            result.print("\"");
        }
        if (sheetName_ != null) {
            result.print(" ");
            rNSContext_.makeQName("", "SheetName", result);
            result.print("=\"");
            result.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetName())));
            result.print("\"");
        }
        if (workStyle_ != null) {
            result.print(" ");
            rNSContext_.makeQName("", "WorkStyle", result);
            result.print("=\"");
            result.print(URelaxer.escapeAttrQuot(URelaxer.getString(getWorkStyle())));
            result.print("\"");
        }
        if (stackDepth_ != null) {
            result.print(" ");
            rNSContext_.makeQName("", "StackDepth", result);
            result.print("=\"");
            result.print(URelaxer.getString(getStackDepth()));
            result.print("\"");
        }
        if (numberInFold_ != null) {
            result.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberInFold", result);
            result.print("=\"");
            result.print(URelaxer.getString(getNumberInFold()));
            result.print("\"");
        }
        if (foldNumberInSection_ != null) {
            result.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInSection", result);
            result.print("=\"");
            result.print(URelaxer.getString(getFoldNumberInSection()));
            result.print("\"");
        }
        if (foldNumberInDocument_ != null) {
            result.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FoldNumberInDocument", result);
            result.print("=\"");
            result.print(URelaxer.getString(getFoldNumberInDocument()));
            result.print("\"");
        }
        if (surfaceNumberOfSection_ != null) {
            result.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SurfaceNumberOfSection", result);
            result.print("=\"");
            result.print(URelaxer.getString(getSurfaceNumberOfSection()));
            result.print("\"");
        }
        if (surfaceNumberOfDoc_ != null) {
            result.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SurfaceNumberOfDoc", result);
            result.print("=\"");
            result.print(URelaxer.getString(getSurfaceNumberOfDoc()));
            result.print("\"");
        }
        if (cellGrid_ != null) {
            result.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CellGrid", result);
            result.print("=\"");
            result.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCellGrid())));
            result.print("\"");
        }
        if (isVertical_ != null) {
            result.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsVertical", result);
            result.print("=\"");
            result.print(URelaxer.escapeAttrQuot(URelaxer.getString(getIsVertical())));
            result.print("\"");
        }
        if (marginBox_ != null) {
            result.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarginBox", result);
            result.print("=\"");
            result.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMarginBox())));
            result.print("\"");
        }
        if (marginBleed_ != null) {
            result.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarginBleed", result);
            result.print("=\"");
            result.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMarginBleed())));
            result.print("\"");
        }
        if (printtingMethod_ != null) {
            result.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PrinttingMethod", result);
            result.print("=\"");
            result.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPrinttingMethod())));
            result.print("\"");
        }
        if (isClipFinishedArea_ != null) {
            result.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsClipFinishedArea", result);
            result.print("=\"");
            result.print(URelaxer.escapeAttrQuot(URelaxer.getString(getIsClipFinishedArea())));
            result.print("\"");
        }
        // Ends the start tag; children follow in the fixed group order.
        result.print(">");
        int binderySignatureRefCount_ = binderySignatureRef_.size();
        for (
            int looper0 = 0;
            looper0 < binderySignatureRefCount_;
            looper0 += 1
        ) {
            ((BinderySignatureRef)binderySignatureRef_.get(looper0)).makeTextElement(result);
        }
        int paramsSignatureCount_ = paramsSignature_.size();
        for (
            int looper0 = 0;
            looper0 < paramsSignatureCount_;
            looper0 += 1
        ) {
            ((ParamsSignature)paramsSignature_.get(looper0)).makeTextElement(result);
        }
        int paramsSheetCount_ = paramsSheet_.size();
        for (
            int looper0 = 0;
            looper0 < paramsSheetCount_;
            looper0 += 1
        ) {
            ((ParamsSheet)paramsSheet_.get(looper0)).makeTextElement(result);
        }
        int paramsBinderySignatureCount_ = paramsBinderySignature_.size();
        for (
            int looper0 = 0;
            looper0 < paramsBinderySignatureCount_;
            looper0 += 1
        ) {
            ((ParamsBinderySignature)paramsBinderySignature_.get(looper0)).makeTextElement(result);
        }
        int stripMarkCount_ = stripMark_.size();
        for (
            int looper0 = 0;
            looper0 < stripMarkCount_;
            looper0 += 1
        ) {
            ((StripMark)stripMark_.get(looper0)).makeTextElement(result);
        }
        int scrUISettingAccessoryCount_ = scrUISettingAccessory_.size();
        for (
            int looper0 = 0;
            looper0 < scrUISettingAccessoryCount_;
            looper0 += 1
        ) {
            ((ScrUISettingAccessory)scrUISettingAccessory_.get(looper0)).makeTextElement(result);
        }
        int mediaRefCount_ = mediaRef_.size();
        for (
            int looper0 = 0;
            looper0 < mediaRefCount_;
            looper0 += 1
        ) {
            ((MediaRef)mediaRef_.get(looper0)).makeTextElement(result);
        }
        int deviceRefCount_ = deviceRef_.size();
        for (
            int looper0 = 0;
            looper0 < deviceRefCount_;
            looper0 += 1
        ) {
            ((DeviceRef)deviceRef_.get(looper0)).makeTextElement(result);
        }
        int platePaperTemplateRefCount_ = platePaperTemplateRef_.size();
        for (
            int looper0 = 0;
            looper0 < platePaperTemplateRefCount_;
            looper0 += 1
        ) {
            ((PlatePaperTemplateRef)platePaperTemplateRef_.get(looper0)).makeTextElement(result);
        }
        int scrPlatePaperTemplateRefCount_ = scrPlatePaperTemplateRef_.size();
        for (
            int looper0 = 0;
            looper0 < scrPlatePaperTemplateRefCount_;
            looper0 += 1
        ) {
            ((ScrPlatePaperTemplateRef)scrPlatePaperTemplateRef_.get(looper0)).makeTextElement(result);
        }
        int scrMarkPresetCount_ = scrMarkPreset_.size();
        for (
            int looper0 = 0;
            looper0 < scrMarkPresetCount_;
            looper0 += 1
        ) {
            ((ScrMarkPreset)scrMarkPreset_.get(looper0)).makeTextElement(result);
        }
        int positionCount_ = position_.size();
        for (
            int looper0 = 0;
            looper0 < positionCount_;
            looper0 += 1
        ) {
            ((Position)position_.get(looper0)).makeTextElement(result);
        }
        int stripCellParamsCount_ = stripCellParams_.size();
        for (
            int looper0 = 0;
            looper0 < stripCellParamsCount_;
            looper0 += 1
        ) {
            ((StripCellParams)stripCellParams_.get(looper0)).makeTextElement(result);
        }
        // Closes with the same prefix used for the opening tag.
        result.print("</");
        URelaxer.makeQName(qPrefix, "StrippingParams", result);
        result.print(">");
    }

    /**
     * Make attribute text.
     */
    public void makeTextAttribute(StringBuffer result) {
    }

    /**
     * Make attribute text.
     */
    public void makeTextAttribute(Writer result) throws IOException {
    }

    /**
     * Make attribute text.
     */
    public void makeTextAttribute(PrintWriter result) {
    }

    public String getAssemblyIDsAsString() {
        // Converts through URelaxer.getString; for an absent string attribute the result is
        // whatever that helper returns for null.
        return (URelaxer.getString(getAssemblyIDs()));
    }

    public String getSectionListAsString() {
        return (URelaxer.getString(getSectionList()));
    }

    public String getSheetNameFormatAsString() {
        return (URelaxer.getString(getSheetNameFormat()));
    }

    public String getSheetNameTemplateAsString() {
        return (URelaxer.getString(getSheetNameTemplate()));
    }

    public String getInnermostShinglingAsString() {
        // For an unset value this formats the NaN placeholder, not null; use
        // checkInnermostShingling to detect absence first.
        return (URelaxer.getString(getInnermostShingling()));
    }

    public String getOutermostShinglingAsString() {
        return (URelaxer.getString(getOutermostShingling()));
    }

    public String getSheetNameAsString() {
        return (URelaxer.getString(getSheetName()));
    }

    public String getWorkStyleAsString() {
        return (URelaxer.getString(getWorkStyle()));
    }

    public String getStackDepthAsString() {
        // An unset StackDepth gives the text of -1 here, because the int getter's placeholder is
        // what gets formatted.
        return (URelaxer.getString(getStackDepth()));
    }

    public String getNumberInFoldAsString() {
        // Same rule: the text of -1 when NumberInFold is unset.
        return (URelaxer.getString(getNumberInFold()));
    }

    public String getFoldNumberInSectionAsString() {
        return (URelaxer.getString(getFoldNumberInSection()));
    }

    public String getFoldNumberInDocumentAsString() {
        return (URelaxer.getString(getFoldNumberInDocument()));
    }

    public String getSurfaceNumberOfSectionAsString() {
        return (URelaxer.getString(getSurfaceNumberOfSection()));
    }

    public String getSurfaceNumberOfDocAsString() {
        return (URelaxer.getString(getSurfaceNumberOfDoc()));
    }

    public String getCellGridAsString() {
        // String attributes pass through URelaxer.getString without any parsing.
        return (URelaxer.getString(getCellGrid()));
    }

    public String getIsVerticalAsString() {
        return (URelaxer.getString(getIsVertical()));
    }

    public String getMarginBoxAsString() {
        return (URelaxer.getString(getMarginBox()));
    }

    public String getMarginBleedAsString() {
        return (URelaxer.getString(getMarginBleed()));
    }

    public String getPrinttingMethodAsString() {
        return (URelaxer.getString(getPrinttingMethod()));
    }

    public String getIsClipFinishedAreaAsString() {
        return (URelaxer.getString(getIsClipFinishedArea()));
    }

    public void setAssemblyIDsByString(String assemblyIDs) {
        // String attributes are stored unchanged; no parsing or validation happens.
        setAssemblyIDs(assemblyIDs);
    }

    public void setSectionListByString(String sectionList) {
        setSectionList(sectionList);
    }

    public void setSheetNameFormatByString(String sheetNameFormat) {
        setSheetNameFormat(sheetNameFormat);
    }

    public void setSheetNameTemplateByString(String sheetNameTemplate) {
        setSheetNameTemplate(sheetNameTemplate);
    }

    public void setInnermostShinglingByString(String innermostShingling) {
        // Double.parseDouble does the conversion: "1.25" stores 1.25, while null throws
        // NullPointerException and "abc" throws NumberFormatException, leaving the field
        // unchanged.
        setInnermostShingling(Double.parseDouble(innermostShingling));
    }

    public void setOutermostShinglingByString(String outermostShingling) {
        // Same parsing rules as the innermost value; a valid number always makes the attribute
        // present.
        setOutermostShingling(Double.parseDouble(outermostShingling));
    }

    public void setSheetNameByString(String sheetName) {
        setSheetName(sheetName);
    }

    public void setWorkStyleByString(String workStyle) {
        setWorkStyle(workStyle);
    }

    public void setStackDepthByString(String stackDepth) {
        // Integer.parseInt is strict: "12" stores 12, but "12.0", " 12" and null throw
        // NumberFormatException and leave the field unchanged.
        setStackDepth(Integer.parseInt(stackDepth));
    }

    public void setNumberInFoldByString(String numberInFold) {
        // Parses with the same strict integer rules; the value is then written in the second
        // namespace.
        setNumberInFold(Integer.parseInt(numberInFold));
    }

    public void setFoldNumberInSectionByString(String foldNumberInSection) {
        setFoldNumberInSection(Integer.parseInt(foldNumberInSection));
    }

    public void setFoldNumberInDocumentByString(String foldNumberInDocument) {
        setFoldNumberInDocument(Integer.parseInt(foldNumberInDocument));
    }

    public void setSurfaceNumberOfSectionByString(String surfaceNumberOfSection) {
        setSurfaceNumberOfSection(Integer.parseInt(surfaceNumberOfSection));
    }

    public void setSurfaceNumberOfDocByString(String surfaceNumberOfDoc) {
        // The last integer setter of this kind; it stores a boxed value and so makes
        // SurfaceNumberOfDoc present.
        setSurfaceNumberOfDoc(Integer.parseInt(surfaceNumberOfDoc));
    }

    public void setCellGridByString(String cellGrid) {
        setCellGrid(cellGrid);
    }

    public void setIsVerticalByString(String isVertical) {
        // IsVertical is stored as given, with no boolean parsing, matching its String field.
        setIsVertical(isVertical);
    }

    public void setMarginBoxByString(String marginBox) {
        setMarginBox(marginBox);
    }

    public void setMarginBleedByString(String marginBleed) {
        setMarginBleed(marginBleed);
    }

    public void setPrinttingMethodByString(String printtingMethod) {
        setPrinttingMethod(printtingMethod);
    }

    public void setIsClipFinishedAreaByString(String isClipFinishedArea) {
        // Stored as given, like the other string attributes in the second namespace.
        setIsClipFinishedArea(isClipFinishedArea);
    }

    /**
     * Returns a string representation of the content of an object as a XML
     * text document string.
     * @see #makeTextDocument
     */
    public String toString() {
        try {
            // The XML text is the normal result. Any exception thrown while building it falls back
            // to Object.toString, so toString itself never throws.
            return (makeTextDocument());
        } catch (Exception exception) {
            return (super.toString());
        }
    }

    public final IRNode rGetParentRNode() {
        // The parent is set by whichever container last added or set this object through its list
        // mutators; it stays null for parsed roots and fresh copies.
        return (parentRNode_);
    }

    public final void rSetParentRNode(IRNode parentRNode) {
        // Only the reference is stored; this object's position in the parent's lists is not
        // checked.
        parentRNode_ = parentRNode;
    }

    public IRNode[] rGetRNodes() {
        // Concatenates all thirteen lists into one new array, in the same group order the writers
        // use. Null entries in the lists appear as null slots in the array.
        List masetter0 = new ArrayList();
        masetter0.addAll(binderySignatureRef_);
        masetter0.addAll(paramsSignature_);
        masetter0.addAll(paramsSheet_);
        masetter0.addAll(paramsBinderySignature_);
        masetter0.addAll(stripMark_);
        masetter0.addAll(scrUISettingAccessory_);
        masetter0.addAll(mediaRef_);
        masetter0.addAll(deviceRef_);
        masetter0.addAll(platePaperTemplateRef_);
        masetter0.addAll(scrPlatePaperTemplateRef_);
        masetter0.addAll(scrMarkPreset_);
        masetter0.addAll(position_);
        masetter0.addAll(stripCellParams_);
        return ((IRNode[])masetter0.toArray(new IRNode[masetter0.size()]));
    }

    //
    // Static methods.
    //

    /**
     * Returns flag value if the element matches the schema definition.
     * @param element Target element.
     */
    public static boolean isMatch(Element element) {
        // The element must carry the StrippingParams name in the JDF 1.1 namespace; anything else
        // is rejected before its attributes are looked at.
        if (!URelaxer2.isTargetElement(element,
            "http://www.CIP4.org/JDFSchema_1_1", "StrippingParams")) {
            return (false);
        }
        RStack stack = new RStack(element);
        int attrCount = 0;
        // SheetName is the only attribute this check requires; the other nineteen may be absent
        // without affecting the result.
        if (!URelaxer.hasAttributeHungry(stack, "SheetName")) {
            return (false);
        }
        int attrMatchCount = 1;
        // The interleave consumes the children it recognizes from the stack. Whether or not it
        // reports a match, the decision is made by the check that follows.
        RInterleave interleave = new RInterleave(stack);
        interleave.addElementSlot(BinderySignatureRef.class, "*");
        interleave.addElementSlot(ParamsSignature.class, "*");
        interleave.addElementSlot(ParamsSheet.class, "*");
        interleave.addElementSlot(ParamsBinderySignature.class, "*");
        interleave.addElementSlot(StripMark.class, "*");
        interleave.addElementSlot(ScrUISettingAccessory.class, "*");
        interleave.addElementSlot(MediaRef.class, "*");
        interleave.addElementSlot(DeviceRef.class, "*");
        interleave.addElementSlot(PlatePaperTemplateRef.class, "*");
        interleave.addElementSlot(ScrPlatePaperTemplateRef.class, "*");
        interleave.addElementSlot(ScrMarkPreset.class, "*");
        interleave.addElementSlot(Position.class, "*");
        interleave.addElementSlot(StripCellParams.class, "*");
        if (interleave.isMatch()) {
            attrMatchCount += 1;
        }
        // The element matches only if stack.isEmptyElement reports true once the interleave has
        // consumed what it recognized.
        if (!stack.isEmptyElement()) {
            return (false);
        }
        return (true);
    }

    /**
     * Returns flag value if the element matches the schema definition.
     * @param stack The stack of target elements.
     */
    public static boolean isMatch(RStack stack) {
        // Only peeks at the top element, so the caller's stack is unchanged whatever the result;
        // an empty stack gives false.
        Element element = stack.peekElement();
        if (element == null) {
            return (false);
        } else {
            return (isMatch(element));
        }
    }

    /**
     * Returns flag value if the element matches the schema definition.
     * @param stack The stack of target elements. The stack will be consumed
     * automatically.
     */
    public static boolean isMatchHungry(RStack stack) {
        // Pops the element only when it matches, so on false the caller can try another class
        // against the same top element.
        Element element = stack.peekElement();
        if (element == null) {
            return (false);
        }
        if (isMatch(element)) {
            stack.popElement();
            return (true);
        } else {
            return (false);
        }
    }

}
