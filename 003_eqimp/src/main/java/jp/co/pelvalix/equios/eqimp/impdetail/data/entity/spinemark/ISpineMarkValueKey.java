package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;

/**
 * スパイン設定・折機マークTypeに対応する、Key項目取得インターフェース
 * 
 *
 */
public interface ISpineMarkValueKey extends IFWObjectValueKey {

}
