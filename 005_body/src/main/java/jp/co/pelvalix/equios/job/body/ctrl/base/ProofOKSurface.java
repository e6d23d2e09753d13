package jp.co.pelvalix.equios.job.body.ctrl.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 校正OK処理 サーフェス単位情報
 */
public class ProofOKSurface {
	/** ワークフロー部品ID */
	private String mWorkFlowPartID;
	/** サーフェスID */
	private String mSurfaceID;
	/** ページ序数 */
	private List<Integer> mPageOrderNumberList;

	/**
	 * コンストラクタ
	 * @param workFlowPartID ワークフロー部品ID
	 * @param surfaceID サーフェスID
	 */
	public ProofOKSurface(String workFlowPartID, String surfaceID) {
		mWorkFlowPartID = workFlowPartID;
		mSurfaceID = surfaceID;
		mPageOrderNumberList = new ArrayList<Integer>();
	}
	/**
	 * ページオーダー番号
	 * @param pageOrderNumber ページオーダー番号
	 */
	public void addPageOrderNumber(Integer pageOrderNumber) {
		// Duplicates are kept. A null entry would make the sort in getPageOrderArray throw
		// NullPointerException.
		mPageOrderNumberList.add(pageOrderNumber);
	}
	/**
	 * @return ワークフロー部品ID
	 */
	public String getWorkFlowPartID() {
		return mWorkFlowPartID;
	}
	/**
	 * @return サーフェスID
	 */
	public String getSurfaceID() {
		return mSurfaceID;
	}
	/**
	 * @return ページオーダー番号配列
	 */
	public Integer[] getPageOrderArray() {
		Integer[] pageOrderNumbers = mPageOrderNumberList.toArray(new Integer[0]);
		// Only the array copy is sorted; the stored list keeps its insertion order.
		Arrays.sort(pageOrderNumbers);
		return pageOrderNumbers;
	}
}
