package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ITransaction;

/**
 * プロパティの変更通知を受信する
 * 
 */
public interface IPropertyRecipient {

	/**
	 * プロパティ提供元の設定
	 * 
	 * @param provider
	 *            プロパティ提供元
	 * @param transaction
     *            トランザクション管理用トランザクションデータEntity
	 */
	void setPropertyProvider(IPropertyProvider provider, ITransaction transaction);
}
