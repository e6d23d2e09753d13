package jp.co.pelvalix.egleg.evt;

/**
 * イベントを記録するもの
 */
public interface EventRecorder {

	/**
	 * イベントを記録します。
	 * @param message イベント
	 * @param optionReceiver 操作(ボタン)の選択を受け取るもの(EventOptionReciver、なければnull)
	 * @param originInfo 発生元
	 * @return イベントID
	 * @throws WrongNotifyEventException 記録できないイベントの場合
	 */
	String registerEvent(EventMessage message, Object optionReceiver, EventOriginInfo originInfo)
			throws WrongNotifyEventException;

	/**
	 * ジョブのイベントを記録します。
	 * @param message イベント
	 * @param originInfo 発生元
	 * @return イベントID
	 * @throws WrongNotifyEventException 記録できないイベントの場合
	 */
	String registerEquiosJobEvent(EventMessage message, EventOriginInfo originInfo)
			throws WrongNotifyEventException;

	/**
	 * イベントで選ばれた操作を伝えます。
	 * @param eventType イベント
	 * @param selectedOption 選ばれた操作
	 * @throws WrongNotifyEventException 該当するイベントが無い場合
	 */
	void indicateEvent(String eventType, String selectedOption) throws WrongNotifyEventException;
}
