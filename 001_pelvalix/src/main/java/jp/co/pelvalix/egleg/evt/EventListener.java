package jp.co.pelvalix.egleg.evt;

/**
 * 記録されたイベントを受け取るもの({@link EventListenerHolder}に登録する)。
 */
public interface EventListener {

	/**
	 * @param eventID イベントID
	 * @param message イベント
	 * @param originInfo 発生元
	 */
	void notifyEvent(String eventID, EventMessage message, EventOriginInfo originInfo);
}
