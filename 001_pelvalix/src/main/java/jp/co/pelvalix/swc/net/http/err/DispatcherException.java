/*
 * Base error for failing to route a received file; its only constructor fixes status 500, so
 * subclasses carry it too.
 */
package jp.co.pelvalix.swc.net.http.err;

import jp.co.pelvalix.swc.net.http.RequestException;

/**
 * 受け取ったファイルを処理へ振り分けられなかった(ページ割付けの誤り等)(500 Internal Server Error)。
 */
public class DispatcherException extends RequestException {

	private static final long serialVersionUID = 1L;

	public DispatcherException(String message) {
		super(500, message);
	}
}
