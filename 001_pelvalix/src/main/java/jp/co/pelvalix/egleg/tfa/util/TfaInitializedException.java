/*
 * Checked exception TfaSystemInformation throws on a second initialize, on use before initialize,
 * or when printers cannot be read.
 */
package jp.co.pelvalix.egleg.tfa.util;

/**
 * TFAシステム情報が初期化されていない、または二重に初期化されたときの例外
 */
public class TfaInitializedException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message メッセージ
	 */
	public TfaInitializedException(String message) {
		super(message);
	}
}
