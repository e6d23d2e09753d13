package jp.co.pelvalix.swc.util;

/**
 * 長さの単位(ポイント、ミリ、インチ)を変換する。1インチ = 72ポイント = 25.4ミリ。
 */
public class UnitConverter {

	/** 1インチのポイント数 */
	private static final double PT_PER_INCH = 72.0d;
	/** 1インチのミリ数 */
	private static final double MM_PER_INCH = 25.4d;

	protected UnitConverter() {
	}

	/**
	 * 1インチあたりの値で表した単位の間で変換する。
	 *
	 * @param to 変換先の単位の1インチあたりの値
	 * @param from 変換元の単位の1インチあたりの値
	 * @param number 変換元の値
	 * @return 変換後の値
	 */
	public static double calculate(double to, double from, double number) {
		return number * (to / from);
	}

	/**
	 * @param mm ミリ
	 * @return ポイント
	 */
	public static double mmToPt(double mm) {
		return mm * PT_PER_INCH / MM_PER_INCH;
	}

	/**
	 * @param pt ポイント
	 * @return ミリ
	 */
	public static double ptToMm(double pt) {
		return pt * MM_PER_INCH / PT_PER_INCH;
	}

	/**
	 * @param inch インチ
	 * @return ポイント
	 */
	public static double inchToPt(double inch) {
		return inch * PT_PER_INCH;
	}

	/**
	 * @param mm ミリ
	 * @return インチ
	 */
	public static double mmToInch(double mm) {
		return mm / MM_PER_INCH;
	}

	/**
	 * 小数点以下を指定の桁で四捨五入する。
	 *
	 * @param value 値
	 * @param decimals 小数点以下の桁数
	 * @return 丸めた値
	 */
	public static double round(double value, int decimals) {
		return new java.math.BigDecimal(Double.toString(value))
				.setScale(decimals, java.math.BigDecimal.ROUND_HALF_UP).doubleValue();
	}
}
