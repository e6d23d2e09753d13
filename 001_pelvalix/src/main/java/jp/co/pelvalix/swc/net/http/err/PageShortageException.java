/*
 * Status-500 error raised when a received file has fewer pages than needed.
 */
package jp.co.pelvalix.swc.net.http.err;

import jp.co.pelvalix.swc.net.http.RequestException;

/**
 * 受け取ったファイルのページが足りない(500 Internal Server Error)。
 */
public class PageShortageException extends RequestException {

	private static final long serialVersionUID = 1L;

	public PageShortageException(String message) {
		super(500, message);
	}
}
