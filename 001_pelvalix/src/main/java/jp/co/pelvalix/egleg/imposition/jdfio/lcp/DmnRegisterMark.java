/*
 * Register-mark accessory that adds the ClipMin and ClipMax attributes, the lower-left and
 * upper-right corners of its clip area in mm.
 */
package jp.co.pelvalix.egleg.imposition.jdfio.lcp;

import jp.co.pelvalix.egleg.imposition.common.DoubleXyPair;

import org.cip4.jdflib.core.KElement;

/**
 * トンボ(scr:RegisterMark 要素)
 */
public class DmnRegisterMark extends DmnAccessory {

	/**
	 * @param element scr:RegisterMark 要素
	 */
	public DmnRegisterMark(KElement element) {
		super(element);
	}

	/** @return クリップ範囲の左下(mm) */
	public DoubleXyPair getMarkClipMin() {
		return LcpElement.pair(mElement, "ClipMin");
	}

	/** @return クリップ範囲の右上(mm) */
	public DoubleXyPair getMarkClipMax() {
		return LcpElement.pair(mElement, "ClipMax");
	}
}
