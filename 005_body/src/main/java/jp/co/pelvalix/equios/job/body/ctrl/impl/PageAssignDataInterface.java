package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.eqimp.EQImpPageDataService;

/**
 * ページ割付処理用情報 インターフェース
 * 
 *
 */
public interface PageAssignDataInterface {

	/**
	 * EQImpPageDataServiceの取得
	 * @param sectionName_p セクション名
	 *
	 */
	public EQImpPageDataService getEQImpPageDataService(String sectionName_p);

	/**
	 * セクション結合失敗後のメッセージ表示
	 * @param sectionName_p セクション名
	 *
	 */
	public boolean showCombineSectionSkipMsg(String sectionName_p);

	/*
	 * 互いの入力が同じ
	 *
	 */
	public boolean IsSameOperation();
}
