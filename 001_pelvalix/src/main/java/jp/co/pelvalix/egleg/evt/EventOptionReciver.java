package jp.co.pelvalix.egleg.evt;

/**
 * イベントの操作(ボタン)の選択を受け取るもの。{@link EventRecorder#registerEvent}に渡す。
 */
public interface EventOptionReciver {

	/**
	 * 選択が指示された。
	 * @param message 指示の内容
	 * @return イベントをもう一度通知する場合true
	 */
	boolean indicateEventMessage(EventReactionMessage message) throws WrongNotifyEventException;

	/** @return 選択を人が行う(自動で応答しない)場合true */
	boolean isManualMode() throws WrongNotifyEventException;

	/** @return 二重の指示を待つ場合true */
	boolean isWaitForDouble() throws WrongNotifyEventException;
}
