/*
 * Checked exception that carries only a message, for a URL or file that has no counterpart.
 */
package jp.co.pelvalix.swc.net.http.urlsol;

/**
 * URLとローカルのファイルを対応付けられない場合の例外。
 */
public class URLTransferException extends Exception {

	private static final long serialVersionUID = 1L;

	public URLTransferException(String message) {
		super(message);
	}
}
