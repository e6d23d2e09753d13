/*
 * Binds a RunList element to a Java object that can be parsed from a DOM element, file or stream,
 * edited through accessors, cloned, and written back as a DOM element or as markup text. Parsing
 * walks the element's children through an RStack. It builds at most one LayoutElement and any
 * number of nested RunList objects, and each nested object parses its own subtree the same way.
 * Children added through the setters get this object as their parent. rGetRNodes reports the
 * children in the same order the writers emit them: the layout element first, then the nested run
 * lists.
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
 * Binding for the RunList element of the imposition JDF. Null attributes are left out of every output form.
 */
public class RunList implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * Records the namespace declarations found on the parsed element and supplies the prefix and
	 * mappings used when writing. Each RunList instance gets its own, including clones and nested
	 * lists built during parsing.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	private String iD_;
	private String attClass_;
	private String status_;
	private String partIDKeys_;
	private String run_;
	private String runPage_;
	private String logicalPage_;
	/**
	 * Null when absent. setLayoutElement makes this object the child's parent.
	 */
	private LayoutElement layoutElement_;
	/**
	 * Holds the nested run lists in document order. Entries are cast to RunList on every read, so
	 * only RunList objects may go in.
	 */
	private List runList_ = new ArrayList();
	/**
	 * Set by the container that adds this object; it stays null for a parsed root.
	 */
	private IRNode parentRNode_;

	public RunList() {
	}

	public RunList(RunList source) {
		setup(source);
	}

	public RunList(RStack stack) {
		setup(stack);
	}

	public RunList(Element element) {
		setup(element);
	}

	/**
	 * The file is converted to a URL before parsing. Its root element is read as a RunList without
	 * checking its name.
	 */
	public RunList(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file.toURI().toURL(), 2).getDocumentElement());
	}

	public RunList(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 2).getDocumentElement());
	}

	/**
	 * Copies the attributes and deep-copies the children through clone.
	 */
	public void setup(RunList source) {
		// Strings are immutable, so sharing them is enough. rNSContext_ and parentRNode_ are not
		// copied; the copy keeps its own.
		iD_ = source.iD_;
		attClass_ = source.attClass_;
		status_ = source.status_;
		partIDKeys_ = source.partIDKeys_;
		run_ = source.run_;
		runPage_ = source.runPage_;
		logicalPage_ = source.logicalPage_;
		// The layout element is cloned rather than shared, so edits to the copy do not reach the
		// source. setLayoutElement then makes this object the clone's parent.
		if (source.layoutElement_ != null) {
			setLayoutElement((LayoutElement)source.layoutElement_.clone());
		}
		// The list is cleared first, so calling setup on an object that already has nested lists
		// replaces them instead of appending to them.
		clearRunList();
		for (int i = 0; i < source.sizeRunList(); i++) {
			// Each nested list is cloned recursively through the copy constructor, and addRunList
			// reparents the clone to this object.
			addRunList((RunList)source.getRunList(i).clone());
		}
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		// Popping the element is what moves the caller's parse loop past this RunList.
		init(stack.popElement());
	}

	/**
	 * Children are read in document order while one of the child types matches; the first other element ends the loop.
	 */
	private void init(Element element) {
		// The stack runs over this element's children, not over the element itself.
		RStack stack = new RStack(element);
		rNSContext_.declareNamespace(element);
		// Attributes are looked up by their unqualified name.
		iD_ = URelaxer.getAttributePropertyAsString(element, "ID");
		attClass_ = URelaxer.getAttributePropertyAsString(element, "Class");
		status_ = URelaxer.getAttributePropertyAsString(element, "Status");
		partIDKeys_ = URelaxer.getAttributePropertyAsString(element, "PartIDKeys");
		run_ = URelaxer.getAttributePropertyAsString(element, "Run");
		runPage_ = URelaxer.getAttributePropertyAsString(element, "RunPage");
		logicalPage_ = URelaxer.getAttributePropertyAsString(element, "LogicalPage");
		// Children are reset before the loop, so reparsing does not keep children from an earlier
		// parse.
		layoutElement_ = null;
		runList_.clear();
		// The loop relies on each child constructor popping the element it matched; otherwise the
		// same element would match forever. It stops at the first element that matches neither
		// type, or when peekElement yields null. A second LayoutElement replaces the first.
		// Example: children LayoutElement, RunList, RunList give one layout element and two nested
		// lists.
		while (true) {
			if (LayoutElement.isMatch(stack)) {
				setLayoutElement(new LayoutElement(stack));
			} else if (RunList.isMatch(stack)) {
				addRunList(new RunList(stack));
			} else {
				break;
			}
		}
	}

	public Object clone() {
		return new RunList(this);
	}

	public void makeElement(Node node) {
		// The target can be a Document, which makes this element the root, or any node inside a
		// document, whose owner document then creates the element.
		Document document = node instanceof Document ? (Document)node : node.getOwnerDocument();
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "RunList");
		rNSContext_.setupNamespace(element);
		if (iD_ != null) {
			URelaxer.setAttributePropertyByString(element, "ID", iD_);
		}
		if (attClass_ != null) {
			URelaxer.setAttributePropertyByString(element, "Class", attClass_);
		}
		if (status_ != null) {
			URelaxer.setAttributePropertyByString(element, "Status", status_);
		}
		if (partIDKeys_ != null) {
			URelaxer.setAttributePropertyByString(element, "PartIDKeys", partIDKeys_);
		}
		if (run_ != null) {
			URelaxer.setAttributePropertyByString(element, "Run", run_);
		}
		if (runPage_ != null) {
			URelaxer.setAttributePropertyByString(element, "RunPage", runPage_);
		}
		if (logicalPage_ != null) {
			URelaxer.setAttributePropertyByString(element, "LogicalPage", logicalPage_);
		}
		// Children become DOM children of the new element before it is attached, with the layout
		// element first, matching the parse order.
		if (layoutElement_ != null) {
			layoutElement_.makeElement(element);
		}
		for (int i = 0; i < runList_.size(); i++) {
			((RunList)runList_.get(i)).makeElement(element);
		}
		// The element is appended last, so the target node only ever receives a fully built
		// element.
		node.appendChild(element);
	}

	public Document makeDocument() throws ParserConfigurationException {
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}

	public final void rSetRNSContext(RNSContext context) {
		rNSContext_ = context;
	}

	public final String getID() {
		return iD_;
	}

	public final void setID(String value) {
		iD_ = value;
	}

	public final String getAttClass() {
		return attClass_;
	}

	public final void setAttClass(String value) {
		attClass_ = value;
	}

	public final String getStatus() {
		return status_;
	}

	public final void setStatus(String value) {
		status_ = value;
	}

	public final String getPartIDKeys() {
		return partIDKeys_;
	}

	public final void setPartIDKeys(String value) {
		partIDKeys_ = value;
	}

	public final String getRun() {
		return run_;
	}

	public final void setRun(String value) {
		run_ = value;
	}

	public final String getRunPage() {
		return runPage_;
	}

	public final void setRunPage(String value) {
		runPage_ = value;
	}

	public final String getLogicalPage() {
		return logicalPage_;
	}

	public final void setLogicalPage(String value) {
		logicalPage_ = value;
	}

	public final LayoutElement getLayoutElement() {
		return layoutElement_;
	}

	public final void setLayoutElement(LayoutElement value) {
		layoutElement_ = value;
		if (value != null) {
			value.rSetParentRNode(this);
		}
	}

	/**
	 * Returns a new array on each call, but the RunList objects in it are the live children, not
	 * copies.
	 */
	public final RunList[] getRunList() {
		return (RunList[])runList_.toArray(new RunList[runList_.size()]);
	}

	public final void setRunList(RunList[] values) {
		clearRunList();
		for (int i = 0; i < values.length; i++) {
			addRunList(values[i]);
		}
	}

	public final void setRunList(RunList value) {
		clearRunList();
		addRunList(value);
	}

	/**
	 * The parent is set after the add. A null value throws NullPointerException from this call.
	 */
	public final void addRunList(RunList value) {
		runList_.add(value);
		value.rSetParentRNode(this);
	}

	public final void addRunList(RunList[] values) {
		for (int i = 0; i < values.length; i++) {
			addRunList(values[i]);
		}
	}

	public final int sizeRunList() {
		return runList_.size();
	}

	public final RunList getRunList(int index) {
		return (RunList)runList_.get(index);
	}

	/**
	 * Removed children keep their parentRNode_ pointing at this object.
	 */
	public final void clearRunList() {
		runList_.clear();
	}

	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);
	}

	/**
	 * Null attributes are left out; the element is always written with an end tag.
	 */
	public void makeTextElement(StringBuffer buffer) {
		// The prefix is looked up once and used for both the start and end tags, so the two tag
		// names always agree.
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buffer.append("<");
		URelaxer.makeQName(prefix, "RunList", buffer);
		// Namespace declarations are written right after the element name, before the attributes.
		rNSContext_.makeNSMappings(buffer);
		if (iD_ != null) {
			buffer.append(" ");
			buffer.append("ID");
			buffer.append("=\"");
			// Values go through escapeAttrQuot because they are written inside double quotes.
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(iD_)));
			buffer.append("\"");
		}
		if (attClass_ != null) {
			buffer.append(" ");
			buffer.append("Class");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(attClass_)));
			buffer.append("\"");
		}
		if (status_ != null) {
			buffer.append(" ");
			buffer.append("Status");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(status_)));
			buffer.append("\"");
		}
		if (partIDKeys_ != null) {
			buffer.append(" ");
			buffer.append("PartIDKeys");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(partIDKeys_)));
			buffer.append("\"");
		}
		if (run_ != null) {
			buffer.append(" ");
			buffer.append("Run");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(run_)));
			buffer.append("\"");
		}
		if (runPage_ != null) {
			buffer.append(" ");
			buffer.append("RunPage");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(runPage_)));
			buffer.append("\"");
		}
		if (logicalPage_ != null) {
			buffer.append(" ");
			buffer.append("LogicalPage");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(logicalPage_)));
			buffer.append("\"");
		}
		buffer.append(">");
		if (layoutElement_ != null) {
			layoutElement_.makeTextElement(buffer);
		}
		for (int i = 0; i < runList_.size(); i++) {
			((RunList)runList_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</");
		URelaxer.makeQName(prefix, "RunList", buffer);
		buffer.append(">");
	}

	public void makeTextElement(Writer writer) throws IOException {
		// The full text is built in memory and then handed to the writer in a single call. The
		// writer is neither flushed nor closed here.
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		writer.write(buffer.toString());
	}

	public void makeTextElement(PrintWriter writer) {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		writer.print(buffer.toString());
	}

	public String toString() {
		// toString renders the whole subtree as markup, so printing a large tree builds all of its
		// text.
		return makeTextDocument();
	}

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode node) {
		parentRNode_ = node;
	}

	/**
	 * Returns the layout element first, then the nested lists. The array is empty when there are
	 * no children.
	 */
	public IRNode[] rGetRNodes() {
		List list = new ArrayList();
		if (layoutElement_ != null) {
			list.add(layoutElement_);
		}
		list.addAll(runList_);
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Matches the element by name; its content must consist of the child types only.
	 */
	public static boolean isMatch(Element element) {
		// A wrong name or namespace fails at once, without scanning the content.
		if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "RunList")) {
			return false;
		}
		RStack stack = new RStack(element);
		// The loop body is empty. Each hungry match pops one child, so the loop consumes
		// LayoutElement and RunList children in any order until neither matches. Any child that is
		// left over is seen by the isEmptyElement check below.
		while (LayoutElement.isMatchHungry(stack) || RunList.isMatchHungry(stack)) {
		}
		return stack.isEmptyElement();
	}

	public static boolean isMatch(RStack stack) {
		// peekElement leaves the stack unchanged. A null result means there is nothing left to
		// match.
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}

	public static boolean isMatchHungry(RStack stack) {
		// The element is consumed only when the match succeeds, so a caller can try several types
		// in turn at the same position.
		if (isMatch(stack)) {
			stack.popElement();
			return true;
		}
		return false;
	}
}
