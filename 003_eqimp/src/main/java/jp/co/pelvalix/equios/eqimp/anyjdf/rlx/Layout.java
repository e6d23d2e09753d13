/*
 * Maps one Layout element to a Java object and back. The constructors parse it from a DOM element,
 * a stack position, a file or a stream, and the make methods write it out as a DOM subtree or as
 * XML text. The object holds seven string attributes, four unqualified and three in an extension
 * namespace, plus an optional LogicalStackParams, an optional TransferCurvePool and a list of
 * Signature children. Each child attached through the setters gets this object as its parent node,
 * and rGetRNodes lists the children in the same order both writers emit them. The namespace
 * context is filled by declareNamespace during parsing and is consulted for prefixes and mappings
 * while writing.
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
 * Binding for the Layout element of the imposition JDF. Null attributes are left out of every output form.
 */
public class Layout implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * Exists before any constructor body runs, so init can record the parsed element's
	 * declarations into it; setup(Layout) does not copy it, so a clone starts with a fresh
	 * context.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	private String iD_;
	private String attClass_;
	private String status_;
	private String automated_;
	private String scrBindingDirection_;
	private String scrBookPageNum_;
	private String scrDefaultPageSize_;
	/**
	 * Optional single children; null means absent, and nothing is written for them.
	 */
	private LogicalStackParams logicalStackParams_;
	private TransferCurvePool transferCurvePool_;
	/**
	 * Signature children in the order read or added; any count, including zero, is allowed.
	 */
	private List signature_ = new ArrayList();
	/**
	 * Set by the parent's setter when this object is attached; setup(Layout) does not copy it, so
	 * a clone starts detached.
	 */
	private IRNode parentRNode_;

	public Layout() {
	}

	public Layout(Layout source) {
		setup(source);
	}

	public Layout(RStack stack) {
		setup(stack);
	}

	public Layout(Element element) {
		setup(element);
	}

	/**
	 * The file is turned into a URL and parsed whole, and the document's root element is read as
	 * this Layout without a name check.
	 */
	public Layout(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file.toURI().toURL(), 2).getDocumentElement());
	}

	public Layout(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 2).getDocumentElement());
	}

	/**
	 * Copies the attributes and deep-copies the children through clone.
	 */
	public void setup(Layout source) {
		// Strings are immutable, so sharing the references is enough for the attributes.
		iD_ = source.iD_;
		attClass_ = source.attClass_;
		status_ = source.status_;
		automated_ = source.automated_;
		scrBindingDirection_ = source.scrBindingDirection_;
		scrBookPageNum_ = source.scrBookPageNum_;
		scrDefaultPageSize_ = source.scrDefaultPageSize_;
		if (source.logicalStackParams_ != null) {
			setLogicalStackParams((LogicalStackParams)source.logicalStackParams_.clone());
		}
		if (source.transferCurvePool_ != null) {
			setTransferCurvePool((TransferCurvePool)source.transferCurvePool_.clone());
		}
		// Existing signatures are dropped first so the copies do not pile onto old ones; each copy
		// gets this object as parent through addSignature.
		clearSignature();
		for (int i = 0; i < source.sizeSignature(); i++) {
			addSignature((Signature)source.getSignature(i).clone());
		}
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		// Pops the element from the caller's stack, so the caller moves on to the next sibling.
		init(stack.popElement());
	}

	/**
	 * Children are read in document order while one of the child types matches; the first other element ends the loop.
	 */
	private void init(Element element) {
		// A separate stack over this element's children; the caller's stack is not touched here.
		RStack stack = new RStack(element);
		// Records this element's namespace declarations in the context before the extension
		// attributes are read.
		rNSContext_.declareNamespace(element);
		iD_ = URelaxer.getAttributePropertyAsString(element, "ID");
		attClass_ = URelaxer.getAttributePropertyAsString(element, "Class");
		status_ = URelaxer.getAttributePropertyAsString(element, "Status");
		automated_ = URelaxer.getAttributePropertyAsString(element, "Automated");
		// Extension attributes are looked up by namespace and local name, so the prefix used in
		// the source does not matter.
		scrBindingDirection_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BindingDirection");
		scrBookPageNum_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BookPageNum");
		scrDefaultPageSize_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "DefaultPageSize");
		// Children are reset first, so setup on a used object replaces its content rather than
		// merging into it.
		logicalStackParams_ = null;
		transferCurvePool_ = null;
		signature_.clear();
		while (true) {
			// At each position the three types are tried in turn, so the children may come in any
			// order. A second LogicalStackParams or TransferCurvePool replaces the first through
			// its setter, while every matching Signature is appended. Example: children Signature,
			// LogicalStackParams, Signature, then an unknown element give one parameter set and
			// two signatures, and the unknown element stops the loop.
			if (LogicalStackParams.isMatch(stack)) {
				setLogicalStackParams(new LogicalStackParams(stack));
			} else if (TransferCurvePool.isMatch(stack)) {
				setTransferCurvePool(new TransferCurvePool(stack));
			} else if (Signature.isMatch(stack)) {
				addSignature(new Signature(stack));
			} else {
				break;
			}
		}
	}

	/**
	 * Deep copy through the copy constructor, so changing the clone's children leaves this object
	 * unchanged.
	 */
	public Object clone() {
		return new Layout(this);
	}

	public void makeElement(Node node) {
		// getOwnerDocument returns null for a Document, so a Document passed in is used directly.
		Document document = node instanceof Document ? (Document)node : node.getOwnerDocument();
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "Layout");
		// The context is set up on the element before the extension attributes are written through
		// that same context.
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
		if (automated_ != null) {
			URelaxer.setAttributePropertyByString(element, "Automated", automated_);
		}
		if (scrBindingDirection_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BindingDirection", scrBindingDirection_, rNSContext_);
		}
		if (scrBookPageNum_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BookPageNum", scrBookPageNum_, rNSContext_);
		}
		if (scrDefaultPageSize_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "DefaultPageSize", scrDefaultPageSize_, rNSContext_);
		}
		// Children are appended in a fixed order, parameters, then pool, then signatures, whatever
		// order they had in the source.
		if (logicalStackParams_ != null) {
			logicalStackParams_.makeElement(element);
		}
		if (transferCurvePool_ != null) {
			transferCurvePool_.makeElement(element);
		}
		for (int i = 0; i < signature_.size(); i++) {
			((Signature)signature_.get(i)).makeElement(element);
		}
		// Attached only after its subtree is complete, always as the last child of node.
		node.appendChild(element);
	}

	public Document makeDocument() throws ParserConfigurationException {
		// A new empty document whose root becomes this Layout.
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

	public final String getAutomated() {
		return automated_;
	}

	public final void setAutomated(String value) {
		automated_ = value;
	}

	public final String getScrBindingDirection() {
		return scrBindingDirection_;
	}

	public final void setScrBindingDirection(String value) {
		scrBindingDirection_ = value;
	}

	public final String getScrBookPageNum() {
		return scrBookPageNum_;
	}

	public final void setScrBookPageNum(String value) {
		scrBookPageNum_ = value;
	}

	public final String getScrDefaultPageSize() {
		return scrDefaultPageSize_;
	}

	public final void setScrDefaultPageSize(String value) {
		scrDefaultPageSize_ = value;
	}

	public final LogicalStackParams getLogicalStackParams() {
		return logicalStackParams_;
	}

	public final void setLogicalStackParams(LogicalStackParams value) {
		logicalStackParams_ = value;
		if (value != null) {
			value.rSetParentRNode(this);
		}
	}

	public final TransferCurvePool getTransferCurvePool() {
		return transferCurvePool_;
	}

	public final void setTransferCurvePool(TransferCurvePool value) {
		transferCurvePool_ = value;
		if (value != null) {
			value.rSetParentRNode(this);
		}
	}

	public final Signature[] getSignature() {
		// Returns a new array on each call; replacing entries in it leaves the list unchanged, but
		// the Signature objects are shared.
		return (Signature[])signature_.toArray(new Signature[signature_.size()]);
	}

	public final void setSignature(Signature[] values) {
		// values and each entry must be non-null, since addSignature sets each entry's parent.
		clearSignature();
		for (int i = 0; i < values.length; i++) {
			addSignature(values[i]);
		}
	}

	public final void setSignature(Signature value) {
		clearSignature();
		addSignature(value);
	}

	public final void addSignature(Signature value) {
		// value must be non-null: it is stored and then given this object as parent.
		signature_.add(value);
		value.rSetParentRNode(this);
	}

	public final void addSignature(Signature[] values) {
		for (int i = 0; i < values.length; i++) {
			addSignature(values[i]);
		}
	}

	public final int sizeSignature() {
		return signature_.size();
	}

	public final Signature getSignature(int index) {
		// index must lie in 0 to sizeSignature() - 1, or the list throws
		// IndexOutOfBoundsException.
		return (Signature)signature_.get(index);
	}

	public final void clearSignature() {
		signature_.clear();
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
		// Looked up once and reused for the end tag, so the start and end tags carry the same
		// name.
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buffer.append("<");
		URelaxer.makeQName(prefix, "Layout", buffer);
		// Namespace mappings are written right after the element name, before any attribute.
		rNSContext_.makeNSMappings(buffer);
		if (iD_ != null) {
			buffer.append(" ");
			buffer.append("ID");
			buffer.append("=\"");
			// The value is escaped for a double-quoted attribute.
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
		if (automated_ != null) {
			buffer.append(" ");
			buffer.append("Automated");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(automated_)));
			buffer.append("\"");
		}
		if (scrBindingDirection_ != null) {
			buffer.append(" ");
			// Extension attributes take their qualified name from the context, unlike the plain
			// names above.
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BindingDirection", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrBindingDirection_)));
			buffer.append("\"");
		}
		if (scrBookPageNum_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BookPageNum", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrBookPageNum_)));
			buffer.append("\"");
		}
		if (scrDefaultPageSize_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "DefaultPageSize", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrDefaultPageSize_)));
			buffer.append("\"");
		}
		buffer.append(">");
		// Same child order as makeElement uses.
		if (logicalStackParams_ != null) {
			logicalStackParams_.makeTextElement(buffer);
		}
		if (transferCurvePool_ != null) {
			transferCurvePool_.makeTextElement(buffer);
		}
		for (int i = 0; i < signature_.size(); i++) {
			((Signature)signature_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</");
		URelaxer.makeQName(prefix, "Layout", buffer);
		buffer.append(">");
	}

	public void makeTextElement(Writer writer) throws IOException {
		StringBuffer buffer = new StringBuffer();
		// The whole text is built in memory and written in one call; an IOException from the
		// writer goes to the caller.
		makeTextElement(buffer);
		writer.write(buffer.toString());
	}

	public void makeTextElement(PrintWriter writer) {
		// PrintWriter reports errors through checkError instead of throwing, so this variant
		// declares no IOException.
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		writer.print(buffer.toString());
	}

	public String toString() {
		// Printing or logging this object therefore writes the XML text of the whole subtree.
		return makeTextDocument();
	}

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode node) {
		parentRNode_ = node;
	}

	public IRNode[] rGetRNodes() {
		// A new array on each call, in output order; empty when there are no children.
		List list = new ArrayList();
		if (logicalStackParams_ != null) {
			list.add(logicalStackParams_);
		}
		if (transferCurvePool_ != null) {
			list.add(transferCurvePool_);
		}
		list.addAll(signature_);
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Matches the element by name; its content must consist of the child types only.
	 */
	public static boolean isMatch(Element element) {
		// A name mismatch is rejected before any child is looked at.
		if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "Layout")) {
			return false;
		}
		RStack stack = new RStack(element);
		// The loop body is empty because each isMatchHungry call pops the child it matches; the
		// loop stops once none of the three types accepts the next element.
		while (LogicalStackParams.isMatchHungry(stack) || TransferCurvePool.isMatchHungry(stack) || Signature.isMatchHungry(stack)) {
		}
		// Content left over after the loop, such as an element of another type, makes the match
		// fail.
		return stack.isEmptyElement();
	}

	public static boolean isMatch(RStack stack) {
		// Peeks without consuming, so a failed check leaves the caller's stack unchanged.
		Element element = stack.peekElement();
		// A null peek gives false without any name check.
		return element != null && isMatch(element);
	}

	public static boolean isMatchHungry(RStack stack) {
		if (isMatch(stack)) {
			// Pops only on a match, which is what lets a parent's isMatch loop move forward.
			stack.popElement();
			return true;
		}
		return false;
	}
}
