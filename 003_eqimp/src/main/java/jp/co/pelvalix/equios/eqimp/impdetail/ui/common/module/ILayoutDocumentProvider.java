package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;

/**
 * レイアウト文書の変更通知を送信する
 * 
 */
public interface ILayoutDocumentProvider extends ILayoutDocumentCtrler, ILayoutDocumentEditor {
	/**
	 * 全てのレイアウト文書を取得
	 * 
	 * @return レイアウト文書
	 */
	ILayoutDocument[] getLayoutDocuments();

	/**
	 * カレント選択中のレイアウトドキュメント
	 * 
	 * @return カレント選択中のレイアウトドキュメント
	 */
	ILayoutDocument getCurrentLayoutDocument();

	/**
	 * 表面のレイアウトを選択
	 */
	void focusFrontSurface();

	/**
	 * 裏面のレイアウトを選択
	 */
	void focusBackSurface();
}
