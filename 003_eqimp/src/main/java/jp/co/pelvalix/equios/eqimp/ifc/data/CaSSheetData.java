package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <p>クラス名　：c@S折り１枚の情報
 *
 */
public class CaSSheetData {
	/**
	 * 枚番号
	 */
	private int mSheetNo = 0;
	/**
	 * 折り情報
	 */
	private List<CaSFoldData> mFoldDataList = new ArrayList<CaSFoldData>();
	/**
	 * <p>
	 *  
	 * @return mSheetNo
	 */
	public int getSheetNo() {
		return mSheetNo;
	}
	/**
	 * <p>
	 *  
	 * @param mSheetNo セットする mSheetNo
	 */
	public void setSheetNo(int mSheetNo) {
		this.mSheetNo = mSheetNo;
	}
	/**
	 * 折り情報の件数を返す
	 */
	public int getFoldNum(){
		// The count of fold entries added so far, not a fold number.
		return mFoldDataList.size();
	}
	/**
	 * <p>
	 *
	 * @return mFoldDataList
	 */
	public List<CaSFoldData> getFoldDataList() {
		// Returns the live list; changes made by the caller affect this sheet directly.
		return mFoldDataList;
	}

	public void addFoldData(CaSFoldData foldData){
		mFoldDataList.add(foldData);
	}
}
