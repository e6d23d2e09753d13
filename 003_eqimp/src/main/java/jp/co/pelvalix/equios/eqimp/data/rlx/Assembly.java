/*
 * Holds one Assembly XML element as a Java object and converts it in both directions. Input from a
 * file, URL, stream, reader, source or string is parsed through UJAXP into a DOM Document. It then
 * goes through setup(Element) or setup(RStack) to init, which reads each attribute into a nullable
 * field and the five child kinds into lists. Output runs the other way: makeElement builds DOM
 * nodes, and the three makeTextElement overloads write the same markup as text. A null field means
 * the attribute is absent and is never written, though some getters hand out a default instead.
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
 * Attributes fall into two groups that every reader and writer handles alike. ID, Class,
 * BindingSide, JogSide, Order, Status, JobID, AssemblyIDs and PhysicalSectionList are plain
 * attributes. The rest belong to a second namespace, and their prefix comes from rNSContext_.
 * Adding an attribute means changing init, makeElement, all three makeTextElement overloads,
 * setup(Assembly) and the getter and setter groups; otherwise a round trip through parse and write
 * loses it.
 */
public class Assembly  implements Serializable, Cloneable, IRNSContainer, IRNode {
    /**
     * Namespace bookkeeping for this element. init records the declarations found on the parsed
     * element, makeElement puts them onto the new DOM element, and the text writers ask it for
     * prefixes and xmlns mappings. A copy made through the copy constructor gets a fresh context
     * from this initializer.
     */
    private RNSContext rNSContext_ = new RNSContext( this, "http://www.CIP4.org/JDFSchema_1_1" );
    /**
     * Null until a constructor or setup assigns it. The no-argument constructor stores an empty
     * string, so a new object still writes an ID attribute, which isMatch requires.
     */
    private String     ID_;
    /**
     * Starts as "Parameter" for objects built in code, so the Class attribute that isMatch
     * requires is written. init overwrites it with whatever it reads from the parsed element.
     */
    private String     attClass_ = "Parameter";
    /**
     * From here on, each attribute field is null when its attribute is absent, and each writer
     * tests the field itself before emitting anything.
     */
    private String     sectionIDRef_;
    private String     comment_;
    private String     bindingSide_;
    private String     jogSide_;
    private String     order_;
    private String     status_;
    private String     jobID_;
    private String     impSchemType_;
    /**
     * An Integer rather than an int, so an absent NumberOfPages (null) can be told apart from an
     * explicit 0. getNumberOfPages() turns null into 0, while checkNumberOfPages keeps the
     * difference visible.
     */
    private Integer    numberOfPages_;
    private String     standardPageSize_;
    private String     pageSize_;
    private String     bindingType_;
    private String     creepSettingBindingSide_;
    private String     creepSettingJogEdge_;
    private String     tumbling_;
    /**
     * Same pattern as numberOfPages_, except that the plain getter reports -1 for null.
     */
    private Integer    startFoldNumber_;
    private String     isFixedPageSize_;
    private String     pageProgress_;
    /**
     * A Boolean wrapper, so absence differs from false. getIsFreeProgressed() reports false for
     * both cases; checkIsFreeProgressed does not.
     */
    private Boolean    isFreeProgressed_;
    private String     assemblyIDs_;
    private String     physicalSectionList_;
    /**
     * Each child list keeps insertion order. Every writer emits the five lists one after another
     * in the order declared here. Children of different kinds therefore come out grouped by kind,
     * even if they were mixed in the parsed input.
     */
    private List       assemblySection_ = new ArrayList();// AssemblySection+
    private List       scrCreepSetting_ = new ArrayList();// ScrCreepSetting*
    private List       scrTumblingSetting_ = new ArrayList();// ScrTumblingSetting*
    private List       pageList_ = new ArrayList();// PageList*
    private List       pageAssignedList_ = new ArrayList();// PageAssignedList*
    /**
     * The container this object was added to. It is set only through rSetParentRNode, which a
     * parent's add or set methods call; parsing and copying here leave it alone.
     */
    private IRNode     parentRNode_;
    
    /**
     * Leaves every other attribute null and every child list empty. isMatch would reject the
     * written result until at least one AssemblySection is added.
     */
    public Assembly() {
        ID_ = "";
    }
    
    /**
     * The field initializers run before setup, so the copy starts with its own empty lists and its
     * own namespace context before setup fills it from r.
     */
    public Assembly( Assembly r ) {
        setup( r );
    }
    
    /**
     * Consumes the top element of the stack; see setup(RStack).
     */
    public Assembly( RStack r ) {
        setup( r );
    }
    
    /**
     * Reads only from the document's root element.
     */
    public Assembly( Document r ) {
        setup( r );
    }

    public Assembly( Element r ) {
        setup( r );
    }

    /**
     * The File, String, URL, InputStream, InputSource and Reader constructors parse the input into
     * a DOM Document and then read its root. Parse and I/O failures surface as the declared
     * exceptions, so no half-built object reaches the caller.
     */
    public Assembly( File r )
    throws IOException, SAXException, ParserConfigurationException {
        setup( r );
    }

    public Assembly( String r )
    throws IOException, SAXException, ParserConfigurationException {
        setup( r );
    }

    public Assembly( URL r )
    throws IOException, SAXException, ParserConfigurationException {
        setup( r );
    }

    public Assembly( InputStream r )
    throws IOException, SAXException, ParserConfigurationException {
        setup( r );
    }
    
    public Assembly( InputSource p )
    throws IOException, SAXException, ParserConfigurationException {
        setup( p );
    }
    
    public Assembly( Reader p )
    throws IOException, SAXException, ParserConfigurationException {
        setup( p );
    }
    
    /**
     * Copies every attribute as stored, so no getter's default is stored in the copy, and the copy
     * leaves out what the source leaves out. Child objects are cloned one by one, so the two trees
     * share no children. The namespace context and the parent reference are not touched here.
     */
    public void setup( Assembly r ) {
        setID( r.getID() );
        setAttClass( r.getAttClass() );
        setSectionIDRef( r.getSectionIDRef() );
        setComment( r.getComment() );
        setBindingSide( r.bindingSide_ );
        setJogSide( r.getJogSide() );
        setOrder( r.getOrder() );
        setStatus( r.status_ );
        setJobID( r.getJobID() );
        setImpSchemType( r.impSchemType_ );
        // The AsInteger and AsBoolean getters are used for the numeric and flag attributes because
        // the plain int and boolean getters would turn null into 0, -1 or false.
        setNumberOfPages( r.getNumberOfPagesAsInteger() );
        setStandardPageSize( r.getStandardPageSize() );
        setPageSize( r.getPageSize() );
        setBindingType( r.getBindingType() );
        setCreepSettingBindingSide( r.getCreepSettingBindingSide() );
        setCreepSettingJogEdge( r.getCreepSettingJogEdge() );
        setTumbling( r.getTumbling() );
        setStartFoldNumber( r.getStartFoldNumberAsInteger() );
        setIsFixedPageSize( r.getIsFixedPageSize() );
        setPageProgress( r.getPageProgress() );
        setIsFreeProgressed( r.getIsFreeProgressedAsBoolean() );
        setAssemblyIDs( r.getAssemblyIDs() );
        setPhysicalSectionList( r.getPhysicalSectionList() );
        {
            // Each list is cleared before it is filled, so calling setup on an object that already
            // has children replaces them instead of appending. If r is this object, the clear also
            // empties the source before its size is read, so n becomes 0.
            assemblySection_.clear();
            int n = r.assemblySection_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                // clone() is declared to return Object, so the result is cast back. Adding it
                // through addAssemblySection makes this object the parent of the new copy.
                addAssemblySection( (AssemblySection) ( r.getAssemblySection( _i ).clone() ) ) ;
            }
        }
        {
            scrCreepSetting_.clear();
            int n = r.scrCreepSetting_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                addScrCreepSetting( (ScrCreepSetting) ( r.getScrCreepSetting( _i ).clone() ) ) ;
            }
        }
        {
            scrTumblingSetting_.clear();
            int n = r.scrTumblingSetting_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                addScrTumblingSetting( (ScrTumblingSetting) ( r.getScrTumblingSetting( _i ).clone() ) ) ;
            }
        }
        {
            pageList_.clear();
            int n = r.pageList_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                addPageList( (PageList) ( r.getPageList( _i ).clone() ) ) ;
            }
        }
        {
            pageAssignedList_.clear();
            int n = r.pageAssignedList_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                addPageAssignedList( (PageAssignedList) ( r.getPageAssignedList( _i ).clone() ) ) ;
            }
        }
    }
    
    /**
     * Nothing outside the root element is read.
     */
    public void setup( Document p ) {
        setup( p.getDocumentElement() );
    }

    /**
     * Every parse path ends either here or in setup(RStack), and both lead into init.
     */
    public void setup( Element p ) {
        init( p );
    }
    
    /**
     * Pops the top element unconditionally, and init reads it without checking its name. A caller
     * that is unsure what is on top can test with isMatch(RStack) first.
     */
    public void setup( RStack p ) {
        init( p.popElement() );
    }
    
    /**
     * Reads every attribute straight into its field, with no defaults and no presence checks. ID
     * and Class are taken as found here, even though isMatch treats them as required.
     */
    private void init( Element p ) {
        // A stack over p's content; the interleave below takes the child elements from it.
        RStack _stack = new RStack( p );
        
        // Records p's namespace declarations in rNSContext_, which makeElement and the text
        // writers later use to choose prefixes.
        rNSContext_.declareNamespace( p );
        
        // Plain attributes are read with URelaxer by local name. The namespaced ones below are
        // read with URelaxer2, which is given the namespace URI together with the local name.
        ID_ = URelaxer.getAttributePropertyAsString( p, "ID" );
        // Replaces the "Parameter" initial value with whatever is read here.
        attClass_ = URelaxer.getAttributePropertyAsString( p, "Class" );
        sectionIDRef_ = URelaxer2.getAttributePropertyAsString( p, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIDRef" );
        comment_ = URelaxer2.getAttributePropertyAsString( p, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Comment" );
        bindingSide_ = URelaxer.getAttributePropertyAsString( p, "BindingSide" );
        jogSide_ = URelaxer.getAttributePropertyAsString( p, "JogSide" );
        order_ = URelaxer.getAttributePropertyAsString( p, "Order" );
        status_ = URelaxer.getAttributePropertyAsString( p, "Status" );
        jobID_ = URelaxer.getAttributePropertyAsString( p, "JobID" );
        impSchemType_ = URelaxer2.getAttributePropertyAsString( p, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ImpSchemType" );
        // Read as an Integer object so that an absent attribute can stay null.
        numberOfPages_ = URelaxer2.getAttributePropertyAsIntObject( p, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberOfPages" );
        standardPageSize_ = URelaxer2.getAttributePropertyAsString( p, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "StandardPageSize" );
        pageSize_ = URelaxer2.getAttributePropertyAsString( p, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageSize" );
        bindingType_ = URelaxer2.getAttributePropertyAsString( p, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BindingType" );
        creepSettingBindingSide_ = URelaxer2.getAttributePropertyAsString( p, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepSetting_BindingSide" );
        creepSettingJogEdge_ = URelaxer2.getAttributePropertyAsString( p, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepSetting_jogEdge" );
        tumbling_ = URelaxer2.getAttributePropertyAsString( p, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Tumbling" );
        startFoldNumber_ = URelaxer2.getAttributePropertyAsIntObject( p, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "StartFoldNumber" );
        isFixedPageSize_ = URelaxer2.getAttributePropertyAsString( p, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsFixedPageSize" );
        pageProgress_ = URelaxer2.getAttributePropertyAsString( p, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageProgress" );
        // Read as a Boolean object for the same reason.
        isFreeProgressed_ = URelaxer2.getAttributePropertyAsBooleanObject( p, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsFreeProgressed" );
        assemblyIDs_ = URelaxer.getAttributePropertyAsString( p, "AssemblyIDs" );
        physicalSectionList_ = URelaxer.getAttributePropertyAsString( p, "PhysicalSectionList" );
        {
            // The slots accept the five child kinds in any order and mixed together. "+" makes
            // AssemblySection required at least once; "*" makes the others optional and
            // repeatable.
            RInterleave _interleave = new RInterleave( _stack );
            _interleave.addElementSlot( AssemblySection.class, "+" );
            _interleave.addElementSlot( ScrCreepSetting.class, "*" );
            _interleave.addElementSlot( ScrTumblingSetting.class, "*" );
            _interleave.addElementSlot( PageList.class, "*" );
            _interleave.addElementSlot( PageAssignedList.class, "*" );
            
            // The lists are replaced only when the children fit the slots. If they do not, for
            // example because no AssemblySection is present, the lists keep their previous
            // contents and no error is raised. For a new object, that means they stay empty.
            if ( _interleave.isMatch() ) {
                // The cast relies on getPropertyList returning an array of the slot's class. Each
                // array setter clears its list and makes this object the parent of every child.
                setAssemblySection( (AssemblySection[]) ( _interleave.getPropertyList( AssemblySection.class ) ) );
                setScrCreepSetting( (ScrCreepSetting[]) ( _interleave.getPropertyList( ScrCreepSetting.class ) ) );
                setScrTumblingSetting( (ScrTumblingSetting[]) ( _interleave.getPropertyList( ScrTumblingSetting.class ) ) );
                setPageList( (PageList[]) ( _interleave.getPropertyList( PageList.class ) ) );
                setPageAssignedList( (PageAssignedList[]) ( _interleave.getPropertyList( PageAssignedList.class ) ) );
            }
        }
    }
    
    /**
     * Makes a deep copy through the copy constructor. See setup(Assembly) for what is copied.
     */
    public Object clone() {
        return new Assembly( this );
    }
    
    /**
     * Builds a new element for this object and appends it as the last child of p. When p is a
     * Document, the element becomes its root, which the DOM allows only while the document has no
     * root yet. Otherwise p may be any node that has an owner document.
     */
    public void makeElement( Node p ) {
        // A Document's own getOwnerDocument() returns null, so a Document is used directly; every
        // other node supplies its owner document.
        Document _doc;
        if ( p instanceof Document ) {
            _doc = (Document) p;
        }
        else {
            _doc = p.getOwnerDocument();
        }
        
        // Created namespace-aware in the element's namespace. rNSContext_ then adds its namespace
        // declarations to the element.
        Element _element = _doc.createElementNS( "http://www.CIP4.org/JDFSchema_1_1", "Assembly" );
        rNSContext_.setupNamespace( _element );
        // Each attribute is written only when its field is non-null, and the value comes from the
        // raw field. Getter defaults such as "Left" for BindingSide are therefore never written.
        if ( ID_ != null ) {
            URelaxer.setAttributePropertyByString( _element, "ID", ID_ );
        }
        if ( attClass_ != null ) {
            URelaxer.setAttributePropertyByString( _element, "Class", attClass_ );
        }
        if ( sectionIDRef_ != null ) {
            // Namespaced attributes pass rNSContext_ along, so URelaxer2 can give them the prefix
            // mapped to their namespace URI.
            URelaxer2.setAttributePropertyByString( _element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIDRef", sectionIDRef_, rNSContext_ );
        }
        if ( comment_ != null ) {
            URelaxer2.setAttributePropertyByString( _element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Comment", comment_, rNSContext_ );
        }
        if ( bindingSide_ != null ) {
            URelaxer.setAttributePropertyByString( _element, "BindingSide", bindingSide_ );
        }
        if ( jogSide_ != null ) {
            URelaxer.setAttributePropertyByString( _element, "JogSide", jogSide_ );
        }
        if ( order_ != null ) {
            URelaxer.setAttributePropertyByString( _element, "Order", order_ );
        }
        if ( status_ != null ) {
            URelaxer.setAttributePropertyByString( _element, "Status", status_ );
        }
        if ( jobID_ != null ) {
            URelaxer.setAttributePropertyByString( _element, "JobID", jobID_ );
        }
        if ( impSchemType_ != null ) {
            URelaxer2.setAttributePropertyByString( _element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ImpSchemType", impSchemType_, rNSContext_ );
        }
        if ( numberOfPages_ != null ) {
            // Numeric and flag attributes go through the typed URelaxer2 setters rather than the
            // string ones.
            URelaxer2.setAttributePropertyByInt( _element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberOfPages", numberOfPages_, rNSContext_ );
        }
        if ( standardPageSize_ != null ) {
            URelaxer2.setAttributePropertyByString( _element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "StandardPageSize", standardPageSize_, rNSContext_ );
        }
        if ( pageSize_ != null ) {
            URelaxer2.setAttributePropertyByString( _element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageSize", pageSize_, rNSContext_ );
        }
        if ( bindingType_ != null ) {
            URelaxer2.setAttributePropertyByString( _element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BindingType", bindingType_, rNSContext_ );
        }
        if ( creepSettingBindingSide_ != null ) {
            URelaxer2.setAttributePropertyByString( _element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepSetting_BindingSide", creepSettingBindingSide_, rNSContext_ );
        }
        if ( creepSettingJogEdge_ != null ) {
            URelaxer2.setAttributePropertyByString( _element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepSetting_jogEdge", creepSettingJogEdge_, rNSContext_ );
        }
        if ( tumbling_ != null ) {
            URelaxer2.setAttributePropertyByString( _element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Tumbling", tumbling_, rNSContext_ );
        }
        if ( startFoldNumber_ != null ) {
            URelaxer2.setAttributePropertyByInt( _element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "StartFoldNumber", startFoldNumber_, rNSContext_ );
        }
        if ( isFixedPageSize_ != null ) {
            URelaxer2.setAttributePropertyByString( _element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsFixedPageSize", isFixedPageSize_, rNSContext_ );
        }
        if ( pageProgress_ != null ) {
            URelaxer2.setAttributePropertyByString( _element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageProgress", pageProgress_, rNSContext_ );
        }
        if ( isFreeProgressed_ != null ) {
            URelaxer2.setAttributePropertyByBoolean( _element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsFreeProgressed", isFreeProgressed_, rNSContext_ );
        }
        if ( assemblyIDs_ != null ) {
            URelaxer.setAttributePropertyByString( _element, "AssemblyIDs", assemblyIDs_ );
        }
        if ( physicalSectionList_ != null ) {
            URelaxer.setAttributePropertyByString( _element, "PhysicalSectionList", physicalSectionList_ );
        }
        {
            // Each child builds its own element, including its whole subtree, under _element. The
            // kinds are written in declaration order, and entries keep their list order within
            // each kind.
            int n = assemblySection_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (AssemblySection) ( assemblySection_.get( _i ) ) ).makeElement( _element );
            }
        }
        {
            int n = scrCreepSetting_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (ScrCreepSetting) ( scrCreepSetting_.get( _i ) ) ).makeElement( _element );
            }
        }
        {
            int n = scrTumblingSetting_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (ScrTumblingSetting) ( scrTumblingSetting_.get( _i ) ) ).makeElement( _element );
            }
        }
        {
            int n = pageList_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (PageList) ( pageList_.get( _i ) ) ).makeElement( _element );
            }
        }
        {
            int n = pageAssignedList_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (PageAssignedList) ( pageAssignedList_.get( _i ) ) ).makeElement( _element );
            }
        }
        // Attached last, so p gains the element only once it is complete. If a child throws first,
        // p is left unchanged.
        p.appendChild( _element );
    }
    
    /**
     * Converts the file path with File.toURL and then takes the URL route.
     */
    public void setup( File r )
    throws IOException, SAXException, ParserConfigurationException {
        setup( r.toURL() );
    }

    public void setup( String r )
    throws IOException, SAXException, ParserConfigurationException {
        // The String, URL, InputStream, InputSource and Reader overloads all parse through
        // UJAXP.getDocument with the same second argument and then read the root. They differ only
        // in how the input is supplied.
        setup( UJAXP.getDocument( r, 2 ) );
    }

    public void setup( URL r )
    throws IOException, SAXException, ParserConfigurationException {
        setup( UJAXP.getDocument( r, 2 ) );
    }

    public void setup( InputStream r )
    throws IOException, SAXException, ParserConfigurationException {
        setup( UJAXP.getDocument( r, 2 ) );
    }
    
    public void setup( InputSource p )
    throws IOException, SAXException, ParserConfigurationException {
        setup( UJAXP.getDocument( p, 2 ) );
    }

    public void setup( Reader p )
    throws IOException, SAXException, ParserConfigurationException {
        setup( UJAXP.getDocument( p, 2 ) );
    }

    /**
     * Creates an empty document and makes this object its root element, so the declarations held
     * by rNSContext_ land on the root.
     */
    public Document makeDocument()
    throws ParserConfigurationException {
        Document _document = UJAXP.makeDocument();
        makeElement( _document );
        return _document;
    }
    
    
    
    /**
     * Returns the context object itself, not a copy. Changes made through it affect how this
     * object is written.
     */
    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }
    
    /**
     * Replaces the context; later writes use the new object's prefixes and declarations.
     */
    public final void rSetRNSContext( RNSContext p ) {
        rNSContext_ = p;
    }
    
    
    
    public final String getID() {
        return ID_;
    }
    
    public final void setID( String p ) {
        ID_ = p;
    }
    
    public final String getAttClass() {
        return attClass_;
    }
    
    public final void setAttClass( String p ) {
        attClass_ = p;
    }
    
    public final String getSectionIDRef() {
        return sectionIDRef_;
    }
    
    public final void setSectionIDRef( String p ) {
        sectionIDRef_ = p;
    }
    
    public final String getComment() {
        return comment_;
    }
    
    public final void setComment( String p ) {
        comment_ = p;
    }
    
    /**
     * Returns "Left" when the attribute is absent, without storing it. Example: for a parsed
     * element with no BindingSide, getBindingSide() returns "Left", yet makeTextDocument() writes
     * no BindingSide attribute.
     */
    public final String getBindingSide() {
        if ( bindingSide_ == null ) {
            return "Left";
        }
        return bindingSide_;
    }
    
    public final void setBindingSide( String p ) {
        bindingSide_ = p;
    }
    
    public final String getJogSide() {
        return jogSide_;
    }
    
    public final void setJogSide( String p ) {
        jogSide_ = p;
    }
    
    public final String getOrder() {
        return order_;
    }
    
    public final void setOrder( String p ) {
        order_ = p;
    }
    
    /**
     * Same default pattern, giving "Available" when Status is absent; that value is never written
     * either.
     */
    public final String getStatus() {
        if ( status_ == null ) {
            return "Available";
        }
        return status_;
    }
    
    public final void setStatus( String p ) {
        status_ = p;
    }
    
    public final String getJobID() {
        return jobID_;
    }
    
    public final void setJobID( String p ) {
        jobID_ = p;
    }
    
    /**
     * Gives "Normal" when ImpSchemType is absent, again without storing or writing it.
     */
    public final String getImpSchemType() {
        if ( impSchemType_ == null ) {
            return "Normal";
        }
        return impSchemType_;
    }
    
    public final void setImpSchemType( String p ) {
        impSchemType_ = p;
    }
    
    /**
     * An absent value yields 0, which a caller cannot tell from a stored 0. checkNumberOfPages or
     * getNumberOfPagesAsInteger makes that distinction.
     */
    public int getNumberOfPages() {
        if ( numberOfPages_ == null ) {
            return 0;
        }
        return numberOfPages_.intValue();
    }
    
    /**
     * Lets the caller pick the value for the absent case. Example: getNumberOfPages(8) returns 8
     * when the attribute is absent and 16 when 16 is stored.
     */
    public int getNumberOfPages( int def ) {
        if ( numberOfPages_ == null ) {
            return def;
        }
        return numberOfPages_.intValue();
    }
    
    /**
     * The raw field, null when absent; setup(Assembly) copies through this.
     */
    public Integer getNumberOfPagesAsInteger() {
        return numberOfPages_;
    }
    
    public boolean checkNumberOfPages() {
        return ( numberOfPages_ != null );
    }
    
    /**
     * Boxes p, so from now on the attribute counts as present and is written, even for 0.
     */
    public void setNumberOfPages( int p ) {
        numberOfPages_ = new Integer( p );
    }
    
    /**
     * Passing null makes the attribute absent in all later output.
     */
    public void setNumberOfPages( Integer p ) {
        numberOfPages_ = p;
    }
    
    public final String getStandardPageSize() {
        return standardPageSize_;
    }
    
    public final void setStandardPageSize( String p ) {
        standardPageSize_ = p;
    }
    
    public final String getPageSize() {
        return pageSize_;
    }
    
    public final void setPageSize( String p ) {
        pageSize_ = p;
    }
    
    public final String getBindingType() {
        return bindingType_;
    }
    
    public final void setBindingType( String p ) {
        bindingType_ = p;
    }
    
    public final String getCreepSettingBindingSide() {
        return creepSettingBindingSide_;
    }
    
    public final void setCreepSettingBindingSide( String p ) {
        creepSettingBindingSide_ = p;
    }
    
    public final String getCreepSettingJogEdge() {
        return creepSettingJogEdge_;
    }
    
    public final void setCreepSettingJogEdge( String p ) {
        creepSettingJogEdge_ = p;
    }
    
    public final String getTumbling() {
        return tumbling_;
    }
    
    public final void setTumbling( String p ) {
        tumbling_ = p;
    }
    
    /**
     * An absent value yields -1, so a stored -1 and an absent value look the same here;
     * checkStartFoldNumber separates them.
     */
    public int getStartFoldNumber() {
        if ( startFoldNumber_ == null ) {
            return -1;
        }
        return startFoldNumber_.intValue();
    }
    
    /**
     * Example: getStartFoldNumber(1) returns 1 when absent and 3 when 3 is stored.
     */
    public int getStartFoldNumber( int def ) {
        if ( startFoldNumber_ == null ) {
            return def;
        }
        return startFoldNumber_.intValue();
    }
    
    public Integer getStartFoldNumberAsInteger() {
        return startFoldNumber_;
    }
    
    public boolean checkStartFoldNumber() {
        return ( startFoldNumber_ != null );
    }
    
    public void setStartFoldNumber( int p ) {
        startFoldNumber_ = new Integer( p );
    }
    
    public void setStartFoldNumber( Integer p ) {
        startFoldNumber_ = p;
    }
    
    public final String getIsFixedPageSize() {
        return isFixedPageSize_;
    }
    
    public final void setIsFixedPageSize( String p ) {
        isFixedPageSize_ = p;
    }
    
    public final String getPageProgress() {
        return pageProgress_;
    }
    
    public final void setPageProgress( String p ) {
        pageProgress_ = p;
    }
    
    /**
     * An absent flag reads as false, the same as a stored false.
     */
    public boolean getIsFreeProgressed() {
        if ( isFreeProgressed_ == null ) {
            return false;
        }
        return isFreeProgressed_.booleanValue();
    }
    
    /**
     * The caller's def is returned only when the flag is absent. Example:
     * getIsFreeProgressed(true) returns true when absent and false when false is stored.
     */
    public boolean getIsFreeProgressed( boolean def ) {
        if ( isFreeProgressed_ == null ) {
            return def;
        }
        return isFreeProgressed_.booleanValue();
    }
    
    public Boolean getIsFreeProgressedAsBoolean() {
        return isFreeProgressed_;
    }
    
    public boolean checkIsFreeProgressed() {
        return ( isFreeProgressed_ != null );
    }
    
    /**
     * Wraps p in a new Boolean, so the attribute is present afterwards and written even when p is
     * false.
     */
    public void setIsFreeProgressed( boolean p ) {
        isFreeProgressed_ = new Boolean( p );
    }
    
    /**
     * Null makes the flag absent again, so it is left out of all output.
     */
    public void setIsFreeProgressed( Boolean p ) {
        isFreeProgressed_ = p;
    }
    
    public final String getAssemblyIDs() {
        return assemblyIDs_;
    }
    
    public final void setAssemblyIDs( String p ) {
        assemblyIDs_ = p;
    }
    
    public final String getPhysicalSectionList() {
        return physicalSectionList_;
    }
    
    public final void setPhysicalSectionList( String p ) {
        physicalSectionList_ = p;
    }
    
    
    
    /**
     * Returns a new array filled from the list, so reordering or replacing its slots does not
     * change this object. The child objects themselves are shared, not copied.
     */
    public final AssemblySection[] getAssemblySection() {
        AssemblySection[] _var = new AssemblySection[assemblySection_.size()];
        return (AssemblySection[]) ( assemblySection_.toArray( _var ) );
    }
    
    /**
     * Replaces the whole list with the array's entries in order. Each added child gets this object
     * as its parent through addAssemblySection and again in the second loop. An empty array leaves
     * the list empty.
     */
    public final void setAssemblySection( AssemblySection[] p ) {
        assemblySection_.clear();
        for ( int i = 0; i < p.length; i++ ) {
            addAssemblySection( p[i] );
        }
        for ( int i = 0; i < p.length; i++ ) {
            p[i].rSetParentRNode( this );
        }

    }
    
    /**
     * Leaves exactly one entry in the list. A null p is stored as that entry, and no parent is set
     * on it.
     */
    public final void setAssemblySection( AssemblySection p ) {
        assemblySection_.clear();
        addAssemblySection( p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    /**
     * Appends at the end and passes this object to the child's rSetParentRNode. Nothing here takes
     * the child out of any container that held it before.
     */
    public final void addAssemblySection( AssemblySection p ) {
        assemblySection_.add( p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    /**
     * Appends the array's entries after the existing ones, keeping their order.
     */
    public final void addAssemblySection( AssemblySection[] p ) {
        for ( int _i = 0; _i < p.length; _i++ ) {
            addAssemblySection( p[_i] );
        }
        for ( int i = 0; i < p.length; i++ ) {
            p[i].rSetParentRNode( this );
        }
    }
    
    public final int sizeAssemblySection() {
        return assemblySection_.size();
    }
    
    /**
     * index must lie in 0 to size-1; otherwise the list throws IndexOutOfBoundsException.
     */
    public final AssemblySection getAssemblySection( int index ) {
        return (AssemblySection) ( assemblySection_.get( index ) );
    }
    
    /**
     * Overwrites an entry that must already exist. The replaced child's parent reference is left
     * as it was.
     */
    public final void setAssemblySection( int index, AssemblySection p ) {
        assemblySection_.set( index, p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    /**
     * Inserts at index and shifts later entries up. index may equal the current size, which
     * appends.
     */
    public final void addAssemblySection( int index, AssemblySection p ) {
        assemblySection_.add( index, p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    /**
     * Removes by position. The removed child's parent reference is left unchanged.
     */
    public final void removeAssemblySection( int index ) {
        assemblySection_.remove( index );
    }
    
    /**
     * Removes the first entry equal to p by equals; if none matches, nothing changes.
     */
    public final void removeAssemblySection( AssemblySection p ) {
        assemblySection_.remove( p );
    }
    
    /**
     * After this, the element no longer satisfies isMatch until an AssemblySection is added,
     * because that kind is required at least once.
     */
    public final void clearAssemblySection() {
        assemblySection_.clear();
    }
    
    /**
     * The ScrCreepSetting accessors follow the same rules as the AssemblySection ones: fresh
     * arrays out, insertion order kept, parent set on add and set, and parent left alone on
     * remove. This kind is optional, so an empty list still matches.
     */
    public final ScrCreepSetting[] getScrCreepSetting() {
        ScrCreepSetting[] _var = new ScrCreepSetting[scrCreepSetting_.size()];
        return (ScrCreepSetting[]) ( scrCreepSetting_.toArray( _var ) );
    }
    
    /**
     * Clears first, so an empty array removes every ScrCreepSetting child.
     */
    public final void setScrCreepSetting( ScrCreepSetting[] p ) {
        scrCreepSetting_.clear();
        for ( int i = 0; i < p.length; i++ ) {
            addScrCreepSetting( p[i] );
        }
        for ( int i = 0; i < p.length; i++ ) {
            p[i].rSetParentRNode( this );
        }

    }
    
    public final void setScrCreepSetting( ScrCreepSetting p ) {
        scrCreepSetting_.clear();
        addScrCreepSetting( p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    /**
     * Appends and hands this object to the child as its parent.
     */
    public final void addScrCreepSetting( ScrCreepSetting p ) {
        scrCreepSetting_.add( p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    public final void addScrCreepSetting( ScrCreepSetting[] p ) {
        for ( int _i = 0; _i < p.length; _i++ ) {
            addScrCreepSetting( p[_i] );
        }
        for ( int i = 0; i < p.length; i++ ) {
            p[i].rSetParentRNode( this );
        }
    }
    
    public final int sizeScrCreepSetting() {
        return scrCreepSetting_.size();
    }
    
    public final ScrCreepSetting getScrCreepSetting( int index ) {
        return (ScrCreepSetting) ( scrCreepSetting_.get( index ) );
    }
    
    /**
     * Index rules are those of java.util.List.set: the entry must already exist.
     */
    public final void setScrCreepSetting( int index, ScrCreepSetting p ) {
        scrCreepSetting_.set( index, p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    public final void addScrCreepSetting( int index, ScrCreepSetting p ) {
        scrCreepSetting_.add( index, p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    /**
     * Removal by position or by equals leaves the child's parent reference as it was.
     */
    public final void removeScrCreepSetting( int index ) {
        scrCreepSetting_.remove( index );
    }
    
    public final void removeScrCreepSetting( ScrCreepSetting p ) {
        scrCreepSetting_.remove( p );
    }
    
    public final void clearScrCreepSetting() {
        scrCreepSetting_.clear();
    }
    
    /**
     * The ScrTumblingSetting group mirrors the ones above. The returned array is a snapshot, not a
     * view of the list.
     */
    public final ScrTumblingSetting[] getScrTumblingSetting() {
        ScrTumblingSetting[] _var = new ScrTumblingSetting[scrTumblingSetting_.size()];
        return (ScrTumblingSetting[]) ( scrTumblingSetting_.toArray( _var ) );
    }
    
    /**
     * Replaces all ScrTumblingSetting children with the array's entries, in order.
     */
    public final void setScrTumblingSetting( ScrTumblingSetting[] p ) {
        scrTumblingSetting_.clear();
        for ( int i = 0; i < p.length; i++ ) {
            addScrTumblingSetting( p[i] );
        }
        for ( int i = 0; i < p.length; i++ ) {
            p[i].rSetParentRNode( this );
        }

    }
    
    public final void setScrTumblingSetting( ScrTumblingSetting p ) {
        scrTumblingSetting_.clear();
        addScrTumblingSetting( p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    /**
     * Appends and sets this object as the child's parent.
     */
    public final void addScrTumblingSetting( ScrTumblingSetting p ) {
        scrTumblingSetting_.add( p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    public final void addScrTumblingSetting( ScrTumblingSetting[] p ) {
        for ( int _i = 0; _i < p.length; _i++ ) {
            addScrTumblingSetting( p[_i] );
        }
        for ( int i = 0; i < p.length; i++ ) {
            p[i].rSetParentRNode( this );
        }
    }
    
    public final int sizeScrTumblingSetting() {
        return scrTumblingSetting_.size();
    }
    
    public final ScrTumblingSetting getScrTumblingSetting( int index ) {
        return (ScrTumblingSetting) ( scrTumblingSetting_.get( index ) );
    }
    
    public final void setScrTumblingSetting( int index, ScrTumblingSetting p ) {
        scrTumblingSetting_.set( index, p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    /**
     * Inserts at index, where 0 to size is allowed; later entries move up one place.
     */
    public final void addScrTumblingSetting( int index, ScrTumblingSetting p ) {
        scrTumblingSetting_.add( index, p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    public final void removeScrTumblingSetting( int index ) {
        scrTumblingSetting_.remove( index );
    }
    
    public final void removeScrTumblingSetting( ScrTumblingSetting p ) {
        scrTumblingSetting_.remove( p );
    }
    
    public final void clearScrTumblingSetting() {
        scrTumblingSetting_.clear();
    }
    
    /**
     * The PageList group mirrors the ones above. Its children are written after every
     * ScrTumblingSetting regardless of where they stood in the input.
     */
    public final PageList[] getPageList() {
        PageList[] _var = new PageList[pageList_.size()];
        return (PageList[]) ( pageList_.toArray( _var ) );
    }
    
    /**
     * Replaces all PageList children with the array's entries, in order, and makes this object
     * their parent.
     */
    public final void setPageList( PageList[] p ) {
        pageList_.clear();
        for ( int i = 0; i < p.length; i++ ) {
            addPageList( p[i] );
        }
        for ( int i = 0; i < p.length; i++ ) {
            p[i].rSetParentRNode( this );
        }

    }
    
    public final void setPageList( PageList p ) {
        pageList_.clear();
        addPageList( p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    /**
     * Appends and sets this object as the child's parent.
     */
    public final void addPageList( PageList p ) {
        pageList_.add( p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    public final void addPageList( PageList[] p ) {
        for ( int _i = 0; _i < p.length; _i++ ) {
            addPageList( p[_i] );
        }
        for ( int i = 0; i < p.length; i++ ) {
            p[i].rSetParentRNode( this );
        }
    }
    
    public final int sizePageList() {
        return pageList_.size();
    }
    
    public final PageList getPageList( int index ) {
        return (PageList) ( pageList_.get( index ) );
    }
    
    /**
     * Overwrites an existing entry; the child it replaces keeps its parent reference.
     */
    public final void setPageList( int index, PageList p ) {
        pageList_.set( index, p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    public final void addPageList( int index, PageList p ) {
        pageList_.add( index, p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    public final void removePageList( int index ) {
        pageList_.remove( index );
    }
    
    public final void removePageList( PageList p ) {
        pageList_.remove( p );
    }
    
    public final void clearPageList() {
        pageList_.clear();
    }
    
    /**
     * The PageAssignedList group mirrors the ones above. These children are written last of all
     * five kinds.
     */
    public final PageAssignedList[] getPageAssignedList() {
        PageAssignedList[] _var = new PageAssignedList[pageAssignedList_.size()];
        return (PageAssignedList[]) ( pageAssignedList_.toArray( _var ) );
    }
    
    /**
     * Replaces all PageAssignedList children with the array's entries, in order, and makes this
     * object their parent.
     */
    public final void setPageAssignedList( PageAssignedList[] p ) {
        pageAssignedList_.clear();
        for ( int i = 0; i < p.length; i++ ) {
            addPageAssignedList( p[i] );
        }
        for ( int i = 0; i < p.length; i++ ) {
            p[i].rSetParentRNode( this );
        }

    }
    
    public final void setPageAssignedList( PageAssignedList p ) {
        pageAssignedList_.clear();
        addPageAssignedList( p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    /**
     * Appends and sets this object as the child's parent.
     */
    public final void addPageAssignedList( PageAssignedList p ) {
        pageAssignedList_.add( p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    public final void addPageAssignedList( PageAssignedList[] p ) {
        for ( int _i = 0; _i < p.length; _i++ ) {
            addPageAssignedList( p[_i] );
        }
        for ( int i = 0; i < p.length; i++ ) {
            p[i].rSetParentRNode( this );
        }
    }
    
    public final int sizePageAssignedList() {
        return pageAssignedList_.size();
    }
    
    public final PageAssignedList getPageAssignedList( int index ) {
        return (PageAssignedList) ( pageAssignedList_.get( index ) );
    }
    
    public final void setPageAssignedList( int index, PageAssignedList p ) {
        pageAssignedList_.set( index, p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    public final void addPageAssignedList( int index, PageAssignedList p ) {
        pageAssignedList_.add( index, p );
        if ( p != null ) {
            p.rSetParentRNode( this );
        }
    }
    
    public final void removePageAssignedList( int index ) {
        pageAssignedList_.remove( index );
    }
    
    /**
     * Removes the first entry equal to p by equals; if none matches, nothing happens.
     */
    public final void removePageAssignedList( PageAssignedList p ) {
        pageAssignedList_.remove( p );
    }
    
    public final void clearPageAssignedList() {
        pageAssignedList_.clear();
    }
    
    
    
    /**
     * Builds the element through the StringBuffer overload. The result holds only the element
     * itself, with no XML declaration in front.
     */
    public String makeTextDocument() {
        StringBuffer _buffer = new StringBuffer();
        makeTextElement( _buffer );
        return new String( _buffer );
    }

    /**
     * Writes the start tag, every non-null attribute, the children and then an end tag. This order
     * matches makeElement, so both outputs describe the same element.
     */
    public void makeTextElement( StringBuffer p ) {
        // The prefix for the element namespace is looked up once and reused for the end tag, so
        // both tags carry the same name.
        String _prefix = rNSContext_.getPrefixByUri( "http://www.CIP4.org/JDFSchema_1_1" );
        p.append( "<" );
        URelaxer.makeQName( _prefix, "Assembly", p );
        // Writes the xmlns declarations held by rNSContext_ right after the element name, ahead of
        // the attributes that use those prefixes.
        rNSContext_.makeNSMappings( p );
        if ( ID_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "", "ID", p );
            p.append( "=\"" );
            // The value is passed through escapeAttrQuot because it sits inside double quotes. The
            // guard tests the field, and the getter then returns that same non-null field.
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getID() ) ) );
            p.append( "\"" );
        }
        if ( attClass_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "", "Class", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getAttClass() ) ) );
            p.append( "\"" );
        }
        if ( sectionIDRef_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIDRef", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getSectionIDRef() ) ) );
            p.append( "\"" );
        }
        if ( comment_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Comment", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getComment() ) ) );
            p.append( "\"" );
        }
        if ( bindingSide_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "", "BindingSide", p );
            p.append( "=\"" );
            // getBindingSide() cannot supply its "Left" default here, because the guard has
            // already required bindingSide_ to be non-null.
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getBindingSide() ) ) );
            p.append( "\"" );
        }
        if ( jogSide_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "", "JogSide", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getJogSide() ) ) );
            p.append( "\"" );
        }
        if ( order_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "", "Order", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getOrder() ) ) );
            p.append( "\"" );
        }
        if ( status_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "", "Status", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getStatus() ) ) );
            p.append( "\"" );
        }
        if ( jobID_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "", "JobID", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getJobID() ) ) );
            p.append( "\"" );
        }
        if ( impSchemType_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ImpSchemType", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getImpSchemType() ) ) );
            p.append( "\"" );
        }
        if ( numberOfPages_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberOfPages", p );
            p.append( "=\"" );
            // Written without quote escaping, since a decimal number holds no quote characters.
            // The guard rules out null, so the 0 default never appears. Example: a stored 24 is
            // written as the value 24 under the namespaced NumberOfPages name.
            p.append( URelaxer.getString( getNumberOfPages() ) );
            p.append( "\"" );
        }
        if ( standardPageSize_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "StandardPageSize", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getStandardPageSize() ) ) );
            p.append( "\"" );
        }
        if ( pageSize_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageSize", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getPageSize() ) ) );
            p.append( "\"" );
        }
        if ( bindingType_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BindingType", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getBindingType() ) ) );
            p.append( "\"" );
        }
        if ( creepSettingBindingSide_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepSetting_BindingSide", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getCreepSettingBindingSide() ) ) );
            p.append( "\"" );
        }
        if ( creepSettingJogEdge_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepSetting_jogEdge", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getCreepSettingJogEdge() ) ) );
            p.append( "\"" );
        }
        if ( tumbling_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Tumbling", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getTumbling() ) ) );
            p.append( "\"" );
        }
        if ( startFoldNumber_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "StartFoldNumber", p );
            p.append( "=\"" );
            // Likewise, the -1 default cannot appear, because the field is known to be set.
            p.append( URelaxer.getString( getStartFoldNumber() ) );
            p.append( "\"" );
        }
        if ( isFixedPageSize_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsFixedPageSize", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getIsFixedPageSize() ) ) );
            p.append( "\"" );
        }
        if ( pageProgress_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageProgress", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getPageProgress() ) ) );
            p.append( "\"" );
        }
        if ( isFreeProgressed_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsFreeProgressed", p );
            p.append( "=\"" );
            // The flag is written from the stored Boolean, since the guard excludes the absent
            // case.
            p.append( URelaxer.getString( getIsFreeProgressed() ) );
            p.append( "\"" );
        }
        if ( assemblyIDs_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "", "AssemblyIDs", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getAssemblyIDs() ) ) );
            p.append( "\"" );
        }
        if ( physicalSectionList_ != null ) {
            p.append( " " );
            rNSContext_.makeQName( "", "PhysicalSectionList", p );
            p.append( "=\"" );
            p.append( URelaxer.escapeAttrQuot( URelaxer.getString( getPhysicalSectionList() ) ) );
            p.append( "\"" );
        }
        // The start tag is closed with ">" even when there are no children. An empty Assembly
        // therefore comes out as a start and end tag pair, never as a self-closing tag.
        p.append( ">" );
        {
            // Children are written in the same fixed kind order as makeElement, each appending its
            // own markup to the same buffer.
            int n = assemblySection_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (AssemblySection) ( assemblySection_.get( _i ) ) ).makeTextElement( p );
            }
        }
        {
            int n = scrCreepSetting_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (ScrCreepSetting) ( scrCreepSetting_.get( _i ) ) ).makeTextElement( p );
            }
        }
        {
            int n = scrTumblingSetting_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (ScrTumblingSetting) ( scrTumblingSetting_.get( _i ) ) ).makeTextElement( p );
            }
        }
        {
            int n = pageList_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (PageList) ( pageList_.get( _i ) ) ).makeTextElement( p );
            }
        }
        {
            int n = pageAssignedList_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (PageAssignedList) ( pageAssignedList_.get( _i ) ) ).makeTextElement( p );
            }
        }
        // Closes with the prefix looked up at the start.
        p.append( "</" );
        URelaxer.makeQName( _prefix, "Assembly", p );
        p.append( ">" );
    }

    /**
     * Gives the same output as the StringBuffer overload but writes straight to the Writer. The
     * first IOException stops the output and leaves a partial element in the Writer.
     */
    public void makeTextElement( Writer p ) throws IOException {
        String _prefix = rNSContext_.getPrefixByUri( "http://www.CIP4.org/JDFSchema_1_1" );
        p.write( "<" );
        URelaxer.makeQName( _prefix, "Assembly", p );
        // Namespace declarations come right after the element name, as in the StringBuffer
        // version.
        rNSContext_.makeNSMappings( p );
        if ( ID_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "", "ID", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getID() ) ) );
            p.write( "\"" );
        }
        if ( attClass_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "", "Class", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getAttClass() ) ) );
            p.write( "\"" );
        }
        if ( sectionIDRef_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIDRef", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getSectionIDRef() ) ) );
            p.write( "\"" );
        }
        if ( comment_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Comment", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getComment() ) ) );
            p.write( "\"" );
        }
        if ( bindingSide_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "", "BindingSide", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getBindingSide() ) ) );
            p.write( "\"" );
        }
        if ( jogSide_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "", "JogSide", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getJogSide() ) ) );
            p.write( "\"" );
        }
        if ( order_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "", "Order", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getOrder() ) ) );
            p.write( "\"" );
        }
        if ( status_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "", "Status", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getStatus() ) ) );
            p.write( "\"" );
        }
        if ( jobID_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "", "JobID", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getJobID() ) ) );
            p.write( "\"" );
        }
        if ( impSchemType_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ImpSchemType", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getImpSchemType() ) ) );
            p.write( "\"" );
        }
        if ( numberOfPages_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberOfPages", p );
            p.write( "=\"" );
            p.write( URelaxer.getString( getNumberOfPages() ) );
            p.write( "\"" );
        }
        if ( standardPageSize_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "StandardPageSize", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getStandardPageSize() ) ) );
            p.write( "\"" );
        }
        if ( pageSize_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageSize", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getPageSize() ) ) );
            p.write( "\"" );
        }
        if ( bindingType_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BindingType", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getBindingType() ) ) );
            p.write( "\"" );
        }
        if ( creepSettingBindingSide_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepSetting_BindingSide", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getCreepSettingBindingSide() ) ) );
            p.write( "\"" );
        }
        if ( creepSettingJogEdge_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepSetting_jogEdge", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getCreepSettingJogEdge() ) ) );
            p.write( "\"" );
        }
        if ( tumbling_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Tumbling", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getTumbling() ) ) );
            p.write( "\"" );
        }
        if ( startFoldNumber_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "StartFoldNumber", p );
            p.write( "=\"" );
            p.write( URelaxer.getString( getStartFoldNumber() ) );
            p.write( "\"" );
        }
        if ( isFixedPageSize_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsFixedPageSize", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getIsFixedPageSize() ) ) );
            p.write( "\"" );
        }
        if ( pageProgress_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageProgress", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getPageProgress() ) ) );
            p.write( "\"" );
        }
        if ( isFreeProgressed_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsFreeProgressed", p );
            p.write( "=\"" );
            p.write( URelaxer.getString( getIsFreeProgressed() ) );
            p.write( "\"" );
        }
        if ( assemblyIDs_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "", "AssemblyIDs", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getAssemblyIDs() ) ) );
            p.write( "\"" );
        }
        if ( physicalSectionList_ != null ) {
            p.write( " " );
            rNSContext_.makeQName( "", "PhysicalSectionList", p );
            p.write( "=\"" );
            p.write( URelaxer.escapeAttrQuot( URelaxer.getString( getPhysicalSectionList() ) ) );
            p.write( "\"" );
        }
        // Children follow, each writing its own markup to the same Writer, in the fixed kind
        // order.
        p.write( ">" );
        {
            int n = assemblySection_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (AssemblySection) ( assemblySection_.get( _i ) ) ).makeTextElement( p );
            }
        }
        {
            int n = scrCreepSetting_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (ScrCreepSetting) ( scrCreepSetting_.get( _i ) ) ).makeTextElement( p );
            }
        }
        {
            int n = scrTumblingSetting_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (ScrTumblingSetting) ( scrTumblingSetting_.get( _i ) ) ).makeTextElement( p );
            }
        }
        {
            int n = pageList_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (PageList) ( pageList_.get( _i ) ) ).makeTextElement( p );
            }
        }
        {
            int n = pageAssignedList_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (PageAssignedList) ( pageAssignedList_.get( _i ) ) ).makeTextElement( p );
            }
        }
        p.write( "</" );
        URelaxer.makeQName( _prefix, "Assembly", p );
        p.write( ">" );
    }

    /**
     * PrintWriter variant. Its print methods do not throw IOException, so a write failure shows
     * only through the PrintWriter's checkError afterwards.
     */
    public void makeTextElement( PrintWriter p ) {
        String _prefix = rNSContext_.getPrefixByUri( "http://www.CIP4.org/JDFSchema_1_1" );
        p.print( "<" );
        URelaxer.makeQName( _prefix, "Assembly", p );
        rNSContext_.makeNSMappings( p );
        if ( ID_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "", "ID", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getID() ) ) );
            p.print( "\"" );
        }
        if ( attClass_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "", "Class", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getAttClass() ) ) );
            p.print( "\"" );
        }
        if ( sectionIDRef_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIDRef", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getSectionIDRef() ) ) );
            p.print( "\"" );
        }
        if ( comment_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Comment", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getComment() ) ) );
            p.print( "\"" );
        }
        if ( bindingSide_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "", "BindingSide", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getBindingSide() ) ) );
            p.print( "\"" );
        }
        if ( jogSide_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "", "JogSide", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getJogSide() ) ) );
            p.print( "\"" );
        }
        if ( order_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "", "Order", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getOrder() ) ) );
            p.print( "\"" );
        }
        if ( status_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "", "Status", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getStatus() ) ) );
            p.print( "\"" );
        }
        if ( jobID_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "", "JobID", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getJobID() ) ) );
            p.print( "\"" );
        }
        if ( impSchemType_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ImpSchemType", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getImpSchemType() ) ) );
            p.print( "\"" );
        }
        if ( numberOfPages_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberOfPages", p );
            p.print( "=\"" );
            p.print( URelaxer.getString( getNumberOfPages() ) );
            p.print( "\"" );
        }
        if ( standardPageSize_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "StandardPageSize", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getStandardPageSize() ) ) );
            p.print( "\"" );
        }
        if ( pageSize_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageSize", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getPageSize() ) ) );
            p.print( "\"" );
        }
        if ( bindingType_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BindingType", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getBindingType() ) ) );
            p.print( "\"" );
        }
        if ( creepSettingBindingSide_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepSetting_BindingSide", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getCreepSettingBindingSide() ) ) );
            p.print( "\"" );
        }
        if ( creepSettingJogEdge_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "CreepSetting_jogEdge", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getCreepSettingJogEdge() ) ) );
            p.print( "\"" );
        }
        if ( tumbling_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Tumbling", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getTumbling() ) ) );
            p.print( "\"" );
        }
        if ( startFoldNumber_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "StartFoldNumber", p );
            p.print( "=\"" );
            p.print( URelaxer.getString( getStartFoldNumber() ) );
            p.print( "\"" );
        }
        if ( isFixedPageSize_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsFixedPageSize", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getIsFixedPageSize() ) ) );
            p.print( "\"" );
        }
        if ( pageProgress_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageProgress", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getPageProgress() ) ) );
            p.print( "\"" );
        }
        if ( isFreeProgressed_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsFreeProgressed", p );
            p.print( "=\"" );
            p.print( URelaxer.getString( getIsFreeProgressed() ) );
            p.print( "\"" );
        }
        if ( assemblyIDs_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "", "AssemblyIDs", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getAssemblyIDs() ) ) );
            p.print( "\"" );
        }
        if ( physicalSectionList_ != null ) {
            p.print( " " );
            rNSContext_.makeQName( "", "PhysicalSectionList", p );
            p.print( "=\"" );
            p.print( URelaxer.escapeAttrQuot( URelaxer.getString( getPhysicalSectionList() ) ) );
            p.print( "\"" );
        }
        // Children follow in the same fixed kind order as the other two text writers.
        p.print( ">" );
        {
            int n = assemblySection_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (AssemblySection) ( assemblySection_.get( _i ) ) ).makeTextElement( p );
            }
        }
        {
            int n = scrCreepSetting_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (ScrCreepSetting) ( scrCreepSetting_.get( _i ) ) ).makeTextElement( p );
            }
        }
        {
            int n = scrTumblingSetting_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (ScrTumblingSetting) ( scrTumblingSetting_.get( _i ) ) ).makeTextElement( p );
            }
        }
        {
            int n = pageList_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (PageList) ( pageList_.get( _i ) ) ).makeTextElement( p );
            }
        }
        {
            int n = pageAssignedList_.size();
            for ( int _i = 0; _i < n; _i++ ) {
                ( (PageAssignedList) ( pageAssignedList_.get( _i ) ) ).makeTextElement( p );
            }
        }
        p.print( "</" );
        URelaxer.makeQName( _prefix, "Assembly", p );
        p.print( ">" );
    }

    /**
     * The three makeTextAttribute overloads write nothing; every attribute of this element is
     * written inside makeTextElement itself.
     */
    public void makeTextAttribute( StringBuffer p ) {
    }

    public void makeTextAttribute( Writer p ) throws IOException {
    }

    public void makeTextAttribute( PrintWriter p ) {
    }

    /**
     * String views of each attribute through URelaxer.getString. They go through the getters, so
     * BindingSide, Status and ImpSchemType report their defaults when absent.
     */
    public String getIDAsString() {
        return URelaxer.getString( getID() );
    }
    
    public String getAttClassAsString() {
        return URelaxer.getString( getAttClass() );
    }
    
    public String getSectionIDRefAsString() {
        return URelaxer.getString( getSectionIDRef() );
    }
    
    public String getCommentAsString() {
        return URelaxer.getString( getComment() );
    }
    
    public String getBindingSideAsString() {
        return URelaxer.getString( getBindingSide() );
    }
    
    public String getJogSideAsString() {
        return URelaxer.getString( getJogSide() );
    }
    
    public String getOrderAsString() {
        return URelaxer.getString( getOrder() );
    }
    
    public String getStatusAsString() {
        return URelaxer.getString( getStatus() );
    }
    
    public String getJobIDAsString() {
        return URelaxer.getString( getJobID() );
    }
    
    public String getImpSchemTypeAsString() {
        return URelaxer.getString( getImpSchemType() );
    }
    
    /**
     * Goes through getNumberOfPages(), so an absent value is reported from the default 0, not as
     * absent.
     */
    public String getNumberOfPagesAsString() {
        return URelaxer.getString( getNumberOfPages() );
    }
    
    public String getStandardPageSizeAsString() {
        return URelaxer.getString( getStandardPageSize() );
    }
    
    public String getPageSizeAsString() {
        return URelaxer.getString( getPageSize() );
    }
    
    
    public String getBindingTypeAsString() {
        return URelaxer.getString( getBindingType() );
    }
    

    public String getCreepSettingBindingSideAsString() {
        return URelaxer.getString( getCreepSettingBindingSide() );
    }
    
    public String getCreepSettingJogEdgeAsString() {
        return URelaxer.getString( getCreepSettingJogEdge() );
    }
    
    public String getTumblingAsString() {
        return URelaxer.getString( getTumbling() );
    }
    
    /**
     * Goes through getStartFoldNumber(), so an absent value is reported from the default -1.
     */
    public String getStartFoldNumberAsString() {
        return URelaxer.getString( getStartFoldNumber() );
    }
    
    public String getIsFixedPageSizeAsString() {
        return URelaxer.getString( getIsFixedPageSize() );
    }
    
    public String getPageProgressAsString() {
        return URelaxer.getString( getPageProgress() );
    }
    
    /**
     * Goes through getIsFreeProgressed(), so an absent flag is reported from false.
     */
    public String getIsFreeProgressedAsString() {
        return URelaxer.getString( getIsFreeProgressed() );
    }
    
    public String getAssemblyIDsAsString() {
        return URelaxer.getString( getAssemblyIDs() );
    }
    
    public String getPhysicalSectionListAsString() {
        return URelaxer.getString( getPhysicalSectionList() );
    }
    
    
    
    /**
     * Setters that take text. Most store p unchanged; the numeric and flag ones further down
     * convert it first.
     */
    public void setIDByString( String p ) {
        setID( p );
    }
    
    public void setAttClassByString( String p ) {
        setAttClass( p );
    }
    
    public void setSectionIDRefByString( String p ) {
        setSectionIDRef( p );
    }
    
    public void setCommentByString( String p ) {
        setComment( p );
    }
    
    public void setBindingSideByString( String p ) {
        setBindingSide( p );
    }
    
    public void setJogSideByString( String p ) {
        setJogSide( p );
    }
    
    public void setOrderByString( String p ) {
        setOrder( p );
    }
    
    public void setStatusByString( String p ) {
        setStatus( p );
    }
    
    public void setJobIDByString( String p ) {
        setJobID( p );
    }
    
    public void setImpSchemTypeByString( String p ) {
        setImpSchemType( p );
    }
    
    public void setNumberOfPagesByString( String p ) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-decimal text, and
        // the old value stays. Example: "12" stores 12, while "12.0" throws.
        setNumberOfPages( Integer.parseInt( p ) );
    }
    
    public void setStandardPageSizeByString( String p ) {
        setStandardPageSize( p );
    }
    
    public void setPageSizeByString( String p ) {
        setPageSize( p );
    }
    
    
    public void setBindingTypeByString( String p ) {
        setBindingType( p );
    }
    
    
    public void setCreepSettingBindingSideByString( String p ) {
        setCreepSettingBindingSide( p );
    }
    
    public void setCreepSettingJogEdgeByString( String p ) {
        setCreepSettingJogEdge( p );
    }
    
    public void setTumblingByString( String p ) {
        setTumbling( p );
    }
    
    public void setStartFoldNumberByString( String p ) {
        // Same parsing rule as setNumberOfPagesByString. Example: "-1" stores -1, which the plain
        // getter cannot tell from absence.
        setStartFoldNumber( Integer.parseInt( p ) );
    }
    
    public void setIsFixedPageSizeByString( String p ) {
        setIsFixedPageSize( p );
    }
    
    public void setPageProgressByString( String p ) {
        setPageProgress( p );
    }
    
    public void setIsFreeProgressedByString( String p ) {
        // new Boolean(String) is true only for "true" in any letter case. "TRUE" gives true;
        // "yes", "1" or null give false, and in every case the flag becomes present.
        setIsFreeProgressed( new Boolean( p ).booleanValue() );
    }
    
    public void setAssemblyIDsByString( String p ) {
        setAssemblyIDs( p );
    }
    
    public void setPhysicalSectionListByString( String p ) {
        setPhysicalSectionList( p );
    }
    
    
    /**
     * Returns the markup from makeTextDocument. If building it throws any exception, the result
     * falls back to Object.toString, which is the class name and identity hash code.
     */
    public String toString() {
        try {
            return makeTextDocument();
        }
        catch ( Exception e ) {
            // ignore
        }
        return super.toString();
    }
    
    
    
    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }
    
    /**
     * Called by a parent's add and set methods; nothing in this class clears it.
     */
    public final void rSetParentRNode( IRNode p ) {
        parentRNode_ = p;
    }
    
    /**
     * Collects every child from all five lists into one new array, in the same kind order the
     * writers use. The child objects are shared, not copied.
     */
    public IRNode[] rGetRNodes() {
        List _list = new ArrayList();
        _list.addAll( assemblySection_ );
        _list.addAll( scrCreepSetting_ );
        _list.addAll( scrTumblingSetting_ );
        _list.addAll( pageList_ );
        _list.addAll( pageAssignedList_ );
        return (IRNode[]) ( _list.toArray( new IRNode[_list.size()] ) );
    }

    
    
    /**
     * Tests whether p has the shape this class expects, without building an object or changing p.
     * The checks are: the Assembly name in the element namespace, ID and Class attributes,
     * children that fit the interleave with at least one AssemblySection, and nothing left over.
     */
    public static boolean isMatch( Element p ) {
        // Rejects any other element name or namespace before doing more work.
        if ( !URelaxer2.isTargetElement( p, "http://www.CIP4.org/JDFSchema_1_1", "Assembly" ) ) {
            return false;
        }
        RStack _stack = new RStack( p );
        {
            int _i = 0;
            // ID and Class are required here, although init accepts an element without them.
            if ( !URelaxer.hasAttributeHungry( _stack, "ID" ) ) {
                return false;
            }
        }
        {
            int _i = 1;
            if ( !URelaxer.hasAttributeHungry( _stack, "Class" ) ) {
                return false;
            }
        }
        {
            int _i = 1;
            // Uses the same slots and cardinalities as init, so an element accepted here is one
            // whose children init will take.
            RInterleave _interleave = new RInterleave( _stack );
            _interleave.addElementSlot( AssemblySection.class, "+" );
            _interleave.addElementSlot( ScrCreepSetting.class, "*" );
            _interleave.addElementSlot( ScrTumblingSetting.class, "*" );
            _interleave.addElementSlot( PageList.class, "*" );
            _interleave.addElementSlot( PageAssignedList.class, "*" );
            
            if ( _interleave.isMatch() ) {
            }
            else {
                return false;
            }
        }
        {
            int _i = 1;
            // After the attribute and child checks have run on the same stack, the stack must
            // report isEmptyElement; otherwise the element is rejected.
            if ( !_stack.isEmptyElement() ) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Looks at the top element without removing it; an empty stack gives false.
     */
    public static boolean isMatch( RStack p ) {
        Element _element = p.peekElement();
        if ( _element == null ) {
            return false;
        }
        return isMatch( _element );
    }
    
    /**
     * Like isMatch(RStack), but pops the element when it matches and leaves the stack untouched
     * otherwise. The popped element is not read, so to build an object, use isMatch(RStack)
     * followed by the RStack constructor, which does the popping.
     */
    public static boolean isMatchHungry( RStack p ) {
        Element _element = p.peekElement();
        if ( _element == null ) {
            return false;
        }
        if ( isMatch( _element ) ) {
            p.popElement();
            return true;
        }
        return false;
    }
    
    
}
