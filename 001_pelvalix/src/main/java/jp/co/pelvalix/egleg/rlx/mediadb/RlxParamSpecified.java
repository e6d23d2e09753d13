package jp.co.pelvalix.egleg.rlx.mediadb;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Holds the three attributes of one ParamSpecified element, Classify, TargetSide and Value, as
 * plain strings. The CLASSIFY_ and TARGETSIDE_ constants name expected values, but nothing in this
 * class checks a field against them.
 */
public class RlxParamSpecified implements Serializable, Cloneable
{

	public static final String CLASSIFY_RESOLUTION = "Resolution";

	public static final String CLASSIFY_SPEEDMODE = "SpeedMode";

	public static final String CLASSIFY_TARGETSIDES = "TargetSides";

	public static final String CLASSIFY_SPM = "SPM";

	public static final String CLASSIFY_PRINTMODE = "PrintMode";

	public static final String CLASSIFY_INITSPEED = "InitSpeed";

	public static final String CLASSIFY_PRECOAT = "PreCoat";

	public static final String CLASSIFY_OVERCOAT = "OverCoat";

	public static final String TARGETSIDE_FRONT = "Front";

	public static final String TARGETSIDE_BACK = "Back";

	public static final String TARGETSIDE_BOTH = "Both";

	private java.lang.String classify_;
	private java.lang.String targetSide_;
	private java.lang.String value_;

	/**
	 * Constructor RlxParamSpecified
	 */
	public RlxParamSpecified()
	{
		// targetSide_ is left null here while the other two start empty, so a new instance writes
		// Classify="" and Value="" but no TargetSide attribute at all.
		classify_ = "";
		value_ = "";
	}  // RlxParamSpecified constructor end

	/**
	 * Constructor RlxParamSpecified
	 * @param source RlxParamSpecified to be copied.
	 */
	public RlxParamSpecified(final RlxParamSpecified source)
	{
		setup(source);
	}  // RlxParamSpecified constructor end

	/**
	 * Constructor RlxParamSpecified
	 * @param stack RStack which contains a RXML element.
	 */
	public RlxParamSpecified(final RStack stack)
	{
		setup(stack);
	}  // RlxParamSpecified constructor end

	/**
	 * Constructor RlxParamSpecified
	 * @param doc Document object which contains a RXML element.
	 */
	public RlxParamSpecified(final Document doc)
	{
		setup(doc.getDocumentElement());
	}  // RlxParamSpecified constructor end

	/**
	 * Constructor RlxParamSpecified
	 * @param element Element object of a RXML element.
	 */
	public RlxParamSpecified(final Element element)
	{
		setup(element);
	}  // RlxParamSpecified constructor end

	/**
	 * Constructor RlxParamSpecified
	 * @param file Local file which contains a RXML document.
	 * @exception IOException No RXML document to be read.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public RlxParamSpecified(final File file) throws IOException,
													SAXException,
													javax.xml.parsers.ParserConfigurationException
	{
		setup(file);
	}  // RlxParamSpecified constructor end

	/**
	 * Constructor RlxParamSpecified
	 * @param uri URL of a remote file which contains a RXML document.
	 * @exception IOException No RXML document to be read.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public RlxParamSpecified(final String uri) throws IOException,
														SAXException,
														javax.xml.parsers.ParserConfigurationException
	{
		setup(uri);
	}  // RlxParamSpecified constructor end

	/**
	 * Constructor RlxParamSpecified
	 * @param url URL of a remote file which contains a RXML document.
	 * @exception IOException No RXML document to be read.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public RlxParamSpecified(final java.net.URL url) throws IOException,
															SAXException,
															javax.xml.parsers.ParserConfigurationException
	{
		setup(url);
	}  // RlxParamSpecified constructor end

	/**
	 * Constructor RlxParamSpecified
	 * @param in InputStream to read a RXML document.
	 * @exception IOException No RXML document to be read.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public RlxParamSpecified(final java.io.InputStream in) throws IOException,
																	SAXException,
																	javax.xml.parsers.ParserConfigurationException
	{
		setup(in);
	}  // RlxParamSpecified constructor end

	/**
	 * Constructor RlxParamSpecified
	 * @param is InputSource to read a RXML document.
	 * @exception IOException No RXML document to be read.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public RlxParamSpecified(final org.xml.sax.InputSource is) throws IOException,
																		SAXException,
																		javax.xml.parsers.ParserConfigurationException
	{
		setup(is);
	}  // RlxParamSpecified constructor end

	/**
	 * Constructor RlxParamSpecified
	 * @param reader Reader to read a RXML document.
	 * @exception IOException No RXML document to be read.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public RlxParamSpecified(final java.io.Reader reader) throws IOException,
																	SAXException,
																	javax.xml.parsers.ParserConfigurationException
	{
		setup(reader);
	}  // RlxParamSpecified constructor end

	/**
	 * setup this object with RlxParamSpecified.
	 * @param source RlxParamSpecified to be copied.
	 */
	public void setup(final RlxParamSpecified source)
	{
		// Strings are immutable, so sharing the source's references still gives an independent
		// copy.
		setClassify(source.getClassify());
		setTargetSide(source.getTargetSide());
		setValue(source.getValue());
	}  // RlxParamSpecified.setup() end

	/**
	 * setup this object with Document.
	 * @param doc Document object which contains a RXML element.
	 */
	public void setup(final Document doc)
	{
		setup(doc.getDocumentElement());
	}  // setup end

	/**
	 * setup this object with Element.
	 * @param element Element object of a RXML element.
	 */
	public void setup(final Element element)
	{
		init(element);
	}

	/**
	 * setup this object with RStack.
	 * @param stack RStack which contains a RXML element.
	 */
	public  void setup(final RStack stack)
	{
		// popElement consumes the element, which is what lets the loop in RlxPrintCondition.init
		// move on to the next child instead of reading the same one forever.
		init(stack.popElement());
	}

	/**
	 * Initialize this instance with Element object.
	 * @param element Element object of a RXML element.
	 */
	private void init(final Element element)
	{
		// The element name is not checked here; isMatch is where that test is made.
		final RStack stack = new RStack(element);
		classify_ = URelaxer.getAttributePropertyAsString(element, "Classify");
		targetSide_ = URelaxer.getAttributePropertyAsString(element, "TargetSide");
		value_ = URelaxer.getAttributePropertyAsString(element, "Value");
	}  // init end

	/**
	 * clone this object.
	 * @return Object cloned object of it.
	 */
	public Object clone()
	{
		// Uses the copy constructor instead of super.clone; the result is a new instance holding
		// the same three strings.
		return  new RlxParamSpecified(this);
	}  // clone() end

	/**
	 * create Element child of "ParamSpecified" in parent Element.
	 * @param parent Node object to have Element child.
	 */
	public void makeElement(final org.w3c.dom.Node parent)
	{
		final org.w3c.dom.Document doc;
		// A Document has no owner document, since getOwnerDocument returns null for it. When the
		// parent is itself a Document, it is used directly to create the element.
		if (parent instanceof org.w3c.dom.Document) {
			doc = ((org.w3c.dom.Document) parent);
		} else {
			doc = parent.getOwnerDocument();
		}

		final org.w3c.dom.Element element = doc.createElement("ParamSpecified");

		// A null field is left out of the output, while an empty string still produces an
		// attribute with an empty value. makeTextElement applies the same rule.
		if (classify_ != null) {
			URelaxer.setAttributePropertyByString(element, "Classify", classify_);
		}
		if (targetSide_ != null) {
			URelaxer.setAttributePropertyByString(element, "TargetSide", targetSide_);
		}
		if (value_ != null) {
			URelaxer.setAttributePropertyByString(element, "Value", value_);
		}

		parent.appendChild(element);
	}  // makeElement() end

	/**
	 * setup an XML document.
	 * @param file Local file which contains XML document.
	 * @exception IOException No file to be processed.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public  void setup(final File file) throws IOException,
													SAXException,
													javax.xml.parsers.ParserConfigurationException
	{
		setup(file.toURL());
	}  // setup end

	/**
	 * setup an XML document.
	 * @param uri String object to locate URI of a file.
	 * @exception IOException No file to be processed.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public  void setup(final String uri) throws IOException,
													SAXException,
													javax.xml.parsers.ParserConfigurationException
	{
		setup(UJAXP.getDocument(uri, 0));
	}  // setup end

	/**
	 * setup an XML document.
	 * @param url URL object to locate an XML document.
	 * @exception IOException No file to be processed.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public  void setup(final java.net.URL url) throws IOException,
														SAXException,
														javax.xml.parsers.ParserConfigurationException
	{
		setup(UJAXP.getDocument(url, 0));
	}  // setup end

	/**
	 * setup an XML document.
	 * @param in InputStream to process XML document.
	 * @exception IOException No file to be processed.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public  void setup(final java.io.InputStream in) throws IOException,
																SAXException,
																javax.xml.parsers.ParserConfigurationException
	{
		setup(UJAXP.getDocument(in, 0));
	}  // setup end

	/**
	 * setup an XML document.
	 * @param is InputSource to process XML document.
	 * @exception IOException No file to be processed.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public  void setup(final org.xml.sax.InputSource is) throws IOException,
																	SAXException,
																	javax.xml.parsers.ParserConfigurationException
	{
		setup(UJAXP.getDocument(is, 0));
	}  // setup end

	/**
	 * setup an XML document.
	 * @param reader Reader to process XML document.
	 * @exception IOException No file to be processed.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public  void setup(final java.io.Reader reader) throws IOException,
																SAXException,
																javax.xml.parsers.ParserConfigurationException
	{
		setup(UJAXP.getDocument(reader, 0));
	}  // setup end

	/**
	 * Create Document from an object.
	 * @return Document object which contains XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public org.w3c.dom.Document makeDocument() throws javax.xml.parsers.ParserConfigurationException
	{
		final org.w3c.dom.Document doc = UJAXP.makeDocument();
		makeElement(doc);
		return  doc;
	}  // makeDocument() end

	/**
	 * getter of classify_.
	 */
	public final java.lang.String getClassify()
	{
		return classify_;
	}

	/**
	 * setter of classify_.
	 */
	public final void setClassify(final java.lang.String classify)
	{
		classify_ = classify;
	}

	/**
	 * getter of targetSide_.
	 */
	public final java.lang.String getTargetSide()
	{
		return targetSide_;
	}

	/**
	 * setter of targetSide_.
	 */
	public final void setTargetSide(final java.lang.String targetSide)
	{
		targetSide_ = targetSide;
	}

	/**
	 * getter of value_.
	 */
	public final java.lang.String getValue()
	{
		return value_;
	}

	/**
	 * setter of value_.
	 */
	public final void setValue(final java.lang.String value)
	{
		value_ = value;
	}

	public String makeTextDocument()
	{
		// Holds only the element text, with no XML declaration in front of it.
		final StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return  new String(buffer);
	}  // makeTextDocument() end

	public void makeTextElement(final StringBuffer buffer)
	{
		// Attribute order is Classify, TargetSide, Value, and the element is always written as an
		// open and close tag pair, never self-closed. The Writer and PrintWriter overloads below
		// repeat this text exactly and must be changed together.
		buffer.append("<ParamSpecified");
		if (classify_ != null) {
			buffer.append(" Classify=\"");
			// Values are escaped because they are placed inside double quotes.
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getClassify())));
			buffer.append("\"");
		}
		if (targetSide_ != null) {
			buffer.append(" TargetSide=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTargetSide())));
			buffer.append("\"");
		}
		if (value_ != null) {
			buffer.append(" Value=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getValue())));
			buffer.append("\"");
		}
		buffer.append(">");
		buffer.append("</ParamSpecified>");
	}  // makeTextElement() end

	public void makeTextElement(final Writer buffer) throws IOException
	{
		buffer.write("<ParamSpecified");
		if (classify_ != null) {
			buffer.write(" Classify=\"");
			buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getClassify())));
			buffer.write("\"");
		}
		if (targetSide_ != null) {
			buffer.write(" TargetSide=\"");
			buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTargetSide())));
			buffer.write("\"");
		}
		if (value_ != null) {
			buffer.write(" Value=\"");
			buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getValue())));
			buffer.write("\"");
		}
		buffer.write(">");
		buffer.write("</ParamSpecified>");
	}  // makeTextElement() end

	public void makeTextElement(final PrintWriter buffer)
	{
		buffer.print("<ParamSpecified");
		if (classify_ != null) {
			buffer.print(" Classify=\"");
			buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getClassify())));
			buffer.print("\"");
		}
		if (targetSide_ != null) {
			buffer.print(" TargetSide=\"");
			buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTargetSide())));
			buffer.print("\"");
		}
		if (value_ != null) {
			buffer.print(" Value=\"");
			buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getValue())));
			buffer.print("\"");
		}
		buffer.print(">");
		buffer.print("</ParamSpecified>");
	}  // makeTextElement() end

	public void makeTextAttribute(final StringBuffer buffer)
	{
	}  // makeTextAttribute() end

	public void makeTextAttribute(final Writer buffer) throws IOException
	{
	}  // makeTextAttribute() end

	public void makeTextAttribute(final PrintWriter buffer)
	{
	}  // makeTextAttribute() end

	/**
	 * Read String from classify_.
	 */
	public String getClassifyAsString()
	{
		return  URelaxer.getString(getClassify());
	}

	/**
	 * Read String from targetSide_.
	 */
	public String getTargetSideAsString()
	{
		return  URelaxer.getString(getTargetSide());
	}

	/**
	 * Read String from value_.
	 */
	public String getValueAsString()
	{
		return  URelaxer.getString(getValue());
	}

	/**
	 * setter of String to classify_.
	 */
	public void setClassifyByString(final String string)
	{
		setClassify(string);
	}

	/**
	 * setter of String to targetSide_.
	 */
	public void setTargetSideByString(final String string)
	{
		setTargetSide(string);
	}

	/**
	 * setter of String to value_.
	 */
	public void setValueByString(final String string)
	{
		setValue(string);
	}

	/**
	 * make an 'Element' string of the object.
	 * @return String character code, which can be output to Reader.
	 */
	public String toString()
	{
		// Any exception while building the text falls back to Object.toString, so this method does
		// not throw from that path.
		try {
			return  makeTextDocument();
		} catch (final Exception e) {
			return super.toString();
		}
	}  // toString() end

	/**
	 * This method check whether 'Element' matches this class.
	 * @param element Element object to check the condition.
	 */
	public static boolean isMatch(final Element element)
	{
		// Any element not named ParamSpecified is rejected before its content is looked at.
		if (!URelaxer.isTargetElement(element, "ParamSpecified")) {
			return  false;
		}

		// ParamSpecified has no child pattern, so the element matches only when a fresh RStack
		// over it reports isEmptyElement.
		final RStack target = new RStack(element);
		boolean $match$ = false;

		return  target.isEmptyElement();
	}  // isMatch() end

	/**
	 * This method check whether 'Element' matches this class.
	 * @param stack RStack object to check the condition.
	 */
	public static boolean isMatch(final RStack stack)
	{
		// Only peeks, so the stack is unchanged whatever the result. A null peek, meaning no
		// element is left, counts as a non-match.
		final Element element = stack.peekElement();
		if (element == null) {
			return false;
		}

		return  RlxParamSpecified.isMatch(element);
	}  // isMatch() end

	/**
	 * This method check whether 'Element' matches this class.
	 * @param stack RStack object to check the condition.
	 */
	public static boolean isMatchHungry(final RStack stack)
	{
		final Element element = stack.peekElement();
		if (element == null) {
			return false;
		}

		// Unlike isMatch, this consumes the element on success; on failure the stack is left as it
		// was.
		if (RlxParamSpecified.isMatch(element)) {
			stack.popElement();
			return  true;
		} else {
			return  false;
		}
	}  // isMatchHungry() end
}
