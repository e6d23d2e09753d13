/*
 * Maps one LogicalStackParams element in the CIP4 JDF 1.1 namespace to an object holding an
 * optional Depth attribute and an ordered list of ScrStack children, and writes it back out as DOM
 * or text. Files, URLs, streams, readers and strings are parsed by UJAXP into a Document, whose
 * root element reaches init; init reads Depth and then pulls ScrStack children off an RStack
 * cursor. makeElement and the three makeTextElement overloads emit the same order: start tag,
 * namespace mappings, Depth, children, end tag. The static isMatch methods check an element's
 * shape without building an object.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.rlx;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class LogicalStackParams
	implements java.io.Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * Seeded with the JDF namespace URI, then filled from the source element in init; the writers
	 * use it to pick the element's prefix.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	/**
	 * Null means the Depth attribute is absent, and every writer then omits it.
	 */
	private String depth_;
	/**
	 * List order is document order on input and output order on every writer.
	 */
	private List scrStack_ = new ArrayList();
	/**
	 * Stored for the owning node; nothing in this class reads it besides the getter.
	 */
	private IRNode parentRNode_;

	public LogicalStackParams() {}

	public LogicalStackParams(LogicalStackParams source) {
		setup(source);
	}

	public LogicalStackParams(RStack stack) {
		setup(stack);
	}

	public LogicalStackParams(Document source) {
		setup(source.getDocumentElement());
	}

	public LogicalStackParams(Element source) {
		setup(source);
	}

	public LogicalStackParams(File source) throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
		setup(source);
	}

	public LogicalStackParams(String source) throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
		setup(source);
	}

	public LogicalStackParams(URL source) throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
		setup(source);
	}

	public LogicalStackParams(InputStream source) throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
		setup(source);
	}

	public LogicalStackParams(InputSource source) throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
		setup(source);
	}

	public LogicalStackParams(Reader source) throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
		setup(source);
	}

	/**
	 * Deep-copies the children by cloning each ScrStack, so the copy shares no child instances
	 * with the source; the namespace context is not copied, and the copy keeps the fresh one
	 * created with it.
	 */
	public void setup(LogicalStackParams source) {
		setDepth(source.getDepth());
		scrStack_.clear();
		{ int len=source.scrStack_.size();
			for (int i = 0; i < len; i++) {
				addScrStack((ScrStack)(source.getScrStack(i).clone()));
			}
		}
	}

	public void setup(Document source) {
		setup(source.getDocumentElement());
	}

	public void setup(Element source) {
		init(source);
	}

	/**
	 * Pops this element off the caller's cursor, so the caller's stack moves past it before
	 * parsing starts.
	 */
	public void setup(RStack source) {
		init(source.popElement());
	}

	/**
	 * The child loop stops at the first element that is not a ScrStack, so later children are left
	 * unread; each ScrStack built from the cursor has to move it forward or the loop would not
	 * end.
	 */
	private void init(Element source) {
		RStack rStack = new RStack(source);
		rNSContext_.declareNamespace(source);
		depth_ = URelaxer.getAttributePropertyAsString(source, "Depth");
		// Clearing first means calling setup on an existing object replaces its children instead
		// of adding to them.
		scrStack_.clear();
		while (ScrStack.isMatch(rStack)) {
			addScrStack(new ScrStack(rStack));
		}
	}

	public Object clone() {
		return new LogicalStackParams(this);
	}

	/**
	 * The parent can be a Document itself, as from makeDocument, or any node; in both cases the
	 * new element comes from the owning document.
	 */
	public void makeElement(Node parent) {
		Document document;
		if (parent instanceof Document) {
			document = (Document)parent;
		} else {
			document = parent.getOwnerDocument();
		}
		Element result = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "LogicalStackParams");
		rNSContext_.setupNamespace(result);
		if (depth_ != null) URelaxer.setAttributePropertyByString(result, "Depth", depth_);
		{ int len=scrStack_.size();
			for (int i = 0; i < len; i++) {
				ScrStack cp;
				(cp = (ScrStack)scrStack_.get(i)).makeElement(result);
			}
		}
		// Appended only after its attribute and children are in place, so the parent receives a
		// finished subtree.
		parent.appendChild(result);
	}

	public void setup(File source) throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
		// A File is turned into a URL and then goes through the same parsing path as setup(URL).
		setup(source.toURL());
	}

	public void setup(String source) throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
		Document document = UJAXP.getDocument(source, 2);
		setup(document);
	}

	public void setup(URL source) throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
		Document document = UJAXP.getDocument(source, 2);
		setup(document);
	}

	public void setup(InputStream source) throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
		Document document = UJAXP.getDocument(source, 2);
		setup(document);
	}

	public void setup(InputSource source) throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
		Document document = UJAXP.getDocument(source, 2);
		setup(document);
	}

	public void setup(Reader source) throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
		Document document = UJAXP.getDocument(source, 2);
		setup(document);
	}

	/**
	 * Builds an empty document and makes this object's element its root.
	 */
	public org.w3c.dom.Document makeDocument() throws javax.xml.parsers.ParserConfigurationException {
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}

	public final void rSetRNSContext(RNSContext value) {
		rNSContext_ = value;
	}

	public final String getDepth() {
		return depth_;
	}

	public final void setDepth(String value) {
		depth_ = value;
	}

	/**
	 * Returns a fresh array, so changing the array does not change the list.
	 */
	public final ScrStack[] getScrStack() {
		ScrStack base[] = new ScrStack[scrStack_.size()];
		return (ScrStack[])scrStack_.toArray(base);
	}

	/**
	 * Replaces every child and sets this object as each new child's parent.
	 */
	public final void setScrStack(ScrStack[] value) {
		scrStack_.clear();
		{ int len=value.length;
			for (int i = 0; i < len; i++) {
				addScrStack(value[i]);
			}
		}
		{ int len=value.length;
			for (int i = 0; i < len; i++) {
				value[i].rSetParentRNode(this);
			}
		}
	}

	/**
	 * Afterwards the list holds exactly one entry, even when value is null.
	 */
	public final void setScrStack(ScrStack value) {
		scrStack_.clear();
		addScrStack(value);
		if (value != null) value.rSetParentRNode(this);
	}

	/**
	 * Null is stored as given; only a non-null value gets its parent set.
	 */
	public final void addScrStack(ScrStack value) {
		scrStack_.add(value);
		if (value != null) value.rSetParentRNode(this);
	}

	public final void addScrStack(ScrStack[] value) {
		{ int len=value.length;
			for (int i = 0; i < len; i++) {
				addScrStack(value[i]);
			}
		}
		{ int len=value.length;
			for (int i = 0; i < len; i++) {
				value[i].rSetParentRNode(this);
			}
		}
	}

	public final int sizeScrStack() {
		return scrStack_.size();
	}

	public final ScrStack getScrStack(int index) {
		return (ScrStack)(scrStack_.get(index));
	}

	public final void setScrStack(int index, ScrStack value) {
		scrStack_.set(index, value);
		if (value != null) value.rSetParentRNode(this);
	}

	public final void addScrStack(int index, ScrStack value) {
		scrStack_.add(index, value);
		if (value != null) value.rSetParentRNode(this);
	}

	/**
	 * Removing a child does not clear that child's parent reference.
	 */
	public final void removeScrStack(int index) {
		scrStack_.remove(index);
	}

	public final void removeScrStack(ScrStack value) {
		// List.remove(Object) drops only the first entry that is equal to value.
		scrStack_.remove(value);
	}

	public final void clearScrStack() {
		scrStack_.clear();
	}

	public String makeTextDocument() {
		StringBuffer buf = new StringBuffer();
		makeTextElement(buf);
		return new String(buf);
	}

	/**
	 * Writes the same shape as makeElement: the prefix comes from the namespace context and Depth
	 * is escaped for a double-quoted attribute. Children append into the same buffer, and a start
	 * tag and an end tag are always written, even with no children.
	 */
	public void makeTextElement(StringBuffer buf) {
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

		buf.append("<");
		URelaxer.makeQName(prefix,"LogicalStackParams",buf);
		rNSContext_.makeNSMappings(buf);
		if (depth_ != null) {
			buf.append(" ");
			rNSContext_.makeQName("","Depth",buf);
			buf.append("=\"");
			buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDepth())));
			buf.append("\"");
		}

		buf.append(">");

		{ int len= scrStack_.size();
			for (int i=0; i< len; i++) {
				((ScrStack)scrStack_.get(i)).makeTextElement(buf);
			}
		}

		buf.append("</");
		URelaxer.makeQName(prefix,"LogicalStackParams",buf);
		buf.append(">");
	}

	/**
	 * Same sequence as the StringBuffer form, written to a Writer, which may throw IOException
	 * partway through.
	 */
	public void makeTextElement(java.io.Writer out) throws java.io.IOException {
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

		out.write("<");
		URelaxer.makeQName(prefix,"LogicalStackParams",out);
		rNSContext_.makeNSMappings(out);
		if (depth_ != null) {
			out.write(" ");
			rNSContext_.makeQName("","Depth",out);
			out.write("=\"");
			out.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDepth())));
			out.write("\"");
		}

		out.write(">");

		{ int len= scrStack_.size();
			for (int i=0; i< len; i++) {
				((ScrStack)scrStack_.get(i)).makeTextElement(out);
			}
		}

		out.write("</");
		URelaxer.makeQName(prefix,"LogicalStackParams",out);
		out.write(">");
	}

	/**
	 * Same sequence again for a PrintWriter, which reports no IOException.
	 */
	public void makeTextElement(java.io.PrintWriter _out) {
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");

		_out.print("<");
		URelaxer.makeQName(prefix,"LogicalStackParams",_out);
		rNSContext_.makeNSMappings(_out);
		if (depth_ != null) {
			_out.print(" ");
			rNSContext_.makeQName("","Depth",_out);
			_out.print("=\"");
			_out.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDepth())));
			_out.print("\"");
		}

		_out.print(">");

		{ int len= scrStack_.size();
			for (int i=0; i< len; i++) {
				((ScrStack)scrStack_.get(i)).makeTextElement(_out);
			}
		}

		_out.print("</");
		URelaxer.makeQName(prefix,"LogicalStackParams",_out);
		_out.print(">");
	}

	/**
	 * Empty: Depth is written inside makeTextElement, so this element adds no attributes to an
	 * enclosing start tag.
	 */
	public void makeTextAttribute(StringBuffer buf) {

	}

	public void makeTextAttribute(java.io.Writer out) throws java.io.IOException {

	}

	public void makeTextAttribute(java.io.PrintWriter _out) {

	}

	public String getDepthAsString() {
		return URelaxer.getString(getDepth());
	}

	public void setDepthByString(String v) {
		setDepth(v);
	}

	/**
	 * Falls back to Object.toString when text building throws or yields null.
	 */
	public String toString() {
		String rc = null;
		try {
			rc = makeTextDocument();
		} catch (Exception e) {
		}
		if (rc != null) return rc;
		return super.toString();
	}

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode value) {
		parentRNode_ = value;
	}

	/**
	 * Returns a snapshot of the children as IRNode values; later changes to the list do not affect
	 * it.
	 */
	public IRNode[] rGetRNodes() {
		java.util.List container = new java.util.ArrayList();
		container.addAll(scrStack_);
		IRNode rcBase[] = new IRNode[container.size()];
		rcBase = (IRNode[])container.toArray(rcBase);
		return rcBase;
	}

	/**
	 * Accepts the element only when, after greedily consuming ScrStack children, the cursor
	 * reports nothing left. For example, two ScrStack children give true, but two ScrStack
	 * children followed by any other child element give false.
	 */
	public static boolean isMatch(Element source) {
		RStack rStack;

		if (!URelaxer2.isTargetElement(source, "http://www.CIP4.org/JDFSchema_1_1", "LogicalStackParams")) {
			return false;
		}
		rStack = new RStack(source);
		for (;;) {
			if (!ScrStack.isMatchHungry(rStack)) break;
		}
		if (!rStack.isEmptyElement()) {
			return false;
		}
		return true;
	}

	/**
	 * Peeks without consuming, so the caller's cursor is unchanged.
	 */
	public static boolean isMatch(RStack rStack) {
		Element element = rStack.peekElement();
		if (element == null) return false;
		return isMatch(element);
	}

	/**
	 * Consumes the element only on a match, which lets a caller loop over optional repeats the way
	 * isMatch loops over ScrStack.
	 */
	public static boolean isMatchHungry(RStack rStack) {
		Element element = rStack.peekElement();
		if (element == null) return false;
		if (isMatch(element)) {
			rStack.popElement();
			return true;
		} else {
			return false;
		}
	}

}
