/*
 * Binds a ResourcePool element, which has no attributes of its own and holds Layout and RunList
 * children in two separate lists. init reads children of either kind, in any mix, until the first
 * element of another kind, and isMatch accepts the element only if every child is a Layout or a
 * RunList. Output writes every Layout before every RunList, whatever the input order was. Copying
 * clones every child, and the add methods set each child's parent so that namespace lookups reach
 * this pool's context.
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
 * Binding for the ResourcePool element of the imposition JDF. Null attributes are left out of every output form.
 */
public class ResourcePool implements Serializable, Cloneable, IRNSContainer, IRNode {
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	/**
	 * Separate lists keep each kind's own document order but lose the order between the two kinds.
	 */
	private List layout_ = new ArrayList();
	private List runList_ = new ArrayList();
	/**
	 * Null for a root pool and for a fresh copy.
	 */
	private IRNode parentRNode_;

	public ResourcePool() {
	}

	/**
	 * Deep copy; the new pool has its own context and no parent.
	 */
	public ResourcePool(ResourcePool source) {
		setup(source);
	}

	public ResourcePool(RStack stack) {
		setup(stack);
	}

	public ResourcePool(Element element) {
		setup(element);
	}

	/**
	 * Parses the file and binds its root element without checking its name.
	 */
	public ResourcePool(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file.toURI().toURL(), 2).getDocumentElement());
	}

	public ResourcePool(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 2).getDocumentElement());
	}

	/**
	 * Copies the attributes and deep-copies the children through clone.
	 */
	public void setup(ResourcePool source) {
		// Clears each list before cloning into it, so setup replaces existing children.
		clearLayout();
		for (int i = 0; i < source.sizeLayout(); i++) {
			addLayout((Layout)source.getLayout(i).clone());
		}
		clearRunList();
		for (int i = 0; i < source.sizeRunList(); i++) {
			addRunList((RunList)source.getRunList(i).clone());
		}
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		// Pops the element so that the caller's reading loop advances past it.
		init(stack.popElement());
	}

	/**
	 * Children are read in document order while one of the child types matches; the first other element ends the loop.
	 */
	private void init(Element element) {
		RStack stack = new RStack(element);
		rNSContext_.declareNamespace(element);
		// Reset so that a repeated init does not keep the old children.
		layout_.clear();
		runList_.clear();
		while (true) {
			// One child of either kind is consumed per pass. Example: RunList, Layout, RunList is
			// read as one Layout and two RunLists and written as Layout, RunList, RunList.
			if (Layout.isMatch(stack)) {
				addLayout(new Layout(stack));
			} else if (RunList.isMatch(stack)) {
				addRunList(new RunList(stack));
			} else {
				// Reading stops at the first element that is neither kind; later siblings are
				// ignored.
				break;
			}
		}
	}

	public Object clone() {
		return new ResourcePool(this);
	}

	public void makeElement(Node node) {
		// A Document argument receives the element directly; otherwise node's owner document
		// creates it.
		Document document = node instanceof Document ? (Document)node : node.getOwnerDocument();
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "ResourcePool");
		rNSContext_.setupNamespace(element);
		// Every Layout is written before any RunList.
		for (int i = 0; i < layout_.size(); i++) {
			((Layout)layout_.get(i)).makeElement(element);
		}
		for (int i = 0; i < runList_.size(); i++) {
			((RunList)runList_.get(i)).makeElement(element);
		}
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

	/**
	 * A new array holding the live child objects.
	 */
	public final Layout[] getLayout() {
		return (Layout[])layout_.toArray(new Layout[layout_.size()]);
	}

	public final void setLayout(Layout[] values) {
		clearLayout();
		for (int i = 0; i < values.length; i++) {
			addLayout(values[i]);
		}
	}

	public final void setLayout(Layout value) {
		clearLayout();
		addLayout(value);
	}

	/**
	 * A null value throws NullPointerException; adding the same object twice writes it twice.
	 */
	public final void addLayout(Layout value) {
		layout_.add(value);
		value.rSetParentRNode(this);
	}

	public final void addLayout(Layout[] values) {
		for (int i = 0; i < values.length; i++) {
			addLayout(values[i]);
		}
	}

	public final int sizeLayout() {
		return layout_.size();
	}

	/**
	 * Throws IndexOutOfBoundsException unless index is from 0 to sizeLayout() - 1.
	 */
	public final Layout getLayout(int index) {
		return (Layout)layout_.get(index);
	}

	public final void clearLayout() {
		layout_.clear();
	}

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
	 * The parent link set here is what lets the child's context find this pool's context.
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
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buffer.append("<");
		URelaxer.makeQName(prefix, "ResourcePool", buffer);
		rNSContext_.makeNSMappings(buffer);
		// No attributes, so the start tag closes right after the mappings.
		buffer.append(">");
		for (int i = 0; i < layout_.size(); i++) {
			((Layout)layout_.get(i)).makeTextElement(buffer);
		}
		for (int i = 0; i < runList_.size(); i++) {
			((RunList)runList_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</");
		URelaxer.makeQName(prefix, "ResourcePool", buffer);
		buffer.append(">");
	}

	/**
	 * Builds the whole text before one write, without flushing or closing the writer.
	 */
	public void makeTextElement(Writer writer) throws IOException {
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
		return makeTextDocument();
	}

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode node) {
		parentRNode_ = node;
	}

	/**
	 * Layouts first, then RunLists, matching the output order.
	 */
	public IRNode[] rGetRNodes() {
		List list = new ArrayList();
		list.addAll(layout_);
		list.addAll(runList_);
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Matches the element by name; its content must consist of the child types only.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "ResourcePool")) {
			return false;
		}
		RStack stack = new RStack(element);
		// A Layout is tried first on each pass, and a RunList only when that fails; the loop ends
		// when neither matches.
		while (Layout.isMatchHungry(stack) || RunList.isMatchHungry(stack)) {
		}
		// Fails if any child of another kind is left unconsumed.
		return stack.isEmptyElement();
	}

	public static boolean isMatch(RStack stack) {
		// Peeks only; a null element counts as no match.
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}

	public static boolean isMatchHungry(RStack stack) {
		if (isMatch(stack)) {
			stack.popElement();
			return true;
		}
		return false;
	}
}
