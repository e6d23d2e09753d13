/*
 * Holds one XML element of JDF stripping data as a mutable Java object. It is written out as a
 * StrippingParams element in the JDF 1.1 namespace, with twelve optional attributes and nine
 * ordered lists of child objects. Data comes in through the constructors or setup overloads: file,
 * URL, stream, reader and system-id sources are parsed into a DOM Document, and init reads the
 * root Element by copying attributes into fields and handing child elements to an RInterleave that
 * sorts them into the lists by type. Data goes out as DOM nodes through makeElement or as markup
 * text through the makeTextElement overloads; both emit the attributes first and then every list
 * in one fixed order. Each non-null child passed to an add or set method gets this object as its
 * parent node, which rGetRNodes and rGetParentRNode expose for walking the tree. The namespace
 * context in rNSContext_ is filled while reading and is used for prefixes while writing.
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
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Cloneable is served by clone, which builds a deep copy through the copy constructor rather than
 * through Object.clone. The IRNSContainer and IRNode roles are covered by rGetRNSContext,
 * rSetRNSContext, rGetParentRNode, rSetParentRNode and rGetRNodes further down.
 */
public class ParamsBinderySignature
implements Serializable, Cloneable,
		IRNSContainer,
		IRNode {

	/**
	 * Namespace context created for this object with the JDF 1.1 namespace URI. init records the
	 * declarations found on a parsed element into it, and makeElement and the text writers ask it
	 * for prefixes. A copy made by setup(ParamsBinderySignature) or clone keeps its own fresh
	 * context and does not take over the source's declarations.
	 */
	private RNSContext rNSContext_ = new RNSContext(this,"http://www.CIP4.org/JDFSchema_1_1");
	/**
	 * String attributes: null means the attribute is absent, and every writer then leaves it out;
	 * an empty string is present and is written as an empty value.
	 */
	private String assemblyIDs_;
	private String sectionList_;
	private String sheetNameFormat_;
	private String sheetNameTemplate_;
	/**
	 * Boxed so that null can mark an absent attribute; the primitive getters turn null into NaN or
	 * a caller-supplied default.
	 */
	private Double innermostShingling_;
	private Double outermostShingling_;
	/**
	 * The no-argument constructor gives this field a non-null start value (the empty string), so a
	 * freshly built object writes BinderySignatureName with an empty value, and isMatch returns
	 * false for elements that lack this attribute.
	 */
	private String binderySignatureName_;
	/**
	 * Integer attributes, boxed for the same null-means-absent rule; the int getters map null to
	 * -1 unless a default is passed.
	 */
	private Integer stackDepth_;
	/**
	 * These three fields and marginBox_ belong to a second, extension namespace, so init and
	 * makeElement handle them through URelaxer2 with an explicit namespace URI, and the text
	 * writers give them a qualified name from the context.
	 */
	private Integer numberInFold_;
	private Integer foldNumberInSection_;
	private Integer foldNumberInDocument_;
	private String marginBox_;
	/**
	 * Child lists, one per element type, kept in insertion order. They are raw Lists, so the type
	 * of each entry is enforced only by the typed add and set methods, and the getters cast on the
	 * way out. A list holds a null entry when null is passed to an add or single-value set method.
	 */
	private List binderySignatureRef_ = new ArrayList();
	private List paramsSignature_ = new ArrayList();
	private List paramsSheet_ = new ArrayList();
	private List paramsBinderySignature_ = new ArrayList();
	private List stripMark_ = new ArrayList();
	private List scrUISettingAccessory_ = new ArrayList();
	private List position_ = new ArrayList();
	private List scrPosition_ = new ArrayList();
	private List stripCellParams_ = new ArrayList();

	/**
	 * Parent in the node tree, set by a container's add or set methods. setup and clone do not
	 * copy it, so a copy starts with no parent until something adds it.
	 */
	private IRNode parentRNode_;

	/**
	 * Empty object: binderySignatureName_ starts as the empty string, every other attribute is
	 * null, and all nine lists are empty.
	 */
	public ParamsBinderySignature() {
		super();
		binderySignatureName_ = "";
	}

	/**
	 * Deep copy: delegates to setup(ParamsBinderySignature), which clones every child instead of
	 * sharing it.
	 */
	public ParamsBinderySignature(final ParamsBinderySignature paramsBinderySignature) {
		super();
		setup(paramsBinderySignature);
	}

	/**
	 * Consumes the next element from the stack, because setup(RStack) pops it; the caller's stack
	 * therefore advances past this element.
	 */
	public ParamsBinderySignature(final RStack rStack) {
		super();
		setup(rStack);
	}

	/**
	 * Reads the document's root element; the Document object itself is not kept.
	 */
	public ParamsBinderySignature(final Document document) {
		super();
		setup(document);
	}

	/**
	 * Reads the given element as it is; no check is made here that it is a StrippingParams
	 * element, which only the static isMatch methods test.
	 */
	public ParamsBinderySignature(final Element element) {
		super();
		setup(element);
	}

	/**
	 * Each parsing constructor runs through a setup overload that parses the source into a
	 * Document and then reads its root element; parse and I/O failures surface as the declared
	 * exceptions and leave the object half-built.
	 */
	public ParamsBinderySignature(final File file)
			throws IOException,SAXException,ParserConfigurationException {
		super();
		setup(file);
	}

	/**
	 * The string is passed to UJAXP.getDocument as a system identifier naming where to read from,
	 * not as markup text to parse.
	 */
	public ParamsBinderySignature(final String systemId)
			throws IOException,SAXException,ParserConfigurationException {
		super();
		setup(systemId);
	}

	public ParamsBinderySignature(final URL url)
			throws IOException,SAXException,ParserConfigurationException {
		super();
		setup(url);
	}

	public ParamsBinderySignature(final InputStream inputStream)
			throws IOException,SAXException,ParserConfigurationException {
		super();
		setup(inputStream);
	}

	public ParamsBinderySignature(final InputSource inputSource)
			throws IOException,SAXException,ParserConfigurationException {
		super();
		setup(inputSource);
	}

	public ParamsBinderySignature(final Reader reader)
			throws IOException,SAXException,ParserConfigurationException {
		super();
		setup(reader);
	}

	/**
	 * Overwrites every attribute with the source's value, using the boxed getters so an absent
	 * attribute stays null instead of becoming -1 or NaN. Each list is cleared and refilled with
	 * clones, so the two objects share no child objects and later edits to one do not reach the
	 * other. Cloned children are attached through add methods, which makes this object their
	 * parent. Passing this object itself clears each list before its size is read, so every list
	 * ends empty while the attributes stay as they were.
	 */
	public void setup(final ParamsBinderySignature paramsBinderySignature) {
		setAssemblyIDs(paramsBinderySignature.getAssemblyIDs());
		setSectionList(paramsBinderySignature.getSectionList());
		setSheetNameFormat(paramsBinderySignature.getSheetNameFormat());
		setSheetNameTemplate(paramsBinderySignature.getSheetNameTemplate());
		// The AsDouble and AsInteger getters matter here: the primitive getters would turn an
		// absent value into NaN or -1, and storing that would make the attribute present in the
		// copy.
		setInnermostShingling(paramsBinderySignature.getInnermostShinglingAsDouble());
		setOutermostShingling(paramsBinderySignature.getOutermostShinglingAsDouble());
		setBinderySignatureName(paramsBinderySignature.getBinderySignatureName());
		setStackDepth(paramsBinderySignature.getStackDepthAsInteger());
		setNumberInFold(paramsBinderySignature.getNumberInFoldAsInteger());
		setFoldNumberInSection(paramsBinderySignature.getFoldNumberInSectionAsInteger());
		setFoldNumberInDocument(paramsBinderySignature.getFoldNumberInDocumentAsInteger());
		setMarginBox(paramsBinderySignature.getMarginBox());
		binderySignatureRef_.clear();
		// The source size is read once into loop before copying, so the source must not change
		// while the copy runs.
		for (int cnt = 0,loop = paramsBinderySignature.binderySignatureRef_.size();cnt < loop;cnt ++) {
			addBinderySignatureRef((BinderySignatureRef)paramsBinderySignature.getBinderySignatureRef(cnt).clone());
		}
		paramsSignature_.clear();
		for (int cnt = 0,loop = paramsBinderySignature.paramsSignature_.size();cnt < loop;cnt ++) {
			addParamsSignature((ParamsSignature)paramsBinderySignature.getParamsSignature(cnt).clone());
		}
		paramsSheet_.clear();
		for (int cnt = 0,loop = paramsBinderySignature.paramsSheet_.size();cnt < loop;cnt ++) {
			addParamsSheet((ParamsSheet)paramsBinderySignature.getParamsSheet(cnt).clone());
		}
		paramsBinderySignature_.clear();
		for (int cnt = 0,loop = paramsBinderySignature.paramsBinderySignature_.size();cnt < loop;cnt ++) {
			// Nested objects of this same class are copied through their own clone, which repeats
			// this whole copy for them, so a deep tree is copied all the way down.
			addParamsBinderySignature((ParamsBinderySignature)paramsBinderySignature.getParamsBinderySignature(cnt).clone());
		}
		stripMark_.clear();
		for (int cnt = 0,loop = paramsBinderySignature.stripMark_.size();cnt < loop;cnt ++) {
			addStripMark((StripMark)paramsBinderySignature.getStripMark(cnt).clone());
		}
		scrUISettingAccessory_.clear();
		for (int cnt = 0,loop = paramsBinderySignature.scrUISettingAccessory_.size();cnt < loop;cnt ++) {
			addScrUISettingAccessory((ScrUISettingAccessory)paramsBinderySignature.getScrUISettingAccessory(cnt).clone());
		}
		position_.clear();
		for (int cnt = 0,loop = paramsBinderySignature.position_.size();cnt < loop;cnt ++) {
			addPosition((Position)paramsBinderySignature.getPosition(cnt).clone());
		}
		scrPosition_.clear();
		for (int cnt = 0,loop = paramsBinderySignature.scrPosition_.size();cnt < loop;cnt ++) {
			addScrPosition((ScrPosition)paramsBinderySignature.getScrPosition(cnt).clone());
		}
		stripCellParams_.clear();
		for (int cnt = 0,loop = paramsBinderySignature.stripCellParams_.size();cnt < loop;cnt ++) {
			addStripCellParams((StripCellParams)paramsBinderySignature.getStripCellParams(cnt).clone());
		}
		return;
	}

	public void setup(final Document document) {
		setup(document.getDocumentElement());
		return;
	}

	/**
	 * Re-reading into an object already in use overwrites all twelve attribute fields with what
	 * the new element supplies, but the lists are replaced only when the interleave matches, so
	 * after a failed match the old children remain.
	 */
	public void setup(final Element element) {
		init(element);
		return;
	}

	/**
	 * Pops the element off the caller's stack before reading it, so the stack is left positioned
	 * after this element.
	 */
	public void setup(final RStack rStack) {
		init(rStack.popElement());
		return;
	}

	/**
	 * Builds its own RStack over the element so the children are consumed from a private stack,
	 * independent of any stack the caller holds. Namespace declarations on the element are
	 * recorded before anything else so later writing can draw prefixes from them.
	 */
	private void init(final Element element) {
		RStack rStack = new RStack(element);
		rNSContext_.declareNamespace(element);
		// Unqualified attributes are read by local name alone; each field is overwritten with
		// whatever URelaxer returns, so the previous value is replaced even when the element lacks
		// that attribute.
		assemblyIDs_ = URelaxer.getAttributePropertyAsString(element,"AssemblyIDs");
		sectionList_ = URelaxer.getAttributePropertyAsString(element,"SectionList");
		sheetNameFormat_ = URelaxer.getAttributePropertyAsString(element,"SheetNameFormat");
		sheetNameTemplate_ = URelaxer.getAttributePropertyAsString(element,"SheetNameTemplate");
		// Numeric attributes come back as boxed objects, which keeps absence representable as
		// null.
		innermostShingling_ = URelaxer.getAttributePropertyAsDoubleObject(element,"InnermostShingling");
		outermostShingling_ = URelaxer.getAttributePropertyAsDoubleObject(element,"OutermostShingling");
		binderySignatureName_ = URelaxer.getAttributePropertyAsString(element,"BinderySignatureName");
		stackDepth_ = URelaxer.getAttributePropertyAsIntObject(element,"StackDepth");
		// These four attributes are looked up with the extension namespace URI as well as the
		// local name.
		numberInFold_ = URelaxer2.getAttributePropertyAsIntObject(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","NumberInFold");
		foldNumberInSection_ = URelaxer2.getAttributePropertyAsIntObject(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldNumberInSection");
		foldNumberInDocument_ = URelaxer2.getAttributePropertyAsIntObject(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldNumberInDocument");
		marginBox_ = URelaxer2.getAttributePropertyAsString(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","MarginBox");
		// One slot per child type is registered on the interleave, which works over the private
		// stack built above; output order is later fixed by the loops in makeElement and
		// makeTextElement, not by anything recorded here.
		RInterleave rInterleave = new RInterleave(rStack);
		rInterleave.addElementSlot(BinderySignatureRef.class,"*");
		rInterleave.addElementSlot(ParamsSignature.class,"*");
		rInterleave.addElementSlot(ParamsSheet.class,"*");
		rInterleave.addElementSlot(ParamsBinderySignature.class,"*");
		rInterleave.addElementSlot(StripMark.class,"*");
		rInterleave.addElementSlot(ScrUISettingAccessory.class,"*");
		rInterleave.addElementSlot(Position.class,"*");
		rInterleave.addElementSlot(ScrPosition.class,"*");
		rInterleave.addElementSlot(StripCellParams.class,"*");
		// Lists are replaced only on a match; otherwise they keep their previous contents, which
		// for a newly constructed object means empty. The array setters also make this object the
		// parent of every child read. Each cast needs getPropertyList to hand back an array of
		// exactly that child type.
		if (rInterleave.isMatch()) {
			setBinderySignatureRef((BinderySignatureRef[])rInterleave.getPropertyList(BinderySignatureRef.class));
			setParamsSignature((ParamsSignature[])rInterleave.getPropertyList(ParamsSignature.class));
			setParamsSheet((ParamsSheet[])rInterleave.getPropertyList(ParamsSheet.class));
			setParamsBinderySignature((ParamsBinderySignature[])rInterleave.getPropertyList(ParamsBinderySignature.class));
			setStripMark((StripMark[])rInterleave.getPropertyList(StripMark.class));
			setScrUISettingAccessory((ScrUISettingAccessory[])rInterleave.getPropertyList(ScrUISettingAccessory.class));
			setPosition((Position[])rInterleave.getPropertyList(Position.class));
			setScrPosition((ScrPosition[])rInterleave.getPropertyList(ScrPosition.class));
			setStripCellParams((StripCellParams[])rInterleave.getPropertyList(StripCellParams.class));
		}
		return;
	}

	/**
	 * Deep copy through the copy constructor; unlike Object.clone it declares no
	 * CloneNotSupportedException, and it gives the copy a fresh namespace context and no parent.
	 */
	public Object clone() {
		return new ParamsBinderySignature(this);
	}

	/**
	 * Builds a StrippingParams element inside node's document and appends it as node's last child.
	 * A Document argument is used as the element factory itself, because DOM's getOwnerDocument
	 * returns null for a Document node; in that case the new element becomes the document element,
	 * which makeDocument relies on.
	 */
	public void makeElement(final Node node) {
		Document document;
		if (node instanceof Document) {
			document = (Document)node;
		}
		else {
			document = node.getOwnerDocument();
		}
		// The element name is StrippingParams whatever the class is called; this is also the name
		// isMatch requires when reading.
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1","StrippingParams");
		// Namespace setup runs on the new element before any attribute is added, and the same
		// context is later passed to URelaxer2 for the prefixed attributes.
		rNSContext_.setupNamespace(element);
		// Each attribute is written only when its field is non-null, so absent attributes vanish
		// from output while an empty string still produces an empty attribute.
		if (assemblyIDs_ != null) {
			URelaxer.setAttributePropertyByString(element,"AssemblyIDs",assemblyIDs_);
		}
		if (sectionList_ != null) {
			URelaxer.setAttributePropertyByString(element,"SectionList",sectionList_);
		}
		if (sheetNameFormat_ != null) {
			URelaxer.setAttributePropertyByString(element,"SheetNameFormat",sheetNameFormat_);
		}
		if (sheetNameTemplate_ != null) {
			URelaxer.setAttributePropertyByString(element,"SheetNameTemplate",sheetNameTemplate_);
		}
		// Numeric attributes go through the typed URelaxer setters, which take the boxed value
		// directly.
		if (innermostShingling_ != null) {
			URelaxer.setAttributePropertyByDouble(element,"InnermostShingling",innermostShingling_);
		}
		if (outermostShingling_ != null) {
			URelaxer.setAttributePropertyByDouble(element,"OutermostShingling",outermostShingling_);
		}
		if (binderySignatureName_ != null) {
			URelaxer.setAttributePropertyByString(element,"BinderySignatureName",binderySignatureName_);
		}
		if (stackDepth_ != null) {
			URelaxer.setAttributePropertyByInt(element,"StackDepth",stackDepth_);
		}
		if (numberInFold_ != null) {
			// Extension-namespace attributes are written with their namespace URI plus the
			// context, from which the prefix is taken.
			URelaxer2.setAttributePropertyByInt(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","NumberInFold",numberInFold_,rNSContext_);
		}
		if (foldNumberInSection_ != null) {
			URelaxer2.setAttributePropertyByInt(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldNumberInSection",foldNumberInSection_,rNSContext_);
		}
		if (foldNumberInDocument_ != null) {
			URelaxer2.setAttributePropertyByInt(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldNumberInDocument",foldNumberInDocument_,rNSContext_);
		}
		if (marginBox_ != null) {
			URelaxer2.setAttributePropertyByString(element,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","MarginBox",marginBox_,rNSContext_);
		}
		// Children are appended in fixed groups by type, not in the order they had when read. A
		// source that mixed types, such as Position, StripMark, Position, comes back as StripMark,
		// Position, Position. A null entry in any list makes its loop throw NullPointerException
		// with the element still unattached.
		for (int cnt = 0,loop = binderySignatureRef_.size();cnt < loop;cnt ++) {
			((BinderySignatureRef)binderySignatureRef_.get(cnt)).makeElement(element);
		}
		for (int cnt = 0,loop = paramsSignature_.size();cnt < loop;cnt ++) {
			((ParamsSignature)paramsSignature_.get(cnt)).makeElement(element);
		}
		for (int cnt = 0,loop = paramsSheet_.size();cnt < loop;cnt ++) {
			((ParamsSheet)paramsSheet_.get(cnt)).makeElement(element);
		}
		// Nested objects of this class recurse into makeElement with this element as their parent
		// node.
		for (int cnt = 0,loop = paramsBinderySignature_.size();cnt < loop;cnt ++) {
			((ParamsBinderySignature)paramsBinderySignature_.get(cnt)).makeElement(element);
		}
		for (int cnt = 0,loop = stripMark_.size();cnt < loop;cnt ++) {
			((StripMark)stripMark_.get(cnt)).makeElement(element);
		}
		for (int cnt = 0,loop = scrUISettingAccessory_.size();cnt < loop;cnt ++) {
			((ScrUISettingAccessory)scrUISettingAccessory_.get(cnt)).makeElement(element);
		}
		for (int cnt = 0,loop = position_.size();cnt < loop;cnt ++) {
			((Position)position_.get(cnt)).makeElement(element);
		}
		for (int cnt = 0,loop = scrPosition_.size();cnt < loop;cnt ++) {
			((ScrPosition)scrPosition_.get(cnt)).makeElement(element);
		}
		for (int cnt = 0,loop = stripCellParams_.size();cnt < loop;cnt ++) {
			((StripCellParams)stripCellParams_.get(cnt)).makeElement(element);
		}
		// The element is attached only after it is complete. When node is a Document that already
		// has a root element, DOM refuses a second one and throws.
		node.appendChild(element);
		return;
	}

	/**
	 * Converts the file to a URL and parses from there.
	 */
	public void setup(final File file)
			throws IOException,SAXException,ParserConfigurationException {
		setup(file.toURL());
		return;
	}

	/**
	 * Each source overload parses through UJAXP.getDocument with the same second argument and then
	 * reads the result as a Document.
	 */
	public void setup(final String systemId)
			throws IOException,SAXException,ParserConfigurationException {
		setup(UJAXP.getDocument(systemId,2));
		return;
	}

	public void setup(final URL url)
			throws IOException,SAXException,ParserConfigurationException {
		setup(UJAXP.getDocument(url,2));
		return;
	}

	public void setup(final InputStream inputStream)
			throws IOException,SAXException,ParserConfigurationException {
		setup(UJAXP.getDocument(inputStream,2));
		return;
	}

	public void setup(final InputSource inputSource)
			throws IOException,SAXException,ParserConfigurationException {
		setup(UJAXP.getDocument(inputSource,2));
		return;
	}

	public void setup(final Reader reader)
			throws IOException,SAXException,ParserConfigurationException {
		setup(UJAXP.getDocument(reader,2));
		return;
	}

	/**
	 * Creates an empty document and makes the StrippingParams element its root; each call builds a
	 * separate new document.
	 */
	public Document makeDocument()
			throws ParserConfigurationException {
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	/**
	 * Returns the live context, not a copy: changes made through it affect how this object writes
	 * its namespaces and prefixes.
	 */
	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}

	/**
	 * Replacing the context changes which prefixes later writes use; a later init adds
	 * declarations to whichever context is current.
	 */
	public final void rSetRNSContext(final RNSContext rnsContext_) {
		this.rNSContext_ = rnsContext_;
		return;
	}

	public final String getAssemblyIDs() {
		return assemblyIDs_;
	}

	/**
	 * No validation or trimming; null clears the attribute so that it is omitted on output.
	 */
	public final void setAssemblyIDs(final String assemblyIDs_) {
		this.assemblyIDs_ = assemblyIDs_;
		return;
	}

	public final String getSectionList() {
		return sectionList_;
	}

	public final void setSectionList(final String sectionList_) {
		this.sectionList_ = sectionList_;
		return;
	}

	public final String getSheetNameFormat() {
		return sheetNameFormat_;
	}

	public final void setSheetNameFormat(final String sheetNameFormat_) {
		this.sheetNameFormat_ = sheetNameFormat_;
		return;
	}

	public final String getSheetNameTemplate() {
		return sheetNameTemplate_;
	}

	public final void setSheetNameTemplate(final String sheetNameTemplate_) {
		this.sheetNameTemplate_ = sheetNameTemplate_;
		return;
	}

	/**
	 * Returns NaN when the attribute is absent. Because NaN never equals anything, itself
	 * included, callers must not test the result with ==; checkInnermostShingling tests presence.
	 */
	public double getInnermostShingling() {
		if (innermostShingling_ == null) {
			return Double.NaN;
		}
		return innermostShingling_.doubleValue();
	}

	/**
	 * The default is returned only when the attribute is absent; a stored NaN is returned as NaN.
	 */
	public double getInnermostShingling(final double defaultValue) {
		if (innermostShingling_ == null) {
			return defaultValue;
		}
		return innermostShingling_.doubleValue();
	}

	/**
	 * Keeps null for absent, which is why the copy in setup uses this getter.
	 */
	public Double getInnermostShinglingAsDouble() {
		return innermostShingling_;
	}

	public boolean checkInnermostShingling() {
		return (innermostShingling_ != null);
	}

	/**
	 * Always makes the attribute present, even for NaN.
	 */
	public void setInnermostShingling(final double innermostShingling) {
		innermostShingling_ = new Double(innermostShingling);
		return;
	}

	/**
	 * Passing null makes the attribute absent again.
	 */
	public void setInnermostShingling(final Double innermostShingling_) {
		this.innermostShingling_ = innermostShingling_;
		return;
	}

	/**
	 * Same rules as the InnermostShingling getters: NaN when absent, and checkOutermostShingling
	 * to test presence.
	 */
	public double getOutermostShingling() {
		if (outermostShingling_ == null) {
			return Double.NaN;
		}
		return outermostShingling_.doubleValue();
	}

	public double getOutermostShingling(final double defaultValue) {
		if (outermostShingling_ == null) {
			return defaultValue;
		}
		return outermostShingling_.doubleValue();
	}

	public Double getOutermostShinglingAsDouble() {
		return outermostShingling_;
	}

	public boolean checkOutermostShingling() {
		return (outermostShingling_ != null);
	}

	/**
	 * Stores any double, NaN included, as present.
	 */
	public void setOutermostShingling(final double outermostShingling) {
		outermostShingling_ = new Double(outermostShingling);
		return;
	}

	public void setOutermostShingling(final Double outermostShingling_) {
		this.outermostShingling_ = outermostShingling_;
		return;
	}

	public final String getBinderySignatureName() {
		return binderySignatureName_;
	}

	/**
	 * Null removes BinderySignatureName from output, and isMatch returns false for an element that
	 * lacks this attribute, so such output no longer matches when read back.
	 */
	public final void setBinderySignatureName(final String binderySignatureName_) {
		this.binderySignatureName_ = binderySignatureName_;
		return;
	}

	/**
	 * Returns -1 when absent, so a stored -1 and a missing value look the same; checkStackDepth
	 * tells them apart.
	 */
	public int getStackDepth() {
		if (stackDepth_ == null) {
			return -1;
		}
		return stackDepth_.intValue();
	}

	/**
	 * With StackDepth absent, getStackDepth(0) gives 0; with StackDepth set to 4, it gives 4
	 * whatever default is passed.
	 */
	public int getStackDepth(final int defaultValue) {
		if (stackDepth_ == null) {
			return defaultValue;
		}
		return stackDepth_.intValue();
	}

	public Integer getStackDepthAsInteger() {
		return stackDepth_;
	}

	public boolean checkStackDepth() {
		return (stackDepth_ != null);
	}

	/**
	 * Boxes the value, so the attribute is present from then on until null is set through the
	 * Integer overload.
	 */
	public void setStackDepth(final int stackDepth) {
		stackDepth_ = new Integer(stackDepth);
		return;
	}

	public void setStackDepth(final Integer stackDepth_) {
		this.stackDepth_ = stackDepth_;
		return;
	}

	/**
	 * Same -1 marker for absence as getStackDepth; use checkNumberInFold when -1 could be a real
	 * value.
	 */
	public int getNumberInFold() {
		if (numberInFold_ == null) {
			return -1;
		}
		return numberInFold_.intValue();
	}

	public int getNumberInFold(final int defaultValue) {
		if (numberInFold_ == null) {
			return defaultValue;
		}
		return numberInFold_.intValue();
	}

	public Integer getNumberInFoldAsInteger() {
		return numberInFold_;
	}

	public boolean checkNumberInFold() {
		return (numberInFold_ != null);
	}

	/**
	 * The value is stored for the extension-namespace NumberInFold attribute.
	 */
	public void setNumberInFold(final int numberInFold) {
		numberInFold_ = new Integer(numberInFold);
		return;
	}

	public void setNumberInFold(final Integer numberInFold_) {
		this.numberInFold_ = numberInFold_;
		return;
	}

	/**
	 * Returns -1 when absent; checkFoldNumberInSection separates that from a stored -1.
	 */
	public int getFoldNumberInSection() {
		if (foldNumberInSection_ == null) {
			return -1;
		}
		return foldNumberInSection_.intValue();
	}

	public int getFoldNumberInSection(final int defaultValue) {
		if (foldNumberInSection_ == null) {
			return defaultValue;
		}
		return foldNumberInSection_.intValue();
	}

	public Integer getFoldNumberInSectionAsInteger() {
		return foldNumberInSection_;
	}

	public boolean checkFoldNumberInSection() {
		return (foldNumberInSection_ != null);
	}

	public void setFoldNumberInSection(final int foldNumberInSection) {
		foldNumberInSection_ = new Integer(foldNumberInSection);
		return;
	}

	public void setFoldNumberInSection(final Integer foldNumberInSection_) {
		this.foldNumberInSection_ = foldNumberInSection_;
		return;
	}

	/**
	 * Returns -1 when absent; checkFoldNumberInDocument separates that from a stored -1.
	 */
	public int getFoldNumberInDocument() {
		if (foldNumberInDocument_ == null) {
			return -1;
		}
		return foldNumberInDocument_.intValue();
	}

	public int getFoldNumberInDocument(final int defaultValue) {
		if (foldNumberInDocument_ == null) {
			return defaultValue;
		}
		return foldNumberInDocument_.intValue();
	}

	public Integer getFoldNumberInDocumentAsInteger() {
		return foldNumberInDocument_;
	}

	public boolean checkFoldNumberInDocument() {
		return (foldNumberInDocument_ != null);
	}

	public void setFoldNumberInDocument(final int foldNumberInDocument) {
		foldNumberInDocument_ = new Integer(foldNumberInDocument);
		return;
	}

	public void setFoldNumberInDocument(final Integer foldNumberInDocument_) {
		this.foldNumberInDocument_ = foldNumberInDocument_;
		return;
	}

	/**
	 * Held as raw text in the extension namespace; its content is not parsed or checked here.
	 */
	public final String getMarginBox() {
		return marginBox_;
	}

	public final void setMarginBox(final String marginBox_) {
		this.marginBox_ = marginBox_;
		return;
	}

	/**
	 * Returns a new array on each call, so changing the array does not change the list, though its
	 * entries are the same child objects.
	 */
	public final BinderySignatureRef[] getBinderySignatureRef() {
		BinderySignatureRef[] array = new BinderySignatureRef[binderySignatureRef_.size()];
		return (BinderySignatureRef[])binderySignatureRef_.toArray(array);
	}

	/**
	 * Replaces the whole list. Each entry is added, which already sets its parent, and the second
	 * loop sets the parent again. A null entry is added by the first loop and then makes the
	 * second loop throw NullPointerException; a null array throws on length after the list has
	 * already been cleared.
	 */
	public final void setBinderySignatureRef(final BinderySignatureRef[] binderySignatureRef) {
		binderySignatureRef_.clear();
		for (int cnt = 0;cnt < binderySignatureRef.length;cnt ++) {
			addBinderySignatureRef(binderySignatureRef[cnt]);
		}
		for (int cnt = 0;cnt < binderySignatureRef.length;cnt ++) {
			binderySignatureRef[cnt].rSetParentRNode(this);
		}
		return;
	}

	/**
	 * Leaves the list with exactly one entry; null gives a list holding one null entry, not an
	 * empty list.
	 */
	public final void setBinderySignatureRef(final BinderySignatureRef binderySignatureRef) {
		binderySignatureRef_.clear();
		addBinderySignatureRef(binderySignatureRef);
		if (binderySignatureRef != null) {
			binderySignatureRef.rSetParentRNode(this);
		}
		return;
	}

	/**
	 * Appends at the end. Duplicates are allowed, so the same object can appear twice and is then
	 * written twice.
	 */
	public final void addBinderySignatureRef(final BinderySignatureRef binderySignatureRef) {
		binderySignatureRef_.add(binderySignatureRef);
		if (binderySignatureRef != null) {
			binderySignatureRef.rSetParentRNode(this);
		}
		return;
	}

	/**
	 * Appends all entries in array order; a null entry behaves as in the array setter.
	 */
	public final void addBinderySignatureRef(final BinderySignatureRef[] binderySignatureRef) {
		for (int cnt = 0;cnt < binderySignatureRef.length;cnt ++) {
			addBinderySignatureRef(binderySignatureRef[cnt]);
		}
		for (int cnt = 0;cnt < binderySignatureRef.length;cnt ++) {
			binderySignatureRef[cnt].rSetParentRNode(this);
		}
		return;
	}

	/**
	 * The count includes null entries.
	 */
	public final int sizeBinderySignatureRef() {
		return binderySignatureRef_.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for cnt outside 0 to size-1, and returns null entries as
	 * stored.
	 */
	public final BinderySignatureRef getBinderySignatureRef(final int cnt) {
		return (BinderySignatureRef)binderySignatureRef_.get(cnt);
	}

	/**
	 * Replaces the entry at cnt, which must already exist; the replaced child keeps its parent
	 * link to this object.
	 */
	public final void setBinderySignatureRef(final int cnt,final BinderySignatureRef binderySignatureRef) {
		binderySignatureRef_.set(cnt,binderySignatureRef);
		if (binderySignatureRef != null) {
			binderySignatureRef.rSetParentRNode(this);
		}
		return;
	}

	/**
	 * Inserts before position cnt and shifts later entries back by one; cnt equal to size appends.
	 */
	public final void addBinderySignatureRef(final int cnt,final BinderySignatureRef binderySignatureRef) {
		binderySignatureRef_.add(cnt,binderySignatureRef);
		if (binderySignatureRef != null) {
			binderySignatureRef.rSetParentRNode(this);
		}
		return;
	}

	/**
	 * The removed child's parent link is left pointing at this object.
	 */
	public final void removeBinderySignatureRef(final int cnt) {
		binderySignatureRef_.remove(cnt);
		return;
	}

	/**
	 * Removes the first entry for which equals holds; nothing is returned, so a miss goes
	 * unnoticed.
	 */
	public final void removeBinderySignatureRef(final BinderySignatureRef binderySignatureRef) {
		binderySignatureRef_.remove(binderySignatureRef);
		return;
	}

	/**
	 * Children dropped here also keep their parent link to this object.
	 */
	public final void clearBinderySignatureRef() {
		binderySignatureRef_.clear();
		return;
	}

	/**
	 * The ParamsSignature accessors follow the same rules as the BinderySignatureRef ones: fresh
	 * arrays from the getter, parents set on add and set, and parent links left in place on remove
	 * and clear.
	 */
	public final ParamsSignature[] getParamsSignature() {
		ParamsSignature[] array = new ParamsSignature[paramsSignature_.size()];
		return (ParamsSignature[])paramsSignature_.toArray(array);
	}

	/**
	 * A null array or a null entry fails as described for setBinderySignatureRef.
	 */
	public final void setParamsSignature(final ParamsSignature[] paramsSignature) {
		paramsSignature_.clear();
		for (int cnt = 0;cnt < paramsSignature.length;cnt ++) {
			addParamsSignature(paramsSignature[cnt]);
		}
		for (int cnt = 0;cnt < paramsSignature.length;cnt ++) {
			paramsSignature[cnt].rSetParentRNode(this);
		}
		return;
	}

	public final void setParamsSignature(final ParamsSignature paramsSignature) {
		paramsSignature_.clear();
		addParamsSignature(paramsSignature);
		if (paramsSignature != null) {
			paramsSignature.rSetParentRNode(this);
		}
		return;
	}

	public final void addParamsSignature(final ParamsSignature paramsSignature) {
		paramsSignature_.add(paramsSignature);
		if (paramsSignature != null) {
			paramsSignature.rSetParentRNode(this);
		}
		return;
	}

	public final void addParamsSignature(final ParamsSignature[] paramsSignature) {
		for (int cnt = 0;cnt < paramsSignature.length;cnt ++) {
			addParamsSignature(paramsSignature[cnt]);
		}
		for (int cnt = 0;cnt < paramsSignature.length;cnt ++) {
			paramsSignature[cnt].rSetParentRNode(this);
		}
		return;
	}

	public final int sizeParamsSignature() {
		return paramsSignature_.size();
	}

	public final ParamsSignature getParamsSignature(final int cnt) {
		return (ParamsSignature)paramsSignature_.get(cnt);
	}

	public final void setParamsSignature(final int cnt,final ParamsSignature paramsSignature) {
		paramsSignature_.set(cnt,paramsSignature);
		if (paramsSignature != null) {
			paramsSignature.rSetParentRNode(this);
		}
		return;
	}

	public final void addParamsSignature(final int cnt,final ParamsSignature paramsSignature) {
		paramsSignature_.add(cnt,paramsSignature);
		if (paramsSignature != null) {
			paramsSignature.rSetParentRNode(this);
		}
		return;
	}

	public final void removeParamsSignature(final int cnt) {
		paramsSignature_.remove(cnt);
		return;
	}

	public final void removeParamsSignature(final ParamsSignature paramsSignature) {
		paramsSignature_.remove(paramsSignature);
		return;
	}

	public final void clearParamsSignature() {
		paramsSignature_.clear();
		return;
	}

	/**
	 * The ParamsSheet accessors use the same list rules; these children come third in every
	 * output.
	 */
	public final ParamsSheet[] getParamsSheet() {
		ParamsSheet[] array = new ParamsSheet[paramsSheet_.size()];
		return (ParamsSheet[])paramsSheet_.toArray(array);
	}

	public final void setParamsSheet(final ParamsSheet[] paramsSheet) {
		paramsSheet_.clear();
		for (int cnt = 0;cnt < paramsSheet.length;cnt ++) {
			addParamsSheet(paramsSheet[cnt]);
		}
		for (int cnt = 0;cnt < paramsSheet.length;cnt ++) {
			paramsSheet[cnt].rSetParentRNode(this);
		}
		return;
	}

	public final void setParamsSheet(final ParamsSheet paramsSheet) {
		paramsSheet_.clear();
		addParamsSheet(paramsSheet);
		if (paramsSheet != null) {
			paramsSheet.rSetParentRNode(this);
		}
		return;
	}

	public final void addParamsSheet(final ParamsSheet paramsSheet) {
		paramsSheet_.add(paramsSheet);
		if (paramsSheet != null) {
			paramsSheet.rSetParentRNode(this);
		}
		return;
	}

	public final void addParamsSheet(final ParamsSheet[] paramsSheet) {
		for (int cnt = 0;cnt < paramsSheet.length;cnt ++) {
			addParamsSheet(paramsSheet[cnt]);
		}
		for (int cnt = 0;cnt < paramsSheet.length;cnt ++) {
			paramsSheet[cnt].rSetParentRNode(this);
		}
		return;
	}

	public final int sizeParamsSheet() {
		return paramsSheet_.size();
	}

	public final ParamsSheet getParamsSheet(final int cnt) {
		return (ParamsSheet)paramsSheet_.get(cnt);
	}

	public final void setParamsSheet(final int cnt,final ParamsSheet paramsSheet) {
		paramsSheet_.set(cnt,paramsSheet);
		if (paramsSheet != null) {
			paramsSheet.rSetParentRNode(this);
		}
		return;
	}

	public final void addParamsSheet(final int cnt,final ParamsSheet paramsSheet) {
		paramsSheet_.add(cnt,paramsSheet);
		if (paramsSheet != null) {
			paramsSheet.rSetParentRNode(this);
		}
		return;
	}

	public final void removeParamsSheet(final int cnt) {
		paramsSheet_.remove(cnt);
		return;
	}

	public final void removeParamsSheet(final ParamsSheet paramsSheet) {
		paramsSheet_.remove(paramsSheet);
		return;
	}

	public final void clearParamsSheet() {
		paramsSheet_.clear();
		return;
	}

	/**
	 * Entries here are objects of this same class, so trees of nested StrippingParams elements can
	 * be built. Adding this object to its own list makes makeElement, makeTextElement and clone
	 * recurse without end.
	 */
	public final ParamsBinderySignature[] getParamsBinderySignature() {
		ParamsBinderySignature[] array = new ParamsBinderySignature[paramsBinderySignature_.size()];
		return (ParamsBinderySignature[])paramsBinderySignature_.toArray(array);
	}

	public final void setParamsBinderySignature(final ParamsBinderySignature[] paramsBinderySignature) {
		paramsBinderySignature_.clear();
		for (int cnt = 0;cnt < paramsBinderySignature.length;cnt ++) {
			addParamsBinderySignature(paramsBinderySignature[cnt]);
		}
		for (int cnt = 0;cnt < paramsBinderySignature.length;cnt ++) {
			paramsBinderySignature[cnt].rSetParentRNode(this);
		}
		return;
	}

	public final void setParamsBinderySignature(final ParamsBinderySignature paramsBinderySignature) {
		paramsBinderySignature_.clear();
		addParamsBinderySignature(paramsBinderySignature);
		if (paramsBinderySignature != null) {
			paramsBinderySignature.rSetParentRNode(this);
		}
		return;
	}

	/**
	 * A nested object added here gets this object as its parent, so rGetParentRNode on it leads
	 * back up the tree.
	 */
	public final void addParamsBinderySignature(final ParamsBinderySignature paramsBinderySignature) {
		paramsBinderySignature_.add(paramsBinderySignature);
		if (paramsBinderySignature != null) {
			paramsBinderySignature.rSetParentRNode(this);
		}
		return;
	}

	public final void addParamsBinderySignature(final ParamsBinderySignature[] paramsBinderySignature) {
		for (int cnt = 0;cnt < paramsBinderySignature.length;cnt ++) {
			addParamsBinderySignature(paramsBinderySignature[cnt]);
		}
		for (int cnt = 0;cnt < paramsBinderySignature.length;cnt ++) {
			paramsBinderySignature[cnt].rSetParentRNode(this);
		}
		return;
	}

	public final int sizeParamsBinderySignature() {
		return paramsBinderySignature_.size();
	}

	public final ParamsBinderySignature getParamsBinderySignature(final int cnt) {
		return (ParamsBinderySignature)paramsBinderySignature_.get(cnt);
	}

	public final void setParamsBinderySignature(final int cnt,final ParamsBinderySignature paramsBinderySignature) {
		paramsBinderySignature_.set(cnt,paramsBinderySignature);
		if (paramsBinderySignature != null) {
			paramsBinderySignature.rSetParentRNode(this);
		}
		return;
	}

	public final void addParamsBinderySignature(final int cnt,final ParamsBinderySignature paramsBinderySignature) {
		paramsBinderySignature_.add(cnt,paramsBinderySignature);
		if (paramsBinderySignature != null) {
			paramsBinderySignature.rSetParentRNode(this);
		}
		return;
	}

	public final void removeParamsBinderySignature(final int cnt) {
		paramsBinderySignature_.remove(cnt);
		return;
	}

	public final void removeParamsBinderySignature(final ParamsBinderySignature paramsBinderySignature) {
		paramsBinderySignature_.remove(paramsBinderySignature);
		return;
	}

	public final void clearParamsBinderySignature() {
		paramsBinderySignature_.clear();
		return;
	}

	/**
	 * The StripMark accessors use the same list rules; these children are written after the nested
	 * objects of this class and before the ScrUISettingAccessory entries.
	 */
	public final StripMark[] getStripMark() {
		StripMark[] array = new StripMark[stripMark_.size()];
		return (StripMark[])stripMark_.toArray(array);
	}

	public final void setStripMark(final StripMark[] stripMark) {
		stripMark_.clear();
		for (int cnt = 0;cnt < stripMark.length;cnt ++) {
			addStripMark(stripMark[cnt]);
		}
		for (int cnt = 0;cnt < stripMark.length;cnt ++) {
			stripMark[cnt].rSetParentRNode(this);
		}
		return;
	}

	public final void setStripMark(final StripMark stripMark) {
		stripMark_.clear();
		addStripMark(stripMark);
		if (stripMark != null) {
			stripMark.rSetParentRNode(this);
		}
		return;
	}

	public final void addStripMark(final StripMark stripMark) {
		stripMark_.add(stripMark);
		if (stripMark != null) {
			stripMark.rSetParentRNode(this);
		}
		return;
	}

	public final void addStripMark(final StripMark[] stripMark) {
		for (int cnt = 0;cnt < stripMark.length;cnt ++) {
			addStripMark(stripMark[cnt]);
		}
		for (int cnt = 0;cnt < stripMark.length;cnt ++) {
			stripMark[cnt].rSetParentRNode(this);
		}
		return;
	}

	public final int sizeStripMark() {
		return stripMark_.size();
	}

	public final StripMark getStripMark(final int cnt) {
		return (StripMark)stripMark_.get(cnt);
	}

	public final void setStripMark(final int cnt,final StripMark stripMark) {
		stripMark_.set(cnt,stripMark);
		if (stripMark != null) {
			stripMark.rSetParentRNode(this);
		}
		return;
	}

	public final void addStripMark(final int cnt,final StripMark stripMark) {
		stripMark_.add(cnt,stripMark);
		if (stripMark != null) {
			stripMark.rSetParentRNode(this);
		}
		return;
	}

	public final void removeStripMark(final int cnt) {
		stripMark_.remove(cnt);
		return;
	}

	public final void removeStripMark(final StripMark stripMark) {
		stripMark_.remove(stripMark);
		return;
	}

	public final void clearStripMark() {
		stripMark_.clear();
		return;
	}

	/**
	 * The ScrUISettingAccessory accessors use the same list rules.
	 */
	public final ScrUISettingAccessory[] getScrUISettingAccessory() {
		ScrUISettingAccessory[] array = new ScrUISettingAccessory[scrUISettingAccessory_.size()];
		return (ScrUISettingAccessory[])scrUISettingAccessory_.toArray(array);
	}

	public final void setScrUISettingAccessory(final ScrUISettingAccessory[] scrUISettingAccessory) {
		scrUISettingAccessory_.clear();
		for (int cnt = 0;cnt < scrUISettingAccessory.length;cnt ++) {
			addScrUISettingAccessory(scrUISettingAccessory[cnt]);
		}
		for (int cnt = 0;cnt < scrUISettingAccessory.length;cnt ++) {
			scrUISettingAccessory[cnt].rSetParentRNode(this);
		}
		return;
	}

	public final void setScrUISettingAccessory(final ScrUISettingAccessory scrUISettingAccessory) {
		scrUISettingAccessory_.clear();
		addScrUISettingAccessory(scrUISettingAccessory);
		if (scrUISettingAccessory != null) {
			scrUISettingAccessory.rSetParentRNode(this);
		}
		return;
	}

	public final void addScrUISettingAccessory(final ScrUISettingAccessory scrUISettingAccessory) {
		scrUISettingAccessory_.add(scrUISettingAccessory);
		if (scrUISettingAccessory != null) {
			scrUISettingAccessory.rSetParentRNode(this);
		}
		return;
	}

	public final void addScrUISettingAccessory(final ScrUISettingAccessory[] scrUISettingAccessory) {
		for (int cnt = 0;cnt < scrUISettingAccessory.length;cnt ++) {
			addScrUISettingAccessory(scrUISettingAccessory[cnt]);
		}
		for (int cnt = 0;cnt < scrUISettingAccessory.length;cnt ++) {
			scrUISettingAccessory[cnt].rSetParentRNode(this);
		}
		return;
	}

	public final int sizeScrUISettingAccessory() {
		return scrUISettingAccessory_.size();
	}

	public final ScrUISettingAccessory getScrUISettingAccessory(final int cnt) {
		return (ScrUISettingAccessory)scrUISettingAccessory_.get(cnt);
	}

	public final void setScrUISettingAccessory(final int cnt,final ScrUISettingAccessory scrUISettingAccessory) {
		scrUISettingAccessory_.set(cnt,scrUISettingAccessory);
		if (scrUISettingAccessory != null) {
			scrUISettingAccessory.rSetParentRNode(this);
		}
		return;
	}

	public final void addScrUISettingAccessory(final int cnt,final ScrUISettingAccessory scrUISettingAccessory) {
		scrUISettingAccessory_.add(cnt,scrUISettingAccessory);
		if (scrUISettingAccessory != null) {
			scrUISettingAccessory.rSetParentRNode(this);
		}
		return;
	}

	public final void removeScrUISettingAccessory(final int cnt) {
		scrUISettingAccessory_.remove(cnt);
		return;
	}

	public final void removeScrUISettingAccessory(final ScrUISettingAccessory scrUISettingAccessory) {
		scrUISettingAccessory_.remove(scrUISettingAccessory);
		return;
	}

	public final void clearScrUISettingAccessory() {
		scrUISettingAccessory_.clear();
		return;
	}

	/**
	 * The Position accessors use the same list rules; Position entries are written together in one
	 * group after StripMark and ScrUISettingAccessory, whatever order they were read in.
	 */
	public final Position[] getPosition() {
		Position[] array = new Position[position_.size()];
		return (Position[])position_.toArray(array);
	}

	public final void setPosition(final Position[] position) {
		position_.clear();
		for (int cnt = 0;cnt < position.length;cnt ++) {
			addPosition(position[cnt]);
		}
		for (int cnt = 0;cnt < position.length;cnt ++) {
			position[cnt].rSetParentRNode(this);
		}
		return;
	}

	public final void setPosition(final Position position) {
		position_.clear();
		addPosition(position);
		if (position != null) {
			position.rSetParentRNode(this);
		}
		return;
	}

	public final void addPosition(final Position position) {
		position_.add(position);
		if (position != null) {
			position.rSetParentRNode(this);
		}
		return;
	}

	public final void addPosition(final Position[] position) {
		for (int cnt = 0;cnt < position.length;cnt ++) {
			addPosition(position[cnt]);
		}
		for (int cnt = 0;cnt < position.length;cnt ++) {
			position[cnt].rSetParentRNode(this);
		}
		return;
	}

	public final int sizePosition() {
		return position_.size();
	}

	public final Position getPosition(final int cnt) {
		return (Position)position_.get(cnt);
	}

	public final void setPosition(final int cnt,final Position position) {
		position_.set(cnt,position);
		if (position != null) {
			position.rSetParentRNode(this);
		}
		return;
	}

	public final void addPosition(final int cnt,final Position position) {
		position_.add(cnt,position);
		if (position != null) {
			position.rSetParentRNode(this);
		}
		return;
	}

	public final void removePosition(final int cnt) {
		position_.remove(cnt);
		return;
	}

	public final void removePosition(final Position position) {
		position_.remove(position);
		return;
	}

	public final void clearPosition() {
		position_.clear();
		return;
	}

	/**
	 * The ScrPosition accessors use the same list rules.
	 */
	public final ScrPosition[] getScrPosition() {
		ScrPosition[] array = new ScrPosition[scrPosition_.size()];
		return (ScrPosition[])scrPosition_.toArray(array);
	}

	public final void setScrPosition(final ScrPosition[] scrPosition) {
		scrPosition_.clear();
		for (int cnt = 0;cnt < scrPosition.length;cnt ++) {
			addScrPosition(scrPosition[cnt]);
		}
		for (int cnt = 0;cnt < scrPosition.length;cnt ++) {
			scrPosition[cnt].rSetParentRNode(this);
		}
		return;
	}

	public final void setScrPosition(final ScrPosition scrPosition) {
		scrPosition_.clear();
		addScrPosition(scrPosition);
		if (scrPosition != null) {
			scrPosition.rSetParentRNode(this);
		}
		return;
	}

	public final void addScrPosition(final ScrPosition scrPosition) {
		scrPosition_.add(scrPosition);
		if (scrPosition != null) {
			scrPosition.rSetParentRNode(this);
		}
		return;
	}

	public final void addScrPosition(final ScrPosition[] scrPosition) {
		for (int cnt = 0;cnt < scrPosition.length;cnt ++) {
			addScrPosition(scrPosition[cnt]);
		}
		for (int cnt = 0;cnt < scrPosition.length;cnt ++) {
			scrPosition[cnt].rSetParentRNode(this);
		}
		return;
	}

	public final int sizeScrPosition() {
		return scrPosition_.size();
	}

	public final ScrPosition getScrPosition(final int cnt) {
		return (ScrPosition)scrPosition_.get(cnt);
	}

	public final void setScrPosition(final int cnt,final ScrPosition scrPosition) {
		scrPosition_.set(cnt,scrPosition);
		if (scrPosition != null) {
			scrPosition.rSetParentRNode(this);
		}
		return;
	}

	public final void addScrPosition(final int cnt,final ScrPosition scrPosition) {
		scrPosition_.add(cnt,scrPosition);
		if (scrPosition != null) {
			scrPosition.rSetParentRNode(this);
		}
		return;
	}

	public final void removeScrPosition(final int cnt) {
		scrPosition_.remove(cnt);
		return;
	}

	public final void removeScrPosition(final ScrPosition scrPosition) {
		scrPosition_.remove(scrPosition);
		return;
	}

	public final void clearScrPosition() {
		scrPosition_.clear();
		return;
	}

	/**
	 * The StripCellParams accessors use the same list rules; this list is written last.
	 */
	public final StripCellParams[] getStripCellParams() {
		StripCellParams[] array = new StripCellParams[stripCellParams_.size()];
		return (StripCellParams[])stripCellParams_.toArray(array);
	}

	public final void setStripCellParams(final StripCellParams[] stripCellParams) {
		stripCellParams_.clear();
		for (int cnt = 0;cnt < stripCellParams.length;cnt ++) {
			addStripCellParams(stripCellParams[cnt]);
		}
		for (int cnt = 0;cnt < stripCellParams.length;cnt ++) {
			stripCellParams[cnt].rSetParentRNode(this);
		}
		return;
	}

	public final void setStripCellParams(final StripCellParams stripCellParams) {
		stripCellParams_.clear();
		addStripCellParams(stripCellParams);
		if (stripCellParams != null) {
			stripCellParams.rSetParentRNode(this);
		}
		return;
	}

	public final void addStripCellParams(final StripCellParams stripCellParams) {
		stripCellParams_.add(stripCellParams);
		if (stripCellParams != null) {
			stripCellParams.rSetParentRNode(this);
		}
		return;
	}

	public final void addStripCellParams(final StripCellParams[] stripCellParams) {
		for (int cnt = 0;cnt < stripCellParams.length;cnt ++) {
			addStripCellParams(stripCellParams[cnt]);
		}
		for (int cnt = 0;cnt < stripCellParams.length;cnt ++) {
			stripCellParams[cnt].rSetParentRNode(this);
		}
		return;
	}

	public final int sizeStripCellParams() {
		return stripCellParams_.size();
	}

	public final StripCellParams getStripCellParams(final int cnt) {
		return (StripCellParams)stripCellParams_.get(cnt);
	}

	public final void setStripCellParams(final int cnt,final StripCellParams stripCellParams) {
		stripCellParams_.set(cnt,stripCellParams);
		if (stripCellParams != null) {
			stripCellParams.rSetParentRNode(this);
		}
		return;
	}

	public final void addStripCellParams(final int cnt,final StripCellParams stripCellParams) {
		stripCellParams_.add(cnt,stripCellParams);
		if (stripCellParams != null) {
			stripCellParams.rSetParentRNode(this);
		}
		return;
	}

	public final void removeStripCellParams(final int cnt) {
		stripCellParams_.remove(cnt);
		return;
	}

	public final void removeStripCellParams(final StripCellParams stripCellParams) {
		stripCellParams_.remove(stripCellParams);
		return;
	}

	public final void clearStripCellParams() {
		stripCellParams_.clear();
		return;
	}

	/**
	 * Builds the whole element as markup in a StringBuffer; no XML declaration is added in front.
	 */
	public String makeTextDocument() {
		StringBuffer stringBuffer = new StringBuffer();
		makeTextElement(stringBuffer);
		return new String(stringBuffer);
	}

	/**
	 * Writes the start tag, namespace mappings, attributes, children and end tag, with children in
	 * the same type order as makeElement. The prefix for the JDF 1.1 namespace is looked up once
	 * and reused for the end tag, so both tags carry the same qualified name.
	 */
	public void makeTextElement(final StringBuffer stringBuffer) {
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		stringBuffer.append("<");
		URelaxer.makeQName(prefix,"StrippingParams",stringBuffer);
		rNSContext_.makeNSMappings(stringBuffer);
		if (assemblyIDs_ != null) {
			// Unprefixed attribute name; string values pass through URelaxer.escapeAttrQuot before
			// they are placed between the double quotes.
			stringBuffer.append(" ");
			rNSContext_.makeQName("","AssemblyIDs",stringBuffer);
			stringBuffer.append("=\"");
			stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAssemblyIDs())));
			stringBuffer.append("\"");
		}
		if (sectionList_ != null) {
			stringBuffer.append(" ");
			rNSContext_.makeQName("","SectionList",stringBuffer);
			stringBuffer.append("=\"");
			stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSectionList())));
			stringBuffer.append("\"");
		}
		if (sheetNameFormat_ != null) {
			stringBuffer.append(" ");
			rNSContext_.makeQName("","SheetNameFormat",stringBuffer);
			stringBuffer.append("=\"");
			stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameFormat())));
			stringBuffer.append("\"");
		}
		if (sheetNameTemplate_ != null) {
			stringBuffer.append(" ");
			rNSContext_.makeQName("","SheetNameTemplate",stringBuffer);
			stringBuffer.append("=\"");
			stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameTemplate())));
			stringBuffer.append("\"");
		}
		if (innermostShingling_ != null) {
			stringBuffer.append(" ");
			rNSContext_.makeQName("","InnermostShingling",stringBuffer);
			stringBuffer.append("=\"");
			// Numeric values are written without that escaping. The field is non-null in this
			// branch, so getInnermostShingling returns the stored number rather than NaN.
			stringBuffer.append(URelaxer.getString(getInnermostShingling()));
			stringBuffer.append("\"");
		}
		if (outermostShingling_ != null) {
			stringBuffer.append(" ");
			rNSContext_.makeQName("","OutermostShingling",stringBuffer);
			stringBuffer.append("=\"");
			stringBuffer.append(URelaxer.getString(getOutermostShingling()));
			stringBuffer.append("\"");
		}
		if (binderySignatureName_ != null) {
			stringBuffer.append(" ");
			rNSContext_.makeQName("","BinderySignatureName",stringBuffer);
			stringBuffer.append("=\"");
			stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getBinderySignatureName())));
			stringBuffer.append("\"");
		}
		if (stackDepth_ != null) {
			stringBuffer.append(" ");
			rNSContext_.makeQName("","StackDepth",stringBuffer);
			stringBuffer.append("=\"");
			// stackDepth_ is non-null in this branch, so getStackDepth returns the stored value
			// rather than the -1 marker.
			stringBuffer.append(URelaxer.getString(getStackDepth()));
			stringBuffer.append("\"");
		}
		if (numberInFold_ != null) {
			stringBuffer.append(" ");
			// Extension-namespace attributes get their qualified name from the context, which
			// supplies the prefix for that namespace URI.
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","NumberInFold",stringBuffer);
			stringBuffer.append("=\"");
			stringBuffer.append(URelaxer.getString(getNumberInFold()));
			stringBuffer.append("\"");
		}
		if (foldNumberInSection_ != null) {
			stringBuffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldNumberInSection",stringBuffer);
			stringBuffer.append("=\"");
			stringBuffer.append(URelaxer.getString(getFoldNumberInSection()));
			stringBuffer.append("\"");
		}
		if (foldNumberInDocument_ != null) {
			stringBuffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldNumberInDocument",stringBuffer);
			stringBuffer.append("=\"");
			stringBuffer.append(URelaxer.getString(getFoldNumberInDocument()));
			stringBuffer.append("\"");
		}
		if (marginBox_ != null) {
			stringBuffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","MarginBox",stringBuffer);
			stringBuffer.append("=\"");
			stringBuffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMarginBox())));
			stringBuffer.append("\"");
		}
		// The start tag is always closed with a separate end tag to follow, even when there are no
		// children, so an element is never written in the short self-closing form.
		stringBuffer.append(">");
		for (int cnt = 0,loop = binderySignatureRef_.size();cnt < loop;cnt ++) {
			((BinderySignatureRef)binderySignatureRef_.get(cnt)).makeTextElement(stringBuffer);
		}
		for (int cnt = 0,loop = paramsSignature_.size();cnt < loop;cnt ++) {
			((ParamsSignature)paramsSignature_.get(cnt)).makeTextElement(stringBuffer);
		}
		for (int cnt = 0,loop = paramsSheet_.size();cnt < loop;cnt ++) {
			((ParamsSheet)paramsSheet_.get(cnt)).makeTextElement(stringBuffer);
		}
		for (int cnt = 0,loop = paramsBinderySignature_.size();cnt < loop;cnt ++) {
			((ParamsBinderySignature)paramsBinderySignature_.get(cnt)).makeTextElement(stringBuffer);
		}
		for (int cnt = 0,loop = stripMark_.size();cnt < loop;cnt ++) {
			((StripMark)stripMark_.get(cnt)).makeTextElement(stringBuffer);
		}
		for (int cnt = 0,loop = scrUISettingAccessory_.size();cnt < loop;cnt ++) {
			((ScrUISettingAccessory)scrUISettingAccessory_.get(cnt)).makeTextElement(stringBuffer);
		}
		for (int cnt = 0,loop = position_.size();cnt < loop;cnt ++) {
			((Position)position_.get(cnt)).makeTextElement(stringBuffer);
		}
		for (int cnt = 0,loop = scrPosition_.size();cnt < loop;cnt ++) {
			((ScrPosition)scrPosition_.get(cnt)).makeTextElement(stringBuffer);
		}
		for (int cnt = 0,loop = stripCellParams_.size();cnt < loop;cnt ++) {
			((StripCellParams)stripCellParams_.get(cnt)).makeTextElement(stringBuffer);
		}
		stringBuffer.append("</");
		URelaxer.makeQName(prefix,"StrippingParams",stringBuffer);
		stringBuffer.append(">");
		return;
	}

	/**
	 * Same output as the StringBuffer version, streamed to a Writer; an IOException from the
	 * writer stops output partway and leaves a partial element in the stream.
	 */
	public void makeTextElement(final Writer writer)
			throws IOException {
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		writer.write("<");
		URelaxer.makeQName(prefix,"StrippingParams",writer);
		rNSContext_.makeNSMappings(writer);
		if (assemblyIDs_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("","AssemblyIDs",writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAssemblyIDs())));
			writer.write("\"");
		}
		if (sectionList_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("","SectionList",writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSectionList())));
			writer.write("\"");
		}
		if (sheetNameFormat_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("","SheetNameFormat",writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameFormat())));
			writer.write("\"");
		}
		if (sheetNameTemplate_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("","SheetNameTemplate",writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameTemplate())));
			writer.write("\"");
		}
		if (innermostShingling_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("","InnermostShingling",writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getInnermostShingling()));
			writer.write("\"");
		}
		if (outermostShingling_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("","OutermostShingling",writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getOutermostShingling()));
			writer.write("\"");
		}
		if (binderySignatureName_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("","BinderySignatureName",writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getBinderySignatureName())));
			writer.write("\"");
		}
		if (stackDepth_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("","StackDepth",writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getStackDepth()));
			writer.write("\"");
		}
		if (numberInFold_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","NumberInFold",writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getNumberInFold()));
			writer.write("\"");
		}
		if (foldNumberInSection_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldNumberInSection",writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getFoldNumberInSection()));
			writer.write("\"");
		}
		if (foldNumberInDocument_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldNumberInDocument",writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getFoldNumberInDocument()));
			writer.write("\"");
		}
		if (marginBox_ != null) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","MarginBox",writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMarginBox())));
			writer.write("\"");
		}
		writer.write(">");
		for (int cnt = 0,loop = binderySignatureRef_.size();cnt < loop;cnt ++) {
			((BinderySignatureRef)binderySignatureRef_.get(cnt)).makeTextElement(writer);
		}
		for (int cnt = 0,loop = paramsSignature_.size();cnt < loop;cnt ++) {
			((ParamsSignature)paramsSignature_.get(cnt)).makeTextElement(writer);
		}
		for (int cnt = 0,loop = paramsSheet_.size();cnt < loop;cnt ++) {
			((ParamsSheet)paramsSheet_.get(cnt)).makeTextElement(writer);
		}
		for (int cnt = 0,loop = paramsBinderySignature_.size();cnt < loop;cnt ++) {
			((ParamsBinderySignature)paramsBinderySignature_.get(cnt)).makeTextElement(writer);
		}
		for (int cnt = 0,loop = stripMark_.size();cnt < loop;cnt ++) {
			((StripMark)stripMark_.get(cnt)).makeTextElement(writer);
		}
		for (int cnt = 0,loop = scrUISettingAccessory_.size();cnt < loop;cnt ++) {
			((ScrUISettingAccessory)scrUISettingAccessory_.get(cnt)).makeTextElement(writer);
		}
		for (int cnt = 0,loop = position_.size();cnt < loop;cnt ++) {
			((Position)position_.get(cnt)).makeTextElement(writer);
		}
		for (int cnt = 0,loop = scrPosition_.size();cnt < loop;cnt ++) {
			((ScrPosition)scrPosition_.get(cnt)).makeTextElement(writer);
		}
		for (int cnt = 0,loop = stripCellParams_.size();cnt < loop;cnt ++) {
			((StripCellParams)stripCellParams_.get(cnt)).makeTextElement(writer);
		}
		writer.write("</");
		URelaxer.makeQName(prefix,"StrippingParams",writer);
		writer.write(">");
		return;
	}

	/**
	 * PrintWriter version with the same output; PrintWriter does not throw IOException, so a write
	 * failure shows only through its checkError flag.
	 */
	public void makeTextElement(final PrintWriter printWriter) {
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		printWriter.print("<");
		URelaxer.makeQName(prefix,"StrippingParams",printWriter);
		rNSContext_.makeNSMappings(printWriter);
		if (assemblyIDs_ != null) {
			printWriter.print(" ");
			rNSContext_.makeQName("","AssemblyIDs",printWriter);
			printWriter.print("=\"");
			printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAssemblyIDs())));
			printWriter.print("\"");
		}
		if (sectionList_ != null) {
			printWriter.print(" ");
			rNSContext_.makeQName("","SectionList",printWriter);
			printWriter.print("=\"");
			printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSectionList())));
			printWriter.print("\"");
		}
		if (sheetNameFormat_ != null) {
			printWriter.print(" ");
			rNSContext_.makeQName("","SheetNameFormat",printWriter);
			printWriter.print("=\"");
			printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameFormat())));
			printWriter.print("\"");
		}
		if (sheetNameTemplate_ != null) {
			printWriter.print(" ");
			rNSContext_.makeQName("","SheetNameTemplate",printWriter);
			printWriter.print("=\"");
			printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSheetNameTemplate())));
			printWriter.print("\"");
		}
		if (innermostShingling_ != null) {
			printWriter.print(" ");
			rNSContext_.makeQName("","InnermostShingling",printWriter);
			printWriter.print("=\"");
			printWriter.print(URelaxer.getString(getInnermostShingling()));
			printWriter.print("\"");
		}
		if (outermostShingling_ != null) {
			printWriter.print(" ");
			rNSContext_.makeQName("","OutermostShingling",printWriter);
			printWriter.print("=\"");
			printWriter.print(URelaxer.getString(getOutermostShingling()));
			printWriter.print("\"");
		}
		if (binderySignatureName_ != null) {
			printWriter.print(" ");
			rNSContext_.makeQName("","BinderySignatureName",printWriter);
			printWriter.print("=\"");
			printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getBinderySignatureName())));
			printWriter.print("\"");
		}
		if (stackDepth_ != null) {
			printWriter.print(" ");
			rNSContext_.makeQName("","StackDepth",printWriter);
			printWriter.print("=\"");
			printWriter.print(URelaxer.getString(getStackDepth()));
			printWriter.print("\"");
		}
		if (numberInFold_ != null) {
			printWriter.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","NumberInFold",printWriter);
			printWriter.print("=\"");
			printWriter.print(URelaxer.getString(getNumberInFold()));
			printWriter.print("\"");
		}
		if (foldNumberInSection_ != null) {
			printWriter.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldNumberInSection",printWriter);
			printWriter.print("=\"");
			printWriter.print(URelaxer.getString(getFoldNumberInSection()));
			printWriter.print("\"");
		}
		if (foldNumberInDocument_ != null) {
			printWriter.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","FoldNumberInDocument",printWriter);
			printWriter.print("=\"");
			printWriter.print(URelaxer.getString(getFoldNumberInDocument()));
			printWriter.print("\"");
		}
		if (marginBox_ != null) {
			printWriter.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","MarginBox",printWriter);
			printWriter.print("=\"");
			printWriter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMarginBox())));
			printWriter.print("\"");
		}
		printWriter.print(">");
		for (int cnt = 0,loop = binderySignatureRef_.size();cnt < loop;cnt ++) {
			((BinderySignatureRef)binderySignatureRef_.get(cnt)).makeTextElement(printWriter);
		}
		for (int cnt = 0,loop = paramsSignature_.size();cnt < loop;cnt ++) {
			((ParamsSignature)paramsSignature_.get(cnt)).makeTextElement(printWriter);
		}
		for (int cnt = 0,loop = paramsSheet_.size();cnt < loop;cnt ++) {
			((ParamsSheet)paramsSheet_.get(cnt)).makeTextElement(printWriter);
		}
		for (int cnt = 0,loop = paramsBinderySignature_.size();cnt < loop;cnt ++) {
			((ParamsBinderySignature)paramsBinderySignature_.get(cnt)).makeTextElement(printWriter);
		}
		for (int cnt = 0,loop = stripMark_.size();cnt < loop;cnt ++) {
			((StripMark)stripMark_.get(cnt)).makeTextElement(printWriter);
		}
		for (int cnt = 0,loop = scrUISettingAccessory_.size();cnt < loop;cnt ++) {
			((ScrUISettingAccessory)scrUISettingAccessory_.get(cnt)).makeTextElement(printWriter);
		}
		for (int cnt = 0,loop = position_.size();cnt < loop;cnt ++) {
			((Position)position_.get(cnt)).makeTextElement(printWriter);
		}
		for (int cnt = 0,loop = scrPosition_.size();cnt < loop;cnt ++) {
			((ScrPosition)scrPosition_.get(cnt)).makeTextElement(printWriter);
		}
		for (int cnt = 0,loop = stripCellParams_.size();cnt < loop;cnt ++) {
			((StripCellParams)stripCellParams_.get(cnt)).makeTextElement(printWriter);
		}
		printWriter.print("</");
		URelaxer.makeQName(prefix,"StrippingParams",printWriter);
		printWriter.print(">");
		return;
	}

	/**
	 * All three makeTextAttribute overloads write nothing.
	 */
	public void makeTextAttribute(final StringBuffer stringBuffer) {
		return;
	}

	public void makeTextAttribute(final Writer writer)
			throws IOException {
		return;
	}

	public void makeTextAttribute(final PrintWriter printWriter) {
		return;
	}

	/**
	 * Passes the field, possibly null, to URelaxer.getString.
	 */
	public String getAssemblyIDsAsString() {
		return URelaxer.getString(getAssemblyIDs());
	}

	public String getSectionListAsString() {
		return URelaxer.getString(getSectionList());
	}

	public String getSheetNameFormatAsString() {
		return URelaxer.getString(getSheetNameFormat());
	}

	public String getSheetNameTemplateAsString() {
		return URelaxer.getString(getSheetNameTemplate());
	}

	/**
	 * For an absent value this converts NaN, not null, because it goes through the primitive
	 * getter.
	 */
	public String getInnermostShinglingAsString() {
		return URelaxer.getString(getInnermostShingling());
	}

	public String getOutermostShinglingAsString() {
		return URelaxer.getString(getOutermostShingling());
	}

	public String getBinderySignatureNameAsString() {
		return URelaxer.getString(getBinderySignatureName());
	}

	/**
	 * An absent StackDepth is converted as -1; the three extension-namespace integer getters below
	 * behave the same way.
	 */
	public String getStackDepthAsString() {
		return URelaxer.getString(getStackDepth());
	}

	public String getNumberInFoldAsString() {
		return URelaxer.getString(getNumberInFold());
	}

	public String getFoldNumberInSectionAsString() {
		return URelaxer.getString(getFoldNumberInSection());
	}

	public String getFoldNumberInDocumentAsString() {
		return URelaxer.getString(getFoldNumberInDocument());
	}

	public String getMarginBoxAsString() {
		return URelaxer.getString(getMarginBox());
	}

	/**
	 * The ByString setters for text attributes store the text unchanged.
	 */
	public void setAssemblyIDsByString(final String text) {
		setAssemblyIDs(text);
		return;
	}

	public void setSectionListByString(final String text) {
		setSectionList(text);
		return;
	}

	public void setSheetNameFormatByString(final String text) {
		setSheetNameFormat(text);
		return;
	}

	public void setSheetNameTemplateByString(final String text) {
		setSheetNameTemplate(text);
		return;
	}

	/**
	 * Double.parseDouble trims surrounding whitespace and accepts forms like 1e3 or NaN; null
	 * throws NullPointerException and malformed text throws NumberFormatException, leaving the old
	 * value in place.
	 */
	public void setInnermostShinglingByString(final String text) {
		setInnermostShingling(Double.parseDouble(text));
		return;
	}

	public void setOutermostShinglingByString(final String text) {
		setOutermostShingling(Double.parseDouble(text));
		return;
	}

	public void setBinderySignatureNameByString(final String text) {
		setBinderySignatureName(text);
		return;
	}

	/**
	 * Integer.parseInt does not trim, so text with a leading space throws NumberFormatException;
	 * +4 and -1 are accepted, and -1 then reads back from getStackDepth the same as an absent
	 * value.
	 */
	public void setStackDepthByString(final String text) {
		setStackDepth(Integer.parseInt(text));
		return;
	}

	/**
	 * Same parsing rules as setStackDepthByString.
	 */
	public void setNumberInFoldByString(final String text) {
		setNumberInFold(Integer.parseInt(text));
		return;
	}

	public void setFoldNumberInSectionByString(final String text) {
		setFoldNumberInSection(Integer.parseInt(text));
		return;
	}

	public void setFoldNumberInDocumentByString(final String text) {
		setFoldNumberInDocument(Integer.parseInt(text));
		return;
	}

	public void setMarginBoxByString(final String text) {
		setMarginBox(text);
		return;
	}

	/**
	 * Returns the markup from makeTextDocument; any Exception raised while building it falls back
	 * to Object.toString.
	 */
	public String toString() {
		try {
			return makeTextDocument();
		}
		catch (Exception exception) {
			return super.toString();
		}
	}

	/**
	 * Null until a container adds this object or rSetParentRNode is called.
	 */
	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(final IRNode parentRNode) {
		this.parentRNode_ = parentRNode;
		return;
	}

	/**
	 * Gathers all children in the same fixed type order used for output into a new array; null
	 * entries in the lists come through as null entries here.
	 */
	public IRNode[] rGetRNodes() {
		List rNodes = new ArrayList();
		rNodes.addAll(binderySignatureRef_);
		rNodes.addAll(paramsSignature_);
		rNodes.addAll(paramsSheet_);
		rNodes.addAll(paramsBinderySignature_);
		rNodes.addAll(stripMark_);
		rNodes.addAll(scrUISettingAccessory_);
		rNodes.addAll(position_);
		rNodes.addAll(scrPosition_);
		rNodes.addAll(stripCellParams_);
		return (IRNode[])rNodes.toArray(new IRNode[rNodes.size()]);
	}

	/**
	 * Checks that element is a StrippingParams element in the JDF 1.1 namespace carrying
	 * BinderySignatureName, then runs the same child interleave as init over a private stack. It
	 * answers true only when nothing is left on that stack afterwards.
	 */
	public static boolean isMatch(final Element element) {
		if (! URelaxer2.isTargetElement(element,"http://www.CIP4.org/JDFSchema_1_1","StrippingParams")) {
			return false;
		}
		// A new stack over the element, so checking consumes nothing from any stack the caller
		// holds.
		RStack rStack = new RStack(element);
		boolean match;
		match = false;
		// BinderySignatureName is the only attribute tested here; the other eleven may be present
		// or absent.
		match = URelaxer.hasAttributeHungry(rStack,"BinderySignatureName");
		if (! match) {
			return false;
		}
		match = false;
		RInterleave rInterleave = new RInterleave(rStack);
		rInterleave.addElementSlot(BinderySignatureRef.class,"*");
		rInterleave.addElementSlot(ParamsSignature.class,"*");
		rInterleave.addElementSlot(ParamsSheet.class,"*");
		rInterleave.addElementSlot(ParamsBinderySignature.class,"*");
		rInterleave.addElementSlot(StripMark.class,"*");
		rInterleave.addElementSlot(ScrUISettingAccessory.class,"*");
		rInterleave.addElementSlot(Position.class,"*");
		rInterleave.addElementSlot(ScrPosition.class,"*");
		rInterleave.addElementSlot(StripCellParams.class,"*");
		match = rInterleave.isMatch();
		// Content the interleave left unconsumed, as reported by isEmptyElement, makes the element
		// fail.
		if (! rStack.isEmptyElement()) {
			return false;
		}
		return true;
	}

	/**
	 * Looks at the next element without consuming it; when the stack has no element, peekElement
	 * gives null and the answer is false.
	 */
	public static boolean isMatch(final RStack rStack) {
		Element element = rStack.peekElement();
		if (element == null) {
			return false;
		}
		return isMatch(element);
	}

	/**
	 * Like isMatch(RStack), but pops the element when it matches, so the caller moves on to the
	 * next sibling; on no match the stack is left unchanged.
	 */
	public static boolean isMatchHungry(final RStack rStack) {
		Element element = rStack.peekElement();
		if (element == null) {
			return false;
		}
		if (isMatch(element)) {
			rStack.popElement();
			return true;
		}
		return false;
	}
}
