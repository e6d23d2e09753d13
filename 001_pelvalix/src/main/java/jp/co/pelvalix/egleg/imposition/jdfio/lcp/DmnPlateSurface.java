package jp.co.pelvalix.egleg.imposition.jdfio.lcp;

import java.util.Iterator;

import org.cip4.jdflib.core.KElement;

/**
 * 版の面(scr:PlateSurface 要素: Side, X, Y と付属物)
 */
public class DmnPlateSurface {

	private final KElement mElement;

	/**
	 * @param element scr:PlateSurface 要素
	 */
	public DmnPlateSurface(KElement element) {
		mElement = element;
	}

	KElement getElement() {
		return mElement;
	}

	/**
	 * @param foreground 前面の付属物ならtrue
	 * @return 付属物の反復子
	 */
	public Iterator<DmnAccessory> getAccessoryIter(boolean foreground) {
		return DmnAccessory.iterator(mElement, foreground);
	}
}
