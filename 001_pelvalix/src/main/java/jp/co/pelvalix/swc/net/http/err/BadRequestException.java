/*
 * Status-400 error for a malformed request; without a message it says "Bad Request".
 */
package jp.co.pelvalix.swc.net.http.err;

import jp.co.pelvalix.swc.net.http.RequestException;

/**
 * 要求の内容が正しくない(400 Bad Request)。
 */
public class BadRequestException extends RequestException {

	private static final long serialVersionUID = 1L;

	public BadRequestException() {
		this("Bad Request");
	}

	public BadRequestException(String message) {
		super(400, message);
	}
}
