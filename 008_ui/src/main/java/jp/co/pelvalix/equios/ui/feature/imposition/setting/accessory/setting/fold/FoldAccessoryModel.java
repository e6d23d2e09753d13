/*
 * Carries the folds picked in a multiple selection for fold accessory settings, on top of the
 * common SettingModel data. The setter stores the caller's list itself, so later changes to that
 * list are seen through the getter.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.setting.fold;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;

/**
 * 折付属物設定のモデルクラス
 * 
 */
public class FoldAccessoryModel extends SettingModel {

  // 複数選択折セット
  private java.util.List<IFWObject> mSelectFolds;

  /**
   * @return mSelectFolds
   */
  public List<IFWObject> getMSelectFolds() {
    return mSelectFolds;
  }

  /**
   * @param selectFolds セットする mSelectFolds
   */
  public void setMSelectFolds(List<IFWObject> selectFolds) {
    mSelectFolds = selectFolds;
  }
}
