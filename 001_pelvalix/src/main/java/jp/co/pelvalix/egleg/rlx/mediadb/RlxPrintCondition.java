package jp.co.pelvalix.egleg.rlx.mediadb;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * Models a PrintCondition element: zero or more FileSpecified children followed by zero or more
 * ParamSpecified children. Reading, writing and matching all keep the two groups in that order.
 */
public class RlxPrintCondition implements Serializable, Cloneable
{

	/**
	 * Raw lists. fileSpecified_ must hold only RlxFileSpecified and paramSpecified_ only
	 * RlxParamSpecified, because every reader casts entries on the way out.
	 */
	private List fileSpecified_ = new ArrayList();
	private List paramSpecified_ = new ArrayList();

	/**
	 * Constructor RlxPrintCondition
	 */
	public RlxPrintCondition()
	{
	}  // RlxPrintCondition constructor end

	/**
	 * Constructor RlxPrintCondition
	 * @param source RlxPrintCondition to be copied.
	 */
	public RlxPrintCondition(final RlxPrintCondition source)
	{
		setup(source);
	}  // RlxPrintCondition constructor end

	/**
	 * Constructor RlxPrintCondition
	 * @param stack RStack which contains a RXML element.
	 */
	public RlxPrintCondition(final RStack stack)
	{
		setup(stack);
	}  // RlxPrintCondition constructor end

	/**
	 * Constructor RlxPrintCondition
	 * @param doc Document object which contains a RXML element.
	 */
	public RlxPrintCondition(final Document doc)
	{
		setup(doc.getDocumentElement());
	}  // RlxPrintCondition constructor end

	/**
	 * Constructor RlxPrintCondition
	 * @param element Element object of a RXML element.
	 */
	public RlxPrintCondition(final Element element)
	{
		setup(element);
	}  // RlxPrintCondition constructor end

	/**
	 * Constructor RlxPrintCondition
	 * @param file Local file which contains a RXML document.
	 * @exception IOException No RXML document to be read.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public RlxPrintCondition(final File file) throws IOException,
													SAXException,
													javax.xml.parsers.ParserConfigurationException
	{
		setup(file);
	}  // RlxPrintCondition constructor end

	/**
	 * Constructor RlxPrintCondition
	 * @param uri URL of a remote file which contains a RXML document.
	 * @exception IOException No RXML document to be read.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public RlxPrintCondition(final String uri) throws IOException,
														SAXException,
														javax.xml.parsers.ParserConfigurationException
	{
		setup(uri);
	}  // RlxPrintCondition constructor end

	/**
	 * Constructor RlxPrintCondition
	 * @param url URL of a remote file which contains a RXML document.
	 * @exception IOException No RXML document to be read.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public RlxPrintCondition(final java.net.URL url) throws IOException,
															SAXException,
															javax.xml.parsers.ParserConfigurationException
	{
		setup(url);
	}  // RlxPrintCondition constructor end

	/**
	 * Constructor RlxPrintCondition
	 * @param in InputStream to read a RXML document.
	 * @exception IOException No RXML document to be read.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public RlxPrintCondition(final java.io.InputStream in) throws IOException,
																	SAXException,
																	javax.xml.parsers.ParserConfigurationException
	{
		setup(in);
	}  // RlxPrintCondition constructor end

	/**
	 * Constructor RlxPrintCondition
	 * @param is InputSource to read a RXML document.
	 * @exception IOException No RXML document to be read.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public RlxPrintCondition(final org.xml.sax.InputSource is) throws IOException,
																		SAXException,
																		javax.xml.parsers.ParserConfigurationException
	{
		setup(is);
	}  // RlxPrintCondition constructor end

	/**
	 * Constructor RlxPrintCondition
	 * @param reader Reader to read a RXML document.
	 * @exception IOException No RXML document to be read.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public RlxPrintCondition(final java.io.Reader reader) throws IOException,
																	SAXException,
																	javax.xml.parsers.ParserConfigurationException
	{
		setup(reader);
	}  // RlxPrintCondition constructor end

	/**
	 * setup this object with RlxPrintCondition.
	 * @param source RlxPrintCondition to be copied.
	 */
	public void setup(final RlxPrintCondition source)
	{
		// Deep copy: each child is cloned, so later edits to the copy's children leave the
		// source's children untouched.
		int $i$, $size$;

		// Each list is cleared before the source is read, so calling setup with this object itself
		// leaves both lists empty.
		this.fileSpecified_.clear();
		for ($i$ = 0, $size$ = source.fileSpecified_.size(); $i$ < $size$; $i$ ++) {
			this.addFileSpecified((RlxFileSpecified) source.getFileSpecified($i$).clone());
		}

		this.paramSpecified_.clear();
		for ($i$ = 0, $size$ = source.paramSpecified_.size(); $i$ < $size$; $i$ ++) {
			this.addParamSpecified((RlxParamSpecified) source.getParamSpecified($i$).clone());
		}
	}  // RlxPrintCondition.setup() end

	/**
	 * setup this object with Document.
	 * @param doc Document object which contains a RXML element.
	 */
	public void setup(final Document doc)
	{
		setup(doc.getDocumentElement());
	}  // setup end

	/**
	 * setup this object with Element.
	 * @param element Element object of a RXML element.
	 */
	public void setup(final Element element)
	{
		init(element);
	}

	/**
	 * setup this object with RStack.
	 * @param stack RStack which contains a RXML element.
	 */
	public  void setup(final RStack stack)
	{
		init(stack.popElement());
	}

	/**
	 * Initialize this instance with Element object.
	 * @param element Element object of a RXML element.
	 */
	private void init(final Element element)
	{
		final RStack stack = new RStack(element);
		// Clearing first makes a repeated setup replace the children instead of appending to them.
		this.fileSpecified_.clear();
		// Reading stops at the first child that is not a FileSpecified, and the ParamSpecified
		// loop then starts from there. A FileSpecified that follows a ParamSpecified is never
		// read, and a child that matches neither loop simply ends reading without an error.
		while (RlxFileSpecified.isMatch(stack)) {
			this.addFileSpecified(new RlxFileSpecified(stack));
		};
		this.paramSpecified_.clear();
		while (RlxParamSpecified.isMatch(stack)) {
			this.addParamSpecified(new RlxParamSpecified(stack));
		};
	}  // init end

	/**
	 * clone this object.
	 * @return Object cloned object of it.
	 */
	public Object clone()
	{
		return  new RlxPrintCondition(this);
	}  // clone() end

	/**
	 * create Element child of "PrintCondition" in parent Element.
	 * @param parent Node object to have Element child.
	 */
	public void makeElement(final org.w3c.dom.Node parent)
	{
		final org.w3c.dom.Document doc;
		if (parent instanceof org.w3c.dom.Document) {
			doc = ((org.w3c.dom.Document) parent);
		} else {
			doc = parent.getOwnerDocument();
		}

		final org.w3c.dom.Element element = doc.createElement("PrintCondition");

		int $i$, $size$; RlxFileSpecified value; RlxParamSpecified paramValue;
		// FileSpecified children are written first, in the order init reads them back;
		// makeTextElement and isMatch use the same order.
		for ($i$ = 0, $size$ = this.fileSpecified_.size(); $i$ < $size$; $i$ ++) {
			value = (RlxFileSpecified) this.fileSpecified_.get($i$);
			value.makeElement(element);
		}

		for ($i$ = 0, $size$ = this.paramSpecified_.size(); $i$ < $size$; $i$ ++) {
			paramValue = (RlxParamSpecified) this.paramSpecified_.get($i$);
			paramValue.makeElement(element);
		}

		// The element is filled with all its children before it is attached to parent.
		parent.appendChild(element);
	}  // makeElement() end

	/**
	 * setup an XML document.
	 * @param file Local file which contains XML document.
	 * @exception IOException No file to be processed.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public  void setup(final File file) throws IOException,
													SAXException,
													javax.xml.parsers.ParserConfigurationException
	{
		setup(file.toURL());
	}  // setup end

	/**
	 * setup an XML document.
	 * @param uri String object to locate URI of a file.
	 * @exception IOException No file to be processed.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public  void setup(final String uri) throws IOException,
													SAXException,
													javax.xml.parsers.ParserConfigurationException
	{
		setup(UJAXP.getDocument(uri, 0));
	}  // setup end

	/**
	 * setup an XML document.
	 * @param url URL object to locate an XML document.
	 * @exception IOException No file to be processed.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public  void setup(final java.net.URL url) throws IOException,
														SAXException,
														javax.xml.parsers.ParserConfigurationException
	{
		setup(UJAXP.getDocument(url, 0));
	}  // setup end

	/**
	 * setup an XML document.
	 * @param in InputStream to process XML document.
	 * @exception IOException No file to be processed.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public  void setup(final java.io.InputStream in) throws IOException,
																SAXException,
																javax.xml.parsers.ParserConfigurationException
	{
		setup(UJAXP.getDocument(in, 0));
	}  // setup end

	/**
	 * setup an XML document.
	 * @param is InputSource to process XML document.
	 * @exception IOException No file to be processed.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public  void setup(final org.xml.sax.InputSource is) throws IOException,
																	SAXException,
																	javax.xml.parsers.ParserConfigurationException
	{
		setup(UJAXP.getDocument(is, 0));
	}  // setup end

	/**
	 * setup an XML document.
	 * @param reader Reader to process XML document.
	 * @exception IOException No file to be processed.
	 * @exception SAXException Could not parse as an XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public  void setup(final java.io.Reader reader) throws IOException,
																SAXException,
																javax.xml.parsers.ParserConfigurationException
	{
		setup(UJAXP.getDocument(reader, 0));
	}  // setup end

	/**
	 * Create Document from an object.
	 * @return Document object which contains XML document.
	 * @exception ParserConfigurationException Could not create a parser.
	 */
	public org.w3c.dom.Document makeDocument() throws javax.xml.parsers.ParserConfigurationException
	{
		final org.w3c.dom.Document doc = UJAXP.makeDocument();
		makeElement(doc);
		return  doc;
	}  // makeDocument() end

	/**
	 * getter of fileSpecified_.
	 * &lt;FileSpecified&gt;
	 */
	public final RlxFileSpecified [] getFileSpecified()
	{
		// Returns a new array on each call. Changing the array does not change the list, but its
		// entries are the same objects held here.
		final RlxFileSpecified [] array = new RlxFileSpecified [this.fileSpecified_.size()];
		return  (RlxFileSpecified [])this.fileSpecified_.toArray(array);
	}

	/**
	 * setter of fileSpecified_.
	 * &lt;FileSpecified&gt;
	 */
	public final void setFileSpecified(final RlxFileSpecified [] fileSpecified)
	{
		// The list is cleared before the array is read, so a null array throws
		// NullPointerException and leaves the list already empty.
		clearFileSpecified();
		for (int $i$ = 0; $i$ < fileSpecified.length; $i$ ++) {
			addFileSpecified(fileSpecified[$i$]);
		}
	}

	/**
	 * setter of fileSpecified_.
	 * &lt;FileSpecified&gt;
	 */
	public final void setFileSpecified(final RlxFileSpecified fileSpecified)
	{
		clearFileSpecified();
		addFileSpecified(fileSpecified);
	}

	/**
	 * adder of fileSpecified_.
	 * &lt;FileSpecified&gt;
	 */
	public final void addFileSpecified(final RlxFileSpecified fileSpecified)
	{
		// Stores the given reference without copying and without a null check; duplicates are
		// kept.
		this.fileSpecified_.add(fileSpecified);
	}

	/**
	 * adder of fileSpecified_.
	 * &lt;FileSpecified&gt;
	 */
	public final void addFileSpecified(final RlxFileSpecified [] fileSpecified)
	{
		for (int $i$ = 0; $i$ < fileSpecified.length; $i$ ++) {
			addFileSpecified(fileSpecified[$i$]);
		}
	}

	/**
	 * Read size of fileSpecified_.
	 * &lt;FileSpecified&gt;
	 */
	public final int sizeFileSpecified()
	{
		return  this.fileSpecified_.size();
	}

	/**
	 * Read fileSpecified_.
	 * &lt;FileSpecified&gt;
	 */
	public final RlxFileSpecified getFileSpecified(final int index)
	{
		return  (RlxFileSpecified)this.fileSpecified_.get(index);
	}

	/**
	 * setter of fileSpecified_.
	 * &lt;FileSpecified&gt;
	 */
	public final void setFileSpecified(final int index, final RlxFileSpecified fileSpecified)
	{
		// The index methods follow java.util.List. set and remove need 0 <= index < size, add also
		// allows index == size, and any other index throws IndexOutOfBoundsException.
		this.fileSpecified_.set(index, fileSpecified);
	}

	/**
	 * adder of fileSpecified_.
	 * &lt;FileSpecified&gt;
	 */
	public final void addFileSpecified(final int index, final RlxFileSpecified fileSpecified)
	{
		this.fileSpecified_.add(index, fileSpecified);
	}

	/**
	 * deleter of fileSpecified_.
	 * &lt;FileSpecified&gt;
	 */
	public final void removeFileSpecified(final int index)
	{
		this.fileSpecified_.remove(index);
	}

	/**
	 * deleter of fileSpecified_.
	 * &lt;FileSpecified&gt;
	 */
	public final void removeFileSpecified(final RlxFileSpecified fileSpecified)
	{
		// Removes only the first entry equal to the argument; if there is none, the list is left
		// unchanged.
		this.fileSpecified_.remove(fileSpecified);
	}

	/**
	 * deleter of fileSpecified_.
	 * &lt;FileSpecified&gt;
	 */
	public final void clearFileSpecified()
	{
		this.fileSpecified_.clear();
	}

	/**
	 * getter of paramSpecified_.
	 * &lt;ParamSpecified&gt;
	 */
	public final RlxParamSpecified [] getParamSpecified()
	{
		final RlxParamSpecified [] array = new RlxParamSpecified [this.paramSpecified_.size()];
		return  (RlxParamSpecified [])this.paramSpecified_.toArray(array);
	}

	/**
	 * setter of paramSpecified_.
	 * &lt;ParamSpecified&gt;
	 */
	public final void setParamSpecified(final RlxParamSpecified [] paramSpecified)
	{
		// Same clear-then-read order as setFileSpecified: a null array empties the list and then
		// throws.
		clearParamSpecified();
		for (int $i$ = 0; $i$ < paramSpecified.length; $i$ ++) {
			addParamSpecified(paramSpecified[$i$]);
		}
	}

	/**
	 * setter of paramSpecified_.
	 * &lt;ParamSpecified&gt;
	 */
	public final void setParamSpecified(final RlxParamSpecified paramSpecified)
	{
		clearParamSpecified();
		addParamSpecified(paramSpecified);
	}

	/**
	 * adder of paramSpecified_.
	 * &lt;ParamSpecified&gt;
	 */
	public final void addParamSpecified(final RlxParamSpecified paramSpecified)
	{
		// Stores the given reference as is, so a later change to that object shows up here.
		// Duplicates and nulls are kept.
		this.paramSpecified_.add(paramSpecified);
	}

	/**
	 * adder of paramSpecified_.
	 * &lt;ParamSpecified&gt;
	 */
	public final void addParamSpecified(final RlxParamSpecified [] paramSpecified)
	{
		for (int $i$ = 0; $i$ < paramSpecified.length; $i$ ++) {
			addParamSpecified(paramSpecified[$i$]);
		}
	}

	/**
	 * Read size of paramSpecified_.
	 * &lt;ParamSpecified&gt;
	 */
	public final int sizeParamSpecified()
	{
		return  this.paramSpecified_.size();
	}

	/**
	 * Read paramSpecified_.
	 * &lt;ParamSpecified&gt;
	 */
	public final RlxParamSpecified getParamSpecified(final int index)
	{
		return  (RlxParamSpecified)this.paramSpecified_.get(index);
	}

	/**
	 * setter of paramSpecified_.
	 * &lt;ParamSpecified&gt;
	 */
	public final void setParamSpecified(final int index, final RlxParamSpecified paramSpecified)
	{
		this.paramSpecified_.set(index, paramSpecified);
	}

	/**
	 * adder of paramSpecified_.
	 * &lt;ParamSpecified&gt;
	 */
	public final void addParamSpecified(final int index, final RlxParamSpecified paramSpecified)
	{
		this.paramSpecified_.add(index, paramSpecified);
	}

	/**
	 * deleter of paramSpecified_.
	 * &lt;ParamSpecified&gt;
	 */
	public final void removeParamSpecified(final int index)
	{
		this.paramSpecified_.remove(index);
	}

	/**
	 * deleter of paramSpecified_.
	 * &lt;ParamSpecified&gt;
	 */
	public final void removeParamSpecified(final RlxParamSpecified paramSpecified)
	{
		// RlxParamSpecified does not override equals, so only this exact instance is removed, not
		// another one holding the same three strings.
		this.paramSpecified_.remove(paramSpecified);
	}

	/**
	 * deleter of paramSpecified_.
	 * &lt;ParamSpecified&gt;
	 */
	public final void clearParamSpecified()
	{
		this.paramSpecified_.clear();
	}

	public String makeTextDocument()
	{
		final StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return  new String(buffer);
	}  // makeTextDocument() end

	public void makeTextElement(final StringBuffer buffer)
	{
		// Always writes an open and close tag pair, even with no children. Children are written
		// FileSpecified first, then ParamSpecified, as in makeElement. The Writer and PrintWriter
		// overloads repeat this and must be kept in step.
		buffer.append("<PrintCondition");
		buffer.append(">");
		int $i$, $size$; RlxFileSpecified value; RlxParamSpecified paramValue;
		for ($i$ = 0, $size$ = this.fileSpecified_.size(); $i$ < $size$; $i$ ++) {
			value = (RlxFileSpecified) this.fileSpecified_.get($i$);
			value.makeTextElement(buffer);
		}

		for ($i$ = 0, $size$ = this.paramSpecified_.size(); $i$ < $size$; $i$ ++) {
			paramValue = (RlxParamSpecified) this.paramSpecified_.get($i$);
			paramValue.makeTextElement(buffer);
		}

		buffer.append("</PrintCondition>");
	}  // makeTextElement() end

	public void makeTextElement(final Writer buffer) throws IOException
	{
		buffer.write("<PrintCondition");
		buffer.write(">");
		int $i$, $size$; RlxFileSpecified value; RlxParamSpecified paramValue;
		for ($i$ = 0, $size$ = this.fileSpecified_.size(); $i$ < $size$; $i$ ++) {
			value = (RlxFileSpecified) this.fileSpecified_.get($i$);
			value.makeTextElement(buffer);
		}

		for ($i$ = 0, $size$ = this.paramSpecified_.size(); $i$ < $size$; $i$ ++) {
			paramValue = (RlxParamSpecified) this.paramSpecified_.get($i$);
			paramValue.makeTextElement(buffer);
		}

		buffer.write("</PrintCondition>");
	}  // makeTextElement() end

	public void makeTextElement(final PrintWriter buffer)
	{
		buffer.print("<PrintCondition");
		buffer.print(">");
		int $i$, $size$; RlxFileSpecified value; RlxParamSpecified paramValue;
		for ($i$ = 0, $size$ = this.fileSpecified_.size(); $i$ < $size$; $i$ ++) {
			value = (RlxFileSpecified) this.fileSpecified_.get($i$);
			value.makeTextElement(buffer);
		}

		for ($i$ = 0, $size$ = this.paramSpecified_.size(); $i$ < $size$; $i$ ++) {
			paramValue = (RlxParamSpecified) this.paramSpecified_.get($i$);
			paramValue.makeTextElement(buffer);
		}

		buffer.print("</PrintCondition>");
	}  // makeTextElement() end

	public void makeTextAttribute(final StringBuffer buffer)
	{
	}  // makeTextAttribute() end

	public void makeTextAttribute(final Writer buffer) throws IOException
	{
	}  // makeTextAttribute() end

	public void makeTextAttribute(final PrintWriter buffer)
	{
	}  // makeTextAttribute() end

	/**
	 * make an 'Element' string of the object.
	 * @return String character code, which can be output to Reader.
	 */
	public String toString()
	{
		// Any exception while building the text falls back to Object.toString.
		try {
			return  makeTextDocument();
		} catch (final Exception e) {
			return super.toString();
		}
	}  // toString() end

	/**
	 * This method check whether 'Element' matches this class.
	 * @param element Element object to check the condition.
	 */
	public static boolean isMatch(final Element element)
	{
		if (!URelaxer.isTargetElement(element, "PrintCondition")) {
			return  false;
		}

		// Consumes every leading FileSpecified child, then every following ParamSpecified child.
		// The element matches only if target reports isEmptyElement afterwards, so any child the
		// two loops leave behind makes it fail. A FileSpecified placed after a ParamSpecified is
		// one example.
		final RStack target = new RStack(element);
		boolean $match$ = false;
		while (RlxFileSpecified.isMatchHungry(target)) { $match$ = true; };
		while (RlxParamSpecified.isMatchHungry(target)) { $match$ = true; };

		return  target.isEmptyElement();
	}  // isMatch() end

	/**
	 * This method check whether 'Element' matches this class.
	 * @param stack RStack object to check the condition.
	 */
	public static boolean isMatch(final RStack stack)
	{
		// Only peeks, so the stack is unchanged. A null peek means no element is left.
		final Element element = stack.peekElement();
		if (element == null) {
			return false;
		}

		return  RlxPrintCondition.isMatch(element);
	}  // isMatch() end

	/**
	 * This method check whether 'Element' matches this class.
	 * @param stack RStack object to check the condition.
	 */
	public static boolean isMatchHungry(final RStack stack)
	{
		final Element element = stack.peekElement();
		if (element == null) {
			return false;
		}

		// Consumes the PrintCondition element only when it matches; otherwise the stack is
		// untouched.
		if (RlxPrintCondition.isMatch(element)) {
			stack.popElement();
			return  true;
		} else {
			return  false;
		}
	}  // isMatchHungry() end
}
