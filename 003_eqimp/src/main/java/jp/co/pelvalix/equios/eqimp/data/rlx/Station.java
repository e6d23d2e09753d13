/*
 * Binds one JDF Station element to a Java object that holds its StationAmount attribute as a
 * string. Every input form (file, URI string, URL, stream, InputSource, Reader) is parsed into a
 * DOM Document by UJAXP and then reaches init, which records the element's namespace declarations
 * and reads the attribute. Output runs the other way: makeElement and makeDocument build DOM
 * nodes, and the makeTextElement overloads write the same markup as text, all taking prefixes from
 * rNSContext_. The static isMatch methods test whether an element has this shape, and
 * isMatchHungry also consumes it from an RStack.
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

public class Station implements Serializable, Cloneable, IRNSContainer, IRNode
{
  /**
   * Created bound to this object with the JDF 1.1 namespace URI; init adds declarations found on
   * parsed elements, and every output method resolves prefixes through it.
   */
  private RNSContext rNSContext_ = new RNSContext( this, "http://www.CIP4.org/JDFSchema_1_1" );
  /**
   * A null value drops the attribute on output, while the empty string set by the default
   * constructor still writes StationAmount="".
   */
  private String stationAmount_;
  /**
   * Stays null until rSetParentRNode is called.
   */
  private IRNode parentRNode_;

  public Station()
  {
    stationAmount_ = "";
  }

  /**
   * Only the amount is copied, so the new object gets a fresh namespace context from the field
   * initializer and a null parent.
   */
  public Station( final Station other )
  {
    setup( other );
  }

  /**
   * Takes the top element off the stack, so the caller's stack moves past this Station.
   */
  public Station( final RStack rStack )
  {
    setup( rStack );
  }

  public Station( final Document document )
  {
    setup( document.getDocumentElement() );
  }

  public Station( final Element element )
  {
    setup( element );
  }

  public Station( final File file )
    throws IOException,
           SAXException,
           ParserConfigurationException
  {
    setup( file );
  }

  public Station( final String uriString )
    throws IOException,
           SAXException,
           ParserConfigurationException
  {
    setup( uriString );
  }

  public Station( final URL uri )
    throws IOException,
           SAXException,
           ParserConfigurationException
  {
    setup( uri );
  }

  public Station( final InputStream in )
    throws IOException,
           SAXException,
           ParserConfigurationException
  {
    setup( in );
  }

  public Station( final InputSource is )
    throws IOException,
           SAXException,
           ParserConfigurationException
  {
    setup( is );
  }

  public Station( final Reader reader )
    throws IOException,
           SAXException,
           ParserConfigurationException
  {
    setup( reader );
  }

  public void setup( final Station other )
  {
    setStationAmount( other.getStationAmount() );
  }

  public void setup( final Document document )
  {
    setup( document.getDocumentElement() );
  }

  public void setup( final Element element )
  {
    init( element );
  }

  public void setup( final RStack rStack )
  {
    init( rStack.popElement() );
  }

  /**
   * Declarations on the element are merged into the context before the attribute is read, so
   * prefixes seen on input are available when the object is written back out.
   */
  private void init( final Element element )
  {
    final RStack rStack = new RStack( element );
    rNSContext_.declareNamespace( element );
    stationAmount_ =
      URelaxer.getAttributePropertyAsString( element,
                                             "StationAmount" );
  }

  /**
   * Goes through the copy constructor, so the clone shares no namespace context or parent with the
   * original.
   */
  public Object clone()
  {
    return ( new Station( this ) );
  }

  /**
   * The new element is appended as the last child of parent; when parent is itself a Document, it
   * becomes that document's root.
   */
  public void makeElement( final Node parent )
  {
    final Document document =
      ( parent instanceof Document )
        ? ( Document ) parent
        : parent.getOwnerDocument();
    final Element element =
      document.createElementNS( "http://www.CIP4.org/JDFSchema_1_1",
                                "Station" );
    rNSContext_.setupNamespace( element );
    // Leaves the attribute off entirely rather than writing an empty value when the amount is
    // null.
    if( null != stationAmount_ )
    {
      URelaxer.setAttributePropertyByString( element,
                                             "StationAmount",
                                             stationAmount_ );
    }
    parent.appendChild( element );
  }

  public void setup( final File file )
    throws IOException,
           SAXException,
           ParserConfigurationException
  {
    // The file is converted to a URL and parsed through the URL overload.
    setup( file.toURL() );
  }

  public void setup( final String uriString )
    throws IOException,
           SAXException,
           ParserConfigurationException
  {
    // The string is used as a URI; the parsed document's root element then goes through init like
    // every other input form.
    setup( UJAXP.getDocument( uriString, 2 ) );
  }

  public void setup( final URL uri )
    throws IOException,
           SAXException,
           ParserConfigurationException
  {
    setup( UJAXP.getDocument( uri, 2 ) );
  }

  public void setup( final InputStream in )
    throws IOException,
           SAXException,
           ParserConfigurationException
  {
    setup( UJAXP.getDocument( in, 2 ) );
  }

  public void setup( final InputSource is )
    throws IOException,
           SAXException,
           ParserConfigurationException
  {
    setup( UJAXP.getDocument( is, 2 ) );
  }

  public void setup( final Reader reader )
    throws IOException,
           SAXException,
           ParserConfigurationException
  {
    setup( UJAXP.getDocument( reader, 2 ) );
  }

  public Document makeDocument()
    throws ParserConfigurationException
  {
    // Because makeElement appends to a Document directly, the Station becomes the root of this
    // fresh document.
    final Document document = UJAXP.makeDocument();
    makeElement( document );
    return ( document );
  }

  public final RNSContext rGetRNSContext()
  {
    return ( rNSContext_ );
  }

  public final void rSetRNSContext( final RNSContext rNSContext )
  {
    rNSContext_ = rNSContext;
  }

  public final String getStationAmount()
  {
    return ( stationAmount_ );
  }

  public final void setStationAmount( final String stationAmount )
  {
    stationAmount_ = stationAmount;
  }

  public String makeTextDocument()
  {
    final StringBuffer stringBuffer = new StringBuffer();
    makeTextElement( stringBuffer );
    return ( new String( stringBuffer ) );
  }

  /**
   * Writes the start tag with its namespace mappings and the optional attribute, escaping quotes
   * in the value so it stays inside the double-quoted attribute.
   */
  public void makeTextElement( final StringBuffer stringBuffer )
  {
    final String prefixForURI =
      rNSContext_
        .getPrefixByUri( "http://www.CIP4.org/JDFSchema_1_1" );
    stringBuffer.append( "<" );
    URelaxer.makeQName( prefixForURI, "Station", stringBuffer );
    rNSContext_.makeNSMappings( stringBuffer );
    if( null != stationAmount_ )
    {
      stringBuffer.append( " " );
      rNSContext_.makeQName( "", "StationAmount", stringBuffer );
      stringBuffer.append( "=\"" );
      stringBuffer
        .append( URelaxer.escapeAttrQuot( URelaxer
          .getString( getStationAmount() ) ) );
      stringBuffer.append( "\"" );
    }
    stringBuffer.append( ">" );
    // An explicit end tag is always written, never a self-closing tag, so a default Station comes
    // out as an opening and closing Station tag with StationAmount="" in between.
    stringBuffer.append( "</" );
    URelaxer.makeQName( prefixForURI, "Station", stringBuffer );
    stringBuffer.append( ">" );
  }

  /**
   * Same output as the StringBuffer overload; write failures surface as IOException to the caller.
   */
  public void makeTextElement( final Writer writer )
    throws IOException
  {
    final String prefixForURI =
      rNSContext_
        .getPrefixByUri( "http://www.CIP4.org/JDFSchema_1_1" );
    writer.write( "<" );
    URelaxer.makeQName( prefixForURI, "Station", writer );
    rNSContext_.makeNSMappings( writer );
    if( null != stationAmount_ )
    {
      writer.write( " " );
      rNSContext_.makeQName( "", "StationAmount", writer );
      writer.write( "=\"" );
      writer.write( URelaxer.escapeAttrQuot( URelaxer
        .getString( getStationAmount() ) ) );
      writer.write( "\"" );
    }
    writer.write( ">" );
    writer.write( "</" );
    URelaxer.makeQName( prefixForURI, "Station", writer );
    writer.write( ">" );
  }

  /**
   * Same output again; PrintWriter reports errors through its own error flag instead of throwing.
   */
  public void makeTextElement( final PrintWriter printWriter )
  {
    final String prefixForURI =
      rNSContext_
        .getPrefixByUri( "http://www.CIP4.org/JDFSchema_1_1" );
    printWriter.print( "<" );
    URelaxer.makeQName( prefixForURI, "Station", printWriter );
    rNSContext_.makeNSMappings( printWriter );
    if( null != stationAmount_ )
    {
      printWriter.print( " " );
      rNSContext_.makeQName( "", "StationAmount", printWriter );
      printWriter.print( "=\"" );
      printWriter.print( URelaxer.escapeAttrQuot( URelaxer
        .getString( getStationAmount() ) ) );
      printWriter.print( "\"" );
    }
    printWriter.print( ">" );
    printWriter.print( "</" );
    URelaxer.makeQName( prefixForURI, "Station", printWriter );
    printWriter.print( ">" );
  }

  public void makeTextAttribute( final StringBuffer stringBuffer )
  {
  }

  public void makeTextAttribute( final Writer writer )
    throws IOException
  {
  }

  public void makeTextAttribute( final PrintWriter printWriter )
  {
  }

  /**
   * Passes the value through URelaxer.getString, the same conversion the text writers apply before
   * escaping.
   */
  public String getStationAmountAsString()
  {
    return ( URelaxer.getString( getStationAmount() ) );
  }

  public void setStationAmountByString( final String stationAmount )
  {
    setStationAmount( stationAmount );
  }

  public String toString()
  {
    // Any exception from text generation falls back to Object's default identity string.
    try
    {
      return ( makeTextDocument() );
    }
    catch( Exception e )
    {
      return ( super.toString() );
    }
  }

  public final IRNode rGetParentRNode()
  {
    return ( parentRNode_ );
  }

  public final void rSetParentRNode( final IRNode rNode )
  {
    parentRNode_ = rNode;
  }

  /**
   * A Station holds no child nodes, so the list stays empty and an empty array is always returned.
   */
  public IRNode[] rGetRNodes()
  {
    final List<IRNode> rNodes = new ArrayList<IRNode>();
    return ( ( rNodes.toArray( new IRNode[ rNodes.size() ] ) ) );
  }

  public static boolean isMatch( final Element element )
  {
    // The element must first be a Station in the JDF 1.1 namespace; a wrong name or namespace
    // fails before any attribute check.
    if( !URelaxer2.isTargetElement( element,
                                    "http://www.CIP4.org/JDFSchema_1_1",
                                    "Station" ) )
    {
      return ( false );
    }
    // The stack is built locally from the element, so the checks below never change the caller's
    // stack.
    final RStack rStack = new RStack( element );
    int nAttr = -1;
    nAttr++;
    // A Station without a StationAmount attribute is rejected even if its name matches.
    if( !URelaxer.hasAttributeHungry( rStack, "StationAmount" ) )
    {
      return ( false );
    }
    // the element must have no content beyond its attribute
    if( !rStack.isEmptyElement() )
    {
      return ( false );
    }
    return ( true );
  }

  public static boolean isMatch( final RStack rStack )
  {
    final Element element = rStack.peekElement();
    if( null == element )
    {
      return ( false );
    }
    return ( isMatch( element ) );
  }

  /**
   * Pops the top element only when it matches, so a failed test leaves the stack unchanged for the
   * next candidate type.
   */
  public static boolean isMatchHungry( final RStack rStack )
  {
    final Element element = rStack.peekElement();
    if( null == element )
    {
      return ( false );
    }
    if( isMatch( element ) )
    {
      rStack.popElement();
      return ( true );
    }
    return ( false );
  }
}
