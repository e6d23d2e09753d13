package jp.co.pelvalix.egleg.imposition.common;

/**
 * 単位の変換を行います。
 */
public class UnitChangeUtil {

	/** 1inch = 25.4mm = 72pt */
	private static final double PT_PER_MM = 72.0 / 25.4;

	private UnitChangeUtil() {
	}

	/**
	 * mmの組をptの組に変換します。
	 *
	 * @param mm mmの組
	 * @return ptの組
	 */
	public static DoubleXyPair mmToPt(DoubleXyPair mm) {
		return new DoubleXyPair(mm.getX() * PT_PER_MM, mm.getY() * PT_PER_MM);
	}
}
