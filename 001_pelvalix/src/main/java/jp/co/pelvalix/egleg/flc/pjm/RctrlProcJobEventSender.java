/*
 * Forwards every event that carries a job ID to a fixed job management URL through
 * JmfEventSender.send. It skips the controller membership check that JmfEventSender.notifyEvent
 * makes.
 */
package jp.co.pelvalix.egleg.flc.pjm;

import jp.co.pelvalix.egleg.evt.EventListener;
import jp.co.pelvalix.egleg.evt.EventMessage;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;

/**
 * Ritecontrol のジョブ管理へ、プロセスジョブのイベントをシグナル(scr:EventDetails)のJMFで送る。
 */
public class RctrlProcJobEventSender implements EventListener {

	/** ジョブ管理のURL */
	private final String mJobMngURL;

	/**
	 * @param jobMngURL ジョブ管理のURL
	 */
	public RctrlProcJobEventSender(String jobMngURL) {
		mJobMngURL = jobMngURL;
	}

	public void notifyEvent(String eventID, EventMessage message, EventOriginInfo originInfo) {
		// Only the null checks gate sending, so jobs unknown to this server's controller are also
		// forwarded.
		if (originInfo != null && originInfo.getEquiosJobID() != null) {
			JmfEventSender.send(mJobMngURL, eventID, message, originInfo);
		}
	}
}
