/*
 * Holds a MediaList element: two optional string attributes, Params and LatestID, and an ordered
 * list of RlxMedia children. Every input form is parsed by UJAXP into a Document. Its root element
 * goes to init, which reads both attributes and then builds media while RlxMedia.isMatch accepts
 * the next child on an RStack built from that element. makeElement and the makeTextElement
 * overloads reverse this: attributes first, skipping any that are null, then each media entry in
 * list order. clone and the copy constructor give deep copies, and the static isMatch methods
 * check an element's shape without building anything.
 */
package jp.co.pelvalix.egleg.rlx.mediadb;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Serializable and Cloneable; clone gives a copy whose media entries are cloned and whose
 * attribute strings are shared.
 */
public  class RlxMediaList   implements Serializable,Cloneable {

    /**
	 * Params
	 */
	private  String params_ ;

    /**
	 * LatestID
	 */
	private  String latestID_ ;

    /**
	 * Media
	 */
	private  java.util.List media_ = new  java.util.ArrayList();

    /**
	 * Constructor
	 */
	public RlxMediaList() {
		// Only this constructor starts the attributes as empty strings; the other constructors
		// take them from their source, so they hold whatever the source or
		// URelaxer.getAttributePropertyAsString gives.
		params_ = "";
		latestID_ = "";
	}

    /**
	 * Constructor
	 */
	public RlxMediaList(RlxMediaList value) {
        setup(value);
	}

    /**
	 * Constructor
	 */
	public RlxMediaList(RStack stack) {
        // Consumes the next element from the caller's stack and reads it as this list.
        setup(stack);
	}

    /**
	 * Constructor
	 */
	public RlxMediaList(Document doc) {
        setup(doc.getDocumentElement());
	}

    /**
	 * Constructor
	 */
	public RlxMediaList(Element element) {
        setup(element);
	}

    /**
	 * Constructor
	 */
	public RlxMediaList(java.io.File cfile) throws java.io.IOException,SAXException,ParserConfigurationException {
        setup(cfile);
	}

    /**
	 * Constructor
	 */
	public RlxMediaList(String urlString) throws java.io.IOException,SAXException,ParserConfigurationException {
        setup(urlString);
	}

    /**
	 * Constructor
	 */
	public RlxMediaList(java.net.URL url) throws java.io.IOException,SAXException,ParserConfigurationException {
        setup(url);
	}

    /**
	 * Constructor
	 */
	public RlxMediaList(java.io.InputStream in) throws java.io.IOException,SAXException,ParserConfigurationException {
        setup(in);
	}

    /**
	 * Constructor
	 */
	public RlxMediaList(InputSource in) throws java.io.IOException,SAXException,ParserConfigurationException {
        setup(in);
	}

    /**
	 * Constructor
	 */
	public RlxMediaList(java.io.Reader reader) throws java.io.IOException,SAXException,ParserConfigurationException {
        setup(reader);
	}

    /**
     * setup from RlxMediaList
	 */
	public void setup( RlxMediaList value ) {
        // Strings are immutable, so sharing the attribute values is enough; media entries are
        // cloned so edits to one list's media do not reach the other.
        setParams( value.getParams() );
        setLatestID( value.getLatestID() );
        media_.clear();
        int size = value.media_.size();
        for( int i = 0; i < size; i++ )
            addMedia((RlxMedia)value.getMedia( i ).clone());
	}

    /**
     * setup from DOM document
	 */
	public void setup(Document doc) {
        setup( doc.getDocumentElement() );
	}

    /**
     * setup from DOM element
	 */
	public void setup(Element element) {
        init( element );
	}

    /**
     * setup from RStack
	 */
	public void setup(RStack stack) {
        // Pops exactly one element so the caller's stack moves past this list; its children are
        // read separately in init.
        Element element = stack.popElement();
        init( element );
	}

    /**
     * init from DOM element
	 */
	private void init(Element element) {
        RStack stack = new RStack( element );
        // Attributes are read straight from the element, not from the stack, so reading them
        // consumes no children.
        params_ = URelaxer.getAttributePropertyAsString( element , "Params" );
        latestID_ = URelaxer.getAttributePropertyAsString( element , "LatestID" );
        // Clearing before the loop makes a repeated setup replace the earlier media instead of
        // adding to them.
        media_.clear();

        while( RlxMedia.isMatch( stack ) )
            addMedia( new RlxMedia(stack) );
	}

    // deep copy via the copy constructor
    public Object clone() {
        return new RlxMediaList(this);    
    }

	// Node.appendChild Element
	public void makeElement(Node parent) {
        Document doc;
        // Uses the Document itself when it is the parent, otherwise the parent's owner document,
        // so the element is created in the document it joins.
        if( parent instanceof Document )
            doc = (Document)parent;
        else
            doc = parent.getOwnerDocument();
        Element element = doc.createElement("MediaList");

        // Attributes are set only for non-null fields, so a field set to null disappears from the
        // element.
        if( params_ != null )
            URelaxer.setAttributePropertyByString( element , "Params" , params_ );
        if( latestID_ != null )
            URelaxer.setAttributePropertyByString( element , "LatestID" , latestID_ );

        {
            // Media are appended under the new element in list order before it is attached to the
            // parent.
            int size = media_.size();
            for( int i = 0; i < size; i++ ) {
                RlxMedia value = (RlxMedia)media_.get( i );
                value.makeElement( element );
            }
        }
        parent.appendChild(element);
    }

    /**
     * setup from xml file
	 */
	public void setup(java.io.File cfile) throws java.io.IOException,SAXException,ParserConfigurationException {
        // The file is turned into a URL and read through the URL overload; parse and I/O errors
        // propagate.
        setup(cfile.toURL());
	}

    /**
     * setup from Uri string
	 */
	public void setup(String urlString) throws java.io.IOException,SAXException,ParserConfigurationException {
        // Each stream-style overload parses into a Document with UJAXP and then reads its root
        // element.
        setup(UJAXP.getDocument(urlString,0));
	}

    /**
     * setup from url
	 */
	public void setup(java.net.URL url) throws java.io.IOException,SAXException,ParserConfigurationException {
        setup(UJAXP.getDocument(url,0));
	}

    /**
     * setup from InputStream
	 */
	public void setup(java.io.InputStream in) throws java.io.IOException,SAXException,ParserConfigurationException {
        setup(UJAXP.getDocument(in,0));
	}

    /**
     * setup from InputSource
	 */
	public void setup(InputSource source) throws java.io.IOException,SAXException,ParserConfigurationException {
        setup(UJAXP.getDocument(source,0));
	}

    /**
     * setup from Reader
	 */
	public void setup(java.io.Reader reader) throws java.io.IOException,SAXException,ParserConfigurationException {
        setup(UJAXP.getDocument(reader,0));
	}

    /**
     * Generate DOM
	 */
	public Document makeDocument() throws ParserConfigurationException {
        // Builds a new Document whose root element is this list.
        Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
	}

	public final String getParams() {
		return params_;
	}

	/**
	 * No checks are made; null is accepted and removes Params from output.
	 */
	public final void setParams(String value) {
		params_ = value;
	}

	public final String getLatestID() {
		return latestID_;
	}

	public final void setLatestID(String value) {
		latestID_ = value;
	}

	public final RlxMedia[] getMedia() {
        // Returns a new array sized to the list; changing the array leaves the list alone, but the
        // RlxMedia objects are shared.
        RlxMedia[] array = new RlxMedia[media_.size()];
        return (RlxMedia[])media_.toArray(array);
	}

	public final void setMedia(RlxMedia[] value) {
        // Replaces all media with the array's entries in order, storing the same objects.
        media_.clear();
        for( int i = 0; i < value.length; i++ )
            addMedia(value[i]);
	}

	public final void setMedia(RlxMedia value) {
        media_.clear();
        addMedia(value);
	}

	public final void addMedia(RlxMedia value) {
        media_.add(value);
	}

	public final void addMedia(RlxMedia[] value) {
        for( int i = 0; i < value.length; i++ )
            addMedia(value[i]);
	}

	public final int sizeMedia() {
        return media_.size();
	}

	public final RlxMedia getMedia(int idx) {
        return (RlxMedia)media_.get( idx );
	}

	public final void setMedia(int idx , RlxMedia value) {
        // idx must be within 0 to size-1, otherwise ArrayList throws IndexOutOfBoundsException.
        media_.set( idx , value );
	}

	public final void addMedia(int idx, RlxMedia value) {
        // idx may equal the size, which appends at the end.
        media_.add(idx, value);
	}

	public final void removeMedia(int idx) {
        media_.remove(idx);
	}

	public final void removeMedia(RlxMedia value) {
        // Removes the first entry equal to value, if any; nothing happens when it is absent.
        media_.remove(value);
	}

	public final void clearMedia(){
        media_.clear();
	}

	// TextNode XML document
	public String makeTextDocument() {
        // With both attributes null and no media this gives <MediaList></MediaList>.
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
	}

	// TextNode XML Element
	public void makeTextElement(StringBuffer buffer) {
        buffer.append("<");
        buffer.append("MediaList");
        // Each non-null attribute is converted by URelaxer.getString, quote-escaped and written
        // inside double quotes before the tag closes; null attributes are skipped.
        if( params_ != null ) {
            buffer.append(" Params=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getParams())));
            buffer.append("\"");
        }
        if( latestID_ != null ) {
            buffer.append(" LatestID=\"");
            buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLatestID())));
            buffer.append("\"");
        }
        buffer.append(">");
        int size0;
        RlxMedia value0;

        // Media text follows the open tag in list order, each entry writing its own element.
        size0 = media_.size();
        for( int idx0 = 0; idx0 < size0; idx0++ ) {
            value0 = (RlxMedia)media_.get( idx0 );
            value0.makeTextElement(buffer);
        }

        buffer.append("</");
        buffer.append("MediaList");
        buffer.append(">");
	}

	// TextNode XML Element
	public void makeTextElement(Writer buffer) throws IOException {
        // Same output as the StringBuffer form, streamed to a Writer; write failures propagate as
        // IOException.
        buffer.write("<");
        buffer.write("MediaList");
        if( params_ != null ) {
            buffer.write(" Params=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getParams())));
            buffer.write("\"");
        }
        if( latestID_ != null ) {
            buffer.write(" LatestID=\"");
            buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLatestID())));
            buffer.write("\"");
        }
        buffer.write(">");
        int size0;
        RlxMedia value0;

        size0 = media_.size();
        for( int idx0 = 0; idx0 < size0; idx0++ ) {
            value0 = (RlxMedia)media_.get( idx0 );
            value0.makeTextElement(buffer);
        }

        buffer.write("</");
        buffer.write("MediaList");
        buffer.write(">");
	}

	// TextNode XML Element
	public void makeTextElement(PrintWriter buffer) {
        // PrintWriter form; PrintWriter does not throw on write errors, so a caller has to check
        // its error state.
        buffer.print("<");
        buffer.print("MediaList");
        if( params_ != null ) {
            buffer.print(" Params=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getParams())));
            buffer.print("\"");
        }
        if( latestID_ != null ) {
            buffer.print(" LatestID=\"");
            buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLatestID())));
            buffer.print("\"");
        }
        buffer.print(">");
        int size0;
        RlxMedia value0;

        size0 = media_.size();
        for( int idx0 = 0; idx0 < size0; idx0++ ) {
            value0 = (RlxMedia)media_.get( idx0 );
            value0.makeTextElement(buffer);
        }

        buffer.print("</");
        buffer.print("MediaList");
        buffer.print(">");
	}

    /**
     * Writes nothing; the attributes are written inline by makeTextElement instead.
     */
    public void makeTextAttribute(StringBuffer buffer) {
    }

    public void makeTextAttribute(Writer buffer) throws IOException {
    }

    public void makeTextAttribute(PrintWriter buffer) {
    }

	public String getParamsAsString() {
        // Returns Params passed through URelaxer.getString, the same conversion used when the
        // attribute is written as text.
        return URelaxer.getString(getParams());
    }

	public String getLatestIDAsString() {
        return URelaxer.getString(getLatestID());
    }

	public void setParamsByString(String value) {
        // Stores the string as given, with no conversion, so it matches setParams.
        setParams(value);
    }

	public void setLatestIDByString(String value) {
        setLatestID(value);
    }

	public String toString() {
        try {
            // If building the text throws, Object.toString is returned instead of the exception.
            return makeTextDocument();
        }
        catch( Exception e ) {
            return super.toString();
        }
	}

    // match for RlxMediaList with element
	public static boolean isMatch(Element element) {

        // check for name
        if( ! URelaxer.isTargetElement( element , "MediaList" ) )
            return false;

        // Children are scanned on a new stack, so the check consumes nothing from the caller; the
        // attributes are not checked here.
        RStack target = new RStack( element );
        
        // verify#1 media
        {
            boolean $match$ = false;
            // Greedily consumes every leading child that RlxMedia accepts; no media at all is
            // still a match.
            while( RlxMedia.isMatchHungry( target ) )
                $match$ = true;
        }

        // Any child left after the media means the element does not fit, so it is rejected.
        if( ! target.isEmptyElement() )
            return false;

        return true;
	}

    // match for RlxMediaList on top of RStack
	public static boolean isMatch(RStack stack) {
        Element element = stack.peekElement();
        // An exhausted stack has no head element and never matches.
        if( element == null )
            return false;
        return isMatch(element);
	}

    // match for RlxMediaList on top of RStack, popping it on success
	public static boolean isMatchHungry(RStack stack) {
        Element element = stack.peekElement();
        if( element == null )
            return false;
        if( isMatch( element ) ) {
            // Popped only on success, so callers can loop over siblings until one stops matching.
            stack.popElement();
            return true;
        }
        return false;
	}
}
