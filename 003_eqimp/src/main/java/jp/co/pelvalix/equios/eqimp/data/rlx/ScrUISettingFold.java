/*
 * Maps one UISetting_Fold element of the JDFSchema_3_0 namespace to Java fields and back. Input
 * arrives as a file, URL, stream, reader, string, Document, Element or RStack: the parsing
 * overloads build a Document through UJAXP.getDocument, and every path then reaches init, which
 * reads each attribute into its field. Output goes to a DOM node through makeElement, or to text
 * through three makeTextElement overloads that emit the same attributes in the same order.
 * Nullable boxed fields mean "absent": the writers skip them, while the primitive getters
 * substitute a default. The static isMatch methods test whether an element fits this shape before
 * anything is built from it.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Cloning goes through the copy constructor rather than Object.clone. The namespace context,
 * parent link and child list are exposed through the r-prefixed accessors.
 */
public class ScrUISettingFold implements Serializable, Cloneable, IRNSContainer, IRNode {
	/**
	 * Shared by both directions. init declares the element's namespaces into it, makeElement
	 * copies them onto the new element, and the text writers use it for the element prefix, the
	 * xmlns mappings and every attribute's qualified name. A new context bound to this object is
	 * created for each instance, including copies.
	 */
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
	/**
	 * The primitive boolean fields are written on every serialization, whether or not the source
	 * element carried them. Only the boxed and String fields can be left out.
	 */
	private boolean isDetailEdited_ = false;
	private String binderySignatureName_;
	private boolean isBackSide_ = true;
	private boolean isRotated_ = true;
	private String jogSide_;
	private boolean isRotateEvenPage_ = false;
	private Double margin_;
	private boolean isSeparateSettingMargin_ = false;
	private String marginSeparate_;
	private Double bleed_;
	private boolean isSeparateSettingBleed_ = false;
	private String bleedSeparate_;
	private Double trim_;
	/**
	 * Boxed, unlike the other flags, so it can be unset. When null, the attribute is omitted on
	 * output and getIsSeparateSettingTrim() reports false.
	 */
	private Boolean isSeparateSettingTrim_;
	private String trimSeparate_;
	private Double millingWidth_;
	/**
	 * This initial value survives only until init runs. init assigns the field from the element,
	 * so a parsed instance holds whatever the helper returns for OverFoldPos. getOverFoldPos
	 * applies no default of its own.
	 */
	private String overFoldPos_ = "BackOverfold";
	private Double overFold_;
	/**
	 * Assigned only through rSetParentRNode. No other method here reads or sets it, and it is not
	 * copied by setup(ScrUISettingFold).
	 */
	private IRNode parentRNode_;

	public ScrUISettingFold() {
	}

	/**
	 * Builds a field-by-field copy of elem. See setup(ScrUISettingFold) for how unset values
	 * travel.
	 */
	public ScrUISettingFold(ScrUISettingFold elem) {
		setup(elem);
	}

	/**
	 * Consumes the top element of rStack: the caller's stack is advanced by one element as a side
	 * effect.
	 */
	public ScrUISettingFold(RStack rStack) {
		setup(rStack);
	}

	/**
	 * Only the root element of doc is read. Any other content of the document is ignored.
	 */
	public ScrUISettingFold(Document doc) {
		setup(doc.getDocumentElement());
	}

	public ScrUISettingFold(Element e) {
		setup(e);
	}

	/**
	 * The parsing constructors hand the source to the matching setup overload. Parse and I/O
	 * failures reach the caller as the declared exceptions, leaving no partially built object.
	 */
	public ScrUISettingFold(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(file);
	}

	public ScrUISettingFold(String s) throws IOException, SAXException, ParserConfigurationException {
		setup(s);
	}

	public ScrUISettingFold(URL url) throws IOException, SAXException, ParserConfigurationException {
		setup(url);
	}

	public ScrUISettingFold(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		setup(in);
	}

	public ScrUISettingFold(InputSource in) throws IOException, SAXException, ParserConfigurationException {
		setup(in);
	}

	public ScrUISettingFold(Reader reader) throws IOException, SAXException, ParserConfigurationException {
		setup(reader);
	}

	/**
	 * Copies the values as stored, so a null value in the source stays null in the copy and no
	 * getter default (JogSide "Top", Margin 20.0, Bleed 3.0, ...) is written where the source left
	 * it out.
	 */
	public void setup(ScrUISettingFold elem) {
		// Only the setting fields are copied. rNSContext_ stays the fresh context this object was
		// created with, and parentRNode_ stays null, so a copy is detached from the source's tree
		// and namespace declarations.
		setIsDetailEdited(elem.getIsDetailEdited());
		setBinderySignatureName(elem.getBinderySignatureName());
		setIsBackSide(elem.getIsBackSide());
		setIsRotated(elem.getIsRotated());
		setJogSide(elem.jogSide_);
		setIsRotateEvenPage(elem.getIsRotateEvenPage());
		setMargin(elem.getMarginAsDouble());
		setIsSeparateSettingMargin(elem.getIsSeparateSettingMargin());
		setMarginSeparate(elem.getMarginSeparate());
		setBleed(elem.getBleedAsDouble());
		setIsSeparateSettingBleed(elem.getIsSeparateSettingBleed());
		setBleedSeparate(elem.getBleedSeparate());
		setTrim(elem.getTrimAsDouble());
		setIsSeparateSettingTrim(elem.getIsSeparateSettingTrimAsBoolean());
		setTrimSeparate(elem.getTrimSeparate());
		setMillingWidth(elem.getMillingWidthAsDouble());
		setOverFoldPos(elem.getOverFoldPos());
		setOverFold(elem.getOverFoldAsDouble());
	}

	/**
	 * Delegates to the root element, so setup(doc) and setup(doc.getDocumentElement()) have the
	 * same effect.
	 */
	public void setup(Document doc) {
		setup(doc.getDocumentElement());
	}

	public void setup(Element e) {
		init(e);
	}

	/**
	 * Pops rather than peeks, so the element is taken off the caller's stack. isMatchHungry
	 * follows the same convention on a successful match.
	 */
	public void setup(RStack rStack) {
		init(rStack.popElement());
	}

	/**
	 * Every field is assigned from e, which replaces the initial values from the field
	 * declarations, including isBackSide_ = true and overFoldPos_ = "BackOverfold". A fresh RStack
	 * over e is also constructed here.
	 */
	private void init(Element e) {
		RStack rStack = new RStack(e);
		// Runs before any attribute is read, so the namespace declarations on e are recorded in
		// rNSContext_ and reused later when this object is written back out.
		rNSContext_.declareNamespace(e);
		// IsDetailEdited is the only attribute read without a namespace URI, through URelaxer
		// instead of URelaxer2. makeElement and the text writers write it the same way, so the
		// round trip stays consistent.
		isDetailEdited_ = URelaxer.getAttributePropertyAsBoolean(e, "IsDetailEdited");
		// String attributes are stored exactly as the helper returns them. No default such as
		// "Top" for JogSide is applied at read time; that happens only in the getter.
		binderySignatureName_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BinderySignatureName");
		isBackSide_ = URelaxer2.getAttributePropertyAsBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsBackSide");
		isRotated_ = URelaxer2.getAttributePropertyAsBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsRotated");
		jogSide_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "JogSide");
		isRotateEvenPage_ = URelaxer2.getAttributePropertyAsBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsRotateEvenPage");
		margin_ = URelaxer2.getAttributePropertyAsDoubleObject(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Margin");
		isSeparateSettingMargin_ = URelaxer2.getAttributePropertyAsBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparateSettingMargin");
		marginSeparate_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarginSeparate");
		bleed_ = URelaxer2.getAttributePropertyAsDoubleObject(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Bleed");
		isSeparateSettingBleed_ = URelaxer2.getAttributePropertyAsBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparateSettingBleed");
		bleedSeparate_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedSeparate");
		trim_ = URelaxer2.getAttributePropertyAsDoubleObject(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Trim");
		// The only flag read through the BooleanObject variant, so that an absent attribute can
		// stay distinguishable from an explicit false.
		isSeparateSettingTrim_ = URelaxer2.getAttributePropertyAsBooleanObject(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparateSettingTrim");
		trimSeparate_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimSeparate");
		millingWidth_ = URelaxer2.getAttributePropertyAsDoubleObject(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MillingWidth");
		overFoldPos_ = URelaxer2.getAttributePropertyAsString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OverFoldPos");
		overFold_ = URelaxer2.getAttributePropertyAsDoubleObject(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OverFold");
	}

	@Override
	public Object clone() {
		// Does not call super.clone(). See setup(ScrUISettingFold) for how unset values are
		// copied.
		return new ScrUISettingFold(this);
	}

	/**
	 * Builds the element in the owner document of parent and appends it as parent's last child.
	 * When parent is itself a Document, the new element becomes its root, which is how
	 * makeDocument uses this method.
	 */
	public void makeElement(Node parent) {
		Document doc;
		// A Document has no owner document of its own, so it serves as the factory directly. Any
		// other node supplies the document it belongs to.
		if (parent instanceof Document) {
			doc = (Document) parent;
		} else {
			doc = parent.getOwnerDocument();
		}
		// Always created in the JDFSchema_3_0 namespace with local name UISetting_Fold. isMatch
		// expects the same name and namespace, so output built here passes that test.
		Element e = doc.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "UISetting_Fold");
		rNSContext_.setupNamespace(e);
		// Written without a namespace, mirroring how init reads it.
		URelaxer.setAttributePropertyByBoolean(e, "IsDetailEdited", isDetailEdited_);
		// A null String or boxed field is left out entirely rather than written empty. Reading the
		// element back therefore restores the null instead of inventing a value.
		if (binderySignatureName_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BinderySignatureName", binderySignatureName_, rNSContext_);
		}
		// The primitive flags have no unset state and are always written. Together with
		// IsDetailEdited and OverFoldPos, these include the attributes isMatch requires.
		URelaxer2.setAttributePropertyByBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsBackSide", isBackSide_, rNSContext_);
		URelaxer2.setAttributePropertyByBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsRotated", isRotated_, rNSContext_);
		if (jogSide_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "JogSide", jogSide_, rNSContext_);
		}
		URelaxer2.setAttributePropertyByBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsRotateEvenPage", isRotateEvenPage_, rNSContext_);
		if (margin_ != null) {
			URelaxer2.setAttributePropertyByDouble(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Margin", margin_, rNSContext_);
		}
		URelaxer2.setAttributePropertyByBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparateSettingMargin", isSeparateSettingMargin_, rNSContext_);
		if (marginSeparate_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarginSeparate", marginSeparate_, rNSContext_);
		}
		if (bleed_ != null) {
			URelaxer2.setAttributePropertyByDouble(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Bleed", bleed_, rNSContext_);
		}
		URelaxer2.setAttributePropertyByBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparateSettingBleed", isSeparateSettingBleed_, rNSContext_);
		if (bleedSeparate_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedSeparate", bleedSeparate_, rNSContext_);
		}
		if (trim_ != null) {
			URelaxer2.setAttributePropertyByDouble(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Trim", trim_, rNSContext_);
		}
		if (isSeparateSettingTrim_ != null) {
			URelaxer2.setAttributePropertyByBoolean(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparateSettingTrim", isSeparateSettingTrim_, rNSContext_);
		}
		if (trimSeparate_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimSeparate", trimSeparate_, rNSContext_);
		}
		if (millingWidth_ != null) {
			URelaxer2.setAttributePropertyByDouble(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MillingWidth", millingWidth_, rNSContext_);
		}
		if (overFoldPos_ != null) {
			URelaxer2.setAttributePropertyByString(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OverFoldPos", overFoldPos_, rNSContext_);
		}
		if (overFold_ != null) {
			URelaxer2.setAttributePropertyByDouble(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OverFold", overFold_, rNSContext_);
		}
		// Appended only after every attribute is set, so parent never holds a half-filled element
		// if an attribute call throws.
		parent.appendChild(e);
	}

	/**
	 * Converts the file to a URL and reuses the URL parsing path, so files and URLs are read
	 * identically.
	 */
	public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
		setup(file.toURL());
	}

	/**
	 * The string goes to UJAXP.getDocument unchanged. How that helper interprets it decides what
	 * kind of string is accepted here.
	 */
	public void setup(String isS) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(isS, 2));
	}

	public void setup(URL isUrl) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(isUrl, 2));
	}

	public void setup(InputStream in) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 2));
	}

	public void setup(InputSource in) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(in, 2));
	}

	public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
		setup(UJAXP.getDocument(reader, 2));
	}

	/**
	 * Creates an empty document and lets makeElement install this object as its root element.
	 */
	public Document makeDocument() throws javax.xml.parsers.ParserConfigurationException {
		Document doc = UJAXP.makeDocument();
		makeElement(doc);
		return doc;
	}

	public final RNSContext rGetRNSContext() {
		return rNSContext_;
	}

	/**
	 * Replacing the context changes the prefixes and xmlns mappings produced by every later
	 * makeElement or makeTextElement call.
	 */
	public final void rSetRNSContext(RNSContext rNSContext) {
		rNSContext_ = rNSContext;
	}

	public final boolean getIsDetailEdited() {
		return isDetailEdited_;
	}

	public final void setIsDetailEdited(boolean elem) {
		isDetailEdited_ = elem;
	}

	public final String getBinderySignatureName() {
		return binderySignatureName_;
	}

	public final void setBinderySignatureName(String elem) {
		binderySignatureName_ = elem;
	}

	public final boolean getIsBackSide() {
		return isBackSide_;
	}

	public final void setIsBackSide(boolean elem) {
		isBackSide_ = elem;
	}

	public final boolean getIsRotated() {
		return isRotated_;
	}

	public final void setIsRotated(boolean elem) {
		isRotated_ = elem;
	}

	/**
	 * Returns "Top" only when the field is null. The writers test the field itself, so this
	 * default is never written out: an unset JogSide stays absent in XML.
	 */
	public final String getJogSide() {
		if (jogSide_ == null) {
			return "Top";
		}
		return jogSide_;
	}

	public final void setJogSide(String elem) {
		jogSide_ = elem;
	}

	public final boolean getIsRotateEvenPage() {
		return isRotateEvenPage_;
	}

	public final void setIsRotateEvenPage(boolean elem) {
		isRotateEvenPage_ = elem;
	}

	/**
	 * Substitutes 20.0 for an unset margin. For example, with margin_ null this returns 20.0, and
	 * with margin_ 12.5 it returns 12.5. Use checkMargin or getMarginAsDouble to tell a real 20.0
	 * from the default.
	 */
	public double getMargin() {
		if (margin_ == null) {
			return 20.0;
		}
		return margin_;
	}

	/**
	 * Lets the caller pick the fallback. With margin_ null, getMargin(0.0) gives 0.0 while
	 * getMargin() gives 20.0.
	 */
	public double getMargin(double nullValue) {
		if (margin_ == null) {
			return nullValue;
		}
		return margin_;
	}

	/**
	 * Raw stored value, null when unset. setup(ScrUISettingFold) copies through this so the
	 * default is not baked into a copy.
	 */
	public Double getMarginAsDouble() {
		return margin_;
	}

	/**
	 * True exactly when makeElement and the text writers will emit a Margin attribute.
	 */
	public boolean checkMargin() {
		return margin_ != null;
	}

	/**
	 * Always leaves the field non-null, so the attribute will be written afterwards. Only the
	 * Double overload can clear it again by passing null.
	 */
	public void setMargin(double elem) {
		margin_ = new Double(elem);
	}

	/**
	 * Passing null unsets the margin: the attribute is dropped from output, and getMargin() falls
	 * back to 20.0.
	 */
	public void setMargin(Double elem) {
		margin_ = elem;
	}

	public final boolean getIsSeparateSettingMargin() {
		return isSeparateSettingMargin_;
	}

	public final void setIsSeparateSettingMargin(boolean elem) {
		isSeparateSettingMargin_ = elem;
	}

	public final String getMarginSeparate() {
		return marginSeparate_;
	}

	public final void setMarginSeparate(String elem) {
		marginSeparate_ = elem;
	}

	/**
	 * Unset bleed reads as 3.0. For example, bleed_ null gives 3.0, and bleed_ 5.0 gives 5.0.
	 */
	public double getBleed() {
		if (bleed_ == null) {
			return 3.0;
		}
		return bleed_;
	}

	/**
	 * Same null handling as getMargin(double), with the caller's fallback in place of 3.0.
	 */
	public double getBleed(double nullValue) {
		if (bleed_ == null) {
			return nullValue;
		}
		return bleed_;
	}

	public Double getBleedAsDouble() {
		return bleed_;
	}

	public boolean checkBleed() {
		return bleed_ != null;
	}

	public void setBleed(double elem) {
		bleed_ = new Double(elem);
	}

	public void setBleed(Double elem) {
		bleed_ = elem;
	}

	public final boolean getIsSeparateSettingBleed() {
		return isSeparateSettingBleed_;
	}

	public final void setIsSeparateSettingBleed(boolean elem) {
		isSeparateSettingBleed_ = elem;
	}

	public final String getBleedSeparate() {
		return bleedSeparate_;
	}

	public final void setBleedSeparate(String elem) {
		bleedSeparate_ = elem;
	}

	/**
	 * Unset trim reads as 0.0, so 0.0 from this getter cannot show whether a trim was stored.
	 * checkTrim answers that.
	 */
	public double getTrim() {
		if (trim_ == null) {
			return 0.0;
		}
		return trim_;
	}

	public double getTrim(double nullValue) {
		if (trim_ == null) {
			return nullValue;
		}
		return trim_;
	}

	public Double getTrimAsDouble() {
		return trim_;
	}

	public boolean checkTrim() {
		return trim_ != null;
	}

	public void setTrim(double elem) {
		trim_ = new Double(elem);
	}

	public void setTrim(Double elem) {
		trim_ = elem;
	}

	/**
	 * Unboxes the stored flag, or returns false when unset. An explicit false and an unset flag
	 * look alike here but differ on output, where only the explicit one is written.
	 */
	public boolean getIsSeparateSettingTrim() {
		if (isSeparateSettingTrim_ == null) {
			return false;
		}
		return isSeparateSettingTrim_;
	}

	/**
	 * Lets the caller choose what an unset flag means. With the field null,
	 * getIsSeparateSettingTrim(true) returns true.
	 */
	public boolean getIsSeparateSettingTrim(boolean nullValue) {
		if (isSeparateSettingTrim_ == null) {
			return nullValue;
		}
		return isSeparateSettingTrim_;
	}

	public Boolean getIsSeparateSettingTrimAsBoolean() {
		return isSeparateSettingTrim_;
	}

	public boolean checkIsSeparateSettingTrim() {
		return isSeparateSettingTrim_ != null;
	}

	/**
	 * Boxes the primitive, so after this call the attribute is always emitted.
	 */
	public void setIsSeparateSettingTrim(boolean elem) {
		isSeparateSettingTrim_ = new Boolean(elem);
	}

	/**
	 * Accepts null, which unsets the flag and removes IsSeparateSettingTrim from later output.
	 * setup(ScrUISettingFold) resolves to this overload because it passes a Boolean.
	 */
	public void setIsSeparateSettingTrim(Boolean elem) {
		isSeparateSettingTrim_ = elem;
	}

	public final String getTrimSeparate() {
		return trimSeparate_;
	}

	public final void setTrimSeparate(String elem) {
		trimSeparate_ = elem;
	}

	/**
	 * Unset milling width reads as 0.0. The stored null is still reported by
	 * getMillingWidthAsDouble and checkMillingWidth.
	 */
	public double getMillingWidth() {
		if (millingWidth_ == null) {
			return 0.0;
		}
		return millingWidth_;
	}

	public double getMillingWidth(double nullValue) {
		if (millingWidth_ == null) {
			return nullValue;
		}
		return millingWidth_;
	}

	public Double getMillingWidthAsDouble() {
		return millingWidth_;
	}

	public boolean checkMillingWidth() {
		return millingWidth_ != null;
	}

	public void setMillingWidth(double elem) {
		millingWidth_ = new Double(elem);
	}

	public void setMillingWidth(Double elem) {
		millingWidth_ = elem;
	}

	/**
	 * No default is substituted here. A null field returns null, and the writers then omit
	 * OverFoldPos, even though isMatch requires that attribute.
	 */
	public final String getOverFoldPos() {
		return overFoldPos_;
	}

	public final void setOverFoldPos(String elem) {
		overFoldPos_ = elem;
	}

	/**
	 * Unset overfold reads as 0.0, matching the trim and milling width defaults.
	 */
	public double getOverFold() {
		if (overFold_ == null) {
			return 0.0;
		}
		return overFold_;
	}

	public double getOverFold(double nullValue) {
		if (overFold_ == null) {
			return nullValue;
		}
		return overFold_;
	}

	public Double getOverFoldAsDouble() {
		return overFold_;
	}

	public boolean checkOverFold() {
		return overFold_ != null;
	}

	public void setOverFold(double elem) {
		overFold_ = new Double(elem);
	}

	public void setOverFold(Double elem) {
		overFold_ = elem;
	}

	/**
	 * Collects the text form into a buffer and returns it. toString relies on this.
	 */
	public String makeTextDocument() {
		StringBuffer sb = new StringBuffer();
		makeTextElement(sb);
		return new String(sb);
	}

	/**
	 * Emits the element as XML text, attribute by attribute, in the same order and under the same
	 * null rules as makeElement. The three makeTextElement overloads duplicate this sequence, so
	 * an attribute added or reordered must change all of them.
	 */
	public void makeTextElement(StringBuffer sb) {
		// The prefix comes from rNSContext_, so the element name agrees with the xmlns mappings
		// written just after it.
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		sb.append("<");
		URelaxer.makeQName(prefix, "UISetting_Fold", sb);
		// Namespace declarations are written right after the element name and before any attribute
		// that may use a prefix.
		rNSContext_.makeNSMappings(sb);
		sb.append(" ");
		// The empty URI gives IsDetailEdited an unprefixed name, matching its namespace-less
		// handling in init and makeElement.
		rNSContext_.makeQName("", "IsDetailEdited", sb);
		sb.append("=\"");
		sb.append(URelaxer.getString(getIsDetailEdited()));
		sb.append("\"");
		if (binderySignatureName_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BinderySignatureName", sb);
			sb.append("=\"");
			// String values pass through escapeAttrQuot because they sit inside double quotes.
			// Boolean and numeric values are written through getString without that step.
			sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getBinderySignatureName())));
			sb.append("\"");
		}
		sb.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsBackSide", sb);
		sb.append("=\"");
		sb.append(URelaxer.getString(getIsBackSide()));
		sb.append("\"");
		sb.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsRotated", sb);
		sb.append("=\"");
		sb.append(URelaxer.getString(getIsRotated()));
		sb.append("\"");
		if (jogSide_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "JogSide", sb);
			sb.append("=\"");
			sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getJogSide())));
			sb.append("\"");
		}
		sb.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsRotateEvenPage", sb);
		sb.append("=\"");
		sb.append(URelaxer.getString(getIsRotateEvenPage()));
		sb.append("\"");
		// The getter runs only inside the null check, so the value written is always the stored
		// margin, never the 20.0 fallback. The same holds for Bleed, Trim, MillingWidth and
		// OverFold below.
		if (margin_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Margin", sb);
			sb.append("=\"");
			sb.append(URelaxer.getString(getMargin()));
			sb.append("\"");
		}
		sb.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparateSettingMargin", sb);
		sb.append("=\"");
		sb.append(URelaxer.getString(getIsSeparateSettingMargin()));
		sb.append("\"");
		if (marginSeparate_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarginSeparate", sb);
			sb.append("=\"");
			sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getMarginSeparate())));
			sb.append("\"");
		}
		if (bleed_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Bleed", sb);
			sb.append("=\"");
			sb.append(URelaxer.getString(getBleed()));
			sb.append("\"");
		}
		sb.append(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparateSettingBleed", sb);
		sb.append("=\"");
		sb.append(URelaxer.getString(getIsSeparateSettingBleed()));
		sb.append("\"");
		if (bleedSeparate_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedSeparate", sb);
			sb.append("=\"");
			sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getBleedSeparate())));
			sb.append("\"");
		}
		if (trim_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Trim", sb);
			sb.append("=\"");
			sb.append(URelaxer.getString(getTrim()));
			sb.append("\"");
		}
		if (isSeparateSettingTrim_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparateSettingTrim", sb);
			sb.append("=\"");
			sb.append(URelaxer.getString(getIsSeparateSettingTrim()));
			sb.append("\"");
		}
		if (trimSeparate_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimSeparate", sb);
			sb.append("=\"");
			sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getTrimSeparate())));
			sb.append("\"");
		}
		if (millingWidth_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MillingWidth", sb);
			sb.append("=\"");
			sb.append(URelaxer.getString(getMillingWidth()));
			sb.append("\"");
		}
		if (overFoldPos_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OverFoldPos", sb);
			sb.append("=\"");
			sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOverFoldPos())));
			sb.append("\"");
		}
		if (overFold_ != null) {
			sb.append(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OverFold", sb);
			sb.append("=\"");
			sb.append(URelaxer.getString(getOverFold()));
			sb.append("\"");
		}
		// The element has no content, so the start tag is closed and immediately followed by the
		// end tag with the same prefixed name.
		sb.append(">");
		sb.append("</");
		URelaxer.makeQName(prefix, "UISetting_Fold", sb);
		sb.append(">");
	}

	/**
	 * Same output as the StringBuffer overload, written straight to w. Any IOException from w
	 * stops the write partway through and reaches the caller.
	 */
	public void makeTextElement(Writer w) throws IOException {
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		w.write("<");
		URelaxer.makeQName(prefix, "UISetting_Fold", w);
		rNSContext_.makeNSMappings(w);
		w.write(" ");
		rNSContext_.makeQName("", "IsDetailEdited", w);
		w.write("=\"");
		w.write(URelaxer.getString(getIsDetailEdited()));
		w.write("\"");
		if (binderySignatureName_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BinderySignatureName", w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getBinderySignatureName())));
			w.write("\"");
		}
		w.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsBackSide", w);
		w.write("=\"");
		w.write(URelaxer.getString(getIsBackSide()));
		w.write("\"");
		w.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsRotated", w);
		w.write("=\"");
		w.write(URelaxer.getString(getIsRotated()));
		w.write("\"");
		if (jogSide_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "JogSide", w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getJogSide())));
			w.write("\"");
		}
		w.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsRotateEvenPage", w);
		w.write("=\"");
		w.write(URelaxer.getString(getIsRotateEvenPage()));
		w.write("\"");
		if (margin_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Margin", w);
			w.write("=\"");
			w.write(URelaxer.getString(getMargin()));
			w.write("\"");
		}
		w.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparateSettingMargin", w);
		w.write("=\"");
		w.write(URelaxer.getString(getIsSeparateSettingMargin()));
		w.write("\"");
		if (marginSeparate_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarginSeparate", w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getMarginSeparate())));
			w.write("\"");
		}
		if (bleed_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Bleed", w);
			w.write("=\"");
			w.write(URelaxer.getString(getBleed()));
			w.write("\"");
		}
		w.write(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparateSettingBleed", w);
		w.write("=\"");
		w.write(URelaxer.getString(getIsSeparateSettingBleed()));
		w.write("\"");
		if (bleedSeparate_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedSeparate", w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getBleedSeparate())));
			w.write("\"");
		}
		if (trim_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Trim", w);
			w.write("=\"");
			w.write(URelaxer.getString(getTrim()));
			w.write("\"");
		}
		if (isSeparateSettingTrim_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparateSettingTrim", w);
			w.write("=\"");
			w.write(URelaxer.getString(getIsSeparateSettingTrim()));
			w.write("\"");
		}
		if (trimSeparate_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimSeparate", w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getTrimSeparate())));
			w.write("\"");
		}
		if (millingWidth_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MillingWidth", w);
			w.write("=\"");
			w.write(URelaxer.getString(getMillingWidth()));
			w.write("\"");
		}
		if (overFoldPos_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OverFoldPos", w);
			w.write("=\"");
			w.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOverFoldPos())));
			w.write("\"");
		}
		if (overFold_ != null) {
			w.write(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OverFold", w);
			w.write("=\"");
			w.write(URelaxer.getString(getOverFold()));
			w.write("\"");
		}
		w.write(">");
		w.write("</");
		URelaxer.makeQName(prefix, "UISetting_Fold", w);
		w.write(">");
	}

	/**
	 * Same attribute sequence again. PrintWriter swallows I/O errors and only records them, so
	 * nothing is thrown here; callers check w.checkError() to detect a failed write.
	 */
	public void makeTextElement(java.io.PrintWriter w) {
		String prefix = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
		w.print("<");
		URelaxer.makeQName(prefix, "UISetting_Fold", w);
		rNSContext_.makeNSMappings(w);
		w.print(" ");
		rNSContext_.makeQName("", "IsDetailEdited", w);
		w.print("=\"");
		w.print(URelaxer.getString(getIsDetailEdited()));
		w.print("\"");
		if (binderySignatureName_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BinderySignatureName", w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getBinderySignatureName())));
			w.print("\"");
		}
		w.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsBackSide", w);
		w.print("=\"");
		w.print(URelaxer.getString(getIsBackSide()));
		w.print("\"");
		w.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsRotated", w);
		w.print("=\"");
		w.print(URelaxer.getString(getIsRotated()));
		w.print("\"");
		if (jogSide_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "JogSide", w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getJogSide())));
			w.print("\"");
		}
		w.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsRotateEvenPage", w);
		w.print("=\"");
		w.print(URelaxer.getString(getIsRotateEvenPage()));
		w.print("\"");
		if (margin_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Margin", w);
			w.print("=\"");
			w.print(URelaxer.getString(getMargin()));
			w.print("\"");
		}
		w.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparateSettingMargin", w);
		w.print("=\"");
		w.print(URelaxer.getString(getIsSeparateSettingMargin()));
		w.print("\"");
		if (marginSeparate_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MarginSeparate", w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getMarginSeparate())));
			w.print("\"");
		}
		if (bleed_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Bleed", w);
			w.print("=\"");
			w.print(URelaxer.getString(getBleed()));
			w.print("\"");
		}
		w.print(" ");
		rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparateSettingBleed", w);
		w.print("=\"");
		w.print(URelaxer.getString(getIsSeparateSettingBleed()));
		w.print("\"");
		if (bleedSeparate_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "BleedSeparate", w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getBleedSeparate())));
			w.print("\"");
		}
		if (trim_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Trim", w);
			w.print("=\"");
			w.print(URelaxer.getString(getTrim()));
			w.print("\"");
		}
		if (isSeparateSettingTrim_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparateSettingTrim", w);
			w.print("=\"");
			w.print(URelaxer.getString(getIsSeparateSettingTrim()));
			w.print("\"");
		}
		if (trimSeparate_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "TrimSeparate", w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getTrimSeparate())));
			w.print("\"");
		}
		if (millingWidth_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "MillingWidth", w);
			w.print("=\"");
			w.print(URelaxer.getString(getMillingWidth()));
			w.print("\"");
		}
		if (overFoldPos_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OverFoldPos", w);
			w.print("=\"");
			w.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOverFoldPos())));
			w.print("\"");
		}
		if (overFold_ != null) {
			w.print(" ");
			rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OverFold", w);
			w.print("=\"");
			w.print(URelaxer.getString(getOverFold()));
			w.print("\"");
		}
		w.print(">");
		w.print("</");
		URelaxer.makeQName(prefix, "UISetting_Fold", w);
		w.print(">");
	}

	public void makeTextAttribute(StringBuffer sb) {
	}

	public void makeTextAttribute(Writer w) throws IOException {
	}

	public void makeTextAttribute(java.io.PrintWriter w) {
	}

	/**
	 * The AsString getters convert through the primitive getters, so defaults apply. For example,
	 * an unset margin converts the value 20.0 rather than reporting absence.
	 */
	public String getIsDetailEditedAsString() {
		return URelaxer.getString(getIsDetailEdited());
	}

	public String getBinderySignatureNameAsString() {
		return URelaxer.getString(getBinderySignatureName());
	}

	public String getIsBackSideAsString() {
		return URelaxer.getString(getIsBackSide());
	}

	public String getIsRotatedAsString() {
		return URelaxer.getString(getIsRotated());
	}

	public String getJogSideAsString() {
		return URelaxer.getString(getJogSide());
	}

	public String getIsRotateEvenPageAsString() {
		return URelaxer.getString(getIsRotateEvenPage());
	}

	public String getMarginAsString() {
		return URelaxer.getString(getMargin());
	}

	public String getIsSeparateSettingMarginAsString() {
		return URelaxer.getString(getIsSeparateSettingMargin());
	}

	/**
	 * For the String fields, the raw value, null included, is what reaches URelaxer.getString,
	 * since those getters apply no default.
	 */
	public String getMarginSeparateAsString() {
		return URelaxer.getString(getMarginSeparate());
	}

	public String getBleedAsString() {
		return URelaxer.getString(getBleed());
	}

	public String getIsSeparateSettingBleedAsString() {
		return URelaxer.getString(getIsSeparateSettingBleed());
	}

	public String getBleedSeparateAsString() {
		return URelaxer.getString(getBleedSeparate());
	}

	public String getTrimAsString() {
		return URelaxer.getString(getTrim());
	}

	public String getIsSeparateSettingTrimAsString() {
		return URelaxer.getString(getIsSeparateSettingTrim());
	}

	public String getTrimSeparateAsString() {
		return URelaxer.getString(getTrimSeparate());
	}

	public String getMillingWidthAsString() {
		return URelaxer.getString(getMillingWidth());
	}

	public String getOverFoldPosAsString() {
		return URelaxer.getString(getOverFoldPos());
	}

	public String getOverFoldAsString() {
		return URelaxer.getString(getOverFold());
	}

	/**
	 * new Boolean(String) yields true only for "true" in any letter case. Any other text, null
	 * included, stores false without an error.
	 */
	public void setIsDetailEditedByString(String elem) {
		setIsDetailEdited(new Boolean(elem).booleanValue());
	}

	public void setBinderySignatureNameByString(String elem) {
		setBinderySignatureName(elem);
	}

	public void setIsBackSideByString(String elem) {
		setIsBackSide(new Boolean(elem).booleanValue());
	}

	public void setIsRotatedByString(String elem) {
		setIsRotated(new Boolean(elem).booleanValue());
	}

	public void setJogSideByString(String elem) {
		setJogSide(elem);
	}

	public void setIsRotateEvenPageByString(String elem) {
		setIsRotateEvenPage(new Boolean(elem).booleanValue());
	}

	/**
	 * Double.parseDouble throws NumberFormatException for text that is not a number and
	 * NullPointerException for null; the field is left unchanged in either case. Valid text always
	 * leaves the margin set.
	 */
	public void setMarginByString(String elem) {
		setMargin(Double.parseDouble(elem));
	}

	public void setIsSeparateSettingMarginByString(String elem) {
		setIsSeparateSettingMargin(new Boolean(elem).booleanValue());
	}

	public void setMarginSeparateByString(String elem) {
		setMarginSeparate(elem);
	}

	public void setBleedByString(String elem) {
		setBleed(Double.parseDouble(elem));
	}

	public void setIsSeparateSettingBleedByString(String elem) {
		setIsSeparateSettingBleed(new Boolean(elem).booleanValue());
	}

	public void setBleedSeparateByString(String elem) {
		setBleedSeparate(elem);
	}

	public void setTrimByString(String elem) {
		setTrim(Double.parseDouble(elem));
	}

	/**
	 * Always produces a non-null flag. An unset state cannot be reached through this string
	 * setter.
	 */
	public void setIsSeparateSettingTrimByString(String elem) {
		setIsSeparateSettingTrim((new Boolean(elem)).booleanValue());
	}

	public void setTrimSeparateByString(String elem) {
		setTrimSeparate(elem);
	}

	public void setMillingWidthByString(String elem) {
		setMillingWidth(Double.parseDouble(elem));
	}

	public void setOverFoldPosByString(String elem) {
		setOverFoldPos(elem);
	}

	public void setOverFoldByString(String elem) {
		setOverFold(Double.parseDouble(elem));
	}

	/**
	 * Falls back to Object's form if building the text throws, so toString itself does not throw.
	 */
	@Override
	public String toString() {
		try {
			return makeTextDocument();
		} catch (Exception e) {
			return super.toString();
		}
	}

	public final IRNode rGetParentRNode() {
		return parentRNode_;
	}

	public final void rSetParentRNode(IRNode node) {
		parentRNode_ = node;
	}

	/**
	 * The element has no child nodes, so the list stays empty and an empty array comes back.
	 */
	public IRNode[] rGetRNodes() {
		java.util.List list = new java.util.ArrayList();
		return (IRNode[]) list.toArray(new IRNode[list.size()]);
	}

	/**
	 * Checks that e is a UISetting_Fold element in the schema namespace and carries every
	 * attribute whose field is not nullable, plus OverFoldPos. Optional attributes such as Margin
	 * or JogSide are not checked. Each single-pass loop exits either by returning false or by the
	 * break.
	 */
	public static boolean isMatch(Element e) {
		if (!URelaxer2.isTargetElement(e, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "UISetting_Fold")) {
			return false;
		}
		// One stack is shared by all the attribute checks and the final emptiness test, so each
		// check sees the stack as the earlier ones left it.
		RStack rStack = new RStack(e);
		for (int i = 0; i < 1; i++) {
			// Unlike the others, IsDetailEdited is tested without a namespace URI, matching how it
			// is read and written.
			if (!URelaxer.hasAttributeHungry(rStack, "IsDetailEdited")) {
				return false;
			}
			break;
		}
		for (int i = 0; i < 1; i++) {
			if (!URelaxer2.hasAttributeHungry(rStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsBackSide")) {
				return false;
			}
			break;
		}
		for (int i = 0; i < 1; i++) {
			if (!URelaxer2.hasAttributeHungry(rStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsRotated")) {
				return false;
			}
			break;
		}
		for (int i = 0; i < 1; i++) {
			if (!URelaxer2.hasAttributeHungry(rStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsRotateEvenPage")) {
				return false;
			}
			break;
		}
		for (int i = 0; i < 1; i++) {
			if (!URelaxer2.hasAttributeHungry(rStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparateSettingMargin")) {
				return false;
			}
			break;
		}
		for (int i = 0; i < 1; i++) {
			if (!URelaxer2.hasAttributeHungry(rStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "IsSeparateSettingBleed")) {
				return false;
			}
			break;
		}
		// OverFoldPos is required here even though its field is a String that may be null. An
		// object whose OverFoldPos is null serializes to an element this test rejects.
		for (int i = 0; i < 1; i++) {
			if (!URelaxer2.hasAttributeHungry(rStack, "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "OverFoldPos")) {
				return false;
			}
			break;
		}
		// The final condition: the element must be empty as judged by rStack after the attribute
		// checks.
		for (int i = 0; i < 1; i++) {
			if (!rStack.isEmptyElement()) {
				return false;
			}
			break;
		}
		return true;
	}

	/**
	 * Peeks without removing, so the caller's stack is unchanged whatever the result. An empty
	 * stack yields false.
	 */
	public static boolean isMatch(RStack rStack) {
		Element e = rStack.peekElement();
		if (e == null) {
			return false;
		}
		return isMatch(e);
	}

	/**
	 * Pops the element only when it matches. On a mismatch or an empty stack, rStack is left as it
	 * was, because isMatch(Element) works on its own new RStack.
	 */
	public static boolean isMatchHungry(RStack rStack) {
		Element e = rStack.peekElement();
		if (e == null) {
			return false;
		}
		if (isMatch(e)) {
			rStack.popElement();
			return true;
		}
		return false;
	}
}
