package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;

/**
 * レイアウトオブジェクト変更通知を受信する
 *
 */
public interface ILayoutObjectRecipient {

	/**
	 * レイアウトオブジェクト提供元の設定
	 *
	 * @param provider レイアウトオブジェクト提供元
	 */
	void setLayoutObjectProvider(ILayoutObjectProvider provider);

	/**
	 * レイアウトオブジェクトの設定
	 *
	 * @param objects レイアウトオブジェクト
	 */
	void setLayoutObjects(IFWObject[] objects);
}
