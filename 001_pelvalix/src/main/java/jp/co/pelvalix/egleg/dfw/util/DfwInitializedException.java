/*
 * Checked exception carrying the message for a failed DfwConfig initialize call.
 */
package jp.co.pelvalix.egleg.dfw.util;

/**
 * デバイスの枠組みの設定({@link DfwConfig})を初期化できなかった。
 */
public class DfwInitializedException extends Exception {

	private static final long serialVersionUID = 1L;

	public DfwInitializedException(String message) {
		super(message);
	}
}
