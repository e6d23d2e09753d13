/*
 * Binds a Media element whose only allowed children are further Media elements, so one object can
 * hold a tree of nested media. init reads four JDF-namespace and two extension-namespace
 * attributes, then builds a child Media for each matching child element that follows in a row. The
 * children are kept in media_ in document order, and makeElement and makeTextElement write them
 * back in that order after the attributes, recursing through each child. Copying and cloning
 * recurse through the same tree, and every add method sets the child's parent so that its
 * namespace context can find this one.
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
 * Binding for the Media element of the imposition JDF. Null attributes are left out of every output form.
 */
public class Media implements Serializable, Cloneable, IRNSContainer, IRNode {
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	private String partIDKeys_;
	private String side_;
	private String dimension_;
	private String mediaType_;
	private String scrGripperDirection_;
	private String scrGripperWidth_;
	/**
	 * Child Media in document order; the add methods are the only code that appends here, and each
	 * sets the child's parent.
	 */
	private List media_ = new ArrayList();
	/**
	 * Set by the containing Media or other container; null for a root object and for a fresh copy.
	 */
	private IRNode parentRNode_;

	public Media() {
	}

	/**
	 * Deep-copies the whole subtree; the copy has its own namespace context and no parent.
	 */
	public Media(Media source) {
		setup(source);
	}

	public Media(RStack stack) {
		setup(stack);
	}

	public Media(Element element) {
		setup(element);
	}

	/**
	 * Parses the file and binds its root element; init does not check the root's name.
	 */
	public Media(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file.toURI().toURL(), 2).getDocumentElement());
	}

	public Media(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 2).getDocumentElement());
	}

	/**
	 * Copies the attributes and deep-copies the children through clone.
	 */
	public void setup(Media source) {
		// The string attributes are shared with the source, which is enough since strings are
		// immutable.
		partIDKeys_ = source.partIDKeys_;
		side_ = source.side_;
		dimension_ = source.dimension_;
		mediaType_ = source.mediaType_;
		scrGripperDirection_ = source.scrGripperDirection_;
		scrGripperWidth_ = source.scrGripperWidth_;
		// Cleared first, so setup on an object that already has children replaces them instead of
		// appending.
		clearMedia();
		for (int i = 0; i < source.sizeMedia(); i++) {
			// Each child's clone is itself a deep copy, so the whole subtree is copied: a Media
			// with two children that each hold one child yields four new child objects below this
			// one.
			addMedia((Media)source.getMedia(i).clone());
		}
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		// Consumes the element from the caller's stack so that the caller's loop advances to the
		// next sibling.
		init(stack.popElement());
	}

	/**
	 * Children are read in document order while one of the child types matches; the first other element ends the loop.
	 */
	private void init(Element element) {
		RStack stack = new RStack(element);
		rNSContext_.declareNamespace(element);
		partIDKeys_ = URelaxer.getAttributePropertyAsString(element, "PartIDKeys");
		side_ = URelaxer.getAttributePropertyAsString(element, "Side");
		dimension_ = URelaxer.getAttributePropertyAsString(element, "Dimension");
		mediaType_ = URelaxer.getAttributePropertyAsString(element, "MediaType");
		scrGripperDirection_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GripperDirection");
		scrGripperWidth_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GripperWidth");
		// Reset so that a repeated init does not add to the old children.
		media_.clear();
		while (true) {
			// isMatch checks the next child's whole nested subtree before new Media(stack) reads
			// it, and that child's own init checks its children again. The loop stops at the first
			// element that is not a valid Media, and later elements are ignored.
			if (Media.isMatch(stack)) {
				addMedia(new Media(stack));
			} else {
				break;
			}
		}
	}

	/**
	 * Deep copy of the whole subtree with a fresh context and a null parent.
	 */
	public Object clone() {
		return new Media(this);
	}

	public void makeElement(Node node) {
		// A Document argument receives the element directly; any other node supplies its owner
		// document.
		Document document = node instanceof Document ? (Document)node : node.getOwnerDocument();
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "Media");
		rNSContext_.setupNamespace(element);
		if (partIDKeys_ != null) {
			URelaxer.setAttributePropertyByString(element, "PartIDKeys", partIDKeys_);
		}
		if (side_ != null) {
			URelaxer.setAttributePropertyByString(element, "Side", side_);
		}
		if (dimension_ != null) {
			URelaxer.setAttributePropertyByString(element, "Dimension", dimension_);
		}
		if (mediaType_ != null) {
			URelaxer.setAttributePropertyByString(element, "MediaType", mediaType_);
		}
		if (scrGripperDirection_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GripperDirection", scrGripperDirection_, rNSContext_);
		}
		if (scrGripperWidth_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GripperWidth", scrGripperWidth_, rNSContext_);
		}
		// Children are written after all the attributes and in list order; each appends its own
		// element inside this one.
		for (int i = 0; i < media_.size(); i++) {
			((Media)media_.get(i)).makeElement(element);
		}
		// The finished subtree is appended to node as its last child.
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

	public final String getPartIDKeys() {
		return partIDKeys_;
	}

	public final void setPartIDKeys(String value) {
		partIDKeys_ = value;
	}

	public final String getSide() {
		return side_;
	}

	public final void setSide(String value) {
		side_ = value;
	}

	public final String getDimension() {
		return dimension_;
	}

	public final void setDimension(String value) {
		dimension_ = value;
	}

	public final String getMediaType() {
		return mediaType_;
	}

	public final void setMediaType(String value) {
		mediaType_ = value;
	}

	public final String getScrGripperDirection() {
		return scrGripperDirection_;
	}

	public final void setScrGripperDirection(String value) {
		scrGripperDirection_ = value;
	}

	public final String getScrGripperWidth() {
		return scrGripperWidth_;
	}

	public final void setScrGripperWidth(String value) {
		scrGripperWidth_ = value;
	}

	/**
	 * Returns a new array, so changing it leaves media_ alone, but its elements are the live child
	 * objects.
	 */
	public final Media[] getMedia() {
		return (Media[])media_.toArray(new Media[media_.size()]);
	}

	/**
	 * Replaces all children; each one goes through addMedia, so it is re-parented to this object.
	 */
	public final void setMedia(Media[] values) {
		clearMedia();
		for (int i = 0; i < values.length; i++) {
			addMedia(values[i]);
		}
	}

	public final void setMedia(Media value) {
		clearMedia();
		addMedia(value);
	}

	/**
	 * A null value throws NullPointerException. Duplicates are not checked, so adding the same
	 * object twice writes it out twice.
	 */
	public final void addMedia(Media value) {
		media_.add(value);
		value.rSetParentRNode(this);
	}

	public final void addMedia(Media[] values) {
		for (int i = 0; i < values.length; i++) {
			addMedia(values[i]);
		}
	}

	public final int sizeMedia() {
		return media_.size();
	}

	/**
	 * Throws IndexOutOfBoundsException unless index is from 0 to sizeMedia() - 1.
	 */
	public final Media getMedia(int index) {
		return (Media)media_.get(index);
	}

	public final void clearMedia() {
		media_.clear();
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
		// Example: one child with side_ "Front" and nothing else set, and contexts that give no
		// prefix or mappings, yields <Media><Media Side="Front"></Media></Media>.
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buffer.append("<");
		URelaxer.makeQName(prefix, "Media", buffer);
		rNSContext_.makeNSMappings(buffer);
		if (partIDKeys_ != null) {
			buffer.append(" ");
			buffer.append("PartIDKeys");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(partIDKeys_)));
			buffer.append("\"");
		}
		if (side_ != null) {
			buffer.append(" ");
			buffer.append("Side");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(side_)));
			buffer.append("\"");
		}
		if (dimension_ != null) {
			buffer.append(" ");
			buffer.append("Dimension");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(dimension_)));
			buffer.append("\"");
		}
		if (mediaType_ != null) {
			buffer.append(" ");
			buffer.append("MediaType");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(mediaType_)));
			buffer.append("\"");
		}
		if (scrGripperDirection_ != null) {
			buffer.append(" ");
			// The extension prefix is resolved through the context, which can climb to the
			// parent's context when this one lacks a mapping.
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GripperDirection", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrGripperDirection_)));
			buffer.append("\"");
		}
		if (scrGripperWidth_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GripperWidth", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrGripperWidth_)));
			buffer.append("\"");
		}
		buffer.append(">");
		// Child text is written between this element's tags, in list order, each child using its
		// own context for prefixes.
		for (int i = 0; i < media_.size(); i++) {
			((Media)media_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</");
		URelaxer.makeQName(prefix, "Media", buffer);
		buffer.append(">");
	}

	/**
	 * Builds the full text in memory and writes it once; the writer is not flushed or closed.
	 */
	public void makeTextElement(Writer writer) throws IOException {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		writer.write(buffer.toString());
	}

	/**
	 * PrintWriter swallows write errors; check them with checkError.
	 */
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
	 * Holds only the direct children; grandchildren are not included.
	 */
	public IRNode[] rGetRNodes() {
		List list = new ArrayList();
		list.addAll(media_);
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Matches the element by name; its content must consist of the child types only.
	 */
	public static boolean isMatch(Element element) {
		// Name and namespace are checked first, before any child.
		if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "Media")) {
			return false;
		}
		RStack stack = new RStack(element);
		// Media.isMatchHungry calls isMatch on each child, so this check recurses through every
		// nested level of Media.
		while (Media.isMatchHungry(stack)) {
		}
		// Fails if any child remains that is not a valid Media.
		return stack.isEmptyElement();
	}

	public static boolean isMatch(RStack stack) {
		// Peeks only; the caller's stack is unchanged whether or not it matches.
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}

	/**
	 * Consumes the element only on a match, so a parent can step over valid children one by one.
	 */
	public static boolean isMatchHungry(RStack stack) {
		if (isMatch(stack)) {
			stack.popElement();
			return true;
		}
		return false;
	}
}
