/*
 * Declares the accessor pairs for edit-target page parameters that EditTargetPageParams
 * implements, so callers can read and write page position data without depending on that class.
 * The object direction type comes from the enum nested in EditTargetPageParams.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.edit;

import java.awt.geom.Point2D;

public interface IEditTargetPageParams {

  public boolean isMIsFoldFront();
  public void setMIsFoldFront(boolean mIsFoldFront);

  public int getSheetNo();
  public void setSheetNo(int mSheetNo);

  public int getFoldNo();
  public void setFoldNo(int mFoldNo);

  public int[] getSelectCellIndex();
  public void setSelectCellIndex(int[] mSelectCellIndex);
  public int getMSelectPageNo();
  public void setMSelectPageNo(int mSelectPageNo);

  public int getmSheetSettingNo();
  public void setmSheetSettingNo(int mSheetSettingNo);

  public int getSelectJobPageNo();
  public void setSelectJobPageNo(int mJobSheetNo);

  public EditTargetPageParams.ObjectDirection getSelectObjDirection();
  public void setSelectObjDirection(EditTargetPageParams.ObjectDirection mSelectObjDirection);

  public boolean isMIsFront();
  public void setMIsFront(boolean mIsFront);

  public Point2D.Double[] getSelectObjMinMax();
  public void setSelectObjMinMax(Point2D.Double[] mSelectObjMinMax);
  /**
   * Only a getter is declared for the page size; setting it requires the EditTargetPageParams
   * type.
   */
  public double[] getPageSize();
}
