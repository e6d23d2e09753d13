/*
 * Holds an ordered list of HeaderValue children for an InitializeHeader element and converts it to
 * and from DOM, text markup and SAX events, passing each child's work to HeaderValue. DOM reading
 * walks the element's content with an RStack and builds one HeaderValue for each consecutive
 * match; all writers loop over the list in order. During SAX parsing, startElement creates and
 * attaches a HeaderValue for each HeaderValue tag and returns it as the current handler. The
 * child's endElement returns control here through the parent link that the add and set methods
 * keep. isMatch accepts the element only if it holds one or more HeaderValue children and nothing
 * else.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx;

public class InitializeHeader implements java.io.Serializable ,Cloneable ,IRContentClassHandler ,IRNode
{

	/**
	 * Entries are kept in document order, and that order is preserved by the DOM, text and SAX
	 * writers.
	 */
	private java.util.List headerValue_ = new java.util.ArrayList() ;

	public InitializeHeader() 
	{
	} 

	public InitializeHeader(InitializeHeader rvalue)  
	{
		setup(rvalue);
	} 

	public InitializeHeader(RStack rStack) 
	{
		setup(rStack);
	} 

	public InitializeHeader( org.w3c.dom.Document  doc) 
	{
		setup(doc.getDocumentElement());
	} 

	public InitializeHeader( org.w3c.dom.Element  elt) 
	{
		setup(elt);
	} 

	public InitializeHeader( java.io.File file) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		setup(file);
	} 

	public InitializeHeader( java.lang.String uri) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		setup(uri);
	} 

	public InitializeHeader( java.net.URL url) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		setup(url);
	} 

	public InitializeHeader( java.io.InputStream is) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		setup(is);
	} 

	public InitializeHeader( org.xml.sax.InputSource is) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		setup(is);
	} 

	public InitializeHeader( java.io.Reader rd) 
			throws 
			java.io.IOException ,
			org.xml.sax.SAXException ,
			javax.xml.parsers.ParserConfigurationException
	{
		setup(rd);
	} 

	/**
	 * Makes a deep copy: the list is cleared, then each child is cloned, and addHeaderValue makes
	 * this object the parent of each clone, so the source and the copy share no HeaderValue
	 * objects.
	 */
	public void setup(InitializeHeader rvalue)
	{
		this.headerValue_.clear() ;
		for (int i=0 ;i<rvalue.headerValue_.size() ;i++) {
			addHeaderValue((HeaderValue)(rvalue.getHeaderValue(i).clone()));
		}
	}

	public void setup( org.w3c.dom.Document  doc) 
	{
		setup(doc.getDocumentElement());
	}

	public void setup( org.w3c.dom.Element  elt) 
	{
		InitializeHeader rvalue  ;
		rvalue = this ;
		rvalue.init(elt);
	}

	public void setup(RStack rStack) 
	{
		InitializeHeader rvalue  ;
		org.w3c.dom.Element  elt  ;
		rvalue = this ;
		elt = rStack.popElement();
		rvalue.init(elt);
	}

	/**
	 * Clears the list, then adds a HeaderValue while the top of the stack matches; each new
	 * HeaderValue(rst) pops its element, which moves the loop forward. Example: children
	 * HeaderValue, HeaderValue, Other give two entries, and reading stops at Other.
	 */
	private void init( org.w3c.dom.Element  elt)
	{
		RStack rst ;
		InitializeHeader rvalue = this ;
		rst = new RStack(elt) ;
		rvalue.clearHeaderValue() ;
		while (HeaderValue.isMatch(rst)) {
			rvalue.addHeaderValue(new HeaderValue(rst)) ;
		}
	}

	public Object clone() 
	{
		return new InitializeHeader(this) ;
	}

	/**
	 * The children are appended to elt before elt is attached to node, so the whole subtree is
	 * added in one appendChild.
	 */
	public void makeElement( org.w3c.dom.Node  node) 
	{		
		org.w3c.dom.Element  elt  ;
		org.w3c.dom.Document  doc  ;
		InitializeHeader rvalue  ;
		rvalue = this ;
		if (node instanceof  org.w3c.dom.Document  ) {
			doc = ( org.w3c.dom.Document  ) node ;
		} else {
			doc = node.getOwnerDocument() ;
		}
		elt = 
				doc.createElement(
						"InitializeHeader" 
				) ;
		// Each child appends its own element to elt, which keeps the list order in the output.
		for (int i=0 ;i<rvalue.headerValue_.size() ;i++) {
			getHeaderValue(i).makeElement(elt);
		}
		node.appendChild(elt) ;
	}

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

	public org.w3c.dom.Document  makeDocument() 
			throws 
			javax.xml.parsers.ParserConfigurationException
	{
		org.w3c.dom.Document  doc ;
		doc = UJAXP.makeDocument() ;
		makeElement(doc) ;
		return doc ;
	}

	/**
	 * Returns a new array; replacing its entries leaves the list unchanged, but the HeaderValue
	 * objects are the same ones the list holds.
	 */
	public HeaderValue[] getHeaderValue()
	{
		HeaderValue irb[] ;
		irb = new HeaderValue[this.headerValue_.size()] ;
		return (HeaderValue[])this.headerValue_.toArray(irb) ;
	}

	/**
	 * Replaces the whole list in array order and makes this object the parent of each entry.
	 */
	public void setHeaderValue(HeaderValue arrange[])
	{	
		this.headerValue_.clear() ;
		for (int i=0 ;i<arrange.length ;i++) {
			this.addHeaderValue(arrange[i]) ;
		}
		for (int i=0 ;i<arrange.length ;i++) {
			arrange[i].rSetParentRNode(this) ;
		}
	}

	/**
	 * Replaces the whole list with this single entry.
	 */
	public void setHeaderValue(HeaderValue rvalue)
	{
		this.headerValue_.clear() ;
		this.addHeaderValue(rvalue) ;
		if (rvalue != null) {
			rvalue.rSetParentRNode(this) ;
		}
	}

	/**
	 * Setting the parent link matters for SAX parsing, because the child's endElement returns that
	 * parent as the next handler.
	 */
	public void addHeaderValue(HeaderValue rvalue)
	{
		this.headerValue_.add(rvalue) ;
		if (rvalue != null) {
			rvalue.rSetParentRNode(this) ;
		}
	}

	public void addHeaderValue(HeaderValue arrange[])
	{
		for (int i=0 ;i<arrange.length ;i++) {
			this.addHeaderValue(arrange[i]) ;
		}
		for (int i=0 ;i<arrange.length ;i++) {
			arrange[i].rSetParentRNode(this) ;
		}
	}

	public int sizeHeaderValue()
	{
		return this.headerValue_.size() ;
	}

	public HeaderValue getHeaderValue(int i)
	{
		return (HeaderValue) this.headerValue_.get(i) ;
	}

	/**
	 * Replaces the entry at index i; List.set throws IndexOutOfBoundsException when i is outside 0
	 * to size minus 1.
	 */
	public void setHeaderValue(int i ,HeaderValue newRvalue)
	{
		this.headerValue_.set(i,newRvalue) ;
		if (newRvalue != null) {
			newRvalue.rSetParentRNode(this) ;
		}
	}

	/**
	 * Inserts at index i and shifts later entries up; i may equal size, which appends.
	 */
	public void addHeaderValue(int i,HeaderValue newRvalue)
	{
		this.headerValue_.add(i,newRvalue) ;
		if (newRvalue != null) {
			newRvalue.rSetParentRNode(this) ;
		}
	}

	/**
	 * The removed child keeps its parent link; only the list changes.
	 */
	public void removeHeaderValue(int i)
	{
		this.headerValue_.remove(i) ;
	}

	/**
	 * HeaderValue does not override equals, so List.remove matches by identity and removes only
	 * the first occurrence of that object.
	 */
	public void removeHeaderValue(HeaderValue irb)
	{
		this.headerValue_.remove(irb) ;
	}

	public void clearHeaderValue()
	{
		this.headerValue_.clear() ;
	}

	public String makeTextDocument()
	{
		StringBuffer sb ;
		sb = new StringBuffer() ;
		makeTextElement(sb) ;
		return new String(sb) ;
	}

	/**
	 * With an empty list the output is just an InitializeHeader start tag followed by its end tag;
	 * otherwise each child's markup follows in list order.
	 */
	public void makeTextElement(StringBuffer sb) 
	{
		InitializeHeader rvalue  ;
		rvalue = this ;
		sb.append("<InitializeHeader") ;
		sb.append(">") ;
		for (int i=0 ;i<rvalue.headerValue_.size() ;i++) {
			rvalue.getHeaderValue(i).makeTextElement(sb) ;
		}
		sb.append("</InitializeHeader>") ;
	}

	public void makeTextElement(java.io.Writer wr) 
			throws 
			java.io.IOException
	{
		InitializeHeader rvalue  ;
		rvalue = this ;
		wr.write("<InitializeHeader") ;
		wr.write(">") ;
		for (int i=0 ;i<rvalue.headerValue_.size() ;i++) {
			rvalue.getHeaderValue(i).makeTextElement(wr) ;
		}
		wr.write("</InitializeHeader>") ;
	}

	public void makeTextElement(java.io.PrintWriter pw) 
	{
		InitializeHeader rvalue  ;
		rvalue = this ;
		pw.print("<InitializeHeader") ;
		pw.print(">") ;
		for (int i=0 ;i<rvalue.headerValue_.size() ;i++) {
			rvalue.getHeaderValue(i).makeTextElement(pw) ;
		}
		pw.print("</InitializeHeader>") ;
	}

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

	private StringBuffer saxBuffer_ ;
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
	 * The element has no attributes, so an empty AttributesImpl is passed, and the children's
	 * events are nested between the start and end events.
	 */
	public void makeElement(org.xml.sax.ContentHandler contentHandler) 
			throws 
			org.xml.sax.SAXException
	{
		InitializeHeader rvalue  ;
		rvalue = this ;
		org.xml.sax.helpers.AttributesImpl  atts  ;
		atts = new org.xml.sax.helpers.AttributesImpl() ;
		contentHandler.startElement("","InitializeHeader","InitializeHeader",atts);
		for (int i=0 ;i<rvalue.headerValue_.size() ;i++) {
			rvalue.getHeaderValue(i).makeElement(contentHandler) ;
		}
		contentHandler.endElement("","InitializeHeader","InitializeHeader");
	}

	public void makeAttribute(org.xml.sax.helpers.AttributesImpl atts) 
			throws 
			org.xml.sax.SAXException
	{
	}

	/**
	 * Empty because InitializeHeader has no attributes to read.
	 */
	public void initElement(org.xml.sax.Attributes atts)
	{
	}

	public void declarePrefixMapping(String prefix,String namespaceURI)
	{
	}

	/**
	 * A HeaderValue tag creates a child, loads its attributes and attaches it, which also sets its
	 * parent. The child is returned so that it receives events until its own endElement hands
	 * control back. The test uses qName, so a prefixed name does not match; any other tag keeps
	 * this object as the handler and is ignored.
	 */
	public IRContentClassHandler startElement(
			String namespaceURI ,String localName ,String qName ,org.xml.sax.Attributes atts
	)
	{
		InitializeHeader rvalue  ;
		HeaderValue irb  ;
		rvalue = this ;

		if ("HeaderValue".equals(qName)) 
		{
			irb = new HeaderValue() ;
			irb.initElement(atts) ;
			rvalue.addHeaderValue(irb) ;
			return irb ;
		}
		else
		{
			return rvalue ;
		}
	}

	/**
	 * Hands control to whatever container called rSetParentRNode on this object; without one the
	 * result is null.
	 */
	public IRContentClassHandler endElement(
			String namespaceURI ,String localName ,String qName
	)
	{
		InitializeHeader rvalue  ;
		rvalue = this ;
		return (IRContentClassHandler) rvalue.rGetParentRNode() ;
	}

	public void characters(
			char[]  ch ,int start ,int length
	)
	{
		InitializeHeader rvalue  ;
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
		InitializeHeader rvalue  ;
		rvalue = this ;
		return rvalue.parentRNode_ ;
	}

	/*
	 * set parent IRNode
	 */
	public void rSetParentRNode(IRNode parentRNode)
	{
		InitializeHeader rvalue  ;
		rvalue = this ;
		rvalue.parentRNode_ = parentRNode ;
	}

	/*
	 * will return children IRNodes
	 */
	public IRNode[] rGetRNodes()
	{

		IRNode irnode_[]  ;
		java.util.List irnodeList_  ;
		InitializeHeader rvalue  ;
		rvalue = this ;
		irnodeList_ = new java.util.ArrayList() ;
		irnodeList_.addAll(rvalue.headerValue_) ;

		irnode_ = (IRNode[]) irnodeList_.toArray(new IRNode[irnodeList_.size()]) ;
		return irnode_ ;
	}


	/**
	 * The element must be named InitializeHeader and hold one or more HeaderValue children in a
	 * row with nothing after them. Example: HeaderValue, HeaderValue gives true; no children gives
	 * false at the first isMatchHungry; HeaderValue then Other leaves Other, so isEmptyElement
	 * fails.
	 */
	public static boolean isMatch( org.w3c.dom.Element  elt)
	{
		RStack rst_  ;
		if (! URelaxer.isTargetElement(elt,"InitializeHeader")) 	{
			return false ;
		}
		rst_ = new RStack(elt) ;
		// at least one HeaderValue is required
		if (! HeaderValue.isMatchHungry(rst_)) {
			return false ;
		}
		// Empty loop body: each successful call has already popped one HeaderValue, so the loop
		// only consumes the rest.
		while (HeaderValue.isMatchHungry(rst_)) {
		}

		if (! rst_.isEmptyElement()) 	{
			return false ;
		}

		return true ;
	}

	public static boolean isMatch(RStack rst_)	
	{
		org.w3c.dom.Element  elt_  ;
		elt_  = rst_.peekElement() ;
		if (elt_ == null) {
			return false ;
		}
		return isMatch(elt_) ;
	}

	/**
	 * Pops only on success, so a failed test leaves the stack unchanged.
	 */
	public static boolean isMatchHungry(RStack rst_)	
	{
		org.w3c.dom.Element  elt_  ;
		elt_  = rst_.peekElement() ;
		if (elt_ == null) {
			return false ;
		}
		if (isMatch(elt_)) {
			rst_.popElement() ;
			return true ;
		}
		return false ;
	}


}
