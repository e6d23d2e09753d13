package jp.co.pelvalix.egleg.evt;

import jp.co.pelvalix.egleg.rlx.eventlog.RlxEvent;

/**
 * The job side of the event recorder: marks a recorded event as past, tells which job an event
 * belongs to, and drops what was kept for an event.
 */
public interface EventInitializer {

	/**
	 * Marks the event in the job's event log as past, with the chosen handling option and its time.
	 *
	 * @return true when the event was found and the log written
	 */
	boolean pastEventLog(String targetJobID, String targetEventID, Integer chosenValue, Long chosenTimeOut);

	/**
	 * @return the ID of the job the event belongs to, or null
	 */
	String getEquiosJobID(RlxEvent targetEvent);

	/**
	 * Drops what was kept for the event.
	 *
	 * @return true on success
	 */
	boolean removeRecord(String eventID);
}
