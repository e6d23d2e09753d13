/*
 * Carries where an edit target sits on a page: sheet, fold and sheet-setting numbers, selected
 * cell indexes, page and job page numbers, object direction, two front/back flags, the object's
 * min/max points and the page size. Values pass in and out through plain accessors with no checks.
 * Arrays are stored and returned by reference, so callers share them. The nested ObjectDirection
 * enum maps each of four directions to a numeric ID and a name, and can be looked up by either.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.edit;

import java.awt.geom.Point2D;

/**
 * 編集対象ページの座標情報を保持するためのクラス
 */
public class EditTargetPageParams extends EditTargetObjectParams
implements IEditTargetPageParams {

  /**
   * 表裏フラグ
   */
  boolean mIsFoldFront = true;

  /**
   * シート配置上のセル番号
   */
  int mSheetNo = 0;

  /**
   * 折り番号
   */
  int mFoldNo = 0;

  /**
   * シート設定番号
   */
  int mSheetSettingNo = 0;

  /**
   * セルインデックス
   * 表1面,　裏1面,　表2面, 裏2面,　
   */
  int[] mSelectCellIndex;

  /**
   * ページ上の配置位置
   */
  int mSelectPageNo = 0;
  
  /**
   * ジョブページ番号
   */
  int mSelectJobPageNo = 0;

  /**
   * ページ上のオブジェクトの方向
   */
  ObjectDirection mSelectObjDirection = ObjectDirection.Up;

  /**
   * ページ表裏
   */
  boolean mIsFront = true;
  
  /**
   * ページ上のオブジェクトの最大最小座標
   */
  Point2D.Double[] mSelectObjMinMax = null;

  /**
   * ページサイズ
   */
  double[] mPageSize = null;
  
  /**
   * Returns the fold-level front/back flag, which is a separate field from the page-level flag
   * read by isMIsFront; both default to true.
   */
  public boolean isMIsFoldFront() {
    return mIsFoldFront;
  }

  public void setMIsFoldFront(boolean mIsFoldFront) {
    this.mIsFoldFront = mIsFoldFront;
  }

  public int getSheetNo() {
    return mSheetNo;
  }

  public void setSheetNo(int mSheetNo) {
    this.mSheetNo = mSheetNo;
  }

  public int getFoldNo() {
    return mFoldNo;
  }

  public void setFoldNo(int mFoldNo) {
    this.mFoldNo = mFoldNo;
  }

  public int[] getSelectCellIndex() {
    return mSelectCellIndex;
  }

  /**
   * Keeps the caller's array itself, so later changes to that array show through
   * getSelectCellIndex.
   */
  public void setSelectCellIndex(int[] mSelectCellIndex) {
    this.mSelectCellIndex = mSelectCellIndex;
  }

  public int getMSelectPageNo() {
    return mSelectPageNo;
  }

  public void setMSelectPageNo(int mSelectPageNo) {
    this.mSelectPageNo = mSelectPageNo;
  }
  
  public int getmSheetSettingNo() {
    return mSheetSettingNo;
  }

  public void setmSheetSettingNo(int mSheetSettingNo) {
    this.mSheetSettingNo = mSheetSettingNo;
  }

  public int getSelectJobPageNo() {
    return mSelectJobPageNo;
  }

  /**
   * The argument is stored as the selected job page number, whatever its parameter name says.
   */
  public void setSelectJobPageNo(int mJobSheetNo) {
    this.mSelectJobPageNo = mJobSheetNo;
  }
  
  public ObjectDirection getSelectObjDirection() {
    return mSelectObjDirection;
  }

  public void setSelectObjDirection(ObjectDirection mSelectObjDirection) {
    this.mSelectObjDirection = mSelectObjDirection;
  }

  public boolean isMIsFront() {
    return mIsFront;
  }

  public void setMIsFront(boolean mIsFront) {
    this.mIsFront = mIsFront;
  }

  public Point2D.Double[] getSelectObjMinMax() {
    return mSelectObjMinMax;
  }

  public void setSelectObjMinMax(Point2D.Double[] mSelectObjMinMax) {
    this.mSelectObjMinMax = mSelectObjMinMax;
  }

  public void setPageSize(double[] mPageSize) {
    this.mPageSize = mPageSize;
  }

  public double[] getPageSize() {
    return mPageSize;
  }

  /**
   * IDs run from 0 to 3 in declaration order (Up, Down, Left, Right), and each name equals the
   * constant's own name.
   */
  public static enum ObjectDirection {
    Up(0,"Up"), Down(1,"Down"), Left(2,"Left"), Right(3,"Right");
    private int id = -1;
    private String name = null;

    ObjectDirection(int id, String name) {
      this.id = id;
      this.name = name;
    }

    public int getID() {
      return id;
    }

    public String getName() {
      return name;
    }

    /**
     * Runs a linear, case-sensitive search on the stored name and returns null when nothing
     * matches, including for a null name; so get("up") gives null while get("Up") gives Up.
     */
    public static ObjectDirection get(String name) {
      for( ObjectDirection pn : ObjectDirection.values() ) {
        if( pn.getName().equals(name) ) {
          return pn;
        }
      }
      return null;
    }

    /**
     * Returns null for any ID outside 0 to 3, for example get(4).
     */
    public static ObjectDirection get(int id) {
      for( ObjectDirection pn : ObjectDirection.values() ) {
        if( pn.getID() == id ) {
          return pn;
        }
      }
      return null;
    }
  }
}
