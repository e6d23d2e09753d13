/*
 * Holds the print settings of one sheet: printing method and print style, margin and bleed boxes,
 * plate and paper sizes, grippers, invalid areas, layout origin, and the device, plate and paper
 * media records. Whether printing is set, and whether a plate is used, come from the printing
 * method; the first of these also picks which of two fields supplies the current print style. A
 * caller takes a snapshot with backUp, edits the settings, and then asks the change-check methods
 * which values differ from that snapshot. overwrite pulls plate and paper values from another
 * instance when their media IDs match. The creep and cut-line methods compute layout values from
 * the stored paper size, paper thickness and print style.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.awt.geom.Point2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.conv.EQDSSUtil;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_Media;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.paper.CutLine;

/**
 * Implements Cloneable so that clone can call super.clone and then deep-copy the arrays and media
 * it lists.
 */
public class PrintSettingData implements Cloneable, Serializable {

  private static final long serialVersionUID = -9059829248651263164L;

  /**
   * Snapshot taken by backUp and compared against by the change-check methods; it is null until
   * backUp is called and again after clearBackUp. It is package-visible, and clone copies it by
   * reference.
   */
  PrintSettingData mBackUp = null;

  private String mSheetName = null;

  private String mPrintingMethod = null;
  /**
   * Four-element boxes. clone copies exactly four elements, so any array set here needs at least
   * four entries.
   */
  private double[] mMarginBox = { 0.0, 0.0, 0.0, 0.0 };
  private double[] mLayoutBleed = { 0.0, 0.0, 0.0, 0.0 };

  /**
   * Read only by overwrite, as its first guard. isPrintSet ignores this field and derives its
   * result from the printing method.
   */
  private boolean mIsPrintSet = false;
  private String mPrintStile = null;
  /**
   * Style used when printing is not set; it starts as the SIMPLEX name. mPrintStile, used when
   * printing is set, starts null.
   */
  private String mPrintStile_NoPrint = ImpConst.PrintStyle.SIMPLEX.getName();

  private String mPlateBasePoint = PressConst.PlatePaperBasePoint.BOTTOM_CENTER.getName();
  /**
   * Stored by setIsUsePlate but not read by isUsePlate, which derives its answer from the printing
   * method.
   */
  private boolean mIsUsePlate = true;
  private double[] mPlateSize = new double[2];
  private double mPlateGripperWidth = 0.0;
  private double[] mPlateCenterOffset = new double[2];

  private String mPaperBasePoint = PressConst.PlatePaperBasePoint.BOTTOM_CENTER.getName();
  private String mPaperType = null;
  private double[] mPaperSize = new double[2];
  private double mPaperGripperWidth = 0.0;

  private String mPaperDirection = null;
  private double mPaperThickness = 0.0;
  private boolean mIsExcludeGripper = false;
  /**
   * Invalid areas are kept in internal element order; the ForJDF accessors convert to and from a
   * different order.
   */
  private double[] mPlateInvalidArea = new double[4];
  private double[] mPaperInvalidArea = new double[4];
  /**
   * Not copied in clone, so a clone shares this array with its source.
   */
  private double[] mPlatePaperOffset = { 0.0, 0.0 };

  private String mLayoutBasePoint = null;

  /**
   * Stays -1 until setPrintRun is called.
   */
  private int mPrintRun = -1;

  private String mLayoutBasePointType = null;
  /**
   * Stays null until it is set; overwrite allocates it when it must copy a value in.
   */
  private double[] mLayoutOffset = null;

  private double[] mFoldSize = new double[2];

  private boolean mIsReverseStripping = false;
  private boolean mIsPunchedHole = false;
  private boolean mIsPerforated = false;

  /**
   * Media records whose IDs gate overwrite and are cleared by clearID; clone gives each copy its
   * own media through DS_Media.clone.
   */
  private DS_Media mDeviceMedia = new DS_Media(DS_Media.MediaType.DEVICE);
  private DS_Media mPlateMedia = new DS_Media(DS_Media.MediaType.PLATE);
  private DS_Media mPaperMedia = new DS_Media(DS_Media.MediaType.PAPER);

  private boolean mIsIgnoreMargin = false;

  private boolean mIsFoldLayoutAreaAccessory = false;

  private boolean mIsEditFlg = false;

  private int mSurfaceNum = 1;

  private MediaTemplateData mPlatePaperTemplate = null;

  public void setIsFoldLayoutAreaAccessory(boolean isFoldLayoutAreaAccessory) {
    mIsFoldLayoutAreaAccessory = isFoldLayoutAreaAccessory;
  }

  public boolean isFoldLayoutAreaAccessory() {
    return mIsFoldLayoutAreaAccessory;
  }

  /**
   * Sets mIsExcludeGripper to true, overriding its false initializer. It also re-applies the
   * BOTTOM_CENTER base points and the zero plate-paper offset that the field initializers already
   * set.
   */
  public PrintSettingData() {
    mPlateBasePoint = PressConst.PlatePaperBasePoint.BOTTOM_CENTER.getName();
    mPaperBasePoint = PressConst.PlatePaperBasePoint.BOTTOM_CENTER.getName();
    mPlatePaperOffset[0] = 0.0;
    mPlatePaperOffset[1] = 0.0;
    mIsExcludeGripper = true;
  }

  /**
   * Starts from super.clone, which copies every field by reference, then replaces the arrays below
   * and the three media with copies, so edits to the clone's copies do not reach this object.
   * mPlateInvalidArea, mPlatePaperOffset, the template and mBackUp stay shared. Returns null if
   * super.clone throws.
   */
  @Override
  public PrintSettingData clone() {
    PrintSettingData printSett = null;
    try {
      printSett = (PrintSettingData) super.clone();

      // Each copy loop reads a fixed length (4 or 2), matching the sizes the fields are created
      // with.
      if (this.mMarginBox != null) {
        printSett.mMarginBox = new double[4];
        for (int wi = 0; wi < 4; wi++) {
          printSett.mMarginBox[wi] = this.mMarginBox[wi];
        }
      }
      if (this.mLayoutBleed != null) {
        printSett.mLayoutBleed = new double[4];
        for (int wi = 0; wi < 4; wi++) {
          printSett.mLayoutBleed[wi] = this.mLayoutBleed[wi];
        }
      }
      if (this.mPaperSize != null) {
        printSett.mPaperSize = new double[2];
        for (int wi = 0; wi < 2; wi++) {
          printSett.mPaperSize[wi] = this.mPaperSize[wi];
        }
      }
      if (this.mPlateSize != null) {
        printSett.mPlateSize = new double[2];
        for (int wi = 0; wi < 2; wi++) {
          printSett.mPlateSize[wi] = this.mPlateSize[wi];
        }
      }
      if (this.mPlateCenterOffset != null) {
        printSett.mPlateCenterOffset = new double[2];
        for (int wi = 0; wi < 2; wi++) {
          printSett.mPlateCenterOffset[wi] = this.mPlateCenterOffset[wi];
        }
      }
      if (this.mLayoutOffset != null) {
        printSett.mLayoutOffset = new double[2];
        for (int wi = 0; wi < 2; wi++) {
          printSett.mLayoutOffset[wi] = this.mLayoutOffset[wi];
        }
      }
      if (this.mFoldSize != null) {
        printSett.mFoldSize = new double[2];
        for (int wi = 0; wi < 2; wi++) {
          printSett.mFoldSize[wi] = this.mFoldSize[wi];
        }
      }
      if (this.mPaperInvalidArea != null) {
        printSett.mPaperInvalidArea = new double[4];
        for (int wi = 0; wi < 4; wi++) {
          printSett.mPaperInvalidArea[wi] = this.mPaperInvalidArea[wi];
        }
      }

      if (this.mDeviceMedia != null) {
        printSett.mDeviceMedia = this.mDeviceMedia.clone();
      }
      if (this.mPlateMedia != null) {
        printSett.mPlateMedia = this.mPlateMedia.clone();
      }
      if (this.mPaperMedia != null) {
        printSett.mPaperMedia = this.mPaperMedia.clone();
      }
    } catch (CloneNotSupportedException e) {
    }
    return printSett;
  }

  public String getSheetName() {
    return mSheetName;
  }

  public String getPrintingMethod() {
    return mPrintingMethod;
  }

  /**
   * Getters in this class return the stored array itself, so a caller that writes into it changes
   * this object; setters likewise keep the caller's array.
   */
  public double[] getMarginBox() {
    return mMarginBox;
  }

  public double[] getLayoutBleed() {
    return mLayoutBleed;
  }

  /**
   * With printing set this returns mPrintStile, which may still be null; otherwise it returns
   * mPrintStile_NoPrint.
   */
  public String getCurrentPrintStyle() {
    return isPrintSet() ? getPrintStile() : getPrintStile_NoPrint();
  }

  /**
   * Keeps each field within its own set of styles. With printing set, DUPLEX and WORK_AND_BACK
   * both store WORK_AND_BACK, and PERFECTING stores PERFECTING. Without printing, every two-sided
   * choice stores DUPLEX in the no-print field. Only SIMPLEX writes both fields, and styles not
   * listed leave both unchanged.
   */
  public void setCurrentPrintStyle(ImpConst.PrintStyle printStyle) {
    switch (printStyle) {

      // Both fields are set, so getCurrentPrintStyle returns SIMPLEX whichever way isPrintSet
      // later turns.
      case SIMPLEX: {
        setPrintStile(ImpConst.PrintStyle.SIMPLEX);
        setPrintStile_NoPrint(ImpConst.PrintStyle.SIMPLEX);
        break;
      }
      case DUPLEX: {
        if (isPrintSet()) {
          setPrintStile(ImpConst.PrintStyle.WORK_AND_BACK);
        }
        else {
          setPrintStile_NoPrint(ImpConst.PrintStyle.DUPLEX);
        }
        break;
      }
      case WORK_AND_BACK: {
        if (isPrintSet()) {
          setPrintStile(ImpConst.PrintStyle.WORK_AND_BACK);
        }
        else {
          setPrintStile_NoPrint(ImpConst.PrintStyle.DUPLEX);
        }
        break;
      }
      case PERFECTING: {
        if (isPrintSet()) {
          setPrintStile(ImpConst.PrintStyle.PERFECTING);
        }
        else {
          setPrintStile_NoPrint(ImpConst.PrintStyle.DUPLEX);
        }
        break;
      }
      default:
        break;
    }

  }

  public String getPrintStile() {
    return mPrintStile;
  }

  public void setPrintStile(String printStile) {
    mPrintStile = printStile;
  }

  public void setPrintStile(ImpConst.PrintStyle printStile) {
    mPrintStile = printStile.getName();
  }

  public String getPrintStile_NoPrint() {
    return mPrintStile_NoPrint;
  }

  public void setSheetName(String sheetName) {
    mSheetName = sheetName;
  }

  public void setPrintingMethod(String printingMethod) {
    mPrintingMethod = printingMethod;
  }

  public void setMarginBox(double[] marginBox) {
    mMarginBox = marginBox;
  }

  public void setLayoutBleed(double[] layoutBleed) {
    mLayoutBleed = layoutBleed;
  }

  public void setPrintStile_NoPrint(String printStile_NoPrint) {
    mPrintStile_NoPrint = printStile_NoPrint;
  }

  public void setPrintStile_NoPrint(ImpConst.PrintStyle printStyle) {
    mPrintStile_NoPrint = printStyle.getName();
  }

  public String getPaperType() {
    return mPaperType;
  }

  public void setPaperType(String paperType) {
    mPaperType = paperType;
  }

  public double[] getPaperSize() {
    return mPaperSize;
  }

  public void setPaperSize(double[] paperSize) {
    mPaperSize = paperSize;
  }

  public String getPaperDirection() {
    return mPaperDirection;
  }

  public void setPaperDirection(String paperDirection) {
    mPaperDirection = paperDirection;
  }

  public double getPaperThickness() {
    return mPaperThickness;
  }

  public void setPaperThickness(double paperThickness) {
    mPaperThickness = paperThickness;
  }

  public MediaTemplateData getPlatePaperTemplate() {
    return mPlatePaperTemplate;
  }

  public void setPlatePaperTemplate(MediaTemplateData templateData) {
    mPlatePaperTemplate = templateData;
  }

  /**
   * True unless NO_DEVICE.equals the printing method, so a null method also gives true. This
   * result, not mIsPrintSet, decides which style field is current and whether cut lines are
   * computed.
   */
  public boolean isPrintSet() {
    return !(PressConst.PrintingMethod.NO_DEVICE.equals(getPrintingMethod()));
  }

  public void setIsPrintSet(boolean isPrintSet) {
    this.mIsPrintSet = isPrintSet;
  }

  /**
   * True only when CTP.equals the printing method.
   */
  public boolean isUsePlate() {
    return PressConst.PrintingMethod.CTP.equals(getPrintingMethod());
  }

  public void setIsUsePlate(boolean isUsePlate) {
    this.mIsUsePlate = isUsePlate;
  }

  public String getPlateBasePoint() {
    return mPlateBasePoint;
  }

  public void setPlateBasePoint(String basePoint) {
    this.mPlateBasePoint = basePoint;
  }

  public String getPaperBasePoint() {
    return mPaperBasePoint;
  }

  public void setPaperBasePoint(String basePoint) {
    this.mPaperBasePoint = basePoint;
  }

  public double[] getPlateSize() {
    return mPlateSize;
  }

  public void setPlateSize(double[] plateSize) {
    this.mPlateSize = plateSize;
  }

  public void setPlateGripperWidth(double plateGripperSize) {
    this.mPlateGripperWidth = plateGripperSize;
  }

  public void setPaperGripperWidth(double paperGripperSize) {
    this.mPaperGripperWidth = paperGripperSize;
  }

  public void setPlateCenterOffset(double[] plateCenterOffset) {
    this.mPlateCenterOffset = plateCenterOffset;
  }

  public double[] getPlateCenterOffset() {
    return mPlateCenterOffset;
  }

  public double getPlateGripperWidth() {
    return this.mPlateGripperWidth;
  }

  public double getPaperGripperWidth() {
    return this.mPaperGripperWidth;
  }

  public boolean isExcludeGripper() {
    return this.mIsExcludeGripper;
  }

  public void setIsExcludeGripper(boolean isExcludeGripper) {
    this.mIsExcludeGripper = isExcludeGripper;
  }

  public double[] getPlatePaperOffset() {
    return mPlatePaperOffset;
  }

  public void setPlatePaperOffset(double[] pltpprOffset) {
    this.mPlatePaperOffset = pltpprOffset;
  }

  public String getLayoutBasePoint() {
    return mLayoutBasePoint;
  }

  public void setLayoutBasePoint(String layoutBasePoint) {
    this.mLayoutBasePoint = layoutBasePoint;
  }

  public int getPrintRun() {
    return this.mPrintRun;
  }

  public void setPrintRun(int printRun) {
    this.mPrintRun = printRun;
  }

  public String getLayoutBasePointType() {
    return this.mLayoutBasePointType;
  }

  public void setLayoutBasePointType(String layoutBasePointType) {
    this.mLayoutBasePointType = layoutBasePointType;
  }

  public double[] getLayoutOffset() {
    return mLayoutOffset;
  }

  public void setLayoutOffset(double[] layoutOffset) {
    this.mLayoutOffset = layoutOffset;
  }

  public void setFoldSize(double[] foldSize) {
    mFoldSize = foldSize;
  }

  public double[] getFoldSize() {
    return mFoldSize;
  }

  public boolean isReverseStripping() {
    return this.mIsReverseStripping;
  }

  public void setIsReverseStripping(boolean isReverseStripping) {
    this.mIsReverseStripping = isReverseStripping;
  }

  public boolean isPunchedHole() {
    return this.mIsPunchedHole;
  }

  public void setIsPunchedHole(boolean isPunchedHole) {
    this.mIsPunchedHole = isPunchedHole;
  }

  public boolean isPerforated() {
    return this.mIsPerforated;
  }

  public void setIsPerforated(boolean isPerforated) {
    this.mIsPerforated = isPerforated;
  }

  public double[] getPlateInvalidArea() {
    return mPlateInvalidArea;
  }

  /**
   * Emits the four values in element order 2, 1, 3, 0, separated by single spaces, and undoes
   * setPlateInvalidAreaForJDF. Example: a stored {4,2,1,3} gives "1.0 2.0 3.0 4.0".
   */
  public String getPlateInvalidAreaForJDF() {
    return "" + getPlateInvalidArea()[2] + " " + getPlateInvalidArea()[1] + " "
        + getPlateInvalidArea()[3] + " " + getPlateInvalidArea()[0];
  }

  public void setPlateInvalidArea(double[] plateInvalidArea) {
    this.mPlateInvalidArea = plateInvalidArea;
  }

  /**
   * Takes values in JDF order and stores them as input[3], input[1], input[0], input[2]. For input
   * {1,2,3,4} the stored array is {4,2,1,3}, which getPlateInvalidAreaForJDF turns back into 1 2 3
   * 4. It allocates a new array, so the caller's array is not kept.
   */
  public void setPlateInvalidAreaForJDF(double[] plateInvalidArea) {
    double[] plateInvAry = new double[4];
    plateInvAry[0] = plateInvalidArea[3];
    plateInvAry[1] = plateInvalidArea[1];
    plateInvAry[2] = plateInvalidArea[0];
    plateInvAry[3] = plateInvalidArea[2];
    setPlateInvalidArea(plateInvAry);
  }

  public double[] getPaperInvalidArea() {
    return mPaperInvalidArea;
  }

  /**
   * Uses the same element order as getPlateInvalidAreaForJDF, applied to the paper invalid area.
   */
  public String getPaperInvalidAreaForJDF() {
    return "" + getPaperInvalidArea()[2] + " " + getPaperInvalidArea()[1] + " "
        + getPaperInvalidArea()[3] + " " + getPaperInvalidArea()[0];
  }

  public void setPaperInvalidArea(double[] paperInvaArea) {
    this.mPaperInvalidArea = paperInvaArea;
  }

  /**
   * Applies the same reordering as setPlateInvalidAreaForJDF and stores a new four-element array.
   */
  public void setPaperInvalidAreaForJDF(double[] paperInvaArea) {
    double[] paperInvArea = new double[4];
    paperInvArea[0] = paperInvaArea[3];
    paperInvArea[1] = paperInvaArea[1];
    paperInvArea[2] = paperInvaArea[0];
    paperInvArea[3] = paperInvaArea[2];
    setPaperInvalidArea(paperInvArea);
  }

  public boolean isIgnoreMargin() {
    return mIsIgnoreMargin;
  }

  public void setIsIgnoreMargin(boolean isIgnoreMargin) {
    this.mIsIgnoreMargin = isIgnoreMargin;
  }

  public DS_Media getDeviceMedia() {
    return mDeviceMedia;
  }

  public void setDeviceMedia(DS_Media deviceMedia) {
    this.mDeviceMedia = deviceMedia;
  }

  public DS_Media getPlateMedia() {
    return mPlateMedia;
  }

  public void setPlateMedia(DS_Media plateMedia) {
    this.mPlateMedia = plateMedia;
  }

  public DS_Media getPaperMedia() {
    return mPaperMedia;
  }

  public void setPaperMedia(DS_Media paperMedia) {
    this.mPaperMedia = paperMedia;
  }

  /**
   * The DSS ID accessors read and write the media objects, so replacing a media with
   * setDeviceMedia or its siblings changes which object these reach.
   */
  public String getDSS_DeviceID() {
    return mDeviceMedia.getID();
  }

  public void setDSS_DeviceID(String deviceID) {
    mDeviceMedia.setID(deviceID);
  }

  public String getDSS_PlateMediaID() {
    return mPlateMedia.getID();
  }

  public void setDSS_PlateMediaID(String plateMediaID) {
    mPlateMedia.setID(plateMediaID);
  }

  public String getDSS_PaperMediaID() {
    return mPaperMedia.getID();
  }

  public void setDSS_PaperMediaID(String paperMediaID) {
    mPaperMedia.setID(paperMediaID);
  }

  public void clearID() {
    mDeviceMedia.setID(null);
    mDeviceMedia.setDescriptiveName(null);
    mPlateMedia.setID(null);
    mPlateMedia.setDescriptiveName(null);
    mPaperMedia.setID(null);
    mPaperMedia.setDescriptiveName(null);
  }

  public boolean isEditSomeOne() {
    return mIsEditFlg;
  }

  public void setIsEditSomeOne(boolean isEditFlg) {
    this.mIsEditFlg = isEditFlg;
  }

  /**
   * Copies plate and paper values from srcData, but only for a medium whose ID is set here and
   * equals the ID in srcData. Returns true if any value differed. Sizes, offsets and layout offset
   * are written into this object's existing arrays, so callers holding those arrays see the
   * change; a null layout offset here gets a new array first. Clearing IDs with clearID stops any
   * copy.
   */
  public boolean overwrite(PrintSettingData srcData) {

    // Gates on the mIsPrintSet field, which only setIsPrintSet changes; with its default of false
    // nothing is copied.
    if (!this.mIsPrintSet)
      return false;
    // Both guards must pass; the printing method is checked here separately from mIsPrintSet.
    if (PressConst.PrintingMethod.NO_DEVICE.equals(this.mPrintingMethod))
      return false;

    boolean ret = false;

    // The plate block needs this object's plate ID to be non-null and to match srcData's ID under
    // SettingDataUtil.isMachString.
    if (this.getDSS_PlateMediaID() != null
        && SettingDataUtil.isMachString(this.getDSS_PlateMediaID(), srcData.getDSS_PlateMediaID())) {
      if (!SettingDataUtil.isMachString(this.mPlateMedia.getDescriptiveName(), srcData.mPlateMedia
          .getDescriptiveName())) {
        ret = true;
        this.mPlateMedia.setDescriptiveName(srcData.mPlateMedia.getDescriptiveName());
      }
      // Array comparisons go through SettingDataUtil, while the gripper width and thickness below
      // are compared with exact !=.
      if (!SettingDataUtil.isMachDoubleAry(this.mPlateSize, srcData.mPlateSize)) {
        ret = true;
        // Writes into the existing array instead of replacing it. A backUp snapshot holds its own
        // copy, so it still shows the old size and isModifyPlateSize reports the change.
        this.mPlateSize[0] = srcData.mPlateSize[0];
        this.mPlateSize[1] = srcData.mPlateSize[1];
      }
      if (this.mPlateGripperWidth != srcData.mPlateGripperWidth) {
        ret = true;
        this.mPlateGripperWidth = srcData.mPlateGripperWidth;
      }
      if (!SettingDataUtil.isMachDoubleAry(this.mPlateCenterOffset, srcData.mPlateCenterOffset)) {
        ret = true;

        this.mPlateCenterOffset[0] = srcData.mPlateCenterOffset[0];
        this.mPlateCenterOffset[1] = srcData.mPlateCenterOffset[1];
      }
    }

    // The paper block also carries the layout base point and layout offset, so those are copied
    // only when the paper media IDs match.
    if (this.getDSS_PaperMediaID() != null
        && SettingDataUtil.isMachString(this.getDSS_PaperMediaID(), srcData.getDSS_PaperMediaID())) {
      if (!SettingDataUtil.isMachString(this.mPaperMedia.getDescriptiveName(), srcData.mPaperMedia
          .getDescriptiveName())) {
        ret = true;
        this.mPaperMedia.setDescriptiveName(srcData.mPaperMedia.getDescriptiveName());
      }
      if (!SettingDataUtil.isMachDoubleAry(this.mPaperSize, srcData.mPaperSize)) {
        ret = true;
        this.mPaperSize[0] = srcData.mPaperSize[0];
        this.mPaperSize[1] = srcData.mPaperSize[1];
      }
      if (this.mPaperGripperWidth != srcData.mPaperGripperWidth) {
        ret = true;
        this.mPaperGripperWidth = srcData.mPaperGripperWidth;
      }
      if (!SettingDataUtil.isMachString(this.mPaperDirection, srcData.mPaperDirection)) {
        ret = true;
        this.mPaperDirection = srcData.mPaperDirection;
      }
      if (this.mPaperThickness != srcData.mPaperThickness) {
        ret = true;
        this.mPaperThickness = srcData.mPaperThickness;
      }
      if (!SettingDataUtil.isMachString(this.mLayoutBasePoint, srcData.mLayoutBasePoint)) {
        ret = true;
        this.mLayoutBasePoint = srcData.mLayoutBasePoint;
      }
      if (!SettingDataUtil.isMachDoubleAry(this.mLayoutOffset, srcData.mLayoutOffset)) {
        ret = true;
        // A null layout offset here gets a two-element array before the in-place copy.
        if (this.mLayoutOffset == null)
          this.mLayoutOffset = new double[2];
        this.mLayoutOffset[0] = srcData.mLayoutOffset[0];
        this.mLayoutOffset[1] = srcData.mLayoutOffset[1];
      }
    }

    return ret;
  }

  public int getSurfaceNum() {
    return mSurfaceNum;
  }

  public void setSurfaceNum(int surfaceNum) {
    mSurfaceNum = surfaceNum;
  }

  /**
   * After this, the isModify checks return true and isChangeFoldLayoutOrigin returns false. The
   * two methods that read mBackUp directly would throw NullPointerException.
   */
  public void clearBackUp() {
    this.mBackUp = null;
  }

  /**
   * Clears mBackUp before cloning so the snapshot holds no backup of its own and snapshots don't
   * chain. Call it before editing; the change checks below compare against this copy.
   */
  public void backUp() {
    this.mBackUp = null;
    this.mBackUp = this.clone();
  }

  /**
   * Like most checks below, this treats a missing snapshot as changed and returns true. Otherwise
   * it compares mPrintStile with the snapshot's value, counting two nulls as equal.
   */
  public boolean isPrintStile() {

    if (this.mBackUp == null)
      return true;

    if (!isMachString(mPrintStile, mBackUp.getPrintStile())) {
      return true;
    }

    return false;
  }

  public boolean isFoldLayoutBleed() {

    if (this.mBackUp == null)
      return true;

    if (!isMachDoubleAry(mLayoutBleed, mBackUp.getLayoutBleed())) {
      return true;
    }

    return false;
  }

  /**
   * Compares harfUp of both thicknesses, not the raw doubles, so differences that harfUp maps to
   * the same value count as unchanged.
   */
  public boolean isPaperThickness() {

    if (this.mBackUp == null)
      return true;

    if (EQDSSUtil.harfUp(mPaperThickness) != EQDSSUtil.harfUp(mBackUp.getPaperThickness())) {
      return true;
    }

    return false;
  }

  public boolean isModifyPaperSize() {

    if (this.mBackUp == null)
      return true;

    if (!isMachDoubleAry(mPaperSize, mBackUp.getPaperSize())) {
      return true;
    }

    return false;
  }

  public boolean isModifyPaperGripper() {

    if (this.mBackUp == null)
      return true;

    if (EQDSSUtil.harfUp(mPaperGripperWidth) != EQDSSUtil.harfUp(mBackUp.getPaperGripperWidth())) {
      return true;
    }

    return false;
  }

  /**
   * Compares the paper invalid area element by element through isMachDoubleAry; clone gave the
   * snapshot its own copy of this array.
   */
  public boolean isModifyPaperInvalidArea() {

    if (this.mBackUp == null)
      return true;

    if (!isMachDoubleAry(mPaperInvalidArea, mBackUp.getPaperInvalidArea())) {
      return true;
    }

    return false;
  }

  /**
   * Compares the plate size with the snapshot's; clone gave the snapshot its own copy, so in-place
   * writes by overwrite show up here.
   */
  public boolean isModifyPlateSize() {

    if (this.mBackUp == null)
      return true;

    if (!isMachDoubleAry(mPlateSize, mBackUp.getPlateSize())) {
      return true;
    }

    return false;
  }

  public boolean isModifyPlateGripper() {

    if (this.mBackUp == null)
      return true;

    if (EQDSSUtil.harfUp(mPlateGripperWidth) != EQDSSUtil.harfUp(mBackUp.getPlateGripperWidth())) {
      return true;
    }

    return false;
  }

  /**
   * Reports only a switch between one-sided and two-sided: true when exactly one of the current
   * and snapshot styles is SIMPLEX. For example, a DUPLEX snapshot with a current WORK_AND_BACK
   * gives false, while a current SIMPLEX gives true. Each side uses whichever style field its own
   * printing method selects.
   */
  public boolean isModifySideCount() {

    if (this.mBackUp == null)
      return true;

    if (this.getCurrentPrintStyle().equals(ImpConst.PrintStyle.SIMPLEX.getName())
        && !(mBackUp.getCurrentPrintStyle().equals(ImpConst.PrintStyle.SIMPLEX.getName()))) {
      return true;
    }
    else if (!this.getCurrentPrintStyle().equals(ImpConst.PrintStyle.SIMPLEX.getName())
        && mBackUp.getCurrentPrintStyle().equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
      return true;
    }

    return false;
  }

  /**
   * Two nulls match, and one null does not. Arrays of different lengths do not match. Otherwise
   * every pair of elements must be equal after harfUp.
   */
  private boolean isMachDoubleAry(double[] src, double[] dst) {
    if (src == null && dst == null)
      return true;
    else if (src == null && dst != null)
      return false;
    else if (src != null && dst == null)
      return false;

    if (src.length != dst.length)
      return false;

    for (int ai = 0; ai < src.length; ai++) {
      if (EQDSSUtil.harfUp(src[ai]) != EQDSSUtil.harfUp(dst[ai])) {
        return false;
      }
    }

    return true;
  }

  /**
   * Null-aware string equality: two nulls match, exactly one null does not, and otherwise the
   * result of String.equals is used.
   */
  private boolean isMachString(String src, String dst) {
    if (src == null && dst == null)
      return true;
    else if (src == null && dst != null)
      return false;
    else if (src != null && dst == null)
      return false;

    if (src.equals(dst)) {
      return true;
    }

    return false;
  }

  /**
   * Horizontal creep for a page count; the private overload does the work.
   */
  public double calcInitTotalCreep(int layoutWorkPlateSize) {

    return calcInitTotalCreep(layoutWorkPlateSize, false);
  }

  public double calcVerticalInitTotalCreep(int holdPage) {

    return calcInitTotalCreep(holdPage, true);
  }

  /**
   * Computes (number / k - 1) * paper thickness with integer division, where k depends on
   * sidedness and orientation. One-sided means a SIMPLEX style or, with printing set, reverse
   * stripping. Horizontal uses k = 4 two-sided and k = 2 one-sided; vertical uses 8 and 4, and
   * returns 0 unless number exceeds 8. Example with thickness 0.1 and number 16: horizontal
   * two-sided gives (4 - 1) * 0.1 = 0.3, one-sided (8 - 1) * 0.1 = 0.7, vertical two-sided (2 - 1)
   * * 0.1 = 0.1.
   */
  private double calcInitTotalCreep(int number, boolean isVerticalLayout) {
    // A count of zero short-circuits to no creep.
    if (number == 0)
      return 0.0;
    // Works as a flag, 1 for two-sided and 0 for one-sided; it is only compared with zero, never
    // used as a divisor.
    int divideNum = 1;
    if (isPrintSet()) {
      if (this.getPrintStile().equals(ImpConst.PrintStyle.SIMPLEX.getName())
          || this.isReverseStripping()) {
        divideNum = 0;
      }
    }
    else {
      if (this.getPrintStile_NoPrint().equals(ImpConst.PrintStyle.SIMPLEX.getName())) {
        divideNum = 0;
      }
    }
    double totalC = 0.0;
    if (isVerticalLayout == false) {
      if (divideNum != 0) {
        // Integer division drops remainders: a number of 18 gives 18 / 4 = 4, so (4 - 1) *
        // thickness.
        totalC = ((number / 4) - 1) * this.getPaperThickness();
      }
      else {
        totalC = ((number / 2) - 1) * this.getPaperThickness();
      }
    }
    else {
      if (number > 8) {
        if (divideNum != 0) {
          totalC = ((number / 8) - 1) * this.getPaperThickness();
        }
        else {
          totalC = ((number / 4) - 1) * this.getPaperThickness();
        }
      }
    }
    return totalC;
  }

  /**
   * Unlike the other checks, a missing snapshot gives false here. Returns true when the layout
   * base point or its type differs from the snapshot. It also returns true when the snapshot's
   * printing method equals the NO_DEVICE name and the current method differs from it.
   */
  public boolean isChangeFoldLayoutOrigin() {

    if (this.mBackUp == null)
      return false;

    if (!isMachString(mLayoutBasePoint, mBackUp.getLayoutBasePoint())) {
      return true;
    }

    if (!isMachString(mLayoutBasePointType, mBackUp.getLayoutBasePointType())) {
      return true;
    }

    if (PressConst.PrintingMethod.NO_DEVICE.getName().equals(mBackUp.getPrintingMethod())) {
      if (!isMachString(mPrintingMethod, mBackUp.getPrintingMethod())) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns the per-axis difference, current minus snapshot: a current {10, 5} and a snapshot {4,
   * 5} give {6, 0}. Returns zeros when either offset is null. It reads mBackUp without a null
   * check, so backUp must have been called.
   */
  public double[] getChangeFoldLayoutOriginOffset() {

    if (mLayoutOffset != null && mBackUp.getLayoutOffset() != null) {
      return new double[] { this.mLayoutOffset[0] - this.mBackUp.getLayoutOffset()[0],
          this.mLayoutOffset[1] - this.mBackUp.getLayoutOffset()[1] };
    }
    return new double[] { 0.0, 0.0 };
  }

  /**
   * Compares the reverse-stripping flag with the snapshot's. mBackUp is dereferenced directly, so
   * a snapshot from backUp is required.
   */
  public boolean isChangeReverseStripping() {

    if (this.mIsReverseStripping != this.mBackUp.isReverseStripping()) {
      return true;
    }
    else {
      return false;
    }

  }

  /**
   * Builds one CutLine per parameter in list order, skipping the nulls that calcCutLine returns.
   * An empty input, or printing not set, gives an empty list.
   */
  public List<CutLine> calcCutLineList(List<CutLineParams> lineParamsList, boolean isPaperExhaust) {

    List<CutLine> cuttedList = new ArrayList<CutLine>();
    for (int ci = 0; ci < lineParamsList.size(); ci++) {
      CutLine cutLine = calcCutLine(lineParamsList.get(ci), isPaperExhaust);
      if (cutLine != null) {
        cuttedList.add(cutLine);
      }
    }
    return cuttedList;
  }

  /**
   * Returns null when printing is not set, or when paper is not exhausted and reverse stripping is
   * on. Exhausting paper copies the start and end points unchanged for direction IDs 1 and 2;
   * otherwise the points are mirrored according to the current print style. Other direction IDs,
   * and styles other than WORK_AND_BACK and PERFECTING, yield a CutLine with its ID and width but
   * without setting its points.
   */
  public CutLine calcCutLine(CutLineParams style, boolean isExhaustPaper) {

    CutLine c = null;

    if (!isPrintSet())
      return c;

    if (isExhaustPaper) {

      c = new CutLine();
      c.setAttID("" + style.getDirection().getID());
      c.setAttLineWidth(style.getCutWidth());

      switch (style.getDirection().getID()) {

        case 1: {

          // Fresh point objects hold copies of the coordinates, so later edits to the parameter's
          // points don't reach the CutLine.
          Point2D.Double p2d = new Point2D.Double();
          p2d.x = style.getStartPosition().x;
          p2d.y = style.getStartPosition().y;
          c.setAttStartPt(p2d);

          p2d = new Point2D.Double();
          p2d.x = style.getWorkingPath().x;
          p2d.y = style.getWorkingPath().y;
          c.setAttEndPt(p2d);
          break;
        }

        case 2: {

          Point2D.Double p2d = new Point2D.Double();
          p2d.x = style.getStartPosition().x;
          p2d.y = style.getStartPosition().y;
          c.setAttStartPt(p2d);

          p2d = new Point2D.Double();
          p2d.x = style.getWorkingPath().x;
          p2d.y = style.getWorkingPath().y;
          c.setAttEndPt(p2d);
          break;
        }

        default:
          break;
      }

    }
    else {

      if (!isReverseStripping()) {
        c = new CutLine();
        c.setAttID("" + style.getDirection().getID());
        c.setAttLineWidth(style.getCutWidth());

        // WORK_AND_BACK mirrors x across the paper width: with a width of 1000, a start x of 200
        // becomes 800 and y is unchanged.
        if (this.getCurrentPrintStyle().equals(ImpConst.PrintStyle.WORK_AND_BACK.getName())) {
          Point2D.Double p2d = new Point2D.Double();
          p2d.x = this.mPaperSize[0] - style.getStartPosition().x;
          p2d.y = style.getStartPosition().y;
          c.setAttStartPt(p2d);

          p2d = new Point2D.Double();
          p2d.x = this.mPaperSize[0] - style.getWorkingPath().x;
          p2d.y = style.getWorkingPath().y;
          c.setAttEndPt(p2d);

        }
        else if (this.getCurrentPrintStyle().equals(ImpConst.PrintStyle.PERFECTING.getName())) {
          // PERFECTING mirrors y across the paper height instead: with a height of 700, a y of 100
          // becomes 600 and x is unchanged.
          Point2D.Double p2d = new Point2D.Double();
          p2d.x = style.getStartPosition().x;
          p2d.y = this.mPaperSize[1] - style.getStartPosition().y;
          c.setAttStartPt(p2d);

          p2d = new Point2D.Double();
          p2d.x = style.getWorkingPath().x;
          p2d.y = this.mPaperSize[1] - style.getWorkingPath().y;
          c.setAttEndPt(p2d);
        }

      }
    }
    return c;

  }

}
