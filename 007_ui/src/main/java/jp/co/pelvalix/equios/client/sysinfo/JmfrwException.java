/*
 * Checked exception holding only a message, thrown by PlayJmf's send.
 */
package jp.co.pelvalix.equios.client.sysinfo;

/**
 * サーバとのJMFのやり取りに失敗したことを示す例外
 */
public class JmfrwException extends Exception {

	/**
	 * @param message 失敗の内容
	 */
	public JmfrwException(String message) {
		super(message);
	}
}
