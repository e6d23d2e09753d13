/*
 * Maps an AdsorptionInfo element to and from XML; the element carries AdsorptionPoint and Offset
 * as strings and Rotate as an optional integer. Every input source (file, URL string, URL, stream,
 * InputSource, reader, Document, RStack) is funneled down to init. init records the element's
 * namespace declarations in rNSContext_ and then copies the three attributes into fields. Output
 * goes either to DOM through makeElement and makeDocument or to text through the three
 * makeTextElement overloads, which share one layout and leave out any attribute whose field is
 * null. The isMatch family tests an element against this shape, and isMatchHungry also pops it
 * from the stack on success.
 */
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

@SuppressWarnings("unused")
public class AdsorptionInfo implements Serializable,Cloneable,IRNSContainer,IRNode {
	
	private RNSContext rNSContext_;
	
	private String adsorptionPoint_;
	
	private String offset_;
	
	/**
	 * Null means the Rotate attribute is absent; the other two fields use null the same way on
	 * output.
	 */
	private Integer rotate_;
	
	private IRNode parentRNode_;
	
	public AdsorptionInfo() {
		super();
		rNSContext_=new RNSContext(this,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		// Starting both strings at "" rather than null means a freshly built object writes both
		// attributes, each with an empty value.
		adsorptionPoint_="";
		offset_="";
	}
	
	public AdsorptionInfo(AdsorptionInfo value) {
		this();
		setup(value);
	}
	
	public AdsorptionInfo(RStack rStack) {
		this();
		setup(rStack);
	}
	
	public AdsorptionInfo(Document d) {
		this();
		setup(d.getDocumentElement());
	}
	
	public AdsorptionInfo(Element e) {
		this();
		setup(e);
	}
	
	public AdsorptionInfo(File f) throws IOException,SAXException,ParserConfigurationException {
		this();
		setup(f);
	}
	
	public AdsorptionInfo(String urlAsString) throws IOException,SAXException,ParserConfigurationException {
		this();
		setup(urlAsString);
	}
	
	public AdsorptionInfo(URL url) throws IOException,SAXException,ParserConfigurationException {
		this();
		setup(url);
	}
	
	public AdsorptionInfo(InputStream is) throws IOException,SAXException,ParserConfigurationException {
		this();
		setup(is);
	}
	
	public AdsorptionInfo(InputSource is) throws IOException,SAXException,ParserConfigurationException {
		this();
		setup(is);
	}
	
	public AdsorptionInfo(Reader r) throws IOException,SAXException,ParserConfigurationException {
		this();
		setup(r);
	}
	
	public void setup(AdsorptionInfo value) {
		setAdsorptionPoint(value.getAdsorptionPoint());
		setOffset(value.getOffset());
		// Copies through getRotateAsInteger so an absent Rotate stays null; getRotate would turn
		// it into -1 and write a Rotate attribute.
		setRotate(value.getRotateAsInteger());
	}
	
	public void setup(Document d) {
		setup(d.getDocumentElement());
	}
	
	public void setup(Element e) {
		init(e);
	}
	
	public void setup(RStack rStack) {
		// Popping consumes the element, so the caller's stack moves past it.
		Element e_=rStack.popElement();
		init(e_);
	}
	
	private void init(Element e) {
		Element tempElement_=e;
		RStack rStackObj_=new RStack(e);
		RStack tempRStack_=rStackObj_;
		// Declares the element's namespaces into the same context that makeElement and
		// makeTextElement later use for prefixes.
		rNSContext_.declareNamespace(e);
		Element tempElement=tempElement_;
		adsorptionPoint_=URelaxer2.getAttributePropertyAsString(tempElement,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","AdsorptionPoint");
		tempElement_=tempElement;
		offset_=URelaxer2.getAttributePropertyAsString(tempElement,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Offset");
		tempElement_=tempElement;
		rotate_=URelaxer2.getAttributePropertyAsIntObject(tempElement,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Rotate");
	}
	
	public Object clone() {
		return new AdsorptionInfo(this);
	}
	
	public void makeElement(Node targetNode_) {
		Document d_;
		// Accepts either a Document or any node inside one, since createElementNS needs the owning
		// Document.
		if(targetNode_ instanceof Document) {
			d_=(Document)targetNode_;
		} else {
			d_=targetNode_.getOwnerDocument();
		}
		Element e_;
		e_=d_.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","AdsorptionInfo");
		rNSContext_.setupNamespace(e_);
		Element tempElement_=e_;
		if(adsorptionPoint_!=null) {
			Element tempElement=tempElement_;
			URelaxer2.setAttributePropertyByString(tempElement,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","AdsorptionPoint",adsorptionPoint_,rNSContext_);
			tempElement_=tempElement;
		}
		Element tempElement=tempElement_;
		if(offset_!=null) {
			Element tempElement2=tempElement;
			URelaxer2.setAttributePropertyByString(tempElement2,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Offset",offset_,rNSContext_);
			tempElement=tempElement2;
		}
		Element tempElement3=tempElement;
		if(rotate_!=null) {
			Element tempElement4=tempElement3;
			URelaxer2.setAttributePropertyByInt(tempElement4,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Rotate",rotate_,rNSContext_);
			tempElement3=tempElement4;
		}
		// With a Document as target, the new element becomes its document element.
		targetNode_.appendChild(e_);
	}
	
	public void setup(File f) throws IOException,SAXException,ParserConfigurationException {
		setup(f.toURL());
	}
	
	public void setup(String urlAsString) throws IOException,SAXException,ParserConfigurationException {
		setup(UJAXP.getDocument(urlAsString,2));
	}
	
	public void setup(URL url) throws IOException,SAXException,ParserConfigurationException {
		setup(UJAXP.getDocument(url,2));
	}
	
	public void setup(InputStream is) throws IOException,SAXException,ParserConfigurationException {
		setup(UJAXP.getDocument(is,2));
	}
	
	public void setup(InputSource is) throws IOException,SAXException,ParserConfigurationException {
		setup(UJAXP.getDocument(is,2));
	}
	
	public void setup(Reader r) throws IOException,SAXException,ParserConfigurationException {
		setup(UJAXP.getDocument(r,2));
	}
	
	public Document makeDocument() throws ParserConfigurationException {
		// Builds an empty document and lets makeElement attach this object as its root.
		Document d_=UJAXP.makeDocument();
		makeElement(d_);
		return d_;
	}
	
	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}
	
	public final void rSetRNSContext(RNSContext rNSContext) {
		rNSContext_=rNSContext;
	}
	
	public final String getAdsorptionPoint() {
		return adsorptionPoint_;
	}
	
	public final void setAdsorptionPoint(String arg) {
		adsorptionPoint_=arg;
	}
	
	public final String getOffset() {
		return offset_;
	}
	
	public final void setOffset(String arg) {
		offset_=arg;
	}
	
	/**
	 * Returns -1 when Rotate is absent, so a stored -1 cannot be told from a missing value;
	 * checkRotate or getRotateAsInteger tell them apart.
	 */
	public int getRotate() {
		if(rotate_==null) {
			return -1;
		}
		return rotate_.intValue();
	}
	
	public int getRotate(int defaultValue) {
		if(rotate_==null) {
			return defaultValue;
		}
		return rotate_.intValue();
	}
	
	public Integer getRotateAsInteger() {
		return rotate_;
	}
	
	public boolean checkRotate() {
		return rotate_!=null;
	}
	
	public void setRotate(int arg) {
		rotate_=new Integer(arg);
	}
	
	public void setRotate(Integer arg) {
		rotate_=arg;
	}
	
	public String makeTextDocument() {
		StringBuffer s=new StringBuffer();
		makeTextElement(s);
		return new String(s);
	}
	
	/**
	 * With AdsorptionPoint "A", Offset "1 2" and Rotate 90, this produces an AdsorptionInfo start
	 * tag with AdsorptionPoint="A" Offset="1 2" Rotate="90", followed at once by its end tag. The
	 * prefix and namespace mappings come from rNSContext_. The string values pass through
	 * escapeAttrQuot, while Rotate is printed as an integer. An element with no content is still
	 * written as a start and end tag pair, never self-closed.
	 */
	public void makeTextElement(StringBuffer s) {
		String prefix=rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		s.append("<");
		URelaxer.makeQName(prefix,"AdsorptionInfo",s);
		rNSContext_.makeNSMappings(s);
		if(adsorptionPoint_!=null) {
			s.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","AdsorptionPoint",s);
			s.append("=\"");
			s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAdsorptionPoint())));
			s.append("\"");
		}
		if(offset_!=null) {
			s.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Offset",s);
			s.append("=\"");
			s.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			s.append("\"");
		}
		if(rotate_!=null) {
			s.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Rotate",s);
			s.append("=\"");
			s.append(URelaxer.getString(getRotate()));
			s.append("\"");
		}
		s.append(">");
		s.append("</");
		URelaxer.makeQName(prefix,"AdsorptionInfo",s);
		s.append(">");
	}
	
	/**
	 * Same layout as the StringBuffer overload; the three overloads must be changed together or
	 * the text forms will differ.
	 */
	public void makeTextElement(Writer s) throws IOException {
		String prefix=rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		s.write("<");
		URelaxer.makeQName(prefix,"AdsorptionInfo",s);
		rNSContext_.makeNSMappings(s);
		if(adsorptionPoint_!=null) {
			s.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","AdsorptionPoint",s);
			s.write("=\"");
			s.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAdsorptionPoint())));
			s.write("\"");
		}
		if(offset_!=null) {
			s.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Offset",s);
			s.write("=\"");
			s.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			s.write("\"");
		}
		if(rotate_!=null) {
			s.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Rotate",s);
			s.write("=\"");
			s.write(URelaxer.getString(getRotate()));
			s.write("\"");
		}
		s.write(">");
		s.write("</");
		URelaxer.makeQName(prefix,"AdsorptionInfo",s);
		s.write(">");
	}
	
	public void makeTextElement(PrintWriter s) {
		String prefix=rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		s.print("<");
		URelaxer.makeQName(prefix,"AdsorptionInfo",s);
		rNSContext_.makeNSMappings(s);
		if(adsorptionPoint_!=null) {
			s.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","AdsorptionPoint",s);
			s.print("=\"");
			s.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAdsorptionPoint())));
			s.print("\"");
		}
		if(offset_!=null) {
			s.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Offset",s);
			s.print("=\"");
			s.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			s.print("\"");
		}
		if(rotate_!=null) {
			s.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Rotate",s);
			s.print("=\"");
			s.print(URelaxer.getString(getRotate()));
			s.print("\"");
		}
		s.print(">");
		s.print("</");
		URelaxer.makeQName(prefix,"AdsorptionInfo",s);
		s.print(">");
	}
	
	/**
	 * Empty because this type is an element and adds no attribute text to an enclosing element.
	 */
	public void makeTextAttribute(StringBuffer s) {
	}
	
	public void makeTextAttribute(Writer s) throws IOException {
	}
	
	public void makeTextAttribute(PrintWriter s) {
	}
	
	public String getAdsorptionPointAsString() {
		return URelaxer.getString(getAdsorptionPoint());
	}
	
	public String getOffsetAsString() {
		return URelaxer.getString(getOffset());
	}
	
	/**
	 * When Rotate is absent this gives the text form of -1, not an empty string.
	 */
	public String getRotateAsString() {
		return URelaxer.getString(getRotate());
	}
	
	public void setAdsorptionPointByString(String arg) {
		setAdsorptionPoint(arg);
	}
	
	public void setOffsetByString(String arg) {
		setOffset(arg);
	}
	
	public void setRotateByString(String arg) {
		// Integer.parseInt throws NumberFormatException for text such as "90.0" or "", leaving
		// Rotate unchanged.
		setRotate(Integer.parseInt(arg));
	}
	
	public String toString() {
		try {
			// Any exception from building the text falls back to Object's default form rather than
			// escaping toString.
			return makeTextDocument();
		}
		catch(Exception e_) { }
		return super.toString();
	}
	
	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}
	
	public final void rSetParentRNode(IRNode parentRNode) {
		parentRNode_=parentRNode;
	}
	
	public IRNode[] rGetRNodes() {
		List result_=new ArrayList();
		return (IRNode[])result_.toArray(new IRNode[result_.size()]);
	}
	
	/**
	 * First checks the element's name and namespace, then requires both AdsorptionPoint and
	 * Offset; Rotate is optional and not checked. Last, it needs isEmptyElement on a private stack
	 * built from e, so the caller's state is not touched.
	 */
	public static boolean isMatch(Element e) {
		if(!URelaxer2.isTargetElement(e,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","AdsorptionInfo")) {
			return false;
		}
		RStack tempRStack_=new RStack(e);
		Element tempElement_=null;
		if(!URelaxer2.hasAttributeHungry(tempRStack_,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","AdsorptionPoint")) {
			return false;
		}
		if(!URelaxer2.hasAttributeHungry(tempRStack_,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","Offset")) {
			return false;
		}
		return tempRStack_.isEmptyElement();
	}
	
	public static boolean isMatch(RStack rStack) {
		// Only peeks, so a match leaves the element on the stack; an empty stack gives false.
		Element tempElement_=rStack.peekElement();
		if(tempElement_==null) {
			return false;
		}
		return isMatch(tempElement_);
	}
	
	public static boolean isMatchHungry(RStack rStack) {
		Element tempElement_=rStack.peekElement();
		if(tempElement_==null) {
			return false;
		}
		// Pops the element only when it matches; on a mismatch the stack is left unchanged for the
		// next candidate type.
		if(isMatch(tempElement_)) {
			rStack.popElement();
			return true;
		} else {
			return false;
		}
	}
	
}
