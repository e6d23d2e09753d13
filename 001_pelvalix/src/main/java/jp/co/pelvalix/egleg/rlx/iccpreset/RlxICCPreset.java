package jp.co.pelvalix.egleg.rlx.iccpreset;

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
 * RlxICCPreset Relaxer Generated Class
 */
public class RlxICCPreset implements Serializable, Cloneable
{

	/** DescriptiveName member variable */
	private String descriptiveName_;

	/** ID member variable */
	private String ID_;

	/** CreatedDateTime member variable */
	private long createdDateTime_;

	/** ModifiedDateTime member variable */
	private long modifiedDateTime_;

	/** PrintCondition member variable */
	private List printCondition_;

	/** Constructor for empty fields */
	public RlxICCPreset()
	{
		// The list must exist before any setup call, because init and setup(original) clear and
		// add to it.
		printCondition_ = new ArrayList();

		// The two time fields keep the long default of 0, and that 0 is written out, because they
		// have no null state.
		descriptiveName_ = "";
		ID_ = "";
	}

	/**
	 * Constructor for RlxICCPreset
	 */
	public RlxICCPreset(RlxICCPreset original)
	{
		// Created before setup(original), which clears and fills this list.
		printCondition_ = new ArrayList();

		setup(original);
	}

	/**
	 * Constructor for RlxICCPreset
	 */
	public RlxICCPreset(RStack stack)
	{
		printCondition_ = new ArrayList();

		setup(stack);
	}

	/**
	 * Constructor for RlxICCPreset
	 */
	public RlxICCPreset(Document dom)
	{
		printCondition_ = new ArrayList();

		setup(dom.getDocumentElement());
	}

	/**
	 * Constructor for RlxICCPreset
	 */
	public RlxICCPreset(Element element)
	{
		printCondition_ = new ArrayList();

		setup(element);
	}

	/**
	 * Constructor for RlxICCPreset
	 *
	 * @param file the specified file
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public RlxICCPreset(File file) throws IOException, SAXException, ParserConfigurationException
	{
		printCondition_ = new ArrayList();

		setup(file);
	}

	/**
	 * Constructor for RlxICCPreset
	 *
	 * @param uri the specified uri
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public RlxICCPreset(String uri) throws IOException, SAXException, ParserConfigurationException
	{
		printCondition_ = new ArrayList();

		setup(uri);
	}

	/**
	 * Constructor for RlxICCPreset
	 *
	 * @param url the specified URL
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public RlxICCPreset(URL url) throws IOException, SAXException, ParserConfigurationException
	{
		printCondition_ = new ArrayList();

		setup(url);
	}

	/**
	 * Constructor for RlxICCPreset
	 *
	 * @param in InputStream
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public RlxICCPreset(InputStream in) throws IOException, SAXException, ParserConfigurationException
	{
		printCondition_ = new ArrayList();

		setup(in);
	}

	/**
	 * Constructor for RlxICCPreset
	 *
	 * @param is InputSource
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public RlxICCPreset(InputSource is) throws IOException, SAXException, ParserConfigurationException
	{
		printCondition_ = new ArrayList();

		setup(is);
	}

	/**
	 * Constructor for RlxICCPreset
	 *
	 * @param reader reader
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public RlxICCPreset(Reader reader) throws IOException, SAXException, ParserConfigurationException
	{
		printCondition_ = new ArrayList();

		setup(reader);
	}

	/**
	 * Setup fields for RlxICCPreset
	 *
	 * @param original original field
	 */
	public void setup(RlxICCPreset original)
	{
		setDescriptiveName(original.getDescriptiveName());
		setID(original.getID());
		setCreatedDateTime(original.getCreatedDateTime());
		setModifiedDateTime(original.getModifiedDateTime());
		// Clearing first makes setup replace the current children rather than append to them; each
		// child is cloned, so later edits to the copy do not reach the original.
		printCondition_.clear();
		for (int index = 0, last = original.printCondition_.size(); index < last; index++)
			addPrintCondition((RlxPrintCondition) original.getPrintCondition(index).clone());
	}

	/**
	 * Setup fields for RlxICCPreset
	 */
	public void setup(Document dom)
	{
		setup(dom.getDocumentElement());
	}

	/**
	 * Setup fields for RlxICCPreset
	 */
	public void setup(Element element)
	{
		init(element);
	}

	/**
	 * Setup fields for RlxICCPreset
	 */
	public void setup(RStack stack)
	{
		Element element = stack.popElement();
		init( element);
	}

	private void init(Element element)
	{
		RStack stack = new RStack( element);

		// attribute
		descriptiveName_ = URelaxer.getAttributePropertyAsString( element, "DescriptiveName");
		ID_ = URelaxer.getAttributePropertyAsString( element, "ID");
		// Read as long values; what URelaxer does with a missing or non-numeric attribute decides
		// what lands here.
		createdDateTime_ = URelaxer.getAttributePropertyAsLong( element, "CreatedDateTime");
		modifiedDateTime_ = URelaxer.getAttributePropertyAsLong( element, "ModifiedDateTime");

		// child
		printCondition_.clear();
		// Children are taken in document order and reading stops at the first one that is not a
		// PrintCondition; the loop ends only because the RlxPrintCondition(RStack) constructor
		// consumes the element it reads.
		while (RlxPrintCondition.isMatch(stack))
			addPrintCondition( new RlxPrintCondition( stack));

	}

	/**
	 * Clone for RlxICCPreset
	 */
	public Object clone()
	{
		// A deep copy, because the copy constructor clones every print condition.
		return new RlxICCPreset(this);
	}

	/**
	 * Convert instance field to a new Element for RlxICCPreset
	 */
	public void makeElement(Node node)
	{
		Document dom = null;
		if (node instanceof Document)
			dom = (Document) node;
		else
			dom = node.getOwnerDocument();
		Element element = dom.createElement("ICCPreset");

		// output attribute
		if (descriptiveName_ != null)
			URelaxer.setAttributePropertyByString( element, "DescriptiveName", descriptiveName_);
		if (ID_ != null)
			URelaxer.setAttributePropertyByString( element, "ID", ID_);
		// Written unconditionally, so a value of 0 still appears as an attribute.
		URelaxer.setAttributePropertyByLong( element, "CreatedDateTime", createdDateTime_);
		URelaxer.setAttributePropertyByLong( element, "ModifiedDateTime", modifiedDateTime_);

		// output child
		for (int index = 0, last = printCondition_.size(); index < last; index++)
		{
			RlxPrintCondition value = (RlxPrintCondition) printCondition_.get(index);
			value.makeElement( element);
		}

		node.appendChild( element);
	}

	/**
	 * Setup for RlxICCPreset
	 *
	 * @param file the specified file
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public void setup(File file) throws IOException, SAXException, ParserConfigurationException
	{
		URL url = file.toURL();
		setup(url);
	}

	/**
	 * Setup for RlxICCPreset
	 *
	 * @param uri the specified uri
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public void setup(String uri) throws IOException, SAXException, ParserConfigurationException
	{
		Document dom = UJAXP.getDocument(uri, 0);
		setup(dom);
	}

	/**
	 * Setup for RlxICCPreset
	 *
	 * @param url the specified URL
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public void setup(URL url) throws IOException, SAXException, ParserConfigurationException
	{
		Document dom = UJAXP.getDocument(url, 0);
		setup(dom);
	}

	/**
	 * Setup for RlxICCPreset
	 *
	 * @param in InputStream
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public void setup(InputStream in) throws IOException, SAXException, ParserConfigurationException
	{
		Document dom = UJAXP.getDocument(in, 0);
		setup(dom);
	}

	/**
	 * Setup for RlxICCPreset
	 *
	 * @param is InputSource
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public void setup(InputSource is) throws IOException, SAXException, ParserConfigurationException
	{
		Document dom = UJAXP.getDocument(is, 0);
		setup(dom);
	}

	/**
	 * Setup for RlxICCPreset
	 *
	 * @param reader reader
	 * @exception IOException IO error
	 * @exception SAXException SAX error
	 * @exception ParserConfigurationException parser error
	 */
	public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException
	{
		Document dom = UJAXP.getDocument(reader, 0);
		setup(dom);
	}

	/**
	 * Make Document
	 *
	 * @return make document
	 * @exception ParserConfigurationException parser error
	 */
	public Document makeDocument() throws ParserConfigurationException
	{
		Document document = UJAXP.makeDocument();
		makeElement( document);
		return document;
	}

	/**
	 * Get DescriptiveName for RlxICCPreset
	 *
	 * @return DescriptiveName
	 */
	public final String getDescriptiveName()
	{
		return descriptiveName_;
	}

	/**
	 * Set DescriptiveName for RlxICCPreset
	 *
	 * @param DescriptiveName
	 */
	public final void setDescriptiveName(String DescriptiveName)
	{
		descriptiveName_ = DescriptiveName;
	}

	/**
	 * Get ID for RlxICCPreset
	 *
	 * @return ID
	 */
	public final String getID()
	{
		return ID_;
	}

	/**
	 * Set ID for RlxICCPreset
	 *
	 * @param ID
	 */
	public final void setID(String ID)
	{
		ID_ = ID;
	}

	/**
	 * Get CreatedDateTime for RlxICCPreset
	 *
	 * @return CreatedDateTime
	 */
	public final long getCreatedDateTime()
	{
		return createdDateTime_;
	}

	/**
	 * Set CreatedDateTime for RlxICCPreset
	 *
	 * @param CreatedDateTime
	 */
	public final void setCreatedDateTime(long CreatedDateTime)
	{
		createdDateTime_ = CreatedDateTime;
	}

	/**
	 * Get ModifiedDateTime for RlxICCPreset
	 *
	 * @return ModifiedDateTime
	 */
	public final long getModifiedDateTime()
	{
		return modifiedDateTime_;
	}

	/**
	 * Set ModifiedDateTime for RlxICCPreset
	 *
	 * @param ModifiedDateTime
	 */
	public final void setModifiedDateTime(long ModifiedDateTime)
	{
		modifiedDateTime_ = ModifiedDateTime;
	}

	/**
	 * Get an array of PrintCondition for RlxICCPreset
	 *
	 * @return an array of PrintCondition
	 */
	public final RlxPrintCondition[] getPrintCondition()
	{
		// Returns a new array, so resizing it does not touch the list, but the elements are the
		// same objects the preset holds.
		RlxPrintCondition array[] = new RlxPrintCondition[printCondition_.size()];
		return (RlxPrintCondition[]) printCondition_.toArray(array);
	}

	/**
	 * Set an array of PrintCondition for RlxICCPreset
	 *
	 * @param array an array of PrintCondition
	 */
	public final void setPrintCondition(RlxPrintCondition array[])
	{
		// A null array throws only after the list has already been cleared.
		printCondition_.clear();
		for (int index = 0; index < array.length; index++)
			addPrintCondition(array[index]);
	}

	/**
	 * Set PrintCondition for RlxICCPreset
	 *
	 * @param element PrintCondition
	 */
	public final void setPrintCondition(RlxPrintCondition element)
	{
		// A null element is stored as an entry; the output methods then throw NullPointerException
		// when they reach it.
		printCondition_.clear();
		addPrintCondition( element);
	}

	/**
	 * Add PrintCondition for RlxICCPreset
	 *
	 * @param element PrintCondition
	 */
	public final void addPrintCondition(RlxPrintCondition element)
	{
		// There is no copy and no duplicate check, so the same instance can appear twice and is
		// then written twice.
		printCondition_.add(element);
	}

	/**
	 * Add PrintCondition for RlxICCPreset
	 *
	 * @param array an array of PrintCondition
	 */
	public final void addPrintCondition(RlxPrintCondition array[])
	{
		for (int index = 0; index < array.length; index++)
			addPrintCondition(array[index]);
	}

	/**
	 * Size of PrintCondition for RlxICCPreset
	 *
	 * @return size size of PrintCondition
	 */
	public final int sizePrintCondition()
	{
		return printCondition_.size();
	}

	/**
	 * Get an element of PrintCondition for RlxICCPreset
	 *
	 * @param index index of PrintCondition
	 * @return PrintCondition element
	 */
	public final RlxPrintCondition getPrintCondition(int index)
	{
		// An index outside 0 to sizePrintCondition()-1 throws IndexOutOfBoundsException.
		return (RlxPrintCondition) printCondition_.get(index);
	}

	/**
	 * Set an element of PrintCondition for RlxICCPreset
	 *
	 * @param index index of PrintCondition
	 * @param element PrintCondition
	 */
	public final void setPrintCondition(int index, RlxPrintCondition element)
	{
		printCondition_.set(index, element);
	}

	/**
	 * Add an element of PrintCondition for RlxICCPreset
	 *
	 * @param index index of PrintCondition
	 * @param element PrintCondition
	 */
	public final void addPrintCondition(int index, RlxPrintCondition element)
	{
		printCondition_.add(index, element);
	}

	/**
	 * Remove index element of PrintCondition for RlxICCPreset
	 *
	 * @param index index of PrintCondition
	 */
	public final void removePrintCondition(int index)
	{
		// Removes by position; the overload below removes the first entry that is equal to the
		// given element.
		printCondition_.remove(index);
	}

	/**
	 * Remove PrintCondition element for RlxICCPreset
	 *
	 * @param element PrintCondition
	 */
	public final void removePrintCondition(RlxPrintCondition element)
	{
		// Uses equals on RlxPrintCondition, and only the first equal entry is removed.
		printCondition_.remove(element);
	}

	/**
	 * Clear all elements of PrintCondition for RlxICCPreset
	 */
	public final void clearPrintCondition()
	{
		printCondition_.clear();
	}

	/**
	 * Make Document by Text Format
	 *
	 * @return the document as text
	 */
	public String makeTextDocument()
	{
		StringBuffer buffer = new StringBuffer();
		makeTextElement( buffer);
		return new String(buffer);
	}

	public void makeTextElement(StringBuffer buffer)
	{
		buffer.append( "<ICCPreset");

		// output attribute
		if (descriptiveName_ != null)
		{
			buffer.append( " ");
			buffer.append( "DescriptiveName=\"");
			buffer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
			buffer.append( "\"");
		}
		if (ID_ != null)
		{
			buffer.append( " ");
			buffer.append( "ID=\"");
			buffer.append( URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			buffer.append( "\"");
		}
		// Unlike the string attributes, both times are always written; for example, a fresh
		// instance gives CreatedDateTime and ModifiedDateTime each set to whatever
		// URelaxer.getString makes of 0.
		buffer.append( " ");
		buffer.append( "CreatedDateTime=\"");
		buffer.append( URelaxer.getString(getCreatedDateTime()));
		buffer.append( "\"");
		buffer.append( " ");
		buffer.append( "ModifiedDateTime=\"");
		buffer.append( URelaxer.getString(getModifiedDateTime()));
		buffer.append( "\"");
		buffer.append( ">");

		// output child
		for (int index = 0, last = printCondition_.size(); index < last; index++)
		{
			RlxPrintCondition value = (RlxPrintCondition) printCondition_.get(index);
			// Each child writes its own complete element into the same buffer, between this
			// opening tag and the closing tag.
			value.makeTextElement(buffer);
		}

		buffer.append( "</ICCPreset>");
	}

	/**
	 * Must produce the same text as the StringBuffer overload; writer errors surface as
	 * IOException.
	 */
	public void makeTextElement(Writer buffer) 
		throws IOException
	{
		buffer.write( "<ICCPreset");

		// output attribute
		if (descriptiveName_ != null)
		{
			buffer.write( " ");
			buffer.write( "DescriptiveName=\"");
			buffer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
			buffer.write( "\"");
		}
		if (ID_ != null)
		{
			buffer.write( " ");
			buffer.write( "ID=\"");
			buffer.write( URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			buffer.write( "\"");
		}
		buffer.write( " ");
		buffer.write( "CreatedDateTime=\"");
		buffer.write( URelaxer.getString(getCreatedDateTime()));
		buffer.write( "\"");
		buffer.write( " ");
		buffer.write( "ModifiedDateTime=\"");
		buffer.write( URelaxer.getString(getModifiedDateTime()));
		buffer.write( "\"");
		buffer.write( ">");

		// output child
		for (int index = 0, last = printCondition_.size(); index < last; index++)
		{
			RlxPrintCondition value = (RlxPrintCondition) printCondition_.get(index);
			value.makeTextElement(buffer);
		}

		buffer.write( "</ICCPreset>");
	}

	/**
	 * Same output as the other overloads; PrintWriter reports errors through its error flag
	 * instead of throwing.
	 */
	public void makeTextElement(PrintWriter buffer) 
	{
		buffer.print( "<ICCPreset");

		// output attribute
		if (descriptiveName_ != null)
		{
			buffer.print( " ");
			buffer.print( "DescriptiveName=\"");
			buffer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
			buffer.print( "\"");
		}
		if (ID_ != null)
		{
			buffer.print( " ");
			buffer.print( "ID=\"");
			buffer.print( URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			buffer.print( "\"");
		}
		buffer.print( " ");
		buffer.print( "CreatedDateTime=\"");
		buffer.print( URelaxer.getString(getCreatedDateTime()));
		buffer.print( "\"");
		buffer.print( " ");
		buffer.print( "ModifiedDateTime=\"");
		buffer.print( URelaxer.getString(getModifiedDateTime()));
		buffer.print( "\"");
		buffer.print( ">");

		// output child
		for (int index = 0, last = printCondition_.size(); index < last; index++)
		{
			RlxPrintCondition value = (RlxPrintCondition) printCondition_.get(index);
			value.makeTextElement(buffer);
		}

		buffer.print( "</ICCPreset>");
	}

	public void makeTextAttribute(StringBuffer buffer)
	{
	}

	public void makeTextAttribute(Writer buffer) 
		throws IOException
	{
	}

	public void makeTextAttribute(PrintWriter buffer) 
	{
	}

	public String getDescriptiveNameAsString()
	{
		return URelaxer.getString(getDescriptiveName());
	}

	public String getIDAsString()
	{
		return URelaxer.getString(getID());
	}

	public String getCreatedDateTimeAsString()
	{
		return URelaxer.getString(getCreatedDateTime());
	}

	public String getModifiedDateTimeAsString()
	{
		return URelaxer.getString(getModifiedDateTime());
	}

	public void setDescriptiveNameByString(String string)
	{
		setDescriptiveName( string);
	}

	public void setIDByString(String string)
	{
		setID( string);
	}

	public void setCreatedDateTimeByString(String string)
	{
		// Long.parseLong throws NumberFormatException for null or non-numeric text, leaving the
		// current value unchanged.
		setCreatedDateTime( Long.parseLong(string));
	}

	public void setModifiedDateTimeByString(String string)
	{
		// Same parsing rule as setCreatedDateTimeByString.
		setModifiedDateTime( Long.parseLong(string));
	}

	/**
	 * toString
	 */
	public String toString()
	{
		try
		{
			return makeTextDocument();
		}
		catch (Exception e)
		{
			return super.toString();
		}
	}

	/**
	 * Match for Element
	 */
	public static boolean isMatch(Element element)
	{
		if (!URelaxer.isTargetElement(element, "ICCPreset"))
			return false;
		RStack stack = new RStack( element);

		// match child
		boolean matched = false;
		// Consumes every leading PrintCondition child; zero children still match, and the matched
		// flag does not affect the result.
		while (RlxPrintCondition.isMatchHungry(stack))
			matched = true;

		// check empty
		if (!stack.isEmptyElement()) return false;

		return true;
	}

	public static boolean isMatch(RStack stack)
	{
		Element element = stack.peekElement();
		if (element == null)
			return false;
		return isMatch(element);
	}

	public static boolean isMatchHungry(RStack stack)
	{
		Element element = stack.peekElement();
		if (element == null)
			return false;
		// Pops only on a match, so a failed test leaves the stack unchanged for the next
		// candidate.
		if (isMatch(element))
		{
			stack.popElement();
			return true;
		}
		return false;
	}
}
