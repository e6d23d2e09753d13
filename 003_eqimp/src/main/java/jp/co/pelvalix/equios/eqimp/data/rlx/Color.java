/*
 * Holds three string attributes of one empty element, ID, Name and ColorType, and converts them
 * between XML forms: parsing from DOM or any parsed source, building a DOM element, and writing
 * text. Name is an unqualified attribute, while ID and ColorType are read and written in a second
 * namespace, so their output depends on the prefixes rNSContext_ holds. Parsing funnels through
 * init, which registers the element's namespaces before reading the three attributes. The DOM
 * builder and the three text writers emit the attributes in the order ID, Name, ColorType and
 * leave out any that is null. The static isMatch methods require only Name.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Color implements java.io.Serializable, Cloneable, IRNSContainer, IRNode

{

private RNSContext rNSContext_ = new RNSContext( this, "http://www.CIP4.org/JDFSchema_1_1");

private java.lang. String ID_;

private java.lang. String name_;

private java.lang. String colorType_;

private IRNode parentRNode_;

public Color()

{

// Only Name gets an empty-string default; ID and ColorType start null, so a default instance
// writes Name="" and omits the other two.
name_ = "";
}

public Color( Color arg)

{

// Copies the three attribute values; the copy has its own fresh namespace context and no parent
// node.
setup( arg);
}

public Color( RStack stack)

{

setup( stack);
}

public Color( Document doc)

{

setup( doc. getDocumentElement());
}

public Color( Element elem)

{

setup( elem);
}

public Color( java.io.File file)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

setup( file);
}

public Color( java.lang. String uri)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

setup( uri);
}

public Color( java.net.URL url)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

setup( url);
}

public Color( java.io.InputStream is)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

setup( is);
}

public Color( org.xml.sax.InputSource eis)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

setup( eis);
}

public Color( java.io.Reader reader)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

setup( reader);
}

public void setup( Color arg)

{

setID( arg. getID());

setName( arg. getName());

setColorType( arg. getColorType());
}

public void setup( Document doc)

{

setup( doc. getDocumentElement());
}

public void setup( Element elem)

{

init( elem);
}

public void setup( RStack stack)

{

// Pops the element off the caller's stack before reading it.
init( stack. popElement());
}

private void init( Element elem)

{

RStack stack = new RStack( elem);

// Declarations are registered first so the qualified attributes written later resolve against this
// element's namespaces.
rNSContext_. declareNamespace( elem);
{
// ID and ColorType are looked up by namespace URI plus local name through URelaxer2, while Name is
// looked up by its bare name through URelaxer.
ID_ = URelaxer2.getAttributePropertyAsString( elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ID");

name_ = URelaxer.getAttributePropertyAsString( elem, "Name");

colorType_ = URelaxer2.getAttributePropertyAsString( elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorType");
}

}

public Object clone()

{

return new Color( this);
}

public void makeElement( org.w3c.dom.Node parent)

{

Document doc;

// A Document parent must be used as it is, because DOM returns null from getOwnerDocument on a
// Document node.
if( parent instanceof Document)

doc = ((Document)parent);

else

doc = parent. getOwnerDocument();

Element elem = doc. createElementNS( "http://www.CIP4.org/JDFSchema_1_1", "Color");

// Namespace setup comes before the attributes, and the namespaced setters receive rNSContext_ so
// they can qualify ID and ColorType; Name is set without it.
rNSContext_. setupNamespace( elem);
{
if( ID_ != null)

URelaxer2.setAttributePropertyByString( elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ID", ID_, rNSContext_);

if( name_ != null)

URelaxer.setAttributePropertyByString( elem, "Name", name_);

if( colorType_ != null)

URelaxer2.setAttributePropertyByString( elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorType", colorType_, rNSContext_);
}

// The element is attached to the parent only once all its attributes are set.
parent. appendChild( elem);
}

public void setup( java.io.File file)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

// The file is converted to a URL so file input goes through the URL parse path.
setup( file. toURL());
}

public void setup( java.lang. String uri)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

// Each source is parsed to a Document with the same parser setting and then read from its root
// element.
setup( UJAXP.getDocument( uri, 2));
}

public void setup( java.net.URL url)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

setup( UJAXP.getDocument( url, 2));
}

public void setup( java.io.InputStream is)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

setup( UJAXP.getDocument( is, 2));
}

public void setup( org.xml.sax.InputSource eis)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

setup( UJAXP.getDocument( eis, 2));
}

public void setup( java.io.Reader reader)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

setup( UJAXP.getDocument( reader, 2));
}

public Document makeDocument()

throws javax.xml.parsers.ParserConfigurationException

{

Document doc = UJAXP.makeDocument();

// The new element becomes the root of the fresh document.
makeElement( doc);

return doc;
}

public final RNSContext rGetRNSContext()

{

return rNSContext_;
}

public final void rSetRNSContext( RNSContext context)

{

rNSContext_ = context;
}

public final java.lang. String getID()

{

return ID_;
}

public final void setID( java.lang. String value)

{

ID_ = value;
}

public final java.lang. String getName()

{

return name_;
}

public final void setName( java.lang. String value)

{

name_ = value;
}

public final java.lang. String getColorType()

{

return colorType_;
}

public final void setColorType( java.lang. String value)

{

colorType_ = value;
}

public java.lang. String makeTextDocument()

{

StringBuffer sb = new StringBuffer();

makeTextElement( sb);

return new java.lang. String( sb);
}

public void makeTextElement( StringBuffer sb)

{

java.lang. String prefix = rNSContext_. getPrefixByUri( "http://www.CIP4.org/JDFSchema_1_1");

sb. append( "<");

URelaxer.makeQName( prefix, "Color", sb);

rNSContext_. makeNSMappings( sb);
{
// Each non-null attribute is emitted as a space, a qualified name from rNSContext_, and its
// escaped value in double quotes; ID is qualified with the second namespace URI.
if( ID_ != null)

{

sb. append( " ");

rNSContext_. makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ID", sb);

sb. append( "=\"");

sb. append( URelaxer.escapeAttrQuot( URelaxer.getString( getID())));

sb. append( "\"");
}

if( name_ != null)

{

sb. append( " ");

// Name is qualified with an empty namespace URI, unlike ID and ColorType.
rNSContext_. makeQName( "", "Name", sb);

sb. append( "=\"");

sb. append( URelaxer.escapeAttrQuot( URelaxer.getString( getName())));

sb. append( "\"");
}

if( colorType_ != null)

{

sb. append( " ");

rNSContext_. makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorType", sb);

sb. append( "=\"");

sb. append( URelaxer.escapeAttrQuot( URelaxer.getString( getColorType())));

sb. append( "\"");
}
}

// The start tag is always followed by an explicit end tag with no content. For Name "Cyan" with ID
// and ColorType null, the text is the start tag with only Name="Cyan" and then the end tag.
sb. append( ">");

    sb.append( "</");

    URelaxer.makeQName( prefix, "Color", sb);

    sb.append( ">");
}

/**
 * Writes the same output to a Writer; write failures surface as IOException.
 */
public void makeTextElement( java.io.Writer writer)

throws java.io.IOException

{

java.lang. String prefix = rNSContext_. getPrefixByUri( "http://www.CIP4.org/JDFSchema_1_1");

writer.write( "<");

URelaxer.makeQName( prefix, "Color", writer);

rNSContext_. makeNSMappings( writer);
{
if( ID_ != null)

{

writer.write( " ");

rNSContext_. makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ID", writer);

writer.write( "=\"");

writer.write( URelaxer.escapeAttrQuot( URelaxer.getString( getID())));

writer.write( "\"");
}

if( name_ != null)

{

writer.write( " ");

rNSContext_. makeQName( "", "Name", writer);

writer.write( "=\"");

writer.write( URelaxer.escapeAttrQuot( URelaxer.getString( getName())));

writer.write( "\"");
}

if( colorType_ != null)

{

writer.write( " ");

rNSContext_. makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorType", writer);

writer.write( "=\"");

writer.write( URelaxer.escapeAttrQuot( URelaxer.getString( getColorType())));

writer.write( "\"");
}
}

writer.write( ">");

    writer.write( "</");

    URelaxer.makeQName( prefix, "Color", writer);

    writer.write( ">");
}

/**
 * Writes the same output to a PrintWriter, which reports no IOException, so write errors are
 * visible only through checkError.
 */
public void makeTextElement( java.io.PrintWriter writer)

{

java.lang. String prefix = rNSContext_. getPrefixByUri( "http://www.CIP4.org/JDFSchema_1_1");

writer.print( "<");

URelaxer.makeQName( prefix, "Color", writer);

rNSContext_. makeNSMappings( writer);
{
if( ID_ != null)

{

writer.print( " ");

rNSContext_. makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ID", writer);

writer.print( "=\"");

writer.print( URelaxer.escapeAttrQuot( URelaxer.getString( getID())));

writer.print( "\"");
}

if( name_ != null)

{

writer.print( " ");

rNSContext_. makeQName( "", "Name", writer);

writer.print( "=\"");

writer.print( URelaxer.escapeAttrQuot( URelaxer.getString( getName())));

writer.print( "\"");
}

if( colorType_ != null)

{

writer.print( " ");

rNSContext_. makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorType", writer);

writer.print( "=\"");

writer.print( URelaxer.escapeAttrQuot( URelaxer.getString( getColorType())));

writer.print( "\"");
}
}

writer.print( ">");

    writer.print( "</");

    URelaxer.makeQName( prefix, "Color", writer);

    writer.print( ">");
}

public void makeTextAttribute( StringBuffer sb)

{

}

public void makeTextAttribute( java.io.Writer writer)

throws java.io.IOException

{

}

public void makeTextAttribute( java.io.PrintWriter writer)

{

}

public java.lang. String getIDAsString()

{

return URelaxer.getString( getID());
}

public java.lang. String getNameAsString()

{

return URelaxer.getString( getName());
}

public java.lang. String getColorTypeAsString()

{

return URelaxer.getString( getColorType());
}

public void setIDByString( java.lang. String value)

{

setID( value);
}

public void setNameByString( java.lang. String value)

{

setName( value);
}

public void setColorTypeByString( java.lang. String value)

{

setColorType( value);
}

public java.lang. String toString()

{

try

{

// If building the text throws a runtime exception, toString falls back to Object's default
// representation.
return makeTextDocument();
}

catch( Exception e)

{

}

return super.toString();
}

public final IRNode rGetParentRNode()

{

return parentRNode_;
}

public final void rSetParentRNode( IRNode node)

{

parentRNode_ = node;
}

public IRNode[] rGetRNodes()

{

// A Color has no child nodes, so this always returns an empty array.
java.util. List list = new java.util. ArrayList();

return ((IRNode[])list. toArray( new IRNode[ list. size()]));
}

public static boolean isMatch( Element elem)

{

// Namespace and local name must match before any attribute is inspected.
if( ! URelaxer2.isTargetElement( elem, "http://www.CIP4.org/JDFSchema_1_1", "Color"))

return false;

RStack stack = new RStack( elem);

{

// Only Name is required; the check consumes it from a local stack built from elem, never from the
// caller's stack.
if( ! URelaxer.hasAttributeHungry( stack, "Name"))

return false;
}

// The remaining stack must then report empty for the element to match.
if( ! stack. isEmptyElement())

return false;

return true;
}

public static boolean isMatch( RStack stack)

{

Element elem = stack. peekElement();

// Peeks rather than pops, so testing never changes the stack, and a null top means no match.
if( elem == null)

return false;

return isMatch( elem);
}

public static boolean isMatchHungry( RStack stack)

{

Element elem = stack. peekElement();

if( elem == null)

return false;

if( ! isMatch( elem))

return false;

// Consumes the element only when it matched.
stack. popElement();

return true;
}

}
