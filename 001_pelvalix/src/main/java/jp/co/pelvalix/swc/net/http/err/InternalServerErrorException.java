/*
 * Status-500 error for an internal failure, always with the message "Internal Server Error".
 */
package jp.co.pelvalix.swc.net.http.err;

import jp.co.pelvalix.swc.net.http.RequestException;

/**
 * 要求の処理中にサーバ内部でエラーが起きた(500 Internal Server Error)。
 */
public class InternalServerErrorException extends RequestException {

	private static final long serialVersionUID = 1L;

	public InternalServerErrorException() {
		super(500, "Internal Server Error");
	}
}
