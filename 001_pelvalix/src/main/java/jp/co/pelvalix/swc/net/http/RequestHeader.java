/*
 * Wraps a header map of names to value lists and offers a case-insensitive first-value lookup and
 * a text dump.
 */
package jp.co.pelvalix.swc.net.http;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * HTTP要求のヘッダ。
 */
public class RequestHeader {

	/** ヘッダ(名前 → 値の一覧) */
	private final Map<String, List<String>> mHeaders;

	/**
	 * @param headers ヘッダ(名前 → 値の一覧)
	 */
	public RequestHeader(Map<String, List<String>> headers) {
		mHeaders = headers;
	}

	/**
	 * @param name ヘッダ名
	 * @return 最初の値。無ければnull
	 */
	public String getValue(String name) {
		for (Map.Entry<String, List<String>> e : mHeaders.entrySet()) {
			// Scans every entry so that "host" finds "Host"; null keys and names with an empty
			// value list are skipped.
			if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
				return e.getValue().get(0);
			}
		}
		return null;
	}

	/**
	 * @return ヘッダを「名前: 値」の行で並べた文字列(各行は改行で終わる)
	 */
	public String getRequestString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, List<String>> e : mHeaders.entrySet()) {
			for (Iterator<String> it = e.getValue().iterator(); it.hasNext();) {
				// A name with several values yields one line per value.
				sb.append(e.getKey()).append(": ").append(it.next()).append('\n');
			}
		}
		return sb.toString();
	}
}
