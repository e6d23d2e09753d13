/*
 * Records a task event through the process-wide EventRecorder, marking its origin as a Task with
 * the given job ID and task ID. It then adds the returned event ID to the job's event list. The
 * job is changed only in memory here; saving it is left to the caller.
 */
package jp.co.pelvalix.egleg.flc.pjm;

import jp.co.pelvalix.egleg.cfw.chef.ProcJob;
import jp.co.pelvalix.egleg.evt.EventOptionReciver;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.evt.EventRecorder;
import jp.co.pelvalix.egleg.evt.EventRecorderHolder;
import jp.co.pelvalix.egleg.evt.WrongNotifyEventException;
import jp.co.pelvalix.egleg.flc.event.FlcEventMessage;

/**
 * プロセスジョブのタスクのイベントを記録し、ジョブに結び付ける。
 */
public class FlcEventListener {

	/**
	 * @param job プロセスジョブ
	 * @param taskID タスクID
	 * @param message イベント
	 * @param optionReceiver 選択を受け取るもの(null可)
	 * @return 記録したイベントのID
	 * @throws WrongNotifyEventException 記録できない場合
	 */
	public String registerTaskEvent(ProcJob job, String taskID, FlcEventMessage message,
			EventOptionReciver optionReceiver) throws WrongNotifyEventException {
		EventRecorder recorder = EventRecorderHolder.getEventRecoder();
		// Without a recorder nothing is recorded and the job is left unchanged.
		if (recorder == null) {
			throw new WrongNotifyEventException("no event recorder");
		}
		EventOriginInfo origin = new EventOriginInfo();
		origin.setErrorType("Task");
		origin.setEquiosJobID(job.getID());
		origin.setEquiosJobTarget(taskID);
		String id = recorder.registerEvent(message, optionReceiver, origin);
		// The event ID is added only after registration succeeded, so a failed registration leaves
		// the job's event list as it was.
		job.addEvent(id);
		return id;
	}
}
