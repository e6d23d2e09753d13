/*
 * Holds the seven optional attributes of a Fold element and converts them to and from XML. Every
 * input form (file, URI, URL, stream, source, reader) is parsed by UJAXP into a DOM Document, and
 * that Document's root element reaches init, which fills the fields. Output goes either into a DOM
 * tree through makeElement or into text through the three makeTextElement overloads. These writers
 * emit each attribute only when its field is non-null, and they emit an empty element body. The
 * shared RNSContext is filled from the parsed element and later supplies prefixes and namespace
 * mappings for both kinds of output, while the static isMatch methods test an element's shape
 * before it is parsed.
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

public class Fold implements Serializable,Cloneable,IRNSContainer,IRNode {
    /**
     * From and To start as empty strings rather than null, so they pass the non-null checks in
     * makeElement and the text writers and are emitted. The other five fields start null and are
     * left out until set.
     */
    public Fold() {
        super();
        from_ = "";
        to_ = "";
    }

    /**
     * Copies another Fold's attribute values through setup(Fold). This instance keeps its own
     * freshly created namespace context and has no parent.
     */
    public Fold( Fold fold ) {
        super();
        setup( fold );
    }

    public Fold( RStack stack ) {
        super();
        setup( stack );
    }

    public Fold( Document document ) {
        super();
        setup( document );
    }

    public Fold( Element element ) {
        super();
        setup( element );
    }

    public Fold( File file ) throws IOException,SAXException,ParserConfigurationException {
        super();
        setup( file );
    }

    public Fold( String uri ) throws IOException,SAXException,ParserConfigurationException {
        super();
        setup( uri );
    }

    public Fold( URL url ) throws IOException,SAXException,ParserConfigurationException {
        super();
        setup( url );
    }

    public Fold( InputStream stream ) throws IOException,SAXException,ParserConfigurationException {
        super();
        setup( stream );
    }

    public Fold( InputSource source ) throws IOException,SAXException,ParserConfigurationException {
        super();
        setup( source );
    }

    public Fold( Reader reader ) throws IOException,SAXException,ParserConfigurationException {
        super();
        setup( reader );
    }

    /**
     * Uses the boxed getters (AsDouble, AsInteger) so an unset Travel, RelativeTravel or ProcIndex
     * stays null in the copy. Copying through getTravel() or getProcIndex() would instead store
     * NaN or -1 as a real value, and those would then be written out. Neither the namespace
     * context nor the parent is copied.
     */
    public void setup( Fold source ) {
        setFrom( source.getFrom() );
        setTo( source.getTo() );
        setTravel( source.getTravelAsDouble() );
        setRelativeTravel( source.getRelativeTravelAsDouble() );
        setFoldingLine( source.getFoldingLine() );
        setOriginType( source.getOriginType() );
        setProcIndex( source.getProcIndexAsInteger() );
    }

    /**
     * Reads from the document's root element, so a Fold nested deeper in the document is not found
     * this way.
     */
    public void setup( Document document ) {
        setup( document.getDocumentElement() );
    }

    public void setup( Element element ) {
        init( element );
    }

    /**
     * Pops the stack's top element, so the caller's stack loses that element even if it turns out
     * not to be a Fold. Use isMatch(RStack) first to check it without consuming it.
     */
    public void setup( RStack stack ) {
        final Element element = stack.popElement();
        init( element );
    }

    /**
     * Replaces all seven fields with whatever the helpers return for each attribute, including the
     * From and To defaults set by the no-arg constructor. Namespaces declared on the element are
     * registered first, so the context holds the element's prefixes for later output. Four
     * attributes are read without a namespace and three are read under a second namespace URI.
     */
    private void init( Element element_ ) {
        final RStack nodes_ = new RStack( element_ );
        rNSContext_.declareNamespace( element_ );
        from_ = URelaxer.getAttributePropertyAsString( element_,"From" );
        to_ = URelaxer.getAttributePropertyAsString( element_,"To" );
        travel_ = URelaxer.getAttributePropertyAsDoubleObject( element_,"Travel" );
        relativeTravel_ = URelaxer.getAttributePropertyAsDoubleObject( element_,"RelativeTravel" );
        foldingLine_ = URelaxer2.getAttributePropertyAsString( element_,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldingLine" );
        originType_ = URelaxer2.getAttributePropertyAsString( element_,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OriginType" );
        procIndex_ = URelaxer2.getAttributePropertyAsIntObject( element_,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ProcIndex" );
    }

    /**
     * Returns a copy built by the copy constructor. String and boxed number values are shared,
     * which is harmless because they are immutable, but the namespace context is new and the
     * parent is null.
     */
    public Object clone() {
        return new Fold( this );
    }

    /**
     * A DOM Document returns null from getOwnerDocument, so a Document argument must be used
     * directly as the factory. Otherwise the node's owner creates the element. Because the new
     * element is appended to the node, passing a Document that already has a root element fails in
     * DOM. Attributes in the second namespace are written through the namespace context so their
     * prefix matches the declared mappings.
     */
    public void makeElement( Node node_ ) {
        final Document document_;
        if( node_ instanceof Document ) {
            document_ = (Document)node_;
        } else {
            document_ = node_.getOwnerDocument();
        }
        final Element element_ = document_.createElementNS( "http://www.CIP4.org/JDFSchema_1_1","Fold" );
        rNSContext_.setupNamespace( element_ );
        if( from_ != null ) {
            URelaxer.setAttributePropertyByString( element_,"From",from_ );
        }
        if( to_ != null ) {
            URelaxer.setAttributePropertyByString( element_,"To",to_ );
        }
        if( travel_ != null ) {
            URelaxer.setAttributePropertyByDouble( element_,"Travel",travel_ );
        }
        if( relativeTravel_ != null ) {
            URelaxer.setAttributePropertyByDouble( element_,"RelativeTravel",relativeTravel_ );
        }
        if( foldingLine_ != null ) {
            URelaxer2.setAttributePropertyByString( element_,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldingLine",foldingLine_,rNSContext_ );
        }
        if( originType_ != null ) {
            URelaxer2.setAttributePropertyByString( element_,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OriginType",originType_,rNSContext_ );
        }
        if( procIndex_ != null ) {
            URelaxer2.setAttributePropertyByInt( element_,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ProcIndex",procIndex_,rNSContext_ );
        }
        node_.appendChild( element_ );
    }

    /**
     * Converts the file to a URL and parses through the URL overload, so parse errors surface as
     * the declared exceptions.
     */
    public void setup( File file ) throws IOException,SAXException,ParserConfigurationException {
        setup( file.toURL() );
    }

    /**
     * This overload and the next four parse their input into a Document and then read its root
     * element. Any I/O, parser-setup or parse failure propagates, and in that case no field is
     * changed, since init runs only after a successful parse.
     */
    public void setup( String uri ) throws IOException,SAXException,ParserConfigurationException {
        setup( UJAXP.getDocument( uri,2 ) );
    }

    public void setup( URL url ) throws IOException,SAXException,ParserConfigurationException {
        setup( UJAXP.getDocument( url,2 ) );
    }

    public void setup( InputStream stream ) throws IOException,SAXException,ParserConfigurationException {
        setup( UJAXP.getDocument( stream,2 ) );
    }

    public void setup( InputSource source ) throws IOException,SAXException,ParserConfigurationException {
        setup( UJAXP.getDocument( source,2 ) );
    }

    public void setup( Reader reader ) throws IOException,SAXException,ParserConfigurationException {
        setup( UJAXP.getDocument( reader,2 ) );
    }

    /**
     * Builds a fresh document whose root element is this Fold.
     */
    public Document makeDocument() throws ParserConfigurationException {
        final Document document_ = UJAXP.makeDocument();
        makeElement( document_ );
        return document_;
    }

    /**
     * The same context is used by init, makeElement and every makeTextElement overload. Replacing
     * it changes which prefixes and mappings later output uses.
     */
    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }

    public final void rSetRNSContext( RNSContext context ) {
        rNSContext_ = context;
    }

    public final String getFrom() {
        return from_;
    }

    public final void setFrom( String from ) {
        from_ = from;
    }

    public final String getTo() {
        return to_;
    }

    public final void setTo( String to ) {
        to_ = to;
    }

    /**
     * Returns NaN when Travel is unset, while getTravel(5.0) returns 5.0 in that case. A stored
     * NaN looks the same as an unset value here, so checkTravel is the way to tell them apart.
     */
    public double getTravel() {
        if( travel_ == null ) {
            return Double.NaN;
        } else {
            return travel_.doubleValue();
        }
    }

    public double getTravel( double defaultValue ) {
        if( travel_ == null ) {
            return defaultValue;
        } else {
            return travel_.doubleValue();
        }
    }

    public Double getTravelAsDouble() {
        return travel_;
    }

    public boolean checkTravel() {
        return travel_ != null;
    }

    /**
     * Boxes the value, so Travel is always present after this call. Use the Double overload with
     * null to clear it.
     */
    public void setTravel( double travel ) {
        travel_ = new Double( travel );
    }

    public void setTravel( Double travel ) {
        travel_ = travel;
    }

    /**
     * Same absence rule as Travel: NaN, or the given default, when unset, and checkRelativeTravel
     * tells absence apart from a stored value.
     */
    public double getRelativeTravel() {
        if( relativeTravel_ == null ) {
            return Double.NaN;
        } else {
            return relativeTravel_.doubleValue();
        }
    }

    public double getRelativeTravel( double defaultValue ) {
        if( relativeTravel_ == null ) {
            return defaultValue;
        } else {
            return relativeTravel_.doubleValue();
        }
    }

    public Double getRelativeTravelAsDouble() {
        return relativeTravel_;
    }

    public boolean checkRelativeTravel() {
        return relativeTravel_ != null;
    }

    public void setRelativeTravel( double relativeTravel ) {
        relativeTravel_ = new Double( relativeTravel );
    }

    public void setRelativeTravel( Double relativeTravel ) {
        relativeTravel_ = relativeTravel;
    }

    public final String getFoldingLine() {
        return foldingLine_;
    }

    public final void setFoldingLine( String foldingLine ) {
        foldingLine_ = foldingLine;
    }

    public final String getOriginType() {
        return originType_;
    }

    public final void setOriginType( String originType ) {
        originType_ = originType;
    }

    /**
     * Returns -1 when ProcIndex is unset, yet -1 can also be stored. Call checkProcIndex to know
     * whether the attribute will be written.
     */
    public int getProcIndex() {
        if( procIndex_ == null ) {
            return -1;
        } else {
            return procIndex_.intValue();
        }
    }

    public int getProcIndex( int defaultValue ) {
        if( procIndex_ == null ) {
            return defaultValue;
        } else {
            return procIndex_.intValue();
        }
    }

    public Integer getProcIndexAsInteger() {
        return procIndex_;
    }

    public boolean checkProcIndex() {
        return procIndex_ != null;
    }

    /**
     * Boxing makes ProcIndex present. The Integer overload accepts null to remove it.
     */
    public void setProcIndex( int procIndex ) {
        procIndex_ = new Integer( procIndex );
    }

    public void setProcIndex( Integer procIndex ) {
        procIndex_ = procIndex;
    }

    /**
     * Builds the text in a StringBuffer through the StringBuffer overload of makeTextElement.
     */
    public String makeTextDocument() {
        final StringBuffer textBody_ = new StringBuffer();
        makeTextElement( textBody_ );
        return new String( textBody_ );
    }

    /**
     * Writes the start tag and its name first, then the namespace mappings, then the attributes,
     * so every declaration comes before the attributes that use its prefixes. Attributes follow a
     * fixed order: From, To, Travel, RelativeTravel, FoldingLine, OriginType, ProcIndex. With only
     * From and ProcIndex set, the result is the tag name, the mappings, From, ProcIndex, and then
     * a separate end tag with nothing between. String values pass through escapeAttrQuot, numeric
     * ones do not.
     */
    public void makeTextElement( StringBuffer textBody_ ) {
        final String qName_ = rNSContext_.getPrefixByUri( "http://www.CIP4.org/JDFSchema_1_1" );
        textBody_.append( "<" );
        URelaxer.makeQName( qName_,"Fold",textBody_ );
        rNSContext_.makeNSMappings( textBody_ );
        if( from_ != null ) {
            textBody_.append( " " );
            rNSContext_.makeQName( "","From",textBody_ );
            textBody_.append( "=\"" );
            textBody_.append( URelaxer.escapeAttrQuot( URelaxer.getString( getFrom() ) ) );
            textBody_.append( "\"" );
        }
        if( to_ != null ) {
            textBody_.append( " " );
            rNSContext_.makeQName( "","To",textBody_ );
            textBody_.append( "=\"" );
            textBody_.append( URelaxer.escapeAttrQuot( URelaxer.getString( getTo() ) ) );
            textBody_.append( "\"" );
        }
        if( travel_ != null ) {
            textBody_.append( " " );
            rNSContext_.makeQName( "","Travel",textBody_ );
            textBody_.append( "=\"" );
            // Travel is known to be non-null here, so getTravel() returns the stored value and
            // never the NaN used for absence.
            textBody_.append( URelaxer.getString( getTravel() ) );
            textBody_.append( "\"" );
        }
        if( relativeTravel_ != null ) {
            textBody_.append( " " );
            rNSContext_.makeQName( "","RelativeTravel",textBody_ );
            textBody_.append( "=\"" );
            textBody_.append( URelaxer.getString( getRelativeTravel() ) );
            textBody_.append( "\"" );
        }
        if( foldingLine_ != null ) {
            textBody_.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldingLine",textBody_ );
            textBody_.append( "=\"" );
            textBody_.append( URelaxer.escapeAttrQuot( URelaxer.getString( getFoldingLine() ) ) );
            textBody_.append( "\"" );
        }
        if( originType_ != null ) {
            textBody_.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OriginType",textBody_ );
            textBody_.append( "=\"" );
            textBody_.append( URelaxer.escapeAttrQuot( URelaxer.getString( getOriginType() ) ) );
            textBody_.append( "\"" );
        }
        if( procIndex_ != null ) {
            textBody_.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ProcIndex",textBody_ );
            textBody_.append( "=\"" );
            // ProcIndex is non-null here, so the -1 returned for absence cannot appear.
            textBody_.append( URelaxer.getString( getProcIndex() ) );
            textBody_.append( "\"" );
        }
        textBody_.append( ">" );
        textBody_.append( "</" );
        URelaxer.makeQName( qName_,"Fold",textBody_ );
        textBody_.append( ">" );
    }

    /**
     * Follows the same sequence as the StringBuffer overload, but any IOException from the writer
     * stops output partway and propagates.
     */
    public void makeTextElement( Writer out_ ) throws IOException {
        final String qName_ = rNSContext_.getPrefixByUri( "http://www.CIP4.org/JDFSchema_1_1" );
        out_.write( "<" );
        URelaxer.makeQName( qName_,"Fold",out_ );
        rNSContext_.makeNSMappings( out_ );
        if( from_ != null ) {
            out_.write( " " );
            rNSContext_.makeQName( "","From",out_ );
            out_.write( "=\"" );
            out_.write( URelaxer.escapeAttrQuot( URelaxer.getString( getFrom() ) ) );
            out_.write( "\"" );
        }
        if( to_ != null ) {
            out_.write( " " );
            rNSContext_.makeQName( "","To",out_ );
            out_.write( "=\"" );
            out_.write( URelaxer.escapeAttrQuot( URelaxer.getString( getTo() ) ) );
            out_.write( "\"" );
        }
        if( travel_ != null ) {
            out_.write( " " );
            rNSContext_.makeQName( "","Travel",out_ );
            out_.write( "=\"" );
            out_.write( URelaxer.getString( getTravel() ) );
            out_.write( "\"" );
        }
        if( relativeTravel_ != null ) {
            out_.write( " " );
            rNSContext_.makeQName( "","RelativeTravel",out_ );
            out_.write( "=\"" );
            out_.write( URelaxer.getString( getRelativeTravel() ) );
            out_.write( "\"" );
        }
        if( foldingLine_ != null ) {
            out_.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldingLine",out_ );
            out_.write( "=\"" );
            out_.write( URelaxer.escapeAttrQuot( URelaxer.getString( getFoldingLine() ) ) );
            out_.write( "\"" );
        }
        if( originType_ != null ) {
            out_.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OriginType",out_ );
            out_.write( "=\"" );
            out_.write( URelaxer.escapeAttrQuot( URelaxer.getString( getOriginType() ) ) );
            out_.write( "\"" );
        }
        if( procIndex_ != null ) {
            out_.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ProcIndex",out_ );
            out_.write( "=\"" );
            out_.write( URelaxer.getString( getProcIndex() ) );
            out_.write( "\"" );
        }
        out_.write( ">" );
        out_.write( "</" );
        URelaxer.makeQName( qName_,"Fold",out_ );
        out_.write( ">" );
    }

    /**
     * Follows the same sequence again. PrintWriter does not throw on write errors, so callers must
     * use checkError to detect a failed write.
     */
    public void makeTextElement( PrintWriter out_ ) {
        final String qName_ = rNSContext_.getPrefixByUri( "http://www.CIP4.org/JDFSchema_1_1" );
        out_.print( "<" );
        URelaxer.makeQName( qName_,"Fold",out_ );
        rNSContext_.makeNSMappings( out_ );
        if( from_ != null ) {
            out_.print( " " );
            rNSContext_.makeQName( "","From",out_ );
            out_.print( "=\"" );
            out_.print( URelaxer.escapeAttrQuot( URelaxer.getString( getFrom() ) ) );
            out_.print( "\"" );
        }
        if( to_ != null ) {
            out_.print( " " );
            rNSContext_.makeQName( "","To",out_ );
            out_.print( "=\"" );
            out_.print( URelaxer.escapeAttrQuot( URelaxer.getString( getTo() ) ) );
            out_.print( "\"" );
        }
        if( travel_ != null ) {
            out_.print( " " );
            rNSContext_.makeQName( "","Travel",out_ );
            out_.print( "=\"" );
            out_.print( URelaxer.getString( getTravel() ) );
            out_.print( "\"" );
        }
        if( relativeTravel_ != null ) {
            out_.print( " " );
            rNSContext_.makeQName( "","RelativeTravel",out_ );
            out_.print( "=\"" );
            out_.print( URelaxer.getString( getRelativeTravel() ) );
            out_.print( "\"" );
        }
        if( foldingLine_ != null ) {
            out_.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldingLine",out_ );
            out_.print( "=\"" );
            out_.print( URelaxer.escapeAttrQuot( URelaxer.getString( getFoldingLine() ) ) );
            out_.print( "\"" );
        }
        if( originType_ != null ) {
            out_.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OriginType",out_ );
            out_.print( "=\"" );
            out_.print( URelaxer.escapeAttrQuot( URelaxer.getString( getOriginType() ) ) );
            out_.print( "\"" );
        }
        if( procIndex_ != null ) {
            out_.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","ProcIndex",out_ );
            out_.print( "=\"" );
            out_.print( URelaxer.getString( getProcIndex() ) );
            out_.print( "\"" );
        }
        out_.print( ">" );
        out_.print( "</" );
        URelaxer.makeQName( qName_,"Fold",out_ );
        out_.print( ">" );
    }

    /**
     * All three makeTextAttribute overloads write nothing. All of Fold's text output comes from
     * makeTextElement.
     */
    public void makeTextAttribute( StringBuffer buffer ) {
    }

    public void makeTextAttribute( Writer writer ) throws IOException {
    }

    public void makeTextAttribute( PrintWriter writer ) {
    }

    public String getFromAsString() {
        return URelaxer.getString( getFrom() );
    }

    public String getToAsString() {
        return URelaxer.getString( getTo() );
    }

    /**
     * Goes through getTravel(), so an unset Travel is converted from NaN rather than reported as
     * absent. getRelativeTravelAsString does the same.
     */
    public String getTravelAsString() {
        return URelaxer.getString( getTravel() );
    }

    public String getRelativeTravelAsString() {
        return URelaxer.getString( getRelativeTravel() );
    }

    public String getFoldingLineAsString() {
        return URelaxer.getString( getFoldingLine() );
    }

    public String getOriginTypeAsString() {
        return URelaxer.getString( getOriginType() );
    }

    /**
     * An unset ProcIndex is converted from -1, so absence and a stored -1 give the same text.
     */
    public String getProcIndexAsString() {
        return URelaxer.getString( getProcIndex() );
    }

    public void setFromByString( String value ) {
        setFrom( value );
    }

    public void setToByString( String value ) {
        setTo( value );
    }

    /**
     * Double.parseDouble trims whitespace. It throws NumberFormatException on malformed text and
     * NullPointerException on null, and in either case Travel keeps its old value.
     */
    public void setTravelByString( String value ) {
        setTravel( Double.parseDouble( value ) );
    }

    public void setRelativeTravelByString( String value ) {
        setRelativeTravel( Double.parseDouble( value ) );
    }

    public void setFoldingLineByString( String value ) {
        setFoldingLine( value );
    }

    public void setOriginTypeByString( String value ) {
        setOriginType( value );
    }

    /**
     * Integer.parseInt does not trim whitespace and throws NumberFormatException on null, blank or
     * out-of-range text, for example "2147483648". ProcIndex is left unchanged on failure.
     */
    public void setProcIndexByString( String value ) {
        setProcIndex( Integer.parseInt( value ) );
    }

    /**
     * Falls back to Object.toString if building the text fails, so toString itself does not throw.
     */
    public String toString() {
        try {
            return makeTextDocument();
        } catch( Exception e ) {
            return super.toString();
        }
    }

    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }

    /**
     * Only this setter assigns the parent, since neither parsing nor copying sets it.
     */
    public final void rSetParentRNode( IRNode parent ) {
        parentRNode_ = parent;
    }

    /**
     * Nothing is ever added to the list, so this always returns a zero-length array: a Fold has no
     * child nodes.
     */
    public IRNode[] rGetRNodes() {
        final List result = new ArrayList();
        return (IRNode[])result.toArray( new IRNode[result.size()] );
    }

    /**
     * Requires the right name and namespace, then consumes From and To from a stack over the
     * element, then requires that stack to report the element empty. This test is stricter than
     * init: a Fold missing From or To fails here, although init would still parse it.
     */
    public static boolean isMatch( Element element ) {
        if( !URelaxer2.isTargetElement( element,"http://www.CIP4.org/JDFSchema_1_1","Fold" ) ) {
            return false;
        }
        final RStack srcStack_ = new RStack( element );
        if( !URelaxer.hasAttributeHungry( srcStack_,"From" ) ) {
            return false;
        }
        if( !URelaxer.hasAttributeHungry( srcStack_,"To" ) ) {
            return false;
        }
        if( !srcStack_.isEmptyElement() ) {
            return false;
        }
        return true;
    }

    /**
     * Only peeks, so the stack is unchanged whatever the result. An empty stack, where peekElement
     * gives null, yields false.
     */
    public static boolean isMatch( RStack stack ) {
        final Element element = stack.peekElement();
        if( element == null ) {
            return false;
        }
        return isMatch( element );
    }

    /**
     * Pops the top element only when it matches, so a failed test leaves the stack as it was.
     */
    public static boolean isMatchHungry( RStack stack ) {
        final Element element = stack.peekElement();
        if( element == null ) {
            return false;
        }
        if( isMatch( element ) ) {
            stack.popElement();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each instance creates its own context bound to itself and to the main namespace URI. This is
     * why copies and clones do not share namespace mappings with their source.
     */
    private RNSContext rNSContext_ = new RNSContext( this,"http://www.CIP4.org/JDFSchema_1_1" );
    /**
     * For the seven attribute fields, null means the attribute is absent and is not written.
     */
    private String from_;
    private String to_;
    private Double travel_;
    private Double relativeTravel_;
    private String foldingLine_;
    private String originType_;
    private Integer procIndex_;
    private IRNode parentRNode_;
}
