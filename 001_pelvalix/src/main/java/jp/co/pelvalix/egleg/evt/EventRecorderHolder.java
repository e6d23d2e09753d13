package jp.co.pelvalix.egleg.evt;

/**
 * プロセスで使うイベント記録を保持するクラス
 * <p>
 * イベントログの読み出し(EventLogReader)は、その型(006_server の課題)ができたときに加えます。
 */
public class EventRecorderHolder {

	/** イベント記録 */
	private static EventRecorder sEventRecorder;

	private EventRecorderHolder() {
	}

	/** @param recorder イベント記録 */
	public static synchronized void setEventRecoder(EventRecorder recorder) {
		sEventRecorder = recorder;
	}

	/** @return イベント記録(未設定ならnull) */
	public static synchronized EventRecorder getEventRecoder() {
		return sEventRecorder;
	}
}
