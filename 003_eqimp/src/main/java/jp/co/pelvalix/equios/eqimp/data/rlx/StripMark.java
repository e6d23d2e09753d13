/*
 * Holds one StripMark XML element as a Java object: its attributes live in fields, its nested
 * child elements live as objects of other node classes, and a namespace context goes with them.
 * Input can come from a file, URL, stream, reader, DOM document, DOM element, RStack or another
 * StripMark, and every path except the copy ends in init(Element). init reads the attributes
 * straight from the element and lets an RInterleave take the child elements from an RStack. Output
 * goes the other way, either as a DOM element appended to a parent node or as text written to a
 * StringBuffer, Writer or PrintWriter, with the namespace context supplying prefixes. Optional
 * values are held so that null means absent, and the readers, writers and check methods all test
 * that same null. Static isMatch methods test whether an element has this shape without building
 * an object.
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

public class StripMark implements Serializable, Cloneable, IRNSContainer, IRNode {
    /**
     * Namespace context used by the reader and by every writer. init hands it the source element,
     * makeElement calls setupNamespace on the new element, and the text writers ask it for
     * prefixes, qualified names and namespace mappings. It is built with this object and the
     * primary namespace URI. A copy made through setup(StripMark) does not take the source's
     * context, so it keeps this fresh one.
     */
    private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

    /*
     * ATTRIBUTE ===========================================
     */
    private String ID_;
    /**
     * Holds MarkName in no namespace. markName2_ holds an attribute with the same local name in
     * the secondary namespace. Both can be present at once and are read and written separately, so
     * swapping them moves a value into the other attribute.
     */
    private String markName1_;
    private Boolean isDisabled_;  // use Boolean for optional-value
    private String markName2_;
    private String gridPoint_;
    private Boolean isEditGroup_;  // use Boolean for optional-value
    private String markDetailType_;
    private String markSide_;
    /**
     * Stored as a primitive, so unlike the wrapper fields it has no absent state. The default
     * constructor leaves it at zero, and makeElement and every text writer always emit
     * AbsoluteWidth and AbsoluteHeight.
     */
    private double absoluteWidth_;
    private double absoluteHeight_;
    private Double lineWidth_;  // use Double for optional-value
    /**
     * Same pairing as MarkName: markContext1_ is MarkContext in no namespace, and markContext2_ is
     * MarkContext in the secondary namespace.
     */
    private String markContext1_;
    private String markContext2_;
    private String refStripMarkID_;
    /**
     * Anchor is one of the attributes isMatch requires, and the default constructor starts it as
     * an empty string rather than null.
     */
    private String anchor_;
    private String registerMarkRefAnchor_;
    private String spineMarkRefAnchor_;
    private Integer spineMarkFoldNo_;  // use Integer for optional-value
    private String offset_;
    /**
     * Read, written and required under the attribute name Orientaion exactly as spelled here. The
     * name must stay identical in init, all writers and isMatch, or documents written by one will
     * not be read or matched by another.
     */
    private String orientaion_;
    private String reverse_;
    private String stripMarkDetails_;
    private String layer_;
    /**
     * Ord is an optional integer in no namespace, read and written through URelaxer rather than
     * URelaxer2.
     */
    private Integer ord_;  // use Integer for optional-value
    private Integer orderOfLayout_;  // use Integer for optional-value
    private String horizontalFitPolicy_;
    private String verticalFitPolicy_;
    /**
     * The four URL fields are plain strings in the secondary namespace. Nothing in this class
     * parses them or checks them as URLs.
     */
    private String originalMarkURL_;
    private String localMarkURL_;
    private String outputMarkURL_;
    private String outputConnectMarkURL_;
    /**
     * RelativeWidth and RelativeHeight are optional doubles but sit in no namespace, so they go
     * through URelaxer rather than URelaxer2.
     */
    private Double relativeWidth_;  // use Double for optional-value
    private Double relativeHeight_;  // use Double for optional-value
    private Integer markGroupID_;  // use Integer for optional-value
    private Boolean useMark_;  // use Boolean for optional-value
    private Integer adsorptionID_;  // use Integer for optional-value
    private Boolean isIndividuality_;  // use Boolean for optional-value

    /*
     * ELEMENT ============================================
     */
    private JobField jobField_;
    /**
     * Each single child is null when absent, and its setter makes this object the child's parent.
     */
    private AreaInfoForFolio areaInfoForFolio_;
    private FontInfoForFolio fontInfoForFolio_;
    private OutputColorInfoForFolio outputColorInfoForFolio_;
    private AdsorptionInfo adsorptionInfo_;
    private RefAnchor refAnchor_;
    private Position position_;
    private ScrPosition scrPosition_;
    private FileSpec fileSpec_;
    private ColorBarInfo colorBarInfo_;
    /**
     * Raw list of Color children, the only child that may repeat. It can hold nulls because
     * addColor stores its argument as given, and its order is the order the writers emit the
     * children.
     */
    private List color_ = new ArrayList();
    private OutputInfo outputInfo_;

    /**
     * Back link to the containing node, set by a parent's setter through rSetParentRNode. It is
     * not transient, so Java serialization of this object also serializes the object it points to.
     */
    private IRNode parentRNode_;

    /*
     * CONSTRUCTOR =======================================
     */
    public StripMark() {
        // Sets the five strings that isMatch requires as attributes (ID, MarkName, MarkSide,
        // Anchor, Orientaion) to empty, so a new object writes them as empty attributes. Every
        // other string and wrapper stays null and is left out of the output, and the two sizes
        // stay 0.0.
        ID_ = "";
        markName1_ = "";
        markSide_ = "";
        anchor_ = "";
        orientaion_ = "";
    }

    public StripMark(StripMark org) {
        // Deep copy through setup(StripMark). org must not be null, because its getters are called
        // at once.
        setup(org);
    }

    public StripMark(RStack rstack) {
        // setup pops the top element from rstack, so the caller's stack moves past this element.
        setup(rstack);
    }

    public StripMark(Document doc) {
        // Reads the document's root element, so doc must not be null and must have a root.
        setup(doc.getDocumentElement());
    }

    public StripMark(Element rootElem) {
        // Reads any element as given. No isMatch test runs first, so an element that is not a
        // StripMark is still read attribute by attribute.
        setup(rootElem);
    }

    public StripMark(File xmlFile) throws IOException, SAXException, ParserConfigurationException {
        // The File, String, URL, InputStream, InputSource and Reader constructors parse XML first,
        // so they pass on the parser's IOException, SAXException or ParserConfigurationException.
        // The object is only filled if they return normally.
        setup(xmlFile);
    }

    public StripMark(String xmlFile) throws IOException, SAXException, ParserConfigurationException {
        setup(xmlFile);
    }

    public StripMark(URL xmlURL) throws IOException, SAXException, ParserConfigurationException {
        setup(xmlURL);
    }

    public StripMark(InputStream in) throws IOException, SAXException, ParserConfigurationException {
        setup(in);
    }

    public StripMark(InputSource is) throws IOException, SAXException, ParserConfigurationException {
        setup(is);
    }

    public StripMark(Reader r) throws IOException, SAXException, ParserConfigurationException {
        setup(r);
    }

    /*
     * SETUP FUNCTION ====================================
     */
    public void setup(StripMark org) {
        // copy by value instead of reference
        setID(org.getID());
        // The simple attributes are copied field by field through the setters, and String,
        // Boolean, Integer and Double are immutable, so sharing them acts as a copy. The wrapper
        // getters (…AsBoolean, …AsInteger, …AsDouble) keep an absent attribute null in the copy.
        // Without them it would turn into the default that getIsDisabled() or getOrd() reports,
        // such as false or -1, and that default would then be written out.
        setMarkName1(org.getMarkName1());
        setIsDisabled(org.getIsDisabledAsBoolean());
        setMarkName2(org.getMarkName2());
        setGridPoint(org.getGridPoint());
        setIsEditGroup(org.getIsEditGroupAsBoolean());
        setMarkDetailType(org.getMarkDetailType());
        setMarkSide(org.getMarkSide());
        setAbsoluteWidth(org.getAbsoluteWidth());
        setAbsoluteHeight(org.getAbsoluteHeight());
        setLineWidth(org.getLineWidthAsDouble());
        setMarkContext1(org.getMarkContext1());
        setMarkContext2(org.getMarkContext2());
        setRefStripMarkID(org.getRefStripMarkID());
        setAnchor(org.getAnchor());
        setRegisterMarkRefAnchor(org.getRegisterMarkRefAnchor());
        setSpineMarkRefAnchor(org.getSpineMarkRefAnchor());
        setSpineMarkFoldNo(org.getSpineMarkFoldNoAsInteger());
        setOffset(org.getOffset());
        setOrientaion(org.getOrientaion());
        setReverse(org.getReverse());
        setStripMarkDetails(org.getStripMarkDetails());
        setLayer(org.getLayer());
        setOrd(org.getOrdAsInteger());
        setOrderOfLayout(org.getOrderOfLayoutAsInteger());
        setHorizontalFitPolicy(org.getHorizontalFitPolicy());
        setVerticalFitPolicy(org.getVerticalFitPolicy());
        setOriginalMarkURL(org.getOriginalMarkURL());
        setLocalMarkURL(org.getLocalMarkURL());
        setOutputMarkURL(org.getOutputMarkURL());
        setOutputConnectMarkURL(org.getOutputConnectMarkURL());
        setRelativeWidth(org.getRelativeWidthAsDouble());
        setRelativeHeight(org.getRelativeHeightAsDouble());
        setMarkGroupID(org.getMarkGroupIDAsInteger());
        setUseMark(org.getUseMarkAsBoolean());
        setAdsorptionID(org.getAdsorptionIDAsInteger());
        setIsIndividuality(org.getIsIndividualityAsBoolean());

        // Each single child is cloned only when org has one. When org's child is null the setter
        // is skipped, so setup(org) on an object that already holds that child keeps its own. The
        // setter also points the clone's parent link at this object.
        if (org.jobField_ != null) {
            setJobField((JobField)org.getJobField().clone());  // copy by value instead of reference
        }
        if (org.areaInfoForFolio_ != null) {
            setAreaInfoForFolio((AreaInfoForFolio)org.getAreaInfoForFolio().clone());  // copy by value instead of reference
        }
        if (org.fontInfoForFolio_ != null) {
            setFontInfoForFolio((FontInfoForFolio)org.getFontInfoForFolio().clone());  // copy by value instead of reference
        }
        if (org.outputColorInfoForFolio_ != null) {
            setOutputColorInfoForFolio((OutputColorInfoForFolio)org.getOutputColorInfoForFolio().clone());  // copy by value instead of reference
        }
        if (org.adsorptionInfo_ != null) {
            setAdsorptionInfo((AdsorptionInfo)org.getAdsorptionInfo().clone());  // copy by value instead of reference
        }
        if (org.refAnchor_ != null) {
            setRefAnchor((RefAnchor)org.getRefAnchor().clone());  // copy by value instead of reference
        }
        if (org.position_ != null) {
            setPosition((Position)org.getPosition().clone());  // copy by value instead of reference
        }
        if (org.scrPosition_ != null) {
            setScrPosition((ScrPosition)org.getScrPosition().clone());  // copy by value instead of reference
        }
        if (org.fileSpec_ != null) {
            setFileSpec((FileSpec)org.getFileSpec().clone());  // copy by value instead of reference
        }
        if (org.colorBarInfo_ != null) {
            setColorBarInfo((ColorBarInfo)org.getColorBarInfo().clone());  // copy by value instead of reference
        }
        // The list is cleared first, so copying into a reused object replaces its Colors rather
        // than appending to them. Example: this object holds 3 Colors and org holds 2; afterwards
        // this object holds 2 clones of org's, in org's order, each with this object as parent.
        color_.clear();
        int color_Size = org.color_.size();
        for (int i=0; i<color_Size; i++) {
            addColor((Color)org.getColor(i).clone());  // copy by value instead of reference
        }
        if (org.outputInfo_ != null) {
            setOutputInfo((OutputInfo)org.getOutputInfo().clone());  // copy by value instead of reference
        }
    }

    public void setup(Document doc) {
        // Reads the root element of doc, the same path that the Document constructor takes.
        setup(doc.getDocumentElement());
    }

    public void setup(Element rootElem) {
        // Overwrites every attribute field from rootElem. See init for when the children change.
        init(rootElem);
    }

    public void setup(RStack rstack) {
        // Pops the top element from rstack before reading it, so the stack loses that element even
        // when its children do not match the interleave.
        init(rstack.popElement());
    }

    /**
     * Attributes are read with the URelaxer helpers straight from elem, and only the child
     * elements are taken through rs0, a new RStack over elem. All attribute fields are assigned on
     * every call, whatever they held before.
     */
    private void init(Element elem) {
        RStack rs0 = new RStack(elem);
        // The namespace context is given the source element before any field is read.
        rNSContext_.declareNamespace(elem);

        /*
         * ATTRIBUTE ==================================
         */
        ID_ = URelaxer.getAttributePropertyAsString(elem, "ID");
        // Unprefixed attributes use URelaxer with a local name only, while secondary-namespace
        // attributes use URelaxer2 with a namespace URI. That is how MarkName and MarkContext can
        // each appear twice with different values.
        markName1_ = URelaxer.getAttributePropertyAsString(elem, "MarkName");
        // Results of the …Object readers go into wrapper fields, and the check methods and writers
        // treat a null there as absent.
        isDisabled_ = URelaxer2.getAttributePropertyAsBooleanObject(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDisabled");
        markName2_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkName");
        gridPoint_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GridPoint");
        isEditGroup_ = URelaxer2.getAttributePropertyAsBooleanObject(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsEditGroup");
        markDetailType_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkDetailType");
        markSide_ = URelaxer.getAttributePropertyAsString(elem, "MarkSide");
        // AbsoluteWidth and AbsoluteHeight are read as primitive doubles, so these two never have
        // an absent state in the object.
        absoluteWidth_ = URelaxer.getAttributePropertyAsDouble(elem, "AbsoluteWidth");
        absoluteHeight_ = URelaxer.getAttributePropertyAsDouble(elem, "AbsoluteHeight");
        lineWidth_ = URelaxer2.getAttributePropertyAsDoubleObject(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth");
        markContext1_ = URelaxer.getAttributePropertyAsString(elem, "MarkContext");
        markContext2_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkContext");
        refStripMarkID_ = URelaxer.getAttributePropertyAsString(elem, "RefStripMarkID");
        anchor_ = URelaxer.getAttributePropertyAsString(elem, "Anchor");
        registerMarkRefAnchor_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RegisterMarkRefAnchor");
        spineMarkRefAnchor_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SpineMarkRefAnchor");
        spineMarkFoldNo_ = URelaxer2.getAttributePropertyAsIntObject(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SpineMarkFoldNo");
        offset_ = URelaxer.getAttributePropertyAsString(elem, "Offset");
        orientaion_ = URelaxer.getAttributePropertyAsString(elem, "Orientaion");
        reverse_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Reverse");
        stripMarkDetails_ = URelaxer.getAttributePropertyAsString(elem, "StripMarkDetails");
        layer_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer");
        ord_ = URelaxer.getAttributePropertyAsIntObject(elem, "Ord");
        orderOfLayout_ = URelaxer2.getAttributePropertyAsIntObject(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OrderOfLayout");
        horizontalFitPolicy_ = URelaxer.getAttributePropertyAsString(elem, "HorizontalFitPolicy");
        verticalFitPolicy_ = URelaxer.getAttributePropertyAsString(elem, "VerticalFitPolicy");
        originalMarkURL_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalMarkURL");
        localMarkURL_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalMarkURL");
        outputMarkURL_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputMarkURL");
        outputConnectMarkURL_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputConnectMarkURL");
        relativeWidth_ = URelaxer.getAttributePropertyAsDoubleObject(elem, "RelativeWidth");
        relativeHeight_ = URelaxer.getAttributePropertyAsDoubleObject(elem, "RelativeHeight");
        markGroupID_ = URelaxer2.getAttributePropertyAsIntObject(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkGroupID");
        useMark_ = URelaxer2.getAttributePropertyAsBooleanObject(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "UseMark");
        adsorptionID_ = URelaxer2.getAttributePropertyAsIntObject(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AdsorptionID");
        isIndividuality_ = URelaxer2.getAttributePropertyAsBooleanObject(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsIndividuality");

        // Declares the allowed children as an interleave, so they may arrive in any order. Each
        // class marked ? may occur at most once, and Color, marked *, may occur any number of
        // times.
        RInterleave rInter0 = new RInterleave(rs0);
        rInter0.addElementSlot(JobField.class, "?");
        rInter0.addElementSlot(AreaInfoForFolio.class, "?");
        rInter0.addElementSlot(FontInfoForFolio.class, "?");
        rInter0.addElementSlot(OutputColorInfoForFolio.class, "?");
        rInter0.addElementSlot(AdsorptionInfo.class, "?");
        rInter0.addElementSlot(RefAnchor.class, "?");
        rInter0.addElementSlot(Position.class, "?");
        rInter0.addElementSlot(ScrPosition.class, "?");
        rInter0.addElementSlot(FileSpec.class, "?");
        rInter0.addElementSlot(ColorBarInfo.class, "?");
        rInter0.addElementSlot(Color.class, "*");
        rInter0.addElementSlot(OutputInfo.class, "?");
        // Children are stored only when the whole interleave matches. Otherwise every child field
        // keeps what it held before, which for a new object is null and an empty Color list.
        if (rInter0.isMatch()) {
            /*
             * ELEMENT =================================
             */
            setJobField((JobField)rInter0.getProperty(JobField.class));
            setAreaInfoForFolio((AreaInfoForFolio)rInter0.getProperty(AreaInfoForFolio.class));
            setFontInfoForFolio((FontInfoForFolio)rInter0.getProperty(FontInfoForFolio.class));
            setOutputColorInfoForFolio((OutputColorInfoForFolio)rInter0.getProperty(OutputColorInfoForFolio.class));
            setAdsorptionInfo((AdsorptionInfo)rInter0.getProperty(AdsorptionInfo.class));
            setRefAnchor((RefAnchor)rInter0.getProperty(RefAnchor.class));
            setPosition((Position)rInter0.getProperty(Position.class));
            setScrPosition((ScrPosition)rInter0.getProperty(ScrPosition.class));
            setFileSpec((FileSpec)rInter0.getProperty(FileSpec.class));
            setColorBarInfo((ColorBarInfo)rInter0.getProperty(ColorBarInfo.class));
            // setColor(Color[]) clears the list before adding, so the parsed Colors replace any
            // held before, in the order getPropertyList returns them.
            setColor((Color[])rInter0.getPropertyList(Color.class));
            setOutputInfo((OutputInfo)rInter0.getProperty(OutputInfo.class));
        }
    }

    public Object clone() {
        // Returns a deep copy made by the copy constructor rather than Object.clone. Nested
        // children are cloned too, and the copy has its own new namespace context and no parent
        // link, because setup(StripMark) copies neither.
        return new StripMark(this);  // copy by value instead of reference
    }

    /**
     * Builds a DOM element for this object and appends it to parentNode. parentNode may be a
     * Document, which then owns the element and takes it as its child. Otherwise the element is
     * created in parentNode's owner document, since a DOM node can only be appended within the
     * document that created it.
     */
    public void makeElement(Node parentNode) {
        Document doc;
        if (parentNode instanceof Document) {
            doc = (Document)parentNode;
        }
        else {
            doc = parentNode.getOwnerDocument();
        }
        // Created in the primary namespace with the local name StripMark. setupNamespace then runs
        // on it before any attribute that needs a prefix is added.
        Element elem = doc.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "StripMark");
        rNSContext_.setupNamespace(elem);

        /*
         * ATTRIBUTE ===============================
         */
        if (ID_ != null) {
            // Each optional attribute is written only when its field is non-null, and an empty
            // string is still written, as an empty attribute. Unprefixed attributes go through
            // URelaxer, while secondary-namespace attributes go through URelaxer2 together with
            // the context.
            URelaxer.setAttributePropertyByString(elem, "ID", ID_);
        }
        if (markName1_ != null) {
            URelaxer.setAttributePropertyByString(elem, "MarkName", markName1_);
        }
        if (isDisabled_ != null) {
            URelaxer2.setAttributePropertyByBoolean(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDisabled", isDisabled_, rNSContext_);
        }
        if (markName2_ != null) {
            URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkName", markName2_, rNSContext_);
        }
        if (gridPoint_ != null) {
            URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GridPoint", gridPoint_, rNSContext_);
        }
        if (isEditGroup_ != null) {
            URelaxer2.setAttributePropertyByBoolean(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsEditGroup", isEditGroup_, rNSContext_);
        }
        if (markDetailType_ != null) {
            URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkDetailType", markDetailType_, rNSContext_);
        }
        if (markSide_ != null) {
            URelaxer.setAttributePropertyByString(elem, "MarkSide", markSide_);
        }
        // Written without a null test because the fields are primitive, so a default object writes
        // its zero sizes.
        URelaxer.setAttributePropertyByDouble(elem, "AbsoluteWidth", absoluteWidth_);
        URelaxer.setAttributePropertyByDouble(elem, "AbsoluteHeight", absoluteHeight_);
        if (lineWidth_ != null) {
            URelaxer2.setAttributePropertyByDouble(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", lineWidth_, rNSContext_);
        }
        if (markContext1_ != null) {
            URelaxer.setAttributePropertyByString(elem, "MarkContext", markContext1_);
        }
        if (markContext2_ != null) {
            URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkContext", markContext2_, rNSContext_);
        }
        if (refStripMarkID_ != null) {
            URelaxer.setAttributePropertyByString(elem, "RefStripMarkID", refStripMarkID_);
        }
        if (anchor_ != null) {
            URelaxer.setAttributePropertyByString(elem, "Anchor", anchor_);
        }
        if (registerMarkRefAnchor_ != null) {
            URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RegisterMarkRefAnchor", registerMarkRefAnchor_, rNSContext_);
        }
        if (spineMarkRefAnchor_ != null) {
            URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SpineMarkRefAnchor", spineMarkRefAnchor_, rNSContext_);
        }
        if (spineMarkFoldNo_ != null) {
            URelaxer2.setAttributePropertyByInt(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SpineMarkFoldNo", spineMarkFoldNo_, rNSContext_);
        }
        if (offset_ != null) {
            URelaxer.setAttributePropertyByString(elem, "Offset", offset_);
        }
        if (orientaion_ != null) {
            URelaxer.setAttributePropertyByString(elem, "Orientaion", orientaion_);
        }
        if (reverse_ != null) {
            URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Reverse", reverse_, rNSContext_);
        }
        if (stripMarkDetails_ != null) {
            URelaxer.setAttributePropertyByString(elem, "StripMarkDetails", stripMarkDetails_);
        }
        if (layer_ != null) {
            URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", layer_, rNSContext_);
        }
        if (ord_ != null) {
            URelaxer.setAttributePropertyByInt(elem, "Ord", ord_);
        }
        if (orderOfLayout_ != null) {
            URelaxer2.setAttributePropertyByInt(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OrderOfLayout", orderOfLayout_, rNSContext_);
        }
        if (horizontalFitPolicy_ != null) {
            URelaxer.setAttributePropertyByString(elem, "HorizontalFitPolicy", horizontalFitPolicy_);
        }
        if (verticalFitPolicy_ != null) {
            URelaxer.setAttributePropertyByString(elem, "VerticalFitPolicy", verticalFitPolicy_);
        }
        if (originalMarkURL_ != null) {
            URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalMarkURL", originalMarkURL_, rNSContext_);
        }
        if (localMarkURL_ != null) {
            URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalMarkURL", localMarkURL_, rNSContext_);
        }
        if (outputMarkURL_ != null) {
            URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputMarkURL", outputMarkURL_, rNSContext_);
        }
        if (outputConnectMarkURL_ != null) {
            URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputConnectMarkURL", outputConnectMarkURL_, rNSContext_);
        }
        if (relativeWidth_ != null) {
            URelaxer.setAttributePropertyByDouble(elem, "RelativeWidth", relativeWidth_);
        }
        if (relativeHeight_ != null) {
            URelaxer.setAttributePropertyByDouble(elem, "RelativeHeight", relativeHeight_);
        }
        if (markGroupID_ != null) {
            URelaxer2.setAttributePropertyByInt(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkGroupID", markGroupID_, rNSContext_);
        }
        if (useMark_ != null) {
            URelaxer2.setAttributePropertyByBoolean(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "UseMark", useMark_, rNSContext_);
        }
        if (adsorptionID_ != null) {
            URelaxer2.setAttributePropertyByInt(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AdsorptionID", adsorptionID_, rNSContext_);
        }
        if (isIndividuality_ != null) {
            URelaxer2.setAttributePropertyByBoolean(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsIndividuality", isIndividuality_, rNSContext_);
        }

        /*
         * ELEMENT =================================
         */
        if (jobField_ != null) {
            // Children are appended in this fixed order whatever order they had in the source,
            // each through its own makeElement with elem as parent.
            jobField_.makeElement(elem);
        }

        if (areaInfoForFolio_ != null) {
            areaInfoForFolio_.makeElement(elem);
        }

        if (fontInfoForFolio_ != null) {
            fontInfoForFolio_.makeElement(elem);
        }

        if (outputColorInfoForFolio_ != null) {
            outputColorInfoForFolio_.makeElement(elem);
        }

        if (adsorptionInfo_ != null) {
            adsorptionInfo_.makeElement(elem);
        }

        if (refAnchor_ != null) {
            refAnchor_.makeElement(elem);
        }

        if (position_ != null) {
            position_.makeElement(elem);
        }

        if (scrPosition_ != null) {
            scrPosition_.makeElement(elem);
        }

        if (fileSpec_ != null) {
            fileSpec_.makeElement(elem);
        }

        if (colorBarInfo_ != null) {
            colorBarInfo_.makeElement(elem);
        }

        // Colors are written in list order, and the size is read once before the loop.
        int color_Size = color_.size();
        for (int i=0; i<color_Size; i++) {
            ((Color)color_.get(i)).makeElement(elem);
        }

        if (outputInfo_ != null) {
            outputInfo_.makeElement(elem);
        }

        // elem is attached only after all its attributes and children are in place. If a child's
        // makeElement throws, parentNode is left without this element.
        parentNode.appendChild(elem);
    }

    public void setup(File xmlFile) throws IOException, SAXException, ParserConfigurationException {
        // Converts the file to a URL and reads it through setup(URL).
        setup(xmlFile.toURL());
    }

    public void setup(String xmlFile) throws IOException, SAXException, ParserConfigurationException {
        // Parses through UJAXP into a Document and then reads its root element. The String is
        // passed to UJAXP as given, and parse failures come back as the declared exceptions.
        setup(UJAXP.getDocument(xmlFile, 2));
    }

    public void setup(URL xmlURL) throws IOException, SAXException, ParserConfigurationException {
        // The URL, InputStream, InputSource and Reader forms differ only in what they pass to
        // UJAXP.getDocument. Each then reads the resulting root element.
        setup(UJAXP.getDocument(xmlURL, 2));
    }

    public void setup(InputStream in) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(in, 2));
    }

    public void setup(InputSource is) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(is, 2));
    }

    public void setup(Reader r) throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(r, 2));
    }

    public Document makeDocument() throws ParserConfigurationException {
        // Creates a new empty Document, and makeElement's Document branch then makes the StripMark
        // element its root.
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    public final RNSContext rGetRNSContext() {
        // Returns the live context, not a copy, so changes made through it affect later reads and
        // writes of this object.
        return rNSContext_;
    }

    public final void rSetRNSContext(RNSContext rns) {
        // Replaces the context that every later read and write of this object uses. The object
        // passed in is stored as it is.
        rNSContext_ = rns;
    }

    public final String getID() {
        return ID_;
    }

    public final void setID(String s) {
        ID_ = s;
    }

    public final String getMarkName1() {
        return markName1_;
    }

    public final void setMarkName1(String s) {
        markName1_ = s;
    }

    /**
     * Reports false when IsDisabled is absent. Use checkIsDisabled to tell an absent attribute
     * from an explicit false.
     */
    public boolean getIsDisabled() {
        if (isDisabled_ == null) {
            return (false);
        }
        return isDisabled_.booleanValue();
    }

    public boolean getIsDisabled(boolean value) {
        // The caller chooses the fallback. Example: getIsDisabled(true) returns true when the
        // attribute is absent and the stored value otherwise.
        if (isDisabled_ == null) {
            return value;
        }
        return isDisabled_.booleanValue();
    }

    public Boolean getIsDisabledAsBoolean() {
        // Returns the raw wrapper, which is null when absent. setup(StripMark) copies through this
        // method so that absence survives the copy.
        return isDisabled_;
    }

    public boolean checkIsDisabled() {
        // True whenever any value is stored, even false. The writers use the same null test to
        // decide whether to emit IsDisabled.
        return (isDisabled_ != null);
    }

    public void setIsDisabled(boolean b) {
        // Always makes the attribute present. Calling setIsDisabled(null) picks the Boolean
        // overload, the only route back to absent.
        isDisabled_ = new Boolean(b);
    }

    public void setIsDisabled(Boolean value) {
        isDisabled_ = value;
    }

    public final String getMarkName2() {
        // Returns only the secondary-namespace MarkName. The unprefixed one comes from
        // getMarkName1.
        return markName2_;
    }

    public final void setMarkName2(String s) {
        markName2_ = s;
    }

    public final String getGridPoint() {
        return gridPoint_;
    }

    public final void setGridPoint(String s) {
        gridPoint_ = s;
    }

    public boolean getIsEditGroup() {
        // Unlike getIsDisabled, an absent IsEditGroup reads as true. Example: with no attribute,
        // getIsEditGroup() is true, getIsEditGroup(false) is false, and checkIsEditGroup() is
        // false.
        if (isEditGroup_ == null) {
            return (true);
        }
        return isEditGroup_.booleanValue();
    }

    public boolean getIsEditGroup(boolean value) {
        if (isEditGroup_ == null) {
            return value;
        }
        return isEditGroup_.booleanValue();
    }

    public Boolean getIsEditGroupAsBoolean() {
        return isEditGroup_;
    }

    public boolean checkIsEditGroup() {
        return (isEditGroup_ != null);
    }

    public void setIsEditGroup(boolean b) {
        isEditGroup_ = new Boolean(b);
    }

    public void setIsEditGroup(Boolean value) {
        isEditGroup_ = value;
    }

    public final String getMarkDetailType() {
        return markDetailType_;
    }

    public final void setMarkDetailType(String s) {
        markDetailType_ = s;
    }

    public final String getMarkSide() {
        return markSide_;
    }

    public final void setMarkSide(String s) {
        markSide_ = s;
    }

    public final double getAbsoluteWidth() {
        // No check method exists for this value because it is never absent. A default-constructed
        // object returns 0.0.
        return absoluteWidth_;
    }

    public final void setAbsoluteWidth(double d) {
        absoluteWidth_ = d;
    }

    public final double getAbsoluteHeight() {
        return absoluteHeight_;
    }

    public final void setAbsoluteHeight(double d) {
        absoluteHeight_ = d;
    }

    public double getLineWidth() {
        // An absent LineWidth reads as Double.NaN. Compare with checkLineWidth or Double.isNaN,
        // because NaN == NaN is false.
        if (lineWidth_ == null) {
            return (Double.NaN);
        }
        return lineWidth_.doubleValue();
    }

    public double getLineWidth(double value) {
        if (lineWidth_ == null) {
            return value;
        }
        return lineWidth_.doubleValue();
    }

    public Double getLineWidthAsDouble() {
        return lineWidth_;
    }

    public boolean checkLineWidth() {
        return (lineWidth_ != null);
    }

    public void setLineWidth(double d) {
        // Any double, NaN included, makes the attribute present. Example: setLineWidth(Double.NaN)
        // makes checkLineWidth() true and the writers emit LineWidth, yet getLineWidth() looks the
        // same as when the attribute is absent.
        lineWidth_ = new Double(d);
    }

    public void setLineWidth(Double value) {
        lineWidth_ = value;
    }

    public final String getMarkContext1() {
        return markContext1_;
    }

    public final void setMarkContext1(String s) {
        markContext1_ = s;
    }

    public final String getMarkContext2() {
        // Returns only the secondary-namespace MarkContext. The unprefixed one comes from
        // getMarkContext1.
        return markContext2_;
    }

    public final void setMarkContext2(String s) {
        markContext2_ = s;
    }

    public final String getRefStripMarkID() {
        return refStripMarkID_;
    }

    public final void setRefStripMarkID(String s) {
        refStripMarkID_ = s;
    }

    public final String getAnchor() {
        return anchor_;
    }

    public final void setAnchor(String s) {
        anchor_ = s;
    }

    public final String getRegisterMarkRefAnchor() {
        return registerMarkRefAnchor_;
    }

    public final void setRegisterMarkRefAnchor(String s) {
        registerMarkRefAnchor_ = s;
    }

    public final String getSpineMarkRefAnchor() {
        return spineMarkRefAnchor_;
    }

    public final void setSpineMarkRefAnchor(String s) {
        spineMarkRefAnchor_ = s;
    }

    public int getSpineMarkFoldNo() {
        // An absent SpineMarkFoldNo reads as -1. A stored -1 looks the same here, so
        // checkSpineMarkFoldNo is the only way to tell the two apart.
        if (spineMarkFoldNo_ == null) {
            return (-1);
        }
        return spineMarkFoldNo_.intValue();
    }

    public int getSpineMarkFoldNo(int value) {
        if (spineMarkFoldNo_ == null) {
            return value;
        }
        return spineMarkFoldNo_.intValue();
    }

    public Integer getSpineMarkFoldNoAsInteger() {
        return spineMarkFoldNo_;
    }

    public boolean checkSpineMarkFoldNo() {
        return (spineMarkFoldNo_ != null);
    }

    public void setSpineMarkFoldNo(int i) {
        // Example: setSpineMarkFoldNo(-1) makes checkSpineMarkFoldNo() true and the writers emit
        // the attribute, though getSpineMarkFoldNo() returns the same -1 it gives when the
        // attribute is absent.
        spineMarkFoldNo_ = new Integer(i);
    }

    public void setSpineMarkFoldNo(Integer value) {
        spineMarkFoldNo_ = value;
    }

    public final String getOffset() {
        return offset_;
    }

    public final void setOffset(String s) {
        offset_ = s;
    }

    public final String getOrientaion() {
        return orientaion_;
    }

    public final void setOrientaion(String s) {
        orientaion_ = s;
    }

    public final String getReverse() {
        return reverse_;
    }

    public final void setReverse(String s) {
        reverse_ = s;
    }

    public final String getStripMarkDetails() {
        return stripMarkDetails_;
    }

    public final void setStripMarkDetails(String s) {
        stripMarkDetails_ = s;
    }

    public final String getLayer() {
        return layer_;
    }

    public final void setLayer(String s) {
        layer_ = s;
    }

    public int getOrd() {
        // An absent Ord reads as -1, as SpineMarkFoldNo does. checkOrd separates that default from
        // a stored -1.
        if (ord_ == null) {
            return (-1);
        }
        return ord_.intValue();
    }

    public int getOrd(int value) {
        if (ord_ == null) {
            return value;
        }
        return ord_.intValue();
    }

    public Integer getOrdAsInteger() {
        return ord_;
    }

    public boolean checkOrd() {
        return (ord_ != null);
    }

    public void setOrd(int i) {
        ord_ = new Integer(i);
    }

    public void setOrd(Integer value) {
        ord_ = value;
    }

    public int getOrderOfLayout() {
        // An absent OrderOfLayout reads as -1. getOrderOfLayout(0) would return 0 instead in that
        // case.
        if (orderOfLayout_ == null) {
            return (-1);
        }
        return orderOfLayout_.intValue();
    }

    public int getOrderOfLayout(int value) {
        if (orderOfLayout_ == null) {
            return value;
        }
        return orderOfLayout_.intValue();
    }

    public Integer getOrderOfLayoutAsInteger() {
        return orderOfLayout_;
    }

    public boolean checkOrderOfLayout() {
        return (orderOfLayout_ != null);
    }

    public void setOrderOfLayout(int i) {
        orderOfLayout_ = new Integer(i);
    }

    public void setOrderOfLayout(Integer value) {
        orderOfLayout_ = value;
    }

    public final String getHorizontalFitPolicy() {
        return horizontalFitPolicy_;
    }

    public final void setHorizontalFitPolicy(String s) {
        horizontalFitPolicy_ = s;
    }

    public final String getVerticalFitPolicy() {
        return verticalFitPolicy_;
    }

    public final void setVerticalFitPolicy(String s) {
        verticalFitPolicy_ = s;
    }

    public final String getOriginalMarkURL() {
        return originalMarkURL_;
    }

    public final void setOriginalMarkURL(String s) {
        originalMarkURL_ = s;
    }

    public final String getLocalMarkURL() {
        return localMarkURL_;
    }

    public final void setLocalMarkURL(String s) {
        localMarkURL_ = s;
    }

    public final String getOutputMarkURL() {
        return outputMarkURL_;
    }

    public final void setOutputMarkURL(String s) {
        outputMarkURL_ = s;
    }

    public final String getOutputConnectMarkURL() {
        return outputConnectMarkURL_;
    }

    public final void setOutputConnectMarkURL(String s) {
        outputConnectMarkURL_ = s;
    }

    public double getRelativeWidth() {
        // An absent RelativeWidth reads as Double.NaN, so arithmetic on it silently yields NaN
        // unless checkRelativeWidth is tested first.
        if (relativeWidth_ == null) {
            return (Double.NaN);
        }
        return relativeWidth_.doubleValue();
    }

    public double getRelativeWidth(double value) {
        if (relativeWidth_ == null) {
            return value;
        }
        return relativeWidth_.doubleValue();
    }

    public Double getRelativeWidthAsDouble() {
        return relativeWidth_;
    }

    public boolean checkRelativeWidth() {
        return (relativeWidth_ != null);
    }

    public void setRelativeWidth(double d) {
        relativeWidth_ = new Double(d);
    }

    public void setRelativeWidth(Double value) {
        relativeWidth_ = value;
    }

    public double getRelativeHeight() {
        // Same NaN default as RelativeWidth, tested with checkRelativeHeight.
        if (relativeHeight_ == null) {
            return (Double.NaN);
        }
        return relativeHeight_.doubleValue();
    }

    public double getRelativeHeight(double value) {
        if (relativeHeight_ == null) {
            return value;
        }
        return relativeHeight_.doubleValue();
    }

    public Double getRelativeHeightAsDouble() {
        return relativeHeight_;
    }

    public boolean checkRelativeHeight() {
        return (relativeHeight_ != null);
    }

    public void setRelativeHeight(double d) {
        relativeHeight_ = new Double(d);
    }

    public void setRelativeHeight(Double value) {
        relativeHeight_ = value;
    }

    public int getMarkGroupID() {
        // An absent MarkGroupID reads as -1, the same value a stored -1 returns.
        if (markGroupID_ == null) {
            return (-1);
        }
        return markGroupID_.intValue();
    }

    public int getMarkGroupID(int value) {
        if (markGroupID_ == null) {
            return value;
        }
        return markGroupID_.intValue();
    }

    public Integer getMarkGroupIDAsInteger() {
        return markGroupID_;
    }

    public boolean checkMarkGroupID() {
        return (markGroupID_ != null);
    }

    public void setMarkGroupID(int i) {
        markGroupID_ = new Integer(i);
    }

    public void setMarkGroupID(Integer value) {
        markGroupID_ = value;
    }

    public boolean getUseMark() {
        // An absent UseMark reads as true, like IsEditGroup and unlike IsDisabled and
        // IsIndividuality. Example: with no attribute, getUseMark() is true and getUseMark(false)
        // is false.
        if (useMark_ == null) {
            return (true);
        }
        return useMark_.booleanValue();
    }

    public boolean getUseMark(boolean value) {
        if (useMark_ == null) {
            return value;
        }
        return useMark_.booleanValue();
    }

    public Boolean getUseMarkAsBoolean() {
        return useMark_;
    }

    public boolean checkUseMark() {
        return (useMark_ != null);
    }

    public void setUseMark(boolean b) {
        useMark_ = new Boolean(b);
    }

    public void setUseMark(Boolean value) {
        useMark_ = value;
    }

    public int getAdsorptionID() {
        // An absent AdsorptionID reads as -1. Use checkAdsorptionID to know whether one was
        // stored.
        if (adsorptionID_ == null) {
            return (-1);
        }
        return adsorptionID_.intValue();
    }

    public int getAdsorptionID(int value) {
        if (adsorptionID_ == null) {
            return value;
        }
        return adsorptionID_.intValue();
    }

    public Integer getAdsorptionIDAsInteger() {
        return adsorptionID_;
    }

    public boolean checkAdsorptionID() {
        return (adsorptionID_ != null);
    }

    public void setAdsorptionID(int i) {
        adsorptionID_ = new Integer(i);
    }

    public void setAdsorptionID(Integer value) {
        adsorptionID_ = value;
    }

    public boolean getIsIndividuality() {
        // An absent IsIndividuality reads as false, the same as an explicit false.
        if (isIndividuality_ == null) {
            return (false);
        }
        return isIndividuality_.booleanValue();
    }

    public boolean getIsIndividuality(boolean value) {
        if (isIndividuality_ == null) {
            return value;
        }
        return isIndividuality_.booleanValue();
    }

    public Boolean getIsIndividualityAsBoolean() {
        return isIndividuality_;
    }

    public boolean checkIsIndividuality() {
        return (isIndividuality_ != null);
    }

    public void setIsIndividuality(boolean b) {
        isIndividuality_ = new Boolean(b);
    }

    public void setIsIndividuality(Boolean value) {
        isIndividuality_ = value;
    }

    public final JobField getJobField() {
        // Returns the held child itself, not a copy, so changes made through it show up in this
        // object's later output.
        return jobField_;
    }

    public final void setJobField(JobField tmpJobField) {
        // Stores the child and points its parent link at this object, and null clears the child.
        // Only the new child's link is set here. The other single-child setters below follow the
        // same steps.
        jobField_ = tmpJobField;
        if (tmpJobField != null) {
            tmpJobField.rSetParentRNode(this);
        }
    }

    public final AreaInfoForFolio getAreaInfoForFolio() {
        return areaInfoForFolio_;
    }

    public final void setAreaInfoForFolio(AreaInfoForFolio tmpAreaInfoForFolio) {
        areaInfoForFolio_ = tmpAreaInfoForFolio;
        if (tmpAreaInfoForFolio != null) {
            tmpAreaInfoForFolio.rSetParentRNode(this);
        }
    }

    public final FontInfoForFolio getFontInfoForFolio() {
        return fontInfoForFolio_;
    }

    public final void setFontInfoForFolio(FontInfoForFolio tmpFontInfoForFolio) {
        fontInfoForFolio_ = tmpFontInfoForFolio;
        if (tmpFontInfoForFolio != null) {
            tmpFontInfoForFolio.rSetParentRNode(this);
        }
    }

    public final OutputColorInfoForFolio getOutputColorInfoForFolio() {
        return outputColorInfoForFolio_;
    }

    public final void setOutputColorInfoForFolio(OutputColorInfoForFolio tmpOutputColorInfoForFolio) {
        outputColorInfoForFolio_ = tmpOutputColorInfoForFolio;
        if (tmpOutputColorInfoForFolio != null) {
            tmpOutputColorInfoForFolio.rSetParentRNode(this);
        }
    }

    public final AdsorptionInfo getAdsorptionInfo() {
        return adsorptionInfo_;
    }

    public final void setAdsorptionInfo(AdsorptionInfo tmpAdsorptionInfo) {
        adsorptionInfo_ = tmpAdsorptionInfo;
        if (tmpAdsorptionInfo != null) {
            tmpAdsorptionInfo.rSetParentRNode(this);
        }
    }

    public final RefAnchor getRefAnchor() {
        return refAnchor_;
    }

    public final void setRefAnchor(RefAnchor tmpRefAnchor) {
        refAnchor_ = tmpRefAnchor;
        if (tmpRefAnchor != null) {
            tmpRefAnchor.rSetParentRNode(this);
        }
    }

    public final Position getPosition() {
        return position_;
    }

    public final void setPosition(Position tmpPosition) {
        position_ = tmpPosition;
        if (tmpPosition != null) {
            tmpPosition.rSetParentRNode(this);
        }
    }

    public final ScrPosition getScrPosition() {
        return scrPosition_;
    }

    public final void setScrPosition(ScrPosition tmpScrPosition) {
        scrPosition_ = tmpScrPosition;
        if (tmpScrPosition != null) {
            tmpScrPosition.rSetParentRNode(this);
        }
    }

    public final FileSpec getFileSpec() {
        return fileSpec_;
    }

    public final void setFileSpec(FileSpec tmpFileSpec) {
        fileSpec_ = tmpFileSpec;
        if (tmpFileSpec != null) {
            tmpFileSpec.rSetParentRNode(this);
        }
    }

    public final ColorBarInfo getColorBarInfo() {
        return colorBarInfo_;
    }

    public final void setColorBarInfo(ColorBarInfo tmpColorBarInfo) {
        colorBarInfo_ = tmpColorBarInfo;
        if (tmpColorBarInfo != null) {
            tmpColorBarInfo.rSetParentRNode(this);
        }
    }

    public final Color[] getColor() {
        // Returns a new array on each call that holds the same Color objects as the list. Editing
        // the array does not change this object, but editing a Color inside it does. An empty list
        // gives a zero-length array.
        Color[] color_array = new Color[color_.size()];
        return (Color[])color_.toArray(color_array);
    }

    public final void setColor(Color[] values) {
        // Replaces the whole list with the array's elements in order, so an empty array leaves no
        // Colors. The list is cleared before the array is read, so a null array empties the list
        // and then throws NullPointerException at values.length.
        color_.clear();
        for (int i=0; i<values.length; i++) {
            addColor(values[i]);
        }
        for (int i=0; i<values.length; i++) {
            values[i].rSetParentRNode(this);
        }
    }

    public final void setColor(Color tmpColor) {
        // Replaces the list with exactly one entry. A null argument leaves a list that holds one
        // null.
        color_.clear();
        addColor(tmpColor);
        if (tmpColor != null) {
            tmpColor.rSetParentRNode(this);
        }
    }

    public final void addColor(Color tmpColor) {
        // Appends at the end and stores null as it is. Only a non-null Color gets its parent set.
        color_.add(tmpColor);
        if (tmpColor != null) {
            tmpColor.rSetParentRNode(this);
        }
    }

    public final void addColor(Color[] values) {
        // Appends the array's elements after any existing Colors, keeping their order.
        for (int i=0; i<values.length; i++) {
            addColor(values[i]);
        }
        for (int i=0; i<values.length; i++) {
            values[i].rSetParentRNode(this);
        }
    }

    public final int sizeColor() {
        // Counts every entry, nulls included, and is the upper bound for the index methods.
        return color_.size();
    }

    public final Color getColor(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to sizeColor()-1, as List.get
        // does.
        return (Color)color_.get(index);
    }

    public final void setColor(int index, Color tmpColor) {
        // Replaces one entry in place, and the index must already exist. The replaced Color is not
        // told about the change.
        color_.set(index, tmpColor);
        if (tmpColor != null) {
            tmpColor.rSetParentRNode(this);
        }
    }

    public final void addColor(int index, Color tmpColor) {
        // Inserts before index and shifts later Colors right. index may equal sizeColor() to
        // append at the end.
        color_.add(index, tmpColor);
        if (tmpColor != null) {
            tmpColor.rSetParentRNode(this);
        }
    }

    public final void removeColor(int index) {
        // Removes by position and shifts later Colors left, so indices above it drop by one.
        color_.remove(index);
    }

    public final void removeColor(Color tmpColor) {
        // Removes the first entry equal to tmpColor by equals. Nothing happens when no entry
        // matches.
        color_.remove(tmpColor);
    }

    public final void clearColor() {
        color_.clear();
    }

    public final OutputInfo getOutputInfo() {
        return outputInfo_;
    }

    public final void setOutputInfo(OutputInfo tmpOutputInfo) {
        outputInfo_ = tmpOutputInfo;
        if (tmpOutputInfo != null) {
            tmpOutputInfo.rSetParentRNode(this);
        }
    }

    public String makeTextDocument() {
        // Renders the element and its children as one XML string through
        // makeTextElement(StringBuffer). This method adds no XML declaration.
        StringBuffer sb = new StringBuffer();
        makeTextElement(sb);
        return new String(sb);
    }

    /**
     * Writes this element as text: a start tag with prefix and namespace mappings, the attributes
     * in a fixed order, the children, then an end tag. The start tag always ends with > and is
     * always followed by a separate end tag, so an element without children is still written in
     * long form.
     */
    public void makeTextElement(StringBuffer sb) {
        // The prefix for the primary namespace is looked up once and used for both the start and
        // end tags, so the two always agree.
        String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        sb.append("<");
        URelaxer.makeQName(prefix, "StripMark", sb);
        rNSContext_.makeNSMappings(sb);


        /*
         * ATTRIBUTE ===================================
         */
        if (ID_ != null) {
            // Unprefixed attributes pass an empty namespace to makeQName. String values go through
            // getString and then escapeAttrQuot, because the value is placed between double
            // quotes.
            sb.append(" ");
            rNSContext_.makeQName("", "ID", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            sb.append("\"");
        }
        if (markName1_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "MarkName", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkName1())));
            sb.append("\"");
        }
        if (isDisabled_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDisabled", sb);
            sb.append("=\"");
            // Boolean and number attributes skip escapeAttrQuot. The null test has passed, so
            // getIsDisabled() returns the stored value and never its false default.
            sb.append(URelaxer.getString(getIsDisabled()));
            sb.append("\"");
        }
        if (markName2_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkName", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkName2())));
            sb.append("\"");
        }
        if (gridPoint_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GridPoint", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getGridPoint())));
            sb.append("\"");
        }
        if (isEditGroup_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsEditGroup", sb);
            sb.append("=\"");
            sb.append(URelaxer.getString(getIsEditGroup()));
            sb.append("\"");
        }
        if (markDetailType_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkDetailType", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkDetailType())));
            sb.append("\"");
        }
        if (markSide_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "MarkSide", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())));
            sb.append("\"");
        }
        // Always written, as in makeElement, because the fields are primitive.
        sb.append(" ");
        rNSContext_.makeQName("", "AbsoluteWidth", sb);
        sb.append("=\"");
        sb.append(URelaxer.getString(getAbsoluteWidth()));
        sb.append("\"");
        sb.append(" ");
        rNSContext_.makeQName("", "AbsoluteHeight", sb);
        sb.append("=\"");
        sb.append(URelaxer.getString(getAbsoluteHeight()));
        sb.append("\"");
        if (lineWidth_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", sb);
            sb.append("=\"");
            // Because the null test has passed, getLineWidth() returns the stored value and the
            // NaN default never reaches the output. The other number attributes below work the
            // same way.
            sb.append(URelaxer.getString(getLineWidth()));
            sb.append("\"");
        }
        if (markContext1_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "MarkContext", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkContext1())));
            sb.append("\"");
        }
        if (markContext2_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkContext", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkContext2())));
            sb.append("\"");
        }
        if (refStripMarkID_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "RefStripMarkID", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRefStripMarkID())));
            sb.append("\"");
        }
        if (anchor_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "Anchor", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
            sb.append("\"");
        }
        if (registerMarkRefAnchor_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RegisterMarkRefAnchor", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRegisterMarkRefAnchor())));
            sb.append("\"");
        }
        if (spineMarkRefAnchor_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SpineMarkRefAnchor", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSpineMarkRefAnchor())));
            sb.append("\"");
        }
        if (spineMarkFoldNo_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SpineMarkFoldNo", sb);
            sb.append("=\"");
            // Only a stored SpineMarkFoldNo reaches this line, so the -1 default is never printed
            // in its place.
            sb.append(URelaxer.getString(getSpineMarkFoldNo()));
            sb.append("\"");
        }
        if (offset_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "Offset", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
            sb.append("\"");
        }
        if (orientaion_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "Orientaion", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOrientaion())));
            sb.append("\"");
        }
        if (reverse_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Reverse", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getReverse())));
            sb.append("\"");
        }
        if (stripMarkDetails_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "StripMarkDetails", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getStripMarkDetails())));
            sb.append("\"");
        }
        if (layer_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
            sb.append("\"");
        }
        if (ord_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "Ord", sb);
            sb.append("=\"");
            sb.append(URelaxer.getString(getOrd()));
            sb.append("\"");
        }
        if (orderOfLayout_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OrderOfLayout", sb);
            sb.append("=\"");
            sb.append(URelaxer.getString(getOrderOfLayout()));
            sb.append("\"");
        }
        if (horizontalFitPolicy_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "HorizontalFitPolicy", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getHorizontalFitPolicy())));
            sb.append("\"");
        }
        if (verticalFitPolicy_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "VerticalFitPolicy", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getVerticalFitPolicy())));
            sb.append("\"");
        }
        if (originalMarkURL_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalMarkURL", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalMarkURL())));
            sb.append("\"");
        }
        if (localMarkURL_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalMarkURL", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalMarkURL())));
            sb.append("\"");
        }
        if (outputMarkURL_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputMarkURL", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputMarkURL())));
            sb.append("\"");
        }
        if (outputConnectMarkURL_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputConnectMarkURL", sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputConnectMarkURL())));
            sb.append("\"");
        }
        if (relativeWidth_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "RelativeWidth", sb);
            sb.append("=\"");
            sb.append(URelaxer.getString(getRelativeWidth()));
            sb.append("\"");
        }
        if (relativeHeight_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("", "RelativeHeight", sb);
            sb.append("=\"");
            sb.append(URelaxer.getString(getRelativeHeight()));
            sb.append("\"");
        }
        if (markGroupID_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkGroupID", sb);
            sb.append("=\"");
            sb.append(URelaxer.getString(getMarkGroupID()));
            sb.append("\"");
        }
        if (useMark_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "UseMark", sb);
            sb.append("=\"");
            sb.append(URelaxer.getString(getUseMark()));
            sb.append("\"");
        }
        if (adsorptionID_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AdsorptionID", sb);
            sb.append("=\"");
            sb.append(URelaxer.getString(getAdsorptionID()));
            sb.append("\"");
        }
        if (isIndividuality_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsIndividuality", sb);
            sb.append("=\"");
            sb.append(URelaxer.getString(getIsIndividuality()));
            sb.append("\"");
        }

        // The start tag ends here, after all attributes and before any child.
        sb.append(">");  // end of entire element

        /*
         * ELEMENT ===================================
         */
        if (jobField_ != null) {
            // Children follow in the same fixed order as in makeElement, each writing its own text
            // into the same buffer.
            jobField_.makeTextElement(sb);
        }

        if (areaInfoForFolio_ != null) {
            areaInfoForFolio_.makeTextElement(sb);
        }

        if (fontInfoForFolio_ != null) {
            fontInfoForFolio_.makeTextElement(sb);
        }

        if (outputColorInfoForFolio_ != null) {
            outputColorInfoForFolio_.makeTextElement(sb);
        }

        if (adsorptionInfo_ != null) {
            adsorptionInfo_.makeTextElement(sb);
        }

        if (refAnchor_ != null) {
            refAnchor_.makeTextElement(sb);
        }

        if (position_ != null) {
            position_.makeTextElement(sb);
        }

        if (scrPosition_ != null) {
            scrPosition_.makeTextElement(sb);
        }

        if (fileSpec_ != null) {
            fileSpec_.makeTextElement(sb);
        }

        if (colorBarInfo_ != null) {
            colorBarInfo_.makeTextElement(sb);
        }

        int color_Size = color_.size();
        for (int i=0; i<color_Size; i++) {
            ((Color)color_.get(i)).makeTextElement(sb);
        }

        if (outputInfo_ != null) {
            outputInfo_.makeTextElement(sb);
        }

        // Closes with the same prefixed name that opened the element.
        sb.append("</");
        URelaxer.makeQName(prefix, "StripMark", sb);
        sb.append(">");  // end of entire elem
    }

    /**
     * Produces the same text as the StringBuffer version but streams it to w. An IOException from
     * w or from a child stops the output partway and leaves an incomplete element in w.
     */
    public void makeTextElement(Writer w) throws IOException {
        String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        w.write("<");
        URelaxer.makeQName(prefix, "StripMark", w);
        rNSContext_.makeNSMappings(w);


        /*
         * ATTRIBUTE ===================================
         */
        if (ID_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "ID", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            w.write("\"");
        }
        if (markName1_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "MarkName", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkName1())));
            w.write("\"");
        }
        if (isDisabled_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDisabled", w);
            w.write("=\"");
            w.write(URelaxer.getString(getIsDisabled()));
            w.write("\"");
        }
        if (markName2_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkName", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkName2())));
            w.write("\"");
        }
        if (gridPoint_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GridPoint", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getGridPoint())));
            w.write("\"");
        }
        if (isEditGroup_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsEditGroup", w);
            w.write("=\"");
            w.write(URelaxer.getString(getIsEditGroup()));
            w.write("\"");
        }
        if (markDetailType_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkDetailType", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkDetailType())));
            w.write("\"");
        }
        if (markSide_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "MarkSide", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())));
            w.write("\"");
        }
        w.write(" ");
        rNSContext_.makeQName("", "AbsoluteWidth", w);
        w.write("=\"");
        w.write(URelaxer.getString(getAbsoluteWidth()));
        w.write("\"");
        w.write(" ");
        rNSContext_.makeQName("", "AbsoluteHeight", w);
        w.write("=\"");
        w.write(URelaxer.getString(getAbsoluteHeight()));
        w.write("\"");
        if (lineWidth_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", w);
            w.write("=\"");
            w.write(URelaxer.getString(getLineWidth()));
            w.write("\"");
        }
        if (markContext1_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "MarkContext", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkContext1())));
            w.write("\"");
        }
        if (markContext2_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkContext", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkContext2())));
            w.write("\"");
        }
        if (refStripMarkID_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "RefStripMarkID", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRefStripMarkID())));
            w.write("\"");
        }
        if (anchor_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "Anchor", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
            w.write("\"");
        }
        if (registerMarkRefAnchor_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RegisterMarkRefAnchor", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRegisterMarkRefAnchor())));
            w.write("\"");
        }
        if (spineMarkRefAnchor_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SpineMarkRefAnchor", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSpineMarkRefAnchor())));
            w.write("\"");
        }
        if (spineMarkFoldNo_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SpineMarkFoldNo", w);
            w.write("=\"");
            w.write(URelaxer.getString(getSpineMarkFoldNo()));
            w.write("\"");
        }
        if (offset_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "Offset", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
            w.write("\"");
        }
        if (orientaion_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "Orientaion", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOrientaion())));
            w.write("\"");
        }
        if (reverse_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Reverse", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getReverse())));
            w.write("\"");
        }
        if (stripMarkDetails_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "StripMarkDetails", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getStripMarkDetails())));
            w.write("\"");
        }
        if (layer_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
            w.write("\"");
        }
        if (ord_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "Ord", w);
            w.write("=\"");
            w.write(URelaxer.getString(getOrd()));
            w.write("\"");
        }
        if (orderOfLayout_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OrderOfLayout", w);
            w.write("=\"");
            w.write(URelaxer.getString(getOrderOfLayout()));
            w.write("\"");
        }
        if (horizontalFitPolicy_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "HorizontalFitPolicy", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getHorizontalFitPolicy())));
            w.write("\"");
        }
        if (verticalFitPolicy_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "VerticalFitPolicy", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getVerticalFitPolicy())));
            w.write("\"");
        }
        if (originalMarkURL_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalMarkURL", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalMarkURL())));
            w.write("\"");
        }
        if (localMarkURL_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalMarkURL", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalMarkURL())));
            w.write("\"");
        }
        if (outputMarkURL_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputMarkURL", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputMarkURL())));
            w.write("\"");
        }
        if (outputConnectMarkURL_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputConnectMarkURL", w);
            w.write("=\"");
            w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputConnectMarkURL())));
            w.write("\"");
        }
        if (relativeWidth_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "RelativeWidth", w);
            w.write("=\"");
            w.write(URelaxer.getString(getRelativeWidth()));
            w.write("\"");
        }
        if (relativeHeight_ != null) {
            w.write(" ");
            rNSContext_.makeQName("", "RelativeHeight", w);
            w.write("=\"");
            w.write(URelaxer.getString(getRelativeHeight()));
            w.write("\"");
        }
        if (markGroupID_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkGroupID", w);
            w.write("=\"");
            w.write(URelaxer.getString(getMarkGroupID()));
            w.write("\"");
        }
        if (useMark_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "UseMark", w);
            w.write("=\"");
            w.write(URelaxer.getString(getUseMark()));
            w.write("\"");
        }
        if (adsorptionID_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AdsorptionID", w);
            w.write("=\"");
            w.write(URelaxer.getString(getAdsorptionID()));
            w.write("\"");
        }
        if (isIndividuality_ != null) {
            w.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsIndividuality", w);
            w.write("=\"");
            w.write(URelaxer.getString(getIsIndividuality()));
            w.write("\"");
        }

        w.write(">");  // end of entire element

        /*
         * ELEMENT ===================================
         */
        if (jobField_ != null) {
            jobField_.makeTextElement(w);
        }

        if (areaInfoForFolio_ != null) {
            areaInfoForFolio_.makeTextElement(w);
        }

        if (fontInfoForFolio_ != null) {
            fontInfoForFolio_.makeTextElement(w);
        }

        if (outputColorInfoForFolio_ != null) {
            outputColorInfoForFolio_.makeTextElement(w);
        }

        if (adsorptionInfo_ != null) {
            adsorptionInfo_.makeTextElement(w);
        }

        if (refAnchor_ != null) {
            refAnchor_.makeTextElement(w);
        }

        if (position_ != null) {
            position_.makeTextElement(w);
        }

        if (scrPosition_ != null) {
            scrPosition_.makeTextElement(w);
        }

        if (fileSpec_ != null) {
            fileSpec_.makeTextElement(w);
        }

        if (colorBarInfo_ != null) {
            colorBarInfo_.makeTextElement(w);
        }

        int color_Size = color_.size();
        for (int i=0; i<color_Size; i++) {
            ((Color)color_.get(i)).makeTextElement(w);
        }

        if (outputInfo_ != null) {
            outputInfo_.makeTextElement(w);
        }

        w.write("</");
        URelaxer.makeQName(prefix, "StripMark", w);
        w.write(">");  // end of entire elem
    }

    /**
     * Produces the same text again, through PrintWriter.print, which does not throw IOException. A
     * write failure shows up only through pw.checkError().
     */
    public void makeTextElement(PrintWriter pw) {
        String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
        pw.print("<");
        URelaxer.makeQName(prefix, "StripMark", pw);
        rNSContext_.makeNSMappings(pw);


        /*
         * ATTRIBUTE ===================================
         */
        if (ID_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "ID", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
            pw.print("\"");
        }
        if (markName1_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "MarkName", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkName1())));
            pw.print("\"");
        }
        if (isDisabled_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDisabled", pw);
            pw.print("=\"");
            pw.print(URelaxer.getString(getIsDisabled()));
            pw.print("\"");
        }
        if (markName2_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkName", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkName2())));
            pw.print("\"");
        }
        if (gridPoint_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GridPoint", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getGridPoint())));
            pw.print("\"");
        }
        if (isEditGroup_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsEditGroup", pw);
            pw.print("=\"");
            pw.print(URelaxer.getString(getIsEditGroup()));
            pw.print("\"");
        }
        if (markDetailType_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkDetailType", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkDetailType())));
            pw.print("\"");
        }
        if (markSide_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "MarkSide", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())));
            pw.print("\"");
        }
        pw.print(" ");
        rNSContext_.makeQName("", "AbsoluteWidth", pw);
        pw.print("=\"");
        pw.print(URelaxer.getString(getAbsoluteWidth()));
        pw.print("\"");
        pw.print(" ");
        rNSContext_.makeQName("", "AbsoluteHeight", pw);
        pw.print("=\"");
        pw.print(URelaxer.getString(getAbsoluteHeight()));
        pw.print("\"");
        if (lineWidth_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", pw);
            pw.print("=\"");
            pw.print(URelaxer.getString(getLineWidth()));
            pw.print("\"");
        }
        if (markContext1_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "MarkContext", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkContext1())));
            pw.print("\"");
        }
        if (markContext2_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkContext", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMarkContext2())));
            pw.print("\"");
        }
        if (refStripMarkID_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "RefStripMarkID", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRefStripMarkID())));
            pw.print("\"");
        }
        if (anchor_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "Anchor", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())));
            pw.print("\"");
        }
        if (registerMarkRefAnchor_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RegisterMarkRefAnchor", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRegisterMarkRefAnchor())));
            pw.print("\"");
        }
        if (spineMarkRefAnchor_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SpineMarkRefAnchor", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSpineMarkRefAnchor())));
            pw.print("\"");
        }
        if (spineMarkFoldNo_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SpineMarkFoldNo", pw);
            pw.print("=\"");
            pw.print(URelaxer.getString(getSpineMarkFoldNo()));
            pw.print("\"");
        }
        if (offset_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "Offset", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
            pw.print("\"");
        }
        if (orientaion_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "Orientaion", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOrientaion())));
            pw.print("\"");
        }
        if (reverse_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Reverse", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getReverse())));
            pw.print("\"");
        }
        if (stripMarkDetails_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "StripMarkDetails", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getStripMarkDetails())));
            pw.print("\"");
        }
        if (layer_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())));
            pw.print("\"");
        }
        if (ord_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "Ord", pw);
            pw.print("=\"");
            pw.print(URelaxer.getString(getOrd()));
            pw.print("\"");
        }
        if (orderOfLayout_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OrderOfLayout", pw);
            pw.print("=\"");
            pw.print(URelaxer.getString(getOrderOfLayout()));
            pw.print("\"");
        }
        if (horizontalFitPolicy_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "HorizontalFitPolicy", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getHorizontalFitPolicy())));
            pw.print("\"");
        }
        if (verticalFitPolicy_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "VerticalFitPolicy", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getVerticalFitPolicy())));
            pw.print("\"");
        }
        if (originalMarkURL_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalMarkURL", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalMarkURL())));
            pw.print("\"");
        }
        if (localMarkURL_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalMarkURL", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalMarkURL())));
            pw.print("\"");
        }
        if (outputMarkURL_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputMarkURL", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputMarkURL())));
            pw.print("\"");
        }
        if (outputConnectMarkURL_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputConnectMarkURL", pw);
            pw.print("=\"");
            pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOutputConnectMarkURL())));
            pw.print("\"");
        }
        if (relativeWidth_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "RelativeWidth", pw);
            pw.print("=\"");
            pw.print(URelaxer.getString(getRelativeWidth()));
            pw.print("\"");
        }
        if (relativeHeight_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("", "RelativeHeight", pw);
            pw.print("=\"");
            pw.print(URelaxer.getString(getRelativeHeight()));
            pw.print("\"");
        }
        if (markGroupID_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkGroupID", pw);
            pw.print("=\"");
            pw.print(URelaxer.getString(getMarkGroupID()));
            pw.print("\"");
        }
        if (useMark_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "UseMark", pw);
            pw.print("=\"");
            pw.print(URelaxer.getString(getUseMark()));
            pw.print("\"");
        }
        if (adsorptionID_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AdsorptionID", pw);
            pw.print("=\"");
            pw.print(URelaxer.getString(getAdsorptionID()));
            pw.print("\"");
        }
        if (isIndividuality_ != null) {
            pw.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsIndividuality", pw);
            pw.print("=\"");
            pw.print(URelaxer.getString(getIsIndividuality()));
            pw.print("\"");
        }

        pw.print(">");  // end of entire element

        /*
         * ELEMENT ===================================
         */
        if (jobField_ != null) {
            jobField_.makeTextElement(pw);
        }

        if (areaInfoForFolio_ != null) {
            areaInfoForFolio_.makeTextElement(pw);
        }

        if (fontInfoForFolio_ != null) {
            fontInfoForFolio_.makeTextElement(pw);
        }

        if (outputColorInfoForFolio_ != null) {
            outputColorInfoForFolio_.makeTextElement(pw);
        }

        if (adsorptionInfo_ != null) {
            adsorptionInfo_.makeTextElement(pw);
        }

        if (refAnchor_ != null) {
            refAnchor_.makeTextElement(pw);
        }

        if (position_ != null) {
            position_.makeTextElement(pw);
        }

        if (scrPosition_ != null) {
            scrPosition_.makeTextElement(pw);
        }

        if (fileSpec_ != null) {
            fileSpec_.makeTextElement(pw);
        }

        if (colorBarInfo_ != null) {
            colorBarInfo_.makeTextElement(pw);
        }

        int color_Size = color_.size();
        for (int i=0; i<color_Size; i++) {
            ((Color)color_.get(i)).makeTextElement(pw);
        }

        if (outputInfo_ != null) {
            outputInfo_.makeTextElement(pw);
        }

        pw.print("</");
        URelaxer.makeQName(prefix, "StripMark", pw);
        pw.print(">");  // end of entire elem
    }

    public void makeTextAttribute(StringBuffer sb) {
    }

    public void makeTextAttribute(Writer w) throws IOException {
    }

    public void makeTextAttribute(PrintWriter pw) {
    }

    public String getIDAsString() {
        // The …AsString getters pass the typed getter's result to URelaxer.getString, so an absent
        // optional value shows its default rather than nothing. Example: with no Ord,
        // getOrdAsString() gives the string form of -1.
        return URelaxer.getString(getID());
    }

    public String getMarkName1AsString() {
        return URelaxer.getString(getMarkName1());
    }

    public String getIsDisabledAsString() {
        // Reports false for an absent IsDisabled because it goes through getIsDisabled().
        return URelaxer.getString(getIsDisabled());
    }

    public String getMarkName2AsString() {
        return URelaxer.getString(getMarkName2());
    }

    public String getGridPointAsString() {
        return URelaxer.getString(getGridPoint());
    }

    public String getIsEditGroupAsString() {
        return URelaxer.getString(getIsEditGroup());
    }

    public String getMarkDetailTypeAsString() {
        return URelaxer.getString(getMarkDetailType());
    }

    public String getMarkSideAsString() {
        return URelaxer.getString(getMarkSide());
    }

    public String getAbsoluteWidthAsString() {
        return URelaxer.getString(getAbsoluteWidth());
    }

    public String getAbsoluteHeightAsString() {
        return URelaxer.getString(getAbsoluteHeight());
    }

    public String getLineWidthAsString() {
        // For an absent LineWidth this formats NaN rather than giving an empty string.
        return URelaxer.getString(getLineWidth());
    }

    public String getMarkContext1AsString() {
        return URelaxer.getString(getMarkContext1());
    }

    public String getMarkContext2AsString() {
        return URelaxer.getString(getMarkContext2());
    }

    public String getRefStripMarkIDAsString() {
        return URelaxer.getString(getRefStripMarkID());
    }

    public String getAnchorAsString() {
        return URelaxer.getString(getAnchor());
    }

    public String getRegisterMarkRefAnchorAsString() {
        return URelaxer.getString(getRegisterMarkRefAnchor());
    }

    public String getSpineMarkRefAnchorAsString() {
        return URelaxer.getString(getSpineMarkRefAnchor());
    }

    public String getSpineMarkFoldNoAsString() {
        return URelaxer.getString(getSpineMarkFoldNo());
    }

    public String getOffsetAsString() {
        return URelaxer.getString(getOffset());
    }

    public String getOrientaionAsString() {
        return URelaxer.getString(getOrientaion());
    }

    public String getReverseAsString() {
        return URelaxer.getString(getReverse());
    }

    public String getStripMarkDetailsAsString() {
        return URelaxer.getString(getStripMarkDetails());
    }

    public String getLayerAsString() {
        return URelaxer.getString(getLayer());
    }

    public String getOrdAsString() {
        return URelaxer.getString(getOrd());
    }

    public String getOrderOfLayoutAsString() {
        return URelaxer.getString(getOrderOfLayout());
    }

    public String getHorizontalFitPolicyAsString() {
        return URelaxer.getString(getHorizontalFitPolicy());
    }

    public String getVerticalFitPolicyAsString() {
        return URelaxer.getString(getVerticalFitPolicy());
    }

    public String getOriginalMarkURLAsString() {
        return URelaxer.getString(getOriginalMarkURL());
    }

    public String getLocalMarkURLAsString() {
        return URelaxer.getString(getLocalMarkURL());
    }

    public String getOutputMarkURLAsString() {
        return URelaxer.getString(getOutputMarkURL());
    }

    public String getOutputConnectMarkURLAsString() {
        return URelaxer.getString(getOutputConnectMarkURL());
    }

    public String getRelativeWidthAsString() {
        return URelaxer.getString(getRelativeWidth());
    }

    public String getRelativeHeightAsString() {
        return URelaxer.getString(getRelativeHeight());
    }

    public String getMarkGroupIDAsString() {
        return URelaxer.getString(getMarkGroupID());
    }

    public String getUseMarkAsString() {
        // An absent UseMark formats as true, matching getUseMark().
        return URelaxer.getString(getUseMark());
    }

    public String getAdsorptionIDAsString() {
        return URelaxer.getString(getAdsorptionID());
    }

    public String getIsIndividualityAsString() {
        return URelaxer.getString(getIsIndividuality());
    }

    public void setIDByString(String value) {
        // The …ByString setters turn text into the field's type. Plain string fields are stored
        // unchanged, null included.
        setID(value);
    }

    public void setMarkName1ByString(String value) {
        setMarkName1(value);
    }

    public void setIsDisabledByString(String value) {
        // new Boolean(value) is true only for "true" in any letter case. Any other text, null
        // included, stores an explicit false rather than leaving the attribute absent.
        setIsDisabled(new Boolean(value).booleanValue());
    }

    public void setMarkName2ByString(String value) {
        setMarkName2(value);
    }

    public void setGridPointByString(String value) {
        setGridPoint(value);
    }

    public void setIsEditGroupByString(String value) {
        // Example: "TRUE" stores true, while "yes" and "1" store false, and either way IsEditGroup
        // becomes present.
        setIsEditGroup(new Boolean(value).booleanValue());
    }

    public void setMarkDetailTypeByString(String value) {
        setMarkDetailType(value);
    }

    public void setMarkSideByString(String value) {
        setMarkSide(value);
    }

    public void setAbsoluteWidthByString(String value) {
        // Double.parseDouble throws NumberFormatException on text that is not a number and
        // NullPointerException on null. In either case the field keeps its old value.
        setAbsoluteWidth(Double.parseDouble(value));
    }

    public void setAbsoluteHeightByString(String value) {
        setAbsoluteHeight(Double.parseDouble(value));
    }

    public void setLineWidthByString(String value) {
        setLineWidth(Double.parseDouble(value));
    }

    public void setMarkContext1ByString(String value) {
        setMarkContext1(value);
    }

    public void setMarkContext2ByString(String value) {
        setMarkContext2(value);
    }

    public void setRefStripMarkIDByString(String value) {
        setRefStripMarkID(value);
    }

    public void setAnchorByString(String value) {
        setAnchor(value);
    }

    public void setRegisterMarkRefAnchorByString(String value) {
        setRegisterMarkRefAnchor(value);
    }

    public void setSpineMarkRefAnchorByString(String value) {
        setSpineMarkRefAnchor(value);
    }

    public void setSpineMarkFoldNoByString(String value) {
        // Integer.parseInt throws NumberFormatException for null or for text that is not an
        // integer, such as "2.0". The field is left unchanged then.
        setSpineMarkFoldNo(Integer.parseInt(value));
    }

    public void setOffsetByString(String value) {
        setOffset(value);
    }

    public void setOrientaionByString(String value) {
        setOrientaion(value);
    }

    public void setReverseByString(String value) {
        setReverse(value);
    }

    public void setStripMarkDetailsByString(String value) {
        setStripMarkDetails(value);
    }

    public void setLayerByString(String value) {
        setLayer(value);
    }

    public void setOrdByString(String value) {
        setOrd(Integer.parseInt(value));
    }

    public void setOrderOfLayoutByString(String value) {
        setOrderOfLayout(Integer.parseInt(value));
    }

    public void setHorizontalFitPolicyByString(String value) {
        setHorizontalFitPolicy(value);
    }

    public void setVerticalFitPolicyByString(String value) {
        setVerticalFitPolicy(value);
    }

    public void setOriginalMarkURLByString(String value) {
        setOriginalMarkURL(value);
    }

    public void setLocalMarkURLByString(String value) {
        setLocalMarkURL(value);
    }

    public void setOutputMarkURLByString(String value) {
        setOutputMarkURL(value);
    }

    public void setOutputConnectMarkURLByString(String value) {
        setOutputConnectMarkURL(value);
    }

    public void setRelativeWidthByString(String value) {
        // Double.parseDouble also accepts text such as "NaN" or "1e3", and "1e3" stores 1000.0.
        setRelativeWidth(Double.parseDouble(value));
    }

    public void setRelativeHeightByString(String value) {
        setRelativeHeight(Double.parseDouble(value));
    }

    public void setMarkGroupIDByString(String value) {
        setMarkGroupID(Integer.parseInt(value));
    }

    public void setUseMarkByString(String value) {
        // "false", "no" and null all store false for UseMark, so the getUseMark() default of true
        // no longer applies.
        setUseMark(new Boolean(value).booleanValue());
    }

    public void setAdsorptionIDByString(String value) {
        setAdsorptionID(Integer.parseInt(value));
    }

    public void setIsIndividualityByString(String value) {
        setIsIndividuality(new Boolean(value).booleanValue());
    }

    public String toString() {
        // Returns the XML text of this element. If building it throws any Exception, this returns
        // Object's class-and-hash form instead of failing.
        try {
            return makeTextDocument();
        }
        catch (Exception e) {
            return super.toString();
        }
    }

    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }

    public final void rSetParentRNode(IRNode node) {
        // Only stores the link. It neither adds this object to node's children nor removes it from
        // a former parent.
        parentRNode_ = node;
    }

    public IRNode[] rGetRNodes() {
        // Lists the direct child nodes in the same order the writers use: the single children that
        // are present, then every Color entry, then OutputInfo. Null entries in the Color list are
        // copied too, because addAll does not filter them. The array is new on each call.
        List rnodes = new ArrayList();
        if (jobField_ != null) {
            rnodes.add(jobField_);
        }
        if (areaInfoForFolio_ != null) {
            rnodes.add(areaInfoForFolio_);
        }
        if (fontInfoForFolio_ != null) {
            rnodes.add(fontInfoForFolio_);
        }
        if (outputColorInfoForFolio_ != null) {
            rnodes.add(outputColorInfoForFolio_);
        }
        if (adsorptionInfo_ != null) {
            rnodes.add(adsorptionInfo_);
        }
        if (refAnchor_ != null) {
            rnodes.add(refAnchor_);
        }
        if (position_ != null) {
            rnodes.add(position_);
        }
        if (scrPosition_ != null) {
            rnodes.add(scrPosition_);
        }
        if (fileSpec_ != null) {
            rnodes.add(fileSpec_);
        }
        if (colorBarInfo_ != null) {
            rnodes.add(colorBarInfo_);
        }
        rnodes.addAll(color_);
        if (outputInfo_ != null) {
            rnodes.add(outputInfo_);
        }
        IRNode[] rnodeArray = new IRNode[rnodes.size()];
        return (IRNode[])rnodes.toArray(rnodeArray);
    }

    /**
     * Checks, without building an object, that elem is a StripMark in the primary namespace
     * carrying the seven attributes tested below. The answer then comes from the checks on rs0.
     */
    public static boolean isMatch(Element elem) {

        // Rejects at once any element whose namespace or local name differs, before any RStack is
        // made.
        if (!URelaxer2.isTargetElement(elem, "http://www.CIP4.org/JDFSchema_1_1", "StripMark")) {
            return false;
        }
        // rs0 is local, so whatever the checks below take from it does not touch the caller's
        // RStack.
        RStack rs0 = new RStack(elem);

        /*
         * ATTRIBUTE 
         */
        if (true) {  // modifier=""
            // Each of ID, MarkName, MarkSide, AbsoluteWidth, AbsoluteHeight, Anchor and Orientaion
            // must be present in no namespace, or the element is rejected. The other attributes
            // that init reads are not tested here.
            if (!URelaxer.hasAttributeHungry(rs0, "ID")) {
                return false;
            }
        }
        if (true) {  // modifier=""
            if (!URelaxer.hasAttributeHungry(rs0, "MarkName")) {
                return false;
            }
        }
        if (true) {  // modifier=""
            if (!URelaxer.hasAttributeHungry(rs0, "MarkSide")) {
                return false;
            }
        }
        if (true) {  // modifier=""
            if (!URelaxer.hasAttributeHungry(rs0, "AbsoluteWidth")) {
                return false;
            }
        }
        if (true) {  // modifier=""
            if (!URelaxer.hasAttributeHungry(rs0, "AbsoluteHeight")) {
                return false;
            }
        }
        if (true) {  // modifier=""
            if (!URelaxer.hasAttributeHungry(rs0, "Anchor")) {
                return false;
            }
        }
        if (true) {  // modifier=""
            if (!URelaxer.hasAttributeHungry(rs0, "Orientaion")) {
                return false;
            }
        }

        /*
         * CHILDREN 
         */
        if (true) {  // interleave
            // The children are offered to the same interleave that init uses, and its own result
            // never returns false. The outcome rests on the emptiness test below.
            RInterleave rInter0 = new RInterleave(rs0);
            rInter0.addElementSlot(JobField.class, "?");
            rInter0.addElementSlot(AreaInfoForFolio.class, "?");
            rInter0.addElementSlot(FontInfoForFolio.class, "?");
            rInter0.addElementSlot(OutputColorInfoForFolio.class, "?");
            rInter0.addElementSlot(AdsorptionInfo.class, "?");
            rInter0.addElementSlot(RefAnchor.class, "?");
            rInter0.addElementSlot(Position.class, "?");
            rInter0.addElementSlot(ScrPosition.class, "?");
            rInter0.addElementSlot(FileSpec.class, "?");
            rInter0.addElementSlot(ColorBarInfo.class, "?");
            rInter0.addElementSlot(Color.class, "*");
            rInter0.addElementSlot(OutputInfo.class, "?");
            if (!rInter0.isMatch()) {
                // no error
            }
        }

        // Returns false when rs0 does not report an empty element after the attribute and child
        // checks above.
        if (!rs0.isEmptyElement()) {
            return false;
        }
        return true;
    }

    public static boolean isMatch(RStack rstack) {
        // Tests the top element without removing it. An empty stack, where peekElement gives null,
        // returns false.
        Element elem = rstack.peekElement();
        if (elem == null) {
            return false;
        }
        return isMatch(elem);
    }

    public static boolean isMatchHungry(RStack rstack) {
        // Runs the same test but removes the element from rstack when it matches, so a caller can
        // step through siblings. On false the stack is left as it was.
        Element elem = rstack.peekElement();
        if (elem == null) {
            return false;
        }
        if (isMatch(elem)) {
            rstack.popElement();
            return true;
        }
        return false;
    }
}
