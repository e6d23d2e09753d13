/*
 * Posts process job events to a configured ticket post URL instead of this server's JCI path.
 * Before each event it refreshes the task counter from the controller, and then the parent's
 * filtering and sending run unchanged.
 */
package jp.co.pelvalix.egleg.flc.pjm;

import jp.co.pelvalix.egleg.cfw.chef.FlcTaskCounter;
import jp.co.pelvalix.egleg.evt.EventMessage;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;

/**
 * Ritecontrol(チケットの投入先)へ、このサーバのプロセスジョブのイベントをJMFで送る。
 * 送る前に、実行中のタスクの数を数え直す({@link FlcTaskCounter})。
 */
public class RctrlJmfEventSender extends JmfEventSender {

	/** チケットの投入先のURL */
	private final String mTicketPostURL;
	/** 実行中のタスクの数 */
	private final FlcTaskCounter mTaskCounter;

	/**
	 * @param flcJobController プロセスジョブの制御
	 * @param ticketPostURL チケットの投入先のURL
	 * @param taskCounter 実行中のタスクの数
	 */
	public RctrlJmfEventSender(FlcJobControllerIF flcJobController, String ticketPostURL, FlcTaskCounter taskCounter) {
		super(flcJobController);
		mTicketPostURL = ticketPostURL;
		mTaskCounter = taskCounter;
	}

	/**
	 * Replaces the parent's JCI URL, so send posts here instead.
	 */
	protected String getDestinationURL() {
		return mTicketPostURL;
	}

	public void notifyEvent(String eventID, EventMessage message, EventOriginInfo originInfo) {
		// The counter is refreshed for every event, including the ones the parent then drops
		// because they have no job ID or the job is not on this server.
		mTaskCounter.updateProcessingContext(getController());
		super.notifyEvent(eventID, message, originInfo);
	}
}
