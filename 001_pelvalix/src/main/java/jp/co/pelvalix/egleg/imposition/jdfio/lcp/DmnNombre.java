/*
 * Number-mark accessory that adds the Size attribute, read as a pair in mm.
 */
package jp.co.pelvalix.egleg.imposition.jdfio.lcp;

import jp.co.pelvalix.egleg.imposition.common.DoubleXyPair;

import org.cip4.jdflib.core.KElement;

/**
 * ノンブル(scr:Nombre 要素)
 */
public class DmnNombre extends DmnAccessory {

	/**
	 * @param element scr:Nombre 要素
	 */
	public DmnNombre(KElement element) {
		super(element);
	}

	/** @return ノンブルの大きさ(mm) */
	public DoubleXyPair getMarkSize() {
		return LcpElement.pair(mElement, "Size");
	}
}
