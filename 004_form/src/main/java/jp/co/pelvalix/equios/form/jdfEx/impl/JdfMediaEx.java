/*
 * Wraps one JDF Media resource and exposes its standard attributes and its scr: attributes as
 * typed getters and setters. The attribute getters read the wrapped JDFMedia and parse number
 * lists and rectangles; when parsing fails they log the error and return null. Setters write
 * through getElement(), and in most cases a setter taking an object ignores a null argument, so
 * the existing value stays. getStartPoint combines two parsed attributes into one point.
 * MediaLayers children are read, created, added and removed through JdfMediaLayers, whose Media
 * children are in turn wrapped by this class, and MediaAnchorEnum supplies the anchor names stored
 * in scr:MediaAnchor and scr:RefAnchor.
 */
package jp.co.pelvalix.equios.form.jdfEx.impl;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.equios.form.ganging.util.NumberUtils;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaLayers;

import org.apache.commons.lang.enums.ValuedEnum;
import org.apache.log4j.Logger;
import org.apache.xerces.dom.CoreDocumentImpl;
import org.cip4.jdflib.auto.JDFAutoMedia;
import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.datatypes.JDFNumberList;
import org.cip4.jdflib.datatypes.JDFRectangle;
import org.cip4.jdflib.resource.JDFResource;
import org.cip4.jdflib.resource.process.JDFMedia;

/**
 * <dl>
 * <dt>クラス名： JdfMediaEx
 * <p>
 * 説明：IFJdfMediaEx実装クラス
 * <dd>
 *
 * </dl>
 * 
 *
 */
public class JdfMediaEx extends JdfResourceBaseEx implements IFJdfMediaEx {

	/**
	 * Shared by every instance. Parse failures in the list and rectangle getters are logged here
	 * instead of being thrown.
	 */
	static Logger logger = Logger.getLogger(JdfMediaEx.class.getName());

	/** JDFMedia */
	private JDFMedia mJDFMedia;

	/**
	 * 引数付きのコンストラクタです。<br>
	 * @param resource JDFResource
	 */
	public JdfMediaEx(JDFResource resource) {
		// The cast throws ClassCastException unless the resource is a JDFMedia.
		this((JDFMedia) resource);
	}

	/**
	 * 引数付きのコンストラクタです。<br>
	 * @param media JDFMedia
	 */
	public JdfMediaEx(JDFMedia media) {
		mJDFMedia = media;
	}
	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.impl.JdfResourceBaseEx#getResource()
	 */
	@Override
	protected JDFResource getResource() {
		// Getters in this class read through this wrapped Media, either via this method or via the
		// field directly.
		return mJDFMedia;
	}

	/**
	 * JDFMediaを返します。<br>
	 * @return jdFMedia オリジナルのJDFMedia
	 */
	public JDFMedia getMedia() {
		return mJDFMedia;
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#hasDimension()
	 */
	@Override
	public boolean hasDimension() {
		// Only the presence of the attribute is checked, not its value; getDimension returns the
		// value as raw text.
		if (getResource().hasAttribute("Dimension")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#getDimension()
	 */
	@Override
	public String getDimension() {
		return getResource().getAttribute("Dimension");
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#hasMediaType()
	 */
	@Override
	public boolean hasMediaType() {
		if (getResource().hasAttribute("MediaType")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#getMediaType()
	 */
	@Override
	public String getMediaType() {
		return getResource().getAttribute("MediaType");
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#hasMediaUnit()
	 */
	@Override
	public boolean hasMediaUnit() {
		if (getResource().hasAttribute("MediaUnit")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#getMediaUnit()
	 */
	@Override
	public String getMediaUnit() {
		return getResource().getAttribute("MediaUnit");
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#hasScrDefaultPageSize()
	 */
	@Override
	public boolean hasScrDefaultPageSize() {
		// scr: attributes are matched by their prefixed name exactly as written, here
		// scr:DefaultPageSize.
		if (getResource().hasAttribute("scr:DefaultPageSize")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#getScrDefaultPageSize()
	 */
	@Override
	public String getScrDefaultPageSize() {
		return getResource().getAttribute("scr:DefaultPageSize");
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#hasScrDimensionName()
	 */
	@Override
	public boolean hasScrDimensionName() {
		if (getResource().hasAttribute("scr:DimensionName")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#getScrDimensionName()
	 */
	@Override
	public String getScrDimensionName() {
		return getResource().getAttribute("scr:DimensionName");
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#getDescriptiveName()
	 */
	@Override
	public String getDescriptiveName() {
		return ((JDFMedia)getResource()).getDescriptiveName();
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#getWeight()
	 */
	@Override
	public double getWeight() {
		// Weight and Thickness come back as doubles parsed by JDFMedia, not as the raw attribute
		// text.
		return ((JDFMedia)getResource()).getWeight();
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#getThickness()
	 */
	@Override
	public double getThickness() {
		return ((JDFMedia)getResource()).getThickness();
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#getGrainDirection()
	 */
	@Override
	public JDFAutoMedia.EnumGrainDirection getGrainDirection() {
		// An absent or unrecognised GrainDirection name makes getEnum return null rather than
		// throw.
		return JDFAutoMedia.EnumGrainDirection.getEnum(mJDFMedia
				.getAttribute("GrainDirection"));
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#getMediaAnchor()
	 */
	@Override
	public MediaAnchorEnum getMediaAnchor() {
		// The stored name is resolved against the MediaAnchorEnum constants, and a value matching
		// none of them gives null. setMediaAnchor stores only bare constant names, so values it
		// wrote resolve back.
		return MediaAnchorEnum.getEnum(mJDFMedia.getAttribute("scr:MediaAnchor"));
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#getOffset()
	 */
	@Override
	public JDFNumberList getOffset() {
		JDFNumberList offset = null;
		try {
			// A malformed list is logged and null is returned, so callers must handle null as well
			// as a parsed list.
			offset = new JDFNumberList(mJDFMedia
					.getAttribute("scr:Offset"));
		} catch (DataFormatException e) {
			logger.error("The src:Offset from the XML document is invalid.", e);
		}

		return offset;
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#setDescriptiveName(String)
	 */
	@Override
	public void setDescriptiveName(String descriptiveName) {
		if (descriptiveName != null) {
			getElement().setAttribute("DescriptiveName", descriptiveName);
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#setWeight(double)
	 */
	@Override
	public void setWeight(double weight) {
		// The double is stored through String.valueOf, so 80.0 becomes "80.0".
		getElement().setAttribute("Weight", String.valueOf(weight));
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#setThickness(double)
	 */
	@Override
	public void setThickness(double thickness) {
		getElement().setAttribute("Thickness", String.valueOf(thickness));
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#setGrainDirection(JDFAutoMedia.EnumGrainDirection)
	 */
	@Override
	public void setGrainDirection(JDFAutoMedia.EnumGrainDirection direction) {
		if (direction != null) {
			getElement().setAttribute("GrainDirection", direction.getName());
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#setAnchor(String)
	 */
	@Override
	public void setAnchor(String anchor) {
		if (anchor != null) {
			getElement().setAttribute("scr:Anchor", anchor);
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#setRefAnchor(MediaAnchorEnum, boolean)
	 */
	@Override
	public void setRefAnchor(MediaAnchorEnum refAnchor, boolean withoutGripper) {
		if (refAnchor != null) {
			// When withoutGripper is true the enum name gets the _withoutGripper suffix, so
			// BottomLeft becomes BottomLeft_withoutGripper. That combined text is not itself a
			// MediaAnchorEnum name.
			getElement().setAttribute("scr:RefAnchor", refAnchor.getName()
					+ (withoutGripper ? MediaAnchorEnum.WIDTHOUT_GRIPPER : ""));
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#setMediaAnchor(MediaAnchorEnum)
	 */
	@Override
	public void setMediaAnchor(MediaAnchorEnum anchor) {
		if (anchor != null) {
			getElement().setAttribute("scr:MediaAnchor", anchor.getName());
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#setOffset(JDFNumberList)
	 */
	@Override
	public void setOffset(JDFNumberList offset) {
		if (offset != null) {
			// The list is stored in its toString form, which getOffset parses back into a
			// JDFNumberList.
			getElement().setAttribute("scr:Offset", offset.toString());
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#setRefAnchorOffset(JDFNumberList)
	 */
	@Override
	public void setRefAnchorOffset(JDFNumberList offset) {
		if (offset != null) {
			getElement().setAttribute("scr:RefAnchorOffset", offset.toString());
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#setGutterSize(double)
	 */
	@Override
	public void setGutterSize(double gutterSize) {
		getElement().setAttribute("scr:GutterSize", String.valueOf(gutterSize));
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#setCenterOffset(JDFNumberList)
	 */
	@Override
	public void setCenterOffset(JDFNumberList offset) {
		getElement().setAttribute("scr:CenterOffset", String.valueOf(offset));
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#setInvalidArea(JDFRectangle)
	 */
	@Override
	public void setInvalidArea(JDFRectangle invalidArea) {
		if (invalidArea != null) {
			// The rectangle is stored in its text form, and getInvalidArea reads it back from the
			// same attribute.
			getElement().setAttribute("scr:InvalidArea", invalidArea.toString());
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#getInvalidArea()
	 */
	@Override
	public JDFRectangle getInvalidArea() {
		JDFRectangle invalidArea = null;
		try {
			// A parse failure is logged and yields null; getStartPoint turns that null into a
			// DataFormatException.
			invalidArea = new JDFRectangle(
					mJDFMedia.getAttribute("scr:InvalidArea"));
		} catch (DataFormatException e) {
			logger.error("The src:InvalidArea from the XML document is invalid.", e);
		}
		return invalidArea;
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#hasAreaOffset()
	 */
	@Override
	public boolean hasAreaOffset() {
		if (getResource().hasAttribute("scr:AreaOffset")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#getAreaOffset()
	 */
	@Override
	public JDFNumberList getAreaOffset() {
		JDFNumberList areaOffset = null;
		try {
			areaOffset = new JDFNumberList(getResource().getAttribute(
					"scr:AreaOffset"));
		} catch (DataFormatException e) {
			logger.error("The src:AreaOffset from the XML document is invalid.", e);
		}

		return areaOffset;
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#setAreaOffset(JDFNumberList)
	 */
	@Override
	public void setAreaOffset(JDFNumberList areaOffset) {
		if (areaOffset != null) {
			getElement().setAttribute("scr:AreaOffset", areaOffset.toString());
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#hasIsStandardArea()
	 */
	@Override
	public boolean hasIsStandardArea() {
		if (getResource().hasAttribute("scr:IsStandardArea")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#isStandardArea()
	 */
	@Override
	public boolean isStandardArea() {
		// Boolean.parseBoolean gives true only for the text true in any letter case, and an absent
		// or other value reads as false. Use hasIsStandardArea to tell an absent attribute from
		// false.
		return Boolean.parseBoolean(getResource().getAttribute("scr:IsStandardArea"));
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#hasMediaLayersEmement()
	 */
	@Override
	public boolean hasMediaLayersEmement() {
		// Reports only whether a MediaLayers child exists, without wrapping it.
		return getElement().hasChildElement("MediaLayers", null);
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#getMediaLayersElement()
	 */
	@Override
	public JdfMediaLayers getMediaLayersElement() {
		// Direct children are scanned in document order and only the first MediaLayers is wrapped.
		// null is returned when there is none.
		KElement[] eles = getElement().getChildElementArray();
		for (int i = 0; i < eles.length; i++) {
			KElement ele = eles[i];
			if (ele.getNodeName().equals("MediaLayers")) {
				return new JdfMediaLayers(ele);
			}
		}
		return null;
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#hasScrPositionOnOrgMedia()
	 */
	@Override
	public boolean hasScrPositionOnOrgMedia() {
		return getResource().hasAttribute("scr:PositionOnOrgMedia");
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#getScrPositionOnOrgMedia()
	 */
	@Override
	public JDFNumberList getScrPositionOnOrgMedia() {
		JDFNumberList positionOnOrgMedia = null;
		try {
			positionOnOrgMedia = new JDFNumberList(mJDFMedia
					.getAttribute("scr:PositionOnOrgMedia"));
		} catch (DataFormatException e) {
			logger.error("The Scr:PositionOnOrgMedia from the XML document is invalid.", e);
		}
		return positionOnOrgMedia;
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#setScrPositionOnOrgMedia(JDFNumberList)
	 */
	@Override
	public void setScrPositionOnOrgMedia(JDFNumberList positionOnOrgMedia) {
		if (positionOnOrgMedia != null) {
			getElement().setAttribute("scr:PositionOnOrgMedia", positionOnOrgMedia.toString());
		}
	}

	/**
     * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#getStartPoint()
     */
	@Override
	public JDFNumberList getStartPoint() throws DataFormatException {
		// Without scr:PositionOnOrgMedia the result is this empty list, not null.
		JDFNumberList startPoint = new JDFNumberList(new java.util.Vector<Double>());
		if (this.hasScrPositionOnOrgMedia()) {
			// Both scr:PositionOnOrgMedia and scr:InvalidArea must parse and hold at least two
			// numbers. A parse failure of either throws DataFormatException.
			JDFNumberList positionOnOrgMedia = getScrPositionOnOrgMedia();
			//オフセットを追加されたInvalidArea
			JDFRectangle invalidArea = getInvalidArea();
			if (positionOnOrgMedia == null || invalidArea == null) {
				throw new DataFormatException("The scr:PositionOnOrgMedia or scr:InvalidArea from the XML document is invalid.");
			}
			//有効エリアの開始X座標 = オフセットを追加されたInvalidArea.x + 元の用紙基準の有効エリアの開始X座標
			double startX = NumberUtils.addDouble(positionOnOrgMedia.doubleAt(0), invalidArea.doubleAt(0));
			//有効エリアの開始Y座標 = オフセットを追加されたInvalidArea.y + 元の用紙基準の有効エリアの開始Y座標
			double startY = NumberUtils.addDouble(positionOnOrgMedia.doubleAt(1), invalidArea.doubleAt(1));
			// With scr:PositionOnOrgMedia "10 20" and scr:InvalidArea "5 6 300 400", the start
			// point is (15, 26). Only the first two values of each attribute are used.
			startPoint.add(startX);
			startPoint.add(startY);
		}
		return startPoint;
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#createMedia()
	 */
	public JDFMedia createMedia() {
        // The new Media belongs to this element's owner document but has no parent. It must be
        // attached, for example through JdfMediaLayers.addMedia, which stores a copy.
        return new JDFMedia((CoreDocumentImpl) getElement().getOwnerDocument(), null, "Media");
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#removeAllMediaLayers()
	 */
	public void removeAllMediaLayers() {
		// Index 0 is removed repeatedly until no MediaLayers child remains.
		while (getElement().removeChild("MediaLayers","",0) != null) {
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#createMediaLayers()
	 */
	public JdfMediaLayers createMediaLayers() {
		// The MediaLayers element is created with an empty namespace and no parent. addMediaLayers
		// appends a copy, so changes made to this wrapper after adding do not reach the stored
		// element.
		return new JdfMediaLayers(new JDFElement((CoreDocumentImpl)getElement().getOwnerDocument(),"","MediaLayers"));
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#addMediaLayers(IFJdfMediaLayers)
	 */
	public void addMediaLayers(IFJdfMediaLayers mediaLayers) {
		if (mediaLayers != null) {
			// A null argument is ignored. Otherwise the layers element is copied and appended
			// after the existing children.
			getElement().copyElement(mediaLayers.getElement(),null);
		}
	}

	/**
	 * @see jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx#setIsStandArea(boolean)
	 */
	public void setIsStandArea(boolean isStand) {
		// Writes true or false, the form that isStandardArea reads back.
		getElement().setAttribute("scr:IsStandardArea", String.valueOf(isStand));
	}

	/**
	 * クラス名: MediaAnchorEnum<br>
	 *
	 *
	 * 機能概略: MediaAnchorEnum<br>
	 *
	 *
	 */
	public static class MediaAnchorEnum extends ValuedEnum {
		private static final long serialVersionUID = 1L;
		/**
		 * Gives each constant its int value in declaration order: Center is 0, TopCenter is 1, and
		 * so on up to BottomRight at 8. Reordering or inserting constants changes the values that
		 * getEnum(int) resolves.
		 */
		private static int startValue = 0;

		private MediaAnchorEnum(String name) {
			// Each constant is registered with ValuedEnum here, so getEnum, getEnumMap,
			// getEnumList and iterator see every constant declared below.
			super(name, startValue++);
		}

		/**
		 * Returns null for a name that matches no constant.
		 */
		public static MediaAnchorEnum getEnum(String name) {
			return (MediaAnchorEnum) getEnum(MediaAnchorEnum.class,
					name);
		}

		public static MediaAnchorEnum getEnum(int type) {
			return (MediaAnchorEnum) getEnum(MediaAnchorEnum.class, type);
		}

		public static Map getEnumMap() {
			return ValuedEnum.getEnumMap(MediaAnchorEnum.class);
		}

		public static List getEnumList() {
			return ValuedEnum.getEnumList(MediaAnchorEnum.class);
		}

		public static Iterator iterator() {
			return ValuedEnum.iterator(MediaAnchorEnum.class);
		}

		public static final MediaAnchorEnum Center = new MediaAnchorEnum("Center");
		public static final MediaAnchorEnum TopCenter = new MediaAnchorEnum("TopCenter");
		public static final MediaAnchorEnum BottomCenter = new MediaAnchorEnum("BottomCenter");
		public static final MediaAnchorEnum CenterLeft = new MediaAnchorEnum("CenterLeft");
		public static final MediaAnchorEnum CenterRight = new MediaAnchorEnum("CenterRight");
		public static final MediaAnchorEnum TopLeft = new MediaAnchorEnum("TopLeft");
		public static final MediaAnchorEnum TopRight = new MediaAnchorEnum("TopRight");
		public static final MediaAnchorEnum BottomLeft = new MediaAnchorEnum("BottomLeft");
		public static final MediaAnchorEnum BottomRight = new MediaAnchorEnum("BottomRight");
		/**
		 * Suffix appended by setRefAnchor. It is a plain string, not an enum constant.
		 */
		public static final String WIDTHOUT_GRIPPER = "_withoutGripper";
	}
}
