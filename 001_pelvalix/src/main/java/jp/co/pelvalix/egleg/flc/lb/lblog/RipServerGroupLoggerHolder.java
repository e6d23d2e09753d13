/*
 * Holds one RipServerGroupLogger for the whole process; getLogger returns the one last passed to
 * setLogger, and both calls are synchronized on the class.
 */
package jp.co.pelvalix.egleg.flc.lb.lblog;

/**
 * プロセスで共有する負荷分散のRIPサーバグループのログ。
 */
public class RipServerGroupLoggerHolder {

	/** ログ */
	private static RipServerGroupLogger sLogger;

	private RipServerGroupLoggerHolder() {
	}

	/** @param logger ログ */
	public static synchronized void setLogger(RipServerGroupLogger logger) {
		sLogger = logger;
	}

	/** @return ログ(未設定ならnull) */
	public static synchronized RipServerGroupLogger getLogger() {
		return sLogger;
	}
}
