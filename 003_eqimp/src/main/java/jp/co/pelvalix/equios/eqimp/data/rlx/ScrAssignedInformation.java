/*
 * Binds an XML element named AssignedInformation in one fixed namespace to a Java object with four
 * optional attributes and one ScrDoubleSpread child. Every reading path (copy aside) ends in init
 * on a DOM element: the file, URL, stream and reader overloads parse to a Document first, then
 * hand over its root. The object is written back out either as a DOM subtree (makeElement,
 * makeDocument) or as text to a StringBuffer, Writer or PrintWriter, all sharing one namespace
 * context for prefixes. The static isMatch methods test an element's shape without building an
 * instance.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/** <B>AssignedInformation</B> */
public class ScrAssignedInformation implements Serializable, Cloneable, IRNSContainer, IRNode{
	/**
	 * Namespace context built with this object and the element's namespace URI; init hands it the
	 * parsed element, and every writer asks it for prefixes and namespace mappings. The copy
	 * constructor does not copy it, so a copy starts with a fresh one.
	 */
	private RNSContext rNSContext_ = new RNSContext( this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" );
	/** schemaType */
	private String sectionIDRef_;
	/**
	 * Null stands for an absent attribute; the int getters turn null into -1 or a caller-given
	 * default, while the Integer getter and checkPageNumberInSection expose the null itself.
	 */
	private java.lang.Integer pageNumberInSection_;
	private String assignedRefAnchor_;
	/**
	 * Held as raw text; nothing here parses or checks its format.
	 */
	private String offset_;
	/** element */
	private ScrDoubleSpread scrDoubleSpread_;
	/**
	 * Back-pointer to the owning node, set from outside through rSetParentRNode; the copy and
	 * clone paths leave it unset.
	 */
	private IRNode parentRNode_;

	/** コンストラクタ */
	public ScrAssignedInformation(){
	}

	/**
	 * Copies attributes and deep-clones the child through setup(ScrAssignedInformation).
	 */
	public ScrAssignedInformation(ScrAssignedInformation e){
		setup(e);
	}

	/**
	 * Builds from the next element on the caller's stack, consuming it.
	 */
	public ScrAssignedInformation(RStack r){
		setup( r);
	}

	public ScrAssignedInformation(Document doc){
		setup(doc.getDocumentElement());
	}

	public ScrAssignedInformation(Element element){
		setup(element);
	}

	public ScrAssignedInformation(File file)throws IOException,SAXException,ParserConfigurationException{
		setup(file);
	}

	public ScrAssignedInformation(String uri)throws IOException,SAXException,ParserConfigurationException{
		setup(uri);
	}

	public ScrAssignedInformation(URL url)throws IOException,SAXException,ParserConfigurationException{
		setup(url);
	}

	public ScrAssignedInformation(java.io.InputStream byteStream)throws IOException,SAXException,ParserConfigurationException{
		setup(byteStream);
	}

	public ScrAssignedInformation(InputSource inputSource)throws IOException,SAXException,ParserConfigurationException{
		setup(inputSource);
	}

	public ScrAssignedInformation(java.io.Reader characterStream)throws IOException,SAXException,ParserConfigurationException{
		setup(characterStream);
	}

	/** インスタンスの初期化 */
	public void setup(ScrAssignedInformation e){
		setSectionIDRef(e.getSectionIDRef());
		// Goes through the Integer getter, so an absent page number on the source is copied as
		// null.
		setPageNumberInSection(e.getPageNumberInSectionAsInteger());
		setAssignedRefAnchor(e.getAssignedRefAnchor());
		setOffset(e.getOffset());
		// The child is cloned only when present, so copying an instance that has no child leaves
		// the copy's child null instead of throwing on clone.
		if( e.scrDoubleSpread_ != null )
			setScrDoubleSpread((ScrDoubleSpread)e.getScrDoubleSpread().clone());
	}

	/** インスタンスの初期化 */
	public void setup(Document doc){
		setup(doc.getDocumentElement());
	}

	/** インスタンスの初期化 */
	public void setup(Element element){
		init(element);
    }

	/** インスタンスの初期化 */
	public void setup(RStack r){
		// popElement removes the element from the caller's stack, so the caller moves on to the
		// following sibling.
		init( r.popElement() );
	}

	private void init(Element element){
		// A new stack over this element, from which the ScrDoubleSpread constructor below reads
		// the child.
		RStack r = new RStack(element);
        // Passes the element to the shared namespace context that makeElement and the text writers
        // later use for prefixes.
        rNSContext_.declareNamespace( element );
        sectionIDRef_ = URelaxer2.getAttributePropertyAsString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIDRef" );
		// Read as an Integer object rather than an int, so the field can hold null, which is the
		// state the writers test to leave the attribute out.
		pageNumberInSection_ = URelaxer2.getAttributePropertyAsIntObject( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageNumberInSection" );
		assignedRefAnchor_ = URelaxer2.getAttributePropertyAsString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AssignedRefAnchor" );
		offset_ = URelaxer2.getAttributePropertyAsString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset" );
		// The child is always constructed here, so after init scrDoubleSpread_ is never null, the
		// state the writers rely on because they dereference it without a check.
		setScrDoubleSpread( new ScrDoubleSpread( r ) );
    }

	/** インスタンスの複製 */
	public Object clone(){
		// Returns a new instance through the copy constructor: strings are shared, the child is
		// deep-cloned, and the parent link and namespace context are not carried over.
		return new ScrAssignedInformation(this);
	}

	/** DOMツリーの生成 */
	public void makeElement(Node domNode){
		// A Document is used as is because getOwnerDocument returns null for a Document node; any
		// other node supplies its owner document.
		Document doc = ( domNode instanceof Document) ? (Document)domNode : domNode.getOwnerDocument();
		Element element = doc.createElementNS( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AssignedInformation" );
		rNSContext_.setupNamespace(element);
		if( sectionIDRef_ != null ) URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIDRef", sectionIDRef_, rNSContext_ );
		if( pageNumberInSection_ != null ) URelaxer2.setAttributePropertyByInt( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageNumberInSection", pageNumberInSection_, rNSContext_ );
		if( assignedRefAnchor_ != null ) URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AssignedRefAnchor", assignedRefAnchor_, rNSContext_ );
		if( offset_ != null ) URelaxer2.setAttributePropertyByString( element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", offset_, rNSContext_ );
		// The child must be set before this call; an instance from the no-argument constructor
		// with no child set throws NullPointerException here.
		scrDoubleSpread_.makeElement(element);
		// The element is appended only after its attributes and child are built, and it becomes
		// the last child of domNode.
		domNode.appendChild(element);
	}

	/** インスタンスの初期化 */
	public void setup(File file)throws IOException,SAXException,ParserConfigurationException{
		// Turns the file into a URL and continues through the URL overload.
		URL url = file.toURL();
		setup(url);
	}

	/** インスタンスの初期化 */
	public void setup(String uri)throws IOException,SAXException,ParserConfigurationException{
		// Like the other parsing overloads, builds a Document and sends it through
		// setup(Document), so the root element goes to init.
		Document document = UJAXP.getDocument( uri, 2);
		setup(document);
	}

	/** インスタンスの初期化 */
	public void setup(URL url)throws IOException,SAXException,ParserConfigurationException{
		Document document = UJAXP.getDocument(url, 2);
		setup(document);
	}

	/** インスタンスの初期化 */
	public void setup(java.io.InputStream byteStream)throws IOException,SAXException,ParserConfigurationException{
		Document document = UJAXP.getDocument(byteStream, 2);
		setup(document);
	}

	/** インスタンスの初期化 */
	public void setup(InputSource inputSource)throws IOException,SAXException,ParserConfigurationException{
		Document document = UJAXP.getDocument(inputSource, 2);
		setup(document);
	}

	/** インスタンスの初期化 */
	public void setup(java.io.Reader characterStream)throws IOException,SAXException,ParserConfigurationException{
		Document document = UJAXP.getDocument(characterStream, 2);
		setup(document);
	}

	/** Documentノードを作成する */
	public Document makeDocument()throws ParserConfigurationException{
		// The new empty document receives this element as its root through makeElement.
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	/** プロパティの取得 */
	public final RNSContext rGetRNSContext(){
		return rNSContext_ ;
	}

	/** プロパティの設定 */
	public final void rSetRNSContext(RNSContext rNSContext){
		// Replacing the context changes the prefixes and namespace mappings every later write
		// uses.
		rNSContext_ = rNSContext;
	}

	/** プロパティの取得 */
	public final String getSectionIDRef(){
		return sectionIDRef_;
	}

	/** プロパティの設定 */
	public final void setSectionIDRef(String sectionIDRef){
		sectionIDRef_ = sectionIDRef;
	}

	/** プロパティの取得 */
	public int getPageNumberInSection(){
		// Absent yields -1, so a stored -1 and a missing attribute look the same here; use
		// checkPageNumberInSection to tell them apart.
		return pageNumberInSection_ == null ? -1 : pageNumberInSection_.intValue();
	}

		/** プロパティの取得 */
	public int getPageNumberInSection(int defaultValue){
		return pageNumberInSection_ == null ? defaultValue : pageNumberInSection_.intValue();
	}

	/** プロパティの取得 */
	public java.lang.Integer getPageNumberInSectionAsInteger() {
		return pageNumberInSection_;
	}

	/** プロパティの確認 */
	public boolean checkPageNumberInSection(){
		return pageNumberInSection_ != null;
	}

	/** プロパティの設定 */
	public void setPageNumberInSection(int pageNumberInSection){
		// Boxes the int, so the attribute counts as present afterwards, even for -1.
		pageNumberInSection_ = new java.lang.Integer( pageNumberInSection );
	}

	/** プロパティの設定 */
	public void setPageNumberInSection(java.lang.Integer pageNumberInSection){
		pageNumberInSection_ = pageNumberInSection;
	}

	/** プロパティの取得 */
	public final String getAssignedRefAnchor(){
		return assignedRefAnchor_;
	}

	/** プロパティの設定 */
	public final void setAssignedRefAnchor(String assignedRefAnchor){
		assignedRefAnchor_ = assignedRefAnchor;
	}

	/** プロパティの取得 */
	public final String getOffset(){
		return offset_;
	}

	/** プロパティの設定 */
	public final void setOffset(String offset){
		offset_ = offset;
	}

	/** プロパティの取得 */
	public final ScrDoubleSpread getScrDoubleSpread(){
		return scrDoubleSpread_;
	}

	/** プロパティの設定 */
	public final void setScrDoubleSpread(ScrDoubleSpread scrDoubleSpread){
		scrDoubleSpread_ = scrDoubleSpread;
		// Points the new child back at this object; passing null clears the field and leaves the
		// old child's parent link unchanged.
		if( scrDoubleSpread != null )scrDoubleSpread.rSetParentRNode(this);
	}

	/**XMLドキュメントを生成する。*/
	public String makeTextDocument(){
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		// Only the element text is produced; no XML declaration is added in front.
		return new String(buffer);
	}

	/**StringBufferにXMLドキュメントを連結する */
	public void makeTextElement(StringBuffer buffer){
		// The prefix is looked up once and used for both the opening and closing tag, so the two
		// names always match.
		String prefix = rNSContext_.getPrefixByUri( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" );
		buffer.append("<");
		URelaxer.makeQName( prefix, "AssignedInformation", buffer );
		// Namespace mappings go right after the element name, before any attribute.
		rNSContext_.makeNSMappings(buffer);
		if( sectionIDRef_ != null ){
		buffer.append(" ");
		rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIDRef", buffer );
		buffer.append("=\"");
		// String attributes are escaped for double quotes because they sit inside a quoted value;
		// the page number is not escaped, since an int's decimal text has no quotes.
		buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString( getSectionIDRef() ) ) );
		buffer.append("\"");
		}
		if( pageNumberInSection_ != null ){
		buffer.append(" ");
		rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageNumberInSection", buffer );
		buffer.append("=\"");
		// Safe to use the int getter here: the field is non-null in this branch, so the -1
		// sentinel is never written for a missing value.
		buffer.append( URelaxer.getString( getPageNumberInSection() ) );
		buffer.append("\"");
		}
		if( assignedRefAnchor_ != null ){
		buffer.append(" ");
		rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AssignedRefAnchor", buffer );
		buffer.append("=\"");
		buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString( getAssignedRefAnchor() ) ) );
		buffer.append("\"");
		}
		if( offset_ != null ){
		buffer.append(" ");
		rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", buffer );
		buffer.append("=\"");
		buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString( getOffset() ) ) );
		buffer.append("\"");
		}
		buffer.append(">");
		// The child is written between the tags; with no child this throws NullPointerException.
		scrDoubleSpread_.makeTextElement(buffer);
		buffer.append("</");
		URelaxer.makeQName( prefix, "AssignedInformation", buffer );
		buffer.append(">");
	}

	/**java.io.Writerにテキストノードを連結する(要素部分) */
	public void makeTextElement(java.io.Writer out)throws java.io.IOException{
		// Same output as the StringBuffer version, but any IOException from the writer propagates
		// to the caller.
		String prefix = rNSContext_.getPrefixByUri( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" );
		out.write("<");
		URelaxer.makeQName( prefix, "AssignedInformation", out );
		rNSContext_.makeNSMappings(out);
		if( sectionIDRef_ != null ){
		out.write(" ");
		rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIDRef", out );
		out.write("=\"");
		out.write( URelaxer.escapeAttrQuot( URelaxer.getString( getSectionIDRef() ) ) );
		out.write("\"");
		}
		if( pageNumberInSection_ != null ){
		out.write(" ");
		rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageNumberInSection", out );
		out.write("=\"");
		out.write( URelaxer.getString( getPageNumberInSection() ) );
		out.write("\"");
		}
		if( assignedRefAnchor_ != null ){
		out.write(" ");
		rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AssignedRefAnchor", out );
		out.write("=\"");
		out.write( URelaxer.escapeAttrQuot( URelaxer.getString( getAssignedRefAnchor() ) ) );
		out.write("\"");
		}
		if( offset_ != null ){
		out.write(" ");
		rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", out );
		out.write("=\"");
		out.write( URelaxer.escapeAttrQuot( URelaxer.getString( getOffset() ) ) );
		out.write("\"");
		}
		out.write(">");
		scrDoubleSpread_.makeTextElement(out);
		out.write("</");
		URelaxer.makeQName( prefix, "AssignedInformation", out );
		out.write(">");
	}

	/** PrintWriterにXMLドキュメントを連結する */
	public void makeTextElement(java.io.PrintWriter out){
		// Same output again; PrintWriter methods do not throw IOException, so write failures show
		// only through its checkError.
		String prefix = rNSContext_.getPrefixByUri( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" );
		out.print("<");
		URelaxer.makeQName( prefix, "AssignedInformation", out );
		rNSContext_.makeNSMappings(out);
		if( sectionIDRef_ != null ){
		out.print(" ");
		rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIDRef", out );
		out.print("=\"");
		out.print( URelaxer.escapeAttrQuot( URelaxer.getString( getSectionIDRef() ) ) );
		out.print("\"");
		}
		if( pageNumberInSection_ != null ){
		out.print(" ");
		rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageNumberInSection", out );
		out.print("=\"");
		out.print( URelaxer.getString( getPageNumberInSection() ) );
		out.print("\"");
		}
		if( assignedRefAnchor_ != null ){
		out.print(" ");
		rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AssignedRefAnchor", out );
		out.print("=\"");
		out.print( URelaxer.escapeAttrQuot( URelaxer.getString( getAssignedRefAnchor() ) ) );
		out.print("\"");
		}
		if( offset_ != null ){
		out.print(" ");
		rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", out );
		out.print("=\"");
		out.print( URelaxer.escapeAttrQuot( URelaxer.getString( getOffset() ) ) );
		out.print("\"");
		}
		out.print(">");
		scrDoubleSpread_.makeTextElement(out);
		out.print("</");
		URelaxer.makeQName( prefix, "AssignedInformation", out );
		out.print(">");
	}

	/** StringBufferにテキストノードを連結する(属性部分) */
	public void makeTextAttribute(StringBuffer buffer){
	}
	/** java.io.Writerにテキストノードを連結する(属性部分) */
	public void makeTextAttribute(java.io.Writer out)throws java.io.IOException{
	}
	/** PrintWriterにテキストノードを連結する(属性部分) */
	public void makeTextAttribute(java.io.PrintWriter out){
	}

	//-- wrapped for String proo type --//
	public String getSectionIDRefAsString(){
		return URelaxer.getString( getSectionIDRef() );
	}

	public String getPageNumberInSectionAsString(){
		// Goes through the int getter, so an absent attribute comes back as the text of -1, not
		// null.
		return URelaxer.getString( getPageNumberInSection() );
	}

	public String getAssignedRefAnchorAsString(){
		return URelaxer.getString( getAssignedRefAnchor() );
	}

	public String getOffsetAsString(){
		return URelaxer.getString( getOffset() );
	}

	//-- wrapped from String --//
	public void setSectionIDRefByString(String sectionIDRef){
		setSectionIDRef(sectionIDRef);
	}

	public void setPageNumberInSectionByString(String pageNumberInSection){
		// Integer.parseInt throws NumberFormatException on null or non-numeric text; for example
		// "12" stores 12. This path cannot set the attribute back to absent.
		setPageNumberInSection( Integer.parseInt( pageNumberInSection ) );
	}

	public void setAssignedRefAnchorByString(String assignedRefAnchor){
		setAssignedRefAnchor(assignedRefAnchor);
	}

	public void setOffsetByString(String offset){
		setOffset(offset);
	}

	public String toString(){
		try{
			// Falls back to Object's identity string when text output throws, for example when no
			// child has been set.
			return makeTextDocument();
		} catch( Exception e ){
			return super.toString();
		}
    }
	/** プロパティの取得 */
	public final IRNode rGetParentRNode(){
		return parentRNode_;
	}

	/** プロパティの設定 */
	public final void rSetParentRNode(IRNode parentRNode){
		parentRNode_ = parentRNode;
	}

	/** プロパティの配列の取得 */
	public IRNode[] rGetRNodes(){
		java.util.List list = new java.util.ArrayList();
		// The child is the only node listed, so the array has zero or one entry.
		if( scrDoubleSpread_ != null ) list.add(scrDoubleSpread_);
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	public static boolean isMatch(Element element){
		// Rejects any element whose namespace or local name differs before looking at its
		// children.
		if( !URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AssignedInformation") ) return false;
		RStack r = new RStack(element);
		int index = 0;
		// Exactly one ScrDoubleSpread must be consumed from the front of the children;
		// isMatchHungry pops it only when it matches.
		if( !ScrDoubleSpread.isMatchHungry(r) ) return false;
		int c = 1;
		// Any child left over after the ScrDoubleSpread makes the element fail.
		if( !r.isEmptyElement() ) return false;
		return true;
    }

	static public boolean isMatch(RStack r){
		// peekElement leaves the stack unchanged, so this check consumes nothing; an empty stack
		// yields null and fails.
		Element e = r.peekElement();
		if( e == null ) return false;
		return isMatch(e);
	}

	static public boolean isMatchHungry(RStack r){
		Element e = r.peekElement();
		if( e == null ) return false;
		if( isMatch(e) ){
			// Consumes the element only after it matches, so a failed test leaves the stack where
			// it was for the next candidate.
			r.popElement();
			return true;
		} else {
			return false;
		}
	}
}
