/*
 * Maps a JmfRecord XML element to an object and back: six string attributes plus an ordered list
 * of JMF children. Input arrives as a file, URI, URL, stream, source, reader, DOM document,
 * element or RStack, and every path ends in init, which reads the attributes and then builds JMF
 * objects from the element's children. Output is a DOM element through makeElement, or markup text
 * through one of the three makeTextElement variants, which write the same attributes in the same
 * order. The static isMatch methods check an element's shape without building an object, and JMF
 * supplies the same parsing, matching and writing calls for each child.
 */
package jp.co.pelvalix.equios.job.server.mis.rlx.resourceResult;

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

public class JmfRecord implements Serializable,Cloneable
{
	/**
	 * Attribute fields start as empty strings, not null, so a fresh record writes all six
	 * attributes with empty values; only a null set through a setter drops an attribute from
	 * output.
	 */
	private String amount_ = "";
	private String finalImagingSelected_ = "";
	private String ID_ = "";
	private String mediaCount_ = "";
	private String proofImagingSelected_ = "";
	private String timeStamp_ = "";
	/**
	 * Raw list of JMF objects in document order; each read casts the entry back to JMF.
	 */
	private List JMF_ = new ArrayList();

	public JmfRecord()
	{
	}

	public JmfRecord( JmfRecord b )
	{
		setup( b );
	}

	public JmfRecord( RStack s )
	{
		setup( s );
	}

	public JmfRecord( Document d )
	{
		setup( d );
	}

	public JmfRecord( Element e )
	{
		setup( e );
	}

	public JmfRecord( File f ) throws IOException , SAXException , ParserConfigurationException
	{
		setup( f );
	}

	public JmfRecord( String uri ) throws IOException , SAXException , ParserConfigurationException
	{
		setup( uri );
	}

	public JmfRecord( URL url ) throws IOException , SAXException , ParserConfigurationException
	{
		setup( url );
	}

	public JmfRecord( InputStream is ) throws IOException , SAXException , ParserConfigurationException
	{
		setup( is );
	}

	public JmfRecord( InputSource is ) throws IOException , SAXException , ParserConfigurationException
	{
		setup( is );
	}

	public JmfRecord( Reader r ) throws IOException , SAXException , ParserConfigurationException
	{
		setup( r );
	}

	/**
	 * Copies another record: the strings are shared because they are immutable, but each JMF is
	 * cloned, so later edits to the copy's children do not reach the source.
	 */
	public void setup( JmfRecord b )
	{
		setAmount( b.getAmount() );
		setFinalImagingSelected( b.getFinalImagingSelected() );
		setID( b.getID() );
		setMediaCount( b.getMediaCount() );
		setProofImagingSelected( b.getProofImagingSelected() );
		setTimeStamp( b.getTimeStamp() );
		JMF_.clear();
		{
			for ( int i0 = 0,i0max = b.JMF_.size(); i0 < i0max ; i0++ )
			{
				addJMF( (JMF)(b.getJMF( i0 )).clone() );
			}
		}
	}

	public void setup( Document d )
	{
		setup( d.getDocumentElement() );
	}

	public void setup( Element e )
	{
		init( e );
	}

	/**
	 * Consumes the top element of the caller's stack, so a parent parser can call this and then go
	 * on to its next sibling.
	 */
	public void setup( RStack s )
	{
		init( s.popElement() );
	}

	/**
	 * Attributes are read first; then the children are walked through a fresh RStack over e.
	 */
	private void init( Element e )
	{
		RStack s = new RStack( e );
		amount_ = URelaxer.getAttributePropertyAsString( e , "Amount" );
		finalImagingSelected_ = URelaxer.getAttributePropertyAsString( e , "FinalImagingSelected" );
		ID_ = URelaxer.getAttributePropertyAsString( e , "ID" );
		mediaCount_ = URelaxer.getAttributePropertyAsString( e , "MediaCount" );
		proofImagingSelected_ = URelaxer.getAttributePropertyAsString( e , "ProofImagingSelected" );
		timeStamp_ = URelaxer.getAttributePropertyAsString( e , "TimeStamp" );
		JMF_.clear();
		{
			// The loop ends only because building a JMF from s takes the matched element off the
			// stack; if it did not, JMF.isMatch would keep matching the same element.
			while( JMF.isMatch( s ) )
			{
				addJMF( new JMF( s ) );
			}
		}
	}

	public Object clone()
	{
		return new JmfRecord( this );
	}

	/**
	 * n may be a Document, which then gets the new element as its root, or any node in a document,
	 * which gets it as its last child. The element is created through the owning document because
	 * DOM nodes cannot be moved between documents.
	 */
	public void makeElement( Node n )
	{
		Document d;
		if ( n instanceof Document )
		{
			d = (Document)n;
		}
		else
		{
			d = n.getOwnerDocument();
		}
		Element e = d.createElement( "JmfRecord" );
		if ( amount_ != null )
		{
			URelaxer.setAttributePropertyByString( e , "Amount" , amount_ );
		}
		if ( finalImagingSelected_ != null )
		{
			URelaxer.setAttributePropertyByString( e , "FinalImagingSelected" , finalImagingSelected_ );
		}
		if ( ID_ != null )
		{
			URelaxer.setAttributePropertyByString( e , "ID" , ID_ );
		}
		if ( mediaCount_ != null )
		{
			URelaxer.setAttributePropertyByString( e , "MediaCount" , mediaCount_ );
		}
		if ( proofImagingSelected_ != null )
		{
			URelaxer.setAttributePropertyByString( e , "ProofImagingSelected" , proofImagingSelected_ );
		}
		if ( timeStamp_ != null )
		{
			URelaxer.setAttributePropertyByString( e , "TimeStamp" , timeStamp_ );
		}
		{
			// Each JMF appends its own element under e, so the output keeps the list order.
			for ( int i0 = 0,i0max = JMF_.size(); i0 < i0max ; i0++ )
			{
				((JMF)JMF_.get( i0 )).makeElement( e );
			}
		}
		n.appendChild( e );
	}

	public void setup( File f ) throws IOException , SAXException , ParserConfigurationException
	{
		setup( f.toURL() );
	}

	public void setup( String uri ) throws IOException , SAXException , ParserConfigurationException
	{
		// All parsing overloads hand the parsed document to setup(Document), which starts from its
		// root element.
		setup( UJAXP.getDocument( uri , 0 ) );
	}

	public void setup( URL url ) throws IOException , SAXException , ParserConfigurationException
	{
		setup( UJAXP.getDocument( url , 0 ) );
	}

	public void setup( InputStream is ) throws IOException , SAXException , ParserConfigurationException
	{
		setup( UJAXP.getDocument( is , 0 ) );
	}

	public void setup( InputSource is ) throws IOException , SAXException , ParserConfigurationException
	{
		setup( UJAXP.getDocument( is , 0 ) );
	}

	public void setup( Reader r ) throws IOException , SAXException , ParserConfigurationException
	{
		setup( UJAXP.getDocument( r , 0 ) );
	}

	/**
	 * Builds a new empty document and makes this record its root element.
	 */
	public Document makeDocument() throws ParserConfigurationException
	{
		Document d = UJAXP.makeDocument();
		makeElement( d );
		return d;
	}

	public final String getAmount()
	{
		return amount_;
	}
	public final void setAmount( String v )
	{
		amount_ = v;
	}
	public final String getFinalImagingSelected()
	{
		return finalImagingSelected_;
	}
	public final void setFinalImagingSelected( String v )
	{
		finalImagingSelected_ = v;
	}
	public final String getID()
	{
		return ID_;
	}
	public final void setID( String v )
	{
		ID_ = v;
	}
	public final String getMediaCount()
	{
		return mediaCount_;
	}
	public final void setMediaCount( String v )
	{
		mediaCount_ = v;
	}
	public final String getProofImagingSelected()
	{
		return proofImagingSelected_;
	}
	public final void setProofImagingSelected( String v )
	{
		proofImagingSelected_ = v;
	}
	public final String getTimeStamp()
	{
		return timeStamp_;
	}
	public final void setTimeStamp( String v )
	{
		timeStamp_ = v;
	}

	/**
	 * Returns a new array on each call, but it holds the same JMF objects as the list, so changing
	 * an entry changes this record.
	 */
	public final JMF [] getJMF()
	{
		JMF [] r = new JMF[JMF_.size()];
		return (JMF[])(JMF_.toArray( r ));
	}

	/**
	 * Replaces the whole list with the array's entries, in the array's order.
	 */
	public final void setJMF( JMF [] a )
	{
		JMF_.clear();
		{
			for ( int i0 = 0,i0max = a.length; i0 < i0max ; i0++ )
			{
				addJMF( a[i0] );
			}
		}
	}

	/**
	 * Leaves exactly one child, v.
	 */
	public final void setJMF( JMF v )
	{
		JMF_.clear();
		addJMF( v );
	}

	public final void addJMF( JMF v )
	{
		JMF_.add( v );
	}

	public final void addJMF( JMF [] a )
	{
		{
			for ( int i0 = 0,i0max = a.length; i0 < i0max ; i0++ )
			{
				addJMF( a[i0] );
			}
		}
	}

	public final int sizeJMF()
	{
		return JMF_.size();
	}

	public final JMF getJMF( int i0 )
	{
		return (JMF)JMF_.get( i0 );
	}

	/**
	 * Index-based calls act directly on the list, so an index outside 0..size-1 throws
	 * IndexOutOfBoundsException (the add at index also accepts size).
	 */
	public final void setJMF( int i0 , JMF v )
	{
		JMF_.set( i0 , v );
	}

	public final void addJMF( int i0 , JMF v )
	{
		JMF_.add( i0 , v );
	}

	public final void removeJMF( int i0 )
	{
		JMF_.remove( i0 );
	}

	/**
	 * Removes only the first entry equal to v, using JMF's equals.
	 */
	public final void removeJMF( JMF v )
	{
		JMF_.remove( v );
	}

	public final void clearJMF()
	{
		JMF_.clear();
	}

	public String makeTextDocument()
	{
		StringBuffer b = new StringBuffer();
		makeTextElement( b );
		return new String ( b );
	}

	/**
	 * Writes the record as markup text. Null attributes are skipped, values are passed through
	 * escapeAttrQuot, and the element is always written with separate open and close tags. For
	 * example, Amount "3", all other attributes null and no children gives <JmfRecord
	 * Amount="3"></JmfRecord>.
	 */
	public void makeTextElement( StringBuffer b )
	{
		b.append( "<JmfRecord" );
		{
			if ( amount_ != null )
			{
				b.append( " Amount=\"" );
				b.append( URelaxer.escapeAttrQuot( URelaxer.getString( getAmount() ) ) );
				b.append( "\"" );
			}
		}
		{
			if ( finalImagingSelected_ != null )
			{
				b.append( " FinalImagingSelected=\"" );
				b.append( URelaxer.escapeAttrQuot( URelaxer.getString( getFinalImagingSelected() ) ) );
				b.append( "\"" );
			}
		}
		{
			if ( ID_ != null )
			{
				b.append( " ID=\"" );
				b.append( URelaxer.escapeAttrQuot( URelaxer.getString( getID() ) ) );
				b.append( "\"" );
			}
		}
		{
			if ( mediaCount_ != null )
			{
				b.append( " MediaCount=\"" );
				b.append( URelaxer.escapeAttrQuot( URelaxer.getString( getMediaCount() ) ) );
				b.append( "\"" );
			}
		}
		{
			if ( proofImagingSelected_ != null )
			{
				b.append( " ProofImagingSelected=\"" );
				b.append( URelaxer.escapeAttrQuot( URelaxer.getString( getProofImagingSelected() ) ) );
				b.append( "\"" );
			}
		}
		{
			if ( timeStamp_ != null )
			{
				b.append( " TimeStamp=\"" );
				b.append( URelaxer.escapeAttrQuot( URelaxer.getString( getTimeStamp() ) ) );
				b.append( "\"" );
			}
		}
		b.append( ">" );
		{
			for ( int i0 = 0,i0max = JMF_.size(); i0 < i0max ; i0++ )
			{
				((JMF)JMF_.get( i0 )).makeTextElement( b );
			}
		}
		b.append( "</JmfRecord>" );
	}

	/**
	 * Same output as the StringBuffer form, but sent to a Writer; any change to attribute order or
	 * escaping has to be made in all three variants.
	 */
	public void makeTextElement( Writer w ) throws IOException
	{
		w.write( "<JmfRecord" );
		{
			if ( amount_ != null )
			{
				w.write( " Amount=\"" );
				w.write( URelaxer.escapeAttrQuot( URelaxer.getString( getAmount() ) ) );
				w.write( "\"" );
			}
		}
		{
			if ( finalImagingSelected_ != null )
			{
				w.write( " FinalImagingSelected=\"" );
				w.write( URelaxer.escapeAttrQuot( URelaxer.getString( getFinalImagingSelected() ) ) );
				w.write( "\"" );
			}
		}
		{
			if ( ID_ != null )
			{
				w.write( " ID=\"" );
				w.write( URelaxer.escapeAttrQuot( URelaxer.getString( getID() ) ) );
				w.write( "\"" );
			}
		}
		{
			if ( mediaCount_ != null )
			{
				w.write( " MediaCount=\"" );
				w.write( URelaxer.escapeAttrQuot( URelaxer.getString( getMediaCount() ) ) );
				w.write( "\"" );
			}
		}
		{
			if ( proofImagingSelected_ != null )
			{
				w.write( " ProofImagingSelected=\"" );
				w.write( URelaxer.escapeAttrQuot( URelaxer.getString( getProofImagingSelected() ) ) );
				w.write( "\"" );
			}
		}
		{
			if ( timeStamp_ != null )
			{
				w.write( " TimeStamp=\"" );
				w.write( URelaxer.escapeAttrQuot( URelaxer.getString( getTimeStamp() ) ) );
				w.write( "\"" );
			}
		}
		w.write( ">" );
		{
			for ( int i0 = 0,i0max = JMF_.size(); i0 < i0max ; i0++ )
			{
				((JMF)JMF_.get( i0 )).makeTextElement( w );
			}
		}
		w.write( "</JmfRecord>" );
	}

	/**
	 * PrintWriter variant of the same output; PrintWriter does not throw IOException, so none is
	 * declared.
	 */
	public void makeTextElement( PrintWriter pw )
	{
		pw.print( "<JmfRecord" );
		{
			if ( amount_ != null )
			{
				pw.print( " Amount=\"" );
				pw.print( URelaxer.escapeAttrQuot( URelaxer.getString( getAmount() ) ) );
				pw.print( "\"" );
			}
		}
		{
			if ( finalImagingSelected_ != null )
			{
				pw.print( " FinalImagingSelected=\"" );
				pw.print( URelaxer.escapeAttrQuot( URelaxer.getString( getFinalImagingSelected() ) ) );
				pw.print( "\"" );
			}
		}
		{
			if ( ID_ != null )
			{
				pw.print( " ID=\"" );
				pw.print( URelaxer.escapeAttrQuot( URelaxer.getString( getID() ) ) );
				pw.print( "\"" );
			}
		}
		{
			if ( mediaCount_ != null )
			{
				pw.print( " MediaCount=\"" );
				pw.print( URelaxer.escapeAttrQuot( URelaxer.getString( getMediaCount() ) ) );
				pw.print( "\"" );
			}
		}
		{
			if ( proofImagingSelected_ != null )
			{
				pw.print( " ProofImagingSelected=\"" );
				pw.print( URelaxer.escapeAttrQuot( URelaxer.getString( getProofImagingSelected() ) ) );
				pw.print( "\"" );
			}
		}
		{
			if ( timeStamp_ != null )
			{
				pw.print( " TimeStamp=\"" );
				pw.print( URelaxer.escapeAttrQuot( URelaxer.getString( getTimeStamp() ) ) );
				pw.print( "\"" );
			}
		}
		pw.print( ">" );
		{
			for ( int i0 = 0,i0max = JMF_.size(); i0 < i0max ; i0++ )
			{
				((JMF)JMF_.get( i0 )).makeTextElement( pw );
			}
		}
		pw.print( "</JmfRecord>" );
	}

	public void makeTextAttribute( StringBuffer b )
	{
	}

	public void makeTextAttribute( Writer w ) throws IOException
	{
	}

	public void makeTextAttribute( PrintWriter pw )
	{
	}

	/**
	 * The AsString getters pass the stored value through URelaxer.getString.
	 */
	public String getAmountAsString()
	{
		return URelaxer.getString( getAmount() );
	}
	public String getFinalImagingSelectedAsString()
	{
		return URelaxer.getString( getFinalImagingSelected() );
	}
	public String getIDAsString()
	{
		return URelaxer.getString( getID() );
	}
	public String getMediaCountAsString()
	{
		return URelaxer.getString( getMediaCount() );
	}
	public String getProofImagingSelectedAsString()
	{
		return URelaxer.getString( getProofImagingSelected() );
	}
	public String getTimeStampAsString()
	{
		return URelaxer.getString( getTimeStamp() );
	}

	/**
	 * The ByString setters store the value unchanged, like the plain setters.
	 */
	public void setAmountByString( String v )
	{
		setAmount( v );
	}
	public void setFinalImagingSelectedByString( String v )
	{
		setFinalImagingSelected( v );
	}
	public void setIDByString( String v )
	{
		setID( v );
	}
	public void setMediaCountByString( String v )
	{
		setMediaCount( v );
	}
	public void setProofImagingSelectedByString( String v )
	{
		setProofImagingSelected( v );
	}
	public void setTimeStampByString( String v )
	{
		setTimeStamp( v );
	}

	/**
	 * If building the text fails, the default Object.toString form is returned, so printing a
	 * record does not throw.
	 */
	public String toString()
	{
		try {
			return makeTextDocument();
		} catch ( Exception e ) {
			return super.toString();
		}
	}

	/**
	 * Accepts an element only if it is named JmfRecord, holds one or more JMF children and has
	 * nothing left after them.
	 */
	public static boolean isMatch( Element e )
	{
// @if<element name="JmfRecord">
		if (! URelaxer.isTargetElement( e , "JmfRecord" ) ) return false;
		RStack s = new RStack( e );
// @ref<JMF>{+}
		{
			// The first call requires at least one JMF; the empty-bodied while then uses up any
			// further JMF children.
			if (! JMF.isMatchHungry( s ) ) return false;
			while( JMF.isMatchHungry( s ) );
		}
		// Anything left after the JMF run, such as another element, makes the match fail.
		if (! s.isEmptyElement() ) return false;
// @end
		return true;
	}

	/**
	 * Looks at the top of the stack without removing it, so a failed or successful check leaves
	 * the stack as it was.
	 */
	public static boolean isMatch( RStack s )
	{
		Element e = s.peekElement();
		if ( e == null ) return false;
		return isMatch( e );
	}

	/**
	 * On a match, pops the element so the caller's stack moves past it; on no match or an empty
	 * stack, the stack is left as it was.
	 */
	public static boolean isMatchHungry( RStack s )
	{
		Element e = s.peekElement();
		if ( e == null ) return false;
		if ( isMatch( e ) ) {
			s.popElement();
			return true;
		}
		return false;
	}
}
