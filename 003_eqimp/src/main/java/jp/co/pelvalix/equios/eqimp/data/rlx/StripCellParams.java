/*
 * Holds the attributes and ScrCellParams children of one StripCellParams XML element and converts
 * them between a DOM tree, parsed XML sources and XML text. Every parsing constructor and setup
 * overload ends in init, which reads each attribute into a nullable field and builds the children
 * from an RStack. makeElement writes the same content back into a DOM node, and the three
 * makeTextElement overloads write it as text. A null field means the attribute was absent, and
 * every writer skips null fields, so absent attributes stay absent on output. The shared
 * RNSContext supplies namespace declarations and prefixes to both kinds of writer, and each
 * non-null child added through the add and set methods is linked back to this object as its parent
 * node.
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
 * Implementing IRNode and IRNSContainer lets a tree of these objects be walked through rGetRNodes
 * and rGetParentRNode. Each instance carries its own RNSContext for prefix lookup.
 */
public class StripCellParams
implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * Namespace context bound to this object and to the element namespace. init declares the
	 * namespaces found on a parsed element into it, and makeElement and every makeTextElement
	 * overload read prefixes and declarations back from it. setup(StripCellParams) never replaces
	 * it, so a copy keeps the context it was constructed with rather than sharing the source's.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");
	/**
	 * Every attribute is held as an object rather than a primitive so that null can mean the
	 * attribute is absent. The writers test these fields directly, not the getters, when they
	 * decide what to emit.
	 */
	private String standardPageSize_;
	private String trimSize_;
	private Double bleedHead_;
	private Double bleedFoot_;
	private Double bleedSpine_;
	private Double bleedFace_;
	private Double trimHead_;
	private Double trimFoot_;
	private Double spine_;
	private Double trimFace_;
	private Double frontOverfold_;
	private Double backOverfold_;
	private Double millingDepth_;
	private Double cutWidthHead_;
	private Double cutWidthFoot_;
	private String creep_;
	/**
	 * Two attributes share the local name Sides. sides1_ holds the unqualified one and sides2_
	 * holds the one in the extension namespace. Each is read and written under its own namespace,
	 * so both can appear on the same element without overwriting each other.
	 */
	private String sides1_;
	private String sides2_;
	private String mask_;
	private Double maskBleed_;
	private String maskSeparation_;
	private String nombrePrefix_;
	private Boolean setGlueMargin_;
	private Double glueWidth_;
	private String glueSide_;
	/**
	 * Children in document order, stored as a raw List and cast to ScrCellParams on read. The add
	 * and set methods store whatever they are given but link only non-null entries to this parent.
	 * Every writer emits the children in list order, after all attributes.
	 */
	private List scrCellParams_ = new ArrayList();


	/**
	 * Changed only through rSetParentRNode. Parsing and copying through setup(StripCellParams)
	 * both leave it as it was.
	 */
	private IRNode parentRNode_;


	/**
	 * Leaves every attribute null and the child list empty, so output from a fresh object carries
	 * no attributes taken from fields and no children.
	 */
	public StripCellParams(){
	}


	/**
	 * Copies through setup(StripCellParams). clone() relies on this constructor.
	 */
	public StripCellParams(StripCellParams obj){
		setup(obj);
	}
	/**
	 * setup(RStack) pops the element, so building from a stack advances the caller's stack by one
	 * entry.
	 */
	public StripCellParams(RStack stack){
		setup(stack);
	}
	/**
	 * Only the root element of the document is read.
	 */
	public StripCellParams(Document document){
		setup(document.getDocumentElement());
	}
	public StripCellParams(Element element){
		setup(element);
	}
	/**
	 * Each parsing constructor from here on delegates to the setup overload for the same source
	 * type. That overload parses the source into a Document and reads its root element, and any
	 * parser or I/O exception reaches the caller unchanged.
	 */
	public StripCellParams(File file)
	throws IOException, SAXException, ParserConfigurationException {
		setup(file);
	}
	public StripCellParams(String uri)
	throws IOException, SAXException, ParserConfigurationException {
		setup(uri);
	}
	public StripCellParams(URL url)
	throws IOException, SAXException, ParserConfigurationException {
		setup(url);
	}
	public StripCellParams(InputStream stream)
	throws IOException, SAXException, ParserConfigurationException {
		setup(stream);
	}
	public StripCellParams(InputSource in)
	throws IOException, SAXException, ParserConfigurationException {
		setup(in);
	}
	public StripCellParams(Reader reader)
	throws IOException, SAXException, ParserConfigurationException {
		setup(reader);
	}


	/**
	 * Overwrites every attribute with the source's boxed value, so an attribute that is absent in
	 * the source also becomes absent here instead of keeping its old value. Strings and boxed
	 * numbers are immutable types, so they are shared by reference. The namespace context and the
	 * parent link of this object are not touched.
	 */
	public void setup(StripCellParams obj) {
		setStandardPageSize(obj.getStandardPageSize());
		setTrimSize(obj.getTrimSize());
		setBleedHead(obj.getBleedHeadAsDouble());
		setBleedFoot(obj.getBleedFootAsDouble());
		setBleedSpine(obj.getBleedSpineAsDouble());
		setBleedFace(obj.getBleedFaceAsDouble());
		setTrimHead(obj.getTrimHeadAsDouble());
		setTrimFoot(obj.getTrimFootAsDouble());
		setSpine(obj.getSpineAsDouble());
		setTrimFace(obj.getTrimFaceAsDouble());
		setFrontOverfold(obj.getFrontOverfoldAsDouble());
		setBackOverfold(obj.getBackOverfoldAsDouble());
		setMillingDepth(obj.getMillingDepthAsDouble());
		setCutWidthHead(obj.getCutWidthHeadAsDouble());
		setCutWidthFoot(obj.getCutWidthFootAsDouble());
		setCreep(obj.getCreep());
		setSides1(obj.getSides1());
		setSides2(obj.getSides2());
		setMask(obj.getMask());
		setMaskBleed(obj.getMaskBleedAsDouble());
		setMaskSeparation(obj.getMaskSeparation());
		setNombrePrefix(obj.getNombrePrefix());
		setSetGlueMargin(obj.getSetGlueMarginAsBoolean());
		setGlueWidth(obj.getGlueWidthAsDouble());
		setGlueSide(obj.getGlueSide());

		// Clearing first makes a repeated setup replace the children instead of appending to them.
		// Each source child goes through its own clone(), and the result is added with
		// addScrCellParams, which links it to this object rather than to the source.
		scrCellParams_.clear();
		int n = obj.scrCellParams_.size();
		for(int i = 0; i < n; i++ ) {
			addScrCellParams((ScrCellParams)obj.getScrCellParams(i).clone());
		}
	}


	/**
	 * Reads the document's root element.
	 */
	public void setup(Document document) {
		setup(document.getDocumentElement());
	}

	public void setup(Element element) {
		init(element);
	}

	/**
	 * Pops rather than peeks, so the element leaves the caller's stack before it is parsed. To
	 * test the next entry without consuming it, use isMatch(RStack), which only peeks.
	 */
	public void setup(RStack stack) {
		Element element = stack.popElement();
		init(element);
	}

	/**
	 * Shared parse path for every constructor and setup overload except the copy. Namespaces
	 * declared on the element are registered first so the context can reproduce them on output.
	 * Each attribute is then read, and a missing attribute gives null. Attributes in the extension
	 * namespace are read through URelaxer2 with that namespace; the rest are read through URelaxer
	 * by local name only.
	 */
	private void init(Element element) {
		// A separate stack built from this element and used only by the child loop below. It is
		// independent of any stack the caller passed to setup(RStack).
		RStack stack = new RStack(element);

		rNSContext_.declareNamespace(element);

		// StandardPageSize, the namespaced Sides, NombrePrefix, SetGlueMargin, GlueWidth and
		// GlueSide belong to the extension namespace. makeElement and the text writers emit the
		// same six attributes under that namespace again.
		standardPageSize_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "StandardPageSize");
		trimSize_ = URelaxer.getAttributePropertyAsString(element, "TrimSize");
		bleedHead_ = URelaxer.getAttributePropertyAsDoubleObject(element, "BleedHead");
		bleedFoot_ = URelaxer.getAttributePropertyAsDoubleObject(element, "BleedFoot");
		bleedSpine_ = URelaxer.getAttributePropertyAsDoubleObject(element, "BleedSpine");
		bleedFace_ = URelaxer.getAttributePropertyAsDoubleObject(element, "BleedFace");
		trimHead_ = URelaxer.getAttributePropertyAsDoubleObject(element, "TrimHead");
		trimFoot_ = URelaxer.getAttributePropertyAsDoubleObject(element, "TrimFoot");
		spine_ = URelaxer.getAttributePropertyAsDoubleObject(element, "Spine");
		trimFace_ = URelaxer.getAttributePropertyAsDoubleObject(element, "TrimFace");
		frontOverfold_ = URelaxer.getAttributePropertyAsDoubleObject(element, "FrontOverfold");
		backOverfold_ = URelaxer.getAttributePropertyAsDoubleObject(element, "BackOverfold");
		millingDepth_ = URelaxer.getAttributePropertyAsDoubleObject(element, "MillingDepth");
		cutWidthHead_ = URelaxer.getAttributePropertyAsDoubleObject(element, "CutWidthHead");
		cutWidthFoot_ = URelaxer.getAttributePropertyAsDoubleObject(element, "CutWidthFoot");
		creep_ = URelaxer.getAttributePropertyAsString(element, "Creep");
		sides1_ = URelaxer.getAttributePropertyAsString(element, "Sides");
		sides2_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Sides");
		mask_ = URelaxer.getAttributePropertyAsString(element, "Mask");
		maskBleed_ = URelaxer.getAttributePropertyAsDoubleObject(element, "MaskBleed");
		maskSeparation_ = URelaxer.getAttributePropertyAsString(element, "MaskSeparation");
		nombrePrefix_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NombrePrefix");
		setGlueMargin_ = URelaxer2.getAttributePropertyAsBooleanObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SetGlueMargin");
		glueWidth_ = URelaxer2.getAttributePropertyAsDoubleObject(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GlueWidth");
		glueSide_ = URelaxer2.getAttributePropertyAsString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GlueSide");

		// Clearing first means init does not keep children from an earlier parse of the same
		// object. The loop runs while the next stack entry matches ScrCellParams, and each child
		// is built from that same stack. Reading stops at the first entry that does not match or
		// at the end of the stack.
		scrCellParams_.clear();
		while( ScrCellParams.isMatch(stack) ) {
			addScrCellParams( new ScrCellParams(stack) );
		}
	}


	/**
	 * Returns a new object built by the copy constructor. Its children are whatever each source
	 * child's clone() returns, and its namespace context is the new object's own.
	 */
	public Object clone(){
		return new StripCellParams(this);
	}


	/**
	 * Builds a new element, fills it, and appends it as the last child of parent. createElementNS
	 * needs the owning Document. If parent is itself a Document, it is used directly and the
	 * element becomes its root; otherwise parent's owner document is used.
	 */
	public void makeElement(Node parent){
		Document document;
		if ( parent instanceof Document ) {
			document = (Document)parent;
		}
		else {
			document = parent.getOwnerDocument();
		}

		// Created in the element namespace. setupNamespace runs before any attribute is set, so
		// the extension-namespace writes below, which pass rNSContext_, find the element already
		// prepared.
		Element element = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "StripCellParams");

		rNSContext_.setupNamespace(element);

		// Each attribute is written only when its field is non-null, so an attribute that was
		// absent on input stays absent on output. Extension-namespace attributes pass rNSContext_
		// so that URelaxer2 can use the context's prefix for that namespace. Plain attributes are
		// set by local name.
		if ( standardPageSize_ != null ) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "StandardPageSize", standardPageSize_, rNSContext_);
		}
		if ( trimSize_ != null ) {
			URelaxer.setAttributePropertyByString(element, "TrimSize", trimSize_);
		}
		if ( bleedHead_ != null ) {
			URelaxer.setAttributePropertyByDouble(element, "BleedHead", bleedHead_);
		}
		if ( bleedFoot_ != null ) {
			URelaxer.setAttributePropertyByDouble(element, "BleedFoot", bleedFoot_);
		}
		if ( bleedSpine_ != null ) {
			URelaxer.setAttributePropertyByDouble(element, "BleedSpine", bleedSpine_);
		}
		if ( bleedFace_ != null ) {
			URelaxer.setAttributePropertyByDouble(element, "BleedFace", bleedFace_);
		}
		if ( trimHead_ != null ) {
			URelaxer.setAttributePropertyByDouble(element, "TrimHead", trimHead_);
		}
		if ( trimFoot_ != null ) {
			URelaxer.setAttributePropertyByDouble(element, "TrimFoot", trimFoot_);
		}
		if ( spine_ != null ) {
			URelaxer.setAttributePropertyByDouble(element, "Spine", spine_);
		}
		if ( trimFace_ != null ) {
			URelaxer.setAttributePropertyByDouble(element, "TrimFace", trimFace_);
		}
		if ( frontOverfold_ != null ) {
			URelaxer.setAttributePropertyByDouble(element, "FrontOverfold", frontOverfold_);
		}
		if ( backOverfold_ != null ) {
			URelaxer.setAttributePropertyByDouble(element, "BackOverfold", backOverfold_);
		}
		if ( millingDepth_ != null ) {
			URelaxer.setAttributePropertyByDouble(element, "MillingDepth", millingDepth_);
		}
		if ( cutWidthHead_ != null ) {
			URelaxer.setAttributePropertyByDouble(element, "CutWidthHead", cutWidthHead_);
		}
		if ( cutWidthFoot_ != null ) {
			URelaxer.setAttributePropertyByDouble(element, "CutWidthFoot", cutWidthFoot_);
		}
		if ( creep_ != null ) {
			URelaxer.setAttributePropertyByString(element, "Creep", creep_);
		}
		if ( sides1_ != null ) {
			URelaxer.setAttributePropertyByString(element, "Sides", sides1_);
		}
		// Written in the extension namespace, so it sits beside the unqualified Sides written just
		// above instead of replacing it.
		if ( sides2_ != null ) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Sides", sides2_, rNSContext_);
		}
		if ( mask_ != null ) {
			URelaxer.setAttributePropertyByString(element, "Mask", mask_);
		}
		if ( maskBleed_ != null ) {
			URelaxer.setAttributePropertyByDouble(element, "MaskBleed", maskBleed_);
		}
		if ( maskSeparation_ != null ) {
			URelaxer.setAttributePropertyByString(element, "MaskSeparation", maskSeparation_);
		}
		if ( nombrePrefix_ != null ) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NombrePrefix", nombrePrefix_, rNSContext_);
		}
		if ( setGlueMargin_ != null ) {
			URelaxer2.setAttributePropertyByBoolean(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SetGlueMargin", setGlueMargin_, rNSContext_);
		}
		if ( glueWidth_ != null ) {
			URelaxer2.setAttributePropertyByDouble(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GlueWidth", glueWidth_, rNSContext_);
		}
		if ( glueSide_ != null ) {
			URelaxer2.setAttributePropertyByString(element, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GlueSide", glueSide_, rNSContext_);
		}

		// Children are built under element, in list order, before element is attached to parent.
		int n;
		n = scrCellParams_.size();
		for(int i = 0; i < n; i++ ) {
			((ScrCellParams)scrCellParams_.get(i)).makeElement(element);
		}

		// Appending comes last, so an exception thrown while attributes or children are being
		// built leaves parent unchanged.
		parent.appendChild(element);
	}


	/**
	 * Converts the file to a URL and parses it through setup(URL).
	 */
	public void setup(File file)
	throws IOException, SAXException, ParserConfigurationException {
		setup(file.toURL());
	}

	/**
	 * The whole source is parsed into a Document before init runs, so a malformed source throws
	 * before any field of this object changes. The same holds for every source overload below.
	 */
	public void setup(String uri)
	throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(uri, 2));
	}

	public void setup(URL url)
	throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(url, 2));
	}

	public void setup(InputStream stream)
	throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(stream, 2));
	}

	public void setup(InputSource in)
	throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 2));
	}

	public void setup(Reader reader)
	throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(reader, 2));
	}


	/**
	 * A new empty Document serves as both the node factory and the parent for makeElement, so the
	 * returned document has this element as its root.
	 */
	public Document makeDocument()
	throws ParserConfigurationException {
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}


	/**
	 * Replacing the context changes which prefixes and declarations later output uses. A later
	 * parse declares namespaces into whichever context is current at that time.
	 */
	public final RNSContext rGetRNSContext() { return rNSContext_; }
	public final void rSetRNSContext(RNSContext obj) { rNSContext_ = obj; }


	public final String getStandardPageSize(){ return standardPageSize_; }
	public final void setStandardPageSize(String standardPageSize){ standardPageSize_ = standardPageSize; }


	public final String getTrimSize(){ return trimSize_; }
	public final void setTrimSize(String trimSize){ trimSize_ = trimSize; }


	/**
	 * An absent value reads as Double.NaN from the getter without arguments, or as the supplied
	 * default from the one-argument getter, and check reports whether the value is present. For
	 * example, with bleedHead_ null, getBleedHead() is NaN, getBleedHead(3.0) is 3.0 and
	 * checkBleedHead() is false. NaN never equals itself, so test presence with checkBleedHead
	 * instead of comparing the getter's result.
	 */
	public double getBleedHead(){ return (bleedHead_ == null) ? Double.NaN : bleedHead_.doubleValue(); }
	public double getBleedHead(double defval){ return (bleedHead_ == null) ? defval : bleedHead_.doubleValue(); }
	public Double getBleedHeadAsDouble(){ return bleedHead_; }
	public boolean checkBleedHead(){ return (bleedHead_ != null); }
	/**
	 * The primitive setter always boxes its argument, so it can never make the value absent again.
	 * To remove the attribute, pass a null Double to the boxed overload.
	 */
	public void setBleedHead(double bleedHead){ bleedHead_ = new Double(bleedHead); }
	public void setBleedHead(Double bleedHead){ bleedHead_ = bleedHead; }


	public double getBleedFoot(){ return (bleedFoot_ == null) ? Double.NaN : bleedFoot_.doubleValue(); }
	public double getBleedFoot(double defval){ return (bleedFoot_ == null) ? defval : bleedFoot_.doubleValue(); }
	public Double getBleedFootAsDouble(){ return bleedFoot_; }
	public boolean checkBleedFoot(){ return (bleedFoot_ != null); }
	public void setBleedFoot(double bleedFoot){ bleedFoot_ = new Double(bleedFoot); }
	public void setBleedFoot(Double bleedFoot){ bleedFoot_ = bleedFoot; }


	public double getBleedSpine(){ return (bleedSpine_ == null) ? Double.NaN : bleedSpine_.doubleValue(); }
	public double getBleedSpine(double defval){ return (bleedSpine_ == null) ? defval : bleedSpine_.doubleValue(); }
	public Double getBleedSpineAsDouble(){ return bleedSpine_; }
	public boolean checkBleedSpine(){ return (bleedSpine_ != null); }
	public void setBleedSpine(double bleedSpine){ bleedSpine_ = new Double(bleedSpine); }
	public void setBleedSpine(Double bleedSpine){ bleedSpine_ = bleedSpine; }


	public double getBleedFace(){ return (bleedFace_ == null) ? Double.NaN : bleedFace_.doubleValue(); }
	public double getBleedFace(double defval){ return (bleedFace_ == null) ? defval : bleedFace_.doubleValue(); }
	public Double getBleedFaceAsDouble(){ return bleedFace_; }
	public boolean checkBleedFace(){ return (bleedFace_ != null); }
	public void setBleedFace(double bleedFace){ bleedFace_ = new Double(bleedFace); }
	public void setBleedFace(Double bleedFace){ bleedFace_ = bleedFace; }


	public double getTrimHead(){ return (trimHead_ == null) ? Double.NaN : trimHead_.doubleValue(); }
	public double getTrimHead(double defval){ return (trimHead_ == null) ? defval : trimHead_.doubleValue(); }
	public Double getTrimHeadAsDouble(){ return trimHead_; }
	public boolean checkTrimHead(){ return (trimHead_ != null); }
	public void setTrimHead(double trimHead){ trimHead_ = new Double(trimHead); }
	public void setTrimHead(Double trimHead){ trimHead_ = trimHead; }


	public double getTrimFoot(){ return (trimFoot_ == null) ? Double.NaN : trimFoot_.doubleValue(); }
	public double getTrimFoot(double defval){ return (trimFoot_ == null) ? defval : trimFoot_.doubleValue(); }
	public Double getTrimFootAsDouble(){ return trimFoot_; }
	public boolean checkTrimFoot(){ return (trimFoot_ != null); }
	public void setTrimFoot(double trimFoot){ trimFoot_ = new Double(trimFoot); }
	public void setTrimFoot(Double trimFoot){ trimFoot_ = trimFoot; }


	public double getSpine(){ return (spine_ == null) ? Double.NaN : spine_.doubleValue(); }
	public double getSpine(double defval){ return (spine_ == null) ? defval : spine_.doubleValue(); }
	public Double getSpineAsDouble(){ return spine_; }
	public boolean checkSpine(){ return (spine_ != null); }
	public void setSpine(double spine){ spine_ = new Double(spine); }
	public void setSpine(Double spine){ spine_ = spine; }


	public double getTrimFace(){ return (trimFace_ == null) ? Double.NaN : trimFace_.doubleValue(); }
	public double getTrimFace(double defval){ return (trimFace_ == null) ? defval : trimFace_.doubleValue(); }
	public Double getTrimFaceAsDouble(){ return trimFace_; }
	public boolean checkTrimFace(){ return (trimFace_ != null); }
	public void setTrimFace(double trimFace){ trimFace_ = new Double(trimFace); }
	public void setTrimFace(Double trimFace){ trimFace_ = trimFace; }


	public double getFrontOverfold(){ return (frontOverfold_ == null) ? Double.NaN : frontOverfold_.doubleValue(); }
	public double getFrontOverfold(double defval){ return (frontOverfold_ == null) ? defval : frontOverfold_.doubleValue(); }
	public Double getFrontOverfoldAsDouble(){ return frontOverfold_; }
	public boolean checkFrontOverfold(){ return (frontOverfold_ != null); }
	public void setFrontOverfold(double frontOverfold){ frontOverfold_ = new Double(frontOverfold); }
	public void setFrontOverfold(Double frontOverfold){ frontOverfold_ = frontOverfold; }


	/**
	 * setBackOverfold(Double.NaN) through the primitive overload stores a present NaN. After that,
	 * checkBackOverfold() is true and the attribute is written, even though getBackOverfold()
	 * returns the same NaN it gives when the value is absent.
	 */
	public double getBackOverfold(){ return (backOverfold_ == null) ? Double.NaN : backOverfold_.doubleValue(); }
	public double getBackOverfold(double defval){ return (backOverfold_ == null) ? defval : backOverfold_.doubleValue(); }
	public Double getBackOverfoldAsDouble(){ return backOverfold_; }
	public boolean checkBackOverfold(){ return (backOverfold_ != null); }
	public void setBackOverfold(double backOverfold){ backOverfold_ = new Double(backOverfold); }
	public void setBackOverfold(Double backOverfold){ backOverfold_ = backOverfold; }


	public double getMillingDepth(){ return (millingDepth_ == null) ? Double.NaN : millingDepth_.doubleValue(); }
	public double getMillingDepth(double defval){ return (millingDepth_ == null) ? defval : millingDepth_.doubleValue(); }
	public Double getMillingDepthAsDouble(){ return millingDepth_; }
	public boolean checkMillingDepth(){ return (millingDepth_ != null); }
	public void setMillingDepth(double millingDepth){ millingDepth_ = new Double(millingDepth); }
	public void setMillingDepth(Double millingDepth){ millingDepth_ = millingDepth; }


	public double getCutWidthHead(){ return (cutWidthHead_ == null) ? Double.NaN : cutWidthHead_.doubleValue(); }
	public double getCutWidthHead(double defval){ return (cutWidthHead_ == null) ? defval : cutWidthHead_.doubleValue(); }
	public Double getCutWidthHeadAsDouble(){ return cutWidthHead_; }
	public boolean checkCutWidthHead(){ return (cutWidthHead_ != null); }
	public void setCutWidthHead(double cutWidthHead){ cutWidthHead_ = new Double(cutWidthHead); }
	public void setCutWidthHead(Double cutWidthHead){ cutWidthHead_ = cutWidthHead; }


	public double getCutWidthFoot(){ return (cutWidthFoot_ == null) ? Double.NaN : cutWidthFoot_.doubleValue(); }
	public double getCutWidthFoot(double defval){ return (cutWidthFoot_ == null) ? defval : cutWidthFoot_.doubleValue(); }
	public Double getCutWidthFootAsDouble(){ return cutWidthFoot_; }
	public boolean checkCutWidthFoot(){ return (cutWidthFoot_ != null); }
	public void setCutWidthFoot(double cutWidthFoot){ cutWidthFoot_ = new Double(cutWidthFoot); }
	public void setCutWidthFoot(Double cutWidthFoot){ cutWidthFoot_ = cutWidthFoot; }


	/**
	 * String attributes have no default-taking getter or check method. The getter itself returns
	 * null when the attribute is absent.
	 */
	public final String getCreep(){ return creep_; }
	public final void setCreep(String creep){ creep_ = creep; }


	public final String getSides1(){ return sides1_; }
	public final void setSides1(String sides){ sides1_ = sides; }


	public final String getSides2(){ return sides2_; }
	public final void setSides2(String sides){ sides2_ = sides; }


	public final String getMask(){ return mask_; }
	public final void setMask(String mask){ mask_ = mask; }


	public double getMaskBleed(){ return (maskBleed_ == null) ? Double.NaN : maskBleed_.doubleValue(); }
	public double getMaskBleed(double defval){ return (maskBleed_ == null) ? defval : maskBleed_.doubleValue(); }
	public Double getMaskBleedAsDouble(){ return maskBleed_; }
	public boolean checkMaskBleed(){ return (maskBleed_ != null); }
	public void setMaskBleed(double maskBleed){ maskBleed_ = new Double(maskBleed); }
	public void setMaskBleed(Double maskBleed){ maskBleed_ = maskBleed; }


	public final String getMaskSeparation(){ return maskSeparation_; }
	public final void setMaskSeparation(String maskSeparation){ maskSeparation_ = maskSeparation; }


	public final String getNombrePrefix(){ return nombrePrefix_; }
	public final void setNombrePrefix(String nombrePrefix){ nombrePrefix_ = nombrePrefix; }


	/**
	 * Unlike the numeric getters, an absent SetGlueMargin reads as false from the getter without
	 * arguments. A false result therefore does not tell absent from explicitly false; use
	 * checkSetGlueMargin or getSetGlueMarginAsBoolean for that.
	 */
	public boolean getSetGlueMargin(){ return (setGlueMargin_ == null) ? false : setGlueMargin_.booleanValue(); }
	public boolean getSetGlueMargin(boolean defval){ return (setGlueMargin_ == null) ? defval : setGlueMargin_.booleanValue(); }
	public Boolean getSetGlueMarginAsBoolean(){ return setGlueMargin_; }
	public boolean checkSetGlueMargin(){ return (setGlueMargin_ != null); }
	/**
	 * The primitive overload always stores a present value, either true or false.
	 */
	public void setSetGlueMargin(boolean setGlueMargin){ setGlueMargin_ = new Boolean(setGlueMargin); }
	public void setSetGlueMargin(Boolean setGlueMargin){ setGlueMargin_ = setGlueMargin; }


	public double getGlueWidth(){ return (glueWidth_ == null) ? Double.NaN : glueWidth_.doubleValue(); }
	public double getGlueWidth(double defval){ return (glueWidth_ == null) ? defval : glueWidth_.doubleValue(); }
	public Double getGlueWidthAsDouble(){ return glueWidth_; }
	public boolean checkGlueWidth(){ return (glueWidth_ != null); }
	public void setGlueWidth(double glueWidth){ glueWidth_ = new Double(glueWidth); }
	public void setGlueWidth(Double glueWidth){ glueWidth_ = glueWidth; }


	public final String getGlueSide(){ return glueSide_; }
	public final void setGlueSide(String glueSide){ glueSide_ = glueSide; }


	/**
	 * Returns a new array sized to the list, so changing the array does not change the list. The
	 * array's elements are the same child objects the list holds.
	 */
	public final ScrCellParams[] getScrCellParams(){
		ScrCellParams[] array = new ScrCellParams[scrCellParams_.size()];
		return (ScrCellParams[])scrCellParams_.toArray(array);
	}
	/**
	 * Replaces all children with the array's entries, in array order. Each entry goes through
	 * addScrCellParams, which links non-null entries to this parent.
	 */
	public final void setScrCellParams(ScrCellParams[] array){
		scrCellParams_.clear();
		int n = array.length;
		for(int i = 0; i < n; i++ ) {
			addScrCellParams(array[i]);
		}
		for(int i = 0;i < array.length; i++) {
			array[i].rSetParentRNode(this);
		}
	}
	/**
	 * Clears the list and adds obj as the only child, linked to this parent when it is non-null.
	 */
	public final void setScrCellParams(ScrCellParams obj){
		scrCellParams_.clear();
		addScrCellParams(obj);
		if ( obj != null ) {
			obj.rSetParentRNode(this);
		}
	}
	/**
	 * Appends at the end of the list. A null entry is stored as given and has no parent to set.
	 */
	public final void addScrCellParams(ScrCellParams obj){
		scrCellParams_.add(obj);
		if ( obj != null ) {
			obj.rSetParentRNode(this);
		}
	}
	/**
	 * Appends the array's entries after any existing children, keeping array order.
	 */
	public final void addScrCellParams(ScrCellParams[] array){
		int n = array.length;
		for(int i = 0;i < n; i++) {
			addScrCellParams(array[i]);
		}
		for(int i = 0; i < array.length; i++) {
			array[i].rSetParentRNode(this);
		}
	}
	/**
	 * Counts every stored entry, null entries included.
	 */
	public final int sizeScrCellParams(){ return scrCellParams_.size(); }
	/**
	 * Throws IndexOutOfBoundsException for an index outside 0 to size-1, as ArrayList does. The
	 * cast assumes that every stored entry is a ScrCellParams or null.
	 */
	public final ScrCellParams getScrCellParams(int index){ return (ScrCellParams)scrCellParams_.get(index); }
	/**
	 * Replaces an entry that must already exist at index, and links the new entry to this parent
	 * when it is non-null.
	 */
	public final void setScrCellParams(int index, ScrCellParams params){
		scrCellParams_.set(index, params);
		if ( params != null ) {
			params.rSetParentRNode(this);
		}
	}
	/**
	 * Inserts before the entry now at index and shifts later entries one place right; index may
	 * equal the size, which appends. For example, with children [a, b], addScrCellParams(1, c)
	 * gives [a, c, b].
	 */
	public final void addScrCellParams(int index, ScrCellParams params){
		scrCellParams_.add(index, params);
		if ( params != null ) {
			params.rSetParentRNode(this);
		}
	}
	/**
	 * The int overload removes by position. The ScrCellParams overload removes the first entry
	 * equal to obj and does nothing when no entry matches.
	 */
	public final void removeScrCellParams(int index){ scrCellParams_.remove(index); }
	public final void removeScrCellParams(ScrCellParams obj){ scrCellParams_.remove(obj); }
	public final void clearScrCellParams(){ scrCellParams_.clear(); }


	/**
	 * Serializes through the StringBuffer overload. The result holds only this element and its
	 * children, with no XML declaration in front.
	 */
	public String makeTextDocument(){
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);
	}
	/**
	 * Writes the start tag with its qualified name and the context's namespace declarations, then
	 * the attributes, the children and the end tag. The start and end tags both use the prefix the
	 * context holds for the element namespace, so they always match. An element without children
	 * is still written as a start and end pair, never in the empty-element form.
	 */
	public void makeTextElement(StringBuffer buffer){
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		buffer.append("<");
		URelaxer.makeQName(prefix, "StripCellParams", buffer);
		rNSContext_.makeNSMappings(buffer);

		// String values pass through escapeAttrQuot before they are placed between double quotes.
		// Numeric and boolean values are written through URelaxer.getString without escaping.
		// Passing an empty namespace string to makeQName asks the context for an unqualified name.
		if ( standardPageSize_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "StandardPageSize", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getStandardPageSize())));
			buffer.append("\"");
		}
		if ( trimSize_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "TrimSize", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTrimSize())));
			buffer.append("\"");
		}
		// The branch tests the field, but the value comes from the primitive getter. That getter
		// substitutes NaN only when the field is null, so inside this branch it returns the stored
		// number.
		if ( bleedHead_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "BleedHead", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getBleedHead()));
			buffer.append("\"");
		}
		if ( bleedFoot_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "BleedFoot", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getBleedFoot()));
			buffer.append("\"");
		}
		if ( bleedSpine_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "BleedSpine", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getBleedSpine()));
			buffer.append("\"");
		}
		if ( bleedFace_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "BleedFace", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getBleedFace()));
			buffer.append("\"");
		}
		if ( trimHead_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "TrimHead", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getTrimHead()));
			buffer.append("\"");
		}
		if ( trimFoot_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "TrimFoot", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getTrimFoot()));
			buffer.append("\"");
		}
		if ( spine_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "Spine", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getSpine()));
			buffer.append("\"");
		}
		if ( trimFace_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "TrimFace", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getTrimFace()));
			buffer.append("\"");
		}
		if ( frontOverfold_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "FrontOverfold", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getFrontOverfold()));
			buffer.append("\"");
		}
		if ( backOverfold_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "BackOverfold", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getBackOverfold()));
			buffer.append("\"");
		}
		if ( millingDepth_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "MillingDepth", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getMillingDepth()));
			buffer.append("\"");
		}
		if ( cutWidthHead_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "CutWidthHead", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getCutWidthHead()));
			buffer.append("\"");
		}
		if ( cutWidthFoot_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "CutWidthFoot", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getCutWidthFoot()));
			buffer.append("\"");
		}
		if ( creep_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "Creep", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getCreep())));
			buffer.append("\"");
		}
		if ( sides1_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "Sides", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSides1())));
			buffer.append("\"");
		}
		// Qualified with the extension namespace's prefix, so it does not collide with the
		// unqualified Sides written just above.
		if ( sides2_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Sides", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getSides2())));
			buffer.append("\"");
		}
		if ( mask_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "Mask", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMask())));
			buffer.append("\"");
		}
		if ( maskBleed_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "MaskBleed", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getMaskBleed()));
			buffer.append("\"");
		}
		if ( maskSeparation_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("", "MaskSeparation", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMaskSeparation())));
			buffer.append("\"");
		}
		if ( nombrePrefix_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NombrePrefix", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getNombrePrefix())));
			buffer.append("\"");
		}
		// The field is non-null inside this branch, so getSetGlueMargin() returns the stored value
		// and not its false default.
		if ( setGlueMargin_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SetGlueMargin", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getSetGlueMargin()));
			buffer.append("\"");
		}
		if ( glueWidth_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GlueWidth", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.getString(getGlueWidth()));
			buffer.append("\"");
		}
		if ( glueSide_ != null ) {
			buffer.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GlueSide", buffer);
			buffer.append("=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getGlueSide())));
			buffer.append("\"");
		}

		// The start tag closes only after every attribute has been written; the children follow
		// inside the element.
		buffer.append(">");

		int n;
		n = scrCellParams_.size();
		for(int i = 0;i < n; i++) {
			((ScrCellParams)scrCellParams_.get(i)).makeTextElement(buffer);
		}

		// Closes with the same prefix that was looked up for the start tag.
		buffer.append("</");
		URelaxer.makeQName(prefix, "StripCellParams", buffer);
		buffer.append(">");
	}
	/**
	 * Produces the same text as the StringBuffer overload but writes it straight to writer. An
	 * IOException from the writer stops the output at that point and propagates, and whatever was
	 * written before it stays in the writer.
	 */
	public void makeTextElement(Writer writer) throws IOException {
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		writer.write("<");
		URelaxer.makeQName(prefix, "StripCellParams", writer);
		rNSContext_.makeNSMappings(writer);

		if ( standardPageSize_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "StandardPageSize", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getStandardPageSize())));
			writer.write("\"");
		}
		if ( trimSize_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "TrimSize", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTrimSize())));
			writer.write("\"");
		}
		if ( bleedHead_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "BleedHead", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getBleedHead()));
			writer.write("\"");
		}
		if ( bleedFoot_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "BleedFoot", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getBleedFoot()));
			writer.write("\"");
		}
		if ( bleedSpine_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "BleedSpine", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getBleedSpine()));
			writer.write("\"");
		}
		if ( bleedFace_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "BleedFace", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getBleedFace()));
			writer.write("\"");
		}
		if ( trimHead_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "TrimHead", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getTrimHead()));
			writer.write("\"");
		}
		if ( trimFoot_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "TrimFoot", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getTrimFoot()));
			writer.write("\"");
		}
		if ( spine_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "Spine", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getSpine()));
			writer.write("\"");
		}
		if ( trimFace_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "TrimFace", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getTrimFace()));
			writer.write("\"");
		}
		if ( frontOverfold_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "FrontOverfold", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getFrontOverfold()));
			writer.write("\"");
		}
		if ( backOverfold_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "BackOverfold", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getBackOverfold()));
			writer.write("\"");
		}
		if ( millingDepth_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "MillingDepth", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getMillingDepth()));
			writer.write("\"");
		}
		if ( cutWidthHead_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "CutWidthHead", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getCutWidthHead()));
			writer.write("\"");
		}
		if ( cutWidthFoot_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "CutWidthFoot", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getCutWidthFoot()));
			writer.write("\"");
		}
		if ( creep_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "Creep", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getCreep())));
			writer.write("\"");
		}
		if ( sides1_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "Sides", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSides1())));
			writer.write("\"");
		}
		if ( sides2_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Sides", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getSides2())));
			writer.write("\"");
		}
		if ( mask_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "Mask", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMask())));
			writer.write("\"");
		}
		if ( maskBleed_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "MaskBleed", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getMaskBleed()));
			writer.write("\"");
		}
		if ( maskSeparation_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("", "MaskSeparation", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMaskSeparation())));
			writer.write("\"");
		}
		if ( nombrePrefix_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NombrePrefix", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getNombrePrefix())));
			writer.write("\"");
		}
		if ( setGlueMargin_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SetGlueMargin", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getSetGlueMargin()));
			writer.write("\"");
		}
		if ( glueWidth_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GlueWidth", writer);
			writer.write("=\"");
			writer.write(URelaxer.getString(getGlueWidth()));
			writer.write("\"");
		}
		if ( glueSide_ != null ) {
			writer.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GlueSide", writer);
			writer.write("=\"");
			writer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getGlueSide())));
			writer.write("\"");
		}

		writer.write(">");

		int n;
		n = scrCellParams_.size();
		for(int i = 0;i < n; i++) {
			((ScrCellParams)scrCellParams_.get(i)).makeTextElement(writer);
		}

		writer.write("</");
		URelaxer.makeQName(prefix, "StripCellParams", writer);
		writer.write(">");
	}
	/**
	 * Produces the same text once more through print. PrintWriter does not throw IOException, so a
	 * failed write shows up only through the writer's checkError method.
	 */
	public void makeTextElement(PrintWriter writer){
		String prefix = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		writer.print("<");
		URelaxer.makeQName(prefix, "StripCellParams", writer);
		rNSContext_.makeNSMappings(writer);

		if ( standardPageSize_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "StandardPageSize", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getStandardPageSize())));
			writer.print("\"");
		}
		if ( trimSize_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "TrimSize", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTrimSize())));
			writer.print("\"");
		}
		if ( bleedHead_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "BleedHead", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getBleedHead()));
			writer.print("\"");
		}
		if ( bleedFoot_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "BleedFoot", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getBleedFoot()));
			writer.print("\"");
		}
		if ( bleedSpine_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "BleedSpine", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getBleedSpine()));
			writer.print("\"");
		}
		if ( bleedFace_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "BleedFace", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getBleedFace()));
			writer.print("\"");
		}
		if ( trimHead_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "TrimHead", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getTrimHead()));
			writer.print("\"");
		}
		if ( trimFoot_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "TrimFoot", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getTrimFoot()));
			writer.print("\"");
		}
		if ( spine_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "Spine", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getSpine()));
			writer.print("\"");
		}
		if ( trimFace_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "TrimFace", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getTrimFace()));
			writer.print("\"");
		}
		if ( frontOverfold_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "FrontOverfold", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getFrontOverfold()));
			writer.print("\"");
		}
		if ( backOverfold_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "BackOverfold", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getBackOverfold()));
			writer.print("\"");
		}
		if ( millingDepth_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "MillingDepth", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getMillingDepth()));
			writer.print("\"");
		}
		if ( cutWidthHead_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "CutWidthHead", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getCutWidthHead()));
			writer.print("\"");
		}
		if ( cutWidthFoot_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "CutWidthFoot", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getCutWidthFoot()));
			writer.print("\"");
		}
		if ( creep_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "Creep", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getCreep())));
			writer.print("\"");
		}
		if ( sides1_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "Sides", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSides1())));
			writer.print("\"");
		}
		if ( sides2_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Sides", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getSides2())));
			writer.print("\"");
		}
		if ( mask_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "Mask", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMask())));
			writer.print("\"");
		}
		if ( maskBleed_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "MaskBleed", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getMaskBleed()));
			writer.print("\"");
		}
		if ( maskSeparation_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("", "MaskSeparation", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMaskSeparation())));
			writer.print("\"");
		}
		if ( nombrePrefix_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "NombrePrefix", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getNombrePrefix())));
			writer.print("\"");
		}
		if ( setGlueMargin_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "SetGlueMargin", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getSetGlueMargin()));
			writer.print("\"");
		}
		if ( glueWidth_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GlueWidth", writer);
			writer.print("=\"");
			writer.print(URelaxer.getString(getGlueWidth()));
			writer.print("\"");
		}
		if ( glueSide_ != null ) {
			writer.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GlueSide", writer);
			writer.print("=\"");
			writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getGlueSide())));
			writer.print("\"");
		}

		writer.print(">");

		int n;
		n = scrCellParams_.size();
		for(int i = 0;i < n; i++) {
			((ScrCellParams)scrCellParams_.get(i)).makeTextElement(writer);
		}

		writer.print("</");
		URelaxer.makeQName(prefix, "StripCellParams", writer);
		writer.print(">");
	}


	public void makeTextAttribute(StringBuffer buffer){
	}
	public void makeTextAttribute(Writer writer) throws IOException {
	}
	public void makeTextAttribute(PrintWriter writer){
	}


	/**
	 * For a numeric attribute that is absent, getString receives NaN; for a string attribute that
	 * is absent, it receives null. What each of these becomes is decided inside
	 * URelaxer.getString.
	 */
	public String getStandardPageSizeAsString(){ return URelaxer.getString(getStandardPageSize()); }


	public String getTrimSizeAsString(){ return URelaxer.getString(getTrimSize()); }


	public String getBleedHeadAsString(){ return URelaxer.getString(getBleedHead()); }


	public String getBleedFootAsString(){ return URelaxer.getString(getBleedFoot()); }


	public String getBleedSpineAsString(){ return URelaxer.getString(getBleedSpine()); }


	public String getBleedFaceAsString(){ return URelaxer.getString(getBleedFace()); }


	public String getTrimHeadAsString(){ return URelaxer.getString(getTrimHead()); }


	public String getTrimFootAsString(){ return URelaxer.getString(getTrimFoot()); }


	public String getSpineAsString(){ return URelaxer.getString(getSpine()); }


	public String getTrimFaceAsString(){ return URelaxer.getString(getTrimFace()); }


	public String getFrontOverfoldAsString(){ return URelaxer.getString(getFrontOverfold()); }


	public String getBackOverfoldAsString(){ return URelaxer.getString(getBackOverfold()); }


	public String getMillingDepthAsString(){ return URelaxer.getString(getMillingDepth()); }


	public String getCutWidthHeadAsString(){ return URelaxer.getString(getCutWidthHead()); }


	public String getCutWidthFootAsString(){ return URelaxer.getString(getCutWidthFoot()); }


	public String getCreepAsString(){ return URelaxer.getString(getCreep()); }


	public String getSides1AsString(){ return URelaxer.getString(getSides1()); }


	public String getSides2AsString(){ return URelaxer.getString(getSides2()); }


	public String getMaskAsString(){ return URelaxer.getString(getMask()); }


	public String getMaskBleedAsString(){ return URelaxer.getString(getMaskBleed()); }


	public String getMaskSeparationAsString(){ return URelaxer.getString(getMaskSeparation()); }


	public String getNombrePrefixAsString(){ return URelaxer.getString(getNombrePrefix()); }


	/**
	 * An absent SetGlueMargin reaches getString as false, the same value an explicit false gives.
	 */
	public String getSetGlueMarginAsString(){ return URelaxer.getString(getSetGlueMargin()); }


	public String getGlueWidthAsString(){ return URelaxer.getString(getGlueWidth()); }


	public String getGlueSideAsString(){ return URelaxer.getString(getGlueSide()); }


	/**
	 * The string-typed attributes are stored as given; null makes the attribute absent.
	 */
	public void setStandardPageSizeByString(String standardPageSizeAsString){ setStandardPageSize(standardPageSizeAsString); }
	public void setTrimSizeByString(String trimSizeAsString){ setTrimSize(trimSizeAsString); }
	/**
	 * Double.parseDouble ignores leading and trailing whitespace and accepts forms such as "1e2",
	 * which gives 100.0, and "NaN". Any other text throws NumberFormatException, and null throws
	 * NullPointerException. In both failure cases the field keeps its old value.
	 */
	public void setBleedHeadByString(String bleedHeadAsString){ setBleedHead(Double.parseDouble(bleedHeadAsString)); }
	public void setBleedFootByString(String bleedFootAsString){ setBleedFoot(Double.parseDouble(bleedFootAsString)); }
	public void setBleedSpineByString(String bleedSpineAsString){ setBleedSpine(Double.parseDouble(bleedSpineAsString)); }
	public void setBleedFaceByString(String bleedFaceAsString){ setBleedFace(Double.parseDouble(bleedFaceAsString)); }
	public void setTrimHeadByString(String trimHeadAsString){ setTrimHead(Double.parseDouble(trimHeadAsString)); }
	public void setTrimFootByString(String trimFootAsString){ setTrimFoot(Double.parseDouble(trimFootAsString)); }
	public void setSpineByString(String spineAsString){ setSpine(Double.parseDouble(spineAsString)); }
	public void setTrimFaceByString(String trimFaceAsString){ setTrimFace(Double.parseDouble(trimFaceAsString)); }
	public void setFrontOverfoldByString(String frontOverfoldAsString){ setFrontOverfold(Double.parseDouble(frontOverfoldAsString)); }
	public void setBackOverfoldByString(String backOverfoldAsString){ setBackOverfold(Double.parseDouble(backOverfoldAsString)); }
	public void setMillingDepthByString(String millingDepthAsString){ setMillingDepth(Double.parseDouble(millingDepthAsString)); }
	public void setCutWidthHeadByString(String cutWidthHeadAsString){ setCutWidthHead(Double.parseDouble(cutWidthHeadAsString)); }
	public void setCutWidthFootByString(String cutWidthFootAsString){ setCutWidthFoot(Double.parseDouble(cutWidthFootAsString)); }
	public void setCreepByString(String creepAsString){ setCreep(creepAsString); }
	public void setSides1ByString(String sides1AsString){ setSides1(sides1AsString); }
	public void setSides2ByString(String sides2AsString){ setSides2(sides2AsString); }
	public void setMaskByString(String maskAsString){ setMask(maskAsString); }
	public void setMaskBleedByString(String maskBleedAsString){ setMaskBleed(Double.parseDouble(maskBleedAsString)); }
	public void setMaskSeparationByString(String maskSeparationAsString){ setMaskSeparation(maskSeparationAsString); }
	public void setNombrePrefixByString(String nombrePrefixAsString){ setNombrePrefix(nombrePrefixAsString); }
	/**
	 * new Boolean(s) is true only for "true" in any letter case; "yes", "1" and null all store
	 * false. In every case the attribute becomes present.
	 */
	public void setSetGlueMarginByString(String setGlueMarginAsString){ setSetGlueMargin(new Boolean(setGlueMarginAsString).booleanValue()); }
	public void setGlueWidthByString(String glueWidthAsString){ setGlueWidth(Double.parseDouble(glueWidthAsString)); }
	public void setGlueSideByString(String glueSideAsString){ setGlueSide(glueSideAsString); }


	/**
	 * Returns the element as XML text. If serialization throws, it falls back to Object's default
	 * form of class name and hash code, so the failure never escapes from toString.
	 */
	public String toString(){
		try {
			return makeTextDocument();
		}
		catch (Exception ex) {
			return super.toString();
		}
	}


	/**
	 * These accessors only store and return the reference; they do not add this object to the
	 * parent's children.
	 */
	public final IRNode rGetParentRNode(){ return parentRNode_; }
	public final void rSetParentRNode(IRNode irnode){ parentRNode_ = irnode; }
	/**
	 * Returns a new array of the children in list order, built through a temporary list, so later
	 * changes to scrCellParams_ do not affect it. Attributes are not nodes here; only
	 * ScrCellParams children appear.
	 */
	public IRNode[] rGetRNodes(){
		List list = new ArrayList();
		list.addAll(scrCellParams_);
		return (IRNode[])list.toArray(new IRNode[list.size()]);
	}




	/**
	 * Tests an element without changing any caller's state. The element's name and namespace must
	 * match, and then every remaining entry must be a ScrCellParams. For example, an element
	 * holding two ScrCellParams followed by one other element stops the loop after two matches and
	 * returns false.
	 */
	public static boolean isMatch(Element relement) {
		if ( ! URelaxer2.isTargetElement(relement, "http://www.CIP4.org/JDFSchema_1_1", "StripCellParams") ) {
			return false;
		}
		// A private stack, so the matching loop below consumes entries without touching any
		// caller's stack.
		RStack rstack = new RStack(relement);


		// The body is empty because isMatchHungry pops each match itself; the loop simply repeats
		// until the next entry does not match.
		while ( ScrCellParams.isMatchHungry(rstack) ) {
		}

		// Anything still on the stack here is an entry that is not a ScrCellParams, so the element
		// does not match.
		if ( ! rstack.isEmptyElement() ) {
			return false;
		}
		return true;
	}

	/**
	 * Peeks without popping, so the caller's stack is unchanged whether or not the entry matches.
	 * An empty stack, where the peek returns null, gives false.
	 */
	public static boolean isMatch(RStack rstack) {
		Element relement = rstack.peekElement();
		if ( relement == null ) {
			return false;
		}
		return isMatch(relement);
	}




	/**
	 * Works like isMatch(RStack) but pops the element when it matches. A caller can therefore loop
	 * on it to consume consecutive StripCellParams entries, the way this class's own isMatch loops
	 * over ScrCellParams.
	 */
	public static boolean isMatchHungry(RStack rstack) {
		Element relement = rstack.peekElement();
		if ( relement == null ) {
			return false;
		}
		if ( isMatch(relement) ) {
			rstack.popElement();
			return true;
		}
		else {
			return false;
		}
	}



}
