/*
 * Holds the attributes of one Information element in a fixed namespace and moves them between DOM
 * trees, XML text and Java fields. Reading runs through the setup overloads: files, names, URLs,
 * streams and readers are parsed into a Document, the Document gives its root Element, and init
 * copies each attribute into a field. Writing runs the other way, through makeElement for a DOM
 * node or the three makeTextElement overloads for text, all emitting attributes in one fixed
 * order. IsDetailEdited and IsAreaInfo are plain booleans that are written every time; every other
 * attribute is an object field where null means absent, and the writers leave it out. The
 * namespace context field is used on both paths, and the static isMatch methods test whether an
 * element has the two required attributes before a caller builds an instance from it.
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
 * Implements IRNSContainer through rGetRNSContext and rSetRNSContext, and IRNode through the
 * parent-node accessors and rGetRNodes. Cloneable is paired with a clone that builds a new object
 * through the copy constructor instead of calling Object.clone.
 */
public
class    ScrInformation
implements Serializable,Cloneable,IRNSContainer,IRNode {

  /**
   * Leaves every optional attribute null and both required booleans false, so makeTextDocument on
   * a fresh object writes an element carrying only IsDetailEdited and IsAreaInfo, plus whatever
   * mappings the namespace context adds.
   */
  public
  ScrInformation() {
  }

  /**
   * Copies value as described at setup(ScrInformation), so absent optional numbers and booleans
   * stay absent.
   */
  public
  ScrInformation( ScrInformation value ) {
    setup( value );
  }

  /**
   * Goes through setup(RStack), which calls popElement, so the stack no longer holds the element
   * that was read once construction finishes.
   */
  public
  ScrInformation( RStack stack )  {
    setup( stack );
  }

  /**
   * Reads only the document's root element, through setup(Document).
   */
  public
  ScrInformation( Document document )  {
    setup( document );
  }

  /**
   * Goes straight to init, so the element must already be the Information element itself and not a
   * parent of it.
   */
  public
  ScrInformation( Element element )  {
    setup( element );
  }

  /**
   * Converts the file to a URL and then follows the same parse path as the URL constructor; parser
   * and I/O exceptions reach the caller unchanged.
   */
  public
  ScrInformation( File file )  throws IOException,SAXException,ParserConfigurationException {
    setup( file );
  }

  /**
   * Hands the name to UJAXP.getDocument, so any parse or read failure is thrown from here before
   * any field is assigned.
   */
  public
  ScrInformation( String fileName )  throws IOException,SAXException,ParserConfigurationException {
    setup( fileName );
  }

  /**
   * Parses the resource behind the URL into a Document and reads its root element; no field is
   * touched if parsing throws.
   */
  public
  ScrInformation( URL url )  throws IOException,SAXException,ParserConfigurationException {
    setup( url );
  }

  /**
   * The stream is passed to the parser as it is; this constructor does not close it.
   */
  public
  ScrInformation( InputStream in )  throws IOException,SAXException,ParserConfigurationException {
    setup( in );
  }

  /**
   * Same parse path as the other source types, taking a SAX InputSource.
   */
  public
  ScrInformation( InputSource in)  throws IOException,SAXException,ParserConfigurationException {
    setup( in );
  }

  /**
   * Character-based variant of the stream constructor; like it, the reader is not closed here.
   */
  public
  ScrInformation( Reader in )  throws IOException,SAXException,ParserConfigurationException {
    setup( in );
  }

  /**
   * Copies through the boxed getters and setters, so every optional boolean or numeric attribute
   * that is absent in value stays absent here, and the writers leave it out.
   * The namespace context and the parent node are not copied; this object keeps its own.
   */
  public
  void  setup( ScrInformation value ) {
    // A null value throws NullPointerException on this first call, before any field has changed.
    // IsDetailEdited and IsAreaInfo are primitives, so they are copied as plain values with no
    // absence to keep.
    setIsDetailEdited( value.getIsDetailEdited() );
    setType( value.getType() );
    // The Boolean overload of setIsAdd is the one picked here; going through getIsAdd() instead
    // would turn an absent value into a stored false that the writers would then emit.
    setIsAdd( value.getIsAddAsBoolean() );
    setMarkSide( value.getMarkSide() );
    // Copies the Double object and not getLineWidth(), which would turn an absent width into a
    // stored NaN that checkLineWidth would report as present.
    setLineWidth( value.getLineWidthAsDouble() );
    setWidth( value.getWidthAsDouble() );
    setHeight( value.getHeightAsDouble() );
    setOriginalFileName( value.getOriginalFileName() );
    setLocalFileName( value.getLocalFileName() );
    setLayer( value.getLayer() );
    setTargetPageNumber( value.getTargetPageNumber() );
    setRotate( value.getRotate() );
    setRefAnchor( value.getRefAnchor() );
    setAnchor( value.getAnchor() );
    setOffset( value.getOffset() );
    setIsSizeLimit( value.getIsSizeLimitAsBoolean() );
    setIsAreaInfo( value.getIsAreaInfo() );
    setAreaSize( value.getAreaSize() );
    setIsWhiteGround( value.getIsWhiteGroundAsBoolean() );
    setFontName( value.getFontName() );
    setFontSize( value.getFontSizeAsDouble() );
    // The Integer getter matters here: getColorInfo() returns -1 when absent, and copying that
    // would turn a missing ColorInfo into an explicit -1.
    setColorInfo( value.getColorInfoAsInteger() );
    setCMYK( value.getCMYK() );
    setAutoClip( value.getAutoClipAsBoolean() );
    setEscapeAmount( value.getEscapeAmountAsDouble() );
    setClipBox( value.getClipBox() );
    setTextColorType( value.getTextColorType() );
    setTextProcessColor( value.getTextProcessColor() );
    setTextRegistrationColor( value.getTextRegistrationColorAsDouble() );
    setOutputType( value.getOutputType() );
    setOutputCondition( value.getOutputCondition() );
  }

  /**
   * Only the document element is read, so a Document whose root is some other element still goes
   * to init, which reads the attributes without checking the element's name.
   */
  public
  void  setup( Document document )  {
    setup( document.getDocumentElement() );
  }

  /**
   * Does not call isMatch; a caller that needs the shape check calls isMatch(Element) first.
   */
  public
  void  setup( Element element )  {
    init( element );
  }

  /**
   * Takes the element from the stack with popElement, the same call isMatchHungry makes on a
   * match, so calling both for one element would consume two.
   */
  public
  void  setup( RStack stack )  {
    init( stack.popElement() );
  }

  /**
   * Reassigns every attribute field from the element, so values set before a second setup call are
   * replaced, not merged. The parent node is left as it was.
   */
  private
  void  init( Element element )  {
    RStack hungryStack = new RStack( element );

    // Hands the element's namespace declarations to this object's context, the same context that
    // makeElement and the text writers later consult through setupNamespace and makeNSMappings.
    rNSContext_.declareNamespace( element );
    // IsDetailEdited here and IsAreaInfo below are read with the primitive helper, matching their
    // boolean fields; every other attribute uses a String or object helper whose result goes
    // straight into a nullable field.
    isDetailEdited_ = URelaxer2.getAttributePropertyAsBoolean( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited" );
    type_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type" );
    // The object result is stored directly, so a null here is what later makes makeElement and the
    // text writers omit IsAdd.
    isAdd_ = URelaxer2.getAttributePropertyAsBooleanObject( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd" );
    markSide_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide" );
    // The numeric attributes LineWidth, Width, Height, FontSize, EscapeAmount and
    // TextRegistrationColor all use the Double-object helper and so share the null-means-absent
    // rule.
    lineWidth_ = URelaxer2.getAttributePropertyAsDoubleObject( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth" );
    width_ = URelaxer2.getAttributePropertyAsDoubleObject( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width" );
    height_ = URelaxer2.getAttributePropertyAsDoubleObject( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height" );
    originalFileName_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName" );
    localFileName_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName" );
    layer_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer" );
    targetPageNumber_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber" );
    rotate_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate" );
    refAnchor_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor" );
    anchor_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor" );
    offset_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset" );
    isSizeLimit_ = URelaxer2.getAttributePropertyAsBooleanObject( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit" );
    // Read with the primitive helper like IsDetailEdited; these are the two attributes isMatch
    // requires.
    isAreaInfo_ = URelaxer2.getAttributePropertyAsBoolean( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo" );
    areaSize_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize" );
    isWhiteGround_ = URelaxer2.getAttributePropertyAsBooleanObject( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround" );
    fontName_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName" );
    fontSize_ = URelaxer2.getAttributePropertyAsDoubleObject( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize" );
    // The only integer attribute, stored as an Integer so it can be absent, unlike the -1 that
    // getColorInfo() returns in that case.
    colorInfo_ = URelaxer2.getAttributePropertyAsIntObject( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo" );
    CMYK_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK" );
    autoClip_ = URelaxer2.getAttributePropertyAsBooleanObject( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip" );
    escapeAmount_ = URelaxer2.getAttributePropertyAsDoubleObject( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount" );
    clipBox_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox" );
    textColorType_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType" );
    textProcessColor_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor" );
    textRegistrationColor_ = URelaxer2.getAttributePropertyAsDoubleObject( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor" );
    outputType_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType" );
    outputCondition_ = URelaxer2.getAttributePropertyAsString( element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition" );
  }

  /**
   * Builds the copy through the copy constructor rather than Object.clone. The result therefore
   * has a fresh namespace context and no parent node, and absent optional numbers and booleans
   * stay absent, as described at setup(ScrInformation).
   */
  public
  Object  clone() {
    return new ScrInformation( this );
  }

  /**
   * Builds an Information element with every attribute currently set and appends it to node. The
   * attribute order here matches the three makeTextElement overloads, so DOM and text output list
   * attributes alike.
   */
  public
  void  makeElement( Node node ) {
    Document document;
    // A Document's own getOwnerDocument returns null in DOM, so a Document has to be used directly
    // or createElementNS below would fail.
    if ( node instanceof Document )
    document = (Document)node;
    else
    document = node.getOwnerDocument();

    // The element is always created in the same namespace that init reads from, so output from
    // this method can be read back by setup(Element).
    Element element = document.createElementNS( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Information" );
    // The context adds its namespace declarations to the new element before any attribute is set,
    // so the attribute helpers below can use the prefixes it holds.
    rNSContext_.setupNamespace( element );

    // Written with no null check because the field is a primitive; false is written when the
    // attribute was never set.
    URelaxer2.setAttributePropertyByBoolean( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", isDetailEdited_,rNSContext_ );

    // Each optional attribute below follows the same rule: a null field writes nothing, so absence
    // survives a read-write round trip.
    if ( type_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", type_,rNSContext_ );
    if ( isAdd_ != null )
    URelaxer2.setAttributePropertyByBoolean( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", isAdd_,rNSContext_ );
    if ( markSide_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", markSide_,rNSContext_ );
    if ( lineWidth_ != null )
    URelaxer2.setAttributePropertyByDouble( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", lineWidth_,rNSContext_ );
    if ( width_ != null )
    URelaxer2.setAttributePropertyByDouble( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", width_,rNSContext_ );
    if ( height_ != null )
    URelaxer2.setAttributePropertyByDouble( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", height_,rNSContext_ );
    if ( originalFileName_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", originalFileName_,rNSContext_ );
    if ( localFileName_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", localFileName_,rNSContext_ );
    if ( layer_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", layer_,rNSContext_ );
    if ( targetPageNumber_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", targetPageNumber_,rNSContext_ );
    if ( rotate_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", rotate_,rNSContext_ );
    if ( refAnchor_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", refAnchor_,rNSContext_ );
    if ( anchor_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", anchor_,rNSContext_ );
    if ( offset_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", offset_,rNSContext_ );
    if ( isSizeLimit_ != null )
    URelaxer2.setAttributePropertyByBoolean( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", isSizeLimit_,rNSContext_ );

    // The second unconditional attribute, placed between IsSizeLimit and AreaSize; the text
    // writers emit it at the same position.
    URelaxer2.setAttributePropertyByBoolean( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", isAreaInfo_,rNSContext_ );

    if ( areaSize_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", areaSize_,rNSContext_ );
    if ( isWhiteGround_ != null )
    URelaxer2.setAttributePropertyByBoolean( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", isWhiteGround_,rNSContext_ );
    if ( fontName_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", fontName_,rNSContext_ );
    if ( fontSize_ != null )
    URelaxer2.setAttributePropertyByDouble( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", fontSize_,rNSContext_ );
    // Written through the int helper; the -1 that getColorInfo() returns for absence never reaches
    // this call, because the guard stops null first.
    if ( colorInfo_ != null )
    URelaxer2.setAttributePropertyByInt( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", colorInfo_,rNSContext_ );
    if ( CMYK_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", CMYK_,rNSContext_ );
    if ( autoClip_ != null )
    URelaxer2.setAttributePropertyByBoolean( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", autoClip_,rNSContext_ );
    if ( escapeAmount_ != null )
    URelaxer2.setAttributePropertyByDouble( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", escapeAmount_,rNSContext_ );
    if ( clipBox_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", clipBox_,rNSContext_ );
    if ( textColorType_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", textColorType_,rNSContext_ );
    if ( textProcessColor_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", textProcessColor_,rNSContext_ );
    if ( textRegistrationColor_ != null )
    URelaxer2.setAttributePropertyByDouble( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", textRegistrationColor_,rNSContext_ );
    if ( outputType_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", outputType_,rNSContext_ );
    if ( outputCondition_ != null )
    URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", outputCondition_,rNSContext_ );

    // Appends as the last child of node. When node is a Document this becomes its root element,
    // and DOM allows only one, so calling this twice on the same Document fails on the second
    // append.
    node.appendChild( element );
  }

  /**
   * Turns the file into a URL and goes through setup(URL), so files and URLs are parsed the same
   * way.
   */
  public
  void  setup( File file )  throws IOException,SAXException,ParserConfigurationException {
    setup( file.toURL() );
  }

  /**
   * The file name is handed to UJAXP.getDocument unchanged; the resulting root element then goes
   * through setup(Document).
   */
  public
  void  setup( String fileName )  throws IOException,SAXException,ParserConfigurationException {
    setup( UJAXP.getDocument(fileName,2) );
  }

  /**
   * Parses the URL into a Document; the parser's exceptions propagate and leave every field as it
   * was.
   */
  public
  void  setup( URL url )  throws IOException,SAXException,ParserConfigurationException {
    setup( UJAXP.getDocument(url,2) );
  }

  /**
   * The stream is read to the end by the parser and is not closed here.
   */
  public
  void  setup( InputStream in )  throws IOException,SAXException,ParserConfigurationException {
    setup( UJAXP.getDocument(in,2) );
  }

  /**
   * Same as the other source overloads, taking a SAX InputSource.
   */
  public
  void  setup( InputSource in )  throws IOException,SAXException,ParserConfigurationException {
    setup( UJAXP.getDocument(in,2) );
  }

  /**
   * Character-based source; the reader is not closed here.
   */
  public
  void  setup( Reader in )  throws IOException,SAXException,ParserConfigurationException {
    setup( UJAXP.getDocument(in,2) );
  }

  /**
   * Each call creates a new Document, so the single-root rule of makeElement is never broken
   * through this method.
   */
  public
  Document   makeDocument( ) throws ParserConfigurationException {
    Document document = UJAXP.makeDocument();
    makeElement( document );
    return document;
  }

  /**
   * Returns the live context, not a copy; changes made through it affect later output from this
   * object.
   */
  public final
  RNSContext   rGetRNSContext() {
    return rNSContext_;
  }

  /**
   * Replaces the context used by both reading and writing; a null here makes the next makeElement,
   * makeTextElement or init call throw NullPointerException when it dereferences the context.
   */
  public final
  void   rSetRNSContext( RNSContext rNSContext ) {
    rNSContext_ = rNSContext;
  }

  /**
   * Has no absent state: it returns false both when the attribute said false and when this object
   * was never read from XML.
   */
  public final
  boolean getIsDetailEdited( ) {
    return isDetailEdited_;
  }

  public final
  void setIsDetailEdited( boolean value ) {
    isDetailEdited_ = value;
  }

  public final
  String getType( ) {
    return type_;
  }

  public final
  void setType( String value ) {
    type_ = value;
  }


  /**
   * Absent reads as false, the same as an explicit false; checkIsAdd or getIsAddAsBoolean tells
   * them apart.
   */
  public
  boolean getIsAdd( ) {
    if ( isAdd_ == null ) return false;
    return isAdd_.booleanValue();
  }

  /**
   * Lets the caller choose the value for absence, e.g. getIsAdd(true) is true when IsAdd was
   * missing and false when it was set to false.
   */
  public
  boolean getIsAdd( boolean defaultValue ) {
    if ( isAdd_ == null ) return defaultValue;
    return isAdd_.booleanValue();
  }

  /**
   * Returns the field itself, null when absent; this is the getter the copy setup uses.
   */
  public
  Boolean getIsAddAsBoolean( ) {
    return isAdd_;
  }


  /**
   * True whenever the field holds any Boolean, including false, so it reports presence, not value.
   */
  public
  boolean checkIsAdd( ) {
    return isAdd_ != null;
  }


  /**
   * Always makes the attribute present; there is no boolean value that clears it.
   */
  public
  void setIsAdd( boolean value ) {
    isAdd_ = new Boolean( value );
  }


  /**
   * The only way to clear IsAdd: passing null makes it absent again, so makeElement and the text
   * writers drop it.
   */
  public
  void setIsAdd( Boolean value ) {
    isAdd_ = value;
  }

  public final
  String getMarkSide( ) {
    return markSide_;
  }

  public final
  void setMarkSide( String value ) {
    markSide_ = value;
  }


  /**
   * Absent reads as NaN. Since NaN is not equal even to itself, test for it with Double.isNaN or
   * call checkLineWidth; e.g. absent gives NaN, after setLineWidth(2.0) it gives 2.0.
   */
  public
  double getLineWidth( ) {
    if ( lineWidth_ == null ) return Double.NaN;
    return lineWidth_.doubleValue();
  }

  /**
   * With LineWidth absent, getLineWidth(0.5) returns 0.5; once 2.0 is set it returns 2.0 whatever
   * the default.
   */
  public
  double getLineWidth( double defaultValue ) {
    if ( lineWidth_ == null ) return defaultValue;
    return lineWidth_.doubleValue();
  }

  /**
   * Returns the Double object, null when absent; used by the copy setup to keep absence.
   */
  public
  Double getLineWidthAsDouble( ) {
    return lineWidth_;
  }


  /**
   * Reports presence only; a stored NaN still counts as present.
   */
  public
  boolean checkLineWidth( ) {
    return lineWidth_ != null;
  }


  /**
   * Wraps the value, so even Double.NaN becomes a present attribute that the writers will emit.
   */
  public
  void setLineWidth( double value ) {
    lineWidth_ = new Double( value );
  }


  /**
   * Passing null clears LineWidth so that no writer emits it.
   */
  public
  void setLineWidth( Double value ) {
    lineWidth_ = value;
  }


  /**
   * Width, Height, FontSize, EscapeAmount and TextRegistrationColor repeat the LineWidth pattern:
   * NaN when absent, a default overload, a Double-object getter, a presence check and two setters.
   */
  public
  double getWidth( ) {
    if ( width_ == null ) return Double.NaN;
    return width_.doubleValue();
  }

  public
  double getWidth( double defaultValue ) {
    if ( width_ == null ) return defaultValue;
    return width_.doubleValue();
  }

  public
  Double getWidthAsDouble( ) {
    return width_;
  }


  public
  boolean checkWidth( ) {
    return width_ != null;
  }


  public
  void setWidth( double value ) {
    width_ = new Double( value );
  }


  public
  void setWidth( Double value ) {
    width_ = value;
  }


  /**
   * Like getWidth, returns NaN for an absent Height.
   */
  public
  double getHeight( ) {
    if ( height_ == null ) return Double.NaN;
    return height_.doubleValue();
  }

  public
  double getHeight( double defaultValue ) {
    if ( height_ == null ) return defaultValue;
    return height_.doubleValue();
  }

  public
  Double getHeightAsDouble( ) {
    return height_;
  }


  public
  boolean checkHeight( ) {
    return height_ != null;
  }


  public
  void setHeight( double value ) {
    height_ = new Double( value );
  }


  public
  void setHeight( Double value ) {
    height_ = value;
  }

  public final
  String getOriginalFileName( ) {
    return originalFileName_;
  }

  public final
  void setOriginalFileName( String value ) {
    originalFileName_ = value;
  }

  public final
  String getLocalFileName( ) {
    return localFileName_;
  }

  public final
  void setLocalFileName( String value ) {
    localFileName_ = value;
  }

  public final
  String getLayer( ) {
    return layer_;
  }

  public final
  void setLayer( String value ) {
    layer_ = value;
  }

  public final
  String getTargetPageNumber( ) {
    return targetPageNumber_;
  }

  public final
  void setTargetPageNumber( String value ) {
    targetPageNumber_ = value;
  }

  public final
  String getRotate( ) {
    return rotate_;
  }

  public final
  void setRotate( String value ) {
    rotate_ = value;
  }

  public final
  String getRefAnchor( ) {
    return refAnchor_;
  }

  public final
  void setRefAnchor( String value ) {
    refAnchor_ = value;
  }

  public final
  String getAnchor( ) {
    return anchor_;
  }

  public final
  void setAnchor( String value ) {
    anchor_ = value;
  }

  public final
  String getOffset( ) {
    return offset_;
  }

  public final
  void setOffset( String value ) {
    offset_ = value;
  }


  /**
   * IsSizeLimit, IsWhiteGround and AutoClip repeat the IsAdd pattern: false when absent, with the
   * Boolean getter and check method telling absence apart from false.
   */
  public
  boolean getIsSizeLimit( ) {
    if ( isSizeLimit_ == null ) return false;
    return isSizeLimit_.booleanValue();
  }

  public
  boolean getIsSizeLimit( boolean defaultValue ) {
    if ( isSizeLimit_ == null ) return defaultValue;
    return isSizeLimit_.booleanValue();
  }

  public
  Boolean getIsSizeLimitAsBoolean( ) {
    return isSizeLimit_;
  }


  public
  boolean checkIsSizeLimit( ) {
    return isSizeLimit_ != null;
  }


  public
  void setIsSizeLimit( boolean value ) {
    isSizeLimit_ = new Boolean( value );
  }


  public
  void setIsSizeLimit( Boolean value ) {
    isSizeLimit_ = value;
  }

  /**
   * Primitive like getIsDetailEdited, so there is no check method and no way to make IsAreaInfo
   * absent.
   */
  public final
  boolean getIsAreaInfo( ) {
    return isAreaInfo_;
  }

  public final
  void setIsAreaInfo( boolean value ) {
    isAreaInfo_ = value;
  }

  public final
  String getAreaSize( ) {
    return areaSize_;
  }

  public final
  void setAreaSize( String value ) {
    areaSize_ = value;
  }


  /**
   * An absent IsWhiteGround reads as false; the writers emit it only when the field is non-null.
   */
  public
  boolean getIsWhiteGround( ) {
    if ( isWhiteGround_ == null ) return false;
    return isWhiteGround_.booleanValue();
  }

  public
  boolean getIsWhiteGround( boolean defaultValue ) {
    if ( isWhiteGround_ == null ) return defaultValue;
    return isWhiteGround_.booleanValue();
  }

  public
  Boolean getIsWhiteGroundAsBoolean( ) {
    return isWhiteGround_;
  }


  public
  boolean checkIsWhiteGround( ) {
    return isWhiteGround_ != null;
  }


  public
  void setIsWhiteGround( boolean value ) {
    isWhiteGround_ = new Boolean( value );
  }


  public
  void setIsWhiteGround( Boolean value ) {
    isWhiteGround_ = value;
  }

  public final
  String getFontName( ) {
    return fontName_;
  }

  public final
  void setFontName( String value ) {
    fontName_ = value;
  }


  /**
   * Returns NaN when FontSize is absent; getFontSize(12.0) would give 12.0 in that case.
   */
  public
  double getFontSize( ) {
    if ( fontSize_ == null ) return Double.NaN;
    return fontSize_.doubleValue();
  }

  public
  double getFontSize( double defaultValue ) {
    if ( fontSize_ == null ) return defaultValue;
    return fontSize_.doubleValue();
  }

  public
  Double getFontSizeAsDouble( ) {
    return fontSize_;
  }


  public
  boolean checkFontSize( ) {
    return fontSize_ != null;
  }


  public
  void setFontSize( double value ) {
    fontSize_ = new Double( value );
  }


  public
  void setFontSize( Double value ) {
    fontSize_ = value;
  }


  /**
   * The only getter whose absent value is -1 instead of NaN or false; a stored -1 gives the same
   * result, so only checkColorInfo or getColorInfoAsInteger can tell them apart.
   */
  public
  int getColorInfo( ) {
    if ( colorInfo_ == null ) return -1;
    return colorInfo_.intValue();
  }

  /**
   * With ColorInfo absent, getColorInfo(0) returns 0; with 5 stored it returns 5.
   */
  public
  int getColorInfo( int defaultValue ) {
    if ( colorInfo_ == null ) return defaultValue;
    return colorInfo_.intValue();
  }

  /**
   * Returns null when absent; the copy setup relies on this to avoid storing -1.
   */
  public
  Integer getColorInfoAsInteger( ) {
    return colorInfo_;
  }


  public
  boolean checkColorInfo( ) {
    return colorInfo_ != null;
  }


  /**
   * Wraps the int, so setColorInfo(-1) makes the attribute present with the same value that
   * getColorInfo() uses for absence.
   */
  public
  void setColorInfo( int value ) {
    colorInfo_ = new Integer( value );
  }


  public
  void setColorInfo( Integer value ) {
    colorInfo_ = value;
  }

  public final
  String getCMYK( ) {
    return CMYK_;
  }

  public final
  void setCMYK( String value ) {
    CMYK_ = value;
  }


  /**
   * Absent AutoClip reads as false, the same as an explicit false.
   */
  public
  boolean getAutoClip( ) {
    if ( autoClip_ == null ) return false;
    return autoClip_.booleanValue();
  }

  public
  boolean getAutoClip( boolean defaultValue ) {
    if ( autoClip_ == null ) return defaultValue;
    return autoClip_.booleanValue();
  }

  public
  Boolean getAutoClipAsBoolean( ) {
    return autoClip_;
  }


  public
  boolean checkAutoClip( ) {
    return autoClip_ != null;
  }


  public
  void setAutoClip( boolean value ) {
    autoClip_ = new Boolean( value );
  }


  public
  void setAutoClip( Boolean value ) {
    autoClip_ = value;
  }


  /**
   * Returns NaN for an absent EscapeAmount, as with the other Double-backed attributes.
   */
  public
  double getEscapeAmount( ) {
    if ( escapeAmount_ == null ) return Double.NaN;
    return escapeAmount_.doubleValue();
  }

  public
  double getEscapeAmount( double defaultValue ) {
    if ( escapeAmount_ == null ) return defaultValue;
    return escapeAmount_.doubleValue();
  }

  public
  Double getEscapeAmountAsDouble( ) {
    return escapeAmount_;
  }


  public
  boolean checkEscapeAmount( ) {
    return escapeAmount_ != null;
  }


  public
  void setEscapeAmount( double value ) {
    escapeAmount_ = new Double( value );
  }


  public
  void setEscapeAmount( Double value ) {
    escapeAmount_ = value;
  }

  public final
  String getClipBox( ) {
    return clipBox_;
  }

  public final
  void setClipBox( String value ) {
    clipBox_ = value;
  }

  public final
  String getTextColorType( ) {
    return textColorType_;
  }

  public final
  void setTextColorType( String value ) {
    textColorType_ = value;
  }

  public final
  String getTextProcessColor( ) {
    return textProcessColor_;
  }

  public final
  void setTextProcessColor( String value ) {
    textProcessColor_ = value;
  }


  /**
   * Returns NaN when TextRegistrationColor is absent.
   */
  public
  double getTextRegistrationColor( ) {
    if ( textRegistrationColor_ == null ) return Double.NaN;
    return textRegistrationColor_.doubleValue();
  }

  public
  double getTextRegistrationColor( double defaultValue ) {
    if ( textRegistrationColor_ == null ) return defaultValue;
    return textRegistrationColor_.doubleValue();
  }

  public
  Double getTextRegistrationColorAsDouble( ) {
    return textRegistrationColor_;
  }


  public
  boolean checkTextRegistrationColor( ) {
    return textRegistrationColor_ != null;
  }


  public
  void setTextRegistrationColor( double value ) {
    textRegistrationColor_ = new Double( value );
  }


  public
  void setTextRegistrationColor( Double value ) {
    textRegistrationColor_ = value;
  }

  public final
  String getOutputType( ) {
    return outputType_;
  }

  public final
  void setOutputType( String value ) {
    outputType_ = value;
  }

  public final
  String getOutputCondition( ) {
    return outputCondition_;
  }

  public final
  void setOutputCondition( String value ) {
    outputCondition_ = value;
  }

  /**
   * Builds the text in memory through the StringBuffer overload of makeTextElement and returns it
   * as one String; toString relies on this.
   */
  public
  String    makeTextDocument( ) {
    StringBuffer    writer = new StringBuffer();
    makeTextElement( writer );
    return new String( writer );
  }

  /**
   * Writes a start tag with the namespace mappings, then every attribute in the same order as
   * makeElement, each optional one only when its field is non-null, then a separate end tag. The
   * Writer and PrintWriter overloads repeat this sequence step for step, so changing one attribute
   * means changing it in all three and in makeElement.
   */
  public
  void  makeTextElement( StringBuffer writer ) {
    // The prefix is looked up once and used for both the start and the end tag, so the two tag
    // names always match.
    String namespacePrefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    writer.append( "<" );
    URelaxer.makeQName( namespacePrefix, "Information", writer );
    // Mappings come right after the element name and before any attribute, as the start tag's
    // syntax requires.
    rNSContext_.makeNSMappings( writer );
    // Every attribute write starts with its own leading space, which keeps exactly one space
    // between attributes whichever optional ones are skipped.
    writer.append( " " );
    rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", writer );
    writer.append( "=\"" );
    // IsDetailEdited has no null guard because the field is primitive; boolean text is written
    // without the escaping that string values get.
    writer.append( URelaxer.getString(getIsDetailEdited()) );
    writer.append( "\"" );
    // The null guard on each optional attribute matches the one in makeElement, so text and DOM
    // output hold the same set of attributes.
    if ( type_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", writer );
      writer.append( "=\"" );
      // String values go through URelaxer.escapeAttrQuot before being placed between double
      // quotes; numeric and boolean values below skip this step.
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getType())) );
      writer.append( "\"" );
    }
    if ( isAdd_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", writer );
      writer.append( "=\"" );
      // getIsAdd() is only reached when isAdd_ is non-null, so its false-for-absent default never
      // reaches the output.
      writer.append( URelaxer.getString(getIsAdd()) );
      writer.append( "\"" );
    }
    if ( markSide_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())) );
      writer.append( "\"" );
    }
    if ( lineWidth_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", writer );
      writer.append( "=\"" );
      // Reached only when lineWidth_ is non-null, so the NaN that getLineWidth returns for absence
      // is never written.
      writer.append( URelaxer.getString(getLineWidth()) );
      writer.append( "\"" );
    }
    if ( width_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.getString(getWidth()) );
      writer.append( "\"" );
    }
    if ( height_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.getString(getHeight()) );
      writer.append( "\"" );
    }
    if ( originalFileName_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileName())) );
      writer.append( "\"" );
    }
    if ( localFileName_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileName())) );
      writer.append( "\"" );
    }
    if ( layer_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())) );
      writer.append( "\"" );
    }
    if ( targetPageNumber_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getTargetPageNumber())) );
      writer.append( "\"" );
    }
    if ( rotate_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())) );
      writer.append( "\"" );
    }
    if ( refAnchor_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())) );
      writer.append( "\"" );
    }
    if ( anchor_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())) );
      writer.append( "\"" );
    }
    if ( offset_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())) );
      writer.append( "\"" );
    }
    if ( isSizeLimit_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.getString(getIsSizeLimit()) );
      writer.append( "\"" );
    }
    // Written unconditionally and at the same position as in makeElement, between IsSizeLimit and
    // AreaSize.
    writer.append( " " );
    rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", writer );
    writer.append( "=\"" );
    writer.append( URelaxer.getString(getIsAreaInfo()) );
    writer.append( "\"" );
    if ( areaSize_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())) );
      writer.append( "\"" );
    }
    if ( isWhiteGround_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.getString(getIsWhiteGround()) );
      writer.append( "\"" );
    }
    if ( fontName_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())) );
      writer.append( "\"" );
    }
    if ( fontSize_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.getString(getFontSize()) );
      writer.append( "\"" );
    }
    if ( colorInfo_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", writer );
      writer.append( "=\"" );
      // Guarded by the null check above, so the -1 absence value of getColorInfo() is never
      // written.
      writer.append( URelaxer.getString(getColorInfo()) );
      writer.append( "\"" );
    }
    if ( CMYK_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())) );
      writer.append( "\"" );
    }
    if ( autoClip_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.getString(getAutoClip()) );
      writer.append( "\"" );
    }
    if ( escapeAmount_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.getString(getEscapeAmount()) );
      writer.append( "\"" );
    }
    if ( clipBox_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())) );
      writer.append( "\"" );
    }
    if ( textColorType_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getTextColorType())) );
      writer.append( "\"" );
    }
    if ( textProcessColor_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getTextProcessColor())) );
      writer.append( "\"" );
    }
    if ( textRegistrationColor_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.getString(getTextRegistrationColor()) );
      writer.append( "\"" );
    }
    if ( outputType_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getOutputType())) );
      writer.append( "\"" );
    }
    if ( outputCondition_ != null ) {
      writer.append( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", writer );
      writer.append( "=\"" );
      writer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getOutputCondition())) );
      writer.append( "\"" );
    }
    // The element is closed with an explicit end tag and no content, never as a self-closing tag.
    writer.append( ">" );
    writer.append( "</" );
    URelaxer.makeQName( namespacePrefix, "Information", writer );
    writer.append( ">" );
  }

  /**
   * Same output as the StringBuffer overload, written straight to writer. An IOException stops the
   * method part way, leaving a partial start tag already sent to writer.
   */
  public
  void  makeTextElement( Writer writer ) throws IOException {
    // Looked up once and reused for the end tag, as in the StringBuffer overload.
    String namespacePrefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    writer.write( "<" );
    URelaxer.makeQName( namespacePrefix, "Information", writer );
    rNSContext_.makeNSMappings( writer );
    writer.write( " " );
    rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", writer );
    writer.write( "=\"" );
    writer.write( URelaxer.getString(getIsDetailEdited()) );
    writer.write( "\"" );
    if ( type_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getType())) );
      writer.write( "\"" );
    }
    if ( isAdd_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.getString(getIsAdd()) );
      writer.write( "\"" );
    }
    if ( markSide_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())) );
      writer.write( "\"" );
    }
    if ( lineWidth_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.getString(getLineWidth()) );
      writer.write( "\"" );
    }
    if ( width_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.getString(getWidth()) );
      writer.write( "\"" );
    }
    if ( height_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.getString(getHeight()) );
      writer.write( "\"" );
    }
    if ( originalFileName_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileName())) );
      writer.write( "\"" );
    }
    if ( localFileName_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileName())) );
      writer.write( "\"" );
    }
    if ( layer_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())) );
      writer.write( "\"" );
    }
    if ( targetPageNumber_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getTargetPageNumber())) );
      writer.write( "\"" );
    }
    if ( rotate_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())) );
      writer.write( "\"" );
    }
    if ( refAnchor_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())) );
      writer.write( "\"" );
    }
    if ( anchor_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())) );
      writer.write( "\"" );
    }
    if ( offset_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())) );
      writer.write( "\"" );
    }
    if ( isSizeLimit_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.getString(getIsSizeLimit()) );
      writer.write( "\"" );
    }
    writer.write( " " );
    rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", writer );
    writer.write( "=\"" );
    writer.write( URelaxer.getString(getIsAreaInfo()) );
    writer.write( "\"" );
    if ( areaSize_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())) );
      writer.write( "\"" );
    }
    if ( isWhiteGround_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.getString(getIsWhiteGround()) );
      writer.write( "\"" );
    }
    if ( fontName_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())) );
      writer.write( "\"" );
    }
    if ( fontSize_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.getString(getFontSize()) );
      writer.write( "\"" );
    }
    if ( colorInfo_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.getString(getColorInfo()) );
      writer.write( "\"" );
    }
    if ( CMYK_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())) );
      writer.write( "\"" );
    }
    if ( autoClip_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.getString(getAutoClip()) );
      writer.write( "\"" );
    }
    if ( escapeAmount_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.getString(getEscapeAmount()) );
      writer.write( "\"" );
    }
    if ( clipBox_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())) );
      writer.write( "\"" );
    }
    if ( textColorType_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getTextColorType())) );
      writer.write( "\"" );
    }
    if ( textProcessColor_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getTextProcessColor())) );
      writer.write( "\"" );
    }
    if ( textRegistrationColor_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.getString(getTextRegistrationColor()) );
      writer.write( "\"" );
    }
    if ( outputType_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getOutputType())) );
      writer.write( "\"" );
    }
    if ( outputCondition_ != null ) {
      writer.write( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getOutputCondition())) );
      writer.write( "\"" );
    }
    writer.write( ">" );
    writer.write( "</" );
    URelaxer.makeQName( namespacePrefix, "Information", writer );
    writer.write( ">" );
  }

  /**
   * Same output again for a PrintWriter. PrintWriter.print does not throw IOException, so write
   * failures are not reported here; the caller has to ask the writer through checkError.
   */
  public
  void  makeTextElement( PrintWriter writer ) {
    // Same single prefix lookup for both tags as in the other overloads.
    String namespacePrefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    writer.print( "<" );
    URelaxer.makeQName( namespacePrefix, "Information", writer );
    rNSContext_.makeNSMappings( writer );
    writer.print( " " );
    rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsDetailEdited", writer );
    writer.print( "=\"" );
    writer.print( URelaxer.getString(getIsDetailEdited()) );
    writer.print( "\"" );
    if ( type_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Type", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getType())) );
      writer.print( "\"" );
    }
    if ( isAdd_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.getString(getIsAdd()) );
      writer.print( "\"" );
    }
    if ( markSide_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarkSide", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getMarkSide())) );
      writer.print( "\"" );
    }
    if ( lineWidth_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineWidth", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.getString(getLineWidth()) );
      writer.print( "\"" );
    }
    if ( width_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Width", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.getString(getWidth()) );
      writer.print( "\"" );
    }
    if ( height_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Height", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.getString(getHeight()) );
      writer.print( "\"" );
    }
    if ( originalFileName_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalFileName", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileName())) );
      writer.print( "\"" );
    }
    if ( localFileName_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LocalFileName", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileName())) );
      writer.print( "\"" );
    }
    if ( layer_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Layer", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getLayer())) );
      writer.print( "\"" );
    }
    if ( targetPageNumber_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TargetPageNumber", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getTargetPageNumber())) );
      writer.print( "\"" );
    }
    if ( rotate_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Rotate", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getRotate())) );
      writer.print( "\"" );
    }
    if ( refAnchor_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())) );
      writer.print( "\"" );
    }
    if ( anchor_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Anchor", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getAnchor())) );
      writer.print( "\"" );
    }
    if ( offset_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())) );
      writer.print( "\"" );
    }
    if ( isSizeLimit_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSizeLimit", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.getString(getIsSizeLimit()) );
      writer.print( "\"" );
    }
    writer.print( " " );
    rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAreaInfo", writer );
    writer.print( "=\"" );
    writer.print( URelaxer.getString(getIsAreaInfo()) );
    writer.print( "\"" );
    if ( areaSize_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AreaSize", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getAreaSize())) );
      writer.print( "\"" );
    }
    if ( isWhiteGround_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsWhiteGround", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.getString(getIsWhiteGround()) );
      writer.print( "\"" );
    }
    if ( fontName_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())) );
      writer.print( "\"" );
    }
    if ( fontSize_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.getString(getFontSize()) );
      writer.print( "\"" );
    }
    if ( colorInfo_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorInfo", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.getString(getColorInfo()) );
      writer.print( "\"" );
    }
    if ( CMYK_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CMYK", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getCMYK())) );
      writer.print( "\"" );
    }
    if ( autoClip_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AutoClip", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.getString(getAutoClip()) );
      writer.print( "\"" );
    }
    if ( escapeAmount_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "EscapeAmount", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.getString(getEscapeAmount()) );
      writer.print( "\"" );
    }
    if ( clipBox_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ClipBox", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getClipBox())) );
      writer.print( "\"" );
    }
    if ( textColorType_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextColorType", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getTextColorType())) );
      writer.print( "\"" );
    }
    if ( textProcessColor_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextProcessColor", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getTextProcessColor())) );
      writer.print( "\"" );
    }
    if ( textRegistrationColor_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TextRegistrationColor", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.getString(getTextRegistrationColor()) );
      writer.print( "\"" );
    }
    if ( outputType_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputType", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getOutputType())) );
      writer.print( "\"" );
    }
    if ( outputCondition_ != null ) {
      writer.print( " " );
      rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OutputCondition", writer );
      writer.print( "=\"" );
      writer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getOutputCondition())) );
      writer.print( "\"" );
    }
    writer.print( ">" );
    writer.print( "</" );
    URelaxer.makeQName( namespacePrefix, "Information", writer );
    writer.print( ">" );
  }

  /**
   * Writes nothing, since this element's attributes are all emitted inside makeTextElement.
   */
  public
  void  makeTextAttribute( StringBuffer writer ) {
  }

  /**
   * Also writes nothing, and in practice never throws the declared IOException.
   */
  public
  void  makeTextAttribute( Writer writer ) throws IOException {
  }

  /**
   * Writes nothing to the PrintWriter, like the other two makeTextAttribute overloads.
   */
  public
  void  makeTextAttribute( PrintWriter writer ) {
  }

  /**
   * Converts the primitive value with URelaxer.getString; there is no absent case for this
   * attribute.
   */
  public
  String  getIsDetailEditedAsString( ) {
    return URelaxer.getString( getIsDetailEdited() );
  }

  public
  String  getTypeAsString( ) {
    return URelaxer.getString( getType() );
  }

  /**
   * Goes through getIsAdd(), so an absent IsAdd gives the same string as an explicit false; call
   * checkIsAdd first where that matters.
   */
  public
  String  getIsAddAsString( ) {
    return URelaxer.getString( getIsAdd() );
  }

  public
  String  getMarkSideAsString( ) {
    return URelaxer.getString( getMarkSide() );
  }

  /**
   * An absent LineWidth passes NaN into URelaxer.getString; the same holds for the other
   * Double-backed AsString getters below.
   */
  public
  String  getLineWidthAsString( ) {
    return URelaxer.getString( getLineWidth() );
  }

  public
  String  getWidthAsString( ) {
    return URelaxer.getString( getWidth() );
  }

  public
  String  getHeightAsString( ) {
    return URelaxer.getString( getHeight() );
  }

  public
  String  getOriginalFileNameAsString( ) {
    return URelaxer.getString( getOriginalFileName() );
  }

  public
  String  getLocalFileNameAsString( ) {
    return URelaxer.getString( getLocalFileName() );
  }

  public
  String  getLayerAsString( ) {
    return URelaxer.getString( getLayer() );
  }

  public
  String  getTargetPageNumberAsString( ) {
    return URelaxer.getString( getTargetPageNumber() );
  }

  public
  String  getRotateAsString( ) {
    return URelaxer.getString( getRotate() );
  }

  public
  String  getRefAnchorAsString( ) {
    return URelaxer.getString( getRefAnchor() );
  }

  public
  String  getAnchorAsString( ) {
    return URelaxer.getString( getAnchor() );
  }

  public
  String  getOffsetAsString( ) {
    return URelaxer.getString( getOffset() );
  }

  public
  String  getIsSizeLimitAsString( ) {
    return URelaxer.getString( getIsSizeLimit() );
  }

  /**
   * Primitive-backed like IsDetailEdited, so the string reflects a real value or the default
   * false.
   */
  public
  String  getIsAreaInfoAsString( ) {
    return URelaxer.getString( getIsAreaInfo() );
  }

  public
  String  getAreaSizeAsString( ) {
    return URelaxer.getString( getAreaSize() );
  }

  public
  String  getIsWhiteGroundAsString( ) {
    return URelaxer.getString( getIsWhiteGround() );
  }

  public
  String  getFontNameAsString( ) {
    return URelaxer.getString( getFontName() );
  }

  public
  String  getFontSizeAsString( ) {
    return URelaxer.getString( getFontSize() );
  }

  /**
   * An absent ColorInfo passes -1 into URelaxer.getString, giving the same text as a stored -1.
   */
  public
  String  getColorInfoAsString( ) {
    return URelaxer.getString( getColorInfo() );
  }

  public
  String  getCMYKAsString( ) {
    return URelaxer.getString( getCMYK() );
  }

  public
  String  getAutoClipAsString( ) {
    return URelaxer.getString( getAutoClip() );
  }

  public
  String  getEscapeAmountAsString( ) {
    return URelaxer.getString( getEscapeAmount() );
  }

  public
  String  getClipBoxAsString( ) {
    return URelaxer.getString( getClipBox() );
  }

  public
  String  getTextColorTypeAsString( ) {
    return URelaxer.getString( getTextColorType() );
  }

  public
  String  getTextProcessColorAsString( ) {
    return URelaxer.getString( getTextProcessColor() );
  }

  public
  String  getTextRegistrationColorAsString( ) {
    return URelaxer.getString( getTextRegistrationColor() );
  }

  public
  String  getOutputTypeAsString( ) {
    return URelaxer.getString( getOutputType() );
  }

  public
  String  getOutputConditionAsString( ) {
    return URelaxer.getString( getOutputCondition() );
  }

  /**
   * new Boolean(String) is true only for "true" in any letter case; "yes", "1" and null all give
   * false.
   */
  public
  void setIsDetailEditedByString( String value ) {
    setIsDetailEdited( new Boolean(value).booleanValue() );
  }

  public
  void setTypeByString( String value ) {
    setType( value );
  }

  /**
   * Any input, even null, makes IsAdd present: e.g. setIsAddByString("no") stores false and
   * checkIsAdd then returns true.
   */
  public
  void setIsAddByString( String value ) {
    setIsAdd( new Boolean(value).booleanValue() );
  }

  public
  void setMarkSideByString( String value ) {
    setMarkSide( value );
  }

  /**
   * Double.parseDouble ignores surrounding whitespace, so " 2.5 " gives 2.5; "abc" throws
   * NumberFormatException and null throws NullPointerException, and in both cases the field keeps
   * its old value because the setter is never reached.
   */
  public
  void setLineWidthByString( String value ) {
    setLineWidth( Double.parseDouble(value) );
  }

  public
  void setWidthByString( String value ) {
    setWidth( Double.parseDouble(value) );
  }

  public
  void setHeightByString( String value ) {
    setHeight( Double.parseDouble(value) );
  }

  public
  void setOriginalFileNameByString( String value ) {
    setOriginalFileName( value );
  }

  public
  void setLocalFileNameByString( String value ) {
    setLocalFileName( value );
  }

  public
  void setLayerByString( String value ) {
    setLayer( value );
  }

  public
  void setTargetPageNumberByString( String value ) {
    setTargetPageNumber( value );
  }

  public
  void setRotateByString( String value ) {
    setRotate( value );
  }

  public
  void setRefAnchorByString( String value ) {
    setRefAnchor( value );
  }

  public
  void setAnchorByString( String value ) {
    setAnchor( value );
  }

  public
  void setOffsetByString( String value ) {
    setOffset( value );
  }

  public
  void setIsSizeLimitByString( String value ) {
    setIsSizeLimit( new Boolean(value).booleanValue() );
  }

  /**
   * Passes a Boolean object to the boolean setter, where it is unboxed; new Boolean never yields
   * null, so this gives the same result as the other boolean ByString setters.
   */
  public
  void setIsAreaInfoByString( String value ) {
    setIsAreaInfo( new Boolean(value) );
  }

  public
  void setAreaSizeByString( String value ) {
    setAreaSize( value );
  }

  public
  void setIsWhiteGroundByString( String value ) {
    setIsWhiteGround( new Boolean(value).booleanValue() );
  }

  public
  void setFontNameByString( String value ) {
    setFontName( value );
  }

  public
  void setFontSizeByString( String value ) {
    setFontSize( Double.parseDouble(value) );
  }

  /**
   * Integer.parseInt takes "12" as 12 but throws NumberFormatException for "12.0", " 12" or null,
   * since it neither trims nor accepts a decimal point; the stored value is unchanged when it
   * throws.
   */
  public
  void setColorInfoByString( String value ) {
    setColorInfo( Integer.parseInt(value) );
  }

  public
  void setCMYKByString( String value ) {
    setCMYK( value );
  }

  public
  void setAutoClipByString( String value ) {
    setAutoClip( new Boolean(value).booleanValue() );
  }

  public
  void setEscapeAmountByString( String value ) {
    setEscapeAmount( Double.parseDouble(value) );
  }

  public
  void setClipBoxByString( String value ) {
    setClipBox( value );
  }

  public
  void setTextColorTypeByString( String value ) {
    setTextColorType( value );
  }

  public
  void setTextProcessColorByString( String value ) {
    setTextProcessColor( value );
  }

  public
  void setTextRegistrationColorByString( String value ) {
    setTextRegistrationColor( Double.parseDouble(value) );
  }

  public
  void setOutputTypeByString( String value ) {
    setOutputType( value );
  }

  public
  void setOutputConditionByString( String value ) {
    setOutputCondition( value );
  }

  /**
   * Returns the same XML text as makeTextDocument.
   */
  public
  String    toString( ) {
    try {
      return makeTextDocument();
    }
    catch ( Exception exception ) {
      // Any exception while building the text, including a runtime one from the namespace context,
      // falls back to Object's form of class name and hash code instead of propagating.
      return super.toString();
    }
  }

  /**
   * Returns the parent set by rSetParentRNode; init and clone never assign it, so it is null until
   * a caller sets it.
   */
  public final
  IRNode rGetParentRNode( ) {
    return parentRNode_;
  }

  public final
  void rSetParentRNode( IRNode rNode ) {
    parentRNode_ = rNode;
  }

  /**
   * Always returns a zero-length array, because the list is never filled: this element carries no
   * child nodes.
   */
  public
  IRNode[] rGetRNodes() {
    List list = new ArrayList();
    return (IRNode[])list.toArray( new IRNode[list.size()] );
  }


  /**
   * Returns false at the first failed check, in this order: element name and namespace, the
   * IsDetailEdited attribute, the IsAreaInfo attribute, then the stack's final check. Only the two
   * always-written attributes are required, so output from makeElement carries both.
   */
  public
  static boolean   isMatch( Element element ) {

    // An element with another name or namespace is rejected before any stack is built.
    if ( URelaxer2.isTargetElement(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Information" ) == false )
    return false;

    int n;

    RStack stack = new RStack( element );

    // The stack made for this test is local, so the hungry attribute checks do not change any
    // stack the caller holds.
    if ( URelaxer2.hasAttributeHungry(stack,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","IsDetailEdited" ) == false )
    return false;

    n = 0;
    // IsAreaInfo is required as well; an element lacking it fails here even when IsDetailEdited is
    // present.
    if ( URelaxer2.hasAttributeHungry(stack,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","IsAreaInfo" ) == false )
    return false;

    // After the two required attributes are taken from the local stack, isEmptyElement is the last
    // gate; its result decides the match.
    if ( stack.isEmptyElement() == false )
    return false;

    return true;
  }

  /**
   * Calls only peekElement, so a caller can test the top element and then hand the same stack to
   * setup(RStack) or the RStack constructor.
   */
  public
  static boolean   isMatch( RStack stack )  {
    Element element = stack.peekElement();
    // An empty stack yields null here, answered with false instead of passing null to
    // isMatch(Element).
    if ( element == null ) return false;
    return ScrInformation.isMatch( element );
  }

  /**
   * Unlike isMatch(RStack), this removes the element on a match, so the caller must not pop it
   * again before reading the next one.
   */
  public
  static boolean   isMatchHungry( RStack stack )  {
    Element element = stack.peekElement();
    if ( element == null ) return false;
    if ( ScrInformation.isMatch( element ) ) {
      // Pops only after a successful match; on failure the stack is left as it was.
      stack.popElement();
      return true;
    }
    return false;
  }


  /**
   * Built with this object and the Information namespace URI; init, makeElement and the three text
   * writers all go through it, and rSetRNSContext replaces it for all later calls.
   */
  private RNSContext rNSContext_ = new RNSContext( this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" );

  /**
   * Primitive so it can never be absent; it starts false and is written by makeElement and every
   * text writer.
   */
  private boolean isDetailEdited_ = false;

  private String type_;

  /**
   * Null means IsAdd is absent; the writers test this field, not getIsAdd(), to decide whether to
   * emit it.
   */
  private Boolean isAdd_;

  private String markSide_;

  /**
   * Null means absent; the primitive getters map that to NaN, or to the caller's default.
   */
  private Double lineWidth_;

  private Double width_;

  private Double height_;

  private String originalFileName_;

  private String localFileName_;

  private String layer_;

  private String targetPageNumber_;

  private String rotate_;

  private String refAnchor_;

  private String anchor_;

  private String offset_;

  private Boolean isSizeLimit_;

  /**
   * Primitive like isDetailEdited_, starting false; the second attribute that isMatch requires.
   */
  private boolean isAreaInfo_ = false;

  private String areaSize_;

  private Boolean isWhiteGround_;

  private String fontName_;

  private Double fontSize_;

  /**
   * Null means absent; getColorInfo() maps that to -1.
   */
  private Integer colorInfo_;

  private String CMYK_;

  private Boolean autoClip_;

  private Double escapeAmount_;

  private String clipBox_;

  private String textColorType_;

  private String textProcessColor_;

  private Double textRegistrationColor_;

  private String outputType_;

  private String outputCondition_;

  /**
   * Set only through rSetParentRNode; not read anywhere else in this class.
   */
  private IRNode parentRNode_;

}
