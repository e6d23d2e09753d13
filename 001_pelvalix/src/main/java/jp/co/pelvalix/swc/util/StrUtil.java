package jp.co.pelvalix.swc.util;

/**
 * 文字列の判定・連結を行うユーティリティ。
 */
public class StrUtil {

	private StrUtil() {
	}

	/**
	 * @param str 文字列
	 * @return nullまたは空文字ならtrue
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * nullを考慮して2つの文字列を比較する。
	 *
	 * @param a 文字列
	 * @param b 文字列
	 * @return 共にnull、または等しければtrue
	 */
	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * @param str 文字列
	 * @param def strがnullのときに返す文字列
	 * @return strまたはdef
	 */
	public static String nullToStr(String str, String def) {
		return str == null ? def : str;
	}

	/**
	 * 配列の要素を区切り文字で連結する。nullの要素は空文字とする。
	 *
	 * @param items 要素
	 * @param separator 区切り文字
	 * @return 連結した文字列
	 */
	public static String enumerate(String[] items, String separator) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < items.length; i++) {
			if (i > 0) {
				buf.append(separator);
			}
			buf.append(nullToStr(items[i], ""));
		}
		return buf.toString();
	}
}
