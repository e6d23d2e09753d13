/*
 * Decodes URL-encoded text as UTF-8, so "a%20b+c" becomes "a b c".
 */
package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URLエンコードされた文字列（%xx、+）をUTF-8として復号します。
 */
public class URLDecorder {

	/**
	 * URLエンコードされた文字列を復号します。
	 * @param str 文字列
	 * @return 復号した文字列
	 */
	public static String decode(String str) {
		try {
			return URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every JVM supports UTF-8, so this is rethrown unchecked instead of being declared.
			throw new IllegalStateException(e);
		}
	}
}
