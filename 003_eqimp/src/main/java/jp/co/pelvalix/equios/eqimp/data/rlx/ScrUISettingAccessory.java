/*
 * Maps one UISetting_Accessory XML element to an object and back. Attributes become an optional
 * string and eight booleans, and child elements become seven typed lists. Reading goes through
 * init, starting from a DOM element, a file or stream parsed by UJAXP, or the next element on a
 * parent's RStack. Writing goes either to a DOM node through makeElement or to text through
 * makeTextElement, and both use the namespace context for prefixes. Every child added through an
 * add method gets this object as its parent node, and RNSContext.getParentContext follows those
 * links to reach an enclosing context.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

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
 * Binds the UISetting_Accessory element: which kinds of accessory are added, the parent they are anchored to, and the accessory settings of each kind as children.
 */
public class ScrUISettingAccessory implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * This namespace context is owned by this object and starts with the schema namespace URI. Its
	 * parent context is found through parentRNode_, so it reaches an enclosing context only while
	 * that link is set.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	/**
	 * Optional attribute: null means absent, and both writers then leave the attribute out.
	 */
	private String anchorParent_;
	/**
	 * The eight flags have no absent state; makeElement and makeTextElement always write all of
	 * them.
	 */
	private boolean isAdd_;
	private boolean isAddRegisterMark_;
	private boolean isAddColorbar_;
	private boolean isAddSpineMark_;
	private boolean isAddInformation_;
	private boolean isAddFolioMark_;
	private boolean isAddAccessories_;
	private boolean isAddBarcode_;
	/**
	 * There is one raw list per child type. Each list must hold only instances of its type,
	 * because the getters and writers cast every element, and it keeps insertion order within that
	 * type.
	 */
	private List scrRegisterMark_ = new ArrayList();
	private List scrColorBar_ = new ArrayList();
	private List scrSpineMark_ = new ArrayList();
	private List scrInformation_ = new ArrayList();
	private List scrFolioMark_ = new ArrayList();
	private List scrAccessories_ = new ArrayList();
	private List scrBarcode_ = new ArrayList();
	/**
	 * Set by the parent's add method; it is null for a root object or one not yet added anywhere.
	 */
	private IRNode parentRNode_;

	/**
	 * Starts empty: no children, all flags false, and AnchorParent absent.
	 */
	public ScrUISettingAccessory() {
	}

	public ScrUISettingAccessory(ScrUISettingAccessory source) {
		setup(source);
	}

	/**
	 * Takes the next element from a parent's stack, which moves that stack past this element.
	 */
	public ScrUISettingAccessory(RStack stack) {
		setup(stack);
	}

	public ScrUISettingAccessory(Element element) {
		setup(element);
	}

	/**
	 * The whole file is parsed into a DOM first, and only its root element is bound.
	 */
	public ScrUISettingAccessory(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(file.toURI().toURL(), 2).getDocumentElement());
	}

	public ScrUISettingAccessory(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 2).getDocumentElement());
	}

	/**
	 * Copies the attributes and deep-copies the children through clone.
	 */
	public void setup(ScrUISettingAccessory source) {
		// Attributes are copied by value. The namespace context and parent link are not copied, so
		// the copy keeps its own fresh context and starts without a parent.
		anchorParent_ = source.anchorParent_;
		isAdd_ = source.isAdd_;
		isAddRegisterMark_ = source.isAddRegisterMark_;
		isAddColorbar_ = source.isAddColorbar_;
		isAddSpineMark_ = source.isAddSpineMark_;
		isAddInformation_ = source.isAddInformation_;
		isAddFolioMark_ = source.isAddFolioMark_;
		isAddAccessories_ = source.isAddAccessories_;
		isAddBarcode_ = source.isAddBarcode_;
		// Each list is cleared first so that calling setup on a used instance replaces its
		// children rather than appending to them. Every child is cloned so the two trees share no
		// child objects, and the add method makes this object the clone's parent.
		clearScrRegisterMark();
		for (int i = 0; i < source.sizeScrRegisterMark(); i++) {
			addScrRegisterMark((ScrRegisterMark)source.getScrRegisterMark(i).clone());
		}
		clearScrColorBar();
		for (int i = 0; i < source.sizeScrColorBar(); i++) {
			addScrColorBar((ScrColorBar)source.getScrColorBar(i).clone());
		}
		clearScrSpineMark();
		for (int i = 0; i < source.sizeScrSpineMark(); i++) {
			addScrSpineMark((ScrSpineMark)source.getScrSpineMark(i).clone());
		}
		clearScrInformation();
		for (int i = 0; i < source.sizeScrInformation(); i++) {
			addScrInformation((ScrInformation)source.getScrInformation(i).clone());
		}
		clearScrFolioMark();
		for (int i = 0; i < source.sizeScrFolioMark(); i++) {
			addScrFolioMark((ScrFolioMark)source.getScrFolioMark(i).clone());
		}
		clearScrAccessories();
		for (int i = 0; i < source.sizeScrAccessories(); i++) {
			addScrAccessories((ScrAccessories)source.getScrAccessories(i).clone());
		}
		clearScrBarcode();
		for (int i = 0; i < source.sizeScrBarcode(); i++) {
			addScrBarcode((ScrBarcode)source.getScrBarcode(i).clone());
		}
	}

	public void setup(Element element) {
		init(element);
	}

	/**
	 * popElement consumes the element, so the caller's stack moves on to whatever follows it.
	 */
	public void setup(RStack stack) {
		init(stack.popElement());
	}

	/**
	 * Children are read in document order while one of the child types matches; the first other element ends the loop.
	 */
	private void init(Element element) {
		// A separate stack over this element's content, shared by every child constructor in the
		// loop below.
		RStack stack = new RStack(element);
		rNSContext_.declareNamespace(element);
		anchorParent_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AnchorParent");
		isAdd_ = URelaxer2.getAttributePropertyAsBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd");
		isAddRegisterMark_ = URelaxer2.getAttributePropertyAsBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddRegisterMark");
		isAddColorbar_ = URelaxer2.getAttributePropertyAsBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddColorbar");
		isAddSpineMark_ = URelaxer2.getAttributePropertyAsBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddSpineMark");
		isAddInformation_ = URelaxer2.getAttributePropertyAsBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddInformation");
		isAddFolioMark_ = URelaxer2.getAttributePropertyAsBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddFolioMark");
		isAddAccessories_ = URelaxer2.getAttributePropertyAsBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddAccessories");
		isAddBarcode_ = URelaxer2.getAttributePropertyAsBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddBarcode");
		// Clearing here makes a repeated init replace the earlier children rather than add to
		// them.
		scrRegisterMark_.clear();
		scrColorBar_.clear();
		scrSpineMark_.clear();
		scrInformation_.clear();
		scrFolioMark_.clear();
		scrAccessories_.clear();
		scrBarcode_.clear();
		// Each pass tries the seven types in a fixed order and reads at most one element. The loop
		// relies on each constructor consuming the matched element from the shared stack. Types
		// may arrive in any order but are stored by type: input ScrColorBar, ScrRegisterMark,
		// ScrColorBar fills the lists as [RM] and [CB, CB] and is written back as RM, CB, CB.
		while (true) {
			if (ScrRegisterMark.isMatch(stack)) {
				addScrRegisterMark(new ScrRegisterMark(stack));
			} else if (ScrColorBar.isMatch(stack)) {
				addScrColorBar(new ScrColorBar(stack));
			} else if (ScrSpineMark.isMatch(stack)) {
				addScrSpineMark(new ScrSpineMark(stack));
			} else if (ScrInformation.isMatch(stack)) {
				addScrInformation(new ScrInformation(stack));
			} else if (ScrFolioMark.isMatch(stack)) {
				addScrFolioMark(new ScrFolioMark(stack));
			} else if (ScrAccessories.isMatch(stack)) {
				addScrAccessories(new ScrAccessories(stack));
			} else if (ScrBarcode.isMatch(stack)) {
				addScrBarcode(new ScrBarcode(stack));
			} else {
				// The first element of no known type, or the end of the content, stops reading.
				// Anything after it is left unread without an error, whereas isMatch rejects such
				// content.
				break;
			}
		}
	}

	/**
	 * Makes a deep copy through the copy constructor; super.clone is not used, so no
	 * CloneNotSupportedException can arise.
	 */
	public Object clone() {
		return new ScrUISettingAccessory(this);
	}

	public void makeElement(Node node) {
		// A Document argument makes this element the root; any other node supplies its owner
		// document and becomes the parent.
		Document document = node instanceof Document ? (Document)node : node.getOwnerDocument();
		Element element = document.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "UISetting_Accessory");
		rNSContext_.setupNamespace(element);
		if (anchorParent_ != null) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AnchorParent", anchorParent_, rNSContext_);
		}
		URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", isAdd_, rNSContext_);
		URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddRegisterMark", isAddRegisterMark_, rNSContext_);
		URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddColorbar", isAddColorbar_, rNSContext_);
		URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddSpineMark", isAddSpineMark_, rNSContext_);
		URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddInformation", isAddInformation_, rNSContext_);
		URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddFolioMark", isAddFolioMark_, rNSContext_);
		URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddAccessories", isAddAccessories_, rNSContext_);
		URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddBarcode", isAddBarcode_, rNSContext_);
		// Children are appended grouped by type in this fixed order, and within each group in list
		// order; makeTextElement and rGetRNodes use the same order.
		for (int i = 0; i < scrRegisterMark_.size(); i++) {
			((ScrRegisterMark)scrRegisterMark_.get(i)).makeElement(element);
		}
		for (int i = 0; i < scrColorBar_.size(); i++) {
			((ScrColorBar)scrColorBar_.get(i)).makeElement(element);
		}
		for (int i = 0; i < scrSpineMark_.size(); i++) {
			((ScrSpineMark)scrSpineMark_.get(i)).makeElement(element);
		}
		for (int i = 0; i < scrInformation_.size(); i++) {
			((ScrInformation)scrInformation_.get(i)).makeElement(element);
		}
		for (int i = 0; i < scrFolioMark_.size(); i++) {
			((ScrFolioMark)scrFolioMark_.get(i)).makeElement(element);
		}
		for (int i = 0; i < scrAccessories_.size(); i++) {
			((ScrAccessories)scrAccessories_.get(i)).makeElement(element);
		}
		for (int i = 0; i < scrBarcode_.size(); i++) {
			((ScrBarcode)scrBarcode_.get(i)).makeElement(element);
		}
		// The element is attached only after all its attributes and children are in place.
		node.appendChild(element);
	}

	/**
	 * A new empty document from UJAXP gets this element as its root.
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
	 * Replacing the context changes the prefixes used by later makeElement and makeTextElement
	 * calls.
	 */
	public final void rSetRNSContext(RNSContext context) {
		rNSContext_ = context;
	}

	public final String getAnchorParent() {
		return anchorParent_;
	}

	public final void setAnchorParent(String value) {
		anchorParent_ = value;
	}

	public final boolean getIsAdd() {
		return isAdd_;
	}

	public final void setIsAdd(boolean value) {
		isAdd_ = value;
	}

	public final boolean getIsAddRegisterMark() {
		return isAddRegisterMark_;
	}

	public final void setIsAddRegisterMark(boolean value) {
		isAddRegisterMark_ = value;
	}

	public final boolean getIsAddColorbar() {
		return isAddColorbar_;
	}

	public final void setIsAddColorbar(boolean value) {
		isAddColorbar_ = value;
	}

	public final boolean getIsAddSpineMark() {
		return isAddSpineMark_;
	}

	public final void setIsAddSpineMark(boolean value) {
		isAddSpineMark_ = value;
	}

	public final boolean getIsAddInformation() {
		return isAddInformation_;
	}

	public final void setIsAddInformation(boolean value) {
		isAddInformation_ = value;
	}

	public final boolean getIsAddFolioMark() {
		return isAddFolioMark_;
	}

	public final void setIsAddFolioMark(boolean value) {
		isAddFolioMark_ = value;
	}

	public final boolean getIsAddAccessories() {
		return isAddAccessories_;
	}

	public final void setIsAddAccessories(boolean value) {
		isAddAccessories_ = value;
	}

	public final boolean getIsAddBarcode() {
		return isAddBarcode_;
	}

	public final void setIsAddBarcode(boolean value) {
		isAddBarcode_ = value;
	}

	/**
	 * Returns a new array on each call. Changing the array leaves the list alone, but its elements
	 * are the live child objects.
	 */
	public final ScrRegisterMark[] getScrRegisterMark() {
		return (ScrRegisterMark[])scrRegisterMark_.toArray(new ScrRegisterMark[scrRegisterMark_.size()]);
	}

	/**
	 * Replaces the whole list with the given objects themselves, not copies, and makes this object
	 * their parent. The six other child types below follow the same pattern.
	 */
	public final void setScrRegisterMark(ScrRegisterMark[] values) {
		clearScrRegisterMark();
		for (int i = 0; i < values.length; i++) {
			addScrRegisterMark(values[i]);
		}
	}

	/**
	 * There is no check for duplicates. The child's parent link is overwritten, so a child added
	 * to two parents points at the last one.
	 */
	public final void addScrRegisterMark(ScrRegisterMark value) {
		scrRegisterMark_.add(value);
		value.rSetParentRNode(this);
	}

	public final int sizeScrRegisterMark() {
		return scrRegisterMark_.size();
	}

	/**
	 * An index outside 0 to size - 1 throws IndexOutOfBoundsException from the list.
	 */
	public final ScrRegisterMark getScrRegisterMark(int index) {
		return (ScrRegisterMark)scrRegisterMark_.get(index);
	}

	public final void clearScrRegisterMark() {
		scrRegisterMark_.clear();
	}

	public final ScrColorBar[] getScrColorBar() {
		return (ScrColorBar[])scrColorBar_.toArray(new ScrColorBar[scrColorBar_.size()]);
	}

	public final void setScrColorBar(ScrColorBar[] values) {
		clearScrColorBar();
		for (int i = 0; i < values.length; i++) {
			addScrColorBar(values[i]);
		}
	}

	public final void addScrColorBar(ScrColorBar value) {
		scrColorBar_.add(value);
		value.rSetParentRNode(this);
	}

	public final int sizeScrColorBar() {
		return scrColorBar_.size();
	}

	public final ScrColorBar getScrColorBar(int index) {
		return (ScrColorBar)scrColorBar_.get(index);
	}

	public final void clearScrColorBar() {
		scrColorBar_.clear();
	}

	public final ScrSpineMark[] getScrSpineMark() {
		return (ScrSpineMark[])scrSpineMark_.toArray(new ScrSpineMark[scrSpineMark_.size()]);
	}

	public final void setScrSpineMark(ScrSpineMark[] values) {
		clearScrSpineMark();
		for (int i = 0; i < values.length; i++) {
			addScrSpineMark(values[i]);
		}
	}

	public final void addScrSpineMark(ScrSpineMark value) {
		scrSpineMark_.add(value);
		value.rSetParentRNode(this);
	}

	public final int sizeScrSpineMark() {
		return scrSpineMark_.size();
	}

	public final ScrSpineMark getScrSpineMark(int index) {
		return (ScrSpineMark)scrSpineMark_.get(index);
	}

	public final void clearScrSpineMark() {
		scrSpineMark_.clear();
	}

	public final ScrInformation[] getScrInformation() {
		return (ScrInformation[])scrInformation_.toArray(new ScrInformation[scrInformation_.size()]);
	}

	public final void setScrInformation(ScrInformation[] values) {
		clearScrInformation();
		for (int i = 0; i < values.length; i++) {
			addScrInformation(values[i]);
		}
	}

	public final void addScrInformation(ScrInformation value) {
		scrInformation_.add(value);
		value.rSetParentRNode(this);
	}

	public final int sizeScrInformation() {
		return scrInformation_.size();
	}

	public final ScrInformation getScrInformation(int index) {
		return (ScrInformation)scrInformation_.get(index);
	}

	public final void clearScrInformation() {
		scrInformation_.clear();
	}

	public final ScrFolioMark[] getScrFolioMark() {
		return (ScrFolioMark[])scrFolioMark_.toArray(new ScrFolioMark[scrFolioMark_.size()]);
	}

	public final void setScrFolioMark(ScrFolioMark[] values) {
		clearScrFolioMark();
		for (int i = 0; i < values.length; i++) {
			addScrFolioMark(values[i]);
		}
	}

	public final void addScrFolioMark(ScrFolioMark value) {
		scrFolioMark_.add(value);
		value.rSetParentRNode(this);
	}

	public final int sizeScrFolioMark() {
		return scrFolioMark_.size();
	}

	public final ScrFolioMark getScrFolioMark(int index) {
		return (ScrFolioMark)scrFolioMark_.get(index);
	}

	public final void clearScrFolioMark() {
		scrFolioMark_.clear();
	}

	public final ScrAccessories[] getScrAccessories() {
		return (ScrAccessories[])scrAccessories_.toArray(new ScrAccessories[scrAccessories_.size()]);
	}

	public final void setScrAccessories(ScrAccessories[] values) {
		clearScrAccessories();
		for (int i = 0; i < values.length; i++) {
			addScrAccessories(values[i]);
		}
	}

	public final void addScrAccessories(ScrAccessories value) {
		scrAccessories_.add(value);
		value.rSetParentRNode(this);
	}

	public final int sizeScrAccessories() {
		return scrAccessories_.size();
	}

	public final ScrAccessories getScrAccessories(int index) {
		return (ScrAccessories)scrAccessories_.get(index);
	}

	public final void clearScrAccessories() {
		scrAccessories_.clear();
	}

	public final ScrBarcode[] getScrBarcode() {
		return (ScrBarcode[])scrBarcode_.toArray(new ScrBarcode[scrBarcode_.size()]);
	}

	public final void setScrBarcode(ScrBarcode[] values) {
		clearScrBarcode();
		for (int i = 0; i < values.length; i++) {
			addScrBarcode(values[i]);
		}
	}

	public final void addScrBarcode(ScrBarcode value) {
		scrBarcode_.add(value);
		value.rSetParentRNode(this);
	}

	public final int sizeScrBarcode() {
		return scrBarcode_.size();
	}

	public final ScrBarcode getScrBarcode(int index) {
		return (ScrBarcode)scrBarcode_.get(index);
	}

	public final void clearScrBarcode() {
		scrBarcode_.clear();
	}

	/**
	 * Returns only the element markup from makeTextElement; no XML declaration is added here.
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
		// The prefix is looked up once and reused for the end tag, so both tags carry the same
		// qualified name.
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		buffer.append("<");
		URelaxer.makeQName(prefix, "UISetting_Accessory", buffer);
		// The context's namespace mappings go inside the start tag, before the attributes.
		rNSContext_.makeNSMappings(buffer);
		if (anchorParent_ != null) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "AnchorParent", buffer);
			buffer.append("=\"");
			// The value is escaped for use between double quotes.
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(anchorParent_)));
			buffer.append("\"");
		}
		// The flags are written unconditionally and in the same order as in makeElement.
		buffer.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAdd", buffer);
		buffer.append("=\"");
		buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(isAdd_)));
		buffer.append("\"");
		buffer.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddRegisterMark", buffer);
		buffer.append("=\"");
		buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(isAddRegisterMark_)));
		buffer.append("\"");
		buffer.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddColorbar", buffer);
		buffer.append("=\"");
		buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(isAddColorbar_)));
		buffer.append("\"");
		buffer.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddSpineMark", buffer);
		buffer.append("=\"");
		buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(isAddSpineMark_)));
		buffer.append("\"");
		buffer.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddInformation", buffer);
		buffer.append("=\"");
		buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(isAddInformation_)));
		buffer.append("\"");
		buffer.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddFolioMark", buffer);
		buffer.append("=\"");
		buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(isAddFolioMark_)));
		buffer.append("\"");
		buffer.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddAccessories", buffer);
		buffer.append("=\"");
		buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(isAddAccessories_)));
		buffer.append("\"");
		buffer.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsAddBarcode", buffer);
		buffer.append("=\"");
		buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(isAddBarcode_)));
		buffer.append("\"");
		// The start tag is always closed with '>' and an end tag follows, so an object with no
		// children gives an open and close pair rather than a self-closing tag.
		buffer.append(">");
		// Children are written grouped by type, in the same order as in makeElement.
		for (int i = 0; i < scrRegisterMark_.size(); i++) {
			((ScrRegisterMark)scrRegisterMark_.get(i)).makeTextElement(buffer);
		}
		for (int i = 0; i < scrColorBar_.size(); i++) {
			((ScrColorBar)scrColorBar_.get(i)).makeTextElement(buffer);
		}
		for (int i = 0; i < scrSpineMark_.size(); i++) {
			((ScrSpineMark)scrSpineMark_.get(i)).makeTextElement(buffer);
		}
		for (int i = 0; i < scrInformation_.size(); i++) {
			((ScrInformation)scrInformation_.get(i)).makeTextElement(buffer);
		}
		for (int i = 0; i < scrFolioMark_.size(); i++) {
			((ScrFolioMark)scrFolioMark_.get(i)).makeTextElement(buffer);
		}
		for (int i = 0; i < scrAccessories_.size(); i++) {
			((ScrAccessories)scrAccessories_.get(i)).makeTextElement(buffer);
		}
		for (int i = 0; i < scrBarcode_.size(); i++) {
			((ScrBarcode)scrBarcode_.get(i)).makeTextElement(buffer);
		}
		buffer.append("</");
		URelaxer.makeQName(prefix, "UISetting_Accessory", buffer);
		buffer.append(">");
	}

	/**
	 * The whole text is built in memory first and written in one call; the writer is neither
	 * flushed nor closed here.
	 */
	public void makeTextElement(Writer writer) throws IOException {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		writer.write(buffer.toString());
	}

	/**
	 * PrintWriter.print throws no IOException, so a write failure shows only through the writer's
	 * checkError.
	 */
	public void makeTextElement(PrintWriter writer) {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		writer.print(buffer.toString());
	}

	/**
	 * Serializes the whole subtree, so the cost grows with the number of children.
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
	 * Returns a new array of every child, grouped in the same type order the writers use.
	 */
	public IRNode[] rGetRNodes() {
		List list = new ArrayList();
		list.addAll(scrRegisterMark_);
		list.addAll(scrColorBar_);
		list.addAll(scrSpineMark_);
		list.addAll(scrInformation_);
		list.addAll(scrFolioMark_);
		list.addAll(scrAccessories_);
		list.addAll(scrBarcode_);
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Matches the element by name; its content must consist of the child types only.
	 */
	public static boolean isMatch(Element element) {
		// The name test comes first, so a wrong element is rejected without scanning its content.
		if (!URelaxer2.isTargetElement(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "UISetting_Accessory")) {
			return false;
		}
		// A fresh stack is used, so the check never moves the caller's stack.
		RStack stack = new RStack(element);
		// The loop body is empty because the isMatchHungry calls in the condition do the reading,
		// and || stops at the first type that matches. The loop relies on each successful call
		// consuming its element. Content of ScrRegisterMark followed by an unknown element stops
		// at the unknown one, leaves the stack non-empty, and gives false.
		while (ScrRegisterMark.isMatchHungry(stack) || ScrColorBar.isMatchHungry(stack) || ScrSpineMark.isMatchHungry(stack) || ScrInformation.isMatchHungry(stack) || ScrFolioMark.isMatchHungry(stack) || ScrAccessories.isMatchHungry(stack) || ScrBarcode.isMatchHungry(stack)) {
		}
		return stack.isEmptyElement();
	}

	public static boolean isMatch(RStack stack) {
		// peekElement does not consume the element; a null, meaning nothing is left, gives false.
		Element element = stack.peekElement();
		return element != null && isMatch(element);
	}

	public static boolean isMatchHungry(RStack stack) {
		// On a match the element is popped, so a parent's isMatch can check its content one
		// element at a time.
		if (isMatch(stack)) {
			stack.popElement();
			return true;
		}
		return false;
	}
}
