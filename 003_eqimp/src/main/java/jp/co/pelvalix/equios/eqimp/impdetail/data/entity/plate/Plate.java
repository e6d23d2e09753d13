/*
 * Holds a plate as a root entity: its inner margins, origin, centre offset, gripper side and
 * width, and plate origin. It reads these values from XML attributes in setAttribute, writes them
 * back out in makeTextDocument or makeTextChildNode, and lets the detail UI read and edit them
 * through the "Val.*" keys in getValue, setActulValue and checkActulValue. Every setter refreshes
 * the matching attribute element and then calls notifyFWObjectUpdate. Gripper edits also rebuild
 * the cached outline corners in updatePositionData. When isReserveCheck() holds, margin,
 * centre-offset and gripper-width edits are copied to the connected Plate, which is then
 * relocated. The geometry methods turn the margins and the gripper band into absolute rectangles
 * and anchor points through the inherited transform.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.EntityKeyMapper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWRootObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IPartsable;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.Paper;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;

import org.w3c.dom.Element;

/**
 * <pre>
 * 抜き版
 * </pre>
 */
public class Plate extends FWRootObject implements IPlateValueKey, IPartsable {

    /**
     * XML node and attribute names. getAttribute and makeTextDocument write these names and
     * setAttribute reads them back; CenterOffset is written as a literal instead of a constant.
     */
    public static final String NODE_PLATE = "Plate";
    public final static String ATT_AREA = "Area";
    public final static String ATT_INVALIDAREA = "InvalidArea";
    public final static String ATT_ORIGIN = "Origin";
    public final static String ATT_GRIPPERWIDTH = "GripperWidth";
    public final static String ATT_GRIPPERTYPE = "GripperType";
    public final static String ATT_PLATEORIGIN = "PlateOrigin";

    private FWObject.Rect2DDouble mArea = new FWObject.Rect2DDouble();
    /**
     * Margins in local units, indexed as [0]=top, [1]=bottom, [2]=left, [3]=right, matching the
     * Val.Area.* keys in getValue. Index 1 is measured from local y=0 and index 0 from y=mSize.y,
     * as getAbsBasePoint shows.
     */
    protected double[] mInvalidArea = new double[4];
    private FWObject.Point2DDouble mOrigin = new FWObject.Point2DDouble();

    /**
     * Written and read as the PlateOrigin attribute, and shown through
     * EntityKeyMapper.convertOrigin.
     */
    private int mPlateOrigin = 7;

    /**
     * Selects the plate side that holds the gripper band. Cases 0 to 3 are handled explicitly in
     * updatePositionData, getAbsArea and getAbsBasePoint, and the last two send any other value to
     * the branch used for 1.
     */
    protected int mGripperType = 1;

    /**
     * Depth of the gripper band from its side, in the same local units as mSize.
     */
    protected double mGripperWidth = 0.0;
    /**
     * Allocated by each constructor and set to null by clear(), after which getAttribute prints a
     * message and returns null for CenterOffset.
     */
    protected FWObject.Point2DDouble mCenterOffset = null;

    /**
     * Starts with no margins, a zero centre offset, gripper type 1 and width 0; the field
     * initializers have already allocated mArea, mInvalidArea and mOrigin.
     */
    public Plate() {
        super(NODE_PLATE);
        mCenterOffset = new FWObject.Point2DDouble();
        mCenterOffset.setLocation(0, 0);

        mGripperType = 1;
        mGripperWidth = 0.0;

        // The fill is always reset to light grey, here and in copy(), so a copied plate never
        // keeps the source's fill colour.
        setFillColor(220, 220, 220);
    }

    /**
     * All three copy constructors run the matching super constructor first and then copy(), which
     * copies the plate-specific state.
     */
    public Plate(Plate copyObject) {
        super(copyObject);

        copy(copyObject);
    }

    public Plate(Plate copyObject, IFWObject parentObject) {
        super(copyObject, parentObject);

        copy(copyObject);
    }

    public Plate(Plate copyObject, boolean toStencilFlag) {
        super(copyObject, toStencilFlag);

        copy(copyObject);
    }

    /**
     * Copyメソッド<br>
     *
     * @param copyObject 元
     */
    private void copy(Plate copyObject) {
        // Each point and rectangle is rebuilt as a new instance, so the copy and the source never
        // share mutable geometry.
        mCenterOffset =
            new FWObject.Point2DDouble(copyObject.mCenterOffset);

        mGripperType = copyObject.mGripperType;
        mGripperWidth = copyObject.mGripperWidth;

        setFillColor(220, 220, 220);

        mArea = new FWObject.Rect2DDouble(copyObject.mArea);

        // mInvalidArea already points to this instance's own 4-element array from the field
        // initializer, so the values are copied element by element instead of sharing the source's
        // array.
        mInvalidArea[0] = copyObject.mInvalidArea[0];
        mInvalidArea[1] = copyObject.mInvalidArea[1];
        mInvalidArea[2] = copyObject.mInvalidArea[2];
        mInvalidArea[3] = copyObject.mInvalidArea[3];

        mOrigin = new FWObject.Point2DDouble(copyObject.mOrigin);
        mCenterOffset =
            new FWObject.Point2DDouble(copyObject.mCenterOffset);

        mPlateOrigin = copyObject.mPlateOrigin;
    }

    /**
     * Releases the plate geometry after the superclass clears its own state. Afterwards
     * getAttribute returns null for Area, Origin and CenterOffset, and most other accessors would
     * throw.
     */
    @Override
    public void clear() {
        super.clear();
        mArea = null;
        mInvalidArea = null;
        mOrigin = null;
        mCenterOffset = null;
    }

    /**
     * Area属性取得メソッド<br>
     *
     */
    public Rectangle2D.Double getAttArea() {
        // The rectangle carries margins, not a geometric area: x=left, y=top, width=right,
        // height=bottom. setAttArea and setAttribute expect exactly this packing.
        return new Rectangle2D.Double(
            mInvalidArea[2],
            mInvalidArea[0],
            mInvalidArea[3],
            mInvalidArea[1]);
    }

    /**
     * Returns the live array. setActulValue writes into it directly and then passes the same array
     * to setInvalidArea.
     */
    public double[] getInvalidArea() {
        return mInvalidArea;
    }

    /**
     * Origin属性取得メソッド<br>
     *
     */
    public Point2D.Double getAttOrigin() {
        // Returns the live point. setActulValue changes x or y on it before calling setAttOrigin,
        // so the edit already takes effect at that moment.
        return mOrigin;
    }

    /**
     * GripperWidth属性取得メソッド<br>
     *
     */
    public double getAttGripperWidth() {
        return mGripperWidth;
    }

    /**
     * GripperType属性取得メソッド<br>
     *
     */
    public int getAttGripperType() {
        return mGripperType;
    }

    /**
     * CenterOffset属性取得メソッド<br>
     *
     */
    public Point2D.Double getAttCenterOffset() {
        return mCenterOffset;
    }

    @Override
    public int getAttUnit() {
        return mUnit;
    }

    public int getAttPlateOrigin() {
        return mPlateOrigin;
    }

    @Override
    public int getMarkType() {
        return -1;
    }

    /**
     * Computes the usable absolute area as the overlap of the full plate minus the gripper band
     * (when isGripper) and the plate minus the margins (when isInvalid). The result uses x,y as
     * one corner and width,height as the opposite corner, not as an extent.
     */
    @Override
    public void getAbsArea(boolean isGripper,
                           Rectangle2D.Double absGripperArea,
                           boolean isInvalid,
                           int debugAbsFlag) {
        FWObject.Rect2DDouble gripper = new FWObject.Rect2DDouble();
        FWObject.Rect2DDouble invalid = new FWObject.Rect2DDouble();

        // tmpSrcArea and tmpDstArea are inherited scratch points. The first transformed corner is
        // copied out before the second transform overwrites tmpDstArea.
        tmpSrcArea.setLocation(0, 0);
        transform(tmpSrcArea, tmpDstArea);

        gripper.x = tmpDstArea.x;
        gripper.y = tmpDstArea.y;
        invalid.x = tmpDstArea.x;
        invalid.y = tmpDstArea.y;

        tmpSrcArea.setLocation(mSize.x, mSize.y);
        transform(tmpSrcArea, tmpDstArea);

        // width and height hold the transformed far corner (mSize.x, mSize.y); the later steps
        // subtract from it as a coordinate.
        gripper.width = tmpDstArea.x;
        gripper.height = tmpDstArea.y;
        invalid.width = tmpDstArea.x;
        invalid.height = tmpDstArea.y;

        // Trims the side named by mGripperType. Type 0 lowers the far y, 2 raises the near x, 3
        // lowers the far x, and 1 or any other value raises the near y.
        if (isGripper) {
            // グリッパー領域を求めます
            switch (mGripperType) {
            case 0:
                gripper.height -= mGripperWidth;
                break;

            default:
                gripper.y += mGripperWidth;
                break;

            case 2:
                gripper.x += mGripperWidth;
                break;

            case 3:
                gripper.width -= mGripperWidth;
                break;
            }
        }

        // Left raises the near x, bottom ([1]) raises the near y, right lowers the far x and top
        // ([0]) lowers the far y.
        if (isInvalid) {
            // Invalid領域を求めます
            invalid.x += mInvalidArea[2];
            invalid.y += mInvalidArea[1];
            invalid.width -= mInvalidArea[3];
            invalid.height -= mInvalidArea[0];
        }

        // Takes the larger near coordinate and the smaller far coordinate of the two candidates.
        // With an identity transform, mSize 100x80, gripper type 1 width 10 and margins top 5,
        // bottom 3, left 2, right 4: gripper is (0,10)-(100,80), invalid is (2,3)-(96,75), and the
        // result is (2,10)-(96,75).
        absGripperArea.x =
            (gripper.x > invalid.x ? gripper.x : invalid.x);
        absGripperArea.y =
            (gripper.y > invalid.y ? gripper.y : invalid.y);
        absGripperArea.width =
            (gripper.width < invalid.width ? gripper.width : invalid.width);
        absGripperArea.height =
            (gripper.height < invalid.height ? gripper.height : invalid.height);

        // A transform that flips an axis can put the near corner after the far one, so the values
        // are swapped to keep x<=width and y<=height.
        if (absGripperArea.x > absGripperArea.width) {
            double w = absGripperArea.x;

            absGripperArea.x = absGripperArea.width;
            absGripperArea.width = w;
        }

        if (absGripperArea.y > absGripperArea.height) {
            double h = absGripperArea.y;

            absGripperArea.y = absGripperArea.height;
            absGripperArea.height = h;
        }
    }

    /**
     * Returns the absolute position of one of nine anchor points inside the plate after the chosen
     * margins and the gripper band are removed. Each side uses the larger of its margin and the
     * gripper width.
     */
    @Override
    public Point2D.Double getAbsBasePoint(int basePoint,
                                          boolean isGripper,
                                          boolean isInvalid,
                                          int debugAbsFlag) {
        Point2D.Double pos = new Point2D.Double();
        double[] invalid = new double[4];

        // When isInvalid is false all margins start at zero, so only the gripper can shrink the
        // frame.
        if (isInvalid) {
            invalid[0] = mInvalidArea[0];
            invalid[2] = mInvalidArea[2];
            invalid[3] = mInvalidArea[3];
            invalid[1] = mInvalidArea[1];
        }
        else {
            invalid[0] = 0.0;
            invalid[2] = 0.0;
            invalid[3] = 0.0;
            invalid[1] = 0.0;
        }

        // The gripper replaces the margin on its own side only when it is larger. For example,
        // type 2 with width 10 and a left margin of 2 gives an effective left of 10.
        if (isGripper) {
            // 最外郭領域を求めます
            switch (mGripperType) {
            case 0:
                invalid[0] =
                    (mGripperWidth > invalid[0] ?
                     mGripperWidth :
                     invalid[0]);

                break;

            case 2:
                invalid[2] =
                    (mGripperWidth > invalid[2] ?
                     mGripperWidth :
                     invalid[2]);

                break;

            default:
                invalid[1] =
                    (mGripperWidth > invalid[1] ?
                     mGripperWidth :
                     invalid[1]);

                break;

            case 3:
                invalid[3] =
                    (mGripperWidth > invalid[3] ?
                     mGripperWidth :
                     invalid[3]);

                break;
            }
        }

        Point2D.Double center = new Point2D.Double();

        // basePoint selects the anchor: 0 is the centre, 1 top-centre, 2 bottom-centre, 3
        // left-middle, 4 right-middle, 5 top-left, 6 top-right, 7 bottom-left, 8 bottom-right,
        // where "top" means local y=mSize.y. With mSize 100x80, left 2, right 4, top 5, bottom 3
        // and basePoint 0, x = 2+(100-2-4)/2 = 49 and y = 3+(80-3-5)/2 = 39.
        switch (basePoint) {
        case 0:
            center.setLocation(
                invalid[2] +
                ((mSize.x - invalid[2] -
                  invalid[3]) / 2),
                invalid[1] +
                ((mSize.y - invalid[1] -
                  invalid[0]) / 2));

            break;

        case 1:
            center.setLocation(
                invalid[2] +
                ((mSize.x - invalid[2] -
                  invalid[3]) / 2),
                mSize.y - invalid[0]);

            break;

        case 2:
            center.setLocation(
                invalid[2] +
                ((mSize.x - invalid[2] -
                  invalid[3]) / 2),
                invalid[1]);

            break;

        case 3:
            center.setLocation(
                invalid[2],
                invalid[1] +
                ((mSize.y - invalid[1] -
                  invalid[0]) / 2));

            break;

        case 4:
            center.setLocation(
                mSize.x - invalid[3],
                invalid[1] +
                ((mSize.y - invalid[1] -
                  invalid[0]) / 2));

            break;

        case 5:
            center.setLocation(
                invalid[2],
                mSize.y - invalid[0]);

            break;

        case 6:
            center.setLocation(
                mSize.x - invalid[3],
                mSize.y - invalid[0]);

            break;

        case 7:
            center.setLocation(
                invalid[2],
                invalid[1]);

            break;

        case 8:
            center.setLocation(
                mSize.x - invalid[3],
                invalid[1]);

            break;
        }

        // Any basePoint outside 0 to 8 leaves center at (0,0), so the transformed local origin is
        // returned.
        transform(center, pos);

        return pos;
    }

    /**
     * Formats plate values for the detail UI through convertViewNumber and EntityKeyMapper. Keys
     * not handled here fall through to the superclass.
     */
    @Override
    public String getValue(String type) {
        if (JFWUtil.isEqual(type, "Val.PartsDetail.Area")) {
            // Lists the margins in array order: top, bottom, left, right.
            return ("[" +
                    convertViewNumber(getInvalidArea()[0]) + " , " +
                    convertViewNumber(getInvalidArea()[1]) + " , " +
                    convertViewNumber(getInvalidArea()[2]) + " , " +
                    convertViewNumber(getInvalidArea()[3]) + "]");
        }
        else if (JFWUtil.isEqual(type, "Val.PartsDetail.Gripper")) {
            // Joins the gripper type label, followed by the colon that addColon adds, with the
            // width with its unit removed.
            return EntityKeyMapper.addColon(getValue("Val.GripperType")) +
                UnitUtil.trimUnit(getValue("Val.GripperWidth"));

        }
        else if (JFWUtil.isEqual(type, "Val.PartsDetail.CenterOffset")) {
            return mCenterOffset.getTextXY(false);
        }
        else if (JFWUtil.isEqual(type, "Val.Area.left")) {
            return convertViewNumber(getInvalidArea()[2]);
        }
        else if (JFWUtil.isEqual(type, "Val.Area.top")) {
            return convertViewNumber(getInvalidArea()[0]);
        }
        else if (JFWUtil.isEqual(type, "Val.Area.right")) {
            return convertViewNumber(getInvalidArea()[3]);
        }
        else if (JFWUtil.isEqual(type, "Val.Area.bottom")) {
            return convertViewNumber(getInvalidArea()[1]);
        }
        else if (JFWUtil.isEqual(type, "Val.Origin.x")) {
            return convertViewNumber(getAttOrigin().x);
        }
        else if (JFWUtil.isEqual(type, "Val.Origin.y")) {
            return convertViewNumber(getAttOrigin().y);
        }
        else if (JFWUtil.isEqual(type, "Val.CenterOffset.x")) {
            return convertViewNumber(getAttCenterOffset().x);
        }
        else if (JFWUtil.isEqual(type, "Val.CenterOffset.y")) {
            return convertViewNumber(getAttCenterOffset().y);
        }
        else if (JFWUtil.isEqual(type, "Val.GripperWidth")) {
            return convertViewNumber(getAttGripperWidth());
        }
        else if (JFWUtil.isEqual(type, "Val.GripperType")) {
            return EntityKeyMapper.convertGripper(getAttGripperType());
        }
        else if (JFWUtil.isEqual(type, "Val.ExcludeGripper")) {
            // true is passed to the converter as 0 and false as 1; the ExcludeInvalidArea key
            // below uses the same mapping and the same converter.
            return EntityKeyMapper.convertExcludeGripper(
                getAttExcludeGripper() ? 0 : 1);
        }
        else if (JFWUtil.isEqual(type, "Val.PlateOrigin")) {
            return EntityKeyMapper.convertOrigin(getAttPlateOrigin());
        }
        else if (JFWUtil.isEqual(type, "Val.ExcludeInvalidArea")) {
            return EntityKeyMapper.convertExcludeGripper(
                getAttExcludeInvalidArea() ? 0 : 1);
        }

        return super.getValue(type);
    }

    /**
     * Reads the rectangle in the packing produced by getAttArea (x=left, y=top, width=right,
     * height=bottom) and stores it in margin-index order.
     */
    public void setAttArea(Rectangle2D.Double area) {
        mInvalidArea[2] = area.x;
        mInvalidArea[0] = area.y;
        mInvalidArea[3] = area.width;
        mInvalidArea[1] = area.height;

        // The attribute element must exist for "Val.Area", otherwise this dereference fails before
        // listeners are notified.
        getAttributeElement("Val.Area")
            .setText(getValue("Val.Area"));
        notifyFWObjectUpdate();
    }

    /**
     * Copies the four values instead of keeping the caller's array; passing getInvalidArea()
     * itself, as setActulValue does, is a self-copy.
     */
    public void setInvalidArea(double[] invalidArea) {
        mInvalidArea[0] = invalidArea[0];
        mInvalidArea[1] = invalidArea[1];
        mInvalidArea[2] = invalidArea[2];
        mInvalidArea[3] = invalidArea[3];

        getAttributeElement("Val.Area")
            .setText(getValue("Val.Area"));
        notifyFWObjectUpdate();
    }

    /**
     * Copies into the existing point, so references obtained earlier from getAttOrigin see the new
     * value.
     */
    public void setAttOrigin(Point2D.Double origin) {
        mOrigin.setLocation(origin);
        getAttributeElement("Val.Origin")
            .setText(getValue("Val.Origin"));
        notifyFWObjectUpdate();
    }

    public void setAttGripperWidth(double gripperWidth) {
        mGripperWidth = gripperWidth;

        // The cached gripper-band corners depend on the width, so they are rebuilt before the UI
        // text is refreshed and listeners are notified.
        updatePositionData();

        getAttributeElement("Val.Gripper")
            .setText(getValue("Val.Gripper"));
        notifyFWObjectUpdate();
    }

    public void setAttGripperType(int gripper) {
        mGripperType = gripper;

        updatePositionData();

        getAttributeElement("Val.Gripper")
            .setText(getValue("Val.Gripper"));
        notifyFWObjectUpdate();
    }

    public void setAttCenterOffset(Point2D.Double gripper) {
        mCenterOffset.setLocation(gripper);
        getAttributeElement("Val.CenterOffset")
            .setText(getValue("Val.CenterOffset"));
        notifyFWObjectUpdate();
    }

    /**
     * Only stores the value and notifies listeners; no attribute element text is refreshed here.
     */
    public void setAttPlateOrigin(int origin) {
        mPlateOrigin = origin;

        notifyFWObjectUpdate();
    }

    /**
     * Applies an edited "Val.*" value that has already been converted to actual units. Text that
     * is not a number makes the Double constructor throw NumberFormatException.
     */
    @Override
    protected void setActulValue(String type, String value) {
        if (JFWUtil.isEqual(type, "Val.Area.left")) {
            double[] areavalue = getInvalidArea();
            // The new margin is written into the live array before setInvalidArea, so mInvalidArea
            // already holds it when the connected plate is updated below.
            areavalue[2] =
                new java.lang.Double(value).doubleValue();
            setInvalidArea(areavalue);

            // When isReserveCheck() holds, mConnectObject is cast to Plate, given the full margin
            // set in getAttArea packing, and relocated with resetLocation(1).
            if (isReserveCheck()) {
                ((Plate)mConnectObject).setAttArea(
                    new Rectangle2D.Double(
                        mInvalidArea[2],
                        mInvalidArea[0],
                        mInvalidArea[3],
                        mInvalidArea[1]));

                ((Plate)mConnectObject).resetLocation(1);
            }
        }
        else if (JFWUtil.isEqual(type, "Val.Area.top")) {
            double[] areavalue = getInvalidArea();
            areavalue[0] =
                new java.lang.Double(value).doubleValue();
            setInvalidArea(areavalue);

            if (isReserveCheck()) {
                ((Plate)mConnectObject).setAttArea(
                    new Rectangle2D.Double(
                        mInvalidArea[2],
                        mInvalidArea[0],
                        mInvalidArea[3],
                        mInvalidArea[1]));

                ((Plate)mConnectObject).resetLocation(1);
            }
        }
        else if (JFWUtil.isEqual(type, "Val.Area.right")) {
            double[] areavalue = getInvalidArea();
            areavalue[3] =
                new java.lang.Double(value).doubleValue();
            setInvalidArea(areavalue);

            if (isReserveCheck()) {
                ((Plate)mConnectObject).setAttArea(
                    new Rectangle2D.Double(
                        mInvalidArea[2],
                        mInvalidArea[0],
                        mInvalidArea[3],
                        mInvalidArea[1]));

                ((Plate)mConnectObject).resetLocation(1);
            }
        }
        else if (JFWUtil.isEqual(type, "Val.Area.bottom")) {
            double[] areavalue = getInvalidArea();
            areavalue[1] =
                new java.lang.Double(value).doubleValue();
            setInvalidArea(areavalue);

            if (isReserveCheck()) {
                ((Plate)mConnectObject).setAttArea(
                    new Rectangle2D.Double(
                        mInvalidArea[2],
                        mInvalidArea[0],
                        mInvalidArea[3],
                        mInvalidArea[1]));

                ((Plate)mConnectObject).resetLocation(1);
            }
        }
        else if (JFWUtil.isEqual(type, "Val.Origin.x")) {
            // getAttOrigin returns the live point, so this assignment changes mOrigin before
            // setAttOrigin refreshes the UI.
            Point2D.Double origin = getAttOrigin();
            origin.x = new java.lang.Double(value).doubleValue();
            setAttOrigin(origin);
        }
        else if (JFWUtil.isEqual(type, "Val.Origin.y")) {
            Point2D.Double origin = getAttOrigin();
            origin.y = new java.lang.Double(value).doubleValue();
            setAttOrigin(origin);
        }
        else if (JFWUtil.isEqual(type, "Val.CenterOffset.x")) {
            // origin is this plate's own mCenterOffset. The connected plate copies it through
            // setLocation and then recomputes its papers' offsets before being relocated.
            Point2D.Double origin = getAttCenterOffset();
            origin.x = new java.lang.Double(value).doubleValue();
            setAttCenterOffset(origin);

            // 複製元のｽﾃﾝｼﾙについて反映確認
            if (isReserveCheck()) {
                ((Plate)mConnectObject).setAttCenterOffset(origin);
                ((Plate)mConnectObject).resetCenterOffset();
                ((Plate)mConnectObject).resetLocation(1);
            }
        }
        else if (JFWUtil.isEqual(type, "Val.CenterOffset.y")) {
            Point2D.Double origin = getAttCenterOffset();
            origin.y = new java.lang.Double(value).doubleValue();
            setAttCenterOffset(origin);

            // 複製元のｽﾃﾝｼﾙについて反映確認
            if (isReserveCheck()) {
                ((Plate)mConnectObject).setAttCenterOffset(origin);
                ((Plate)mConnectObject).resetCenterOffset();
                ((Plate)mConnectObject).resetLocation(1);
            }
        }
        else if (JFWUtil.isEqual(type, "Val.GripperWidth")) {
            // The width is parsed again for the connected plate. Gripper type and plate origin
            // edits below are not passed to the connected plate.
            setAttGripperWidth(new java.lang.Double(value).doubleValue());

            // 複製元のｽﾃﾝｼﾙについて反映確認
            if (isReserveCheck()) {
                ((Plate)mConnectObject).setAttGripperWidth(
                    new java.lang.Double(value).doubleValue());
                ((Plate)mConnectObject).resetLocation(1);
            }
        }
        else if (JFWUtil.isEqual(type, "Val.GripperType")) {
            // EntityKeyMapper.convertGripper and convertOrigin turn the displayed label back into
            // the stored integer.
            setAttGripperType(EntityKeyMapper.convertGripper(value));
        }
        else if (JFWUtil.isEqual(type, "Val.PlateOrigin")) {
            setAttPlateOrigin(EntityKeyMapper.convertOrigin(value));
        }
        else {
            super.setActulValue(type, value);
        }

    }

    /**
     * The nine numeric keys are unit-converted for display. convertActualValue below must list the
     * same keys so that values convert in both directions.
     */
    @Override
    protected String convertViewValue(String key, String value) {
        if (JFWUtil.isEqual(key, "Val.Area.left") ||
            JFWUtil.isEqual(key, "Val.Area.top") ||
            JFWUtil.isEqual(key, "Val.Area.right") ||
            JFWUtil.isEqual(key, "Val.Area.bottom") ||

            JFWUtil.isEqual(key, "Val.Origin.x") ||
            JFWUtil.isEqual(key, "Val.Origin.y") ||
            JFWUtil.isEqual(key, "Val.CenterOffset.x") ||
            JFWUtil.isEqual(key, "Val.CenterOffset.y") ||
            JFWUtil.isEqual(key, "Val.GripperWidth")) {

            return convertViewNumber(value);
        } else {
            return super.convertViewValue(key, value);
        }
    }

    /**
     * Turns displayed numbers for the same nine keys back into actual units before setActulValue
     * parses them.
     */
    @Override
    protected String convertActualValue(String key, String value) {
        if (JFWUtil.isEqual(key, "Val.Area.left") ||
            JFWUtil.isEqual(key, "Val.Area.top") ||
            JFWUtil.isEqual(key, "Val.Area.right") ||
            JFWUtil.isEqual(key, "Val.Area.bottom") ||

            JFWUtil.isEqual(key, "Val.Origin.x") ||
            JFWUtil.isEqual(key, "Val.Origin.y") ||
            JFWUtil.isEqual(key, "Val.CenterOffset.x") ||
            JFWUtil.isEqual(key, "Val.CenterOffset.y") ||
            JFWUtil.isEqual(key, "Val.GripperWidth")) {

            return convActualNumber(value);
        } else {
            return super.convertActualValue(key, value);
        }
    }

    /**
     * Delegates to the inherited anchor list.
     */
    public Paper getNodePaper() {
        return mAnchorList.getNodePaper();
    }

    /**
     * Loads one XML attribute. Gripper width, gripper type and plate origin ignore a null or empty
     * value and keep their current setting.
     */
    @Override
    public void setAttribute(String aName, String aValue) {
        if (aName.equals(ATT_AREA)) {
            double[] dArea = StrTo.StrToDoubleArray(aValue);
            // The stored text is in margin-index order, so it is repacked for setAttArea. "5 3 2
            // 4" becomes Rect(2,5,4,3), which setAttArea stores back as [5,3,2,4], the same order
            // getAttribute writes.
            setAttArea(new Rectangle2D.Double(dArea[2], dArea[0], dArea[3], dArea[1]));
        }
        else if (aName.equals(ATT_ORIGIN)) {
            setAttOrigin(StrTo.StrToPoint2DDouble(aValue));
        }
        else if (aName.equals("CenterOffset")) {
            setAttCenterOffset(StrTo.StrToPoint2DDouble(aValue));
        }
        else if (aName.equals(ATT_GRIPPERWIDTH)) {
            // parseDouble and parseInt throw NumberFormatException on any text that is not empty
            // and not a number.
            if (aValue == null || aValue.length() == 0) {
                return;
            }
            setAttGripperWidth(java.lang.Double.parseDouble(aValue));
        }
        else if (aName.equals(ATT_GRIPPERTYPE)) {
            if (aValue == null || aValue.length() == 0) {
                return;
            }
            setAttGripperType(Integer.parseInt(aValue));
        }
        else if (aName.equals(ATT_PLATEORIGIN)) {
            if (aValue == null || aValue.length() == 0) {
                return;
            }
            setAttPlateOrigin(Integer.parseInt(aValue));
        }
        else {
            super.setAttribute(aName, aValue);
        }
    }

    /**
     * Child elements go to the superclass; this override always reports false whatever the
     * superclass returns.
     */
    @Override
    public boolean setChildNode(Element element) throws ServiceException {
        super.setChildNode(element);
        return false;
    }

    /**
     * Writes values as space-separated plain numbers, in the format setAttribute parses back.
     */
    @Override
    public String getAttribute(String aName) {
        if (aName.equals(ATT_AREA)) {
            // The margins are written in array order (top bottom left right), not in the rectangle
            // packing that setAttArea takes.
            return (mInvalidArea == null ? null : mInvalidArea[0] + " " + mInvalidArea[1] + " " + mInvalidArea[2] + " " + mInvalidArea[3]);
        }
        else if (aName.equals(ATT_ORIGIN)) {
            return (mOrigin == null ? null : mOrigin.x + " " + mOrigin.y);
        }
        else if (aName.equals("CenterOffset")) {
            // mCenterOffset is null only after clear(); the message goes to standard output and
            // the attribute becomes null.
            if(mCenterOffset == null) {
                System.out.println("CenterOffset = null : getAttribute");
            }
            return (mCenterOffset == null ? null : mCenterOffset.x + " " + mCenterOffset.y);
        }
        else if (aName.equals(ATT_GRIPPERWIDTH)) {
            return (mGripperWidth + "");
        }
        else if (aName.equals(ATT_GRIPPERTYPE)) {
            return (mGripperType + "");
        }
        else if (aName.equals(ATT_PLATEORIGIN)) {
            return (mPlateOrigin + "");
        }
        else {
            return super.getAttribute(aName);
        }
    }

    /**
     * Builds the opening tag with the superclass attributes and the six plate attributes, then
     * adds the anchor list's content and the closing tag.
     */
    @Override
    public String makeTextDocument() throws ServiceException {
        StringBuffer text = new StringBuffer();
        text.append("<" + NODE_PLATE);
        text.append(super.makeTextDocument());
        makeTextDocument(text, ATT_AREA);
        makeTextDocument(text, ATT_ORIGIN);
        makeTextDocument(text, "CenterOffset");
        makeTextDocument(text, ATT_GRIPPERWIDTH);
        makeTextDocument(text, ATT_GRIPPERTYPE);
        makeTextDocument(text, ATT_PLATEORIGIN);
        text.append(">\n");
        // A plate without an anchor list is written as an element with no children.
        if (mAnchorList != null) {
            text.append(mAnchorList.makeTextDocument());
        }
        text.append("</" + NODE_PLATE + ">\n");

        return text.toString();
    }

    /**
     * Caches the transformed corners of the whole plate in mTmpArea and of the gripper band in
     * mTmpBleedArea. Both are built in the order (0,0), (w,0), (w,h), (0,h), reusing the mTmpPt
     * scratch points.
     */
    @Override
    public void updatePositionData() {
        mTmpPt[0].setLocation(0, 0);
        mTmpPt[1].setLocation(mSize.x, 0);
        mTmpPt[2].setLocation(mSize.x, mSize.y);
        mTmpPt[3].setLocation(0, mSize.y);

        transform(mTmpPt[0], mTmpArea[0]);
        transform(mTmpPt[1], mTmpArea[1]);
        transform(mTmpPt[2], mTmpArea[2]);
        transform(mTmpPt[3], mTmpArea[3]);


        // Type 0 puts the band along y=mSize.y, 1 along y=0, 2 along x=0 and 3 along x=mSize.x;
        // each band is mGripperWidth deep.
        if (mGripperType == 0) {
            mTmpPt[0].setLocation(0, mSize.y - mGripperWidth);
            mTmpPt[1].setLocation(mSize.x, mSize.y - mGripperWidth);
            mTmpPt[2].setLocation(mSize.x, mSize.y);
            mTmpPt[3].setLocation(0, mSize.y);
        }
        else if (mGripperType == 1) {
            mTmpPt[0].setLocation(0, 0);
            mTmpPt[1].setLocation(mSize.x, 0);
            mTmpPt[2].setLocation(mSize.x, mGripperWidth);
            mTmpPt[3].setLocation(0, mGripperWidth);
        }
        else if (mGripperType == 2) {
            mTmpPt[0].setLocation(0, 0);
            mTmpPt[1].setLocation(mGripperWidth, 0);
            mTmpPt[2].setLocation(mGripperWidth, mSize.y);
            mTmpPt[3].setLocation(0, mSize.y);
        }
        else if (mGripperType == 3) {
            mTmpPt[0].setLocation(mSize.x - mGripperWidth, 0);
            mTmpPt[1].setLocation(mSize.x, 0);
            mTmpPt[2].setLocation(mSize.x, mSize.y);
            mTmpPt[3].setLocation(mSize.x - mGripperWidth, mSize.y);
        }
        else {
            // Any other gripper type collapses the band to the transformed local origin, leaving
            // it with zero size.
            mTmpPt[0].setLocation(0, 0);
            mTmpPt[1].setLocation(0, 0);
            mTmpPt[2].setLocation(0, 0);
            mTmpPt[3].setLocation(0, 0);
        }
        transform(mTmpPt[0], mTmpBleedArea[0]);
        transform(mTmpPt[1], mTmpBleedArea[1]);
        transform(mTmpPt[2], mTmpBleedArea[2]);
        transform(mTmpPt[3], mTmpBleedArea[3]);
    }

    // TreeNodeを継承する時の必須機能
    @Override
    public int getChildCount() {
        // The plate is a tree leaf: no children, null enumeration and parent, and index -1 for any
        // node.
        return 0;
    }

    @Override
    public boolean getAllowsChildren() {
        return false;
    }

    @Override
    public boolean isLeaf() {
        return true;
    }

    @Override
    public Enumeration children() {
        return null;
    }

    @Override
    public TreeNode getParent() {
        return null;
    }

    @Override
    public TreeNode getChildAt(int index) {
        return null;
    }

    @Override
    public int getIndex(TreeNode node) {
        return -1;
    }

    @Override
    public String toString() {
        return getNodeName();
    }

    @Override
    protected boolean isResetLocation(String key) {
        // Changes to the centre offset or to the gripper move placed content, so these keys ask
        // for a location reset.
        if (JFWUtil.isEqual(key, "Val.CenterOffset.x") ||
            JFWUtil.isEqual(key, "Val.CenterOffset.y") ||
            JFWUtil.isEqual(key, "Val.GripperType") ||
            JFWUtil.isEqual(key, "Val.GripperWidth")) {

            return true;
        } else {
            return super.isResetLocation(key);
        }
    }

    /**
     * 代々センターオフセットの反映します
     *
     */
    public boolean resetCenterOffset() {
        // Visits the papers returned by getFWChildList, but only those whose direct parent is this
        // plate and which have a connected object. Each recomputes its centre offset against that
        // object. The result is always true.
        List temp = new ArrayList();

        getFWChildList(temp, "Paper");
        for (int i = 0; i < temp.size(); i++) {
            IFWObject obj = (IFWObject)temp.get(i);

            if (obj != null && obj.getFWParent() == this) {
                IFWObject connect = obj.getConnectObject();
                if (connect != null) {
                    obj.resetCenterOffset(connect);
                }
            }
        }

        return true;
    }

    /**
     * FWUIObject作成メソッド<br>
     *
     * @return クラスに対応するFWUIObject
     */
    @Override
    public IFWUIObject getFWUIObject() {
        // The UI class is loaded by its fully qualified name, so renaming or moving PlateUI
        // requires changing this string.
        return FWUIObject.getUIObject(
            "jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.PlateUI", this);
    }

    /**
     * The three clone variants map one-to-one onto the copy constructors.
     */
    @Override
    public IFWObject cloneFWObject() {
        return new Plate( this);
    }

    @Override
    public IFWObject cloneFWObjectToConnect( IFWObject parentObject ) {
        return new Plate( this,parentObject);
    }

    @Override
    public IFWObject cloneFWObject(boolean toStencil) {
        return new Plate( this, toStencil);
    }


    /**
     * Streams the same element as makeTextDocument through the visitor; a null visitor writes
     * nothing.
     */
    @Override
    public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {
        if( visitor == null ) {
            return;
        }

        // The superclass writes its attributes straight to the visitor, and the six plate
        // attributes are gathered here and appended as one string; here CenterOffset is written
        // before Origin.
        StringBuffer text = new StringBuffer();

        visitor.appentXmlString("<" + NODE_PLATE);
        super.makeTextChildNode(visitor);
        makeTextDocument(text, ATT_AREA);
        makeTextDocument(text, "CenterOffset");
        makeTextDocument(text, ATT_ORIGIN);
        makeTextDocument(text, ATT_GRIPPERWIDTH);
        makeTextDocument(text, ATT_GRIPPERTYPE);
        makeTextDocument(text, ATT_PLATEORIGIN);
        visitor.appentXmlString(text.toString());

        visitor.appentXmlString(">\n");

        // The anchor list writes its children through the same visitor, between the opening and
        // closing tags.
        if (mAnchorList != null) {
            mAnchorList.makeTextDocument(visitor);
        }

        visitor.appentXmlString("</" + NODE_PLATE + ">\n");
    }

    /**
     *<pre>
     * Entityのグリッパー反転状態を全ての子Entityに伝播します。
     *</pre>
     * @param isRevers true の場合は反転 / false の場合は反転させません
     */
    @Override
    public void setChildReverseGripper(boolean isRevers) {
        // Has an effect only when an anchor list exists; otherwise nothing changes.
        Paper root = null;
        List temp = new ArrayList();

        if (mAnchorList != null) {
            mAnchorList.getFWChildList(temp, "Paper");
            root = mAnchorList.getNodePaper();

            // Every collected paper is reset to not reversed first, so that only the root paper
            // receives isRevers. Reversing this order would let the reset overwrite the root if
            // the root is among the collected papers.
            for (int i = 0; i < temp.size(); i++) {
                IFWObject paper = (IFWObject)temp.get(i);
                if (paper != null) {
                    paper.setChildReverseGripper(false);
                }
            }

            if (null != root) {
                root.setChildReverseGripper(isRevers);
            }
        }
    }

    /**
     * <pre>
     * アンカーリスト配下の全Entityの反転情報を設定します
     * </pre>
     */
    @Override
    public void setReverseInfo() {
        // Asks every object under the anchor list to recompute its reverse state; a null entry in
        // the list would throw.
        List temp = new ArrayList();

        if (mAnchorList != null) {
            mAnchorList.getFWChildList(temp);

            for (int i = 0; i < temp.size(); i++) {
                IFWObject obj = (IFWObject)temp.get(i);
                obj.setReverseInfo();
            }
        }
    }

    /**
     * Goes through the children of obj rather than of this plate, asking each child's connected
     * object to reconnect to that child. The result is always true.
     */
    @Override
    public boolean resetConnectObject(IFWObject obj) {
        List list = new ArrayList();

        obj.getFWChildList(list);
        for (int i = 0; i < list.size(); i++) {
            IFWObject child = (IFWObject)list.get(i);
            IFWObject connect = child.getConnectObject();

            if (connect != null) {
                connect.resetConnectObject(child);
            }
        }

        return true;
    }

    /**
     * Checks an area edit before it is applied by building a candidate margin set with one value
     * replaced. Other keys return a default-constructed CheckFWObjectParamInfo without any checks.
     */
    @Override
    protected CheckFWObjectParamInfo checkActulValue(String type, String value) {
        CheckFWObjectParamInfo checkInfo = new CheckFWObjectParamInfo();

        if (JFWUtil.isEqual(type, "Val.Area.top")) {
            // A new array is used so the check never changes mInvalidArea, even when the value is
            // rejected.
            double[] invalidArea = new double[4];
            invalidArea[0] = java.lang.Double.parseDouble(value);
            invalidArea[1] = mInvalidArea[1];
            invalidArea[2] = mInvalidArea[2];
            invalidArea[3] = mInvalidArea[3];
            checkInfo = checkInvalidArea(invalidArea);
        }
        else if (JFWUtil.isEqual(type, "Val.Area.bottom")) {
            double[] invalidArea = new double[4];
            invalidArea[0] = mInvalidArea[0];
            invalidArea[1] = java.lang.Double.parseDouble(value);
            invalidArea[2] = mInvalidArea[2];
            invalidArea[3] = mInvalidArea[3];
            checkInfo = checkInvalidArea(invalidArea);
        }
        else if (JFWUtil.isEqual(type, "Val.Area.left")) {
            double[] invalidArea = new double[4];
            invalidArea[0] = mInvalidArea[0];
            invalidArea[1] = mInvalidArea[1];
            invalidArea[2] = java.lang.Double.parseDouble(value);
            invalidArea[3] = mInvalidArea[3];
            checkInfo = checkInvalidArea(invalidArea);
        }
        else if (JFWUtil.isEqual(type, "Val.Area.right")) {
            double[] invalidArea = new double[4];
            invalidArea[0] = mInvalidArea[0];
            invalidArea[1] = mInvalidArea[1];
            invalidArea[2] = mInvalidArea[2];
            invalidArea[3] = java.lang.Double.parseDouble(value);
            checkInfo = checkInvalidArea(invalidArea);
        }

        // parseDouble above throws NumberFormatException on text that is not a number, before any
        // check info is produced.
        return checkInfo;
    }

    /**
     * Error state 1 means a null array or one that does not hold exactly four values. Error state
     * 3 means the margins leave no positive width or height. Otherwise the default info is
     * returned.
     */
    public CheckFWObjectParamInfo checkInvalidArea(double[] invalidArea) {
        CheckFWObjectParamInfo info = new CheckFWObjectParamInfo();

        if ((null == invalidArea) || (invalidArea.length != 4)) {
            info.setResult(false);
            info.setErrorState(1);
            return info;
        }

        boolean isVaild = checkIsValidInvalidArea(mSize, invalidArea);
        if (false == isVaild) {
            info.setResult(false);
            info.setErrorState(3);
            return info;
        }

        return info;
    }

    /**
     * <pre>
     * 無効領域のチェックをします。
     * 
     * パラメータmSizeはTrim削除後でかつ、mesureMagnifyを掛けてからroundoffしているため
     * 同じ画面上の数値とする必要がある。
     * </pre>
     * @param editArea	編集エリア
     * @param inputArea	入力された無効領域
     * @return true = 有効 / false = 無効
     */
    private boolean checkIsValidInvalidArea(FWObject.Point2DDouble editArea, double[] inputArea) {
        // Compares values as they appear on screen, so the check agrees with what the user sees
        // rather than with unrounded internal doubles.
        if (null == editArea || null == inputArea || inputArea.length != 4) {
            return false;
        }
        
        // 画面上の表示値
        FWObject.Point2DDouble viewEditArea = new FWObject.Point2DDouble();
        double[] viewInvalidArea = new double[4];
        
        // Each value goes to display text and back, so unit conversion and display rounding apply
        // equally to the size and to the margins.
        viewEditArea.x = getViewNumber(editArea.x);	// 幅は画面上にバインドされている値を取得
        viewEditArea.y = getViewNumber(editArea.y);	// 高さは画面上にバインドされている値を取得
        
        viewInvalidArea[0] = getViewNumber(inputArea[0]);
        viewInvalidArea[1] = getViewNumber(inputArea[1]);
        viewInvalidArea[2] = getViewNumber(inputArea[2]);
        viewInvalidArea[3] = getViewNumber(inputArea[3]);
        
        // roundoffする桁数を計算
        int digit = UnitUtil.decimalPoint();
        
        // (左＋右)を算出
        double horizontal = viewInvalidArea[2] + viewInvalidArea[3];
        // Rounding to the display digits removes binary sum noise such as 0.1+0.2 =
        // 0.30000000000000004. For example, with a displayed width of 100.0, left 60.0 plus right
        // 40.0 leaves 0 and is rejected, while left 59.9 leaves 0.1 and passes.
        horizontal = MathUtil.roundOff(horizontal, digit);
        
        // (上＋下)を算出
        double vertical= viewInvalidArea[0] + viewInvalidArea[1];
        vertical = MathUtil.roundOff(vertical, digit);
        
        // 無効領域の合計が編集エリアの幅または高さと同じ、もしくは大きい場合
        if ((0 >= viewEditArea.x - horizontal) || (0 >= viewEditArea.y - vertical)) {
            return false;
        }

        return true;
    }

    /**
     * <pre>
     * 変換した値をリターンする
     * </pre>
     * @param value 
     * @return 変換後の値
     */
    private double getViewNumber(double value) {
        // Formats the value as display text, strips the unit suffix and parses the rest. A trimmed
        // string that is not numeric makes parseDouble throw NumberFormatException.
        String viewValue = convertViewNumber(value);
        viewValue = UnitUtil.trimUnit(viewValue);
        return java.lang.Double.parseDouble(viewValue);
    }

}
