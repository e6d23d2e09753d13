/*
 * Holds the two string attributes, value and type, of one HeaderValue element and converts them to
 * and from DOM elements, text markup and SAX events. The file, URI, URL, stream and reader setup
 * overloads parse their input into a DOM document through UJAXP.getDocument and then read its root
 * element through init. The static isMatch methods test whether a DOM element has this shape.
 * isMatchHungry also pops a matching element off an RStack, which lets a container walk its
 * children one at a time. parentRNode_ links the object to its container so that SAX parsing can
 * hand control back to the container when this element ends.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx;

public class HeaderValue implements java.io.Serializable ,Cloneable ,IRContentClassHandler ,IRNode
{

	/**
	 * The no-arg constructor sets value_ to an empty string, so a fresh object still writes a
	 * value attribute, while type_ stays null and is left out by the DOM and text writers.
	 */
	private String value_ ;
	private String type_ ;

	public HeaderValue() 
	{
		value_ = "" ;
	} 

	/**
	 * Copies only the two strings, through setup(HeaderValue); the copy starts with no parent
	 * link.
	 */
	public HeaderValue(HeaderValue rvalue)  
	{
		setup(rvalue);
	} 

	/**
	 * Consumes one element from the stack, because setup(RStack) pops it, so the caller's stack
	 * moves past this HeaderValue.
	 */
	public HeaderValue(RStack rStack) 
	{
		setup(rStack);
	} 

	public HeaderValue( org.w3c.dom.Document  doc) 
	{
		setup(doc.getDocumentElement());
	} 

	public HeaderValue( org.w3c.dom.Element  elt) 
	{
		setup(elt);
	} 

	public HeaderValue( java.io.File file) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		setup(file);
	} 

	public HeaderValue( java.lang.String uri) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		setup(uri);
	} 

	public HeaderValue( java.net.URL url) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		setup(url);
	} 

	public HeaderValue( java.io.InputStream is) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		setup(is);
	} 

	public HeaderValue( org.xml.sax.InputSource is) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		setup(is);
	} 

	public HeaderValue( java.io.Reader rd) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		setup(rd);
	} 

	/**
	 * Sharing the String references is enough because strings are immutable; parentRNode_ is not
	 * copied, so the copy belongs to no container until one adds it.
	 */
	public void setup(HeaderValue rvalue)
	{
		setValue(rvalue.getValue())	;
		setType(rvalue.getType())	;
	}

	public void setup( org.w3c.dom.Document  doc) 
	{
		setup(doc.getDocumentElement());
	}

	/**
	 * Does not check the element's name; callers test it first with isMatch, as
	 * InitializeHeader.init does.
	 */
	public void setup( org.w3c.dom.Element  elt) 
	{
		HeaderValue rvalue  ;
		rvalue = this ;
		rvalue.init(elt);
	}

	public void setup(RStack rStack) 
	{
		HeaderValue rvalue  ;
		org.w3c.dom.Element  elt  ;
		rvalue = this ;
		// popElement removes the element, so repeated calls read consecutive siblings;
		// InitializeHeader.init relies on this to build one HeaderValue per matching child.
		elt = rStack.popElement();
		rvalue.init(elt);
	}

	/**
	 * Overwrites both fields with whatever URelaxer returns for each attribute, so earlier values
	 * are replaced even when an attribute is absent.
	 */
	private void init( org.w3c.dom.Element  elt)
	{
		RStack rst ;
		HeaderValue rvalue = this ;
		rst = new RStack(elt) ;
		rvalue.setValue(URelaxer.getAttributePropertyAsString(elt,"value")) ;
		rvalue.setType(URelaxer.getAttributePropertyAsString(elt,"type")) ;
	}

	/**
	 * Builds the copy through the copy constructor rather than Object.clone, so the clone has no
	 * parent and InitializeHeader.setup can attach it to a new container.
	 */
	public Object clone() 
	{
		return new HeaderValue(this) ;
	}

	/**
	 * When node is a Document the new element becomes its root; otherwise the element is created
	 * in node's owner document, because DOM appendChild rejects a node from another document.
	 */
	public void makeElement( org.w3c.dom.Node  node) 
	{		
		org.w3c.dom.Element  elt  ;
		org.w3c.dom.Document  doc  ;
		HeaderValue rvalue  ;
		rvalue = this ;
		if (node instanceof  org.w3c.dom.Document  ) {
			doc = ( org.w3c.dom.Document  ) node ;
		} else {
			doc = node.getOwnerDocument() ;
		}
		elt = 
				doc.createElement(
						"HeaderValue" 
				) ;
		// A null field produces no attribute here and in the text writers, but the SAX writer
		// still emits value.
		if (rvalue.getValue() != null) {
			URelaxer.setAttributePropertyByString(elt,"value",rvalue.getValue()) ;	
		}
		if (rvalue.getType() != null) {
			URelaxer.setAttributePropertyByString(elt,"type",rvalue.getType()) ;	
		}
		node.appendChild(elt) ;
	}

	/**
	 * Converts the file to a URL and reuses the URL path, so file input and URL input are parsed
	 * in the same way.
	 */
	public void setup(java.io.File file) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		setup(file.toURL());
	}

	public void setup(java.lang.String uri) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		org.w3c.dom.Document  doc ;
		doc = UJAXP.getDocument(uri,0 ) ;
		setup(doc) ;
	}

	public void setup(java.net.URL url) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		org.w3c.dom.Document  doc ;
		doc = UJAXP.getDocument(url,0 ) ;
		setup(doc) ;
	}

	public void setup(java.io.InputStream is) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		org.w3c.dom.Document  doc ;
		doc = UJAXP.getDocument(is,0 ) ;
		setup(doc) ;
	}

	public void setup(org.xml.sax.InputSource is) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		org.w3c.dom.Document  doc ;
		doc = UJAXP.getDocument(is,0 ) ;
		setup(doc) ;
	}

	public void setup(java.io.Reader rd) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		org.w3c.dom.Document  doc ;
		doc = UJAXP.getDocument(rd,0 ) ;
		setup(doc) ;
	}

	/**
	 * Creates an empty document and appends this element as its root, so the result holds exactly
	 * one HeaderValue element.
	 */
	public org.w3c.dom.Document  makeDocument() 
			throws 
			javax.xml.parsers.ParserConfigurationException
	{
		org.w3c.dom.Document  doc ;
		doc = UJAXP.makeDocument() ;
		makeElement(doc) ;
		return doc ;
	}

	public String getValue()
	{
		return value_ ;
	}

	public void setValue(String newValue)
	{
		value_ = newValue ;
	}

	public String getType()
	{
		return type_ ;
	}

	public void setType(String newType)
	{
		type_ = newType ;
	}

	public String makeTextDocument()
	{
		StringBuffer sb ;
		sb = new StringBuffer() ;
		makeTextElement(sb) ;
		return new String(sb) ;
	}

	/**
	 * All three makeTextElement overloads write the same markup, an element with attributes and an
	 * explicit end tag but no content; a change to one must be copied to the other two.
	 */
	public void makeTextElement(StringBuffer sb) 
	{
		HeaderValue rvalue  ;
		rvalue = this ;
		sb.append("<HeaderValue") ;
		if (rvalue.getValue() != null) {
			sb.append(" value=\"") ;
			sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(rvalue.getValue()))) ;
			sb.append("\"");
		}
		if (rvalue.getType() != null) {
			sb.append(" type=\"") ;
			sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(rvalue.getType()))) ;
			sb.append("\"");
		}
		sb.append(">") ;
		sb.append("</HeaderValue>") ;
	}

	public void makeTextElement(java.io.Writer wr) 
			throws 
			java.io.IOException
	{
		HeaderValue rvalue  ;
		rvalue = this ;
		wr.write("<HeaderValue") ;
		if (rvalue.getValue() != null) {
			wr.write(" value=\"") ;
			wr.write(URelaxer.escapeAttrQuot(URelaxer.getString(rvalue.getValue()))) ;
			wr.write("\"");
		}
		if (rvalue.getType() != null) {
			wr.write(" type=\"") ;
			wr.write(URelaxer.escapeAttrQuot(URelaxer.getString(rvalue.getType()))) ;
			wr.write("\"");
		}
		wr.write(">") ;
		wr.write("</HeaderValue>") ;
	}

	public void makeTextElement(java.io.PrintWriter pw) 
	{
		HeaderValue rvalue  ;
		rvalue = this ;
		pw.print("<HeaderValue") ;
		if (rvalue.getValue() != null) {
			pw.print(" value=\"") ;
			pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(rvalue.getValue()))) ;
			pw.print("\"");
		}
		if (rvalue.getType() != null) {
			pw.print(" type=\"") ;
			pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(rvalue.getType()))) ;
			pw.print("\"");
		}
		pw.print(">") ;
		pw.print("</HeaderValue>") ;
	}

	/**
	 * Writes nothing: the attributes of this element are written inside makeTextElement.
	 */
	public void makeTextAttribute(StringBuffer sb) 
	{
	}

	public void makeTextAttribute(java.io.Writer wr) 
			throws 
			java.io.IOException
	{
	}

	public void makeTextAttribute(java.io.PrintWriter pw) 
	{
	}

	public String getValueAsString() 
	{
		HeaderValue rvalue  ;
		rvalue = this ;
		return URelaxer.getString(rvalue.getValue()) ;
	}

	public String getTypeAsString() 
	{
		HeaderValue rvalue  ;
		rvalue = this ;
		return URelaxer.getString(rvalue.getType()) ;
	}

	public void setValueByString(String value) 
	{
		HeaderValue rvalue  ;
		rvalue = this ;
		rvalue.setValue(value) ;
	}

	public void setTypeByString(String value) 
	{
		HeaderValue rvalue  ;
		rvalue = this ;
		rvalue.setType(value) ;
	}

	/**
	 * Falls back to Object.toString if building the markup throws.
	 */
	public String toString()
	{
		try {
			return makeTextDocument() ;
		} catch (Exception e) { }
		return super.toString() ;
	}

	/**
	 * The element matches only if its name is HeaderValue, it has a value attribute and, once that
	 * attribute has been taken through hasAttributeHungry, isEmptyElement holds for what remains;
	 * the type attribute is not checked and so is optional.
	 */
	public static boolean isMatch( org.w3c.dom.Element  elt)
	{
		RStack rst_value_  ;
		if (! URelaxer.isTargetElement(elt,"HeaderValue")) 	{
			return false ;
		}
		rst_value_ = new RStack(elt) ;
		if (! URelaxer.hasAttributeHungry(rst_value_,"value")) {
			return false ;
		}
		// skip attribute type
		if (! rst_value_.isEmptyElement()) 	{
			return false ;
		}

		return true ;
	}

	/**
	 * Peeks without popping, so a test can be followed by new HeaderValue(stack) to consume the
	 * same element; an empty stack gives a null peek and no match.
	 */
	public static boolean isMatch(RStack rst_value_)	
	{
		org.w3c.dom.Element  elt_value_  ;
		elt_value_  = rst_value_.peekElement() ;
		if (elt_value_ == null) {
			return false ;
		}
		return isMatch(elt_value_) ;
	}

	/**
	 * Pops only on success, so a failed test leaves the stack where it was. Example: for children
	 * HeaderValue, HeaderValue, Other, the first two calls return true and pop, and the third
	 * returns false and leaves Other on top.
	 */
	public static boolean isMatchHungry(RStack rst_value_)	
	{
		org.w3c.dom.Element  elt_value_  ;
		elt_value_  = rst_value_.peekElement() ;
		if (elt_value_ == null) {
			return false ;
		}
		if (isMatch(elt_value_)) {
			rst_value_.popElement() ;
			return true ;
		}
		return false ;
	}



	private StringBuffer saxBuffer_ ;
	/**
	 * Set by the add and set methods of InitializeHeader; endElement returns it so that SAX events
	 * go back to the container.
	 */
	private IRNode parentRNode_ ;
	public void makeDocument(org.xml.sax.ContentHandler contentHandler) 
			throws 
			org.xml.sax.SAXException
	{
		contentHandler.startDocument();
		makeElement(contentHandler);
		contentHandler.endDocument();
	}

	/**
	 * value is always added, converted through URelaxer.getString even when null, while type is
	 * added only when it is non-null.
	 */
	public void makeElement(org.xml.sax.ContentHandler contentHandler) 
			throws 
			org.xml.sax.SAXException
	{
		HeaderValue rvalue  ;
		rvalue = this ;
		org.xml.sax.helpers.AttributesImpl  atts  ;
		atts = new org.xml.sax.helpers.AttributesImpl() ;
		atts.addAttribute("","value","value","CDATA",URelaxer.getString(rvalue.getValue())) ;
		if (rvalue.getType() != null) {
			atts.addAttribute("","type","type","CDATA",URelaxer.getString(rvalue.getType())) ;
		}
		contentHandler.startElement("","HeaderValue","HeaderValue",atts);
		contentHandler.endElement("","HeaderValue","HeaderValue");
	}

	public void makeAttribute(org.xml.sax.helpers.AttributesImpl atts) 
			throws 
			org.xml.sax.SAXException
	{
	}

	/**
	 * Attributes.getValue returns null for a missing attribute, so a missing value sets value_ to
	 * null; a missing type keeps the current type_, which is null for a new object.
	 */
	public void initElement(org.xml.sax.Attributes atts)
	{
		HeaderValue rvalue  ;
		String attrValue  ;
		rvalue = this ;
		attrValue = atts.getValue("value") ;
		rvalue.setValue(attrValue) ;
		attrValue = atts.getValue("type") ;
		if (attrValue != null) {
			rvalue.setType(attrValue) ;
		}
	}

	public void declarePrefixMapping(String prefix,String namespaceURI)
	{
	}

	/**
	 * HeaderValue has no child elements, so any nested start tag keeps this object as the current
	 * handler and is otherwise ignored.
	 */
	public IRContentClassHandler startElement(
			String namespaceURI ,String localName ,String qName ,org.xml.sax.Attributes atts
	)
	{
		HeaderValue rvalue  ;
		rvalue = this ;
		return rvalue ;
	}

	/**
	 * Returns the parent so that the SAX driver resumes with the container; this needs
	 * rSetParentRNode to have been called first, as InitializeHeader.addHeaderValue does.
	 */
	public IRContentClassHandler endElement(
			String namespaceURI ,String localName ,String qName
	)
	{
		HeaderValue rvalue  ;
		rvalue = this ;
		return (IRContentClassHandler) rvalue.rGetParentRNode() ;
	}

	public void characters(
			char[]  ch ,int start ,int length
	)
	{
		HeaderValue rvalue  ;
		rvalue = this ;
		if (rvalue.saxBuffer_ != null) 	 {
			rvalue.saxBuffer_.append(ch, start, length) ;
		}
	}

	public void processingInstruction(
			String target ,String data
	)
	{
	}

	/*
	 * will return parent IRNode
	 */
	public IRNode rGetParentRNode()
	{
		HeaderValue rvalue  ;
		rvalue = this ;
		return rvalue.parentRNode_ ;
	}

	/*
	 * set parent IRNode
	 */
	public void rSetParentRNode(IRNode parentRNode)
	{
		HeaderValue rvalue  ;
		rvalue = this ;
		rvalue.parentRNode_ = parentRNode ;
	}

	/*
	 * will return children IRNodes
	 */
	public IRNode[] rGetRNodes()
	{

		// The list is never filled, so this always returns an empty array because HeaderValue has
		// no child nodes.
		IRNode irnode_[]  ;
		java.util.List irnodeList_  ;
		irnodeList_ = new java.util.ArrayList() ;

		irnode_ = (IRNode[]) irnodeList_.toArray(new IRNode[irnodeList_.size()]) ;
		return irnode_ ;
	}


}
