package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <p>クラス名　：c@S折り単位の情報
 *
 */
public class CaSFoldData {
	/**
	 * 折りステーション番号（１オース）
	 */
	private int mLogicalStackOrd = 0;
	/**
	 * カット単位のノンブル
	 */
	private int mNombleNum = 0;

	/**
	 * ページ単位の情報
	 */
	private List<CaSPageData> mPageDataList = new ArrayList<CaSPageData>();
	/**
	 * <p>
	 *  
	 * 							@return mLogicalStackOrd
	 */
	public int getLogicalStackOrd() {
		return mLogicalStackOrd;
	}
	/**
	 * <p>
	 *  
	 * @param mLogicalStackOrd セットする mLogicalStackOrd
	 */
	public void setLogicalStackOrd(int mLogicalStackOrd) {
		this.mLogicalStackOrd = mLogicalStackOrd;
	}
	/**
	 * <p>
	 *  
	 * @return mNombleNum
	 */
	public int getNombleNum() {
		return mNombleNum;
	}
	/**
	 * <p>
	 *  
	 * @param mNombleNum セットする mNombleNum
	 */
	public void setNombleNum(int mNombleNum) {
		this.mNombleNum = mNombleNum;
	}
	/**
	 * ページ情報の件数を返す
	 */
	public int getPageNum(){
		// This is the count of entries in the page list, not a page number stored on the fold;
		// duplicates and nulls each count.
		return mPageDataList.size();
	}
	/**
	 * <p>
	 *  
	 * 							@return mPageDataList
	 */
	public List<CaSPageData> getPageDataList() {
		// Returns the live list, so changes made by the caller go straight into this fold.
		return mPageDataList;
	}

	public void addPageData(CaSPageData pageData){
		mPageDataList.add(pageData);
	}
}
