package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.accessory;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;

/**
 * Accessoryの属性項目名
 */
public interface IAccessoryValueKey extends IFWObjectValueKey {
}
