/*
 * Status-403 error with a caller-supplied message for access that is refused.
 */
package jp.co.pelvalix.swc.net.http.err;

import jp.co.pelvalix.swc.net.http.RequestException;

/**
 * 要求されたものへのアクセスが許されない(403 Forbidden)。
 */
public class ForbiddenException extends RequestException {

	private static final long serialVersionUID = 1L;

	public ForbiddenException(String message) {
		super(403, message);
	}
}
