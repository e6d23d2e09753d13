/*
 * Status-500 error raised when some page cannot be placed on the last page.
 */
package jp.co.pelvalix.swc.net.http.err;

import jp.co.pelvalix.swc.net.http.RequestException;

/**
 * 最終ページに割り付けられないページがある(500 Internal Server Error)。
 */
public class LastPageImpossibleException extends RequestException {

	private static final long serialVersionUID = 1L;

	public LastPageImpossibleException(String message) {
		super(500, message);
	}
}
