package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foldlayoutarea;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObjectValueKey;

/**
 * FOLDLayoutAreaの属性キーインタフェース
 */
public interface IFoldLayoutAreaValueKey extends IFWObjectValueKey {

	/** 配置可_キー */
	public static final String VAL_ISENABLE = "Val.IsEnable";
}
