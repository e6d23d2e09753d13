package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;

/**
 * 部品オブジェクトを提供する
 *
 */
public interface IPartsObjectProvider {

	/**
	 * カレント選択中の部品オブジェクト
	 *
	 * @return カレント選択中の部品オブジェクト
	 */
	IFWObject[] getCurrentPartsObjects();
}
