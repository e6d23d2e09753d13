package jp.co.pelvalix.egleg.rlx.iccpreset;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * RlxFileSpecified Relaxer Generated Class
 */
public class RlxFileSpecified implements Serializable, Cloneable
{

	/** Classify ParamICC */
	public static final String CLASSIFY_PARAMICC = "ParamICC";

	/** Classify DeviceLink */
	public static final String CLASSIFY_DEVICELINK = "DeviceLink";

	/** Kind CMYK */
	public static final String KIND_CMYK = "CMYK";

	/** Kind GRAY */
	public static final String KIND_GRAY = "GRAY";

	/** Classify member variable */
	private String classify_;

	/** FilePath member variable */
	private String filePath_;

	/** DescriptiveName member variable */
	private String descriptiveName_;

	/** Kind member variable */
	private String kind_;

	/** Constructor for empty fields */
	public RlxFileSpecified()
	{
		// kind_ is left null here, unlike the other three fields, so a freshly built instance
		// writes no Kind attribute until setKind is called.
		classify_ = "";
		filePath_ = "";
		descriptiveName_ = "";
	}

	/**
	 * Constructor for RlxFileSpecified
	 */
	public RlxFileSpecified(RlxFileSpecified original)
	{
		// Strings are immutable, so copying the four references leaves the copy and the original
		// independent.
		setup(original);
	}

	/**
	 * Constructor for RlxFileSpecified
	 */
	public RlxFileSpecified(RStack stack)
	{
		// Consumes the top element of the caller's stack; see setup(RStack).
		setup(stack);
	}

	/**
	 * Constructor for RlxFileSpecified
	 */
	public RlxFileSpecified(Document dom)
	{
		setup(dom.getDocumentElement());
	}

	/**
	 * Constructor for RlxFileSpecified
	 */
	public RlxFileSpecified(Element element)
	{
		setup(element);
	}

	/**
	 * Constructor for RlxFileSpecified
	 *
	 * @param file the specified file
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public RlxFileSpecified(File file) throws IOException, SAXException, ParserConfigurationException
	{
		setup(file);
	}

	/**
	 * Constructor for RlxFileSpecified
	 *
	 * @param uri the specified uri
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public RlxFileSpecified(String uri) throws IOException, SAXException, ParserConfigurationException
	{
		setup(uri);
	}

	/**
	 * Constructor for RlxFileSpecified
	 *
	 * @param url the specified URL
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public RlxFileSpecified(URL url) throws IOException, SAXException, ParserConfigurationException
	{
		setup(url);
	}

	/**
	 * Constructor for RlxFileSpecified
	 *
	 * @param in InputStream
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public RlxFileSpecified(InputStream in) throws IOException, SAXException, ParserConfigurationException
	{
		setup(in);
	}

	/**
	 * Constructor for RlxFileSpecified
	 *
	 * @param is InputSource
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public RlxFileSpecified(InputSource is) throws IOException, SAXException, ParserConfigurationException
	{
		setup(is);
	}

	/**
	 * Constructor for RlxFileSpecified
	 *
	 * @param reader reader
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public RlxFileSpecified(Reader reader) throws IOException, SAXException, ParserConfigurationException
	{
		setup(reader);
	}

	/**
	 * Setup fields for RlxFileSpecified
	 *
	 * @param original original field
	 */
	public void setup(RlxFileSpecified original)
	{
		// Every field is overwritten, null values included, so earlier contents of this instance
		// do not survive.
		setClassify(original.getClassify());
		setFilePath(original.getFilePath());
		setDescriptiveName(original.getDescriptiveName());
		setKind(original.getKind());
	}

	/**
	 * Setup fields for RlxFileSpecified
	 */
	public void setup(Document dom)
	{
		setup(dom.getDocumentElement());
	}

	/**
	 * Setup fields for RlxFileSpecified
	 */
	public void setup(Element element)
	{
		init(element);
	}

	/**
	 * Setup fields for RlxFileSpecified
	 */
	public void setup(RStack stack)
	{
		// Pops rather than peeks, so the caller's stack moves past this element; isMatch(RStack)
		// only peeks.
		Element element = stack.popElement();
		init( element);
	}

	private void init(Element element)
	{
		RStack stack = new RStack( element);

		// attribute
		classify_ = URelaxer.getAttributePropertyAsString( element, "Classify");
		// Each field is reassigned from the element, so values set before parsing are discarded.
		filePath_ = URelaxer.getAttributePropertyAsString( element, "FilePath");
		descriptiveName_ = URelaxer.getAttributePropertyAsString( element, "DescriptiveName");
		kind_ = URelaxer.getAttributePropertyAsString( element, "Kind");

	}

	/**
	 * Clone for RlxFileSpecified
	 */
	public Object clone()
	{
		// Built through the copy constructor, so no CloneNotSupportedException path exists.
		return new RlxFileSpecified(this);
	}

	/**
	 * Convert instance field to a new Element for RlxFileSpecified
	 */
	public void makeElement(Node node)
	{
		Document dom = null;
		// A Document has no owner document, so it must be used directly or createElement would be
		// called on null.
		if (node instanceof Document)
			dom = (Document) node;
		else
			dom = node.getOwnerDocument();
		Element element = dom.createElement("FileSpecified");

		// output attribute
		if (classify_ != null)
			URelaxer.setAttributePropertyByString( element, "Classify", classify_);
		if (filePath_ != null)
			URelaxer.setAttributePropertyByString( element, "FilePath", filePath_);
		if (descriptiveName_ != null)
			URelaxer.setAttributePropertyByString( element, "DescriptiveName", descriptiveName_);
		if (kind_ != null)
			URelaxer.setAttributePropertyByString( element, "Kind", kind_);

		// Appending to a Document makes this the root element, and DOM rejects a second root on
		// the same Document.
		node.appendChild( element);
	}

	/**
	 * Setup for RlxFileSpecified
	 *
	 * @param file the specified file
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public void setup(File file) throws IOException, SAXException, ParserConfigurationException
	{
		// Files are turned into a URL so that parsing always goes through setup(URL).
		URL url = file.toURL();
		setup(url);
	}

	/**
	 * Setup for RlxFileSpecified
	 *
	 * @param uri the specified uri
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public void setup(String uri) throws IOException, SAXException, ParserConfigurationException
	{
		Document dom = UJAXP.getDocument(uri, 0);
		setup(dom);
	}

	/**
	 * Setup for RlxFileSpecified
	 *
	 * @param url the specified URL
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public void setup(URL url) throws IOException, SAXException, ParserConfigurationException
	{
		Document dom = UJAXP.getDocument(url, 0);
		setup(dom);
	}

	/**
	 * Setup for RlxFileSpecified
	 *
	 * @param in InputStream
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public void setup(InputStream in) throws IOException, SAXException, ParserConfigurationException
	{
		Document dom = UJAXP.getDocument(in, 0);
		setup(dom);
	}

	/**
	 * Setup for RlxFileSpecified
	 *
	 * @param is InputSource
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public void setup(InputSource is) throws IOException, SAXException, ParserConfigurationException
	{
		Document dom = UJAXP.getDocument(is, 0);
		setup(dom);
	}

	/**
	 * Setup for RlxFileSpecified
	 *
	 * @param reader reader
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException
	{
		Document dom = UJAXP.getDocument(reader, 0);
		setup(dom);
	}

	/**
	 * Make Document
	 *
	 * @return make document
	 * @exception ParserConfigurationException parser error
	 */
	public Document makeDocument() throws ParserConfigurationException
	{
		// A new document is created for each call, so this element is always its only root.
		Document document = UJAXP.makeDocument();
		makeElement( document);
		return document;
	}

	/**
	 * Get Classify for RlxFileSpecified
	 *
	 * @return Classify
	 */
	public final String getClassify()
	{
		return classify_;
	}

	/**
	 * Set Classify for RlxFileSpecified
	 *
	 * @param Classify
	 */
	public final void setClassify(String Classify)
	{
		classify_ = Classify;
	}

	/**
	 * Get FilePath for RlxFileSpecified
	 *
	 * @return FilePath
	 */
	public final String getFilePath()
	{
		return filePath_;
	}

	/**
	 * Set FilePath for RlxFileSpecified
	 *
	 * @param FilePath
	 */
	public final void setFilePath(String FilePath)
	{
		filePath_ = FilePath;
	}

	/**
	 * Get DescriptiveName for RlxFileSpecified
	 *
	 * @return DescriptiveName
	 */
	public final String getDescriptiveName()
	{
		return descriptiveName_;
	}

	/**
	 * Set DescriptiveName for RlxFileSpecified
	 *
	 * @param DescriptiveName
	 */
	public final void setDescriptiveName(String DescriptiveName)
	{
		descriptiveName_ = DescriptiveName;
	}

	/**
	 * Get Kind for RlxFileSpecified
	 *
	 * @return Kind
	 */
	public final String getKind()
	{
		return kind_;
	}

	/**
	 * Set Kind for RlxFileSpecified
	 *
	 * @param Kind
	 */
	public final void setKind(String Kind)
	{
		kind_ = Kind;
	}

	/**
	 * Make Document by Text Format
	 *
	 * @return the document as text
	 */
	public String makeTextDocument()
	{
		StringBuffer buffer = new StringBuffer();
		makeTextElement( buffer);
		return new String(buffer);
	}

	public void makeTextElement(StringBuffer buffer)
	{
		// The text form has no XML declaration, and attributes always come in the order Classify,
		// FilePath, DescriptiveName, Kind.
		buffer.append( "<FileSpecified");

		// output attribute
		if (classify_ != null)
		{
			buffer.append( " ");
			buffer.append( "Classify=\"");
			// Values are passed through escapeAttrQuot because they are placed inside double
			// quotes.
			buffer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getClassify())));
			buffer.append( "\"");
		}
		if (filePath_ != null)
		{
			buffer.append( " ");
			buffer.append( "FilePath=\"");
			buffer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getFilePath())));
			buffer.append( "\"");
		}
		if (descriptiveName_ != null)
		{
			buffer.append( " ");
			buffer.append( "DescriptiveName=\"");
			buffer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
			buffer.append( "\"");
		}
		if (kind_ != null)
		{
			buffer.append( " ");
			buffer.append( "Kind=\"");
			buffer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getKind())));
			buffer.append( "\"");
		}
		// Always written as an open and close pair with nothing between, never as a self-closing
		// tag.
		buffer.append( ">");

		buffer.append( "</FileSpecified>");
	}

	/**
	 * Writes the same text as the StringBuffer overload, so changes to one must be copied to the
	 * others; writer errors surface as IOException.
	 */
	public void makeTextElement(Writer buffer) 
		throws IOException
	{
		buffer.write( "<FileSpecified");

		// output attribute
		if (classify_ != null)
		{
			buffer.write( " ");
			buffer.write( "Classify=\"");
			buffer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getClassify())));
			buffer.write( "\"");
		}
		if (filePath_ != null)
		{
			buffer.write( " ");
			buffer.write( "FilePath=\"");
			buffer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getFilePath())));
			buffer.write( "\"");
		}
		if (descriptiveName_ != null)
		{
			buffer.write( " ");
			buffer.write( "DescriptiveName=\"");
			buffer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
			buffer.write( "\"");
		}
		if (kind_ != null)
		{
			buffer.write( " ");
			buffer.write( "Kind=\"");
			buffer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getKind())));
			buffer.write( "\"");
		}
		buffer.write( ">");

		buffer.write( "</FileSpecified>");
	}

	/**
	 * Same output as the other overloads; PrintWriter reports errors through its error flag
	 * instead of throwing.
	 */
	public void makeTextElement(PrintWriter buffer) 
	{
		buffer.print( "<FileSpecified");

		// output attribute
		if (classify_ != null)
		{
			buffer.print( " ");
			buffer.print( "Classify=\"");
			buffer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getClassify())));
			buffer.print( "\"");
		}
		if (filePath_ != null)
		{
			buffer.print( " ");
			buffer.print( "FilePath=\"");
			buffer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getFilePath())));
			buffer.print( "\"");
		}
		if (descriptiveName_ != null)
		{
			buffer.print( " ");
			buffer.print( "DescriptiveName=\"");
			buffer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
			buffer.print( "\"");
		}
		if (kind_ != null)
		{
			buffer.print( " ");
			buffer.print( "Kind=\"");
			buffer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getKind())));
			buffer.print( "\"");
		}
		buffer.print( ">");

		buffer.print( "</FileSpecified>");
	}

	/**
	 * Writes nothing; all attributes are emitted by makeTextElement.
	 */
	public void makeTextAttribute(StringBuffer buffer)
	{
	}

	public void makeTextAttribute(Writer buffer) 
		throws IOException
	{
	}

	public void makeTextAttribute(PrintWriter buffer) 
	{
	}

	public String getClassifyAsString()
	{
		return URelaxer.getString(getClassify());
	}

	public String getFilePathAsString()
	{
		return URelaxer.getString(getFilePath());
	}

	public String getDescriptiveNameAsString()
	{
		return URelaxer.getString(getDescriptiveName());
	}

	public String getKindAsString()
	{
		return URelaxer.getString(getKind());
	}

	/**
	 * Stored unchanged, with no parsing or validation.
	 */
	public void setClassifyByString(String string)
	{
		setClassify( string);
	}

	public void setFilePathByString(String string)
	{
		setFilePath( string);
	}

	public void setDescriptiveNameByString(String string)
	{
		setDescriptiveName( string);
	}

	public void setKindByString(String string)
	{
		setKind( string);
	}

	/**
	 * toString
	 */
	public String toString()
	{
		// Falls back to the identity form if building the text throws.
		try
		{
			return makeTextDocument();
		}
		catch (Exception e)
		{
			return super.toString();
		}
	}

	/**
	 * Match for Element
	 */
	public static boolean isMatch(Element element)
	{
		// The tag name must match, and the RStack over the element must report empty, so any child
		// content makes the match fail.
		if (!URelaxer.isTargetElement(element, "FileSpecified"))
			return false;
		RStack stack = new RStack( element);

		// check empty
		boolean isEmpty = false;
		if (!stack.isEmptyElement()) return false;

		return true;
	}

	public static boolean isMatch(RStack stack)
	{
		// Peeks only; null means the stack holds no further element.
		Element element = stack.peekElement();
		if (element == null)
			return false;
		return isMatch(element);
	}

	public static boolean isMatchHungry(RStack stack)
	{
		Element element = stack.peekElement();
		if (element == null)
			return false;
		// Pops only on a match, so a failed test leaves the stack unchanged for the next
		// candidate.
		if (isMatch(element))
		{
			stack.popElement();
			return true;
		}
		return false;
	}
}
