/*
 * Holds the six attributes of a Cut XML element in the CIP4 JDF namespace and converts them
 * between DOM, text and field form. Reading starts in setup: file, URI, URL, stream and reader
 * sources are parsed into a Document, its root Element goes to init, and each attribute lands in a
 * field that stays null when the attribute is absent. Three attributes carry no namespace and
 * three belong to a second, extension namespace. Writing runs the other way: makeElement builds a
 * DOM element, while makeTextElement writes the same tag as text to a StringBuffer, Writer or
 * PrintWriter, skipping null fields. rNSContext_ is shared by both directions, and the static
 * isMatch methods let a parent parser test, and optionally consume, an empty Cut element.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

/**
 * Element type "Cut".
 */
public class Cut implements java.io.Serializable, Cloneable, IRNSContainer, IRNode
{
	/**
	 * Namespace context bound to this object and the element's own namespace; init records the
	 * declarations it reads into it, and every output method takes prefixes and xmlns mappings
	 * from it, so replacing it changes how later output is qualified.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

	/**
	 * Each attribute field is null when the attribute is absent; null is what makes all output
	 * methods omit the attribute.
	 */
	private String startPosition_;
	private String workingPath_;
	private Double cutWidth_;
	private String originalPoint_;
	private String lineDirection_;
	private Double lengthFromOrgPoint_;
	/**
	 * Link to the enclosing node, set only through rSetParentRNode; neither setup nor clone copies
	 * it.
	 */
	private IRNode parentRNode_;

// -----------------------------------------------------------------------------

	public Cut()
	{
	}

	/**
	 * Copy constructor; see setup(Cut) for which fields are carried over.
	 */
	public Cut(Cut cut)
	{
		setup(cut);
	}

	/**
	 * Consumes the next element from the caller's stack, so the stack is one element shorter
	 * afterwards.
	 */
	public Cut(jp.co.pelvalix.equios.eqimp.data.rlx.RStack stack)
	{
		setup(stack);
	}

	public Cut(org.w3c.dom.Document document)
	{
		setup(document.getDocumentElement());
	}

	public Cut(org.w3c.dom.Element element)
	{
		setup(element);
	}

	/**
	 * Each source constructor parses its input and reads the root element; parse and I/O failures
	 * propagate as the declared exceptions.
	 */
	public Cut(java.io.File file) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(file);
	}

	public Cut(String uri) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(uri);
	}

	public Cut(java.net.URL url) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(url);
	}

	public Cut(java.io.InputStream is) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(is);
	}

	public Cut(org.xml.sax.InputSource is) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(is);
	}

	public Cut(java.io.Reader is) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(is);
	}

	/**
	 * Copies only the six attribute values, not the namespace context or the parent link. The copy
	 * keeps its own field-initialised context, so clone gives an independent object. Strings and
	 * Doubles are immutable, so sharing their references is harmless.
	 */
	public void setup(Cut cut)
	{
		setStartPosition(cut.getStartPosition());
		setWorkingPath(cut.getWorkingPath());
		setCutWidth(cut.getCutWidthAsDouble());
		setOriginalPoint(cut.getOriginalPoint());
		setLineDirection(cut.getLineDirection());
		setLengthFromOrgPoint(cut.getLengthFromOrgPointAsDouble());
	}

	public void setup(org.w3c.dom.Document document)
	{
		setup(document.getDocumentElement());
	}

	public void setup(org.w3c.dom.Element element)
	{
		init(element);
	}

	/**
	 * popElement removes the element from the shared stack before it is read; a caller that only
	 * wants to test the element should use isMatch(stack), which peeks instead.
	 */
	public void setup(jp.co.pelvalix.equios.eqimp.data.rlx.RStack stack)
	{
		init(stack.popElement());
	}

	/**
	 * Overwrites all six fields from the element, so an attribute missing from the element clears
	 * any earlier value rather than keeping it.
	 */
	private void init(org.w3c.dom.Element element)
	{
		jp.co.pelvalix.equios.eqimp.data.rlx.RStack stack = new jp.co.pelvalix.equios.eqimp.data.rlx.RStack(element);
		// Namespace declarations are recorded before the attributes are read, so later output can
		// reuse the prefixes found in the input.
		rNSContext_.declareNamespace(element);

		// The plain attributes are read by local name with no namespace; CutWidth is turned into a
		// Double object so that absence can stay null.
		startPosition_ = jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.getAttributePropertyAsString(element, "StartPosition");
		workingPath_ = jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.getAttributePropertyAsString(element, "WorkingPath");
		cutWidth_ = jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.getAttributePropertyAsDoubleObject(element, "CutWidth");
		// These three attributes are looked up by namespace URI plus local name, so a same-named
		// attribute without that namespace is ignored.
		originalPoint_ = jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalPoint");
		lineDirection_ = jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineDirection");
		lengthFromOrgPoint_ = jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LengthFromOrgPoint");
	}

	public Object clone()
	{
		return new Cut(this);
	}

	/**
	 * Accepts either a Document or any node inside one; in the second case the new element is
	 * created in the node's owner document, which appendChild requires.
	 */
	public void makeElement(org.w3c.dom.Node node)
	{
		org.w3c.dom.Document document = (node instanceof org.w3c.dom.Document) ? (org.w3c.dom.Document)node : node.getOwnerDocument();
		org.w3c.dom.Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "Cut");
		// Namespaces are set up on the element before any attribute is added, because the
		// extension-namespace setters below take rNSContext_ to qualify their names.
		rNSContext_.setupNamespace(element);

		if (startPosition_ != null)
			jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.setAttributePropertyByString(element, "StartPosition", startPosition_);

		if (workingPath_ != null)
			jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.setAttributePropertyByString(element, "WorkingPath", workingPath_);

		if (cutWidth_ != null)
			jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.setAttributePropertyByDouble(element, "CutWidth", cutWidth_);

		if (originalPoint_ != null)
			jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalPoint", originalPoint_, rNSContext_);

		if (lineDirection_ != null)
			jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineDirection", lineDirection_, rNSContext_);

		if (lengthFromOrgPoint_ != null)
			jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LengthFromOrgPoint", lengthFromOrgPoint_, rNSContext_);

		// The finished element is appended as the last child of node; existing children are kept.
		node.appendChild(element);
	}

	public void setup(java.io.File file) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(file.toURL());
	}

	public void setup(String uri) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(jp.co.pelvalix.equios.eqimp.data.rlx.UJAXP.getDocument(uri, 2));
	}

	public void setup(java.net.URL url) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(jp.co.pelvalix.equios.eqimp.data.rlx.UJAXP.getDocument(url, 2));
	}

	public void setup(java.io.InputStream is) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(jp.co.pelvalix.equios.eqimp.data.rlx.UJAXP.getDocument(is, 2));
	}

	public void setup(org.xml.sax.InputSource is) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(jp.co.pelvalix.equios.eqimp.data.rlx.UJAXP.getDocument(is, 2));
	}

	public void setup(java.io.Reader is) throws java.io.IOException, org.xml.sax.SAXException, javax.xml.parsers.ParserConfigurationException
	{
		setup(jp.co.pelvalix.equios.eqimp.data.rlx.UJAXP.getDocument(is, 2));
	}

	/**
	 * Builds a fresh empty document and makes this Cut its root element through makeElement.
	 */
	public org.w3c.dom.Document makeDocument() throws javax.xml.parsers.ParserConfigurationException
	{
		org.w3c.dom.Document document = jp.co.pelvalix.equios.eqimp.data.rlx.UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	public final jp.co.pelvalix.equios.eqimp.data.rlx.RNSContext rGetRNSContext()
	{
		return rNSContext_;
	}

	/**
	 * Replaces the context wholesale; later makeElement and makeTextElement calls use the new
	 * object's prefixes and mappings.
	 */
	public final void rSetRNSContext(jp.co.pelvalix.equios.eqimp.data.rlx.RNSContext rNSContext)
	{
		this.rNSContext_ = rNSContext;
	}

	public final String getStartPosition()
	{
		return startPosition_;
	}

	public final void setStartPosition(String startPosition)
	{
		this.startPosition_ = startPosition;
	}

	public final String getWorkingPath()
	{
		return workingPath_;
	}

	public final void setWorkingPath(String workingPath)
	{
		this.workingPath_ = workingPath;
	}

	/**
	 * Returns NaN when the attribute is absent, so callers that must tell "absent" from a stored
	 * NaN should use checkCutWidth or getCutWidthAsDouble.
	 */
	public double getCutWidth()	 
	{
		if (cutWidth_ == null)
			return Double.NaN;
		return cutWidth_.doubleValue();
	}

	/**
	 * Falls back to def only when absent: with no CutWidth, getCutWidth(0.5) returns 0.5; with
	 * CutWidth 3.0 it returns 3.0.
	 */
	public double getCutWidth(double def)	 
	{
		return (cutWidth_ == null) ? def : cutWidth_.doubleValue();
	}

	public Double getCutWidthAsDouble()	 
	{
		return cutWidth_;
	}

	public boolean checkCutWidth()	 
	{
		return (cutWidth_ != null);
	}

	public void setCutWidth(double cutWidth)	 
	{
		this.cutWidth_ = new Double(cutWidth);
	}

	/**
	 * Passing null clears the attribute so that it is no longer written.
	 */
	public void setCutWidth(Double cutWidth)	 
	{
		this.cutWidth_ = cutWidth;
	}

	public final String getOriginalPoint()
	{
		return originalPoint_;
	}

	public final void setOriginalPoint(String originalPoint)
	{
		this.originalPoint_ = originalPoint;
	}

	public final String getLineDirection()
	{
		return lineDirection_;
	}

	public final void setLineDirection(String lineDirection)
	{
		this.lineDirection_ = lineDirection;
	}

	/**
	 * Same absent-means-NaN rule as getCutWidth.
	 */
	public double getLengthFromOrgPoint()	 
	{
		if (lengthFromOrgPoint_ == null)
			return Double.NaN;
		return lengthFromOrgPoint_.doubleValue();
	}

	public double getLengthFromOrgPoint(double def)	 
	{
		return (lengthFromOrgPoint_ == null) ? def : lengthFromOrgPoint_.doubleValue();
	}

	public Double getLengthFromOrgPointAsDouble()	 
	{
		return lengthFromOrgPoint_;
	}

	public boolean checkLengthFromOrgPoint()	 
	{
		return (lengthFromOrgPoint_ != null);
	}

	public void setLengthFromOrgPoint(double lengthFromOrgPoint)	 
	{
		this.lengthFromOrgPoint_ = new Double(lengthFromOrgPoint);
	}

	public void setLengthFromOrgPoint(Double lengthFromOrgPoint)	 
	{
		this.lengthFromOrgPoint_ = lengthFromOrgPoint;
	}

	/**
	 * Collects makeTextElement's output into a buffer and returns it as a String; toString relies
	 * on this.
	 */
	public String makeTextDocument()
	{
		StringBuffer buf = new StringBuffer();
		makeTextElement(buf);
		return new String(buf);
	}

	/**
	 * Writes the element as text: a start tag with its prefix, the xmlns mappings, each non-null
	 * attribute, then a separate closing tag, never a self-closing one, since Cut has no content.
	 * String values pass through escapeAttrQuot; the two numeric values are written unescaped.
	 */
	public void makeTextElement(StringBuffer buf)
	{
		// The prefix for the element's namespace comes from the context, so the tag name reflects
		// whatever mappings rNSContext_ holds at this moment.
		String jDF = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buf.append("<");
		jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.makeQName(jDF, "Cut", buf);
		rNSContext_.makeNSMappings(buf);
		if (startPosition_ != null)
		{
			buf.append(" ");
			// An empty namespace URI gives the unqualified attribute name; the extension
			// attributes below pass their URI so they get its prefix.
			rNSContext_.makeQName("", "StartPosition", buf);
			buf.append("=\"");
			buf.append(jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.escapeAttrQuot(getStartPositionAsString()));
			buf.append("\"");
		}
		if (workingPath_ != null)
		{
			buf.append(" ");
			rNSContext_.makeQName("", "WorkingPath", buf);
			buf.append("=\"");
			buf.append(jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.escapeAttrQuot(getWorkingPathAsString()));
			buf.append("\"");
		}
		if (cutWidth_ != null)
		{
			buf.append(" ");
			rNSContext_.makeQName("", "CutWidth", buf);
			buf.append("=\"");
			// Reached only when cutWidth_ is non-null, so the NaN fallback in getCutWidth never
			// reaches the text here.
			buf.append(getCutWidthAsString());
			buf.append("\"");
		}
		if (originalPoint_ != null)
		{
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalPoint", buf);
			buf.append("=\"");
			buf.append(jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.escapeAttrQuot(getOriginalPointAsString()));
			buf.append("\"");
		}
		if (lineDirection_ != null)
		{
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineDirection", buf);
			buf.append("=\"");
			buf.append(jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.escapeAttrQuot(getLineDirectionAsString()));
			buf.append("\"");
		}
		if (lengthFromOrgPoint_ != null)
		{
			buf.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LengthFromOrgPoint", buf);
			buf.append("=\"");
			buf.append(getLengthFromOrgPointAsString());
			buf.append("\"");
		}
		buf.append(">");

		buf.append("</");
		jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.makeQName(jDF, "Cut", buf);
		buf.append(">");
	}

	/**
	 * Mirrors the StringBuffer version step for step, but writes straight to out; any IOException
	 * from out stops the output partway. A change to the tag layout has to be made in all three
	 * overloads.
	 */
	public void makeTextElement(java.io.Writer out) throws java.io.IOException {
		String jDF = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		out.write("<");
		jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.makeQName(jDF, "Cut", out);
		rNSContext_.makeNSMappings(out);
		if (startPosition_ != null)
		{
			out.write(" ");
			rNSContext_.makeQName("", "StartPosition", out);
			out.write("=\"");
			out.write(jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.escapeAttrQuot(getStartPositionAsString()));
			out.write("\"");
		}
		if (workingPath_ != null)
		{
			out.write(" ");
			rNSContext_.makeQName("", "WorkingPath", out);
			out.write("=\"");
			out.write(jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.escapeAttrQuot(getWorkingPathAsString()));
			out.write("\"");
		}
		if (cutWidth_ != null)
		{
			out.write(" ");
			rNSContext_.makeQName("", "CutWidth", out);
			out.write("=\"");
			out.write(getCutWidthAsString());
			out.write("\"");
		}
		if (originalPoint_ != null)
		{
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalPoint", out);
			out.write("=\"");
			out.write(jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.escapeAttrQuot(getOriginalPointAsString()));
			out.write("\"");
		}
		if (lineDirection_ != null)
		{
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineDirection", out);
			out.write("=\"");
			out.write(jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.escapeAttrQuot(getLineDirectionAsString()));
			out.write("\"");
		}
		if (lengthFromOrgPoint_ != null)
		{
			out.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LengthFromOrgPoint", out);
			out.write("=\"");
			out.write(getLengthFromOrgPointAsString());
			out.write("\"");
		}
		out.write(">");

		out.write("</");
		jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.makeQName(jDF, "Cut", out);
		out.write(">");
	}

	/**
	 * Same layout again for a PrintWriter, which reports write errors through checkError instead
	 * of throwing.
	 */
	public void makeTextElement(java.io.PrintWriter out)
	{
		String jDF = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		out.print("<");
		jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.makeQName(jDF, "Cut", out);
		rNSContext_.makeNSMappings(out);
		if (startPosition_ != null)
		{
			out.print(" ");
			rNSContext_.makeQName("", "StartPosition", out);
			out.print("=\"");
			out.print(jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.escapeAttrQuot(getStartPositionAsString()));
			out.print("\"");
		}
		if (workingPath_ != null)
		{
			out.print(" ");
			rNSContext_.makeQName("", "WorkingPath", out);
			out.print("=\"");
			out.print(jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.escapeAttrQuot(getWorkingPathAsString()));
			out.print("\"");
		}
		if (cutWidth_ != null)
		{
			out.print(" ");
			rNSContext_.makeQName("", "CutWidth", out);
			out.print("=\"");
			out.print(getCutWidthAsString());
			out.print("\"");
		}
		if (originalPoint_ != null)
		{
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OriginalPoint", out);
			out.print("=\"");
			out.print(jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.escapeAttrQuot(getOriginalPointAsString()));
			out.print("\"");
		}
		if (lineDirection_ != null)
		{
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LineDirection", out);
			out.print("=\"");
			out.print(jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.escapeAttrQuot(getLineDirectionAsString()));
			out.print("\"");
		}
		if (lengthFromOrgPoint_ != null)
		{
			out.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "LengthFromOrgPoint", out);
			out.print("=\"");
			out.print(getLengthFromOrgPointAsString());
			out.print("\"");
		}
		out.print(">");

		out.print("</");
		jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.makeQName(jDF, "Cut", out);
		out.print(">");
	}

	public void makeTextAttribute(StringBuffer buf)
	{
	}

	public void makeTextAttribute(java.io.Writer out) throws java.io.IOException
	{
	}

	public void makeTextAttribute(java.io.PrintWriter out)
	{
	}

	public String getStartPositionAsString()	 
	{
		return jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.getString(getStartPosition());
	}

	public String getWorkingPathAsString()	 
	{
		return jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.getString(getWorkingPath());
	}

	/**
	 * Converts the primitive result of getCutWidth, so an absent value reaches URelaxer.getString
	 * as NaN and not as null.
	 */
	public String getCutWidthAsString()	 
	{
		return jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.getString(getCutWidth());
	}

	public String getOriginalPointAsString()	 
	{
		return jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.getString(getOriginalPoint());
	}

	public String getLineDirectionAsString()	 
	{
		return jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.getString(getLineDirection());
	}

	public String getLengthFromOrgPointAsString()	 
	{
		return jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer.getString(getLengthFromOrgPoint());
	}

	public void setStartPositionByString(String startPosition)	 
	{
		setStartPosition(startPosition);
	}

	public void setWorkingPathByString(String workingPath)	 
	{
		setWorkingPath(workingPath);
	}

	/**
	 * Double.parseDouble trims surrounding whitespace and throws NumberFormatException on
	 * non-numeric text and NullPointerException on null; "12.5" stores 12.5.
	 */
	public void setCutWidthByString(String cutWidth)	 
	{
		setCutWidth(Double.parseDouble(cutWidth));
	}

	public void setOriginalPointByString(String originalPoint)	 
	{
		setOriginalPoint(originalPoint);
	}

	public void setLineDirectionByString(String lineDirection)	 
	{
		setLineDirection(lineDirection);
	}

	/**
	 * Same parsing rules as setCutWidthByString.
	 */
	public void setLengthFromOrgPointByString(String lengthFromOrgPoint)	 
	{
		setLengthFromOrgPoint(Double.parseDouble(lengthFromOrgPoint));
	}

	// Object
	public String toString()
	{
		try {
			return makeTextDocument();
		}
		catch (Exception e)
		{
			return super.toString();
		}
	}

	// Interface IRNode
	public final jp.co.pelvalix.equios.eqimp.data.rlx.IRNode rGetParentRNode()
	{
		return parentRNode_;
	}

	public final void rSetParentRNode(jp.co.pelvalix.equios.eqimp.data.rlx.IRNode parentRNode)
	{
		this.parentRNode_ = parentRNode;
	}

	// returns a set of all elements within this element.
	public jp.co.pelvalix.equios.eqimp.data.rlx.IRNode[] rGetRNodes()
	{
		java.util.List list = new java.util.ArrayList();
		return (jp.co.pelvalix.equios.eqimp.data.rlx.IRNode[])list.toArray(new jp.co.pelvalix.equios.eqimp.data.rlx.IRNode[list.size()]);
	}

	// Element type 'Cut' matcher
	public static boolean isMatch(org.w3c.dom.Element element)
	{
		if (!jp.co.pelvalix.equios.eqimp.data.rlx.URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "Cut"))
			return false;

		jp.co.pelvalix.equios.eqimp.data.rlx.RStack stack = new jp.co.pelvalix.equios.eqimp.data.rlx.RStack(element);

		final int _state000 = 0;
		// Single-state matcher: state 0 checks emptiness and moves to -1, and the next pass
		// reaches default and leaves the loop; only a path that reached -1 returns true.
		int $state = _state000;
loop:
		while (true)
		{
			switch ($state)
			{
			case _state000:
				if (!stack.isEmptyElement())
				{
					return false;
				}
				$state = -1;
				break;
			default:
				break loop;
			}
		}

		return ($state == -1);
	}

	// Element type 'Cut' matcher
	public static boolean isMatch(jp.co.pelvalix.equios.eqimp.data.rlx.RStack stack)
	{
		org.w3c.dom.Element element = stack.peekElement();
		return element == null ? false : isMatch(element);
	}

	// Element type 'Cut' hungry matcher
	public static boolean isMatchHungry(jp.co.pelvalix.equios.eqimp.data.rlx.RStack stack)
	{
		org.w3c.dom.Element element = stack.peekElement();
		if (element == null)
			return false;
		if (isMatch(element)) {
			stack.popElement();
			return true;
		}
		return false;
	}
}
