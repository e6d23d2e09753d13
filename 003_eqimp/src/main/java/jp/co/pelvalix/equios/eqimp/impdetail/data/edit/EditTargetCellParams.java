/*
 * Holds the edit target for a cell, adding to the selected object inherited from
 * EditTargetObjectParams a front/back flag that starts as true and a DS_CellParams reference that
 * stays null until setCellParams is called.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.edit;

import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_CellParams;

/**
 * セル関連の編集対象パラメータを保持するためのクラス
 */
public class EditTargetCellParams  extends EditTargetObjectParams {

  /**
   * 表裏フラグ
   */
  boolean mIsFoldFront = true;

  /**
   * セルパラメータ
   */
  DS_CellParams mCellParams;

  /**
   * @return mIsFoldFront
   */
  public boolean isFoldFront() {
    return mIsFoldFront;
  }

  /**
   * @param isFoldFront セットする mIsFoldFront
   */
  public void setIsFoldFront(boolean isFoldFront) {
    this.mIsFoldFront = isFoldFront;
  }

  /**
   * @return mCellParams
   */
  public DS_CellParams getCellParams() {
    return mCellParams;
  }

  /**
   * @param cellParams セットする mCellParams
   */
  public void setCellParams(DS_CellParams cellParams) {
    this.mCellParams = cellParams;
  }
}
