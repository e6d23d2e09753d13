package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;

/**
 * レイアウト文書に オブジェクトを挿入する。
 */
public interface ILayoutDocumentEditor {

	/**
	 * レイアウト文書にオブジェクトを挿入する。
	 *
	 * @param insertObject
	 *            挿入オブジェクト
	 */
	void insertFWObject(IFWObject insertObject);

	/**
	 * 指定のオブジェクトをレイアウト文書に挿入可能か判定する。
	 *
	 * @param insertObject
	 *            挿入対象オブジェクト
	 * @return 挿入可能であるならば、true。
	 */
	boolean canInsert(IFWObject insertObject);
}
