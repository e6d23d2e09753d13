/*
 * Holds an ordered list of RlxMediaGroup objects and converts it to and from a MediaGroupList XML
 * element. Each input overload (file, URL string, URL, stream, InputSource, reader) is parsed by
 * UJAXP into a Document. Its root element goes to init, which reads the element's children from an
 * RStack and builds groups while RlxMediaGroup.isMatch accepts the next one. Output goes to a DOM
 * tree through makeElement and makeDocument, or to text through the makeTextElement overloads, and
 * each group writes its own part in list order. The static isMatch methods check whether an
 * element has this shape without building an object.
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
 * Serializable and Cloneable; clone returns a deep copy in which every group is cloned.
 */
public  class RlxMediaGroupList   implements Serializable,Cloneable {

    /**
	 * mediaGroup
	 */
	private  java.util.List mediaGroup_ = new  java.util.ArrayList();

    /**
	 * Constructor
	 */
	public RlxMediaGroupList() {
	}

    /**
	 * Constructor
	 */
	public RlxMediaGroupList(RlxMediaGroupList value) {
        // Copy constructor: the new list holds clones of the source's groups, not the same
        // objects.
        setup(value);
	}

    /**
	 * Constructor
	 */
	public RlxMediaGroupList(RStack stack) {
        // Consumes the next element from the caller's stack and reads it as this list.
        setup(stack);
	}

    /**
	 * Constructor
	 */
	public RlxMediaGroupList(Document doc) {
        setup(doc.getDocumentElement());
	}

    /**
	 * Constructor
	 */
	public RlxMediaGroupList(Element element) {
        setup(element);
	}

    /**
	 * Constructor
	 */
	public RlxMediaGroupList(java.io.File cfile) throws java.io.IOException,SAXException,ParserConfigurationException {
        // Reads and parses the file; I/O, SAX and parser configuration errors propagate to the
        // caller.
        setup(cfile);
	}

    /**
	 * Constructor
	 */
	public RlxMediaGroupList(String urlString) throws java.io.IOException,SAXException,ParserConfigurationException {
        setup(urlString);
	}

    /**
	 * Constructor
	 */
	public RlxMediaGroupList(java.net.URL url) throws java.io.IOException,SAXException,ParserConfigurationException {
        setup(url);
	}

    /**
	 * Constructor
	 */
	public RlxMediaGroupList(java.io.InputStream in) throws java.io.IOException,SAXException,ParserConfigurationException {
        setup(in);
	}

    /**
	 * Constructor
	 */
	public RlxMediaGroupList(InputSource in) throws java.io.IOException,SAXException,ParserConfigurationException {
        setup(in);
	}

    /**
	 * Constructor
	 */
	public RlxMediaGroupList(java.io.Reader reader) throws java.io.IOException,SAXException,ParserConfigurationException {
        setup(reader);
	}

    /**
     * setup from RlxMediaGroupList
	 */
	public void setup( RlxMediaGroupList value ) {
        // Clearing first makes setup replace any existing content instead of appending to it; each
        // group is cloned so later edits to one list's groups do not show up in the other.
        mediaGroup_.clear();
        int size = value.mediaGroup_.size();
        for( int i = 0; i < size; i++ )
            addMediaGroup((RlxMediaGroup)value.getMediaGroup( i ).clone());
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
        // Pops exactly one element, so the caller's stack moves past this list; the element's
        // children are then read from a new stack in init.
        Element element = stack.popElement();
        init( element );
	}

    /**
     * init from DOM element
	 */
	private void init(Element element) {
        // Children are read from a stack built on this element, separate from any stack the caller
        // holds.
        RStack stack = new RStack( element );
        // Clearing before the loop means a second setup call replaces the earlier groups.
        mediaGroup_.clear();

        while( RlxMediaGroup.isMatch( stack ) )
            addMediaGroup( new RlxMediaGroup(stack) );
	}

    // deep copy via the copy constructor
    public Object clone() {
        return new RlxMediaGroupList(this);    
    }

	// Node.appendChild Element
	public void makeElement(Node parent) {
        Document doc;
        // When the parent is itself the Document it creates the element; otherwise the parent's
        // owner document does, so the new element belongs to the document it is appended to.
        if( parent instanceof Document )
            doc = (Document)parent;
        else
            doc = parent.getOwnerDocument();
        Element element = doc.createElement("MediaGroupList");

        {
            // Groups are added to the new element in list order before the element is attached to
            // the parent.
            int size = mediaGroup_.size();
            for( int i = 0; i < size; i++ ) {
                RlxMediaGroup value = (RlxMediaGroup)mediaGroup_.get( i );
                value.makeElement( element );
            }
        }
        parent.appendChild(element);
    }

    /**
     * setup from xml file
	 */
	public void setup(java.io.File cfile) throws java.io.IOException,SAXException,ParserConfigurationException {
        // The file is turned into a URL and read through the URL overload.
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

	public final RlxMediaGroup[] getMediaGroup() {
        // Returns a new array sized to the list, so changing the array does not change the list,
        // but the group objects in it are shared.
        RlxMediaGroup[] array = new RlxMediaGroup[mediaGroup_.size()];
        return (RlxMediaGroup[])mediaGroup_.toArray(array);
	}

	public final void setMediaGroup(RlxMediaGroup[] value) {
        // Replaces all content with the array's groups in order; the group objects themselves are
        // stored, not copies.
        mediaGroup_.clear();
        for( int i = 0; i < value.length; i++ )
            addMediaGroup(value[i]);
	}

	public final void setMediaGroup(RlxMediaGroup value) {
        // Replaces the whole list with this one group.
        mediaGroup_.clear();
        addMediaGroup(value);
	}

	public final void addMediaGroup(RlxMediaGroup value) {
        mediaGroup_.add(value);
	}

	public final void addMediaGroup(RlxMediaGroup[] value) {
        for( int i = 0; i < value.length; i++ )
            addMediaGroup(value[i]);
	}

	public final int sizeMediaGroup() {
        return mediaGroup_.size();
	}

	public final RlxMediaGroup getMediaGroup(int idx) {
        return (RlxMediaGroup)mediaGroup_.get( idx );
	}

	public final void setMediaGroup(int idx , RlxMediaGroup value) {
        // Replaces the group at idx; idx must be within 0 to size-1 or ArrayList throws
        // IndexOutOfBoundsException.
        mediaGroup_.set( idx , value );
	}

	public final void addMediaGroup(int idx, RlxMediaGroup value) {
        // Inserts at idx and shifts later groups right; idx may equal the size to append at the
        // end.
        mediaGroup_.add(idx, value);
	}

	public final void removeMediaGroup(int idx) {
        mediaGroup_.remove(idx);
	}

	public final void removeMediaGroup(RlxMediaGroup value) {
        // Removes the first group equal to value, if any; nothing happens when it is absent.
        mediaGroup_.remove(value);
	}

	public final void clearMediaGroup(){
        mediaGroup_.clear();
	}

	// TextNode XML document
	public String makeTextDocument() {
        // For a list with no groups the result is <MediaGroupList></MediaGroupList>.
        StringBuffer buffer = new StringBuffer();
        makeTextElement(buffer);
        return new String(buffer);
	}

	// TextNode XML Element
	public void makeTextElement(StringBuffer buffer) {
        // This element has no attributes, so the open tag is closed at once and each group appends
        // its own text between the tags in list order.
        buffer.append("<");
        buffer.append("MediaGroupList");
        buffer.append(">");
        int size0;
        RlxMediaGroup value0;

        size0 = mediaGroup_.size();
        for( int idx0 = 0; idx0 < size0; idx0++ ) {
            value0 = (RlxMediaGroup)mediaGroup_.get( idx0 );
            value0.makeTextElement(buffer);
        }

        buffer.append("</");
        buffer.append("MediaGroupList");
        buffer.append(">");
	}

	// TextNode XML Element
	public void makeTextElement(Writer buffer) throws IOException {
        // Same output as the StringBuffer form, but streamed to a Writer; write failures propagate
        // as IOException.
        buffer.write("<");
        buffer.write("MediaGroupList");
        buffer.write(">");
        int size0;
        RlxMediaGroup value0;

        size0 = mediaGroup_.size();
        for( int idx0 = 0; idx0 < size0; idx0++ ) {
            value0 = (RlxMediaGroup)mediaGroup_.get( idx0 );
            value0.makeTextElement(buffer);
        }

        buffer.write("</");
        buffer.write("MediaGroupList");
        buffer.write(">");
	}

	// TextNode XML Element
	public void makeTextElement(PrintWriter buffer) {
        // PrintWriter form; PrintWriter does not throw on write errors, so a caller has to check
        // its error state.
        buffer.print("<");
        buffer.print("MediaGroupList");
        buffer.print(">");
        int size0;
        RlxMediaGroup value0;

        size0 = mediaGroup_.size();
        for( int idx0 = 0; idx0 < size0; idx0++ ) {
            value0 = (RlxMediaGroup)mediaGroup_.get( idx0 );
            value0.makeTextElement(buffer);
        }

        buffer.print("</");
        buffer.print("MediaGroupList");
        buffer.print(">");
	}

    /**
     * Writes nothing, since this element carries no attributes.
     */
    public void makeTextAttribute(StringBuffer buffer) {
    }

    public void makeTextAttribute(Writer buffer) throws IOException {
    }

    public void makeTextAttribute(PrintWriter buffer) {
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

    // match for RlxMediaGroupList with element
	public static boolean isMatch(Element element) {

        // check for name
        if( ! URelaxer.isTargetElement( element , "MediaGroupList" ) )
            return false;

        // Children are scanned on a new stack, so the check consumes nothing from the caller.
        RStack target = new RStack( element );
        
        // verify#1 mediaGroup
        {
            boolean $match$ = false;
            // Greedily consumes every leading child that RlxMediaGroup accepts; zero groups still
            // counts as a match.
            while( RlxMediaGroup.isMatchHungry( target ) )
                $match$ = true;
        }

        // Any child left after the groups means the element does not fit this shape, so it is
        // rejected.
        if( ! target.isEmptyElement() )
            return false;

        return true;
	}

    // match for RlxMediaGroupList on top of RStack
	public static boolean isMatch(RStack stack) {
        Element element = stack.peekElement();
        // An exhausted stack has no head element and never matches.
        if( element == null )
            return false;
        return isMatch(element);
	}

    // match for RlxMediaGroupList on top of RStack, popping it on success
	public static boolean isMatchHungry(RStack stack) {
        Element element = stack.peekElement();
        if( element == null )
            return false;
        if( isMatch( element ) ) {
            // The element is popped only on success, so callers can loop until the next sibling
            // stops matching.
            stack.popElement();
            return true;
        }
        return false;
	}
}
