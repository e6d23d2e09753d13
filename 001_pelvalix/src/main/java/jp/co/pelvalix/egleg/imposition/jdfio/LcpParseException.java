/*
 * Checked exception with a message, thrown when layout or sheet data cannot be handled.
 */
package jp.co.pelvalix.egleg.imposition.jdfio;

/**
 * LCPの面付情報を取り扱えないときの例外
 */
public class LcpParseException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message メッセージ
	 */
	public LcpParseException(String message) {
		super(message);
	}
}
