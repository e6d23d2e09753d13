/*
 * Models an information mark: a text string that may contain two-character % macros, a mask
 * rectangle, a start point, pitch and line-feed values, background fill settings, a style table
 * and StyleInfo, PlateInfo, FoldInfo, DateInfo and ControlInfo child nodes. Values come in as
 * string attributes through setAttribute and as DOM children through setChildNode. They go out as
 * XML text from makeTextDocument or to a save visitor from makeTextChildNode. Every setter here
 * calls notifyFWObjectUpdate after storing. getValue and setActulValue present the mask as
 * left-bottom and right-top corners for editing, and drawInformation scales the document name into
 * the mask.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphMetrics;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.EntityKeyMapper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IPartsable;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;

import org.w3c.dom.Element;

public class Information extends FWObject implements IInformationValueKey, IPartsable {

	public static final String NODE_INFORMATION = "Information";

	public static final String ATT_INFORMATIONSTRING = "InformationString";
	public static final String ATT_MASKAREA = "MaskArea";
	public static final String ATT_STARTPOINT = "StartPoint";
	public static final String ATT_STARTPOINTTYPE = "StartPointType";
	public static final String ATT_TEXTPITCH = "TextPitch";
	public static final String ATT_TEXTLINEFEED = "TextLineFeed";
	public static final String ATT_BACKGROUNDTYPE = "BackGroundType";
	public static final String ATT_BACKGROUNDCOLOR = "BackGroundColor";
	public static final String ATT_STYLETABLE = "StyleTable";

	public static final String NODE_STYLEINFO = "StyleInfo";
	public static final String NODE_PLATEINFO = "PlateInfo";
	public static final String NODE_FOLDINFO = "FoldInfo";
	public static final String NODE_DATEINFO = "DateInfo";
	public static final String NODE_CONTROLINFO = "ControlInfo";

	/**
	 * Two-character macro codes that getInformationStringLength recognises; each counts as one
	 * character there, as does the escape %%.
	 */
	public static final String INFO_MACRO_CHAR_DATE = "%T";
	public static final String INFO_MACRO_CHAR_JOB = "%J";
	public static final String INFO_MACRO_CHAR_FOLD = "%O";
	public static final String INFO_MACRO_CHAR_FACE = "%F";
	public static final String INFO_MACRO_CHAR_PLATE = "%Z";
	public static final String INFO_MACRO_CHAR_RECORDER = "%X";
	public static final String INFO_MACRO_CHAR_SPM = "%D";
	public static final String INFO_MACRO_CHAR_SCREEN_NUM = "%0";
	public static final String INFO_MACRO_CHAR_DEV_RESO = "%1";
	public static final String INFO_MACRO_CHAR_DOTGAIN = "%2";
	public static final String INFO_MACRO_CHAR_CLR_MATCH = "%3";
	public static final String INFO_MACRO_CHAR_SERIAL = "%C";
	public static final String INFO_MACRO_CHAR_CLR_SHIFT = "%Y";
	public static final String INFO_MACRO_CHAR_POS_SHIFT = "%K";
	public static final String INFO_MACRO_CHAR_HOTFOLDER = "%H";
	public static final String INFO_MACRO_CHAR_TICKET= "%V";
	public static final String INFO_MACRO_CHAR_TICKET_ID = "%I";

	/**
	 * Values for mBackGroundType, set through setAttFillBackGround; nothing in this class checks
	 * that a stored value is one of them.
	 */
	public static final int VAL_NOTFILL = 0;
	public static final int VAL_FILL_PROCESS = 1;
	public static final int VAL_FILL_ALL = 2;
	/**
	 * Positions 0 to 3 of mBackGroundColor, which getAttribute writes out in this order.
	 */
	public static final int VAL_C = 0;
	public static final int VAL_M = 1;
	public static final int VAL_Y = 2;
	public static final int VAL_K = 3;
	private static final int MARK_TYPE = 4; /* マーク種別 */
	/**
	 * Starts empty rather than null so getInformationStringLength works on a fresh object; clear()
	 * sets it to null.
	 */
	private String mInformationString = "";
	private FWObject.Rect2DDouble mMaskArea = new FWObject.Rect2DDouble();
	private FWPoint2D mStartPoint = new FWPoint2D();
	private long mStartPointType = 0;
	/**
	 * -1 until a value is set; getAttribute then writes it as "-1.0".
	 */
	private double mTextPitch = -1;
	private double mTextLineFeed = -1;
	private int mBackGroundType = 0;
	/**
	 * getAttribute reads entries 0 to 3 without a length check, so an array shorter than four
	 * passed to setAttBackGroundColor makes it throw ArrayIndexOutOfBoundsException.
	 */
	private double[] mBackGroundColor = new double[4];
	/**
	 * Stays null until set; getAttribute returns null for it in that case.
	 */
	private int[] mStyleTable = null;
	/**
	 * Raw list; makeTextDocument and makeTextChildNode cast every entry to StyleInfo, so any other
	 * element type fails there with ClassCastException.
	 */
	private List mStyleInfoList = new ArrayList();
	private PlateInfo mPlateInfo = new PlateInfo();
	private FoldInfo mFoldInfo = new FoldInfo();
	private DateInfo mDateInfo = new DateInfo();
	private ControlInfo mControlInfo = new ControlInfo();
	/**
	 * Size 1 is enough because drawInformation sizes the glyphs entirely through its own
	 * transform.
	 */
	private Font selFont = new Font(Information.DEFAULT_FONT_NAME,
			Font.PLAIN, 1);
	/**
	 * Identity transform with antialiasing and fractional metrics on, used to build and measure
	 * the glyph vector in drawInformation.
	 */
	private transient FontRenderContext context = new FontRenderContext(
			new AffineTransform(), true, true);

	/* GlyphVector描画用のAffineTransform */
	private double[] matr = new double[6];
	/**
	 * Reusable work transforms for drawInformation: wkAf fits the text to the mask, wkTransf holds
	 * the linear part of the view transform, and ctmTransf ends up as their combination.
	 */
	private AffineTransform wkAf = new AffineTransform();
	private AffineTransform wkTransf = new AffineTransform();
	private AffineTransform ctmTransf = new AffineTransform();

	public Information() {
		super(NODE_INFORMATION);

		// Inherited placement state: base point types 0, not connected, not movable and no
		// connected object.
		mBasePtType = 0;
		mParentBasePtType = 0;
		mIsConnect = false;
		mMovable = false;
		mConnectObject = null;
	}

	public Information(final Information obj) {
		// The superclass part is built from obj first; copy then fills the Information fields and
		// refreshes the cached corners.
		super(obj);
		copy(obj);
	}

	/**
	 * Used by cloneFWObjectToConnect to create a copy attached to parentObj.
	 */
	public Information(final Information obj, final IFWObject parentObj) {
		super(obj, parentObj);
		copy(obj);
	}

	/**
	 * Used by cloneFWObject(boolean), which passes its isConnect argument through as flag.
	 */
	public Information(final Information obj, final boolean flag) {
		super(obj, flag);
		copy(obj);
	}

	private void copy(final Information obj) {
		mInformationString = obj.mInformationString;
		// Background colour, style table and the info nodes are shared with the source
		// object, not copied. Only mMaskArea and mStartPoint get their own values. The style list is a
		// new list holding the same StyleInfo objects.
		mMaskArea.setRect(obj.mMaskArea);
		// setRect and setLocation write into this object's own instances, so later edits to the
		// source mask or start point do not reach the copy.
		mStartPoint.setLocation(obj.mStartPoint);
		mStartPointType = obj.mStartPointType;
		mTextPitch = obj.mTextPitch;
		mTextLineFeed = obj.mTextLineFeed;
		mBackGroundType = obj.mBackGroundType;
		mBackGroundColor = obj.mBackGroundColor;
		mStyleTable = obj.mStyleTable;
		for (int i = 0; i < obj.mStyleInfoList.size(); i++) {
			mStyleInfoList.add(obj.mStyleInfoList.get(i));
		}
		mPlateInfo = obj.mPlateInfo;
		mFoldInfo = obj.mFoldInfo;
		mDateInfo = obj.mDateInfo;
		mControlInfo = obj.mControlInfo;

		// Rebuilds the transformed outline and bleed corners from the inherited size so the copy's
		// cached geometry is current.
		updatePositionData();
	}

	@Override
	public void clear() {

		// Drops references for release. Afterwards setAttMaskArea, setAttStartPoint,
		// addNodeStyleInfo and getInformationStringLength throw NullPointerException. getAttribute
		// and makeTextDocument still check the mask, start point, colour, style table and child
		// nodes for null.
		mInformationString = null;
		mMaskArea = null;
		mStartPoint = null;
		mBackGroundColor = null;
		mStyleTable = null;
		// The list is emptied before it is dropped; a list handed in through setNodeStyleInfoList
		// belongs to the caller, who therefore sees it emptied too.
		mStyleInfoList.clear();
		mStyleInfoList = null;
		mPlateInfo = null;
		mFoldInfo = null;
		mDateInfo = null;
		mControlInfo = null;
	}

	public String getAttInformationString() {
		return mInformationString;
	}

	/**
	 * Returns the live rectangle, not a copy. Changes made through it skip notifyFWObjectUpdate
	 * unless it is passed back to setAttMaskArea, as setActulValue does.
	 */
	public java.awt.geom.Rectangle2D.Double getAttMaskArea() {
		return mMaskArea;
	}

	/**
	 * Returns the live point; changes through it skip notifyFWObjectUpdate.
	 */
	public java.awt.geom.Point2D.Double getAttStartPoint() {
		return mStartPoint;
	}

	public long getAttStartPointType() {
		return mStartPointType;
	}

	public double getAttTextPitch() {
		return mTextPitch;
	}

	public double getAttTextLineFeed() {
		return mTextLineFeed;
	}

	public int getAttFillBackGround() {
		return mBackGroundType;
	}

	public double[] getAttBackGroundColor() {
		return mBackGroundColor;
	}

	public int[] getAttStyleTable() {
		return mStyleTable;
	}

	public List getNodeStyleInfoList() {
		return mStyleInfoList;
	}

	public PlateInfo getNodePlateInfo() {
		return mPlateInfo;
	}

	public FoldInfo getNodeFoldInfo() {
		return mFoldInfo;
	}

	public DateInfo getNodeDateInfo() {
		return mDateInfo;
	}

	public ControlInfo getNodeControlInfo() {
		return mControlInfo;
	}

	public void setAttInformationString(final String info) {
		// The value is stored after returnCodeTransform, so getAttInformationString may not return
		// the exact argument.
		mInformationString = returnCodeTransform(info);
		notifyFWObjectUpdate();
	}

	public void setAttMaskArea(final java.awt.geom.Rectangle2D.Double mask) {
		// Copies values into the existing rectangle, so passing this object's own mask back in, as
		// setActulValue does, is allowed.
		mMaskArea.setRect(mask);

		// The size is seeded from the mask only while either dimension is not positive. For
		// example, size (0,0) with a 50 by 10 mask becomes (50,10), and later mask changes then
		// leave it alone.
		if (mSize.x <= 0 || mSize.y <= 0)
			mSize.setLocation(mMaskArea.width, mMaskArea.height);

		notifyFWObjectUpdate();
	}

	public void setAttStartPoint(final java.awt.geom.Point2D.Double pt) {
		mStartPoint.setLocation(pt);
		notifyFWObjectUpdate();
	}

	public void setAttStartPointType(final long type) {
		mStartPointType = type;
		notifyFWObjectUpdate();
	}

	public void setAttTextPitch(final double pitch) {
		mTextPitch = pitch;
		notifyFWObjectUpdate();
	}

	public void setAttTextLineFeed(final double feed) {
		mTextLineFeed = feed;
		notifyFWObjectUpdate();
	}

	public void setAttFillBackGround(final int type) {
		mBackGroundType = type;
		notifyFWObjectUpdate();
	}

	public void setAttBackGroundColor(final double[] bgColor) {
		// Stored by reference, so later changes to the caller's array show up here.
		mBackGroundColor = bgColor;
		notifyFWObjectUpdate();
	}

	public void setAttStyleTable(final int[] styleTable) {
		mStyleTable = styleTable;
		notifyFWObjectUpdate();
	}

	public void addNodeStyleInfo(final StyleInfo styleInfo) {
		mStyleInfoList.add(styleInfo);
		notifyFWObjectUpdate();
	}

	public void setNodeStyleInfoList(final List styleInfoList) {
		// Keeps the caller's list itself; a null list is skipped by both serialisers but makes
		// addNodeStyleInfo throw.
		mStyleInfoList = styleInfoList;
		notifyFWObjectUpdate();
	}

	public void setNodePlateInfo(final PlateInfo plateInfo) {
		mPlateInfo = plateInfo;
		notifyFWObjectUpdate();
	}

	public void setNodeFoldInfo(final FoldInfo foldInfo) {
		mFoldInfo = foldInfo;
		notifyFWObjectUpdate();
	}

	public void setNodeDateInfo(final DateInfo dateInfo) {
		mDateInfo = dateInfo;
		notifyFWObjectUpdate();
	}

	public void setNodeControlInfo(final ControlInfo controlInfo) {
		mControlInfo = controlInfo;
		notifyFWObjectUpdate();
	}

	@Override
	public void setAttribute(String attName, String attValue) {

		if (attName.equals(ATT_INFORMATIONSTRING)) {
			setAttInformationString(attValue);
		} else if (attName.equals(ATT_MASKAREA)) {

			// getAttribute writes this attribute as left, bottom, right, top, so reading it back
			// depends on StrTo reading the same corner form.
			setAttMaskArea(StrTo.StrToRectangle2DDouble(attValue));
		} else if (attName.equals(ATT_STARTPOINT)) {

			setAttStartPoint(StrTo.StrToPoint2DDouble(attValue));
		} else if (attName.equals(ATT_STARTPOINTTYPE)) {
			// An empty or null value leaves the current value unchanged; non-numeric text throws
			// NumberFormatException from the parse.
			if (attValue == null || attValue.length() == 0)
				return;
			setAttStartPointType(Long.parseLong(attValue));
		} else if (attName.equals(ATT_TEXTPITCH)) {
			if (attValue == null || attValue.length() == 0)
				return;
			setAttTextPitch(java.lang.Double.parseDouble(attValue));
		} else if (attName.equals(ATT_TEXTLINEFEED)) {
			if (attValue == null || attValue.length() == 0)
				return;
			setAttTextLineFeed(java.lang.Double.parseDouble(attValue));
		} else if (attName.equals(ATT_BACKGROUNDTYPE)) {
			if (attValue == null || attValue.length() == 0)
				return;
			setAttFillBackGround(Integer.parseInt(attValue));
		} else if (attName.equals(ATT_BACKGROUNDCOLOR)) {
			// Unlike the numeric attributes, an empty colour value is not skipped and goes
			// straight to StrTo.
			setAttBackGroundColor(StrTo.StrToDoubleArray(attValue));
		} else if (attName.equals(ATT_STYLETABLE)) {
			if (attValue == null || attValue.length() == 0)
				return;
			setAttStyleTable(StrTo.StrToIntArray(attValue));
		} else { // FWObjectに属性をふってもらう。
			super.setAttribute(attName, attValue);
		}
	}

	@Override
	public String getValue(String valueKey) {

		// Builds the size text from the two corner strings. For mask x=10, y=20, width 30, height
		// 5, the corners come from view values of 10, 20 and 40, 25, each with its unit trimmed.
		if (JFWUtil.isEqual(valueKey, "Val.PartsDetail.Info.size")) {
			return EntityKeyMapper
					.createResLeftBottomRightTop(
							getValue("Val.PartsDetail.leftBottom"),
							getValue("Val.PartsDetail.RightTop"));
		} else if (JFWUtil.isEqual(valueKey, "Val.PartsDetail.leftBottom")) {
			StringBuffer sb = new StringBuffer("[");
			sb.append(UnitUtil.trimUnit(getValue("Val.leftBottom.x")));
			sb.append(" , ");
			sb.append(UnitUtil.trimUnit(getValue("Val.leftBottom.y")));
			sb.append("]");

			return sb.toString();

		} else if (JFWUtil.isEqual(valueKey, "Val.PartsDetail.RightTop")) {
			StringBuffer sb = new StringBuffer("[");
			sb.append(UnitUtil.trimUnit(getValue("Val.RightTop.x")));
			sb.append(" , ");
			sb.append(UnitUtil.trimUnit(getValue("Val.RightTop.y")));
			sb.append("]");

			return sb.toString();

		} else if (JFWUtil.isEqual(valueKey, "Val.leftBottom.x")) {
			java.awt.geom.Rectangle2D.Double mask = getAttMaskArea();
			return convertViewNumber(mask.x);
		} else if (JFWUtil.isEqual(valueKey, "Val.leftBottom.y")) {
			java.awt.geom.Rectangle2D.Double mask = getAttMaskArea();
			return convertViewNumber(mask.y);
		} else if (JFWUtil.isEqual(valueKey, "Val.RightTop.x")) {
			java.awt.geom.Rectangle2D.Double mask = getAttMaskArea();
			// The right and top edges are derived from the stored origin plus width or height, not
			// stored directly.
			return convertViewNumber(mask.x + mask.width);
		} else if (JFWUtil.isEqual(valueKey, "Val.RightTop.y")) {
			java.awt.geom.Rectangle2D.Double mask = getAttMaskArea();
			return convertViewNumber(mask.y + mask.height);
		} else {
			return super.getValue(valueKey);
		}
	}

	@Override
	protected void setActulValue(String fwKey, String actualValue) {

		// Right-top values are stored as width and height relative to the current origin. With
		// x=10, entering RightTop.x=40 gives width 30, and moving leftBottom.x to 15 afterwards
		// keeps width 30, so the right edge moves to 45. Set the left and bottom edges before the
		// right and top ones.
		if (JFWUtil.isEqual(fwKey, "Val.leftBottom.x")) {
			java.awt.geom.Rectangle2D.Double mask = getAttMaskArea();
			mask.x = java.lang.Double.parseDouble(actualValue);
			// Mutates the live mask, then passes it back so the size seeding and the update
			// notification still happen.
			setAttMaskArea(mask);
		} else if (JFWUtil.isEqual(fwKey, "Val.leftBottom.y")) {
			java.awt.geom.Rectangle2D.Double mask = getAttMaskArea();
			mask.y = java.lang.Double.parseDouble(actualValue);
			setAttMaskArea(mask);
		} else if (JFWUtil.isEqual(fwKey, "Val.RightTop.x")) {
			java.awt.geom.Rectangle2D.Double mask = getAttMaskArea();
			mask.width = java.lang.Double.parseDouble(actualValue) - mask.x;
			setAttMaskArea(mask);
		} else if (JFWUtil.isEqual(fwKey, "Val.RightTop.y")) {
			java.awt.geom.Rectangle2D.Double mask = getAttMaskArea();
			mask.height = java.lang.Double.parseDouble(actualValue) - mask.y;
			setAttMaskArea(mask);
		} else {
			super.setActulValue(fwKey, actualValue);
		}
	}

	/**
	 * These three overrides only delegate to FWObject and change no behaviour.
	 */
	@Override
	protected String convertViewValue(String key, String value) {
		return super.convertViewValue(key, value);
	}

	@Override
	protected String convertActualValue(String key, String viewValue) {
		return super.convertActualValue(key, viewValue);
	}

	@Override
	protected ValueElement2 createValueElement2(IInputConfig inputConfig,
			String viewKey, IElement element) {
		return super.createValueElement2(inputConfig, viewKey, element);
	}

	public String state() {
		StringBuffer sb = new StringBuffer();
		// Debug text: the connection flag appears under the label back, followed by movability,
		// parent object type and angle, appended after the superclass toString.
		sb.append("back=" + isConnect()).append("\nmove=" + mMovable)
				.append("\nparentObjectType=" + getAttParentObjectType())
				.append("\ndegree" + getAngle());
		return super.toString() + sb.toString();
	}

	@Override
	public boolean setChildNode(Element element) throws ServiceException {
		/**
		 * 子要素のチェック
		 */
		String nodeName = element.getNodeName();

		/** StyleInfoノード */
		if (nodeName.equals(NODE_STYLEINFO)) {
			// A repeated StyleInfo element adds another entry. A repeated PlateInfo, FoldInfo,
			// DateInfo or ControlInfo replaces the earlier node, because each branch builds a new
			// node and stores it with a setter. Each branch returns true once the element is
			// handled; any other name goes to the superclass.
			StyleInfo styleInfo = new StyleInfo();
			styleInfo.init(element);
			addNodeStyleInfo(styleInfo);
			return true;
		}
		/** PlateInfoノード */
		if (nodeName.equals(NODE_PLATEINFO)) {
			PlateInfo plateInfo = new PlateInfo();
			plateInfo.init(element);
			setNodePlateInfo(plateInfo);
			return true;
		}
		/** FoldInfoノード */
		if (nodeName.equals(NODE_FOLDINFO)) {
			FoldInfo foldInfo = new FoldInfo();
			foldInfo.init(element);
			setNodeFoldInfo(foldInfo);
			return true;
		}
		/** DateInfoノード */
		if (nodeName.equals(NODE_DATEINFO)) {
			DateInfo dateInfo = new DateInfo();
			dateInfo.init(element);
			setNodeDateInfo(dateInfo);
			return true;
		}
		/** ControlInfoノード */
		if (nodeName.equals(NODE_CONTROLINFO)) {
			ControlInfo controlInfo = new ControlInfo();
			controlInfo.init(element);
			setNodeControlInfo(controlInfo);
			return true;
		}
		/** 上位ノードのチェックを呼びすます */
		return super.setChildNode(element);
	}

	/**
	 * 属性名に対応する属性値を文字列で返す。
	 */
	@Override
	public String getAttribute(String attName) {
		if (attName.equals(ATT_INFORMATIONSTRING)) {
			return toXMLString(mInformationString);
		} else if (attName.equals(ATT_MASKAREA)) {
			// Written as corners, not as width and height: x=10, y=20, width 30, height 5 gives
			// "10.0 20.0 40.0 25.0".
			return (mMaskArea == null) ? null : (mMaskArea.x + " "
					+ mMaskArea.y + " " + (mMaskArea.x + mMaskArea.width) + " "
					+ (mMaskArea.y + mMaskArea.height));
		} else if (attName.equals(ATT_STARTPOINT)) {
			return (mStartPoint == null) ? null : (mStartPoint.x + " " + mStartPoint.y);
		} else if (attName.equals(ATT_STARTPOINTTYPE)) {
			return "" + mStartPointType;
		} else if (attName.equals(ATT_TEXTPITCH)) {
			return "" + mTextPitch;
		} else if (attName.equals(ATT_TEXTLINEFEED)) {
			return "" + mTextLineFeed;
		} else if (attName.equals(ATT_BACKGROUNDTYPE)) {
			return "" + mBackGroundType;
		} else if (attName.equals(ATT_BACKGROUNDCOLOR)) {
			return (mBackGroundColor == null) ? null : (mBackGroundColor[0]
					+ " " + mBackGroundColor[1] + " " + mBackGroundColor[2]
					+ " " + mBackGroundColor[3]);
		} else if (attName.equals(ATT_STYLETABLE)) {
			if (mStyleTable == null)
				return null;
			StringBuffer sb = new StringBuffer();
			String str = "";
			// str is empty on the first pass and a space afterwards, so {1, 2, 3} becomes "1 2 3"
			// with no leading or trailing space; an empty array gives "".
			for (int i = 0; i < mStyleTable.length; i++, str = " ")
				sb.append(str + mStyleTable[i]);
			return sb.toString();
		 } else {
			return super.getAttribute(attName);
		}
	}
	@Override
	public String makeTextDocument() throws ServiceException {
		StringBuffer sb = new StringBuffer();

		// Writes the opening tag, then the superclass attributes and this class's attributes. The
		// children follow in a fixed order: style list, plate, fold, date, control, then anchors.
		// Each null child is skipped. makeTextChildNode writes the same layout, so the two must
		// change together.
		sb.append("<").append(NODE_INFORMATION);
		sb.append(super.makeTextDocument());
		makeTextDocument(sb,ATT_INFORMATIONSTRING);
		makeTextDocument(sb,ATT_MASKAREA);
		makeTextDocument(sb,ATT_STARTPOINT);
		makeTextDocument(sb,ATT_STARTPOINTTYPE);
		makeTextDocument(sb,ATT_TEXTPITCH);
		makeTextDocument(sb,ATT_TEXTLINEFEED);
		makeTextDocument(sb,ATT_BACKGROUNDTYPE);
		makeTextDocument(sb,ATT_BACKGROUNDCOLOR);
		makeTextDocument(sb,ATT_STYLETABLE);
		sb.append(">\n");
		if (mStyleInfoList != null) {
			StyleInfo obj = null;
			for (int i = 0; i < mStyleInfoList.size(); i++)
				sb.append(((StyleInfo) mStyleInfoList.get(i))
						.makeTextDocument());
		}
		if (mPlateInfo != null)
			sb.append(mPlateInfo.makeTextDocument());
		if (mFoldInfo != null)
			sb.append(mFoldInfo.makeTextDocument());
		if (mDateInfo != null)
			sb.append(mDateInfo.makeTextDocument());
		if (mControlInfo != null)
			sb.append(mControlInfo.makeTextDocument());
		if (mAnchorList != null)
			sb.append(mAnchorList.makeTextDocument());
		sb.append("</").append(NODE_INFORMATION).append(">\n");
		return sb.toString();
	}
	@Override
	public void updatePositionData() {
		// Corners of the unbleed rectangle (0,0), (w,0), (w,h), (0,h) in object space, mapped
		// through transform into mTmpArea.
		mTmpPt[0].setLocation(0.0, 0.0);
		mTmpPt[1].setLocation(mSize.x, 0.0);
		mTmpPt[2].setLocation(mSize.x, mSize.y);
		mTmpPt[3].setLocation(0.0, mSize.y);

		transform(mTmpPt[0], mTmpArea[0]);
		transform(mTmpPt[1], mTmpArea[1]);
		transform(mTmpPt[2], mTmpArea[2]);
		transform(mTmpPt[3], mTmpArea[3]);

		// Bleed corners: index 2 extends left, 3 right, 1 below y=0 and 0 beyond mSize.y. Size 100
		// by 50 with every bleed 3 gives (-3,-3), (103,-3), (103,53), (-3,53). mTmpPt keeps these
		// values, and drawInformation reads mTmpPt[3] as its translation.
		mTmpPt[0].setLocation(-mBleed[2], -mBleed[1]);
		mTmpPt[1].setLocation(mSize.x + mBleed[3], -mBleed[1]);
		mTmpPt[2].setLocation(mSize.x + mBleed[3], mSize.y + mBleed[0]);
		mTmpPt[3].setLocation(-mBleed[2], mSize.y + mBleed[0]);

		transform(mTmpPt[0], mTmpBleedArea[0]);
		transform(mTmpPt[1], mTmpBleedArea[1]);
		transform(mTmpPt[2], mTmpBleedArea[2]);
		transform(mTmpPt[3], mTmpBleedArea[3]);

		reSizeArrow();
	}

	public void drawInformation(Graphics2D g2, LB_AffinTransform at) {
		GlyphVector glyphvector = null;

		double dx = 0.0, dy = 0.0, iw = 0.0, ih = 0.0;
		// ドキュメント名(xxx.jinの手前)をGlyphVectorに
		glyphvector = selFont.createGlyphVector(context, mFilePath.substring(
				mFilePath.lastIndexOf("/") + 1, mFilePath.indexOf(".jin")));
		iw = glyphvector.getLogicalBounds().getWidth();
		ih = glyphvector.getLogicalBounds().getHeight();
		// Fits the text to 90% of the mask width and the full mask height, then shifts it 5 units
		// in x. A name 50 units wide in a mask 90 wide gives an x scale of 90/50*0.9 = 1.62. A
		// zero-width name makes the scale non-finite.
		wkAf.setTransform(getAttMaskArea().width / iw * 0.9, 0, 0,
				getAttMaskArea().height / ih, 5, 0);
		at.getMatrix(matr);
		// Keeps only the linear part of at. getMatrix fills m00, m10, m01, m11, and these are
		// handed to setTransform with positions 1 and 2 exchanged.
		wkTransf.setTransform(matr[0], matr[2], matr[1], matr[3], 0, 0);
		ctmTransf.setTransform(mCTM[0], mCTM[2], mCTM[1], mCTM[3], mTmpPt[3].x,
				mTmpPt[3].y);
		// concatenate applies the argument first, so glyph points pass through wkAf, then
		// wkTransf, then ctmTransf with its mTmpPt[3] translation.
		ctmTransf.concatenate(wkTransf);
		ctmTransf.concatenate(wkAf);
		// The caller's transform is saved here and restored after drawing, so later painting on g2
		// is unaffected.
		AffineTransform tmpAT = g2.getTransform();
		g2.setTransform(ctmTransf);
		// The baseline sits at 0.75 of the logical height in unscaled glyph units.
		g2.drawGlyphVector(glyphvector, 0, (float) (ih * 0.75));
		g2.setTransform(tmpAT);
	}

	/**
	 * {文字列の実際の画面表示サイズを取得}
	 * @param gv
	 * @return double
	 */
	protected static final double getMaxGlyphSize(GlyphVector gv) {

		// Width comes from the logical bounds when LINE_SEPARATOR is "\r\n"; otherwise it is the
		// sum of each glyph's horizontal advance.
		if (LINE_SEPARATOR.equals("\r\n")) {
			return gv.getLogicalBounds().getWidth();

		} else {
			double wkMax = 0.0;
			for (int i = 0; i < gv.getNumGlyphs(); i++) {
				GlyphMetrics mt = gv.getGlyphMetrics(i);
				wkMax += mt.getAdvanceX();
			}
			return wkMax;
		}
	}

	protected int getInformationStringLength() {
		String str = null;
		int cnt = 0;
		char wc;
		int i;
		// Counts visible characters, with a recognised macro or %% counted once: "A%Tb" gives 3
		// and "%Q" gives 2. A trailing "%" has no following character, so charAt throws and the
		// count so far, including the "%", is returned. "ab%" gives 3.
		for (i = 0; i < mInformationString.length(); i++) {
			wc = mInformationString.charAt(i);
			cnt++;
			if (wc == '%') {
				try {
					str = String.valueOf(wc)
							+ String.valueOf(mInformationString.charAt(i + 1));
				} catch (IndexOutOfBoundsException e) {
					/* マクロ文字 % 以降の文字が見つからない場合は、通常文字扱いとする。 */

					return cnt;
				}

				if (str.equals(INFO_MACRO_CHAR_DATE)) { // 日付
					// Skipping the code character means the macro adds only the one count already
					// made for '%'.
					i++;
				} else if (str.equals(INFO_MACRO_CHAR_JOB)) { // Job ID
					i++;
				} else if (str.equals(INFO_MACRO_CHAR_FOLD)) { // 折id
					i++;
				} else if (str.equals(INFO_MACRO_CHAR_FACE)) { // 面id
					i++;
				} else if (str.equals(INFO_MACRO_CHAR_PLATE)) { // ﾌﾟﾚｰﾄID
					i++;
				} else if (str.equals(INFO_MACRO_CHAR_RECORDER)) { // ﾚｺｰﾀﾞID
					i++;
				} else if (str.equals(INFO_MACRO_CHAR_SPM)) { // SPM
					i++;
				} else if (str.equals(INFO_MACRO_CHAR_SCREEN_NUM)) { // ｽｸﾘｰﾝ番号(微変の色)
					i++;
				} else if (str.equals(INFO_MACRO_CHAR_DEV_RESO)) { // 露版解像度
					i++;
				} else if (str.equals(INFO_MACRO_CHAR_DOTGAIN)) { // ドットゲイン番号
					i++;
				} else if (str.equals(INFO_MACRO_CHAR_CLR_MATCH)) { // 色補正番号
					i++;
				} else if (str.equals(INFO_MACRO_CHAR_SERIAL)) { // ﾌﾟﾚｰﾄのｼﾘｱﾙ
					i++;
				} else if (str.equals(INFO_MACRO_CHAR_CLR_SHIFT)) { // 色ずらし
					i++;
				} else if (str.equals(INFO_MACRO_CHAR_POS_SHIFT)) { // 位置ずらし
					i++;
				} else if (str.equals(INFO_MACRO_CHAR_HOTFOLDER)) { // HotFolder
					i++;
				} else if (str.equals(INFO_MACRO_CHAR_TICKET)) { // チケット
					i++;
				} else if (str.equals(INFO_MACRO_CHAR_TICKET_ID)) { // チケットID
					i++;
				} else if (str.equals("%%")) {
					i++;
				}
			}
		}

		return cnt;
	}

	@Override
	public int getMarkType() {
		return MARK_TYPE;
	}

	@Override
	public IFWUIObject getFWUIObject() {
		// The UI class is looked up by this fully qualified name, so moving or renaming
		// InformationUI needs this string changed too.
		return FWUIObject
				.getUIObject(
						"jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information.InformationUI",
						this);
	}

	public IFWObject cloneFWObject() {
		// Each clone variant goes through copy, so the clone shares the colour array, style table,
		// StyleInfo objects and info nodes with this object.
		return new Information(this);
	}

	public IFWObject cloneFWObjectToConnect(IFWObject parentObj) {
		return new Information(this, parentObj);
	}

	public IFWObject cloneFWObject(boolean isConnect) {
		return new Information(this, isConnect);
	}

	@Override
	public void makeTextChildNode(IImpositionDocumentSaveVisitor mobileDoc) {
		// A null visitor writes nothing and returns silently.
		if (mobileDoc == null)
			return;

		StringBuffer sb = new StringBuffer();

		mobileDoc.appentXmlString("<" + NODE_INFORMATION);
		super.makeTextChildNode(mobileDoc);
		// This class's attributes are gathered in sb and sent in one call, after the superclass
		// has written its own attributes straight to the visitor.
		makeTextDocument(sb,ATT_INFORMATIONSTRING);
		makeTextDocument(sb,ATT_MASKAREA);
		makeTextDocument(sb,ATT_STARTPOINT);
		makeTextDocument(sb,ATT_STARTPOINTTYPE);
		makeTextDocument(sb,ATT_TEXTPITCH);
		makeTextDocument(sb,ATT_TEXTLINEFEED);
		makeTextDocument(sb,ATT_BACKGROUNDTYPE);
		makeTextDocument(sb,ATT_BACKGROUNDCOLOR);
		makeTextDocument(sb,ATT_STYLETABLE);
		mobileDoc.appentXmlString(sb.toString());
		mobileDoc.appentXmlString(">\n");
		if (mStyleInfoList != null) {
			StyleInfo obj = null;
			for (int i = 0; i < mStyleInfoList.size(); i++)
				((StyleInfo) mStyleInfoList.get(i)).makeTextChildNode(mobileDoc);
		}
		if (mPlateInfo != null)
			mPlateInfo.makeTextChildNode(mobileDoc);
		if (mFoldInfo != null)
			mFoldInfo.makeTextChildNode(mobileDoc);
		if (mDateInfo != null)
			mDateInfo.makeTextChildNode(mobileDoc);
		if (mControlInfo != null)
			mControlInfo.makeTextChildNode(mobileDoc);
		if (mAnchorList != null)
			mAnchorList.makeTextChildNode(mobileDoc);
		mobileDoc.appentXmlString("</" + NODE_INFORMATION + ">\n");

	}


	/**
	 * {対象FWObjectの配置原点を更新する}
	 */
	@Override
	public void updateObjOriginOffset() {
		// A new zero point on each call, so the origin offset stays at zero whatever the mask,
		// size or angle.
		setAttObjOriginOffset(new Point2D.Double(0, 0));
	}
}
