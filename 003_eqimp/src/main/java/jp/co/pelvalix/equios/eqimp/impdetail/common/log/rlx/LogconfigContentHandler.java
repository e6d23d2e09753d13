/*
 * Drives the IRContentClassHandler chain: startDocument installs a fresh root handler, and start,
 * end, character and processing-instruction events go to the current handler, whose return value
 * becomes the new current handler. After parsing, get and getLoggerConfig return the LoggerConfig
 * built under the root.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx;

public class LogconfigContentHandler extends org.xml.sax.helpers.DefaultHandler implements java.io.Serializable
{


	private LogconfigBaseHandler root_ ;
	private IRContentClassHandler handler_ ;

	public LogconfigContentHandler() {
		super() ;
	}

	/**
	 * Returns the same object as getLoggerConfig, or null when no LoggerConfig element was seen.
	 */
	public Object get() { 
		LoggerConfig rvalue ;

		rvalue = root_.getLoggerConfig();
		if ( rvalue != null ) {
			return rvalue ;
		}
		return null;
	}
	public LoggerConfig getLoggerConfig() { return root_.getLoggerConfig(); }

	public void setDocumentLocator(org.xml.sax.Locator locator) {
	}

	public void startDocument() {
		// Each parse starts with a new root, so a reused handler drops the result of the previous
		// parse.
		handler_ = root_ = new LogconfigBaseHandler() ;
	}

	public void endDocument() {
	}

	/**
	 * Holds prefix mappings reported before a start tag; they are passed to the handler for that
	 * element and then cleared, so each set applies to one element only.
	 */
	private java.util.List mappings_ = new java.util.ArrayList() ;
	public void startPrefixMapping(String prefix,String uri) {
		mappings_.add(new String[]{prefix,uri}) ;
	}

	public void endPrefixMapping(String prefix) {
	}

	public void startElement(String uri, String localName, String qName, org.xml.sax.Attributes atts) {
		handler_ = handler_.startElement(uri,localName,qName,atts) ;
		for (int i=0 ;i<mappings_.size() ;i++) {
			String s[] = (String[]) mappings_.get(i) ;
			handler_.declarePrefixMapping(s[0],s[1]) ;
		}
		mappings_.clear() ;
	}

	public void endElement(String uri, String localName, String qName) {
		handler_ = handler_.endElement(uri,localName,qName)	;
	}

	public void characters(char[] ch, int start, int length) {
		handler_.characters(ch,start,length) ;
	}

	public void ignorableWhitespace(char[] ch, int start, int length) {
	}

	public void processingInstruction(String target, String data) {
		handler_.processingInstruction(target,data) ;
	}

	public void skippedEntity(String name) {
	}
}
