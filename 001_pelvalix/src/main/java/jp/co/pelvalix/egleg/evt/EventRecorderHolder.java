/*
 * Stores one process-wide EventRecorder and one EventLogReader in static fields; all accessors
 * synchronize on the class, and each getter returns null until its setter has run.
 */
package jp.co.pelvalix.egleg.evt;

/**
 * プロセスで使うイベント記録を保持するクラス
 */
public class EventRecorderHolder {

	/** イベント記録 */
	private static EventRecorder sEventRecorder;

	/** イベントログの読み出し */
	private static EventLogReader sEventLogReader;

	private EventRecorderHolder() {
	}

	/** @param recorder イベント記録 */
	public static synchronized void setEventRecoder(EventRecorder recorder) {
		// A later call replaces the earlier recorder.
		sEventRecorder = recorder;
	}

	/** @return イベント記録(未設定ならnull) */
	public static synchronized EventRecorder getEventRecoder() {
		return sEventRecorder;
	}

	/** @param reader イベントログの読み出し */
	public static synchronized void setEventLogReader(EventLogReader reader) {
		sEventLogReader = reader;
	}

	/** @return イベントログの読み出し(未設定ならnull) */
	public static synchronized EventLogReader getEventLogReader() {
		return sEventLogReader;
	}
}
