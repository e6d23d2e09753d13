/*
 * Maps a TransferCurvePool element in the CIP4 JDF 1.1 namespace to an object holding four string
 * attributes and two child lists, one of TransferCurveSet entries and one of nested
 * TransferCurvePool entries, and writes it back as a DOM element or as text. Reading goes through
 * init, which walks the element's children with an RStack and sorts each one into its list. The
 * static isMatch methods let a parent test an element before it constructs one. Each child added
 * through the add methods gets this pool as its parent, which links the tree that rGetRNodes
 * walks. Output writes all sets before all nested pools, so interleaved input is regrouped.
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
 * Binding for the TransferCurvePool element of the imposition JDF. Null attributes are left out of every output form.
 */
public class TransferCurvePool implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * Namespace context bound to this object and the JDF 1.1 URI; init records the element's
	 * declarations here, and both output methods take their prefix and xmlns mappings from it.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	private String partIDKeys_;
	private String signatureIndex_;
	private String sheetName_;
	private String side_;
	/**
	 * Untyped lists holding TransferCurveSet and TransferCurvePool objects respectively; the casts
	 * in the getters rely on the typed add methods being the only way entries get in.
	 */
	private List transferCurveSet_ = new ArrayList();
	private List transferCurvePool_ = new ArrayList();
	/**
	 * Set by a containing node through rSetParentRNode; stays null for a root pool.
	 */
	private IRNode parentRNode_;

	public TransferCurvePool() {
	}

	public TransferCurvePool(TransferCurvePool source) {
		setup(source);
	}

	public TransferCurvePool(RStack stack) {
		setup(stack);
	}

	public TransferCurvePool(Element element) {
		setup(element);
	}

	public TransferCurvePool(File file) throws IOException, SAXException, ParserConfigurationException {
		// The file is turned into a URL and parsed, and its document element is bound directly,
		// with no name check before init.
		setup(UJAXP.getDocument(file.toURI().toURL(), 2).getDocumentElement());
	}

	public TransferCurvePool(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 2).getDocumentElement());
	}

	/**
	 * Copies the attributes and deep-copies the children through clone.
	 */
	public void setup(TransferCurvePool source) {
		// Attribute strings are shared, which is harmless because Strings are immutable; the
		// children are rebuilt below as clones, so the copy shares no child objects with source.
		partIDKeys_ = source.partIDKeys_;
		signatureIndex_ = source.signatureIndex_;
		sheetName_ = source.sheetName_;
		side_ = source.side_;
		// Clearing first lets setup run on an already filled pool without keeping its old
		// children.
		clearTransferCurveSet();
		for (int i = 0; i < source.sizeTransferCurveSet(); i++) {
			addTransferCurveSet((TransferCurveSet)source.getTransferCurveSet(i).clone());
		}
		clearTransferCurvePool();
		for (int i = 0; i < source.sizeTransferCurvePool(); i++) {
			// Cloning a nested pool repeats this copy one level down, so the whole subtree is
			// copied.
			addTransferCurvePool((TransferCurvePool)source.getTransferCurvePool(i).clone());
		}
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		// Pops the next element off the parent's stack, which moves the parent's read position
		// past this pool.
		init(stack.popElement());
	}

	/**
	 * Children are read in document order while one of the child types matches; the first other element ends the loop.
	 */
	private void init(Element element) {
		// A fresh stack over this element's own children; each child constructor pops from it,
		// which is what advances the loop below.
		RStack stack = new RStack(element);
		rNSContext_.declareNamespace(element);
		partIDKeys_ = URelaxer.getAttributePropertyAsString(element, "PartIDKeys");
		signatureIndex_ = URelaxer.getAttributePropertyAsString(element, "SignatureIndex");
		sheetName_ = URelaxer.getAttributePropertyAsString(element, "SheetName");
		side_ = URelaxer.getAttributePropertyAsString(element, "Side");
		// Emptied so that running setup again replaces the children rather than appending to them.
		transferCurveSet_.clear();
		transferCurvePool_.clear();
		while (true) {
			// Each branch consumes one child through the constructor's popElement; e.g. children
			// Set, Pool, Set put two entries in the set list and one in the pool list. When
			// neither type matches, including when no element is left, the loop stops and any
			// children after that point are not read.
			if (TransferCurveSet.isMatch(stack)) {
				addTransferCurveSet(new TransferCurveSet(stack));
			} else if (TransferCurvePool.isMatch(stack)) {
				// The recursive constructor handles pools nested to any depth.
				addTransferCurvePool(new TransferCurvePool(stack));
			} else {
				break;
			}
		}
	}

	public Object clone() {
		return new TransferCurvePool(this);
	}

	public void makeElement(Node node) {
		// createElementNS needs the owning Document, so this accepts either the Document itself or
		// a node already inside it.
		Document document = node instanceof Document ? (Document)node : node.getOwnerDocument();
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "TransferCurvePool");
		rNSContext_.setupNamespace(element);
		if (partIDKeys_ != null) {
			URelaxer.setAttributePropertyByString(element, "PartIDKeys", partIDKeys_);
		}
		if (signatureIndex_ != null) {
			URelaxer.setAttributePropertyByString(element, "SignatureIndex", signatureIndex_);
		}
		if (sheetName_ != null) {
			URelaxer.setAttributePropertyByString(element, "SheetName", sheetName_);
		}
		if (side_ != null) {
			URelaxer.setAttributePropertyByString(element, "Side", side_);
		}
		// Children are emitted grouped by type, so the Set, Pool, Set input above comes out as
		// Set, Set, Pool.
		for (int i = 0; i < transferCurveSet_.size(); i++) {
			((TransferCurveSet)transferCurveSet_.get(i)).makeElement(element);
		}
		for (int i = 0; i < transferCurvePool_.size(); i++) {
			((TransferCurvePool)transferCurvePool_.get(i)).makeElement(element);
		}
		// The element is attached only after its attributes and children are built.
		node.appendChild(element);
	}

	public Document makeDocument() throws ParserConfigurationException {
		// Creates a new empty Document; makeElement then makes this pool its root element.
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

	public final String getPartIDKeys() {
		return partIDKeys_;
	}

	public final void setPartIDKeys(String value) {
		partIDKeys_ = value;
	}

	public final String getSignatureIndex() {
		return signatureIndex_;
	}

	public final void setSignatureIndex(String value) {
		signatureIndex_ = value;
	}

	public final String getSheetName() {
		return sheetName_;
	}

	public final void setSheetName(String value) {
		sheetName_ = value;
	}

	public final String getSide() {
		return side_;
	}

	public final void setSide(String value) {
		side_ = value;
	}

	public final TransferCurveSet[] getTransferCurveSet() {
		// Returns a new array on each call, but its elements are the held objects, so changing
		// them changes this pool.
		return (TransferCurveSet[])transferCurveSet_.toArray(new TransferCurveSet[transferCurveSet_.size()]);
	}

	public final void setTransferCurveSet(TransferCurveSet[] values) {
		// Replaces the whole list; each new entry gets this pool as its parent through
		// addTransferCurveSet.
		clearTransferCurveSet();
		for (int i = 0; i < values.length; i++) {
			addTransferCurveSet(values[i]);
		}
	}

	public final void setTransferCurveSet(TransferCurveSet value) {
		clearTransferCurveSet();
		addTransferCurveSet(value);
	}

	public final void addTransferCurveSet(TransferCurveSet value) {
		transferCurveSet_.add(value);
		// The parent link ties the child into this pool's tree.
		value.rSetParentRNode(this);
	}

	public final void addTransferCurveSet(TransferCurveSet[] values) {
		for (int i = 0; i < values.length; i++) {
			addTransferCurveSet(values[i]);
		}
	}

	public final int sizeTransferCurveSet() {
		return transferCurveSet_.size();
	}

	public final TransferCurveSet getTransferCurveSet(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
		return (TransferCurveSet)transferCurveSet_.get(index);
	}

	public final void clearTransferCurveSet() {
		transferCurveSet_.clear();
	}

	public final TransferCurvePool[] getTransferCurvePool() {
		return (TransferCurvePool[])transferCurvePool_.toArray(new TransferCurvePool[transferCurvePool_.size()]);
	}

	public final void setTransferCurvePool(TransferCurvePool[] values) {
		clearTransferCurvePool();
		for (int i = 0; i < values.length; i++) {
			addTransferCurvePool(values[i]);
		}
	}

	public final void setTransferCurvePool(TransferCurvePool value) {
		clearTransferCurvePool();
		addTransferCurvePool(value);
	}

	public final void addTransferCurvePool(TransferCurvePool value) {
		transferCurvePool_.add(value);
		value.rSetParentRNode(this);
	}

	public final void addTransferCurvePool(TransferCurvePool[] values) {
		for (int i = 0; i < values.length; i++) {
			addTransferCurvePool(values[i]);
		}
	}

	public final int sizeTransferCurvePool() {
		return transferCurvePool_.size();
	}

	public final TransferCurvePool getTransferCurvePool(int index) {
		return (TransferCurvePool)transferCurvePool_.get(index);
	}

	public final void clearTransferCurvePool() {
		transferCurvePool_.clear();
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
		// The prefix is looked up once and reused for the end tag, so the start and end tags
		// always agree.
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buffer.append("<");
		URelaxer.makeQName(prefix, "TransferCurvePool", buffer);
		// Namespace declarations go right after the element name, before the attributes.
		rNSContext_.makeNSMappings(buffer);
		if (partIDKeys_ != null) {
			buffer.append(" ");
			buffer.append("PartIDKeys");
			buffer.append("=\"");
			// The value is placed between double quotes after passing through escapeAttrQuot.
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(partIDKeys_)));
			buffer.append("\"");
		}
		if (signatureIndex_ != null) {
			buffer.append(" ");
			buffer.append("SignatureIndex");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(signatureIndex_)));
			buffer.append("\"");
		}
		if (sheetName_ != null) {
			buffer.append(" ");
			buffer.append("SheetName");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(sheetName_)));
			buffer.append("\"");
		}
		if (side_ != null) {
			buffer.append(" ");
			buffer.append("Side");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(side_)));
			buffer.append("\"");
		}
		// The start tag is always followed by a separate end tag below, even when both lists are
		// empty.
		buffer.append(">");
		for (int i = 0; i < transferCurveSet_.size(); i++) {
			((TransferCurveSet)transferCurveSet_.get(i)).makeTextElement(buffer);
		}
		for (int i = 0; i < transferCurvePool_.size(); i++) {
			((TransferCurvePool)transferCurvePool_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</");
		URelaxer.makeQName(prefix, "TransferCurvePool", buffer);
		buffer.append(">");
	}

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

	public IRNode[] rGetRNodes() {
		// A new list is built on each call, with all sets first and then all nested pools, the
		// same order as the output.
		List list = new ArrayList();
		list.addAll(transferCurveSet_);
		list.addAll(transferCurvePool_);
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Matches the element by name; its content must consist of the child types only.
	 */
	public static boolean isMatch(Element element) {
		// The element must carry this name in the JDF 1.1 namespace before its content is looked
		// at.
		if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "TransferCurvePool")) {
			return false;
		}
		RStack stack = new RStack(element);
		// Each hungry call pops one matching child, and the empty body just repeats until a child
		// fits neither type; the final check is then made on what remains of the stack after those
		// pops.
		while (TransferCurveSet.isMatchHungry(stack) || TransferCurvePool.isMatchHungry(stack)) {
		}
		return stack.isEmptyElement();
	}

	public static boolean isMatch(RStack stack) {
		// Peeks without popping, so a failed test leaves the stack as it was; a null peek means no
		// element is left and gives false.
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}

	public static boolean isMatchHungry(RStack stack) {
		// Pops only on a match, so a series of hungry calls walks past matching siblings and stops
		// at the first one that does not fit.
		if (isMatch(stack)) {
			stack.popElement();
			return true;
		}
		return false;
	}
}
