package jp.co.pelvalix.egleg.rlx.eventlog;

/**
 * One of the elements an EventSource of EventLog.xml may hold (ProcessJob, Task, Job, EQUIOSJob or
 * Device).
 */
public interface IRlxEventSourceChoice {
	/**
	 * Appends the element as XML text.
	 */
	void makeTextElement(StringBuffer buffer);
}
