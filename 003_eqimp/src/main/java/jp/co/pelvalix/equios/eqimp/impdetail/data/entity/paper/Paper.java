/*
 * Models a sheet of paper placed on a plate: its size, gripper strip, margins that can't be
 * printed (the invalid area), paper type and direction. It also holds a list of layout-prohibited
 * areas and a list of cut lines. Each setter writes the field, refreshes the matching value
 * element, recomputes the gripper-strip corners and the prohibited areas' geometry, then notifies
 * listeners; edits made through setActulValue can also be copied to a connected paper.
 * resetLocation places the paper on its parent plate by matching a paper base point to a plate
 * base point, and getAbsBasePoint and getAbsArea measure the usable region once gripper and
 * margins are excluded. The paper writes itself as XML text and reads attributes and child
 * elements back. It forwards selection, transform, listener and reversal calls to the
 * prohibited-area list, so that list acts as part of the paper.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ValueElement;
import java.awt.Polygon;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IElement;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectList;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectListener;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IIDGenerator;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.LB_AffinTransform;
import jp.co.pelvalix.equios.eqimp.impdetail.common.draw.ILayoutDrawer;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.MathUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.EntityKeyMapper;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWRootObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.IPartsable;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea.FoldLayoutArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedArea;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedAreaList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.plate.Plate;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.data.CheckFWObjectParamInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.IInputConfig;
import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;

import org.w3c.dom.Element;

/**
 * The size, CTM, offset, base point types, parent, connect object and anchor list used below are
 * not declared here, so they come from FWRootObject.
 */
public class Paper extends FWRootObject
  implements IPaperValueKey, IPartsable
{
  /**
   * setAttribute and getAttribute compare against the same string literals directly, so changing
   * one of these constants does not change what those two methods accept or return.
   */
  public static final String NODE_PAPER = "Paper";
  public static final String NODE_FOLDLAYOUTAREA = "FoldLayoutArea";
  public static final String ATT_FROMPLATELB = "FromPlateLB";
  public static final String ATT_FROMPLATEORIGIN = "FromPlateOrigin";
  public static final String ATT_GRIPPERWIDTH = "GripperWidth";
  public static final String ATT_GRIPPERTYPE = "GripperType";
  public static final String ATT_PAPERTYPE = "PaperType";
  public static final String ATT_INVALIDAREA = "InvalidArea";
  public static final String ATT_FOLDLAYOUTAREA = "FoldLayoutArea";
  public static final String ATT_FOLDLAYOUTBASEPTTYPE = "FoldLayoutBasePtType";
  public static final String ATT_FOLDLAYOUTOFFSET = "FoldLayoutOffSet";
  public static final String ATT_DIRECTION = "Direction";
  public static final String ATT_GAVEPUNCHEDHOLE = "HavePunchedHole";
  private FWObject.Point2DDouble mFromPlateLB = new FWObject.Point2DDouble();

  private FWObject.Point2DDouble mFromPlateOrigin = new FWObject.Point2DDouble();

  private int mPaperType = 0;

  /**
   * Margin widths in internal units, indexed as getValue maps them: 0 Top, 1 Bottom, 2 Left, 3
   * Right. The geometry methods inset index 1 from the low-y edge, index 0 from the high-y edge,
   * index 2 from low x and index 3 from high x.
   */
  protected double[] mInvalidArea = new double[4];

  protected int mFoldLayoutBasePtType = 0;

  protected FWObject.Point2DDouble mFoldLayoutOffset = new FWObject.Point2DDouble();

  /**
   * Filled only when setChildNode reads a FoldLayoutArea element; getLayoutArea does not read this
   * field and searches the collected child objects instead.
   */
  protected FoldLayoutArea mLayoutArea = null;

  /**
   * Owned by this paper, which passes itself as the list's owner; many overrides below forward to
   * this list after or before calling super.
   */
  protected LayoutProhibitedAreaList mProhibitedAreaList = new LayoutProhibitedAreaList(this);

  protected int mDirection = 1;

  /**
   * Picks the source side that geometry queries pass on: 3 when true, 2 when false. This changes
   * which edges lose the gripper width in getAbsArea and getAbsBasePoint.
   */
  protected boolean mDocumentPaperReverseGripper = false;

  /**
   * Sets the edge of the gripper strip in updatePositionData: 0 is the high-y edge, 1 (the
   * default) the low-y edge, 2 the low-x edge and 3 the high-x edge; any other value gives no
   * strip.
   */
  protected int mGripperType = 1;

  protected double mGripperWidth = 0.0D;

  protected boolean mHavePunchHole = false;

  /**
   * Cut lines read from CutLine child elements or added by callers; they are written out after the
   * prohibited areas.
   */
  protected List<CutLine> mCutLineList = new ArrayList();

  /**
   * A fresh paper is not connected, not movable and has no connect object; its base point type is
   * 0 and its gripper is type 1 with zero width.
   */
  public Paper()
  {
    super("Paper");

    this.mBasePtType = 0;
    this.mGripperType = 1;
    this.mGripperWidth = 0.0D;

    this.mIsConnect = false;
    this.mMovable = false;
    this.mConnectObject = null;
  }

  public Paper(Paper aOrg)
  {
    // Field initializers have already run when copy executes, so mProhibitedAreaList is still the
    // empty list created for this instance.
    super(aOrg);
    copy(aOrg);
    // The list is rebuilt from the source only after copy, so the prohibited-area update that copy
    // triggers works on the empty list.
    this.mProhibitedAreaList = new LayoutProhibitedAreaList(this, aOrg.mProhibitedAreaList);
  }

  public Paper(Paper aOrg, IFWObject aConnect)
  {
    super(aOrg, aConnect);
    copy(aOrg);
    // With a null aConnect the empty list from the field initializer is kept; a non-null aConnect
    // must be a Paper or the cast throws ClassCastException.
    if (aConnect != null)
      this.mProhibitedAreaList = new LayoutProhibitedAreaList(this, aOrg.mProhibitedAreaList, ((Paper)aConnect).mProhibitedAreaList);
  }

  public Paper(Paper aOrg, boolean aIsCopyZurikae)
  {
    super(aOrg, aIsCopyZurikae);
    copy(aOrg);
    this.mProhibitedAreaList = new LayoutProhibitedAreaList(this, aOrg.mProhibitedAreaList, aIsCopyZurikae);
  }

  /**
   * Copies the paper-specific fields; the point fields get new objects, but the list of cut lines
   * receives the same CutLine instances as the source.
   */
  private void copy(Paper aOrg)
  {
    this.mFromPlateLB = new FWObject.Point2DDouble(aOrg.mFromPlateLB);

    this.mFromPlateOrigin = new FWObject.Point2DDouble(aOrg.mFromPlateOrigin);

    this.mPaperType = aOrg.mPaperType;

    this.mGripperType = aOrg.mGripperType;
    this.mGripperWidth = aOrg.mGripperWidth;

    this.mInvalidArea[0] = aOrg.mInvalidArea[0];
    this.mInvalidArea[1] = aOrg.mInvalidArea[1];
    this.mInvalidArea[2] = aOrg.mInvalidArea[2];
    this.mInvalidArea[3] = aOrg.mInvalidArea[3];

    this.mDirection = aOrg.mDirection;

    this.mDocumentPaperReverseGripper = aOrg.mDocumentPaperReverseGripper;

    // This call must follow the copy of the reverse flag, because it spreads that flag to anchors
    // and prohibited areas and recomputes their areas.
    setChildReverseGripper(this.mDocumentPaperReverseGripper);

    this.mHavePunchHole = aOrg.mHavePunchHole;

    // Only the references are added, so both papers hold the same CutLine objects afterwards.
    for (int i = 0; i < aOrg.mCutLineList.size(); i++)
      this.mCutLineList.add(aOrg.mCutLineList.get(i));
  }

  /**
   * After this call the size, both plate points, the invalid area, the prohibited-area list and
   * the cut-line list are null. Geometry, serialization and forwarding methods dereference them
   * and must not be called on a cleared paper.
   */
  public void clear()
  {
    super.clear();

    this.mSize = null;
    this.mFromPlateLB = null;

    this.mFromPlateOrigin = null;

    this.mInvalidArea = null;
    if (this.mProhibitedAreaList != null)
    {
      this.mProhibitedAreaList.clear();
      this.mProhibitedAreaList = null;
    }

    this.mHavePunchHole = false;
    if (this.mCutLineList != null)
    {
      this.mCutLineList.clear();
      this.mCutLineList = null;
    }
  }

  /**
   * Returns the live field, so a caller that changes the point changes this paper without any
   * notification.
   */
  public Point2D.Double getAttFromPlateLB()
  {
    return this.mFromPlateLB;
  }

  public Point2D.Double getAttFromPlateOrigin()
  {
    return this.mFromPlateOrigin;
  }

  public double getAttGripperWidth()
  {
    return this.mGripperWidth;
  }

  public int getAttPaperType()
  {
    return this.mPaperType;
  }

  public int getAttGripperType()
  {
    return this.mGripperType;
  }

  public int getDirection()
  {
    return this.mDirection;
  }

  public FoldLayoutArea getAttFoldLayoutArea()
  {
    return this.mLayoutArea;
  }

  public int getFoldLayoutBasePtType()
  {
    return this.mFoldLayoutBasePtType;
  }

  public FWObject.Point2DDouble getFoldLayoutOffset()
  {
    return this.mFoldLayoutOffset;
  }

  public double[] getInvalidArea()
  {
    return this.mInvalidArea;
  }

  /**
   * Unlike getAttFoldLayoutArea, this searches the collected child objects and returns the first
   * FoldLayoutArea found, or null.
   */
  public FoldLayoutArea getLayoutArea()
  {
    return searchFoldLayout();
  }

  public LayoutProhibitedAreaList getLayoutProhibitedAreaList()
  {
    return this.mProhibitedAreaList;
  }

  public boolean getDocumentPaperReverseGripper()
  {
    return this.mDocumentPaperReverseGripper;
  }

  public boolean getAttHavePunchHole()
  {
    return this.mHavePunchHole;
  }

  /**
   * Returns the live list; changes made through it skip any notification.
   */
  public List<CutLine> getCutLineList()
  {
    return this.mCutLineList;
  }

  public void addCutLine(CutLine aCutLine)
  {
    this.mCutLineList.add(aCutLine);
  }

  public void removeCutLine(CutLine aCutLine)
  {
    this.mCutLineList.remove(aCutLine);
  }

  public void clearCutLineList()
  {
    this.mCutLineList.clear();
  }

  /**
   * Turns internal values into display text by key; length values go through convertViewNumber,
   * and codes go through EntityKeyMapper.
   */
  public String getValue(String aKey)
  {
    if (JFWUtil.isEqual(aKey, "Val.PartsDetail.Gripper"))
    {
      // Builds the combined gripper text from the two keys below: the gripper type text with a
      // colon added, then the width text with its unit removed.
      return EntityKeyMapper.addColon(getValue("Val.GripperType")) + UnitUtil.trimUnit(getValue("Val.GripperWidth"));
    }if (JFWUtil.isEqual(aKey, "Val.GripperType"))
    {
      return EntityKeyMapper.convertGripper(getAttGripperType());
    }if (JFWUtil.isEqual(aKey, "Val.GripperWidth"))
    {
      return convertViewNumber(getAttGripperWidth());
    }
    if ((JFWUtil.isEqual(aKey, "Val.PaperType")) || (JFWUtil.isEqual(aKey, "Val.PartsDetail.PaperType")))
    {
      return EntityKeyMapper.convertPaperType(getAttPaperType());
    }if (JFWUtil.isEqual(aKey, "Val.BasePtType"))
    {
      return EntityKeyMapper.convertOrigin(getAttBasePtType());
    }if (JFWUtil.isEqual(aKey, "Val.InvalidArea.Top"))
    {
      return convertViewNumber(getInvalidArea()[0]);
    }if (JFWUtil.isEqual(aKey, "Val.InvalidArea.Bottom"))
    {
      return convertViewNumber(getInvalidArea()[1]);
    }if (JFWUtil.isEqual(aKey, "Val.InvalidArea.Left"))
    {
      return convertViewNumber(getInvalidArea()[2]);
    }if (JFWUtil.isEqual(aKey, "Val.InvalidArea.Right"))
    {
      return convertViewNumber(getInvalidArea()[3]);
    }if (JFWUtil.isEqual(aKey, "Val.Direction"))
    {
      return EntityKeyMapper.convertPaperDirection(getDirection());
    }
    // Keys not handled here, including the combined Val.InvalidArea and Val.Size, are answered by
    // the superclass.
    return super.getValue(aKey);
  }

  /**
   * The field is written first because getValue reads it back to build the display text.
   */
  public void setDirection(int aDirection)
  {
    this.mDirection = aDirection;

    String val = getValue("Val.Direction");
    ValueElement elem = (ValueElement) getAttributeElement("Val.Direction");
    elem.setText(val);

    notifyFWObjectUpdate();
  }

  /**
   * Copies the coordinates into the existing point instead of keeping the caller's object.
   */
  public void setAttFromPlateLB(Point2D.Double aFromPlateLB)
  {
    this.mFromPlateLB.setLocation(aFromPlateLB);
    notifyFWObjectUpdate();
  }

  /**
   * updatePositionData runs right after the field changes so that the gripper-strip corners use
   * the new width before the prohibited areas are recomputed.
   */
  public void setAttGripperWidth(double aGripperWidth)
  {
    this.mGripperWidth = aGripperWidth;

    updatePositionData();

    String type = getValue("Val.GripperType");
    // The combined Val.Gripper text is the colon-joined gripper type text followed by this
    // converted width.
    String gwidth = JFWUtil.convViewNumber2(String.valueOf(aGripperWidth));
    ValueElement elem = (ValueElement) getAttributeElement("Val.Gripper");
    elem.setText(EntityKeyMapper.addColon(type) + gwidth);

    elem = (ValueElement) getAttributeElement("Val.GripperWidth");
    elem.setText(gwidth);

    // Prohibited areas are sized from the usable area with the gripper excluded, so they must be
    // recomputed whenever the gripper width changes.
    updateProhibitedAreaList();

    notifyFWObjectUpdate();
  }

  /**
   * Paper type decides in resetLocation whether the paper snaps to the plate (types 0 and 2), so
   * this setter only updates text and prohibited areas and leaves the position alone.
   */
  public void setAttPaperType(int aPaperType)
  {
    this.mPaperType = aPaperType;

    String type = getValue("Val.PaperType");

    ValueElement elem = (ValueElement) getAttributeElement("Val.PaperType");
    elem.setText(type);

    updateProhibitedAreaList();

    notifyFWObjectUpdate();
  }

  /**
   * Same order as setAttGripperWidth: field, strip corners, combined text, then the type's own
   * element and the prohibited areas.
   */
  public void setAttGripperType(int aGripperType)
  {
    this.mGripperType = aGripperType;

    updatePositionData();

    String grip = EntityKeyMapper.convertGripper(aGripperType);
    String gwidth = getValue("Val.GripperWidth");
    ValueElement elem = (ValueElement) getAttributeElement("Val.Gripper");
    elem.setText(EntityKeyMapper.addColon(grip) + gwidth);

    elem = (ValueElement) getAttributeElement("Val.GripperType");
    elem.setText(grip);

    updateProhibitedAreaList();

    notifyFWObjectUpdate();
  }

  /**
   * Only the base point type changes; no value element is refreshed and the paper is not moved
   * until resetLocation runs.
   */
  public void setAttPlateOrigin(int aOrigin)
  {
    this.mBasePtType = aOrigin;
    notifyFWObjectUpdate();
  }

  /**
   * Neither this setter nor setFoldLayoutOffset notifies listeners.
   */
  public void setFoldLayoutBasePtType(int aType)
  {
    this.mFoldLayoutBasePtType = aType;
  }

  public void setFoldLayoutOffset(Point2D.Double aPaperOffset)
  {
    this.mFoldLayoutOffset.setLocation(aPaperOffset);
  }

  /**
   * Copies four elements out of aArea, so the array must have at least four entries and the
   * caller's array is not kept.
   */
  public void setInvalidArea(double[] aArea)
  {
    updatePositionData();

    this.mInvalidArea[0] = aArea[0];
    this.mInvalidArea[1] = aArea[1];
    this.mInvalidArea[2] = aArea[2];
    this.mInvalidArea[3] = aArea[3];

    ValueElement elem = (ValueElement) getAttributeElement("Val.InvalidArea");
    // This class answers only the four per-side keys, so the combined key is formatted by the
    // superclass.
    String area = getValue("Val.InvalidArea");
    elem.setText(area);

    updateProhibitedAreaList();

    // Passing 1 moves the paper so that its base point, measured with the new margins, lands again
    // on the plate's base point plus the stored offset.
    resetLocation(1);

    notifyFWObjectUpdate();
  }

  /**
   * The fold layout area is attached as an anchor object, which is where getLayoutArea later finds
   * it.
   */
  public void setLayoutArea(FoldLayoutArea aFoldLayoutArea)
  {
    addAnchorObject(aFoldLayoutArea);
  }

  /**
   * Replaces the reference only; the previous list is neither cleared nor detached.
   */
  public void setLayoutProhibitedAreaList(LayoutProhibitedAreaList aProhibitedAreaList)
  {
    this.mProhibitedAreaList = aProhibitedAreaList;
  }

  /**
   * Copies into the existing size object, so mSize must be non-null; the strip corners and
   * prohibited areas are then recomputed for the new size.
   */
  public void setAttSize(Point2D.Double aSize)
  {
    this.mSize.setLocation(aSize);

    updatePositionData();

    String size = getValue("Val.Size");

    ValueElement elem = (ValueElement) getAttributeElement("Val.Size");
    elem.setText(size);

    updateProhibitedAreaList();

    notifyFWObjectUpdate();
  }

  /**
   * Sets only the flag; setChildReverseGripper also spreads it to anchors and prohibited areas and
   * recomputes the areas.
   */
  public void setDocumentPaperReverseGripper(boolean isRevereGripper)
  {
    this.mDocumentPaperReverseGripper = isRevereGripper;
  }

  public void setAttConnectObject(IFWObject aAttConnectObject)
  {
    super.setAttConnectObject(aAttConnectObject);
  }

  public void setAttHavePunchHole(boolean aHavePunchHole)
  {
    this.mHavePunchHole = aHavePunchHole;
  }

  /**
   * Loads one XML attribute. Empty or null values leave the current value unchanged, while
   * malformed numbers throw NumberFormatException from the parse calls. Names not handled here go
   * to the superclass.
   */
  public void setAttribute(String aName, String aValue)
  {
    if (aName.equals("FromPlateLB"))
      setAttFromPlateLB(StrTo.StrToPoint2DDouble(aValue));
    else if (aName.equals("FromPlateOrigin"))
      StrTo.StrToPoint2DDouble(aValue);
    else if (aName.equals("GripperWidth"))
    {
      if ((aValue == null) || (aValue.length() == 0))
        return;

      setAttGripperWidth(Double.parseDouble(aValue));
    }
    else if (aName.equals("GripperType"))
    {
      if ((aValue == null) || (aValue.length() == 0))
        return;

      setAttGripperType(Integer.parseInt(aValue));
    }
    else if (aName.equals("PaperType"))
    {
      if ((aValue == null) || (aValue.length() == 0))
        return;

      setAttPaperType(Integer.parseInt(aValue));
    }
    else if (aName.equals("InvalidArea"))
    {
      if ((aValue == null) || (aValue.length() == 0))
        return;

      setInvalidArea(StrTo.StrToDoubleArray(aValue));
    }
    else if (aName.equals("Direction"))
    {
      if ((aValue == null) || (aValue.length() == 0))
        return;

      setDirection(Integer.parseInt(aValue));
    }
    else if (aName.equals("HavePunchedHole"))
    {
      if ((aValue == null) || (aValue.length() == 0))
        return;

      setAttHavePunchHole(Boolean.valueOf(aValue).booleanValue());
    }
    else
    {
      super.setAttribute(aName, aValue);
    }
  }

  /**
   * Applies an edited display value by key. When isReserveCheck() is true, gripper width,
   * direction, offset and invalid-area edits are also applied to mConnectObject, which must then
   * be a Paper for the casts to hold.
   */
  protected void setActulValue(String aKey, String aValue)
  {
    if (JFWUtil.isEqual(aKey, "Val.GripperType"))
    {
      setAttGripperType(EntityKeyMapper.convertGripper(aValue));
    }
    else if (JFWUtil.isEqual(aKey, "Val.GripperWidth"))
    {
      setAttGripperWidth(Double.parseDouble(aValue));
      // The connected paper gets the same width and is then repositioned with mode 1 so that its
      // placement uses the new gripper width.
      if (isReserveCheck()) {
        ((Paper)this.mConnectObject).setAttGripperWidth(Double.parseDouble(aValue));
        ((Paper)this.mConnectObject).resetLocation(1);
      }
    }
    else if (JFWUtil.isEqual(aKey, "Val.PaperType"))
    {
      setAttPaperType(EntityKeyMapper.convertPaperType(aValue));
    }
    else if (JFWUtil.isEqual(aKey, "Val.Direction"))
    {
      int direction = EntityKeyMapper.convertPaperDirection(aValue);
      setDirection(direction);
      if (isReserveCheck())
        ((Paper)this.mConnectObject).setDirection(direction);
    }
    else if (JFWUtil.isEqual(aKey, "Val.Offset.x"))
    {
      // The inherited offset is changed in place and then passed to setAttOffset; the connected
      // object receives the same offset object and is repositioned.
      this.mOffset.x = Double.parseDouble(aValue);

      setAttOffset(this.mOffset);
      if (isReserveCheck())
      {
        this.mConnectObject.setAttOffset(this.mOffset);

        this.mConnectObject.resetLocation(1);
      }
    }
    else if (JFWUtil.isEqual(aKey, "Val.Offset.y"))
    {
      this.mOffset.y = Double.parseDouble(aValue);

      setAttOffset(this.mOffset);
      if (isReserveCheck())
      {
        this.mConnectObject.setAttOffset(this.mOffset);

        this.mConnectObject.resetLocation(1);
      }
    }
    else if (JFWUtil.isEqual(aKey, "Val.InvalidArea.Top"))
    {
      // Builds a full four-side array from the edited Top value and the current other three sides,
      // because setInvalidArea always takes all four.
      double[] area = new double[4];
      area[0] = Double.parseDouble(aValue);
      area[1] = this.mInvalidArea[1];

      area[2] = this.mInvalidArea[2];
      area[3] = this.mInvalidArea[3];

      setInvalidArea(area);
      if (isReserveCheck())
      {
        // The connected paper gets the mirrored margins, with sides swapped by calcBackAreaValue,
        // because it shows the other face of the sheet.
        double[] area_Mirror = calcBackAreaValue(getInvalidArea());

        ((Paper)this.mConnectObject).setInvalidArea(area_Mirror);

        this.mConnectObject.resetLocation(1);
      }

    }
    else if (JFWUtil.isEqual(aKey, "Val.InvalidArea.Bottom"))
    {
      double[] area = new double[4];
      area[0] = this.mInvalidArea[0];
      area[1] = Double.parseDouble(aValue);

      area[2] = this.mInvalidArea[2];
      area[3] = this.mInvalidArea[3];

      setInvalidArea(area);
      if (isReserveCheck())
      {
        double[] area_Mirror = calcBackAreaValue(getInvalidArea());

        ((Paper)this.mConnectObject).setInvalidArea(area_Mirror);

        this.mConnectObject.resetLocation(1);
      }

    }
    else if (JFWUtil.isEqual(aKey, "Val.InvalidArea.Left"))
    {
      double[] area = new double[4];
      area[0] = this.mInvalidArea[0];
      area[1] = this.mInvalidArea[1];
      area[2] = Double.parseDouble(aValue);
      area[3] = this.mInvalidArea[3];
      setInvalidArea(area);

      if (isReserveCheck())
      {
        double[] area_Mirror = calcBackAreaValue(getInvalidArea());

        ((Paper)this.mConnectObject).setInvalidArea(area_Mirror);

        this.mConnectObject.resetLocation(1);
      }

    }
    else if (JFWUtil.isEqual(aKey, "Val.InvalidArea.Right"))
    {
      double[] area = new double[4];
      area[0] = this.mInvalidArea[0];
      area[1] = this.mInvalidArea[1];

      area[2] = this.mInvalidArea[2];
      area[3] = Double.parseDouble(aValue);

      setInvalidArea(area);
      if (isReserveCheck())
      {
        double[] area_Mirror = calcBackAreaValue(getInvalidArea());

        ((Paper)this.mConnectObject).setInvalidArea(area_Mirror);

        this.mConnectObject.resetLocation(1);
      }
    }
    else
    {
      super.setActulValue(aKey, aValue);
    }
  }

  /**
   * Gripper width, the four margins and the fold layout offsets are lengths, so they are converted
   * from internal units to display units; other keys go to the superclass.
   */
  protected String convertViewValue(String aKey, String aValue)
  {
    if ((JFWUtil.isEqual(aKey, "Val.GripperWidth")) || (JFWUtil.isEqual(aKey, "Val.InvalidArea.Top")) || (JFWUtil.isEqual(aKey, "Val.InvalidArea.Bottom")) || (JFWUtil.isEqual(aKey, "Val.InvalidArea.Left")) || (JFWUtil.isEqual(aKey, "Val.InvalidArea.Right")) || (JFWUtil.isEqual(aKey, "Val.FoldLayoutArea.OffsetX")) || (JFWUtil.isEqual(aKey, "Val.FoldLayoutArea.OffsetY")))
    {
      return convertViewNumber(aValue);
    }

    return super.convertViewValue(aKey, aValue);
  }

  /**
   * Reverse of convertViewValue: the same length keys are converted from display units back to
   * internal units.
   */
  protected String convertActualValue(String aKey, String aValue)
  {
    if ((JFWUtil.isEqual(aKey, "Val.GripperWidth")) || (JFWUtil.isEqual(aKey, "Val.InvalidArea.Top")) || (JFWUtil.isEqual(aKey, "Val.InvalidArea.Bottom")) || (JFWUtil.isEqual(aKey, "Val.InvalidArea.Left")) || (JFWUtil.isEqual(aKey, "Val.InvalidArea.Right")) || (JFWUtil.isEqual(aKey, "Val.FoldLayoutArea.OffsetX")) || (JFWUtil.isEqual(aKey, "Val.FoldLayoutArea.OffsetY")))
    {
      return convActualNumber(aValue);
    }

    return super.convertActualValue(aKey, aValue);
  }

  /**
   * Reads one child XML element. A FoldLayoutArea is stored in mLayoutArea and returns true
   * without passing the element to the superclass. Every other element, handled here or not, also
   * goes to super.setChildNode, and the method returns false.
   */
  public boolean setChildNode(Element aElement)
    throws ServiceException
  {
    String nodeName = aElement.getNodeName();
    if (nodeName.equals("FoldLayoutArea"))
    {
      this.mLayoutArea = new FoldLayoutArea();
      this.mLayoutArea.init(aElement);

      return true;
    }
    if (nodeName.equals("LayoutProhibitedAreaList"))
    {
      // A LayoutProhibitedAreaList element replaces the current list, so if several such elements
      // appear only the last one is kept.
      LayoutProhibitedAreaList LayoutProhibitedAreaList = new LayoutProhibitedAreaList(this);
      LayoutProhibitedAreaList.init(aElement);
      setLayoutProhibitedAreaList(LayoutProhibitedAreaList);
    }
    else if (nodeName.equals("CutLine"))
    {
      CutLine cl = new CutLine();
      cl.init(aElement);

      this.mCutLineList.add(cl);
    }
    super.setChildNode(aElement);
    return false;
  }

  /**
   * Serializes fields as text: points and the invalid area as values joined by spaces, for example
   * "5.0 3.0 2.0 4.0" for Top 5, Bottom 3, Left 2, Right 4; the punch-hole flag as "true" or
   * "false". Null fields give null.
   */
  public String getAttribute(String aName)
  {
    if (aName.equals("FromPlateLB"))
      return this.mFromPlateLB == null ? null : this.mFromPlateLB.x + " " + this.mFromPlateLB.y;
    if (aName.equals("FromPlateOrigin"))
      return this.mFromPlateOrigin == null ? null : this.mFromPlateOrigin.x + " " + this.mFromPlateOrigin.y;
    if (aName.equals("GripperWidth"))
      return this.mGripperWidth + "";
    if (aName.equals("PaperType"))
      return this.mPaperType + "";
    if (aName.equals("GripperType"))
      return this.mGripperType + "";
    if (aName.equals("InvalidArea"))
    {
      return this.mInvalidArea == null ? null : this.mInvalidArea[0] + " " + this.mInvalidArea[1] + " " + this.mInvalidArea[2] + " " + this.mInvalidArea[3];
    }
    if (aName.equals("FoldLayoutBasePtType"))
      return this.mFoldLayoutBasePtType + "";
    if (aName.equals("FoldLayoutOffSet"))
      return this.mFoldLayoutOffset == null ? null : this.mFoldLayoutOffset.x + " " + this.mFoldLayoutOffset.y;
    if (aName.equals("Direction"))
      return this.mDirection + "";
    if (aName.equals("HavePunchedHole"))
    {
      if (this.mHavePunchHole)
        return "true";
      return "false";
    }
    return super.getAttribute(aName);
  }

  /**
   * Returns the paper as text. The superclass attributes come first, then the paper attributes in
   * a fixed order, then the prohibited area list, the cut lines and the anchors.
   */
  public String makeTextDocument()
    throws ServiceException
  {
    // HavePunchedHole is not among the attributes listed here, whereas makeTextChildNode does
    // write it.
    StringBuffer s = new StringBuffer();

    s.append("<Paper");

    s.append(super.makeTextDocument());
    makeTextDocument(s, "FromPlateLB");

    makeTextDocument(s, "FromPlateOrigin");
    makeTextDocument(s, "GripperWidth");
    makeTextDocument(s, "PaperType");
    makeTextDocument(s, "GripperType");
    makeTextDocument(s, "InvalidArea");

    makeTextDocument(s, "FoldLayoutArea");
    makeTextDocument(s, "FoldLayoutBasePtType");
    makeTextDocument(s, "FoldLayoutOffSet");
    makeTextDocument(s, "Direction");

    s.append(">\n");

    // Child order in the text is prohibited areas, then cut lines, then anchors.
    if (null != this.mProhibitedAreaList)
    {
      s.append(this.mProhibitedAreaList.makeTextDocument());
    }
    if ((this.mCutLineList != null) && 
      (this.mCutLineList.size() > 0))
    {
      for (int i = 0; i < this.mCutLineList.size(); i++)
      {
        s.append(this.mCutLineList.get(i).makeTextDocument());
      }
    }

    if (this.mAnchorList != null)
    {
      s.append(this.mAnchorList.makeTextDocument());
    }

    s.append("</Paper>\n");

    return s.toString();
  }

  /**
   * Moves a base point type onto the plate's gripper edge row. With plate gripper type 0, types 0
   * and 2 become 1, types 3 and 7 become 5, and types 4 and 8 become 6. With type 1, types 0 and 1
   * become 2, types 3 and 5 become 7, and types 4 and 6 become 8. For example, with plate gripper
   * type 1, type 3 (left middle) becomes 7. Other plate gripper types leave the value as it is.
   * The parent must be a Plate.
   */
  public int convertRoleAndContinuousBasePtType(int aBasePtType)
  {
    int grip = ((Plate)this.mParent).getAttGripperType();

    switch (grip)
    {
    case 0:
      switch (aBasePtType)
      {
      case 0:
        aBasePtType = 1;
        break;
      case 2:
        aBasePtType = 1;
        break;
      case 3:
        aBasePtType = 5;
        break;
      case 4:
        aBasePtType = 6;
        break;
      case 7:
        aBasePtType = 5;
        break;
      case 8:
        aBasePtType = 6;
      case 1:
      case 5:
      case 6:
      }
      break;
    case 1:
      switch (aBasePtType)
      {
      case 0:
        aBasePtType = 2;
        break;
      case 1:
        aBasePtType = 2;
        break;
      case 3:
        aBasePtType = 7;
        break;
      case 4:
        aBasePtType = 8;
        break;
      case 5:
        aBasePtType = 7;
        break;
      case 6:
        aBasePtType = 8;
      case 2:
      case 7:
      case 8:
      }
      break;
    case 2:
    case 3:
    }

    return aBasePtType;
  }

  /**
   * Places the paper relative to its parent plate. Mode 2 keeps the position and records the
   * offset from the plate's base point, while mode 1 moves the CTM so the paper's base point sits
   * at the plate's base point plus offset and print offset. Both modes then reposition the
   * prohibited areas and anchors.
   */
  public void resetLocation(int aTransLocationType)
  {
    // Without a parent there is nothing to align to, so only the children are repositioned with
    // the mode they were given.
    if (this.mParent == null)
    {
      this.mProhibitedAreaList.resetLocation(aTransLocationType);

      if (this.mAnchorList != null)
      {
        this.mAnchorList.resetLocation(aTransLocationType);
      }
      return;
    }

    double tmpWidth = ((Plate)this.mParent).getAttGripperWidth();

    int tmpGripperType = ((Plate)this.mParent).getAttGripperType();

    Point2D.Double tmpPrintOffset = ((Plate)this.mParent).getAttCenterOffset();

    int aParentBasePT = this.mParentBasePtType;
    int aBasePtType = this.mBasePtType;

    boolean aExclGripper = this.mExcludeGripper;

    // Paper types 0 and 2 snap to the plate: base types move to the gripper row, the gripper is
    // always excluded, the offset is zeroed and the mode is forced to 1.
    if ((this.mPaperType == 0) || (this.mPaperType == 2))
    {
      aParentBasePT = convertRoleAndContinuousBasePtType(this.mParentBasePtType);

      aBasePtType = convertRoleAndContinuousBasePtType(this.mBasePtType);

      aExclGripper = true;
      this.mOffset.setLocation(0.0D, 0.0D);

      // For plate gripper types 0 and 1 the paper height becomes the plate height minus the
      // plate's gripper width, for example 800 - 15 = 785; for other types it is the full plate
      // height.
      if ((tmpGripperType == 1) || (tmpGripperType == 0))
        this.mSize.y = (this.mParent.getAttSize().y - tmpWidth);
      else this.mSize.y = this.mParent.getAttSize().y;

      aTransLocationType = 1;
    }

    // The plate's base point is always measured with its gripper excluded and from source side 2;
    // the paper's own point uses side 3 when its gripper is reversed.
    Point2D.Double TrgPoint = this.mParent.getAbsBasePoint(aParentBasePT, true, this.mExcludeInvalidArea, 2);

    Point2D.Double origPoint = getAbsBasePoint(aBasePtType, aExclGripper, false, this.mDocumentPaperReverseGripper ? 3 : 2);

    // Mode 2 stores paper point minus plate point, for example (60,50) - (50,40) = offset (10,10),
    // and leaves the CTM untouched.
    if (aTransLocationType == 2)
    {
      this.mOffset.x = (origPoint.x - TrgPoint.x);
      this.mOffset.y = (origPoint.y - TrgPoint.y);

      this.mProhibitedAreaList.resetLocation(aTransLocationType);

      if (this.mAnchorList != null)
      {
        this.mAnchorList.resetLocation(aTransLocationType);
      }
    }
    else if (aTransLocationType == 1)
    {
      // Example: plate point (50,40), paper point (10,10), offset (2,0) and print offset (0,0)
      // give a shift of (42,30), which is added to the CTM translation at indices 4 and 5.
      Point2D.Double offset = new Point2D.Double(TrgPoint.x - origPoint.x + this.mOffset.x + tmpPrintOffset.x, TrgPoint.y - origPoint.y + this.mOffset.y + tmpPrintOffset.y);

      this.mCTM[4] += offset.x;
      this.mCTM[5] += offset.y;

      updatePositionData();

      this.mProhibitedAreaList.resetLocation(aTransLocationType);

      if (this.mAnchorList != null)
      {
        this.mAnchorList.resetLocation(aTransLocationType);
      }
    }
  }

  /**
   * Caches, in absolute coordinates, the four paper corners in mTmpArea and the four gripper-strip
   * corners in mTmpBleedArea, both mapped through transform. Any change to size, gripper type,
   * gripper width or CTM needs this call to keep the caches current.
   */
  public void updatePositionData()
  {
    this.mTmpPt[0].setLocation(0.0D, 0.0D);
    this.mTmpPt[1].setLocation(this.mSize.x, 0.0D);
    this.mTmpPt[2].setLocation(this.mSize.x, this.mSize.y);
    this.mTmpPt[3].setLocation(0.0D, this.mSize.y);

    transform(this.mTmpPt[0], this.mTmpArea[0]);
    transform(this.mTmpPt[1], this.mTmpArea[1]);
    transform(this.mTmpPt[2], this.mTmpArea[2]);
    transform(this.mTmpPt[3], this.mTmpArea[3]);

    // Corner order is low x/low y, high x/low y, high x/high y, low x/high y for the paper and the
    // strip alike; for example, type 1 with width 10 on a 100-wide sheet gives a strip from (0,0)
    // to (100,10).
    if (this.mGripperType == 0)
    {
      this.mTmpPt[0].setLocation(0.0D, this.mSize.y - this.mGripperWidth);

      this.mTmpPt[1].setLocation(this.mSize.x, this.mSize.y - this.mGripperWidth);
      this.mTmpPt[2].setLocation(this.mSize.x, this.mSize.y);
      this.mTmpPt[3].setLocation(0.0D, this.mSize.y);
    }
    else if (this.mGripperType == 1)
    {
      this.mTmpPt[0].setLocation(0.0D, 0.0D);

      this.mTmpPt[1].setLocation(this.mSize.x, 0.0D);
      this.mTmpPt[2].setLocation(this.mSize.x, this.mGripperWidth);
      this.mTmpPt[3].setLocation(0.0D, this.mGripperWidth);
    }
    else if (this.mGripperType == 2)
    {
      this.mTmpPt[0].setLocation(0.0D, 0.0D);

      this.mTmpPt[1].setLocation(this.mGripperWidth, 0.0D);
      this.mTmpPt[2].setLocation(this.mGripperWidth, this.mSize.y);
      this.mTmpPt[3].setLocation(0.0D, this.mSize.y);
    }
    else if (this.mGripperType == 3)
    {
      this.mTmpPt[0].setLocation(this.mSize.x - this.mGripperWidth, 0.0D);

      this.mTmpPt[1].setLocation(this.mSize.x, 0.0D);
      this.mTmpPt[2].setLocation(this.mSize.x, this.mSize.y);

      this.mTmpPt[3].setLocation(this.mSize.x - this.mGripperWidth, this.mSize.y);
    }
    else
    {
      // An unknown gripper type collapses the strip to the paper's origin, giving a zero-size
      // area.
      this.mTmpPt[0].setLocation(0.0D, 0.0D);
      this.mTmpPt[1].setLocation(0.0D, 0.0D);
      this.mTmpPt[2].setLocation(0.0D, 0.0D);
      this.mTmpPt[3].setLocation(0.0D, 0.0D);
    }

    transform(this.mTmpPt[0], this.mTmpBleedArea[0]);
    transform(this.mTmpPt[1], this.mTmpBleedArea[1]);
    transform(this.mTmpPt[2], this.mTmpBleedArea[2]);
    transform(this.mTmpPt[3], this.mTmpBleedArea[3]);
  }

  /**
   * As a tree node the paper is a leaf with no parent and no children.
   */
  public int getChildCount()
  {
    return 0;
  }

  public boolean getAllowsChildren()
  {
    return false;
  }

  public boolean isLeaf()
  {
    return true;
  }

  public Enumeration children()
  {
    return null;
  }

  public TreeNode getParent()
  {
    return null;
  }

  public TreeNode getChildAt(int childIndex)
  {
    return null;
  }

  public int getIndex(TreeNode node)
  {
    return -1;
  }

  public String toString() {
    return getNodeName();
  }

  /**
   * Wraps certain value elements with paper-specific rules; all other tags use the superclass
   * factory.
   */
  protected FWObject.ValueElement2 createValueElement2(IInputConfig aInputConfig, String aTagName, IElement aElement)
  {
    FWObject.ValueElement2 ret = null;
    if (aTagName.equals("Val.Size.y"))
    {
      ret = new FWObject.ValueElement2(aInputConfig, aTagName, aElement)
      {
        public IInputConfig getInputConfig()
        {
          // The height element offers its input configuration only for paper type 1; for other
          // types it returns null. For types 0 and 2, resetLocation takes the height from the
          // plate.
          if (Paper.this.getAttPaperType() == 1)
          {
            return super.getInputConfig();
          }

          return null;
        }
      };
    }
    else if (aTagName.equals("Val.ParentObject"))
    {
      ret = new FWObject.ValueElement2(aInputConfig, aTagName, aElement)
      {
        public boolean isValid()
        {
          // The parent-related elements count as valid only while the paper has a parent.
          if (Paper.this.mParent != null)
          {
            return true;
          }

          return false;
        }
      };
    }
    else if (aTagName.equals("Val.ParentBasePtType"))
    {
      ret = new FWObject.ValueElement2(aInputConfig, aTagName, aElement)
      {
        public boolean isValid()
        {
          if (Paper.this.mParent != null)
          {
            return true;
          }

          return false;
        }
      };
    }
    else if (aTagName.equals("Val.ParentObjectType"))
    {
      ret = new FWObject.ValueElement2(aInputConfig, aTagName, aElement)
      {
        public boolean isValid()
        {
          if (Paper.this.mParent != null)
          {
            return true;
          }

          return false;
        }
      };
    }
    else if (aTagName.equals("Val.ExcludeGripper"))
    {
      ret = new FWObject.ValueElement2(aInputConfig, aTagName, aElement)
      {
        public boolean isValid()
        {
          if (Paper.this.mParent != null)
          {
            return true;
          }

          return false;
        }
      };
    }
    else if (aTagName.equals("Val.ExcludeInvalidArea"))
    {
      ret = new FWObject.ValueElement2(aInputConfig, aTagName, aElement)
      {
        public boolean isValid()
        {
          // The exclude-invalid-area element is never valid for a paper.
          return false;
        }
      };
    }
    else
    {
      ret = super.createValueElement2(aInputConfig, aTagName, aElement);
    }

    return ret;
  }

  /**
   * Changing gripper type or width changes the base points, so these keys also require
   * repositioning.
   */
  protected boolean isResetLocation(String aKey)
  {
    if ((JFWUtil.isEqual(aKey, "Val.GripperType")) || (JFWUtil.isEqual(aKey, "Val.GripperWidth")))
    {
      return true;
    }

    return super.isResetLocation(aKey);
  }

  /**
   * -1 marks this object as having no mark type.
   */
  public int getMarkType()
  {
    return -1;
  }

  /**
   * The UI class is named by a string rather than a class literal, so the compiler does not check
   * that the name exists.
   */
  public IFWUIObject getFWUIObject() {
    return FWUIObject.getUIObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.PaperUI", this);
  }

  /**
   * Each clone method uses the constructor that matches its arguments, so the three ways of
   * copying the prohibited-area list are chosen here.
   */
  public IFWObject cloneFWObjectToConnect(IFWObject aConnect)
  {
    IFWObject ret = new Paper(this, aConnect);
    return ret;
  }

  public IFWObject cloneFWObject(boolean aIsCopyZurikae)
  {
    IFWObject ret = new Paper(this, aIsCopyZurikae);
    return ret;
  }

  public IFWObject cloneFWObject()
  {
    IFWObject ret = new Paper(this);
    return ret;
  }

  private void deleteFoldLayoutAreaChildList(IFWObjectList aFWObjectList)
  {
    List list = new ArrayList();
    aFWObjectList.getFWChildList(list, "RefFold");
    IFWObject[] refArray = new IFWObject[list.size()];
    list.toArray(refArray);

    ILayoutDocument document = SystemManager.window().getSelectDocument();
    if (document == null)
    {
      return;
    }
    try
    {
      document.removeObject(refArray);
    }
    catch (ServiceException e)
    {
      e.printStackTrace();
    }
  }

  private void setValidFoldLayoutAreaValue()
  {
    double roundGripperWidth = 0.0D;
    double[] area = new double[4];
    double[] roundArea = new double[4];
    double[] inputArea = new double[4];
    int rp = UnitUtil.decimalPoint();
    double gripper = getViewNumber(this.mGripperWidth);

    roundArea[0] = MathUtil.roundOff(getViewNumber(this.mInvalidArea[0]), rp);

    roundArea[1] = MathUtil.roundOff(getViewNumber(this.mInvalidArea[1]), rp);

    roundArea[2] = MathUtil.roundOff(getViewNumber(this.mInvalidArea[2]), rp);

    roundArea[3] = MathUtil.roundOff(getViewNumber(this.mInvalidArea[3]), rp);

    inputArea[0] = area[0];
    inputArea[1] = area[1];
    inputArea[2] = area[2];
    inputArea[3] = area[3];
    boolean turnUpsidedown = this.mDocumentPaperReverseGripper;

    double area_Top = MathUtil.roundOff(area[0], rp);

    double area_Bottom = MathUtil.roundOff(area[1], rp);

    double area_Left = MathUtil.roundOff(area[2], rp);

    double area_Right = MathUtil.roundOff(area[3], rp);

    if (turnUpsidedown)
    {
      switch (this.mGripperType)
      {
      case 2:
        area_Left = MathUtil.roundOff(area_Left + gripper, rp);
        break;
      case 3:
        area_Right = MathUtil.roundOff(area_Right + gripper, rp);
        break;
      default:
        area_Top = MathUtil.roundOff(area_Top + gripper, rp);
        area_Bottom = MathUtil.roundOff(area_Bottom + gripper, rp);
      }
    }
    else
    {
      switch (this.mGripperType)
      {
      case 0:
        area_Top = MathUtil.roundOff(area_Top + gripper, rp);
        break;
      case 1:
        area_Bottom = MathUtil.roundOff(area_Bottom + gripper, rp);

        break;
      case 2:
      case 3:
        area_Left = MathUtil.roundOff(area_Left + gripper, rp);

        area_Right = MathUtil.roundOff(area_Right + gripper, rp);
        break;
      default:
        area_Bottom = MathUtil.roundOff(area_Bottom + gripper, rp);
      }

    }

  }

  /**
   * Returns the offset of a fold layout area's base point from the same base point of this paper's
   * usable area. The usable area is the paper with the gripper excluded, margins kept, and side 3
   * or 2 chosen by the reverse flag.
   */
  public Point2D.Double calcFoldLayoutAreaOffset(FoldLayoutArea aFontFoldLayoutArea)
  {
    FWObject.Rect2DDouble Parent = new FWObject.Rect2DDouble();
    getAbsArea(true, Parent, false, this.mDocumentPaperReverseGripper ? 3 : 2);

    FWObject.Rect2DDouble Child = new FWObject.Rect2DDouble();
    Child.x = aFontFoldLayoutArea.getAttCTM()[4];
    Child.y = aFontFoldLayoutArea.getAttCTM()[5];
    // The child rectangle is built in the same form as getAbsArea's output: width and height hold
    // the far corner coordinates, here CTM translation plus size. Only the translation is read,
    // not any rotation.
    Child.width = (aFontFoldLayoutArea.getAttCTM()[4] + aFontFoldLayoutArea.getAttSize().x);

    Child.height = (aFontFoldLayoutArea.getAttCTM()[5] + aFontFoldLayoutArea.getAttSize().y);

    Point2D.Double offset = new Point2D.Double(0.0D, 0.0D);
    Point2D.Double Parent_BasePT = new Point2D.Double(0.0D, 0.0D);
    Point2D.Double Child_BasePT = new Point2D.Double(0.0D, 0.0D);
    // Example for type 0: the parent spans x 0 to 100 and y 10 to 80, and the child spans x 20 to
    // 60 and y 30 to 50. The centers are (50,45) and (40,40), so the offset is (-10,-5). An
    // unknown type leaves both points at (0,0) and gives a zero offset.
    switch (aFontFoldLayoutArea.getAttBasePtType())
    {
    case 0:
      Parent_BasePT.setLocation((Parent.x + Parent.width) / 2.0D, (Parent.y + Parent.height) / 2.0D);

      Child_BasePT.setLocation((Child.x + Child.width) / 2.0D, (Child.y + Child.height) / 2.0D);

      break;
    case 1:
      Parent_BasePT.setLocation((Parent.x + Parent.width) / 2.0D, Parent.height);

      Child_BasePT.setLocation((Child.x + Child.width) / 2.0D, Child.height);

      break;
    case 2:
      Parent_BasePT.setLocation((Parent.x + Parent.width) / 2.0D, Parent.y);

      Child_BasePT.setLocation((Child.x + Child.width) / 2.0D, Child.y);

      break;
    case 3:
      Parent_BasePT.setLocation(Parent.x, (Parent.y + Parent.height) / 2.0D);

      Child_BasePT.setLocation(Child.x, (Child.y + Child.height) / 2.0D);

      break;
    case 4:
      Parent_BasePT.setLocation(Parent.width, (Parent.y + Parent.height) / 2.0D);

      Child_BasePT.setLocation(Child.width, (Child.y + Child.height) / 2.0D);

      break;
    case 5:
      Parent_BasePT.setLocation(Parent.x, Parent.height);

      Child_BasePT.setLocation(Child.x, Child.height);

      break;
    case 6:
      Parent_BasePT.setLocation(Parent.width, Parent.height);

      Child_BasePT.setLocation(Child.width, Child.height);

      break;
    case 7:
      Parent_BasePT.setLocation(Parent.x, Parent.y);
      Child_BasePT.setLocation(Child.x, Child.y);

      break;
    case 8:
      Parent_BasePT.setLocation(Parent.width, Parent.y);

      Child_BasePT.setLocation(Child.width, Child.y);
    }

    offset.x = (Child_BasePT.x - Parent_BasePT.x);

    offset.y = (Child_BasePT.y - Parent_BasePT.y);

    return offset;
  }

  /**
   * Computes the absolute usable rectangle into aOutArea, whose width and height fields receive
   * the far corner coordinates, not extents. The gripper is cut from maxArea and the margins from
   * minArea, and the result is the overlap of the two, so on each side the larger of gripper and
   * margin wins.
   */
  public void getAbsArea(boolean aExclGripper, Rectangle2D.Double aOutArea, boolean aExclInvalidArea, int aSourceSide)
  {
    Rect2DDouble maxArea = new Rect2DDouble();
    Rect2DDouble minArea = new Rect2DDouble();

    // Both working rectangles start from the transformed corners (0,0) and (size.x, size.y).
    tmpSrcArea.setLocation(0.0D, 0.0D);
    transform(tmpSrcArea, tmpDstArea);
    maxArea.x = tmpDstArea.x;
    maxArea.y = tmpDstArea.y;
    minArea.x = tmpDstArea.x;
    minArea.y = tmpDstArea.y;

    tmpSrcArea.setLocation(this.mSize.x, this.mSize.y);
    transform(tmpSrcArea, tmpDstArea);
    maxArea.width = tmpDstArea.x;
    maxArea.height = tmpDstArea.y;
    minArea.width = tmpDstArea.x;
    minArea.height = tmpDstArea.y;

    // Side 1 cuts the gripper edge only. Side 2 cuts both x edges for gripper types 2 and 3. Side
    // 3 cuts both y edges for gripper type 0 and for the default case.
    if (aExclGripper)
    {
      if (aSourceSide == 1)
      {
        switch (this.mGripperType)
        {
        case 0:
          maxArea.height -= this.mGripperWidth;

          break;
        default:
          maxArea.y += this.mGripperWidth;

          break;
        case 2:
          maxArea.x += this.mGripperWidth;

          break;
        case 3:
          maxArea.width -= this.mGripperWidth;
        }
      }
      else if (aSourceSide == 2)
      {
        switch (this.mGripperType)
        {
        case 0:
          maxArea.height -= this.mGripperWidth;
          break;
        case 2:
          maxArea.x += this.mGripperWidth;

          maxArea.width -= this.mGripperWidth;
          break;
        case 3:
          maxArea.width -= this.mGripperWidth;

          maxArea.x += this.mGripperWidth;
          break;
        default:
          maxArea.y += this.mGripperWidth;
        }
      }
      else if (aSourceSide == 3)
      {
        switch (this.mGripperType)
        {
        case 0:
          maxArea.y += this.mGripperWidth;
          maxArea.height -= this.mGripperWidth;
          break;
        default:
          maxArea.y += this.mGripperWidth;
          maxArea.height -= this.mGripperWidth;
          break;
        case 2:
          maxArea.x += this.mGripperWidth;
          break;
        case 3:
          maxArea.width -= this.mGripperWidth;
        }
      }
    }
    // Index 2 raises low x, index 1 raises low y, index 3 lowers far x and index 0 lowers far y.
    if (aExclInvalidArea)
    {
      minArea.x += this.mInvalidArea[2];
      minArea.y += this.mInvalidArea[1];
      minArea.width -= this.mInvalidArea[3];
      minArea.height -= this.mInvalidArea[0];
    }

    // Example: size 100 by 80 with the identity CTM, gripper type 1 of width 10 on side 2, margins
    // Top 5, Bottom 3, Left 2, Right 4. The gripper gives low y 10 and the margins give x 2 to 96,
    // y 3 to 75, so the result is x 2 to 96 and y 10 to 75.
    aOutArea.x = (maxArea.x > minArea.x ? maxArea.x : minArea.x);
    aOutArea.y = (maxArea.y > minArea.y ? maxArea.y : minArea.y);
    aOutArea.width = (maxArea.width < minArea.width ? maxArea.width : minArea.width);

    aOutArea.height = (maxArea.height < minArea.height ? maxArea.height : minArea.height);

    // After a transform that flips an axis, the near coordinate can exceed the far one, so the
    // pair is swapped to keep low before high.
    if (aOutArea.x > aOutArea.width)
    {
      double tmp = aOutArea.x;
      aOutArea.x = aOutArea.width;
      aOutArea.width = tmp;
    }
    if (aOutArea.y > aOutArea.height)
    {
      double tmp = aOutArea.y;
      aOutArea.y = aOutArea.height;
      aOutArea.height = tmp;
    }
  }

  /**
   * Returns a base point in absolute coordinates. Each side's inset is the larger of its margin
   * (when aExclInvalidArea is true) and the gripper width (when that side is excluded), and the
   * point is placed inside the remaining box in local coordinates before transform maps it.
   */
  public Point2D.Double getAbsBasePoint(int aBasePtType, boolean aExclGripper, boolean aExclInvalidArea, int aSourceSide)
  {
    Point2D.Double retPoint = new Point2D.Double();

    double[] outvalues = new double[4];

    // Insets follow the invalid-area indices: 0 Top, 1 Bottom, 2 Left, 3 Right.
    if (aExclInvalidArea)
    {
      outvalues[0] = this.mInvalidArea[0];
      outvalues[2] = this.mInvalidArea[2];
      outvalues[3] = this.mInvalidArea[3];
      outvalues[1] = this.mInvalidArea[1];
    }
    else
    {
      outvalues[0] = 0.0D;
      outvalues[2] = 0.0D;
      outvalues[3] = 0.0D;
      outvalues[1] = 0.0D;
    }

    // For each source side the rule is the same as in getAbsArea, but here each side takes the
    // larger of margin and gripper width. For example, a Bottom margin of 3 with a gripper width
    // of 10 gives an inset of 10.
    if (aExclGripper)
    {
      if (aSourceSide == 1)
      {
        switch (this.mGripperType)
        {
        default:
          outvalues[1] = (this.mGripperWidth > outvalues[1] ? this.mGripperWidth : outvalues[1]);

          break;
        case 0:
          outvalues[0] = (this.mGripperWidth > outvalues[0] ? this.mGripperWidth : outvalues[0]);

          break;
        case 2:
          outvalues[2] = (this.mGripperWidth > outvalues[2] ? this.mGripperWidth : outvalues[2]);

          break;
        case 3:
          outvalues[3] = (this.mGripperWidth > outvalues[3] ? this.mGripperWidth : outvalues[3]);
        }

      }
      else if (aSourceSide == 2)
      {
        switch (this.mGripperType)
        {
        default:
          outvalues[1] = (this.mGripperWidth > outvalues[1] ? this.mGripperWidth : outvalues[1]);

          break;
        case 0:
          outvalues[0] = (this.mGripperWidth > outvalues[0] ? this.mGripperWidth : outvalues[0]);

          break;
        case 2:
          outvalues[2] = (this.mGripperWidth > outvalues[2] ? this.mGripperWidth : outvalues[2]);

          outvalues[3] = (this.mGripperWidth > outvalues[3] ? this.mGripperWidth : outvalues[3]);

          break;
        case 3:
          outvalues[2] = (this.mGripperWidth > outvalues[2] ? this.mGripperWidth : outvalues[2]);

          outvalues[3] = (this.mGripperWidth > outvalues[3] ? this.mGripperWidth : outvalues[3]);
        }

      }
      else if (aSourceSide == 3)
      {
        switch (this.mGripperType)
        {
        case 0:
          outvalues[0] = (this.mGripperWidth > outvalues[0] ? this.mGripperWidth : outvalues[0]);

          outvalues[1] = (this.mGripperWidth > outvalues[1] ? this.mGripperWidth : outvalues[1]);

          break;
        default:
          outvalues[0] = (this.mGripperWidth > outvalues[0] ? this.mGripperWidth : outvalues[0]);

          outvalues[1] = (this.mGripperWidth > outvalues[1] ? this.mGripperWidth : outvalues[1]);

          break;
        case 2:
          outvalues[2] = (this.mGripperWidth > outvalues[2] ? this.mGripperWidth : outvalues[2]);

          break;
        case 3:
          outvalues[3] = (this.mGripperWidth > outvalues[3] ? this.mGripperWidth : outvalues[3]);
        }

      }

    }

    Point2D.Double tmpPoint = new Point2D.Double();

    // Types: 0 center, 1 top middle, 2 bottom middle, 3 left middle, 4 right middle, 5 top left, 6
    // top right, 7 bottom left, 8 bottom right. Bottom is low y. Example: size 100 by 80 with a
    // bottom inset of 10 gives type 0 at (50,45). An unknown type leaves the local point at (0,0).
    switch (aBasePtType)
    {
    case 0:
      tmpPoint.setLocation(outvalues[2] + (this.mSize.x - outvalues[2] - outvalues[3]) / 2.0D, outvalues[1] + (this.mSize.y - outvalues[1] - outvalues[0]) / 2.0D);

      break;
    case 2:
      tmpPoint.setLocation(outvalues[2] + (this.mSize.x - outvalues[2] - outvalues[3]) / 2.0D, outvalues[1]);

      break;
    case 1:
      tmpPoint.setLocation(outvalues[2] + (this.mSize.x - outvalues[2] - outvalues[3]) / 2.0D, this.mSize.y - outvalues[0]);

      break;
    case 3:
      tmpPoint.setLocation(outvalues[2], outvalues[1] + (this.mSize.y - outvalues[1] - outvalues[0]) / 2.0D);

      break;
    case 4:
      tmpPoint.setLocation(this.mSize.x - outvalues[3], outvalues[1] + (this.mSize.y - outvalues[1] - outvalues[0]) / 2.0D);

      break;
    case 7:
      tmpPoint.setLocation(outvalues[2], outvalues[1]);

      break;
    case 8:
      tmpPoint.setLocation(this.mSize.x - outvalues[3], outvalues[1]);

      break;
    case 5:
      tmpPoint.setLocation(outvalues[2], this.mSize.y - outvalues[0]);

      break;
    case 6:
      tmpPoint.setLocation(this.mSize.x - outvalues[3], this.mSize.y - outvalues[0]);
    }

    transform(tmpPoint, retPoint);
    return retPoint;
  }

  public boolean draw(ILayoutDrawer aDrawer)
  {
    super.draw(aDrawer);

    return true;
  }

  /**
   * Writes the same structure as makeTextDocument through the visitor, including the punch-hole
   * attribute, and does nothing for a null visitor.
   */
  public void makeTextChildNode(IImpositionDocumentSaveVisitor aVisitor)
  {
    if (aVisitor == null)
    {
      return;
    }

    StringBuffer s = new StringBuffer();

    aVisitor.appentXmlString("<Paper");

    super.makeTextChildNode(aVisitor);

    // The paper's attributes are gathered in s and sent as one string after the superclass has
    // sent its own attributes.
    makeTextDocument(s, "FromPlateLB");

    makeTextDocument(s, "FromPlateOrigin");
    makeTextDocument(s, "GripperWidth");
    makeTextDocument(s, "PaperType");
    makeTextDocument(s, "GripperType");
    makeTextDocument(s, "InvalidArea");

    makeTextDocument(s, "FoldLayoutArea");
    makeTextDocument(s, "FoldLayoutBasePtType");
    makeTextDocument(s, "FoldLayoutOffSet");
    makeTextDocument(s, "Direction");
    makeTextDocument(s, "HavePunchedHole");

    aVisitor.appentXmlString(s.toString());

    aVisitor.appentXmlString(">\n");

    if (null != this.mProhibitedAreaList)
    {
      this.mProhibitedAreaList.makeTextChildNode(aVisitor);
    }
    if ((this.mCutLineList != null) && 
      (this.mCutLineList.size() > 0))
    {
      for (int i = 0; i < this.mCutLineList.size(); i++)
      {
        this.mCutLineList.get(i).makeTextChildNode(aVisitor);
      }
    }

    if (this.mAnchorList != null)
    {
      this.mAnchorList.makeTextChildNode(aVisitor);
    }

    aVisitor.appentXmlString("</Paper>\n");
  }

  /**
   * Prohibited areas are added to the layer list before the superclass adds its own children.
   */
  protected void getLayerChildObject(List aList, int aType)
  {
    if (this.mProhibitedAreaList != null)
    {
      this.mProhibitedAreaList.getLayerObject(aList, aType);
    }

    super.getLayerChildObject(aList, aType);
  }

  /**
   * Checks an edited display value before it is applied. It builds the candidate size or margin
   * array from the new value and the current other fields, then runs the matching check. Keys not
   * listed return a newly constructed result with nothing set.
   */
  protected CheckFWObjectParamInfo checkActulValue(String aKey, String aValue)
  {
    CheckFWObjectParamInfo rRetValue = new CheckFWObjectParamInfo();

    if (JFWUtil.isEqual(aKey, "Val.Size.x"))
    {
      FWObject.Point2DDouble point = new FWObject.Point2DDouble();

      point.x = Double.parseDouble(aValue);
      point.y = this.mSize.y;

      rRetValue = checkPaperSize(point);
    }
    else if (JFWUtil.isEqual(aKey, "Val.Size.y"))
    {
      FWObject.Point2DDouble point = new FWObject.Point2DDouble();

      point.x = this.mSize.x;
      point.y = Double.parseDouble(aValue);

      rRetValue = checkPaperSize(point);
    }
    else if (JFWUtil.isEqual(aKey, "Val.GripperWidth"))
    {
      rRetValue = checkGripperWidth(Double.parseDouble(aValue));
    }
    else if (JFWUtil.isEqual(aKey, "Val.InvalidArea.Top"))
    {
      double[] area = new double[4];
      area[0] = Double.parseDouble(aValue);

      area[1] = this.mInvalidArea[1];
      area[2] = this.mInvalidArea[2];
      area[3] = this.mInvalidArea[3];

      rRetValue = checkInvalidArea(area);
    }
    else if (JFWUtil.isEqual(aKey, "Val.InvalidArea.Bottom"))
    {
      double[] area = new double[4];
      area[0] = this.mInvalidArea[0];
      area[1] = Double.parseDouble(aValue);

      area[2] = this.mInvalidArea[2];
      area[3] = this.mInvalidArea[3];

      rRetValue = checkInvalidArea(area);
    }
    else if (JFWUtil.isEqual(aKey, "Val.InvalidArea.Left"))
    {
      double[] area = new double[4];
      area[0] = this.mInvalidArea[0];
      area[1] = this.mInvalidArea[1];
      area[2] = Double.parseDouble(aValue);

      area[3] = this.mInvalidArea[3];

      rRetValue = checkInvalidArea(area);
    }
    else if (JFWUtil.isEqual(aKey, "Val.InvalidArea.Right"))
    {
      double[] area = new double[4];
      area[0] = this.mInvalidArea[0];
      area[1] = this.mInvalidArea[1];
      area[2] = this.mInvalidArea[2];
      area[3] = Double.parseDouble(aValue);

      rRetValue = checkInvalidArea(area);
    }

    return rRetValue;
  }

  /**
   * Checks in order and stops at the first failure: state 1 for a null size, 2 when the gripper
   * doesn't fit, 3 when the margins leave no area. The invalid-area check ignores the gripper.
   */
  public CheckFWObjectParamInfo checkPaperSize(Point2DDouble aSize)
  {
    CheckFWObjectParamInfo rRetValue = new CheckFWObjectParamInfo();
    if (null == aSize)
    {
      rRetValue.setResult(false);
      rRetValue.setErrorState(1);

      return rRetValue;
    }

    if (false == checkIsValidGripperWidth(aSize, this.mGripperWidth))
    {
      rRetValue.setResult(false);
      rRetValue.setErrorState(2);

      return rRetValue;
    }

    if (false == checkIsValidInvalidArea(aSize, this.mGripperWidth, this.mInvalidArea))
    {
      rRetValue.setResult(false);
      rRetValue.setErrorState(3);

      return rRetValue;
    }

    return rRetValue;
  }

  /**
   * Checks a candidate gripper width against the current size and margins, with the same error
   * states 2 and 3 as checkPaperSize.
   */
  public CheckFWObjectParamInfo checkGripperWidth(double aGripperWidth)
  {
    CheckFWObjectParamInfo rRetValue = new CheckFWObjectParamInfo();
    if (false == checkIsValidGripperWidth(this.mSize, aGripperWidth))
    {
      rRetValue.setResult(false);
      rRetValue.setErrorState(2);

      return rRetValue;
    }

    if (false == checkIsValidInvalidArea(this.mSize, aGripperWidth, this.mInvalidArea))
    {
      rRetValue.setResult(false);
      rRetValue.setErrorState(3);

      return rRetValue;
    }

    return rRetValue;
  }

  /**
   * Checks only that the array is non-null and has four entries; the margin sizes themselves are
   * not compared with the paper here.
   */
  public CheckFWObjectParamInfo checkInvalidArea(double[] aInvalidArea)
  {
    CheckFWObjectParamInfo rRetValue = new CheckFWObjectParamInfo();
    if ((null != aInvalidArea) && (aInvalidArea.length == 4))
    {
      return rRetValue;
    }
    rRetValue.setResult(false);
    rRetValue.setErrorState(1);

    return rRetValue;
  }

  /**
   * aOffset is only checked for four entries; the second check tests the paper's current size and
   * margins and reports state 4.
   */
  public CheckFWObjectParamInfo checkFoldLayoutArea(double[] aOffset)
  {
    CheckFWObjectParamInfo rRetValue = new CheckFWObjectParamInfo();
    if ((null == aOffset) || (aOffset.length != 4))
    {
      rRetValue.setResult(false);
      rRetValue.setErrorState(1);

      return rRetValue;
    }

    if (false == checkIsValidInvalidArea(this.mSize, this.mGripperWidth, this.mInvalidArea))
    {
      rRetValue.setResult(false);
      rRetValue.setErrorState(4);

      return rRetValue;
    }

    return rRetValue;
  }

  /**
   * Compares in display units. With a reversed gripper, types 2 and 3 need width greater than the
   * gripper width, and other types need height greater than twice the gripper width. Without
   * reversal, types 2 and 3 need width greater than twice the gripper width, and other types need
   * height greater than the gripper width. Example: height 20 with gripper 10 passes unreversed
   * for type 1 but fails reversed.
   */
  private boolean checkIsValidGripperWidth(Point2DDouble aSize, double aGripperWidth)
  {
    boolean rRetVal = false;
    if (aSize == null)
    {
      return rRetVal;
    }

    FWObject.Point2DDouble viewSize = new FWObject.Point2DDouble();
    double viewGripperWidth = 0.0D;

    viewSize.x = getViewNumber(aSize.x);
    viewSize.y = getViewNumber(aSize.y);
    viewGripperWidth = getViewNumber(aGripperWidth);

    if (this.mDocumentPaperReverseGripper)
    {
      switch (this.mGripperType)
      {
      case 2:
      case 3:
        if (viewSize.x <= viewGripperWidth)
          rRetVal = false;
        else
          rRetVal = true;
        break;
      case 0:
      case 1:
      default:
        if (viewSize.y <= viewGripperWidth * 2.0D)
          rRetVal = false;
        else {
          rRetVal = true;
        }
      }
    }
    else switch (this.mGripperType)
      {
      case 2:
      case 3:
        if (viewSize.x <= viewGripperWidth * 2.0D)
          rRetVal = false;
        else
          rRetVal = true;
        break;
      case 0:
      case 1:
      default:
        if (viewSize.y <= viewGripperWidth)
          rRetVal = false;
        else {
          rRetVal = true;
        }
      }

    return rRetVal;
  }

  /**
   * Fails for a null size or a margin array that is null or doesn't have four entries.
   */
  private boolean checkIsValidInvalidArea(Point2DDouble aSize, double aGripperWidth, double[] aInvalidArea)
  {
    if ((aSize == null) || (aInvalidArea == null) || (aInvalidArea.length != 4))
    {
      return false;
    }

    FWObject.Point2DDouble viewSize = new FWObject.Point2DDouble();
    double[] viewInvalidArea = new double[4];

    viewSize.x = getViewNumber(aSize.x);
    viewSize.y = getViewNumber(aSize.y);

    viewInvalidArea[0] = getViewNumber(aInvalidArea[0]);
    viewInvalidArea[1] = getViewNumber(aInvalidArea[1]);
    viewInvalidArea[2] = getViewNumber(aInvalidArea[2]);
    viewInvalidArea[3] = getViewNumber(aInvalidArea[3]);

    // The margin sums are rounded to the display precision before the comparison, so display-level
    // rounding can't leave a tiny positive remainder.
    int rp = UnitUtil.decimalPoint();
    double invalidWidth = MathUtil.roundOff(viewInvalidArea[2] + viewInvalidArea[3], rp);

    double invalidHeight = MathUtil.roundOff(viewInvalidArea[0] + viewInvalidArea[1], rp);

    // Each axis must keep a positive remainder; for example, width 100 with Left 50 and Right 50
    // leaves 0 and fails.
    if ((0.0D >= viewSize.x - invalidWidth) || (0.0D >= viewSize.y - invalidHeight))
    {
      return false;
    }

    return true;
  }

  /**
   * Converts to display units by formatting with convertViewNumber, removing the unit text and
   * parsing the number back.
   */
  private double getViewNumber(double aNum)
  {
    return Double.parseDouble(UnitUtil.trimUnit(convertViewNumber(aNum)));
  }

  private double getActulNumber(double aNum)
  {
    return Double.parseDouble(convActualNumber(Double.toString(aNum)));
  }

  /**
   * Mirrors margins for the connected paper on the other face. The fold layout area's movable flag
   * and the reverse gripper flag select the mirroring type.
   */
  public double[] calcBackAreaValue(double[] aArea)
  {
    // Without a fold layout area, the same array that was passed in is returned.
    if (getLayoutArea() == null)
    {
      return aArea;
    }

    int gripType = 0;
    boolean frontGripIsUp = getLayoutArea().getAttMovable();
    boolean turnUpsidedown = this.mDocumentPaperReverseGripper;

    // Movable with reverse gives 3 and without reverse gives 2; not movable gives 0 with reverse
    // and 1 without.
    if (frontGripIsUp)
      gripType = turnUpsidedown ? 3 : 2;
    else {
      gripType = turnUpsidedown ? 0 : 1;
    }

    double[] area_Mirror = new double[4];
    // Type 2 swaps Left and Right, so [5,3,2,4] becomes [5,3,4,2]; type 3 swaps Top and Bottom, so
    // the same input becomes [3,5,2,4].
    if (gripType == 2)
    {
      area_Mirror[0] = aArea[0];
      area_Mirror[1] = aArea[1];
      area_Mirror[2] = aArea[3];
      area_Mirror[3] = aArea[2];
    }
    else if (gripType == 3)
    {
      area_Mirror[0] = aArea[1];
      area_Mirror[1] = aArea[0];
      area_Mirror[2] = aArea[2];
      area_Mirror[3] = aArea[3];
    }

    return area_Mirror;
  }

  /**
   * Copies only the enable flag, preset name and direction into the existing list; its areas stay
   * as they are.
   */
  public void setLayoutProhibitedAreaInfo(LayoutProhibitedAreaList info)
  {
    this.mProhibitedAreaList.setIsEnable(info.isEnable());

    this.mProhibitedAreaList.setPresetName(info.getPresetName());

    this.mProhibitedAreaList.setDirection(info.getDirection());
  }

  /**
   * Objects that are not LayoutProhibitedArea are ignored. An accepted area is added, reparented
   * to this paper and sized from the usable area, with gripper and margins excluded on the side
   * given by the area's own reverse turning state.
   */
  public void addLayoutProhibitedArea(FWObject aObject)
  {
    if (!(aObject instanceof LayoutProhibitedArea))
    {
      return;
    }

    this.mProhibitedAreaList.addObject(aObject);
    aObject.setFWParent(this);

    Rect2DDouble area = new Rect2DDouble();
    int reverse = aObject.calcReverseTurningState();
    getAbsArea(true, area, true, reverse);

    ((LayoutProhibitedArea)aObject).calcFWObjectData(area);
  }

  /**
   * Resizes all prohibited areas to the current usable area, with gripper and margins excluded on
   * side 3 or 2 by the reverse flag. Every setter that changes size, gripper or margins calls
   * this.
   */
  private void updateProhibitedAreaList()
  {
    Rect2DDouble area = new Rect2DDouble();
    int reverse = this.mDocumentPaperReverseGripper ? 3 : 2;
    getAbsArea(true, area, true, reverse);

    this.mProhibitedAreaList.calcLayoutProhibitedArea(area);
  }

  /**
   * The ID generator is shared with the prohibited-area list so that its areas draw IDs from the
   * same source.
   */
  public void setIDGenerator(IIDGenerator aIDGenerator)
  {
    super.setIDGenerator(aIDGenerator);
    this.mProhibitedAreaList.setIDGenerator(aIDGenerator);
  }

  public void setCuttingObject(boolean aCuttingObject)
  {
    super.setCuttingObject(aCuttingObject);
  }

  public void setChildFace(String aFace)
  {
    super.setChildFace(aFace);
    this.mProhibitedAreaList.setChildFace(aFace);
  }

  /**
   * Spreads the reverse flag to anchors and prohibited areas, then recomputes the prohibited
   * areas, because the reverse flag changes which edges the gripper is cut from.
   */
  public void setChildReverseGripper(boolean aIsReverse)
  {
    setDocumentPaperReverseGripper(aIsReverse);

    if (this.mAnchorList != null) {
      this.mAnchorList.setChildReverseGripper(aIsReverse);
    }
    if (this.mProhibitedAreaList != null) {
      this.mProhibitedAreaList.setChildReverseGripper(aIsReverse);
    }
    setValidFoldLayoutAreaValue();
    updateProhibitedAreaList();
  }

  public void getFWChildList(List aList)
  {
    super.getFWChildList(aList);
  }

  public void getFWChildList(List aList, String aNodeName)
  {
    super.getFWChildList(aList, aNodeName);
  }

  public void getLayoutAreaChildList(List aList)
  {
    if (getLayoutArea() != null)
    {
      getLayoutArea().getFWChildList(aList);
    }
  }

  public IFWObject getSelectParentObject()
  {
    IFWObject parent = super.getSelectParentObject();
    if (parent != null)
    {
      return parent;
    }
    return null;
  }

  /**
   * Selection, collection, hit-testing, removal and listener methods below each also call the
   * prohibited-area list, so prohibited areas take part as if they were ordinary children.
   */
  public void getSelectObject(List aOutList)
  {
    super.getSelectObject(aOutList);
    this.mProhibitedAreaList.getSelectObject(aOutList);
  }

  public void setSelectStatusToChild(int aState)
  {
    super.setSelectStatusToChild(aState);
    this.mProhibitedAreaList.setSelectStatusToChild(aState);
  }

  /**
   * The prohibited areas are collected before the superclass children, which puts their objects
   * first in the result.
   */
  public void collectObject(List aChildlst, String aDstClassName)
  {
    this.mProhibitedAreaList.collectObject(aChildlst, aDstClassName);
    super.collectObject(aChildlst, aDstClassName);
  }

  public void getAllContains(List aOutList, Point2D.Double aPoint, LB_AffinTransform aParentATM)
  {
    this.mProhibitedAreaList.getAllContains(aOutList, aPoint, aParentATM);
    super.getAllContains(aOutList, aPoint, aParentATM);
  }

  public void getAllContains(List aOutList, Polygon aPolygon, LB_AffinTransform aParentATM)
  {
    this.mProhibitedAreaList.getAllContains(aOutList, aPolygon, aParentATM);
    super.getAllContains(aOutList, aPolygon, aParentATM);
  }

  public void removeFWObject(IFWObject aFWObject)
  {
    super.removeFWObject(aFWObject);
    this.mProhibitedAreaList.releaseObject(aFWObject);
  }

  public void remove()
  {
    this.mProhibitedAreaList.removeAll();
    super.remove();
  }

  /**
   * The list is rotated after the paper, around the paper's absolute center measured after the
   * paper's own rotation.
   */
  public void rotate(double aAngle)
  {
    super.rotate(aAngle);

    Point2D.Double centerPointAbs = new Point2D.Double();
    getAbsCenter(centerPointAbs);
    this.mProhibitedAreaList.rotate(aAngle, centerPointAbs);
  }

  public void rotate(double aAngle, Point2D.Double aBasePoint)
  {
    super.rotate(aAngle, aBasePoint);
    this.mProhibitedAreaList.rotate(aAngle, aBasePoint);
  }

  /**
   * The list is moved before the superclass translation.
   */
  public void translate(Point2D.Double aOffset)
  {
    this.mProhibitedAreaList.translate(aOffset, false);
    super.translate(aOffset);
  }

  public void clearFWObjectListner()
  {
    super.clearFWObjectListner();
    this.mProhibitedAreaList.clearFWObjectListner();
  }

  public void addFWObjectListner(IFWObjectListener aListener)
  {
    super.addFWObjectListner(aListener);
    this.mProhibitedAreaList.addFWObjectListner(aListener);
  }

  public void removeFWObjectListner(IFWObjectListener aListener)
  {
    super.removeFWObjectListner(aListener);
    this.mProhibitedAreaList.removeFWObjectListner(aListener);
  }

  /**
   * Only the anchor list is asked; prohibited areas and cut lines do not count as children here.
   */
  public boolean hasChild()
  {
    if (this.mAnchorList.hasChild())
    {
      return true;
    }

    return false;
  }

  /**
   * Parent select mode holds if either the superclass or the prohibited-area list reports it.
   */
  public boolean isParentSelectMode()
  {
    if (super.isParentSelectMode())
    {
      return true;
    }

    if (this.mProhibitedAreaList.isParentSelectMode())
    {
      return true;
    }

    return false;
  }

  /**
   * After each location change the prohibited areas are placed again from the paper's new
   * position.
   */
  public void setLocationLR(Point2D.Double aBiasedLocation, double aInterval)
  {
    super.setLocationLR(aBiasedLocation, aInterval);
    this.mProhibitedAreaList.setLocation();
  }

  public void setLocationUD(Point2D.Double aBiasedLocation)
  {
    super.setLocationUD(aBiasedLocation);
    this.mProhibitedAreaList.setLocation();
  }

  public void setChildLocation()
  {
    super.setChildLocation();
    this.mProhibitedAreaList.setLocation();
  }

  /**
   * Each reversal is passed to the list only when the superclass reversal returned true.
   */
  public boolean setReverseLeftRight(double aAxis)
  {
    if (!super.setReverseLeftRight(aAxis))
    {
      return false;
    }
    this.mProhibitedAreaList.setReverseLeftRight(aAxis);

    return true;
  }

  public boolean setIntervalReverseLR(double aAxis)
  {
    if (!super.setIntervalReverseLR(aAxis))
    {
      return false;
    }
    this.mProhibitedAreaList.setIntervalReverseLR(aAxis);

    return true;
  }

  public boolean setReverseUpDown()
  {
    if (!super.setReverseUpDown())
    {
      return false;
    }
    this.mProhibitedAreaList.setReverseUpDown();

    return true;
  }

  public boolean setIntervalReverseUD()
  {
    if (!super.setIntervalReverseUD())
    {
      return false;
    }
    this.mProhibitedAreaList.setIntervalReverseUD();

    return true;
  }

  /**
   * The connection flag is also applied to the prohibited areas through the list's
   * modifyIsConnect.
   */
  public void setIsConnect(boolean aIsConnect)
  {
    super.setIsConnect(aIsConnect);
    this.mProhibitedAreaList.modifyIsConnect(aIsConnect);
  }

  public void setChildIsConnect()
  {
    super.setChildIsConnect();
  }

  /**
   * Reverses the paper's own angle, offset and base point types, then each anchor child and each
   * prohibited area, and finally recomputes the prohibited areas. Every child of the
   * prohibited-area list must be a LayoutProhibitedArea for the cast to hold.
   */
  public void setReverseInfo()
  {
    List chlst = new ArrayList();
    setReverseTurningAngle();
    setReverseOffset();
    setReverseBasePtType();
    setReverseParentBasePtType();
    chlst.clear();
    if (this.mAnchorList != null)
    {
      this.mAnchorList.getFWChildList(chlst);
      for (int i = 0; i < chlst.size(); i++)
      {
        ((IFWObject)chlst.get(i)).setReverseInfo();
      }
    }
    chlst.clear();
    if (this.mProhibitedAreaList != null)
    {
      this.mProhibitedAreaList.getFWChildList(chlst);
      for (int i = 0; i < chlst.size(); i++)
      {
        ((LayoutProhibitedArea)chlst.get(i)).setReverseProhibitedAreaInfo();
      }

      updateProhibitedAreaList();
    }
  }

  public boolean resetConnectObject(IFWObject aOldObject)
  {
    super.resetConnectObject(aOldObject);

    return true;
  }

  private List<RefFold> getRefFoldList()
  {
    List fList = new ArrayList();

    List childList = new ArrayList();
    getFWChildList(childList);
    for (int i = 0; i < childList.size(); i++)
    {
      IFWObject child = (IFWObject)childList.get(i);
      if (child.getNodeName().equals("RefFold"))
      {
        fList.add((RefFold)child);
      }
    }
    return fList;
  }

  /**
   * Returns the first FoldLayoutArea gathered by collectObject, which searches the prohibited-area
   * list before the superclass children; returns null if none is found.
   */
  private FoldLayoutArea searchFoldLayout()
  {
    List list = new ArrayList();
    collectObject(list, "FoldLayoutArea");
    if (list.size() > 0)
    {
      return (FoldLayoutArea)list.get(0);
    }
    return null;
  }

  /**
   * True when setChildNode has read a FoldLayoutArea element directly into mLayoutArea.
   */
  public boolean checkOldFoldLayout()
  {
    if (this.mLayoutArea != null)
    {
      return true;
    }

    return false;
  }

  /**
   * Moves each RefFold child of the paper under the directly loaded fold layout area, then lets
   * that area run its own loadVerUp. Does nothing when no such area was loaded.
   */
  public void loadVerUp()
  {
    if (this.mLayoutArea != null)
    {
      this.mLayoutArea.setFWParent(this);

      List list = new ArrayList();
      getFWChildList(list);
      for (int i = 0; i < list.size(); i++)
      {
        IFWObject child = (IFWObject)list.get(i);
        if (child.getNodeName().equals("RefFold"))
        {
          child.setFWParent(this.mLayoutArea);

          // The child translation becomes relative to the area, for example (120,50) minus (20,10)
          // gives (100,40). resetLocation(2) then records the offset from this new position.
          child.getAttCTM()[4] -= this.mLayoutArea.getAttCTM()[4];

          child.getAttCTM()[5] -= this.mLayoutArea.getAttCTM()[5];

          child.resetLocation(2);
        }
      }

      this.mLayoutArea.loadVerUp();
    }
  }
}
