/*
 * Binds one MarkObject element to a Java object and back again. Every parsing constructor ends in
 * init, which reads three JDF-namespace attributes, four extension-namespace attributes and a
 * ScrNombre child. makeElement writes the object into a DOM tree and makeTextElement writes it as
 * XML text, both in the same fixed order, so only these seven attributes and the child survive a
 * read and write. The static isMatch methods let a parent's parser test an element before building
 * this class from it, and setScrNombre links the child back so that the child's namespace context
 * can reach this object's.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.rlx;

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
import org.xml.sax.SAXException;

/**
 * Binding for the MarkObject element of the imposition JDF. Null attributes are left out of every output form.
 */
public class MarkObject implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * Each object owns a context created with the JDF namespace URI; the package's RNSContext
	 * subclass finds the parent's context through parentRNode_, so prefix lookups climb the object
	 * tree.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	/**
	 * Attribute values are kept as the raw strings read from the element; null means the attribute
	 * is absent, and it is then left out on output.
	 */
	private String cTM_;
	private String clipBox_;
	private String ord_;
	private String scrDotGain_;
	private String scrIsOverPrint_;
	private String scrPageOrd_;
	private String scrTrimBox_;
	/**
	 * The single child; null when there is none.
	 */
	private ScrNombre scrNombre_;
	/**
	 * Set by whichever container adds this object; it stays null for a root object and for a fresh
	 * copy.
	 */
	private IRNode parentRNode_;

	public MarkObject() {
	}

	/**
	 * The copy gets its own new namespace context and no parent, because setup copies neither
	 * field.
	 */
	public MarkObject(MarkObject source) {
		setup(source);
	}

	/**
	 * Builds from the next element on the caller's reading stack and consumes it, which is how a
	 * parent's init loop moves on to the following sibling.
	 */
	public MarkObject(RStack stack) {
		setup(stack);
	}

	public MarkObject(Element element) {
		setup(element);
	}

	/**
	 * Parses the whole file and binds its root element; init reads the root's attributes without
	 * checking its name.
	 */
	public MarkObject(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file.toURI().toURL(), 2).getDocumentElement());
	}

	public MarkObject(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 2).getDocumentElement());
	}

	/**
	 * Copies the attributes and deep-copies the children through clone.
	 */
	public void setup(MarkObject source) {
		// Strings are immutable, so sharing them with the source is enough; only the child object
		// needs a real copy.
		cTM_ = source.cTM_;
		clipBox_ = source.clipBox_;
		ord_ = source.ord_;
		scrDotGain_ = source.scrDotGain_;
		scrIsOverPrint_ = source.scrIsOverPrint_;
		scrPageOrd_ = source.scrPageOrd_;
		scrTrimBox_ = source.scrTrimBox_;
		if (source.scrNombre_ != null) {
			// Going through setScrNombre makes this object, not the source, the parent of the
			// cloned child.
			setScrNombre((ScrNombre)source.scrNombre_.clone());
		}
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		// popElement removes the element from the caller's stack before it is read, so the
		// caller's next peek sees the following sibling.
		init(stack.popElement());
	}

	/**
	 * Children are read in document order while one of the child types matches; the first other element ends the loop.
	 */
	private void init(Element element) {
		// A new stack over this element's children, separate from any stack the caller holds.
		RStack stack = new RStack(element);
		rNSContext_.declareNamespace(element);
		cTM_ = URelaxer.getAttributePropertyAsString(element, "CTM");
		clipBox_ = URelaxer.getAttributePropertyAsString(element, "ClipBox");
		ord_ = URelaxer.getAttributePropertyAsString(element, "Ord");
		// Extension attributes are looked up by namespace URI and local name, not by a prefixed
		// name.
		scrDotGain_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "DotGain");
		scrIsOverPrint_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsOverPrint");
		scrPageOrd_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageOrd");
		scrTrimBox_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimBox");
		// Reset before the loop so that a second init on the same object does not keep the old
		// child.
		scrNombre_ = null;
		while (true) {
			// Each pass consumes one ScrNombre; if several follow in a row, each replaces the one
			// before, so only the last is kept. Reading stops at the first other element, and
			// anything from there on is ignored.
			if (ScrNombre.isMatch(stack)) {
				setScrNombre(new ScrNombre(stack));
			} else {
				break;
			}
		}
	}

	/**
	 * Deep copy through the copy constructor; the clone has its own namespace context and a null
	 * parent.
	 */
	public Object clone() {
		return new MarkObject(this);
	}

	public void makeElement(Node node) {
		// A Document argument receives the new element directly as a child; for any other node the
		// element is created in that node's owner document.
		Document document = node instanceof Document ? (Document)node : node.getOwnerDocument();
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "MarkObject");
		// Runs before any attribute is written; the extension-namespace setters below take the
		// same context as an argument.
		rNSContext_.setupNamespace(element);
		if (cTM_ != null) {
			URelaxer.setAttributePropertyByString(element, "CTM", cTM_);
		}
		if (clipBox_ != null) {
			URelaxer.setAttributePropertyByString(element, "ClipBox", clipBox_);
		}
		if (ord_ != null) {
			URelaxer.setAttributePropertyByString(element, "Ord", ord_);
		}
		if (scrDotGain_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "DotGain", scrDotGain_, rNSContext_);
		}
		if (scrIsOverPrint_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsOverPrint", scrIsOverPrint_, rNSContext_);
		}
		if (scrPageOrd_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageOrd", scrPageOrd_, rNSContext_);
		}
		if (scrTrimBox_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimBox", scrTrimBox_, rNSContext_);
		}
		// The child is built inside element before element is attached, so the whole subtree
		// reaches node in a single append.
		if (scrNombre_ != null) {
			scrNombre_.makeElement(element);
		}
		// Added as node's last child; node's existing children are kept.
		node.appendChild(element);
	}

	/**
	 * The new document's only child, and so its root, is this element.
	 */
	public Document makeDocument() throws ParserConfigurationException {
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}

	/**
	 * Replaces the whole context; children look it up through their parent link each time, so they
	 * see the new one.
	 */
	public final void rSetRNSContext(RNSContext context) {
		rNSContext_ = context;
	}

	public final String getCTM() {
		return cTM_;
	}

	public final void setCTM(String value) {
		cTM_ = value;
	}

	public final String getClipBox() {
		return clipBox_;
	}

	public final void setClipBox(String value) {
		clipBox_ = value;
	}

	public final String getOrd() {
		return ord_;
	}

	public final void setOrd(String value) {
		ord_ = value;
	}

	public final String getScrDotGain() {
		return scrDotGain_;
	}

	public final void setScrDotGain(String value) {
		scrDotGain_ = value;
	}

	public final String getScrIsOverPrint() {
		return scrIsOverPrint_;
	}

	public final void setScrIsOverPrint(String value) {
		scrIsOverPrint_ = value;
	}

	public final String getScrPageOrd() {
		return scrPageOrd_;
	}

	public final void setScrPageOrd(String value) {
		scrPageOrd_ = value;
	}

	public final String getScrTrimBox() {
		return scrTrimBox_;
	}

	public final void setScrTrimBox(String value) {
		scrTrimBox_ = value;
	}

	public final ScrNombre getScrNombre() {
		return scrNombre_;
	}

	/**
	 * Passing null clears the child. A non-null value is re-parented to this object even if
	 * another object already holds it.
	 */
	public final void setScrNombre(ScrNombre value) {
		scrNombre_ = value;
		if (value != null) {
			value.rSetParentRNode(this);
		}
	}

	/**
	 * The result holds this element's text only, with nothing written before the start tag.
	 */
	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);
	}

	/**
	 * Null attributes are left out; the element is always written with an end tag.
	 */
	public void makeTextElement(StringBuffer buffer) {
		// The same prefix is reused for the end tag, so the start and end tags always agree.
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buffer.append("<");
		URelaxer.makeQName(prefix, "MarkObject", buffer);
		// The context's mappings are written right after the element name, ahead of the attributes
		// that may use their prefixes.
		rNSContext_.makeNSMappings(buffer);
		if (cTM_ != null) {
			buffer.append(" ");
			buffer.append("CTM");
			buffer.append("=\"");
			// Example: with only ord_ set to "3", a context that gives no prefix and emits no
			// mappings yields <MarkObject Ord="3"></MarkObject>.
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(cTM_)));
			buffer.append("\"");
		}
		if (clipBox_ != null) {
			buffer.append(" ");
			buffer.append("ClipBox");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(clipBox_)));
			buffer.append("\"");
		}
		if (ord_ != null) {
			buffer.append(" ");
			buffer.append("Ord");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(ord_)));
			buffer.append("\"");
		}
		if (scrDotGain_ != null) {
			buffer.append(" ");
			// The qualified name comes from the context, so the prefix written is whatever the
			// context maps to the extension namespace.
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "DotGain", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrDotGain_)));
			buffer.append("\"");
		}
		if (scrIsOverPrint_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsOverPrint", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrIsOverPrint_)));
			buffer.append("\"");
		}
		if (scrPageOrd_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "PageOrd", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrPageOrd_)));
			buffer.append("\"");
		}
		if (scrTrimBox_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimBox", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrTrimBox_)));
			buffer.append("\"");
		}
		buffer.append(">");
		if (scrNombre_ != null) {
			scrNombre_.makeTextElement(buffer);
		}
		buffer.append("</");
		URelaxer.makeQName(prefix, "MarkObject", buffer);
		buffer.append(">");
	}

	/**
	 * The whole text is built in memory and written in one call; the writer is neither flushed nor
	 * closed.
	 */
	public void makeTextElement(Writer writer) throws IOException {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		writer.write(buffer.toString());
	}

	/**
	 * PrintWriter.print throws no IOException; a write failure shows only through the writer's
	 * checkError.
	 */
	public void makeTextElement(PrintWriter writer) {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		writer.print(buffer.toString());
	}

	/**
	 * Returns the full XML text of the element and its child.
	 */
	public String toString() {
		return makeTextDocument();
	}

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode node) {
		parentRNode_ = node;
	}

	/**
	 * A new array on each call; it is empty when there is no child.
	 */
	public IRNode[] rGetRNodes() {
		List list = new ArrayList();
		if (scrNombre_ != null) {
			list.add(scrNombre_);
		}
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Matches the element by name; its content must consist of the child types only.
	 */
	public static boolean isMatch(Element element) {
		// A wrong name or namespace is rejected before any child is looked at.
		if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "MarkObject")) {
			return false;
		}
		RStack stack = new RStack(element);
		// The loop has no body because isMatchHungry does the work: each true call pops one
		// ScrNombre. Any number of them passes here, though init keeps only the last.
		while (ScrNombre.isMatchHungry(stack)) {
		}
		// True only when nothing is left on the stack, so any child of another kind makes the
		// whole element fail.
		return stack.isEmptyElement();
	}

	public static boolean isMatch(RStack stack) {
		// Peeks without consuming, so a failed test leaves the caller's stack unchanged.
		Element element = stack.peekElement();
		// A null peek, as at the end of the children, counts as no match.
		return element != null && isMatch(element);
	}

	/**
	 * Tests the next element and consumes it on success; a parent's isMatch uses this to step over
	 * a valid child.
	 */
	public static boolean isMatchHungry(RStack stack) {
		if (isMatch(stack)) {
			stack.popElement();
			return true;
		}
		return false;
	}
}
