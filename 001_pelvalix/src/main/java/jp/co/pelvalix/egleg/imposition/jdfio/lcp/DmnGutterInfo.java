package jp.co.pelvalix.egleg.imposition.jdfio.lcp;

import org.cip4.jdflib.core.KElement;

/**
 * ページ枠の間のドブ(scr:Gutter 要素: Direction=X|Y, Index, SpreadMargin, WhiteMargin)
 */
public class DmnGutterInfo {

	private final KElement mElement;

	/**
	 * @param element scr:Gutter 要素(null ならドブ無し)
	 */
	public DmnGutterInfo(KElement element) {
		mElement = element;
	}

	/** @return 白場(ページ枠の外の余白、mm) */
	public double getWhiteMargin() {
		return LcpElement.real(mElement, "WhiteMargin", 0.0);
	}

	/** @return ドブ幅(mm) */
	public double getSpreadMargin() {
		return LcpElement.real(mElement, "SpreadMargin", 0.0);
	}
}
