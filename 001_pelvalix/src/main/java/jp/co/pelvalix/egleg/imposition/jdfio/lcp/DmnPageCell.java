package jp.co.pelvalix.egleg.imposition.jdfio.lcp;

import jp.co.pelvalix.egleg.imposition.common.DoubleXyPair;

import org.cip4.jdflib.core.KElement;

/**
 * 面のページ枠(scr:PageCell 要素: X, Y, PageIndex, Degree, PageSize)
 */
public class DmnPageCell {

	private final KElement mElement;

	/**
	 * @param element scr:PageCell 要素
	 */
	public DmnPageCell(KElement element) {
		mElement = element;
	}

	/** @return ページ番号(1から、空白ページは0) */
	public int getPageIndex() {
		return LcpElement.integer(mElement, "PageIndex", 0);
	}

	/** @return 回転角度 */
	public double getPageDegree() {
		return LcpElement.real(mElement, "Degree", 0.0);
	}

	/** @return ページサイズ(mm) */
	public DoubleXyPair getPageSize() {
		return LcpElement.pair(mElement, "PageSize");
	}
}
