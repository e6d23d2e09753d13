/*
 * Root SAX handler above the document element: a LoggerConfig start tag creates a LoggerConfig,
 * loads its attributes and makes it the current handler, and getLoggerConfig later returns that
 * object.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx;

public class LogconfigBaseHandler implements IRContentClassHandler {

	private LoggerConfig loggerConfig_ ;
	public LoggerConfig getLoggerConfig() { return loggerConfig_ ; }

	public void initElement( org.xml.sax.Attributes atts )
	{
	}

	public void declarePrefixMapping(String prefix,String namespaceURI)
	{
	}

	public IRContentClassHandler startElement(
			String namespaceURI ,String localName ,String qName ,org.xml.sax.Attributes atts
	)
	{
		LogconfigBaseHandler rvalue  ;

		rvalue = this ;


		// Any other tag keeps this handler current; a second LoggerConfig tag replaces the first
		// object.
		if ("LoggerConfig".equals(qName)) 
		{
			rvalue.loggerConfig_ = new LoggerConfig()                   ;
			rvalue.loggerConfig_.initElement(atts)                   ;
			return rvalue.loggerConfig_ ;
		}
		return rvalue ;
	}

	/**
	 * Returns itself, so control stays at the root after the top element ends.
	 */
	public IRContentClassHandler endElement(
			String namespaceURI ,String localName ,String qName
	)
	{
		LogconfigBaseHandler rvalue  ;
		
		rvalue = this ;
		return rvalue ;
	}

	public void characters(
			char[]  ch ,int start ,int length
	)
	{
	}

	public void processingInstruction(
			String target ,String data
	)
	{
	}

}
