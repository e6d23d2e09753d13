/*
 * Status-408 error for a request not received in time, with a fixed message.
 */
package jp.co.pelvalix.swc.net.http.err;

import jp.co.pelvalix.swc.net.http.RequestException;

/**
 * 要求の受信が時間内に終わらなかった(408 Request Timeout)。
 */
public class RequestTimeoutException extends RequestException {

	private static final long serialVersionUID = 1L;

	public RequestTimeoutException() {
		super(408, "Request Timeout");
	}
}
