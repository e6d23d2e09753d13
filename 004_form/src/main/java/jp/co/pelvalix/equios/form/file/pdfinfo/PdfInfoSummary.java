package jp.co.pelvalix.equios.form.file.pdfinfo;

/**
 * 印刷情報ファイルのうちSummaryクラス.
 */
public class PdfInfoSummary {

	/** ページ数. */
	private int mPageNum;
	
	/** 分解版数を持つかどうか. */
	private boolean mIsSeparation = false;
	
	/** ページリソースインフォ数.  */
	private int mPageResourceNum;

	/** ページインフォ. */
	private PdfInfoPage mPageInfo;

	/**
	 * pageNumを返す
	 * @return PageNum ページ数
	 */
	public int getPageNum() {
		return mPageNum;
	}

	/**
	 * PageNumを設定する。
	 * @param pageNum ページ数
	 */
	public void setPageNum(int pageNum) {
		// Stored as given. Nothing here checks it against the page count the loader reports.
		this.mPageNum = pageNum;
	}

	/**
	 * separationを返す
	 * @return separation 分解版数を持つかどうか(true :持つ, false :持たない)
	 */
	public boolean isSeparation() {
		return mIsSeparation;
	}

	/**
	 * separationを設定する。
	 * @param separation 分解版数を持つかどうか(true :持つ, false :持たない)
	 */
	public void setIsSeparation(boolean separation) {
		this.mIsSeparation = separation;
	}

	/**
	 * pageResourceNumを返す
	 * @return pageResourceNum ページリソースインフォ数
	 */
	public int getPageResourceNum() {
		return mPageResourceNum;
	}

	/**
	 * PageResourceNumを設定する。
	 * @param pageResounceNum ページリソースインフォ数
	 */
	public void setPageResounceNum(int pageResounceNum) {
		// Nothing here ties this count to the number of entries in a PdfInfoResource.
		this.mPageResourceNum = pageResounceNum;
	}

	/**
	 * PageInfoを返す
	 * @return PageInfo ページインフォ
	 */
	public PdfInfoPage getPageInfo() {
		// Null until set, unlike the int fields, which read zero.
		return mPageInfo;
	}

	/**
	 * PageInfoを設定する。
	 * @param pageInfo PageInfo
	 */
	public void setPageInfo(PdfInfoPage pageInfo) {
		this.mPageInfo = pageInfo;
	}

}
