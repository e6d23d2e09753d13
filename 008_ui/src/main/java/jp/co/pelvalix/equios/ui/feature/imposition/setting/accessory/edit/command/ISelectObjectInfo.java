package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.command;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;

/**
 * 選択中オブジェクトの情報を表すインターフェース
 *
 */
public interface ISelectObjectInfo {
    /**
     * 同じオブジェクトであるかどうかを返す.
     *
     * @param object 比較対象のオブジェクト
     * @return true:同じ、false:異なる
     */
    boolean sameObject(FWObject object);
}
