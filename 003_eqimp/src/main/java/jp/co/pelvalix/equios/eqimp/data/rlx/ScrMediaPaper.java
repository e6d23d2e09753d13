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
 * <font color="#336699">Media element type</font>.
 */
public class ScrMediaPaper implements Serializable, Cloneable, IRNSContainer, IRNode {

	/** RNS Context */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

	/** <font color="#336699">MediaType</font> */
	private String mediaType_;

	/** <font color="#336699">Dimension</font> */
	private String dimension_;

	/** <font color="#336699">MediaAnchor</font> */
	private String mediaAnchor_;

	/** <font color="#336699">Brand</font> */
	private String brand_;

	/** <font color="#336699">ID</font> */
	private String ID_;

	/** <font color="#336699">MediaUnit</font> */
	private String mediaUnit_ = "Sheet";

	/** <font color="#336699">StandardPaperSize</font> */
	private String standardPaperSize_;

	/** <font color="#336699">StockType</font> */
	private String stockType_;

	/** <font color="#336699">Grade</font> */
	private Integer grade_;

	/** <font color="#336699">Thickness</font> */
	private String thickness_;

	/** <font color="#336699">Weight</font> */
	private String weight_;

	/** <font color="#336699">GrainDirection</font> */
	private String grainDirection_;

	/** <font color="#336699">GutterSize</font> */
	private String gutterSize_;

	/** <font color="#336699">InvalidArea</font> */
	private String invalidArea_;

	/** <font color="#336699">ValidAreaOfLayout</font> */
	private String validAreaOfLayout_;

	/** <font color="#336699">InvalidAreaOfPartsList</font> */
	private String invalidAreaOfPartsList_;

	/** <font color="#336699">Orientaion</font> */
	private String orientaion_;

	/** <font color="#336699">RefAnchor</font> */
	private String refAnchor_;

	/** <font color="#336699">Offset</font> */
	private String offset_;

	/** <font color="#336699">ScrMediaPlate element type</font> */
	private List scrMediaPlate_ = new ArrayList();

	/** <font color="#336699">ScrMediaPaper element type</font> */
	private List scrMediaPaper_ = new ArrayList();

	/** Parent RNode */
	private IRNode parentRNode_;

	/**
	 * Constructor
	 */
	public ScrMediaPaper() {
		// The no-argument form leaves ID as an empty string and MediaUnit at its field default of
		// "Sheet". makeElement and makeTextElement therefore write both attributes, and isMatch
		// rejects a Media element that lacks either one. The other constructors take ID from their
		// source.
		ID_ = "";
		return;
	}

	/**
	 * Constructor
	 * @param base
	 */
	public ScrMediaPaper(ScrMediaPaper base) {
		setup(base);
		return;
	}

	/**
	 * Constructor
	 * @param rstack
	 */
	public ScrMediaPaper(RStack rstack) {
		setup(rstack);
		return;
	}

	/**
	 * Constructor
	 * @param document
	 */
	public ScrMediaPaper(Document document) {
		setup(document.getDocumentElement());
		return;
	}

	/**
	 * Constructor
	 * @param elem
	 */
	public ScrMediaPaper(Element elem) {
		setup(elem);
		return;
	} 

	/**
	 * Constructor
	 * @param file file
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public ScrMediaPaper(File file) throws IOException, 
		SAXException, ParserConfigurationException {
		setup(file);
		return;
	}

	/**
	 * Constructor
	 * @param string
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public ScrMediaPaper(String string) throws IOException, 
		SAXException, ParserConfigurationException {
		setup(string);
		return;
	}

	/**
	 * Constructor
	 * @param uri uri
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public ScrMediaPaper(URL uri) throws IOException, 
		SAXException, ParserConfigurationException {
		setup(uri);
		return;
	}

	/**
	 * Constructor
	 * @param stream stream
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public ScrMediaPaper(InputStream stream) throws IOException, 
		SAXException, ParserConfigurationException {
		setup(stream);
		return;
	}

	/**
	 * Constructor
	 * @param source
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public ScrMediaPaper(InputSource source) throws IOException, 
		SAXException, ParserConfigurationException {
		setup(source);
		return;
	}

	/**
	 * Constructor
	 * @param reader reader
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public ScrMediaPaper(Reader reader) throws IOException, 
		SAXException, ParserConfigurationException {
		setup(reader);
		return;
	}

	/**
	 * Setup
	 * @param base
	 */
	public void setup(ScrMediaPaper base) {
		// The namespace context is not taken from base; the copy keeps the one it was created
		// with. String and Integer values are shared, but both types are immutable, so later sets
		// on either object stay separate.
		setMediaType(base.getMediaType());
		setDimension(base.getDimension());
		setMediaAnchor(base.getMediaAnchor());
		setBrand(base.getBrand());
		setID(base.getID());
		setMediaUnit(base.getMediaUnit());
		setStandardPaperSize(base.getStandardPaperSize());
		setStockType(base.getStockType());
		setGrade(base.getGradeAsInteger());
		setThickness(base.getThickness());
		setWeight(base.getWeight());
		setGrainDirection(base.getGrainDirection());
		setGutterSize(base.getGutterSize());
		setInvalidArea(base.getInvalidArea());
		setValidAreaOfLayout(base.getValidAreaOfLayout());
		setInvalidAreaOfPartsList(base.getInvalidAreaOfPartsList());
		setOrientaion(base.getOrientaion());
		setRefAnchor(base.getRefAnchor());
		setOffset(base.getOffset());
		// Children are cloned rather than shared, so the copy and base can change independently.
		// Clearing first makes setup on an existing object replace its children instead of adding
		// to them.
		scrMediaPlate_.clear();
		{
			int size = base.scrMediaPlate_.size();
			for (int i = 0; i < size; i ++) {
				addScrMediaPlate((ScrMediaPlate) base.getScrMediaPlate(i).clone());
			}
		}
		scrMediaPaper_.clear();
		{
			int size = base.scrMediaPaper_.size();
			for (int i = 0; i < size; i ++) {
				// Nested papers go through clone() and so through this same setup, which copies a
				// whole tree of Media elements deeply.
				addScrMediaPaper((ScrMediaPaper) base.getScrMediaPaper(i).clone());
			}
		}
		return;
	}

	/**
	 * Setup
	 * @param document
	 */
	public void setup(Document document) {
		setup(document.getDocumentElement());
		return;
	}

	/**
	 * Setup
	 * @param elem
	 */
	public void setup(Element elem) {
		// The element's name is not checked here; isMatch is the check for that.
		init(elem);
		return;
	}

	/**
	 * Setup
	 * @param rstack
	 */
	public void setup(RStack rstack) {
		// This form pops the element off the caller's stack before reading it, so the caller's
		// stack moves past it.
		Element elem = rstack.popElement();
		init(elem);
		return;
	}

	/**
	 * Setup
	 *
	 * @param elem
	 */
	private void init(Element elem) {
		// A private RStack over elem lets the interleave below walk this element's children apart
		// from any stack the caller holds.
		RStack rstack = new RStack(elem);
		// Namespace declarations of elem go into this object's context before any attribute is
		// read. makeElement and makeTextElement later write from the same context.
		rNSContext_.declareNamespace(elem);
		// Attributes without a namespace are read through URelaxer, and those of the second schema
		// namespace through URelaxer2 with its URI. Every field is overwritten, including the ID
		// and MediaUnit defaults.
		mediaType_ = URelaxer.getAttributePropertyAsString(elem, "MediaType");
		dimension_ = URelaxer.getAttributePropertyAsString(elem, "Dimension");
		mediaAnchor_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MediaAnchor");
		brand_ = URelaxer.getAttributePropertyAsString(elem, "Brand");
		ID_ = URelaxer.getAttributePropertyAsString(elem, "ID");
		// Replaces the "Sheet" field default with whatever is read here.
		mediaUnit_= URelaxer.getAttributePropertyAsString(elem, "MediaUnit");
		standardPaperSize_ = URelaxer.getAttributePropertyAsString(elem, "StandardPaperSize");
		stockType_ = URelaxer.getAttributePropertyAsString(elem, "StockType");
		// Grade is the only attribute read as a number; all others stay strings.
		grade_ = URelaxer.getAttributePropertyAsIntObject(elem, "Grade");
		thickness_ = URelaxer.getAttributePropertyAsString(elem, "Thickness");
		weight_ = URelaxer.getAttributePropertyAsString(elem, "Weight");
		grainDirection_ = URelaxer.getAttributePropertyAsString(elem, "GrainDirection");
		gutterSize_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GutterSize");
		invalidArea_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InvalidArea");
		validAreaOfLayout_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ValidAreaOfLayout");
		invalidAreaOfPartsList_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InvalidAreaOfPartsList");
		orientaion_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Orientaion");
		refAnchor_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor");
		offset_ = URelaxer2.getAttributePropertyAsString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset");
		// Plate and paper children are taken as two "*" slots of one interleave.
		RInterleave rinterleave = new RInterleave(rstack);
		rinterleave.addElementSlot(ScrMediaPlate.class, "*");
		rinterleave.addElementSlot(ScrMediaPaper.class, "*");
		// Without a match both child lists keep what they held before. On a freshly built object
		// that means they stay empty.
		if (rinterleave.isMatch()) {
			// Setting the lists also makes this object the parent of each child.
			setScrMediaPlate((ScrMediaPlate[]) rinterleave.getPropertyList(ScrMediaPlate.class));
			setScrMediaPaper((ScrMediaPaper[]) rinterleave.getPropertyList(ScrMediaPaper.class));
		}
		return;
	}

	/**
	 * Create {@link Object} clone
	 * 
	 * @return {@link Object} clone
	 */
	@Override
	public Object clone() {
		// Deep copy through the copy constructor; see setup(ScrMediaPaper).
		return new ScrMediaPaper(this);
	}

	/**
	 * Make element
	 * @param node node
	 */
	public void makeElement(Node node) {
		// A Document argument receives the element as its root; any other node receives it as a
		// child created in its owner document.
		Document document = null;
		if(node instanceof Document) {
			document = (Document) node;
		} else {
			document = node.getOwnerDocument();
		}
		// The element is filled completely and only appended to node at the end.
		Element elem = document.createElementNS("http://www.CIP4.org/JDFSchema_1_1", "Media");
		rNSContext_.setupNamespace(elem);
		// A null field produces no attribute; an empty string still produces one.
		if (mediaType_ != null) {
			URelaxer.setAttributePropertyByString(elem, "MediaType", mediaType_);
		}
		if (dimension_ != null) {
			URelaxer.setAttributePropertyByString(elem, "Dimension", dimension_);
		}
		if (mediaAnchor_ != null) {
			URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MediaAnchor", mediaAnchor_, rNSContext_);
		}
		if (brand_ != null) {
			URelaxer.setAttributePropertyByString(elem, "Brand", brand_);
		}
		if (ID_ != null) {
			URelaxer.setAttributePropertyByString(elem, "ID", ID_);
		}
		if (mediaUnit_ != null) {
			URelaxer.setAttributePropertyByString(elem, "MediaUnit", mediaUnit_);
		}
		if (standardPaperSize_ != null) {
			URelaxer.setAttributePropertyByString(elem, "StandardPaperSize", standardPaperSize_);
		}
		if (stockType_ != null) {
			URelaxer.setAttributePropertyByString(elem, "StockType", stockType_);
		}
		if (grade_ != null) {
			// Grade is written as an int, not as a string.
			URelaxer.setAttributePropertyByInt(elem, "Grade", grade_);
		}
		if (thickness_ != null) {
			URelaxer.setAttributePropertyByString(elem, "Thickness", thickness_);
		}
		if (weight_ != null) {
			URelaxer.setAttributePropertyByString(elem, "Weight", weight_);
		}
		if (grainDirection_ != null) {
			URelaxer.setAttributePropertyByString(elem, "GrainDirection", grainDirection_);
		}
		if (gutterSize_ != null) {
			URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GutterSize", gutterSize_, rNSContext_);
		}
		if (invalidArea_ != null) {
			URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InvalidArea", invalidArea_, rNSContext_);
		}
		if (validAreaOfLayout_ != null) {
			URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ValidAreaOfLayout", validAreaOfLayout_, rNSContext_);
		}
		if (invalidAreaOfPartsList_ != null) {
			URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InvalidAreaOfPartsList", invalidAreaOfPartsList_, rNSContext_);
		}
		if (orientaion_ != null) {
			URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Orientaion", orientaion_, rNSContext_);
		}
		if (refAnchor_ != null) {
			URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", refAnchor_, rNSContext_);
		}
		if (offset_ != null) {
			URelaxer2.setAttributePropertyByString(elem, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", offset_, rNSContext_);
		}
		// All plate children are written before all paper children, whatever their order in the
		// source. Writing does not keep an interleaved order.
		int size = scrMediaPlate_.size();
		for (int i = 0; i < size; i ++) {
			ScrMediaPlate elemScrMediaPlate_ = (ScrMediaPlate) scrMediaPlate_.get(i);
			elemScrMediaPlate_.makeElement(elem);
		}
		size = scrMediaPaper_.size();
		for (int i = 0; i < size; i ++) {
			ScrMediaPaper elemScrMediaPaper_ = (ScrMediaPaper) scrMediaPaper_.get(i);
			elemScrMediaPaper_.makeElement(elem);
		}
		node.appendChild(elem);
		return;
	}

	/**
	 * Setup
	 * @param file file
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public void setup(File file) throws IOException, 
		SAXException, ParserConfigurationException {
		// Files are read through their URL form.
		setup(file.toURL());
		return; 
	}

	/**
	 * Setup
	 * @param string
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public void setup(String string) throws IOException, 
		SAXException, ParserConfigurationException {
		// Text sources are parsed into a Document before any field is touched. A parse failure
		// therefore leaves this object unchanged.
		setup(UJAXP.getDocument(string, 2));
		return; 
	}

	/**
	 * Setup
	 * @param uri uri
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public void setup(URL uri) throws IOException,
		SAXException, ParserConfigurationException	{
		setup(UJAXP.getDocument(uri, 2));
		return; 
	}

	/**
	 * Setup
	 * @param stream stream
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public void setup(InputStream stream) throws IOException, 
		SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(stream, 2));
		return; 
	}

	/**
	 * Setup
	 * @param source
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public void setup(InputSource source) throws IOException, 
		SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(source, 2));
		return; 
	}

	/**
	 * Setup
	 * @param reader reader
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public void setup(Reader reader) throws IOException, 
		SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(reader, 2)); 
		return;
	}

	/**
	 * Make document
	 *
	 * @return document
	 * @throws ParserConfigurationException 
	 */
	public Document makeDocument() throws ParserConfigurationException {
		// The new document has this element as its root.
		Document document = UJAXP.makeDocument();
		makeElement(document);
		return document;
	}

	/**
	 * rGetRNSContext
	 * @return RNSContext
	 */
	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}

	/**
	 * rSetRNSContext
	 * @param rNSContext rNSContext
	 */
	public final void rSetRNSContext(RNSContext rNSContext) {
		// makeElement and makeTextElement take prefixes and mappings from this context, so
		// replacing it changes how output names are qualified.
		rNSContext_ = rNSContext;
		return;
	}

	/**
	 * Get MediaType
	 * 
	 * @return MediaType as {@link String}
	 */
	public final String getMediaType() {
		return mediaType_;
	}

	/**
	 * Set MediaType
	 * 
	 * @param value MediaType as {@link String}
	 */
	public final void setMediaType(String value) {
		mediaType_ = value;
		return;
	}

	/**
	 * Get Dimension
	 * 
	 * @return Dimension as {@link String}
	 */
	public final String getDimension() {
		return dimension_;
	}

	/**
	 * Set Dimension
	 * 
	 * @param value Dimension as {@link String}
	 */
	public final void setDimension(String value) {
		dimension_ = value;
		return;
	}

	/**
	 * Get MediaAnchor
	 * 
	 * @return MediaAnchor as {@link String}
	 */
	public final String getMediaAnchor() {
		return mediaAnchor_;
	}

	/**
	 * Set MediaAnchor
	 * 
	 * @param value MediaAnchor as {@link String}
	 */
	public final void setMediaAnchor(String value) {
		mediaAnchor_ = value;
		return;
	}

	/**
	 * Get Brand
	 * 
	 * @return Brand as {@link String}
	 */
	public final String getBrand() {
		return brand_;
	}

	/**
	 * Set Brand
	 * 
	 * @param value Brand as {@link String}
	 */
	public final void setBrand(String value) {
		brand_ = value;
		return;
	}

	/**
	 * Get ID
	 * 
	 * @return ID as {@link String}
	 */
	public final String getID() {
		return ID_;
	}

	/**
	 * Set ID
	 * 
	 * @param value ID as {@link String}
	 */
	public final void setID(String value) {
		ID_ = value;
		return;
	}

	/**
	 * Get MediaUnit
	 * 
	 * @return MediaUnit as {@link String}
	 */
	public final String getMediaUnit() {
		return mediaUnit_;
	}

	/**
	 * Set MediaUnit
	 * 
	 * @param value MediaUnit as {@link String}
	 */
	public final void setMediaUnit(String value) {
		mediaUnit_ = value;
		return;
	}

	/**
	 * Get StandardPaperSize
	 * 
	 * @return StandardPaperSize as {@link String}
	 */
	public final String getStandardPaperSize() {
		return standardPaperSize_;
	}

	/**
	 * Set StandardPaperSize
	 * 
	 * @param value StandardPaperSize as {@link String}
	 */
	public final void setStandardPaperSize(String value) {
		standardPaperSize_ = value;
		return;
	}

	/**
	 * Get StockType
	 * 
	 * @return StockType as {@link String}
	 */
	public final String getStockType() {
		return stockType_;
	}

	/**
	 * Set StockType
	 * 
	 * @param value StockType as {@link String}
	 */
	public final void setStockType(String value) {
		stockType_ = value;
		return;
	}

	/**
	 * Get Grade as int type.
	 * 
	 * @return Grade as int, or -1 if not set.
	 */
	public int getGrade() {
		// -1 stands for an unset Grade and cannot be told apart from a stored -1. Use checkGrade
		// or getGradeAsInteger to tell them apart.
		if (grade_ == null) {
			return -1;
		}
		return grade_.intValue();
	}

	/**
	 * Get Grade as int type.
	 * 
	 * @param defaultValue value returned if Grade is not set.
	 * @return Grade as int.
	 */
	public int getGrade(int defaultValue) {
		// defaultValue applies only when no Grade is stored.
		if (grade_ == null) {
			return defaultValue;
		}
		return grade_.intValue();
	}

	/**
	 * Get Grade as {@link Integer}
	 * 
	 * @return Grade as {@link Integer}
	 */
	public Integer getGradeAsInteger() {
		return grade_;
	}

	/**
	 * Check Grade.
	 * 
	 * @return True if value is set.
	 */
	public boolean checkGrade() {
		return grade_ != null;
	}

	/**
	 * Set Grade from int type.
	 * 
	 * @param input input parameter.
	 */
	public void setGrade(int input) {
		grade_ = new Integer(input);
		return;
	}

	/**
	 * Set Grade from {@link Integer}
	 * 
	 * @param value Grade as {@link Integer}
	 */
	public void setGrade(Integer value) {
		grade_ = value;
		return;
	}

	/**
	 * Get Thickness
	 * 
	 * @return Thickness as {@link String}
	 */
	public final String getThickness() {
		return thickness_;
	}

	/**
	 * Set Thickness
	 * 
	 * @param value Thickness as {@link String}
	 */
	public final void setThickness(String value) {
		thickness_ = value;
		return;
	}

	/**
	 * Get Weight
	 * 
	 * @return Weight as {@link String}
	 */
	public final String getWeight() {
		return weight_;
	}

	/**
	 * Set Weight
	 * 
	 * @param value Weight as {@link String}
	 */
	public final void setWeight(String value) {
		weight_ = value;
		return;
	}

	/**
	 * Get GrainDirection
	 * 
	 * @return GrainDirection as {@link String}
	 */
	public final String getGrainDirection() {
		return grainDirection_;
	}

	/**
	 * Set GrainDirection
	 * 
	 * @param value GrainDirection as {@link String}
	 */
	public final void setGrainDirection(String value) {
		grainDirection_ = value;
		return;
	}

	/**
	 * Get GutterSize
	 * 
	 * @return GutterSize as {@link String}
	 */
	public final String getGutterSize() {
		return gutterSize_;
	}

	/**
	 * Set GutterSize
	 * 
	 * @param value GutterSize as {@link String}
	 */
	public final void setGutterSize(String value) {
		gutterSize_ = value;
		return;
	}

	/**
	 * Get InvalidArea
	 * 
	 * @return InvalidArea as {@link String}
	 */
	public final String getInvalidArea() {
		return invalidArea_;
	}

	/**
	 * Set InvalidArea
	 * 
	 * @param value InvalidArea as {@link String}
	 */
	public final void setInvalidArea(String value) {
		invalidArea_ = value;
		return;
	}

	/**
	 * Get ValidAreaOfLayout
	 * 
	 * @return ValidAreaOfLayout as {@link String}
	 */
	public final String getValidAreaOfLayout() {
		return validAreaOfLayout_;
	}

	/**
	 * Set ValidAreaOfLayout
	 * 
	 * @param value ValidAreaOfLayout as {@link String}
	 */
	public final void setValidAreaOfLayout(String value) {
		validAreaOfLayout_ = value;
		return;
	}

	/**
	 * Get InvalidAreaOfPartsList
	 * 
	 * @return InvalidAreaOfPartsList as {@link String}
	 */
	public final String getInvalidAreaOfPartsList() {
		return invalidAreaOfPartsList_;
	}

	/**
	 * Set InvalidAreaOfPartsList
	 * 
	 * @param value InvalidAreaOfPartsList as {@link String}
	 */
	public final void setInvalidAreaOfPartsList(String value) {
		invalidAreaOfPartsList_ = value;
		return;
	}

	/**
	 * Get Orientaion
	 * 
	 * @return Orientaion as {@link String}
	 */
	public final String getOrientaion() {
		return orientaion_;
	}

	/**
	 * Set Orientaion
	 * 
	 * @param value Orientaion as {@link String}
	 */
	public final void setOrientaion(String value) {
		orientaion_ = value;
		return;
	}

	/**
	 * Get RefAnchor
	 * 
	 * @return RefAnchor as {@link String}
	 */
	public final String getRefAnchor() {
		return refAnchor_;
	}

	/**
	 * Set RefAnchor
	 * 
	 * @param value RefAnchor as {@link String}
	 */
	public final void setRefAnchor(String value) {
		refAnchor_ = value;
		return;
	}

	/**
	 * Get Offset
	 * 
	 * @return Offset as {@link String}
	 */
	public final String getOffset() {
		return offset_;
	}

	/**
	 * Set Offset
	 * 
	 * @param value Offset as {@link String}
	 */
	public final void setOffset(String value) {
		offset_ = value;
		return;
	}

	/**
	 * Get ScrMediaPlate
	 * 
	 * @return ScrMediaPlate as array of {@link ScrMediaPlate}
	 */
	public final ScrMediaPlate[] getScrMediaPlate() {
		// The returned array is a new snapshot; changing it leaves the list alone, but the items
		// are the same objects.
		ScrMediaPlate[] data = new ScrMediaPlate[scrMediaPlate_.size()];
		return (ScrMediaPlate[]) scrMediaPlate_.toArray(data);
	}

	/**
	 * Set ScrMediaPlate
	 * 
	 * @param input input parameter.
	 */
	public final void setScrMediaPlate(ScrMediaPlate[] input) {
		// Replaces the whole list. Items in the old list keep their parent link to this object. A
		// null array throws only after the list has been cleared.
		scrMediaPlate_.clear();
		int i, size;
		for (i = 0, size = input.length; i < size; i ++) {
			addScrMediaPlate(input[i]);
		}
		for (i = 0, size = input.length; i < size; i ++) {
			input[i].rSetParentRNode(this);
		}
		return;
	}

	/**
	 * Set ScrMediaPlate
	 * 
	 * @param value ScrMediaPlate as {@link ScrMediaPlate}
	 */
	public final void setScrMediaPlate(ScrMediaPlate value) {
		// A null value leaves the list holding one null entry rather than empty.
		scrMediaPlate_.clear();
		addScrMediaPlate(value);
		if (value != null) {
			value.rSetParentRNode(this);
		}
		return;
	}

	/**
	 * Add ScrMediaPlate
	 * 
	 * @param value ScrMediaPlate as {@link ScrMediaPlate}
	 */
	public final void addScrMediaPlate(ScrMediaPlate value) {
		// Null is accepted and stored; only non-null values get this object as parent.
		scrMediaPlate_.add(value);
		if (value != null) {
			value.rSetParentRNode(this);
		}
		return;
	}

	/**
	 * Add ScrMediaPlate
	 * 
	 * @param value ScrMediaPlate as array of {@link ScrMediaPlate}
	 */
	public final void addScrMediaPlate(ScrMediaPlate[] value) {
		int i, size;
		for (i = 0, size = value.length; i < size; i ++) {
			addScrMediaPlate(value[i]);
		}
		for (i = 0, size = value.length; i < size; i ++) {
			value[i].rSetParentRNode(this);
		}
		return;
	}

	/**
	 * Size of ScrMediaPlate 
	 *
	 * @return size
	 */
	public final int sizeScrMediaPlate() {
		return scrMediaPlate_.size();
	}

	/**
	 * Get ScrMediaPlate
	 * 
	 * @param index ScrMediaPlate as index of {@link ScrMediaPlate}
	 * @return ScrMediaPlate as {@link ScrMediaPlate}
	 */
	public final ScrMediaPlate getScrMediaPlate(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to size-1.
		return (ScrMediaPlate) scrMediaPlate_.get(index);
	}

	/**
	 * Set ScrMediaPlate
	 * 
	 * @param index ScrMediaPlate as index name of {@link ScrMediaPlate}
	 * @param value ScrMediaPlate as {@link ScrMediaPlate}
	 */
	public final void setScrMediaPlate(int index, ScrMediaPlate value) {
		// The replaced item keeps its parent link.
		scrMediaPlate_.set(index, value);
		if (value != null) {
			value.rSetParentRNode(this);
		}
		return;
	}

	/**
	 * Add ScrMediaPlate
	 * 
	 * @param index ScrMediaPlate as index name of {@link ScrMediaPlate}
	 * @param value ScrMediaPlate as {@link ScrMediaPlate}
	 */
	public final void addScrMediaPlate(int index, ScrMediaPlate value) {
		// index may equal the current size, which appends.
		scrMediaPlate_.add(index, value);
		if (value != null) {
			value.rSetParentRNode(this);
		}
		return;
	}

	/**
	 * Remove ScrMediaPlate
	 * 
	 * @param index ScrMediaPlate as index name of {@link ScrMediaPlate}
	 */
	public final void removeScrMediaPlate(int index) {
		// The removed item's parent link is not cleared.
		scrMediaPlate_.remove(index);
		return;
	}

	/**
	 * Remove ScrMediaPlate
	 * 
	 * @param value ScrMediaPlate as {@link ScrMediaPlate}
	 */
	public final void removeScrMediaPlate(ScrMediaPlate value) {
		scrMediaPlate_.remove(value);
		return;
	}

	/**
	 * Clear ScrMediaPlate
	 */
	public final void clearScrMediaPlate() {
		scrMediaPlate_.clear();
		return;
	}

	/**
	 * Get ScrMediaPaper
	 * 
	 * @return ScrMediaPaper as array of {@link ScrMediaPaper}
	 */
	public final ScrMediaPaper[] getScrMediaPaper() {
		ScrMediaPaper[] data = new ScrMediaPaper[scrMediaPaper_.size()];
		return (ScrMediaPaper[]) scrMediaPaper_.toArray(data);
	}

	/**
	 * Set ScrMediaPaper
	 * 
	 * @param input input parameter.
	 */
	public final void setScrMediaPaper(ScrMediaPaper[] input) {
		// Replaces the whole list. Items in the old list keep their parent link to this object. A
		// null array throws only after the list has been cleared.
		scrMediaPaper_.clear();
		int i, size;
		for (i = 0, size = input.length; i < size; i ++) {
			addScrMediaPaper(input[i]);
		}
		for (i = 0, size = input.length; i < size; i ++) {
			input[i].rSetParentRNode(this);
		}
		return;
	}

	/**
	 * Set ScrMediaPaper
	 * 
	 * @param value ScrMediaPaper as {@link ScrMediaPaper}
	 */
	public final void setScrMediaPaper(ScrMediaPaper value) {
		// A null value leaves the list holding one null entry rather than empty.
		scrMediaPaper_.clear();
		addScrMediaPaper(value);
		if (value != null) {
			value.rSetParentRNode(this);
		}
		return;
	}

	/**
	 * Add ScrMediaPaper
	 * 
	 * @param value ScrMediaPaper as {@link ScrMediaPaper}
	 */
	public final void addScrMediaPaper(ScrMediaPaper value) {
		// Null is accepted and stored; only non-null values get this object as parent.
		scrMediaPaper_.add(value);
		if (value != null) {
			value.rSetParentRNode(this);
		}
		return;
	}

	/**
	 * Add ScrMediaPaper
	 * 
	 * @param value ScrMediaPaper as array of {@link ScrMediaPaper}
	 */
	public final void addScrMediaPaper(ScrMediaPaper[] value) {
		int i, size;
		for (i = 0, size = value.length; i < size; i ++) {
			addScrMediaPaper(value[i]);
		}
		for (i = 0, size = value.length; i < size; i ++) {
			value[i].rSetParentRNode(this);
		}
		return;
	}

	/**
	 * Size of ScrMediaPaper 
	 *
	 * @return size
	 */
	public final int sizeScrMediaPaper() {
		return scrMediaPaper_.size();
	}

	/**
	 * Get ScrMediaPaper
	 * 
	 * @param index ScrMediaPaper as index of {@link ScrMediaPaper}
	 * @return ScrMediaPaper as {@link ScrMediaPaper}
	 */
	public final ScrMediaPaper getScrMediaPaper(int index) {
		// Throws IndexOutOfBoundsException for an index outside 0 to size-1.
		return (ScrMediaPaper) scrMediaPaper_.get(index);
	}

	/**
	 * Set ScrMediaPaper
	 * 
	 * @param index ScrMediaPaper as index name of {@link ScrMediaPaper}
	 * @param value ScrMediaPaper as {@link ScrMediaPaper}
	 */
	public final void setScrMediaPaper(int index, ScrMediaPaper value) {
		// The replaced item keeps its parent link.
		scrMediaPaper_.set(index, value);
		if (value != null) {
			value.rSetParentRNode(this);
		}
		return;
	}

	/**
	 * Add ScrMediaPaper
	 * 
	 * @param index ScrMediaPaper as index name of {@link ScrMediaPaper}
	 * @param value ScrMediaPaper as {@link ScrMediaPaper}
	 */
	public final void addScrMediaPaper(int index, ScrMediaPaper value) {
		// index may equal the current size, which appends.
		scrMediaPaper_.add(index, value);
		if (value != null) {
			value.rSetParentRNode(this);
		}
		return;
	}

	/**
	 * Remove ScrMediaPaper
	 * 
	 * @param index ScrMediaPaper as index name of {@link ScrMediaPaper}
	 */
	public final void removeScrMediaPaper(int index) {
		// The removed item's parent link is not cleared.
		scrMediaPaper_.remove(index);
		return;
	}

	/**
	 * Remove ScrMediaPaper
	 * 
	 * @param value ScrMediaPaper as {@link ScrMediaPaper}
	 */
	public final void removeScrMediaPaper(ScrMediaPaper value) {
		// ScrMediaPaper does not override equals, so only the first entry that is this very object
		// is removed.
		scrMediaPaper_.remove(value);
		return;
	}

	/**
	 * Clear ScrMediaPaper
	 */
	public final void clearScrMediaPaper() {
		scrMediaPaper_.clear();
		return;
	}

	/**
	 * Make text document
	 * @return text document
	 */
	public String makeTextDocument() {
		StringBuffer text = new StringBuffer();
		makeTextElement(text);
		// The buffer becomes a String only after the whole tree has been written.
		return new String(text);
	}

	/**
	 * Make text document
	 * @param text text buffer
	 */
	public void makeTextElement(StringBuffer text) {
		// The prefix for the JDF 1.1 namespace is looked up once and reused for the closing tag,
		// so the opening and closing names match.
		String nsJDF_1_1 = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		text.append("<");
		URelaxer.makeQName(nsJDF_1_1, "Media", text);
		// Namespace declarations follow the element name, ahead of the attributes that may use
		// their prefixes.
		rNSContext_.makeNSMappings(text);
		if (mediaType_ != null) {
			text.append(" ");
			// An empty URI gives unqualified names, matching the attributes init reads without a
			// namespace. Attributes of the second schema namespace are qualified through the
			// context.
			rNSContext_.makeQName("", "MediaType", text);
			text.append("=\"");
			// Each value sits between double quotes, so it passes through escapeAttrQuot first.
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaType())));
			text.append("\"");
		}
		if (dimension_ != null) {
			text.append(" ");
			rNSContext_.makeQName("", "Dimension", text);
			text.append("=\"");
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDimension())));
			text.append("\"");
		}
		if (mediaAnchor_ != null) {
			text.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MediaAnchor", text);
			text.append("=\"");
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaAnchor())));
			text.append("\"");
		}
		if (brand_ != null) {
			text.append(" ");
			rNSContext_.makeQName("", "Brand", text);
			text.append("=\"");
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getBrand())));
			text.append("\"");
		}
		if (ID_ != null) {
			text.append(" ");
			rNSContext_.makeQName("", "ID", text);
			text.append("=\"");
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			text.append("\"");
		}
		if (mediaUnit_ != null) {
			text.append(" ");
			rNSContext_.makeQName("", "MediaUnit", text);
			text.append("=\"");
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaUnit())));
			text.append("\"");
		}
		if (standardPaperSize_ != null) {
			text.append(" ");
			rNSContext_.makeQName("", "StandardPaperSize", text);
			text.append("=\"");
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getStandardPaperSize())));
			text.append("\"");
		}
		if (stockType_ != null) {
			text.append(" ");
			rNSContext_.makeQName("", "StockType", text);
			text.append("=\"");
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getStockType())));
			text.append("\"");
		}
		if (grade_ != null) {
			text.append(" ");
			rNSContext_.makeQName("", "Grade", text);
			text.append("=\"");
			text.append(URelaxer.getString(getGrade()));
			text.append("\"");
		}
		if (thickness_ != null) {
			text.append(" ");
			rNSContext_.makeQName("", "Thickness", text);
			text.append("=\"");
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getThickness())));
			text.append("\"");
		}
		if (weight_ != null) {
			text.append(" ");
			rNSContext_.makeQName("", "Weight", text);
			text.append("=\"");
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getWeight())));
			text.append("\"");
		}
		if (grainDirection_ != null) {
			text.append(" ");
			rNSContext_.makeQName("", "GrainDirection", text);
			text.append("=\"");
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getGrainDirection())));
			text.append("\"");
		}
		if (gutterSize_ != null) {
			text.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GutterSize", text);
			text.append("=\"");
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getGutterSize())));
			text.append("\"");
		}
		if (invalidArea_ != null) {
			text.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InvalidArea", text);
			text.append("=\"");
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getInvalidArea())));
			text.append("\"");
		}
		if (validAreaOfLayout_ != null) {
			text.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ValidAreaOfLayout", text);
			text.append("=\"");
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getValidAreaOfLayout())));
			text.append("\"");
		}
		if (invalidAreaOfPartsList_ != null) {
			text.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InvalidAreaOfPartsList", text);
			text.append("=\"");
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getInvalidAreaOfPartsList())));
			text.append("\"");
		}
		if (orientaion_ != null) {
			text.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Orientaion", text);
			text.append("=\"");
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOrientaion())));
			text.append("\"");
		}
		if (refAnchor_ != null) {
			text.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", text);
			text.append("=\"");
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())));
			text.append("\"");
		}
		if (offset_ != null) {
			text.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", text);
			text.append("=\"");
			text.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			text.append("\"");
		}
		// The start tag is always closed and an explicit end tag always follows, even with no
		// children.
		text.append(">");
		// Same plate-then-paper order as makeElement.
		int size = scrMediaPlate_.size();
		for (int i = 0; i < size; i ++) {
			ScrMediaPlate elemScrMediaPlate_ = (ScrMediaPlate) scrMediaPlate_.get(i);
			elemScrMediaPlate_.makeTextElement(text);
		}
		size = scrMediaPaper_.size();
		for (int i = 0; i < size; i ++) {
			ScrMediaPaper elemScrMediaPaper_ = (ScrMediaPaper) scrMediaPaper_.get(i);
			elemScrMediaPaper_.makeTextElement(text);
		}
		text.append("</");
		URelaxer.makeQName(nsJDF_1_1, "Media", text);
		text.append(">");
		return;
	}

	/**
	 * Make text document
	 * @param waiter text waiter
	 * @throws IOException
	 */
	public void makeTextElement(Writer waiter) throws IOException {
		// An IOException from the writer propagates at once and can leave a partly written element
		// behind.
		String nsJDF_1_1 = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		waiter.write("<");
		URelaxer.makeQName(nsJDF_1_1, "Media", waiter);
		rNSContext_.makeNSMappings(waiter);
		if (mediaType_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("", "MediaType", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaType())));
			waiter.write("\"");
		}
		if (dimension_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("", "Dimension", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDimension())));
			waiter.write("\"");
		}
		if (mediaAnchor_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MediaAnchor", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaAnchor())));
			waiter.write("\"");
		}
		if (brand_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("", "Brand", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getBrand())));
			waiter.write("\"");
		}
		if (ID_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("", "ID", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			waiter.write("\"");
		}
		if (mediaUnit_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("", "MediaUnit", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaUnit())));
			waiter.write("\"");
		}
		if (standardPaperSize_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("", "StandardPaperSize", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getStandardPaperSize())));
			waiter.write("\"");
		}
		if (stockType_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("", "StockType", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getStockType())));
			waiter.write("\"");
		}
		if (grade_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("", "Grade", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.getString(getGrade()));
			waiter.write("\"");
		}
		if (thickness_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("", "Thickness", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getThickness())));
			waiter.write("\"");
		}
		if (weight_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("", "Weight", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getWeight())));
			waiter.write("\"");
		}
		if (grainDirection_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("", "GrainDirection", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getGrainDirection())));
			waiter.write("\"");
		}
		if (gutterSize_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GutterSize", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getGutterSize())));
			waiter.write("\"");
		}
		if (invalidArea_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InvalidArea", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getInvalidArea())));
			waiter.write("\"");
		}
		if (validAreaOfLayout_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ValidAreaOfLayout", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getValidAreaOfLayout())));
			waiter.write("\"");
		}
		if (invalidAreaOfPartsList_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InvalidAreaOfPartsList", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getInvalidAreaOfPartsList())));
			waiter.write("\"");
		}
		if (orientaion_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Orientaion", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOrientaion())));
			waiter.write("\"");
		}
		if (refAnchor_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())));
			waiter.write("\"");
		}
		if (offset_ != null) {
			waiter.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", waiter);
			waiter.write("=\"");
			waiter.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			waiter.write("\"");
		}
		waiter.write(">");
		int size = scrMediaPlate_.size();
		for (int i = 0; i < size; i ++) {
			ScrMediaPlate elemScrMediaPlate_ = (ScrMediaPlate) scrMediaPlate_.get(i);
			elemScrMediaPlate_.makeTextElement(waiter);
		}
		size = scrMediaPaper_.size();
		for (int i = 0; i < size; i ++) {
			ScrMediaPaper elemScrMediaPaper_ = (ScrMediaPaper) scrMediaPaper_.get(i);
			elemScrMediaPaper_.makeTextElement(waiter);
		}
		waiter.write("</");
		URelaxer.makeQName(nsJDF_1_1, "Media", waiter);
		waiter.write(">");
		return;
	}

	/**
	 * Make text document
	 * @param waiter text waiter
	 */
	public void makeTextElement(PrintWriter waiter) {
		// This form throws nothing; write errors show only through the PrintWriter's checkError.
		String nsJDF_1_1 = rNSContext_.getPrefixByUri("http://www.CIP4.org/JDFSchema_1_1");
		waiter.print("<");
		URelaxer.makeQName(nsJDF_1_1, "Media", waiter);
		rNSContext_.makeNSMappings(waiter);
		if (mediaType_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("", "MediaType", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaType())));
			waiter.print("\"");
		}
		if (dimension_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("", "Dimension", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDimension())));
			waiter.print("\"");
		}
		if (mediaAnchor_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MediaAnchor", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaAnchor())));
			waiter.print("\"");
		}
		if (brand_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("", "Brand", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getBrand())));
			waiter.print("\"");
		}
		if (ID_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("", "ID", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			waiter.print("\"");
		}
		if (mediaUnit_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("", "MediaUnit", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaUnit())));
			waiter.print("\"");
		}
		if (standardPaperSize_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("", "StandardPaperSize", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getStandardPaperSize())));
			waiter.print("\"");
		}
		if (stockType_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("", "StockType", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getStockType())));
			waiter.print("\"");
		}
		if (grade_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("", "Grade", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.getString(getGrade()));
			waiter.print("\"");
		}
		if (thickness_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("", "Thickness", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getThickness())));
			waiter.print("\"");
		}
		if (weight_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("", "Weight", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getWeight())));
			waiter.print("\"");
		}
		if (grainDirection_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("", "GrainDirection", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getGrainDirection())));
			waiter.print("\"");
		}
		if (gutterSize_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "GutterSize", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getGutterSize())));
			waiter.print("\"");
		}
		if (invalidArea_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InvalidArea", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getInvalidArea())));
			waiter.print("\"");
		}
		if (validAreaOfLayout_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ValidAreaOfLayout", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getValidAreaOfLayout())));
			waiter.print("\"");
		}
		if (invalidAreaOfPartsList_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "InvalidAreaOfPartsList", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getInvalidAreaOfPartsList())));
			waiter.print("\"");
		}
		if (orientaion_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Orientaion", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOrientaion())));
			waiter.print("\"");
		}
		if (refAnchor_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "RefAnchor", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getRefAnchor())));
			waiter.print("\"");
		}
		if (offset_ != null) {
			waiter.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Offset", waiter);
			waiter.print("=\"");
			waiter.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOffset())));
			waiter.print("\"");
		}
		waiter.print(">");
		int size = scrMediaPlate_.size();
		for (int i = 0; i < size; i ++) {
			ScrMediaPlate elemScrMediaPlate_ = (ScrMediaPlate) scrMediaPlate_.get(i);
			elemScrMediaPlate_.makeTextElement(waiter);
		}
		size = scrMediaPaper_.size();
		for (int i = 0; i < size; i ++) {
			ScrMediaPaper elemScrMediaPaper_ = (ScrMediaPaper) scrMediaPaper_.get(i);
			elemScrMediaPaper_.makeTextElement(waiter);
		}
		waiter.print("</");
		URelaxer.makeQName(nsJDF_1_1, "Media", waiter);
		waiter.print(">");
		return;
	}

	/**
	 * Make text attribute
	 * @param text text buffer
	 */
	public void makeTextAttribute(StringBuffer text) {
	}

	/**
	 * Make text attribute
	 * @param waiter text waiter
	 * @throws IOException
	 */
	public void makeTextAttribute(Writer waiter) throws IOException {
	}

	/**
	 * Make text attribute
	 * @param waiter text waiter
	 */
	public void makeTextAttribute(PrintWriter waiter) {
	}

	/**
	 * Get MediaType
	 * 
	 * @return MediaType as {@link String}
	 */
	public String getMediaTypeAsString() {
		return URelaxer.getString(getMediaType());
	}

	/**
	 * Get Dimension
	 * 
	 * @return Dimension as {@link String}
	 */
	public String getDimensionAsString() {
		return URelaxer.getString(getDimension());
	}

	/**
	 * Get MediaAnchor
	 * 
	 * @return MediaAnchor as {@link String}
	 */
	public String getMediaAnchorAsString() {
		return URelaxer.getString(getMediaAnchor());
	}

	/**
	 * Get Brand
	 * 
	 * @return Brand as {@link String}
	 */
	public String getBrandAsString() {
		return URelaxer.getString(getBrand());
	}

	/**
	 * Get ID
	 * 
	 * @return ID as {@link String}
	 */
	public String getIDAsString() {
		return URelaxer.getString(getID());
	}

	/**
	 * Get MediaUnit
	 * 
	 * @return MediaUnit as {@link String}
	 */
	public String getMediaUnitAsString() {
		return URelaxer.getString(getMediaUnit());
	}

	/**
	 * Get StandardPaperSize
	 * 
	 * @return StandardPaperSize as {@link String}
	 */
	public String getStandardPaperSizeAsString() {
		return URelaxer.getString(getStandardPaperSize());
	}

	/**
	 * Get StockType
	 * 
	 * @return StockType as {@link String}
	 */
	public String getStockTypeAsString() {
		return URelaxer.getString(getStockType());
	}

	/**
	 * Get Grade
	 * 
	 * @return Grade as {@link String}
	 */
	public String getGradeAsString() {
		// Built from getGrade(), so an unset Grade is rendered from -1 rather than from null.
		return URelaxer.getString(getGrade());
	}

	/**
	 * Get Thickness
	 * 
	 * @return Thickness as {@link String}
	 */
	public String getThicknessAsString() {
		return URelaxer.getString(getThickness());
	}

	/**
	 * Get Weight
	 * 
	 * @return Weight as {@link String}
	 */
	public String getWeightAsString() {
		return URelaxer.getString(getWeight());
	}

	/**
	 * Get GrainDirection
	 * 
	 * @return GrainDirection as {@link String}
	 */
	public String getGrainDirectionAsString() {
		return URelaxer.getString(getGrainDirection());
	}

	/**
	 * Get GutterSize
	 * 
	 * @return GutterSize as {@link String}
	 */
	public String getGutterSizeAsString() {
		return URelaxer.getString(getGutterSize());
	}

	/**
	 * Get InvalidArea
	 * 
	 * @return InvalidArea as {@link String}
	 */
	public String getInvalidAreaAsString() {
		return URelaxer.getString(getInvalidArea());
	}

	/**
	 * Get ValidAreaOfLayout
	 * 
	 * @return ValidAreaOfLayout as {@link String}
	 */
	public String getValidAreaOfLayoutAsString() {
		return URelaxer.getString(getValidAreaOfLayout());
	}

	/**
	 * Get InvalidAreaOfPartsList
	 * 
	 * @return InvalidAreaOfPartsList as {@link String}
	 */
	public String getInvalidAreaOfPartsListAsString() {
		return URelaxer.getString(getInvalidAreaOfPartsList());
	}

	/**
	 * Get Orientaion
	 * 
	 * @return Orientaion as {@link String}
	 */
	public String getOrientaionAsString() {
		return URelaxer.getString(getOrientaion());
	}

	/**
	 * Get RefAnchor
	 * 
	 * @return RefAnchor as {@link String}
	 */
	public String getRefAnchorAsString() {
		return URelaxer.getString(getRefAnchor());
	}

	/**
	 * Get Offset
	 * 
	 * @return Offset as {@link String}
	 */
	public String getOffsetAsString() {
		return URelaxer.getString(getOffset());
	}

	/**
	 * Set MediaType by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setMediaTypeByString(String input) {
		setMediaType(input);
		return;
	}

	/**
	 * Set Dimension by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setDimensionByString(String input) {
		setDimension(input);
		return;
	}

	/**
	 * Set MediaAnchor by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setMediaAnchorByString(String input) {
		setMediaAnchor(input);
		return;
	}

	/**
	 * Set Brand by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setBrandByString(String input) {
		setBrand(input);
		return;
	}

	/**
	 * Set ID by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setIDByString(String input) {
		setID(input);
		return;
	}

	/**
	 * Set MediaUnit by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setMediaUnitByString(String input) {
		setMediaUnit(input);
		return;
	}

	/**
	 * Set StandardPaperSize by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setStandardPaperSizeByString(String input) {
		setStandardPaperSize(input);
		return;
	}

	/**
	 * Set StockType by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setStockTypeByString(String input) {
		setStockType(input);
		return;
	}

	/**
	 * Set Grade by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setGradeByString(String input) {
		// Integer.parseInt throws NumberFormatException for null or non-numeric input, and Grade
		// then stays unchanged.
		setGrade(Integer.parseInt(input));
		return;
	}

	/**
	 * Set Thickness by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setThicknessByString(String input) {
		setThickness(input);
		return;
	}

	/**
	 * Set Weight by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setWeightByString(String input) {
		setWeight(input);
		return;
	}

	/**
	 * Set GrainDirection by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setGrainDirectionByString(String input) {
		setGrainDirection(input);
		return;
	}

	/**
	 * Set GutterSize by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setGutterSizeByString(String input) {
		setGutterSize(input);
		return;
	}

	/**
	 * Set InvalidArea by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setInvalidAreaByString(String input) {
		setInvalidArea(input);
		return;
	}

	/**
	 * Set ValidAreaOfLayout by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setValidAreaOfLayoutByString(String input) {
		setValidAreaOfLayout(input);
		return;
	}

	/**
	 * Set InvalidAreaOfPartsList by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setInvalidAreaOfPartsListByString(String input) {
		setInvalidAreaOfPartsList(input);
		return;
	}

	/**
	 * Set Orientaion by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setOrientaionByString(String input) {
		setOrientaion(input);
		return;
	}

	/**
	 * Set RefAnchor by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setRefAnchorByString(String input) {
		setRefAnchor(input);
		return;
	}

	/**
	 * Set Offset by {@link String}
	 * 
	 * @param input input parameter.
	 */
	public void setOffsetByString(String input) {
		setOffset(input);
		return;
	}

	/**
	 * Text document of this element, or the default string if it cannot be made
	 */
	@Override
	public String toString() {
		// Any exception while building the text falls back to Object.toString, so toString does
		// not throw from serialization.
		try {
			String string = makeTextDocument();
			return string;
		} catch (Exception e) {
			return super.toString();
		}
	}

	/**
	 * rGetParentRNode
	 * @return parent RNode
	 */
	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	/**
	 * rSetParentRNode
	 * @param node RNode
	 */
	public final void rSetParentRNode(IRNode node) {
		// Only the child-to-parent link is set; no parent list is updated.
		parentRNode_ = node;
		return;
	}

	/**
	 * rGetRNodes
	 * @return RNodes
	 */
	public IRNode[] rGetRNodes() {
		// Plates come before papers, matching the output order. Null entries stored through the
		// add methods are carried into the array.
		List rnodes = new ArrayList();
		rnodes.addAll(scrMediaPlate_);
		rnodes.addAll(scrMediaPaper_);
		return (IRNode[]) rnodes.toArray(new IRNode[rnodes.size()]);
	}

	/**
	 * isMatch
	 * @param elem elem
	 * @return if matched
	 */
	public static boolean isMatch(Element elem) {
		// A wrong element name or namespace fails before any attribute is looked at.
		if (!URelaxer2.isTargetElement(elem, "http://www.CIP4.org/JDFSchema_1_1", "Media")) {
			return false;
		}
		RStack rstack = new RStack(elem);
		int ID = 0;
		// ID and MediaUnit are the only attributes whose presence decides the match. No other
		// attribute is checked here, although init reads them all alike.
		if (!URelaxer.hasAttributeHungry(rstack, "ID")) {
			return false;
		}
		ID ++;
		int MediaUnit = 0;
		if (!URelaxer.hasAttributeHungry(rstack, "MediaUnit")) {
			return false;
		}
		MediaUnit ++;
		int interleave = 0;
		RInterleave rinterleave = new RInterleave(rstack);
		rinterleave.addElementSlot(ScrMediaPlate.class, "*");
		rinterleave.addElementSlot(ScrMediaPaper.class, "*");
		if (rinterleave.isMatch()) {
			interleave ++;
		}
		// Even after the interleave has run, the match holds only if rstack then reports an empty
		// element. The interleave result alone does not decide it.
		if (!rstack.isEmptyElement()) {
			return false;
		}
		return true;
	}

	/**
	 * isMatch
	 * @param rstack rstack
	 * @return if matched
	 */
	public static boolean isMatch(RStack rstack) {
		// Peeks without consuming, so the stack is unchanged whatever the result.
		Element elem = rstack.peekElement();
		if (elem == null) {
			return false;
		}
		return isMatch(elem);
	}

	/**
	 * isMatchHungry
	 * @param rstack rstack
	 * @return if matched
	 */
	public static boolean isMatchHungry(RStack rstack) {
		Element elem = rstack.peekElement();
		if (elem == null) {
			return false;
		}
		// The element is popped only on a match; a failed check leaves the stack as it was.
		if (isMatch(elem)) {
			rstack.popElement();
			return true;
		}
		return false;
	}

}
