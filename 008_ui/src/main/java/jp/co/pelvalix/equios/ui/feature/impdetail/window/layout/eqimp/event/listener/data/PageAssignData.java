/*
 * Page event data for a page assignment. It holds a target page number, a page order and an
 * AssignCondition with the detailed settings, each set and read through plain accessors.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data;

import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;

/**
 * ページ割り当て設定値
 */
public class PageAssignData extends PageEventData {
	/*****************************************************************************************************
	 *  メンバ変数
	 ****************************************************************************************************/
	/** 対象とするページの番号 */
	private int mTargetPageNo = 0;

	/** ページの順番*/
	private int mPageOrder = 0;

	/** 詳細な設定値 */
	private AssignCondition mAssignCondition = null;

	/*****************************************************************************************************
	 *  アクセサ郡
	 ****************************************************************************************************/
	/**
	 * @return mTargetPageNo
	 */
	public int getMTargetPageNo() {
		// Both the target page number and the page order are 0 until their setters are called.
		return mTargetPageNo;
	}

	/**
	 * @param targetPageNo セットする mTargetPageNo
	 */
	public void setMTargetPageNo(int targetPageNo) {
		this.mTargetPageNo = targetPageNo;
	}

	/**
	 * @return mAssignCondition
	 */
	public AssignCondition getMAssignCondition() {
		// Null until setMAssignCondition is called, so readers must handle a missing condition.
		return mAssignCondition;
	}

	/**
	 * @param assignCondition セットする mAssignCondition
	 */
	public void setMAssignCondition(AssignCondition assignCondition) {
		// Stores the reference as given, so the condition object is shared with the caller.
		this.mAssignCondition = assignCondition;
	}

	/**
	 * @param pageOrder セットする mPageOrder
	 */
	public void setMPageOrder(int pageOrder) {
		this.mPageOrder = pageOrder;
	}

	/**
	 * @return mPageOrder
	 */
	public int getMPageOrder() {
		return mPageOrder;
	}
}
