package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.DocumentNotifyType;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;

/**
 * レイアウト文書の変更通知を受信する
 * 
 */
public interface ILayoutDocumentListener extends DocumentNotifyType {

	/**
	 * 文書の変更通知
	 * 
	 * @param documents
	 *            文書
	 * @param notifyType
	 *            文書の変更種類 {@link DocumentNotifyType#NONE_NOTIFY_TYPE},
	 *            {@link DocumentNotifyType#CHANGE_NOTIFY_TYPE},
	 *            {@link DocumentNotifyType#SELECT_NOTIFY_TYPE}
	 */
	void notify(ILayoutDocument[] documents, int notifyType);
}
