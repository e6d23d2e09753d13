/*
 * Holds one page range for a file: a start page and an end page, where an end of END_PAGE (-1)
 * means the range runs to the file's last page.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.printprocess;

/**
 * ファイル範囲情報
 *
 */
class PageRangeRecord {
	private String mFileName;
	/**
	 * Boxed, so a record from the no-argument or name-only constructor keeps both pages null until
	 * they are set.
	 */
	private Integer mStartPage;
	private Integer mEndPage;
	final static int END_PAGE = -1;

	PageRangeRecord() {
	}

	PageRangeRecord(String fileName, int startPage, int endPage) {
		mFileName = fileName;
		mStartPage = startPage;
		mEndPage = endPage;
	}

	PageRangeRecord(String fileName) {
		mFileName = fileName;
	}

	String getFileName() {
		return mFileName;
	}

	Integer getStartPage() {
		return mStartPage;
	}

	Integer getEndPage() {
		return mEndPage;
	}

	void setFileName(String fileName) {
		mFileName = fileName;
	}

	void setStartPage(Integer startPage) {
		mStartPage = startPage;
	}

	void setEndPage(Integer endPage) {
		mEndPage = endPage;
	}
}
