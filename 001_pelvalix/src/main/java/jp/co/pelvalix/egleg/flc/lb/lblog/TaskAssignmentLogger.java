/*
 * Logger for load-balancing task assignments that only passes the output level on to LbLogger.
 */
package jp.co.pelvalix.egleg.flc.lb.lblog;

/**
 * 負荷分散のタスクの割り当てのログ。
 */
public class TaskAssignmentLogger extends LbLogger {

	/**
	 * @param logLevel 出力するレベル
	 */
	public TaskAssignmentLogger(int logLevel) {
		super(logLevel);
	}
}
