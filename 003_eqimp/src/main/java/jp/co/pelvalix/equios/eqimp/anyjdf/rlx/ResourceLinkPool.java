/*
 * Binds a ResourceLinkPool element, which has no attributes of its own and holds LayoutLink and
 * RunListLink children in two separate lists. init reads children of either kind, in any mix,
 * until the first other element, while isMatch accepts the element only if every child is one of
 * the two kinds. Both the DOM and the text output write all the LayoutLink children first and then
 * all the RunListLink children, so the original interleaving is not kept. The add methods set each
 * child's parent, so namespace lookups from a child reach this object's context.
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
 * Binding for the ResourceLinkPool element of the imposition JDF. Null attributes are left out of every output form.
 */
public class ResourceLinkPool implements Serializable, Cloneable, IRNSContainer, IRNode {
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	/**
	 * Kept in separate lists, so the order between the two kinds is lost; each list keeps its own
	 * document order.
	 */
	private List layoutLink_ = new ArrayList();
	private List runListLink_ = new ArrayList();
	/**
	 * Null for a root pool and for a fresh copy.
	 */
	private IRNode parentRNode_;

	public ResourceLinkPool() {
	}

	/**
	 * Deep copy of both lists; the copy gets a new context and no parent.
	 */
	public ResourceLinkPool(ResourceLinkPool source) {
		setup(source);
	}

	public ResourceLinkPool(RStack stack) {
		setup(stack);
	}

	public ResourceLinkPool(Element element) {
		setup(element);
	}

	/**
	 * Parses the file and binds its root element, whose name init does not check.
	 */
	public ResourceLinkPool(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file.toURI().toURL(), 2).getDocumentElement());
	}

	public ResourceLinkPool(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 2).getDocumentElement());
	}

	/**
	 * Copies the attributes and deep-copies the children through clone.
	 */
	public void setup(ResourceLinkPool source) {
		// Both lists are cleared before copying, so setup replaces the children rather than adding
		// to them; each child clone is re-parented to this object.
		clearLayoutLink();
		for (int i = 0; i < source.sizeLayoutLink(); i++) {
			addLayoutLink((LayoutLink)source.getLayoutLink(i).clone());
		}
		clearRunListLink();
		for (int i = 0; i < source.sizeRunListLink(); i++) {
			addRunListLink((RunListLink)source.getRunListLink(i).clone());
		}
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		// Consumes the element from the caller's stack so that the caller's loop moves on.
		init(stack.popElement());
	}

	/**
	 * Children are read in document order while one of the child types matches; the first other element ends the loop.
	 */
	private void init(Element element) {
		RStack stack = new RStack(element);
		rNSContext_.declareNamespace(element);
		// Both lists are reset so that a repeated init starts empty.
		layoutLink_.clear();
		runListLink_.clear();
		while (true) {
			// Each pass consumes one child of either kind. Example: children LayoutLink,
			// RunListLink, LayoutLink give two layout links and one run list link, and they are
			// written back as LayoutLink, LayoutLink, RunListLink.
			if (LayoutLink.isMatch(stack)) {
				addLayoutLink(new LayoutLink(stack));
			} else if (RunListLink.isMatch(stack)) {
				addRunListLink(new RunListLink(stack));
			} else {
				// The first element of another kind ends reading; it and later siblings are
				// ignored.
				break;
			}
		}
	}

	public Object clone() {
		return new ResourceLinkPool(this);
	}

	public void makeElement(Node node) {
		// A Document argument receives the element directly; any other node supplies its owner
		// document.
		Document document = node instanceof Document ? (Document)node : node.getOwnerDocument();
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "ResourceLinkPool");
		rNSContext_.setupNamespace(element);
		// All LayoutLink children are written before any RunListLink child, whatever the input
		// order was.
		for (int i = 0; i < layoutLink_.size(); i++) {
			((LayoutLink)layoutLink_.get(i)).makeElement(element);
		}
		for (int i = 0; i < runListLink_.size(); i++) {
			((RunListLink)runListLink_.get(i)).makeElement(element);
		}
		// The whole subtree is appended to node at the end, as its last child.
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
	 * Returns a new array whose elements are the live child objects.
	 */
	public final LayoutLink[] getLayoutLink() {
		return (LayoutLink[])layoutLink_.toArray(new LayoutLink[layoutLink_.size()]);
	}

	public final void setLayoutLink(LayoutLink[] values) {
		clearLayoutLink();
		for (int i = 0; i < values.length; i++) {
			addLayoutLink(values[i]);
		}
	}

	public final void setLayoutLink(LayoutLink value) {
		clearLayoutLink();
		addLayoutLink(value);
	}

	/**
	 * A null value throws NullPointerException; the same object added twice is written twice.
	 */
	public final void addLayoutLink(LayoutLink value) {
		layoutLink_.add(value);
		value.rSetParentRNode(this);
	}

	public final void addLayoutLink(LayoutLink[] values) {
		for (int i = 0; i < values.length; i++) {
			addLayoutLink(values[i]);
		}
	}

	public final int sizeLayoutLink() {
		return layoutLink_.size();
	}

	/**
	 * Throws IndexOutOfBoundsException unless index is from 0 to sizeLayoutLink() - 1.
	 */
	public final LayoutLink getLayoutLink(int index) {
		return (LayoutLink)layoutLink_.get(index);
	}

	public final void clearLayoutLink() {
		layoutLink_.clear();
	}

	public final RunListLink[] getRunListLink() {
		return (RunListLink[])runListLink_.toArray(new RunListLink[runListLink_.size()]);
	}

	public final void setRunListLink(RunListLink[] values) {
		clearRunListLink();
		for (int i = 0; i < values.length; i++) {
			addRunListLink(values[i]);
		}
	}

	public final void setRunListLink(RunListLink value) {
		clearRunListLink();
		addRunListLink(value);
	}

	/**
	 * Sets this pool as the child's parent so the child's namespace lookups reach this pool's
	 * context.
	 */
	public final void addRunListLink(RunListLink value) {
		runListLink_.add(value);
		value.rSetParentRNode(this);
	}

	public final void addRunListLink(RunListLink[] values) {
		for (int i = 0; i < values.length; i++) {
			addRunListLink(values[i]);
		}
	}

	public final int sizeRunListLink() {
		return runListLink_.size();
	}

	public final RunListLink getRunListLink(int index) {
		return (RunListLink)runListLink_.get(index);
	}

	public final void clearRunListLink() {
		runListLink_.clear();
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
		URelaxer.makeQName(prefix, "ResourceLinkPool", buffer);
		rNSContext_.makeNSMappings(buffer);
		// With no attributes, the start tag closes right after the namespace mappings.
		buffer.append(">");
		// The same order as makeElement: LayoutLink children first, then RunListLink children.
		for (int i = 0; i < layoutLink_.size(); i++) {
			((LayoutLink)layoutLink_.get(i)).makeTextElement(buffer);
		}
		for (int i = 0; i < runListLink_.size(); i++) {
			((RunListLink)runListLink_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</");
		URelaxer.makeQName(prefix, "ResourceLinkPool", buffer);
		buffer.append(">");
	}

	/**
	 * Text is built in full before one write; the writer stays open and unflushed.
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
	 * Lists layout links before run list links, the same order the output uses.
	 */
	public IRNode[] rGetRNodes() {
		List list = new ArrayList();
		list.addAll(layoutLink_);
		list.addAll(runListLink_);
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Matches the element by name; its content must consist of the child types only.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "ResourceLinkPool")) {
			return false;
		}
		RStack stack = new RStack(element);
		// The || tries a LayoutLink first on each pass and a RunListLink only when that fails; the
		// loop ends when neither matches.
		while (LayoutLink.isMatchHungry(stack) || RunListLink.isMatchHungry(stack)) {
		}
		// Any child of another kind is left on the stack and makes the match fail.
		return stack.isEmptyElement();
	}

	public static boolean isMatch(RStack stack) {
		// Peeking leaves the caller's stack unchanged; a null element means no match.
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
