package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.DocumentNotifyType;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IPartsDocument;

/**
 * 部品文書の変更通知を受信する
 * 
 */
public interface IPartsDocumentListener extends DocumentNotifyType {

	/**
	 * 文書の変更通知
	 * 
	 * @param documents
	 *            部品文書
	 * @param notifyType
	 *            文書の変更種類 {@link DocumentNotifyType#NONE_NOTIFY_TYPE},
	 *            {@link DocumentNotifyType#CHANGE_NOTIFY_TYPE},
	 *            {@link DocumentNotifyType#SELECT_NOTIFY_TYPE}
	 */
	void notify(IPartsDocument[] documents, int notifyType);
}
