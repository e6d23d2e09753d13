/*
 * Holds one rRef string for an empty element and converts it between XML forms: parsing from a DOM
 * element, document, stack or any parsed source, building a DOM element under a parent, and
 * writing the element as text. Every parse entry point funnels through setup(Element) into init,
 * which first registers the element's namespace declarations in rNSContext_ and then reads rRef.
 * The DOM builder and every text writer take the element's prefix and namespace mappings from
 * rNSContext_. The static isMatch methods test whether an element has this shape, and
 * isMatchHungry also pops it from the stack when it does.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BinderySignatureRef implements java.io.Serializable, Cloneable, IRNSContainer, IRNode

{

/**
 * Namespace context bound to this instance; init fills it from the parsed element, and makeElement
 * and the text writers read from it, so replacing it through rSetRNSContext changes how later
 * output is qualified.
 */
private RNSContext rNSContext_ = new RNSContext( this, "http://www.CIP4.org/JDFSchema_1_1");

private java.lang. String rRef_;

private IRNode parentRNode_;

public BinderySignatureRef()

{

// Only the no-argument constructor starts rRef as an empty string, so a fresh instance writes
// rRef="" instead of leaving the attribute out, which happens only when rRef is null.
rRef_ = "";
}

public BinderySignatureRef( BinderySignatureRef arg)

{

// Copies only rRef; the copy keeps its own new namespace context and a null parent node.
setup( arg);
}

public BinderySignatureRef( RStack stack)

{

setup( stack);
}

public BinderySignatureRef( Document doc)

{

setup( doc. getDocumentElement());
}

public BinderySignatureRef( Element elem)

{

setup( elem);
}

public BinderySignatureRef( java.io.File file)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

setup( file);
}

public BinderySignatureRef( java.lang. String uri)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

setup( uri);
}

public BinderySignatureRef( java.net.URL url)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

setup( url);
}

public BinderySignatureRef( java.io.InputStream is)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

setup( is);
}

public BinderySignatureRef( org.xml.sax.InputSource eis)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

setup( eis);
}

public BinderySignatureRef( java.io.Reader reader)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

setup( reader);
}

public void setup( BinderySignatureRef arg)

{

setRRef( arg. getRRef());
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

// popElement removes the element from the caller's stack, so after this call the caller's stack no
// longer holds it.
init( stack. popElement());
}

private void init( Element elem)

{

RStack stack = new RStack( elem);

// Namespace declarations are registered before the attribute is read, so the context reflects this
// element when it is written back out.
rNSContext_. declareNamespace( elem);
{
rRef_ = URelaxer.getAttributePropertyAsString( elem, "rRef");
}

}

public Object clone()

{

return new BinderySignatureRef( this);
}

public void makeElement( org.w3c.dom.Node parent)

{

Document doc;

// A Document parent is used directly because DOM returns null from getOwnerDocument on a Document
// node; any other node supplies its owner document.
if( parent instanceof Document)

doc = ((Document)parent);

else

doc = parent. getOwnerDocument();

Element elem = doc. createElementNS( "http://www.CIP4.org/JDFSchema_1_1", "BinderySignatureRef");

// Namespace setup runs on the new element before the attribute is set; a null rRef leaves the
// attribute off entirely.
rNSContext_. setupNamespace( elem);
{
if( rRef_ != null)

URelaxer.setAttributePropertyByString( elem, "rRef", rRef_);
}

parent. appendChild( elem);
}

public void setup( java.io.File file)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

// File input is turned into a URL and parsed through the URL path, so file and URL sources share
// one parse setup.
setup( file. toURL());
}

public void setup( java.lang. String uri)

throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException

{

// Each of the string, URL, stream, input-source and reader sources is parsed into a Document with
// the same setting and then read from its root element.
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

// The element is appended straight to the new Document, so it becomes the document's root.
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

public final java.lang. String getRRef()

{

return rRef_;
}

public final void setRRef( java.lang. String value)

{

rRef_ = value;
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

URelaxer.makeQName( prefix, "BinderySignatureRef", sb);

rNSContext_. makeNSMappings( sb);
{
// A null rRef omits the attribute; otherwise the value goes through getString and escapeAttrQuot
// before it is wrapped in double quotes.
if( rRef_ != null)

{

sb. append( " ");

rNSContext_. makeQName( "", "rRef", sb);

sb. append( "=\"");

sb. append( URelaxer.escapeAttrQuot( URelaxer.getString( getRRef())));

sb. append( "\"");
}
}

// The start tag is always closed and followed by a separate end tag, never self-closed. For rRef
// "S1", the text is the start tag carrying rRef="S1" followed directly by the matching end tag.
sb. append( ">");

    sb.append( "</");

    URelaxer.makeQName( prefix, "BinderySignatureRef", sb);

    sb.append( ">");
}

/**
 * Produces the same output as the StringBuffer variant, written to a Writer; an IOException from
 * the writer propagates to the caller.
 */
public void makeTextElement( java.io.Writer writer)

throws java.io.IOException

{

java.lang. String prefix = rNSContext_. getPrefixByUri( "http://www.CIP4.org/JDFSchema_1_1");

writer.write( "<");

URelaxer.makeQName( prefix, "BinderySignatureRef", writer);

rNSContext_. makeNSMappings( writer);
{
if( rRef_ != null)

{

writer.write( " ");

rNSContext_. makeQName( "", "rRef", writer);

writer.write( "=\"");

writer.write( URelaxer.escapeAttrQuot( URelaxer.getString( getRRef())));

writer.write( "\"");
}
}

writer.write( ">");

    writer.write( "</");

    URelaxer.makeQName( prefix, "BinderySignatureRef", writer);

    writer.write( ">");
}

/**
 * Produces the same output for a PrintWriter, which does not throw on write errors, so failures
 * show only through its checkError.
 */
public void makeTextElement( java.io.PrintWriter writer)

{

java.lang. String prefix = rNSContext_. getPrefixByUri( "http://www.CIP4.org/JDFSchema_1_1");

writer.print( "<");

URelaxer.makeQName( prefix, "BinderySignatureRef", writer);

rNSContext_. makeNSMappings( writer);
{
if( rRef_ != null)

{

writer.print( " ");

rNSContext_. makeQName( "", "rRef", writer);

writer.print( "=\"");

writer.print( URelaxer.escapeAttrQuot( URelaxer.getString( getRRef())));

writer.print( "\"");
}
}

writer.print( ">");

    writer.print( "</");

    URelaxer.makeQName( prefix, "BinderySignatureRef", writer);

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

public java.lang. String getRRefAsString()

{

return URelaxer.getString( getRRef());
}

public void setRRefByString( java.lang. String value)

{

setRRef( value);
}

public java.lang. String toString()

{

try

{

// makeTextDocument declares no checked exceptions, so this catch only intercepts runtime
// exceptions, and then the default Object representation is returned.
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

// No child nodes are collected, so each call returns a new zero-length array.
java.util. List list = new java.util. ArrayList();

return ((IRNode[])list. toArray( new IRNode[ list. size()]));
}

public static boolean isMatch( Element elem)

{

// Rejects any element whose namespace and local name differ from this type's before any attribute
// check.
if( ! URelaxer2.isTargetElement( elem, "http://www.CIP4.org/JDFSchema_1_1", "BinderySignatureRef"))

return false;

RStack stack = new RStack( elem);

{

// The hungry check runs on a throwaway stack built from elem, so isMatch never consumes the
// caller's stack; a missing rRef attribute fails the match.
if( ! URelaxer.hasAttributeHungry( stack, "rRef"))

return false;
}

// After rRef is taken, the stack must report empty for the element to match.
if( ! stack. isEmptyElement())

return false;

return true;
}

public static boolean isMatch( RStack stack)

{

// Peeks without popping, so this test leaves the stack unchanged; an empty stack gives null and no
// match.
Element elem = stack. peekElement();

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

// Pops only after a successful match, so a failed test leaves the caller's stack as it was.
stack. popElement();

return true;
}

}
