/*
 * Maps a FileOutput XML element to a Java object and back. The element carries two int attributes,
 * four string attributes and one InitializeHeader child. Input from a file, URL, stream, reader,
 * source or string is parsed to a DOM document; every such path reaches init through
 * setup(Element), or init is reached from setup(RStack). Output goes to a DOM node, to text in a
 * StringBuffer, Writer or PrintWriter, or to SAX events. The class also works as a SAX content
 * handler: startElement builds the child header, initElement fills the attributes, and endElement
 * hands control back to the parent stored by rSetParentRNode.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.log.rlx;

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
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Each output method calls initializeHeader_ without a null check, so a header must be set before
 * any of them is used.
 */
public class FileOutput implements Serializable,
		Cloneable,
		IRContentClassHandler,
		IRNode {

	/**
	 * Both ints default to 0 unless init, a setter or initElement assigns them, and they are
	 * always written on output.
	 */
	private int buffersize_;
	/**
	 * The four string fields are left out of the DOM and text output when null, but not out of the
	 * SAX output.
	 */
	private String classPath_;
	private String directory_;
	private String extension_;
	private int maxsize_;
	private String suffix_;
	private InitializeHeader initializeHeader_;
	private StringBuffer saxBuffer_;

	/**
	 * Strings start as empty, not null, so text output still writes them as empty attributes. The
	 * ints stay 0 and the header stays null until it is set.
	 */
	public FileOutput() {
		classPath_ = "";
		directory_ = "";
		extension_ = "";
		suffix_ = "";
	}

	public FileOutput(FileOutput rootObject) {
		setup(rootObject);
	}

	public FileOutput(RStack rStack) {
		setup(rStack);
	}

	public FileOutput(Document document) {
		setup(document.getDocumentElement());
	}

	public FileOutput(Element rootElement) {
		setup(rootElement);
	}

	public FileOutput(File file)
			throws IOException, SAXException, ParserConfigurationException {
		setup(file);
	}

	public FileOutput(String xmlDocument)
			throws IOException, SAXException, ParserConfigurationException {
		setup(xmlDocument);
	}

	public FileOutput(URL url)
			throws IOException, SAXException, ParserConfigurationException {
		setup(url);
	}

	public FileOutput(InputStream inputStream)
			throws IOException, SAXException, ParserConfigurationException {
		setup(inputStream);
	}

	public FileOutput(InputSource inputSource)
			throws IOException, SAXException, ParserConfigurationException {
		setup(inputSource);
	}

	public FileOutput(Reader reader)
			throws IOException, SAXException, ParserConfigurationException {
		setup(reader);
	}

	/**
	 * Strings are copied by reference, which is harmless because they are immutable. The header is
	 * cloned, so the copy and the source never share a child object, and setInitializeHeader
	 * points the clone's parent back at this object. If the source has no header, this object
	 * keeps whatever header it already had, which in the copy constructor is null.
	 */
	public void setup(FileOutput rootObject) {
		setBuffersize(rootObject.getBuffersize());
		setClassPath(rootObject.getClassPath());
		setDirectory(rootObject.getDirectory());
		setExtension(rootObject.getExtension());
		setMaxsize(rootObject.getMaxsize());
		setSuffix(rootObject.getSuffix());

		// Content of Sequence.
		{
			if (rootObject.initializeHeader_ != null) {
				setInitializeHeader((InitializeHeader)rootObject.getInitializeHeader().clone());
			}
		}
	}

	public void setup(Document document) {
		setup(document.getDocumentElement());
	}

	public void setup(Element rootElement) {
		init(rootElement);
	}

	/**
	 * The element is popped rather than peeked, so the caller's stack has moved past this
	 * FileOutput when the method returns.
	 */
	public void setup(RStack rStack) {
		init(rStack.popElement());
	}

	/**
	 * The RStack is built over the element's children so the InitializeHeader constructor can take
	 * its content from them. The attributes are read by name and need no stack. The header is
	 * always replaced, even when the element is reused.
	 */
	private void init(Element rootElement) {
		RStack rStack = new RStack(rootElement);
		{
			buffersize_ = URelaxer.getAttributePropertyAsInt(rootElement, "buffersize");
		}
		{
			classPath_ = URelaxer.getAttributePropertyAsString(rootElement, "classPath");
		}
		{
			directory_ = URelaxer.getAttributePropertyAsString(rootElement, "directory");
		}
		{
			extension_ = URelaxer.getAttributePropertyAsString(rootElement, "extension");
		}
		{
			maxsize_ = URelaxer.getAttributePropertyAsInt(rootElement, "maxsize");
		}
		{
			suffix_ = URelaxer.getAttributePropertyAsString(rootElement, "suffix");
		}
		setInitializeHeader(new InitializeHeader(rStack));
	}

	/**
	 * Going through the copy constructor instead of Object.clone gives a deep copy of the header;
	 * a plain field copy would share it.
	 */
	public Object clone() {
		FileOutput cloned = new FileOutput(this);
		return cloned;
	}

	/**
	 * A Document returns null from getOwnerDocument, so it is used directly; any other node
	 * supplies its owner. The new element is filled with attributes and its header child first,
	 * then appended to parentNode.
	 */
	public void makeElement(Node parentNode) {
		Document document;
		if (parentNode instanceof Document) {
			document = (Document)parentNode;
		} else {
			document = parentNode.getOwnerDocument();
		}
		Element rootElement = document.createElement("FileOutput");

		// Attribute.
		{
			URelaxer.setAttributePropertyByInt(rootElement, "buffersize", buffersize_);
		}
		// Attribute.
		{
			if (classPath_ != null) {
				URelaxer.setAttributePropertyByString(rootElement, "classPath", classPath_);
			}
		}
		// Attribute.
		{
			if (directory_ != null) {
				URelaxer.setAttributePropertyByString(rootElement, "directory", directory_);
			}
		}
		// Attribute.
		{
			if (extension_ != null) {
				URelaxer.setAttributePropertyByString(rootElement, "extension", extension_);
			}
		}
		// Attribute.
		{
			URelaxer.setAttributePropertyByInt(rootElement, "maxsize", maxsize_);
		}
		// Attribute.
		{
			if (suffix_ != null) {
				URelaxer.setAttributePropertyByString(rootElement, "suffix", suffix_);
			}
		}

		// Content of Sequence.
		{
			initializeHeader_.makeElement(rootElement);
		}
		parentNode.appendChild(rootElement);
	}

	/**
	 * A file is turned into a URL so that it takes the same parsing path as setup(URL).
	 */
	public void setup(File file)
			throws IOException, SAXException, ParserConfigurationException {
		setup(file.toURL());
	}

	/**
	 * The string is the XML text itself, not a path or a URL; it is parsed into a DOM document and
	 * then read through setup(Document).
	 */
	public void setup(String xmlDocument)
			throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(xmlDocument, 0));
	}

	public void setup(URL url)
			throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(url, 0));
	}

	public void setup(InputStream inputStream)
			throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(inputStream, 0));
	}

	public void setup(InputSource inputSource)
			throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(inputSource, 0));
	}

	public void setup(Reader reader)
			throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(reader, 0));
	}

	/**
	 * A new empty document is created and the FileOutput element becomes its root through
	 * makeElement.
	 */
	public Document makeDocument() throws ParserConfigurationException {
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	public int getBuffersize() {
		return buffersize_;
	}

	public void setBuffersize(int buffersize) {
		buffersize_ = buffersize;
	}

	public String getClassPath() {
		return classPath_;
	}

	public void setClassPath(String classPath) {
		classPath_ = classPath;
	}

	public String getDirectory() {
		return directory_;
	}

	public void setDirectory(String directory) {
		directory_ = directory;
	}

	public String getExtension() {
		return extension_;
	}

	public void setExtension(String extension) {
		extension_ = extension;
	}

	public int getMaxsize() {
		return maxsize_;
	}

	public void setMaxsize(int maxsize) {
		maxsize_ = maxsize;
	}

	public String getSuffix() {
		return suffix_;
	}

	public void setSuffix(String suffix) {
		suffix_ = suffix;
	}

	public InitializeHeader getInitializeHeader() {
		return initializeHeader_;
	}

	/**
	 * The back-link lets a child find this object through rGetParentRNode. Passing null clears the
	 * field and leaves the old child's parent link as it was.
	 */
	public void setInitializeHeader(InitializeHeader initializeHeader) {
		initializeHeader_ = initializeHeader;
		if (initializeHeader != null) {
			initializeHeader.rSetParentRNode(this);
		}
	}

	/**
	 * The result holds only the element markup built by makeTextElement, with nothing placed
	 * before it.
	 */
	public String makeTextDocument() {
		StringBuffer textBuffer = new StringBuffer();
		makeTextElement(textBuffer);
		return new String(textBuffer);
	}

	/**
	 * Attributes always appear in a fixed order: buffersize, classPath, directory, extension,
	 * maxsize, suffix. For example, with classPath null and the other strings set, the tag holds
	 * buffersize, directory, extension, maxsize and suffix, and has no classPath. Only the string
	 * values pass through escapeAttrQuot, because they are the only ones that can contain a quote.
	 */
	public void makeTextElement(StringBuffer textBuffer) {
		textBuffer.append("<FileOutput");

		// Attribute.
		{
			textBuffer.append(" ");
			textBuffer.append("buffersize=\"");
			textBuffer.append(URelaxer.getString(getBuffersize()));
			textBuffer.append("\"");
		}

		// Attribute.
		{
			if (classPath_ != null) {
				textBuffer.append(" ");
				textBuffer.append("classPath=\"");
				textBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getClassPath())));
				textBuffer.append("\"");
			}
		}

		// Attribute.
		{
			if (directory_ != null) {
				textBuffer.append(" ");
				textBuffer.append("directory=\"");
				textBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDirectory())));
				textBuffer.append("\"");
			}
		}

		// Attribute.
		{
			if (extension_ != null) {
				textBuffer.append(" ");
				textBuffer.append("extension=\"");
				textBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getExtension())));
				textBuffer.append("\"");
			}
		}

		// Attribute.
		{
			textBuffer.append(" ");
			textBuffer.append("maxsize=\"");
			textBuffer.append(URelaxer.getString(getMaxsize()));
			textBuffer.append("\"");
		}

		// Attribute.
		{
			if (suffix_ != null) {
				textBuffer.append(" ");
				textBuffer.append("suffix=\"");
				textBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSuffix())));
				textBuffer.append("\"");
			}
		}
		textBuffer.append(">");

		// Content of Sequence.
		{
			initializeHeader_.makeTextElement(textBuffer);
		}
		textBuffer.append("</FileOutput>");
	}

	/**
	 * Same layout as the StringBuffer version, but any IOException from the writer is passed to
	 * the caller partway through, leaving partial output behind. The three text writers need to be
	 * changed together to stay in step.
	 */
	public void makeTextElement(Writer writer)
			throws IOException {
		writer.write("<FileOutput");

		// Attribute.
		{
			writer.write(" ");
			writer.write("buffersize=\"");
			writer.write(URelaxer.getString(getBuffersize()));
			writer.write("\"");
		}

		// Attribute.
		{
			if (classPath_ != null) {
				writer.write(" ");
				writer.write("classPath=\"");
				writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getClassPath())));
				writer.write("\"");
			}
		}

		// Attribute.
		{
			if (directory_ != null) {
				writer.write(" ");
				writer.write("directory=\"");
				writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDirectory())));
				writer.write("\"");
			}
		}

		// Attribute.
		{
			if (extension_ != null) {
				writer.write(" ");
				writer.write("extension=\"");
				writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getExtension())));
				writer.write("\"");
			}
		}

		// Attribute.
		{
			writer.write(" ");
			writer.write("maxsize=\"");
			writer.write(URelaxer.getString(getMaxsize()));
			writer.write("\"");
		}

		// Attribute.
		{
			if (suffix_ != null) {
				writer.write(" ");
				writer.write("suffix=\"");
				writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSuffix())));
				writer.write("\"");
			}
		}
		writer.write(">");

		// Content of Sequence.
		{
			initializeHeader_.makeTextElement(writer);
		}
		writer.write("</FileOutput>");
	}

	/**
	 * Same layout again. PrintWriter does not throw on write errors; it records them for
	 * checkError, so this method has no throws clause.
	 */
	public void makeTextElement(PrintWriter printWriter) {
		printWriter.print("<FileOutput");

		// Attribute.
		{
			printWriter.print(" ");
			printWriter.print("buffersize=\"");
			printWriter.print(URelaxer.getString(getBuffersize()));
			printWriter.print("\"");
		}

		// Attribute.
		{
			if (classPath_ != null) {
				printWriter.print(" ");
				printWriter.print("classPath=\"");
				printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getClassPath())));
				printWriter.print("\"");
			}
		}

		// Attribute.
		{
			if (directory_ != null) {
				printWriter.print(" ");
				printWriter.print("directory=\"");
				printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDirectory())));
				printWriter.print("\"");
			}
		}

		// Attribute.
		{
			if (extension_ != null) {
				printWriter.print(" ");
				printWriter.print("extension=\"");
				printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getExtension())));
				printWriter.print("\"");
			}
		}

		// Attribute.
		{
			printWriter.print(" ");
			printWriter.print("maxsize=\"");
			printWriter.print(URelaxer.getString(getMaxsize()));
			printWriter.print("\"");
		}

		// Attribute.
		{
			if (suffix_ != null) {
				printWriter.print(" ");
				printWriter.print("suffix=\"");
				printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSuffix())));
				printWriter.print("\"");
			}
		}
		printWriter.print(">");

		// Content of Sequence.
		{
			initializeHeader_.makeTextElement(printWriter);
		}
		printWriter.print("</FileOutput>");
	}

	public void makeTextAttribute(StringBuffer textBuffer) {
	}

	public void makeTextAttribute(Writer writer) throws IOException {
	}

	public void makeTextAttribute(PrintWriter printWriter) {
	}

	/**
	 * Each AsString getter sends the stored value through URelaxer.getString, the same conversion
	 * the writers use.
	 */
	public String getBuffersizeAsString() {
		return URelaxer.getString(getBuffersize());
	}

	public String getClassPathAsString() {
		return URelaxer.getString(getClassPath());
	}

	public String getDirectoryAsString() {
		return URelaxer.getString(getDirectory());
	}

	public String getExtensionAsString() {
		return URelaxer.getString(getExtension());
	}

	public String getMaxsizeAsString() {
		return URelaxer.getString(getMaxsize());
	}

	public String getSuffixAsString() {
		return URelaxer.getString(getSuffix());
	}

	/**
	 * Integer.parseInt throws NumberFormatException on null or non-numeric text, and the field
	 * then keeps its old value.
	 */
	public void setBuffersizeByString(String buffersize) {
		setBuffersize(Integer.parseInt(buffersize));
		}

	public void setClassPathByString(String classPath) {
		setClassPath(classPath);
	}

	public void setDirectoryByString(String directory) {
		setDirectory(directory);
	}

	public void setExtensionByString(String extension) {
		setExtension(extension);
	}

	public void setMaxsizeByString(String maxsize) {
		setMaxsize(Integer.parseInt(maxsize));
		}

	public void setSuffixByString(String suffix) {
		setSuffix(suffix);
	}

	/**
	 * Any exception from building the text makes it return Object.toString instead, for example
	 * the NullPointerException thrown when no header is set.
	 */
	public String toString() {
		try {
			return makeTextDocument();
		} catch (final Exception e) {
			return super.toString();
		}
	}

	/**
	 * The element events are wrapped in startDocument and endDocument, so the handler receives a
	 * complete document.
	 */
	public void makeDocument(ContentHandler contentHandler)
			throws SAXException {
		contentHandler.startDocument();
		makeElement(contentHandler);
		contentHandler.endDocument();
	}

	/**
	 * Unlike the DOM and text writers, this version adds all six attributes, null strings
	 * included, each set to whatever URelaxer.getString gives for the value. The namespace URI is
	 * empty, and the local and qualified names are the same.
	 */
	public void makeElement(ContentHandler contentHandler)
			throws SAXException {
		AttributesImpl attributes = new AttributesImpl();

		// Attribute.
		{
			attributes.addAttribute("", "buffersize", "buffersize", "CDATA", URelaxer.getString(getBuffersize()));
		}

		// Attribute.
		{
			attributes.addAttribute("", "classPath", "classPath", "CDATA", URelaxer.getString(getClassPath()));
		}

		// Attribute.
		{
			attributes.addAttribute("", "directory", "directory", "CDATA", URelaxer.getString(getDirectory()));
		}

		// Attribute.
		{
			attributes.addAttribute("", "extension", "extension", "CDATA", URelaxer.getString(getExtension()));
		}

		// Attribute.
		{
			attributes.addAttribute("", "maxsize", "maxsize", "CDATA", URelaxer.getString(getMaxsize()));
		}

		// Attribute.
		{
			attributes.addAttribute("", "suffix", "suffix", "CDATA", URelaxer.getString(getSuffix()));
		}
		contentHandler.startElement("", "FileOutput", "FileOutput", attributes);

		// Content of Sequence.
		{
			initializeHeader_.makeElement(contentHandler);
		}
		contentHandler.endElement("", "FileOutput", "FileOutput");
	}

	public void makeAttribute(AttributesImpl attributes) throws SAXException {
	}

	/**
	 * SAX getValue returns null for an absent attribute. A missing buffersize therefore throws
	 * before anything is set. A missing maxsize throws after buffersize, classPath, directory and
	 * extension have already been set. Missing string attributes become null.
	 */
	public void initElement(Attributes attributes) {

		// Attribute.
		{
			setBuffersize(Integer.parseInt(attributes.getValue("buffersize")));
		}

		// Attribute.
		{
			setClassPath(attributes.getValue("classPath"));
		}

		// Attribute.
		{
			setDirectory(attributes.getValue("directory"));
		}

		// Attribute.
		{
			setExtension(attributes.getValue("extension"));
		}

		// Attribute.
		{
			setMaxsize(Integer.parseInt(attributes.getValue("maxsize")));
		}

		// Attribute.
		{
			setSuffix(attributes.getValue("suffix"));
		}
	}

	public void declarePrefixMapping(String prefix, String uri) {
	}

	/**
	 * Only a child whose qualified name is InitializeHeader is recognised. A new header replaces
	 * any existing one and is returned, so it receives the next events. Any other name returns
	 * this, so the events keep coming here.
	 */
	public IRContentClassHandler startElement(String namespaceURI, String localName, String qualifiedName, Attributes attributes) {
		if ("InitializeHeader".equals(qualifiedName)) {
			InitializeHeader rContentClassHandler = new InitializeHeader();
			rContentClassHandler.initElement(attributes);
			setInitializeHeader(rContentClassHandler);
			return rContentClassHandler;
		}
		return this;
	}

	/**
	 * Control returns to the parent recorded by rSetParentRNode. For a root with no parent this is
	 * null, and a parent that is not an IRContentClassHandler throws ClassCastException.
	 */
	public IRContentClassHandler endElement(String namespaceURI, String localName, String qualifiedName) {
		return (IRContentClassHandler)rGetParentRNode();
	}

	public void characters(char[] characters, int start, int length) {
		if (saxBuffer_ != null) {
			saxBuffer_.append(characters, start, length);
		}
	}

	public void processingInstruction(String target, String data) {
	}

	/**
	 * This is set by the owning node's setter and is null when this object is the root.
	 */
	private IRNode parentRNode_;

	public IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public void rSetParentRNode(IRNode node) {
		parentRNode_ = node;
	}

	/**
	 * The array holds zero or one child, depending on whether a header is set.
	 */
	public IRNode[] rGetRNodes() {
		final List rNodes = new ArrayList();

		// Content of Sequence.
		{
			if (initializeHeader_ != null) {
				rNodes.add(initializeHeader_);
			}
		}
		return (IRNode[])rNodes.toArray(new IRNode[rNodes.size()]);
	}


	/**
	 * The element name is checked first. Then each attribute is checked on one RStack built over
	 * the element, and InitializeHeader.isMatchHungry is given the same stack. The final
	 * isEmptyElement test fails the match if anything is left on the stack after that.
	 */
	public static boolean isMatch(Element rootElement) {
		if (!URelaxer.isTargetElement(rootElement, "FileOutput")) { return false; }
		final RStack stack = new RStack(rootElement);

		// Attribute.
		if (!URelaxer.hasAttributeHungry(stack, "buffersize")) { return false; }

		// Attribute.
		if (!URelaxer.hasAttributeHungry(stack, "classPath")) { return false; }

		// Attribute.
		if (!URelaxer.hasAttributeHungry(stack, "directory")) { return false; }

		// Attribute.
		if (!URelaxer.hasAttributeHungry(stack, "extension")) { return false; }

		// Attribute.
		if (!URelaxer.hasAttributeHungry(stack, "maxsize")) { return false; }

		// Attribute.
		if (!URelaxer.hasAttributeHungry(stack, "suffix")) { return false; }

		// Content of Sequence.
		if (!InitializeHeader.isMatchHungry(stack)) { return false; }
		if (!stack.isEmptyElement()) { return false; }
		return true;
	}

	/**
	 * The top element is peeked, not popped, so the stack is never changed. An empty stack gives
	 * false.
	 */
	public static boolean isMatch(RStack rStack) {
		final Element rootElement = rStack.peekElement();
		if (rootElement == null) { return false; }
		return isMatch(rootElement);
	}

	/**
	 * The element is popped only on a match, so a failed probe leaves the stack as it was for the
	 * next candidate type to test.
	 */
	public static boolean isMatchHungry(RStack rStack) {
		final Element rootElement = rStack.peekElement();
		if (rootElement == null) { return false; }
		if (isMatch(rootElement)) {
			rStack.popElement();
			return true;
		} else {
			return false;
		}
	}
}
