/*
 * Holds a count of recovered process jobs set at startup and, when asked, records it as one system
 * Warning event. The count is reset only after the event is registered, so a skipped or failed
 * notification can be repeated by a later call.
 */
package jp.co.pelvalix.egleg.flc.dev;

import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.evt.EventRecorder;
import jp.co.pelvalix.egleg.evt.EventRecorderHolder;
import jp.co.pelvalix.egleg.evt.WrongNotifyEventException;
import jp.co.pelvalix.egleg.flc.event.FlcEventMessage;
import jp.co.pelvalix.egleg.utility.evt.util.SimpleErrorInfo;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 起動時に、前回実行中だったプロセスジョブを待ちに戻したこと(リカバリ)をイベントで知らせる。
 */
public class NotifyRecoveryProcJob {

	private static final String CLASS_NAME = "NotifyRecoveryProcJob";

	/** 待ちに戻したジョブの数 */
	private static int sRecovered;

	private NotifyRecoveryProcJob() {
	}

	/** @param count 待ちに戻したジョブの数 */
	public static synchronized void setRecoveredCount(int count) {
		sRecovered = count;
	}

	/**
	 * 待ちに戻したジョブがあれば、システムのイベントとして記録する。
	 */
	public static synchronized void notifyRecoveryProcJob() {
		EventRecorder recorder = EventRecorderHolder.getEventRecoder();
		// Nothing is sent when the count is zero or no event recorder exists yet; in the latter
		// case the count is kept.
		if (sRecovered == 0 || recorder == null) {
			return;
		}
		SimpleErrorInfo info = new SimpleErrorInfo();
		info.setErrorClass("Warning");
		info.setInfo("Recovery");
		info.setMessage(sRecovered + " process job(s) running at the last stop were put back in the queue.");
		EventOriginInfo origin = new EventOriginInfo();
		origin.setErrorType("System");
		try {
			// No option receiver is passed, so the event waits for no operator choice.
			recorder.registerEvent(FlcEventMessage.createEventMessage(info, "System"), null, origin);
			sRecovered = 0;
		} catch (WrongNotifyEventException e) {
			LoggerHolder.getLogger().error(new LogMessage(e.toString(), "notifyRecoveryProcJob", CLASS_NAME));
		}
	}
}
