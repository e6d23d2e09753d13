/*
 * Binds a LoggerConfig XML element that holds a single ConsoleLogger child, and converts it
 * between DOM, text and SAX forms. Objects are built from a copy, a DOM element, an RStack, or a
 * source parsed with UJAXP.getDocument; every path ends in init, which hands the root element to a
 * new ConsoleLogger. Output goes the other way through the child's own makeElement or
 * makeTextElement. The class also serves as a SAX handler: startElement hands events on to a new
 * ConsoleLogger, and endElement passes them back up through the parent link that setConsoleLogger
 * installs.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public  class LoggerConfig
	implements java.io.Serializable, Cloneable, IRContentClassHandler, IRNode
{
	// -------------------------------------------------------------------
	// instance attribute
	// -------------------------------------------------------------------
	// none

	// -------------------------------------------------------------------
	// instance element
	// -------------------------------------------------------------------
	private ConsoleLogger consoleLogger_;

	// -------------------------------------------------------------------
	// setup / clone
	// -------------------------------------------------------------------
	public  LoggerConfig()
	{
	}
	/**
	 * Copy constructor; the child is cloned through setup(LoggerConfig), not shared.
	 */
	public  LoggerConfig(LoggerConfig rhs)
	{
		setup(rhs);
	}
	public  LoggerConfig(RStack rstack)
	{
		setup(rstack);
	}
	public  LoggerConfig(Document doc)
	{
		setup(doc.getDocumentElement());
	}
	public  LoggerConfig(Element element)
	{
		setup(element);
	}
	public  LoggerConfig(java.io.File file)
		throws java.io.IOException, org.xml.sax.SAXException,
				ParserConfigurationException
	{
		setup(file);
	}
	public  LoggerConfig(String uri)
		throws java.io.IOException, org.xml.sax.SAXException,
				ParserConfigurationException
	{
		setup(uri);
	}
	public  LoggerConfig(java.net.URL url)
		throws java.io.IOException, org.xml.sax.SAXException,
				ParserConfigurationException
	{
		setup(url);
	}
	public  LoggerConfig(java.io.InputStream istream)
		throws java.io.IOException, org.xml.sax.SAXException,
				ParserConfigurationException
	{
		setup(istream);
	}
	public  LoggerConfig(InputSource isrc)
		throws java.io.IOException, org.xml.sax.SAXException,
				ParserConfigurationException
	{
		setup(isrc);
	}
	public  LoggerConfig(java.io.Reader reader)
		throws java.io.IOException, org.xml.sax.SAXException,
				ParserConfigurationException
	{
		setup(reader);
	}

	/**
	 * Deep-copies by cloning the source's ConsoleLogger. When the source has no child, this
	 * object's current child is left as it is.
	 */
	public  void setup(LoggerConfig rhs)
	{

		if ( rhs.consoleLogger_ != null )
		{
			setConsoleLogger((ConsoleLogger)rhs.getConsoleLogger().clone());
		}
	}
	public  void setup(Document doc)
	{
		setup(doc.getDocumentElement());
	}

	public  void setup(Element inRoot)
	{
		init(inRoot);
	}

	/**
	 * Consumes one element from the caller's stack, so the caller's RStack advances past this
	 * LoggerConfig.
	 */
	public  void setup(RStack rstack)
	{
		this.init(rstack.popElement());
	}

	/**
	 * The root is wrapped in a fresh RStack for the ConsoleLogger constructor to read. The root's
	 * own name is not checked here; isMatch does that separately. setConsoleLogger also links the
	 * new child back to this node.
	 */
	private void init(Element eRoot)
	{
		RStack rstack = new RStack(eRoot);

		// nodes ==============================================
		setConsoleLogger(new ConsoleLogger(rstack));
	}

	/**
	 * Goes through the copy constructor, so the clone gets its own ConsoleLogger copy.
	 */
	public Object clone()
	{
		return (Object)(new LoggerConfig(this));
	}

	/**
	 * The parent may be a Document or any node inside one; the element is always created by the
	 * owning document. The child is serialized into the new element before that element is
	 * attached. A ConsoleLogger must be set first, because it is dereferenced without a check.
	 */
	public void makeElement(Node parent)
	{
		Document doc;
		if ( parent instanceof Document )
			doc = (Document)parent;
		else
			doc = parent.getOwnerDocument();

		Element cur = doc.createElement("LoggerConfig");

		this.consoleLogger_.makeElement(cur);

		parent.appendChild(cur);
	}

	/**
	 * Converts the file to a URL and takes the URL parsing path.
	 */
	public void setup(java.io.File file)
		throws java.io.IOException, org.xml.sax.SAXException,
				ParserConfigurationException
	{
		setup(file.toURL());
	}
	/**
	 * Parses through UJAXP.getDocument, then reads from the document's root element through
	 * setup(Document).
	 */
	public void setup(String uri)
		throws java.io.IOException, org.xml.sax.SAXException,
				ParserConfigurationException
	{
		setup(UJAXP.getDocument(uri, 0));
	}
	public void setup(java.net.URL url)
		throws java.io.IOException, org.xml.sax.SAXException,
				ParserConfigurationException
	{
		setup(UJAXP.getDocument(url, 0));
	}
	public void setup(java.io.InputStream istream)
		throws java.io.IOException, org.xml.sax.SAXException,
				ParserConfigurationException
	{
		setup(UJAXP.getDocument(istream, 0));
	}
	public void setup(org.xml.sax.InputSource isrc)
		throws java.io.IOException, org.xml.sax.SAXException,
				ParserConfigurationException
	{
		setup(UJAXP.getDocument(isrc, 0));
	}
	public void setup(java.io.Reader reader)
		throws java.io.IOException, org.xml.sax.SAXException,
				ParserConfigurationException
	{
		setup(UJAXP.getDocument(reader, 0));
	}
	/**
	 * Builds a new empty document and makes LoggerConfig its root element.
	 */
	public org.w3c.dom.Document makeDocument()
			throws ParserConfigurationException
	{
		org.w3c.dom.Document rtn = UJAXP.makeDocument();
		makeElement(rtn);
		return rtn;
	}

	// -------------------------------------------------------------------
	// attributes
	// -------------------------------------------------------------------
	// none

	// -------------------------------------------------------------------
	// elements
	// -------------------------------------------------------------------
	public ConsoleLogger getConsoleLogger()
	{
		return consoleLogger_;
	}
	/**
	 * Besides storing the child, this sets the child's parent link, which its endElement uses to
	 * return SAX control here. Passing null clears the child.
	 */
	public void setConsoleLogger(ConsoleLogger newchild)
	{
		this.consoleLogger_ = newchild;
		if ( consoleLogger_ != null )
			consoleLogger_.rSetParentRNode(this);
	}

	// -------------------------------------------------------------------
	// methods
	// -------------------------------------------------------------------

	public String makeTextDocument()
	{
		StringBuffer retSB = new StringBuffer();
		makeTextElement(retSB);
		return new String(retSB);
	}

	/**
	 * Writes "<LoggerConfig>", then the child's text, then the closing tag; there are no
	 * attributes, so makeTextAttribute is empty. The Writer and PrintWriter overloads produce the
	 * same text.
	 */
	public void makeTextElement(StringBuffer retSB)
	{
		retSB.append("<LoggerConfig");
		retSB.append(">");
		consoleLogger_.makeTextElement(retSB);
		retSB.append("</LoggerConfig");
		retSB.append(">");
	}

	public void makeTextElement(java.io.Writer writer)
			throws java.io.IOException
	{
		writer.write("<LoggerConfig");
		writer.write(">");
		consoleLogger_.makeTextElement(writer);
		writer.write("</LoggerConfig");
		writer.write(">");
	}

	public void makeTextElement(java.io.PrintWriter writer)
	{
		writer.print("<LoggerConfig");
		writer.print(">");
		consoleLogger_.makeTextElement(writer);
		writer.print("</LoggerConfig");
		writer.print(">");
	}

	public void makeTextAttribute(StringBuffer retSB)
	{
	}

	public void makeTextAttribute(java.io.Writer writer)
			throws java.io.IOException
	{
	}

	public void makeTextAttribute(java.io.PrintWriter writer)
	{
	}

	/**
	 * If building the text throws, for example because no child is set, this falls back to
	 * Object.toString.
	 */
	public String toString()
	{
		try
		{
			return makeTextDocument();
		}
		catch(Exception ex)
		{
			return super.toString();
		}
	}

	/**
	 * Wraps the element events in startDocument/endDocument so the handler receives a complete
	 * document.
	 */
	public void makeDocument(ContentHandler hdl) throws SAXException
	{
		hdl.startDocument();
		makeElement(hdl);
		hdl.endDocument();
	}

	public void makeElement(ContentHandler hdl) throws SAXException
	{
		// Emitted with an empty namespace URI and no attributes.
		hdl.startElement("","LoggerConfig","LoggerConfig",new AttributesImpl());
		this.consoleLogger_.makeElement(hdl);
		hdl.endElement("","LoggerConfig","LoggerConfig");
	}

	public void makeAttribute(AttributesImpl retAttrs)
			throws SAXException
	{
		// none
	}

	public void initElement(Attributes atts)
	{
		// none
	}

	public void declarePrefixMapping(String prefix, String uri)
	{
		// none
	}

	public IRContentClassHandler startElement(String namespaceURI,
			String localName,String qName,Attributes atts)
	{
		// A ConsoleLogger tag creates the child, initializes it from the tag's attributes and
		// returns it, so the following SAX events go to the child. For any other tag this object
		// stays the handler.
		if ( ("ConsoleLogger".equals(qName)) )
		{
			ConsoleLogger childData = new ConsoleLogger();
			childData.initElement(atts);
			this.setConsoleLogger(childData);
			return childData;
		}
		return this;
	}

	public IRContentClassHandler endElement(String namespaceURI,
			String localName,String qName)
	{
		// Gives control back to the parent node, which must also implement IRContentClassHandler
		// for the cast to succeed.
		return (IRContentClassHandler)this.rGetParentRNode();
	}

	public void characters(char ch[],int start,int length)
	{
		// Text is kept only when saxBuffer_ has been set; otherwise character data is dropped.
		if ( this.saxBuffer_ != null )
			this.saxBuffer_.append(ch,start,length);
	}

	public void processingInstruction(String target,String data)
	{
		// none
	}

	private StringBuffer saxBuffer_;

	private IRNode parentRNode_;

	public IRNode rGetParentRNode()
	{
		return this.parentRNode_;
	}

	public void rSetParentRNode(IRNode newParent)
	{
		this.parentRNode_ = newParent;
	}


	/**
	 * Returns an array of zero or one element, depending on whether a ConsoleLogger is set.
	 */
	public IRNode[] rGetRNodes()
	{
		java.util.List children = new java.util.ArrayList();
	
		if(consoleLogger_ != null)
			children.add(consoleLogger_);
		return (IRNode[])children.toArray(new IRNode[children.size()]);
	}

	// -------------------------------------------------------------------
	// structure matching
	// -------------------------------------------------------------------
	public static boolean isMatch(Element element)
	{
		// The name is checked through URelaxer.isTargetElement. The element's children then go on
		// an RStack, where ConsoleLogger.isMatchHungry must accept them. Afterwards isEmptyElement
		// must hold, so anything left over rejects the match.
		if ( !URelaxer.isTargetElement(element,"LoggerConfig") )
		{
			return false;
		}
		RStack rstack = new RStack(element);
		if ( !ConsoleLogger.isMatchHungry(rstack) )
			return false;

		if ( !rstack.isEmptyElement() )
			return false;

		return true;
	}
	public static boolean isMatch(RStack rstack)
	{
		// Peeks without consuming: an empty stack gives false, and the stack is never changed.
		Element element = rstack.peekElement();
		if ( element == null )
			return false;
		return isMatch(element);
	}
	public static boolean isMatchHungry(RStack rstack)
	{
		// Pops the element only on a successful match, so after a failure the caller can try other
		// alternatives on the same stack.
		Element element = rstack.peekElement();
		if ( element == null )
			return false;

		if ( isMatch(element) )
		{
			rstack.popElement();
			return true;
		}
		else
			return false;
	}
}
