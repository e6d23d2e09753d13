/*
 * Converts a CIP4-namespace Surface element to a Java object and back. The element has three plain
 * attributes, one scr attribute and eight kinds of children: five kinds held at most once each and
 * three kinds held as lists. init reads the attributes and then takes children one at a time,
 * testing them against the eight kinds in a fixed order until none fits. makeElement and
 * makeTextElement write the attributes and then the children grouped by kind in that same order,
 * so mixed input comes back grouped. Every child stored through a setter or an add method gets
 * this surface as its parent link. rGetRNodes reports the children in write order.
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
 * Binding for the Surface element of the imposition JDF. Null attributes are left out of every output form.
 */
public class Surface implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * Holds the namespace context that names BleedBox and writes the start tag's namespace
	 * mappings.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	private String side_;
	private String status_;
	private String surfaceContentsBox_;
	private String scrBleedBox_;
	/**
	 * Each of the five single children below holds one object or null. A later one of the same
	 * kind replaces an earlier one.
	 */
	private ScrPlateFrame scrPlateFrame_;
	private ScrPlateInfo scrPlateInfo_;
	private ScrPaperFrame scrPaperFrame_;
	private ScrPaperInfo scrPaperInfo_;
	private ScrFinishedInfo scrFinishedInfo_;
	/**
	 * The three lists keep document order within their own kind, in raw Lists that are cast on
	 * access.
	 */
	private List scrFinishedFrame_ = new ArrayList();
	private List scrGutterInformation_ = new ArrayList();
	private List surfaceChoice_ = new ArrayList();
	private IRNode parentRNode_;

	public Surface() {
	}

	public Surface(Surface source) {
		setup(source);
	}

	public Surface(RStack stack) {
		setup(stack);
	}

	public Surface(Element element) {
		setup(element);
	}

	public Surface(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file.toURI().toURL(), 2).getDocumentElement());
	}

	public Surface(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		// Parses the stream and binds its root element. Its name is not checked before reading.
		setup(UJAXP.getDocument(in, 2).getDocumentElement());
	}

	/**
	 * Copies the attributes and deep-copies the children through clone.
	 */
	public void setup(Surface source) {
		// The four attribute strings are shared. Strings are immutable, so this cannot couple the
		// copy to the source.
		side_ = source.side_;
		status_ = source.status_;
		surfaceContentsBox_ = source.surfaceContentsBox_;
		scrBleedBox_ = source.scrBleedBox_;
		// Single children that are null in the source are skipped, not cleared. A fresh copy
		// starts with them null anyway.
		if (source.scrPlateFrame_ != null) {
			setScrPlateFrame((ScrPlateFrame)source.scrPlateFrame_.clone());
		}
		if (source.scrPlateInfo_ != null) {
			setScrPlateInfo((ScrPlateInfo)source.scrPlateInfo_.clone());
		}
		if (source.scrPaperFrame_ != null) {
			setScrPaperFrame((ScrPaperFrame)source.scrPaperFrame_.clone());
		}
		if (source.scrPaperInfo_ != null) {
			setScrPaperInfo((ScrPaperInfo)source.scrPaperInfo_.clone());
		}
		if (source.scrFinishedInfo_ != null) {
			setScrFinishedInfo((ScrFinishedInfo)source.scrFinishedInfo_.clone());
		}
		// Each list is cleared before cloning, so repeated setup calls do not pile up entries.
		clearScrFinishedFrame();
		for (int i = 0; i < source.sizeScrFinishedFrame(); i++) {
			addScrFinishedFrame((ScrFinishedFrame)source.getScrFinishedFrame(i).clone());
		}
		clearScrGutterInformation();
		for (int i = 0; i < source.sizeScrGutterInformation(); i++) {
			addScrGutterInformation((ScrGutterInformation)source.getScrGutterInformation(i).clone());
		}
		clearSurfaceChoice();
		for (int i = 0; i < source.sizeSurfaceChoice(); i++) {
			addSurfaceChoice((SurfaceChoice)source.getSurfaceChoice(i).clone());
		}
	}

	public void setup(Element element) {
		init(element);
	}

	public void setup(RStack stack) {
		// Consumes this Surface from the parent Sheet's stack so that the Sheet's loop advances.
		init(stack.popElement());
	}

	/**
	 * Children are read in document order while one of the child types matches; the first other element ends the loop.
	 */
	private void init(Element element) {
		RStack stack = new RStack(element);
		rNSContext_.declareNamespace(element);
		// Side, Status and SurfaceContentsBox are read without a namespace, and BleedBox is read
		// from the scr namespace.
		side_ = URelaxer.getAttributePropertyAsString(element, "Side");
		status_ = URelaxer.getAttributePropertyAsString(element, "Status");
		surfaceContentsBox_ = URelaxer.getAttributePropertyAsString(element, "SurfaceContentsBox");
		scrBleedBox_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedBox");
		// All children are reset before reading, so a reused object keeps nothing from an earlier
		// read.
		scrPlateFrame_ = null;
		scrPlateInfo_ = null;
		scrPaperFrame_ = null;
		scrPaperInfo_ = null;
		scrFinishedInfo_ = null;
		scrFinishedFrame_.clear();
		scrGutterInformation_.clear();
		surfaceChoice_.clear();
		// Each pass checks the kinds in the order below, and the first match consumes the child.
		// Two ScrPlateInfo children leave only the second. Interleaved input such as
		// ScrGutterInformation, ScrPlateFrame, ScrGutterInformation is accepted and read fully.
		// The first child that matches none of the eight kinds ends reading.
		while (true) {
			if (ScrPlateFrame.isMatch(stack)) {
				// Each constructor pops the child it reads, which is what lets the next pass see
				// the following element.
				setScrPlateFrame(new ScrPlateFrame(stack));
			} else if (ScrPlateInfo.isMatch(stack)) {
				setScrPlateInfo(new ScrPlateInfo(stack));
			} else if (ScrPaperFrame.isMatch(stack)) {
				setScrPaperFrame(new ScrPaperFrame(stack));
			} else if (ScrPaperInfo.isMatch(stack)) {
				setScrPaperInfo(new ScrPaperInfo(stack));
			} else if (ScrFinishedInfo.isMatch(stack)) {
				setScrFinishedInfo(new ScrFinishedInfo(stack));
			} else if (ScrFinishedFrame.isMatch(stack)) {
				addScrFinishedFrame(new ScrFinishedFrame(stack));
			} else if (ScrGutterInformation.isMatch(stack)) {
				addScrGutterInformation(new ScrGutterInformation(stack));
			} else if (SurfaceChoice.isMatch(stack)) {
				addSurfaceChoice(new SurfaceChoice(stack));
			} else {
				// Children from the unmatched one onward are not read.
				break;
			}
		}
	}

	public Object clone() {
		return new Surface(this);
	}

	public void makeElement(Node node) {
		Document document = node instanceof Document ? (Document)node : node.getOwnerDocument();
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "Surface");
		rNSContext_.setupNamespace(element);
		// The plain attributes are set without the context. Only BleedBox below passes rNSContext_
		// for its prefix.
		if (side_ != null) {
			URelaxer.setAttributePropertyByString(element, "Side", side_);
		}
		if (status_ != null) {
			URelaxer.setAttributePropertyByString(element, "Status", status_);
		}
		if (surfaceContentsBox_ != null) {
			URelaxer.setAttributePropertyByString(element, "SurfaceContentsBox", surfaceContentsBox_);
		}
		if (scrBleedBox_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedBox", scrBleedBox_, rNSContext_);
		}
		// Children are written grouped by kind in this fixed order. For example, the interleaved
		// gutter and plate-frame input above comes out as ScrPlateFrame and then both
		// ScrGutterInformation entries.
		if (scrPlateFrame_ != null) {
			scrPlateFrame_.makeElement(element);
		}
		if (scrPlateInfo_ != null) {
			scrPlateInfo_.makeElement(element);
		}
		if (scrPaperFrame_ != null) {
			scrPaperFrame_.makeElement(element);
		}
		if (scrPaperInfo_ != null) {
			scrPaperInfo_.makeElement(element);
		}
		if (scrFinishedInfo_ != null) {
			scrFinishedInfo_.makeElement(element);
		}
		for (int i = 0; i < scrFinishedFrame_.size(); i++) {
			((ScrFinishedFrame)scrFinishedFrame_.get(i)).makeElement(element);
		}
		for (int i = 0; i < scrGutterInformation_.size(); i++) {
			((ScrGutterInformation)scrGutterInformation_.get(i)).makeElement(element);
		}
		for (int i = 0; i < surfaceChoice_.size(); i++) {
			((SurfaceChoice)surfaceChoice_.get(i)).makeElement(element);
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

	public final String getSide() {
		return side_;
	}

	public final void setSide(String value) {
		side_ = value;
	}

	public final String getStatus() {
		return status_;
	}

	public final void setStatus(String value) {
		status_ = value;
	}

	public final String getSurfaceContentsBox() {
		return surfaceContentsBox_;
	}

	public final void setSurfaceContentsBox(String value) {
		surfaceContentsBox_ = value;
	}

	public final String getScrBleedBox() {
		return scrBleedBox_;
	}

	public final void setScrBleedBox(String value) {
		scrBleedBox_ = value;
	}

	public final ScrPlateFrame getScrPlateFrame() {
		return scrPlateFrame_;
	}

	public final void setScrPlateFrame(ScrPlateFrame value) {
		// Stores the value even when it is null, which removes the child. The parent link is set
		// only on a non-null value.
		scrPlateFrame_ = value;
		if (value != null) {
			value.rSetParentRNode(this);
		}
	}

	public final ScrPlateInfo getScrPlateInfo() {
		return scrPlateInfo_;
	}

	public final void setScrPlateInfo(ScrPlateInfo value) {
		scrPlateInfo_ = value;
		if (value != null) {
			value.rSetParentRNode(this);
		}
	}

	public final ScrPaperFrame getScrPaperFrame() {
		return scrPaperFrame_;
	}

	public final void setScrPaperFrame(ScrPaperFrame value) {
		scrPaperFrame_ = value;
		if (value != null) {
			value.rSetParentRNode(this);
		}
	}

	public final ScrPaperInfo getScrPaperInfo() {
		return scrPaperInfo_;
	}

	public final void setScrPaperInfo(ScrPaperInfo value) {
		scrPaperInfo_ = value;
		if (value != null) {
			value.rSetParentRNode(this);
		}
	}

	public final ScrFinishedInfo getScrFinishedInfo() {
		return scrFinishedInfo_;
	}

	public final void setScrFinishedInfo(ScrFinishedInfo value) {
		scrFinishedInfo_ = value;
		if (value != null) {
			value.rSetParentRNode(this);
		}
	}

	/**
	 * Returns a new array over the shared ScrFinishedFrame objects.
	 */
	public final ScrFinishedFrame[] getScrFinishedFrame() {
		return (ScrFinishedFrame[])scrFinishedFrame_.toArray(new ScrFinishedFrame[scrFinishedFrame_.size()]);
	}

	/**
	 * Replaces the whole list. A null array throws after the clear has already run.
	 */
	public final void setScrFinishedFrame(ScrFinishedFrame[] values) {
		clearScrFinishedFrame();
		for (int i = 0; i < values.length; i++) {
			addScrFinishedFrame(values[i]);
		}
	}

	public final void setScrFinishedFrame(ScrFinishedFrame value) {
		clearScrFinishedFrame();
		addScrFinishedFrame(value);
	}

	public final void addScrFinishedFrame(ScrFinishedFrame value) {
		// value must not be null, because its parent link is set right after it is added.
		scrFinishedFrame_.add(value);
		value.rSetParentRNode(this);
	}

	public final void addScrFinishedFrame(ScrFinishedFrame[] values) {
		for (int i = 0; i < values.length; i++) {
			addScrFinishedFrame(values[i]);
		}
	}

	public final int sizeScrFinishedFrame() {
		return scrFinishedFrame_.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to sizeScrFinishedFrame()-1.
	 */
	public final ScrFinishedFrame getScrFinishedFrame(int index) {
		return (ScrFinishedFrame)scrFinishedFrame_.get(index);
	}

	public final void clearScrFinishedFrame() {
		// The removed frames keep their parent link to this surface.
		scrFinishedFrame_.clear();
	}

	public final ScrGutterInformation[] getScrGutterInformation() {
		return (ScrGutterInformation[])scrGutterInformation_.toArray(new ScrGutterInformation[scrGutterInformation_.size()]);
	}

	public final void setScrGutterInformation(ScrGutterInformation[] values) {
		clearScrGutterInformation();
		for (int i = 0; i < values.length; i++) {
			addScrGutterInformation(values[i]);
		}
	}

	public final void setScrGutterInformation(ScrGutterInformation value) {
		clearScrGutterInformation();
		addScrGutterInformation(value);
	}

	/**
	 * Appends at the end, so written order follows the order of these calls within the gutter
	 * group.
	 */
	public final void addScrGutterInformation(ScrGutterInformation value) {
		scrGutterInformation_.add(value);
		value.rSetParentRNode(this);
	}

	public final void addScrGutterInformation(ScrGutterInformation[] values) {
		for (int i = 0; i < values.length; i++) {
			addScrGutterInformation(values[i]);
		}
	}

	public final int sizeScrGutterInformation() {
		return scrGutterInformation_.size();
	}

	public final ScrGutterInformation getScrGutterInformation(int index) {
		return (ScrGutterInformation)scrGutterInformation_.get(index);
	}

	/**
	 * Empties the list without touching the removed objects' parent links.
	 */
	public final void clearScrGutterInformation() {
		scrGutterInformation_.clear();
	}

	public final SurfaceChoice[] getSurfaceChoice() {
		return (SurfaceChoice[])surfaceChoice_.toArray(new SurfaceChoice[surfaceChoice_.size()]);
	}

	public final void setSurfaceChoice(SurfaceChoice[] values) {
		clearSurfaceChoice();
		for (int i = 0; i < values.length; i++) {
			addSurfaceChoice(values[i]);
		}
	}

	public final void setSurfaceChoice(SurfaceChoice value) {
		clearSurfaceChoice();
		addSurfaceChoice(value);
	}

	/**
	 * A null value is stored in the list before the parent-link call on it throws.
	 */
	public final void addSurfaceChoice(SurfaceChoice value) {
		surfaceChoice_.add(value);
		value.rSetParentRNode(this);
	}

	public final void addSurfaceChoice(SurfaceChoice[] values) {
		for (int i = 0; i < values.length; i++) {
			addSurfaceChoice(values[i]);
		}
	}

	public final int sizeSurfaceChoice() {
		return surfaceChoice_.size();
	}

	/**
	 * Valid indexes run from 0 to sizeSurfaceChoice()-1, and any other index throws from the list.
	 */
	public final SurfaceChoice getSurfaceChoice(int index) {
		return (SurfaceChoice)surfaceChoice_.get(index);
	}

	public final void clearSurfaceChoice() {
		surfaceChoice_.clear();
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
		// The prefix is looked up once, so the start tag and the end tag use the same name.
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buffer.append("<");
		URelaxer.makeQName(prefix, "Surface", buffer);
		rNSContext_.makeNSMappings(buffer);
		// Plain attributes are written by bare name. BleedBox below takes its qualified name from
		// the context.
		if (side_ != null) {
			buffer.append(" ");
			buffer.append("Side");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(side_)));
			buffer.append("\"");
		}
		if (status_ != null) {
			buffer.append(" ");
			buffer.append("Status");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(status_)));
			buffer.append("\"");
		}
		if (surfaceContentsBox_ != null) {
			buffer.append(" ");
			buffer.append("SurfaceContentsBox");
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(surfaceContentsBox_)));
			buffer.append("\"");
		}
		if (scrBleedBox_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedBox", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(scrBleedBox_)));
			buffer.append("\"");
		}
		// Children follow the start tag in the same grouped order that makeElement uses.
		buffer.append(">");
		if (scrPlateFrame_ != null) {
			scrPlateFrame_.makeTextElement(buffer);
		}
		if (scrPlateInfo_ != null) {
			scrPlateInfo_.makeTextElement(buffer);
		}
		if (scrPaperFrame_ != null) {
			scrPaperFrame_.makeTextElement(buffer);
		}
		if (scrPaperInfo_ != null) {
			scrPaperInfo_.makeTextElement(buffer);
		}
		if (scrFinishedInfo_ != null) {
			scrFinishedInfo_.makeTextElement(buffer);
		}
		for (int i = 0; i < scrFinishedFrame_.size(); i++) {
			((ScrFinishedFrame)scrFinishedFrame_.get(i)).makeTextElement(buffer);
		}
		for (int i = 0; i < scrGutterInformation_.size(); i++) {
			((ScrGutterInformation)scrGutterInformation_.get(i)).makeTextElement(buffer);
		}
		for (int i = 0; i < surfaceChoice_.size(); i++) {
			((SurfaceChoice)surfaceChoice_.get(i)).makeTextElement(buffer);
		}
		// An end tag is always written, even when the surface has no children.
		buffer.append("</");
		URelaxer.makeQName(prefix, "Surface", buffer);
		buffer.append(">");
	}

	public void makeTextElement(Writer writer) throws IOException {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		// The text is complete before the single write, and an IOException from the writer reaches
		// the caller.
		writer.write(buffer.toString());
	}

	public void makeTextElement(PrintWriter writer) {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		// PrintWriter reports a failed write only through checkError, never by throwing.
		writer.print(buffer.toString());
	}

	public String toString() {
		// Serialises the full subtree, which can be large for a surface with many children.
		return makeTextDocument();
	}

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode node) {
		parentRNode_ = node;
	}

	public IRNode[] rGetRNodes() {
		// The five single children come first when present, then the three lists. This is the same
		// order in which the children are written.
		List list = new ArrayList();
		if (scrPlateFrame_ != null) {
			list.add(scrPlateFrame_);
		}
		if (scrPlateInfo_ != null) {
			list.add(scrPlateInfo_);
		}
		if (scrPaperFrame_ != null) {
			list.add(scrPaperFrame_);
		}
		if (scrPaperInfo_ != null) {
			list.add(scrPaperInfo_);
		}
		if (scrFinishedInfo_ != null) {
			list.add(scrFinishedInfo_);
		}
		list.addAll(scrFinishedFrame_);
		list.addAll(scrGutterInformation_);
		list.addAll(surfaceChoice_);
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Matches the element by name; its content must consist of the child types only.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer2.isTargetElement(element, "http://www.CIP4.org/JDFSchema_1_1", "Surface")) {
			return false;
		}
		RStack stack = new RStack(element);
		// The loop has no body, because each isMatchHungry call pops one valid child of any of the
		// eight kinds. Each child's own isMatch checks its subtree, so a single faulty child stops
		// the loop.
		while (ScrPlateFrame.isMatchHungry(stack) || ScrPlateInfo.isMatchHungry(stack) || ScrPaperFrame.isMatchHungry(stack) || ScrPaperInfo.isMatchHungry(stack) || ScrFinishedInfo.isMatchHungry(stack) || ScrFinishedFrame.isMatchHungry(stack) || ScrGutterInformation.isMatchHungry(stack) || SurfaceChoice.isMatchHungry(stack)) {
		}
		// True only if nothing remains on the stack. For example, a ScrPlateFrame followed by an
		// unknown element leaves that element and gives false.
		return stack.isEmptyElement();
	}

	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		// Tests the next element without consuming it. A null peek returns false.
		return element != null && isMatch(element);
	}

	public static boolean isMatchHungry(RStack stack) {
		if (isMatch(stack)) {
			// Consumes the Surface only after the whole subtree has matched.
			stack.popElement();
			return true;
		}
		return false;
	}
}
