/*
 * Maps a Signal XML element to a Java object and back. The element's ID and Type attributes become
 * two strings, and its child elements are grouped into an ordered list of SignalSequence objects.
 * Every input form (file, name, URL, stream, reader or DOM document) is parsed into a DOM tree by
 * UJAXP and ends in init. init walks the element's children through an RStack and lets
 * SignalSequence consume them one group at a time. Output goes to a DOM node through makeElement
 * or to markup text through the makeTextElement overloads, both handing the children to the
 * sequences; the static isMatch methods check an element's shape before it is read.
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

public class Signal
	implements Serializable, Cloneable
{
	// ================================================================
	// Object variable declaration
	// ================================================================
	private String ID_;
	private String type_;
	/**
	 * Sequences in the order they are read and written. Every constructor creates this list before
	 * calling any setup method, because each setup path clears it or adds to it and would fail on
	 * null.
	 */
	private List signalSequence_;
	// ================================================================
	// Constructor
	// ================================================================
	public Signal()
	{
		signalSequence_ = new ArrayList();
		// Empty rather than null, so a default Signal still writes both ID and Type attributes,
		// with empty values. Setting either to null later drops that attribute from the output.
		ID_ = "";
		type_ = "";
	}
	public Signal(Signal src)
	{
		signalSequence_ = new ArrayList();
		// Deep copy: the sequences are cloned, so changing this object's sequences does not reach
		// src.
		setup(src);
	}
	public Signal(RStack stack)
	{
		signalSequence_ = new ArrayList();
		// The stack is moved past the element read here, because setup(RStack) pops it.
		setup(stack);
	}
	// ================================================================
	// Constructor From Document or Element
	// ================================================================
	public Signal(Document document)
	{
		signalSequence_ = new ArrayList();
		setup(document.getDocumentElement());
	}
	public Signal(Element element)
	{
		signalSequence_ = new ArrayList();
		setup(element);
	}
	// ================================================================
	// Constructor From File, String, URL
	// ================================================================
	public Signal(File file)
	throws IOException, SAXException, ParserConfigurationException
	{
		signalSequence_ = new ArrayList();
		setup(file);
	}
	public Signal(String filename)
	throws IOException, SAXException, ParserConfigurationException
	{
		signalSequence_ = new ArrayList();
		setup(filename);
	}
	public Signal(URL url)
	throws IOException, SAXException, ParserConfigurationException
	{
		signalSequence_ = new ArrayList();
		setup(url);
	}
	// ================================================================
	// Constructor From InputStream or InputSource
	// ================================================================
	public Signal(InputStream is)
	throws IOException, SAXException, ParserConfigurationException
	{
		signalSequence_ = new ArrayList();
		setup(is);
	}
	public Signal(InputSource is)
	throws IOException, SAXException, ParserConfigurationException
	{
		signalSequence_ = new ArrayList();
		setup(is);
	}
	// ================================================================
	// Constructor From Reader
	// ================================================================
	public Signal(Reader r)
	throws IOException, SAXException, ParserConfigurationException
	{
		signalSequence_ = new ArrayList();
		setup(r);
	}
	// ================================================================
	// clone, setup
	// ================================================================
	public void setup(Signal src)
	{
		setID(src.getID());
		setType(src.getType());
		// Cleared first so that calling setup on an already filled object replaces its sequences
		// instead of appending to them.
		signalSequence_.clear();
		for(int i = 0, size = src.signalSequence_.size(); i < size; i++){
			// Each sequence is cloned, and through SignalSequence.setup its ResourceQuParams and
			// ResourceInfo children are cloned too. The ID and Type strings are shared, which is
			// harmless because strings are immutable.
			addSignalSequence((SignalSequence)src.getSignalSequence(i).clone());
		}
	}
	// ================================================================
	// Document -> Object
	// ================================================================
	public void setup(Document document)
	{
		setup(document.getDocumentElement());
	}
	// ================================================================
	// Element -> Object
	// ================================================================
	public void setup(Element element)
	{
		init(element);
	}
	public void setup(RStack stack)
	{
		// Pops the next element and reads it without checking its name, so callers test
		// isMatch(RStack) first. This is the same pattern init uses for SignalSequence.
		init(stack.popElement());
	}
	/**
	 * Reads the attributes and the SignalSequence children of the element.
	 */
	private void init(Element elem0)
	{
		// The stack runs over elem0's children. Each SignalSequence built from it advances the
		// same stack, so the loop below ends at the first child that no longer starts a sequence.
		RStack stack0 = new RStack(elem0);
		ID_ = URelaxer.getAttributePropertyAsString(elem0, "ID");		type_ = URelaxer.getAttributePropertyAsString(elem0, "Type");
		// Clearing makes a repeated setup replace the old content.
		signalSequence_.clear();
		// isMatch tests a copy of the stack, and the constructor then consumes the same children
		// for real. The loop ends only because each constructed sequence moves the stack forward.
		// Children left after the last sequence are not checked here and are simply not read.
		while (SignalSequence.isMatch(stack0)){
			addSignalSequence(new SignalSequence(stack0));
		}
	}
	// ================================================================
	// clone, makeElement
	// ================================================================
	public Object clone()
	{
		// Goes through the copy constructor, so the clone is deep in its sequences.
		return new Signal(this);
	}
	/**
	 * Creates a Signal element and appends it to docAnc.
	 */
	public void makeElement(Node docAnc)
	{
		Document document = null;
		// Accepts either a Document, which becomes the parent of a root Signal element, or any
		// node inside a document. The element must be created by the owning document before it can
		// be appended.
		if (docAnc instanceof Document){
			document = (Document)docAnc;
		} else {
			document = docAnc.getOwnerDocument();
		}
		Element element = document.createElement("Signal");
		// A null attribute is left off the element entirely, while an empty string is still
		// written.
		if (ID_ != null){
			URelaxer.setAttributePropertyByString(element, "ID", ID_);
			}	if (type_ != null){
			URelaxer.setAttributePropertyByString(element, "Type", type_);
			}	for(int i = 0, size = signalSequence_.size(); i < size; i++){
			((SignalSequence)signalSequence_.get(i)).makeElement(element);
		}
		// Appended last, after the attributes and children are filled in.
		docAnc.appendChild(element);
	}
	// ================================================================
	// File -> Object
	// ================================================================
	public void setup(File file)
	throws IOException, SAXException, ParserConfigurationException
	{
		// Converts the file to a URL and reads it like any other URL.
		setup(file.toURL());
	}
	// ================================================================
	// String -> Object
	// ================================================================
	public void setup(String filename)
	throws IOException, SAXException, ParserConfigurationException
	{
		// The name is handed to UJAXP, which parses it into a Document that is then read from its
		// root element.
		setup(UJAXP.getDocument(filename, 0));
	}
	// ================================================================
	// URL -> Object
	// ================================================================
	public void setup(URL url)
	throws IOException, SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(url, 0));
	}
	// ================================================================
	// InputStream -> Object
	// ================================================================
	public void setup(InputStream is)
	throws IOException, SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(is, 0));
	}
	// ================================================================
	// InputSource -> Object
	// ================================================================
	public void setup(InputSource is)
	throws IOException, SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(is, 0));
	}
	// ================================================================
	// Reader -> Object
	// ================================================================
	public void setup(Reader reader)
	throws IOException, SAXException, ParserConfigurationException
	{
		setup(UJAXP.getDocument(reader, 0));
	}
	// ================================================================
	// Object -> Document
	// ================================================================
	public Document makeDocument()
	throws ParserConfigurationException
	{
		// Builds a new empty document whose root becomes the Signal element.
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}
	// ================================================================
	// Accessors
	// ================================================================
	public final String getID()
	{
		return ID_;
	}
	public final void setID(String ID)
	{
		ID_ = ID;	}
	public final String getType()
	{
		return type_;
	}
	public final void setType(String type)
	{
		type_ = type;	}
	public final SignalSequence[] getSignalSequence()
	{
		// The returned array is new, so resizing or reassigning its slots does not change the
		// list. The SignalSequence objects in it are the same ones held here, not copies.
		SignalSequence[] result = new SignalSequence[signalSequence_.size()];
		return (SignalSequence[])signalSequence_.toArray(result);
	}
	public final void setSignalSequence(SignalSequence[] signalSequence)
	{
		// The list is cleared before the array is read. A null array therefore throws
		// NullPointerException with the old sequences already gone.
		signalSequence_.clear();
		for(int i = 0; i < signalSequence.length; i++){
			addSignalSequence(signalSequence[i]);
		}
	}
	public final void setSignalSequence(SignalSequence signalSequence)
	{
		signalSequence_.clear();
		addSignalSequence(signalSequence);
	}
	public final void addSignalSequence(SignalSequence signalSequence)
	{
		signalSequence_.add(signalSequence);
	}
	public final void addSignalSequence(SignalSequence[] signalSequence)
	{
		for(int i = 0; i < signalSequence.length; i++){
			addSignalSequence(signalSequence[i]);
		}
	}
	public final int sizeSignalSequence()
	{
		return signalSequence_.size();
	}
	public final SignalSequence getSignalSequence(int i)
	{
		return (SignalSequence)signalSequence_.get(i);
	}
	public final void setSignalSequence(int i, SignalSequence signalSequence)
	{
		// Standard List index rules apply: i must be from 0 to size-1, otherwise
		// IndexOutOfBoundsException.
		signalSequence_.set(i, signalSequence);
	}
	public final void addSignalSequence(int i, SignalSequence signalSequence)
	{
		// Here i may also equal the size, which appends to the end.
		signalSequence_.add(i, signalSequence);
	}
	public final void removeSignalSequence(int i)
	{
		signalSequence_.remove(i);
	}
	public final void removeSignalSequence(SignalSequence signalSequence)
	{
		// Removes the first element equal to the argument. SignalSequence does not override
		// equals, so this matches the same object only.
		signalSequence_.remove(signalSequence);
	}
	public final void clearSignalSequence()
	{
		signalSequence_.clear();
	}
	// ================================================================
	// for Text (makeTextDocument, makeTextElement, makeTextAttribute)
	// ================================================================
	public String makeTextDocument()
	{
		StringBuffer buf = new StringBuffer();
		makeTextElement(buf);
		return new String(buf);
	}
	public void makeTextElement(StringBuffer buf)
	{
		// Writes the same markup makeElement builds as a DOM element, without an XML declaration.
		// For example, ID "a", Type null and no sequences give <Signal ID="a"></Signal>; an empty
		// element is never written in the short self-closing form.
		buf.append("<Signal");
		if (ID_ != null){
			buf.append(" ID=\"");
			// Attribute values are passed through escapeAttrQuot, because they sit inside double
			// quotes.
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			buf.append("\"");
			}	if (type_ != null){
			buf.append(" Type=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			buf.append("\"");
			}	buf.append(">");
		for(int i = 0, size = signalSequence_.size(); i < size; i++){
			((SignalSequence)signalSequence_.get(i)).makeTextElement(buf);
		}
		buf.append("</Signal>");
	}
	public void makeTextElement(Writer writer)
	throws IOException
	{
		// Same output as the StringBuffer form, written straight to the writer. IOException from
		// the writer or from a sequence stops the output partway.
		writer.write("<Signal");
		if (ID_ != null){
			writer.write(" ID=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			writer.write("\"");
			}	if (type_ != null){
			writer.write(" Type=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			writer.write("\"");
			}	writer.write(">");
		for(int i = 0, size = signalSequence_.size(); i < size; i++){
			((SignalSequence)signalSequence_.get(i)).makeTextElement(writer);
		}
		writer.write("</Signal>");
	}
	public void makeTextElement(PrintWriter pw)
	{
		// Same output again. PrintWriter does not throw IOException, so write errors show only
		// through its own error flag.
		pw.print("<Signal");
		if (ID_ != null){
			pw.print(" ID=\"");
			pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			pw.print("\"");
			}	if (type_ != null){
			pw.print(" Type=\"");
			pw.print(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
			pw.print("\"");
			}	pw.print(">");
		for(int i = 0, size = signalSequence_.size(); i < size; i++){
			((SignalSequence)signalSequence_.get(i)).makeTextElement(pw);
		}
		pw.print("</Signal>");
	}
	public void makeTextAttribute(StringBuffer buf)
	{
	}
	public void makeTextAttribute(Writer writer)
	throws IOException
	{
	}
	public void makeTextAttribute(PrintWriter pw)
	{
	}
	// ================================================================
	// String conversion of attributes
	// ================================================================
	public String getIDAsString()
	{
		return URelaxer.getString(getID());
	}
	public String getTypeAsString()
	{
		return URelaxer.getString(getType());
	}
	public void setIDByString(String value)
	{
		setID(value);
	}
	public void setTypeByString(String value)
	{
		setType(value);
	}
	// ================================================================
	// toString
	// ================================================================
	public String toString()
	{
		// Any exception while building the text, including a runtime one from a child, falls back
		// to Object's default string.
		try {
			return makeTextDocument();
		} catch(Exception e){
		}
		return super.toString();
	}
	// ================================================================
	// Static match methods
	// ================================================================
	/**
	 * Checks that the element is a Signal holding one or more SignalSequence and nothing else.
	 */
	static public boolean isMatch(Element element0)
	{
		// The element name must be Signal.
		if (!URelaxer.isTargetElement(element0, "Signal")) {
			return false;
		}
		RStack stack0 = new RStack(element0);
		// At least one sequence must be present. This is stricter than init, which reads an
		// element with no sequences as an empty list.
		if (!(SignalSequence.isMatchHungry(stack0)))
			{
			 return false;
			}
		// Consumes the remaining sequences greedily. For children QP, QP, Info, QP, Info, the
		// first sequence takes QP, QP, Info and stops where ResourceInfo no longer matches; the
		// second takes the remaining QP and Info.
		for (;;){
			if (!SignalSequence.isMatchHungry(stack0))
				{break;}}
		// The match holds only if stack0.isEmptyElement() is true once the last sequence has been
		// consumed.
		if (!stack0.isEmptyElement()){
			return false;
		}
		return true;
	}
	/**
	 * Checks the next element of the stack without consuming it.
	 */
	static public boolean isMatch(RStack stack0)
	{
		Element element0 = stack0.peekElement();
		// No next element on the stack means no match.
		if (element0 == null){
			return false;
		}
		// Only peeks, so the stack position is unchanged whatever the result.
		return isMatch(element0);
	}
	/**
	 * Checks the next element of the stack and consumes it on a match.
	 */
	static public boolean isMatchHungry(RStack stack0)
	{
			Element element0 = stack0.peekElement();
			if (element0 == null) {
				return false;
			}
			if (isMatch(element0)){
			// The element is popped only on a match. On no match the stack is left where it was,
			// so the caller can try another type on the same element.
			stack0.popElement();
			return true;
		}
		return false;
	}	
}
