/*
 * Base holder for an edit target: it keeps one IFWObject reference that is null until set, and the
 * cell and page parameter classes extend it with their own fields.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.edit;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;

public class EditTargetObjectParams {

  /**
   * オブジェクト
   */
  IFWObject mSelectObject = null;

  /**
   * @return mSelectObject
   */
  public IFWObject getMSelectObject() {
    return mSelectObject;
  }

  /**
   * @param selectObject セットする mSelectObject
   */
  public void setMSelectObject(IFWObject selectObject) {
    this.mSelectObject = selectObject;
  }

}
