/*
 * IOException subtype for failed communication; the cause constructor reuses the cause's message,
 * or passes null when there is no cause.
 */
package jp.co.pelvalix.swc.net.rac;

/**
 * 接続先との通信に失敗した場合の例外。
 */
public class ConnectException extends java.io.IOException {

	private static final long serialVersionUID = 1L;

	public ConnectException(String message) {
		super(message);
	}

	public ConnectException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}
}
