/*
 * Maps a JobField element in the JDFSchema_1_1 namespace to an object holding a single rRef
 * attribute string. Constructors route through setup overloads. The parsing forms build a Document
 * through UJAXP, and all paths end in init, which records namespaces in rNSContext_ and copies
 * rRef. makeElement writes the object back as a DOM child and the makeTextElement overloads write
 * it as text, while the static isMatch methods check an element's shape and isMatchHungry also
 * removes a match from an RStack. The element itself is namespaced, but rRef is read, written and
 * matched as a plain attribute with no namespace.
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
 * JobField element holding an rRef attribute.
*/
public class JobField
       implements  Serializable
                ,  Cloneable
                ,  IRNSContainer
                ,  IRNode
{

	/**
	 * Context shared by input and output: init adds the element's namespace declarations, and the
	 * output methods take their prefixes and mappings from it.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	public final RNSContext rGetRNSContext() {return rNSContext_;}
	public final void rSetRNSContext(RNSContext rContext) { rNSContext_ = rContext; }

	/* Attributes */
	/** rRef attribute  */
	private String rRef_;

	/* Constructors */
	public JobField() {
		// rRef starts as an empty string, not null, so a default object still writes an rRef
		// attribute, with an empty value.
		rRef_ = ""; 
	}

	/**
	 * Copies only rRef; the copy gets its own new namespace context and starts with no parent
	 * node.
	 */
	public JobField(JobField reuse) {
		setup(reuse);
	}

	/**
	 * Pops the next element off props, advancing the caller's stack, so test with isMatch(RStack)
	 * first; isMatchHungry would already have removed it.
	 */
	public JobField(RStack props) {
		setup(props);
	}

	public JobField(Document document) {
		Element element = document.getDocumentElement();
		setup(element);
	}

	public JobField(Element element) {
		setup(element);
	}

	public JobField(File file)
			throws IOException, SAXException, ParserConfigurationException {
		setup(file);
	}

	public JobField(String systemId)
			throws IOException, SAXException, ParserConfigurationException  {
		setup(systemId);
	}

	public JobField(URL url)
			throws IOException, SAXException, ParserConfigurationException  {
		setup(url);
	}

	public JobField(InputStream is)
			throws IOException, SAXException, ParserConfigurationException  {
		setup(is);
	}

	public JobField(InputSource source)
			throws IOException, SAXException, ParserConfigurationException  {
		setup(source);
	}

	public JobField(Reader reader)
			throws IOException, SAXException, ParserConfigurationException  {
		setup(reader);
	}

	public void setup(JobField reuse) {
		setRRef(reuse.getRRef());
	}

	public void setup(Document document) {
		Element element = document.getDocumentElement();
		setup(element);
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack props) {
		Element element = props.popElement();
		init(element);
	}
	private void init(Element element) {
		new RStack(element);

		// Records the element's namespace declarations before rRef is read, so the output methods
		// can use them.
		rNSContext_.declareNamespace(element);

		// Save it.
		rRef_ = URelaxer.getAttributePropertyAsString(element, "rRef");
	}

	@Override
	public Object clone() {
		// Clones through the copy constructor, not Object.clone, so the namespace context and
		// parent node are not shared with the copy.
		return new JobField(this);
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
		// The element is namespace-qualified, while rRef below is set as a plain attribute through
		// URelaxer rather than URelaxer2.
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "JobField"); 
		rNSContext_.setupNamespace(element);

		/* 属性 */
		if (rRef_ != null) {
			// Skipped only when rRef is null; an empty string is still written.
			URelaxer.setAttributePropertyByString(element, "rRef", rRef_); 
		}

		// Appended after its attribute is set; when node is a Document, the element becomes its
		// root.
		node.appendChild(element);
	}

	public void setup(File file) 
			throws IOException, SAXException, ParserConfigurationException {
		// Converts the file to a URL and goes through the URL overload.
		setup(file.toURL());
	}

	public void setup(String systemId) 
			throws IOException, SAXException, ParserConfigurationException {
		// Parses the source into a Document and reads its root element; parse and I/O exceptions
		// pass to the caller.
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
		// makeElement is given the new Document itself, so JobField becomes its root element.
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	/** Bridge Access. */
	
		/** rRef attribute */
		public final String getRRef() {
			return rRef_;
		}
	
		/** rRef attribute */
		public final void setRRef(String value) {
			this.rRef_ = value;
		}
		
	/** TextDocument */
	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);
	}

	/** TextElement */
	public void makeTextElement(StringBuffer buffer) { 
		String targetNamespacePrefix = "";
		// The same prefix serves both the start and the end tag, so the names match.
		targetNamespacePrefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buffer.append("<"); 
		URelaxer.makeQName(targetNamespacePrefix, "JobField", buffer); 
		rNSContext_.makeNSMappings(buffer);

		/* 属性 */
		if (rRef_ != null) {
			buffer.append(" "); 
			// An empty namespace URI is passed, so rRef is named outside any namespace, matching
			// how init and isMatch treat it.
			rNSContext_.makeQName("", "rRef", buffer);
			buffer.append("=\""); 
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef())));
			buffer.append("\""); 
		} 

		// With no child content, the start tag is closed and the end tag follows immediately.
		buffer.append(">"); 
		buffer.append("</"); 
		URelaxer.makeQName(targetNamespacePrefix, "JobField", buffer); 
		buffer.append(">"); 
	}
	/**
	 * Writer form of the same text; an IOException stops output partway and propagates to the
	 * caller.
	 */
	public void makeTextElement(Writer writer) 
			throws IOException { 
		String targetNamespacePrefix = "";
		targetNamespacePrefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		writer.write("<"); 
		URelaxer.makeQName(targetNamespacePrefix, "JobField", writer); 
		rNSContext_.makeNSMappings(writer);

		/* 属性 */
		if (rRef_ != null) {
			writer.write(" "); 
			rNSContext_.makeQName("", "rRef", writer);
			writer.write("=\""); 
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef())));
			writer.write("\""); 
		} 

		writer.write(">"); 
		writer.write("</"); 
		URelaxer.makeQName(targetNamespacePrefix, "JobField", writer); 
		writer.write(">"); 
	}
	/**
	 * PrintWriter form; it reports errors through its own state rather than through exceptions.
	 */
	public void makeTextElement(PrintWriter writer) { 
		String targetNamespacePrefix = "";
		targetNamespacePrefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		writer.print("<"); 
		URelaxer.makeQName(targetNamespacePrefix, "JobField", writer); 
		rNSContext_.makeNSMappings(writer);

		/* 属性 */
		if (rRef_ != null) {
			writer.print(" "); 
			rNSContext_.makeQName("", "rRef", writer);
			writer.print("=\""); 
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRRef())));
			writer.print("\""); 
		} 

		writer.print(">"); 
		writer.print("</"); 
		URelaxer.makeQName(targetNamespacePrefix, "JobField", writer); 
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
		public String getRRefAsString() {
			// Returns rRef through URelaxer.getString; setRRefByString below stores its argument
			// unchanged.
			return URelaxer.getString(getRRef());
		}
		/** Stringより設定 */
		public void setRRefByString(String value) {
			setRRef(value);
		}
		
	
	/* toString(publicのobjectのもの) */
	@Override
	public String toString() {
		// Falls back to the default Object text if building the XML throws an exception.
		try {
			return makeTextDocument();
		} catch (Exception e) {
			return super.toString();
		}
	}

	/* IRNode */
	private IRNode parentRNode_;
	/**
	 * Set only through rSetParentRNode; no setup path assigns it.
	 */
	public final IRNode rGetParentRNode() {return parentRNode_;}
	public final void rSetParentRNode(IRNode parent) {parentRNode_ = parent;}
	public IRNode[] rGetRNodes() {
		List/*<IRNode>*/ rNodes = new ArrayList/*<IRNode>*/();

		// Always returns an empty array, since no child nodes are added to the list.
		return (IRNode[])rNodes.toArray(new IRNode[rNodes.size()]);
	}

	/* isMatch */
	public static boolean isMatch(Element element) {
		// Check the name space of this element.
		if (! URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "JobField")) {
			// Rejects elements whose name or namespace is not JobField in the JDFSchema_1_1
			// namespace.
			return false;
		}

		// Make properties Stack;
		RStack props = new RStack(element);

		// rRef
		if (! URelaxer.hasAttributeHungry(props, "rRef")) {
			// rRef is required and is checked as an attribute without a namespace.
			return false;
		}

		// property element is no more.
		if (! props.isEmptyElement()) {
			// Matches only when the stack reports no property elements left after the rRef check.
			return false;
		}

		return true;
	}

	public static boolean isMatch(RStack props) {
		// peek current property 
		Element element = props.peekElement();

		// Peeks only: an empty stack gives false, and the stack is never changed here.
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
				// Removed only on a full match; otherwise the stack is left untouched for other
				// candidate types.
				props.popElement();
				return true;
			} else {
				return false;
			}
		}
	}
}
