package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Data binding for the Position element in the JDFSchema_3_0 namespace. It holds two string
 * attributes and four optional margin attributes, and has no child nodes.
 */
public class ScrPosition
	implements Serializable, Cloneable, IRNSContainer, IRNode
{
	/**
	 * Each instance starts with its own namespace context. init adds the declarations found on a
	 * parsed element, and every writer reads its prefixes and mappings from this context.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	private String absoluteBox_;
	private String orientation_;
	private Double marginTop_;
	private Double marginBottom_;
	private Double marginLeft_;
	private Double marginRight_;
	/**
	 * Set only through rSetParentRNode. Parsing and copying never assign it.
	 */
	private IRNode parentRNode_;
	
	public ScrPosition()
	{
	}
	
	public ScrPosition(ScrPosition o)
	{
		setup(o);
	}
	
	public ScrPosition(RStack s)
	{
		setup(s);
	}
	
	public ScrPosition(Document d)
	{
		setup(d);
	}
	
	public ScrPosition(Element d)
	{
		setup(d);
	}
	
	public ScrPosition(File f)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(f);
	}
	
	public ScrPosition(String uri)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(uri);
	}
	
	public ScrPosition(URL url)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(url);
	}
	
	public ScrPosition(InputStream in)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(in);
	}
	
	public ScrPosition(InputSource in)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(in);
	}
	
	public ScrPosition(Reader r)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(r);
	}
	
	public void setup(ScrPosition o)
	{
			setAbsoluteBox(o.getAbsoluteBox());
			setOrientation(o.orientation_);
			setMarginTop(o.getMarginTopAsDouble());
			setMarginBottom(o.getMarginBottomAsDouble());
			setMarginLeft(o.getMarginLeftAsDouble());
			setMarginRight(o.getMarginRightAsDouble());
	}
	
	public void setup(Document d)
	{
		setup(d.getDocumentElement());
	}
	
	public void setup(Element e)
	{
		init(e);
	}
	
	public void setup(RStack s)
	{
		// Pops the element off the stack, so the caller's stack loses this element even though
		// nothing here checks that it is a Position element.
		Element e = s.popElement();
		init(e);
	}
	
	private void init(Element e)
	{
		new RStack(e);
		// This must run before any writer is used, so that prefixes declared in the source
		// document can be reused on output.
		rNSContext_.declareNamespace(e);
		
		absoluteBox_ = URelaxer.getAttributePropertyAsString(e, "AbsoluteBox");
		orientation_ = URelaxer.getAttributePropertyAsString(e, "Orientation");
		marginTop_ = URelaxer.getAttributePropertyAsDoubleObject(e, "MarginTop");
		marginBottom_ = URelaxer.getAttributePropertyAsDoubleObject(e, "MarginBottom");
		marginLeft_ = URelaxer.getAttributePropertyAsDoubleObject(e, "MarginLeft");
		marginRight_ = URelaxer.getAttributePropertyAsDoubleObject(e, "MarginRight");
	}
	
	public Object clone()
	{
		// The copy gets a fresh namespace context and no parent node, because the copy constructor
		// sets only the six attribute values.
		return new ScrPosition(this);
	}
	
	public void makeElement(Node parent)
	{
		 Document d = null;
		 // A Document has no owner document, so the DOM gives null from getOwnerDocument for it.
		 // The Document itself must then serve as the factory for the new element.
		 if(parent instanceof Document) {
			 d = (Document) parent;
		 } else {
			d = parent.getOwnerDocument();
		 }
		Element e = d.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Position");
		rNSContext_.setupNamespace(e);
		
		// Each attribute is written only when its field is set. An unset orientation is therefore
		// omitted even though getOrientation reports "Rotate0" for it.
		if(absoluteBox_ != null)
			URelaxer.setAttributePropertyByString(e, "AbsoluteBox", absoluteBox_);
		if(orientation_ != null)
			URelaxer.setAttributePropertyByString(e, "Orientation", orientation_);
		if(marginTop_ != null)
			URelaxer.setAttributePropertyByDouble(e, "MarginTop", marginTop_);
		if(marginBottom_ != null)
			URelaxer.setAttributePropertyByDouble(e, "MarginBottom", marginBottom_);
		if(marginLeft_ != null)
			URelaxer.setAttributePropertyByDouble(e, "MarginLeft", marginLeft_);
		if(marginRight_ != null)
			URelaxer.setAttributePropertyByDouble(e, "MarginRight", marginRight_);
		
		// The element is fully populated before it is attached, and it is always appended after
		// any children the parent already has.
		parent.appendChild(e);
	}
	
	public void setup(File f)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(f.toURL());
	}
	
	public void setup(String uri)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(uri, 2));
	}
	
	public void setup(URL url)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(url, 2));
	}
	
	public void setup(InputStream in)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(in, 2));
	}
	
	public void setup(InputSource in)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(in, 2));
	}
	
	public void setup(Reader r)
		throws IOException, SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(r, 2));
	}
	
	public Document makeDocument()
		throws ParserConfigurationException
	{
		Document d = UJAXP.makeDocument();
		makeElement(d);
		// The returned document's root element is this Position.
		return d;
	}
	
	public final RNSContext rGetRNSContext()
	{
		return rNSContext_;
	}
	
	public final void rSetRNSContext(RNSContext nsc)
	{
		rNSContext_ = nsc;
	}
	
	/** A set of four numbers: [Left Bottom Right Top], describing an area in the Parent coordinate system, reserved for this component. */
	public final String getAbsoluteBox()
	{
		return absoluteBox_;
	}
	
	/** A set of four numbers: [Left Bottom Right Top], describing an area in the Parent coordinate system, reserved for this component. */
	public final void setAbsoluteBox(String v)
	{
		absoluteBox_ = v;
	}
	
	/** Orientation of the coordinate system of the component with respect to the Parent coordinate system. */
	public final String getOrientation()
	{
		// "Rotate0" is only a read-time default. The field stays null, checks elsewhere test the
		// field, and so the default is never serialized.
		if(orientation_ == null)
			return "Rotate0";

		return orientation_;
	}
	
	/** Orientation of the coordinate system of the component with respect to the Parent coordinate system. */
	public final void setOrientation(String v)
	{
		orientation_ = v;
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public double getMarginTop()
	{
		// NaN stands for "absent" here, so a stored NaN cannot be told apart from a missing
		// margin. Use checkMarginTop or getMarginTopAsDouble when that matters.
		if(marginTop_ == null)
			return Double.NaN;
		return marginTop_.doubleValue();
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public double getMarginTop(double defval)
	{
		if(marginTop_ == null)
			return defval;
		return marginTop_.doubleValue();
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public Double getMarginTopAsDouble()
	{
		return marginTop_;
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public boolean checkMarginTop()
	{
		return marginTop_ != null;
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public void setMarginTop(double v)
	{
		// Wrapping the primitive always leaves the field non-null, even for NaN. Only
		// setMarginTop(Double) with null clears it.
		marginTop_ = new Double(v);
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public void setMarginTop(Double v)
	{
		marginTop_ = v;
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public double getMarginBottom()
	{
		if(marginBottom_ == null)
			return Double.NaN;
		return marginBottom_.doubleValue();
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public double getMarginBottom(double defval)
	{
		if(marginBottom_ == null)
			return defval;
		return marginBottom_.doubleValue();
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public Double getMarginBottomAsDouble()
	{
		return marginBottom_;
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public boolean checkMarginBottom()
	{
		return marginBottom_ != null;
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public void setMarginBottom(double v)
	{
		marginBottom_ = new Double(v);
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public void setMarginBottom(Double v)
	{
		marginBottom_ = v;
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public double getMarginLeft()
	{
		if(marginLeft_ == null)
			return Double.NaN;
		return marginLeft_.doubleValue();
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public double getMarginLeft(double defval)
	{
		if(marginLeft_ == null)
			return defval;
		return marginLeft_.doubleValue();
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public Double getMarginLeftAsDouble()
	{
		return marginLeft_;
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public boolean checkMarginLeft()
	{
		return marginLeft_ != null;
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public void setMarginLeft(double v)
	{
		marginLeft_ = new Double(v);
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public void setMarginLeft(Double v)
	{
		marginLeft_ = v;
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public double getMarginRight()
	{
		if(marginRight_ == null)
			return Double.NaN;
		return marginRight_.doubleValue();
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public double getMarginRight(double defval)
	{
		if(marginRight_ == null)
			return defval;
		return marginRight_.doubleValue();
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public Double getMarginRightAsDouble()
	{
		return marginRight_;
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public boolean checkMarginRight()
	{
		return marginRight_ != null;
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public void setMarginRight(double v)
	{
		marginRight_ = new Double(v);
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public void setMarginRight(Double v)
	{
		marginRight_ = v;
	}
	
	public String makeTextDocument()
	{
		StringBuffer sb = new StringBuffer();
		makeTextElement(sb);
		return new String(sb);
	}
	
	public void makeTextElement(StringBuffer sb)
	{
		// The same prefix must be used for the start tag and the end tag, so it is looked up once.
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		
		sb.append("<");
		URelaxer.makeQName(prefix, "Position", sb);
		// Namespace mappings go right after the element name and before any attribute, as XML
		// requires.
		rNSContext_.makeNSMappings(sb);
		if(absoluteBox_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("", "AbsoluteBox", sb);
			sb.append("=\"");
			// String attributes are quote-escaped because they come from free text. The margins
			// below are written unescaped because they come from doubles.
			sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAbsoluteBox())));
			sb.append("\"");
		}
		if(orientation_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("", "Orientation", sb);
			sb.append("=\"");
			sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOrientation())));
			sb.append("\"");
		}
		if(marginTop_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("", "MarginTop", sb);
			sb.append("=\"");
			sb.append(URelaxer.getString(getMarginTop()));
			sb.append("\"");
		}
		if(marginBottom_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("", "MarginBottom", sb);
			sb.append("=\"");
			sb.append(URelaxer.getString(getMarginBottom()));
			sb.append("\"");
		}
		if(marginLeft_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("", "MarginLeft", sb);
			sb.append("=\"");
			sb.append(URelaxer.getString(getMarginLeft()));
			sb.append("\"");
		}
		if(marginRight_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("", "MarginRight", sb);
			sb.append("=\"");
			sb.append(URelaxer.getString(getMarginRight()));
			sb.append("\"");
		}
		// There are no child nodes, so the start tag is always followed directly by the end tag.
		// For example, with only MarginTop 12.5 set and no prefix, the output is <Position
		// MarginTop="12.5"></Position>.
		sb.append(">");
		
		sb.append("</");
		URelaxer.makeQName(prefix, "Position", sb);
		sb.append(">");
	}
	
	public void makeTextElement(Writer w)
		throws IOException
	{
		// This mirrors the StringBuffer version. Attribute order and escaping must stay identical
		// across all three writers.
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		
		w.write("<");
		URelaxer.makeQName(prefix, "Position", w);
		rNSContext_.makeNSMappings(w);
		if(absoluteBox_ != null) {
			w.write(" ");
			rNSContext_.makeQName("", "AbsoluteBox", w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAbsoluteBox())));
			w.write("\"");
		}
		if(orientation_ != null) {
			w.write(" ");
			rNSContext_.makeQName("", "Orientation", w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOrientation())));
			w.write("\"");
		}
		if(marginTop_ != null) {
			w.write(" ");
			rNSContext_.makeQName("", "MarginTop", w);
			w.write("=\"");
			w.write(URelaxer.getString(getMarginTop()));
			w.write("\"");
		}
		if(marginBottom_ != null) {
			w.write(" ");
			rNSContext_.makeQName("", "MarginBottom", w);
			w.write("=\"");
			w.write(URelaxer.getString(getMarginBottom()));
			w.write("\"");
		}
		if(marginLeft_ != null) {
			w.write(" ");
			rNSContext_.makeQName("", "MarginLeft", w);
			w.write("=\"");
			w.write(URelaxer.getString(getMarginLeft()));
			w.write("\"");
		}
		if(marginRight_ != null) {
			w.write(" ");
			rNSContext_.makeQName("", "MarginRight", w);
			w.write("=\"");
			w.write(URelaxer.getString(getMarginRight()));
			w.write("\"");
		}
		w.write(">");
		
		w.write("</");
		URelaxer.makeQName(prefix, "Position", w);
		w.write(">");
	}
	
	public void makeTextElement(PrintWriter w)
	{
		// This mirrors the StringBuffer version. Unlike the Writer version, a PrintWriter reports
		// no IOException here.
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		
		w.print("<");
		URelaxer.makeQName(prefix, "Position", w);
		rNSContext_.makeNSMappings(w);
		if(absoluteBox_ != null) {
			w.print(" ");
			rNSContext_.makeQName("", "AbsoluteBox", w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAbsoluteBox())));
			w.print("\"");
		}
		if(orientation_ != null) {
			w.print(" ");
			rNSContext_.makeQName("", "Orientation", w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOrientation())));
			w.print("\"");
		}
		if(marginTop_ != null) {
			w.print(" ");
			rNSContext_.makeQName("", "MarginTop", w);
			w.print("=\"");
			w.print(URelaxer.getString(getMarginTop()));
			w.print("\"");
		}
		if(marginBottom_ != null) {
			w.print(" ");
			rNSContext_.makeQName("", "MarginBottom", w);
			w.print("=\"");
			w.print(URelaxer.getString(getMarginBottom()));
			w.print("\"");
		}
		if(marginLeft_ != null) {
			w.print(" ");
			rNSContext_.makeQName("", "MarginLeft", w);
			w.print("=\"");
			w.print(URelaxer.getString(getMarginLeft()));
			w.print("\"");
		}
		if(marginRight_ != null) {
			w.print(" ");
			rNSContext_.makeQName("", "MarginRight", w);
			w.print("=\"");
			w.print(URelaxer.getString(getMarginRight()));
			w.print("\"");
		}
		w.print(">");
		
		w.print("</");
		URelaxer.makeQName(prefix, "Position", w);
		w.print(">");
	}
	
	public void makeTextAttribute(StringBuffer sb)
	{
	}
	
	public void makeTextAttribute(Writer w)
		throws IOException
	{
	}
	
	public void makeTextAttribute(PrintWriter w)
	{
	}
	
		/** A set of four numbers: [Left Bottom Right Top], describing an area in the Parent coordinate system, reserved for this component. */
	public String getAbsoluteBoxAsString()
	{
		return URelaxer.getString(getAbsoluteBox());
	}
	
	/** Orientation of the coordinate system of the component with respect to the Parent coordinate system. */
	public String getOrientationAsString()
	{
		return URelaxer.getString(getOrientation());
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public String getMarginTopAsString()
	{
		return URelaxer.getString(getMarginTop());
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public String getMarginBottomAsString()
	{
		return URelaxer.getString(getMarginBottom());
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public String getMarginLeftAsString()
	{
		return URelaxer.getString(getMarginLeft());
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public String getMarginRightAsString()
	{
		return URelaxer.getString(getMarginRight());
	}
	
	/** A set of four numbers: [Left Bottom Right Top], describing an area in the Parent coordinate system, reserved for this component. */
	public void setAbsoluteBoxByString(String v)
	{
		setAbsoluteBox(v);
	}
	
	/** Orientation of the coordinate system of the component with respect to the Parent coordinate system. */
	public void setOrientationByString(String v)
	{
		setOrientation(v);
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public void setMarginTopByString(String v)
	{
		// Double.parseDouble throws NullPointerException for null and NumberFormatException for
		// malformed text, and the field is left unchanged in both cases. This method cannot clear
		// the margin.
		setMarginTop(Double.parseDouble(v));
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public void setMarginBottomByString(String v)
	{
		setMarginBottom(Double.parseDouble(v));
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public void setMarginLeftByString(String v)
	{
		setMarginLeft(Double.parseDouble(v));
	}
	
	/** The value to be taken by default, unless a usage-specific margin exists. */
	public void setMarginRightByString(String v)
	{
		setMarginRight(Double.parseDouble(v));
	}
	
	public String toString()
	{
		// Any failure while serializing falls back to Object's identity string, so toString never
		// throws.
		try {
			return makeTextDocument();
		} catch(Exception e) {
			return super.toString();
		}
	}
	
	public final IRNode rGetParentRNode()
	{
		return parentRNode_;
	}
	
	public final void rSetParentRNode(IRNode parent)
	{
		parentRNode_ = parent;
	}
	
	public IRNode[] rGetRNodes()
	{
		// There are no child nodes, so this always returns an empty array.
		List<IRNode> l = new ArrayList<IRNode>();
		return l.toArray(new IRNode[l.size()]);
	}
	
	public static boolean isMatch(Element e)
	{
		// The namespace and local name must both match. The prefix is irrelevant.
		if(!URelaxer2.isTargetElement(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Position"))
			return false;
		RStack stk = new RStack(e);
		int n = 0;
		// It matches only when RStack reports no content inside the element, because Position
		// carries attributes only.
		if(!stk.isEmptyElement())
			return false;
		return true;
	}
	
	public static boolean isMatch(RStack stk)
	{
		// An exhausted stack yields null, which counts as no match rather than an error.
		Element e = stk.peekElement();
		if(e == null)
			return false;
		return isMatch(e);
	}
	
	public static boolean isMatchHungry(RStack stk)
	{
		Element e = stk.peekElement();
		if(e == null)
			return false;
		// The element is consumed only on a match. On failure the stack is left exactly as it was,
		// so the caller can try another binding.
		if(isMatch(e)) {
			stk.popElement();
			return true;
		}
		return false;
	}
}
