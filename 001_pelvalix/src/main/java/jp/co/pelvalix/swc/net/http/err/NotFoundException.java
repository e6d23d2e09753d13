/*
 * Status-404 error carrying a caller-supplied message for something not found.
 */
package jp.co.pelvalix.swc.net.http.err;

import jp.co.pelvalix.swc.net.http.RequestException;

/**
 * 要求されたものが見つからない(404 Not Found)。
 */
public class NotFoundException extends RequestException {

	private static final long serialVersionUID = 1L;

	public NotFoundException(String message) {
		super(404, message);
	}
}
