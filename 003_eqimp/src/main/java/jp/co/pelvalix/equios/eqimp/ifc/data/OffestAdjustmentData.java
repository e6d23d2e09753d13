/*
 * Holds a growing list of order numbers plus one integer status, both filled through setters and
 * read back as stored.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.util.ArrayList;
import java.util.List;

/**
 * オフセット調整データクラス
 *
 */
public class OffestAdjustmentData {

	/** オーダー番号リスト */
	private List<Integer> mOrderNumberList = new ArrayList<Integer>();

	/** 状態 */
	private int mStatus = 0;

	/**
	 * Each call appends rather than replaces, so passing the same number twice stores it twice.
	 */
	public void setOrderNumber(int orderNumber) {
		mOrderNumberList.add(new Integer(orderNumber));
	}

	public void setStatus(int status) {
		mStatus = status;
	}

	/**
	 * Returns the internal list itself, so callers that add to or clear it change this object's
	 * contents.
	 */
	public List<Integer> getOrderNumberList() {
		return mOrderNumberList;
	}

	public int getStatus() {
		return mStatus;
	}
}
