/*
 * Page selection event data. It keeps the full list of selected pages plus two derived lists,
 * newly added pages and released pages, which it works out by comparing a current selection with a
 * new one. It also carries a key type code and a sheet index.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.event.listener.data;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.data.selector.SelectPageInfo;

/**
* ページ選択時のデータをセットします。
*/
public class SelectPageData extends PageEventData{
	/*****************************************************************************************************
	 *  メンバ変数
	 ****************************************************************************************************/
	/** 選択されたページ */
	private List<SelectPageInfo> mSelectPageList = new ArrayList<SelectPageInfo>();

	/** 追加選択されたページ */
	private List<SelectPageInfo> mAddSelectPageList = new ArrayList<SelectPageInfo>();

	/** 選択解除されたページ */
	private List<SelectPageInfo> mReleasePageList = new ArrayList<SelectPageInfo>();

	/** キーの種別 何も指定しなければ0 */
	private int mKeyType = 0;

	/** 選択された部数index */
	private long mSheetIndex = 0;

	/*****************************************************************************************************
	 *  アクセサ郡
	 ****************************************************************************************************/
	/**
	 * @param keyType セットする keyType
	 */
	public void setKeyType(int keyType) {
		this.mKeyType = keyType;
	}

	/**
	 * @return keyType
	 */
	public int getKeyType() {
		return mKeyType;
	}

	/**
	 * 選択されたページのリストをクリアします。
	 */
	public void clearSelectPageList() {
		// Clears only the full selection list. The added and released lists keep their contents.
		mSelectPageList.clear();
	}
	/**
	 * @return mSelectPageList
	 */
	public List<SelectPageInfo> getSelectPageList() {
		return mSelectPageList;
	}

	/**
	 * @param selectPageList セットする selectPageList
	 */
	public void setSelectPageList(List<SelectPageInfo> selectPageList) {
		// This one-argument form replaces the list reference as given and does not touch the added
		// or released lists.
		this.mSelectPageList = selectPageList;
	}

	/**
	 * @return mAddSelectPageList
	 */
	public List<SelectPageInfo> getAddSelectPageList() {
		// Returns the live list, so callers see and can change the stored entries. The same
		// applies to the released list.
		return mAddSelectPageList;
	}

	/**
	 * @return mReleasePageList
	 */
	public List<SelectPageInfo> getReleasePageList() {
		return mReleasePageList;
	}

	/**
	 * @param currentSelectPageList セットする現在選択されたページ
	 * @param selectPageList セットする新しく選択されたページ
	 */
	public void setSelectPageList(List<SelectPageInfo> currentSelectPageList , List<SelectPageInfo> selectPageList) {

		//追加リストを作成
		for(SelectPageInfo newSelectPageInfo :selectPageList){
			// A new page is added to the added list only when no current page equals it. Example:
			// current [A, B] and new [B, C] give added [C] and released [A]; B is in both, so it
			// goes into neither. A page that appears twice in the new list and not in the current
			// one is added twice.
			boolean isChech =true;
			for(SelectPageInfo selectPageInfo : currentSelectPageList){
				if(selectPageInfo.equals(newSelectPageInfo)){
					isChech = false;
					break;
				}
			}
			if(isChech){
				mAddSelectPageList.add(newSelectPageInfo);
			}
		}

		//解除リストを作成
		for(SelectPageInfo selectPageInfo :currentSelectPageList){
			// This check mirrors the one above: a current page goes to the released list only when
			// no new page equals it. Neither list is cleared first, so calling this method twice
			// on one object appends the differences again. mSelectPageList itself is not changed
			// here.
			boolean isCheck =true;
			for(SelectPageInfo newSelectPageInfo : selectPageList){
				if(selectPageInfo.equals(newSelectPageInfo)){
					isCheck = false;
					break;
				}
			}
			if(isCheck){
				mReleasePageList.add(selectPageInfo);
			}
		}
	}

	/**
	 * 選択された部数index を取得します。
	 * @return mSheetIndex
	 */
	public long getMSheetIndex() {
		// Returns 0 until setMSheetIndex is called.
		return mSheetIndex;
	}

	/**
	 * 選択された部数index をセットします。
	 * @param sheetIndex mSheetIndex
	 */
	public void setMSheetIndex(long sheetIndex) {
		this.mSheetIndex = sheetIndex;
	}
}
