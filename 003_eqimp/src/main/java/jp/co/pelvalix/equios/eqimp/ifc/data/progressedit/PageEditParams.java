/*
 * Carries the single page-parameter object that a page-assignment edit works on. It only stores
 * and returns the reference, with no copying or checking.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.progressedit;

import jp.co.pelvalix.equios.eqimp.impdetail.data.edit.IEditTargetPageParams;

/**
 * ページ割り付け編集パラメータ情報を保持するためのクラス.
 * 編集処理では、本クラスの情報を基に処理を行う.
 */
public class PageEditParams {

	/** ページパラメータ情報 */
	private IEditTargetPageParams mEditTargetPageParams = null;
	/**
	 * 編集対象ページ情報を取得する.
	 * @return ページパラメータ
	 */
	public IEditTargetPageParams getEditTargetPageParams() { return mEditTargetPageParams; }
	/**
	 * 編集対象ページ情報を設定する.
	 * @param editTargetPageParams ページパラメータ
	 */
	public void setEditTargetPageParams(IEditTargetPageParams editTargetPageParams) {
		mEditTargetPageParams = editTargetPageParams;
	}
}
