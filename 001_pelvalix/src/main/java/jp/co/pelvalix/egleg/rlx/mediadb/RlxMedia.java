package jp.co.pelvalix.egleg.rlx.mediadb;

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
 * Media Element Data Class<br>
 */
public class RlxMedia implements Serializable, Cloneable {
	/**
	 * These constants give values for MediaType, MediaUnit and GrainDirection. Nothing in this
	 * class checks the fields against them.
	 */
	public static final String MEDIATYPE_PAPER = "Paper";
	public static final String MEDIATYPE_FILM = "Film";
	public static final String MEDIAUNIT_SHEET = "Sheet";
	public static final String MEDIAUNIT_ROLL = "Roll";
	public static final String GRAINDIRECTION_LONGEDGE = "LongEdge";
	public static final String GRAINDIRECTION_SHORTEDGE = "ShortEdge";

	private String descriptiveName_;               // @attribute
	private String lastUpdate_;                    // @attribute
	private String mediaType_;                     // @attribute
	private String mediaKind_;                     // @attribute
	private String mediaUnit_;                     // @attribute
	private String ID_;                            // @attribute
	private long createdDateTime_;                 // @attribute
	private long modifiedDateTime_;                // @attribute
	private String dimension_;                     // @attribute
	private String pageFeedUnit_;                  // @attribute
	private Double thickness_;                     // @attribute
	private double weight_;                        // @attribute
	private Boolean builtIn_;                      // @attribute
	private String productID_;                     // @attribute
	private String paperCode_;                     // @attribute
	private String grainDirection_;                // @attribute
	private RlxICCPreset iCCPreset_;               // @element
	/**
	 * Holds RlxPrintCondition objects only; every read casts to that type.
	 */
	private List printCondition_ = new ArrayList();// @element
	private RlxPrintProcess printProcess_;         // @element
	private RlxReamWeight reamWeight_;             // @element
	private RlxExtraAttribute extraAttribute_;     // @element
	private RlxInvalidArea invalidArea_;           // @element

	/**
	 * DescriptiveName, MediaUnit, ID, Dimension and PageFeedUnit start as empty strings, so
	 * serializing a new instance writes them as empty attributes. The other string fields start as
	 * null and are left out.
	 */
	public RlxMedia() {
		descriptiveName_ = "";
		mediaUnit_ = "";
		ID_ = "";
		dimension_ = "";
		pageFeedUnit_ = "";
	}
	public RlxMedia(RlxMedia source) {
		setup(source);
	}
	public RlxMedia(RStack stack) {
		setup(stack);
	}
	/**
	 * Builds from the document's root element.
	 */
	public RlxMedia(Document doc) {
		setup(doc.getDocumentElement());
	}
	public RlxMedia(Element element) {
		setup(element);
	}
	/**
	 * Parses the file and throws if it cannot be read or is not well-formed XML.
	 */
	public RlxMedia(File file) throws IOException,SAXException,ParserConfigurationException {
		setup(file);
	}
	public RlxMedia(String uri) throws IOException,SAXException,ParserConfigurationException {
		setup(uri);
	}
	public RlxMedia(URL url) throws IOException,SAXException,ParserConfigurationException {
		setup(url);
	}
	public RlxMedia(InputStream in) throws IOException,SAXException,ParserConfigurationException {
		setup(in);
	}
	public RlxMedia(InputSource is) throws IOException,SAXException,ParserConfigurationException {
		setup(is);
	}
	public RlxMedia(Reader reader) throws IOException,SAXException,ParserConfigurationException {
		setup(reader);
	}

	/**
	 * Copies another instance field by field. Child elements and each print condition are cloned,
	 * so the copy shares no child objects with the source.
	 */
	public void setup(RlxMedia source) {
		this.setDescriptiveName(source.getDescriptiveName());
		this.setLastUpdate(source.getLastUpdate());
		this.setMediaType(source.getMediaType());
		this.setMediaKind(source.getMediaKind());
		this.setMediaUnit(source.getMediaUnit());
		this.setID(source.getID());
		this.setCreatedDateTime(source.getCreatedDateTime());
		this.setModifiedDateTime(source.getModifiedDateTime());
		this.setDimension(source.getDimension());
		this.setPageFeedUnit(source.getPageFeedUnit());
		this.setThickness(source.getThicknessAsDouble());
		this.setWeight(source.getWeight());
		this.setBuiltIn(source.getBuiltInAsBoolean());
		this.setProductID(source.getProductID());
		this.setPaperCode(source.getPaperCode());
		this.setGrainDirection(source.getGrainDirection());
		if (source.iCCPreset_ != null) {
			this.setICCPreset((RlxICCPreset)source.getICCPreset().clone());
		}
		// Clearing first keeps existing entries from mixing with the copied ones when setup is
		// called on a populated object.
		this.printCondition_.clear();
		int size = source.printCondition_.size();
		for (int i = 0; i < size; i++) {
			this.addPrintCondition((RlxPrintCondition)source.getPrintCondition(i).clone());
		}
		if (source.printProcess_ != null) {
			this.setPrintProcess((RlxPrintProcess)source.getPrintProcess().clone());
		}
		if (source.reamWeight_ != null) {
			this.setReamWeight((RlxReamWeight)source.getReamWeight().clone());
		}
		if (source.extraAttribute_ != null) {
			this.setExtraAttribute((RlxExtraAttribute)source.getExtraAttribute().clone());
		}
		if (source.invalidArea_ != null) {
			this.setInvalidArea((RlxInvalidArea)source.getInvalidArea().clone());
		}
	}

	/**
	 * Reads the root element of the document.
	 */
	public void setup(Document doc) {
		setup(doc.getDocumentElement());
	}

	public void setup(Element element) {
		init(element);
	}

	/**
	 * Pops the Media element off the caller's stack, so the caller's next read starts at the
	 * following sibling.
	 */
	public void setup(RStack stack) {
		Element element = stack.popElement();
		init(element);
	}

	/**
	 * Attributes are read by name, but children are pulled one by one from the front of the stack.
	 * The order of the checks below must therefore stay the same as in isMatch, makeElement and
	 * makeTextElement.
	 */
	private void init(Element element) {
		// The stack walks this element's own children and is separate from any stack the caller
		// passed to setup.
		RStack stack = new RStack(element);
		descriptiveName_ = URelaxer.getAttributePropertyAsString(element, "DescriptiveName");
		lastUpdate_ = URelaxer.getAttributePropertyAsString(element, "LastUpdate");
		mediaType_ = URelaxer.getAttributePropertyAsString(element, "MediaType");
		mediaKind_ = URelaxer.getAttributePropertyAsString(element, "MediaKind");
		mediaUnit_ = URelaxer.getAttributePropertyAsString(element, "MediaUnit");
		ID_ = URelaxer.getAttributePropertyAsString(element, "ID");
		createdDateTime_ = URelaxer.getAttributePropertyAsLong(element, "CreatedDateTime");
		modifiedDateTime_ = URelaxer.getAttributePropertyAsLong(element, "ModifiedDateTime");
		dimension_ = URelaxer.getAttributePropertyAsString(element, "Dimension");
		pageFeedUnit_ = URelaxer.getAttributePropertyAsString(element, "PageFeedUnit");
		thickness_ = URelaxer.getAttributePropertyAsDoubleObject(element, "Thickness");
		weight_ = URelaxer.getAttributePropertyAsDouble(element, "Weight");
		builtIn_ = URelaxer.getAttributePropertyAsBooleanObject(element, "Built-in");
		productID_ = URelaxer.getAttributePropertyAsString(element, "ProductID");
		paperCode_ = URelaxer.getAttributePropertyAsString(element, "PaperCode");
		grainDirection_ = URelaxer.getAttributePropertyAsString(element, "GrainDirection");
		// A child that is absent or out of place is simply not taken, and the field keeps its
		// current value.
		if (RlxICCPreset.isMatch(stack)) {
			iCCPreset_ = new RlxICCPreset(stack);
		}
		// The list is cleared first, so calling setup on an existing object replaces its print
		// conditions rather than appending to them.
		this.printCondition_.clear();
		// Consumes consecutive PrintCondition children and stops at the first child of any other
		// kind.
		while (RlxPrintCondition.isMatch(stack)) {
			this.addPrintCondition(new RlxPrintCondition(stack));
		}
		if (RlxPrintProcess.isMatch(stack)) {
			printProcess_ = new RlxPrintProcess(stack);
		}
		if (RlxReamWeight.isMatch(stack)) {
			reamWeight_ = new RlxReamWeight(stack);
		}
		if (RlxExtraAttribute.isMatch(stack)) {
			extraAttribute_ = new RlxExtraAttribute(stack);
		}
		if (RlxInvalidArea.isMatch(stack)) {
			invalidArea_ = new RlxInvalidArea(stack);
		}
	}

	/**
	 * A deep copy built by the copy constructor, so changing the clone's children leaves the
	 * original's children unchanged.
	 */
	@Override
	public Object clone() {
		return new RlxMedia(this);
	}

	/**
	 * Accepts either a Document or a node inside one; the new element is created by the owning
	 * Document in both cases.
	 */
	public void makeElement(Node parent) {
		Element element;
		Document doc = null;
		if (parent instanceof Document) {
			doc = (Document)parent;
		} else {
			doc = parent.getOwnerDocument();
		}
		element = doc.createElement("Media");
		if (descriptiveName_ != null) {
			URelaxer.setAttributePropertyByString(element, "DescriptiveName", descriptiveName_);
		}
		if (lastUpdate_ != null) {
			URelaxer.setAttributePropertyByString(element, "LastUpdate", lastUpdate_);
		}
		if (mediaType_ != null) {
			URelaxer.setAttributePropertyByString(element, "MediaType", mediaType_);
		}
		if (mediaKind_ != null) {
			URelaxer.setAttributePropertyByString(element, "MediaKind", mediaKind_);
		}
		if (mediaUnit_ != null) {
			URelaxer.setAttributePropertyByString(element, "MediaUnit", mediaUnit_);
		}
		if (ID_ != null) {
			URelaxer.setAttributePropertyByString(element, "ID", ID_);
		}
		// The two date-times and Weight are primitives with no absent state, so they are always
		// written, even when never set.
		URelaxer.setAttributePropertyByLong(element, "CreatedDateTime", createdDateTime_);
		URelaxer.setAttributePropertyByLong(element, "ModifiedDateTime", modifiedDateTime_);
		if (dimension_ != null) {
			URelaxer.setAttributePropertyByString(element, "Dimension", dimension_);
		}
		if (pageFeedUnit_ != null) {
			URelaxer.setAttributePropertyByString(element, "PageFeedUnit", pageFeedUnit_);
		}
		// Thickness and Built-in are wrapper objects; null means absent and the attribute is
		// omitted.
		if (thickness_ != null) {
			URelaxer.setAttributePropertyByDouble(element, "Thickness", thickness_ .doubleValue());
		}
		URelaxer.setAttributePropertyByDouble(element, "Weight", weight_);
		if (builtIn_ != null) {
			URelaxer.setAttributePropertyByBoolean(element, "Built-in", builtIn_ .booleanValue());
		}
		if (productID_ != null) {
			URelaxer.setAttributePropertyByString(element, "ProductID", productID_);
		}
		if (paperCode_ != null) {
			URelaxer.setAttributePropertyByString(element, "PaperCode", paperCode_);
		}
		if (grainDirection_ != null) {
			URelaxer.setAttributePropertyByString(element, "GrainDirection", grainDirection_);
		}
		// Children are written in the same order that init and isMatch expect, so the output can
		// be parsed back.
		if (iCCPreset_ != null) {
			iCCPreset_.makeElement(element);
		}
		int size = this.printCondition_.size();
		for (int i = 0; i < size; i++) {
			RlxPrintCondition value = (RlxPrintCondition)this.printCondition_.get(i);
			value.makeElement(element);
		}
		if (printProcess_ != null) {
			printProcess_.makeElement(element);
		}
		if (reamWeight_ != null) {
			reamWeight_.makeElement(element);
		}
		if (extraAttribute_ != null) {
			extraAttribute_.makeElement(element);
		}
		if (invalidArea_ != null) {
			invalidArea_.makeElement(element);
		}
		// The element is attached only after it is fully built, so the parent never holds a
		// partial Media.
		parent.appendChild(element);
	}


	/**
	 * Turns the file into a URL and parses it like any other URL source.
	 */
	public void setup(File file) throws IOException,SAXException,ParserConfigurationException {
		setup(file.toURL());
	}

	public void setup(String uri) throws IOException,SAXException,ParserConfigurationException {
		setup(UJAXP.getDocument(uri, 0));
	}

	public void setup(URL url) throws IOException,SAXException,ParserConfigurationException {
		setup(UJAXP.getDocument(url, 0));
	}

	public void setup(InputStream in) throws IOException,SAXException,ParserConfigurationException {
		setup(UJAXP.getDocument(in, 0));
	}

	public void setup(InputSource is) throws IOException,SAXException,ParserConfigurationException {
		setup(UJAXP.getDocument(is, 0));
	}

	public void setup(Reader reader) throws IOException,SAXException,ParserConfigurationException {
		setup(UJAXP.getDocument(reader, 0));
	}

	/**
	 * Creates a new document whose root is this Media element.
	 */
	public Document makeDocument() throws ParserConfigurationException {
		Document doc = UJAXP.makeDocument();
		makeElement(doc);
		return doc;
	}

	/**
	 * get String property "DescriptiveName", attribute
	 * <br>property descriptiveName
	 * @return propert DescriptiveName
	 */
	public final String getDescriptiveName() {
		return descriptiveName_;
	}

	/**
	 * set String property "DescriptiveName", attribute
	 * @param descriptiveName property DescriptiveName
	 */
	public final void setDescriptiveName(String descriptiveName) {
		descriptiveName_ = descriptiveName;
	}

	/**
	 * get String property "LastUpdate", attribute
	 * <br>property lastUpdate
	 * @return propert LastUpdate
	 */
	public final String getLastUpdate() {
		return lastUpdate_;
	}

	/**
	 * set String property "LastUpdate", attribute
	 * @param lastUpdate property LastUpdate
	 */
	public final void setLastUpdate(String lastUpdate) {
		lastUpdate_ = lastUpdate;
	}

	/**
	 * get String property "MediaType", attribute
	 * <br>property mediaType
	 * @return propert MediaType
	 */
	public final String getMediaType() {
		return mediaType_;
	}

	/**
	 * set String property "MediaType", attribute
	 * @param mediaType property MediaType
	 */
	public final void setMediaType(String mediaType) {
		mediaType_ = mediaType;
	}

	/**
	 * get String property "MediaKind", attribute
	 * <br>property mediaKind
	 * @return propert MediaKind
	 */
	public final String getMediaKind() {
		return mediaKind_;
	}

	/**
	 * set String property "MediaKind", attribute
	 * @param mediaKind property MediaKind
	 */
	public final void setMediaKind(String mediaKind) {
		mediaKind_ = mediaKind;
	}

	/**
	 * get String property "MediaUnit", attribute
	 * <br>property mediaUnit
	 * @return propert MediaUnit
	 */
	public final String getMediaUnit() {
		return mediaUnit_;
	}

	/**
	 * set String property "MediaUnit", attribute
	 * @param mediaUnit property MediaUnit
	 */
	public final void setMediaUnit(String mediaUnit) {
		mediaUnit_ = mediaUnit;
	}

	/**
	 * get String property "ID", attribute
	 * <br>property ID
	 * @return propert ID
	 */
	public final String getID() {
		return ID_;
	}

	/**
	 * set String property "ID", attribute
	 * @param ID property ID
	 */
	public final void setID(String ID) {
		ID_ = ID;
	}

	/**
	 * get long property "CreatedDateTime", attribute
	 * <br>property createdDateTime
	 * @return propert CreatedDateTime
	 */
	public final long getCreatedDateTime() {
		return createdDateTime_;
	}

	/**
	 * set long property "CreatedDateTime", attribute
	 * @param createdDateTime property CreatedDateTime
	 */
	public final void setCreatedDateTime(long createdDateTime) {
		createdDateTime_ = createdDateTime;
	}

	/**
	 * get long property "ModifiedDateTime", attribute
	 * <br>property modifiedDateTime
	 * @return propert ModifiedDateTime
	 */
	public final long getModifiedDateTime() {
		return modifiedDateTime_;
	}

	/**
	 * set long property "ModifiedDateTime", attribute
	 * @param modifiedDateTime property ModifiedDateTime
	 */
	public final void setModifiedDateTime(long modifiedDateTime) {
		modifiedDateTime_ = modifiedDateTime;
	}

	/**
	 * get String property "Dimension", attribute
	 * <br>property dimension
	 * @return propert Dimension
	 */
	public final String getDimension() {
		return dimension_;
	}

	/**
	 * set String property "Dimension", attribute
	 * @param dimension property Dimension
	 */
	public final void setDimension(String dimension) {
		dimension_ = dimension;
	}

	/**
	 * get String property "PageFeedUnit", attribute
	 * <br>property pageFeedUnit
	 * @return propert PageFeedUnit
	 */
	public final String getPageFeedUnit() {
		return pageFeedUnit_;
	}

	/**
	 * set String property "PageFeedUnit", attribute
	 * @param pageFeedUnit property PageFeedUnit
	 */
	public final void setPageFeedUnit(String pageFeedUnit) {
		pageFeedUnit_ = pageFeedUnit;
	}

	/**
	 * get double property "Thickness", attribute, optional value
	 * <br>property thickness
	 * @return propert Thickness, or NaN if not set
	 */
	public double getThickness() {
		// An unset thickness reads as NaN. Use checkThickness or getThicknessAsDouble to tell
		// unset apart from a stored NaN.
		if (thickness_ == null) {
			return Double.NaN;
		} else {
			return thickness_.doubleValue();
		}
	}

	/**
	 * get double property "Thickness", attribute, optional value
	 * <br>property thickness
	 * @param thickness default value
	 * @return propert Thickness
	 */
	public double getThickness(double thickness) {
		// The caller's default is returned only when the attribute is unset.
		if (thickness_ == null) {
			return thickness;
		} else {
			return thickness_.doubleValue();
		}
	}

	/**
	 * get Double property "Thickness", attribute, optional value
	 * <br>property thickness
	 * @return propert Thickness
	 */
	public Double getThicknessAsDouble() {
		return this.thickness_;
	}

	/**
	 * check property "Thickness", attribute, optional value
	 * <br>property thickness
	 * @return true if Thickness exists
	 */
	public boolean checkThickness() {
		return (this.thickness_ != null);
	}

	/**
	 * set double property "Thickness", attribute, optional value
	 * @param thickness property Thickness
	 */
	public void setThickness(double thickness) {
		// Always stores a non-null wrapper, so after this call checkThickness returns true.
		this.thickness_ = new Double(thickness);
	}

	/**
	 * set Double property "Thickness", attribute, optional value
	 * @param thickness property Thickness
	 */
	public void setThickness(Double thickness) {
		// Passing null clears the attribute, so it is left out of the output.
		this.thickness_ = thickness;
	}

	/**
	 * get double property "Weight", attribute
	 * <br>property weight
	 * @return propert Weight
	 */
	public final double getWeight() {
		return weight_;
	}

	/**
	 * set double property "Weight", attribute
	 * @param weight property Weight
	 */
	public final void setWeight(double weight) {
		weight_ = weight;
	}

	/**
	 * get boolean property "Built-in", attribute, optional value
	 * <br>property builtIn
	 * @return propert Built-in, or false if not set
	 */
	public boolean getBuiltIn() {
		// An unset Built-in reads as false, the same as an explicit false; checkBuiltIn tells them
		// apart.
		if (builtIn_ == null) {
			return false;
		} else {
			return builtIn_.booleanValue();
		}
	}

	/**
	 * get boolean property "Built-in", attribute, optional value
	 * <br>property builtIn
	 * @param builtIn default value
	 * @return propert Built-in
	 */
	public boolean getBuiltIn(boolean builtIn) {
		if (builtIn_ == null) {
			return builtIn;
		} else {
			return builtIn_.booleanValue();
		}
	}

	/**
	 * get Boolean property "Built-in", attribute, optional value
	 * <br>property builtIn
	 * @return propert Built-in
	 */
	public Boolean getBuiltInAsBoolean() {
		return this.builtIn_;
	}

	/**
	 * check property "Built-in", attribute, optional value
	 * <br>property builtIn
	 * @return true if Built-in exists
	 */
	public boolean checkBuiltIn() {
		return (this.builtIn_ != null);
	}

	/**
	 * set boolean property "Built-in", attribute, optional value
	 * @param builtIn property Built-in
	 */
	public void setBuiltIn(boolean builtIn) {
		// Always stores a non-null wrapper, so Built-in is written on output from then on.
		this.builtIn_ = new Boolean(builtIn);
	}

	/**
	 * set Boolean property "Built-in", attribute, optional value
	 * @param builtIn property Built-in
	 */
	public void setBuiltIn(Boolean builtIn) {
		// Passing null clears Built-in, so it is left out of the output.
		this.builtIn_ = builtIn;
	}

	/**
	 * get String property "ProductID", attribute
	 * <br>property productID
	 * @return propert ProductID
	 */
	public final String getProductID() {
		return productID_;
	}

	/**
	 * set String property "ProductID", attribute
	 * @param productID property ProductID
	 */
	public final void setProductID(String productID) {
		productID_ = productID;
	}

	/**
	 * get String property "PaperCode", attribute
	 * <br>property paperCode
	 * @return propert PaperCode
	 */
	public final String getPaperCode() {
		return paperCode_;
	}

	/**
	 * set String property "PaperCode", attribute
	 * @param paperCode property PaperCode
	 */
	public final void setPaperCode(String paperCode) {
		paperCode_ = paperCode;
	}

	/**
	 * get String property "GrainDirection", attribute
	 * <br>property grainDirection
	 * @return propert GrainDirection
	 */
	public final String getGrainDirection() {
		return grainDirection_;
	}

	/**
	 * set String property "GrainDirection", attribute
	 * @param grainDirection property GrainDirection
	 */
	public final void setGrainDirection(String grainDirection) {
		grainDirection_ = grainDirection;
	}

	/**
	 * get property "ICCPreset", element
	 * <br>property iCCPreset
	 * @return property RlxICCPreset
	 */
	public final RlxICCPreset getICCPreset() {
		return iCCPreset_;
	}

	/**
	 * set property "ICCPreset", element
	 * @param iCCPreset property ICCPreset
	 */
	public final void setICCPreset(RlxICCPreset iCCPreset) {
		iCCPreset_ = iCCPreset;
	}

	/**
	 * get property "PrintCondition", element array
	 * <br>property printCondition
	 * @return array of property RlxPrintCondition
	 */
	public final RlxPrintCondition[] getPrintCondition() {
		// Returns a new array each time, so changing the array does not change the list. The
		// elements themselves are shared with this object.
		RlxPrintCondition[] array = new RlxPrintCondition[this.printCondition_.size()];
		return (RlxPrintCondition[])this.printCondition_.toArray(array);
	}

	/**
	 * set Array property "PrintCondition", element
	 * @param printCondition array property PrintCondition
	 */
	public final void setPrintCondition(RlxPrintCondition[] printCondition) {
		// A null array throws NullPointerException after the list has already been cleared.
		this.printCondition_.clear();
		for (int i = 0; i < printCondition.length; i++) {
			addPrintCondition(printCondition[i]);
		}
	}

	/**
	 * set property "PrintCondition", element
	 * @param printCondition property PrintCondition
	 */
	public final void setPrintCondition(RlxPrintCondition printCondition) {
		// Replaces the whole list with this one entry.
		this.printCondition_.clear();
		addPrintCondition(printCondition);
	}

	/**
	 * add Array property "PrintCondition", element
	 * @param printCondition property PrintCondition
	 */
	public final void addPrintCondition(RlxPrintCondition printCondition) {
		this.printCondition_.add(printCondition);
	}

	/**
	 * add Array property "PrintCondition", element
	 * @param printCondition array property PrintCondition
	 */
	public final void addPrintCondition(RlxPrintCondition[] printCondition) {
		for (int i = 0; i < printCondition.length; i++) {
			addPrintCondition(printCondition[i]);
		}
	}

	/**
	 * size Array property "PrintCondition", element
	 * @return size of PrintCondition
	 */
	public final int sizePrintCondition() {
		return this.printCondition_.size();
	}

	/**
	 * get Array property "PrintCondition", element
	 * @param index array property PrintCondition index
	 * @return array property RlxPrintCondition
	 */
	public final RlxPrintCondition getPrintCondition(int index) {
		return (RlxPrintCondition)this.printCondition_.get(index);
	}

	/**
	 * set Array property "PrintCondition", element
	 * @param index array property PrintCondition index
	 * @param printCondition array property PrintCondition
	 */
	public final void setPrintCondition(int index, RlxPrintCondition printCondition) {
		// The index must already exist; List.set throws IndexOutOfBoundsException otherwise.
		this.printCondition_.set(index, printCondition);
	}

	/**
	 * add Array property "PrintCondition", element
	 * @param index array property PrintCondition index
	 * @param printCondition array property PrintCondition
	 */
	public final void addPrintCondition(int index, RlxPrintCondition printCondition) {
		// Inserts before the given index; an index equal to the size appends.
		this.printCondition_.add(index, printCondition);
	}

	/**
	 * remove index Array property "PrintCondition", element
	 * @param index array property PrintCondition index
	 */
	public final void removePrintCondition(int index) {
		// Removes by position and shifts later entries down by one.
		this.printCondition_.remove(index);
	}

	/**
	 * remove object Array property "PrintCondition", element
	 * @param printCondition object property RlxPrintCondition
	 */
	public final void removePrintCondition(RlxPrintCondition printCondition) {
		// Removes only the first entry equal to the argument and does nothing if there is none.
		this.printCondition_.remove(printCondition);
	}

	/**
	 * clear Array property "PrintCondition", element
	 */
	public final void clearPrintCondition() {
		this.printCondition_.clear();
	}

	/**
	 * get property "PrintProcess", element
	 * <br>property printProcess
	 * @return property RlxPrintProcess
	 */
	public final RlxPrintProcess getPrintProcess() {
		return printProcess_;
	}

	/**
	 * set property "PrintProcess", element
	 * @param printProcess property PrintProcess
	 */
	public final void setPrintProcess(RlxPrintProcess printProcess) {
		printProcess_ = printProcess;
	}

	/**
	 * get property "ReamWeight", element, optional value
	 * <br>property reamWeight
	 * @return property RlxReamWeight
	 */
	public final RlxReamWeight getReamWeight() {
		return reamWeight_;
	}

	/**
	 * set property "ReamWeight", element, optional value
	 * @param reamWeight property ReamWeight
	 */
	public final void setReamWeight(RlxReamWeight reamWeight) {
		reamWeight_ = reamWeight;
	}

	/**
	 * get property "ExtraAttribute", element, optional value
	 * <br>property extraAttribute
	 * @return property RlxExtraAttribute
	 */
	public final RlxExtraAttribute getExtraAttribute() {
		return extraAttribute_;
	}

	/**
	 * set property "ExtraAttribute", element, optional value
	 * @param extraAttribute property ExtraAttribute
	 */
	public final void setExtraAttribute(RlxExtraAttribute extraAttribute) {
		extraAttribute_ = extraAttribute;
	}

	/**
	 * get property "InvalidArea", element, optional value
	 * <br>property invalidArea
	 * @return property RlxInvalidArea
	 */
	public final RlxInvalidArea getInvalidArea() {
		return invalidArea_;
	}

	/**
	 * set property "InvalidArea", element, optional value
	 * @param invalidArea property InvalidArea
	 */
	public final void setInvalidArea(RlxInvalidArea invalidArea) {
		invalidArea_ = invalidArea;
	}

	/**
	 * Returns just the Media element markup, built in memory.
	 */
	public String makeTextDocument() {
		StringBuffer buffer = new StringBuffer();
		makeTextElement(buffer);
		return new String(buffer);
	}

	/**
	 * Builds the markup by hand and must stay in step with makeElement and with the Writer and
	 * PrintWriter versions below.
	 */
	public void makeTextElement(StringBuffer buffer) {
		buffer.append("<Media");
		if (descriptiveName_ != null) {
			buffer.append(" DescriptiveName=\"");
			// String attributes pass through escapeAttrQuot because they sit inside double quotes.
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
			buffer.append("\"");
		}
		if (lastUpdate_ != null) {
			buffer.append(" LastUpdate=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLastUpdate())));
			buffer.append("\"");
		}
		if (mediaType_ != null) {
			buffer.append(" MediaType=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaType())));
			buffer.append("\"");
		}
		if (mediaKind_ != null) {
			buffer.append(" MediaKind=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaKind())));
			buffer.append("\"");
		}
		if (mediaUnit_ != null) {
			buffer.append(" MediaUnit=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaUnit())));
			buffer.append("\"");
		}
		if (ID_ != null) {
			buffer.append(" ID=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			buffer.append("\"");
		}
		buffer.append(" CreatedDateTime=\"");
		// Numeric and boolean values are written without escaping.
		buffer.append(URelaxer.getString(getCreatedDateTime()));
		buffer.append("\"");
		buffer.append(" ModifiedDateTime=\"");
		buffer.append(URelaxer.getString(getModifiedDateTime()));
		buffer.append("\"");
		if (dimension_ != null) {
			buffer.append(" Dimension=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getDimension())));
			buffer.append("\"");
		}
		if (pageFeedUnit_ != null) {
			buffer.append(" PageFeedUnit=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPageFeedUnit())));
			buffer.append("\"");
		}
		if (thickness_ != null) {
			buffer.append(" Thickness=\"");
			// Reached only when thickness_ is set, so NaN from getThickness is never written here.
			buffer.append(URelaxer.getString(getThickness()));
			buffer.append("\"");
		}
		buffer.append(" Weight=\"");
		buffer.append(URelaxer.getString(getWeight()));
		buffer.append("\"");
		if (builtIn_ != null) {
			buffer.append(" Built-in=\"");
			buffer.append(URelaxer.getString(getBuiltIn()));
			buffer.append("\"");
		}
		if (productID_ != null) {
			buffer.append(" ProductID=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getProductID())));
			buffer.append("\"");
		}
		if (paperCode_ != null) {
			buffer.append(" PaperCode=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getPaperCode())));
			buffer.append("\"");
		}
		if (grainDirection_ != null) {
			buffer.append(" GrainDirection=\"");
			buffer.append(URelaxer.escapeAttrQuot(URelaxer.getString(getGrainDirection())));
			buffer.append("\"");
		}
		// The start tag is always closed with a separate end tag, even when there are no children.
		buffer.append(">");
		if (iCCPreset_ != null) {
			iCCPreset_.makeTextElement(buffer);
		}
		int size = this.printCondition_.size();
		for (int i = 0; i < size; i++) {
			RlxPrintCondition value = (RlxPrintCondition)this.printCondition_.get(i);
			value.makeTextElement(buffer);
		}
		if (printProcess_ != null) {
			printProcess_.makeTextElement(buffer);
		}
		if (reamWeight_ != null) {
			reamWeight_.makeTextElement(buffer);
		}
		if (extraAttribute_ != null) {
			extraAttribute_.makeTextElement(buffer);
		}
		if (invalidArea_ != null) {
			invalidArea_.makeTextElement(buffer);
		}
		buffer.append("</Media>");
	}

	/**
	 * Same output as the StringBuffer version. The IOException from the Writer passes straight to
	 * the caller, and part of the element may already be written by then.
	 */
	public void makeTextElement(Writer buffer) throws IOException {
		buffer.write("<Media");
		if (descriptiveName_ != null) {
			buffer.write(" DescriptiveName=\"");
			buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
			buffer.write("\"");
		}
		if (lastUpdate_ != null) {
			buffer.write(" LastUpdate=\"");
			buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLastUpdate())));
			buffer.write("\"");
		}
		if (mediaType_ != null) {
			buffer.write(" MediaType=\"");
			buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaType())));
			buffer.write("\"");
		}
		if (mediaKind_ != null) {
			buffer.write(" MediaKind=\"");
			buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaKind())));
			buffer.write("\"");
		}
		if (mediaUnit_ != null) {
			buffer.write(" MediaUnit=\"");
			buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaUnit())));
			buffer.write("\"");
		}
		if (ID_ != null) {
			buffer.write(" ID=\"");
			buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			buffer.write("\"");
		}
		buffer.write(" CreatedDateTime=\"");
		buffer.write(URelaxer.getString(getCreatedDateTime()));
		buffer.write("\"");
		buffer.write(" ModifiedDateTime=\"");
		buffer.write(URelaxer.getString(getModifiedDateTime()));
		buffer.write("\"");
		if (dimension_ != null) {
			buffer.write(" Dimension=\"");
			buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getDimension())));
			buffer.write("\"");
		}
		if (pageFeedUnit_ != null) {
			buffer.write(" PageFeedUnit=\"");
			buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPageFeedUnit())));
			buffer.write("\"");
		}
		if (thickness_ != null) {
			buffer.write(" Thickness=\"");
			buffer.write(URelaxer.getString(getThickness()));
			buffer.write("\"");
		}
		buffer.write(" Weight=\"");
		buffer.write(URelaxer.getString(getWeight()));
		buffer.write("\"");
		if (builtIn_ != null) {
			buffer.write(" Built-in=\"");
			buffer.write(URelaxer.getString(getBuiltIn()));
			buffer.write("\"");
		}
		if (productID_ != null) {
			buffer.write(" ProductID=\"");
			buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getProductID())));
			buffer.write("\"");
		}
		if (paperCode_ != null) {
			buffer.write(" PaperCode=\"");
			buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getPaperCode())));
			buffer.write("\"");
		}
		if (grainDirection_ != null) {
			buffer.write(" GrainDirection=\"");
			buffer.write(URelaxer.escapeAttrQuot(URelaxer.getString(getGrainDirection())));
			buffer.write("\"");
		}
		buffer.write(">");
		if (iCCPreset_ != null) {
			iCCPreset_.makeTextElement(buffer);
		}
		int size = this.printCondition_.size();
		for (int i = 0; i < size; i++) {
			RlxPrintCondition value = (RlxPrintCondition)this.printCondition_.get(i);
			value.makeTextElement(buffer);
		}
		if (printProcess_ != null) {
			printProcess_.makeTextElement(buffer);
		}
		if (reamWeight_ != null) {
			reamWeight_.makeTextElement(buffer);
		}
		if (extraAttribute_ != null) {
			extraAttribute_.makeTextElement(buffer);
		}
		if (invalidArea_ != null) {
			invalidArea_.makeTextElement(buffer);
		}
		buffer.write("</Media>");
	}

	/**
	 * Same output as the StringBuffer version. PrintWriter does not throw on write errors, so
	 * failures show only through its own checkError.
	 */
	public void makeTextElement(PrintWriter buffer) {
		buffer.print("<Media");
		if (descriptiveName_ != null) {
			buffer.print(" DescriptiveName=\"");
			buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDescriptiveName())));
			buffer.print("\"");
		}
		if (lastUpdate_ != null) {
			buffer.print(" LastUpdate=\"");
			buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLastUpdate())));
			buffer.print("\"");
		}
		if (mediaType_ != null) {
			buffer.print(" MediaType=\"");
			buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaType())));
			buffer.print("\"");
		}
		if (mediaKind_ != null) {
			buffer.print(" MediaKind=\"");
			buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaKind())));
			buffer.print("\"");
		}
		if (mediaUnit_ != null) {
			buffer.print(" MediaUnit=\"");
			buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMediaUnit())));
			buffer.print("\"");
		}
		if (ID_ != null) {
			buffer.print(" ID=\"");
			buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getID())));
			buffer.print("\"");
		}
		buffer.print(" CreatedDateTime=\"");
		buffer.print(URelaxer.getString(getCreatedDateTime()));
		buffer.print("\"");
		buffer.print(" ModifiedDateTime=\"");
		buffer.print(URelaxer.getString(getModifiedDateTime()));
		buffer.print("\"");
		if (dimension_ != null) {
			buffer.print(" Dimension=\"");
			buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getDimension())));
			buffer.print("\"");
		}
		if (pageFeedUnit_ != null) {
			buffer.print(" PageFeedUnit=\"");
			buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPageFeedUnit())));
			buffer.print("\"");
		}
		if (thickness_ != null) {
			buffer.print(" Thickness=\"");
			buffer.print(URelaxer.getString(getThickness()));
			buffer.print("\"");
		}
		buffer.print(" Weight=\"");
		buffer.print(URelaxer.getString(getWeight()));
		buffer.print("\"");
		if (builtIn_ != null) {
			buffer.print(" Built-in=\"");
			buffer.print(URelaxer.getString(getBuiltIn()));
			buffer.print("\"");
		}
		if (productID_ != null) {
			buffer.print(" ProductID=\"");
			buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getProductID())));
			buffer.print("\"");
		}
		if (paperCode_ != null) {
			buffer.print(" PaperCode=\"");
			buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getPaperCode())));
			buffer.print("\"");
		}
		if (grainDirection_ != null) {
			buffer.print(" GrainDirection=\"");
			buffer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getGrainDirection())));
			buffer.print("\"");
		}
		buffer.print(">");
		if (iCCPreset_ != null) {
			iCCPreset_.makeTextElement(buffer);
		}
		int size = this.printCondition_.size();
		for (int i = 0; i < size; i++) {
			RlxPrintCondition value = (RlxPrintCondition)this.printCondition_.get(i);
			value.makeTextElement(buffer);
		}
		if (printProcess_ != null) {
			printProcess_.makeTextElement(buffer);
		}
		if (reamWeight_ != null) {
			reamWeight_.makeTextElement(buffer);
		}
		if (extraAttribute_ != null) {
			extraAttribute_.makeTextElement(buffer);
		}
		if (invalidArea_ != null) {
			invalidArea_.makeTextElement(buffer);
		}
		buffer.print("</Media>");
	}

	// attributes are written by makeTextElement
	public void makeTextAttribute(StringBuffer buffer) {
	}
	public void makeTextAttribute(Writer buffer) throws IOException {
	}
	public void makeTextAttribute(PrintWriter buffer) {
	}
	public String getDescriptiveNameAsString() {
		return URelaxer.getString(getDescriptiveName());
	}
	public String getLastUpdateAsString() {
		return URelaxer.getString(getLastUpdate());
	}
	public String getMediaTypeAsString() {
		return URelaxer.getString(getMediaType());
	}
	public String getMediaKindAsString() {
		return URelaxer.getString(getMediaKind());
	}
	public String getMediaUnitAsString() {
		return URelaxer.getString(getMediaUnit());
	}
	public String getIDAsString() {
		return URelaxer.getString(getID());
	}
	public String getCreatedDateTimeAsString() {
		return URelaxer.getString(getCreatedDateTime());
	}
	public String getModifiedDateTimeAsString() {
		return URelaxer.getString(getModifiedDateTime());
	}
	public String getDimensionAsString() {
		return URelaxer.getString(getDimension());
	}
	public String getPageFeedUnitAsString() {
		return URelaxer.getString(getPageFeedUnit());
	}
	public String getThicknessAsString() {
		return URelaxer.getString(getThickness());
	}
	public String getWeightAsString() {
		return URelaxer.getString(getWeight());
	}
	public String getBuiltInAsString() {
		return URelaxer.getString(getBuiltIn());
	}
	public String getProductIDAsString() {
		return URelaxer.getString(getProductID());
	}
	public String getPaperCodeAsString() {
		return URelaxer.getString(getPaperCode());
	}
	public String getGrainDirectionAsString() {
		return URelaxer.getString(getGrainDirection());
	}
	public void setDescriptiveNameByString(String string) {
		setDescriptiveName(string);
	}
	public void setLastUpdateByString(String string) {
		setLastUpdate(string);
	}
	public void setMediaTypeByString(String string) {
		setMediaType(string);
	}
	public void setMediaKindByString(String string) {
		setMediaKind(string);
	}
	public void setMediaUnitByString(String string) {
		setMediaUnit(string);
	}
	public void setIDByString(String string) {
		setID(string);
	}
	public void setCreatedDateTimeByString(String string) {
		// Long.parseLong throws NumberFormatException for text that is not a decimal long, and the
		// old value stays.
		setCreatedDateTime(Long.parseLong(string));
	}
	public void setModifiedDateTimeByString(String string) {
		setModifiedDateTime(Long.parseLong(string));
	}
	public void setDimensionByString(String string) {
		setDimension(string);
	}
	public void setPageFeedUnitByString(String string) {
		setPageFeedUnit(string);
	}
	public void setThicknessByString(String string) {
		// Double.parseDouble throws on null or malformed text, for example "1,5".
		setThickness(Double.parseDouble(string));
	}
	public void setWeightByString(String string) {
		// Double.parseDouble throws on null or malformed text, and the old weight stays.
		setWeight(Double.parseDouble(string));
	}
	public void setBuiltInByString(String string) {
		// Only "true", in any letter case, gives true; any other text, and null, gives false.
		setBuiltIn((new Boolean(string)).booleanValue());
	}
	public void setProductIDByString(String string) {
		setProductID(string);
	}
	public void setPaperCodeByString(String string) {
		setPaperCode(string);
	}
	public void setGrainDirectionByString(String string) {
		setGrainDirection(string);
	}
	/**
	 * Falls back to the default Object text if building the markup throws.
	 */
	@Override
	public String toString() {
		try {
			return makeTextDocument();
		} catch (Exception e) {
			return super.toString();
		}
	}
	/**
	 * Accepts only a Media element whose children can all be consumed in schema order. That order
	 * is ICCPreset, any number of PrintCondition, PrintProcess, ReamWeight, ExtraAttribute,
	 * InvalidArea.
	 */
	public static boolean isMatch(Element element) {
		if (!URelaxer.isTargetElement(element, "Media")) {
			return false;
		}
		RStack target = new RStack(element);
		boolean $match$ = false;
		// Each test pops its child only when it matches, so the empty if bodies are enough to step
		// past an optional child.
		if (RlxICCPreset.isMatchHungry(target)) {
		}
		// Zero PrintCondition children still pass; the loop just stops at the first child that is
		// not one.
		while (RlxPrintCondition.isMatchHungry(target)) {
			$match$ = true;
		}
		if (RlxPrintProcess.isMatchHungry(target)) {
		}
		if (RlxReamWeight.isMatchHungry(target)) {
		}
		if (RlxExtraAttribute.isMatchHungry(target)) {
		}
		if (RlxInvalidArea.isMatchHungry(target)) {
		}
		// Any child left over, whether unknown or out of order, makes the whole element a
		// non-match.
		if (!target.isEmptyElement()) {
			return false;
		}
		return true;
	}
	/**
	 * Looks at the top element without popping it, so a caller can test for Media and still leave
	 * the stack untouched. An empty stack, where peekElement gives null, yields false.
	 */
	public static boolean isMatch(RStack stack) {
		Element element = stack.peekElement();
		if (element == null) {
			return false;
		}
		return isMatch(element);
	}
	/**
	 * Pops the element only when it matches, so a failed test leaves the stack as it was. This
	 * lets a parent try several candidates in turn.
	 */
	public static boolean isMatchHungry(RStack stack) {
		Element element = stack.peekElement();
		if (element == null) {
			return false;
		}
		if (isMatch(element)) {
			stack.popElement();
		} else {
			return false;
		}
		return true;
	}
}
