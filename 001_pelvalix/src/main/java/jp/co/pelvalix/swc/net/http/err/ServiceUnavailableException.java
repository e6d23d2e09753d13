/*
 * Status-503 error wrapping a cause; the message is the cause's string form, "null" for a null
 * cause, and the cause is recorded too.
 */
package jp.co.pelvalix.swc.net.http.err;

import jp.co.pelvalix.swc.net.http.RequestException;

/**
 * 要求を処理できる状態にない(503 Service Unavailable)。
 */
public class ServiceUnavailableException extends RequestException {

	private static final long serialVersionUID = 1L;

	public ServiceUnavailableException(Throwable cause) {
		super(503, String.valueOf(cause));
		initCause(cause);
	}
}
