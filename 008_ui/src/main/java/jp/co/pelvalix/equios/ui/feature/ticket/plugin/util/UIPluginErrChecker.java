package jp.co.pelvalix.equios.ui.feature.ticket.plugin.util;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 各エラーチェックを実行します。<br>
 * プラグイン作成にのみ使用してください。
 */
public class UIPluginErrChecker {

	/**
	 * nullか空文字、NumberFormatExceptionが発生する場合はtrueを返します。
	 * @param value 値
	 * @return 不正な数字の場合はtrue
	 */
	public static boolean isIllegalNumber(String value) {

		if (isNull(value)) return true;
		// Double.parseDouble also accepts forms such as "1e3", " 2.5 ", "NaN" and "Infinity", so
		// all of these count as legal numbers.
		if (isDouble(value)) return false;
		if (isLong(value)) return false;
		return true;
	}
	/**
	 * 数値が範囲外か、nullや空文字、NumberFormatExceptionが発生する場合はtrueを返します。
	 * @param value 値
	 * @param minimum 最小値
	 * @param maximum 最大値
	 * @return 不正な数字もしくは範囲外の場合はtrue
	 */
	public static boolean isOutOfValue(String value, double minimum, double maximum) {

		if (isNull(value)) return true;

		try {
			double dValue;
			dValue = Double.parseDouble(value);
			return !isValueOfRange(dValue, minimum, maximum);
		} catch (NumberFormatException ex) {
			return true;
		}
	}
	/**
	 * URLの形式が不正、nullか空文字、禁止URLの場合はtrueを返します。
	 * @param url
	 * @return 不正なURLの場合はtrue
	 */
	public static boolean isIlegalURL(String url) {

		if (isNull(url))
			return true;

		try {
			// This checks only the URL syntax and a known protocol. No connection is made.
			new URL(url);
		} catch (MalformedURLException ex) {
			return true;
		}

		if (isURLProhibitionURL(url))
			return true;

		return false;
	}
	/**
	 * URLが255文字を超える場合はtrue
	 * @param url
	 * @return 255文字を超える場合はtrue
	 */
	public static boolean isLongURL(String url) {

		if (isNull(url))
			return false;

		// The limit counts chars, not bytes. Exactly 255 chars is accepted. Null or empty returns
		// false here, unlike the other checks.
		return (255 < url.length());
	}
	/**
	 * nullまたは空文字の場合はtrueを返します。
	 * @param value 値
	 * @return nullまたは空文字の場合はtrue
	 */
	public static boolean isNull(String value) {
		if (value == null) return true;
		if (value.length() == 0) return true;
		return false;
	}
	/**
	 * xml形式のチェックです。常にtrueを返します。
	 * @return 常にtrue
	 */
	public static boolean isIlegalXMLFormat(String value) {

		return true;
	}

	/**
	 * URLが禁止URLか判定します。
	 * @param url 値
	 * @return 禁止URLの場合はtrue
	 */
	private static boolean isURLProhibitionURL(String url) {

		return false;
	}

	/**
	 * 値が対象範囲内かを返します。
	 * @param value 値
	 * @param minimum 最小値
	 * @param maximum 最大値
	 * @return 対象範囲内の場合はtrue
	 */
	private static boolean isValueOfRange(double value, double minimum, double maximum) {

		double min;
		// The bounds may be passed in either order. For example, minimum 10 and maximum 0 still
		// accept 5.
		min = (minimum < maximum) ? minimum : maximum;

		double max;
		max = (minimum < maximum) ? maximum : minimum;

		// Both ends are inclusive, so a value equal to either bound is in range. NaN fails both
		// comparisons and is reported as out of range.
		if (min <= value && value <= max) {
			return true;
		}

		return false;
	}

	/**
	 * 文字列を小数点型に変換できるか調べます。
	 * @param str
	 * @return 変換できる文字列の場合はtrue
	 */
	private static boolean isDouble(String str) {

		if (str == null) return false;

		try {
			Double.parseDouble(str);
		} catch (NumberFormatException ex) {
			return false;
		}

		return true;
	}
	/**
	 * 文字列を整数型に変換できるか調べます。
	 * @param str
	 * @return 変換できる文字列の場合はtrue
	 */
	private static boolean isLong(String str) {

		if (str == null) return false;

		try {
			Long.parseLong(str);
		} catch (NumberFormatException ex) {
			return false;
		}

		return true;
	}

}
