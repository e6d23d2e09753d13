package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;

/**
 * 禁止活字エリアのキーインターフェース<br>
 */
public interface ILayoutProhibitedAreaValueKey extends IFWObjectValueKey{
}
