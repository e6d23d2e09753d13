package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;

/**
 * レイアウト文書の変更通知を受信する
 * 
 */
public interface ILayoutDocumentRecipient extends ILayoutDocumentCtrler {

	/**
	 * レイアウト文書提供元の設定
	 * 
	 * @param provider
	 *            レイアウト文書提供元
	 */
	void setLayoutDocumentProvider(ILayoutDocumentProvider provider);

	/**
	 * レイアウト文書の設定
	 * 
	 * @param document
	 *            レイアウト文書
	 */
	void setLayoutDocument(ILayoutDocument document);
}
