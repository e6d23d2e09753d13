/*
 * Wraps a JDK HttpServer exchange as the request handed to servlets, exposing method, URI, path,
 * protocol and headers through the exchange, and fixing the body's length once at construction so
 * every getRequestBody call shares one read position.
 */
package jp.co.pelvalix.swc.net.http;

import com.sun.net.httpserver.HttpExchange;

/**
 * サーブレットが受け取るHTTP要求。JDKのHTTPサーバの要求を包む。
 */
public class HttpRequest {

	/** 受けた要求 */
	private final HttpExchange mExchange;
	/** 本体 */
	private final RequestBody mBody;

	/**
	 * @param exchange 受けた要求
	 */
	public HttpRequest(HttpExchange exchange) {
		mExchange = exchange;
		String length = exchange.getRequestHeaders().getFirst("Content-Length");
		// A missing, blank or non-numeric Content-Length leaves -1, which makes RequestBody read
		// until the stream ends; " 42 " parses to 42 after trimming.
		long contentLength = -1;
		if (length != null) {
			try {
				contentLength = Long.parseLong(length.trim());
			} catch (NumberFormatException e) {
				contentLength = -1;
			}
		}
		mBody = new RequestBody(exchange.getRequestBody(), contentLength);
	}

	/** @return メソッド(GET, POST …) */
	public String getMethod() {
		return mExchange.getRequestMethod();
	}

	/** @return 要求のURI(パスと問い合わせ) */
	public String getURI() {
		return mExchange.getRequestURI().toString();
	}

	/** @return 要求のパス(デコード済み) */
	public String getPath() {
		return mExchange.getRequestURI().getPath();
	}

	/** @return HTTPのバージョン(HTTP/1.1 など) */
	public String getVersion() {
		return mExchange.getProtocol();
	}

	/** @return ヘッダ */
	public RequestHeader getRequestHeader() {
		// A fresh wrapper each call, over the exchange's own header map.
		return new RequestHeader(mExchange.getRequestHeaders());
	}

	/** @return 本体 */
	public RequestBody getRequestBody() {
		return mBody;
	}
}
