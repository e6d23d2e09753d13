package jp.co.pelvalix.equios.form.file.pdfinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 印刷情報ファイルのうちPageResourceクラス.
 */
public class PdfInfoPageResource {

	/** 印刷情報ページインフォ. */
	private PdfInfoPage mPageInfo;	
	/** 参照ページリスト. */
	private List<Integer> mRefPagesList = new ArrayList<Integer>();


	/**
	 * PageInfoを返す
	 * @return PageInfo PageInformation
	 */
	public PdfInfoPage getPageInfo() {
		return mPageInfo;
	}

	/**
	 * PageInfoを設定する。
	 * @param pageInfo PageInformation
	 */
	public void setPageInfo(PdfInfoPage pageInfo) {
		mPageInfo = pageInfo;
	}
	
	/**
	 * 参照ページリストをアレイとして返す
	 * @return RefPagesList
	 */
	public int[] getRefPageList() {
		// Unboxes into a new array in insertion order. An empty list gives a zero-length array.
		int sz = mRefPagesList.size();
		int[] pages = new int[sz];
		for(int i = 0; i < sz; i++) {
			pages[i] = mRefPagesList.get(i).intValue();
		}
		return pages;
	}
	
	/** 
	 * 参照ページを追加する
	 * @param pageNo ページ番号
	 */
	public void addRefPages(int pageNo){
		// Duplicates and out-of-range page numbers are accepted as given.
		mRefPagesList.add(new Integer(pageNo));
	}
}
