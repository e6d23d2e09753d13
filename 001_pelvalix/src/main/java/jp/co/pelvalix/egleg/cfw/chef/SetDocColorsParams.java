/*
 * Immutable holder of the arguments for setting the document colours of one RunList: process job
 * ID, RunList ID, page order string and a raw colour list.
 */
package jp.co.pelvalix.egleg.cfw.chef;

import java.util.List;

/**
 * プロセスジョブのドキュメント(RunList)の原版色の設定。
 */
public class SetDocColorsParams {

	private final String mProcJobID;
	private final String mRunListID;
	private final String mOrder;
	private final List mColorList;

	/**
	 * @param procJobID プロセスジョブID
	 * @param runListID RunListのID
	 * @param order ページの順番
	 * @param colorList 原版色の一覧
	 */
	public SetDocColorsParams(String procJobID, String runListID, String order, List colorList) {
		mProcJobID = procJobID;
		mRunListID = runListID;
		mOrder = order;
		// Only the reference is stored, so later changes the caller makes to the list show through
		// getColorList; its element type is unchecked.
		mColorList = colorList;
	}

	public String getProcJobID() {
		return mProcJobID;
	}

	public String getRunListID() {
		return mRunListID;
	}

	public String getOrder() {
		return mOrder;
	}

	public List getColorList() {
		return mColorList;
	}
}
