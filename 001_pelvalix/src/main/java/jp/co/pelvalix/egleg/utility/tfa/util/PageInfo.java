package jp.co.pelvalix.egleg.utility.tfa.util;

/**
 * Infoファイルの1ページの情報(ページサイズ、フォント・画像の有無、色)。
 */
public class PageInfo {

	/** ページサイズ */
	private final PageSize mPageSize;
	/** ページ番号 */
	private String mPageNumber;
	/** 全フォントがあるか("OK"/"NG") */
	private String mAllExistsFont;
	/** 全画像があるか("OK"/"NG") */
	private String mAllExistsImage;
	/** 色 */
	private ColorObjectList mColorObjectList;

	/**
	 * @param pageSize ページサイズ
	 */
	public PageInfo(PageSize pageSize) {
		mPageSize = pageSize;
	}

	/** @return ページサイズ */
	public PageSize getPageSize() {
		return mPageSize;
	}

	/** @return ページ番号 */
	public String getPageNumber() {
		return mPageNumber;
	}

	/** @param pageNumber ページ番号 */
	public void setPageNumber(String pageNumber) {
		mPageNumber = pageNumber;
	}

	/** @return 全フォントがあるか("OK"/"NG") */
	public String getAllFontExists() {
		return mAllExistsFont;
	}

	/** @param allExistsFont 全フォントがあるか("OK"/"NG") */
	public void setAllExistsFont(String allExistsFont) {
		mAllExistsFont = allExistsFont;
	}

	/** @return 全画像があるか("OK"/"NG") */
	public String getImageExist() {
		return mAllExistsImage;
	}

	/** @param allExistsImage 全画像があるか("OK"/"NG") */
	public void setAllExistsImage(String allExistsImage) {
		mAllExistsImage = allExistsImage;
	}

	/** @return 色 */
	public ColorObjectList getColorObjectList() {
		return mColorObjectList;
	}

	/** @param colorObjectList 色 */
	public void setColorObjectList(ColorObjectList colorObjectList) {
		mColorObjectList = colorObjectList;
	}
}
