package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;

/**
 * 部品オブジェクトの変更通知を受信する
 *
 */
public interface IPartsObjectRecipient {

	/**
	 * 部品オブジェクト提供元の設定
	 *
	 * @param provider 部品オブジェクト提供元
	 */
	void setPartsObjectProvider(IPartsObjectProvider provider);

	/**
	 * 部品オブジェクトの設定
	 *
	 * @param objects 部品オブジェクト
	 */
	void setPartsObjects(IFWObject[] objects);
}
