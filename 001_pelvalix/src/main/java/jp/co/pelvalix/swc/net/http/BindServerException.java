/*
 * Thrown when DAVServer cannot create its listening socket, with the underlying IOException as
 * cause.
 */
package jp.co.pelvalix.swc.net.http;

/**
 * サーバのソケットを開けなかった(ポートが使われている等)。
 */
public class BindServerException extends Exception {

	private static final long serialVersionUID = 1L;

	public BindServerException(String message, Throwable cause) {
		super(message, cause);
	}
}
