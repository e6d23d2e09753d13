/*
 * Holds one Job element of an XML result document: four string attributes (ID, JdfPartID,
 * ServerIP, TargetID) and an ordered list of Record children. It converts that data in both
 * directions. Every parsing input (File, URI string, URL, InputStream, InputSource, Reader) goes
 * through UJAXP.getDocument to a Document. The Document's root element reaches init, which reads
 * the attributes and then builds Records from an RStack over that element. Output goes to DOM
 * through makeElement or to text through the makeTextElement overloads, and each Record writes its
 * own part. The static isMatch and isMatchHungry methods test whether an element has the Job
 * shape.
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

/**
 * 
 * <code>Job</code>。構造解析後のBeanクラス。XML文書のJob要素に対応。
 * 
 **/
public class Job implements Serializable, Cloneable
{

	/**
	 * The four attribute fields start as empty strings from the no-argument constructor, but the
	 * setters accept null. A null field is left out of both DOM and text output, while an empty
	 * one is still written.
	 */
	private String ID_;
	private String jdfPartID_;
	private String serverIP_;
	private String targetID_;
	/**
	 * Raw list holding Record objects; every reader casts its elements to Record. It is
	 * initialized here so that the copying and parsing constructors, which never assign it, find
	 * it non-null when setup runs.
	 */
	private List record_ = new ArrayList();

	/**
	 * 
	 * <code>Job()</code>。コンストラクター。
	 * 
	 **/
	public Job()
	{
		// Defaults are empty strings, not null, so a fresh Job writes all four attributes on
		// output; the record list stays empty.
		ID_ = "";
		jdfPartID_ = "";
		serverIP_ = "";
		targetID_ = "";
	}

	/**
	 * 
	 * <code>Job()</code>。コンストラクター。
	 * @param job <code>Job</code>
	 * 
	 **/
	public Job( Job job )
	{
		// Deep copy: setup(Job) shares the immutable strings but clones each Record, so later
		// edits to the source's records do not reach this copy.
		setup( job );
	}

	/**
	 * 
	 * <code>Job()</code>。コンストラクター。
	 * @param stack <code>RStack</code>
	 * 
	 **/
	public Job( RStack stack )
	{
		// Reads the element returned by stack.popElement(), so the caller's stack no longer offers
		// it afterwards.
		setup( stack );
	}

	/**
	 * 
	 * <code>Job()</code>。コンストラクター。
	 * @param document <code>Document</code>
	 * 
	 **/
	public Job( Document document )
	{
		// Only the root element is read, and init does not check its name, so any root is read as
		// if it were a Job.
		setup( document.getDocumentElement() );
	}

	/**
	 * 
	 * <code>Job()</code>。コンストラクター。
	 * @param element <code>Element</code>
	 * 
	 **/
	public Job( Element element )
	{
		setup( element );
	}

	/**
	 * 
	 * <code>Job()</code>。コンストラクター。
	 * @param file <code>File</code>
	 * 
	 * @exception java.io.IOException
	 * @exception org.xml.sax.SAXException
	 * @exception javax.xml.parsers.ParserConfigurationException
	 **/
	public Job( File file ) throws IOException, SAXException, ParserConfigurationException
	{
		// Each parsing constructor forwards to the matching setup overload; parse and I/O
		// exceptions propagate unchanged.
		setup( file );
	}

	/**
	 * 
	 * <code>Job()</code>。コンストラクター。
	 * @param uri <code>String</code>
	 * 
	 * @exception java.io.IOException
	 * @exception org.xml.sax.SAXException
	 * @exception javax.xml.parsers.ParserConfigurationException
	 **/
	public Job( String uri ) throws IOException, SAXException, ParserConfigurationException
	{
		setup( uri );
	}

	/**
	 * 
	 * <code>Job()</code>。コンストラクター。
	 * @param url <code>URL</code>
	 * 
	 * @exception java.io.IOException
	 * @exception org.xml.sax.SAXException
	 * @exception javax.xml.parsers.ParserConfigurationException
	 **/
	public Job( URL url ) throws IOException, SAXException, ParserConfigurationException
	{
		setup( url );
	}

	/**
	 * 
	 * <code>Job()</code>。コンストラクター。
	 * @param inputStream <code>InputStream</code>
	 * 
	 * @exception java.io.IOException
	 * @exception org.xml.sax.SAXException
	 * @exception javax.xml.parsers.ParserConfigurationException
	 **/
	public Job( InputStream inputStream ) throws IOException, SAXException, ParserConfigurationException
	{
		setup( inputStream );
	}

	/**
	 * 
	 * <code>Job()</code>。コンストラクター。
	 * @param inputSource <code>InputSource</code>
	 * 
	 * @exception java.io.IOException
	 * @exception org.xml.sax.SAXException
	 * @exception javax.xml.parsers.ParserConfigurationException
	 **/
	public Job( InputSource inputSource ) throws IOException, SAXException, ParserConfigurationException
	{
		setup( inputSource );
	}

	/**
	 * 
	 * <code>Job()</code>。コンストラクター。
	 * @param reader <code>Reader</code>
	 * 
	 * @exception java.io.IOException
	 * @exception org.xml.sax.SAXException
	 * @exception javax.xml.parsers.ParserConfigurationException
	 **/
	public Job( Reader reader ) throws IOException, SAXException, ParserConfigurationException
	{
		setup( reader );
	}

	/**
	 * 
	 * <code>setup()</code>。新たなデータを構築。
	 * @param job <code>Job</code>
	 * 
	 **/
	public void setup( Job job )
	{
		setID( job.getID() );
		setJdfPartID( job.getJdfPartID() );
		setServerIP( job.getServerIP() );
		setTargetID( job.getTargetID() );
		// Clearing first makes a repeated setup a replacement rather than a merge.
		record_.clear();
		for ( int i = 0, l = job.record_.size(); i < l; i++ )
		{
			// The cast assumes Record.clone returns a Record; the copy then owns separate Record
			// objects.
			addRecord( ( Record )job.getRecord( i ).clone() );
		}

	}

	/**
	 * 
	 * <code>setup()</code>。新たなデータを構築。
	 * @param document <code>Document</code>
	 * 
	 **/
	public void setup( Document document )
	{
		setup( document.getDocumentElement() );
	}

	/**
	 * 
	 * <code>setup()</code>。新たなデータを構築。
	 * @param element <code>Element</code>
	 * 
	 **/
	public void setup( Element element )
	{
		// No name or shape check happens here; isMatch is the method that tests the structure.
		init( element );
	}

	/**
	 * 
	 * <code>setup()</code>。新たなデータを構築。
	 * @param stack <code>RStack</code>
	 * 
	 **/
	public void setup( RStack stack )
	{
		init( stack.popElement() );
	}

	/**
	 * 
	 * <code>init()</code>。渡された<code>Element</code>から読み込む。
	 * @param element <code>Element</code>
	 * 
	 **/
	private void init( Element element )
	{
		// A new RStack built from this element feeds the Record loop below, separate from any
		// stack the caller holds.
		RStack stack = new RStack( element );
		// Attributes are read by their exact names, replacing the constructor's empty defaults
		// with whatever URelaxer returns.
		ID_ = URelaxer.getAttributePropertyAsString( element, "ID" );
		jdfPartID_ = URelaxer.getAttributePropertyAsString( element, "JdfPartID" );
		serverIP_ = URelaxer.getAttributePropertyAsString( element, "ServerIP" );
		targetID_ = URelaxer.getAttributePropertyAsString( element, "TargetID" );
		// Clearing first means a second setup replaces the previous records instead of appending
		// to them.
		record_.clear();
		// Records are taken in document order while Record.isMatch accepts the stack, so the loop
		// ends only because each new Record(stack) advances it. Zero Records gives an empty list,
		// and nothing after the last Record is examined.
		while ( Record.isMatch( stack ) )
		{
			addRecord( new Record( stack ) );
		}

	}

	/**
	 * 
	 * <code>clone()</code>。Recordも複製したコピーを返す。
	 * @return Object
	 * 
	 **/
	public Object clone()
	{
		// Delegates to the copy constructor rather than super.clone, so the result has its own
		// list of cloned Records.
		return new Job( this );
	}

	/**
	 * 
	 * <code>makeElement()</code>。このデータでElementを作成する。
	 * @param  targetNode <code>Node</code>のElement。
	 * 
	 **/
	public void makeElement( Node targetNode )
	{
		Document document = null;
		// A Document has no owner document (getOwnerDocument returns null for it), so it serves
		// directly as the factory; any other node lends its owner document.
		if ( targetNode instanceof Document )
		{
			document = ( Document )targetNode;
		}
		else
		{
			document = targetNode.getOwnerDocument();
		}
		// The element is completed with attributes and Record children first, and only then
		// attached to targetNode in one appendChild.
		Element element = document.createElement( "Job" );
		// A null field is skipped, so the attribute is absent rather than written empty.
		if ( ID_ != null )
			URelaxer.setAttributePropertyByString( element, "ID", ID_ );
		if ( jdfPartID_ != null )
			URelaxer.setAttributePropertyByString( element, "JdfPartID", jdfPartID_ );
		if ( serverIP_ != null )
			URelaxer.setAttributePropertyByString( element, "ServerIP", serverIP_ );
		if ( targetID_ != null )
			URelaxer.setAttributePropertyByString( element, "TargetID", targetID_ );
		// Each Record appends its own element under this Job element, in list order.
		for ( int i = 0, l = record_.size(); i < l; i++ )
		{
			( ( Record )record_.get( i ) ).makeElement( element );
		}
		targetNode.appendChild( element );
	}

	/**
	 * 
	 * <code>setup()</code>。新たなデータを構築。
	 * @param file <code>File</code>
	 * 
	 * @exception java.io.IOException
	 * @exception org.xml.sax.SAXException
	 * @exception javax.xml.parsers.ParserConfigurationException
	 **/
	public void setup( File file ) throws IOException, SAXException, ParserConfigurationException
	{
		setup( file.toURL() );
	}

	/**
	 * 
	 * <code>setup()</code>。新たなデータを構築。
	 * @param uri <code>String</code>
	 * 
	 * @exception java.io.IOException
	 * @exception org.xml.sax.SAXException
	 * @exception javax.xml.parsers.ParserConfigurationException
	 **/
	public void setup( String uri ) throws IOException, SAXException, ParserConfigurationException
	{
		setup( UJAXP.getDocument( uri, 0 ) );
	}

	/**
	 * 
	 * <code>setup()</code>。新たなデータを構築。
	 * @param url <code>URL</code>
	 * 
	 * @exception java.io.IOException
	 * @exception org.xml.sax.SAXException
	 * @exception javax.xml.parsers.ParserConfigurationException
	 **/
	public void setup( URL url ) throws IOException, SAXException, ParserConfigurationException
	{
		setup( UJAXP.getDocument( url, 0 ) );
	}

	/**
	 * 
	 * <code>setup()</code>。新たなデータを構築。
	 * @param inputStream <code>InputStream</code>
	 * 
	 * @exception java.io.IOException
	 * @exception org.xml.sax.SAXException
	 * @exception javax.xml.parsers.ParserConfigurationException
	 **/
	public void setup( InputStream inputStream ) throws IOException, SAXException, ParserConfigurationException
	{
		setup( UJAXP.getDocument( inputStream, 0 ) );
	}

	/**
	 * 
	 * <code>setup()</code>。新たなデータを構築。
	 * @param inputSource <code>InputSource</code>
	 * 
	 * @exception java.io.IOException
	 * @exception org.xml.sax.SAXException
	 * @exception javax.xml.parsers.ParserConfigurationException
	 **/
	public void setup( InputSource inputSource ) throws IOException, SAXException, ParserConfigurationException
	{
		setup( UJAXP.getDocument( inputSource, 0 ) );
	}

	/**
	 * 
	 * <code>setup()</code>。新たなデータを構築。
	 * @param reader <code>Reader</code>
	 * 
	 * @exception java.io.IOException
	 * @exception org.xml.sax.SAXException
	 * @exception javax.xml.parsers.ParserConfigurationException
	 **/
	public void setup( Reader reader ) throws IOException, SAXException, ParserConfigurationException
	{
		setup( UJAXP.getDocument( reader, 0 ) );
	}

	/**
	 * 
	 * <code>makeDocument()</code>。このデータでDocumentを作成する。
	 * @return Document
	 * 
	 * @exception javax.xml.parsers.ParserConfigurationException
	 **/
	public Document makeDocument() throws ParserConfigurationException
	{
		// The Job element becomes the root of a new empty Document, since makeElement handles a
		// Document target directly.
		Document document = UJAXP.makeDocument();
		makeElement( document );
		return document;
	}

	/**
	 * 
	 * <code>getID()</code>。このデータから抜き取る。
	 * @return String
	 * 
	 **/
	public final String getID()
	{
		return ( ID_ );
	}

	/**
	 * 
	 * <code>setID()</code>。このデータをセットする。
	 * @param value <code>String</code>
	 * 
	 **/
	public final void setID( String value )
	{
		ID_ = value;
	}

	/**
	 * 
	 * <code>getJdfPartID()</code>。このデータから抜き取る。
	 * @return String
	 * 
	 **/
	public final String getJdfPartID()
	{
		return ( jdfPartID_ );
	}

	/**
	 * 
	 * <code>setJdfPartID()</code>。このデータをセットする。
	 * @param value <code>String</code>
	 * 
	 **/
	public final void setJdfPartID( String value )
	{
		jdfPartID_ = value;
	}

	/**
	 * 
	 * <code>getServerIP()</code>。このデータから抜き取る。
	 * @return String
	 * 
	 **/
	public final String getServerIP()
	{
		return ( serverIP_ );
	}

	/**
	 * 
	 * <code>setServerIP()</code>。このデータをセットする。
	 * @param value <code>String</code>
	 * 
	 **/
	public final void setServerIP( String value )
	{
		serverIP_ = value;
	}

	/**
	 * 
	 * <code>getTargetID()</code>。このデータから抜き取る。
	 * @return String
	 * 
	 **/
	public final String getTargetID()
	{
		return ( targetID_ );
	}

	/**
	 * 
	 * <code>setTargetID()</code>。このデータをセットする。
	 * @param value <code>String</code>
	 * 
	 **/
	public final void setTargetID( String value )
	{
		targetID_ = value;
	}

	/**
	 * 
	 * <code>getRecord()</code>。このデータから抜き取る。
	 * @return Record[]
	 * 
	 **/
	public final Record[] getRecord()
	{
		// The returned array is new and exactly sized, but it holds the same Record objects as
		// this Job.
		Record[] results = new Record[record_.size()];
		return ( ( Record[] )record_.toArray( results ) );
	}

	/**
	 * 
	 * <code>setRecord()</code>。このデータをセットする。
	 * @param record <code>Record[]</code>
	 * 
	 **/
	public final void setRecord( Record[] record )
	{
		// Replaces the whole list with the given objects uncloned, so caller and Job share them. A
		// null array throws at record.length after the list is already cleared.
		record_.clear();
		for ( int i = 0; i < record.length; i++ )
		{
			addRecord( record[ i ] );
		}
	}

	/**
	 * 
	 * <code>setRecord()</code>。このデータをセットする。
	 * @param record <code>Record</code>
	 * 
	 **/
	public final void setRecord( Record record )
	{
		record_.clear();
		addRecord( record );
	}

	/**
	 * 
	 * <code>addRecord()</code>。このデータに加える。
	 * @param record <code>Record</code>
	 * 
	 **/
	public final void addRecord( Record record )
	{
		// No null or duplicate check: a Record added twice is written twice.
		record_.add( record );
	}

	/**
	 * 
	 * <code>addRecord()</code>。このデータに加える。
	 * @param record <code>Record[]</code>
	 * 
	 **/
	public final void addRecord( Record[] record )
	{
		// Appends in array order after the existing records; unlike setRecord(Record[]) it does
		// not clear first.
		for ( int i = 0; i < record.length; i++ )
		{
			addRecord( record[ i ] );
		}
	}

	/**
	 * 
	 * <code>sizeRecord()</code>。このデータのサイズを返す。
	 * @return int
	 * 
	 **/
	public final int sizeRecord()
	{
		return ( record_.size() );
	}

	/**
	 * 
	 * <code>getRecord()</code>。このデータから抜き取る。
	 * @return Record
	 * 
	 **/
	public final Record getRecord( int index )
	{
		// The index must be within 0 to sizeRecord()-1, or the list throws
		// IndexOutOfBoundsException.
		return ( ( Record )record_.get( index ) );
	}

	/**
	 * 
	 * <code>setRecord()</code>。このデータをセットする。
	 * @param record <code>Record</code>
	 * 
	 **/
	public final void setRecord( int index, Record record )
	{
		// Replaces an existing slot only; this cannot grow the list.
		record_.set( index, record );
	}

	/**
	 * 
	 * <code>addRecord()</code>。このデータに加える。
	 * @param record <code>Record</code>
	 * 
	 **/
	public final void addRecord( int index, Record record )
	{
		// Inserts and shifts later records up by one; an index equal to sizeRecord() appends.
		record_.add( index, record );
	}

	/**
	 * 
	 * <code>removeRecord()</code>。このデータから取り除く。
	 * 
	 **/
	public final void removeRecord( int index )
	{
		// Later records shift down, so indexes taken before the call are stale after it.
		record_.remove( index );
	}

	/**
	 * 
	 * <code>removeRecord()</code>。このデータから取り除く。
	 * @param record <code>Record</code>
	 * 
	 **/
	public final void removeRecord( Record record )
	{
		// Removes only the first entry equal to the argument under Record's equals; an absent
		// record leaves the list unchanged.
		record_.remove( record );
	}

	/**
	 * 
	 * <code>clearRecord()</code>。このデータを空にする。
	 * 
	 **/
	public final void clearRecord()
	{
		record_.clear();
	}

	/**
	 * 
	 * <code>makeTextDocument()</code>。このデータでXMLテキストを作成する。
	 * @return String
	 * 
	 **/
	public String makeTextDocument()
	{
		// Produces only the element markup, with no XML declaration.
		StringBuffer buffer = new StringBuffer();
		makeTextElement( buffer );
		return ( new String( buffer ) );
	}

	/**
	 * 
	 * <code>makeTextElement()</code>。このデータでXMLテキストを作成する。
	 * @param buffer <code>StringBuffer</code>に追加する。
	 * 
	 **/
	public void makeTextElement( StringBuffer buffer )
	{
		// Writes the start tag, the non-null attributes in fixed order (ID, JdfPartID, ServerIP,
		// TargetID), each Record's text, then an explicit end tag. With no records the output is
		// still a start tag immediately followed by </Job>, never a self-closing tag.
		buffer.append( "<" );
		buffer.append( "Job" );
		if ( ID_ != null )
		{
			buffer.append( " ID=" );
			buffer.append( "\"" );
			// Each value passes through URelaxer.getString, then escapeAttrQuot, and is placed
			// between the double quotes written around it.
			buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString( getID() ) ) );
			buffer.append( "\"" );
		}
		if ( jdfPartID_ != null )
		{
			buffer.append( " JdfPartID=" );
			buffer.append( "\"" );
			buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString( getJdfPartID() ) ) );
			buffer.append( "\"" );
		}
		if ( serverIP_ != null )
		{
			buffer.append( " ServerIP=" );
			buffer.append( "\"" );
			buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString( getServerIP() ) ) );
			buffer.append( "\"" );
		}
		if ( targetID_ != null )
		{
			buffer.append( " TargetID=" );
			buffer.append( "\"" );
			buffer.append( URelaxer.escapeAttrQuot( URelaxer.getString( getTargetID() ) ) );
			buffer.append( "\"" );
		}
		buffer.append( ">" );
		for ( int i = 0, l = record_.size(); i < l; i++ )
		{
			( ( Record )record_.get( i ) ).makeTextElement( buffer );
		}
		buffer.append( "</" );
		buffer.append( "Job" );
		buffer.append( ">" );
	}

	/**
	 * 
	 * <code>makeTextElement()</code>。このデータでXMLテキストを作成する。
	 * @param writer <code>Writer</code>に出力する。
	 * 
	 * @exception java.io.IOException
	 **/
	public void makeTextElement( Writer writer ) throws IOException
	{
		// Same markup as the StringBuffer overload. An IOException partway through leaves partial
		// output already in the writer.
		writer.write( "<" );
		writer.write( "Job" );
		if ( ID_ != null )
		{
			writer.write( " ID=" );
			writer.write( "\"" );
			writer.write( URelaxer.escapeAttrQuot( URelaxer.getString( getID() ) ) );
			writer.write( "\"" );
		}
		if ( jdfPartID_ != null )
		{
			writer.write( " JdfPartID=" );
			writer.write( "\"" );
			writer.write( URelaxer.escapeAttrQuot( URelaxer.getString( getJdfPartID() ) ) );
			writer.write( "\"" );
		}
		if ( serverIP_ != null )
		{
			writer.write( " ServerIP=" );
			writer.write( "\"" );
			writer.write( URelaxer.escapeAttrQuot( URelaxer.getString( getServerIP() ) ) );
			writer.write( "\"" );
		}
		if ( targetID_ != null )
		{
			writer.write( " TargetID=" );
			writer.write( "\"" );
			writer.write( URelaxer.escapeAttrQuot( URelaxer.getString( getTargetID() ) ) );
			writer.write( "\"" );
		}
		writer.write( ">" );
		for ( int i = 0, l = record_.size(); i < l; i++ )
		{
			( ( Record )record_.get( i ) ).makeTextElement( writer );
		}
		writer.write( "</" );
		writer.write( "Job" );
		writer.write( ">" );
	}

	/**
	 * 
	 * <code>makeTextElement()</code>。このデータでXMLテキストを作成する。
	 * @param printWriter <code>PrintWriter</code>に出力する。
	 * 
	 **/
	public void makeTextElement( PrintWriter printWriter )
	{
		// Same markup again. PrintWriter does not throw on write errors, so failures show only
		// through its checkError.
		printWriter.print( "<" );
		printWriter.print( "Job" );
		if ( ID_ != null )
		{
			printWriter.print( " ID=" );
			printWriter.print( "\"" );
			printWriter.print( URelaxer.escapeAttrQuot( URelaxer.getString( getID() ) ) );
			printWriter.print( "\"" );
		}
		if ( jdfPartID_ != null )
		{
			printWriter.print( " JdfPartID=" );
			printWriter.print( "\"" );
			printWriter.print( URelaxer.escapeAttrQuot( URelaxer.getString( getJdfPartID() ) ) );
			printWriter.print( "\"" );
		}
		if ( serverIP_ != null )
		{
			printWriter.print( " ServerIP=" );
			printWriter.print( "\"" );
			printWriter.print( URelaxer.escapeAttrQuot( URelaxer.getString( getServerIP() ) ) );
			printWriter.print( "\"" );
		}
		if ( targetID_ != null )
		{
			printWriter.print( " TargetID=" );
			printWriter.print( "\"" );
			printWriter.print( URelaxer.escapeAttrQuot( URelaxer.getString( getTargetID() ) ) );
			printWriter.print( "\"" );
		}
		printWriter.print( ">" );
		for ( int i = 0, l = record_.size(); i < l; i++ )
		{
			( ( Record )record_.get( i ) ).makeTextElement( printWriter );
		}
		printWriter.print( "</" );
		printWriter.print( "Job" );
		printWriter.print( ">" );
	}

	/**
	 * 
	 * <code>makeTextAttribute()</code>。このデータでXMLテキストを作成する。
	 * @param buffer <code>StringBuffer</code>に追加する。
	 * 
	 **/
	public void makeTextAttribute( StringBuffer buffer )
	{
	}

	/**
	 * 
	 * <code>makeTextAttribute()</code>。このデータでXMLテキストを作成する。
	 * @param writer <code>Writer</code>に出力する。
	 * 
	 * @exception java.io.IOException
	 **/
	public void makeTextAttribute( Writer writer ) throws IOException
	{
	}

	/**
	 * 
	 * <code>makeTextAttribute()</code>。このデータでXMLテキストを作成する。
	 * @param printWriter <code>PrintWriter</code>に出力する。
	 * 
	 **/
	public void makeTextAttribute( PrintWriter printWriter )
	{
	}

	/**
	 * 
	 * <code>getIDAsString()</code>。このデータから抜き取る。
	 * @return String
	 * 
	 **/
	public String getIDAsString()
	{
		// Reads through the getter, so a subclass override of getID would be honored here as well.
		return ( URelaxer.getString( getID() ) );
	}

	/**
	 * 
	 * <code>getJdfPartIDAsString()</code>。このデータから抜き取る。
	 * @return String
	 * 
	 **/
	public String getJdfPartIDAsString()
	{
		return ( URelaxer.getString( getJdfPartID() ) );
	}

	/**
	 * 
	 * <code>getServerIPAsString()</code>。このデータから抜き取る。
	 * @return String
	 * 
	 **/
	public String getServerIPAsString()
	{
		return ( URelaxer.getString( getServerIP() ) );
	}

	/**
	 * 
	 * <code>getTargetIDAsString()</code>。このデータから抜き取る。
	 * @return String
	 * 
	 **/
	public String getTargetIDAsString()
	{
		return ( URelaxer.getString( getTargetID() ) );
	}

	/**
	 * 
	 * <code>setIDByString()</code>。このデータをセットする。
	 * @param value <code>String</code>
	 * 
	 **/
	public void setIDByString( String value )
	{
		// Forwards the value unchanged to setID; no conversion takes place.
		setID( value );
	}

	/**
	 * 
	 * <code>setJdfPartIDByString()</code>。このデータをセットする。
	 * @param value <code>String</code>
	 * 
	 **/
	public void setJdfPartIDByString( String value )
	{
		setJdfPartID( value );
	}

	/**
	 * 
	 * <code>setServerIPByString()</code>。このデータをセットする。
	 * @param value <code>String</code>
	 * 
	 **/
	public void setServerIPByString( String value )
	{
		setServerIP( value );
	}

	/**
	 * 
	 * <code>setTargetIDByString()</code>。このデータをセットする。
	 * @param value <code>String</code>
	 * 
	 **/
	public void setTargetIDByString( String value )
	{
		setTargetID( value );
	}

	/**
	 * 
	 * <code>toString()</code>。このデータをXML文書として戻す。
	 * @return String
	 * 
	 **/
	public String toString()
	{
		// Any exception while building the text falls back to Object's default string instead of
		// propagating.
		try
		{
			return ( makeTextDocument() );
		}
		catch ( Exception ex )
		{
			return ( super.toString() );
		}
	}

	public static boolean isMatch( Element element )
	{
		// Only an element that URelaxer.isTargetElement accepts under the name Job is examined
		// further.
		if ( !URelaxer.isTargetElement( element, "Job" ) )
			return ( false );
		// The private stack is consumed one Record at a time by isMatchHungry, and the loop stops
		// at the first entry that does not match.
		RStack stack = new RStack( element );
		boolean result1 = false;
		while ( Record.isMatchHungry( stack ) )
		{
			result1 = true;
		}
		// At least one Record is required here, even though init accepts a Job element with none.
		if ( !result1 )
			return ( false );
		// Trailing content fails the test. For example, three Records followed by an unknown child
		// stop the loop after three, and this check then returns false.
		if ( !stack.isEmptyElement() )
			return ( false );
		return ( true );
	}

	public static boolean isMatch( RStack stack )
	{
		// Only peeks, so the stack is unchanged whatever the outcome. An empty stack gives false.
		Element element = stack.peekElement();
		if ( element == null )
			return ( false );
		return ( isMatch( element ) );
	}

	public static boolean isMatchHungry( RStack stack )
	{
		Element element = stack.peekElement();
		if ( element == null )
			return ( false );
		// Pops only on success, so after a failed test the stack is where it was and the caller
		// can try another type.
		if ( isMatch( element ) )
		{
			stack.popElement();
			return ( true );
		}
		return ( false );
	}

}
