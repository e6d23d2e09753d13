/*
 * Splits text at runs of whitespace after trimming, so no empty tokens appear; null or blank text
 * gives an empty array.
 */
package jp.co.pelvalix.egleg.utility.tfa.util;

/**
 * 空白で区切られた文字列を分割する。
 */
public class StringDivider {

	/**
	 * 文字列を空白（スペース、タブ、改行）で分割する。前後や連続した空白は区切りを1つとみなす。
	 * @param str 文字列
	 * @return 分割した文字列（nullや空白だけの場合は空の配列）
	 */
	public static String[] divideString(String str) {
		if (str == null || str.trim().length() == 0) {
			return new String[0];
		}
		return str.trim().split("\\s+");
	}
}
