/*
 * Binds one BinderySignature element of the JDF schema namespace to a Java object. XML from a
 * file, URL, string, stream, reader, DOM document or element is parsed into thirteen string
 * attributes and seven kinds of child nodes, and the object can be written back as a DOM element
 * or as text. Every parse route ends in init, which reads the attributes by name and hands the
 * children to an RInterleave matcher. Every write route emits the attributes in one fixed order
 * and the children grouped by kind. Each non-null child added through a setter or adder gets this
 * object as its parent node. Nested sub-signatures are further instances of this class, so copying
 * and writing recurse through the tree.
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

/**
 * BinderySignature element of the JDF namespace; nested sub-signatures
 * are written as further BinderySignature elements.
 */
public class BinderySignatureSub implements Serializable,Cloneable,IRNSContainer,IRNode{

	/* RNS Context */
	private RNSContext rNSContext_ = new RNSContext( this , "http://www.CIP4.org/JDFSchema_1_1" );
	
	/* NumberUp="0" */
	private String numberUp_;
	
	/* scrNumberUp="0" */
	private String scrNumberUp_;
	
	/* FoldCatalog="0" */
	private String foldCatalog_;
	
	/* FoldCatalogDefineType="0" */
	private String foldCatalogDefineType_;
	
	/* FoldCatalogType="0" */
	private String foldCatalogType_;
	
	/* FoldLay="0" */
	private String foldLay_;
	
	/* Status="Available" */
	private String status_;
	
	/* ID="0" */
	private String ID_;
	
	/* WebName="0" */
	private String webName_;
	
	/* RibbonName="0" */
	private String ribbonName_;
	
	/* WebCellAlignment="0" */
	private String webCellAlignment_;
	
	/* RibbonCellAlignment="0" */
	private String ribbonCellAlignment_;
	
	/* isReverse="0" */
	private String isReverse_;
	
	/* DieLayout="0..1" */
	private DieLayout dieLayout_;
	
	/* SignatureCell="0..n" */
	private List signatureCell_ = new ArrayList();
	
	/* Fold="0..n" */
	private List fold_ = new ArrayList();

	/* ScrCut="0..n" */
	private List scrCut_ = new ArrayList();
	
	/* BinderySignature="0..n" */
	private List binderySignature_ = new ArrayList();
	
	/* BinderySignature="0..n" (BinderySignatureSub) */
	private List binderySignatureSub_ = new ArrayList();
	
	/* ScrNumberUpRatio="0..n" */
	private List scrNumberUpRatio_ = new ArrayList();
	
	// IRNode Overriding
	
	private IRNode parentRNode_;
	
	// ClassGroupDefinitionSub Constructor
	
	public BinderySignatureSub() { super(); }
	
	/**
	 * Copy constructor. It builds an independent tree through setup(BinderySignatureSub), which
	 * clones every child. This instance keeps its own freshly created RNSContext and does not take
	 * the source's.
	 */
	public BinderySignatureSub( BinderySignatureSub it ){
		super();
		setup( it );
	}
	
	/**
	 * setup(RStack) pops the element it parses, so the caller's stack advances by one element.
	 */
	public BinderySignatureSub( RStack rStack ){
		super();
		setup( rStack );
	}
	
	/**
	 * Only the document's root element is read.
	 */
	public BinderySignatureSub( Document document ){
		super();
		setup( document );
	}

	/**
	 * The element's attributes and children are read into fields; the element itself is not kept.
	 */
	public BinderySignatureSub( Element element ){
		super();
		setup( element );
	}

	/**
	 * This and the other parsing constructors pass I/O, SAX and parser-configuration failures
	 * straight on, so no instance is produced when parsing fails.
	 */
	public BinderySignatureSub( File file )
	throws IOException,SAXException,ParserConfigurationException{
		super();
		setup(  file );
	}
	
	public BinderySignatureSub( String string )
	throws IOException,SAXException,ParserConfigurationException{
		super();
		setup(  string );
	}
	
	public BinderySignatureSub( URL url )
	throws IOException,SAXException,ParserConfigurationException{
		super();
		setup(  url );
	}

	public BinderySignatureSub( InputStream inputStream )
	throws IOException,SAXException,ParserConfigurationException{
		super();
		setup(  inputStream );
	}
	
	public BinderySignatureSub( InputSource inputSource )
	throws IOException,SAXException,ParserConfigurationException{
		super();
		setup(  inputSource );
	}
	
	public BinderySignatureSub( Reader reader )
	throws IOException,SAXException,ParserConfigurationException{
		super();
		setup( reader );
	}

	// ClassGroupDefinitionSub Setup
	
	public void setup( BinderySignatureSub it ){
		// Attribute strings are shared with the source, which is harmless because String is
		// immutable. Child nodes below are cloned, so the two trees never share a node. The
		// source's lists must hold no null entries, because each entry is dereferenced to call
		// clone().
		setNumberUp( it.getNumberUp() );
		setScrNumberUp( it.getScrNumberUp() );
		setFoldCatalog( it.getFoldCatalog() );
		setFoldCatalogDefineType( it.getFoldCatalogDefineType() );
		setFoldCatalogType( it.getFoldCatalogType() );
		setFoldLay( it.getFoldLay() );
		// This reads the field, not getStatus(). An unset status must stay null here; otherwise
		// the copy would gain an explicit Status="Available" that the writers would then emit.
		setStatus( it.status_ );
		setID( it.getID() );
		setWebName( it.getWebName() );
		setRibbonName( it.getRibbonName() );
		setWebCellAlignment( it.getWebCellAlignment() );
		setRibbonCellAlignment( it.getRibbonCellAlignment() );
		setIsReverse( it.getIsReverse() );
		// DieLayout is cloned only when the source has one.
		if( it.dieLayout_ != null ){
			setDieLayout( (DieLayout)( it.getDieLayout().clone() ) );
		}
		// Each list is cleared before it is refilled, so calling setup on an already filled object
		// replaces its children instead of appending to them. addSignatureCell then makes this
		// object the parent of each clone.
		signatureCell_.clear();
		for( int i = 0,m = it.signatureCell_.size() ; i < m ; i ++ ){
			addSignatureCell( (SignatureCell)( it.getSignatureCell(i).clone() ) );
		}
		fold_.clear();
		for( int i = 0,m = it.fold_.size() ; i < m ; i ++ ){
			addFold( (Fold)( it.getFold(i).clone() ) );
		}
		scrCut_.clear();
		for( int i = 0,m = it.scrCut_.size() ; i < m ; i ++ ){
			addScrCut( (ScrCut)( it.getScrCut(i).clone() ) );
		}
		binderySignature_.clear();
		for( int i = 0,m = it.binderySignature_.size() ; i < m ; i ++ ){
			addBinderySignature( (BinderySignature)( it.getBinderySignature(i).clone() ) );
		}
		binderySignatureSub_.clear();
		for( int i = 0,m = it.binderySignatureSub_.size() ; i < m ; i ++ ){
			// Cloning a nested sub-signature runs this same copy setup on it, so the whole subtree
			// below it is copied too.
			addBinderySignatureSub( (BinderySignatureSub)( it.getBinderySignatureSub(i).clone() ) );
		}
		scrNumberUpRatio_.clear();
		for( int i = 0,m = it.scrNumberUpRatio_.size() ; i < m ; i ++ ){
			addScrNumberUpRatio( (ScrNumberUpRatio)( it.getScrNumberUpRatio(i).clone() ) );
		}
	}

	// ClassGroupDefinitionSub Setup(ByLocalElementsAndLocalAttributes)

	public void setup( Document document ){
		// Other top-level nodes of the document, such as comments or processing instructions, are
		// not read.
		setup( document.getDocumentElement() );
	}

	// ClassGroupDefinitionSub Setup(ByLocalElementsAndLocalAttributes)

	public void setup( Element element ){
		init( element );
	}

	public void setup( RStack rStack ){
		// popElement removes the element from the caller's stack before parsing it, so a caller
		// walking siblings moves on to the next one.
		init( rStack.popElement() );
	}

	// ClassGroupDefinitionSub Init(ByLocalElementsAndLocalAttributes)

	private void init( Element element ){
		// This RStack is built over this element and used only by the interleave matcher below; it
		// is separate from any stack the caller holds.
		RStack rStack = new RStack( element );
		// The element is registered with the namespace context before any attribute is read. The
		// same context later supplies namespace handling to makeElement and the text writers.
		rNSContext_.declareNamespace( element );
		// Attributes without a namespace are read with URelaxer by local name; those in the
		// extension namespace go through URelaxer2 with its URI. Every field is reassigned on each
		// call, whether or not the attribute is present on the element.
		numberUp_ = URelaxer.getAttributePropertyAsString( element , "NumberUp" );
		// scrNumberUp, with a lower-case first letter and in the extension namespace, is a
		// different attribute from NumberUp above. Both are kept.
		scrNumberUp_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "scrNumberUp" );
		foldCatalog_ = URelaxer.getAttributePropertyAsString( element , "FoldCatalog" );
		foldCatalogDefineType_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "FoldCatalogDefineType" );
		foldCatalogType_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "FoldCatalogType" );
		foldLay_ = URelaxer.getAttributePropertyAsString( element , "FoldLay" );
		status_ = URelaxer.getAttributePropertyAsString( element , "Status" );
		ID_ = URelaxer.getAttributePropertyAsString( element , "ID" );
		webName_ = URelaxer.getAttributePropertyAsString( element , "WebName" );
		ribbonName_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RibbonName" );
		webCellAlignment_ = URelaxer.getAttributePropertyAsString( element , "WebCellAlignment" );
		ribbonCellAlignment_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RibbonCellAlignment" );
		isReverse_ = URelaxer2.getAttributePropertyAsString( element , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "isReverse" );
		// The slot cardinalities mirror the matcher notation. "?" makes DieLayout optional and
		// single, and "*" lets each other kind appear zero or more times.
		RInterleave match = new RInterleave( rStack );
		match.addElementSlot( DieLayout.class , "?" );
		match.addElementSlot( SignatureCell.class , "*" );
		match.addElementSlot( Fold.class , "*" );
		match.addElementSlot( ScrCut.class , "*" );
		match.addElementSlot( BinderySignature.class , "*" );
		// Both a BinderySignature slot and a BinderySignatureSub slot are offered. This class
		// itself writes an element named BinderySignature, so the matcher decides which list a
		// nested element of that name lands in.
		match.addElementSlot( BinderySignatureSub.class , "*" );
		match.addElementSlot( ScrNumberUpRatio.class , "*" );
		// Children are bound only when the interleave succeeds. If it fails, the attributes above
		// are already set but every child field keeps its previous content, which is empty for a
		// newly constructed object.
		if( match.isMatch() ){
			// setDieLayout tolerates a null result here and then skips the parent link.
			setDieLayout( (DieLayout)( match.getProperty( DieLayout.class ) ) );
			// The array setters clear each list and link every parsed child back to this object as
			// its parent.
			setSignatureCell( (SignatureCell[])( match.getPropertyList( SignatureCell.class ) ) );
			setFold( (Fold[])( match.getPropertyList( Fold.class ) ) );
			setScrCut( (ScrCut[])( match.getPropertyList( ScrCut.class ) ) );
			setBinderySignature( (BinderySignature[])( match.getPropertyList( BinderySignature.class ) ) );
			setBinderySignatureSub( (BinderySignatureSub[])( match.getPropertyList( BinderySignatureSub.class ) ) );
			setScrNumberUpRatio( (ScrNumberUpRatio[])( match.getPropertyList( ScrNumberUpRatio.class ) ) );
		}
	}

	// ClassGroupDefinitionSub Duplicator

	public Object clone(){
		// Deep copy through the copy constructor. The copy has no parent node until it is added
		// under one.
		return new BinderySignatureSub( this );
	}

	// ClassGroupDefinitionSub Maker

	public void makeElement( Node parent ){
		Element current;
		Document document;
		// A DOM Document has no owner document, because getOwnerDocument returns null for it, so
		// when writing directly under a Document that Document is used itself. makeDocument relies
		// on this to make this element the root.
		if( parent instanceof Document ){
			document = (Document)parent;
		}else{
			document = ( parent.getOwnerDocument() );
		}
		// The element name is always BinderySignature in the JDF namespace. In the output, a
		// sub-signature therefore carries the same name as a plain BinderySignature.
		current = document.createElementNS( "http://www.CIP4.org/JDFSchema_1_1" , "BinderySignature" );
		// The context is applied to the new element before any attribute is written, and the
		// extension-namespace attributes below are passed the same context.
		rNSContext_.setupNamespace( current );
		// Each attribute is written only when its field is non-null, in the fixed order below. An
		// unset Status therefore produces no attribute.
		if( numberUp_ != null ){
			URelaxer.setAttributePropertyByString( current , "NumberUp" , numberUp_ );
		}
		if( scrNumberUp_ != null ){
			URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "scrNumberUp" , scrNumberUp_ , rNSContext_ );
		}
		if( foldCatalog_ != null ){
			URelaxer.setAttributePropertyByString( current , "FoldCatalog" , foldCatalog_ );
		}
		if( foldCatalogDefineType_ != null ){
			URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "FoldCatalogDefineType" , foldCatalogDefineType_ , rNSContext_ );
		}
		if( foldCatalogType_ != null ){
			URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "FoldCatalogType" , foldCatalogType_ , rNSContext_ );
		}
		if( foldLay_ != null ){
			URelaxer.setAttributePropertyByString( current , "FoldLay" , foldLay_ );
		}
		if( status_ != null ){
			URelaxer.setAttributePropertyByString( current , "Status" , status_ );
		}
		if( ID_ != null ){
			URelaxer.setAttributePropertyByString( current , "ID" , ID_ );
		}
		if( webName_ != null ){
			URelaxer.setAttributePropertyByString( current , "WebName" , webName_ );
		}
		if( ribbonName_ != null ){
			URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RibbonName" , ribbonName_ , rNSContext_ );
		}
		if( webCellAlignment_ != null ){
			URelaxer.setAttributePropertyByString( current , "WebCellAlignment" , webCellAlignment_ );
		}
		if( ribbonCellAlignment_ != null ){
			URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RibbonCellAlignment" , ribbonCellAlignment_ , rNSContext_ );
		}
		if( isReverse_ != null ){
			URelaxer2.setAttributePropertyByString( current , "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "isReverse" , isReverse_ , rNSContext_ );
		}
		// Children are built inside current before it is attached, grouped by kind: DieLayout,
		// SignatureCell, Fold, ScrCut, BinderySignature, sub-signature, ScrNumberUpRatio. Input
		// that mixed kinds comes back regrouped, while order within one kind is kept.
		if( dieLayout_ != null ){
			dieLayout_.makeElement( current );
		}
		for( int i = 0,m = signatureCell_.size() ; i < m ; i ++ ){
			SignatureCell it = (SignatureCell)signatureCell_.get(i);
			it.makeElement( current );
		}
		for( int i = 0,m = fold_.size() ; i < m ; i ++ ){
			Fold it = (Fold)fold_.get(i);
			it.makeElement( current );
		}
		for( int i = 0,m = scrCut_.size() ; i < m ; i ++ ){
			ScrCut it = (ScrCut)scrCut_.get(i);
			it.makeElement( current );
		}
		for( int i = 0,m = binderySignature_.size() ; i < m ; i ++ ){
			BinderySignature it = (BinderySignature)binderySignature_.get(i);
			it.makeElement( current );
		}
		// Each nested sub-signature recurses into this method with current as its parent.
		for( int i = 0,m = binderySignatureSub_.size() ; i < m ; i ++ ){
			BinderySignatureSub it = (BinderySignatureSub)binderySignatureSub_.get(i);
			it.makeElement( current );
		}
		for( int i = 0,m = scrNumberUpRatio_.size() ; i < m ; i ++ ){
			ScrNumberUpRatio it = (ScrNumberUpRatio)scrNumberUpRatio_.get(i);
			it.makeElement( current );
		}
		// Because the element is appended only after it is complete, the parent gains a finished
		// subtree in one step.
		parent.appendChild( current );
	}

	// ClassGroupDefinitionSub Setup(ByFile)
	
	public void setup( File file )
	throws IOException,SAXException,ParserConfigurationException{
		// The file is turned into a URL and parsed through the URL overload, so files and URLs
		// share one parsing path.
		URL url = file.toURL();
		setup( url );
	}

	// ClassGroupDefinitionSub Setup(ByString)

	public void setup( String string )
	throws IOException,SAXException,ParserConfigurationException{
		// The document is fully parsed before setup(Document) runs, so a parse failure throws
		// before any field of this object is touched. Every parse overload passes the same second
		// argument to UJAXP.getDocument.
		Document document = UJAXP.getDocument( ( string ) , 2 );
		setup( document );
	}

	// ClassGroupDefinitionSub Setup(ByURL)

	public void setup( URL url )
	throws IOException,SAXException,ParserConfigurationException{
		// Same two-step path as the string overload: parse the whole source, then bind its root
		// element.
		Document document = UJAXP.getDocument( ( url ) , 2 );
		setup( document );
	}

	// ClassGroupDefinitionSub StreamInit

	public void setup( InputStream inputStream )
	throws IOException,SAXException,ParserConfigurationException{
		// The stream is read through UJAXP; this method does not close it.
		Document document = UJAXP.getDocument( ( inputStream ) , 2 );
		setup( document );
	}

	// ClassGroupDefinitionSub SaxInit

	public void setup( InputSource inputSource )
	throws IOException,SAXException,ParserConfigurationException{
		Document document = UJAXP.getDocument( ( inputSource ) , 2 );
		setup( document );
	}

	// ClassGroupDefinitionSub ReaderInit

	public void setup( Reader reader )
	throws IOException,SAXException,ParserConfigurationException{
		// Reader input goes through the same parse-then-bind path, so character decoding is left
		// to the Reader the caller supplies.
		Document document = UJAXP.getDocument( ( reader ) , 2 );
		setup( document );
	}

	// ClassGroupDefinitionSub DocumentMaker

	public Document makeDocument()
	throws ParserConfigurationException{
		// makeElement recognises this fresh, empty document as a Document and appends this object
		// as its root element.
		Document document = UJAXP.makeDocument();
		makeElement( document );
		return document;
	}
	
	// ClassGroupDefinitionSub RNSContext
	
	public final RNSContext rGetRNSContext(){
		// The returned context is the live one, not a copy; changes to it affect every later parse
		// and write of this object.
		return rNSContext_;
	}
	
	public final void rSetRNSContext( RNSContext context ){
		// Replacing the context changes the prefixes and namespace mappings used by all later
		// writes. It also changes which context init registers elements with.
		rNSContext_ = context;
	}
	
	// ClassGroupDefinitionSub numberUp
	
	public final String getNumberUp(){
		return numberUp_;
	}
	
	public final void setNumberUp( String numberUp ){
		numberUp_ = numberUp;
	}
	
	// ClassGroupDefinitionSub scrNumberUp
	
	public final String getScrNumberUp(){
		return scrNumberUp_;
	}
	
	public final void setScrNumberUp( String scrNumberUp ){
		scrNumberUp_ = scrNumberUp;
	}
	
	// ClassGroupDefinitionSub foldCatalog
	
	public final String getFoldCatalog(){
		return foldCatalog_;
	}
	
	public final void setFoldCatalog( String foldCatalog ){
		foldCatalog_ = foldCatalog;
	}
	
	// ClassGroupDefinitionSub foldCatalogDefineType
	
	public final String getFoldCatalogDefineType(){
		return foldCatalogDefineType_;
	}
	
	public final void setFoldCatalogDefineType( String foldCatalogDefineType ){
		foldCatalogDefineType_ = foldCatalogDefineType;
	}
	
	// ClassGroupDefinitionSub foldCatalogType
	
	public final String getFoldCatalogType(){
		return foldCatalogType_;
	}
	
	public final void setFoldCatalogType( String foldCatalogType ){
		foldCatalogType_ = foldCatalogType;
	}
	
	// ClassGroupDefinitionSub foldLay
	
	public final String getFoldLay(){
		return foldLay_;
	}
	
	public final void setFoldLay( String foldLay ){
		foldLay_ = foldLay;
	}
	
	// ClassGroupDefinitionSub status
	
	public final String getStatus(){
		// An unset status reads as "Available", but the writers test the field rather than this
		// getter, so the default is never written out.
		if( status_ == null ){
			return "Available";
		}else{
			return status_;
		}
	}
	
	public final void setStatus( String status ){
		status_ = status;
	}
	
	// ClassGroupDefinitionSub ID
	
	public final String getID(){
		return ID_;
	}
	
	public final void setID( String id ){
		ID_ = id;
	}
	
	// ClassGroupDefinitionSub webName
	
	public final String getWebName(){
		return webName_;
	}
	
	public final void setWebName( String webName ){
		webName_ = webName;
	}
	
	// ClassGroupDefinitionSub ribbonName
	
	public final String getRibbonName(){
		return ribbonName_;
	}
	
	public final void setRibbonName( String ribbonName ){
		ribbonName_ = ribbonName;
	}
	
	// ClassGroupDefinitionSub webCellAlignment
	
	public final String getWebCellAlignment(){
		return webCellAlignment_;
	}
	
	public final void setWebCellAlignment( String webCellAlignment ){
		webCellAlignment_ = webCellAlignment;
	}
	
	// ClassGroupDefinitionSub ribbonCellAlignment
	
	public final String getRibbonCellAlignment(){
		return ribbonCellAlignment_;
	}
	
	public final void setRibbonCellAlignment( String ribbonCellAlignment ){
		ribbonCellAlignment_ = ribbonCellAlignment;
	}
	
	// ClassGroupDefinitionSub isReverse
	
	public final String getIsReverse(){
		return isReverse_;
	}
	
	public final void setIsReverse( String isReverse ){
		isReverse_ = isReverse;
	}
	
	// ClassGroupDefinitionSub dieLayout
	
	public final DieLayout getDieLayout(){
		return dieLayout_;
	}
	
	public final void setDieLayout( DieLayout dieLayout ){
		// Passing null clears the slot and skips the parent link.
		dieLayout_ = dieLayout;
		if( dieLayout_ != null ){
			// After this, the DieLayout's rGetParentRNode returns this signature.
			dieLayout_.rSetParentRNode( this );
		}
	}
	
	// ClassGroupDefinitionSub signatureCell
	
	public final SignatureCell[] getSignatureCell(){
		// toArray fills a new array sized to the list. Callers may change the array without
		// touching the list, but the SignatureCell objects themselves are shared.
		SignatureCell[] cells = new SignatureCell[ signatureCell_.size() ];
		return ( (SignatureCell[])( signatureCell_.toArray( cells ) ) );
	}
	
	/**
	 * Replaces the whole list. The array and its elements must be non-null: the second loop calls
	 * rSetParentRNode on each element without a check, so a null entry throws NullPointerException
	 * after the list has been partly rebuilt.
	 */
	public final void setSignatureCell( SignatureCell[] signatureCell ){
		signatureCell_.clear();
		for( int i = 0 ; i < signatureCell.length ; i ++ ){
			addSignatureCell( signatureCell[i] );
		}
		for( int i = 0 ; i < signatureCell.length ; i ++ ){
			signatureCell[i].rSetParentRNode( this );
		}
	}
	
	/**
	 * This leaves a list of exactly one entry. Passing null leaves one null entry rather than an
	 * empty list; use clearSignatureCell to empty it.
	 */
	public final void setSignatureCell( SignatureCell signatureCell ){
		signatureCell_.clear();
		addSignatureCell( signatureCell );
		if( signatureCell != null ){
			signatureCell.rSetParentRNode( this );
		}
	}
	
	public final void addSignatureCell( SignatureCell signatureCell ){
		// Appends at the end. Duplicates are allowed, so adding the same node twice makes it
		// appear, and be written, twice.
		signatureCell_.add( signatureCell );
		if( signatureCell != null ){
			signatureCell.rSetParentRNode( this );
		}
	}
	
	/**
	 * Appends in array order. The same non-null rule applies as for the array setter.
	 */
	public final void addSignatureCell( SignatureCell[] signatureCell ){
		for( int i = 0 ; i < signatureCell.length ; i ++ ){
			addSignatureCell( signatureCell[i] );
		}
		for( int i = 0 ; i < signatureCell.length ; i ++ ){
			signatureCell[i].rSetParentRNode( this );
		}
	}
	
	public final int sizeSignatureCell(){
		return signatureCell_.size();
	}
	
	public final SignatureCell getSignatureCell( int index ){
		// An index outside 0 to sizeSignatureCell() - 1 throws IndexOutOfBoundsException, as
		// ArrayList does.
		return (SignatureCell)signatureCell_.get( index );
	}
	
	public final void setSignatureCell( int index , SignatureCell signatureCell ){
		// Replaces in place; the displaced node's parent reference is left as it was.
		signatureCell_.set( index , signatureCell );
		if( signatureCell != null ){
			signatureCell.rSetParentRNode( this );
		}
	}
	
	public final void addSignatureCell( int index , SignatureCell signatureCell ){
		// Inserts before the element now at index. An index equal to the size appends; a larger
		// one throws.
		signatureCell_.add( index , signatureCell );
		if( signatureCell != null ){
			signatureCell.rSetParentRNode( this );
		}
	}
	
	public final void removeSignatureCell( int index ){
		// Later entries shift down by one; the removed node's parent reference is left as it was.
		signatureCell_.remove( index );
	}
	
	public final void removeSignatureCell( SignatureCell signatureCell ){
		// Removes only the first entry that equals the argument; if none matches, the list is
		// unchanged.
		signatureCell_.remove( signatureCell );
	}
	
	public final void clearSignatureCell(){
		// After this the writers emit no SignatureCell children.
		signatureCell_.clear();
	}

	// ClassGroupDefinitionSub fold
	
	public final Fold[] getFold(){
		Fold[] folds = new Fold[ fold_.size() ];
		// A new array is built on each call. In a loop, sizeFold with getFold(int) avoids repeated
		// copies.
		return ( (Fold[])( fold_.toArray( folds ) ) );
	}
	
	public final void setFold( Fold[] fold ){
		fold_.clear();
		for( int i = 0 ; i < fold.length ; i ++ ){
			addFold( fold[i] );
		}
		for( int i = 0 ; i < fold.length ; i ++ ){
			// Every Fold in the array must be non-null, because this second pass dereferences each
			// one without a check.
			fold[i].rSetParentRNode( this );
		}
	}
	
	public final void setFold( Fold fold ){
		fold_.clear();
		// Passing null leaves one null entry, so sizeFold returns 1 rather than 0.
		addFold( fold );
		if( fold != null ){
			fold.rSetParentRNode( this );
		}
	}
	
	public final void addFold( Fold fold ){
		// The order of adds is the order in which the Folds are written.
		fold_.add( fold );
		if( fold != null ){
			fold.rSetParentRNode( this );
		}
	}
	
	public final void addFold( Fold[] fold ){
		for( int i = 0 ; i < fold.length ; i ++ ){
			addFold( fold[i] );
		}
		for( int i = 0 ; i < fold.length ; i ++ ){
			fold[i].rSetParentRNode( this );
		}
	}
	
	public final int sizeFold(){
		return fold_.size();
	}
	
	public final Fold getFold( int index ){
		// Valid indices run from 0 to sizeFold() - 1.
		return (Fold)fold_.get( index );
	}
	
	public final void setFold( int index , Fold fold ){
		fold_.set( index , fold );
		if( fold != null ){
			fold.rSetParentRNode( this );
		}
	}
	
	public final void addFold( int index , Fold fold ){
		fold_.add( index , fold );
		if( fold != null ){
			fold.rSetParentRNode( this );
		}
	}
	
	public final void removeFold( int index ){
		// Later Folds shift down by one. For example, removing index 0 of three Folds moves the
		// former indices 1 and 2 to 0 and 1.
		fold_.remove( index );
	}
	
	public final void removeFold( Fold fold ){
		// List.remove(Object) compares by Fold's equals and removes at most one entry.
		fold_.remove( fold );
	}
	
	public final void clearFold(){
		fold_.clear();
	}
	
	// ClassGroupDefinitionSub scrCut
	
	public final ScrCut[] getScrCut(){
		ScrCut[] cuts = new ScrCut[ scrCut_.size() ];
		// Same copy-out behaviour as getFold: a fresh array, shared ScrCut objects.
		return ( (ScrCut[])( scrCut_.toArray( cuts ) ) );
	}
	
	public final void setScrCut( ScrCut[] scrCut ){
		scrCut_.clear();
		for( int i = 0 ; i < scrCut.length ; i ++ ){
			addScrCut( scrCut[i] );
		}
		for( int i = 0 ; i < scrCut.length ; i ++ ){
			// Each ScrCut must be non-null, because this pass dereferences every element.
			scrCut[i].rSetParentRNode( this );
		}
	}
	
	public final void setScrCut( ScrCut scrCut ){
		scrCut_.clear();
		// A null argument leaves one null entry in the list.
		addScrCut( scrCut );
		if( scrCut != null ){
			scrCut.rSetParentRNode( this );
		}
	}
	
	public final void addScrCut( ScrCut scrCut ){
		// ScrCuts are written after all Folds, whatever their position in the parsed input.
		scrCut_.add( scrCut );
		if( scrCut != null ){
			scrCut.rSetParentRNode( this );
		}
	}
	
	public final void addScrCut( ScrCut[] scrCut ){
		for( int i = 0 ; i < scrCut.length ; i ++ ){
			addScrCut( scrCut[i] );
		}
		for( int i = 0 ; i < scrCut.length ; i ++ ){
			scrCut[i].rSetParentRNode( this );
		}
	}
	
	public final int sizeScrCut(){
		return scrCut_.size();
	}
	
	public final ScrCut getScrCut( int index ){
		return (ScrCut)scrCut_.get( index );
	}
	
	public final void setScrCut( int index , ScrCut scrCut ){
		// Replaces in place; the index must already exist.
		scrCut_.set( index , scrCut );
		if( scrCut != null ){
			scrCut.rSetParentRNode( this );
		}
	}
	
	public final void addScrCut( int index , ScrCut scrCut ){
		// An index equal to sizeScrCut() appends; a larger one throws IndexOutOfBoundsException.
		scrCut_.add( index , scrCut );
		if( scrCut != null ){
			scrCut.rSetParentRNode( this );
		}
	}
	
	public final void removeScrCut( int index ){
		// The removed ScrCut's parent reference is left as it was.
		scrCut_.remove( index );
	}
	
	public final void removeScrCut( ScrCut scrCut ){
		scrCut_.remove( scrCut );
	}
	
	public final void clearScrCut(){
		scrCut_.clear();
	}
	
	// ClassGroupDefinitionSub binderySignature
	
	public final BinderySignature[] getBinderySignature(){
		BinderySignature[] signatures = new BinderySignature[ binderySignature_.size() ];
		// Returns only the plain BinderySignature children; sub-signatures are in their own list
		// and come from getBinderySignatureSub.
		return ( (BinderySignature[])( binderySignature_.toArray( signatures ) ) );
	}
	
	public final void setBinderySignature( BinderySignature[] binderySignature ){
		binderySignature_.clear();
		for( int i = 0 ; i < binderySignature.length ; i ++ ){
			addBinderySignature( binderySignature[i] );
		}
		for( int i = 0 ; i < binderySignature.length ; i ++ ){
			// Each element must be non-null, because this pass dereferences every one.
			binderySignature[i].rSetParentRNode( this );
		}
	}
	
	public final void setBinderySignature( BinderySignature binderySignature ){
		binderySignature_.clear();
		addBinderySignature( binderySignature );
		if( binderySignature != null ){
			binderySignature.rSetParentRNode( this );
		}
	}
	
	public final void addBinderySignature( BinderySignature binderySignature ){
		// Plain BinderySignature children are kept apart from sub-signatures and are written
		// before all of them.
		binderySignature_.add( binderySignature );
		if( binderySignature != null ){
			binderySignature.rSetParentRNode( this );
		}
	}
	
	public final void addBinderySignature( BinderySignature[] binderySignature ){
		for( int i = 0 ; i < binderySignature.length ; i ++ ){
			addBinderySignature( binderySignature[i] );
		}
		for( int i = 0 ; i < binderySignature.length ; i ++ ){
			binderySignature[i].rSetParentRNode( this );
		}
	}
	
	public final int sizeBinderySignature(){
		return binderySignature_.size();
	}
	
	public final BinderySignature getBinderySignature( int index ){
		// Valid indices run from 0 to sizeBinderySignature() - 1.
		return (BinderySignature)binderySignature_.get( index );
	}
	
	public final void setBinderySignature( int index , BinderySignature binderySignature ){
		binderySignature_.set( index , binderySignature );
		if( binderySignature != null ){
			binderySignature.rSetParentRNode( this );
		}
	}
	
	public final void addBinderySignature( int index , BinderySignature binderySignature ){
		binderySignature_.add( index , binderySignature );
		if( binderySignature != null ){
			binderySignature.rSetParentRNode( this );
		}
	}
	
	public final void removeBinderySignature( int index ){
		// Later entries shift down by one.
		binderySignature_.remove( index );
	}
	
	public final void removeBinderySignature( BinderySignature binderySignature ){
		binderySignature_.remove( binderySignature );
	}
	
	public final void clearBinderySignature(){
		binderySignature_.clear();
	}
	
	// ClassGroupDefinitionSub binderySignatureSub
	
	public final BinderySignatureSub[] getBinderySignatureSub(){
		BinderySignatureSub[] subs = new BinderySignatureSub[ binderySignatureSub_.size() ];
		// A fresh array each call; the nested signatures themselves are shared, not copied.
		return ( (BinderySignatureSub[])( binderySignatureSub_.toArray( subs ) ) );
	}
	
	public final void setBinderySignatureSub( BinderySignatureSub[] binderySignatureSub ){
		binderySignatureSub_.clear();
		for( int i = 0 ; i < binderySignatureSub.length ; i ++ ){
			addBinderySignatureSub( binderySignatureSub[i] );
		}
		for( int i = 0 ; i < binderySignatureSub.length ; i ++ ){
			// Each sub-signature must be non-null, because this pass dereferences every one.
			binderySignatureSub[i].rSetParentRNode( this );
		}
	}
	
	public final void setBinderySignatureSub( BinderySignatureSub binderySignatureSub ){
		binderySignatureSub_.clear();
		addBinderySignatureSub( binderySignatureSub );
		if( binderySignatureSub != null ){
			binderySignatureSub.rSetParentRNode( this );
		}
	}
	
	public final void addBinderySignatureSub( BinderySignatureSub binderySignatureSub ){
		// A node must not be added beneath itself or beneath one of its own descendants.
		// makeElement, makeTextElement and the copy setup recurse into every sub-signature, so
		// such a cycle never ends.
		binderySignatureSub_.add( binderySignatureSub );
		if( binderySignatureSub != null ){
			binderySignatureSub.rSetParentRNode( this );
		}
	}
	
	public final void addBinderySignatureSub( BinderySignatureSub[] binderySignatureSub ){
		for( int i = 0 ; i < binderySignatureSub.length ; i ++ ){
			addBinderySignatureSub( binderySignatureSub[i] );
		}
		for( int i = 0 ; i < binderySignatureSub.length ; i ++ ){
			binderySignatureSub[i].rSetParentRNode( this );
		}
	}
	
	public final int sizeBinderySignatureSub(){
		return binderySignatureSub_.size();
	}
	
	public final BinderySignatureSub getBinderySignatureSub( int index ){
		return (BinderySignatureSub)binderySignatureSub_.get( index );
	}
	
	public final void setBinderySignatureSub( int index , BinderySignatureSub binderySignatureSub ){
		// Replaces in place. The new node becomes this object's child; the displaced one keeps its
		// parent reference.
		binderySignatureSub_.set( index , binderySignatureSub );
		if( binderySignatureSub != null ){
			binderySignatureSub.rSetParentRNode( this );
		}
	}
	
	public final void addBinderySignatureSub( int index , BinderySignatureSub binderySignatureSub ){
		binderySignatureSub_.add( index , binderySignatureSub );
		if( binderySignatureSub != null ){
			binderySignatureSub.rSetParentRNode( this );
		}
	}
	
	public final void removeBinderySignatureSub( int index ){
		// Removing a sub-signature also drops its whole subtree from this object's output.
		binderySignatureSub_.remove( index );
	}
	
	public final void removeBinderySignatureSub( BinderySignatureSub binderySignatureSub ){
		// List.remove(Object) uses equals, which this class does not override, so only the very
		// same instance is removed.
		binderySignatureSub_.remove( binderySignatureSub );
	}
	
	public final void clearBinderySignatureSub(){
		binderySignatureSub_.clear();
	}

	// ClassGroupDefinitionSub scrNumberUpRatio
	
	public final ScrNumberUpRatio[] getScrNumberUpRatio(){
		ScrNumberUpRatio[] ratios = new ScrNumberUpRatio[ scrNumberUpRatio_.size() ];
		// Same copy-out behaviour: a fresh array, shared ScrNumberUpRatio objects.
		return ( (ScrNumberUpRatio[])( scrNumberUpRatio_.toArray( ratios ) ) );
	}

	public final void setScrNumberUpRatio( ScrNumberUpRatio[] scrNumberUpRatio ){
		scrNumberUpRatio_.clear();
		for( int i = 0 ; i < scrNumberUpRatio.length ; i ++ ){
			addScrNumberUpRatio( scrNumberUpRatio[i] );
		}
		for( int i = 0 ; i < scrNumberUpRatio.length ; i ++ ){
			// Each entry must be non-null, because this pass dereferences every one.
			scrNumberUpRatio[i].rSetParentRNode( this );
		}
	}
	
	public final void setScrNumberUpRatio( ScrNumberUpRatio scrNumberUpRatio ){
		scrNumberUpRatio_.clear();
		addScrNumberUpRatio( scrNumberUpRatio );
		if( scrNumberUpRatio != null ){
			scrNumberUpRatio.rSetParentRNode( this );
		}
	}
	
	public final void addScrNumberUpRatio( ScrNumberUpRatio scrNumberUpRatio ){
		// ScrNumberUpRatio children are written last among all children.
		scrNumberUpRatio_.add( scrNumberUpRatio );
		if( scrNumberUpRatio != null ){
			scrNumberUpRatio.rSetParentRNode( this );
		}
	}
	
	public final void addScrNumberUpRatio( ScrNumberUpRatio[] scrNumberUpRatio ){
		for( int i = 0 ; i < scrNumberUpRatio.length ; i ++ ){
			addScrNumberUpRatio( scrNumberUpRatio[i] );
		}
		for( int i = 0 ; i < scrNumberUpRatio.length ; i ++ ){
			scrNumberUpRatio[i].rSetParentRNode( this );
		}
	}
	
	public final int sizeScrNumberUpRatio(){
		return scrNumberUpRatio_.size();
	}
	
	public final ScrNumberUpRatio getScrNumberUpRatio( int index ){
		return (ScrNumberUpRatio)scrNumberUpRatio_.get( index );
	}
	
	public final void setScrNumberUpRatio( int index , ScrNumberUpRatio scrNumberUpRatio ){
		// Replaces in place; the index must already exist.
		scrNumberUpRatio_.set( index , scrNumberUpRatio );
		if( scrNumberUpRatio != null ){
			scrNumberUpRatio.rSetParentRNode( this );
		}
	}

	public final void addScrNumberUpRatio( int index , ScrNumberUpRatio scrNumberUpRatio ){
		scrNumberUpRatio_.add( index , scrNumberUpRatio );
		if( scrNumberUpRatio != null ){
			scrNumberUpRatio.rSetParentRNode( this );
		}
	}
	
	public final void removeScrNumberUpRatio( int index ){
		// Later entries shift down by one; the removed entry's parent reference is left as it was.
		scrNumberUpRatio_.remove( index );
	}
	
	public final void removeScrNumberUpRatio( ScrNumberUpRatio scrNumberUpRatio ){
		scrNumberUpRatio_.remove( scrNumberUpRatio );
	}
	
	public final void clearScrNumberUpRatio(){
		scrNumberUpRatio_.clear();
	}
	
	// ClassGroupDefinitionSub TextDocumentMaker
	
	public String makeTextDocument(){
		// Builds the whole subtree as one string in memory, with no XML declaration in front.
		StringBuffer p = new StringBuffer();
		makeTextElement( p );
		return new String( p );
	}
	
	public void makeTextElement( StringBuffer p ){
		// The element prefix comes from the context's mapping for the JDF namespace. It is reused
		// for the closing tag so that both tags match.
		String prefix = rNSContext_.getPrefixByUri( "http://www.CIP4.org/JDFSchema_1_1" );
		p.append( "<" );
		URelaxer.makeQName( prefix , "BinderySignature" , p );
		// Namespace declarations are written right after the element name, before any attribute.
		rNSContext_.makeNSMappings( p );
		// Unprefixed attributes are named through makeQName with an empty namespace URI; extension
		// attributes get whatever name the context gives their URI. Each value goes through
		// URelaxer.escapeAttrQuot before being placed between double quotes.
		if( numberUp_ != null ){
			p.append( " " );
			rNSContext_.makeQName( "" , "NumberUp" , p );
			p.append( "=" + "\"" );
			p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getNumberUp() ) ) );
			p.append( "\"" );
		}
		if( scrNumberUp_ != null ){
			p.append( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "scrNumberUp" , p );
			p.append( "=" + "\"" );
			p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getScrNumberUp() ) ) );
			p.append( "\"" );
		}
		if( foldCatalog_ != null ){
			p.append( " " );
			rNSContext_.makeQName( "" , "FoldCatalog" , p );
			p.append( "=" + "\"" );
			p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getFoldCatalog() ) ) );
			p.append( "\"" );
		}
		if( foldCatalogDefineType_ != null ){
			p.append( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "FoldCatalogDefineType" , p );
			p.append( "=" + "\"" );
			p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getFoldCatalogDefineType() ) ) );
			p.append( "\"" );
		}
		if( foldCatalogType_ != null ){
			p.append( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "FoldCatalogType" , p );
			p.append( "=" + "\"" );
			p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getFoldCatalogType() ) ) );
			p.append( "\"" );
		}
		if( foldLay_ != null ){
			p.append( " " );
			rNSContext_.makeQName( "" , "FoldLay" , p );
			p.append( "=" + "\"" );
			p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getFoldLay() ) ) );
			p.append( "\"" );
		}
		if( status_ != null ){
			p.append( " " );
			rNSContext_.makeQName( "" , "Status" , p );
			p.append( "=" + "\"" );
			p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getStatus() ) ) );
			p.append( "\"" );
		}
		if( ID_ != null ){
			p.append( " " );
			rNSContext_.makeQName( "" , "ID" , p );
			p.append( "=" + "\"" );
			p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getID() ) ) );
			p.append( "\"" );
		}
		if( webName_ != null ){
			p.append( " " );
			rNSContext_.makeQName( "" , "WebName" , p );
			p.append( "=" + "\"" );
			p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getWebName() ) ) );
			p.append( "\"" );
		}
		if( ribbonName_ != null ){
			p.append( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RibbonName" , p );
			p.append( "=" + "\"" );
			p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getRibbonName() ) ) );
			p.append( "\"" );
		}
		if( webCellAlignment_ != null ){
			p.append( " " );
			rNSContext_.makeQName( "" , "WebCellAlignment" , p );
			p.append( "=" + "\"" );
			p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getWebCellAlignment() ) ) );
			p.append( "\"" );
		}
		if( ribbonCellAlignment_ != null ){
			p.append( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RibbonCellAlignment" , p );
			p.append( "=" + "\"" );
			p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getRibbonCellAlignment() ) ) );
			p.append( "\"" );
		}
		if( isReverse_ != null ){
			p.append( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "isReverse" , p );
			p.append( "=" + "\"" );
			p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getIsReverse() ) ) );
			p.append( "\"" );
		}
		// The start tag is always closed and followed by a separate end tag, even with no
		// children; no empty-element form is produced.
		p.append( ">" );
		// Children follow in the same grouped order as makeElement, so the DOM and text output
		// list them identically.
		if( dieLayout_ != null ){
			dieLayout_.makeTextElement( p );
		}
		for( int i = 0 , m = signatureCell_.size() ; i < m ; i ++ ){
			SignatureCell e = (SignatureCell)signatureCell_.get(i);
			e.makeTextElement( p );
		}
		for( int i = 0 , m = fold_.size() ; i < m ; i ++ ){
			Fold e = (Fold)fold_.get(i);
			e.makeTextElement( p );
		}
		for( int i = 0 , m = scrCut_.size() ; i < m ; i ++ ){
			ScrCut e = (ScrCut)scrCut_.get(i);
			e.makeTextElement( p );
		}
		for( int i = 0 , m = binderySignature_.size() ; i < m ; i ++ ){
			BinderySignature e = (BinderySignature)binderySignature_.get(i);
			e.makeTextElement( p );
		}
		for( int i = 0 , m = binderySignatureSub_.size() ; i < m ; i ++ ){
			BinderySignatureSub e = (BinderySignatureSub)binderySignatureSub_.get(i);
			e.makeTextElement( p );
		}
		for( int i = 0 , m = scrNumberUpRatio_.size() ; i < m ; i ++ ){
			ScrNumberUpRatio e = (ScrNumberUpRatio)scrNumberUpRatio_.get(i);
			e.makeTextElement( p );
		}
		p.append( "</" );
		URelaxer.makeQName( prefix , "BinderySignature" , p );
		p.append( ">" );
	}
	
	// ClassGroupDefinitionSub TextDocumentMaker
	
	public void makeTextElement( Writer p )
	throws IOException{
		// Writer variant: same output as the StringBuffer version, written straight to the stream.
		// A write failure propagates as IOException and can leave part of the element already
		// written.
		String prefix = rNSContext_.getPrefixByUri( "http://www.CIP4.org/JDFSchema_1_1" );
		p.write( "<" );
		URelaxer.makeQName( prefix , "BinderySignature" , p );
		rNSContext_.makeNSMappings( p );
		if( numberUp_ != null ){
			p.write( " " );
			rNSContext_.makeQName( "" , "NumberUp" , p );
			p.write( "=" + "\"" );
			p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getNumberUp() ) ) );
			p.write( "\"" );
		}
		if( scrNumberUp_ != null ){
			p.write( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "scrNumberUp" , p );
			p.write( "=" + "\"" );
			p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getScrNumberUp() ) ) );
			p.write( "\"" );
		}
		if( foldCatalog_ != null ){
			p.write( " " );
			rNSContext_.makeQName( "" , "FoldCatalog" , p );
			p.write( "=" + "\"" );
			p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getFoldCatalog() ) ) );
			p.write( "\"" );
		}
		if( foldCatalogDefineType_ != null ){
			p.write( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "FoldCatalogDefineType" , p );
			p.write( "=" + "\"" );
			p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getFoldCatalogDefineType() ) ) );
			p.write( "\"" );
		}
		if( foldCatalogType_ != null ){
			p.write( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "FoldCatalogType" , p );
			p.write( "=" + "\"" );
			p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getFoldCatalogType() ) ) );
			p.write( "\"" );
		}
		if( foldLay_ != null ){
			p.write( " " );
			rNSContext_.makeQName( "" , "FoldLay" , p );
			p.write( "=" + "\"" );
			p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getFoldLay() ) ) );
			p.write( "\"" );
		}
		if( status_ != null ){
			p.write( " " );
			rNSContext_.makeQName( "" , "Status" , p );
			p.write( "=" + "\"" );
			p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getStatus() ) ) );
			p.write( "\"" );
		}
		if( ID_ != null ){
			p.write( " " );
			rNSContext_.makeQName( "" , "ID" , p );
			p.write( "=" + "\"" );
			p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getID() ) ) );
			p.write( "\"" );
		}
		if( webName_ != null ){
			p.write( " " );
			rNSContext_.makeQName( "" , "WebName" , p );
			p.write( "=" + "\"" );
			p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getWebName() ) ) );
			p.write( "\"" );
		}
		if( ribbonName_ != null ){
			p.write( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RibbonName" , p );
			p.write( "=" + "\"" );
			p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getRibbonName() ) ) );
			p.write( "\"" );
		}
		if( webCellAlignment_ != null ){
			p.write( " " );
			rNSContext_.makeQName( "" , "WebCellAlignment" , p );
			p.write( "=" + "\"" );
			p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getWebCellAlignment() ) ) );
			p.write( "\"" );
		}
		if( ribbonCellAlignment_ != null ){
			p.write( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RibbonCellAlignment" , p );
			p.write( "=" + "\"" );
			p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getRibbonCellAlignment() ) ) );
			p.write( "\"" );
		}
		if( isReverse_ != null ){
			p.write( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "isReverse" , p );
			p.write( "=" + "\"" );
			p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getIsReverse() ) ) );
			p.write( "\"" );
		}
		// The start tag is closed before the children are written, as in the StringBuffer version.
		p.write( ">" );
		if( dieLayout_ != null ){
			dieLayout_.makeTextElement( p );
		}
		for( int i = 0 , m = signatureCell_.size() ; i < m ; i ++ ){
			SignatureCell e = (SignatureCell)signatureCell_.get(i);
			e.makeTextElement( p );
		}
		for( int i = 0 , m = fold_.size() ; i < m ; i ++ ){
			Fold e = (Fold)fold_.get(i);
			e.makeTextElement( p );
		}
		for( int i = 0 , m = scrCut_.size() ; i < m ; i ++ ){
			ScrCut e = (ScrCut)scrCut_.get(i);
			e.makeTextElement( p );
		}
		for( int i = 0 , m = binderySignature_.size() ; i < m ; i ++ ){
			BinderySignature e = (BinderySignature)binderySignature_.get(i);
			e.makeTextElement( p );
		}
		for( int i = 0 , m = binderySignatureSub_.size() ; i < m ; i ++ ){
			BinderySignatureSub e = (BinderySignatureSub)binderySignatureSub_.get(i);
			e.makeTextElement( p );
		}
		for( int i = 0 , m = scrNumberUpRatio_.size() ; i < m ; i ++ ){
			ScrNumberUpRatio e = (ScrNumberUpRatio)scrNumberUpRatio_.get(i);
			e.makeTextElement( p );
		}
		p.write( "</" );
		URelaxer.makeQName( prefix , "BinderySignature" , p );
		p.write( ">" );
	}
	
	// ClassGroupDefinitionSub TextDocumentMaker
	
	public void makeTextElement( PrintWriter p ){
		// PrintWriter variant: same output, but PrintWriter does not throw on write errors. A
		// caller must check checkError() to detect a failed write.
		String prefix = rNSContext_.getPrefixByUri( "http://www.CIP4.org/JDFSchema_1_1" );
		p.print( "<" );
		URelaxer.makeQName( prefix , "BinderySignature" , p );
		rNSContext_.makeNSMappings( p );
		if( numberUp_ != null ){
			p.print( " " );
			rNSContext_.makeQName( "" , "NumberUp" , p );
			p.print( "=" + "\"" );
			p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getNumberUp() ) ) );
			p.print( "\"" );
		}
		if( scrNumberUp_ != null ){
			p.print( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "scrNumberUp" , p );
			p.print( "=" + "\"" );
			p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getScrNumberUp() ) ) );
			p.print( "\"" );
		}
		if( foldCatalog_ != null ){
			p.print( " " );
			rNSContext_.makeQName( "" , "FoldCatalog" , p );
			p.print( "=" + "\"" );
			p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getFoldCatalog() ) ) );
			p.print( "\"" );
		}
		if( foldCatalogDefineType_ != null ){
			p.print( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "FoldCatalogDefineType" , p );
			p.print( "=" + "\"" );
			p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getFoldCatalogDefineType() ) ) );
			p.print( "\"" );
		}
		if( foldCatalogType_ != null ){
			p.print( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "FoldCatalogType" , p );
			p.print( "=" + "\"" );
			p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getFoldCatalogType() ) ) );
			p.print( "\"" );
		}
		if( foldLay_ != null ){
			p.print( " " );
			rNSContext_.makeQName( "" , "FoldLay" , p );
			p.print( "=" + "\"" );
			p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getFoldLay() ) ) );
			p.print( "\"" );
		}
		if( status_ != null ){
			p.print( " " );
			rNSContext_.makeQName( "" , "Status" , p );
			p.print( "=" + "\"" );
			p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getStatus() ) ) );
			p.print( "\"" );
		}
		if( ID_ != null ){
			p.print( " " );
			rNSContext_.makeQName( "" , "ID" , p );
			p.print( "=" + "\"" );
			p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getID() ) ) );
			p.print( "\"" );
		}
		if( webName_ != null ){
			p.print( " " );
			rNSContext_.makeQName( "" , "WebName" , p );
			p.print( "=" + "\"" );
			p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getWebName() ) ) );
			p.print( "\"" );
		}
		if( ribbonName_ != null ){
			p.print( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RibbonName" , p );
			p.print( "=" + "\"" );
			p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getRibbonName() ) ) );
			p.print( "\"" );
		}
		if( webCellAlignment_ != null ){
			p.print( " " );
			rNSContext_.makeQName( "" , "WebCellAlignment" , p );
			p.print( "=" + "\"" );
			p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getWebCellAlignment() ) ) );
			p.print( "\"" );
		}
		if( ribbonCellAlignment_ != null ){
			p.print( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "RibbonCellAlignment" , p );
			p.print( "=" + "\"" );
			p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getRibbonCellAlignment() ) ) );
			p.print( "\"" );
		}
		if( isReverse_ != null ){
			p.print( " " );
			rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0" , "isReverse" , p );
			p.print( "=" + "\"" );
			p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getIsReverse() ) ) );
			p.print( "\"" );
		}
		// Start tag closed; children follow in the same grouped order as the other writers.
		p.print( ">" );
		if( dieLayout_ != null ){
			dieLayout_.makeTextElement( p );
		}
		for( int i = 0 , m = signatureCell_.size() ; i < m ; i ++ ){
			SignatureCell e = (SignatureCell)signatureCell_.get(i);
			e.makeTextElement( p );
		}
		for( int i = 0 , m = fold_.size() ; i < m ; i ++ ){
			Fold e = (Fold)fold_.get(i);
			e.makeTextElement( p );
		}
		for( int i = 0 , m = scrCut_.size() ; i < m ; i ++ ){
			ScrCut e = (ScrCut)scrCut_.get(i);
			e.makeTextElement( p );
		}
		for( int i = 0 , m = binderySignature_.size() ; i < m ; i ++ ){
			BinderySignature e = (BinderySignature)binderySignature_.get(i);
			e.makeTextElement( p );
		}
		for( int i = 0 , m = binderySignatureSub_.size() ; i < m ; i ++ ){
			BinderySignatureSub e = (BinderySignatureSub)binderySignatureSub_.get(i);
			e.makeTextElement( p );
		}
		for( int i = 0 , m = scrNumberUpRatio_.size() ; i < m ; i ++ ){
			ScrNumberUpRatio e = (ScrNumberUpRatio)scrNumberUpRatio_.get(i);
			e.makeTextElement( p );
		}
		p.print( "</" );
		URelaxer.makeQName( prefix , "BinderySignature" , p );
		p.print( ">" );
	}
	
	// ClassGroupDefinitionSub TextAttributeMaker(ByLocalAttribtes)
	
	public void makeTextAttribute( StringBuffer p ){
	}
	
	// ClassGroupDefinitionSub TextAttributeMaker(ByLocalAttribtes)
	
	public void makeTextAttribute( Writer p )
	throws IOException{
	}
	
	// ClassGroupDefinitionSub TextAttributeMaker(ByLocalAttribtes)
	
	public void makeTextAttribute( PrintWriter p ){
	}
	
	// ClassGroupDefinitionSub LocalPropertiesAs(ByStringAttribtes)
	
	public String getNumberUpAsString(){
		// URelaxer.getString converts the stored value. NumberUp is kept as text, so this class
		// never parses it as a number.
		return URelaxer.getString( getNumberUp() );
	}
	
	public String getScrNumberUpAsString(){
		return URelaxer.getString( getScrNumberUp() );
	}
	
	public String getFoldCatalogAsString(){
		return URelaxer.getString( getFoldCatalog() );
	}
	
	public String getFoldCatalogDefineTypeAsString(){
		return URelaxer.getString( getFoldCatalogDefineType() );
	}
	
	public String getFoldCatalogTypeAsString(){
		return URelaxer.getString( getFoldCatalogType() );
	}
	
	public String getFoldLayAsString(){
		return URelaxer.getString( getFoldLay() );
	}
	
	public String getStatusAsString(){
		// This goes through getStatus, so an unset status is converted from the default
		// "Available" rather than from null.
		return URelaxer.getString( getStatus() );
	}
	
	public String getIDAsString(){
		return URelaxer.getString( getID() );
	}
	
	public String getWebNameAsString(){
		return URelaxer.getString( getWebName() );
	}
	
	public String getRibbonNameAsString(){
		return URelaxer.getString( getRibbonName() );
	}
	
	public String getWebCellAlignmentAsString(){
		return URelaxer.getString( getWebCellAlignment() );
	}
	
	public String getRibbonCellAlignmentAsString(){
		return URelaxer.getString( getRibbonCellAlignment() );
	}
	
	public String getIsReverseAsString(){
		return URelaxer.getString( getIsReverse() );
	}
	
	// ClassGroupDefinitionSub LocalPropertiesAs(ByStringAttribtes)

	public void setNumberUpByString( String string ){
		// The text is stored unchanged, with no validation or conversion, so any value, including
		// non-numeric text for NumberUp, is accepted.
		setNumberUp( string );
	}
	
	public void setScrNumberUpByString( String string ){
		setScrNumberUp( string );
	}
	
	public void setFoldCatalogByString( String string ){
		setFoldCatalog( string );
	}
	
	public void setFoldCatalogDefineTypeByString( String string ){
		setFoldCatalogDefineType( string );
	}
	
	public void setFoldCatalogTypeByString( String string ){
		setFoldCatalogType( string );
	}
	
	public void setFoldLayByString( String string ){
		setFoldLay( string );
	}
	
	public void setStatusByString( String string ){
		// Passing null returns Status to its unset state. getStatus then reports the default again
		// and the writers omit the attribute.
		setStatus( string );
	}
	
	public void setIDByString( String string ){
		setID( string );
	}
	
	public void setWebNameByString( String string ){
		setWebName( string );
	}
	
	public void setRibbonNameByString( String string ){
		setRibbonName( string );
	}
	
	public void setWebCellAlignmentByString( String string ){
		setWebCellAlignment( string );
	}
	
	public void setRibbonCellAlignmentByString( String string ){
		setRibbonCellAlignment( string );
	}
	
	public void setIsReverseByString( String string ){
		// Same unchanged storage as the other string setters.
		setIsReverse( string );
	}
	
	// RElement TextDocument Maker
	
	public String toString(){
		try{
			// Renders the subtree as XML text. Any exception while rendering, such as one caused
			// by a null child entry, falls back to Object.toString, so no Exception escapes
			// toString.
			return makeTextDocument();
		}catch( Exception e ){
			return super.toString();
		}
	}
	
	// IRNode
	
	public final IRNode rGetParentRNode(){ return parentRNode_; }
	
	/**
	 * Records the link only; this node is not added to any list of the given parent.
	 */
	public final void rSetParentRNode( IRNode it ){ parentRNode_ = it; }
	
	public IRNode[] rGetRNodes(){
		// Lists direct children only, not grandchildren, in the writers' grouped order. DieLayout
		// is skipped when absent, while null entries in the lists are copied as they are.
		List list = new ArrayList();
		if( dieLayout_ != null ){
			list.add( dieLayout_ );
		}
		list.addAll( signatureCell_ );
		list.addAll( fold_ );
		list.addAll( scrCut_ );
		list.addAll( binderySignature_ );
		list.addAll( binderySignatureSub_ );
		list.addAll( scrNumberUpRatio_ );
		return ( (IRNode[])( list.toArray( new IRNode[ list.size() ] ) ) );
	}
	
	// ClassGroupDefinitionSub ExtensionMatcher
	
	public static boolean isMatch( Element element ){
		// An element not named BinderySignature in the JDF namespace is rejected before its
		// content is examined. Attributes are never checked.
		if( URelaxer2.isTargetElement( element , "http://www.CIP4.org/JDFSchema_1_1" , "BinderySignature" ) == false ){
			return false;
		}
		// Works on its own RStack over the element, so the test consumes nothing from any caller's
		// stack.
		RStack rStack = new RStack( element );
		boolean ok = false;
		// Registers the same slot set as init, so the test looks at the same child kinds init can
		// bind.
		RInterleave match = new RInterleave( rStack );
		match.addElementSlot( DieLayout.class , "?" );
		match.addElementSlot( SignatureCell.class , "*" );
		match.addElementSlot( Fold.class , "*" );
		match.addElementSlot( ScrCut.class , "*" );
		match.addElementSlot( BinderySignature.class , "*" );
		match.addElementSlot( BinderySignatureSub.class , "*" );
		match.addElementSlot( ScrNumberUpRatio.class , "*" );
		if( match.isMatch() ){
			ok = true;
		}
		// The verdict comes from rStack.isEmptyElement() once the interleave pass has run over the
		// children.
		if( rStack.isEmptyElement() == false ){
			return false;
		}
		return true;
	}

	// ClassGroupDefinitionSub Matcher
	
	public static boolean isMatch( RStack rStack ){
		// Peeks without popping, so the stack is unchanged whatever the outcome. A null peek gives
		// false.
		Element element = rStack.peekElement();
		if( element == null ){
			return false;
		}
		return isMatch( element );
	}

	// ClassGroupDefinitionSub MatcherAndHungry
	
	public static boolean isMatchHungry( RStack rStack ){
		// Same test as isMatch(RStack), but on success the element is popped so the caller moves
		// past it; on failure the stack is left as it was.
		Element element = rStack.peekElement();
		if( element == null ){
			return false;
		}
		if( isMatch( element ) == false ){
			return false;
		}
		// The pop comes only after a positive test; popping first would consume an element this
		// class does not accept.
		rStack.popElement();
		return true;
	}
	
}
