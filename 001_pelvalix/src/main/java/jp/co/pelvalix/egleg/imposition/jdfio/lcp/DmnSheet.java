package jp.co.pelvalix.egleg.imposition.jdfio.lcp;

import jp.co.pelvalix.egleg.imposition.common.DoubleXyPair;
import jp.co.pelvalix.egleg.imposition.common.IntXyPair;

import org.cip4.jdflib.core.KElement;

/**
 * 1枚のシートの面付(scr:LCPSheet 要素と、その scr:Surface, scr:PlateSurface 子要素)
 */
public class DmnSheet {

	private final KElement mElement;

	/**
	 * @param element scr:LCPSheet 要素
	 */
	public DmnSheet(KElement element) {
		mElement = element;
	}

	KElement getElement() {
		return mElement;
	}

	/** @return シートのID(ID 属性) */
	public String getID() {
		return LcpElement.string(mElement, "ID", "");
	}

	/** @return 面付パターン(1:表裏同版 2:表裏別版 ...) */
	public int getPattern() {
		return LcpElement.integer(mElement, "Pattern", 0);
	}

	/** @return 刷り方(0:片面 1:表裏 2:くわえ返し ...) */
	public int getWorkStyle() {
		return LcpElement.integer(mElement, "WorkStyle", 0);
	}

	/** @return ページ枠の数 */
	public IntXyPair getPageCountXY() {
		return LcpElement.intPair(mElement, "PageCount");
	}

	/** @return 塗り足し(上 左 下 右, mm) */
	public double[] getBleedSize() {
		return LcpElement.reals(mElement, "BleedSize", 4);
	}

	/** @return 余白(上 左 下 右, mm) */
	public double[] getMarginSize() {
		return LcpElement.reals(mElement, "MarginSize", 4);
	}

	/** @return 裏面のずらし量(mm) */
	public DoubleXyPair getShiftBack() {
		return LcpElement.pair(mElement, "ShiftBack");
	}

	/** @return 校正の区切り線の位置 */
	public IntXyPair getProofSeparationLine() {
		return LcpElement.intPair(mElement, "ProofSeparationLine");
	}

	/** @return 裏版を持つか */
	public boolean hasBackFlat() {
		return LcpElement.bool(mElement, "BackFlat", LcpElement.sideChild(mElement, "Surface", false) != null);
	}

	/** @return 裏面をX方向に返すか */
	public boolean isSidedFlipX() {
		return LcpElement.bool(mElement, "SidedFlipX", true);
	}

	/**
	 * @param isFront 表面ならtrue
	 * @return 面。無ければnull
	 */
	public DmnSurface getSurface(boolean isFront) {
		KElement e = LcpElement.sideChild(mElement, "Surface", isFront);
		return e == null ? null : new DmnSurface(e);
	}

	/**
	 * @param isFront 表面ならtrue
	 * @param x 版のX位置
	 * @param y 版のY位置
	 * @return 版の面。無ければnull
	 */
	public DmnPlateSurface getPlateSurface(boolean isFront, int x, int y) {
		for (KElement e : LcpElement.children(mElement, "PlateSurface")) {
			if ((isFront ? "Front" : "Back").equals(LcpElement.string(e, "Side", "Front"))
					&& LcpElement.integer(e, "X", 0) == x && LcpElement.integer(e, "Y", 0) == y) {
				return new DmnPlateSurface(e);
			}
		}
		return null;
	}
}
