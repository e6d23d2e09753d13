/*
 * Collects page resources in the order they are added and returns them as an array.
 */
package jp.co.pelvalix.equios.form.file.pdfinfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 印刷情報ファイルのうちResourceクラス.
 */
public class PdfInfoResource {

	/** リソースリスト. */
	private List<PdfInfoPageResource> mResourceList = new ArrayList<PdfInfoPageResource>();

	/**
	 * リソースリストをアレイとして返す
	 * @return PdfInfoPageResourceList
	 */
	public PdfInfoPageResource[] getResourceList() {
		// Each call builds a new array, so writing into it leaves the stored list unchanged; with
		// nothing added it is empty.
		return mResourceList.toArray(new PdfInfoPageResource[0]);
	}

	/**
	 * リソースをリストに追加する
	 * @param pageResource ページリソース
	 */
	public void addResourceList(PdfInfoPageResource pageResource){
		mResourceList.add(pageResource);
	}
	
}
