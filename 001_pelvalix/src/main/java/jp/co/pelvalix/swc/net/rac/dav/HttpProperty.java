/*
 * Extends the shared file property with the HTTP method and status code of the request that
 * produced it, so a caller can tell an MKCOL that found its collection already present from any
 * other outcome.
 */
package jp.co.pelvalix.swc.net.rac.dav;

import java.net.URL;

import jp.co.pelvalix.swc.net.rac.FileProperty;

/**
 * HTTP(WebDAV)の要求1件で得たリソースのプロパティ。要求に対する状態コードを持つ。
 */
public class HttpProperty extends FileProperty {

	/** MKCOLの対象が既にある場合の状態コード(405 Method Not Allowed, RFC 4918 9.3.1) */
	private static final int SC_METHOD_NOT_ALLOWED = 405;

	/** 要求のメソッド */
	private final String mMethod;
	/** 状態コード */
	private final int mStatusCode;

	public HttpProperty(URL href, boolean collection, long lastModifiedTime, long contentLength,
			String method, int statusCode) {
		super(href, collection, lastModifiedTime, contentLength);
		mMethod = method;
		mStatusCode = statusCode;
	}

	/**
	 * @return MKCOLの応答で、作ろうとしたコレクションが既にあった場合true
	 */
	public boolean alreadyExistsMkcol() {
		// Both parts must hold: a 405 to any other method, or any other code to MKCOL, gives
		// false.
		return "MKCOL".equals(mMethod) && mStatusCode == SC_METHOD_NOT_ALLOWED;
	}
}
