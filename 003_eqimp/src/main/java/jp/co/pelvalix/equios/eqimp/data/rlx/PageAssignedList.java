/*
 * Maps one XML element in a fixed namespace, carrying an int attribute and three string
 * attributes, to and from a Java object. Input from a file, URL, stream, reader or string is
 * parsed by UJAXP into a Document, and init copies the root element's attributes into the four
 * fields. Output goes either into a DOM tree through makeElement and makeDocument, or out as
 * markup text through the three makeTextElement variants. The namespace context held in
 * rNSContext_ is filled while reading and consulted while writing. The static isMatch methods test
 * whether an element has this shape, so a caller walking an RStack can choose this class before
 * building it.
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

public class PageAssignedList 
	implements Serializable, Cloneable, IRNSContainer,
		IRNode{

	/**
	 * Created per instance and bound to this object, so a clone or copy gets its own fresh context
	 * rather than the source's; init declares the element's namespaces into it.
	 */
	private RNSContext rNSContext_
		= new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1" );

	/**
	 * Defaults to 0 when no element has been read; it is written on every output, unlike the
	 * strings.
	 */
	private int broadsheetNumber_;
	private java.lang.String logicalPrinterSection_;
	private java.lang.String pageListIndex_;
	private java.lang.String pagePlacementName_;

	/**
	 * Starts the three strings as empty strings rather than null, so a newly built object writes
	 * all four attributes.
	 */
	public PageAssignedList(){
		logicalPrinterSection_ = "";
		pageListIndex_ = "";
		pagePlacementName_ = "";
	}

	/**
	 * Relies on setup to overwrite all four fields; the namespace context and parent node are not
	 * taken from the source.
	 */
	public PageAssignedList(PageAssignedList value){  
		setup(value);
	}

	/**
	 * Consumes the top element of the stack, so the caller's stack is one element shorter
	 * afterwards.
	 */
	public PageAssignedList(RStack rstack){
		setup(rstack);
	}

	public PageAssignedList(Document document){
		setup(document.getDocumentElement());
	}

	public PageAssignedList(Element element){
		setup(element);
	}

	public PageAssignedList(File file)
		throws IOException, SAXException, ParserConfigurationException {
		setup(file);
	}

	public PageAssignedList(String string)
		throws IOException, SAXException, ParserConfigurationException {
		setup(string);
	}

	public PageAssignedList(URL url)
		throws IOException, SAXException, ParserConfigurationException {
		setup(url);
	}

	public PageAssignedList(InputStream istream)
		throws IOException, SAXException, ParserConfigurationException {
		setup(istream);
	}

	public PageAssignedList(InputSource is)
		throws IOException, SAXException, ParserConfigurationException {
		setup(is);
	}

	public PageAssignedList(Reader r)
		throws IOException, SAXException, ParserConfigurationException {
		setup(r);
	}
	
	// Copies all attribute values from another instance.
	public void setup(PageAssignedList value){
		//int BroadsheetNumber
		setBroadsheetNumber(value.getBroadsheetNumber());

		//java.lang.String LogicalPrinterSection
		setLogicalPrinterSection(value.getLogicalPrinterSection());

		//java.lang.String PageListIndex
		setPageListIndex(value.getPageListIndex());

		//java.lang.String PagePlacementName
		setPagePlacementName(value.getPagePlacementName());

	}

	public void setup(Document document){
		setup(document.getDocumentElement());
	}

	public void setup(Element element){
		init(element);
	}

	public void setup(RStack rstack){
		// Pops rather than peeks, so the element is removed from the stack once this object has
		// been built from it.
		init(rstack.popElement());
	}

	private void init(Element element){
		RStack rstack = new RStack(element);

		// Namespaces are declared before the attributes are read, so the context reflects the
		// element being parsed.
		rNSContext_.declareNamespace(element);
		//attr
		BroadsheetNumber_p(element);
		LogicalPrinterSection_p(element);
		PageListIndex_p(element);
		PagePlacementName_p(element);
	}
	
	//Object#clone()
	public Object clone(){
		// Copies field values through the copy constructor; the result has no parent node and its
		// own namespace context.
		return new PageAssignedList(this);
	}

	// Node作成
	public void makeElement(Node parent){
		// Accepts either a Document, making the new element its root child, or any node inside
		// one, using that node's owner document to create the element.
		Document ownerDocument = ( parent instanceof Document ) ?
					(Document)parent : parent.getOwnerDocument();
		Element element = ownerDocument.createElementNS(
			"http://www.CIP4.org/JDFSchema_1_1","PageAssignedList");

		rNSContext_.setupNamespace(element);

		//BroadsheetNumber
		if(true){
			// Always written because an int field cannot be null; the string attributes below are
			// skipped only when null.
			URelaxer.setAttributePropertyByInt(element,
				"BroadsheetNumber", broadsheetNumber_);
		}
		//LogicalPrinterSection
		if(logicalPrinterSection_!=null){
			URelaxer.setAttributePropertyByString(element,
				"LogicalPrinterSection", logicalPrinterSection_);
		}
		//PageListIndex
		if(pageListIndex_!=null){
			URelaxer.setAttributePropertyByString(element,
				"PageListIndex", pageListIndex_);
		}
		//PagePlacementName
		if(pagePlacementName_!=null){
			URelaxer.setAttributePropertyByString(element,
				"PagePlacementName", pagePlacementName_);
		}

		// Attached only after every attribute has been set, so the parent never holds a half-built
		// element.
		parent.appendChild( element );
	}

	// setup
	public void setup(File file)
		throws IOException, SAXException, ParserConfigurationException {
		setup(file.toURL());
	}

	// setup
	public void setup(String string)
		throws IOException, SAXException, ParserConfigurationException {
		// Every text and stream source is parsed into a Document first and then read through
		// setup(Document), so all inputs share the same attribute-reading path.
		Document document = UJAXP.getDocument(string, 2);
		setup(document);
	}

	// setup
	public void setup(URL url)
		throws IOException, SAXException, ParserConfigurationException {
		Document document= UJAXP.getDocument(url, 2);
		setup(document);
	}

	// setup
	public void setup(InputStream is)
		throws IOException, SAXException, ParserConfigurationException {
		Document document= UJAXP.getDocument(is, 2);
		setup(document);
	}

	// setup
	public void setup(InputSource is)
		throws IOException, SAXException, ParserConfigurationException {
		Document document= UJAXP.getDocument(is, 2);
		setup(document);
	}

	// setup
	public void setup(Reader r)
		throws IOException, SAXException, ParserConfigurationException {
		Document document= UJAXP.getDocument(r, 2);
		setup(document);
	}

	// Document作成
	public org.w3c.dom.Document makeDocument()
		throws ParserConfigurationException{
		// The document starts empty, and makeElement appends this object as its root element.
		Document document = UJAXP.makeDocument();
		makeElement( document );
		return document;
	}

	// IRNode
	public final RNSContext rGetRNSContext(){
		return rNSContext_;
	}

	public final void rSetRNSContext(RNSContext rnsContext){
		// Replacing the context changes which prefixes and namespace mappings later output uses.
		rNSContext_ = rnsContext;
	}

	// getBroadsheetNumber
	public final int getBroadsheetNumber(){
		return broadsheetNumber_;
	}

	// setBroadsheetNumber
	public final void setBroadsheetNumber(int broadsheetNumber){
		broadsheetNumber_ = broadsheetNumber;
	}

	// getLogicalPrinterSection
	public final java.lang.String getLogicalPrinterSection(){
		return logicalPrinterSection_;
	}

	// setLogicalPrinterSection
	public final void setLogicalPrinterSection(java.lang.String logicalPrinterSection){
		// Accepts null, in which case the DOM and text writers leave this attribute out.
		logicalPrinterSection_ = logicalPrinterSection;
	}

	// getPageListIndex
	public final java.lang.String getPageListIndex(){
		return pageListIndex_;
	}

	// setPageListIndex
	public final void setPageListIndex(java.lang.String pageListIndex){
		pageListIndex_ = pageListIndex;
	}

	// getPagePlacementName
	public final java.lang.String getPagePlacementName(){
		return pagePlacementName_;
	}

	// setPagePlacementName
	public final void setPagePlacementName(java.lang.String pagePlacementName){
		pagePlacementName_ = pagePlacementName;
	}

	// textDocument
	public java.lang.String makeTextDocument(){
		// Collects the markup in a buffer and returns it as a single string.
		StringBuffer buffer = new StringBuffer();
		makeTextElement( buffer );
		return new String( buffer );
	}

	// textElement
	public void makeTextElement(StringBuffer buffer){
		// The prefix is looked up on every call, so output follows the current context.
		final String PREFIX = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

		buffer.append('<'); 
		// Opens the tag and emits namespace mappings before the attributes. Example: with
		// broadsheetNumber 3, logicalPrinterSection "A" and the other two strings null, the result
		// is the start tag with BroadsheetNumber="3" LogicalPrinterSection="A" followed at once by
		// the matching end tag.
		URelaxer.makeQName(PREFIX, "PageAssignedList",buffer);
		rNSContext_.makeNSMappings( buffer );

		//BroadsheetNumber
		if(true){
			buffer.append(' ');
			rNSContext_.makeQName("", "BroadsheetNumber", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getBroadsheetNumber()));
			buffer.append('\"');
		}
		//LogicalPrinterSection
		if(logicalPrinterSection_!=null){
			buffer.append(' ');
			rNSContext_.makeQName("", "LogicalPrinterSection", buffer);
			buffer.append("=\"");
			// String values pass through quote escaping so a double quote inside a value cannot
			// end the attribute; the int above is written without it.
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLogicalPrinterSection())));
			buffer.append('\"');
		}
		//PageListIndex
		if(pageListIndex_!=null){
			buffer.append(' ');
			rNSContext_.makeQName("", "PageListIndex", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPageListIndex())));
			buffer.append('\"');
		}
		//PagePlacementName
		if(pagePlacementName_!=null){
			buffer.append(' ');
			rNSContext_.makeQName("", "PagePlacementName", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPagePlacementName())));
			buffer.append('\"');
		}
		// The element has no child content, so the end tag follows the start tag directly.
		buffer.append('>');
 
		buffer.append("</"); 
		URelaxer.makeQName(PREFIX, "PageAssignedList",buffer);
		buffer.append('>');
	}

	/**
	 * Same output as the buffer variant, sent to a Writer; any change to the markup must be made
	 * in all three variants to keep them alike.
	 */
	public void makeTextElement(Writer w) throws java.io.IOException{
		final String PREFIX = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

		w.write('<'); 
		URelaxer.makeQName(PREFIX, "PageAssignedList",w);
		rNSContext_.makeNSMappings( w );

		//BroadsheetNumber
		if(true){
			w.write(' ');
			rNSContext_.makeQName("", "BroadsheetNumber", w);
			w.write("=\"");
			w.write(URelaxer.getString(getBroadsheetNumber()));
			w.write('\"');
		}
		//LogicalPrinterSection
		if(logicalPrinterSection_!=null){
			w.write(' ');
			rNSContext_.makeQName("", "LogicalPrinterSection", w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLogicalPrinterSection())));
			w.write('\"');
		}
		//PageListIndex
		if(pageListIndex_!=null){
			w.write(' ');
			rNSContext_.makeQName("", "PageListIndex", w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPageListIndex())));
			w.write('\"');
		}
		//PagePlacementName
		if(pagePlacementName_!=null){
			w.write(' ');
			rNSContext_.makeQName("", "PagePlacementName", w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPagePlacementName())));
			w.write('\"');
		}
		w.write('>');
 
		w.write("</"); 
		URelaxer.makeQName(PREFIX, "PageAssignedList",w);
		w.write('>');
	}

	/**
	 * PrintWriter variant of the same markup; it declares no IOException.
	 */
	public void makeTextElement(PrintWriter w){
		final String PREFIX = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

		w.print('<'); 
		URelaxer.makeQName(PREFIX, "PageAssignedList",w);
		rNSContext_.makeNSMappings( w );

		//BroadsheetNumber
		if(true){
			w.print(' ');
			rNSContext_.makeQName("", "BroadsheetNumber", w);
			w.print("=\"");
			w.print(URelaxer.getString(getBroadsheetNumber()));
			w.print('\"');
		}
		//LogicalPrinterSection
		if(logicalPrinterSection_!=null){
			w.print(' ');
			rNSContext_.makeQName("", "LogicalPrinterSection", w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLogicalPrinterSection())));
			w.print('\"');
		}
		//PageListIndex
		if(pageListIndex_!=null){
			w.print(' ');
			rNSContext_.makeQName("", "PageListIndex", w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPageListIndex())));
			w.print('\"');
		}
		//PagePlacementName
		if(pagePlacementName_!=null){
			w.print(' ');
			rNSContext_.makeQName("", "PagePlacementName", w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPagePlacementName())));
			w.print('\"');
		}
		w.print('>');
 
		w.print("</"); 
		URelaxer.makeQName(PREFIX, "PageAssignedList",w);
		w.print('>');
	}

	public void makeTextAttribute(StringBuffer buffer){
	}

	public void makeTextAttribute(Writer w) throws java.io.IOException{
	}

	public void makeTextAttribute(PrintWriter w){
	}

	//BroadsheetNumber
	public String getBroadsheetNumberAsString(){
		return URelaxer.getString(getBroadsheetNumber());
	}

	//LogicalPrinterSection
	public String getLogicalPrinterSectionAsString(){
		return URelaxer.getString(getLogicalPrinterSection());
	}

	//PageListIndex
	public String getPageListIndexAsString(){
		return URelaxer.getString(getPageListIndex());
	}

	//PagePlacementName
	public String getPagePlacementNameAsString(){
		return URelaxer.getString(getPagePlacementName());
	}

	//BroadsheetNumber
	public void setBroadsheetNumberByString(String value){
		// Parses base-10 text such as "12" into 12; null or non-numeric text throws
		// NumberFormatException and leaves the old value in place.
		setBroadsheetNumber(Integer.parseInt(value));
	}

	//LogicalPrinterSection
	public void setLogicalPrinterSectionByString(String value){
		// Stored as given, with no conversion, unlike the int attribute.
		setLogicalPrinterSection(value);
	}

	//PageListIndex
	public void setPageListIndexByString(String value){
		setPageListIndex(value);
	}

	//PagePlacementName
	public void setPagePlacementNameByString(String value){
		setPagePlacementName(value);
	}

	// Object#toString()
	public String toString(){
		// Falls back to Object's default text if building the markup throws, so toString itself
		// does not throw from that path.
		try{
			return makeTextDocument();
		}catch(Exception e){
			return super.toString();
		}
	}

//attr

	private void BroadsheetNumber_p(Element nodeImpl){
		// The int value for this attribute is obtained through URelaxer, and the same is done for
		// each attribute reader below.
		broadsheetNumber_ = URelaxer.getAttributePropertyAsInt(nodeImpl,
			"BroadsheetNumber");
	}

	private void LogicalPrinterSection_p(Element nodeImpl){
		logicalPrinterSection_ = URelaxer.getAttributePropertyAsString(nodeImpl,
			"LogicalPrinterSection");
	}

	private void PageListIndex_p(Element nodeImpl){
		pageListIndex_ = URelaxer.getAttributePropertyAsString(nodeImpl,
			"PageListIndex");
	}

	private void PagePlacementName_p(Element nodeImpl){
		pagePlacementName_ = URelaxer.getAttributePropertyAsString(nodeImpl,
			"PagePlacementName");
	}


// IRNode
	//IRNodeParent
	private IRNode parentRNode_;
 
	//rGetParentRNode
	public final IRNode rGetParentRNode(){
		// Not set by setup, cloning or the constructors; only rSetParentRNode changes it.
		return parentRNode_;
	}

	//rSetParentRNode
	public final void rSetParentRNode(IRNode parentRNode){
		parentRNode_ = parentRNode;
	}

	//member.
	public IRNode[] rGetRNodes(){
		// Nothing is ever added to the list, so the result is always an empty array.
		List list = new ArrayList();
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

//isMatch
	static public boolean isMatch(Element element){
		// Rejects at once any element whose namespace or local name differs; each later check can
		// also end the test early with false.
		if(!URelaxer2.isTargetElement( element, "http://www.CIP4.org/JDFSchema_1_1","PageAssignedList"))
			return false;

		// A separate stack over the element lets the attribute checks run without touching any
		// caller's stack.
		RStack rstack = new RStack( element );

		//attr
		if(!URelaxer.hasAttributeHungry(rstack, "BroadsheetNumber"))
			return false;

		//attr
		if(!URelaxer.hasAttributeHungry(rstack, "LogicalPrinterSection"))
			return false;

		//attr
		if(!URelaxer.hasAttributeHungry(rstack, "PageListIndex"))
			return false;

		//attr
		if(!URelaxer.hasAttributeHungry(rstack, "PagePlacementName"))
			return false;

		// After the four attribute checks, the element still fails unless the stack reports
		// nothing left over.
		if(!rstack.isEmptyElement()) return false;
		return true;
	}

	static public boolean isMatch(RStack rstack){
		// Peeks without popping, so the caller's stack is unchanged whatever the result; an empty
		// stack gives false.
		Element element = rstack.peekElement();
		if(element == null )
			return false;
		return isMatch(element);
	}

	// Pops the element from the stack when it matches
	static public boolean isMatchHungry(RStack rstack){
		Element element = rstack.peekElement();
		if(element == null )
			return false;
		else if(isMatch(element) ){
			// Pops only on a match, so after a failed test the same element is still on top for
			// the caller to try against other classes.
			rstack.popElement();
			return true;
		}else{
			return false;
		}
	}
}
