/*
 * Normal accessory that adds the SnappedOffset attribute, an offset in mm from the snap point.
 */
package jp.co.pelvalix.egleg.imposition.jdfio.lcp;

import jp.co.pelvalix.egleg.imposition.common.DoubleXyPair;

import org.cip4.jdflib.core.KElement;

/**
 * 通常の付属物(scr:Accessory 要素)
 */
public class DmnNormalAccessory extends DmnAccessory {

	/**
	 * @param element scr:Accessory 要素
	 */
	public DmnNormalAccessory(KElement element) {
		super(element);
	}

	/** @return 吸着点からのオフセット(mm) */
	public DoubleXyPair getMarkSnappedOffset() {
		return LcpElement.pair(mElement, "SnappedOffset");
	}
}
