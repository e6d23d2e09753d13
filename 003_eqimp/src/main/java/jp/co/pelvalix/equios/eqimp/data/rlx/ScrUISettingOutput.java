/*
 * Holds the settings carried by one UISetting_Output XML element and converts them between that
 * element and Java fields: one boolean, IsOutputSetting, and eighteen string attributes that are
 * written only when non-null. Input comes through the constructors or setup overloads. File, path,
 * URL, stream, InputSource and Reader are parsed into a DOM Document, whose root element is handed
 * to init, which assigns every field from its attributes. Output goes to a DOM node through
 * makeElement and makeDocument, or to text through three makeTextElement overloads that write the
 * same attributes in the same order. The namespace context in rNSContext_ is shared by both
 * directions: init declares the parsed element's namespaces into it, and every writer asks it for
 * prefixes and mappings. Static isMatch methods test an element for the required attributes before
 * it is read.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Implements Serializable, and rNSContext_ and parentRNode_ are non-transient fields, so
 * serializing an instance also writes those two objects and fails if their runtime classes are not
 * serializable. IRNode and IRNSContainer are met through the rGet and rSet methods and rGetRNodes.
 */
public class ScrUISettingOutput
    implements Serializable, Cloneable, IRNSContainer, IRNode
{
    /**
     * Namespace context bound to this instance and the schema namespace URI. Every reader and
     * writer in this class routes prefixes through it. Because each instance creates its own, a
     * copy made by clone or the copy constructor starts with a fresh context instead of sharing
     * the source's.
     */
    private RNSContext rNSContext_ =
        new RNSContext( this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" );

    /**
     * A primitive, so unlike the string fields it can never be absent; makeElement and all three
     * text writers emit it unconditionally. It starts as true only for objects built without
     * input, since init and the copy setup both overwrite it.
     */
    private boolean             isOutputSetting_ = true;
    private String              deviceName_ = null;
    private String              deviceType_ = null;
    /**
     * WorkStyle and PlacedDirecitionOfFinish are the only string fields with non-null starting
     * values. init reassigns every field, so these defaults survive only for objects made by the
     * no-argument constructor or copied from such an object; they are not fallbacks for attributes
     * missing from parsed input.
     */
    private String              workStyle_ = "WorkAndBack";
    private String              plateSize_ = null;
    private String              paperSizeName_ = null;
    private String              paperSize_ = null;
    private String              grainDirection_ = null;
    private String              originalTemplateFileName_ = null;
    private String              localTemplateFileName_ = null;
    /**
     * Written by local name only, without the schema namespace, both when read in init and when
     * written out; isMatch requires it, together with WorkStyle and the namespaced
     * IsOutputSetting.
     */
    private String              placedDirecitionOfFinish_ = "Parallel";
    private String              refAnchorOfFinish_ = null;
    private String              offset_ = null;
    private String              strippingType_ = null;
    private String              strippingMode_ = null;
    private String              repeatNumber_ = null;
    private String              designedMethodOfClearance_ = null;
    private String              xDireciton_ = null;
    private String              yDirection_ = null;
    /**
     * Link to the enclosing node. It is set only through rSetParentRNode and never by parsing or
     * copying, so a freshly read or cloned object has no parent until a caller assigns one.
     */
    private IRNode              parentRNode_ = null;

    /**
     * Leaves every field at its declaration default. Serializing such an object straight away
     * writes IsOutputSetting, WorkStyle and PlacedDirecitionOfFinish and no other attribute,
     * because the other sixteen string fields are null.
     */
    public ScrUISettingOutput()
    {
    }

    /**
     * Copies the nineteen attribute values from o through setup. The namespace context and the
     * parent link are not taken from o: this object keeps its own new context and a null parent.
     */
    public ScrUISettingOutput( ScrUISettingOutput o )
    {
        setup( o );
    }

    /**
     * Consumes the top element of the stack, because setup pops it before reading. The caller's
     * stack is one element shorter afterwards, whether or not that element was really a
     * UISetting_Output.
     */
    public ScrUISettingOutput( RStack stack )
    {
        setup( stack );
    }

    /**
     * Reads from the document's root element through setup(Document); no check of the root's name
     * is made on the way.
     */
    public ScrUISettingOutput( Document document )
    {
        setup( document );
    }

    /**
     * Reads the element's attributes directly through init; check it with isMatch first if the
     * element may be of another type.
     */
    public ScrUISettingOutput( Element element )
    {
        setup( element );
    }

    /**
     * Reads the file by way of a URL and the shared parsing path. Any I/O, parse or
     * parser-configuration failure propagates, so no partly filled object reaches the caller.
     */
    public ScrUISettingOutput( File file )
        throws
            IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException
    {
        setup( file );
    }

    /**
     * Parses the file at the given path through UJAXP and then reads its root element; failures
     * propagate as the declared exceptions.
     */
    public ScrUISettingOutput( String filePath )
        throws
            IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException
    {
        setup( filePath );
    }

    /**
     * Fetches and parses the document at the URL, then reads its root element. The file
     * constructor ends up on this same path.
     */
    public ScrUISettingOutput( java.net.URL url )
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException
    {
        setup( url );
    }

    /**
     * Parses the stream into a document and reads its root element. The stream is handed to UJAXP
     * as is, and this class does not close it.
     */
    public ScrUISettingOutput( java.io.InputStream inputStream )
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException
    {
        setup( inputStream );
    }

    /**
     * Parses from the InputSource, so its encoding and system identifier settings apply to the
     * parse, then reads the root element.
     */
    public ScrUISettingOutput( org.xml.sax.InputSource inputSource )
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException
    {
        setup( inputSource );
    }

    /**
     * Parses character input from the Reader and reads the root element. The Reader is passed
     * through and not closed here.
     */
    public ScrUISettingOutput( Reader r )
        throws
            IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException
    {
        setup( r );
    }

    /**
     * Copies field by field through the public setters and getters. Strings are immutable, so
     * sharing the references is enough; rNSContext_ and parentRNode_ of this object are left as
     * they are. A null o throws NullPointerException at the first getter call, before any field
     * has changed.
     */
    public void setup( ScrUISettingOutput o )
    {
        setIsOutputSetting( o.getIsOutputSetting() );
        setDeviceName( o.getDeviceName() );
        setDeviceType( o.getDeviceType() );
        setWorkStyle( o.getWorkStyle() );
        setPlateSize( o.getPlateSize() );
        setPaperSizeName( o.getPaperSizeName() );
        setPaperSize( o.getPaperSize() );
        setGrainDirection( o.getGrainDirection() );
        setOriginalTemplateFileName( o.getOriginalTemplateFileName() );
        setLocalTemplateFileName( o.getLocalTemplateFileName() );
        setPlacedDirecitionOfFinish( o.getPlacedDirecitionOfFinish() );
        setRefAnchorOfFinish( o.getRefAnchorOfFinish() );
        setOffset( o.getOffset() );
        setStrippingType( o.getStrippingType() );
        setStrippingMode( o.getStrippingMode() );
        setRepeatNumber( o.getRepeatNumber() );
        setDesignedMethodOfClearance( o.getDesignedMethodOfClearance() );
        setXDireciton( o.getXDireciton() );
        setYDirection( o.getYDirection() );
        return;
    }

    /**
     * Goes straight to the document's root element. A document whose root is some other element is
     * still read as if it were UISetting_Output, so callers that cannot be sure of the root should
     * test it with isMatch first.
     */
    public void setup( Document document )
    {
        setup( document.getDocumentElement() );
        return;
    }

    /**
     * Single entry point into init for element input; the Document, RStack and all parsing
     * overloads end up here or in init.
     */
    public void setup( Element element )
    {
        init( element );
        return;
    }

    /**
     * Pops rather than peeks, so the element is removed from the caller's stack. isMatch(RStack)
     * is the check that leaves the stack alone and can be paired with this method; isMatchHungry
     * already pops on success, and calling both would consume two elements.
     */
    public void setup( RStack rStack )
    {
        init( rStack.popElement() );
        return;
    }

    /**
     * Fills every field from the element's attributes, with no checks or defaults of its own.
     * Fifteen attributes, IsOutputSetting among them, are looked up with the schema namespace URI
     * through URelaxer2. The other four, DeviceType, WorkStyle, PaperSize and
     * PlacedDirecitionOfFinish, are looked up by local name alone through URelaxer. makeElement
     * and the text writers use the same split, so each value is written back under the same kind
     * of name it was read from.
     */
    private void init( Element element )
    {
        new RStack( element );
        // Registers this element's namespace declarations with rNSContext_ before the attributes
        // are read. makeElement and all three text writers consult this same context.
        rNSContext_.declareNamespace( element );
        // The helper converts the attribute to a boolean. No default is applied here, so the field
        // takes whatever the helper yields even when the attribute is missing, and the true set at
        // declaration is lost.
        isOutputSetting_  =
            URelaxer2.getAttributePropertyAsBoolean(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "IsOutputSetting" );
        deviceName_ =
            URelaxer2.getAttributePropertyAsString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "DeviceName" );
        // Local-name lookup with no namespace argument; an attribute of this name that carries a
        // namespace prefix in the input is a different attribute to DOM.
        deviceType_ =
            URelaxer.getAttributePropertyAsString(
                element,
                "DeviceType" );
        // Overwrites the WorkAndBack declaration default with the helper's result. The default
        // does not act as a fallback when the attribute is absent from the element.
        workStyle_ =
            URelaxer.getAttributePropertyAsString(
                element,
                "WorkStyle" );
        plateSize_ =
            URelaxer2.getAttributePropertyAsString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "PlateSize" );
        paperSizeName_ =
            URelaxer2.getAttributePropertyAsString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "PaperSizeName" );
        // Another local-name-only lookup, unlike PaperSizeName just above, which is read in the
        // schema namespace.
        paperSize_ =
            URelaxer.getAttributePropertyAsString(
                element,
                "PaperSize" );
        grainDirection_ =
            URelaxer2.getAttributePropertyAsString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "GrainDirection" );
        originalTemplateFileName_ =
            URelaxer2.getAttributePropertyAsString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "OriginalTemplateFileName" );
        localTemplateFileName_ =
            URelaxer2.getAttributePropertyAsString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "LocalTemplateFileName" );
        // Overwrites the Parallel declaration default in the same way as WorkStyle: the parsed
        // element decides the value, whatever it holds.
        placedDirecitionOfFinish_ =
            URelaxer.getAttributePropertyAsString(
                element,
                "PlacedDirecitionOfFinish" );
        refAnchorOfFinish_ =
            URelaxer2.getAttributePropertyAsString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "RefAnchorOfFinish" );
        offset_ =
            URelaxer2.getAttributePropertyAsString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "Offset" );
        strippingType_ =
            URelaxer2.getAttributePropertyAsString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "StrippingType" );
        strippingMode_ =
            URelaxer2.getAttributePropertyAsString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "StrippingMode" );
        repeatNumber_ =
            URelaxer2.getAttributePropertyAsString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "RepeatNumber" );
        designedMethodOfClearance_ =
            URelaxer2.getAttributePropertyAsString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "DesignedMethodOfClearance" );
        xDireciton_ =
            URelaxer2.getAttributePropertyAsString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "XDireciton" );
        yDirection_ =
            URelaxer2.getAttributePropertyAsString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "YDirection" );
        return;
    }

    /**
     * Builds the copy through the copy constructor instead of super.clone. The copy shares the
     * string values but gets its own namespace context and no parent, and later setter calls on
     * either object do not affect the other.
     */
    public Object clone()
    {
        return
            new ScrUISettingOutput( this );
    }

    /**
     * Creates one UISetting_Output element in the schema namespace and appends it as the last
     * child of parentNode. The owner document is parentNode itself when it is a Document,
     * otherwise the document that owns it. The element first gets its namespace setup, then
     * IsOutputSetting, then each non-null string attribute in field-declaration order.
     */
    public void makeElement( Node parentNode )
    {
        Document document;
        // A Document has no owner document (getOwnerDocument returns null for it in DOM), so this
        // branch is needed for makeDocument, which passes a bare document.
        if ( parentNode instanceof Document ) {
            document =
                ( Document ) parentNode;
        } else {
            document =
                parentNode.getOwnerDocument();
        }
        Element element =
            document.createElementNS(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "UISetting_Output" );
        // Lets the namespace context prepare the new element before any attribute is added. The
        // namespaced setters below receive the same context with each call.
        rNSContext_.setupNamespace( element );
        // Written unconditionally, because a primitive boolean has no absent state.
        URelaxer2.setAttributePropertyByBoolean(
            element,
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
            "IsOutputSetting",
            isOutputSetting_,
            rNSContext_ );
        // Null means absent: an unset field produces no attribute at all rather than an empty one.
        // The same test guards each string attribute that follows.
        if ( deviceName_ != null ) {
            URelaxer2.setAttributePropertyByString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "DeviceName",
                deviceName_,
                rNSContext_ );
        }
        // One of the four attributes written by local name through URelaxer without the context,
        // matching the way init reads it.
        if ( deviceType_ != null ) {
            URelaxer.setAttributePropertyByString(
                element,
                "DeviceType",
                deviceType_ );
        }
        // Written for a default-constructed object, since the field starts as WorkAndBack; it is
        // missing only if a setter or init made it null.
        if ( workStyle_ != null ) {
            URelaxer.setAttributePropertyByString(
                element,
                "WorkStyle",
                workStyle_ );
        }
        if ( plateSize_ != null ) {
            URelaxer2.setAttributePropertyByString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "PlateSize",
                plateSize_,
                rNSContext_ );
        }
        if ( paperSizeName_ != null ) {
            URelaxer2.setAttributePropertyByString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "PaperSizeName",
                paperSizeName_,
                rNSContext_ );
        }
        if ( paperSize_ != null ) {
            URelaxer.setAttributePropertyByString(
                element,
                "PaperSize",
                paperSize_ );
        }
        if ( grainDirection_ != null ) {
            URelaxer2.setAttributePropertyByString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "GrainDirection",
                grainDirection_,
                rNSContext_ );
        }
        if ( originalTemplateFileName_ != null ) {
            URelaxer2.setAttributePropertyByString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "OriginalTemplateFileName",
                originalTemplateFileName_,
                rNSContext_ );
        }
        if ( localTemplateFileName_ != null ) {
            URelaxer2.setAttributePropertyByString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "LocalTemplateFileName",
                localTemplateFileName_,
                rNSContext_ );
        }
        // Also non-null by default, as Parallel, so default objects always carry it in their
        // output.
        if ( placedDirecitionOfFinish_ != null ) {
            URelaxer.setAttributePropertyByString(
                element,
                "PlacedDirecitionOfFinish",
                placedDirecitionOfFinish_ );
        }
        if ( refAnchorOfFinish_ != null ) {
            URelaxer2.setAttributePropertyByString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "RefAnchorOfFinish",
                refAnchorOfFinish_,
                rNSContext_ );
        }
        if ( offset_ != null ) {
            URelaxer2.setAttributePropertyByString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "Offset",
                offset_,
                rNSContext_ );
        }
        if ( strippingType_ != null ) {
            URelaxer2.setAttributePropertyByString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "StrippingType",
                strippingType_,
                rNSContext_ );
        }
        if ( strippingMode_ != null ) {
            URelaxer2.setAttributePropertyByString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "StrippingMode",
                strippingMode_,
                rNSContext_ );
        }
        if ( repeatNumber_ != null ) {
            URelaxer2.setAttributePropertyByString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "RepeatNumber",
                repeatNumber_,
                rNSContext_ );
        }
        if ( designedMethodOfClearance_ != null ) {
            URelaxer2.setAttributePropertyByString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "DesignedMethodOfClearance",
                designedMethodOfClearance_,
                rNSContext_ );
        }
        if ( xDireciton_ != null ) {
            URelaxer2.setAttributePropertyByString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "XDireciton",
                xDireciton_,
                rNSContext_ );
        }
        if ( yDirection_ != null ) {
            URelaxer2.setAttributePropertyByString(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "YDirection",
                yDirection_,
                rNSContext_ );
        }
        // Appended only after all attributes are set, so the node is complete when it enters the
        // tree. For a Document parent this makes the element the root; DOM rejects a second
        // element child on a Document that already has a root.
        parentNode.appendChild( element );
        return;
    }

    /**
     * Converts the file to a URL and reads through setup(URL), so files and URLs share one parsing
     * path and one set of failure modes.
     */
    public void setup( File file )
        throws
            IOException,
            SAXException,
            ParserConfigurationException
    {
        setup( file.toURL() );
        return;
    }

    /**
     * The path, URL, stream, InputSource and Reader overloads all parse through UJAXP.getDocument
     * with the same second argument, then read the root element through setup(Document).
     */
    public void setup( String filePath )
        throws
            IOException,
            SAXException,
            ParserConfigurationException
    {
        // Any parse failure is thrown before setup(Document) runs, so the fields keep their
        // previous values when the input cannot be parsed.
        setup( UJAXP.getDocument( filePath, 2 ) );
        return;
    }

    public void setup( java.net.URL url )
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException
    {
        // Same pattern as the path overload. Only the source handed to UJAXP differs between these
        // overloads.
        setup( UJAXP.getDocument( url, 2 ) );
        return;
    }

    public void setup( java.io.InputStream inputStream )
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException
    {
        // The stream is not closed here; that stays the caller's job.
        setup( UJAXP.getDocument( inputStream, 2 ) );
        return;
    }

    public void setup( org.xml.sax.InputSource inputSource )
        throws
            java.io.IOException,
            org.xml.sax.SAXException,
            javax.xml.parsers.ParserConfigurationException
    {
        // Same parse-then-read pattern as the overloads above.
        setup( UJAXP.getDocument( inputSource, 2 ) );
        return;
    }

    public void setup( Reader r )
        throws
            IOException,
            SAXException,
            ParserConfigurationException
    {
        // Same parse-then-read pattern for character input.
        setup( UJAXP.getDocument( r, 2 ) );
        return;
    }

    /**
     * Builds a fresh document whose root is this object's element. makeElement takes its Document
     * branch, so the new element becomes the document element.
     */
    public Document makeDocument()
        throws
            javax.xml.parsers.ParserConfigurationException
    {
        Document document =
            UJAXP.makeDocument();
        // Must run on the new, still empty document; makeElement appends, and an empty document
        // accepts the element as its root.
        makeElement( document );
        return document;
    }

    /**
     * The context every reader and writer in this object uses; returning it exposes the same
     * instance, not a copy.
     */
    public final RNSContext rGetRNSContext()
    {
        return rNSContext_;
    }

    /**
     * Replacing the context changes the prefixes and mapping declarations that all later output
     * uses. init also declares into whichever context is current when it runs.
     */
    public final void rSetRNSContext( RNSContext nsContext )
    {
        rNSContext_ =
            nsContext;
        return;
    }

    public final boolean getIsOutputSetting()
    {
        return isOutputSetting_;
    }

    /**
     * Plain setters like this one store the value with no check; the string setters below accept
     * null, which drops the attribute from all output.
     */
    public final void setIsOutputSetting(
        boolean isOutputSetting )
    {
        isOutputSetting_ =
            isOutputSetting;
        return;
    }

    public final String getDeviceName()
    {
        return deviceName_;
    }

    public final void setDeviceName(
        String deviceName )
    {
        deviceName_ =
            deviceName;
        return;
    }

    public final String getDeviceType()
    {
        return deviceType_;
    }

    public final void setDeviceType(
        String deviceType )
    {
        deviceType_ =
            deviceType;
        return;
    }

    public final String getWorkStyle()
    {
        return workStyle_;
    }

    public final void setWorkStyle(
        String workStyle )
    {
        workStyle_ =
            workStyle;
        return;
    }

    public final String getPlateSize()
    {
        return plateSize_;
    }

    public final void setPlateSize(
        String plateSize )
    {
        plateSize_ =
            plateSize;
        return;
    }

    public final String getPaperSizeName()
    {
        return paperSizeName_;
    }

    public final void setPaperSizeName(
        String paperSizeName )
    {
        paperSizeName_ =
            paperSizeName;
        return;
    }

    public final String getPaperSize()
    {
        return paperSize_;
    }

    public final void setPaperSize(
        String paperSize )
    {
        paperSize_ =
            paperSize;
        return;
    }

    public final String getGrainDirection()
    {
        return grainDirection_;
    }

    public final void setGrainDirection(
        String grainDirection )
    {
        grainDirection_ =
            grainDirection;
        return;
    }

    public final String getOriginalTemplateFileName()
    {
        return originalTemplateFileName_;
    }

    public final void setOriginalTemplateFileName(
        String originalTemplateFileName )
    {
        originalTemplateFileName_ =
            originalTemplateFileName;
        return;
    }

    public final String getLocalTemplateFileName()
    {
        return localTemplateFileName_;
    }

    public final void setLocalTemplateFileName(
        String localTemplateFileName )
    {
        localTemplateFileName_ =
            localTemplateFileName;
        return;
    }

    public final String getPlacedDirecitionOfFinish()
    {
        return placedDirecitionOfFinish_;
    }

    public final void setPlacedDirecitionOfFinish(
        String placedDirecitionOfFinish )
    {
        placedDirecitionOfFinish_ =
            placedDirecitionOfFinish;
        return;
    }

    public final String getRefAnchorOfFinish()
    {
        return refAnchorOfFinish_;
    }

    public final void setRefAnchorOfFinish(
        String refAnchorOfFinish )
    {
        refAnchorOfFinish_ =
            refAnchorOfFinish;
        return;
    }

    public final String getOffset()
    {
        return offset_;
    }

    public final void setOffset(
        String offset )
    {
        offset_ =
            offset;
        return;
    }

    public final String getStrippingType()
    {
        return strippingType_;
    }

    public final void setStrippingType(
        String strippingType )
    {
        strippingType_ =
            strippingType;
        return;
    }

    public final String getStrippingMode()
    {
        return strippingMode_;
    }

    public final void setStrippingMode(
        String strippingMode )
    {
        strippingMode_ =
            strippingMode;
        return;
    }

    public final String getRepeatNumber()
    {
        return repeatNumber_;
    }

    public final void setRepeatNumber(
        String repeatNumber )
    {
        repeatNumber_ =
            repeatNumber;
        return;
    }

    public final String getDesignedMethodOfClearance()
    {
        return designedMethodOfClearance_;
    }

    public final void setDesignedMethodOfClearance(
        String designedMethodOfClearance )
    {
        designedMethodOfClearance_ =
            designedMethodOfClearance;
        return;
    }

    public final String getXDireciton()
    {
        return xDireciton_;
    }

    public final void setXDireciton(
        String xDireciton )
    {
        xDireciton_ =
            xDireciton;
        return;
    }

    public final String getYDirection()
    {
        return yDirection_;
    }

    public final void setYDirection(
        String yDirection )
    {
        yDirection_ =
            yDirection;
        return;
    }

    /**
     * Returns the element as a string through the StringBuffer writer. The three text writers
     * follow the same sequence of steps and differ only in the sink they write to.
     */
    public String makeTextDocument()
    {
        StringBuffer buf =
            new StringBuffer();
        makeTextElement( buf );
        // Copies the buffer's contents into a new String at this point, so later changes to this
        // object do not change the returned text.
        return new String( buf );
    }

    /**
     * Writes an empty UISetting_Output element as a start tag and an end tag with nothing between
     * them. The element name uses the prefix the context maps to the schema namespace, then the
     * namespace mappings follow, then IsOutputSetting, then each non-null string attribute in the
     * same order as makeElement. For example, with only the defaults set, the output holds
     * IsOutputSetting, WorkStyle and PlacedDirecitionOfFinish.
     */
    public void makeTextElement( StringBuffer buf )
    {
        // Looked up once and reused for both the start and the end tag, so the two names always
        // match even if the context were consulted differently for attributes.
        String prefix =
            rNSContext_.getPrefixByUri( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" );
        buf.append( "<" );
        URelaxer.makeQName(
            prefix,
            "UISetting_Output",
            buf );
        // Mappings go into the start tag right after the element name and ahead of every
        // attribute.
        rNSContext_.makeNSMappings( buf );
        buf.append( " " );
        // Attribute names, unlike the element name, are built by the context from the namespace
        // URI rather than from the prefix found above.
        rNSContext_.makeQName(
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
            "IsOutputSetting",
            buf );
        buf.append( "=\"" );
        // The boolean goes in without escaping; its text form comes from URelaxer.getString. The
        // string values below pass through escapeAttrQuot because they sit inside double quotes.
        buf.append( URelaxer.getString( getIsOutputSetting() ) );
        buf.append( "\"" );
        // The null test mirrors makeElement, so the DOM and text forms of the same object carry
        // the same set of attributes.
        if ( deviceName_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "DeviceName",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getDeviceName() ) ) );
            buf.append( "\"" );
        }
        // An empty namespace is passed so the name is built without the schema prefix, matching
        // the local-name-only lookup in init.
        if ( deviceType_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "",
                "DeviceType",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getDeviceType() ) ) );
            buf.append( "\"" );
        }
        if ( workStyle_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "",
                "WorkStyle",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getWorkStyle() ) ) );
            buf.append( "\"" );
        }
        if ( plateSize_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "PlateSize",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getPlateSize() ) ) );
            buf.append( "\"" );
        }
        if ( paperSizeName_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "PaperSizeName",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getPaperSizeName() ) ) );
            buf.append( "\"" );
        }
        if ( paperSize_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "",
                "PaperSize",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getPaperSize() ) ) );
            buf.append( "\"" );
        }
        if ( grainDirection_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "GrainDirection",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getGrainDirection() ) ) );
            buf.append( "\"" );
        }
        if ( originalTemplateFileName_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "OriginalTemplateFileName",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getOriginalTemplateFileName() ) ) );
            buf.append( "\"" );
        }
        if ( localTemplateFileName_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "LocalTemplateFileName",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getLocalTemplateFileName() ) ) );
            buf.append( "\"" );
        }
        if ( placedDirecitionOfFinish_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "",
                "PlacedDirecitionOfFinish",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getPlacedDirecitionOfFinish() ) ) );
            buf.append( "\"" );
        }
        if ( refAnchorOfFinish_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "RefAnchorOfFinish",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getRefAnchorOfFinish() ) ) );
            buf.append( "\"" );
        }
        if ( offset_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "Offset",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getOffset() ) ) );
            buf.append( "\"" );
        }
        if ( strippingType_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "StrippingType",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getStrippingType() ) ) );
            buf.append( "\"" );
        }
        if ( strippingMode_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "StrippingMode",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getStrippingMode() ) ) );
            buf.append( "\"" );
        }
        if ( repeatNumber_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "RepeatNumber",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getRepeatNumber() ) ) );
            buf.append( "\"" );
        }
        if ( designedMethodOfClearance_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "DesignedMethodOfClearance",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getDesignedMethodOfClearance() ) ) );
            buf.append( "\"" );
        }
        if ( xDireciton_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "XDireciton",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getXDireciton() ) ) );
            buf.append( "\"" );
        }
        if ( yDirection_ != null ) {
            buf.append( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "YDirection",
                buf );
            buf.append( "=\"" );
            buf.append(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getYDirection() ) ) );
            buf.append( "\"" );
        }
        // No child content is ever written: the start tag is closed and immediately followed by
        // the end tag, so the element always appears as an open and close pair.
        buf.append( ">" );
        buf.append( "</" );
        URelaxer.makeQName(
            prefix,
            "UISetting_Output",
            buf );
        buf.append( ">" );
        return;
    }

    /**
     * Same output sequence as the StringBuffer version, written straight to w. An IOException from
     * w stops output partway through, leaving whatever was already written in w.
     */
    public void makeTextElement( Writer w )
        throws
            IOException
    {
        // Same single lookup of the element prefix as in the other writers, shared by the start
        // and the end tag.
        String prefix =
            rNSContext_.getPrefixByUri( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" );
        w.write( "<" );
        URelaxer.makeQName(
            prefix,
            "UISetting_Output",
            w );
        rNSContext_.makeNSMappings( w );
        w.write( " " );
        rNSContext_.makeQName(
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
            "IsOutputSetting",
            w );
        w.write( "=\"" );
        // Unescaped boolean text, exactly as in the StringBuffer version.
        w.write( URelaxer.getString( getIsOutputSetting() ) );
        w.write( "\"" );
        if ( deviceName_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "DeviceName",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getDeviceName() ) ) );
            w.write( "\"" );
        }
        // Local-name attribute with an empty namespace argument, as in the other writers.
        if ( deviceType_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "",
                "DeviceType",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getDeviceType() ) ) );
            w.write( "\"" );
        }
        if ( workStyle_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "",
                "WorkStyle",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getWorkStyle() ) ) );
            w.write( "\"" );
        }
        if ( plateSize_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "PlateSize",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getPlateSize() ) ) );
            w.write( "\"" );
        }
        if ( paperSizeName_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "PaperSizeName",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getPaperSizeName() ) ) );
            w.write( "\"" );
        }
        if ( paperSize_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "",
                "PaperSize",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getPaperSize() ) ) );
            w.write( "\"" );
        }
        if ( grainDirection_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "GrainDirection",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getGrainDirection() ) ) );
            w.write( "\"" );
        }
        if ( originalTemplateFileName_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "OriginalTemplateFileName",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getOriginalTemplateFileName() ) ) );
            w.write( "\"" );
        }
        if ( localTemplateFileName_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "LocalTemplateFileName",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getLocalTemplateFileName() ) ) );
            w.write( "\"" );
        }
        if ( placedDirecitionOfFinish_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "",
                "PlacedDirecitionOfFinish",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getPlacedDirecitionOfFinish() ) ) );
            w.write( "\"" );
        }
        if ( refAnchorOfFinish_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "RefAnchorOfFinish",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getRefAnchorOfFinish() ) ) );
            w.write( "\"" );
        }
        if ( offset_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "Offset",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getOffset() ) ) );
            w.write( "\"" );
        }
        if ( strippingType_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "StrippingType",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getStrippingType() ) ) );
            w.write( "\"" );
        }
        if ( strippingMode_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "StrippingMode",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getStrippingMode() ) ) );
            w.write( "\"" );
        }
        if ( repeatNumber_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "RepeatNumber",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getRepeatNumber() ) ) );
            w.write( "\"" );
        }
        if ( designedMethodOfClearance_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "DesignedMethodOfClearance",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getDesignedMethodOfClearance() ) ) );
            w.write( "\"" );
        }
        if ( xDireciton_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "XDireciton",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getXDireciton() ) ) );
            w.write( "\"" );
        }
        if ( yDirection_ != null ) {
            w.write( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "YDirection",
                w );
            w.write( "=\"" );
            w.write(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getYDirection() ) ) );
            w.write( "\"" );
        }
        // Closes the start tag and writes the end tag with the same prefix, leaving the element
        // empty.
        w.write( ">" );
        w.write( "</" );
        URelaxer.makeQName(
            prefix,
            "UISetting_Output",
            w );
        w.write( ">" );
        return;
    }

    /**
     * PrintWriter variant. PrintWriter.print does not throw IOException, so write errors are
     * recorded in the writer and must be checked by the caller with checkError.
     */
    public void makeTextElement( PrintWriter pw )
    {
        // Same prefix lookup and reuse as in the other two writers.
        String prefix =
            rNSContext_.getPrefixByUri( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" );
        pw.print( "<" );
        URelaxer.makeQName(
            prefix,
            "UISetting_Output",
            pw );
        // Mappings again go before any attribute, as in the other two writers.
        rNSContext_.makeNSMappings( pw );
        pw.print( " " );
        rNSContext_.makeQName(
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
            "IsOutputSetting",
            pw );
        pw.print( "=\"" );
        // Unescaped boolean text, matching the other writers.
        pw.print( URelaxer.getString( getIsOutputSetting() ) );
        pw.print( "\"" );
        if ( deviceName_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "DeviceName",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getDeviceName() ) ) );
            pw.print( "\"" );
        }
        if ( deviceType_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "",
                "DeviceType",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getDeviceType() ) ) );
            pw.print( "\"" );
        }
        if ( workStyle_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "",
                "WorkStyle",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getWorkStyle() ) ) );
            pw.print( "\"" );
        }
        if ( plateSize_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "PlateSize",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getPlateSize() ) ) );
            pw.print( "\"" );
        }
        if ( paperSizeName_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "PaperSizeName",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getPaperSizeName() ) ) );
            pw.print( "\"" );
        }
        if ( paperSize_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "",
                "PaperSize",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getPaperSize() ) ) );
            pw.print( "\"" );
        }
        if ( grainDirection_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "GrainDirection",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getGrainDirection() ) ) );
            pw.print( "\"" );
        }
        if ( originalTemplateFileName_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "OriginalTemplateFileName",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getOriginalTemplateFileName() ) ) );
            pw.print( "\"" );
        }
        if ( localTemplateFileName_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "LocalTemplateFileName",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getLocalTemplateFileName() ) ) );
            pw.print( "\"" );
        }
        if ( placedDirecitionOfFinish_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "",
                "PlacedDirecitionOfFinish",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getPlacedDirecitionOfFinish() ) ) );
            pw.print( "\"" );
        }
        if ( refAnchorOfFinish_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "RefAnchorOfFinish",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getRefAnchorOfFinish() ) ) );
            pw.print( "\"" );
        }
        if ( offset_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "Offset",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getOffset() ) ) );
            pw.print( "\"" );
        }
        if ( strippingType_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "StrippingType",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getStrippingType() ) ) );
            pw.print( "\"" );
        }
        if ( strippingMode_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "StrippingMode",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getStrippingMode() ) ) );
            pw.print( "\"" );
        }
        if ( repeatNumber_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "RepeatNumber",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getRepeatNumber() ) ) );
            pw.print( "\"" );
        }
        if ( designedMethodOfClearance_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "DesignedMethodOfClearance",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getDesignedMethodOfClearance() ) ) );
            pw.print( "\"" );
        }
        if ( xDireciton_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "XDireciton",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getXDireciton() ) ) );
            pw.print( "\"" );
        }
        if ( yDirection_ != null ) {
            pw.print( " " );
            rNSContext_.makeQName(
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "YDirection",
                pw );
            pw.print( "=\"" );
            pw.print(
                URelaxer.escapeAttrQuot(
                    URelaxer.getString(
                        getYDirection() ) ) );
            pw.print( "\"" );
        }
        // Ends the element the same way as the other two writers.
        pw.print( ">" );
        pw.print( "</" );
        URelaxer.makeQName(
            prefix,
            "UISetting_Output",
            pw );
        pw.print( ">" );
        return;
    }

    /**
     * The attribute-only text writers write nothing for this type; every attribute is emitted
     * inside the element by makeTextElement.
     */
    public void makeTextAttribute( StringBuffer buf )
    {
    }

    /**
     * Writes nothing to w and so never throws, despite declaring IOException.
     */
    public void makeTextAttribute( Writer w )
        throws
            IOException
    {
    }

    /**
     * Also writes nothing to pw.
     */
    public void makeTextAttribute( PrintWriter pw )
    {
    }

    /**
     * Gives the same text form of IsOutputSetting that the text writers put in the output.
     */
    public String getIsOutputSettingAsString()
    {
        return
            URelaxer.getString( getIsOutputSetting() );
    }

    /**
     * The AsString getters pass each value through URelaxer.getString, so what a null field yields
     * is decided by that helper, not here.
     */
    public String getDeviceNameAsString()
    {
        return
            URelaxer.getString( getDeviceName() );
    }

    public String getDeviceTypeAsString()
    {
        return
            URelaxer.getString( getDeviceType() );
    }

    public String getWorkStyleAsString()
    {
        return
            URelaxer.getString( getWorkStyle() );
    }

    public String getPlateSizeAsString()
    {
        return
            URelaxer.getString( getPlateSize() );
    }

    public String getPaperSizeNameAsString()
    {
        return
            URelaxer.getString( getPaperSizeName() );
    }

    public String getPaperSizeAsString()
    {
        return
            URelaxer.getString( getPaperSize() );
    }

    public String getGrainDirectionAsString()
    {
        return
            URelaxer.getString( getGrainDirection() );
    }

    public String getOriginalTemplateFileNameAsString()
    {
        return
            URelaxer.getString( getOriginalTemplateFileName() );
    }

    public String getLocalTemplateFileNameAsString()
    {
        return
            URelaxer.getString( getLocalTemplateFileName() );
    }

    public String getPlacedDirecitionOfFinishAsString()
    {
        return
            URelaxer.getString( getPlacedDirecitionOfFinish() );
    }

    public String getRefAnchorOfFinishAsString()
    {
        return
            URelaxer.getString( getRefAnchorOfFinish() );
    }

    public String getOffsetAsString()
    {
        return
            URelaxer.getString( getOffset() );
    }

    public String getStrippingTypeAsString()
    {
        return
            URelaxer.getString( getStrippingType() );
    }

    public String getStrippingModeAsString()
    {
        return
            URelaxer.getString( getStrippingMode() );
    }

    public String getRepeatNumberAsString()
    {
        return
            URelaxer.getString( getRepeatNumber() );
    }

    public String getDesignedMethodOfClearanceAsString()
    {
        return
            URelaxer.getString( getDesignedMethodOfClearance() );
    }

    public String getXDirecitonAsString()
    {
        return
            URelaxer.getString( getXDireciton() );
    }

    public String getYDirectionAsString()
    {
        return
            URelaxer.getString( getYDirection() );
    }

    /**
     * Uses the Boolean(String) conversion, which gives true only when value equals true ignoring
     * case. So "TRUE" gives true, while "yes", "1" or null all give false, and unrecognised text
     * raises no error.
     */
    public void setIsOutputSettingByString(
        String value )
    {
        setIsOutputSetting(
            new Boolean( value ).booleanValue() );
        return;
    }

    /**
     * The ByString setters pass the value straight to the matching setter with no parsing or
     * check, so null clears the attribute and it is then left out of all output.
     */
    public void setDeviceNameByString(
        String value )
    {
        setDeviceName(
            value );
        return;
    }

    public void setDeviceTypeByString(
        String value )
    {
        setDeviceType(
            value );
        return;
    }

    public void setWorkStyleByString(
        String value )
    {
        setWorkStyle(
            value );
        return;
    }

    public void setPlateSizeByString(
        String value )
    {
        setPlateSize(
            value );
        return;
    }

    public void setPaperSizeNameByString(
        String value )
    {
        setPaperSizeName(
            value );
        return;
    }

    public void setPaperSizeByString(
        String value )
    {
        setPaperSize(
            value );
        return;
    }

    public void setGrainDirectionByString(
        String value )
    {
        setGrainDirection(
            value );
        return;
    }

    public void setOriginalTemplateFileNameByString(
        String value )
    {
        setOriginalTemplateFileName(
            value );
        return;
    }

    public void setLocalTemplateFileNameByString(
        String value )
    {
        setLocalTemplateFileName(
            value );
        return;
    }

    /**
     * For this and WorkStyle, a null value removes an attribute that isMatch requires, so output
     * written afterwards will not pass isMatch when read back.
     */
    public void setPlacedDirecitionOfFinishByString(
        String value )
    {
        setPlacedDirecitionOfFinish(
            value );
        return;
    }

    public void setRefAnchorOfFinishByString(
        String value )
    {
        setRefAnchorOfFinish(
            value );
        return;
    }

    public void setOffsetByString(
        String value )
    {
        setOffset(
            value );
        return;
    }

    public void setStrippingTypeByString(
        String value )
    {
        setStrippingType(
            value );
        return;
    }

    public void setStrippingModeByString(
        String value )
    {
        setStrippingMode(
            value );
        return;
    }

    public void setRepeatNumberByString(
        String value )
    {
        setRepeatNumber(
            value );
        return;
    }

    public void setDesignedMethodOfClearanceByString(
        String value )
    {
        setDesignedMethodOfClearance(
            value );
        return;
    }

    public void setXDirecitonByString(
        String value )
    {
        setXDireciton(
            value );
        return;
    }

    public void setYDirectionByString(
        String value )
    {
        setYDirection(
            value );
        return;
    }

    /**
     * Returns the element's text. If building it throws, the exception is dropped and
     * Object.toString is returned instead, so callers get a string rather than an exception from
     * makeTextDocument.
     */
    public String toString()
    {
        try {
            return makeTextDocument();
        } catch ( Exception e ) {
            return super.toString();
        }
    }

    /**
     * The node set through rSetParentRNode, or null if none was ever assigned.
     */
    public final IRNode rGetParentRNode()
    {
        return parentRNode_;
    }

    /**
     * Only assigns the link; no child list on the parent side is updated here.
     */
    public final void rSetParentRNode( IRNode parentRNode )
    {
        parentRNode_ =
            parentRNode;
        return;
    }

    /**
     * Always returns a zero-length array: the list is created empty and nothing is added, so this
     * node reports no child nodes.
     */
    public IRNode[] rGetRNodes()
    {
        List rNodes =
            new ArrayList();
        return
            ( IRNode[] ) rNodes.toArray( new IRNode[ rNodes.size() ] );
    }

    /**
     * Static test used before reading. The element must be UISetting_Output in the schema
     * namespace and carry IsOutputSetting (namespaced) plus WorkStyle and PlacedDirecitionOfFinish
     * (local names); after those checks the stack must report the element empty. The other
     * attributes are not required. The checks run in order and stop at the first failure: an
     * element lacking WorkStyle returns false without PlacedDirecitionOfFinish being checked.
     */
    public static boolean isMatch( Element element )
    {
        // Name and namespace are checked first, so no stack is built for an element of another
        // type.
        if ( !URelaxer2.isTargetElement(
                element,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "UISetting_Output" ) ) {
            return false;
        }
        // A private stack over this element only. The checks work on it, not on any caller's
        // stack, so isMatch(Element) leaves the caller's state unchanged.
        RStack rStack =
            new RStack( element );
        // required attributes
        if ( !URelaxer2.hasAttributeHungry(
                rStack,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "IsOutputSetting" ) ) {
            // Missing IsOutputSetting ends the test at once.
            return false;
        }
        // WorkStyle is checked by local name, matching the way init reads it.
        if ( !URelaxer.hasAttributeHungry(
                rStack,
                "WorkStyle" ) ) {
            return false;
        }
        // The last required attribute, also checked by local name.
        if ( !URelaxer.hasAttributeHungry(
                rStack,
                "PlacedDirecitionOfFinish" ) ) {
            return false;
        }
        // Final gate after the required attributes: the stack built for this element must report
        // it empty, or the element does not match.
        if ( !rStack.isEmptyElement() ) {
            return false;
        }
        // All checks passed; the element can be read with setup or the Element constructor.
        return true;
    }

    /**
     * Peeks without popping, so the stack is unchanged whatever the result.
     */
    public static boolean isMatch( RStack rStack )
    {
        Element element =
            rStack.peekElement();
        // An empty stack gives a null peek and counts as no match rather than an error.
        if ( element == null ) {
            return false;
        }
        return
            isMatch( element );
    }

    /**
     * Like isMatch(RStack), but on success it pops the element and so consumes it; on failure the
     * stack is left as it was. A true result must not be followed by setup(RStack) on the same
     * stack, because that pops again.
     */
    public static boolean isMatchHungry( RStack rStack )
    {
        Element element =
            rStack.peekElement();
        if ( element == null ) {
            return false;
        }
        if ( isMatch( element ) ) {
            // The pop happens only after the full match, so a failing element is never removed.
            rStack.popElement();
            return true;
        }
        // No match; the peeked element is still on top of the stack for the caller's next test.
        return false;
    }
}
