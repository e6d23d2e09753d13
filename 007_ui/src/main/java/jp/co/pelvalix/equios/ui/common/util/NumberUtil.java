package jp.co.pelvalix.equios.ui.common.util;

/**
 *
 * 数値関連ユーティリティクラス。
 *
 */
public class NumberUtil {
	/**
	 * 文字列をintとして出力(エラー時はデフォルトを出力)
	 *
	 * @param value 値
	 * @param def エラー時のデフォルト値
	 * @return intへと変換した値
	 */
	public static int toInt(String value, int def) {
		try {
			// Any failure gives def, including null, decimal text such as "1.0", and values
			// outside the int range.
			return Integer.valueOf(value).intValue();
		} catch (Exception ex) {
		}
		return def;
	}

	/**
	 * 文字列をdoubleとして出力(エラー時はデフォルトを出力)
	 *
	 * @param value 値
	 * @param def エラー時のデフォルト値
	 * @return doubleへと変換した値
	 */
	public static double toDouble(String value, double def) {
		try {
			return Double.valueOf(value).doubleValue();
		} catch (Exception ex) {
		}
		return def;
	}

	/**
	 * 文字列が数値のみかチェックする。
	 *
	 * @param value 値
	 * @return true:数値のみ<br>false:数値以外の文字を含む。
	 */
	public static boolean isNumeric(String value) {
		try {
			// Unlike MathUtil.isNumeric, a null value is not checked first and throws
			// NullPointerException.
			new Double(value);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}
}
