/*
 * Keeps one task-assignment logger for the whole process. Both accessors are synchronized on the
 * class, so a logger set by one thread is seen by any thread that reads it later. Until setLogger
 * is called, getLogger returns null.
 */
package jp.co.pelvalix.egleg.flc.lb.lblog;

/**
 * プロセスで共有する負荷分散のタスクの割り当てのログ。
 */
public class TaskAssignmentLoggerHolder {

	/** ログ */
	private static TaskAssignmentLogger sLogger;

	private TaskAssignmentLoggerHolder() {
	}

	/** @param logger ログ */
	public static synchronized void setLogger(TaskAssignmentLogger logger) {
		sLogger = logger;
	}

	/** @return ログ(未設定ならnull) */
	public static synchronized TaskAssignmentLogger getLogger() {
		return sLogger;
	}
}
