/*
 * Checked exception thrown when a process cannot be started, keeping the start failure as its
 * cause.
 */
package jp.co.pelvalix.swc.plaf.wapi;

/**
 * OSの機能(プロセスの起動など)の呼び出しに失敗した場合の例外。
 */
public class WapiException extends Exception {

	private static final long serialVersionUID = 1L;

	public WapiException(String message) {
		super(message);
	}

	public WapiException(String message, Throwable cause) {
		super(message, cause);
	}
}
