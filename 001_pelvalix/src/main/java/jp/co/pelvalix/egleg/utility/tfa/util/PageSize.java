package jp.co.pelvalix.egleg.utility.tfa.util;

/**
 * Infoファイルのページサイズ("%%PageSize 幅 高さ")。値はInfoファイルの単位(mm)のまま保持する。
 */
public class PageSize {

	/** 幅 */
	private final String mMaxX;
	/** 高さ */
	private final String mMaxY;

	/**
	 * @param line 行("%%PageSize 幅 高さ")、または値("幅 高さ")
	 */
	public PageSize(String line) {
		String[] items = StringDivider.divideString(line);
		int first = items.length > 0 && items[0].startsWith("%%") ? 1 : 0;
		mMaxX = items.length > first ? items[first] : "0";
		mMaxY = items.length > first + 1 ? items[first + 1] : "0";
	}

	/** @return 幅(mm) */
	public String getMaxXByMm() {
		return mMaxX;
	}

	/** @return 高さ(mm) */
	public String getMaxYByMm() {
		return mMaxY;
	}

	/** @return "幅 高さ" */
	@Override
	public String toString() {
		return mMaxX + " " + mMaxY;
	}
}
