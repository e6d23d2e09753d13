/*
 * SAX callback contract for the object-tree builders: startElement and endElement return the
 * handler that should receive the next events, so control moves down into a child object and back
 * up to its parent.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx;

public interface IRContentClassHandler extends java.io.Serializable {
	public void initElement( org.xml.sax.Attributes atts ) ;
	public void declarePrefixMapping(String prefix,String namespaceURI) ;
	public IRContentClassHandler startElement(
			String namespaceURI ,String localName ,String qName ,org.xml.sax.Attributes atts
	) ;
	public IRContentClassHandler endElement(
			String namespaceURI ,String localName ,String qName
	) ;
	public void characters(
			char[] ch ,int start ,int length 
	) ;
	public void processingInstruction(
			String target ,String data 
	) ;
}
