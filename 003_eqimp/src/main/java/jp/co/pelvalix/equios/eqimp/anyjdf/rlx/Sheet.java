/*
 * Converts a CIP4-namespace Sheet element to a Java object and back. The element has two plain
 * attributes, six attributes in the scr namespace, at most one Media child and a list of Surface
 * children. init walks the children with an RStack and passes each matched child to the Media or
 * Surface constructor, which pops that child and reads its subtree recursively. makeElement and
 * makeTextElement descend the same way, writing attributes first, then the Media, then the
 * surfaces in list order. The setters give each adopted child this sheet as its parent link, and
 * rGetRNodes returns those children in write order.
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
 * Binding for the Sheet element of the imposition JDF. Null attributes are left out of every output form.
 */
public class Sheet implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * Holds the namespace context for this element. The scr attributes get their prefixes from it,
	 * while Name and SurfaceContentsBox are written bare.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	private String name_;
	private String surfaceContentsBox_;
	private String scrNumberUp_;
	private String scrSeparationID_;
	private String scrSheetCombinedIndex_;
	private String scrSheetIndex_;
	private String scrSides_;
	private String scrWorkStyle_;
	/**
	 * Holds at most one Media. A second Media read or set replaces the first.
	 */
	private Media media_;
	/**
	 * Holds Surface objects in document order in a raw List, and each access casts the element
	 * back to Surface.
	 */
	private List surface_ = new ArrayList();
	private IRNode parentRNode_;

	public Sheet() {
	}

	public Sheet(Sheet source) {
		setup(source);
	}

	public Sheet(RStack stack) {
		setup(stack);
	}

	public Sheet(Element element) {
		setup(element);
	}

	public Sheet(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file.toURI().toURL(), 2).getDocumentElement());
	}

	public Sheet(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		// Parses the stream and binds its root element without checking the root's name.
		setup(UJAXP.getDocument(in, 2).getDocumentElement());
	}

	/**
	 * Copies the attributes and deep-copies the children through clone.
	 */
	public void setup(Sheet source) {
		name_ = source.name_;
		surfaceContentsBox_ = source.surfaceContentsBox_;
		scrNumberUp_ = source.scrNumberUp_;
		scrSeparationID_ = source.scrSeparationID_;
		scrSheetCombinedIndex_ = source.scrSheetCombinedIndex_;
		scrSheetIndex_ = source.scrSheetIndex_;
		scrSides_ = source.scrSides_;
		scrWorkStyle_ = source.scrWorkStyle_;
		// When the source has no Media, media_ is left unchanged rather than set to null. On a
		// freshly made copy it is already null.
		if (source.media_ != null) {
			setMedia((Media)source.media_.clone());
		}
		// Clearing first means setup on an object that already holds surfaces replaces them
		// instead of appending.
		clearSurface();
		for (int i = 0; i < source.sizeSurface(); i++) {
			// Each surface is cloned, and Surface's copy clones its own children. Editing the
			// copy's tree therefore leaves the source untouched, and addSurface makes this sheet
			// the parent of each clone.
			addSurface((Surface)source.getSurface(i).clone());
		}
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		// Consumes this Sheet from the parent's stack, so the parent's loop advances.
		init(stack.popElement());
	}

	/**
	 * Children are read in document order while one of the child types matches; the first other element ends the loop.
	 */
	private void init(Element element) {
		RStack stack = new RStack(element);
		rNSContext_.declareNamespace(element);
		// Name and SurfaceContentsBox are read without a namespace. The six attributes after them
		// come from the scr namespace.
		name_ = URelaxer.getAttributePropertyAsString(element, "Name");
		surfaceContentsBox_ = URelaxer.getAttributePropertyAsString(element, "SurfaceContentsBox");
		scrNumberUp_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberUp");
		scrSeparationID_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SeparationID");
		scrSheetCombinedIndex_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SheetCombinedIndex");
		scrSheetIndex_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SheetIndex");
		scrSides_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Sides");
		scrWorkStyle_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "WorkStyle");
		// Children are reset before the loop, so reading into a used object keeps none of its
		// earlier children.
		media_ = null;
		surface_.clear();
		// Media and Surface children may interleave. For example, Surface, Media, Surface is read
		// as one Media and two surfaces, and is written back as Media, Surface, Surface. The first
		// child of any other kind stops the loop, so it and everything after it are not read.
		while (true) {
			if (Media.isMatch(stack)) {
				// The Media constructor pops the matched child, which is what moves this loop
				// forward.
				setMedia(new Media(stack));
			} else if (Surface.isMatch(stack)) {
				addSurface(new Surface(stack));
			} else {
				break;
			}
		}
	}

	public Object clone() {
		return new Sheet(this);
	}

	public void makeElement(Node node) {
		Document document = node instanceof Document ? (Document)node : node.getOwnerDocument();
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "Sheet");
		rNSContext_.setupNamespace(element);
		if (name_ != null) {
			// The plain attributes are set without the namespace context. The scr attributes below
			// pass rNSContext_ so their prefix can be resolved.
			URelaxer.setAttributePropertyByString(element, "Name", name_);
		}
		if (surfaceContentsBox_ != null) {
			URelaxer.setAttributePropertyByString(element, "SurfaceContentsBox", surfaceContentsBox_);
		}
		if (scrNumberUp_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberUp", scrNumberUp_, rNSContext_);
		}
		if (scrSeparationID_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SeparationID", scrSeparationID_, rNSContext_);
		}
		if (scrSheetCombinedIndex_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SheetCombinedIndex", scrSheetCombinedIndex_, rNSContext_);
		}
		if (scrSheetIndex_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SheetIndex", scrSheetIndex_, rNSContext_);
		}
		if (scrSides_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Sides", scrSides_, rNSContext_);
		}
		if (scrWorkStyle_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "WorkStyle", scrWorkStyle_, rNSContext_);
		}
		// The Media always comes before the surfaces, whatever order the input had.
		if (media_ != null) {
			media_.makeElement(element);
		}
		for (int i = 0; i < surface_.size(); i++) {
			((Surface)surface_.get(i)).makeElement(element);
		}
		// The whole subtree is built before the element is attached to node.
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

	public final String getName() {
		return name_;
	}

	public final void setName(String value) {
		name_ = value;
	}

	public final String getSurfaceContentsBox() {
		return surfaceContentsBox_;
	}

	public final void setSurfaceContentsBox(String value) {
		surfaceContentsBox_ = value;
	}

	public final String getScrNumberUp() {
		return scrNumberUp_;
	}

	public final void setScrNumberUp(String value) {
		scrNumberUp_ = value;
	}

	public final String getScrSeparationID() {
		return scrSeparationID_;
	}

	public final void setScrSeparationID(String value) {
		scrSeparationID_ = value;
	}

	public final String getScrSheetCombinedIndex() {
		return scrSheetCombinedIndex_;
	}

	public final void setScrSheetCombinedIndex(String value) {
		scrSheetCombinedIndex_ = value;
	}

	public final String getScrSheetIndex() {
		return scrSheetIndex_;
	}

	public final void setScrSheetIndex(String value) {
		scrSheetIndex_ = value;
	}

	public final String getScrSides() {
		return scrSides_;
	}

	public final void setScrSides(String value) {
		scrSides_ = value;
	}

	public final String getScrWorkStyle() {
		return scrWorkStyle_;
	}

	public final void setScrWorkStyle(String value) {
		scrWorkStyle_ = value;
	}

	public final Media getMedia() {
		return media_;
	}

	/**
	 * Null clears the field. The Media being replaced keeps its parent link.
	 */
	public final void setMedia(Media value) {
		media_ = value;
		if (value != null) {
			value.rSetParentRNode(this);
		}
	}

	/**
	 * Returns a new array. Reordering the array changes nothing here, but the Surface objects are
	 * shared with this sheet.
	 */
	public final Surface[] getSurface() {
		return (Surface[])surface_.toArray(new Surface[surface_.size()]);
	}

	/**
	 * Replaces the whole list. The loop reads values.length, so a null array throws after the list
	 * has already been cleared.
	 */
	public final void setSurface(Surface[] values) {
		clearSurface();
		for (int i = 0; i < values.length; i++) {
			addSurface(values[i]);
		}
	}

	public final void setSurface(Surface value) {
		clearSurface();
		addSurface(value);
	}

	/**
	 * value must not be null, because its parent link is set right after it is added to the list.
	 */
	public final void addSurface(Surface value) {
		surface_.add(value);
		value.rSetParentRNode(this);
	}

	public final void addSurface(Surface[] values) {
		for (int i = 0; i < values.length; i++) {
			addSurface(values[i]);
		}
	}

	public final int sizeSurface() {
		return surface_.size();
	}

	/**
	 * An index outside 0 to sizeSurface()-1 throws IndexOutOfBoundsException from the list.
	 */
	public final Surface getSurface(int index) {
		return (Surface)surface_.get(index);
	}

	/**
	 * Only empties the list. The removed surfaces still point to this sheet as their parent.
	 */
	public final void clearSurface() {
		surface_.clear();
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
		URelaxer.makeQName(prefix, "Sheet", buffer);
		rNSContext_.makeNSMappings(buffer);
		// Plain attributes are written by bare name. The scr attributes below get their qualified
		// name from the namespace context.
		if (name_ != null) {
			buffer.append(" ");
			buffer.append("Name");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(name_)));
			buffer.append("\"");
		}
		if (surfaceContentsBox_ != null) {
			buffer.append(" ");
			buffer.append("SurfaceContentsBox");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(surfaceContentsBox_)));
			buffer.append("\"");
		}
		if (scrNumberUp_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NumberUp", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrNumberUp_)));
			buffer.append("\"");
		}
		if (scrSeparationID_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SeparationID", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrSeparationID_)));
			buffer.append("\"");
		}
		if (scrSheetCombinedIndex_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SheetCombinedIndex", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrSheetCombinedIndex_)));
			buffer.append("\"");
		}
		if (scrSheetIndex_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SheetIndex", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrSheetIndex_)));
			buffer.append("\"");
		}
		if (scrSides_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Sides", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrSides_)));
			buffer.append("\"");
		}
		if (scrWorkStyle_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "WorkStyle", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrWorkStyle_)));
			buffer.append("\"");
		}
		buffer.append(">");
		// Child markup goes between the start tag and the end tag, with the Media first and then
		// each surface in list order.
		if (media_ != null) {
			media_.makeTextElement(buffer);
		}
		for (int i = 0; i < surface_.size(); i++) {
			((Surface)surface_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</");
		URelaxer.makeQName(prefix, "Sheet", buffer);
		buffer.append(">");
	}

	public void makeTextElement(Writer writer) throws IOException {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		// The text is complete before the single write, and any IOException passes to the caller.
		writer.write(buffer.toString());
	}

	public void makeTextElement(PrintWriter writer) {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		// PrintWriter does not throw on a failed write, so callers must check checkError.
		writer.print(buffer.toString());
	}

	public String toString() {
		// Serialises the whole subtree, so the cost grows with the number of surfaces and their
		// children.
		return makeTextDocument();
	}

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode node) {
		parentRNode_ = node;
	}

	public IRNode[] rGetRNodes() {
		List list = new ArrayList();
		// The Media goes first, then the surfaces, matching the write order.
		if (media_ != null) {
			list.add(media_);
		}
		list.addAll(surface_);
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Matches the element by name; its content must consist of the child types only.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "Sheet")) {
			return false;
		}
		RStack stack = new RStack(element);
		// The loop has no body, because each isMatchHungry call pops one matching child. Since
		// each child's isMatch checks its own subtree, one invalid Surface anywhere inside fails
		// the whole Sheet.
		while (Media.isMatchHungry(stack) || Surface.isMatchHungry(stack)) {
		}
		// True only if every child was consumed. For example, Media, Surface, X leaves X on the
		// stack and gives false.
		return stack.isEmptyElement();
	}

	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		// Tests the next element without consuming it, and gives false when peekElement returns
		// null.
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
