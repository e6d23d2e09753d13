/*
 * Plain holder for one selected IFWObject, two side flags and a selected page number. It is passed
 * to IObjectSelectEventListener through ObjectSelectEventListenerManager. Unlike the page event
 * data classes, it does not extend PageEventData.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;

/**
 * The fields have package access, so other classes in this package can read and write them without
 * going through the accessors.
 */
public class SelectObjectData {

	/*****************************************************************************************************
	 *  メンバ変数
	 ****************************************************************************************************/

	/** 選択したオブジェクト */
	IFWObject mSelectObject = null;
	/** 表面か裏面か */
	boolean mIsFront = true;
	/** 折り部テンプレートか表面か裏面か */
	boolean mIsFoldFront = true;
	/** 選択ページ */
	int mSelectPageNo = 0;

	/*****************************************************************************************************
	 *  アクセサ郡
	 ****************************************************************************************************/
	/**
	 * @return mSelectObject
	 */
	public IFWObject getMSelectObject() {
		// Null until setMSelectObject is called.
		return mSelectObject;
	}

	/**
	 * @param selectObject セットする mSelectObject
	 */
	public void setMSelectObject(IFWObject selectObject) {
		this.mSelectObject = selectObject;
	}

	/**
	 * @return mIsFront
	 */
	public boolean isMIsFront() {
		// Both side flags start as true and the page number starts at 0, so an object built
		// without setters reports page 0 with both flags true.
		return mIsFront;
	}

	/**
	 * @param isFront セットする mIsFront
	 */
	public void setMIsFront(boolean isFront) {
		this.mIsFront = isFront;
	}

	/**
	 * @return mIsFoldFront
	 */
	public boolean isMIsFoldFront() {
		return mIsFoldFront;
	}

	/**
	 * @param isFoldFront セットする mIsFoldFront
	 */
	public void setMIsFoldFront(boolean isFoldFront) {
		this.mIsFoldFront = isFoldFront;
	}

	/**
	 * @return mSelectPageNo
	 */
	public int getMSelectPageNo() {
		return mSelectPageNo;
	}

	/**
	 * @param selectPageNo セットする mSelectPageNo
	 */
	public void setMSelectPageNo(int selectPageNo) {
		this.mSelectPageNo = selectPageNo;
	}
}
