/*
 * Checked exception carrying a message, used when an event cannot be recorded or indicated.
 */
package jp.co.pelvalix.egleg.evt;

/**
 * 記録できないイベントが通知されたときの例外
 */
public class WrongNotifyEventException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * @param message メッセージ
	 */
	public WrongNotifyEventException(String message) {
		super(message);
	}
}
