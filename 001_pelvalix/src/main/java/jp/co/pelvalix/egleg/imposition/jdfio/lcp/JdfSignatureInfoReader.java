/*
 * Answers imposition queries for one sheet by reading attributes from its elements. Each plate
 * value goes through a three-level fallback: first the plate surface for the given side and
 * position, then the sheet element, then the layout element. Page queries go to the page cell at
 * (x, y) on the front or back surface, and give zero values when the surface or cell is missing.
 * The highest page number comes from a scan of every cell position on both sides.
 */
package jp.co.pelvalix.egleg.imposition.jdfio.lcp;

import jp.co.pelvalix.egleg.imposition.common.DoubleXyPair;
import jp.co.pelvalix.egleg.imposition.jdfinterface.SignatureInfoReader;

import org.cip4.jdflib.core.KElement;

/**
 * 1枚のシート(scr:LCPSheet)の面付情報を読み込みます。
 * 版ごとの値は scr:PlateSurface 要素に、無ければシートの要素に、それも無ければレイアウトの要素にあります。
 */
public class JdfSignatureInfoReader implements SignatureInfoReader {

	/** シート */
	private final DmnSheet mSheet;
	/** scr:LCPLayout 要素(null可) */
	private final KElement mLayout;

	/**
	 * @param sheet シート
	 * @param layout scr:LCPLayout 要素(null可)
	 */
	public JdfSignatureInfoReader(DmnSheet sheet, KElement layout) {
		mSheet = sheet;
		mLayout = layout;
	}

	/** @return シート */
	public DmnSheet getSheet() {
		return mSheet;
	}

	/** 版の値を持つ要素 */
	private KElement holder(boolean isFront, int x, int y, String key) {
		// The lookup moves on only when the attribute is absent or empty on the closer element, so
		// an attribute set at plate level overrides the sheet and layout values for that plate
		// alone.
		DmnPlateSurface plate = mSheet.getPlateSurface(isFront, x, y);
		if (plate != null && LcpElement.string(plate.getElement(), key, null) != null) {
			return plate.getElement();
		}
		if (LcpElement.string(mSheet.getElement(), key, null) != null) {
			return mSheet.getElement();
		}
		// The layout may be null; the LcpElement readers then return their defaults, which are
		// zero or a zero pair.
		return mLayout;
	}

	private DoubleXyPair pair(boolean isFront, int x, int y, String key) {
		return LcpElement.pair(holder(isFront, x, y, key), key);
	}

	private int integer(boolean isFront, int x, int y, String key) {
		return LcpElement.integer(holder(isFront, x, y, key), key, 0);
	}

	private double real(boolean isFront, int x, int y, String key) {
		return LcpElement.real(holder(isFront, x, y, key), key, 0.0);
	}

	public DoubleXyPair getPaperSize(boolean isFront, int x, int y) {
		return pair(isFront, x, y, "PaperSize");
	}

	public DoubleXyPair getPlateSize(boolean isFront, int x, int y) {
		return pair(isFront, x, y, "PlateSize");
	}

	public double getPaperGripperWidth(boolean isFront, int x, int y) {
		return real(isFront, x, y, "PaperGripperWidth");
	}

	public int getPaperGripperDirection(boolean isFront, int x, int y) {
		return integer(isFront, x, y, "PaperGripperDirection");
	}

	public double getPlateGripperWidth(boolean isFront, int x, int y) {
		return real(isFront, x, y, "PlateGripperWidth");
	}

	public int getPlateGripperDirection(boolean isFront, int x, int y) {
		return integer(isFront, x, y, "PlateGripperDirection");
	}

	/** @return 版の上の用紙のオフセット(mm) */
	public DoubleXyPair getPlatePaperOffset(boolean isFront, int x, int y) {
		return pair(isFront, x, y, "PlatePaperOffset");
	}

	/** @return 版の上の用紙の基準点(0から8) */
	public int getPlatePaperObjectPoint(boolean isFront, int x, int y) {
		return integer(isFront, x, y, "PlatePaperObjectPoint");
	}

	/** @return 版の中心からのオフセット(mm) */
	public DoubleXyPair getPlateBaseOffset(boolean isFront, int x, int y) {
		return pair(isFront, x, y, "PlateBaseOffset");
	}

	/** @return 仕上がりのオフセット(mm) */
	public DoubleXyPair getFinishedOffset(boolean isFront, int x, int y) {
		return pair(isFront, x, y, "FinishedOffset");
	}

	/** @return 仕上がりの基準点(0から8) */
	public int getFinishedObjectPoint(boolean isFront, int x, int y) {
		return integer(isFront, x, y, "FinishedObjectPoint");
	}

	/** @return 仕上がりの基準(0:用紙 1:版) */
	public int getFinishedObjectBaseType(boolean isFront, int x, int y) {
		return integer(isFront, x, y, "FinishedObjectBaseType");
	}

	public int getBindingDirection() {
		String key = "BindingDirection";
		// Binding direction has no plate level: only the sheet element, then the layout, are
		// consulted.
		KElement e = LcpElement.string(mSheet.getElement(), key, null) != null ? mSheet.getElement() : mLayout;
		return LcpElement.integer(e, key, 0);
	}

	public int getPageCountX() {
		return mSheet.getPageCountXY().getX();
	}

	public int getPageCountY() {
		return mSheet.getPageCountXY().getY();
	}

	private DmnPageCell cell(boolean isFront, int x, int y) {
		DmnSurface surface = mSheet.getSurface(isFront);
		// A sheet without a surface for the requested side gives null here, which the page getters
		// turn into 0, 0.0 or DoubleXyPair.ZERO.
		return surface == null ? null : surface.getPageCell(x, y);
	}

	public double getPageDegree(boolean isFront, int x, int y) {
		DmnPageCell cell = cell(isFront, x, y);
		return cell == null ? 0.0 : cell.getPageDegree();
	}

	public int getPageNo(boolean isFront, int x, int y) {
		DmnPageCell cell = cell(isFront, x, y);
		return cell == null ? 0 : cell.getPageIndex();
	}

	public DoubleXyPair getPageSize(boolean isFront, int x, int y) {
		DmnPageCell cell = cell(isFront, x, y);
		return cell == null ? DoubleXyPair.ZERO : cell.getPageSize();
	}

	public boolean hasBackSurface() {
		// A sheet counts as two-sided only when a back surface element is found.
		return mSheet.getSurface(false) != null;
	}

	/**
	 * Checks both sides at each position. A missing back surface contributes page number 0, so it
	 * never raises the maximum. A 2 by 2 sheet makes 8 lookups.
	 */
	public int getMaxPageNo() {
		int max = 0;
		for (int x = 0; x < getPageCountX(); x++) {
			for (int y = 0; y < getPageCountY(); y++) {
				max = Math.max(max, getPageNo(true, x, y));
				max = Math.max(max, getPageNo(false, x, y));
			}
		}
		return max;
	}
}
