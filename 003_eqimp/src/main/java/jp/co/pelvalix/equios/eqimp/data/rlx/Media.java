/*
 * Models one Media element of an XML job description as a mutable tree node. It holds twenty-nine
 * attributes: twenty-eight kept as strings and Grade kept as an Integer. It also holds an ordered
 * list of nested Media children. Input of any form (file, URL, string, stream, reader or DOM node)
 * ends in init, which reads every attribute, walks the child elements through an RStack and builds
 * a child Media for each accepted one. Output runs the other way: makeElement builds DOM nodes
 * recursively, and the three makeTextElement variants write the same element as markup into a
 * StringBuffer, Writer or PrintWriter. The per-object RNSContext is used by both reading and
 * writing, and each non-null child added through the add and set methods has its parent link
 * pointed at the owning Media.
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
 * Fourteen attributes belong to a second namespace and are read and written through URelaxer2; the
 * other fifteen carry no namespace and go through URelaxer. A null field means the attribute is
 * absent: makeElement and every text writer skip it, and setup(Media) copies it as null.
 */
public class Media
    implements
        Serializable,
        Cloneable,
        IRNSContainer,
        IRNode {

    /**
     * Each constructor creates this context before calling any setup, because init calls
     * declareNamespace on it and every output method dereferences it; rSetRNSContext can swap it
     * later.
     */
    private RNSContext rNSContext_;
    /**
     * Namespace of the Media element itself. isMatch, makeElement and the text writers all test or
     * emit against this one constant, so changing it changes both what is accepted on input and
     * what is written.
     */
    private static final String TARGET_NAMESPACE = "http://www.CIP4.org/JDFSchema_1_1";
    
    /**
     * The attribute fields follow the order in which init reads them and the output methods write
     * them; keeping that order in every reader and writer keeps the output attribute order stable.
     */
    private String descriptiveName_;
    private String mediaType_;
    private String dimension_;
    private String class_;
    private String productID_;
    private String mediaAnchor_;
    private String brand_;
    private String ID_;
    private String gutterSize_;
    private String invalidArea_;
    private String status_;
    private String plateName_;
    private String centerOffset_;
    private String mediaUnit_;
    private String standardPaperSize_;
    private String stockType_;
    /**
     * Boxed so that an absent Grade can be told apart from every number; getGrade maps null to -1,
     * while the guards in the writers test this field itself.
     */
    private Integer grade_;
    private String thickness_;
    private String weight_;
    private String grainDirection_;
    private String validAreaOfLayout_;
    private String invalidAreaOfPartsList_;
    private String orientaion_;
    private String refAnchor_;
    private String anchor_;
    private String refAnchorOffset_;
    private String offset_;
    private String allocateRef_;
    private String havePunchedHole_;
    /**
     * Raw list of child Media in document order; addMedia and the single-argument setMedia store a
     * null argument as a null entry.
     */
    private List media_ = new ArrayList();

    /**
     * Back link to the containing node. Every add and set method sets it for a non-null child, and
     * no remove method clears it.
     */
    private IRNode parentRNode_;

    /**
     * Creates an empty Media whose attributes are all absent except ID.
     */
    public Media() {
        rNSContext_ = new RNSContext( this , TARGET_NAMESPACE );
        // An empty string, not null. A Media built this way therefore gets an ID attribute with an
        // empty value from makeElement and the text writers, while every other constructor leaves
        // ID to its setup path.
        ID_ = "";
    }

    /**
     * Deep copy of source; the copy gets a context of its own.
     */
    public Media(Media source) {
        rNSContext_ = new RNSContext( this , TARGET_NAMESPACE );
        setup( source );
    }

    /**
     * Pops the next element from the stack and parses it; init uses this to build each child once
     * isMatch has accepted the element on top.
     */
    public Media(RStack stack) {
        rNSContext_ = new RNSContext( this , TARGET_NAMESPACE );
        setup( stack );
    }

    /**
     * Parses the root element of the document; the Document object itself is not kept.
     */
    public Media(Document document) {
        rNSContext_ = new RNSContext( this , TARGET_NAMESPACE );
        setup( document.getDocumentElement() );
    }

    /**
     * Parses an existing DOM element as it is, without checking it against isMatch first.
     */
    public Media(Element element) {
        rNSContext_ = new RNSContext( this , TARGET_NAMESPACE );
        setup( element );
    }

    /**
     * Parses the file through its URL form; exceptions from reading or parsing propagate
     * unchanged.
     */
    public Media(File file)
        throws IOException,
               SAXException,
               ParserConfigurationException {
        rNSContext_ = new RNSContext( this , TARGET_NAMESPACE );
        setup( file );
    }

    /**
     * The string goes to UJAXP.getDocument unchanged, so how it is resolved is decided there.
     */
    public Media(String xmlFileName)
        throws IOException,
               SAXException,
               ParserConfigurationException {
        rNSContext_ = new RNSContext( this , TARGET_NAMESPACE );
        setup( xmlFileName );
    }

    /**
     * Parses the document the URL refers to, then reads its root element.
     */
    public Media(URL xmlUrl)
        throws IOException,
               SAXException,
               ParserConfigurationException {
        rNSContext_ = new RNSContext( this , TARGET_NAMESPACE );
        setup( xmlUrl );
    }

    /**
     * Takes the same parse path as the URL constructor, starting from a byte stream.
     */
    public Media(InputStream xmlStream)
        throws IOException,
               SAXException,
               ParserConfigurationException {
        rNSContext_ = new RNSContext( this , TARGET_NAMESPACE );
        setup( xmlStream );
    }

    /**
     * Takes the same parse path starting from a SAX InputSource, which may wrap a stream, a reader
     * or a system id.
     */
    public Media(InputSource xmlIS)
        throws IOException,
               SAXException,
               ParserConfigurationException {
        rNSContext_ = new RNSContext( this , TARGET_NAMESPACE );
        setup( xmlIS );
    }

    /**
     * Takes the same parse path starting from a character stream.
     */
    public Media(Reader xmlReader)
        throws IOException,
               SAXException,
               ParserConfigurationException {
        rNSContext_ = new RNSContext( this , TARGET_NAMESPACE );
        setup( xmlReader );
    }

    /**
     * Copies attribute values as stored, so absent ones stay absent, then replaces the children with
     * clones of the source's children. Later changes to a child in either tree therefore do not show
     * in the other. The namespace context and the parent link are not copied.
     */
    public void setup(Media source) {

        // Values go through the setters as plain assignments; the string values end up shared
        // between source and copy, which is harmless because String is immutable.
        this.setDescriptiveName( source.getDescriptiveName() );
        this.setMediaType( source.getMediaType() );
        this.setDimension( source.getDimension() );
        this.setAttClass( source.getAttClass() );
        this.setProductID( source.getProductID() );
        this.setMediaAnchor( source.getMediaAnchor() );
        this.setBrand( source.getBrand() );
        this.setID( source.getID() );
        this.setGutterSize( source.getGutterSize() );
        this.setInvalidArea( source.getInvalidArea() );
        // Reads the field rather than getStatus(). With Status absent, the getter returns
        // "Available", and copying that would make the copy write Status="Available" where the
        // source wrote nothing.
        this.setStatus( source.status_ );
        this.setPlateName( source.getPlateName() );
        this.setCenterOffset( source.getCenterOffset() );
        // Reads the field for the same reason as Status: getMediaUnit() turns an absent value into
        // "Sheet".
        this.setMediaUnit( source.mediaUnit_ );
        this.setStandardPaperSize( source.getStandardPaperSize() );
        this.setStockType( source.getStockType() );
        // getGradeAsInteger keeps null. getGrade() would turn an absent Grade into -1, and the
        // copy would then write Grade="-1".
        this.setGrade( source.getGradeAsInteger() );
        this.setThickness( source.getThickness() );
        this.setWeight( source.getWeight() );
        this.setGrainDirection( source.getGrainDirection() );
        this.setValidAreaOfLayout( source.getValidAreaOfLayout() );
        this.setInvalidAreaOfPartsList( source.getInvalidAreaOfPartsList() );
        this.setOrientaion( source.getOrientaion() );
        this.setRefAnchor( source.getRefAnchor() );
        this.setAnchor( source.getAnchor() );
        this.setRefAnchorOffset( source.getRefAnchorOffset() );
        this.setOffset( source.getOffset() );
        this.setAllocateRef( source.getAllocateRef() );
        this.setHavePunchedHole( source.getHavePunchedHole() );
        // Cleared first, so calling setup on a Media that already has children replaces them
        // instead of appending to them.
        this.media_.clear();
        // The size is read after the clear above. If source is this same object, the list is
        // already empty, and the object ends up with its attributes unchanged and no children.
        int size = source.media_.size();
        for (int ii=0; ii<size; ++ii) {
            // clone() runs the copy constructor on each child, so the whole subtree is copied
            // level by level; addMedia then points each clone's parent link at this object. The
            // source must hold no null children here, because each entry is dereferenced.
            this.addMedia( (Media)source.getMedia( ii ).clone() );
        }
    }

    /**
     * Reads only the root element; any siblings at document level are not looked at.
     */
    public void setup(Document element) {
        setup( element.getDocumentElement() );
    }

    /**
     * Runs init directly, so an element with another name or without an ID is still read attribute
     * by attribute.
     */
    public void setup(Element element) {
        init( element );
    }

    /**
     * Pops the element without checking it; init calls this only after isMatch has accepted the
     * element on top, and other callers need the same check.
     */
    public void setup(RStack stack) {
        Element element = stack.popElement();
        init( element );
    }

    /**
     * Replaces the whole state of this object from element. Every attribute field is overwritten,
     * including those the element lacks, and the child list is rebuilt.
     */
    private void init(Element element) {
        // A stack over this element's children; the loop below pops them one at a time as children
        // are built.
        RStack stack = new RStack( element );
        // The element is handed to the context before any attribute is read or any child is built.
        rNSContext_.declareNamespace( element );
        
        // Unqualified attributes are looked up by local name only, through URelaxer.
        descriptiveName_ = URelaxer.getAttributePropertyAsString( element , "DescriptiveName" );
        mediaType_ = URelaxer.getAttributePropertyAsString( element , "MediaType" );
        dimension_ = URelaxer.getAttributePropertyAsString( element , "Dimension" );
        class_ = URelaxer.getAttributePropertyAsString( element , "Class" );
        productID_ = URelaxer.getAttributePropertyAsString( element , "ProductID" );
        // Qualified attributes use URelaxer2 with the second namespace string. The same string
        // appears in makeElement and in all three text writers, and a mismatch in any one place
        // would lose the attribute on a round trip.
        mediaAnchor_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "MediaAnchor" );
        brand_ = URelaxer.getAttributePropertyAsString( element , "Brand" );
        // ID is read like any other attribute, so on this path the empty default from the
        // no-argument constructor is overwritten.
        ID_ = URelaxer.getAttributePropertyAsString( element , "ID" );
        gutterSize_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "GutterSize" );
        invalidArea_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "InvalidArea" );
        status_ = URelaxer.getAttributePropertyAsString( element , "Status" );
        plateName_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "PlateName" );
        centerOffset_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "CenterOffset" );
        mediaUnit_ = URelaxer.getAttributePropertyAsString( element , "MediaUnit" );
        standardPaperSize_ = URelaxer.getAttributePropertyAsString( element , "StandardPaperSize" );
        stockType_ = URelaxer.getAttributePropertyAsString( element , "StockType" );
        // Read as an Integer object so that an absent Grade can stay null instead of becoming a
        // number.
        grade_ = URelaxer.getAttributePropertyAsIntObject( element , "Grade" );
        thickness_ = URelaxer.getAttributePropertyAsString( element , "Thickness" );
        weight_ = URelaxer.getAttributePropertyAsString( element , "Weight" );
        grainDirection_ = URelaxer.getAttributePropertyAsString( element , "GrainDirection" );
        validAreaOfLayout_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "ValidAreaOfLayout" );
        invalidAreaOfPartsList_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "InvalidAreaOfPartsList" );
        orientaion_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "Orientaion" );
        refAnchor_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RefAnchor" );
        anchor_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "Anchor" );
        refAnchorOffset_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RefAnchorOffset" );
        offset_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "Offset" );
        allocateRef_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "AllocateRef" );
        havePunchedHole_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "HavePunchedHole" );

        // Cleared so that repeated setup calls on one object do not pile up children.
        media_.clear();
        // The loop stops at the first child element that isMatch rejects, and later siblings are
        // never examined even if they are valid Media. For children Media, Other, Media, only the
        // first becomes a child.
        while( isMatch( stack ) ) {
            // The new child pops its own element off the shared stack and parses its own subtree
            // recursively; addMedia then sets its parent link to this object.
            this.addMedia( new Media( stack ) );
        }
        
    }

    /**
     * Makes a deep copy through the copy constructor instead of super.clone. No
     * CloneNotSupportedException can arise, and the copy gets its own child list and its own
     * namespace context.
     */
    @Override
    public Object clone() {
        return new Media( this );
    }

    /**
     * Appends one new Media element, with its whole subtree, to parent. When parent is a Document,
     * the element becomes the root, and the DOM rule of a single root element applies, so the
     * Document must not have one yet.
     */
    public void makeElement(Node parent) {
        // A Document is its own owner; any other node is asked for its owner document, so the new
        // element belongs to the same document and can be appended to parent.
        Document document = (parent instanceof Document)
                          ? (Document)parent
                          : parent.getOwnerDocument();
        // The element is created in the target namespace with local name Media and no prefix in
        // its qualified name.
        Element current = document.createElementNS( TARGET_NAMESPACE , "Media" );
        // The new element is passed to the namespace context before any attribute is added to it.
        rNSContext_.setupNamespace( current );
        // Each attribute is written only when its field is non-null; an empty string still
        // produces an attribute.
        if (descriptiveName_!=null) {
            URelaxer.setAttributePropertyByString( current , "DescriptiveName" , descriptiveName_ );
        }
        if (mediaType_!=null) {
            URelaxer.setAttributePropertyByString( current , "MediaType" , mediaType_ );
        }
        if (dimension_!=null) {
            URelaxer.setAttributePropertyByString( current , "Dimension" , dimension_ );
        }
        if (class_!=null) {
            URelaxer.setAttributePropertyByString( current , "Class" , class_ );
        }
        if (productID_!=null) {
            URelaxer.setAttributePropertyByString( current , "ProductID" , productID_ );
        }
        if (mediaAnchor_!=null) {
            // Qualified attributes also pass the context, so URelaxer2 can form the attribute name
            // for the second namespace.
            URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "MediaAnchor" , mediaAnchor_ , rNSContext_ );
        }
        if (brand_!=null) {
            URelaxer.setAttributePropertyByString( current , "Brand" , brand_ );
        }
        // ID is written only when non-null, just like the optional attributes; nothing here
        // enforces the ID that isMatch requires on input.
        if (ID_!=null) {
            URelaxer.setAttributePropertyByString( current , "ID" , ID_ );
        }
        if (gutterSize_!=null) {
            URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "GutterSize" , gutterSize_ , rNSContext_ );
        }
        if (invalidArea_!=null) {
            URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "InvalidArea" , invalidArea_ , rNSContext_ );
        }
        // Tests the field, not getStatus(), so the "Available" default never reaches the output.
        if (status_!=null) {
            URelaxer.setAttributePropertyByString( current , "Status" , status_ );
        }
        if (plateName_!=null) {
            URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "PlateName" , plateName_ , rNSContext_ );
        }
        if (centerOffset_!=null) {
            URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "CenterOffset" , centerOffset_ , rNSContext_ );
        }
        // Likewise, the "Sheet" default of getMediaUnit is never written.
        if (mediaUnit_!=null) {
            URelaxer.setAttributePropertyByString( current , "MediaUnit" , mediaUnit_ );
        }
        if (standardPaperSize_!=null) {
            URelaxer.setAttributePropertyByString( current , "StandardPaperSize" , standardPaperSize_ );
        }
        if (stockType_!=null) {
            URelaxer.setAttributePropertyByString( current , "StockType" , stockType_ );
        }
        // Written through the integer form of the setter, and only when a value is present, so the
        // -1 that getGrade reports for an absent Grade never appears.
        if (grade_!=null) {
            URelaxer.setAttributePropertyByInt( current , "Grade" , grade_ );
        }
        if (thickness_!=null) {
            URelaxer.setAttributePropertyByString( current , "Thickness" , thickness_ );
        }
        if (weight_!=null) {
            URelaxer.setAttributePropertyByString( current , "Weight" , weight_ );
        }
        if (grainDirection_!=null) {
            URelaxer.setAttributePropertyByString( current , "GrainDirection" , grainDirection_ );
        }
        if (validAreaOfLayout_!=null) {
            URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "ValidAreaOfLayout" , validAreaOfLayout_ , rNSContext_ );
        }
        if (invalidAreaOfPartsList_!=null) {
            URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "InvalidAreaOfPartsList" , invalidAreaOfPartsList_ , rNSContext_ );
        }
        if (orientaion_!=null) {
            URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "Orientaion" , orientaion_ , rNSContext_ );
        }
        if (refAnchor_!=null) {
            URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RefAnchor" , refAnchor_ , rNSContext_ );
        }
        if (anchor_!=null) {
            URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "Anchor" , anchor_ , rNSContext_ );
        }
        if (refAnchorOffset_!=null) {
            URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RefAnchorOffset" , refAnchorOffset_ , rNSContext_ );
        }
        if (offset_!=null) {
            URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "Offset" , offset_ , rNSContext_ );
        }
        if (allocateRef_!=null) {
            URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "AllocateRef" , allocateRef_ , rNSContext_ );
        }
        if (havePunchedHole_!=null) {
            URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "HavePunchedHole" , havePunchedHole_ , rNSContext_ );
        }

        // Children are built into current, in list order, before current itself is attached, so
        // the element is complete when it enters the tree. Every entry must be non-null, because
        // each one is cast and called.
        int size = media_.size();
        for (int ii=0; ii<size; ++ii) {
            ((Media)media_.get( ii )).makeElement( current );
        }
        
        // Attached last; if anything above throws, parent has not been changed.
        parent.appendChild( current );
    }

    /**
     * Converts the file to a URL and parses from there, so files and URLs share one path.
     */
    public void setup(File xmlFile)
        throws IOException,
               SAXException,
               ParserConfigurationException {
        setup( xmlFile.toURL() );
    }

    /**
     * Hands the string to UJAXP unchanged; the parsed document then flows through setup(Document)
     * into init.
     */
    public void setup(String urlString)
        throws IOException,
               SAXException,
               ParserConfigurationException {
        setup( UJAXP.getDocument( urlString , 2 ) );
    }

    /**
     * Like every parsing overload below, this ends in setup(Document), so init always receives the
     * root element of a freshly parsed document.
     */
    public void setup(URL xmlUrl)
        throws IOException,
               SAXException,
               ParserConfigurationException {
        setup( UJAXP.getDocument( xmlUrl , 2 ) );
    }

    /**
     * Parses from a byte stream; the resulting root replaces this object's attributes and
     * children.
     */
    public void setup(InputStream xmlStream)
        throws IOException,
               SAXException,
               ParserConfigurationException {
        setup( UJAXP.getDocument( xmlStream , 2 ) );
    }

    /**
     * Parses from an InputSource; the result goes the same way as the other overloads.
     */
    public void setup(InputSource xmlSource)
        throws IOException,
               SAXException,
               ParserConfigurationException {
        setup( UJAXP.getDocument( xmlSource , 2 ) );
    }

    /**
     * Parses from a character stream; the result goes the same way as the other overloads.
     */
    public void setup(Reader xmlReader)
        throws IOException,
               SAXException,
               ParserConfigurationException {
        setup( UJAXP.getDocument( xmlReader , 2 ) );
    }
    
    /**
     * Builds a new empty document and makes this Media, with its subtree, its only root element.
     */
    public Document makeDocument()
        throws ParserConfigurationException {
        Document document = UJAXP.makeDocument();
        makeElement( document );
        return document;
    }

    /**
     * Returns the live context, not a copy, so changes made through it affect later output of this
     * object.
     */
    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }

    /**
     * Replaces the context that init, makeElement and the text writers use; it must be non-null
     * before any of them runs, because each dereferences it.
     */
    public final void rSetRNSContext(RNSContext rNSContext) {
        rNSContext_ = rNSContext;
    }

    public final String getDescriptiveName() {
        return descriptiveName_;
    }

    public final void setDescriptiveName(String descriptiveName) {
        descriptiveName_ = descriptiveName;
    }

    public final String getMediaType() {
        return mediaType_;
    }

    public final void setMediaType(String mediaType) {
        mediaType_ = mediaType;
    }

    public final String getDimension() {
        return dimension_;
    }

    public final void setDimension(String dimension) {
        dimension_ = dimension;
    }

    /**
     * The Class attribute is reached as AttClass because class is a Java keyword and getClass is
     * already final on Object.
     */
    public final String getAttClass() {
        return class_;
    }

    public final void setAttClass(String class2) {
        class_ = class2;
    }

    public final String getProductID() {
        return productID_;
    }

    public final void setProductID(String productID) {
        productID_ = productID;
    }

    public final String getMediaAnchor() {
        return mediaAnchor_;
    }

    public final void setMediaAnchor(String mediaAnchor) {
        mediaAnchor_ = mediaAnchor;
    }

    public final String getBrand() {
        return brand_;
    }

    public final void setBrand(String brand) {
        brand_ = brand;
    }

    public final String getID() {
        return ID_;
    }

    public final void setID(String iD) {
        ID_ = iD;
    }

    public final String getGutterSize() {
        return gutterSize_;
    }

    public final void setGutterSize(String gutterSize) {
        gutterSize_ = gutterSize;
    }

    public final String getInvalidArea() {
        return invalidArea_;
    }

    public final void setInvalidArea(String invalidArea) {
        invalidArea_ = invalidArea;
    }

    /**
     * Returns "Available" when the attribute is absent, so a non-null result does not show that
     * Status was given; the field-based guards in the writers make that distinction.
     */
    public final String getStatus() {
        if (status_==null) {
            return "Available";
        }
        return status_;
    }

    public final void setStatus(String status) {
        status_ = status;
    }

    public final String getPlateName() {
        return plateName_;
    }

    public final void setPlateName(String plateName) {
        plateName_ = plateName;
    }

    public final String getCenterOffset() {
        return centerOffset_;
    }

    public final void setCenterOffset(String centerOffset) {
        centerOffset_ = centerOffset;
    }

    /**
     * Returns "Sheet" when the attribute is absent, with the same caveat as getStatus.
     */
    public final String getMediaUnit() {
        if (mediaUnit_==null) {
            return "Sheet";
        }
        return mediaUnit_;
    }

    public final void setMediaUnit(String mediaUnit) {
        mediaUnit_ = mediaUnit;
    }

    public final String getStandardPaperSize() {
        return standardPaperSize_;
    }

    public final void setStandardPaperSize(String standardPaperSize) {
        standardPaperSize_ = standardPaperSize;
    }

    public final String getStockType() {
        return stockType_;
    }

    public final void setStockType(String stockType) {
        stockType_ = stockType;
    }

    /**
     * Uses -1 for an absent Grade, so a stored -1 and no value look the same here; checkGrade or
     * getGradeAsInteger tell them apart. With no Grade this returns -1; with Grade 3 it returns 3.
     */
    public int getGrade() {
        return (grade_==null)
             ? -1
             : grade_.intValue();
    }

    /**
     * For example, getGrade(0) returns 0 when Grade is absent and the stored value otherwise.
     */
    public int getGrade(int defaultValue) {
        return (grade_==null)
             ? defaultValue
             : grade_.intValue();
    }

    /**
     * Returns null when Grade is absent; setup(Media) relies on this to copy absence as absence.
     */
    public Integer getGradeAsInteger() {
        return grade_;
    }

    /**
     * True exactly when a Grade value is stored, including a stored -1.
     */
    public boolean checkGrade() {
        return (grade_!=null);
    }

    /**
     * Boxes the int, so Grade becomes present whatever the number.
     */
    public void setGrade(int grade) {
        grade_ = new Integer( grade );
    }

    /**
     * Passing null makes Grade absent again.
     */
    public void setGrade(Integer grade) {
        grade_ = grade;
    }

    public final String getThickness() {
        return thickness_;
    }

    public final void setThickness(String thickness) {
        thickness_ = thickness;
    }

    public final String getWeight() {
        return weight_;
    }

    public final void setWeight(String weight) {
        weight_ = weight;
    }

    public final String getGrainDirection() {
        return grainDirection_;
    }

    public final void setGrainDirection(String grainDirection) {
        grainDirection_ = grainDirection;
    }

    public final String getValidAreaOfLayout() {
        return validAreaOfLayout_;
    }

    public final void setValidAreaOfLayout(String validAreaOfLayout) {
        validAreaOfLayout_ = validAreaOfLayout;
    }

    public final String getInvalidAreaOfPartsList() {
        return invalidAreaOfPartsList_;
    }

    public final void setInvalidAreaOfPartsList(String invalidAreaOfPartsList) {
        invalidAreaOfPartsList_ = invalidAreaOfPartsList;
    }

    public final String getOrientaion() {
        return orientaion_;
    }

    public final void setOrientaion(String orientaion) {
        orientaion_ = orientaion;
    }

    public final String getRefAnchor() {
        return refAnchor_;
    }

    public final void setRefAnchor(String refAnchor) {
        refAnchor_ = refAnchor;
    }

    public final String getAnchor() {
        return anchor_;
    }

    public final void setAnchor(String anchor) {
        anchor_ = anchor;
    }

    public final String getRefAnchorOffset() {
        return refAnchorOffset_;
    }

    public final void setRefAnchorOffset(String refAnchorOffset) {
        refAnchorOffset_ = refAnchorOffset;
    }

    public final String getOffset() {
        return offset_;
    }

    public final void setOffset(String offset) {
        offset_ = offset;
    }

    public final String getAllocateRef() {
        return allocateRef_;
    }

    public final void setAllocateRef(String allocateRef) {
        allocateRef_ = allocateRef;
    }

    public final String getHavePunchedHole() {
        return havePunchedHole_;
    }

    public final void setHavePunchedHole(String havePunchedHole) {
        havePunchedHole_ = havePunchedHole;
    }

    /**
     * Returns a fresh array in list order. Replacing its entries does not change the list, but the
     * Media objects in it are the same instances this object holds.
     */
    public final Media[] getMedia() {
        Media[] array = new Media[media_.size()]; 
        return (Media[])media_.toArray( array );
    }

    /**
     * Replaces all children, and an empty array leaves none. Neither the array nor any of its
     * entries may be null, because the second loop calls a method on each entry.
     */
    public final void setMedia(Media[] media) {
        media_.clear();
        for (int ii=0; ii<media.length; ++ii) {
            this.addMedia( media[ii] );
        }
        for (int ii=0; ii<media.length; ++ii) {
            media[ii].rSetParentRNode( this );
        }
    }

    /**
     * Leaves exactly one entry; passing null leaves a single null entry rather than an empty list.
     */
    public final void setMedia(Media media) {
        media_.clear();
        this.addMedia( media );
        if (media!=null) {
            media.rSetParentRNode( this );
        }
    }

    /**
     * Appends in array order after the existing children; entries must be non-null for the same
     * reason as in setMedia(Media[]).
     */
    public final void addMedia(Media[] media) {
        for (int ii=0; ii<media.length; ++ii) {
            this.addMedia( media[ii] );
        }
        for (int ii=0; ii<media.length; ++ii) {
            media[ii].rSetParentRNode( this );
        }
    }

    /**
     * Appends without checking for duplicates or for an existing parent. A Media added to two
     * containers sits in both lists, and its parent link names the last one.
     */
    public final void addMedia(Media media) {
        media_.add( media );
        if (media!=null) {
            media.rSetParentRNode( this );
        }
    }

    /**
     * Counts null entries too.
     */
    public final int sizeMedia() {
        return media_.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to sizeMedia()-1.
     */
    public final Media getMedia(int index) {
        return (Media)media_.get( index ); 
    }

    /**
     * Replaces the entry at index; the replaced child keeps its old parent link.
     */
    public final void setMedia(int index, Media media) {
        media_.set( index , media ); 
        if (media!=null) {
            media.rSetParentRNode( this );
        }
    }

    /**
     * Inserts at index and shifts later children up by one; an index equal to sizeMedia() appends.
     */
    public final void addMedia(int index, Media media) {
        media_.add( index , media ); 
        if (media!=null) {
            media.rSetParentRNode( this );
        }
    }

    /**
     * Removes by position and shifts later children down; the removed child still names this
     * object as its parent.
     */
    public final void removeMedia(int index) {
        media_.remove( index ); 
    }

    /**
     * Removes the first entry equal to the argument. Media does not override equals, so the match
     * is by identity, and any second occurrence of the same object stays in the list.
     */
    public final void removeMedia(Media media) {
        media_.remove( media ); 
    }

    /**
     * Empties the list; the parent links of the former children are left as they were.
     */
    public final void clearMedia() {
        media_.clear();
    }

    /**
     * Returns only the element markup, with no XML declaration in front of it.
     */
    public String makeTextDocument() {
        StringBuffer buffer = new StringBuffer();
        makeTextElement( buffer );
        return new String( buffer );
    }
    
    /**
     * Writes this element and its subtree as text into buffer. The three makeTextElement variants
     * differ only in the sink, and they must be kept in step with each other and with makeElement
     * whenever an attribute is added or renamed.
     */
    public void makeTextElement(StringBuffer buffer) {
        // The element name uses the prefix the context maps the target namespace to; the same
        // prefix is reused for the end tag.
        String localPrefix = rNSContext_.getPrefixByUri( TARGET_NAMESPACE );
        buffer.append( "<" );
        URelaxer.makeQName( localPrefix , "Media" , buffer );
        // Namespace declarations follow the element name and come before all attributes.
        rNSContext_.makeNSMappings( buffer );
        if (descriptiveName_!=null) {
            buffer.append( " " );
            // An empty namespace string gives an unqualified attribute name.
            rNSContext_.makeQName( "" , "DescriptiveName" , buffer );
            buffer.append( "=\"" );
            // The value passes through URelaxer.escapeAttrQuot before it is placed between the
            // double quotes.
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getDescriptiveName())) );
            buffer.append( "\"" );
        }
        if (mediaType_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "" , "MediaType" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getMediaType())) );
            buffer.append( "\"" );
        }
        if (dimension_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "" , "Dimension" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getDimension())) );
            buffer.append( "\"" );
        }
        if (class_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "" , "Class" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getAttClass())) );
            buffer.append( "\"" );
        }
        if (productID_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "" , "ProductID" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getProductID())) );
            buffer.append( "\"" );
        }
        if (mediaAnchor_!=null) {
            buffer.append( " " );
            // Qualified attribute names are formed by the context from the second namespace
            // string.
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "MediaAnchor" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getMediaAnchor())) );
            buffer.append( "\"" );
        }
        if (brand_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "" , "Brand" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getBrand())) );
            buffer.append( "\"" );
        }
        if (ID_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "" , "ID" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getID())) );
            buffer.append( "\"" );
        }
        if (gutterSize_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "GutterSize" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getGutterSize())) );
            buffer.append( "\"" );
        }
        if (invalidArea_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "InvalidArea" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getInvalidArea())) );
            buffer.append( "\"" );
        }
        if (status_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "" , "Status" , buffer );
            buffer.append( "=\"" );
            // The guard tests the field, so getStatus here returns only the stored value and never
            // its default.
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getStatus())) );
            buffer.append( "\"" );
        }
        if (plateName_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "PlateName" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getPlateName())) );
            buffer.append( "\"" );
        }
        if (centerOffset_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "CenterOffset" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getCenterOffset())) );
            buffer.append( "\"" );
        }
        if (mediaUnit_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "" , "MediaUnit" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getMediaUnit())) );
            buffer.append( "\"" );
        }
        if (standardPaperSize_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "" , "StandardPaperSize" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getStandardPaperSize())) );
            buffer.append( "\"" );
        }
        if (stockType_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "" , "StockType" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getStockType())) );
            buffer.append( "\"" );
        }
        if (grade_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "" , "Grade" , buffer );
            buffer.append( "=\"" );
            // Grade is written without escaping because it is a number, and only when present, so
            // -1 is never written for an absent Grade.
            buffer.append( URelaxer.getString(getGrade()) );
            buffer.append( "\"" );
        }
        if (thickness_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "" , "Thickness" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getThickness())) );
            buffer.append( "\"" );
        }
        if (weight_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "" , "Weight" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getWeight())) );
            buffer.append( "\"" );
        }
        if (grainDirection_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "" , "GrainDirection" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getGrainDirection())) );
            buffer.append( "\"" );
        }
        if (validAreaOfLayout_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "ValidAreaOfLayout" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getValidAreaOfLayout())) );
            buffer.append( "\"" );
        }
        if (invalidAreaOfPartsList_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "InvalidAreaOfPartsList" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getInvalidAreaOfPartsList())) );
            buffer.append( "\"" );
        }
        if (orientaion_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "Orientaion" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getOrientaion())) );
            buffer.append( "\"" );
        }
        if (refAnchor_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RefAnchor" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getRefAnchor())) );
            buffer.append( "\"" );
        }
        if (anchor_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "Anchor" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getAnchor())) );
            buffer.append( "\"" );
        }
        if (refAnchorOffset_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RefAnchorOffset" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getRefAnchorOffset())) );
            buffer.append( "\"" );
        }
        if (offset_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "Offset" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getOffset())) );
            buffer.append( "\"" );
        }
        if (allocateRef_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "AllocateRef" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getAllocateRef())) );
            buffer.append( "\"" );
        }
        if (havePunchedHole_!=null) {
            buffer.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "HavePunchedHole" , buffer );
            buffer.append( "=\"" );
            buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString(getHavePunchedHole())) );
            buffer.append( "\"" );
        }
        // The start tag is closed even when there are no children, so an empty Media is written as
        // a start tag followed directly by its end tag, never as a self-closing tag.
        buffer.append( ">" );

        // Children follow in list order, each writing its own subtree into the same buffer; null
        // entries are not allowed here.
        int size = media_.size();
        for (int ii=0; ii<size; ++ii) {
            ((Media)media_.get( ii )).makeTextElement( buffer );
        }
        // The end tag is written unconditionally, with the prefix looked up at the start.
        buffer.append( "</" );
        URelaxer.makeQName( localPrefix , "Media" , buffer );
        buffer.append( ">" );
    }
    
    /**
     * Writer variant of the same output. An IOException from the writer stops the output midway
     * and leaves whatever was already written in the writer.
     */
    public void makeTextElement(Writer out)
        throws IOException {
        String localPrefix = rNSContext_.getPrefixByUri( TARGET_NAMESPACE );
        out.write( "<" );
        URelaxer.makeQName( localPrefix , "Media" , out );
        rNSContext_.makeNSMappings( out );
        if (descriptiveName_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "" , "DescriptiveName" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getDescriptiveName())) );
            out.write( "\"" );
        }
        if (mediaType_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "" , "MediaType" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getMediaType())) );
            out.write( "\"" );
        }
        if (dimension_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "" , "Dimension" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getDimension())) );
            out.write( "\"" );
        }
        if (class_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "" , "Class" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getAttClass())) );
            out.write( "\"" );
        }
        if (productID_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "" , "ProductID" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getProductID())) );
            out.write( "\"" );
        }
        if (mediaAnchor_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "MediaAnchor" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getMediaAnchor())) );
            out.write( "\"" );
        }
        if (brand_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "" , "Brand" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getBrand())) );
            out.write( "\"" );
        }
        if (ID_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "" , "ID" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getID())) );
            out.write( "\"" );
        }
        if (gutterSize_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "GutterSize" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getGutterSize())) );
            out.write( "\"" );
        }
        if (invalidArea_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "InvalidArea" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getInvalidArea())) );
            out.write( "\"" );
        }
        if (status_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "" , "Status" , out );
            out.write( "=\"" );
            // As in the buffer variant, this runs only when the field is set, so the default is
            // never written.
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getStatus())) );
            out.write( "\"" );
        }
        if (plateName_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "PlateName" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getPlateName())) );
            out.write( "\"" );
        }
        if (centerOffset_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "CenterOffset" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getCenterOffset())) );
            out.write( "\"" );
        }
        if (mediaUnit_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "" , "MediaUnit" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getMediaUnit())) );
            out.write( "\"" );
        }
        if (standardPaperSize_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "" , "StandardPaperSize" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getStandardPaperSize())) );
            out.write( "\"" );
        }
        if (stockType_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "" , "StockType" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getStockType())) );
            out.write( "\"" );
        }
        if (grade_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "" , "Grade" , out );
            out.write( "=\"" );
            // Numeric and unescaped, and reached only when Grade is present.
            out.write( URelaxer.getString(getGrade()) );
            out.write( "\"" );
        }
        if (thickness_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "" , "Thickness" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getThickness())) );
            out.write( "\"" );
        }
        if (weight_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "" , "Weight" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getWeight())) );
            out.write( "\"" );
        }
        if (grainDirection_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "" , "GrainDirection" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getGrainDirection())) );
            out.write( "\"" );
        }
        if (validAreaOfLayout_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "ValidAreaOfLayout" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getValidAreaOfLayout())) );
            out.write( "\"" );
        }
        if (invalidAreaOfPartsList_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "InvalidAreaOfPartsList" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getInvalidAreaOfPartsList())) );
            out.write( "\"" );
        }
        if (orientaion_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "Orientaion" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getOrientaion())) );
            out.write( "\"" );
        }
        if (refAnchor_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RefAnchor" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getRefAnchor())) );
            out.write( "\"" );
        }
        if (anchor_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "Anchor" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getAnchor())) );
            out.write( "\"" );
        }
        if (refAnchorOffset_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RefAnchorOffset" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getRefAnchorOffset())) );
            out.write( "\"" );
        }
        if (offset_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "Offset" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getOffset())) );
            out.write( "\"" );
        }
        if (allocateRef_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "AllocateRef" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getAllocateRef())) );
            out.write( "\"" );
        }
        if (havePunchedHole_!=null) {
            out.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "HavePunchedHole" , out );
            out.write( "=\"" );
            out.write( URelaxer.escapeAttrQuot( URelaxer.getString(getHavePunchedHole())) );
            out.write( "\"" );
        }
        // Closes the start tag even when the child list is empty.
        out.write( ">" );

        int size = media_.size();
        for (int ii=0; ii<size; ++ii) {
            ((Media)media_.get( ii )).makeTextElement( out );
        }
        out.write( "</" );
        URelaxer.makeQName( localPrefix , "Media" , out );
        out.write( ">" );
    }
    
    /**
     * PrintWriter variant of the same output. PrintWriter does not throw IOException, so write
     * failures are not reported here and show only through the writer's checkError.
     */
    public void makeTextElement(PrintWriter out) {
        String localPrefix = rNSContext_.getPrefixByUri( TARGET_NAMESPACE );
        out.print( "<" );
        URelaxer.makeQName( localPrefix , "Media" , out );
        rNSContext_.makeNSMappings( out );
        if (descriptiveName_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "" , "DescriptiveName" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getDescriptiveName())) );
            out.print( "\"" );
        }
        if (mediaType_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "" , "MediaType" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getMediaType())) );
            out.print( "\"" );
        }
        if (dimension_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "" , "Dimension" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getDimension())) );
            out.print( "\"" );
        }
        if (class_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "" , "Class" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getAttClass())) );
            out.print( "\"" );
        }
        if (productID_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "" , "ProductID" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getProductID())) );
            out.print( "\"" );
        }
        if (mediaAnchor_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "MediaAnchor" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getMediaAnchor())) );
            out.print( "\"" );
        }
        if (brand_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "" , "Brand" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getBrand())) );
            out.print( "\"" );
        }
        if (ID_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "" , "ID" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getID())) );
            out.print( "\"" );
        }
        if (gutterSize_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "GutterSize" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getGutterSize())) );
            out.print( "\"" );
        }
        if (invalidArea_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "InvalidArea" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getInvalidArea())) );
            out.print( "\"" );
        }
        if (status_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "" , "Status" , out );
            out.print( "=\"" );
            // Guarded by the field, as in the other variants.
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getStatus())) );
            out.print( "\"" );
        }
        if (plateName_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "PlateName" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getPlateName())) );
            out.print( "\"" );
        }
        if (centerOffset_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "CenterOffset" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getCenterOffset())) );
            out.print( "\"" );
        }
        if (mediaUnit_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "" , "MediaUnit" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getMediaUnit())) );
            out.print( "\"" );
        }
        if (standardPaperSize_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "" , "StandardPaperSize" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getStandardPaperSize())) );
            out.print( "\"" );
        }
        if (stockType_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "" , "StockType" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getStockType())) );
            out.print( "\"" );
        }
        if (grade_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "" , "Grade" , out );
            out.print( "=\"" );
            // Numeric and unescaped, and reached only when Grade is present.
            out.print( URelaxer.getString(getGrade()) );
            out.print( "\"" );
        }
        if (thickness_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "" , "Thickness" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getThickness())) );
            out.print( "\"" );
        }
        if (weight_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "" , "Weight" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getWeight())) );
            out.print( "\"" );
        }
        if (grainDirection_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "" , "GrainDirection" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getGrainDirection())) );
            out.print( "\"" );
        }
        if (validAreaOfLayout_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "ValidAreaOfLayout" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getValidAreaOfLayout())) );
            out.print( "\"" );
        }
        if (invalidAreaOfPartsList_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "InvalidAreaOfPartsList" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getInvalidAreaOfPartsList())) );
            out.print( "\"" );
        }
        if (orientaion_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "Orientaion" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getOrientaion())) );
            out.print( "\"" );
        }
        if (refAnchor_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RefAnchor" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getRefAnchor())) );
            out.print( "\"" );
        }
        if (anchor_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "Anchor" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getAnchor())) );
            out.print( "\"" );
        }
        if (refAnchorOffset_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RefAnchorOffset" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getRefAnchorOffset())) );
            out.print( "\"" );
        }
        if (offset_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "Offset" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getOffset())) );
            out.print( "\"" );
        }
        if (allocateRef_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "AllocateRef" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getAllocateRef())) );
            out.print( "\"" );
        }
        if (havePunchedHole_!=null) {
            out.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "HavePunchedHole" , out );
            out.print( "=\"" );
            out.print( URelaxer.escapeAttrQuot( URelaxer.getString(getHavePunchedHole())) );
            out.print( "\"" );
        }
        // Closes the start tag even when the child list is empty.
        out.print( ">" );

        int size = media_.size();
        for (int ii=0; ii<size; ++ii) {
            ((Media)media_.get( ii )).makeTextElement( out );
        }
        out.print( "</" );
        URelaxer.makeQName( localPrefix , "Media" , out );
        out.print( ">" );
    }
    
    public void makeTextAttribute(StringBuffer buffer) {
    }
    
    public void makeTextAttribute(Writer out)
        throws IOException {
    }
    
    public void makeTextAttribute(PrintWriter out) {
    }
    
    /**
     * Each AsString getter passes the ordinary getter's result, defaults included, through
     * URelaxer.getString.
     */
    public String getDescriptiveNameAsString() {
        return URelaxer.getString(getDescriptiveName());
    }

    public String getMediaTypeAsString() {
        return URelaxer.getString(getMediaType());
    }

    public String getDimensionAsString() {
        return URelaxer.getString(getDimension());
    }

    public String getClassAsString() {
        return URelaxer.getString(getAttClass());
    }

    public String getProductIDAsString() {
        return URelaxer.getString(getProductID());
    }

    public String getMediaAnchorAsString() {
        return URelaxer.getString(getMediaAnchor());
    }

    public String getBrandAsString() {
        return URelaxer.getString(getBrand());
    }

    public String getIDAsString() {
        return URelaxer.getString(getID());
    }

    public String getGutterSizeAsString() {
        return URelaxer.getString(getGutterSize());
    }

    public String getInvalidAreaAsString() {
        return URelaxer.getString(getInvalidArea());
    }

    /**
     * Uses getStatus, so an absent Status yields the string form of "Available" rather than the
     * form of null.
     */
    public String getStatusAsString() {
        return URelaxer.getString(getStatus());
    }

    public String getPlateNameAsString() {
        return URelaxer.getString(getPlateName());
    }

    public String getCenterOffsetAsString() {
        return URelaxer.getString(getCenterOffset());
    }

    /**
     * Uses getMediaUnit, so an absent MediaUnit yields the form of "Sheet".
     */
    public String getMediaUnitAsString() {
        return URelaxer.getString(getMediaUnit());
    }

    public String getStandardPaperSizeAsString() {
        return URelaxer.getString(getStandardPaperSize());
    }

    public String getStockTypeAsString() {
        return URelaxer.getString(getStockType());
    }

    /**
     * Uses getGrade, so an absent Grade is formatted from -1.
     */
    public String getGradeAsString() {
        return URelaxer.getString(getGrade());
    }

    public String getThicknessAsString() {
        return URelaxer.getString(getThickness());
    }

    public String getWeightAsString() {
        return URelaxer.getString(getWeight());
    }

    public String getGrainDirectionAsString() {
        return URelaxer.getString(getGrainDirection());
    }

    public String getValidAreaOfLayoutAsString() {
        return URelaxer.getString(getValidAreaOfLayout());
    }

    public String getInvalidAreaOfPartsListAsString() {
        return URelaxer.getString(getInvalidAreaOfPartsList());
    }

    public String getOrientaionAsString() {
        return URelaxer.getString(getOrientaion());
    }

    public String getRefAnchorAsString() {
        return URelaxer.getString(getRefAnchor());
    }

    public String getAnchorAsString() {
        return URelaxer.getString(getAnchor());
    }

    public String getRefAnchorOffsetAsString() {
        return URelaxer.getString(getRefAnchorOffset());
    }

    public String getOffsetAsString() {
        return URelaxer.getString(getOffset());
    }

    public String getAllocateRefAsString() {
        return URelaxer.getString(getAllocateRef());
    }

    public String getHavePunchedHoleAsString() {
        return URelaxer.getString(getHavePunchedHole());
    }

    /**
     * The ByString setters store the text unchanged; Grade is the only one that parses or checks
     * its value.
     */
    public void setDescriptiveNameByString(String value) {
        setDescriptiveName( value );
    }

    public void setMediaTypeByString(String value) {
        setMediaType( value );
    }

    public void setDimensionByString(String value) {
        setDimension( value );
    }

    public void setClassByString(String value) {
        setAttClass( value );
    }

    public void setProductIDByString(String value) {
        setProductID( value );
    }

    public void setMediaAnchorByString(String value) {
        setMediaAnchor( value );
    }

    public void setBrandByString(String value) {
        setBrand( value );
    }

    public void setIDByString(String value) {
        setID( value );
    }

    public void setGutterSizeByString(String value) {
        setGutterSize( value );
    }

    public void setInvalidAreaByString(String value) {
        setInvalidArea( value );
    }

    public void setStatusByString(String value) {
        setStatus( value );
    }

    public void setPlateNameByString(String value) {
        setPlateName( value );
    }

    public void setCenterOffsetByString(String value) {
        setCenterOffset( value );
    }

    public void setMediaUnitByString(String value) {
        setMediaUnit( value );
    }

    public void setStandardPaperSizeByString(String value) {
        setStandardPaperSize( value );
    }

    public void setStockTypeByString(String value) {
        setStockType( value );
    }

    /**
     * For example, "12" stores 12, while "abc" or null throws NumberFormatException and leaves
     * Grade unchanged.
     */
    public void setGradeByString(String value) {
        setGrade( Integer.parseInt( value ));
    }

    public void setThicknessByString(String value) {
        setThickness( value );
    }

    public void setWeightByString(String value) {
        setWeight( value );
    }

    public void setGrainDirectionByString(String value) {
        setGrainDirection( value );
    }

    public void setValidAreaOfLayoutByString(String value) {
        setValidAreaOfLayout( value );
    }

    public void setInvalidAreaOfPartsListByString(String value) {
        setInvalidAreaOfPartsList( value );
    }

    public void setOrientaionByString(String value) {
        setOrientaion( value );
    }

    public void setRefAnchorByString(String value) {
        setRefAnchor( value );
    }

    public void setAnchorByString(String value) {
        setAnchor( value );
    }

    public void setRefAnchorOffsetByString(String value) {
        setRefAnchorOffset( value );
    }

    public void setOffsetByString(String value) {
        setOffset( value );
    }

    public void setAllocateRefByString(String value) {
        setAllocateRef( value );
    }

    public void setHavePunchedHoleByString(String value) {
        setHavePunchedHole( value );
    }

    /**
     * Renders the element as markup text; if anything throws, it falls back to Object's
     * class-and-hash form.
     */
    @Override
    public String toString() {
        try {
            return makeTextDocument();
        } catch (Exception e) {
            return super.toString();
        }
    }

    /**
     * Returns the containing node last set by an add or set method, or null if none has been set.
     */
    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }

    /**
     * Called by the containers' add and set methods; a plain assignment with no check against the
     * container's child list.
     */
    public final void rSetParentRNode(IRNode parentRNode) {
        parentRNode_ = parentRNode;
    }

    /**
     * Returns the children as a new array in list order, null entries included, with exactly
     * sizeMedia() entries.
     */
    public IRNode[] rGetRNodes() {
        List list = new ArrayList();
        list.addAll( media_ );
        return (IRNode[])list.toArray( new IRNode[list.size()] );
    }

    /**
     * Accepts an element only if it is Media in the target namespace, has an ID attribute and
     * holds nothing but child elements that are accepted in turn, checked recursively down the
     * whole subtree. Because init calls this again for each child it builds, a deep subtree is
     * checked once for each level above it.
     */
    public static boolean isMatch(Element element) {
        if (!URelaxer2.isTargetElement( element , TARGET_NAMESPACE , "Media" ))        
            return false;
        // A private stack over this element's children, so checking never moves the caller's
        // stack.
        RStack stack = new RStack( element );
        // ID is required for acceptance, even though init reads it the same way as the optional
        // attributes.
        if (!URelaxer.hasAttributeHungry( stack , "ID" ))
            return false;
        // consume all nested Media children
        while (isMatchHungry( stack )) {
        }
        // After the accepted Media children are consumed, the element is rejected unless the stack
        // reports isEmptyElement.
        if (!stack.isEmptyElement())
            return false;
        return true;
    }

    /**
     * Peeks without popping; a null top means no further element, which gives false.
     */
    public static boolean isMatch(RStack stack) {
        Element element = stack.peekElement();
        if (element==null)
            return false;
        return isMatch( element );
    }

    /**
     * Works like isMatch(RStack) but pops the element on success, so repeated calls step over
     * consecutive matching siblings and stop at the first one that fails.
     */
    public static boolean isMatchHungry(RStack stack) {
        Element element;
        element = stack.peekElement();
        if (element==null)
            return false;
        if (isMatch( element )) {
            stack.popElement();
            return true;
        }
        return false;
    }

}
