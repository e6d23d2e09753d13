/*
 * Holds the twenty-five child values of one accessory element as typed wrapper objects and moves
 * them between a parse stack, copies and output. Two children are required: the detail-edited
 * entry and the area-info entry. The other twenty-three are optional and stay null when absent.
 * setup(RStack) reads the children in a fixed order, setup(AccessoryClass) and clone() copy each
 * present child by cloning it, and makeElement and the makeTextAttribute overloads emit the
 * present children in that same order. Every setter records this object as the stored child's
 * parent, and isMatch tests a copy of a stack against the same order and required entries, so a
 * stack can be checked before setup(RStack) reads it.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * AccessoryClass
 * <hr>
 * JDF like Class.
 */
public class  			AccessoryClass
	implements Serializable, Cloneable, IRNSContainer, IRNode
{
	//	namespace
	private RNSContext rNSContext_ = new RNSContext(this, "http://www.CIP4.org/JDFSchema_1_1");

	//	child
	private AccessoryClassIsDetailEdited 	isDetailEdited_;
	/**
	 * From here down, every child except isAreaInfo_ is optional: null means the child is absent,
	 * and copying and output both test for null before touching it.
	 */
	private AccessoryClassType 	type_;
	private AccessoryClassIsAdd 	isAdd_;
	private AccessoryClassMarkSide 	markSide_;
	private AccessoryClassLineWidth 	lineWidth_;
	private AccessoryClassWidth 	width_;
	private AccessoryClassHeight 	height_;
	private AccessoryClassOriginalFileName 	originalFileName_;
	private AccessoryClassLocalFileName 	localFileName_;
	private AccessoryClassTargetPageNumber 	targetPageNumber_;
	private AccessoryClassRotate 	rotate_;
	private AccessoryClassRefAnchor 	refAnchor_;
	private AccessoryClassAnchor 	anchor_;
	private AccessoryClassOffset 	offset_;
	private AccessoryClassIsSizeLimit 	isSizeLimit_;
	/**
	 * Required like isDetailEdited_: setup(RStack) always assigns it, while makeElement and
	 * makeTextAttribute call it with no null test, so it must be set before any output.
	 */
	private AccessoryClassIsAreaInfo 	isAreaInfo_;
	private AccessoryClassAreaSize 	areaSize_;
	private AccessoryClassIsWhiteGround 	isWhiteGround_;
	private AccessoryClassFontName 	fontName_;
	private AccessoryClassFontSize 	fontSize_;
	private AccessoryClassColorInfo 	colorInfo_;
	private AccessoryClassCMYK 	CMYK_;
	private AccessoryClassAutoClip 	autoClip_;
	private AccessoryClassEscapeAmount 	escapeAmount_;
	/**
	 * Last child in the fixed order shared by setup(RStack), makeElement, makeTextAttribute and
	 * isMatchHungry; a new child has to be added to all four at the same position to keep them
	 * aligned.
	 */
	private AccessoryClassClipBox 	clipBox_;

	//	parent
	private IRNode parentRNode_;

	/**
	 * constructor
	 */
	public	AccessoryClass() {
	}

	/**
	 * constructor
	 * @param another AccessoryClass
	 */
	public 	AccessoryClass(AccessoryClass another) {
		// Copy constructor: every present child of another is replaced by its clone() result, and
		// the clones get this object as parent. The namespace context and parent link are not
		// copied, so the context is the fresh one from the field initializer and the parent starts
		// as null.
		setup(another);
	}

	/**
	 * constructor
	 * @param rstack RStack
	 */
	public 	AccessoryClass(RStack rstack) {
		// Delegates to setup(RStack); a null rstack fails there on its first call with a
		// NullPointerException.
		setup(rstack);
	}

	/**
	 * setup from AccessoryClass
	 * @param another AccessoryClass
	 */
	public void setup(AccessoryClass another) {

		// another must not be null, since its fields are read directly. Each present child is
		// cloned and stored through its setter, which repoints the clone's parent to this object.
		// An absent child leaves this object's field untouched, so calling setup on an object that
		// already has children keeps the ones the source lacks.
		if (another.isDetailEdited_ != null) {
			setIsDetailEdited((AccessoryClassIsDetailEdited)another.getIsDetailEdited().clone());
		}

		if (another.type_ != null) {
			setType((AccessoryClassType)another.getType().clone());
		}

		if (another.isAdd_ != null) {
			setIsAdd((AccessoryClassIsAdd)another.getIsAdd().clone());
		}

		if (another.markSide_ != null) {
			setMarkSide((AccessoryClassMarkSide)another.getMarkSide().clone());
		}

		if (another.lineWidth_ != null) {
			setLineWidth((AccessoryClassLineWidth)another.getLineWidth().clone());
		}

		if (another.width_ != null) {
			setWidth((AccessoryClassWidth)another.getWidth().clone());
		}

		if (another.height_ != null) {
			setHeight((AccessoryClassHeight)another.getHeight().clone());
		}

		if (another.originalFileName_ != null) {
			setOriginalFileName((AccessoryClassOriginalFileName)another.getOriginalFileName().clone());
		}

		if (another.localFileName_ != null) {
			setLocalFileName((AccessoryClassLocalFileName)another.getLocalFileName().clone());
		}

		if (another.targetPageNumber_ != null) {
			setTargetPageNumber((AccessoryClassTargetPageNumber)another.getTargetPageNumber().clone());
		}

		if (another.rotate_ != null) {
			setRotate((AccessoryClassRotate)another.getRotate().clone());
		}

		if (another.refAnchor_ != null) {
			setRefAnchor((AccessoryClassRefAnchor)another.getRefAnchor().clone());
		}

		if (another.anchor_ != null) {
			setAnchor((AccessoryClassAnchor)another.getAnchor().clone());
		}

		if (another.offset_ != null) {
			setOffset((AccessoryClassOffset)another.getOffset().clone());
		}

		if (another.isSizeLimit_ != null) {
			setIsSizeLimit((AccessoryClassIsSizeLimit)another.getIsSizeLimit().clone());
		}

		// isAreaInfo_ is null-tested here even though it is required, so copying an object built
		// with the no-argument constructor yields a copy that still needs setIsAreaInfo before
		// output.
		if (another.isAreaInfo_ != null) {
			setIsAreaInfo((AccessoryClassIsAreaInfo)another.getIsAreaInfo().clone());
		}

		if (another.areaSize_ != null) {
			setAreaSize((AccessoryClassAreaSize)another.getAreaSize().clone());
		}

		if (another.isWhiteGround_ != null) {
			setIsWhiteGround((AccessoryClassIsWhiteGround)another.getIsWhiteGround().clone());
		}

		if (another.fontName_ != null) {
			setFontName((AccessoryClassFontName)another.getFontName().clone());
		}

		if (another.fontSize_ != null) {
			setFontSize((AccessoryClassFontSize)another.getFontSize().clone());
		}

		if (another.colorInfo_ != null) {
			setColorInfo((AccessoryClassColorInfo)another.getColorInfo().clone());
		}

		// Each clone() result is cast to the child's own type; this relies on every child class
		// returning its own type from clone(), otherwise a ClassCastException is thrown partway
		// through with earlier children already set.
		if (another.CMYK_ != null) {
			setCMYK((AccessoryClassCMYK)another.getCMYK().clone());
		}

		if (another.autoClip_ != null) {
			setAutoClip((AccessoryClassAutoClip)another.getAutoClip().clone());
		}

		if (another.escapeAmount_ != null) {
			setEscapeAmount((AccessoryClassEscapeAmount)another.getEscapeAmount().clone());
		}

		if (another.clipBox_ != null) {
			setClipBox((AccessoryClassClipBox)another.getClipBox().clone());
		}
	}

	/**
	 * setup from RStack
	 * @param rstack RStack
	 */
	public void setup(RStack rstack) {

		//	check context
		rstack.getContextElement();

		//	child
		setIsDetailEdited(new AccessoryClassIsDetailEdited(rstack));
		// IsDetailEdited just above is built unconditionally, while Type and the other optional
		// children are built only when their own isMatch accepts the stack. The sequence is the
		// same as in isMatchHungry and must stay aligned with it.
		if (AccessoryClassType.isMatch(rstack)) {
			setType(new AccessoryClassType(rstack));
		}
		if (AccessoryClassIsAdd.isMatch(rstack)) {
			setIsAdd(new AccessoryClassIsAdd(rstack));
		}
		if (AccessoryClassMarkSide.isMatch(rstack)) {
			setMarkSide(new AccessoryClassMarkSide(rstack));
		}
		if (AccessoryClassLineWidth.isMatch(rstack)) {
			setLineWidth(new AccessoryClassLineWidth(rstack));
		}
		if (AccessoryClassWidth.isMatch(rstack)) {
			setWidth(new AccessoryClassWidth(rstack));
		}
		if (AccessoryClassHeight.isMatch(rstack)) {
			setHeight(new AccessoryClassHeight(rstack));
		}
		if (AccessoryClassOriginalFileName.isMatch(rstack)) {
			setOriginalFileName(new AccessoryClassOriginalFileName(rstack));
		}
		if (AccessoryClassLocalFileName.isMatch(rstack)) {
			setLocalFileName(new AccessoryClassLocalFileName(rstack));
		}
		if (AccessoryClassTargetPageNumber.isMatch(rstack)) {
			setTargetPageNumber(new AccessoryClassTargetPageNumber(rstack));
		}
		if (AccessoryClassRotate.isMatch(rstack)) {
			setRotate(new AccessoryClassRotate(rstack));
		}
		if (AccessoryClassRefAnchor.isMatch(rstack)) {
			setRefAnchor(new AccessoryClassRefAnchor(rstack));
		}
		if (AccessoryClassAnchor.isMatch(rstack)) {
			setAnchor(new AccessoryClassAnchor(rstack));
		}
		if (AccessoryClassOffset.isMatch(rstack)) {
			setOffset(new AccessoryClassOffset(rstack));
		}
		if (AccessoryClassIsSizeLimit.isMatch(rstack)) {
			setIsSizeLimit(new AccessoryClassIsSizeLimit(rstack));
		}
		// Built with no isMatch test, like IsDetailEdited, because isMatchHungry rejects any stack
		// lacking it; an object filled by this method therefore always has both required children
		// set.
		setIsAreaInfo(new AccessoryClassIsAreaInfo(rstack));
		if (AccessoryClassAreaSize.isMatch(rstack)) {
			setAreaSize(new AccessoryClassAreaSize(rstack));
		}
		if (AccessoryClassIsWhiteGround.isMatch(rstack)) {
			setIsWhiteGround(new AccessoryClassIsWhiteGround(rstack));
		}
		if (AccessoryClassFontName.isMatch(rstack)) {
			setFontName(new AccessoryClassFontName(rstack));
		}
		if (AccessoryClassFontSize.isMatch(rstack)) {
			setFontSize(new AccessoryClassFontSize(rstack));
		}
		if (AccessoryClassColorInfo.isMatch(rstack)) {
			setColorInfo(new AccessoryClassColorInfo(rstack));
		}
		if (AccessoryClassCMYK.isMatch(rstack)) {
			setCMYK(new AccessoryClassCMYK(rstack));
		}
		if (AccessoryClassAutoClip.isMatch(rstack)) {
			setAutoClip(new AccessoryClassAutoClip(rstack));
		}
		if (AccessoryClassEscapeAmount.isMatch(rstack)) {
			setEscapeAmount(new AccessoryClassEscapeAmount(rstack));
		}
		// ClipBox is the last child tried; nothing remaining on the stack after it is examined by
		// this method.
		if (AccessoryClassClipBox.isMatch(rstack)) {
			setClipBox(new AccessoryClassClipBox(rstack));
		}
	}

	/**
	 * clone
	 * @return cloned data Object
	 */
	public Object clone() {
		// Uses the copy constructor rather than Object.clone, so the result has a null parent and
		// its own namespace context while holding clones of the present children.
		return new AccessoryClass(this);
	}

	/**
	 * make Element
	 * @param parent Parent Element
	 */
	public void makeElement(Node parent) {

		// The returned owner document is not used; the call only dereferences parent, so a null
		// parent fails here before any child is written.
		parent.getOwnerDocument();
		// parent must be an Element or this cast throws ClassCastException. No element of its own
		// is created for this object; each child is handed parent directly.
		Element element = (Element)parent;

		//	child
		isDetailEdited_.makeElement(element);

		// Optional children are written only when present, in the fixed order; isDetailEdited_
		// above and isAreaInfo_ further down have no null test, so both must be set or a
		// NullPointerException stops output midway.
		if (type_ != null) {
			type_.makeElement(element);
		}

		if (isAdd_ != null) {
			isAdd_.makeElement(element);
		}

		if (markSide_ != null) {
			markSide_.makeElement(element);
		}

		if (lineWidth_ != null) {
			lineWidth_.makeElement(element);
		}

		if (width_ != null) {
			width_.makeElement(element);
		}

		if (height_ != null) {
			height_.makeElement(element);
		}

		if (originalFileName_ != null) {
			originalFileName_.makeElement(element);
		}

		if (localFileName_ != null) {
			localFileName_.makeElement(element);
		}

		if (targetPageNumber_ != null) {
			targetPageNumber_.makeElement(element);
		}

		if (rotate_ != null) {
			rotate_.makeElement(element);
		}

		if (refAnchor_ != null) {
			refAnchor_.makeElement(element);
		}

		if (anchor_ != null) {
			anchor_.makeElement(element);
		}

		if (offset_ != null) {
			offset_.makeElement(element);
		}

		if (isSizeLimit_ != null) {
			isSizeLimit_.makeElement(element);
		}

		// Called unconditionally; an object from the no-argument constructor needs setIsAreaInfo
		// before reaching this point.
		isAreaInfo_.makeElement(element);

		if (areaSize_ != null) {
			areaSize_.makeElement(element);
		}

		if (isWhiteGround_ != null) {
			isWhiteGround_.makeElement(element);
		}

		if (fontName_ != null) {
			fontName_.makeElement(element);
		}

		if (fontSize_ != null) {
			fontSize_.makeElement(element);
		}

		if (colorInfo_ != null) {
			colorInfo_.makeElement(element);
		}

		if (CMYK_ != null) {
			CMYK_.makeElement(element);
		}

		if (autoClip_ != null) {
			autoClip_.makeElement(element);
		}

		if (escapeAmount_ != null) {
			escapeAmount_.makeElement(element);
		}

		if (clipBox_ != null) {
			clipBox_.makeElement(element);
		}
	}

	/**
	 * get Context
	 * @return RNSContext
	 */
	public final RNSContext rGetRNSContext() {
		// This context is what the makeTextElement overloads ask for a prefix. It is created per
		// instance, with this object passed to it.
		return rNSContext_;
	}

	/**
	 * set Context
	 * @param rnsContext RNSContext
	 */
	public final void rSetRNSContext(RNSContext rnsContext) {
		// No null check is made here; with a null context, every makeTextElement overload throws
		// NullPointerException on its prefix lookup.
		rNSContext_ = rnsContext;
	}

	/**
	 * get IsDetailEdited
	 * @return AccessoryClassIsDetailEdited
	 */
	public final AccessoryClassIsDetailEdited getIsDetailEdited() {
		return isDetailEdited_;
	}

	/**
	 * set IsDetailEdited
	 * @param isdetailedited AccessoryClassIsDetailEdited
	 */
	public final void setIsDetailEdited(
		AccessoryClassIsDetailEdited isdetailedited) {
		// Every setter follows this pattern: store the value, then, if it is not null, make this
		// object its parent. Passing null clears the field but leaves the old child's parent link
		// still pointing here.
		isDetailEdited_ = isdetailedited;
		if (isdetailedited != null) {
			isdetailedited.rSetParentRNode(this);
		}
	}

	/**
	 * get Type
	 * @return AccessoryClassType
	 */
	public final AccessoryClassType getType() {
		// Getters return the stored child itself, not a copy, so changes made through it show up
		// in this object's output; clone() gives an independent object.
		return type_;
	}

	/**
	 * set Type
	 * @param type AccessoryClassType
	 */
	public final void setType(AccessoryClassType type) {
		type_ = type;
		if (type != null) {
			type.rSetParentRNode(this);
		}
	}

	/**
	 * get IsAdd
	 * @return AccessoryClassIsAdd
	 */
	public final AccessoryClassIsAdd getIsAdd() {
		return isAdd_;
	}

	/**
	 * set IsAdd
	 * @param isadd AccessoryClassIsAdd
	 */
	public final void setIsAdd(AccessoryClassIsAdd isadd) {
		isAdd_ = isadd;
		if (isadd != null) {
			isadd.rSetParentRNode(this);
		}
	}

	/**
	 * get MarkSide
	 * @return AccessoryClassMarkSide
	 */
	public final AccessoryClassMarkSide getMarkSide() {
		return markSide_;
	}

	/**
	 * set MarkSide
	 * @param markside AccessoryClassMarkSide
	 */
	public final void setMarkSide(AccessoryClassMarkSide markside) {
		markSide_ = markside;
		if (markside != null) {
			markside.rSetParentRNode(this);
		}
	}

	/**
	 * get LineWidth
	 * @return AccessoryClassLineWidth
	 */
	public final AccessoryClassLineWidth getLineWidth() {
		return lineWidth_;
	}

	/**
	 * set LineWidth
	 * @param linewidth AccessoryClassLineWidth
	 */
	public final void setLineWidth(AccessoryClassLineWidth linewidth) {
		lineWidth_ = linewidth;
		if (linewidth != null) {
			linewidth.rSetParentRNode(this);
		}
	}

	/**
	 * get Width
	 * @return AccessoryClassWidth
	 */
	public final AccessoryClassWidth getWidth() {
		return width_;
	}

	/**
	 * set Width
	 * @param width AccessoryClassWidth
	 */
	public final void setWidth(AccessoryClassWidth width) {
		width_ = width;
		if (width != null) {
			width.rSetParentRNode(this);
		}
	}

	/**
	 * get Height
	 * @return AccessoryClassHeight
	 */
	public final AccessoryClassHeight getHeight() {
		return height_;
	}

	/**
	 * set Height
	 * @param height AccessoryClassHeight
	 */
	public final void setHeight(AccessoryClassHeight height) {
		height_ = height;
		if (height != null) {
			height.rSetParentRNode(this);
		}
	}

	/**
	 * get OriginalFileName
	 * @return AccessoryClassOriginalFileName
	 */
	public final AccessoryClassOriginalFileName getOriginalFileName() {
		return originalFileName_;
	}

	/**
	 * set OriginalFileName
	 * @param originalfilename AccessoryClassOriginalFileName
	 */
	public final void setOriginalFileName(
		AccessoryClassOriginalFileName originalfilename) {
		originalFileName_ = originalfilename;
		if (originalfilename != null) {
			originalfilename.rSetParentRNode(this);
		}
	}

	/**
	 * get LocalFileName
	 * @return AccessoryClassLocalFileName
	 */
	public final AccessoryClassLocalFileName getLocalFileName() {
		return localFileName_;
	}

	/**
	 * set LocalFileName
	 * @param localfilename AccessoryClassLocalFileName
	 */
	public final void setLocalFileName(AccessoryClassLocalFileName localfilename) {
		localFileName_ = localfilename;
		if (localfilename != null) {
			localfilename.rSetParentRNode(this);
		}
	}

	/**
	 * get TargetPageNumber
	 * @return AccessoryClassTargetPageNumber
	 */
	public final AccessoryClassTargetPageNumber getTargetPageNumber() {
		return targetPageNumber_;
	}

	/**
	 * set TargetPageNumber
	 * @param targetpagenumber AccessoryClassTargetPageNumber
	 */
	public final void setTargetPageNumber(
		AccessoryClassTargetPageNumber targetpagenumber) {
		targetPageNumber_ = targetpagenumber;
		if (targetpagenumber != null) {
			targetpagenumber.rSetParentRNode(this);
		}
	}

	/**
	 * get Rotate
	 * @return AccessoryClassRotate
	 */
	public final AccessoryClassRotate getRotate() {
		return rotate_;
	}

	/**
	 * set Rotate
	 * @param rotate AccessoryClassRotate
	 */
	public final void setRotate(AccessoryClassRotate rotate) {
		rotate_ = rotate;
		if (rotate != null) {
			rotate.rSetParentRNode(this);
		}
	}

	/**
	 * get RefAnchor
	 * @return AccessoryClassRefAnchor
	 */
	public final AccessoryClassRefAnchor getRefAnchor() {
		return refAnchor_;
	}

	/**
	 * set RefAnchor
	 * @param refanchor AccessoryClassRefAnchor
	 */
	public final void setRefAnchor(AccessoryClassRefAnchor refanchor) {
		refAnchor_ = refanchor;
		if (refanchor != null) {
			refanchor.rSetParentRNode(this);
		}
	}

	/**
	 * get Anchor
	 * @return AccessoryClassAnchor
	 */
	public final AccessoryClassAnchor getAnchor() {
		return anchor_;
	}

	/**
	 * set Anchor
	 * @param anchor AccessoryClassAnchor
	 */
	public final void setAnchor(AccessoryClassAnchor anchor) {
		anchor_ = anchor;
		if (anchor != null) {
			anchor.rSetParentRNode(this);
		}
	}

	/**
	 * get Offset
	 * @return AccessoryClassOffset
	 */
	public final AccessoryClassOffset getOffset() {
		return offset_;
	}

	/**
	 * set Offset
	 * @param offset AccessoryClassOffset
	 */
	public final void setOffset(AccessoryClassOffset offset) {
		offset_ = offset;
		if (offset != null) {
			offset.rSetParentRNode(this);
		}
	}

	/**
	 * get IsSizeLimit
	 * @return AccessoryClassIsSizeLimit
	 */
	public final AccessoryClassIsSizeLimit getIsSizeLimit() {
		return isSizeLimit_;
	}

	/**
	 * set IsSizeLimit
	 * @param issizelimit AccessoryClassIsSizeLimit
	 */
	public final void setIsSizeLimit(AccessoryClassIsSizeLimit issizelimit) {
		isSizeLimit_ = issizelimit;
		if (issizelimit != null) {
			issizelimit.rSetParentRNode(this);
		}
	}

	/**
	 * get IsAreaInfo
	 * @return AccessoryClassIsAreaInfo
	 */
	public final AccessoryClassIsAreaInfo getIsAreaInfo() {
		return isAreaInfo_;
	}

	/**
	 * set IsAreaInfo
	 * @param isareainfo AccessoryClassIsAreaInfo
	 */
	public final void setIsAreaInfo(AccessoryClassIsAreaInfo isareainfo) {
		// Null is accepted and stored like any other value; after that, makeElement and the
		// makeTextAttribute overloads throw NullPointerException until a non-null value is set.
		isAreaInfo_ = isareainfo;
		if (isareainfo != null) {
			isareainfo.rSetParentRNode(this);
		}
	}

	/**
	 * get AreaSize
	 * @return AccessoryClassAreaSize
	 */
	public final AccessoryClassAreaSize getAreaSize() {
		return areaSize_;
	}

	/**
	 * set AreaSize
	 * @param areasize AccessoryClassAreaSize
	 */
	public final void setAreaSize(AccessoryClassAreaSize areasize) {
		areaSize_ = areasize;
		if (areasize != null) {
			areasize.rSetParentRNode(this);
		}
	}

	/**
	 * get IsWhiteGround
	 * @return AccessoryClassIsWhiteGround
	 */
	public final AccessoryClassIsWhiteGround getIsWhiteGround() {
		return isWhiteGround_;
	}

	/**
	 * set IsWhiteGround
	 * @param iswhiteground AccessoryClassIsWhiteGround
	 */
	public final void setIsWhiteGround(
		AccessoryClassIsWhiteGround iswhiteground) {
		isWhiteGround_ = iswhiteground;
		if (iswhiteground != null) {
			iswhiteground.rSetParentRNode(this);
		}
	}

	/**
	 * get FontName
	 * @return AccessoryClassFontName
	 */
	public final AccessoryClassFontName getFontName() {
		return fontName_;
	}

	/**
	 * set FontName
	 * @param fontname AccessoryClassFontName
	 */
	public final void setFontName(AccessoryClassFontName fontname) {
		fontName_ = fontname;
		if (fontname != null) {
			fontname.rSetParentRNode(this);
		}
	}

	/**
	 * get FontSize
	 * @return AccessoryClassFontSize
	 */
	public final AccessoryClassFontSize getFontSize() {
		return fontSize_;
	}

	/**
	 * set FontSize
	 * @param fontsize AccessoryClassFontSize
	 */
	public final void setFontSize(AccessoryClassFontSize fontsize) {
		fontSize_ = fontsize;
		if (fontsize != null) {
			fontsize.rSetParentRNode(this);
		}
	}

	/**
	 * get ColorInfo
	 * @return AccessoryClassColorInfo
	 */
	public final AccessoryClassColorInfo getColorInfo() {
		return colorInfo_;
	}

	/**
	 * set ColorInfo
	 * @param colorinfo AccessoryClassColorInfo
	 */
	public final void setColorInfo(AccessoryClassColorInfo colorinfo) {
		colorInfo_ = colorinfo;
		if (colorinfo != null) {
			colorinfo.rSetParentRNode(this);
		}
	}

	/**
	 * get CMYK
	 * @return AccessoryClassCMYK
	 */
	public final AccessoryClassCMYK getCMYK() {
		return CMYK_;
	}

	/**
	 * set CMYK
	 * @param cmyk AccessoryClassCMYK
	 */
	public final void setCMYK(AccessoryClassCMYK cmyk) {
		CMYK_ = cmyk;
		if (cmyk != null) {
			cmyk.rSetParentRNode(this);
		}
	}

	/**
	 * get AutoClip
	 * @return AccessoryClassAutoClip
	 */
	public final AccessoryClassAutoClip getAutoClip() {
		return autoClip_;
	}

	/**
	 * set AutoClip
	 * @param autoclip AccessoryClassAutoClip
	 */
	public final void setAutoClip(AccessoryClassAutoClip autoclip) {
		autoClip_ = autoclip;
		if (autoclip != null) {
			autoclip.rSetParentRNode(this);
		}
	}

	/**
	 * get EscapeAmount
	 * @return AccessoryClassEscapeAmount
	 */
	public final AccessoryClassEscapeAmount getEscapeAmount() {
		return escapeAmount_;
	}

	/**
	 * set EscapeAmount
	 * @param escapeamount AccessoryClassEscapeAmount
	 */
	public final void setEscapeAmount(
		AccessoryClassEscapeAmount escapeamount) {
		escapeAmount_ = escapeamount;
		if (escapeamount != null) {
			escapeamount.rSetParentRNode(this);
		}
	}

	/**
	 * get ClipBox
	 * @return AccessoryClassClipBox
	 */
	public final AccessoryClassClipBox getClipBox() {
		return clipBox_;
	}

	/**
	 * set ClipBox
	 * @param clipbox AccessoryClassClipBox
	 */
	public final void setClipBox(AccessoryClassClipBox clipbox) {
		clipBox_ = clipbox;
		if (clipbox != null) {
			clipbox.rSetParentRNode(this);
		}
	}

	/**
	 * get document text (overload)
	 * @return XMLText
	 */
	public String makeTextDocument() {
		// Collects whatever makeTextElement(StringBuffer) appends into a fresh buffer; the
		// returned String is exactly that content.
		StringBuffer sb = new StringBuffer();
		makeTextElement(sb);
		return new String(sb);
	}

	/**
	 * make element text (overload)
	 * @param sb StringBuffer
	 */
	public void makeTextElement(StringBuffer sb) {

		// The same namespace URI that the field initializer passes to the context is looked up
		// here to ask the context for its prefix.
		String uri = "http://www.CIP4.org/JDFSchema_1_1";

		//	prefix lookup only, nothing is written
		rGetRNSContext().getPrefixByUri(uri);
	}

	/**
	 * make element text (overload)
	 * @param w Writer
	 * @throws IOException
	 */
	public void makeTextElement(Writer w)
		throws IOException {

		// The body cannot throw a checked IOException, because the identical call compiles in the
		// StringBuffer overload without a throws clause.
		String uri = "http://www.CIP4.org/JDFSchema_1_1";

		//	prefix lookup only, nothing is written
		rGetRNSContext().getPrefixByUri(uri);
	}

	/**
	 * make element text (overload)
	 * @param pw PrintWriter
	 */
	public void makeTextElement(PrintWriter pw) {

		String uri = "http://www.CIP4.org/JDFSchema_1_1";

		//	prefix lookup only, nothing is written
		rGetRNSContext().getPrefixByUri(uri);
	}

	/**
	 * make attribute text (overload)
	 * @param sb StringBuffer
	 */
	public void makeTextAttribute(StringBuffer sb) {

		//	child
		isDetailEdited_.makeTextAttribute(sb);

		// Attribute text follows the same order and null rules as makeElement, appending into sb;
		// only isDetailEdited_ and isAreaInfo_ are written without a null test.
		if (type_ != null) {
			type_.makeTextAttribute(sb);
		}

		if (isAdd_ != null) {
			isAdd_.makeTextAttribute(sb);
		}

		if (markSide_ != null) {
			markSide_.makeTextAttribute(sb);
		}

		if (lineWidth_ != null) {
			lineWidth_.makeTextAttribute(sb);
		}

		if (width_ != null) {
			width_.makeTextAttribute(sb);
		}

		if (height_ != null) {
			height_.makeTextAttribute(sb);
		}

		if (originalFileName_ != null) {
			originalFileName_.makeTextAttribute(sb);
		}

		if (localFileName_ != null) {
			localFileName_.makeTextAttribute(sb);
		}

		if (targetPageNumber_ != null) {
			targetPageNumber_.makeTextAttribute(sb);
		}

		if (rotate_ != null) {
			rotate_.makeTextAttribute(sb);
		}

		if (refAnchor_ != null) {
			refAnchor_.makeTextAttribute(sb);
		}

		if (anchor_ != null) {
			anchor_.makeTextAttribute(sb);
		}

		if (offset_ != null) {
			offset_.makeTextAttribute(sb);
		}

		if (isSizeLimit_ != null) {
			isSizeLimit_.makeTextAttribute(sb);
		}

		isAreaInfo_.makeTextAttribute(sb);

		if (areaSize_ != null) {
			areaSize_.makeTextAttribute(sb);
		}

		if (isWhiteGround_ != null) {
			isWhiteGround_.makeTextAttribute(sb);
		}

		if (fontName_ != null) {
			fontName_.makeTextAttribute(sb);
		}

		if (fontSize_ != null) {
			fontSize_.makeTextAttribute(sb);
		}

		if (colorInfo_ != null) {
			colorInfo_.makeTextAttribute(sb);
		}

		if (CMYK_ != null) {
			CMYK_.makeTextAttribute(sb);
		}

		if (autoClip_ != null) {
			autoClip_.makeTextAttribute(sb);
		}

		if (escapeAmount_ != null) {
			escapeAmount_.makeTextAttribute(sb);
		}

		if (clipBox_ != null) {
			clipBox_.makeTextAttribute(sb);
		}
	}

	/**
	 * make attribute text (overload)
	 * @param w Writer
	 * @throws IOException
	 */
	public void makeTextAttribute(Writer w)
		throws IOException {

		//	child
		isDetailEdited_.makeTextAttribute(w);

		// Same sequence for a Writer; an IOException from any child ends it, leaving the children
		// before that one already written to w.
		if (type_ != null) {
			type_.makeTextAttribute(w);
		}

		if (isAdd_ != null) {
			isAdd_.makeTextAttribute(w);
		}

		if (markSide_ != null) {
			markSide_.makeTextAttribute(w);
		}

		if (lineWidth_ != null) {
			lineWidth_.makeTextAttribute(w);
		}

		if (width_ != null) {
			width_.makeTextAttribute(w);
		}

		if (height_ != null) {
			height_.makeTextAttribute(w);
		}

		if (originalFileName_ != null) {
			originalFileName_.makeTextAttribute(w);
		}

		if (localFileName_ != null) {
			localFileName_.makeTextAttribute(w);
		}

		if (targetPageNumber_ != null) {
			targetPageNumber_.makeTextAttribute(w);
		}

		if (rotate_ != null) {
			rotate_.makeTextAttribute(w);
		}

		if (refAnchor_ != null) {
			refAnchor_.makeTextAttribute(w);
		}

		if (anchor_ != null) {
			anchor_.makeTextAttribute(w);
		}

		if (offset_ != null) {
			offset_.makeTextAttribute(w);
		}

		if (isSizeLimit_ != null) {
			isSizeLimit_.makeTextAttribute(w);
		}

		isAreaInfo_.makeTextAttribute(w);

		if (areaSize_ != null) {
			areaSize_.makeTextAttribute(w);
		}

		if (isWhiteGround_ != null) {
			isWhiteGround_.makeTextAttribute(w);
		}

		if (fontName_ != null) {
			fontName_.makeTextAttribute(w);
		}

		if (fontSize_ != null) {
			fontSize_.makeTextAttribute(w);
		}

		if (colorInfo_ != null) {
			colorInfo_.makeTextAttribute(w);
		}

		if (CMYK_ != null) {
			CMYK_.makeTextAttribute(w);
		}

		if (autoClip_ != null) {
			autoClip_.makeTextAttribute(w);
		}

		if (escapeAmount_ != null) {
			escapeAmount_.makeTextAttribute(w);
		}

		if (clipBox_ != null) {
			clipBox_.makeTextAttribute(w);
		}
	}

	/**
	 * make attribute text (overload)
	 * @param pw PrintWriter
	 */
	public void makeTextAttribute(PrintWriter pw) {

		//	child
		isDetailEdited_.makeTextAttribute(pw);

		// PrintWriter variant with no checked exception; if the children write through pw's own
		// methods, failures set pw's error flag, read by checkError(), instead of being thrown.
		if (type_ != null) {
			type_.makeTextAttribute(pw);
		}

		if (isAdd_ != null) {
			isAdd_.makeTextAttribute(pw);
		}

		if (markSide_ != null) {
			markSide_.makeTextAttribute(pw);
		}

		if (lineWidth_ != null) {
			lineWidth_.makeTextAttribute(pw);
		}

		if (width_ != null) {
			width_.makeTextAttribute(pw);
		}

		if (height_ != null) {
			height_.makeTextAttribute(pw);
		}

		if (originalFileName_ != null) {
			originalFileName_.makeTextAttribute(pw);
		}

		if (localFileName_ != null) {
			localFileName_.makeTextAttribute(pw);
		}

		if (targetPageNumber_ != null) {
			targetPageNumber_.makeTextAttribute(pw);
		}

		if (rotate_ != null) {
			rotate_.makeTextAttribute(pw);
		}

		if (refAnchor_ != null) {
			refAnchor_.makeTextAttribute(pw);
		}

		if (anchor_ != null) {
			anchor_.makeTextAttribute(pw);
		}

		if (offset_ != null) {
			offset_.makeTextAttribute(pw);
		}

		if (isSizeLimit_ != null) {
			isSizeLimit_.makeTextAttribute(pw);
		}

		isAreaInfo_.makeTextAttribute(pw);

		if (areaSize_ != null) {
			areaSize_.makeTextAttribute(pw);
		}

		if (isWhiteGround_ != null) {
			isWhiteGround_.makeTextAttribute(pw);
		}

		if (fontName_ != null) {
			fontName_.makeTextAttribute(pw);
		}

		if (fontSize_ != null) {
			fontSize_.makeTextAttribute(pw);
		}

		if (colorInfo_ != null) {
			colorInfo_.makeTextAttribute(pw);
		}

		if (CMYK_ != null) {
			CMYK_.makeTextAttribute(pw);
		}

		if (autoClip_ != null) {
			autoClip_.makeTextAttribute(pw);
		}

		if (escapeAmount_ != null) {
			escapeAmount_.makeTextAttribute(pw);
		}

		if (clipBox_ != null) {
			clipBox_.makeTextAttribute(pw);
		}
	}

	/**
	 * toString (overload)
	 * @return String
	 */
	public String toString() {
    	// Text comes from makeTextDocument; any exception there, such as a NullPointerException
    	// from a null namespace context, falls back to Object's class-name-and-hash string.
    	try {
    		return makeTextDocument();
    	}
    	catch (Exception e) {
    		return super.toString();
    	}
    }

    /**
	 * get parent RNode
	 * @return IRNode
	 */
	public final IRNode rGetParentRNode() {
		// Set by the setter of whichever container stored this object, or directly through
		// rSetParentRNode; null for a new object or a clone.
		return parentRNode_;
	}

	/**
	 * set parent RNode
	 * @param node IRNode
	 */
	public final void rSetParentRNode(IRNode node) {
		// Only records the link; the parent's own child field is not changed, so the two sides can
		// disagree if this is called directly.
		parentRNode_ = node;
	}

	/**
	 * get Child IRNode(array)
	 * @return IRNode[]
	 */
	public IRNode[] rGetRNodes() {
		List rnodelist = new ArrayList();

		IRNode[] copys = (IRNode[])(rnodelist.toArray(new IRNode[rnodelist.size()]));
		return copys;
	}

    /**
     * isMatch
     * @param rstack RStack
     * @return boolean true:this match
     */
    static public boolean isMatch(RStack rstack) {

    	//	check match on a copy of the stack
	    return AccessoryClass.isMatchHungry(rstack.makeClone());
    }

    /**
     * isMatch (consumes the matched children from the stack)
     * @param rstack RStack
     * @return boolean true:this match
     */
    static public boolean isMatchHungry(RStack rstack) {

    	//	local rstack
    	RStack rs = rstack;

    	//	check context
    	rstack.peekElement();

		//	child (required)
		if (!AccessoryClassIsDetailEdited.isMatchHungry(rs)) return false;

		//	optional
		AccessoryClassType.isMatchHungry(rs);
		// From here, each optional check runs only for its effect on rs and its result is ignored,
		// so an absent optional child lets matching continue with the next one.
		AccessoryClassIsAdd.isMatchHungry(rs);
		AccessoryClassMarkSide.isMatchHungry(rs);
		AccessoryClassLineWidth.isMatchHungry(rs);
		AccessoryClassWidth.isMatchHungry(rs);
		AccessoryClassHeight.isMatchHungry(rs);
		AccessoryClassOriginalFileName.isMatchHungry(rs);
		AccessoryClassLocalFileName.isMatchHungry(rs);
		AccessoryClassTargetPageNumber.isMatchHungry(rs);
		AccessoryClassRotate.isMatchHungry(rs);
		AccessoryClassRefAnchor.isMatchHungry(rs);
		AccessoryClassAnchor.isMatchHungry(rs);
		AccessoryClassOffset.isMatchHungry(rs);
		// IsSizeLimit is the last of fourteen optional children before the required IsAreaInfo. A
		// false result there rejects the element even though rs may already be advanced past
		// children matched so far, which is why isMatch passes this method a copy.
		AccessoryClassIsSizeLimit.isMatchHungry(rs);

		//	required
		if (!AccessoryClassIsAreaInfo.isMatchHungry(rs)) return false;

		//	optional
		AccessoryClassAreaSize.isMatchHungry(rs);
		// The nine optional children after IsAreaInfo are tried in turn; anything none of them
		// matches stays on rs.
		AccessoryClassIsWhiteGround.isMatchHungry(rs);
		AccessoryClassFontName.isMatchHungry(rs);
		AccessoryClassFontSize.isMatchHungry(rs);
		AccessoryClassColorInfo.isMatchHungry(rs);
		AccessoryClassCMYK.isMatchHungry(rs);
		AccessoryClassAutoClip.isMatchHungry(rs);
		AccessoryClassEscapeAmount.isMatchHungry(rs);
		AccessoryClassClipBox.isMatchHungry(rs);

		// Reached only when both required children matched, whatever remains on rs. For example, a
		// stack whose first child fails IsDetailEdited's match is rejected at once, before any
		// optional child is tried.
		return (true);
	}
}
