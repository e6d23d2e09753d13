/*
 * Maps a Section element in the schema namespace to a Java object and back. Input from a file,
 * URL, stream, reader or DOM is parsed into a Document and funnelled through setup into init. init
 * reads the ID, SectionName and SectionIndex attributes and uses an RInterleave over six child
 * slots to fill assemblyRef_, strippingParams_ and four child lists. makeElement builds DOM nodes,
 * and three makeTextElement overloads write the same markup as text, each emitting children in one
 * fixed order. Setters make this object the parent of each non-null child, and rNSContext_
 * supplies the namespace prefixes for parsing and for every output path.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.File;
import java.io.PrintWriter;
import java.io.Writer;
import java.net.URL;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Each instance is one node in a tree of generated element classes; clone returns a deep copy
 * built by the copy constructor, so the copy shares no child objects with the source.
 */
public class ScrSection implements
		 java.io.Serializable, java.lang.Cloneable,  IRNSContainer , IRNode {
	/**
	 * ID and SectionName start as empty strings rather than null, so every output method writes
	 * both attributes; sectionIndex_ stays 0, and that value is written too.
	 */
	public ScrSection() {
		ID_ = "";
		sectionName_ = "";
	}
	
	/**
	 * Deep copy: every child is cloned by setup(ScrSection) rather than shared.
	 */
	public ScrSection(ScrSection src) {
		setup(src);
	}
	
	/**
	 * Takes the next element off the caller's stack, so that stack moves past this Section.
	 */
	public ScrSection(RStack rstack) {
		setup(rstack);
	}
	
	/**
	 * Reads from the root element of the document.
	 */
	public ScrSection(Document doc) {
		setup(doc.getDocumentElement());
	}
	
	public ScrSection(Element elem) {
		setup(elem);
	}
	
	/**
	 * Parsing happens in the constructor, so I/O, SAX and parser-configuration failures reach the
	 * caller before any object is returned.
	 */
	public ScrSection(File f)
		throws java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		setup(f);
	}
	
	public ScrSection(String filename)
		throws java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		setup(filename);
	}
	
	public ScrSection(URL url)
		throws java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		setup(url);
	}
	
	public ScrSection(java.io.InputStream is)
		throws java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		setup(is);
	}
	
	public ScrSection(org.xml.sax.InputSource is)
		throws java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		setup(is);
	}
	
	public ScrSection(java.io.Reader r)
		throws java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		setup(r);
	}
	
	/**
	 * Scalars are copied as they are, while children are cloned and then attached through the set
	 * and add methods, which point each clone's parent at this object rather than at src.
	 */
	public void setup(ScrSection src) {
		setID(src.getID());
		setSectionName(src.getSectionName());
		setSectionIndex(src.getSectionIndex());
		if (src.assemblyRef_ != null) {
			setAssemblyRef((AssemblyRef)src.getAssemblyRef().clone());
		}
		// Each list is cleared before copying, so calling setup on an object that already holds
		// children replaces them instead of appending.
		binderySignature_.clear();
		{
			int _size = src.binderySignature_.size();
			for (int _I = 0; _I < _size; _I ++) {
				addBinderySignature((BinderySignature)src.getBinderySignature(_I).clone());
			}
		}
		if (src.strippingParams_ != null) {
			setStrippingParams((StrippingParams)src.getStrippingParams().clone());
		}
		device_.clear();
		{
			int _size = src.device_.size();
			for (int _I = 0; _I < _size; _I ++) {
				addDevice((Device)src.getDevice(_I).clone());
			}
		}
		media_.clear();
		{
			int _size = src.media_.size();
			for (int _I = 0; _I < _size; _I ++) {
				addMedia((Media)src.getMedia(_I).clone());
			}
		}
		runList_.clear();
		{
			int _size = src.runList_.size();
			for (int _I = 0; _I < _size; _I ++) {
				addRunList((RunList)src.getRunList(_I).clone());
			}
		}
	}
	
	public void setup(Document doc) {
		setup(doc.getDocumentElement());
	}
	
	public void setup(Element elem) {
		init(elem);
	}
	
	/**
	 * popElement consumes the element, unlike isMatch(RStack), which only peeks.
	 */
	public void setup(RStack rstack) {
		Element elem = rstack.popElement();
		init(elem);
	}
	
	/**
	 * A fresh RStack over elem walks this element's own attributes and children, and declaring
	 * elem's namespaces in rNSContext_ lets later output reuse the prefixes found in the input.
	 */
	private void init(Element elem) {
		RStack rstack = new RStack(elem);
		rNSContext_.declareNamespace(elem);
		// ID is read without a namespace, while SectionName and SectionIndex are read as
		// attributes qualified by the schema namespace.
		ID_ = URelaxer.getAttributePropertyAsString(
			elem, "ID");
		sectionName_ = URelaxer2.getAttributePropertyAsString(
			elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionName");
		sectionIndex_ = URelaxer2.getAttributePropertyAsInt(
			elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIndex");
		// An interleave accepts the children in any order; "?" allows zero or one element of that
		// class and "*" allows any number.
		RInterleave rinterleave = new RInterleave(rstack);
		rinterleave.addElementSlot(AssemblyRef.class, "?");
		rinterleave.addElementSlot(BinderySignature.class, "*");
		rinterleave.addElementSlot(StrippingParams.class, "?");
		rinterleave.addElementSlot(Device.class, "*");
		rinterleave.addElementSlot(Media.class, "*");
		rinterleave.addElementSlot(RunList.class, "*");
		// When the children do not match, none of the child fields or lists is changed by this
		// call.
		if (rinterleave.isMatch()) {
			setAssemblyRef((AssemblyRef)
				rinterleave.getProperty(AssemblyRef.class));
			setBinderySignature(
				(BinderySignature[])rinterleave.getPropertyList(BinderySignature.class));
			setStrippingParams((StrippingParams)
				rinterleave.getProperty(StrippingParams.class));
			setDevice(
				(Device[])rinterleave.getPropertyList(Device.class));
			setMedia(
				(Media[])rinterleave.getPropertyList(Media.class));
			setRunList(
				(RunList[])rinterleave.getPropertyList(RunList.class));
		}
	}
	
	public Object clone() {
		return new ScrSection(this);
	}
	
	/**
	 * node may be a Document, giving the Section as root, or any node inside a document, because
	 * the new element is created through the owner document.
	 */
	public void makeElement(Node node) {
		Document doc;
		if (node instanceof Document) {
			doc = (Document)node;
		} else {
			doc = node.getOwnerDocument();
		}
		Element elem = doc.createElementNS(
			"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Section");
		// Namespace declarations from rNSContext_ go on the new element before attributes are set,
		// so the qualified attributes below can use its prefixes.
		rNSContext_.setupNamespace(elem);
		// Null ID or SectionName means the attribute is left out, whereas the int SectionIndex is
		// always written, as 0 if it was never set.
		if (ID_ != null) {
			URelaxer.setAttributePropertyByString(elem, "ID", ID_);
		}
		if (sectionName_ != null) {
			URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionName", sectionName_, rNSContext_);
		}
		URelaxer2.setAttributePropertyByInt(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIndex", sectionIndex_, rNSContext_);
		// Children are appended in a fixed order: AssemblyRef, BinderySignatures, StrippingParams,
		// Devices, Media, RunLists. Input read in another interleaved order comes back out in this
		// order after a round trip.
		if (assemblyRef_ != null) {
			assemblyRef_.makeElement(elem);
		}
		{
			int _size = binderySignature_.size();
			for (int _I = 0; _I < _size; _I ++) {
				BinderySignature _v =
					(BinderySignature)binderySignature_.get(_I);
				_v.makeElement(elem);
			}
		}
		if (strippingParams_ != null) {
			strippingParams_.makeElement(elem);
		}
		{
			int _size = device_.size();
			for (int _I = 0; _I < _size; _I ++) {
				Device _v =
					(Device)device_.get(_I);
				_v.makeElement(elem);
			}
		}
		{
			int _size = media_.size();
			for (int _I = 0; _I < _size; _I ++) {
				Media _v =
					(Media)media_.get(_I);
				_v.makeElement(elem);
			}
		}
		{
			int _size = runList_.size();
			for (int _I = 0; _I < _size; _I ++) {
				RunList _v =
					(RunList)runList_.get(_I);
				_v.makeElement(elem);
			}
		}
		// The element is attached to node only after its attributes and all children are filled
		// in.
		node.appendChild(elem);
	}
	
	public void setup(File f)
		throws java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		// Converts the file to a URL and parses through setup(URL).
		setup(f.toURL());
	}
	
	public void setup(String filename)
		throws java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		// Each of these overloads parses its source into a DOM with UJAXP and then goes through
		// setup(Document) to init.
		setup(UJAXP.getDocument(filename, 2));
	}
	
	public void setup(URL url)
		throws java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		setup(UJAXP.getDocument(url, 2));
	}
	
	public void setup(java.io.InputStream is)
		throws java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		setup(UJAXP.getDocument(is, 2));
	}
	
	public void setup(org.xml.sax.InputSource is)
		throws java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		setup(UJAXP.getDocument(is, 2));
	}
	
	public void setup(java.io.Reader r)
		throws java.io.IOException,
		org.xml.sax.SAXException,
		javax.xml.parsers.ParserConfigurationException {
		setup(UJAXP.getDocument(r, 2));
	}
	
	/**
	 * makeElement appends the Section to the new, empty document, so it becomes the root element.
	 */
	public Document makeDocument()
		throws javax.xml.parsers.ParserConfigurationException {
		Document doc = UJAXP.makeDocument();
		makeElement(doc);
		return doc;
	}
	
	/**
	 * The context is bound to this node with the schema URI. Replacing it through rSetRNSContext
	 * changes the prefixes and xmlns mappings used by all later output.
	 */
	private RNSContext rNSContext_ =
		new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}
	public final void rSetRNSContext(RNSContext rNSContext) {
		rNSContext_ = rNSContext;
	}
	
	private String ID_;
	public final String getID() {return ID_;}
	public final void setID(String v) {ID_ = v;}
	
	private String sectionName_;
	public final String getSectionName() {return sectionName_;}
	public final void setSectionName(String v) {sectionName_ = v;}
	
	/**
	 * Plain int with default 0; it has no unset state, which is why every output path writes it.
	 */
	private int sectionIndex_;
	public final int getSectionIndex() {return sectionIndex_;}
	public final void setSectionIndex(int v) {sectionIndex_ = v;}
	
	private AssemblyRef assemblyRef_;
	public final AssemblyRef getAssemblyRef() {return assemblyRef_;}
	/**
	 * Attaches a non-null child to this node; null clears the field. The child that was replaced
	 * keeps its old parent link.
	 */
	public final void setAssemblyRef(AssemblyRef v) {
		assemblyRef_ = v;
		if (v != null) {v.rSetParentRNode(this);}
	}
	
	/**
	 * Raw list of BinderySignature entries in insertion order. The getters cast on read, and null
	 * entries are accepted by the add and set methods.
	 */
	private java.util.List binderySignature_ =
		new java.util.ArrayList();
	/**
	 * Returns a new array that is a snapshot of the list, so changing the array does not change
	 * this node.
	 */
	public final BinderySignature[] getBinderySignature() {
		BinderySignature[] _list =
			new BinderySignature[binderySignature_.size()];
		return (BinderySignature[])binderySignature_.toArray(_list);
	}
	/**
	 * Replaces the whole list. pa must not be null, and its entries must not be null either, since
	 * the second loop calls rSetParentRNode on each one.
	 */
	public final void setBinderySignature(BinderySignature[] pa) {
		binderySignature_.clear();
		for (int _I = 0; _I < pa.length; _I ++) {
			addBinderySignature(pa[_I]);
		}
		for (int _I = 0; _I < pa.length; _I ++) {
			pa[_I].rSetParentRNode(this);
		}
	}
	/**
	 * Leaves exactly one entry in the list; a null p gives a one-element list holding null, not an
	 * empty list.
	 */
	public final void setBinderySignature(BinderySignature p) {
		binderySignature_.clear();
		addBinderySignature(p);
		if (p != null) {p.rSetParentRNode(this);}
	}
	public final void addBinderySignature(BinderySignature p) {
		binderySignature_.add(p);
		if (p != null) {p.rSetParentRNode(this);}
	}
	public final void addBinderySignature(BinderySignature[] pa) {
		for (int _I = 0; _I < pa.length; _I ++) {
			addBinderySignature(pa[_I]);
		}
		for (int _I = 0; _I < pa.length; _I ++) {
			pa[_I].rSetParentRNode(this);
		}
	}
	public final int sizeBinderySignature() {
		return binderySignature_.size();
	}
	public final BinderySignature getBinderySignature(int I) {
		return (BinderySignature)binderySignature_.get(I);
	}
	/**
	 * Index rules are those of ArrayList: set needs 0 <= I < size, while add(I, p) also allows I
	 * == size to append. A list of 2 accepts add(2, p) but not set(2, p).
	 */
	public final void setBinderySignature(int I, BinderySignature p) {
		binderySignature_.set(I, p);
		if (p != null) {p.rSetParentRNode(this);}
	}
	public final void addBinderySignature(int I, BinderySignature p) {
		binderySignature_.add(I, p);
		if (p != null) {p.rSetParentRNode(this);}
	}
	/**
	 * Removing by index or by equal object detaches the child from the list only; the removed
	 * child keeps its parent link to this node.
	 */
	public final void removeBinderySignature(int I) {
		binderySignature_.remove(I);
	}
	public final void removeBinderySignature(BinderySignature p) {
		binderySignature_.remove(p);
	}
	public final void clearBinderySignature() {
		binderySignature_.clear();
	}
	
	private StrippingParams strippingParams_;
	public final StrippingParams getStrippingParams() {return strippingParams_;}
	public final void setStrippingParams(StrippingParams v) {
		strippingParams_ = v;
		if (v != null) {v.rSetParentRNode(this);}
	}
	
	/**
	 * Device entries follow the same rules as binderySignature_: raw list, snapshot getter, parent
	 * set on add or set, and non-null entries required by the array setters.
	 */
	private java.util.List device_ =
		new java.util.ArrayList();
	public final Device[] getDevice() {
		Device[] _list =
			new Device[device_.size()];
		return (Device[])device_.toArray(_list);
	}
	public final void setDevice(Device[] pa) {
		device_.clear();
		for (int _I = 0; _I < pa.length; _I ++) {
			addDevice(pa[_I]);
		}
		for (int _I = 0; _I < pa.length; _I ++) {
			pa[_I].rSetParentRNode(this);
		}
	}
	public final void setDevice(Device p) {
		device_.clear();
		addDevice(p);
		if (p != null) {p.rSetParentRNode(this);}
	}
	public final void addDevice(Device p) {
		device_.add(p);
		if (p != null) {p.rSetParentRNode(this);}
	}
	public final void addDevice(Device[] pa) {
		for (int _I = 0; _I < pa.length; _I ++) {
			addDevice(pa[_I]);
		}
		for (int _I = 0; _I < pa.length; _I ++) {
			pa[_I].rSetParentRNode(this);
		}
	}
	public final int sizeDevice() {
		return device_.size();
	}
	public final Device getDevice(int I) {
		return (Device)device_.get(I);
	}
	public final void setDevice(int I, Device p) {
		device_.set(I, p);
		if (p != null) {p.rSetParentRNode(this);}
	}
	public final void addDevice(int I, Device p) {
		device_.add(I, p);
		if (p != null) {p.rSetParentRNode(this);}
	}
	public final void removeDevice(int I) {
		device_.remove(I);
	}
	public final void removeDevice(Device p) {
		device_.remove(p);
	}
	public final void clearDevice() {
		device_.clear();
	}
	
	/**
	 * Media entries follow the same list, parent and null rules as binderySignature_.
	 */
	private java.util.List media_ =
		new java.util.ArrayList();
	public final Media[] getMedia() {
		Media[] _list =
			new Media[media_.size()];
		return (Media[])media_.toArray(_list);
	}
	public final void setMedia(Media[] pa) {
		media_.clear();
		for (int _I = 0; _I < pa.length; _I ++) {
			addMedia(pa[_I]);
		}
		for (int _I = 0; _I < pa.length; _I ++) {
			pa[_I].rSetParentRNode(this);
		}
	}
	public final void setMedia(Media p) {
		media_.clear();
		addMedia(p);
		if (p != null) {p.rSetParentRNode(this);}
	}
	public final void addMedia(Media p) {
		media_.add(p);
		if (p != null) {p.rSetParentRNode(this);}
	}
	public final void addMedia(Media[] pa) {
		for (int _I = 0; _I < pa.length; _I ++) {
			addMedia(pa[_I]);
		}
		for (int _I = 0; _I < pa.length; _I ++) {
			pa[_I].rSetParentRNode(this);
		}
	}
	public final int sizeMedia() {
		return media_.size();
	}
	public final Media getMedia(int I) {
		return (Media)media_.get(I);
	}
	public final void setMedia(int I, Media p) {
		media_.set(I, p);
		if (p != null) {p.rSetParentRNode(this);}
	}
	public final void addMedia(int I, Media p) {
		media_.add(I, p);
		if (p != null) {p.rSetParentRNode(this);}
	}
	public final void removeMedia(int I) {
		media_.remove(I);
	}
	public final void removeMedia(Media p) {
		media_.remove(p);
	}
	public final void clearMedia() {
		media_.clear();
	}
	
	/**
	 * RunList entries follow the same list, parent and null rules as binderySignature_.
	 */
	private java.util.List runList_ =
		new java.util.ArrayList();
	public final RunList[] getRunList() {
		RunList[] _list =
			new RunList[runList_.size()];
		return (RunList[])runList_.toArray(_list);
	}
	public final void setRunList(RunList[] pa) {
		runList_.clear();
		for (int _I = 0; _I < pa.length; _I ++) {
			addRunList(pa[_I]);
		}
		for (int _I = 0; _I < pa.length; _I ++) {
			pa[_I].rSetParentRNode(this);
		}
	}
	public final void setRunList(RunList p) {
		runList_.clear();
		addRunList(p);
		if (p != null) {p.rSetParentRNode(this);}
	}
	public final void addRunList(RunList p) {
		runList_.add(p);
		if (p != null) {p.rSetParentRNode(this);}
	}
	public final void addRunList(RunList[] pa) {
		for (int _I = 0; _I < pa.length; _I ++) {
			addRunList(pa[_I]);
		}
		for (int _I = 0; _I < pa.length; _I ++) {
			pa[_I].rSetParentRNode(this);
		}
	}
	public final int sizeRunList() {
		return runList_.size();
	}
	public final RunList getRunList(int I) {
		return (RunList)runList_.get(I);
	}
	public final void setRunList(int I, RunList p) {
		runList_.set(I, p);
		if (p != null) {p.rSetParentRNode(this);}
	}
	public final void addRunList(int I, RunList p) {
		runList_.add(I, p);
		if (p != null) {p.rSetParentRNode(this);}
	}
	public final void removeRunList(int I) {
		runList_.remove(I);
	}
	public final void removeRunList(RunList p) {
		runList_.remove(p);
	}
	public final void clearRunList() {
		runList_.clear();
	}
	
	/**
	 * Returns the element markup only, with no XML declaration in front.
	 */
	public String makeTextDocument() {
		StringBuffer sb = new StringBuffer();
		makeTextElement(sb);
		return new String(sb);
	}
	/**
	 * The prefix is looked up once, so the start and end tags are sure to carry the same qualified
	 * name. Example: ID "S1", null SectionName, index 3 and no children give a start tag with
	 * ID="S1" and the qualified SectionIndex="3", then an explicit end tag, because the element is
	 * never self-closed.
	 */
	public void makeTextElement(StringBuffer sb) {
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		sb.append("<");
		URelaxer.makeQName(prefix, "Section", sb);
		rNSContext_.makeNSMappings(sb);
		if (ID_ != null) {
			sb.append(" ");
			// An empty namespace URI keeps ID unprefixed, as it was read in init.
			rNSContext_.makeQName("", "ID", sb);
			sb.append("=\"");
			// String attribute values pass through escapeAttrQuot because they sit inside double
			// quotes; the numeric SectionIndex is written without escaping.
			sb.append(URelaxer.escapeAttrQuot(
				URelaxer.getString(getID())));
			sb.append("\"");
		}
		if (sectionName_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionName", sb);
			sb.append("=\"");
			sb.append(URelaxer.escapeAttrQuot(
				URelaxer.getString(getSectionName())));
			sb.append("\"");
		}
		sb.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIndex", sb);
		sb.append("=\"");
		sb.append(URelaxer.getString(getSectionIndex()));
		sb.append("\"");
		sb.append(">");
		// Child order is the same as in makeElement, so DOM output and text output agree.
		if (assemblyRef_ != null) {assemblyRef_.makeTextElement(sb);}
		{
			int _size = binderySignature_.size();
			for (int _I = 0; _I < _size; _I ++) {
				BinderySignature _v = (BinderySignature)binderySignature_.get(_I);
				_v.makeTextElement(sb);
			}
		}
		if (strippingParams_ != null) {strippingParams_.makeTextElement(sb);}
		{
			int _size = device_.size();
			for (int _I = 0; _I < _size; _I ++) {
				Device _v = (Device)device_.get(_I);
				_v.makeTextElement(sb);
			}
		}
		{
			int _size = media_.size();
			for (int _I = 0; _I < _size; _I ++) {
				Media _v = (Media)media_.get(_I);
				_v.makeTextElement(sb);
			}
		}
		{
			int _size = runList_.size();
			for (int _I = 0; _I < _size; _I ++) {
				RunList _v = (RunList)runList_.get(_I);
				_v.makeTextElement(sb);
			}
		}
		sb.append("</");
		URelaxer.makeQName(prefix, "Section", sb);
		sb.append(">");
	}
	public void makeTextAttribute(StringBuffer sb) {
	}
	
	/**
	 * Gives the same output as the StringBuffer version. An IOException from the writer propagates
	 * midway, which can leave a partial tag already written.
	 */
	public void makeTextElement(Writer sb)
		throws java.io.IOException {
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		sb.write("<");
		URelaxer.makeQName(prefix, "Section", sb);
		rNSContext_.makeNSMappings(sb);
		if (ID_ != null) {
			sb.write(" ");
			rNSContext_.makeQName("", "ID", sb);
			sb.write("=\"");
			sb.write(URelaxer.escapeAttrQuot(
				URelaxer.getString(getID())));
			sb.write("\"");
		}
		if (sectionName_ != null) {
			sb.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionName", sb);
			sb.write("=\"");
			sb.write(URelaxer.escapeAttrQuot(
				URelaxer.getString(getSectionName())));
			sb.write("\"");
		}
		sb.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIndex", sb);
		sb.write("=\"");
		sb.write(URelaxer.getString(getSectionIndex()));
		sb.write("\"");
		sb.write(">");
		if (assemblyRef_ != null) {assemblyRef_.makeTextElement(sb);}
		{
			int _size = binderySignature_.size();
			for (int _I = 0; _I < _size; _I ++) {
				BinderySignature _v = (BinderySignature)binderySignature_.get(_I);
				_v.makeTextElement(sb);
			}
		}
		if (strippingParams_ != null) {strippingParams_.makeTextElement(sb);}
		{
			int _size = device_.size();
			for (int _I = 0; _I < _size; _I ++) {
				Device _v = (Device)device_.get(_I);
				_v.makeTextElement(sb);
			}
		}
		{
			int _size = media_.size();
			for (int _I = 0; _I < _size; _I ++) {
				Media _v = (Media)media_.get(_I);
				_v.makeTextElement(sb);
			}
		}
		{
			int _size = runList_.size();
			for (int _I = 0; _I < _size; _I ++) {
				RunList _v = (RunList)runList_.get(_I);
				_v.makeTextElement(sb);
			}
		}
		sb.write("</");
		URelaxer.makeQName(prefix, "Section", sb);
		sb.write(">");
	}
	public void makeTextAttribute(Writer sb)
		throws java.io.IOException {
	}
	
	/**
	 * PrintWriter does not throw IOException, so write errors surface only through the writer's
	 * checkError.
	 */
	public void makeTextElement(PrintWriter sb) {
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		sb.print("<");
		URelaxer.makeQName(prefix, "Section", sb);
		rNSContext_.makeNSMappings(sb);
		if (ID_ != null) {
			sb.print(" ");
			rNSContext_.makeQName("", "ID", sb);
			sb.print("=\"");
			sb.print(URelaxer.escapeAttrQuot(
				URelaxer.getString(getID())));
			sb.print("\"");
		}
		if (sectionName_ != null) {
			sb.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionName", sb);
			sb.print("=\"");
			sb.print(URelaxer.escapeAttrQuot(
				URelaxer.getString(getSectionName())));
			sb.print("\"");
		}
		sb.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIndex", sb);
		sb.print("=\"");
		sb.print(URelaxer.getString(getSectionIndex()));
		sb.print("\"");
		sb.print(">");
		if (assemblyRef_ != null) {assemblyRef_.makeTextElement(sb);}
		{
			int _size = binderySignature_.size();
			for (int _I = 0; _I < _size; _I ++) {
				BinderySignature _v = (BinderySignature)binderySignature_.get(_I);
				_v.makeTextElement(sb);
			}
		}
		if (strippingParams_ != null) {strippingParams_.makeTextElement(sb);}
		{
			int _size = device_.size();
			for (int _I = 0; _I < _size; _I ++) {
				Device _v = (Device)device_.get(_I);
				_v.makeTextElement(sb);
			}
		}
		{
			int _size = media_.size();
			for (int _I = 0; _I < _size; _I ++) {
				Media _v = (Media)media_.get(_I);
				_v.makeTextElement(sb);
			}
		}
		{
			int _size = runList_.size();
			for (int _I = 0; _I < _size; _I ++) {
				RunList _v = (RunList)runList_.get(_I);
				_v.makeTextElement(sb);
			}
		}
		sb.print("</");
		URelaxer.makeQName(prefix, "Section", sb);
		sb.print(">");
	}
	public void makeTextAttribute(PrintWriter sb) {
	}
	
	/**
	 * These string views route through URelaxer.getString, the conversion the text output uses for
	 * attribute values.
	 */
	public String getIDAsString() {
		return URelaxer.getString(getID());
	}
	
	public String getSectionNameAsString() {
		return URelaxer.getString(getSectionName());
	}
	
	public String getSectionIndexAsString() {
		return URelaxer.getString(getSectionIndex());
	}
	
	public void setIDByString(String v) {
		setID(v);
	}
	
	public void setSectionNameByString(String v) {
		setSectionName(v);
	}
	
	/**
	 * Integer.parseInt accepts only an optionally signed decimal: "12" sets 12, while " 12", "1.0"
	 * or null throw NumberFormatException and leave the index unchanged.
	 */
	public void setSectionIndexByString(String v) {
		setSectionIndex(Integer.parseInt(v));
	}
	/**
	 * Any exception from building the markup is swallowed, and Object's default class-and-hash
	 * form is returned instead.
	 */
	public String toString() {
		try {
			return makeTextDocument();
		} catch (Exception e) {
		}
		return super.toString();
	}
	
	/**
	 * Set by the container that owns this node, through its setters, when this section is attached
	 * to it.
	 */
	private IRNode parentRNode_;
	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}
	public final void rSetParentRNode(IRNode node) {
		parentRNode_ = node;
	}
	/**
	 * Lists the children in the same order as the output methods use; null single-valued children
	 * are skipped, while list entries are copied as they stand.
	 */
	public IRNode [] rGetRNodes() {
		java.util.List _l = new java.util.ArrayList();
		if (assemblyRef_ != null) {_l.add(assemblyRef_);}
		_l.addAll(binderySignature_);
		if (strippingParams_ != null) {_l.add(strippingParams_);}
		_l.addAll(device_);
		_l.addAll(media_);
		_l.addAll(runList_);
		return (IRNode[])_l.toArray(new IRNode[_l.size()+0]);
	}
	
	/**
	 * Checks that elem is a Section in the schema namespace, then consumes attributes from a stack
	 * built over elem; each of ID, SectionName and SectionIndex must be present, or the answer is
	 * false.
	 */
	public static boolean isMatch(Element elem) {
		if (!URelaxer2.isTargetElement(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Section")) {
			return false;
		}
		RStack rstack = new RStack(elem);
	{
	if (!URelaxer.hasAttributeHungry(rstack, "ID")) {
		return false;
	}
	}
	{
	if (!URelaxer2.hasAttributeHungry(rstack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionName")) {
		return false;
	}
	}
	{
	if (!URelaxer2.hasAttributeHungry(rstack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SectionIndex")) {
		return false;
	}
	}
	{
	// The interleave is run for the children it consumes from rstack; whether the element matches
	// is decided by the isEmptyElement check that follows.
	RInterleave rinterleave = new RInterleave(rstack);
	rinterleave.addElementSlot(AssemblyRef.class, "?");
	rinterleave.addElementSlot(BinderySignature.class, "*");
	rinterleave.addElementSlot(StrippingParams.class, "?");
	rinterleave.addElementSlot(Device.class, "*");
	rinterleave.addElementSlot(Media.class, "*");
	rinterleave.addElementSlot(RunList.class, "*");
	if (rinterleave.isMatch()) {
	}
	}
		if (!rstack.isEmptyElement()) {
			return false;
		}
		return true;
	}
	
	/**
	 * Only peeks at the element, so the stack is unchanged whatever the result; an empty stack
	 * gives false.
	 */
	public static boolean isMatch(RStack rstack) {
		Element elem = rstack.peekElement();
		if (elem == null) {
			return false;
		}
		return isMatch(elem);
	}
	
	/**
	 * Pops only on a match, so a caller can test several candidate classes against the same stack
	 * in turn, and the element is consumed only by the one that accepts it.
	 */
	public static boolean isMatchHungry(RStack rstack) {
		Element elem = rstack.peekElement();
		if (elem == null) {
			return false;
		}
		if (isMatch(elem)) {
			rstack.popElement();
			return true;
		}
		return false;
	}
	
}
