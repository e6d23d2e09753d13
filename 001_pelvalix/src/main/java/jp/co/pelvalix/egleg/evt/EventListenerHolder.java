/*
 * Keeps a shared list of listeners, guarded by locking on the list itself, and delivers each event
 * to them in the order they were registered.
 */
package jp.co.pelvalix.egleg.evt;

import java.util.ArrayList;
import java.util.List;

/**
 * 記録されたイベントを受け取るもの({@link EventListener})を保持し、イベントを配る。
 */
public class EventListenerHolder {

	/** 受け取るもの */
	private static final List<EventListener> sListeners = new ArrayList<EventListener>();

	private EventListenerHolder() {
	}

	/** @param listener 受け取るもの */
	public static void addEventListener(EventListener listener) {
		synchronized (sListeners) {
			sListeners.add(listener);
		}
	}

	/**
	 * 全ての受け取るものにイベントを配る。1つが失敗しても残りには配る。
	 * @param eventID イベントID
	 * @param message イベント
	 * @param originInfo 発生元
	 */
	public static void fireEvent(String eventID, EventMessage message, EventOriginInfo originInfo) {
		List<EventListener> listeners;
		synchronized (sListeners) {
			// The copy lets listeners be added during delivery, and callbacks run without the lock
			// held; a listener added twice is notified twice.
			listeners = new ArrayList<EventListener>(sListeners);
		}
		for (EventListener l : listeners) {
			try {
				l.notifyEvent(eventID, message, originInfo);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
