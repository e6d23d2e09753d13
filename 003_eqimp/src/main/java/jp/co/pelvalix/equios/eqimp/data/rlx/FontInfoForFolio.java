/*
 * Maps one FontInfoForFolio XML element in the JDFSchema_3_0 namespace to an object holding its
 * FontName and FontSize attributes as strings. Every constructor hands off to a setup overload.
 * The file, URL, string, stream, source and reader forms first parse a Document through UJAXP, and
 * all paths end in init, which records the element's namespaces in rNSContext_ and copies the two
 * attributes. Output goes the other way: makeElement builds a DOM node, and the three
 * makeTextElement overloads write text, all from the same fields and namespace context. The static
 * isMatch methods test an element's shape without building an object, and isMatchHungry also
 * removes a matching element from an RStack.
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
 * 折丁用フォント情報を定義する
 * Font information embedded within the job ticket
*/
public class FontInfoForFolio
       implements  Serializable
                ,  Cloneable
                ,  IRNSContainer
                ,  IRNode
{

	/**
	 * Namespace context shared by reading and writing: init declares the element's namespaces into
	 * it, and makeElement and the makeTextElement overloads take their prefixes and mappings from
	 * it. Replacing it through rSetRNSContext changes what later output uses.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	public final RNSContext rGetRNSContext() {return rNSContext_;}
	public final void rSetRNSContext(RNSContext rContext) { rNSContext_ = rContext; }

	/* Attributes */
	/** フォント名  */
	private String fontName_;
	/** フォントサイズ  */
	private String fontSize_;

	/* Constructors */
	public FontInfoForFolio() {
		// Both attributes start as empty strings, not null, so a default object still writes
		// FontName and FontSize, each with an empty value, from makeElement and makeTextElement.
		fontName_ = ""; 
		fontSize_ = ""; 
	}

	/**
	 * Copies only the two attribute strings; the new object keeps its own freshly built namespace
	 * context and starts with no parent node.
	 */
	public FontInfoForFolio(FontInfoForFolio reuse) {
		setup(reuse);
	}

	/**
	 * Pops the next element off props, so the caller's stack moves forward by one element.
	 */
	public FontInfoForFolio(RStack props) {
		setup(props);
	}

	public FontInfoForFolio(Document document) {
		Element element = document.getDocumentElement();
		setup(element);
	}

	public FontInfoForFolio(Element element) {
		setup(element);
	}

	public FontInfoForFolio(File file)
			throws IOException, SAXException, ParserConfigurationException {
		setup(file);
	}

	public FontInfoForFolio(String systemId)
			throws IOException, SAXException, ParserConfigurationException  {
		setup(systemId);
	}

	public FontInfoForFolio(URL url)
			throws IOException, SAXException, ParserConfigurationException  {
		setup(url);
	}

	public FontInfoForFolio(InputStream is)
			throws IOException, SAXException, ParserConfigurationException  {
		setup(is);
	}

	public FontInfoForFolio(InputSource source)
			throws IOException, SAXException, ParserConfigurationException  {
		setup(source);
	}

	public FontInfoForFolio(Reader reader)
			throws IOException, SAXException, ParserConfigurationException  {
		setup(reader);
	}

	public void setup(FontInfoForFolio reuse) {
		setFontName(reuse.getFontName());
		setFontSize(reuse.getFontSize());
	}

	public void setup(Document document) {
		Element element = document.getDocumentElement();
		setup(element);
	}

	public void setup(Element element) {
		init(element);
	}

	/**
	 * Pops rather than peeks, so test first with isMatch(RStack), which leaves the element in
	 * place; after a successful isMatchHungry the element is already gone, and this would take the
	 * one after it.
	 */
	public void setup(RStack props) {
		Element element = props.popElement();
		init(element);
	}
	private void init(Element element) {
		new RStack(element);

		// Records the element's namespace declarations in rNSContext_ before the attributes are
		// read, for later use by the output methods.
		rNSContext_.declareNamespace(element);

		// Save it.
		fontName_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName"); 
		// Both attributes are looked up under the schema namespace URI rather than as plain names,
		// the same way makeElement and makeTextElement write them back.
		fontSize_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize"); 
	}

	@Override
	public Object clone() {
		// Copies through the copy constructor instead of Object.clone, so the namespace context
		// and parent node are not carried over to the clone.
		return new FontInfoForFolio(this);
	}

	/**
		まず、オーナードキュメントを取得するため、
		<code>
			org.w3c.dom.Document document;
			if (node instanceof org.w3c.dom.Document) {
				document = (org.w3c.dom.Document)node;
			} else {
				document = node.getOwnerDocument();
			}
		</code>
		とする.
		createElement(Ns)でエレメントを作成後、
		<code>
			node.appendChild(element);
		</code>
		としてノードに追加する.
	 */
	public void makeElement(Node node) {
		Document document;
		if (node instanceof Document) {
			document = (Document)node;
		} else {
			document = node.getOwnerDocument();
		}
		// The element is created in the schema namespace, and its namespace setup comes from
		// rNSContext_ before any attribute is added.
		Element element = document.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontInfoForFolio"); 
		rNSContext_.setupNamespace(element);

		/* 属性 */
		if (fontName_ != null) {
			// A null field leaves the attribute out entirely, while an empty string still writes
			// it.
			URelaxer2.setAttributePropertyByString(element,  "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", fontName_, rNSContext_); 
		}
		if (fontSize_ != null) {
			URelaxer2.setAttributePropertyByString(element,  "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", fontSize_, rNSContext_); 
		}

		// Appended only after its attributes are set: as a child of node, or as the root when node
		// is itself a Document.
		node.appendChild(element);
	}

	public void setup(File file) 
			throws IOException, SAXException, ParserConfigurationException {
		// Converts the file to a URL and parses it through the URL overload.
		setup(file.toURL());
	}

	public void setup(String systemId) 
			throws IOException, SAXException, ParserConfigurationException {
		// Parses the source into a Document and reads its root element; parse and I/O exceptions
		// reach the caller unchanged.
		Document document = UJAXP.getDocument(systemId, 2);
		setup(document);
	}

	public void setup(URL url) 
			throws IOException, SAXException, ParserConfigurationException {
		Document document = UJAXP.getDocument(url, 2);
		setup(document);
	}

	public void setup(InputStream is) 
			throws IOException, SAXException, ParserConfigurationException {
		Document document = UJAXP.getDocument(is, 2);
		setup(document);
	}

	public void setup(InputSource source) 
			throws IOException, SAXException, ParserConfigurationException {
		Document document = UJAXP.getDocument(source, 2);
		setup(document);
	}

	public void setup(Reader reader) 
			throws IOException, SAXException, ParserConfigurationException {
		Document document = UJAXP.getDocument(reader, 2);
		setup(document);
	}

	public Document makeDocument() throws ParserConfigurationException {
		// Because makeElement receives the Document itself, the new element becomes that
		// document's root.
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	/** Bridge Access. */
	
		/** FONT名 */
		public final String getFontName() {
			return fontName_;
		}
	
		/** FONT名 */
		public final void setFontName(String value) {
			this.fontName_ = value;
		}
		
		/** フォントサイズ */
		public final String getFontSize() {
			return fontSize_;
		}
	
		/** フォントサイズ */
		public final void setFontSize(String value) {
			this.fontSize_ = value;
		}
		
	/** TextDocument */
	public String makeTextDocument() {
		// Builds only the element text in a fresh buffer; no XML declaration is added.
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);
	}

	/** TextElement */
	public void makeTextElement(StringBuffer buffer) { 
		String targetNamespacePrefix = "";
		// The prefix is looked up once and reused for both the start and the end tag, so the two
		// names match.
		targetNamespacePrefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		buffer.append("<"); 
		URelaxer.makeQName(targetNamespacePrefix, "FontInfoForFolio", buffer); 
		// Namespace mappings are written inside the start tag, ahead of the attributes.
		rNSContext_.makeNSMappings(buffer);

		/* 属性 */
		if (fontName_ != null) {
			buffer.append(" "); 
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", buffer);
			buffer.append("=\""); 
			// Each value goes through URelaxer.getString and then URelaxer.escapeAttrQuot before
			// it is placed between double quotes.
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())));
			buffer.append("\""); 
		} 
		if (fontSize_ != null) {
			buffer.append(" "); 
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", buffer);
			buffer.append("=\""); 
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getFontSize())));
			buffer.append("\""); 
		} 

		// The element has no children or text, so the start tag is closed and the matching end tag
		// follows at once.
		buffer.append(">"); 
		buffer.append("</"); 
		URelaxer.makeQName(targetNamespacePrefix, "FontInfoForFolio", buffer); 
		buffer.append(">"); 
	}
	/**
	 * Produces the same output as the StringBuffer form, written straight to the writer; an
	 * IOException stops writing partway and reaches the caller.
	 */
	public void makeTextElement(Writer writer) 
			throws IOException { 
		String targetNamespacePrefix = "";
		targetNamespacePrefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		writer.write("<"); 
		URelaxer.makeQName(targetNamespacePrefix, "FontInfoForFolio", writer); 
		rNSContext_.makeNSMappings(writer);

		/* 属性 */
		if (fontName_ != null) {
			writer.write(" "); 
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", writer);
			writer.write("=\""); 
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())));
			writer.write("\""); 
		} 
		if (fontSize_ != null) {
			writer.write(" "); 
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", writer);
			writer.write("=\""); 
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getFontSize())));
			writer.write("\""); 
		} 

		writer.write(">"); 
		writer.write("</"); 
		URelaxer.makeQName(targetNamespacePrefix, "FontInfoForFolio", writer); 
		writer.write(">"); 
	}
	/**
	 * PrintWriter form of the same output; PrintWriter keeps errors in its own state instead of
	 * throwing, so nothing here is declared to throw.
	 */
	public void makeTextElement(PrintWriter writer) { 
		String targetNamespacePrefix = "";
		targetNamespacePrefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		writer.print("<"); 
		URelaxer.makeQName(targetNamespacePrefix, "FontInfoForFolio", writer); 
		rNSContext_.makeNSMappings(writer);

		/* 属性 */
		if (fontName_ != null) {
			writer.print(" "); 
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName", writer);
			writer.print("=\""); 
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getFontName())));
			writer.print("\""); 
		} 
		if (fontSize_ != null) {
			writer.print(" "); 
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize", writer);
			writer.print("=\""); 
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getFontSize())));
			writer.print("\""); 
		} 

		writer.print(">"); 
		writer.print("</"); 
		URelaxer.makeQName(targetNamespacePrefix, "FontInfoForFolio", writer); 
		writer.print(">"); 
	}
	public void makeTextAttribute(StringBuffer buffer) { 
	}
	public void makeTextAttribute(Writer writer) 
			throws IOException { 
	}
	public void makeTextAttribute(PrintWriter writer) { 
	}
	/** String ⇔ objects */
	
		/** Stringに変換 */
		public String getFontNameAsString() {
			// Passes the stored value through URelaxer.getString; the matching setter stores its
			// argument as given.
			return URelaxer.getString(getFontName());
		}
		/** Stringより設定 */
		public void setFontNameByString(String value) {
			setFontName(value);
		}
		
	
		/** Stringに変換 */
		public String getFontSizeAsString() {
			return URelaxer.getString(getFontSize());
		}
		/** Stringより設定 */
		public void setFontSizeByString(String value) {
			setFontSize(value);
		}
		
	
	/* toString(publicのobjectのもの) */
	@Override
	public String toString() {
		// Returns the XML text; if building it throws, the default Object form is returned
		// instead, so exceptions from text building do not escape toString.
		try {
			return makeTextDocument();
		} catch (Exception e) {
			return super.toString();
		}
	}

	/* IRNode */
	private IRNode parentRNode_;
	/**
	 * The parent link is set only through rSetParentRNode; none of the setup paths assign it.
	 */
	public final IRNode rGetParentRNode() {return parentRNode_;}
	public final void rSetParentRNode(IRNode parent) {parentRNode_ = parent;}
	public IRNode[] rGetRNodes() {
		List/*<IRNode>*/ rNodes = new ArrayList/*<IRNode>*/();

		// No child nodes are collected, so this always returns an empty array.
		return (IRNode[])rNodes.toArray(new IRNode[rNodes.size()]);
	}

	/* isMatch */
	public static boolean isMatch(Element element) {
		// Check the name space of this element.
		if (! URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontInfoForFolio")) {
			// Fails at once when the element's name or namespace is not FontInfoForFolio in the
			// schema namespace.
			return false;
		}

		// Make properties Stack;
		RStack props = new RStack(element);

		// FontName
		if (! URelaxer2.hasAttributeHungry(props, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontName")) {
			// The attribute checks run on the stack built from the element, and each must pass in
			// turn, so both FontName and FontSize are required.
			return false;
		}

		// FontSize
		if (! URelaxer2.hasAttributeHungry(props, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FontSize")) {
			return false;
		}

		// property element is no more.
		if (! props.isEmptyElement()) {
			// The element is accepted only when the stack reports no property elements left after
			// the attribute checks.
			return false;
		}

		return true;
	}

	public static boolean isMatch(RStack props) {
		// peek current property 
		Element element = props.peekElement();

		// An empty stack yields false rather than an error, and this method never changes the
		// stack.
		if (element == null) {
			return false;
		} else {
			return isMatch(element);
		}
	}

	public static boolean isMatchHungry(RStack props) {
		// peek current property 
		Element element = props.peekElement();

		if (element == null) {
			return false;
		} else {
			// consume the element only when it matches
			if (isMatch(element)) {
				// Popped only after a full match, so a failed test leaves the stack as it was for
				// the next candidate type.
				props.popElement();
				return true;
			} else {
				return false;
			}
		}
	}
}
