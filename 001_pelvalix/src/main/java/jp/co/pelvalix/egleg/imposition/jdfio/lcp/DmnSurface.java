package jp.co.pelvalix.egleg.imposition.jdfio.lcp;

import java.util.Iterator;

import org.cip4.jdflib.core.KElement;

/**
 * 用紙の面(scr:Surface 要素: Side と scr:PageCell, scr:Gutter, 付属物の子要素)
 */
public class DmnSurface {

	private final KElement mElement;

	/**
	 * @param element scr:Surface 要素
	 */
	public DmnSurface(KElement element) {
		mElement = element;
	}

	/**
	 * @param x X位置
	 * @param y Y位置
	 * @return ページ枠。無ければnull
	 */
	public DmnPageCell getPageCell(int x, int y) {
		for (KElement e : LcpElement.children(mElement, "PageCell")) {
			if (LcpElement.integer(e, "X", 0) == x && LcpElement.integer(e, "Y", 0) == y) {
				return new DmnPageCell(e);
			}
		}
		return null;
	}

	/**
	 * @param isX X方向のドブならtrue、Y方向ならfalse
	 * @param index ページ枠の間の位置(0から)
	 * @return ドブ(定義が無ければ幅0)
	 */
	public DmnGutterInfo getGutterInfo(boolean isX, int index) {
		for (KElement e : LcpElement.children(mElement, "Gutter")) {
			if ((isX ? "X" : "Y").equals(LcpElement.string(e, "Direction", "X"))
					&& LcpElement.integer(e, "Index", 0) == index) {
				return new DmnGutterInfo(e);
			}
		}
		return new DmnGutterInfo(null);
	}

	/**
	 * @param foreground 前面の付属物ならtrue
	 * @return 付属物の反復子
	 */
	public Iterator<DmnAccessory> getAccessoryIter(boolean foreground) {
		return DmnAccessory.iterator(mElement, foreground);
	}
}
